package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for x86 LIR instructions. Each make_ method builds one X86BaseLIRInstr, fills
 * in its fixed attributes, records which registers it reads and writes, and links its operands
 * back to it. Each emit_ method does the same and then passes the result to the converter. Several
 * jump mnemonics are aliases that share one opcode: ja and jnbe use 0x77; jae, jnb and jnc use
 * 0x73; jb, jc and jnae use 0x72; jbe and jna use 0x76.
 */
public class X86InstructionSet 
{
    /**
     * One zero-length array serves as every empty uses, defs or kills list. It has no elements
     * that could be overwritten, so sharing it saves an allocation per instruction. Code that
     * needs to add an entry must install a new array rather than write into this one.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds cvttps2dq, which converts the packed single-precision floats in src to packed 32-bit
     * integers with truncation and writes them to dest. src may be a register or a memory
     * location; dest is declared as a MachineRegister. Latency depends on the CPU type and grows
     * by 14 when src is in memory.
     */
    public static final LIRInstr make_cvttps2dq (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr (dest, src, 36);

        // Instruction attributes
        //
        inst._mnemonic            = "cvttps2dq";
        // 0x5b with 0xf3 matches the F3 0F 5B encoding of cvttps2dq. The same 0x5b with a
        // different prefix byte is a different conversion, so these two values must change
        // together.
        inst._opcode              =  0x5b;
        inst._extended_opcode     =  0xf3;
        inst._isMove              =  false;
        inst._isCall              =  false;
        inst._isNop               =  false;
        inst._nullifyForwardOnly  =  false;
        inst._nullifyToggle       =  0;
        // Left false because the only effect is the write to dest, which is already listed in
        // defs.
        inst._mayHaveSideEffects  =  false;
        // Register-form latency by CPU type: 6 for types 5 through 8, 10 for type 11, and 2 for
        // any value not listed.
        switch (CompilationContext._cpuType) 
        {
          case 5:
          case 6:
          case 7: 
          case 8: 
              inst._latency = 6;
              break;
          case 11:
              inst._latency = 10;
              break;
          default:
              inst._latency = 2;
              break;
        }

        // Operand descriptors
        //
        // src
        inst._op1._fpuLoad      = true;

        
        // Only a register source goes into the uses bit set here. A memory source contributes its
        // base and index registers further down instead. The cast holds because isRegister is
        // tested first.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) 
           MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
           
        // The destination is cast to MachineRegister without an isRegister test, so op0 must hold
        // a register whenever it is non-null.
        if (inst._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Now set up uses and defs
        //
        inst._uses  = new LIRRhsHolder[] { inst._op1 };
        // The holder arrays and the bit sets describe the same operands in two forms: operand
        // holders here, register numbers above.
        inst._defs  = new LIRRhsHolder[] { inst._op0 };
        // cvttps2dq writes nothing beyond dest, so the kill list is empty.
        inst._kills = _emptyLIRRhsHolder;

        // Mark virtual registers as used by an instruction
        //
        if (inst._op0._lirRhs != null) 
            inst._op0._lirRhs.noteInstr (inst);
            
        // A null operand is skipped, so it is never linked to this instruction.
        if (inst._op1._lirRhs != null) 
            inst._op1._lirRhs.noteInstr (inst);

        // Memory operand: note the reference and the registers it reads
        //
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) 
        {
            // The cast is guarded by the isMemory test above.
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            // Marks the instruction as touching the stack frame whenever the source address is
            // frame-based.
            if (memLoc1.isStackFrame()) 
                inst._stack_frame_p = true;
            
            inst._memRef    = memLoc1;
            // This must follow the switch, which assigns the latency rather than adding to it. For
            // example, CPU type 11 gives 10 + 14 = 24, type 5 gives 6 + 14 = 20, and any unlisted
            // type gives 2 + 14 = 16.
            inst._latency += 14;

            // The address registers are read even though the operand itself is memory, so they are
            // added to the uses bit set. Without this, a base register would not appear as used by
            // this instruction. A null base means the address has no base register.
            MachineRegister base = memLoc1.register();
            if (base != null) 
               MachineRegister.noteTempInBitSet (base,                    inst._usesBS);

            // The index register is noted only for indexed addresses; indexRegister is not
            // consulted otherwise.
            if (memLoc1.isIndexed())
               MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
       }

        return inst;
    }



    /**
     * Builds a ja and appends it through the converter in one step. It returns the same object, so
     * the caller can still reach the instruction after emission.
     */
    public static final LIRInstr emit_ja (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_ja (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds ja, jump if above (unsigned greater), on a branch target given as a MIRConstant. It
     * reads CF and ZF and writes no register.
     */
    public static final LIRInstr make_ja (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "ja";
        // 0x77 is the short-form opcode for this condition. jnbe below uses the same value because
        // it tests the same flags.
        instr._opcode             = 0x77;
        // The jumps leave this field at -1, whereas cvttps2dq sets it to a prefix byte.
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        // A jump defines nothing, so this flag is the only attribute here that marks it as more
        // than a value computation.
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        // The branch target is a constant, not a register, so there are no register operands to
        // list. The flags it reads are carried only in the uses bit set below.
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jae (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jae (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jae, jump if CF is clear; it reads only CF. jnb and jnc build the same opcode with
     * the same flag.
     */
    public static final LIRInstr make_jae (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jae";
        instr._opcode             = 0x73;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jb (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jb (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jb, jump if CF is set. jc and jnae are aliases with the same opcode and flag.
     */
    public static final LIRInstr make_jb (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jb";
        instr._opcode             = 0x72;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jbe (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jbe (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jbe, jump if CF or ZF is set, so both flags are marked as used. jna is its alias.
     */
    public static final LIRInstr make_jbe (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jbe";
        instr._opcode             = 0x76;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jc (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jc (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Same opcode and flag as jb; only the mnemonic differs.
     */
    public static final LIRInstr make_jc (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jc";
        instr._opcode             =  0x72;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_je (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_je (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds je, jump if ZF is set; it reads only ZF.
     */
    public static final LIRInstr make_je (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "je";
        instr._opcode             = 0x74;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        // je carries a latency of 6, while every other jump here uses 2.
        instr._latency            = 6;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jg (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jg (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jg, opcode 0x7f, reading three flags.
     */
    public static final LIRInstr make_jg (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jg";
        instr._opcode             = 0x7f;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jge (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jge (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jge, jump if SF equals OF, so both flags are marked as used.
     */
    public static final LIRInstr make_jge (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jge";
        instr._opcode             = 0x7d;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jl (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jl (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jl, jump if SF differs from OF; it reads the same two flags as jge.
     */
    public static final LIRInstr make_jl (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jl";
        instr._opcode             = 0x7c;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jle (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jle (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jle, jump if ZF is set or SF differs from OF, so it reads all three flags.
     */
    public static final LIRInstr make_jle (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jle";
        instr._opcode             = 0x7e;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jna (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jna (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of jbe: same opcode 0x76 and the same CF and ZF uses.
     */
    public static final LIRInstr make_jna (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jna";
        instr._opcode             = 0x76;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jnae (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jnae (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of jb: same opcode 0x72 and the same CF use.
     */
    public static final LIRInstr make_jnae (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jnae";
        instr._opcode             = 0x72;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jnb (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jnb (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of jae: same opcode 0x73 and the same CF use.
     */
    public static final LIRInstr make_jnb (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jnb";
        instr._opcode             = 0x73;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jnbe (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jnbe (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of ja: same opcode 0x77 and the same CF and ZF uses.
     */
    public static final LIRInstr make_jnbe (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jnbe";
        instr._opcode             = 0x77;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jnc (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jnc (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of jae and jnb: same opcode 0x73 and the same CF use.
     */
    public static final LIRInstr make_jnc (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jnc";
        instr._opcode             = 0x73;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jne (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jne (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jne, jump if ZF is clear; it reads only ZF.
     */
    public static final LIRInstr make_jne (MIRConstant srcMIR)
    {
        X86BaseLIRInstr instr = new X86BaseLIRInstr (srcMIR, 19);

        // Instruction attributes
        //
        instr._mnemonic           = "jne";
        instr._opcode             = 0x75;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    /**
     * Builds a jng and appends it through the converter, returning the same object.
     */
    public static final LIRInstr emit_jng (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jng (srcMIR);
        s.emit (i);
        return i;
    }
}
