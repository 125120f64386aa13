package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards enter and exit of the aggregate table to the dialog; other mouse events do nothing.
 */
class DialogAGroup_GCollect_mouseAdapter extends MouseAdapter {
  DialogAGroup adaptee;

  DialogAGroup_GCollect_mouseAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
	adaptee.GCollect_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
	adaptee.GCollect_mouseExited(e);
  }
}
