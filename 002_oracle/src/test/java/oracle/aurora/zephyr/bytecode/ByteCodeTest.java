/*
 * Feeds hand-built bytecode to a ByteCodeReader and checks what each readNextByteCode call leaves
 * in one reused ByteCode, including the absolute targets that readSwitchInfo gives for a
 * tableswitch.
 */
package oracle.aurora.zephyr.bytecode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ByteCodeTest {
  @Test
  void decodesWideIinc() {
    // nop; wide iinc local 258 by -2; iinc local 3 by -1
    byte[] code = {0, (byte) 0xc4, (byte) 132, 1, 2, (byte) 0xff, (byte) 0xfe, (byte) 132, 3, (byte) 0xff};
    ByteCodeReader r = new ByteCodeReader(code);
    ByteCode bc = new ByteCode();
    r.readNextByteCode(bc);
    // Reads the wide prefix at offset 1 and its iinc as one six-byte instruction, so the next one
    // starts at 7; the index bytes 1 and 2 give 1*256+2 = 258.
    r.readNextByteCode(bc);
    assertTrue(bc._isWide);
    assertEquals(132, bc.getOpcode());
    assertEquals(1, bc.getByteOffset());
    assertEquals(7, bc.getNextByteOffset());
    assertEquals(258, bc.getArgsAsLocalVarIndex());
    assertEquals(-2, bc.getShortValueAt(2));
    r.readNextByteCode(bc);
    // The reused ByteCode must drop the wide flag left by the previous read.
    assertFalse(bc._isWide);
    assertEquals(3, bc.getArgsAsLocalVarIndex());
    assertEquals(-1, bc.getByteValueAt(1));
    assertFalse(r.hasNext());
  }

  @Test
  void decodesTableswitch() {
    // iconst_0; tableswitch (2 padding bytes) default +20, low 1, high 2, targets +24, +28; return
    byte[] code = {3, (byte) 170, 0, 0,
        0, 0, 0, 20, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 24, 0, 0, 0, 28, (byte) 177};
    ByteCodeReader r = new ByteCodeReader(code);
    ByteCode bc = new ByteCode();
    r.readNextByteCode(bc);
    r.readNextByteCode(bc);
    assertEquals(14, ByteCode.getOpcodeType(bc.getOpcode()));
    assertEquals(1, bc.getByteOffset());
    assertEquals(24, bc.getNextByteOffset());
    ByteCodeReader.SwitchTableInfo info = r.readSwitchInfo(bc, code, bc.getByteOffset());
    assertFalse(info.isLookupSwitch());
    // Switch operands start at a multiple of four, so bytes 2 and 3 are padding; the stored
    // offsets 20, 24 and 28 count from the opcode at 1, which gives 21, 25 and 29.
    assertEquals(21, info._defaultOffset);
    assertArrayEquals(new int[] {25, 29}, info._jumpTable);
    r.readNextByteCode(bc);
    assertEquals(177, bc.getOpcode());
    assertFalse(r.hasNext());
  }
}
