package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factory and emitter methods for HPPA subtraction instructions. Each factory builds an
 * HppaBaseLIRInstr and wires up its operands; each emitter builds the instruction and
 * hands it to the converter.
 */
public class HppaInstructionSet {

    /**
     * One zero-length array is shared as the kills list of every instruction built here, since an
     * empty array has no slots to write and needs no per-instruction copy.
     */
    private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];

    /**
     * Builds a subNEQ instruction that reads _op0 and _op1 and writes _op2, and registers it with
     * each non-null operand. The pattern is the same for every make_ method in this class; only
     * the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_subNEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subNEQ";
        inst._opcode = 2;
        // Extended opcodes in the 32-bit group step by 256: 416, 672, 928, 1184, 1440, 1696, 1952.
        // The sub64 group steps by 256 from 289: 289, 545, 801, 1057.
        inst._extended_opcode = 416;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        // The use and def lists must agree with the bit sets filled below. _op0 and _op1 go only
        // into uses, and _op2 goes only into defs, so a source never counts as a definition.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        // No extra registers are clobbered beyond the def, so the kills list is always empty.
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        // A holder whose _lirRhs is null is still listed in _uses but adds no bit and gets no
        // back-reference. The holders themselves are dereferenced without a check, so _op0, _op1
        // and _op2 must never be null. A non-null _lirRhs that is not a MachineRegister fails the
        // cast with ClassCastException.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        // Only the destination goes into _defsBS, which keeps the use and def sets disjoint unless
        // the same register is passed as both source and destination.
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        // Back-references are added only after every field above is set, so noteInstr always
        // receives a fully configured instruction. If one register fills two operand slots,
        // noteInstr is called once for each slot.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }

    /**
     * Builds subGEQ, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subGEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subGEQ";
        inst._opcode = 2;
        // This value is 416 + 256.
        inst._extended_opcode = 672;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Builds subGEQ and emits it through the converter. The returned object is the same instance
     * the converter received, so any later change to it also changes the emitted instruction.
     */
    public static final LIRInstr emit_subGEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subGEQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subG, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subG(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subG";
        inst._opcode = 2;
        // This value is 672 + 256.
        inst._extended_opcode = 928;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subG and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subG(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                           GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subG(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subUGEQ, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subUGEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subUGEQ";
        inst._opcode = 2;
        // This value is 928 + 256.
        inst._extended_opcode = 1184;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subUGEQ and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subUGEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                              GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subUGEQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subUG, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subUG(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subUG";
        inst._opcode = 2;
        // This value is 1184 + 256.
        inst._extended_opcode = 1440;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subUG and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subUG(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subUG(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subNSV, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subNSV(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subNSV";
        inst._opcode = 2;
        // This value is 1440 + 256.
        inst._extended_opcode = 1696;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subNSV and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subNSV(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subNSV(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subEV, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subEV(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subEV";
        inst._opcode = 2;
        // This value is 1696 + 256 and is the last in the 32-bit group.
        inst._extended_opcode = 1952;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subEV and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subEV(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subEV(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds sub64EQ. Apart from the mnemonic and extended opcode, every field matches the 32-bit
     * subtracts, including the latency of 1 and the control-flow descriptor.
     */
    public static final LIRInstr make_sub64EQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "sub64EQ";
        inst._opcode = 2;
        // This is the first value of the sub64 group, which also steps by 256.
        inst._extended_opcode = 289;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits sub64EQ and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_sub64EQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                              GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64EQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds sub64L, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_sub64L(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "sub64L";
        inst._opcode = 2;
        // This value is 289 + 256.
        inst._extended_opcode = 545;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits sub64L and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_sub64L(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64L(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds sub64LEQ, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_sub64LEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "sub64LEQ";
        inst._opcode = 2;
        // This value is 545 + 256.
        inst._extended_opcode = 801;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits sub64LEQ and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_sub64LEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                               GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64LEQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds sub64UL, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_sub64UL(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "sub64UL";
        inst._opcode = 2;
        // This value is 801 + 256.
        inst._extended_opcode = 1057;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits sub64UL and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_sub64UL(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                              GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64UL(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Emits sub64ULEQ through the converter and returns the same instance. Like the other emit_
     * methods, it does no checking of its own and passes the registers straight to the factory.
     */
    public static final LIRInstr emit_sub64ULEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                                GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64ULEQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

}
