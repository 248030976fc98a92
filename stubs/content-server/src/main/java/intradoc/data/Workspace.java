/*
 * Stand-in for the content server's database workspace, over a JDBC connection to H2.
 * Fixed-length text columns are made VARCHAR, so values read back carry no padding.
 */
package intradoc.data;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class Workspace
{
  protected Connection m_connection;

  public Workspace(Connection connection)
  {
    m_connection = connection;
  }

  public void createTable(String table, FieldInfo[] fields, String[] primaryKey) throws DataException
  {
    StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
    for (FieldInfo fi : fields)
    {
      sql.append(fi.m_name).append(' ');
      if (fi.m_type == FieldInfo.INT)
        sql.append("INTEGER");
      else if (fi.m_type == FieldInfo.DATE)
        sql.append("TIMESTAMP");
      else
        sql.append("VARCHAR(").append(fi.m_maxLen > 0 ? fi.m_maxLen : 255).append(')');
      sql.append(", ");
    }
    sql.append("PRIMARY KEY (").append(String.join(", ", primaryKey)).append("))");
    executeSQL(sql.toString());
  }

  /** The columns of a table in their order; empty when the table does not exist. */
  public FieldInfo[] getColumnList(String table) throws DataException
  {
    List<FieldInfo> list = new ArrayList<FieldInfo>();
    try
    {
      DatabaseMetaData md = m_connection.getMetaData();
      try (java.sql.ResultSet rs = md.getColumns(null, null, table.toUpperCase(), null))
      {
        while (rs.next())
        {
          FieldInfo fi = new FieldInfo();
          fi.m_name = rs.getString("COLUMN_NAME");
          int type = rs.getInt("DATA_TYPE");
          fi.m_type = (type == Types.INTEGER || type == Types.BIGINT) ? FieldInfo.INT
              : (type == Types.TIMESTAMP ? FieldInfo.DATE : FieldInfo.STRING);
          fi.m_maxLen = rs.getInt("COLUMN_SIZE");
          list.add(fi);
        }
      }
    }
    catch (SQLException e)
    {
      throw new DataException("cannot list the columns of " + table + ": " + e.getMessage(), e);
    }
    return list.toArray(new FieldInfo[0]);
  }

  public void deleteTable(String table) throws DataException
  {
    executeSQL("DROP TABLE " + table);
  }

  public long executeSQL(String sql) throws DataException
  {
    return execute(sql);
  }

  public ResultSet createResultSetSQL(String sql) throws DataException
  {
    return query(sql);
  }

  /** Runs an update with its values as parameters; answers the count of rows changed. */
  public long execute(String sql, Object... params) throws DataException
  {
    try (PreparedStatement ps = prepare(sql, params))
    {
      return ps.executeUpdate();
    }
    catch (SQLException e)
    {
      throw new DataException(e.getMessage() + " (" + sql + ")", e);
    }
  }

  /** Runs a query with its values as parameters; answers its rows, the cursor on the first. */
  public DataResultSet query(String sql, Object... params) throws DataException
  {
    try (PreparedStatement ps = prepare(sql, params); java.sql.ResultSet rs = ps.executeQuery())
    {
      ResultSetMetaData md = rs.getMetaData();
      String[] fields = new String[md.getColumnCount()];
      for (int i = 0; i < fields.length; i++)
        fields[i] = md.getColumnLabel(i + 1);
      DataResultSet drs = new DataResultSet(fields);
      while (rs.next())
      {
        String[] row = new String[fields.length];
        for (int i = 0; i < fields.length; i++)
        {
          String value = rs.getString(i + 1);
          row[i] = value == null ? "" : value;
        }
        drs.addRow(row);
      }
      return drs;
    }
    catch (SQLException e)
    {
      throw new DataException(e.getMessage() + " (" + sql + ")", e);
    }
  }

  private PreparedStatement prepare(String sql, Object[] params) throws SQLException
  {
    PreparedStatement ps = m_connection.prepareStatement(sql);
    for (int i = 0; i < params.length; i++)
      ps.setObject(i + 1, params[i]);
    return ps;
  }
}
