/*
 * A JTable over a DefaultTableModel whose column names come from a comma-separated Section string.
 * Rows are appended through the model, and selected rows are removed after any open edit is
 * committed. Rows can also be written out as tab-separated text.
 */
package com.ixbeto.base.swing;

import com.ixbeto.base.tool.Section;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 表格，模型为DefaultTableModel，列标题即列名
 */
public class JTableEx extends JTable {
  /** 构造
   *	@param  titles   String   逗号分隔的列标题，如"名称,表达式"
   */
  public JTableEx(String titles) {
    super(new DefaultTableModel(new Section(titles).toStringArray(), 0));
  }

  /**
   * 末尾增加一空行，返回其行号
   */
  public int addRow() {
    // An array of getColumnCount nulls gives a row with every cell empty.
    return addRow(new Object[getColumnCount()]);
  }

  /**
   * 末尾增加一行，返回其行号
   */
  public int addRow(Object[] values) {
    ((DefaultTableModel) getModel()).addRow(values);
    // The model appends at the end, so the new row's index is one less than the row count.
    return getRowCount() - 1;
  }

  /**
   * 删除选中的行；先结束编辑，免得编辑器留在已删的行上
   */
  public void deleteSelectedRows() {
    acceptText();
    int[] rows = getSelectedRows();
    // Removing from the highest selected index down keeps the lower indices valid. For a selection
    // of 1 and 3, removing 1 first would shift the old row 3 to index 2.
    for (int i = rows.length - 1; i >= 0; i--) {
      ((DefaultTableModel) getModel()).removeRow(rows[i]);
    }
  }

  /**
   * 结束编辑，正在编辑的内容写入单元格
   */
  public void acceptText() {
    if (isEditing()) {
      getCellEditor().stopCellEditing();
    }
  }

  /** 导出为文本，一行一条，列间以制表符分隔，null写为空
   *	@param  withTitle   boolean   首行是否写列标题
   *	@param  out   Writer   输出
   *	@param  allRows   boolean   true导出全部行，false只导出选中的行
   */
  public void exportData(boolean withTitle, Writer out, boolean allRows) throws IOException {
    String nl = System.getProperty("line.separator");
    int cols = getColumnCount();
    if (withTitle) {
      for (int c = 0; c < cols; c++) {
        out.write((c > 0 ? "\t" : "") + getColumnName(c));
      }
      out.write(nl);
    }
    int[] rows = getSelectedRows();
    // With allRows false, only the selected rows are written, in the order getSelectedRows returns
    // them.
    int n = allRows ? getRowCount() : rows.length;
    for (int i = 0; i < n; i++) {
      int r = allRows ? i : rows[i];
      for (int c = 0; c < cols; c++) {
        Object v = getValueAt(r, c);
        out.write((c > 0 ? "\t" : "") + (v == null ? "" : v.toString()));
      }
      out.write(nl);
    }
  }
}
