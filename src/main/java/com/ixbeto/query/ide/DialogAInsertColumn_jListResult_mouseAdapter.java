package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards press and release on the result list to the dialog; other mouse events do nothing.
 */
class DialogAInsertColumn_jListResult_mouseAdapter extends MouseAdapter {
  DialogAInsertColumn adaptee;

  DialogAInsertColumn_jListResult_mouseAdapter(DialogAInsertColumn adaptee) {
	this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
	adaptee.jListResult_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
	adaptee.jListResult_mouseReleased(e);
  }
}
