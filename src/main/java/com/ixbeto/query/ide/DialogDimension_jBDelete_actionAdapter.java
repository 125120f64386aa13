/*
 * Forwards each action event unchanged to DialogDimension.jBDelete_actionPerformed; the dialog
 * handles the event, and this listener only keeps the reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jBDelete_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jBDelete_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBDelete_actionPerformed(e);
  }
}
