/*
 * Hands every action event to DialogDimension.jCBDataType_actionPerformed without examining it, so
 * the listener holds nothing but the dialog reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jCBDataType_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jCBDataType_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jCBDataType_actionPerformed(e);
  }
}
