/*
 * Stand-in for the content server's filter interface: code a component hooks onto a server event.
 */
package intradoc.shared;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.Workspace;

public interface FilterImplementor
{
  int doFilter(Workspace ws, DataBinder binder, ExecutionContext cxt) throws DataException, ServiceException;
}
