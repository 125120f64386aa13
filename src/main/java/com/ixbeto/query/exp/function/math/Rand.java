package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * 随机数函数
 *
 */

public class Rand extends Function {
  public Object calculate() {
    // Without an argument, a Double from 0 up to but not including 1.
    if (paramList.size() == 0) {
      return new Double(Math.random());
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    if (Variant2.isNumber(obj)) {
      // With an argument, that value times the random number, so rand(10) lies in [0, 10).
      return new Double(Variant2.doubleValue(obj) * Math.random());
    }
    else {
      //rand函数参数1应为数字
      throw new ReportError("rand\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
  }

  /**
   * Never folded to a constant, so every calculation draws a new number.
   */
  protected boolean canOptimized() {
    return false;
  }

}
