/*
 * Holds one DialogDimension and calls its tree handler on each selection change, which Swing also
 * fires when the selection is cleared or set from code.
 */
package com.ixbeto.query.ide;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Forwards tree selection changes to DialogDimension.m_Tree_valueChanged unchanged.
 */
class DialogDimension_m_Tree_treeSelectionAdapter implements TreeSelectionListener {
  DialogDimension adaptee;

  DialogDimension_m_Tree_treeSelectionAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void valueChanged(TreeSelectionEvent e) {
	adaptee.m_Tree_valueChanged(e);
  }
}
