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

/**
 * This holds the hand-written SPARC64 fast-call stubs shared by the concrete MIR-to-LIR
 * converters.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * This emits the slow path for 4-byte-element array creation. It calls the runtime allocator
     * through the JIT runtime function table. If the execution environment then holds a pending
     * exception, it tail-jumps to the exception dispatcher. Otherwise it returns the allocator's
     * result.
     */
    protected void emit_joezrt_newarray_sb4_punt() {
        MachineRegister[] preserves_ = {Sparc64RegFileInfo.Sparc64Register._o0,
                Sparc64RegFileInfo.Sparc64Register._o3,
                Sparc64RegFileInfo.Sparc64Register._o4,
                Sparc64RegFileInfo.Sparc64Register._o5,
                Sparc64RegFileInfo.Sparc64Register._g1,
                Sparc64RegFileInfo.Sparc64Register._g2};
        MachineRegister[] noPreserves_ = new MachineRegister[] {};
        MIRLabel except = new MIRLabel("platgen_label_except");
        // [o0] + EOCONTEXT_OFF_EE - EOPTR_EOTAG_OTHERU; not used below, ee_loc_i0 is used instead
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        // [i0] + EOCONTEXT_OFF_EE - EOPTR_EOTAG_OTHERU
        MemoryLocation ee_loc_i0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                                            VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        // [o4] + JOE_EXEC_ENV_OFF_JAVA_EX - EOPTR_EOTAG_OLD
        MemoryLocation exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,
                                          VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        // [i0] + EOCONTEXT_OFF_JIT_RUNTIME_FNS - EOPTR_EOTAG_OTHERU +
        //        JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * wordsize
        MemoryLocation disp_exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
        
        // [i0] + EOCONTEXT_OFF_JIT_RUNTIME_FNS - EOPTR_EOTAG_OTHERU +
        //        JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4 * wordsize
        MemoryLocation calling_joezrt_newarray_sb4 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4 * _frame.wordsize());
        // After this frame setup the caller's o0, o1 and o2 are read as i0, i1 and i2, and the
        // restores below hand back the caller's window.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Move the address of joezrt_newarray_sb4 to o3
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3, calling_joezrt_newarray_sb4);
        // The arguments for joezrt_newarray_sb4 are o0, o1 and o2
        add_comment("prepare to call the punt call with the arguments in o0, o1 and o2");
        // Move i0 to o0
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._i0);
        // Move i1 to o1
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1, Sparc64RegFileInfo.Sparc64Register._i1);
        // Move i2 to o2
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o2, Sparc64RegFileInfo.Sparc64Register._i2);

        // Call joezrt_newarray_sb4
        add_comment("call o3 and after the callee is done, the instruction to be executed is in o7. So that's the reason for o7");
        // jmpl writes its own address to o7 so the runtime returns here. The nop fills the delay
        // slot.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._o7,
                this);
        // add a nop in the delayed slot
        Sparc64InstructionSet.emit_nop(this);
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        add_comment("move ee_loc_io to o4");
        add_comment("o4 will now contain the ee slot");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, ee_loc_i0);
        // move the exception slot into o5
        add_comment("Check on exception slot in ee");
        // exc_loc is relative to o4, so the ee load just above must come first.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, exc_loc);
        // Did an exception occur?
        add_comment("did an exception occur?");
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0), this);
        // Yes, we have an exception.  Branch to label except
        add_comment("jump if yes");
        // xcc tests the full 64-bit exception slot. The hint is predict-not-taken because the
        // exception path is rare.
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
        // Load i2 from i1 in the delayed slot of the branch
        add_comment("move jit_frame in i1 to i2 -- delayed slot");
        // This move sits in the branch delay slot without annul, so it runs on both paths. On the
        // exception path it puts the prev_frame argument in i2, which the restore in the jmpl
        // delay slot turns into o2.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i2, Sparc64RegFileInfo.Sparc64Register._i1);
        add_comment("no, just return whatever our callee returned");
        Sparc64InstructionSet.emit_ret(this);
        // The restore in ret's delay slot pops the window and copies the runtime call's o0 into
        // the caller's o0 as the return value.
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o0, this);

        // Exception!
        add_comment(except);
        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");
        // Load the address of dispatch_exception in o4.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, disp_exc_loc);
        // Move exception to i1 for disp excp.
        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
        // The exception is written to i1, not o1, because the coming restore makes i1 the caller's
        // o1.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._o5);
        // Call disp_exc.
        add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // The link goes to g0 so o7 is not overwritten. The restore in the delay slot runs before
        // the dispatcher's first instruction, so the dispatcher sees i0, i1 and i2 as o0, o1 and
        // o2 in the caller's window.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
        add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,") ;
        add_comment("throw pc in %o7");
        // Do a restore in the delayed slot of jmpl
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
        
    }

    /**
     * This emits the leaf fast path for 8-byte-element arrays. It takes the context in o0 and the
     * length in o2. It bump-allocates from new space, zeroes the body, writes the header, length
     * and class number, and returns the array in o0. A bad length or too little room jumps to
     * sjoezfc_joezrt_newarray_sb8_punt.
     */
    protected void emit_joezrt_newarray_sb8() {
        MachineRegister[] preserves_ = {Sparc64RegFileInfo.Sparc64Register._o0,
                Sparc64RegFileInfo.Sparc64Register._o3,
                Sparc64RegFileInfo.Sparc64Register._o4,
                Sparc64RegFileInfo.Sparc64Register._o5,
                Sparc64RegFileInfo.Sparc64Register._g1,
                Sparc64RegFileInfo.Sparc64Register._g2};
        MachineRegister[] noPreserves_ = new MachineRegister[] {};

        // Header word of the new array, i.e. [o5] + 0
        MemoryLocation new_array_header_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,
                                          MIRConstant.makeInt(0));
        // Location of the length field in a new array, i.e. [o5] + offset
        MemoryLocation new_array_len_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,
                                        VMConstants.VMC_EOFARRAY_OFF_LEN);
        // NOTE: new_array_len_loc, new_array_header_loc and new_array_clint_num_loc
        // are all relative to o5.
        
        // Location of the clint_num field, i.e. [o5] + offset
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, 
                                            VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        // [o0] + EOCONTEXT_OFF_JIT_RUNTIME_FNS - EOPTR_EOTAG_OTHERU +
        //        JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8 * wordsize
        MemoryLocation calling_joezfc_joezrt_newarray_sb8_punt =
         new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0, 
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8 * _frame.wordsize());

        // g1 = length * 8
        emit_g_ishl(Sparc64RegFileInfo.Sparc64Register._o2, MIRConstant.makeInt(3) /*shift_amount*/, Sparc64RegFileInfo.Sparc64Register._g1);
        // Sign extend g1
        Sparc64InstructionSet.emit_sra(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Add the offset of the first element to get the total size
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOSB8ARRAY_OFF_REF), Sparc64RegFileInfo.Sparc64Register._g1);
        // Punt if the computed size is less than the length
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._o2, this);
        // The bl reads the 32-bit condition codes, so this is a signed 32-bit test of size against
        // length. A negative length or a shift that wraps punts here. For example, length
        // 0x20000000 shifts to 0 in 32 bits, the size becomes just VMC_EOSB8ARRAY_OFF_REF, and
        // that is less than the length.
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"), this);
        Sparc64InstructionSet.emit_nop(this);
        
        // The new space objmem is at [o0] + EOCONTEXT_OFF_ACTIVE_OBJMEMS + EOA_OBJMEM_NEW * EOA_OBJMEM_SIZE - EOPTR_EOTAG_OTHERU
        MemoryLocation newspace_objmem_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,
 VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        // Address of objmem_free_loc = [o4] + EOM_OBJMEM_OFF_FREE
        MemoryLocation objmem_free_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        // Address of objmem_limit_loc = [o4] + EOM_OBJMEM_OFF_LIMIT
        MemoryLocation objmem_limit_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
        // The object starts at the start of the hash value field
        MemoryLocation o5_plus_start_of_offset = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        // Double-word slots relative to o4, used to clear the array 8 bytes at a time
        MemoryLocation o4_plus_0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0));
        MemoryLocation o4_plus_8 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8));
        MemoryLocation o4_plus_16 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16));
        MemoryLocation o4_plus_24 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(24));
        MemoryLocation o4_plus_32 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32));
        MemoryLocation o4_plus_40 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(40));
        MemoryLocation o4_plus_48 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(48));
        MemoryLocation o4_plus_56 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(56));
        // We need labels to construct the branches
        MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
        MIRLabel two_cleared =  new MIRLabel("platgen_label_two_cleared");
        MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
        MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");
        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, newspace_objmem_loc);
        
        // load the free pointer from newmem
        add_comment("round up length, if needed");
        add_comment("The register g1 contains length_reg");
        add_comment("load free-ptr into o5");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, objmem_free_loc);
        // New space limit is then obtained
        add_comment("load objmem limit into g2");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2, objmem_limit_loc);
        add_comment("g2 contains the free space for allocation");
        // Compute the free space
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g2, this);
        // Compare to required size
        add_comment("check for space and goto punt_form if there isn't room");
        // The free space in g2 is compared as a signed 32-bit value against the size in g1. If it
        // is smaller, the stub punts before anything is written to the objmem.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Branch to the punt routine if there is not enough room
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"), this);
        // Fill the branch delay slot
        Sparc64InstructionSet.emit_nop(this);
        // From here on, the array has to be allocated.
        // New objmem->free = objmem->free + length_reg
        add_comment(("g2 is the start of the next free object"));
        add_comment("o5 should be pointing to the allocated object");
        // o5 keeps the object's start, and only g2 receives the new free pointer. The free pointer
        // is stored back before clearing begins, so the space is claimed even though the header is
        // written last.
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2);
        // Store the new free pointer back into the new objmem
        add_comment("objmem_free_loc contains the start of the next free object");
        emit_g_pmove(objmem_free_loc, Sparc64RegFileInfo.Sparc64Register._g2);

        // o4 = start of the clearing area, rounded up to the next 8-byte double word
        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // Clearing starts at the hash value field rounded up to 8 bytes, so every store in the
        // paths below is a double-word store.
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), Sparc64RegFileInfo.Sparc64Register._o4);
        // If the clearing area does not start on an 8-byte boundary,
        // the leading odd word is cleared separately
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
            if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
                add_comment("clear odd word");
                emit_g_imove(o5_plus_start_of_offset, Sparc64RegFileInfo.Sparc64Register._g0);
            }
            else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
            
        }
        add_comment("set byte count to be cleared");
        // g1 becomes the byte count from o4 to the end of the object. The clearing below only
        // reaches zero if this count is a multiple of 8.
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Now g1 has the number of bytes to clear
        add_comment("check for odd quadwords --- 16 bytes");
        add_comment("if there isn't an odd word in length_reg branch to one_done");
        // This strips the 8, 16 and 32 bits of the count in turn, leaving a multiple of 64 for the
        // loop. For example, 200 bytes clears one double word, skips the 16 and 32 steps, then
        // runs the loop twice.
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
        // Advance o4 past the cleared double word
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8), Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), Sparc64RegFileInfo.Sparc64Register._g1, this);
        add_comment(one_cleared);
        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._g1, this);
        add_comment(two_cleared);
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32), Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), Sparc64RegFileInfo.Sparc64Register._g1, this);
        // The -64 mask skips the loop when fewer than 64 bytes remain, so a zero count never
        // enters a loop that would run past the object.
        add_comment(four_cleared);
        // Skip the loop if no whole 64-byte blocks remain
        emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(-64), done);
        add_comment(clear_loop);
        // Here 64 bytes are cleared by 8 double word stores
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_32, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_40, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_48, Sparc64RegFileInfo.Sparc64Register._g0);
        emit_g_lmove(o4_plus_56, Sparc64RegFileInfo.Sparc64Register._g0);
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._o4, this);
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Loop while g1 is not 0
        add_comment("compare length_reg is zero, if not go to clear_loop");
        // The loop stops only when g1 is exactly 0. This relies on the earlier steps leaving a
        // multiple of 64.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), this);
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
        Sparc64InstructionSet.emit_nop(this);
        // Now write the header, the length and the clint_num into the new array
        add_comment(done);
        // o4 is no longer needed for clearing and is reused as scratch for the header word.
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
                                  VMConstants.VMC_EOSB8ARRAY_HDR_INIT));
        emit_g_imove(new_array_len_loc, Sparc64RegFileInfo.Sparc64Register._o2);
        // The header, length and clint_num are written only after clearing, so zeroing never
        // overwrites them, even if they fall inside the cleared range.
        emit_g_imove(new_array_header_loc, Sparc64RegFileInfo.Sparc64Register._o4);
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_LONG));
        // store the class number into the clint_num field
        emit_g_imove(new_array_clint_num_loc, Sparc64RegFileInfo.Sparc64Register._g1);
        // return the new array in o0
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o5);
        // No window was saved in this stub, so retl returns through the caller's o7 with the array
        // in o0.
        Sparc64InstructionSet.emit_retl(this);
        Sparc64InstructionSet.emit_nop(this);
    }

}
