/*
 * Returns the base-10 logarithm of the first argument as a Double, so log10(1000) gives 3.0.
 * Nothing checks the range: zero gives negative Infinity and a negative number NaN. A null value
 * returns null; an empty list or non-number raises ReportError.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

public class LogTen extends Function {
  public Object calculate() {
    if (paramList.size() == 0) {
      //log10函数参数为空
      throw new ReportError("log10\u51fd\u6570\u53c2\u6570\u4e3a\u7a7a");
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    if (Variant2.isNumber(obj)) {
      return new Double(Math.log10(Variant2.doubleValue(obj)));
    }
    else {
      //log10函数参数1应为数字
      throw new ReportError("log10\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
  }

}
