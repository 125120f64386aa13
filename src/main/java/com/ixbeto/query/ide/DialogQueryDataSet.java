/*
 * Fills the left list with the active data source's tables, and both the right list and the
 * main-data-set combo with the browser's current data set names. Clicks then move names in and out
 * of the right list. Every addition and removal is applied to the right list and the combo
 * together, so the combo's items keep matching the right list. Nothing reaches the QueryBrowser
 * until OK, which stores the right list as a Section string under TYPE_DATASET and the combo's
 * choice under TYPE_MAINDATASET.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.module.DBInformation;
import com.ixbeto.base.module.DataSourceListModel;
import com.ixbeto.base.swing.JComboBoxEx;
import com.ixbeto.base.swing.JListEx;
import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.Tools;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog that chooses a document's data sets among the active data source's tables, and
 * its main data set. OK writes them to the document.
 */
public class DialogQueryDataSet extends JDialog {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JListEx jListTables = new JListEx();
  JLabel jLabel2 = new JLabel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JListEx jListSelects = new JListEx();
  JLabel jLabel3 = new JLabel();
  JComboBoxEx jCBMain = new JComboBoxEx();
  JButton jBOK = new JButton();
  JButton jBCancel = new JButton();
  QueryBrowser QB;

  public DialogQueryDataSet(Frame frame, QueryBrowser qb) {
    super(frame, "数据集", true);
    QB = qb;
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
    // Table names are read from the data source that is active when the dialog opens and are not
    // refreshed while it stays open.
    Tools.resetListItems(jListTables, new DBInformation(DataSourceListModel.getActiveDS(), false).getTables(false).toArray());
    String[] names = QB.getDataSetNames();
    Tools.resetListItems(jListSelects, names);
    Tools.resetListItems(jCBMain, names);
    // The stored main data set is selected only after the combo is filled, so there are items to
    // match it against.
    jCBMain.setSelectedItem(QB.get(QueryBrowser.TYPE_MAINDATASET));
  }

  private void jbInit() throws Exception {
    panel1.setLayout(xYLayout1);
    jLabel1.setText("数据源中的表 (单击加入)");
    jLabel2.setText("查询的数据集 (单击移去)");
    jLabel3.setText("主数据集");
    jListTables.addMouseListener(new DialogQueryDataSet_jListTables_mouseAdapter(this));
    jListSelects.addMouseListener(new DialogQueryDataSet_jListSelects_mouseAdapter(this));
    jBOK.setMnemonic('O');
    jBOK.setText("确定(O)");
    jBOK.addActionListener(new DialogQueryDataSet_jBOK_actionAdapter(this));
    jBCancel.setMnemonic('C');
    jBCancel.setText("取消(C)");
    jBCancel.addActionListener(new DialogQueryDataSet_jBCancel_actionAdapter(this));
    getContentPane().add(panel1);
    panel1.add(jLabel1, new XYConstraints(12, 10, -1, -1));
    panel1.add(jScrollPane1, new XYConstraints(12, 32, 160, 220));
    panel1.add(jLabel2, new XYConstraints(184, 10, -1, -1));
    panel1.add(jScrollPane2, new XYConstraints(184, 32, 160, 220));
    panel1.add(jLabel3, new XYConstraints(356, 120, -1, -1));
    panel1.add(jCBMain, new XYConstraints(356, 140, 120, -1));
    panel1.add(jBOK, new XYConstraints(356, 32, -1, -1));
    panel1.add(jBCancel, new XYConstraints(356, 72, -1, -1));
    jScrollPane1.getViewport().add(jListTables, null);
    jScrollPane2.getViewport().add(jListSelects, null);
  }

  /**
   * A click on a table adds it to the data sets, once.
   */
  void jListTables_mouseClicked(MouseEvent e) {
    // The JList selects the row on the press that precedes a click, so the selected value here is
    // the row just clicked.
    Object table = jListTables.getSelectedValue();
    // With nothing selected, or with a table already chosen, the handler returns without change,
    // so each table appears at most once on the right.
    if (table == null || jListSelects.data.contains(table)) {
      return;
    }
    // Adding to the combo as well lets the new table be chosen as the main data set at once.
    jListSelects.data.addElement(table);
    jCBMain.data.addElement(table);
  }

  /**
   * A click on a data set removes it.
   */
  void jListSelects_mouseClicked(MouseEvent e) {
    Object ds = jListSelects.getSelectedValue();
    if (ds == null) {
      return;
    }
    // Removing from both models keeps a removed data set from staying on offer as the main one.
    jListSelects.data.removeElement(ds);
    jCBMain.data.removeElement(ds);
  }

  void jBOK_actionPerformed(ActionEvent e) {
    // The data sets are stored in the right list's order as one Section string.
    QB.set(QueryBrowser.TYPE_DATASET, new Section(jListSelects.data.toArray()).toString());
    // If the combo is empty its selected item is null, and null is the value passed to QB.set.
    QB.set(QueryBrowser.TYPE_MAINDATASET, (String) jCBMain.getSelectedItem());
    dispose();
  }

  void jBCancel_actionPerformed(ActionEvent e) {
    // Cancel leaves the browser untouched, because nothing is written to it before OK.
    dispose();
  }
}
