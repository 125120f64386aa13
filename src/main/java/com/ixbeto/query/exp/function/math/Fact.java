package com.ixbeto.query.exp.function.math;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/**
 * 阶乘函数
 *
 */

 public class Fact extends Function {
 public Object calculate() {
   if (paramList.size() == 0) {
     //fact函数参数为空
     throw new ReportError("fact\u51fd\u6570\u53c2\u6570\u4e3a\u7a7a");
   }

   Expression value = (Expression) paramList.get(0);
   Object obj = Variant2.getValue(value.calculate());
   if (obj == null) {
     return null;
   }
   if (Variant2.isNumber(obj)) {
     // The argument is converted to int first, and the factorial is then computed as a long,
     // which holds none above 20!.
     int n = Variant2.intValue(obj);
     if (n > 20) {
       //fact函数参数应不大于20
       throw new ReportError("fact\u51fd\u6570\u53c2\u6570\u5e94\u4e0d\u5927\u4e8e20");
     }
     return new Long(factorial(n));
   }
   else {
     //fact函数参数1应为数字
     throw new ReportError("fact\u51fd\u6570\u53c2\u65701\u5e94\u4e3a\u6570\u5b57");
   }
 }

 /**
  * Values of 1 or less, including 0 and negatives, give 1. For example, 5 recurses to 5*4*3*2*1 =
  * 120.
  */
 private static long factorial(int pi) {
   if (pi <= 1) {
     return (long) 1;
   }
   else {
     return (pi) * factorial(pi - 1);
   }
 }

}
