/*
 * Holds an in-memory table of XRow rows whose column names sit in a list with slot 0 reserved for
 * "row", so rows and columns are both numbered from 1. Each row stores its 1-based position and
 * its owning dataset: adding, inserting, deleting, exchanging or replacing rows updates the
 * affected rows' positions. Expressions are evaluated through a shared Env against a current row.
 * Join, group and calc therefore set the current row and the Env's current dataset before each
 * Expression is calculated. Sort and filter work in place or on a clone, and union works on a
 * clone; the joins, integral, diff and group build a new dataset.
 */
package com.ixbeto.query.dataset;

import com.ixbeto.base.tool.Tools;
import com.ixbeto.base.util.ArgumentDataType;
import com.ixbeto.base.util.ArgumentTokenizer;
import com.ixbeto.base.util.ConnectionConfig;
import com.ixbeto.base.util.DBTypes;
import com.ixbeto.base.util.ReportError;
import com.ixbeto.base.util.SegmentSet;
import com.ixbeto.base.util.Sentence;
import com.ixbeto.query.dimension.Dimensions;
import com.ixbeto.query.dimension.DivideMethod;
import com.ixbeto.query.dimension.Element;
import com.ixbeto.query.dimension.ElementSet;
import com.ixbeto.query.dimension.Hierarchy;
import com.ixbeto.query.exp.Env;
import com.ixbeto.query.exp.Expression;
import com.ixbeto.query.exp.Variant2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 支持维绑定、排序、过滤、连接和分组的数据集
public class XDataSet implements Cloneable {
	/**
	 * Because of the placeholder, getColumnCount subtracts one, and clear adds "row" back after
	 * emptying the list.
	 */
	protected ArrayList colNameList; // ArrayList<String> 存放数据集各列列名，从1开始计数0位存放"row"
	protected ArrayList rows; // ArrayList<XRow> 数据集行数组
	/**
	 * Keys are the column names exactly as passed to bind, and HashMap lookup is case-sensitive,
	 * while getColumnIndex ignores case.
	 */
	protected HashMap dimensions; // <String colName,Dimensions dim>
	// 绑定过的所有维集合,无论使用了多少个维，其本身也是个维之一
	protected XRow curRow;

	/**
	 * Only the starts of the second and later groups are stored, as 1-based row numbers; row 1 is
	 * implied. Keys A,A,B,B,C give [3,5].
	 */
	protected ArrayList groups; // ArrayList<Integer>
	// 分组索引，有几组就有几个组分隔符，存放变化的记录序列号从左向右依次增长
	protected Env env; // 表达式计算环境
	private String dsName; // 数据集的名字

	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_PROC = 3;

	/**
	 * Both capacities are only initial ArrayList sizes; the dataset starts with no data columns,
	 * no rows and no current row.
	 */
	public XDataSet(int XRowCapacity, int colCapacity) {
		colNameList = new ArrayList(colCapacity);
		colNameList.add("row"); // 0位保存行字段
		rows = new ArrayList(XRowCapacity);
		dimensions = new HashMap();
		groups = new ArrayList();
		curRow = null;
		env = null;

	}

	public void setName(String dsName) {
		this.dsName = dsName;
	}

	public String getName() {
		return dsName;
	}

	public void setEnv(Env env) {
		this.env = env;
	}

	public Env getEnv() {
		return env;
	}

	/**
	 * Every row is shifted before the name is inserted at the same list position, so names stay
	 * aligned with row data; colIndex 1 inserts before the first data column.
	 */
	public void insertCol(int colIndex, String colName) {
		for (int i = 1; i <= rows.size(); i++) {
			this.getRow(i).insertCol(colIndex);
		}
		colNameList.add(colIndex, colName);
	}

	public void addCol(String colName) {
		for (int i = 1; i <= rows.size(); i++) {
			this.getRow(i).addCol();
		}
		colNameList.add(colName);
	}

	/**
	 * Every row's value is calculated before any is inserted, so an expression that reads another
	 * row sees that row's columns unshifted.
	 */
	public void insertCalcCol(int col, String colName, String exp) {
		Object[] values = new Object[rows.size()];
		for (int i = 1; i <= rows.size(); i++) {
			// values is 0-based while rows are 1-based, hence i - 1.
			values[i - 1] = this.getRow(i).calculate(exp);
		}
		for (int i = 1; i <= rows.size(); i++) {
			this.getRow(i).insertCol(col, values[i - 1]);
		}
		colNameList.add(col, colName);
	}

	public void addCalcCol(String colName, String exp) {
		for (int i = 1; i <= rows.size(); i++) {
			this.getRow(i).addCalcCol(exp);
		}
		colNameList.add(colName);
	}

	public void deleteCol(int col) {
		for (int i = 1; i <= rows.size(); i++) {
			this.getRow(i).deleteCol(col);
		}
		colNameList.remove(col);
	}

	/**
	 * The name is resolved through getColumnIndex, so the match ignores case and returns the first
	 * hit.
	 */
	public void deleteCol(String colName) {
		for (int i = 1; i <= rows.size(); i++) {
			this.getRow(i).deleteCol(this.getColumnIndex(colName));
		}
		colNameList.remove(this.getColumnIndex(colName));
	}

	public void setCurrentRow(XRow xrow) {
		curRow = xrow;
	}

	public boolean isColumnName(String id) {
		if (getColumnIndex(id) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * rowIndex is 1-based; every row from rowIndex to the end is renumbered. Inserting at 2 into
	 * three rows gives the shifted rows indexes 3 and 4.
	 */
	public void insertXRow(int rowIndex, XRow xrow) {
		rows.add(rowIndex - 1, xrow);
		for (int i = rowIndex; i <= rows.size(); i++) {
			this.getRow(i).setIndex(i);
		}
		xrow.setXDataSet(this);
	}

	/**
	 * The appended row's index is the new size, which is its 1-based position.
	 */
	public void addXRow(XRow xrow) {
		rows.add(xrow);
		xrow.setIndex(rows.size());
		xrow.setXDataSet(this);
	}

	/**
	 * Later rows are renumbered down by one; the removed row's own index and owner are left
	 * unchanged.
	 */
	public void deleteXRow(int rowIndex) {
		rows.remove(rowIndex - 1);
		for (int i = rowIndex; i <= rows.size(); i++) {
			this.getRow(i).setIndex(i);
		}
	}

	public void set(int rowNum, int col, Object value) { 
		this.getRow(rowNum).setData(col, value);
	}

	public void set(int rowNum, String colName, Object value) { 
		set(rowNum, this.getColumnIndex(colName), value);
	}

	/**
	 * Reads from curRow, which is null after construction or clear until setCurrentRow or absolute
	 * is called.
	 */
	public Object getData(int colIndex) {
		return curRow.getData(colIndex);
	}

	public Object getData(int rowIndex, int colIndex) {
		return this.getRow(rowIndex).getData(colIndex);
	}

	/**
	 * Out-of-range indexes give null instead of an exception. integral and diff rely on getRow(0)
	 * being null, and group ends its loop when findGroupChange returns count + 1.
	 */
	public XRow getRow(int rowIndex) {
		if (rowIndex < 1 || rowIndex > getRowCount())
			return null;
		else
			return (XRow) rows.get(rowIndex - 1);
	}

	public XRow getRow() {
		return curRow;
	}

	/**
	 * Returns a new list without the "row" placeholder, so position 0 holds column 1.
	 */
	public ArrayList getColumnNames() { 
		int colNum = colNameList.size();
		ArrayList cols = new ArrayList(colNum - 1);
		for (int i = 1; i < colNum; i++)
			cols.add(colNameList.get(i));
		return cols;
	}

	public String getColumnName(int colIndex) {
		return (String) colNameList.get(colIndex);
	}

	/**
	 * Name and env are kept; everything else returns to the state the constructor leaves.
	 */
	public void clear() {
		colNameList.clear();
		colNameList.add("row");
		rows.clear();
		dimensions.clear();
		groups.clear();
		curRow = null;
	}

	public void bind(int col, Dimensions dim) {
		// The binding is stored under the column's name, so it follows the name rather than the
		// position.
		dimensions.put(colNameList.get(col), dim);
	}

	public void bind(String colName, Dimensions dim) {
		dimensions.put(colName, dim);
	}

	public Dimensions getDimensions(String colName) {
		return (Dimensions) dimensions.get(colName);
	}

	public Dimensions getDimensions(int colIndex) {
		return (Dimensions) dimensions.get(colNameList.get(colIndex));
	}

	/**
	 * Returns the first stored boundary above the current row's index, or count + 1 if the current
	 * row is in the last group. With groups [3,5] and 6 rows, row 3 gives 5 and row 5 gives 7.
	 * Requires a current row.
	 */
	public int findGroupChange() {
		int index = curRow.index();
		for (int i = 0; i < groups.size(); i++) {
			int row = ((Integer) groups.get(i)).intValue();
			if (index < row)
				return row;
		}
		return getRowCount() + 1;
	}

	public XDataSet sort(String sortExp, String newDSName) {
		// Each token is one sort key, optionally ending in " A" or " D". "name D, 3" gives exp
		// [name, 3] and order [D, A]. Blank tokens are skipped, and tokens shorter than three
		// characters cannot carry a suffix, so they sort ascending.
		ArgumentTokenizer at = new ArgumentTokenizer(sortExp, ',');
		int n = at.countTokens();
		ArrayList exp = new ArrayList(n);
		ArrayList order = new ArrayList(n);
		while (at.hasMoreTokens()) {
			String sortExp1 = at.nextToken();
			if (sortExp1 == null || sortExp1.trim().length() == 0)
				continue;
			sortExp1 = sortExp1.trim();
			if (sortExp1.length() < 3 ){
				exp.add(sortExp1);
				order.add("A");
				continue;
			}
			char secondLast=sortExp1.charAt(sortExp1.length()-2);
			char last=sortExp1.charAt(sortExp1.length()-1);
			if ((secondLast == ' ') && (last == 'A' || last == 'D')) {
				exp.add(sortExp1.substring(0,sortExp1.length()-2));
				order.add(sortExp1.substring(sortExp1.length()-1));
			} else {
				exp.add(sortExp1);
				order.add("A");
			}

		}
		// A dataset with zero or one row returns at once from the recursive sort, because l >= r.
		int l=1;
		int r=getRowCount();
		XDataSet xds = null;
		// A null newDSName sorts this dataset in place. Otherwise a clone, with copies of the
		// rows, is sorted.
		if (newDSName != null) {
			xds = (XDataSet) clone();
			xds.setName(newDSName);
		} else {
			xds = this;
		}
		sort(l, r, exp, order, xds);
		return xds;
	}

	/**
	 * Quicksort on rows l..r (1-based, inclusive). The middle row is moved to l and is the pivot.
	 * Rows are compared expression by expression: when two rows tie on expression n, the next
	 * expression decides, and order.get(n) gives that expression's direction.
	 */
	private static void sort(int l, int r, ArrayList exp, ArrayList order,
			XDataSet xds) {
		if (l >= r)
			return;
		// The pivot stays at row l during the scans, and its values are recalculated from row l
		// for every comparison.
		xds.exchange(l, (l + r) / 2);
		int i = l + 1;
		int j = r; // 分成一组记录的首尾(l和r)
		boolean b1, b2; // b1,b2指示了i/j何时“停住”，便于判断剩余记录个数，从而划分区段
		Object lo, ro, mo; 
		int n; // 当前比较的排序表达式序号
		do {
			n = 0;
			// b1 stays true while row i belongs on the pivot's side: <= for "A", >= for "D" on the
			// expression being compared.
			mo = xds.getRow(l).calculate((String) exp.get(n));
			lo = xds.getRow(i).calculate((String) exp.get(n));
			b1=((String) order.get(0)).equalsIgnoreCase("A") ? Variant2.compare(lo, mo)<= 0 : Variant2
					.compare(lo, mo) >= 0;
			while (b1) { 
				// On a tie the next expression is compared. If every expression ties, the row
				// counts as belonging to the left and i advances.
				if (Variant2.compare(lo, mo) == 0 && n < (exp.size() - 1)) {
					n++;
					mo = xds.getRow(l).calculate((String) exp.get(n));
					lo = xds.getRow(i).calculate((String) exp.get(n));
				} else {
					// If i reaches r with b1 still true, every row in l+1..r belongs on or before
					// the pivot.
					if (i >= r) {
						break;
					} else {
						i++;
						n = 0;
						mo = xds.getRow(l).calculate((String) exp.get(n));
						lo = xds.getRow(i).calculate((String) exp.get(n));
					}
				}
				b1=((String) order.get(n)).equalsIgnoreCase("A") ? Variant2
						.compare(lo, mo) <= 0 : Variant2.compare(lo, mo) >= 0;
			}
			n = 0;
			mo = xds.getRow(l).calculate((String) exp.get(n));
			// The mirror scan: b2 stays true while row j belongs after the pivot. j stops at l+1,
			// and b2 is still true there only if every row belongs after the pivot.
			ro = xds.getRow(j).calculate((String) exp.get(n));
			b2 = ((String) order.get(0)).equalsIgnoreCase("A") ? Variant2
					.compare(mo, ro) <= 0 : Variant2.compare(mo, ro) >= 0;
			while (b2) { 
				if (Variant2.compare(mo, ro) == 0 && n < (exp.size() - 1)) {
					n++;
					mo = xds.getRow(l).calculate((String) exp.get(n));
					ro = xds.getRow(j).calculate((String) exp.get(n));

				} else {
					if (j <= l + 1) {
						break;
					} else {
						j--;
						n = 0;
						mo = xds.getRow(l).calculate((String) exp.get(n));
						ro = xds.getRow(j).calculate((String) exp.get(n));
					}
				}
				b2 = ((String) order.get(n)).equalsIgnoreCase("A") ? Variant2
						.compare(mo, ro) <= 0 : Variant2.compare(mo, ro) >= 0;
			}
			// b1 true: the pivot moves to r and the rows before it are sorted. b2 true: the pivot
			// is already first, so only l+1..r is sorted. Otherwise the pivot goes to j, the end
			// of the left part, and both sides recurse. For values 2,1,3 ascending, the middle
			// value 1 becomes the pivot; j stops at 2 with b2 true, and sort(2,3) follows.
			if (i >= j) {
				if (b1) {
					xds.exchange(l, i);
					sort(l, i - 1, exp, order, xds);
				} else if (b2) {
					sort(j, r, exp, order, xds);
				} else {
					xds.exchange(l, j);
					sort(l, j - 1, exp, order, xds);
					sort(j + 1, r, exp, order, xds);
				}
				return;
			} else {
				// i and j stopped on rows that are on the wrong sides. After the swap, the next
				// pass advances past both, because n is reset.
				xds.exchange(i, j);
			}
		} while (true);
	}

	/**
	 * Goes through setXRow so both rows receive their new index.
	 */
	private void exchange(int i, int j) {
		XRow irow = getRow(i);
		setXRow(i, getRow(j));
		setXRow(j, irow);
	}

	public void setXRow(int index, XRow xrow) {
		// The row that was replaced keeps its old index and owner.
		rows.set(index - 1, xrow);
		xrow.setIndex(index);
		xrow.setXDataSet(this);
	}

	public XDataSet filter(String exp) {
		return filter(exp,null);
	}
	/**
	 * Deletes from the last row backwards, so removing row i does not shift rows still to be
	 * checked. exp must evaluate to a Boolean.
	 */
	public XDataSet filter(String exp, String newDSName) {
		XDataSet xds = null;
		if (newDSName != null) {
			xds = (XDataSet) clone();
			xds.setName(newDSName);
		} else {
			xds = this;
		}
		for (int i = getRowCount(); i >= 1; i--) {
			boolean b = ((Boolean) xds.getRow(i).calculate(exp)).booleanValue();
			if (!b)
				xds.deleteXRow(i);
		}
		return xds;
	}

	public void addCols(List colNameList) {
		for (int i = 0; i < colNameList.size(); i++) {
			addCol((String)colNameList.get(i));
		}
	}

	/**
	 * Tries every left/right row pair. The left row is current on this, the right row is current
	 * on ds, and env's current dataset is this. sourceCol values fill columns 1..m and desCol
	 * values fill m+1..m+n. Unmatched left rows keep only the left columns. Right rows never
	 * matched, tracked in rfind, are appended at the end with only the right columns.
	 */
	public XDataSet fullJoin(XDataSet ds, String exp, String[] sourceCol,
			String[] desCol, String newDSName) {
		// The row capacity is just the product of the two row counts; output columns come only
		// from sourceCol and desCol.
		XDataSet xds = new XDataSet(this.getRowCount()*ds.getRowCount(),(this.getColumnCount() + ds.getColumnCount()));
		xds.setEnv(env);
		xds.addCols(Tools.getVector(sourceCol));
		xds.addCols(Tools.getVector(desCol));
		xds.setName(newDSName);
		env.setCurrentXDS(this);
		int dsRowNum=ds.getRowCount();
		boolean[] rfind = new boolean[dsRowNum];
		for(int row=1;row<=dsRowNum;row++){
		    rfind[row-1]=false;
		}
		int i = 1;
		while (i <= this.getRowCount()) {
			boolean find = false;
			XRow xrow1 = getRow(i);
			setCurrentRow(xrow1);
			for (int j = 1; j <= dsRowNum; j++) {
				ds.setCurrentRow(ds.getRow(j));
				// The expression reads the current rows of both datasets through env, so it is
				// rebuilt and calculated for each pair.
				Expression expression = new Expression(env, exp);
				boolean b = ((Boolean) expression.calculate()).booleanValue();
				if (b) {
					if(!find){
						find = true;
					}
					if(!rfind[j-1]){
					    rfind[j-1]=true;
					}
					XRow xrow = new XRow(xds, xds.getRowCount()+1);
					XRow xrow2 = ds.getRow(j);
					for (int k = 0; k < sourceCol.length; k++) {
						xrow.setData(k + 1, xrow1.getData(sourceCol[k]));
					}
					for (int k = 0; k < desCol.length; k++) {
						xrow.setData(sourceCol.length + k + 1, xrow2.getData(desCol[k]));
					}
					xds.addXRow(xrow);
				}
			}
			if(!find){
				XRow xrow = new XRow(xds, xds.getRowCount()+1);
				for (int k = 0; k < sourceCol.length; k++) {
					xrow.setData(k + 1, xrow1.getData(sourceCol[k]));
				}
				xds.addXRow(xrow);
			}
			i++;
		}
		//补充右侧数据集中没有关联上的行
		for (int j = 1; j <= dsRowNum; j++) {
			// These rows follow every left-driven row, in the right dataset's order.
			if(!rfind[j-1]){
				XRow xrow = new XRow(xds, xds.getRowCount()+1);
				XRow xrow2 = ds.getRow(j);
				for (int k = 0; k < desCol.length; k++) {
					xrow.setData(sourceCol.length + k + 1, xrow2.getData(desCol[k]));
				}
				xds.addXRow(xrow);
			}
		}
		return xds;
	}
	
	/**
	 * Inner join: only pairs for which exp is true are emitted, ordered by left row, then right
	 * row, with the same column layout as fullJoin.
	 */
	public XDataSet join(XDataSet ds,String exp,String[] sourceCol,String[] desCol, String newDSName){
		XDataSet xds=new XDataSet(this.getRowCount()*ds.getRowCount(),(this.getColumnCount()+ds.getColumnCount()));
		xds.setEnv(env);
		xds.addCols(Tools.getVector(sourceCol));
		xds.addCols(Tools.getVector(desCol));
		xds.setName(newDSName);
		env.setCurrentXDS(this);
		for (int i=1;i<=this.getRowCount();i++){
			XRow xrow1=getRow(i);
			for (int j=1;j<=ds.getRowCount();j++){
				setCurrentRow(getRow(i));
				ds.setCurrentRow(ds.getRow(j));
				Expression expression=new Expression(env,exp);
				boolean b=((Boolean)expression.calculate()).booleanValue();
				if (b){
					XRow xrow2=ds.getRow(j);
					XRow xrow=new XRow(xds,xds.getRowCount()+1);
					for (int k=0;k<sourceCol.length;k++){
						xrow.setData(k+1,xrow1.getData(sourceCol[k]));
					}
					for (int k=0;k<desCol.length;k++){
						xrow.setData(sourceCol.length+k+1,xrow2.getData(desCol[k]));
					}
					xds.addXRow(xrow);
				}
			}
		}
		return xds;
	}

	/**
	 * Same as fullJoin's first pass: unmatched left rows appear once, with right columns unset,
	 * and unmatched right rows are dropped.
	 */
	public XDataSet leftJoin(XDataSet ds,String exp,String[] sourceCol,String[] desCol, String newDSName){
		XDataSet xds=new XDataSet(this.getRowCount()*ds.getRowCount(),(this.getColumnCount()+ds.getColumnCount()));
		xds.setEnv(env);
		xds.addCols(Tools.getVector(sourceCol));
		xds.addCols(Tools.getVector(desCol));
		xds.setName(newDSName);
		env.setCurrentXDS(this);
		int i=1;
		while (i<=this.getRowCount()){
			boolean find=false;
			XRow xrow1=getRow(i);
			setCurrentRow(getRow(i));
			for (int j=1;j<=ds.getRowCount();j++){
				ds.setCurrentRow(ds.getRow(j));
				Expression expression=new Expression(env,exp);
				boolean b=((Boolean)expression.calculate()).booleanValue();
				if (b){
					if(!find){
						find=true;
					}
					XRow xrow2=ds.getRow(j);                                                        //xds拼列xrow1, xrow2
					XRow xrow=new XRow(xds,xds.getRowCount()+1);
					for (int k=0;k<sourceCol.length;k++){
						xrow.setData(k+1,xrow1.getData(sourceCol[k]));
					}
					for (int k=0;k<desCol.length;k++){
						xrow.setData(sourceCol.length+k+1,xrow2.getData(desCol[k]));
					}
					xds.addXRow(xrow);
				}
			}
			if(!find){
				XRow xrow=new XRow(xds,xds.getRowCount()+1);
				for (int k=0;k<sourceCol.length;k++){
					xrow.setData(k+1,xrow1.getData(sourceCol[k]));
				}
				xds.addXRow(xrow);
			}
			i++;
		}
		return xds;
	}
	
	/**
	 * The outer loop runs over ds, so output follows the right rows' order. An unmatched right row
	 * fills only positions m+1 onward, where m is sourceCol.length.
	 */
	public XDataSet rightJoin(XDataSet ds,String exp,String[] sourceCol,String[] desCol, String newDSName){
		XDataSet xds=new XDataSet(this.getRowCount()*ds.getRowCount(),(this.getColumnCount()+ds.getColumnCount()));
		xds.setEnv(env);
		xds.addCols(Tools.getVector(sourceCol));
		xds.addCols(Tools.getVector(desCol));
		xds.setName(newDSName);
		env.setCurrentXDS(this);
		int j=1;
		while (j<=ds.getRowCount()){
			boolean find=false;
			XRow xrow2=ds.getRow(j);
			ds.setCurrentRow(xrow2);
			for (int i=1;i<=this.getRowCount();i++){
				setCurrentRow(getRow(i));
				Expression expression=new Expression(env,exp);
				boolean b=((Boolean)expression.calculate()).booleanValue();
				if (b){
					if(!find){
						find=true;
					}
					XRow xrow=new XRow(xds,xds.getRowCount()+1);
					XRow xrow1=getRow(i);
					for (int k=0;k<sourceCol.length;k++){
						xrow.setData(k+1,xrow1.getData(sourceCol[k]));
					}
					for (int k=0;k<desCol.length;k++){
						xrow.setData(sourceCol.length+k+1,xrow2.getData(desCol[k]));
					}
					xds.addXRow(xrow);
				}
			}
			if(!find){
				XRow xrow=new XRow(xds,xds.getRowCount()+1);
				for (int k=0;k<desCol.length;k++){
					xrow.setData(sourceCol.length+k+1,xrow2.getData(desCol[k]));
				}
				xds.addXRow(xrow);
			}
			j++;
		}
		return xds;
	}
	
	/**
	 * Each result is the current row's source value plus the previous result, the running total.
	 * Values 1,2,3 give 1,3,6. For row 1, prior is null because newDS.getRow(0) returns null.
	 */
	public XDataSet integral(String[] selectCol, String[] integralCol, String[] integralColName, String newDSName) {
		XDataSet newDS = new XDataSet(this.getRowCount(), selectCol.length + integralCol.length);
		newDS.setName(newDSName);
		newDS.setEnv(this.getEnv());
		for (int i = 0; i < selectCol.length; i++) {
			newDS.addCol(selectCol[i]);
		}
		for (int i = 0; i < integralColName.length; i++) {
			newDS.addCol(integralColName[i]);
		}
		for (int i = 1; i <= this.getRowCount(); i++) {
			XRow current = this.getRow(i);
			XRow prior = newDS.getRow(i - 1);
			XRow newRow = new XRow(newDS, i);
			for (int j = 0; j < selectCol.length; j++) {
				newRow.setData(j + 1, this.getData(i, this.getColumnIndex(selectCol[j])));
			}
			for (int j = 0; j < integralCol.length; j++) {
				Object o = null;
				if (prior != null) {
					// The previous running total is read from newDS by position, since that is
					// where row i - 1's total was written.
					o = prior.getData(j + 1 + selectCol.length);
				}
				Object o1 = current.getData(integralCol[j]);
				newRow.setData(j + 1 + selectCol.length, Variant2.add(o, o1));
			}
			newDS.addXRow(newRow);
		}
		return newDS;
	}
	
	/**
	 * Each result is the current source value minus the previous source row's value, both read
	 * from this dataset. Values 1,3,6 give 3-1=2 and 6-3=3 for rows 2 and 3. For row 1, prior is
	 * null because getRow(0) returns null.
	 */
	public XDataSet diff(String[] selectCol, String[] diffCol, String[] diffColName, String newDSName) {
		XDataSet newDS = new XDataSet(this.getRowCount(), selectCol.length + diffCol.length);
		newDS.setName(newDSName);
		newDS.setEnv(this.getEnv());
		for (int i = 0; i < selectCol.length; i++) {
			newDS.addCol(selectCol[i]);
		}
		for (int i = 0; i < diffColName.length; i++) {
			newDS.addCol(diffColName[i]);
		}
		for (int i = 1; i <= this.getRowCount(); i++) {
			XRow current = this.getRow(i);
			XRow prior = this.getRow(i - 1);
			XRow newRow = new XRow(newDS, i);
			for (int j = 0; j < selectCol.length; j++) {
				newRow.setData(j + 1, this.getData(i, this.getColumnIndex(selectCol[j])));
			}
			for (int j = 0; j < diffCol.length; j++) {
				Object o = null;
				if (prior != null) {
					o = prior.getData(diffCol[j]);
				}
				Object o1 = current.getData(diffCol[j]);
				newRow.setData(j + 1 + selectCol.length, Variant2.subtract(o1, o));
			}
			newDS.addXRow(newRow);
		}
		return newDS;
	}

	/**
	 * Changes this dataset too: it appends one helper column per group key, reorders the rows and
	 * records group boundaries. The helper columns stay after the call.
	 */
	public XDataSet group(String[] groupbyList, 
			String[] groupbyColName,
			String[] collectExp, 
			String[] collectColName,
			String newDSName) {
		XDataSet xds = new XDataSet(100, groupbyList.length
				+ collectExp.length);
		xds.setName(newDSName);
		xds.setEnv(getEnv());
		// The result is registered under newDSName before any collect expression runs.
		getEnv().putXDataSet(newDSName, xds); //将新数据集注册到Env

		StringBuffer sb = new StringBuffer(groupbyColName.length * 10);
		// Helper columns are named by number: with 4 columns and 2 keys they are "5" and "6", and
		// the sort expression is "5,6,". Its trailing empty token is skipped by sort.
		int col = getColumnCount();
		String[] groupName = new String[groupbyColName.length]; 
		for (int i = 0; i < groupbyColName.length; i++) {
			xds.addCol(groupbyColName[i]);
			addCol(String.valueOf(col + i + 1));
			sb.append(String.valueOf(col + i + 1)).append(",");
			groupName[i] = String.valueOf(col + i + 1);
		}
		for (int i = 0; i < collectColName.length; i++) {
			xds.addCol(collectColName[i]);
		}
		int n = getRowCount();
		// Each row's key value is computed once with calc and stored in its helper column, so
		// sorting and boundary detection compare stored values.
		for (int r = 1; r <= n; r++) {
			XRow row = getRow(r);
			row.setXDataSet(this);
			for (int i = 0; i < groupbyList.length; i++) {
				row.setData(groupName[i], calc(row,groupbyList[i]));
			}
		}
		// The in-place sort must come first, because group(String[]) only compares adjacent rows.
		sort(sb.toString(), null);
		group(groupName);
		
		// Each pass handles one group. Its first row is current while key values are copied and
		// each collectExp is calculated, then findGroupChange jumps to the next group. Keys A,A,B
		// visit rows 1 and 3; row 4 is null, so the loop ends with two rows. An empty dataset
		// yields columns but no rows.
		setCurrentRow(getRow(1));
		int rowNum = 0;
		env.setCurrentXDS(this);
		while (getRow()!=null) {
			rowNum++;
			XRow row = new XRow(xds, rowNum);
			for (int i = 0; i < groupbyColName.length; i++) {
				row.setData(groupbyColName[i], getRow().getData(groupName[i]));
			}
			for (int i = 0; i < collectExp.length; i++) {
				Expression expression = new Expression(env, collectExp[i]);
				row.setData(collectColName[i], expression.calculate());
			}
			setCurrentRow(getRow(findGroupChange()));
			xds.addXRow(row);
		}
		return xds;
	}

	private void group(String[] groupName) {
		groups.clear();
		// value always holds the previous row's complete key. After the first differing key, the
		// remaining keys are copied without comparison, so each changed row is recorded once.
		Object[] value = new Object[groupName.length];
		for (int i = 1; i <= this.getRowCount(); i++) {
			boolean b = true;
			if (i == 1) {
				for (int j = 0; j < value.length; j++) {
					value[j] = this.getRow(i).getData(groupName[j]);
				}
			} else {
				for (int j = 0; j < value.length; j++) {
					if (!b) {
						value[j] = this.getRow(i).getData(groupName[j]);
						continue;
					}
					Object o = this.getRow(i).getData(groupName[j]);
					if (Variant2.compare(value[j], o) != 0) {
						b = false;
						value[j] = o;
					}
				}
				if (b == false) {
					groups.add(new Integer(i));
				}
			}
		}
	}

	private Object calc(XRow row, String exp) { //将分组列的表达式转换成值，如果分组列有设置维则是维所代表的值，如果不是则是表达式计算值
		// exp is either a plain expression or "col,divide.hierarchy": "c,d.h" gives colName c,
		// divide d and hierarchy h.
		int index = Sentence.indexOf(exp, ",", 0, 4);
		if (index < 0 || index >= exp.length()) {//无维的情况
			env.setCurrentXDS(this);
			setCurrentRow(row);
			Expression expression = new Expression(env, exp);
			return expression.calculate();
		}

		String colName = exp.substring(0, index);
		String hierarchy = exp.substring(index + 1);
		int pos = Sentence.indexOf(hierarchy, ".", 0, 4);
		// If there is no '.', the method fails to resolve the divide method or hierarchy, the SQL
		// is empty, or nothing matches, the column name alone is evaluated as an expression.
		if (pos < 0 || pos >= hierarchy.length()) {
			return calc(row, colName);
		}

		String divide = hierarchy.substring(0, pos);
		hierarchy = hierarchy.substring(pos + 1);

		// The dimension must be bound under this exact column name.
		Dimensions dim = getDimensions(colName);
		DivideMethod divideMethod = dim.getDivideMethod(divide);
		if (divideMethod == null)
			return calc(row, colName);
		Hierarchy hie = divideMethod.getHierarchy(hierarchy);
		if (hie == null)
			return calc(row, colName);

		String setType = hie.getSetType();
		// The row's raw column value is used both as the SQL constant and for element-set
		// matching.
		Object o = row.getData(colName);
		if (Hierarchy.TYPE_SQL.equalsIgnoreCase(setType)) {
			Connection con = null;
			try {
				// Returning from inside the try still runs both finally blocks, which close the
				// statement and then the connection.
				con = dim.getConnectionConfig().getConnection();
				String sql = hie.getSql();
				if (sql == null || sql.trim().length() == 0)
					return calc(row, colName);

				// The hierarchy SQL holds segments value, disp, tbl and where split by ';'. They are
				// rebuilt into "select disp from tbl where value=<constant>", with "and (where)"
				// when the level has a condition, and the first column of the first row is returned.
				SegmentSet segment = new SegmentSet(sql, ';');
				String value = segment.get("value"); 
				String disp = segment.get("disp"); 
				String tbl = segment.get("tbl"); 
				// DBTypes.getDBConst turns o into a constant for the connection's database type
				// and the hierarchy's data type.
				String where = value
						+ "="
						+ DBTypes.getDBConst(
								dim.getConnectionConfig().getIntDBType(), o,
								hie.getDataType());
				String cond = segment.get("where");
				if (cond != null && cond.trim().length() > 0)
					where = where + " and (" + cond + ")";
				sql = "select " + disp + " from " + tbl + " where " + where; 
				Statement stmt = null;
				try {
					stmt = con.createStatement();
					stmt.execute(sql);
					ResultSet rs = stmt.getResultSet();
					if (rs.next()) {
						return rs.getObject(1);
					}
				} catch (Exception error) {
					throw new ReportError(error.getMessage(), error);
				} finally {
					if (stmt != null)
						stmt.close();
				}
			} catch (Exception error) {
				throw new ReportError(error.getMessage(), error);
			} finally {
				ConnectionConfig.close(con);
			}
			// 查询无结果时按原表达式计算
			return calc(row, colName);
		}
		// Non-SQL hierarchies try their element sets in order, and the first set that matches
		// supplies the display value.
		ElementSet[] elementSets = hie.listElementSets();
		for (int i = 0; i < elementSets.length; i++) {
			Object oo = getDispValue(o, elementSets[i], hie.getDataType());
			if (oo != null)
				return oo;
		}
		return calc(row, colName);
	}

	/**
	 * defineType 0 matches one listed value as a value, and null matches none. Type 1 is an
	 * inclusive "start,end" range. Type 2 refers to "hierarchy.set" in the same divide method.
	 */
	private static Object getDispValue(Object value, ElementSet elementSet,
			int dataType) { 
		Element[] elements = elementSet.listElements();
		for (int j = 0; j < elements.length; j++) {
			int defineType = elements[j].getDefineType();
			String svalue = elements[j].getValue();
			switch (defineType) {
			case 0: // 列举值
				// The listed string is converted to dataType before the comparison.
				Object o = ArgumentDataType.getProperData(dataType, svalue); 
				if (value != null && Variant2.equals(value, o)) {
					return elementSet.getElementSetName();
				}
				break;
			case 1: // 区间
				// The two tokens are the start and end bounds. With "1,10", both 1 and 10 match
				// and 11 does not.
				ArgumentTokenizer at = new ArgumentTokenizer(svalue, ',');
				Object start = ArgumentDataType.getProperData(dataType, at
						.nextToken()); 
				Object end = ArgumentDataType
						.getProperData(dataType, at.nextToken()); 
				if (Variant2.compare(start, value) <= 0
						&& Variant2.compare(value, end) <= 0) {
					return elementSet.getElementSetName();
				}
				break;
			case 2: // 引用其他层次的元素集
				// The reference is checked recursively with the same data type.
				at = new ArgumentTokenizer(svalue, '.');
				String hieName = at.nextToken();
				String setName = at.nextToken();
				ElementSet set = elementSet.getHierarchy()
						.getDivideMethod().getHierarchy(hieName)
						.getElementSet(setName);
				// A value in the referenced set belongs to this set; otherwise the later elements
				// are checked.
				if (getDispValue(value, set, dataType) != null) {
					return elementSet.getElementSetName();
				}
				break;
			}
		}
		return null;
	}

	/**
	 * Copies of ds's rows are appended unchanged after a clone of this dataset, under this
	 * dataset's column names; columns are not matched by name.
	 */
	public XDataSet union(XDataSet ds,String newDSName){
		XDataSet xds=(XDataSet)this.clone();
		xds.setName(newDSName);
		for (int i=1;i<=ds.getRowCount();i++){
			XRow xrow=(XRow)ds.getRow(i).clone();
			xds.addXRow(xrow);
		}
		return xds;
	}

	/**
	 * The lists, map and rows are copied, but the Dimensions objects and env are shared with the
	 * original.
	 */
	public Object clone() {
		try {
			// super.clone copies curRow as is, so it still refers to a row of the original until
			// it is reset.
			XDataSet xds = (XDataSet) super.clone();
			if (colNameList != null)
				xds.colNameList = (ArrayList) colNameList.clone();
			if (dimensions != null)
				xds.dimensions = (HashMap) dimensions.clone();
			if (groups != null)
				xds.groups = (ArrayList) groups.clone();
			if (rows != null) {
				// Row copies are added with addXRow, so each belongs to the clone and is numbered
				// 1..n.
				xds.rows = new ArrayList(rows.size());
				for (int i = 1; i <= getRowCount(); i++)
					xds.addXRow((XRow) getRow(i).clone());
			}
			if (env != null)
				xds.env = this.env;// env共享，不复制
			return xds;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Matching ignores case and returns the first match. Slot 0 takes part, so "row" gives 0 and
	 * isColumnName("row") is true; an unknown name gives -1.
	 */
	public int getColumnIndex(String colName) {
		for (int i = 0; i < colNameList.size(); i++) {
			if (colName.equalsIgnoreCase((String) colNameList.get(i))) {
				return i;
			}
		}
		return -1;
	}

	public int getColumnCount() {
		return colNameList.size() - 1;
	}

	/**
	 * Gives 0 when there is no current row; otherwise the 1-based index stored in the current row.
	 */
	public int getRowNum() {
		if (curRow == null)
			return 0;
		return curRow.index();
	}

	public int getRowCount() {
		return rows.size();
	}

	/**
	 * An out-of-range index leaves no current row, since getRow returns null.
	 */
	public void absolute(int rowIndex) {
		curRow = getRow(rowIndex);
	}
}
