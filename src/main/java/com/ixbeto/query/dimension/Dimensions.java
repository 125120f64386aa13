package com.ixbeto.query.dimension;

import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.XMLFile;
import com.ixbeto.base.util.ConnectionConfig;

import java.util.ArrayList;

/**
 * 维管理器实体类
 */
public class Dimensions {

  /** 维名称
	 */
  private String name;

  /**　钻取路径名称
	 * @type ArrayList
	 */
  private ArrayList divideMethodNames;

  /**　钻取路径实例
	 * @type ArrayList
	 */
  private ArrayList divideMethods;

  /**数据库连接配置
	 * @type ConnectionConfig
	 */
  private ConnectionConfig config;

  /**
   * 构造
   * @param dimName 维名称
   * @param xmlFile 配置清单
   * @throws Exception xml格式必须正确
   */
  public Dimensions(String dimName, XMLFile xmlFile) throws Exception {
    this.name = dimName;
    // The dimension's node path is "DIM/" plus its name, e.g. "DIM/AREA". Each child section under
    // it is read as one drill path.
    read(xmlFile, "DIM/" + dimName);
  }

  /**
   * 构造
   * @param dimName 维名称
   */
  public Dimensions(String dimName) {
    this.name = dimName;
    divideMethods = new ArrayList(10);
    divideMethodNames = new ArrayList(10);
  }

  /**
   * 构造
   * @param dimName 维名称
   * @param dimFileName 指定的xml文件
   * @throws Throwable xml文件必须存在
   */
  public Dimensions(String dimName, String dimFileName) throws Throwable {
    XMLFile xmlFile = new XMLFile(dimFileName);
    this.name = dimName;
    read(xmlFile,"DIM/" + dimName);
  }

  /**
   * divideMethods and divideMethodNames are parallel lists: the name at each index belongs to the
   * method at that index.
   */
  private void read(XMLFile xmlFile,String path) throws Exception {
    Section section = xmlFile.listElement(path);
    int n = section.countSection();
    divideMethods = new ArrayList(n);
    divideMethodNames = new ArrayList(n);
    for (int i = 0; i < n; i++) {
      String divideName = section.getSection(i);
      DivideMethod divide = new DivideMethod(xmlFile,path,this,divideName);
      divideMethods.add(divide);
      // Names are stored upper-cased and trimmed, the form lookups search for; the XML path keeps
      // the name as written.
      divideMethodNames.add(divideName.toUpperCase().trim());
    }
  }

  /**
   * 得到维名称
   * @return 维名称
   */
  public String getDimensionsName() {
    // The stored name may be raw. It is normalised only when returned here.
    return name.toUpperCase().trim();
  }

  /**
   * 设置维名称
   * @param name 维名称
   * @return 成功则返回为true，否则返回为假
   */
  public boolean setDimensionsName(String name) {
    // Null or blank names are refused and the current name is kept.
    if (name == null || name.trim().length() == 0) {
      return false;
    }
    this.name = name.toUpperCase().trim();
    return true;
  }

  /**
   * 向内存添加一个钻取路径
   * @param divideMethod 钻取路径
   */

  public void add(DivideMethod divideMethod) {
    divideMethods.add(divideMethod);
    divideMethodNames.add(divideMethod.getDivideMethodName().toUpperCase().trim());
  }

  /**
   * 向内存指定位置添加一个钻取路径
   * @param index index
   * @param divideMethod 钻取路径
   */

  public void add(int index,DivideMethod divideMethod) {
    divideMethods.add(index,divideMethod);
    divideMethodNames.add(index,divideMethod.getDivideMethodName().toUpperCase().trim());
  }

  /**
   * 根据钻取路径删除内存中一个钻取路径
   * 特别注意：只能删除内存，不能从文件中删除
   * @param divideMethod 钻取路径
   * @return 内存中现存钻取路径数量
   */
  public int deleteDivideMethod(DivideMethod divideMethod) {
    // Each list loses its first matching entry. The returned count is the size after removal.
    divideMethodNames.remove(divideMethod.getDivideMethodName().toUpperCase().trim());
    divideMethods.remove(divideMethod);
    return divideMethods.size();
  }

  /**
   * 枚举钻取路径
   * @return 钻取路径
   */
  public DivideMethod[] listDivideMethods() {
    Object[] o = divideMethods.toArray();
    DivideMethod[] s = new DivideMethod[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (DivideMethod) o[i];
    }
    return s;
  }

  /**
   * 枚举钻取路径名称
   * @return 钻取路径名称
   */
  public String[] listDivideMethodsName() {
    Object[] o = divideMethodNames.toArray();
    String[] s = new String[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (String) o[i];
    }
    return s;
  }

  /**
   * 根据钻取路径名获取位置下标
   * @param divideName divideName
   * @return 位置下标
   */
  public int indexOf(String divideName) {
    // Returns -1 when absent. A null name throws NullPointerException.
    return divideMethodNames.indexOf(divideName.toUpperCase().trim());
  }

  /**
   * 根据钻取路径得到位置下标
   * @param divide 钻取路径
   * @return 位置下标
   */
  public int indexOf(DivideMethod divide) {
    return divideMethods.indexOf(divide);
  }

  /**
   * 统计钻取路径的个数
   * @return 钻取路径的个数
   */
  public int countDivideMethods() {
    return divideMethods.size();
  }

  /**
   * 重命名钻取路径
   * @param oldName oldName
   * @param newName newName
   * @return boolean
   */
  public boolean renameDivideMethod(String oldName, String newName) {
    if (newName == null || newName.trim().length() == 0) {
      return false;
    }
    // Both the name list and the DivideMethod itself take the new normalised name, so later
    // lookups find it.
    int index = divideMethodNames.indexOf(oldName.toUpperCase().trim());
    if (index >= 0 && index < divideMethodNames.size()) {
      DivideMethod dm = (DivideMethod) divideMethods.get(index);
      this.divideMethodNames.set(index, newName.toUpperCase().trim());
      dm.setDivideMethodName(newName.toUpperCase().trim());
      return true;
    }
    return false;
  }

  /**　根据指定的钻取路径名得到钻取路径
       * @param divideMethodName 钻取路径名称
       * @return DivideMethod
	 */
  public DivideMethod getDivideMethod(String divideMethodName) {
    int index = divideMethodNames.indexOf(divideMethodName.toUpperCase().trim());
    if (index >= 0 && index < divideMethodNames.size()) {
      return (DivideMethod)divideMethods.get(index);
    }
    return null;
  }

  /**　获得数据库连接配置
	 * @return ConnectionConfig
	 */
  public ConnectionConfig getConnectionConfig() {
    return config;
  }

  /** 设置数据库连接配置
       * @param connectionConfig
	 */
  public void setConnectionConfig(ConnectionConfig connectionConfig) {
    this.config = connectionConfig;
  }

  /**
   * 输出维属性到指定的xml文件
   * @param xmlFile xml文件
   * @throws Exception xml文件不存在则发生异常
   */
  public void saveToXMLFile(XMLFile xmlFile) throws Exception {
    // Each drill path is written under "DIM/" plus the name as stored, not its normalised form.
    xmlFile.newElement("DIM", name);
    DivideMethod[] divideEM = listDivideMethods();
    for (int i = 0; i < divideEM.length; i++) {
      DivideMethod divideMethod = divideEM[i];
      divideMethod.saveToXMLFile(xmlFile, "DIM/" + name);
    }
  }

}
