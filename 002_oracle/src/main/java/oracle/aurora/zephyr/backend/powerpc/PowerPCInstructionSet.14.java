package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

public class PowerPCInstructionSet
{
    /**
     * Shared zero-length array for instructions with nothing in a given list. Having no elements,
     * it cannot be changed through any one instruction.
     */
    private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];

    // Instruction Definitions
    public static final LIRInstr emit_cmpd(MachineRegister dest, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // The instruction is fully built, with operands, bitsets and back-links, before the
        // converter sees it.
        LIRInstr instr = make_cmpd(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }
    /**
     * Builds the instruction without emitting it. Every make_ method below follows the same order:
     * flags, then the use/def/kill lists, then the register bitsets, then the operand back-links.
     */
    public static final LIRInstr make_cmpd(MachineRegister dest, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,14);
        inst._mnemonic = "cmpd";
        inst._opcode = 31;
        // The doubleword and word compares differ by this value. cmpd uses 2048, cmplw uses 64,
        // and cmpld uses 2112, which is 2048 + 64.
        inst._extended_opcode = 2048;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        // Both source holders are listed as uses, and only the destination holder is listed as a
        // def.
        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // Only non-null register operands are recorded. _usesBS collects source registers and
        // _defsBS collects the destination.
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        // Every non-null operand is linked back to this instruction, the destination included.
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_cmplwi(MachineRegister dest, MachineRegister op1, MIRConstant imm, GenericMIR2LIRConverter converter)
    {        
        LIRInstr instr = make_cmplwi(dest, op1, imm);
        converter.emit(instr);
        return instr;
    }

    /**
     * Immediate form of the unsigned compare. cmpldi differs from it only in the mnemonic and in
     * an extended opcode of 1 instead of 0.
     */
    public static final LIRInstr make_cmplwi(MachineRegister dest, MachineRegister op1, MIRConstant imm)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, op1, imm, 9);
        inst._mnemonic = "cmplwi";
        inst._opcode = 10;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;  
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        // The immediate holder is listed as a use, but it is never put into _usesBS. The bitset
        // records only MachineRegister values, and op2 here holds an MIRConstant.
        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
            
        // Only op1 is cast. Casting op2 would fail because it is a constant.
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        // The constant operand is still linked back to the instruction when present, as in the
        // register-only forms.
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_cmpldi(MachineRegister dest, MachineRegister op1, MIRConstant imm,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpldi(dest, op1, imm);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpldi(MachineRegister dest, MachineRegister op1, MIRConstant imm)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, op1, imm, 9);
        inst._mnemonic = "cmpldi";
        inst._opcode = 10;
        // Same primary opcode as cmplwi. The extended opcode of 1 marks the doubleword variant.
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;   
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
            
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
        
    }

    public static final LIRInstr emit_cmplw(MachineRegister dest, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmplw(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmplw(MachineRegister dest, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,14);
        inst._mnemonic = "cmplw";
        inst._opcode = 31;
        inst._extended_opcode = 64;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;   
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;

    }

    public static final LIRInstr emit_cmpld(MachineRegister dest, MachineRegister op1, MachineRegister op2, 
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpld(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }
    
    public static final LIRInstr make_cmpld(MachineRegister dest, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,14);
        inst._mnemonic = "cmpld";
        inst._opcode = 31;
        inst._extended_opcode = 2112;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;   
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
            
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;

    }

    public static final LIRInstr emit_andi_(MachineRegister dest, MachineRegister op1, MIRConstant op2, 
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_andi_(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Record form of the AND with an immediate. It also writes cr0, which is added to _defsBS
     * only, not to _defs.
     */
    public static final LIRInstr make_andi_(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "andi_";
        inst._opcode = 28;
        // The immediate logical builders here use -1 for the extended opcode, while the immediate
        // compares use 0 and 1.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;  
        inst._mayHaveSideEffects = false;

        // Record forms and compares carry latency 3, the plain immediate logical ops carry 2, and
        // mr and nop carry 1.
        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        
        // the record form also writes cr0
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;

    }


    public static final LIRInstr emit_andis_(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_andis_(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Shifted counterpart of andi_. It has the same operand handling and the same extra cr0 def,
     * and differs only in mnemonic and opcode 29.
     */
    public static final LIRInstr make_andis_(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "andis_";
        inst._opcode = 29;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;  
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        
        // the record form also writes cr0
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_ori(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_ori(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * OR with an immediate. It uses primary opcode 24, which nop and mr also use.
     */
    public static final LIRInstr make_ori(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "ori";
        inst._opcode = 24;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;  
        inst._mayHaveSideEffects = false;

        inst._latency = 2;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_nop(GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_nop();
        converter.emit(instr);
        return instr;
    }

    // encoded as ori r0, r0, 0
    public static final LIRInstr make_nop()
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(PowerPCRegFileInfo.PowerPCRegister._r0, 
            PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), 8);
        inst._mnemonic = "nop";
        inst._opcode = 24;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        // This is the only builder shown that sets the side-effect flag. It is set even though the
        // instruction has no uses and no defs.
        inst._mayHaveSideEffects = true;

        inst._latency = 1;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // r0 and the zero constant are still linked back to this instruction, even though neither
        // appears in its use or def lists.
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;

    }

    public static final LIRInstr emit_mr(MachineRegister dest, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_mr(dest, op1);
        converter.emit(instr);
        return instr;
    }

    // encoded as ori dest, op1, 0
    public static final LIRInstr make_mr(MachineRegister dest, MachineRegister op1)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, MIRConstant.makeInt(0) , 8);
        inst._mnemonic = "mr";
        inst._opcode = 24;
        inst._extended_opcode = -1;
        // mr is the only builder shown that marks the instruction as a move.
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_oris(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_oris(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Shifted counterpart of ori. It uses opcode 25 and latency 2, with the same operand
     * bookkeeping.
     */
    public static final LIRInstr make_oris(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {        
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "oris";
        inst._opcode = 25;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        inst._mayHaveSideEffects = false;

        inst._latency = 2;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_xori(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_xori(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * XOR with an immediate. It uses opcode 26, with the same use/def layout as ori.
     */
    public static final LIRInstr make_xori(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "xori";
        inst._opcode = 26;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        inst._mayHaveSideEffects = false;

        inst._latency = 2;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_xoris(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_xoris(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }


}
