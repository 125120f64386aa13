package com.ixbeto.query.dimension;

import static org.junit.Assert.assertEquals;

import com.ixbeto.query.action.BindDimensionAction;
import com.ixbeto.query.action.GroupAction;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dataset.XRow;
import com.ixbeto.query.exp.Env;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class SetLevelTest {

  /** level TOP: LOW = reference to BASE.ODD or the constant 2, MID = range 4..6, HIGH = 10 */
  private static final String DMS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><DIM><CODE>"
      + "<BYCODE><BASE NUMBER=\"1\" DATATYPE=\"4\" SETTYPE=\"SET\"><ODD E1=\"0,1\" E2=\"0,3\"/></BASE>"
      + "<TOP NUMBER=\"2\" DATATYPE=\"4\" SETTYPE=\"SET\"><LOW E1=\"2,BASE.ODD\" E2=\"0,2\"/>"
      + "<MID E1=\"1,4,6\"/><HIGH E1=\"0,10\"/></TOP></BYCODE></CODE></DIM></ROOT>";

  @Test
  public void groupBySetLevel() throws Throwable {
    File f = File.createTempFile("level", ".dms");
    File saved = File.createTempFile("saved", ".dms");
    f.deleteOnExit();
    saved.deleteOnExit();
    FileOutputStream out = new FileOutputStream(f);
    out.write(DMS.getBytes("UTF-8"));
    out.close();
    // grouped with the dimension read back from a saved copy, so saving keeps every element
    new DimensionsManager(f.getPath()).save(saved.getPath());
    Dimensions dim = new DimensionsManager(saved.getPath()).getDimensions("CODE");

    XDataSet xds = new XDataSet(7, 2);
    xds.setEnv(new Env());
    xds.addCol("code");
    xds.addCol("amount");
    int[][] data = {{1, 10}, {2, 20}, {5, 30}, {6, 40}, {10, 50}, {3, 70}};
    for (int i = 0; i < data.length; i++) {
      XRow row = new XRow(xds, i + 1);
      row.setData(1, new Integer(data[i][0]));
      row.setData(2, new Integer(data[i][1]));
      xds.addXRow(row);
    }
    new BindDimensionAction("code", dim).run(xds);
    XDataSet g = new GroupAction(new String[] {"code,BYCODE.TOP"}, new String[] {"lvl"},
        new String[] {"sum(amount)", "avg(amount)", "min(amount, amount > 10)"},
        new String[] {"total", "mean", "least"}, "g").run(xds);

    StringBuffer sb = new StringBuffer();
    for (int i = 1; i <= g.getRowCount(); i++) {
      sb.append(g.getData(i, 1)).append(' ').append(g.getData(i, 2)).append(' ')
          .append(g.getData(i, 3)).append(' ').append(g.getData(i, 4)).append(';');
    }
    assertEquals("HIGH 50 50.0 50;LOW 100 33.333333333333336 20;MID 70 35.0 30;", sb.toString());
  }
}
