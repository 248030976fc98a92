package oracle.aurora.zephyr.backend.amd64;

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
 * Emitters for the AMD64 array allocation runtime stubs: an inline fast path for reference arrays,
 * its slow-path "punt" stub, and a multi-dimensional array stub. Each writes LIR straight into
 * this converter.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Fast path for a new reference array. On entry r10 holds the element count, r9 the value the
     * clint number is read from, and r13 the tagged context. Any case it can't handle jumps to
     * sjoezfc_joezrt_newarray_ref_punt. It returns the new array in rax.
     */
    protected void emit_joezrt_newarray_ref() {
        MachineRegister[] preserves_ = {
                AMD64RegFileInfo.AMD64Register._rax,
                AMD64RegFileInfo.AMD64Register._rdx,
                AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._r8,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r9
        };
        MachineRegister[] noPreserves_ = {};
        MemoryLocation new_array_header_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax, MIRConstant
                .makeInt(0));
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax,
                VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        MemoryLocation size_loc = new MemoryLocation((MachineRegister) null, AMD64RegFileInfo.AMD64Register._r10,
                VMConstants.VMC_JOE_OBJECT_ARRAY_OFF_REF, VMConstants.VMC_EOREF_SIZE_LOG, false);
        MemoryLocation clint_num_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r9,
                VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);
        // r8 = count << VMC_EOREF_SIZE_LOG + VMC_JOE_OBJECT_ARRAY_OFF_REF, the total byte size of
        // the array.
        AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._r8, size_loc, this);
        // A byte size that compares (signed) below the element count goes to the slow path, so a
        // negative or wrapped size never reaches the allocator.
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r10, this);
        AMD64InstructionSet.emit_jl(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"), this);
        MemoryLocation rcx_plus_0 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(0));
        MemoryLocation rcx_plus_8 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(8));
        MemoryLocation rcx_plus_16 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(16));
        MemoryLocation rcx_plus_24 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(24));
        MemoryLocation rcx_plus_32 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(32));
        MemoryLocation rcx_plus_40 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(40));
        MemoryLocation rcx_plus_48 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(48));
        MemoryLocation rcx_plus_56 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(56));
        MemoryLocation rax_plus_len = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo
                .AMD64Register._r8);
        // Java precedence makes this (HASHVAL + 7) & ~7, the header end rounded up to 8 bytes. For
        // example, 12 becomes 16 and 16 stays 16.
        MemoryLocation rax_plus_rounded_hdr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax,
                VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & (~(7)));
        MemoryLocation rax_plus_hdr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax,
                VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        // The context pointer in r13 carries the OTHERU tag, so the tag is subtracted to address
        // the new-space objmem entry.
        MemoryLocation newspace_objmem_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW *
                        VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation objmem_free_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx,
                VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        MemoryLocation objmem_limit_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx,
                VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
        MIRLabel one_clear = new MIRLabel("platgen_label_one_clear");
        MIRLabel two_clear = new MIRLabel("platgen_label_two_clear");
        MIRLabel four_clear = new MIRLabel("platgen_label_four_clear");
        MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");
        this.add_comment("load newmem into %rcx");
        this.emit_g_pmove(AMD64RegFileInfo.AMD64Register._rcx, newspace_objmem_loc);
        //;; Figure out amount of space availabel in the objmem
        this.add_comment("round up length, if needed");
        this.add_comment("load free-ptr into %rax");
        this.emit_g_pmove(AMD64RegFileInfo.AMD64Register._rax, objmem_free_loc);
        this.add_comment("load objmem limit into %rdx");
        this.emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, objmem_limit_loc);
        //;; rdx now inicates how much free space is left in this obj. mem.
        this.add_comment("rdx contains the amount of free space for allocation");
        // rdx = limit - free, the bytes left in this objmem.
        AMD64InstructionSet.emit_subq(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rax, this);
        //;; Now, see if we have enough space for the allocation
        this.add_comment("see if we have enough room");
        AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._r8, this);
        // The unsigned jb sends the allocation to the slow path whenever the needed size in r8
        // exceeds the free bytes.
        AMD64InstructionSet.emit_jb(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"), this);
        //;; rax is the object pointer in this code, while rdx points at the start of remaining
        //;; free space in this objmem
        this.add_comment("rax now contains the object (_fr)");
        // rdx = object start + size, the free pointer after this allocation.
        AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._rdx, rax_plus_len, this);
        //;; We need to subtract off the object header size (rounded up to 8 bytes)
        this.add_comment("decrement byte count");
        // r8 becomes the byte count to clear past the rounded header. The clearing code below
        // tests only bits 3 and up, so this count is assumed to be a multiple of 8.
        AMD64InstructionSet.emit_sub(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(VMConstants
                .VMC_JOE_ARRAY_OFF_HASHVAL + 7 & (~(7))), this);
        //;; Allocation is done... now just setup the next guy
        this.add_comment("Set the new objmem free loc");
        // This store must come before rcx is reused as the clear pointer, since rcx still
        // addresses the objmem here.
        this.emit_g_pmove(objmem_free_loc, AMD64RegFileInfo.AMD64Register._rdx);
        //;; Clear the leftover bytes
        this.add_comment("point rcx at the area to clear");
        AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._rcx, rax_plus_rounded_hdr, this);
        this.add_comment("get a zero in rdx");
        AMD64InstructionSet.emit_xor(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rdx, this);
        // The gap between the header end and the next 8-byte boundary is 0 or 4. For example,
        // HASHVAL = 12 gives 7 - (19 & 7) = 4. The value is a constant, so this choice is made
        // when the stub is generated, not at run time.
        if (7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7) != 0) {
            if (7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7) == 4) {
                this.add_comment("clear odd word");
                // A 4-byte gap is cleared with an int-sized store at the unrounded header end.
                this.emit_g_imove(rax_plus_hdr, AMD64RegFileInfo.AMD64Register._rdx);
            } else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }
        this.add_comment("any odd quadwords?");
        // Bits 3, 4 and 5 of r8 each clear one 8-, 16- or 32-byte chunk, leaving a multiple of 64
        // for the loop. For example, 200 bytes clears 8, skips 16 and 32, and loops over the
        // remaining 192 three times.
        AMD64InstructionSet.emit_test(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(8), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(one_clear), this);
        this.add_comment("clear one odd quadword");
        this.emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
        AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(8), this);
        this.add_comment(one_clear);
        this.add_comment("any odd sixteen-byte words?");
        AMD64InstructionSet.emit_test(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(16), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(two_clear), this);
        this.add_comment("clear two odd quadwords");
        this.emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_8, AMD64RegFileInfo.AMD64Register._rdx);
        AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(16), this);
        this.add_comment(two_clear);
        this.add_comment("any odd thirty-two-byte words?");
        AMD64InstructionSet.emit_test(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(32), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(four_clear), this);
        this.add_comment("clear four odd quadwords");
        this.emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_8, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_16, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_24, AMD64RegFileInfo.AMD64Register._rdx);
        AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(32), this);
        this.add_comment(four_clear);
        this.add_comment("and off size we've cleared so far");
        // The and sets the zero flag that the next je tests, and it leaves r8 an exact multiple of
        // 64 so the loop ends at zero.
        AMD64InstructionSet.emit_and(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(-64), this);
        this.add_comment("branch if nothing left to clear");
        AMD64InstructionSet.emit_je(makeBranchTarget(done), this);
        this.add_comment(clear_loop);
        this.add_comment("clear eight quadwords");
        this.emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_8, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_16, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_24, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_32, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_40, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_48, AMD64RegFileInfo.AMD64Register._rdx);
        this.emit_g_pmove(rcx_plus_56, AMD64RegFileInfo.AMD64Register._rdx);
        this.add_comment("bump to next set of eight qws");
        AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(64), this);
        this.add_comment("decrement count by eight qws");
        // The sub sets the flags for the jne below, and it reaches exactly zero because r8 is a
        // multiple of 64.
        AMD64InstructionSet.emit_sub(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(64), this);
        this.add_comment("jump if more left to clear");
        AMD64InstructionSet.emit_jne(makeBranchTarget(clear_loop), this);
        this.add_comment(done);
        //;; Now create the java object header and save it in the newly allocated memory
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rcx, AMD64RegFileInfo.AMD64Register._r10, this);
        AMD64InstructionSet.emit_shlq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(32), this);
        AMD64InstructionSet.emit_orq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(VMConstants
                .VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_JOE_OBJECT_ARRAY_HDR_INIT), this);
        AMD64InstructionSet.emit_movq(new_array_header_loc, AMD64RegFileInfo.AMD64Register._rcx, this);
        //;; Finally, set the initial clint number
        this.emit_g_pand(AMD64RegFileInfo.AMD64Register._r9, MIRConstant.makeInt(-8));
        // Destination comes first: r9 is loaded from its own clint-number field and then stored
        // into the new array.
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._r9, clint_num_loc, this);
        AMD64InstructionSet.emit_mov(new_array_clint_num_loc, AMD64RegFileInfo.AMD64Register._r9, this);
        //;; Now, we can just return as we've already had the new array address returned in %rax for
        //;; us.
        AMD64InstructionSet.emit_ret(this);
    }


    /**
     * Slow path for the reference array fast path. It calls the runtime allocator through the
     * context's function table, then either returns its result or, if a Java exception is pending,
     * jumps to the exception dispatcher.
     */
    protected void emit_joezrt_newarray_ref_punt() {
        MachineRegister[] preserves_ = {
                AMD64RegFileInfo.AMD64Register._rax,
                AMD64RegFileInfo.AMD64Register._rdx,
                AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._r8,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r9
        };
        MachineRegister[] noPreserves_ = {};
        MemoryLocation ee_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rdx,
                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        // Spill slot that keeps the Java frame from r11 across the runtime call.
        StackFrameLocation prev_frame_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, this._frame, false, this._regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        // The function table has 8-byte entries, so the index is scaled by 8 from the untagged
        // table start.
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                        VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        this.emit_g_pmove(prev_frame_save, AMD64RegFileInfo.AMD64Register._r11);
        // The arguments are the context, Java frame, element count and r9, in that order. The
        // result comes back in rax and stays there for the ret.
        this.emit_g_pccall(fnptr, new LIRRhs[]{AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register
                ._r11, AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9}, AMD64RegFileInfo
                .AMD64Register._rax);
        // rdx = exec env from the context, then the pending Java exception from it (that pointer
        // carries the OLD tag).
        this.emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, ee_loc);
        this.emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, exc_loc);
        this.add_comment("move java frame to r8 in case of exception");
        // The dispatcher expects the Java frame in r8, so it is restored from the spill slot
        // before the frame is torn down.
        this.emit_g_pmove(AMD64RegFileInfo.AMD64Register._r8, prev_frame_save);
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        this.add_comment("did an exception occur?");
        // The exception test uses rdx after the frame cleanup, so rdx has to survive that cleanup.
        // Zero means no exception.
        AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rdx, MIRConstant.makeInt(0), this);
        this.add_comment("jump to dispatcher if so");
        AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
        this.add_comment("otherwise, return whatever our callee returned");
        AMD64InstructionSet.emit_ret(this);
    }

    /**
     * Runtime call for a multi-dimensional array, with the same call, exception check and return
     * sequence as the punt stub. It also preserves rdi and xmm0 through xmm9 across the call.
     */
    protected void emit_joezrt_multianewarray() {
        /*
         * registers to save across a run time call
         */
        MachineRegister[] preserves_ = {
                AMD64RegFileInfo.AMD64Register._rax,
                AMD64RegFileInfo.AMD64Register._rdx,
                AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,
                AMD64RegFileInfo.AMD64Register._r9,
                AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0,
                AMD64RegFileInfo.AMD64Register._xmm1,
                AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4,
                AMD64RegFileInfo.AMD64Register._xmm5,
                AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8,
                AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                        VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MULTIANEWARRAY * 8);
        StackFrameLocation prev_frame_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, this._frame, false, this._regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        MemoryLocation ee_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rdx,
                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        this.emit_g_pmove(prev_frame_save, AMD64RegFileInfo.AMD64Register._r11);
        // r8 is the fifth argument here, and it is overwritten with the saved frame only after the
        // call.
        this.emit_g_pccall(fnptr, new LIRRhs[]{AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register
                ._r11, AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9, AMD64RegFileInfo
                .AMD64Register._r8}, AMD64RegFileInfo.AMD64Register._rax);
        this.emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, ee_loc);
        this.emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, exc_loc);
        this.add_comment("move java frame to r8 in case of exception");
        this.emit_g_pmove(AMD64RegFileInfo.AMD64Register._r8, prev_frame_save);
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        this.add_comment("did an exception occur?");
        AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rdx, MIRConstant.makeInt(0), this);
        this.add_comment("jump to dispatcher if so");
        AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
        this.add_comment("otherwise, return whatever our callee returned");
        AMD64InstructionSet.emit_ret(this);
    }

}
