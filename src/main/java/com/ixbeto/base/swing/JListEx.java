/*
 * A JList whose model is the public DefaultListModel data, so adding to or removing from data
 * changes the shown list.
 */
package com.ixbeto.base.swing;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * 列表，条目放在data中，直接增删data即可改变列表内容
 */
public class JListEx extends JList {
  public DefaultListModel data = new DefaultListModel();

  public JListEx() {
    setModel(data);
  }
}
