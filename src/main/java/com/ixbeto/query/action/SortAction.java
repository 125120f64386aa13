package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 排序
 */
public class SortAction extends Action {
  private String sortExp;
  private String newDSName;

  /** 构造
   *	@param  sortExp   String   排序表达式，逗号分隔，后缀" D"为降序
   *	@param  newDSName   String   新数据集名，为null时在原数据集上排序
   */
  public SortAction(String sortExp, String newDSName) {
    this.sortExp = sortExp;
    this.newDSName = newDSName;
  }

  public XDataSet run(XDataSet xds) {
    return xds.sort(sortExp, newDSName);
  }
}
