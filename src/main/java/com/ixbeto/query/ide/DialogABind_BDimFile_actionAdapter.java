package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Enter in the dimension file field to DialogABind.BDimFile_actionPerformed, event
 * unchanged.
 */
class DialogABind_BDimFile_actionAdapter implements ActionListener {
  DialogABind adaptee;

  DialogABind_BDimFile_actionAdapter(DialogABind adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.BDimFile_actionPerformed(e);
  }
}
