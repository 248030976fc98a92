package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.sparc64.Sparc64RegFileInfo.Sparc64Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Runtime stubs for array allocation, emitted in SPARC V9 form, where every control transfer is
 * followed by one delay-slot instruction.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Emits the slow path of <code>newarray_sb8</code>: calls the runtime function
     * and dispatches a pending exception, if there is one.
     */
    protected void emit_joezrt_newarray_sb8_punt(){

	// Registers handed to the fastcall frame setup. After setup, the caller's arguments are read
	// from i0 to i2.
	MachineRegister[] preserves_        = { Sparc64Register._o0, Sparc64Register._o3, Sparc64Register._o4,
						Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2 };
	MachineRegister[] noPreserves_      = { };

	//Labels and memory locations
	MIRLabel except = new MIRLabel("platgen_label_except");

	MemoryLocation ee_loc_o0        = new MemoryLocation(Sparc64Register._o0,  VMConstants.VMC_EOCONTEXT_OFF_EE
							 -VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
	MemoryLocation ee_loc_i0        = new MemoryLocation(Sparc64Register._i0,  VMConstants.VMC_EOCONTEXT_OFF_EE
							 -VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
	// Based on o4, which holds the ee pointer loaded through ee_loc_i0, so it subtracts the OLD
	// tag instead of OTHERU.
	MemoryLocation exc_loc          = new MemoryLocation(Sparc64Register._o4,  VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX
							 - VMConstants.VMC_EOPTR_EOTAG_OLD);

	// Slot address is table offset minus tag plus index times word size; for example, index 5 with
	// 8-byte words adds 40.
	MemoryLocation disp_exc_loc     = new MemoryLocation(Sparc64Register._i0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
							     - VMConstants.VMC_EOPTR_EOTAG_OTHERU
							     +  (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
								 * _frame.wordsize()));

	MemoryLocation calling_joezrt_newarray_sb8 = new MemoryLocation(Sparc64Register._i0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
									- VMConstants.VMC_EOPTR_EOTAG_OTHERU
									+ (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8
									    * _frame.wordsize()));
	
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_)); // sets up the stack frame including the return address
	
	emit_g_pmove(Sparc64Register._o3, calling_joezrt_newarray_sb8);

	//Call sjoezrt_newarray_sb8, o3 holds its address

	add_comment("prepare to call the punt call with the arguments in o0, o1 and o2");

	// Copies the caller's arguments (now in i0 to i2) into o0 to o2 for the runtime call. The
	// count in i2 is moved as an int.
	emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
	emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
	emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);

	// The link goes into o7 so the runtime returns here. The nop fills the delay slot.
	Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64Register._o7, this);
	Sparc64InstructionSet.emit_nop(this);
	
	emit(LIRFrameCleanupProxy.makeFastcall(true));

	add_comment("move ee_loc_io to o4");
	add_comment("o4 will now contain the ee slot");
	// The context is read from i0 because the call has replaced o0 with its result.
	emit_g_pmove(Sparc64Register._o4, ee_loc_i0);

	add_comment("Check on exception slot in ee");
	emit_g_pmove(Sparc64Register._o5, exc_loc);

	add_comment("did an exception occur?");
        
	Sparc64InstructionSet.emit_cmp(Sparc64Register._o5,MIRConstant.makeInt(0), this);

	add_comment("jump if yes");

	// branch to the exception path if an exception is pending
	Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

	add_comment("move jit_frame in i1 to i2 -- delayed slot");
	// This sits in the branch delay slot, so it runs on both paths. On the exception path the
	// restore turns it into the third argument (o2).
	emit_g_pmove(Sparc64Register._i2, Sparc64Register._i1);

	add_comment("no, just return whatever our callee returned");
	Sparc64InstructionSet.emit_ret(this);
	// Runs in the ret delay slot. It copies the callee's o0 into the caller's o0, so the runtime's
	// result is returned unchanged.
	Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);

	add_comment(except);

	add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
	add_comment("IMM22 relocations in shared libraries");

	// load the address of sjoezrt_dispatch_exception into o4
	emit_g_pmove(Sparc64Register._o4, disp_exc_loc);
	add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
	// After the restore, i1 becomes the caller's o1, the second argument to the dispatcher.
	emit_g_pmove(Sparc64Register._i1, Sparc64Register._o5);


	add_comment("i.e. ba to sjoezrt_dispatch_exception");

	// Linking into g0 makes this a tail jump: the dispatcher returns straight to our caller. jmpl
	// reads o4 before the delay-slot restore switches windows. The restore pops the frame, so i0
	// to i2 arrive as o0 to o2.
	Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4, MIRConstant.makeInt(0),Sparc64Register._g0, this);
	/* 
	 * i1 contains the exception as set up above
	 */
	Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0),Sparc64Register._g0, this);

    }


    /**
     * Emits the inline fast path of <code>newarray_float</code>, which allocates and
     * clears the array in the new space and punts to the slow path if there is no room.
     */
    protected void emit_joezrt_newarray_float(){	
	
	MachineRegister[] preserves_        = { Sparc64Register._o0, Sparc64Register._o3, Sparc64Register._o4,
						Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2 };
	MachineRegister[] noPreserves_      = { };

	MemoryLocation new_array_header_loc = new MemoryLocation(Sparc64Register._o5, MIRConstant.makeInt(0)); // array header
	MemoryLocation new_array_len_loc = new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_EOFARRAY_OFF_LEN); // array length
	MemoryLocation new_array_clint_num_loc = new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM); // array clint_num
	MemoryLocation calling_joezrt_newarray_float = new MemoryLocation(Sparc64Register._o0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
							 - VMConstants.VMC_EOPTR_EOTAG_OTHERU
							 + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT
							  * _frame.wordsize()));

	// the count in o2 is in units of elements, not bytes

	// inline the fast case, punt otherwise
	emit_g_ishl(Sparc64Register._o2, MIRConstant.makeInt(2), Sparc64Register._g1);
	// sign-extend the byte count
	Sparc64InstructionSet.emit_sra(Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64Register._g1, this);

	// adjust for header
	// object == header + length + data
	emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOFLTARRAY_OFF_REF), Sparc64Register._g1);

	// punt if the total size is smaller than the count in o2
	Sparc64InstructionSet.emit_cmp(Sparc64Register._g1,Sparc64Register._o2, this);
	// The compare uses the signed 32-bit (icc) flags, so a byte size that wrapped below the count
	// goes to the slow path.
	Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"), this);
	Sparc64InstructionSet.emit_nop(this);

	// Set up pointers to all the memory locations needed by the floating point array.
	MemoryLocation newspace_objmem_loc = new MemoryLocation(Sparc64Register._o0, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
	MemoryLocation objmem_free_loc = new MemoryLocation(Sparc64Register._o4,VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
	MemoryLocation objmem_limit_loc = new MemoryLocation(Sparc64Register._o4,VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

	MemoryLocation o5_plus_start_of_offset       = new MemoryLocation(Sparc64Register._o5,VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);

	MemoryLocation o4_plus_0       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(0));
	MemoryLocation o4_plus_8       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(8));
	MemoryLocation o4_plus_16       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(16));
	MemoryLocation o4_plus_24       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(24));
	MemoryLocation o4_plus_32       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(32));
	MemoryLocation o4_plus_40       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(40));
	MemoryLocation o4_plus_48       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(48));
	MemoryLocation o4_plus_56       = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(56));

	MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
	MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
	MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
	MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
	MIRLabel done = new MIRLabel("platgen_label_done");

	//# newmem pointer, points to newspace_objmem
	add_comment("load newmem into o4");
	emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);

	//# round up length, if needed
	add_comment("round up length, if needed");
	add_comment("The register g1 contains length_reg");

	// g1 contains the size
	emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY-1));
	emit_g_iand(Sparc64Register._g1, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

	add_comment(  "load free-ptr into o5");
	emit_g_pmove(Sparc64Register._o5,objmem_free_loc);

	add_comment(  "load objmem limit into g2");
	emit_g_pmove( Sparc64Register._g2, objmem_limit_loc);

	add_comment(  "g2 contains the free space for allocation");
	// g2 = limit - free, the bytes left in new space.
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g2, Sparc64Register._o5,  Sparc64Register._g2, this);

	add_comment(  "check for space and goto punt_form if there isn't room");
	// g1 contains the size needed and g2 contains the amount of free space
	Sparc64InstructionSet.emit_cmp(Sparc64Register._g2, Sparc64Register._g1, this);
	// Signed compare: if fewer bytes are free than needed, punt. Nothing has been stored yet, so
	// the slow path sees the free pointer unchanged.
	Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"), this);
	Sparc64InstructionSet.emit_nop(this);

	add_comment("g2 is the start of the next free object");
	add_comment("o5 should be pointing to the allocated object");
	// The free pointer is bumped before the clearing, so the whole object is reserved first.
	emit_g_iadd(Sparc64Register._o5, Sparc64Register._g1,Sparc64Register._g2);
	add_comment("objmem_free_loc contains the start of the next free object");
	emit_g_pmove(objmem_free_loc,Sparc64Register._g2);

	// we clear none, one, two, four or with loop
	// the quadword clears must be aligned

	add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");	
	// o4 starts at the hash-value offset rounded up to 8, so the 8-byte stores below stay aligned.
	emit_g_iadd( Sparc64Register._o5, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & ~7), Sparc64Register._o4);

	// Decided at compile time. For example, an offset of 12 rounds to 16 and leaves one 4-byte
	// word (12..15) for the store below. An offset of 16 leaves none.
	if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & 7)) != 0){
	    if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & 7)) == 4 ){
		add_comment("clear odd word");
		emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
	    } else
		Debug.assert_(false, "Unexpected fastcall clear start offset");
	}
	//# o4 points to start of aligned region to be cleared

	add_comment("set byte count to be cleared");	
	// g1 now counts the bytes from the aligned start to the object end. The steps below need it to
	// be a multiple of 8, or the 64-byte loop never reaches zero.
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & ~7), Sparc64Register._g1, this);

	add_comment("check for odd quadwords --- 16 bytes");
	add_comment("if there isn't an odd word in length_reg branch to one_done");
	// The 8, 16 and 32 bits of g1 each clear one chunk, and the 64-byte loop handles the rest. For
	// example, 120 bytes = 8 + 16 + 32 + one loop pass.
	emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);

	emit_g_lmove(o4_plus_0,Sparc64Register._g0);
	Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(8), Sparc64Register._o4, this);
	Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(8), Sparc64Register._g1, this);
	add_comment( one_cleared);

	add_comment("check for even quadwords");
	//# fall to two_cleared if some other quadword clears are unnecessary
	emit_g_iandeq( Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);

	emit_g_lmove( o4_plus_0,Sparc64Register._g0);
	emit_g_lmove( o4_plus_8,Sparc64Register._g0);

	Sparc64InstructionSet.emit_add( Sparc64Register._o4, MIRConstant.makeInt(16), Sparc64Register._o4, this);
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g1, MIRConstant.makeInt(16), Sparc64Register._g1, this);

	add_comment( two_cleared);
	//# fall to four_cleared if some other quadword clears are unnecessary
	emit_g_iandeq( Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);

	emit_g_lmove(o4_plus_0,Sparc64Register._g0);
	emit_g_lmove(o4_plus_8,Sparc64Register._g0);
	emit_g_lmove(o4_plus_16,Sparc64Register._g0);
	emit_g_lmove(o4_plus_24,Sparc64Register._g0);

	Sparc64InstructionSet.emit_add( Sparc64Register._o4, MIRConstant.makeInt(32), Sparc64Register._o4, this);
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g1, MIRConstant.makeInt(32), Sparc64Register._g1, this);
	add_comment(  four_cleared);

	//# go to done if no 64-byte blocks are left
	emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(-64), done);	

	add_comment( clear_loop);

	emit_g_lmove( o4_plus_0,Sparc64Register._g0);
	emit_g_lmove( o4_plus_8,Sparc64Register._g0);
	emit_g_lmove( o4_plus_16,Sparc64Register._g0);
	emit_g_lmove( o4_plus_24,Sparc64Register._g0);
	emit_g_lmove( o4_plus_32,Sparc64Register._g0);
	emit_g_lmove( o4_plus_40,Sparc64Register._g0);
	emit_g_lmove( o4_plus_48,Sparc64Register._g0);
	emit_g_lmove( o4_plus_56,Sparc64Register._g0);

	Sparc64InstructionSet.emit_add( Sparc64Register._o4, MIRConstant.makeInt(64), Sparc64Register._o4, this);
	Sparc64InstructionSet.emit_subcc( Sparc64Register._g1, MIRConstant.makeInt(64), Sparc64Register._g1, this);

	add_comment("compare length_reg is zero, if not go to clear_loop");
	Sparc64InstructionSet.emit_cmp( Sparc64Register._g1, MIRConstant.makeInt(0), this);
	// The nop below fills the branch delay slot.
	Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);

	Sparc64InstructionSet.emit_nop(this);

	add_comment( done);  

	// The header word is built from the new-memory flag and the float-array initial bits.
	emit_g_imove(Sparc64Register._o4, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOFLTARRAY_HDR_INIT));

	// o2   is the 2nd arg, which also happens to be the length of the float array
	emit_g_imove(new_array_len_loc, Sparc64Register._o2);

	// The header and class number are stored after the clearing, over the cleared region's start.
	emit_g_imove(new_array_header_loc, Sparc64Register._o4);
	emit_g_imove(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_FLOAT));
	emit_g_imove(new_array_clint_num_loc, Sparc64Register._g1);

	// the new array in o5 is returned in o0
	emit_g_pmove(Sparc64Register._o0,Sparc64Register._o5);

	// Leaf return through o7. The fast path never set up a frame.
	Sparc64InstructionSet.emit_retl(this);  
	Sparc64InstructionSet.emit_nop(this);


    } 
}
