/*
 * Keeps data set definitions in the order they were added and runs each one's SQL on the caller's
 * connection. The column labels become columns and every result row becomes an XRow numbered from
 * 1. Each finished set is registered in the Env and put in the returned map under its name. In the
 * map, a later definition with the same name replaces an earlier one.
 */
package com.ixbeto.query.dataset;

import com.ixbeto.base.module.DataSetConfigs.DataSetConfig;
import com.ixbeto.base.module.RQConnection;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Env;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个查询用到的数据集定义，计算出各数据集
 */
public class QueryDataSetConfigs {
  private ArrayList configs = new ArrayList(); // ArrayList<DataSetConfig>

  public void put(DataSetConfig config) {
    configs.add(config);
  }

  /** 执行各数据集的SQL，得到数据集
   *	@param  env   Env   计算环境，各数据集以其名字注册于此
   *	@param  rqc   RQConnection   数据库连接，由调用者关闭
   *	@return  Map   数据集名到XDataSet
   */
  public Map calcDataSets(Env env, RQConnection rqc) throws SQLException {
    if (rqc == null) {
      throw new ReportError("没有可用的数据源，无法读取数据集！");
    }
    Map map = new HashMap();
    for (int i = 0; i < configs.size(); i++) {
      DataSetConfig config = (DataSetConfig) configs.get(i);
      // One statement per definition, closed in finally even when the query or reading fails.
      // Under JDBC, closing the statement also closes its ResultSet.
      Statement stmt = rqc.getConnection().createStatement();
      try {
        ResultSet rs = stmt.executeQuery(config.getSQL());
        ResultSetMetaData md = rs.getMetaData();
        int colCount = md.getColumnCount();
        XDataSet xds = new XDataSet(100, colCount);
        xds.setName(config.getName());
        xds.setEnv(env);
        for (int c = 1; c <= colCount; c++) {
          // getColumnLabel gives the SQL alias when there is one, so "select id as code" yields a
          // column named "code".
          xds.addCol(md.getColumnLabel(c));
        }
        while (rs.next()) {
          // The row number is the count before adding plus one, so rows are numbered 1, 2, 3 in
          // the order read. Data columns start at 1, as JDBC columns do.
          XRow row = new XRow(xds, xds.getRowCount() + 1);
          for (int c = 1; c <= colCount; c++) {
            row.setData(c, rs.getObject(c));
          }
          xds.addXRow(row);
        }
        // A set is registered only after all its rows are read. If a later definition fails, the
        // sets already registered stay in the Env.
        env.putXDataSet(config.getName(), xds);
        map.put(config.getName(), xds);
      }
      finally {
        stmt.close();
      }
    }
    return map;
  }
}
