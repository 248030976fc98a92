package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

public class AMD64InstructionSet {

  /**
   * This one zero-length array is shared by every instruction with no holder-based defs or kills.
   * Having no elements, it carries no state from one instruction to another.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  // ******************************************************************
  // **************  Method Definitions                  **************
  // ******************************************************************

  // COMISS (Compare Scalar Ordered Single-Precision Floating-Point Values and Set EFLAGS)
  //
  // Prefix Sequence: None
  //
  // Opcode    Description
  // NP 0F 2F  COMISS xmm1, xmm2/m32         -- Compare low single precision floating-point values in xmm1 and xmm2/mem32 and set the EFLAGS flags accordingly.
  //
  // The latency depends on the target CPU type; a memory operand adds 7.
  //
  public static final LIRInstr make_comiss( final MachineRegister dst, final LIRRhs src ) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src , 34);
    instr._mnemonic = "comiss";
    instr._opcode = 0x2F; //47
    // -1 means no prefix byte precedes the 0F opcode. The 66-prefixed forms in this class store
    // 0x66 here instead.
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    // The CPU switch assigns _latency rather than adding to it. It must stay ahead of the
    // memory-operand adjustment below, or that +7 would be overwritten.
    switch ( CompilationContext._cpuType ) {
    case 1:
      instr._latency = 4;
      break;
    case 2:
      instr._latency = 7;
      break;
    default:
      instr._latency = 1;
      break;
    }

    instr._op1._fpuLoad = true;
    // Both operands are read and no register is written. The only result lands in EFLAGS, so _defs
    // stays empty and the flags are recorded only in _defsBS below.
    instr._uses = new LIRRhsHolder[]{instr._op0,instr._op1};
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    // op0 always comes from a MachineRegister parameter, so it is cast without a check. op1 may be
    // a memory location, so it is added only when it is a register.
    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    if( instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister() ) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }

    // All six arithmetic flags are marked as defined, not only ZF, PF and CF. The compare also
    // clears OF, SF and AF, so any later reader of those flags must see this instruction as their
    // producer.
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

    if( instr._op0._lirRhs != null )
      instr._op0._lirRhs.noteInstr(instr);
    if( instr._op1._lirRhs != null )
      instr._op1._lirRhs.noteInstr(instr);

    // For a memory source the load is part of the instruction. _memRef records the location and
    // stack-frame accesses are flagged. The base and index registers count as uses because the
    // address computation reads them, even though they are not operands.
    if ( instr._op1._lirRhs != null &&  instr._op1._lirRhs.isMemory() == true ) {
      MemoryLocation memLoc1 = (MemoryLocation) instr._op1._lirRhs;
      if ( memLoc1.isStackFrame() == true ) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc1;


      // For example, a memory compare costs 7 + 7 = 14 with _cpuType 2, 4 + 7 = 11 with type 1,
      // and 1 + 7 = 8 otherwise.
      instr._latency += 7;

      MachineRegister base_ = memLoc1.register();
      if ( base_ != null )
        MachineRegister.noteTempInBitSet( base_, instr._usesBS );
      // An indexed location carries a second address register, and it is a use just as the base
      // is.
      if ( memLoc1.isIndexed() ) {
        MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), instr._usesBS );
      }
    }
    return instr;
  }


  // UCOMISD (Unordered Compare Scalar Double-Precision Floating-Point Values and Set EFLAGS)
  //
  // Prefix Sequence: 66
  //
  // Opcode       Description
  // 66 0F 2E     UCOMISD xmm1, xmm2/m64     -- Compare low double precision floating-point values in xmm1 and xmm2/mem64 and set the EFLAGS flags accordingly.
  //
  // NOTE:
  //         The EFLAGS register is modified the following way:
  //            if (
  //                 destRm128 == NaN
  //                 ||
  //                 srcRm128 == NaN
  //               )
  //            { <zf>,<pf>,<cf> = 1;
  //            }
  //            else if (destRm128 > srcRm128)
  //            { <zf>,<pf>,<cf> = 0;
  //            }
  //            else // destRm128 < srcRm128
  //            { <zf>,<pf> = 0;
  //              <cf> = 1;
  //            }
  //
  public static final LIRInstr emit_ucomisd( final MachineRegister dst, LIRRhs src, final GenericMIR2LIRConverter converter ) {
    // A memory source is passed through ensureMemoryAddressingMode first, and the returned
    // location replaces src. The built instruction and its use bit set then describe the rewritten
    // address. Register sources go in unchanged.
    if ( src.isMemory() ) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr instr = make_ucomisd( dst, src );
    converter.emit(instr);
    return instr;
  }
  /**
   * Builds a UCOMISD without emitting it; emit_ucomisd adds the addressing fix-up and emission.
   * The operand and flag bookkeeping matches make_comiss and make_ucomiss, and the three are kept
   * in step.
   */
  public static final LIRInstr make_ucomisd( final MachineRegister dst, final LIRRhs src ) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src , 35);
    instr._mnemonic = "ucomisd";
    instr._opcode = 0x2E; //46
    instr._extended_opcode = 0x66; //102
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType ) {
    case 1:
      instr._latency = 4;
      break;
    case 2:
      instr._latency = 7;
      break;
    default:
      instr._latency = 1;
      break;
    }

    instr._op1._fpuLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0,instr._op1};
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    if( instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister() ) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }

    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

    if( instr._op0._lirRhs != null )
      instr._op0._lirRhs.noteInstr(instr);
    if( instr._op1._lirRhs != null )
      instr._op1._lirRhs.noteInstr(instr);

    if ( instr._op1._lirRhs != null &&  instr._op1._lirRhs.isMemory() == true ) {
      MemoryLocation memLoc1 = (MemoryLocation) instr._op1._lirRhs;
      if ( memLoc1.isStackFrame() == true ) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc1;


      instr._latency += 7;

      MachineRegister base_ = memLoc1.register();
      if ( base_ != null )
        MachineRegister.noteTempInBitSet( base_, instr._usesBS );
      if ( memLoc1.isIndexed() ) {
        MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), instr._usesBS );
      }
    }
    return instr;
  }


  // UCOMISS (Unordered Compare Scalar Single-Precision Floating-Point Values and Set EFLAGS)
  //
  // Prefix Sequence: None
  //
  // Opcode       Description
  // NP 0F 2E     UCOMISS xmm1, xmm2/m32      -- Compare low single precision floating-point values in xmm1 and xmm2/mem32 and set the EFLAGS flags accordingly.
  //
  // NOTE:
  //         The EFLAGS register is modified the following way:
  //            if (
  //                 destRm128 == NaN
  //                 ||
  //                 srcRm128 == NaN
  //               )
  //            { <zf>,<pf>,<cf> = 1;
  //            }
  //            else if (destRm128 > srcRm128)
  //            { <zf>,<pf>,<cf> = 0;
  //            }
  //            else // destRm128 < srcRm128
  //            { <zf>,<pf> = 0;
  //              <cf> = 1;
  //            }
  //
  public static final LIRInstr emit_ucomiss( final MachineRegister dst, LIRRhs src, final GenericMIR2LIRConverter converter ) {
    if ( src.isMemory() ) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr instr = make_ucomiss( dst, src );
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_ucomiss( final MachineRegister dst, final LIRRhs src ) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src , 34);
    instr._mnemonic = "ucomiss";
    instr._opcode = 0x2E; //46
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType ) {
    case 1:
      instr._latency = 4;
      break;
    case 2:
      instr._latency = 7;
      break;
    default:
      instr._latency = 1;
      break;
    }

    instr._op1._fpuLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0,instr._op1};
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    if( instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister() ) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }

    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

    if( instr._op0._lirRhs != null )
      instr._op0._lirRhs.noteInstr(instr);
    if( instr._op1._lirRhs != null )
      instr._op1._lirRhs.noteInstr(instr);

    if ( instr._op1._lirRhs != null &&  instr._op1._lirRhs.isMemory() == true ) {
      MemoryLocation memLoc1 = (MemoryLocation) instr._op1._lirRhs;
      if ( memLoc1.isStackFrame() == true ) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc1;


      instr._latency += 7;

      MachineRegister base_ = memLoc1.register();
      if ( base_ != null )
        MachineRegister.noteTempInBitSet( base_, instr._usesBS );
      if ( memLoc1.isIndexed() ) {
        MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), instr._usesBS );
      }
    }
    return instr;
  }


  // SHUFPD (Shuffle Packed Double-Precision Floating-Point Values)
  //
  // Prefix Sequence: 66
  //
  // Opcode      Description
  // 66 0F C6    SHUFPD xmm1, xmm2, imm8        -- Shuffle the double precision floating-point values of xmm1 and xmm2 into xmm1, selected by imm8.
  //
  public static final LIRInstr emit_shufpd( final MachineRegister dst, final MachineRegister src, final MIRConstant constant, final GenericMIR2LIRConverter converter ) {
    LIRInstr instr = make_shufpd( dst, src, constant );
    // No addressing fix-up is done before emitting, because both operands are registers.
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_shufpd( final MachineRegister dst, final MachineRegister src, final MIRConstant constant ) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src, constant, 39);
    instr._mnemonic = "shufpd";
    instr._opcode = 0xC6; //198
    instr._extended_opcode = 0x66; //102
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType ) {
    case 1:
      instr._latency = 4;
      break;
    case 2:
      instr._latency = 6;
      break;
    default:
      instr._latency = 1;
      break;
    }

    // SHUFPD reads xmm1 and writes its result back into it. So op0 is both a use and the only def,
    // and it is set in both _usesBS and _defsBS.
    instr._op0._defIsAlsoUse = true;
    instr._uses = new LIRRhsHolder[]{instr._op0,instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;

    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    // src is declared as a MachineRegister here, so op1 is cast without the isRegister check that
    // the xmm2/m forms need.
    if( instr._op1._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

    if( instr._op0._lirRhs != null )
      instr._op0._lirRhs.noteInstr(instr);
    if( instr._op1._lirRhs != null )
      instr._op1._lirRhs.noteInstr(instr);
    // The imm8 constant in op2 is registered with the instruction, but it is not in _uses and sets
    // no bit, since it occupies no register.
    if( instr._op2._lirRhs != null )
      instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }


  // SHUFPS (Shuffle Packed Single-Precision Floating-Point Values)
  //
  // Prefix Sequence: None
  //
  // Opcode     Description
  // NP 0F C6   SHUFPS xmm1, xmm2, imm8        -- Shuffle the single precision floating-point values of xmm1 and xmm2 into xmm1 using a shuffle pattern specified by imm8.
  //
  public static final LIRInstr emit_shufps( final MachineRegister dst, final MachineRegister src, final MIRConstant constant, final GenericMIR2LIRConverter converter ) {
    LIRInstr instr = make_shufps( dst, src, constant );
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_shufps( final MachineRegister dst, final MachineRegister src, final MIRConstant constant ) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src, constant, 38);
    instr._mnemonic = "shufps";
    instr._opcode = 0xC6; //198
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType ) {
    case 1:
      instr._latency = 4;
      break;
    case 2:
      instr._latency = 6;
      break;
    // Only shufps and unpckhps give CPU type 3 its own value (2); in the other builders here type
    // 3 falls to the default of 1.
    case 3:
      instr._latency = 2;
      break;
    default:
      instr._latency = 1;
      break;
    }

    instr._op0._defIsAlsoUse = true;
    instr._uses = new LIRRhsHolder[]{instr._op0,instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;

    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    if( instr._op1._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

    if( instr._op0._lirRhs != null )
      instr._op0._lirRhs.noteInstr(instr);
    if( instr._op1._lirRhs != null )
      instr._op1._lirRhs.noteInstr(instr);
    if( instr._op2._lirRhs != null )
      instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }


  // UNPCKHPD (Unpack and Interleave High Packed Double-Precision Floating-Point Values)
  //
  // Prefix Sequence: 66
  //
  // Opcode     Description
  // 66 0F 15   UNPCKHPD xmm1, xmm2/m128         -- Unpacks and Interleaves double-precision floating-point values from high quadwords of xmm1 and xmm2/m128 into xmm1.
  //
  public static final LIRInstr emit_unpckhpd( final MachineRegister dst, LIRRhs src, final GenericMIR2LIRConverter converter ) {
    if ( src.isMemory() ) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr instr = make_unpckhpd( dst, src );
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_unpckhpd( final MachineRegister dst, final LIRRhs src ) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src , 35);
    instr._mnemonic = "unpckhpd";
    instr._opcode = 0x15; //21
    instr._extended_opcode = 0x66; //102
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType ) {
    case 1:
      instr._latency = 4;
      break;
    case 2:
      instr._latency = 6;
      break;
    default:
      instr._latency = 1;
      break;
    }

    // As with the shuffles, xmm1 is read and rewritten. op1 may still be memory, so it is marked
    // _fpuLoad and checked with isRegister before its bit is set.
    instr._op0._defIsAlsoUse = true;
    instr._op1._fpuLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0,instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;

    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    if( instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister() ) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

    if( instr._op0._lirRhs != null )
      instr._op0._lirRhs.noteInstr(instr);
    if( instr._op1._lirRhs != null )
      instr._op1._lirRhs.noteInstr(instr);

    if ( instr._op1._lirRhs != null &&  instr._op1._lirRhs.isMemory() == true ) {
      MemoryLocation memLoc1 = (MemoryLocation) instr._op1._lirRhs;
      if ( memLoc1.isStackFrame() == true ) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc1;


      instr._latency += 7;

      MachineRegister base_ = memLoc1.register();
      if ( base_ != null )
        MachineRegister.noteTempInBitSet( base_, instr._usesBS );
      if ( memLoc1.isIndexed() ) {
        MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), instr._usesBS );
      }
    }
    return instr;
  }


  // UNPCKHPS (Unpack and Interleave High Packed Single-Precision Floating-Point Values)
  //
  // Prefix Sequence: None
  //
  // Opcode          Description
  // NP 0F 15        UNPCKHPS xmm1, xmm2/m128        -- Unpacks and Interleaves single-precision floating-point values from high quadwords of xmm1 and xmm2/m128 into xmm1.
  //
  public static final LIRInstr emit_unpckhps( final MachineRegister dst, LIRRhs src, final GenericMIR2LIRConverter converter ) {
    if ( src.isMemory() ) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr instr = make_unpckhps( dst, src );
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_unpckhps( final MachineRegister dst, final LIRRhs src ) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src , 34);
    instr._mnemonic = "unpckhps";
    instr._opcode = 0x15; //21
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType ) {
    case 1:
      // unpckhps uses 3 for CPU type 1, where the other builders here use 4.
      instr._latency = 3;
      break;
    case 2:
      instr._latency = 6;
      break;
    case 3:
      instr._latency = 2;
      break;
    default:
      instr._latency = 1;
      break;
    }

    instr._op0._defIsAlsoUse = true;
    instr._op1._fpuLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0,instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;

    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    if( instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister() ) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if( instr._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

    if( instr._op0._lirRhs != null )
      instr._op0._lirRhs.noteInstr(instr);
    if( instr._op1._lirRhs != null )
      instr._op1._lirRhs.noteInstr(instr);

    if ( instr._op1._lirRhs != null &&  instr._op1._lirRhs.isMemory() == true ) {
      MemoryLocation memLoc1 = (MemoryLocation) instr._op1._lirRhs;
      if ( memLoc1.isStackFrame() == true ) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc1;


      instr._latency += 7;

      MachineRegister base_ = memLoc1.register();
      if ( base_ != null )
        MachineRegister.noteTempInBitSet( base_, instr._usesBS );
      if ( memLoc1.isIndexed() ) {
        MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), instr._usesBS );
      }
    }
    return instr;
  }


  // UNPCKLPD (Unpack and Interleave Low Packed Double-Precision Floating-Point Values)
  //
  // Prefix Sequence: 66
  //
  // Opcode     Description
  // 66 0F 14   UNPCKLPD xmm1, xmm2/m128          -- Unpacks and Interleaves double-precision floating-point values from low quadwords of xmm1 and xmm2/mem into xmm1.
  //
  public static final LIRInstr emit_unpcklpd( final MachineRegister dst, LIRRhs src, final GenericMIR2LIRConverter converter ) {
    // The same memory fix-up as emit_ucomisd runs before the instruction is built and emitted.
    if ( src.isMemory() ) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr instr = make_unpcklpd( dst, src );
    converter.emit(instr);
    return instr;
  }


}
