package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/////////////////////////////////////////////////////////////////////////
// PowerPCInstructionSet
/////////////////////////////////////////////////////////////////////////

public class PowerPCInstructionSet
{
    /////////////////////////////////////////////////////////////////////
    // Private constants
    /////////////////////////////////////////////////////////////////////

    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0]; // XXXXX use a constant

    /////////////////////////////////////////////////////////////////////
    // Instructions
    /////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////
    // xoris
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr make_xoris(MachineRegister op0, MachineRegister op1, MIRConstant op2)
    {
        // Builds the xoris instruction without emitting it: op0 is written, and op1 and the
        // constant op2 are read. The caller decides whether to hand it to a converter.
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 8);

        // internals

        ins._mnemonic = "xoris";
        // The opcode fields are stored exactly as given and are not checked here.
        ins._opcode = 27;
        ins._extended_opcode = -1;

        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;

        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs for this instruction
        // XXXXX: Can simplify this

        ins._uses = new LIRRhsHolder[] {ins._op1, ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        // _kills points to one empty array shared by every instruction built in this class, so no
        // code may write into it.
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        // Only op1 goes into _usesBS. op2 is a MIRConstant, not a register, but it stays in _uses
        // above and still gets noteInstr below. op0 goes into _defsBS.
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        
        // XXXXX: could do the registers AND the mem temps in a for loop
        // XXXXX: in any case this should probably be done in the c'tor

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        // Registration comes last, so each operand is told of an instruction whose uses, defs and
        // bitsets are already filled in. A holder whose _lirRhs is null is skipped here and in the
        // bitsets.
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // and
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_and(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Builds the same instruction as make_and and appends it through the converter. A null
        // converter throws NullPointerException after the instruction is built. The returned
        // object is the one that was emitted.
        LIRInstr ins = make_and(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain and: op0 receives the result of op1 and op2. Unlike and_, it does not mark cr0 as
     * defined.
     */
    public static final LIRInstr make_and(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "and";
        ins._opcode = 31;
        // The condition-setting form and_ differs only by an extended opcode one higher (56
        // becomes 57). The same pairing holds for or/or_ (888/889), xor/xor_ (632/633) and
        // nand/nand_ (952/953).
        ins._extended_opcode = 56;
        ins._isMove = false;
        ins._isCall = false;

        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        // Both sources are registers, so both are noted in _usesBS, unlike the constant operand of
        // xoris.
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }


    /////////////////////////////////////////////////////////////////////
    // and_
    /////////////////////////////////////////////////////////////////////


    public static final LIRInstr emit_and_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Emits through the converter exactly as emit_and does, but for the condition-setting
        // form.
        LIRInstr ins = make_and_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Same as make_and, plus cr0 is recorded as defined.
     */
    public static final LIRInstr make_and_(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "and_";
        ins._opcode = 31;
        ins._extended_opcode = 57;
        ins._isMove = false;
        ins._isCall = false;

        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        // Each underscore form gets latency 3, one more than its plain form (2).
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        // cr0 is set directly in _defsBS and is never added to _defs. Only bitset-based analysis
        // sees this def; code that walks _defs does not. Any rework of the def lists must keep
        // this bit.
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // or
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_or(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern. The converter must be non-null.
        LIRInstr ins = make_or(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain or, with op0 as the destination. It has no cr0 def.
     */
    public static final LIRInstr make_or(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "or";
        ins._opcode = 31;
        ins._extended_opcode = 888;
        ins._isMove = false;
        ins._isCall = false;

        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // or_
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_or_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern as the other emit_ methods.
        LIRInstr ins = make_or_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Condition-setting or: same operands as make_or, plus a cr0 def in _defsBS.
     */
    public static final LIRInstr make_or_(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "or_";
        ins._opcode = 31;
        ins._extended_opcode = 889;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        // Without this bit, analysis would treat cr0 as unaffected by or_ and could keep a stale
        // condition value live across it.
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // mr_
    //
    // "Pseudo-instruction" that takes only one source register operand;
    // it is passed as both sources of an or_. Sets the condition code.
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_mr_(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        // The single source op1 is forwarded, and make_mr_ duplicates it into both source slots.
        LIRInstr ins = make_mr_(op0,op1);

        converter.emit(ins);

        return ins;
    }

    /**
     * mr_ is built as or_ with op1 in both source slots. Its opcode 31 and extended opcode 889 are
     * identical to or_, so only the mnemonic tells them apart. Like or_, it defines cr0.
     */
    public static final LIRInstr make_mr_(MachineRegister op0, MachineRegister op1)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op1, 13);

        // internals

        ins._mnemonic = "mr_";
        ins._opcode = 31;
        ins._extended_opcode = 889;
        // _isMove stays false, as it does for or_, even though the mnemonic reads like a copy.
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        // op2 holds the same register as op1, so this notes that register a second time.
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        // The source register is registered through both the op1 and op2 holders.
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // xor
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_xor(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern. The converter must be non-null.
        LIRInstr ins = make_xor(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain xor: op0 receives the result of op1 and op2, with no cr0 def.
     */
    public static final LIRInstr make_xor(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "xor";
        ins._opcode = 31;
        ins._extended_opcode = 632;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // xor_
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_xor_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Emits the condition-setting xor through the converter.
        LIRInstr ins = make_xor_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Like make_xor, plus a cr0 def in _defsBS, with the extended opcode one higher.
     */
    public static final LIRInstr make_xor_(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "xor_";
        ins._opcode = 31;
        ins._extended_opcode = 633;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // nand
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_nand(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern. The converter must be non-null.
        LIRInstr ins = make_nand(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain nand, with op0 as the destination and no cr0 def.
     */
    public static final LIRInstr make_nand(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "nand";
        ins._opcode = 31;
        ins._extended_opcode = 952;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // nand_
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_nand_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Emits the condition-setting nand through the converter.
        LIRInstr ins = make_nand_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Like make_nand, plus a cr0 def, latency 3, and extended opcode 953.
     */
    public static final LIRInstr make_nand_(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "nand_";
        ins._opcode = 31;
        ins._extended_opcode = 953;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        // Set only in the bitset, as in the other underscore forms.
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // nor
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_nor(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern. The converter must be non-null.
        LIRInstr ins = make_nor(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain nor, with op0 as the destination and no cr0 def.
     */
    public static final LIRInstr make_nor(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "nor";
        ins._opcode = 31;
        ins._extended_opcode = 248;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // nor_
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_nor_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Builds the condition-setting nor and appends it through the converter, returning the
        // emitted instruction.
        LIRInstr ins = make_nor_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }
}
