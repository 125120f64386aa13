/*
 * Holds the dialog set at construction and calls its handler once per action event; a null dialog
 * makes each event throw NullPointerException.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel button clicks to DialogAFilter.jBCancel_actionPerformed, event unchanged.
 */
class DialogAFilter_jBCancel_actionAdapter implements ActionListener {
  DialogAFilter adaptee;

  DialogAFilter_jBCancel_actionAdapter(DialogAFilter adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBCancel_actionPerformed(e);
  }
}
