/*
 * Keeps the dialog passed in and invokes its handler once for each action event; a null dialog
 * throws NullPointerException on events.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button clicks to DialogAGroup.jBOK_actionPerformed, event unchanged.
 */
class DialogAGroup_jBOK_actionAdapter implements ActionListener {
  DialogAGroup adaptee;

  DialogAGroup_jBOK_actionAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
