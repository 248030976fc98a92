package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Expands double comparisons into PowerPC code. Every expansion needs both operands in registers.
 * A non-register operand is copied into a fresh double temp and the method calls itself once; that
 * call always takes the register path. The "_ornan" forms count an unordered (NaN) comparison as
 * true, and the "_notnan" forms count it as false.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // expand mn_dnotnan(pr0, pr1, t0)
    // rule:
    //   if((Double.isNaN(t0)==false)) pr0 = 1 else pr0 = 0
    @Override
    protected final void emit_g_dnotnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0)
    {
       // x == x is false only when x is NaN, so an equality that is false on NaN, applied to t0
       // and itself, gives "t0 is not NaN".
       emit_g_dcmpeq_notnan(pr0, pr1, t0, t0);
    }
    // expand mn_dcmpne_ornan(t0,t1,lab)
    // rule:
    //   if((t0 != t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) goto lab
    @Override
    protected final void emit_g_dcmpne_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          // fcmpu sets exactly one of LT, GT, EQ or UN in cr0. A NaN operand sets only UN.
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
          // bne tests only that EQ is clear. That holds for both "unequal" and "unordered", so NaN
          // branches without a cror.
          PowerPCInstructionSet.emit_bne(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
          return;
       }
       // Reached only when an operand is not a register. After the moves below both operands are
       // registers, so the recursive call ends on the register path.
       MachineRegister t0_synth;
       if(t0.isRegister()==true)
       {
          t0_synth = (MachineRegister)t0;
       }
       else
       {
          t0_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t0_synth, t0);
       }
       MachineRegister t1_synth;
       if(t1.isRegister()==true)
       {
          t1_synth = (MachineRegister)t1;
       }
       else
       {
          t1_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t1_synth, t1);
       }
       emit_g_dcmpne_ornan(t0_synth, t1_synth, lab);
    }
    // expand mn_dcmpne_ornan(pr0, pr1, t0, t1)
    // rule:
    //   if((t0 != t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) pr0 = 1 else pr0 = 0
    @Override
    protected final void emit_g_dcmpne_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          // A double temp destination receives the difference t0 - t1 instead of a flag, and no
          // condition field is written.
          if(  (   (  pr0.isTemp() 
                  )
              &&   pr0.getType() == VMType.prim_double
              )
          &&  true 
          )
          {
             PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister)t0, (MachineRegister)t1, this);
          }
          else
          {
             // The compare targets cr5, so the bit extraction below must use cr5's position, not
             // cr0's.
             PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr5, (MachineRegister)t0, (MachineRegister)t1, this);
             // mfocrf copies only the named field into pr0. Field n occupies bits 4n..4n+3,
             // counted from the most significant bit, and its EQ bit is bit 4n+2.
             PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr5, this);
             // Rotating left by 4n+3 brings EQ into the low bit, and the mask 31..31 clears the
             // rest. For field 5 the shift is 3 + 5*4 = 23, which moves bit 22 to bit 31. pr0 is
             // then 1 when equal and 0 when unequal or unordered.
             PowerPCInstructionSet.emit_rlwinm(pr0, pr0, MIRConstant.makeLong(3L + ((MIRConstant)MIRConstant.makeInt(PowerPCRegFileInfo.PowerPCRegister._cr5.regCode())).longBits()*4), (MIRConstant)MIRConstant.makeInt(31), (MIRConstant)MIRConstant.makeInt(31), this);
             if(  (   (  pr0.isTemp() 
                     )
                 &&   pr0.getType() == VMType.prim_boolean
                 )
             &&  true 
             )
             {
                // For a boolean destination, EQ is inverted, so 1 means unequal or NaN.
                PowerPCInstructionSet.emit_xori(pr0, pr0, (MIRConstant)MIRConstant.makeInt(1), this);
             }
             else
             {
                // For other destinations, EQ 1 becomes 0 and EQ 0 becomes -1, an all-ones mask for
                // unequal or NaN.
                PowerPCInstructionSet.emit_addi(pr0, pr0, MIRConstant.makeInt(-1),this);
             }
          }
       }
       else
       {
          MachineRegister t0_synth;
          if(t0.isRegister()==true)
          {
             t0_synth = (MachineRegister)t0;
          }
          else
          {
             t0_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t0_synth, t0);
          }
          MachineRegister t1_synth;
          if(t1.isRegister()==true)
          {
             t1_synth = (MachineRegister)t1;
          }
          else
          {
             t1_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t1_synth, t1);
          }
          emit_g_dcmpne_ornan(pr0, pr1, t0_synth, t1_synth);
       }
    }
    // expand mn_disnan(t0, lab)
    // rule:
    //   if((Double.isNaN(t0))) goto lab
    @Override
    protected final void emit_g_disnan(LIRRhs t0, MIRLabel lab)
    {
       // t0 != t0 is true only for NaN, and the ornan form also branches on NaN, so comparing t0
       // with itself branches exactly when t0 is NaN.
       emit_g_dcmpne_ornan(t0,t0,lab);
    }
    // expand mn_disnan(pr0, pr1, t0)
    // rule:
    //   if((Double.isNaN(t0) ? 1 : 0)) pr0 = 1 else pr0 = 0
    @Override
    protected final void emit_g_disnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0)
    {
       // Same self-comparison as the branch form: pr0 is set exactly when t0 is NaN.
       emit_g_dcmpne_ornan(pr0, pr1,t0,t0);
    }
    // expand mn_dcmplt_ornan(t0,t1,lab)
    // rule:
    //   if((t0 < t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) goto lab
    @Override
    protected final void emit_g_dcmplt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
          // cror writes LT | UN into cr0's LT bit (bit 0), so the following blt also fires on NaN.
          PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0, MIRConstant.makeInt(0), MIRConstant.makeInt(3), this);
          PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
          return;
       }
       MachineRegister t0_synth;
       if(t0.isRegister()==true)
       {
          t0_synth = (MachineRegister)t0;
       }
       else
       {
          t0_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t0_synth, t0);
       }
       MachineRegister t1_synth;
       if(t1.isRegister()==true)
       {
          t1_synth = (MachineRegister)t1;
       }
       else
       {
          t1_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t1_synth, t1);
       }
       emit_g_dcmplt_ornan(t0_synth, t1_synth, lab);
    }
    // expand mn_dcmplt_ornan(pr0, pr1, t0, t1)
    // rule:
    //   if((t0 < t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) pr0 = -1 else pr0 = 0
    @Override
    protected final void emit_g_dcmplt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          if(  (   (  pr0.isTemp() 
                  )
              &&   pr0.getType() == VMType.prim_double
              )
          &&  true 
          )
          {
             PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister)t0, (MachineRegister)t1, this);
          }
          else
          {
             // Same compare and LT |= UN merge as the branch form; the merged bit is read out
             // below instead of branched on.
             PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
             PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0, MIRConstant.makeInt(0), MIRConstant.makeInt(3), this);
             // cr0's LT bit, now meaning "less or unordered", lands in the sign bit of pr0.
             PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
             if(  (   (  pr0.isTemp() 
                     )
                 &&   pr0.getType() == VMType.prim_boolean
                 )
             &&  true 
             )
             {
                // A logical shift leaves 0 or 1.
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
             }
             else
             {
                // An arithmetic shift spreads the sign bit, giving 0 or -1.
                PowerPCInstructionSet.emit_srawi(pr0, pr0, MIRConstant.makeInt(31), this);
             }
          }
       }
       else
       {
          MachineRegister t0_synth;
          if(t0.isRegister()==true)
          {
             t0_synth = (MachineRegister)t0;
          }
          else
          {
             t0_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t0_synth, t0);
          }
          MachineRegister t1_synth;
          if(t1.isRegister()==true)
          {
             t1_synth = (MachineRegister)t1;
          }
          else
          {
             t1_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t1_synth, t1);
          }
          emit_g_dcmplt_ornan(pr0, pr1, t0_synth, t1_synth);
       }
    }
    // expand mn_dcmple_ornan(t0,t1,lab)
    // rule:
    //   if((t0 <= t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) goto lab
    @Override
    protected final void emit_g_dcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          // The operands are swapped. bge branches when LT is clear, i.e. when t1 < t0 is not
          // true. That covers both t0 <= t1 and unordered.
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MachineRegister)t0,this);
          PowerPCInstructionSet.emit_bge(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
          return;
       }
       MachineRegister t0_synth;
       if(t0.isRegister()==true)
       {
          t0_synth = (MachineRegister)t0;
       }
       else
       {
          t0_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t0_synth, t0);
       }
       MachineRegister t1_synth;
       if(t1.isRegister()==true)
       {
          t1_synth = (MachineRegister)t1;
       }
       else
       {
          t1_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t1_synth, t1);
       }
       emit_g_dcmple_ornan(t0_synth, t1_synth, lab);
    }
    // expand mn_dcmple_ornan(pr0, pr1, t0, t1)
    // rule:
    //   if((t0 <= t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) pr0 = -1 else pr0 = 0
    @Override
    protected final void emit_g_dcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          if(  (   (  pr0.isTemp() 
                  )
              &&   pr0.getType() == VMType.prim_double
              )
          &&  true 
          )
          {
             PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister)t0, (MachineRegister)t1, this);
          }
          else
          {
             // t0 <= t1 is evaluated as t1 >= t0
             emit_g_dcmpge_ornan(pr0, pr1, t1, t0);
          }
       }
       else
       {
          MachineRegister t0_synth;
          if(t0.isRegister()==true)
          {
             t0_synth = (MachineRegister)t0;
          }
          else
          {
             t0_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t0_synth, t0);
          }
          MachineRegister t1_synth;
          if(t1.isRegister()==true)
          {
             t1_synth = (MachineRegister)t1;
          }
          else
          {
             t1_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t1_synth, t1);
          }
          emit_g_dcmple_ornan(pr0, pr1, t0_synth, t1_synth);
       }
    }
    // expand mn_dcmpgt_ornan(t0,t1,lab)
    // rule:
    //   if((t0 > t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) goto lab
    @Override
    protected final void emit_g_dcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
          // GT |= UN, so bgt also fires on NaN.
          PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0, MIRConstant.makeInt(1), MIRConstant.makeInt(3), this);
          PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
          return;
       }
       MachineRegister t0_synth;
       if(t0.isRegister()==true)
       {
          t0_synth = (MachineRegister)t0;
       }
       else
       {
          t0_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t0_synth, t0);
       }
       MachineRegister t1_synth;
       if(t1.isRegister()==true)
       {
          t1_synth = (MachineRegister)t1;
       }
       else
       {
          t1_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t1_synth, t1);
       }
       emit_g_dcmpgt_ornan(t0_synth, t1_synth, lab);
    }
    // expand mn_dcmpgt_ornan(pr0, pr1, t0, t1)
    // rule:
    //   if((t0 > t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) pr0 = 1 else pr0 = 0
    @Override
    protected final void emit_g_dcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          if(  (   (  pr0.isTemp() 
                  )
              &&   pr0.getType() == VMType.prim_double
              )
          &&  true 
          )
          {
             PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister)t0, (MachineRegister)t1, this);
          }
          else
          {
             // t0 > t1 is evaluated as t1 < t0
             emit_g_dcmplt_ornan(pr0, pr1, t1, t0);
          }
       }
       else
       {
          MachineRegister t0_synth;
          if(t0.isRegister()==true)
          {
             t0_synth = (MachineRegister)t0;
          }
          else
          {
             t0_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t0_synth, t0);
          }
          MachineRegister t1_synth;
          if(t1.isRegister()==true)
          {
             t1_synth = (MachineRegister)t1;
          }
          else
          {
             t1_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t1_synth, t1);
          }
          emit_g_dcmpgt_ornan(pr0, pr1, t0_synth, t1_synth);
       }
    }
    // expand mn_dcmpge_ornan(t0,t1,lab)
    // rule:
    //   if((t0 >= t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) goto lab
    @Override
    protected final void emit_g_dcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          // The operands are swapped. ble branches when GT is clear, i.e. when t1 > t0 is not
          // true. That covers both t0 >= t1 and unordered.
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MachineRegister)t0,this);
          PowerPCInstructionSet.emit_ble(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
          return;
       }
       MachineRegister t0_synth;
       if(t0.isRegister()==true)
       {
          t0_synth = (MachineRegister)t0;
       }
       else
       {
          t0_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t0_synth, t0);
       }
       MachineRegister t1_synth;
       if(t1.isRegister()==true)
       {
          t1_synth = (MachineRegister)t1;
       }
       else
       {
          t1_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t1_synth, t1);
       }
       emit_g_dcmpge_ornan(t0_synth, t1_synth, lab);
    }
    // expand mn_dcmpge_ornan(pr0, pr1, t0, t1)
    // rule:
    //   if((t0 >= t1) || ((Double.isNaN(t0) ? 1 : 0) | (Double.isNaN(t1) ? 1 : 0))) pr0 = 1 else pr0 = 0
    @Override
    protected final void emit_g_dcmpge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          if(  (   (  pr0.isTemp() 
                  )
              &&   pr0.getType() == VMType.prim_double
              )
          &&  true 
          )
          {
             PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister)t0, (MachineRegister)t1, this);
          }
          else
          {
             // The operands are not swapped here. LT is set only when t0 < t1 is ordered and true,
             // so its complement is "t0 >= t1 or NaN".
             PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
             PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
             // LT moves from the sign bit to the low bit, giving 1 for t0 < t1.
             PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
             if(  (   (  pr0.isTemp() 
                     )
                 &&   pr0.getType() == VMType.prim_boolean
                 )
             &&  true 
             )
             {
                // Inverting gives 1 for t0 >= t1 or NaN.
                PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
             }
             else
             {
                // LT 1 becomes 0, and LT 0 becomes -1.
                PowerPCInstructionSet.emit_addi(pr0, pr0, MIRConstant.makeInt(-1) , this);
             }
          }
       }
       else
       {
          MachineRegister t0_synth;
          if(t0.isRegister()==true)
          {
             t0_synth = (MachineRegister)t0;
          }
          else
          {
             t0_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t0_synth, t0);
          }
          MachineRegister t1_synth;
          if(t1.isRegister()==true)
          {
             t1_synth = (MachineRegister)t1;
          }
          else
          {
             t1_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t1_synth, t1);
          }
          emit_g_dcmpge_ornan(pr0, pr1, t0_synth, t1_synth);
       }
    }
    // expand mn_dcmplt_notnan(t0,t1,lab)
    // rule:
    //   if((t0 < t1)) goto lab
    @Override
    protected final void emit_g_dcmplt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1,this);
          // There is no cror here. Unordered leaves LT clear, so NaN falls through, as the notnan
          // rule requires.
          PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
          return;
       }
       MachineRegister t0_synth;
       if(t0.isRegister()==true)
       {
          t0_synth = (MachineRegister)t0;
       }
       else
       {
          t0_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t0_synth, t0);
       }
       MachineRegister t1_synth;
       if(t1.isRegister()==true)
       {
          t1_synth = (MachineRegister)t1;
       }
       else
       {
          t1_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t1_synth, t1);
       }
       emit_g_dcmplt_notnan(t0_synth, t1_synth, lab);
    }
    // expand mn_dcmplt_notnan(pr0, pr1, t0, t1)
    // rule:
    //   if((t0 < t1)) pr0 = -1 else pr0 = 0
    @Override
    protected final void emit_g_dcmplt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          if(  (   (  pr0.isTemp() 
                  )
              &&   pr0.getType() == VMType.prim_double
              )
          &&  true 
          )
          {
             PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister)t0, (MachineRegister)t1, this);
          }
          else
          {
             PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
             // The LT bit goes into the sign bit of pr0. NaN leaves it 0, so the result is 0 for
             // NaN.
             PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
             if(  (   (  pr0.isTemp() 
                     )
                 &&   pr0.getType() == VMType.prim_boolean
                 )
             &&  true 
             )
             {
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
             }
             else
             {
                PowerPCInstructionSet.emit_srawi(pr0, pr0, MIRConstant.makeInt(31), this);
             }
          }
       }
       else
       {
          MachineRegister t0_synth;
          if(t0.isRegister()==true)
          {
             t0_synth = (MachineRegister)t0;
          }
          else
          {
             t0_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t0_synth, t0);
          }
          MachineRegister t1_synth;
          if(t1.isRegister()==true)
          {
             t1_synth = (MachineRegister)t1;
          }
          else
          {
             t1_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t1_synth, t1);
          }
          emit_g_dcmplt_notnan(pr0, pr1, t0_synth, t1_synth);
       }
    }
    // expand mn_dcmple_notnan(t0,t1,lab)
    // rule:
    //   if((t0 <= t1)) goto lab
    @Override
    protected final void emit_g_dcmple_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1,this);
          // LT |= EQ, with UN left out, so NaN does not branch.
          PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0, MIRConstant.makeInt(0), MIRConstant.makeInt(2), this);
          PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
          return;
       }
       MachineRegister t0_synth;
       if(t0.isRegister()==true)
       {
          t0_synth = (MachineRegister)t0;
       }
       else
       {
          t0_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t0_synth, t0);
       }
       MachineRegister t1_synth;
       if(t1.isRegister()==true)
       {
          t1_synth = (MachineRegister)t1;
       }
       else
       {
          t1_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t1_synth, t1);
       }
       emit_g_dcmple_notnan(t0_synth, t1_synth, lab);
    }
    // expand mn_dcmple_notnan(pr0, pr1, t0, t1)
    // rule:
    //   if((t0 <= t1)) pr0 = -1 else pr0 = 0
    @Override
    protected final void emit_g_dcmple_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          if(  (   (  pr0.isTemp() 
                  )
              &&   pr0.getType() == VMType.prim_double
              )
          &&  true 
          )
          {
             PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister)t0, (MachineRegister)t1, this);
          }
          else
          {
             PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
             // LT |= EQ without UN, so a NaN operand yields 0.
             PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0, MIRConstant.makeInt(0), MIRConstant.makeInt(2), this);
             PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
             if(  (   (  pr0.isTemp() 
                     )
                 &&   pr0.getType() == VMType.prim_boolean
                 )
             &&  true 
             )
             {
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
             }
             else
             {
                PowerPCInstructionSet.emit_srawi(pr0, pr0, MIRConstant.makeInt(31), this);
             }
          }
       }
       else
       {
          MachineRegister t0_synth;
          if(t0.isRegister()==true)
          {
             t0_synth = (MachineRegister)t0;
          }
          else
          {
             t0_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t0_synth, t0);
          }
          MachineRegister t1_synth;
          if(t1.isRegister()==true)
          {
             t1_synth = (MachineRegister)t1;
          }
          else
          {
             t1_synth = MachineRegister.makeTempDouble();
             emit_g_dmove((MachineRegister)t1_synth, t1);
          }
          emit_g_dcmple_notnan(pr0, pr1, t0_synth, t1_synth);
       }
    }
    // expand mn_dcmpgt_notnan(t0,t1,lab)
    // rule:
    //   if((t0 > t1)) goto lab
    @Override
    protected final void emit_g_dcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
       if(  true
        &&  t0.isRegister() 
        &&  t1.isRegister() 
        )
       {
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
          // bgt tests GT only. NaN leaves GT clear and falls through.
          PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
          return;
       }
       MachineRegister t0_synth;
       if(t0.isRegister()==true)
       {
          t0_synth = (MachineRegister)t0;
       }
       else
       {
          t0_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t0_synth, t0);
       }
       MachineRegister t1_synth;
       if(t1.isRegister()==true)
       {
          t1_synth = (MachineRegister)t1;
       }
       else
       {
          t1_synth = MachineRegister.makeTempDouble();
          emit_g_dmove((MachineRegister)t1_synth, t1);
       }
       emit_g_dcmpgt_notnan(t0_synth, t1_synth, lab);
    }
} // end of class
