/*
 * Parses a string argument into a time value with DateTool.parseTime and returns null unchanged.
 * Only the first parameter is read. A ParseException becomes a ReportError that carries only its
 * message, and a non-string argument raises ReportError.
 */
package com.ixbeto.query.exp.function.datetime;

import com.ixbeto.base.util.DateTool;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.text.ParseException;

public class ToTime extends Function {

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("time函数参数列表为空");
    }

    Expression param1 = (Expression) paramList.get(0);
    Object result1 = Variant2.getValue(param1.calculate());

    if (result1 == null) {
      return result1;
    }

    if (result1 instanceof String) {
      try {
        return DateTool.parseTime((String)result1);
      } catch (ParseException exc) {
        throw new ReportError("time函数执行异常:" + exc.getMessage());
      }
    } else {
      throw new ReportError("time函数参数应该为字符串");
    }
  }


}
