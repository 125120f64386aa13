/*
 * Shifts a date, or a string converted by Variant2.parseDate, by a number of days given by the
 * numeric second argument, and returns a new Date. A null in either argument returns null, and a
 * non-date value or non-numeric offset raises ReportError.
 */
package com.ixbeto.query.exp.function.datetime;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.util.Date;

public class RelativeDate extends Function {

  public Object calculate() {
    if (paramList.size() < 2) {
      throw new ReportError("relative_date函数参数数目应为2");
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

    if (result1 instanceof Date && Variant2.isNumber(result2)) {
      long t1 = ((Date) result1).getTime();
      // Days become milliseconds here. For example, 2 adds 2 × 86,400,000 = 172,800,000 ms, and -1
      // moves the date back 86,400,000 ms.
      long t2 = 24L * 3600L * 1000L * Variant2.longValue(result2);
      return new Date( t1 + t2 );
    } else {
      throw new ReportError("relative_date函数参数类型不正确");
    }

  }
}
