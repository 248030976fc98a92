package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Emits x86 double compares whose names state the NaN outcome: eq_notnan is true only for ordered
 * equal operands, while ne_ornan and lt_ornan are also true when either operand is NaN. Each
 * method either emits a sequence for an operand shape it supports or rewrites the operands and
 * calls itself again.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
  // Double compare for equality, picking an x87 or SSE sequence from the CPU feature flags
  // and moving operands into temporaries until a supported operand shape is reached.
  @Override
  protected final void emit_g_dcmpeq_notnan(final MachineRegister pred0,
                                            final MachineRegister pred1,
                                            LIRRhs lhs,
                                            LIRRhs rhs)
  {
    // The x87 memory-memory paths run only when bit 0x10 is clear; bit 2 then picks fucomip, which
    // writes EFLAGS directly, over fucompp, whose result goes through the status word. Every other
    // operand shape is rewritten and handled by a recursive call.
    if ((((_cpuFeatureFlags & 0x10L) == 0)) &&
          (((_cpuFeatureFlags & 2L) != 0)) && (lhs.isMemory()) && (rhs.isMemory())) {
      lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
      rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

      X86InstructionSet.emit_dld(rhs, this);
      X86InstructionSet.emit_dld(lhs, this);
      X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
      X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
    }
    else
    {
      if ((((_cpuFeatureFlags & 2L) == 0)) && (((_cpuFeatureFlags & 0x10L) == 0)) && (lhs.isMemory()) && (rhs.isMemory())) {
        lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
        rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

        X86InstructionSet.emit_dld(rhs, this);
        X86InstructionSet.emit_dld(lhs, this);
        X86InstructionSet.emit_fucompp(this);
        X86InstructionSet.emit_fwait(this);
        X86InstructionSet.emit_fnstsw(this);
        X86InstructionSet.emit_sahf(this);
      }
      else
      {
        if (((_cpuFeatureFlags & 0x10L) != 0)) {
          if ((lhs.isRegister()) && ((rhs.isRegister()) || (rhs.isMemory()))) {
            if (rhs.isMemory()) {
              rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);
            }

            // When both predicate registers are the same one, the result is produced as a cmppd
            // mask in it; otherwise only the flags are set by ucomisd.
            if (pred0 == pred1) {
              emit_g_dmove(pred0, rhs);
              // cmppd overwrites its first operand with an all-ones or all-zeros mask, so rhs is
              // copied into pred0 first and lhs is left intact. Predicate 0 is ordered-equal,
              // which gives zeros when either side is NaN. The operands end up swapped, which does
              // not change an equality result.
              X86InstructionSet.emit_cmppd(pred0, (MachineRegister)lhs, MIRConstant.makeInt(0), this);
            } else {
              X86InstructionSet.emit_ucomisd((MachineRegister)lhs, rhs, this);
            }

            return;
          }

          // The register is put first, as cmppd and ucomisd both require. The equal and unordered
          // outcomes do not depend on operand order, so swapping is allowed here.
          if ((lhs.isMemory()) && (rhs.isRegister())) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);

            if (pred0 == pred1) {
              emit_g_dmove(pred0, lhs);
              X86InstructionSet.emit_cmppd(pred0, (MachineRegister)rhs, MIRConstant.makeInt(0), this);
            } else {
              X86InstructionSet.emit_ucomisd((MachineRegister)rhs, lhs, this);
            }

            return;
          }
        }

        if (((_cpuFeatureFlags & 0x10L) == 0)) {
          // A constant is first moved into a temporary double register; the recursive call then
          // turns that register into its spill home through the register cases below.
          if ((lhs.isConstant()) && (rhs.isMemory())) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

            final MachineRegister constTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(constTemp, lhs);
            emit_g_dcmpeq_notnan(pred0, pred1, constTemp, rhs);
            return;
          }

          if ((lhs.isMemory()) && (rhs.isConstant())) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);

            final MachineRegister constTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(constTemp, rhs);
            emit_g_dcmpeq_notnan(pred0, pred1, lhs, constTemp);
            return;
          }

          // Without bit 0x10 only the memory-memory x87 branches at the top emit code, so a
          // register operand is replaced by its spill home before recursing.
          if (lhs.isRegister()) {
            if (rhs.isMemory()) {
              rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);
            }

            emit_g_dcmpeq_notnan(pred0, pred1, ensureSpillHome((MachineRegister) lhs), rhs);
            return;
          }

          if (rhs.isRegister()) {
            if (lhs.isMemory()) {
              lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
            }

            emit_g_dcmpeq_notnan(pred0, pred1, lhs, ensureSpillHome((MachineRegister) rhs));
            return;
          }
        }

        // Reached only with bit 0x10 set, since without it a register lhs has already returned
        // above. The constant is stored through the spill home of a fresh temporary so the
        // recursive call sees a register lhs with a memory rhs.
        if ((lhs.isRegister()) && (rhs.isConstant()))
        {
          final MachineRegister spillTemp = MachineRegister.makeTempDouble();
          emit_g_dmove(ensureSpillHome(spillTemp), rhs);
          emit_g_dcmpeq_notnan(pred0, pred1, lhs, ensureSpillHome(spillTemp));
          return;
        }
        // Any remaining shape, such as two constants or, with bit 0x10 set, two memory operands,
        // is moved into temporary registers so the recursive call matches a register case.
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
          lhsReg = (MachineRegister)lhs;
        }
        else
        {
          lhsReg = MachineRegister.makeTempDouble();
          emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
          rhsReg = (MachineRegister)rhs;
        }
        else
        {
          rhsReg = MachineRegister.makeTempDouble();
          emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmpeq_notnan(pred0, pred1, lhsReg, rhsReg);
      }
    }
  }

  @Override
  protected final void emit_g_dnotnan(final LIRRhs lhs, final MIRLabel lab)
  {
    // A value compared with itself is unequal only when it is NaN, so the ordered-equal test holds
    // exactly when lhs is not NaN. Example: 3.0 == 3.0 holds, NaN == NaN does not.
    emit_g_dcmpeq_notnan(lhs, lhs, lab);
  }

  @Override
  protected final void emit_g_dnotnan(final MachineRegister pred0, final MachineRegister pred1, final LIRRhs lhs)
  {
    emit_g_dcmpeq_notnan(pred0, pred1, lhs, lhs);
  }

  /**
   * Branches to lab when lhs != rhs or either operand is NaN.
   */
  @Override
  protected final void emit_g_dcmpne_ornan(LIRRhs lhs, LIRRhs rhs, final MIRLabel lab)
  {
    if ((((_cpuFeatureFlags & 0x10L) == 0)) &&
          (((_cpuFeatureFlags & 2L) != 0)) && (lhs.isMemory()) && (rhs.isMemory())) {
      lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
      rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

      X86InstructionSet.emit_dld(rhs, this);
      X86InstructionSet.emit_dld(lhs, this);
      X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
      X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);

      // An unordered result sets ZF, so jnz alone would miss NaN; the jc after it catches that
      // case. Example: 1.0 vs 2.0 takes jnz, NaN vs 2.0 takes jc, 2.0 vs 2.0 falls through.
      X86InstructionSet.emit_jnz(makeBranchTarget(lab), this);
      X86InstructionSet.emit_jc(makeBranchTarget(lab), this);
    }
    else
    {
      if ((((_cpuFeatureFlags & 2L) == 0)) && (((_cpuFeatureFlags & 0x10L) == 0)) && (lhs.isMemory()) && (rhs.isMemory())) {
        lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
        rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

        X86InstructionSet.emit_dld(rhs, this);
        X86InstructionSet.emit_dld(lhs, this);
        X86InstructionSet.emit_fucompp(this);
        X86InstructionSet.emit_fwait(this);
        X86InstructionSet.emit_fnstsw(this);
        X86InstructionSet.emit_sahf(this);

        X86InstructionSet.emit_jnz(makeBranchTarget(lab), this);
        X86InstructionSet.emit_jc(makeBranchTarget(lab), this);
      }
      else
      {
        if (((_cpuFeatureFlags & 0x10L) != 0)) {
          if ((lhs.isRegister()) && ((rhs.isRegister()) || (rhs.isMemory()))) {
            if (rhs.isMemory()) {
              rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);
            }

            // Comparing an operand with itself only needs the unordered (carry) branch.
            if (lhs == rhs) {
              X86InstructionSet.emit_ucomisd((MachineRegister)lhs, rhs, this);
              X86InstructionSet.emit_jc(makeBranchTarget(lab), this);
            } else {
              X86InstructionSet.emit_ucomisd((MachineRegister)lhs, rhs, this);
              X86InstructionSet.emit_jnz(makeBranchTarget(lab), this);
              X86InstructionSet.emit_jc(makeBranchTarget(lab), this);
            }

            return;
          }
          if ((lhs.isRegister()) && (rhs.isConstant()))
          {
            // The constant goes to memory through a temporary's spill home so the recursive call
            // meets the register/memory case above.
            final MachineRegister spillTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(spillTemp), rhs);
            emit_g_dcmpne_ornan(lhs, ensureSpillHome(spillTemp), lab);
            return;
          }
        }

        if (((_cpuFeatureFlags & 0x10L) == 0)) {
          if ((lhs.isConstant()) && (rhs.isMemory())) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

            final MachineRegister constTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(constTemp, lhs);
            emit_g_dcmpne_ornan(constTemp, rhs, lab);
            return;
          }

          if ((lhs.isMemory()) && (rhs.isConstant())) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);

            final MachineRegister constTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(constTemp, rhs);
            emit_g_dcmpne_ornan(lhs, constTemp, lab);
            return;
          }

          if (lhs.isRegister()) {
            if (rhs.isMemory()) {
              rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);
            }

            emit_g_dcmpne_ornan(ensureSpillHome((MachineRegister) lhs), rhs, lab);
            return;
          }

          if (rhs.isRegister()) {
            if (lhs.isMemory()) {
              lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
            }

            emit_g_dcmpne_ornan(lhs, ensureSpillHome((MachineRegister) rhs), lab);
            return;
          }
        }

        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
          lhsReg = (MachineRegister)lhs;
        }
        else
        {
          lhsReg = MachineRegister.makeTempDouble();
          emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
          rhsReg = (MachineRegister)rhs;
        }
        else
        {
          rhsReg = MachineRegister.makeTempDouble();
          emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmpne_ornan(lhsReg, rhsReg, lab);
      }
    }
  }

  /**
   * Predicate form of not-equal-or-NaN; it follows emit_g_dcmpeq_notnan and differs only in the
   * cmppd predicate.
   */
  @Override
  protected final void emit_g_dcmpne_ornan(final MachineRegister pred0,
                                           final MachineRegister pred1,
                                           LIRRhs lhs,
                                           LIRRhs rhs)
  {
    if ((((_cpuFeatureFlags & 0x10L) == 0)) &&
          (((_cpuFeatureFlags & 2L) != 0)) && (lhs.isMemory()) && (rhs.isMemory())) {
      lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
      rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

      X86InstructionSet.emit_dld(rhs, this);
      X86InstructionSet.emit_dld(lhs, this);
      X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
      X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
    }
    else
    {
      if ((((_cpuFeatureFlags & 2L) == 0)) && (((_cpuFeatureFlags & 0x10L) == 0)) && (lhs.isMemory()) && (rhs.isMemory())) {
        lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
        rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

        X86InstructionSet.emit_dld(rhs, this);
        X86InstructionSet.emit_dld(lhs, this);
        X86InstructionSet.emit_fucompp(this);
        X86InstructionSet.emit_fwait(this);
        X86InstructionSet.emit_fnstsw(this);
        X86InstructionSet.emit_sahf(this);
      }
      else
      {
        if (((_cpuFeatureFlags & 0x10L) != 0)) {
          if ((lhs.isRegister()) && ((rhs.isRegister()) || (rhs.isMemory()))) {
            if (rhs.isMemory()) {
              rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);
            }

            if (pred0 == pred1) {
              emit_g_dmove(pred0, rhs);
              // Predicate 4 is unordered-or-not-equal, which gives all ones when either side is
              // NaN, matching the ornan result.
              X86InstructionSet.emit_cmppd(pred0, (MachineRegister)lhs, MIRConstant.makeInt(4), this);
            } else {
              X86InstructionSet.emit_ucomisd((MachineRegister)lhs, rhs, this);
            }

            return;
          }

          if ((lhs.isMemory()) && (rhs.isRegister())) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);

            if (pred0 == pred1) {
              emit_g_dmove(pred0, lhs);
              X86InstructionSet.emit_cmppd(pred0, (MachineRegister)rhs, MIRConstant.makeInt(4), this);
            } else {
              X86InstructionSet.emit_ucomisd((MachineRegister)rhs, lhs, this);
            }

            return;
          }
        }

        if (((_cpuFeatureFlags & 0x10L) == 0)) {
          if ((lhs.isConstant()) && (rhs.isMemory())) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

            final MachineRegister constTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(constTemp, lhs);
            emit_g_dcmpne_ornan(pred0, pred1, constTemp, rhs);
            return;
          }

          if ((lhs.isMemory()) && (rhs.isConstant())) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);

            final MachineRegister constTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(constTemp, rhs);
            emit_g_dcmpne_ornan(pred0, pred1, lhs, constTemp);
            return;
          }

          if (lhs.isRegister()) {
            if (rhs.isMemory()) {
              rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);
            }

            emit_g_dcmpne_ornan(pred0, pred1, ensureSpillHome((MachineRegister) lhs), rhs);
            return;
          }

          if (rhs.isRegister()) {
            if (lhs.isMemory()) {
              lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
            }

            emit_g_dcmpne_ornan(pred0, pred1, lhs, ensureSpillHome((MachineRegister) rhs));
            return;
          }
        }

        if ((lhs.isRegister()) && (rhs.isConstant())) {
          final MachineRegister spillTemp = MachineRegister.makeTempDouble();
          emit_g_dmove(ensureSpillHome(spillTemp), rhs);
          emit_g_dcmpne_ornan(pred0, pred1, lhs, ensureSpillHome(spillTemp));
          return;
        }

        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
          lhsReg = (MachineRegister)lhs;
        }
        else
        {
          lhsReg = MachineRegister.makeTempDouble();
          emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
          rhsReg = (MachineRegister)rhs;
        }
        else
        {
          rhsReg = MachineRegister.makeTempDouble();
          emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmpne_ornan(pred0, pred1, lhsReg, rhsReg);
      }
    }
  }

  @Override
  protected final void emit_g_disnan(final LIRRhs lhs, final MIRLabel lab)
  {
    // A value compared with itself is unordered only when it is NaN, so the not-equal-or-NaN
    // branch is taken exactly for NaN.
    emit_g_dcmpne_ornan(lhs, lhs, lab);
  }

  @Override
  protected final void emit_g_disnan(final MachineRegister pred0, final MachineRegister pred1, final LIRRhs lhs)
  {
    emit_g_dcmpne_ornan(pred0, pred1, lhs, lhs);
  }

  /**
   * Branches to lab when lhs < rhs or either operand is NaN.
   */
  @Override
  protected final void emit_g_dcmplt_ornan(LIRRhs lhs, LIRRhs rhs, final MIRLabel lab)
  {
    if ((((_cpuFeatureFlags & 0x10L) == 0)) &&
          (((_cpuFeatureFlags & 2L) != 0)) && (lhs.isMemory()) && (rhs.isMemory())) {
      lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
      rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

      // rhs is loaded first so lhs ends up in ST(0) and rhs in ST(1); fucomip then sets CF when
      // lhs < rhs. Swapping the two loads would make jb test rhs < lhs instead.
      X86InstructionSet.emit_dld(rhs, this);
      X86InstructionSet.emit_dld(lhs, this);
      // fucomip pops once and the fstp to ST(0) pops the remaining value, so the x87 stack is left
      // as it was before the two loads.
      X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
      X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);

      // jb branches on CF=1, which holds for lhs < rhs and for an unordered compare, since that
      // sets ZF, PF and CF together. Example: 1.0 vs 2.0 and NaN vs 2.0 both branch; 2.0 vs 2.0
      // does not.
      X86InstructionSet.emit_jb(makeBranchTarget(lab), this);
    }
    else
    {
      if ((((_cpuFeatureFlags & 2L) == 0)) && (((_cpuFeatureFlags & 0x10L) == 0)) && (lhs.isMemory()) && (rhs.isMemory())) {
        lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
        rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

        X86InstructionSet.emit_dld(rhs, this);
        X86InstructionSet.emit_dld(lhs, this);
        // fucompp compares and pops both values. fnstsw is the no-wait form, so fwait comes first,
        // and sahf copies the condition bits into EFLAGS (C3 to ZF, C2 to PF, C0 to CF) so the
        // same jump tests work as on the fucomip path.
        X86InstructionSet.emit_fucompp(this);
        X86InstructionSet.emit_fwait(this);
        X86InstructionSet.emit_fnstsw(this);
        X86InstructionSet.emit_sahf(this);

        X86InstructionSet.emit_jb(makeBranchTarget(lab), this);
      }
      else
      {
        // Unlike the equality methods there is no swap for a memory lhs with a register rhs,
        // because less-than is not symmetric; that shape falls through to the final step, which
        // loads lhs into a temporary register.
        if (((_cpuFeatureFlags & 0x10L) != 0)) {
          if ((lhs.isRegister()) && ((rhs.isRegister()) || (rhs.isMemory()))) {
            if (rhs.isMemory()) {
              rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);
            }

            X86InstructionSet.emit_ucomisd((MachineRegister)lhs, rhs, this);
            X86InstructionSet.emit_jb(makeBranchTarget(lab), this);
            return;
          }

          if ((lhs.isRegister()) && (rhs.isConstant()))
          {
            final MachineRegister spillTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(spillTemp), rhs);
            emit_g_dcmplt_ornan(lhs, ensureSpillHome(spillTemp), lab);
            return;
          }
        }

        if (((_cpuFeatureFlags & 0x10L) == 0)) {
          if ((lhs.isConstant()) && (rhs.isMemory())) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);

            final MachineRegister constTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(constTemp, lhs);
            emit_g_dcmplt_ornan(constTemp, rhs, lab);
            return;
          }

          if ((lhs.isMemory()) && (rhs.isConstant())) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);

            final MachineRegister constTemp = MachineRegister.makeTempDouble();
            emit_g_dmove(constTemp, rhs);
            emit_g_dcmplt_ornan(lhs, constTemp, lab);
            return;
          }

          if (lhs.isRegister()) {
            if (rhs.isMemory()) {
              rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)rhs, 31, 32, 0, false);
            }

            emit_g_dcmplt_ornan(ensureSpillHome((MachineRegister) lhs), rhs, lab);
            return;
          }

          if (rhs.isRegister()) {
            if (lhs.isMemory()) {
              lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)lhs, 31, 32, 0, false);
            }

            emit_g_dcmplt_ornan(lhs, ensureSpillHome((MachineRegister) rhs), lab);
            return;
          }
        }

        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
          lhsReg = (MachineRegister)lhs;
        }
        else
        {
          lhsReg = MachineRegister.makeTempDouble();
          emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
          rhsReg = (MachineRegister)rhs;
        }
        else
        {
          rhsReg = MachineRegister.makeTempDouble();
          emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmplt_ornan(lhsReg, rhsReg, lab);
      }
    }
  }
}
