package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Utilities;

/**
 * HPPA lowering of integer compare and bit-test MIR ops. Each op has a branch form (to a label)
 * and a predicate form (predTrue/predFalse). Operands that match no pattern are moved into fresh
 * temp int registers and the method is called again. Both operands are then registers, so that
 * second call ends in a register/register case.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
  
  //
  // conversions for comparisons and bit tests
  //

  @Override
  protected final void emit_g_icmpgt_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    // Taken and not-taken hints are not encoded. Every _pbt/_pbnt variant lowers the same way as
    // the unhinted branch.
    emit_g_icmpgt(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpgt_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgt(t0, t1, lab);
  }

  /**
   * Predicate form of signed greater-than. A register or an isConstant(11) constant may stand on
   * the left of the comclr. A constant on the right is handled by swapping the operands and
   * mirroring the relation.
   */
  @Override
  protected final void emit_g_icmpgt(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    if (((t0.isRegister())  || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && t1.isRegister()) { // comclr[gr/L]
      HppaInstructionSet.emit_cmpclrG(t0, (MachineRegister)t1, predTrue, this);
    }
    else if (t0.isRegister()  && t1.isConstant() && ((MIRConstant)t1).isConstant(11)) { // comclr[L/gr]
      // Operands are swapped, so t0 > c is emitted as c < t0.
      HppaInstructionSet.emit_cmpclrL(t1, (MachineRegister)t0, predTrue, this);
    }
    else {
      // Reached for a constant failing isConstant(11), or for non-register operands. After the
      // moves, the recursive call takes the first case.
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpgt(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Unsigned greater-than branch. Immediate compares accept only isConstant(5) constants. A
   * constant on the right is moved to the left with the relation mirrored, so t0 >u c becomes c <u
   * t0.
   */
  @Override
  protected final void emit_g_icmpgu(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(5)) { // cmpib[UL/gr]
      HppaInstructionSet.emit_cmpibUL((MIRConstant)t1, (MachineRegister)t0, makeBranchTarget(lab), this);
      // The nop fills the branch delay slot. Without it, whatever is emitted next would run in
      // that slot whether or not the branch is taken.
      HppaInstructionSet.emit_nop(this);
    }

    else if (t0.isConstant() && ((MIRConstant)t0).isConstant(5) && t1.isRegister()) { // cmpib[UG/gr]
      HppaInstructionSet.emit_cmpibUG((MIRConstant)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if (t0.isRegister() && t1.isRegister()) { // cmpb[UG/gr]
      HppaInstructionSet.emit_cmpbUG((MachineRegister)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      // Both operands are now registers, so this call ends in the cmpb[UG] case.
      emit_g_icmpgu(t0_synth, t1_synth, lab);
    }
  }
  

  @Override
  protected final void emit_g_icmpgu_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgu(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpgu_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgu(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpgu(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    // Unsigned counterpart of the icmpgt predicate form, with the same operand rules and swap.
    if (((t0.isRegister())  || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && t1.isRegister()) { // comclr[UG/gr]
      HppaInstructionSet.emit_cmpclrUG(t0, (MachineRegister)t1, predTrue, this);
    }
    else if (t0.isRegister()  && t1.isConstant() && ((MIRConstant)t1).isConstant(11)) { // comclr[UL/gr]
      HppaInstructionSet.emit_cmpclrUL(t1, (MachineRegister)t0, predTrue, this);
    }
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpgu(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Signed greater-or-equal branch. The immediate cases come before register/register, so a small
   * constant operand never costs a temp. A memory right operand is loaded into a temp first.
   */
  @Override
  protected final void emit_g_icmpge(final LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(5)) { // cmpib[LEQ/gr]
      // t0 >= c is emitted as c <= t0.
      HppaInstructionSet.emit_cmpibLEQ((MIRConstant)t1, (MachineRegister)t0, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if (t0.isConstant() && ((MIRConstant)t0).isConstant(5) && t1.isRegister()) { // cmpib[GEQ/gr]
      HppaInstructionSet.emit_cmpibGEQ((MIRConstant)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(5))) && t1.isMemory()) { // cmp[GEQ/grm]
      // t1 is not final because it is replaced by the location returned here, and that location is
      // what gets loaded.
      t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31,
				      32, 0, false);

      MachineRegister t2 = MachineRegister.makeTempInt();
      emit_g_imove(t2, t1);

      // t2 is a register. The recursion therefore takes cmpib[GEQ] when t0 is an isConstant(5)
      // constant, otherwise cmpb[GEQ].
      emit_g_icmpge(t0, t2, lab);
    }

    else if (t0.isRegister() && t1.isRegister()) { // cmpb[GEQ/gr]
      HppaInstructionSet.emit_cmpbGEQ((MachineRegister)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpge(t0_synth, t1_synth, lab);
    }
  }


  @Override
  protected final void emit_g_icmpge_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpge(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpge_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpge(t0, t1, lab);
  }


  /**
   * Predicate form. A constant on the right swaps the operands, so t0 >= c becomes c <= t0 via
   * comclr LEQ.
   */
  @Override
  protected final void emit_g_icmpge(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    if (((t0.isRegister())  || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && t1.isRegister()) { // comclr[GEQ/gr]
      HppaInstructionSet.emit_cmpclrGEQ(t0, (MachineRegister)t1, predTrue, this);
    }
    else if (t0.isRegister()  && t1.isConstant() && ((MIRConstant)t1).isConstant(11)) { // comclr[LEQ/gr]
      HppaInstructionSet.emit_cmpclrLEQ(t1, (MachineRegister)t0, predTrue, this);
    }
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpge(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Unsigned mirror of emit_g_icmpge, with the same case order, the same memory-operand load and
   * the same recursion.
   */
  @Override
  protected final void emit_g_icmpgeu(final LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(5)) { // cmpib[ULEQ/gr]
      HppaInstructionSet.emit_cmpibULEQ((MIRConstant)t1, (MachineRegister)t0, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if (t0.isConstant() && ((MIRConstant)t0).isConstant(5) && t1.isRegister()) { // cmpib[UGEQ/gr]
      HppaInstructionSet.emit_cmpibUGEQ((MIRConstant)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(5))) && t1.isMemory()) { // cmp[UGEQ/grm]
      t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31,
				      32, 0, false);

      MachineRegister t2 = MachineRegister.makeTempInt();
      emit_g_imove(t2, t1);

      emit_g_icmpgeu(t0, t2, lab);
    }

    else if (t0.isRegister() && t1.isRegister()) { // cmpb[UGEQ/gr]
      HppaInstructionSet.emit_cmpbUGEQ((MachineRegister)t0, (MachineRegister)t1, makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpgeu(t0_synth, t1_synth, lab);
    }
  }


  @Override
  protected final void emit_g_icmpgeu_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgeu(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpgeu_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_icmpgeu(t0, t1, lab);
  }

  
  /**
   * Unsigned mirror of the icmpge predicate form.
   */
  @Override
  protected final void emit_g_icmpgeu(final MachineRegister predTrue, final MachineRegister predFalse,  
				      final LIRRhs t0, final LIRRhs t1) {
    if (((t0.isRegister())  || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && t1.isRegister()) { // comclr[UGEQ/gr]
      HppaInstructionSet.emit_cmpclrUGEQ(t0, (MachineRegister)t1, predTrue, this);
    }
    else if (t0.isRegister()  && t1.isConstant() && ((MIRConstant)t1).isConstant(11)) { // comclr[ULEQ/gr]
      HppaInstructionSet.emit_cmpclrULEQ(t1, (MachineRegister)t0, predTrue, this);
    }
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_icmpgeu(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Branches when t0 & t1 == 0. The cases are tried from fewest instructions to most: a single-bit
   * mask (isLog(32)) uses a bit branch, a low-bit mask (isRightMask(1)) uses an extract plus b,
   * and anything else uses an and plus b.
   */
  @Override
  protected final void emit_g_iandeq(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isLog(32)) { // b[BBGEQ/gr/u5]
      // HPPA numbers bits from the most significant end, so bit k counted from the right is
      // position 31 - k. A mask of 8, whose base-2 log is 3, tests position 28. The GEQ form
      // branches when that bit is clear.
      HppaInstructionSet.emit_bbGEQ((MachineRegister)t0,
				    MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant)t1).longBits())),
				    makeBranchTarget(lab),
				    this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isLog(32) && t1.isRegister()) { // b[BBGEQ/gr/u5]
      HppaInstructionSet.emit_bbGEQ((MachineRegister)t1,
				    MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant)t0).longBits())),
				    makeBranchTarget(lab),
				    this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)) { // b[extr]xEQ[L/gr]
      // Extracts a field of onesLen(0) bits ending at position 31, the low end, into gr0, which
      // discards it. A mask of 0xFF gives length 8. The NEQ condition nullifies the following b
      // when the field is nonzero, so the branch is taken only when the masked value is zero.
      HppaInstructionSet.emit_extrwuNEQ((MachineRegister)t0,
					MIRConstant.makeInt(31),
					MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
					HppaRegFileInfo.HppaRegister._gr0,
					this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister()) { // b[extr]xEQ[L/gr]
      HppaInstructionSet.emit_extrwuNEQ((MachineRegister)t1,
					MIRConstant.makeInt(31),
					MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
					HppaRegFileInfo.HppaRegister._gr0,
					this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isRegister() && t1.isRegister()) { // b[and]EQ[gr/gr]
      // Same nullification scheme: the and result goes to gr0, and NEQ skips the b when any common
      // bit is set.
      HppaInstructionSet.emit_andNEQ((MachineRegister)t0,
				     (MachineRegister)t1,
				     HppaRegFileInfo.HppaRegister._gr0,
				     this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }
      
      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }
      
      emit_g_iandeq(t0_synth, t1_synth, lab);
    }
  }
    

  @Override
  protected final void emit_g_iandeq_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_iandeq(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandeq_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_iandeq(t0, t1, lab);
  }

  
  /**
   * The predicate form has no bit-branch case. It uses the EQ condition directly, whereas the
   * branch form inverts the condition to nullify its b.
   */
  @Override
  protected final void emit_g_iandeq(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)) { // extrwuEQ[L/gr]
      HppaInstructionSet.emit_extrwuEQ((MachineRegister)t0,
				       MIRConstant.makeInt(31),
				       MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
				       predTrue,
				       this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister()) { // extrwuEQ[L/gr]
      HppaInstructionSet.emit_extrwuEQ((MachineRegister)t1,
				       MIRConstant.makeInt(31),
				       MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
				       predTrue,
				       this);
    }

    else if (t0.isRegister() && t1.isRegister()) { // andEQ[gr/gr]
      HppaInstructionSet.emit_andEQ((MachineRegister)t0,
				    (MachineRegister)t1,
				    predTrue,
				    this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_iandeq(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

  /**
   * Branches when t0 & t1 != 0. bbL branches when the tested bit is set. In the extract and and
   * cases, EQ nullifies the b when the result is zero.
   */
  @Override
  protected final void emit_g_iandne(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isLog(32)) { // b[BBL/gr/u5]
      HppaInstructionSet.emit_bbL((MachineRegister)t0,
				  MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant)t1).longBits())),
				  makeBranchTarget(lab),
				  this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isLog(32) && t1.isRegister()) { // b[BBL/gr/u5]
      HppaInstructionSet.emit_bbL((MachineRegister)t1,
				  MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant)t0).longBits())),
				  makeBranchTarget(lab),
				  this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)) { // b[extr]xEQ[L/gr]
      HppaInstructionSet.emit_extrwuEQ((MachineRegister)t0,
				       MIRConstant.makeInt(31),
				       MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
				       HppaRegFileInfo.HppaRegister._gr0,
				       this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister()) { // b[extr]xEQ[L/gr]
      HppaInstructionSet.emit_extrwuEQ((MachineRegister)t1,
				       MIRConstant.makeInt(31),
				       MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
				       HppaRegFileInfo.HppaRegister._gr0,
				       this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else if (t0.isRegister() && t1.isRegister()) { // b[and]EQ[gr/gr]
      HppaInstructionSet.emit_andEQ((MachineRegister)t0,
				    (MachineRegister)t1,
				    HppaRegFileInfo.HppaRegister._gr0,
				    this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
    }
    
    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }
    
      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_iandne(t0_synth, t1_synth, lab);
    }
  }
    

  @Override
  protected final void emit_g_iandne_pbt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_iandne(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandne_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
    emit_g_iandne(t0, t1, lab);
  }

  
  /**
   * The predicate form uses NEQ directly, whereas the branch form of iandne uses EQ to nullify its
   * b.
   */
  @Override
  protected final void emit_g_iandne(final MachineRegister predTrue, final MachineRegister predFalse,  
				     final LIRRhs t0, final LIRRhs t1) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isRightMask(1)) { // extrwuNEQ[L/gr]
      HppaInstructionSet.emit_extrwuNEQ((MachineRegister)t0,
					MIRConstant.makeInt(31),
					MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
					predTrue,
					this);
    }
    
    else if (t0.isConstant() && ((MIRConstant)t0).isRightMask(1) && t1.isRegister()) { // extrwuNEQ[L/gr]
      HppaInstructionSet.emit_extrwuNEQ((MachineRegister)t1,
					MIRConstant.makeInt(31),
					MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
					predTrue,
					this);
    }

    else if (t0.isRegister() && t1.isRegister()) { // andNEQ[gr/gr]
      HppaInstructionSet.emit_andNEQ((MachineRegister)t0,
				     (MachineRegister)t1,
				     predTrue,
				     this);
    }

    else {
      MachineRegister t0_synth = (t0.isRegister()) ? (MachineRegister)t0 : MachineRegister.makeTempInt();
      if (!t0.isRegister()) { emit_g_imove(t0_synth, t0); }

      MachineRegister t1_synth = (t1.isRegister()) ? (MachineRegister)t1 : MachineRegister.makeTempInt();
      if (!t1.isRegister()) { emit_g_imove(t1_synth, t1); }

      emit_g_iandne(predTrue, predFalse, t0_synth, t1_synth);
    }
  }
  

}
