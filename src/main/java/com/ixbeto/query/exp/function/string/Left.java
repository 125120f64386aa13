/*
 * Returns the first n characters of a string argument, where n is the second argument. A null
 * string yields null before the count is evaluated, and a non-number or negative count raises a
 * ReportError.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：	取字符串左边若干个字符 */
public class Left extends Function
{
	public Object calculate()
	{
		// Only a minimum of two arguments is enforced; any extra arguments are ignored.
		if (this.paramList.size() < 2) {
			throw new ReportError( "left函数参数数目应为2" );
		}

		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );

		if ( result1 == null ) {
			return null;
		}
		if ( !(result1 instanceof String) ) {
			throw new ReportError("left函数参数1应为字符串");
		}

		Expression param2 = (Expression) this.paramList.get( 1 );
		Object result2 = Variant2.getValue( param2.calculate() );
		if (!Variant2.isNumber( result2 )) {
			throw new ReportError("left函数参数2应为数字");
		}
		int n = Variant2.intValue( result2 );
		if (n < 0) {
			throw new ReportError("left函数参数2应大于或等于0");			
		}

		String str = (String) result1;
		// A count longer than the string returns the original string object unchanged. For
		// example, "abc" with 5 gives "abc", with 2 gives "ab", and with 0 gives the empty string.
		if ( n > str.length() ) {
			return result1;
		} else {
			return str.substring( 0, n );
		}
	}
}
