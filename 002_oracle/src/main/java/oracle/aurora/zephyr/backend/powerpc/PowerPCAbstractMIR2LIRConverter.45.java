package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * The JIT callback entry sequences save the argument registers to the stack,
 * call into the C trampoline and dispatch any exception it reports.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  /**
   * Emits a stub that spills the argument registers into a 304-byte frame and calls
   * joe_jit_class_trampoline. Afterwards it either returns the trampoline's result or branches to
   * the exception dispatcher with r0 = exception word, r3 = saved r3, r12 = saved r4 and LR =
   * return address.
   */
  protected void emit_sjoe_jit_class_callback() {
    MachineRegister.callerSaveRegs();
    MachineRegister[] noPreserves_ = {};
    MemoryLocation sp_plus_128 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(128));
    MemoryLocation sp_plus_136 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(136));
    MemoryLocation sp_plus_144 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(144));
    MemoryLocation sp_plus_152 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(152));
    MemoryLocation sp_plus_160 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(160));
    MemoryLocation sp_plus_168 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(168));
    MemoryLocation sp_plus_176 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(176));
    MemoryLocation sp_plus_184 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(184));
    MemoryLocation sp_plus_192 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(192));
    MemoryLocation sp_plus_200 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(200));
    MemoryLocation sp_plus_208 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(208));
    MemoryLocation sp_plus_216 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(216));
    MemoryLocation sp_plus_224 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(224));
    MemoryLocation sp_plus_232 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(232));
    MemoryLocation sp_plus_240 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(240));
    MemoryLocation sp_plus_248 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(248));
    MemoryLocation sp_plus_256 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(256));
    MemoryLocation sp_plus_264 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(264));
    MemoryLocation sp_plus_272 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(272));
    MemoryLocation sp_plus_280 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(280));
    MemoryLocation sp_plus_288 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(288));
    MemoryLocation sp_plus_296 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(296));
    MemoryLocation sp_plus_320 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(320));
    MemoryLocation sp_minus_168 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-168));
    MemoryLocation sp_minus_176 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-176));
    MemoryLocation sp_minus_304 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-304));

    PowerPCInstructionSet.emit_mflr(PowerPCRegFileInfo.PowerPCRegister._r0, this);                     // mflr r0
    // Allocates a 304-byte frame and writes the back chain in one instruction. Every positive
    // offset below is relative to this new sp, and 304 must match the addi that pops it.
    PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._sp, sp_minus_304, this);       // stdu sp, -304(sp)
    // LR goes to 320 from the new sp, which is 304 + 16, the LR save slot in the caller's frame
    // under the PowerPC64 ELF linkage convention. It must follow stdu because the offset is
    // relative to the moved sp.
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0, sp_plus_320, this);         // std r0, 320(sp)
    add_comment("save all floating-point argument registers");
    // f1 to f13 fill 8-byte slots from 200 up: 200 + 13 * 8 = 304, so f13 at 296 ends exactly at
    // the top of the frame.
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f13, sp_plus_296, this);      // stfd f13, 296(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f12, sp_plus_288, this);      // stfd f12, 288(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f11, sp_plus_280, this);      // stfd f11, 280(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f10, sp_plus_272, this);      // stfd f10, 272(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f9, sp_plus_264, this);       // stfd f9,  264(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f8, sp_plus_256, this);       // stfd f8,  256(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f7, sp_plus_248, this);       // stfd f7,  248(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f6, sp_plus_240, this);       // stfd f6,  240(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f5, sp_plus_232, this);       // stfd f5,  232(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f4, sp_plus_224, this);       // stfd f4,  224(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f3, sp_plus_216, this);       // stfd f3,  216(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f2, sp_plus_208, this);       // stfd f2,  208(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f1, sp_plus_200, this);       // stfd f1,  200(sp)
    add_comment("save last five gp argument registers");
    // r6 to r10 take 160 to 192, directly below f1 at 200, so the integer and floating-point spill
    // areas are contiguous. These stores must come before r6, r7 and r8 are reused as call
    // arguments below, or the incoming values would be lost. r5 is not spilled and reaches the
    // trampoline unchanged.
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r10, sp_plus_192, this);        // std r10, 192(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r9, sp_plus_184, this);         // std r9, 184(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r8, sp_plus_176, this);         // std r8, 176(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r7, sp_plus_168, this);         // std r7, 168(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r6, sp_plus_160, this);         // std r6, 160(sp)
    add_comment("clear exception word, gp, fp counts");
    // Both words start at zero. 144 is read back after the call as the exception word, so a callee
    // that leaves it alone signals no exception.
    PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r11, MIRConstant.makeInt(0), this);          // li r11, 0
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, sp_plus_152, this);        // std r11, 152(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, sp_plus_144, this);        // std r11, 144(sp)
    add_comment("save ctx and prev");
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r3, sp_plus_136, this);         // std r3, 136(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r4, sp_plus_128, this);         // std r4, 128(sp)
    add_comment("varg ptr to r6");
    // r6 and r8 both point at sp + 144, the start of the zeroed words with the spill areas above
    // them. Overwriting r6 is safe only because it was already stored at 160.
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6, PowerPCRegFileInfo.PowerPCRegister._sp,
        MIRConstant.makeInt(144), this); // addi r6, sp, 144
    add_comment("method index to r7");
    // r12 carries the method index into this stub; once copied it is free, and it is reused for
    // the return address after the call.
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r7, PowerPCRegFileInfo.PowerPCRegister._r12,
        this);                           // mr r7, r12
    add_comment("exec ptr to r8");
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r8, PowerPCRegFileInfo.PowerPCRegister._r6,
        this);                           // mr r8, r6
    add_comment("call into C code to do the rest");
    add_comment("(r3 = ctx, r4 = prev, r5 = jac)");
    PowerPCInstructionSet.emit_bl(BranchTargetProxy.makeAbsoluteTarget("joe_jit_class_trampoline"), this);
    // The nop after bl leaves the slot the PowerPC64 ELF linker may rewrite to restore the TOC
    // pointer when the target lies in another module, so it must stay directly after the call.
    PowerPCInstructionSet.emit_nop(this);                            // nop
    add_comment("get return reg");
    // Both reloads use offsets into the current frame, so they must precede the addi that pops it.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, sp_plus_320, this);         // ld r12, 320(sp)
    add_comment("get exception object");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r0, sp_plus_144, this);          // ld r0, 144(sp)
    add_comment("restore stack pointer");
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._sp, PowerPCRegFileInfo.PowerPCRegister._sp,
        MIRConstant.makeInt(304), this); // addi sp, sp, 304
    // LR is restored before the compare so that beqlr and the exception path both use the original
    // return address.
    PowerPCInstructionSet.emit_mtlr(PowerPCRegFileInfo.PowerPCRegister._r12, this);                    // mtlr r12
    add_comment("did an exception occur?");
    // cmpdi tests all 64 bits of the exception word, so any nonzero value is treated as an
    // exception.
    PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0,
        PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this); // cmpdi cr0, r0, 0
    add_comment("if not, just return whatever our callee returned");
    // Between the call and here only r0, r12, sp, LR and cr0 change, so whatever the trampoline
    // left in the return registers reaches the caller intact.
    PowerPCInstructionSet.emit_beqlr(this);                          // beqlr
    add_comment("move the ctx to r3");
    // After the frame is popped these loads reach below sp into the freed frame. -168 from the
    // restored sp is frame offset 304 - 168 = 136, where r3 was stored. Both offsets must change
    // with the frame size or the save slots.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r3, sp_minus_168, this);         // ld r3, -168(sp)
    add_comment("move the java frame to r12");
    // Likewise -176 is frame offset 304 - 176 = 128, the slot holding the incoming r4, which is
    // handed on in r12.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, sp_minus_176, this);        // ld r12, -176(sp)
    add_comment("r0 contains the exception object");
    add_comment("lr contains the 'throw pc'");
    // A plain b keeps LR holding the return address restored above, which the dispatcher takes as
    // the throw pc; a bl here would replace it with an address inside this stub.
    PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }

  /**
   * Same frame layout and sequence as emit_sjoe_jit_class_callback, differing only in the
   * trampoline symbol, so a change to offsets or order in one must be made in the other.
   */
  protected void emit_sjoe_jit_float_callback() {
    MachineRegister.callerSaveRegs();
    MachineRegister[] noPreserves_ = {};
    MemoryLocation sp_plus_128 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(128));
    MemoryLocation sp_plus_136 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(136));
    MemoryLocation sp_plus_144 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(144));
    MemoryLocation sp_plus_152 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(152));
    MemoryLocation sp_plus_160 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(160));
    MemoryLocation sp_plus_168 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(168));
    MemoryLocation sp_plus_176 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(176));
    MemoryLocation sp_plus_184 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(184));
    MemoryLocation sp_plus_192 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(192));
    MemoryLocation sp_plus_200 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(200));
    MemoryLocation sp_plus_208 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(208));
    MemoryLocation sp_plus_216 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(216));
    MemoryLocation sp_plus_224 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(224));
    MemoryLocation sp_plus_232 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(232));
    MemoryLocation sp_plus_240 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(240));
    MemoryLocation sp_plus_248 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(248));
    MemoryLocation sp_plus_256 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(256));
    MemoryLocation sp_plus_264 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(264));
    MemoryLocation sp_plus_272 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(272));
    MemoryLocation sp_plus_280 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(280));
    MemoryLocation sp_plus_288 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(288));
    MemoryLocation sp_plus_296 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(296));
    MemoryLocation sp_plus_320 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(320));
    MemoryLocation sp_minus_168 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-168));
    MemoryLocation sp_minus_176 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-176));
    MemoryLocation sp_minus_304 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt(-304));
    PowerPCInstructionSet.emit_mflr(PowerPCRegFileInfo.PowerPCRegister._r0, this);                     // mflr r0
    PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._sp, sp_minus_304, this);       // stdu sp, -304(sp)
    // 320 = 304 + 16, the caller's LR save slot, addressed from the new sp.
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0, sp_plus_320, this);         // std r0, 320(sp)
    add_comment("save all floating-point argument registers");
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f13, sp_plus_296, this);      // stfd f13, 296(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f12, sp_plus_288, this);      // stfd f12, 288(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f11, sp_plus_280, this);      // stfd f11, 280(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f10, sp_plus_272, this);      // stfd f10, 272(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f9, sp_plus_264, this);       // stfd f9,  264(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f8, sp_plus_256, this);       // stfd f8,  256(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f7, sp_plus_248, this);       // stfd f7,  248(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f6, sp_plus_240, this);       // stfd f6,  240(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f5, sp_plus_232, this);       // stfd f5,  232(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f4, sp_plus_224, this);       // stfd f4,  224(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f3, sp_plus_216, this);       // stfd f3,  216(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f2, sp_plus_208, this);       // stfd f2,  208(sp)
    PowerPCInstructionSet.emit_stfd(PowerPCRegFileInfo.PowerPCRegister._f1, sp_plus_200, this);       // stfd f1,  200(sp)
    add_comment("save last five gp argument registers");
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r10, sp_plus_192, this);        // std r10, 192(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r9, sp_plus_184, this);         // std r9, 184(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r8, sp_plus_176, this);         // std r8, 176(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r7, sp_plus_168, this);         // std r7, 168(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r6, sp_plus_160, this);         // std r6, 160(sp)
    add_comment("clear exception word, gp, fp counts");
    PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r11, MIRConstant.makeInt(0), this);          // li r11, 0
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, sp_plus_152, this);        // std r11, 152(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r11, sp_plus_144, this);        // std r11, 144(sp)
    add_comment("save ctx and prev");
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r3, sp_plus_136, this);         // std r3, 136(sp)
    PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r4, sp_plus_128, this);         // std r4, 128(sp)
    add_comment("varg ptr to r6");
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6, PowerPCRegFileInfo.PowerPCRegister._sp,
        MIRConstant.makeInt(144), this); // addi r6, sp, 144
    add_comment("method index to r7");
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r7, PowerPCRegFileInfo.PowerPCRegister._r12,
        this);                           // mr r7, r12
    add_comment("exec ptr to r8");
    PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r8, PowerPCRegFileInfo.PowerPCRegister._r6,
        this);                           // mr r8, r6
    add_comment("call into C code to do the rest");
    add_comment("(r3 = ctx, r4 = prev, r5 = jac)");
    PowerPCInstructionSet.emit_bl(BranchTargetProxy.makeAbsoluteTarget("joe_jit_float_trampoline"), this);
    PowerPCInstructionSet.emit_nop(this);                            // nop
    add_comment("get return reg");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, sp_plus_320, this);         // ld r12, 320(sp)
    add_comment("get exception object");
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r0, sp_plus_144, this);          // ld r0, 144(sp)
    add_comment("restore stack pointer");
    PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._sp, PowerPCRegFileInfo.PowerPCRegister._sp,
        MIRConstant.makeInt(304), this); // addi sp, sp, 304
    PowerPCInstructionSet.emit_mtlr(PowerPCRegFileInfo.PowerPCRegister._r12, this);                    // mtlr r12
    add_comment("did an exception occur?");
    PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0,
        PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this); // cmpdi cr0, r0, 0
    add_comment("if not, just return whatever our callee returned");
    PowerPCInstructionSet.emit_beqlr(this);                          // beqlr
    add_comment("move the ctx to r3");
    // As in the class stub, -168 from the restored sp is frame offset 136, the saved r3; it moves
    // with the frame size and the save slot.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r3, sp_minus_168, this);         // ld r3, -168(sp)
    add_comment("move the java frame to r12");
    // -176 from the restored sp is frame offset 128, the saved incoming r4.
    PowerPCInstructionSet.emit_ld(PowerPCRegFileInfo.PowerPCRegister._r12, sp_minus_176, this);        // ld r12, -176(sp)
    add_comment("r0 contains the exception object");
    add_comment("lr contains the 'throw pc'");
    // A plain b keeps the restored return address in LR as the throw pc.
    PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }

}
