/*
 * Hands every action event to DialogAChaji.jBDDel2_actionPerformed unchanged, so the listener
 * carries no logic or state besides the dialog reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogAChaji_jBDDel2_actionAdapter implements ActionListener {
  DialogAChaji adaptee;

  DialogAChaji_jBDDel2_actionAdapter(DialogAChaji adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBDDel2_actionPerformed(e);
  }
}
