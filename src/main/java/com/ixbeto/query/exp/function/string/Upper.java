/*
 * Returns the upper-case form of a string argument; null passes through, and any other non-string
 * value raises a ReportError.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：	取字符串的大写形式 */
public class Upper extends Function
{
	public Object calculate()
	{
		if (this.paramList.size() == 0) {
			throw new ReportError( "upper函数参数为空" );
		}

		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );

		if ( result1 == null ) {
			return null;
		}
		if ( !(result1 instanceof String) ) {
			throw new ReportError("upper函数参数1应为字符串");
		}

		String str = (String) result1;

	  	// toUpperCase without a Locale uses the JVM's default locale, and it can lengthen the
	  	// string: for example, "ß" becomes "SS".
	  	return str.toUpperCase();
	}
}
