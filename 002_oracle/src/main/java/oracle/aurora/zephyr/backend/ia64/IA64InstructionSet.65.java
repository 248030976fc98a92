package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for IA64 store instructions. Each make_ method builds one store whose operand
 * holders, use and def lists, bit sets and memory reference agree with each other. Each emit_
 * method first normalizes the address, then builds the store and emits it.
 */
public class IA64InstructionSet
{
    /**
     * Shared by every instruction built here as its _kills list. It has length zero, so no
     * instruction can write into it.
     */
    private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];

    /**
     * Builds a one-byte store. op0 must be non-null because memLoc0 below is read unconditionally.
     * op1 may be null, or its holder may carry a null value. If it is set, it must be a
     * MachineRegister.
     */
    public static final LIRInstr make_st1(MachineRegister qp, MemoryLocation op0, MachineRegister op1 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 0x1e);

        inst._mnemonic = "st1";

        inst._opcode = 4;
        // All stores here share opcode 4, and only this value tells them apart. st1 through st8
        // are 0x30 to 0x33, and the _rel forms are 0x34 to 0x37. For example, st4_rel is 0x34 + 2
        // = 0x36.
        inst._extended_opcode = 0x30;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        // Each instruction gets a fresh holder. _uses keeps the holders themselves, so replacing
        // _lirRhs in a holder later is seen through _uses and _defs without rebuilding them.
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // The order is op0, op1, then the predicate. op0 is a use because its base and index
        // registers are read to form the address.
        inst._uses = new LIRRhsHolder[3];
        inst._uses[0] = inst._op0;
        inst._uses[1] = inst._op1;
        inst._uses[2] = inst._qualifiedPredicate;

        // The only def is the stored-to memory in op0. A store produces no register result, so op1
        // and qp are only read.
        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Set up the uses/defs bitsets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // This cast throws ClassCastException if op1 holds anything other than a MachineRegister.
        if ( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        // Unlike the guard above, this is unconditional, so a null op0 fails here.
        MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

        // This only ever sets the flag. A non-stack location leaves whatever value the constructor
        // gave it.
        if (memLoc0.isStackFrame())
            inst._stack_frame_p = true;
        
        inst._memRef = memLoc0;
        // Marks the memory reference as written, not read, so stores are ordered against other
        // accesses to the same location.
        inst._memRefIsDef = true;
        // The base may be null, and then no base register is recorded. The base and index are
        // recorded one by one because the location itself is not a register.
        MachineRegister base_ = memLoc0.register();

        if ( null != base_ )
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);

        if ( memLoc0.isIndexed() )
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

        // op1 is noted last, after op0 and the memory reference are in place. Every store here
        // keeps this order.
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits a two-byte store. op0 is replaced by the converter's normalized location before the
     * store is built, so the instruction and its bit sets describe the address actually used. The
     * arguments 0, 32, 0, false are the same for every store here.
     */
    public static final LIRInstr emit_st2(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter ) {
        op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
        LIRInstr instr = make_st2( qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same as make_st1 except the mnemonic and extended opcode 0x31. The same preconditions on op0
     * and op1 apply.
     */
    public static final LIRInstr make_st2(MachineRegister qp, MemoryLocation op0, MachineRegister op1 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 0x1e);

        inst._mnemonic = "st2";

        inst._opcode = 4;
        inst._extended_opcode = 0x31;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[3];
        inst._uses[0] = inst._op0;
        inst._uses[1] = inst._op1;
        inst._uses[2] = inst._qualifiedPredicate;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Set up the uses/defs bitsets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if ( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

        if (memLoc0.isStackFrame())
            inst._stack_frame_p = true;
        
        inst._memRef = memLoc0;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc0.register();

        if ( null != base_ )
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);

        if ( memLoc0.isIndexed() )
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits a four-byte store after the same address normalization as emit_st2.
     */
    public static final LIRInstr emit_st4(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter ) {
        op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
        LIRInstr instr = make_st4( qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same as make_st1 except the mnemonic and extended opcode 0x32.
     */
    public static final LIRInstr make_st4(MachineRegister qp, MemoryLocation op0, MachineRegister op1 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 0x1e);

        inst._mnemonic = "st4";

        inst._opcode = 4;
        inst._extended_opcode = 0x32;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[3];
        inst._uses[0] = inst._op0;
        inst._uses[1] = inst._op1;
        inst._uses[2] = inst._qualifiedPredicate;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Set up the uses/defs bitsets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if ( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

        if (memLoc0.isStackFrame())
            inst._stack_frame_p = true;
        
        inst._memRef = memLoc0;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc0.register();

        if ( null != base_ )
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);

        if ( memLoc0.isIndexed() )
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits an eight-byte store after the same address normalization as emit_st2.
     */
    public static final LIRInstr emit_st8(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter ) {
        op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
        LIRInstr instr = make_st8( qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same as make_st1 except the mnemonic and extended opcode 0x33.
     */
    public static final LIRInstr make_st8(MachineRegister qp, MemoryLocation op0, MachineRegister op1 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 0x1e);

        inst._mnemonic = "st8";

        inst._opcode = 4;
        inst._extended_opcode = 0x33;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[3];
        inst._uses[0] = inst._op0;
        inst._uses[1] = inst._op1;
        inst._uses[2] = inst._qualifiedPredicate;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Set up the uses/defs bitsets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if ( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

        if (memLoc0.isStackFrame())
            inst._stack_frame_p = true;
        
        inst._memRef = memLoc0;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc0.register();

        if ( null != base_ )
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);

        if ( memLoc0.isIndexed() )
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits the release form of st1. Only the built instruction differs from emit_st2.
     */
    public static final LIRInstr emit_st1_rel(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter ) {
        op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
        LIRInstr instr = make_st1_rel( qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Release form of st1, extended opcode 0x34. Ordering is carried by the opcode alone: the
     * flags, latency and use and def lists match the plain store.
     */
    public static final LIRInstr make_st1_rel(MachineRegister qp, MemoryLocation op0, MachineRegister op1 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 0x1e);

        inst._mnemonic = "st1_rel";

        inst._opcode = 4;
        inst._extended_opcode = 0x34;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[3];
        inst._uses[0] = inst._op0;
        inst._uses[1] = inst._op1;
        inst._uses[2] = inst._qualifiedPredicate;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Set up the uses/defs bitsets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if ( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

        if (memLoc0.isStackFrame())
            inst._stack_frame_p = true;
        
        inst._memRef = memLoc0;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc0.register();

        if ( null != base_ )
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);

        if ( memLoc0.isIndexed() )
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_st2_rel(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter ) {
        op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
        LIRInstr instr = make_st2_rel( qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Release form of st2, extended opcode 0x35, otherwise the same as make_st1.
     */
    public static final LIRInstr make_st2_rel(MachineRegister qp, MemoryLocation op0, MachineRegister op1 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 0x1e);

        inst._mnemonic = "st2_rel";

        inst._opcode = 4;
        inst._extended_opcode = 0x35;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[3];
        inst._uses[0] = inst._op0;
        inst._uses[1] = inst._op1;
        inst._uses[2] = inst._qualifiedPredicate;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Set up the uses/defs bitsets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if ( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

        if (memLoc0.isStackFrame())
            inst._stack_frame_p = true;
        
        inst._memRef = memLoc0;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc0.register();

        if ( null != base_ )
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);

        if ( memLoc0.isIndexed() )
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_st4_rel(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter ) {
        op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
        LIRInstr instr = make_st4_rel( qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Release form of st4, extended opcode 0x36, otherwise the same as make_st1.
     */
    public static final LIRInstr make_st4_rel(MachineRegister qp, MemoryLocation op0, MachineRegister op1 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 0x1e);

        inst._mnemonic = "st4_rel";

        inst._opcode = 4;
        inst._extended_opcode = 0x36;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[3];
        inst._uses[0] = inst._op0;
        inst._uses[1] = inst._op1;
        inst._uses[2] = inst._qualifiedPredicate;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Set up the uses/defs bitsets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if ( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

        if (memLoc0.isStackFrame())
            inst._stack_frame_p = true;
        
        inst._memRef = memLoc0;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc0.register();

        if ( null != base_ )
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);

        if ( memLoc0.isIndexed() )
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_st8_rel(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter ) {
        op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
        LIRInstr instr = make_st8_rel( qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Release form of st8, extended opcode 0x37, otherwise the same as make_st1.
     */
    public static final LIRInstr make_st8_rel(MachineRegister qp, MemoryLocation op0, MachineRegister op1 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 0x1e);

        inst._mnemonic = "st8_rel";

        inst._opcode = 4;
        inst._extended_opcode = 0x37;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[3];
        inst._uses[0] = inst._op0;
        inst._uses[1] = inst._op1;
        inst._uses[2] = inst._qualifiedPredicate;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Set up the uses/defs bitsets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if ( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

        if (memLoc0.isStackFrame())
            inst._stack_frame_p = true;
        
        inst._memRef = memLoc0;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc0.register();

        if ( null != base_ )
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);

        if ( memLoc0.isIndexed() )
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits a spill store after the same address normalization as emit_st2.
     */
    public static final LIRInstr emit_st8_spill(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter ) {
        op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
        LIRInstr instr = make_st8_spill( qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same as make_st8 except extended opcode 0x3b and one extra def. It is the only store here
     * that writes _defsBS. The UNAT bit is set straight from its unique register number, not
     * through noteTempInBitSet. If that bit is dropped, later readers of UNAT are not ordered
     * after the spill.
     */
    public static final LIRInstr make_st8_spill(MachineRegister qp, MemoryLocation op0, MachineRegister op1 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 0x1e);

        inst._mnemonic = "st8_spill";

        inst._opcode = 4;
        // This falls outside both ranges above, so do not derive it from the access size.
        inst._extended_opcode = 0x3b;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[3];
        inst._uses[0] = inst._op0;
        inst._uses[1] = inst._op1;
        inst._uses[2] = inst._qualifiedPredicate;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Set up the uses/defs bitsets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if ( inst._op1._lirRhs != null )
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // A spill also writes the UNAT register, so it is noted as defined.
        inst._defsBS.set(IA64RegFileInfo.IA64Register._unat._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
        
        if ( memLoc0.isStackFrame() )
            inst._stack_frame_p = true;

        inst._memRef = memLoc0;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc0.register();

        if ( null != base_ )
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);

        if ( memLoc0.isIndexed() )
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Only op0 is normalized. op1 and the constant op2 go to make_st1_inc unchanged.
     */
    public static final LIRInstr emit_st1_inc(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter ) {
        op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
        LIRInstr instr = make_st1_inc( qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

}
