package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

import java.util.Stack;

/**
 * 步骤栈：最后压入的步骤最先执行
 */
public class ActionStack {
  private XDataSet xds = null;
  private Stack actions = new Stack();

  /** 设置第一个步骤作用的数据集
   *	@param  xds   XDataSet
   */
  public void setXDataSet(XDataSet xds) {
    this.xds = xds;
  }

  public void push(Action action) {
    actions.push(action);
  }

  /**
   * Pops every step, each working on the result of the one before; the stack is empty afterwards.
   * With no steps the data set itself is returned.
   */
  public XDataSet run() {
    XDataSet result = xds;
    while (!actions.empty()) {
      Action action = (Action) actions.pop();
      result = action.run(result);
    }
    return result;
  }
}
