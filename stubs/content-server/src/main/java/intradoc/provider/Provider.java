/*
 * Stand-in for the content server's provider: a named holder of a server resource such as the
 * system database workspace.
 */
package intradoc.provider;

public class Provider
{
  protected Object m_provider;

  public Provider(Object provider)
  {
    m_provider = provider;
  }

  public Object getProvider()
  {
    return m_provider;
  }
}
