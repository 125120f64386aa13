/*
 * Forwards each action event to DialogDimension.jCBValue_actionPerformed unchanged; the dialog
 * does the handling, and this listener keeps only the reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jCBValue_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jCBValue_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jCBValue_actionPerformed(e);
  }
}
