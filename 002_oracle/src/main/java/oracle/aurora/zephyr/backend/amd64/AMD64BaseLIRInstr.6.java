package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * An AMD64 LIR instruction whose machine bytes are produced by emit from _encodingForm, _opcode,
 * _extended_opcode and up to three operands.
 */
public class AMD64BaseLIRInstr extends LIRInstr {
    /**
     * Selects one case in emit. A value without a case reaches the default branch's assertion and
     * emits nothing.
     */
    public int _encodingForm;

    /**
     * Operands in instruction order. emit reads each holder's _lirRhs, and a form that uses fewer
     * operands never reads the rest.
     */
    public LIRRhsHolder _op0 = new LIRRhsHolder();
    public LIRRhsHolder _op1 = new LIRRhsHolder();
    public LIRRhsHolder _op2 = new LIRRhsHolder();

    @Override
    public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        // code_bits0 buffers up to eight bytes that are flushed at the end, most significant byte
        // first, starting at the final codeOffset. code_bits1 only ever holds a ninth byte.
        // codeLen counts buffered bytes and totalLen counts bytes already written directly into
        // code, so the return value is their sum.
        long code_bits0 = 0L;
        long code_bits1 = 0L;
        int codeLen = 0;
        // totalLen and codeOffset always advance together. That makes totalLen equal to how far
        // codeOffset has moved from the start of this instruction, which is what the relocation
        // positions rely on.
        int totalLen = 0;
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        LIRRhs op2 = _op2._lirRhs;
        // Relocation for an immediate. The position passed to createReloc is the immediate's bit
        // offset from the instruction start.
        GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;
        switch (_encodingForm) {
            case 0:
                // The checks run from the shortest encoding to the longest. The 8-bit immediate
                // form comes before the accumulator short form, so a small constant with register
                // code 0 still gets three bytes instead of five. Reordering these tests changes
                // the emitted lengths.
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x83L << 56);
                    if (op0.isRegister()) {
                        // This is a ModRM byte with mod 11, meaning register direct. Bits 51..53
                        // of the buffer hold the reg field and bits 48..50 hold the rm register.
                        // Example: a reg field of 5 and register code 2 give 0xc0 | 0x28 | 0x02 =
                        // 0xea.
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        // Only the low three bits of a register code fit the rm field. A register
                        // with a higher code needs its extra bit in the REX byte written before
                        // the opcode.
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                        // The position is counted in bits from the start of the instruction: the
                        // prefix bytes already written (totalLen) plus the opcode and ModRM bytes.
                        // Example: with one prefix byte this is 16 + 8 = 24.
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        // The opcode byte must be in code before m_bits_emit runs, because that
                        // helper writes the addressing bytes directly at codeOffset. Clearing
                        // code_bits0 leaves the buffer empty, so the immediate can be placed at
                        // its top byte and flushed after the addressing bytes.
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        // totalLen now counts the prefix, opcode and addressing bytes, so the
                        // immediate starts exactly at totalLen * 8 bits.
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                // Accumulator short form: there is no ModRM byte, the opcode is _opcode + 5, and a
                // 32-bit immediate follows. No prefix is emitted here, so the immediate always
                // starts at bit 8.
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    code_bits0 |= (((_opcode + 5) & 0xffL) << 56);
                    // The buffer is flushed most significant byte first, so the value goes through
                    // swap4 to come out least significant byte first, as x86 expects. Example:
                    // 0x11223344 is written as 44 33 22 11.
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x81L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                // Register source: the opcode is _opcode + 1, op1 goes in the reg field and op0 in
                // rm. rexrbx_bits_emit takes the reg-field operand first.
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 1) & 0xffL) << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        // Memory destination: nothing stays buffered after m_bits_emit, so codeLen
                        // is 0 and the whole length is in totalLen.
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                // A register loaded from memory uses _opcode + 3, with the operand roles swapped
                // relative to the branch above.
                if (op0.isRegister() &&
                        op1.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 3) & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // Any other operand combination ends here. All the checks above run before any
                // byte is written, so if Debug.assert_ returns, nothing has been emitted and 0 is
                // returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // Same operand choices as form 0, with one extra shortcut tried first.
            case 1:
                // When isWithin(0L, 0L) accepts the constant, the register is encoded against
                // itself with 0x85 and no immediate. That takes two bytes instead of three.
                if (op0.isRegister() &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(0L, 0L)) {
                    totalLen += 0;codeOffset += 0;
                    // op0 is passed twice because the same register fills both the reg and the rm
                    // field.
                    int delta = rexrr_bits_emit(
                        code, codeOffset, cgctx, op0, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x85L << 56);
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x83L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    code_bits0 |= (((_opcode + 5) & 0xffL) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x81L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 1) & 0xffL) << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        op1.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 3) & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // Single-operand form: _opcode with _extended_opcode in the reg field, a register or
            // memory operand, and no immediate.
            case 2: {
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 3: {
                // Shift by one has its own opcode without an immediate byte.
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(1L, 0L)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xd1L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                // Any other count. op1 is cast to MIRConstant without a check, so this form
                // requires a constant count.
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc1L << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    // Only the low eight bits of the count are encoded.
                    code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            // Three operands. op0 is cast to MachineRegister unconditionally and fills the reg
            // field, op1 is a register or memory, and op2 is the immediate.
            case 4: {
                if (op2.isConstant() &&
                        ((MIRConstant)op2).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    // The 8-bit immediate variant uses _opcode + 2; the 32-bit variant below uses
                    // _opcode itself.
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 2) & 0xffL) << 56);
                    if (op1.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                // Reached when op2 is not an 8-bit constant. op2 is then read as a 32-bit constant
                // without a further check.
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op2).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                    codeLen = 6;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op2).getNBitValue(32)) & 0xffffffffL) << 32);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                    codeLen = 4;
                }
                break;
            }
            // Two opcode bytes (_opcode, then _extended_opcode), then ModRM and an 8-bit
            // immediate. op1 is the reg-field register and op0 is a register or memory.
            case 5: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op1, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 32);
                    // The immediate follows two opcode bytes and ModRM, hence 24 + totalLen * 8.
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 24 + totalLen * 8, 8);
                    codeLen = 4;
                } else {
                    // Both opcode bytes are flushed before m_bits_emit writes the addressing
                    // bytes.
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            // The options are the accumulator short form 0xa9, the 0xf7 form with reg field 0, or
            // 0x85 with a register source. There is no 8-bit immediate variant in this form, so a
            // small constant still takes four immediate bytes.
            case 6:
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    code_bits0 |= (0xa9L << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xf7L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= (0L << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, 0);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x85L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // An 8-bit constant uses the fixed 0x0f 0xba opcode with _extended_opcode in the reg
            // field. Otherwise the opcode is 0x0f, _opcode, with op1 as the reg-field register.
            case 7: {
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= (0xbaL << 48);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((_extended_opcode & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 32);
                        // Two opcode bytes and ModRM precede the immediate, hence 24 + totalLen *
                        // 8.
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 24 + totalLen * 8, 8);
                        codeLen = 4;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }

                // This path does not test op1 before casting it to MachineRegister, so op1 must be
                // a register here.
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op1, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 8: {
                totalLen += 0;codeOffset += 0;
                int delta = rexr_bits_emit(
                    code, codeOffset, cgctx, op0);
                // _opcode carries both opcode bytes, and its low three bits are replaced by the
                // register code. Example: _opcode 0x1238 with register 3 gives bytes 0x12 and
                // 0x3b.
                totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode >> 3) & 0x1fffL) << 51);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                codeLen = 2;
                break;
            }

            // No operands and no prefix. The bytes come from _opcode alone, or in form 10 from
            // _opcode and then _extended_opcode.
            case 9:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                codeLen = 1;
                break;
            case 10:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                codeLen = 2;
                break;
            // A register loaded from memory only. op0 is cast to MachineRegister for the reg
            // field, and op1 is handed to m_bits_emit.
            case 11: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op1,
                    ((MachineRegister)op0).regCode());
                totalLen += delta;codeOffset += delta;
                codeLen = 0;
                break;
            }
            // 32-bit moves, tried in this order: register source, constant into a register,
            // constant into memory, then a register loaded from op1.
            case 12:
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x89L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                // A constant into a register uses the opcode-plus-register byte with a 32-bit
                // immediate and no ModRM. No range check is made here; only 32 bits are requested
                // from getNBitValue.
                if (op1.isConstant() &&
                        op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexr_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xb8L << 56);
                    // OR-ing the register code into the top byte gives 0xb8 through 0xbf.
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    // The immediate follows the single opcode byte and any prefix byte, hence 8 +
                    // totalLen * 8.
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8 + totalLen * 8, 32);
                    codeLen = 5;
                    break;
                }
                // Constant into memory: 0xc7 with reg field 0 and a 32-bit immediate after the
                // addressing bytes.
                if (op1.isConstant())  {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xc7L << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, 0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                    codeLen = 4;
                    break;
                }
                // Reaching this point means op1 is neither a register nor a constant; it is loaded
                // with 0x8b.
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x8bL << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // Tried in order: 0x68 with an 8-bit immediate, 0x68 with a 32-bit immediate, a
            // register operand, then a memory operand.
            case 13:
                if (op0.isConstant() &&
                        ((MIRConstant)op0).isConstant(8)) {
                    code_bits0 |= (0x6aL << 56);
                    code_bits0 |= ((((MIRConstant)op0).getNBitValue(8) & 0xffL) << 48);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 8, 8, 8);
                    codeLen = 2;
                    break;
                }
                if (op0.isConstant() &&
                        ((MIRConstant)op0).isConstant(32)) {
                    code_bits0 |= (0x68L << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    // For a register, a single byte is built from the high five bits of
                    // _extended_opcode with the register code in its low three bits. Example:
                    // _extended_opcode 0x50 with register 2 gives 0x52.
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_extended_opcode >> 3) & 0x1fL) << 59);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    codeLen = 1;
                    break;
                }
                if (op0.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, 6);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            case 14: {
                // Same single-byte register form as form 13. A memory operand uses _opcode with 0
                // in the reg field.
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_extended_opcode >> 3) & 0x1fL) << 59);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    codeLen = 1;
                    break;
                }
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, 0);
                totalLen += delta;codeOffset += delta;
                codeLen = 0;
                break;
            }

            // Two opcode bytes, then ModRM with op0 in the reg field and op1 as the rm register or
            // memory.
            case 15: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // Like form 15 but with the roles reversed: op1 is in the reg field and op0 is the rm
            // operand.
            case 16: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op1, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // Two opcode bytes with reg field 0; op0 is a register or memory.
            case 17: {
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= (0L << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, 0);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }

                break;
            }
            case 18:
                // An 8-bit constant uses _opcode with one byte. Anything else takes 0x0f, _opcode
                // + 16 and four bytes, and reads op0 as a 32-bit constant without checking
                // isConstant(32).
                if (op0.isConstant() &&
                        ((MIRConstant)op0).isConstant(8)) {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code_bits0 |= ((((MIRConstant)op0).getNBitValue(8) & 0xffL) << 48);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 8, 8, 8);
                    codeLen = 2;
                } else {
                    // Two-byte 0x0f form with a 32-bit displacement.
                    code_bits0 |= (0x0fL << 56);
                    code_bits0 |= (((_opcode + 16) & 0xffL) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 16, 32);
                    codeLen = 6;
                }
                break;
            case 19:
                // op0 is cast to MIRConstant without a check, and only eight bits are encoded.
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((((MIRConstant)op0).getNBitValue(8) & 0xffL) << 48);
                reloc = ((MIRConstant)op0).createReloc(cgctx, this, 8, 8, 8);
                codeLen = 2;
                break;

            case 20:
                // A constant gets _opcode and a 32-bit immediate. Anything else uses 0xff with
                // _extended_opcode in the reg field.
                if (op0.isConstant()) {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                } else {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xffL << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                }
                break;
            case 21:
                // _opcode + 2 with an 8-bit constant; op0 is cast to MIRConstant without a check.
                code_bits0 |= (((_opcode + 2) & 0xffL) << 56);
                code_bits0 |= ((((MIRConstant)op0).getNBitValue(8) & 0xffL) << 48);
                reloc = ((MIRConstant)op0).createReloc(cgctx, this, 8, 8, 8);
                codeLen = 2;
                break;
            case 22:
                if (op0.isConstant()) {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                } else {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xffL << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                }

                break;
            case 23: {
                // A register source always uses 0x88 through m_bits_emit, never the buffered
                // register-direct ModRM path, so codeLen is 0.
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x88L << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // Otherwise op1 is cast to MIRConstant without a check. The encoding is 0xc6 with
                // reg field 0 and one immediate byte.
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc6L << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, 0);
                totalLen += delta;codeOffset += delta;
                code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                codeLen = 1;
                break;
            }
            case 24: {
                // Operand-size prefix for 16-bit moves.
                code_bits0 |= (0x66L << 56);
                if (op1.isRegister()) {
                    // The prefix byte is flushed first so it lands before any byte written by
                    // rexrbx_bits_emit.
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x89L << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // Same ordering as above: the prefix byte must go out before rexbx_bits_emit
                // writes.
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc7L << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, 0);
                totalLen += delta;codeOffset += delta;
                // 16-bit immediate: swap2 puts the low byte first, and it occupies two buffered
                // bytes.
                code_bits0 |= ((swap2(((MIRConstant)op1).getNBitValue(16)) & 0xffffL) << 48);
                // totalLen already counts the leading prefix byte, so the immediate's position
                // includes it.
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 16, 0 + totalLen * 8, 16);
                codeLen = 2;
                break;
            }
            // Two opcode bytes with op0 in the reg field and op1 as the rm register or memory.
            case 25: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // 0xff with _extended_opcode in the reg field, the same bytes as the non-constant
            // branch of forms 20 and 22.
            case 26: {
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xffL << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 27: {
                // Exchange with the accumulator uses the one-byte 0x90+reg form.
                if (op0.isRegister() &&
                        op1.isRegister() &&
                        ((MachineRegister)op1).regCode() == 0) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexr_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x90L << 56);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    codeLen = 1;
                    break;
                }

                // Same one-byte form when the accumulator is op0; the other register goes in the
                // low three bits.
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexr_bits_emit(
                        code, codeOffset, cgctx, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x90L << 56);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 56);
                    codeLen = 1;
                    break;
                }
                // Entered unless op0 is a register or memory and op1 is a register. Inside, only a
                // register op0 with a memory op1 is accepted.
                if (!op0.isRegister() && !op0.isMemory() ||
                        !op1.isRegister()) {
                    if (op0.isRegister() &&
                            op1.isMemory()) {
                        totalLen += 0;codeOffset += 0;
                        int delta = rexrbx_bits_emit(
                            code, codeOffset, cgctx, op1, op0);
                        // op1 is the memory operand passed to m_bits_emit, and op0 fills the reg
                        // field.
                        totalLen += delta;codeOffset += delta;code_bits0 |= (0x87L << 56);
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                        break;
                    }
                    // If Debug.assert_ returns, nothing has been written and 0 is returned.
                    Debug.assert_(
                        false,
                        "illegal encoding operands; cannot emit instruction");

                    break;
                }
                // Remaining case: op1 is a register, and op0 is a register or memory.
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x87L << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                    break;
                }
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0,
                    ((MachineRegister)op1).regCode());
                totalLen += delta;codeOffset += delta;
                codeLen = 0;

                break;
            }
            // No prefix byte is written in this form. A register operand gets register-direct
            // ModRM with _extended_opcode in the reg field.
            case 28:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {

                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            case 29:
                // A register operand always uses 0xd9 with reg field 0, ignoring _opcode. A memory
                // operand uses _opcode with _extended_opcode.
                if (op0.isRegister()) {
                    code_bits0 |= (0xd9L << 56);
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= (0L << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            case 30:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                codeLen = 2;
                break;
            case 31:
                // Register only: op0 is cast to MachineRegister without a check.
                code_bits0 |= (0xddL << 56);
                code_bits0 |= (0xc0L << 48);
                code_bits0 |= ((_extended_opcode & 7L) << 51);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                codeLen = 2;
                break;

            case 32: {
                // Memory operand only, with no prefix byte.
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, _extended_opcode);
                totalLen += delta;codeOffset += delta;
                codeLen = 0;
                break;
            }
            case 33:
                // The second byte takes the high five bits of _extended_opcode, with the register
                // code in its low three bits. No prefix byte is written.
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= (((_extended_opcode >> 3) & 0x1fL) << 51);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                codeLen = 2;
                break;
            case 34: {
                // 0x0f, _opcode, then ModRM with op0 in the reg field; op1 is a register or
                // memory.
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 35: {
                // _extended_opcode is written as its own leading byte before rexrbx_bits_emit, so
                // it precedes any REX byte. REX has to sit directly before the opcode bytes.
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 36: {
                // Like form 35 but register to register only, with no memory path.
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexrr_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                code_bits0 |= (0xc0L << 40);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                codeLen = 3;
                break;
            }
            case 37: {
                // Like form 36 with op0 in both the reg and rm fields.
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexrr_bits_emit(
                    code, codeOffset, cgctx, op0, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                code_bits0 |= (0xc0L << 40);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                codeLen = 3;
                break;
            }
            case 38: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 32);
                    // Two opcode bytes and ModRM precede the immediate, hence 24 + totalLen * 8.
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 24 + totalLen * 8, 8);
                    codeLen = 4;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            case 39: {
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 32);
                    // totalLen already counts the leading byte and any prefix, so the position
                    // includes them.
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 24 + totalLen * 8, 8);
                    codeLen = 4;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            // A register op0 uses _opcode with op0 in the reg field. Otherwise a register op1 uses
            // _opcode + 1 with the roles swapped. A register-to-register pair always takes the
            // first branch.
            case 40:
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= ((_opcode & 0xffL) << 48);
                    if (op1.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= (((_opcode + 1) & 0xffL) << 48);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            case 41:
                // Same choices as form 40, with _extended_opcode written first as a leading byte
                // before the prefix.
                if (op0.isRegister()) {
                    code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= ((_opcode & 0xffL) << 48);
                    if (op1.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= (((_opcode + 1) & 0xffL) << 48);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            case 42: {
                totalLen += 0;codeOffset += 0;
                // Register to register only: 0x0f, _opcode, register-direct ModRM.
                int delta = rexrr_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                code_bits0 |= (0xc0L << 40);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                codeLen = 3;
                break;
            }
            case 43: {
                totalLen += 0;codeOffset += 0;
                // Like form 42 with op0 in both fields.
                int delta = rexrr_bits_emit(
                    code, codeOffset, cgctx, op0, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                code_bits0 |= (0xc0L << 40);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                codeLen = 3;
                break;
            }
            case 44:
                // Raw 32-bit data with no opcode; the value starts at bit 0 of the instruction.
                code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 32);
                reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 0, 32);
                codeLen = 4;
                break;
            case 45:
                // Raw 16-bit data with no opcode.
                code_bits0 |= ((swap2(((MIRConstant)op0).getNBitValue(16)) & 0xffffL) << 48);
                reloc = ((MIRConstant)op0).createReloc(cgctx, this, 16, 0, 16);
                codeLen = 2;
                break;
            case 46:
                if (op0.isConstant()) {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                } else {
                    totalLen += 0;codeOffset += 0;
                    // Same shape as forms 20 and 22, but the prefix comes from rexfbx_bits_emit.
                    int delta = rexfbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xffL << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                }

                break;
            case 47:
                // Same order of choices as form 0, with rexwbx_bits_emit and rexwrbx_bits_emit in
                // place of rexbx_bits_emit and rexrbx_bits_emit.
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x83L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    // This short form writes the prefix byte 0x48 itself rather than through a
                    // helper. That puts the immediate at bit 16 and makes the length six.
                    code_bits0 |= (0x48L << 56);
                    code_bits0 |= (((_opcode + 5) & 0xffL) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16, 32);
                    codeLen = 6;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x81L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 1) & 0xffL) << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        op1.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 3) & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            case 48:
                // Same order of choices as form 1, using the rexw* prefix helpers.
                if (op0.isRegister() &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(0L, 0L)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrr_bits_emit(
                        code, codeOffset, cgctx, op0, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x85L << 56);
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x83L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    // The fixed 0x48 prefix is buffered with the opcode, as in form 47.
                    code_bits0 |= (0x48L << 56);
                    code_bits0 |= (((_opcode + 5) & 0xffL) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16, 32);
                    codeLen = 6;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x81L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 1) & 0xffL) << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        op1.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 3) & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            case 49: {
                // Shift by one has its own opcode without an immediate byte.
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(1L, 0L)) {
                    totalLen += 0;codeOffset += 0;
                    // Same as form 3 but with rexwbx_bits_emit. The count after this branch is
                    // also cast to MIRConstant without a check.
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xd1L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                totalLen += 0;codeOffset += 0;
                int delta = rexwbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc1L << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            case 50:
                // Order matters: register source first, then the short constant form, then the
                // 32-bit immediate form, then the full 64-bit immediate, then a load from op1.
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x89L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                // A non-negative 32-bit constant can use the zero-extending 32-bit move.
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(0L, (1L << 31) - 1) && op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    // Uses rexr_bits_emit rather than the rexwr_bits_emit of the 64-bit form
                    // below. The range check above keeps the value's upper 32 bits zero.
                    int delta = rexr_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xb8L << 56);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8 + totalLen * 8, 32);
                    codeLen = 5;
                    break;
                }
                // Reached by a constant that fails the range check above but passes
                // isConstant(32), or by any such constant when op0 is not a register.
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xc7L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= (0L << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, 0);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                // Any other constant with a register destination takes the full 64-bit immediate.
                // A constant wider than 32 bits with a non-register op0 falls through to the
                // assertion below.
                if (op1.isConstant() &&
                        op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwr_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xb8L << 56);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    // The 64-bit immediate spills its last byte into code_bits1.
                    code_bits0 |= ((swap8(((MIRConstant)op1).getNBitValue(64)) & ~0xffL) >>> 8);
                    // Example: if swap8 yields bytes b0..b7, the line above keeps the opcode byte
                    // at bits 56..63 and shifts b0..b6 into buffer bytes 1..7. This line moves b7
                    // into the top of code_bits1, so the flush writes it as the ninth byte.
                    code_bits1 |= ((swap8(((MIRConstant)op1).getNBitValue(64)) & 0xffL) << 56);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 64, 8 + totalLen * 8, 64);
                    // Nine buffered bytes: the opcode byte plus eight immediate bytes. With one
                    // prefix byte counted in totalLen, the instruction is ten bytes long.
                    codeLen = 9;
                    break;
                }
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x8bL << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            case 51:
                // Same as form 6 with a 0x48 prefix byte in the short form and the rexw* helpers
                // elsewhere.
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    code_bits0 |= (0x48L << 56);
                    code_bits0 |= (0xa9L << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16, 32);
                    codeLen = 6;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xf7L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= (0L << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, 0);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x85L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                // If Debug.assert_ returns, nothing has been written and 0 is returned.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            case 52: {
                totalLen += 0;codeOffset += 0;
                // _opcode with op0 in the reg field; op1 is a register or memory.
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 53: {
                // 0x90 is written as its own byte before the prefix and the _opcode byte.
                code_bits0 |= (0x90L << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 54: {
                totalLen += 0;codeOffset += 0;
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                // The prefix is written once, before the immediate size is known, and both
                // branches below share it.
                totalLen += delta;codeOffset += delta;
                if (op2.isConstant() &&
                        ((MIRConstant)op2).isConstant(8)) {
                    // The 8-bit immediate variant is _opcode + 2, as in form 4.
                    code_bits0 |= (((_opcode + 2) & 0xffL) << 56);
                    if (op1.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op2).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                    codeLen = 6;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op2).getNBitValue(32)) & 0xffffffffL) << 32);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                    codeLen = 4;
                }
                break;
            }
            case 55:
                // A fixed two-byte sequence with no operands. Form 56 puts 0x48 after the _opcode
                // byte rather than before it.
                code_bits0 |= (0x48L << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                codeLen = 2;
                break;
            case 56:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= (0x48L << 48);
                codeLen = 2;
                break;
            case 57: {
                totalLen += 0;codeOffset += 0;
                // A register loaded from memory, as in form 11 but using rexwrbx_bits_emit.
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op1,
                    ((MachineRegister)op0).regCode());
                totalLen += delta;codeOffset += delta;
                codeLen = 0;
                break;
            }
            case 58: {
                totalLen += 0;codeOffset += 0;
                // A single operand with _extended_opcode in the reg field, as in form 2 but using
                // rexwbx_bits_emit.
                int delta = rexwbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 59: {
                // A leading byte from _extended_opcode goes first, as in form 35, then the
                // rexwrbx_bits_emit prefix.
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 60: {
                totalLen += 0;codeOffset += 0;
                // Two opcode bytes with reg field 0, as in form 17, but the prefix comes from
                // rexbbx_bits_emit.
                int delta = rexbbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= (0L << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, 0);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 61: {
                totalLen += 0;codeOffset += 0;
                // Two opcode bytes with op0 in the reg field, as in form 25, using
                // rexwrbx_bits_emit.
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            case 62: {
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    // Same bytes as form 23, but the register-source prefix comes from
                    // rexrbbx_bits_emit.
                    int delta = rexrbbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x88L << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc6L << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, 0);
                totalLen += delta;codeOffset += delta;
                code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                codeLen = 1;
                break;
            }

            default:
                // Nothing has been written at this point; if Debug.assert_ returns, 0 is returned.
                Debug.assert_(false, "unknown encoding form " + _encodingForm);
                break;
        }

        // Flush the buffered bytes, most significant byte first.
        switch (codeLen) {
            // The cases fall through on purpose. A length of n writes buffer bytes n-1 down to 0,
            // so case 9 writes all nine. Byte k of the buffer sits at bits 56-8k of code_bits0,
            // and only the ninth byte comes from code_bits1, at its top. These bytes land after
            // everything already written straight into code, because codeOffset has already been
            // advanced past those bytes.
            case 9: code[codeOffset+8] = (byte)((0xffL & (code_bits1 >>> 56)));
            case 8: code[codeOffset+7] = (byte)((0xffL & (code_bits0 >>> 0)));
            case 7: code[codeOffset+6] = (byte)((0xffL & (code_bits0 >>> 8)));
            case 6: code[codeOffset+5] = (byte)((0xffL & (code_bits0 >>> 16)));
            case 5: code[codeOffset+4] = (byte)((0xffL & (code_bits0 >>> 24)));
            case 4: code[codeOffset+3] = (byte)((0xffL & (code_bits0 >>> 32)));
            case 3: code[codeOffset+2] = (byte)((0xffL & (code_bits0 >>> 40)));
            case 2: code[codeOffset+1] = (byte)((0xffL & (code_bits0 >>> 48)));
            case 1: code[codeOffset+0] = (byte)((0xffL & (code_bits0 >>> 56)));
        }
        // Length of this instruction is the directly written bytes plus the buffered ones.
        // Example: one prefix byte, one opcode byte written directly, two addressing bytes from
        // m_bits_emit and a buffered 32-bit immediate give totalLen 4 plus codeLen 4, so 8.
        return codeLen + totalLen;
    }
}
