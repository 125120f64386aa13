/*
 * Stores one dialog reference at construction and relays every action event to it unchanged; with
 * a null dialog each event throws NullPointerException.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel button clicks to DialogAInsertColumn.jBCancel_actionPerformed, event unchanged.
 */
class DialogAInsertColumn_jBCancel_actionAdapter implements ActionListener {
  DialogAInsertColumn adaptee;

  DialogAInsertColumn_jBCancel_actionAdapter(DialogAInsertColumn adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBCancel_actionPerformed(e);
  }
}
