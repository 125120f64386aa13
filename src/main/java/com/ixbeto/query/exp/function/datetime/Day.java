/*
 * Returns the day of the month, 1 to 31, of a date argument or of a string converted by
 * Variant2.parseDate. A null argument returns null. Unlike the sibling functions, this one uses a
 * fresh Calendar rather than env.getDateFactory().
 */
package com.ixbeto.query.exp.function.datetime;

import com.ixbeto.base.util.ObjectCache;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.Calendar;
import java.util.Date;

public class Day extends Function {

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("day函数参数列表为空");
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
      // 取日期在当月中的天数
      Calendar calendar = Calendar.getInstance();
      calendar.setTime((Date) result1);
      return ObjectCache.getInteger(calendar.get(Calendar.DAY_OF_MONTH));
    } else {
      throw new ReportError("day函数参数类型不正确，应为日期型或字符型");
    }
  }
}
