/*
 * Passes every action event straight to DialogDimension.jRBConstant_actionPerformed; the listener
 * keeps the dialog reference as its only state and adds no logic.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jRBConstant_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jRBConstant_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jRBConstant_actionPerformed(e);
  }
}
