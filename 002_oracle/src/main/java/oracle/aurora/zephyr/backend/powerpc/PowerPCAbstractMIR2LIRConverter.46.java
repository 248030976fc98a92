package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/*
 * PowerPC emitters for the two JIT callback stubs, which save argument registers,
 * call into the C trampolines and dispatch any pending exception.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Entry stub that spills argument registers into a 304-byte frame and calls
   * joe_jit_double_trampoline. It then either returns to its caller or jumps to
   * sjoezrt_dispatch_exception. r3, r4 and r5 reach the trampoline unchanged, and r12 must hold
   * the method index on entry.
   */
  protected void emit_sjoe_jit_double_callback() {
    // all registers get clobbered across a callback trampoline.
    MachineRegister.callerSaveRegs();
    // no registers are preserved across a callback callee.
    MachineRegister[] preserves = new MachineRegister[0];

    // The numeric suffixes in these names are not the offsets; the makeInt argument is. The slots
    // are 8 bytes apart, from sp+128 up to sp+296.
    MemoryLocation address_124 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(128));
    MemoryLocation address_120 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(136));
    MemoryLocation address_116 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(144));
    MemoryLocation address_108 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(152));
    MemoryLocation address_100 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(160));
    MemoryLocation address_92 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(168));
    MemoryLocation address_84 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(176));
    MemoryLocation address_76 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(184));
    MemoryLocation address_68 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(192));
    MemoryLocation address_60 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(200));
    MemoryLocation address_52 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(208));
    MemoryLocation address_44 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(216));
    MemoryLocation address_36 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(224));
    MemoryLocation address_28 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(232));
    MemoryLocation address_20 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(240));
    MemoryLocation address_12 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(248));
    MemoryLocation address_4 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(256));
    MemoryLocation address_m4 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(264));
    MemoryLocation address_m12 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(272));
    MemoryLocation address_m20 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(280));
    MemoryLocation address_m28 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(288));
    MemoryLocation address_m36 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(296));
    MemoryLocation addressless_ret = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(320));
    MemoryLocation address_m92 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-168));
    MemoryLocation address_m84 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-176));
    MemoryLocation address_m128 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-304));
    
    // LR is read first because the bl below overwrites it.
    PowerPCInstructionSet.emit_mflr(PowerPCRegFileInfo.PowerPCRegister._r0, this);

    // stdu allocates 304 bytes and writes the back chain in one step. The offsets up to 296 stay
    // inside this frame, and 320 reaches into the caller's.
    PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._sp, address_m128, this);   

    // 320 - 304 = 16, so the return address goes to old sp+16 in the caller's frame. The offset is
    // relative to the new sp, so this store must follow the stdu.
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0, addressless_ret, this);
       
    add_comment("save all floating-point argument registers");
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f13, address_m36, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f12, address_m28, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f11, address_m20, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f10, address_m12, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f9, address_m4, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f8, address_4, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f7, address_12, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f6, address_20, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f5, address_28, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f4, address_36, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f3, address_44, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f2, address_52, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f1, address_60, this);

    add_comment("save last five gp argument registers");
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r10, address_68, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r9, address_76, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r8, address_84, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r7, address_92, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r6, address_100, this);    


    add_comment("clear exception word, gp, fp counts");
    PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r11, MIRConstant.makeInt(0), this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, address_108, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, address_116, this);

    add_comment("save ctx and prev");
    // ctx and prev are stored at sp+136 and sp+128 so the exception path can reload them after the
    // call. r3 and r4 also stay in place as call arguments.
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r3, address_120, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r4, address_124, this);   

    
    add_comment("varg ptr to r6");
    // r6 now points at sp+144, the exception word. Above it lie the second cleared word, r6-r10
    // and f1-f13: 2 + 5 + 13 = 20 doublewords, and 144 + 20*8 = 304, the frame size. r6 must be
    // stored at sp+160 before this overwrites it.
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6,
              PowerPCRegFileInfo.PowerPCRegister._sp,
              MIRConstant.makeInt(144), this);
    
    
    // make r7 have the method index
    add_comment("method index to r7");
    // r12 is copied before the call because it is reused for the return address afterwards. r7
    // itself was already saved at sp+168.
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r7,
            PowerPCRegFileInfo.PowerPCRegister._r12,
            this);
    
    // make r8 have the exec ptr
    add_comment("exec ptr to r8");
    // r6 already holds sp+144 from the addi above, so r8 receives that same address.
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r8,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            this);	 // r8 <- r6

    // ... call out to the C code!
    add_comment("call into C code to do the rest");
    add_comment("(r3 = ctx, r4 = prev, r5 = jac)");
    
    PowerPCInstructionSet.emit_bl(BranchTargetProxy.makeAbsoluteTarget("joe_jit_double_trampoline"), this);
    // The nop after bl is the slot the 64-bit PowerPC ELF linker may rewrite to restore the TOC
    // pointer, so it must stay directly after the bl.
    PowerPCInstructionSet.emit_nop(this);
    

    // move the return reg.
    add_comment("get return reg");
    // r12 is free again, since its method index went to r7 before the call.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, addressless_ret, this);
    
    // move the exception obj to r0
    add_comment("get exception object");
    // A zero here means no exception, which is why the word at sp+144 was cleared before the call.
    // Any other value is treated as the exception object.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r0, address_116, this);    

    add_comment("restore stack pointer");
    // From here on, the frame slots are reachable only through negative offsets, as the two loads
    // below use.
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._sp,
	      PowerPCRegFileInfo.PowerPCRegister._sp,
	      MIRConstant.makeInt(304), this);

    // LR must be set before beqlr, which returns through it. On the exception path the same LR is
    // passed on as the throw pc.
    PowerPCInstructionSet.emit_mtlr(PowerPCRegFileInfo.PowerPCRegister._r12, this);

    add_comment("did an exception occur?");
    // test for an exception
    PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, 
	       PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this);

    add_comment("if not, just return whatever our callee returned");
    // no exception, just blr
    PowerPCInstructionSet.emit_beqlr(this);    

    // -168 plus the 304-byte pop gives the old sp+136 slot, which holds r3 as saved before the
    // call. ctx is reloaded from the popped frame rather than from r3, which the trampoline is
    // free to change.
    add_comment("move the ctx to r3");
    // okay, had an exception, handle it.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r3,
  	    address_m92, this);

    
    add_comment("move the java frame to r12");
    // The stack pointer was already raised by 304, so -176 lands on the old sp+128 slot, where r4
    // ("prev") was stored before the call. The value handed over as the java frame is that saved
    // r4.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12,
  	    address_m84, this);
    
    add_comment("r0 contains the exception object");
    // the exception object is already in r0

    add_comment("lr contains the 'throw pc'");    
    // return addr is in lr

    // branch to the exception dispatcher.
    PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }

  /**
   * Same frame layout and sequence as emit_sjoe_jit_double_callback, differing only in the
   * trampoline called. A change to the slot offsets has to be made in both methods.
   */
  protected void emit_sjoe_jit_int_callback() {
    // all registers get clobbered across a callback trampoline.
    MachineRegister.callerSaveRegs();
    // no registers are preserved across a callback callee.
    MachineRegister[] preserves = new MachineRegister[0];

    MemoryLocation address_124 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(128));
    MemoryLocation address_120 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(136));
    MemoryLocation address_116 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(144));
    MemoryLocation address_108 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(152));
    MemoryLocation address_100 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(160));
    MemoryLocation address_92 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(168));
    MemoryLocation address_84 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(176));
    MemoryLocation address_76 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(184));
    MemoryLocation address_68 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(192));
    MemoryLocation address_60 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(200));
    MemoryLocation address_52 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(208));
    MemoryLocation address_44 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(216));
    MemoryLocation address_36 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(224));
    MemoryLocation address_28 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(232));
    MemoryLocation address_20 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(240));
    MemoryLocation address_12 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(248));
    MemoryLocation address_4 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(256));
    MemoryLocation address_m4 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(264));
    MemoryLocation address_m12 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(272));
    MemoryLocation address_m20 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(280));
    MemoryLocation address_m28 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(288));
    MemoryLocation address_m36 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(296));
    MemoryLocation addressless_ret = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(320));
    // Read only after the 304-byte pop: -168 and -176 are the old sp+136 and sp+128 slots holding
    // ctx and prev.
    MemoryLocation address_m92 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-168));
    MemoryLocation address_m84 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-176));
    MemoryLocation address_m128 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-304));

    PowerPCInstructionSet.emit_mflr(PowerPCRegFileInfo.PowerPCRegister._r0, this);

    // Allocates the 304-byte frame; the r0 store below uses sp+320, which is old sp+16.
    PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._sp, address_m128, this);   

    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0, addressless_ret, this);
       
    add_comment("save all floating-point argument registers");
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f13, address_m36, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f12, address_m28, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f11, address_m20, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f10, address_m12, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f9, address_m4, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f8, address_4, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f7, address_12, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f6, address_20, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f5, address_28, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f4, address_36, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f3, address_44, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f2, address_52, this);
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f1, address_60, this);

    add_comment("save last five gp argument registers");
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r10, address_68, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r9, address_76, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r8, address_84, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r7, address_92, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r6, address_100, this);    


    add_comment("clear exception word, gp, fp counts");
    PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r11, MIRConstant.makeInt(0), this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, address_108, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, address_116, this);

    add_comment("save ctx and prev");
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r3, address_120, this);
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r4, address_124, this);   


    add_comment("varg ptr to r6");
    // sp+144 is the zeroed exception word checked after the call; r6 was saved at sp+160 just
    // before being overwritten.
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6,
              PowerPCRegFileInfo.PowerPCRegister._sp,
              MIRConstant.makeInt(144), this);


    // make r7 have the method index
    add_comment("method index to r7");
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r7,
            PowerPCRegFileInfo.PowerPCRegister._r12,
            this);

    // make r8 have the exec ptr
    add_comment("exec ptr to r8");
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r8,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            this);	 // r8 <- r6

    // ... call out to the C code!
    add_comment("call into C code to do the rest");
    add_comment("(r3 = ctx, r4 = prev, r5 = jac)");

    PowerPCInstructionSet.emit_bl(BranchTargetProxy.makeAbsoluteTarget("joe_jit_int_trampoline"), this);
    // Keep this nop directly after the bl; the linker may patch it to restore the TOC pointer.
    PowerPCInstructionSet.emit_nop(this);


    // move the return reg.
    add_comment("get return reg");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, addressless_ret, this);

    // move the exception obj to r0
    add_comment("get exception object");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r0, address_116, this);    

    add_comment("restore stack pointer");
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._sp,
	      PowerPCRegFileInfo.PowerPCRegister._sp,
	      MIRConstant.makeInt(304), this);

    // Needed before beqlr returns through LR, and it serves as the throw pc on the exception path.
    PowerPCInstructionSet.emit_mtlr(PowerPCRegFileInfo.PowerPCRegister._r12, this);

    add_comment("did an exception occur?");
    // test for an exception
    PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, 
	       PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this);

    add_comment("if not, just return whatever our callee returned");
    // no exception, just blr
    PowerPCInstructionSet.emit_beqlr(this);    

    add_comment("move the ctx to r3");
    // okay, had an exception, handle it.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r3,
  	    address_m92, this);


    add_comment("move the java frame to r12");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12,
  	    address_m84, this);

    add_comment("r0 contains the exception object");
    // the exception object is already in r0

    add_comment("lr contains the 'throw pc'");    
    // return addr is in lr

    // branch to the exception dispatcher.
    PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }

}
