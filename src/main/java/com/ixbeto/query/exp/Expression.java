/*
 * Parses expression text once, in the constructor, in a single left-to-right scan. The first
 * character of each token decides whether it is a string, number, name, bracket or operator. An
 * operand becomes the root or the right child of the pending operator held in current. A binary
 * operator instead re-hangs part of the right edge of the tree as its left child, chosen by
 * priority. Brackets create no nodes: each node only records the bracket depth at which it was
 * read. Names are resolved against the Env's current data set, then against parameters; function
 * argument text is cut out raw and passed to the function.
 */
package com.ixbeto.query.exp;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.exp.operator.Add;
import com.ixbeto.query.exp.operator.And;
import com.ixbeto.query.exp.operator.Divide;
import com.ixbeto.query.exp.operator.Equals;
import com.ixbeto.query.exp.operator.Greater;
import com.ixbeto.query.exp.operator.In;
import com.ixbeto.query.exp.operator.Like;
import com.ixbeto.query.exp.operator.Mod;
import com.ixbeto.query.exp.operator.Multiply;
import com.ixbeto.query.exp.operator.Not;
import com.ixbeto.query.exp.operator.NotEquals;
import com.ixbeto.query.exp.operator.NotGreater;
import com.ixbeto.query.exp.operator.NotSmaller;
import com.ixbeto.query.exp.operator.Or;
import com.ixbeto.query.exp.operator.Smaller;
import com.ixbeto.query.exp.operator.Subtract;
import com.ixbeto.query.exp.operator.To;

import java.util.Iterator;

/**
 *  <pre>EasyQuery查询框架，表达式
 *   将表达式文本解析为节点树，再由根节点计算
 *  <pre>
 */
public class Expression {
  private Env env;
  private String exp;
  private Node root = null;
  /**
   * Set for function arguments; it stops readNumber from turning a whole-number expression into a
   * column reference.
   */
  private boolean argument; // 函数参数

  // 解析时的状态
  private int pos; // 扫描位置
  private int tokenStart; // 当前单词的开始位置
  private int inBrackets; // 当前括号层数
  private Node current; // 等待右操作数的运算符
  /**
   * True at the start and after an operator, false after an operand; it lets '+' and '-' be read
   * as signs or as binary operators.
   */
  private boolean needOperand; // 下一个应为操作数

  /**
   * Parses text into nodes. Empty text gives an expression whose value is null; malformed text
   * throws ReportError.
   */
  public Expression(Env env, String exp) {
    this(env, exp, false);
  }

  /**
   * argument is true for a function's argument, where a whole number always stays a number.
   */
  public Expression(Env env, String exp, boolean argument) {
    this.env = env;
    // Null becomes empty text, so parse finds no token, root stays null and calculate returns
    // null.
    this.exp = exp == null ? "" : exp;
    this.argument = argument;
    parse();
  }

  public Object calculate() {
    if (root == null) {
      return null;
    }
    return root.calculate();
  }

  public boolean canOptimized() {
    // An empty expression counts as optimizable.
    return root == null || root.canOptimized();
  }

  public void optimize() {
    if (root != null) {
      // optimize can return a different node, so root must be reassigned.
      root = root.optimize();
    }
  }

  public void setRootNode(Node node) {
    root = node;
  }

  private ReportError error(String msg) {
    return new ReportError("表达式[" + exp + "]错误：" + msg);
  }

  private void parse() {
    int len = exp.length();
    pos = 0;
    inBrackets = 0;
    needOperand = true;
    while (true) {
      skipSpace();
      if (pos >= len) {
        break;
      }
      tokenStart = pos;
      char c = exp.charAt(pos);
      if (c == '"') {
        addOperand(new Constant(readString()));
      }
      else if (isDigit(c) || (c == '.' && pos + 1 < len && isDigit(exp.charAt(pos + 1)))) {
        addOperand(readNumber());
      }
      else if (Character.isJavaIdentifierStart(c)) {
        readName();
      }
      else if (c == '(') {
        // A call such as "f(" is consumed inside readName, so a '(' reaching this point only
        // groups. It is an error right after an operand, as in "a (b)".
        if (!needOperand) {
          throw error("第" + (pos + 1) + "个字符(前缺少运算符");
        }
        // The depth is stamped on every node created before the matching ')'.
        inBrackets++;
        pos++;
      }
      else if (c == ')') {
        if (needOperand) {
          throw error("第" + (pos + 1) + "个字符)前缺少操作数");
        }
        inBrackets--;
        if (inBrackets < 0) {
          throw error("括号不匹配");
        }
        pos++;
      }
      else {
        readOperator();
      }
    }
    if (inBrackets != 0) {
      throw error("括号不匹配");
    }
    // With root null the expression was empty, which is allowed. "a +" or a lone "-" leaves an
    // operand pending and fails.
    if (needOperand && root != null) {
      throw error("表达式不完整，缺少操作数");
    }
  }

  private void skipSpace() {
    while (pos < exp.length() && Character.isWhitespace(exp.charAt(pos))) {
      pos++;
    }
  }

  private static boolean isDigit(char c) {
    return c >= '0' && c <= '9';
  }

  // 双引号中的字符串，到下一个双引号为止（与ArgumentTokenizer分参数的规则相同）
  private String readString() {
    int start = pos;
    // There is no escape inside strings, so a string cannot contain a double quote.
    int end = exp.indexOf('"', start + 1);
    if (end < 0) {
      throw error("第" + (start + 1) + "个字符开始的字符串缺少结束引号");
    }
    pos = end + 1;
    return exp.substring(start + 1, end);
  }

  private Node readNumber() {
    int start = pos;
    while (pos < exp.length() && isDigit(exp.charAt(pos))) {
      pos++;
    }
    boolean integer = true;
    if (pos < exp.length() && exp.charAt(pos) == '.') {
      integer = false;
      pos++;
      while (pos < exp.length() && isDigit(exp.charAt(pos))) {
        pos++;
      }
    }
    String text = exp.substring(start, pos);
    // Rejects tokens such as "12abc", where letters follow the digits.
    if (pos < exp.length() && Character.isJavaIdentifierPart(exp.charAt(pos))) {
      throw error("非法的数字" + text + exp.charAt(pos));
    }
    // XDataSet.group names its helper key columns by number ("6", "7") and sorts on those names,
    // so an expression that is only a whole number naming a column of the current data set reads
    // that column; a number inside a longer expression or in a function's argument stays a number.
    XDataSet xds = env == null ? null : env.getCurrentXDS();
    if (integer && !argument && xds != null && text.equals(exp.trim())) {
      int col = xds.getColumnIndex(text);
      if (col >= 0) {
        return new XDSVariable(xds, col);
      }
    }
    return new Constant(Variant2.parse(text));
  }

  private String readIdentifier() {
    int start = pos;
    pos++;
    while (pos < exp.length() && Character.isJavaIdentifierPart(exp.charAt(pos))) {
      pos++;
    }
    return exp.substring(start, pos);
  }

  // 下一个非空白字符，没有时为0
  private char peek() {
    skipSpace();
    return pos < exp.length() ? exp.charAt(pos) : 0;
  }

  private void readName() {
    String name = readIdentifier();
    // Keywords are matched ignoring case ("AND", "And"), but the original spelling is kept for
    // messages and name lookups.
    String word = name.toLowerCase();
    if (word.equals("and")) {
      addBinary(new And(), name);
      return;
    }
    if (word.equals("or")) {
      addBinary(new Or(), name);
      return;
    }
    if (word.equals("in")) {
      addBinary(new In(), name);
      return;
    }
    if (word.equals("to")) {
      addBinary(new To(), name);
      return;
    }
    if (word.equals("like")) {
      addBinary(new Like(), name);
      return;
    }
    if (word.equals("not")) {
      addPrefix(new Not(), name);
      return;
    }
    if (word.equals("true")) {
      addOperand(new Constant(Boolean.TRUE));
      return;
    }
    if (word.equals("false")) {
      addOperand(new Constant(Boolean.FALSE));
      return;
    }
    if (word.equals("null")) {
      addOperand(new Constant(null));
      return;
    }

    Node node;
    // peek skips whitespace, so "sum (x)" is still read as a call.
    char c = peek();
    if (c == '(') {
      XDataSet xds = env == null ? null : env.getCurrentXDS();
      Function fun;
      // When a current data set exists, a data set function takes precedence over a plain function
      // of the same name.
      if (xds != null && FunctionLib.isDSFunName(name)) {
        fun = FunctionLib.newDSFunction(name, env, xds);
      }
      else if (FunctionLib.isFunName(name)) {
        fun = FunctionLib.newFunction(name, env);
      }
      else {
        throw error("函数" + name + "不存在");
      }
      // The raw text between the brackets is handed over; the function parses its own arguments.
      fun.setParameter(readBracket('(', ')'));
      node = fun;
    }
    else if (c == '.' && pos + 1 < exp.length()
             && Character.isJavaIdentifierStart(exp.charAt(pos + 1))) {
      pos++;
      String member = readIdentifier();
      XDataSet xds = findXDataSet(name);
      if (xds == null) {
        throw error("数据集" + name + "不存在");
      }
      if (peek() == '(') {
        if (!FunctionLib.isDSFunName(member)) {
          throw error("数据集函数" + member + "不存在");
        }
        Function fun = FunctionLib.newDSFunction(member, env, xds);
        // ds.f(...)的参数按数据集ds解析
        XDataSet oldXDS = env.getCurrentXDS();
        env.setCurrentXDS(xds);
        try {
          fun.setParameter(readBracket('(', ')'));
        }
        finally {
          env.setCurrentXDS(oldXDS);
        }
        node = fun;
      }
      else {
        int col = xds.getColumnIndex(member);
        if (col < 0) {
          throw error("数据集" + name + "中没有列" + member);
        }
        node = new XDSVariable(xds, col);
      }
    }
    else {
      // A bare name is either a column of the current data set or a parameter; anything else is an
      // error.
      node = getNameNode(name);
    }

    // col[n]：位移函数，列为其左节点
    if (peek() == '[') {
      Function move = FunctionLib.newFunction("move", env);
      move.setLeft(node);
      move.setParameter(readBracket('[', ']'));
      node = move;
    }
    addOperand(node);
  }

  private Node getNameNode(String name) {
    XDataSet xds = env == null ? null : env.getCurrentXDS();
    if (xds != null) {
      // A column of the current data set takes precedence over a parameter with the same name.
      int col = xds.getColumnIndex(name);
      if (col >= 0) {
        return new XDSVariable(xds, col);
      }
    }
    // Parameters are looked up by lower-cased name, so "Year" and "YEAR" find the same parameter.
    if (env != null && env.isParamName(name.toLowerCase())) {
      return new Constant(env.getParamValue(name.toLowerCase()));
    }
    throw error(name + "不是列名或参数名");
  }

  // 当前数据集同名时取当前数据集，否则按名字（不分大小写）在env中找
  private XDataSet findXDataSet(String name) {
    if (env == null) {
      return null;
    }
    // Lookup order: the current data set by name ignoring case, then an exact registered name,
    // then a case-insensitive scan of every registered name.
    XDataSet xds = env.getCurrentXDS();
    if (xds != null && name.equalsIgnoreCase(xds.getName())) {
      return xds;
    }
    xds = env.getXDataSet(name);
    if (xds != null) {
      return xds;
    }
    Iterator it = env.getXDataSetsMap().keySet().iterator();
    while (it.hasNext()) {
      Object key = it.next();
      if (name.equalsIgnoreCase(String.valueOf(key))) {
        return env.getXDataSet((String)key);
      }
    }
    return null;
  }

  // 取出pos处括号内的文本（跳过字符串），pos移到配对的右括号之后
  private String readBracket(char open, char close) {
    // pos must be on the opening bracket, which raises level to 1. Only this bracket pair is
    // counted, and brackets inside quotes are ignored. For "f(\"a)\", g(1))" the text between the
    // outer brackets is returned whole.
    int start = pos;
    int level = 0;
    boolean inString = false;
    for (int i = pos; i < exp.length(); i++) {
      char c = exp.charAt(i);
      if (inString) {
        if (c == '"') {
          inString = false;
        }
      }
      else if (c == '"') {
        inString = true;
      }
      else if (c == open) {
        level++;
      }
      else if (c == close) {
        level--;
        if (level == 0) {
          pos = i + 1;
          return exp.substring(start + 1, i);
        }
      }
    }
    throw error("第" + (start + 1) + "个字符" + open + "没有配对的" + close);
  }

  private void readOperator() {
    // Two-character operators are tried first, so ">=" is not read as ">" followed by a stray "=".
    String two = pos + 2 <= exp.length() ? exp.substring(pos, pos + 2) : "";
    char c = exp.charAt(pos);
    if (two.equals("==")) {
      pos += 2;
      addBinary(new Equals(), two);
    }
    else if (two.equals("!=") || two.equals("<>")) {
      pos += 2;
      addBinary(new NotEquals(), two);
    }
    else if (two.equals(">=")) {
      pos += 2;
      addBinary(new NotSmaller(), two);
    }
    else if (two.equals("<=")) {
      pos += 2;
      addBinary(new NotGreater(), two);
    }
    else if (two.equals("&&")) {
      pos += 2;
      addBinary(new And(), two);
    }
    else if (two.equals("||")) {
      pos += 2;
      addBinary(new Or(), two);
    }
    else if (c == '+' || c == '-') {
      pos++;
      Node node = c == '+' ? (Node)new Add() : (Node)new Subtract();
      // A sign comes where an operand is expected: the '-' in "-a" is a prefix, while the '-' in
      // "b-a" is binary.
      if (needOperand) {
        node.priority = Node.PRI_NEW; // 正负号
        addPrefix(node, String.valueOf(c));
      }
      else {
        addBinary(node, String.valueOf(c));
      }
    }
    else if (c == '*') {
      pos++;
      addBinary(new Multiply(), "*");
    }
    else if (c == '/') {
      pos++;
      addBinary(new Divide(), "/");
    }
    else if (c == '%') {
      pos++;
      addBinary(new Mod(), "%");
    }
    else if (c == '>') {
      pos++;
      addBinary(new Greater(), ">");
    }
    else if (c == '<') {
      pos++;
      addBinary(new Smaller(), "<");
    }
    else if (c == '!') {
      pos++;
      addPrefix(new Not(), "!");
    }
    else if (c == '=') {
      // A single '=' is rejected instead of being taken as a comparison.
      throw error("第" + (pos + 1) + "个字符：相等比较应写作==");
    }
    else if (c == ',') {
      // Commas are only legal inside function brackets, which readBracket removes before this scan
      // sees them.
      throw error("第" + (pos + 1) + "个字符：逗号只能用于分隔函数参数");
    }
    else {
      throw error("第" + (pos + 1) + "个字符" + c + "非法");
    }
  }

  private void attach(Node node) {
    if (root == null) {
      root = node;
    }
    else {
      // current is the operator still waiting for its right operand, set by the last addPrefix or
      // addBinary.
      current.setRight(node);
    }
  }

  private void addOperand(Node node) {
    if (!needOperand) {
      throw error("第" + (tokenStart + 1) + "个字符前缺少运算符");
    }
    node.setInBrackets(inBrackets);
    attach(node);
    needOperand = false;
  }

  private void addPrefix(Node node, String op) {
    if (!needOperand) {
      throw error("运算符" + op + "不能用在操作数之后");
    }
    node.setInBrackets(inBrackets);
    attach(node);
    // needOperand stays true, so the next operand attaches as this node's right child: "not a"
    // gives Not with a on its right.
    current = node;
  }

  /**
   * The new operator takes as its left operand the deepest node on the right edge of the tree that
   * binds at least as tightly as itself; equal priorities therefore group from the left.
   */
  private void addBinary(Node node, String op) {
    if (needOperand) {
      throw error("运算符" + op + "缺少左操作数");
    }
    node.setInBrackets(inBrackets);
    Node parent = null;
    Node cur = root;
    // Descends the right edge past nodes whose priority value is below the new node's, stopping at
    // a leaf. For "a-b-c", if both Subtract nodes report the same priority, the loop stops at the
    // root, and the new node takes (a-b) as its left operand.
    while (cur.getRight() != null && cur.getPriority() < node.getPriority()) {
      parent = cur;
      cur = cur.getRight();
    }
    // The whole subtree at cur becomes the left operand. The new node takes cur's place under
    // parent, or becomes the root when nothing was descended.
    node.setLeft(cur);
    if (parent == null) {
      root = node;
    }
    else {
      parent.setRight(node);
    }
    current = node;
    needOperand = true;
  }
}
