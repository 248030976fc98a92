package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for IA64 branch instructions. Each make_ method builds a fully populated
 * IA64BaseLIRInstr for one mnemonic. The matching emit_ method builds the same object and appends
 * it to a converter's stream. The only class state is the shared empty array below.
 */
public class IA64InstructionSet
{
    /**
     * Shared by every instruction that has no explicit defs or kills. It has length zero, so no
     * element can ever be stored in it, and one instruction's list can never leak into another's.
     */
    private static final LIRRhsHolder [] _emptyLIRRhsHolder             = new LIRRhsHolder[0];
    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction br_ret_spnt_many_clr.
     */
    static public final LIRInstr make_br_ret_spnt_many_clr (MachineRegister qp, MachineRegister op0 )
    {
        IA64BaseLIRInstr _inst;
        // This is the single-operand form. op0 is wrapped in the _op0 holder, which the code below
        // reads back through _inst._op0.
        _inst = new IA64BaseLIRInstr( op0, 44 );
        _inst._mnemonic = "br_ret_spnt_many_clr";
        _inst._opcode = 0x5c;
        // All br_ret variants share extended opcode 33 and differ only in _opcode: 0x5c for spnt,
        // 0x6c for dptk and 0x7c for dpnt.
        _inst._extended_opcode = 33;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        // Each instruction gets its own predicate holder, so rewriting one instruction's qp never
        // affects another instruction.
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        // The return reads the register in op0 rather than writing it. So op0 and qp are both uses
        // and _defs stays empty.
        _inst._uses = new LIRRhsHolder[] { _inst._op0,_inst._qualifiedPredicate } ;
        _inst._defs = _emptyLIRRhsHolder;
        _inst._kills = _emptyLIRRhsHolder;
        // qp is compared by reference, so only the _p0 instance itself is skipped. p0 always reads
        // true on IA64, so it adds no dependency to the use set.
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        // pfs is an implicit source that appears only in the bitset, never in _uses. Code that
        // walks only the _uses array will not see it.
        _inst._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        // The holder's register may be null. Both bitset recording and noteInstr are then skipped.
        // A non-null value is assumed to be a MachineRegister by the cast.
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._usesBS );
        // noteInstr runs last, after every field and bitset is set, so the operand is linked to a
        // fully built instruction.
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction br_ret_dptk_many_clr.
     */
    static public final LIRInstr make_br_ret_dptk_many_clr (MachineRegister qp, MachineRegister op0 )
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, 44 );
        _inst._mnemonic = "br_ret_dptk_many_clr";
        // The same use and def pattern as br_ret_spnt_many_clr; only _opcode and the mnemonic
        // differ.
        _inst._opcode = 0x6c;
        _inst._extended_opcode = 33;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._op0,_inst._qualifiedPredicate } ;
        _inst._defs = _emptyLIRRhsHolder;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        _inst._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._usesBS );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_br_ret_dptk_many_clr (MachineRegister qp, MachineRegister op0 , GenericMIR2LIRConverter conv)
    {
        // The instruction is built exactly as make_ builds it and appended to the converter's
        // stream. The same object is returned, so the caller can still inspect or adjust it.
        LIRInstr inst = make_br_ret_dptk_many_clr(qp,op0);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction br_ret_dpnt_many_clr.
     */
    static public final LIRInstr make_br_ret_dpnt_many_clr (MachineRegister qp, MachineRegister op0 )
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, 44 );
        _inst._mnemonic = "br_ret_dpnt_many_clr";
        // The same use and def pattern as the other br_ret variants.
        _inst._opcode = 0x7c;
        _inst._extended_opcode = 33;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._op0,_inst._qualifiedPredicate } ;
        _inst._defs = _emptyLIRRhsHolder;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        _inst._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._usesBS );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_br_ret_dpnt_many_clr (MachineRegister qp, MachineRegister op0 , GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_br_ret_dpnt_many_clr(qp,op0);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction brl_call_sptk.
     */
    static public final LIRInstr make_brl_call_sptk (MachineRegister qp, MachineRegister op0 , MIRConstant op1)
    {
        IA64BaseLIRInstr _inst;
        // This is the two-operand form: op0 is a register, and op1 is the MIRConstant wrapped in
        // the _op1 holder.
        _inst = new IA64BaseLIRInstr( op0, op1, 60 );
        _inst._mnemonic = "brl_call_sptk";
        _inst._opcode = 0xd;
        // The brl_call extended opcodes in this file form a pattern. Hint pairs go sptk 0, spnt 2,
        // dptk 4, dpnt 6, and the _many form adds 1. For example, dptk_many is 4 + 1 = 5.
        _inst._extended_opcode = 0;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        // For these calls qp is the only explicit use; op0 is written, so it goes in _defs
        // instead.
        _inst._uses = new LIRRhsHolder[] { _inst._qualifiedPredicate } ;
        _inst._defs = new LIRRhsHolder[] { _inst._op0 } ;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        // op0 is recorded in defsBS, the opposite of the br_ret builders, which put op0 in usesBS.
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._defsBS );
        // pfs is an implicit def here, mirroring the implicit pfs use recorded by the br_ret
        // builders.
        _inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        // Clobbers are recorded only in the bitset: every caller-save register counts as killed,
        // while the _kills array stays empty.
        _inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        // The constant's holder may have no LIR value; noteInstr is then skipped for op1 only.
        if( _inst._op1._lirRhs != null )
            _inst._op1._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_brl_call_sptk (MachineRegister qp, MachineRegister op0 , MIRConstant op1, GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_brl_call_sptk(qp,op0,op1);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction brl_call_spnt.
     */
    static public final LIRInstr make_brl_call_spnt (MachineRegister qp, MachineRegister op0 , MIRConstant op1)
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, op1, 60 );
        _inst._mnemonic = "brl_call_spnt";
        _inst._opcode = 0xd;
        // Extended opcode 2 is spnt without _many, following the pattern noted for brl_call_sptk.
        _inst._extended_opcode = 2;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._qualifiedPredicate } ;
        _inst._defs = new LIRRhsHolder[] { _inst._op0 } ;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._defsBS );
        _inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        _inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        if( _inst._op1._lirRhs != null )
            _inst._op1._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_brl_call_spnt (MachineRegister qp, MachineRegister op0 , MIRConstant op1, GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_brl_call_spnt(qp,op0,op1);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction brl_call_dptk.
     */
    static public final LIRInstr make_brl_call_dptk (MachineRegister qp, MachineRegister op0 , MIRConstant op1)
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, op1, 60 );
        _inst._mnemonic = "brl_call_dptk";
        _inst._opcode = 0xd;
        // Extended opcode 4 is dptk without _many.
        _inst._extended_opcode = 4;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._qualifiedPredicate } ;
        _inst._defs = new LIRRhsHolder[] { _inst._op0 } ;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._defsBS );
        _inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        _inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        if( _inst._op1._lirRhs != null )
            _inst._op1._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_brl_call_dptk (MachineRegister qp, MachineRegister op0 , MIRConstant op1, GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_brl_call_dptk(qp,op0,op1);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction brl_call_dpnt.
     */
    static public final LIRInstr make_brl_call_dpnt (MachineRegister qp, MachineRegister op0 , MIRConstant op1)
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, op1, 60 );
        _inst._mnemonic = "brl_call_dpnt";
        _inst._opcode = 0xd;
        // Extended opcode 6 is dpnt without _many.
        _inst._extended_opcode = 6;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._qualifiedPredicate } ;
        _inst._defs = new LIRRhsHolder[] { _inst._op0 } ;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._defsBS );
        _inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        _inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        if( _inst._op1._lirRhs != null )
            _inst._op1._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_brl_call_dpnt (MachineRegister qp, MachineRegister op0 , MIRConstant op1, GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_brl_call_dpnt(qp,op0,op1);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction brl_call_sptk_many.
     */
    static public final LIRInstr make_brl_call_sptk_many (MachineRegister qp, MachineRegister op0 , MIRConstant op1)
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, op1, 60 );
        _inst._mnemonic = "brl_call_sptk_many";
        _inst._opcode = 0xd;
        // Extended opcode 1 is sptk (0) plus 1 for _many.
        _inst._extended_opcode = 1;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._qualifiedPredicate } ;
        _inst._defs = new LIRRhsHolder[] { _inst._op0 } ;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._defsBS );
        _inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        _inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        if( _inst._op1._lirRhs != null )
            _inst._op1._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_brl_call_sptk_many (MachineRegister qp, MachineRegister op0 , MIRConstant op1, GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_brl_call_sptk_many(qp,op0,op1);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction brl_call_spnt_many.
     */
    static public final LIRInstr make_brl_call_spnt_many (MachineRegister qp, MachineRegister op0 , MIRConstant op1)
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, op1, 60 );
        _inst._mnemonic = "brl_call_spnt_many";
        _inst._opcode = 0xd;
        // Extended opcode 3 is spnt (2) plus 1 for _many.
        _inst._extended_opcode = 3;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._qualifiedPredicate } ;
        _inst._defs = new LIRRhsHolder[] { _inst._op0 } ;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._defsBS );
        _inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        _inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        if( _inst._op1._lirRhs != null )
            _inst._op1._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_brl_call_spnt_many (MachineRegister qp, MachineRegister op0 , MIRConstant op1, GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_brl_call_spnt_many(qp,op0,op1);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction brl_call_dptk_many.
     */
    static public final LIRInstr make_brl_call_dptk_many (MachineRegister qp, MachineRegister op0 , MIRConstant op1)
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, op1, 60 );
        _inst._mnemonic = "brl_call_dptk_many";
        _inst._opcode = 0xd;
        // Extended opcode 5 is dptk (4) plus 1 for _many.
        _inst._extended_opcode = 5;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._qualifiedPredicate } ;
        _inst._defs = new LIRRhsHolder[] { _inst._op0 } ;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._defsBS );
        _inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        _inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        if( _inst._op1._lirRhs != null )
            _inst._op1._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_brl_call_dptk_many (MachineRegister qp, MachineRegister op0 , MIRConstant op1, GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_brl_call_dptk_many(qp,op0,op1);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction brl_call_dpnt_many.
     */
    static public final LIRInstr make_brl_call_dpnt_many (MachineRegister qp, MachineRegister op0 , MIRConstant op1)
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, op1, 60 );
        _inst._mnemonic = "brl_call_dpnt_many";
        _inst._opcode = 0xd;
        // Extended opcode 7 is dpnt (6) plus 1 for _many, the highest value in the 0 to 7 hint and
        // _many range.
        _inst._extended_opcode = 7;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._qualifiedPredicate } ;
        _inst._defs = new LIRRhsHolder[] { _inst._op0 } ;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._defsBS );
        _inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        _inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        if( _inst._op1._lirRhs != null )
            _inst._op1._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_brl_call_dpnt_many (MachineRegister qp, MachineRegister op0 , MIRConstant op1, GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_brl_call_dpnt_many(qp,op0,op1);
        conv.emit(inst);
        return( inst );
    }

    /**
     * Building an IA64BaseLIRInstr instruction object for
     * instruction brl_call_sptk_clr.
     */
    static public final LIRInstr make_brl_call_sptk_clr (MachineRegister qp, MachineRegister op0 , MIRConstant op1)
    {
        IA64BaseLIRInstr _inst;
        _inst = new IA64BaseLIRInstr( op0, op1, 60 );
        _inst._mnemonic = "brl_call_sptk_clr";
        _inst._opcode = 0xd;
        // Extended opcode 8 is the first value past that 0 to 7 range. Everything else, including
        // defs, kills and pfs, matches brl_call_sptk.
        _inst._extended_opcode = 8;
        _inst._isMove = false;
        _inst._isCall = false;
        _inst._isNop = false;
        _inst._nullifyForwardOnly = false;
        _inst._nullifyToggle = 0;
        _inst._mayHaveSideEffects = true;
        _inst._latency = 1;
        _inst._qualifiedPredicate = new LIRRhsHolder();
        _inst._qualifiedPredicate._lirRhs = qp;
        _inst._uses = new LIRRhsHolder[] { _inst._qualifiedPredicate } ;
        _inst._defs = new LIRRhsHolder[] { _inst._op0 } ;
        _inst._kills = _emptyLIRRhsHolder;
        if( qp != IA64RegFileInfo.IA64Register._p0 )
            MachineRegister.noteTempInBitSet( qp, _inst._usesBS ); 
        if( _inst._op0._lirRhs != null )
            MachineRegister.noteTempInBitSet( (MachineRegister)_inst._op0._lirRhs, _inst._defsBS );
        _inst._defsBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );
        _inst._killsBS.setBitSet( MachineRegister._callerSaveRegsMask );
        if( _inst._op0._lirRhs != null )
            _inst._op0._lirRhs.noteInstr( _inst );
        if( _inst._op1._lirRhs != null )
            _inst._op1._lirRhs.noteInstr( _inst );
        return( _inst );
    }

    /* all code to one stream generic */
    static public final LIRInstr emit_brl_call_sptk_clr (MachineRegister qp, MachineRegister op0 , MIRConstant op1, GenericMIR2LIRConverter conv)
    {
        LIRInstr inst = make_brl_call_sptk_clr(qp,op0,op1);
        conv.emit(inst);
        return( inst );
    }

}
