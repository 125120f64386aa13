// Stand-in for JBuilder's com.borland.jbcl.layout.XYLayout, written for this project
// (no registry serves the JBuilder layout library).
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Places each component at its XYConstraints x, y. A width or height of -1 takes the component's
 * preferred one; the container's preferred size covers all components.
 */
public class XYLayout implements LayoutManager2 {
  private Hashtable constraints = new Hashtable();

  public void addLayoutComponent(Component comp, Object constr) {
    if (constr instanceof XYConstraints) {
      constraints.put(comp, constr);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  /**
   * A component added without constraints sits at 0, 0 at its preferred size.
   */
  Rectangle getBounds(Component comp) {
    XYConstraints c = (XYConstraints) constraints.get(comp);
    if (c == null) {
      c = new XYConstraints(0, 0, -1, -1);
    }
    Rectangle r = new Rectangle(c.x, c.y, c.width, c.height);
    if (r.width == -1 || r.height == -1) {
      Dimension d = comp.getPreferredSize();
      if (r.width == -1) {
        r.width = d.width;
      }
      if (r.height == -1) {
        r.height = d.height;
      }
    }
    return r;
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component comp = parent.getComponent(i);
      Rectangle r = getBounds(comp);
      comp.setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0, h = 0;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Rectangle r = getBounds(parent.getComponent(i));
      w = Math.max(w, r.x + r.width);
      h = Math.max(h, r.y + r.height);
    }
    return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
  }
}
