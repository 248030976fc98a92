package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for PowerPC rotate and shift LIR instructions. Each make_ method builds a fully
 * wired PowerPCBaseLIRInstr without emitting it. Each emit_ method calls the matching make_,
 * passes the result to the generator's emit, and returns it so the caller can still refer to the
 * emitted instruction.
 */
public class PowerPCInstructionSet {
    /**
     * Every factory below uses this as the _kills value for instructions that kill nothing. Being
     * zero-length, it cannot be written into, so sharing it is harmless. An instruction that needs
     * kills must get its own array.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    public static final LIRInstr make_rldicr_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant compltMask) {
        // The rest of this method treats _op0 as dest, _op1 as src, and _op2 and _op3 as the shift
        // and mask constants, in argument order. The trailing 29 is common to all four-operand
        // rotate forms here. The five-operand forms pass 30 and srd passes 13.
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldicr_";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x3;
        // The instruction is marked as a plain computation: not a move, call or nop, and with no
        // side effects beyond the defs recorded below.
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        // Uses are listed in operand order after dest. The mask constant counts as a use even
        // though it never reaches _usesBS.
        instr._uses = new LIRRhsHolder[3];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        // Only register operands go into the bit sets: src as a use and dest as a def. The shift
        // and mask are MIRConstants, not registers, so they are left out. A null operand is
        // skipped here and in the back-links below, but its holder still sits in _uses or _defs.
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        // Unlike make_rldic, this form also writes cr0, so cr0 is added to the def set. This
        // happens unconditionally, even when dest is null, and anything reading the def set sees
        // cr0 as overwritten here. In every pair in this class, the cr0-writing form also carries
        // latency 5 instead of 2.
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            // Every non-null operand, constants included, gets a back-link to this instruction.
            // These calls come last, so the instruction handed over already has its final uses,
            // defs and bit sets.
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rldic(MachineRegister dest,
                                            MachineRegister src,
                                            MIRConstant shift,
                                            MIRConstant compltMask,
                                            GenericMIR2LIRConverter generator) {
        // The instruction is built completely before it is emitted. The returned instruction is
        // the same object already handed to the generator.
        LIRInstr instr = make_rldic(dest, src, shift, compltMask);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rldic(MachineRegister dest,
                                            MachineRegister src,
                                            MIRConstant shift,
                                            MIRConstant compltMask) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldic";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x4;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        instr._uses = new LIRRhsHolder[3];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rldic_(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant compltMask,
                                             GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rldic_(dest, src, shift, compltMask);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rldic_(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant compltMask) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldic_";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x4;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        instr._uses = new LIRRhsHolder[3];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rlwinm(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant maskStart,
                                             MIRConstant maskEnd,
                                             GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rlwinm(dest, src, shift, maskStart, maskEnd);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rlwinm(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant maskStart,
                                             MIRConstant maskEnd) {
        // Five operands: _op4 carries maskEnd, so the use list and the back-links extend to op4.
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, maskStart, maskEnd, 30);
        instr._mnemonic = "rlwinm";
        instr._opcode = 0x15;
        // 00 and 01 are Java octal literals, equal to 0 and 1. rlwinm and rlwinm_ differ only in
        // this low bit, as do rldimi and rldimi_ (0x6 and 0x7).
        instr._extended_opcode = 00;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        // There are four uses: src, shift, maskStart and maskEnd. Only src is a register that
        // enters _usesBS.
        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._uses[3] = instr._op4;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        if (instr._op4._lirRhs != null) {
            instr._op4._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rlwinm_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant maskStart,
                                              MIRConstant maskEnd,
                                              GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rlwinm_(dest, src, shift, maskStart, maskEnd);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rlwinm_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant maskStart,
                                              MIRConstant maskEnd) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, maskStart, maskEnd, 30);
        instr._mnemonic = "rlwinm_";
        instr._opcode = 0x15;
        instr._extended_opcode = 01;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._uses[3] = instr._op4;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        // The cr0 def is added after dest's own def bit, so both are set when the back-links below
        // run.
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        if (instr._op4._lirRhs != null) {
            instr._op4._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rldimi(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant compltMask,
                                             GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rldimi(dest, src, shift, compltMask);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rldimi(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant compltMask) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldimi";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x6;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        // rldimi merges bits into dest's existing value, so op0 is flagged as both def and use.
        // Dest's incoming value must therefore stay live up to this instruction; it is not a fresh
        // definition.
        instr._op0._defIsAlsoUse = true;
        instr._uses = new LIRRhsHolder[4];
        // Here op0 leads the use list, while the non-inserting forms start their uses at op1. Both
        // dest and src reach _usesBS. The shift and mask constants never do.
        instr._uses[0] = instr._op0;
        instr._uses[1] = instr._op1;
        instr._uses[2] = instr._op2;
        instr._uses[3] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rldimi_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant compltMask,
                                              GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rldimi_(dest, src, shift, compltMask);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rldimi_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant compltMask) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldimi_";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x7;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        instr._op0._defIsAlsoUse = true;
        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = instr._op0;
        instr._uses[1] = instr._op1;
        instr._uses[2] = instr._op2;
        instr._uses[3] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        // As with the other cr0-writing forms, cr0 joins dest in the def set. Dest is at the same
        // time in the use set because of the insert semantics.
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rlwimi(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant maskStart,
                                             MIRConstant maskEnd,
                                             GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rlwimi(dest, src, shift, maskStart, maskEnd);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rlwimi(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant maskStart,
                                             MIRConstant maskEnd) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, maskStart, maskEnd, 30);
        instr._mnemonic = "rlwimi";
        instr._opcode = 0x14;
        instr._extended_opcode = 00;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        // This has the same read-modify-write rule as rldimi: the inserted bits land in dest's old
        // value, so op0 is a use as well as a def.
        instr._op0._defIsAlsoUse = true;
        instr._uses = new LIRRhsHolder[5];
        instr._uses[0] = instr._op0;
        instr._uses[1] = instr._op1;
        instr._uses[2] = instr._op2;
        instr._uses[3] = instr._op3;
        instr._uses[4] = instr._op4;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        if (instr._op4._lirRhs != null) {
            instr._op4._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rlwimi_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant maskStart,
                                              MIRConstant maskEnd,
                                              GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rlwimi_(dest, src, shift, maskStart, maskEnd);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rlwimi_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant maskStart,
                                              MIRConstant maskEnd) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, maskStart, maskEnd, 30);
        instr._mnemonic = "rlwimi_";
        instr._opcode = 0x14;
        instr._extended_opcode = 01;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        instr._op0._defIsAlsoUse = true;
        // Five uses: the old dest value, src and the three constants. Only dest and src are
        // registers recorded in _usesBS.
        instr._uses = new LIRRhsHolder[5];
        instr._uses[0] = instr._op0;
        instr._uses[1] = instr._op1;
        instr._uses[2] = instr._op2;
        instr._uses[3] = instr._op3;
        instr._uses[4] = instr._op4;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        if (instr._op4._lirRhs != null) {
            instr._op4._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_srd(MachineRegister dest,
                                          MachineRegister src,
                                          MachineRegister shiftCount,
                                          GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_srd(dest, src, shiftCount);
        // The generator receives exactly the instruction make_srd returned, and that same object
        // is returned to the caller.
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_srd(MachineRegister dest,
                                          MachineRegister src,
                                          MachineRegister shiftCount) {
        // Three operands, all registers: dest as _op0, src as _op1 and shiftCount as _op2.
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shiftCount, 13);
        instr._mnemonic = "srd";
        instr._opcode = 0x1f;
        instr._extended_opcode = 0x436;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        // Both src and shiftCount are uses and both are registers, so both also land in _usesBS
        // below.
        instr._uses = new LIRRhsHolder[2];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        // Here shiftCount is a register, not a constant, so unlike the rotate forms it is recorded
        // in _usesBS alongside src.
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_srd_(MachineRegister dest,
                                           MachineRegister src,
                                           MachineRegister shiftCount,
                                           GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_srd_(dest, src, shiftCount);
        generator.emit(instr);
        return instr;
    }

}
