/*
 * Reads a column of the data set at an offset from its current row. The left operand must be the
 * column node, and the parameter must yield an Integer. The cursor is moved and then put back
 * before returning.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dataset.XRow;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;
import com.ixbeto.query.exp.XDSVariable;

public class Move extends Function {
  public Move() {
  }

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("位移函数参数列表为空");
    }
    
	Expression param1 = (Expression)paramList.get(0);
	if (param1 == null) {
      throw new ReportError("位移函数出现无效参数");
	}

	Object p = Variant2.getValue(param1.calculate());
	if (! (p instanceof Integer)) {
      throw new ReportError("位移函数参数应为正整数");
	}
	
	// Parameter n selects row current + n - 1. With current row 5, 3 gives row 7, 1 reads the
	// current row, and 0 reads the previous row.
	int i = ((Integer)p).intValue() - 1;
	if (left == null) {
      throw new ReportError("位移函数[]左操作数为空");
	}
	
	// The column node supplies both the data set to move and the column index to read.
	if (!(left instanceof XDSVariable)) {
      throw new ReportError("位移函数[]左操作数应为数据集的列");
	}
	
	XDSVariable xv = (XDSVariable)left;
	XDataSet xds = xv.getXDataSet();
	int colIndex = xv.getIndex();

	// Moves, reads the column, then makes the row that was current before current again. A row
	// outside the data set gives null.
	XRow curRow = xds.getRow();
	xds.absolute(xds.getRowNum() + i);
	Object o = xds.getRow() == null ? null : xds.getData(colIndex);
	xds.setCurrentRow(curRow);
	return o;
  }

  protected boolean canOptimized() {
    return false;
  }
}
