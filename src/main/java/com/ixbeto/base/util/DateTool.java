/*
 * Parses date, time and date-time text with strict SimpleDateFormat patterns and wraps the
 * millisecond value in the matching java.sql type. Each public method goes through the private
 * parse, which trims the text and rejects any characters left over.
 */
package com.ixbeto.base.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 *  日期时间串的解析
 *  日期 yyyy-MM-dd，时间 HH:mm:ss，日期时间 yyyy-MM-dd HH:mm:ss，整串须符合格式
 */
public class DateTool {

  private static java.util.Date parse(String s, String format) throws ParseException {
    // A new formatter is made on each call, so no formatter state is shared between calls.
    SimpleDateFormat df = new SimpleDateFormat(format);
    // Non-lenient, so out-of-range fields such as month 13 or hour 25 make parsing fail instead of
    // rolling over into the next unit.
    df.setLenient(false);
    ParsePosition pos = new ParsePosition(0);
    java.util.Date d = df.parse(s.trim(), pos);
    // parse with a ParsePosition stops quietly at the first character it cannot use. Comparing the
    // stop index with the trimmed length therefore rejects a full date followed by extra
    // characters. The reported offset is the error index when one was set, otherwise the stop
    // index, both counted in the trimmed text.
    if (d == null || pos.getIndex() != s.trim().length()) {
      throw new ParseException("不合格式" + format + "的串：" + s, pos.getErrorIndex() < 0 ? pos.getIndex() : pos.getErrorIndex());
    }
    return d;
  }

  public static java.sql.Date parseDate(String s) throws ParseException {
    return new java.sql.Date(parse(s, "yyyy-MM-dd").getTime());
  }

  public static java.sql.Time parseTime(String s) throws ParseException {
    return new java.sql.Time(parse(s, "HH:mm:ss").getTime());
  }

  public static java.sql.Timestamp parseTimestamp(String s) throws ParseException {
    return new java.sql.Timestamp(parse(s, "yyyy-MM-dd HH:mm:ss").getTime());
  }
}
