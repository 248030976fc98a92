/*
 * Creates an emp table in an in-memory H2 database reached through the default-connection URL. Two
 * .sqlj sources and one .java source are written into a temporary folder and run through
 * SqljInterface in front of FileHost. The test requires interpretArg to keep a .java entity in the
 * source list. The translated Emp must compile and run its clauses against the table, with stack
 * lines pointing back into the .sqlj. A type error in Bad must be reported at its .sqlj line and
 * column.
 */
package oracle.aurora.jdkcompiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import oracle.aurora.compiler.ClassFinder;
import oracle.aurora.compiler.ClassFinderBase;
import oracle.aurora.compiler.CompilerInterface;
import oracle.aurora.compiler.CompilerInterfaceBase;
import oracle.aurora.compiler.Destination;
import oracle.aurora.compiler.ErrorReporter;
import oracle.aurora.compiler.ExternalEntity;
import oracle.aurora.compiler.FinderFactory;
import oracle.aurora.compiler.PositionAnalyzer;
import oracle.aurora.compiler.QName;
import oracle.aurora.compiler.SimpleErrorReporter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SQLJ layer in front of a compiler interface. FileHost plays the in-database compiler: it
 * finds sources in a folder, compiles them with javax.tools and leaves class files in another.
 */
class SqljInterfaceTest {
  @TempDir File dir;

  /**
   * Host variables appear as :name for the INTO target, :no, and an expression
   * :(name.toUpperCase()). The SELECT clause starts on the sixth line, where the stack trace check
   * expects it.
   */
  static final String EMP = String.join("\n",
      "package demo;",
      "",
      "public class Emp {",
      "  public static String name(int no) throws java.sql.SQLException {",
      "    String name = null;",
      "    #sql { SELECT ename INTO :name",
      "           FROM emp WHERE empno = :no };",
      "    return name;",
      "  }",
      "  public static void add(int no, String name) throws java.sql.SQLException {",
      "    #sql { INSERT INTO emp (empno, ename) VALUES (:no, :(name.toUpperCase())) };",
      "  }",
      "}", "");
  /**
   * The sixth line assigns an int to a String and fails to compile. The #sql clause just above it
   * must not shift the reported line.
   */
  static final String BAD = String.join("\n",
      "package demo;",
      "class Bad {",
      "  void f() throws java.sql.SQLException {",
      "    int n = 0;",
      "    #sql { DELETE FROM emp WHERE empno = :n };",
      "    String s = n;",
      "  }",
      "}", "");
  /**
   * "#sql" appears only inside a comment and a string literal, so the file is plain Java and needs
   * no translation.
   */
  static final String PLAIN = String.join("\n",
      "package demo;",
      "/* no #sql here */",
      "class Plain { String s = \"#sql\"; }", "");

  @Test
  void translatesCompilesAndMapsLines() throws Exception {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database between connections, so the table still
    // exists when the compiled classes run.
    System.setProperty("oracle.stub.db", "jdbc:h2:mem:sqlj;MODE=Oracle;DB_CLOSE_DELAY=-1");
    // Loads the driver class so it is registered with DriverManager before the default connection
    // URL is asked for.
    Class.forName("oracle.jdbc.driver.OracleDriver");
    try (Connection c = DriverManager.getConnection("jdbc:default:connection:")) {
      c.createStatement().execute("CREATE TABLE emp (empno INT PRIMARY KEY, ename VARCHAR(20))");
    }
    File src = new File(dir, "src/demo");
    src.mkdirs();
    Files.writeString(new File(src, "Emp.sqlj").toPath(), EMP);
    Files.writeString(new File(src, "Bad.sqlj").toPath(), BAD);
    Files.writeString(new File(src, "Plain.java").toPath(), PLAIN);
    // FileHost reads sources from src and writes class files under classes. SqljInterface is
    // layered over it.
    FileHost host = new FileHost(new File(dir, "src"), new File(dir, "classes"));
    SqljInterface sqlj = new SqljInterface(host);

    // The sources named to the compiler: a .sqlj is replaced by its translation, a .java stays.
    Vector sources = new Vector();
    // Kind 0 is a source lookup in FileHost, so Emp resolves to Emp.sqlj and Plain to Plain.java.
    ClassFinder finder = host.getFinderFactory().finder(null);
    ExternalEntity plain = finder.find(new QName("demo.Plain"), 0);
    sources.add(finder.find(new QName("demo.Emp"), 0));
    sources.add(plain);
    // interpretArg returns 0 for an empty argument array. Plain must stay the same instance, while
    // Emp's slot is compiled through sqlj next.
    assertEquals(0, sqlj.interpretArg(new String[0], 0, sources));
    assertSame(plain, sources.get(1));
    // compile takes sqlj as its interface, so class files and errors go through sqlj's destination
    // and reporter.
    assertTrue(host.compile(sqlj, (ExternalEntity) sources.get(0)));
    assertTrue(host.compile(sqlj, plain));

    // The test's loader is the parent, so the generated code can reach the JDBC driver and runtime
    // classes.
    try (URLClassLoader loader = new URLClassLoader(new java.net.URL[] {new File(dir, "classes").toURI().toURL()},
                                                    getClass().getClassLoader())) {
      Class<?> emp = loader.loadClass("demo.Emp");
      emp.getMethod("add", int.class, String.class).invoke(null, 7, "king");
      // add stored the name through the upper-casing expression, so it reads back upper-cased.
      assertEquals("KING", emp.getMethod("name", int.class).invoke(null, 7));
      // No row: the exception comes from the clause, at its line in Emp.sqlj.
      InvocationTargetException e = org.junit.jupiter.api.Assertions.assertThrows(
          InvocationTargetException.class, () -> emp.getMethod("name", int.class).invoke(null, 8));
      assertTrue(e.getCause() instanceof SQLException);
      StackTraceElement at = Arrays.stream(e.getCause().getStackTrace())
          .filter(s -> s.getClassName().equals("demo.Emp")).findFirst().get();
      // The first demo.Emp frame is the SELECT clause, and it must carry the sixth line of
      // Emp.sqlj.
      assertEquals(6, at.getLineNumber());
      loader.loadClass("demo.Plain");
    }

    // An error in a translated source is reported at its line and column in the .sqlj.
    ExternalEntity bad = sqlj.getFinderFactory().finder(null).find(new QName("demo.Bad"), 0);
    assertFalse(host.compile(sqlj, bad));
    String line = "    String s = n;";
    String report = host.log.toString();
    assertTrue(report.contains("Bad.sqlj:6: "), report);
    // The caret is indented to the column of n, so the column is mapped back as well as the line.
    assertTrue(report.contains("\n" + line + "\n" + " ".repeat(line.indexOf("n;")) + "^\n"), report);
  }

  /** A source or class file under a folder. */
  static class FileEntity extends ExternalEntity {
    File file;
    QName name;

    FileEntity(File file, QName name, int kind) {
      super(kind);
      this.file = file;
      this.name = name;
    }
    public String getPath() {return file.getPath();}
    /**
     * Decodes as UTF-8, matching what getEncoding reports.
     */
    public Reader getReader() throws IOException {return new InputStreamReader(getStream(), StandardCharsets.UTF_8);}
    public InputStream getStream() throws IOException {return new FileInputStream(file);}
    public String getEncoding() {return "UTF8";}
    public QName getQualifiedName() {return name;}
    /**
     * Turns dots into slashes, for example demo.Emp into demo/Emp.
     */
    public String getNameForClassFile() {return name.toString().replace('.', '/');}
    public boolean equals(Object o) {return o instanceof FileEntity && ((FileEntity) o).file.equals(file);}
    public int hashCode() {return file.hashCode();}
  }

  /**
   * Supplies the reporter, finders and destinations for two folders. SimpleErrorReporter collects
   * every report in log.
   */
  static class FileHost extends CompilerInterfaceBase {
    File src;
    File classes;
    StringWriter log = new StringWriter();
    ErrorReporter reporter = new SimpleErrorReporter(log);

    FileHost(File src, File classes) {
      this.src = src;
      this.classes = classes;
    }

    public ErrorReporter getReporter() {return reporter;}

    public FinderFactory getFinderFactory() {
      return new FinderFactory() {
        public ClassFinder finder(ExternalEntity source) {
          return new ClassFinderBase() {
            public ExternalEntity find(QName name) {return find(name, 0);}
            // Kind 0 searches src for .sqlj before .java, so a .sqlj hides a .java of the same
            // name. Any other kind searches classes for .class. Returns null when no file exists.
            public ExternalEntity find(QName name, int kind) {
              String base = name.toString().replace('.', '/');
              for (String ext : kind == 0 ? new String[] {".sqlj", ".java"} : new String[] {".class"}) {
                File f = new File(kind == 0 ? src : classes, base + ext);
                if (f.exists()) return new FileEntity(f, name, kind);
              }
              return null;
            }
          };
        }
        public void close() {}
      };
    }

    public Destination getDestination(ExternalEntity source, QName name, int kind) {
      // Ignores source and kind: every output becomes a .class under classes. Parent folders are
      // created only when the stream is opened, and a writer is refused.
      File f = new File(classes, name.toString().replace('.', '/') + ".class");
      return new Destination() {
        public OutputStream getStream() throws IOException {
          f.getParentFile().mkdirs();
          return new FileOutputStream(f);
        }
        public Writer getWriter() throws IOException {throw new IOException("class files only");}
        public String getPath() {return f.getPath();}
      };
    }

    /** The in-database compiler's part: compiles one source, reporting through ci. */
    boolean compile(CompilerInterface ci, ExternalEntity source) throws Exception {
      String text;
      // Reads the whole text first, closing the reader before compiling.
      try (Reader r = source.getReader()) {
        StringWriter w = new StringWriter();
        r.transferTo(w);
        text = w.toString();
      }
      String base = source.getNameForClassFile();
      // The URI path ends in demo/Emp.java or similar, so javac sees a file name that matches the
      // public class it declares.
      JavaFileObject input = new SimpleJavaFileObject(URI.create("string:///" + base + ".java"), JavaFileObject.Kind.SOURCE) {
        public CharSequence getCharContent(boolean ignoreErrors) {return text;}
      };
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
      // Forwards to the standard file manager except for outputs. Each class is buffered in memory
      // and written on close to ci's destination for its class name with kind 1, so nested classes
      // get their own files.
      JavaFileManager files = new ForwardingJavaFileManager<JavaFileManager>(javac.getStandardFileManager(null, null, null)) {
        public JavaFileObject getJavaFileForOutput(Location l, String className, JavaFileObject.Kind k, FileObject sibling) {
          return new SimpleJavaFileObject(URI.create("string:///" + className.replace('.', '/') + ".class"), k) {
            public OutputStream openOutputStream() {
              return new ByteArrayOutputStream() {
                public void close() throws IOException {
                  try (OutputStream out = ci.getDestination(source, new QName(className), 1).getStream()) {
                    out.write(toByteArray());
                  }
                }
              };
            }
          };
        }
      };
      // -g keeps line tables for the stack trace check, and -nowarn keeps the diagnostics to
      // errors.
      boolean ok = javac.getTask(null, files, diagnostics, Arrays.asList("--release", "8", "-g", "-nowarn"), null,
                                 Arrays.asList(input)).call();
      for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
        if (d.getKind() == Diagnostic.Kind.ERROR) {
          long where = (d.getLineNumber() << 32) | d.getPosition();
          ci.getReporter().report(new JdkErrorPosition(source, new PositionAnalyzer(source), where), 2, d.getMessage(null));
        }
      }
      // Returns javac's success flag after the errors have been reported.
      return ok;
    }
  }
}
