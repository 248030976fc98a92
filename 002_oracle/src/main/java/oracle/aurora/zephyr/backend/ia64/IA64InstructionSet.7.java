package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factory and emitter methods for IA64 loop branch instructions. Each make
 * method builds a base LIR instruction and sets its fields; each emit method
 * also hands the instruction to the converter.
 */
public class IA64InstructionSet {
    /**
     * One zero-length array is shared as _defs and _kills by every instruction built here. It has
     * no slots to write, but code that compares these arrays by identity sees the same object for
     * all of them.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the wtop dptk many clr branch and emits it through the converter. The returned object
     * is the same instance that was emitted.
     */
    public static final LIRInstr emit_br_wtop_dptk_many_clr ( MachineRegister qualPred,
                                                              oracle.aurora.zephyr.mir.MIRConstant op0,
                                                              GenericMIR2LIRConverter converter
                                                            ) 
    {
        // The instruction is fully built and noted on op0's rhs before the converter sees it. A
        // null converter throws only after that, leaving an unemitted instruction already recorded
        // on op0.
        LIRInstr instr = IA64InstructionSet.make_br_wtop_dptk_many_clr(  qualPred,
                                                                         op0
                                                                      );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Builds the instruction without emitting it, so the caller decides where it goes. When
     * qualPred is _p0 the descriptor stays 1 and the predicate is not tracked in _usesBS.
     */
    public static final LIRInstr make_br_wtop_dptk_many_clr ( MachineRegister qualPred,
                                                              oracle.aurora.zephyr.mir.MIRConstant op0
                                                            ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        // The mnemonic matches the method name. _opcode and _mnemonic are the only fields that
        // differ between the makers in this class.
        inst._mnemonic = "br_wtop_dptk_many_clr";
        
        // Opcodes in this class step by 16 across sptk, spnt, dptk and dpnt (5, 21, 37, 53). They
        // add 8 for _many (5 to 13) and 64 for _clr (5 to 69), and the wtop pair keeps the 16 step
        // (107, 123).
        inst._opcode = 107;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // _defs and _kills are empty, so this flag is the only field set here that marks the
        // branch as doing more than reading its uses.
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // Each instruction gets a fresh holder, unlike the shared empty arrays, so rewriting one
        // branch's predicate leaves the others untouched.
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        // With the always-true predicate _p0 this is 0 | 1 = 1. With any other qualifying
        // predicate it is Integer.MIN_VALUE | 1 = 0x80000001 (-2147483647). The sign bit alone
        // separates predicated branches from unpredicated ones, and the low bit is set in both
        // cases.
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        // The order is fixed: the branch operand first, the qualifying predicate second. The _p0
        // holder is listed as well, so _uses always has two entries.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        // _p0 is matched by reference, not by equals, so only that exact register object is left
        // out of _usesBS. It is still listed in _uses, so for unpredicated branches the array and
        // the bit set disagree.
        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        // _op0 is dereferenced unconditionally, so a holder must already be in place here. Only
        // its rhs may be null, and then op0 gets no link back to this instruction.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_wtop_dpnt_many_clr and emits it. The returned object is the emitted
     * instance.
     */
    public static final LIRInstr emit_br_wtop_dpnt_many_clr ( MachineRegister qualPred,
                                                              oracle.aurora.zephyr.mir.MIRConstant op0,
                                                              GenericMIR2LIRConverter converter
                                                            ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_wtop_dpnt_many_clr(  qualPred,
                                                                         op0
                                                                      );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Same field settings as make_br_wtop_dptk_many_clr except opcode 123 and the mnemonic. The
     * descriptor and _usesBS rules for _p0 apply unchanged.
     */
    public static final LIRInstr make_br_wtop_dpnt_many_clr ( MachineRegister qualPred,
                                                              oracle.aurora.zephyr.mir.MIRConstant op0
                                                            ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_wtop_dpnt_many_clr";
        
        inst._opcode = 123;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_sptk and emits it. The returned object is the emitted instance.
     */
    public static final LIRInstr emit_br_cloop_sptk ( MachineRegister qualPred,
                                                      oracle.aurora.zephyr.mir.MIRConstant op0,
                                                      GenericMIR2LIRConverter converter
                                                    ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_sptk(  qualPred,
                                                                 op0
                                                              );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Base of the cloop family at opcode 5. Every other field matches the wtop makers, including
     * the _p0 handling.
     */
    public static final LIRInstr make_br_cloop_sptk ( MachineRegister qualPred,
                                                      oracle.aurora.zephyr.mir.MIRConstant op0
                                                    ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_sptk";
        
        inst._opcode = 5;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_spnt and emits it. The returned object is the emitted instance.
     */
    public static final LIRInstr emit_br_cloop_spnt ( MachineRegister qualPred,
                                                      oracle.aurora.zephyr.mir.MIRConstant op0,
                                                      GenericMIR2LIRConverter converter
                                                    ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_spnt(  qualPred,
                                                                 op0
                                                              );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 21, one step of 16 above sptk. Otherwise identical to make_br_cloop_sptk.
     */
    public static final LIRInstr make_br_cloop_spnt ( MachineRegister qualPred,
                                                      oracle.aurora.zephyr.mir.MIRConstant op0
                                                    ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_spnt";
        
        inst._opcode = 21;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_dptk and emits it. The returned object is the emitted instance.
     */
    public static final LIRInstr emit_br_cloop_dptk ( MachineRegister qualPred,
                                                      oracle.aurora.zephyr.mir.MIRConstant op0,
                                                      GenericMIR2LIRConverter converter
                                                    ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_dptk(  qualPred,
                                                                 op0
                                                              );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 37, two steps of 16 above sptk. Otherwise identical to make_br_cloop_sptk.
     */
    public static final LIRInstr make_br_cloop_dptk ( MachineRegister qualPred,
                                                      oracle.aurora.zephyr.mir.MIRConstant op0
                                                    ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_dptk";
        
        inst._opcode = 37;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_dpnt and emits it. The returned object is the emitted instance.
     */
    public static final LIRInstr emit_br_cloop_dpnt ( MachineRegister qualPred,
                                                      oracle.aurora.zephyr.mir.MIRConstant op0,
                                                      GenericMIR2LIRConverter converter
                                                    ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_dpnt(  qualPred,
                                                                 op0
                                                              );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 53, three steps of 16 above sptk. Otherwise identical to make_br_cloop_sptk.
     */
    public static final LIRInstr make_br_cloop_dpnt ( MachineRegister qualPred,
                                                      oracle.aurora.zephyr.mir.MIRConstant op0
                                                    ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_dpnt";
        
        inst._opcode = 53;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_sptk_many and emits it. The returned object is the emitted
     * instance.
     */
    public static final LIRInstr emit_br_cloop_sptk_many ( MachineRegister qualPred,
                                                           oracle.aurora.zephyr.mir.MIRConstant op0,
                                                           GenericMIR2LIRConverter converter
                                                         ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_sptk_many(  qualPred,
                                                                      op0
                                                                   );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 13, which is 5 + 8 for the _many form. Otherwise identical to make_br_cloop_sptk.
     */
    public static final LIRInstr make_br_cloop_sptk_many ( MachineRegister qualPred,
                                                           oracle.aurora.zephyr.mir.MIRConstant op0
                                                         ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_sptk_many";
        
        inst._opcode = 13;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_spnt_many and emits it. The returned object is the emitted
     * instance.
     */
    public static final LIRInstr emit_br_cloop_spnt_many ( MachineRegister qualPred,
                                                           oracle.aurora.zephyr.mir.MIRConstant op0,
                                                           GenericMIR2LIRConverter converter
                                                         ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_spnt_many(  qualPred,
                                                                      op0
                                                                   );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 29, which is 21 + 8. Otherwise identical to make_br_cloop_spnt.
     */
    public static final LIRInstr make_br_cloop_spnt_many ( MachineRegister qualPred,
                                                           oracle.aurora.zephyr.mir.MIRConstant op0
                                                         ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_spnt_many";
        
        inst._opcode = 29;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_dptk_many and emits it. The returned object is the emitted
     * instance.
     */
    public static final LIRInstr emit_br_cloop_dptk_many ( MachineRegister qualPred,
                                                           oracle.aurora.zephyr.mir.MIRConstant op0,
                                                           GenericMIR2LIRConverter converter
                                                         ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_dptk_many(  qualPred,
                                                                      op0
                                                                   );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 45, which is 37 + 8. Otherwise identical to make_br_cloop_dptk.
     */
    public static final LIRInstr make_br_cloop_dptk_many ( MachineRegister qualPred,
                                                           oracle.aurora.zephyr.mir.MIRConstant op0
                                                         ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_dptk_many";
        
        inst._opcode = 45;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_dpnt_many and emits it. The returned object is the emitted
     * instance.
     */
    public static final LIRInstr emit_br_cloop_dpnt_many ( MachineRegister qualPred,
                                                           oracle.aurora.zephyr.mir.MIRConstant op0,
                                                           GenericMIR2LIRConverter converter
                                                         ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_dpnt_many(  qualPred,
                                                                      op0
                                                                   );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 61, which is 53 + 8. Otherwise identical to make_br_cloop_dpnt.
     */
    public static final LIRInstr make_br_cloop_dpnt_many ( MachineRegister qualPred,
                                                           oracle.aurora.zephyr.mir.MIRConstant op0
                                                         ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_dpnt_many";
        
        inst._opcode = 61;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_sptk_clr and emits it. The returned object is the emitted instance.
     */
    public static final LIRInstr emit_br_cloop_sptk_clr ( MachineRegister qualPred,
                                                          oracle.aurora.zephyr.mir.MIRConstant op0,
                                                          GenericMIR2LIRConverter converter
                                                        ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_sptk_clr(  qualPred,
                                                                     op0
                                                                  );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 69, which is 5 + 64 for the _clr form. Otherwise identical to make_br_cloop_sptk.
     */
    public static final LIRInstr make_br_cloop_sptk_clr ( MachineRegister qualPred,
                                                          oracle.aurora.zephyr.mir.MIRConstant op0
                                                        ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_sptk_clr";
        
        inst._opcode = 69;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_spnt_clr and emits it. The returned object is the emitted instance.
     */
    public static final LIRInstr emit_br_cloop_spnt_clr ( MachineRegister qualPred,
                                                          oracle.aurora.zephyr.mir.MIRConstant op0,
                                                          GenericMIR2LIRConverter converter
                                                        ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_spnt_clr(  qualPred,
                                                                     op0
                                                                  );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 85, which is 21 + 64. Otherwise identical to make_br_cloop_spnt.
     */
    public static final LIRInstr make_br_cloop_spnt_clr ( MachineRegister qualPred,
                                                          oracle.aurora.zephyr.mir.MIRConstant op0
                                                        ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_spnt_clr";
        
        inst._opcode = 85;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_dptk_clr and emits it. The returned object is the emitted instance.
     */
    public static final LIRInstr emit_br_cloop_dptk_clr ( MachineRegister qualPred,
                                                          oracle.aurora.zephyr.mir.MIRConstant op0,
                                                          GenericMIR2LIRConverter converter
                                                        ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_dptk_clr(  qualPred,
                                                                     op0
                                                                  );
        converter.emit(instr);
        return instr;
    }
        

    /**
     * Opcode 101, which is 37 + 64. Otherwise identical to make_br_cloop_dptk.
     */
    public static final LIRInstr make_br_cloop_dptk_clr ( MachineRegister qualPred,
                                                          oracle.aurora.zephyr.mir.MIRConstant op0
                                                        ) 
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);
        inst._mnemonic = "br_cloop_dptk_clr";
        
        inst._opcode = 101;        
        inst._extended_opcode = -1;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qualPred;
        inst._lowLevelCFDescriptor = 
                         (qualPred == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._qualifiedPredicate};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
      

        if (qualPred != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qualPred,inst._usesBS); // track qp
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }               
                                  

    /**
     * Builds via make_br_cloop_dpnt_clr and emits it. As with the other emitters, the instruction
     * is noted on op0 before the converter is called.
     */
    public static final LIRInstr emit_br_cloop_dpnt_clr ( MachineRegister qualPred,
                                                          oracle.aurora.zephyr.mir.MIRConstant op0,
                                                          GenericMIR2LIRConverter converter
                                                        ) 
    {
        LIRInstr instr = IA64InstructionSet.make_br_cloop_dpnt_clr(  qualPred,
                                                                     op0
                                                                  );
        converter.emit(instr);
        return instr;
    }
        

}
