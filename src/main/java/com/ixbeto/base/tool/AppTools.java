package com.ixbeto.base.tool;

import java.sql.Connection;
import java.util.Vector;

/**
 *  应用工具：表和字段的标题
 *  本工具没有数据字典，标题即名称本身
 */
public class AppTools {

  /**
   * 表的标题，与tables一一对应
   * @param con 数据字典的连接，未用
   * @param tables 表名
   */
  public static Vector getTableTitle(Connection con, Vector tables) {
    return new Vector(tables);
  }

  /**
   * 字段的标题，与fields一一对应
   * @param con 数据字典的连接，未用
   * @param table 表名
   * @param fields 字段名
   * @param withTable 未用
   */
  public static Vector getFieldTitle(Connection con, String table, Vector fields, boolean withTable) {
    return new Vector(fields);
  }
}
