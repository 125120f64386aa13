/*
 * Keeps the dialog passed in and invokes its handler once for each action event; a null dialog
 * throws NullPointerException on events.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button clicks to DialogABind.jBOK_actionPerformed, event unchanged.
 */
class DialogABind_jBOK_actionAdapter implements ActionListener {
  DialogABind adaptee;

  DialogABind_jBOK_actionAdapter(DialogABind adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
