package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Enter in the file field to DialogDimension.jTFFile_actionPerformed, event unchanged.
 */
class DialogDimension_jTFFile_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jTFFile_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jTFFile_actionPerformed(e);
  }
}
