package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory and emit helpers that build IA64 LIR instructions (tnat, xma and xor
 * variants and zero-extension moves), filling in their operands, predicates,
 * uses, defs and latency.
 */
public class IA64InstructionSet
{
	/**
	 * Shared kills array for every instruction built here; none of them kills a register, and a
	 * zero-length array cannot be changed through any instruction that shares it.
	 */
	private final static LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

   /**
    * Builds tnat.nz.or.andcm without emitting it. The predicates p2 and p1 become op0 and op1, r1
    * is the register tested, and op3 is fixed to the integer constant 0.
    */
   public static final LIRInstr make_tnat_nz_or_andcm(MachineRegister qp, MachineRegister r1,
						      MachineRegister p2, MachineRegister p1)
   {
     IA64BaseLIRInstr inst=new IA64BaseLIRInstr(r1,p2,p1,MIRConstant.makeInt(0),16);
     inst._mnemonic="tnat_nz_or_andcm";
     inst._opcode=5;
     inst._extended_opcode=39;
     inst._isMove=false;
     inst._isCall=false;
     inst._isNop=false;
     inst._nullifyForwardOnly=false;
     inst._nullifyToggle=0;
     inst._mayHaveSideEffects=false;
     inst._latency=1;


      inst._qualifiedPredicate=new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      // Both predicate targets count as read as well as written. The or and andcm forms only write
      // a target when their condition holds, so liveness must keep the earlier values alive across
      // this instruction.
      inst._op0._defIsAlsoUse=true;
      inst._op1._defIsAlsoUse=true;

     inst._uses=new LIRRhsHolder[] { inst._op0,inst._op1,inst._op2,inst._op3,inst._qualifiedPredicate };
     inst._defs=new LIRRhsHolder[] { inst._op0,inst._op1 };
     inst._kills=_emptyLIRRhsHolder;
          // p0 is the always-true predicate, so an unpredicated instruction reads no real
          // predicate and nothing is noted for it.
          if (qp != IA64RegFileInfo.IA64Register._p0)
             MachineRegister.noteTempInBitSet(qp,inst._usesBS);

        // op3 holds the constant 0, not a register. It is listed in _uses but never entered in the
        // use bit set, where the cast would fail.
        if (inst._op2._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op2._lirRhs),inst._usesBS);

        if (inst._op0._lirRhs!=null)
                    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);

        if (inst._op1._lirRhs!=null)
                    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);

        // Writes aimed at p0 have no effect, so p0 is left out of the def bit set.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs!=IA64RegFileInfo.IA64Register._p0)
                    MachineRegister.noteTempInBitSet(((MachineRegister)inst._op0._lirRhs),inst._defsBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs!=IA64RegFileInfo.IA64Register._p0)
                    MachineRegister.noteTempInBitSet(((MachineRegister)inst._op1._lirRhs),inst._defsBS);

        // Link this instruction to every operand that is present, skipping null holders.
        if (inst._op0._lirRhs!=null)
                    inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs!=null)
                    inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs!=null)
                    inst._op2._lirRhs.noteInstr(inst);

        if (inst._op3._lirRhs!=null)
                    inst._op3._lirRhs.noteInstr(inst);


     return inst;
   }

  /**
   * Builds xma.l with make_xma_l and emits it through m2l. The instruction is returned so the
   * caller can still refer to it after emission.
   */
  public static final LIRInstr emit_xma_l(MachineRegister qp, MachineRegister r1,
				       MachineRegister r3, MachineRegister r2, MachineRegister f1, GenericMIR2LIRConverter m2l)
   {
     LIRInstr i=make_xma_l(qp,r1,r3,r2,f1);
     m2l.emit(i);
     return i;
   }

   /**
    * r1 is the destination op0; r3, r2 and f1 become op1 to op3 and are only read. xma_l, xma_h
    * and xma_hu share opcode 14 and differ only in mnemonic and extended opcode (4, 7, 6).
    */
   public static final LIRInstr make_xma_l(MachineRegister qp, MachineRegister r1,
				    MachineRegister r3, MachineRegister r2, MachineRegister f1)
   {
     IA64BaseLIRInstr inst=new IA64BaseLIRInstr(r1,r3,r2,f1,50);
     inst._mnemonic="xma_l";
     inst._opcode=14;
     inst._extended_opcode=4;
     inst._isMove=false;
     inst._isCall=false;
     inst._isNop=false;
     inst._nullifyForwardOnly=false;
     inst._nullifyToggle=0;
     inst._mayHaveSideEffects=false;
     // latency depends on the target CPU model
     switch (CompilationContext._cpuType) {
       case 1:
         inst._latency=5;
         break;
       case 2:
         inst._latency=4;
         break;
       // Any cpu type other than 1 or 2 gets a one-cycle latency. A new type therefore gets no
       // multiply delay unless a case is added here and in the two sibling methods.
       default:
         inst._latency=1;
       }


      inst._qualifiedPredicate=new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;


     // Unlike the tnat form, op0 is only defined and not also used, so its earlier value is dead
     // before this instruction.
     inst._uses=new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3,inst._qualifiedPredicate };
     inst._defs=new LIRRhsHolder[] { inst._op0 };
     inst._kills=_emptyLIRRhsHolder;
          if (qp != IA64RegFileInfo.IA64Register._p0)
             MachineRegister.noteTempInBitSet(qp,inst._usesBS);

        if (inst._op1._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op1._lirRhs),inst._usesBS);

        if (inst._op2._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op2._lirRhs),inst._usesBS);

        if (inst._op3._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op3._lirRhs),inst._usesBS);

        if (inst._op0._lirRhs != null)
                    MachineRegister.noteTempInBitSet(((MachineRegister)inst._op0._lirRhs),inst._defsBS);

        if (inst._op0._lirRhs!=null)
                    inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs!=null)
                    inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs!=null)
                    inst._op2._lirRhs.noteInstr(inst);

        if (inst._op3._lirRhs!=null)
                    inst._op3._lirRhs.noteInstr(inst);


     return inst;
   }

  /**
   * Builds xma.h with make_xma_h and emits it through m2l, returning the instruction.
   */
  public static final LIRInstr emit_xma_h(MachineRegister qp, MachineRegister r1,
				       MachineRegister r3, MachineRegister r2, MachineRegister f1, GenericMIR2LIRConverter m2l)
   {
     LIRInstr i=make_xma_h(qp,r1,r3,r2,f1);
     m2l.emit(i);
     return i;
   }

   /**
    * Same operand layout and latency table as make_xma_l; only the mnemonic and the extended
    * opcode 7 differ.
    */
   public static final LIRInstr make_xma_h(MachineRegister qp, MachineRegister r1,
				    MachineRegister r3, MachineRegister r2, MachineRegister f1)
   {
     IA64BaseLIRInstr inst=new IA64BaseLIRInstr(r1,r3,r2,f1,50);
     inst._mnemonic="xma_h";
     inst._opcode=14;
     inst._extended_opcode=7;
     inst._isMove=false;
     inst._isCall=false;
     inst._isNop=false;
     inst._nullifyForwardOnly=false;
     inst._nullifyToggle=0;
     inst._mayHaveSideEffects=false;
     // latency depends on the target CPU model
     switch (CompilationContext._cpuType) {
       case 1:
         inst._latency=5;
         break;
       case 2:
         inst._latency=4;
         break;
       default:
         inst._latency=1;
       }


      inst._qualifiedPredicate=new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;


     inst._uses=new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3,inst._qualifiedPredicate };
     inst._defs=new LIRRhsHolder[] { inst._op0 };
     inst._kills=_emptyLIRRhsHolder;
          if (qp != IA64RegFileInfo.IA64Register._p0)
             MachineRegister.noteTempInBitSet(qp,inst._usesBS);

        if (inst._op1._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op1._lirRhs),inst._usesBS);

        if (inst._op2._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op2._lirRhs),inst._usesBS);

        if (inst._op3._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op3._lirRhs),inst._usesBS);

        if (inst._op0._lirRhs != null)
                    MachineRegister.noteTempInBitSet(((MachineRegister)inst._op0._lirRhs),inst._defsBS);

        if (inst._op0._lirRhs!=null)
                    inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs!=null)
                    inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs!=null)
                    inst._op2._lirRhs.noteInstr(inst);

        if (inst._op3._lirRhs!=null)
                    inst._op3._lirRhs.noteInstr(inst);


     return inst;
   }

  /**
   * Builds xma.hu with make_xma_hu and emits it through m2l, returning the instruction.
   */
  public static final LIRInstr emit_xma_hu(MachineRegister qp, MachineRegister r1,
				       MachineRegister r3, MachineRegister r2, MachineRegister f1, GenericMIR2LIRConverter m2l)
   {
     LIRInstr i=make_xma_hu(qp,r1,r3,r2,f1);
     m2l.emit(i);
     return i;
   }

   /**
    * Same operand layout and latency table as make_xma_l; only the mnemonic and the extended
    * opcode 6 differ.
    */
   public static final LIRInstr make_xma_hu(MachineRegister qp, MachineRegister r1,
				    MachineRegister r3, MachineRegister r2, MachineRegister f1)
   {
     IA64BaseLIRInstr inst=new IA64BaseLIRInstr(r1,r3,r2,f1,50);
     inst._mnemonic="xma_hu";
     inst._opcode=14;
     inst._extended_opcode=6;
     inst._isMove=false;
     inst._isCall=false;
     inst._isNop=false;
     inst._nullifyForwardOnly=false;
     inst._nullifyToggle=0;
     inst._mayHaveSideEffects=false;
     // latency depends on the target CPU model
     switch (CompilationContext._cpuType) {
       case 1:
         inst._latency=5;
         break;
       case 2:
         inst._latency=4;
         break;
       default:
         inst._latency=1;
       }


      inst._qualifiedPredicate=new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;


     inst._uses=new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3,inst._qualifiedPredicate };
     inst._defs=new LIRRhsHolder[] { inst._op0 };
     inst._kills=_emptyLIRRhsHolder;
          if (qp != IA64RegFileInfo.IA64Register._p0)
             MachineRegister.noteTempInBitSet(qp,inst._usesBS);

        if (inst._op1._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op1._lirRhs),inst._usesBS);

        if (inst._op2._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op2._lirRhs),inst._usesBS);

        if (inst._op3._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op3._lirRhs),inst._usesBS);

        if (inst._op0._lirRhs != null)
                    MachineRegister.noteTempInBitSet(((MachineRegister)inst._op0._lirRhs),inst._defsBS);

        if (inst._op0._lirRhs!=null)
                    inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs!=null)
                    inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs!=null)
                    inst._op2._lirRhs.noteInstr(inst);

        if (inst._op3._lirRhs!=null)
                    inst._op3._lirRhs.noteInstr(inst);


     return inst;
   }

  /**
   * Builds xor with make_xor and emits it through m2l. r3 may be any LIRRhs, not only a register.
   */
  public static final LIRInstr emit_xor(MachineRegister qp, MachineRegister r1,
				       LIRRhs r3, MachineRegister r2, GenericMIR2LIRConverter m2l)
   {
     LIRInstr i=make_xor(qp,r1,r3,r2);
     m2l.emit(i);
     return i;
   }

   /**
    * r1 is the destination op0. r3 becomes op1 and may be a non-register operand such as an
    * immediate; r2 becomes op2 and must be a MachineRegister.
    */
   public static final LIRInstr make_xor(MachineRegister qp, MachineRegister r1,
				    LIRRhs r3, MachineRegister r2)
   {
     IA64BaseLIRInstr inst=new IA64BaseLIRInstr(r1,r3,r2,5);
     inst._mnemonic="xor";
     inst._opcode=15;
     inst._extended_opcode=47;
     inst._isMove=false;
     inst._isCall=false;
     inst._isNop=false;
     inst._nullifyForwardOnly=false;
     inst._nullifyToggle=0;
     inst._mayHaveSideEffects=false;
     inst._latency=1;


      inst._qualifiedPredicate=new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;


     inst._uses=new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
     inst._defs=new LIRRhsHolder[] { inst._op0 };
     inst._kills=_emptyLIRRhsHolder;
          if (qp != IA64RegFileInfo.IA64Register._p0)
             MachineRegister.noteTempInBitSet(qp,inst._usesBS);

        // Only a register r3 goes in the use bit set. A non-register r3 is still listed in _uses
        // and linked by noteInstr, but casting it to MachineRegister would fail.
        if (inst._op1._lirRhs != null && 
			inst._op1._lirRhs.isRegister())

                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op1._lirRhs),inst._usesBS);

        if (inst._op2._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op2._lirRhs),inst._usesBS);

        if (inst._op0._lirRhs != null)
                    MachineRegister.noteTempInBitSet(((MachineRegister)inst._op0._lirRhs),inst._defsBS);

        if (inst._op0._lirRhs!=null)
                    inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs!=null)
                    inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs!=null)
                    inst._op2._lirRhs.noteInstr(inst);


     return inst;
   }

  /**
   * Builds zxt1 with make_zxt1 and emits it through m2l, returning the instruction.
   */
  public static final LIRInstr emit_zxt1(MachineRegister qp, MachineRegister r1,
				       MachineRegister r3, GenericMIR2LIRConverter m2l)
   {
     LIRInstr i=make_zxt1(qp,r1,r3);
     m2l.emit(i);
     return i;
   }

   /**
    * Zero-extends the low byte of r3 (op1) into r1 (op0); for example 0x1FF gives 0xFF. zxt1, zxt2
    * and zxt4 share opcode 0 and differ only in extended opcode 16, 17 or 18, which selects 1, 2
    * or 4 bytes.
    */
   public static final LIRInstr make_zxt1(MachineRegister qp, MachineRegister r1,
				    MachineRegister r3)
   {
     IA64BaseLIRInstr inst=new IA64BaseLIRInstr(r1,r3,27);
     inst._mnemonic="zxt1";
     inst._opcode=0;
     inst._extended_opcode=16;
     inst._isMove=false;
     inst._isCall=false;
     inst._isNop=false;
     inst._nullifyForwardOnly=false;
     inst._nullifyToggle=0;
     inst._mayHaveSideEffects=false;
     inst._latency=1;


      inst._qualifiedPredicate=new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;


     inst._uses=new LIRRhsHolder[] { inst._op1,inst._qualifiedPredicate };
     inst._defs=new LIRRhsHolder[] { inst._op0 };
     inst._kills=_emptyLIRRhsHolder;
          if (qp != IA64RegFileInfo.IA64Register._p0)
             MachineRegister.noteTempInBitSet(qp,inst._usesBS);

        if (inst._op1._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op1._lirRhs),inst._usesBS);

        if (inst._op0._lirRhs != null)
                    MachineRegister.noteTempInBitSet(((MachineRegister)inst._op0._lirRhs),inst._defsBS);

        if (inst._op0._lirRhs!=null)
                    inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs!=null)
                    inst._op1._lirRhs.noteInstr(inst);


     return inst;
   }

  /**
   * Builds zxt2 with make_zxt2 and emits it through m2l, returning the instruction.
   */
  public static final LIRInstr emit_zxt2(MachineRegister qp, MachineRegister r1,
				       MachineRegister r3, GenericMIR2LIRConverter m2l)
   {
     LIRInstr i=make_zxt2(qp,r1,r3);
     m2l.emit(i);
     return i;
   }

   /**
    * Zero-extends the low 2 bytes of r3 into r1; for example 0x12345 gives 0x2345.
    */
   public static final LIRInstr make_zxt2(MachineRegister qp, MachineRegister r1,
				    MachineRegister r3)
   {
     IA64BaseLIRInstr inst=new IA64BaseLIRInstr(r1,r3,27);
     inst._mnemonic="zxt2";
     inst._opcode=0;
     inst._extended_opcode=17;
     inst._isMove=false;
     inst._isCall=false;
     inst._isNop=false;
     inst._nullifyForwardOnly=false;
     inst._nullifyToggle=0;
     inst._mayHaveSideEffects=false;
     inst._latency=1;


      inst._qualifiedPredicate=new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;


     inst._uses=new LIRRhsHolder[] { inst._op1,inst._qualifiedPredicate };
     inst._defs=new LIRRhsHolder[] { inst._op0 };
     inst._kills=_emptyLIRRhsHolder;
          if (qp != IA64RegFileInfo.IA64Register._p0)
             MachineRegister.noteTempInBitSet(qp,inst._usesBS);

        if (inst._op1._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op1._lirRhs),inst._usesBS);

        if (inst._op0._lirRhs != null)
                    MachineRegister.noteTempInBitSet(((MachineRegister)inst._op0._lirRhs),inst._defsBS);

        if (inst._op0._lirRhs!=null)
                    inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs!=null)
                    inst._op1._lirRhs.noteInstr(inst);


     return inst;
   }

  /**
   * Builds zxt4 with make_zxt4 and emits it through m2l, returning the instruction.
   */
  public static final LIRInstr emit_zxt4(MachineRegister qp, MachineRegister r1,
				       MachineRegister r3, GenericMIR2LIRConverter m2l)
   {
     LIRInstr i=make_zxt4(qp,r1,r3);
     m2l.emit(i);
     return i;
   }

   /**
    * Zero-extends the low 4 bytes of r3 into r1, clearing the upper 32 bits.
    */
   public static final LIRInstr make_zxt4(MachineRegister qp, MachineRegister r1,
				    MachineRegister r3)
   {
     IA64BaseLIRInstr inst=new IA64BaseLIRInstr(r1,r3,27);
     inst._mnemonic="zxt4";
     inst._opcode=0;
     inst._extended_opcode=18;
     inst._isMove=false;
     inst._isCall=false;
     inst._isNop=false;
     inst._nullifyForwardOnly=false;
     inst._nullifyToggle=0;
     inst._mayHaveSideEffects=false;
     inst._latency=1;


      inst._qualifiedPredicate=new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;


     inst._uses=new LIRRhsHolder[] { inst._op1,inst._qualifiedPredicate };
     inst._defs=new LIRRhsHolder[] { inst._op0 };
     inst._kills=_emptyLIRRhsHolder;
          if (qp != IA64RegFileInfo.IA64Register._p0)
             MachineRegister.noteTempInBitSet(qp,inst._usesBS);

        if (inst._op1._lirRhs != null)
                   MachineRegister.noteTempInBitSet(((MachineRegister)inst._op1._lirRhs),inst._usesBS);

        if (inst._op0._lirRhs != null)
                    MachineRegister.noteTempInBitSet(((MachineRegister)inst._op0._lirRhs),inst._defsBS);

        if (inst._op0._lirRhs!=null)
                    inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs!=null)
                    inst._op1._lirRhs.noteInstr(inst);


     return inst;
   }

}
