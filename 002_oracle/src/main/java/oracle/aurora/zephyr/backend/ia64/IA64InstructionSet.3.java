package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for IA64 branch and call instructions. Each make_ method builds a fully
 * described instruction and attaches nothing to the output, while the matching emit_ method builds
 * the same instruction and passes it to the converter.
 */
public class IA64InstructionSet {
    /**
     * Every instruction with no defs or kills shares this one array. That is only harmless because
     * a zero-length array has no slots to write into.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0]; 

    /**
     * Builds a call that is guarded by qp, writes op0 and branches to op1. The four *_many_clr
     * call factories set identical use, def and kill information and differ only in mnemonic and
     * opcode.
     */
    public static final LIRInstr make_br_call_sptk_many_clr( MachineRegister qp, MachineRegister op0, LIRRhs op1 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, 45 );
        inst._mnemonic      = "br_call_sptk_many_clr";
        inst._opcode        = 9;
        inst._extended_opcode = -1; 
        inst._isMove        = false;
        inst._isCall        = true; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        // Each instruction gets its own predicate holder, so replacing the predicate on one
        // instruction cannot affect another.
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;


        // The target comes before the predicate. Code that reads _uses by position depends on this
        // order.
        inst._uses          = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };

        inst._defs          = new LIRRhsHolder[] { inst._op0 };
        inst._kills         = _emptyLIRRhsHolder; 

        // The _uses array always holds the predicate holder, but the bitset records the predicate
        // only when it is not _p0. Code reading the array and code reading the bitset can
        // therefore see different use sets.
        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        // A non-register target such as an immediate still appears in _uses, but only a register
        // target is recorded in the bitset. The isRegister check is also what makes the cast
        // valid.
        if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        // The destination is cast without an isRegister check, because op0 is declared as
        // MachineRegister. Only a null destination is skipped.
        if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        // The call also writes _pfs, but only the bitset records it. _defs lists op0 alone, so
        // anything that walks the array will not see this def.
        inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        // The call clobbers every caller-save register. This is recorded only in the bitset, while
        // _kills stays the empty array.
        inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );

        // Operands are linked back to the instruction only after all of its fields are set, so
        // they never see a half-built instruction. Null operands are skipped, and the predicate
        // holder is never linked.
        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 
        if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst ); 

        return inst;
    }

    /**
     * Builds first and emits second. The same instance is returned, so the caller holds the object
     * that the converter now owns.
     */
    public static final LIRInstr emit_br_call_spnt_many_clr( MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_call_spnt_many_clr( qp, op0, op1 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Same layout as the sptk call variant; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_call_spnt_many_clr( MachineRegister qp, MachineRegister op0, LIRRhs op1 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, 45 );
        inst._mnemonic      = "br_call_spnt_many_clr";
        inst._opcode        = 11;
        inst._extended_opcode = -1; 
        inst._isMove        = false;
        inst._isCall        = true; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;


        inst._uses          = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };

        inst._defs          = new LIRRhsHolder[] { inst._op0 };
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 
        if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst ); 

        return inst;
    }

    public static final LIRInstr emit_br_call_dptk_many_clr( MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_call_dptk_many_clr( qp, op0, op1 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Same layout as the sptk call variant; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_call_dptk_many_clr( MachineRegister qp, MachineRegister op0, LIRRhs op1 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, 45 );
        inst._mnemonic      = "br_call_dptk_many_clr";
        inst._opcode        = 13;
        inst._extended_opcode = -1; 
        inst._isMove        = false;
        inst._isCall        = true; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;


        inst._uses          = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };

        inst._defs          = new LIRRhsHolder[] { inst._op0 };
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 
        if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst ); 

        return inst;
    }

    public static final LIRInstr emit_br_call_dpnt_many_clr( MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_call_dpnt_many_clr( qp, op0, op1 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Same layout as the sptk call variant; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_call_dpnt_many_clr( MachineRegister qp, MachineRegister op0, LIRRhs op1 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, 45 );
        inst._mnemonic      = "br_call_dpnt_many_clr";
        inst._opcode        = 15;
        inst._extended_opcode = -1; 
        inst._isMove        = false;
        inst._isCall        = true; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;


        inst._uses          = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };

        inst._defs          = new LIRRhsHolder[] { inst._op0 };
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 
        if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst ); 

        return inst;
    }

    /**
     * Builds the branch, then hands it to the converter's emit.
     */
    public static final LIRInstr emit_br_cond( MachineRegister qp, LIRRhs op0, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_cond( qp, op0 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Builds a conditional branch to op0 guarded by qp. Unlike the calls, it defines and kills
     * nothing, and its use set is just the target plus a non-_p0 predicate. All br_cond_*
     * factories below share this layout and differ only in mnemonic and opcode.
     */
    public static final LIRInstr make_br_cond( MachineRegister qp, LIRRhs op0 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, 43 );
        inst._mnemonic      = "br_cond";
        inst._opcode        = 48;
        inst._extended_opcode = 32; 
        inst._isMove        = false;
        inst._isCall        = false; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // Bit 0 is always set. Bit 31 is added only when the branch is guarded by a predicate
        // other than _p0. So qp == _p0 gives 1, and any other predicate gives 0x80000001, which
        // reads as a negative int.
        inst._lowLevelCFDescriptor = 1 | ( qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000 ); 

        // The target comes first and the predicate second, matching the order used for calls.
        inst._uses          = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };

        // No register is written, so both the def array and the def bitset stay empty, and no
        // caller-save registers are killed.
        inst._defs          = _emptyLIRRhsHolder;
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 

        return inst;
    }

    public static final LIRInstr emit_br_cond_sptk( MachineRegister qp, LIRRhs op0, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_cond_sptk( qp, op0 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Same layout as br_cond; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_cond_sptk( MachineRegister qp, LIRRhs op0 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, 43 );
        inst._mnemonic      = "br_cond_sptk";
        inst._opcode        = 0;
        inst._extended_opcode = 32; 
        inst._isMove        = false;
        inst._isCall        = false; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._lowLevelCFDescriptor = 1 | ( qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000 ); 

        inst._uses          = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };

        inst._defs          = _emptyLIRRhsHolder;
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 

        return inst;
    }

    public static final LIRInstr emit_br_cond_spnt( MachineRegister qp, LIRRhs op0, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_cond_spnt( qp, op0 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Same layout as br_cond; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_cond_spnt( MachineRegister qp, LIRRhs op0 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, 43 );
        inst._mnemonic      = "br_cond_spnt";
        inst._opcode        = 16;
        inst._extended_opcode = 32; 
        inst._isMove        = false;
        inst._isCall        = false; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._lowLevelCFDescriptor = 1 | ( qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000 ); 

        inst._uses          = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };

        inst._defs          = _emptyLIRRhsHolder;
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 

        return inst;
    }

    public static final LIRInstr emit_br_cond_dptk( MachineRegister qp, LIRRhs op0, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_cond_dptk( qp, op0 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Same layout as br_cond; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_cond_dptk( MachineRegister qp, LIRRhs op0 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, 43 );
        inst._mnemonic      = "br_cond_dptk";
        inst._opcode        = 32;
        inst._extended_opcode = 32; 
        inst._isMove        = false;
        inst._isCall        = false; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._lowLevelCFDescriptor = 1 | ( qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000 ); 

        inst._uses          = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };

        inst._defs          = _emptyLIRRhsHolder;
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 

        return inst;
    }

    public static final LIRInstr emit_br_cond_dpnt( MachineRegister qp, LIRRhs op0, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_cond_dpnt( qp, op0 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Same layout as br_cond; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_cond_dpnt( MachineRegister qp, LIRRhs op0 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, 43 );
        inst._mnemonic      = "br_cond_dpnt";
        inst._opcode        = 48;
        inst._extended_opcode = 32; 
        inst._isMove        = false;
        inst._isCall        = false; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._lowLevelCFDescriptor = 1 | ( qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000 ); 

        inst._uses          = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };

        inst._defs          = _emptyLIRRhsHolder;
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 

        return inst;
    }

    public static final LIRInstr emit_br_cond_sptk_many( MachineRegister qp, LIRRhs op0, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_cond_sptk_many( qp, op0 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Same layout as br_cond; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_cond_sptk_many( MachineRegister qp, LIRRhs op0 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, 43 );
        inst._mnemonic      = "br_cond_sptk_many";
        inst._opcode        = 8;
        inst._extended_opcode = 32; 
        inst._isMove        = false;
        inst._isCall        = false; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._lowLevelCFDescriptor = 1 | ( qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000 ); 

        inst._uses          = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };

        inst._defs          = _emptyLIRRhsHolder;
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 

        return inst;
    }

    public static final LIRInstr emit_br_cond_spnt_many( MachineRegister qp, LIRRhs op0, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_cond_spnt_many( qp, op0 );
        converter.emit( inst );
        return inst;
    }
    /**
     * Same layout as br_cond; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_cond_spnt_many( MachineRegister qp, LIRRhs op0 )
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, 43 );
        inst._mnemonic      = "br_cond_spnt_many";
        inst._opcode        = 24;
        inst._extended_opcode = 32; 
        inst._isMove        = false;
        inst._isCall        = false; 
        inst._isNop         = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true; 
        inst._latency = 1; 

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._lowLevelCFDescriptor = 1 | ( qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000 ); 

        inst._uses          = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };

        inst._defs          = _emptyLIRRhsHolder;
        inst._kills         = _emptyLIRRhsHolder; 

        if ( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, inst._usesBS );
        if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );

        if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst ); 

        return inst;
    }

    public static final LIRInstr emit_br_cond_dptk_many( MachineRegister qp, LIRRhs op0, GenericMIR2LIRConverter converter )
    {
        LIRInstr inst = make_br_cond_dptk_many( qp, op0 );
        converter.emit( inst );
        return inst;
    }

}
