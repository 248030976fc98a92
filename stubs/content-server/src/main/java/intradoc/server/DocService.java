/*
 * Stand-in for the content server's document services. CHECKIN_NEW and CHECKIN_UNIVERSAL check a
 * file in: the binder names the type, group, title and the file (primaryFile, primaryFile:path;
 * alternateFile, alternateFile:path); the filters of event "beforeCheckinStore" run, then the
 * revision, its metadata and its files are stored (files under the vault directory). With
 * createPrimaryMetaFile=1 the primary file is the revision's metadata as a data file.
 * DELETE_DOC deletes the revision dID: the filters of "beforeDeleteFiles" see the files to
 * delete (cached object filesToDelete), those of "afterDeleteRevision" run once it is gone; both
 * find the revision in result set DOC_INFO.
 */
package intradoc.server;

import intradoc.common.ServiceException;
import intradoc.data.DataException;
import intradoc.data.DataResultSet;
import intradoc.filestore.BasicIdcFileDescriptor;
import intradoc.resource.ResourceUtils;
import intradoc.server.utils.FileRevisionSelectionUtils;
import intradoc.shared.MetaFieldUtils;
import intradoc.shared.PluginFilters;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DocService extends AdminService
{
  /**
   * This stub checks only that the type and the security group exist and never tests the user's
   * rights in that group, unlike the content server, where checking a document in needs write
   * access to its security group.
   */
  public void checkin() throws DataException, ServiceException
  {
    String type = required("dDocType");
    String group = required("dSecurityGroup");
    required("dDocTitle");
    if (!exists("SELECT dDocType FROM DocTypes WHERE dDocType = ?", type))
      throw new ServiceException("document type " + type + " does not exist");
    if (!exists("SELECT dGroupName FROM SecurityGroups WHERE dGroupName = ?", group))
      throw new ServiceException("security group " + group + " does not exist");
    List<Properties> defs = MetaFieldUtils.getDocMetaDefs();
    for (Properties def : defs)
      m_binder.setFieldType(def.getProperty("dName"), def.getProperty("dType").toLowerCase());

    PluginFilters.filter("beforeCheckinStore", m_workspace, m_binder, this);

    m_workspace.execute("UPDATE Counters SET dNextIndex = dNextIndex + 1 WHERE dCounterName = 'RevID'");
    int id = Integer.parseInt(m_workspace.query("SELECT dNextIndex FROM Counters WHERE dCounterName = 'RevID'")
        .getStringValue(0));
    String docName = m_binder.getLocal("dDocName");
    if (docName == null || docName.trim().isEmpty())
      docName = String.format("IDC%06d", id);
    m_binder.putLocal("dDocName", docName);
    m_binder.putLocal("dID", String.valueOf(id));

    File primary;
    if ("1".equals(m_binder.getLocal("createPrimaryMetaFile")))
    {
      primary = new File(DirectoryLocator.getTempDirectory(), docName.toLowerCase() + ".hda");
      try (Writer w = Files.newBufferedWriter(primary.toPath(), StandardCharsets.UTF_8))
      {
        ResourceUtils.writeDataBinder(m_binder, w);
      }
      catch (IOException e)
      {
        throw new ServiceException("cannot write the metadata file: " + e.getMessage(), e);
      }
      m_binder.addTempFile(primary.getPath());
      m_binder.putLocal("primaryFile", primary.getName());
    }
    else
      primary = uploaded("primaryFile", true);
    File alternate = uploaded("alternateFile", false);

    m_workspace.execute("INSERT INTO Revisions (dID, dDocName, dDocTitle, dDocType, dSecurityGroup, dDocAuthor,"
        + " dInDate) VALUES (?, ?, ?, ?, ?, ?, ?)", id, docName, m_binder.getLocal("dDocTitle"), type, group,
        m_userData.m_name, new Timestamp(System.currentTimeMillis()));
    List<Object> values = new ArrayList<Object>();
    StringBuilder cols = new StringBuilder("dID");
    StringBuilder marks = new StringBuilder("?");
    values.add(id);
    for (Properties def : defs)
    {
      cols.append(", ").append(def.getProperty("dName"));
      marks.append(", ?");
      values.add(toColumnValue(def.getProperty("dName"), def.getProperty("dType")));
    }
    m_workspace.execute("INSERT INTO DocMeta (" + cols + ") VALUES (" + marks + ")", values.toArray());
    store(id, "primaryFile", primary, m_binder.getLocal("primaryFile"));
    if (alternate != null)
      store(id, "alternateFile", alternate, m_binder.getLocal("alternateFile"));
  }

  private File uploaded(String key, boolean isRequired) throws ServiceException
  {
    String path = m_binder.getLocal(key + ":path");
    if (path == null || path.isEmpty())
      path = m_binder.getLocal(key);
    if (path == null || path.isEmpty())
    {
      if (isRequired)
        throw new ServiceException(key + " is missing");
      return null;
    }
    File f = new File(path);
    if (!f.isFile())
      throw new ServiceException(key + " " + path + " does not exist");
    return f;
  }

  private Object toColumnValue(String name, String type) throws ServiceException
  {
    String value = m_binder.getLocal(name);
    if (value == null || value.trim().isEmpty())
      return null;
    try
    {
      switch (type.toLowerCase())
      {
      case "int": return Long.valueOf(value.trim());
      case "decimal": return new BigDecimal(value.trim());
      case "date": return new Timestamp(m_binder.getLocaleDateFormat().parse(value.trim()).getTime());
      default: return value;
      }
    }
    catch (NumberFormatException | ParseException e)
    {
      throw new ServiceException("invalid " + type + " value " + value + " for " + name);
    }
  }

  private void store(int id, String rendition, File file, String name) throws DataException, ServiceException
  {
    File dir = new File(DirectoryLocator.getVaultDirectory() + id + File.separator + rendition);
    File target = new File(dir, new File(name == null ? file.getName() : name).getName());
    try
    {
      Files.createDirectories(dir.toPath());
      Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      throw new ServiceException("cannot store " + file + ": " + e.getMessage(), e);
    }
    m_workspace.execute("INSERT INTO Documents (dID, dRenditionId, dOriginalName, dFilePath) VALUES (?, ?, ?, ?)",
        id, rendition, target.getName(), target.getPath());
  }

  /**
   * This stub deletes the revision without testing the user's rights in its security group, unlike
   * the content server, where deleting a revision needs delete access to that group.
   */
  public void deleteDoc() throws DataException, ServiceException
  {
    String id = required("dID");
    FileRevisionSelectionUtils.loadAdditionalDocInfo("DOC_INFO", m_binder, this, m_workspace);
    DataResultSet info = (DataResultSet)m_binder.getResultSet("DOC_INFO");
    for (String key : new String[] { "dDocName", "dDocType", "dSecurityGroup" })
      m_binder.putLocal(key, info.getStringValueByName(key));

    Map<String, BasicIdcFileDescriptor> files = new LinkedHashMap<String, BasicIdcFileDescriptor>();
    DataResultSet docs = m_workspace.query("SELECT dRenditionId, dFilePath FROM Documents WHERE dID = ?",
        Integer.valueOf(id));
    for (boolean ok = docs.first(); ok; ok = docs.next())
    {
      Map<String, String> props = new HashMap<String, String>();
      props.put("RenditionId", docs.getStringValue(0));
      props.put("path", docs.getStringValue(1));
      props.put("dID", id);
      for (String key : new String[] { "dDocName", "dDocType", "dSecurityGroup" })
        props.put(key, m_binder.getLocal(key));
      files.put(docs.getStringValue(1), new BasicIdcFileDescriptor(props));
    }
    setCachedObject("filesToDelete", files);
    PluginFilters.filter("beforeDeleteFiles", m_workspace, m_binder, this);

    for (String path : files.keySet())
    {
      File f = new File(path);
      f.delete();
      f.getParentFile().delete();
    }
    new File(DirectoryLocator.getVaultDirectory() + id).delete();
    m_workspace.execute("DELETE FROM Documents WHERE dID = ?", Integer.valueOf(id));
    m_workspace.execute("DELETE FROM DocMeta WHERE dID = ?", Integer.valueOf(id));
    m_workspace.execute("DELETE FROM Revisions WHERE dID = ?", Integer.valueOf(id));
    PluginFilters.filter("afterDeleteRevision", m_workspace, m_binder, this);
  }
}
