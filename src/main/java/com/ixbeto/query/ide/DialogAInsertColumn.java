/*
 * Runs a modal dialog that describes inserting one computed column: a 1-based position, a column
 * name and an expression, with the data set's column names as drag sources for the expression.
 * init sizes the position spinner from the data set, setAction can preload all three values, and
 * after OK getAction writes them under the Col, ColName and Exp keys that setAction reads.
 * Dragging a field name follows a press on the list while exeReplace tracks whether the pointer is
 * over the expression pane, and a release over that pane inserts the name there.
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
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SpinnerNumberModel;

public class DialogAInsertColumn extends JDialog implements DialogAction {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField ICColName = new JTextField();
  JScrollPane jScrollPane1 = new JScrollPane();
  JLabel jLabel3 = new JLabel();
  /**
   * Data columns count from 1: init offers positions 1 to the column count + 1 and starts at the
   * end.
   */
  JSpinner ICCol = new JSpinner();
  JButton jBCancel = new JButton();
  JButton jBOK = new JButton();
  JScrollPane jScrollPane2 = new JScrollPane();
  JListEx jListResult = new JListEx();
  JLabel jLResult = new JLabel();

  XDataSet XDS;
  /**
   * Setup exceptions, including a NullPointerException when xds is null, are shown and swallowed,
   * so the spinner may keep its default model.
   */
  public DialogAInsertColumn(Frame frame, XDataSet xds) {
    super(frame, "插入字段", true);
    XDS = xds;
    try {
      jbInit();
      init();
      pack();
      getRootPane().setDefaultButton( jBOK );
      jBOK.requestFocus();
      Tools.centerWindow(this);
    }
    catch(Exception ex) {
      Tools.showException( ex );
    }
  }
  void init(){
    Tools.resetListItems( jListResult, XDS.getColumnNames().toArray() );
    // With 3 columns end is 4, so the spinner allows 1 to 4 and starts at 4, the position after
    // the last column.
    int end = XDS.getColumnCount() + 1;
    ICCol.setModel( new SpinnerNumberModel( end, 1, end, 1 ) );
  }

  private void jbInit() throws Exception {
    panel1.setLayout(xYLayout1);
    jLabel4.setText("插入到第                      列");
    jLabel2.setText("列名称");
    ICColName.setText("");
    jLabel3.setText("表达式");
    jBCancel.setMnemonic('C');
    jBCancel.setText("取消(C)");
    jBCancel.addActionListener(new DialogAInsertColumn_jBCancel_actionAdapter(this));
    jBOK.setMnemonic('O');
    jBOK.setText("确定(O)");
    jBOK.addActionListener(new DialogAInsertColumn_jBOK_actionAdapter(this));
    jLResult.setText("结果集字段 (拖动编辑)");
    ICExp.setText("");
    ICExp.addMouseListener(new DialogAInsertColumn_ICExp_mouseAdapter(this));
    jListResult.addMouseListener(new DialogAInsertColumn_jListResult_mouseAdapter(this));
    getContentPane().add(panel1);
    panel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
    panel1.add(ICColName, new XYConstraints(54, 11, 137, -1));
    panel1.add(jScrollPane1, new XYConstraints(188, 62, 154, 191));
    jScrollPane1.getViewport().add(ICExp, null);
    panel1.add(jScrollPane2, new XYConstraints(16, 62, 154, 191));
    panel1.add(jLResult, new XYConstraints(17, 43, -1, -1));
    panel1.add(jLabel3, new XYConstraints(188, 39, -1, -1));
    panel1.add(ICCol, new XYConstraints(253, 10, 59, -1));
    panel1.add(jLabel4, new XYConstraints(202, 13, 145, -1));
    panel1.add(jBCancel, new XYConstraints(267, 267, -1, -1));
    panel1.add(jBOK, new XYConstraints(181, 267, -1, -1));
    jScrollPane2.getViewport().add(jListResult, null);
  }
  int m_option = -1;
  /**
   * Initialized with the other fields before the constructor body runs, so jbInit can use it
   * although it is declared here.
   */
  JTextPane ICExp = new JTextPane();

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
   * Each of the three keys is applied only when Tools.isValidString accepts it, so missing keys
   * keep the current values. A Col value that is not an integer makes new Integer throw
   * NumberFormatException to the caller, and ColName and Exp are then not applied.
   */
  public void setAction(String str){
    if( !Tools.isValidString( str ) )
      return;
    Segment ss = new Segment( str );
    String sTmp = ss.get( "Col" );
    if( Tools.isValidString( sTmp ) )
      ICCol.setValue( new Integer( sTmp ) );
    sTmp = ss.get( "ColName" );
    if( Tools.isValidString( sTmp ) )
      ICColName.setText( sTmp );
    sTmp = ss.get( "Exp" );
    if( Tools.isValidString( sTmp ) )
      ICExp.setText( sTmp );
  }
  public String getAction(){
    Segment ss = new Segment();
    ss.put( "name", QueryMain.ACTION_INSERTCOLUMN );
    // The cast holds because the spinner's model is built from int arguments and setAction sets
    // Integer values.
    String sTmp = ((Integer) ICCol.getValue()).toString();
    ss.put( "Col", sTmp );
    // Name and expression are stored as typed, even when empty.
    sTmp = ICColName.getText();
    ss.put( "ColName", sTmp );
    sTmp = ICExp.getText();
    ss.put( "Exp", sTmp );
    return ss.toString();
  }

  /**
   * No selection means no drag: the list stays enabled and the cursor unchanged.
   */
  void jListResult_mousePressed(MouseEvent e) {
    if( jListResult.getSelectedIndex() == -1 )
      return;
    jListResult.setEnabled( false );
    setCursor( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
  }

  /**
   * The list and cursor are restored before the check, so a release outside the pane still ends
   * the drag state.
   */
  void jListResult_mouseReleased(MouseEvent e) {
    jListResult.setEnabled( true );
    setCursor( Cursor.getDefaultCursor() );
    // Drop the dragged field name only when released over the expression pane
    if( !exeReplace )
      return;
    String sTmp = (String) jListResult.getSelectedValue();
    ICExp.replaceSelection( sTmp );
    ICExp.requestFocus();
  }

  /**
   * True only while the pointer is over ICExp, set by its enter and exit handlers.
   */
  boolean exeReplace=false;
  void ICExp_mouseEntered(MouseEvent e) {
    exeReplace = true;
  }

  void ICExp_mouseExited(MouseEvent e) {
    exeReplace = false;
  }
}
