/*
 * Holds the settings for a JDBC connection and opens a new connection on each getConnection call.
 * It loads the driver class first when a name is given, and passes user and password as connection
 * properties. getIntDBType reads the dbType text as an integer code. The name, dbEncoding and
 * extend arguments are accepted but not stored.
 */
package com.ixbeto.base.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 *  JDBC连接配置：驱动、URL、用户、口令、数据库类型等
 */
public class ConnectionConfig {
  private String driver;
  private String url;
  private String user;
  private String password;
  private String dbType;

  /**
   * @param name 数据源名，未用
   * @param driver JDBC驱动类名，空时不加载驱动（由DriverManager按URL找）
   * @param url JDBC URL
   * @param user 用户
   * @param password 口令
   * @param dbType 数据库类型代码（整数串）
   * @param dbEncoding 数据库字符集，未用（由驱动转换）
   * @param extend 扩展属性，未用
   */
  public ConnectionConfig(String name, String driver, String url, String user, String password,
                          String dbType, String dbEncoding, String extend) {
    this.driver = driver;
    this.url = url;
    this.user = user;
    this.password = password;
    this.dbType = dbType;
  }

  /**
   * 打开一个新连接，用完由调用者关闭
   */
  public Connection getConnection() throws Exception {
    if (driver != null && driver.trim().length() > 0) {
      // Loading the class lets the driver register itself with DriverManager. A wrong class name
      // throws ClassNotFoundException to the caller.
      Class.forName(driver.trim());
    }
    Properties p = new Properties();
    // A null user or password is left out of the properties rather than set.
    if (user != null) {
      p.setProperty("user", user);
    }
    if (password != null) {
      p.setProperty("password", password);
    }
    return DriverManager.getConnection(url, p);
  }

  /**
   * @return 数据库类型代码，未设或不是整数时为0
   */
  public int getIntDBType() {
    try {
      // A null dbType throws NullPointerException, which is caught like bad text, so both give 0.
      return Integer.parseInt(dbType.trim());
    }
    catch (Exception e) {
      return 0;
    }
  }

  /**
   * 关闭连接，null或关闭出错时不做什么
   */
  public static void close(Connection con) {
    if (con == null) {
      return;
    }
    try {
      con.close();
    }
    catch (Exception e) {
    }
  }
}
