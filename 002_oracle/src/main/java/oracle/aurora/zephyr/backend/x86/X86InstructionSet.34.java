package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static builders for x86 SSE conversion instructions. Each make_ method fills one X86BaseLIRInstr
 * with its opcode, prefix byte, latency and use/def data. Each emit_ method legalizes a memory
 * source, emits through the converter and records the CPU feature flag the instruction needs.
 */
public class X86InstructionSet {

    /**
     * A single zero-length array shared as the kill list of every instruction built here. Being
     * empty, it holds no per-instruction state.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /* CVTSD2SI */

    //  CVTSD2SI: Convert Scalar DP to Integer
    //  Instruction encoding: reg,reg or reg,mem
    //  	Opcode 	  F2 	0F 	2D 	/r 	CVTSD2SI - reg32,r/m64
    //  			F2 	REX.W 	0F 	2D 	/r 	CVTSD2SI - reg64,r/m64
    //  Instruction support: SSE2
    //  	Source Size: 64 bits
    //  	Destination Size: 32 bits/64 bits (dep on  REX.W)

    public static final LIRInstr
    make_cvtsd2si (MachineRegister dest, LIRRhs src)
    {
        // Operand 0 is the destination and operand 1 the source. All later bookkeeping relies on
        // this order.
        X86BaseLIRInstr	inst    = new X86BaseLIRInstr (dest, src,
                                                       /*halfSite*/36);
        inst._mnemonic  = "cvtsd2si";
        inst._opcode            = 0x2D;
        // The prefix byte (F2 for double, F3 for single, 66 for packed) is what separates these
        // conversions from one another when opcodes coincide. cvtsd2si and cvtss2si both use 2D.
        inst._extended_opcode   = 0xF2;
        // These conversions are not moves, calls or nops and have no side effects. A scheduler may
        // therefore reorder them freely within their data dependences.
        inst._isMove            = false;
        inst._isCall            = false;
        inst._isNop             = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle     = 0;
        inst._mayHaveSideEffects = false;
        // Latency depends only on the global CPU type, read at build time. Types 5, 6 and 7 share
        // 8 by falling through, type 8 gets 6, and unlisted types get 2.
        switch (CompilationContext._cpuType) {
        case 3:                                  inst._latency = 16; break;
        case 4:                                  inst._latency = 18; break;
        case 5:                                  // deliberate fall-thru
        case 6:                                  // deliberate fall-thru
        case 7:                                  inst._latency =  8; break;
        case 8:                                  inst._latency =  6; break;
        case 11:                                 inst._latency = 18; break;
        default:                                 inst._latency =  2; break;
        }

        // Set for every source kind, register or memory, before any operand bookkeeping runs.
        inst._op1._fpuLoad = true;

        // The source is the only use and the destination the only def. A caller that needs the
        // destination's prior contents must not rely on this instruction to keep them live.
        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        // Nothing is killed. This one zero-length array is shared by every instruction this class
        // builds.
        inst._kills     = _emptyLIRRhsHolder;

        // Only a register source goes into the use bit set. A memory source reaches it only
        // through its base and index registers below.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        // The destination is typed MachineRegister, so it always lands in the def bit set. Nothing
        // here puts it in the use bit set, so the old destination value is treated as dead.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // Each non-null operand records this instruction. A null operand is skipped, so an
        // instruction built with a null source has no use and no back-link.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            // The cast is guarded by isMemory, so only a MemoryLocation reaches it.
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            // A stack-frame source is flagged on the instruction. Otherwise the flag keeps
            // whatever value the constructor gave it.
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            // This is set only for a memory source. A register-source instruction keeps the
            // constructor's value.
            inst._memRef = memLoc1;
            // A memory source adds a flat 14 to the CPU-specific latency. For example, cvtsd2si on
            // CPU type 8 costs 6 from a register and 6 + 14 = 20 from memory. On an unlisted CPU
            // type it costs 2 and 16.
            inst._latency += 14;
            
            // The address computation reads the base and index registers even though the operand
            // itself is not a register. They must be recorded as uses here because the
            // register-only check above skipped this operand.
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            // The index register is noted only for an indexed location. The base is null-checked
            // instead, so a location may have an index without a base.
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    //  CVTTSD2SI: Convert with Truncate Scalar DP to Integer
    //  Instruction encoding: reg,reg or reg,mem
    //  	Opcode 	  F2 	0F 	2C 	/r 	CVTTSD2SI - reg32,r/m64
    //  		  F2 	REX.W 	0F 	2C 	/r 	CVTTSD2SI - reg64,r/m64
    //  Instruction support: SSE2
    //   	Source Size: 64 bits
    //  	Destination Size: 32 bits/64 bits (dep on  REX.W)

    // Convert scalar 64-bit float to 32-bit integer with truncation

    public static final LIRInstr
    emit_cvttsd2si (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                          // src is a memory location
      ) {
        // The make_ method takes the operand as given, so a memory source must be legalized first.
        // The returned location replaces src so the instruction refers to the legalized address. A
        // register source passes through unchanged. A null src fails on isMemory.
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }
      LIRInstr inst = make_cvttsd2si (dest, src);
      converter.emit (inst);
      // This flag is ORed in only after the instruction is emitted, and earlier bits are kept. It
      // is the same bit the double-precision and packed conversions here set. The single-precision
      // scalar ones OR 8 instead.
      converter._cgctx._usedCPUFeatureFlags |= 0x10L;
      return inst;
    }

    public static final LIRInstr
    make_cvttsd2si (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr	inst    = new X86BaseLIRInstr (dest, src,
                                                       /*halfSite*/36);
        inst._mnemonic  = "cvttsd2si";
        inst._opcode            = 0x2C;
        inst._extended_opcode   = 0xF2;
        inst._isMove            = false;
        inst._isCall            = false;
        inst._isNop             = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle     = 0;
        inst._mayHaveSideEffects = false;
        // Types 3 and 4 share 16 by falling through here, unlike cvtsd2si, which gives type 4 a
        // latency of 18.
        switch (CompilationContext._cpuType) {
        case 3:                           // deliberate fall-thru
        case 4:                                   inst._latency = 16; break;
        case 5:                                   // deliberate fall-thru
        case 6:                                   // deliberate fall-thru
        case 7:                                       inst._latency =  8; break;
        case 8:                                       inst._latency =  6; break;
        case 11:                                  inst._latency = 18; break;
        default:                                      inst._latency =  2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // Same +14 memory surcharge as the rounding form. Truncation changes only the opcode
            // (2C versus 2D), not the operand bookkeeping.
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /* CVTSS2SI */

    //  CVTSS2SI: Convert Scalar SP to Integer
    //  Instruction encoding: reg,reg or reg,mem
    //  	Opcode 	  F3 	0F 	2D 	/r 	CVTSS2SI - reg32,r/m32
    //  			F3 	REX.W 	0F 	2D 	/r 	CVTSS2SI - reg64,r/m32
    //  Instruction support: SSE
    //  	Source Size: 32 bits
    //  	Destination Size: 32 bits/64 bits (dep on  REX.W)

    // Convert scalar single to 32-bit integer

    public static final LIRInstr
    emit_cvtss2si (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                             // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }
      LIRInstr inst = make_cvtss2si (dest, src);
      converter.emit (inst);
      // Single-precision scalar conversions OR 8, not the 0x10 used by the double-precision and
      // packed ones.
      converter._cgctx._usedCPUFeatureFlags |= 8L;
      return inst;
    }

    public static final LIRInstr
    make_cvtss2si (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr	inst    = new X86BaseLIRInstr (dest, src,
                                                       /*halfSite*/36);
        inst._mnemonic  = "cvtss2si";
        inst._opcode            = 0x2D;
        inst._extended_opcode   = 0xF3;
        inst._isMove            = false;
        inst._isCall            = false;
        inst._isNop             = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle     = 0;
        inst._mayHaveSideEffects = false;
        // Types 5 through 8 all fall through to 6. Type 10 has its own entry here, which the
        // double-precision versions lack, so there it takes the default of 2.
        switch (CompilationContext._cpuType) {
        case 3:                                  inst._latency = 16; break;
        case 4:                                      inst._latency = 18; break;
        case 5:                                  // deliberate fall-thru
        case 6:                                  // deliberate fall-thru
        case 7:                                  // deliberate fall-thru
        case 8:                                      inst._latency =  6; break;
        case 10:                                     inst._latency = 22; break;
        case 11:                                     inst._latency = 18; break;
        default:                                     inst._latency =  2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }
    

    //  CVTTSS2SI: Convert with Truncate Scalar SP to Integer
    //  Instruction encoding: reg,reg or reg,mem
    //  	Opcode 	  F3 	0F 	2C 	/r 	CVTTSS2SI - reg32,r/m32
    //  		  F3 	REX.W 	0F 	2C 	/r 	CVTTSS2SI - reg64,r/m32
    //  Instruction support: SSE
    //   	Source Size: 32 bits
    //  	Destination Size: 32 bits/64 bits (dep on  REX.W)

    // Convert scalar single to 32-bit integer with truncation

    public static final LIRInstr
    emit_cvttss2si (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                             // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }
      LIRInstr inst = make_cvttss2si (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 8L;
      return inst;
    }

    public static final LIRInstr
    make_cvttss2si (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr	inst    = new X86BaseLIRInstr (dest, src,
                                                       /*halfSite*/36);
        inst._mnemonic  = "cvttss2si";
        inst._opcode            = 0x2C;
        inst._extended_opcode   = 0xF3;
        inst._isMove            = false;
        inst._isCall            = false;
        inst._isNop             = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle     = 0;
        inst._mayHaveSideEffects = false;
        // Types 5 to 7 get 6 here and type 8 gets 8. The double-precision truncating form has
        // these reversed.
        switch (CompilationContext._cpuType) {
        case 3:                                   inst._latency = 16; break;
        case 4:                                   inst._latency = 18; break;
        case 5:                                   // deliberate fall-thru
        case 6:                                   // deliberate fall-thru
        case 7:                                       inst._latency =  6; break;
        case 8:                                       inst._latency =  8; break;
        case 10:                                      inst._latency = 22; break;
        case 11:                                      inst._latency = 18; break;
        default:                                      inst._latency =  2; break;
        }
        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    
  //  CVTSI2SD: Convert 32/64-bit Integer to SD
    //  Instruction encoding: Same as other scalar SSE instruction
    //  	Opcode 	F2 	0F 	2A 	/r 	CVTSI2SD xmm1,r/m32
    //  		F2 	REX.W 	0F 	2A 	/r 	CVTSI2SD xmm1,r/m64

    // Convert 32-bit integer to scalar 64-bit float

    public static final LIRInstr
    emit_cvtsi2sd (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                             // src is a memory location
      ) {
        // Legalized before building, as in the other emit_ methods. The source here is the integer
        // operand, converted into the destination register.
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }

      LIRInstr inst = make_cvtsi2sd (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 0x10L;
      return inst;
    }

    public static final LIRInstr
    make_cvtsi2sd (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr (dest, src,
                                                    /*halfSite*/36);
        inst._mnemonic  = "cvtsi2sd";
        inst._opcode              = 0x2A;
        inst._extended_opcode     = 0xF2;
        inst._isMove              = false;
        inst._isCall              = false;
        inst._isNop               = false;
        inst._nullifyForwardOnly  = false;
        inst._nullifyToggle       = 0;
        inst._mayHaveSideEffects  = false;

        // Types 5 to 8 share 8. The register form costs 30 on type 3 and 32 on type 4, and 44 and
        // 46 from memory.
        switch (CompilationContext._cpuType) {
        case 3:                                           inst._latency = 30; break;
        case 4:                                           inst._latency = 32; break;
        case 5:                                   // deliberate fall-thru
        case 6:                                   // deliberate fall-thru
        case 7:                                   // deliberate fall-thru
        case 8:                                       inst._latency =  8; break;
        case 11:                                          inst._latency = 22; break;
        default:                                      inst._latency =  2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    //  CVTSI2SS: Convert Integer to Scalar SS
    //  Instruction encoding: Same as other scalar SSE instruction
    //  	Opcode 	F3 	0F 	2A 	/r 	CVTSI2SS xmm1,r/m32
    //  		F3 REX.W 	0F 	2A 	/r 	CVTSI2SS xmm1,r/m64

    // Convert 32-bit integer to scalar float

    public static final LIRInstr
    emit_cvtsi2ss (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                             // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }

      LIRInstr inst = make_cvtsi2ss (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 8L;
      return inst;
    }

    public static final LIRInstr
    make_cvtsi2ss (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr (dest, src,
                                                    /*halfSite*/36);
        inst._mnemonic  = "cvtsi2ss";
        inst._opcode              = 0x2A;
        inst._extended_opcode     = 0xF3;
        inst._isMove              = false;
        inst._isCall              = false;
        inst._isNop               = false;
        inst._nullifyForwardOnly  = false;
        inst._nullifyToggle       = 0;
        inst._mayHaveSideEffects  = false;

        // Type 2 appears only in this table. Every other conversion here gives it the default of
        // 2.
        switch (CompilationContext._cpuType) {
        case 2:                                  inst._latency =  8; break;
        case 3:                                          inst._latency = 22; break;
        case 4:                                          inst._latency = 24; break;
        case 5:                                  // deliberate fall-thru
        case 6:                                  // deliberate fall-thru
        case 7:                                  // deliberate fall-thru
        case 8:                                          inst._latency = 8; break;
        case 10:                                         inst._latency = 8; break;
        case 11:                                         inst._latency = 28; break;
        default:                                         inst._latency =  2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /* CVTPS2DQ */

    //  CVTPS2DQ: Convert Packed SP to Packed Dword Integers
    //  Instruction encoding: same as other scalar SSE instruction
    //  	Opcode 66 0F 5B /r CVTPS2DQ xmm1, xmm2/m128

    // Convert four single floats to four 32-bit integer with rounding

    public static final LIRInstr
    emit_cvtps2dq (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                                    // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null,
                                                    (MemoryLocation) src,
                                                    31, 32, 0,
                                                    false);
      }
      // Built from the legalized source. The result is emitted before the feature flag is
      // recorded.
      LIRInstr inst = make_cvtps2dq (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 0x10L;
      return inst;
    }

    public static final LIRInstr
    make_cvtps2dq (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr	inst = new X86BaseLIRInstr (/*op0*/dest,
                                                    /*op1*/src,
                                                    /*halfSite*/36);
        inst._mnemonic  = "cvtps2dq";
        inst._opcode = 0x5B;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Only type 11 is distinguished. A register source costs 6 there and 2 elsewhere, and a
        // memory source 20 and 16.
        switch (CompilationContext._cpuType) {
        case 11:                                             inst._latency = 6; break;
        default:                                             inst._latency = 2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /* CVTTPS2DQ */

    //  CVTTPS2DQ: Convert Packed SP to Packed Dword Integers with truncation

    // Convert four single floats to four 32-bit integer with truncation

    public static final LIRInstr
    emit_cvttps2dq (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                                    // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null,
                                                    (MemoryLocation) src,
                                                    31, 32, 0,
                                                    false);
      }
      // Same sequence as cvtps2dq: legalize, build, emit, then OR in 0x10.
      LIRInstr inst = make_cvttps2dq (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 0x10L;
      return inst;
    }

}
