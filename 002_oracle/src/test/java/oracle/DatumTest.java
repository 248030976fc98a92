/*
 * Checks the value types that wrap byte encodings: a date turned into seven bytes and back, a
 * string turned into its byte form, and raw byte arrays. The assertions require round trips to
 * lose nothing, equality to depend on both the wrapper type and the bytes, byte getters to hand
 * out copies, and equal values to hash alike.
 */
package oracle;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class DatumTest {
  @Test
  void dateToSevenBytesAndBack() {
    Calendar cal = Calendar.getInstance();
    // clear() zeroes every field, milliseconds included, so the instant holds whole seconds only
    // and the round trip can compare equal as a Date.
    cal.clear();
    cal.set(2023, Calendar.MARCH, 9, 0, 59, 7);
    OracleDate d = new OracleDate(cal.getTime());
    // The seven bytes expected for the instant set just above.
    assertArrayEquals(new byte[] {120, 123, 3, 9, 1, 60, 8}, d.getOracleBytes());
    Date back = d.toDate();
    assertEquals(cal.getTime(), back);
    // A second toDate must give an equal Date, and re-encoding that Date must give the same bytes.
    assertEquals(back, d.toDate());
    assertArrayEquals(d.getOracleBytes(), new OracleDate(back).getOracleBytes());
  }

  @Test
  void stringAndRawCompareByTypeAndBytes() {
    OracleString s = new OracleString("h\u00e9");
    // The expected bytes are UTF-8, where the accented letter takes two bytes.
    assertArrayEquals(new byte[] {'h', (byte) 0xc3, (byte) 0xa9}, s.getOracleBytes());
    assertEquals(s, new OracleString(s.getOracleBytes()));
    // An OracleString also compares equal to a plain String with the same text.
    assertTrue(s.equals("h\u00e9"));
    assertNotEquals(s, new OracleString("he"));
    OracleRaw raw = new OracleRaw(s.getOracleBytes());
    // The same bytes in an OracleRaw do not equal the OracleString, so equality checks the type as
    // well as the bytes.
    assertNotEquals(s, raw);
    assertEquals(raw, new OracleRaw(new byte[] {'h', (byte) 0xc3, (byte) 0xa9}));
    assertNotEquals(raw, new OracleRaw(new byte[] {'h', (byte) 0xc3}));
    byte[] copy = raw.getOracleBytes();
    // Writing into the returned array leaves the raw value unchanged, so getOracleBytes must
    // return a copy.
    copy[0] = 0;
    assertEquals('h', raw.getOracleBytes()[0]);
  }

  @Test
  void equalDataAreFoundInAHashSet() {
    Set<Object> set = new HashSet<>();
    set.add(new OracleRaw(new byte[] {1, 2, 3}));
    // Finding a distinct but equal instance needs hashCode to agree with equals.
    assertTrue(set.contains(new OracleRaw(new byte[] {1, 2, 3})));
  }
}
