/*
 * Matches text against a wildcard pattern in one pass. When a mismatch follows a '*', it
 * backtracks to that '*' and lets it absorb one more character.
 */
package com.ixbeto.base.util;

/**
 *  字符串工具
 */
public class StringUtils {

  /**
   * 串是否与格式串匹配，格式串中 * 匹配任意个字符，? 匹配一个字符
   * @param value 串
   * @param pattern 格式串
   * @param ignoreCase 是否忽略大小写
   */
  public static boolean matches(String value, String pattern, boolean ignoreCase) {
    if (ignoreCase) {
      value = value.toUpperCase();
      pattern = pattern.toUpperCase();
    }
    // 回溯到上一个 * 的位置：star 为 * 在格式串中的位置，mark 为其当时对应的串位置
    int v = 0, p = 0, star = -1, mark = 0;
    while (v < value.length()) {
      // A literal '*' in the value is excluded here, so a '*' in the pattern always acts as a
      // wildcard.
      if (p < pattern.length() && (pattern.charAt(p) == '?' || pattern.charAt(p) == value.charAt(v))
          && pattern.charAt(p) != '*') {
        v++;
        p++;
      }
      else if (p < pattern.length() && pattern.charAt(p) == '*') {
        star = p++;
        mark = v;
      }
      else if (star >= 0) {
        p = star + 1;
        v = ++mark;
      }
      else {
        return false;
      }
    }
    // Trailing '*' characters can match nothing, so "ab" matches "ab**".
    while (p < pattern.length() && pattern.charAt(p) == '*') {
      p++;
    }
    return p == pattern.length();
  }
}
