package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * IA64InstructionSet is responsible for
 *   - defining the IA64 instruction set.
 **/

public class IA64InstructionSet {

/**
 * This array is the kill list of every instruction built here. It has zero length, so nothing can
 * be stored into it, and a single instance can be shared.
 */
private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


/**
 * Builds an ld1_a load without emitting it. The location is used exactly as given, so the caller
 * must pass one that is already in an accepted addressing form; the emit_ methods do that first.
 * op0 is the only definition, and the kill list is empty.
 */
public static final LIRInstr make_ld1_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,
				   (op1),
				   IA64RegFileInfo.IA64Register._r0,
				   28);
    inst._mnemonic = "ld1_a";
    inst._opcode = 4;
    // All loads in this file share opcode 4. The extended opcode rises by one per variant, from
    // ld1_a = 8 through ld8_sa = 15, so the mnemonic and this number must change together.
    inst._extended_opcode = 8;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // Latency depends on the CPU type: 6 for type 1, 5 for type 2, and 1 for any other value.
    // Every load here uses the same table.
    switch(CompilationContext._cpuType) {
    case 1:
        inst._latency = 6; break;
    case 2:
        inst._latency = 5; break;
    default: inst._latency = 1; break;
    }

    // Each instruction gets a fresh holder, so its predicate slot is never shared with another
    // instruction.
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // The uses are the memory operand followed by the predicate, and qp is listed even when it is
    // p0.
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;


    // p0 is left out of the use bit set, so an instruction predicated on p0 gets no dependence on
    // a predicate register through that set. qp still appears in _uses through the holder built
    // above.
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // op0 may be null. In that case nothing enters the def bit set and no back-reference is
    // recorded.
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    // Each non-null operand is told about this instruction, and a null operand is skipped.
    if (inst._op0._lirRhs != null) {
	inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
	inst._op1._lirRhs.noteInstr(inst);
    }


    // op1 must not be null. This cast and the isStackFrame() call below dereference it without a
    // check.
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    // _stack_frame_p is only ever set to true here. For a location outside the stack frame it
    // keeps the value the constructor gave it.
    if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
    inst._memRef = memLoc1;

    // The base and index registers are read to form the address, so they go into the use bit set
    // even though _uses lists only the memory operand's holder. A null base adds nothing, and the
    // index register is added only when the location is indexed.
    MachineRegister base_ = memLoc1.register();
    if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    if (memLoc1.isIndexed()) MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    // The third operand is _r0 in every load built here. It receives the back-reference only if
    // its holder is non-null.
    if (inst._op2._lirRhs != null)
	inst._op2._lirRhs.noteInstr(inst);
    return inst;

 }

/**
 * The location returned by ensureMemoryAddressingMode replaces op1 and has to be assigned before
 * make_ld2_a runs, because the built instruction keeps that location as its memory reference. The
 * instruction is emitted and also returned to the caller.
 */
public static final LIRInstr emit_ld2_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld2_a(qp, op0, op1);
    converter.emit(instr);
    return instr;
 }

/**
 * Builds the ld2_a load the same way as make_ld1_a, with extended opcode 9.
 */
public static final LIRInstr make_ld2_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,
				   (op1),
				   IA64RegFileInfo.IA64Register._r0,
				   28);
    inst._mnemonic = "ld2_a";
    inst._opcode = 4;
    inst._extended_opcode = 9;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 1:
        inst._latency = 6; break;
    case 2:
        inst._latency = 5; break;
    default: inst._latency = 1; break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;


    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) {
	inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
	inst._op1._lirRhs.noteInstr(inst);
    }


    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
    inst._memRef = memLoc1;

    MachineRegister base_ = memLoc1.register();
    if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    if (memLoc1.isIndexed()) MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    if (inst._op2._lirRhs != null)
	inst._op2._lirRhs.noteInstr(inst);
    return inst;

 }

/**
 * Normalizes the location, then builds, emits and returns an ld4_a load, following the same order
 * as emit_ld2_a.
 */
public static final LIRInstr emit_ld4_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld4_a(qp, op0, op1);
    converter.emit(instr);
    return instr;
 }

/**
 * Builds the ld4_a load the same way as make_ld1_a, with extended opcode 10.
 */
public static final LIRInstr make_ld4_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,
				   (op1),
				   IA64RegFileInfo.IA64Register._r0,
				   28);
    inst._mnemonic = "ld4_a";
    inst._opcode = 4;
    inst._extended_opcode = 10;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 1:
        inst._latency = 6; break;
    case 2:
        inst._latency = 5; break;
    default: inst._latency = 1; break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;


    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) {
	inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
	inst._op1._lirRhs.noteInstr(inst);
    }


    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
    inst._memRef = memLoc1;

    MachineRegister base_ = memLoc1.register();
    if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    if (memLoc1.isIndexed()) MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    if (inst._op2._lirRhs != null)
	inst._op2._lirRhs.noteInstr(inst);
    return inst;

 }

/**
 * Normalizes the location, then builds, emits and returns an ld8_a load, following the same order
 * as emit_ld2_a.
 */
public static final LIRInstr emit_ld8_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld8_a(qp, op0, op1);
    converter.emit(instr);
    return instr;
 }

/**
 * Builds the ld8_a load the same way as make_ld1_a, with extended opcode 11.
 */
public static final LIRInstr make_ld8_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,
				   (op1),
				   IA64RegFileInfo.IA64Register._r0,
				   28);
    inst._mnemonic = "ld8_a";
    inst._opcode = 4;
    inst._extended_opcode = 11;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 1:
        inst._latency = 6; break;
    case 2:
        inst._latency = 5; break;
    default: inst._latency = 1; break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;


    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) {
	inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
	inst._op1._lirRhs.noteInstr(inst);
    }


    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
    inst._memRef = memLoc1;

    MachineRegister base_ = memLoc1.register();
    if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    if (memLoc1.isIndexed()) MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    if (inst._op2._lirRhs != null)
	inst._op2._lirRhs.noteInstr(inst);
    return inst;

 }

/**
 * Normalizes the location, then builds, emits and returns an ld1_sa load, following the same order
 * as emit_ld2_a.
 */
public static final LIRInstr emit_ld1_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld1_sa(qp, op0, op1);
    converter.emit(instr);
    return instr;
 }

/**
 * Builds the ld1_sa load the same way as make_ld1_a, with extended opcode 12.
 */
public static final LIRInstr make_ld1_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,
				   (op1),
				   IA64RegFileInfo.IA64Register._r0,
				   28);
    inst._mnemonic = "ld1_sa";
    inst._opcode = 4;
    inst._extended_opcode = 12;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 1:
        inst._latency = 6; break;
    case 2:
        inst._latency = 5; break;
    default: inst._latency = 1; break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;


    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) {
	inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
	inst._op1._lirRhs.noteInstr(inst);
    }


    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
    inst._memRef = memLoc1;

    MachineRegister base_ = memLoc1.register();
    if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    if (memLoc1.isIndexed()) MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    if (inst._op2._lirRhs != null)
	inst._op2._lirRhs.noteInstr(inst);
    return inst;

 }

/**
 * Normalizes the location, then builds, emits and returns an ld2_sa load, following the same order
 * as emit_ld2_a.
 */
public static final LIRInstr emit_ld2_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld2_sa(qp, op0, op1);
    converter.emit(instr);
    return instr;
 }

/**
 * Builds the ld2_sa load the same way as make_ld1_a, with extended opcode 13.
 */
public static final LIRInstr make_ld2_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,
				   (op1),
				   IA64RegFileInfo.IA64Register._r0,
				   28);
    inst._mnemonic = "ld2_sa";
    inst._opcode = 4;
    inst._extended_opcode = 13;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 1:
        inst._latency = 6; break;
    case 2:
        inst._latency = 5; break;
    default: inst._latency = 1; break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;


    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) {
	inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
	inst._op1._lirRhs.noteInstr(inst);
    }


    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
    inst._memRef = memLoc1;

    MachineRegister base_ = memLoc1.register();
    if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    if (memLoc1.isIndexed()) MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    if (inst._op2._lirRhs != null)
	inst._op2._lirRhs.noteInstr(inst);
    return inst;

 }

/**
 * Normalizes the location, then builds, emits and returns an ld4_sa load, following the same order
 * as emit_ld2_a.
 */
public static final LIRInstr emit_ld4_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld4_sa(qp, op0, op1);
    converter.emit(instr);
    return instr;
 }

/**
 * Builds the ld4_sa load the same way as make_ld1_a, with extended opcode 14.
 */
public static final LIRInstr make_ld4_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,
				   (op1),
				   IA64RegFileInfo.IA64Register._r0,
				   28);
    inst._mnemonic = "ld4_sa";
    inst._opcode = 4;
    inst._extended_opcode = 14;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 1:
        inst._latency = 6; break;
    case 2:
        inst._latency = 5; break;
    default: inst._latency = 1; break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;


    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) {
	inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
	inst._op1._lirRhs.noteInstr(inst);
    }


    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
    inst._memRef = memLoc1;

    MachineRegister base_ = memLoc1.register();
    if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    if (memLoc1.isIndexed()) MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    if (inst._op2._lirRhs != null)
	inst._op2._lirRhs.noteInstr(inst);
    return inst;

 }

/**
 * Normalizes the location, then builds, emits and returns an ld8_sa load, following the same order
 * as emit_ld2_a.
 */
public static final LIRInstr emit_ld8_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld8_sa(qp, op0, op1);
    converter.emit(instr);
    return instr;
 }

/**
 * Builds the ld8_sa load the same way as make_ld1_a, with extended opcode 15.
 */
public static final LIRInstr make_ld8_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,
				   (op1),
				   IA64RegFileInfo.IA64Register._r0,
				   28);
    inst._mnemonic = "ld8_sa";
    inst._opcode = 4;
    inst._extended_opcode = 15;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 1:
        inst._latency = 6; break;
    case 2:
        inst._latency = 5; break;
    default: inst._latency = 1; break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;


    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) {
	inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
	inst._op1._lirRhs.noteInstr(inst);
    }


    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
    inst._memRef = memLoc1;

    MachineRegister base_ = memLoc1.register();
    if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    if (memLoc1.isIndexed()) MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    if (inst._op2._lirRhs != null)
	inst._op2._lirRhs.noteInstr(inst);
    return inst;

 }

/**
 * Normalizes the location with the same arguments as the other loads, then builds, emits and
 * returns the ld1_bias instruction.
 */
public static final LIRInstr emit_ld1_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld1_bias(qp, op0, op1);
    converter.emit(instr);
    return instr;
 }

}
