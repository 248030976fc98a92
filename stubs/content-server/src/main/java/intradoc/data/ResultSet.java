/*
 * Stand-in for the content server's result set: named columns looked up without regard to case, a
 * cursor that starts on the first row.
 */
package intradoc.data;

public interface ResultSet
{
  boolean isRowPresent();

  boolean first();

  boolean next();

  String getStringValue(int index);

  String getStringValueByName(String name);

  int getNumFields();

  String getFieldName(int index);
}
