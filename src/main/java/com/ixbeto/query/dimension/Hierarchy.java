package com.ixbeto.query.dimension;

import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.XMLFile;
import com.ixbeto.base.util.SegmentSet;

import java.sql.Types;
import java.util.ArrayList;

/**
 *  <pre>EasyQuery查询框架，层次对象
 *  <pre>
*/
public class Hierarchy{
  /**
   * Keep this list and elementSetNames in step. The same index names the same set, and every add,
   * remove and rename below touches both lists.
   */
  private String name;
  private int number;
  private String setType;
  private String sql;
  private ArrayList elementSets;
  private ArrayList elementSetNames;
  private int dataType;
  private DivideMethod dm;
  /**
   * 表示SetType为SQL
   */
  public static final String TYPE_SQL = "SQL"; //-- 用SQL方式判断
  
  /**
   * 表示SetType为SET
   */
  public static final String TYPE_SET = "SET"; //-- 层次分组

  /**
   *  从xml文件中读取该层次对象
   * @param file    XMLFile文件对象
   * @param path    XML父节点
   * @param divide
   * @param name    xml文件中hierachy所使用的名字
   * @throws Exception
   */
  public Hierarchy(XMLFile file,String path, DivideMethod divide, String name) throws Exception {
    dm = divide;
    this.name = name;
    // Extend the parent path with this hierarchy's element name so read() sees only this node's
    // attributes and children.
    path +="/"+name;
    read(file,path);
  }

  /**
   *  从指定名字的xml文件中读取该层次对象
   * @param xmlFileName  xml文件名
   * @param path    XML父节点
   * @param divide
   * @param name    xml文件中hierachy所使用的名字
   * @throws Throwable
   */
  public Hierarchy(String xmlFileName,String path, DivideMethod divide, String name) throws Throwable {
    dm = divide;
    this.name = name;
    path +="/"+name;
    XMLFile file = new XMLFile(xmlFileName);
    read(file,path);
  }

  /**
   * 读取xml文件状态信息，并且构造ElementSet对象
   * @param file  xml文件对象
   * @param path  该层次在文件中的xml路径
   * @throws Exception
   */
  private void read(XMLFile file, String path) throws Exception{
    String temp = file.getAttribute(path + "/" + "NUMBER");
    try{
      // If NUMBER does not parse as an integer, the count falls back to 1.
      number = Integer.parseInt(temp);
    }catch(NumberFormatException nfe){
      number = 1;
    }
    temp = file.getAttribute(path+"/"+"DATATYPE");
    try{
      // If DATATYPE does not parse as an integer, it falls back to VARCHAR.
      dataType = Integer.parseInt(temp);
    }catch(NumberFormatException nfe){
      dataType = Types.VARCHAR;
    }
    setSetType(file.getAttribute(path + "/" + "SETTYPE"));
    // Any SETTYPE other than "SQL", in any case, is read as a set list with one ElementSet per
    // child element. A hierarchy read as SQL gets empty lists, so it can be made a SET level.
    if (!TYPE_SQL.equalsIgnoreCase(setType)) {
      Section section = file.listElement(path);
      int n = section.countSection();
      elementSets = new ArrayList(n);
      elementSetNames = new ArrayList(n);
      ElementSet set;
      String setName;
      for (int i = 0; i < n; i++) {
        setName = section.getSection(i);
        set = new ElementSet(file,path,this,setName);
        elementSets.add(set);
        elementSetNames.add(setName.toUpperCase().trim());
      }
    }
    else{
      sql = file.getAttribute(path + "/" + "SQL");
      elementSets = new ArrayList();
      elementSetNames = new ArrayList();
    }
  }

  /**
   *   构造一个没有SQL语句和 ElementSet集合的Hierarcy对象，该对象绑定
   *   至divide
   * @param name    名字
   * @param divide  与之绑定的DivideMethod
   */
  public Hierarchy(String name,DivideMethod divide) {
    // The name must not be null. setType stays null here, so this hierarchy is not treated as SQL.
    this.name = name.toUpperCase().trim();
    this.dm = divide;
    elementSets = new ArrayList();
    elementSetNames = new ArrayList();
  }

  /**
   * 获取与之绑定的DivideMethod对象
   * @return 与之绑定的DivideMethod对象
   */
  public DivideMethod getDivideMethod(){return dm;}

  /**
   * 获取该层次的名字
   * @return
   */
  public String getHierarchyName() {
    // Names read from XML are stored as given, so the getter normalizes them to trimmed upper
    // case.
    return name.toUpperCase().trim();
  }

  /**
   * 给该层次对象设置名字
   * @param name 新的名字
   * @return    是否设置成功
   */
  public boolean setHierarchyName(String name) {
    if (name == null || name.trim().length() == 0) {
      return false;
    }
    this.name = name.toUpperCase().trim();
    return true;
  }

  /**
   * 取得该层次对象的数量值
   * @return
   */
  public int getHierarchyNumber() {
    return number;
  }

  /**
   * 给该层次对象设置数量值
   * @param number 新的数量
   * @return    是否设置成功
   */
  public boolean setHierarchyNumber(int number) {
    if (number < 0) {
      return false;
    }
    this.number = number;
    return true;
  }

  /**
   * 获取与该层次约定数据值的数据类型
   * @return
   */
  public int getDataType(){
    return dataType;
  }
  /**
   * 设置与该层次约定数据值的数据类型
   * @param dataType
   */
  public void setDataType(int dataType){
    this.dataType = dataType;
  }
  /**
   * 获取该层次与数据库关联的类型
   * @return
   */
  public String getSetType() {
    return setType;
  }
  /**
   * 设置该层次与数据库关联的类型
   * TYPE_SQL或TYPE_SET
   * @param setType
   * @return
   */
  public boolean setSetType(String setType) {
    if (setType == null || setType.trim().length() == 0) {
      return false;
    }
    this.setType = setType.toUpperCase().trim();
    return true;
  }

  /**
   * 获取sql格式
   * 只有在SQL下可用
   * @return
   */
  public String getSql() {
    // This is a case-sensitive compare. setSetType always stores upper case, and read stores a
    // SETTYPE through it.
    if (!TYPE_SQL.equals(setType)) {
      return null;
    }
    return sql;
  }
  /**
   * 得到执行的SQL语句
   * @return
   */
  public String getExecutableSql(){
    if(!TYPE_SQL.equalsIgnoreCase(setType)||sql==null)return null;
    // sql holds ';'-separated parts named value, disp, tbl and where. For example, value "id",
    // disp "name", tbl "dept" and where "1=1" give "select id,name from dept where 1=1".
    SegmentSet segment = new SegmentSet(sql,';');
    String value = segment.get("value");
    String disp = segment.get("disp");
    String tbl = segment.get("tbl");
    String where = segment.get("where");
    StringBuffer sb = new StringBuffer(100);
    sb.append("select ").append(value).append(",").append(disp).append(" from ").append(tbl);
    sb.append(" where ").append(where);
    return sb.toString();
  }
  /**
   * 设置 sql 格式
   * @param sql
   * @return
   */
  public boolean setSql(String sql) {
    // setType must already be "SQL", so call setSetType first.
    if (sql == null || sql.trim().length() == 0 || !TYPE_SQL.equals(setType)) {
      return false;
    }
    this.sql = sql.trim();
    return true;
  }

  /**
   * 添加一个ElementSet到当前的层次之下
   * @param elementSet
   */
  public void add(ElementSet elementSet){
    elementSets.add(elementSet);
    // The name is stored trimmed and upper case, which matches how getElementSet and indexOf
    // normalize their lookups.
    elementSetNames.add(elementSet.getElementSetName().toUpperCase().trim());
  }

  /**
   * 添加一个ElementSet到当前的层次之下的index位置
   * @param index
   * @param elementSet
   */
  public void add(int index, ElementSet elementSet){
    elementSets.add(index, elementSet);
    elementSetNames.add(index, elementSet.getElementSetName().toUpperCase().trim());
  }

  /**
   * 删除一个ElementSet
   * @param elementSet
   * @return 返回此层次下ElementSet的个数
   */
  public int deleteElementSet(ElementSet elementSet) {
    // The set is removed by equals() and its name by the first equal entry. The returned count is
    // the size after removal.
    elementSets.remove(elementSet);
    elementSetNames.remove(elementSet.getElementSetName().toUpperCase().trim());
    return elementSets.size();
  }

  /**
   * 列出所有的ElementSet,若类型为sql则返回null
   * @return
   */
  public ElementSet[] listElementSets() {
    if (TYPE_SQL.equals(setType))
      return null;
    ElementSet[] s;
    Object[] o = elementSets.toArray();
    s = new ElementSet[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (ElementSet) o[i];
    }
    return s;
  }

  /**
   * 列出所有的ElementSet的ElementName,若类型为sql则返回null
   * @return
   */
  public String[] listElementSetsName() {
    if (TYPE_SQL.equals(setType))
      return null;
    String[] s;
    Object[] o = elementSetNames.toArray();
    s = new String[o.length];
    for (int i = 0; i < o.length; i++) {
      s[i] = (String) o[i];
    }
    return s;
  }

  /**
   * 获取一个ElementSet
   * @param elementSetName 查找ElementSetName
   * @return 返回ElementSet,若不存在则返回null
   */
  public ElementSet getElementSet(String elementSetName) {
    // The lookup is case-insensitive. A null name throws NullPointerException.
    int index = elementSetNames.indexOf(elementSetName.toUpperCase().trim());
    if (index < 0 || index >= elementSets.size()) {
      return null;
    }
    return(ElementSet)elementSets.get(index);
  }

  /**
   * 查找指定名称的ElementSet，并返回他在此层次下的位置
   * @param name
   * @return 返回位置，如果不存在则返回-1
   */
  public int indexOf(String name) {
    return(elementSetNames.indexOf(name.toUpperCase().trim()));
  }

  /**
   *返回此指定ElementSet在此层次下的位置，从0开始
   * @param elementSet
   * @return
   */
  public int indexOf(ElementSet elementSet) {
    return(elementSets.indexOf(elementSet));
  }

  /**
   *返回此层次下elementSet的数量，
      * 如果类型为SQL则返回0
   * @return
   */
  public int countElementSets() {
    if (TYPE_SQL.equals(setType))
      return 0;
    return elementSets.size();
  }

  /**
   * 将源ElementSet的名字重命名
   * @param oldName 源名字
   * @param newName 目标名字
   * @return 是否重命名成功
   */
  public boolean renameElementSet(String oldName, String newName) {
    if (newName == null || newName.trim().length() == 0) {
      return false;
    }
    if (oldName == null || oldName.trim().length() == 0) {
      return false;
    }
    if (!elementSetNames.contains(oldName.toUpperCase().trim())) {
      return false;
    }
    int index = elementSetNames.indexOf(oldName.toUpperCase().trim());
    ElementSet es = (ElementSet)elementSets.get(index);
    // Rename both the ElementSet and the parallel name entry so later lookups by the new name
    // still find it.
    es.setElementSetName(newName.toUpperCase().trim());
    elementSetNames.set(index,newName.toUpperCase().trim());
    
    return true;
  }

  /**
   * 将该层次写入xml文件
   * @param xmlFile
   * @param path
   * @throws Exception
   */
  public void saveToXMLFile(XMLFile xmlFile,String path) throws Exception{
    // Write the same NUMBER, DATATYPE and SETTYPE attributes that read() expects, then either the
    // child sets or SQL, so a saved file reloads to the same state.
    xmlFile.newElement(path,name);
    path += "/"+name;
    xmlFile.newAttribute(path,"NUMBER");
    xmlFile.setAttribute(path+"/NUMBER",String.valueOf(number));
    xmlFile.newAttribute(path,"DATATYPE");
    xmlFile.setAttribute(path+"/DATATYPE",String.valueOf(dataType));
    xmlFile.newAttribute(path,"SETTYPE");
    xmlFile.setAttribute(path+"/SETTYPE",setType);
    if(!TYPE_SQL.equalsIgnoreCase(setType)){
      ElementSet[] em = listElementSets();
      for (int i = 0; i < em.length; i++) {
        em[i].saveToXMLFile(xmlFile,path);
      }
    }
    else{
      xmlFile.newAttribute(path,"SQL");
      xmlFile.setAttribute(path+"/SQL",sql);      
    }
  }
}
