package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builds AMD64 LIR instructions for SSE unpack and convert operations. Each make_ method fills in
 * one instruction's encoding, latency, operand roles and register bit sets without emitting it.
 * Each emit_ method first adjusts a memory source through the converter, then builds the
 * instruction and emits it there.
 */
public class AMD64InstructionSet {
    /** Empty array of LIR "operands".
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /** Unpack and interleave double-precision floating-point values
     * from the low quadwords of dest and src,
     * and write the result back to the destination operand.
     */
    public static final LIRInstr make_unpcklpd(MachineRegister dest,
                                               LIRRhs src) {
        // op0 holds dest and op1 holds src. Every descriptive field below is set explicitly for
        // each new instruction.
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                                                       35);
        inst._mnemonic = "unpcklpd";
        inst._opcode = 0x14;
        // 0x66 is the mandatory prefix that separates unpcklpd from unpcklps, which has the same
        // 0x14 opcode and no prefix.
        inst._extended_opcode = 0x66;
        // None of these unpack or convert forms is a move, call or nop, and none is marked as
        // having side effects.
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Cpu types without a case here, including 3, get latency 1.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        // unpcklpd reads dest as well as writing it, so op0 is listed in both _uses and _defs and
        // is noted in both bit sets below.
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0,inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // register uses
        if (inst._op0._lirRhs != null ) {
            // op0 is built from dest, a MachineRegister, so the cast holds. A null operand is
            // skipped here and in every later step.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._usesBS);
        }
        // A memory source is not noted here. The memory branch below notes its base and index
        // registers as uses instead.
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,inst._usesBS);
        }
        // register defs
        if (inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
        }
        // live ranges
        if (inst._op0._lirRhs != null ) {
            // Each non-null operand records this instruction for live ranges, including a memory
            // source.
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null ) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isMemory()   ) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            // A stack-frame source sets _stack_frame_p. Every memory source, stack-frame or not,
            // becomes _memRef.
            if ( memLoc1.isStackFrame() ) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // A memory source adds 7 to the CPU-specific latency chosen above, so the switch must
            // run before this branch. For example, unpcklpd with a memory source on cpu type 2
            // gets 4 + 7 = 11.
            inst._latency += 7;
            //memory addressing mode register uses
            MachineRegister base_ = memLoc1.register();
            // A memory location may have no base register. The index register is noted only when
            // the location is indexed.
            if(base_ != null)
                MachineRegister.noteTempInBitSet(base_,inst._usesBS);
            if(memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /** Interleave packed single-precision floating-point values from the
     * low halves of dest and src into dest.
     */
    public static final LIRInstr emit_unpcklps(MachineRegister dest,
                                               LIRRhs src,
                                               GenericMIR2LIRConverter converter) {
        // src must not be null, since isMemory is called on it. A memory source is replaced by the
        // location ensureMemoryAddressingMode returns, so make_unpcklps sees only that location.
        if(src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null,
                                                       (MemoryLocation) src,
                                                       31,
                                                       32,
                                                       0,
                                                       false);
        }

        // make_unpcklps only builds the instruction. It joins the converter's output through the
        // emit call that follows.
        LIRInstr instr = make_unpcklps(dest,src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_unpcklps(MachineRegister dest,
                                               LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                                                       34);
        inst._mnemonic = "unpcklps";
        inst._opcode = 0x14;
        // -1 where no prefix precedes the opcode. unpcklpd shares 0x14 and differs only in its
        // 0x66 value.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Here cpu type 3 has its own value. Any other unlisted type gets 1.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 3;
            break;
        case 2:
            inst._latency = 6;
            break;
        case 3:
            inst._latency = 2;
            break;
        default:
            inst._latency = 1;
            break;
        }
        // As with unpcklpd, dest is both read and written, so op0 stays in _uses as well as _defs.
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0,inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // register uses
        if (inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._usesBS);
        }
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,inst._usesBS);
        }
        // register defs
        if (inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
        }
        // live ranges
        if (inst._op0._lirRhs != null ) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // src is noted for live ranges whether it is a register or a memory location.
        if (inst._op1._lirRhs != null ) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isMemory()   ) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if ( memLoc1.isStackFrame() ) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 7;
            //memory addressing mode register uses
            MachineRegister base_ = memLoc1.register();
            if(base_ != null)
                MachineRegister.noteTempInBitSet(base_,inst._usesBS);
            if(memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /** Convert two packed single-precision floating-point values
     * in src to two packed double-precision values, and write the
     * result to dest.
     */
    public static final LIRInstr emit_cvtps2pd(MachineRegister dest,
                                               MachineRegister src,
                                               GenericMIR2LIRConverter converter) {
        // The source is a register by type, so no addressing-mode adjustment is needed before
        // building.
        LIRInstr instr = make_cvtps2pd(dest,src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cvtps2pd(MachineRegister dest,
                                               MachineRegister src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                                                       42);
        inst._mnemonic = "cvtps2pd";
        inst._opcode = 0x5a;
        // 0x5a is shared by cvtps2pd, cvtpd2ps, cvtss2sd and cvtsd2ss. Only _extended_opcode tells
        // them apart: -1 here, 0x66, 0xf3 and 0xf2 in the others.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 3;
            break;
        case 2:
            inst._latency = 3;
            break;
        case 3:
            inst._latency = 2;
            break;
        default:
            inst._latency = 1;
            break;
        }
        // Unlike the unpack forms, dest is only written here. So op0 appears in _defs alone and
        // never enters _usesBS.
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // register uses
        if (inst._op1._lirRhs != null ) {
            // src is declared MachineRegister, so this cast needs no isRegister check. No memory
            // branch follows, and op1 carries no _fpuLoad mark.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,inst._usesBS);
        }
        // register defs
        if (inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
        }
        // live ranges
        if (inst._op0._lirRhs != null ) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null ) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Convert packed dfp values in src
     * into packed sfp values in dest.
     */
    public static final LIRInstr emit_cvtpd2ps(MachineRegister dest,
                                               LIRRhs src,
                                               GenericMIR2LIRConverter converter) {
        // As in emit_unpcklps, a memory source is replaced by the adjusted location before
        // make_cvtpd2ps runs.
        if(src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null,
                                                       (MemoryLocation) src,
                                                       31,
                                                       32,
                                                       0,
                                                       false);
        }

        LIRInstr instr = make_cvtpd2ps(dest,src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cvtpd2ps(MachineRegister dest,
                                               LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                                                       35);
        inst._mnemonic = "cvtpd2ps";
        inst._opcode = 0x5a;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 8;
            break;
        case 2:
            inst._latency = 11;
            break;
        case 3:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        // Only the source may come from memory, so op1 carries the _fpuLoad mark. dest is
        // write-only.
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // register uses
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,inst._usesBS);
        }
        // register defs
        if (inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
        }
        // live ranges
        if (inst._op0._lirRhs != null ) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // The memory branch below must see op1 after its live-range note. Both steps test the same
        // non-null operand.
        if (inst._op1._lirRhs != null ) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isMemory()   ) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if ( memLoc1.isStackFrame() ) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 7;
            //memory addressing mode register uses
            MachineRegister base_ = memLoc1.register();
            if(base_ != null)
                MachineRegister.noteTempInBitSet(base_,inst._usesBS);
            if(memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /**
     * Convert a scalar sfp value in src
     * into a scalar dfp value in dest.
     */
    public static final LIRInstr emit_cvtss2sd(MachineRegister dest,
                                               LIRRhs src,
                                               GenericMIR2LIRConverter converter) {
        // A memory source is adjusted first, so make_cvtss2sd receives the location the converter
        // returns.
        if(src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null,
                                                       (MemoryLocation) src,
                                                       31,
                                                       32,
                                                       0,
                                                       false);
        }

        LIRInstr instr = make_cvtss2sd(dest,src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cvtss2sd(MachineRegister dest,
                                               LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                                                       35);
        inst._mnemonic = "cvtss2sd";
        inst._opcode = 0x5a;
        inst._extended_opcode = 0xf3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // cvtss2sd has no case for cpu type 3, so that type falls to the default latency of 1.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 9;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // register uses
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,inst._usesBS);
        }
        // register defs
        if (inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
        }
        // live ranges
        if (inst._op0._lirRhs != null ) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null ) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isMemory()   ) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if ( memLoc1.isStackFrame() ) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 7;
            //memory addressing mode register uses
            MachineRegister base_ = memLoc1.register();
            if(base_ != null)
                MachineRegister.noteTempInBitSet(base_,inst._usesBS);
            if(memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /**
     * Convert a scalar dfp value in src
     * into a scalar sfp value in dest.
     */
    public static final LIRInstr emit_cvtsd2ss(MachineRegister dest,
                                               LIRRhs src,
                                               GenericMIR2LIRConverter converter) {
        // A memory source is adjusted first, so make_cvtsd2ss receives the location the converter
        // returns.
        if(src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null,
                                                       (MemoryLocation) src,
                                                       31,
                                                       32,
                                                       0,
                                                       false);
        }

        LIRInstr instr = make_cvtsd2ss(dest,src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cvtsd2ss(MachineRegister dest,
                                               LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                                                       35);
        inst._mnemonic = "cvtsd2ss";
        inst._opcode = 0x5a;
        inst._extended_opcode = 0xf2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // With a memory source on cpu type 2 this gives 17 + 7 = 24.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 12;
            break;
        case 2:
            inst._latency = 17;
            break;
        case 3:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // register uses
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,inst._usesBS);
        }
        // register defs
        if (inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
        }
        // live ranges
        if (inst._op0._lirRhs != null ) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null ) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isMemory()   ) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if ( memLoc1.isStackFrame() ) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 7;
            //memory addressing mode register uses
            MachineRegister base_ = memLoc1.register();
            if(base_ != null)
                MachineRegister.noteTempInBitSet(base_,inst._usesBS);
            if(memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /**
     * Convert two packed df point values in src
     * into two packed integers (in dest).
     */
    public static final LIRInstr emit_cvtpd2pi(MachineRegister dest,
                                               LIRRhs src,
                                               GenericMIR2LIRConverter converter) {
        // A memory source is adjusted first, so make_cvtpd2pi receives the location the converter
        // returns.
        if(src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null,(MemoryLocation) src,
                                                       31,
                                                       32,
                                                       0,
                                                       false);
        }

        LIRInstr instr = make_cvtpd2pi(dest,src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cvtpd2pi(MachineRegister dest,
                                               LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                                                       35);
        inst._mnemonic = "cvtpd2pi";
        // cvtpd2pi rounds according to the current rounding mode. cvttpd2pi uses 0x2c with the
        // same 0x66 prefix and truncates instead.
        inst._opcode = 0x2d;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 8;
            break;
        case 2:
            inst._latency = 12;
            break;
        case 3:
            inst._latency = 5;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // register uses
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,inst._usesBS);
        }
        // register defs
        if (inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
        }
        // live ranges
        if (inst._op0._lirRhs != null ) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null ) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isMemory()   ) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if ( memLoc1.isStackFrame() ) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 7;
            //memory addressing mode register uses
            MachineRegister base_ = memLoc1.register();
            if(base_ != null)
                MachineRegister.noteTempInBitSet(base_,inst._usesBS);
            if(memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /** Convert two df point values in src
     * into two integers (in dest) with
     * truncation.
     */
    public static final LIRInstr emit_cvttpd2pi(MachineRegister dest,
                                                LIRRhs src,
                                                GenericMIR2LIRConverter converter) {

        // A memory source is adjusted first, so make_cvttpd2pi receives the location the converter
        // returns.
        if(src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null,(MemoryLocation) src,
                                                       31,
                                                       32,
                                                       0,
                                                       false);
        }

        LIRInstr instr = make_cvttpd2pi(dest,src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cvttpd2pi(MachineRegister dest,
                                                LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src,
                                                       35);
        inst._mnemonic = "cvttpd2pi";
        inst._opcode = 0x2c;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // There is no case for cpu type 3 here, so it gets latency 1, while cvtpd2pi gives it 5.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 8;
            break;
        case 2:
            inst._latency = 12;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // register uses
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,inst._usesBS);
        }
        // register defs
        if (inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
        }
        // live ranges
        if (inst._op0._lirRhs != null ) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null ) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
              inst._op1._lirRhs.isMemory()   ) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if ( memLoc1.isStackFrame() ) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 7;
            //memory addressing mode register uses
            MachineRegister base_ = memLoc1.register();
            if(base_ != null)
                MachineRegister.noteTempInBitSet(base_,inst._usesBS);
            if(memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /** Convert two packed single-precision values in
     * src to two integers in dest.
     */
    public static final LIRInstr emit_cvtps2pi(MachineRegister dest,
                                               LIRRhs src,
                                               GenericMIR2LIRConverter converter) {

        // A memory source is adjusted first, so make_cvtps2pi receives the location the converter
        // returns.
        if(src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null,(MemoryLocation) src,
                                                       31,
                                                       32,
                                                       0,
                                                       false);
        }

        LIRInstr instr = make_cvtps2pi(dest,src);
        converter.emit(instr);
        return instr;
    }
}
