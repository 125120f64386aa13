/*
 * Wraps in an Integer whatever Variant2.compare reports for the numeric first argument against the
 * Integer zero, so the argument's sign decides the result. A null value returns null, and an empty
 * list or a non-number raises ReportError.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

public class Sign extends Function {
  public Object calculate() {
    if (paramList.size() == 0) {
      //sign函数参数为空
      throw new ReportError("sign\u51fd\u6570\u53c2\u6570\u4e3a\u7a7a");
    }

    Expression value = (Expression) paramList.get(0);
    Object obj = Variant2.getValue(value.calculate());
    if (obj == null) {
      return null;
    }
    if (Variant2.isNumber(obj)) {
      return new Integer(Variant2.compare(obj,new Integer(0)));
    }
    else {
      //sign函数参数1应为数字
      throw new ReportError("sign\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
    }
  }

}
