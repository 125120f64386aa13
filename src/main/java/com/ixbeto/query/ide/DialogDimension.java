/*
 * Edits a DimensionsManager as a JTree: the root holds the manager, and below it come Dimensions,
 * DivideMethod, Hierarchy, ElementSet and Element nodes, each carrying a DimTreeNode that links
 * the tree node to its model object. Selecting a node caches it in SELECTEDNODE and fills the
 * matching tab page, with allowStore false so that filling the widgets writes nothing back. Each
 * later keystroke or combo change calls store(), which copies the form into the cached node's
 * model object and sets the modified flag. Add, Insert and Delete change the tree and the model in
 * step, Save writes the manager to a file, and askSave guards every action that replaces the
 * loaded manager.
 */
package com.ixbeto.query.ide;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixbeto.base.module.DBInformation;
import com.ixbeto.base.module.DataSourceListModel;
import com.ixbeto.base.swing.JComboBoxEx;
import com.ixbeto.base.tool.AppTools;
import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.base.util.SegmentSet;
import com.ixbeto.query.dimension.Dimensions;
import com.ixbeto.query.dimension.DimensionsManager;
import com.ixbeto.query.dimension.DivideMethod;
import com.ixbeto.query.dimension.Element;
import com.ixbeto.query.dimension.ElementSet;
import com.ixbeto.query.dimension.Hierarchy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DialogDimension extends JDialog {
  /**
   * Stays -1 until jBOK_actionPerformed or jBCancel_actionPerformed stores a JOptionPane option;
   * getOption returns it once the modal dialog has closed.
   */
  int m_option = -1;
  JFrame parentFrame;
  /**
   * Replaced on each load(); the data object in every DimTreeNode belongs to this manager, so the
   * tree and DM must always be rebuilt together.
   */
  DimensionsManager DM = null;
  /**
   * Path last loaded or saved. When it is not a valid string the manager counts as new, and
   * jBSave_actionPerformed asks for a file first.
   */
  String fileName = null;
  /**
   * Passed to the file chooser, and appended on save when the chosen name lacks it.
   */
  String DM_EXT = "dms";
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton jBFile = new JButton();
  JTextField jTFFile = new JTextField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JSplitPane jSplitPane1 = new JSplitPane();
  JPanel jPanel2 = new JPanel();
  JButton jBAdd = new JButton();
  JButton jBDelete = new JButton();
  JButton jBSave = new JButton();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JLabel jLabel1 = new JLabel();
  JButton jBOK = new JButton();
  JPanel jPanel3 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTree m_Tree = new JTree();
  /**
   * Created fresh by loadRoot; add, insert, delete and store call nodeStructureChanged on it so
   * that the view matches the changed nodes.
   */
  DefaultTreeModel m_TreeModel;

  /**
   * The order matters: jbInit builds the widgets and listeners, init fills the combos, and load
   * reads the still-empty file field, so the dialog opens on a new, empty manager. An exception is
   * shown rather than thrown, so the dialog can still open after a failed step.
   */
  public DialogDimension(JFrame frame) {
    super(frame, "维定义编辑", true);
    parentFrame = frame;
    try {
      jbInit();
      init();
      load();
      pack();
      // This fixed size replaces the size pack() computed.
      setSize(600, 420);
      Tools.centerWindow(this);
      jBOK.requestFocus();
    }
    catch (Exception ex) {
      Tools.showException(ex);
    }
  }

  /**
   * Fills the combo boxes that store2Node later reads. The table, field, layer and subset combos
   * are editable, so names not in their lists can be typed.
   */
  void init() {
    jCBDataType.setListData(Tools.listDataTypes());
    jCBSetType.setListData("SET,SQL");
    jCBTable.setEditable(true);
    jCBValue.setEditable(true);
    jCBDisplay.setEditable(true);
    jCBCeng.setEditable(true);
    jCBSubSet.setEditable(true);

    try {
      // Table codes come from the active data source and their titles from AppTools. x_setData
      // pairs each code with its title: the titles are shown, while x_getSelectedItem in
      // store2Node and x_setSelectedCodeItem in m_Tree_valueChanged work with the codes. If the
      // lookup throws, the table combo keeps its earlier contents and construction goes on.
      Vector code = new DBInformation(DataSourceListModel.getActiveDS(), false).getTables(false);
      Vector disp = AppTools.getTableTitle(null, code);
      jCBTable.x_setData(code, disp);
      jCBTable.x_sort(true, true);
    }
    catch (Exception ex) {

    }

  }

  public int getOption() {
    return m_option;
  }

  /**
   * Builds the widget tree and wires each widget to the handler of the same name through an
   * adapter. Almost every edit handler ends in store(), so wiring a new input field needs the same
   * pattern.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148
        , 145, 140)), "元素类型");
    SQLTitle = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148,
        145, 140)), "SQL类型");
    panel1.setLayout(borderLayout1);
    jBFile.setMnemonic('F');
    jBFile.setText("文件(F)");
    jBFile.addActionListener(new DialogDimension_jBFile_actionAdapter(this));
    jPanel1.setLayout(gridBagLayout1);
    jBAdd.setMnemonic('A');
    jBAdd.setText("增加(A)");
    jBAdd.addActionListener(new DialogDimension_jBAdd_actionAdapter(this));
    jBDelete.setMnemonic('D');
    jBDelete.setText("删除(D)");
    jBDelete.addActionListener(new DialogDimension_jBDelete_actionAdapter(this));
    jBSave.setMnemonic('S');
    jBSave.setText("保存(S)");
    jBSave.addActionListener(new DialogDimension_jBSave_actionAdapter(this));
    jPanel2.setLayout(verticalFlowLayout1);
    jLabel1.setText(" ");
    jBOK.setMnemonic('C');
    jBOK.setText("关闭(C)");
    jBOK.addActionListener(new DialogDimension_jBOK_actionAdapter(this));
    jTFFile.addActionListener(new DialogDimension_jTFFile_actionAdapter(this));
    jPanel3.setLayout(borderLayout2);
    jLZHName.setText("名称");
    jPMix.setLayout(xYLayout1);
    jPCeng.setLayout(xYLayout2);
    jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel3.setText("层次");
    jLabel4.setBorder(SQLTitle);
    jLabel5.setText("数据类型");
    jLabel6.setText("集合类型");
    jLabel7.setText("数据表");
    jLabel8.setText("值字段");
    jLabel9.setText("显示字段");
    jLabel10.setText("检索条件");
    jRBConstant.setText("常数");
    jRBConstant.addActionListener(new
        DialogDimension_jRBConstant_actionAdapter(this));
    jPElement.setLayout(xYLayout3);
    jLabel11.setBorder(titledBorder1);
    jRBRange.setText("范围");
    jRBRange.addActionListener(new DialogDimension_jRBRange_actionAdapter(this));
    jRBSet.setText("元素集");
    jRBSet.addActionListener(new DialogDimension_jRBSet_actionAdapter(this));
    jLabel12.setText("常数");
    jLabel13.setText("起始值");
    jLabel14.setText("终止值");
    jLabel15.setText("层名称");
    jLabel16.setText("子集");
    m_Tree.addTreeSelectionListener(new DialogDimension_m_Tree_treeSelectionAdapter(this));
    jCBSetType.addActionListener(new DialogDimension_jCBSetType_actionAdapter(this));
    jLabel17.setText("名称");
    jLabel18.setText("名称");
    jTFCName.setText("");
    jTFCName.addKeyListener(new DialogDimension_jTFCName_keyAdapter(this));
    jBNew.setMnemonic('N');
    jBNew.setText("新建(N)");
    jBNew.addActionListener(new DialogDimension_jBNew_actionAdapter(this));
    jTFName.addKeyListener(new DialogDimension_jTFName_keyAdapter(this));
    jSNumber.addChangeListener(new DialogDimension_jSNumber_changeAdapter(this));
    jCBDataType.addActionListener(new DialogDimension_jCBDataType_actionAdapter(this));
    jCBTable.addActionListener(new DialogDimension_jCBTable_actionAdapter(this));
    jCBValue.addActionListener(new DialogDimension_jCBValue_actionAdapter(this));
    jCBDisplay.addActionListener(new DialogDimension_jCBDisplay_actionAdapter(this));
    jTPWhere.addKeyListener(new DialogDimension_jTPWhere_keyAdapter(this));
    jTFYSName.addKeyListener(new DialogDimension_jTFYSName_keyAdapter(this));
    jTFConstant.addKeyListener(new DialogDimension_jTFConstant_keyAdapter(this));
    jTFBegin.addKeyListener(new DialogDimension_jTFBegin_keyAdapter(this));
    jTFEnd.addKeyListener(new DialogDimension_jTFEnd_keyAdapter(this));
    jCBCeng.addActionListener(new DialogDimension_jCBCeng_actionAdapter(this));
    jCBSubSet.addActionListener(new DialogDimension_jCBSubSet_actionAdapter(this));
    jBInsert.setMinimumSize(new Dimension(73, 28));
    jBInsert.setMnemonic('I');
    jBInsert.setText("插入(I)");
    jBInsert.addActionListener(new DialogDimension_jBInsert_actionAdapter(this));
    // The layer number is shown but cannot be edited; store2Node still writes the spinner value
    // back, and that value is whatever m_Tree_valueChanged loaded.
    jSNumber.setEnabled(false);
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jTFFile, new GridBagConstraints(1, 0, 0, 2, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 1), 0, 8));
    jPanel1.add(jBFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 9, 0));
    panel1.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
    // Gives the tree 180 pixels on the left; the tab pages fill the rest.
    jSplitPane1.setDividerLocation(180);
    jScrollPane1.getViewport().add(m_Tree, null);
    jSplitPane1.add(jPanel3, JSplitPane.RIGHT);
    jPanel3.add(jTabbedPane1, BorderLayout.CENTER);
    jPElement.add(jRBSet, new XYConstraints(173, 57, -1, -1));
    jPElement.add(jLabel16, new XYConstraints(11, 265, -1, -1));
    jPElement.add(jCBSubSet, new XYConstraints(55, 261, 225, -1));
    jPElement.add(jCBCeng, new XYConstraints(55, 221, 225, -1));
    jPElement.add(jLabel15, new XYConstraints(11, 225, -1, -1));
    jPElement.add(jLabel14, new XYConstraints(11, 188, -1, -1));
    jPElement.add(jTFEnd, new XYConstraints(55, 185, 225, -1));
    jPElement.add(jTFBegin, new XYConstraints(55, 148, 225, -1));
    jPElement.add(jLabel13, new XYConstraints(11, 151, -1, -1));
    jPElement.add(jLabel12, new XYConstraints(11, 114, -1, -1));
    jPElement.add(jTFConstant, new XYConstraints(55, 111, 225, -1));
    jPElement.add(jRBConstant, new XYConstraints(33, 57, -1, -1));
    jPElement.add(jRBRange, new XYConstraints(104, 57, -1, -1));
    jPElement.add(jLabel18, new XYConstraints(11, 12, -1, -1));
    jPElement.add(jTFYSName, new XYConstraints(55, 11, 225, -1));
    jPElement.add(jLabel11, new XYConstraints(7, 31, 286, 69));
    panel1.add(jPanel2, BorderLayout.EAST);
    jPanel2.add(jBAdd, null);
    jPanel2.add(jBInsert, null);
    jPanel2.add(jBDelete, null);
    jPanel2.add(jBSave, null);
    jPanel2.add(jBNew, null);
    jPanel2.add(jLabel1, null);
    jPanel2.add(jBOK, null);
    jPMix.add(jTFName, new XYConstraints(18, 30, 273, 28));
    jPMix.add(jLZHName, new XYConstraints(17, 12, -1, -1));
    jPCeng.add(jCBDataType, new XYConstraints(68, 45, 92, -1));
    jPCeng.add(jLabel5, new XYConstraints(11, 49, -1, -1));
    jPCeng.add(jScrollPane2, new XYConstraints(71, 207, 202, 79));
    jPCeng.add(jCBTable, new XYConstraints(71, 101, 202, -1));
    jPCeng.add(jCBValue, new XYConstraints(71, 138, 202, -1));
    jPCeng.add(jCBDisplay, new XYConstraints(71, 174, 202, -1));
    jPCeng.add(jLabel10, new XYConstraints(16, 208, -1, -1));
    jPCeng.add(jLabel7, new XYConstraints(16, 101, -1, -1));
    jPCeng.add(jLabel8, new XYConstraints(16, 138, -1, -1));
    jPCeng.add(jLabel9, new XYConstraints(16, 174, -1, -1));
    // This label carries the SQL titled border and is sized to frame the table, value, display and
    // where fields beneath it.
    jPCeng.add(jLabel4, new XYConstraints(4, 76, 289, 221));
    jPCeng.add(jLabel6, new XYConstraints(161, 49, -1, -1));
    jPCeng.add(jLabel3, new XYConstraints(176, 16, -1, -1));
    jPCeng.add(jLabel17, new XYConstraints(11, 16, -1, -1));
    jPCeng.add(jTFCName, new XYConstraints(68, 14, 92, -1));
    jPCeng.add(jCBSetType, new XYConstraints(211, 45, 78, -1));
    jPCeng.add(jSNumber, new XYConstraints(211, 14, 78, -1));
    jScrollPane2.getViewport().add(jTPWhere, null);
    // The tab indexes follow this add order (0 names, 1 layer, 2 element, 3 blank), and
    // selectTabPage and m_Tree_valueChanged select pages by these numbers.
    jTabbedPane1.add(jPMix, " 综合 ");
    jTabbedPane1.add(jPCeng, " 层 ");
    jTabbedPane1.add(jPElement, "元素");
    jTabbedPane1.add(jPEmpty, " 空白 ");
    // Single selection keeps SELECTEDNODE to one node, which every edit and structural action
    // uses.
    m_Tree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    // The group makes the three definition kinds exclusive; store2Node maps the selected one to
    // define type 0, 1 or 2.
    buttonGroup1.add(jRBSet);
    buttonGroup1.add(jRBRange);
    buttonGroup1.add(jRBConstant);

  }

  /**
   * Returns the last node of the selection path, or null when nothing is selected;
   * m_Tree_valueChanged caches the result in SELECTEDNODE.
   */
  DefaultMutableTreeNode getSelectedNode() {
    if (m_Tree.isSelectionEmpty()) {
      return null;
    }
    return (DefaultMutableTreeNode) m_Tree.getSelectionPath().getLastPathComponent();
  }

  TreePath getCurrentPath() {
    if (m_Tree.isSelectionEmpty()) {
      return null;
    }
    return m_Tree.getSelectionPath();

  }

  /**
   * The DimTreeNode replaces the plain name as the user object. The rest of the dialog casts
   * getUserObject() to DimTreeNode, so every node must be built here.
   */
  DefaultMutableTreeNode createNode(String name, int type, Object data) {
    DefaultMutableTreeNode dmt = new DefaultMutableTreeNode(name);
    DimTreeNode tn = new DimTreeNode(name, type, data);
    dmt.setUserObject(tn);
    return dmt;
  }

  /**
   * Counters for generated child names. They only grow and load() does not reset them; each loop
   * skips names a sibling already holds. Example: with the counter at 0 and a sibling already
   * named with suffix 0, the first try fails, the second uses suffix 1, and the counter ends at 2.
   */
  int c_wei = 0, c_huafen = 0, c_ceng = 0, c_ziji = 0, c_yuansu = 0;

  /**
   * Appends a new child one level below the selected node, in both the model and the tree. It
   * works on SELECTEDNODE, which the selection listener keeps equal to the selected node.
   */
  void jBAdd_actionPerformed(ActionEvent e) {
    DefaultMutableTreeNode son;
    TreePath path = m_Tree.getSelectionPath();
    if (m_Tree.isSelectionEmpty()) {
      JOptionPane.showMessageDialog(parentFrame, "请先选定一个父节点。");
      return;
    }
    DimTreeNode current = (DimTreeNode) SELECTEDNODE.getUserObject();
    int cType = current.getType();
    Object oo = current.getData();

    int i;
    Object o;
    String sonName;
    // The parent type picks the child level: root to Dimensions, Dimensions to DivideMethod,
    // DivideMethod to Hierarchy, Hierarchy to ElementSet, ElementSet to Element.
    if (cType == DimTreeNode.T_GEN) {
      do {
        sonName = "维" + c_wei++;
      }
      while (DM.getDimensions(sonName) != null);

      Dimensions wei = new Dimensions(sonName);
      i = DimTreeNode.T_WEI;
      o = wei;
      // The model appends just as the tree add below appends, so the model order and the tree
      // order stay the same.
      DM.add(wei);
    }
    else if (cType == DimTreeNode.T_WEI) {
      Dimensions dad = (Dimensions) oo;
      do {
        sonName = "划分" + c_huafen++;
      }
      while (dad.getDivideMethod(sonName) != null);

      DivideMethod nHuafen = new DivideMethod(sonName, dad);
      i = DimTreeNode.T_HUAFEN;
      o = nHuafen;
      dad.add(nHuafen);
    }
    else if (cType == DimTreeNode.T_HUAFEN) {
      DivideMethod dad = (DivideMethod) oo;
      do {
        sonName = "层" + c_ceng++;
      }
      while (dad.getHierarchy(sonName) != null);
      Hierarchy nCeng = new Hierarchy(sonName, dad);
      i = DimTreeNode.T_CENG;
      o = nCeng;
      dad.add(nCeng);
    }
    else if (cType == DimTreeNode.T_CENG) {
      Hierarchy dad = (Hierarchy) oo;
      String setType = dad.getSetType();
      // A null set type is refused as well as SQL, so subsets only go under layers explicitly set
      // to the non-SQL type.
      if (setType == null || setType.equalsIgnoreCase(Hierarchy.TYPE_SQL)) {
        JOptionPane.showMessageDialog(parentFrame, "只有层的类型为SET的时候才能有子集。");
        return;
      }
      do {
        sonName = "子集" + c_ziji++;
      }
      while (dad.getElementSet(sonName) != null);
      ElementSet nZiji = new ElementSet(sonName, dad);
      i = DimTreeNode.T_ZIJI;
      o = nZiji;
      dad.add(nZiji);
    }
    else if (cType == DimTreeNode.T_ZIJI) {
      ElementSet dad = (ElementSet) oo;
      do {
        sonName = "元素" + c_yuansu++;
      }
      while (dad.getElement(sonName) != null);
      // A new element starts with an empty value; its definition is filled in on the element page.
      Element nYuansu = new Element(sonName, "", dad);
      i = DimTreeNode.T_YUANSU;
      o = nYuansu;
      dad.add(nYuansu);
    }
    else {
      // Elements are leaves, so this is the only level where Add stops.
      JOptionPane.showMessageDialog(parentFrame, "元素节点不能再有子节点。");
      return;
    }
    son = createNode(sonName, i, o);
    SELECTEDNODE.add(son);
    m_TreeModel.nodeStructureChanged(SELECTEDNODE);

    // The path was taken before the change, so adding the child gives the new node's path;
    // selecting it fires m_Tree_valueChanged, which shows the new node's page.
    if (path != null) {
      path = path.pathByAddingChild(son);
      m_Tree.setSelectionPath(path);
      m_Tree.scrollPathToVisible(path);
    }
    changeSaveStatus(true);
  }

  /**
   * True after any change to the model since the last load or save; askSave prompts only while it
   * is set.
   */
  boolean b_modify = false;

  /**
   * Keeps the Save button enabled exactly while there are unsaved changes.
   */
  void changeSaveStatus(boolean modified) {
    b_modify = modified;
    jBSave.setEnabled(b_modify);
  }

  /**
   * Removes the selected node from the tree, then removes its model object through that object's
   * parent. The confirm prompt comes before the root check, so the root is refused only after the
   * user confirms.
   */
  void jBDelete_actionPerformed(ActionEvent e) {
    if (m_Tree.isSelectionEmpty()) {
      return;
    }
    DimTreeNode current = (DimTreeNode) SELECTEDNODE.getUserObject();
    int i = JOptionPane.showConfirmDialog(parentFrame,
                                          "确实要删除节点 " + current.getName() + " 吗？", "确认删除", JOptionPane.YES_NO_OPTION);
    // JOptionPane.YES_OPTION and OK_OPTION share the value 0, so answering Yes passes this test.
    if (i != JOptionPane.OK_OPTION) {
      return;
    }

    int cType = current.getType();
    if (cType == DimTreeNode.T_GEN) {
      JOptionPane.showMessageDialog(parentFrame, "不能删除根节点。");
      return;
    }
    DefaultMutableTreeNode dadNode = (DefaultMutableTreeNode) SELECTEDNODE.getParent();
    dadNode.remove(SELECTEDNODE);

    m_TreeModel.nodeStructureChanged(dadNode);

    Object oo = current.getData();
    // A dimension is removed from the manager by name; each lower level is removed through the
    // parent object it keeps a reference to.
    if (cType == DimTreeNode.T_WEI) {
      Dimensions dim = (Dimensions) oo;
      DM.remove(dim.getDimensionsName());
    }
    else if (cType == DimTreeNode.T_HUAFEN) {
      DivideMethod div = (DivideMethod) oo;
      div.getDimensions().deleteDivideMethod(div);
    }
    else if (cType == DimTreeNode.T_CENG) {
      Hierarchy hie = (Hierarchy) oo;
      hie.getDivideMethod().deleteHierarchy(hie);
    }
    else if (cType == DimTreeNode.T_ZIJI) {
      ElementSet els = (ElementSet) oo;
      els.getHierarchy().deleteElementSet(els);
    }
    else if (cType == DimTreeNode.T_YUANSU) {
      Element ele = (Element) oo;
      ele.getElementSet().deleteElement(ele);
    }
    changeSaveStatus(true);
  }

  /**
   * Returns true only when the file was written; askSave uses this to decide whether to continue.
   * Without a file name it asks for one, and cancelling that chooser returns false with nothing
   * written.
   */
  boolean jBSave_actionPerformed(ActionEvent e) {

    if (!Tools.isValidString(fileName)) {
      File f = Tools.getFile(DM_EXT);
      if (f != null) {
        fileName = f.getAbsolutePath();
        // The extension is added when missing: a chosen path ending in "cube" becomes "cube.dms",
        // while "cube.DMS" is kept because the test lowercases the name.
        if (!fileName.toLowerCase().endsWith(DM_EXT)) {
          f = new File(f.getParent(),
                       f.getName() + "." + DM_EXT);
          fileName = f.getAbsolutePath();
        }
      }
    }
    if (!Tools.isValidString(fileName)) {
      return false;
    }

    try {
      DM.save(fileName);
      // After a successful write, the root label and the file field show the saved path. The
      // selection is reapplied after the whole-tree refresh so the user stays on the same node.
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_Tree.getModel().
          getRoot();
      DimTreeNode rootNode = (DimTreeNode) root.getUserObject();
      rootNode.setName(fileName);
      jTFFile.setText(fileName);
      TreePath oldPath = m_Tree.getSelectionPath();
      m_TreeModel.nodeStructureChanged(root);
      m_Tree.setSelectionPath(oldPath);
      m_Tree.scrollPathToVisible(oldPath);
      changeSaveStatus(false);
      return true;
    }
    catch (Throwable t) {
      Tools.showException(t);
    }
    return false;
  }

  /**
   * Closing through this button reports OK_OPTION whatever the value of b_modify; unsaved edits
   * are not prompted for here.
   */
  void jBOK_actionPerformed(ActionEvent e) {
    m_option = JOptionPane.OK_OPTION;
    dispose();
  }

  /**
   * Reports CANCEL_OPTION through getOption.
   */
  void jBCancel_actionPerformed(ActionEvent e) {
    m_option = JOptionPane.CANCEL_OPTION;
    dispose();
  }

  JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPMix = new JPanel();
  JPanel jPCeng = new JPanel();
  JPanel jPElement = new JPanel();
  JLabel jLZHName = new JLabel();
  XYLayout xYLayout1 = new XYLayout();
  JTextField jTFName = new JTextField();
  XYLayout xYLayout2 = new XYLayout();
  JLabel jLabel3 = new JLabel();
  /**
   * Holds an Integer; store2Node casts its value to Integer.
   */
  JSpinner jSNumber = new JSpinner();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JComboBoxEx jCBDataType = new JComboBoxEx();
  JLabel jLabel6 = new JLabel();
  JComboBoxEx jCBSetType = new JComboBoxEx();
  JComboBoxEx jCBTable = new JComboBoxEx();
  TitledBorder titledBorder1;
  TitledBorder SQLTitle;
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel10 = new JLabel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextPane jTPWhere = new JTextPane();
  JComboBoxEx jCBValue = new JComboBoxEx();
  JComboBoxEx jCBDisplay = new JComboBoxEx();
  JRadioButton jRBConstant = new JRadioButton();
  XYLayout xYLayout3 = new XYLayout();
  JLabel jLabel11 = new JLabel();
  JRadioButton jRBRange = new JRadioButton();
  JRadioButton jRBSet = new JRadioButton();
  JLabel jLabel12 = new JLabel();
  JLabel jLabel13 = new JLabel();
  JLabel jLabel14 = new JLabel();
  JLabel jLabel15 = new JLabel();
  JLabel jLabel16 = new JLabel();
  JTextField jTFConstant = new JTextField();
  JTextField jTFEnd = new JTextField();
  JTextField jTFBegin = new JTextField();
  JComboBoxEx jCBCeng = new JComboBoxEx();
  JComboBoxEx jCBSubSet = new JComboBoxEx();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JPanel jPEmpty = new JPanel();
  JLabel jLabel17 = new JLabel();
  JTextField jTFCName = new JTextField();
  JLabel jLabel18 = new JLabel();
  JTextField jTFYSName = new JTextField();
  JButton jBNew = new JButton();

  /**
   * Lets the user save pending edits before choosing another file. The chosen path goes into the
   * file field because load() reads the file name from there; cancelling the chooser changes
   * nothing.
   */
  void jBFile_actionPerformed(ActionEvent e) {
    if(!askSave())return;
    File f = Tools.getFile(DM_EXT);
    if (f != null) {
      jTFFile.setText(f.getAbsolutePath());
      load();
    }
  }

  /**
   * Adds one leaf per element name, in the order the set lists them; the leaves get no children.
   */
  void loadZiji(DefaultMutableTreeNode jiNode, ElementSet es) {
    if (jiNode == null || es == null) {
      return;
    }
    String[] yuansuNames = es.listElementsName();
    for (int i = 0; i < yuansuNames.length; i++) {
      DefaultMutableTreeNode yuansuNode =
          createNode(yuansuNames[i],
                     DimTreeNode.T_YUANSU,
                     es.getElement(yuansuNames[i]));
      jiNode.add(yuansuNode);
    }
  }

  /**
   * Builds a layer's subset nodes, each with its elements filled in before it joins the layer
   * node. A null name list leaves the layer without children.
   */
  void loadCeng(DefaultMutableTreeNode cengNode, Hierarchy hrc) {
    if (cengNode == null || hrc == null) {
      return;
    }
    String[] setNames = hrc.listElementSetsName();
    if (setNames == null) {
      return;
    }
    for (int i = 0; i < setNames.length; i++) {
      DefaultMutableTreeNode zijiNode =
          createNode(setNames[i],
                     DimTreeNode.T_ZIJI,
                     hrc.getElementSet(setNames[i]));
      loadZiji(zijiNode, hrc.getElementSet(setNames[i]));
      cengNode.add(zijiNode);
    }
  }

  /**
   * Adds one Hierarchy node per layer name, filling each with its subsets through loadCeng.
   */
  void loadHuafen(DefaultMutableTreeNode hfNode, DivideMethod dm) {
    if (hfNode == null || dm == null) {
      return;
    }
    String[] hfNames = dm.listHierarchysName();
    for (int i = 0; i < hfNames.length; i++) {
      DefaultMutableTreeNode cengNode =
          createNode(hfNames[i],
                     DimTreeNode.T_CENG,
                     dm.getHierarchy(hfNames[i]));
      loadCeng(cengNode, dm.getHierarchy(hfNames[i]));
      hfNode.add(cengNode);
    }
  }

  /**
   * Adds one DivideMethod node per name, filling each with its layers through loadHuafen; this
   * completes the chain loadRoot, loadWei, loadHuafen, loadCeng, loadZiji.
   */
  void loadWei(DefaultMutableTreeNode dimNode, Dimensions dim) {
    if (dimNode == null || dim == null) {
      return;
    }
    String[] hfNames = dim.listDivideMethodsName();
    for (int i = 0; i < hfNames.length; i++) {
      DefaultMutableTreeNode hfNode =
          createNode(hfNames[i],
                     DimTreeNode.T_HUAFEN,
                     dim.getDivideMethod(hfNames[i]));
      loadHuafen(hfNode, dim.getDivideMethod(hfNames[i]));
      dimNode.add(hfNode);
    }
  }

  /**
   * Rebuilds the whole tree from DM. The root node's data is the manager itself, and its label is
   * the file name, or a fixed placeholder when no file is set.
   */
  void loadRoot() {
    String[] dims = DM.getDimNames();
    String sTmp;
    if (!Tools.isValidString(fileName)) {
      sTmp = "空文件";
    }
    else {
      sTmp = fileName;
    }
    DefaultMutableTreeNode root =
        createNode(sTmp, DimTreeNode.T_GEN, DM);
    for (int i = 0; i < dims.length; i++) {
      DefaultMutableTreeNode dimNode =
          createNode(dims[i], DimTreeNode.T_WEI, DM.getDimensions(dims[i]));
      loadWei(dimNode, DM.getDimensions(dims[i]));
      root.add(dimNode);
    }
    m_TreeModel = new DefaultTreeModel(root);
    m_Tree.setModel(m_TreeModel);
    // Selecting the root fires m_Tree_valueChanged, which caches the root in SELECTEDNODE and
    // shows the blank page.
    m_Tree.setSelectionPath(new TreePath(root));
  }

  /**
   * Reads the file name from jTFFile: an empty name gives a new DimensionsManager(0), anything
   * else loads that file. If loading throws, the error is shown and DM and the tree stay as
   * before, but fileName already holds the new text.
   */
  void load() {
    try {
      fileName = jTFFile.getText();
      if (!Tools.isValidString(fileName)) {
        DM = new DimensionsManager(0);
      }
      else {
        DM = new DimensionsManager(fileName);
      }
      // While the tree is rebuilt, selection events must not write old form contents into the new
      // nodes.
      allowStore = false;
      loadRoot();
      allowStore = true;
      // Loaded content counts as unmodified until an edit calls changeSaveStatus(true).
      changeSaveStatus(false);
    }
    catch (Throwable t) {
      Tools.showException(t);
    }
  }

  /**
   * Set false while widgets are being filled from the model, because filling them fires the same
   * listeners that call store(). Without it, a half-filled form would be written into the node
   * being shown.
   */
  boolean allowStore = true;

  /**
   * Copies the form of the current page into the model object behind the node, relabels the node
   * and marks the model as modified. The root, a refused name clash and a disabled guard all
   * return before the modified flag is touched.
   */
  void store2Node(DefaultMutableTreeNode dmd) {
    if (!allowStore) {
      return;
    }
    if (dmd == null) {
      return;
    }
    DimTreeNode node = (DimTreeNode) dmd.getUserObject();
    int cType = node.getType();
    Object oo = node.getData();
    if (cType == DimTreeNode.T_GEN) {
      return;
    }
    else if (cType == DimTreeNode.T_WEI ||
        cType == DimTreeNode.T_HUAFEN ||
        cType == DimTreeNode.T_ZIJI
        ) {
      // One name field serves dimensions, divisions and subsets, since the names page is shared by
      // these three levels.
      String sTmp = jTFName.getText();
      Object same;
      if (cType == DimTreeNode.T_WEI) {
        same = DM.getDimensions(sTmp);
      }
      else if (cType == DimTreeNode.T_HUAFEN) {
        same = ((DivideMethod) oo).getDimensions().getDivideMethod(sTmp);
      }
      else {
        same = ((ElementSet) oo).getHierarchy().getElementSet(sTmp);
      }
      // A name that a sibling holds is not taken, so a rename changes only the node being edited.
      if (same != null && same != oo) {
        return;
      }
      // The label takes the new name only when the model takes it; a blank name is refused.
      boolean renamed;
      if (cType == DimTreeNode.T_WEI) {
        Dimensions wei = (Dimensions) oo;
        // The manager's name list is renamed too: the dimension goes back at its own place.
        int i = DM.indexOf(wei);
        DM.remove(wei.getDimensionsName());
        renamed = wei.setDimensionsName(sTmp);
        DM.add(i, wei);
      }
      else if (cType == DimTreeNode.T_HUAFEN) {
        DivideMethod huafen = (DivideMethod) oo;
        renamed = huafen.getDimensions().renameDivideMethod(huafen.getDivideMethodName(), sTmp);
      }
      else {
        ElementSet ziji = (ElementSet) oo;
        renamed = ziji.getHierarchy().renameElementSet(ziji.getElementSetName(), sTmp);
      }
      if (renamed) {
        node.setName(sTmp);
      }
    }
    else if (cType == DimTreeNode.T_CENG) {
      Hierarchy ceng = (Hierarchy) oo;
      Integer n = (Integer) jSNumber.getValue();

      String sTmp = jTFCName.getText();
      // A clash refuses only the rename; the number, data type, set type and SQL below are still
      // written.
      Hierarchy same = ceng.getDivideMethod().getHierarchy(sTmp);
      if ((same == null || same == ceng) &&
          ceng.getDivideMethod().renameHierarchy(ceng.getHierarchyName(), sTmp)) {
        node.setName(sTmp);
      }

      ceng.setHierarchyNumber(n.intValue());
      sTmp = (String) jCBDataType.getSelectedItem();
      ceng.setDataType(Tools.getDataType(sTmp));

      sTmp = (String) jCBSetType.getSelectedItem();
      // An empty set type is treated as SQL and the combo is updated to show it, the same default
      // m_Tree_valueChanged applies on display.
      if(!Tools.isValidString(sTmp)){
        sTmp=Hierarchy.TYPE_SQL;
        jCBSetType.setSelectedItem(sTmp);
      }
      ceng.setSetType(sTmp);

      // SQL settings are kept as one SegmentSet string. The keys tbl, value, disp and where must
      // match the ones read back in m_Tree_valueChanged, Hierarchy.getExecutableSql and
      // XDataSet.calc.
      if (sTmp.equalsIgnoreCase(Hierarchy.TYPE_SQL)) {
        SegmentSet ss = new SegmentSet();
        sTmp = (String) jCBTable.x_getSelectedItem();
        ss.put("tbl", sTmp);
        sTmp = (String) jCBValue.x_getSelectedItem();
        ss.put("value", sTmp);
        sTmp = (String) jCBDisplay.x_getSelectedItem();
        ss.put("disp", sTmp);
        sTmp = jTPWhere.getText();
        ss.put("where", sTmp);
        // Only SQL layers have their SQL string rewritten; a SET layer keeps whatever SQL it held
        // before.
        ceng.setSql(ss.toString());
      }
    }
    else if (cType == DimTreeNode.T_YUANSU) {
      Element yuansu = (Element) oo;
      int type = -1;
      String sTmp = jTFYSName.getText();
      // The tree label is renamed only after the element accepts the name. If the set refuses it,
      // the label keeps its old text and the error is shown; a sibling's name is not taken.
      try {
        Element same = yuansu.getElementSet().getElement(sTmp);
        if (same == null || same == yuansu) {
          if (!yuansu.getElementSet().renameElement(yuansu.getElementName(), sTmp)) {
            throw new Exception("维成员名称不能为空");
          }
          node.setName(sTmp);
        }
      }
      catch (Exception e) {
        Tools.showException(e);
      }
      // The value format depends on the define type: 0 stores the constant text, 1 stores
      // "begin,end", so 1 and 9 give "1,9", and 2 stores "layer.subset", so layer L1 and subset S2
      // give "L1.S2". m_Tree_valueChanged splits these formats again with Section and with the
      // first dot.
      if (jRBConstant.isSelected()) {
        type = 0;
        sTmp = jTFConstant.getText();
      }
      else if (jRBRange.isSelected()) {
        type = 1;
        sTmp = jTFBegin.getText() + "," + jTFEnd.getText();
      }
      else {
        type = 2;
        sTmp = jCBCeng.getSelectedItem() + "." + jCBSubSet.getSelectedItem();
      }
      // A refused type or value is shown to the user; the node is still refreshed and marked
      // modified below.
      try {
        yuansu.setDefineType(type);
        yuansu.setValue(sTmp);
      }
      catch (Throwable t) {
        Tools.showException(t);
      }
    }
    // Refreshes the node so a changed name shows in its label.
    m_TreeModel.nodeStructureChanged(dmd);
    changeSaveStatus(true);
  }

  /**
   * Pressing Enter in the file field reloads from the typed path, after the same save prompt the
   * File button uses.
   */
  void jTFFile_actionPerformed(ActionEvent e) {
    if(askSave())load();
  }

  /**
   * Disables all four tabs and enables only the requested one, so the user cannot open a page that
   * does not match the selected node. The loop count matches the four tabs added in jbInit.
   */
  void selectTabPage(int index) {
    for (int i = 0; i < 4; i++) {
      jTabbedPane1.setEnabledAt(i, false);
    }
    jTabbedPane1.setEnabledAt(index, true);
    jTabbedPane1.setSelectedIndex(index);
  }

  /**
   * Caches the new selection and fills the page for its level. Edits to the previous node need not
   * be saved here, because every keystroke has already stored them.
   */
  void m_Tree_valueChanged(TreeSelectionEvent e) {
    SELECTEDNODE = getSelectedNode();
    if (SELECTEDNODE == null) {
      return;
    }
    DimTreeNode current = (DimTreeNode) SELECTEDNODE.getUserObject();
    if (current == null) {
      return;
    }
    int cType = current.getType();
    Object oo = current.getData();
    String name = current.getName();
    // Everything below sets widget values whose listeners call store(); this flag turns those
    // calls into no-ops until the end of the method.
    allowStore = false;

    if (cType == DimTreeNode.T_GEN) {
      selectTabPage(3);
    }
    else if (cType == DimTreeNode.T_WEI ||
             cType == DimTreeNode.T_HUAFEN ||
             cType == DimTreeNode.T_ZIJI
        ) {
      selectTabPage(0);
      if (cType == DimTreeNode.T_WEI) {
        jLZHName.setText("维名称：");
      }
      else if (cType == DimTreeNode.T_HUAFEN) {
        jLZHName.setText("划分名称：");
      }
      else {
        jLZHName.setText("子集名称：");
      }
      jTFName.setText(name);
    }
    else if (cType == DimTreeNode.T_CENG) {
      selectTabPage(1);
      Hierarchy ceng = (Hierarchy) oo;
      jTFCName.setText(ceng.getHierarchyName());
      jSNumber.setValue(new Integer(ceng.getHierarchyNumber()));
      jCBDataType.setSelectedItem(Tools.getDataType(ceng.getDataType()));

      String sTmp = ceng.getSetType();
      if(!Tools.isValidString(sTmp))sTmp=Hierarchy.TYPE_SQL;
      jCBSetType.setSelectedItem(sTmp);
      if (sTmp.equalsIgnoreCase(Hierarchy.TYPE_SQL)) {
        sTmp = ceng.getSql();
        // The table, field and where widgets are set only when the layer has an SQL string;
        // otherwise they keep the values they already held.
        if (Tools.isValidString(sTmp)) {
          SegmentSet ss = new SegmentSet(sTmp);
          sTmp = ss.get("tbl");
          jCBTable.x_setSelectedCodeItem(sTmp);
          sTmp = ss.get("value");
          jCBValue.x_setSelectedCodeItem(sTmp);
          sTmp = ss.get("disp");
          jCBDisplay.x_setSelectedCodeItem(sTmp);
          sTmp = ss.get("where");
          jTPWhere.setText(sTmp);
        }
      }
    }
    else if (cType == DimTreeNode.T_YUANSU) {
      selectTabPage(2);
      Element yuansu = (Element) oo;
      jTFYSName.setText(yuansu.getElementName());
      int type = yuansu.getDefineType();
      String sTmp = yuansu.getValue();
      Hierarchy parentCeng = yuansu.getElementSet().getHierarchy();
      // Kept in a field so that jCBCeng_actionPerformed can look up the subsets of the chosen
      // layer. The layers are listed for every element, so any element can be made a reference.
      parentHuafen = parentCeng.getDivideMethod();
      jCBCeng.removeAllItems();
      Hierarchy[] ceng = parentHuafen.listHierarchys();
      int c1 = parentCeng.getHierarchyNumber();
      // only hierarchies above the element's own level can be referenced
      for (int i = 0; i < ceng.length; i++) {
        int c2 = ceng[i].getHierarchyNumber();
        if (c2 < c1) {
          jCBCeng.addItem(ceng[i].getHierarchyName());
        }
      }
      // AbstractButton.setSelected does not fire ActionEvents, so each radio handler is called
      // directly to enable the matching fields. The value text is set after the call because
      // setState clears the fields it disables.
      switch (type){
        case 0:
          jRBConstant.setSelected(true);
          jRBConstant_actionPerformed(null);
          jTFConstant.setText(sTmp);
          break;
        case 1:
          jRBRange.setSelected(true);
          jRBRange_actionPerformed(null);
          if (Tools.isValidString(sTmp)) {
            Section ss = new Section(sTmp);
            jTFBegin.setText(ss.get(0));
            jTFEnd.setText(ss.get(1));
          }
          break;
        case 2:
          jRBSet.setSelected(true);
          jRBSet_actionPerformed(null);
          if (Tools.isValidString(sTmp)) {
            int dot = sTmp.indexOf('.');
            if(dot < 0)break;
            // The layer is chosen first: selecting it fires jCBCeng_actionPerformed, which refills
            // jCBSubSet from that layer before the subset name is selected.
            jCBCeng.setSelectedItem(sTmp.substring(0, dot));
            jCBSubSet.setSelectedItem(sTmp.substring(dot + 1));
          }
      }
    }
    allowStore = true;
  }

  /**
   * Stores the new set type, then enables the table, field and where widgets only for SQL. An
   * empty selection returns after the store and leaves their enabled state unchanged.
   */
  void jCBSetType_actionPerformed(ActionEvent e) {
    store();
    String sType = (String) jCBSetType.getSelectedItem();
    if(!Tools.isValidString(sType))return;
    boolean lb = sType.equalsIgnoreCase(Hierarchy.TYPE_SQL);
    jCBTable.setEnabled(lb);
    jCBValue.setEnabled(lb);
    jCBDisplay.setEnabled(lb);
    jTPWhere.setEnabled(lb);
  }

  void jRBConstant_actionPerformed(ActionEvent e) {
    setState(true, false, false, false, false);
  }

  void jRBRange_actionPerformed(ActionEvent e) {
    setState(false, true, true, false, false);
  }

  void jRBSet_actionPerformed(ActionEvent e) {
    setState(false, false, false, true, true);
  }

  /**
   * store() runs before the fields are cleared, so it writes the newly selected define type with
   * whatever the fields still hold; the cleared values reach the model on the next store. During
   * m_Tree_valueChanged that store is blocked by allowStore.
   */
  void setState(boolean constant, boolean begin, boolean end, boolean ceng, boolean subset) {
    store();
    jTFConstant.setEnabled(constant);
    if(!constant)jTFConstant.setText("");
    jTFBegin.setEnabled(begin);
    if (!begin)jTFBegin.setText("");
    jTFEnd.setEnabled(end);
    if (!end)jTFEnd.setText("");
    jCBCeng.setEnabled(ceng);
    if (!ceng)jCBCeng.setSelectedItem("");
    jCBSubSet.setEnabled(subset);
    if (!subset)jCBSubSet.setSelectedItem("");
  }

  /**
   * Returns false when the caller should stop, either because the user cancelled or closed the
   * prompt, or because the save failed. Answering No proceeds without saving.
   */
  boolean askSave(){
    if(b_modify){
      // Uses the default Yes, No and Cancel options; Yes has the same value as OK_OPTION.
      int i=JOptionPane.showConfirmDialog(parentFrame,"当前的维还没有保存，要先保存吗？");
      if(i==JOptionPane.OK_OPTION){
        if(!jBSave_actionPerformed(null))return false;
      }else if(i==JOptionPane.CANCEL_OPTION||i==JOptionPane.CLOSED_OPTION){
        return false;
      }
    }
    return true;
  }

  /**
   * Emptying the file field makes load() create a new, empty manager after the usual save prompt.
   */
  void jBNew_actionPerformed(ActionEvent e) {
    if (askSave()) {
      jTFFile.setText("");
      load();
    }
  }

  /**
   * Changed only by m_Tree_valueChanged; Add, Insert, Delete and store() all act on this node.
   */
  DefaultMutableTreeNode SELECTEDNODE = null;

  void store() {
    store2Node(SELECTEDNODE);
  }

  /**
   * Each key release stores the whole current page, so the model follows the text field keystroke
   * by keystroke; the handlers below work the same way.
   */
  void jTFName_keyReleased(KeyEvent e) {
    store();
  }

  void jTFCName_keyReleased(KeyEvent e) {
    store();
  }

  void jSNumber_stateChanged(ChangeEvent e) {
    store();
  }

  void jCBDataType_actionPerformed(ActionEvent e) {
    store();
  }

  /**
   * Refills the value and display combos with the columns of the chosen table, using the column
   * codes as values and their titles for display. A null table name returns before the combos are
   * touched.
   */
  private void updateTableFields(String tableName) {
    Vector codeFields = new Vector();
    DefaultComboBoxModel dispFields = new DefaultComboBoxModel();
    // Each combo gets its own DefaultComboBoxModel because such a model holds its own selection;
    // sharing one would tie the value and display choices together.
    DefaultComboBoxModel dispFields2 = new DefaultComboBoxModel();
    if (tableName == null) {
      return;
    }
    Vector v = new DBInformation(DataSourceListModel.
                                 getActiveDS(), false).
        getColumnNames(tableName);
    codeFields.addAll(v);
    v = AppTools.getFieldTitle(null, tableName, codeFields, false);

    for (int k = 0; k < v.size(); k++) {
      dispFields.addElement(v.get(k));
      dispFields2.addElement(v.get(k));
    }
    // The earlier choices are restored by display text, so a field with the same title in the new
    // table stays selected.
    Object o1 = jCBValue.getSelectedItem();
    Object o2 = jCBDisplay.getSelectedItem();
    jCBValue.x_setModel(codeFields, dispFields);
    jCBDisplay.x_setModel(codeFields, dispFields2);
    jCBValue.x_setSelectedDispItem(o1);
    jCBDisplay.x_setSelectedDispItem(o2);
  }

  /**
   * The field lists are refreshed before the store so that the stored value and display codes come
   * from the new table's lists.
   */
  void jCBTable_actionPerformed(ActionEvent e) {
    updateTableFields( (String) jCBTable.getSelectedItem());
    store();
  }

  void jCBValue_actionPerformed(ActionEvent e) {
    store();
  }

  void jCBDisplay_actionPerformed(ActionEvent e) {
    store();
  }

  void jTPWhere_keyReleased(KeyEvent e) {
    store();
  }

  void jTFYSName_keyReleased(KeyEvent e) {
    store();
  }

  void jTFConstant_keyReleased(KeyEvent e) {
    store();
  }

  void jTFBegin_keyReleased(KeyEvent e) {
    store();
  }

  void jTFEnd_keyReleased(KeyEvent e) {
    store();
  }

  /**
   * Set by m_Tree_valueChanged for element nodes; it is the DivideMethod whose layers fill
   * jCBCeng.
   */
  DivideMethod parentHuafen = null;
  JButton jBInsert = new JButton();

  /**
   * After storing, refills the subset combo with the subsets of the chosen layer. A layer name
   * that is unknown to parentHuafen leaves the list as it is.
   */
  void jCBCeng_actionPerformed(ActionEvent e) {
    store();
    // parentHuafen stays null until an element has been shown.
    if (parentHuafen == null) {
      return;
    }
    String cengName = (String) jCBCeng.getSelectedItem();
    Hierarchy ceng = parentHuafen.getHierarchy(cengName);
    if (ceng == null) {
      return;
    }
    ElementSet[] ziji = ceng.listElementSets();
    jCBSubSet.removeAllItems();
    for (int i = 0; i < ziji.length; i++) {
      jCBSubSet.addItem(ziji[i].getElementSetName());
    }
  }

  void jCBSubSet_actionPerformed(ActionEvent e) {
    store();
  }

  /**
   * Inserts a new sibling just before the selected node, in both the model and the tree. cType is
   * the parent's type, so the same chain as Add picks the selected node's own level. Example: with
   * the selected node at index 2, the new node takes index 2 and the selected one moves to 3.
   */
  void jBInsert_actionPerformed(ActionEvent e) {
    DefaultMutableTreeNode brother;
    TreePath path = m_Tree.getSelectionPath();
    if (m_Tree.isSelectionEmpty()) {
      JOptionPane.showMessageDialog(parentFrame, "请先选定一个节点。");
      return;
    }
    DefaultMutableTreeNode father = (DefaultMutableTreeNode) SELECTEDNODE.
        getParent();
    // Only the root has no parent, so inserting beside it is refused.
    if (father == null) {
      JOptionPane.showMessageDialog(parentFrame, "根节点不能插入对象。");
      return;
    }
    DimTreeNode current = (DimTreeNode) father.getUserObject();
    int cType = current.getType();
    int treeIndex = father.getIndex(SELECTEDNODE);
    Object oo = current.getData();
    Object selfData = ( (DimTreeNode) SELECTEDNODE.getUserObject()).getData();

    int i;
    Object o;
    String brotherName;
    if (cType == DimTreeNode.T_GEN) {
      do {
        brotherName = "维" + c_wei++;
      }
      while (DM.getDimensions(brotherName) != null);

      Dimensions wei = new Dimensions(brotherName);
      i = DimTreeNode.T_WEI;
      o = wei;

      int selfIndex = DM.indexOf( (Dimensions) selfData);
      DM.add(selfIndex, wei);
    }
    else if (cType == DimTreeNode.T_WEI) {
      Dimensions dad = (Dimensions) oo;
      do {
        brotherName = "划分" + c_huafen++;
      }
      while (dad.getDivideMethod(brotherName) != null);

      DivideMethod nHuafen = new DivideMethod(brotherName, dad);
      i = DimTreeNode.T_HUAFEN;
      o = nHuafen;
      int selfIndex = dad.indexOf( (DivideMethod) selfData);
      dad.add(selfIndex, nHuafen);
    }
    else if (cType == DimTreeNode.T_HUAFEN) {
      DivideMethod dad = (DivideMethod) oo;
      do {
        brotherName = "层" + c_ceng++;
      }
      while (dad.getHierarchy(brotherName) != null);
      Hierarchy nCeng = new Hierarchy(brotherName, dad);
      i = DimTreeNode.T_CENG;
      o = nCeng;
      int selfIndex = dad.indexOf( (Hierarchy) selfData);
      dad.add(selfIndex, nCeng);
    }
    else if (cType == DimTreeNode.T_CENG) {
      Hierarchy dad = (Hierarchy) oo;
      String setType = dad.getSetType();
      // Inserting beside a subset follows the same rule as Add: the parent layer must have the
      // non-SQL set type.
      if (setType == null || setType.equalsIgnoreCase(Hierarchy.TYPE_SQL)) {
        JOptionPane.showMessageDialog(parentFrame, "只有层的类型为SET的时候才能有子集。");
        return;
      }
      do {
        brotherName = "子集" + c_ziji++;
      }
      while (dad.getElementSet(brotherName) != null);
      ElementSet nZiji = new ElementSet(brotherName, dad);
      i = DimTreeNode.T_ZIJI;
      o = nZiji;
      int selfIndex = dad.indexOf( (ElementSet) selfData);
      dad.add(selfIndex, nZiji);
    }
    else if (cType == DimTreeNode.T_ZIJI) {
      ElementSet dad = (ElementSet) oo;
      do {
        brotherName = "元素" + c_yuansu++;
      }
      while (dad.getElement(brotherName) != null);
      Element nYuansu = new Element(brotherName, "", dad);
      i = DimTreeNode.T_YUANSU;
      o = nYuansu;
      int selfIndex = dad.indexOf( (Element) selfData);
      dad.add(selfIndex, nYuansu);
    }
    else {
      return;
    }
    brother = createNode(brotherName, i, o);
    father.insert(brother, treeIndex);
    m_TreeModel.nodeStructureChanged(father);

    if (path != null) {
      // The new node's path is the selected node's parent path plus the new node; selecting it
      // shows the new node's page.
      path = path.getParentPath().pathByAddingChild(brother);
      m_Tree.setSelectionPath(path);
      m_Tree.scrollPathToVisible(path);
    }
    changeSaveStatus(true);

  }

}
