/*
 * Forwards each action event to DialogDimension.jCBDisplay_actionPerformed unchanged; the dialog
 * decides what happens, and this listener keeps only the reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jCBDisplay_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jCBDisplay_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jCBDisplay_actionPerformed(e);
  }
}
