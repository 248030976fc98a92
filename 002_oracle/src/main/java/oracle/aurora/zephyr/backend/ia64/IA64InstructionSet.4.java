package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory and emitter methods for IA64 branch instructions with various hint and condition forms.
 */
public class IA64InstructionSet {
	
	/**
	 * This one zero-length array is shared as _defs and _kills by every instruction built here, so
	 * nothing may write into it. Give an instruction its own array before adding a def or kill.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
	
	/**
	 * Builds a predicated conditional branch to op0 without emitting it. It defines and kills
	 * nothing; its uses are op0 and qp.
	 */
	public static final LIRInstr make_br_cond_dptk_many( MachineRegister qp, LIRRhs op0 )
	{
		// Every br_cond form passes 43 here, while the wexit forms pass 42.
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_dptk_many";
		// br_cond opcodes here follow one layout. Steps of 0x10 go through sptk, spnt, dptk and
		// dpnt, 0x08 is added for the many forms and 0x40 for the clr forms. For example,
		// spnt_many_clr is 0x40 + 0x10 + 0x08 = 0x58.
		ins._opcode = 0x28;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		// The descriptor always has bit 0 set. Bit 31 is added only when the branch is predicated
		// on a register other than _p0: qp=_p0 gives 0x00000001, and any other predicate gives
		// 0x80000001.
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		// The target holder comes before the predicate holder. Both are listed even when qp is
		// _p0.
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		// _p0 still sits in _uses through the holder above but is kept out of the use bitset, so
		// only a real predicate register is tracked as used here.
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		// Only a register target goes into the use bitset. A null or non-register target adds
		// nothing, and anything reporting isRegister() must be a MachineRegister or the cast
		// fails.
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		// Links the target operand back to this instruction. This is skipped when the holder made
		// by the constructor carries no operand.
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	/**
	 * Builds the branch, appends it to the converter's output and returns that same instance.
	 */
	public static final LIRInstr emit_br_cond_dpnt_many( MachineRegister qp, LIRRhs op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_cond_dpnt_many(qp,op0);
		converter.emit( instr );
		return instr;
	}
	
	/**
	 * Same body as make_br_cond_dptk_many apart from mnemonic and opcode, so a change to one
	 * factory has to be repeated in all of them.
	 */
	public static final LIRInstr make_br_cond_dpnt_many( MachineRegister qp, LIRRhs op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_dpnt_many";
		ins._opcode = 0x38;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	public static final LIRInstr emit_br_cond_sptk_clr( MachineRegister qp, LIRRhs op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_cond_sptk_clr(qp,op0);
		converter.emit( instr );
		return instr;
	}
	
	/**
	 * First of the clr forms; only the 0x40 in the opcode sets it apart from the plain hint form.
	 */
	public static final LIRInstr make_br_cond_sptk_clr( MachineRegister qp, LIRRhs op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_sptk_clr";
		ins._opcode = 0x40;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	public static final LIRInstr emit_br_cond_spnt_clr( MachineRegister qp, LIRRhs op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_cond_spnt_clr(qp,op0);
		converter.emit( instr );
		return instr;
	}
	
	public static final LIRInstr make_br_cond_spnt_clr( MachineRegister qp, LIRRhs op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_spnt_clr";
		ins._opcode = 0x50;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	public static final LIRInstr emit_br_cond_dptk_clr( MachineRegister qp, LIRRhs op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_cond_dptk_clr(qp,op0);
		converter.emit( instr );
		return instr;
	}
	
	public static final LIRInstr make_br_cond_dptk_clr( MachineRegister qp, LIRRhs op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_dptk_clr";
		ins._opcode = 0x60;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	public static final LIRInstr emit_br_cond_dpnt_clr( MachineRegister qp, LIRRhs op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_cond_dpnt_clr(qp,op0);
		converter.emit( instr );
		return instr;
	}
	
	public static final LIRInstr make_br_cond_dpnt_clr( MachineRegister qp, LIRRhs op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_dpnt_clr";
		ins._opcode = 0x70;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	public static final LIRInstr emit_br_cond_sptk_many_clr( MachineRegister qp, LIRRhs op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_cond_sptk_many_clr(qp,op0);
		converter.emit( instr );
		return instr;
	}
	
	public static final LIRInstr make_br_cond_sptk_many_clr( MachineRegister qp, LIRRhs op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_sptk_many_clr";
		ins._opcode = 0x48;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	public static final LIRInstr emit_br_cond_spnt_many_clr( MachineRegister qp, LIRRhs op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_cond_spnt_many_clr(qp,op0);
		converter.emit( instr );
		return instr;
	}
	
	public static final LIRInstr make_br_cond_spnt_many_clr( MachineRegister qp, LIRRhs op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_spnt_many_clr";
		ins._opcode = 0x58;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	public static final LIRInstr emit_br_cond_dptk_many_clr( MachineRegister qp, LIRRhs op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_cond_dptk_many_clr(qp,op0);
		converter.emit( instr );
		return instr;
	}
	
	public static final LIRInstr make_br_cond_dptk_many_clr( MachineRegister qp, LIRRhs op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_dptk_many_clr";
		ins._opcode = 0x68;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	public static final LIRInstr emit_br_cond_dpnt_many_clr( MachineRegister qp, LIRRhs op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_cond_dpnt_many_clr(qp,op0);
		converter.emit( instr );
		return instr;
	}
	
	public static final LIRInstr make_br_cond_dpnt_many_clr( MachineRegister qp, LIRRhs op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 43 );
		ins._mnemonic = "br_cond_dpnt_many_clr";
		ins._opcode = 0x78;
		ins._extended_opcode = 0x20;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( 
			( ins._op0._lirRhs != null) &&
			( ins._op0._lirRhs.isRegister( ) ) 
			){
			MachineRegister.noteTempInBitSet(
				(MachineRegister)ins._op0._lirRhs, 
				ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	
	public static final LIRInstr emit_br_wexit_sptk( MachineRegister qp, MIRConstant op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_wexit_sptk(qp,op0);
		converter.emit( instr );
		return instr;
	}
	/**
	 * wexit takes a constant target, so unlike br_cond no target register is ever added to the use
	 * bitset. It has no extended opcode, which is marked by -1.
	 */
	public static final LIRInstr make_br_wexit_sptk( MachineRegister qp, MIRConstant op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 42 );
		ins._mnemonic = "br_wexit_sptk";
		ins._opcode = 0x2;
		ins._extended_opcode = -1;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );;
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		// The constant target is still linked back to the instruction whenever the holder carries
		// one.
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	
	public static final LIRInstr emit_br_wexit_spnt( MachineRegister qp, MIRConstant op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_wexit_spnt(qp,op0);
		converter.emit( instr );
		return instr;
	}
	public static final LIRInstr make_br_wexit_spnt( MachineRegister qp, MIRConstant op0 )
	{
		IA64BaseLIRInstr ins = new IA64BaseLIRInstr( op0, 42 );
		ins._mnemonic = "br_wexit_spnt";
		// As with br_cond, the spnt form is the sptk opcode plus 0x10, so 0x2 becomes 0x12.
		ins._opcode = 0x12;
		ins._extended_opcode = -1;
		ins._isMove = false;
		ins._isCall = false;
		ins._isNop = false;
		ins._nullifyForwardOnly = false;
		ins._nullifyToggle = 0;
		ins._mayHaveSideEffects = true;
		ins._latency = 1;
		ins._qualifiedPredicate = new LIRRhsHolder();
		ins._qualifiedPredicate._lirRhs = qp;
		ins._lowLevelCFDescriptor = 0x01
			| ( qp == IA64RegFileInfo.IA64Register._p0 ? 0x0 : 0x80000000 );;
		ins._uses = new LIRRhsHolder[] {
			ins._op0,
			ins._qualifiedPredicate } ;
		ins._defs = _emptyLIRRhsHolder;
		ins._kills = _emptyLIRRhsHolder;
		if(qp!=IA64RegFileInfo.IA64Register._p0){
			MachineRegister.noteTempInBitSet(qp, ins._usesBS);
		}
		if( ins._op0._lirRhs != null ){
			ins._op0._lirRhs.noteInstr(ins);
		}
		return ins;
	}
	public static final LIRInstr emit_br_wexit_dptk( MachineRegister qp, MIRConstant op0 , GenericMIR2LIRConverter converter)
	{
		LIRInstr instr = make_br_wexit_dptk(qp,op0);
		converter.emit( instr );
		return instr;
	}

}
