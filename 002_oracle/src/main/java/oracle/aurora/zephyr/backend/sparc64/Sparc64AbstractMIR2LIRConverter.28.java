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
 * <code>Sparc64AbstractMIR2LIRConverter</code>
 * The class to do the translations of MIR to target LIR.
 * this one is specific to sparc64 platform. 
 * (the target registers are internal lir's registers.)
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Slow path for a boolean array allocation. It opens a window, calls the runtime newarray
     * function with the caller's three arguments, and then returns its result or tail-jumps to the
     * exception dispatcher.
     */
    protected void emit_joezrt_newarray_boolean_punt() {
        MachineRegister preserves[] = {Sparc64Register._o0, Sparc64Register._o3, 
                                       Sparc64Register._o4, Sparc64Register._o5, 
                                       Sparc64Register._g1, Sparc64Register._g2 };
        MachineRegister noPreserves[] = {};
        oracle.aurora.zephyr.mir.MIRLabel except =  
           new oracle.aurora.zephyr.mir.MIRLabel("platgen_label_except");
        
        MemoryLocation  ee_loc_0 = 
            new MemoryLocation(Sparc64Register._o0, 
            		VMConstants.VMC_EOCONTEXT_OFF_EE -
                     VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
        MemoryLocation  ee_loc_i0 = 
            new MemoryLocation(Sparc64Register._i0, 
            		VMConstants.VMC_EOCONTEXT_OFF_EE -
                     VMConstants.VMC_EOPTR_EOTAG_OTHERU);                        
        // The exec env pointer carries the OLD tag, so that tag is subtracted from the field
        // offset instead of the OTHERU tag.
        MemoryLocation  exc_loc = 
            new MemoryLocation(Sparc64Register._o4, 
            		VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - 
                    VMConstants.VMC_EOPTR_EOTAG_OLD );

        MemoryLocation  disp_exc_loc = 
            new MemoryLocation(Sparc64Register._i0, 
            		VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                      VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION*
                  				_frame.wordsize());
        // This is the address of a word-sized function table slot, with the context tag already
        // subtracted. For example, index 3 with 8-byte words lies 24 bytes past the table start.
        MemoryLocation  calling_joezrt_newarray_boolean = 
                        new MemoryLocation(Sparc64Register._i0, 
                        		VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                          VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN*
                          				_frame.wordsize());
        // After the frame setup, the caller's o0 to o2 are seen as i0 to i2, which is why the
        // arguments are copied from the i registers.
        emit(LIRFrameSetupProxy.makeFastcall(preserves, noPreserves));
        emit_g_pmove(Sparc64Register._o3, calling_joezrt_newarray_boolean);
        emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
        emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
        emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);

        // invoke the runtime function
        add_comment("call o3 and after the callee is done, the instruction to be executed is in o7."+
        	        " So that's the reason for o7");
        // jmpl stores the return address in o7. The nop fills the delay slot.
        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3, MIRConstant.makeInt(0),
        		Sparc64Register._o7, this);
        // and restore frame
        Sparc64InstructionSet.emit_nop(this);
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        add_comment("move ee_loc_io to o4");
        add_comment("o4 will now contain the ee slot");
        // The context is still in i0 after the call, while o0 now holds the runtime's return
        // value.
        emit_g_pmove(Sparc64Register._o4, ee_loc_i0);
        add_comment("Check on exception slot in ee");
        emit_g_pmove(Sparc64Register._o5, exc_loc);
        add_comment("did an exception occur?");
        Sparc64InstructionSet.emit_cmp(Sparc64Register._o5, MIRConstant.makeInt(0), this);
        add_comment("jump if yes");
        // Any nonzero exception slot takes the branch. The branch is predicted not taken.
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
        // no exception, return
        emit_g_pmove(Sparc64Register._i2, Sparc64Register._i1);
        add_comment("no, just return whatever our callee returned");
        Sparc64InstructionSet.emit_ret(this);
        // restore runs in the delay slot of ret and writes the callee's o0 plus g0 into the
        // caller's o0, which passes the runtime result back.
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);
        add_comment(except);
        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");
        // disp_exc_loc to o4
        emit_g_pmove(Sparc64Register._o4, disp_exc_loc);
        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
        // The exception is put in i1 so that it arrives in o1 once the window is popped.
        emit_g_pmove(Sparc64Register._i1, Sparc64Register._o5);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // Linking into g0 makes this a plain jump with no return here. The restore in the delay
        // slot pops the window, so i0, i1 and i2 arrive as o0, o1 and o2.
        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64Register._g0, this);
        
        add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
        add_comment("throw pc in %o7");
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
    }

    /**
     * Leaf fast path that allocates a byte array from the new objmem with no register window. The
     * context is in o0 and the length in o2. Up to both punt branches only g1, g2, o4 and o5 are
     * written, so the punt routine still receives the original o0, o1 and o2.
     */
    protected void emit_joezrt_newarray_sb1() {
        MachineRegister preserves[] = {Sparc64Register._o0, Sparc64Register._o3, 
                                       Sparc64Register._o4, Sparc64Register._o5, 
                                       Sparc64Register._g1, Sparc64Register._g2 };
        MachineRegister noPreserves[] = {};
        MemoryLocation new_array_header_loc =
           new MemoryLocation(Sparc64Register._o5, MIRConstant.makeInt(0)); 
        MemoryLocation new_array_len_loc    =
           new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_EOFARRAY_OFF_LEN );
        MemoryLocation new_array_clint_num_loc = 
           new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        MemoryLocation calling_joezrt_newarray_sb1 =
            new MemoryLocation(Sparc64Register._o0,
            		VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
            		VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1 *
                    _frame.wordsize());
        
        emit_g_imove(Sparc64Register._g1, Sparc64Register._o2);
        // A shift by 0 with sra sign-extends the low 32 bits of the length into the full 64-bit
        // register before the header size is added.
        Sparc64InstructionSet.emit_sra(Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64Register._g1, this);  
        // add the array header size to the length
        emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_EOSB1ARRAY_OFF_REF)), Sparc64Register._g1);
        // The signed 32-bit compare is taken only when adding the header size wraps the sum below
        // the original length. The nop that follows fills the branch delay slot.
        Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, Sparc64Register._o2, this);
        // Branch-if-(signed)lesser-than to punt_form
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb1_punt"),
		         this);
        Sparc64InstructionSet.emit_nop(this);
        //// Time to go grab a piece of the newobj objmem:
        MemoryLocation newspace_objmem_loc =
          new MemoryLocation(Sparc64Register._o0, 
        		  VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                 VMConstants.VMC_EOA_OBJMEM_NEW * 
               VMConstants.VMC_EOA_OBJMEM_SIZE - 
               VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation objmem_free_loc = 
          new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        MemoryLocation objmem_limit_loc = 
          new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
        MemoryLocation  o5_plus_start_of_offset =
          new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        MemoryLocation	o4_plus_0 = new MemoryLocation(Sparc64Register._o4,  MIRConstant.makeInt(0));
        MemoryLocation	o4_plus_8 = new MemoryLocation(Sparc64Register._o4,  MIRConstant.makeInt(8));
        MemoryLocation	o4_plus_16 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(16));
        MemoryLocation	o4_plus_24 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(24));
        MemoryLocation	o4_plus_32 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(32));
        MemoryLocation	o4_plus_40 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(40));
        MemoryLocation	o4_plus_48 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(48));
        MemoryLocation  o4_plus_56 = new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(56));

        MIRLabel	one_cleared = new MIRLabel( "platgen_label_one_cleared");
        MIRLabel 	two_cleared = new MIRLabel("platgen_label_two_cleared");
        MIRLabel	four_cleared = new MIRLabel( "platgen_label_four_cleared");
        MIRLabel 	clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel	done = new MIRLabel("platgen_label_done");
        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);
        add_comment("round up length, if needed");
        add_comment("The register g1 contains length_reg");
        // This rounds the size up to a multiple of the granularity, which must be a power of two
        // for the mask to work. For example, with a granularity of 8, 21 becomes 28 and then 24.
        emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand(Sparc64Register._g1, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));
        
        add_comment("load free-ptr into o5");
        emit_g_pmove(Sparc64Register._o5, objmem_free_loc);
        add_comment("load objmem limit into g2");
        emit_g_pmove(Sparc64Register._g2, objmem_limit_loc);
        add_comment("g2 contains the free space for allocation");
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g2, Sparc64Register._o5, Sparc64Register._g2, this);
        
        add_comment("check for space and goto punt_form if there isn't room");
        // If the space left between free and limit is smaller than the rounded size, the call goes
        // to the punt routine and the free pointer is left unchanged.
        Sparc64InstructionSet.emit_cmp(Sparc64Register._g2, Sparc64Register._g1, this);
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb1_punt"),
        						this);
        Sparc64InstructionSet.emit_nop(this);

        add_comment("g2 is the start of the next free object");
        add_comment("o5 should be pointing to the allocated object");
        // This is a bump allocation. o5 keeps the object start, and the new free pointer is stored
        // before any clearing is done.
        emit_g_iadd(Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2);
        
        add_comment("objmem_free_loc contains the start of the next free object");
        emit_g_pmove(objmem_free_loc, Sparc64Register._g2);
        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // Clearing starts at the HASHVAL offset rounded up to 8, so every 64-bit store below is
        // aligned. For example, an offset of 12 starts the clearing at 16.
        emit_g_iadd(Sparc64Register._o5, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 0x7) & ~0x7),
        		Sparc64Register._o4);
        // This value is the number of bytes between HASHVAL and the next 8-byte boundary. It is 0
        // when the offset is aligned and 4 when the offset mod 8 is 4; that 4-byte gap is cleared
        // with one 32-bit store. Any other gap stops code generation.
        if ((0x7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+ 7) & 0x7)) != 0) {
        	if (0x7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+ 7) & 0x7) == 4) {
        		add_comment("clear odd word");
				emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
			} else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
			}
        }
        add_comment("set byte count to be cleared");
        // Now set up to clear the rest.
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~0x7),
        				Sparc64Register._g1, this);
	   
        add_comment("check for odd quadwords --- 16 bytes");
        add_comment("if there isn't an odd word in length_reg branch to one_done");
        // Each stage clears one power-of-two chunk of 8, 16 or 32 bytes when that bit of g1 is
        // set, then the loop handles 64-byte blocks. For example, 120 bytes are cleared as 8, then
        // 16, then 32, then one loop pass of 64.
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt((1 << 3)), one_cleared);
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(1 << 3),
        		Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(1 << 3),
        		Sparc64Register._g1, this);
        add_comment(one_cleared);
        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt((1 << 4)), two_cleared);
        emit_g_lmove(o4_plus_0,  Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(1 << 4),
        		Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(1 << 4),
        		Sparc64Register._g1, this);
        add_comment(two_cleared);
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt((1 << 5)), four_cleared);
        emit_g_lmove(o4_plus_0,  Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0); 
        emit_g_lmove(o4_plus_16, Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(1 << 5),
        		Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(1 << 5),
        		Sparc64Register._g1, this);
        add_comment(four_cleared);
        // This skips the loop when no 64-byte block remains. The loop stops only when g1 reaches
        // exactly zero, so g1 must be a multiple of 64 by this point.
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt((-1 << 6)), done);
        // clear 64 bytes per iteration
        add_comment(clear_loop);
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64Register._g0);
        emit_g_lmove(o4_plus_32, Sparc64Register._g0);
        emit_g_lmove(o4_plus_40, Sparc64Register._g0);
        emit_g_lmove(o4_plus_48, Sparc64Register._g0);
        emit_g_lmove(o4_plus_56, Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(1 << 6),
        		Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(1 << 6),
        		Sparc64Register._g1, this);
        add_comment("compare length_reg is zero, if not go to clear_loop");
        Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, MIRConstant.makeInt(0), this);
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
        Sparc64InstructionSet.emit_nop(this);
        add_comment(done);
        // o4 is no longer needed as the clear pointer, so it is reused to build the header word.
        emit_g_imove(Sparc64Register._o4, MIRConstant.makeInt((VMConstants.VMC_EOHDR_MEMORY_NEW | 
                VMConstants.VMC_EOSB1ARRAY_HDR_INIT)));
        // store length
        emit_g_imove(new_array_len_loc, Sparc64Register._o2);
        // store header
        emit_g_imove(new_array_header_loc, Sparc64Register._o4); 
        emit_g_imove(Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_JON_WKCN_ARRAY_OF_BYTE)));
        emit_g_imove(new_array_clint_num_loc, Sparc64Register._g1);
        // return the new array in o0
        emit_g_pmove(Sparc64Register._o0, Sparc64Register._o5);
        // retl returns through o7 because this routine opened no window. The nop fills the delay
        // slot.
        Sparc64InstructionSet.emit_retl(this);
        Sparc64InstructionSet.emit_nop(this);
    }
    
}
