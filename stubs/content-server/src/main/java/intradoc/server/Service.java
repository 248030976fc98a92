/*
 * Stand-in for the content server's service: runs the action methods of its service definition
 * on the request's binder, after a check of the user's rights. Errors of an action come out as
 * ServiceException.
 */
package intradoc.server;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.Workspace;
import intradoc.provider.Provider;
import intradoc.provider.Providers;
import intradoc.shared.UserData;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Service implements ExecutionContext
{
  public DataBinder m_binder;
  public Workspace m_workspace;
  public UserData m_userData;
  protected String m_serviceName;
  protected String m_accessLevel;
  protected List<String> m_actions = new ArrayList<String>();
  protected Map<String, Object> m_cachedObjects = new HashMap<String, Object>();
  protected boolean m_isJava;
  protected boolean m_isHeaderOnly;

  void init(String name, String accessLevel, List<String> actions, DataBinder binder, Workspace ws)
  {
    m_serviceName = name;
    m_accessLevel = accessLevel;
    m_actions = actions;
    m_binder = binder;
    m_workspace = ws;
  }

  public void setUserData(UserData userData)
  {
    m_userData = userData;
  }

  /** Kept as given: the stand-in answers only in-process, in the binder. */
  public void setSendFlags(boolean isJava, boolean isHeaderOnly)
  {
    m_isJava = isJava;
    m_isHeaderOnly = isHeaderOnly;
  }

  /** A service made without a workspace takes the system database's. */
  public void initDelegatedObjects() throws DataException, ServiceException
  {
    if (m_workspace == null)
    {
      Provider p = Providers.getProvider("SystemDatabase");
      if (p == null)
        throw new ServiceException("no system database");
      m_workspace = (Workspace)p.getProvider();
    }
  }

  /** An "admin" service needs a user with the admin role. */
  public void globalSecurityCheck() throws ServiceException
  {
    if (m_userData == null)
      throw new ServiceException(-20, "no user for service " + m_serviceName);
    if ("admin".equals(m_accessLevel) && !m_userData.hasRole("admin"))
      throw new ServiceException(-20, "user " + m_userData.m_name + " may not run " + m_serviceName);
  }

  public void preActions() throws DataException, ServiceException
  {
    m_binder.putLocal("IdcService", m_serviceName);
  }

  public void doActions() throws DataException, ServiceException
  {
    for (String action : m_actions)
    {
      try
      {
        getClass().getMethod(action).invoke(this);
      }
      catch (InvocationTargetException e)
      {
        Throwable t = e.getCause();
        if (t instanceof ServiceException)
          throw (ServiceException)t;
        throw new ServiceException("service " + m_serviceName + " failed in " + action + ": " + t, t);
      }
      catch (ReflectiveOperationException e)
      {
        throw new ServiceException("service " + m_serviceName + " has no action " + action, e);
      }
    }
  }

  /** Marks a finished request: StatusCode 0. */
  public void postActions() throws DataException, ServiceException
  {
    m_binder.putLocal("StatusCode", "0");
  }

  /** The stand-in caches no subjects, so none needs telling. */
  public void updateSubjectInformation(boolean isFinal)
  {
  }

  /** The stand-in keeps no user topics, so none needs saving. */
  public void updateTopicInformation(DataBinder binder)
  {
  }

  public DataBinder getBinder()
  {
    return m_binder;
  }

  /** Deletes the temporary files the request registered. */
  public void cleanUp(boolean isError)
  {
    for (String path : m_binder.getTempFiles())
      new File(path).delete();
    m_binder.getTempFiles().clear();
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
