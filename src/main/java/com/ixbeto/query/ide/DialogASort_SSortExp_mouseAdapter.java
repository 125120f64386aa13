package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards enter and exit of the sort table to the dialog; other mouse events do nothing.
 */
class DialogASort_SSortExp_mouseAdapter extends MouseAdapter {
  DialogASort adaptee;

  DialogASort_SSortExp_mouseAdapter(DialogASort adaptee) {
	this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
	adaptee.SSortExp_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
	adaptee.SSortExp_mouseExited(e);
  }
}
