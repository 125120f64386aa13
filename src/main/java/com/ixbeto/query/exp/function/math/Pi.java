/*
 * Returns π when called without arguments, or the first argument multiplied by π otherwise, so
 * pi(2) gives about 6.283. A null argument returns null and a non-number raises ReportError.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

public class Pi extends Function {

  /**
   * One shared instance is handed back by every no-argument call.
   */
  static Double pi = new Double(Math.PI);
  public Object calculate() {
    if (paramList.size() == 0) {
      return pi;
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    if (Variant2.isNumber(obj)) {
      return new Double(Variant2.doubleValue(obj) * Math.PI);
    }
    else {
      //pi函数参数1应为数字
      throw new ReportError("pi\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
  }

}
