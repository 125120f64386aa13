/*
 * Holds a display name, one of the six T_ kinds and an arbitrary data object. Only the name can
 * change after construction, and toString returns that name, so renaming a node changes what the
 * tree shows the next time it paints.
 */
package com.ixbeto.query.ide;

/**
 * 维定义树的节点：名称、类型和对应的维对象。树中显示名称。
 */
public class DimTreeNode {
  public static final int T_GEN = 0;     //根(维文件)
  public static final int T_WEI = 1;     //维
  public static final int T_HUAFEN = 2;  //划分
  public static final int T_CENG = 3;    //层
  public static final int T_ZIJI = 4;    //子集
  public static final int T_YUANSU = 5;  //元素

  private String name;
  private int type;
  private Object data;

  public DimTreeNode(String name, int type, Object data) {
    this.name = name;
    this.type = type;
    this.data = data;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getType() {
    return type;
  }

  public Object getData() {
    return data;
  }

  public String toString() {
    return name;
  }
}
