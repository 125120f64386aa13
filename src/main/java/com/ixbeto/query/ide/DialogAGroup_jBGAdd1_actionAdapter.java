package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards group-by Add button clicks to DialogAGroup.jBGAdd1_actionPerformed, event unchanged.
 */
class DialogAGroup_jBGAdd1_actionAdapter implements ActionListener {
  DialogAGroup adaptee;

  DialogAGroup_jBGAdd1_actionAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBGAdd1_actionPerformed(e);
  }
}
