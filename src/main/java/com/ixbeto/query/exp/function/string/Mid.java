/*
 * Returns the substring of a string argument from a zero-based begin index up to, but not
 * including, an optional end index that defaults to the string length. A begin at or past the
 * length yields the empty string, an end past the length is clipped, and an end before begin
 * raises a ReportError.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：	取子串 */
public class Mid extends Function
{
	public static final String NAME = "mid", CLASS = "com.ixbeto.query.exp.function.string.Mid";

	public Object calculate()
	{
		if (this.paramList.size() < 2) {
			throw new ReportError( "mid函数参数数目应大于或等于2" );
		}

		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );

		if ( result1 == null ) {
			return null;
		}
		if ( !(result1 instanceof String) ) {
			throw new ReportError("mid函数参数1应为字符串");
		}

		Expression param2 = (Expression) this.paramList.get( 1 );
		Object result2 = Variant2.getValue( param2.calculate() );
		if (!Variant2.isNumber( result2 )) {
			throw new ReportError("mid函数参数2应为数字");
		}
		int begin = Variant2.intValue( result2 );
		if (begin < 0) {
			throw new ReportError("mid函数参数2应大于或等于0");
		}
		Expression param3 = null;
		Object result3 = null;
		// The end index is optional. When it is present it must pass the number check; otherwise
		// result3 stays null and the full length is used as the end.
		if ( this.paramList.size() > 2 ) {
			param3 = (Expression) this.paramList.get( 2 );
			result3 = Variant2.getValue( param3.calculate() );
			if (!Variant2.isNumber( result3 )) {
				throw new ReportError("mid函数参数3应为数字");
			}
		}

		String str = (String) result1;
		int end = str.length();
		if ( result3 != null ) {
			end = Variant2.intValue( result3 );
		}

		int len = str.length();
		// This is checked before end, so a begin that is too large never reaches substring. For
		// example, "hello" with begin 7 gives the empty string.
		if (begin >= len) {
			return "";
		}
		// For example, "hello" with begin 1 and end 10 gives "ello", and with begin 1 and end 3
		// gives "el".
		if (end > len) return str.substring( begin );
		// An end equal to begin passes this check and yields the empty string. A negative end
		// always fails, because begin is at least zero.
		if (end < begin) {
			throw new ReportError("mid函数参数不合法");
		} else {
			return str.substring( begin, end );
		}
	}
}
