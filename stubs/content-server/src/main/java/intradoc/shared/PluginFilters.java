/*
 * Stand-in for the content server's filter registry: the filters components register, by event,
 * run in load order. Each run puts the event's name under "filterParameter" in the context.
 */
package intradoc.shared;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.Workspace;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginFilters
{
  private static final Map<String, List<String[]>> s_filters = new HashMap<String, List<String[]>>();

  public static synchronized void clear()
  {
    s_filters.clear();
  }

  public static synchronized void register(String event, String className, int loadOrder)
  {
    List<String[]> list = s_filters.computeIfAbsent(event, k -> new ArrayList<String[]>());
    list.add(new String[] { className, String.valueOf(loadOrder) });
    list.sort(Comparator.comparingInt(f -> Integer.parseInt(f[1])));
  }

  /** Runs the filters of an event; a filter answering other than 0 ends the run with its answer. */
  public static int filter(String event, Workspace ws, DataBinder binder, ExecutionContext cxt)
      throws DataException, ServiceException
  {
    List<String[]> list;
    synchronized (PluginFilters.class)
    {
      list = new ArrayList<String[]>(s_filters.getOrDefault(event, new ArrayList<String[]>()));
    }
    for (String[] f : list)
    {
      FilterImplementor filter = (FilterImplementor)ComponentClassFactory.createClassInstance(f[0], f[0],
          "cannot construct filter " + f[0]);
      cxt.setCachedObject("filterParameter", event);
      int ret = filter.doFilter(ws, binder, cxt);
      if (ret != 0)
        return ret;
    }
    return 0;
  }
}
