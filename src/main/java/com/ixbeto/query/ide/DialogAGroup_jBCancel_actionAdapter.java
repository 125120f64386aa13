/*
 * Stores one dialog reference at construction and relays every action event to it; with a null
 * dialog each event throws NullPointerException.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel button clicks to DialogAGroup.jBCancel_actionPerformed, event unchanged.
 */
class DialogAGroup_jBCancel_actionAdapter implements ActionListener {
  DialogAGroup adaptee;

  DialogAGroup_jBCancel_actionAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBCancel_actionPerformed(e);
  }
}
