package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards enter and exit of the expression pane to the dialog; other mouse events do nothing.
 */
class DialogAInsertColumn_ICExp_mouseAdapter extends MouseAdapter {
  DialogAInsertColumn adaptee;

  DialogAInsertColumn_ICExp_mouseAdapter(DialogAInsertColumn adaptee) {
	this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
	adaptee.ICExp_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
	adaptee.ICExp_mouseExited(e);
  }
}
