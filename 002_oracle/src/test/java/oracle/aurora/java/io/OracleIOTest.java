/*
 * Checks that transformRelative resolves a relative path below user.dir and returns an absolute
 * path unchanged. For a relative path that climbs out of user.dir, the mode argument picks the
 * outcome: IOException, UnsupportedOperationException or null.
 */
package oracle.aurora.java.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class OracleIOTest {
  @Test
  void relativePathsResolveBelowUserDir() throws Exception {
    String dir = System.getProperty("user.dir");
    assertEquals(new File(dir, "a/b.txt").getPath(),
        OracleIO.transformRelative("a/b.txt", OracleIO.IO_EXCEPTION));
    assertEquals("/etc/passwd", OracleIO.transformRelative("/etc/passwd", OracleIO.IO_EXCEPTION));

    // Climbs out into a sibling whose name begins with the working directory's name, so the check
    // must compare whole path components, not a string prefix.
    String outside = "../" + new File(dir).getName() + "x/f";
    assertThrows(IOException.class, () -> OracleIO.transformRelative(outside, OracleIO.IO_EXCEPTION));
    assertThrows(UnsupportedOperationException.class,
        () -> OracleIO.transformRelative(outside, OracleIO.RUNTIME_EXCEPTION));
    assertNull(OracleIO.transformRelative(outside, OracleIO.RETURN_NULL));
  }
}
