package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for x86 LIR instructions. Each make_ method builds one X86BaseLIRInstr and
 * fills in its encoding, latency and register effects. Each emit_ method also appends the
 * instruction to the converter and records a CPU feature bit in the code-generation context.
 */
public class X86InstructionSet {

    /**
     * One zero-length array is shared by every instruction with no explicit defs or kills, so
     * building those instructions allocates nothing extra.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * x87 conditional move into ST(0) from the stack register op0. ST(0) is an implicit operand,
     * so it appears only in the bit sets and never in _uses or _defs.
     */
    public static final LIRInstr make_fcmovb(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        // This cast always succeeds because the object was just built as an X86BaseLIRInstr.
        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovb";
        // In the x87 encoding, the stack index of op0 is added to this second byte: 0xda followed
        // by 0xc0 plus i.
        inst._opcode = 0xda;
        inst._extended_opcode = 0xc0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency by CPU type
        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        // op0 is the only explicit operand, and it is read, not written. The written register is
        // ST(0), recorded in _defsBS below.
        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // An operand holder with no rhs adds nothing to the bit sets and is not told about this
        // instruction.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        // All three flags are marked as read for every condition code, so the scheduler must keep
        // this instruction after any flag write that reaches it.
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        // ST(0) is read as well as written, because a false condition leaves its old value in
        // place. Without this use bit, an earlier write to ST(0) could look dead.
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        // This runs after the bit sets are complete, so the operand is registered with a fully
        // described instruction.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * The feature bit is ORed in only after emit returns, so a failed emit leaves the flags
     * unchanged. Bits accumulate and are never cleared here.
     */
    public static final LIRInstr emit_fcmove(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmove(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same as make_fcmovb except for the second encoding byte, 0xc8.
     */
    public static final LIRInstr make_fcmove(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmove";
        inst._opcode = 0xda;
        inst._extended_opcode = 0xc8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovbe and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovbe(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovbe(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same as make_fcmovb except for the second encoding byte, 0xd0.
     */
    public static final LIRInstr make_fcmovbe(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovbe";
        inst._opcode = 0xda;
        inst._extended_opcode = 0xd0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovu and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovu(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovu(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same as make_fcmovb except for the second encoding byte, 0xd8.
     */
    public static final LIRInstr make_fcmovu(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovu";
        inst._opcode = 0xda;
        inst._extended_opcode = 0xd8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovnb and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovnb(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovnb(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Negated conditions use first byte 0xdb with the same second bytes as the 0xda forms. For
     * example, fcmovnb pairs with fcmovb at 0xc0.
     */
    public static final LIRInstr make_fcmovnb(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovnb";
        inst._opcode = 0xdb;
        inst._extended_opcode = 0xc0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovne and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovne(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovne(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Negated form of fcmove: first byte 0xdb, second byte 0xc8.
     */
    public static final LIRInstr make_fcmovne(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovne";
        inst._opcode = 0xdb;
        inst._extended_opcode = 0xc8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovnbe and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovnbe(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovnbe(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Negated form of fcmovbe: first byte 0xdb, second byte 0xd0.
     */
    public static final LIRInstr make_fcmovnbe(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovnbe";
        inst._opcode = 0xdb;
        inst._extended_opcode = 0xd0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovnu and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovnu(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovnu(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Negated form of fcmovu: first byte 0xdb, second byte 0xd8.
     */
    public static final LIRInstr make_fcmovnu(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovnu";
        inst._opcode = 0xdb;
        inst._extended_opcode = 0xd8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Sets bit 0x10, the same bit emit_movupd sets.
     */
    public static final LIRInstr emit_movapd(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movapd(op0, op1);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Register-to-register copy from op1 into op0, marked as a move.
     */
    public static final LIRInstr make_movapd(MachineRegister op0, MachineRegister op1) {
        LIRInstr instr = new X86BaseLIRInstr(op0, op1, 37);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "movapd";
        inst._opcode = 0x28;
        // movapd shares opcode 0x28 with movaps. In x86 encoding they differ only by the 0x66
        // prefix stored here.
        inst._extended_opcode = 0x66;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        // CPU types 3 and 4 share a latency of 12. Type 11 gets 4, and all others get 2.
        switch(CompilationContext._cpuType) {
        case 3: // fall through
        case 4:
            inst._latency = 12;
            break;
        case 11:
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }

        // op1 is the source and op0 the destination. Swapping them would reverse the direction of
        // the copy seen by liveness.
        inst._uses = new LIRRhsHolder[] {
                inst._op1,
            };
        inst._defs = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        // If op0 and op1 are the same register, its bit is set in both _usesBS and _defsBS.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Sets feature bit 8, which differs from the bit the movapd and movupd emitters set.
     */
    public static final LIRInstr emit_movaps(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movaps(op0, op1);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Same operand layout as make_movapd, with a different CPU latency table and no prefix byte.
     */
    public static final LIRInstr make_movaps(MachineRegister op0, MachineRegister op1) {
        LIRInstr instr = new X86BaseLIRInstr(op0, op1, 43);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "movaps";
        inst._opcode = 0x28;
        // movaps takes no prefix byte in x86 encoding, and -1 fills the field where movapd stores
        // 0x66.
        inst._extended_opcode = -1;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        // CPU types 3 and 4 give 12, types 10 and 11 give 4, and every other type gives 2.
        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 2;
            break;
        case 3: // fall through
        case 4:
            inst._latency = 12;
            break;
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 2;
            break;
        case 10:
        case 11:
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op1,
            };
        inst._defs = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Unlike the other emitters, this one accepts memory operands as well as registers.
     */
    public static final LIRInstr emit_movupd(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Each operand is checked on its own, so both may be memory. A memory operand is passed
        // through ensureMemoryAddressingMode before the instruction is built, so the instruction
        // holds the returned location. A register operand passes through unchanged.
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);

        LIRInstr instr = make_movupd(op0, op1);
        converter.emit(instr);

        // Same feature bit as emit_movapd.
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

}
