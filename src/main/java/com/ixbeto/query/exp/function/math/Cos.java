/*
 * Returns the cosine of the first argument as a Double, treating the number as radians after
 * Variant2.doubleValue converts it. A null value returns null, an empty argument list or a
 * non-number raises ReportError, and extra arguments are ignored.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * 余弦函数
 *
 */

public class Cos extends Function {
  public Object calculate() {
    if (paramList.size() == 0) {
      //cos函数参数为空
      throw new ReportError("cos\u51fd\u6570\u53c2\u6570\u4e3a\u7a7a");
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    if (Variant2.isNumber(obj)) {
      return new Double(Math.cos(Variant2.doubleValue(obj)));
    }
    else {
      //cos函数参数1应为数字
      throw new ReportError("cos\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
  }

}
