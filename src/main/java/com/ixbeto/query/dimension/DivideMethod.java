package com.ixbeto.query.dimension;

import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.XMLFile;

import java.util.ArrayList;

/**
 * 维钻取路径类，包含维层次类，维ID，维名称
 */
public class DivideMethod {

  /**　维钻取路径名称（区别其他钻取路径）
	 */
  private String name;

  /**　钻取层次
	 * @type ArrayList
	 */
  private ArrayList hierarchysName;

  /**　钻取实体
	 * @type ArrayList
	 */
  private ArrayList hierarchys;

  /** 所属维
	 */
  private Dimensions dms;


  /**
   * 构造
   * @param xmlFile xml配置文件
   * @param path 钻取路径
   * @param dim 维类
   * @param divideName 维钻取路径名称
   * @throws Exception
   */
  public DivideMethod(XMLFile xmlFile,String path,Dimensions dim,String divideName) throws Exception {
    this.dms = dim;
    this.name = divideName;
    // For example, path "DIM/AREA" and name "BYCITY" give "DIM/AREA/BYCITY".
    path = path + "/" + divideName;
    read(xmlFile,path);
  }

  private void read(XMLFile xmlFile,String path) throws Exception {
    Section section = xmlFile.listElement(path);
    int n = section.countSection();
    hierarchysName = new ArrayList(n);
    hierarchys = new ArrayList(n);
    for (int i = 0; i < n; i++) {
      String hierarchyName = section.getSection(i);
      Hierarchy hierarchy = new Hierarchy(xmlFile,path,this, hierarchyName);
      hierarchys.add(i,hierarchy);
      hierarchysName.add(i,hierarchyName.toUpperCase().trim());
      // Hierarchy numbers are 1-based positions: the one at list index i carries number i+1. add
      // and deleteHierarchy renumber to keep this true.
      hierarchy.setHierarchyNumber(i + 1);
    }
  }

  /**
   * 构造
   * @param xmlFileName xmlFileName
   * @param path path
   * @param dim 所属维
   * @param divideName 钻取路径名称
   * @throws Throwable
   */
  public DivideMethod(String xmlFileName, String path, Dimensions dim, String divideName) throws Throwable {
    this.dms = dim;
    this.name = divideName;
    path = path + "/" + divideName;
    XMLFile xmlFile = new XMLFile(xmlFileName);
    read(xmlFile,path);
  }

  /**
   * 构造空的钻取路径
   * @param dms 所属维
   * @param name 钻取路径名称
   */
  public DivideMethod(String name, Dimensions dms) {
    // Only this constructor normalises the name. The file constructors store it as read.
    this.name = name.toUpperCase().trim();
    this.dms = dms;
    hierarchysName = new ArrayList(10);
    hierarchys = new ArrayList(10);
  }


  /**
   * 获取钻取路径所属的维
   * @return Dimensions
   */
  public Dimensions getDimensions() {
    return dms;
  }

  /**
   * 获取钻取路径的名称
   * @return String
   */
  public String getDivideMethodName() {
    return name.toUpperCase().trim();
  }

  /**
   * 重命名钻取路径的名称
   * @param name String
   * @return boolean 失败则返回false
   */
  public boolean setDivideMethodName(String name) {
    if (name == null || name.trim().length() == 0) {
      return false;
    }
    this.name = name.toUpperCase().trim();
    return true;
  }

  /**
   * 向内存添加一个维层次
   * @param hierarchy hierarchy
   */
  public void add(Hierarchy hierarchy) {
    hierarchys.add(hierarchy);
    hierarchysName.add(hierarchy.getHierarchyName().toUpperCase().trim());
    // After appending, the list size is the new entry's 1-based position.
    hierarchy.setHierarchyNumber(hierarchys.size());
  }

  /**
   * 向内存指定位置添加一个维层次
   * @param index index
   * @param hierarchy hierarchy
   */
  public void add(int index,Hierarchy hierarchy) {
    hierarchys.add(index,hierarchy);
    hierarchysName.add(index,hierarchy.getHierarchyName().toUpperCase().trim());
    // Entries from the insert point on shift right and are renumbered. Earlier ones keep their
    // numbers.
    for(int i = index;i < hierarchys.size();i++){
      ((Hierarchy)hierarchys.get(i)).setHierarchyNumber(i+1);
    }
  }

  /**
   * 根据维层次删除内存中一个维层次实例
   * 特别注意：只能删除内存，不能从文件中删除
   * @param hierarchy hierarchy
   * @return int 维层次个数
   */
  public int deleteHierarchy(Hierarchy hierarchy) {
    // This removes by the hierarchy's number, not by identity, so it relies on that number
    // matching its position. For example, deleting number 2 of 4 removes index 1, and former
    // numbers 3 and 4 become 2 and 3.
    int n = hierarchy.getHierarchyNumber();
    hierarchys.remove(n-1);
    hierarchysName.remove(n-1);
    for(int i = n - 1;i < hierarchys.size();i++){
      ((Hierarchy)hierarchys.get(i)).setHierarchyNumber(i+1);
    }
    return hierarchys.size();
  }

  /**
   * 枚举维层次实例
   * @return Hierarchy[]
   */
  public Hierarchy[] listHierarchys() {
    Object[] o = hierarchys.toArray();
    Hierarchy[] s = new Hierarchy[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (Hierarchy) o[i];
    }
    return s;
  }

  /**
   * 枚举维层次名称
   * @return String[]
   */
  public String[] listHierarchysName() {
    Object[] o = hierarchysName.toArray();
    String[] s = new String[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (String) o[i];
    }
    return s;
  }

  /**
   * 根据名称获取指定维层次实例
   * @param hierarchyName hierarchyName
   * @return Hierarchy
   */
  public Hierarchy getHierarchy(String hierarchyName) {
    // A null name returns null here, while indexOf(String) throws NullPointerException.
    if(hierarchyName == null) return null;
    int n = hierarchysName.indexOf(hierarchyName.toUpperCase().trim());
    if (n >= 0 && n < hierarchysName.size()) {
      return (Hierarchy)hierarchys.get(n);
    }
    return null;
  }

  /**
   * 根据指定编号获取层次实例
   * @param number number
   * @return Hierarchy
   */
  public Hierarchy getHierarchy(int number) {
    // number is 1-based. A value of 0, or one above countHierarchys(), throws
    // IndexOutOfBoundsException.
    return (Hierarchy) hierarchys.get(number-1);
  }

  /**
   * 获取指定层次名称的位置下标
   * @param name name
   * @return int
   */
  public int indexOf(String name) {
    return hierarchysName.indexOf(name.toUpperCase().trim());
  }

  /**
   * 根据定义的层次实体得到位置下标
   * @param hie 层次实体
   * @return int
   */
  public int indexOf(Hierarchy hie) {
    return hierarchys.indexOf(hie);
  }

  /**
   * 统计维层次的个数
   * @return int 维层次的个数
   */
  public int countHierarchys() {
    return hierarchys.size();
  }

  /**
   * 重命名维层次
   * @param oldName 原名称
   * @param newName 新名称
   * @return boolean 新名称为空返回false
   */
  public boolean renameHierarchy(String oldName, String newName) {
    if (newName == null || newName.trim().length() == 0) {
      return false;
    }
    // An unknown oldName gives -1, and get(-1) throws IndexOutOfBoundsException.
    int i = hierarchysName.indexOf(oldName.toUpperCase().trim());
    Hierarchy hc = (Hierarchy)hierarchys.get(i);
    if(hc == null) return false;
    // Both the hierarchy and the name list get the new name, so lookups stay in step.
    hc.setHierarchyName(newName.toUpperCase().trim());
    hierarchysName.set(i,newName.toUpperCase().trim());
    return true;
  }

  /**
   * 输出维钻取路径实例到指定xml文件
   * @param xmlFile xml文件
   * @param path 输出路径
   * @throws Exception
   */
  public void saveToXMLFile(XMLFile xmlFile,String path) throws Exception {
    xmlFile.newElement(path, name);
    Hierarchy[] hierarchyEM = listHierarchys();
    for (int i = 0; i < hierarchyEM.length; i++) {
      Hierarchy hierarchy = hierarchyEM[i];
      // Hierarchies are written under path plus "/" plus this name, the same path that read()
      // uses.
      hierarchy.saveToXMLFile(xmlFile, path + "/" + name);
    }
  }
}
