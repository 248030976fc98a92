/*
 * Stand-in for the content server's start-up loader: the context the start-up filters run in,
 * holding the workspace the server loads with.
 */
package intradoc.server;

import intradoc.common.ExecutionContext;
import intradoc.data.Workspace;
import intradoc.provider.Provider;
import intradoc.provider.Providers;

import java.util.HashMap;
import java.util.Map;

public class IdcExtendedLoader implements ExecutionContext
{
  protected Map<String, Object> m_cachedObjects = new HashMap<String, Object>();

  public Workspace getLoaderWorkspace()
  {
    Provider p = Providers.getProvider("SystemDatabase");
    return p == null ? null : (Workspace)p.getProvider();
  }

  public Object getCachedObject(String name)
  {
    return m_cachedObjects.get(name);
  }

  public void setCachedObject(String name, Object obj)
  {
    m_cachedObjects.put(name, obj);
  }
}
