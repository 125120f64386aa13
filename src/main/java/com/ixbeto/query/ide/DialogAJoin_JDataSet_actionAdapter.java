package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the choice of the data set to join with to
 * DialogAJoin.JDataSet_actionPerformed, event unchanged.
 */
class DialogAJoin_JDataSet_actionAdapter implements ActionListener {
  DialogAJoin adaptee;

  DialogAJoin_JDataSet_actionAdapter(DialogAJoin adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.JDataSet_actionPerformed(e);
  }
}
