/*
 * Runs the message-text parser over small sources and checks the keys it collects. A key is the
 * string argument of get on a variable whose type is Msg, either imported from
 * oracle.aurora.util.msg or written with its full name. The argument may join literals and String
 * constants visible in scope. Bad input must throw ParseException naming the file and line.
 */
package oracle.aurora.genmsg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class GenMsgParserTest {
  private static final String IMPORT = "import oracle.aurora.util.msg.Msg;\n";

  /**
   * Copies the keys into a list, so the assertions check the map's order as well as its content.
   */
  private static Object keys(String src) throws ParseException {
    Map map = GenMsgParser.run("T.java", new StringReader(src)).ctx.getMap();
    return List.copyOf(map.keySet());
  }

  @Test
  void collectsTextsPassedToMsgVariablesOnly() throws ParseException {
    // o is an Object and the bare get has no receiver. p is a Msg only inside f, so p.get("z") in
    // g is skipped.
    assertEquals(List.of("a", "b", "c"), keys(IMPORT
        + "class T { Msg m = new Msg(\"\"); Object o;\n"
        + "  void f(Msg p) { m.get(\"a\"); p.get(\"b\"); o.get(\"x\"); get(\"y\"); }\n"
        + "  void g() { oracle.aurora.util.msg.Msg q; q.get(\"c\"); p.get(\"z\"); } }"));
    // Without the import, Msg is some other class.
    assertEquals(List.of("c"), keys("class T { Msg m; void f() { m.get(\"a\"); }\n"
        + "  oracle.aurora.util.msg.Msg q; void g() { q.get(\"c\"); } }"));
  }

  @Test
  void textsJoinLiteralsAndStringConstantsInScope() throws ParseException {
    // The inner P shadows the outer one inside its block, and Q expands through P. Escapes stay as
    // written in the source. Calls whose argument involves a variable, an unknown name or a method
    // call yield no key.
    assertEquals(List.of("inner x", "outer \\\"y\\\"", "outer z"), keys(IMPORT
        + "class T { static final String P = \"outer \", Q = P + \"z\"; Msg m;\n"
        + "  void f(int n) {\n"
        + "    { String P = \"inner \"; m.get(P + \"x\"); }\n"
        + "    m.get(P + \"\\\"y\\\"\"); m.get(Q);\n"
        + "    m.get(P + n); m.get(R); m.get(P.trim()); m.get(\"w\".trim());\n"
        + "  } }"));
  }

  @Test
  void badFilesThrowWithTheirLine() {
    // An unclosed brace is reported at end of file, with the line where it opened.
    String[][] cases = {
      {"class T { String s = \"open; }", "T.java:1: string literal not closed"},
      {"class T {\n /* never closed }", "T.java:2: comment not closed"},
      {"class T {\n void f() { ) }", "T.java:2: unexpected ')'"},
      {"class T {\n void f() {\n}", "T.java:3: end of file, '{' of line 1 not closed"},
      {"class T { # }", "T.java:1: unexpected character '#'"},
    };
    for (String[] c : cases) {
      ParseException ex = assertThrows(ParseException.class,
          () -> GenMsgParser.run("T.java", new StringReader(c[0])));
      assertEquals(c[1], ex.getMessage());
    }
  }
}
