/*
 * Supplies a JDBC connection that is opened on first use. The first getConnection registers the
 * driver, then either takes the driver's default connection when inServer reports the server VM,
 * or connects to the URL given at construction. The connection is cached and returned by later
 * calls.
 */
package oracle.aurora.compiler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleDriver;

public class CompilerConnection {
    private String url;
    private Connection connection;

    public CompilerConnection () {}

    public CompilerConnection (String url) {
        this.url = url;
    }

    /**
     * The answer depends only on the java.vendor system property.
     */
    public boolean inServer() {
        String vendor = System.getProperty("java.vendor");
        return vendor.indexOf("Oracle") >= 0;
    }

    public Connection getConnection() throws SQLException {
        if (connection == null) {
            OracleDriver driver = new OracleDriver();
            DriverManager.registerDriver(new OracleDriver());
            if (inServer()) {
                connection = driver.defaultConnection();
            } else {
                // In client mode a missing URL fails here with an SQLException before
                // DriverManager is asked.
                if (url==null) {
                  throw new SQLException("in CompilerConnection.getConnection: "
                                         + " we are running on client but no url was specified");
                }
                connection = DriverManager.getConnection(url);
            }
        }
        // Auto-commit is switched off on every call, whether the connection is new or cached, so
        // changes stay pending until commit().
        connection.setAutoCommit(false);
        return connection;
    }

    public void commit() throws SQLException {
      // Before a connection exists there is nothing to commit, so the call does nothing.
      if (connection!=null) connection.commit();
    }
}
