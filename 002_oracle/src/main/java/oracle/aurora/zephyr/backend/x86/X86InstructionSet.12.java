package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

// Factory and emitter methods for the x86 set-on-condition instructions.
public class X86InstructionSet {
    /**
     * Shared by every instruction that has no uses or kills. A zero-length array holds nothing
     * that can be overwritten, so one instance serves all of them.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setnle operation
  */
public static final LIRInstr make_setnle(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setnle";
    // 0x0f is the two-byte opcode escape. The extended opcode is the second byte, and it selects
    // the condition.
    op._opcode = 0x0f;
    op._extended_opcode = 0x9f;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    // Only cpu types 3 and 4 have their own figures. Every other type uses 2.
    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    // A memory destination is also listed as a use, because forming its address reads the base and
    // index registers. A register destination is only written, so it gets no use entry.
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // Nothing is killed. The flag bits set below order this after whatever sets the flags, because
    // setnle is true only when ZF is clear and SF equals OF.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on sf
    op._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);

    // Deal with dep on of
    op._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Deal with dep on zf
    op._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        // Only a register destination goes into the def bit set. A memory destination is recorded
        // through _memRef with _memRefIsDef instead.
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // A memory destination costs 6 more than a register one. With the default of 2 this gives 8,
      // and with cpu type 4 it gives 24.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	// A location without a base register adds nothing here.
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	// The index register is also read to form the address, so it joins the base register in the
	// uses.
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    // This only builds the instruction. Nothing here emits it.
    return op;
}

public static final LIRInstr emit_setno(LIRRhs op0,
                                        GenericMIR2LIRConverter converter) {

    // The memory operand is rewritten into an encodable addressing form before the instruction is
    // built. make_setno copies the base and index registers of the location it is given into the
    // use set, so building first would record the registers of the unrewritten form. op0 must not
    // be null here.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setno(op0);
    // The instruction is returned after emitting, so the caller can still reach it.
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setno operation
  */
public static final LIRInstr make_setno(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setno";
    op._opcode = 0x0f;
    op._extended_opcode = 0x91;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setno is true only when OF is clear, so the overflow flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on of
    op._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as in make_setnle, so the default becomes 8.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setnp(LIRRhs op0,
                                        GenericMIR2LIRConverter converter) {

    // Rewritten before building, for the same reason as in emit_setno.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setnp(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setnp operation
  */
public static final LIRInstr make_setnp(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setnp";
    op._opcode = 0x0f;
    op._extended_opcode = 0x9b;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setnp is true only when PF is clear, so the parity flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on pf
    op._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination, so cpu type 3 gives 16.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setns(LIRRhs op0,
                                        GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setns(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setns operation
  */
public static final LIRInstr make_setns(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setns";
    op._opcode = 0x0f;
    op._extended_opcode = 0x99;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setns is true only when SF is clear, so the sign flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on sf
    op._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setnz(LIRRhs op0,
                                        GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setnz(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setnz operation
  */
public static final LIRInstr make_setnz(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setnz";
    op._opcode = 0x0f;
    op._extended_opcode = 0x95;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setnz is true only when ZF is clear, so the zero flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on zf
    op._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_seto(LIRRhs op0,
                                       GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_seto(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform seto operation
  */
public static final LIRInstr make_seto(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "seto";
    op._opcode = 0x0f;
    op._extended_opcode = 0x90;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // seto is true only when OF is set, so the overflow flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on of
    op._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setp(LIRRhs op0,
                                       GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setp(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setp operation
  */
public static final LIRInstr make_setp(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setp";
    op._opcode = 0x0f;
    op._extended_opcode = 0x9a;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setp is true only when PF is set, so the parity flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on pf
    op._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setpe(LIRRhs op0,
                                       GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setpe(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setpe operation
  */
public static final LIRInstr make_setpe(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setpe";
    op._opcode = 0x0f;
    // Same second byte as setp. Parity even means PF is set, so both mnemonics encode one
    // instruction.
    op._extended_opcode = 0x9a;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // Like setp, this reads only the parity flag.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on pf
    op._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setpo(LIRRhs op0,
                                       GenericMIR2LIRConverter converter) {

    // Rewritten before building, as in the other emit methods, when the operand is memory.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setpo(op0);
    converter.emit(op);

    return op;
  }

}
