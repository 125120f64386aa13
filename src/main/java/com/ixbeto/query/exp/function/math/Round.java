/*
 * Rounds a numeric first argument to the nearest whole number or, with a second argument, to that
 * many decimal places, and returns a Double. A null first or second value yields null, while an
 * empty list, a non-number or a non-Integer digit count raises ReportError.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.math.BigDecimal;

public  class Round extends Function {
  public Object calculate() {
    int size = paramList.size();
    if (size == 0) {
      //round函数参数为空
      throw new ReportError("round\u51fd\u6570\u53c2\u6570\u4e3a\u7a7a");
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    if (Variant2.isNumber(obj)) {
      if (size == 1) {
        // Math.round rounds halves upward and returns a long, so round(2.5) gives 3.0 and
        // round(-2.5) gives -2.0 after boxing as a Double.
        return new Double(Math.round(Variant2.doubleValue(obj)));
      }
      else {
        value = (Expression) paramList.get(1);
        Object extraObj = Variant2.getValue(value.calculate());
        if (extraObj == null) {
          return null;
        }
        // Only an Integer instance is accepted here; a Long or whole Double digit count is
        // rejected.
        if (extraObj instanceof Integer) {
          double pow = Math.pow(10, ( (Integer) extraObj).intValue());
          // For round(3.14159, 2), the decimal 314.159 rounds to 314 and dividing by 100 gives 3.14.
          return new Double(Math.round(BigDecimal.valueOf(Variant2.doubleValue(obj))
              .movePointRight(( (Integer) extraObj).intValue()).doubleValue()) / pow);
        }
        else {
          //round函数参数2应该为整数
          throw new ReportError("round\u51fd\u6570\u53c2\u65702\u5e94\u8be5\u4e3a\u6574\u6570");
        }
      }
    }
    else {
      //round函数参数1应为数字
      throw new ReportError("round\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
  }

}
