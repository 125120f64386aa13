package com.ixbeto.query.exp;

import com.ixbeto.base.util.DateFactory;
import com.ixbeto.query.dataset.XDataSet;

import java.util.HashMap;
import java.util.Map;

/**
 *  <pre>
 *  EasyQuery查询框架，上下文执行支持
 *  <pre>
 */
public class Env {
  XDataSet xds = null;
  /**
   * Macro names are case-sensitive keys.
   */
  private Map macroMap = new HashMap(3); // 宏列表
  private Map paramMap = new HashMap(8); // 用户自定义参数
  private Map xdsMap = new HashMap(3);
  private DateFactory df = null;

  /**
   * 设置当前的结果集
   * 
   * @param xds 当前的结果集
   */
  public void setCurrentXDS(XDataSet xds) {
    this.xds = xds;
  }

  /**
   * 取当前的结果集
   * 
   * @return 当前的结果集
   */
  public XDataSet getCurrentXDS() {
    return xds;
  }

  /**
   * 添加宏
   * 
   * @param macroName 宏名
   * @param value 值
   */
  public void putMacro(String macroName, String value) {
    macroMap.put(macroName, value);
  }

  /**
   * 添加宏
   * 
   * @param macroMap 宏MAP
   */
  public void putMacros(Map macroMap) {
    this.macroMap.putAll(macroMap);
  }

  /**
   * 取指定名字的宏
   * 
   * @param macroName 宏名
   * @return 此宏值
   */
  public String getMacro(String macroName) {
    Object value = macroMap.get(macroName);
    if (value == null)
      return null;
    return value.toString();
  }

  /**
   * 取宏的map列表
   * 
   * @return 宏的map列表
   */
  public Map getMacrosMap() {
    // This returns the live map, so changes made through it affect this Env.
    return macroMap;
  }

  /**
   * 添加Param，参数名转为小写保存
   * 
   * @param paramName 参数名
   * @param paramValue 值
   */
  public void putParam(String paramName, Object paramValue) {
    if (paramName == null) {
      return;
    }
    // Names are lower-cased only here. getParamValue, isParamName and putParams use keys as given,
    // so callers must pass lower-case names to find these values.
    paramMap.put(paramName.toLowerCase(), paramValue);
  }

  /**
   * 取参数paramName的值
   * 
   * @param paramName 参数名
   * @return paramName的值
   */
  public Object getParamValue(String paramName) {
    return paramMap.get(paramName);
  }

  public boolean isParamName(String name) {
    return paramMap.containsKey(name);
  }

  /**
   * 取参数列表
   * 
   * @return 参数列表
   */
  public Map getParamsMap() {
    return paramMap;
  }

  /**
   * 添加参数
   * 
   * @param paramsMap 参数列表
   */
  public void putParams(Map paramsMap) {
    if (paramsMap == null) {
      return;
    }
    paramMap.putAll(paramsMap);
  }

  public void putXDataSet(String name, XDataSet xds) {
    xdsMap.put(name, xds);
  }

  public void putXDataSets(Map xdsMap) {
    if (xdsMap == null) {
      return;
    }
    this.xdsMap.putAll(xdsMap);
  }

  public XDataSet getXDataSet(String name) {
    return (XDataSet) xdsMap.get(name);
  }

  public boolean isXDataSetName(String name) {
    return xdsMap.containsKey(name);
  }

  /**
   * 取结果集MAP
   * 
   * @return 结果集MAP
   */
  public Map getXDataSetsMap() {
    return xdsMap;
  }

  public DateFactory getDateFactory() {
    // Created lazily on first use and then reused for the life of this Env.
    if (df == null)
      df = new DateFactory();
    return df;
  }
}
