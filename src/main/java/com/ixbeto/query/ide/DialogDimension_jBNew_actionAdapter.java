/*
 * Forwards every action event to DialogDimension.jBNew_actionPerformed; the only state kept here
 * is the dialog it calls back into.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jBNew_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jBNew_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBNew_actionPerformed(e);
  }
}
