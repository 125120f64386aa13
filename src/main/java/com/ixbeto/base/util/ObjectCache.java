/*
 * Boxes ints through Integer.valueOf, which returns shared instances for -128 to 127.
 */
package com.ixbeto.base.util;

/**
 *  常用对象缓存
 */
public class ObjectCache {

  /**
   * 整数对象，小整数取缓存中的同一对象
   */
  public static Integer getInteger(int i) {
    return Integer.valueOf(i);
  }
}
