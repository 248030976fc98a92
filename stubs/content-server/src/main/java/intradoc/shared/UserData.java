/*
 * Stand-in for the content server's user profile: the user's name and roles.
 */
package intradoc.shared;

import java.util.HashSet;
import java.util.Set;

public class UserData
{
  public String m_name;
  public Set<String> m_roles = new HashSet<String>();

  public UserData(String name)
  {
    m_name = name;
  }

  public boolean hasRole(String role)
  {
    return m_roles.contains(role);
  }
}
