package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories, one pair per instruction. Each make_ method builds an HppaBaseLIRInstr, fills
 * in its encoding and scheduling fields, records uses and defs both as holder arrays and as bit
 * sets, and links each operand into the def-use web. Each emit_ method does the same and then
 * hands the instruction to the converter.
 */
public
class HppaInstructionSet {

    /**
     * One zero-length array is shared by every instruction with no defs or kills. It has no
     * elements that could be overwritten, so sharing it does not couple instructions.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[]{};

    /**
     * mixwl
     * <op0> mixwl <op1> -> <op2>
     */
    public static final LIRInstr make_mixwl(
                            MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        // mixwl and mixwr differ only in mnemonic and _extended_opcode (1024 versus 1536). Both
        // use opcode 62 and constructor value 70.
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 70);
        inst._mnemonic = "mixwl";
        inst._opcode = 62;
        inst._extended_opcode = 1024;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op2};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            // A holder whose _lirRhs is null is skipped here and in the def-use step below, but it
            // stays listed in _uses or _defs.
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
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
     * Emit a LIRInstr to mixwr src1 and src2 -> result, and
     * return that instruction.
     */
    public static final LIRInstr emit_mixwr(
                            MachineRegister op0, MachineRegister op1,
                            MachineRegister op2,
                            GenericMIR2LIRConverter mminfo) {
        // make_mixwr has already linked the operands to the instruction through noteInstr. The
        // instruction is therefore in the def-use web before it is emitted, and stays there even
        // if it is never emitted.
        LIRInstr inst = make_mixwr(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * mixwr
     * <op0> mixwr <op1> -> <op2>
     */
    public static final LIRInstr make_mixwr(
                            MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 70);
        inst._mnemonic = "mixwr";
        inst._opcode = 62;
        inst._extended_opcode = 1536;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op2};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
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
     * Emit a LIRInstr for movb, and
     * return that instruction.
     */
    public static final LIRInstr emit_movb(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        // The instruction returned is the same object passed to mminfo.emit, so callers hold a
        // reference to exactly what was emitted.
        LIRInstr inst = make_movb(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb, movib
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movb(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        // Plain movb uses extended opcode 0 and is the only movb form with _isMove true. It sets
        // neither _delaySlots nor _lowLevelCFDescriptor.
        inst._mnemonic = "movb";
        inst._opcode = 50;
        inst._extended_opcode = 0;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            // op1 is declared MachineRegister, so it is cast without the isRegister check that op0
            // needs.
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // op2 is a MIRConstant that appears in neither _uses nor _defs, yet it still gets an edge
        // to this instruction in the def-use web.
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for movbEQ, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbEQ(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbEQ(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbEQ(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        // The conditional movb variants share opcode 50 and constructor value 29. Only the
        // mnemonic, _extended_opcode (1 to 7) and, for movbTR, _lowLevelCFDescriptor tell them
        // apart. Unlike plain movb, they are not marked as moves, they set one delay slot, and
        // they are flagged as having side effects.
        inst._mnemonic = "movbEQ";
        inst._opcode = 50;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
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
     * Emit a LIRInstr for movbL, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbL(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbL(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbL(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbL";
        inst._opcode = 50;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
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
     * Emit a LIRInstr for movbOD, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbOD(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbOD(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbOD(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbOD";
        inst._opcode = 50;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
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
     * Emit a LIRInstr for movbTR, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbTR(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbTR(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbTR(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbTR";
        inst._opcode = 50;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        // movbTR alone carries 4 here; every other conditional movb variant carries -2147483644.
        inst._lowLevelCFDescriptor = 4;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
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
     * Emit a LIRInstr for movbNEQ, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbNEQ(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbNEQ(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbNEQ(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbNEQ";
        inst._opcode = 50;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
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
     * Emit a LIRInstr for movbGEQ, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbGEQ(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbGEQ(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbGEQ(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbGEQ";
        inst._opcode = 50;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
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
     * Emit a LIRInstr for movbEV, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbEV(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbEV(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbEV(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbEV";
        inst._opcode = 50;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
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
     * Emit a LIRInstr for mtctl, and
     * return that instruction.
     */
    public static final LIRInstr emit_mtctl(
                            MachineRegister op0, MachineRegister op1,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_mtctl(op0, op1);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * mtctl
     * mtctl <op0> -> <op1>
     */
    public static final LIRInstr make_mtctl(
                            MachineRegister op0, MachineRegister op1) {
        // mtctl has two operands: op0 is used and op1 is defined. No op2 holder is consulted.
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, 27);
        inst._mnemonic = "mtctl";
        inst._opcode = 0;
        // 0xFFFFFFFF is the int -1. mtctl and mtsar set it as the extended opcode; mtsarcm sets it
        // as both opcode and extended opcode.
        inst._extended_opcode = 0xFFFFFFFF;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for mtsar, and
     * return that instruction.
     */
    public static final LIRInstr emit_mtsar(
                            MachineRegister op0, GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_mtsar(op0);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * mtsar
     * mtsar <op0> -> cr11
     */
    public static final LIRInstr make_mtsar(MachineRegister op0) {
        // mtsar has a single explicit operand, the source. Its only destination is cr11, which is
        // recorded by register number below rather than through an operand holder.
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, 28);
        inst._mnemonic = "mtsar";
        inst._opcode = 0;
        inst._extended_opcode = 0xFFFFFFFF;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = _emptyLIRRhsHolder;
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // cr11 is written only through this bit. _defs is empty and cr11 gets no noteInstr call,
        // so code that walks _defs or the def-use web never sees this write; only readers of
        // _defsBS do.
        inst._defsBS.set(HppaRegFileInfo.HppaRegister._cr11._uniqueRegNumber);
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for mtsarcm, and
     * return that instruction.
     */
    public static final LIRInstr emit_mtsarcm(
                            MachineRegister op0, GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_mtsarcm(op0);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * mtsarcm
     * mtsarcm <op0> -> cr11
     */
    public static final LIRInstr make_mtsarcm(MachineRegister op0) {
        // mtsarcm is built like mtsar, with one operand and an implicit cr11 def. It differs in
        // constructor value 25 instead of 28 and opcode 0xFFFFFFFF instead of 0.
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, 25);
        inst._mnemonic = "mtsarcm";
        inst._opcode = 0xFFFFFFFF;
        inst._extended_opcode = 0xFFFFFFFF;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = _emptyLIRRhsHolder;
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // As in make_mtsar, the cr11 write lives only in _defsBS. _defs stays empty and cr11 gets
        // no def-use edge.
        inst._defsBS.set(HppaRegFileInfo.HppaRegister._cr11._uniqueRegNumber);
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


}
