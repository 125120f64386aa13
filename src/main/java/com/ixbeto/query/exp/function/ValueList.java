/*
 * Builds one flat list from all parameters, expanding nested lists recursively so elements keep
 * parameter order. No parameters give an empty list.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;

import java.util.ArrayList;
import java.util.List;

public class ValueList extends Function {

  /**
   * Recurses into each List and appends any other value, nulls included. 1 followed by [2, [3]]
   * gives [1, 2, 3].
   */
  protected void addToList(Object value, List list) {
    if (value instanceof List) {
      List value1 = (List)value;

      for (int i = 0; i < value1.size(); ++i) {
        addToList(value1.get(i), list);
      }
    } else {
      list.add(value);
    }
  }

  public Object calculate() {
    ArrayList list = new ArrayList();

    for (int i = 0; i < paramList.size(); ++i) {
      Expression param = (Expression)paramList.get(i);

      Object value = null;

      value = param.calculate();
      addToList(value, list);
    }

    return list;
  }
}
