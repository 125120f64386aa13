/*
 * Holds one DialogAbout and calls its OK handler for every action event, so the closing logic
 * stays in the dialog.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button clicks to DialogAbout.jBOK_actionPerformed, event unchanged.
 */
class DialogAbout_jBOK_actionAdapter implements ActionListener {
  DialogAbout adaptee;

  DialogAbout_jBOK_actionAdapter(DialogAbout adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
