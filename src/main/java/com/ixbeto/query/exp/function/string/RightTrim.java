/*
 * Strips the trailing characters for which Character.isSpaceChar is true from a string argument,
 * and returns null for a null argument.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：		去除字符串后面空白字符 */
public class RightTrim extends Function
{
	public Object calculate()
	{
		if (this.paramList.size() == 0) {
			throw new ReportError( "right_trim函数参数为空" );
		}
				
		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );
		
		if ( result1 == null ) {
			return null;
		}
		if ( !(result1 instanceof String) ) {
			throw new ReportError("right_trim函数参数1应为字符串");
		}

		String str = (String) result1;
		
		// Scanning backwards leaves i at the last non-space index, or at -1 when the string is
		// empty or all spaces; e.g. " ab  " stops at 2 and gives " ab". Tabs and line breaks are
		// not space separators, so they are kept.
		int i = 0;
		for (i = str.length() - 1;i >= 0;i--) {
			if (!Character.isSpaceChar( str.charAt( i ) )) break;
		}
		if (i < 0) return "";
		else return str.substring( 0, i + 1 );
	}
}
