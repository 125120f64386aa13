/*
 * Tests whether an expression yields an empty list.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;

import java.util.List;

public class IsEmpty extends Function {
  public IsEmpty() {}

  public Object calculate() {
	if (paramList.size() == 0) {
      throw new ReportError("函数is_empty参数列表为空");
	}
	  
	Expression param = (Expression)paramList.get(0);
	// A null parameter, a non-list value and a non-empty list all give FALSE. Only a list of size
	// zero gives TRUE.
	if (param != null) {
	  Object value = param.calculate();
	  if (value instanceof List) {
        List list = (List)value;
        if (list.size() == 0) return Boolean.TRUE;
      }
	}
  
	return Boolean.FALSE;
  }
}
