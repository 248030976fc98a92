/*
 * Stand-in for the host database's JDBC driver. "jdbc:default:connection:" (the session's own
 * connection) and the thin URL "jdbc:oracle:thin:..." both open the H2 database that the system
 * property oracle.stub.db names (default: a file under target/), in H2's Oracle mode.
 * Statements and result sets come back as the driver's own types.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.internal.OracleResultSet;

public class OracleDriver implements java.sql.Driver {
  public static final String DB_PROPERTY = "oracle.stub.db";

  static {
    try {
      DriverManager.registerDriver(new OracleDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public static String databaseUrl() {
    return System.getProperty(DB_PROPERTY, "jdbc:h2:file:./target/hostdb;MODE=Oracle");
  }

  /** The session's own connection. */
  public Connection defaultConnection() throws SQLException {
    return wrap(org.h2.Driver.load().connect(databaseUrl(), new Properties()));
  }

  public Connection connect(String url, Properties info) throws SQLException {
    return acceptsURL(url) ? defaultConnection() : null;
  }

  public boolean acceptsURL(String url) {
    return url != null && (url.startsWith("jdbc:default:connection") || url.startsWith("jdbc:oracle:"));
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }

  static Connection wrap(Connection c) {
    return proxy(Connection.class, c);
  }

  @SuppressWarnings("unchecked")
  static <T> T proxy(Class<T> type, Object target) {
    InvocationHandler h = (p, m, args) -> invoke(target, m, args);
    return (T) Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] {type}, h);
  }

  static Object invoke(Object target, Method m, Object[] args) throws Throwable {
    if (m.getName().equals("setStringForClob")) {
      ((PreparedStatement) target).setString((Integer) args[0], (String) args[1]);
      return null;
    }
    Object r;
    try {
      r = m.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
    if (r instanceof PreparedStatement && m.getReturnType() == PreparedStatement.class) {
      return proxy(OraclePreparedStatement.class, r);
    }
    if (r instanceof ResultSet && m.getReturnType() == ResultSet.class) {
      return proxy(OracleResultSet.class, r);
    }
    return r;
  }
}
