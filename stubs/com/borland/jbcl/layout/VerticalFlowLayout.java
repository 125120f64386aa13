// Stand-in for JBuilder's com.borland.jbcl.layout.VerticalFlowLayout, written for this project
// (no registry serves the JBuilder layout library).
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out one under another at their preferred height, each as wide as
 * the container, with a gap of 5 around and between them.
 */
public class VerticalFlowLayout implements LayoutManager {
  int gap = 5;

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int w = parent.getWidth() - in.left - in.right - 2 * gap;
    int y = in.top + gap;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component comp = parent.getComponent(i);
      if (!comp.isVisible()) {
        continue;
      }
      int h = comp.getPreferredSize().height;
      comp.setBounds(in.left + gap, y, w, h);
      y += h + gap;
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0, h = gap;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component comp = parent.getComponent(i);
      if (!comp.isVisible()) {
        continue;
      }
      Dimension d = comp.getPreferredSize();
      w = Math.max(w, d.width);
      h += d.height + gap;
    }
    return new Dimension(in.left + w + 2 * gap + in.right, in.top + h + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }
}
