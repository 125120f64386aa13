package com.ixbeto.query.exp;

import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dataset.XRow;

/**
 * Tests a row with an expression, the row being its data set's current row meanwhile; the row
 * that was current before is restored afterwards.
 */
public class ExpXRowTester implements XRowTester {
  protected Expression exp;

  public ExpXRowTester(Expression exp) {
    this.exp = exp;
  }

  public boolean test(XRow xrow) {
    XDataSet xds = xrow.getXDataSet();
    XRow oldRow = xds.getRow();
    xds.setCurrentRow(xrow);
    try {
      Object result = Variant2.getValue(exp.calculate());
      // A value that is not Boolean passes when it is not null, so count(col) counts the rows
      // whose col has a value, as in SQL.
      if (result instanceof Boolean) {
        return ((Boolean)result).booleanValue();
      }
      return result != null;
    }
    finally {
      xds.setCurrentRow(oldRow);
    }
  }
}
