/*
 * Reads single calendar fields from a Date by loading it into one Calendar held by the instance,
 * so each call overwrites that Calendar's time. Results follow the time zone and locale that
 * Calendar.getInstance picked up when the instance was created.
 */
package com.ixbeto.base.util;

import java.util.Calendar;
import java.util.Date;

/**
 *  取日期的各部分，一个实例共用一个Calendar（非线程安全）
 */
public class DateFactory {
  private Calendar calendar = Calendar.getInstance();

  private int get(Date date, int field) {
    calendar.setTime(date);
    return calendar.get(field);
  }

  public int year(Date date) {
    return get(date, Calendar.YEAR);
  }

  /**
   * @return 月份 1-12
   */
  public int month(Date date) {
    // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1 and December gives 11 + 1 = 12.
    return get(date, Calendar.MONTH) + 1;
  }

  /**
   * @return 星期，Calendar.SUNDAY(1) 至 Calendar.SATURDAY(7)
   */
  public int week(Date date) {
    return get(date, Calendar.DAY_OF_WEEK);
  }

  public int hour(Date date) {
    return get(date, Calendar.HOUR_OF_DAY);
  }

  public int minute(Date date) {
    return get(date, Calendar.MINUTE);
  }

  public int second(Date date) {
    return get(date, Calendar.SECOND);
  }
}
