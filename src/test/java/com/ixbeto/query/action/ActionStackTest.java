/*
 * Reads tables from an in-memory H2 database into XDataSets and checks both the data and the
 * failure cases. The class-level setup creates and fills the database once over one shared
 * connection, which is closed after all tests. Before each test, readDataSets parses name-to-SQL
 * definitions through DataSetConfigs, copies them into a QueryDataSetConfigs and runs calcDataSets
 * against the connection. That fills the env and sets fields that the tests then read.
 */
package com.ixbeto.query.action;

import static org.junit.Assert.*;

import com.ixbeto.base.module.DataSetConfigs;
import com.ixbeto.base.module.DataSource;
import com.ixbeto.base.module.RQConnection;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.util.ConnectionConfig;
import com.ixbeto.query.dataset.QueryDataSetConfigs;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.exp.Env;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ActionStackTest {
  /**
   * One connection serves every test, and an H2 in-memory database lasts only while a connection
   * to it stays open.
   */
  private static Connection con;
  private Env env;
  private Map sets;

  @BeforeClass
  public static void makeDatabase() throws Exception {
    con = DriverManager.getConnection("jdbc:h2:mem:actionstack", "sa", "");
    // H2 runs several ';'-separated statements in one execute, so one call builds and fills both
    // tables.
    con.createStatement().execute(
        "create table AREAS(AREA_ID int, AREA_NAME varchar(20));"
        + "insert into AREAS values (1, '北京'), (2, '上海');"
        + "create table ORDERS(ORDER_ID int, AREA_ID int, AMOUNT decimal(10,2));"
        + "insert into ORDERS values (1, 1, 100.50), (2, 2, 30), (3, 1, 20), (4, 2, 300), (5, 1, 5)");
  }

  @AfterClass
  public static void closeDatabase() throws Exception {
    con.close();
  }

  /** 读入两个数据集，如XDataSetManager所做 */
  @Before
  public void readDataSets() throws Exception {
    Segment defs = new Segment();
    defs.put("areas", "select * from AREAS order by AREA_ID");
    defs.put("orders", "select ORDER_ID, AREA_ID, AMOUNT as AMT from ORDERS order by ORDER_ID");
    // The definitions pass through a Segment's text form, just as they would when read from a
    // document.
    DataSetConfigs dsc = new DataSetConfigs(defs.toString());
    QueryDataSetConfigs qdsc = new QueryDataSetConfigs();
    qdsc.put(dsc.get("areas"));
    qdsc.put(dsc.get("orders"));
    env = new Env();
    // The result maps each data set's name to its XDataSet, and each set is also registered in env
    // (checked below).
    sets = qdsc.calcDataSets(env, new RQConnection(con));
  }

  @Test
  public void calcDataSetsReadsTables() {
    XDataSet areas = (XDataSet) sets.get("areas");
    XDataSet orders = (XDataSet) sets.get("orders");
    assertEquals("areas", areas.getName());
    assertSame(areas, env.getXDataSet("areas"));
    assertEquals("[AREA_ID, AREA_NAME]", areas.getColumnNames().toString());
    assertEquals(2, areas.getRowCount());
    // Rows and columns count from 1, so (2, 2) is the AREA_NAME of the row with AREA_ID 2.
    assertEquals("上海", areas.getData(2, 2));
    // columns are named by the result's labels
    assertEquals("[ORDER_ID, AREA_ID, AMT]", orders.getColumnNames().toString());
    assertEquals(5, orders.getRowCount());
    // The lower-case name "amt" finds the AMT column, and the decimal keeps its scale as a
    // BigDecimal.
    assertEquals(new BigDecimal("100.50"), orders.getRow(1).getData("amt"));
  }

  @Test
  public void unreachableSourceIsAnError() throws Exception {
    // Nothing answers at this address, so connect must throw with a message.
    DataSource ds = new DataSource("none", new ConnectionConfig("none", "org.h2.Driver",
        "jdbc:h2:tcp://localhost:1/none", "sa", "", "", "", ""));
    try {
      ds.connect();
      fail("connected to nothing");
    } catch (Exception e) {
      assertNotNull(e.getMessage());
    }
    // no connection, or SQL the database rejects: an error, not empty data sets
    QueryDataSetConfigs qdsc = new QueryDataSetConfigs();
    qdsc.put(new DataSetConfigs.DataSetConfig("x", "select * from NO_SUCH_TABLE"));
    try {
      // A null connection must raise an error rather than return empty data sets.
      qdsc.calcDataSets(new Env(), null);
      fail("read without a connection");
    } catch (Exception e) {
      assertNotNull(e.getMessage());
    }
    try {
      qdsc.calcDataSets(new Env(), new RQConnection(con));
      fail("read a missing table");
    } catch (Exception e) {
      // The database's error is passed on with the missing table's name in the message.
      assertTrue(e.getMessage(), e.getMessage().indexOf("NO_SUCH_TABLE") >= 0);
    }
  }
}
