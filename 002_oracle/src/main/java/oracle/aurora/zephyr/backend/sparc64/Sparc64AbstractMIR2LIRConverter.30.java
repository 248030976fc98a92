package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
	
	/**
	 * Fastcall stub that calls the runtime function at a fixed slot of the context table, with i0,
	 * i1 and i2 as its three arguments. If the exception slot is set afterwards it tail-jumps to
	 * the exception dispatcher; otherwise it returns the callee's result.
	 */
	protected void emit_joezrt_newarray_sb2_punt()
	{
		MachineRegister preserves_[] = { 
	    	Sparc64RegFileInfo.Sparc64Register._o0,
	    	Sparc64RegFileInfo.Sparc64Register._o3,
	    	Sparc64RegFileInfo.Sparc64Register._o4,
	    	Sparc64RegFileInfo.Sparc64Register._o5,
	    	Sparc64RegFileInfo.Sparc64Register._g1,
	    	Sparc64RegFileInfo.Sparc64Register._g2
		};
		MachineRegister noPreserves_[] = {
				
		};
		MIRLabel except = new MIRLabel("platgen_label_except");
		// These registers hold tagged pointers, so the tag is folded into the displacement instead
		// of being masked off first.
		MemoryLocation ee_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
		MemoryLocation ee_loc_i0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
		MemoryLocation exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
		// Table slots are one word apart, so the byte offset is the function index times
		// _frame.wordsize().
		MemoryLocation disp_exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, 
				VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION) * _frame.wordsize());
		MemoryLocation calling_joezrt_newarray_sb2 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._i0,
				VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2) * _frame.wordsize());

		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_) );
		
		// i0 holds the context pointer from here on; every later table and ee lookup is based on
		// it.
		emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3, calling_joezrt_newarray_sb2);

		
	    add_comment("prepare to call the punt call with the arguments in o0, o1 and o2");
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._i0);
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1, Sparc64RegFileInfo.Sparc64Register._i1);
	    emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o2, Sparc64RegFileInfo.Sparc64Register._i2);
		// The link goes into o7 so the callee returns here, and the nop fills the delay slot.
		Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3,  
				MIRConstant.makeInt( 0), 
				Sparc64RegFileInfo.Sparc64Register._o7, this);
		Sparc64InstructionSet.emit_nop( this );
	    
		// The code below still reads i0 and i1; only the restore in each exit's delay slot pops
		// the window.
		emit(LIRFrameCleanupProxy.makeFastcall(true));
	    
	    add_comment("o4 will now contain the ee slot");
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, ee_loc_i0);

	    
	    add_comment("Check on exception slot in ee");
	    // The ee pointer carries the OLD tag, not OTHERU, so a different tag is subtracted here.
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, exc_loc);
	    
	    add_comment("did an exception occur?");
	    
	    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0), this);    

	    add_comment("jump if yes");
	    
	    
	    // The slot is pointer-wide, so the test uses xcc, which compares all 64 bits. The branch
	    // is predicted not taken because the exception is the rare path.
	    Sparc64InstructionSet.emit_bne_pn_xcc(this.makeBranchTarget(except), this);
	    
		// MOVE jit_frame in _i1 to _i2
	    add_comment("move jit_frame in i1 to i2 -- delayed slot");
	    // This sits in the branch delay slot and runs on both paths. Only the exception path needs
	    // jit_frame in i2, so the dispatcher sees it as its 3rd argument.
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i2,
	        		Sparc64RegFileInfo.Sparc64Register._i1);
	    
	    // return _o0
	    add_comment("no, just return whatever our callee returned");

		Sparc64InstructionSet.emit_ret( this );
		// The restore in the ret delay slot copies the callee's o0 into the caller's o0 while
		// popping the window.
		Sparc64InstructionSet.emit_restore(
				Sparc64RegFileInfo.Sparc64Register._g0, 
				Sparc64RegFileInfo.Sparc64Register._o0, 
				Sparc64RegFileInfo.Sparc64Register._o0, 
				this);

	    add_comment(except);
	    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
	    add_comment("IMM22 relocations in shared libraries");
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, disp_exc_loc);
	    
	    // drive run time with exception as 2nd argument. o5 contains exception, so place that in i1, and we're done.
	    add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
	    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._o5);
	    
	    add_comment("i.e. ba to sjoezrt_dispatch_exception");
	    
		// The link register is g0, so this is a jump that never returns here. The restore in its
		// delay slot shifts i0, i1 and i2 into o0, o1 and o2, giving the dispatcher (context,
		// exception, jit_frame).
		Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o4,
				MIRConstant.makeInt(0),
				Sparc64RegFileInfo.Sparc64Register._g0, this);	    
		Sparc64InstructionSet.emit_restore(
				Sparc64RegFileInfo.Sparc64Register._g0, 
				MIRConstant.makeInt(0), 
				Sparc64RegFileInfo.Sparc64Register._g0, 
				this);
	}

	/**
	 * Leaf allocator with no register window, returning via retl. Both branches to the punt
	 * routine leave o0, o1 and o2 as the caller passed them; only o4, o5, g1 and g2 are changed.
	 */
	protected void emit_joezrt_newarray_sb4()
	{
		MachineRegister preserves_[]=
		{ 
			Sparc64RegFileInfo.Sparc64Register._o0,
			Sparc64RegFileInfo.Sparc64Register._o3,
			Sparc64RegFileInfo.Sparc64Register._o4, // scratch
			Sparc64RegFileInfo.Sparc64Register._o5, // scratch
			Sparc64RegFileInfo.Sparc64Register._g1, // length register
			Sparc64RegFileInfo.Sparc64Register._g2  // scratch
		};
		MachineRegister noPreserves_[]=
		{ 

		};
		
		MemoryLocation new_array_header_loc = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0));
		MemoryLocation new_array_len_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,VMConstants.VMC_EOFARRAY_OFF_LEN);
		MemoryLocation new_array_clint_num_loc = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

		MemoryLocation calling_joezrt_newarray_sb4 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o0,
				 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4) * _frame.wordsize());
		
	    // Element count times 4 bytes; sra by 0 then sign-extends the low 32 bits.
	    emit_g_ishl(Sparc64RegFileInfo.Sparc64Register._o2, 
	    		MIRConstant.makeInt(2), 
	    		Sparc64RegFileInfo.Sparc64Register._g1);
	    
	    Sparc64InstructionSet.emit_sra(Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(0), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);

	    emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1,
	    		        MIRConstant.makeInt(VMConstants.VMC_EOSB4ARRAY_OFF_REF),
	    		        Sparc64RegFileInfo.Sparc64Register._g1);
		
	    // If the byte size is below the element count as signed 32-bit values, the size wrapped.
	    // For example, 0x40000000 elements shift to 0, and the header offset alone is smaller than
	    // the count.
	    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, 
	    		Sparc64RegFileInfo.Sparc64Register._o2, this); 
	    
        Sparc64InstructionSet.emit_bl_pt_icc (
        	  BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"),
              	  this);
          Sparc64InstructionSet.emit_nop( this );
		
       MemoryLocation newspace_objmem_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0, (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS) + (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE) - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
       
       MemoryLocation objmem_free_loc = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);

       MemoryLocation objmem_limit_loc = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        MemoryLocation o5_plus_start_of_offset = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        
       MemoryLocation o4_plus_0 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0));

       MemoryLocation o4_plus_8 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8));
       MemoryLocation o4_plus_16 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16));
       MemoryLocation o4_plus_24 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(24));
       MemoryLocation o4_plus_32 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32));
       MemoryLocation o4_plus_40 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(40));
       MemoryLocation o4_plus_48 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(48));
       MemoryLocation o4_plus_56 = new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(56));
       MIRLabel one_cleared =  new MIRLabel("platgen_label_one_cleared");
       MIRLabel two_cleared =  new MIRLabel("platgen_label_two_cleared");
       MIRLabel four_cleared =  new MIRLabel("platgen_label_four_cleared");
       MIRLabel clear_loop =  new MIRLabel("platgen_label_clear_loop");
       MIRLabel done =  new MIRLabel("platgen_label_done");
       // load newmem into o4
       add_comment("load newmem into o4");
       emit_g_pmove( Sparc64RegFileInfo.Sparc64Register._o4, newspace_objmem_loc);
       // rnd_up length to VMC_EOA_GRANULARITY, if needed.
       // The register g1 contains length_reg
       add_comment("round up length, if needed");
       add_comment("The register g1 contains length_reg");
       // This rounds the size up to VMC_EOA_GRANULARITY and needs a power of two. With a
       // granularity of 8, 13 becomes 20 & -8 = 16.
       emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1, 
    		   MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));        
       emit_g_iand(Sparc64RegFileInfo.Sparc64Register._g1,
    		   MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));
       add_comment("load free-ptr into o5");
       emit_g_pmove( Sparc64RegFileInfo.Sparc64Register._o5, objmem_free_loc);
       add_comment("load objmem limit into g2");
       emit_g_pmove( Sparc64RegFileInfo.Sparc64Register._g2,
    		   objmem_limit_loc);
       // g2 contains the free space for allocation
       add_comment("g2 contains the free space for allocation");
       // g2 becomes limit minus free, the bytes left in new space.
       Sparc64InstructionSet.emit_subcc(
    		   Sparc64RegFileInfo.Sparc64Register._g2, 
    		   Sparc64RegFileInfo.Sparc64Register._o5, 
    		   Sparc64RegFileInfo.Sparc64Register._g2, 
			   this);
       // check for space and goto punt_form if there isn't room
		add_comment("check for space and goto punt_form if there isn't room");
		Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g2,
				Sparc64RegFileInfo.Sparc64Register._g1, this);
		Sparc64InstructionSet.emit_bl_pt_icc (
		          	  BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"),
		              this);
		Sparc64InstructionSet.emit_nop( this );

       
       // g2 is the start of the next free object
       add_comment("g2 is the start of the next free object");
       // o5 should be pointing to the allocated object
       add_comment("o5 should be pointing to the allocated object");
       // This is a bump allocation: o5 is the new object and g2 = o5 + size is the new free
       // pointer.
       emit_g_iadd( Sparc64RegFileInfo.Sparc64Register._o5,
               Sparc64RegFileInfo.Sparc64Register._g1,
               Sparc64RegFileInfo.Sparc64Register._g2
       );

	    // objmem_free_loc contains the start of the next free object
	    add_comment("objmem_free_loc contains the start of the next free object");
		emit_g_pmove( objmem_free_loc,
			  Sparc64RegFileInfo.Sparc64Register._g2);

	    // o4 will now contain o5 + start_of_offset, rounded up to a multiple of 8
	    add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
		// Clearing starts at the hash value field. The header, length and clint number are written
		// after the loop, so they are not cleared.
		emit_g_iadd( Sparc64RegFileInfo.Sparc64Register._o5,
			 MIRConstant.makeInt(
					 (
							 ( VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + (8 - 1) ) & -  8 
					 )
			 ),
			 Sparc64RegFileInfo.Sparc64Register._o4
		);
      	
       // If 1st member of clear pair doesn't start on 8-boundary, clear a single
       // word to guarantee that odd word and subsequent pair start on 8-boundary.
	    if ( (7 -  ( 
                       ( VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + (8 - 1)  ) & (8 - 1)  
           )) != 0 ) {
           // This is decided while generating code. With a hash value offset of 12, (12 + 7) & 7 =
           // 3 and 7 - 3 = 4, so the 4-byte word at 12 is cleared alone and pair clearing starts
           // at 16. With an offset of 16 the result is 0 and nothing extra is emitted. Any other
           // remainder is rejected.
           if ( (7 -  ( 
                           ( VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + (8 - 1) ) & (8 - 1) 
           )) == 4 ) {
       		add_comment("clear odd word");
       	    emit_g_imove(
                    o5_plus_start_of_offset,
                Sparc64RegFileInfo.Sparc64Register._g0
            );
		   }
		   else
		   {
			Debug.assert_( false, "Unexpected fastcall clear start offset");
			
		   }
		}
		// replace byte_count with integral-8 count of bytes to be cleared. Put in g1
	    // The register g1 contains length_reg
		add_comment("set byte count to be cleared");		  
		
		// The steps below clear only 8, 16, 32 and 64 byte blocks, so this count must be a
		// multiple of 8. Bits below 8 are never tested.
		Sparc64InstructionSet.emit_subcc(
				  Sparc64RegFileInfo.Sparc64Register._g1, 
				  MIRConstant.makeInt( (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + (8 - 1)) & -8 ), 
                  Sparc64RegFileInfo.Sparc64Register._g1, 
                  this);
		// check for odd quadwords --- 16 bytes
		add_comment("check for odd quadwords --- 16 bytes");
		// if there isn't an odd word in length_reg branch to one_done
		add_comment("if there isn't an odd word in length_reg branch to one_done");
		// Clearing one block per set bit of the count leaves a multiple of 64 for the loop. For
		// example, 120 bytes clear 8, then 16, then 32, then one 64-byte pass.
		emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);
		// clear 8 bytes
	    emit_g_lmove( o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

		Sparc64InstructionSet.emit_add( 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				MIRConstant.makeInt(8), 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				this);
		Sparc64InstructionSet.emit_subcc(
				Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(8), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);

        add_comment(one_cleared);
        // check for even quadwords
        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);
		// clear 16 bytes
	    emit_g_lmove( o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
	    emit_g_lmove( o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

		Sparc64InstructionSet.emit_add( 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				MIRConstant.makeInt(16), 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				this);
		Sparc64InstructionSet.emit_subcc(
				Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(16), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);

        add_comment(two_cleared);

        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);
		// clear 32 bytes
	    emit_g_lmove( o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
	    emit_g_lmove( o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
	    emit_g_lmove( o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
	    emit_g_lmove( o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);

		Sparc64InstructionSet.emit_add( 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				MIRConstant.makeInt(32), 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				this);
		Sparc64InstructionSet.emit_subcc(
				Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(32), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);

        add_comment(four_cleared);
        // A count of zero here, including an empty body, skips the loop entirely.
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(-64), done);

        add_comment(clear_loop);
       
		emit_g_lmove( o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_32, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_40, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_48, Sparc64RegFileInfo.Sparc64Register._g0);
		emit_g_lmove( o4_plus_56, Sparc64RegFileInfo.Sparc64Register._g0);

		Sparc64InstructionSet.emit_add( 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				MIRConstant.makeInt(64), 
				Sparc64RegFileInfo.Sparc64Register._o4, 
				this);
		Sparc64InstructionSet.emit_subcc(
				Sparc64RegFileInfo.Sparc64Register._g1, 
				MIRConstant.makeInt(64), 
				Sparc64RegFileInfo.Sparc64Register._g1, 
				this);
		/* compare length_reg is zero. if not go to clear loop */
		add_comment("compare length_reg is zero, if not go to clear_loop");
		// The loop ends only on exactly zero, which holds because the count is a multiple of 64 on
		// entry.
		Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), this);    
	    Sparc64InstructionSet.emit_bne_pn_icc (
        		this.makeBranchTarget( clear_loop),
            this);
    Sparc64InstructionSet.emit_nop( this );
    add_comment( done);

	// build the header, length and clint number of the new array, then return it in o0
	emit_g_imove( 
		          Sparc64RegFileInfo.Sparc64Register._o4, 
			      MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB4ARRAY_HDR_INIT));
	// The length field gets the element count from o2, not the byte size. o4 and g1 are reused as
	// scratch now that clearing is done.
	emit_g_imove(new_array_len_loc, Sparc64RegFileInfo.Sparc64Register._o2);
	emit_g_imove(new_array_header_loc, Sparc64RegFileInfo.Sparc64Register._o4);
	emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_INT));
	emit_g_imove(new_array_clint_num_loc, Sparc64RegFileInfo.Sparc64Register._g1);
	// o0 is overwritten last because it held the context pointer until the new-space lookup.
	emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o5);
	Sparc64InstructionSet.emit_retl( this );
	Sparc64InstructionSet.emit_nop( this );
	}

}
