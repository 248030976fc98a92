package oracle.aurora.zephyr.backend.ia64;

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
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  // Emits the IA64 code for the float callback: stores the incoming float
  // arguments f8-f12 and spills in3-in7 to memory, calls the trampoline, then
  // checks for a pending exception and either returns or dispatches it.
  protected void emit_sjoe_jit_float_callback() {
    MachineRegister[] preserves_ = MachineRegister.callerSaveRegs();
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    // spill locations in the frame; created for their effect on the frame only.
    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

    // registers that look like memory locations in order to be used in
    // emits of memory reference operations.
    MemoryLocation r8_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(0));
    MemoryLocation r9_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0));
    MemoryLocation in2_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._in2, MIRConstant.makeInt(0));
    MemoryLocation out5_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(0));

    // Each float register gets a NaT label for its out-of-line branch and a clear label where that
    // branch rejoins.
    MIRLabel f8_nat = new MIRLabel("platgen_label_f8_nat");
    MIRLabel f8_clear = new MIRLabel("platgen_label_f8_clear");
    MIRLabel f9_nat = new MIRLabel("platgen_label_f9_nat");
    MIRLabel f9_clear = new MIRLabel("platgen_label_f9_clear");
    MIRLabel f10_nat = new MIRLabel("platgen_label_f10_nat");
    MIRLabel f10_clear = new MIRLabel("platgen_label_f10_clear");
    MIRLabel f11_nat = new MIRLabel("platgen_label_f11_nat");
    MIRLabel f11_clear = new MIRLabel("platgen_label_f11_clear");
    MIRLabel f12_nat = new MIRLabel("platgen_label_f12_nat");
    MIRLabel f12_clear = new MIRLabel("platgen_label_f12_clear");

    emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));


    // set up the store pointers relative to sp
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out3, MIRConstant.makeInt(16), IA64RegFileInfo.IA64Register._sp, this);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(16), IA64RegFileInfo.IA64Register._sp, this);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(64), IA64RegFileInfo.IA64Register._sp, this);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(84), IA64RegFileInfo.IA64Register._sp, this);

    ////////////////////////////////////////////////////////////////
    // f8
    IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f8, makeBranchTarget(f8_nat), this);
    // not nat
    IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_plus_0, IA64RegFileInfo.IA64Register._f8, MIRConstant.makeInt(8), this);
    IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, r9_plus_0, IA64RegFileInfo.IA64Register._f8, MIRConstant.makeInt(4), this);
    // Both the stored and the NaT path rejoin here, so the r8 store below always runs whatever f8
    // held.
    add_comment(f8_clear);
    // Writes a zero word at sp+84, leaving r8 at sp+88 so the 8-byte spills of in3..in7 start on
    // an 8-byte boundary.
    IA64InstructionSet.emit_st4_inc(IA64RegFileInfo.IA64Register._p0, r8_plus_0, IA64RegFileInfo.IA64Register._r0, MIRConstant.makeInt(4), this);

    ////////////////////////////////////////////////////////////////
    // f9
    IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f9, makeBranchTarget(f9_nat), this);
    // not nat
    IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_plus_0, IA64RegFileInfo.IA64Register._f9, MIRConstant.makeInt(8), this);
    IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, r9_plus_0, IA64RegFileInfo.IA64Register._f9, MIRConstant.makeInt(4), this);
    add_comment(f9_clear);
    IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, r8_plus_0, IA64RegFileInfo.IA64Register._in3, MIRConstant.makeInt(8), this);

    ////////////////////////////////////////////////////////////////
    // f10
    IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f10, makeBranchTarget(f10_nat), this);
    // not nat
    IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_plus_0, IA64RegFileInfo.IA64Register._f10, MIRConstant.makeInt(8), this);
    IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, r9_plus_0, IA64RegFileInfo.IA64Register._f10, MIRConstant.makeInt(4), this);
    add_comment(f10_clear);
    IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, r8_plus_0, IA64RegFileInfo.IA64Register._in4, MIRConstant.makeInt(8), this);

    ////////////////////////////////////////////////////////////////
    // f11
    IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f11, makeBranchTarget(f11_nat), this);
    // not nat
    IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_plus_0, IA64RegFileInfo.IA64Register._f11, MIRConstant.makeInt(8), this);
    IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, r9_plus_0, IA64RegFileInfo.IA64Register._f11, MIRConstant.makeInt(4), this);
    add_comment(f11_clear);
    IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, r8_plus_0, IA64RegFileInfo.IA64Register._in5, MIRConstant.makeInt(8), this);

    ////////////////////////////////////////////////////////////////
    // f12
    IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out2, IA64RegFileInfo.IA64Register._in2, this);
    IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f12, makeBranchTarget(f12_nat), this);
    // not nat
    IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_plus_0, IA64RegFileInfo.IA64Register._f12, MIRConstant.makeInt(8), this);
    // No increment: this is the last single slot.
    IA64InstructionSet.emit_stfs(IA64RegFileInfo.IA64Register._p0, r9_plus_0, IA64RegFileInfo.IA64Register._f12, this);
    add_comment(f12_clear);
    IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, r8_plus_0, IA64RegFileInfo.IA64Register._in6, MIRConstant.makeInt(8), this);
    // From here in2 points at sp+56, the slot zeroed at line 110 and read back after the call.
    IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._in2, IA64RegFileInfo.IA64Register._out5, this);
    // Last spill at sp+120, so no increment.
    IA64InstructionSet.emit_st8_spill(IA64RegFileInfo.IA64Register._p0, r8_plus_0, IA64RegFileInfo.IA64Register._in7, this);
    // Zero the slot at sp+56 so the load after the call reads 0 unless the trampoline writes to
    // it.
    IA64InstructionSet.emit_st8(IA64RegFileInfo.IA64Register._p0, out5_plus_0, IA64RegFileInfo.IA64Register._r0, this);

    ////////////////////////////////////////////////////////////////
    // call the trampoline function

    LIRRhs[] uses_ =
      new LIRRhs[]{
        IA64RegFileInfo.IA64Register._in0, IA64RegFileInfo.IA64Register._in1, IA64RegFileInfo.IA64Register._out2, IA64RegFileInfo.IA64Register._out3, IA64RegFileInfo.IA64Register._r18, IA64RegFileInfo.IA64Register._out5};
    // uses_ names the registers that carry arguments into the call; r8 is passed as the call's
    // result register.
    emit_g_pcall(
        BranchTargetProxy.makeAbsoluteTarget("joe_jit_float_trampoline"), uses_, IA64RegFileInfo.IA64Register._r8);

    // check for exceptions
    add_comment("get possible exception in r30");
    // Reads the slot at sp+56 through in2, which still holds that address.
    IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r30, in2_plus_0, this);
    emit(LIRFrameCleanupProxy.makeFastcall(true));

    add_comment("did an exception occur?");
    // p7 is set when r30 is zero, meaning no exception; p6 is set otherwise.
    IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p7, IA64RegFileInfo.IA64Register._p6, MIRConstant.makeInt(0), IA64RegFileInfo.IA64Register._r30, this);

    add_comment("move the ctx to r29");
    IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r29, IA64RegFileInfo.IA64Register._in0, this);
    add_comment("move the prev java frame ptr to r31");
    IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r31, IA64RegFileInfo.IA64Register._in1, this);

    add_comment("just return whatever our callee returned if no exception");
    // Taken only under p7, so fall-through means an exception was found.
    IA64InstructionSet.emit_br_ret_dptk(IA64RegFileInfo.IA64Register._p7, IA64RegFileInfo.IA64Register._b0, this);

    add_comment("jump to exception dispatcher if an exception occurred");
    // The dispatcher's address comes from the table at the context in r29. The offset is the table
    // offset minus the tag constant, plus index times word size; for example, index 3 with an
    // 8-byte word adds 24.
    MemoryLocation disp_exc_loc =
      new MemoryLocation(
        IA64RegFileInfo.IA64Register._r29,
        (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
            (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
                _frame.wordsize()));

    MemoryLocation r14_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(0));
    MIRLabel br = new MIRLabel("platgen_label_br");

    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, disp_exc_loc.offset(), IA64RegFileInfo.IA64Register._r29, this);
    IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, r14_plus_0, this);
    // The function pointer loaded from the table is moved to b6, with br as the branch hint.
    IA64InstructionSet.emit_mov_to_br(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6, IA64RegFileInfo.IA64Register._r14, makeBranchTarget(br), this);

    add_comment(br);
    IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6, this);

    // Out-of-line NaT paths: nothing is stored for the register, but the pointers are bumped by
    // the same 8 and 4 as the stfd/stfs increments so later slots keep their offsets. Keep these
    // amounts in step with the normal path.
    add_comment(f8_nat);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9, this);
    IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f8_clear), this);

    add_comment(f9_nat);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9, this);
    IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f9_clear), this);

    add_comment(f10_nat);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9, this);
    IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f10_clear), this);

    add_comment(f11_nat);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9, this);
    IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f11_clear), this);

    // Only out5 moves here, because f12 is stored with a plain stfs that leaves r9 at sp+80.
    add_comment(f12_nat);
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
    IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f12_clear), this);
  }

}
