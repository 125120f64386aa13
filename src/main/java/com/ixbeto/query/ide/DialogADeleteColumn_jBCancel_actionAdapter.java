/*
 * Stores one dialog reference at construction and relays every action event to it unchanged; with
 * a null dialog each event throws NullPointerException.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel button clicks to DialogADeleteColumn.jBCancel_actionPerformed, event unchanged.
 */
class DialogADeleteColumn_jBCancel_actionAdapter implements ActionListener {
  DialogADeleteColumn adaptee;

  DialogADeleteColumn_jBCancel_actionAdapter(DialogADeleteColumn adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBCancel_actionPerformed(e);
  }
}
