package oracle.aurora.zephyr.backend.amd64;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Base for AMD64 instructions with up to three operands. _encodingForm picks which length formula
 * in length() applies.
 */
public class AMD64BaseLIRInstr extends LIRInstr {
    public int _encodingForm;
    /**
     * The holders are created with the instruction and are never replaced here. length() reads
     * their _lirRhs directly without a null check.
     */
    public LIRRhsHolder _op0 = new LIRRhsHolder();
    public LIRRhsHolder _op1 = new LIRRhsHolder();
    public LIRRhsHolder _op2 = new LIRRhsHolder();

    // Computes the length of this instruction in bytes from its encoding form
    private int length(int trialLen) {
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        LIRRhs op2 = _op2._lirRhs;

        // Bits are summed so 5+3 opcode/reg and 2+3+3 mod/reg/rm fields can be counted separately.
        // The total is divided by 8 on return. In any else-if chain below where no branch matches,
        // ret stays 0 and the reported length is 0 bytes.
        int   ret = 0; // length in bits; converted to bytes on return
        switch(_encodingForm) {
        case 0:
            // The 8-bit test comes before the register-code-0 test. A constant that fits in 8 bits
            // therefore takes the immediate-byte form even on register code 0: 24 bits plus REX, 3
            // bytes when no REX bits are counted, instead of the fixed 5 bytes.
            if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) { // 8-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 16; // REX + opcode + opcode/reg + immediate
                } else {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, _extended_opcode, trialLen) + 8; // REX + opcode + mod/rm + immediate
                }
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = 40; // opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 40; // REX + opcode + opcode/reg + immediate(32-bit)
                } else {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, _extended_opcode, trialLen) + 32; // REX + opcode + mod/rm + immediate(32-bit)
                }
            } else if (op1.isRegister()) {
                // On the register-source path, op1 is the reg field and op0 is the base or index.
                // When op0 is also a register, mod/rm is one plain byte.
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                    + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)); // mod/rm
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen); // REX + opcode + mod/rm
            }
            break;
        case 1:
            // The zero check must precede the 8-bit check, because zero also passes isConstant(8).
            // The register is paired with itself: 8 + 2+3+3 = 16 bits plus REX, 2 bytes with no
            // REX bits.
            if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0L, 0L, trialLen)) { // special zero case
                ret = rexrr_bits_length(op0, op0, trialLen) + 8 + 2 + 3 + 3;
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) { // 8-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 16; // REX + opcode + opcode/reg + immediate
                } else {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, _extended_opcode, trialLen) + 8; // REX + opcode + mod/rm + immediate
                }
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = 40; // opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 40; // REX + opcode + opcode/reg + immediate(32-bit)
                } else {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, _extended_opcode, trialLen) + 32; // REX + opcode + mod/rm + immediate(32-bit)
                }
            } else if (op1.isRegister()) {
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                    + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)); // mod/rm
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen); // REX + opcode + mod/rm
            }
            break;
        case 2:
            ret = rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen)); // REX + opcode + mod/rm
            break;
        case 3:
            // A constant that passes isWithin(1L, 0L) gets no immediate byte. Every other op1 is
            // counted as if it had an 8-bit immediate.
            if (op1.isConstant() && ((MIRConstant)op1).isWithin(1L, 0L, trialLen)) {
                ret = rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen)); // REX + opcode + mod/rm
            } else {
                ret = rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8); // REX + opcode + mod/rm + imm(8-bit)
            }
            break;
        case 4:
            // In this form op0 must be a register, because its code fills the reg field. op2
            // chooses an 8-bit or 32-bit immediate. For example, register op1 with an 8-bit op2
            // gives 8+16 = 24 bits plus REX, 3 bytes.
            if (op2.isConstant() && ((MIRConstant)op2).isConstant(8, trialLen)) { // 8-bit constant
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + (op1.isRegister() ? 16 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 8); // REX + opcode + mod/rm + imm(8-bit)
            } else {
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + (op1.isRegister() ? 40 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 32); // REX + opcode + mod/rm + imm(32-bit)
            }
            break;
        case 5:
            // Two opcode bytes plus an 8-bit immediate. op1 must be a register, since its code is
            // cast and used for the reg field.
            ret = rexrbx_bits_length(op1, op0, trialLen) + 8 + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen) + 8);
            break;
        case 6:
            if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = 40; // opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 40; // REX + opcode + opcode/reg + immediate(32-bit)
                } else {
                    // Memory destinations here use reg-field value 0, not _extended_opcode.
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen) + 32; // REX + opcode + mod/rm + immediate(32-bit)
                }
            } else if (op1.isRegister()) {
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                    + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)); // mod/rm
            }
            break;
        case 7:
            if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) {
                ret = rexbx_bits_length(op0, trialLen) + 8 + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8); // REX + opcode + mod/rm + imm(8-bit)
            } else {
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen));
            }
            break;
        case 8:
        {
            // 2+3+8 is 13 bits. Adding the 3 below gives 16 bits, 2 bytes, plus REX bits for op0.
            int complexopcode = 2 + 3 + 8;
            ret = (rexr_bits_length(op0, trialLen) + complexopcode + 3);
        }
        break;
        case 9:
            ret = 8;
            break;
        case 10:
            ret = 16;
            break;
        case 11:
            ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)); // REX + opcode + mod/rm
            break;
        case 12:
            if (op1.isRegister()) {
                ret = (rexrbx_bits_length(op1, op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)));
            } else if (op1.isConstant() && op0.isRegister()) {
                // Register plus any constant is counted as op/r with a 32-bit immediate: 5+3+32 =
                // 40 bits, 5 bytes plus REX. The constant's range is not checked.
                ret = (rexr_bits_length(op0, trialLen) + 5 + 3 + 32);
            } else if (op1.isConstant()) {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen) + 32);
            } else if (op0.isRegister()) {
                ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)); // REX + opcode + mod/rm
            }
            break;
        case 13:
            // Constants are tested before the register and memory forms. A constant over 32 bits
            // falls through every branch and gives 0.
            if (op0.isConstant() && ((MIRConstant)op0).isConstant(8, trialLen)) {
                ret = (8 + 8); // opcode + imm(8-bit)
            } else if (op0.isConstant() && ((MIRConstant)op0).isConstant(32, trialLen)) {
                ret = (8 + 32); // opcode + imm(32-bit)
            } else if (op0.isRegister()) {
                ret = (rexbx_bits_length(op0, trialLen) + 5 + 3); // REX + opcode + opcode_reg
            } else if (op0.isMemory()) {
                // Memory operands use reg-field value 6 in this form.
                ret = (rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 6, trialLen)); // REX + opcode + mod/rm
            }
            break;
        case 14:
            if (op0.isRegister()) {
                ret = (rexbx_bits_length(op0, trialLen) + 5 + 3); // REX + opcode + opcode_reg
            } else {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen)); // REX + opcode + mod/rm
            }
            break;
        case 15:
            if (op1.isRegister()) {
                ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8 + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            } else {
                ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8 + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            }
            break;
        case 16:
            ret = (rexrbx_bits_length(op1, op0, trialLen) + 8 + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)));
            break;
        case 17:
            ret = (rexbx_bits_length(op0, trialLen) + 8 + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, 0, trialLen)));
            break;
        case 18:
            if (op0.isConstant() && ((MIRConstant)op0).isConstant(8, trialLen)) {
                ret = (8 + 8); // opcode + imm(8-bit)
            } else {
                // Every constant outside 8 bits is given 6 bytes without a 32-bit range check.
                ret = (8 + 40);
            }
            break;
        case 19:
            ret = (8 + 8);
            break;
        case 20:
            // A constant op0 is a fixed 5 bytes. No REX is counted for it.
            if (op0.isConstant()) {
                ret = 40;
            } else {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // REX + opcode + mod/rm
            }
            break;
        case 21:
            ret = 16;
            break;
        case 22:
            if (op0.isConstant()) {
                ret = 40;
            } else {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // REX + opcode + mod/rm
            }
            break;
        case 23:
            if (op1.isRegister()) {
                ret = (rexrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                       + m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)); // mod/rm
            } else {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen) + 8);
            }
            break;
        case 24:
            if (op1.isRegister()) {
                // One extra leading byte comes before any REX bits.
                ret = 8 + rexrbx_bits_length(op1, op0, trialLen) + 8
                    + m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen);
            } else {
                // The non-register op1 path counts a 16-bit immediate after mod/rm.
                ret = 8 + rexbx_bits_length(op0, trialLen) + 8
                    + m_bits_length(op0, 0, trialLen)
                    + 16;
            }
            break;
        case 25:
            ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                   + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        case 26:
            ret = (rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // REX + opcode + mod/rm
            break;
        case 27:
            // register code 0 on either side allows the short opcode/reg form
            if (op0.isRegister() && op1.isRegister() && ((MachineRegister)op1).regCode() == 0) {
                ret = rexr_bits_length(op0, trialLen) + 5 + 3; // REX + op/r
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isRegister()) {
                ret = rexr_bits_length(op1, trialLen) + 5 + 3; // REX + op/r
            } else if ((op0.isRegister() || op0.isMemory()) && op1.isRegister()) {
                ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)));
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = (rexrbx_bits_length(op1, op0, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen));
            }
            break;
        case 28:
            // No REX bits are counted in this form.
            ret = (8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // opcode + mod/rm
            break;
        case 29:
            if (op0.isRegister()) {
                // A register op0 is a fixed 2 bytes.
                ret = 16;
            } else {
                ret = (8 + m_bits_length(op0, _extended_opcode, trialLen)); // opcode + mod/rm
            }
            break;
        case 30:
            ret = 2 * 8;
            break;
        case 31:
            ret = 2 * 8;
            break;
        case 32:
            // op0 is always measured as a memory operand with _extended_opcode in the reg field.
            // Nothing here checks that op0 is not a register.
            ret = 8 + m_bits_length(op0, _extended_opcode, trialLen); // opcode + mod/rm
            break;
        case 33:
            ret = 2 * 8;
            break;
        case 34:
            ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                   + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        case 35:
            ret = 8 + (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                       + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        case 36:
            // Leading byte, two opcode bytes, and one register-to-register mod/rm byte: 32 bits
            // plus REX, 4 bytes with no REX bits.
            ret = 8 + (rexrr_bits_length(op0, op1, trialLen) + 8 + 8
                       + 2 + 3 + 3);
            break;
        case 37:
            // Same layout as the previous form, but op0 fills both register fields.
            ret = 8 + (rexrr_bits_length(op0, op0, trialLen) + 8 + 8
                       + 2 + 3 + 3);
            break;
        case 38:
            ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                   + (op1.isRegister() ? 16 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 8));
            break;
        case 39:
            ret = 8 + (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                       + (op1.isRegister() ? 16 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 8));
            break;
        case 40:
            if (op0.isRegister()) {
                // When neither operand is a register, ret stays 0.
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + 8 + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen));
            } else if (op1.isRegister()) {
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen));
            }
            break;
        case 41:
            if (op0.isRegister()) {
                ret = 8 + (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                           + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            } else if (op1.isRegister()) {
                ret = 8 + (rexrbx_bits_length(op1, op0, trialLen) + 8 + 8
                           + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)));
            }
            break;
        case 42:
            ret = (rexrr_bits_length(op0, op1, trialLen) + 8 + 8
                   + 2 + 3 + 3);
            break;
        case 43:
            ret = (rexrr_bits_length(op0, op0, trialLen) + 8 + 8
                   + 2 + 3 + 3);
            break;
        case 44:
            ret = 4 * 8;
            break;
        case 45:
            ret = 2 * 8;
            break;
        case 46:
            if (op0.isConstant()) {
                ret = 40;
            } else {
                // REX bits here come from rexfbx_bits_length, not rexbx_bits_length.
                ret = rexfbx_bits_length(op0, trialLen) + 8
                    + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen)); // opcode + mod/rm
            }
            break;
        case 47:
            // Forms 47 to 61 use the rexw helpers, so the REX byte that carries W is counted. The
            // ordering matches form 0: the 8-bit test comes before register code 0.
            if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) { // 8-bit constant
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8)); // REX + opcode + mod/rm + immediate(8-bit)
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                // Fixed 48 bits, 6 bytes: the REX byte is always present alongside the 5-byte
                // short form.
                ret = 48; // REX + opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 40 : m_bits_length(op0, _extended_opcode, trialLen) + 32)); // REX + opcode + mod/rm + immediate(32-bit)
            } else if (op1.isRegister()) {
                ret = (rexwrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                       + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen))); // mod/rm
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = (rexwrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)); // REX + opcode + mod/rm
            }
            break;
        case 48:
            // This is the W counterpart of the zero case in form 1, and it must stay before the
            // 8-bit test.
            if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0L, 0L, trialLen)) { // special zero case
                ret = (rexwrr_bits_length(op0, op0, trialLen) + 8 + 2 + 3 + 3);
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) { // 8-bit constant
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8)); // REX + opcode + mod/rm + immediate(8-bit)
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = 48; // REX + opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 40 : m_bits_length(op0, _extended_opcode, trialLen) + 32)); // REX + opcode + mod/rm + immediate(32-bit)
            } else if (op1.isRegister()) {
                ret = (rexwrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                       + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen))); // mod/rm
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = (rexwrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)); // REX + opcode + mod/rm
            }
            break;
        case 49:
            if (op1.isConstant() && ((MIRConstant)op1).isWithin(1L, 0L, trialLen)) {
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // REX + opcode + mod/rm
            } else {
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8)); // REX + opcode + mod/rm + immediate
            }
            break;
        case 50:
            if (op1.isRegister()) {
                ret = (rexwrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                       + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen))); // mod/rm
            } else if (op1.isConstant() && ((MIRConstant)op1).isWithin(0, 0x7FFFFFFFL, trialLen) && op0.isRegister()) {
                ret = rexr_bits_length(op0, trialLen) + 5 + 3 + 32; // REX + op/r + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = rexwbx_bits_length(op0, trialLen) + 8 +
                    (op0.isRegister() ? 40 : m_bits_length(op0, 0, trialLen) + 32);
            } else if (op1.isConstant() && op0.isRegister()) {
                ret = rexwr_bits_length(op0, trialLen) + 5 + 3 + 64; // REX + op/r + imm(64-bit)
            } else if (op0.isRegister()) {
                ret = rexwrbx_bits_length(op0, op1, trialLen) + 8
                    + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen);
            }
            break;
        case 51:
            if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = 48; // REX + opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = rexwbx_bits_length(op0, trialLen) + 8 +
                    (op0.isRegister() ? 40 : m_bits_length(op0, 0, trialLen) + 32);
            } else if (op1.isRegister()) {
                ret = rexwrbx_bits_length(op1, op0, trialLen) + 8
                    + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen));
            }
            break;
        case 52:
            ret = rexwrbx_bits_length(op0, op1, trialLen) + 8
                + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen));
            break;
        case 53:
            ret = 8 + rexwrbx_bits_length(op0, op1, trialLen) + 8
                + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen));
            break;
        case 54:
            // op2 decides the immediate width. An 8-bit op2 on a register op1 gives 8+16 = 24 bits
            // plus REX bits, and a wider one gives 8+40 = 48.
            ret = rexwrbx_bits_length(op0, op1, trialLen)
                + (op2.isConstant() && ((MIRConstant)op2).isConstant(8, trialLen) ?
                8 + (op1.isRegister() ? 16 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 8) :
                8 + (op1.isRegister() ? 40 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 32));
            break;
        case 55:
            ret = 2*8;
            break;
        case 56:
            ret = 2*8;
            break;
        case 57:
            ret = rexwrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen); // REX + opcode + mod/rm
            break;
        case 58:
            ret = rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen));
            break;
        case 59:
            ret = 8 + (rexwrbx_bits_length(op0, op1, trialLen) + 8 + 8
                       + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        case 60:
            // REX bits here come from rexbbx_bits_length.
            ret = (rexbbx_bits_length(op0, trialLen) + 8 + 8
                   + (op0.isRegister() ? 8 : m_bits_length(op0, 0, trialLen)));
            break;
        case 61:
            ret = (rexwrbx_bits_length(op0, op1, trialLen) + 8 + 8
                   + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        case 62:
            if (op1.isRegister()) {
                // REX bits come from rexrbbx_bits_length. op0 is always measured with
                // m_bits_length in this form, even if it is a register.
                ret = rexrbbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                    + m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen); // mod/rm
            } else {
                // When op1 is not a register, the form counts reg-field 0 and an 8-bit immediate.
                ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen) + 8;
            }
            break;
        default:
            // When assertions are disabled, execution continues and -1 is returned, skipping the
            // division by 8.
            Debug.assert_(false, "unknown encoding form; cannot determine instruction length");
            return -1;
        }
        return ret / 8;
    }
}
