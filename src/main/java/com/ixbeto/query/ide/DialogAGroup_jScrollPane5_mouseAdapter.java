package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards enter and exit of the aggregate scroll pane to the dialog; other mouse events do
 * nothing.
 */
class DialogAGroup_jScrollPane5_mouseAdapter extends MouseAdapter {
  DialogAGroup adaptee;

  DialogAGroup_jScrollPane5_mouseAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
	adaptee.jScrollPane5_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
	adaptee.jScrollPane5_mouseExited(e);
  }
}
