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

public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Fast path that allocates a float array inline. Element count is in r10. Returns the new
     * object in rax, or jumps to the punt path on overflow or lack of space.
     */
    protected void emit_joezrt_newarray_float() {
        MachineRegister preserves_[] =
            new MachineRegister[] { AMD64Register._rax,
                                    AMD64Register._rdx, AMD64Register._rcx,
                                    AMD64Register._r8, AMD64Register._r11,
                                    AMD64Register._r10 };
        MachineRegister noPreserves_[] = new MachineRegister[0];

        MemoryLocation new_array_header_loc =
            new MemoryLocation(AMD64Register._rax, MIRConstant.makeInt(0));

        MemoryLocation new_array_clint_num_loc =
            new MemoryLocation(AMD64Register._rax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        MemoryLocation size_loc =
            new MemoryLocation((MachineRegister) null, AMD64Register._r10, VMConstants.VMC_EOFLTARRAY_OFF_REF, 2, false);

        // size is now in r8
        AMD64InstructionSet.emit_leaq(AMD64Register._r8, size_loc, this);

        // The computed size is compared with the element count; a smaller size means the address
        // arithmetic wrapped, so the jl sends oversized counts to the punt path.
        AMD64InstructionSet.emit_cmp(AMD64Register._r8, AMD64Register._r10, this);

        // jump to joezrt_newarray_float_punt on overflow
        AMD64InstructionSet.emit_jl(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"), this);

        MemoryLocation rcx_plus_0 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(0));
        MemoryLocation rcx_plus_8 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(8));
        MemoryLocation rcx_plus_16 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(16));
        MemoryLocation rcx_plus_24 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(24));
        MemoryLocation rcx_plus_32 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(32));
        MemoryLocation rcx_plus_40 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(40));
        MemoryLocation rcx_plus_48 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(48));
        MemoryLocation rcx_plus_56 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(56));
        MemoryLocation rax_plus_len = new MemoryLocation(AMD64Register._rax, AMD64Register._r8);
        MemoryLocation rax_plus_rounded_hdr =
            new MemoryLocation(AMD64Register._rax,
                               ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~7)));
        MemoryLocation rax_plus_hdr =
            new MemoryLocation(AMD64Register._rax,
                               ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL)));
        // r13 carries the OTHERU tag, so the tag is subtracted from the field offset. The index
        // picks the new-space entry of the active objmem array.
        MemoryLocation newspace_objmem_loc =
            new MemoryLocation(AMD64Register._r13,
                               VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                               (VMConstants.VMC_EOA_OBJMEM_NEW *
                                VMConstants.VMC_EOA_OBJMEM_SIZE) -
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation objmem_free_loc =
            new MemoryLocation(AMD64Register._rcx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        MemoryLocation objmem_limit_loc =
            new MemoryLocation(AMD64Register._rcx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        MIRLabel one_clear = new MIRLabel("platgen_label_one_clear");
        MIRLabel two_clear = new MIRLabel("platgen_label_two_clear");
        MIRLabel four_clear = new MIRLabel("platgen_label_four_clear");
        MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");

        add_comment("load newmem into %rcx");
        emit_g_pmove(AMD64Register._rcx, newspace_objmem_loc);

        add_comment("round up length, if needed");
        // Round the size up to the allocation granularity. With a granularity of 8, 13 becomes 20
        // and then 16.
        emit_g_iadd(AMD64Register._r8,
                    MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand(AMD64Register._r8, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into %rax");
        emit_g_pmove(AMD64Register._rax, objmem_free_loc);

        add_comment("load objmem limit into %rdx");
        emit_g_pmove(AMD64Register._rdx, objmem_limit_loc);

        add_comment("rdx contains the amount of free space for allocation");
        AMD64InstructionSet.emit_subq(AMD64Register._rdx, AMD64Register._rax, this);

        add_comment("see if we have enough room");
        AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, AMD64Register._r8, this);

        // jump to joezrt_newarray_float_punt if we don't have
        // enough space for the appropriate allocation.
        AMD64InstructionSet.emit_jb(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"), this);

        add_comment("rax now contains the object (_fr)");

        // New free pointer is object start plus the rounded size. It is stored before clearing, so
        // rdx can be reused for zero.
        AMD64InstructionSet.emit_leaq(AMD64Register._rdx, rax_plus_len, this);

        add_comment("decrement byte count");
        // r8 now counts only the bytes past the 8-byte-aligned header start, the area rcx will
        // point at.
        AMD64InstructionSet.emit_sub(AMD64Register._r8, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~7)), this);

        add_comment("Set the new objmem free loc");
        emit_g_pmove(objmem_free_loc, AMD64Register._rdx);

        add_comment("point rcx at the area to clear");
        AMD64InstructionSet.emit_leaq(AMD64Register._rcx, rax_plus_rounded_hdr, this);

        add_comment("get a zero in rdx");
        AMD64InstructionSet.emit_xor(AMD64Register._rdx, AMD64Register._rdx, this);

        // When the hash-value offset is not 8-aligned, a 4-byte gap lies before the rounded start.
        // It is cleared with a 32-bit store; any other gap size is rejected.
        if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (7)) != 0) {
            if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (7)) == 4) {
                add_comment("clear odd word");
                emit_g_imove(rax_plus_hdr, AMD64Register._rdx);

            } else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        add_comment("any odd quadwords?");
        // Bits 8, 16 and 32 of the byte count are cleared one at a time. Example: 120 bytes clears
        // 8, then 16, then 32, leaving 64 for one loop pass. The count must be a multiple of 8.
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
        // The and with -64 also sets the zero flag that the following je tests.
        AMD64InstructionSet.emit_and(AMD64Register._r8, MIRConstant.makeInt((-1) << 6), this);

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
        AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(8*8), this);

        add_comment("decrement count by eight qws");
        // The sub must stay the last flag-setting step before jne, which ends the loop when the
        // count reaches zero.
        AMD64InstructionSet.emit_sub(AMD64Register._r8, MIRConstant.makeInt(8*8), this);

        add_comment("jump if more left to clear");
        AMD64InstructionSet.emit_jne(makeBranchTarget(clear_loop), this);

        add_comment(done);


        // Header quadword is the element count shifted into the upper 32 bits, ORed with the
        // new-memory and float-array init bits.
        AMD64InstructionSet.emit_movq(AMD64Register._rcx, AMD64Register._r10, this);
        AMD64InstructionSet.emit_shlq(AMD64Register._rcx, MIRConstant.makeInt(32), this);
        AMD64InstructionSet.
            emit_orq(AMD64Register._rcx,
                     MIRConstant.
                       makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
                               VMConstants.VMC_EOFLTARRAY_HDR_INIT), this);
        AMD64InstructionSet.emit_movq(new_array_header_loc, AMD64Register._rcx, this);

        AMD64InstructionSet.
            emit_mov(new_array_clint_num_loc,
                     MIRConstant.
                       makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_FLOAT), this);

        AMD64InstructionSet.emit_ret(this);
    }

    /**
     * Slow path that calls the runtime allocator and returns its result in rax, unless a Java
     * exception is pending.
     */
    protected void emit_joezrt_newarray_float_punt() {
      MachineRegister preserves_[] =
          new MachineRegister[] { AMD64Register._rax,
                                  AMD64Register._rdx, AMD64Register._rcx,
                                  AMD64Register._r8, AMD64Register._r11,
                                  AMD64Register._r10 };
      MachineRegister noPreserves_[] = new MachineRegister[0];

      // Entry in the context's runtime function table; each slot is 8 bytes wide.
      MemoryLocation fnptr =
          new MemoryLocation(AMD64Register._r13,
                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                  VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT * 8);


      MemoryLocation ee_loc =
          new MemoryLocation(AMD64Register._r13,
                             VMConstants.VMC_EOCONTEXT_OFF_EE -
                             VMConstants.VMC_EOPTR_EOTAG_OTHERU);

      // The EE pointer carries the OLD tag, so that tag is subtracted from the field offset.
      MemoryLocation exc_loc =
          new MemoryLocation(AMD64Register._rdx,
                             VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
                             VMConstants.VMC_EOPTR_EOTAG_OLD);

      StackFrameLocation prev_frame_save =
          new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                                 _regFileInfo.
                                    storageClassAlignment(VMType.
                                                            unspecified_reference_type));

      emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));


      // r11 is saved in a spill slot of this frame, because the call may clobber it.
      emit_g_pmove(prev_frame_save, AMD64Register._r11);

      emit_g_pccall(fnptr, new LIRRhs[] { AMD64Register._r13,
                                          AMD64Register._r11,
                                          AMD64Register._r10}, AMD64Register._rax);

      emit_g_pmove(AMD64Register._rdx, ee_loc);

      // rdx now holds the pending Java exception; zero means none. rax still holds the call's
      // result.
      emit_g_pmove(AMD64Register._rdx, exc_loc);

      add_comment("move java frame to r8 in case of exception");
      // This load must come before the frame cleanup, since the spill slot lies in the frame being
      // torn down.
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
