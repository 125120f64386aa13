package com.ixbeto.query.exp.function.convert;

import com.ixbeto.base.util.DateTool;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.sql.Time;
import java.text.ParseException;

/**
 * True for a time value or a string that time() can parse; null and any other value give false.
 */
public class IsTime extends Function {

  public Object calculate() {
    if (paramList.size() == 0) {
      throw new ReportError("istime函数参数为空");
    }

    Expression param1 = (Expression) paramList.get(0);
    Object result1 = Variant2.getValue(param1.calculate());

    if (result1 instanceof Time) {
      return Boolean.TRUE;
    }
    if (result1 instanceof String) {
      try {
        DateTool.parseTime((String) result1);
        return Boolean.TRUE;
      } catch (ParseException exc) {
        return Boolean.FALSE;
      }
    }
    return Boolean.FALSE;
  }

}
