/*
 * DialogAUnion.jbInit registers one of these on its OK button, so each click, or Enter through the
 * default button, reaches the dialog's OK handler.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button clicks to DialogAUnion.jBOK_actionPerformed, event unchanged.
 */
class DialogAUnion_jBOK_actionAdapter implements ActionListener {
  DialogAUnion adaptee;

  DialogAUnion_jBOK_actionAdapter(DialogAUnion adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
