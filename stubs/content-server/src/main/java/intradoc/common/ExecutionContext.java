/*
 * Stand-in for the content server's execution context: the objects a service or loader hands
 * to the filters it runs, looked up by name.
 */
package intradoc.common;

public interface ExecutionContext
{
  Object getCachedObject(String name);

  void setCachedObject(String name, Object obj);
}
