/*
 * Converts between text such as "a=1;b=2" and an insertion-ordered map of string pairs. The
 * constructor scans the text one character at a time, splitting on an unescaped separator and on
 * the first unescaped '='. toString writes the pairs back with the same escaping. A repeated key
 * keeps its first position but takes the last value, because re-putting into a LinkedHashMap does
 * not move the key.
 */
package com.ixbeto.base.util;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 *  段集合：key=value 对，对之间缺省以 ';' 分隔，如 "tbl=dept;value=id"
 *  键和值中的分隔符、'=' 和转义符 '\' 写出时加转义符前缀，读入时还原，
 *  所以值可以是另一个段集合的串，任意层次都能原样往返。
 *  键按加入的次序写出。
 */
public class SegmentSet {
  private static final char ESCAPE = '\\';

  private char separator = ';';
  private LinkedHashMap map = new LinkedHashMap();

  public SegmentSet() {
  }

  public SegmentSet(String text) {
    this(text, ';');
  }

  /**
   * @param text 段集合串，null或空串为空集合
   * @param separator 对之间的分隔符
   */
  public SegmentSet(String text, char separator) {
    this.separator = separator;
    if (text == null || text.length() == 0) {
      return;
    }
    StringBuffer key = new StringBuffer();
    StringBuffer value = null; // 遇到第一个未转义的 '=' 之后才有值
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Characters go to the key until the first unescaped '=' creates the value buffer; after
      // that they go to the value.
      StringBuffer cur = value == null ? key : value;
      // An escaped character is copied as-is, so "a\;b=1" gives key "a;b" and value "1". A
      // backslash at the very end has no next character, so it falls through and is kept as a
      // plain character.
      if (c == ESCAPE && i + 1 < text.length()) {
        cur.append(text.charAt(++i));
      }
      else if (c == separator) {
        putPair(key, value);
        key.setLength(0);
        value = null;
      }
      else if (c == '=' && value == null) {
        value = new StringBuffer();
      }
      else {
        cur.append(c);
      }
    }
    // Flushes the last pair, since the text need not end with a separator.
    putPair(key, value);
  }

  private void putPair(StringBuffer key, StringBuffer value) {
    // 没有 '=' 的空段（如结尾的分隔符）不算一对
    if (value == null && key.length() == 0) {
      return;
    }
    // A segment without '=' becomes a key with an empty value: "flag" is stored as flag="" and
    // written back as "flag=".
    map.put(key.toString(), value == null ? "" : value.toString());
  }

  /**
   * @return 键的值，没有该键时为null
   */
  public String get(String key) {
    return (String) map.get(key);
  }

  /**
   * 设置键值，值为null时去掉该键
   */
  public void put(String key, String value) {
    if (value == null) {
      map.remove(key);
    }
    else {
      map.put(key, value);
    }
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    Iterator it = map.keySet().iterator();
    while (it.hasNext()) {
      String key = (String) it.next();
      if (sb.length() > 0) {
        sb.append(separator);
      }
      // Escaping uses this instance's separator, so a set parsed with ',' is written back with
      // ','.
      escape(sb, key);
      sb.append('=');
      escape(sb, (String) map.get(key));
    }
    return sb.toString();
  }

  private void escape(StringBuffer sb, String s) {
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == separator || c == '=' || c == ESCAPE) {
        sb.append(ESCAPE);
      }
      sb.append(c);
    }
  }
}
