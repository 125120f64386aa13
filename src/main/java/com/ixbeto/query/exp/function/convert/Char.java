package com.ixbeto.query.exp.function.convert;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * Returns the one-character string with the given code, the reverse of asc: char(65) gives "A".
 * A null argument gives null.
 */
public class Char extends Function {

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("char函数参数为空");
    }

    Expression param1 = (Expression) paramList.get(0);
    Object result1 = Variant2.getValue(param1.calculate());

    if (result1 == null) {
      return null;
    }

    if (!Variant2.isNumber(result1))
      throw new ReportError("char函数参数1应为数字");
    return String.valueOf((char) Variant2.intValue(result1));
  }

}
