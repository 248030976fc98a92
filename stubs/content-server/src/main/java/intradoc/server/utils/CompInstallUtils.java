/*
 * Stand-in for the content server's component install utilities: database index of a column.
 */
package intradoc.server.utils;

import intradoc.data.DataException;
import intradoc.data.Workspace;

public class CompInstallUtils
{
  public static void addIndex(Workspace ws, String table, String column) throws DataException
  {
    ws.executeSQL("CREATE INDEX IF NOT EXISTS " + table + "_" + column + " ON " + table + " (" + column + ")");
  }
}
