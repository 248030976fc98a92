/*
 * Stand-in for the content server's locale date format: the pattern dates are written and read
 * with in a binder's local data.
 */
package intradoc.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IdcDateFormat
{
  protected String m_pattern;

  public IdcDateFormat(String pattern)
  {
    m_pattern = pattern;
  }

  public String getPattern()
  {
    return m_pattern;
  }

  public String format(Date date)
  {
    return new SimpleDateFormat(m_pattern, Locale.US).format(date);
  }

  public Date parse(String text) throws ParseException
  {
    return new SimpleDateFormat(m_pattern, Locale.US).parse(text);
  }
}
