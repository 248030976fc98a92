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

public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    protected void emit_joezrt_newarray_char_punt() {
	MachineRegister [] preserves = new MachineRegister [] { PowerPCRegister._r3, PowerPCRegister._r4,
							     PowerPCRegister._r5, PowerPCRegister._r6,
							     PowerPCRegister._r7, PowerPCRegister._r8 };
	MachineRegister [] noPreserves = new MachineRegister [0];
	// The runtime function table has 8-byte entries, so the index is scaled by 8. The offset
	// subtracts the tag constant for the kind of pointer held in r3.
	MemoryLocation fnptr = new MemoryLocation(PowerPCRegister._r3,
						  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
						  + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR * 8);
	MemoryLocation fnptr_loc_r0 = new MemoryLocation(PowerPCRegister._r3, PowerPCRegister._r0, MIRConstant.makeInt(0), 0, false);
	MemoryLocation ee_loc_r6 = new MemoryLocation(PowerPCRegister._r6, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
	MemoryLocation exc_loc_r5 = new MemoryLocation(PowerPCRegister._r5, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
	MemoryLocation ee_loc_r6_r0 = new MemoryLocation(PowerPCRegister._r6, PowerPCRegister._r0, MIRConstant.makeInt(0), 0, false);
	MemoryLocation exc_loc_r5_r0 = new MemoryLocation(PowerPCRegister._r5, PowerPCRegister._r0, MIRConstant.makeInt(0), 0, false);

	StackFrameLocation prev_frame_save = new StackFrameLocation(
	    MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation ctx_save = new StackFrameLocation(
	    MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	MIRLabel except = new MIRLabel("platgen_label_except");

	emit(LIRFrameSetupProxy.makeFastcall(preserves, noPreserves));
	// The offset is placed in r0 and used as the index of an indexed access rather than as a
	// displacement. The same pattern is used for the ee and exception loads below.
	emit_g_imove(PowerPCRegister._r0, fnptr.offset());
	PowerPCInstructionSet.emit_ldx(PowerPCRegister._r0, fnptr_loc_r0, this);
	// r3 and r4 do not survive the call, so they are spilled. They are needed afterwards for the
	// exception dispatch.
	emit_g_pmove(ctx_save, PowerPCRegister._r3);
	emit_g_pmove(prev_frame_save, PowerPCRegister._r4);
	emit_g_pccall(PowerPCRegister._r0,
		      (LIRRhs []) new LIRRhs [] { PowerPCRegister._r3, PowerPCRegister._r4, PowerPCRegister._r5 },
		      PowerPCRegister._r3);
	// Both spill slots live in the frame and must be read back before the frame cleanup below.
	// Using r6 for ctx leaves r3 holding the callee's result for the normal return.
	emit_g_pmove(PowerPCRegister._r6, ctx_save);
	emit_g_imove(PowerPCRegister._r0, ee_loc_r6.offset());
	emit_g_pmove(PowerPCRegister._r12, prev_frame_save);
	emit_g_pmove(PowerPCRegister._r5, ee_loc_r6_r0);
	emit(LIRFrameCleanupProxy.makeFastcall(true));
	// The exception field is read only after cleanup, so the exception path leaves with the frame
	// already popped.
	emit_g_imove(PowerPCRegister._r0, exc_loc_r5.offset());
	emit_g_pmove(PowerPCRegister._r0, exc_loc_r5_r0);
	
	add_comment("did an exception occur?");
	PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, PowerPCRegister._r0, MIRConstant.makeInt(0), this);
	add_comment("no, return whatever our callee returned");
	PowerPCInstructionSet.emit_beqlr(this);

	add_comment(except);
	add_comment("move ctx to r3");
	// At the dispatch, r3 holds ctx.
	PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r6, this);
	add_comment("r0 contains the exception object");
	add_comment("r12 contains the prev frame");
	add_comment("lr contains the 'throw pc'");
	PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    }

    protected void emit_joezrt_newarray_boolean() {
	/* r3 is returned */
	MachineRegister [] preserves = new MachineRegister [] { PowerPCRegister._r3, PowerPCRegister._r4,
							     PowerPCRegister._r5, PowerPCRegister._r6,
							     PowerPCRegister._r7, PowerPCRegister._r8 };
	MachineRegister [] noPreserves = new MachineRegister [0];

	MemoryLocation new_array_header_loc = new MemoryLocation(PowerPCRegister._r3, MIRConstant.makeInt(0));
	MemoryLocation new_array_len_loc = new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_EOFARRAY_OFF_LEN);
	MemoryLocation new_array_clint_num_loc = new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

	// r6 now contains the size to allocate
	PowerPCInstructionSet.emit_addi(PowerPCRegister._r6, PowerPCRegister._r5,
					MIRConstant.makeInt(VMConstants.VMC_EOBLARRAY_OFF_REF), this);

	// load newspace
	MemoryLocation newspace_objmem_loc =
	    new MemoryLocation(PowerPCRegister._r3,
			       VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
			       VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE -
			       VMConstants.VMC_EOPTR_EOTAG_OTHERU);
	MemoryLocation newspace_loc_r7 = new MemoryLocation(PowerPCRegister._r3, PowerPCRegister._r7, MIRConstant.makeInt(0), 0, false);
	MemoryLocation objmem_free_loc =
	    new MemoryLocation(PowerPCRegister._r7, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
	MemoryLocation objmem_limit_loc =
	    new MemoryLocation(PowerPCRegister._r7, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

	MemoryLocation r3_plus_hdr =
	    new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);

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
	add_comment("round up length, if needed");
	// This rounds up to the granularity, which must be a power of two. For example, with a
	// granularity of 8, a size of 13 becomes (13 + 7) & -8 = 16.
	emit_g_iadd(PowerPCRegister._r6, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
	emit_g_iand(PowerPCRegister._r6, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

	add_comment("load free-ptr into r12");
	emit_g_pmove(PowerPCRegister._r12, objmem_free_loc);
	add_comment("load objmem limit into r8");
	emit_g_pmove(PowerPCRegister._r8, objmem_limit_loc);
	add_comment("r0 contains the amount of free space for allocation");
	PowerPCInstructionSet.emit_subf(PowerPCRegister._r0, PowerPCRegister._r12, PowerPCRegister._r8, this);
	add_comment("see if we have enough room");
	// The comparison is unsigned. Only r6, r7 and r8 have changed when this branch is taken; r3,
	// r4 and r5 still hold their incoming values.
	PowerPCInstructionSet.emit_cmpld(PowerPCRegister._cr0, PowerPCRegister._r0, PowerPCRegister._r6, this);
	PowerPCInstructionSet.emit_blt_pn(PowerPCRegister._cr0,
					  BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_boolean_punt"), this);

	add_comment("r12 now contains the object (_fr)");
	// set new objmem pointer (do this now, so we don't have to allocate a register to do it
	// (we already have it in r0))
	PowerPCInstructionSet.emit_add(PowerPCRegister._r0, PowerPCRegister._r12, PowerPCRegister._r6, this);
	add_comment("set byte count to be cleared");
	// Clearing starts at the first 8-byte boundary at or after the hash value offset. This line
	// subtracts that rounded offset from the size to get the number of bytes to clear.
	PowerPCInstructionSet.emit_addi(PowerPCRegister._r6, PowerPCRegister._r6,
					MIRConstant.makeInt(-(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & ~7)), this);
		
	add_comment("Set the new objmem free loc");
	emit_g_pmove(objmem_free_loc, PowerPCRegister._r0);
	add_comment("allocated obj to r3");
	PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r12, this);

	// r12 is set 8 bytes below the first word to clear, because every store below is at +8 and
	// stdu advances r12. For example, with a hash value offset of 12, r12 advances by 8 and the
	// first doubleword store hits byte 16.
	if ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1 & ~7) != 0) {
	    add_comment("point r12 at the area to clear (guaranteed 0mod8 aligned)");
	    PowerPCInstructionSet.emit_addi(PowerPCRegister._r12, PowerPCRegister._r12,
					    MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1 & ~7), this);
	}
		
	add_comment("get a zero");
	PowerPCInstructionSet.emit_li(PowerPCRegister._r0, MIRConstant.makeInt(0), this);
		
	// This handles the gap between the hash value offset and the next 8-byte boundary. Only a gap
	// of 0 or 4 is supported; for example, an offset of 12 gives 7 - (19 & 7) = 4, so bytes 12 to
	// 15 are cleared with a single 4-byte store.
	if (7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7) != 0) {
	    if (7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7) == 4) {
		add_comment("clear first four bytes");
		emit_g_imove(r3_plus_hdr, PowerPCRegister._r0);
	    }
	    else {
		Debug.assert_(false, "Unexpected fastcall clear start offset");
	    }
	}		
		
	add_comment("check for odd words");
	// The byte count must be a multiple of 8. It is cleared in three parts: one word if bit 8 is
	// set, two words if bit 16 is set, then 32-byte chunks in the ctr loop. For example, 56 bytes
	// take one single store, one pair and one loop pass.
	PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r6, MIRConstant.makeInt(8), this);
	PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(one_done), this);
	PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_8, this);
		
	add_comment(one_done);
	PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r6, MIRConstant.makeInt(16), this);
	PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(two_done), this);
	PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
	PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_16, this);
		
	add_comment(two_done);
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
	PowerPCInstructionSet.emit_bdnz(PowerPCRegister._cr0,
					makeBranchTarget(store_loop), this);		
		
	add_comment(done);

	// The header, length and class number are written after the clearing, so they are kept even if
	// they fall inside the cleared range.
	emit_g_imove(PowerPCRegister._r7, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
							      VMConstants.VMC_EOBLARRAY_HDR_INIT));

	emit_g_imove(new_array_len_loc, PowerPCRegister._r5);
	emit_g_imove(new_array_header_loc, PowerPCRegister._r7);

	emit_g_imove(PowerPCRegister._r6, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_BOOLEAN));
	emit_g_imove(new_array_clint_num_loc, PowerPCRegister._r6);

	// r3 holds the new array on return.
	PowerPCInstructionSet.emit_blr(this);
    }

}
