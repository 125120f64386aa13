package com.ixbeto.query.ide;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the main window's close request to QueryMain.this_windowClosing.
 */
class QueryMain_this_windowAdapter extends WindowAdapter {
  QueryMain adaptee;

  QueryMain_this_windowAdapter(QueryMain adaptee) {
	this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e) {
	adaptee.this_windowClosing(e);
  }
}
