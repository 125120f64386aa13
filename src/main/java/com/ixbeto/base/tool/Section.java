/*
 * Splits and joins comma-separated item lists in which a backslash makes the next character
 * literal. Items that contain commas or backslashes therefore survive a round trip through
 * toSectionString and the string constructor. The items are kept in order in a single list.
 */
package com.ixbeto.base.tool;

import java.util.ArrayList;

/**
 *  节：以逗号分隔的有序串列表，如 "A,B,C"
 *  项中的逗号和转义符本身以转义符 '\' 前缀写出，读入时还原，
 *  所以任何项（如表达式 if(a>1,1,0)）都能原样往返。
 */
public class Section {
  private static final char SEPARATOR = ',';
  private static final char ESCAPE = '\\';

  private ArrayList items = new ArrayList();

  public Section() {
  }

  /**
   * 由节串构造，null或空串为空节
   * @param text 节串
   */
  public Section(String text) {
    if (text == null || text.length() == 0) {
      return;
    }
    StringBuffer item = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // A backslash takes the next character literally, so a\,b,c gives the items "a,b" and "c". A
      // trailing backslash has nothing after it, falls to the last branch and is kept.
      if (c == ESCAPE && i + 1 < text.length()) {
        item.append(text.charAt(++i));
      }
      else if (c == SEPARATOR) {
        items.add(item.toString());
        item.setLength(0);
      }
      else {
        item.append(c);
      }
    }
    // The final item is added after the loop, so n separators give n+1 items and a trailing comma
    // gives an empty last item.
    items.add(item.toString());
  }

  /**
   * 由对象数组构造，每个对象的字符串为一项
   */
  public Section(Object[] values) {
    for (int i = 0; i < values.length; i++) {
      // String.valueOf writes a null element as the text null.
      items.add(String.valueOf(values[i]));
    }
  }

  public void addSection(String item) {
    items.add(item);
  }

  public String getSection(int index) {
    return (String) items.get(index);
  }

  public String get(int index) {
    return getSection(index);
  }

  public int countSection() {
    return items.size();
  }

  public int size() {
    return items.size();
  }

  public void clear() {
    items.clear();
  }

  public String[] toStringArray() {
    String[] s = new String[items.size()];
    items.toArray(s);
    return s;
  }

  /**
   * 写成节串，项中的逗号和转义符加转义
   */
  public String toSectionString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < items.size(); i++) {
      if (i > 0) {
        sb.append(SEPARATOR);
      }
      String item = (String) items.get(i);
      for (int j = 0; j < item.length(); j++) {
        char c = item.charAt(j);
        // Only the separator and the escape character get a backslash, which is the exact inverse
        // of the parsing loop in the constructor.
        if (c == SEPARATOR || c == ESCAPE) {
          sb.append(ESCAPE);
        }
        sb.append(c);
      }
    }
    return sb.toString();
  }

  public String toString() {
    return toSectionString();
  }
}
