/*
 * Stand-in for the content server's revision selection utilities: loads the revision that the
 * binder's dID names, with its metadata, as a result set.
 */
package intradoc.server.utils;

import intradoc.common.ExecutionContext;
import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.DataResultSet;
import intradoc.data.Workspace;

public class FileRevisionSelectionUtils
{
  public static void loadAdditionalDocInfo(String rsName, DataBinder binder, ExecutionContext cxt, Workspace ws)
      throws DataException, ServiceException
  {
    String id = binder.getLocal("dID");
    if (id == null)
      throw new ServiceException("dID is missing");
    DataResultSet rs;
    try
    {
      rs = ws.query("SELECT r.*, m.* FROM Revisions r JOIN DocMeta m ON m.dID = r.dID WHERE r.dID = ?",
          Integer.valueOf(id.trim()));
    }
    catch (NumberFormatException e)
    {
      throw new ServiceException("invalid dID " + id);
    }
    if (!rs.isRowPresent())
      throw new ServiceException("revision " + id + " does not exist");
    binder.addResultSetDirect(rsName, rs);
  }
}
