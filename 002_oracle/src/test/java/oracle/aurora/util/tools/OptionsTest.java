/*
 * Checks Options parsing: a flag list, a list of options that take a value, and a defaults object
 * consulted for anything the own arguments did not set.
 */
package oracle.aurora.util.tools;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OptionsTest {
  private static Options opts(Options defaults) {
    // Each list ends with null; -v is a flag and -o and -p take a value.
    return new Options(new String[] {"-v", null}, new String[] {"-o", "-p", null},
                       new String[] {null}, new String[] {null}, defaults);
  }

  @Test
  void parseArgsTakesKnownOptionsAndLeavesTheRest() {
    Options.Args args = new Options.Args(new String[] {"a", "-o", "x", "-v", "-q", "-o", "y", "b", "-p"});
    Options o = opts(null);
    o.parseArgs(args);
    // "-q" is unknown, "a" and "b" are loose words, and the final "-p" has no value after it, so
    // all four stay unused.
    boolean[] used = {false, true, true, true, false, true, true, false, false};
    for (int x = 0; x < used.length; x++) {
      assertEquals(used[x], args.isUsed(x), args.get(x));
    }
    // -o was given twice; the later "y" is kept.
    assertEquals("y", o.getString("-o"));
    assertNotNull(o.getString("-v"));
    assertNull(o.getString("-p"));
    assertNull(o.getString("-q"));
  }

  @Test
  void valuesNotGivenComeFromTheDefaults() {
    Options defaults = opts(null);
    defaults.parseArgs(new String[] {"-o", "d", "-p", "dp"});
    Options o = opts(defaults);
    o.parseArgs(new String[] {"-p", "own"});
    // -o is unset here and comes from defaults, while the own -p overrides the default "dp".
    assertEquals("d", o.getString("-o"));
    assertEquals("own", o.getString("-p"));
    assertNull(o.getString("-v"));
  }
}
