/*
 * Picks between two branch expressions using a condition. The first parameter must yield a
 * Boolean, and any other type, null included, raises a ReportError.
 */
package com.ixbeto.query.exp.function;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

public class IfFun extends Function {

  public Object calculate() {
    if (paramList.size() < 3) {
      throw new ReportError("条件函数参数数目应为3");
    }
    
    Expression param1 = (Expression)paramList.get(0);
    if (param1 == null) {
      throw new ReportError("条件函数出现无效参数");
    }
    
    Object result1 = Variant2.getValue(param1.calculate());
    // Only the chosen branch is calculated, so the other branch's errors never occur. TRUE takes
    // the second parameter and FALSE takes the third.
    if (result1 instanceof Boolean) {
      if (result1.equals(Boolean.TRUE)) {
        Expression param2 = (Expression)paramList.get(1);
        if (param2 == null) {
          throw new ReportError("条件函数出现无效参数");
        }
        
        return param2.calculate();
      } else {
        Expression param3 = (Expression)paramList.get(2);
        if (param3 == null) {
          throw new ReportError("条件函数出现无效参数");
        }
        
        return param3.calculate();
      }
    } else {
      throw new ReportError("条件函数参数1应为布尔值");
    }
  }
}
