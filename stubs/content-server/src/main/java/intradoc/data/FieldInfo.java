/*
 * Stand-in for the content server's column description: name, type and length of a table column.
 */
package intradoc.data;

public class FieldInfo
{
  public static final int INT = 3;
  public static final int DATE = 5;
  public static final int STRING = 6;

  public String m_name;
  public int m_type = STRING;
  public boolean m_isFixedLen;
  public int m_maxLen;
}
