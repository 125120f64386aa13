/*
 * Passes each action event straight to DialogAChaji.jBDAdd2_actionPerformed; the dialog's handler
 * does all the work, and this listener holds only the reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogAChaji_jBDAdd2_actionAdapter implements ActionListener {
  DialogAChaji adaptee;

  DialogAChaji_jBDAdd2_actionAdapter(DialogAChaji adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBDAdd2_actionPerformed(e);
  }
}
