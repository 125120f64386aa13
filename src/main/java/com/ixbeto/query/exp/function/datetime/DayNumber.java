/*
 * Returns the weekday number that env.getDateFactory().week gives for a date argument, or for a
 * string converted by Variant2.parseDate, boxed through ObjectCache.getInteger. This is the same
 * number that DayName turns into a name. A null argument returns null, and other types raise
 * ReportError.
 */
package com.ixbeto.query.exp.function.datetime;

import com.ixbeto.base.util.ObjectCache;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.Date;

public class DayNumber extends Function {

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("day_number函数参数列表为空");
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
      return ObjectCache.getInteger(env.getDateFactory().week((Date) result1));
    } else {
      throw new ReportError("day_number函数参数类型不正确，应为日期型或字符型");
    }
  }


}
