/*
 * Forwards every action event it receives to DialogAChaji.jBCancel_actionPerformed, so this
 * listener keeps no logic or state of its own.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogAChaji_jBCancel_actionAdapter implements ActionListener {
  DialogAChaji adaptee;

  DialogAChaji_jBCancel_actionAdapter(DialogAChaji adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBCancel_actionPerformed(e);
  }
}
