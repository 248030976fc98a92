package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * PowerPC 64-bit stub emitters shared by concrete converters. The callback stubs spell out their
 * frame layout as literal offsets, which depend on one another.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Emits a stub that spills argument registers into a fixed 304-byte frame and calls
   * joe_jit_long_trampoline with a pointer into that block. It then either returns the
   * trampoline's result or passes a non-zero exception word to sjoezrt_dispatch_exception.
   */
  protected void
  emit_sjoe_jit_long_callback()
  {
    MachineRegister.callerSaveRegs();
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    // Slot i lies at 128 + 8*i, so the 22 doublewords cover 128..303 and end exactly at the
    // 304-byte frame size. Slot 0 holds prev (r4), 1 ctx (r3), 2 the exception word, 3 a second
    // cleared word, 4..8 r6..r10, and 9..21 f1..f13.
    MemoryLocation[] args = new MemoryLocation[] {
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(128)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(136)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(144)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(152)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(160)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(168)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(176)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(184)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(192)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(200)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(208)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(216)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(224)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(232)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(240)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(248)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(256)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(264)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(272)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(280)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(288)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(296))
    };

    // 320 - 304 = 16, so after the stdu this is 16 bytes above the caller's stack pointer, the
    // link-register save doubleword of the 64-bit PowerPC ELF frame. The offset is relative to the
    // new frame, so it is only valid until the frame is popped.
    MemoryLocation ret_addr =
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(320));
    // slots of the saved ctx and prev, seen from the restored stack pointer
    MemoryLocation saved_ctx =
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-168));
    // Derived from the frame size: prev is stored at 128 from the new stack pointer, and 128 - 304
    // = -176; ctx at 136 gives -168. These must change together with 304 and the args offsets.
    MemoryLocation saved_prev =
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-176));
    // stdu writes the old stack pointer at sp - 304 and moves sp there in one instruction, so the
    // frame and its back chain appear together.
    MemoryLocation top_of_stack = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp,
                                                     MIRConstant.makeInt(-304));
    // we at least need to save the link register for when the C
    // function we call below returns.
    PowerPCInstructionSet.emit_mflr(PowerPCRegFileInfo.PowerPCRegister._r0, this);
    // now, set up the new stack frame
    PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._sp, top_of_stack, this);
    // save our caller's RP
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0,   ret_addr, this);
    // for floating point, we save all 13 argument registers
    add_comment("save all floating-point argument registers");
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f13, args[21], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f12, args[20], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f11, args[19], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f10, args[18], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f9,  args[17], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f8,  args[16], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f7,  args[15], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f6,  args[14], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f5,  args[13], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f4,  args[12], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f3,  args[11], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f2,  args[10], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f1,  args[9], this);
    // as for the GP argument registers, we always save the last five
    add_comment("save last five gp argument registers");
    // These stores must come before r6, r7 and r8 are overwritten below, or their incoming values
    // would be lost.
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r10, args[8], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r9, args[7], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r8, args[6], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r7, args[5], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r6, args[4], this);
    // zero out certain important words
    add_comment("clear exception word, gp, fp counts");
    // Slot 2 must be zero before the call because it is read back as the exception object
    // afterwards. Zero takes the plain return path; anything non-zero left there is dispatched as
    // an exception.
    PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r11, MIRConstant.makeInt(0), this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, args[3], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, args[2], this);
    // save the context pointer
    add_comment("save ctx and prev");
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r3, args[1], this);
    // the prev argument
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r4, args[0], this);
    // the argument frame pointer
    add_comment("varg ptr to r6");
    // 144 is the offset of slot 2, so r6 points at one contiguous block running from the exception
    // word through f13.
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6, PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(144), this);
    add_comment("method index to r7");
    // r12 as it was on entry is copied before the call, since r12 is reused after the call for the
    // return address.
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r7, PowerPCRegFileInfo.PowerPCRegister._r12, this);
    add_comment("exec ptr to r8");
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r8, PowerPCRegFileInfo.PowerPCRegister._r6, this);
    // now, call the C code to do the rest
    add_comment("call into C code to do the rest");
    add_comment("(r3 = ctx, r4 = prev, r5 = jac)");
    PowerPCInstructionSet.emit_bl(BranchTargetProxy.makeAbsoluteTarget("joe_jit_long_trampoline"), this);
    // On 64-bit PowerPC ELF the nop after a bl to an external symbol is the slot the linker may
    // replace with a TOC pointer restore.
    PowerPCInstructionSet.emit_nop(this);
    add_comment("get return reg");
    // Both loads address the frame through the current stack pointer, so they must precede the
    // addi that pops it.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, ret_addr, this);
    add_comment("get exception object");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r0, args[2], this);
    // restore the previous stack pointer
    add_comment("restore stack pointer");
    // 304 must match the stdu displacement; after this sp is the caller's stack pointer again.
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._sp, PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(304), this);
    // restore the return pointer. the value is currently in
    // r12 so we'll do an mtlr for that.
    PowerPCInstructionSet.emit_mtlr(PowerPCRegFileInfo.PowerPCRegister._r12, this);
    // now, look for an exception.
    add_comment("did an exception occur?");
    PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this);
    add_comment("if not, just return whatever our callee returned");
    // If r0 is zero, this returns through the restored LR to the stub's caller, with r3 still as
    // the trampoline left it.
    PowerPCInstructionSet.emit_beqlr(this);
    // there's an exception: reload ctx and prev from the popped frame,
    // and then dispatch the exception
    add_comment("move the ctx to r3");
    // Nothing writes to the stack between the pop and these loads, so the popped slots still hold
    // what ctx and prev held when the trampoline returned.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r3, saved_ctx, this);
    add_comment("move the java frame to r12");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, saved_prev, this);
    // the exception object is already in r0. 
    add_comment("r0 contains the exception object");
    add_comment("lr contains the 'throw pc'");
    // A plain b, not bl, keeps LR as the caller's return address, which the dispatcher takes as
    // the throw pc. r3, r12 and r0 carry ctx, prev and the exception object.
    PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }

  /**
   * Same sequence as emit_sjoe_jit_long_callback except that it calls joe_jit_void_trampoline.
   * Every frame offset here must stay identical to the ones there.
   */
  protected void
  emit_sjoe_jit_void_callback()
  {
    MachineRegister.callerSaveRegs();
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    MemoryLocation[] args = new MemoryLocation[] {
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(128)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(136)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(144)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(152)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(160)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(168)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(176)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(184)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(192)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(200)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(208)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(216)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(224)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(232)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(240)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(248)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(256)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(264)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(272)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(280)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(288)),
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(296))
    };

    // 320 - 304 = 16, the caller's link-register save slot, valid only while this frame is
    // allocated.
    MemoryLocation ret_addr =
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(320));
    // slots of the saved ctx and prev, seen from the restored stack pointer
    MemoryLocation saved_ctx =
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-168));
    // 128 - 304 = -176 for prev and 136 - 304 = -168 for ctx, read after the frame is popped.
    MemoryLocation saved_prev =
      new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-176));
    MemoryLocation top_of_stack = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp,
                                                     MIRConstant.makeInt(-304));

    // we at least need to save the link register for when the C
    // function we call below returns.

    PowerPCInstructionSet.emit_mflr(PowerPCRegFileInfo.PowerPCRegister._r0, this);
    // now, set up the new stack frame
    PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._sp, top_of_stack, this);
    // save our caller's RP
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0,   ret_addr, this);

    // for floating point, we save all 13 argument registers
    add_comment("save all floating-point argument registers");
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f13, args[21], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f12, args[20], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f11, args[19], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f10, args[18], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f9,  args[17], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f8,  args[16], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f7,  args[15], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f6,  args[14], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f5,  args[13], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f4,  args[12], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f3,  args[11], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f2,  args[10], this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f1,  args[9], this);

    // as for the GP argument registers, we always save the last five
    add_comment("save last five gp argument registers");
    // Saved before r6, r7 and r8 are overwritten below.
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r10, args[8], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r9, args[7], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r8, args[6], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r7, args[5], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r6, args[4], this);
    // zero out certain important words
    add_comment("clear exception word, gp, fp counts");
    // The exception word in slot 2 must start at zero so a normal return takes the beqlr path.
    PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r11, MIRConstant.makeInt(0), this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, args[3], this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, args[2], this);

    // save the context pointer
    add_comment("save ctx and prev");
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r3, args[1], this);
    // the prev argument
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r4, args[0], this);
    
    // the argument frame pointer
    add_comment("varg ptr to r6");
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6, PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(144), this);

    add_comment("method index to r7");
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r7, PowerPCRegFileInfo.PowerPCRegister._r12, this);
    add_comment("exec ptr to r8");
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r8, PowerPCRegFileInfo.PowerPCRegister._r6, this);

    // now, call the C code to do the rest
    add_comment("call into C code to do the rest");
    add_comment("(r3 = ctx, r4 = prev, r5 = jac)");
    PowerPCInstructionSet.emit_bl(BranchTargetProxy.makeAbsoluteTarget("joe_jit_void_trampoline"), this);
    // Linker slot for the TOC pointer restore after an external bl.
    PowerPCInstructionSet.emit_nop(this);

    add_comment("get return reg");
    // Must precede the addi below, since both offsets are relative to the current frame.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, ret_addr, this);
    add_comment("get exception object");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r0, args[2], this);
    // restore the previous stack pointer
    add_comment("restore stack pointer");
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._sp, PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(304), this);
    // restore the return pointer. the value is currently in
    // r12 so we'll do an mtlr for that.
    PowerPCInstructionSet.emit_mtlr(PowerPCRegFileInfo.PowerPCRegister._r12, this);

    // now, look for an exception.
    add_comment("did an exception occur?");
    PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this);
    add_comment("if not, just return whatever our callee returned");
    // With r0 zero this returns to the caller through the restored LR.
    PowerPCInstructionSet.emit_beqlr(this);

    // there's an exception: reload ctx and prev from the popped frame,
    // and then dispatch the exception
    add_comment("move the ctx to r3");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r3, saved_ctx, this);
    add_comment("move the java frame to r12");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, saved_prev, this);
    // the exception object is already in r0. 
    add_comment("r0 contains the exception object");
    add_comment("lr contains the 'throw pc'");
    // b keeps LR as the caller's return address, which the dispatcher uses as the throw pc.
    PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }

}
