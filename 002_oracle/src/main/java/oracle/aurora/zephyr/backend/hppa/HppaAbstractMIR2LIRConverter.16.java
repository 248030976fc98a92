package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers the generic MIR operations onto the HPPA instruction set.
 * Operands that are not yet in registers are first moved into
 * temporary registers.
 **/

public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  @Override
  protected final void emit_g_iorgt(LIRRhs t0,  LIRRhs t1,  MIRLabel tl) {
     // Only this register-only path emits instructions. Every other call reaches it through the
     // recursion below, because the temporaries it creates are registers.
     if (t0.isRegister() && t1.isRegister()) {
       // On HPPA a logical instruction with a condition nullifies the instruction after it when
       // the condition holds. The OR result goes to gr0 and is dropped, so only the condition
       // matters: the branch is skipped when t0|t1 <= 0. For t0=4, t1=1 the OR is 5 and the branch
       // is taken; for t0=0, t1=0, or any negative operand, it is skipped.
       HppaInstructionSet.emit_orLEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0,this);
       HppaInstructionSet.emit_b(makeBranchTarget(tl), this) ;
       // Fills the delay slot of the branch, so no instruction from the next MIR operation runs
       // before the jump.
       HppaInstructionSet.emit_nop(this);
       return;
     } else {
       // Each operand that is not a register is loaded into a fresh temporary. The recursive call
       // then takes the register-only path, so the recursion is one level deep.
       MachineRegister t0p, t1p;
       if (t0.isRegister()) {
         t0p = (MachineRegister) t0;
       } else {
         t0p = MachineRegister.makeTempInt();
         emit_g_imove( t0p, t0);
       }
       if (t1.isRegister()) {
         t1p = (MachineRegister) t1;
       } else {
         t1p = MachineRegister.makeTempInt();
         emit_g_imove( t1p, t1);
       }
       emit_g_iorgt(t0p, t1p,tl);
     }
   }

  @Override
  protected final void emit_g_iorgt_pbt( LIRRhs t0, LIRRhs t1, MIRLabel tl) {
    // The _pbt and _pbnt forms emit exactly the same code as the plain form, with no hint encoded.
    emit_g_iorgt(t0,t1,tl);
   }

  @Override
  protected final void emit_g_iorgt_pbnt(LIRRhs t0 , LIRRhs t1, MIRLabel tl) {
    emit_g_iorgt(t0,t1,tl);
  }

  @Override
  protected final void emit_g_iorgt( MachineRegister pr0, MachineRegister pr1, LIRRhs t0 , LIRRhs t1) {
    if (t0.isRegister() && t1.isRegister()) {
       // Only pr0 appears in the instruction; pr1 is just passed along in the recursive call.
       HppaInstructionSet.emit_orG((MachineRegister) t0, (MachineRegister) t1, pr0,this);
       return;
     } else {
       MachineRegister t0p, t1p;
       if (t0.isRegister()) {
         t0p = (MachineRegister) t0;
       } else {
         t0p = MachineRegister.makeTempInt();
         emit_g_imove( t0p, t0);
       }
       if (t1.isRegister()) {
         t1p = (MachineRegister) t1;
       } else {
         t1p = MachineRegister.makeTempInt();
         emit_g_imove( t1p, t1);
       }
       emit_g_iorgt(pr0,pr1,t0p,t1p);
     }
  }

  @Override
  protected final void emit_g_iorge( LIRRhs t0 , LIRRhs t1, MIRLabel tl) {
     if (t0.isRegister() && t1.isRegister()) {
       // This is the same pattern as emit_g_iorgt, but the branch is skipped when t0|t1 < 0, so it
       // is taken when the OR is zero or positive. t0=0, t1=0 gives 0 and branches; t0=-8 skips
       // the branch.
       HppaInstructionSet.emit_orL((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0,this);
       HppaInstructionSet.emit_b(makeBranchTarget(tl), this);
       HppaInstructionSet.emit_nop(this);
       return;
     } else {
       MachineRegister t0p, t1p;
       if (t0.isRegister()) {
         t0p = (MachineRegister) t0;
       } else {
         t0p = MachineRegister.makeTempInt();
         emit_g_imove( t0p, t0);
       }
       if (t1.isRegister()) {
         t1p = (MachineRegister) t1;
       } else {
         t1p = MachineRegister.makeTempInt();
         emit_g_imove( t1p, t1);
       }
       emit_g_iorge( t0p, t1p,tl);
     }
   }

  @Override
  protected final void emit_g_iorge_pbt( LIRRhs t0 , LIRRhs t1, MIRLabel tl) {
    emit_g_iorge(t0,t1,tl);
  }

  @Override
  protected final void emit_g_iorge_pbnt( LIRRhs t0 , LIRRhs t1, MIRLabel tl) {
    emit_g_iorge(t0,t1,tl);
  }

  @Override
  protected final void emit_g_iorge( MachineRegister pr0, MachineRegister pr1,  LIRRhs t0 , LIRRhs t1) {
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_orGEQ((MachineRegister) t0, (MachineRegister) t1, pr0,this);
      return;
     } else {
       MachineRegister t0p, t1p;
       if (t0.isRegister()) {
         t0p = (MachineRegister) t0;
       } else {
         t0p = MachineRegister.makeTempInt();
         emit_g_imove( t0p, t0);
       }
       if (t1.isRegister()) {
         t1p = (MachineRegister) t1;
       } else {
         t1p = MachineRegister.makeTempInt();
         emit_g_imove( t1p, t1);
       }
       emit_g_iorge(pr0,pr1,t0p,t1p);
     }
  }

  /**
   * Integer conditional moves are not expected on HPPA; each of these
   * reports a failed assertion. The generic notnan and nan forms
   * delegate to the eq_notnan and ne_ornan variants.
   **/

  @Override
  protected final void emit_g_icmoveq( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
      Debug.assert_(false, "unexpected g_icmoveq instruction");
    }

  @Override
  protected final void emit_g_icmovne( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
      Debug.assert_(false, "unexpected g_icmovne instruction");
    }

  @Override
  protected final void emit_g_icmovlt( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
   Debug.assert_(false, "unexpected g_icmovlt instruction");
  }

  @Override
  protected final void emit_g_icmovle( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
    Debug.assert_(false, "unexpected g_icmovle instruction");
  }

  @Override
  protected final void emit_g_icmovgt( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgt instruction");
  }

  @Override
  protected final void emit_g_icmovge( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovge instruction");
  }

  @Override
  protected final void emit_g_icmovlu( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovlu instruction");
  }

  @Override
  protected final void emit_g_icmovleu( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovleu instruction");
  }

  @Override
  protected final void emit_g_icmovgu( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgu instruction");
  }

  @Override
  protected final void emit_g_icmovgeu( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgeu instruction");
  }

  @Override
  protected final void emit_g_icmoveq_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmoveq_notnan instruction");
  }

  @Override
  protected final void emit_g_icmov_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    // This goes straight to the eq_notnan assertion, so the failure message names
    // g_icmoveq_notnan, not g_icmov_notnan.
    emit_g_icmoveq_notnan(qp0,qp1,t0,t1,t2);
  }

  @Override
  protected final void emit_g_icmovne_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovne_ornan instruction");
  }

  @Override
  protected final void emit_g_icmov_nan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
    // This goes straight to the ne_ornan assertion, so the failure message names g_icmovne_ornan,
    // not g_icmov_nan.
    emit_g_icmovne_ornan(qp0,qp1,t0,t1,t2);
  }

  @Override
  protected final void emit_g_icmovge_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovge_ornan instruction");
  }

  @Override
  protected final void emit_g_icmovgt_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgt_ornan instruction");
  }

  @Override
  protected final void emit_g_icmovle_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovle_ornan instruction");
  }

  @Override
  protected final void emit_g_icmovlt_ornan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovlt_ornan instruction");
  }

  @Override
  protected final void emit_g_icmovge_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovge_notnan instruction");
  }

  @Override
  protected final void emit_g_icmovgt_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovgt_notnan instruction");
  }

  @Override
  protected final void emit_g_icmovle_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovle_notnan instruction");
  }

  @Override
  protected final void emit_g_icmovlt_notnan( MachineRegister qp0,
                                       MachineRegister qp1,
                                       LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2){
    Debug.assert_(false, "unexpected g_icmovlt_notnan instruction");
  }

  // Integer tests: a compare-and-clear of t2 followed by a move of 1 into t2.
  @Override
  protected final void emit_g_itesteq( LIRRhs t0
            ,  LIRRhs t1
            ,  LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister()&& t2.isRegister()) {
      // cmpclr always clears t2 and nullifies the next instruction when its condition holds. With
      // NEQ, t0=3, t1=3 lets the move run and leaves t2 at 1, while t0=3, t1=4 skips the move and
      // leaves 0. Only one instruction is nullified, so this depends on the move of 1 being
      // emitted as a single instruction.
      HppaInstructionSet.emit_cmpclrNEQ(t0, (MachineRegister) t1, (MachineRegister) t2,this);
      emit_g_imove(t2, MIRConstant.makeInt(1));
      return;
    } else {
      MachineRegister t0p, t1p;
      if (t0.isRegister()) {
        t0p = (MachineRegister) t0;
      } else {
        t0p = MachineRegister.makeTempInt();
        emit_g_imove( t0p, t0);
      }
      if (t1.isRegister()) {
        t1p = (MachineRegister) t1;
      } else {
        t1p = MachineRegister.makeTempInt();
        emit_g_imove( t1p, t1);
      }
      // t2 is only written, so its temporary is not preloaded with t2's value.
      MachineRegister t2p;
      if (t2.isRegister()) {
        t2p = (MachineRegister) t2;
      } else {
        t2p = MachineRegister.makeTempInt();
      }
      emit_g_itesteq(t0p, t1p, t2p);
      // The copy back must come after the recursive call, since that call is what writes t2p.
      if (!t2.isRegister()) {
         emit_g_imove( t2, t2p );
      }
    }
  }

  @Override
  protected final void emit_g_itestlt( LIRRhs t0
            ,  LIRRhs t1
            ,  LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister()&& t2.isRegister()) {
      // GEQ nullifies the move when t0 >= t1, so t2 ends as 1 only when t0 < t1. The pair 2, 5
      // gives 1; the pair 5, 5 gives 0.
      HppaInstructionSet.emit_cmpclrGEQ(t0, (MachineRegister) t1, (MachineRegister) t2,this);
      emit_g_imove(t2, MIRConstant.makeInt(1));
      return;
    } else {
      MachineRegister t0p, t1p;
      if (t0.isRegister()) {
        t0p = (MachineRegister) t0;
      } else {
        t0p = MachineRegister.makeTempInt();
        emit_g_imove( t0p, t0);
      }
      if (t1.isRegister()) {
        t1p = (MachineRegister) t1;
      } else {
        t1p = MachineRegister.makeTempInt();
        emit_g_imove( t1p, t1);
      }
      MachineRegister t2p;
      if (t2.isRegister()) {
        t2p = (MachineRegister) t2;
      } else {
        t2p = MachineRegister.makeTempInt();
      }
      emit_g_itestlt(t0p, t1p, t2p);
      if (!t2.isRegister()) {
         emit_g_imove( t2, t2p );
      }
    }
  }

  @Override
  protected final void emit_g_itestle( LIRRhs t0
            ,  LIRRhs t1
            ,  LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister()&& t2.isRegister()) {
      // G nullifies the move when t0 > t1, so t2 is 1 when t0 <= t1. The pair 5, 5 gives 1; the
      // pair 6, 5 gives 0.
      HppaInstructionSet.emit_cmpclrG(t0, (MachineRegister) t1, (MachineRegister) t2,this);
      emit_g_imove(t2, MIRConstant.makeInt(1));
      return;
    } else {
      MachineRegister t0p, t1p;
      if (t0.isRegister()) {
        t0p = (MachineRegister) t0;
      } else {
        t0p = MachineRegister.makeTempInt();
        emit_g_imove( t0p, t0);
      }
      if (t1.isRegister()) {
        t1p = (MachineRegister) t1;
      } else {
        t1p = MachineRegister.makeTempInt();
        emit_g_imove( t1p, t1);
      }
      MachineRegister t2p;
      if (t2.isRegister()) {
        t2p = (MachineRegister) t2;
      } else {
        t2p = MachineRegister.makeTempInt();
      }
      emit_g_itestle(t0p, t1p, t2p);
      if (!t2.isRegister()) {
         emit_g_imove( t2, t2p );
      }
    }
  }

  /**
   * Test two pointers for equality. Uses the long comparison for
   * 8-byte pointers and the int comparison otherwise.
   **/
  @Override
  protected final void emit_g_pcmpeq( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
      // Any pointer size other than 8 takes the int comparison.
      if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpeq(t0,t1,lab);
      else
        emit_g_icmpeq(t0,t1,lab);
  }

  @Override
  protected final void emit_g_pcmpeq_pbt( LIRRhs t0,
                                        LIRRhs t1,
                                        MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpeq_pbt(t0,t1,lab);
      else
        emit_g_icmpeq_pbt(t0,t1,lab);
  }

  @Override
  protected final void emit_g_pcmpeq_pbnt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpeq_pbnt(t0,t1,lab);
      else
        emit_g_icmpeq_pbnt(t0,t1,lab);
  }

  @Override
  protected final void emit_g_pcmpeq( MachineRegister br,
                                       MachineRegister qp,
                                       LIRRhs t0,
                                       LIRRhs t1){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpeq(br,qp,t0,t1);
      else
        emit_g_icmpeq(br,qp,t0,t1);
   }

  @Override
  protected final void emit_g_pcmpne( LIRRhs t0,
                                        LIRRhs t1,
                                        MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpne(t0,t1,lab);
      else
        emit_g_icmpne(t0,t1,lab);
   }

  @Override
  protected final void emit_g_pcmpne_pbt( LIRRhs t0,
                                        LIRRhs t1,
                                        MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpne_pbt(t0,t1,lab);
      else
        emit_g_icmpne_pbt(t0,t1,lab);
   }

  @Override
  protected final void emit_g_pcmpne_pbnt( LIRRhs t0,
                                        LIRRhs t1,
                                        MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpne_pbnt(t0,t1,lab);
      else
        emit_g_icmpne_pbnt(t0,t1,lab);
   }

  @Override
  protected final void emit_g_pcmpne( MachineRegister br,
                                       MachineRegister qp,
                                       LIRRhs t0,
                                       LIRRhs t1){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpne(br,qp,t0,t1);
      else
        emit_g_icmpne(br,qp,t0,t1);
  }
  /**
   * Null and non-null pointer checks: pointer equality or inequality
   * against the constant 0.
   **/
  @Override
  protected final void emit_g_pcmpnull( LIRRhs t0,
                                       MIRLabel lab){
    // A null test is pointer equality with zero, so it goes through emit_g_pcmpeq and gets the
    // same width choice.
    emit_g_pcmpeq(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnull_pbt( LIRRhs t0,
                                       MIRLabel lab){
    emit_g_pcmpeq_pbt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnull_pbnt( LIRRhs t0,
                                       MIRLabel lab){
    emit_g_pcmpeq_pbnt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnonnull( LIRRhs t0,
                                       MIRLabel lab){
    // A non-null test goes through emit_g_pcmpne in the same way.
    emit_g_pcmpne(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnonnull_pbt( LIRRhs t0,
                                       MIRLabel lab){
    emit_g_pcmpne_pbt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnonnull_pbnt( LIRRhs t0,
                                       MIRLabel lab){
    emit_g_pcmpne_pbnt(t0, MIRConstant.makeInt(0), lab);
  }

  /**
   * Compare pointers unsigned less-than, with the long comparison for
   * 8-byte pointers and the int comparison otherwise.
   **/
  @Override
  protected final void emit_g_pcmplt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    // Addresses are compared as unsigned. With 4-byte pointers, 0x80000000 is above 0x10 here,
    // while a signed compare would put it below because its high bit makes it negative.
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmplu(t0,t1,lab);
    else
        emit_g_icmplu(t0,t1,lab);
   }
  @Override
  protected final void emit_g_pcmplt_pbt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmplu_pbt(t0,t1,lab);
    else
        emit_g_icmplu_pbt(t0,t1,lab);
   }
  @Override
  protected final void emit_g_pcmplt_pbnt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmplu_pbnt(t0,t1,lab);
    else
        emit_g_icmplu_pbnt(t0,t1,lab);
   }
  @Override
  protected final void emit_g_pcmplt( MachineRegister br,
                                       MachineRegister qp,
                                       LIRRhs t0,
                                       LIRRhs t1){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmplu(br,qp,t0,t1);
    else
        emit_g_icmplu(br,qp,t0,t1);
   }

  /**
   * Compare pointers unsigned less-than or equal, with the long comparison
   * for 8-byte pointers and the int comparison otherwise.
   **/
  @Override
  protected final void emit_g_pcmple( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    // This uses the unsigned leu forms, like emit_g_pcmplt, so an address with its high bit set
    // compares above small addresses.
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpleu(t0,t1,lab);
    else
        emit_g_icmpleu(t0,t1,lab);
	}
  @Override
  protected final void emit_g_pcmple_pbt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpleu_pbt(t0,t1,lab);
    else
        emit_g_icmpleu_pbt(t0,t1,lab);
	}
  @Override
  protected final void emit_g_pcmple_pbnt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpleu_pbnt(t0,t1,lab);
    else
        emit_g_icmpleu_pbnt(t0,t1,lab);
	}
  @Override
  protected final void emit_g_pcmple( MachineRegister br,
                                       MachineRegister qp,
                                       LIRRhs t0,
                                       LIRRhs t1){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpleu(br,qp,t0,t1);
    else
        emit_g_icmpleu(br,qp,t0,t1);
  }

  /**
   * Compare pointers unsigned greater-than, with the long comparison
   * for 8-byte pointers and the int comparison otherwise.
   **/
  @Override
  protected final void emit_g_pcmpgt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpgu(t0,t1,lab);
    else
        emit_g_icmpgu(t0,t1,lab);
  };

  @Override
  protected final void emit_g_pcmpgt_pbt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpgu_pbt(t0,t1,lab);
    else
        emit_g_icmpgu_pbt(t0,t1,lab);
  };

  @Override
  protected final void emit_g_pcmpgt_pbnt( LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab){
    if (VMType.POINTER_SIZE == 8 )
        emit_g_lcmpgu_pbnt(t0,t1,lab);
    else
        emit_g_icmpgu_pbnt(t0,t1,lab);
  };


}
