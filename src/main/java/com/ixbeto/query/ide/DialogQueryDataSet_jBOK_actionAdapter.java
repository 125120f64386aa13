/*
 * DialogQueryDataSet.jbInit registers one of these on its OK button, so each click, or Enter
 * through the default button, runs the dialog's OK handler.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button clicks to DialogQueryDataSet.jBOK_actionPerformed, event unchanged.
 */
class DialogQueryDataSet_jBOK_actionAdapter implements ActionListener {
  DialogQueryDataSet adaptee;

  DialogQueryDataSet_jBOK_actionAdapter(DialogQueryDataSet adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBOK_actionPerformed(e);
  }
}
