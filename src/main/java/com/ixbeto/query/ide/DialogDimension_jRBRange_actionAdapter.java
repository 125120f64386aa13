/*
 * Forwards each action event unchanged to DialogDimension.jRBRange_actionPerformed; the dialog
 * holds all the handling, and this listener holds only the reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jRBRange_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jRBRange_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jRBRange_actionPerformed(e);
  }
}
