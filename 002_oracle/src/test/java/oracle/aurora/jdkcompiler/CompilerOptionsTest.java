/*
 * Drives the CompilerOptions command line against an in-memory H2 database in Oracle mode. It
 * checks defaults, set, get and reset, which setting applies when several patterns match, and
 * refusal of bad values. DB_CLOSE_DELAY=-1 keeps the database for the whole JVM, so settings carry
 * between tests and each test uses names the others leave alone.
 */
package oracle.aurora.jdkcompiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;

import oracle.aurora.compiler.Db;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CompilerOptionsTest {

  @BeforeAll
  static void database() {
    // Must be set before any connection is opened.
    System.setProperty("oracle.stub.db", "jdbc:h2:mem:options;MODE=Oracle;DB_CLOSE_DELAY=-1");
  }

  /** Runs the tool as from the command line; returns the value a get prints. */
  static String run(String... argv) {
    // Restores System.out and calls Db.start in finally, so output and tracer state do not leak if
    // main throws. The get value is taken from the last printed line.
    PrintStream saved = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      Db.start();
      CompilerOptions.main(argv);
    } finally {
      System.setOut(saved);
      Db.start();
    }
    String[] lines = out.toString().split("\\R");
    return lines[lines.length - 1];
  }

  @Test
  void setGetReset() {
    assertEquals("1.5", run("get", "demo.Emp", "source"));
    run("set", "demo.Emp", "source", "1.4");
    // The slash form demo/Emp finds what was set under demo.Emp.
    assertEquals("1.4", run("get", "demo/Emp", "source"));
    run("set", "demo.Emp", "source", "1.6");
    // After setting 1.6, get still gives 1.4, so that set leaves the stored value unchanged.
    assertEquals("1.4", run("get", "demo.Emp", "source"));
    run("reset", "demo.Emp", "source");
    assertEquals("1.5", run("get", "demo.Emp", "source"));
  }

  @Test
  void mostSpecificSettingWins() {
    run("set", "~", "debug", "true");
    // "~" applies to every name, and "a.b.*" covers a.b and everything below it, including
    // a.b.c.D.
    run("set", "a.b.*", "debug", "false");
    run("set", "a.b.C", "online", "false");
    assertEquals("false", run("get", "a.b.c.D", "debug"));
    assertEquals("true", run("get", "a.X", "debug"));
    assertEquals("false", run("get", "a.b.C", "online"));
    // a.b.D has no online setting of its own and gets true.
    assertEquals("true", run("get", "a.b.D", "online"));
    // Settings belong to the owner before ':'.
    assertEquals("true", run("get", "OTHER:a.b.C", "online"));
  }

  @Test
  void tooFewArgumentsGiveUsage() {
    // Two arguments are too few for get, so the usage line is printed.
    assertEquals("usage: get|reset <what> <option> | set <what> <option> <value>", run("get", "demo.Emp"));
  }

  @Test
  void validatorsRefuseBadValues() throws SQLException {
    // Goes through main once, as the other tests do, before set and get are called directly.
    run("get", "x", "source");
    // online refuses "yes", encoding must be a known charset name, and get refuses an unknown
    // option. All three throw SQLException, while a valid charset is accepted.
    assertThrows(SQLException.class, () -> CompilerOptions.set("x", "online", "yes"));
    assertThrows(SQLException.class, () -> CompilerOptions.set("x", "encoding", "no-such-encoding"));
    assertThrows(SQLException.class, () -> CompilerOptions.get("x", "nosuchoption"));
    CompilerOptions.set("x", "encoding", "iso-8859-1");
  }
}
