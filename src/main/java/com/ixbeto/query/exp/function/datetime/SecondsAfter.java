/*
 * Counts whole seconds from the first date to the second. Each argument may be a Date or a string
 * converted by Variant2.parseDate. A null in either argument returns null, and other types raise
 * ReportError.
 */
package com.ixbeto.query.exp.function.datetime;

import com.ixbeto.base.util.ObjectCache;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.Date;

public class SecondsAfter extends Function {

  public Object calculate() {
    if (paramList.size() < 2) {
      throw new ReportError("seconds_after函数参数数目应为2");
    }

    Expression param1 = (Expression) paramList.get(0);
    Expression param2 = (Expression) paramList.get(1);
    Object result1 = Variant2.getValue(param1.calculate());
    Object result2 = Variant2.getValue(param2.calculate());

    if (result1 == null || result2 == null) {
      return null;
    }

    if (result1 instanceof String) {
      result1 = Variant2.parseDate((String)result1);
    }
    if (result2 instanceof String) {
      result2 = Variant2.parseDate((String)result2);
    }

    if (result1 instanceof Date && result2 instanceof Date) {
      long t1 = ((Date) result1).getTime();
      long t2 = ((Date) result2).getTime();
      // Integer division truncates toward zero. For example, a second date 2,500 ms after the
      // first gives 2, and with the dates reversed the result is -2.
      return ObjectCache.getInteger((int) ((t2 - t1) / 1000L));
    } else {
      throw new ReportError("seconds_after函数参数类型不正确");
    }

  }
}
