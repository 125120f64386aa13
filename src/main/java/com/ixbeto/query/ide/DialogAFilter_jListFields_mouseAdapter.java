package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards press and release on the fields list to the dialog; other mouse events do nothing.
 */
class DialogAFilter_jListFields_mouseAdapter extends MouseAdapter {
  DialogAFilter adaptee;

  DialogAFilter_jListFields_mouseAdapter(DialogAFilter adaptee) {
	this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
	adaptee.jListFields_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
	adaptee.jListFields_mouseReleased(e);
  }
}
