/*
 * Returns the first parameter's value unless it is null, and otherwise the second parameter's
 * value. The second parameter is calculated only in that case.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

public class Nvl extends Function {

  public Nvl() {
  }

  public Object calculate() {
    if (paramList.size() < 2) {
      throw new ReportError("条件函数参数数目应为2");
    }
    
    Expression param1 = (Expression)paramList.get(0);
	if (param1 == null) {
      throw new ReportError("条件函数出现无效参数");
	}

	Object result1 = Variant2.getValue(param1.calculate());
	if (result1 != null) {
	  return result1;
	} else {
	  Expression param2 = (Expression)paramList.get(1);
	  // A null second parameter gives null. Both results pass through Variant2.getValue.
	  if (param2 == null) return null;
	  return Variant2.getValue(param2.calculate());
	}
  }
}
