/*
 * Hands every action event to DialogDimension.jCBTable_actionPerformed without looking at it, so
 * the listener stores nothing but the dialog it calls.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jCBTable_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jCBTable_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jCBTable_actionPerformed(e);
  }
}
