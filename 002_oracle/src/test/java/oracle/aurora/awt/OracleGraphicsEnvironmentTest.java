/*
 * Expects an environment with no screen devices and a display that is not local, which still lists
 * the Serif and Monospaced families and returns fonts able to draw 'A'.
 */
package oracle.aurora.awt;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class OracleGraphicsEnvironmentTest {
  @Test
  void noScreensButFontsServed() {
    OracleGraphicsEnvironment env = new OracleGraphicsEnvironment();
    assertEquals(0, env.getScreenDevices().length);
    assertFalse(env.isDisplayLocal());
    assertTrue(Arrays.asList(env.getAvailableFontFamilyNames()).containsAll(Arrays.asList("Serif", "Monospaced")));
    Font[] fonts = env.getAllFonts();
    assertTrue(fonts.length > 0);
    assertTrue(fonts[0].canDisplay('A'));
  }
}
