/*
 * Drives the step dialogs, the dimension editor, document save, load, run and export, and
 * main-window commands against the example database, asserting on the step strings, models and
 * viewer rows they produce. loadDataSources runs once before any test, so every dialog finds the
 * active data source. A dialog that waits for a user is answered by answerLater's background
 * thread. That thread must be started before the call that opens the dialog, because that call
 * does not return until the dialog is answered.
 */
package com.ixbeto.query.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixbeto.base.module.DataSourceListModel;
import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dimension.Dimensions;
import com.ixbeto.query.dimension.DimensionsManager;
import com.ixbeto.query.dimension.Hierarchy;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The step dialogs and a query document against the example H2 database (example/, run from the
 * project root). Needs a display (xvfb-run -a); dialogs are built, or shown and answered by a
 * helper thread as a user would.
 */
public class QueryMainTest {
  /**
   * QueryMain.dss is set here once for all tests. The assertion stops the class early with a named
   * cause when the example configuration is not found.
   */
  @BeforeClass
  public static void loadDataSources() {
    // AppConstants.CONFIG_FILE is fixed when AppConstants first loads.
    System.setProperty("user.home", new File("example").getAbsolutePath());
    QueryMain.dss = new DataSourceListModel();
    assertNotNull("AppConstants.CONFIG_FILE must be example/runqianreportconfig.xml",
        DataSourceListModel.getActiveDS());
  }

  /**
   * kv holds key, value, key, value; an odd length throws ArrayIndexOutOfBoundsException on kv[i +
   * 1].
   */
  static String step(String[] kv) {
    Segment ss = new Segment();
    for (int i = 0; i < kv.length; i += 2) {
      ss.put(kv[i], kv[i + 1]);
    }
    return ss.toString();
  }

  /** The keys in the order the dialog's getAction writes them. */
  static void check(DialogAction dlg, String[] kv) {
    // The same step string is built twice, and whole strings are compared, so a dialog that drops,
    // renames or reorders a key fails here.
    dlg.setAction(step(kv));
    assertEquals(step(kv), dlg.getAction());
  }

  @Test(timeout = 60000)
  public void stepDialogsKeepTheirStep() throws Throwable {
    XDataSetManager xdsm = new XDataSetManager("ORDERS,CUSTOMERS", "ORDERS");
    XDataSet xds = xdsm.getMainXDS();
    // the sets are read into memory and the connection that read them is closed
    Connection con = DataSourceListModel.getActiveDS().getConnectionConfig().getConnection();
    // The count includes the session this query runs on, so 1 means no other session is left open.
    ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
    rs.next();
    assertEquals(1, rs.getInt(1));
    con.close();
    // a new column goes after the 4 of ORDERS unless another position is chosen
    assertEquals("5", new Segment(new DialogAInsertColumn(null, xds).getAction()).get("Col"));
    check(new DialogAInsertColumn(null, xds), new String[] {"name", "InsertColumn", "Col", "2",
        "ColName", "TAX", "Exp", "AMOUNT*0.1"});
    DialogADeleteColumn dc = new DialogADeleteColumn(null, xds);
    // Two rows are asked for, but only one stays selected, so the column list takes a single
    // selection.
    dc.DCColName.addSelectionInterval(0, 1);
    assertEquals(1, dc.DCColName.getSelectedIndices().length);
    check(dc, new String[] {"name", "DeleteColumn", "ColName", "ORDER_DATE"});
    check(new DialogAFilter(null, xds), new String[] {"name", "Filter", "Exp", "AMOUNT>500"});
    check(new DialogASort(null, xds), new String[] {"name", "Sort", "SortExp",
        "left(CUST_ID,1) D,AMOUNT * 2 A"});
    Section collectExp = new Section();
    collectExp.addSection("sum(AMOUNT)");
    collectExp.addSection("sum(if(AMOUNT>500,1,0))");
    check(new DialogAGroup(null, xds), new String[] {"name", "Group", "GroupBy", "C",
        "GroupByExp", "CUST_ID", "Collect", "S,N", "CollectExp", collectExp.toSectionString()});
    check(new DialogAChaji(null, xds), new String[] {"name", "Integral", "SelectCol", "ORDER_ID,AMOUNT",
        "DiffColName", "TOTAL", "DiffCol", "AMOUNT"});
    check(new DialogAUnion(null, xds, xdsm), new String[] {"name", "Union", "DataSet", "CUSTOMERS",
        "DSName", "U"});
    check(new DialogAJoin(null, xds, xdsm), new String[] {"name", "RightJoin", "DataSet", "CUSTOMERS",
        "Exp", "CUST_ID==CUSTOMERS.CUST_ID", "SCol", "ORDER_ID,AMOUNT", "TCol", "CUST_NAME", "DSName", "J"});

    // A file holding the one dimension BYREGION is saved first, so the Bind dialog has a real file
    // to read dimension names from.
    File dimFile = File.createTempFile("dim", ".dms");
    dimFile.deleteOnExit();
    DimensionsManager dm = new DimensionsManager(1);
    dm.add(new Dimensions("BYREGION"));
    dm.save(dimFile.getPath());
    DialogABind bind = new DialogABind(null, xds);
    // The dimension list is filled from the file chosen with "..." before one is chosen.
    chooseFileLater(dimFile);
    bind.jBBindFile_actionPerformed(null);
    assertEquals("[BYREGION]", bind.BDimName.data.toString());
    // a saved step lists the file's dimensions before its dimension is selected
    check(new DialogABind(null, xds), new String[] {"name", "Bind", "ColName", "CUST_ID", "DimFile", dimFile.getPath(),
        "DimName", "BYREGION"});
  }

  /** 维编辑器：建维、键入时经过兄弟的名字改名、把读入的SQL层改为SET层并加子集，存盘读回 */
  @Test(timeout = 60000)
  public void dimensionEditorBuildsRenamesAndSaves() throws Throwable {
    // Add puts a new node under the selected one, or a dimension when nothing is selected.
    // Selecting the root before the second Add keeps it from nesting under the first dimension.
    DialogDimension dd = new DialogDimension(null);
    dd.jBAdd_actionPerformed(null);
    select(dd, new String[0]);
    dd.jBAdd_actionPerformed(null);
    dd.jTFName.setText("维0");
    dd.jTFName_keyReleased(null);
    dd.jTFName.setText("维0X");
    dd.jTFName_keyReleased(null);
    Dimensions[] dims = dd.DM.getDimensions();
    // The keystroke that briefly gives the sibling's name must neither rename the sibling nor
    // stick.
    assertEquals("维0 维0X", dims[0].getDimensionsName() + " " + dims[1].getDimensionsName());
    // Each Add nests under the node the previous one left selected, giving 划分0 under 维0X and 层0
    // under it, the path read back later through getDivideMethod and getHierarchy.
    dd.jBAdd_actionPerformed(null);
    dd.jBAdd_actionPerformed(null);
    dd.jCBSetType.setSelectedItem("SQL");
    File f = File.createTempFile("dim", ".dms");
    f.deleteOnExit();
    chooseFileLater(f);
    assertTrue(dd.jBSave_actionPerformed(null));

    // Loading the saved file rebuilds the tree from disk, so the edits that follow work on read-in
    // nodes.
    dd.jTFFile.setText(f.getPath());
    dd.jTFFile_actionPerformed(null);
    select(dd, new String[] {"维0X", "划分0", "层0"});
    dd.jCBSetType.setSelectedItem("SET");
    dd.jBAdd_actionPerformed(null);
    // an empty name is refused, and the label keeps the name the model keeps
    select(dd, new String[] {"维0X", "划分0", "层0", "子集0"});
    dd.jTFName.setText("");
    dd.jTFName_keyReleased(null);
    assertEquals("子集0", dd.m_Tree.getSelectionPath().getLastPathComponent().toString());
    select(dd, new String[] {"维0X", "划分0", "层0"});
    dd.jTFCName.setText("");
    dd.jTFCName_keyReleased(null);
    assertEquals("层0", dd.m_Tree.getSelectionPath().getLastPathComponent().toString());
    // Nothing answers a file chooser before this save, so it must write to the file loaded above
    // without asking for one.
    assertTrue(dd.jBSave_actionPerformed(null));
    Hierarchy level = new DimensionsManager(f.getPath()).getDimensions("维0X")
        .getDivideMethod("划分0").getHierarchy("层0");
    assertEquals("SET", level.getSetType());
    assertEquals("[子集0]", Arrays.asList(level.listElementSetsName()).toString());
    dd.dispose();
  }

  /** selects the node reached from the root through the given names */
  static void select(DialogDimension dd, String[] names) {
    // At each depth, the first child whose DimTreeNode name matches becomes the current node. A
    // name with no match leaves the node where it is and the walk goes on with the next name. An
    // empty array selects the root.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) dd.m_TreeModel.getRoot();
    for (int i = 0; i < names.length; i++) {
      for (int j = 0; j < node.getChildCount(); j++) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(j);
        if (((DimTreeNode) child.getUserObject()).getName().equals(names[i])) {
          node = child;
          break;
        }
      }
    }
    dd.m_Tree.setSelectionPath(new TreePath(node.getPath()));
  }

  @Test(timeout = 60000)
  public void documentIsSavedLoadedRunAndExported() throws Exception {
    // An empty path gives a new, unsaved document; the steps keyed 0, 1 and 2 go into one Segment
    // that becomes its action text.
    QueryBrowser qb = new QueryBrowser("", true, true, true, true);
    qb.set(QueryBrowser.TYPE_DATASET, "ORDERS,CUSTOMERS");
    qb.set(QueryBrowser.TYPE_MAINDATASET, "ORDERS");
    Segment steps = new Segment();
    steps.put("0", step(new String[] {"name", "Join", "DataSet", "CUSTOMERS", "Exp",
        "CUST_ID==CUSTOMERS.CUST_ID", "SCol", "ORDER_ID,AMOUNT", "TCol", "CUST_NAME", "DSName", "连接"}));
    steps.put("1", step(new String[] {"name", "Filter", "Exp", "AMOUNT>500"}));
    steps.put("2", step(new String[] {"name", "Sort", "SortExp", "AMOUNT D"}));
    qb.set(QueryBrowser.TYPE_ACTION, steps.toString());
    File f = File.createTempFile("query", ".rqy");
    f.deleteOnExit();
    qb.setCurrentFile(f.getPath());
    assertTrue(qb.save());

    QueryBrowser loaded = new QueryBrowser(f.getPath(), true, true, true, true);
    assertEquals("ORDERS,CUSTOMERS", loaded.get(QueryBrowser.TYPE_DATASET));
    assertEquals("ORDERS", loaded.get(QueryBrowser.TYPE_MAINDATASET));
    assertEquals(steps.toString(), loaded.get(QueryBrowser.TYPE_ACTION));

    loaded.runAction(2);
    // The rows shown are joined, filtered and sorted, so runAction(2) has run steps 0 to 2.
    // Columns 0 and 2 are ORDER_ID and CUST_NAME, and the seven rows are the orders over 500, from
    // the largest amount down.
    String rows = "";
    for (int i = 0; i < loaded.dataViewer.getRowCount(); i++) {
      rows += loaded.dataViewer.getValueAt(i, 0) + " " + loaded.dataViewer.getValueAt(i, 2) + ",";
    }
    assertEquals("4 京华书店,7 羊城食品,1 华新商贸,6 华新商贸,2 浦江电子,9 津门百货,8 浦江电子,", rows);

    File out = File.createTempFile("rows", ".txt");
    out.deleteOnExit();
    chooseFileLater(out);
    assertTrue(loaded.export());
    // The export is compared with the platform line separator after every line, tab-separated
    // fields and amounts with two decimals.
    String nl = System.getProperty("line.separator");
    assertEquals("ORDER_ID\tAMOUNT\tCUST_NAME" + nl + "4\t2150.00\t京华书店" + nl
        + "7\t1575.25\t羊城食品" + nl + "1\t1200.00\t华新商贸" + nl + "6\t990.00\t华新商贸" + nl
        + "2\t860.50\t浦江电子" + nl + "9\t720.00\t津门百货" + nl + "8\t640.00\t浦江电子" + nl,
        new String(Files.readAllBytes(out.toPath())));
  }

  /** A new document in a shown main window, as 文件 → 新建 opens it. */
  static QueryMain newDocument() throws Throwable {
    QueryMain qm = new QueryMain();
    qm.setVisible(true);
    send(110);
    return qm;
  }

  /** Sends a command to the main window, as its menus and toolbar do. */
  static void send(int cmd) throws Throwable {
    // The assertions after each send rely on the command having run by the time send returns, and
    // on any exception it throws reaching the caller.
    Message m = new Message();
    m.setConsumer((short) 1);
    m.setName(cmd);
    MessageDispatcher.send(m);
  }

  @Test(timeout = 60000)
  public void dataSetsDialogChoosesTheDocumentsSets() throws Throwable {
    QueryMain qm = newDocument();
    QueryBrowser qb = qm.getActiveBrowser();
    try {
      // Before any data set is chosen this command throws, and its message is compared exactly.
      send(155);
      fail("ran without a main data set");
    }
    catch (Exception e) {
      assertEquals("没有设置主数据集！", e.getMessage());
    }
    // Registered before the command that opens the dialog. Each table is selected and its click
    // handler called, as a user's click would, and ORDERS is made the main set before OK.
    answerLater(new Answer() {
      public boolean answer(Window w) {
        if (!(w instanceof DialogQueryDataSet)) {
          return false;
        }
        DialogQueryDataSet d = (DialogQueryDataSet) w;
        d.jListTables.setSelectedValue("ORDERS", false);
        d.jListTables_mouseClicked(null);
        d.jListTables.setSelectedValue("CUSTOMERS", false);
        d.jListTables_mouseClicked(null);
        d.jCBMain.setSelectedItem("ORDERS");
        d.jBOK_actionPerformed(null);
        return true;
      }
    });
    send(QueryMain.CMD_DATASET);
    assertEquals("ORDERS,CUSTOMERS", qb.get(QueryBrowser.TYPE_DATASET));
    assertEquals("ORDERS", qb.get(QueryBrowser.TYPE_MAINDATASET));
    send(155);
    assertEquals(10, qb.dataViewer.getRowCount());
    qm.dispose();
  }

  @Test(timeout = 60000)
  public void stepsAreAddedModifiedAndDeleted() throws Throwable {
    QueryMain qm = newDocument();
    QueryBrowser qb = qm.getActiveBrowser();
    qb.set(QueryBrowser.TYPE_DATASET, "ORDERS,CUSTOMERS");
    qb.set(QueryBrowser.TYPE_MAINDATASET, "ORDERS");
    // With the example amounts, 3 orders are over 1000 (2150, 1575.25, 1200) and 1 is over 2000.
    // Removing the step brings back all 10 rows.
    filterLater("AMOUNT>1000");
    send(1320);
    assertEquals("[1. Filter]", qm.actionModel.toString());
    assertEquals(3, qb.dataViewer.getRowCount());
    qm.jListAction.setSelectedIndex(0);
    filterLater("AMOUNT>2000");
    // With step 0 selected, this command replaces that step instead of adding one, so the list
    // still shows a single Filter.
    send(231);
    assertEquals("[1. Filter]", qm.actionModel.toString());
    assertEquals(1, qb.dataViewer.getRowCount());
    send(225);
    assertEquals("[]", qm.actionModel.toString());
    assertEquals(10, qb.dataViewer.getRowCount());
    qm.dispose();
  }

  /** Answers the next filter dialog with the given expression and OK. */
  static void filterLater(final String exp) {
    answerLater(new Answer() {
      public boolean answer(Window w) {
        if (!(w instanceof DialogAFilter)) {
          return false;
        }
        ((DialogAFilter) w).FExp.setText(exp);
        ((DialogAFilter) w).jBOK_actionPerformed(null);
        return true;
      }
    });
  }

  /** What a user does in a window that has shown. */
  interface Answer {
    /** Answers w and gives true, or gives false when w is not the window awaited. */
    boolean answer(Window w);
  }

  /**
   * Answers the next window that the Answer takes, on the event thread, as a user would. A window
   * still being built is looked at again on the next round.
   */
  static void answerLater(final Answer a) {
    new Thread() {
      public void run() {
        // 300 rounds with a 100 ms pause come to about 30 seconds, inside each test's 60 second
        // timeout. If no window is answered, the thread just ends and the waiting test runs into
        // its timeout.
        for (int n = 0; n < 300; n++) {
          Window[] ws = Window.getWindows();
          for (int i = 0; i < ws.length; i++) {
            final Window w = ws[i];
            final boolean[] done = new boolean[1];
            try {
              // Windows are looked at and answered on the event thread. This still runs while a
              // modal dialog is open, because a modal dialog keeps dispatching events. The
              // one-element array carries the result out of the inner class, which cannot assign a
              // local.
              SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                  // isShowing skips windows that are built but not yet shown or already closed,
                  // since Window.getWindows lists those too.
                  done[0] = w.isShowing() && a.answer(w);
                }
              });
            }
            catch (Exception e) {
              // not ready yet: looked at again on the next round
            }
            if (done[0]) {
              // Only one window is answered per call, so a second dialog needs a second
              // answerLater.
              return;
            }
          }
          try {
            Thread.sleep(100);
          }
          catch (InterruptedException e) {
            return;
          }
        }
      }
    }.start();
  }

  /**
   * Answers the next file chooser (Tools.getFile) with the given file, as a user would.
   */
  static void chooseFileLater(final File file) {
    answerLater(new Answer() {
      public boolean answer(Window w) {
        // A file chooser dialog holds the JFileChooser as the first component of its content pane,
        // and that is how it is told apart from other dialogs.
        Container c = w instanceof JDialog ? ((JDialog) w).getContentPane() : null;
        if (c == null || c.getComponentCount() == 0 || !(c.getComponent(0) instanceof JFileChooser)) {
          return false;
        }
        JFileChooser fc = (JFileChooser) c.getComponent(0);
        fc.setSelectedFile(file);
        // approveSelection closes the chooser as if its approve button had been pressed, so the
        // waiting call gets the file.
        fc.approveSelection();
        return true;
      }
    });
  }
}
