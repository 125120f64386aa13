package com.ixbeto.query.dimension;

import com.ixbeto.base.module.DataSourceListModel;
import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.XMLFile;
import com.ixbeto.base.util.ConnectionConfig;

import java.util.ArrayList;

/**
 * 维管理器管理类
 */
public class DimensionsManager {

  /**　实例名称
	 * @type ArrayList
	 */
  private ArrayList dimNames;
  /**　实例
	 * @type ArrayList
	 */
  private ArrayList dims;

  /**　数据源DSO的属性名，与dso的值一一对应
	 */
  private static final String[] DSO_NAMES = {"drivername", "dbtype", "dbencoding", "extendproperties", "password", "urlpath", "userid"};

  /**　从文件读入的DSO属性值，保存时写回；文件中没有DSO时为null
	 */
  private String[] dso;

  /**
   * 构造，根据外部xml文件初始
   */
  public DimensionsManager(String xmlFileName) throws Throwable {
    XMLFile xmlFile = new XMLFile(xmlFileName);
    read(xmlFile);
  }

  /**
   * 构造函数，指定维Xml文件为xmlFile
   * @param xmlFile xmlFile
   */
  public DimensionsManager(XMLFile xmlFile) throws Throwable {
    read(xmlFile);
  }

  /**构造空的维管理器，准备空则插入内存
       * @param initCapacity 初始化容量
	 */
  public DimensionsManager(int initCapacity) {
    dimNames = new ArrayList(initCapacity);
    dims = new ArrayList(initCapacity);
  }

  /**
   * 读取配置资源文件
   * @param xmlFile 配置文件
   * @throws Exception
   */
  private void read(XMLFile xmlFile) throws Exception {
    // Only one DSO data source is read. Every dimension below is given this same ConnectionConfig
    // instance.
    String drivername = xmlFile.getAttribute("DATASOURCES/DSO/drivername");
    String dbtype = xmlFile.getAttribute("DATASOURCES/DSO/dbtype");
    String dbencoding = xmlFile.getAttribute("DATASOURCES/DSO/dbencoding");
    String extend = xmlFile.getAttribute("DATASOURCES/DSO/extendproperties");
    String pswd = xmlFile.getAttribute("DATASOURCES/DSO/password");
    String url = xmlFile.getAttribute("DATASOURCES/DSO/urlpath");
    String userid = xmlFile.getAttribute("DATASOURCES/DSO/userid");
    ConnectionConfig config = new ConnectionConfig("", drivername, url, userid, pswd, dbtype, dbencoding, extend);
    if (xmlFile.listElement("DATASOURCES").countSection() > 0) {
      dso = new String[] {drivername, dbtype, dbencoding, extend, pswd, url, userid};
    }
    else if (DataSourceListModel.getActiveDS() != null) {
      // 文件中没有DSO时用当前数据源，如编辑器列出表和字段时那样
      config = DataSourceListModel.getActiveDS().getConnectionConfig();
    }
    Section section = xmlFile.listElement("DIM");
    int n = section.countSection();
    // dimNames and dims are parallel lists, kept at the same index by every add and remove.
    dimNames = new ArrayList(n);
    dims = new ArrayList(n);
    for (int i = 0; i < n; i++) {
      String dimName = section.getSection(i);
      Dimensions dim = new Dimensions(dimName, xmlFile);
      dim.setConnectionConfig(config);
      // Names are stored upper-cased and trimmed, as add() stores them and lookups search for
      // them; the Dimensions keeps the name as written for its XML path.
      dimNames.add(dimName.toUpperCase().trim());
      dims.add(dim);
    }
  }

  /**
   * 添加新维实例到内存
   * @param dim 实例
   */
  public void add(Dimensions dim) {
    dimNames.add(dim.getDimensionsName().toUpperCase().trim());
    dims.add(dim);
  }

  /**
   * 根据指定的名称来实现将实例从内存中删除（不能从文件中删除）
   * @param dimName 指定的维名称
   */
  public void remove(String dimName) {
    // An unknown name gives -1, and remove(-1) throws IndexOutOfBoundsException. A null name
    // throws NullPointerException.
    int index = dimNames.indexOf(dimName.toUpperCase().trim());
    dimNames.remove(index);
    dims.remove(index);
  }

  /**
   * 枚举已存在实例名称
   * @return String[]
   */
  public String[] getDimNames() {
    Object[] o = dimNames.toArray();
    String[] s = new String[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (String) o[i];
    }
    return s;
  }

  /**
   * 枚举已存在实例
   * @return Dimensions[]
   */
  public Dimensions[] getDimensions() {
    Object[] o = dims.toArray();
    Dimensions[] s = new Dimensions[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (Dimensions) o[i];
    }
    return s;
  }

  /**
   * 根据指定的实例名得到实例
   * @param dimName 指定的实例名
   * @return Dimensions
   */
  public Dimensions getDimensions(String dimName) {
    // Returns null when the name is absent.
    int index = dimNames.indexOf(dimName.toUpperCase().trim());
    if (index >= 0 && index < dimNames.size()) {
      return (Dimensions)dims.get(index);
    }
    return null;
  }

  /**　添加维到指定位置
       * @param index int
       * @param dim Dimensions
	 */
  public void add(int index,Dimensions dim) {
    // Inserting shifts the later entries of both lists by one, keeping them aligned.
    dims.add(index,dim);
    dimNames.add(index,dim.getDimensionsName().toUpperCase().trim());
  }

  /**　根据维名判断当前维是否存在
       * @param dimName String
	 * @return boolean
	 */
  public boolean contains(String dimName) {
    return dimNames.contains(dimName.toUpperCase().trim());
  }

  /** 根据维名 获得位置下标
       * @param name String 维名
	 * @return int
	 */
  public int indexOf(String name) {
    return dimNames.indexOf(name.toUpperCase().trim());
  }

  /** 根据维 获得位置下标
       * @param dim Dimensions
	 * @return int
	 */
  public int indexOf(Dimensions dim) {
    return dims.indexOf(dim);
  }

  /** 判断指定维是否存在
       * @param dim Dimensions
	 * @return boolean
	 */
  public boolean contains(Dimensions dim) {
    return dims.contains(dim);
  }

  /**
   * 保存到外部xml文件
   * @param fileName xml文件
   * @throws Throwable 发生异常
   */
  public void save(String fileName) throws Throwable {
    XMLFile xmlFile = XMLFile.newXML(fileName, "DIM");
    save(xmlFile);
  }

  /**
   * 保存到外部xml文件
   * @param xmlFile xml文件
   * @throws Exception 发生异常
   */
  private void save(XMLFile xmlFile) throws Exception {
    // The DSO read from the file is written back, so opening and saving keeps the data source.
    if (dso != null) {
      xmlFile.newElement("", "DATASOURCES");
      xmlFile.newElement("DATASOURCES", "DSO");
      for (int i = 0; i < dso.length; i++) {
        if (dso[i] != null) xmlFile.setAttribute("DATASOURCES/DSO/" + DSO_NAMES[i], dso[i]);
      }
    }
    // Dimensions are written in list order. The file is saved once, after all of them are written.
    Object[] o = dims.toArray();
    Dimensions[] dim = new Dimensions[o.length];
    for (int i = 0; i < dim.length; i++) {
      dim[i] = (Dimensions) o[i];
      dim[i].saveToXMLFile(xmlFile);
    }
    xmlFile.save();
  }
}
