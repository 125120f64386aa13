package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * Converts any value to its string form, so str(12) gives "12". A null value gives null, and
 * parameters after the first are ignored.
 */
public class ToString extends Function {
  public ToString() {}

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("str函数参数列表为空");
    }

    Expression param1 = (Expression)paramList.get(0);
    if (param1 == null) {
      throw new ReportError("str函数出现无效参数");
    }

    Object result1 = Variant2.getValue(param1.calculate());
    if (result1 == null) {
      return null;
    }
    return result1.toString();
  }
}
