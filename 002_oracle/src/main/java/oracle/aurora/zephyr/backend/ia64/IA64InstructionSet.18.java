package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

// Factory methods that build IA-64 LIR instructions and emit them through a converter.
public class IA64InstructionSet {
    /**
     * Every instruction shares this one zero-length kill list. It holds no elements, so sharing it
     * cannot leak state between instructions.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the unconditional equal compare. Unlike the and, or and andcm forms, op0 and op1 here
     * are plain definitions: they are left out of _uses and _usesBS and are not marked
     * _defIsAlsoUse.
     */
    public static final LIRInstr make_cmp_eq_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
	IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
	res._mnemonic = "cmp_eq_unc";
	// The mnemonic, opcode and extended opcode are set as a group and must stay consistent. For
	// example, 0x0e with 0x01 is cmp_eq_unc, 0x0e with 0x02 is cmp_eq_or_andcm, and 0x0e with 0x03
	// is cmp_ne_or_andcm. The eq and ne variants of each form differ only in the extended opcode,
	// 0x02 versus 0x03.
	res._opcode = 0x0e;
	res._extended_opcode = 0x01;
	res._isMove = false;
	res._isCall = false;
	res._isNop = false;
	res._nullifyForwardOnly = false;
	res._nullifyToggle = 0;
	res._mayHaveSideEffects = false;
	res._latency = 1;
	// The predicate holder is created here rather than passed to the constructor, so each
	// instruction owns its own holder.
	res._qualifiedPredicate = new LIRRhsHolder();
	res._qualifiedPredicate._lirRhs = qp;
	// Null operands keep their holders in _uses and _defs; only the bit sets and noteInstr skip
	// them.
	res._uses = new LIRRhsHolder[] {
	    res._op2,
	    res._op3,
	    res._qualifiedPredicate,
	};
	res._defs = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	};
	res._kills = _emptyLIRRhsHolder;
	// A qualifying predicate of p0 is not recorded in the use bit set. Any other predicate counts
	// as a use of this instruction.
	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, res._usesBS);
	}
	// op2 may be a non-register right-hand side, so it is checked with isRegister before the cast.
	// A non-register op2 stays in _uses but never enters _usesBS.
	if ((res._op2._lirRhs != null) &&
	    (res._op2._lirRhs.isRegister())) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op2._lirRhs, res._usesBS);
	}
	// op3 is declared as a MachineRegister, so it is cast after only a null check.
	if (res._op3._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op3._lirRhs, res._usesBS);
	}
	// A p0 destination is left out of the def bit set, while any other non-null target is
	// recorded.
	if ((res._op0._lirRhs != null) &&
	    (res._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._defsBS);
	}
	if ((res._op1._lirRhs != null) &&
	    (res._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._defsBS);
	}
	// Each non-null operand is told about this instruction. The qualifying predicate is not.
	if (res._op0._lirRhs != null) {
	    res._op0._lirRhs.noteInstr(res);
	}
	if (res._op1._lirRhs != null) {
	    res._op1._lirRhs.noteInstr(res);
	}
	if (res._op2._lirRhs != null) {
	    res._op2._lirRhs.noteInstr(res);
	}
	if (res._op3._lirRhs != null) {
	    res._op3._lirRhs.noteInstr(res);
	}
	return res;
    }
  
    /**
     * Builds the instruction, hands it to the converter and returns the same object so the caller
     * can still inspect it.
     */
    public static final LIRInstr emit_cmp_eq_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = IA64InstructionSet.make_cmp_eq_and(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
  
    /**
     * Builds the and-type equal compare. The targets are read-modify-write, so op0 and op1 appear
     * in both the use and def lists.
     */
    public static final LIRInstr make_cmp_eq_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
	IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
	res._mnemonic = "cmp_eq_and";
	res._opcode = 0x0c;
	res._extended_opcode = 0x02;
	res._isMove = false;
	res._isCall = false;
	res._isNop = false;
	res._nullifyForwardOnly = false;
	res._nullifyToggle = 0;
	res._mayHaveSideEffects = false;
	res._latency = 1;
	res._qualifiedPredicate = new LIRRhsHolder();
	res._qualifiedPredicate._lirRhs = qp;
	// The targets are also marked as uses, so their old values must be live on entry. The same
	// holders appear in both _uses and _defs, so rewriting an operand through its holder changes
	// both lists.
	res._op0._defIsAlsoUse = true;
	res._op1._defIsAlsoUse = true;
	res._uses = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	    res._op2,
	    res._op3,
	    res._qualifiedPredicate,
	};
	res._defs = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	};
	res._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, res._usesBS);
	}
	if ((res._op2._lirRhs != null) &&
	    (res._op2._lirRhs.isRegister())) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op2._lirRhs, res._usesBS);
	}
	if (res._op3._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op3._lirRhs, res._usesBS);
	}
	// Because the targets are read as well as written, op0 and op1 go into the use bit set as well
	// as the def bit set.
	if (res._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._usesBS);
	}
	if (res._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._usesBS);
	}
	if ((res._op0._lirRhs != null) &&
	    (res._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._defsBS);
	}
	if ((res._op1._lirRhs != null) &&
	    (res._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._defsBS);
	}
	if (res._op0._lirRhs != null) {
	    res._op0._lirRhs.noteInstr(res);
	}
	if (res._op1._lirRhs != null) {
	    res._op1._lirRhs.noteInstr(res);
	}
	if (res._op2._lirRhs != null) {
	    res._op2._lirRhs.noteInstr(res);
	}
	if (res._op3._lirRhs != null) {
	    res._op3._lirRhs.noteInstr(res);
	}
	return res;
    }
  
    /**
     * Same pattern as emit_cmp_eq_and, for cmp_eq_or.
     */
    public static final LIRInstr emit_cmp_eq_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = IA64InstructionSet.make_cmp_eq_or(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
  
    /**
     * Or-type equal compare, with the same operand bookkeeping as make_cmp_eq_and. Only the
     * mnemonic and opcode differ.
     */
    public static final LIRInstr make_cmp_eq_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
	IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
	res._mnemonic = "cmp_eq_or";
	res._opcode = 0x0d;
	res._extended_opcode = 0x02;
	res._isMove = false;
	res._isCall = false;
	res._isNop = false;
	res._nullifyForwardOnly = false;
	res._nullifyToggle = 0;
	res._mayHaveSideEffects = false;
	res._latency = 1;
	res._qualifiedPredicate = new LIRRhsHolder();
	res._qualifiedPredicate._lirRhs = qp;
	res._op0._defIsAlsoUse = true;
	res._op1._defIsAlsoUse = true;
	res._uses = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	    res._op2,
	    res._op3,
	    res._qualifiedPredicate,
	};
	res._defs = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	};
	res._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, res._usesBS);
	}
	if ((res._op2._lirRhs != null) &&
	    (res._op2._lirRhs.isRegister())) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op2._lirRhs, res._usesBS);
	}
	if (res._op3._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op3._lirRhs, res._usesBS);
	}
	if (res._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._usesBS);
	}
	if (res._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._usesBS);
	}
	if ((res._op0._lirRhs != null) &&
	    (res._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._defsBS);
	}
	if ((res._op1._lirRhs != null) &&
	    (res._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._defsBS);
	}
	if (res._op0._lirRhs != null) {
	    res._op0._lirRhs.noteInstr(res);
	}
	if (res._op1._lirRhs != null) {
	    res._op1._lirRhs.noteInstr(res);
	}
	if (res._op2._lirRhs != null) {
	    res._op2._lirRhs.noteInstr(res);
	}
	if (res._op3._lirRhs != null) {
	    res._op3._lirRhs.noteInstr(res);
	}
	return res;
    }
  
    /**
     * Same pattern as emit_cmp_eq_and, for cmp_eq_or_andcm.
     */
    public static final LIRInstr emit_cmp_eq_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = IA64InstructionSet.make_cmp_eq_or_andcm(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
  
    /**
     * Or-andcm equal compare. It shares opcode 0x0e with cmp_eq_unc, but unlike it, the targets
     * are also uses.
     */
    public static final LIRInstr make_cmp_eq_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
	IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
	res._mnemonic = "cmp_eq_or_andcm";
	res._opcode = 0x0e;
	res._extended_opcode = 0x02;
	res._isMove = false;
	res._isCall = false;
	res._isNop = false;
	res._nullifyForwardOnly = false;
	res._nullifyToggle = 0;
	res._mayHaveSideEffects = false;
	res._latency = 1;
	res._qualifiedPredicate = new LIRRhsHolder();
	res._qualifiedPredicate._lirRhs = qp;
	res._op0._defIsAlsoUse = true;
	res._op1._defIsAlsoUse = true;
	res._uses = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	    res._op2,
	    res._op3,
	    res._qualifiedPredicate,
	};
	res._defs = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	};
	res._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, res._usesBS);
	}
	if ((res._op2._lirRhs != null) &&
	    (res._op2._lirRhs.isRegister())) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op2._lirRhs, res._usesBS);
	}
	if (res._op3._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op3._lirRhs, res._usesBS);
	}
	if (res._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._usesBS);
	}
	if (res._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._usesBS);
	}
	if ((res._op0._lirRhs != null) &&
	    (res._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._defsBS);
	}
	if ((res._op1._lirRhs != null) &&
	    (res._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._defsBS);
	}
	if (res._op0._lirRhs != null) {
	    res._op0._lirRhs.noteInstr(res);
	}
	if (res._op1._lirRhs != null) {
	    res._op1._lirRhs.noteInstr(res);
	}
	if (res._op2._lirRhs != null) {
	    res._op2._lirRhs.noteInstr(res);
	}
	if (res._op3._lirRhs != null) {
	    res._op3._lirRhs.noteInstr(res);
	}
	return res;
    }
  
    /**
     * Same pattern as emit_cmp_eq_and, for cmp_ne_and.
     */
    public static final LIRInstr emit_cmp_ne_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = IA64InstructionSet.make_cmp_ne_and(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
  
    /**
     * Not-equal counterpart of make_cmp_eq_and. Only the extended opcode and mnemonic differ.
     */
    public static final LIRInstr make_cmp_ne_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
	IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
	res._mnemonic = "cmp_ne_and";
	res._opcode = 0x0c;
	res._extended_opcode = 0x03;
	res._isMove = false;
	res._isCall = false;
	res._isNop = false;
	res._nullifyForwardOnly = false;
	res._nullifyToggle = 0;
	res._mayHaveSideEffects = false;
	res._latency = 1;
	res._qualifiedPredicate = new LIRRhsHolder();
	res._qualifiedPredicate._lirRhs = qp;
	res._op0._defIsAlsoUse = true;
	res._op1._defIsAlsoUse = true;
	res._uses = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	    res._op2,
	    res._op3,
	    res._qualifiedPredicate,
	};
	res._defs = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	};
	res._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, res._usesBS);
	}
	if ((res._op2._lirRhs != null) &&
	    (res._op2._lirRhs.isRegister())) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op2._lirRhs, res._usesBS);
	}
	if (res._op3._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op3._lirRhs, res._usesBS);
	}
	if (res._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._usesBS);
	}
	if (res._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._usesBS);
	}
	if ((res._op0._lirRhs != null) &&
	    (res._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._defsBS);
	}
	if ((res._op1._lirRhs != null) &&
	    (res._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._defsBS);
	}
	if (res._op0._lirRhs != null) {
	    res._op0._lirRhs.noteInstr(res);
	}
	if (res._op1._lirRhs != null) {
	    res._op1._lirRhs.noteInstr(res);
	}
	if (res._op2._lirRhs != null) {
	    res._op2._lirRhs.noteInstr(res);
	}
	if (res._op3._lirRhs != null) {
	    res._op3._lirRhs.noteInstr(res);
	}
	return res;
    }
  
    /**
     * Same pattern as emit_cmp_eq_and, for cmp_ne_or.
     */
    public static final LIRInstr emit_cmp_ne_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = IA64InstructionSet.make_cmp_ne_or(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
  
    /**
     * Not-equal counterpart of make_cmp_eq_or. Only the extended opcode and mnemonic differ.
     */
    public static final LIRInstr make_cmp_ne_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
	IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
	res._mnemonic = "cmp_ne_or";
	res._opcode = 0x0d;
	res._extended_opcode = 0x03;
	res._isMove = false;
	res._isCall = false;
	res._isNop = false;
	res._nullifyForwardOnly = false;
	res._nullifyToggle = 0;
	res._mayHaveSideEffects = false;
	res._latency = 1;
	res._qualifiedPredicate = new LIRRhsHolder();
	res._qualifiedPredicate._lirRhs = qp;
	res._op0._defIsAlsoUse = true;
	res._op1._defIsAlsoUse = true;
	res._uses = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	    res._op2,
	    res._op3,
	    res._qualifiedPredicate,
	};
	res._defs = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	};
	res._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, res._usesBS);
	}
	if ((res._op2._lirRhs != null) &&
	    (res._op2._lirRhs.isRegister())) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op2._lirRhs, res._usesBS);
	}
	if (res._op3._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op3._lirRhs, res._usesBS);
	}
	if (res._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._usesBS);
	}
	if (res._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._usesBS);
	}
	if ((res._op0._lirRhs != null) &&
	    (res._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._defsBS);
	}
	if ((res._op1._lirRhs != null) &&
	    (res._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._defsBS);
	}
	if (res._op0._lirRhs != null) {
	    res._op0._lirRhs.noteInstr(res);
	}
	if (res._op1._lirRhs != null) {
	    res._op1._lirRhs.noteInstr(res);
	}
	if (res._op2._lirRhs != null) {
	    res._op2._lirRhs.noteInstr(res);
	}
	if (res._op3._lirRhs != null) {
	    res._op3._lirRhs.noteInstr(res);
	}
	return res;
    }
  
    /**
     * Same pattern as emit_cmp_eq_and, for cmp_ne_or_andcm.
     */
    public static final LIRInstr emit_cmp_ne_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = IA64InstructionSet.make_cmp_ne_or_andcm(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
  
    /**
     * Not-equal counterpart of make_cmp_eq_or_andcm. Only the extended opcode and mnemonic differ.
     */
    public static final LIRInstr make_cmp_ne_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
	IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
	res._mnemonic = "cmp_ne_or_andcm";
	res._opcode = 0x0e;
	res._extended_opcode = 0x03;
	res._isMove = false;
	res._isCall = false;
	res._isNop = false;
	res._nullifyForwardOnly = false;
	res._nullifyToggle = 0;
	res._mayHaveSideEffects = false;
	res._latency = 1;
	res._qualifiedPredicate = new LIRRhsHolder();
	res._qualifiedPredicate._lirRhs = qp;
	res._op0._defIsAlsoUse = true;
	res._op1._defIsAlsoUse = true;
	res._uses = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	    res._op2,
	    res._op3,
	    res._qualifiedPredicate,
	};
	res._defs = new LIRRhsHolder[] {
	    res._op0,
	    res._op1,
	};
	res._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, res._usesBS);
	}
	if ((res._op2._lirRhs != null) &&
	    (res._op2._lirRhs.isRegister())) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op2._lirRhs, res._usesBS);
	}
	if (res._op3._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op3._lirRhs, res._usesBS);
	}
	if (res._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._usesBS);
	}
	if (res._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._usesBS);
	}
	if ((res._op0._lirRhs != null) &&
	    (res._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op0._lirRhs, res._defsBS);
	}
	if ((res._op1._lirRhs != null) &&
	    (res._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
	    MachineRegister.noteTempInBitSet((MachineRegister) res._op1._lirRhs, res._defsBS);
	}
	if (res._op0._lirRhs != null) {
	    res._op0._lirRhs.noteInstr(res);
	}
	if (res._op1._lirRhs != null) {
	    res._op1._lirRhs.noteInstr(res);
	}
	if (res._op2._lirRhs != null) {
	    res._op2._lirRhs.noteInstr(res);
	}
	if (res._op3._lirRhs != null) {
	    res._op3._lirRhs.noteInstr(res);
	}
	return res;
    }
  
  
}
