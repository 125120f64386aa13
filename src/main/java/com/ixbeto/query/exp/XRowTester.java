/*
 * Decides whether a row passes a filter in the data-set aggregates.
 */
package com.ixbeto.query.exp;

import com.ixbeto.query.dataset.XRow;

public interface XRowTester {
  public boolean test(XRow xrow);
}
