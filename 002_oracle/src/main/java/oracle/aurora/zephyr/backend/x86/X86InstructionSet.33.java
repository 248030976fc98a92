package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * X86 instruction set.
 */
public class X86InstructionSet {
    /**
     * Normalizes a memory source, builds the instruction, appends it through the converter and
     * then records bit 3 (value 8) in the context's used-feature mask. The emitted instruction is
     * the one returned.
     */
    public static final LIRInstr emit_cvttps2pi(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            // The adjusted location replaces src, so the instruction built below records the
            // rewritten address and its registers, not the caller's original location.
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvttps2pi(dst, src);
        converter.emit(instr);
        // OR-ing keeps bits set by earlier instructions; emitting this form again leaves the mask
        // unchanged.
        converter._cgctx._usedCPUFeatureFlags |= 1L << 3;
        return instr;
    }

    /**
     * Builds the instruction but neither emits it nor touches the feature mask; only
     * emit_cvttps2pi does both. The source (op1) is read and the destination (op0) is written.
     */
    public static final LIRInstr make_cvttps2pi(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 35);

        instr._mnemonic              = "cvttps2pi";
        instr._opcode                = 0x2c; // primary opcode
        instr._extended_opcode       = -1;  // no extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        // latency depends on the target CPU
        switch (CompilationContext._cpuType) {
        case 2     : instr._latency = 6;       break;
        case 3     : instr._latency = 14;      break;
        case 4     : instr._latency = 16;      break;
        case 5     : case 6     : case 7     :
        case 8     : instr._latency = 6;       break;
        case 10    : instr._latency = 8;       break;
        // CPU types not listed above, such as 9 and 11, fall back to 2 cycles before any memory
        // surcharge.
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        // The source is the only use and the destination the only def. Nothing is clobbered, so
        // the shared empty array serves as the kill list.
        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // Only a register source goes into the use bit set; a memory source contributes its base
        // and index registers further down instead.
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            // The cast relies on op0 holding a MachineRegister, which is the declared type of dst.
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            // Both operands are told about this instruction, whether they are registers or memory.
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            // A memory source adds 14 cycles to the CPU-specific figure. On CPU type 3 this gives
            // 14 + 14 = 28, and on an unlisted type 2 + 14 = 16.
            instr._latency += 14;
            MachineRegister baseReg;
            // Address registers count as uses because the load reads them to form the address,
            // even though the operand itself is not a register.
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                // This call assumes indexRegister() is non-null whenever isIndexed() is true.
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Same steps as emit_cvttps2pi, but this form records bit 4 (value 16) rather than bit 3.
     */
    public static final LIRInstr emit_cvtpi2pd(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtpi2pd(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * Operand roles match make_cvttps2pi: op1 is used and op0 is defined. For example, CPU type 3
     * with a memory source costs 22 + 14 = 36 cycles.
     */
    public static final LIRInstr make_cvtpi2pd(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 36);

        instr._mnemonic              = "cvtpi2pd";
        instr._opcode                = 0x2a; // primary opcode
        instr._extended_opcode       = 0x66;  // extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        case 3     : instr._latency = 22;      break;
        case 4     : instr._latency = 24;      break;
        case 5     : case 6     :
        case 7     : instr._latency = 10;      break;
        case 8     : instr._latency = 8;       break;
        // Type 11 shares the value 10 with types 5 to 7, while type 8 is one step lower at 8.
        case 11    : instr._latency = 10;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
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
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Same steps as emit_cvttps2pi, and it records the same bit 3 (value 8).
     */
    public static final LIRInstr emit_cvtpi2ps(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtpi2ps(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 3;
        return instr;
    }

    /**
     * Operand roles match make_cvttps2pi. For example, CPU type 4 with a memory source costs 24 +
     * 14 = 38 cycles.
     */
    public static final LIRInstr make_cvtpi2ps(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 35);

        instr._mnemonic              = "cvtpi2ps";
        instr._opcode                = 0x2a; // primary opcode
        instr._extended_opcode       = -1;  // no extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        case 2     : instr._latency = 6;       break;
        case 3     : instr._latency = 22;      break;
        case 4     : instr._latency = 24;      break;
        case 5     : case 6     : case 7     :
        case 8     : instr._latency = 6;       break;
        // Types 10 and 11 share one latency, so a change to either one changes both.
        case 10    : case 11    :
            instr._latency = 8;       break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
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
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16), like the other pd and dq forms in this file.
     */
    public static final LIRInstr emit_cvtpd2dq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtpd2dq(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * For example, CPU type 11 costs 16 cycles from a register and 16 + 14 = 30 from memory.
     */
    public static final LIRInstr make_cvtpd2dq(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 35);

        instr._mnemonic              = "cvtpd2dq";
        instr._opcode                = 0xe6; // primary opcode
        instr._extended_opcode       = -1;  // no extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        case 3     : instr._latency = 18;      break;
        case 4     : instr._latency = 20;      break;
        case 5     : case 6     :
        case 7     : instr._latency = 10;      break;
        case 8     : instr._latency = 8;       break;
        case 11    : instr._latency = 16;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = instr._op1._lirRhs.isMemory() ? new LIRRhsHolder[] {instr._op0, instr._op1} : new LIRRhsHolder[] {instr._op0};
        instr._defs  = new LIRRhsHolder[] {instr._op1};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._memRefIsDef = true;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16), matching emit_cvtpd2dq.
     */
    public static final LIRInstr emit_cvttpd2dq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvttpd2dq(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * This form uses the same primary opcode as make_cvtpd2dq and is set apart only by its
     * extended opcode and its latencies.
     */
    public static final LIRInstr make_cvttpd2dq(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 36);

        instr._mnemonic              = "cvttpd2dq";
        instr._opcode                = 0xe6; // primary opcode
        instr._extended_opcode       = 0x66;  // extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        // Only types 3, 4 and 11 are listed here, so types 5 to 8 get the default 2 cycles, unlike
        // in make_cvtpd2dq.
        switch (CompilationContext._cpuType) {
        case 3     : instr._latency = 18;      break;
        case 4     : instr._latency = 20;      break;
        case 11    : instr._latency = 10;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = instr._op1._lirRhs.isMemory() ? new LIRRhsHolder[] {instr._op0, instr._op1} : new LIRRhsHolder[] {instr._op0};
        instr._defs  = new LIRRhsHolder[] {instr._op1};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._memRefIsDef = true;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16).
     */
    public static final LIRInstr emit_cvtdq2pd(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtdq2pd(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * Opcode 0xe6 is shared with the two dq conversions above; the extended opcode 0xf3 is what
     * tells this form apart.
     */
    public static final LIRInstr make_cvtdq2pd(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 36);

        instr._mnemonic              = "cvtdq2pd";
        instr._opcode                = 0xe6; // primary opcode
        instr._extended_opcode       = 0xf3;  // extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        // Types 3 and 4 share 16 cycles, so either one with a memory source costs 16 + 14 = 30.
        case 3     : case 4     : instr._latency = 16;      break;
        case 5     : case 6     : case 7     :
        case 8     : instr._latency = 10;      break;
        case 11    : instr._latency = 10;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        // The source (op1) is read and the destination (op0) is written, as in make_cvttps2pi.
        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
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
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16), although the ps forms earlier in this file record bit 3.
     */
    public static final LIRInstr emit_cvtdq2ps(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtdq2ps(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * For example, CPU type 5 with a memory source costs 8 + 14 = 22 cycles.
     */
    public static final LIRInstr make_cvtdq2ps(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 35);

        instr._mnemonic              = "cvtdq2ps";
        instr._opcode                = 0x5b; // primary opcode
        instr._extended_opcode       = -1;  // no extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        // Types 3 and 4 share one latency, so a change to either one changes both.
        case 3     : case 4     : instr._latency = 16;      break;
        case 5     : case 6     : case 7     :
        case 8     : instr._latency = 8;       break;
        case 11    : instr._latency = 10;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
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
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16) after the instruction has been emitted.
     */
    public static final LIRInstr emit_cvtsd2si(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtsd2si(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * One zero-length array is the kill list of every instruction built here. Since it has no
     * elements, none of those instructions can alter it through this field.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

}
