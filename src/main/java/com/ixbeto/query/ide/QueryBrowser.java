/*
 * Shows one query document in an internal frame: the document is a Segment of named entries (data
 * set list, main data set, numbered actions and others) read from and written to a text file.
 * runAction builds an XDataSetManager from the DataSet and MainDataSet entries, rebuilds stored
 * actions from the given level down to 0 through getAction, runs them on an ActionStack over the
 * main data set, and display copies the result into dataViewer. set marks the document dirty and
 * save clears that flag, while the nested Listener reports activation and closing through
 * MessageDispatcher.
 */
package com.ixbeto.query.ide;

import com.ixbeto.base.swing.JTableEx;
import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.base.util.IntHashtable;
import com.ixbeto.query.action.Action;
import com.ixbeto.query.action.ActionStack;
import com.ixbeto.query.action.BindDimensionAction;
import com.ixbeto.query.action.DeleteColAction;
import com.ixbeto.query.action.DiffAction;
import com.ixbeto.query.action.FilterAction;
import com.ixbeto.query.action.FullJoinAction;
import com.ixbeto.query.action.GroupAction;
import com.ixbeto.query.action.InsertCalcColAction;
import com.ixbeto.query.action.IntegralAction;
import com.ixbeto.query.action.JoinAction;
import com.ixbeto.query.action.LeftJoinAction;
import com.ixbeto.query.action.RightJoinAction;
import com.ixbeto.query.action.SortAction;
import com.ixbeto.query.action.UnionAction;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dimension.Dimensions;
import com.ixbeto.query.dimension.DimensionsManager;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;

public class QueryBrowser extends JInternalFrame implements MessageAcceptor {
    /**
     * Keys of the top-level entries in wholeSeg; getByIndex reads an entry such as Action as a
     * nested Segment keyed by index.
     */
    public static String TYPE_DATASET = "DataSet";
    public static String TYPE_MAINDATASET = "MainDataSet";
    public static String TYPE_ACTION = "Action";
    public static String TYPE_ARGUMENTS = "Arguments";
    public static String TYPE_MACRO = "Macro";
    /**
     * Either a file path or a generated name starting with 未命名; load and save test that prefix to
     * tell an unsaved document from a saved one.
     */
    public String fileName;
    public QueryMain queryMain;
    public boolean need2Save = false;
    /**
     * Static, so untitled names are numbered across all browsers in the process: the first empty
     * name becomes 未命名0, the next 未命名1.
     */
    private static int reportCount = 0;
    /**
     * Null until the constructor calls load, which installs a Segment, empty when nothing is read;
     * set relies on it being non-null.
     */
    private Segment wholeSeg = null;
    private String dc = "A,B,C,D,E,F,G,H";
    public JTableEx dataViewer = new JTableEx(this.dc);

    /**
     * Returns null for every message, so a send routed to this browser as consumer 5 answers null.
     */
    @Override
    public Object receive(Message command) throws Throwable {
        return null;
    }

    /**
     * Starts from an empty Segment so get and set work for untitled documents and after read
     * errors; for a saved file the whole text is parsed into a new Segment, and any exception is
     * shown and leaves the empty one in place.
     */
    public void load() {
        this.wholeSeg = new Segment();
        // unsaved documents have a generated name and no file yet
        if (this.fileName.startsWith("未命名")) {
            return;
        }
        try {
            File f = new File(this.fileName);
            FileReader fr = new FileReader(this.fileName);
            // The file's length in bytes bounds its length in characters; only the characters read
            // are kept.
            char[] buf = new char[(int) f.length()];
            int n = 0;
            int r;
            // Stops when the buffer is full or read returns no characters; a UTF-8 file holding 3
            // three-byte characters gives a 9-char buffer but ends with n at 3.
            while (n < buf.length && (r = fr.read(buf, n, buf.length - n)) > 0) {
                n += r;
            }
            fr.close();
            this.wholeSeg = new Segment(new String(buf, 0, n));
        } catch (Exception e) {
            Tools.showException(e);
        }
    }

    /**
     * An untitled document goes through saveAs, which picks a path, renames the frame and calls
     * back here with a real file name; a saved one is written whole and its dirty flag cleared.
     */
    public boolean save() {
        try {
            if (this.fileName.startsWith("未命名")) {
                return saveAs();
            }
            FileWriter fw = new FileWriter(this.fileName);
            fw.write(this.wholeSeg.toString());
            fw.close();
            this.need2Save = false;
            final JLabel label = QueryMain.statusBar;
            final String sTmp = label.getText();
            label.setText("数据已保存。");
            // The runnable is queued on the event thread, sleeps half a second there, then
            // restores the status text captured before the save message.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500L);
                    } catch (Exception e) {
                    }
                    label.setText(sTmp);
                }
            });
        } catch (Exception e2) {
            Tools.showException(e2);
        }
        return true;
    }

    /**
     * Refuses an empty table with a message and returns false if the file chooser is cancelled;
     * otherwise the table is written through JTableEx.exportData.
     */
    public boolean export() throws Exception {
        File txtFile;
        if (this.dataViewer.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this.queryMain, "没有需要导出的数据。");
            return false;
        }
        File chosenFile = Tools.getFile("txt");
        if (chosenFile == null) {
            return false;
        }
        String sfile = chosenFile.getAbsolutePath();
        // The test has no dot: out becomes out.txt, while DATA.TXT and also mytxt are kept as
        // chosen.
        if (sfile.toLowerCase().endsWith("txt")) {
            txtFile = chosenFile;
        } else {
            txtFile = new File(chosenFile.getParent(), chosenFile.getName() + ".txt");
            sfile = txtFile.getAbsolutePath();
        }
        FileWriter fw = new FileWriter(txtFile);
        this.dataViewer.exportData(true, fw, true);
        fw.flush();
        fw.close();
        return true;
    }

    /**
     * Uses the same extension rule as export, adding a dot and AppConstants.FILE_EXTNAME when
     * missing; the new path becomes fileName before save runs, so save no longer redirects here.
     */
    public boolean saveAs() {
        File saveFile;
        try {
            File chosenFile = Tools.getFile(AppConstants.FILE_EXTNAME);
            if (chosenFile == null) {
                return false;
            }
            String sfile = chosenFile.getAbsolutePath();
            if (sfile.toLowerCase().endsWith(AppConstants.FILE_EXTNAME)) {
                saveFile = chosenFile;
            } else {
                saveFile = new File(chosenFile.getParent(), chosenFile.getName() + "." + AppConstants.FILE_EXTNAME);
                sfile = saveFile.getAbsolutePath();
            }
            this.fileName = sfile;
            setTitle(this.fileName);
            save();
        } catch (Exception e) {
            Tools.showException(e);
        }
        return true;
    }

    /**
     * Rebuilds the action stored at the given index under the Action entry: its name field picks
     * the Action class and the other fields, read by key, become constructor arguments. A missing
     * index or unrecognised name returns null.
     */
    public Action getAction(int index, XDataSetManager xdsm) {
        Action atomAction = null;
        Segment atom = getByIndex(TYPE_ACTION, index);
        if (atom == null) {
            return null;
        }
        String name = atom.get("name");
        if (name.equalsIgnoreCase(QueryMain.ACTION_INSERTCOLUMN)) {
            String col = atom.get("Col");
            String colName = atom.get("ColName");
            String exp = atom.get("Exp");
            atomAction = new InsertCalcColAction(Integer.parseInt(col), colName, exp);
        } else if (name.equalsIgnoreCase(QueryMain.ACTION_DELETECOLUMN)) {
            String colName = atom.get("ColName");
            atomAction = new DeleteColAction(colName);
        } else if (name.equalsIgnoreCase(QueryMain.ACTION_FILTER)) {
            String exp = atom.get("Exp");
            String dsName = atom.get("DSName");
            atomAction = new FilterAction(exp, dsName);
        } else if (name.equalsIgnoreCase(QueryMain.ACTION_SORT)) {
            String sortExp = atom.get("SortExp");
            String dsName = atom.get("DSName");
            atomAction = new SortAction(sortExp, dsName);
        } else if (name.equalsIgnoreCase(QueryMain.ACTION_GROUP)) {
            String groupByExp = atom.get("GroupByExp");
            String groupBy = atom.get("GroupBy");
            String collectExp = atom.get("CollectExp");
            String collect = atom.get("Collect");
            String dsName = atom.get("DSName");
            Section k1 = new Section(groupByExp);
            Section k2 = new Section(groupBy);
            Section k3 = new Section(collectExp);
            Section k4 = new Section(collect);
            atomAction = new GroupAction(k1.toStringArray(), k2.toStringArray(), k3.toStringArray(), k4.toStringArray(), dsName);
        } else if (name.equalsIgnoreCase(QueryMain.ACTION_UNION)) {
            String dataSet = atom.get("DataSet");
            String dsName = atom.get("DSName");
            // The second data set is looked up among those xdsm computed, so it must also be
            // listed in the DataSet entry or getXDS finds nothing.
            atomAction = new UnionAction(xdsm.getXDS(dataSet), dsName);
        } else if (name.equalsIgnoreCase(QueryMain.ACTION_BIND)) {
            String colName = atom.get("ColName");
            String dimFile = atom.get("DimFile");
            String dimName = atom.get("DimName");
            try {
                // The manager reads the file's DATASOURCES/DSO, which an SQL level queries.
                Dimensions dd = new DimensionsManager(dimFile).getDimensions(dimName);
                atomAction = new BindDimensionAction(colName, dd);
            } catch (Throwable e) {
                Tools.showException(e);
            }
        } else if (name.equalsIgnoreCase(QueryMain.ACTION_DIFF) || name.equalsIgnoreCase(QueryMain.ACTION_INTEGRAL)) {
            String selectCol = atom.get("SelectCol");
            String diffCol = atom.get("DiffCol");
            String diffColName = atom.get("DiffColName");
            String dsName = atom.get("DSName");
            Section k1 = new Section(selectCol);
            Section k2 = new Section(diffCol);
            Section k3 = new Section(diffColName);
            if (name.equalsIgnoreCase(QueryMain.ACTION_DIFF)) {
                atomAction = new DiffAction(k1.toStringArray(), k2.toStringArray(), k3.toStringArray(), dsName);
            } else {
                atomAction = new IntegralAction(k1.toStringArray(), k2.toStringArray(), k3.toStringArray(), dsName);
            }
        } else if (name.endsWith("Join")) {
            String dataSet = atom.get("DataSet");
            String exp = atom.get("Exp");
            String sCol = atom.get("SCol");
            String tCol = atom.get("TCol");
            String dsName = atom.get("DSName");
            XDataSet xds = xdsm.getXDS(dataSet);
            String[] sCols = new Section(sCol).toStringArray();
            String[] tCols = new Section(tCol).toStringArray();
            if (name.equalsIgnoreCase(QueryMain.ACTION_FULLJOIN)) {
                atomAction = new FullJoinAction(xds, exp, sCols, tCols, dsName);
            } else if (name.equalsIgnoreCase(QueryMain.ACTION_LEFTJOIN)) {
                atomAction = new LeftJoinAction(xds, exp, sCols, tCols, dsName);
            } else if (name.equalsIgnoreCase(QueryMain.ACTION_RIGHTJOIN)) {
                atomAction = new RightJoinAction(xds, exp, sCols, tCols, dsName);
            } else {
                atomAction = new JoinAction(xds, exp, sCols, tCols, dsName);
            }
        }
        return atomAction;
    }

    /**
     * Computes the data sets named in the DataSet entry, so every call queries the data sources
     * again; any failure shows a message and yields null.
     */
    public XDataSetManager getXDSM() {
        try {
            return new XDataSetManager(get(TYPE_DATASET), get(TYPE_MAINDATASET));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this.queryMain, "打开数据表出错，请检查数据库连接。");
            return null;
        }
    }

    public XDataSet runAction(int level) throws Exception {
        XDataSetManager xdsm = getXDSM();
        if (xdsm == null) {
            return null;
        }
        ActionStack as = new ActionStack();
        XDataSet xds = xdsm.getMainXDS();
        if (xds == null) {
            throw new Exception("没有设置主数据集！");
        }
        as.setXDataSet(xdsm.getMainXDS());
        // Pushes actions from level down to 0, so for level 2 the order is 2, 1, 0; indices with
        // no stored or buildable action are skipped.
        for (int i = level; i >= 0; i--) {
            Action atomAction = getAction(i, xdsm);
            if (atomAction != null) {
                as.push(atomAction);
            }
        }
        xds = as.run();
        display(xds);
        return xds;
    }

    /**
     * Replaces the table model with a copy of the data set; a null data set leaves the current
     * view as it is.
     */
    void display(XDataSet xds) {
        if (xds == null) {
            return;
        }
        Vector colNames = new Vector(xds.getColumnNames());
        int rowCount = xds.getRowCount();
        int colCount = xds.getColumnCount();
        DefaultTableModel dtm = new DefaultTableModel(colNames, rowCount);
        // The model was created with rowCount empty rows; clearing them keeps the column names so
        // addRow fills the table from the top.
        dtm.setRowCount(0);
        for (int i = 0; i < rowCount; i++) {
            Vector rowData = new Vector();
            for (int j = 0; j < colCount; j++) {
                // XDataSet counts rows and columns from 1, so table cell (0, 0) comes from
                // getData(1, 1).
                rowData.add(xds.getData(i + 1, j + 1));
            }
            dtm.addRow(rowData);
        }
        this.dataViewer.setModel(dtm);
    }

    public String[] getDataSetNames() {
        String sTmp = get(TYPE_DATASET);
        Section ss = new Section(sTmp);
        return ss.toStringArray();
    }

    public String get(String type) {
        if (this.wholeSeg == null) {
            return null;
        }
        return this.wholeSeg.get(type);
    }

    public void set(String type, String value) {
        this.need2Save = true;
        this.wholeSeg.put(type, value);
    }

    /**
     * The entry under type is Segment text keyed by decimal index, so index 3 reads key 3 and
     * wraps that value in a new Segment; an entry failing Tools.isValidString yields null.
     */
    public Segment getByIndex(String type, int index) {
        String sTmp = get(type);
        if (!Tools.isValidString(sTmp)) {
            return null;
        }
        Segment ss = new Segment(sTmp);
        return new Segment(ss.get(Integer.toString(index)));
    }

    /**
     * The superclass receives the name as passed, possibly empty, and setTitle then shows the
     * generated one.
     */
    public QueryBrowser(String fileName, boolean resizable, boolean closable, boolean maxmizable, boolean iconifiable) {
        super(fileName, resizable, closable, maxmizable, iconifiable);
        if (fileName.equals("")) {
            fileName = "未命名" + reportCount++;
        }
        setTitle(fileName);
        getContentPane().setLayout(new BorderLayout());
        JScrollPane dataViewerSp = new JScrollPane(this.dataViewer);
        getContentPane().add(dataViewerSp, BorderLayout.CENTER);
        addInternalFrameListener(new Listener(this, this));
        // Assigned before load, which needs the final name to decide whether a file is read.
        this.fileName = fileName;
        load();
        // The frame stays open; closing is left to the listener's message to consumer 1.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    public void setCurrentFile(String file) {
        this.fileName = file;
    }

    /**
     * Bridges frame events to MessageDispatcher; the constructor passes the same browser as both
     * owner and qb, and one Message object is reused for every send.
     */
    static class Listener extends InternalFrameAdapter {
        private Message message;
        private IntHashtable argument;
        QueryBrowser qb;
        final QueryBrowser owner;

        public Listener(QueryBrowser browser, QueryBrowser parent) {
            this.owner = browser;
            this.qb = parent;
            this.message = new Message();
            this.argument = new IntHashtable();
        }

        @Override
        public void internalFrameActivated(InternalFrameEvent e) {
            // Activation refreshes menus, hands this document's Action entry to queryMain, which
            // must be set beforehand, and registers this browser as consumer 5.
            QueryMain.resetMenu(Boolean.TRUE);
            this.owner.queryMain.loadAction(this.owner.get(QueryBrowser.TYPE_ACTION));
            MessageDispatcher.addRelativeObject((short) 5, this.qb);
            try {
                // Tells consumer 2, with message name 1500, which file is now active.
                this.message.setConsumer((short) 2);
                this.message.setName(1500);
                this.message.setArgument(this.owner.fileName);
                MessageDispatcher.send(this.message);
            } catch (Throwable t) {
                Tools.showException(t);
            }
        }

        /**
         * Clearing dataViewer first makes a second call do nothing.
         */
        public void dispose() {
            if (this.owner.dataViewer != null) {
                this.owner.dataViewer = null;
                this.qb.dispose();
            }
        }

        @Override
        public void internalFrameClosing(InternalFrameEvent e) {
            this.message.setConsumer((short) 1);
            this.message.setName(135);
            this.message.setArgument(this.owner.fileName);
            try {
                MessageDispatcher.send(this.message);
            } catch (Throwable t) {
                Tools.showException(t);
            }
        }
    }
}
