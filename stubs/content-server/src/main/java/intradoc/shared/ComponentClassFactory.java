/*
 * Stand-in for the content server's class factory: makes an instance of a named class with its
 * no-argument constructor.
 */
package intradoc.shared;

import intradoc.common.ServiceException;

public class ComponentClassFactory
{
  public static Object createClassInstance(String name, String className, String errMsg) throws ServiceException
  {
    try
    {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException | LinkageError e)
    {
      throw new ServiceException(errMsg + " (" + name + ": " + e + ")", e);
    }
  }
}
