/*
 * Converts a parameter's text to a Java value chosen by its java.sql.Types code. Numbers and
 * booleans are trimmed first, and date and time text goes to DateTool. Number and date parse
 * failures both become a ReportError that names the text and the type code.
 */
package com.ixbeto.base.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.sql.Types;

/**
 *  参数的数据类型转换
 */
public class ArgumentDataType {

  /**
   * 把串转为数据类型的值
   * @param type java.sql.Types 中的类型
   * @param s 串，null 得 null
   * @return 整数类为Integer/Long，浮点类为Double，定点类为BigDecimal，日期时间类为
   *         java.sql.Date/Time/Timestamp，BIT/BOOLEAN为Boolean，其余类型为串本身
   * @throws ReportError 串不合该类型
   */
  public static Object getProperData(int type, String s) {
    if (s == null) {
      return null;
    }
    try {
      switch (type) {
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:
          // Only whole numbers in int range parse, so "3.5" or "3000000000" throws
          // NumberFormatException and becomes a ReportError.
          return Integer.valueOf(s.trim());
        case Types.BIGINT:
          return Long.valueOf(s.trim());
        case Types.FLOAT:
        case Types.REAL:
        case Types.DOUBLE:
          return Double.valueOf(s.trim());
        case Types.NUMERIC:
        case Types.DECIMAL:
          return new BigDecimal(s.trim());
        case Types.DATE:
          // Date and time text is passed to DateTool without trimming.
          return DateTool.parseDate(s);
        case Types.TIME:
          return DateTool.parseTime(s);
        case Types.TIMESTAMP:
          return DateTool.parseTimestamp(s);
        case Types.BIT:
        case Types.BOOLEAN:
          // Boolean.valueOf never fails: any text other than true, in any case, gives false.
          return Boolean.valueOf(s.trim());
        default:
          // Unlisted types, such as VARCHAR, keep the original text untrimmed.
          return s;
      }
    }
    catch (NumberFormatException e) {
      throw new ReportError("\"" + s + "\"不是类型" + type + "的值", e);
    }
    catch (ParseException e) {
      throw new ReportError("\"" + s + "\"不是类型" + type + "的值", e);
    }
  }
}
