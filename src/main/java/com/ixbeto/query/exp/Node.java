/*
 * Base of the expression tree: each node has optional left and right children, a priority that
 * orders operators, and a calculate method. optimize folds any subtree whose nodes all report
 * canOptimized into a Constant holding its computed value, and otherwise recurses into the
 * children.
 */
package com.ixbeto.query.exp;

/**
 *  <pre>EasyQuery查询框架，节点对象
 *  <pre>
 */
abstract public class Node {


  protected Node() {
  }

  /**
   * Starts at PRI_NUM, 15, the highest level outside brackets.
   */
  protected int priority = PRI_NUM; // 默认为数值优先级

  /**
   * Adds PRI_BRK per level, and repeated calls accumulate; since PRI_BRK, 16, exceeds the top
   * level 15, an addition at 10 inside one bracket reaches 26 and outranks every unbracketed node.
   */
  public void setInBrackets(int inBrackets) {
    priority += inBrackets * PRI_BRK;
  }

  public final static int PRI_ASS = 0; // 赋值优先级

  public final static int PRI_CON = 1; // 条件优先级

  public final static int PRI_TO = 1;

  public final static int PRI_LINK = 1;

  public final static int PRI_OR = 2;

  public final static int PRI_AND = 3;

  public final static int PRI_BOR = 4;

  public final static int PRI_BXOR = 5;

  public final static int PRI_BAND = 6;

  public final static int PRI_IN = 7;

  public final static int PRI_EQ = 7;

  public final static int PRI_NEQ = 7;

  public final static int PRI_GT = 8;

  public final static int PRI_SL = 8;

  public final static int PRI_NGT = 8;

  public final static int PRI_NSL = 8;

  public final static int PRI_LIKE = 8;

  public final static int PRI_SHIFT = 9;

  public final static int PRI_ADD = 10;

  public final static int PRI_SUB = 10;

  public final static int PRI_MUL = 11;

  public final static int PRI_DIV = 11;

  public final static int PRI_MOD = 11;

  public final static int PRI_NEW = 12; // 负数

  public final static int PRI_NOT = 13;

  public final static int PRI_PRF = 14;

  public final static int PRI_SUF = 14;

  public final static int PRI_NUM = 15;

   public final static int PRI_BRK = 16; // 括号优先级

  protected Node left; // 左子树

  protected Node right;

  public boolean isOperator() {
    return false;
  }

  public void setLeft(Node node) {
    left = node;
  }

  public void setRight(Node node) {
    right = node;
  }

  public Node getLeft() {
    return left;
  }

  public Node getRight() {
    return right;
  }

  public int getPriority() {
    return priority;
  }

  public abstract Object calculate(); // 计算

  public abstract String getExp();

  /**
   * A leaf folds; with a left child, both left and right must fold, and with only a right child
   * that child decides.
   */
  boolean canOptimized(){
    if(this.left==null){
      if(this.right!=null)return right.canOptimized();
      else return true;
    }
    else{
      if(left.canOptimized()){
        return right.canOptimized();
      }
      else return false;
    }
  }

  // 可整体计算时替换为常量，否则分别优化左右子树
  Node optimize(){
    // Callers must store the returned node, because a foldable subtree is replaced by a new
    // Constant rather than changed in place; calculate runs once here, so its value is fixed into
    // the tree.
    if(canOptimized()){
      return new Constant(calculate());
    }
    else{
      if(this.left!=null)left = left.optimize();
      if(this.right!=null)right = right.optimize();
      return this;
    }
  }
}
