/*
 * Adds the elements of a list produced by the first parameter through Variant2.add, or returns the
 * value itself when it is not a list.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

public class Sum extends Function {
  public Sum() {}

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("求和函数参数列表为空");
    }

    Expression param1 = (Expression)paramList.get(0);
    if (param1 == null) {
      throw new ReportError("求和函数出现无效参数");
    }

    Object result1 = Variant2.getValue(param1.calculate());
    Object result = null;

    // Null elements add nothing, and an empty list returns null.
    if (result1 instanceof List) {
      List list = (List)result1;
      for (int i = 0; i < list.size(); ++i) {
        // Each step follows add's rules, so Integers whose total leaves the int range turn into a
        // Long, and a String element turns the running result into text: 1 then "a" gives "1a".
        result = Variant2.add(result, list.get(i));
      }
    } else {
      // A non-list value is its own sum.
      result = result1;
    }

    return result;
  }
}
