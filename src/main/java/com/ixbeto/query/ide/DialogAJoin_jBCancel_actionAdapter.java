/*
 * Holds the dialog set at construction and calls its handler once per action event; a null dialog
 * makes each event throw NullPointerException.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel button clicks to DialogAJoin.jBCancel_actionPerformed, event unchanged.
 */
class DialogAJoin_jBCancel_actionAdapter implements ActionListener {
  DialogAJoin adaptee;

  DialogAJoin_jBCancel_actionAdapter(DialogAJoin adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBCancel_actionPerformed(e);
  }
}
