package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 过滤，保留表达式为真的行
 */
public class FilterAction extends Action {
  private String exp;
  private String newDSName;

  /** 构造
   *	@param  exp   String   过滤表达式
   *	@param  newDSName   String   新数据集名，为null时在原数据集上过滤
   */
  public FilterAction(String exp, String newDSName) {
    this.exp = exp;
    this.newDSName = newDSName;
  }

  public XDataSet run(XDataSet xds) {
    return xds.filter(exp, newDSName);
  }
}
