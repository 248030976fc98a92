package oracle.aurora.jdkcompiler;

import java.sql.SQLException;
import java.util.Dictionary;

import oracle.aurora.compiler.CompilerConnection;
import oracle.aurora.compiler.Db;
import oracle.aurora.compiler.JdbcOptionTable;
import oracle.aurora.compiler.Option;
import oracle.aurora.compiler.OptionTable;
import oracle.aurora.compiler.QName;

/**
 * An interface for manipulating compiler options.
 */

public class CompilerOptions {

  /**
   * Created on first use by getOption and shared by all callers afterwards.
   */
  private static Dictionary dict;
  /**
   * main replaces this connection before doing any work.
   */
  private static CompilerConnection compilerConnection = new CompilerConnection();

  /**
   * Looks up a known option by name. A null or unknown name raises SQLException, so callers never
   * receive a null Option.
   */
  private static Option getOption(String optionName) throws SQLException {
    if (dict == null) {
        dict = new KnownOptions();
    }

    if (optionName == null)
        throw new SQLException("null option name is invalid argument");

    Option option = (Option)dict.get(optionName);
    if (option == null)
      throw new SQLException(optionName+" is not a known compiler option");
    return option;
  }

  /**
   * Convert slashes to dots
   */
  private static String normalize(String what) {
    // Null passes through unchanged, and mkQName also accepts null.
    if (what == null)
      return null;
    return what.replace('/', '.');
  }

  private static OptionTable getTable(String what) throws SQLException {
    what = normalize(what);
    OptionTable table = new JdbcOptionTable(compilerConnection.getConnection(), what);
    return table;
  }

  /**
   * Set a compiler option
   * @param what  The name of the class or package for which the
   *    compiler option setting applies.  It should be given as
   *    a dot-separated name.
   *    <p>The normal syntax for slash-separated names is also accepted,
   *    but is converted internally to the dot separator syntax.
   *    <br><code>
   *        java/net/*
   *    </code>
   * @param optionName  The name of the compiler option being set.
   * @param value  The value of the option; it must be allowed by the option.
   */
  public static void set (
    String what, String optionName, String value) throws SQLException {
      Option option = getOption(optionName);
      what = normalize(what);
      // The value is validated before any table is touched, so a rejected value leaves the stored
      // settings unchanged.
      if (!option.isAllowed(value))
          throw new SQLException(value+" is not a valid value for compiler option '"+optionName+"'");
      getTable(what).set(mkQName(what), getOption(optionName), value);
      }

  /**
   * Set a boolean compiler option
   * @param what  same as in 'set' above
   * @param optionName  same as in 'set' above
   * @param value  a convenient alternative to using "true" and "false" String values.
   */
  public static void set (
    String what, String optionName, boolean value) throws SQLException {
    what = normalize(what);
    set(what, optionName, (value ? "true" : "false"));
  }

  /**
   * Reset an compiler option setting
   * @param what  same as in 'set' above
   * @param optionName  the name of the compiler option to be reset.
   */
  public static void reset (
    String what, String optionName) throws SQLException {
      what = normalize(what);
      // The option name is checked only after getTable has already been called for 'what'.
      getTable(what).reset(mkQName(what), getOption(optionName));
      }

  /**
   * Get the setting for an option
   * @param what  Same as in 'set' above
   * @param optionName  the compiler option to return a value for.
   */
  public static String get (
    String what, String optionName) throws SQLException {
        what = normalize(what);
        String value = getTable(what).get(mkQName(what), getOption(optionName));
        return value;
    }

  /**
   * Drops everything up to and including the first ':'. "a:b.C" gives "b.C", and a name without
   * ':' is kept whole. getTable still receives the full name.
   */
  private static QName mkQName(String what) {
    String n = what;
    if (what != null) {
        int x = what.indexOf(':');
        if (x >= 0)
            n = what.substring(x+1);
    }
    return new QName(n);
  }

  /**
   * Command-line driver. argv[0] is get, set or reset, followed by the target name, the option
   * name and, for set, the value.
   */
  public static void main (String argv[]) {
      String url = "jdbc:oracle:thin:internal/PASSWORD@localhost:1521:orcl";

      compilerConnection = new CompilerConnection(url);

      for (int x=0; x<argv.length; x++) {
          // A "~" argument stands for an empty string, which is otherwise hard to pass on a
          // command line.
          if (argv[x].equals("~")) argv[x] = "";
          System.out.print("<"+argv[x]+"> ");
      }
      System.out.println();

      int need = argv.length == 0 ? 1 : argv[0].equals("set") ? 4
          : (argv[0].equals("get") || argv[0].equals("reset")) ? 3 : 1;
      if (argv.length < need) {
          System.out.println("usage: get|reset <what> <option> | set <what> <option> <value>");
          return;
      }

      try {
          if (argv[0].equals("get")) {
              String value = get(argv[1], argv[2]);
              Db.output(value);
          }
          else if (argv[0].equals("set")) {
              set(argv[1], argv[2], argv[3]);
          }
          else if (argv[0].equals("reset")) {
              reset(argv[1], argv[2]);
          }
      // Commit runs only when the chosen operation returned without an SQLException. An
      // unrecognised command still commits.
      compilerConnection.commit();
      }
      catch (SQLException ex) {
          ex.printStackTrace();
      }
  }
}
