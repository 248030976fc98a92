package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for IA-64 LIR instructions. Each make_ method builds an IA64BaseLIRInstr and
 * fills in its uses, defs and kills and the matching bit sets. Each emit_ method does the same and
 * also appends the result through the converter. The load builders in this file differ only in
 * mnemonic and extended opcode, so a change to their shared bookkeeping has to be repeated in
 * every one of them.
 */
public class IA64InstructionSet {
    /**
     * One shared zero-length array serves as the kills list of every instruction built here. Its
     * length is zero, so sharing it cannot let one instruction's kills leak into another's.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the paired floating-point load. op0 and op1 are the two destinations and op2 is the
     * memory source. op0 and op1, when not null, must be MachineRegisters, because they are cast
     * without a check. op2 must be a non-null MemoryLocation, because it is dereferenced below
     * whatever the null test on its holder says.
     */
    public final static LIRInstr make_ldfp8_inc_c_clr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr inst;
        inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfp8_inc_c_clr";
        inst._opcode = 0x6;
        inst._extended_opcode = 0x61;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;

        // The scheduling latency depends on the CPU type chosen for the compilation: type 1 gives
        // 9 cycles, type 2 gives 6 cycles, and any other value gives 1 cycle.
        switch( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 9;
                break;
            case 2:
                inst._latency = 6;
                break;
            default:
                inst._latency = 1;
                break;
        }
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // The memory operand is marked as both read and written, so passes that follow def-use
        // chains treat its address registers as updated by this instruction. This matches the base
        // register being entered in both bit sets below.
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op2, inst._qualifiedPredicate };
        // op2 appears in defs as well as in uses. Both lists must keep it, or the update to the
        // address register drops out of liveness.
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};

        inst._kills = _emptyLIRRhsHolder;
        // The predicate is recorded as a use only when it is not p0. On IA-64, p0 is the
        // constant-true predicate, so it never carries a real dependence.
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        // Only the registers that are present go into the def bit set. A missing destination is
        // skipped here and also in the noteInstr calls below.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op0._lirRhs, inst._defsBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op1._lirRhs, inst._defsBS);
        // Each operand is told about this instruction after the def and use lists have been filled
        // in.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        // The cast assumes op2 is a MemoryLocation. A stack-frame location sets _stack_frame_p so
        // later passes can tell frame accesses apart from other memory.
        MemoryLocation memLoc2 = (MemoryLocation) inst._op2._lirRhs;
        if (memLoc2.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc2;
        // The base register is entered in both the use set and the def set, because the address is
        // read and then written back. A location with no base register adds nothing here.
        MachineRegister base_ = memLoc2.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        // The index register is only read, so it goes into the use set alone.
        if (memLoc2.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        return inst;
    }

    /**
     * The address is normalized before the instruction is built. make_ reads the base and index
     * registers from the location it receives, so building from the original op2 would record the
     * registers of an address form the converter may have replaced.
     */
    public final static LIRInstr emit_ldfps_inc_c_clr( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // access size is fixed at 32 bits
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0,  32, 0, false );
        LIRInstr instr = make_ldfps_inc_c_clr( qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_ldfp8_inc_c_clr with a different mnemonic and extended opcode. The
     * same preconditions on op0, op1 and op2 apply.
     */
    public final static LIRInstr make_ldfps_inc_c_clr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr inst;
        inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfps_inc_c_clr";
        inst._opcode = 0x6;
        inst._extended_opcode = 0x62;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;

        switch( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 9;
                break;
            case 2:
                inst._latency = 6;
                break;
            default:
                inst._latency = 1;
                break;
        }
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op0._lirRhs, inst._defsBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op1._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        MemoryLocation memLoc2 = (MemoryLocation) inst._op2._lirRhs;
        if (memLoc2.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc2.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        return inst;
    }

    public final static LIRInstr emit_ldfpd_inc_c_clr( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // access size is fixed at 32 bits
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0,  32, 0, false );
        LIRInstr instr = make_ldfpd_inc_c_clr( qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_ldfp8_inc_c_clr with a different mnemonic and extended opcode. The
     * same preconditions on op0, op1 and op2 apply.
     */
    public final static LIRInstr make_ldfpd_inc_c_clr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr inst;
        inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfpd_inc_c_clr";
        inst._opcode = 0x6;
        inst._extended_opcode = 0x63;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;

        switch( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 9;
                break;
            case 2:
                inst._latency = 6;
                break;
            default:
                inst._latency = 1;
                break;
        }
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op0._lirRhs, inst._defsBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op1._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        MemoryLocation memLoc2 = (MemoryLocation) inst._op2._lirRhs;
        if (memLoc2.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc2.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        return inst;
    }

    public final static LIRInstr emit_ldfp8_inc_c_nc( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // access size is fixed at 32 bits
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0,  32, 0, false );
        LIRInstr instr = make_ldfp8_inc_c_nc( qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * The _nc variants are built exactly like the _clr ones. Only the mnemonic and the extended
     * opcode differ.
     */
    public final static LIRInstr make_ldfp8_inc_c_nc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr inst;
        inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfp8_inc_c_nc";
        inst._opcode = 0x6;
        inst._extended_opcode = 0x65;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;

        switch( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 9;
                break;
            case 2:
                inst._latency = 6;
                break;
            default:
                inst._latency = 1;
                break;
        }
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op0._lirRhs, inst._defsBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op1._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        MemoryLocation memLoc2 = (MemoryLocation) inst._op2._lirRhs;
        if (memLoc2.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc2.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        return inst;
    }

    public final static LIRInstr emit_ldfps_inc_c_nc( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // access size is fixed at 32 bits
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0,  32, 0, false );
        LIRInstr instr = make_ldfps_inc_c_nc( qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_ldfp8_inc_c_nc with a different mnemonic and extended opcode.
     */
    public final static LIRInstr make_ldfps_inc_c_nc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr inst;
        inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfps_inc_c_nc";
        inst._opcode = 0x6;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;

        switch( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 9;
                break;
            case 2:
                inst._latency = 6;
                break;
            default:
                inst._latency = 1;
                break;
        }
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op0._lirRhs, inst._defsBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op1._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        MemoryLocation memLoc2 = (MemoryLocation) inst._op2._lirRhs;
        if (memLoc2.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc2.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        return inst;
    }

    public final static LIRInstr emit_ldfpd_inc_c_nc( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // access size is fixed at 32 bits
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0,  32, 0, false );
        LIRInstr instr = make_ldfpd_inc_c_nc( qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_ldfp8_inc_c_nc with a different mnemonic and extended opcode.
     */
    public final static LIRInstr make_ldfpd_inc_c_nc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr inst;
        inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfpd_inc_c_nc";
        inst._opcode = 0x6;
        inst._extended_opcode = 0x67;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;

        switch( CompilationContext._cpuType ) {
            case 1:
                inst._latency = 9;
                break;
            case 2:
                inst._latency = 6;
                break;
            default:
                inst._latency = 1;
                break;
        }
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op0._lirRhs, inst._defsBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op1._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        MemoryLocation memLoc2 = (MemoryLocation) inst._op2._lirRhs;
        if (memLoc2.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc2.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        return inst;
    }

    /**
     * No address normalization is done here, because mov has no memory operand.
     */
    public final static LIRInstr emit_mov(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_mov(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * The source may be any LIRRhs, while the destination must be a MachineRegister when it is
     * present. This is the only builder here that sets _isMove, which marks the instruction as a
     * plain copy.
     */
    public final static LIRInstr make_mov(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
        IA64BaseLIRInstr inst;
        inst = new IA64BaseLIRInstr(op0, op1, 4);
        inst._mnemonic = "mov";
        inst._opcode = 0x0;
        inst._extended_opcode = 0x4;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;

        // The latency is fixed at 1 and does not depend on the CPU type, unlike the loads.
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        // the source may be a non-register operand
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        // noteInstr is called on the source even when it is not a register, so non-register
        // operands also learn about this instruction.
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    // move to application register
    public final static LIRInstr emit_mov_i_to_ar( MachineRegister qp, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter ) {
        LIRInstr instr = make_mov_i_to_ar( qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds a move from a general register to an application register. Unlike make_mov, the
     * source is cast to MachineRegister without an isRegister test, so op1 must be a register
     * whenever it is non-null.
     */
    public final static LIRInstr make_mov_i_to_ar(MachineRegister qp, MachineRegister op0, MachineRegister op1) {
        IA64BaseLIRInstr inst;
        inst = new IA64BaseLIRInstr(op0, op1, 24);
        inst._mnemonic = "mov_i_to_ar";
        inst._opcode = 0x0;
        inst._extended_opcode = 0x2a;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;
        // The latency is zero, so the scheduler adds no delay before instructions that depend on
        // this one.
        inst._latency = 0;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet( (MachineRegister ) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * The source is a compile-time constant rather than a register, so no source register is
     * recorded for it. The built instruction is emitted and then returned to the caller.
     */
    public static final LIRInstr emit_mov_i_imm_to_ar( MachineRegister qp, MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter ) {
        LIRInstr instr = make_mov_i_imm_to_ar(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

}
