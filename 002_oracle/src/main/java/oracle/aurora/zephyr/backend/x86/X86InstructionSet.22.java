package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Builds x86 floating-point and status-related LIR instructions.
 */
public class X86InstructionSet
{
  // Empty array of LIRRhsHolders
  private static final LIRRhsHolder[] _emptyLIRRhsHolder =
      new                             LIRRhsHolder[0];
  
  // =========================================================
  // ---- floating point instructions ----
  
  public static final LIRInstr make_fldln2()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fldln2";
    inst1._opcode          = (0xD9);
    // The second byte is built ModRM-style: mod 3 in the top two bits, then two 3-bit fields. Here
    // 192 + 40 + 5 = 229 (0xED), so the full encoding is D9 ED. Every make_ method builds its
    // second byte this way.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 5);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    // True here, where the instruction pushes a constant onto the x87 stack. The in-place
    // operations below (fprem1, fsqrt, fsin, fcos, fabs) set false.
    inst1._mayHaveSideEffects = true;
    // Latency depends only on CompilationContext._cpuType: type 11 gets 8, every other type gets
    // 2.
    switch (CompilationContext._cpuType) {
    case  11:  inst1._latency = 8;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    // These instructions take no explicit operand, so _uses and _defs stay empty and the implicit
    // read and write of st0 is recorded only in the bit sets.
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fldln2
  
  /**
   * Builds the instruction with make_fldz, appends it through the converter, and returns that same
   * instance. Every emit_ method follows this pattern.
   */
  public static final LIRInstr emit_fldz(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fldz();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  /**
   * The make_ methods only build the instruction; nothing is emitted.
   */
  public static final LIRInstr make_fldz()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fldz";
    inst1._opcode          = (0xD9);
    // 192 + 40 + 6 = 238 (0xEE), giving D9 EE.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 6);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  11:  inst1._latency = 8;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fldz
  
  public static final LIRInstr emit_fprem1(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fprem1();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fprem1()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fprem1";
    inst1._opcode          = (0xD9);
    // 192 + 48 + 5 = 245 (0xF5), giving D9 F5.
    inst1._extended_opcode = ((3 << 6) + (6 << 3) + 5);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    inst1._latency = 2;
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fprem1
  
  public static final LIRInstr emit_fsqrt(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fsqrt();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fsqrt()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fsqrt";
    inst1._opcode          = (0xD9);
    // 192 + 56 + 2 = 250 (0xFA), giving D9 FA.
    inst1._extended_opcode = ((3 << 6) + (7 << 3) + 2);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 140;
               break;
    case  2:   inst1._latency = 138;
               break;
    case  3:   inst1._latency = 76;
               break;
    case  4:   inst1._latency = 80;
               break;
    case  5:
    case  6:
    case  7:
    case  8:   inst1._latency = 116;
               break;
    case  10:   inst1._latency = 54;
               break;
    case  11:   inst1._latency = 70;
               break;
    // Any cpu type not listed falls back to 140, the same value as type 1.
    default:   inst1._latency = 140;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fsqrt
  
  public static final LIRInstr emit_fsin(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fsin();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fsin()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fsin";
    inst1._opcode          = (0xD9);
    // 192 + 56 + 6 = 254 (0xFE), giving D9 FE.
    inst1._extended_opcode = ((3 << 6) + (7 << 3) + 6);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 164;
               break;
    case  2:   inst1._latency = 130;
               break;
    case  3:   inst1._latency = 340;
               break;
    case  4:   inst1._latency = 360;
               break;
    case  5:
    case  6:
    case  7:
    case  8:   inst1._latency = 238;
               break;
    case  10:   inst1._latency = 288;
               break;
    case  11:   inst1._latency = 186;
               break;
    // Unlisted cpu types get 300, which equals none of the listed values.
    default:   inst1._latency = 300;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fsin
  
  public static final LIRInstr emit_fcos(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fcos();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fcos()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fcos";
    inst1._opcode          = (0xD9);
    // 192 + 56 + 7 = 255 (0xFF), giving D9 FF. It differs from fsin only in the low three bits.
    inst1._extended_opcode = ((3 << 6) + (7 << 3) + 7);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 164;
               break;
    case  2:   inst1._latency = 130;
               break;
    case  3:   inst1._latency = 430;
               break;
    case  4:   inst1._latency = 460;
               break;
    case  5:
    case  6:
    case  7:
    case  8:   inst1._latency = 238;
               break;
    case  10:   inst1._latency = 288;
               break;
    case  11:   inst1._latency = 184;
               break;
    default:   inst1._latency = 300;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fcos
  
  public static final LIRInstr emit_fabs(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fabs();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fabs()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fabs";
    inst1._opcode          = (0xD9);
    // 192 + 32 + 1 = 225 (0xE1), giving D9 E1.
    inst1._extended_opcode = ((3 << 6) + (4 << 3) + 1);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  3:   inst1._latency = 4;
               break;
    case  4:   inst1._latency = 6;
               break;
    case  11:   inst1._latency = 4;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fabs
  
  public static final LIRInstr emit_fincstp(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fincstp();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fincstp()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fincstp";
    inst1._opcode          = (0xD9);
    // 192 + 48 + 7 = 247 (0xF7). fdecstp below uses the neighbouring value 0xF6.
    inst1._extended_opcode = ((3 << 6) + (6 << 3) + 7);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  11:   inst1._latency = 4;
                break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fincstp
  
  public static final LIRInstr emit_fdecstp(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fdecstp();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fdecstp()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fdecstp";
    inst1._opcode          = (0xD9);
    inst1._extended_opcode = ((3 << 6) + (6 << 3) + 6);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    inst1._latency = 2;
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fdecstp
  
  public static final LIRInstr emit_fnstsw(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fnstsw();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fnstsw()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fnstsw";
    inst1._opcode          = (0xDF);
    // 192 + 32 = 224 (0xE0), giving DF E0, the form that stores the status word into AX. That is
    // why eax is a def below and st0 is not used.
    inst1._extended_opcode = ((3 << 6) + (4 << 3));
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 12;
               break;
    case  2:   inst1._latency = 14;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    // Only the def bit set is touched: the status word lands in eax and no register is read.
    inst1._defsBS.set(X86RegFileInfo.X86Register._eax ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fnstsw
  
  public static final LIRInstr emit_fxch(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fxch(op0);
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fxch(MachineRegister op0)
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(op0, 34);
    
    inst1._mnemonic        = "fxch";
    inst1._opcode          = (0xD9);
    // 192 + 8 = 200 (0xC8). The low three bits are left at 0; in the x87 register forms those bits
    // select the stack slot, so the operand register has to supply them.
    inst1._extended_opcode = ((3 << 6) + (1 << 3));
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    inst1._latency = 2;
    
    // The exchange both reads and writes op0, so op0 appears in both arrays and its def is marked
    // as also being a use.
    inst1._op0._defIsAlsoUse = true;
    inst1._uses = new LIRRhsHolder[] { inst1._op0 };
    inst1._defs = new LIRRhsHolder[] { inst1._op0 };
    inst1._kills = _emptyLIRRhsHolder;
    // Each of these steps is guarded because op0 may carry no _lirRhs. In that case no register
    // bit is set and no instruction is noted on it.
    if (inst1._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(inst1._op0._lirRhs), inst1._usesBS);
    if (inst1._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(inst1._op0._lirRhs), inst1._defsBS);
    if (inst1._op0._lirRhs != null)
      inst1._op0._lirRhs.noteInstr(inst1);
    
    return inst1;
  }  // end make_fxch
  
  public static final LIRInstr emit_ffree(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_ffree(op0);
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_ffree(MachineRegister op0)
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(op0, 34);
    
    inst1._mnemonic        = "ffree";
    inst1._opcode          = (0xDD);
    // 192 + 0 = 192 (0xC0), giving DD C0, with the slot bits left at 0 as for fxch.
    inst1._extended_opcode = ((3 << 6) + (0 << 3));
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 4;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    // op0 is not listed in _uses or _defs. It only learns of this instruction through noteInstr.
    if (inst1._op0._lirRhs != null)
      inst1._op0._lirRhs.noteInstr(inst1);
    
    return inst1;
  }  // end make_ffree
  
  public static final LIRInstr emit_fucomi(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fucomi(op0);
    gMir2Lir1.emit(retVal1);
    // record the CPU feature this instruction needs
    gMir2Lir1._cgctx._usedCPUFeatureFlags |= 2L;
    return retVal1;
  }
  
  public static final LIRInstr make_fucomi(MachineRegister op0)
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(op0, 34);
    
    inst1._mnemonic        = "fucomi";
    inst1._opcode          = (0xDB);
    // 192 + 40 = 232 (0xE8), giving DB E8, with the slot bits at 0.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 0);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  10:   
    case  11:   inst1._latency = 6;
                break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = new LIRRhsHolder[] { inst1._op0 };
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    if (inst1._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(inst1._op0._lirRhs), inst1._usesBS);
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    // fucomi reports its comparison result through ZF, PF and CF, so those three flags are the
    // defs. st0 and op0 are the two compared values.
    inst1._defsBS.set(X86RegFileInfo.X86Register._zf ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._pf ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._cf ._uniqueRegNumber);
    if (inst1._op0._lirRhs != null)
      inst1._op0._lirRhs.noteInstr(inst1);
    
    return inst1;
  }  // end make_fucomi
  
  public static final LIRInstr emit_fucomip(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fucomip(op0);
    gMir2Lir1.emit(retVal1);
    // Sets the same feature bit as emit_fucomi.
    gMir2Lir1._cgctx._usedCPUFeatureFlags |= 2L;
    return retVal1;
  }
  
  public static final LIRInstr make_fucomip(MachineRegister op0)
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(op0, 34);
    
    inst1._mnemonic        = "fucomip";
    inst1._opcode          = (0xDF);
    // Same second byte as fucomi (0xE8). Only the first byte, DF instead of DB, selects the
    // popping form.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 0);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    // True, unlike fucomi, matching that this form pops the x87 stack after comparing.
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  10:   
    case  11:   inst1._latency = 6;
                break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = new LIRRhsHolder[] { inst1._op0 };
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    if (inst1._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(inst1._op0._lirRhs), inst1._usesBS);
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._zf ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._pf ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._cf ._uniqueRegNumber);
    if (inst1._op0._lirRhs != null)
      inst1._op0._lirRhs.noteInstr(inst1);
    
    return inst1;
  }  // end make_fucomip
  
  public static final LIRInstr emit_fucompp(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fucompp();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fucompp()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fucompp";
    inst1._opcode          = (0xDA);
    // 192 + 40 + 1 = 233 (0xE9), giving DA E9.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 1);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    // fucompp pops the stack twice and is marked like the other popping forms.
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  10:   
    case  11:   inst1._latency = 4;
                break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fucompp
  
  public static final LIRInstr emit_fwait(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fwait();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fwait()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(9);
    
    inst1._mnemonic        = "fwait";
    inst1._opcode          = (0x9B);
    // fwait is the single byte 9B, so -1 marks that there is no second byte.
    inst1._extended_opcode = -1;
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    inst1._latency = 2;
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    
    return inst1;
  }  // end make_fwait
  
  public static final LIRInstr emit_fcmovb(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fcmovb(op0);
    gMir2Lir1.emit(retVal1);
    // Same feature bit as emit_fucomi and emit_fucomip.
    gMir2Lir1._cgctx._usedCPUFeatureFlags |= 2L;
    return retVal1;
  }
  
}  // class X86InstructionSet
