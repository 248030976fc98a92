package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  @Override
  protected final void emit_g_l2d(LIRRhs t0,LIRRhs t1) {
    // temp2 := long_2_double temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // Both operands are in registers, so the long is stored to t1's spill home and converted
      // from there. The recursion ends only if the spill home is not a register; otherwise it
      // would re-enter this branch.
      emit_g_lmove(ensureSpillHome((MachineRegister) t1),t1);
      emit_g_l2d(t0,ensureSpillHome((MachineRegister) t1));
      return;
    } 
    // temp := long_2_double mem  ==>
    // fldd mem,temp
    // fcnv_i2f double,double,temp,temp
    if (t0.isRegister() && t1.isMemory()) { 
      t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempDouble();
      HppaInstructionSet.emit_fldd((MemoryLocation) t1,t2,this);
      // Format codes follow the pattern above: 1 is double and 0 is single, so this converts a
      // 64-bit integer into a double result.
      HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1),MIRConstant.makeInt(1),
                    t2,(MachineRegister) t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    // Fallback for operands outside the two shapes above. Sources are loaded before the
    // conversion, and a memory destination is stored after it.
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempDouble();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth,t1);
    }
    emit_g_l2d(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_dmove(t0,t0_synth);    
  }
    
  /**
   * Only the unpredicated form is supported. A null qp delegates; any other qp fails the assertion
   * and emits nothing.
   */
  @Override
  protected final void emit_g_l2d(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_l2d(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_l2d instruction");
  }
    
  @Override
  protected final void emit_g_l2f(LIRRhs t0,LIRRhs t1){
    // temp2 := long_2_float temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // This follows the same route as emit_g_l2d: the long goes through t1's spill home so the
      // memory branch below does the conversion.
      emit_g_lmove(ensureSpillHome((MachineRegister) t1),t1);
      emit_g_l2f(t0,ensureSpillHome((MachineRegister) t1));
      return;
    } 
    // temp := long_2_float mem  ==>
    // fldd mem,temp
    // fcnv_i2f double,single,temp,temp
    if (t0.isRegister() && t1.isMemory()) { 
      t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempFloat();
      HppaInstructionSet.emit_fldd((MemoryLocation) t1,t2,this);
      // Source format is double (64-bit integer) and destination format is single, per the pattern
      // above.
      HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1),MIRConstant.makeInt(0),
                    t2,(MachineRegister) t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempFloat();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth,t1);
    }
    emit_g_l2f(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_fmove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_l2f(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_l2f(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_l2f instruction");
  }
  
  @Override
  protected final void emit_g_l2p(LIRRhs t0,LIRRhs t1) {
    // temp := long_2_ptr temp
    // copy temp,temp
    if (t0.isRegister() && t1.isRegister()) { 
      // A long becomes a pointer by a plain register copy, with no conversion.
      HppaInstructionSet.emit_copy((MachineRegister) t1,(MachineRegister) t0,this);
      return;
    } 
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempUntyped();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth,t1);
    }
    emit_g_l2p(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_pmove(t0,t0_synth);    
  }

  /**
   * This reinterprets the bits, not the value. The long is written to memory and read back as a
   * double, so no conversion instruction runs. A memory t0 needs only the single move. Any other
   * t0 must be a register, or the cast fails.
   */
  @Override
  protected final void emit_g_lb2d(LIRRhs t0,LIRRhs t1) {
    // temp := long_bits_2_double temp
    // move mem,mem
    if (t0.isMemory()) {
      emit_g_lmove(t0,t1);
    }
    else {
      emit_g_lmove(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_dmove(t0,ensureSpillHome((MachineRegister) t0));
    }
  }
  
  @Override
  protected final void emit_g_lb2d(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_lb2d(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_lb2d instruction");
  }

  @Override
  protected final void emit_g_d2i(LIRRhs t0,LIRRhs t1) {
    // temp2 := double_2_int temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // The conversion sequence ends in a store, so the result is produced in t0's spill home and
      // then loaded into t0. This relies on the spill home taking the memory branch below.
      emit_g_d2i(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_imove(t0,ensureSpillHome((MachineRegister) t0));
      return;
    } 
    // mem1 := double_2_int temp1 ==>
    // fcpy_dbl fr0,temp
    // fcmp_dbl queued,3,fr0,temp1
    // ftest queued
    // fcnv_f2i_t double,single,temp1,temp
    // fstw temp,mem1
    if (t0.isMemory() && t1.isRegister()) { 
      t0 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t0,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempFloat();
      // t2 starts as a copy of fr0. The fcnv below is the only other write to t2 before the store,
      // so keep this order.
      HppaInstructionSet.emit_fcpy_dbl(HppaRegFileInfo.HppaRegister._fr0,t2,this);
      HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(3),HppaRegFileInfo.HppaRegister._fr0,(MachineRegister) t1,this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0),this);
      // Double source and single (32-bit) result, so the store below is fstw.
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1),MIRConstant.makeInt(0),(MachineRegister) t1,t2,this);
      HppaInstructionSet.emit_fstw(t2,(MemoryLocation)t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempInt();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth,t1);
    }
    emit_g_d2i(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_imove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_d2i(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2i(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2i instruction");
  }

  @Override
  protected final void emit_g_d2l(LIRRhs t0,LIRRhs t1) {
    // temp2 := double_2_long temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // Same route as emit_g_d2i: the result goes through t0's spill home, and then a long move
      // loads it into t0.
      emit_g_d2l(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_lmove(t0,ensureSpillHome((MachineRegister) t0));
      return;
    } 
    // mem1 := double_2_long temp1 ==>
    // fcpy_dbl fr0,temp
    // fcmp_dbl queued,3,fr0,temp1
    // ftest queued
    // fcnv_f2i_t double,double,temp1,temp
    // fstd temp,mem1
    if (t0.isMemory() && t1.isRegister()) { 
      t0 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t0,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempDouble();
      HppaInstructionSet.emit_fcpy_dbl(HppaRegFileInfo.HppaRegister._fr0,t2,this);
      HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(3),HppaRegFileInfo.HppaRegister._fr0,(MachineRegister) t1,this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0),this);
      // Double source and double (64-bit) result, so t2 is a double temp and the store is fstd.
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1),MIRConstant.makeInt(1),(MachineRegister) t1,t2,this);
      HppaInstructionSet.emit_fstd(t2,(MemoryLocation)t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempLong();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth,t1);
    }
    emit_g_d2l(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_lmove(t0,t0_synth);    
  }

  @Override
  protected final void emit_g_d2l(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2l(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2l instruction");
  }
  
  @Override
  protected final void emit_g_d2f(LIRRhs t0,LIRRhs t1) {
    // temp2 := double_2_float temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // Double to single, converted directly between registers.
      HppaInstructionSet.emit_fcnv_f2f(MIRConstant.makeInt(1),MIRConstant.makeInt(0),
                    (MachineRegister) t1,(MachineRegister) t0,this);
      return;
    } 
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempFloat();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth,t1);
    }
    emit_g_d2f(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_fmove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_d2f(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2f(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2f instruction");
  }
  
  /**
   * This reinterprets bits through memory, like emit_g_lb2d in the other direction. A non-memory
   * t0 must be a register.
   */
  @Override
  protected final void emit_g_d2rlb(LIRRhs t0,LIRRhs t1) {
    // temp := double_bits_2_long temp
    // move mem,mem
    if (t0.isMemory()) {
      emit_g_dmove(t0,t1);
    }
    else {
      emit_g_dmove(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_lmove(t0,ensureSpillHome((MachineRegister) t0));
    }
  }

   @Override
   protected final void emit_g_d2rlb(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2rlb(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2rlb instruction");
  }

  @Override
  protected final void emit_g_d2lb(LIRRhs t0,LIRRhs t1) {
    // A NaN input takes the constant path. Any other input gets a raw bit copy through
    // emit_g_d2rlb.
    MIRLabel notnan = new MIRLabel("platgen_label_notnan");
    MIRLabel done = new MIRLabel("platgen_label_done");
    // A value compares equal to itself unless it is NaN, so this branch is taken for every non-NaN
    // input.
    emit_g_dcmpeq_notnan(t1,t1,notnan);
    // NaN input yields the canonical double NaN bits.
    emit_g_lmove(t0,MIRConstant.makeLong(0x7FF8000000000000l));
    // t0 must be a register pair here, since both of its words are cast to MachineRegister.
    emit_magic_use(new MachineRegister[] {(MachineRegister) t0.highWord(),(MachineRegister) t0.lowWord()});
    emit_g_goto(done);
    add_comment(notnan);
    emit_g_d2rlb(t0,t1);
    add_comment(done);
  }

   @Override
   protected final void emit_g_d2lb(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_d2lb(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_d2lb instruction");
  }
  
  @Override
  protected final void emit_g_f2i(LIRRhs t0,LIRRhs t1){
    // temp2 := float_2_int temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // The store-based sequence below produces the result in t0's spill home, and then an int
      // move loads it into t0.
      emit_g_f2i(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_imove(t0,ensureSpillHome((MachineRegister) t0));
      return;
    } 
    // mem1 := float_2_int temp1 ==>
    // fcpy_sgl fr0,temp
    // fcmp_sgl queued,3,fr0,temp1
    // ftest queued                  
    // fcnv_f2i_t single,single,temp1,temp
    // fstw temp,mem1 
    if (t0.isMemory() && t1.isRegister()) { 
      t0 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t0,31,32,0,false);
      MachineRegister t2 = MachineRegister.makeTempFloat();
      HppaInstructionSet.emit_fcpy_sgl(HppaRegFileInfo.HppaRegister._fr0,t2,this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(3),HppaRegFileInfo.HppaRegister._fr0,(MachineRegister) t1,this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0),this);
      // Single source and single (32-bit) result. The fcpy_sgl above matches t2's float type.
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(0),MIRConstant.makeInt(0),(MachineRegister) t1,t2,this);
      HppaInstructionSet.emit_fstw(t2,(MemoryLocation)t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempInt();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth,t1);
    }
    emit_g_f2i(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_imove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_f2i(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2i(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2i instruction");
  }

  @Override
  protected final void emit_g_f2d(LIRRhs t0,LIRRhs t1) {
    // temp2 := float_2_double temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // Single to double, converted directly between registers.
      HppaInstructionSet.emit_fcnv_f2f(MIRConstant.makeInt(0),MIRConstant.makeInt(1),
                    (MachineRegister) t1,(MachineRegister) t0,this);
      return;
    } 
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempDouble();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth,t1);
    }
    emit_g_f2d(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_dmove(t0,t0_synth);    
  }
  
  @Override
  protected final void emit_g_f2d(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2d(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2d instruction");
  }

  @Override
  protected final void emit_g_f2l(LIRRhs t0,LIRRhs t1) {
    // temp2 := float_2_long temp1
    if (t0.isRegister() && t1.isRegister()) { 
      // The result goes through t0's spill home as a long, as in emit_g_d2l.
      emit_g_f2l(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_lmove(t0,ensureSpillHome((MachineRegister) t0));
      return;
    } 
    // mem1 := float_2_long temp1 ==>
    // double temp
    // fcpy_dbl fr0,temp
    // fcmp_sgl queued,3,fr0,temp1
    // ftest queued
    // fcnv_f2i_t single,double,temp1,temp
    // fstd temp,mem1
    if (t0.isMemory() && t1.isRegister()) { 
      t0 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t0,31,32,0,false);
      // The source is single but the result is 64-bit. So t2 is a double temp, it is seeded with
      // fcpy_dbl, and it is stored with fstd.
      MachineRegister t2 = MachineRegister.makeTempDouble();
      HppaInstructionSet.emit_fcpy_dbl(HppaRegFileInfo.HppaRegister._fr0,t2,this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(3),HppaRegFileInfo.HppaRegister._fr0,(MachineRegister) t1,this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0),this);
      // Single source and double (64-bit) result.
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(0),MIRConstant.makeInt(1),(MachineRegister) t1,t2,this);
      HppaInstructionSet.emit_fstd(t2,(MemoryLocation)t0,this);
      return;
    }
    // Unknown case, handle by selecting registers to put operands in.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else
      t0_synth = MachineRegister.makeTempLong();
    // If we have to allocate t0 we need to emit the move later.
    MachineRegister t1_synth;
    if (t1.isRegister()) 
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth,t1);
    }
    emit_g_f2l(t0_synth,t1_synth);
    if (!t0.isRegister())
      emit_g_lmove(t0,t0_synth);    
  }

  @Override
  protected final void emit_g_f2l(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2l(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2l instruction");
  }
  
  /**
   * This reinterprets bits through memory: the float is stored, then reloaded as an int. A
   * non-memory t0 must be a register.
   */
  @Override
  protected final void emit_g_f2rib(LIRRhs t0,LIRRhs t1) {
    // temp := float_bits_2_int temp
    // move mem,mem
    if (t0.isMemory()) {
      emit_g_fmove(t0,t1);
    }
    else {
      emit_g_fmove(ensureSpillHome((MachineRegister) t0),t1);
      emit_g_imove(t0,ensureSpillHome((MachineRegister) t0));
    }
  }
  
  @Override
  protected final void emit_g_f2rib(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2rib(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2rib instruction");
  }

  @Override
  protected final void emit_g_f2ib(LIRRhs t0,LIRRhs t1) {
    // This has the same shape as emit_g_d2lb, but for one 32-bit word. Non-NaN inputs are copied
    // bit for bit by emit_g_f2rib.
    MIRLabel notnan = new MIRLabel("platgen_label_notnan");
    MIRLabel done = new MIRLabel("platgen_label_done");
    emit_g_fcmpeq_notnan(t1,t1,notnan);
    // NaN input yields the canonical float NaN bits.
    emit_g_imove(t0,MIRConstant.makeInt(0x7FC00000));
    // t0 must be a register here, because of the cast.
    emit_magic_use(new MachineRegister[] {(MachineRegister) t0});
    emit_g_goto(done);
    add_comment(notnan);
    emit_g_f2rib(t0,t1);
    add_comment(done);
  }

  @Override
  protected final void emit_g_f2ib(MachineRegister qp,LIRRhs t0,LIRRhs t1) {
    if (qp == null)
      emit_g_f2ib(t0,t1);
    else
      Debug.assert_(false,
        "unimplemented predicated g_f2ib instruction");
  }

  // Arithmetic instructions
  @Override
  protected final void emit_g_isub(LIRRhs t0,LIRRhs t1,LIRRhs t2){
    // Trivial case, all operands in registers.
    if(t0.isRegister() && t1.isRegister() && t2.isRegister()){
      // The operands compute t2 = t0 - t1.
      HppaInstructionSet.emit_sub((MachineRegister) t0,(MachineRegister) t1,(MachineRegister) t2,this);
      return;
    }
    // A constant minuend that passes isConstant(11) is used directly by subi, giving t2 = const -
    // t1. Constants that fail this check fall through and are loaded into a temp.
    if (t0.isConstant() && ((MIRConstant)t0).isConstant(11) && t1.isRegister() && t2.isRegister()) {
      HppaInstructionSet.emit_subi((MIRConstant) t0,(MachineRegister) t1,(MachineRegister) t2,this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16) && t2.isRegister()) {
      // Subtracting a constant is done as ldo with the negated constant as the offset. For
      // example, t1 = 5 gives ldo -5(t0), so t2 = t0 - 5.
      MemoryLocation ldoloc = new MemoryLocation((MachineRegister)t0, MIRConstant.makeLong(0 - ((MIRConstant)t1).longBits()));
      HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister) t2, this);
      return;
    }
    // Need to select temporaries for unallocated registers.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister) t0;
    else{
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister())
      t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
    }
    // t2 is only written, so a non-register t2 gets an empty temp and is stored after the
    // subtract.
    MachineRegister t2_synth;
    if (t2.isRegister())
      t2_synth = (MachineRegister) t2;
    else
      t2_synth = MachineRegister.makeTempInt();
    emit_g_isub(t0_synth,t1_synth,t2_synth);
    if (!t2.isRegister()) emit_g_imove(t2,t2_synth);
  }
  
  @Override
  protected final void emit_g_isub(MachineRegister qp,LIRRhs t0,LIRRhs t1,LIRRhs t2){
    if (qp == null)
      emit_g_isub(t0,t1,t2);
    else
      Debug.assert_(false,
        "unimplemented predicated g_isub instruction");
  }

  /**
   * Two-operand form: t0 is both the minuend and the destination, so t0 = t0 - t1.
   */
  @Override
  protected final void emit_g_isub(LIRRhs t0,LIRRhs t1){
    emit_g_isub(t0,t1,t0);
  }

}
