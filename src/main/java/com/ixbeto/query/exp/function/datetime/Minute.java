/*
 * Returns the minute that env.getDateFactory().minute reads from a date argument or from a string
 * converted by Variant2.parseDate, boxed through ObjectCache.getInteger. A null argument returns
 * null, and other types raise ReportError.
 */
package com.ixbeto.query.exp.function.datetime;

import com.ixbeto.base.util.ObjectCache;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.Date;

public class Minute extends Function {
  /**
   * NAME holds the function name that appears in this class's error messages, and CLASS holds this
   * class's fully qualified name.
   */
  public static final String NAME = "minute";
  public static final String CLASS = "com.ixbeto.query.exp.function.datetime.Minute";

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("minute函数参数列表为空");
    }

    Expression param1 = (Expression) paramList.get(0);
    Object result1 = Variant2.getValue(param1.calculate());

    if (result1 == null) {
      return null;
    }

    if (result1 instanceof String) {
      result1 = Variant2.parseDate((String)result1);
    }

    if (result1 instanceof Date) {
      return ObjectCache.getInteger(env.getDateFactory().minute((Date) result1));
    } else {
      throw new ReportError("minute函数参数类型不正确，应为日期型或字符型");
    }
  }

}
