package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * case(exp, value1, result1, value2, result2, ..., default): the result after the first value
 * equal to exp. A last unpaired parameter is the default; without one, no match gives null.
 */
public class Case extends Function {
  public Case() {}

  public Object calculate() {
    if (paramList.size() < 3) {
      throw new ReportError("分支函数参数数目至少为3");
    }

    Expression param1 = (Expression)paramList.get(0);
    if (param1 == null) {
      throw new ReportError("分支函数出现无效参数");
    }

    Object result1 = Variant2.getValue(param1.calculate());
    int size = paramList.size();
    // Values are compared by Variant2.equals, so 1 matches 1.0; only the chosen result is
    // evaluated.
    for (int i = 1; i + 1 < size; i += 2) {
      Expression value = (Expression)paramList.get(i);
      Expression result = (Expression)paramList.get(i + 1);
      if (value == null || result == null) {
        throw new ReportError("分支函数出现无效参数");
      }
      if (Variant2.equals(result1, Variant2.getValue(value.calculate()))) {
        return result.calculate();
      }
    }

    if (size % 2 == 0) {
      Expression def = (Expression)paramList.get(size - 1);
      if (def == null) {
        throw new ReportError("分支函数出现无效参数");
      }
      return def.calculate();
    }
    return null;
  }
}
