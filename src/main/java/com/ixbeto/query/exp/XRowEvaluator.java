/*
 * Maps a row to a value, as comparators and aggregates use it.
 */
package com.ixbeto.query.exp;

import com.ixbeto.query.dataset.XRow;

public interface XRowEvaluator {
  public Object evaluate(XRow xrow);
}
