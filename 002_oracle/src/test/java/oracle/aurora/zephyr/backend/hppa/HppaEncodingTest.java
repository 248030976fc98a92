/*
 * Builds single PA-RISC LIR instructions with the HppaInstructionSet factories, emits each into a
 * byte buffer and compares the resulting 32-bit words with expected constants. The register file
 * is set up once before any test, words reads the emitted bytes back as big-endian words, and
 * check requires exactly one word. Two tests expect two-word sequences: a constant too wide for
 * one instruction, and a conditional branch whose encoding form and extended opcode the test sets
 * by hand before emitting.
 */
package oracle.aurora.zephyr.backend.hppa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.aurora.zephyr.backend.hppa.HppaRegFileInfo.HppaRegister;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * PA-RISC 2.0 encodings of the builders' instructions, checked against the architecture's bit
 * patterns (as the binutils disassembler reads them back).
 */
class HppaEncodingTest {

    @BeforeAll
    static void registers() {
        // Runs once before all tests, so the register file instance exists before any builder or
        // register constant is used.
        HppaRegFileInfo.getInstance(null);
    }

    /**
     * Also asserts that emit's byte count agrees with length(). The 16-byte buffer holds up to
     * four words, enough for the two-word sequences, and len / 4 drops any trailing bytes that do
     * not fill a word.
     */
    private static int[] words(LIRInstr instr) {
        byte[] code = new byte[16];
        int len = instr.emit(code, null);
        assertEquals(len, instr.length(), "emit and length() disagree");
        int[] w = new int[len / 4];
        for (int i = 0; i < w.length; i++) {
            // Byte 0 becomes the most significant byte. The & 0xff keeps a negative byte from
            // sign-extending: 0xe8 read as -24 would otherwise set all the upper bits of the word.
            w[i] = ((code[4 * i] & 0xff) << 24) | ((code[4 * i + 1] & 0xff) << 16)
                | ((code[4 * i + 2] & 0xff) << 8) | (code[4 * i + 3] & 0xff);
        }
        return w;
    }

    private static void check(int expected, LIRInstr instr) {
        // Requires exactly one word, so an instruction that expands to two fails here and must use
        // words directly.
        assertArrayEquals(new int[] { expected }, words(instr), instr.toString());
    }

    @Test
    void computationAndFieldForms() {
        check(0x08000240, HppaInstructionSet.make_nop());                               // nop
        check(0x081a025c, HppaInstructionSet.make_copy(HppaRegister._gr26, HppaRegister._gr28));
        check(0x0b3a241c, HppaInstructionSet.make_subEQ(HppaRegister._gr26, HppaRegister._gr25,
                                                        HppaRegister._gr28));   // sub,= r26,r25,ret0
        check(0x0b3ac8a0, HppaInstructionSet.make_cmpclr64SV(HppaRegister._gr26, HppaRegister._gr25,
                                                             HppaRegister._gr0)); // cmpclr,*sv
        // -5 fits the immediate field, so ldi emits a single word, unlike the wider constant in
        // the next test.
        check(0x341c3ff7, HppaInstructionSet.make_ldi(MIRConstant.makeInt(-5), HppaRegister._gr28));
        check(0xb75c000e, HppaInstructionSet.make_addi(MIRConstant.makeInt(7), HppaRegister._gr26,
                                                       HppaRegister._gr28));   // addi 7,r26,ret0
        check(0xd35c1ff8, HppaInstructionSet.make_extrw(HppaRegister._gr26, MIRConstant.makeInt(31),
                                                        MIRConstant.makeInt(8),
                                                        HppaRegister._gr28));  // extrw,s r26,31,8
        check(0xdb5ccff8, HppaInstructionSet.make_extrdGEQ(HppaRegister._gr26, MIRConstant.makeInt(63),
                                                           MIRConstant.makeInt(8),
                                                           HppaRegister._gr28)); // extrd,s,*>=
        check(0xdb5ccbf8, HppaInstructionSet.make_extrduGEQ(HppaRegister._gr26, MIRConstant.makeInt(63),
                                                            MIRConstant.makeInt(8),
                                                            HppaRegister._gr28)); // extrd,u,*>=
        // shld 3 is depd,z r26,60,61 and shrd 3 is extrd,s r26,60,61: six-bit lengths over 32
        check(0xf39a1063, HppaInstructionSet.make_shld(HppaRegister._gr26, MIRConstant.makeInt(3),
                                                       HppaRegister._gr28));
        check(0xdb5c1f83, HppaInstructionSet.make_shrd(HppaRegister._gr26, MIRConstant.makeInt(3),
                                                       HppaRegister._gr28));
        check(0x30850e06, HppaInstructionSet.make_fadd_dbl(HppaRegister._fr4, HppaRegister._fr5,
                                                           HppaRegister._fr6)); // fadd,dbl
        check(0x188541c6, HppaInstructionSet.make_fmpyadd_dbl(HppaRegister._fr4,    // fmpyadd,dbl
                HppaRegister._fr5, HppaRegister._fr6, HppaRegister._fr7, HppaRegister._fr8));
    }

    @Test
    void constantsWiderThanSixteenBitsTakeLdilAndLdo() {
        // ldil L%12000,ret0 ; ldo 345(ret0),ret0
        assertArrayEquals(new int[] { 0x23890000, 0x379c068a },
                          words(HppaInstructionSet.make_ldi(MIRConstant.makeInt(0x12345),
                                                            HppaRegister._gr28)));
    }

    @Test
    void branchesAndNullification() {
        // One branch target constant is shared by every branch in this test.
        MIRConstant target = MIRConstant.makeInt(0x40);
        check(0xe8000070, HppaInstructionSet.make_b(target));                  // b,l .+0x40,r0
        check(0x833a2070, HppaInstructionSet.make_cmpbEQ(HppaRegister._gr26, HppaRegister._gr25,
                                                         target));              // cmpb,= r26,r25
        check(0xe840d000, HppaInstructionSet.make_bve(HppaRegister._rp));      // bve (rp)
        // A fresh instruction is built because toggleNullify changes it in place; its word differs
        // from the plain cmpb,= word only by 2.
        HppaBaseLIRInstr cmpb = (HppaBaseLIRInstr)
            HppaInstructionSet.make_cmpbEQ(HppaRegister._gr26, HppaRegister._gr25, target);
        cmpb.toggleNullify();
        check(0x833a2072, cmpb);                                                // cmpb,=,n
        // a conditional branch out of reach: cmpclr with the reversed condition, then b,l
        HppaBaseLIRInstr far = (HppaBaseLIRInstr)
            HppaInstructionSet.make_cmpbL(HppaRegister._gr26, HppaRegister._gr25, target);
        // The long form and the widened extended opcode (shifted left two bits with binary 10 ORed
        // in) are set directly on the instruction, and the emitter then produces the two-word
        // sequence.
        far._encodingForm = HppaBaseLIRInstr.FORM_CMPB_LONG;
        far._extended_opcode = (far._extended_opcode << 2) | 2;
        assertArrayEquals(new int[] { 0x0b3a5880, 0xe8000068 }, words(far));
    }

    @Test
    void memoryForms() {
        // One base-plus-displacement location serves both the load and the store, whose words
        // differ only in their top byte, 0x53 and 0x73.
        MemoryLocation spMinus16 = new MemoryLocation(HppaRegister._sp, MIRConstant.makeInt(-16));
        check(0x53c23fe1, HppaInstructionSet.make_ldd(spMinus16, HppaRegister._rp));  // ldd -16(sp),rp
        check(0x73c23fe1, HppaInstructionSet.make_std(HppaRegister._rp, spMinus16));  // std rp,-16(sp)
    }
}
