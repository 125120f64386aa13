/*
 * Removes the named column from the incoming data set itself and returns that same object.
 */
package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 删除列，在原数据集上进行
 */
public class DeleteColAction extends Action {
  private String colName;

  public DeleteColAction(String colName) {
    this.colName = colName;
  }

  public XDataSet run(XDataSet xds) {
    xds.deleteCol(colName);
    return xds;
  }
}
