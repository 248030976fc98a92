package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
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
 * Emits hand-built PowerPC stub routines for array allocation.
 */
public abstract class PowerPCAbstractMIR2LIRConverter
	extends GenericMIR2LIRConverter
{
    /**
     * Slow path for sb2 array allocation. It calls the runtime function through the context table
     * with r3, r4 and r5 as arguments, then either returns its result or passes a pending
     * exception to sjoezrt_dispatch_exception.
     */
    protected void emit_joezrt_newarray_sb2_punt() {
	MachineRegister[]	preserves_			=
	{
	    PowerPCRegFileInfo.PowerPCRegister._r3,
	    PowerPCRegFileInfo.PowerPCRegister._r4,
	    PowerPCRegFileInfo.PowerPCRegister._r5,
	    PowerPCRegFileInfo.PowerPCRegister._r6,
	    PowerPCRegFileInfo.PowerPCRegister._r7,
	    PowerPCRegFileInfo.PowerPCRegister._r8
	};
	MachineRegister[]	noPreserves_		= new MachineRegister[0];
	
	MemoryLocation		fnptr				=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r3,
			     (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
			      VMConstants.VMC_EOPTR_EOTAG_OTHERU +
			      (VMConstants.
			       VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2 *
			       8))
			     );
	MemoryLocation	fnptr_loc_r0			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r3,
			     PowerPCRegFileInfo.PowerPCRegister._r0,
			     MIRConstant.makeInt(0),
			     0,
			     false
			     );
	MemoryLocation	ee_loc_r6			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r6,
			     (VMConstants.VMC_EOCONTEXT_OFF_EE -
			      VMConstants.VMC_EOPTR_EOTAG_OTHERU)
			     );
	MemoryLocation	exc_loc_r5			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r5,
			     (VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
			      VMConstants.VMC_EOPTR_EOTAG_OLD
			      )
			     );
	MemoryLocation	ee_loc_r6_r0			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r6,
			     PowerPCRegFileInfo.PowerPCRegister._r0,
			     MIRConstant.makeInt(0),
			     0,
			     false
			     );
	MemoryLocation	exc_loc_r5_r0			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r5,
			     PowerPCRegFileInfo.PowerPCRegister._r0,
			     MIRConstant.makeInt(0),
			     0,
			     false
			     );
	StackFrameLocation	prev_frame_save		=
	  new StackFrameLocation(
				 MemoryLocation.LOCTYPE_SPILL_LOC,
				 _frame,
				 false,
				 _regFileInfo.
				 storageClassAlignment(VMType.
						       unspecified_reference_type
						       )
				 );
	StackFrameLocation	ctx_save		= 
	  new StackFrameLocation(
				 MemoryLocation.LOCTYPE_SPILL_LOC,
				 _frame,
				 false,
				 _regFileInfo.
				 storageClassAlignment(VMType.
						       unspecified_reference_type
						       )
				 );
	MIRLabel			except		=
	  new MIRLabel("platgen_label_except");
	
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// The function pointer sits in a table of 8-byte entries in the context, addressed from r3
	// with its tag subtracted.
	emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r0, fnptr.offset());
	// r0 is only ever the index register here, since as the base of a PowerPC load it would read
	// as zero.
	PowerPCInstructionSet.emit_ldx(PowerPCRegFileInfo.PowerPCRegister._r0, fnptr_loc_r0, this);
	// r3 and r4 are spilled because the call can clobber them and both are needed after it.
	emit_g_pmove(
		     ctx_save,
		     PowerPCRegFileInfo.PowerPCRegister._r3
		     ); 
	emit_g_pmove(
		     prev_frame_save,
		     PowerPCRegFileInfo.PowerPCRegister._r4
		     ); 
	emit_g_pccall(
		      PowerPCRegFileInfo.PowerPCRegister._r0,
		      new LIRRhs[] { PowerPCRegFileInfo.PowerPCRegister._r3, PowerPCRegFileInfo.PowerPCRegister._r4, PowerPCRegFileInfo.PowerPCRegister._r5},
		      PowerPCRegFileInfo.PowerPCRegister._r3
		      );
	// The context comes back into r6, not r3, so r3 keeps the callee's return value for the
	// no-exception return.
	emit_g_pmove(
		     PowerPCRegFileInfo.PowerPCRegister._r6,
		     ctx_save
		     ); 
	emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r0, ee_loc_r6.offset());
	// Both spill slots are read back before the frame cleanup because they live in this frame.
	emit_g_pmove(
		     PowerPCRegFileInfo.PowerPCRegister._r12,
		     prev_frame_save
		     );
	emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r5, ee_loc_r6_r0);
	emit(LIRFrameCleanupProxy.makeFastcall(true));
	// The exception field is read from the EE with its OLD tag subtracted; any nonzero value takes
	// the exception path.
	emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r0, exc_loc_r5.offset());
	emit_g_pmove(
		     PowerPCRegFileInfo.PowerPCRegister._r0,
		     exc_loc_r5_r0
		     ); 
	add_comment("did an exception occur?");
	PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this);
	add_comment("no, return whatever our callee returned");
	PowerPCInstructionSet.emit_beqlr(this);
	add_comment(except);
	add_comment("move ctx to r3");
	PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r3, PowerPCRegFileInfo.PowerPCRegister._r6, this);
	add_comment("r0 contains the exception object");
	add_comment("r12 contains the prev frame");
	add_comment("lr contains the 'throw pc'");
	PowerPCInstructionSet.emit_b(
			       BranchTargetProxy.
			       makeAbsoluteTarget("sjoezrt_dispatch_exception"),
			       this);
    }
    
    /**
     * Fast path for allocating an sb4 array from new space. On entry r3 holds the tagged context
     * and r5 the element count; on success r3 holds the zeroed, initialized array. Overflowing
     * sizes and a full new space branch to sjoezfc_joezrt_newarray_sb4_punt.
     */
    protected void emit_joezrt_newarray_sb4() {
	MachineRegister[]	preserves_			=
	{
	    PowerPCRegFileInfo.PowerPCRegister._r3,
	    PowerPCRegFileInfo.PowerPCRegister._r4,
	    PowerPCRegFileInfo.PowerPCRegister._r5,
	    PowerPCRegFileInfo.PowerPCRegister._r6,
	    PowerPCRegFileInfo.PowerPCRegister._r7,
	    PowerPCRegFileInfo.PowerPCRegister._r8
	};
	MachineRegister[]	noPreserves_		= new MachineRegister[0];
	
	MemoryLocation	new_array_header_loc		=
	  new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3, MIRConstant.makeInt(0));
	MemoryLocation	new_array_len_loc		= 
	  new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3, VMConstants.VMC_EOFARRAY_OFF_LEN);
	MemoryLocation	new_array_clint_num_loc		= 
	  new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
	
	// r6 = element count * 4 + data offset; punt if that overflowed below the count
	PowerPCInstructionSet.emit_slwi(PowerPCRegFileInfo.PowerPCRegister._r6, PowerPCRegFileInfo.PowerPCRegister._r5, MIRConstant.makeInt(2), this);
        PowerPCInstructionSet.
	    emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6, PowerPCRegFileInfo.PowerPCRegister._r6,
		      MIRConstant.
		      makeInt(VMConstants.VMC_EOSB4ARRAY_OFF_REF), this);
        // Signed 32-bit compare of byte size against count. A count of 0x20000000 shifts to
        // 0x80000000, which is negative and below the count, so it punts; most negative counts
        // punt the same way.
        PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0, PowerPCRegFileInfo.PowerPCRegister._r6, PowerPCRegFileInfo.PowerPCRegister._r5, this);
        PowerPCInstructionSet.
	    emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, 
			  BranchTargetProxy.
			  makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"),
			  this);
	
    	MemoryLocation	newspace_objmem_loc		=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r3,
			     (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
			      (VMConstants.VMC_EOA_OBJMEM_NEW *
			       VMConstants.VMC_EOA_OBJMEM_SIZE) -
			      VMConstants.VMC_EOPTR_EOTAG_OTHERU
			      )
			     );
	MemoryLocation	newspace_loc_r7			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r3,
			     PowerPCRegFileInfo.PowerPCRegister._r7,
			     MIRConstant.makeInt(0),
			     0,
			     false
			     );
	MemoryLocation	objmem_free_loc			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r7,
			     VMConstants.VMC_EOM_OBJMEM_OFF_FREE
			     );
	MemoryLocation	objmem_limit_loc		=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r7,
			     VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT
			     );
	MemoryLocation	r3_plus_hdr			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r3,
			     VMConstants.
			     VMC_JOE_ARRAY_OFF_HASHVAL
			     );
	MemoryLocation	r12_plus_8			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r12,
			     MIRConstant.makeInt(8)
			     );
	MemoryLocation	r12_plus_16			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r12,
			     MIRConstant.makeInt(16)
			     );
	MemoryLocation	r12_plus_24			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r12,
			     MIRConstant.makeInt(24)
			     );
	MemoryLocation	r12_plus_32			=
	  new MemoryLocation(
			     PowerPCRegFileInfo.PowerPCRegister._r12,
			     MIRConstant.makeInt(32)
			     );	

	MIRLabel			one_done			= 
	  new MIRLabel("platgen_label_one_done");
	MIRLabel			two_done			= 
	  new MIRLabel("platgen_label_two_done");
	MIRLabel			store_loop			=
	  new MIRLabel("platgen_label_store_loop");
	MIRLabel			done				= 
	  new MIRLabel("platgen_label_done");
	
        add_comment("load newmem into r7");
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r7, newspace_objmem_loc.offset());
        PowerPCInstructionSet.emit_ldx(PowerPCRegFileInfo.PowerPCRegister._r7, newspace_loc_r7, this); 

        add_comment("round up length, if needed");
	// Rounds the size up to the allocation granularity, which must be a power of two for the
	// negated mask to work. With a granularity of 8, a size of 13 becomes 16.
	emit_g_iadd(PowerPCRegFileInfo.PowerPCRegister._r6,
		    MIRConstant.
		    makeInt(VMConstants.VMC_EOA_GRANULARITY-1));
	emit_g_iand(PowerPCRegFileInfo.PowerPCRegister._r6,
		    MIRConstant.
		    makeInt(-VMConstants.VMC_EOA_GRANULARITY));
        add_comment("load free-ptr into r12");
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r12, objmem_free_loc);
        add_comment("load objmem limit into r8");
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r8, objmem_limit_loc);
        add_comment("r0 contains the amount of free space for allocation");
        PowerPCInstructionSet.emit_subf(PowerPCRegFileInfo.PowerPCRegister._r0, PowerPCRegFileInfo.PowerPCRegister._r12, PowerPCRegFileInfo.PowerPCRegister._r8, this);
        add_comment("see if we have enough room");
        // Unsigned 64-bit compare of free space (limit minus free pointer) against the rounded
        // size; too little room punts to the slow path.
        PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0, PowerPCRegFileInfo.PowerPCRegister._r0, PowerPCRegFileInfo.PowerPCRegister._r6, this);
        PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0,
            BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"),
            this);
        add_comment("r12 now contains the object (_fr)");
        PowerPCInstructionSet.emit_add(PowerPCRegFileInfo.PowerPCRegister._r0, PowerPCRegFileInfo.PowerPCRegister._r12, PowerPCRegFileInfo.PowerPCRegister._r6, this);
        add_comment("set byte count to be cleared");
        // Bytes to clear are the rounded size minus the header offset rounded up to 8. With a size
        // that is a multiple of 8, the count stays a multiple of 8 for the doubleword stores
        // below.
        PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6, PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.
            makeInt(-(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 0x7 & ~0x7)), this);
        add_comment("Set the new objmem free loc");
        emit_g_pmove(objmem_free_loc, PowerPCRegFileInfo.PowerPCRegister._r0);
        add_comment("allocated obj to r3");
        PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r3, PowerPCRegFileInfo.PowerPCRegister._r12, this);
        // The clear stores through r12+8 with update, so r12 is set 8 below the first doubleword
        // to clear. With a header offset of 12, r12 moves up 8, the first store hits object+16,
        // and object+12 gets the four-byte store below.
        if ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1 & ~0x7) != 0) {
            add_comment("point r12 at the area to clear (guaranteed 0mod8 aligned)");
            PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r12, PowerPCRegFileInfo.PowerPCRegister._r12,
                MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1 & ~0x7), this);
        }
        add_comment("get a zero");
        PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this);
        // The clear starts at the header offset rounded up to 8. When that offset is 4 mod 8 the
        // four-byte gap is stored separately, a multiple of 8 needs nothing, and any other
        // remainder fails the assertion while the stub is generated.
        if ((7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 0x7 & 0x7)) != 0) {
            if ((7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 0x7 & 0x7)) == 4) {
                add_comment("clear first four bytes");
		emit_g_imove(r3_plus_hdr, PowerPCRegFileInfo.PowerPCRegister._r0);
            } else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }
        add_comment("check for odd words");
        // r8 is free once the limit check is done, so it takes the andi. result. Bits 8 and 16 of
        // the count are handled by one and two stores, the rest in 32-byte chunks; 56 bytes is 8 +
        // 16 + one chunk.
        PowerPCInstructionSet.emit_andi_(PowerPCRegFileInfo.PowerPCRegister._r8, PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt(0x8), this);
        PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(one_done), this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_8, this);
        add_comment(one_done);
        PowerPCInstructionSet.emit_andi_(PowerPCRegFileInfo.PowerPCRegister._r8, PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt(0x10), this);
        PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(two_done), this);
        PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_8, this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_16, this);
        add_comment(two_done);
        add_comment("move count of 32-byte chunks");
        PowerPCInstructionSet.emit_srwi_(PowerPCRegFileInfo.PowerPCRegister._r6, PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt(5), this);
        add_comment("done if none");
        // Skipping the loop when there are no 32-byte chunks matters: bdnz decrements CTR before
        // testing it, so a zero count would wrap and loop almost without end.
        PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(done), this);
        add_comment("move 32-byte chunk count to ctreg");
        PowerPCInstructionSet.emit_mtctr(PowerPCRegFileInfo.PowerPCRegister._r6, this);
        add_comment(store_loop);
        PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_8, this);
        PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_16, this);
        PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_24, this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_32, this);
        PowerPCInstructionSet.emit_bdnz(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(store_loop), this);
        add_comment(done);
        // r5 still holds the element count from entry. The header word, class number and length
        // are written only after the body is cleared.
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r7, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
            VMConstants.VMC_EOSB4ARRAY_HDR_INIT));
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_INT));
        emit_g_imove(new_array_clint_num_loc, PowerPCRegFileInfo.PowerPCRegister._r6);
        emit_g_imove(new_array_len_loc, PowerPCRegFileInfo.PowerPCRegister._r5);
        emit_g_imove(new_array_header_loc, PowerPCRegFileInfo.PowerPCRegister._r7);
	PowerPCInstructionSet.emit_blr(this);
    }
}
