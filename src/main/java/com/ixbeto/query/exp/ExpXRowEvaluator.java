package com.ixbeto.query.exp;

import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dataset.XRow;

/**
 * Evaluates an expression with the row as its data set's current row; the row that was current
 * before is restored afterwards.
 */
public class ExpXRowEvaluator implements XRowEvaluator {
  protected Expression exp;

  public ExpXRowEvaluator(Expression exp) {
    this.exp = exp;
  }

  public Object evaluate(XRow xrow) {
    XDataSet xds = xrow.getXDataSet();
    XRow oldRow = xds.getRow();
    xds.setCurrentRow(xrow);
    try {
      return exp.calculate();
    }
    finally {
      xds.setCurrentRow(oldRow);
    }
  }
}
