/*
 * Forwards each key release to DialogDimension.jTFName_keyReleased, event unchanged; key presses
 * and typed keys do nothing.
 */
package com.ixbeto.query.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DialogDimension_jTFName_keyAdapter extends KeyAdapter {
  DialogDimension adaptee;

  DialogDimension_jTFName_keyAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
	adaptee.jTFName_keyReleased(e);
  }
}
