/*
 * Stand-in for the host database's schemas: the system property oracle.aurora.vm.schema.<NAME>
 * gives the class path of schema NAME (none: the application class path). The classes of a
 * schema's class path, and any class loaded for a schema, are entered in the host's dictionary
 * (sys.user$, sys.obj$, sys.x$joxmmd, sys.x$joxmag), and the stand-in VM gives them that schema's
 * owner number.
 */
package oracle.aurora.vm;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import oracle.aurora.zephyr.vm.VMStandIn;

final class Schemas {
  static final String CLASS_PATH_PREFIX = "oracle.aurora.vm.schema.";

  private static final Map<String, ClassLoader> loaders = new HashMap<>();
  private static final Set<String> entered = new HashSet<>();

  private Schemas() {
  }

  static synchronized Class classFor(String name, String schema) throws ClassNotFoundException {
    Class c = Class.forName(name, false, loader(schema));
    try (Connection conn = new oracle.jdbc.driver.OracleDriver().defaultConnection()) {
      int owner = ownerNumber(conn, schema);
      VMStandIn.setOwner(c, owner);
      enter(conn, c, owner);
    } catch (SQLException e) {
      throw new IllegalStateException("host dictionary", e);
    }
    return c;
  }

  /** The schema's owner number. */
  static synchronized int ownerNumber(String schema) {
    try (Connection conn = new oracle.jdbc.driver.OracleDriver().defaultConnection()) {
      return ownerNumber(conn, schema);
    } catch (SQLException e) {
      throw new IllegalStateException("host dictionary", e);
    }
  }

  /** The schema's owner number; the first time, the classes of its class path enter the dictionary. */
  private static int ownerNumber(Connection conn, String schema) throws SQLException {
    int owner = owner(conn, schema);
    String path = System.getProperty(CLASS_PATH_PREFIX + schema);
    if (path != null && entered.add(schema)) {
      for (String part : path.split(File.pathSeparator)) {
        for (String name : classNames(new File(part))) {
          Class c;
          try {
            c = Class.forName(name, false, loader(schema));
          } catch (ClassNotFoundException | LinkageError e) {
            continue;
          }
          VMStandIn.setOwner(c, owner);
          enter(conn, c, owner);
        }
      }
    }
    return owner;
  }

  private static ClassLoader loader(String schema) throws ClassNotFoundException {
    String path = System.getProperty(CLASS_PATH_PREFIX + schema);
    if (path == null) {
      return ClassLoader.getSystemClassLoader();
    }
    ClassLoader loader = loaders.get(schema);
    if (loader == null) {
      String[] parts = path.split(File.pathSeparator);
      URL[] urls = new URL[parts.length];
      try {
        for (int i = 0; i < parts.length; i++) {
          urls[i] = new File(parts[i]).toURI().toURL();
        }
      } catch (MalformedURLException e) {
        throw new ClassNotFoundException(path, e);
      }
      loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader());
      loaders.put(schema, loader);
    }
    return loader;
  }

  /** The classes in a class-path folder or jar. */
  private static List<String> classNames(File entry) {
    List<String> names = new ArrayList<>();
    if (entry.isDirectory()) {
      try (Stream<Path> files = Files.walk(entry.toPath())) {
        files.map(p -> entry.toPath().relativize(p).toString().replace(File.separatorChar, '/'))
            .filter(n -> n.endsWith(".class")).forEach(names::add);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    } else if (entry.isFile()) {
      try (JarFile jar = new JarFile(entry)) {
        jar.stream().map(JarEntry::getName).filter(n -> n.endsWith(".class")).forEach(names::add);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    names.replaceAll(n -> n.substring(0, n.length() - 6).replace('/', '.'));
    return names;
  }

  /** The schema's owner number; a new schema gets the next free one. */
  private static int owner(Connection conn, String schema) throws SQLException {
    Integer n = number(conn, "select user# from sys.user$ where name = ?", schema);
    if (n == null) {
      n = number(conn, "select nvl(max(user#), 0) + 1 from sys.user$");
      update(conn, "insert into sys.user$ (user#, name) values (?, ?)", n, schema);
    }
    return n;
  }

  /** Enters the class and its methods in the dictionary once. */
  private static void enter(Connection conn, Class c, int owner) throws SQLException {
    String name = c.getName().replace('.', '/');
    if (number(conn, "select obj# from sys.obj$ where owner# = ? and name = ?", owner, name) != null) {
      return;
    }
    int obn = number(conn, "select nvl(max(obj#), 0) + 1 from sys.obj$");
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

  private static Integer number(Connection conn, String sql, Object... binds) throws SQLException {
    try (PreparedStatement ps = conn.prepareStatement(sql)) {
      for (int i = 0; i < binds.length; i++) {
        ps.setObject(i + 1, binds[i]);
      }
      try (ResultSet rs = ps.executeQuery()) {
        return rs.next() ? rs.getInt(1) : null;
      }
    }
  }

  static void update(Connection conn, String sql, Object... binds) throws SQLException {
    try (PreparedStatement ps = conn.prepareStatement(sql)) {
      for (int i = 0; i < binds.length; i++) {
        ps.setObject(i + 1, binds[i]);
      }
      ps.executeUpdate();
    }
  }
}
