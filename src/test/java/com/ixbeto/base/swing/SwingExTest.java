package com.ixbeto.base.swing;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.Test;

public class SwingExTest {
  static final String NL = System.getProperty("line.separator");

  /** 步骤对话框的表格：编辑中的单元格由acceptText写入；结果表导出为文本 */
  @Test
  public void tableEditDeleteAndExport() throws Exception {
    JTableEx t = new JTableEx("名称,表达式");
    t.addRow(new String[] {"a", "x"});
    int r = t.addRow();
    assertEquals(1, r);
    t.editCellAt(r, 0);
    ((JTextField) t.getEditorComponent()).setText("b");
    t.acceptText();
    assertEquals("b", t.getValueAt(1, 0));

    StringWriter w = new StringWriter();
    t.exportData(true, w, true);
    assertEquals("名称\t表达式" + NL + "a\tx" + NL + "b\t" + NL, w.toString());
    t.setRowSelectionInterval(1, 1);
    w = new StringWriter();
    t.exportData(false, w, false);
    assertEquals("b\t" + NL, w.toString());

    t.setRowSelectionInterval(0, 0);
    t.deleteSelectedRows();
    assertEquals(1, t.getRowCount());
    assertEquals("b", t.getValueAt(0, 0));
  }

  /** 维编辑中SQL层的表、字段：显示值选择，代码值存取 */
  @Test
  public void comboCodesFollowDisplay() {
    JComboBoxEx cb = new JComboBoxEx();
    cb.setEditable(true);
    cb.x_setData(new Vector(Arrays.asList("t2", "t1")), new Vector(Arrays.asList("Two", "One")));
    cb.x_sort(true, true);
    assertEquals("One", cb.getItemAt(0));
    cb.x_setSelectedCodeItem("t2");
    assertEquals("Two", cb.getSelectedItem());
    assertEquals("t2", cb.x_getSelectedItem());
    cb.x_setSelectedDispItem("One");
    assertEquals("t1", cb.x_getSelectedItem());
    cb.x_setSelectedCodeItem("t9");
    assertEquals("t9", cb.x_getSelectedItem());

    cb.setListData("SET,SQL");
    cb.x_setSelectedCodeItem("SQL");
    assertEquals("SQL", cb.x_getSelectedItem());
    assertEquals(2, cb.data.getSize());
  }
}
