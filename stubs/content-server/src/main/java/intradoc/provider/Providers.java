/*
 * Stand-in for the content server's provider registry.
 */
package intradoc.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Providers
{
  private static final Map<String, Provider> s_providers = new ConcurrentHashMap<String, Provider>();

  public static Provider getProvider(String name)
  {
    return s_providers.get(name);
  }

  public static void addProvider(String name, Provider provider)
  {
    s_providers.put(name, provider);
  }
}
