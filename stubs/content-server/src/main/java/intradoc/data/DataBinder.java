/*
 * Stand-in for the content server's data binder: the local data of a request, its named result
 * sets, field types, temporary files, and an environment that falls back to the server's.
 */
package intradoc.data;

import intradoc.common.IdcDateFormat;
import intradoc.server.ContentServer;
import intradoc.server.DirectoryLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DataBinder
{
  public static final String LOCALE_DATE_PATTERN = "M/d/yy h:mm a";

  private static long s_fileCounter = System.currentTimeMillis();

  public Properties m_environment = new Properties(ContentServer.s_environment);
  protected Properties m_localData = new Properties();
  protected Map<String, ResultSet> m_resultSets = new LinkedHashMap<String, ResultSet>();
  protected Map<String, String> m_fieldTypes = new HashMap<String, String>();
  protected List<String> m_tempFiles = new ArrayList<String>();

  /** A null value removes the key. */
  public void putLocal(String key, String value)
  {
    if (value == null)
      m_localData.remove(key);
    else
      m_localData.put(key, value);
  }

  public String getLocal(String key)
  {
    return m_localData.getProperty(key);
  }

  public Properties getLocalData()
  {
    return m_localData;
  }

  public void putLocalDate(String key, Date date)
  {
    putLocal(key, date == null ? null : getLocaleDateFormat().format(date));
  }

  public IdcDateFormat getLocaleDateFormat()
  {
    return new IdcDateFormat(LOCALE_DATE_PATTERN);
  }

  public String getEnvironmentValue(String key)
  {
    return m_environment.getProperty(key);
  }

  public String getFieldType(String name)
  {
    return m_fieldTypes.get(name);
  }

  public void setFieldType(String name, String type)
  {
    m_fieldTypes.put(name, type);
  }

  public ResultSet getResultSet(String name)
  {
    return m_resultSets.get(name);
  }

  public void addResultSetDirect(String name, ResultSet rs)
  {
    m_resultSets.put(name, rs);
  }

  public void clearResultSets()
  {
    m_resultSets.clear();
  }

  /** The names of the result sets held. */
  public Enumeration<String> getResultSetList()
  {
    return Collections.enumeration(new ArrayList<String>(m_resultSets.keySet()));
  }

  public void addTempFile(String path)
  {
    m_tempFiles.add(path);
  }

  public List<String> getTempFiles()
  {
    return m_tempFiles;
  }

  public static synchronized long getNextFileCounter()
  {
    return ++s_fileCounter;
  }

  /** The server's temporary directory, ending in a separator. */
  public static String getTemporaryDirectory()
  {
    return DirectoryLocator.getTempDirectory();
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("LocalData ").append(m_localData);
    for (Map.Entry<String, ResultSet> e : m_resultSets.entrySet())
      sb.append("\nResultSet ").append(e.getKey()).append(' ').append(e.getValue());
    return sb.toString();
  }
}
