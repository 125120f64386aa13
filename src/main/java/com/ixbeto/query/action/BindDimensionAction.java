/*
 * Binds the given dimension to the named column of the incoming data set. The same data set is
 * returned, so later steps see the binding.
 */
package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dimension.Dimensions;

/**
 * 将维绑定到列，供之后的分组按维层次使用
 */
public class BindDimensionAction extends Action {
  private String colName;
  private Dimensions dim;

  public BindDimensionAction(String colName, Dimensions dim) {
    this.colName = colName;
    this.dim = dim;
  }

  public XDataSet run(XDataSet xds) {
    xds.bind(colName, dim);
    return xds;
  }
}
