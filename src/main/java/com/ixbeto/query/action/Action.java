package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 查询步骤：作用于一个数据集，得到下一个数据集
 */
public abstract class Action {

  /** 执行本步骤
   *	@param  xds   XDataSet   上一步的结果
   *	@return  XDataSet   本步骤的结果，可能就是传入的数据集本身
   */
  public abstract XDataSet run(XDataSet xds);
}
