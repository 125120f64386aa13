package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 右连接：右边没有匹配的行也保留
 */
public class RightJoinAction extends Action {
  private XDataSet ds;
  private String exp;
  private String[] sourceCol;
  private String[] desCol;
  private String newDSName;

  /** 构造
   *	@param  ds   XDataSet   右边的数据集
   *	@param  exp   String   连接条件，可用"数据集名.列名"引用两边的列
   *	@param  sourceCol   String[]   取左边的列
   *	@param  desCol   String[]   取右边的列
   *	@param  newDSName   String   新数据集名
   */
  public RightJoinAction(XDataSet ds, String exp, String[] sourceCol, String[] desCol, String newDSName) {
    this.ds = ds;
    this.exp = exp;
    this.sourceCol = sourceCol;
    this.desCol = desCol;
    this.newDSName = newDSName;
  }

  public XDataSet run(XDataSet xds) {
    return xds.rightJoin(ds, exp, sourceCol, desCol, newDSName);
  }
}
