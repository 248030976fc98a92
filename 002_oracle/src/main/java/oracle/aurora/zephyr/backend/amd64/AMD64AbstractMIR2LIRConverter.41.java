package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * AMD64 code generators for the double-array allocation runtime entry: an inline fast path and a
 * slow path that calls into the runtime.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Fast path. Expects the length in %r10 and the context pointer in %r13; returns the new
     * object in %rax. Jumps to the punt entry when the size check or the space check fails.
     */
    protected void emit_joezrt_newarray_double()
    {
        final oracle.aurora.zephyr.lir.MachineRegister[] preserves_ = { 
            AMD64Register._rax,
            AMD64Register._rdx, AMD64Register._rcx, AMD64Register._r8,
            AMD64Register._r11, AMD64Register._r10
        };
        final oracle.aurora.zephyr.lir.MachineRegister[] noPreserves_ = { };
        
        final oracle.aurora.zephyr.lir.MemoryLocation new_array_header_loc =
            new oracle.aurora.zephyr.lir.MemoryLocation
            (AMD64Register._rax, 
             oracle.aurora.zephyr.mir.MIRConstant.makeInt(0));
        final oracle.aurora.zephyr.lir.MemoryLocation new_array_clint_num_loc =
            new oracle.aurora.zephyr.lir.MemoryLocation
            (AMD64Register._rax, 
             oracle.aurora.zephyr.vm.VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

                                   
        // Scale 3 multiplies the length by 8, one double per element. With length 10 the size is
        // 80 plus VMC_EODBLARRAY_OFF_REF.
        final oracle.aurora.zephyr.lir.MemoryLocation size_loc = 
            new oracle.aurora.zephyr.lir.MemoryLocation
            ((oracle.aurora.zephyr.lir.MachineRegister) null, AMD64Register._r10,
             oracle.aurora.zephyr.vm.VMConstants.VMC_EODBLARRAY_OFF_REF, 3, false);

        // Compute the array byte size (length * 8 + offset) into %r8
        AMD64InstructionSet.emit_leaq(AMD64Register._r8, size_loc, this); 
        // Compare the byte size against the array length
        AMD64InstructionSet.emit_cmp(AMD64Register._r8, AMD64Register._r10 /* length of array */, this);

        // Signed compare, so any length whose byte size compares below the length itself goes to
        // the slow path.
        AMD64InstructionSet.emit_jl(oracle.aurora.zephyr.lir.BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"), this);

        final oracle.aurora.zephyr.lir.MemoryLocation rcx_plus_0 = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx, 
                                     oracle.aurora.zephyr.mir.MIRConstant.makeInt(0));
        final oracle.aurora.zephyr.lir.MemoryLocation rcx_plus_8 = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx, 
                                     oracle.aurora.zephyr.mir.MIRConstant.makeInt(8));
        final oracle.aurora.zephyr.lir.MemoryLocation rcx_plus_16 = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx, 
                                     oracle.aurora.zephyr.mir.MIRConstant.makeInt(16));
        final oracle.aurora.zephyr.lir.MemoryLocation rcx_plus_24 = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx, 
                                     oracle.aurora.zephyr.mir.MIRConstant.makeInt(24));
        final oracle.aurora.zephyr.lir.MemoryLocation rcx_plus_32 = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx, 
                                     oracle.aurora.zephyr.mir.MIRConstant.makeInt(32));
        final oracle.aurora.zephyr.lir.MemoryLocation rcx_plus_40 = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx, 
                                     oracle.aurora.zephyr.mir.MIRConstant.makeInt(40));
        final oracle.aurora.zephyr.lir.MemoryLocation rcx_plus_48 = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx, 
                                     oracle.aurora.zephyr.mir.MIRConstant.makeInt(48));
        final oracle.aurora.zephyr.lir.MemoryLocation rcx_plus_56 = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx, 
                                     oracle.aurora.zephyr.mir.MIRConstant.makeInt(56));

        final oracle.aurora.zephyr.lir.MemoryLocation rax_plus_len = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rax, AMD64Register._r8);

        // Rounds the hash offset up to a multiple of 8. An offset of 12 becomes 16.
        final oracle.aurora.zephyr.lir.MemoryLocation rax_plus_rounded_hdr = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rax, 
                                     (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7);
        final oracle.aurora.zephyr.lir.MemoryLocation rax_plus_hdr = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rax, 
                                     VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);

        // %r13 holds a context pointer carrying the OTHERU tag, so the tag is subtracted from the
        // displacement. The new-space entry sits at index VMC_EOA_OBJMEM_NEW, each entry being
        // VMC_EOA_OBJMEM_SIZE bytes.
        final oracle.aurora.zephyr.lir.MemoryLocation newspace_objmem_loc = 
            new oracle.aurora.zephyr.lir.MemoryLocation
            (AMD64Register._r13, 
             (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
              VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE) -
             VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        final oracle.aurora.zephyr.lir.MemoryLocation objmem_free_loc = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx, 
                                     VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        final oracle.aurora.zephyr.lir.MemoryLocation objmem_limit_loc = 
            new oracle.aurora.zephyr.lir.MemoryLocation(AMD64Register._rcx,
                                     VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        final oracle.aurora.zephyr.mir.MIRLabel one_clear = new oracle.aurora.zephyr.mir.MIRLabel("platgen_label_one_clear");
        final oracle.aurora.zephyr.mir.MIRLabel two_clear = new oracle.aurora.zephyr.mir.MIRLabel("platgen_label_two_clear");
        final oracle.aurora.zephyr.mir.MIRLabel four_clear = new oracle.aurora.zephyr.mir.MIRLabel("platgen_label_four_clear");
        final oracle.aurora.zephyr.mir.MIRLabel clear_loop = new oracle.aurora.zephyr.mir.MIRLabel("platgen_label_clear_loop");
        final oracle.aurora.zephyr.mir.MIRLabel done = new oracle.aurora.zephyr.mir.MIRLabel("platgen_label_done");

        // Load newmem into %rcx
        add_comment("load newmem into %rcx");
        // %rcx holds the objmem only until the free pointer is written back; it is then reused as
        // the clear pointer.
        emit_g_pmove(AMD64Register._rcx, newspace_objmem_loc); 
        
        add_comment("round up length, if needed");
             
        add_comment("load free-ptr into %rax");
        emit_g_pmove(AMD64Register._rax, objmem_free_loc);
        add_comment("load objmem limit into %rdx");
        emit_g_pmove(AMD64Register._rdx, objmem_limit_loc);
        add_comment("rdx contains the amount of free space for allocation");
        // Free space is limit minus free. This assumes the free pointer never passes the limit.
        AMD64InstructionSet.emit_subq(AMD64Register._rdx,
                AMD64Register._rax /* - free ptr */, this); 
        // The compare is unsigned, so a byte size above the free space always punts, however large
        // it is.
        add_comment("see if we have enough room");
        // Note: cmp rdx, r8 IMPLIES jb happens when rdx < r8
        AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, AMD64Register._r8, this);
        // Not enough room: take the slow path
        AMD64InstructionSet.emit_jb(oracle.aurora.zephyr.lir.BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"), this);
        
        // %rax keeps the old free pointer untouched from here to the return, so it is both the
        // object base and the result.
        add_comment("rax now contains the object (_fr)");

        // Compute the new free ptr into %rdx
        AMD64InstructionSet.emit_leaq(AMD64Register._rdx, rax_plus_len, this);
        // Decrement byte count by offset of clear start.
        add_comment("decrement byte count");
        // From here on, %r8 counts only the bytes past the rounded header offset, which is where
        // clearing begins.
        AMD64InstructionSet.emit_sub(AMD64Register._r8, //  - bytes, 
                 oracle.aurora.zephyr.mir.MIRConstant.makeInt
                     ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), this);
        // After we've incremented/decremented is a good time to
        // write the new free-ptr
        add_comment("Set the new objmem free loc");
        // This store must come before %rcx is overwritten, since %rcx still addresses the objmem.
        emit_g_pmove(objmem_free_loc, AMD64Register._rdx);
        // clear the mem from %rcx + (byte count)
        add_comment("point rcx at the area to clear");
        // Clearing goes forward from the 8-aligned offset after the hash word.
        AMD64InstructionSet.emit_leaq(AMD64Register._rcx, rax_plus_rounded_hdr, this);
        // Get a 0 in %rdx
        add_comment("get a zero in rdx");
        // %rdx is free to reuse because the new free pointer is already stored.
        AMD64InstructionSet.emit_xor(AMD64Register._rdx,
                 AMD64Register._rdx, this); 
        
        // This is decided at code-generation time. A hash offset of 4 mod 8 leaves one 4-byte word
        // below the aligned clear start, and a 32-bit store clears it.
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
            if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
                add_comment("clear odd word");
                emit_g_imove(rax_plus_hdr, AMD64Register._rdx);
            }
            else {
                // Any other misalignment has no clearing sequence.
                oracle.aurora.zephyr.util.Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        // Test to see if byteCount & 0x08
        add_comment("any odd quadwords?");
        // Bits 8, 16 and 32 of the count each clear that many bytes. Only multiples of 8 are
        // cleared, so the count must be one. A count of 88 clears 8, then 16, skips 32, and leaves
        // 64 for the loop.
        AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(8), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(one_clear), this);
        // clear one odd qword
        add_comment("clear one odd quadword");
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        // Bump %rcx by 0x8 bytes so we can clear consecutive
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(8), this);
        add_comment(one_clear);
        add_comment("any odd sixteen-byte words?");
        // Test to see if byteCount & 0x010
        AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(0x10), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(two_clear), this);
        // Clear two odd qword
        add_comment("clear two odd quadwords");
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_8, AMD64Register._rdx);
        // Bump %rcx by 0x10 bytes so we can clear consecutive
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(0x10), this);
        add_comment(two_clear);
        add_comment("any odd thirty-two-byte words?");
        // Test to see if byteCount & 0x020
        AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(0x20), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(four_clear), this);
        // Clear four odd qwords
        add_comment("clear four odd quadwords");
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_8, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_16, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_24, AMD64Register._rdx);
        // Bump %rcx by 0x20 bytes so we can clear consecutive
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(0x20), this);
        add_comment(four_clear);
        add_comment("and off size we've cleared so far");
        // Drops the bits already handled, leaving a multiple of 64. The je below uses the flags
        // from this and.
        AMD64InstructionSet.emit_and(AMD64Register._r8, MIRConstant.makeInt(0xFFFFFFC0), this);
        add_comment("branch if nothing left to clear");
        AMD64InstructionSet.emit_je(makeBranchTarget(done), this);

        // Loop through clearing 8 qwords at a time
        add_comment(clear_loop);
        add_comment("clear eight quadwords");
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_8, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_16, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_24, AMD64Register._rdx);

        emit_g_pmove(rcx_plus_32, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_40, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_48, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_56, AMD64Register._rdx);
        
    
        // Increment the clear pointer: %rcx
        add_comment("bump to next set of eight qws");
        // The add must stay before the sub, because jne reads the flags of the sub.
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(0x40), this);
    
        // Decrement byte count by 64 bytes to account for cleared stuff
        add_comment("decrement count by eight qws");
        AMD64InstructionSet.emit_sub(AMD64Register._r8 /* - bytes cleared so far*/, 
                 oracle.aurora.zephyr.mir.MIRConstant.makeInt(0x40), this);
    
        // loop back if more remains
        add_comment("jump if more left to clear");
        // Exits when the count reaches exactly zero. This relies on the count being a multiple of
        // 64 at this point.
        AMD64InstructionSet.emit_jne(makeBranchTarget(clear_loop), this);
        
        // the clear loop is complete
        add_comment(done);
        
        // Build the header: array length in the upper half, header bits below
        AMD64InstructionSet.emit_movq(AMD64Register._rcx,
                AMD64Register._r10, this);
        
        // The length goes in the upper 32 bits of the header word, so it must fit in 32 bits.
        // Length 3 gives 0x0000000300000000 before the header bits are or'ed in.
        AMD64InstructionSet.emit_shlq(AMD64Register._rcx, 
                MIRConstant.makeInt(32), this);
        // or in the header bits
        AMD64InstructionSet.emit_orq(AMD64Register._rcx, 
                MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | 
                              VMConstants.VMC_EODBLARRAY_HDR_INIT), this);

        // store the header
        AMD64InstructionSet.emit_movq(new_array_header_loc, AMD64Register._rcx, this);       
        // write in the clint num
        AMD64InstructionSet.emit_mov(new_array_clint_num_loc, 
                oracle.aurora.zephyr.mir.MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_DOUBLE),
                this);

        // The header is written last, after the body is cleared.
        AMD64InstructionSet.emit_ret(this);
    }

    /**
     * Slow path. Calls the runtime function with the context, %r11 and the length. If the runtime
     * set a pending Java exception, it jumps to the exception dispatcher with the saved %r11 in
     * %r8; otherwise it returns the callee's %rax.
     */
    protected void emit_joezrt_newarray_double_punt()
    {
        // Registers preserved across the fastcall
        final oracle.aurora.zephyr.lir.MachineRegister[] preserves_ = { 
            AMD64Register._rax,
            AMD64Register._rdx, AMD64Register._rcx, AMD64Register._r8,
            AMD64Register._r11, AMD64Register._r10
        };
        final oracle.aurora.zephyr.lir.MachineRegister[] noPreserves_ = { };
        
        // Runtime function table entries are 8 bytes, indexed from the tagged context pointer.
        final oracle.aurora.zephyr.lir.MemoryLocation fnptr = 
            new oracle.aurora.zephyr.lir.MemoryLocation
            (AMD64Register._r13, 
             (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
              VMConstants.VMC_EOPTR_EOTAG_OTHERU) + 
             VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE * 
             8);
        final oracle.aurora.zephyr.lir.MemoryLocation ee_loc = 
            new oracle.aurora.zephyr.lir.MemoryLocation
                 (AMD64Register._r13, 
                  (VMConstants.VMC_EOCONTEXT_OFF_EE - 
                   VMConstants.VMC_EOPTR_EOTAG_OTHERU));
        // The execution environment pointer carries the OLD tag. The exception load therefore uses
        // %rdx as the base before overwriting it.
        final oracle.aurora.zephyr.lir.MemoryLocation exc_loc = 
            new oracle.aurora.zephyr.lir.MemoryLocation
                 (AMD64Register._rdx, 
                  (VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - 
                   VMConstants.VMC_EOPTR_EOTAG_OLD));
        
        final oracle.aurora.zephyr.lir.StackFrameLocation prev_frame_save = 
            new oracle.aurora.zephyr.lir.StackFrameLocation
            (oracle.aurora.zephyr.lir.MemoryLocation.LOCTYPE_SPILL_LOC, 
             _frame, false,
             _regFileInfo.storageClassAlignment(oracle.aurora.zephyr.vm.VMType.unspecified_reference_type));

        emit(oracle.aurora.zephyr.lir.LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

        // %r11 is saved in a spill slot of this frame so that it is still available after the
        // call.
        emit_g_pmove(prev_frame_save, AMD64Register._r11);
        
        emit_g_pccall(fnptr,
                      new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64Register._r13, AMD64Register._r11,
                                                   AMD64Register._r10 },
                      AMD64Register._rax);
        
        emit_g_pmove(AMD64Register._rdx, ee_loc);
        emit_g_pmove(AMD64Register._rdx, exc_loc);
        
        add_comment("move java frame to r8 in case of exception");
        // The reload has to come before frame cleanup, because the spill slot belongs to the frame
        // being torn down.
        emit_g_pmove(AMD64Register._r8, prev_frame_save);
        emit(oracle.aurora.zephyr.lir.LIRFrameCleanupProxy.makeFastcall(true));
        add_comment("did an exception occur?");
        // A nonzero pending-exception slot means the runtime raised an exception.
        AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, 
               oracle.aurora.zephyr.mir.MIRConstant.makeInt(0), this);
        add_comment("jump to dispatcher if so");
        AMD64InstructionSet.emit_jne
            (oracle.aurora.zephyr.lir.BranchTargetProxy.makeAbsoluteTarget
             ("sjoezrt_dispatch_exception"), this);
        add_comment("otherwise, return whatever our callee returned");
        AMD64InstructionSet.emit_ret(this);
    }

}
