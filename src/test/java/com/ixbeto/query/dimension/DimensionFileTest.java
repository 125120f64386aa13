/*
 * Tests dimension files: XML with an optional DSO connection entry and a DIM tree of dimensions,
 * divide methods, levels, element sets and elements. One test builds a dimension in code, saves
 * and reloads it, and compares structure and DSO. The others run a two-step action, a Bind of
 * AREA_ID to the dimension and then a Group by one level, through ActionStack. The helpers create
 * temp files, build and run the steps, and turn a model or an XML subtree into comparable text.
 */
package com.ixbeto.query.dimension;

import static org.junit.Assert.assertEquals;

import com.ixbeto.base.module.DataSourceListModel;
import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.Segment;
import com.ixbeto.base.tool.XMLFile;
import com.ixbeto.query.action.ActionStack;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.dataset.XRow;
import com.ixbeto.query.exp.Env;
import com.ixbeto.query.ide.QueryBrowser;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Types;

import org.junit.Test;

public class DimensionFileTest {

  /**
   * The urlpath names the same in-memory database that the bind test opens, so a level's SQL reads
   * that test's table.
   */
  private static final String DSO = "<DATASOURCES><DSO drivername=\"org.h2.Driver\" "
      + "urlpath=\"jdbc:h2:mem:dimfile\" userid=\"sa\" password=\"\"/></DATASOURCES>";

  /** 用各类构造的维存盘、读回：结构相同，文件的DSO保留 */
  @Test
  public void savedFileReadsBackTheSame() throws Throwable {
    // The source file holds only the DSO and an empty DIM; after two saves its DSO subtree must be
    // unchanged.
    String src = file("<ROOT>" + DSO + "<DIM/></ROOT>");
    DimensionsManager dm = new DimensionsManager(src);
    Dimensions dim = new Dimensions("Area"); // kept as written in the file
    dm.add(dim);
    DivideMethod div = new DivideMethod("byArea", dim);
    dim.add(div);
    Hierarchy region = new Hierarchy("region", div);
    div.add(region);
    region.setSetType(Hierarchy.TYPE_SET);
    region.setDataType(Types.INTEGER);
    ElementSet north = new ElementSet("north", region);
    region.add(north);
    north.add(element("a", 1, "1,2", north));
    ElementSet east = new ElementSet("east", region);
    region.add(east);
    east.add(element("a", 0, "3", east));
    east.add(element("b", 2, "REGION.NORTH", east));
    Hierarchy city = new Hierarchy("city", div);
    div.add(city);
    city.setSetType(Hierarchy.TYPE_SQL);
    // The backslash escapes the '=' inside the where value.
    city.setSql("tbl=AREAS;value=AREA_ID;disp=AREA_NAME;where=1\\=1");

    String saved = file("");
    dm.save(saved);
    DimensionsManager back = new DimensionsManager(saved);
    // The describe texts are equal only if every name, level property, set and element came back
    // the same.
    assertEquals(describe(dm), describe(back));
    String again = file("");
    back.save(again);
    assertEquals(dump(new XMLFile(src), "DATASOURCES"), dump(new XMLFile(again), "DATASOURCES"));
  }

  /** 绑定步骤读入维文件（小写名称和层类型，带DSO），再按SET层、SQL层分组 */
  @Test(timeout = 60000)
  public void bindThenGroupBySetAndSqlLevels() throws Throwable {
    // Keeping this connection open keeps the in-memory database alive while the dimension file's
    // DSO connects to it.
    Connection con = DriverManager.getConnection("jdbc:h2:mem:dimfile", "sa", "");
    con.createStatement().execute("create table AREAS(AREA_ID int, AREA_NAME varchar(20));"
        + "insert into AREAS values (1, 'Beijing'), (2, 'Tianjin'), (3, 'Shanghai'), (4, 'Hangzhou')");
    // Names and the SETTYPE value are lower case here, and DATATYPE -5 is JDBC's BIGINT against an
    // int column.
    String dms = file("<ROOT>" + DSO + "<DIM><area><byArea>"
        + "<region NUMBER=\"1\" DATATYPE=\"-5\" SETTYPE=\"SET\"><north a=\"1,1,2\"/>"
        + "<east a=\"0,3\" b=\"2,region.hz\"/><hz a=\"0,4\"/></region>"
        + "<city NUMBER=\"2\" DATATYPE=\"4\" SETTYPE=\"sql\" "
        + "SQL=\"tbl=AREAS;value=AREA_ID;disp=AREA_NAME;where=AREA_ID &lt; 3\"/></byArea></area></DIM></ROOT>");
    // Region sums: NORTH holds 1 and 2, giving 100+50+5=155; EAST holds 3 and, through region.hz,
    // 4, giving 10+20=30. The row with no AREA_ID keeps its 7 under null.
    try {
      // long constants match the int column; the null key falls in no set
      assertEquals("null=7,EAST=30,NORTH=155", group(dms, "region"));
      // the level's where leaves 3 and 4 to their own values
      assertEquals("null=7,3=10,4=20,Beijing=105,Tianjin=50", group(dms, "city"));
    } finally {
      // Closing the last connection also drops the in-memory database.
      con.close();
    }
  }

  /** 没有DSO的维文件（如编辑器新建的）按当前数据源（example的H2库）查SQL层 */
  @Test(timeout = 60000)
  public void fileWithoutDsoUsesTheActiveDataSource() throws Throwable {
    // The model is created and discarded. The file names no DSO, so the SQL level is read through
    // whatever data source this setup leaves current.
    new DataSourceListModel();
    String dms = file("<ROOT><DIM><area><byArea><city NUMBER=\"1\" DATATYPE=\"4\" SETTYPE=\"SQL\" "
        + "SQL=\"tbl=AREAS;value=AREA_ID;disp=AREA_NAME\"/></byArea></area></DIM></ROOT>");
    // The per-key sums match the bind test, 1→105, 2→50, 3→10, 4→20, but here every key gets a
    // name from that database.
    assertEquals("null=7,上海=10,北京=105,天津=50,杭州=20", group(dms, "city"));
  }

  /** 文档的步骤0把AREA_ID绑定到维，步骤1按层次分组，如QueryBrowser.runAction那样执行 */
  private String group(String dms, String level) throws Exception {
    Segment bind = new Segment();
    bind.put("name", "Bind");
    bind.put("ColName", "AREA_ID");
    bind.put("DimFile", dms);
    bind.put("DimName", "area");
    Segment grp = new Segment();
    grp.put("name", "Group");
    grp.put("GroupByExp", new Section(new String[] {"AREA_ID,byArea." + level}).toString());
    grp.put("GroupBy", "G");
    grp.put("CollectExp", "sum(AMOUNT)");
    grp.put("Collect", "S");
    grp.put("DSName", "result");
    Segment steps = new Segment();
    steps.put("0", bind.toString());
    steps.put("1", grp.toString());
    QueryBrowser qb = new QueryBrowser("", true, true, true, true);
    qb.set(QueryBrowser.TYPE_ACTION, steps.toString());

    XDataSet xds = new XDataSet(5, 2);
    xds.setEnv(new Env());
    xds.addCol("AREA_ID");
    xds.addCol("AMOUNT");
    int[][] data = {{1, 100}, {2, 50}, {3, 10}, {4, 20}, {1, 5}};
    for (int i = 0; i < data.length; i++) {
      XRow row = new XRow(xds, i + 1);
      row.setData(1, new Integer(data[i][0]));
      row.setData(2, new Integer(data[i][1]));
      xds.addXRow(row);
    }
    // Column 1 is never set on this row, so its AREA_ID is null; only its amount 7 is given.
    XRow nullKey = new XRow(xds, 6);
    nullKey.setData(2, new Integer(7));
    xds.addXRow(nullKey);
    ActionStack as = new ActionStack();
    as.setXDataSet(xds);
    // The steps are pushed in reverse order, the group step first and then the bind step.
    as.push(qb.getAction(1, null));
    as.push(qb.getAction(0, null));
    XDataSet r = as.run();
    StringBuffer sb = new StringBuffer();
    for (int i = 1; i <= r.getRowCount(); i++) {
      // In the result, column 1 is the group key and column 2 the summed amount.
      sb.append(i > 1 ? "," : "").append(r.getData(i, 1)).append('=').append(r.getData(i, 2));
    }
    return sb.toString();
  }

  private static Element element(String name, int type, String value, ElementSet set) {
    Element e = new Element(name, value, set);
    e.setDefineType(type);
    return e;
  }

  /** 按名称逐层查找列出全部内容，查不到的名称在此出错 */
  private static String describe(DimensionsManager dm) {
    StringBuffer sb = new StringBuffer();
    String[] d = dm.getDimNames();
    for (int i = 0; i < d.length; i++) {
      Dimensions dim = dm.getDimensions(d[i]);
      String[] m = dim.listDivideMethodsName();
      for (int j = 0; j < m.length; j++) {
        DivideMethod div = dim.getDivideMethod(m[j]);
        String[] h = div.listHierarchysName();
        for (int k = 0; k < h.length; k++) {
          Hierarchy hie = div.getHierarchy(h[k]);
          sb.append(d[i]).append('/').append(m[j]).append('/').append(h[k]).append(' ')
              .append(hie.getHierarchyNumber()).append(hie.getDataType()).append(hie.getSetType())
              .append(' ').append(hie.getSql()).append('\n');
          String[] s = hie.countElementSets() == 0 ? new String[0] : hie.listElementSetsName();
          for (int l = 0; l < s.length; l++) {
            ElementSet set = hie.getElementSet(s[l]);
            String[] e = set.listElementsName();
            for (int n = 0; n < e.length; n++) {
              Element el = set.getElement(e[n]);
              sb.append(s[l]).append('/').append(e[n]).append(' ').append(el.getDefineType())
                  .append(',').append(el.getValue()).append('\n');
            }
          }
        }
      }
    }
    return sb.toString();
  }

  /**
   * Prints the attributes of the element at path, then recurses into each child, so equal text
   * means an equal subtree.
   */
  private static String dump(XMLFile x, String path) {
    StringBuffer sb = new StringBuffer(path);
    Section a = x.listAttribute(path);
    for (int i = 0; i < a.size(); i++) {
      sb.append(' ').append(a.get(i)).append('=').append(x.getAttribute(path + "/" + a.get(i)));
    }
    Section c = x.listElement(path);
    for (int i = 0; i < c.size(); i++) {
      sb.append('\n').append(dump(x, path + "/" + c.get(i)));
    }
    return sb.toString();
  }

  /**
   * Writes the text as UTF-8 to a new temp file, deleted when the JVM exits. Empty text gives an
   * empty file to use as a save target.
   */
  private static String file(String text) throws Exception {
    File f = File.createTempFile("dim", ".dms");
    f.deleteOnExit();
    FileOutputStream out = new FileOutputStream(f);
    out.write(text.getBytes("UTF-8"));
    out.close();
    return f.getPath();
  }
}
