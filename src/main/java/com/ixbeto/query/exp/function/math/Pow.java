/*
 * Raises the first argument to the power of the second with Math.pow and returns a Double, so
 * pow(2, 10) gives 1024.0 and pow(-8, 1.0/3) gives NaN. Fewer than two arguments raise
 * ReportError, and any beyond the second are ignored.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

public class Pow extends Function {
  public Object calculate() {
    if (paramList.size() < 2) {
      //pow函数参数数目应为2
      throw new ReportError("pow\u51fd\u6570\u53c2\u6570\u6570\u76ee\u5e94\u4e3a2");
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    Expression expPow = (Expression) paramList.get(1);
    Object objPow = Variant2.getValue(expPow.calculate());
    if (objPow == null) {
      return null;
    }
    // Both null checks run before either type check, so pow(null, "x") returns null without an
    // error.
    if (!Variant2.isNumber(obj)) {
      //pow函数参数1应为数字
      throw new ReportError("pow\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
    if (!Variant2.isNumber(objPow)) {
      //pow函数参数2应为数字
      throw new ReportError("pow\u51fd\u6570\u53c2\u65702\u5e94\u4e3a\u6570\u5b57");
    }
    return new Double( (Math.pow(Variant2.doubleValue(obj),
                                Variant2.doubleValue(objPow))));
  }

}
