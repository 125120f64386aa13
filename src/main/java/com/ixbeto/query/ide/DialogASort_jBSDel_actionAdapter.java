/*
 * Holds one DialogASort and calls its Delete handler for every action event, so all of the Delete
 * logic lives in the dialog itself.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Delete button clicks to DialogASort.jBSDel_actionPerformed, event unchanged.
 */
class DialogASort_jBSDel_actionAdapter implements ActionListener {
  DialogASort adaptee;

  DialogASort_jBSDel_actionAdapter(DialogASort adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBSDel_actionPerformed(e);
  }
}
