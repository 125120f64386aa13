package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards enter and exit of the sort scroll pane to the dialog; other mouse events do nothing.
 */
class DialogASort_jScrollPane3_mouseAdapter extends MouseAdapter {
  DialogASort adaptee;

  DialogASort_jScrollPane3_mouseAdapter(DialogASort adaptee) {
	this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
	adaptee.jScrollPane3_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
	adaptee.jScrollPane3_mouseExited(e);
  }
}
