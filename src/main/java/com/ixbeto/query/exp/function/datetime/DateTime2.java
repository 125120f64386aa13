/*
 * Parses the first argument as a date, using the second argument as a pattern that may be a string
 * or a ready DateFormat. When the pattern is constant, optimize replaces the second parameter's
 * root node with a Constant that holds a prebuilt SimpleDateFormat. From then on calculate takes
 * its DateFormat branch instead of building a formatter on every call.
 */
package com.ixbeto.query.exp.function.datetime;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Constant;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTime2 extends Function {

  public Object calculate() {
    if (paramList.size() < 2) {
      throw new ReportError("datetime2函数参数数目应为2");
    }

    Expression param1 = (Expression) paramList.get(0);
    Object result1 = Variant2.getValue(param1.calculate());
    Expression param2 = (Expression) paramList.get(1);
    Object result2 = Variant2.getValue(param2.calculate());

    if (result1 == null || result2 == null) {
      return null;
    }

    if (result1 instanceof String) {
      DateFormat df = null;
      // A String pattern builds a new SimpleDateFormat on each call. A DateFormat here is the one
      // that optimize placed in the second parameter.
      if (result2 instanceof String) {
        df = new SimpleDateFormat((String) result2);
      } else {
        if (result2 instanceof DateFormat) {
          df = (DateFormat) result2;
        } else {
          throw new ReportError("datetime2函数参数2应为字符串");
        }
      }
      try {
        return df.parse((String) result1);
      } catch (ParseException exc) {
        throw new ReportError("datetime2函数执行异常:" + exc.getMessage());
      }
    } else {
      throw new ReportError("datetime2函数参数1应该为字符串");
    }
  }

  // datetime2函数的参2可以传SimpleDateFormat做优化
  protected Node optimize() {
    // When the whole call can be folded, calculate runs once here and its result becomes a
    // Constant, so the pattern rewrite below is skipped.
    if (canOptimized()) {
      return new Constant(calculate());
    }

    if (paramList.size() < 2) {
      throw new ReportError("datetime2函数参数数目应为2");
    }
    Expression param2 = (Expression) paramList.get(1);
    if (param2.canOptimized()) {
      // 函数格式必需在初始化时就能够进行合法性验证
      Object result2 = Variant2.getValue(param2.calculate());
      if (result2 instanceof String) {
        DateFormat df = new SimpleDateFormat((String) result2);
        param2.setRootNode(new Constant(df));
      } else {
        throw new ReportError("datetime2函数参数2应为字符串");
      }
    }
    return this;
  }

}
