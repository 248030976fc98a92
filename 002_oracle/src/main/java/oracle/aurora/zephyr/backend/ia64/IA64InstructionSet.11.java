package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * These are static factories for the "ia" branch variants. Every make_ method returns a new
 * IA64BaseLIRInstr whose uses are kept twice, as the _uses holder array and as the _usesBS bit
 * set. Every emit_ method builds the same instruction and passes it to the converter.
 */
public class IA64InstructionSet
{

// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_dpnt(MachineRegister qp, MachineRegister op0)
{
    // Every make_ method in this class repeats these steps and differs only in _mnemonic and
    // _opcode. Keep the steps, and their order, the same in all of them when one is edited.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_dpnt";
    // Opcodes in this family follow the mnemonic. Starting from 0x01, spnt, dptk and dpnt add
    // 0x10, 0x20 and 0x30, _many adds 0x08, and _clr adds 0x40. For dpnt this gives 0x01 + 0x30 =
    // 0x31.
    result._opcode           = 0x31;
    // The extended opcode is 0x20 in every variant, so only _opcode tells the variants apart.
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    // This flag is set even though nothing is defined or killed.
    result._mayHaveSideEffects = true;
    result._latency = 1;

    // A fresh holder is made for every instruction, even when qp is p0. So _uses always has
    // exactly two entries: op0's holder first, then the predicate.
    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    // This is the shared empty array, so a variant that needs a def or a kill must assign its own
    // array here.
    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    // p0 is left out of the use bit set, so a branch on p0 records no predicate dependency there.
    // Its holder still sits in _uses, so the two use records differ whenever qp is p0.
    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    // pfs is always added to the use bit set, but it has no holder in _uses. Code that reads only
    // the _uses array will not see this dependency.
    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    // The target may be absent. In that case it is neither recorded as a use nor told about this
    // instruction. The cast holds only while op0's holder keeps a MachineRegister.
    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    // The target is told about this instruction last, once every field above is set, so it is
    // handed a fully built instruction.
    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_sptk_many(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    // This returns the very instance passed to the converter, not a copy, so later changes to it
    // are seen by whatever the converter kept.
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_sptk_many(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_sptk_many(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x08 for _many, which
    // gives 0x09.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_sptk_many";
    result._opcode           = 0x09;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_spnt_many(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    // As with every emit_ method, the converter receives the same object that is returned.
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_spnt_many(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_spnt_many(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x10 for spnt + 0x08 for
    // _many, which gives 0x19.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_spnt_many";
    result._opcode           = 0x19;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_dptk_many(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_dptk_many(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_dptk_many(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x20 for dptk + 0x08 for
    // _many, which gives 0x29.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_dptk_many";
    result._opcode           = 0x29;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_dpnt_many(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_dpnt_many(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_dpnt_many(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x30 for dpnt + 0x08 for
    // _many, which gives 0x39.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_dpnt_many";
    result._opcode           = 0x39;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_sptk_clr(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_sptk_clr(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_sptk_clr(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x40 for _clr, which gives
    // 0x41.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_sptk_clr";
    result._opcode           = 0x41;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_spnt_clr(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_spnt_clr(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_spnt_clr(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x10 for spnt + 0x40 for
    // _clr, which gives 0x51.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_spnt_clr";
    result._opcode           = 0x51;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_dptk_clr(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_dptk_clr(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_dptk_clr(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x20 for dptk + 0x40 for
    // _clr, which gives 0x61.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_dptk_clr";
    result._opcode           = 0x61;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_dpnt_clr(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_dpnt_clr(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_dpnt_clr(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x30 for dpnt + 0x40 for
    // _clr, which gives 0x71.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_dpnt_clr";
    result._opcode           = 0x71;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_sptk_many_clr(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_sptk_many_clr(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_sptk_many_clr(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x08 for _many + 0x40 for
    // _clr, which gives 0x49.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_sptk_many_clr";
    result._opcode           = 0x49;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_spnt_many_clr(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_spnt_many_clr(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_spnt_many_clr(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x10 + 0x08 + 0x40, which
    // gives 0x59.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_spnt_many_clr";
    result._opcode           = 0x59;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_dptk_many_clr(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_dptk_many_clr(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_dptk_many_clr(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x20 + 0x08 + 0x40, which
    // gives 0x69.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_dptk_many_clr";
    result._opcode           = 0x69;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ia brctype b_op0
// to the converter
public static final LIRInstr emit_br_ia_dpnt_many_clr(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ia_dpnt_many_clr(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


// Makes an instruction which represents 
// ia brctype b_op0
public static final LIRInstr make_br_ia_dpnt_many_clr(MachineRegister qp, MachineRegister op0)
{
    // This uses the same steps as make_br_ia_dpnt. The opcode is 0x01 + 0x30 + 0x08 + 0x40, which
    // gives 0x79, the largest in this family.
    IA64BaseLIRInstr result = null;
    result = new IA64BaseLIRInstr(
	op0,
	44);

    result._mnemonic         = "br_ia_dpnt_many_clr";
    result._opcode           = 0x79;
    result._extended_opcode  = 0x00000020;
    result._isMove           = false;
    result._isCall           = false;
    result._isNop            = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle    = 0;
    result._mayHaveSideEffects = true;
    result._latency = 1;

    result._qualifiedPredicate      = new LIRRhsHolder();
    result._qualifiedPredicate._lirRhs = qp;

    result._uses           = ( LIRRhsHolder[] )( new LIRRhsHolder[] {
      result._op0,
      result._qualifiedPredicate
    } );

    result._defs           = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    result._kills          = ( LIRRhsHolder[] )_emptyLIRRhsHolder;

    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp,
					result._usesBS );

    result._usesBS.set( IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber );

    if ( result._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )( result._op0._lirRhs ),
					result._usesBS );

    if ( result._op0._lirRhs != null )
      result._op0._lirRhs.noteInstr( result );
    return result;
}
// emits an instruction which represents 
// ret brctype b_op0
// to the converter
public static final LIRInstr emit_br_ret_sptk(MachineRegister qp, MachineRegister op0,
GenericMIR2LIRConverter genericMIR2LIRConverter)
{
    // Like the other emit_ methods, this returns the instance given to the converter.
    LIRInstr genericMIR2LIRConverter_result_ = make_br_ret_sptk(qp, op0);
    genericMIR2LIRConverter.emit(genericMIR2LIRConverter_result_);
    return genericMIR2LIRConverter_result_;
}


    /**
     * This array is shared as the empty _defs and _kills of every instruction built here. It has
     * zero length and no element that could be overwritten, so sharing it carries no state between
     * instructions.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
}
