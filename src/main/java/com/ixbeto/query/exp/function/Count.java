/*
 * Counts the values one expression yields. A list counts as its size, and any other value, null
 * included, counts as one.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ObjectCache;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

public class Count extends Function {
  public Count() {}

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("count函数参数列表为空");
    }
    
    Expression param1 = (Expression)paramList.get(0);
    if (param1 == null) {
      throw new ReportError("count函数出现无效参数");
    }
    
	// The result goes through Variant2.getValue before the List test. A three-element list gives
	// 3, and a single number gives 1.
	Object result1 = Variant2.getValue(param1.calculate());
	if (result1 instanceof List) {
      List list = (List)result1;
      return ObjectCache.getInteger(list.size());
	} else {
      return ObjectCache.getInteger(1);
	}
  }

  /**
   * Calls calculate again to render the count.
   */
  public String getExp() {
    return calculate().toString();
  }
}
