package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards enter and exit of the group-by scroll pane to the dialog; other mouse events do nothing.
 */
class DialogAGroup_jScrollPane2_mouseAdapter extends MouseAdapter {
  DialogAGroup adaptee;

  DialogAGroup_jScrollPane2_mouseAdapter(DialogAGroup adaptee) {
	this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
	adaptee.jScrollPane2_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
	adaptee.jScrollPane2_mouseExited(e);
  }
}
