/*
 * Returns the length of a string argument as an Integer obtained from ObjectCache, or null when
 * the argument evaluates to null.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ObjectCache;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：		求字符串长度 */
public class Len extends Function
{
	public Object calculate()
	{
		if (this.paramList.size() == 0) {
			throw new ReportError( "len函数参数为空" );
		}
				
		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );
		
		if ( result1 == null ) {
			return null;
		}
		if ( !(result1 instanceof String) ) {
			throw new ReportError("len函数参数1应为字符串");
		}
		
		// The length counts UTF-16 char units, so a character outside the Basic Multilingual Plane
		// counts as two.
		return ObjectCache.getInteger(((String) result1).length());
	}
}
