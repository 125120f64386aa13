/*
 * Holds one DialogDimension and calls its Insert handler for every action event it receives, with
 * no state or checks of its own.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Insert button clicks to DialogDimension.jBInsert_actionPerformed, event unchanged.
 */
class DialogDimension_jBInsert_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jBInsert_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBInsert_actionPerformed(e);
  }
}
