/*
 * Stand-in for the content server's administration services, over the stand-in's tables:
 * document types (ADD_DOCTYPE, DELETE_DOCTYPE), security groups and roles (ADD_GROUP, EDIT_ROLE,
 * QUERY_GROUP, DELETE_GROUP), folders (FLD_CREATE_FOLDER, FLD_DELETE), metadata fields
 * (ADD_METADEF) and the search index (START_SEARCH_INDEX).
 */
package intradoc.server;

import intradoc.common.ServiceException;
import intradoc.data.DataException;
import intradoc.data.DataResultSet;
import intradoc.shared.MetaFieldUtils;

import java.util.UUID;

public class AdminService extends Service
{
  protected String required(String key) throws ServiceException
  {
    String value = m_binder.getLocal(key);
    if (value == null || value.trim().isEmpty())
      throw new ServiceException(key + " is missing");
    return value.trim();
  }

  protected boolean exists(String sql, Object... params) throws DataException
  {
    return m_workspace.query(sql, params).isRowPresent();
  }

  public void addDocType() throws DataException, ServiceException
  {
    String type = required("dDocType");
    if (exists("SELECT dDocType FROM DocTypes WHERE dDocType = ?", type))
      throw new ServiceException("document type " + type + " already exists");
    m_workspace.execute("INSERT INTO DocTypes (dDocType, dDescription, dGif) VALUES (?, ?, ?)", type,
        m_binder.getLocal("dDescription"), m_binder.getLocal("dGif"));
  }

  public void deleteDocType() throws DataException, ServiceException
  {
    String type = required("dDocType");
    if (exists("SELECT dID FROM Revisions WHERE dDocType = ?", type))
      throw new ServiceException("document type " + type + " is in use");
    if (m_workspace.execute("DELETE FROM DocTypes WHERE dDocType = ?", type) == 0)
      throw new ServiceException("document type " + type + " does not exist");
  }

  /** A new group gives the admin role all rights (15) in it. */
  public void addGroup() throws DataException, ServiceException
  {
    String group = required("dGroupName");
    if (exists("SELECT dGroupName FROM SecurityGroups WHERE dGroupName = ?", group))
      throw new ServiceException("security group " + group + " already exists");
    m_workspace.execute("INSERT INTO SecurityGroups (dGroupName, dDescription) VALUES (?, ?)", group,
        m_binder.getLocal("dDescription"));
    m_workspace.execute("INSERT INTO RoleDefinition (dRoleName, dGroupName, dPrivilege) VALUES ('admin', ?, 15)", group);
  }

  /** Sets the rights (dPrivilege) of a role in a group. */
  public void editRole() throws DataException, ServiceException
  {
    String role = required("dRoleName");
    String group = required("dGroupName");
    int privilege;
    try
    {
      privilege = Integer.parseInt(required("dPrivilege"));
    }
    catch (NumberFormatException e)
    {
      throw new ServiceException("invalid dPrivilege " + m_binder.getLocal("dPrivilege"));
    }
    if (!exists("SELECT dGroupName FROM SecurityGroups WHERE dGroupName = ?", group))
      throw new ServiceException("security group " + group + " does not exist");
    m_workspace.execute("MERGE INTO RoleDefinition (dRoleName, dGroupName, dPrivilege) KEY (dRoleName, dGroupName)"
        + " VALUES (?, ?, ?)", role, group, privilege);
  }

  public void queryGroup() throws DataException, ServiceException
  {
    String group = required("dGroupName");
    DataResultSet rs = m_workspace.query("SELECT * FROM SecurityGroups WHERE dGroupName = ?", group);
    if (!rs.isRowPresent())
      throw new ServiceException("security group " + group + " does not exist");
    m_binder.addResultSetDirect("SecurityGroups", rs);
    m_binder.addResultSetDirect("RoleDefinition",
        m_workspace.query("SELECT * FROM RoleDefinition WHERE dGroupName = ? ORDER BY dRoleName", group));
  }

  public void deleteGroup() throws DataException, ServiceException
  {
    String group = required("dGroupName");
    if (exists("SELECT dID FROM Revisions WHERE dSecurityGroup = ?", group))
      throw new ServiceException("security group " + group + " is in use");
    if (m_workspace.execute("DELETE FROM SecurityGroups WHERE dGroupName = ?", group) == 0)
      throw new ServiceException("security group " + group + " does not exist");
    m_workspace.execute("DELETE FROM RoleDefinition WHERE dGroupName = ?", group);
  }

  /** Makes folder fFolderName under fParentGUID (FLD_ROOT for the top); answers its fFolderGUID. */
  public void createFolder() throws DataException, ServiceException
  {
    String parent = required("fParentGUID");
    String name = required("fFolderName");
    if (!parent.equals("FLD_ROOT") && !exists("SELECT fFolderGUID FROM Folders WHERE fFolderGUID = ?", parent))
      throw new ServiceException("folder " + parent + " does not exist");
    if (exists("SELECT fFolderGUID FROM Folders WHERE fParentGUID = ? AND fFolderName = ?", parent, name))
      throw new ServiceException("folder " + name + " already exists");
    String guid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    String type = m_binder.getLocal("fFolderType");
    m_workspace.execute("INSERT INTO Folders (fFolderGUID, fParentGUID, fFolderName, fFolderType, fOwner)"
        + " VALUES (?, ?, ?, ?, ?)", guid, parent, name, type == null ? "owner" : type, m_userData.m_name);
    m_binder.putLocal("fFolderGUID", guid);
  }

  /** Deletes the folders item1, item2, ... ("path:/A/B" or a folder GUID), with their subfolders. */
  public void deleteItems() throws DataException, ServiceException
  {
    for (int i = 1; m_binder.getLocal("item" + i) != null; i++)
    {
      String item = m_binder.getLocal("item" + i);
      String guid = item;
      if (item.startsWith("path:"))
      {
        guid = "FLD_ROOT";
        for (String part : item.substring(5).split("/"))
        {
          if (part.isEmpty())
            continue;
          DataResultSet rs = m_workspace.query(
              "SELECT fFolderGUID FROM Folders WHERE fParentGUID = ? AND fFolderName = ?", guid, part);
          if (!rs.isRowPresent())
            throw new ServiceException("folder " + item + " does not exist");
          guid = rs.getStringValue(0);
        }
      }
      if (guid.equals("FLD_ROOT") || !exists("SELECT fFolderGUID FROM Folders WHERE fFolderGUID = ?", guid))
        throw new ServiceException("folder " + item + " cannot be deleted");
      deleteFolderTree(guid);
    }
  }

  private void deleteFolderTree(String guid) throws DataException
  {
    DataResultSet children = m_workspace.query("SELECT fFolderGUID FROM Folders WHERE fParentGUID = ?", guid);
    for (boolean ok = children.first(); ok; ok = children.next())
      deleteFolderTree(children.getStringValue(0));
    m_workspace.execute("DELETE FROM Folders WHERE fFolderGUID = ?", guid);
  }

  /**
   * The stand-in keeps no full-text index: a rebuild (IsRebuild) reports the count of revisions it
   * covers in IndexedRevisions.
   */
  public void startSearchIndex() throws DataException, ServiceException
  {
    if (Boolean.parseBoolean(m_binder.getLocal("IsRebuild")))
      m_binder.putLocal("IndexedRevisions", m_workspace.query("SELECT COUNT(*) FROM Revisions").getStringValue(0));
  }

  /** Adds the metadata field that the binder defines (dName, dCaption, dType, ...). */
  public void addMetaDef() throws DataException, ServiceException
  {
    if (MetaFieldUtils.hasDocMetaDef(required("dName")))
      throw new ServiceException("metadata field " + m_binder.getLocal("dName") + " already exists");
    m_binder.putLocal("isNewMetaDataField", "1");
    MetaFieldUtils.updateMetaDataFromBinder(m_workspace, m_binder, this);
  }
}
