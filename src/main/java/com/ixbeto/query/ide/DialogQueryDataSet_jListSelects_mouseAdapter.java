/*
 * Forwards each mouse click it receives to jListSelects_mouseClicked on the DialogQueryDataSet
 * given at construction, so the dialog holds all the handling.
 */
package com.ixbeto.query.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DialogQueryDataSet_jListSelects_mouseAdapter extends MouseAdapter {
    DialogQueryDataSet adaptee;

    DialogQueryDataSet_jListSelects_mouseAdapter(DialogQueryDataSet adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        this.adaptee.jListSelects_mouseClicked(e);
    }
}
