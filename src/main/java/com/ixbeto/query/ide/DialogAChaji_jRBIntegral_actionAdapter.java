/*
 * Holds the dialog set at construction and calls its handler once per action event; a null dialog
 * makes each event throw NullPointerException.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards integral radio clicks to DialogAChaji.jRBIntegral_actionPerformed, event unchanged.
 */
class DialogAChaji_jRBIntegral_actionAdapter implements ActionListener {
  DialogAChaji adaptee;

  DialogAChaji_jRBIntegral_actionAdapter(DialogAChaji adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jRBIntegral_actionPerformed(e);
  }
}
