/*
 * Keeps the DialogAJoin passed to its constructor and, for every action event it receives, calls
 * that dialog's OK handler with no checks of its own.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button clicks to DialogAJoin.jBOK_actionPerformed, event unchanged.
 */
class DialogAJoin_jBOK_actionAdapter implements ActionListener {
  DialogAJoin adaptee;

  DialogAJoin_jBOK_actionAdapter(DialogAJoin adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
