/*
 * Holds one DialogDimension and calls its level-number handler on each change event, whether the
 * value was set by the user or by code.
 */
package com.ixbeto.query.ide;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards level number spinner changes to DialogDimension.jSNumber_stateChanged unchanged.
 */
class DialogDimension_jSNumber_changeAdapter implements ChangeListener {
  DialogDimension adaptee;

  DialogDimension_jSNumber_changeAdapter(DialogDimension adaptee) {
	this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
	adaptee.jSNumber_stateChanged(e);
  }
}
