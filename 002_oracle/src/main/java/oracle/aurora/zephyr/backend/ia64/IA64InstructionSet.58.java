package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builders and emitter methods for IA64 floating-point pair load instructions.
 */
public class IA64InstructionSet { 

/**
 * Every builder here uses this one zero-length array as _kills, since none of these loads lists
 * any kills. Sharing it saves allocating an array per instruction.
 */
private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

/**
 * Builds an ldfps_c_nc without emitting it. op0 and op1 receive the loaded pair, op2 is the memory
 * operand and qp is the qualifying predicate. Calling a make_ method directly skips the
 * addressing-mode rewrite that the emit_ methods apply to op2.
 */
public static final LIRInstr make_ldfps_c_nc(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    MemoryLocation memLoc2;
    MachineRegister base_;

    inst._mnemonic =  "ldfps_c_nc";
    inst._opcode   = 0x6;
    inst._extended_opcode = 0x26;
    inst._isMove   = false;
    inst._isCall   = false;
    inst._isNop    = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;


    // Latency depends on the CPU type set for this compilation, and any unlisted type falls back
    // to 1. Every builder in this class repeats the same table, so a change here should be made in
    // all of them.
    switch(CompilationContext._cpuType) {
        case 1:
            inst._latency = 9;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    // The memory operand and the predicate are the listed inputs. The base and index registers of
    // op2 are added to _usesBS further down rather than listed here.
    inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;

    // p0 is IA64's hardwired always-true predicate, so it is left out of the use set. Any other
    // qualifying predicate counts as a real input of this load.
    if (qp != IA64RegFileInfo.IA64Register._p0) {
	MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    // A null destination gets no def bit and no noteInstr back-reference below. Its holder still
    // stays in _defs.
    if (inst._op0._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op1._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    }

    // Each non-null operand is told about this instruction, so the instruction can be reached from
    // the operand.
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

    // op2 must be non-null here; the cast and the isStackFrame call depend on it. op0 and op1, by
    // contrast, may be null.
    memLoc2 = (MemoryLocation) inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef = memLoc2;
    base_ = memLoc2.register();
    // A location without a base register adds nothing to the bit sets. A stack-frame location has
    // already set _stack_frame_p above.
    if (base_ != null) { 
	MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    }
    if (memLoc2.isIndexed()) {
	MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
    }

    return inst;
}

/**
 * Emits an ldfpd_c_nc. The converter first rewrites op2 into an addressing mode this load accepts,
 * then the instruction is built and appended. The instruction returned is the one already emitted.
 */
public static final LIRInstr emit_ldfpd_c_nc(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2,
         GenericMIR2LIRConverter converter) {
    // The rewritten location replaces op2, so the built instruction uses the adjusted address
    // rather than the caller's.
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr= make_ldfpd_c_nc(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
}

/**
 * Builds an ldfpd_c_nc. It matches make_ldfps_c_nc apart from the mnemonic and the extended
 * opcode.
 */
public static final LIRInstr make_ldfpd_c_nc(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    MemoryLocation memLoc2;
    MachineRegister base_;

    inst._mnemonic =  "ldfpd_c_nc";
    inst._opcode   = 0x6;
    inst._extended_opcode = 0x27;
    inst._isMove   = false;
    inst._isCall   = false;
    inst._isNop    = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;


    switch(CompilationContext._cpuType) {
        case 1:
            inst._latency = 9;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0) {
	MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op1._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    }

    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

    memLoc2 = (MemoryLocation) inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef = memLoc2;
    base_ = memLoc2.register();
    if (base_ != null) { 
	MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    }
    if (memLoc2.isIndexed()) {
	MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
    }

    return inst;
}

/**
 * Emits the post-increment ldfp8 load, after the same op2 rewrite as the other emit_ methods.
 */
public static final LIRInstr emit_ldfp8_inc(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2,
         GenericMIR2LIRConverter converter) {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr= make_ldfp8_inc(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
}

/**
 * Builds the post-increment ldfp8 pair load. It is laid out like the non-incrementing builders,
 * except that op2 and its base register are also outputs.
 */
public static final LIRInstr make_ldfp8_inc(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    MemoryLocation memLoc2;
    MachineRegister base_;

    inst._mnemonic =  "ldfp8_inc";
    inst._opcode   = 0x6;
    inst._extended_opcode = 0x41;
    inst._isMove   = false;
    inst._isCall   = false;
    inst._isNop    = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;


    switch(CompilationContext._cpuType) {
        case 1:
            inst._latency = 9;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    // This form writes the advanced address back into the base register it reads. So op2's def is
    // also marked as a use, and op2 is listed in _defs beside the two loaded registers.
    inst._op2._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0) {
	MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op1._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    }

    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

    memLoc2 = (MemoryLocation) inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef = memLoc2;
    base_ = memLoc2.register();
    if (base_ != null) { 
	MachineRegister.noteTempInBitSet(base_, inst._usesBS);
	// Unlike the non-incrementing builders, the base register is added to both bit sets, because
	// this instruction both reads and replaces it. The index register below is still recorded only
	// as a use.
	MachineRegister.noteTempInBitSet(base_, inst._defsBS);
    }
    if (memLoc2.isIndexed()) {
	MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
    }

    return inst;
}

public static final LIRInstr emit_ldfps_inc(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2,
         GenericMIR2LIRConverter converter) {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr= make_ldfps_inc(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
}

/**
 * Builds the post-increment ldfps load. The base register is both read and written, as in
 * make_ldfp8_inc.
 */
public static final LIRInstr make_ldfps_inc(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    MemoryLocation memLoc2;
    MachineRegister base_;

    inst._mnemonic =  "ldfps_inc";
    inst._opcode   = 0x6;
    inst._extended_opcode = 0x42;
    inst._isMove   = false;
    inst._isCall   = false;
    inst._isNop    = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;


    switch(CompilationContext._cpuType) {
        case 1:
            inst._latency = 9;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0) {
	MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op1._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    }

    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

    memLoc2 = (MemoryLocation) inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef = memLoc2;
    base_ = memLoc2.register();
    if (base_ != null) { 
	MachineRegister.noteTempInBitSet(base_, inst._usesBS);
	MachineRegister.noteTempInBitSet(base_, inst._defsBS);
    }
    if (memLoc2.isIndexed()) {
	MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
    }

    return inst;
}

public static final LIRInstr emit_ldfpd_inc(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2,
         GenericMIR2LIRConverter converter) {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr= make_ldfpd_inc(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
}

/**
 * Builds the post-increment ldfpd load, with the same def and use layout as make_ldfps_inc.
 */
public static final LIRInstr make_ldfpd_inc(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    MemoryLocation memLoc2;
    MachineRegister base_;

    inst._mnemonic =  "ldfpd_inc";
    inst._opcode   = 0x6;
    inst._extended_opcode = 0x42;
    inst._isMove   = false;
    inst._isCall   = false;
    inst._isNop    = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;


    switch(CompilationContext._cpuType) {
        case 1:
            inst._latency = 9;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0) {
	MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op1._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    }

    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

    memLoc2 = (MemoryLocation) inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef = memLoc2;
    base_ = memLoc2.register();
    if (base_ != null) { 
	MachineRegister.noteTempInBitSet(base_, inst._usesBS);
	MachineRegister.noteTempInBitSet(base_, inst._defsBS);
    }
    if (memLoc2.isIndexed()) {
	MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
    }

    return inst;
}

public static final LIRInstr emit_ldfp8_inc_s(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2,
         GenericMIR2LIRConverter converter) {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr= make_ldfp8_inc_s(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
}

/**
 * Builds ldfp8_inc_s, with the same operand layout as make_ldfp8_inc and its own mnemonic and
 * extended opcode.
 */
public static final LIRInstr make_ldfp8_inc_s(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    MemoryLocation memLoc2;
    MachineRegister base_;

    inst._mnemonic =  "ldfp8_inc_s";
    inst._opcode   = 0x6;
    inst._extended_opcode = 0x45;
    inst._isMove   = false;
    inst._isCall   = false;
    inst._isNop    = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;


    switch(CompilationContext._cpuType) {
        case 1:
            inst._latency = 9;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0) {
	MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op1._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    }

    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

    memLoc2 = (MemoryLocation) inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef = memLoc2;
    base_ = memLoc2.register();
    if (base_ != null) { 
	MachineRegister.noteTempInBitSet(base_, inst._usesBS);
	MachineRegister.noteTempInBitSet(base_, inst._defsBS);
    }
    if (memLoc2.isIndexed()) {
	MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
    }

    return inst;
}

public static final LIRInstr emit_ldfps_inc_s(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2,
         GenericMIR2LIRConverter converter) {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr= make_ldfps_inc_s(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
}

/**
 * Builds ldfps_inc_s, with the same operand layout as make_ldfps_inc and its own mnemonic and
 * extended opcode.
 */
public static final LIRInstr make_ldfps_inc_s(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    MemoryLocation memLoc2;
    MachineRegister base_;

    inst._mnemonic =  "ldfps_inc_s";
    inst._opcode   = 0x6;
    inst._extended_opcode = 0x46;
    inst._isMove   = false;
    inst._isCall   = false;
    inst._isNop    = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;


    switch(CompilationContext._cpuType) {
        case 1:
            inst._latency = 9;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0) {
	MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op1._lirRhs != null) { 
	MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    }

    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

    memLoc2 = (MemoryLocation) inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef = memLoc2;
    base_ = memLoc2.register();
    if (base_ != null) { 
	MachineRegister.noteTempInBitSet(base_, inst._usesBS);
	MachineRegister.noteTempInBitSet(base_, inst._defsBS);
    }
    if (memLoc2.isIndexed()) {
	MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
    }

    return inst;
}

/**
 * Emits ldfpd_inc_s after rewriting op2, in the same way as the other emit_ methods.
 */
public static final LIRInstr emit_ldfpd_inc_s(MachineRegister qp,
         MachineRegister op0, MachineRegister op1, MemoryLocation op2,
         GenericMIR2LIRConverter converter) {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr= make_ldfpd_inc_s(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
}

}
