/*
 * Splits text on one delimiter character, ignoring delimiters inside brackets or double quotes.
 * pos marks the start of the next token, and -1 means none remain. nextToken and countTokens share
 * findDelim, and countTokens only scans ahead without moving pos.
 */
package com.ixbeto.base.util;

/**
 *  参数分解器：按分隔符分出各参数，双引号内和 ( ) [ ] { } 括号内的分隔符不算
 *  如以 ',' 分解 f(a,b),"x,y",c 得 f(a,b)、"x,y"、c 三个参数。
 *  n个分隔符分出n+1个参数（可为空串）；null或空串没有参数。
 */
public class ArgumentTokenizer {
  private String text;
  private char delim;
  private int pos;

  /**
   * @param text 要分解的串
   * @param delim 分隔符
   */
  public ArgumentTokenizer(String text, char delim) {
    this.text = text;
    this.delim = delim;
    // Null or empty text starts exhausted, so it yields no tokens rather than one empty token.
    this.pos = (text == null || text.length() == 0) ? -1 : 0;
  }

  public boolean hasMoreTokens() {
    return pos >= 0;
  }

  public boolean hasMoreElements() {
    return hasMoreTokens();
  }

  /**
   * @return 下一个参数，没有时为null
   */
  public String nextToken() {
    if (pos < 0) {
      return null;
    }
    int end = findDelim(pos);
    String token;
    if (end < 0) {
      token = text.substring(pos);
      // After the last token pos becomes -1. For "a,", the first call leaves pos at the text
      // length, so one empty token follows.
      pos = -1;
    }
    else {
      token = text.substring(pos, end);
      pos = end + 1;
    }
    return token;
  }

  /**
   * @return 余下的参数个数
   */
  public int countTokens() {
    if (pos < 0) {
      return 0;
    }
    int n = 1;
    int end = findDelim(pos);
    while (end >= 0) {
      n++;
      end = findDelim(end + 1);
    }
    return n;
  }

  /**
   * 从from起找括号和引号之外的分隔符，没有时为-1
   */
  private int findDelim(int from) {
    int depth = 0;
    boolean inQuote = false;
    for (int i = from; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '"') {
        // Quotes toggle with no escaping, so a doubled quote closes and then reopens the quoted
        // part.
        inQuote = !inQuote;
      }
      else if (inQuote) {
        continue;
      }
      else if (c == delim && depth == 0) {
        return i;
      }
      else if (c == '(' || c == '[' || c == '{') {
        depth++;
      }
      else if (c == ')' || c == ']' || c == '}') {
        // All three bracket kinds share one depth counter, so "(" closed by "]" still returns to
        // depth 0.
        depth--;
      }
    }
    return -1;
  }
}
