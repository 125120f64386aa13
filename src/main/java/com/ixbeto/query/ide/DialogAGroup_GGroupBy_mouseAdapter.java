package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards enter and exit of the group-by table to the dialog; other mouse events do nothing.
 */
class DialogAGroup_GGroupBy_mouseAdapter extends MouseAdapter {
  DialogAGroup adaptee;

  DialogAGroup_GGroupBy_mouseAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
	adaptee.GGroupBy_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
	adaptee.GGroupBy_mouseExited(e);
  }
}
