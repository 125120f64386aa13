/*
 * Counts data-set rows from the current row up to the next group change, keeping only rows an
 * optional filter expression accepts. With no parameter, every row in that range counts.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ObjectCache;
import com.ixbeto.query.dataset.XRow;
import com.ixbeto.query.exp.ExpXRowTester;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.XRowTester;

public class DSCount extends Function {
  public DSCount() {	    
  }
  
  public Object calculate() {
	Expression filterExp = null;
    if (paramList.size() > 0) {
      filterExp = (Expression)paramList.get(0);
    }
	  
	int count = 0;
	XRowTester rt = null;
	if (filterExp != null) {
		rt = new ExpXRowTester(filterExp);
	}
	
	int i = xds.getRowNum();
	// The end from findGroupChange is exclusive. Current row 4 with end 7 visits rows 4, 5 and 6.
	for (int end = xds.findGroupChange(); i < end; ++i) {
	  XRow xrow = xds.getRow(i);
	  if (rt == null || rt.test(xrow)) {
        ++count;
      }
	} 

	return ObjectCache.getInteger(count);	
  }
  
  protected boolean canOptimized() {
    return false;	  
  }
}
