package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

// Factory and emitter methods for IA64 floating-point pair load instructions.
// Each factory builds a base LIR instruction and wires its operands, predicate
// and memory reference; each emitter legalizes the address and emits the result.
public class IA64InstructionSet {
    /**
     * Zero-length and never written, so a single instance can serve as the kill list of every
     * instruction built here.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[ 0 ];

    /**
     * Builds an ldfpd but neither legalizes nor emits it. op2 is used as given, unlike in the emit
     * methods, which legalize it first.
     */
    public static final LIRInstr make_ldfpd( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfpd";
        // All pair-load variants here share major opcode 0x06 and differ only in mnemonic and
        // extended opcode. A new variant needs an extended opcode not already used in this class.
        inst._opcode = 0x06;
        inst._extended_opcode = 0x02;
        inst._isMove = false;  // ldfpd is not considered to be a move instruction. It is just a load.
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target CPU model
        switch ( CompilationContext._cpuType ) {
        // Any _cpuType other than 1 or 2, including an unset value, gives a latency of 1.
        case 1 :
            inst._latency = 9;
            break;
        case 2 :
            inst._latency = 6;
            break;
        default :
            inst._latency = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // The use list holds the memory operand and the predicate, not the individual address
        // registers; those appear only in _usesBS. Both destination holders are defs because the
        // pair load writes two registers.
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        // These loads kill no registers, so one empty array is shared by every instruction instead
        // of allocating one each time.
        inst._kills = _emptyLIRRhsHolder;
        // p0 is the IA-64 predicate that always reads true, so it is left out of the use bit set
        // and never becomes a dependence. Any other predicate is recorded. The predicate holder
        // stays in _uses either way.
        if ( qp != IA64RegFileInfo.IA64Register._p0 ) {
            MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        }
        // A null destination is left out of the def bit set. A non-null one must be a
        // MachineRegister, or the cast fails.
        if ( inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        }
        if ( inst._op1._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
        }

        // Each non-null operand records this instruction once the bit sets are filled. Null
        // operands are skipped.
        if ( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if ( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if ( inst._op2._lirRhs != null )
            inst._op2._lirRhs.noteInstr( inst );

        // op2 must be a non-null MemoryLocation, since isStackFrame is called on the cast result
        // unconditionally.
        MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
        if ( memLoc2.isStackFrame() ) {
            // The flag is only ever set here, never cleared, so a location outside the stack frame
            // keeps whatever the constructor left.
            inst._stack_frame_p = true;
        }
        // This is the location after any legalization, since each emit method passes its replaced
        // op2 into the factory.
        inst._memRef = memLoc2;
        // The load reads its base and index registers, so they join the use bit set. A location
        // without a base register adds nothing here, and the index register is read only when
        // isIndexed reports one.
        MachineRegister base_ = memLoc2.register();
        if ( base_ != null ) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if ( memLoc2.isIndexed() ) {
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        }
        return inst;
    }


    /**
     * Legalizes op2, builds the instruction from the legalized address, appends it through the
     * converter and returns it to the caller.
     */
    public static final LIRInstr emit_ldfp8_s( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // The address is legalized before make_ldfp8_s runs because the factory copies the base
        // and index registers of op2 into the use bit set. Legalizing afterwards would leave that
        // set naming the registers of the old address. The 32 here matches the value the factory
        // passes to the instruction constructor.
        op2 = converter.ensureMemoryAddressingMode( qp, op2, 0, 32, 0, false);
        LIRInstr instr = make_ldfp8_s( qp, op0, op1, op2 );
        converter.emit( instr );
        return instr;
    }


    /**
     * Same construction as make_ldfpd, with mnemonic ldfp8_s and extended opcode 0x05. Keep the
     * operand, predicate and memory steps identical to it.
     */
    public static final LIRInstr make_ldfp8_s( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfp8_s";
        inst._opcode = 0x06;
        inst._extended_opcode = 0x05;
        inst._isMove = false;  // ldfp8_s is not considered to be a move instruction. It is just a load.
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target CPU model
        switch ( CompilationContext._cpuType ) {
        // Same latency table as make_ldfpd: unknown CPU types get 1.
        case 1 :
            inst._latency = 9;
            break;
        case 2 :
            inst._latency = 6;
            break;
        default :
            inst._latency = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 ) {
            MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        }
        if ( inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        }
        if ( inst._op1._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
        }

        if ( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if ( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if ( inst._op2._lirRhs != null )
            inst._op2._lirRhs.noteInstr( inst );

        MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
        if ( memLoc2.isStackFrame() ) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if ( base_ != null ) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if ( memLoc2.isIndexed() ) {
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_ldfps_s( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // Legalized first for the same reason as in emit_ldfp8_s, so the factory records the final
        // base and index registers.
        op2 = converter.ensureMemoryAddressingMode( qp, op2, 0, 32, 0, false);
        LIRInstr instr = make_ldfps_s( qp, op0, op1, op2 );
        converter.emit( instr );
        return instr;
    }


    /**
     * Same construction as make_ldfpd, with mnemonic ldfps_s and extended opcode 0x06.
     */
    public static final LIRInstr make_ldfps_s( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfps_s";
        inst._opcode = 0x06;
        inst._extended_opcode = 0x06;
        inst._isMove = false;  // ldfps_s is not considered to be a move instruction. It is just a load.
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target CPU model
        switch ( CompilationContext._cpuType ) {
        case 1 :
            inst._latency = 9;
            break;
        case 2 :
            inst._latency = 6;
            break;
        default :
            inst._latency = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        // p0 is excluded from the use bit set here as in make_ldfpd.
        if ( qp != IA64RegFileInfo.IA64Register._p0 ) {
            MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        }
        if ( inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        }
        if ( inst._op1._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
        }

        if ( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if ( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if ( inst._op2._lirRhs != null )
            inst._op2._lirRhs.noteInstr( inst );

        MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
        if ( memLoc2.isStackFrame() ) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if ( base_ != null ) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if ( memLoc2.isIndexed() ) {
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_ldfpd_s( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // Legalized first so the factory sees the final address registers.
        op2 = converter.ensureMemoryAddressingMode( qp, op2, 0, 32, 0, false);
        LIRInstr instr = make_ldfpd_s( qp, op0, op1, op2 );
        converter.emit( instr );
        return instr;
    }


    /**
     * Same construction as make_ldfpd, with mnemonic ldfpd_s and extended opcode 0x07.
     */
    public static final LIRInstr make_ldfpd_s( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfpd_s";
        inst._opcode = 0x06;
        inst._extended_opcode = 0x07;
        inst._isMove = false;  // ldfpd_s is not considered to be a move instruction. It is just a load.
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target CPU model
        switch ( CompilationContext._cpuType ) {
        case 1 :
            inst._latency = 9;
            break;
        case 2 :
            inst._latency = 6;
            break;
        default :
            inst._latency = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 ) {
            MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        }
        if ( inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        }
        if ( inst._op1._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
        }

        if ( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if ( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if ( inst._op2._lirRhs != null )
            inst._op2._lirRhs.noteInstr( inst );

        // op2 must be non-null here, as in make_ldfpd.
        MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
        if ( memLoc2.isStackFrame() ) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if ( base_ != null ) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if ( memLoc2.isIndexed() ) {
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_ldfp8_a( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // Legalized first so the factory sees the final address registers.
        op2 = converter.ensureMemoryAddressingMode( qp, op2, 0, 32, 0, false);
        LIRInstr instr = make_ldfp8_a( qp, op0, op1, op2 );
        converter.emit( instr );
        return instr;
    }


    /**
     * Same construction as make_ldfpd, with mnemonic ldfp8_a and extended opcode 0x09.
     */
    public static final LIRInstr make_ldfp8_a( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfp8_a";
        inst._opcode = 0x06;
        inst._extended_opcode = 0x09;
        inst._isMove = false;  // ldfp8_a is not considered to be a move instruction. It is just a load.
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target CPU model
        switch ( CompilationContext._cpuType ) {
        case 1 :
            inst._latency = 9;
            break;
        case 2 :
            inst._latency = 6;
            break;
        default :
            inst._latency = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 ) {
            MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        }
        if ( inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        }
        if ( inst._op1._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
        }

        if ( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if ( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if ( inst._op2._lirRhs != null )
            inst._op2._lirRhs.noteInstr( inst );

        // op2 must be non-null here, as in make_ldfpd.
        MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
        if ( memLoc2.isStackFrame() ) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if ( base_ != null ) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if ( memLoc2.isIndexed() ) {
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_ldfps_a( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // Legalized first so the factory sees the final address registers.
        op2 = converter.ensureMemoryAddressingMode( qp, op2, 0, 32, 0, false);
        LIRInstr instr = make_ldfps_a( qp, op0, op1, op2 );
        converter.emit( instr );
        return instr;
    }


    /**
     * Same construction as make_ldfpd, with mnemonic ldfps_a and extended opcode 0x0a.
     */
    public static final LIRInstr make_ldfps_a( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfps_a";
        inst._opcode = 0x06;
        inst._extended_opcode = 0x0a;
        inst._isMove = false;  // ldfps_a is not considered to be a move instruction. It is just a load.
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target CPU model
        switch ( CompilationContext._cpuType ) {
        case 1 :
            inst._latency = 9;
            break;
        case 2 :
            inst._latency = 6;
            break;
        default :
            inst._latency = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 ) {
            MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        }
        if ( inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        }
        if ( inst._op1._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
        }

        if ( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if ( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if ( inst._op2._lirRhs != null )
            inst._op2._lirRhs.noteInstr( inst );

        // op2 must be non-null here, as in make_ldfpd.
        MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
        if ( memLoc2.isStackFrame() ) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if ( base_ != null ) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if ( memLoc2.isIndexed() ) {
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_ldfpd_a( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // Legalized first so the factory sees the final address registers.
        op2 = converter.ensureMemoryAddressingMode( qp, op2, 0, 32, 0, false);
        LIRInstr instr = make_ldfpd_a( qp, op0, op1, op2 );
        converter.emit( instr );
        return instr;
    }


    /**
     * Same construction as make_ldfpd, with mnemonic ldfpd_a and extended opcode 0x0b.
     */
    public static final LIRInstr make_ldfpd_a( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2 ) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
        inst._mnemonic = "ldfpd_a";
        inst._opcode = 0x06;
        inst._extended_opcode = 0x0b;
        inst._isMove = false;  // ldfpd_a is not considered to be a move instruction. It is just a load.
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target CPU model
        switch ( CompilationContext._cpuType ) {
        case 1 :
            inst._latency = 9;
            break;
        case 2 :
            inst._latency = 6;
            break;
        default :
            inst._latency = 1;
            break;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if ( qp != IA64RegFileInfo.IA64Register._p0 ) {
            MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        }
        if ( inst._op0._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        }
        if ( inst._op1._lirRhs != null ) {
            MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
        }

        if ( inst._op0._lirRhs != null )
            inst._op0._lirRhs.noteInstr( inst );

        if ( inst._op1._lirRhs != null )
            inst._op1._lirRhs.noteInstr( inst );

        if ( inst._op2._lirRhs != null )
            inst._op2._lirRhs.noteInstr( inst );

        // op2 must be non-null here, as in make_ldfpd.
        MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
        if ( memLoc2.isStackFrame() ) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc2;
        MachineRegister base_ = memLoc2.register();
        if ( base_ != null ) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if ( memLoc2.isIndexed() ) {
            MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
        }
        return inst;
    }


    /**
     * Same shape as the other emit methods: legalize, build, append, return.
     */
    public static final LIRInstr emit_ldfp8_sa( MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter ) {
        // Legalized first so make_ldfp8_sa records the final base and index registers in its use
        // bit set.
        op2 = converter.ensureMemoryAddressingMode( qp, op2, 0, 32, 0, false);
        LIRInstr instr = make_ldfp8_sa( qp, op0, op1, op2 );
        converter.emit( instr );
        return instr;
    }
}
