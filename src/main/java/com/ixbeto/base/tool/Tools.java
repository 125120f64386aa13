/*
 * Static helpers for Swing dialogs and window placement, for filling and copying between JListEx,
 * JComboBoxEx and JTableEx, and for mapping between data type display names and java.sql.Types
 * codes. The two type arrays are matched by position. Both getDataType methods and listDataTypes
 * depend on those arrays keeping the same length and order. No state is kept beyond those constant
 * arrays.
 */
package com.ixbeto.base.tool;

import com.ixbeto.base.swing.JComboBoxEx;
import com.ixbeto.base.swing.JListEx;
import com.ixbeto.base.swing.JTableEx;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.sql.Types;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 *  界面及常用工具函数
 */
public class Tools {
  /** 数据类型的显示名，与 DATA_TYPES 一一对应 */
  private static final String[] DATA_TYPE_NAMES = {
      "字符串", "整数", "长整数", "浮点数", "定点数", "日期", "时间", "日期时间"};
  /**
   * Entry i here is the code for DATA_TYPE_NAMES entry i, so adding a type means adding to both
   * arrays at the same position.
   */
  private static final int[] DATA_TYPES = {
      Types.VARCHAR, Types.INTEGER, Types.BIGINT, Types.DOUBLE, Types.DECIMAL,
      Types.DATE, Types.TIME, Types.TIMESTAMP};

  /**
   * 窗口居中于屏幕
   */
  public static void centerWindow(Window w) {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = w.getSize();
    // Half of the free space on each axis goes on each side. A window larger than the screen gets
    // a negative offset.
    w.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
  }

  /**
   * 以错误对话框显示异常信息
   */
  public static void showException(Throwable e) {
    String msg = e.getMessage();
    // An exception with no message falls back to toString, which still names the exception class.
    if (msg == null || msg.length() == 0) {
      msg = e.toString();
    }
    JOptionPane.showMessageDialog(null, msg, "错误", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * 读类路径中的图像
   * @param path 资源路径，如 "/com/ixbeto/query/ide/resources/M_NEW.gif"
   */
  public static ImageIcon getImageIcon(String path) {
    return new ImageIcon(Tools.class.getResource(path));
  }

  /**
   * 文件选择对话框
   * @param ext 扩展名（不带点），只列出该类文件和目录
   * @return 选中的文件，取消时为null
   */
  public static File getFile(final String ext) {
    JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter(new FileFilter() {
      public boolean accept(File f) {
        // Directories stay listed so the user can navigate. The match ignores case, so an ext of
        // gif also lists a.GIF.
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + ext.toLowerCase());
      }

      public String getDescription() {
        return "*." + ext;
      }
    });
    // Any result other than approve, including cancel, returns null.
    if (chooser.showDialog(null, "确定") != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    return chooser.getSelectedFile();
  }

  /**
   * 串非null且去掉首尾空白后不空
   */
  public static boolean isValidString(String s) {
    return s != null && s.trim().length() > 0;
  }

  public static Vector getVector(String[] items) {
    Vector v = new Vector(items.length);
    for (int i = 0; i < items.length; i++) {
      v.addElement(items[i]);
    }
    return v;
  }

  /**
   * 以items替换列表的全部条目
   */
  public static void resetListItems(JListEx list, Object[] items) {
    // Clearing first makes this a full replacement rather than an append. The JComboBoxEx version
    // below does the same on its own data model.
    list.data.removeAllElements();
    for (int i = 0; i < items.length; i++) {
      list.data.addElement(items[i]);
    }
  }

  /**
   * 以items替换下拉框的全部条目
   */
  public static void resetListItems(JComboBoxEx combo, Object[] items) {
    combo.data.removeAllElements();
    for (int i = 0; i < items.length; i++) {
      combo.data.addElement(items[i]);
    }
  }

  /**
   * 把列表中选中的各值（前加prefix）各作为一行加到表格末尾，值放在第0列
   * @return 最后加入的行号，没有选中值时为-1
   */
  public static int copySelectedValue(String prefix, JListEx list, JTableEx table) {
    return copySelectedValue(prefix, list, table, 0);
  }

  /**
   * 把列表中选中的各值（前加prefix）各作为一行加到表格末尾，值放在第col列
   * @return 最后加入的行号，没有选中值时为-1
   */
  public static int copySelectedValue(String prefix, JListEx list, JTableEx table, int col) {
    // The returned row belongs to the last value added. Copying three selected values into an
    // empty table returns 2, and copying none returns -1.
    Object[] values = list.getSelectedValues();
    int row = -1;
    for (int i = 0; i < values.length; i++) {
      row = table.addRow();
      table.setValueAt(prefix + values[i], row, col);
    }
    return row;
  }

  /**
   * 节串中各项在列表条目中的位置，不在列表中的项略去
   * @param data 列表条目
   * @param items 节串，如 "A,B"
   */
  public static int[] getItemsIndex(DefaultListModel data, String items) {
    String[] s = new Section(items).toStringArray();
    // index is sized for every item, but only its first n slots are filled, then copied into an
    // exact-length array. For items "A,X,B" and data [B, A], the result is {1, 0}.
    int[] index = new int[s.length];
    int n = 0;
    for (int i = 0; i < s.length; i++) {
      int k = data.indexOf(s[i]);
      if (k >= 0) {
        index[n++] = k;
      }
    }
    int[] result = new int[n];
    System.arraycopy(index, 0, result, 0, n);
    return result;
  }

  /**
   * 数据类型显示名的节串，供下拉框用
   */
  public static String listDataTypes() {
    return new Section(DATA_TYPE_NAMES).toSectionString();
  }

  /**
   * 显示名对应的 java.sql.Types 代码，不认识的名字为 VARCHAR
   */
  public static int getDataType(String name) {
    for (int i = 0; i < DATA_TYPE_NAMES.length; i++) {
      if (DATA_TYPE_NAMES[i].equals(name)) {
        return DATA_TYPES[i];
      }
    }
    // A null or unknown name falls back to VARCHAR, so it is treated as a string type.
    return Types.VARCHAR;
  }

  /**
   * java.sql.Types 代码对应的显示名，不在列表中的代码为null
   */
  public static String getDataType(int type) {
    for (int i = 0; i < DATA_TYPES.length; i++) {
      if (DATA_TYPES[i] == type) {
        return DATA_TYPE_NAMES[i];
      }
    }
    return null;
  }
}
