/*
 * A modal dialog that picks one column of the given data set to delete. setAction preselects the
 * stored ColName, getAction writes the action name and the selected column, and OK and Cancel
 * record the choice in m_option before disposing the dialog.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.swing.JListEx;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.query.dataset.XDataSet;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class DialogADeleteColumn
    extends JDialog
    implements DialogAction {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JButton jBCancel = new JButton();
  JButton jBOK = new JButton();
  JListEx DCColName = new JListEx();
  JScrollPane jScrollPane15 = new JScrollPane();
  JLabel jLabel5 = new JLabel();
  XDataSet XDS;

  public DialogADeleteColumn(Frame frame, XDataSet xds) {
    super(frame, "删除字段", true);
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
   * Fills the list with the data set's column names; it runs after jbInit has created the list.
   */
  void init() {
    Tools.resetListItems(DCColName, XDS.getColumnNames().toArray());
  }

  private void jbInit() throws Exception {
    panel1.setLayout(xYLayout1);
    jBCancel.setMnemonic('C');
    jBCancel.setText("取消(C)");
    jBCancel.addActionListener(new DialogADeleteColumn_jBCancel_actionAdapter(this));
    jBOK.setMnemonic('O');
    jBOK.setText("确定(O)");
    jBOK.addActionListener(new DialogADeleteColumn_jBOK_actionAdapter(this));
    jLabel5.setText("请选择要删除的字段");
    // Single selection ensures that getSelectedValue in getAction is the whole choice.
    DCColName.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    panel1.add(jLabel5, new XYConstraints(16, 12, 180, -1));
    panel1.add(jScrollPane15, new XYConstraints(16, 33, 184, 238));
    panel1.add(jBOK, new XYConstraints(216, 38, -1, -1));
    panel1.add(jBCancel, new XYConstraints(215, 81, -1, -1));
    jScrollPane15.getViewport().add(DCColName);
    getContentPane().add(panel1, BorderLayout.CENTER);
  }

  /**
   * Stays -1 until OK or Cancel is pressed.
   */
  int m_option = -1;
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

  /**
   * An invalid action string, or a missing ColName, leaves the selection unchanged.
   */
  public void setAction(String action) {
    if (!Tools.isValidString(action)) {
      return;
    }
    Segment ss = new Segment(action);
    String sTmp = ss.get("ColName");
    if (Tools.isValidString(sTmp)) {
      DCColName.setSelectedValue(sTmp, true);
    }
  }

  public String getAction() {
    Segment ss = new Segment();
    ss.put("name", QueryMain.ACTION_DELETECOLUMN);
    // The list allows one selection, and its column name is written; with no selection it is
    // null.
    String sTmp  = (String) DCColName.getSelectedValue();
    ss.put("ColName", sTmp);
    return ss.toString();
  }

}
