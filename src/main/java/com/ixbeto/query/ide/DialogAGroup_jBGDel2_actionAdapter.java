package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards aggregate Delete button clicks to DialogAGroup.jBGDel2_actionPerformed, event unchanged.
 */
class DialogAGroup_jBGDel2_actionAdapter implements ActionListener {
  DialogAGroup adaptee;

  DialogAGroup_jBGDel2_actionAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBGDel2_actionPerformed(e);
  }
}
