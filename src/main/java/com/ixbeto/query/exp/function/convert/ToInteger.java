package com.ixbeto.query.exp.function.convert;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * Converts a number or a numeric string to Integer, so integer("12") and integer(12.0) agree. A null
 * argument gives null, and parameters after the first are ignored.
 */
public class ToInteger extends Function {

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("integer函数参数为空");
    }

    Expression param1 = (Expression) paramList.get(0);
    Object result1 = Variant2.getValue(param1.calculate());

    if (result1 == null) {
      return null;
    }

    if (result1 instanceof String) {
      result1 = Variant2.parse((String) result1);
      // As in number(), a string that does not parse to a number gives 0.
      if (!Variant2.isNumber(result1))
        result1 = new Integer(0);
    }
    if (!Variant2.isNumber(result1))
      throw new ReportError("integer函数参数1应为数字或字符串");

    return new Integer(Variant2.intValue(result1));
  }

}
