package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

public class Average extends Function {
  public Average() {}

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("平均值函数参数列表为空");
    }

    Expression param1 = (Expression)paramList.get(0);
    if (param1 == null) {
      throw new ReportError("平均值函数出现无效参数");
    }

    Object result1 = Variant2.getValue(param1.calculate());
    if (!(result1 instanceof List)) {
      // A non-list value is its own average.
      return result1;
    }

    // Null elements are left out of both the sum and the count; a list without values gives null.
    List list = (List)result1;
    Object sum = null;
    int count = 0;
    for (int i = 0; i < list.size(); ++i) {
      Object value = list.get(i);
      if (value != null) {
        sum = Variant2.add(sum, value);
        ++count;
      }
    }

    if (count == 0) {
      return null;
    }
    return new Double(Variant2.doubleValue(sum) / count);
  }
}
