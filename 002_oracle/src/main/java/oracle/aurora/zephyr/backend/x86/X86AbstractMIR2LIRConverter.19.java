package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers the int bitwise AND and OR compare forms to x86: a TEST or an OR sets the flags, then a
 * conditional jump reads them or, in the predicate forms, the flags alone carry the result. Each
 * method handles the operand shapes x86 can encode directly and moves everything else into
 * registers first.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
   // x86 has no predicate registers: pred0 and pred1 are ignored and only the flags are set.
   @Override
   protected final void emit_g_iandlt(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs)
   {
      // TEST clears OF and CF and sets ZF and SF from lhs & rhs, so a later signed "less than" on
      // these flags holds exactly when the AND result is negative.
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            // Every memory operand in this class goes through ensureMemoryAddressingMode with the
            // same arguments before it reaches an instruction; a change to those arguments should
            // be made at every site.
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         X86InstructionSet.emit_test(lhs, rhs, this);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         // x86 cannot encode two memory operands in one instruction. A memory lhs is handled here
         // only when rhs is a register or a constant, and memory-to-memory goes to the fallback.
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         X86InstructionSet.emit_test(lhs, rhs, this);
      }
      else {
         // Fallback: any operand that is not a register is moved into a fresh temp. On the
         // recursive call both operands are registers, so it takes the first branch and recursion
         // stops after one level. This method has no constant-lhs branch, so a constant lhs is
         // always loaded here.
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs        : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs        : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

         emit_g_iandlt(pred0, pred1, rlhs, rrhs);
      }
   }


   //
   // Testing two int operands (bitwise AND) and then jumping.
   //

   @Override
   protected final void emit_g_iandle(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // TEST leaves OF clear, so jle is taken when lhs & rhs is zero or negative. Example: 0x0F &
      // 0xF0 = 0, so the jump is taken.
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         X86InstructionSet.emit_test(lhs, rhs, this);

         // The jump reads the flags the TEST just set, so nothing that changes the flags may be
         // emitted between the two.
         X86InstructionSet.emit_jle (makeBranchTarget (target), this);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         X86InstructionSet.emit_test(lhs, rhs, this);

         X86InstructionSet.emit_jle(makeBranchTarget(target), this);
      }
      else if (lhs.isConstant() && (rhs.isRegister() || rhs.isMemory())) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         // AND is commutative and TEST takes an immediate only as its second operand, so the
         // operands are swapped to put the constant last.
         X86InstructionSet.emit_test(rhs, lhs, this);

         X86InstructionSet.emit_jle(makeBranchTarget(target), this);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs        : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs        : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

         // Both operands are registers here, so this call lands in the first branch.
         emit_g_iandle(rlhs, rrhs, target);
      }
   }

   @Override
   protected final void emit_g_iandle_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iandle(lhs, rhs, target);
   }

   @Override
   protected final void emit_g_iandle_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iandle(lhs, rhs, target);
   }

   //
   // Testing two int operands (bitwise AND) and then setting a predicate.
   //

   // x86 has no predicate registers: pred0 and pred1 are ignored and only the flags are set.

   @Override
   protected final void emit_g_iandle(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs)
   {
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         X86InstructionSet.emit_test(lhs, rhs, this);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         X86InstructionSet.emit_test(lhs, rhs, this);
      }
      else {
         // As in the other predicate forms, a constant lhs has no branch of its own and is loaded
         // into a temp here.
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs        : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs        : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

         emit_g_iandle (pred0, pred1, rlhs, rrhs);
      }
   }


   //
   // Testing two int operands (bitwise AND) and then jumping.
   //

   @Override
   protected final void emit_g_iandgt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         X86InstructionSet.emit_test(lhs, rhs, this);

         // jg is taken only when lhs & rhs is positive. Example: 7 & 3 = 3 takes the jump, and
         // 0x80000000 & -1 is negative and does not.
         X86InstructionSet.emit_jg  (makeBranchTarget (target), this);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         X86InstructionSet.emit_test(lhs, rhs, this);

         X86InstructionSet.emit_jg(makeBranchTarget(target), this);
      }
      else if (lhs.isConstant() && (rhs.isRegister() || rhs.isMemory())) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         X86InstructionSet.emit_test(rhs, lhs, this);

         X86InstructionSet.emit_jg(makeBranchTarget(target), this);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs                  : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs                  : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

                                                  emit_g_iandgt(rlhs, rrhs, target);
      }
   }

   @Override
   protected final void emit_g_iandgt_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iandgt(lhs, rhs, target);
   }

   @Override
   protected final void emit_g_iandgt_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iandgt(lhs, rhs, target);
   }

   //
   // Testing two int operands (bitwise AND) and then setting a predicate.
   //

   // x86 has no predicate registers: pred0 and pred1 are ignored and only the flags are set.

   @Override
   protected final void emit_g_iandgt (MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs)
   {
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         X86InstructionSet.emit_test(lhs, rhs, this);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         X86InstructionSet.emit_test(lhs, rhs, this);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs                   : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs                   : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

         emit_g_iandgt(pred0, pred1, rlhs, rrhs);
      }
   }


   //
   // Testing two int operands (bitwise AND) and then jumping.
   //

   @Override
   protected final void emit_g_iandge(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         X86InstructionSet.emit_test(lhs, rhs, this);

         // With OF cleared by TEST, jge depends only on the sign bit of the AND result. Example:
         // 0x80000000 & -1 keeps the sign bit, so the jump is not taken.
         X86InstructionSet.emit_jge (makeBranchTarget (target), this);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         X86InstructionSet.emit_test(lhs, rhs, this);

         X86InstructionSet.emit_jge(makeBranchTarget(target), this);
      }
      else if (lhs.isConstant() && (rhs.isRegister() || rhs.isMemory())) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         X86InstructionSet.emit_test(rhs, lhs, this);

         X86InstructionSet.emit_jge(makeBranchTarget(target), this);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs                  : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs                  : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

                                                  emit_g_iandge(rlhs, rrhs, target);
      }
   }

   @Override
   protected final void emit_g_iandge_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iandge(lhs, rhs, target);
   }

   @Override
   protected final void emit_g_iandge_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iandge(lhs, rhs, target);
   }

   //
   // Testing two int operands (bitwise AND) and then setting a predicate.
   //

   // x86 has no predicate registers: pred0 and pred1 are ignored and only the flags are set.

   @Override
   protected final void emit_g_iandge(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs)
   {
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         X86InstructionSet.emit_test(lhs, rhs, this);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         X86InstructionSet.emit_test(lhs, rhs, this);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs        : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs        : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

         emit_g_iandge(pred0, pred1, rlhs, rrhs);
      }
   }


   //
   // Bitwise OR of two int operands into a temporary and then jumping.
   //

   @Override
   protected final void emit_g_ioreq (LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // The OR is written to a fresh temp so that neither operand is overwritten. OR sets ZF only
      // when the result is zero, so je is taken only when both operands are zero; 0 | 0 takes it.
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior      (lhs, rhs, tmp);
         // The branch relies on the flags left by the last instruction emit_g_ior emits. Nothing
         // that changes the flags may come between them.
         X86InstructionSet.emit_je       (makeBranchTarget (target), this);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior(lhs, rhs, tmp);
         X86InstructionSet.emit_je (makeBranchTarget (target), this);
      }
      else if (lhs.isConstant() && (rhs.isRegister() || rhs.isMemory())) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         // OR is commutative, so swapping keeps the constant in the second position, as in the
         // TEST forms.
         emit_g_ior(rhs, lhs, tmp);
         X86InstructionSet.emit_je (makeBranchTarget (target), this);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs        : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs        : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

         emit_g_ioreq(rlhs, rrhs, target);
      }
   }

   @Override
   protected final void emit_g_ioreq_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_ioreq(lhs, rhs, target);
   }

   @Override
   protected final void emit_g_ioreq_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_ioreq(lhs, rhs, target);
   }

   //
   // Bitwise OR of two int operands into a temporary and then setting a predicate.
   //

   // x86 has no predicate registers: pred0 and pred1 are ignored and only the flags are set.

   @Override
   protected final void emit_g_ioreq (MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs)
   {
      // Predicate form: the same OR is emitted but no jump follows. The temp only receives the
      // result, and the flags carry the outcome to whatever reads them next.
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior(lhs, rhs, tmp);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior(lhs, rhs, tmp);
      }
      else if (lhs.isConstant() && (rhs.isRegister() || rhs.isMemory())) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         // Operands are swapped so that the constant comes second.
         emit_g_ior(rhs, lhs, tmp);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs        : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs        : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

         emit_g_ioreq(pred0, pred1, rlhs, rrhs);
      }
   }


   /**
    * jne is taken when at least one operand is nonzero. Example: 0 | 4 = 4 takes the jump.
    */
   @Override
   protected final void emit_g_iorne (LIRRhs lhs, LIRRhs Rhs, MIRLabel target)
   {
      if (lhs.isRegister()) {
         if (Rhs.isMemory()) {
            Rhs = ensureMemoryAddressingMode(null, (MemoryLocation)Rhs, 31, 32, 0, false);
         }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior          (lhs, Rhs, tmp);
         // Flags come from the OR just emitted and must not be disturbed before the jump.
         X86InstructionSet.emit_jne      (makeBranchTarget (target), this);
      }
      else if (lhs.isMemory() && (Rhs.isRegister() || Rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior(lhs, Rhs, tmp);
         X86InstructionSet.emit_jne(makeBranchTarget (target), this);
      }
      else if (lhs.isConstant() && (Rhs.isRegister() || Rhs.isMemory())) {
         if (Rhs.isMemory()) {
            Rhs = ensureMemoryAddressingMode(null, (MemoryLocation)Rhs, 31, 32, 0, false);
         }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior(Rhs, lhs, tmp);
         X86InstructionSet.emit_jne(makeBranchTarget (target), this);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs        : MachineRegister.makeTempInt();
         MachineRegister rrhs = Rhs.isRegister() ? (MachineRegister)Rhs        : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!Rhs.isRegister())                   emit_g_imove (rrhs, Rhs);

         emit_g_iorne(rlhs, rrhs, target);
      }
   }

   @Override
   protected final void emit_g_iorne_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iorne(lhs, rhs, target);
   }

   @Override
   protected final void emit_g_iorne_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iorne(lhs, rhs, target);
   }

   //
   // Bitwise OR of two int operands into a temporary and then setting a predicate.
   //

   // x86 has no predicate registers: pred0 and pred1 are ignored and only the flags are set.

   @Override
   protected final void emit_g_iorne (MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs Rhs)
   {
      // Same shape as the ioreq predicate form: OR into a throwaway temp and leave the flags set.
      if (lhs.isRegister()) {
         if (Rhs.isMemory()) {
            Rhs = ensureMemoryAddressingMode(null, (MemoryLocation)Rhs, 31, 32, 0, false);
         }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior(lhs, Rhs, tmp);
      }
      else if (lhs.isMemory() && (Rhs.isRegister() || Rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior(lhs, Rhs, tmp);
      }
      else if (lhs.isConstant() && (Rhs.isRegister() || Rhs.isMemory())) {
         if (Rhs.isMemory()) {
            Rhs = ensureMemoryAddressingMode(null, (MemoryLocation)Rhs, 31, 32, 0, false);
         }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior(Rhs, lhs, tmp);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs        : MachineRegister.makeTempInt();
         MachineRegister rrhs = Rhs.isRegister() ? (MachineRegister)Rhs        : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!Rhs.isRegister())                   emit_g_imove (rrhs, Rhs);

         emit_g_iorne(pred0, pred1, rlhs, rrhs);
      }
   }


   //
   // Bitwise OR of two int operands into a temporary and then jumping.
   //

   @Override
   protected final void emit_g_iorlt (LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // OR clears OF, so jl is taken exactly when the OR result is negative, that is when either
      // operand has its sign bit set. Example: -1 | 0 takes the jump, and 5 | 3 does not.
      if (lhs.isRegister()) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
          }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior          (lhs, rhs, tmp);
         X86InstructionSet.emit_jl           (makeBranchTarget (target), this);
      }
      else if (lhs.isMemory() && (rhs.isRegister() || rhs.isConstant())) {
         lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);

         final MachineRegister tmp = MachineRegister.makeTempInt();
         emit_g_ior(lhs, rhs, tmp);
         X86InstructionSet.emit_jl(makeBranchTarget (target), this);
      }
      else if (lhs.isConstant() && (rhs.isRegister() || rhs.isMemory())) {
         if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
         }

         final MachineRegister tmp = MachineRegister.makeTempInt();
         // The constant is moved to the second position, which OR permits because the operation is
         // commutative.
         emit_g_ior(rhs, lhs, tmp);
         X86InstructionSet.emit_jl(makeBranchTarget (target), this);
      }
      else {
         MachineRegister rlhs = lhs.isRegister() ? (MachineRegister)lhs        : MachineRegister.makeTempInt();
         MachineRegister rrhs = rhs.isRegister() ? (MachineRegister)rhs        : MachineRegister.makeTempInt();

         if (!lhs.isRegister())                   emit_g_imove (rlhs, lhs);
         if (!rhs.isRegister())                   emit_g_imove (rrhs, rhs);

         // Both operands are registers now, so this call takes the first branch and does not
         // recurse further.
         emit_g_iorlt(rlhs, rrhs, target);
      }
   }

   @Override
   protected final void emit_g_iorlt_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iorlt(lhs, rhs, target);
   }

   @Override
   protected final void emit_g_iorlt_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target)
   {
      // NOTE: branch hints are ignored on x86
      emit_g_iorlt(lhs, rhs, target);
   }

}
