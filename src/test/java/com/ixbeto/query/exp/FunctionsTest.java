/*
 * Evaluates expression text through Expression against one Env and compares the results, for the
 * built-in functions and for offset in a calculated column. It also checks that every name
 * registered in FunctionLib yields a function object. JUnit makes a new instance, and so a new
 * Env, for each test method.
 */
package com.ixbeto.query.exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dataset.XRow;

import java.util.Iterator;

import org.junit.Test;

public class FunctionsTest {
  private Env env = new Env();

  private Object calc(String text) {
    return new Expression(env, text).calculate();
  }

  /**
   * Turns whatever numeric type a function returns into a double, so the check need not know the
   * boxed class; a result that is not a number fails with ClassCastException.
   */
  private double num(String text) {
    return ((Number) calc(text)).doubleValue();
  }

  @Test
  public void functionsOfEachGroup() {
    // string
    assertEquals("AB-cd", calc("upper(\"ab\") + \"-\" + lower(\"CD\")"));
    assertEquals("12", calc("str(12)"));
    // math
    assertEquals(3.14, num("round(3.14159, 2)"), 1e-9);
    // digits scale the decimal value, not its binary double
    assertEquals(1.1, num("ceil(1.1, 2)"), 0);
    assertEquals(0.29, num("floor(0.29, 2)"), 0);
    assertEquals(1.01, num("round(1.005, 2)"), 0);
    assertEquals(3, num("int(log10(1000))"), 0);
    // 20! is 2432902008176640000, under Long.MAX_VALUE (about 9.22e18), while 21! is about 5.1e19,
    // so it must raise ReportError instead of wrapping round.
    assertEquals(new Long(2432902008176640000L), calc("fact(20)"));
    try {
      calc("fact(21)");
      fail("21! is past a long");
    } catch (ReportError e) {
    }
    double r = num("rand(10)");
    assertTrue(r >= 0 && r < 10);
    // date
    assertEquals(2024, num("year(date(\"2024-03-05\"))"), 0);
    // convert
    assertEquals(new Integer(12), calc("integer(\"12\")"));
    assertEquals(new Long(7), calc("long(7.9)"));
    assertEquals(new Double(2), calc("double(2)"));
    assertEquals(new Integer(65), calc("asc(\"A\")"));
    assertEquals("B", calc("char(66)"));
    assertEquals(Boolean.TRUE, calc("isnumber(\"1.5\")"));
    assertEquals(Boolean.FALSE, calc("isnumber(\"x\")"));
    assertEquals(Boolean.FALSE, calc("isdate(\"abc\")"));
    assertEquals(Boolean.TRUE, calc("isdate(\"2024-03-05\")"));
    assertEquals(Boolean.TRUE, calc("istime(\"10:20:30\")"));
    // list: nulls count for nothing
    assertEquals(6, num("sum(1 to 3)"), 0);
    // The null is not counted: (1 + 2) / 2 = 1.5, where counting it would give 1.
    assertEquals(1.5, num("avg(list(1, null, 2))"), 0);
    assertEquals(1, num("min(list(3, null, 1))"), 0);
    assertEquals(Boolean.FALSE, calc("is_empty(list(1))"));
    // if / case / nvl
    assertEquals("b", calc("case(2, 1, \"a\", 2.0, \"b\", \"z\")"));
    assertEquals("z", calc("case(5, 1, \"a\", \"z\")"));
    assertNull(calc("case(5, 1, \"a\")"));
    assertEquals("y", calc("if(nvl(null, 1) == 1, \"y\", \"n\")"));
    // an empty argument is left out when folding, with the other arguments folded or not
    Expression e = new Expression(env, "nvl(null, 2, )");
    e.optimize();
    assertEquals(new Integer(2), e.calculate());
    e = new Expression(env, "nvl(rand(1) + 1, , 3)");
    e.optimize();
    // rand(1) lies in [0, 1), so the first argument gives a value from 1 up to 2.
    assertTrue(((Number) e.calculate()).doubleValue() >= 1);
  }

  /** offset reads another row and puts the current row back: amount after it is this row's */
  @Test
  public void offsetRestoresCurrentRow() {
    XDataSet xds = new XDataSet(3, 1);
    xds.setEnv(env);
    xds.addCol("amount");
    for (int i = 1; i <= 3; i++) {
      XRow row = new XRow(xds, i);
      row.setData(1, new Integer(i));
      xds.addXRow(row);
    }
    // Row 1 reads amount 2 from row 2 and gives 2 * 10 + 1 = 21. Row 3 has no next row, so nvl
    // turns the null into 0 and gives 3. Had offset left the set on the other row, row 1 would
    // give 22.
    xds.addCalcCol("x", "nvl(offset(amount, 1), 0) * 10 + amount");
    assertEquals(21, ((Number) xds.getData(1, 2)).intValue());
    assertEquals(32, ((Number) xds.getData(2, 2)).intValue());
    assertEquals(3, ((Number) xds.getData(3, 2)).intValue());
  }

  @Test
  public void everyRegisteredFunctionCanBeMade() {
    assertTrue(FunctionLib.isFunName("is_empty"));
    // Each value of the two maps is passed as a String to the matching factory, and a null from
    // either fails the test.
    Iterator it = FunctionLib.tFunMap.values().iterator();
    while (it.hasNext()) {
      assertNotNull(FunctionLib.newFunction((String) it.next(), env));
    }
    it = FunctionLib.tDSFunMap.values().iterator();
    while (it.hasNext()) {
      assertNotNull(FunctionLib.newDSFunction((String) it.next(), env, null));
    }
  }
}
