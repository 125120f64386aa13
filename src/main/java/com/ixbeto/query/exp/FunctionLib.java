/*
 * Keeps two registries from lower-cased function name to implementing class, one for plain
 * functions and one for dataset functions, plus reverse maps from class back to name. The static
 * initializer fills them once at class load through loadSystemFunctions. newFunction and
 * newDSFunction then create a fresh instance per call and inject the Env, and for dataset
 * functions also the XDataSet, into its fields. Function.getExp reads the reverse maps to name a
 * class in its error message. The same name may sit in both registries, as sum, count, avg,
 * average, max and min do.
 */
package com.ixbeto.query.exp;

import com.ixbeto.query.dataset.XDataSet;

import java.util.HashMap;

/**
 *  <pre>EasyQuery查询框架，函数对象库管理类
 *  <pre>
*/
public class FunctionLib{
  /**
   * Name to Class for plain functions; keys are always stored lower case, so isFunName and
   * newFunction ignore the case of the caller's name.
   */
  private static HashMap funMap = new HashMap(20);
  /**
   * Same rule as funMap but for functions that also receive an XDataSet; it is a separate
   * namespace, so "sum" here does not clash with "sum" in funMap.
   */
  private static HashMap dsFunMap = new HashMap(20);
  /**
   * Keyed by class, so when one class is registered under two names the later registration wins:
   * Average is added as "avg" and then "average", so it maps back to "average".
   */
  static HashMap tFunMap = new HashMap(20); // 由函数类反查函数名
  static HashMap tDSFunMap = new HashMap(20);

  static{
    // Runs once when the class is initialized, so the built-in names exist before any isFunName or
    // newFunction call.
    loadSystemFunctions();
  }

  public static void addFunction(String funName, String className){
    try{
      funName = funName.toLowerCase();
      // Class.forName runs before the duplicate check, so a missing class fails even for a name
      // already taken; the ClassNotFoundException is rethrown as a RuntimeException that keeps
      // only its message.
      Class funClass = Class.forName(className);
      // Names are unique per registry: a second registration of the same lower-cased name throws
      // instead of replacing the first.
      if(funMap.containsKey(funName)){
        throw new RuntimeException("系统中有两个叫"+ funName +"的函数！");
      } else{
        funMap.put(funName,funClass);
        tFunMap.put(funClass,funName);
      }
    } catch(ClassNotFoundException e){
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Unlike the String overload, this one overwrites an existing name without a check and does not
   * update tFunMap, so getExp finds no name for a class added only here.
   */
  protected static void addFunction(String funName, Class funClass){
    funMap.put(funName.toLowerCase(),funClass);
  }

  /**
   * Same steps as addFunction, but into dsFunMap and tDSFunMap; a name may be taken here and in
   * funMap at once.
   */
  public static void addDSFunction(String funName, String className){
    try{
      funName = funName.toLowerCase();
      Class funClass = Class.forName(className);
      if(dsFunMap.containsKey(funName)){
        throw new RuntimeException("系统中有两个叫"+ funName +"的数据集函数！");
      } else{
        dsFunMap.put(funName,funClass);
        tDSFunMap.put(funClass,funName);
      }
    } catch(ClassNotFoundException e){
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Case-insensitive because keys are stored lower case; a null id throws NullPointerException
   * from toLowerCase.
   */
  public static boolean isFunName(String id){
    return funMap.containsKey(id.toLowerCase());
  }

  public static boolean isDSFunName(String id){
    return dsFunMap.containsKey(id.toLowerCase());
  }

  public static Function newFunction(String funName, Env env){
    try{
      // An unregistered name yields a null class, and newInstance on it then throws
      // NullPointerException; the class needs an accessible no-argument constructor and must
      // extend Function, or the cast fails.
      Class funClass = (Class)funMap.get(funName.toLowerCase());
      Function fun = (Function)funClass.newInstance();
      // env is assigned after construction, so a subclass constructor cannot see it yet; each call
      // returns a new instance with its own paramList.
      fun.env = env;
      return fun;
    } catch(IllegalAccessException e){
      // Reflection failures are rethrown as RuntimeException keeping only the message.
      throw new RuntimeException(e.getMessage());
    } catch(InstantiationException e){
      throw new RuntimeException(e.getMessage());
    }
  }

  public static Function newDSFunction(String funName, Env env, XDataSet xds){
    try{
      // Same creation path as newFunction, but looked up in dsFunMap; the dataset is injected into
      // xds as well as env.
      Class funClass = (Class)dsFunMap.get(funName.toLowerCase());
      Function fun = (Function)funClass.newInstance();
      fun.env = env;
      fun.xds = xds;
      return fun;
    } catch(IllegalAccessException e){
      throw new RuntimeException(e.getMessage());
    } catch(InstantiationException e){
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Delegates to loadSystemFunctions, which the static initializer has already run once at class
   * load.
   */
  public static void loadSystemFunction(){
    loadSystemFunctions();
  }

  /**
   * Dataset functions are registered before plain ones; several names are aliases of one class,
   * such as avg and average, str and string, or the underscored and plain date names, and for
   * those the reverse map keeps the last alias added.
   */
  public static void loadSystemFunctions(){
    addDSFunction("sum","com.ixbeto.query.exp.function.DSSum");
    addDSFunction("count","com.ixbeto.query.exp.function.DSCount");
    addDSFunction(
        "avg","com.ixbeto.query.exp.function.DSAverage");
    addDSFunction(
        "average","com.ixbeto.query.exp.function.DSAverage");
    addDSFunction("max","com.ixbeto.query.exp.function.DSMax");
    addDSFunction("min","com.ixbeto.query.exp.function.DSMin");

    // These reuse the dataset names above, but they go into funMap, so no duplicate error is
    // raised.
    addFunction("sum","com.ixbeto.query.exp.function.Sum");
    addFunction("count","com.ixbeto.query.exp.function.Count");
    addFunction("avg","com.ixbeto.query.exp.function.Average");
    addFunction("average","com.ixbeto.query.exp.function.Average");
    addFunction("max","com.ixbeto.query.exp.function.Max");
    addFunction("min","com.ixbeto.query.exp.function.Min");
    addFunction("list","com.ixbeto.query.exp.function.ValueList");
    addFunction("is_empty","com.ixbeto.query.exp.function.IsEmpty");
    addFunction("str","com.ixbeto.query.exp.function.ToString");
    addFunction("string","com.ixbeto.query.exp.function.ToString");
    addFunction("nvl","com.ixbeto.query.exp.function.Nvl");
    addFunction("if","com.ixbeto.query.exp.function.IfFun");
    addFunction("case","com.ixbeto.query.exp.function.Case");
    addFunction("move","com.ixbeto.query.exp.function.Move");
    addFunction("offset","com.ixbeto.query.exp.function.Offset");

    addFunction(
        "datetime","com.ixbeto.query.exp.function.datetime.DateTime");
    // DateTime is added as "datetime" and then "date_time", so getExp reports "date_time" for it.
    addFunction(
        "date_time","com.ixbeto.query.exp.function.datetime.DateTime");
    addFunction(
        "datetime2","com.ixbeto.query.exp.function.datetime.DateTime2");
    addFunction(
        "day","com.ixbeto.query.exp.function.datetime.Day");
    addFunction(
        "dayname","com.ixbeto.query.exp.function.datetime.DayName");
    addFunction(
        "day_name","com.ixbeto.query.exp.function.datetime.DayName");
    addFunction(
        "daynumber","com.ixbeto.query.exp.function.datetime.DayNumber");
    addFunction(
        "day_number","com.ixbeto.query.exp.function.datetime.DayNumber");
    addFunction(
        "daysafter","com.ixbeto.query.exp.function.datetime.DaysAfter");
    addFunction(
        "days_after","com.ixbeto.query.exp.function.datetime.DaysAfter");
    addFunction(
        "hour","com.ixbeto.query.exp.function.datetime.Hour");
    addFunction(
        "minute","com.ixbeto.query.exp.function.datetime.Minute");
    addFunction(
        "month","com.ixbeto.query.exp.function.datetime.Month");
    addFunction(
        "reldate","com.ixbeto.query.exp.function.datetime.RelativeDate");
    addFunction(
        "relative_date","com.ixbeto.query.exp.function.datetime.RelativeDate");
    addFunction(
        "reltime","com.ixbeto.query.exp.function.datetime.RelativeTime");
    addFunction(
        "relative_time","com.ixbeto.query.exp.function.datetime.RelativeTime");
    addFunction(
        "second","com.ixbeto.query.exp.function.datetime.Second");
    addFunction(
        "seconds_after","com.ixbeto.query.exp.function.datetime.SecondsAfter");
    addFunction(
        "date","com.ixbeto.query.exp.function.datetime.ToDate");
    addFunction(
        "time","com.ixbeto.query.exp.function.datetime.ToTime");
    addFunction(
        "year","com.ixbeto.query.exp.function.datetime.Year");
    addFunction("now","com.ixbeto.query.exp.function.datetime.Now");

    addFunction("abs","com.ixbeto.query.exp.function.math.Abs");
    addFunction(
        "ceil","com.ixbeto.query.exp.function.math.Ceiling");
    addFunction("cos","com.ixbeto.query.exp.function.math.Cos");
    addFunction("exp","com.ixbeto.query.exp.function.math.Exp");
    addFunction("fact","com.ixbeto.query.exp.function.math.Fact");
    addFunction("int","com.ixbeto.query.exp.function.math.Int");
    addFunction("log","com.ixbeto.query.exp.function.math.Log");
    addFunction(
        "log10","com.ixbeto.query.exp.function.math.LogTen");
    addFunction("pi","com.ixbeto.query.exp.function.math.Pi");
    addFunction("pow","com.ixbeto.query.exp.function.math.Pow");
    addFunction("rand","com.ixbeto.query.exp.function.math.Rand");
    addFunction("round","com.ixbeto.query.exp.function.math.Round");
    addFunction("sign","com.ixbeto.query.exp.function.math.Sign");
    addFunction("sin","com.ixbeto.query.exp.function.math.Sin");
    addFunction("sqrt","com.ixbeto.query.exp.function.math.Sqrt");
    addFunction("tan","com.ixbeto.query.exp.function.math.Tan");
    addFunction("floor","com.ixbeto.query.exp.function.math.Floor");

    addFunction("fill","com.ixbeto.query.exp.function.string.Fill");
    addFunction(
        "left","com.ixbeto.query.exp.function.string.Left");
    addFunction(
        "ltrim","com.ixbeto.query.exp.function.string.LeftTrim");
    addFunction(
        "left_trim","com.ixbeto.query.exp.function.string.LeftTrim");
    addFunction("len","com.ixbeto.query.exp.function.string.Len");
    addFunction(
        "lower","com.ixbeto.query.exp.function.string.Lower");
    addFunction("mid","com.ixbeto.query.exp.function.string.Mid");
    addFunction("pos","com.ixbeto.query.exp.function.string.Pos");
    addFunction(
        "right","com.ixbeto.query.exp.function.string.Right");
    addFunction(
        "rtrim","com.ixbeto.query.exp.function.string.RightTrim");
    addFunction(
        "right_trim","com.ixbeto.query.exp.function.string.RightTrim");
    addFunction(
        "space","com.ixbeto.query.exp.function.string.Space");
    addFunction("trim","com.ixbeto.query.exp.function.string.Trim");
    addFunction(
        "upper","com.ixbeto.query.exp.function.string.Upper");
    addFunction(
        "word_cap","com.ixbeto.query.exp.function.string.WordCap");
    addFunction(
        "like2","com.ixbeto.query.exp.function.string.Like2");
    addFunction(
        "match","com.ixbeto.query.exp.function.string.Match");

    addFunction(
        "integer","com.ixbeto.query.exp.function.convert.ToInteger");
    // integer and toint share ToInteger; the reverse map keeps "toint", the later one.
    addFunction(
        "toint","com.ixbeto.query.exp.function.convert.ToInteger");
    addFunction(
        "long","com.ixbeto.query.exp.function.convert.ToLong");
    addFunction(
        "double","com.ixbeto.query.exp.function.convert.ToDouble");
    addFunction(
        "number","com.ixbeto.query.exp.function.convert.ToNumber");
    addFunction("asc","com.ixbeto.query.exp.function.convert.Asc");
    addFunction("char","com.ixbeto.query.exp.function.convert.Char");
    addFunction("isdate","com.ixbeto.query.exp.function.convert.IsDate");
    addFunction("isnumber","com.ixbeto.query.exp.function.convert.IsNumber");
    addFunction("istime","com.ixbeto.query.exp.function.convert.IsTime");
  }
}
