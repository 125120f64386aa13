/*
 * Hands every action event to DialogDimension.jBFile_actionPerformed without inspecting it, so
 * this listener holds no logic or state of its own.
 */
package com.ixbeto.query.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDimension_jBFile_actionAdapter implements ActionListener {
  DialogDimension adaptee;

  DialogDimension_jBFile_actionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jBFile_actionPerformed(e);
  }
}
