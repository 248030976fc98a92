package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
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
 * 
 * This class is an AMD64 specific layer on top of GenericMIR2LIRConverter.
 *
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{


    /**
     * Implementation of joezrt_newarray_sb1
     */

    protected void emit_joezrt_newarray_sb1 ()
    {
		MachineRegister [] preserves_ = {
			AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx,
			AMD64Register._r8, AMD64Register._r11, AMD64Register._r10
		};
		MachineRegister [] noPreserves_ = new MachineRegister[0];
		
		MemoryLocation new_array_header_loc
			= new MemoryLocation (AMD64Register._rax, MIRConstant.makeInt (0));
		MemoryLocation new_array_clint_num_loc
			= new MemoryLocation (AMD64Register._rax,
								  VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
		
		/* %r10 contains the size */
		MemoryLocation size_loc = new MemoryLocation
		  ((MachineRegister) null, AMD64Register._r10,
		   VMConstants.VMC_EOSB1ARRAY_OFF_REF, 0, false);
		
        /* compute the byte count into %r8 */
		AMD64InstructionSet.emit_leaq (AMD64Register._r8, size_loc, this);

		final MemoryLocation rcx_plus_0 =
		  new MemoryLocation (AMD64Register._rcx, MIRConstant.makeInt (0));
		final MemoryLocation rcx_plus_8 =
		  new MemoryLocation (AMD64Register._rcx, MIRConstant.makeInt (8));
		final MemoryLocation rcx_plus_16 =
		  new MemoryLocation (AMD64Register._rcx, MIRConstant.makeInt (16));
		final MemoryLocation rcx_plus_24 =
		  new MemoryLocation (AMD64Register._rcx, MIRConstant.makeInt (24));
		final MemoryLocation rcx_plus_32 =
		  new MemoryLocation (AMD64Register._rcx, MIRConstant.makeInt (32));
		final MemoryLocation rcx_plus_40 =
		  new MemoryLocation (AMD64Register._rcx, MIRConstant.makeInt (40));
		final MemoryLocation rcx_plus_48 =
		  new MemoryLocation (AMD64Register._rcx, MIRConstant.makeInt (48));
		final MemoryLocation rcx_plus_56 =
		  new MemoryLocation (AMD64Register._rcx, MIRConstant.makeInt (56));

		final MemoryLocation rax_plus_len =
		  new MemoryLocation (AMD64Register._rax, AMD64Register._r8);

		final MemoryLocation rax_plus_rounded_hdr =
		  new MemoryLocation (AMD64Register._rax,
							  (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7);
		final MemoryLocation rax_plus_hdr =
		  new MemoryLocation (AMD64Register._rax,
							  VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);

		// r13 holds the context pointer with its OTHERU tag. Subtracting the tag in the
		// displacement addresses the field without untagging the register.
		final MemoryLocation newspace_objmem_loc =
		new  MemoryLocation
		  (AMD64Register._r13,
		   VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
		   (VMConstants.VMC_EOA_OBJMEM_NEW *
			VMConstants.VMC_EOA_OBJMEM_SIZE) - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

		final MemoryLocation objmem_free_loc =
		  new MemoryLocation (AMD64Register._rcx,
							  VMConstants.VMC_EOM_OBJMEM_OFF_FREE);

		final MemoryLocation objmem_limit_loc =
		  new MemoryLocation (AMD64Register._rcx,
							  VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

		final MIRLabel one_clear = new MIRLabel ("platgen_label_one_clear");
		final MIRLabel two_clear = new MIRLabel ("platgen_label_two_clear");
		final MIRLabel four_clear = new MIRLabel ("platgen_label_four_clear");
		final MIRLabel clear_loop = new MIRLabel ("platgen_label_clear_loop");
		final MIRLabel done = new MIRLabel ("platgen_label_done");

		// any more room?
		add_comment ("load newmem into %rcx");
		emit_g_pmove (AMD64Register._rcx, newspace_objmem_loc);

		/// if the size isn't a multiple of VMC_EOA_GRANULARITY, round it up
		add_comment ("round up length, if needed");
		// Rounds up to a multiple of VMC_EOA_GRANULARITY, which must be a power of two for the
		// mask to work. Example with granularity 8: 13 + 7 = 20, and 20 & -8 = 16.
		emit_g_iadd (AMD64Register._r8,
					 MIRConstant.makeInt
					 (VMConstants.VMC_EOA_GRANULARITY - 1));
		emit_g_iand (AMD64Register._r8,
					 MIRConstant.makeInt
					 (-VMConstants.VMC_EOA_GRANULARITY));

		// put objmem free-ptr in rax
		add_comment ("load free-ptr into %rax");
		emit_g_pmove (AMD64Register._rax, objmem_free_loc);

		// put objmem limit in rdx
		add_comment ("load objmem limit into %rdx");
		emit_g_pmove (AMD64Register._rdx, objmem_limit_loc);

		// free space will be in %rdx
		add_comment ("rdx contains the amount of free space for allocation");
		AMD64InstructionSet.emit_subq (AMD64Register._rdx, AMD64Register._rax,
									   this);

		add_comment ("see if we have enough room");
		// Unsigned compare of the free space with the rounded byte count; if there is too little,
		// the punt path takes over. That path reads r10, r11 and r13, which this stub never writes
		// before the branch.
		AMD64InstructionSet.emit_cmpq (AMD64Register._rdx, AMD64Register._r8,
									   this);
		AMD64InstructionSet.emit_jb
		  (BranchTargetProxy.makeAbsoluteTarget
		   ("sjoezfc_joezrt_newarray_sb1_punt"),
		   this);

		// we have room, update the free-ptr and return the object
		add_comment ("rax now contains the object (_fr)");
		// The end of the new object becomes the next free pointer. It must be computed before r8
		// loses the header size below.
		AMD64InstructionSet.emit_leaq (AMD64Register._rdx, rax_plus_len, this);

		// drop the rounded header size from the byte count
		add_comment ("decrement byte count");
		// What remains in r8 is the byte count from the rounded header onward, which is the part
		// the clearing code covers.
		AMD64InstructionSet.emit_sub (AMD64Register._r8,
									  MIRConstant.makeInt
									  ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7),
									  this);

		add_comment ("Set the new objmem free loc");
		emit_g_pmove (objmem_free_loc, AMD64Register._rdx);

		// point %rcx at the area to clear
		add_comment ("point rcx at the area to clear");
		AMD64InstructionSet.emit_leaq
		  (AMD64Register._rcx, rax_plus_rounded_hdr, this);

		// put zero in %rdx
		add_comment ("get a zero in rdx");
		AMD64InstructionSet.emit_xor (AMD64Register._rdx, AMD64Register._rdx,
									  this);

		// clear the odd word before the rounded header, if any
		if (7 - (((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
			if (7 - (((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
				add_comment ("clear odd word");
				emit_g_imove (rax_plus_hdr, AMD64Register._rdx);
			}
			else {
				Debug.assert_ (false,
							   "Unexpected fastcall clear start offset");
			}
		}

		// see if we'd leave 'odd' extra bytes at end
		add_comment ("any odd quadwords?");
		// r8 is expected to be a multiple of 8. Testing bits 8, 16 and 32, then looping over the
		// 64-byte rest, covers it exactly. Example: 120 bytes clears 8, 16, 32, then one 64-byte
		// pass. Bits below 8 are never tested.
		AMD64InstructionSet.emit_test (AMD64Register._r8,
									   MIRConstant.makeInt (8), this);
		AMD64InstructionSet.emit_je (makeBranchTarget (one_clear), this);

		// clear one odd quadword
		add_comment ("clear one odd quadword");
		emit_g_pmove (rcx_plus_0, AMD64Register._rdx);
		AMD64InstructionSet.emit_addq (AMD64Register._rcx,
									   MIRConstant.makeInt (8), this);

		add_comment (one_clear);

		// see if we'd leave 'odd' extra bytes at end
		add_comment ("any odd sixteen-byte words?");
		AMD64InstructionSet.emit_test (AMD64Register._r8,
									   MIRConstant.makeInt (16), this);
		AMD64InstructionSet.emit_je (makeBranchTarget (two_clear), this);

		// clear two odd quadwords
		add_comment ("clear two odd quadwords");
		emit_g_pmove (rcx_plus_0, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_8, AMD64Register._rdx);
		AMD64InstructionSet.emit_addq (AMD64Register._rcx,
									   MIRConstant.makeInt (16), this);

		add_comment (two_clear);

		// see if we'd leave 'odd' extra bytes at end
		add_comment ("any odd thirty-two-byte words?");
		AMD64InstructionSet.emit_test (AMD64Register._r8,
									   MIRConstant.makeInt (32), this);
		AMD64InstructionSet.emit_je (makeBranchTarget (four_clear), this);

		// clear four odd quadwords
		add_comment ("clear four odd quadwords");
		emit_g_pmove (rcx_plus_0, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_8, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_16, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_24, AMD64Register._rdx);
		AMD64InstructionSet.emit_addq (AMD64Register._rcx,
									   MIRConstant.makeInt (32), this);

		add_comment (four_clear);

		// and off size we've cleared so far
		add_comment ("and off size we've cleared so far");
		// The and sets the zero flag read by the je below, so nothing may be placed between them.
		// Only the 64-byte multiple is left for the loop.
		AMD64InstructionSet.emit_and (AMD64Register._r8,
									  MIRConstant.makeInt (-64), this);

		// all done?
		add_comment ("branch if nothing left to clear");
		AMD64InstructionSet.emit_je (makeBranchTarget (done), this);

		// clear eight quadwords
		add_comment (clear_loop);
		add_comment ("clear eight quadwords");
		emit_g_pmove (rcx_plus_0, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_8, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_16, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_24, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_32, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_40, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_48, AMD64Register._rdx);
		emit_g_pmove (rcx_plus_56, AMD64Register._rdx);

		// bump to next set of eight qws
		add_comment ("bump to next set of eight qws");
		AMD64InstructionSet.emit_addq (AMD64Register._rcx,
									   MIRConstant.makeInt (64), this);

		// decrement count by eight qws
		add_comment ("decrement count by eight qws");
		// The subtraction sets the flags for the jne. r8 stays a multiple of 64, so it reaches
		// exactly zero.
		AMD64InstructionSet.emit_sub (AMD64Register._r8,
									  MIRConstant.makeInt (64), this);

		// jump if we have more left to clear
		add_comment ("jump if more left to clear");
		AMD64InstructionSet.emit_jne (makeBranchTarget (clear_loop), this);

		// construct the header in 64bits
		add_comment (done);
		// The element count goes in the upper 32 bits and the flag bits in the lower 32. The shift
		// keeps only the low 32 bits of r10.
		AMD64InstructionSet.emit_movq (AMD64Register._rcx, AMD64Register._r10,
									   this);
		AMD64InstructionSet.emit_shlq (AMD64Register._rcx,
									   MIRConstant.makeInt (32), this);
		AMD64InstructionSet.emit_orq (AMD64Register._rcx,
									  MIRConstant.makeInt
									  (VMConstants.VMC_EOHDR_MEMORY_NEW |
									   VMConstants.VMC_EOSB1ARRAY_HDR_INIT),
									  this);

		AMD64InstructionSet.emit_movq (new_array_header_loc,
									   AMD64Register._rcx, this);
		AMD64InstructionSet.emit_mov
		  (new_array_clint_num_loc,
		   MIRConstant.makeInt (VMConstants.VMC_JON_WKCN_ARRAY_OF_BYTE),
		   this);
		
		
		// rax still points at the new object and is the result.
		AMD64InstructionSet.emit_ret (this);
    }
    

    /**
     * Implementation of joezrt_newarray_sb1_punt
     */

    protected void emit_joezrt_newarray_sb1_punt()
    {
		MachineRegister [] preserves_ = {
			AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx,
			AMD64Register._r8, AMD64Register._r11, AMD64Register._r10
		};
		MachineRegister [] noPreserves_ = new MachineRegister[0];
	
		// The index is scaled by 8, one 8-byte entry per runtime function.
		final MemoryLocation fnptr = new MemoryLocation
		  (AMD64Register._r13,
		   VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
		   VMConstants.VMC_EOPTR_EOTAG_OTHERU +
		   VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1 * 8);
	
		final MemoryLocation ee_loc = new MemoryLocation
		  (AMD64Register._r13,
		   VMConstants.VMC_EOCONTEXT_OFF_EE -
		   VMConstants.VMC_EOPTR_EOTAG_OTHERU);
		
		// rdx will hold the exec-env pointer carrying the OLD tag, which this displacement
		// removes.
		final MemoryLocation exc_loc = new MemoryLocation
		  (AMD64Register._rdx,
		   VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
		   VMConstants.VMC_EOPTR_EOTAG_OLD);

		// A reference-sized slot in the fastcall frame that keeps the Java frame from r11 across
		// the call.
		final StackFrameLocation prev_frame_save = new StackFrameLocation
		  (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
		   _regFileInfo.storageClassAlignment
		   (VMType.unspecified_reference_type));
	
		// set up the fastcall frame
		emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));
	
		// r11 contains the Java frame: Move to stack
		emit_g_pmove (prev_frame_save,  AMD64Register._r11);
		// Arguments are the context, the Java frame and the element count; the new object comes
		// back in rax.
		emit_g_pccall (fnptr,
					   new LIRRhs []
					   { AMD64Register._r13,
						 AMD64Register._r11,
						 AMD64Register._r10 },
					   AMD64Register._rax);
	
		// load exec-env into rdx
		emit_g_pmove (AMD64Register._rdx, ee_loc);
	
		// load the pending java exception into rdx
		emit_g_pmove (AMD64Register._rdx, exc_loc);
	
		// move java frame to r8 in case of exception
		add_comment ("move java frame to r8 in case of exception");
		// The spill slot lives in the fastcall frame, so it must be read before the cleanup below
		// releases the frame.
		emit_g_pmove (AMD64Register._r8, prev_frame_save);
		
		emit (LIRFrameCleanupProxy.makeFastcall (true));
	
		// see if an exception occurred
		add_comment ("did an exception occur?");
		// A nonzero pending exception goes to the dispatcher with the exception in rdx and the
		// Java frame in r8.
		AMD64InstructionSet.emit_cmpq (AMD64Register._rdx,
									   MIRConstant.makeInt (0), this);
	
		// jump to dispatcher if so
		add_comment ("jump to dispatcher if so");
		AMD64InstructionSet.emit_jne
		  (BranchTargetProxy.makeAbsoluteTarget
		   ("sjoezrt_dispatch_exception"), this);
	
		// otherwise, just return whatever our callee returned
		add_comment ("otherwise, return whatever our callee returned");
		AMD64InstructionSet.emit_ret (this);
    }

}
