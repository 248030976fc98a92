package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for the cmpib family of compare-immediate-and-branch instructions. Each
 * mnemonic has a make_ method that builds the instruction and links it to its operands, and an
 * emit_ method that also hands it to the converter. All variants set the same flags, latency,
 * delay slots and operand lists. They differ only in mnemonic, opcode and extended opcode, and
 * cmpibTR also differs in its control-flow descriptor.
 */
public class HppaInstructionSet {

    /**
     * One zero-length array serves as the defs and kills of every instruction built here, so no
     * array is allocated per instruction. Having no elements, it cannot be written through.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the instruction with make_cmpibULEQ, appends it through conv and returns that same
     * instance, so the caller still holds what was emitted.
     */
    public static final LIRInstr emit_cmpibULEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibULEQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibULEQ, with opcode 33 and extended opcode 5. op0 and op2 are
     * constants and op1 is the register compared.
     */
    public static final LIRInstr make_cmpibULEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        // Every factory in this class passes the operands in the order op0, op1, op2 with the
        // value 51, so operand positions mean the same thing across all variants.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibULEQ";
        // The opcode and extended opcode together tell the variants apart. Opcode 33 carries
        // extended opcodes 5 to 7, opcode 35 carries 0 to 7, and opcode 59 starts again at 0. A
        // new variant must not reuse a pair already taken.
        inst._opcode            = 33;
        inst._extended_opcode   = 5;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        // -2147483644 is 0x80000004, the value 4 with the sign bit set. Every variant uses this
        // value except cmpibTR, which uses plain 4.
        inst._lowLevelCFDescriptor = -2147483644;

        // Only op0 and op1 are listed as uses. op2 is left out here, although it is still linked
        // to the instruction further down.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        // A compare-and-branch writes no operand, so defs and kills are empty.
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        // op1 is the only register operand, so it alone is recorded in the uses bit set. The cast
        // assumes op1's holder contains a MachineRegister whenever it is non-null.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        // Each operand whose holder has a value records this instruction, so later passes can
        // reach the instruction from the operand. Holders with a null value are skipped, so an
        // absent operand neither throws nor gains a link.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }
    public static final LIRInstr emit_cmpibSV(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibSV(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibSV, with opcode 33 and extended opcode 6. It is otherwise identical
     * to make_cmpibULEQ.
     */
    public static final LIRInstr make_cmpibSV(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibSV";
        inst._opcode            = 33;
        inst._extended_opcode   = 6;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }
    public static final LIRInstr emit_cmpibOD(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibOD(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibOD, with opcode 33 and extended opcode 7, the highest extended
     * opcode used under opcode 33.
     */
    public static final LIRInstr make_cmpibOD(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibOD";
        inst._opcode            = 33;
        inst._extended_opcode   = 7;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }
    public static final LIRInstr emit_cmpibTR(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibTR(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibTR, the first variant under opcode 35 with extended opcode 0. It is
     * the only factory here whose control-flow descriptor lacks the sign bit.
     */
    public static final LIRInstr make_cmpibTR(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibTR";
        inst._opcode            = 35;
        inst._extended_opcode   = 0;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        // Plain 4 here, where every other variant uses 0x80000004. Changing either value changes
        // how this variant is told apart from the rest.
        inst._lowLevelCFDescriptor = 4;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_cmpibNEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibNEQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibNEQ, with opcode 35 and extended opcode 1.
     */
    public static final LIRInstr make_cmpibNEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibNEQ";
        inst._opcode            = 35;
        inst._extended_opcode   = 1;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_cmpibGEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibGEQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibGEQ, with opcode 35 and extended opcode 2.
     */
    public static final LIRInstr make_cmpibGEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibGEQ";
        inst._opcode            = 35;
        inst._extended_opcode   = 2;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_cmpibG(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibG(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibG, with opcode 35 and extended opcode 3.
     */
    public static final LIRInstr make_cmpibG(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibG";
        inst._opcode            = 35;
        inst._extended_opcode   = 3;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    public static final LIRInstr emit_cmpibUGEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibUGEQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibUGEQ, with opcode 35 and extended opcode 4.
     */
    public static final LIRInstr make_cmpibUGEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibUGEQ";
        inst._opcode            = 35;
        inst._extended_opcode   = 4;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_cmpibUG(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibUG(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibUG, with opcode 35 and extended opcode 5. Under opcode 33, the same
     * extended opcode 5 belongs to cmpibULEQ, so the opcode is needed to tell the two apart.
     */
    public static final LIRInstr make_cmpibUG(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibUG";
        inst._opcode            = 35;
        inst._extended_opcode   = 5;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_cmpibNSV(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibNSV(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibNSV, with opcode 35 and extended opcode 6. It pairs by number with
     * cmpibSV, which is 33/6.
     */
    public static final LIRInstr make_cmpibNSV(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibNSV";
        inst._opcode            = 35;
        inst._extended_opcode   = 6;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_cmpibEV(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibEV(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibEV, with opcode 35 and extended opcode 7. It pairs by number with
     * cmpibOD, which is 33/7.
     */
    public static final LIRInstr make_cmpibEV(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibEV";
        inst._opcode            = 35;
        inst._extended_opcode   = 7;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_cmpib64UL(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpib64UL(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpib64UL, the first 64-bit variant, with opcode 59 and extended opcode
     * 0. Its operand lists and links follow the 32-bit variants exactly.
     */
    public static final LIRInstr make_cmpib64UL(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpib64UL";
        inst._opcode            = 59;
        inst._extended_opcode   = 0;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_cmpib64EQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpib64EQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpib64EQ, with opcode 59 and extended opcode 1.
     */
    public static final LIRInstr make_cmpib64EQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpib64EQ";
        inst._opcode            = 59;
        inst._extended_opcode   = 1;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Like the other emit_ methods, this builds with make_cmpib64L, appends the result through
     * conv and returns the same instance.
     */
    public static final LIRInstr emit_cmpib64L(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpib64L(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

}
