/*
 * Stand-in for the content server's resource utilities: reads and writes the server's data file
 * format (.hda). A file holds "@Properties LocalData" blocks of key=value lines and
 * "@ResultSet NAME" blocks: the count of fields, one field name a line (anything after a space
 * is ignored), then the values, one a line, row after row; each block ends with "@end".
 */
package intradoc.resource;

import intradoc.common.ServiceException;
import intradoc.data.DataBinder;
import intradoc.data.DataResultSet;
import intradoc.data.ResultSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class ResourceUtils
{
  public static DataBinder readDataBinderFromPath(String path) throws ServiceException
  {
    try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8))
    {
      return readDataBinder(r, path);
    }
    catch (IOException e)
    {
      throw new ServiceException("cannot read " + path + ": " + e.getMessage(), e);
    }
  }

  public static DataBinder readDataBinder(InputStream in, String name) throws ServiceException
  {
    try
    {
      return readDataBinder(new InputStreamReader(in, StandardCharsets.UTF_8), name);
    }
    catch (IOException e)
    {
      throw new ServiceException("cannot read " + name + ": " + e.getMessage(), e);
    }
  }

  private static DataBinder readDataBinder(Reader reader, String name) throws IOException, ServiceException
  {
    BufferedReader in = new BufferedReader(reader);
    DataBinder binder = new DataBinder();
    String line;
    while ((line = in.readLine()) != null)
    {
      String trimmed = line.trim();
      if (trimmed.startsWith("@Properties"))
      {
        while (!(line = need(in, name)).trim().equals("@end"))
        {
          int eq = line.indexOf('=');
          if (eq > 0)
            binder.putLocal(line.substring(0, eq).trim(), line.substring(eq + 1));
        }
      }
      else if (trimmed.startsWith("@ResultSet "))
      {
        String rsName = trimmed.substring("@ResultSet ".length()).trim();
        int count;
        try
        {
          count = Integer.parseInt(need(in, name).trim());
        }
        catch (NumberFormatException e)
        {
          throw new ServiceException(name + ": result set " + rsName + " lacks its field count");
        }
        String[] fields = new String[count];
        for (int i = 0; i < count; i++)
          fields[i] = need(in, name).trim().split(" ")[0];
        DataResultSet rs = new DataResultSet(fields);
        List<String> values = new ArrayList<String>();
        while (!(line = need(in, name)).trim().equals("@end"))
        {
          values.add(line);
          if (values.size() == count)
          {
            rs.addRow(values.toArray(new String[0]));
            values.clear();
          }
        }
        if (!values.isEmpty())
          throw new ServiceException(name + ": result set " + rsName + " ends inside a row");
        binder.addResultSetDirect(rsName, rs);
      }
    }
    return binder;
  }

  private static String need(BufferedReader in, String name) throws IOException, ServiceException
  {
    String line = in.readLine();
    if (line == null)
      throw new ServiceException(name + ": data ends before @end");
    return line;
  }

  /** Writes the local data and result sets of a binder in the same format. */
  public static void writeDataBinder(DataBinder binder, Writer out) throws IOException
  {
    out.write("<?hda version=\"stand-in\" jcharset=UTF8 encoding=utf-8?>\n@Properties LocalData\n");
    for (Map.Entry<Object, Object> e : binder.getLocalData().entrySet())
      out.write(e.getKey() + "=" + String.valueOf(e.getValue()).replace('\n', ' ') + "\n");
    out.write("@end\n");
    for (Enumeration<String> names = binder.getResultSetList(); names.hasMoreElements();)
    {
      String rsName = names.nextElement();
      ResultSet rs = binder.getResultSet(rsName);
      out.write("@ResultSet " + rsName + "\n" + rs.getNumFields() + "\n");
      for (int i = 0; i < rs.getNumFields(); i++)
        out.write(rs.getFieldName(i) + "\n");
      for (boolean ok = rs.first(); ok; ok = rs.next())
        for (int i = 0; i < rs.getNumFields(); i++)
          out.write(rs.getStringValue(i) + "\n");
      rs.first();
      out.write("@end\n");
    }
  }
}
