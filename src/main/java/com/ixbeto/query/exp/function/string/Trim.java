/*
 * Removes leading and trailing whitespace from a string argument with String.trim; null passes
 * through, and any other non-string value raises a ReportError.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：		去除字符串两边空白字符 */
public class Trim extends Function
{
	public Object calculate()
	{
		if (this.paramList.size() == 0) {
			throw new ReportError( "trim函数参数为空" );
		}
				
		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );
		
		if ( result1 == null ) {
			return null;
		}
		if ( !(result1 instanceof String) ) {
			throw new ReportError("trim函数参数1应为字符串");
		}

		String str = (String) result1;
	  	// String.trim strips every char up to U+0020, including tabs and line breaks. That set
	  	// differs from LeftTrim and RightTrim, which use isSpaceChar, so a non-breaking space
	  	// (U+00A0) survives here.
	  	return str.trim();
	}
}
