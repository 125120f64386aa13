package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 差分：每行的值减去上一行的值
 */
public class DiffAction extends Action {
  private String[] selectCol;
  private String[] diffCol;
  private String[] diffColName;
  private String newDSName;

  /** 构造
   *	@param  selectCol   String[]   照抄的列
   *	@param  diffCol   String[]   计算的列
   *	@param  diffColName   String[]   结果列名
   *	@param  newDSName   String   新数据集名
   */
  public DiffAction(String[] selectCol, String[] diffCol, String[] diffColName, String newDSName) {
    this.selectCol = selectCol;
    this.diffCol = diffCol;
    this.diffColName = diffColName;
    this.newDSName = newDSName;
  }

  public XDataSet run(XDataSet xds) {
    return xds.diff(selectCol, diffCol, diffColName, newDSName);
  }
}
