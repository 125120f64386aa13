/*
 * Passes each action event directly to DialogDimension.jBOK_actionPerformed, keeping only the
 * dialog reference and no logic of its own.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jBOK_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jBOK_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
