/*
 * Runs the GenMsg command on temporary source files, then compiles its output and loads it as a
 * resource bundle. It also runs Generate, which prints a one-entry bundle class. The first test
 * requires a file that fails to parse to be reported on standard error without stopping the
 * others. The same text spelled in different ways across files must merge into one entry, and the
 * generated class must compile and map each text to itself.
 */
package oracle.aurora.genmsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenMsgTest {
  /**
   * JUnit supplies a fresh directory for each test.
   */
  @TempDir Path dir;

  private String write(String name, String text) throws Exception {
    Path file = dir.resolve(name);
    Files.writeString(file, text);
    return file.toString();
  }

  /**
   * Swaps System.err or System.out for a buffer while job runs. The finally block restores the old
   * stream even if job throws, so later tests print normally.
   */
  private static String capture(boolean err, Runnable job) {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    PrintStream old = err ? System.err : System.out;
    if (err) System.setErr(new PrintStream(buf, true)); else System.setOut(new PrintStream(buf, true));
    try {
      job.run();
    } finally {
      if (err) System.setErr(old); else System.setOut(old);
    }
    return buf.toString();
  }

  @Test
  void genMsgWritesBundleOfAllFilesAndSkipsBadOne() throws Exception {
    // CANNOT plus "class" gives the key "cannot load class". The \n escape in the written source
    // becomes part of the usage key.
    String a = write("Loader.java", "import oracle.aurora.util.msg.Msg;\n"
        + "class Loader {\n  static final String CANNOT = \"cannot load \";\n"
        + "  Msg msg = new Msg(\"demo\");\n"
        + "  String f() { msg.get(\"usage: load file\\n\"); return msg.get(CANNOT + \"class\"); }\n}\n");
    // Writer imports the package with a wildcard and spells "cannot load class" as two literals,
    // so it must merge with Loader's entry.
    String b = write("Writer.java", "import oracle.aurora.util.msg.*;\n"
        + "class Writer {\n  void f(Msg out) {\n    out.get(\"cannot load \" + \"class\");\n"
        + "    out.get(\"all \\\"done\\\"\");\n  }\n}\n");
    String bad = write("Bad.java", "import oracle.aurora.util.msg.Msg;\n"
        + "class Bad {\n  Msg m;\n  void f() { m.get(\"never closed); }\n}\n");
    Path out = dir.resolve("out/demo/Messages.java");
    Files.createDirectories(out.getParent());

    String err = capture(true, () -> GenMsg.main(new String[] {
        "-verbose", "-package", "demo", "-outfile", out.toString(), a, b, bad}));
    assertTrue(err.contains("Parsing " + bad + " failed"), err);
    assertTrue(err.contains("Bad.java:4"), err);

    String src = Files.readString(out);
    // The entries are found by their generated text and must appear in the order all, cannot,
    // usage.
    int done = src.indexOf("{ \"all \\\"done\\\"\", ");
    int load = src.indexOf("{ \"cannot load class\", ");
    int usage = src.indexOf("{ \"usage: load file\\n\", ");
    assertTrue(done > 0 && done < load && load < usage, src);
    // indexOf equal to lastIndexOf means the merged key appears only once.
    assertEquals(load, src.lastIndexOf("{ \"cannot load class\", "), src);

    // The system compiler returns 0 on success and writes the class file beside the source, under
    // out.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, out.toString()));
    try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.resolve("out").toUri().toURL()})) {
      ResourceBundle bundle = ResourceBundle.getBundle("demo.Messages", Locale.ROOT, loader);
      assertEquals("cannot load class", bundle.getString("cannot load class"));
      assertEquals("usage: load file\n", bundle.getString("usage: load file\n"));
      assertEquals("all \"done\"", bundle.getString("all \"done\""));
      // javac turns the escapes in the generated literals back into the characters, and there are
      // exactly three keys.
      assertEquals(3, bundle.keySet().size());
    }
  }

  @Test
  void generatePrintsOneEntryClass() {
    String out = capture(false, () -> {
      try {
        // Generate.main declares IOException, which a Runnable cannot throw, so it is rethrown
        // unchecked.
        Generate.main(new String[] {"-package", "p"});
      } catch (java.io.IOException ex) {
        throw new RuntimeException(ex);
      }
    });
    assertTrue(out.startsWith("package p;"), out);
    assertTrue(out.contains("public class Messages extends ListResourceBundle {"), out);
    // The entry's key and text are split across lines with the platform line separator.
    assertTrue(out.contains("    { \"eKey\", " + System.lineSeparator()
        + "         \"an error has occurred\" }, "), out);
  }
}
