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

/**
 * Abstract IA64 converter that builds the long-callback stub by hand from IA64 instructions on top
 * of the generic MIR-to-LIR conversion.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Emits a stub that copies f8..f12 and in3..in7 into a stack buffer and calls
     * joe_jit_long_trampoline. It then returns the callee's r8, or jumps to the exception
     * dispatcher if the callee left a nonzero value in the exception slot.
     */
    protected void emit_sjoe_jit_long_callback() {
        // The fastcall frame preserves the caller-save registers around the trampoline call.
        MachineRegister[] preserves = MachineRegister.callerSaveRegs();
        MachineRegister[] noPreserves = new MachineRegister[0];

        // reserve spill slots in the frame
        StackFrameLocation fp_biggestl = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                        _frame, false,
                        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation fp_biggesth = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                        _frame, false,
                        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation fp_nval = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                        _frame, false,
                        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        StackFrameLocation fp_nfloerr = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                        _frame, false,
                        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation fp_nvalr = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                        _frame, false,
                        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        StackFrameLocation fp_i5 = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                        _frame, false,
                        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        StackFrameLocation fp_gather32 = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                        _frame, false,
                        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation fp_gather64 = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                        _frame, false,
                        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        // Zero-offset addresses through the buffer cursors. The post-increment stores advance the
        // base register, so each store lands after the previous one.
        MemoryLocation mem_r8_0_ = new MemoryLocation(IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(0));
        MemoryLocation mem_r9_0_ = new MemoryLocation(IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0));
        MemoryLocation mem_i2_0_ = new MemoryLocation(IA64RegFileInfo.IA64Register._in2, MIRConstant.makeInt(0));
        MemoryLocation mem_i5_0_ = new MemoryLocation(IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(0));

        // Each register gets a _nat recovery block and a _clear resume point, bound right after
        // that register's float stores.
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

        emit(LIRFrameSetupProxy.makeFastcall(preserves, noPreserves));

        // Buffer layout from sp: doubles at sp+16 through out5 (5 x 8 = 40 bytes, up to sp+56),
        // singles at sp+64 through r9 (5 x 4 = 20 bytes, up to sp+84), and integers from sp+84
        // through r8. out3 keeps the start of the double area.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out3, MIRConstant.makeInt(16), IA64RegFileInfo.IA64Register._sp, this);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(16), IA64RegFileInfo.IA64Register._sp, this);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(64), IA64RegFileInfo.IA64Register._sp, this);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(84), IA64RegFileInfo.IA64Register._sp, this);

        // chk.s branches to the recovery block when f8 holds NaT, instead of letting the float
        // stores run on it.
        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f8, makeBranchTarget(f8_nat), this);

        // if the register is NaT, the stores are skipped and the buffer is left as it is
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, mem_i5_0_, IA64RegFileInfo.IA64Register._f8, MIRConstant.makeInt(8), this);
        IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, mem_r9_0_, IA64RegFileInfo.IA64Register._f8, MIRConstant.makeInt(4), this);
        add_comment(f8_clear);
        // The 4-byte zero moves r8 from sp+84 to sp+88, so the 8-byte spills that follow are
        // 8-aligned when sp is 16-aligned.
        IA64InstructionSet.emit_st4_inc(IA64RegFileInfo.IA64Register._p0, mem_r8_0_, IA64RegFileInfo.IA64Register._r0, MIRConstant.makeInt(4), this);

        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f9, makeBranchTarget(f9_nat), this);
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, mem_i5_0_, IA64RegFileInfo.IA64Register._f9, MIRConstant.makeInt(8), this);
        IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, mem_r9_0_, IA64RegFileInfo.IA64Register._f9, MIRConstant.makeInt(4), this);
        add_comment(f9_clear);
        // The spill form stores an integer register even when it carries a NaT bit.
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, mem_r8_0_, IA64RegFileInfo.IA64Register._in3, MIRConstant.makeInt(8), this);

        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f10, makeBranchTarget(f10_nat), this);
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, mem_i5_0_, IA64RegFileInfo.IA64Register._f10, MIRConstant.makeInt(8), this);
        IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, mem_r9_0_, IA64RegFileInfo.IA64Register._f10, MIRConstant.makeInt(4), this);
        add_comment(f10_clear);
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, mem_r8_0_, IA64RegFileInfo.IA64Register._in4, MIRConstant.makeInt(8), this);

        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f11, makeBranchTarget(f11_nat), this);
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, mem_i5_0_, IA64RegFileInfo.IA64Register._f11, MIRConstant.makeInt(8), this);
        IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, mem_r9_0_, IA64RegFileInfo.IA64Register._f11, MIRConstant.makeInt(4), this);
        add_comment(f11_clear);
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, mem_r8_0_, IA64RegFileInfo.IA64Register._in5, MIRConstant.makeInt(8), this);

        // in2 is reused as a pointer below, so its incoming value is kept in out2 as the
        // trampoline's third argument.
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out2, IA64RegFileInfo.IA64Register._in2, this);

        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f12, makeBranchTarget(f12_nat), this);
        IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, mem_i5_0_, IA64RegFileInfo.IA64Register._f12, MIRConstant.makeInt(8), this);
        // No increment on the last single; nothing is stored through r9 after f12.
        IA64InstructionSet.emit_stfs(IA64RegFileInfo.IA64Register._p0, mem_r9_0_, IA64RegFileInfo.IA64Register._f12, this);
        add_comment(f12_clear);
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, mem_r8_0_, IA64RegFileInfo.IA64Register._in6, MIRConstant.makeInt(8), this);

        // This must follow the last double store. out5 is then always sp+16 + 5*8 = sp+56, on both
        // the NaT and normal paths. in2 keeps this slot's address across the call.
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._in2, IA64RegFileInfo.IA64Register._out5, this);
        IA64InstructionSet.emit_st8_spill(IA64RegFileInfo.IA64Register._p0, mem_r8_0_, IA64RegFileInfo.IA64Register._in7, this);
        // Zero the exception slot. After the call, zero means no exception, and out5 passes the
        // slot's address to the trampoline.
        IA64InstructionSet.emit_st8(IA64RegFileInfo.IA64Register._p0, mem_i5_0_, IA64RegFileInfo.IA64Register._r0, this);

        emit_g_pcall(BranchTargetProxy.makeAbsoluteTarget("joe_jit_long_trampoline"), new LIRRhs[]
                     {IA64RegFileInfo.IA64Register._in0, IA64RegFileInfo.IA64Register._in1, IA64RegFileInfo.IA64Register._out2, IA64RegFileInfo.IA64Register._out3, IA64RegFileInfo.IA64Register._r18, IA64RegFileInfo.IA64Register._out5}, IA64RegFileInfo.IA64Register._r8);

        add_comment("get possible exception in r30");
        // The slot lies inside this stub's frame, so it is read before the frame is torn down.
        IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r30, mem_i2_0_, this);
        emit(LIRFrameCleanupProxy.makeFastcall(true));

        add_comment("did an exception occur?");
        // p7 is set when r30 is zero, so the return below is taken only when no exception was
        // recorded.
        IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p7, IA64RegFileInfo.IA64Register._p6, MIRConstant.makeInt(0), IA64RegFileInfo.IA64Register._r30, this);

        add_comment("move the ctx to r29");
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r29, IA64RegFileInfo.IA64Register._in0, this);
        add_comment("move the prev java frame ptr to r31");
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r31, IA64RegFileInfo.IA64Register._in1, this);


        add_comment("just return whatever our callee returned if no exception");
        IA64InstructionSet.emit_br_ret_dptk(IA64RegFileInfo.IA64Register._p7, IA64RegFileInfo.IA64Register._b0, this);

        add_comment("jump to exception dispatcher if an exception occurred");

        // Offset from the ctx in r29: the runtime-function table offset, minus
        // VMC_EOPTR_EOTAG_OTHERU, plus the dispatcher index scaled by the word size. With 8-byte
        // words, index n adds 8n bytes.
        MemoryLocation disp_exc_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._r29,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());

        MemoryLocation r14_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(0));

        MIRLabel br = new MIRLabel("platgen_label_br");

        // Reached only when p7 is false. Load the dispatcher entry from the ctx, then branch
        // through b6.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, disp_exc_loc.offset(), IA64RegFileInfo.IA64Register._r29, this);
        IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, r14_0, this);
        IA64InstructionSet.emit_mov_to_br(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6, IA64RegFileInfo.IA64Register._r14, makeBranchTarget(br), this);
        add_comment(br);
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6, this);

        // Recovery blocks sit after the unconditional branch, so the normal path never falls into
        // them.
        add_comment(f8_nat);
        // A NaT register's slot is skipped but the cursors still advance by 8 and 4. This keeps
        // every later register in its fixed slot and out5 ending at sp+56.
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

        add_comment(f12_nat);
        // f12's single store does not advance r9, so only out5 is bumped here.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(f12_clear), this);
    }
}
