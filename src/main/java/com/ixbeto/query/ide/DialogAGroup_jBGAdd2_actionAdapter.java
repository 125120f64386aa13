package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards aggregate Add button clicks to DialogAGroup.jBGAdd2_actionPerformed, event unchanged.
 */
class DialogAGroup_jBGAdd2_actionAdapter implements ActionListener {
  DialogAGroup adaptee;

  DialogAGroup_jBGAdd2_actionAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBGAdd2_actionPerformed(e);
  }
}
