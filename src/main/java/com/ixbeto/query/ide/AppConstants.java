/*
 * Shared string constants for the application: the base window title, the query and dimension file
 * extensions (without a leading dot), icon resource paths, and the path of a configuration file in
 * the user's home directory.
 */
package com.ixbeto.query.ide;

public class AppConstants {

  public static final String TITLE_BASE = "润乾查询";

  //file ext
  public static final String FILE_EXTNAME = "rqy";
  public static final String DIM_EXTNAME ="dms";
  /**
   * Each icon path is this prefix plus a file name, so M_ADD becomes this prefix followed by
   * "M_ADD.gif".
   */
  public static final String RES_P = "/com/ixbeto/query/ide/resources/";
  //icon
  public static final String APP_ICON = RES_P+"APP_ICON.gif";
  public static final String APP_LOGO = RES_P+"app_logo.jpg";

  public static final String M_ADD = RES_P+"M_ADD.gif";
  public static final String M_INSERT = RES_P+"M_INSERT.gif";
  public static final String M_MODIFY = RES_P+"M_MODIFY.gif";
  public static final String M_DELETE = RES_P+"M_DELETE.gif";
  public static final String M_NEW = RES_P+"M_NEW.gif";
  public static final String M_OPEN = RES_P+"M_OPEN.gif";
  public static final String M_PASTE = RES_P+"M_PASTE.gif";
  public static final String M_PREVIEW = RES_P+"M_PREVIEW.gif";
  public static final String M_SAVE = RES_P+"M_SAVE.gif";

  public static final String A_INSERTCOLUMN = RES_P+"A_INSERTCOLUMN.gif";
  public static final String A_DELETECOLUMN = RES_P+"A_DELETECOLUMN.gif";
  public static final String A_FILTER = RES_P+"A_FILTER.gif";
  public static final String A_SORT = RES_P+"A_SORT.gif";
  public static final String A_GROUP = RES_P+"A_GROUP.gif";
  public static final String A_UNION = RES_P+"A_UNION.gif";
  public static final String A_CHAJI = RES_P+"A_CHAJI.gif";
  public static final String A_JOIN = RES_P+"A_JOIN.gif";

  //user info
  public static String REPORT_CUSTOMER = "试用版";

  /**
   * Computed once when the class loads, from the user.home and file.separator system properties;
   * with a home of /home/u and separator "/", this gives "/home/u/" followed by the file name.
   */
  public static final String CONFIG_FILE = System.getProperty("user.home") + System.getProperty("file.separator") + "runqianreportconfig.xml";
  public static final String CONFIG_FILE_DATASOURCES = "IXBETO/DATASOURCES";

}
