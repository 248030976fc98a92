/*
 * Stand-in for the content server's directory locator. Every directory lies under the server's
 * home, which the system property idc.home names (default: ./idc): data/ (app data), temp/,
 * vault/ (stored files), config/ (config.cfg).
 */
package intradoc.server;

import java.io.File;

public class DirectoryLocator
{
  public static String getIdcHome()
  {
    return new File(System.getProperty("idc.home", "idc")).getAbsolutePath() + File.separator;
  }

  public static String getAppDataDirectory()
  {
    return getIdcHome() + "data" + File.separator;
  }

  public static String getTempDirectory()
  {
    return getIdcHome() + "temp" + File.separator;
  }

  public static String getVaultDirectory()
  {
    return getIdcHome() + "vault" + File.separator;
  }

  public static String getConfigDirectory()
  {
    return getIdcHome() + "config" + File.separator;
  }
}
