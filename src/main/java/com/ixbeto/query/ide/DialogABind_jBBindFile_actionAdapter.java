/*
 * Keeps the dialog given at construction and calls its handler once per action event; a null
 * dialog makes each event throw NullPointerException.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards file button clicks to DialogABind.jBBindFile_actionPerformed, event unchanged.
 */
class DialogABind_jBBindFile_actionAdapter implements ActionListener {
  DialogABind adaptee;

  DialogABind_jBBindFile_actionAdapter(DialogABind adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBBindFile_actionPerformed(e);
  }
}
