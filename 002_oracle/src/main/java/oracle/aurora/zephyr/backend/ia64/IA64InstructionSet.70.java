package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

public class IA64InstructionSet {
 /**
  * Shared zero-length array used as _kills by every instruction built here, so none allocates its
  * own; being empty, it cannot be written into.
  */
 private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
 /**
  * Builds a tnat_z instruction guarded by qp that writes op0 and op1 and reads op2. It is only
  * built, not emitted; callers append it themselves, as the emit_ methods do.
  */
 public static final LIRInstr make_tnat_z(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
  // The fourth operand is always the integer constant 0 for every variant in this class.
  IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, MIRConstant.makeInt(0), 16);
  inst._mnemonic = "tnat_z";
  // All variants here share opcode 0x05 and the same operand and flag setup; only _mnemonic and
  // _extended_opcode tell them apart.
  inst._opcode = 0x05;
  inst._extended_opcode = 0x02;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  // Every variant here is given a latency of one.
  inst._latency = 1;
  inst._qualifiedPredicate = new LIRRhsHolder();
  inst._qualifiedPredicate._lirRhs = qp;
  // op0 and op1 are marked as read as well as written, so they appear in both _uses and _defs, and
  // in both _usesBS and _defsBS, and liveness keeps their earlier values alive across this
  // instruction.
  inst._op0._defIsAlsoUse = true;
  inst._op1._defIsAlsoUse = true;
  // _uses and _usesBS are filled separately: the array always lists all four operands and the
  // predicate, while the bitset skips null slots, op3 and a p0 predicate. A change to the operand
  // layout has to update both.
  inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};
  inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
  inst._kills = _emptyLIRRhsHolder;
  // The qualifying predicate goes into the use bitset unless it is p0, the IA-64 predicate that
  // always reads true, so an unpredicated instruction adds no predicate dependence.
  if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
  // Each operand noted in a bitset is cast to MachineRegister, so op0, op1 and op2 must hold
  // registers whenever they are non-null. op3 is never cast or put into a bitset.
  if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
  if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
  // A p0 target is kept out of the def bitset because IA-64 discards writes to p0; it stays in
  // _defs and is still noted as a use above.
  if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
  if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
  // Every non-null operand from op0 to op3 records this instruction through noteInstr; null slots
  // are skipped, and the qualifying predicate is not registered this way.
  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
  // The cast is only an upcast; the concrete type stays IA64BaseLIRInstr.
  return (LIRInstr)inst;
 }
 /**
  * Builds the instruction with make_tnat_z_unc and appends it through converter, which must not be
  * null. The same instruction is returned so the caller can keep working with it.
  */
 public static final LIRInstr emit_tnat_z_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
  LIRInstr instr = make_tnat_z_unc(qp, op0, op1, op2);
  converter.emit(instr);
  return instr;
 }
 /**
  * Same construction as make_tnat_z, with mnemonic tnat_z_unc and extended opcode 0x03; op0 and
  * op1 are still treated as read as well as written.
  */
 public static final LIRInstr make_tnat_z_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
  IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, MIRConstant.makeInt(0), 16);
  inst._mnemonic = "tnat_z_unc";
  inst._opcode = 0x05;
  inst._extended_opcode = 0x03;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  inst._latency = 1;
  inst._qualifiedPredicate = new LIRRhsHolder();
  inst._qualifiedPredicate._lirRhs = qp;
  inst._op0._defIsAlsoUse = true;
  inst._op1._defIsAlsoUse = true;
  inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};
  inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
  inst._kills = _emptyLIRRhsHolder;
  if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
  if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
  if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
  if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
  return (LIRInstr)inst;
 }
 /**
  * Same pattern as emit_tnat_z_unc: build, append through converter, return the instruction.
  */
 public static final LIRInstr emit_tnat_z_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
  LIRInstr instr = make_tnat_z_and(qp, op0, op1, op2);
  converter.emit(instr);
  return instr;
 }
 /**
  * Same construction as make_tnat_z, with mnemonic tnat_z_and and extended opcode 0x22.
  */
 public static final LIRInstr make_tnat_z_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
  IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, MIRConstant.makeInt(0), 16);
  inst._mnemonic = "tnat_z_and";
  inst._opcode = 0x05;
  inst._extended_opcode = 0x22;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  inst._latency = 1;
  inst._qualifiedPredicate = new LIRRhsHolder();
  inst._qualifiedPredicate._lirRhs = qp;
  inst._op0._defIsAlsoUse = true;
  inst._op1._defIsAlsoUse = true;
  inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};
  inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
  inst._kills = _emptyLIRRhsHolder;
  if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
  if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
  if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
  if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
  return (LIRInstr)inst;
 }
 /**
  * Same pattern as emit_tnat_z_unc, for tnat_nz_and.
  */
 public static final LIRInstr emit_tnat_nz_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
  LIRInstr instr = make_tnat_nz_and(qp, op0, op1, op2);
  converter.emit(instr);
  return instr;
 }
 /**
  * Same construction as make_tnat_z, with mnemonic tnat_nz_and and extended opcode 0x23.
  */
 public static final LIRInstr make_tnat_nz_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
  IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, MIRConstant.makeInt(0), 16);
  inst._mnemonic = "tnat_nz_and";
  inst._opcode = 0x05;
  inst._extended_opcode = 0x23;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  inst._latency = 1;
  inst._qualifiedPredicate = new LIRRhsHolder();
  inst._qualifiedPredicate._lirRhs = qp;
  inst._op0._defIsAlsoUse = true;
  inst._op1._defIsAlsoUse = true;
  inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};
  inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
  inst._kills = _emptyLIRRhsHolder;
  if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
  if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
  if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
  if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
  return (LIRInstr)inst;
 }
 /**
  * Same pattern as emit_tnat_z_unc, for tnat_z_or.
  */
 public static final LIRInstr emit_tnat_z_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
  LIRInstr instr = make_tnat_z_or(qp, op0, op1, op2);
  converter.emit(instr);
  return instr;
 }
 /**
  * Same construction as make_tnat_z, with mnemonic tnat_z_or and extended opcode 0x06.
  */
 public static final LIRInstr make_tnat_z_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
  IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, MIRConstant.makeInt(0), 16);
  inst._mnemonic = "tnat_z_or";
  inst._opcode = 0x05;
  inst._extended_opcode = 0x06;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  inst._latency = 1;
  inst._qualifiedPredicate = new LIRRhsHolder();
  inst._qualifiedPredicate._lirRhs = qp;
  inst._op0._defIsAlsoUse = true;
  inst._op1._defIsAlsoUse = true;
  inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};
  inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
  inst._kills = _emptyLIRRhsHolder;
  if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
  if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
  if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
  if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
  return (LIRInstr)inst;
 }
 /**
  * Same pattern as emit_tnat_z_unc, for tnat_nz_or.
  */
 public static final LIRInstr emit_tnat_nz_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
  LIRInstr instr = make_tnat_nz_or(qp, op0, op1, op2);
  converter.emit(instr);
  return instr;
 }
 /**
  * Same construction as make_tnat_z, with mnemonic tnat_nz_or and extended opcode 0x07.
  */
 public static final LIRInstr make_tnat_nz_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
  IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, MIRConstant.makeInt(0), 16);
  inst._mnemonic = "tnat_nz_or";
  inst._opcode = 0x05;
  inst._extended_opcode = 0x07;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  inst._latency = 1;
  inst._qualifiedPredicate = new LIRRhsHolder();
  inst._qualifiedPredicate._lirRhs = qp;
  inst._op0._defIsAlsoUse = true;
  inst._op1._defIsAlsoUse = true;
  inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};
  inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
  inst._kills = _emptyLIRRhsHolder;
  if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
  if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
  if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
  if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
  return (LIRInstr)inst;
 }
 /**
  * Same pattern as emit_tnat_z_unc, for tnat_z_or_andcm.
  */
 public static final LIRInstr emit_tnat_z_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
  LIRInstr instr = make_tnat_z_or_andcm(qp, op0, op1, op2);
  converter.emit(instr);
  return instr;
 }
 /**
  * Same construction as make_tnat_z, with mnemonic tnat_z_or_andcm and extended opcode 0x26.
  */
 public static final LIRInstr make_tnat_z_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
  IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, MIRConstant.makeInt(0), 16);
  inst._mnemonic = "tnat_z_or_andcm";
  inst._opcode = 0x05;
  inst._extended_opcode = 0x26;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  inst._latency = 1;
  inst._qualifiedPredicate = new LIRRhsHolder();
  inst._qualifiedPredicate._lirRhs = qp;
  inst._op0._defIsAlsoUse = true;
  inst._op1._defIsAlsoUse = true;
  inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};
  inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
  inst._kills = _emptyLIRRhsHolder;
  if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
  if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
  if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
  if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
  if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
  return (LIRInstr)inst;
 }
 /**
  * Same pattern as emit_tnat_z_unc, for tnat_nz_or_andcm; converter must not be null.
  */
 public static final LIRInstr emit_tnat_nz_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
  LIRInstr instr = make_tnat_nz_or_andcm(qp, op0, op1, op2);
  converter.emit(instr);
  return instr;
 }
}
