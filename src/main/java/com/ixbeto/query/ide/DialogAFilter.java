/*
 * Runs a modal dialog that edits one filter expression for a query action and offers the data
 * set's column names as drag sources. The caller constructs it, may preload the expression with
 * setAction, shows it, then reads getOption and, on OK, getAction. A drag starts when a list item
 * is pressed, exeReplace records whether the pointer is over the expression pane, and the release
 * inserts the selected name at the pane's caret or over its selection. setAction and getAction
 * share the Exp key, so text from getAction fed back into setAction restores the expression.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.swing.JListEx;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.query.dataset.XDataSet;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class DialogAFilter extends JDialog implements DialogAction {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JButton jBCancel = new JButton();
  JButton jBOK = new JButton();
  JLabel jLabel6 = new JLabel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextPane FExp = new JTextPane();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JListEx jListFields = new JListEx();

  XDataSet XDS;
  /**
   * Builds, sizes and centres the dialog, and XDS must be set before init reads its column names.
   * Any exception during setup, including a NullPointerException when xds is null, is shown
   * through Tools.showException and not rethrown, so the caller still gets the dialog object.
   */
  public DialogAFilter(Frame frame, XDataSet xds) {
    super(frame, "过滤", true);
    XDS = xds;
    try {
      jbInit();
      init();
      // pack runs after jbInit and init, so the computed size covers every component placed with
      // XYConstraints.
      pack();
      Tools.centerWindow(this);
      getRootPane().setDefaultButton( jBOK );
      jBOK.requestFocus();
    }
    catch(Exception ex) {
      Tools.showException( ex );
    }
  }
  /**
   * Refills the field list with one entry per column name, in the order getColumnNames returns
   * them.
   */
  void init(){
    Tools.resetListItems( jListFields, XDS.getColumnNames().toArray() );
  }

  private void jbInit() throws Exception {
    panel1.setLayout(xYLayout1);
    jBCancel.setMnemonic('C');
    jBCancel.setText("取消(C)");
    jBCancel.addActionListener(new DialogAFilter_jBCancel_actionAdapter(this));
    jBOK.setMnemonic('O');
    jBOK.setText("确定(O)");
    jBOK.addActionListener(new DialogAFilter_jBOK_actionAdapter(this));
    jLabel6.setText("过滤表达式");
    FExp.setText("");
    FExp.addMouseListener(new DialogAFilter_FExp_mouseAdapter(this));
    jLabel1.setToolTipText("");
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setText("结果集字段 (拖动编辑)");
    jListFields.addMouseListener(new DialogAFilter_jListFields_mouseAdapter(this));
    getContentPane().add(panel1);
    panel1.add(jLabel1, new XYConstraints(8, 7, -1, -1));
    panel1.add(jScrollPane1, new XYConstraints(8, 29, 145, 204));
    panel1.add(jLabel6, new XYConstraints(163, 7, -1, -1));
    panel1.add(jScrollPane2, new XYConstraints(162, 29, 158, 204));
    panel1.add(jBCancel, new XYConstraints(245, 242, -1, -1));
    panel1.add(jBOK, new XYConstraints(162, 242, -1, -1));
    jScrollPane2.getViewport().add(FExp, null);
    jScrollPane1.getViewport().add(jListFields, null);
  }
  /**
   * Stays -1 unless OK or Cancel is pressed, so closing the window any other way leaves a value
   * that matches neither JOptionPane.OK_OPTION nor CANCEL_OPTION.
   */
  int m_option = -1;
  public int getOption(){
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
   * Input that Tools.isValidString rejects, or an Exp value it rejects, leaves the pane's current
   * text. Other keys in the segment, including name, are ignored.
   */
  public void setAction(String str){
    if( !Tools.isValidString( str ) )
      return;
    Segment ss = new Segment( str );
    String sTmp = ss.get( "Exp" );
    if( Tools.isValidString( sTmp ) )
      FExp.setText( sTmp );
  }
  /**
   * The expression is stored as typed, even when empty, beside a name entry of
   * QueryMain.ACTION_FILTER that marks the kind of action.
   */
  public String getAction(){
    Segment ss = new Segment();
    ss.put( "name", QueryMain.ACTION_FILTER );
    String sTmp = FExp.getText();
    ss.put( "Exp", sTmp );
    return ss.toString();
  }


  /**
   * With no selection nothing starts. Otherwise the list is disabled and the hand cursor marks the
   * drag until mouseReleased restores both.
   */
  void jListFields_mousePressed(MouseEvent e) {
    if( jListFields.getSelectedIndex() == -1 )
      return;
    jListFields.setEnabled( false );
    setCursor( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
  }

  /**
   * Restoring the list and cursor comes before the check, so a release away from the pane still
   * ends the drag state.
   */
  void jListFields_mouseReleased(MouseEvent e) {
    jListFields.setEnabled( true );
    setCursor( Cursor.getDefaultCursor() );
    // Drop the dragged field name only when released over the expression pane
    if( !exeReplace )
      return;
    String sTmp = (String) jListFields.getSelectedValue();
    FExp.replaceSelection( sTmp );
    FExp.requestFocus();
  }

  /**
   * Set and cleared only by the expression pane's enter and exit handlers.
   */
  boolean exeReplace=false;
  void FExp_mouseEntered(MouseEvent e) {
    exeReplace = true;
  }

  void FExp_mouseExited(MouseEvent e) {
    exeReplace = false;
  }
}
