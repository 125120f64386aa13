/*
 * Modal dialog that edits a sort list for an XDataSet. The left list shows the data set's column
 * names, and the right table holds one row per sort key: a name or expression and a direction. The
 * user builds rows by dragging a name from the list onto the table or by adding a blank row and
 * typing. The usual call order is: construct, optionally setAction to preload rows, show, then
 * read getOption and getAction. getAction turns the rows into Segment text under the SortExp key,
 * and setAction reads that same format back in.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.swing.JListEx;
import com.ixbeto.base.swing.JTableEx;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.base.util.ArgumentTokenizer;
import com.ixbeto.query.dataset.XDataSet;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DialogASort extends JDialog implements DialogAction {
	JPanel panel1 = new JPanel();
	XYLayout xYLayout1 = new XYLayout();
	JButton jBCancel = new JButton();
	JButton jBOK = new JButton();
	JButton jBSAdd = new JButton();
	JScrollPane jScrollPane3 = new JScrollPane();
	JButton jBSDel = new JButton();
	/**
	 * Column 0 holds the sort name or expression, and column 1 holds the direction as a display
	 * word; setAction and getAction address these columns by index 0 and 1.
	 */
	JTableEx SSortExp = new JTableEx("\u5217\u540d,\u6392\u5e8f");//列名,排序
	JLabel jLabel1 = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JListEx jListResult = new JListEx();
	/**
	 * Used only for its column names, which init reads once while the dialog is being built.
	 */
	XDataSet XDS;



	public DialogASort(Frame frame,XDataSet xds) {
		super(frame,"\u6392\u5e8f",true);//排序
		XDS = xds;
		try {
			// jbInit builds the layout before init fills the list, and pack runs last so the size
			// covers the finished content. Any exception is shown to the user and then swallowed,
			// which leaves the dialog partly built; a null data set fails this way inside init.
			jbInit();
			init();
			pack();
			Tools.centerWindow(this);
			getRootPane().setDefaultButton(jBOK);
			jBOK.requestFocus();
		}
		catch(Exception ex) {
			Tools.showException(ex);
		}
	}




	void init(){
		Tools.resetListItems(jListResult,XDS.getColumnNames().toArray());
	}


	private void jbInit() throws Exception {
		panel1.setLayout(xYLayout1);
		jBCancel.setMnemonic('C');
		jBCancel.setText("\u53d6\u6d88(C)");//取消
		jBCancel.addActionListener(new DialogASort_jBCancel_actionAdapter(this));
		jBOK.setMnemonic('O');
		jBOK.setText("\u786e\u5b9a(O)");//"确定(O)"
		jBOK.addActionListener(new DialogASort_jBOK_actionAdapter(this));
		jBSAdd.setText("\u589e\u52a0");//增加
		jBSAdd.addActionListener(new DialogASort_jBSAdd_actionAdapter(this));
		jBSDel.setText("\u5220\u9664");//删除
		jBSDel.addActionListener(new DialogASort_jBSDel_actionAdapter(this));
		jLabel1.setText("\u7ed3\u679c\u96c6\u5b57\u6bb5 (\u62d6\u52a8\u7f16\u8f91)");//结果集字段 (拖动编辑)
		jListResult.addMouseListener(new DialogASort_jListResult_mouseAdapter(this));
		jScrollPane3.addMouseListener(new DialogASort_jScrollPane3_mouseAdapter(this));
		SSortExp.addMouseListener(new DialogASort_SSortExp_mouseAdapter(this));
		getContentPane().add(panel1);
		panel1.add(jScrollPane3,  new XYConstraints(178, 41, 186, 207));
		panel1.add(jBSDel,  new XYConstraints(273, 10, 91, -1));
		panel1.add(jBSAdd,  new XYConstraints(178, 10, 91, -1));
		panel1.add(jScrollPane1,  new XYConstraints(13, 41, 156, 207));
		panel1.add(jLabel1,  new XYConstraints(12, 17, -1, -1));
		panel1.add(jBOK,  new XYConstraints(192, 259, -1, -1));
		panel1.add(jBCancel,  new XYConstraints(274, 259, -1, -1));
		jScrollPane1.getViewport().add(jListResult, null);
		jScrollPane3.getViewport().add(SSortExp, null);

		// The combo box limits direction cells to the two display words, and convertSort maps
		// those words to A and D.
		JComboBox jCBSortEdt = new JComboBox(new String[]{"\u5347\u5e8f","\u964d\u5e8f"});//升序,降序
		DefaultCellEditor dce = new DefaultCellEditor(jCBSortEdt);
		// The column is looked up by its header text, so this text must stay identical to the
		// second name given to the SSortExp constructor.
		SSortExp.getColumn("\u6392\u5e8f").setCellEditor(dce);//排序
	}

	void jBSAdd_actionPerformed(ActionEvent e) {
		// The new row has an empty name, so getAction skips it until a name is typed in.
		SSortExp.addRow(new String[]{"","\u5347\u5e8f"});//升序
	}

	void jBSDel_actionPerformed(ActionEvent e) {
		SSortExp.deleteSelectedRows();
	}

	/**
	 * Holds -1 until OK or Cancel is pressed. Closing the window any other way leaves -1, which
	 * matches neither OK_OPTION (0) nor CANCEL_OPTION (2).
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
	 * SortExp holds comma-separated "name direction" items, e.g. "id A,name D" gives two rows.
	 * Items are split as XDataSet.sort splits them, and each item at its last space, so the name
	 * may be an expression such as "left(NAME,1)" or "AMOUNT * 2".
	 */
	public void setAction(String str){
		if(!Tools.isValidString(str)) return;
		Segment ss = new Segment(str);
		String sTmp = ss.get("SortExp");
		if(Tools.isValidString(sTmp)){
			ArgumentTokenizer st = new ArgumentTokenizer(sTmp,',');
			while(st.hasMoreTokens()){
				// The item is trimmed before the last space is found, so trailing blanks cannot
				// become the split point. Rows are appended after any rows already in the table,
				// not put in their place.
				String sec = st.nextToken().trim();
				int s = sec.lastIndexOf(' ');
				int r = SSortExp.addRow();
				SSortExp.setValueAt(sec.substring(0,s),r,0);
				// The stored letter becomes its display word. Text that convertSort does not
				// recognise is stored unchanged.
				SSortExp.setValueAt(convertSort(sec.substring(s+1)),r,1);
			}
			return;
		}
	}

	/**
	 * Maps in both directions: the two display words become A and D, and the letters A and D, in
	 * any case, become the words. For example, "d" gives the descending word, and that word gives
	 * "D". Any other text is returned as is.
	 */
	private String convertSort(String sort){
		if(sort.equalsIgnoreCase("\u5347\u5e8f"))//升序
			return "A";
		if(sort.equalsIgnoreCase("\u964d\u5e8f")){//降序
			return "D";
		}
		if(sort.equalsIgnoreCase("A")){
			return "\u5347\u5e8f";//升序
		}
		if(sort.equalsIgnoreCase("D")){
			return "\u964d\u5e8f";//降序
		}
		return sort;
	}

	/**
	 * Rows whose name fails isValidString are skipped, an empty direction defaults to A, and the
	 * leading comma is dropped at the end. For example, rows (CODE, ascending), (empty,
	 * descending) and (AMOUNT, empty) build ",CODE A,AMOUNT A", which becomes "CODE A,AMOUNT A".
	 * With no usable rows, only the name key is written.
	 */
	public String getAction(){
		Segment ss = new Segment();
		SSortExp.acceptText();
		ss.put("name",QueryMain.ACTION_SORT);
		int c = SSortExp.getRowCount();
		String sortExp = "";
		for(int i=0;i<c;i++){
			String sTmp = (String)SSortExp.getValueAt(i,0);
			if(Tools.isValidString(sTmp)){
				sortExp += ","+sTmp;
				sTmp = (String)SSortExp.getValueAt(i,1);
				if(!Tools.isValidString(sTmp)){
					sTmp = "A";
				}else{
					sTmp = convertSort(sTmp);
				}
				sortExp+=" "+sTmp;
			}
		}
		if(Tools.isValidString(sortExp)){
			ss.put("SortExp",sortExp.substring(1));
		}
		return ss.toString();
	}

	/**
	 * Ends the drag started in jListResult_mousePressed. The list and cursor are restored first in
	 * every case, and the copy happens only while CANDROP says the pointer is over the table. A
	 * non-negative result is treated as a row index, and that row's direction is set to ascending.
	 */
	void jListResult_mouseReleased(MouseEvent e) {
		jListResult.setEnabled(true);
		setCursor(Cursor.getDefaultCursor());
		if(!CANDROP) return;
		int r = Tools.copySelectedValue("",jListResult,SSortExp);
		if(r>=0){
			SSortExp.setValueAt("\u5347\u5e8f",r,1);//升序
		}
	}

	void jListResult_mousePressed(MouseEvent e) {
		// A drag starts only when an item is selected. Disabling the list keeps the selection
		// fixed while the pointer moves, and the hand cursor marks the drag in progress.
		if(jListResult.getSelectedIndex()==-1) return;
		jListResult.setEnabled(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	/**
	 * Set true when the pointer enters either the sort table or its scroll pane, and false when it
	 * leaves either; it is read only when the drag ends.
	 */
	boolean CANDROP = false;
	void jScrollPane3_mouseExited(MouseEvent e) {
		CANDROP = false;
	}
	void jScrollPane3_mouseEntered(MouseEvent e) {
		CANDROP = true;
	}
	void SSortExp_mouseEntered(MouseEvent e) {
		CANDROP = true;
	}
	void SSortExp_mouseExited(MouseEvent e) {
		CANDROP = false;
	}
}
