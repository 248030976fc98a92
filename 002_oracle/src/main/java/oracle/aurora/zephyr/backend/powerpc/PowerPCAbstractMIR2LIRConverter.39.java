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
	
	// PUNT AND EXCEPTION-CREATING HELPERS
	
	protected void emit_joezrt_newarray_double_punt() {
		MachineRegister[] preserves_ = {
			PowerPCRegister._r3,
			PowerPCRegister._r4,
			PowerPCRegister._r5,
			PowerPCRegister._r6,
			PowerPCRegister._r7,
			PowerPCRegister._r8
			};
		
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		
		// The context pointer in r3 carries the OTHERU tag, so the tag is subtracted from the
		// field offset. Each function-table entry is 8 bytes, so index 3 would add 24.
		MemoryLocation fnptr = new MemoryLocation(
				PowerPCRegister._r3,
				VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
				- VMConstants.VMC_EOPTR_EOTAG_OTHERU
				+ VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE * 8
				);
		
		MemoryLocation fnptr_loc_r0 = new MemoryLocation(
				PowerPCRegister._r3,
				PowerPCRegister._r0,
				MIRConstant.makeInt(0),
				0,
				false
				);
		
		// The EE address is loaded from the untagged ctx. The pending-exception offset below
		// subtracts the OLD tag, because the EE pointer itself carries that tag.
		MemoryLocation ee_loc_r6 =new MemoryLocation(
				PowerPCRegister._r6,
				VMConstants.VMC_EOCONTEXT_OFF_EE
				- VMConstants.VMC_EOPTR_EOTAG_OTHERU);
		MemoryLocation exc_loc_r5 = new MemoryLocation(
				PowerPCRegister._r5,
				VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX
				- VMConstants.VMC_EOPTR_EOTAG_OLD);
		MemoryLocation ee_loc_r6_r0 =new MemoryLocation(
				PowerPCRegister._r6,
				PowerPCRegister._r0,
				MIRConstant.makeInt(0),
				0,
				false
		);
		MemoryLocation exc_loc_r5_r0 =new MemoryLocation(
				PowerPCRegister._r5,
				PowerPCRegister._r0,
				MIRConstant.makeInt(0),
				0,
				false
		);
		
		StackFrameLocation prev_frame_save = new StackFrameLocation(
				MemoryLocation.LOCTYPE_SPILL_LOC,
				_frame,
				false,
				_regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
		StackFrameLocation ctx_save = new StackFrameLocation(
				MemoryLocation.LOCTYPE_SPILL_LOC,
				_frame,
				false,
				_regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
		
		MIRLabel except =  new MIRLabel("platgen_label_except");
		
		// fastcall framesetup
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		
		// load the fn2b
		emit_g_imove(PowerPCRegister._r0, fnptr.offset());
		PowerPCInstructionSet.emit_ldx(PowerPCRegister._r0, fnptr_loc_r0, this);
		
		// save important regs
		emit_g_pmove(ctx_save, PowerPCRegister._r3);
		// r3 and r4 are spilled because the call returns in r3 and may clobber r4. The exception
		// path needs both values afterwards.
		emit_g_pmove(prev_frame_save, PowerPCRegister._r4);
		
		// call the fn2b (fastcall version)
		emit_g_pccall(PowerPCRegister._r0,
				new LIRRhs[] {
				PowerPCRegister._r3,
				PowerPCRegister._r4,
				PowerPCRegister._r5,
				},
				PowerPCRegister._r3);
		
		// restore ctx and frame for exception handling
		emit_g_pmove(PowerPCRegister._r6, ctx_save);
		emit_g_imove(PowerPCRegister._r0, ee_loc_r6.offset());
		emit_g_pmove(PowerPCRegister._r12, prev_frame_save);
		
		// load the EE into r5 and clean up our frame
		emit_g_pmove(PowerPCRegister._r5, ee_loc_r6_r0);
		// Both spill slots live in this frame, so ctx and the previous frame are read into r6 and
		// r12 before the frame is torn down. r3 still holds the callee's result and must stay
		// untouched until the beqlr.
		emit(LIRFrameCleanupProxy.makeFastcall(true));
		
		// load the pending exception from the EE into r0
		emit_g_imove(PowerPCRegister._r0, exc_loc_r5.offset());
		emit_g_pmove(PowerPCRegister._r0, exc_loc_r5_r0);
		add_comment("did an exception occur?");
		// A nonzero pending-exception word means the callee raised an exception.
		PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, PowerPCRegister._r0, MIRConstant.makeInt(0), this);
		
		// If not, let's get out of here
		add_comment("no, return whatever our callee returned");
		PowerPCInstructionSet.emit_beqlr(this);
		
		// an exception is pending, so dispatch it
		add_comment(except);
		
		// move ctx back to r3
		add_comment("move ctx to r3");
		// The dispatcher takes ctx in r3, so the call's result in r3 is dropped on this path.
		PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r6, this);
		
		add_comment("r0 contains the exception object");
		add_comment("r12 contains the prev frame");
		add_comment("lr contains the 'throw pc'");
		PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
	}
	
	// JOEZRT_NEWARRAY HELPERS
	
	/* these helpers allocate a new array in new space and clear
	* the allocated region.
	*
	* calling convention:
	*
	* r3 -- argument: ctx
	* r4 -- argument: caller frame
	* r5 -- argument: length
	* r3 -- return: the new array
	*/
	
	protected void emit_joezrt_newarray_char() {
		MachineRegister[] preserves_ = 
			{
				PowerPCRegister._r3,
				PowerPCRegister._r4, PowerPCRegister._r5,
				PowerPCRegister._r6, PowerPCRegister._r7, PowerPCRegister._r8
				
			};
		
		MachineRegister[] noPreserves_ =
			{
			};
		
		MemoryLocation new_array_header_loc =
			new MemoryLocation(
					PowerPCRegister._r3,
					MIRConstant.makeInt(0) // offset is whole word at [r3]
			);
		MemoryLocation new_array_len_loc =
			new MemoryLocation(
					PowerPCRegister._r3,
					VMConstants.VMC_EOFARRAY_OFF_LEN
			);
		
		MemoryLocation new_array_clint_num_loc =
			new MemoryLocation(
					PowerPCRegister._r3,
					VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM
			);
		
		// double the length for chars and add the header size
		PowerPCInstructionSet.emit_add(PowerPCRegister._r6, PowerPCRegister._r5, PowerPCRegister._r5, this);
		// Size in bytes is 2*len plus the offset where char data begins. A length of 5 gives 10
		// plus that offset.
		PowerPCInstructionSet.emit_addi(PowerPCRegister._r6, PowerPCRegister._r6, // size is in r6
				MIRConstant.makeInt(VMConstants.VMC_EODBCHARARRAY_OFF_REF),
				this);
		
		// we can self-punt early if it was negative. yay
		PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, PowerPCRegister._r6, PowerPCRegister._r5, this);
		PowerPCInstructionSet.emit_blt_pn(
				PowerPCRegister._cr0,
				BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"),
				this);
		
		MemoryLocation newspace_objmem_loc =
			new MemoryLocation(
					PowerPCRegister._r3,
					(VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
					+ (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE))
					- VMConstants.VMC_EOPTR_EOTAG_OTHERU // untag
			);
		
		
		MemoryLocation newspace_loc_r7 =
			new MemoryLocation(
					PowerPCRegister._r3,
					PowerPCRegister._r7,
					MIRConstant.makeInt(0),
					0,
					false
			);
		
		MemoryLocation objmem_free_loc =
			new MemoryLocation(
					PowerPCRegister._r7,
					VMConstants.VMC_EOM_OBJMEM_OFF_FREE
			);
		
		MemoryLocation objmem_limit_loc =
			new MemoryLocation(
					PowerPCRegister._r7,
					VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT
			);
		
		MemoryLocation r3_plus_hdr =
			new MemoryLocation(
					PowerPCRegister._r3,
					VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL
		);
		
		MemoryLocation r12_plus_8 =
			new MemoryLocation(
					PowerPCRegister._r12,
					MIRConstant.makeInt(8)
			);
		MemoryLocation r12_plus_16 =
			new MemoryLocation(
					PowerPCRegister._r12,
					MIRConstant.makeInt(16)
			);
		MemoryLocation r12_plus_24 =
			new MemoryLocation(
					PowerPCRegister._r12,
					MIRConstant.makeInt(24)
			);
		MemoryLocation r12_plus_32 =
			new MemoryLocation(
					PowerPCRegister._r12,
					MIRConstant.makeInt(32)
			);
		
		MIRLabel one_done = new MIRLabel("platgen_label_one_done");
		MIRLabel two_done = new MIRLabel("platgen_label_two_done");
		MIRLabel store_loop = new MIRLabel("platgen_label_store_loop");
		MIRLabel done = new MIRLabel("platgen_label_done");
		
		
		
		
				
		// load pointer to newmem into r7
		add_comment("load newmem into r7");
		emit_g_imove(PowerPCRegister._r7, newspace_objmem_loc.offset());
		PowerPCInstructionSet.emit_ldx(PowerPCRegister._r7, newspace_loc_r7, this);
		
		// round up r6 to the allocation granularity
		add_comment("round up length, if needed");
		// This rounding assumes the granularity is a power of two. With a granularity of 8, a size
		// of 37 becomes 44 & ~7 = 40.
		emit_g_iadd(PowerPCRegister._r6,
				MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
		emit_g_iand(PowerPCRegister._r6,
				MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));
		
		// load the current free ptr into r12 for aligment and arithmetic
		add_comment("load free-ptr into r12");
		emit_g_pmove(PowerPCRegister._r12, objmem_free_loc);
		
		// load the objmem limit into r8 for comparison
		add_comment("load objmem limit into r8");
		emit_g_pmove(PowerPCRegister._r8, objmem_limit_loc);
		
		// let's see how much free space there is
		add_comment("r0 contains the amount of free space for allocation");
		// subf gives r8 - r12, the bytes left between the free pointer and the limit.
		PowerPCInstructionSet.emit_subf(PowerPCRegister._r0,
				PowerPCRegister._r12, PowerPCRegister._r8, this);
		
		// and see if we're ok.
		add_comment("see if we have enough room");
		// The compare is unsigned 64-bit. The punt branch is taken before anything is stored, so a
		// failed allocation leaves the objmem unchanged.
		PowerPCInstructionSet.emit_cmpld(PowerPCRegister._cr0,
				PowerPCRegister._r0, PowerPCRegister._r6, this);
		PowerPCInstructionSet.emit_blt_pn(
				PowerPCRegister._cr0,
				BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"),
				this);
		
		// compute the new free pointer in r0
		add_comment("r12 now contains the object (_fr)");
		PowerPCInstructionSet.emit_add(PowerPCRegister._r0, PowerPCRegister._r12, PowerPCRegister._r6, this);
		
		
		// modify r6 to contain the count of bytes to bzero
		add_comment("set byte count to be cleared");
		// The clear count skips everything up to the first 8-aligned offset at or after the hash
		// value. A hash offset of 12 rounds up to 16.
		PowerPCInstructionSet.emit_addi(PowerPCRegister._r6, PowerPCRegister._r6,
				MIRConstant.makeInt(
						-(
								(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7
						)
				),
				this);
		
		
		// set free pointer for next object
		add_comment("Set the new objmem free loc");
		// The free pointer must be stored before r0 is reused as the zero source.
		emit_g_pmove(objmem_free_loc, PowerPCRegister._r0);
		
		// set the allocd obj to r3
		add_comment("allocated obj to r3");
		// r3 becomes the result, and r12 is now free to serve as the clear cursor.
		PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r12, this);
		
		
		if(((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1) & ~(7)) != 0) {
			// bump the r12 over to the first clearable word
			add_comment("point r12 at the area to clear (guaranteed 0mod8 aligned)");
			// stdu writes at r12+8 and then advances r12, so r12 must sit 8 below the first word
			// to clear. For a hash offset of 12, r12 moves to 8 and the first store lands at 16.
			PowerPCInstructionSet.emit_addi(PowerPCRegister._r12,
					PowerPCRegister._r12,
					MIRConstant.makeInt(((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1) & ~7)),
					this);
		}
		
		// we need a zero to do the clearing
		add_comment("get a zero");
		PowerPCInstructionSet.emit_li(PowerPCRegister._r0, MIRConstant.makeInt(0), this);
		
		// clear first four if they're not 0mod8
		if((7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7)) != 0) {
			if((7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7)) == 4) {
				// set the first four bytes of the hash value to 0
				add_comment("clear first four bytes");
				emit_g_imove(r3_plus_hdr, PowerPCRegister._r0);
			} else {
				Debug.assert_(false, "Unexpected fastcall clear start offset");
			}
		}
		
		// clear an odd 8-byte word and an odd 16-byte pair first, so that
		// the rest is a whole number of 32-byte chunks
		add_comment("check for odd words");
		// The record form sets cr0 for the beq that follows. r8 is reused as scratch because the
		// limit is no longer needed.
		PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8,
				PowerPCRegister._r6,
				MIRConstant.makeInt(8),
				this
				);
		
		PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(one_done), this);
		PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_8, this);
		
		add_comment(one_done);
		PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8,
				PowerPCRegister._r6,
				MIRConstant.makeInt(16),
				this
		);
		PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(two_done), this);
		PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
		PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_16, this);
		
		add_comment(two_done);
		
		add_comment("move count of 32-byte chunks");
		// Shifting right by 5 divides by 32. The record form sets cr0 for the zero test.
		PowerPCInstructionSet.emit_srwi_(PowerPCRegister._r6,
				PowerPCRegister._r6,
				MIRConstant.makeInt(5), this);
		
		// If r6 is 0, then we need to just finish up here.
		add_comment("done if none");
		// bdnz decrements before testing, so starting ctr at 0 would wrap and loop almost
		// endlessly.
		PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(done), this);
		add_comment("move 32-byte chunk count to ctreg");
		PowerPCInstructionSet.emit_mtctr(PowerPCRegister._r6, this);
		
		// clear 32 bytes per iteration, advancing r12
		add_comment(store_loop);
		PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
		PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_16, this);
		PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_24, this);
		PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_32, this);
		
		// decrement, branch if more
		PowerPCInstructionSet.emit_bdnz(PowerPCRegister._cr0, makeBranchTarget(store_loop), this);
		
		// out of the loop, we need to finish the jaunt
		add_comment(done);
		
		// load the header and clint num
		emit_g_imove(PowerPCRegister._r7, MIRConstant.makeInt((VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EODBCHARARRAY_HDR_INIT)));
		emit_g_imove(PowerPCRegister._r6, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_CHAR));
		
		// set the clint num, length and header
		emit_g_imove(new_array_clint_num_loc, PowerPCRegister._r6);
		// r5 has held the caller's length unchanged since entry.
		emit_g_imove(new_array_len_loc, PowerPCRegister._r5);
		emit_g_imove(new_array_header_loc, PowerPCRegister._r7);
		
		// The new array is returned in r3.
		PowerPCInstructionSet.emit_blr(this);
	}
}
