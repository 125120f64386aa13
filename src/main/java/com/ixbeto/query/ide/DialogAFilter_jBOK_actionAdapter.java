/*
 * Keeps the dialog passed in and invokes its handler once for each action event; a null dialog
 * throws NullPointerException on events.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button clicks to DialogAFilter.jBOK_actionPerformed, event unchanged.
 */
class DialogAFilter_jBOK_actionAdapter implements ActionListener {
  DialogAFilter adaptee;

  DialogAFilter_jBOK_actionAdapter(DialogAFilter adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
