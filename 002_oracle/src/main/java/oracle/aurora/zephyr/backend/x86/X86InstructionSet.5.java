package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for x86 shift and rotate instructions whose count is taken from CL. Each emit_
 * method legalizes the operand, builds the instruction with the matching make_ method and appends
 * it to the converter.
 */
public class X86InstructionSet
{
  /**
   * A memory operand is rewritten by the converter before the instruction is built. A non-memory
   * operand is passed through unchanged. A null operand throws here, because isMemory() is called
   * on it.
   */
  public static final LIRInstr emit_shlv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    // Build only after the operand is legalized, so that _memRef and the base and index register
    // uses describe the rewritten location.
    lv3_li = make_shlv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Builds a two-address shift-left-by-CL instruction without emitting it. The same operand holder
   * is both the only use and the only def.
   */
  public static final LIRInstr make_shlv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "shlv";
    // In the x86 encoding, 0xd3 is the shift/rotate group with the count in CL. The ModRM reg
    // field, kept in _extended_opcode, selects the operation within that group.
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 4;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    // Base latency depends on the target CPU type. Any type not listed here falls back to 2.
    switch (CompilationContext._cpuType)
      {
      case 1:
	lv2_li._latency = 8;
	break;

      case 3:
	lv2_li._latency = 12;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    // The operand is read and then overwritten in place. Marking the def as also a use keeps the
    // allocator from giving the result a register that differs from the input.
    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    // Shared zero-length array: no register is clobbered beyond what _defsBS records.
    lv2_li._kills = _emptyLIRRhsHolder;

    // A register operand is recorded in both the use and def bit sets, because the value is read
    // and written back in place.
    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    // The shift count is read from CL. ECX must appear as used so that its value is not reassigned
    // before this instruction.
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    // All six arithmetic flags are recorded as written. Later flag readers therefore cannot rely
    // on flags set before this shift.
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._sf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._zf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._pf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._af._uniqueRegNumber);

    // Registered with the operand only after the use and def sets are complete. A null operand
    // skips this step and all the memory bookkeeping, leaving only ECX and the flags recorded.
    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    // A memory destination is read, modified and written, so the memory itself is the def. The
    // address registers are only read.
    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	// The memory form costs 6 more than the register form. For example, the default 2 becomes 8,
	// and CPU type 4's 20 becomes 26.
	lv2_li._latency += 6;
	// The base register is optional; absolute or frame-only addresses have none.
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	// Index registers feed the address, so they are uses, never defs, even though the memory they
	// point to is written.
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_sarv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_sarv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Same shape as make_shlv except for the ModRM selector 7 and a CPU type 3 latency of 10.
   */
  public static final LIRInstr make_sarv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "sarv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 7;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 1:
	lv2_li._latency = 8;
	break;

      case 3:
	lv2_li._latency = 10;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._sf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._zf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._pf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._af._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_shrv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_shrv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Same shape as make_shlv with ModRM selector 5. The latencies equal those of make_shlv.
   */
  public static final LIRInstr make_shrv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);
    lv2_li._mnemonic = "shrv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 5;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 1:
	lv2_li._latency = 8;
	break;

      case 3:
	lv2_li._latency = 12;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._sf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._zf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._pf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._af._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_rolv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_rolv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Rotate left by CL. Unlike the shifts, there is no special latency for CPU type 1, so that type
   * gets the default 2.
   */
  public static final LIRInstr make_rolv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "rolv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 0;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 3:
	lv2_li._latency = 8;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    // Only CF and OF are recorded as written by a rotate. Flags such as ZF and SF set earlier
    // therefore stay live across it.
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_rorv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_rorv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Rotate right by CL. Its flag and latency handling matches make_rolv.
   */
  public static final LIRInstr make_rorv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "rorv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 1;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 3:
	lv2_li._latency = 8;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_rclv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_rclv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Rotate through carry to the left. The incoming carry becomes part of the rotated value, so CF
   * is both read and written.
   */
  public static final LIRInstr make_rclv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "rclv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 0;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 3:
	lv2_li._latency = 8;
	break;

      // Much slower on CPU type 4. The memory form there totals 74 + 6 = 80.
      case 4:
	lv2_li._latency = 74;
	break;

      case 10:
	lv2_li._latency = 10;
	break;

      case 11:
	lv2_li._latency = 12;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    // CF must be recorded as a use. Otherwise a flag-setting instruction could be scheduled
    // between the producer of the carry and this rotate.
    lv2_li._usesBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_rcrv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_rcrv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Rotate through carry to the right. It reads and writes CF like make_rclv, but has a latency of
   * 8 on CPU type 11.
   */
  public static final LIRInstr make_rcrv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "rcrv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 1;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 3:
	lv2_li._latency = 8;
	break;

      case 4:
	lv2_li._latency = 74;
	break;

      case 10:
	lv2_li._latency = 10;
	break;

      case 11:
	lv2_li._latency = 8;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  /**
   * Only the destination is legalized for memory addressing. srcReg and op1 reach make_shld
   * unchanged, so srcReg must already be a register.
   */
  public static final LIRInstr emit_shld (LIRRhs lv3_op0, MachineRegister lv3_srcReg, LIRRhs lv3_op1, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_shld(lv3_op0, lv3_srcReg, lv3_op1);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * A single shared empty array used for every instruction with no kills. Being zero-length, it
   * cannot be modified through one instruction and seen by another.
   */
  private final static LIRRhsHolder [] _emptyLIRRhsHolder = new LIRRhsHolder [0];
}
