/*
 * Tests whether a string matches a pattern string through StringUtils.matches; an optional third
 * Boolean argument turns on case-insensitive matching. A null in either of the first two arguments
 * makes the result FALSE rather than null.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.base.util.StringUtils;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：	判断字符串是否与格式串匹配
*/

public class Like2 extends Function
{
	public Object calculate()
	{
		if (paramList.size() < 2) {
			throw new ReportError("like2函数参数数目至少为2");	
		}

		Expression param1 = (Expression) paramList.get(0);
		Object o1 = Variant2.getValue( param1.calculate() );
		if (o1 == null) {
			// Returning here means the pattern argument is never evaluated when the subject string
			// is null.
			return Boolean.FALSE;
		}
		if (!(o1 instanceof String)) {
			throw new ReportError("like2函数的第一个参数应为字符串");
		}

		Expression param2 = (Expression) paramList.get(1);
		Object o2 = Variant2.getValue( param2.calculate() );
		if (o2 == null) {
			return Boolean.FALSE;
		}
		if (!(o2 instanceof String)) {
			throw new ReportError("like2函数的第二个参数应为格式串");
		}

		boolean ignoreCase = false;

		// The third argument is optional. A null list entry keeps the default case-sensitive
		// match, but an argument that is present must evaluate to a Boolean, so a null value from
		// it raises an error.
		if (paramList.size() >= 3) {
			Expression param3 = (Expression) paramList.get(2);
			if ( param3 != null ) {
				Object o3 = Variant2.getValue( param3.calculate() );
				if (!(o3 instanceof Boolean)) {
					throw new ReportError("like2函数的第三个参数应为布尔值");
				}
				ignoreCase = ((Boolean)o3).booleanValue();
			}
		}

		// The result is always one of the two shared Boolean constants, never null, once the
		// checks above pass.
		if (StringUtils.matches((String)o1, (String)o2, ignoreCase)) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
}
