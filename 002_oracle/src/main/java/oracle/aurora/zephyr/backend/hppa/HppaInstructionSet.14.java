package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for HPPA LIR instructions. Each make_ method builds one fully described
 * instruction, and the matching emit_ method also hands it to a GenericMIR2LIRConverter. Each
 * mnemonic here has its own opcode and extended-opcode pair: depw and the depd forms use opcode 1
 * with extended opcodes 0 to 7, and the depwz forms use opcode 0.
 */
public class HppaInstructionSet {
    /**
     * One shared empty array serves as _kills for every instruction built here, so nothing may
     * ever store into it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds with make_depdL and emits through the converter. The returned object is the instance
     * that was emitted, so later changes to it affect the emitted instruction.
     */
    public static final LIRInstr emit_depdL(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdL(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Builds a depdL instruction without emitting it. The depd forms below differ from this one
     * only in mnemonic, extended opcode and descriptor value.
     */
    public static final LIRInstr make_depdL(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        // The casts to HppaBaseLIRInstr below always succeed because i is built as one here. The
        // depd forms pass 46 and the depw and depwz forms pass 45.
        LIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdL";
        ((HppaBaseLIRInstr)i)._opcode = 1;
        ((HppaBaseLIRInstr)i)._extended_opcode = 2;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        ((HppaBaseLIRInstr)i)._nullifyForwardOnly = false;
        ((HppaBaseLIRInstr)i)._nullifyToggle = 0;
        // Each suffixed form is marked as possibly having side effects and gets a
        // _lowLevelCFDescriptor. Plain depw and depwz are marked side-effect free and leave the
        // descriptor unset.
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        // op3 is read as well as written, so it is listed in both _uses and _defs and marked in
        // both _usesBS and _defsBS below. If this flag and those op3 use entries were removed, the
        // value dest held before this instruction would no longer count as read here.
        i._op3._defIsAlsoUse = true;
        // op2 is in _uses but never goes into _usesBS. Only op0 and op1 (when they hold registers)
        // and op3 are recorded in the bit sets.
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        // This is the shared empty array, so writing into this instruction's _kills would change
        // every other instruction's as well.
        i._kills = _emptyLIRRhsHolder;
        // op0 and op1 may hold non-register operands, so isRegister is tested before the cast. A
        // null operand adds no bit.
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        // Operands are noted last, after uses, defs and both bit sets are filled in. Every
        // non-null operand is noted, including op2; null operands are skipped.
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdOD(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdOD(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic and extended opcode 3.
     */
    public static final LIRInstr make_depdOD(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        LIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdOD";
        ((HppaBaseLIRInstr)i)._opcode = 1;
        ((HppaBaseLIRInstr)i)._extended_opcode = 3;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        ((HppaBaseLIRInstr)i)._nullifyForwardOnly = false;
        ((HppaBaseLIRInstr)i)._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdTR(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdTR(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic, extended opcode 4 and the descriptor value.
     */
    public static final LIRInstr make_depdTR(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        LIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdTR";
        ((HppaBaseLIRInstr)i)._opcode = 1;
        ((HppaBaseLIRInstr)i)._extended_opcode = 4;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        ((HppaBaseLIRInstr)i)._nullifyForwardOnly = false;
        ((HppaBaseLIRInstr)i)._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        // depdTR is the only form here with this descriptor value. Every other suffixed form uses
        // -1610612736.
        i._lowLevelCFDescriptor = 536870912; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdNEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdNEQ(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic and extended opcode 5.
     */
    public static final LIRInstr make_depdNEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        LIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdNEQ";
        ((HppaBaseLIRInstr)i)._opcode = 1;
        ((HppaBaseLIRInstr)i)._extended_opcode = 5;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        ((HppaBaseLIRInstr)i)._nullifyForwardOnly = false;
        ((HppaBaseLIRInstr)i)._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdGEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdGEQ(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic and extended opcode 6.
     */
    public static final LIRInstr make_depdGEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        LIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdGEQ";
        ((HppaBaseLIRInstr)i)._opcode = 1;
        ((HppaBaseLIRInstr)i)._extended_opcode = 6;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        ((HppaBaseLIRInstr)i)._nullifyForwardOnly = false;
        ((HppaBaseLIRInstr)i)._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdEV(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdEV(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic and extended opcode 7.
     */
    public static final LIRInstr make_depdEV(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        LIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdEV";
        ((HppaBaseLIRInstr)i)._opcode = 1;
        ((HppaBaseLIRInstr)i)._extended_opcode = 7;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        ((HppaBaseLIRInstr)i)._nullifyForwardOnly = false;
        ((HppaBaseLIRInstr)i)._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depw(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depw(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    public static final LIRInstr make_depw(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        // depw passes 45 like the depwz forms, but like the depd forms it reads and writes op3. It
        // uses extended opcode 0 under opcode 1 and sets no descriptor.
        LIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,45);
        i._mnemonic = "depw";
        ((HppaBaseLIRInstr)i)._opcode = 1;
        ((HppaBaseLIRInstr)i)._extended_opcode = 0;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        ((HppaBaseLIRInstr)i)._nullifyForwardOnly = false;
        ((HppaBaseLIRInstr)i)._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 1;
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depwz(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depwz(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Only dest is defined and it is not read. The instruction is marked side-effect free and sets
     * no descriptor.
     */
    public static final LIRInstr make_depwz(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        LIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,45);
        i._mnemonic = "depwz";
        ((HppaBaseLIRInstr)i)._opcode = 0;
        ((HppaBaseLIRInstr)i)._extended_opcode = 0;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        ((HppaBaseLIRInstr)i)._nullifyForwardOnly = false;
        ((HppaBaseLIRInstr)i)._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 1;
        // Unlike depw and the depd forms, depwz sets no _defIsAlsoUse and lists only op0 to op2 as
        // uses. dest is written only, so its earlier value is not needed.
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depwzEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depwzEQ(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depwz except for extended opcode 1, side effects being possible and the
     * descriptor being set.
     */
    public static final LIRInstr make_depwzEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        LIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,45);
        i._mnemonic = "depwzEQ";
        ((HppaBaseLIRInstr)i)._opcode = 0;
        ((HppaBaseLIRInstr)i)._extended_opcode = 1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        ((HppaBaseLIRInstr)i)._nullifyForwardOnly = false;
        ((HppaBaseLIRInstr)i)._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    /**
     * Builds with make_depwzL, emits through the converter and returns the same instance.
     */
    public static final LIRInstr emit_depwzL(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depwzL(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }

}
