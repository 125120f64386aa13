/*
 * Modal about box that shows a logo, fixed text labels and the licensee name taken from
 * AppConstants.REPORT_CUSTOMER. Its only control is an OK button, which is also the default button
 * and simply disposes the dialog. Layout uses absolute XY positions: the logo sits at the top
 * left, and the text labels start to its right at x 163.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.tool.Tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DialogAbout extends JDialog {
	JPanel panel1 = new JPanel();
	JLabel jLabelLogo;
	XYLayout xYLayout1 = new XYLayout();
	JButton jBOK = new JButton();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLBUser = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	Border border1;

	public DialogAbout(Frame frame) {
		super(frame, "\u5173\u4e8e\u793a\u4f8b\u67e5\u8be2", true);//"关于示例查询"
		try {
										jbInit();
										// The size is fixed at 400 by 310 instead of packed,
										// because the absolute positions in jbInit, down to the OK
										// button at y 252, are placed within that area. Exceptions
										// during setup are shown and swallowed.
										setSize(400,310);
										Tools.centerWindow(this);
		} catch(Exception ex) {
										Tools.showException(ex);
		}
	}

	public DialogAbout() {
		// Passing a null owner makes Swing attach the dialog to its shared hidden frame.
		this(null);
	}

	private void jbInit() throws Exception {

		// The etched border, with a white highlight and a gray shadow, frames only the licensee
		// label.
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		panel1.setLayout(xYLayout1);
		// The logo label is created here rather than as a field initializer because it needs the
		// icon loaded through Tools.getImageIcon.
		ImageIcon icon = Tools.getImageIcon(AppConstants.APP_LOGO);
		jLabelLogo = new JLabel(icon);
		jBOK.setDoubleBuffered(false);
		jBOK.setPreferredSize(new Dimension(87, 29));
		jBOK.setMnemonic('O');
		jBOK.setText("\u786e\u5b9a(O)");//"确定(O)"
		jBOK.addActionListener(new DialogAbout_jBOK_actionAdapter(this));
		jLabel1.setText("\u7248\u672c\u53f7\uff1a           3.0  S40806");//版本号：           3.0  S40806
		jLabel2.setText("\u7248\u6743\u6240\u6709\u00a9\uff1a    2004");//版权所有©：    2004
		jLabel3.setForeground(SystemColor.activeCaption);
		jLabel3.setText("\u793a\u4f8b\u8f6f\u4ef6\u6280\u672f\u6709\u9650\u516c\u53f8");//"示例软件技术有限公司"
		jLabel4.setText("\u8be5\u4ea7\u54c1\u6388\u6743\u7ed9\uff1a");//该产品授权给：
		jLBUser.setHorizontalAlignment(SwingConstants.CENTER);
		// The licensee name comes from AppConstants and is centred and drawn in dark red, apart
		// from the fixed label text.
		jLBUser.setText(AppConstants.REPORT_CUSTOMER);
		jLBUser.setForeground(new Color(192, 0, 0));
		jLBUser.setBorder(border1);
		jLabel6.setText("\u516c\u53f8\u7f51\u5740\uff1a  http://www.company.example");//公司网址
		jLabel7.setText("\u6280\u672f\u652f\u6301\uff1a  000-00000000 \u6216 00000000");//技术支持
		getContentPane().add(panel1);
		panel1.add(jLabelLogo, new XYConstraints(0, 0, 145, 123));
		panel1.add(jBOK, new XYConstraints(287, 252, -1, -1));
		panel1.add(jLBUser, new XYConstraints(15, 152, 361, -1));
		panel1.add(jLabel4, new XYConstraints(163, 110, -1, -1));
		panel1.add(jLabel3, new XYConstraints(163, 80, 213, -1));
		panel1.add(jLabel2, new XYConstraints(163, 51, 209, -1));
		panel1.add(jLabel1, new XYConstraints(163, 21, 209, -1));
		panel1.add(jLabel7, new XYConstraints(14, 227, -1, -1));
		panel1.add(jLabel6, new XYConstraints(14, 204, -1, -1));
		// Making OK the default button lets Enter close the dialog.
		getRootPane().setDefaultButton(jBOK);
		jBOK.requestFocus();
	}

	void jBOK_actionPerformed(ActionEvent e) {
		dispose();
	}
}
