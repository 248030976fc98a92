/*
 * Stand-in for the content server's user store: profiles from the Users and UserRoles tables.
 */
package intradoc.server;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataException;
import intradoc.data.DataResultSet;
import intradoc.data.Workspace;
import intradoc.provider.Providers;
import intradoc.shared.UserData;

public class UserStorage
{
  public static UserData retrieveUserDatabaseProfileDataFull(String name, Workspace ws, Object resources,
      ExecutionContext cxt, boolean loadRoles, boolean loadAttributes) throws DataException, ServiceException
  {
    if (ws == null)
      ws = (Workspace)Providers.getProvider("SystemDatabase").getProvider();
    DataResultSet user = ws.query("SELECT dName FROM Users WHERE dName = ?", name);
    if (!user.isRowPresent())
      throw new ServiceException("user " + name + " does not exist");
    UserData data = new UserData(user.getStringValue(0));
    if (loadRoles)
    {
      DataResultSet roles = ws.query("SELECT dRoleName FROM UserRoles WHERE dUserName = ?", name);
      for (boolean ok = roles.first(); ok; ok = roles.next())
        data.m_roles.add(roles.getStringValue(0));
    }
    return data;
  }
}
