package com.ixbeto.base.tool;

import com.ixbeto.base.util.SegmentSet;

/**
 *  段：key=value 对，以 ';' 分隔，写法同 SegmentSet
 *  值可以是另一个段的串（如文档的 Action 段中每步一个段），任意层次都能原样往返。
 */
public class Segment {
  private SegmentSet set;

  public Segment() {
    set = new SegmentSet();
  }

  /**
   * @param text 段串，null或空串为空段
   */
  public Segment(String text) {
    set = new SegmentSet(text);
  }

  /**
   * @return 键的值，没有该键时为null
   */
  public String get(String key) {
    return set.get(key);
  }

  /**
   * 设置键值，值为null时去掉该键
   */
  public void put(String key, String value) {
    set.put(key, value);
  }

  public String toString() {
    return set.toString();
  }
}
