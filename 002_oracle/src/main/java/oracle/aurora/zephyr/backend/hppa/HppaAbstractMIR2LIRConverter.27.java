package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.hppa.HppaRegFileInfo.HppaRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Adds HPPA callback-trampoline generators to the generic converter; the float and double variants
 * share one frame layout.
 */
public abstract class HppaAbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
  // JIT callback trampolines
    protected void emit_sjoe_jit_float_callback()
  {
    // Builds a trampoline that grows a 208-byte frame, spills the remaining argument registers
    // into a va-list and calls joe_jit_float_trampoline. It then either returns or branches to the
    // exception dispatcher.
    MachineRegister.callerSaveRegs();
    MachineRegister[] undef_vregs = new MachineRegister[0];
    // This slot is written before the frame is created and read back after it is removed, so it
    // always lies 16 bytes below the caller's stack pointer, not this frame's.
    MemoryLocation save_rp_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-16));
    // The va-list starts here. Its first doubleword is the argument position (arg_pos_loc, same
    // address), followed by gr23..gr19 at -168..-136, fr7..fr11 at -128..-96 and moreargs at -88:
    // 12 doublewords in all.
    MemoryLocation vargs_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-176));
    MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-176));
    // all save slots are 8-byte aligned

    MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-168));
    MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-160));
    MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-152));
    MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-144));
    MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-136));
    MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-128));
    MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-120));
    MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-112));
    MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-104));
    MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-96));
    MemoryLocation moreargs_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-88));
    
    // Exception scratch slot, passed as arg 6; zero after the call means no exception.
    MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-184));

    // The gr3, gr25 and ap slots sit below the va-list, down to the frame's deepest offset of
    // -208.
    MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-192));
    MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-200));
    MemoryLocation save_ap_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-208));
    // ldo with this location yields gr30 + 208. The size must cover the deepest slot (save_ap_loc
    // at -208), so adding a slot means growing this and tramp_frame_size_neg together.
    MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(208));
    MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-208));
    MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegister._gr3,
      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
    MemoryLocation gr1_loc = new MemoryLocation(HppaRegister._gr1, MIRConstant.makeInt(0));

    MIRLabel the_end = new MIRLabel("platgen_label_the_end");

    // save the return pointer
    HppaInstructionSet.emit_std(HppaRegister._gr2, save_rp_loc, this);
    // create our own stack frame
    HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegister._gr30, this);
    // gr25 is not kept across the call, so it is stored here and reloaded into gr24 as the third
    // dispatcher argument.
    HppaInstructionSet.emit_std(HppaRegister._gr25, save_gr25_loc, this);
    // The caller's ap, read back only on the exception path; the copy in moreargs_loc is the one
    // passed inside the va-list.
    HppaInstructionSet.emit_std(HppaRegister._gr29, save_ap_loc, this);
    // gr3 is callee-saved and will hold the context (arg0, in gr26),
    // so save it here and restore it later
    HppaInstructionSet.emit_std(HppaRegister._gr3, save_gr3_loc, this);
    add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
    // *** Save the possible gp-integer_registers to the va-list ***  
    add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");
    // These stores must precede the ldo/copy into gr23, gr22 and gr21 below, which reuse those
    // registers as outgoing args 4 to 6.
    HppaInstructionSet.emit_std(HppaRegister._gr23, save_gr23_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr22, save_gr22_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr21, save_gr21_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr20, save_gr20_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr19, save_gr19_loc, this);
    // *** Save the possible fp-registers to the va-list ***  
    add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_fstd(HppaRegister._fr7, save_fr7_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr8, save_fr8_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr9, save_fr9_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr10, save_fr10_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr11, save_fr11_loc, this);
    // **** Save the correct value of $ap ****
    add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_std(HppaRegister._gr29, moreargs_loc, this);
    // save the context away in a callee-save reg.
    add_comment("save away the ctx in gr3");
    // Must follow the store of gr3 into save_gr3_loc above, or the caller's gr3 would be lost.
    HppaInstructionSet.emit_copy(HppaRegister._gr26, HppaRegister._gr3, this);
    // r23 <-- the pointer to the va-list
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    HppaInstructionSet.emit_ldo(vargs_loc, HppaRegister._gr23, this);
    // r21 (arg6) will contain the pointer to the exception scratch area
    add_comment("arg5 := the method index");
    // gr1 carries the method index on entry; gr22 was saved above, before this overwrite.
    HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr22, this);
    //arg6
    add_comment("arg6 := pointer to the exception scratch area");
    HppaInstructionSet.emit_ldo(exc_scratch_loc, HppaRegister._gr21, this);
    // r29 (ap)
    add_comment("set the ap");
    // gr29 := the address of save_rp_loc in the new frame. Its old value is already in save_ap_loc
    // and moreargs_loc.
    HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegister._gr29, this);
    add_comment("initialize the exception scratch area and the argument position");
    // initialize the exception scratch area
    HppaInstructionSet.emit_std(HppaRegister._gr0, exc_scratch_loc, this);
    // call the C trampoline at its absolute address
    HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_float_trampoline"), this);
    // the arg_position is initialized to 0 (in the delay-slot)
    HppaInstructionSet.emit_std(HppaRegister._gr0, arg_pos_loc, this);
    // check whether the call left an exception in the scratch area
    add_comment("did an exception occur?");
    // exc_scratch_loc is zeroed before the call, so a non-zero value here means the trampoline
    // stored an exception.
    HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegister._gr1, this); // exception_id
    HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegister._gr1, makeBranchTarget(the_end), this);
    add_comment("if not, we're done");
    // Fills the delay slot of the compare-and-branch.
    HppaInstructionSet.emit_nop(this);
    // gr1 = exception occurred
    add_comment("Exception caught");
    // arguments: ctx (from gr3), the exception, and the saved gr25
    add_comment("setup args to sjoezrt_dispatch_exception");
	
    HppaInstructionSet.emit_copy(HppaRegister._gr3, HppaRegister._gr26, this);
    HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr25, this);
    HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegister._gr24, this);
    add_comment("prepare call to sjoezrt_dispatch_exception");
    // gr1 := gr3 + table offset + index * word size; e.g. index 3 with an 8-byte word lands 24
    // bytes past the table start. This must run before gr3 is restored below.
    HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegister._gr1, this);
    // Loads the dispatcher's address from that table entry. This overwrites the exception value,
    // which was already copied to gr25.
    HppaInstructionSet.emit_ldd(gr1_loc, HppaRegister._gr1, this);
    // Puts back the caller's ap before leaving through the dispatcher.
    HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegister._gr29, this);
    // restore gr3
    add_comment("restore callee-save gr3");
    // gr3 is reloaded only after the dispatcher address and gr26 were taken from it.
    HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
    
    // remove new stack frame & pop the return pointer
    add_comment("restore stack-pointer");
    // The stack pointer must be restored before rp is reloaded. save_rp_loc is gr30-relative, and
    // rp was stored at -16 from the caller's stack pointer, before the frame grew by 208.
    HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    // restore the return pointer in rp
    HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
    // now going to sjoezrt_dispatch_exception
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // No link register is written and rp already holds the callback's return address, so any
    // return from the dispatcher goes straight to the callback's caller.
    HppaInstructionSet.emit_bve(HppaRegister._gr1, this);
    // delay slot
    HppaInstructionSet.emit_nop(this);
    // Normal return. The epilogue touches only gr3, gr30 and gr2, so whatever the trampoline left
    // in other registers reaches the caller unchanged.
    add_comment(the_end);
    // restore gr3
    add_comment("restore callee-save gr3");
    HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
    
    // remove new stack frame & pop the return pointer
    
    HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    // restore the return pointer in rp
    HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
    HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
    // delay slot
    HppaInstructionSet.emit_nop(this);
  }

  protected void emit_sjoe_jit_double_callback()
  {
    // Same frame layout and code as the float callback except for the called trampoline; a layout
    // change must be made in both.
    MachineRegister.callerSaveRegs();
    MachineRegister[] undef_vregs = new MachineRegister[0];

    // This offset is taken against the caller's stack pointer both when stored and when reloaded.
    MemoryLocation save_rp_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-16));
    MemoryLocation vargs_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-176));
    MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-176));

    // all save slots are 8-byte aligned

    MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-168));
    MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-160));
    MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-152));
    MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-144));
    MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-136));
    MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-128));
    MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-120));
    MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-112));
    MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-104));
    MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-96));
    MemoryLocation moreargs_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-88));
    
    MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-184));

    MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-192));
    MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-200));
    MemoryLocation save_ap_loc = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-208));
    MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(208));
    MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegister._gr30, MIRConstant.makeInt(-208));
    MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegister._gr3,
      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
    MemoryLocation gr1_loc = new MemoryLocation(HppaRegister._gr1, MIRConstant.makeInt(0));

    MIRLabel the_end = new MIRLabel("platgen_label_the_end");
    // save the return pointer
    HppaInstructionSet.emit_std(HppaRegister._gr2, save_rp_loc, this);
    // create our own stack frame
    HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegister._gr30, this);
    HppaInstructionSet.emit_std(HppaRegister._gr25, save_gr25_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr29, save_ap_loc, this);
    // gr3 is callee-saved and will hold the context (arg0, in gr26),
    // so save it here and restore it later
    HppaInstructionSet.emit_std(HppaRegister._gr3, save_gr3_loc, this);
    add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
    // *** Save the possible gp-integer_registers to the va-list ***  
    add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_std(HppaRegister._gr23, save_gr23_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr22, save_gr22_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr21, save_gr21_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr20, save_gr20_loc, this);
    HppaInstructionSet.emit_std(HppaRegister._gr19, save_gr19_loc, this);
    // *** Save the possible fp-registers to the va-list ***  
    add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_fstd(HppaRegister._fr7, save_fr7_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr8, save_fr8_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr9, save_fr9_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr10, save_fr10_loc, this);
    HppaInstructionSet.emit_fstd(HppaRegister._fr11, save_fr11_loc, this);
    // **** Save the correct value of $ap ****
    add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");
    HppaInstructionSet.emit_std(HppaRegister._gr29, moreargs_loc, this);
    // save the context away in a callee-save reg.
    add_comment("save away the ctx in gr3");
    HppaInstructionSet.emit_copy(HppaRegister._gr26, HppaRegister._gr3, this);
    // r23 <-- the pointer to the va-list
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    HppaInstructionSet.emit_ldo(vargs_loc, HppaRegister._gr23, this);
    // r21 (arg6) will contain the pointer to the exception scratch area
    add_comment("arg5 := the method index");
    HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr22, this);
    //arg6
    add_comment("arg6 := pointer to the exception scratch area");
    HppaInstructionSet.emit_ldo(exc_scratch_loc, HppaRegister._gr21, this);
    // r29 (ap)
    add_comment("set the ap");
    HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegister._gr29, this);
    add_comment("initialize the exception scratch area and the argument position");
    // initialize the exception scratch area
    HppaInstructionSet.emit_std(HppaRegister._gr0, exc_scratch_loc, this);
    // call the C trampoline at its absolute address
    HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_double_trampoline"), this);
    // the arg_position is initialized to 0 (in the delay-slot)
    HppaInstructionSet.emit_std(HppaRegister._gr0, arg_pos_loc, this);
    // check whether the call left an exception in the scratch area
    add_comment("did an exception occur?");
    HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegister._gr1, this); // exception_id
    HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegister._gr1, makeBranchTarget(the_end), this);
    add_comment("if not, we're done");
    HppaInstructionSet.emit_nop(this);
    // gr1 = exception occurred
    add_comment("Exception caught");
    // arguments: ctx (from gr3), the exception, and the saved gr25
    add_comment("setup args to sjoezrt_dispatch_exception");
	
    HppaInstructionSet.emit_copy(HppaRegister._gr3, HppaRegister._gr26, this);
    HppaInstructionSet.emit_copy(HppaRegister._gr1, HppaRegister._gr25, this);
    HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegister._gr24, this);
    add_comment("prepare call to sjoezrt_dispatch_exception");
    HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegister._gr1, this);
    HppaInstructionSet.emit_ldd(gr1_loc, HppaRegister._gr1, this);
    HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegister._gr29, this);
    // restore gr3
    add_comment("restore callee-save gr3");
    HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
    // remove new stack frame & pop the return pointer
    add_comment("restore stack-pointer");
    // As in the float callback, gr30 must be back at the caller's value before rp is reloaded from
    // save_rp_loc.
    HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    // restore the return pointer in rp
    HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
    // now going to sjoezrt_dispatch_exception
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    HppaInstructionSet.emit_bve(HppaRegister._gr1, this);
    // delay slot
    HppaInstructionSet.emit_nop(this);
    add_comment(the_end);
    // restore gr3
    add_comment("restore callee-save gr3");
    HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegister._gr3, this);
    // remove new stack frame & pop the return pointer
    HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegister._gr30, this);
    // restore the return pointer in rp
    HppaInstructionSet.emit_ldd(save_rp_loc, HppaRegister._gr2, this);
    HppaInstructionSet.emit_bve(HppaRegister._gr2, this);
    // delay slot
    HppaInstructionSet.emit_nop(this);
  }
}
