package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory for PowerPC LIR instructions. Each make_ method builds one instruction and fills in its
 * operands, opcode fields, flags, use/def lists and register bitsets. Each emit_ method calls
 * make_, appends the result through the converter and returns that same instruction.
 */
public class PowerPCInstructionSet {
    /**
     * Shared by every instruction that kills nothing. A zero-length array cannot be modified, so
     * sharing it across instructions is harmless.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Stores value (op0) through address (op1). Both operands are read, and op1 is also listed as
     * defined. The caller must pass a non-null MemoryLocation as address.
     */
    public static final LIRInstr make_stfdux(MachineRegister value, MemoryLocation address) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(value, address, 12);

        inst._mnemonic = "stfdux";
        inst._opcode = 31;
        inst._extended_opcode = 1518;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        // op1 is both read and written, matching its presence in both _uses and _defs below.
        inst._op1._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);


        // The cast and isStackFrame() call assume op1 holds a non-null MemoryLocation. A null
        // address reaches this line and throws NullPointerException, even though the null checks
        // above let it pass.
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;
        // The base register goes into both bitsets because this update form writes the computed
        // address back into the base. A null base adds nothing to either set.
        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }

        // The index register is only read, so it enters _usesBS and never _defsBS.
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * The address is rewritten before the instruction is built, so make_stfiwx sees the converted
     * location, not the caller's original.
     */
    public static final LIRInstr emit_stfiwx(MachineRegister value, MemoryLocation address, GenericMIR2LIRConverter converter) {
        address = converter.ensureMemoryAddressingMode(null,
                address, 3, 16, 0, false);
        LIRInstr instr = make_stfiwx(value, address);
        converter.emit(instr);
        return instr;
    }

    /**
     * The bookkeeping here matches make_stfdux: op1 is used and defined, and the base register is
     * marked in both _usesBS and _defsBS. Only the opcode fields, mnemonic and latency differ.
     */
    public static final LIRInstr make_stfiwx(MachineRegister value, MemoryLocation address) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(value, address, 12);

        inst._mnemonic = "stfiwx";
        inst._opcode = 31;
        inst._extended_opcode = 1966;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._op1._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);


        // As in make_stfdux, address must be a non-null MemoryLocation by this point.
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }

        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    public static final LIRInstr emit_fmr(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmr(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Unary layout shared by the fmr, fabs, fneg and fnabs makers: op0 is dest, op1 is fixed to
     * _f0, and op2 is source. Only op0 and op2 take part in dataflow.
     */
    public static final LIRInstr make_fmr(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fmr";
        inst._opcode = 63;
        // Each recording (trailing underscore) form's value is its plain form's plus one, so the
        // low bit tells them apart: 144 and 145 here, 42 and 43 for fadd.
        inst._extended_opcode = 144;


        // Only the plain fmr is flagged as a move. fmr_ also defines cr1, so it keeps this false.
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        // op1 is in neither list nor either bitset, so liveness and allocation ignore it.
        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // op1 is still notified, so _f0 records this instruction like any other operand.
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fmr_(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmr_(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operands as make_fmr. This form additionally marks cr1 as defined.
     */
    public static final LIRInstr make_fmr_(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fmr_";
        inst._opcode = 63;
        inst._extended_opcode = 145;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Every recording form in this class carries latency 8, two more than its plain form's 6.
        inst._latency = 8;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        // _defs lists only op0. The cr1 definition below exists solely in _defsBS, so code that
        // walks _defs alone will not see it.
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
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

    public static final LIRInstr emit_fabs(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same unary layout and dataflow as make_fmr, but _isMove stays false.
     */
    public static final LIRInstr make_fabs(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fabs";
        inst._opcode = 63;
        inst._extended_opcode = 528;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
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

    public static final LIRInstr emit_fabs_(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs_(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Recording form of make_fabs. cr1 is recorded only in _defsBS.
     */
    public static final LIRInstr make_fabs_(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fabs_";
        inst._opcode = 63;
        inst._extended_opcode = 529;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 8;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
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

    public static final LIRInstr emit_fneg(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fneg(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same unary layout as make_fmr, with _isMove false.
     */
    public static final LIRInstr make_fneg(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fneg";
        inst._opcode = 63;
        inst._extended_opcode = 80;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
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

    public static final LIRInstr emit_fneg_(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fneg_(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Recording form of make_fneg. cr1 is recorded only in _defsBS.
     */
    public static final LIRInstr make_fneg_(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fneg_";
        inst._opcode = 63;
        inst._extended_opcode = 81;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 8;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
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

    public static final LIRInstr emit_fnabs(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fnabs(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same unary layout as make_fmr, with _isMove false.
     */
    public static final LIRInstr make_fnabs(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fnabs";
        inst._opcode = 63;
        inst._extended_opcode = 272;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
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

    public static final LIRInstr emit_fnabs_(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fnabs_(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Recording form of make_fnabs. cr1 is recorded only in _defsBS.
     */
    public static final LIRInstr make_fnabs_(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fnabs_";
        inst._opcode = 63;
        inst._extended_opcode = 273;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 8;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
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

    public static final LIRInstr emit_fadd(MachineRegister dest, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd(dest, source1, source2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Binary layout: op0 is dest, and op1 and op2 are the two sources. No fixed register is
     * involved, so all three operands enter the bitsets. If dest equals a source, that register
     * lands in both _usesBS and _defsBS.
     */
    public static final LIRInstr make_fadd(MachineRegister dest, MachineRegister source1, MachineRegister source2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, source1, source2, 11);

        inst._mnemonic = "fadd";
        inst._opcode = 63;
        inst._extended_opcode = 42;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        // Both sources are read. Their order in this list follows the operand order, op1 then op2.
        inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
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

    public static final LIRInstr emit_fadd_(MachineRegister dest, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd_(dest, source1, source2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Recording form of make_fadd, with the same operands.
     */
    public static final LIRInstr make_fadd_(MachineRegister dest, MachineRegister source1, MachineRegister source2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, source1, source2, 11);

        inst._mnemonic = "fadd_";
        inst._opcode = 63;
        inst._extended_opcode = 43;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 8;


        // As with the unary recording forms, _defs holds only op0, and cr1 appears only in
        // _defsBS.
        inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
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

}
