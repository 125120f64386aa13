/*
 * Returns the smallest element of a list produced by the first parameter, ordered by
 * Variant2.compare, or the value itself when it is not a list.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

public class Min extends Function {
  public Min() {}

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("最小值函数参数列表为空");
    }

    Expression param1 = (Expression)paramList.get(0);
    if (param1 == null) {
      throw new ReportError("最小值函数出现无效参数");
    }

    Object result1 = Variant2.getValue(param1.calculate());
    Object result = null;

    // An empty list returns null. null sorts first, so null elements are skipped.
    if (result1 instanceof List) {
      List list = (List)result1;
      for (int i = 0; i < list.size(); ++i) {
        Object value = list.get(i);
        if (result == null) {
          result = value;
        } else if (value != null && Variant2.compare(result, value) > 0) {
          result = value;
        }
      }
    } else {
      // A non-list value is its own minimum.
      result = result1;
    }

    // null also when every element is null.
    return result;
  }
}
