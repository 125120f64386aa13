package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards group-by Delete button clicks to DialogAGroup.jBGDel1_actionPerformed, event unchanged.
 */
class DialogAGroup_jBGDel1_actionAdapter implements ActionListener {
  DialogAGroup adaptee;

  DialogAGroup_jBGDel1_actionAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBGDel1_actionPerformed(e);
  }
}
