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

public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  protected void emit_joezrt_newarray_sb4() {
    MachineRegister[] preserves_ = new MachineRegister[]
            { AMD64RegFileInfo.AMD64Register._rax,
              AMD64RegFileInfo.AMD64Register._rdx,
              AMD64RegFileInfo.AMD64Register._rcx,
              AMD64RegFileInfo.AMD64Register._r8,
              AMD64RegFileInfo.AMD64Register._r11,
              AMD64RegFileInfo.AMD64Register._r10 };
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    MemoryLocation new_array_header_loc =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax, MIRConstant.makeInt(0));
    MemoryLocation new_array_clint_num_loc =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
    MemoryLocation size_loc =
            new MemoryLocation((MachineRegister) null, AMD64RegFileInfo.AMD64Register._r10, VMConstants.VMC_EOSB4ARRAY_OFF_REF,
                               2, false);
    // r8 = count * element size + array header offset. Every later step treats r8 as the total
    // byte size of the new object.
    AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._r8, size_loc, this);
    AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r10, this);
    // The byte size is compared with the element count, and a signed less-than result sends the
    // request to the slow path. This keeps negative or wrapped counts away from the inline
    // allocator.
    AMD64InstructionSet.emit_jl(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"), this);
    MemoryLocation rcx_plus_0 =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(0));
    MemoryLocation rcx_plus_8 =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(8));
    MemoryLocation rcx_plus_16 =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(16));
    MemoryLocation rcx_plus_24 =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(24));
    MemoryLocation rcx_plus_32 =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(32));
    MemoryLocation rcx_plus_40 =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(40));
    MemoryLocation rcx_plus_48 =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(48));
    MemoryLocation rcx_plus_56 =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(56));
    MemoryLocation rax_plus_len =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._r8);
    MemoryLocation rax_plus_rounded_hdr =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax,
                               ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & -8));
    MemoryLocation rax_plus_hdr =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax,
                               VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
    MemoryLocation newspace_objmem_loc =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                               VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                               (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE) -
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation objmem_free_loc =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx,
                               VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc =
            new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx,
                               VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

    // Set up platform-dependent labels
    MIRLabel one_clear = new MIRLabel("platgen_label_one_clear");
    MIRLabel two_clear = new MIRLabel("platgen_label_two_clear");
    MIRLabel four_clear = new MIRLabel("platgen_label_four_clear");
    MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");

    add_comment("load newmem into %rcx");
    // The offset subtracts the pointer tag because r13 holds a tagged context pointer, so the load
    // reads the new-space objmem field directly.
    emit_g_pmove(AMD64RegFileInfo.AMD64Register._rcx, newspace_objmem_loc);
    // We know %r8 contains the size in bytes
    add_comment("round up length, if needed");
    // Round r8 up to the allocation granularity. This mask only works if the granularity is a
    // power of two. For example, with a granularity of 8, 21 becomes 28 and then 24.
    emit_g_iadd(AMD64RegFileInfo.AMD64Register._r8,
                MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
    emit_g_iand(AMD64RegFileInfo.AMD64Register._r8,
                MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));
    add_comment("load free-ptr into %rax");
    emit_g_pmove(AMD64RegFileInfo.AMD64Register._rax, objmem_free_loc);
    add_comment("load objmem limit into %rdx");
    // Load the objmem limit into %rdx
    emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, objmem_limit_loc);

    // rdx contains the amount of free space for allocation
    add_comment("rdx contains the amount of free space for allocation");
    // rdx = limit - free, the bytes still available in new space.
    AMD64InstructionSet.emit_subq(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rax, this);
    add_comment("see if we have enough room");
    AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._r8, this);
    // This is an unsigned compare, so a free pointer at or past the limit cannot look like free
    // space. Too little room sends the request to the slow path with r10 still holding the count.
    AMD64InstructionSet.emit_jb(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"), this);
    // Object is currently pointed to by rax (_fr)
    add_comment("rax now contains the object (_fr)");
    // rdx = old free pointer + rounded size, the end of the new object and the next free pointer.
    AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._rdx, rax_plus_len, this);
    add_comment("decrement byte count");
    // For arrays must discount the hash code part when clearing
    AMD64InstructionSet.emit_sub(AMD64RegFileInfo.AMD64Register._r8,
             MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & -8),
             this);
    add_comment("Set the new objmem free loc");
    // The new free pointer is stored before clearing. No path after this point can branch to the
    // slow path, so the space is never claimed twice.
    emit_g_pmove(objmem_free_loc, AMD64RegFileInfo.AMD64Register._rdx);
    // Point rcx at the area that needs to be cleared
    add_comment("point rcx at the area to clear");
    AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._rcx, rax_plus_rounded_hdr, this);
    // get a zero in rdx
    add_comment("get a zero in rdx");
    AMD64InstructionSet.emit_xor(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rdx, this);

    /*
     * The clear starts at the hash slot rounded up to 8-byte alignment.
     * Clear the hash slot if it sits in a 4-byte word all by itself.
     */
    if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
      // This is decided when the code is generated. If the hash offset is 4 mod 8, for example 12,
      // it rounds up to 16 and the lone 4-byte hash slot at 12 is cleared here. An offset that is
      // 0 mod 8 needs nothing, and any other residue is rejected.
      if (4 == 7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) {
        add_comment("clear odd word");
        // Clear the 4-byte hash slot
        emit_g_imove(rax_plus_hdr, AMD64RegFileInfo.AMD64Register._rdx);
      } else {
        Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }

    // First, see if there are any odd 8byte slots.
    add_comment("any odd quadwords?");
    // r8 is cleared in power-of-two chunks. Bits 8, 16 and 32 are handled one by one, and the rest
    // in 64-byte steps. Bits below 8 are never cleared. For example, r8 = 120 clears 8, 16 and 32
    // bytes, then loops once for 64.
    AMD64InstructionSet.emit_test(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(8), this);
    // If not, branch passed the section clearing one 8-byte slot.
    AMD64InstructionSet.emit_je(makeBranchTarget(one_clear), this);
    // Otherwise, clear a single 8-byte slot
    add_comment("clear one odd quadword");
    emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
    // Advance the pointer to the clear area by that much
    AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(8), this);
    add_comment(one_clear);
    // See if there are any 16-byte words to clear
    add_comment("any odd sixteen-byte words?");
    AMD64InstructionSet.emit_test(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(16), this);
    // If not, branch past the two-clear block.
    AMD64InstructionSet.emit_je(makeBranchTarget(two_clear), this);
    add_comment("clear two odd quadwords");
    // Otherwise, clear two slots
    emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_8, AMD64RegFileInfo.AMD64Register._rdx);
    // Bump the area to clear by that much
    AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(16), this);
    add_comment(two_clear);
    // Do we have any 32-byte things?
    add_comment("any odd thirty-two-byte words?");
    AMD64InstructionSet.emit_test(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(32), this);
    // If not, branch past the four-clear block.
    AMD64InstructionSet.emit_je(makeBranchTarget(four_clear), this);
    add_comment("clear four odd quadwords");
    // Otherwise, clear four
    emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_8, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_16, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_24, AMD64RegFileInfo.AMD64Register._rdx);
    // Bump the area to clear by that much
    AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(32), this);
    add_comment(four_clear);
    // What is left to clear is a multiple of 64 bytes
    add_comment("and off size we've cleared so far");
    // The and sets the zero flag used by the je below, so no instruction may be placed between
    // them.
    AMD64InstructionSet.emit_and(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(-64), this);
    // Jump to closing code if nothing left
    add_comment("branch if nothing left to clear");
    AMD64InstructionSet.emit_je(makeBranchTarget(done), this);
    // The loop runs only with r8 a non-zero multiple of 64, so it always ends exactly at zero.
    add_comment(clear_loop);
    // Write 8 words, bump rcx by 64, knock 64 off of r8
    add_comment("clear eight quadwords");
    emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_8, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_16, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_24, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_32, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_40, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_48, AMD64RegFileInfo.AMD64Register._rdx);
    emit_g_pmove(rcx_plus_56, AMD64RegFileInfo.AMD64Register._rdx);
    // Bump the area to clear by that much
    add_comment("bump to next set of eight qws");
    AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(64), this);
    // decrement the length to clear left
    add_comment("decrement count by eight qws");
    AMD64InstructionSet.emit_sub(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(64), this);
    // branch into the loop if we have some more
    add_comment("jump if more left to clear");
    // This relies on the flags set by the sub above.
    AMD64InstructionSet.emit_jne(makeBranchTarget(clear_loop), this);
    add_comment(done);

    // Header = (count << 32) | initial flags, written as one 8-byte store at offset 0.
    AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rcx, AMD64RegFileInfo.AMD64Register._r10, this);
    AMD64InstructionSet.emit_shlq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(32), this);
    AMD64InstructionSet.emit_orq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
                                                          VMConstants.VMC_EOSB4ARRAY_HDR_INIT), this);
    AMD64InstructionSet.emit_movq(new_array_header_loc, AMD64RegFileInfo.AMD64Register._rcx, this);
    AMD64InstructionSet.emit_mov(new_array_clint_num_loc, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_INT), this);
    // The new object is returned in rax.
    AMD64InstructionSet.emit_ret(this);
  }

  protected void emit_joezrt_newarray_sb4_punt() {
    MachineRegister[] preserves_ = new MachineRegister[]
            { AMD64RegFileInfo.AMD64Register._rax,
              AMD64RegFileInfo.AMD64Register._rdx,
              AMD64RegFileInfo.AMD64Register._rcx,
              AMD64RegFileInfo.AMD64Register._r8,
              AMD64RegFileInfo.AMD64Register._r11,
              AMD64RegFileInfo.AMD64Register._r10 };
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    // Entries in the runtime function table are 8 bytes wide, and the tag of r13 is subtracted
    // from the offset.
    MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, // ref_context
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                              VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                              VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4*8);
    MemoryLocation ee_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                               VMConstants.VMC_EOCONTEXT_OFF_EE -
                                               VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    // rdx will hold the execution environment pointer, whose tag is subtracted here.
    MemoryLocation exc_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rdx,
                                                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
                                                VMConstants.VMC_EOPTR_EOTAG_OLD);
    // Save the previous frame here
    StackFrameLocation prev_frame_save =
            new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                                   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

    emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

    // Save the previous frame
    emit_g_pmove(prev_frame_save, AMD64RegFileInfo.AMD64Register._r11);
    // The arguments are the context, the previous frame and the element count.
    emit_g_pccall(fnptr,
                  (LIRRhs[]) new LIRRhs[]{ AMD64RegFileInfo.AMD64Register._r13,
                                            AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10 },
                  AMD64RegFileInfo.AMD64Register._rax); // returns object in %rax
    // %rax now contains the newly minted object

    // load the pending exception
    emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, ee_loc);
    // rdx = the pending Java exception, or zero if there is none. It is read before frame cleanup,
    // which keeps only the return register's value.
    emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, exc_loc);
    add_comment("move java frame to r8 in case of exception");
    // The saved frame is reloaded before cleanup releases its spill slot. The exception dispatcher
    // expects it in r8.
    emit_g_pmove(AMD64RegFileInfo.AMD64Register._r8, prev_frame_save);

    // Cleanup -- note that this is a special "fastcall" cleanup
    // which ensures that the return reg holds its value.
    emit(LIRFrameCleanupProxy.makeFastcall(true));

    // Check for a possible unwind.
    add_comment("did an exception occur?");
    // Any non-zero value means the call raised an exception.
    AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rdx, MIRConstant.makeInt(0), this);
    add_comment("jump to dispatcher if so");
    AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    // Return from the subroutine call
    add_comment("otherwise, return whatever our callee returned");
    AMD64InstructionSet.emit_ret(this);
  }

}
