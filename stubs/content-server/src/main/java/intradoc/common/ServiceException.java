/*
 * Stand-in for the content server's service error: a message and a numeric error code.
 */
package intradoc.common;

public class ServiceException extends Exception
{
  public int m_errorCode = -1;

  public ServiceException(String msg)
  {
    super(msg);
  }

  public ServiceException(int errorCode, String msg)
  {
    super(msg);
    m_errorCode = errorCode;
  }

  public ServiceException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
