/*
 * Averages the first parameter's expression over the rows of xds, from the current row number up
 * to the index findGroupChange gives. Each row is evaluated as its data set's current row, and the
 * row that was current before is restored afterwards. An optional second parameter filters the
 * rows: a row counts only if the tester passes it, and a filter result that is not Boolean passes
 * when it is not null.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.dataset.XRow;
import com.ixbeto.query.exp.ExpXRowEvaluator;
import com.ixbeto.query.exp.ExpXRowTester;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;
import com.ixbeto.query.exp.XRowEvaluator;
import com.ixbeto.query.exp.XRowTester;

public class DSAverage extends Function {
  public DSAverage() {
  }

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("avg函数参数列表为空");
    }

    Expression selectExp = (Expression)paramList.get(0);
    Expression filterExp = null;
    if (paramList.size() > 1) {
      filterExp = (Expression)paramList.get(1);
    }

    XRowTester rt = null;
    if (filterExp != null) {
      rt = new ExpXRowTester(filterExp);
    }

    XRowEvaluator re = new ExpXRowEvaluator(selectExp);
    Object sum = null;
    int count = 0;
    // The loop stops before the index findGroupChange returns. If that index is not above the
    // current row number, no row is read and the result is null.
    int i = xds.getRowNum();
    for (int end = xds.findGroupChange(); i < end; ++i) {
      XRow xrow = xds.getRow(i);

      if (rt == null || rt.test(xrow)) {
        Object value = re.evaluate(xrow);
        // Null values are left out of both the sum and the count.
        if (value != null) {
          sum = Variant2.add(sum, value);
          ++count;
        }
      }
    }

    // No value gives null; otherwise the average is a Double, so avg of 1 and 2 is 1.5.
    if (count == 0) {
      return null;
    }
    return new Double(Variant2.doubleValue(sum) / count);
  }

  protected boolean canOptimized() {
    return false;
  }
}
