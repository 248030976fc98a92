/* Stand-in for the host driver's result set type. */
package oracle.jdbc.internal;

import java.sql.ResultSet;

public interface OracleResultSet extends ResultSet {
}
