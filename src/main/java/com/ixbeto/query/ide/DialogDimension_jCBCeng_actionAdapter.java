/*
 * Forwards each action event unchanged to DialogDimension.jCBCeng_actionPerformed; all handling
 * lives in the dialog, and this listener keeps only the reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jCBCeng_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jCBCeng_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jCBCeng_actionPerformed(e);
  }
}
