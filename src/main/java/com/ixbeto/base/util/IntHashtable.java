/*
 * Maps int keys to objects by boxing each key through ObjectCache.getInteger into a Hashtable.
 * keys hands out an Enumerator that unboxes them back to int. As with any Hashtable, a null value
 * makes put throw NullPointerException.
 */
package com.ixbeto.base.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  以int为键的哈希表
 */
public class IntHashtable {
  private Hashtable table = new Hashtable();

  public Object put(int key, Object value) {
    // Returns the value previously stored under the key, or null if there was none.
    return table.put(ObjectCache.getInteger(key), value);
  }

  /**
   * @return 键的值，没有该键时为null
   */
  public Object get(int key) {
    return table.get(ObjectCache.getInteger(key));
  }

  public Object remove(int key) {
    return table.remove(ObjectCache.getInteger(key));
  }

  public void clear() {
    table.clear();
  }

  /**
   * 键的枚举
   */
  public Enumerator keys() {
    return new Enumerator(table.keys());
  }

  /**
   *  int键的枚举
   */
  public static class Enumerator {
    private Enumeration keys;

    Enumerator(Enumeration keys) {
      this.keys = keys;
    }

    public boolean hasMoreElements() {
      return keys.hasMoreElements();
    }

    public int nextElement() {
      // The cast holds because every key enters the table boxed by put.
      return ((Integer) keys.nextElement()).intValue();
    }
  }
}
