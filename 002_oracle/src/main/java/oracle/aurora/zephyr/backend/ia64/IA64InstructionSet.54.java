package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for IA-64 floating-point load LIR instructions. Each make_ method fills in a new
 * IA64BaseLIRInstr: mnemonic, opcode, latency, and its use and def sets. Each emit_ method first
 * normalises the memory operand through the converter, then builds the instruction and emits it.
 */
public class IA64InstructionSet
{
    /**
     * One zero-length holder array, shared as the kills list of every instruction built here, so
     * none of them allocates its own.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds ldf8_inc_sa without emitting it. qp is the qualifying predicate and op0 the
     * destination. op1 is the memory operand, whose base register is both read and written. op2 is
     * an optional extra operand.
     */
    public static final LIRInstr make_ldf8_inc_sa(MachineRegister qp, MachineRegister op0,
    									          MemoryLocation op1, LIRRhs op2) {
    	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ldf8_inc_sa";
        inst._opcode = 6;
        inst._extended_opcode = 13;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = false;

        // Set latency
	    switch (CompilationContext._cpuType) {
	    	case 1:
	    		inst._latency = 9;
	    		break;
	    	case 2:
	    		inst._latency = 6;
				break;
	    	// Any cpu type other than 1 or 2 gets latency 1.
	    	default:
	    		inst._latency = 1;
	    		break;
	    }

    	// The predicate gets its own holder so it can be listed in _uses alongside the operand
    	// holders.
    	inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // The memory operand counts as both defined and used, because the access reads its base
        // register and writes the updated address back into it. This is also why op1 is listed in
        // _defs as well as _uses below.
        inst._op1._defIsAlsoUse = true;

        // The holder arrays list every operand slot, including a null op2 or a _p0 predicate. The
        // bitsets filled in below hold only the registers that pass the checks.
        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        // None of these loads kill registers.
        inst._kills = _emptyLIRRhsHolder;

	    // The predicate is added to the use bitset only when it is not _p0. The _p0 holder still
	    // appears in _uses, so only the bitset leaves it out.
	    if  (qp != IA64RegFileInfo.IA64Register._p0)
	      {
		    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	      }

		// op2 may be null or a non-register operand. Only a register op2 is recorded in the use
		// bitset.
		if (inst._op2._lirRhs != null) {
        	if  (inst._op2._lirRhs.isRegister()) {
	    		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        	}
		}


	    // op0 is cast without a type check, so a non-null destination must be a MachineRegister.
	    if  (inst._op0._lirRhs != null)
	      {
		    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	      }
		if (inst._op0._lirRhs != null) {
	        inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
	        inst._op1._lirRhs.noteInstr(inst);
		}
        {
	      // op1 must be a non-null MemoryLocation here. The null check just above does not guard
	      // this block, and the cast and the isStackFrame call always run.
	      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

	      if  (memLoc1.isStackFrame())
		{
		  inst._stack_frame_p = true;
		}

	      inst._memRef = memLoc1;

	      // register() may return null when the location has no base register; in that case
	      // neither bitset gets an entry for it.
	      MachineRegister base_ = memLoc1.register();

	      // The base register goes into both bitsets because it is read to form the address and
	      // then rewritten. Dropping the defs entry would hide that write from anything that reads
	      // _defsBS.
	      if  (base_ != null)
		{
		  MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		  MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
	      // An index register is only read, so it is recorded as a use and never as a def.
	      if  (memLoc1.isIndexed())
		{
		  MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
        }
		// Unlike the bitset step, noteInstr runs for any non-null op2, whether or not it is a
		// register.
		if (inst._op2._lirRhs != null) {
	        inst._op2._lirRhs.noteInstr(inst);
		}
        return inst;

    }

    /**
     * Emit the load floating-point single with post increment and advanced load instruction.
     */
    public static final LIRInstr emit_ldfs_inc_sa(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MemoryLocation op1, LIRRhs op2,
                                                  GenericMIR2LIRConverter converter) {
        // The memory operand is normalised before the instruction is built. This way the base and
        // index registers that make_ldfs_inc_sa records describe the address form that is actually
        // emitted.
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	    LIRInstr instr = IA64InstructionSet.make_ldfs_inc_sa(qp, op0, op1, op2);
        // The instruction is emitted and also returned, so callers can keep a reference to it.
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Built the same way as make_ldf8_inc_sa; only the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_ldfs_inc_sa(MachineRegister qp, MachineRegister op0,
                                                  MemoryLocation op1, LIRRhs op2) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ldfs_inc_sa";
        inst._opcode = 6;
        inst._extended_opcode = 14;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = false;

        // Set latency
	    switch (CompilationContext._cpuType) {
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
        inst._op1._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

	    if  (qp != IA64RegFileInfo.IA64Register._p0)
	      {
		    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	      }

		if (inst._op2._lirRhs != null) {
        	if  (inst._op2._lirRhs.isRegister()) {
	    		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        	}
		}


	    if  (inst._op0._lirRhs != null)
	      {
		    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	      }
		if (inst._op0._lirRhs != null) {
	        inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
	        inst._op1._lirRhs.noteInstr(inst);
		}
        {
	      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

	      if  (memLoc1.isStackFrame())
		{
		  inst._stack_frame_p = true;
		}

	      inst._memRef = memLoc1;

	      MachineRegister base_ = memLoc1.register();

	      if  (base_ != null)
		{
		  MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		  MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
	      if  (memLoc1.isIndexed())
		{
		  MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
        }
		if (inst._op2._lirRhs != null) {
	        inst._op2._lirRhs.noteInstr(inst);
		}
        return inst;

    }

    /**
     * Emit the load floating-point double with post increment and advanced load instruction.
     */
    public static final LIRInstr emit_ldfd_inc_sa(MachineRegister qp,
                                                  MachineRegister op0,
                                                  MemoryLocation op1, LIRRhs op2,
                                                  GenericMIR2LIRConverter converter) {
        // Normalise op1 first so the registers recorded by make_ldfd_inc_sa match the emitted
        // address.
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	    LIRInstr instr = IA64InstructionSet.make_ldfd_inc_sa(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Built the same way as make_ldf8_inc_sa; only the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_ldfd_inc_sa(MachineRegister qp, MachineRegister op0,
                                                  MemoryLocation op1, LIRRhs op2) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ldfd_inc_sa";
        inst._opcode = 6;
        inst._extended_opcode = 15;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = false;

        // Set latency
	    switch (CompilationContext._cpuType) {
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
        inst._op1._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

	    if  (qp != IA64RegFileInfo.IA64Register._p0)
	      {
		    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	      }

		if (inst._op2._lirRhs != null) {
        	if  (inst._op2._lirRhs.isRegister()) {
	    		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        	}
		}


	    if  (inst._op0._lirRhs != null)
	      {
		    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	      }
		if (inst._op0._lirRhs != null) {
	        inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
	        inst._op1._lirRhs.noteInstr(inst);
		}
        {
	      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

	      if  (memLoc1.isStackFrame())
		{
		  inst._stack_frame_p = true;
		}

	      inst._memRef = memLoc1;

	      MachineRegister base_ = memLoc1.register();

	      if  (base_ != null)
		{
		  MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		  MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
	      if  (memLoc1.isIndexed())
		{
		  MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
        }
		if (inst._op2._lirRhs != null) {
	        inst._op2._lirRhs.noteInstr(inst);
		}
        return inst;

    }

    /**
     * Normalises op1, then builds ldf_inc_fill and emits it through the converter.
     */
    public static final LIRInstr emit_ldf_inc_fill(MachineRegister qp,
										           MachineRegister op0,
										           MemoryLocation op1, LIRRhs op2,
	    				                           GenericMIR2LIRConverter converter) {
	    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	    LIRInstr instr = make_ldf_inc_fill(qp, op0, op1, op2);
	    converter.emit(instr);
	    return instr;
}

    /**
     * Same steps as the other loads here, except that the fourth constructor argument is 29 rather
     * than 28.
     */
    public static final LIRInstr make_ldf_inc_fill(MachineRegister qp, MachineRegister op0,
									                     MemoryLocation op1, LIRRhs op2) {
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 29);
		inst._mnemonic = "ldf_inc_fill";
	    inst._opcode = 6;
	    inst._extended_opcode = 27;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = false;

	    // Set latency
	    switch (CompilationContext._cpuType) {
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
	    inst._op1._defIsAlsoUse = true;

	    inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};
	    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
	    inst._kills = _emptyLIRRhsHolder;

	    if  (qp != IA64RegFileInfo.IA64Register._p0)
	      {
		    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
	      }

	    if (inst._op2._lirRhs != null) {
	    	if  (inst._op2._lirRhs.isRegister()) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	    	}
	    }


	    if  (inst._op0._lirRhs != null)
	      {
		    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	      }
	    if (inst._op0._lirRhs != null) {
	        inst._op0._lirRhs.noteInstr(inst);
	    }
	    if (inst._op1._lirRhs != null) {
	        inst._op1._lirRhs.noteInstr(inst);
	    }
	    {
	      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

	      if  (memLoc1.isStackFrame())
		{
		  inst._stack_frame_p = true;
		}

	      inst._memRef = memLoc1;

	      MachineRegister base_ = memLoc1.register();

	      if  (base_ != null)
		{
		  MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		  MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
	      if  (memLoc1.isIndexed())
		{
		  MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
	    }
	    if (inst._op2._lirRhs != null) {
	        inst._op2._lirRhs.noteInstr(inst);
	    }
	    return inst;

    }   

    /**
     * Emit the load floating-point double extended with clear and post increment instruction.
     */
    public static final LIRInstr emit_ldfe_inc_c_clr(MachineRegister qp,
    		                                 MachineRegister op0,
                                             MemoryLocation op1, LIRRhs op2,
                                             GenericMIR2LIRConverter converter) {
        // Normalise op1 first so the registers recorded by make_ldfe_inc_c_clr match the emitted
        // address.
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
        LIRInstr instr = IA64InstructionSet.make_ldfe_inc_c_clr(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
}

	/**
	 * Built the same way as make_ldf8_inc_sa; only the mnemonic and extended opcode differ.
	 */
	public static final LIRInstr make_ldfe_inc_c_clr(MachineRegister qp, MachineRegister op0,
                                           		     MemoryLocation op1, LIRRhs op2) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ldfe_inc_c_clr";
        inst._opcode = 6;
        inst._extended_opcode = 32;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType) {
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
        inst._op1._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        if  (qp != IA64RegFileInfo.IA64Register._p0)
          {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
          }

        if (inst._op2._lirRhs != null) {
            if  (inst._op2._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
            }
        }


        if  (inst._op0._lirRhs != null)
          {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
          }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        {
          MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

          if  (memLoc1.isStackFrame())
        {
          inst._stack_frame_p = true;
        }

          inst._memRef = memLoc1;

          MachineRegister base_ = memLoc1.register();

          if  (base_ != null)
        {
          MachineRegister.noteTempInBitSet(base_, inst._usesBS);
          MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
          if  (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;

}

    /**
     * Emit the ldf8 load with clear and post increment instruction.
     */
    public static final LIRInstr emit_ldf8_inc_c_clr(MachineRegister qp,
                                                 MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
                                                 GenericMIR2LIRConverter converter) {
        // Normalise op1 first so the registers recorded by make_ldf8_inc_c_clr match the emitted
        // address.
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
        LIRInstr instr = make_ldf8_inc_c_clr(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

/**
 * Built the same way as make_ldf8_inc_sa; only the mnemonic and extended opcode differ.
 */
public static final LIRInstr make_ldf8_inc_c_clr(MachineRegister qp, MachineRegister op0,
                                               MemoryLocation op1, LIRRhs op2) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ldf8_inc_c_clr";
        inst._opcode = 6;
        inst._extended_opcode = 33;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType) {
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
        inst._op1._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        if  (qp != IA64RegFileInfo.IA64Register._p0)
          {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
          }

        if (inst._op2._lirRhs != null) {
            if  (inst._op2._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
            }
        }


        if  (inst._op0._lirRhs != null)
          {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
          }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        {
          MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

          if  (memLoc1.isStackFrame())
        {
          inst._stack_frame_p = true;
        }

          inst._memRef = memLoc1;

          MachineRegister base_ = memLoc1.register();

          if  (base_ != null)
        {
          MachineRegister.noteTempInBitSet(base_, inst._usesBS);
          MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
          if  (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;

}
    
    /**
     * Emit the load floating-point single with clear and post increment instruction.
     */
    public static final LIRInstr emit_ldfs_inc_c_clr(MachineRegister qp,
                                                 MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
                                                 GenericMIR2LIRConverter converter) {
        // Normalise op1 first so the registers recorded by make_ldfs_inc_c_clr match the emitted
        // address.
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
        LIRInstr instr = make_ldfs_inc_c_clr(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

/**
 * Built the same way as make_ldf8_inc_sa; only the mnemonic and extended opcode differ.
 */
public static final LIRInstr make_ldfs_inc_c_clr(MachineRegister qp, MachineRegister op0,
                                               MemoryLocation op1, LIRRhs op2) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ldfs_inc_c_clr";
        inst._opcode = 6;
        inst._extended_opcode = 34;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType) {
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
        inst._op1._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        if  (qp != IA64RegFileInfo.IA64Register._p0)
          {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
          }

        if (inst._op2._lirRhs != null) {
            if  (inst._op2._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
            }
        }


        if  (inst._op0._lirRhs != null)
          {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
          }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        {
          MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

          if  (memLoc1.isStackFrame())
        {
          inst._stack_frame_p = true;
        }

          inst._memRef = memLoc1;

          MachineRegister base_ = memLoc1.register();

          if  (base_ != null)
        {
          MachineRegister.noteTempInBitSet(base_, inst._usesBS);
          MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
          if  (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;

}

    /**
     * Emit the load floating-point double with clear and post increment instruction.
     */
    public static final LIRInstr emit_ldfd_inc_c_clr(MachineRegister qp,
                                                 MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
                                                 GenericMIR2LIRConverter converter) {
        // Normalise op1 first so the registers recorded for the load match the emitted address.
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
        LIRInstr instr = make_ldfd_inc_c_clr(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    
}
