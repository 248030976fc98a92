package oracle.aurora.zephyr.backend.amd64;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HexFormat;

import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.mir.MIRConstant;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * AMD64 encodings of the builders' instructions, checked against the bytes the binutils
 * disassembler reads back (objdump -D -b binary -m i386:x86-64).
 */
class AMD64EncodingTest {

    @BeforeAll
    static void registers() {
        AMD64RegFileInfo.getInstance(null);
    }

    private static void check(String expected, LIRInstr instr) {
        byte[] code = new byte[16];
        int len = instr.emit(code, null);
        assertEquals(len, instr.length(), "emit and length() disagree");
        assertEquals(expected, HexFormat.ofDelimiter(" ").formatHex(code, 0, len), instr.toString());
    }

    @Test
    void rotatesThroughCarrySelectTheirOwnGroupEntries() {
        MIRConstant three = MIRConstant.makeInt(3);
        check("c1 d0 03", AMD64InstructionSet.make_rcl(AMD64Register._rax, three));      // rcl $0x3,%eax
        check("c1 d8 03", AMD64InstructionSet.make_rcr(AMD64Register._rax, three));      // rcr $0x3,%eax
        check("d3 d0", AMD64InstructionSet.make_rclv(AMD64Register._rax));               // rcl %cl,%eax
        check("d3 d8", AMD64InstructionSet.make_rcrv(AMD64Register._rax));               // rcr %cl,%eax
        check("48 c1 d0 03", AMD64InstructionSet.make_rclq(AMD64Register._rax, three));  // rcl $0x3,%rax
        check("48 c1 d8 03", AMD64InstructionSet.make_rcrq(AMD64Register._rax, three));  // rcr $0x3,%rax
        check("48 d3 d0", AMD64InstructionSet.make_rclvq(AMD64Register._rax));           // rcl %cl,%rax
        check("48 d3 d8", AMD64InstructionSet.make_rcrvq(AMD64Register._rax));           // rcr %cl,%rax
    }
}
