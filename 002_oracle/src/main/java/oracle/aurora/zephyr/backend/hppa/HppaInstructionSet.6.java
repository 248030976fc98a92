package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for HPPA compare-and-branch LIR instructions that take two machine registers and
 * a constant. Each make_ method builds a fully initialised instruction without placing it
 * anywhere, and each emit_ method also appends it to the converter's output.
 */
public class HppaInstructionSet {

    // Shared empty operand list for instructions without defs or kills.
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Plain form of the opcode 39 family, with extended opcode 0b000. Unlike the conditional forms
     * below, it leaves nullification off, is not marked as having side effects, and sets neither
     * delay slots nor a control-flow descriptor, so those fields keep whatever the constructor
     * gave them.
     */
    public static final LIRInstr make_cmpb64( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64";
        inst._opcode                         = 39;
        // The extended opcode alone selects the variant within opcode 39. This form uses 0b000,
        // and EQ, L, LEQ, UL, ULEQ, SV and OD use 0b001 through 0b111 in that order.
        inst._extended_opcode                = 0b000;
        inst._isMove                         = false;
        inst._isCall                         = false;
        inst._isNop                          = false;
        inst._nullifyForwardOnly             = false;
        inst._nullifyToggle                  = 0;
        inst._mayHaveSideEffects             = false;
        inst._latency                        = 1;
        // Only the two registers count as uses. The constant in op2 is never listed here, so it
        // never enters _usesBS either.
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        // A compare writes no register, so it defines and kills nothing.
        inst._defs                           = _emptyLIRRhsHolder;
        inst._kills                          = _emptyLIRRhsHolder;

        // The cast assumes any non-null op0 or op1 value is a MachineRegister; any other type
        // throws ClassCastException here. A null operand is skipped and stays out of the bit set.
        // This must stay in step with _uses: an operand added there but not noted here would be
        // missing from _usesBS.
        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        // Every operand, op2 included, is told about this instruction. This runs last, after every
        // field above has been set.
        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * First conditional form of the opcode 39 family. L, LEQ, UL, ULEQ, SV and OD below repeat
     * these settings exactly and differ only in mnemonic and extended opcode.
     */
    public static final LIRInstr make_cmpb64EQ( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64EQ"; 
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b001;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        // All conditional forms turn on forward-only nullification with toggle 0b1000. Unlike
        // plain cmpb64, they are marked as possibly having side effects.
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        // Each conditional form is given one delay slot, while plain cmpb64 sets none.
        inst._delaySlots                     = 1;
        // Every conditional compare in this file, in both the opcode 39 and opcode 34 families,
        // uses this same descriptor value.
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b010.
     */
    public static final LIRInstr make_cmpb64L( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64L"; 
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b010;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b011.
     */
    public static final LIRInstr make_cmpb64LEQ( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64LEQ";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b011;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b100.
     */
    public static final LIRInstr make_cmpb64UL( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64UL";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b100;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b101.
     */
    public static final LIRInstr make_cmpb64ULEQ( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64ULEQ";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b101;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b110.
     */
    public static final LIRInstr make_cmpb64SV( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64SV";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b110;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b111, the last value that fits in
     * three bits.
     */
    public static final LIRInstr make_cmpb64OD( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64OD";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b111;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Builds the instruction through the matching make_ method and appends it to mir2lir's output.
     * The parameter named amount is passed straight through as the constant operand. The
     * instruction is returned so the caller keeps a handle to what was emitted.
     */
    public static final LIRInstr emit_cmpb64(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * Same pattern as emit_cmpb64, built with make_cmpb64EQ.
     */
    public static final LIRInstr emit_cmpb64EQ(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64EQ(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64TR(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64TR(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * Same pattern as emit_cmpb64, built with make_cmpb64L.
     */
    public static final LIRInstr emit_cmpb64L(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64L(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64LEQ(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64LEQ(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64UL(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64UL(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64ULEQ(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64ULEQ(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64SV(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64SV(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64OD(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64OD(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * First form of the opcode 34 family. Its settings match the conditional opcode 39 forms, and
     * only the opcode, extended opcode and mnemonic differ.
     */
    public static final LIRInstr make_cmpbUGEQ( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpbUGEQ"; 
        inst._opcode                         = 34;    
        // The opcode 34 family writes extended opcodes in decimal: 4, 5, 6 and 7 for UGEQ, UG, NSV
        // and EV. For example, 4 here is the same value as 0b100.
        inst._extended_opcode                = 4;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpbUGEQ, with extended opcode 5.
     */
    public static final LIRInstr make_cmpbUG( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpbUG"; 
        inst._opcode                         = 34;    
        inst._extended_opcode                = 5;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }
    /**
     * Same pattern as emit_cmpb64, built with make_cmpbUG.
     */
    public static final LIRInstr emit_cmpbUG(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpbUG(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * Same settings as make_cmpbUGEQ, with extended opcode 6.
     */
    public static final LIRInstr make_cmpbNSV( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpbNSV"; 
        inst._opcode                         = 34;    
        inst._extended_opcode                = 6;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }
    public static final LIRInstr emit_cmpbNSV(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpbNSV(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * Same settings as make_cmpbUGEQ, with extended opcode 7.
     */
    public static final LIRInstr make_cmpbEV( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpbEV"; 
        inst._opcode                         = 34;    
        inst._extended_opcode                = 7;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }
    public static final LIRInstr emit_cmpbEV(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpbEV(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

}
