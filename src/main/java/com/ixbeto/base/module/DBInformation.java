package com.ixbeto.base.module;

import com.ixbeto.base.util.ReportError;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * 由JDBC元数据读取数据源的表和字段
 */
public class DBInformation {
  private DataSource ds;
  private boolean allSchemas;

  /** 构造，不连接数据库；每次查询时连接，查完关闭
   *	@param  ds   DataSource   数据源
   *	@param  allSchemas   boolean   false只列当前模式的表；true列出所有模式的表，表名为"模式.表"
   */
  public DBInformation(DataSource ds, boolean allSchemas) {
    this.ds = ds;
    this.allSchemas = allSchemas;
  }

  /** 列出表名
   *	@param  withViews   boolean   是否同时列出视图
   *	@return  Vector   表名
   */
  public Vector getTables(boolean withViews) {
    Vector tables = new Vector();
    RQConnection rqc = null;
    try {
      rqc = ds.connect();
      Connection con = rqc.getConnection();
      String schema = allSchemas ? null : con.getSchema();
      // "BASE TABLE" is how H2 and some other drivers name the "TABLE" type.
      String[] types = withViews ? new String[] {"TABLE", "BASE TABLE", "VIEW"} : new String[] {"TABLE", "BASE TABLE"};
      ResultSet rs = con.getMetaData().getTables(con.getCatalog(), schema, "%", types);
      while (rs.next()) {
        String name = rs.getString("TABLE_NAME");
        if (allSchemas && rs.getString("TABLE_SCHEM") != null) {
          name = rs.getString("TABLE_SCHEM") + "." + name;
        }
        tables.add(name);
      }
      rs.close();
    }
    catch (Exception x) {
      throw new ReportError(x.getMessage(), x);
    }
    finally {
      close(rqc);
    }
    return tables;
  }

  /** 列出表的字段名
   *	@param  table   String   表名，同getTables所给
   *	@return  Vector   字段名
   */
  public Vector getColumnNames(String table) {
    Vector cols = new Vector();
    RQConnection rqc = null;
    try {
      rqc = ds.connect();
      Connection con = rqc.getConnection();
      String schema = allSchemas ? null : con.getSchema();
      int pos = table.indexOf('.');
      if (allSchemas && pos > 0) {
        schema = table.substring(0, pos);
        table = table.substring(pos + 1);
      }
      DatabaseMetaData md = con.getMetaData();
      // The table name is a pattern to getColumns, so its '_' and '%' are escaped.
      String esc = md.getSearchStringEscape();
      String pattern = table.replace(esc, esc + esc).replace("_", esc + "_").replace("%", esc + "%");
      ResultSet rs = md.getColumns(con.getCatalog(), schema, pattern, "%");
      while (rs.next()) {
        cols.add(rs.getString("COLUMN_NAME"));
      }
      rs.close();
    }
    catch (Exception x) {
      throw new ReportError(x.getMessage(), x);
    }
    finally {
      close(rqc);
    }
    return cols;
  }

  private static void close(RQConnection rqc) {
    try {
      if (rqc != null) {
        rqc.close();
      }
    }
    catch (Exception x) {
    }
  }
}
