/*
 * Tests whether an entire string matches a regular expression, taking the pattern either as a
 * string compiled on each call or as an already compiled Pattern. optimize replaces a constant
 * pattern argument with a Constant holding the compiled Pattern, so later calculate calls take the
 * Pattern branch. When the case flag is also constant, optimize folds the flag into the Pattern
 * and drops the third argument, which calculate does not read on that branch.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Constant;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* 描述：	判断字符串是否和正则表达式相匹配
*/
public class Match extends Function
{
	public Object calculate()
	{
		int size = paramList.size();
		if (size < 2) {
			throw new ReportError("match函数参数数目至少为2");
		}
		
		Expression param1 = (Expression) paramList.get(0);
		Object o1 = Variant2.getValue( param1.calculate() );
		if (o1 == null) {
			return Boolean.FALSE;
		}
		if (!(o1 instanceof String)) {
			throw new ReportError("match函数的第一个参数应为字符串");
		}

		Expression param2 = (Expression) paramList.get(1);
		Object o2 = Variant2.getValue( param2.calculate() );
		if (o2 == null) {
			return Boolean.FALSE;
		}

		// A Pattern reaches this point only after optimize has rewritten the argument. Its flags
		// were fixed when it was compiled, so a third argument is not evaluated on this branch.
		Pattern p = null;
		if (o2 instanceof Pattern) {
			p = (Pattern)o2;
		} else if (o2 instanceof String){
			int flag = 0;
			if ( size >= 3 ) {
				Expression param3 = (Expression) paramList.get(2);
				if ( param3 != null ) {
					Object o3 = Variant2.getValue( param3.calculate() );
					if (!(o3 instanceof Boolean)) {
						throw new ReportError("match函数的第三个参数应为布尔值");
					}
					if (((Boolean)o3).booleanValue()) {
						// The += acts as a bitwise OR here, because flag starts at zero and this
						// is the only bit added.
						flag += Pattern.CASE_INSENSITIVE;
					}
				}
			}	
			p = Pattern.compile((String)o2, flag);
		} else {
			throw new ReportError("match函数的第二个参数应为格式串");
		}
		

		// matches() requires the whole string to match, not a part of it. For example, subject
		// "abc" with pattern "b" gives false, while ".b." gives true.
		Matcher m = p.matcher((String)o1);
		if (m.matches()) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}
	
	/* 格式串为常量时预先编译为正则表达式 */
	protected Node optimize() {
		if ( canOptimized() ) {
			return new Constant(calculate());
		}
		
		int size = 0;
		if ( paramList != null && (size = paramList.size()) >= 2 ) {
			Expression param2 = (Expression)paramList.get(1);
			// With exactly two arguments and a constant pattern, the pattern is compiled with no
			// flags, which is what calculate does when there is no third argument.
			if (size == 2 && param2.canOptimized()) {
				Object o2 = Variant2.getValue( param2.calculate() );
				if ( !(o2 instanceof String)) {
					throw new ReportError("match函数的第二个参数应为格式串");
				}
				Pattern p = Pattern.compile((String)o2);
				param2.setRootNode(new Constant(p));
			} else if (size >= 3) {
				Expression param3 = (Expression) paramList.get(2);
				if ( param2.canOptimized() && param3 != null && param3.canOptimized() ) {
					int flag = 0;
					Object o2 = Variant2.getValue( param2.calculate() );
					if ( !(o2 instanceof String)) {
						throw new ReportError("match函数的第二个参数应为格式串");
					}
					
					Object o3 = Variant2.getValue( param3.calculate() );
					if (!(o3 instanceof Boolean)) {
						throw new ReportError("match函数的第三个参数应为布尔值");
					}
					if (((Boolean)o3).booleanValue()) {
						flag += Pattern.CASE_INSENSITIVE;
					}
					Pattern p = Pattern.compile((String)o2, flag);
					// The flag is now part of the compiled Pattern, so the third argument is
					// removed from the list before the pattern argument's root node is replaced.
					paramList.remove( 2 );
					param2.setRootNode(new Constant(p));
				}
			}
		}
		// Returns this node; its pattern argument may have been rewritten in place.
		return this;
	}
}
