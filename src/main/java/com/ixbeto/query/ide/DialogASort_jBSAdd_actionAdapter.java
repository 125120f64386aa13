/*
 * Holds one DialogASort and calls its Add handler for every action event, so all of the Add logic
 * lives in the dialog itself.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Add button clicks to DialogASort.jBSAdd_actionPerformed, event unchanged.
 */
class DialogASort_jBSAdd_actionAdapter implements ActionListener {
  DialogASort adaptee;

  DialogASort_jBSAdd_actionAdapter(DialogASort adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBSAdd_actionPerformed(e);
  }
}
