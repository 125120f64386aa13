/*
 * Converts a string argument to a number with Variant2.parse. A null argument returns null, and a
 * parse result that Variant2.isNumber rejects becomes Integer 0. Any non-string argument raises
 * ReportError, and that includes an argument that is already a number.
 */
package com.ixbeto.query.exp.function.convert;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

public class ToNumber extends Function {

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("number函数参数为空");
    }

    Expression param1 = (Expression) paramList.get(0);
    Object result1 = Variant2.getValue(param1.calculate());

    if (result1 == null) {
      return null;
    }

    if (!(result1 instanceof String))
      throw new ReportError("number函数参数1应为字符串");
    Object result = Variant2.parse((String) result1);
    if (Variant2.isNumber(result))
      return result;
    else
      return new Integer(0);

  }

}
