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

//  # ==================================================================
//  #         Fastcall Generation for MIR -> LIR Conversion
//  # ==================================================================
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * This emits the inline char-array allocation. It bumps the new-space free pointer, zeroes the
     * body, writes the header and class number, and returns the object in rax. Any size or space
     * failure jumps to the punt routine.
     */
    protected void emit_joezrt_newarray_char() {
        MachineRegister[] preserves_ = {AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._r8, AMD64Register._r11, AMD64Register._r10};
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation new_array_header_loc = new MemoryLocation(AMD64Register._rax, MIRConstant.makeInt(0));
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(AMD64Register._rax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        MemoryLocation size_loc = new MemoryLocation((MachineRegister) null, AMD64Register._r10, VMConstants.VMC_EODBCHARARRAY_OFF_REF, 1, false);
        AMD64InstructionSet.emit_leaq(AMD64Register._r8, size_loc, this);
        // This is a signed compare of the padded size against the unpadded length in r10. A sum
        // that wrapped goes to the punt routine instead of being allocated.
        AMD64InstructionSet.emit_cmp(AMD64Register._r8, AMD64Register._r10, this);
        AMD64InstructionSet.emit_jl(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"), this);
        
        MemoryLocation rcx_plus_0 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(0));
        MemoryLocation rcx_plus_8 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(8));
        MemoryLocation rcx_plus_16 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(16));
        MemoryLocation rcx_plus_24 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(24));
        MemoryLocation rcx_plus_32 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(32));
        MemoryLocation rcx_plus_40 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(40));
        MemoryLocation rcx_plus_48 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(48));
        MemoryLocation rcx_plus_56 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(56));
        
        MemoryLocation rax_plus_len = new MemoryLocation(AMD64Register._rax, AMD64Register._r8);
        MemoryLocation rax_plus_rounded_hdr = new MemoryLocation(AMD64Register._rax, (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~7));
        MemoryLocation rax_plus_hdr = new MemoryLocation(AMD64Register._rax, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        
        // The VMC_EOPTR_EOTAG_OTHERU term is subtracted from every r13-based offset, here and in
        // the punt routine. Keep it when adding fields.
        MemoryLocation newspace_objmem_loc = new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE) - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
        MemoryLocation objmem_free_loc = new MemoryLocation(AMD64Register._rcx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        MemoryLocation objmem_limit_loc = new MemoryLocation(AMD64Register._rcx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        MIRLabel one_clear = new MIRLabel("platgen_label_one_clear");
        MIRLabel two_clear = new MIRLabel("platgen_label_two_clear");
        MIRLabel four_clear = new MIRLabel("platgen_label_four_clear");
        MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");
        
        add_comment("load newmem into %rcx");
        emit_g_pmove(AMD64Register._rcx, newspace_objmem_loc);

        add_comment("round up length, if needed");
        // Rounding with add and then a negated-granularity mask only works for a power-of-two
        // granularity. For a granularity of 8, a size of 13 gives 20 & -8 = 16.
        emit_g_iadd(AMD64Register._r8, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY-1));
        emit_g_iand(AMD64Register._r8, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));
        
        add_comment("load free-ptr into %rax");
        emit_g_pmove(AMD64Register._rax, objmem_free_loc);
        add_comment("load objmem limit into %rdx");
        emit_g_pmove(AMD64Register._rdx, objmem_limit_loc);
        add_comment("rdx contains the amount of free space for allocation");
        AMD64InstructionSet.emit_subq(AMD64Register._rdx, AMD64Register._rax, this);
        add_comment("see if we have enough room");
        // This is an unsigned compare of the free space (limit minus free pointer) against the
        // needed size. A shortfall punts, leaving the free pointer unchanged.
        AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, AMD64Register._r8, this);
        AMD64InstructionSet.emit_jb(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"), this);

        add_comment("rax now contains the object (_fr)");
        // The new free pointer (object start plus the full rounded size) must be formed before r8
        // is reduced to the clear count on the next step.
        AMD64InstructionSet.emit_leaq(AMD64Register._rdx, rax_plus_len, this);
        add_comment("decrement byte count");
        // After this, r8 counts only the bytes past the 8-aligned header. For a hash-value offset
        // of 12, 16 is subtracted.
        AMD64InstructionSet.emit_sub(AMD64Register._r8, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~7)), this);
        add_comment("Set the new objmem free loc");
        emit_g_pmove(objmem_free_loc, AMD64Register._rdx);
        add_comment("point rcx at the area to clear");
        AMD64InstructionSet.emit_leaq(AMD64Register._rcx, rax_plus_rounded_hdr, this);
        add_comment("get a zero in rdx");
        AMD64InstructionSet.emit_xor(AMD64Register._rdx, AMD64Register._rdx, this);

        // Only a hash-value offset that is 4 modulo 8 is handled. For example, an offset of 12
        // rounds to 16, and the 4-byte word at 12 is cleared here. Any other non-multiple of 8
        // fails the assertion.
        if (7 - (((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
            if (7 - (((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
                add_comment("clear odd word");
                emit_g_imove(rax_plus_hdr, AMD64Register._rdx);                
            } else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }
        
        add_comment("any odd quadwords?");
        // The bit tests at 8, 16 and 32 and the later -64 mask cover every byte only while r8 is a
        // multiple of 8. The granularity and the rounded header must both keep that true.
        AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(8), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(one_clear), this);
        add_comment("clear one odd quadword");
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(8), this);
        add_comment(one_clear);
        add_comment("any odd sixteen-byte words?");
        AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(16), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(two_clear), this);
        add_comment("clear two odd quadwords");
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_8, AMD64Register._rdx);
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(16), this);
        add_comment(two_clear);
        add_comment("any odd thirty-two-byte words?");
        AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(32), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(four_clear), this);
        add_comment("clear four odd quadwords");
        emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_8, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_16, AMD64Register._rdx);
        emit_g_pmove(rcx_plus_24, AMD64Register._rdx);
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(32), this);
        add_comment(four_clear);
        add_comment("and off size we've cleared so far");
        // The and sets the zero flag, so the je below skips the loop when fewer than 64 bytes were
        // left. The loop then relies on the sub of 64 reaching exactly zero.
        AMD64InstructionSet.emit_and(AMD64Register._r8, MIRConstant.makeInt(-64), this);
        add_comment("branch if nothing left to clear");
        AMD64InstructionSet.emit_je(makeBranchTarget(done), this);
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
        add_comment("bump to next set of eight qws");
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(64), this);
        add_comment("decrement count by eight qws");
        AMD64InstructionSet.emit_sub(AMD64Register._r8, MIRConstant.makeInt(64), this);
        add_comment("jump if more left to clear");
        AMD64InstructionSet.emit_jne(makeBranchTarget(clear_loop), this);
        add_comment(done);
        
        // The header word carries the length from r10 in its upper 32 bits and the init flags in
        // the lower bits. It is written only after the body has been zeroed.
        AMD64InstructionSet.emit_movq(AMD64Register._rcx, AMD64Register._r10, this);
        AMD64InstructionSet.emit_shlq(AMD64Register._rcx, MIRConstant.makeInt(32), this);
        AMD64InstructionSet.emit_orq(AMD64Register._rcx, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EODBCHARARRAY_HDR_INIT), this);
        AMD64InstructionSet.emit_movq(new_array_header_loc, AMD64Register._rcx, this);
        AMD64InstructionSet.emit_mov(new_array_clint_num_loc, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_CHAR), this);
        AMD64InstructionSet.emit_ret(this);
    }

    /**
     * This is the slow path. It calls the runtime with r13, r11 and r10 and returns its rax
     * result, or dispatches a pending exception.
     */
    protected void emit_joezrt_newarray_char_punt() {
        MachineRegister[] preserves_ = {AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._r8, AMD64Register._r11, AMD64Register._r10};
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR * 8));
        MemoryLocation ee_loc = new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc = new MemoryLocation(AMD64Register._rdx, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        StackFrameLocation prev_frame_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // r11 is spilled before the call because the saved value is needed afterwards in r8 for
        // the exception dispatcher.
        emit_g_pmove(prev_frame_save, AMD64Register._r11);
        emit_g_pccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10}, AMD64Register._rax);
        // The exception check loads rdx before frame cleanup. rax still holds the callee's result
        // for the return.
        emit_g_pmove(AMD64Register._rdx, ee_loc);
        emit_g_pmove(AMD64Register._rdx, exc_loc);
        add_comment("move java frame to r8 in case of exception");
        emit_g_pmove(AMD64Register._r8, prev_frame_save);
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        add_comment("did an exception occur?");
        AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, MIRConstant.makeInt(0), this);
        add_comment("jump to dispatcher if so");
        AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
        add_comment("otherwise, return whatever our callee returned");
        AMD64InstructionSet.emit_ret(this);
    }

}
