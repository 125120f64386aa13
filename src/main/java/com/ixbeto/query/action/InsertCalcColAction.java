package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 插入计算列，在原数据集上进行
 */
public class InsertCalcColAction extends Action {
  private int col;
  private String colName;
  private String exp;

  /** 构造
   *	@param  col   int   插入位置，数据列从1开始
   *	@param  colName   String   新列名
   *	@param  exp   String   计算表达式
   */
  public InsertCalcColAction(int col, String colName, String exp) {
    this.col = col;
    this.colName = colName;
    this.exp = exp;
  }

  public XDataSet run(XDataSet xds) {
    xds.insertCalcCol(col, colName, exp);
    return xds;
  }
}
