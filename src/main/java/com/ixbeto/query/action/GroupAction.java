package com.ixbeto.query.action;

import com.ixbeto.query.dataset.XDataSet;

/**
 * 分组汇总
 */
public class GroupAction extends Action {
  private String[] groupbyList;
  private String[] groupbyColName;
  private String[] collectExp;
  private String[] collectColName;
  private String newDSName;

  /** 构造
   *	@param  groupbyList   String[]   分组表达式，或"列名,分法.层次"
   *	@param  groupbyColName   String[]   分组列名
   *	@param  collectExp   String[]   汇总表达式
   *	@param  collectColName   String[]   汇总列名
   *	@param  newDSName   String   新数据集名
   */
  public GroupAction(String[] groupbyList, String[] groupbyColName, String[] collectExp,
                     String[] collectColName, String newDSName) {
    this.groupbyList = groupbyList;
    this.groupbyColName = groupbyColName;
    this.collectExp = collectExp;
    this.collectColName = collectColName;
    this.newDSName = newDSName;
  }

  public XDataSet run(XDataSet xds) {
    return xds.group(groupbyList, groupbyColName, collectExp, collectColName, newDSName);
  }
}
