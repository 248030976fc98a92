package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers the generic bitwise operations to IA-64 and, or, xor, andcm and depi. A qp of null means
 * the unconditional predicate p0. Every fallback ends by recursing with all operands in registers,
 * so the first register-only branch always ends the recursion.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_iand(MachineRegister qp, LIRRhs t0,
                                     LIRRhs t1, LIRRhs t2) {

      // A null predicate becomes p0, so later emits and moves never see null.
      if (qp == null)
        qp = IA64Register._p0;
      // if (p) t2 <- (t0 & t1)
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
          t1.isRegister() && t2.isRegister()) {
        // Only the first source of the instruction can be an immediate, and only a constant
        // passing isConstant(8) qualifies. Larger constants go to the mask cases or get loaded
        // into a temp.
        IA64InstructionSet.emit_and(qp, (MachineRegister)t2,
                                    t0, (MachineRegister)t1, this);
      }
      else if (t0.isRegister() &&
               (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8))) &&
               t2.isRegister()) {
        // A small constant in t1 is swapped into the immediate slot. This is valid only because
        // AND is commutative.
        IA64InstructionSet.emit_and(qp, (MachineRegister)t2,
                                    t1, (MachineRegister)t0, this);
      }
      else if (t0.isConstant() && ((MIRConstant)t0).isZeroesMask(1) &&
               t1.isRegister() && t2.isRegister()) {
        // a mask with a single run of zeroes: deposit zeroes over that run
        IA64InstructionSet.emit_depi(qp, (MachineRegister)t2,
                                     MIRConstant.makeInt(0),
                                     (MachineRegister)t1,
                                     MIRConstant.makeLong(((MIRConstant)t0).zeroesPos(0)),
                                     MIRConstant.makeLong(((MIRConstant)t0).zeroesLen(0)),
                                     this);
      }
      else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isZeroesMask(1) &&
          t2.isRegister()) {
        // see the case above
        IA64InstructionSet.emit_depi(qp, (MachineRegister)t2,
                                     MIRConstant.makeInt(0),
                                     (MachineRegister)t0,
                                     MIRConstant.makeLong(((MIRConstant)t1).zeroesPos(0)),
                                     MIRConstant.makeLong(((MIRConstant)t1).zeroesLen(0)),
                                     this);
      }
      else {
        // get the rhs's in registers - if they are not already there
        MachineRegister t0_synth;
        // Reached when t2 is not a register, or when a constant fits neither the immediate nor a
        // single-run mask. For example, a constant with two runs of zeroes gets loaded here.
        if (t0.isRegister()) {
          t0_synth = (MachineRegister)t0;
        }
        else {
          t0_synth = MachineRegister.makeTempInt();
          // The load is predicated on the same qp, so nothing in the expanded sequence runs when
          // the predicate is false.
          emit_g_imove(qp, t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
          t1_synth = (MachineRegister)t1;
        }
        else {
          t1_synth = MachineRegister.makeTempInt();
          emit_g_imove(qp,t1_synth, t1);
        }
        // get the lhs in a register - if it is not already there
        MachineRegister t2_synth;
        if (t2.isRegister()) {
          t2_synth = (MachineRegister)t2;
        }
        else {
          t2_synth = MachineRegister.makeTempInt();
        }
        
        // now can recurse
        emit_g_iand(qp,t0_synth,t1_synth,t2_synth);
        
        // if we produced a temp move it into place
        if (!t2.isRegister()) {
          // The temp result is stored to the real destination only after the operation, under the
          // same qp.
          emit_g_imove(qp,t2,t2_synth);
        }
      }
    }

    @Override
    protected final void emit_g_iand(LIRRhs t0, LIRRhs t1) {
      // Two-operand form: t0 is both the first source and the destination.
      emit_g_iand(t0,t1,t0);
    }

    @Override
    protected final void emit_g_ior(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Memory operands are put into an addressable form first. Then the whole operation is
      // emitted under p0.
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
      if (t1.isMemory())
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
      if (t2.isMemory())
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
      emit_g_ior(IA64Register._p0, t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_ior(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      if (qp == null)
        qp = IA64Register._p0;
      // if (p) t2 <- (t0 | t1)
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
          t1.isRegister() && t2.isRegister()) {
        // Same operand rules as emit_g_iand: only the first source can be a small immediate.
        IA64InstructionSet.emit_or(qp, (MachineRegister)t2,
                                    t0, (MachineRegister)t1, this);
      }
      else if (t0.isRegister() &&
               (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8))) &&
               t2.isRegister()) {
        // Swap is valid because OR is commutative.
        IA64InstructionSet.emit_or(qp, (MachineRegister)t2,
                                    t1, (MachineRegister)t0, this);
      }
      else if (t0.isConstant() && ((MIRConstant)t0).isOnesMask(1) &&
               t1.isRegister() && t2.isRegister()) {
        // A mask with a single run of ones: deposit ones (-1) over that run. For example, t |
        // 0x0000FF00 equals depositing an 8-bit field of ones at bit 8.
        IA64InstructionSet.emit_depi(qp, (MachineRegister)t2,
                                     MIRConstant.makeInt(-1),
                                     (MachineRegister)t1,
                                     MIRConstant.makeLong(((MIRConstant)t0).onesPos(0)),
                                     MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
                                     this);
      }
      else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isOnesMask(1) &&
          t2.isRegister()) {
        // see the case above
        IA64InstructionSet.emit_depi(qp, (MachineRegister)t2,
                                     MIRConstant.makeInt(-1),
                                     (MachineRegister)t0,
                                     MIRConstant.makeLong(((MIRConstant)t1).onesPos(0)),
                                     MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
                                     this);
      }
      else {
        // get the rhs's in registers - if they are not already there
        MachineRegister t0_synth;
        // Same fallback as emit_g_iand. Constants that are neither small nor a single run of ones
        // are loaded into a temp.
        if (t0.isRegister()) {
          t0_synth = (MachineRegister)t0;
        }
        else {
          t0_synth = MachineRegister.makeTempInt();
          emit_g_imove(qp, t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
          t1_synth = (MachineRegister)t1;
        }
        else {
          t1_synth = MachineRegister.makeTempInt();
          emit_g_imove(qp, t1_synth, t1);
        }
        // get the lhs in a register - if it is not already there
        MachineRegister t2_synth;
        if (t2.isRegister()) {
          t2_synth = (MachineRegister)t2;
        }
        else {
          t2_synth = MachineRegister.makeTempInt();
        }
        
        // now can recurse
        emit_g_ior(qp, t0_synth,t1_synth,t2_synth);
        
        // if we produced a temp move it into place
        if (!t2.isRegister()) {
          emit_g_imove(qp, t2, t2_synth);
        }
      }
    }

    @Override
    protected final void emit_g_ior(LIRRhs t0, LIRRhs t1) {
      // t0 is both the first source and the destination.
      emit_g_ior(t0,t1,t0);
    }

    @Override
    protected final void emit_g_ixor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Same memory normalisation as emit_g_ior, then emitted under p0.
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
      if (t1.isMemory())
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
      if (t2.isMemory())
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
      emit_g_ixor(IA64Register._p0, t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_ixor(MachineRegister qp,
                                     LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      if (qp == null)
        qp = IA64Register._p0;
      // XOR has no mask shortcut. Any constant that fails isConstant(8) always goes through the
      // temp path.
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
          t1.isRegister() && t2.isRegister()) {
        IA64InstructionSet.emit_xor(qp, (MachineRegister)t2,
                                    t0, (MachineRegister)t1, this);
      }
      else if (t0.isRegister() &&
               (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8))) &&
               t2.isRegister()) {
        // Swap is valid because XOR is commutative.
        IA64InstructionSet.emit_xor(qp, (MachineRegister)t2,
                                    t1, (MachineRegister)t0, this);
      }
      else {
        // get the rhs's in registers - if they are not already there
        MachineRegister t0_synth;
        // Same fallback as emit_g_iand, with int temps and imove.
        if (t0.isRegister()) {
          t0_synth = (MachineRegister)t0;
        }
        else {
          t0_synth = MachineRegister.makeTempInt();
          emit_g_imove(qp, t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
          t1_synth = (MachineRegister)t1;
        }
        else {
          t1_synth = MachineRegister.makeTempInt();
          emit_g_imove(qp, t1_synth, t1);
        }
        // get the lhs in a register - if it is not already there
        MachineRegister t2_synth;
        if (t2.isRegister()) {
          t2_synth = (MachineRegister)t2;
        }
        else {
          t2_synth = MachineRegister.makeTempInt();
        }
        
        // now can recurse
        emit_g_ixor(qp, t0_synth,t1_synth,t2_synth);
        
        // if we produced a temp move it into place
        if (!t2.isRegister()) {
          emit_g_imove(qp, t2, t2_synth);
        }
      }
    }

    @Override
    protected final void emit_g_ixor(LIRRhs t0, LIRRhs t1) {
      // t0 is both the first source and the destination.
      emit_g_ixor(t0,t1,t0);
    }

    @Override
    protected final void emit_g_inot(LIRRhs t0, LIRRhs t1) {
      // let t0 and t1 be integer registers.  Then emit:
      //    not t0,t1 => andcm t0,-1,t1
      if (t0.isRegister() && t1.isRegister()) {
        // Always unpredicated (p0). -1 & ~t1 equals ~t1, so for example t1 = 0x0F gives t0 =
        // 0xFFFFFFF0 in the low 32 bits.
        IA64InstructionSet.emit_andcm(IA64Register._p0,
                                      (MachineRegister)t0, 
                                      MIRConstant.makeInt(-1),
                                      (MachineRegister)t1,
                                      this);
      }
      else {
        // get the lhs in a register - if it is not already there
        MachineRegister t0_synth;
        // Here t0 is the destination and t1 the source, the reverse of the three-operand methods.
        if (t0.isRegister()) {
          t0_synth = (MachineRegister)t0;
        }
        else {
          t0_synth = MachineRegister.makeTempInt();
        }
        // get the rhs in a register - if it is not already there
        MachineRegister t1_synth;
        if (t1.isRegister()) {
          t1_synth = (MachineRegister)t1;
        }
        else {
          t1_synth = MachineRegister.makeTempInt();
          // The load is unpredicated, matching the unpredicated andcm.
          emit_g_imove(t1_synth, t1);
        }
        // now can recurse
        emit_g_inot(t0_synth,t1_synth);
        
        // if we produced a temp move it into place
        if (!t0.isRegister()) {
          emit_g_imove(t0,t0_synth);
        }
      }
    }

    @Override
    protected final void emit_g_iandnot(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Same memory normalisation as emit_g_ior, then emitted under p0.
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
      if (t1.isMemory())
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
      if (t2.isMemory())
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
      emit_g_iandnot(IA64Register._p0, t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_iandnot(MachineRegister qp,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      if (qp == null)
        qp = IA64Register._p0;
      // Computes t2 = t0 & ~t1. There is no swapped branch because andcm is not commutative: a
      // constant is only usable as t0.
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
          t1.isRegister() && t2.isRegister()) {
        IA64InstructionSet.emit_andcm(qp, (MachineRegister)t2,
                                      t0, (MachineRegister)t1, this);
      }
      else {
        // get the rhs's in registers - if they are not already there
        MachineRegister t0_synth;
        // A constant t1 is always loaded into a temp, however small.
        if (t0.isRegister()) {
          t0_synth = (MachineRegister)t0;
        }
        else {
          t0_synth = MachineRegister.makeTempInt();
          emit_g_imove(qp, t0_synth, t0);
        }
        // t1 is the operand that gets complemented, so it must stay second after loading.
        MachineRegister t1_synth;
        if (t1.isRegister()) {
          t1_synth = (MachineRegister)t1;
        }
        else {
          t1_synth = MachineRegister.makeTempInt();
          emit_g_imove(qp, t1_synth, t1);
        }
        // get the lhs in a register - if it is not already there
        MachineRegister t2_synth;
        if (t2.isRegister()) {
          t2_synth = (MachineRegister)t2;
        }
        else {
          t2_synth = MachineRegister.makeTempInt();
        }
        
        // now can recurse
        emit_g_iandnot(qp, t0_synth,t1_synth,t2_synth);
        
        // if we produced a temp move it into place
        if (!t2.isRegister()) {
          emit_g_imove(qp, t2, t2_synth);
        }
      }
    }

    @Override
    protected final void emit_g_iornot(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Computes t0 | ~t1. The complement goes into a fresh int temp, so t1 itself is not
      // modified.
      MachineRegister t3 = MachineRegister.makeTempInt();
      // XOR with -1 flips every bit. For example, t1 = 0x0F gives t3 = 0xFFFFFFF0 in the low 32
      // bits.
      emit_g_ixor(t1, MIRConstant.makeInt(-1), t3);
      emit_g_ior(t0,t3,t2);
    }

    @Override
    protected final void emit_g_iornot(MachineRegister qp,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Only a null qp is lowered. Any other predicate reaches the assertion.
      if (qp == null)
        emit_g_iornot(t0,t1,t2);
      else
        Debug.assert_(false,"unimplemented predicated g_iornot instruction");
    }

    @Override
    protected final void emit_g_ieqv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Computes t0 ^ ~t1, which equals ~(t0 ^ t1). For example, 0b1100 eqv 0b1010 leaves 0b1001
      // in the low four bits.
      MachineRegister t3 = MachineRegister.makeTempInt();
      emit_g_ixor(t1,MIRConstant.makeInt(-1), t3);
      emit_g_ixor(t0,t3,t2);
    }

    @Override
    protected final void emit_g_ieqv(MachineRegister qp,
                                     LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Only a null qp is lowered. Any other predicate reaches the assertion.
      if (qp == null)
        emit_g_ieqv(t0,t1,t2);
      else
        Debug.assert_(false,"unimplemented predicated g_ieqv instruction");
    }

    @Override
    protected final void emit_g_inand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // t2 is written here and then read back as the input of the complement. t0 and t1 are
      // consumed before t2 is overwritten, so t2 may alias either of them.
      emit_g_iand(t0,t1,t2);
      // In-place complement of the AND result gives ~(t0 & t1).
      emit_g_ixor(t2,MIRConstant.makeInt(-1),t2);
    }

    @Override
    protected final void emit_g_inand(MachineRegister qp,
                                      LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Only a null qp is lowered. Any other predicate reaches the assertion.
      if (qp == null)
        emit_g_inand(t0,t1,t2);
      else
        Debug.assert_(false,"unimplemented predicated g_inand instruction");
    }

    @Override
    protected final void emit_g_inor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Same pattern as emit_g_inand: the OR result is then complemented in place.
      emit_g_ior(t0,t1,t2);
      emit_g_ixor(t2,MIRConstant.makeInt(-1),t2);
    }

    @Override
    protected final void emit_g_inor(MachineRegister qp,
                                     LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Only a null qp is lowered. Any other predicate reaches the assertion.
      if (qp == null)
        emit_g_inor(t0,t1,t2);
      else
        Debug.assert_(false,"unimplemented predicated g_inor instruction");
    }

    @Override
    protected final void emit_g_land(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Same memory normalisation as the int forms, then emitted under p0.
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
      if (t1.isMemory())
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
      if (t2.isMemory())
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
      emit_g_land(IA64Register._p0, t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_land(MachineRegister qp,
                                     LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      if (qp == null)
        qp = IA64Register._p0;
      // The long variant uses the same instruction selection as emit_g_iand, including the
      // isConstant(8) immediate limit.
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
          t1.isRegister() && t2.isRegister()) {
        IA64InstructionSet.emit_and(qp, (MachineRegister)t2,
                                    t0, (MachineRegister)t1, this);
      }
      else if (t0.isRegister() &&
               (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8))) &&
               t2.isRegister()) {
        IA64InstructionSet.emit_and(qp, (MachineRegister)t2,
                                    t1, (MachineRegister)t0, this);
      }
      else if (t0.isConstant() && ((MIRConstant)t0).isZeroesMask(1) &&
               t1.isRegister() && t2.isRegister()) {
        // a mask with a single run of zeroes: deposit zeroes over that run
        IA64InstructionSet.emit_depi(qp, (MachineRegister)t2,
                                     MIRConstant.makeInt(0),
                                     (MachineRegister)t1,
                                     MIRConstant.makeLong(((MIRConstant)t0).zeroesPos(0)),
                                     MIRConstant.makeLong(((MIRConstant)t0).zeroesLen(0)),
                                     this);
      }
      else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isZeroesMask(1) &&
          t2.isRegister()) {
        // see the case above
        IA64InstructionSet.emit_depi(qp, (MachineRegister)t2,
                                     MIRConstant.makeInt(0),
                                     (MachineRegister)t0,
                                     MIRConstant.makeLong(((MIRConstant)t1).zeroesPos(0)),
                                     MIRConstant.makeLong(((MIRConstant)t1).zeroesLen(0)),
                                     this);
      }
      else {
        // get the rhs's in registers - if they are not already there
        MachineRegister t0_synth;
        // Unlike the int forms, temps are long and moves use lmove, so all 64 bits are kept.
        if (t0.isRegister()) {
          t0_synth = (MachineRegister)t0;
        }
        else {
          t0_synth = MachineRegister.makeTempLong();
          emit_g_lmove(qp, t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
          t1_synth = (MachineRegister)t1;
        }
        else {
          t1_synth = MachineRegister.makeTempLong();
          emit_g_lmove(qp,t1_synth, t1);
        }
        // get the lhs in a register - if it is not already there
        MachineRegister t2_synth;
        if (t2.isRegister()) {
          t2_synth = (MachineRegister)t2;
        }
        else {
          t2_synth = MachineRegister.makeTempLong();
        }
        
        // now can recurse
        emit_g_land(qp,t0_synth,t1_synth,t2_synth);
        
        // if we produced a temp move it into place
        if (!t2.isRegister()) {
          // The long result is stored to the real destination only after the operation, under the
          // same qp.
          emit_g_lmove(qp,t2,t2_synth);
        }
      }
    }
    
    @Override
    protected final void emit_g_land(LIRRhs t0, LIRRhs t1) {
      // t0 is both the first source and the destination.
      emit_g_land(t0,t1,t0);
    }

    @Override
    protected final void emit_g_lor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Same memory normalisation as the int forms, then emitted under p0.
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
      if (t1.isMemory())
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
      if (t2.isMemory())
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
      emit_g_lor(IA64Register._p0, t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_lor(MachineRegister qp,
                                    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      if (qp == null)
        qp = IA64Register._p0;
      // Long OR with the same operand rules as emit_g_ior.
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
          t1.isRegister() && t2.isRegister()) {
        IA64InstructionSet.emit_or(qp, (MachineRegister)t2,
                                    t0, (MachineRegister)t1, this);
      }
      else if (t0.isRegister() &&
               (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8))) &&
               t2.isRegister()) {
        IA64InstructionSet.emit_or(qp, (MachineRegister)t2,
                                    t1, (MachineRegister)t0, this);
      }
      else if (t0.isConstant() && ((MIRConstant)t0).isOnesMask(1) &&
               t1.isRegister() && t2.isRegister()) {
        // A single run of ones in a long mask becomes a depi of ones, as in emit_g_ior.
        IA64InstructionSet.emit_depi(qp, (MachineRegister)t2,
                                     MIRConstant.makeInt(-1),
                                     (MachineRegister)t1,
                                     MIRConstant.makeLong(((MIRConstant)t0).onesPos(0)),
                                     MIRConstant.makeLong(((MIRConstant)t0).onesLen(0)),
                                     this);
      }
      else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isOnesMask(1) &&
          t2.isRegister()) {
        // see the case above
        IA64InstructionSet.emit_depi(qp, (MachineRegister)t2,
                                     MIRConstant.makeInt(-1),
                                     (MachineRegister)t0,
                                     MIRConstant.makeLong(((MIRConstant)t1).onesPos(0)),
                                     MIRConstant.makeLong(((MIRConstant)t1).onesLen(0)),
                                     this);
      }
      else {
        // get the rhs's in registers - if they are not already there
        MachineRegister t0_synth;
        // Long temps and lmove keep all 64 bits when operands are not in registers.
        if (t0.isRegister()) {
          t0_synth = (MachineRegister)t0;
        }
        else {
          t0_synth = MachineRegister.makeTempLong();
          emit_g_lmove(qp, t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
          t1_synth = (MachineRegister)t1;
        }
        else {
          t1_synth = MachineRegister.makeTempLong();
          emit_g_lmove(qp, t1_synth, t1);
        }
        // get the lhs in a register - if it is not already there
        MachineRegister t2_synth;
        if (t2.isRegister()) {
          t2_synth = (MachineRegister)t2;
        }
        else {
          t2_synth = MachineRegister.makeTempLong();
        }
        
        // now can recurse
        emit_g_lor(qp, t0_synth,t1_synth,t2_synth);
        
        // if we produced a temp move it into place
        if (!t2.isRegister()) {
          emit_g_lmove(qp, t2, t2_synth);
        }
      }
    }

    @Override
    protected final void emit_g_lor(LIRRhs t0, LIRRhs t1) {
      // t0 is both the first source and the destination.
      emit_g_lor(t0,t1,t0);
    }

    @Override
    protected final void emit_g_lxor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // Same memory normalisation as the int forms. The predicated long xor is then emitted under
      // p0.
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
      if (t1.isMemory())
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
      if (t2.isMemory())
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
      emit_g_lxor(IA64Register._p0, t0, t1, t2);
    }
    
  }
