package com.ixbeto.base.module;

import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.base.tool.XMLFile;
import com.ixbeto.base.util.ConnectionConfig;
import com.ixbeto.query.ide.AppConstants;

import java.io.File;
import javax.swing.DefaultListModel;

/**
 * 数据源列表，从配置文件AppConstants.CONFIG_FILE读入；第一个数据源为当前数据源
 */
public class DataSourceListModel extends DefaultListModel {
  private static DataSource activeDS = null;

  /**
   * Reads every child element of CONFIG_FILE_DATASOURCES; the element name is the data source's
   * name and its attributes are the connection settings. A missing file gives an empty list.
   */
  public DataSourceListModel() {
    String fileName = AppConstants.CONFIG_FILE;
    if (new File(fileName).exists()) {
      try {
        XMLFile xmlFile = new XMLFile(fileName);
        Section names = xmlFile.listElement(AppConstants.CONFIG_FILE_DATASOURCES);
        for (int i = 0; i < names.size(); i++) {
          String name = names.get(i);
          String path = AppConstants.CONFIG_FILE_DATASOURCES + "/" + name + "/";
          String drivername = xmlFile.getAttribute(path + "drivername");
          String urlpath = xmlFile.getAttribute(path + "urlpath");
          String userid = xmlFile.getAttribute(path + "userid");
          String password = xmlFile.getAttribute(path + "password");
          String dbtype = xmlFile.getAttribute(path + "dbtype");
          String dbencoding = xmlFile.getAttribute(path + "dbencoding");
          String extend = xmlFile.getAttribute(path + "extendproperties");
          ConnectionConfig config = new ConnectionConfig(name, drivername, urlpath, userid, password, dbtype, dbencoding, extend);
          addElement(new DataSource(name, config));
        }
      }
      catch (Exception x) {
        Tools.showException(x);
      }
    }
    // The list read last decides the active data source.
    activeDS = getSize() > 0 ? (DataSource) getElementAt(0) : null;
  }

  /** 当前数据源
   *	@return  DataSource   第一个数据源，没有数据源时为null
   */
  public static DataSource getActiveDS() {
    return activeDS;
  }
}
