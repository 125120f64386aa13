/*
 * Renders a value as an SQL literal for a java.sql.Types code. Numbers and booleans come out as
 * plain text, dates and times as standard typed literals, and anything else as a quoted string.
 * String input for numeric and date types is first converted through ArgumentDataType, so bad text
 * raises a ReportError. dbType does not change the result.
 */
package com.ixbeto.base.util;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  数据库类型相关的SQL写法
 */
public class DBTypes {

  /**
   * 值写成数据类型的SQL常量
   * @param dbType 数据库类型（ConnectionConfig.getIntDBType），各库都用标准SQL写法
   * @param value 值，null 写为 null
   * @param dataType java.sql.Types 中的类型
   * @return 数值类型为数（串值先转换，不是数时抛ReportError）；日期时间类型为
   *         DATE '...'、TIME '...'、TIMESTAMP '...'；其余为单引号括起的串，其中单引号写两次
   */
  public static String getDBConst(int dbType, Object value, int dataType) {
    if (value == null) {
      return "null";
    }
    switch (dataType) {
      case Types.TINYINT:
      case Types.SMALLINT:
      case Types.INTEGER:
      case Types.BIGINT:
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE:
      case Types.NUMERIC:
      case Types.DECIMAL:
      case Types.BIT:
      case Types.BOOLEAN:
        if (value instanceof String) {
          value = ArgumentDataType.getProperData(dataType, (String) value);
        }
        // For the text "12" with INTEGER, the result is 12 without quotes. A Boolean prints as
        // true or false.
        return value.toString();
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP:
        if (value instanceof String) {
          value = ArgumentDataType.getProperData(dataType, (String) value);
        }
        // The cast needs a java.util.Date, which java.sql.Date, Time and Timestamp all are. The
        // formats use the JVM's default time zone.
        if (dataType == Types.DATE) {
          return "DATE '" + new SimpleDateFormat("yyyy-MM-dd").format((Date) value) + "'";
        }
        if (dataType == Types.TIME) {
          return "TIME '" + new SimpleDateFormat("HH:mm:ss").format((Date) value) + "'";
        }
        return "TIMESTAMP '" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value) + "'";
      default:
        StringBuffer sb = new StringBuffer("'");
        String s = value.toString();
        for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
          // Each single quote is doubled, so the text it's becomes 'it''s'.
          if (c == '\'') {
            sb.append('\'');
          }
          sb.append(c);
        }
        return sb.append('\'').toString();
    }
  }
}
