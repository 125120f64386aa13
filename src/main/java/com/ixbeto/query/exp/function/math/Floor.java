/*
 * Rounds a numeric first argument downward and returns a Double, either to a whole number or, with
 * a second argument, to that many decimal places. A null first or second value yields null, while
 * an empty list, a non-number first value or a non-Integer second value raises ReportError.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.math.BigDecimal;

public  class Floor extends Function {
  public Object calculate() {
    int size = paramList.size();
    if (size == 0) {
      //floor函数参数列表为空
      throw new ReportError("floor\u51fd\u6570\u53c2\u6570\u5217\u8868\u4e3a\u7a7a");
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    if (Variant2.isNumber(obj)) {
      if (size == 1) {
        return new Double(Math.floor(Variant2.doubleValue(obj)));
      }
      else {
        value = (Expression) paramList.get(1);
        Object extraObj = Variant2.getValue(value.calculate());
        if (extraObj == null) {
          return null;
        }
        // The digit count must be an Integer instance; a Long or a whole Double goes to the error
        // branch.
        if (extraObj instanceof Integer) {
          double pow = Math.pow(10, ( (Integer) extraObj).intValue());
          // BigDecimal.valueOf works from the double's decimal form, so floor(1.239, 2) shifts to
          // exactly 123.9, floors to 123 and divides back to 1.23, while floor(-1.231, 2) floors
          // -123.1 to -124 and gives -1.24.
          return new Double(Math.floor(BigDecimal.valueOf(Variant2.doubleValue(obj))
              .movePointRight(( (Integer) extraObj).intValue()).doubleValue()) / pow);
        }
        else {
          //floor函数参数2应该为整数
          throw new ReportError("floor\u51fd\u6570\u53c2\u65702\u5e94\u8be5\u4e3a\u6574\u6570");
        }
      }
    }
    else {
      //floor函数参数1应为数字
      throw new ReportError("floor\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
  }

}
