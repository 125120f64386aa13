/*
 * A modal dialog that edits a "bind" action, which names a column of the given data set, a
 * dimension file, and a dimension from that file. setAction parses the action text with Segment
 * and preselects the controls, and getAction writes them back under the same keys. Choosing a file
 * with the button, or pressing Enter in the file field, builds a DimensionsManager and refills the
 * dimension list. OK and Cancel record the choice in m_option and dispose the dialog, so the
 * caller reads getOption and getAction after the modal show returns.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.swing.JComboBoxEx;
import com.ixbeto.base.swing.JListEx;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dimension.DimensionsManager;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DialogABind
    extends JDialog
    implements DialogAction {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JListEx BColName = new JListEx();
  JLabel jLabel19 = new JLabel();
  JListEx BDimName = new JListEx();
  JLabel jLabel24 = new JLabel();
  JButton jBBindFile = new JButton();
  JScrollPane jScrollPane13 = new JScrollPane();
  JLabel jLabel20 = new JLabel();
  JTextField BDimFile = new JTextField();
  JScrollPane jScrollPane14 = new JScrollPane();
  JButton jBCancel = new JButton();
  JButton jBOK = new JButton();
  /**
   * The data set is read only in init, which uses its column names to fill the column list.
   */
  XDataSet XDS;
  public DialogABind(Frame frame, XDataSet xds) {
    super(frame, "绑定维", true);
    XDS = xds;
    try {
      jbInit();
      // init runs after jbInit, so the lists it fills already exist; any exception here is shown
      // and the rest of the setup is skipped.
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
    Tools.resetListItems(BColName, XDS.getColumnNames().toArray());
  }

  private void jbInit() throws Exception {
    panel1.setLayout(xYLayout1);
    jLabel19.setText("要绑定的列名");
    jLabel24.setText("选择要绑定的维");
    jBBindFile.setText("...");
    jBBindFile.addActionListener(new DialogABind_jBBindFile_actionAdapter(this));
    jLabel20.setText("维文件");
    BDimFile.setText("");
    // The dimension list is loaded when Enter is pressed in this field or a file is chosen with
    // the button. Filling the field by code does not load it.
    BDimFile.addActionListener(new DialogABind_BDimFile_actionAdapter(this));
    jBCancel.setMnemonic('C');
    jBCancel.setText("取消(C)");
    jBCancel.addActionListener(new DialogABind_jBCancel_actionAdapter(this));
    jBOK.setMnemonic('O');
    jBOK.setText("确定(O)");
    jBOK.addActionListener(new DialogABind_jBOK_actionAdapter(this));
    getContentPane().add(panel1);
    panel1.add(jLabel20, new XYConstraints(16, 25, 36, 18));
    panel1.add(BDimFile, new XYConstraints(59, 21, 250, -1));
    panel1.add(jLabel24, new XYConstraints(15, 50, -1, -1));
    panel1.add(jScrollPane13, new XYConstraints(15, 72, 154, 214));
    panel1.add(jLabel19, new XYConstraints(185, 50, -1, -1));
    panel1.add(jScrollPane14, new XYConstraints(185, 72, 154, 214));
    panel1.add(jBBindFile, new XYConstraints(310, 17, 28, -1));
    panel1.add(jBOK, new XYConstraints(353, 18, -1, -1));
    panel1.add(jBCancel, new XYConstraints(353, 54, -1, -1));
    jScrollPane14.getViewport().add(BColName, null);
    jScrollPane13.getViewport().add(BDimName, null);
  }

  /**
   * Tools.getFile is given the dimension extension; a null result leaves the field unchanged, and
   * any other result is loaded at once.
   */
  void jBBindFile_actionPerformed(ActionEvent e) {
    File f = Tools.getFile(AppConstants.DIM_EXTNAME);
    if (f != null) {
      BDimFile.setText(f.getAbsolutePath());
      BDimFile_actionPerformed(null);
    }
  }

  /**
   * Stays -1 until OK or Cancel is pressed; closing the window any other way has no handler here
   * and leaves it at -1.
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
   * Clears the list's or combo's backing data and appends the items in order, so an empty array
   * leaves it empty; any other component type is ignored.
   */
  void refreshItems(Object list, Object[] items) {
    if (list instanceof JListEx) {
      JListEx jle = (JListEx) list;
      jle.data.removeAllElements();
      for (int i = 0; i < items.length; i++) {
        jle.data.addElement(items[i]);
      }
      return;
    }
    if (list instanceof JComboBoxEx) {
      JComboBoxEx jcb = (JComboBoxEx)list;
      jcb.data.removeAllElements();
      for (int i = 0; i < items.length; i++) {
        jcb.data.addElement(items[i]);
      }
      return;
    }
  }

  /**
   * An invalid action string returns at once and leaves all controls as they are.
   */
  public void setAction(String action) {
    if (!Tools.isValidString(action)) {
      return;
    }
    Segment ss = new Segment(action);
    String sTmp = "";

    sTmp = ss.get("ColName");
    if (Tools.isValidString(sTmp)) {
      BColName.setSelectedValue(sTmp, true);
    }

    sTmp = ss.get("DimFile");
    if (Tools.isValidString(sTmp)) {
        BDimFile.setText(sTmp);
        // The file's dimension names are listed first, so that DimName can be selected below.
        BDimFile_actionPerformed(null);
    }

    // This step must come after the file is loaded, because the name can only be selected once the
    // list holds the file's dimensions.
    sTmp = ss.get("DimName");
    if (Tools.isValidString(sTmp)) {
        BDimName.setSelectedValue(sTmp, true);
    }


  }

  /**
   * Unselected lists put null values in the text, and DimFile is the raw field text even if that
   * file was never loaded.
   */
  public String getAction() {
    Segment ss = new Segment();
    String sTmp;

    // The "name" key records the action type that setAction callers and QueryMain compare against.
    ss.put("name", QueryMain.ACTION_BIND);

    sTmp = (String)BColName.getSelectedValue();
    ss.put("ColName", sTmp);
    sTmp = BDimFile.getText();
    ss.put("DimFile", sTmp);
    sTmp = (String)BDimName.getSelectedValue();
    ss.put("DimName", sTmp);

    return ss.toString();
  }

  /**
   * A new DimensionsManager is built from the field text on each call; if building it or reading
   * the names fails, the error is shown and the list keeps its old items.
   */
  void BDimFile_actionPerformed(ActionEvent e) {
    String fileName = BDimFile.getText();
    DimensionsManager dm;
    try {
      dm = new DimensionsManager(fileName);
      String[] names = dm.getDimNames();
      refreshItems(BDimName, names);
    } catch (Throwable t) {
      Tools.showException(t);
    }
  }

}
