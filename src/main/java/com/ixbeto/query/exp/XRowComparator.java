/*
 * Orders rows by the value an evaluator computes for each one, compares them with Variant2, and
 * can reverse the order for descending sorts.
 */
package com.ixbeto.query.exp;

import com.ixbeto.query.dataset.XRow;

import java.util.Comparator;

public class XRowComparator  implements Comparator {
  protected XRowEvaluator re;
  protected boolean desc;

  public XRowComparator(XRowEvaluator re) {
    this(re, false);
  }

  public XRowComparator(XRowEvaluator re, boolean desc) {
    this.re = re;
    this.desc = desc;
  }

  public int compare(Object o1, Object o2) {
    int result = Variant2.compare(re.evaluate((XRow)o1),
                                 re.evaluate((XRow)o2));

    // Negating the sign reverses the order: a result of 1 becomes -1, so larger values come first.
    if (desc) {
      result = -result;
    }

    return result;
  }
}
