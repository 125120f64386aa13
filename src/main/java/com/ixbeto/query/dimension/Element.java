package com.ixbeto.query.dimension;

import com.ixbeto.base.tool.XMLFile;

/**
 * 维成员类，属于一个维成员集合
 * 在xml文件中是维成员集合节点的一个属性：属性名为成员名称，属性值为"定义类型,定义值"，
 * 例如 "0,北京"、"1,1,10"、"2,层0.子集1"
 */
public class Element {

  /**　维成员名称
	 */
  private String name;

  /**　定义类型 0常量 1区间 2引用
	 */
  private int defineType;

  /**　定义值
	 */
  private String value;

  /**　所属维成员集合
	 * @type ElementSet
	 */
  private ElementSet es;

  /**
   * 构造，从xml文件中读取
   * @param xmlFile 配置文件
   * @param path 维成员集合的路径
   * @param set 所属维成员集合
   * @param elementName 维成员名称（属性名）
   * @throws Exception
   */
  public Element(XMLFile xmlFile, String path, ElementSet set, String elementName) throws Exception {
    this.name = elementName;
    this.es = set;
    String text = xmlFile.getAttribute(path + "/" + elementName);
    if (text == null) {
      text = "";
    }
    // Only the first comma ends the type, so a range value keeps its own comma. Text without a
    // readable type is taken whole as a constant.
    int index = text.indexOf(',');
    try {
      defineType = Integer.parseInt(text.substring(0, index < 0 ? 0 : index).trim());
      value = text.substring(index + 1);
    } catch (NumberFormatException nfe) {
      defineType = 0;
      value = text;
    }
  }

  /**
   * 构造一个常量类型的维成员
   * @param name 维成员名称
   * @param value 定义值
   * @param set 所属维成员集合
   */
  public Element(String name, String value, ElementSet set) {
    this.name = name.toUpperCase().trim();
    this.value = value;
    this.es = set;
    this.defineType = 0;
  }

  /**
   * 获取所属维成员集合
   * @return ElementSet
   */
  public ElementSet getElementSet() {
    return es;
  }

  /**
   * 获取维成员名称
   * @return 维成员名称
   */
  public String getElementName() {
    return name.toUpperCase().trim();
  }

  /**
   * 重命名维成员
   * @param name 新名称
   * @throws Exception 名称为空
   */
  public void setElementName(String name) throws Exception {
    if (name == null || name.trim().length() == 0) {
      throw new Exception("维成员名称不能为空");
    }
    this.name = name.toUpperCase().trim();
  }

  /**
   * 获取定义类型
   * @return 0常量 1区间 2引用
   */
  public int getDefineType() {
    return defineType;
  }

  /**
   * 设置定义类型
   * @param defineType 0常量 1区间 2引用
   */
  public void setDefineType(int defineType) {
    this.defineType = defineType;
  }

  /**
   * 获取定义值
   * @return 常量值、"start,end" 或 "hierarchy.set"
   */
  public String getValue() {
    return value;
  }

  /**
   * 设置定义值
   * @param value 常量值、"start,end" 或 "hierarchy.set"
   */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * 输出维成员到指定xml配置文件
   * @param xmlFile xml配置文件
   * @param path 维成员集合的路径
   * @throws Exception
   */
  public void saveToXMLFile(XMLFile xmlFile, String path) throws Exception {
    xmlFile.newAttribute(path, name);
    xmlFile.setAttribute(path + "/" + name,
                         defineType + "," + (value == null ? "" : value));
  }
}
