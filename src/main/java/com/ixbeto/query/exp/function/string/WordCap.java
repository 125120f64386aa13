/*
 * Capitalises the first letter of each word in a string argument, where words are separated by
 * characters that Character.isSpaceChar accepts. All other characters, including the rest of each
 * word, are copied unchanged.
 */
package com.ixbeto.query.exp.function.string;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Function;
import com.ixbeto.query.exp.Variant2;

/* 描述：	将字符串每个单词的首字符大写 */
public class WordCap extends Function
{
	public Object calculate()
	{
		if (this.paramList.size() == 0) {
			throw new ReportError( "word_cap函数参数为空" );
		}

		Expression param1 = (Expression) this.paramList.get(0);
		Object result1 = Variant2.getValue( param1.calculate() );

		if ( result1 == null ) {
			return null;
		}
		if ( !(result1 instanceof String) ) {
			throw new ReportError("word_cap函数参数1应为字符串");
		}

		String str = (String) result1;

		// space starts as true, so the first letter of the string is capitalised.
		boolean space = true;
		int len = str.length();
		StringBuffer sb = new StringBuffer( len );
		for (int i = 0; i < len; i++) {
			char c = str.charAt( i );

			if (Character.isSpaceChar( c )) {
				space = true;
			} else {
				// The flag is cleared only when a letter is capitalised, so leading digits or
				// punctuation keep it set. For example, "1st place" gives "1St Place".
				if (Character.isLetter( c ) && space) {
					c = Character.toUpperCase( c );
					space = false;
				}
			}
			sb.append( c );
		}

	  	return sb.toString();
	}
}
