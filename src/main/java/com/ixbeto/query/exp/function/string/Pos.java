/*
 * Finds the zero-based position of a substring within a string, optionally starting the search at
 * a given index, and returns it as an Integer from ObjectCache. A null string or substring yields
 * null, as does a start index at or past the string length. A substring that is not found yields
 * -1.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ObjectCache;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：	取子串位置 */

public class Pos extends Function
{
	public Object calculate()
	{
		if (this.paramList.size() < 2) {
			throw new ReportError( "pos函数参数数目应大于或等于2" );
		}

		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );

		if ( result1 == null ) return null;
		if ( !(result1 instanceof String) ) {
			throw new ReportError( "pos函数参数1应为字符串" );
		}

		Expression param2 = (Expression) this.paramList.get( 1 );
		Object result2 = Variant2.getValue( param2.calculate() );

		if ( result2 == null ) return null;
		if ( !(result2 instanceof String) ) {
			throw new ReportError("pos函数参数2应为字符串");
		}

		Expression param3 = null;
		Object result3 = null;
		if ( this.paramList.size() > 2 ) {
			param3 = (Expression) this.paramList.get( 2 );
			result3 = Variant2.getValue( param3.calculate() );
			if (!Variant2.isNumber( result3 )) {
				throw new ReportError("pos函数参数3应为数字");
			}
		}

		// Without a third argument, the search starts at index 0.
		int begin = 0;
		if ( result3 != null ) {
			begin = Variant2.intValue( result3 );
		}

		String str1 = (String) result1;
		String str2 = (String) result2;
		// This check returns null even for an empty substring, where indexOf would otherwise
		// report a position. For example, "abc" with start 3 gives null.
		if (begin >= str1.length()) {
			return null;
		}

		// indexOf treats a negative start as zero. For example, "abcabc" searched for "c" from
		// start 3 gives 5, and from start -2 gives 2.
		return ObjectCache.getInteger(str1.indexOf( str2, begin ));
	}
}
