/*
 * Strips the leading characters for which Character.isSpaceChar is true from a string argument,
 * and returns null for a null argument.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：		去除字符串前面空白字符 */
public class LeftTrim extends Function
{
	public Object calculate()
	{
		if (this.paramList.size() == 0) {
			throw new ReportError( "left_trim函数参数为空" );
		}
				
		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );
		
		if ( result1 == null ) {
			return null;
		}
		if ( !(result1 instanceof String) ) {
			throw new ReportError("left_trim函数参数1应为字符串");
		}

		String str = (String) result1;
		
		// The loop leaves i at the first non-space index, or at the length when every character is
		// a space; e.g. "  ab " gives "ab ". Tabs and line breaks stay, because isSpaceChar only
		// accepts Unicode space separators.
		int i = 0;
		for (i = 0;i < str.length();i++) {
			if (!Character.isSpaceChar( str.charAt( i ) )) break;
		}
		if (i >= str.length()) return "";
		else return str.substring( i );
	}
}
