package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

// Builders (make_*) and emitters (emit_*) for the IA-64 floating-point compare instructions.
public class IA64InstructionSet {

/**
 * One zero-length array serves as _kills for every instruction built here, so none allocates its
 * own. Being empty, it cannot be written through.
 */
private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


/**
 * Builds fcmp_eq_s1 without emitting it. op0 and op1 are written, op2 and op3 are read, and qp is
 * the qualifying predicate.
 */
public static final LIRInstr make_fcmp_eq_s1(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3 )
{
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    inst._mnemonic = "fcmp_eq_s1";
    inst._opcode = 4;
    // The extended opcode steps by 4 per suffix and starts at 16 for lt: eq_s1=4, eq_s2=8,
    // eq_s3=12, lt_s0=16, so lt_s2 = 16 + 2*4 = 24. Each value is distinct within opcode 4.
    inst._extended_opcode = 4;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // Latency is 2 only when the CPU type is 2. Type 1 and any unlisted type get 1, so a new CPU
    // type silently takes the default.
    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 1;
        break;
      case 2:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
    }
    // Each instruction gets a fresh holder for qp, so no two instructions share a predicate slot.
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // _uses lists the two sources followed by the qualifying predicate, and _defs lists the two
    // destinations. These arrays hold the instruction's own holders, not copies.
    inst._uses = new LIRRhsHolder[]{ inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[]{ inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    // p0 is never recorded in _usesBS. Any other qp is recorded alongside op2 and op3, so it is
    // tracked like an ordinary source.
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    // A null or p0 destination is left out of _defsBS, so only a real target register counts as
    // written. The same test guards op1 on the next line.
    if (inst._op0._lirRhs != null) if (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null) if (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);

    // Every non-null operand, whether written or read, gets this instruction noted. The qualifying
    // predicate does not; it appears only in _uses and _usesBS.
    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
        inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
        inst._op3._lirRhs.noteInstr(inst);
 
    return inst;
    
} // make_fcmp_eq_s1


/**
 * Builds fcmp_eq_s2 fully before passing it to the converter, so emit sees all fields set. The
 * same object is returned so the caller can keep referring to it. A null converter throws only
 * after the instruction has been built and noted on its operands.
 */
public static final LIRInstr emit_fcmp_eq_s2(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3
             , GenericMIR2LIRConverter converter )
{
    LIRInstr instr = make_fcmp_eq_s2(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
}


/**
 * Builds fcmp_eq_s2 without emitting it. It matches make_fcmp_eq_s1 except for mnemonic and
 * extended opcode 8.
 */
public static final LIRInstr make_fcmp_eq_s2(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3 )
{
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    inst._mnemonic = "fcmp_eq_s2";
    inst._opcode = 4;
    inst._extended_opcode = 8;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 1;
        break;
      case 2:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{ inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[]{ inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null) if (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null) if (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
        inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
        inst._op3._lirRhs.noteInstr(inst);
 
    return inst;
    
} // make_fcmp_eq_s2


/**
 * Builds fcmp_eq_s3, emits it through the converter and returns the emitted instruction.
 */
public static final LIRInstr emit_fcmp_eq_s3(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3
             , GenericMIR2LIRConverter converter )
{
    LIRInstr instr = make_fcmp_eq_s3(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
}


/**
 * Builds fcmp_eq_s3 without emitting it, with extended opcode 12. Uses, defs and bit sets follow
 * the same rules as the other builders.
 */
public static final LIRInstr make_fcmp_eq_s3(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3 )
{
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    inst._mnemonic = "fcmp_eq_s3";
    inst._opcode = 4;
    inst._extended_opcode = 12;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 1;
        break;
      case 2:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{ inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[]{ inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null) if (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null) if (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
        inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
        inst._op3._lirRhs.noteInstr(inst);
 
    return inst;
    
} // make_fcmp_eq_s3


/**
 * Builds fcmp_lt_s0, emits it through the converter and returns the emitted instruction.
 */
public static final LIRInstr emit_fcmp_lt_s0(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3
             , GenericMIR2LIRConverter converter )
{
    LIRInstr instr = make_fcmp_lt_s0(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
}


/**
 * Builds fcmp_lt_s0 without emitting it. Extended opcode 16 is where the lt group starts.
 */
public static final LIRInstr make_fcmp_lt_s0(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3 )
{
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    inst._mnemonic = "fcmp_lt_s0";
    inst._opcode = 4;
    inst._extended_opcode = 16;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 1;
        break;
      case 2:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{ inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[]{ inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null) if (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null) if (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
        inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
        inst._op3._lirRhs.noteInstr(inst);
 
    return inst;
    
} // make_fcmp_lt_s0


/**
 * Builds fcmp_lt_s1, emits it through the converter and returns the emitted instruction.
 */
public static final LIRInstr emit_fcmp_lt_s1(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3
             , GenericMIR2LIRConverter converter )
{
    LIRInstr instr = make_fcmp_lt_s1(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
}


/**
 * Builds fcmp_lt_s1 without emitting it, with extended opcode 20.
 */
public static final LIRInstr make_fcmp_lt_s1(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3 )
{
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    inst._mnemonic = "fcmp_lt_s1";
    inst._opcode = 4;
    inst._extended_opcode = 20;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 1;
        break;
      case 2:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{ inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[]{ inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null) if (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null) if (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
        inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
        inst._op3._lirRhs.noteInstr(inst);
 
    return inst;
    
} // make_fcmp_lt_s1


/**
 * Builds fcmp_lt_s2, emits it through the converter and returns the emitted instruction.
 */
public static final LIRInstr emit_fcmp_lt_s2(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3
             , GenericMIR2LIRConverter converter )
{
    LIRInstr instr = make_fcmp_lt_s2(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
}


/**
 * Builds fcmp_lt_s2 without emitting it, with extended opcode 24.
 */
public static final LIRInstr make_fcmp_lt_s2(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3 )
{
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    inst._mnemonic = "fcmp_lt_s2";
    inst._opcode = 4;
    inst._extended_opcode = 24;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 1;
        break;
      case 2:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{ inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[]{ inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null) if (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null) if (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
        inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
        inst._op3._lirRhs.noteInstr(inst);
 
    return inst;
    
} // make_fcmp_lt_s2


/**
 * Builds fcmp_lt_s3, emits it through the converter and returns the emitted instruction.
 */
public static final LIRInstr emit_fcmp_lt_s3(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3
             , GenericMIR2LIRConverter converter )
{
    LIRInstr instr = make_fcmp_lt_s3(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
}


/**
 * Builds fcmp_lt_s3 without emitting it, with extended opcode 28, the last step of the lt group.
 */
public static final LIRInstr make_fcmp_lt_s3(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3 )
{
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    inst._mnemonic = "fcmp_lt_s3";
    inst._opcode = 4;
    inst._extended_opcode = 28;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 1;
        break;
      case 2:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{ inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[]{ inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null) if (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null) if (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
        inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
        inst._op3._lirRhs.noteInstr(inst);
 
    return inst;
    
} // make_fcmp_lt_s3


/**
 * Builds fcmp_le_s0 through make_fcmp_le_s0, emits it and returns it. Building finishes before the
 * converter sees the instruction.
 */
public static final LIRInstr emit_fcmp_le_s0(  MachineRegister qp
             , MachineRegister op0
             , MachineRegister op1
             , MachineRegister op2
             , MachineRegister op3
             , GenericMIR2LIRConverter converter )
{
    LIRInstr instr = make_fcmp_le_s0(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
}

}
