/*
 * Exercises XDataSet operations on small sets built in memory: sort, inserted calculated columns,
 * filter, group, the four joins, union, diff and integral. The table helper builds and registers a
 * set, and col renders one column as comma-separated text for compact assertions. JUnit creates a
 * new instance for each test, so each test starts with its own Env, and sets registered under
 * their names in it can be referred to from expressions such as "b.id".
 */
package com.ixbeto.query.dataset;

import static org.junit.Assert.assertEquals;

import com.ixbeto.query.exp.Env;

import java.math.BigDecimal;

import org.junit.Test;

public class XDataSetTest {
  private Env env = new Env();

  /**
   * Rows are numbered from 1 and each XRow gets its number before it is added. Registering the set
   * in env lets expressions name it.
   */
  private XDataSet table(String name, String cols, Object[][] data) {
    String[] names = cols.split(",");
    XDataSet ds = new XDataSet(data.length, names.length);
    ds.setName(name);
    ds.setEnv(env);
    env.putXDataSet(name, ds);
    for (int j = 0; j < names.length; j++) {
      ds.addCol(names[j]);
    }
    for (int i = 0; i < data.length; i++) {
      XRow row = new XRow(ds, i + 1);
      for (int j = 0; j < names.length; j++) {
        row.setData(j + 1, data[i][j]);
      }
      ds.addXRow(row);
    }
    return ds;
  }

  // a column's values, row by row
  private String col(XDataSet ds, String col) {
    StringBuffer sb = new StringBuffer();
    for (int i = 1; i <= ds.getRowCount(); i++) {
      sb.append(i > 1 ? "," : "").append(ds.getRow(i).getData(col));
    }
    return sb.toString();
  }

  private XDataSet sales() {
    // The amounts mix Integer, BigDecimal and a null, so the operations must compare and compute
    // across number types.
    return table("sales", "region,amount", new Object[][] {
        {"N", new Integer(5)}, {"S", new BigDecimal("7.5")}, {"N", new Integer(20)},
        {"S", new Integer(1)}, {"E", null}});
  }

  @Test
  public void sortOnTwoKeys() {
    XDataSet o = sales();
    // Ascending by region, then descending by amount within a region: N gives 20,5, S gives 7.5,1,
    // and E holds the only null amount.
    XDataSet s = o.sort("region A, amount D", "s");
    assertEquals("E,N,N,S,S", col(s, "region"));
    assertEquals("null,20,5,7.5,1", col(s, "amount"));
    // the sorted copy leaves the rows of the original as they were
    assertEquals("1,2,3,4,5", col(o, "row"));
    assertEquals(o, o.getRow(1).getXDataSet());
    // an ordered set sorts without a stack overflow
    Object[][] data = new Object[20000][1];
    for (int i = 0; i < data.length; i++) {
      data[i][0] = new Integer(i);
    }
    assertEquals(new Integer(19999), table("big", "n", data).sort("n D", null).getData(1, 1));
  }

  @Test
  public void filterAndInsertCalcCol() {
    XDataSet s = sales();
    s.insertCalcCol(2, "twice", "amount * 2");
    // Each amount is doubled: 5→10, 7.5→15.0 as a decimal, and null stays null.
    assertEquals("10,15.0,40,2,null", col(s, "twice"));
    // each row reads the row before it as it was before the insert
    s.insertCalcCol(1, "prev", "offset(amount, -1)");
    // Row 1 has no previous row, so it gets null; each later row gets its predecessor's amount.
    assertEquals("null,5,7.5,20,1", col(s, "prev"));
    // The name is matched whatever its case. The columns become prev, region, amount, so amount is
    // at 3.
    s.deleteCol("TWICE");
    assertEquals("amount", s.getColumnName(3));
    // The filter keeps only rows where the condition holds: the null amount and the 1 are dropped.
    s.filter("amount >= 5");
    assertEquals("N,S,N", col(s, "region"));
    assertEquals("5,7.5,20", col(s, "amount"));
  }

  @Test
  public void groupWithSumAndCount() {
    // After the null-amount row is dropped, N holds 5 and 20 and S holds 7.5 and 1. So the sums
    // are 25 and 8.5, the means 12.5 and 4.25, count()+3 is 2+3=5, and the conditional minimum
    // over amount>5 is 20 and 7.5.
    XDataSet g = sales().filter("amount != null").group(new String[] {"region"},
        new String[] {"region"}, new String[] {"sum(amount)", "count()+3", "left(\"xyz\", 3)",
        "avg(amount)", "min(amount, amount > 5)"}, new String[] {"total", "n", "l", "mean", "least"}, "g");
    assertEquals("N,S", col(g, "region"));
    assertEquals("25,8.5", col(g, "total"));
    assertEquals("12.5,4.25", col(g, "mean"));
    assertEquals("20,7.5", col(g, "least"));
    // 3 is a number, though the helper column of the group key is named "3"
    assertEquals("5,5", col(g, "n"));
    assertEquals("xyz,xyz", col(g, "l"));
    // a second group of the same set starts from no boundaries
    XDataSet t = sales();
    String[] r = {"region"};
    t.group(r, r, new String[] {"count()"}, new String[] {"n"}, "g1");
    // Grouping by the constant "x" puts all five rows into one group, even after an earlier group
    // of the same set.
    assertEquals("5", col(t.group(new String[] {"\"x\""}, r, new String[] {"count()"},
        new String[] {"n"}, "g2"), "n"));
    // After clear, the first column added is at index 1, so clear removes the columns as well as
    // the rows.
    t.clear();
    t.addCol("x");
    assertEquals(1, t.getColumnIndex("x"));
  }

  @Test
  public void joinsOnTheOtherDataSetsColumn() {
    XDataSet a = table("a", "id,name", new Object[][] {
        {new Integer(1), "x"}, {new Integer(2), "y"}, {new Integer(3), "z"}});
    XDataSet b = table("b", "id,score", new Object[][] {
        {new Integer(2), new Integer(20)}, {new Integer(3), new Integer(30)},
        {new Long(3), new Integer(31)}, {new Integer(4), new Integer(40)}});
    String[] sc = {"id", "name"};
    String[] dc = {"score"};
    // Inner join: a's 1 and b's 4 have no partner and are dropped. The result's columns are the
    // first set's listed columns, then the second's.
    XDataSet j = a.join(b, "id == b.id", sc, dc, "j");
    assertEquals("y,z,z", col(j, "name"));
    assertEquals("20,30,31", col(j, "score"));
    // Left join keeps x with a null score.
    j = a.leftJoin(b, "id == b.id", sc, dc, "j");
    assertEquals("x,y,z,z", col(j, "name"));
    assertEquals("null,20,30,31", col(j, "score"));
    // Right join keeps b's 4 with a null name, after the matched rows.
    j = a.rightJoin(b, "id == b.id", sc, dc, "j");
    assertEquals("y,z,z,null", col(j, "name"));
    assertEquals("20,30,31,40", col(j, "score"));
    // Full join keeps both unmatched rows.
    j = a.fullJoin(b, "id == b.id", sc, dc, "j");
    assertEquals("x,y,z,z,null", col(j, "name"));
    assertEquals("null,20,30,31,40", col(j, "score"));
  }

  @Test
  public void unionDiffIntegral() {
    XDataSet t = table("t", "m,v", new Object[][] {
        {"a", new Integer(1)}, {"b", new Integer(2)}, {"c", new Integer(4)}});
    XDataSet u = table("u", "m,v", new Object[][] {{"d", new Integer(8)}});
    // The union holds t's rows, then u's.
    XDataSet tu = t.union(u, "tu");
    assertEquals("a,b,c,d", col(tu, "m"));
    // every row belongs to the union, so a second insert reads the first inserted column
    tu.insertCalcCol(1, "C", "v * 100");
    // D reads the C column inserted just before it: 1*100+1=101 for the first row.
    tu.insertCalcCol(1, "D", "C + 1");
    assertEquals("101,201,401,801", col(tu, "D"));
    // the union holds copies of the other set's rows, so a set united with itself has two
    XDataSet uu = u.union(u, "uu");
    uu.insertCalcCol(1, "k", "v * 10");
    // After k is inserted at column 1, m is column 2, and both copies still hold "d".
    assertEquals("d", uu.getData(1, 2));
    assertEquals("d", uu.getData(2, 2));
    String[] m = {"m"};
    String[] v = {"v"};
    // diff gives each row's v minus the previous row's, with the first row kept: 1, 2-1=1, 4-2=2.
    // integral gives the running sum: 1, 1+2=3, 3+4=7.
    assertEquals("1,1,2", col(t.diff(m, v, new String[] {"d"}, "td"), "d"));
    assertEquals("1,3,7", col(t.integral(m, v, new String[] {"s"}, "ti"), "s"));
  }
}
