/*
 * Stand-in for the content server's file-store descriptor: the properties of one stored file of a
 * revision (RenditionId, dID, dDocName, dDocType, dSecurityGroup, path).
 */
package intradoc.filestore;

import java.util.HashMap;
import java.util.Map;

public class BasicIdcFileDescriptor
{
  protected Map<String, String> m_properties = new HashMap<String, String>();

  public BasicIdcFileDescriptor(Map<String, String> properties)
  {
    m_properties.putAll(properties);
  }

  public String getProperty(String key)
  {
    return m_properties.get(key);
  }

  public String toString()
  {
    return m_properties.toString();
  }
}
