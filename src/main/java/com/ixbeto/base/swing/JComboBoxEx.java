/*
 * A combo box whose display items live in the public model data, optionally paired index by index
 * with a Vector of code values in codes. Every replacement goes through x_setModel, which sets
 * data, codes and the shown model together. x_sort rebuilds both from sorted pairs, and the
 * selection methods translate between a selected index and its code. When codes is null, the
 * display values serve as the codes.
 */
package com.ixbeto.base.swing;

import com.ixbeto.base.tool.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * 下拉框，显示值放在data中；x_方法另带一组与显示值一一对应的代码值
 */
public class JComboBoxEx extends JComboBox {
  public DefaultComboBoxModel data = new DefaultComboBoxModel();
  /** 代码值，null时显示值即代码值 */
  Vector codes = null;

  public JComboBoxEx() {
    setModel(data);
  }

  /** 设置条目
   *	@param  items   String   逗号分隔的条目，如"SET,SQL"
   */
  public void setListData(String items) {
    x_setModel(null, new DefaultComboBoxModel(new Section(items).toStringArray()));
  }

  /** 设置代码值及显示值
   *	@param  code   Vector   代码值
   *	@param  disp   Vector   显示值，与code一一对应
   */
  public void x_setData(Vector code, Vector disp) {
    x_setModel(code, new DefaultComboBoxModel(disp));
  }

  /** 设置代码值及显示值
   *	@param  code   Vector   代码值，null时显示值即代码值
   *	@param  model   DefaultComboBoxModel   显示值
   */
  public void x_setModel(Vector code, DefaultComboBoxModel model) {
    // These three assignments belong together because x_getSelectedItem and x_sort index codes by
    // model position. So code must hold one entry per item in model, or be null.
    codes = code;
    data = model;
    setModel(model);
  }

  /** 排序条目，代码值随显示值一起移动
   *	@param  byDisp   boolean   true按显示值，false按代码值
   *	@param  ascend   boolean   true升序，false降序
   */
  public void x_sort(final boolean byDisp, final boolean ascend) {
    ArrayList rows = new ArrayList();
    for (int i = 0; i < data.getSize(); i++) {
      // Each row pairs a display value with its code, or with null when there are no codes, so
      // that sorting moves both together.
      rows.add(new Object[] {data.getElementAt(i), codes == null ? null : codes.get(i)});
    }
    Collections.sort(rows, new Comparator() {
      public int compare(Object o1, Object o2) {
        // Without codes, the key is the display value even when byDisp is false. Keys compare as
        // strings, so "10" sorts before "9" in ascending order.
        Object a = ((Object[]) o1)[byDisp || codes == null ? 0 : 1];
        Object b = ((Object[]) o2)[byDisp || codes == null ? 0 : 1];
        int c = String.valueOf(a).compareTo(String.valueOf(b));
        return ascend ? c : -c;
      }
    });
    Vector code = codes == null ? null : new Vector();
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    for (int i = 0; i < rows.size(); i++) {
      Object[] row = (Object[]) rows.get(i);
      model.addElement(row[0]);
      if (code != null) {
        code.add(row[1]);
      }
    }
    x_setModel(code, model);
  }

  /**
   * 选中条目的代码值；可编辑时输入的不在列表中的文字原样返回，未选返回null
   */
  public Object x_getSelectedItem() {
    int i = getSelectedIndex();
    // A selected index maps straight to its code. Text typed into an editable box has index -1 and
    // falls through to getSelectedItem.
    if (i >= 0 && codes != null) {
      return codes.get(i);
    }
    return getSelectedItem();
  }

  /**
   * 按代码值选中条目；找不到时如同setSelectedItem(code)：可编辑的显示该值，null清除选择
   */
  public void x_setSelectedCodeItem(Object code) {
    // With codes, for example codes [A, B] and display [Alpha, Beta], the code B finds index 1 and
    // selects Beta.
    int i = codes == null ? data.getIndexOf(code) : codes.indexOf(code);
    if (i >= 0) {
      setSelectedIndex(i);
    }
    else {
      setSelectedItem(code);
    }
  }

  /**
   * 按显示值选中条目，找不到时选中不变
   */
  public void x_setSelectedDispItem(Object disp) {
    int i = data.getIndexOf(disp);
    if (i >= 0) {
      setSelectedIndex(i);
    }
  }
}
