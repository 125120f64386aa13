package com.ixbeto.base.util;

/**
 *  语句串的查找
 */
public class Sentence {

  /**
   * 查找子串，可略过引号内或括号内的内容
   * @param src 源串
   * @param find 要找的串
   * @param from 起始位置
   * @param flag 2：略过双引号内的内容；4：略过 ( ) [ ] { } 括号内的内容（括号内引号中的括号不算）；
   *             可相加，0 为普通查找
   * @return 位置，找不到时为-1
   */
  public static int indexOf(String src, String find, int from, int flag) {
    boolean skipQuote = (flag & 2) != 0;
    boolean skipBracket = (flag & 4) != 0;
    int depth = 0;
    boolean inQuote = false;
    for (int i = from; i < src.length(); i++) {
      if ((!skipQuote || !inQuote) && (!skipBracket || depth == 0)
          && src.startsWith(find, i)) {
        return i;
      }
      char c = src.charAt(i);
      if (c == '"') {
        inQuote = !inQuote;
      }
      else if (inQuote) {
        continue;
      }
      else if (c == '(' || c == '[' || c == '{') {
        depth++;
      }
      else if (c == ')' || c == ']' || c == '}') {
        depth--;
      }
    }
    return -1;
  }
}
