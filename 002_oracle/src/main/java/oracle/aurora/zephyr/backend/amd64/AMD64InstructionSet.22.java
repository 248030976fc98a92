package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

// Static factory and emit helpers for AMD64 instructions. Each make_ helper builds
// the instruction and records its operand uses, defs and flag dependencies.
public class AMD64InstructionSet {

 /**
  * Every helper shares this as its kill list. Being zero length, it has no slots to write into, so
  * one instance serves all instructions.
  */
 private static final
  LIRRhsHolder _emptyLIRRhsHolder[] = {
  };

  // CMOVS
  public static final 
	 LIRInstr make_cmovs(MachineRegister target, LIRRhs source)   {
	 
	 // Builds a cmovs that copies source into target only when SF is set. It does not emit;
	 // placement is left to the caller.
	 AMD64BaseLIRInstr result = 
	 new AMD64BaseLIRInstr( target, source, 15);
	 result._mnemonic = "cmovs";
	 result._opcode = 0x0F;
	 // 0x0F 0x48 is the standard two-byte encoding of CMOVS.
	 result._extended_opcode = 0x48;
	 // Not flagged as a move: the target takes the source only when the condition holds, so this
	 // is not a plain copy.
	 result._isMove = false;
	 result._isCall = false;
	 result._isNop = false;
	 result._nullifyForwardOnly = false; 
	 result._nullifyToggle = 0; 
	 result._mayHaveSideEffects = false;
	 
	 // Base latency depends on the CPU type. Any type other than 2 or 3 falls through to 1.
	 switch( CompilationContext._cpuType) {
	  case 2:
		result._latency = 9 ;
		break;  
	  case 3:	
		result._latency = 2;
		break;
	  default:
		result._latency = 1;
	 }
	 
	 // set first arg as use and def
	 result._op0._defIsAlsoUse = true;
	 
	 // sign flag use
	 // because cmovCC may take the form cmov %reg->reg or
	 // cmov mem->reg we set aluLoad flag for the second
	 // operand to allow it to float
	 result._op1._aluLoad = true; 
	 // The target is listed among the uses as well as the defs. When the condition fails, cmov
	 // leaves the destination unchanged, so its previous contents are read.
	 result._uses = 
	 new LIRRhsHolder[] { result._op0, result._op1 }; 
	 // Only the target is defined. No flag bit is set in _defsBS because cmov reads flags but
	 // never writes them.
	 result._defs = 
	 new LIRRhsHolder[] { result._op0 }; 
	 // cmov writes nothing beyond its target and does not change the flags, so the kill list is
	 // empty.
	 result._kills = _emptyLIRRhsHolder;
	 // op0 is cast to MachineRegister without a check, so the target must be a register or null. A
	 // null target skips every op0 step below.
	 if( result._op0._lirRhs != null) 
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op0._lirRhs,
                                        result._usesBS);
	 // Only a register source is noted here. A memory source contributes its base and index
	 // registers in the memory block further down.
	 if( (result._op1._lirRhs != null)
		 && (result._op1._lirRhs.isRegister()))
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op1._lirRhs,
                                        result._usesBS);
	 // SF is recorded as a use, so this instruction depends on whatever last set the sign flag and
	 // cannot be placed ahead of it.
	 result._usesBS.set( AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
	 
	 if( result._op0._lirRhs != null) {
	  MachineRegister.noteTempInBitSet( 
										(MachineRegister) result._op0._lirRhs,
										result._defsBS);
	 }
	 if( (result._op0._lirRhs != null) ) {
	  
	  // Each non-null operand is told that this instruction references it. The source is included
	  // even when it is a memory location.
	  result._op0._lirRhs.noteInstr( result);
	 }
	 if( (result._op1._lirRhs != null) ) {
	  
	  result._op1._lirRhs.noteInstr( result);
	 }
	 // memory source: record the reference and add the load latency
	 if( result._op1._lirRhs != null) {
	  // Only a memory source reaches this block. A register source leaves _memRef and
	  // _stack_frame_p untouched and keeps the base latency.
	  if( result._op1._lirRhs.isMemory()) {
	   MemoryLocation memLoc = 
		 (MemoryLocation) result._op1._lirRhs;
	   // Stack-frame references are flagged separately, in addition to being recorded in _memRef.
	   if( memLoc.isStackFrame())
		result._stack_frame_p = true;
      result._memRef = memLoc;
      // This must stay after the latency switch, which assigns rather than adds, so the load cost
      // lands on top of the CPU-specific base. A memory source gives 9 + 3 = 12 with _cpuType 2, 2
      // + 3 = 5 with type 3, and 1 + 3 = 4 otherwise.
      result._latency += 3 ; 
	   MachineRegister base = memLoc.register(); 
	   if (base != null) {
		// The address registers are uses of the load: the base when there is one, and the index
		// only for indexed locations. Without them nothing would show that this instruction reads
		// them.
		MachineRegister.noteTempInBitSet(
										 base, result._usesBS); 
	   }
	   if (memLoc.isIndexed())
		MachineRegister.noteTempInBitSet(
										 memLoc.indexRegister(),result._usesBS);
	  } 
	 } 
	 
	 // The caller receives the instruction with operands already linked back to it through
	 // noteInstr.
	 return(result); 
	} 


  /**
   * Emits cmovz. A memory source is first rewritten through ensureMemoryAddressingMode, and
   * make_cmovz then records the rewritten location, not the caller's, as the memory reference.
   * source must be non-null because isMemory is called on it directly. Register sources pass
   * through unchanged.
   */
  public static final 
	 LIRInstr 
	 emit_cmovz(MachineRegister target,
                                        LIRRhs source,
                                        GenericMIR2LIRConverter conv){
	 if( source.isMemory() )  {
	  // If the source is memory, assume it is indexed in which case 
	  // we need to convert to a opAddressing mode with a temp
	  source = 
		conv.ensureMemoryAddressingMode( null, 
                                                   (MemoryLocation) source,
                                                   31, 32, 0,
                                                   false);
	 }
	 LIRInstr instr = make_cmovz( target,
                                  source);
	 // The instruction is emitted only after make_cmovz has filled in its uses, defs, flags and
	 // latency.
	 conv.emit( instr);
	 return(instr);
	}

  /**
   * Same layout as make_cmovs, but testing ZF with encoding 0x0F 0x44.
   */
  public static final 
	 LIRInstr make_cmovz(MachineRegister target, LIRRhs source)   {
	 
	 AMD64BaseLIRInstr result = 
	 new AMD64BaseLIRInstr( target, source, 15);
	 result._mnemonic = "cmovz";
	 result._opcode = 0x0F;
	 result._extended_opcode = 0x44;
	 result._isMove = false;
	 result._isCall = false;
	 result._isNop = false;
	 result._nullifyForwardOnly = false; 
	 result._nullifyToggle = 0; 
	 result._mayHaveSideEffects = false;
	 
	 switch( CompilationContext._cpuType) {
	  case 2:
		result._latency = 9 ;
		break;  
	  case 3:	
		result._latency = 2;
		break;
	  default:
		result._latency = 1;
	 }
	 
	 // set first arg as use and def
	 result._op0._defIsAlsoUse = true;
	 
	 // zero flag use
	 // because cmovCC may take the form cmov %reg->reg or
	 // cmov mem->reg we set aluLoad flag for the second
	 // operand to allow it to float
	 result._op1._aluLoad = true; 
	 result._uses = 
	 new LIRRhsHolder[] { result._op0, result._op1 }; 
	 result._defs = 
	 new LIRRhsHolder[] { result._op0 }; 
	 result._kills = _emptyLIRRhsHolder;
	 if( result._op0._lirRhs != null) 
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op0._lirRhs,
                                        result._usesBS);
	 if( (result._op1._lirRhs != null)
		 && (result._op1._lirRhs.isRegister()))
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op1._lirRhs,
                                        result._usesBS);
	 // ZF is the only flag cmovz tests.
	 result._usesBS.set( AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
	 
	 if( result._op0._lirRhs != null) {
	  MachineRegister.noteTempInBitSet( 
										(MachineRegister) result._op0._lirRhs,
										result._defsBS);
	 }
	 if( (result._op0._lirRhs != null) ) {
	  
	  result._op0._lirRhs.noteInstr( result);
	 }
	 if( (result._op1._lirRhs != null) ) {
	  
	  result._op1._lirRhs.noteInstr( result);
	 }
	 // memory source: record the reference and add the load latency
	 if( result._op1._lirRhs != null) {
	  if( result._op1._lirRhs.isMemory()) {
	   MemoryLocation memLoc = 
		 (MemoryLocation) result._op1._lirRhs;
	   if( memLoc.isStackFrame())
		result._stack_frame_p = true;
      result._memRef = memLoc;
      result._latency += 3 ; 
	   MachineRegister base = memLoc.register(); 
	   if (base != null) {
		MachineRegister.noteTempInBitSet(
										 base, result._usesBS); 
	   }
	   if (memLoc.isIndexed())
		MachineRegister.noteTempInBitSet(
										 memLoc.indexRegister(),result._usesBS);
	  } 
	 } 
	 
	 return(result); 
	} 


  /**
   * Same steps as emit_cmovz, producing the 64-bit cmovaq. A memory source is rewritten before
   * building, and source must be non-null.
   */
  public static final 
	 LIRInstr 
	 emit_cmovaq(MachineRegister target,
                                        LIRRhs source,
                                        GenericMIR2LIRConverter conv){
	 if( source.isMemory() )  {
	  // If the source is memory, assume it is indexed in which case 
	  // we need to convert to a opAddressing mode with a temp
	  source = 
		conv.ensureMemoryAddressingMode( null, 
                                                   (MemoryLocation) source,
                                                   31, 32, 0,
                                                   false);
	 }
	 LIRInstr instr = make_cmovaq( target,
                                  source);
	 conv.emit( instr);
	 return(instr);
	}

  /**
   * Builds cmovaq, which copies only when CF and ZF are both clear. The layout matches make_cmovs
   * apart from the flag uses and encoding.
   */
  public static final 
	 LIRInstr make_cmovaq(MachineRegister target, LIRRhs source)   {
	 
	 AMD64BaseLIRInstr result = 
	 new AMD64BaseLIRInstr( target, source, 61);
	 result._mnemonic = "cmovaq";
	 result._opcode = 0x0F;
	 // 0x0F 0x47 is the CMOVA encoding.
	 result._extended_opcode = 0x47;
	 result._isMove = false;
	 result._isCall = false;
	 result._isNop = false;
	 result._nullifyForwardOnly = false; 
	 result._nullifyToggle = 0; 
	 result._mayHaveSideEffects = false;
	 
	 switch( CompilationContext._cpuType) {
	  case 2:
		result._latency = 9 ;
		break;  
	  case 3:	
		result._latency = 2;
		break;
	  default:
		result._latency = 1;
	 }
	 
	 // set first arg as use and def
	 result._op0._defIsAlsoUse = true;
	 
	 // carry and zero flag use
	 // because cmovCC may take the form cmov %reg->reg or
	 // cmov mem->reg we set aluLoad flag for the second
	 // operand to allow it to float
	 result._op1._aluLoad = true; 
	 result._uses = 
	 new LIRRhsHolder[] { result._op0, result._op1 }; 
	 result._defs = 
	 new LIRRhsHolder[] { result._op0 }; 
	 result._kills = _emptyLIRRhsHolder;
	 if( result._op0._lirRhs != null) 
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op0._lirRhs,
                                        result._usesBS);
	 if( (result._op1._lirRhs != null)
		 && (result._op1._lirRhs.isRegister()))
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op1._lirRhs,
                                        result._usesBS);
	 // "Above" holds only when CF and ZF are both clear, so both flags are read and both bits are
	 // set.
	 result._usesBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	 result._usesBS.set( AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
	 
	 if( result._op0._lirRhs != null) {
	  MachineRegister.noteTempInBitSet( 
										(MachineRegister) result._op0._lirRhs,
										result._defsBS);
	 }
	 if( (result._op0._lirRhs != null) ) {
	  
	  result._op0._lirRhs.noteInstr( result);
	 }
	 if( (result._op1._lirRhs != null) ) {
	  
	  result._op1._lirRhs.noteInstr( result);
	 }
	 // memory source: record the reference and add the load latency
	 if( result._op1._lirRhs != null) {
	  if( result._op1._lirRhs.isMemory()) {
	   MemoryLocation memLoc = 
		 (MemoryLocation) result._op1._lirRhs;
	   if( memLoc.isStackFrame())
		result._stack_frame_p = true;
      result._memRef = memLoc;
      result._latency += 3 ; 
	   MachineRegister base = memLoc.register(); 
	   if (base != null) {
		MachineRegister.noteTempInBitSet(
										 base, result._usesBS); 
	   }
	   if (memLoc.isIndexed())
		MachineRegister.noteTempInBitSet(
										 memLoc.indexRegister(),result._usesBS);
	  } 
	 } 
	 
	 return(result); 
	} 


  /**
   * Same steps as emit_cmovz, producing cmovaeq. A memory source is rewritten first, and source
   * must be non-null.
   */
  public static final 
	 LIRInstr 
	 emit_cmovaeq(MachineRegister target,
                                        LIRRhs source,
                                        GenericMIR2LIRConverter conv){
	 if( source.isMemory() )  {
	  // If the source is memory, assume it is indexed in which case 
	  // we need to convert to a opAddressing mode with a temp
	  source = 
		conv.ensureMemoryAddressingMode( null, 
                                                   (MemoryLocation) source,
                                                   31, 32, 0,
                                                   false);
	 }
	 LIRInstr instr = make_cmovaeq( target,
                                  source);
	 conv.emit( instr);
	 return(instr);
	}

  /**
   * Builds cmovaeq, which copies when CF is clear.
   */
  public static final 
	 LIRInstr make_cmovaeq(MachineRegister target, LIRRhs source)   {
	 
	 AMD64BaseLIRInstr result = 
	 new AMD64BaseLIRInstr( target, source, 61);
	 result._mnemonic = "cmovaeq";
	 result._opcode = 0x0F;
	 // 0x0F 0x43 is the CMOVAE encoding.
	 result._extended_opcode = 0x43;
	 result._isMove = false;
	 result._isCall = false;
	 result._isNop = false;
	 result._nullifyForwardOnly = false; 
	 result._nullifyToggle = 0; 
	 result._mayHaveSideEffects = false;
	 
	 switch( CompilationContext._cpuType) {
	  case 2:
		result._latency = 9 ;
		break;  
	  case 3:	
		result._latency = 2;
		break;
	  default:
		result._latency = 1;
	 }
	 
	 // set first arg as use and def
	 result._op0._defIsAlsoUse = true;
	 
	 // carry flag use
	 // because cmovCC may take the form cmov %reg->reg or
	 // cmov mem->reg we set aluLoad flag for the second
	 // operand to allow it to float
	 result._op1._aluLoad = true; 
	 result._uses = 
	 new LIRRhsHolder[] { result._op0, result._op1 }; 
	 result._defs = 
	 new LIRRhsHolder[] { result._op0 }; 
	 result._kills = _emptyLIRRhsHolder;
	 if( result._op0._lirRhs != null) 
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op0._lirRhs,
                                        result._usesBS);
	 if( (result._op1._lirRhs != null)
		 && (result._op1._lirRhs.isRegister()))
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op1._lirRhs,
                                        result._usesBS);
	 // "Above or equal" tests CF alone.
	 result._usesBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	 
	 if( result._op0._lirRhs != null) {
	  MachineRegister.noteTempInBitSet( 
										(MachineRegister) result._op0._lirRhs,
										result._defsBS);
	 }
	 if( (result._op0._lirRhs != null) ) {
	  
	  result._op0._lirRhs.noteInstr( result);
	 }
	 if( (result._op1._lirRhs != null) ) {
	  
	  result._op1._lirRhs.noteInstr( result);
	 }
	 // memory source: record the reference and add the load latency
	 if( result._op1._lirRhs != null) {
	  if( result._op1._lirRhs.isMemory()) {
	   MemoryLocation memLoc = 
		 (MemoryLocation) result._op1._lirRhs;
	   if( memLoc.isStackFrame())
		result._stack_frame_p = true;
      result._memRef = memLoc;
      result._latency += 3 ; 
	   MachineRegister base = memLoc.register(); 
	   if (base != null) {
		MachineRegister.noteTempInBitSet(
										 base, result._usesBS); 
	   }
	   if (memLoc.isIndexed())
		MachineRegister.noteTempInBitSet(
										 memLoc.indexRegister(),result._usesBS);
	  } 
	 } 
	 
	 return(result); 
	} 


  /**
   * Same steps as emit_cmovz, producing cmovbq. A memory source is rewritten first, and source
   * must be non-null.
   */
  public static final 
	 LIRInstr 
	 emit_cmovbq(MachineRegister target,
                                        LIRRhs source,
                                        GenericMIR2LIRConverter conv){
	 if( source.isMemory() )  {
	  // If the source is memory, assume it is indexed in which case 
	  // we need to convert to a opAddressing mode with a temp
	  source = 
		conv.ensureMemoryAddressingMode( null, 
                                                   (MemoryLocation) source,
                                                   31, 32, 0,
                                                   false);
	 }
	 LIRInstr instr = make_cmovbq( target,
                                  source);
	 conv.emit( instr);
	 return(instr);
	}

  /**
   * Builds cmovbq, which copies when CF is set.
   */
  public static final 
	 LIRInstr make_cmovbq(MachineRegister target, LIRRhs source)   {
	 
	 AMD64BaseLIRInstr result = 
	 new AMD64BaseLIRInstr( target, source, 61);
	 result._mnemonic = "cmovbq";
	 result._opcode = 0x0F;
	 // 0x0F 0x42 is the CMOVB encoding, shared with cmovcq.
	 result._extended_opcode = 0x42;
	 result._isMove = false;
	 result._isCall = false;
	 result._isNop = false;
	 result._nullifyForwardOnly = false; 
	 result._nullifyToggle = 0; 
	 result._mayHaveSideEffects = false;
	 
	 switch( CompilationContext._cpuType) {
	  case 2:
		result._latency = 9 ;
		break;  
	  case 3:	
		result._latency = 2;
		break;
	  default:
		result._latency = 1;
	 }
	 
	 // set first arg as use and def
	 result._op0._defIsAlsoUse = true;
	 
	 // carry flag use
	 // because cmovCC may take the form cmov %reg->reg or
	 // cmov mem->reg we set aluLoad flag for the second
	 // operand to allow it to float
	 result._op1._aluLoad = true; 
	 result._uses = 
	 new LIRRhsHolder[] { result._op0, result._op1 }; 
	 result._defs = 
	 new LIRRhsHolder[] { result._op0 }; 
	 result._kills = _emptyLIRRhsHolder;
	 if( result._op0._lirRhs != null) 
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op0._lirRhs,
                                        result._usesBS);
	 if( (result._op1._lirRhs != null)
		 && (result._op1._lirRhs.isRegister()))
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op1._lirRhs,
                                        result._usesBS);
	 // "Below" tests CF alone.
	 result._usesBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	 
	 if( result._op0._lirRhs != null) {
	  MachineRegister.noteTempInBitSet( 
										(MachineRegister) result._op0._lirRhs,
										result._defsBS);
	 }
	 if( (result._op0._lirRhs != null) ) {
	  
	  result._op0._lirRhs.noteInstr( result);
	 }
	 if( (result._op1._lirRhs != null) ) {
	  
	  result._op1._lirRhs.noteInstr( result);
	 }
	 // memory source: record the reference and add the load latency
	 if( result._op1._lirRhs != null) {
	  if( result._op1._lirRhs.isMemory()) {
	   MemoryLocation memLoc = 
		 (MemoryLocation) result._op1._lirRhs;
	   if( memLoc.isStackFrame())
		result._stack_frame_p = true;
      result._memRef = memLoc;
      result._latency += 3 ; 
	   MachineRegister base = memLoc.register(); 
	   if (base != null) {
		MachineRegister.noteTempInBitSet(
										 base, result._usesBS); 
	   }
	   if (memLoc.isIndexed())
		MachineRegister.noteTempInBitSet(
										 memLoc.indexRegister(),result._usesBS);
	  } 
	 } 
	 
	 return(result); 
	} 


  /**
   * Same steps as emit_cmovz, producing cmovbeq. A memory source is rewritten first, and source
   * must be non-null.
   */
  public static final 
	 LIRInstr 
	 emit_cmovbeq(MachineRegister target,
                                        LIRRhs source,
                                        GenericMIR2LIRConverter conv){
	 if( source.isMemory() )  {
	  // If the source is memory, assume it is indexed in which case 
	  // we need to convert to a opAddressing mode with a temp
	  source = 
		conv.ensureMemoryAddressingMode( null, 
                                                   (MemoryLocation) source,
                                                   31, 32, 0,
                                                   false);
	 }
	 LIRInstr instr = make_cmovbeq( target,
                                  source);
	 conv.emit( instr);
	 return(instr);
	}

  /**
   * Builds cmovbeq, which copies when CF or ZF is set.
   */
  public static final 
	 LIRInstr make_cmovbeq(MachineRegister target, LIRRhs source)   {
	 
	 AMD64BaseLIRInstr result = 
	 new AMD64BaseLIRInstr( target, source, 61);
	 result._mnemonic = "cmovbeq";
	 result._opcode = 0x0F;
	 // 0x0F 0x46 is the CMOVBE encoding.
	 result._extended_opcode = 0x46;
	 result._isMove = false;
	 result._isCall = false;
	 result._isNop = false;
	 result._nullifyForwardOnly = false; 
	 result._nullifyToggle = 0; 
	 result._mayHaveSideEffects = false;
	 
	 switch( CompilationContext._cpuType) {
	  case 2:
		result._latency = 9 ;
		break;  
	  case 3:	
		result._latency = 2;
		break;
	  default:
		result._latency = 1;
	 }
	 
	 // set first arg as use and def
	 result._op0._defIsAlsoUse = true;
	 
	 // carry and zero flag use
	 // because cmovCC may take the form cmov %reg->reg or
	 // cmov mem->reg we set aluLoad flag for the second
	 // operand to allow it to float
	 result._op1._aluLoad = true; 
	 result._uses = 
	 new LIRRhsHolder[] { result._op0, result._op1 }; 
	 result._defs = 
	 new LIRRhsHolder[] { result._op0 }; 
	 result._kills = _emptyLIRRhsHolder;
	 if( result._op0._lirRhs != null) 
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op0._lirRhs,
                                        result._usesBS);
	 if( (result._op1._lirRhs != null)
		 && (result._op1._lirRhs.isRegister()))
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op1._lirRhs,
                                        result._usesBS);
	 // "Below or equal" is taken when CF or ZF is set, so both flags are recorded as uses.
	 result._usesBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	 result._usesBS.set( AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
	 
	 if( result._op0._lirRhs != null) {
	  MachineRegister.noteTempInBitSet( 
										(MachineRegister) result._op0._lirRhs,
										result._defsBS);
	 }
	 if( (result._op0._lirRhs != null) ) {
	  
	  result._op0._lirRhs.noteInstr( result);
	 }
	 if( (result._op1._lirRhs != null) ) {
	  
	  result._op1._lirRhs.noteInstr( result);
	 }
	 // memory source: record the reference and add the load latency
	 if( result._op1._lirRhs != null) {
	  if( result._op1._lirRhs.isMemory()) {
	   MemoryLocation memLoc = 
		 (MemoryLocation) result._op1._lirRhs;
	   if( memLoc.isStackFrame())
		result._stack_frame_p = true;
      result._memRef = memLoc;
      result._latency += 3 ; 
	   MachineRegister base = memLoc.register(); 
	   if (base != null) {
		MachineRegister.noteTempInBitSet(
										 base, result._usesBS); 
	   }
	   if (memLoc.isIndexed())
		MachineRegister.noteTempInBitSet(
										 memLoc.indexRegister(),result._usesBS);
	  } 
	 } 
	 
	 return(result); 
	} 


  /**
   * Same steps as emit_cmovz, producing cmovcq. A memory source is rewritten first, and source
   * must be non-null.
   */
  public static final 
	 LIRInstr 
	 emit_cmovcq(MachineRegister target,
                                        LIRRhs source,
                                        GenericMIR2LIRConverter conv){
	 if( source.isMemory() )  {
	  // If the source is memory, assume it is indexed in which case 
	  // we need to convert to a opAddressing mode with a temp
	  source = 
		conv.ensureMemoryAddressingMode( null, 
                                                   (MemoryLocation) source,
                                                   31, 32, 0,
                                                   false);
	 }
	 LIRInstr instr = make_cmovcq( target,
                                  source);
	 conv.emit( instr);
	 return(instr);
	}

  /**
   * Builds cmovcq, which copies when CF is set. Apart from the mnemonic it is identical to
   * make_cmovbq.
   */
  public static final 
	 LIRInstr make_cmovcq(MachineRegister target, LIRRhs source)   {
	 
	 AMD64BaseLIRInstr result = 
	 new AMD64BaseLIRInstr( target, source, 61);
	 result._mnemonic = "cmovcq";
	 result._opcode = 0x0F;
	 // This is the same 0x0F 0x42 encoding as cmovbq, because "below" and "carry" both test for CF
	 // set. Only the mnemonic differs between the two helpers.
	 result._extended_opcode = 0x42;
	 result._isMove = false;
	 result._isCall = false;
	 result._isNop = false;
	 result._nullifyForwardOnly = false; 
	 result._nullifyToggle = 0; 
	 result._mayHaveSideEffects = false;
	 
	 switch( CompilationContext._cpuType) {
	  case 2:
		result._latency = 9 ;
		break;  
	  case 3:	
		result._latency = 2;
		break;
	  default:
		result._latency = 1;
	 }
	 
	 // set first arg as use and def
	 result._op0._defIsAlsoUse = true;
	 
	 // carry flag use
	 // because cmovCC may take the form cmov %reg->reg or
	 // cmov mem->reg we set aluLoad flag for the second
	 // operand to allow it to float
	 result._op1._aluLoad = true; 
	 result._uses = 
	 new LIRRhsHolder[] { result._op0, result._op1 }; 
	 result._defs = 
	 new LIRRhsHolder[] { result._op0 }; 
	 result._kills = _emptyLIRRhsHolder;
	 if( result._op0._lirRhs != null) 
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op0._lirRhs,
                                        result._usesBS);
	 if( (result._op1._lirRhs != null)
		 && (result._op1._lirRhs.isRegister()))
	  MachineRegister.noteTempInBitSet( 
                                        (MachineRegister) result._op1._lirRhs,
                                        result._usesBS);
	 // CF alone, exactly as in cmovbq.
	 result._usesBS.set( AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	 
	 if( result._op0._lirRhs != null) {
	  MachineRegister.noteTempInBitSet( 
										(MachineRegister) result._op0._lirRhs,
										result._defsBS);
	 }
	 if( (result._op0._lirRhs != null) ) {
	  
	  result._op0._lirRhs.noteInstr( result);
	 }
	 if( (result._op1._lirRhs != null) ) {
	  
	  result._op1._lirRhs.noteInstr( result);
	 }
	 // memory source: record the reference and add the load latency
	 if( result._op1._lirRhs != null) {
	  if( result._op1._lirRhs.isMemory()) {
	   MemoryLocation memLoc = 
		 (MemoryLocation) result._op1._lirRhs;
	   if( memLoc.isStackFrame())
		result._stack_frame_p = true;
      result._memRef = memLoc;
      result._latency += 3 ; 
	   MachineRegister base = memLoc.register(); 
	   if (base != null) {
		MachineRegister.noteTempInBitSet(
										 base, result._usesBS); 
	   }
	   if (memLoc.isIndexed())
		MachineRegister.noteTempInBitSet(
										 memLoc.indexRegister(),result._usesBS);
	  } 
	 } 
	 
	 return(result); 
	} 


  /**
   * Same steps as emit_cmovz, building through make_cmoveq. A memory source is rewritten first,
   * and source must be non-null.
   */
  public static final 
	 LIRInstr 
	 emit_cmoveq(MachineRegister target,
                                        LIRRhs source,
                                        GenericMIR2LIRConverter conv){
	 if( source.isMemory() )  {
	  // If the source is memory, assume it is indexed in which case 
	  // we need to convert to a opAddressing mode with a temp
	  source = 
		conv.ensureMemoryAddressingMode( null, 
                                                   (MemoryLocation) source,
                                                   31, 32, 0,
                                                   false);
	 }
	 LIRInstr instr = make_cmoveq( target,
                                  source);
	 conv.emit( instr);
	 return(instr);
	}

}
