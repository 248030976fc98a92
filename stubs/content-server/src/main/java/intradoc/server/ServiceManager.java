/*
 * Stand-in for the content server's service manager: the services known by name (the host's own
 * and those of the components), each a class and a list of action methods.
 */
package intradoc.server;

import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.ResultSet;
import intradoc.data.Workspace;
import intradoc.shared.ComponentClassFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager
{
  private static final Map<String, String[]> s_services = new ConcurrentHashMap<String, String[]>();

  public static void clear()
  {
    s_services.clear();
  }

  /** Takes the rows of a service table: Name, Class, AccessLevel, Actions (comma separated). */
  public static void registerServices(ResultSet rs)
  {
    for (boolean ok = rs.first(); ok; ok = rs.next())
      s_services.put(rs.getStringValueByName("Name").trim(), new String[] { rs.getStringValueByName("Class").trim(),
          rs.getStringValueByName("AccessLevel").trim(), rs.getStringValueByName("Actions").trim() });
  }

  public static Service getInitializedService(String name, DataBinder binder, Workspace ws)
      throws DataException, ServiceException
  {
    String[] def = s_services.get(name);
    if (def == null)
      throw new ServiceException("service " + name + " is not defined");
    Service service = (Service)ComponentClassFactory.createClassInstance(name, def[0],
        "cannot construct the class of service " + name);
    List<String> actions = new ArrayList<String>();
    for (String a : def[2].split(","))
      if (a.trim().length() > 0)
        actions.add(a.trim());
    service.init(name, def[1], actions, binder, ws);
    return service;
  }
}
