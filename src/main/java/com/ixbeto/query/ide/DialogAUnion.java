/*
 * Builds a modal dialog for one union step and exchanges it with QueryMain as a Segment string
 * through the DialogAction methods. init fills the combo with the data set manager's names and
 * proposes the current data set's name as the result name. setAction can then overwrite both
 * fields from a stored step. OK or Cancel records the option and disposes the dialog, and
 * getAction writes name, DataSet and DSName back out as a new Segment.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.swing.JComboBoxEx;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.query.dataset.XDataSet;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog for a union step: the rows of another data set of the document are appended to
 * the current one. The result data set is named by DSName.
 */
public class DialogAUnion
    extends JDialog
    implements DialogAction {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLabel1 = new JLabel();
  JComboBoxEx UDataSet = new JComboBoxEx();
  JLabel jLabel2 = new JLabel();
  JTextField UDSName = new JTextField();
  JButton jBCancel = new JButton();
  JButton jBOK = new JButton();
  XDataSet XDS;
  XDataSetManager XDSM;

  /**
   * An exception while building is shown to the user and not rethrown, so the caller still gets a
   * dialog object. The default button makes Enter act as OK.
   */
  public DialogAUnion(Frame frame, XDataSet xds, XDataSetManager xdsm) {
    super(frame, "联合", true);
    XDS = xds;
    XDSM = xdsm;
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

  void init() {
    // The combo is refilled from the manager's names in the order dsNames returns them, so the
    // selectable data sets are fixed when the dialog opens.
    Tools.resetListItems(UDataSet, XDSM.dsNames().toArray());
    // The result keeps the current data set's name unless another is given.
    UDSName.setText(XDS.getName());
  }

  private void jbInit() throws Exception {
    panel1.setLayout(xYLayout1);
    jLabel1.setText("联合的数据集");
    jLabel2.setText("结果集名称");
    jBCancel.setMnemonic('C');
    jBCancel.setText("取消(C)");
    jBCancel.addActionListener(new DialogAUnion_jBCancel_actionAdapter(this));
    jBOK.setMnemonic('O');
    jBOK.setText("确定(O)");
    jBOK.addActionListener(new DialogAUnion_jBOK_actionAdapter(this));
    getContentPane().add(panel1);
    panel1.add(jLabel1, new XYConstraints(16, 16, -1, -1));
    panel1.add(UDataSet, new XYConstraints(100, 12, 160, -1));
    panel1.add(jLabel2, new XYConstraints(16, 50, -1, -1));
    panel1.add(UDSName, new XYConstraints(100, 46, 160, -1));
    panel1.add(jBOK, new XYConstraints(96, 88, -1, -1));
    panel1.add(jBCancel, new XYConstraints(180, 88, -1, -1));
  }

  /**
   * Stays -1 until a button closes the dialog: 0 for OK, 2 for Cancel.
   */
  int m_option = -1;
  /**
   * QueryMain.editStep compares this with JOptionPane.OK_OPTION after the modal setVisible
   * returns. Closing through the title bar leaves -1, which counts as not OK there.
   */
  public int getOption() {
    return m_option;
  }

  void jBOK_actionPerformed(ActionEvent e) {
    // The option is set before dispose so that the caller, released from the modal setVisible,
    // reads the final value.
    m_option = JOptionPane.OK_OPTION;
    dispose();
  }

  void jBCancel_actionPerformed(ActionEvent e) {
    m_option = JOptionPane.CANCEL_OPTION;
    dispose();
  }

  /**
   * Only keys that pass Tools.isValidString overwrite what init put in, so a stored step without
   * DSName keeps the current data set's name. An action string that fails the check leaves the
   * dialog exactly as init left it.
   */
  public void setAction(String action) {
    if (!Tools.isValidString(action)) {
      return;
    }
    Segment ss = new Segment(action);
    String sTmp = ss.get("DataSet");
    if (Tools.isValidString(sTmp)) {
      UDataSet.setSelectedItem(sTmp);
    }
    sTmp = ss.get("DSName");
    if (Tools.isValidString(sTmp)) {
      UDSName.setText(sTmp);
    }
  }

  /**
   * A fresh Segment is built on each call. Its name key lets QueryMain.getDialog pick this dialog
   * type again when the step is edited later. DataSet is whatever the combo shows at that moment.
   */
  public String getAction() {
    Segment ss = new Segment();
    ss.put("name", QueryMain.ACTION_UNION);
    ss.put("DataSet", (String) UDataSet.getSelectedItem());
    ss.put("DSName", UDSName.getText());
    return ss.toString();
  }
}
