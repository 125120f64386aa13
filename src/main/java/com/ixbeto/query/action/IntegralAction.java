package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 积分：逐行累加，每行的结果为本行的值加上上一行的结果，如1,2,3得1,3,6
 */
public class IntegralAction extends Action {
  private String[] selectCol;
  private String[] integralCol;
  private String[] integralColName;
  private String newDSName;

  /** 构造
   *	@param  selectCol   String[]   照抄的列
   *	@param  integralCol   String[]   计算的列
   *	@param  integralColName   String[]   结果列名
   *	@param  newDSName   String   新数据集名
   */
  public IntegralAction(String[] selectCol, String[] integralCol, String[] integralColName, String newDSName) {
    this.selectCol = selectCol;
    this.integralCol = integralCol;
    this.integralColName = integralColName;
    this.newDSName = newDSName;
  }

  public XDataSet run(XDataSet xds) {
    return xds.integral(selectCol, integralCol, integralColName, newDSName);
  }
}
