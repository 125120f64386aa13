package com.ixbeto.query.ide;

/**
 * 步骤对话框：setAction 载入一个步骤(Segment 串)，getAction 返回编辑后的步骤，
 * getOption 为 0 表示按了确定。
 */
public interface DialogAction {
  public void setAction(String action);

  public String getAction();

  public int getOption();
}
