/*
 * Leaf node holding a fixed value. calculate returns the value unchanged, and getExp turns it back
 * into expression text through Variant2.
 */
package com.ixbeto.query.exp;

/**
 *  <pre>EasyQuery查询框架，常量节点
 *   叶子节点，Node.canOptimized对叶子总为真
 *  <pre>
 */
public class Constant extends Node {
  protected Object value;

  public Constant(Object value) {
    this.value = value;
  }

  public Object calculate() {
    return value;
  }

  public String getExp() {
    return Variant2.getExp(value);
  }
}
