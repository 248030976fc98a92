package oracle.aurora.zephyr.backend.x86;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HexFormat;

import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.mir.MIRConstant;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * x86 encodings of the builders' instructions, checked against the bytes the binutils
 * disassembler reads back (objdump -D -b binary -m i386).
 */
class X86EncodingTest {

    @BeforeAll
    static void registers() {
        X86RegFileInfo.getInstance(null);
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
        check("c1 d0 03", X86InstructionSet.make_rcl(X86Register._eax, three));  // rcl $0x3,%eax
        check("c1 d8 03", X86InstructionSet.make_rcr(X86Register._eax, three));  // rcr $0x3,%eax
        check("d3 d0", X86InstructionSet.make_rclv(X86Register._eax));           // rcl %cl,%eax
        check("d3 d8", X86InstructionSet.make_rcrv(X86Register._eax));           // rcr %cl,%eax
    }
}
