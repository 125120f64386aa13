package com.ixbeto.query.exp.function.convert;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * True for a number or a string that parses to a number, so isnumber("12.5") is true; null and
 * any other value give false.
 */
public class IsNumber extends Function {

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("isnumber函数参数为空");
    }

    Expression param1 = (Expression) paramList.get(0);
    Object result1 = Variant2.getValue(param1.calculate());

    if (result1 instanceof String) {
      result1 = Variant2.parse((String) result1);
    }
    if (Variant2.isNumber(result1))
      return Boolean.TRUE;
    else
      return Boolean.FALSE;
  }

}
