/*
 * Stand-in for the host database's JDBC driver. "jdbc:default:connection:" (the session's own
 * connection) and the thin URL "jdbc:oracle:thin:..." both open the H2 database that the system
 * property oracle.stub.db names (default: a file under target/), in H2's Oracle mode, with the
 * host's dictionary tables that the project's SQL uses (host-dictionary.sql). Oracle's numbered
 * binds (:1) are passed to H2 as ?1; executeQuery also runs a statement that is no query. Statements and result sets come back as the driver's own types.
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
    Connection c = org.h2.Driver.load().connect(databaseUrl(), new Properties());
    try (java.io.Reader script = new java.io.InputStreamReader(
        OracleDriver.class.getResourceAsStream("host-dictionary.sql"), java.nio.charset.StandardCharsets.UTF_8)) {
      org.h2.tools.RunScript.execute(c, script);
    } catch (java.io.IOException e) {
      throw new SQLException(e);
    }
    return wrap(c);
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

  /** Rewrites the numbered binds :1, :2 ... outside quoted text as H2's ?1, ?2 ... */
  static String numberedBinds(String sql) {
    StringBuilder sb = new StringBuilder(sql.length());
    boolean quoted = false;
    for (int i = 0; i < sql.length(); i++) {
      char c = sql.charAt(i);
      if (c == '\'') {
        quoted = !quoted;
      } else if (c == ':' && !quoted && i + 1 < sql.length() && Character.isDigit(sql.charAt(i + 1))) {
        c = '?';
      }
      sb.append(c);
    }
    return sb.toString();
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
    if (m.getName().equals("prepareStatement") && args != null && args[0] instanceof String) {
      args[0] = numberedBinds((String) args[0]);
    }
    Object r;
    try {
      r = m.invoke(target, args);
    } catch (InvocationTargetException e) {
      if (m.getName().equals("executeQuery") && args == null && e.getCause() instanceof SQLException
          && ((SQLException) e.getCause()).getErrorCode() == org.h2.api.ErrorCode.METHOD_ONLY_ALLOWED_FOR_QUERY) {
        // As the host's driver does: a statement that is no query runs and gives no rows.
        ((PreparedStatement) target).execute();
        r = new org.h2.tools.SimpleResultSet();
      } else {
        throw e.getCause();
      }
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
