/*
 * Exposes one data-set column as an expression node. Each calculation reads that column from the
 * data set's current row, so its value follows wherever the cursor is.
 */
package com.ixbeto.query.exp;

import com.ixbeto.query.dataset.XDataSet;

public class XDSVariable extends Node {
  protected XDataSet xds;
  protected int colIndex;

  public XDSVariable(XDataSet xds, int colIndex) {
    this.xds = xds;
    this.colIndex = colIndex;
  }

  public Object calculate() {
    return xds.getData(colIndex);
  }

  public boolean canOptimized() {
    return false;
  }

  public String getExp() {
    return Variant2.getExp(calculate());
  }

  public int getIndex() {
    return colIndex;
  }

  public XDataSet getXDataSet() {
    return xds;
  }
}
