/* Stand-in for the host database's JDBC driver (see oracle.jdbc.driver.OracleDriver). */
package oracle.jdbc;

public class OracleDriver extends oracle.jdbc.driver.OracleDriver {
}
