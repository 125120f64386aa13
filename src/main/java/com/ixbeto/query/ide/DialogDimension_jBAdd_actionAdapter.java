/*
 * Holds one DialogDimension and calls its Add handler for every action event it receives, with no
 * state or checks of its own.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Add button clicks to DialogDimension.jBAdd_actionPerformed, event unchanged.
 */
class DialogDimension_jBAdd_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jBAdd_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBAdd_actionPerformed(e);
  }
}
