/*
 * Maps a date argument, or a string converted by Variant2.parseDate, to a weekday name.
 * env.getDateFactory().week supplies the weekday number, and getDayName turns it into one of the
 * seven constants. A null argument returns null, and other types raise ReportError.
 */
package com.ixbeto.query.exp.function.datetime;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.Calendar;
import java.util.Date;

/**
 * 以中文的形式返回日期的星期
 */
public class DayName extends Function {

  public static final String SUNDAY = "星期日";
  public static final String MONDAY = "星期一";
  public static final String TUESDAY = "星期二";
  public static final String WEDNESDAY = "星期三";
  public static final String THURSDAY = "星期四";
  public static final String FRIDAY = "星期五";
  public static final String SATURDAY = "星期六";

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("day_name函数参数列表为空");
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
      // getDayName accepts only Calendar.SUNDAY (1) through Calendar.SATURDAY (7), so week must
      // return a value in that range, or a RuntimeException escapes.
      int weekDay = env.getDateFactory().week((Date) result1);
      return getDayName(weekDay); 
    } else {
      throw new ReportError("day_name函数参数类型不正确，应为日期型或字符型");
    }
  }

  /**
   * 获得Calendar.MONDAY等定义的星期的中文表示
   * @param weekDay Calendar.MONDAY等
   * @return String
   */
  public static String getDayName(int weekDay) {
    switch (weekDay) {
      case Calendar.SUNDAY:
        return SUNDAY;
      case Calendar.MONDAY:
        return MONDAY;
      case Calendar.TUESDAY:
        return TUESDAY;
      case Calendar.WEDNESDAY:
        return WEDNESDAY;
      case Calendar.THURSDAY:
        return THURSDAY;
      case Calendar.FRIDAY:
        return FRIDAY;
      case Calendar.SATURDAY:
        return SATURDAY;
      // A value outside 1..7, such as 0 or 8, throws a RuntimeException with no message.
      default:
        throw new RuntimeException();
    }
  }
}
