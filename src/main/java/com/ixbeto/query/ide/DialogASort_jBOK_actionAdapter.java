/*
 * Holds one DialogASort and hands each action event it gets to that dialog's OK handler, adding no
 * checks or state of its own.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button clicks to DialogASort.jBOK_actionPerformed, event unchanged.
 */
class DialogASort_jBOK_actionAdapter implements ActionListener {
  DialogASort adaptee;

  DialogASort_jBOK_actionAdapter(DialogASort adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
