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
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Each method emits one runtime stub that calls a function pointer from the table reached through
 * r13. All but the last then exit through the exception dispatcher or return to the caller.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Passes six registers (r13, r11, r10, r9, r8, rdx) and leaves the result in rax. rdx is both an
   * argument here and the exception flag afterwards, so it may only be reused once the call has
   * returned.
   */
  protected void emit_joezrt_find_interface_method_dispatch_target () {
    // Every stub passes this same register set as the first list to the fastcall frame setup, and
    // an empty second list.
    MachineRegister [] preserves_ = {
      AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
      AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
      AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
      AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
      AMD64Register._xmm8, AMD64Register._xmm9
    };
    MachineRegister [] noPreserves_ = new MachineRegister[0];

    // Table slot address: the table's offset in the context, minus the tag carried by the pointer
    // in r13, plus index * 8 for 8-byte entries. For example, index 3 lands 24 bytes past the
    // table start.
    MemoryLocation fnptr = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                              + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_INTERFACE_METHOD_DISPATCH_TARGET * 8);
    // Spill slot for the r11 value, sized and aligned like a reference, so that value survives the
    // call.
    StackFrameLocation prev_frame_save = new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                                                                 _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));
    // Subtracting VMC_EOPTR_EOTAG_OTHERU cancels the tag on r13, the same base adjustment fnptr
    // uses.
    MemoryLocation ee_loc = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    // Addressed off rdx, so it is only valid after rdx has been loaded from ee_loc. This pointer
    // carries the OLD tag, not the OTHERU tag.
    MemoryLocation exc_loc = new MemoryLocation (AMD64Register._rdx, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);    

    emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));
    // Save r11 before the call; r8 is later reloaded from this slot, not from r11.
    emit_g_pmove (prev_frame_save, AMD64Register._r11);
    emit_g_iccall (fnptr, new LIRRhs[]{AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._r9, AMD64Register._r8, AMD64Register._rdx}, AMD64Register._rax);
    // The order of these two loads matters. rdx first receives the execution environment, then is
    // overwritten with its pending-exception field, which the test below reads.
    emit_g_pmove (AMD64Register._rdx, ee_loc);
    emit_g_pmove (AMD64Register._rdx, exc_loc);
    add_comment ("move java frame to r8 in case of exception");
    // r8 is loaded before the frame cleanup so it holds the saved value on both exits.
    emit_g_pmove (AMD64Register._r8, prev_frame_save);        
    emit (LIRFrameCleanupProxy.makeFastcall (true));

    add_comment ("did an exception occur?");
    // Nonzero rdx means an exception is pending. Neither the compare nor the jump changes rax, so
    // the callee's result reaches the ret unchanged.
    AMD64InstructionSet.emit_cmpq (AMD64Register._rdx, MIRConstant.makeInt (0), this);
    add_comment ("jump to dispatcher if so");
    AMD64InstructionSet.emit_jne (BranchTargetProxy.makeAbsoluteTarget ("sjoezrt_dispatch_exception"), this);
    add_comment ("otherwise, return whatever our callee returned");
    AMD64InstructionSet.emit_ret (this);
  }

  /**
   * Same stub shape as the interface-dispatch stub, but it passes four argument registers and
   * returns the result in rax.
   */
  protected void emit_joezrt_find_aclint_at_cpindex () {
    MachineRegister [] preserves_ = {
      AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
      AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
      AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
      AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
      AMD64Register._xmm8, AMD64Register._xmm9
    };
    MachineRegister [] noPreserves_ = new MachineRegister[0];

    MemoryLocation fnptr = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                              + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_ACLINT_AT_CPINDEX * 8);
    StackFrameLocation prev_frame_save = new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                                                                 _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));
    MemoryLocation ee_loc = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation exc_loc = new MemoryLocation (AMD64Register._rdx, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);    

    emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));
    emit_g_pmove (prev_frame_save, AMD64Register._r11);
    // Only r13, r11, r10 and r9 are passed, so rdx is free to receive the exception state
    // afterwards.
    emit_g_pccall (fnptr, new LIRRhs[]{AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._r9}, AMD64Register._rax);
    emit_g_pmove (AMD64Register._rdx, ee_loc);
    emit_g_pmove (AMD64Register._rdx, exc_loc);
    add_comment ("move java frame to r8 in case of exception");
    emit_g_pmove (AMD64Register._r8, prev_frame_save);        
    emit (LIRFrameCleanupProxy.makeFastcall (true));

    add_comment ("did an exception occur?");
    AMD64InstructionSet.emit_cmpq (AMD64Register._rdx, MIRConstant.makeInt (0), this);
    add_comment ("jump to dispatcher if so");
    AMD64InstructionSet.emit_jne (BranchTargetProxy.makeAbsoluteTarget ("sjoezrt_dispatch_exception"), this);
    add_comment ("otherwise, return whatever our callee returned");
    AMD64InstructionSet.emit_ret (this);
  }

  /**
   * Same stub shape, but the call has no result register. On the normal path rax is whatever the
   * call left there.
   */
  protected void emit_joezrt_monitorexit () {
    MachineRegister [] preserves_ = {
      AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
      AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
      AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
      AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
      AMD64Register._xmm8, AMD64Register._xmm9
    };
    MachineRegister [] noPreserves_ = new MachineRegister[0];

    MemoryLocation fnptr = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                              + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT * 8);
    MemoryLocation ee_loc = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation exc_loc = new MemoryLocation (AMD64Register._rdx, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);    
    StackFrameLocation prev_frame_save = new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                                                                 _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

    emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));
    emit_g_pmove (prev_frame_save, AMD64Register._r11);
    // No result register is given, unlike the pccall and iccall stubs.
    emit_g_vccall (fnptr, new LIRRhs[]{AMD64Register._r13, AMD64Register._r11, AMD64Register._r10});
    emit_g_pmove (AMD64Register._rdx, ee_loc);    
    emit_g_pmove (AMD64Register._rdx, exc_loc);
    add_comment ("move java frame to r8 in case of exception");
    emit_g_pmove (AMD64Register._r8, prev_frame_save);        
    emit (LIRFrameCleanupProxy.makeFastcall (true));

    add_comment ("did an exception occur?");
    AMD64InstructionSet.emit_cmpq (AMD64Register._rdx, MIRConstant.makeInt (0), this);
    add_comment ("jump to dispatcher if so");
    AMD64InstructionSet.emit_jne (BranchTargetProxy.makeAbsoluteTarget ("sjoezrt_dispatch_exception"), this);
    add_comment ("otherwise, return whatever our callee returned");
    AMD64InstructionSet.emit_ret (this);
  }

  /**
   * Same shape as the monitorexit stub: three arguments, no result register, then the exception
   * test.
   */
  protected void emit_joezrt_poll () {
    MachineRegister [] preserves_ = {
      AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
      AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
      AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
      AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
      AMD64Register._xmm8, AMD64Register._xmm9
    };
    MachineRegister [] noPreserves_ = new MachineRegister[0];

    MemoryLocation fnptr = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                              + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_POLL * 8);
    MemoryLocation ee_loc = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation exc_loc = new MemoryLocation (AMD64Register._rdx, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);    
    StackFrameLocation prev_frame_save = new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                                                                 _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

    emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));
    emit_g_pmove (prev_frame_save, AMD64Register._r11);
    emit_g_vccall (fnptr, new LIRRhs[]{AMD64Register._r13, AMD64Register._r11, AMD64Register._r10});
    emit_g_pmove (AMD64Register._rdx, ee_loc);    
    emit_g_pmove (AMD64Register._rdx, exc_loc);
    add_comment ("move java frame to r8 in case of exception");
    emit_g_pmove (AMD64Register._r8, prev_frame_save);        
    emit (LIRFrameCleanupProxy.makeFastcall (true));

    add_comment ("did an exception occur?");
    AMD64InstructionSet.emit_cmpq (AMD64Register._rdx, MIRConstant.makeInt (0), this);
    add_comment ("jump to dispatcher if so");
    AMD64InstructionSet.emit_jne (BranchTargetProxy.makeAbsoluteTarget ("sjoezrt_dispatch_exception"), this);
    add_comment ("otherwise, return whatever our callee returned");
    AMD64InstructionSet.emit_ret (this);
  }

  /**
   * Same shape as the constant-pool lookup stub: four arguments, with the result returned in rax.
   */
  protected void emit_joe_obj_new_finalizable () {
    MachineRegister [] preserves_ = {
      AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
      AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
      AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
      AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
      AMD64Register._xmm8, AMD64Register._xmm9
    };
    MachineRegister [] noPreserves_ = new MachineRegister[0];

    MemoryLocation fnptr = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                              + VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_FINALIZABLE * 8);
    MemoryLocation ee_loc = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation exc_loc = new MemoryLocation (AMD64Register._rdx, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);    
    StackFrameLocation prev_frame_save = new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                                                                 _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

    emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));
    emit_g_pmove (prev_frame_save, AMD64Register._r11);
    emit_g_pccall (fnptr, new LIRRhs[]{AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._r9}, AMD64Register._rax);
    emit_g_pmove (AMD64Register._rdx, ee_loc);
    emit_g_pmove (AMD64Register._rdx, exc_loc);
    add_comment ("move java frame to r8 in case of exception");
    emit_g_pmove (AMD64Register._r8, prev_frame_save);        
    emit (LIRFrameCleanupProxy.makeFastcall (true));

    add_comment ("did an exception occur?");
    AMD64InstructionSet.emit_cmpq (AMD64Register._rdx, MIRConstant.makeInt (0), this);
    add_comment ("jump to dispatcher if so");
    AMD64InstructionSet.emit_jne (BranchTargetProxy.makeAbsoluteTarget ("sjoezrt_dispatch_exception"), this);
    add_comment ("otherwise, return whatever our callee returned");
    AMD64InstructionSet.emit_ret (this);
  }

  /**
   * The shortest stub. It has no frame save, no execution-environment loads, no exception test and
   * no explicit ret.
   */
  protected void emit_joezrt_joe_get_self_class () {
    MachineRegister [] preserves_ = {
      AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
      AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
      AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
      AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
      AMD64Register._xmm8, AMD64Register._xmm9
    };
    MachineRegister [] noPreserves_ = new MachineRegister[0];

    MemoryLocation fnptr = new MemoryLocation (AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                              + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_JOE_GET_SELF_CLASS * 8);
    
    emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));
    // r11 is passed directly, since nothing after the call needs its value again.
    emit_g_pccall (fnptr, new LIRRhs[]{AMD64Register._r13, AMD64Register._r11}, AMD64Register._rax);
    /* Cleanup without checking for an exception. */
    emit (LIRFrameCleanupProxy.makeFastcall (false));
  }

}
