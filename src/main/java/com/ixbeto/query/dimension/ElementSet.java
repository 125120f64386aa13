package com.ixbeto.query.dimension;

import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.XMLFile;

import java.util.ArrayList;

/**
 * 维成员集合类
 */
public class ElementSet {

  /**　当前维成员集合名称
	 */
  private String name;

  /**　维成员实例
	 * @type ArrayList
	 */
  private ArrayList elements;

  /**　维成员名称
	 * @type ArrayList
	 */
  private ArrayList elementNames;

  /**　当前维层次类
	 * @type Hierarchy
	 */
  private Hierarchy hc;

  /**
   * 构造
   * @param xmlFile 配置文件
   * @param path 路径
   * @param hiy 维层次
   * @param setName 维成员集合名称
   * @throws Exception
   */
  public ElementSet(XMLFile xmlFile,String path,Hierarchy hiy,String setName) throws Exception {
    this.name = setName;
    this.hc = hiy;
    // For example, path "A/B" and setName "S" give "A/B/S".
    path = path + "/" + setName;
    read(xmlFile, path);
  }

  /**
   * 构造
   * @param xmlFileName 配置文件路径
   * @param path 路径
   * @param hiy 维层次
   * @param setName 维成员集合名称
   * @throws Throwable
   */
  public ElementSet(String xmlFileName, String path, Hierarchy hiy, String setName) throws Throwable {
    this.name = setName;
    this.hc = hiy;
    path = path + "/" + setName;
    XMLFile xmlFile = new XMLFile(xmlFileName);
    read(xmlFile, path);
  }

  private void read(XMLFile xmlFile,String path) throws Exception {
    // Each name that listAttribute returns for this node becomes one Element, in that order.
    Section section = xmlFile.listAttribute(path);
    int n = section.countSection();
    elements = new ArrayList(n);
    elementNames = new ArrayList(n);
    for (int i = 0; i < n; i++) {
      String elementName = section.getSection(i);
      Element element = new Element(xmlFile,path,this,elementName);
      elements.add(element);
      // Names are normalised as they are read, so lookups by any case or padding match.
      elementNames.add(elementName.toUpperCase().trim());
    }
  }

  /**
   * 构造一个空的维成员集合类
   * @param name 当前维成员集合名称
   * @param hc 当前维层次类Hierarchy实例
   */
  public ElementSet(String name, Hierarchy hc) {
    // The name is normalised here. The file constructors keep setName as given, because it also
    // forms the node path.
    this.name = name.toUpperCase().trim();
    this.hc = hc;
    elements = new ArrayList(10);
    elementNames = new ArrayList(10);
  }

  /**
   * 获取当前维层次类实例Hierarchy
   * @return hc
   */
  public Hierarchy getHierarchy() {
    return hc;
  }

  /**
   * 获取当前维成员集合名称
   * @return 维成员集合名称
   */
  public String getElementSetName() {
    return name.toUpperCase().trim();
  }

  /**
   * 重命名当前维成员集合名称
   * @param name 当前维成员集合名称
   * @return boolean 重命名失败则返回false
   */
  public boolean setElementSetName(String name) {
    if (name == null || name.trim().length() == 0) {
      return false;
    }
    this.name = name.toUpperCase().trim();
    return true;
  }

  /**
   * 添加新的维集合成员到内存
   * @param element element
   */
  public void add(Element element) {
    elements.add(element);
    elementNames.add(element.getElementName().toUpperCase().trim());
  }

  /**
   * 添加新的维集合成员到内存指定位置
   * @param index index
   * @param element element
   */
  public void add(int index,Element element) {
    // Both lists insert at the same index so they stay aligned.
    elements.add(index,element);
    elementNames.add(index,element.getElementName().toUpperCase().trim());
  }

  /**
   * 删除指定维成员
   * 特别注意：只能删除内存，不能删除文件
   * @param element element
   * @return int 返回维集合成员个数
   */
  public int deleteElement(Element element) {
    // Each list loses its first matching entry. The count after removal is returned.
    elementNames.remove(element.getElementName().toUpperCase().trim());
    elements.remove(element);
    return elements.size();
  }

  /**
   * 重命名维集合成员
   * @param oldName 原名称
   * @param newName 新名称
   * @return boolean
   * @throws Exception 重命名失败发生异常
   */
  public boolean renameElement(String oldName, String newName) throws Exception {
    if (newName == null || newName.trim().length() == 0) {
      return false;
    }
    // An unknown oldName gives -1, and get(-1) throws IndexOutOfBoundsException.
    int index = elementNames.indexOf(oldName.toUpperCase().trim());
    Element em = (Element)elements.get(index);
    em.setElementName(newName.toUpperCase().trim());
    // This runs only after setElementName succeeds, so after an exception the name list still
    // holds the old name.
    elementNames.set(index, newName.toUpperCase().trim());
    return true;
  }

  /**
   * 枚举维集合成员
   * @return Element[] 维成员
   */
  public Element[] listElements() {
    Object[] o = elements.toArray();
    Element[] s = new Element[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (Element) o[i];
    }
    return s;
  }

  /**
   * 枚举维集合成员名称
   * @return String[]  维集合成员名称
   */
  public String[] listElementsName() {
    Object[] o = elementNames.toArray();
    String[] s = new String[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (String) o[i];
    }
    return s;
  }

  /**
   * 获取指定名称的维成员
   * @param elementName 指定的维成员名称
   * @return Element
   */
  public Element getElement(String elementName) {
    // A null name throws NullPointerException. An absent name returns null.
    int index = elementNames.indexOf(elementName.toUpperCase().trim());
    if (index >= 0 && index < elements.size()) {
      return (Element) elements.get(index);
    }
    return null;
  }

  /**
   * 返回指定名称的维集合成员位置
   * @param name 指定的维集合成员名称
   * @return 返回指定名称的维集合成员位置
   */
  public int indexOf(String name) {
    return elementNames.indexOf(name.toUpperCase().trim());
  }

  /**
   * 返回指定的维成员的位置
   * @param element 指定的维成员
   * @return 返回指定的维成员的位置
   */
  public int indexOf(Element element) {
    return elements.indexOf(element);
  }

  /**
   * 获取维集合成员的个数
   * @return 维集合成员的个数
   */
  public int countElements() {
    return elements.size();
  }

  /**
   * 输出维集合成员到指定xml配置文件
   * @param xmlFile xml配置文件
   * @param path 输出路径
   * @throws Exception
   */
  public void saveToXMLFile(XMLFile xmlFile,String path) throws Exception {
    xmlFile.newElement(path, name);
    Element[] em = listElements();
    for (int i = 0; i < em.length; i++) {
      Element element = em[i];
      // Each member is written under path plus "/" plus this set's name.
      element.saveToXMLFile(xmlFile, path + "/" + name);
    }
  }
}
