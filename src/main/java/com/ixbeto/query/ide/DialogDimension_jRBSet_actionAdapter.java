/*
 * Hands every action event to DialogDimension.jRBSet_actionPerformed without inspecting it,
 * keeping nothing except the dialog it calls back into.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jRBSet_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jRBSet_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jRBSet_actionPerformed(e);
  }
}
