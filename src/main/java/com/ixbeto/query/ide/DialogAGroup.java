/*
 * Runs a modal dialog that edits a grouping action as two name/expression tables, one for group-by
 * entries and one for aggregate entries, with the data set's column names as drag sources. The
 * caller may preload rows with setAction, shows the dialog, checks getOption and, on OK, calls
 * getAction to write both tables into a Segment. In that Segment the GroupBy, GroupByExp, Collect
 * and CollectExp keys hold index-aligned Sections. Dragging works through dropTable: entering
 * either table or its scroll pane sets it, leaving clears it, and releasing over the list copies
 * the selected name into that table.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.swing.JListEx;
import com.ixbeto.base.swing.JTableEx;
import com.ixbeto.base.tool.Section;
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

public class DialogAGroup extends JDialog implements DialogAction {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JButton jBCancel = new JButton();
  JButton jBOK = new JButton();
  JLabel jLabel8 = new JLabel();
  JButton jBGDel1 = new JButton();
  JButton jBGAdd1 = new JButton();
  JButton jBGDel2 = new JButton();
  JButton jBGAdd2 = new JButton();
  JTableEx GCollect = new JTableEx( "名称,聚集表达式" );
  JLabel jLabel7 = new JLabel();
  JScrollPane jScrollPane5 = new JScrollPane();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JListEx jListResult = new JListEx();

  XDataSet XDS;
  /**
   * Setup exceptions, including a NullPointerException from init when xds is null, are reported by
   * Tools.showException and swallowed, so the dialog may be returned partly built.
   */
  public DialogAGroup(Frame frame, XDataSet xds) {
    super(frame, "分组", true);
    XDS = xds;
    try {
      jbInit();
      init();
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
   * Refills the drag source list with the data set's column names.
   */
  void init(){
    Tools.resetListItems( jListResult, XDS.getColumnNames().toArray() );
  }

  private void jbInit() throws Exception {
    panel1.setLayout(xYLayout1);
    jBCancel.setMnemonic('C');
    jBCancel.setText("取消(C)");
    jBCancel.addActionListener(new DialogAGroup_jBCancel_actionAdapter(this));
    jBOK.setMnemonic('O');
    jBOK.setText("确定(O)");
    jBOK.addActionListener(new DialogAGroup_jBOK_actionAdapter(this));
    jLabel8.setText("聚集表达式");
    jBGDel1.setText("删除");
    jBGDel1.addActionListener(new DialogAGroup_jBGDel1_actionAdapter(this));
    jBGAdd1.addActionListener(new DialogAGroup_jBGAdd1_actionAdapter(this));
    jBGAdd1.setText("增加");
    jBGDel2.setSelected(false);
    jBGDel2.setText("删除");
    jBGDel2.addActionListener(new DialogAGroup_jBGDel2_actionAdapter(this));
    jBGAdd2.setText("增加");
    jBGAdd2.addActionListener(new DialogAGroup_jBGAdd2_actionAdapter(this));
    jLabel7.setText("分组表达式");
    jLabel1.setText("结果集字段 (拖动编辑)");
    jListResult.addMouseListener(new DialogAGroup_jListResult_mouseAdapter(this));
    // Listeners go on each scroll pane as well as on its table, so the drop target is also set
    // while the pointer is over a scroll pane and not only over the table's rows.
    jScrollPane2.addMouseListener(new DialogAGroup_jScrollPane2_mouseAdapter(this));
    GGroupBy.addMouseListener(new DialogAGroup_GGroupBy_mouseAdapter(this));
    jScrollPane5.addMouseListener(new DialogAGroup_jScrollPane5_mouseAdapter(this));
    GCollect.addMouseListener(new DialogAGroup_GCollect_mouseAdapter(this));
    getContentPane().add(panel1);
    panel1.add(jBOK, new XYConstraints(428, 37, -1, -1));
    panel1.add(jBCancel, new XYConstraints(428, 77, -1, -1));
    panel1.add(jScrollPane1, new XYConstraints(10, 37, 136, 339));
    panel1.add(jLabel1, new XYConstraints(10, 13, -1, -1));
    panel1.add(jScrollPane5, new XYConstraints(153, 227, 255, 149));
    panel1.add(jLabel8, new XYConstraints(154, 197, -1, -1));
    panel1.add(jLabel7, new XYConstraints(152, 12, -1, -1));
    panel1.add(jBGAdd1, new XYConstraints(286, 7, -1, -1));
    panel1.add(jBGDel1, new XYConstraints(350, 7, -1, -1));
    panel1.add(jScrollPane2, new XYConstraints(153, 37, 255, 149));
    panel1.add(jBGAdd2, new XYConstraints(288, 195, -1, -1));
    panel1.add(jBGDel2, new XYConstraints(350, 195, -1, -1));
    jScrollPane2.getViewport().add(GGroupBy, null);
    jScrollPane5.getViewport().add(GCollect, null);
    jScrollPane1.getViewport().add(jListResult, null);
  }


  void jBGAdd1_actionPerformed(ActionEvent e) {
    GGroupBy.addRow();
  }

  void jBGDel1_actionPerformed(ActionEvent e) {
    GGroupBy.deleteSelectedRows();
  }

  /**
   * The second add/delete pair acts on the aggregate table GCollect, and the first pair acts on
   * GGroupBy.
   */
  void jBGAdd2_actionPerformed(ActionEvent e) {
    GCollect.addRow();
  }

  void jBGDel2_actionPerformed(ActionEvent e) {
    GCollect.deleteSelectedRows();
  }
  int m_option = -1;
  /**
   * Declared after the methods but initialized with the other fields before the constructor body
   * runs, so jbInit can already add them to the panel.
   */
  JScrollPane jScrollPane2 = new JScrollPane();
  JTableEx GGroupBy = new JTableEx( "名称,分组表达式" );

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
   * Rows from the segment are appended after any rows already in the tables, because nothing is
   * cleared first. Name i is paired with entry i of the matching Exp key, and the loop count comes
   * from the names.
   */
  public void setAction(String str){
    if( !Tools.isValidString( str ) )
      return;
    Segment ss = new Segment( str );
    String sTmp = ss.get( "GroupBy" );
    if( Tools.isValidString( sTmp ) ){
      Section sName = new Section( sTmp );
      Section sExp = new Section( ss.get( "GroupByExp" ) );
      for( int i = 0; i < sName.size(); i++ ){
        GGroupBy.addRow( new String[]{ sName.get( i ), sExp.get( i ) } );
      }
    }
    // A missing or invalid Collect value ends the method here, after any group-by rows have been
    // added.
    sTmp = ss.get( "Collect" );
    if( !Tools.isValidString( sTmp ) )
      return;
    Section sName = new Section( sTmp );
    Section sExp = new Section( ss.get( "CollectExp" ) );
    for( int i = 0; i < sName.size(); i++ ){
      GCollect.addRow( new String[]{ sName.get( i ), sExp.get( i ) } );
    }
  }
  /**
   * Reverse of setAction: feeding its output back into setAction recreates the rows that were
   * kept.
   */
  public String getAction(){
    Segment ss = new Segment();
    // Both tables get acceptText before any cell is read, as jListResult_mousePressed also does
    // before a drag starts.
    GGroupBy.acceptText();
    GCollect.acceptText();

    ss.put( "name", QueryMain.ACTION_GROUP );
    int c = GGroupBy.getRowCount();
    Section sName = new Section();
    Section sExp = new Section();
    // Only rows with both a name and an expression are kept
    for( int i = 0; i < c; i++ ){
      String sTmp = (String) GGroupBy.getValueAt( i, 0 );
      String tmpValue = (String) GGroupBy.getValueAt( i, 1 );
      if( !Tools.isValidString( sTmp ) || !Tools.isValidString( tmpValue ) )
        continue;
      sName.addSection( sTmp );
      sExp.addSection( tmpValue );
    }
    // toSectionString returns a String that is stored now, so clearing the Sections below for
    // reuse does not change these values.
    ss.put( "GroupBy", sName.toSectionString() );
    ss.put( "GroupByExp", sExp.toSectionString() );

    c = GCollect.getRowCount();
    sName.clear();
    sExp.clear();
    for( int i = 0; i < c; i++ ){
      String sTmp = (String) GCollect.getValueAt( i, 0 );
      String tmpValue = (String) GCollect.getValueAt( i, 1 );
      if( !Tools.isValidString( sTmp ) || !Tools.isValidString( tmpValue ) )
        continue;
      sName.addSection( sTmp );
      sExp.addSection( tmpValue );
    }
    ss.put( "Collect", sName.toSectionString() );
    ss.put( "CollectExp", sExp.toSectionString() );

    return ss.toString();
  }

  void jButton1_actionPerformed(ActionEvent e) {
    GGroupBy.addRow();
  }



  /**
   * Returns before changing anything when no field is selected. Otherwise the list is disabled and
   * the hand cursor is shown until release.
   */
  void jListResult_mousePressed(MouseEvent e) {
    if( jListResult.getSelectedIndex() == -1 )
      return;
    GGroupBy.acceptText();
    GCollect.acceptText();
    jListResult.setEnabled( false );
    setCursor( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
  }

  // Table currently under the mouse, target of a field drag
  JTableEx dropTable = null;

  /**
   * The list and cursor are restored on every release. A copy happens only when a table is under
   * the pointer: the list, that table and column index 1 go to Tools.copySelectedValue, and column
   * 1 is the one getAction reads as the expression.
   */
  void jListResult_mouseReleased(MouseEvent e) {
    jListResult.setEnabled( true );
    setCursor( Cursor.getDefaultCursor() );
    if( dropTable == null )
      return;
    Tools.copySelectedValue( "", jListResult, dropTable, 1 );
  }

  /**
   * The scroll pane handlers forward a null event, and the table handlers do not use their event.
   */
  void jScrollPane2_mouseEntered(MouseEvent e) {
    GGroupBy_mouseEntered( null );
  }

  void jScrollPane2_mouseExited(MouseEvent e) {
    GGroupBy_mouseExited( null );
  }

  void GGroupBy_mouseEntered(MouseEvent e) {
    dropTable = GGroupBy;
  }

  void GGroupBy_mouseExited(MouseEvent e) {
    dropTable = null;
  }

  void jScrollPane5_mouseEntered(MouseEvent e) {
    GCollect_mouseEntered( null );
  }

  void jScrollPane5_mouseExited(MouseEvent e) {
    GCollect_mouseExited( null );
  }

  /**
   * Mirrors GGroupBy_mouseEntered for the aggregate table. Both write the single dropTable field,
   * so only one table is the target at a time.
   */
  void GCollect_mouseEntered(MouseEvent e) {
    dropTable = GCollect;
  }

  void GCollect_mouseExited(MouseEvent e) {
    dropTable = null;
  }
}
