package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dataset.XRow;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * offset(exp, n): exp calculated on the row n rows after the current row of the current data set
 * (n < 0 looks back), so offset(amount, -1) is the previous row's amount. A row outside the data
 * set gives null. The current row is restored afterwards.
 */
public class Offset extends Function {
  public Offset() {
  }

  public Object calculate() {
    if (paramList.size() < 2) {
      throw new ReportError("偏移函数参数数目应为2");
    }

    Expression param1 = (Expression)paramList.get(0);
    Expression param2 = (Expression)paramList.get(1);
    if (param1 == null || param2 == null) {
      throw new ReportError("偏移函数出现无效参数");
    }

    Object p = Variant2.getValue(param2.calculate());
    if (!(p instanceof Integer)) {
      throw new ReportError("偏移函数参数2应为整数");
    }

    XDataSet xds = env.getCurrentXDS();
    if (xds == null) {
      throw new ReportError("偏移函数没有当前数据集");
    }

    XRow cur = xds.getRow();
    XRow row = xds.getRow(xds.getRowNum() + ((Integer)p).intValue());
    if (row == null) {
      return null;
    }

    xds.setCurrentRow(row);
    try {
      return param1.calculate();
    } finally {
      xds.setCurrentRow(cur);
    }
  }

  protected boolean canOptimized() {
    return false;
  }
}
