/*
 * Stand-in for the content server's in-memory result set: column names and rows of strings.
 */
package intradoc.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataResultSet implements ResultSet
{
  protected List<String> m_fields = new ArrayList<String>();
  protected List<String[]> m_rows = new ArrayList<String[]>();
  protected int m_currentRow = 0;

  public DataResultSet()
  {
  }

  public DataResultSet(String[] fields)
  {
    m_fields.addAll(Arrays.asList(fields));
  }

  /** Takes the columns and every row of rs, from its first row on. */
  public void copy(ResultSet rs)
  {
    m_fields.clear();
    m_rows.clear();
    m_currentRow = 0;
    for (int i = 0; i < rs.getNumFields(); i++)
      m_fields.add(rs.getFieldName(i));
    for (boolean ok = rs.first(); ok; ok = rs.next())
    {
      String[] row = new String[m_fields.size()];
      for (int i = 0; i < row.length; i++)
        row[i] = rs.getStringValue(i);
      m_rows.add(row);
    }
    rs.first();
  }

  public void addRow(String[] row)
  {
    m_rows.add(row);
  }

  public int getNumRows()
  {
    return m_rows.size();
  }

  public boolean isRowPresent()
  {
    return m_currentRow < m_rows.size();
  }

  public boolean first()
  {
    m_currentRow = 0;
    return isRowPresent();
  }

  public boolean next()
  {
    if (isRowPresent())
      m_currentRow++;
    return isRowPresent();
  }

  public String getStringValue(int index)
  {
    if (!isRowPresent())
      return null;
    return m_rows.get(m_currentRow)[index];
  }

  public String getStringValueByName(String name)
  {
    int index = getFieldIndex(name);
    return index < 0 ? null : getStringValue(index);
  }

  public int getFieldIndex(String name)
  {
    for (int i = 0; i < m_fields.size(); i++)
      if (m_fields.get(i).equalsIgnoreCase(name))
        return i;
    return -1;
  }

  public int getNumFields()
  {
    return m_fields.size();
  }

  public String getFieldName(int index)
  {
    return m_fields.get(index);
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(m_fields);
    for (String[] row : m_rows)
      sb.append('\n').append(Arrays.toString(row));
    return sb.toString();
  }
}
