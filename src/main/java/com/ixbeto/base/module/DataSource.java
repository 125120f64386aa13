package com.ixbeto.base.module;

import com.ixbeto.base.util.ConnectionConfig;

/**
 * 配置文件中的一个JDBC数据源
 */
public class DataSource {
  private String name;
  private ConnectionConfig config;

  /** 构造
   *	@param  name   String   数据源名，即配置文件中的元素名
   *	@param  config   ConnectionConfig   驱动、URL、用户等连接参数
   */
  public DataSource(String name, ConnectionConfig config) {
    this.name = name;
    this.config = config;
  }

  /** 连接参数
   *	@return  ConnectionConfig
   */
  public ConnectionConfig getConnectionConfig() {
    return config;
  }

  /** 打开一个新连接，用完由调用者关闭
   *	@return  RQConnection
   */
  public RQConnection connect() throws Exception {
    return new RQConnection(config.getConnection());
  }

  /**
   * A list shows the data source by its name.
   */
  public String toString() {
    return name;
  }
}
