package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.hppa.HppaRegFileInfo.HppaRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * HPPA lowering of MIR to LIR. Double-precision conditional moves are not lowered here, and the
 * call forms are left to subclasses.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
  
  //***** UNIMPLEMENTABLE CONDITIONAL MOVE FOR HPPA ************************

  @Override
  protected final void emit_g_dcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    // Every double conditional-move variant ends here or in an assertion like it, so these
    // instructions must not reach this backend.
    Debug.assert_(false, "unexpected g_dcmovne_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  { emit_g_dcmovne_ornan(qp0, qp1, t0, t1, t2); }
  @Override
  protected final void emit_g_dcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovge_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovgt_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovle_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovlt_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovge_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovgt_ornan instruction");
  }
  @Override
  protected final void emit_g_dcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovle_notnan instruction");
  }
  @Override
  protected final void emit_g_dcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    Debug.assert_(false, "unexpected g_dcmovlt_notnan instruction");
  }

  @Override
  protected final void emit_g_dmax(LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    MachineRegister pr0 = MachineRegister.makeTempBoolean();
    MachineRegister pr1 = MachineRegister.makeTempBoolean();
    assignPredicateRegisters(VMType.prim_double, pr0, pr1);
    emit_g_dcmpgt_notnan(pr0, pr1, t0, t1);
    emit_g_dcmovgt_notnan(pr0, pr1, t0, t1, t2);
  }
  @Override
  protected final void emit_g_dmin(LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    MachineRegister pr0 = MachineRegister.makeTempBoolean();
    MachineRegister pr1 = MachineRegister.makeTempBoolean();
    assignPredicateRegisters(VMType.prim_double, pr0, pr1);
    emit_g_dcmplt_notnan(pr0, pr1, t0, t1);
    emit_g_dcmovlt_notnan(pr0, pr1, t0, t1, t2);
  }
  
  //***** JUMPS AND RETURNS *******************************************/
  
  @Override
  protected final void emit_g_goto(MIRLabel lab)
  {
    // The nop fills the branch delay slot.
    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
    HppaInstructionSet.emit_nop(this);
  }
  
  @Override
  protected final void emit_g_goto(MachineRegister qp, MIRLabel lab)
  {
    // Only unpredicated jumps are lowered; a null predicate means a plain goto.
    if (qp == null) {
      emit_g_goto(lab);
    } else
      Debug.assert_(false, "unimplemented predicated g_goto instruction");
  }
  
  @Override
  protected final void emit_g_rmijump(LIRRhs t0)
  {
    // Register targets jump directly through bv, with a nop in the delay slot.
    if (t0.isRegister()) {
      HppaInstructionSet.emit_bv((MachineRegister)t0, this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      // A non-register target is first moved into a register, so the recursive call takes the
      // register path.
      t0_synth = MachineRegister.makeTempUntyped();
      emit_g_pmove(t0_synth, t0);
    }
    
    emit_g_rmijump(t0_synth);
  }
  
  @Override
  protected final void emit_g_rmijump(MachineRegister t0, LIRRhs t1)
  {
    // Base plus register offset are summed into a temporary, which then becomes the single jump
    // register.
    if (t1.isRegister()) {
      MachineRegister t2 = MachineRegister.makeTempUntyped();
      HppaInstructionSet.emit_add(t0, (MachineRegister)t1, t2, this);
      emit_g_rmijump(t2);
      return;
    }
    
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      // A non-register offset goes into an int temporary so the recursive call takes the register
      // path.
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    
    emit_g_rmijump(t0, t1_synth);
  }
  
  
  //***** FUNCTION CALLS ***************************

  @Override
  protected abstract void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args);
  @Override
  protected abstract void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);
  @Override
  protected abstract void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);
  @Override
  protected abstract void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);
  @Override
  protected abstract void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);
  @Override
  protected abstract void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

  /**
   * The ccall forms are lowered the same way as the ordinary calls.
   */
  @Override
  protected final void emit_g_vccall(LIRRhs fnptr, LIRRhs[] args)
  { emit_g_vcall(fnptr, (LIRRhs[])args); }

  @Override
  protected final void emit_g_iccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_icall(fnptr, (LIRRhs[])args, rv); }

  @Override
  protected final void emit_g_pccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_pcall(fnptr, (LIRRhs[])args, rv); }
  
  @Override
  protected final void emit_g_fccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_fcall(fnptr, (LIRRhs[])args, rv); }

  @Override
  protected final void emit_g_lccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_lcall(fnptr, (LIRRhs[])args, rv); }

  @Override
  protected final void emit_g_dccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
  { emit_g_dcall(fnptr, (LIRRhs[])args, rv); }

  //***** ADDRESSES **************************************/
  
  @Override
  protected final void emit_g_pc(LIRRhs t0, MIRLabel lab)
  {
    // mfia copies the current instruction address into t0. The label and that instruction are
    // bound to each other so other code can compute offsets relative to it. lab must be a
    // LIRStickyLabel, or the cast throws.
    if (t0.isRegister()) {
      LIRInstr labeledInst = HppaInstructionSet.emit_mfia((MachineRegister)t0, this);
      labeledInst.setStickyLabel((LIRStickyLabel)lab);
      ((LIRStickyLabel)lab).setStickyInstr(labeledInst);
      return;
    }
    
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      // A non-register destination gets the pc in a temporary, which is then stored to t0.
      t0_synth = MachineRegister.makeTempUntyped();
    }
    
    emit_g_pc(t0_synth, lab);
    if(!t0.isRegister())
      emit_g_pmove(t0, t0_synth);
  }
  
  @Override
  protected final void emit_g_lab_addr(LIRRhs t0, MIRLabel lab)
  {
    // The target address is this fresh label's pc plus the distance from that label to lab.
    LIRStickyLabel pclab = new LIRStickyLabel("platgen_label_pclab");
    emit_g_pc(t0, pclab);
    emit_g_padd(t0, makeBranchTarget(lab, pclab));
  }
  
  //***** TABLE LOAD *********************************************
  
  @Override
  protected final void emit_g_table_load(MachineRegister t0,
				   MemoryLocation t1,
				   MIRLabel lab1,
				   MIRLabel lab2)
  {
    t1 = ensureMemoryAddressingMode((MachineRegister)null, t1,31,32,0,true);
    
    // The index is widened to 64 bits, shifted left by log2 of the scale, added to the base, and
    // the word is loaded at the offset. For a scale of 4 and an index of 3, the shift is 2 and the
    // byte offset is 12.
    MachineRegister t2 = MachineRegister.makeTempLong();
    MemoryLocation tabloc = new MemoryLocation(t2, t1.offset());
    emit_g_i2l(t2, t1.indexRegister());
    LIRInstr labeledInst =  HppaInstructionSet.emit_shld(t2, MIRConstant.makeInt(t1.log2ScaleFactor()), t2, this);
    // lab1 marks the shift and lab2 marks the load, so callers can refer to those exact
    // instructions.
    labeledInst.setStickyLabel((LIRStickyLabel)lab1);
    ((LIRStickyLabel)lab1).setStickyInstr(labeledInst);
    emit_g_iadd(t2, t1.register(), t2);
    labeledInst = HppaInstructionSet.emit_ldw(tabloc, t0, this);
    labeledInst.setStickyLabel((LIRStickyLabel)lab2);
    ((LIRStickyLabel)lab2).setStickyInstr(labeledInst);
  }
  
  //***** CONSTANTS *********************************************
  
  @Override
  protected final void emit_g_const16(MIRConstant val)
  {
    HppaInstructionSet.emit_constant_halfword(val, this);
  }
    
  @Override
  protected final void emit_g_const32(MIRConstant val)
  {
    HppaInstructionSet.emit_constant_word(val, this);
  }
    
  @Override
  protected final void emit_g_const64(MIRConstant val)
  {
    // The high word is emitted first, matching big-endian memory order.
    emit_g_const32((MIRConstant)(val.highWord()));
    emit_g_const32((MIRConstant)(val.lowWord()));
  }

  @Override
  protected final void emit_g_const_lpsize(MIRConstant val)
  { emit_g_const64(val); }

  //*main functions for fastcalls*/
  protected void emit_joe_obj_new_non_finalizable()
  {
    MachineRegister[] preserves_ = {HppaRegister._gr2, HppaRegister._gr19, HppaRegister._gr20, HppaRegister._gr21, HppaRegister._gr22, HppaRegister._gr23, HppaRegister._gr28};
    MachineRegister[] noPreserves_ = {};

    MemoryLocation new_joeobj_header_loc = new MemoryLocation(HppaRegister._gr21, MIRConstant.makeInt(0));
    MemoryLocation new_joeobj_hash_loc = new MemoryLocation(HppaRegister._gr21, VMConstants.VMC_JOE_OBJ_OFF_HASHVAL);
    MemoryLocation new_joeobj_isa_loc = new MemoryLocation(HppaRegister._gr21, VMConstants.VMC_JOE_OBJ_OFF_ISA_NUM);
    MemoryLocation clint_num_loc = new MemoryLocation(HppaRegister._gr23, VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);
    // Inline allocation: bump the new-space free pointer by the rounded length, zero the body,
    // write the header, and return the object in gr28. If space runs out, it branches to the punt
    // routine instead.
    add_comment
      ("\n     return-pc - gr2\n     ctx - gr26\n     prev_frame - gr25\n" +
       "     len - gr24\n     aclint - gr23\n    ");
    add_comment
      (" parameters\n     return-pc - gr2\n     ctx - gr26\n     prev_frame - gr25\n" +
       "     len - gr24\n     aclint - gr23\n    ");
    add_comment
      ("Usage\n     gr19 - newspace objmem\n     gr20 - limit\n" +
       "     gr21 - free and allocated object\n     gr22 - new-free\n" +
       "     len - already in gr24\n    ");

    //     objmem = ctx->active_objmems[OBJMEM_NEW]-HEAP_TAG_OTHERU;
    MemoryLocation newspace_objmem_loc = new MemoryLocation
      (HppaRegister._gr26,
       (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
        + VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE
        - VMConstants.VMC_EOPTR_EOTAG_OTHERU));

    MemoryLocation objmem_free_loc = new MemoryLocation
      (HppaRegister._gr19, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc = new MemoryLocation
      (HppaRegister._gr19, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
 
    MemoryLocation r21_plus_hdr = new MemoryLocation
      ((MachineRegister)null, VMConstants.VMC_JOE_OBJ_OFF_SLOTS);
    MemoryLocation r19_plus_0 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(0));
    MemoryLocation r19_plus_8 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(8));
    MemoryLocation r19_plus_16 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(16));
    MemoryLocation r19_plus_24 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(24));
    MemoryLocation r19_plus_32 = new MemoryLocation
      (HppaRegister._gr19, MIRConstant.makeInt(32));

    MIRLabel two_done = new MIRLabel("platgen_label_two_done");
    MIRLabel store_loop = new MIRLabel("platgen_label_store_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");

    //load the newobjmem. 
    add_comment("load newmem into gr19");
    // ldo only forms the address of the new-space entry; ldd then loads the objmem pointer stored
    // there.
    HppaInstructionSet.emit_ldo(newspace_objmem_loc, HppaRegister._gr19, this);
    HppaInstructionSet.emit_ldd(r19_plus_0, HppaRegister._gr19, this);
    add_comment("round up length, if needed");
    //     len = (len + VMC_EOA_GRANULARITY - 1)&(-VMC_EOA_GRANULARITY);
    emit_g_iadd
      (HppaRegister._gr24,
       MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1),
       HppaRegister._gr24);
    emit_g_iand
      (HppaRegister._gr24, 
       MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY), 
       HppaRegister._gr24);
    add_comment("load free-ptr into gr21");
    emit_g_pmove(HppaRegister._gr21, objmem_free_loc);
    add_comment("load objmem limit into gr20");
    emit_g_pmove(HppaRegister._gr20, objmem_limit_loc);
    add_comment("gr22 is the new free if we succeed");
    //     new_free = (char*)obj + len;
    emit_g_padd(HppaRegister._gr21, HppaRegister._gr24, 
		HppaRegister._gr22);
    add_comment("see if we have enough room");
    //     if (new_free > limit) {
    HppaInstructionSet.emit_cmpb64UG(HppaRegister._gr22, HppaRegister._gr20, 
			   BranchTargetProxy.makeAbsoluteTarget
			   ("sjoezfc_joe_obj_new_non_finalizable_punt"), 
			   this);
    HppaInstructionSet.emit_nop(this);
    add_comment("gr21 now contains the newly allocated object");
    add_comment("Set the new objmem free loc");
    emit_g_pmove(objmem_free_loc, HppaRegister._gr22);

    // now we need to clear as required.
    HppaInstructionSet.emit_addi
      (MIRConstant.makeInt
       (-((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & ~0x7)),
       HppaRegister._gr24, HppaRegister._gr24, this);
    //now gr24 has the count to be cleared.

    if (7 - (((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & 0x7)) != 0)
    {
      // Only a 4-byte gap is handled, which is when the slots offset is 4 mod 8. For example, an
      // offset of 12 gives 7 - (19 & 7) = 4, and those four bytes at offset 12 are cleared.
      if (7 - (((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & 0x7)) == 4)
      {
	add_comment("clear first four bytes");
	emit_g_imove(r21_plus_hdr, HppaRegister._gr0);
      }
      else 
      {
	Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }
    add_comment
      ("point gr19 at the rest of the area to clear (guaranteed 0mod8 aligned)");
    // gr19 is reused from here on as the clear pointer; the objmem pointer is no longer needed.
    HppaInstructionSet.emit_addi
      (MIRConstant.makeInt(((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & ~0x7)),
       HppaRegister._gr21, HppaRegister._gr19, this);
    add_comment("check for odd words not multiples of 32");
    // Bits 8 and 16 of the byte count are cleared first, leaving a multiple of 32 for the loop.
    // Bits below 8 are never cleared, so the count must be a multiple of 8.
    HppaInstructionSet.emit_ldi(MIRConstant.makeInt(8), HppaRegister._gr20, this);
    HppaInstructionSet.emit_and64EQ
      (HppaRegister._gr20, HppaRegister._gr24, HppaRegister._gr0, this);
    add_comment("skip if no 8 odd words");
    add_comment("store 0 and update gr19");
    HppaInstructionSet.emit_stdma(HppaRegister._gr0, r19_plus_8, this);
    HppaInstructionSet.emit_ldi(MIRConstant.makeInt(16), HppaRegister._gr20, this);
    // NEQ nullifies the following branch when bit 16 is set, so the two stores below run only
    // then.
    HppaInstructionSet.emit_and64NEQ
      (HppaRegister._gr20, HppaRegister._gr24, HppaRegister._gr0, this);
    add_comment("skip if no 16 odd words");
    HppaInstructionSet.emit_b(makeBranchTarget(two_done),this);
    HppaInstructionSet.emit_nop(this);
    HppaInstructionSet.emit_std(HppaRegister._gr0, r19_plus_8, this);
    HppaInstructionSet.emit_stdma(HppaRegister._gr0, r19_plus_16, this);
    add_comment(two_done);
    add_comment
      ("move count of 32-byte chunks (delay slot of possibly nullified branch");
    // gr24 becomes the number of 32-byte chunks. A nonzero result nullifies the branch to done.
    // For 72 bytes, one 8-byte store runs, the 16 test skips, and 2 chunks remain.
    HppaInstructionSet.emit_shrpdNEQ
      (HppaRegister._gr0, HppaRegister._gr24, MIRConstant.makeInt(5), 
       HppaRegister._gr24, this);
    add_comment("done if length_reg now zero");
    HppaInstructionSet.emit_b(makeBranchTarget(done),this);
    HppaInstructionSet.emit_nop(this);
    add_comment(store_loop);
    HppaInstructionSet.emit_std(HppaRegister._gr0, r19_plus_8, this);
    HppaInstructionSet.emit_std(HppaRegister._gr0, r19_plus_16, this);
    HppaInstructionSet.emit_std(HppaRegister._gr0, r19_plus_24, this);    
    // When the count reaches zero, the backward branch is nullified and the loop ends. The stdma
    // after it runs on every pass, either as the delay slot or as the fall-through, and it
    // advances gr19 by 32.
    HppaInstructionSet.emit_addiEQ
      (MIRConstant.makeInt(-1), HppaRegister._gr24, HppaRegister._gr24, this);
    HppaInstructionSet.emit_b(makeBranchTarget(store_loop), this);
    HppaInstructionSet.emit_stdma(HppaRegister._gr0, r19_plus_32, this);
    add_comment(done);
    //  hdr = VMC_EOHDR_MEMORY_NEW | VMC_JOE_OBJ_HDR_INIT;
    add_comment("get the moss header bits in gr19");
    emit_g_imove
      (HppaRegister._gr19, 
       MIRConstant.makeInt
       (((VMConstants.VMC_EOHDR_MEMORY_NEW)  | VMConstants.VMC_JOE_OBJ_HDR_INIT)));
    //  aclint_val & ~7, then load its clint num
    add_comment("set the aclint num");
    // Clearing the low three bits turns the tagged aclint value into a pointer, for example 0x1003
    // becomes 0x1000.
    emit_g_pand(HppaRegister._gr23, MIRConstant.makeInt(-8));
    emit_g_imove(HppaRegister._gr23, clint_num_loc);
    emit_g_imove(new_joeobj_isa_loc, HppaRegister._gr23);
    add_comment("clear the hash in the new object");
    emit_g_imove(new_joeobj_hash_loc, HppaRegister._gr0);
    add_comment("store the moss header in the new object");
    emit_g_imove(new_joeobj_header_loc, HppaRegister._gr19);
    //  retval = obj;
    HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
    HppaInstructionSet.emit_copy(HppaRegister._gr21, HppaRegister._gr28, this);
  }
}
