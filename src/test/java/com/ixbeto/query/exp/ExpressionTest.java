/*
 * Tests Expression parsing and evaluation against an Env: operator priority and brackets,
 * comparisons and logic with in, to and like, Variant2's mixed-type number rules, and column
 * references over a data set whose current row is set from outside. It also checks that malformed
 * text fails when parsed. The calc helper parses and evaluates in one step against the shared env.
 */
package com.ixbeto.query.exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dataset.XRow;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

public class ExpressionTest {
  private Env env = new Env();

  private Object calc(String text) {
    // The constructor parses the text and throws ReportError on bad input; calculate then
    // evaluates it.
    return new Expression(env, text).calculate();
  }

  @Test
  public void arithmeticWithPrioritiesAndBrackets() {
    assertEquals(new Integer(7), calc("1+2*3"));
    assertEquals(new Integer(9), calc("(1 + 2) * 3"));
    // Subtraction groups from the left: (10-4)-3=3.
    assertEquals(new Integer(3), calc("10-4-3"));
    // The minus applies to 2 before the multiplication: -6+1=-5.
    assertEquals(new Integer(-5), calc("-2*3+1"));
    assertEquals(new Integer(-9), calc("-(1+2)*3"));
    assertEquals(new Integer(28), calc("2*((3+4)*2)"));
    assertEquals(new Integer(1), calc("7 % 3"));
    // Division of two integers gives a Double, 3.5, not a truncated 3.
    assertEquals(new Double(3.5), calc("7/2"));
    assertEquals(new Double(3.5), calc("1+2.5"));
    assertEquals("ab", calc("\"a\"+\"b\""));
    // the scalar stays on the left of each element
    assertEquals(Arrays.asList(new Object[] {"ab", "ac"}), calc("\"a\" + list(\"b\", \"c\")"));
  }

  @Test
  public void comparisonLogicInToLike() {
    // Equality compares numeric value across Integer and Double.
    assertEquals(Boolean.TRUE, calc("1 == 1.0"));
    assertEquals(Boolean.TRUE, calc("2 >= 2 && 3 <> 4 and 1 != 2 and 1 <= 1"));
    assertEquals(Boolean.FALSE, calc("\"b\" < \"a\" || 1 > 2"));
    // not binds tighter than and, and tighter than or
    assertEquals(Boolean.TRUE, calc("1>2 or 2>1 and not false"));
    assertEquals(Boolean.FALSE, calc("(1>2 or 2>1) and !true"));
    // the right side is left alone once the left one decides
    assertEquals(Boolean.FALSE, calc("false and 1/0 > 0"));
    assertEquals(Boolean.TRUE, calc("true or 1/0 > 0"));
    assertEquals(Boolean.TRUE, calc("2 in list(1, 2.0)"));
    assertEquals(Boolean.FALSE, calc("4 in (1 to 3)"));
    // The range comes back ascending even when written from high to low.
    assertEquals(Arrays.asList(new Object[] {new Integer(1), new Integer(2), new Integer(3)}),
        calc("3 to 1"));
    assertEquals(Boolean.TRUE, calc("\"abc\" like \"a*c\""));
    assertEquals(Boolean.FALSE, calc("\"abc\" like \"b*\""));
  }

  @Test
  public void mixedNumbersAndNulls() {
    // A BigDecimal and a Double compare equal by value, whatever the decimal's scale.
    assertEquals(0, Variant2.compare(new BigDecimal("2.50"), new Double(2.5)));
    assertTrue(Variant2.compare(new Long(3), new Integer(2)) > 0);
    assertTrue(Variant2.compare(null, new Integer(-1)) < 0);
    assertTrue(Variant2.equals(new Integer(1), new BigDecimal("1.0")));
    // A null operand counts as zero in add and subtract.
    assertEquals(new Integer(2), Variant2.add(null, new Integer(2)));
    assertEquals(new Integer(2), Variant2.subtract(new Integer(2), null));
    assertEquals(new Long(5), Variant2.add(new Integer(2), new Long(3)));
    // An int sum that overflows is widened to Long: 2147483647+1=2147483648.
    assertEquals(new Long(2147483648L), Variant2.add(new Integer(Integer.MAX_VALUE), new Integer(1)));
    assertEquals(new BigDecimal("3.5"), Variant2.add(new BigDecimal("1.5"), new Integer(2)));
  }

  @Test
  public void columnsAndMoveOverADataSet() {
    XDataSet ds = new XDataSet(3, 1);
    ds.setName("t");
    ds.setEnv(env);
    env.putXDataSet("t", ds);
    ds.addCol("amount");
    for (int i = 1; i <= 3; i++) {
      XRow row = new XRow(ds, i);
      row.setData(1, new Integer(i * 10));
      ds.addXRow(row);
    }
    // Bare column names resolve against the current data set, and the parameter "Rate" is found by
    // the lower-case name "rate".
    env.setCurrentXDS(ds);
    env.putParam("Rate", new Integer(2));
    // Row 2 is current, so AMOUNT is 20 and 20*2=40.
    ds.absolute(2);
    assertEquals(new Integer(40), calc("AMOUNT * rate"));
    assertEquals(new Integer(2), calc("row"));
    assertEquals(new Integer(20), calc("t.amount"));
    // amount[n] reads n-1 rows on, then this row is current again for what follows
    assertEquals(new Integer(50), calc("amount[2] + amount"));
    assertEquals(new Integer(10), calc("amount[0]"));
    assertEquals(2, ds.getRowNum());
    // a row outside the data set reads as null
    ds.absolute(1);
    // At row 1, amount[0] points at row 0, outside the set, so it is null and 10-null gives 10.
    assertEquals(new Integer(10), calc("amount - amount[0]"));
    assertEquals(1, ds.getRowNum());
  }

  @Test
  public void malformedTextGivesReportError() {
    // Each string breaks the syntax differently: an operand, bracket or quote is missing or extra,
    // a name or function is unknown, or there is a lone '=' or an unknown symbol.
    String[] bad = {"1 +", "(1 + 2", "1 + 2)", "1 2", "* 3", "\"abc", "nosuch", "nofun(1)",
        "abs(1", "1, 2", "1 = 1", "3 $ 4", "()", "2 (3)"};
    for (int i = 0; i < bad.length; i++) {
      try {
        new Expression(env, bad[i]);
        fail(bad[i]);
      }
      catch (ReportError e) {
        // The error message must quote the offending text.
        assertTrue(e.getMessage(), e.getMessage().indexOf(bad[i]) >= 0);
      }
    }
  }
}
