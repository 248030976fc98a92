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
 * AMD64 converter base that hand-emits the fastcall sequences for boolean array allocation.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Fast path for a new boolean array. It takes the element count in r10 and the tagged context in
   * r13, and returns the object in rax. It bumps the new-space free pointer, zeroes the body and
   * writes the header, and jumps to the punt stub when space runs short.
   */
  protected void emit_joezrt_newarray_boolean () {
    // register save information
    MachineRegister preserves_[] =
      {  AMD64Register._rax,
         AMD64Register._rdx,
         AMD64Register._rcx,
         AMD64Register._r8,
         AMD64Register._r11,
         AMD64Register._r10 };

    MachineRegister noPreserves_[] =
      { };

    // memory locations the sequence interacts with
    MemoryLocation
      new_array_header_loc = new MemoryLocation(AMD64Register._rax,MIRConstant.makeInt(0)),
      new_array_clint_num_loc = 
        new MemoryLocation(AMD64Register._rax,VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM),
      size_loc = new MemoryLocation((MachineRegister) null, AMD64Register._r10, VMConstants.VMC_EOBLARRAY_OFF_REF,0, false),
      rcx_plus_0 = new MemoryLocation(AMD64Register._rcx,MIRConstant.makeInt(0)),
      rcx_plus_8 = new MemoryLocation(AMD64Register._rcx,MIRConstant.makeInt(8)),
      rcx_plus_16 = new MemoryLocation(AMD64Register._rcx,MIRConstant.makeInt(16)),
      rcx_plus_24 = new MemoryLocation(AMD64Register._rcx,MIRConstant.makeInt(24)),
      rcx_plus_32 = new MemoryLocation(AMD64Register._rcx,MIRConstant.makeInt(32)),
      rcx_plus_40 = new MemoryLocation(AMD64Register._rcx,MIRConstant.makeInt(40)),
      rcx_plus_48 = new MemoryLocation(AMD64Register._rcx,MIRConstant.makeInt(48)),
      rcx_plus_56 = new MemoryLocation(AMD64Register._rcx,MIRConstant.makeInt(56)),
      rax_plus_len =
        new MemoryLocation(AMD64Register._rax,AMD64Register._r8),
      rax_plus_rounded_hdr = new MemoryLocation(AMD64Register._rax,
         (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~7)),
      rax_plus_hdr = new MemoryLocation(AMD64Register._rax,VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL),
      newspace_objmem_loc = 
        new MemoryLocation(AMD64Register._r13,
          VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
             (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE) -
             VMConstants.VMC_EOPTR_EOTAG_OTHERU),
      objmem_free_loc = 
        new MemoryLocation(AMD64Register._rcx,VMConstants.VMC_EOM_OBJMEM_OFF_FREE),
      objmem_limit_loc = 
        new MemoryLocation(AMD64Register._rcx,VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

    // a few labels
    MIRLabel
      one_clear = new MIRLabel("platgen_label_one_clear"),
      two_clear = new MIRLabel("platgen_label_two_clear"),
      four_clear = new MIRLabel("platgen_label_four_clear"),
      clear_loop = new MIRLabel("platgen_label_clear_loop"),
      done = new MIRLabel("platgen_label_done");

    // now actually generate the fastcall

    // compute the byte size of the array into %r8
    AMD64InstructionSet.emit_leaq(AMD64Register._r8, size_loc, this);

    // load newmem into %rcx
    add_comment("load newmem into %rcx");
    // The context offset subtracts the OTHERU tag because r13 holds a tagged pointer.
    emit_g_pmove(AMD64Register._rcx, newspace_objmem_loc);

    // round up length, if needed
    add_comment("round up length, if needed");
    // Add granularity minus one, then mask with its negation, to round up. With a granularity of
    // 8, 13 becomes 20, then 16. This only works for a power-of-two granularity.
    emit_g_iadd(AMD64Register._r8,
       MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
    emit_g_iand(AMD64Register._r8,
       MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

    // load free-ptr into %rax
    // ...keep free-ptr here, for calculating length later
    add_comment("load free-ptr into %rax");
    emit_g_pmove(AMD64Register._rax, objmem_free_loc);
      
    // load objmem limit into %rdx
    add_comment("load objmem limit into %rdx");
    emit_g_pmove(AMD64Register._rdx, objmem_limit_loc);

    // rdx contains the amount of free space for allocation
    add_comment("rdx contains the amount of free space for allocation");
    // The subtraction leaves the bytes still free, limit minus free-ptr.
    AMD64InstructionSet.emit_subq(AMD64Register._rdx, AMD64Register._rax, this);

    // see if we have enough room
    add_comment("see if we have enough room");
    // jb is an unsigned test, so the stub runs whenever the free bytes are below the rounded size.
    // r10 is still untouched at that point, so the stub can pass it on.
    AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, AMD64Register._r8, this);

    // if we don't, punt back to the java gc
    AMD64InstructionSet.emit_jb(BranchTargetProxy.makeAbsoluteTarget(
      "sjoezfc_joezrt_newarray_boolean_punt"), this);

    // we have enough room to manually allocate the array
    // rax now contains the object (_fr)
    add_comment("rax now contains the object (_fr)");

    // load objend into rdx
    AMD64InstructionSet.emit_leaq(AMD64Register._rdx, rax_plus_len, this);

    // decrement byte count
    add_comment("decrement byte count");
    // r8 now counts only the bytes past the 8-aligned header offset, which are the bytes the code
    // below must zero.
    AMD64InstructionSet.emit_sub(AMD64Register._r8,
      MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~7)),
      this);

    // update free-ptr
    add_comment("Set the new objmem free loc");
    // The free pointer must be stored before rdx is reused as the zero source.
    emit_g_pmove(objmem_free_loc, AMD64Register._rdx);

    // rcx should point to the area to clear
    add_comment("point rcx at the area to clear");
    // rcx starts at the header offset rounded up to 8. For example, an offset of 12 gives 16.
    AMD64InstructionSet.emit_leaq(AMD64Register._rcx, rax_plus_rounded_hdr, this);

    // get a zero in rdx
    add_comment("get a zero in rdx");
    AMD64InstructionSet.emit_xor(AMD64Register._rdx, AMD64Register._rdx, this);

    // clear any odd words
    if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) != 0) {
      // An offset of 4 mod 8 leaves a 4-byte gap before the rounded start, cleared with one 32-bit
      // store. 8-aligned offsets need nothing. Any other remainder is rejected.
      if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) == 4) {
        add_comment("clear odd word");
        emit_g_imove(rax_plus_hdr, AMD64Register._rdx);
      }
      else {
        Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }

    // clear any odd quadwords
    add_comment("any odd quadwords?");
    // Bits 8, 16 and 32 of the count are cleared piecewise so that what remains is a multiple of
    // 64. Bits below 8 are never cleared.
    AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(8), this);
    AMD64InstructionSet.emit_je(makeBranchTarget(one_clear), this);
    add_comment("clear one odd quadword");
    emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
    AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(8), this);

    // clear any odd sixteen byte word
    add_comment(one_clear);
    add_comment("any odd sixteen-byte words?");
    AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(16), this);
    AMD64InstructionSet.emit_je(makeBranchTarget(two_clear), this);
    add_comment("clear two odd quadwords");
    emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
    emit_g_pmove(rcx_plus_8, AMD64Register._rdx);
    AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(16), this);

    // clear any odd thirty-two byte word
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

    // and off the bytes take so far
    add_comment(four_clear);
    add_comment("and off size we've cleared so far");
    // Masking drops the bits just handled and sets ZF for the je. For example, 120 bytes clears
    // 8+16+32, leaving 64 for one loop pass.
    AMD64InstructionSet.emit_and(AMD64Register._r8, MIRConstant.makeInt(-64), this);

    // are we done yet?
    add_comment("branch if nothing left to clear");
    AMD64InstructionSet.emit_je(makeBranchTarget(done), this);

    // start main quadword-by-quadword loop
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
    // The subtraction sets the flags the jne tests. The loop ends only at zero, which holds
    // because the count is a multiple of 64 here.
    AMD64InstructionSet.emit_sub(AMD64Register._r8, MIRConstant.makeInt(64), this);
    add_comment("jump if more left to clear");
    AMD64InstructionSet.emit_jne(makeBranchTarget(clear_loop), this);

    // when we get here, we're done clearing
    add_comment(done);

    // store the header
    AMD64InstructionSet.emit_movq(AMD64Register._rcx, AMD64Register._r10, this); // load the array length
    // The length goes in the upper 32 bits and the flag bits in the lower half. rcx is free to
    // reuse because clearing is finished.
    AMD64InstructionSet.emit_shlq(AMD64Register._rcx, MIRConstant.makeInt(32), this);
    AMD64InstructionSet.emit_orq(AMD64Register._rcx, MIRConstant.makeInt(
      VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOBLARRAY_HDR_INIT), this);
    AMD64InstructionSet.emit_movq(new_array_header_loc, AMD64Register._rcx, this);

    // store the clint num
    AMD64InstructionSet.emit_mov(new_array_clint_num_loc, MIRConstant.makeInt(
      VMConstants.VMC_JON_WKCN_ARRAY_OF_BOOLEAN), this);

    // return
    AMD64InstructionSet.emit_ret(this);
  }

  /**
   * Slow path that calls the runtime allocator from the r13 function table, using 8-byte entries,
   * with r13, r11 and r10 as arguments. It then checks for a pending Java exception.
   */
  protected void emit_joezrt_newarray_boolean_punt () {
    // punt the allocation back to the joezek GC

    // register save information
    MachineRegister preserves_[] =
      {  AMD64Register._rax,
         AMD64Register._rdx,
         AMD64Register._rcx,
         AMD64Register._r8,
         AMD64Register._r11,
         AMD64Register._r10 };

    MachineRegister noPreserves_[] =
      { };

    // memory locations the sequence interacts with
    MemoryLocation
      fnptr = new MemoryLocation(AMD64Register._r13,
        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
        VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
        (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN * 8)),
      ee_loc = new MemoryLocation(AMD64Register._r13,
        VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU),
      exc_loc = new MemoryLocation(AMD64Register._rdx,
        VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);

    // SPILL our previous frame pointer using an explicit stack spill
    StackFrameLocation
      prev_frame_save =
        new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
          _frame, false,
          _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

    // now actually generate the fastcall
    emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
    // r11 is spilled because the call may clobber it. It is reloaded into r8 for the exception
    // dispatcher.
    emit_g_pmove(prev_frame_save, AMD64Register._r11);
    emit_g_pccall(fnptr,
      new LIRRhs[] {
        AMD64Register._r13, 
        AMD64Register._r11,
        AMD64Register._r10 },
      AMD64Register._rax);
    // First load the execution environment, then its Java exception slot. That offset subtracts
    // the OLD tag carried by the environment pointer.
    emit_g_pmove(AMD64Register._rdx, ee_loc);
    emit_g_pmove(AMD64Register._rdx, exc_loc);
    add_comment("move java frame to r8 in case of exception");
    emit_g_pmove(AMD64Register._r8, prev_frame_save);
    // Cleanup precedes the compare, so the flags tested by the jne come from the cmpq.
    emit(LIRFrameCleanupProxy.makeFastcall(true));

    // did an exception occur?
    add_comment("did an exception occur?");
    AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, MIRConstant.makeInt(0), this);
    add_comment("jump to dispatcher if so");
    AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget(
      "sjoezrt_dispatch_exception"), this);

    // return whatever our callee did
    add_comment("otherwise, return whatever our callee returned");
    // rax still holds the callee's result.
    AMD64InstructionSet.emit_ret(this);
  }

}
