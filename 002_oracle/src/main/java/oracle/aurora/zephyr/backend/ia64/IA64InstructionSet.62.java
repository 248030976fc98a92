package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

// Builders for the predicate-register move instructions and the helpers that emit them.
public class IA64InstructionSet {
  /**
   * One zero-length array is shared by every instruction that has no defs or kills. It has no
   * slots, so sharing it cannot leak state between instructions.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds a mov_to_prs instruction from a register op0 and a constant op1, qualified by qp. It
   * reads op0, op1 and qp, and writes predicates p1..p63 as recorded in _defsBS. The instruction
   * is not emitted.
   */
  public static final LIRInstr make_mov_to_prs(final MachineRegister qp,
                                               final MachineRegister op0,
                                               final MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 21); 
    inst._mnemonic = "mov_to_prs";
    inst._opcode = 0;
    inst._extended_opcode = 3;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    // Each instruction gets its own holder for qp, so later changes to one instruction's predicate
    // do not affect another's.
    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    
    
 
    // The qualifying predicate is listed last, after the data operands.
    inst._uses = new LIRRhsHolder[] { inst._op0,
				      inst._op1,
				      inst._qualifiedPredicate};
    // Both arrays share the one empty instance. The predicate effects are tracked in _defsBS
    // instead.
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    
    
    // p0 is never recorded as a use, so an unqualified instruction gains no dependence on it.
    if (qp != IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op0._lirRhs != null) {
      // This cast assumes op0 holds a MachineRegister when it is non-null. Anything else throws
      // ClassCastException.
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, 
				       inst._usesBS);
    }
    
    // Only the bit set records the predicate writes; _defs stays empty. All of p1 through p63 are
    // marked and p0 is left out, so any predicate value held across this instruction is treated as
    // overwritten.
    inst._defsBS.set(IA64Register._p1._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p2._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p3._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p4._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p5._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p6._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p7._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p8._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p9._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p10._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p11._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p12._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p13._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p14._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p15._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p16._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p17._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p18._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p19._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p20._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p21._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p22._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p23._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p24._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p25._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p26._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p27._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p28._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p29._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p30._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p31._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p32._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p33._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p34._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p35._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p36._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p37._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p38._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p39._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p40._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p41._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p42._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p43._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p44._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p45._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p46._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p47._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p48._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p49._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p50._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p51._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p52._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p53._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p54._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p55._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p56._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p57._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p58._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p59._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p60._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p61._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p62._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p63._uniqueRegNumber);
    
    // Operands are passed noteInstr only after the use/def lists and bit sets are filled in. An
    // empty operand holder is skipped.
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }

    
    return inst;
  }
  
  
  
  /**
   * Builds the instruction, appends it through the converter, and returns the same object. The
   * caller must not emit it a second time.
   */
  public static final LIRInstr emit_mov_i_to_prs(final MachineRegister qp,
                                                 final MachineRegister op0,
                                                 final MIRConstant op1,
                                                 final GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_mov_i_to_prs(qp,
				       op0,
				       op1);
    converter.emit(instr);
    return instr;
  }
  
  
  /**
   * Builds mov_i_to_prs from a constant op1, qualified by qp. It is not emitted here.
   */
  public static final LIRInstr make_mov_i_to_prs(final MachineRegister qp,
                                                 final MachineRegister op0,
                                                 final MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 22); 
    inst._mnemonic = "mov_i_to_prs";
    inst._opcode = 0;
    inst._extended_opcode = 2;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    
    
 
    // op0 is passed to the constructor but is listed neither here nor in _usesBS. Only op1 and the
    // qualifying predicate count as uses.
    inst._uses = new LIRRhsHolder[] { inst._op1,
				      inst._qualifiedPredicate};
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    
    
    if (qp != IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // Only p17 through p63 are marked as written here, unlike the p1..p63 set in make_mov_to_prs.
    // A predicate below p17 is not seen as clobbered by this instruction.
    inst._defsBS.set(IA64Register._p17._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p18._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p19._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p20._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p21._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p22._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p23._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p24._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p25._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p26._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p27._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p28._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p29._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p30._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p31._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p32._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p33._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p34._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p35._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p36._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p37._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p38._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p39._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p40._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p41._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p42._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p43._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p44._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p45._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p46._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p47._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p48._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p49._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p50._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p51._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p52._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p53._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p54._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p55._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p56._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p57._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p58._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p59._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p60._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p61._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p62._uniqueRegNumber);
    inst._defsBS.set(IA64Register._p63._uniqueRegNumber);
    
    // op0 is still passed noteInstr even though it is not listed as a use.
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }

    
    return inst;
  }
  
  
  
  /**
   * Builds mov_fr_prs into op0, appends it through the converter, and returns it.
   */
  public static final LIRInstr emit_mov_fr_prs(final MachineRegister qp,
                                               final MachineRegister op0,
                                               final GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_mov_fr_prs(qp,
				     op0);
    converter.emit(instr);
    return instr;
  }
  
  
  public static final LIRInstr make_mov_fr_prs(final MachineRegister qp,
                                               final MachineRegister op0) {
    // This constructor takes only op0; there is no second operand.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 23); 
    inst._mnemonic = "mov_fr_prs";
    inst._opcode = 0;
    inst._extended_opcode = 51;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // The latency is 2, while the two moves into predicates above use 1.
    inst._latency = 2;
    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    
    
 
    // The qualifying predicate is the only operand use. The predicate reads are carried by _usesBS
    // below.
    inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate};
    // op0 is the destination and appears in _defs, unlike the other two builders, which have no
    // operand defs.
    inst._defs = new LIRRhsHolder[] { inst._op0 }; 
    inst._kills = _emptyLIRRhsHolder;
    
    
    if (qp != IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // Every predicate from p0 to p63 is marked as read, so the result depends on all of them. This
    // also sets the p0 bit that the qualifying-predicate check above skips.
    inst._usesBS.set(IA64Register._p0._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p1._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p2._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p3._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p4._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p5._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p6._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p7._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p8._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p9._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p10._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p11._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p12._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p13._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p14._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p15._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p16._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p17._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p18._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p19._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p20._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p21._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p22._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p23._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p24._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p25._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p26._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p27._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p28._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p29._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p30._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p31._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p32._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p33._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p34._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p35._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p36._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p37._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p38._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p39._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p40._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p41._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p42._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p43._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p44._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p45._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p46._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p47._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p48._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p49._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p50._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p51._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p52._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p53._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p54._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p55._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p56._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p57._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p58._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p59._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p60._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p61._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p62._uniqueRegNumber);
    inst._usesBS.set(IA64Register._p63._uniqueRegNumber);
    
    
    
    // add the defs to the target instruction's Definition Bit Set
    if (inst._op0._lirRhs != null) {
      // op0 is the only register operand defined. The cast throws ClassCastException if the holder
      // has any other kind of value.
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, 
                                       inst._defsBS);
    }
    
    if (inst._op0._lirRhs != null){
      inst._op0._lirRhs.noteInstr(inst);
    }

    
    return inst;
  }
  
  
  
}
