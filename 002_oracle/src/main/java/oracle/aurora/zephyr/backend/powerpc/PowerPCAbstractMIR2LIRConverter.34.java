package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * PowerPC fast-path stubs for allocating arrays. Each method emits its whole routine, and unlikely
 * cases go to an out-of-line punt.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Slow path for sb1 array allocation. It calls the runtime function with r3, r4 and r5, returns
   * its r3 if no Java exception is pending, and otherwise branches to the exception dispatcher.
   */
  protected void emit_joezrt_newarray_sb1_punt() {
    MachineRegister [] preserves_ = { PowerPCRegister._r3, PowerPCRegister._r4,  
				      PowerPCRegister._r5, PowerPCRegister._r6,
				      PowerPCRegister._r7, PowerPCRegister._r8 };
    MachineRegister [] noPreserves_ = {};
    // The runtime function table has 8-byte entries, so the function's slot is at the table offset
    // plus index*8, less the context pointer's tag.
    MemoryLocation fnptr = 
      new MemoryLocation(PowerPCRegister._r3, 
			 (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
			  VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
			 (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1 * 8));
    MemoryLocation fnptr_loc_r0 = new MemoryLocation(PowerPCRegister._r3, PowerPCRegister._r0, MIRConstant.makeInt(0), 0, false);
    MemoryLocation ee_loc_r6 = new MemoryLocation(PowerPCRegister._r6, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation exc_loc_r5 = new MemoryLocation(PowerPCRegister._r5, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
    MemoryLocation ee_loc_r6_r0 = new MemoryLocation(PowerPCRegister._r6, PowerPCRegister._r0, MIRConstant.makeInt(0), 0, false);
    MemoryLocation exc_loc_r5_r0 = new MemoryLocation(PowerPCRegister._r5, PowerPCRegister._r0, MIRConstant.makeInt(0), 0, false);
    // The previous-frame and context slots both live in this stub's frame, so they must be read
    // back before the fastcall cleanup releases it.
    StackFrameLocation prev_frame_save =
      new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
			     _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation ctx_save =
      new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
			     _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

    MIRLabel except = new MIRLabel("platgen_label_except");

    //  Fastcall setup
    emit(LIRFrameSetupProxy.makeFastcall(preserves_,
					 noPreserves_));

    //  Load fn ptr
    emit_g_imove(PowerPCRegister._r0, fnptr.offset());
    // The offset is put in r0 and used as the index register, as with the other indexed loads in
    // this stub.
    PowerPCInstructionSet.emit_ldx(PowerPCRegister._r0, fnptr_loc_r0, this);

    //  Save off ctx
    emit_g_pmove(ctx_save, PowerPCRegister._r3);
    //  Save off prev frame
    emit_g_pmove(prev_frame_save, PowerPCRegister._r4);
    //  Call func
    emit_g_pccall(PowerPCRegister._r0, new LIRRhs[] { PowerPCRegister._r3, 
                                                      PowerPCRegister._r4,
                                                      PowerPCRegister._r5 }, PowerPCRegister._r3);

    // The context is restored into r6 rather than r3, because r3 now holds the callee's result,
    // which the beqlr below returns unchanged.
    emit_g_pmove(PowerPCRegister._r6, ctx_save);

    emit_g_imove(PowerPCRegister._r0, 
		 ee_loc_r6.offset());
    
    // r12 gets the previous frame here because the exception dispatcher expects it in r12.
    emit_g_pmove(PowerPCRegister._r12, prev_frame_save);
    //  Load the exec env into r5
    emit_g_pmove(PowerPCRegister._r5, ee_loc_r6_r0);
    
    //  Fastcall frame cleanup
    emit(LIRFrameCleanupProxy.makeFastcall(true));

    // The pending-exception check runs after cleanup, so both the return and the branch leave with
    // the frame already torn down.
    emit_g_imove(PowerPCRegister._r0, exc_loc_r5.offset());
    emit_g_pmove(PowerPCRegister._r0, exc_loc_r5_r0);
    add_comment("did an exception occur?");
    PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, PowerPCRegister._r0, MIRConstant.makeInt(0), this);

    add_comment("no, return whatever our callee returned");
    // When no exception is pending, r3 still holds what the callee returned.
    PowerPCInstructionSet.emit_beqlr(this);

    add_comment(except);

    add_comment("move ctx to r3");
    //  move ctx to r3
    PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r6, this);

    add_comment("r0 contains the exception object");
    add_comment("r12 contains the prev frame");
    add_comment("lr contains the 'throw pc'");

    // This is a plain branch, not a branch-and-link, so lr still holds the caller's return
    // address, which is the 'throw pc'.
    PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }
    
  /**
   * Inline sb2 array allocation. On entry r3 is the context and r5 is the element count. On return
   * r3 is the new zeroed array. r5 is never overwritten, so it can be stored as the length.
   */
  protected void emit_joezrt_newarray_sb2() {
    MemoryLocation new_array_header_loc = new MemoryLocation(PowerPCRegister._r3, MIRConstant.makeInt(0));
    MemoryLocation new_array_len_loc = new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_EOFARRAY_OFF_LEN);
    MemoryLocation new_array_clint_num_loc = new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

    //  Start computing # required words
    PowerPCInstructionSet.emit_add(PowerPCRegister._r6, PowerPCRegister._r5, PowerPCRegister._r5, this); //  r6 is (2*len)

    //  r6 is 'gross' length needed: (2*len)+VMC_EOSB2ARRAY_OFF_REF
    PowerPCInstructionSet.emit_addi(PowerPCRegister._r6, PowerPCRegister._r6, MIRConstant.makeInt(VMConstants.VMC_EOSB2ARRAY_OFF_REF), this);

    //  If 'gross' requested len wraps around need to punt
    PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, PowerPCRegister._r6, PowerPCRegister._r5, this);
    // The compare is a signed word compare. For example, len 0x40000000 doubles to 0x80000000,
    // which is negative, so the stub punts.
    PowerPCInstructionSet.emit_blt_pn(PowerPCRegister._cr0, 
                                      BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);

    // r3 is still the tagged context pointer here. It becomes the object pointer only after the
    // space check succeeds.
    MemoryLocation newspace_objmem_loc = new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
							    (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE) -
							    VMConstants.VMC_EOPTR_EOTAG_OTHERU);     
    MemoryLocation newspace_loc_r7 = new MemoryLocation(PowerPCRegister._r3, PowerPCRegister._r7, MIRConstant.makeInt(0), 0, false);
    MemoryLocation objmem_free_loc = new MemoryLocation(PowerPCRegister._r7, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc = new MemoryLocation(PowerPCRegister._r7, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
    MemoryLocation r3_plus_hdr = new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
    MemoryLocation r12_plus_8 = new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(8));
    MemoryLocation r12_plus_16 = new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(16));
    MemoryLocation r12_plus_24 = new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(24));
    MemoryLocation r12_plus_32 = new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(32));
    MIRLabel one_done = new MIRLabel("platgen_label_one_done");
    MIRLabel two_done = new MIRLabel("platgen_label_two_done");
    MIRLabel store_loop = new MIRLabel("platgen_label_store_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");

    add_comment("load newmem into r7");
    emit_g_imove(PowerPCRegister._r7, newspace_objmem_loc.offset());
    PowerPCInstructionSet.emit_ldx(PowerPCRegister._r7, newspace_loc_r7, this);

    //  Is our 'gross' length a multiple of eoa_granularity?
    add_comment("round up length, if needed");
    //  Round up to granularity if necesssary 
    emit_g_iadd(PowerPCRegister._r6, 
		MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY-1));
    // Adding granularity-1 and then masking with -granularity rounds up only if the granularity is
    // a power of two. For example, with a granularity of 8, 21 becomes 28 & ~7 = 24.
    emit_g_iand(PowerPCRegister._r6, 
		MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

    add_comment("load free-ptr into r12");
    //  r12 has value that currently contains location of objmem free ptr
    emit_g_pmove(PowerPCRegister._r12, objmem_free_loc);

    add_comment("load objmem limit into r8");
    //  r8 has value that currently contains objmem limit
    emit_g_pmove(PowerPCRegister._r8, objmem_limit_loc);

    add_comment("r0 contains the amount of free space for allocation");
    //  r0 contains the amount of free space 
    PowerPCInstructionSet.emit_subf(PowerPCRegister._r0, PowerPCRegister._r12, PowerPCRegister._r8, this);

    //   If amount of free space too small, then punt
    add_comment("see if we have enough room");
    //  check if r0 - r6 < 0, if so then 'blt_pn' will punt
    PowerPCInstructionSet.emit_cmpld(PowerPCRegister._cr0, PowerPCRegister._r0, PowerPCRegister._r6, this);
    // The compare is unsigned, so a request larger than limit minus free always punts.
    PowerPCInstructionSet.emit_blt_pn(PowerPCRegister._cr0, 
                                      BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);

    //  Now put free ptr+'gross' length in r0
    add_comment("r12 now contains the object (_fr)");
    // The new free pointer is taken from the full rounded size before r6 is reused as the clear
    // count.
    PowerPCInstructionSet.emit_add(PowerPCRegister._r0, PowerPCRegister._r12, PowerPCRegister._r6, this);

    // r6 becomes the number of bytes after the header, counted from the header end rounded up to
    // 8. For example, with a hash offset of 12, a 32-byte object clears 32-16 = 16 bytes.
    add_comment("set byte count to be cleared");
    //  Subtract the 8-byte rounded header offset from the 'gross' size
    PowerPCInstructionSet.emit_addi(PowerPCRegister._r6, PowerPCRegister._r6, 
                                    MIRConstant.makeInt(-(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 &~ 7)), this);
      
    add_comment("Set the new objmem free loc");
    //  Set the new objmem free loc
    emit_g_pmove(objmem_free_loc, PowerPCRegister._r0);

    add_comment("allocated obj to r3");
    //  If we made it this far, we have an 'object' pointed to
    //  by r12
    
    //  Set object pointer _r3 = _fr
    PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r12, this);

    // Each clearing store uses r12+8 with update, so r12 starts one doubleword below the first
    // aligned slot. With a hash offset of 12, r12 = obj+8 and the first store lands at obj+16.
    if ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1 &~ 7) != 0) {
      add_comment("point r12 at the area to clear (guaranteed 0mod8 aligned)");
      PowerPCInstructionSet.emit_addi(PowerPCRegister._r12, PowerPCRegister._r12,
				      MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL-1) &~7), this);
    }

    add_comment("get a zero");
    //  Load r0 with 0
    PowerPCInstructionSet.emit_li(PowerPCRegister._r0, MIRConstant.makeInt(0), this);
    
    //
    //  Determine whether to clear the first 4 bytes
    //
    if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL +7)&7) != 0) {
      // Only a gap of 0 or 4 bytes between the hash field and the next 8-byte boundary is
      // supported. A 4-byte gap is zeroed by a single word store.
      if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL +7)&7) == 4) {
	add_comment("clear first four bytes");
	emit_g_imove(r3_plus_hdr, PowerPCRegister._r0);
      } else {
	Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }
    
    //
    //  Now begin main clearing loop            
    //
    add_comment("check for odd words");
    //  Is there an off word?  
    PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r6, MIRConstant.makeInt(8), this);

    //  Skip clearing it
    PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(one_done), this);
    //  Clear off word
    PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_8, this);
    add_comment(one_done);

    
    //  Is there an off doubleword?  If after the above off-word that there is another off
    //  8-byte chunk, then clear it 
    PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r6, MIRConstant.makeInt(16), this);
    // Bits 8 and 16 of the count are handled here, so the loop below only sees whole 32-byte
    // chunks. For example, 56 bytes become 8 + 16 + one 32-byte chunk.
    PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(two_done), this);
    //  Clear the extra 8-byte chunk
    PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
    PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_16, this);
    add_comment(two_done);

    //  32byte chunks now
    add_comment("move count of 32-byte chunks");
    PowerPCInstructionSet.emit_srwi_(PowerPCRegister._r6, PowerPCRegister._r6, MIRConstant.makeInt(5), this);
    add_comment("done if none");
    PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(done), this);
    
    add_comment("move 32-byte chunk count to ctreg");
    PowerPCInstructionSet.emit_mtctr(PowerPCRegister._r6, this);
    
    add_comment(store_loop);
    PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
    PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_16, this);
    PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_24, this);
    PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_32, this);

    // bdnz decrements ctr and loops while it is nonzero, so the loop body runs exactly r6 times.
    PowerPCInstructionSet.emit_bdnz(PowerPCRegister._cr0, makeBranchTarget(store_loop), this);

    add_comment(done);
    //  Initialize the header, class number and length of the new array
    
    emit_g_imove(PowerPCRegister._r7, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
							  VMConstants.VMC_EOSB2ARRAY_HDR_INIT));
    emit_g_imove(PowerPCRegister._r6, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_SHORT));
    emit_g_imove(new_array_clint_num_loc, PowerPCRegister._r6);
    emit_g_imove(new_array_len_loc, PowerPCRegister._r5);
    emit_g_imove(new_array_header_loc, PowerPCRegister._r7);

    //  Return
    PowerPCInstructionSet.emit_blr(this);

  }

}
