/*
 * Evaluates an inclusive integer range: each operand is calculated, dereferenced, checked to be a
 * number and truncated to int, then every integer between the two is collected into a list.
 */
package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

import java.util.ArrayList;

/**
 * to运算符：生成两个整数之间（含两端）的整数列表
 */
public class To extends Node {
  public To() {
    priority = PRI_TO;
  }

  public Object calculate() {
    if (left == null) {
      throw new ReportError("to操作缺少左操作数");
    }
    Object obj = Variant2.getValue(left.calculate());
    int n1 = 0, n2 = 0;
    if (! Variant2.isNumber(obj)) {
      throw new ReportError("to操作的左操作数应为数字");
    }
    n1 = Variant2.intValue(obj);

    if (right == null) {
      throw new ReportError("to操作缺少右操作数");
    }
    obj = Variant2.getValue(right.calculate());
    if (! Variant2.isNumber(obj)) {
      throw new ReportError("to操作的右操作数应为数字");
    }
    n2 = Variant2.intValue(obj);

    // Reversed bounds are swapped, so 5 to 2 yields [2, 3, 4, 5] rather than an empty list.
    if (n1 > n2) {
      int n = n1;
      n1 = n2;
      n2 = n;
    }

    // The capacity counts both ends, so 3 to 7 gives 7 - 3 + 1 = 5 elements.
    ArrayList list = new ArrayList(n2 - n1 + 1);
    for (int i = n1; i <= n2; i++) {
      list.add(new Integer(i));
    }
    return list;
  }

  public String getExp() {
    throw new ReportError("非法操作符to");
  }

  public boolean isOperator() {
    return true;
  }
}
