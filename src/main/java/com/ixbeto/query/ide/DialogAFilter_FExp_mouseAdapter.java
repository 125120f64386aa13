package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards enter and exit of the expression pane to the dialog; other mouse events do nothing.
 */
class DialogAFilter_FExp_mouseAdapter extends MouseAdapter {
  DialogAFilter adaptee;

  DialogAFilter_FExp_mouseAdapter(DialogAFilter adaptee) {
	this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
	adaptee.FExp_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
	adaptee.FExp_mouseExited(e);
  }
}
