/*
 * Base for callable functions in the expression tree: a parameter string is split into one
 * Expression per argument, and optimize folds the whole call into a Constant when its subtrees and
 * every non-empty argument can be folded, else optimizes them and keeps this node.
 */
package com.ixbeto.query.exp;

import com.ixbeto.base.util.ArgumentTokenizer;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.dataset.XDataSet;

import java.util.ArrayList;

/**
 *  <pre>EasyQuery查询框架，函数父类
 *   执行编译后的生成对象（继承该类）
 *  <pre>
 */
abstract public class Function extends Node{ 
  protected Env env = null;
  protected XDataSet xds = null;  // 为ds_xx函数而设置
  /**
   * One entry per comma-separated argument, in order; an empty argument, such as the middle one of
   * "a,,b", is stored as null.
   */
  protected ArrayList paramList = new ArrayList(5);

  /**
   * Each Expression is built with the current env, so env must already be set when this runs;
   * FunctionLib sets it right after creating the instance.
   */
  protected void setParameter(String paramStr){
    ArgumentTokenizer  arg =
        new ArgumentTokenizer(paramStr==null?null:paramStr.trim(),',');
    while(arg.hasMoreElements()){
      String token = arg.nextToken().trim();
      Expression exp = null;
      if(token.length()>0)exp = new Expression(env,token,true);
      paramList.add(exp);
    }
  }

  public abstract Object calculate(); // 计算

  /**
   * Always ends in a ReportError; the name is looked up by class in the plain reverse map, then in
   * the dataset one, and is null if neither holds the class.
   */
  public String getExp() {
    Class c = this.getClass();
    String funName = (String)FunctionLib.tFunMap.get(c);
    if(funName == null){
      funName = (String)FunctionLib.tDSFunMap.get(c);
    }
    throw new ReportError(funName+"函数未实现到javascript函数的转换");
  }

  /**
   * A call folds to a constant only when both subtrees and every parameter can be folded. An
   * empty parameter folds.
   */
  protected boolean canOptimized(){
    if(left==null){
      if(right!=null&&!right.canOptimized())return false;
    }
    else{
      if(!left.canOptimized())return false;
      if(right!=null&&!right.canOptimized())return false;
    }
    if(paramList!=null){
      int size = paramList.size();
      Expression exp;
      for(int i=0; i<size; i++){
        exp = (Expression)paramList.get(i);
        if(exp!=null&&!exp.canOptimized())return false;
      }
      return true;
    }
    return true;
  }

  protected Node optimize(){
    if(canOptimized()){
      return new Constant(calculate());
    }
    else{
      if(left!=null)left = left.optimize();
      if(right!=null)right = right.optimize();
      if(paramList!=null){
        Expression exp;
        for(int i=0; i<paramList.size(); i++){
          exp = (Expression)paramList.get(i);
          // Each parameter optimizes itself in place, an empty one is skipped. This node is kept.
          if(exp!=null)exp.optimize();
        }
        return this;
      }
      else{
        return this;
      }
    }
  }
}
