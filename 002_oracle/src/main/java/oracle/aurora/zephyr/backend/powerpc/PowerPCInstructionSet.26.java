package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for PowerPC floating-point LIR instructions. Each make_X builds a
 * PowerPCBaseLIRInstr with its mnemonic, opcodes, latency and use/def data, and links it to its
 * operands. Each emit_X does the same and also hands the instruction to the converter. A trailing
 * underscore in a name stands for the record (dot) form shown in the javadoc.
 */
public class PowerPCInstructionSet {

    /**
     * One zero-length array is shared by every instruction that kills nothing. It has no elements
     * to overwrite, so it never needs a copy.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Generate LIRInstr for
   * <TT>fmsubs. fr, fra, frc, frb</TT>
   *
   *
   *
   * @param op0      First operand (fr)
   * @param op1      Second operand (op1/fra)
   * @param op2      Third operand (frc)
   * @param op3      Fourth  operand (frb)
   * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
   */
  
    public static final LIRInstr emit_fmsubs_(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3,
					      GenericMIR2LIRConverter converter) {
     	// The instruction built by make_fmsubs_ is emitted and then returned, so the caller can
     	// still refer to it.
     	LIRInstr instr = make_fmsubs_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fmsubs. instruction without emitting it. op0 is the target; op1, op2 and op3 are
     * the fra, frc and frb sources.
     */
    public static final LIRInstr make_fmsubs_(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
        inst._mnemonic = "fmsubs_";

	// Primary opcode 59 holds the single-precision forms and 63 the double-precision ones. For
	// example, fnmadds and fnmadd share extended opcode 62 and differ only here.
	inst._opcode = 59;              // primary opcode 
	// Odd, like the extended opcode of every other record form in this class; the low bit is the
	// record flag.
	inst._extended_opcode = 57;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	// Marked free of side effects even though this form writes cr1. That write shows up only
	// through _defsBS.
	inst._mayHaveSideEffects=false;
        // Every record form in this class has latency 8 and every non-record form 6.
        inst._latency = 8;        
        // Uses follow the assembler order fra, frc, frb (op1, op2, op3). op0 is only defined,
        // never listed as a use.
        inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
        inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	// An operand holder may carry a null _lirRhs, and only non-null ones enter the bit sets. The
	// cast throws ClassCastException if a holder wraps anything other than a MachineRegister.
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// The record form also writes condition register field cr1, so cr1 is marked as defined. It
	// goes into _defsBS only: _defs still lists just op0, and _kills stays empty.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
	// Operands are linked to the instruction only after the uses, defs and bit sets are filled in,
	// so each operand sees a finished instruction.
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


   /**
    * Generate LIRInstr for
    * <TT>fnmadd  fr, fra, frc, frb</TT>
    *
    *
    *
    * @param op0      First operand (fr)
    * @param op1      Second operand (op1/fra)
    * @param op2      Third operand (frc)
    * @param op3      Fourth  operand (frb)
    * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
    */

    public static final LIRInstr emit_fnmadd(MachineRegister op0,
					     MachineRegister op1,
					     MachineRegister op2,
					     MachineRegister op3,
					     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmadd(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }


    /**
     * Builds an fnmadd instruction without emitting it. It is the non-record form, so it defines
     * op0 only and leaves cr1 alone.
     */
    public static final LIRInstr make_fnmadd(MachineRegister op0,
			   		     MachineRegister op1,
					     MachineRegister op2,
					     MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmadd";

	inst._opcode = 63;              // primary opcode
	inst._extended_opcode = 62;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	// Non-record form: latency 6, against 8 for make_fnmadd_.
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);
	// Only op0 goes into _defsBS. Unlike the record forms, no cr1 bit follows.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);
	
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmadd. fr, fra, frc, frb</TT>
     *
     *
     *
     * @param op0      First operand (fr)
     * @param op1      Second operand (op1/fra)
     * @param op2      Third operand (frc)
     * @param op3      Fourth  operand (frb)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmadd_(MachineRegister op0,
					     MachineRegister op1,
					     MachineRegister op2,
					     MachineRegister op3,
					     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmadd_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmadd. instruction without emitting it. It defines op0 and cr1.
     */
    public static final LIRInstr make_fnmadd_(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmadd_";

	inst._opcode = 63;              // primary opcode 
	// This is 63 where make_fnmadd uses 62. Each record form's extended opcode is its non-record
	// value plus one (fnmsub uses 60 and 61), so the low bit carries the record flag.
	inst._extended_opcode = 63;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 8;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// cr1 is marked as defined here, as in every record form. make_fnmadd has no such line, and
	// that is the only use/def difference between the two forms.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
	
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmadds fr, fra, frc, frb</TT>
     *
     *
     *
     * @param op0      First operand (fr)
     * @param op1      Second operand (op1/fra)
     * @param op2      Third operand (frc)
     * @param op3      Fourth  operand (frb)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmadds(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmadds(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmadds instruction without emitting it. It defines op0 only.
     */
    public static final LIRInstr make_fnmadds(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3) {
	// Same extended opcode as make_fnmadd (62); only the primary opcode 59 makes it single
	// precision.
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmadds";

	inst._opcode = 59;              // primary opcode 
	inst._extended_opcode = 62;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	// Only op0 goes into _defsBS, since this non-record form sets no cr1 bit.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmadds. fr, fra, frc, frb</TT>
     *
     *
     *
     * @param op0      First operand (fr)
     * @param op1      Second operand (op1/fra)
     * @param op2      Third operand (frc)
     * @param op3      Fourth  operand (frb)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmadds_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmadds_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmadds. instruction without emitting it. It defines op0 and cr1.
     */
    public static final LIRInstr make_fnmadds_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmadds_";

	inst._opcode = 59;              // primary opcode 
	inst._extended_opcode = 63;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 8;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// Record form, so cr1 is marked as defined in _defsBS alongside op0.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }

    /**
     * Generate LIRInstr for
     * <TT>fnmsub  fr, fra, frc, frb</TT>
     *
     *
     *
     * @param op0      First operand (fr)
     * @param op1      Second operand (op1/fra)
     * @param op2      Third operand (frc)
     * @param op3      Fourth  operand (frb)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmsub(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmsub(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    
        
    /**
     * Builds an fnmsub instruction without emitting it. It defines op0 only.
     */
    public static final LIRInstr make_fnmsub(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmsub";

	inst._opcode = 63;              // primary opcode 
	inst._extended_opcode = 60;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	// Only op0 goes into _defsBS, since this non-record form sets no cr1 bit.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }

    /**
     * Generate LIRInstr for
     * <TT>fnmsub. FP_RT, FP_RA, FP_RC, FP_RB</TT>
     *
     *
     *
     * @param op0      First operand (FP_RT)
     * @param op1      Second operand (op1/FP_RA)
     * @param op2      Third operand (FP_RC)
     * @param op3      Fourth  operand (FP_RB)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmsub_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmsub_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmsub. instruction without emitting it. It defines op0 and cr1.
     */
    public static final LIRInstr make_fnmsub_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmsub_";

	inst._opcode = 63;              // primary opcode 
	inst._extended_opcode = 61;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 8;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// Record form, so cr1 is marked as defined in _defsBS alongside op0.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmsubs FP_RT, FP_RA, FP_RC, FP_RB</TT>
     *
     *
     *
     * @param op0      First operand (FP_RT)
     * @param op1      Second operand (op1/FP_RA)
     * @param op2      Third operand (FP_RC)
     * @param op3      Fourth  operand (FP_RB)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmsubs(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmsubs(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmsubs instruction without emitting it. It defines op0 only.
     */
    public static final LIRInstr make_fnmsubs(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmsubs";

	inst._opcode = 59;              // primary opcode 
	inst._extended_opcode = 60;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	// Only op0 goes into _defsBS, since this non-record form sets no cr1 bit.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmsubs. FP_RT, FP_RA, FP_RC, FP_RB</TT>
     *
     *
     *
     * @param op0      First operand (FP_RT)
     * @param op1      Second operand (op1/FP_RA)
     * @param op2      Third operand (FP_RC)
     * @param op3      Fourth  operand (FP_RB)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmsubs_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmsubs_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmsubs. instruction without emitting it. It defines op0 and cr1.
     */
    public static final LIRInstr make_fnmsubs_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmsubs_";

	inst._opcode = 59;              // primary opcode 
	inst._extended_opcode = 61;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 8;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// Record form, so cr1 is marked as defined in _defsBS alongside op0.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }



  /**
   * Generate LIRInstr for
   * <TT>frsp fr, frb</TT>
   *
   *
   *
   * @param op0      First operand (fr)
   * @param op2      second operand (frb)
   * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
   */
  
    public static final LIRInstr emit_frsp(MachineRegister op0,
					     MachineRegister op2,
					     GenericMIR2LIRConverter converter) {
     	// frsp takes only the target and the frb source. The instruction from make_frsp is
     	// emitted, then returned to the caller.
     	LIRInstr instr = make_frsp(op0, op2);
	converter.emit(instr);
	return instr;
    }
}
