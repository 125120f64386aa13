/*
 * Reads and writes an XML file through a DOM Document held in memory. Elements are addressed by
 * slash-joined child names under the root element, and attributes by one more trailing name. Each
 * lookup walks down one child per step, taking the first child element with that name. On a
 * missing path, getAttribute returns null and the list methods return an empty Section, while
 * newElement, newAttribute and setAttribute throw. Changes stay in the Document until save writes
 * the whole tree to fileName.
 */
package com.ixbeto.base.tool;

import java.io.File;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  XML文件读写（DOM）
 *  路径为以 '/' 连接的元素名，从文档根元素之下开始，如 "DIM/地区"；
 *  属性路径为元素路径加 "/属性名"，如 "DATASOURCES/DSO/drivername"。
 *  同名的子元素只取第一个。
 */
public class XMLFile {
  private String fileName;
  private Document doc;

  /**
   * 读入已有的xml文件
   * @param fileName 文件名
   * @throws Exception 文件不存在或格式错
   */
  public XMLFile(String fileName) throws Exception {
    this.fileName = fileName;
    // The whole file is parsed here, so a missing or malformed file throws out of the constructor.
    doc = newBuilder().parse(new File(fileName));
  }

  /**
   * Used by newXML for a document built in memory that has not been written to a file yet.
   */
  private XMLFile(String fileName, Document doc) {
    this.fileName = fileName;
    this.doc = doc;
  }

  private static DocumentBuilder newBuilder() throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder();
  }

  /**
   * 新建xml文档（未保存），根元素 ROOT 下建好 path 上的各级元素
   * @param fileName 保存时写入的文件
   * @param path 元素路径，如 "DIM"
   */
  public static XMLFile newXML(String fileName, String path) throws Exception {
    Document doc = newBuilder().newDocument();
    // The root is always named ROOT and paths never include it, so a path of DIM builds ROOT/DIM.
    Element e = doc.createElement("ROOT");
    doc.appendChild(e);
    String[] names = split(path);
    for (int i = 0; i < names.length; i++) {
      Element child = doc.createElement(names[i]);
      e.appendChild(child);
      e = child;
    }
    return new XMLFile(fileName, doc);
  }

  private static String[] split(String path) {
    if (path == null) {
      return new String[0];
    }
    Section s = new Section();
    int begin = 0;
    // Using <= lets the segment after the last slash be taken. Empty segments are skipped, so
    // "/A//B/" gives A and B, and "" gives no names.
    while (begin <= path.length()) {
      int end = path.indexOf('/', begin);
      if (end < 0) {
        end = path.length();
      }
      if (end > begin) {
        s.addSection(path.substring(begin, end));
      }
      begin = end + 1;
    }
    return s.toStringArray();
  }

  /**
   * @return 路径上的元素，没有时为null
   */
  private Element getElement(String path) {
    Element e = doc.getDocumentElement();
    String[] names = split(path);
    // The walk stops at the first missing step and leaves e null. An empty path returns the root
    // element itself.
    for (int i = 0; i < names.length && e != null; i++) {
      e = getChild(e, names[i]);
    }
    return e;
  }

  private static Element getChild(Element parent, String name) {
    NodeList list = parent.getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      Node n = list.item(i);
      // Only direct children are searched and the first match wins, so later siblings with the
      // same name cannot be reached by path.
      if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
        return (Element) n;
      }
    }
    return null;
  }

  private Element needElement(String path) throws Exception {
    Element e = getElement(path);
    if (e == null) {
      throw new Exception("XML文件" + fileName + "中没有节点：" + path);
    }
    return e;
  }

  /**
   * 读属性
   * @param path 元素路径/属性名
   * @return 属性值，元素或属性不存在时为null
   */
  public String getAttribute(String path) {
    // The last slash divides the element path from the attribute name. With no slash, the
    // attribute is read from the root element.
    int pos = path.lastIndexOf('/');
    Element e = getElement(pos < 0 ? "" : path.substring(0, pos));
    String name = path.substring(pos + 1);
    // DOM getAttribute gives an empty string for an absent attribute, so checking hasAttribute
    // first lets null mean absent.
    if (e == null || !e.hasAttribute(name)) {
      return null;
    }
    return e.getAttribute(name);
  }

  /**
   * 列出路径下的子元素名，路径不存在时为空节
   */
  public Section listElement(String path) {
    Section s = new Section();
    Element e = getElement(path);
    if (e == null) {
      return s;
    }
    NodeList list = e.getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      Node n = list.item(i);
      // Text and comment nodes are skipped, and a child name appears once for each child element
      // that has it.
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        s.addSection(n.getNodeName());
      }
    }
    return s;
  }

  /**
   * 列出路径上元素的属性名，路径不存在时为空节
   */
  public Section listAttribute(String path) {
    Section s = new Section();
    Element e = getElement(path);
    if (e == null) {
      return s;
    }
    NamedNodeMap map = e.getAttributes();
    for (int i = 0; i < map.getLength(); i++) {
      s.addSection(map.item(i).getNodeName());
    }
    return s;
  }

  /**
   * 在路径上的元素下新建子元素
   * @param path 父元素路径，空串为根元素
   * @param name 新元素名
   */
  public void newElement(String path, String name) throws Exception {
    needElement(path).appendChild(doc.createElement(name));
  }

  /**
   * 在路径上的元素中新建属性，值为空串
   */
  public void newAttribute(String path, String name) throws Exception {
    // An existing attribute with this name is reset to the empty string.
    needElement(path).setAttribute(name, "");
  }

  /**
   * 设置属性值
   * @param path 元素路径/属性名
   * @param value 属性值
   */
  public void setAttribute(String path, String value) throws Exception {
    int pos = path.lastIndexOf('/');
    // Unlike getAttribute, a missing element throws here. The attribute is created if it is not
    // there yet.
    Element e = needElement(pos < 0 ? "" : path.substring(0, pos));
    e.setAttribute(path.substring(pos + 1), value);
  }

  /**
   * 保存到文件（UTF-8）
   */
  public void save() throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    // Indentation is requested, but how much whitespace appears depends on the Transformer
    // implementation.
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.transform(new DOMSource(doc), new StreamResult(new File(fileName)));
  }
}
