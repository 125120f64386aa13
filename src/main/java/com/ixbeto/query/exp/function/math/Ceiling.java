/*
 * Rounds a numeric first argument upward and returns a Double, either to a whole number or, when a
 * second argument is present, to that many decimal places. A null first or second value yields
 * null. An empty argument list, a non-number first value or a non-Integer second value raises
 * ReportError. Arguments past the second are never evaluated.
 */
package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

import java.math.BigDecimal;

/**
 * 进一取整函数
 *
 */

 public  class Ceiling extends Function {
 public Object calculate() {
   int size = paramList.size();
   if (size == 0) {
     //ceil函数参数为空
     throw new ReportError("ceil\u51fd\u6570\u53c2\u6570\u4e3a\u7a7a");
   }

   Expression value = (Expression) paramList.get(0);
   Object obj = Variant2.getValue(value.calculate());
   if (obj == null) {
     return null;
   }
   if (Variant2.isNumber(obj)) {
     if (size == 1) {
       // With one argument the ceiling is taken on the double directly, so ceil(-1.2) gives -1.0,
       // not -2.0.
       return new Double(Math.ceil(Variant2.doubleValue(obj)));
     }
     else {
       value = (Expression) paramList.get(1);
       Object extraObj = Variant2.getValue(value.calculate());
       if (extraObj == null) {
         return null;
       }
       // Only an Integer instance counts as a digit count, so a Long or a whole Double falls to
       // the error branch.
       if (extraObj instanceof Integer) {
         double pow = Math.pow(10, ( (Integer) extraObj).intValue());
         // The decimal value is scaled, ceiled, then unscaled: ceil(1.231, 2) turns 123.1 into 124, which
         // gives 1.24.
         return new Double(Math.ceil(BigDecimal.valueOf(Variant2.doubleValue(obj))
             .movePointRight(( (Integer) extraObj).intValue()).doubleValue()) / pow);
       }
       else {
         //ceil函数参数2应该为整数
         throw new ReportError("ceil\u51fd\u6570\u53c2\u65702\u5e94\u8be5\u4e3a\u6574\u6570");
       }
     }
   }
   else {
     //ceil函数参数1应为数字
     throw new ReportError("ceil\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
   }
 }

}
