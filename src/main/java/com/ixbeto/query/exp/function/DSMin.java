/*
 * Finds the smallest value of the first parameter over the rows of the inherited data set, from
 * its current row index up to the index findGroupChange returns, keeping only rows the optional
 * second parameter accepts. Values are ordered by Variant2.compare, so numbers of different types
 * compare by value.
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

public class DSMin extends Function {
  public DSMin() {
  }

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("min函数参数列表为空");
    }

    // First parameter selects the value and the optional second filters rows.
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
    Object result = null;
    int i = xds.getRowNum();
    // The end index is read once, before the loop, and i starts from the current row number.
    for (int end = xds.findGroupChange(); i < end; ++i) {
      XRow xrow = xds.getRow(i);

      if (rt == null || rt.test(xrow)) {
        Object value = re.evaluate(xrow);
        // null sorts first, so nulls are skipped rather than taken as the minimum.
        if (result == null) {
          result = value;
        } else if (value != null && Variant2.compare(result, value) > 0) {
          // The strict > keeps the earliest of equal values, so 1 followed by 1.0 leaves Integer
          // 1.
          result = value;
        }
      }
    }

    // null when no row passes the filter or every selected value is null.
    return result;
  }

  protected boolean canOptimized() {
    return false;
  }
}
