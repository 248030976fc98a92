/* Stand-in for the host JVM's cached locale data (oracle.aurora.vm.CachedLocales): what an
   environment hands out for a locale, or for the default one. */
package oracle.aurora.vm;

public abstract class CachedLocales {
  protected CachedLocales() {
  }
}
