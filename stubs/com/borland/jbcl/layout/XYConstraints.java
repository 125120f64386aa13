// Stand-in for JBuilder's com.borland.jbcl.layout.XYConstraints, written for this project
// (no registry serves the JBuilder layout library).
package com.borland.jbcl.layout;

/**
 * Position and size of one component in an XYLayout; a width or height of -1 means the
 * component's preferred one.
 */
public class XYConstraints {
  public int x;
  public int y;
  public int width;
  public int height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
