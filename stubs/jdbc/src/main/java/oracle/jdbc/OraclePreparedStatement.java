/* Stand-in for the host driver's prepared statement type. */
package oracle.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface OraclePreparedStatement extends PreparedStatement {
  /** Binds a string to a CLOB parameter. */
  void setStringForClob(int index, String value) throws SQLException;
}
