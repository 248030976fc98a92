/*
 * Stand-in for the content server itself: its start-up and its request entry.
 *
 * Start: opens the system database (system property idc.db, default an H2 file under the home,
 * see DirectoryLocator), makes the server's tables and the user sysadmin (role admin) if they are
 * missing, registers the host's services, then loads each component that idc.components names
 * (comma separated) from the class path: NAME/NAME.hda lists its resources (ResourceDefinition:
 * type service, environment or data; filename; tables) and its filters (Filters: type = event,
 * location = class, parameter, loadOrder). Environment files give the server's environment,
 * which config/config.cfg under the home overrides; data files are copied into the app data
 * directory when missing. Last, the filters of event "extraAfterServicesLoadInit" run.
 *
 * Commands (after the start):
 *   (none)                        start only
 *   service NAME [key=value ...]  runs a service as sysadmin (or -Didc.user) and prints the binder
 *   checkin FILE [key=value ...]  checks FILE in (CHECKIN_NEW unless IdcService is given)
 *   delete DID                    deletes revision DID (DELETE_DOC)
 *   uninstall COMPONENT           runs the filters of event COMPONENTComponentUninstallFilter
 */
package intradoc.server;

import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataException;
import intradoc.data.ResultSet;
import intradoc.data.Workspace;
import intradoc.provider.Provider;
import intradoc.provider.Providers;
import intradoc.resource.ResourceUtils;
import intradoc.shared.MetaFieldUtils;
import intradoc.shared.PluginFilters;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeMap;

public class ContentServer
{
  /** The server's environment, which every binder's environment falls back to. */
  public static final Properties s_environment = new Properties();

  private static final String[] TABLES = {
      "Users (dName VARCHAR(50) PRIMARY KEY, dFullName VARCHAR(200))",
      "UserRoles (dUserName VARCHAR(50), dRoleName VARCHAR(30), PRIMARY KEY (dUserName, dRoleName))",
      "SecurityGroups (dGroupName VARCHAR(30) PRIMARY KEY, dDescription VARCHAR(200))",
      "RoleDefinition (dRoleName VARCHAR(30), dGroupName VARCHAR(30), dPrivilege INTEGER,"
          + " PRIMARY KEY (dRoleName, dGroupName))",
      "DocTypes (dDocType VARCHAR(30) PRIMARY KEY, dDescription VARCHAR(200), dGif VARCHAR(100))",
      "Folders (fFolderGUID VARCHAR(40) PRIMARY KEY, fParentGUID VARCHAR(40), fFolderName VARCHAR(255),"
          + " fFolderType VARCHAR(30), fOwner VARCHAR(50))",
      "DocMetaDefinition (dName VARCHAR(50) PRIMARY KEY, dCaption VARCHAR(200), dType VARCHAR(30),"
          + " dIsRequired VARCHAR(1), dIsEnabled VARCHAR(1), dIsSearchable VARCHAR(1), dIsOptionList VARCHAR(1),"
          + " dDefaultValue VARCHAR(200), dOptionListKey VARCHAR(100), dOptionListType VARCHAR(30),"
          + " dOrder INTEGER, dComponentName VARCHAR(100))",
      "DocMeta (dID INTEGER PRIMARY KEY)",
      "Revisions (dID INTEGER PRIMARY KEY, dDocName VARCHAR(100), dDocTitle VARCHAR(255), dDocType VARCHAR(30),"
          + " dSecurityGroup VARCHAR(30), dDocAuthor VARCHAR(50), dInDate TIMESTAMP)",
      "Documents (dID INTEGER, dRenditionId VARCHAR(30), dOriginalName VARCHAR(255), dFilePath VARCHAR(1000),"
          + " PRIMARY KEY (dID, dRenditionId))",
      "Counters (dCounterName VARCHAR(30) PRIMARY KEY, dNextIndex INTEGER)" };

  public static synchronized Workspace start() throws DataException, ServiceException
  {
    for (String dir : new String[] { DirectoryLocator.getAppDataDirectory(), DirectoryLocator.getTempDirectory(),
        DirectoryLocator.getVaultDirectory(), DirectoryLocator.getConfigDirectory() })
      new File(dir).mkdirs();
    s_environment.clear();
    ServiceManager.clear();
    PluginFilters.clear();

    String url = System.getProperty("idc.db",
        "jdbc:h2:file:" + DirectoryLocator.getIdcHome() + "db" + File.separator + "idc");
    Workspace ws;
    try
    {
      ws = new Workspace(DriverManager.getConnection(url));
    }
    catch (SQLException e)
    {
      throw new DataException("cannot open " + url + ": " + e.getMessage(), e);
    }
    Providers.addProvider("SystemDatabase", new Provider(ws));
    for (String table : TABLES)
      ws.execute("CREATE TABLE IF NOT EXISTS " + table);
    seed(ws, "Users", "dName = ?", "sysadmin", "'System Administrator'");
    seed(ws, "UserRoles", "dUserName = ? AND dRoleName = 'admin'", "sysadmin", "'admin'");
    seed(ws, "UserRoles", "dUserName = ? AND dRoleName = 'sysmanager'", "sysadmin", "'sysmanager'");
    seed(ws, "SecurityGroups", "dGroupName = ?", "Public", "'Public content'");
    seed(ws, "RoleDefinition", "dRoleName = ? AND dGroupName = 'Public'", "admin", "'Public', 15");
    seed(ws, "RoleDefinition", "dRoleName = ? AND dGroupName = 'Public'", "guest", "'Public', 1");
    seed(ws, "DocTypes", "dDocType = ?", "Document", "'Document', 'document.gif'");
    seed(ws, "Counters", "dCounterName = ?", "RevID", "0");
    if (seed(ws, "DocMetaDefinition", "dName = ?", "xComments",
        "'Comments', 'Memo', '0', '1', '1', '0', '', '', '', 1, ''"))
      ws.execute("ALTER TABLE DocMeta ADD COLUMN xComments VARCHAR(2000)");
    MetaFieldUtils.load(ws);

    ServiceManager.registerServices(ResourceUtils.readDataBinder(resource("intradoc/server/std_services.hda"),
        "std_services.hda").getResultSet("StandardServices"));
    for (String component : System.getProperty("idc.components", "").split(","))
      if (!component.trim().isEmpty())
        loadComponent(component.trim());
    File config = new File(DirectoryLocator.getConfigDirectory(), "config.cfg");
    if (config.isFile())
      try (InputStream in = new FileInputStream(config))
      {
        s_environment.load(in);
      }
      catch (IOException e)
      {
        throw new ServiceException("cannot read " + config + ": " + e.getMessage(), e);
      }

    PluginFilters.filter("extraAfterServicesLoadInit", ws, new DataBinder(), new IdcExtendedLoader());
    return ws;
  }

  /** Inserts a row (key first, then the given SQL constants) unless the condition finds one. */
  private static boolean seed(Workspace ws, String table, String where, String key, String rest) throws DataException
  {
    if (ws.query("SELECT * FROM " + table + " WHERE " + where, key).isRowPresent())
      return false;
    ws.execute("INSERT INTO " + table + " VALUES (?, " + rest + ")", key);
    return true;
  }

  private static InputStream resource(String name) throws ServiceException
  {
    InputStream in = ContentServer.class.getClassLoader().getResourceAsStream(name);
    if (in == null)
      throw new ServiceException("resource " + name + " is not on the class path");
    return in;
  }

  private static void loadComponent(String name) throws ServiceException
  {
    DataBinder def = ResourceUtils.readDataBinder(resource(name + "/" + name + ".hda"), name + ".hda");
    ResultSet res = def.getResultSet("ResourceDefinition");
    for (boolean ok = res != null && res.first(); ok; ok = res.next())
    {
      String type = res.getStringValueByName("type").trim();
      String file = res.getStringValueByName("filename").trim();
      if (type.equals("service"))
      {
        DataBinder services = ResourceUtils.readDataBinder(resource(file), file);
        for (String table : res.getStringValueByName("tables").split(","))
          ServiceManager.registerServices(services.getResultSet(table.trim()));
      }
      else if (type.equals("environment"))
      {
        try (InputStream in = resource(file))
        {
          s_environment.load(in);
        }
        catch (IOException e)
        {
          throw new ServiceException("cannot read " + file + ": " + e.getMessage(), e);
        }
      }
      else if (type.equals("data"))
      {
        File target = new File(DirectoryLocator.getAppDataDirectory() + file);
        if (!target.exists())
          try (InputStream in = resource(file))
          {
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath());
          }
          catch (IOException e)
          {
            throw new ServiceException("cannot copy " + file + ": " + e.getMessage(), e);
          }
      }
    }
    ResultSet filters = def.getResultSet("Filters");
    for (boolean ok = filters != null && filters.first(); ok; ok = filters.next())
      PluginFilters.register(filters.getStringValueByName("type").trim(),
          filters.getStringValueByName("location").trim(),
          Integer.parseInt(filters.getStringValueByName("loadOrder").trim()));
  }

  /** Runs a service the way the server runs a request, as the given user. */
  public static DataBinder executeService(DataBinder binder, String user) throws DataException, ServiceException
  {
    Workspace ws = (Workspace)Providers.getProvider("SystemDatabase").getProvider();
    Service service = ServiceManager.getInitializedService(binder.getLocal("IdcService"), binder, ws);
    service.setUserData(UserStorage.retrieveUserDatabaseProfileDataFull(user, ws, null, service, true, true));
    try
    {
      service.initDelegatedObjects();
      service.globalSecurityCheck();
      service.preActions();
      service.doActions();
      service.postActions();
    }
    finally
    {
      service.cleanUp(false);
    }
    return service.getBinder();
  }

  /** Starts the server, then runs one command (see the top of this file); answers its binder. */
  public static DataBinder run(String... args) throws DataException, ServiceException
  {
    start();
    DataBinder binder = new DataBinder();
    if (args.length == 0 || args[0].equals("start"))
      return binder;
    String command = args[0];
    if (command.equals("uninstall"))
    {
      PluginFilters.filter(args[1] + "ComponentUninstallFilter", null, binder, new IdcExtendedLoader());
      return binder;
    }
    int first = 2;
    if (command.equals("service"))
      binder.putLocal("IdcService", args[1]);
    else if (command.equals("checkin"))
    {
      File file = new File(args[1]);
      binder.putLocal("IdcService", "CHECKIN_NEW");
      binder.putLocal("primaryFile", file.getName());
      binder.putLocal("primaryFile:path", file.getAbsolutePath());
    }
    else if (command.equals("delete"))
    {
      binder.putLocal("IdcService", "DELETE_DOC");
      binder.putLocal("dID", args[1]);
    }
    else
      throw new ServiceException("unknown command " + command);
    for (int i = first; i < args.length; i++)
    {
      int eq = args[i].indexOf('=');
      if (eq <= 0)
        throw new ServiceException("argument " + args[i] + " is not key=value");
      binder.putLocal(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    return executeService(binder, System.getProperty("idc.user", "sysadmin"));
  }

  public static void main(String[] args) throws Exception
  {
    DataBinder binder = run(args);
    for (java.util.Map.Entry<Object, Object> e : new TreeMap<Object, Object>(binder.getLocalData()).entrySet())
      System.out.println(e.getKey() + "=" + e.getValue());
    for (Enumeration<String> names = binder.getResultSetList(); names.hasMoreElements();)
    {
      String name = names.nextElement();
      System.out.println("@ResultSet " + name);
      System.out.println(binder.getResultSet(name));
    }
  }
}
