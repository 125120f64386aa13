/*
 * Builds the main frame and sends every menu command through MessageDispatcher back to its own
 * receive method, which either handles commands that need no document or applies them to a
 * QueryBrowser. Each document keeps its query steps as a Segment under TYPE_ACTION, keyed 0, 1, 2
 * and so on, whose values are step Segments with a name key. The left JList mirrors that segment
 * through loadAction, and its size is used as the step count by addStep, deleteLastStep and
 * run-to-step. Adding or editing a step runs the document to the step before it, edits the step in
 * a DialogAction chosen by name, stores it with putStep and runs through it.
 */
package com.ixbeto.query.ide;

import com.ixbeto.base.module.DBInformation;
import com.ixbeto.base.module.DataSourceListModel;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.base.util.IntHashtable;
import com.ixbeto.query.dataset.XDataSet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * 主窗口：菜单、工具条、查询文档(QueryBrowser)的桌面、当前文档的步骤列表和状态栏。
 * 菜单和工具条都以命令号发消息给接收者1，即本窗口。
 */
public class QueryMain extends JFrame implements MessageAcceptor {
  //步骤名，即步骤Segment的name
  public static final String ACTION_INSERTCOLUMN = "InsertColumn";
  public static final String ACTION_DELETECOLUMN = "DeleteColumn";
  public static final String ACTION_FILTER = "Filter";
  public static final String ACTION_SORT = "Sort";
  public static final String ACTION_GROUP = "Group";
  public static final String ACTION_UNION = "Union";
  public static final String ACTION_BIND = "Bind";
  public static final String ACTION_DIFF = "Diff";
  /**
   * Integral and the left, right and full join names have no menu command here. getDialog still
   * routes Integral to the Diff dialog and any unmatched name to the join dialog.
   */
  public static final String ACTION_INTEGRAL = "Integral";
  public static final String ACTION_JOIN = "Join";
  public static final String ACTION_LEFTJOIN = "LeftJoin";
  public static final String ACTION_RIGHTJOIN = "RightJoin";
  public static final String ACTION_FULLJOIN = "FullJoin";

  //只在菜单中的命令
  static final int CMD_SAVEAS = 126;
  /**
   * The other command ids are bare numbers in jbInit, receive and DOC_CMDS, so renumbering a
   * command means changing it in each of those places.
   */
  static final int CMD_EXPORT = 130;
  static final int CMD_DATASET = 140;
  static final int CMD_DIMENSION = 145;
  static final int CMD_ABOUT = 190;
  static final int CMD_EXIT = 199;
  static final int CMD_BIND = 1380;
  /**
   * Commands that need an open document; resetMenu enables or disables them.
   */
  static final int[] DOC_CMDS = {125, CMD_SAVEAS, CMD_EXPORT, 135, CMD_DATASET, 155, 225, 231,
      1300, 1310, 1320, 1330, 1340, 1350, 1360, 1370, CMD_BIND};

  /**
   * Set in main before the frame is built.
   */
  public static DataSourceListModel dss;
  public static JLabel statusBar = new JLabel(" ");
  static QueryToolBar toolBar;
  /**
   * Maps each command id to its menu item. getMenuItem fills it and resetMenu reads it. Being
   * static, it is shared by every QueryMain instance.
   */
  static IntHashtable menuHolder = new IntHashtable();

  /**
   * One Message is reused for every menu command. Its producer is set once in jbInit, and only the
   * consumer and name are set again on each send.
   */
  private Message message = new Message();
  JDesktopPane jDesktop = new JDesktopPane();
  JSplitPane jSplitPane1 = new JSplitPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  DefaultListModel actionModel = new DefaultListModel();
  JList jListAction = new JList(actionModel);
  JMenuBar jMenuBar1 = new JMenuBar();
  /**
   * Cascade index for new document frames. It cycles through 0 to 9, so after ten documents the
   * next one opens at the corner again.
   */
  int browserCount = 0;

  /**
   * Failures in jbInit are shown and not rethrown, so main still makes the frame visible.
   */
  public QueryMain() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      Tools.showException(ex);
    }
  }

  public static void main(String[] args) {
    // The data source model and the frame are both created on the event dispatch thread, the data
    // sources first.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        dss = new DataSourceListModel();
        QueryMain frame = new QueryMain();
        frame.setVisible(true);
      }
    });
  }

  private void jbInit() throws Exception {
    setTitle(AppConstants.TITLE_BASE);
    setIconImage(Tools.getImageIcon(AppConstants.APP_ICON).getImage());
    // The close box does nothing by itself. The window adapter sends it to exit, where a save
    // prompt can still cancel the close.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new QueryMain_this_windowAdapter(this));
    // The frame is registered as both consumer 1 and consumer 2. Consumer 1 receives the commands;
    // consumer 2 only gets the title update handled at the top of receive.
    MessageDispatcher.addRelativeObject((short) 1, this);
    MessageDispatcher.addRelativeObject((short) 2, this);
    message.setProducer((short) 1);
    // The toolbar must exist before resetMenu is called at the end of jbInit, because resetMenu
    // calls it.
    toolBar = new QueryToolBar();

    JMenu jMenuFile = new JMenu("文件(F)");
    jMenuFile.setMnemonic('F');
    getMenuItem(jMenuFile, "新建", 110);
    getMenuItem(jMenuFile, "打开...", 120);
    getMenuItem(jMenuFile, "保存", 125);
    getMenuItem(jMenuFile, "另存为...", CMD_SAVEAS);
    getMenuItem(jMenuFile, "关闭", 135);
    jMenuFile.addSeparator();
    getMenuItem(jMenuFile, "导出到文本文件...", CMD_EXPORT);
    jMenuFile.addSeparator();
    getMenuItem(jMenuFile, "退出", CMD_EXIT);
    JMenu jMenuQuery = new JMenu("查询(Q)");
    jMenuQuery.setMnemonic('Q');
    getMenuItem(jMenuQuery, "数据集...", CMD_DATASET);
    getMenuItem(jMenuQuery, "计算到当前选中的步骤", 155);
    getMenuItem(jMenuQuery, "修改选中的步骤", 231);
    getMenuItem(jMenuQuery, "删除最后步骤", 225);
    JMenu jMenuAction = new JMenu("操作(A)");
    jMenuAction.setMnemonic('A');
    getMenuItem(jMenuAction, "插入计算列", 1300);
    getMenuItem(jMenuAction, "删除计算列", 1310);
    getMenuItem(jMenuAction, "过滤", 1320);
    getMenuItem(jMenuAction, "排序", 1330);
    getMenuItem(jMenuAction, "数据分组", 1340);
    getMenuItem(jMenuAction, "联合", 1350);
    getMenuItem(jMenuAction, "差积", 1360);
    getMenuItem(jMenuAction, "连接", 1370);
    getMenuItem(jMenuAction, "绑定维", CMD_BIND);
    JMenu jMenuTool = new JMenu("工具(T)");
    jMenuTool.setMnemonic('T');
    getMenuItem(jMenuTool, "维定义编辑...", CMD_DIMENSION);
    JMenu jMenuHelp = new JMenu("帮助(H)");
    jMenuHelp.setMnemonic('H');
    getMenuItem(jMenuHelp, "关于...", CMD_ABOUT);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuQuery);
    jMenuBar1.add(jMenuAction);
    jMenuBar1.add(jMenuTool);
    jMenuBar1.add(jMenuHelp);
    setJMenuBar(jMenuBar1);

    jListAction.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane1.getViewport().add(jListAction, null);
    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
    jSplitPane1.add(jDesktop, JSplitPane.RIGHT);
    jSplitPane1.setDividerLocation(160);
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(jSplitPane1, BorderLayout.CENTER);
    getContentPane().add(statusBar, BorderLayout.SOUTH);
    // Starts with no document, so the document commands stay disabled until resetMenu(TRUE) is
    // called.
    resetMenu(Boolean.FALSE);
    setSize(900, 640);
    Tools.centerWindow(this);
  }

  /**
   * Like QueryToolBar.getButton: the id is the action command and the menuHolder key.
   */
  JMenuItem getMenuItem(JMenu menu, String text, int actCmd) {
    JMenuItem mi = new JMenuItem(text);
    // The id travels as the action command text and is parsed back to an int by the shared
    // listener.
    mi.setActionCommand(Integer.toString(actCmd));
    mi.addActionListener(action);
    menuHolder.put(actCmd, mi);
    menu.add(mi);
    return mi;
  }

  /**
   * Sends the menu item's command id to consumer 1, as the toolbar does.
   */
  private ActionListener action = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      // The consumer is set again before every send, because Message.clear resets it to 0 after
      // delivery.
      message.setConsumer((short) 1);
      try {
        // The text always parses, since getMenuItem builds it from an int. Anything thrown during
        // dispatch, including by receive, is shown here and not propagated.
        message.setName(Integer.parseInt(e.getActionCommand()));
        MessageDispatcher.send(message);
      }
      catch (Throwable t) {
        Tools.showException(t);
      }
    }
  };

  /**
   * Enables the menu items and buttons that need an open document only while one is.
   */
  public static void resetMenu(Boolean hasDocument) {
    // The argument must not be null, because unboxing it would throw.
    boolean b = hasDocument.booleanValue();
    for (int i = 0; i < DOC_CMDS.length; i++) {
      JMenuItem mi = (JMenuItem) menuHolder.get(DOC_CMDS[i]);
      // Ids with no menu item are skipped.
      if (mi != null) {
        mi.setEnabled(b);
      }
    }
    // toolBar is static and must already be built; jbInit creates it before its own call here.
    toolBar.setButtonEnable(DOC_CMDS, b);
  }

  /**
   * The data sets a document can name: every table of the active data source, read whole, as a
   * Segment of table name to its SQL.
   */
  public static String getQueryDataSet() {
    Vector tables = new DBInformation(DataSourceListModel.getActiveDS(), false).getTables(false);
    Segment ss = new Segment();
    for (int i = 0; i < tables.size(); i++) {
      String table = (String) tables.get(i);
      // For a table named ORDERS the entry is the key ORDERS with the value select * from ORDERS.
      // The name is inserted exactly as DBInformation returns it.
      ss.put(table, "select * from " + table);
    }
    return ss.toString();
  }

  /**
   * Fills the steps list from a document's Action segment, one line per step "0", "1", ...
   */
  public void loadAction(String action) {
    // The list is cleared first, so a null or invalid action leaves it empty; closeBrowser relies
    // on this after the last document closes.
    actionModel.removeAllElements();
    if (!Tools.isValidString(action)) {
      return;
    }
    Segment ss = new Segment(action);
    // Reading stops at the first missing index, so keys 0, 1 and 3 show only two steps. Other
    // methods take their step count from this list.
    for (int i = 0; Tools.isValidString(ss.get(Integer.toString(i))); i++) {
      Segment step = new Segment(ss.get(Integer.toString(i)));
      // A step 0 named Sort appears as 1. Sort.
      actionModel.addElement((i + 1) + ". " + step.get("name"));
    }
  }

  QueryBrowser getActiveBrowser() {
    // Null when no frame is selected; receive then does nothing for document commands.
    return (QueryBrowser) jDesktop.getSelectedFrame();
  }

  public Object receive(Message message) throws Throwable {
    int name = message.getName();
    // For consumer 2 only name 1500 does anything: it appends the argument to the title. Every
    // other name sent to consumer 2 is ignored.
    if (message.getConsumer() == 2) {
      if (name == 1500) {
        setTitle(AppConstants.TITLE_BASE + " - " + message.getArgument());
      }
      return null;
    }
    // Commands that need no document return here, before an active browser is looked up.
    switch (name) {
      case 110:
        openBrowser("");
        return null;
      case 120:
        // A null file from the chooser opens nothing.
        File f = Tools.getFile(AppConstants.FILE_EXTNAME);
        if (f != null) {
          openBrowser(f.getAbsolutePath());
        }
        return null;
      case CMD_DIMENSION:
        new DialogDimension(this).setVisible(true);
        return null;
      case CMD_ABOUT:
        new DialogAbout(this).setVisible(true);
        return null;
      case CMD_EXIT:
        exit();
        return null;
    }
    // The rest work on a document: the one that asked to close, else the active one.
    QueryBrowser qb = getActiveBrowser();
    // A close request that carries a file name targets the frame with that name. If none matches,
    // qb is null and nothing happens.
    if (name == 135 && message.getArgument() != null) {
      qb = findBrowser(message.getArgument());
    }
    if (qb == null) {
      return null;
    }
    switch (name) {
      case 125:
        qb.save();
        // Saving an unnamed document names it.
        setTitle(AppConstants.TITLE_BASE + " - " + qb.fileName);
        break;
      case CMD_SAVEAS:
        qb.saveAs();
        setTitle(AppConstants.TITLE_BASE + " - " + qb.fileName);
        break;
      case CMD_EXPORT:
        qb.export();
        break;
      case 135:
        closeBrowser(qb);
        break;
      case CMD_DATASET:
        new DialogQueryDataSet(this, qb).setVisible(true);
        break;
      case 155:
        // With no step selected it runs to the last step: with 3 steps and no selection it runs
        // index 2. An empty list gives -1, the same value modifyStep passes when the first step is
        // edited.
        int i = jListAction.getSelectedIndex();
        qb.runAction(i < 0 ? actionModel.getSize() - 1 : i);
        break;
      case 225:
        deleteLastStep(qb);
        break;
      case 231:
        modifyStep(qb);
        break;
      case 1300:
        addStep(qb, ACTION_INSERTCOLUMN);
        break;
      case 1310:
        addStep(qb, ACTION_DELETECOLUMN);
        break;
      case 1320:
        addStep(qb, ACTION_FILTER);
        break;
      case 1330:
        addStep(qb, ACTION_SORT);
        break;
      case 1340:
        addStep(qb, ACTION_GROUP);
        break;
      case 1350:
        addStep(qb, ACTION_UNION);
        break;
      case 1360:
        addStep(qb, ACTION_DIFF);
        break;
      case 1370:
        addStep(qb, ACTION_JOIN);
        break;
      case CMD_BIND:
        addStep(qb, ACTION_BIND);
        break;
    }
    return null;
  }

  void openBrowser(String fileName) throws Exception {
    QueryBrowser qb = new QueryBrowser(fileName, true, true, true, true);
    qb.queryMain = this;
    // The third document opened, with a count of 2, is placed at (40, 40).
    qb.setBounds(browserCount * 20, browserCount * 20, 600, 400);
    browserCount = (browserCount + 1) % 10;
    jDesktop.add(qb);
    qb.setVisible(true);
    // setSelected can throw PropertyVetoException, which is why this method declares Exception.
    qb.setSelected(true);
  }

  QueryBrowser findBrowser(Object fileName) {
    JInternalFrame[] frames = jDesktop.getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      // Every desktop frame is cast to QueryBrowser. Names must match exactly, and if two frames
      // share a name the first one in getAllFrames order is returned.
      if (((QueryBrowser) frames[i]).fileName.equals(fileName)) {
        return (QueryBrowser) frames[i];
      }
    }
    return null;
  }

  /**
   * Asks to save a changed document, then disposes it. False when the user cancels.
   */
  boolean closeBrowser(QueryBrowser qb) {
    if (qb.need2Save) {
      int r = JOptionPane.showConfirmDialog(this, "文件 " + qb.fileName + " 已修改，是否保存？",
          AppConstants.TITLE_BASE, JOptionPane.YES_NO_CANCEL_OPTION);
      // Dismissing the prompt without choosing counts as Cancel and keeps the document open.
      if (r == JOptionPane.CANCEL_OPTION || r == JOptionPane.CLOSED_OPTION) {
        return false;
      }
      // No discards the changes. Yes with a failed save keeps the document open, like Cancel.
      if (r == JOptionPane.YES_OPTION && !qb.save()) {
        return false;
      }
    }
    qb.dispose();
    // Once the last document is closed, the step list, the document commands and the title go back
    // to their empty state.
    if (jDesktop.getAllFrames().length == 0) {
      loadAction(null);
      resetMenu(Boolean.FALSE);
      setTitle(AppConstants.TITLE_BASE);
    }
    return true;
  }

  void exit() {
    JInternalFrame[] frames = jDesktop.getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      // Exit stops at the first document whose close is cancelled; documents closed before it stay
      // closed.
      if (!closeBrowser((QueryBrowser) frames[i])) {
        return;
      }
    }
    // The JVM ends only after every document has closed.
    System.exit(0);
  }

  void this_windowClosing(WindowEvent e) {
    exit();
  }

  /**
   * The step dialog for a step name, on the data set the step works on. Union and join also get
   * the document's data sets; null when they cannot be read.
   */
  DialogAction getDialog(String name, XDataSet xds, QueryBrowser qb) {
    // Names match ignoring case, so a stored step named sort still opens DialogASort.
    if (name.equalsIgnoreCase(ACTION_INSERTCOLUMN)) {
      return new DialogAInsertColumn(this, xds);
    }
    if (name.equalsIgnoreCase(ACTION_DELETECOLUMN)) {
      return new DialogADeleteColumn(this, xds);
    }
    if (name.equalsIgnoreCase(ACTION_FILTER)) {
      return new DialogAFilter(this, xds);
    }
    if (name.equalsIgnoreCase(ACTION_SORT)) {
      return new DialogASort(this, xds);
    }
    if (name.equalsIgnoreCase(ACTION_GROUP)) {
      return new DialogAGroup(this, xds);
    }
    if (name.equalsIgnoreCase(ACTION_BIND)) {
      return new DialogABind(this, xds);
    }
    // Diff and Integral share DialogAChaji.
    if (name.equalsIgnoreCase(ACTION_DIFF) || name.equalsIgnoreCase(ACTION_INTEGRAL)) {
      return new DialogAChaji(this, xds);
    }
    // Only union and join need the manager. A null manager makes this return null, and both
    // callers then end without a dialog.
    XDataSetManager xdsm = qb.getXDSM();
    if (xdsm == null) {
      return null;
    }
    if (name.equalsIgnoreCase(ACTION_UNION)) {
      return new DialogAUnion(this, xds, xdsm);
    }
    // Any name not matched above, including Join and the left, right and full joins, gets
    // DialogAJoin.
    return new DialogAJoin(this, xds, xdsm);
  }

  /**
   * Shows the dialog; the step it gives on OK, else null.
   */
  String editStep(DialogAction dlg) {
    ((JDialog) dlg).setVisible(true);
    // setVisible on a modal dialog blocks until it is disposed, so the option read here is final.
    if (dlg.getOption() != JOptionPane.OK_OPTION) {
      return null;
    }
    return dlg.getAction();
  }

  /**
   * Puts the step under index in the document's Action segment and refreshes the steps list.
   */
  void putStep(QueryBrowser qb, int index, String step) {
    String sTmp = qb.get(QueryBrowser.TYPE_ACTION);
    // A document that has no steps yet starts from an empty Segment.
    Segment ss = Tools.isValidString(sTmp) ? new Segment(sTmp) : new Segment();
    // addStep passes the current step count as the index; modifyStep passes the selected index.
    ss.put(Integer.toString(index), step);
    qb.set(QueryBrowser.TYPE_ACTION, ss.toString());
    // The list is reloaded from what the browser stored, not from the local segment.
    loadAction(qb.get(QueryBrowser.TYPE_ACTION));
  }

  /**
   * Runs the document to its last step, edits a new step on that result and appends it.
   */
  void addStep(QueryBrowser qb, String name) throws Exception {
    // The list size is the step count. With 3 steps the document runs to index 2, and the new step
    // is stored under key 3 and run as index 3.
    int count = actionModel.getSize();
    XDataSet xds = qb.runAction(count - 1);
    // A null result from runAction ends the command without opening a dialog.
    if (xds == null) {
      return;
    }
    DialogAction dlg = getDialog(name, xds, qb);
    if (dlg == null) {
      return;
    }
    String step = editStep(dlg);
    if (step != null) {
      putStep(qb, count, step);
      // Runs through the new step so the browser shows its result.
      qb.runAction(count);
    }
  }

  /**
   * Runs the document to the step before the selected one and edits the selected step there.
   */
  void modifyStep(QueryBrowser qb) throws Exception {
    int index = jListAction.getSelectedIndex();
    if (index < 0) {
      JOptionPane.showMessageDialog(this, "请先选择要修改的步骤。");
      return;
    }
    // Editing step 0 runs the document to -1, before any step, so the dialog sees the data the
    // first step starts from.
    XDataSet xds = qb.runAction(index - 1);
    if (xds == null) {
      return;
    }
    String step = qb.getByIndex(QueryBrowser.TYPE_ACTION, index).toString();
    DialogAction dlg = getDialog(new Segment(step).get("name"), xds, qb);
    if (dlg == null) {
      return;
    }
    // The stored step is loaded into the dialog, so editing starts from its current values.
    dlg.setAction(step);
    step = editStep(dlg);
    if (step != null) {
      putStep(qb, index, step);
      // Runs only up to the edited step; steps after it are not run here.
      qb.runAction(index);
    }
  }

  void deleteLastStep(QueryBrowser qb) throws Exception {
    int count = actionModel.getSize();
    if (count == 0) {
      return;
    }
    Segment ss = new Segment(qb.get(QueryBrowser.TYPE_ACTION));
    Segment newSs = new Segment();
    // Copies keys 0 to count-2 into a new segment and drops the last one: with 3 steps, keys 0 and
    // 1 are kept.
    for (int i = 0; i < count - 1; i++) {
      newSs.put(Integer.toString(i), ss.get(Integer.toString(i)));
    }
    qb.set(QueryBrowser.TYPE_ACTION, newSs.toString());
    loadAction(qb.get(QueryBrowser.TYPE_ACTION));
    // Runs to the new last step. Deleting the only step runs index -1.
    qb.runAction(count - 2);
  }
}
