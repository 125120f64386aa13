/*
 * Looks up a data set's SQL by name in a Segment string parsed once at construction, and wraps a
 * hit in a new DataSetConfig holding the name and SQL. An unknown name gives null instead of an
 * object.
 */
package com.ixbeto.base.module;

import com.ixbeto.base.tool.Segment;

/**
 * 数据集定义：Segment串，键为数据集名，值为其SQL
 */
public class DataSetConfigs {
  private Segment configs;

  public DataSetConfigs(String configs) {
    this.configs = new Segment(configs);
  }

  /** 取数据集定义
   *	@param  name   String   数据集名
   *	@return  DataSetConfig   没有此数据集时为null
   */
  public DataSetConfig get(String name) {
    String sql = configs.get(name);
    if (sql == null) {
      return null;
    }
    return new DataSetConfig(name, sql);
  }

  /**
   * 一个数据集的名字和SQL
   */
  public static class DataSetConfig {
    private String name;
    private String sql;

    public DataSetConfig(String name, String sql) {
      this.name = name;
      this.sql = sql;
    }

    public String getName() {
      return name;
    }

    public String getSQL() {
      return sql;
    }
  }
}
