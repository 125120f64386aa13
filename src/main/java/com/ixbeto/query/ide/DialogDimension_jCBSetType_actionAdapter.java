/*
 * Passes every action event straight to DialogDimension.jCBSetType_actionPerformed, holding the
 * dialog reference as its only state and no logic.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jCBSetType_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jCBSetType_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jCBSetType_actionPerformed(e);
  }
}
