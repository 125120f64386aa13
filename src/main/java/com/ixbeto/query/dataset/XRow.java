package com.ixbeto.query.dataset;

import com.ixbeto.query.exp.Env;
import com.ixbeto.query.exp.Expression;

import java.util.ArrayList;

/**
 * 新增数据行
 */
public class XRow implements Cloneable{

  protected XDataSet ds;

  /**
   * @type ArrayList
   */
  protected ArrayList dataList;

  private int index;

  /** 构造
   *	@param  ds   XDataSet   所属数据集
   *	@param  index   int   数据行编号
   */
  public XRow(XDataSet ds, int index) {
    this.ds = ds;
    this.index = index;
    // Slot 0 of dataList holds the row number, so data columns start at 1. A dataset with 3
    // columns gives a list of 4.
    int colCount = ds.getColumnCount() + 1;
    dataList = new ArrayList(colCount);
    for(int i =0;i < colCount;i++)
      dataList.add(i,null);
    // Slot 0 must always equal index. setIndex updates both together.
    dataList.set(0,new Integer(index));
  }
  /** 得到当前行所属数据集
	 * @return  XDataSet
	 */
  public XDataSet getXDataSet() {
    return ds;
  }

  /** 设置当前行所属数据集
   *	@param  xds   XDataSet   所属数据集
	 */
  public void setXDataSet(XDataSet xds) {
    ds = xds;
  }

  /**　返回数据行编号
	 * @return int
	 */
  public int index() {
    return index;
  }

  /** 根据列号设置列的值
   *	@param  col   int   列号
   *	@param  data   Object   值
   */
  public void setData(int col, Object data) {
    // col is a list position, so 0 is the row-number slot. Out-of-range values throw
    // IndexOutOfBoundsException.
    dataList.set(col,data);
  }

  /** 根据列名设置列的值
   *	@param  colName   String   列名
   *	@param  data   Object   值
   */
  public void setData(String colName, Object data) {
    // The result is used directly as a list position, so it must count slot 0 as the row number.
    setData(ds.getColumnIndex(colName), data);
  }

  /** 根据列号获取列的值
   *	@param  col   int   列号
   *	@return  Object
   */
  public Object getData(int col) {
    return dataList.get(col);
  }
  /**根据列名获取列的值
   *	@param  colName   String   列名
   *	@return  Object
   */
  public Object getData(String colName) {
    return getData(ds.getColumnIndex(colName));
  }

  /**　添加新计算列
       * @param exp String
	 */
  public void addCalcCol(String exp) {
    dataList.add(calculate(exp));
  }

  /**　在指定位置插入新计算列
   *	@param  col   int   列号
   *	@param  exp   String   表达式
   */
  public void insertCalcCol(int col,String exp) {
    dataList.add(col,calculate(exp));
  }

  /**　执行表达式计算
       * @param exp String
	 * @return Object
	 */
  public Object calculate(String exp) {
    // Side effect: the dataset's current row is set to this row and stays set after the call.
    Env env = ds.getEnv();
    env.setCurrentXDS(ds);
    ds.setCurrentRow(this);
    Expression expression = new Expression(env,exp);
    return expression.calculate();
  }

  /**　添加数据行指定列
       * @param col int
	 */
  public void insertCol(int col) {
    dataList.add(col,null);
  }

  /**　添加数据行指定列
   *	@param  col   int   列号
   *	@param  value   Object   列值
   */
  public void insertCol(int col,Object value) {
    dataList.add(col,value);
  }

  /**  向数据行末尾添加空列
   */
  public void addCol() {
    dataList.add(null);
  }

  /**  向数据行末尾添加列值
   *	 @param  value Object
   */
  public void addCol(Object value) {
    dataList.add(value);
  }

  /**　删除数据行指定列
       * @param col int
	 */
  public void deleteCol(int col) {
    dataList.remove(col);
  }

  /**　设置数据行编号
   * @param index int
	 */
  public void setIndex(int index) {
    this.index = index;
    dataList.set(0, new Integer(index));
  }

  /**克隆
	 * @return Object
	 */
  public Object clone() {
    try {
      XRow xrow = (XRow)super.clone();
      // The list is copied, but both rows share its cell values and the same ds.
      xrow.dataList = (ArrayList)this.dataList.clone();
      return xrow;
    }
    catch (CloneNotSupportedException e) {
      // This cannot happen here, since the class implements Cloneable.
      throw new RuntimeException(e.getMessage());
    }
  }
}
