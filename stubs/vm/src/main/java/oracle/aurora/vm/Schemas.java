/*
 * Stand-in for the host database's schemas: the system property oracle.aurora.vm.schema.<NAME>
 * gives the class path of schema NAME (none: the application class path). A class loaded for a
 * schema is entered in the host's dictionary (sys.user$, sys.obj$, sys.x$joxmmd, sys.x$joxmag),
 * and the stand-in VM gives it that schema's owner number.
 */
package oracle.aurora.vm;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.aurora.zephyr.vm.VMStandIn;

final class Schemas {
  static final String CLASS_PATH_PREFIX = "oracle.aurora.vm.schema.";

  private static final Map<String, ClassLoader> loaders = new HashMap<>();

  private Schemas() {
  }

  static synchronized Class classFor(String name, String schema) throws ClassNotFoundException {
    String path = System.getProperty(CLASS_PATH_PREFIX + schema);
    ClassLoader loader = ClassLoader.getSystemClassLoader();
    if (path != null) {
      loader = loaders.get(schema);
      if (loader == null) {
        String[] parts = path.split(File.pathSeparator);
        URL[] urls = new URL[parts.length];
        try {
          for (int i = 0; i < parts.length; i++) {
            urls[i] = new File(parts[i]).toURI().toURL();
          }
        } catch (MalformedURLException e) {
          throw new ClassNotFoundException(name, e);
        }
        loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader());
        loaders.put(schema, loader);
      }
    }
    Class c = Class.forName(name, false, loader);
    try (Connection conn = new oracle.jdbc.driver.OracleDriver().defaultConnection()) {
      VMStandIn.setOwner(c, enter(conn, c, owner(conn, schema)));
    } catch (SQLException e) {
      throw new IllegalStateException("host dictionary", e);
    }
    return c;
  }

  /** The schema's owner number; a new schema gets the next free one. */
  private static int owner(Connection conn, String schema) throws SQLException {
    Integer n = number(conn, "select user# from sys.user$ where name = ?", schema);
    if (n == null) {
      n = number(conn, "select nvl(max(user#), 0) + 1 from sys.user$", null);
      update(conn, "insert into sys.user$ (user#, name) values (?, ?)", n, schema);
    }
    return n;
  }

  /** Enters the class and its methods in the dictionary once. */
  private static int enter(Connection conn, Class c, int owner) throws SQLException {
    String name = c.getName().replace('.', '/');
    if (number(conn, "select obj# from sys.obj$ where owner# = " + owner + " and name = ?", name) != null) {
      return owner;
    }
    int obn = number(conn, "select nvl(max(obj#), 0) + 1 from sys.obj$", null);
    update(conn, "insert into sys.obj$ (obj#, owner#, name, type#, status) values (?, ?, ?, 29, 1)", obn, owner, name);
    int mix = 0;
    for (Member m : members(c)) {
      Class ret = m instanceof Method ? ((Method) m).getReturnType() : void.class;
      Class[] params = m instanceof Method ? ((Method) m).getParameterTypes() : ((Constructor) m).getParameterTypes();
      String mname = m instanceof Method ? m.getName() : "<init>";
      update(conn, "insert into sys.x$joxmmd (obn, mix, mnm, mmt, rad, rbt, rln) values (?, ?, ?, ?, ?, ?, ?)",
          obn, mix, mname, m.getModifiers(), dims(ret), baseType(ret), baseName(ret));
      for (int i = 0; i < params.length; i++) {
        update(conn, "insert into sys.x$joxmag (obn, mix, aix, abt, aad, aln) values (?, ?, ?, ?, ?, ?)",
            obn, mix, i, baseType(params[i]), dims(params[i]), baseName(params[i]));
      }
      mix++;
    }
    conn.commit();
    return owner;
  }

  private static Member[] members(Class c) {
    Constructor[] ctors = c.getDeclaredConstructors();
    Method[] methods = c.getDeclaredMethods();
    Member[] all = new Member[ctors.length + methods.length];
    System.arraycopy(ctors, 0, all, 0, ctors.length);
    System.arraycopy(methods, 0, all, ctors.length, methods.length);
    return all;
  }

  private static int dims(Class t) {
    int d = 0;
    for (; t.isArray(); t = t.getComponentType()) {
      d++;
    }
    return d;
  }

  private static Class base(Class t) {
    while (t.isArray()) {
      t = t.getComponentType();
    }
    return t;
  }

  /** The host's type codes, as CompilerOptions reads them. */
  private static int baseType(Class t) {
    Class b = base(t);
    return b == int.class ? 10 : b == byte.class ? 8 : b == char.class ? 5 : b == long.class ? 11
        : b == float.class ? 6 : b == short.class ? 9 : b == double.class ? 7 : b == boolean.class ? 4
        : b == void.class ? 12 : 2;
  }

  private static String baseName(Class t) {
    Class b = base(t);
    return b.isPrimitive() ? null : b.getName().replace('.', '/');
  }

  private static Integer number(Connection conn, String sql, String bind) throws SQLException {
    try (PreparedStatement ps = conn.prepareStatement(sql)) {
      if (bind != null) {
        ps.setString(1, bind);
      }
      try (ResultSet rs = ps.executeQuery()) {
        return rs.next() ? rs.getInt(1) : null;
      }
    }
  }

  private static void update(Connection conn, String sql, Object... binds) throws SQLException {
    try (PreparedStatement ps = conn.prepareStatement(sql)) {
      for (int i = 0; i < binds.length; i++) {
        ps.setObject(i + 1, binds[i]);
      }
      ps.executeUpdate();
    }
  }
}
