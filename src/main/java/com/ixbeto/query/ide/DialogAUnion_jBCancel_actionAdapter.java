/*
 * DialogAUnion.jbInit registers one of these on its Cancel button; each click then reaches the
 * dialog's Cancel handler, which records the option and disposes.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel button clicks to DialogAUnion.jBCancel_actionPerformed, event unchanged.
 */
class DialogAUnion_jBCancel_actionAdapter implements ActionListener {
  DialogAUnion adaptee;

  DialogAUnion_jBCancel_actionAdapter(DialogAUnion adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBCancel_actionPerformed(e);
  }
}
