/*
 * A modal dialog that edits a difference or integral action. A pair of radio buttons picks the
 * type, and the label above the table follows the choice. A list picks the output columns, and a
 * two-column table maps each new field name to a source column. setAction and getAction convert to
 * and from Segment text, with the table stored as two parallel lists, DiffColName and DiffCol,
 * matched by position.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.swing.JComboBoxEx;
import com.ixbeto.base.swing.JListEx;
import com.ixbeto.base.swing.JTableEx;
import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.query.dataset.XDataSet;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DialogAChaji
    extends JDialog
    implements DialogAction {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JButton jBDAdd2 = new JButton();
  JButton jBDDel2 = new JButton();
  /**
   * Column 0 holds the new field name and column 1 the source column; getAction and setAction rely
   * on this order.
   */
  JTableEx DDiff = new JTableEx("新字段名,字段名称");
  JLabel jLType = new JLabel();
  JListEx DSelectCol = new JListEx();
  JScrollPane jScrollPane9 = new JScrollPane();
  JLabel jLabel17 = new JLabel();
  JScrollPane jScrollPane10 = new JScrollPane();
  JButton jBCancel = new JButton();
  JButton jBOK = new JButton();
  JRadioButton jRBDiff = new JRadioButton();
  JRadioButton jRBIntegral = new JRadioButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  Border border1;
  TitledBorder titledBorder1;
  XDataSet XDS;

  public DialogAChaji(Frame frame, XDataSet xds) {
    super(frame, "差积设置", true);
    XDS = xds;
    try {
      jbInit();
      init();
      pack();
      Tools.centerWindow(this);
      getRootPane().setDefaultButton(jBOK);
      jBOK.requestFocus();
    }
    catch (Exception ex) {
      Tools.showException(ex);
    }
  }

  /**
   * Cells in the source column are edited with a combo box filled with the same column names as
   * the output list.
   */
  void init() {
    Tools.resetListItems(DSelectCol, XDS.getColumnNames().toArray());
    JComboBoxEx comboBox = new JComboBoxEx();
    Tools.resetListItems(comboBox, XDS.getColumnNames().toArray());
    DefaultCellEditor colEditor = new DefaultCellEditor(comboBox);
    DDiff.getColumn("字段名称").setCellEditor(colEditor);

  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder();
    panel1.setLayout(xYLayout1);
    jBDAdd2.setText("增加");
    jBDAdd2.addActionListener(new DialogAChaji_jBDAdd2_actionAdapter(this));
    jBDDel2.setText("删除");
    jBDDel2.addActionListener(new DialogAChaji_jBDDel2_actionAdapter(this));
    jLType.setText("差分字段");
    jLabel17.setText("选择输出的字段");
    jBCancel.setMnemonic('C');
    jBCancel.setText("取消(C)");
    jBCancel.addActionListener(new DialogAChaji_jBCancel_actionAdapter(this));
    jBOK.setMnemonic('O');
    jBOK.setText("确定(O)");
    jBOK.addActionListener(new DialogAChaji_jBOK_actionAdapter(this));
    // Difference is selected by default, which matches the initial label text set above.
    jRBDiff.setSelected(true);
    jRBDiff.setText("差分");
    jRBDiff.addActionListener(new DialogAChaji_jRBDiff_actionAdapter(this));
    jRBIntegral.setText("积分");
    jRBIntegral.addActionListener(new DialogAChaji_jRBIntegral_actionAdapter(this));
    jLabel1.setText("计算类型：");
    panel1.add(jLabel1, new XYConstraints(16, 9, -1, -1));
    panel1.add(jRBDiff, new XYConstraints(94, 4, -1, -1));
    panel1.add(jRBIntegral, new XYConstraints(154, 9, 63, 17));
    panel1.add(jLabel17, new XYConstraints(16, 31, 138, -1));
    panel1.add(jScrollPane9, new XYConstraints(16, 51, 162, 214));
    panel1.add(jBCancel, new XYConstraints(360, 279, -1, -1));
    panel1.add(jBOK, new XYConstraints(279, 279, -1, -1));
    jScrollPane9.getViewport().add(DSelectCol, null);
    panel1.add(jLType, new XYConstraints(186, 31, -1, -1));
    panel1.add(jScrollPane10, new XYConstraints(186, 51, 250, 214));
    panel1.add(jBDAdd2, new XYConstraints(314, 9, -1, -1));
    panel1.add(jBDDel2, new XYConstraints(375, 9, -1, -1));
    jScrollPane10.getViewport().add(DDiff, null);
    getContentPane().add(panel1);
    // The button group makes the two radio buttons mutually exclusive.
    buttonGroup1.add(jRBDiff);
    buttonGroup1.add(jRBIntegral);
  }

  void jBDAdd2_actionPerformed(ActionEvent e) {
    DDiff.addRow();
  }

  void jBDDel2_actionPerformed(ActionEvent e) {
    DDiff.deleteSelectedRows();
  }

  /**
   * Stays -1 until OK or Cancel is pressed.
   */
  int m_option = -1;
  JLabel jLabel1 = new JLabel();

  public int getOption() {
    return m_option;
  }

  void jBOK_actionPerformed(ActionEvent e) {
    m_option = JOptionPane.OK_OPTION;
    dispose();
  }

  void jBCancel_actionPerformed(ActionEvent e) {
    m_option = JOptionPane.CANCEL_OPTION;
    dispose();
  }

  void jRBDiff_actionPerformed(ActionEvent e) {
    jLType.setText("差分字段");
  }

  public void setAction(String action) {
    if (!Tools.isValidString(action)) {
      return;
    }
    Segment ss = new Segment(action);
    String name = ss.get("name");

    // The name is compared case-insensitively, and any value other than ACTION_DIFF selects
    // integral; the handler is called directly because setSelected does not fire an ActionEvent,
    // so the label would not change otherwise.
    if (name.equalsIgnoreCase(QueryMain.ACTION_DIFF)) {
      jRBDiff.setSelected(true);
      jRBDiff_actionPerformed(null);
    }
    else {
      jRBIntegral.setSelected(true);
      jRBIntegral_actionPerformed(null);
    }

    String sTmp;
    sTmp = ss.get("SelectCol");
    if (Tools.isValidString(sTmp)) {
      // The stored names are turned into indices within the list's data so that several can be
      // selected at once.
      DSelectCol.setSelectedIndices(Tools.getItemsIndex(DSelectCol.data, sTmp));
    }

    sTmp = ss.get("DiffCol");
    if (Tools.isValidString(sTmp)) {
      // Rows are paired by position and the loop is bounded by the count of names. For example,
      // names a,b with columns x,y add the rows (a, x) and (b, y), after any rows already in the
      // table.
      Section sCol = new Section(sTmp);
      Section sName = new Section(ss.get("DiffColName"));
      for (int i = 0; i < sName.size(); i++) {
        DDiff.addRow(new String[] {sName.get(i), sCol.get(i)});
      }
      return;
    }

  }

  public String getAction() {
    Segment ss = new Segment();
    String sTmp;

    if (jRBDiff.isSelected()) {
      sTmp = QueryMain.ACTION_DIFF;
    }
    else {
      sTmp = QueryMain.ACTION_INTEGRAL;
    }
    DDiff.acceptText();

    ss.put("name", sTmp);

    // The selected output columns are joined into a single Section value.
    sTmp = new Section(DSelectCol.getSelectedValues()).toString();
    ss.put("SelectCol", sTmp);

    sTmp = "";
    String sTmp2 = "";
    // Rows with a blank name or a blank column are skipped. Both parts are appended together so
    // the two lists stay aligned; rows (a,x), ( ,y), (b,z) give "a,b" and "x,z".
    for (int i = 0; i < DDiff.getRowCount(); i++) {
      String name = (String) DDiff.getValueAt(i, 0);
      String name2 = (String) DDiff.getValueAt(i, 1);
      if (Tools.isValidString(name) && Tools.isValidString(name2)) {
        sTmp += "," + name;
        sTmp2 += "," + name2;
      }
    }
    // Each kept entry adds a leading comma, so the first character is dropped. Checking only sTmp
    // is enough because both strings grow together; with no valid rows, both stay empty.
    if (Tools.isValidString(sTmp)) {
      sTmp = sTmp.substring(1);
      sTmp2 = sTmp2.substring(1);
    }
    ss.put("DiffColName", sTmp);
    ss.put("DiffCol", sTmp2);

    return ss.toString();

  }

  void jRBIntegral_actionPerformed(ActionEvent e) {
    jLType.setText("积分字段");
  }
}
