/*
 * Returns the absolute value of the first argument as computed by Variant2.abs, so its result type
 * comes from that helper rather than a fixed Double. A null value returns null, and an empty
 * argument list or a non-number raises ReportError.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * 数值绝对值函数
 *
 */

  public class Abs extends Function {
  public Object calculate() {
    if (paramList.size() == 0) {
      //abs函数参数为空
      throw new ReportError("abs\u51fd\u6570\u53c2\u6570\u4e3a\u7a7a");
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    if (Variant2.isNumber(obj)) {
      return Variant2.abs(obj);
    }
    else {
      //abs函数参数1应为数字
      throw new ReportError("abs\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
  }

}
