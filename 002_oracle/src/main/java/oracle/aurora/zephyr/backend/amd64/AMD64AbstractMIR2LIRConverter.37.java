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
 * AMD64 emitters for allocating an array of shorts: an inline fast path and an out-of-line slow
 * path that calls the runtime.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
  /**
   * Length arrives in r10 and the new array is returned in rax. Oversized requests, or new space
   * that is too full, jump to the punt label with r10 unchanged.
   */
  protected void emit_joezrt_newarray_sb2() // and the clear
    {
    MachineRegister[] preserves_ =
      {
        AMD64Register._rax,
        AMD64Register._rdx,
        AMD64Register._rcx,
        AMD64Register._r8,
        AMD64Register._r11,
        AMD64Register._r10
      };
    MachineRegister[] noPreserves_ = new MachineRegister[0];
    
    MemoryLocation new_array_header_loc = new MemoryLocation(AMD64Register._rax, MIRConstant.makeInt(0));
    MemoryLocation new_array_clint_num_loc = new MemoryLocation(AMD64Register._rax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
    MemoryLocation size_loc = new MemoryLocation(
      (MachineRegister) null,
      AMD64Register._r10,
      VMConstants.VMC_EOSB2ARRAY_OFF_REF, 1, false);
    
    // r8 is the byte size computed from the length in r10. Comparing it with the raw length sends
    // sizes that wrapped around to the slow path.
    AMD64InstructionSet.emit_leaq(AMD64Register._r8, size_loc, this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r8, AMD64Register._r10, this);
    AMD64InstructionSet.emit_jl(
      BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);
    
    MemoryLocation rcx_plus_0 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(0));
    MemoryLocation rcx_plus_8 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(8));
    MemoryLocation rcx_plus_16 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(16));
    MemoryLocation rcx_plus_24 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(24));
    MemoryLocation rcx_plus_32 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(32));
    MemoryLocation rcx_plus_40 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(40));
    MemoryLocation rcx_plus_48 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(48));
    MemoryLocation rcx_plus_56 = new MemoryLocation(AMD64Register._rcx, MIRConstant.makeInt(56));
    
    MemoryLocation rax_plus_len = new MemoryLocation(AMD64Register._rax, AMD64Register._r8);
    MemoryLocation rax_plus_rounded_hdr = new MemoryLocation(
      AMD64Register._rax,
      (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & ~7);
    MemoryLocation rax_plus_hdr = new MemoryLocation(AMD64Register._rax, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
    
    // r13 holds a tagged context pointer, so its tag is subtracted to reach the new-space entry of
    // the active objmem array.
    MemoryLocation newspace_objmem_loc = new MemoryLocation(
      AMD64Register._r13,
      VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
      + (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE)
      - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    
    MemoryLocation objmem_free_loc = new MemoryLocation(
      AMD64Register._rcx,
      VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc = new MemoryLocation(
      AMD64Register._rcx,
      VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
    
    MIRLabel one_clear = new MIRLabel("platgen_label_one_clear");
    MIRLabel two_clear = new MIRLabel("platgen_label_two_clear");
    MIRLabel four_clear = new MIRLabel("platgen_label_four_clear");
    MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");
    
    add_comment("load newmem into %rcx");
    this.emit_g_pmove(AMD64Register._rcx, newspace_objmem_loc);
    add_comment("round up length, if needed");
    // Round up to the granularity, which must be a power of two. With a granularity of 8, a size
    // of 13 becomes (13+7) & -8 = 16.
    this.emit_g_iadd(AMD64Register._r8, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY-1));
    this.emit_g_iand(AMD64Register._r8, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));
    add_comment("load free-ptr into %rax");
    this.emit_g_pmove(AMD64Register._rax, objmem_free_loc);
    add_comment("load objmem limit into %rdx");
    this.emit_g_pmove(AMD64Register._rdx, objmem_limit_loc);
    add_comment("rdx contains the amount of free space for allocation");
    AMD64InstructionSet.emit_subq(AMD64Register._rdx, AMD64Register._rax, this);
    add_comment("see if we have enough room");
    // The jb is an unsigned test, so a size larger than the free space always takes the slow path.
    AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, AMD64Register._r8, this);
    AMD64InstructionSet.emit_jb(
      BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);
    
    // rax now contains the object (_fr).
    add_comment("rax now contains the object (_fr)");
    // The new free pointer uses the full rounded size. It is stored before clearing, and from here
    // on r8 counts only the bytes after the rounded header.
    AMD64InstructionSet.emit_leaq(AMD64Register._rdx, rax_plus_len, this);
    add_comment("decrement byte count");
    AMD64InstructionSet.emit_sub(AMD64Register._r8, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7)&~7), this);
    add_comment("Set the new objmem free loc");
    this.emit_g_pmove(objmem_free_loc, AMD64Register._rdx);
    
    // now we must clear the "object"
    add_comment("point rcx at the area to clear");
    AMD64InstructionSet.emit_leaq(AMD64Register._rcx, rax_plus_rounded_hdr, this);
    add_comment("get a zero in rdx");
    AMD64InstructionSet.emit_xor(AMD64Register._rdx, AMD64Register._rdx, this);
    
    // This is decided while generating code, and it equals the gap between the hashval offset and
    // the 8-aligned start. An offset of 8k gives 0, so nothing is emitted. An offset of 8k+4 gives
    // 4, so one 32-bit store clears the gap. Any other gap is rejected.
    if ((7-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7)&7)) != 0)
    {
      if ((7-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7)&7)) == 4)
      {
        add_comment("clear odd word");
        this.emit_g_imove(rax_plus_hdr, AMD64Register._rdx);
      }
      else
      {
        Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }
    
    add_comment("any odd quadwords?");
    // r8 must be a multiple of 8 here, because bits below 8 are never cleared. Bits 8, 16 and 32
    // are cleared once each, and the rest goes to the 64-byte loop. For example, 120 bytes clear
    // as 8, 16 and 32, then one pass through the loop.
    AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(8), this);
    AMD64InstructionSet.emit_je(this.makeBranchTarget(one_clear), this);
    add_comment("clear one odd quadword");
    this.emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
    AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(8), this);
    
    add_comment(one_clear);
    add_comment("any odd sixteen-byte words?");
    AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(16), this);
    AMD64InstructionSet.emit_je(this.makeBranchTarget(two_clear), this);
    add_comment("clear two odd quadwords");
    this.emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_8, AMD64Register._rdx);
    AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(16), this);
    
    add_comment(two_clear);
    add_comment("any odd thirty-two-byte words?");
    AMD64InstructionSet.emit_test(AMD64Register._r8, MIRConstant.makeInt(32), this);
    AMD64InstructionSet.emit_je(this.makeBranchTarget(four_clear), this);
    add_comment("clear four odd quadwords");
    this.emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_8, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_16, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_24, AMD64Register._rdx);
    AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(32), this);
    
    add_comment(four_clear);
    add_comment("and off size we've cleared so far");
    // The je uses the flags set by this and, so no flag-changing instruction may be placed between
    // them.
    AMD64InstructionSet.emit_and(AMD64Register._r8, MIRConstant.makeInt(-64), this);
    add_comment("branch if nothing left to clear");
    AMD64InstructionSet.emit_je(this.makeBranchTarget(done), this);
    
    add_comment(clear_loop);
    add_comment("clear eight quadwords");
    this.emit_g_pmove(rcx_plus_0, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_8, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_16, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_24, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_32, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_40, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_48, AMD64Register._rdx);
    this.emit_g_pmove(rcx_plus_56, AMD64Register._rdx);
    add_comment("bump to next set of eight qws");
    AMD64InstructionSet.emit_addq(AMD64Register._rcx, MIRConstant.makeInt(64), this);
    add_comment("decrement count by eight qws");
    // The jne relies on the flags from this sub. r8 stays a multiple of 64, so it reaches exactly
    // zero.
    AMD64InstructionSet.emit_sub(AMD64Register._r8, MIRConstant.makeInt(64), this);
    add_comment("jump if more left to clear");
    AMD64InstructionSet.emit_jne(this.makeBranchTarget(clear_loop), this);
    
    add_comment(done);
    // The header puts the length in the upper 32 bits and the memory and init flag bits in the
    // lower bits.
    AMD64InstructionSet.emit_movq(AMD64Register._rcx, AMD64Register._r10, this);
    AMD64InstructionSet.emit_shlq(AMD64Register._rcx, MIRConstant.makeInt(32), this);
    AMD64InstructionSet.emit_orq(
      AMD64Register._rcx, 
      MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB2ARRAY_HDR_INIT),
      this);
    AMD64InstructionSet.emit_movq(new_array_header_loc, AMD64Register._rcx, this);
    AMD64InstructionSet.emit_mov(
      new_array_clint_num_loc,
      MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_SHORT),
      this);
    AMD64InstructionSet.emit_ret(this);
    }
  
  /**
   * Slow path: calls the runtime allocator with the context, r11 and the length. It then either
   * returns its result in rax or goes to the exception dispatcher.
   */
  protected void emit_joezrt_newarray_sb2_punt()
    {
    MachineRegister[] preserves_ =
      {
        AMD64Register._rax,
        AMD64Register._rdx,
        AMD64Register._rcx,
        AMD64Register._r8,
        AMD64Register._r11,
        AMD64Register._r10
      };
    MachineRegister[] noPreserves_ = new MachineRegister[0];
    
    // Slot in the runtime function table. Entries are 8 bytes each.
    MemoryLocation fnptr = new MemoryLocation(
      AMD64Register._r13,
      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
      - VMConstants.VMC_EOPTR_EOTAG_OTHERU
      + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2*8);
    
    MemoryLocation ee_loc = new MemoryLocation(
      AMD64Register._r13,
      VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    // Based on rdx, which holds the exec env loaded just before. That pointer carries the old tag
    // rather than the context tag.
    MemoryLocation exc_loc = new MemoryLocation(
      AMD64Register._rdx,
      VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
    // Spill slot that keeps r11 across the call, so that it can be reloaded into r8 afterwards.
    StackFrameLocation prev_frame_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    
    emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
 
    this.emit_g_pmove(prev_frame_save, AMD64Register._r11);
    this.emit_g_pccall(
      fnptr,
      new LIRRhs[]{AMD64Register._r13, AMD64Register._r11, AMD64Register._r10},
      AMD64Register._rax);
    // ??? DO WE NEED TO CHECK FOR NULL HERE TO AVOID DOING MEMORY BARRIER WHEN NO EXCEPTION??
    this.emit_g_pmove(AMD64Register._rdx, ee_loc);
    this.emit_g_pmove(AMD64Register._rdx, exc_loc);

    add_comment("move java frame to r8 in case of exception");
    this.emit_g_pmove(AMD64Register._r8, prev_frame_save);
    
    // The frame is torn down before the exception test, so both exits leave without it.
    emit(LIRFrameCleanupProxy.makeFastcall(true));
    
    add_comment("did an exception occur?");
    // rdx holds the pending Java exception. Any nonzero value goes to the dispatcher, with r8
    // holding the saved frame.
    AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, MIRConstant.makeInt(0), this);
    add_comment("jump to dispatcher if so");
    AMD64InstructionSet.emit_jne(
      BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"),
      this);
    add_comment("otherwise, return whatever our callee returned");
    AMD64InstructionSet.emit_ret(this);

    }
  
  } // end of class AMD64AbstractMIR2LIRConverter
