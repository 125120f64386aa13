/*
 * Keeps the dialog given at construction and passes each action event to its handler unchanged; a
 * null dialog throws NullPointerException.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button clicks to DialogADeleteColumn.jBOK_actionPerformed.
 */
class DialogADeleteColumn_jBOK_actionAdapter implements ActionListener {
  DialogADeleteColumn adaptee;

  DialogADeleteColumn_jBOK_actionAdapter(DialogADeleteColumn adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
