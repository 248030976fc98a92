package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  /*
   * Emits the SPARC64 stub that hands a floating-point callback to the JIT
   * float trampoline and dispatches any exception it reports.
   */
  protected void emit_sjoe_jit_float_callback() {
    // things we need to compute at the start:
    // 1. the jmpl base register (extracted from the caller's call instruction)
    // 2. the method index (using the value of the ldx that loaded the function address)
    //
    // all of the fp arg regs (f6, f8, f10, f12, f14, f16, f18, f20, f22, f24, f26, f28, f30)
    // are saved in the SJOEJIT_VA_LIST area before calling the trampoline
    
    MachineRegister.callerSaveRegs();
    MachineRegister[] noPreserves_ = new MachineRegister[] {};
    // Offset 0 from %i7 reads the caller's call instruction itself, because the save below turns
    // the caller's %o7 into %i7.
    MemoryLocation call_inst_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i7, MIRConstant.makeInt(0));
    MemoryLocation l0_inst_loc = 
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(0));
    // Slots are 8 bytes apart, from 2223 up to 2359 (13 doubles, f6 to f30). 2223 is the 2047
    // stack bias plus 176. The last slot ends at 2367, which is 2047 + 320, so the list exactly
    // fills the top of the 320-byte frame made by the save.
    MemoryLocation exc_scratch_loc = 
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2223));
    MemoryLocation arg_pos_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2231));
    MemoryLocation save_i3_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2239));
    MemoryLocation save_i4_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2247));
    MemoryLocation save_i5_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2255));
    MemoryLocation save_f6_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2263));
    MemoryLocation save_f8_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2271));
    MemoryLocation save_f10_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2279));
    MemoryLocation save_f12_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2287));
    MemoryLocation save_f14_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2295));
    MemoryLocation save_f16_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2303));
    MemoryLocation save_f18_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2311));
    MemoryLocation save_f20_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2319));
    MemoryLocation save_f22_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2327));
    MemoryLocation save_f24_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2335));
    MemoryLocation save_f26_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2343));
    MemoryLocation save_f28_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2351));
    MemoryLocation save_f30_loc =
      new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp, MIRConstant.makeInt(2359));
    // A function-pointer slot in the runtime function table reached through the context in %i0.
    // The tag constant is taken off because %i0 is addressed as a tagged pointer.
    MemoryLocation disp_exc_loc = 
    new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                                                                   - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                                   VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
                                                                   _frame.wordsize());

    MIRLabel midx_jreg = new MIRLabel("platgen_label_midx_jreg");
    MIRLabel midx_loop = new MIRLabel("platgen_label_midx_loop");
    MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");
    MIRLabel midx_ok = new MIRLabel("platgen_label_midx_ok");
    MIRLabel except = new MIRLabel("platgen_label_except");
    Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp,
                                    MIRConstant.makeInt(-320),
                                    Sparc64RegFileInfo.Sparc64Register._sp,
                                    this);
    add_comment("move the first three arg registers to the output registers");
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i0, Sparc64RegFileInfo.Sparc64Register._o0, this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._o1, this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i2, Sparc64RegFileInfo.Sparc64Register._o2, this);
                                    
    add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
    // %o3 points at the exception slot, the head of the list. The same address is passed again as
    // arg6 below.
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._sp, exc_scratch_loc.offset(), Sparc64RegFileInfo.Sparc64Register._o3, this);
    Sparc64InstructionSet.emit_lduw(call_inst_loc, Sparc64RegFileInfo.Sparc64Register._l2, this);
    // Bits 18:14 of the call word are rs1, the register holding the jump target. The and at
    // midx_jreg drops the higher bits.
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(14), Sparc64RegFileInfo.Sparc64Register._l2, this);
    // The backward scan starts at the instruction just before the call.
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._i7, MIRConstant.makeInt(-4), Sparc64RegFileInfo.Sparc64Register._l0, this);
    add_comment("l2 now contains the jmpl base reg");
    add_comment("make it look like the start of an ldx instruction with rd = l2-reg");
    add_comment(midx_jreg);
    // Builds the top 13 bits of "ldx [..], %reg": op=3, rd=reg, op3=0x0b. For %g1 this gives (0x61
    // << 6) | 0xb = 0x184b. The and also strips the op bits left by the srl in the branch delay
    // slot.
    Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(0x1f), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(0x60), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(6), Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2, MIRConstant.makeInt(0xb), Sparc64RegFileInfo.Sparc64Register._l2, this);
    add_comment("look for an instruction that beings like the one we constructed");
    add_comment(midx_loop);
    // Shifting by 19 keeps op, rd and op3 for comparison. The loop stops only on a match, so such
    // an ldx must precede the call.
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(19), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3, Sparc64RegFileInfo.Sparc64Register._l2, this);
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_loop), this);
    // This runs in the delay slot, so on a match %l0 already points one word below the ldx.
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64RegFileInfo.Sparc64Register._l0, this);
    add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(14), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l3, MIRConstant.makeInt(0x1f), Sparc64RegFileInfo.Sparc64Register._l3, this);
    // Register 30 is %fp, so an ldx based on %fp reloads a spilled value rather than the table
    // entry.
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3, MIRConstant.makeInt(30), this);
    Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_ok), this);
    add_comment("oops, now we need to look for a matching spill-store");
    add_comment("convert the ldx to an equivalent stx");
    // 0xa00 << 10 = 0x280000, which is (0x0b ^ 0x0e) << 19. The xor turns ldx op3 into stx op3 and
    // keeps rs1 and the displacement.
    Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l4, MIRConstant.makeInt(0xa00), this);
    Sparc64InstructionSet.emit_xor(Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._l4, Sparc64RegFileInfo.Sparc64Register._l4, this);
    // 0xf8000 << 10 = 0x3e000000, the rd field (bits 29:25). Clearing it lets a store from any
    // register match.
    Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l5, MIRConstant.makeInt(0xf8000), this);
    Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l4, Sparc64RegFileInfo.Sparc64Register._l5, Sparc64RegFileInfo.Sparc64Register._l4, this);
    add_comment("look for the matching stx instruction");
    add_comment(midx_spill);
    Sparc64InstructionSet.emit_lduw(l0_inst_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._l5, Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3, Sparc64RegFileInfo.Sparc64Register._l4, this);
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(midx_spill), this);
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(-4), Sparc64RegFileInfo.Sparc64Register._l0, this);
    add_comment("found a matching spill store, now start over, looking for the");
    add_comment("register that was spilled instead of the ldx reg");
    // In the delay slot, the stored register (rd of the stx) becomes the new target. The scan then
    // restarts below the stx.
    Sparc64InstructionSet.emit_ba(makeBranchTarget(midx_jreg), this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(25), Sparc64RegFileInfo.Sparc64Register._l2, this);
    add_comment(midx_ok);
    add_comment("found the right instruction, get the displacement or index");
    // Bit 13 (the i bit) lands in bit 0 of %l3. Bits 11:3 of simm13 give displacement / 8, so for
    // example [%g1+0x48] gives index 9.
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(13), Sparc64RegFileInfo.Sparc64Register._l3, this);
    Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(3), Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(0x1ff), Sparc64RegFileInfo.Sparc64Register._l1, this);
    add_comment("is this an indexed instruction?");
    Sparc64InstructionSet.emit_andcc(Sparc64RegFileInfo.Sparc64Register._l3, MIRConstant.makeInt(0x1), Sparc64RegFileInfo.Sparc64Register._g0, this);
    add_comment("move method index to %g5 if instruction is not indexed");
    add_comment("if indexed instruction, method index is already in %g5");
    Sparc64InstructionSet.emit_movne(Sparc64RegFileInfo.Sparc64Register._icc, Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._g5, this);
    add_comment("arg5 := the method index");
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._g5, Sparc64RegFileInfo.Sparc64Register._o4, this);
    add_comment("arg6 := pointer to the exception scratch area");
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._o3, Sparc64RegFileInfo.Sparc64Register._o5, this);
    add_comment("initialize the exception scratch area and the argument position");
    // Both slots are cleared so the check after the call sees zero unless the trampoline stores an
    // exception.
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0, exc_scratch_loc, this);
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0, arg_pos_loc, this);
    add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i3, save_i3_loc, this);
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i4, save_i4_loc, this);
    Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i5, save_i5_loc, this);
    add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f6, save_f6_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f8, save_f8_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f10, save_f10_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f12, save_f12_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f14, save_f14_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f16, save_f16_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f18, save_f18_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f20, save_f20_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f22, save_f22_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f24, save_f24_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f26, save_f26_loc, this);
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f28, save_f28_loc, this);
    Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_float_trampoline"), this);
    // delay slot of the call
    Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f30, save_f30_loc, this);
    add_comment("did an exception occur?");
    Sparc64InstructionSet.emit_ldx(exc_scratch_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(0), this);
    add_comment("if so, branch to handle it");
    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
    // This is the branch delay slot, so it runs on both paths. It must copy %i1 before %i1 is
    // overwritten with the exception below. After the restore, %i1's old value becomes prev_frame
    // in %o2.
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._i2, this);
    add_comment("no, just return whatever the trampoline returned");
    Sparc64InstructionSet.emit_ret(this);
    // The restore in the ret delay slot moves the trampoline's %o0 result into the caller's %o0.
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o0, this);
    add_comment(except);
    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    add_comment("IMM22 relocations in shared libraries");
    Sparc64InstructionSet.emit_ldx(disp_exc_loc, Sparc64RegFileInfo.Sparc64Register._l0, this);
    Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l1, Sparc64RegFileInfo.Sparc64Register._i1, this);
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // rd is %g0, so no link is written. After the delay-slot restore, %o7 still holds the caller's
    // call address as the throw pc.
    Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
    add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
    add_comment("throw pc in %o7");
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
  }
}
