package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory for PowerPC LIR instructions. Each make_ method builds one PowerPCBaseLIRInstr with its
 * mnemonic, encoding fields, latency and operand roles. The matching emit_ method builds the same
 * instruction and hands it to the converter.
 */
public class PowerPCInstructionSet {
    //
    // Class holding methods to generate PowerPC instructions
    //
    //
    // Empty LIRRhsHolder array for sharing
    //
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    //
    // Several arithmetic instructions come in different forms, such as
    // producing an overflow. Mnemonic suffixes mean the following:
    // _ : set condition register
    // o : set overflow bit
    //
    // Integer divide
    //
    public static final LIRInstr make_divd(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        // Plain doubleword divide: op1 and op2 are read, and op0 is the only register written. All
        // eight divide forms pass 11 to the constructor.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divd";
        inst._opcode = 31;  // 0x1f
        // The extended opcodes of the four doubleword divides follow one pattern: the record form
        // adds 1 and the overflow form adds 1024. So divd is 978, divd_ 979, divdo 2002 and divdo_
        // 2003. The word forms do the same from 982 (983, 2006, 2007). New variants should keep
        // this pattern.
        inst._extended_opcode = 978;  // 0x3d2
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Plain and o forms share a latency, and record forms add 3: 68 becomes 71 here, and 36
        // becomes 39 for the word forms.
        inst._latency = 68;
        // _uses and _defs list only the explicit operands. Implicit registers such as cr0, ov and
        // so are recorded only in the bitsets below.
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // An operand holder may carry no value, and such operands are skipped. A present value is
        // cast to MachineRegister, so only register operands may reach these bitset calls.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // Every operand holding a value is told about this instruction, destination first, after
        // both bitsets are complete. This includes operands that never enter a bitset, such as an
        // immediate.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divd_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        // Each emit_ method returns the instruction it emitted, so the caller keeps a reference to
        // what went into the converter's stream.
        LIRInstr instr = make_divd_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Record form: as divd, but it also writes cr0 from the result.
     */
    public static final LIRInstr make_divd_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divd_";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 979;  // 0x3d3
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 71;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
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
        // The record form also writes cr0. It is set only in _defsBS, never in _defs, so a pass
        // that walks _defs alone will not see this write to cr0.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            // Each make_ method returns a fresh instruction. Only the shared empty _kills array is
            // common to them, so it must never be written through.
            return inst;
    }

    public static final LIRInstr emit_divdo(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divdo(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Overflow form: as divd, but it also writes ov and so.
     */
    public static final LIRInstr make_divdo(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divdo";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 2002;  // 0x7d2
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 68;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        // The summary overflow bit is sticky: its new value depends on its old one, so the o forms
        // list so as read here as well as written below. Dropping this use would let a scheduler
        // move an earlier writer of so past this instruction.
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // Together with op0, ov and so are the only registers this form defines; cr0 is left
        // untouched.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divdo_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divdo_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Both suffixes at once: cr0 from the record form, plus ov and so from the overflow form.
     */
    public static final LIRInstr make_divdo_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divdo_";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 2003;  // 0x7d3
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 71;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // The union of the divd_ and divdo writes; the uses are the same as divdo.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divw(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divw(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Word divide. The operand roles match make_divd; only the mnemonic, opcode and latency
     * differ, with 36 against the doubleword's 68.
     */
    public static final LIRInstr make_divw(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divw";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 982;  // 0x3d6
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 36;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divw_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divw_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_divw_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divw_";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 983;  // 0x3d7
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 39;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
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
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divwo(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divwo(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_divwo(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divwo";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 2006;  // 0x7d6
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 36;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divwo_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divwo_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_divwo_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divwo_";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 2007;  // 0x7d7
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 39;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    //
    // Fixed-Point Compare Instructions
    //
    public static final LIRInstr emit_cmpwi(MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cmpwi(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpwi(MachineRegister op0, MachineRegister op1, MIRConstant op2) {
        // Compare against an immediate. op2 is a MIRConstant, so it sits in _uses and is told
        // about the instruction, but it is never added to _usesBS. The bitsets therefore show only
        // op1 as read.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 9);
        inst._mnemonic = "cmpwi";
        inst._opcode = 11;  // 0xb
        // cmpwi and cmpdi share primary opcode 11 and differ only in this field, 0 versus 1.
        inst._extended_opcode = 0;  // 0x0
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        // The compare result goes to op0. Unlike the divide record forms, no implicit condition
        // register is added to _defsBS, so the register written is whatever op0 names.
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_cmpdi(MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cmpdi(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpdi(MachineRegister op0, MachineRegister op1, MIRConstant op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 9);
        inst._mnemonic = "cmpdi";
        inst._opcode = 11;  // 0xb
        inst._extended_opcode = 1;  // 0x1
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_cmpw(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cmpw(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpw(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        // Register-register compare: both op1 and op2 are registers, so both enter _usesBS. It
        // passes 14 to the constructor where the immediate compares pass 9.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 14);
        inst._mnemonic = "cmpw";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 0;  // 0x0
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }
}
