/*
 * Holds one DialogDimension and calls its Save handler for every action event it receives, with no
 * state or checks of its own.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Save button clicks to DialogDimension.jBSave_actionPerformed, event unchanged.
 */
class DialogDimension_jBSave_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jBSave_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBSave_actionPerformed(e);
  }
}
