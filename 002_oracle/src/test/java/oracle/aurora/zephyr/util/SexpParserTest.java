/*
 * Parses s-expression text through the default parser and checks the Cons lists it builds:
 * symbols, numbers, strings, booleans, empty lists, comments, substitution and large hex literals.
 */
package oracle.aurora.zephyr.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import oracle.aurora.util.Cons;
import org.junit.jupiter.api.Test;

class SexpParserTest {
  private static Cons parse(String text) {
    SexpParser.DefaultParser p = SexpParser.getDefaultParser();
    p.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    return p.getResult();
  }

  @Test
  void readsNestedFormsIntoConsLists() {
    // Symbols come back as the same String object as the literal and numbers as doubles (0x10 is
    // 16.0). The () is a null element that hasFourth still counts, #t becomes TRUE, and the
    // trailing comment adds no element.
    Cons c = parse("(def (add x 0x10) \"a b\" () #t) ; comment\n");
    assertEquals(5, c.length());
    assertSame("def", c.first());
    Cons inner = (Cons) c.second();
    assertEquals(3, inner.length());
    assertSame("x", inner.second());
    assertEquals(16.0, inner.third());
    assertEquals("a b", c.third());
    assertNull(c.fourth());
    assertTrue(c.hasFourth());
    assertEquals(Boolean.TRUE, c.rest().rest().rest().rest().first());
    assertEquals("(def (add x 16.0) a b () true)", c.toString());
  }

  @Test
  void substReplacesAtEveryDepthAndLeavesTheOriginal() {
    Cons c = parse("(op (x y) x)");
    // Replaces "x" by "z" even inside the nested list and returns a new list.
    Cons s = c.subst("z", "x");
    assertEquals("(op (z y) z)", s.toString());
    assertEquals("(op (x y) x)", c.toString());
  }

  @Test
  void hexJustAboveTheIntAndLongRangesStaysPositive() {
    // 0x80000000 is 2^31 and 0x8000000000000000 is 2^63, one above the largest int and long, yet
    // both read as positive.
    Cons c = parse("(mask 0x80000000 0x8000000000000000)");
    assertEquals(2147483648.0, c.second());
    assertEquals(9223372036854775808.0, c.third());
  }
}
