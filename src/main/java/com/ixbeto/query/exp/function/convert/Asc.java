package com.ixbeto.query.exp.function.convert;

import com.ixbeto.base.util.ObjectCache;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * Returns the character code of the first character of a string, so asc("A") gives 65. A null
 * argument gives null.
 */
public class Asc extends Function {

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("asc函数参数为空");
    }

    Expression param1 = (Expression) paramList.get(0);
    Object result1 = Variant2.getValue(param1.calculate());

    if (result1 == null) {
      return null;
    }

    if (!(result1 instanceof String))
      throw new ReportError("asc函数参数1应为字符串");
    String str = (String) result1;
    if (str.length() == 0)
      throw new ReportError("asc函数参数1不能为空串");
    return ObjectCache.getInteger(str.charAt(0));
  }

}
