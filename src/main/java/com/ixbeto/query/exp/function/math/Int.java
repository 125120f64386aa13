/*
 * Returns the largest whole number not above the first argument, as a Double, using Math.floor
 * rather than truncation, so int(-1.5) gives -2.0 and int(1.9) gives 1.0. A null value returns
 * null; an empty list or a non-number raises ReportError.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

public class Int extends Function {
  public Object calculate() {
    if (paramList.size() == 0) {
      //int函数参数列表为空
      throw new ReportError("int\u51fd\u6570\u53c2\u6570\u5217\u8868\u4e3a\u7a7a");
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    if (Variant2.isNumber(obj)) {
        return new Double(Math.floor(Variant2.doubleValue(obj)));
    }
    else {
      //int函数参数1应为数字
      throw new ReportError("int\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
  }

}
