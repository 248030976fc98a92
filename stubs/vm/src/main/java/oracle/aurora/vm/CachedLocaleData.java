/* Stand-in for the host JVM's cached locale data of one locale (oracle.aurora.vm.CachedLocaleData),
   optionally under a subfolder of the locale data. */
package oracle.aurora.vm;

import java.util.Locale;

public class CachedLocaleData extends CachedLocales {
  private final String subdir;
  private final String localeName;

  /** The data of the default locale. */
  public CachedLocaleData() {
    this(null, Locale.getDefault().toString());
  }

  public CachedLocaleData(String localeName) {
    this(null, localeName);
  }

  public CachedLocaleData(String subdir, String localeName) {
    this.subdir = subdir;
    this.localeName = localeName;
  }
}
