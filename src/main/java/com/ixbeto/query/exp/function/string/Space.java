/*
 * Builds a string of n ordinary space characters, where n is the first argument evaluated as an
 * integer; a non-number or negative count raises a ReportError.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：	返回空格组成的字符串 */
public class Space extends Function
{
	public Object calculate()
	{
		if (this.paramList.size() == 0) {
			throw new ReportError( "space函数参数列表为空" );
		}
				
		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );
		// Unlike the string functions here, this has no null pass-through: the value goes straight
		// to the number check.
		if (!Variant2.isNumber( result1 )) {
			throw new ReportError("space函数参数1应为数字");
		}
		int n = Variant2.intValue( result1 );
		if ( n < 0 ) {
			throw new ReportError("space函数参数1应大于或等于0");
		}
		
		// The capacity equals the final length, and n = 0 gives the empty string.
		StringBuffer sb = new StringBuffer(n);
		for (int i = 0; i < n; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}
}
