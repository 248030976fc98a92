/*
 * Covers three compiler support pieces: the static Db tracer's nested enter, leave and output
 * lines with its timing summary; the counting error reporter's limit and closing summary; and a
 * cache whose entries are keyed by the entity a finder resolves a name to. Db keeps static state,
 * so its test calls start before tracing and again after done.
 */
package oracle.aurora.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;

import oracle.aurora.jdkcompiler.JdkMessageGetter;
import org.junit.jupiter.api.Test;

class SupportTest {

  @Test
  void dbTracesAndTimes() {
    StringWriter out = new StringWriter();
    Db.start();
    Db.setWriter(new PrintWriter(out));
    // Only an enter with a detail string prints an "entering" line. The bare enter of parse prints
    // nothing.
    Db.enter("compile", "demo.Emp");
    Db.enter("parse");
    // A null value prints as <null>, indented two spaces for one level of nesting.
    Db.output("tokens", null);
    Db.leave("parse");
    Db.enter("emit");
    // emit is the innermost timer, so leaving parse prints a mismatch line, and leaving compile
    // still works afterwards.
    Db.leave("parse");
    Db.leave("compile");
    // done prints one line per timed name, indented by nesting, with its call count and total
    // milliseconds.
    Db.done();
    Db.start();
    String[] lines = out.toString().split("\\R");
    assertEquals("entering compile: demo.Emp", lines[0]);
    assertEquals("  tokens = <null>", lines[1]);
    assertEquals("  enter/leave mismatch. leaving parse while timing emit", lines[2]);
    assertTrue(lines[3].matches("leaving compile: demo.Emp, \\d+ msec\\."), lines[3]);
    assertTrue(lines[4].matches("compile: 1 times, \\d+ msec\\."), lines[4]);
    assertTrue(lines[5].matches("  parse: 1 times, \\d+ msec\\."), lines[5]);
    assertTrue(lines[6].matches("  emit: 1 times, \\d+ msec\\."), lines[6]);
  }

  @Test
  void countingReporterStopsAtItsLimit() throws Exception {
    StringWriter log = new StringWriter();
    SimpleErrorReporter far = new SimpleErrorReporter(log);
    // The limit is 2 errors. Severity 1 is printed with a "warning: " prefix and severity 2 as an
    // error.
    CountingErrorReporter counting = new CountingErrorReporter(far, 2, new JdkMessageGetter());
    counting.report(ErrorPosition.none(), 1, "w1");
    counting.report(ErrorPosition.none(), 2, "e1");
    // The error past the limit throws, is not counted, and leaves the "Too many errors" line in
    // the log.
    assertThrows(TooManyErrorsException.class, () -> counting.report(ErrorPosition.none(), 2, "e2"));
    counting.close();
    // A second close must not print the "error(s), warning(s)" summary again.
    counting.close();
    assertEquals("warning: w1\ne1\nToo many errors (the limit on reported errors is 2).\n2 error(s), 1 warning(s)\n",
                 log.toString());
    assertEquals(2, counting.getErrorCount());
  }

  /**
   * Only the path matters. Any attempt to read one of these entities fails.
   */
  static class Entity extends ExternalEntity {
    String path;
    Entity(String path) {super(0); this.path = path;}
    public String getPath() {return path;}
    public Reader getReader() throws IOException {throw new IOException();}
    public InputStream getStream() throws IOException {throw new IOException();}
    public String getEncoding() {return null;}
    public QName getQualifiedName() {return null;}
    public String getNameForClassFile() {return null;}
  }

  @Test
  void cacheIsKeyedByTheEntityFound() {
    Entity a = new Entity("a/X.java");
    Entity b = new Entity("b/X.java");
    Entity fromA = new Entity("a/User.java");
    Entity fromB = new Entity("b/User.java");
    Entity other = new Entity("c/User.java");
    // Counts the finders the factory creates.
    int[] finders = {0};
    // Referrers in a and c find a/X.java, the one in b finds b/X.java.
    FinderFactory factory = new FinderFactory() {
      public ClassFinder finder(ExternalEntity source) {
        finders[0]++;
        return new ClassFinderBase() {
          // The finder for fromB resolves X to b; the finders for all other sources resolve it to
          // a.
          public ExternalEntity find(QName name) {return source == fromB ? b : a;}
          // Kind 1 finds nothing, so a lookup of that kind resolves to null.
          public ExternalEntity find(QName name, int kind) {return kind == 1 ? null : find(name);}
        };
      }
      public void close() {}
    };
    CacheUsingFinders cache = new CacheUsingFinders(factory);
    QName x = new QName("X");
    cache.put(fromA, x, "compiled a");
    // Both fromA and other resolve X to a, so they share one entry and this put replaces "compiled
    // a".
    cache.put(other, x, "again a");
    assertEquals("again a", cache.get(fromA, x));
    // fromB resolves X to b, which has no entry.
    assertNull(cache.get(fromB, x));
    // get with an entity alone reads the entry stored under that resolved entity.
    assertEquals("compiled a", cache.get(a));
    // With kind 1 every referrer resolves to null, so fromA sees what was stored through fromB.
    cache.put(fromB, x, 1, "nothing found");
    assertEquals("nothing found", cache.get(fromA, x, 1));
    // Three sources were used (fromA, other and fromB), so a finder is created once per referring
    // source and then reused.
    assertEquals(3, finders[0]);
    // The kind 1 put was stored under the null result, not under b.
    assertNull(cache.get(b));
  }
}
