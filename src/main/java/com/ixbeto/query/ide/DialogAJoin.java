/*
 * Builds a modal dialog over one data set and the manager that holds the others, and converts its
 * widgets to and from a Segment action string. The constructor lays out the widgets, fills the
 * lists and centers the window. setAction restores a saved action into the widgets, and getAction
 * writes them back under the keys name, DataSet, Exp, SCol, TCol and DSName. getOption reports
 * which button closed the dialog.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.swing.JComboBoxEx;
import com.ixbeto.base.swing.JListEx;
import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.query.dataset.XDataSet;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Modal dialog for a join step with another data set of the document: the kind of join, the
 * condition, the columns kept from each side and the result data set's name.
 */
public class DialogAJoin
    extends JDialog
    implements DialogAction {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLabel1 = new JLabel();
  JRadioButton jRBJoin = new JRadioButton();
  JRadioButton jRBLeftJoin = new JRadioButton();
  JRadioButton jRBRightJoin = new JRadioButton();
  JRadioButton jRBFullJoin = new JRadioButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JLabel jLabel2 = new JLabel();
  JComboBoxEx JDataSet = new JComboBoxEx();
  JLabel jLabel3 = new JLabel();
  JTextField JExp = new JTextField();
  JLabel jLabel4 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JListEx JSCol = new JListEx();
  JLabel jLabel5 = new JLabel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JListEx JTCol = new JListEx();
  JLabel jLabel6 = new JLabel();
  JTextField JDSName = new JTextField();
  JButton jBCancel = new JButton();
  JButton jBOK = new JButton();
  XDataSet XDS;
  XDataSetManager XDSM;

  /**
   * The order matters: jbInit creates the widgets and listeners before init fills them, and pack
   * must run after both so the size fits the filled lists before centering. An exception is shown,
   * not thrown, so the dialog may come back only partly set up.
   */
  public DialogAJoin(Frame frame, XDataSet xds, XDataSetManager xdsm) {
    super(frame, "连接", true);
    XDS = xds;
    XDSM = xdsm;
    try {
      jbInit();
      init();
      pack();
      Tools.centerWindow(this);
      // Enter in a text field then acts as OK.
      getRootPane().setDefaultButton(jBOK);
      jBOK.requestFocus();
    }
    catch (Exception ex) {
      Tools.showException(ex);
    }
  }

  void init() {
    Tools.resetListItems(JSCol, XDS.getColumnNames().toArray());
    Tools.resetListItems(JDataSet, XDSM.dsNames().toArray());
    // The target list follows whatever the combo selected; the handler is called directly with a
    // null event, which it never reads.
    JDataSet_actionPerformed(null);
    // The result name defaults to the source data set's own name until setAction or the user
    // changes it.
    JDSName.setText(XDS.getName());
  }

  private void jbInit() throws Exception {
    panel1.setLayout(xYLayout1);
    jLabel1.setText("连接类型：");
    // The four radios join buttonGroup1 at the end of jbInit, so only one join kind stays
    // selected, with inner join as the default.
    jRBJoin.setSelected(true);
    jRBJoin.setText("内连接");
    jRBLeftJoin.setText("左连接");
    jRBRightJoin.setText("右连接");
    jRBFullJoin.setText("全连接");
    jLabel2.setText("连接的数据集");
    JDataSet.addActionListener(new DialogAJoin_JDataSet_actionAdapter(this));
    jLabel3.setText("连接条件");
    jLabel4.setText("选择本数据集的字段");
    jLabel5.setText("选择连接数据集的字段");
    jLabel6.setText("结果集名称");
    jBCancel.setMnemonic('C');
    jBCancel.setText("取消(C)");
    jBCancel.addActionListener(new DialogAJoin_jBCancel_actionAdapter(this));
    jBOK.setMnemonic('O');
    jBOK.setText("确定(O)");
    jBOK.addActionListener(new DialogAJoin_jBOK_actionAdapter(this));
    getContentPane().add(panel1);
    panel1.add(jLabel1, new XYConstraints(16, 12, -1, -1));
    panel1.add(jRBJoin, new XYConstraints(90, 8, -1, -1));
    panel1.add(jRBLeftJoin, new XYConstraints(160, 8, -1, -1));
    panel1.add(jRBRightJoin, new XYConstraints(230, 8, -1, -1));
    panel1.add(jRBFullJoin, new XYConstraints(300, 8, -1, -1));
    panel1.add(jLabel2, new XYConstraints(16, 42, -1, -1));
    panel1.add(JDataSet, new XYConstraints(110, 38, 240, -1));
    panel1.add(jLabel3, new XYConstraints(16, 72, -1, -1));
    panel1.add(JExp, new XYConstraints(110, 68, 240, -1));
    panel1.add(jLabel4, new XYConstraints(16, 100, -1, -1));
    panel1.add(jScrollPane1, new XYConstraints(16, 120, 162, 200));
    panel1.add(jLabel5, new XYConstraints(188, 100, -1, -1));
    panel1.add(jScrollPane2, new XYConstraints(188, 120, 162, 200));
    panel1.add(jLabel6, new XYConstraints(364, 120, -1, -1));
    panel1.add(JDSName, new XYConstraints(364, 140, 100, -1));
    panel1.add(jBOK, new XYConstraints(364, 38, -1, -1));
    panel1.add(jBCancel, new XYConstraints(364, 78, -1, -1));
    jScrollPane1.getViewport().add(JSCol, null);
    jScrollPane2.getViewport().add(JTCol, null);
    buttonGroup1.add(jRBJoin);
    buttonGroup1.add(jRBLeftJoin);
    buttonGroup1.add(jRBRightJoin);
    buttonGroup1.add(jRBFullJoin);
  }

  /**
   * Lists the columns of the data set chosen to join with.
   */
  void JDataSet_actionPerformed(ActionEvent e) {
    XDataSet xds = XDSM.getXDS((String) JDataSet.getSelectedItem());
    // When getXDS yields null, for example with nothing selected, the target list is emptied
    // instead of failing.
    Tools.resetListItems(JTCol, xds == null ? new Object[0] : xds.getColumnNames().toArray());
  }

  /**
   * Stays -1 until a button closes the dialog: 0 for OK, 2 for Cancel.
   */
  int m_option = -1;
  public int getOption() {
    return m_option;
  }

  void jBOK_actionPerformed(ActionEvent e) {
    m_option = JOptionPane.OK_OPTION;
    // dispose closes the window, and m_option keeps its value for later getOption calls.
    dispose();
  }

  void jBCancel_actionPerformed(ActionEvent e) {
    m_option = JOptionPane.CANCEL_OPTION;
    dispose();
  }

  public void setAction(String action) {
    // An empty or invalid action leaves the defaults from init in place.
    if (!Tools.isValidString(action)) {
      return;
    }
    Segment ss = new Segment(action);
    String name = ss.get("name");
    // Matching ignores case; any name other than the three outer joins, including ACTION_JOIN,
    // selects inner join.
    if (name.equalsIgnoreCase(QueryMain.ACTION_LEFTJOIN)) {
      jRBLeftJoin.setSelected(true);
    }
    else if (name.equalsIgnoreCase(QueryMain.ACTION_RIGHTJOIN)) {
      jRBRightJoin.setSelected(true);
    }
    else if (name.equalsIgnoreCase(QueryMain.ACTION_FULLJOIN)) {
      jRBFullJoin.setSelected(true);
    }
    else {
      jRBJoin.setSelected(true);
    }

    String sTmp = ss.get("DataSet");
    if (Tools.isValidString(sTmp)) {
      JDataSet.setSelectedItem(sTmp);
      // The other set's columns must be listed before TCol selects among them.
      JDataSet_actionPerformed(null);
    }
    sTmp = ss.get("Exp");
    if (Tools.isValidString(sTmp)) {
      JExp.setText(sTmp);
    }
    sTmp = ss.get("SCol");
    if (Tools.isValidString(sTmp)) {
      // Saved column names are turned into indices against the items already listed, so a name no
      // longer present in the list cannot be selected.
      JSCol.setSelectedIndices(Tools.getItemsIndex(JSCol.data, sTmp));
    }
    sTmp = ss.get("TCol");
    if (Tools.isValidString(sTmp)) {
      JTCol.setSelectedIndices(Tools.getItemsIndex(JTCol.data, sTmp));
    }
    sTmp = ss.get("DSName");
    if (Tools.isValidString(sTmp)) {
      // Replaces the default name set by init only when the action holds a non-empty one.
      JDSName.setText(sTmp);
    }
  }

  public String getAction() {
    Segment ss = new Segment();
    String sTmp;
    // These checks mirror setAction, so a written name reads back to the same radio button.
    if (jRBLeftJoin.isSelected()) {
      sTmp = QueryMain.ACTION_LEFTJOIN;
    }
    else if (jRBRightJoin.isSelected()) {
      sTmp = QueryMain.ACTION_RIGHTJOIN;
    }
    else if (jRBFullJoin.isSelected()) {
      sTmp = QueryMain.ACTION_FULLJOIN;
    }
    else {
      sTmp = QueryMain.ACTION_JOIN;
    }
    ss.put("name", sTmp);
    // The combo's current item is written even if the user never changed it.
    ss.put("DataSet", (String) JDataSet.getSelectedItem());
    ss.put("Exp", JExp.getText());
    // Columns are written in list order, as the join puts them in its result.
    ss.put("SCol", new Section(JSCol.getSelectedValues()).toString());
    ss.put("TCol", new Section(JTCol.getSelectedValues()).toString());
    ss.put("DSName", JDSName.getText());
    return ss.toString();
  }
}
