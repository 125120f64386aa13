/*
 * Holds one DialogASort and hands each action event it gets to that dialog's Cancel handler,
 * adding no checks or state of its own.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel button clicks to DialogASort.jBCancel_actionPerformed, event unchanged.
 */
class DialogASort_jBCancel_actionAdapter implements ActionListener {
  DialogASort adaptee;

  DialogASort_jBCancel_actionAdapter(DialogASort adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBCancel_actionPerformed(e);
  }
}
