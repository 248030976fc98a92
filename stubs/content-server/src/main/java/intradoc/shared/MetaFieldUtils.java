/*
 * Stand-in for the content server's metadata field utilities. Keeps the metadata definitions
 * (table DocMetaDefinition) in memory and the columns of the DocMeta table in step with them.
 * Field types and their columns: Text VARCHAR(30), BigText VARCHAR(200), Memo VARCHAR(2000),
 * Int BIGINT, Decimal DECIMAL(38,10), Date TIMESTAMP.
 */
package intradoc.shared;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.DataResultSet;
import intradoc.data.Workspace;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MetaFieldUtils
{
  static final String[] DEF_COLUMNS = { "dCaption", "dType", "dIsRequired", "dIsEnabled", "dIsSearchable",
      "dIsOptionList", "dDefaultValue", "dOptionListKey", "dOptionListType", "dComponentName" };

  /** Definitions by lower-case field name, in dOrder. */
  private static final Map<String, Properties> s_defs = new LinkedHashMap<String, Properties>();

  /** Reads every definition from the database. */
  public static synchronized void load(Workspace ws) throws DataException
  {
    s_defs.clear();
    DataResultSet rs = ws.query("SELECT * FROM DocMetaDefinition ORDER BY dOrder");
    for (boolean ok = rs.first(); ok; ok = rs.next())
    {
      Properties def = new Properties();
      for (int i = 0; i < rs.getNumFields(); i++)
        for (String col : columnsWithName())
          if (col.equalsIgnoreCase(rs.getFieldName(i)))
            def.put(col, rs.getStringValue(i));
      s_defs.put(def.getProperty("dName").toLowerCase(), def);
    }
  }

  private static List<String> columnsWithName()
  {
    List<String> cols = new ArrayList<String>();
    cols.add("dName");
    cols.add("dOrder");
    for (String c : DEF_COLUMNS)
      cols.add(c);
    return cols;
  }

  public static synchronized boolean hasDocMetaDef(String name)
  {
    return s_defs.containsKey(name.toLowerCase());
  }

  /** The definitions in dOrder: each holds dName, dType and the other definition columns. */
  public static synchronized List<Properties> getDocMetaDefs()
  {
    return new ArrayList<Properties>(s_defs.values());
  }

  public static String sqlType(String type) throws ServiceException
  {
    switch (type == null ? "" : type.toLowerCase())
    {
    case "text": return "VARCHAR(30)";
    case "bigtext": return "VARCHAR(200)";
    case "memo": return "VARCHAR(2000)";
    case "int": return "BIGINT";
    case "decimal": return "DECIMAL(38,10)";
    case "date": return "TIMESTAMP";
    default: throw new ServiceException("unknown metadata field type " + type);
    }
  }

  /**
   * Adds a field (its definition and its DocMeta column) when isNew, else updates its definition.
   */
  public static void updateMetaDataFromProps(Workspace ws, ExecutionContext cxt, Properties props, String name,
      boolean isNew) throws DataException, ServiceException
  {
    if (!name.matches("[A-Za-z][A-Za-z0-9_]*"))
      throw new ServiceException("invalid metadata field name " + name);
    String type = props.getProperty("dType", "Text");
    String columnType = sqlType(type);
    String order = props.getProperty("dOrder", "").trim();
    if (order.isEmpty())
      order = ws.query("SELECT COALESCE(MAX(dOrder), 0) + 1 AS dOrder FROM DocMetaDefinition").getStringValue(0);
    Object[] values = new Object[DEF_COLUMNS.length + 2];
    for (int i = 0; i < DEF_COLUMNS.length; i++)
      values[i] = props.getProperty(DEF_COLUMNS[i], "");
    values[1] = type;
    try
    {
      values[DEF_COLUMNS.length] = Integer.valueOf(order);
    }
    catch (NumberFormatException e)
    {
      throw new ServiceException("invalid dOrder " + order + " for " + name);
    }
    values[DEF_COLUMNS.length + 1] = name;
    synchronized (MetaFieldUtils.class)
    {
      if (isNew)
      {
        if (hasDocMetaDef(name))
          throw new ServiceException("metadata field " + name + " already exists");
        ws.execute("INSERT INTO DocMetaDefinition (" + String.join(", ", DEF_COLUMNS)
            + ", dOrder, dName) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values);
        ws.execute("ALTER TABLE DocMeta ADD COLUMN " + name + " " + columnType);
      }
      else
      {
        if (!hasDocMetaDef(name))
          throw new ServiceException("metadata field " + name + " does not exist");
        ws.execute("UPDATE DocMetaDefinition SET " + String.join(" = ?, ", DEF_COLUMNS)
            + " = ?, dOrder = ? WHERE dName = ?", values);
      }
      load(ws);
    }
  }

  /** The same, with the definition in the binder's local data (dName; isNewMetaDataField 1 or 0). */
  public static void updateMetaDataFromBinder(Workspace ws, DataBinder binder, ExecutionContext cxt)
      throws DataException, ServiceException
  {
    String name = binder.getLocal("dName");
    if (name == null)
      throw new ServiceException("dName is missing");
    String isNew = binder.getLocal("isNewMetaDataField");
    updateMetaDataFromProps(ws, cxt, binder.getLocalData(), name,
        isNew == null ? !hasDocMetaDef(name) : "1".equals(isNew));
  }

  /** Removes a field: its definition and its DocMeta column. */
  public static synchronized void deleteMetaData(Workspace ws, ExecutionContext cxt, String name)
      throws DataException, ServiceException
  {
    if (!hasDocMetaDef(name))
      throw new ServiceException("metadata field " + name + " does not exist");
    ws.execute("DELETE FROM DocMetaDefinition WHERE dName = ?", name);
    ws.execute("ALTER TABLE DocMeta DROP COLUMN " + name);
    load(ws);
  }
}
