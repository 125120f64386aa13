/*
 * Builds a string by repeating the first argument's string the number of times given by the second
 * argument. The string argument is evaluated and checked before the count, so a null string
 * returns null without the count ever being evaluated.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：	返回由字符串重复指定次数组成的字符串 */
public class Fill extends Function
{
	public Object calculate()
	{
		// Only a lower bound on the argument count is enforced; any arguments after the second are
		// ignored.
		if (this.paramList.size() < 2) {
			throw new ReportError( "fill函数参数数目应为2" );
		}
		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );

		if ( result1 == null ) {
			return null;
		}
		if ( !(result1 instanceof String) ) {
			throw new ReportError("fill函数参数1应为字符串");
		}
		
		Expression param2 = (Expression) this.paramList.get( 1 );
		Object result2 = Variant2.getValue( param2.calculate() );
		if (!Variant2.isNumber( result2 )) {
			throw new ReportError("fill函数参数2应为数字");
		}
		int n = Variant2.intValue( result2 );
		if (n < 0) {
			throw new ReportError("fill函数参数2应大于或等于0");			
		}
		
		String str = (String) result1;
		int len = str.length();
		// The capacity is the exact final length, so the buffer never grows. For example, "ab"
		// with n = 3 reserves 6 chars and yields "ababab", while n = 0 yields the empty string.
		StringBuffer sb = new StringBuffer(n * len);
		for (int i = 0; i < n; i++) {
			sb.append(str);
		}
		return sb.toString();
	}
}
