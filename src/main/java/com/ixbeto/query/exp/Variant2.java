/*
 * Implements the value operations used when query expressions are calculated: arithmetic, negation
 * and absolute value, ordering and equality, quoted text for error messages, and parsing text into
 * numbers or dates. Numeric operations rank each operand as int, long, decimal or double and
 * compute in the higher rank of the two. Most return a value of that rank, with int results
 * widened to Long when they leave the int range; division gives Double unless the rank is decimal.
 * Each operator has its own null rule, and operand types an arithmetic operator does not accept
 * raise ReportError with the operands rendered by getExp. All members are static and share no
 * state.
 */
package com.ixbeto.query.exp;

import com.ixbeto.base.util.DateTool;
import com.ixbeto.base.util.ReportError;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.text.ParseException;
import java.util.Date;

/**
 *  <pre>EasyQuery查询框架，值运算工具
 *   数值（Integer、Long、Double及JDBC给出的BigDecimal）可混合运算，按值比较，1 == 1.0
 *  <pre>
 */
public class Variant2 {
  // 数值类型级别，两数运算时取较高者
  private final static int TYPE_INT = 1;
  private final static int TYPE_LONG = 2;
  private final static int TYPE_DECIMAL = 3;
  /**
   * Double is the top rank, so one Double or Float operand forces double arithmetic even beside a
   * BigDecimal: BigDecimal 0.1 + Double 0.2 gives a Double.
   */
  private final static int TYPE_DOUBLE = 4;

  /**
   * Any Number class not tested here, such as Float or AtomicLong, falls through to the double
   * rank.
   */
  private static int numberType(Object o) {
    if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
      return TYPE_INT;
    }
    if (o instanceof Long) {
      return TYPE_LONG;
    }
    if (o instanceof BigDecimal || o instanceof BigInteger) {
      return TYPE_DECIMAL;
    }
    return TYPE_DOUBLE; // Double、Float等
  }

  /**
   * The pair takes the higher rank: Integer with Long gives TYPE_LONG, and Long with BigDecimal
   * gives TYPE_DECIMAL.
   */
  private static int numberType(Object o1, Object o2) {
    return Math.max(numberType(o1), numberType(o2));
  }

  /**
   * Called only when the pair's rank is decimal, so neither operand is double-ranked and the
   * remaining Integer, Short, Byte or Long values convert exactly through longValue.
   */
  private static BigDecimal decimalValue(Object o) {
    if (o instanceof BigDecimal) {
      return (BigDecimal)o;
    }
    if (o instanceof BigInteger) {
      return new BigDecimal((BigInteger)o);
    }
    return BigDecimal.valueOf(((Number)o).longValue());
  }

  // 整数结果：两个Integer运算且未溢出时仍为Integer，否则为Long
  private static Object integerResult(long value, int type) {
    // The value was already computed in long, so Integer.MAX_VALUE + 1 arrives as 2147483648,
    // fails the range test and comes back as a Long.
    if (type == TYPE_INT && value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
      return new Integer((int)value);
    }
    return new Long(value);
  }

  /**
   * A null argument also fails the instanceof test, so intValue, longValue and doubleValue throw
   * for null with the text null in the message.
   */
  private static Number toNumber(Object o) {
    if (o instanceof Number) {
      return (Number)o;
    }
    throw new ReportError(getExp(o) + "不是数值");
  }

  /**
   * 取值本身
   */
  public static Object getValue(Object o) {
    return o;
  }

  public static boolean isNumber(Object o) {
    return o instanceof Number;
  }

  /**
   * Narrowing follows Number.intValue, so Double 2.9 gives 2.
   */
  public static int intValue(Object o) {
    return toNumber(o).intValue();
  }

  public static long longValue(Object o) {
    return toNumber(o).longValue();
  }

  public static double doubleValue(Object o) {
    return toNumber(o).doubleValue();
  }

  /**
   * 加：null当作没有，add(null,x)==x；两数按值相加；有字符串时连接
   */
  public static Object add(Object o1, Object o2) {
    // The null checks come before any type check, so add(null, "a") returns "a" and add(null,
    // null) returns null.
    if (o1 == null) {
      return o2;
    }
    if (o2 == null) {
      return o1;
    }
    if (o1 instanceof Number && o2 instanceof Number) {
      int type = numberType(o1, o2);
      if (type == TYPE_DOUBLE) {
        return new Double(doubleValue(o1) + doubleValue(o2));
      }
      if (type == TYPE_DECIMAL) {
        return decimalValue(o1).add(decimalValue(o2));
      }
      // Integer 2 + Long 3 ranks as long and returns Long 5; Integer 2 + Integer 3 returns Integer
      // 5.
      return integerResult(longValue(o1) + longValue(o2), type);
    }
    // Numbers are handled first, so this branch needs only one String: "a" + 1 gives "a1", and a
    // Date beside a String is joined through its toString.
    if (o1 instanceof String || o2 instanceof String) {
      return String.valueOf(o1) + String.valueOf(o2);
    }
    throw new ReportError("加操作的操作数类型不匹配：" + getExp(o1) + "+" + getExp(o2));
  }

  /**
   * 减：null当作没有，subtract(x,null)==x，subtract(null,x)==-x
   */
  public static Object subtract(Object o1, Object o2) {
    // o2 is tested first, so subtract(null, null) returns null rather than reaching negate.
    if (o2 == null) {
      return o1;
    }
    if (o1 == null) {
      // A non-numeric o2 here raises negate's error message, not subtract's.
      return negate(o2);
    }
    if (o1 instanceof Number && o2 instanceof Number) {
      int type = numberType(o1, o2);
      if (type == TYPE_DOUBLE) {
        return new Double(doubleValue(o1) - doubleValue(o2));
      }
      if (type == TYPE_DECIMAL) {
        return decimalValue(o1).subtract(decimalValue(o2));
      }
      return integerResult(longValue(o1) - longValue(o2), type);
    }
    throw new ReportError("减操作的操作数应为数值：" + getExp(o1) + "-" + getExp(o2));
  }

  /**
   * 乘：有null时结果为null
   */
  public static Object multiply(Object o1, Object o2) {
    // Unlike add and subtract, a null operand makes the product null.
    if (o1 == null || o2 == null) {
      return null;
    }
    if (o1 instanceof Number && o2 instanceof Number) {
      int type = numberType(o1, o2);
      if (type == TYPE_DOUBLE) {
        return new Double(doubleValue(o1) * doubleValue(o2));
      }
      if (type == TYPE_DECIMAL) {
        return decimalValue(o1).multiply(decimalValue(o2));
      }
      // Integer 65536 * 65536 is 4294967296 in long, outside the int range, so a Long is returned.
      return integerResult(longValue(o1) * longValue(o2), type);
    }
    throw new ReportError("乘操作的操作数应为数值：" + getExp(o1) + "*" + getExp(o2));
  }

  /**
   * 除：结果为Double，有BigDecimal（且无Double）时为BigDecimal；有null时结果为null
   */
  public static Object divide(Object o1, Object o2) {
    if (o1 == null || o2 == null) {
      return null;
    }
    if (o1 instanceof Number && o2 instanceof Number) {
      // The test compares by value, so Double 0.0 and BigDecimal 0.00 are rejected as divisors
      // too.
      if (compare(o2, new Integer(0)) == 0) {
        throw new ReportError("除数为0：" + getExp(o1) + "/" + getExp(o2));
      }
      // Only the decimal rank stays exact, rounded to 16 significant digits by DECIMAL64:
      // BigDecimal 1 / 3 gives 0.3333333333333333. Integer 7 / 2 goes to the Double branch and
      // gives 3.5.
      if (numberType(o1, o2) == TYPE_DECIMAL) {
        return decimalValue(o1).divide(decimalValue(o2), MathContext.DECIMAL64);
      }
      return new Double(doubleValue(o1) / doubleValue(o2));
    }
    throw new ReportError("除操作的操作数应为数值：" + getExp(o1) + "/" + getExp(o2));
  }

  /**
   * 求余：有null时结果为null
   */
  public static Object mod(Object o1, Object o2) {
    if (o1 == null || o2 == null) {
      return null;
    }
    if (o1 instanceof Number && o2 instanceof Number) {
      // The zero check comes first so that the long remainder below never sees a zero divisor.
      if (compare(o2, new Integer(0)) == 0) {
        throw new ReportError("除数为0：" + getExp(o1) + "%" + getExp(o2));
      }
      int type = numberType(o1, o2);
      if (type == TYPE_DOUBLE) {
        return new Double(doubleValue(o1) % doubleValue(o2));
      }
      if (type == TYPE_DECIMAL) {
        return decimalValue(o1).remainder(decimalValue(o2));
      }
      // The sign follows the dividend, as in Java's %: -7 % 3 gives Integer -1.
      return integerResult(longValue(o1) % longValue(o2), type);
    }
    throw new ReportError("求余操作的操作数应为数值：" + getExp(o1) + "%" + getExp(o2));
  }

  /**
   * 求负，保持数值类型
   */
  public static Object negate(Object o) {
    if (o == null) {
      return null;
    }
    if (o instanceof Number) {
      int type = numberType(o);
      if (type == TYPE_DOUBLE) {
        return new Double(-doubleValue(o));
      }
      if (type == TYPE_DECIMAL) {
        return decimalValue(o).negate();
      }
      // Negating Integer.MIN_VALUE gives 2147483648 in long, which no longer fits an int and
      // returns as a Long.
      return integerResult(-longValue(o), type);
    }
    throw new ReportError("求负操作的操作数应为数值：" + getExp(o));
  }

  public static Object abs(Object o) {
    // null compares below zero, so abs(null) goes to negate and returns null.
    if (compare(o, new Integer(0)) < 0) {
      return negate(o);
    }
    return o;
  }

  /**
   * 比较：null最小；数值按值比较；日期按时间；字符串按字典序；
   * 其它同类可比较对象用compareTo，不同类按文本比较
   */
  public static int compare(Object o1, Object o2) {
    // The identity test also makes two nulls equal.
    if (o1 == o2) {
      return 0;
    }
    if (o1 == null) {
      return -1;
    }
    if (o2 == null) {
      return 1;
    }
    if (o1 instanceof Number && o2 instanceof Number) {
      int type = numberType(o1, o2);
      if (type == TYPE_DOUBLE) {
        double d1 = doubleValue(o1), d2 = doubleValue(o2);
        // Integer 1 against Double 1.0 ranks as double and compares equal, as do 0.0 and -0.0.
        return d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);
      }
      if (type == TYPE_DECIMAL) {
        // BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare equal.
        return decimalValue(o1).compareTo(decimalValue(o2));
      }
      long l1 = longValue(o1), l2 = longValue(o2);
      return l1 < l2 ? -1 : (l1 > l2 ? 1 : 0);
    }
    if (o1 instanceof Date && o2 instanceof Date) {
      // Any two Date subclasses compare by their getTime milliseconds.
      long t1 = ((Date)o1).getTime(), t2 = ((Date)o2).getTime();
      return t1 < t2 ? -1 : (t1 > t2 ? 1 : 0);
    }
    if (o1 instanceof Boolean && o2 instanceof Boolean) {
      boolean b1 = ((Boolean)o1).booleanValue();
      // false sorts before true.
      return b1 == ((Boolean)o2).booleanValue() ? 0 : (b1 ? 1 : -1);
    }
    if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
      return ((Comparable)o1).compareTo(o2);
    }
    // Mixed types compare as text: Integer 10 against String "9" compares "10" with "9" and sorts
    // first.
    return String.valueOf(o1).compareTo(String.valueOf(o2));
  }

  /**
   * 相等：数值按值、日期按时间比较，其它用equals
   */
  public static boolean equals(Object o1, Object o2) {
    // null equals only null.
    if (o1 == null || o2 == null) {
      return o1 == o2;
    }
    if ((o1 instanceof Number && o2 instanceof Number)
        || (o1 instanceof Date && o2 instanceof Date)) {
      // Routed through compare so that 1 equals 1.0 and BigDecimal 1.0 equals 1.00, which equals
      // on the objects would reject.
      return compare(o1, o2) == 0;
    }
    // Other values need equals: String "1" does not equal Integer 1.
    return o1.equals(o2);
  }

  /**
   * 值的表达式文本：字符串和日期加双引号
   */
  public static String getExp(Object o) {
    if (o == null) {
      return "null";
    }
    // Strings and dates are quoted, with each double quote and backslash escaped, so a"b is
    // rendered as "a\"b".
    if (o instanceof String || o instanceof Date) {
      String s = o.toString();
      StringBuffer sb = new StringBuffer(s.length() + 2);
      sb.append('"');
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        if (c == '"' || c == '\\') {
          sb.append('\\');
        }
        sb.append(c);
      }
      sb.append('"');
      return sb.toString();
    }
    return o.toString();
  }

  /**
   * 将文本解析为数值（Integer、Long或Double），不是数值时返回原串
   */
  public static Object parse(String s) {
    if (s == null) {
      return null;
    }
    // Parsing uses the trimmed text, but every failure returns the original s with its spaces.
    String t = s.trim();
    if (t.length() == 0) {
      return s;
    }
    boolean digit = false;
    // Only digits, signs, points and e or E pass, so text that Double.valueOf would otherwise
    // accept, such as "1f" or "Infinity", stays a string.
    for (int i = 0; i < t.length(); i++) {
      char c = t.charAt(i);
      if (c >= '0' && c <= '9') {
        digit = true;
      }
      else if (c != '.' && c != '-' && c != '+' && c != 'e' && c != 'E') {
        return s;
      }
    }
    // At least one digit is needed, so "-", "." or "e" alone stays a string.
    if (!digit) {
      return s;
    }
    try {
      // The narrowest type wins: "12" gives Integer, "3000000000" gives Long, "1e3" gives Double
      // 1000.0, and "1-2" passes the scan but fails all three and is returned as it came.
      return new Integer(Integer.parseInt(t));
    }
    catch (NumberFormatException e) {
    }
    try {
      return new Long(Long.parseLong(t));
    }
    catch (NumberFormatException e) {
    }
    try {
      return Double.valueOf(t);
    }
    catch (NumberFormatException e) {
      return s;
    }
  }

  /**
   * 将文本解析为日期，依次试日期时间、日期、时间格式，都不是时返回原串
   */
  public static Object parseDate(String s) {
    if (s == null) {
      return null;
    }
    try {
      // The three DateTool parsers are tried in this order and the first that succeeds decides the
      // result.
      return DateTool.parseTimestamp(s);
    }
    catch (ParseException e) {
    }
    try {
      return DateTool.parseDate(s);
    }
    catch (ParseException e) {
    }
    try {
      return DateTool.parseTime(s);
    }
    catch (ParseException e) {
      return s;
    }
  }
}
