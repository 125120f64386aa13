/*
 * Forwards each action event unchanged to DialogDimension.jCBSubSet_actionPerformed; all behaviour
 * lives in the dialog, and this listener keeps only the reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jCBSubSet_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jCBSubSet_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jCBSubSet_actionPerformed(e);
  }
}
