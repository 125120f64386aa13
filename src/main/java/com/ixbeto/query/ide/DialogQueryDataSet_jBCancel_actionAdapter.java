/*
 * Forwards each action event unchanged to DialogQueryDataSet.jBCancel_actionPerformed; the dialog
 * handles it, and this listener keeps only the reference.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogQueryDataSet_jBCancel_actionAdapter implements ActionListener {
  DialogQueryDataSet adaptee;

  DialogQueryDataSet_jBCancel_actionAdapter(DialogQueryDataSet adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBCancel_actionPerformed(e);
  }
}
