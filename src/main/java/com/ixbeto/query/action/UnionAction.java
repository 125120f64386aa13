/*
 * Appends the rows of the data set given at construction to the incoming one through
 * XDataSet.union, passing the name for the result.
 */
package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 合并：在数据集后追加另一个数据集的行
 */
public class UnionAction extends Action {
  private XDataSet ds;
  private String newDSName;

  public UnionAction(XDataSet ds, String newDSName) {
    this.ds = ds;
    this.newDSName = newDSName;
  }

  public XDataSet run(XDataSet xds) {
    return xds.union(ds, newDSName);
  }
}
