/*
 * Wraps one JDBC Connection so that callers reach it through getConnection and release it through
 * close, which passes any SQLException on.
 */
package com.ixbeto.base.module;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 数据源打开的一个数据库连接
 */
public class RQConnection {
  private Connection con;

  public RQConnection(Connection con) {
    this.con = con;
  }

  /** 取JDBC连接
   *	@return  Connection
   */
  public Connection getConnection() {
    return con;
  }

  public void close() throws SQLException {
    con.close();
  }
}
