/*
 * Stand-in for the content server's data error (database, result sets, data files).
 */
package intradoc.data;

public class DataException extends Exception
{
  public DataException(String msg)
  {
    super(msg);
  }

  public DataException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
