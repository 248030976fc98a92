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
 * Abstract IA-64 converter that supplies the processor-specific code sequence for the
 * 'sjoe_jit_int' callback.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    
    // processor specific way to perform an 'sjoe_jit_int' callback
    
    protected void emit_sjoe_jit_int_callback() {
        
        // The callback goes through joe_jit_int_trampoline:
        //
        // 1- the float registers f8..f12 are stored as doubles via [out5] and as
        //    singles via [r9]; a float whose NaT bit is set only skips its slots.
        //
        // 2- in3..in7 are spilled through [r8].
        //
        // 3- joe_jit_int_trampoline is called, then a pending exception is either
        //    dispatched or the callee's result is returned.
        
        MachineRegister preserve_regs[] = MachineRegister.callerSaveRegs();
        // Nothing is declared clobbered beyond what the frame setup already preserves.
        MachineRegister clobber_regs[] = new MachineRegister[0];
        
        // reserve spill slots in the frame
        StackFrameLocation param0_stack_slot = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation param1_stack_slot = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation param2_stack_slot = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation param3_stack_slot = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation param5_stack_slot = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation param4_stack_slot = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation param6_stack_slot = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation param7_stack_slot = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        
        MemoryLocation r8_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(0));
        MemoryLocation r9_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0));
        MemoryLocation in2_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._in2, MIRConstant.makeInt(0));
        MemoryLocation out5_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(0));
        MIRLabel l_f8_nat = new MIRLabel("platgen_label_f8_nat");
        MIRLabel l_f8_clear = new MIRLabel("platgen_label_f8_clear");
        MIRLabel l_f9_nat = new MIRLabel("platgen_label_f9_nat");
        MIRLabel l_f9_clear = new MIRLabel("platgen_label_f9_clear");
        MIRLabel l_f10_nat = new MIRLabel("platgen_label_f10_nat");
        MIRLabel l_f10_clear = new MIRLabel("platgen_label_f10_clear");
        MIRLabel l_f11_nat = new MIRLabel("platgen_label_f11_nat");
        MIRLabel l_f11_clear = new MIRLabel("platgen_label_f11_clear");
        MIRLabel l_f12_nat = new MIRLabel("platgen_label_f12_nat");
        MIRLabel l_f12_clear = new MIRLabel("platgen_label_f12_clear");
        
        // Everything below addresses the spill area relative to sp, so it must follow the frame
        // setup.
        emit(LIRFrameSetupProxy.makeFastcall(preserve_regs, clobber_regs));
        
        // out3 and out5 both start at sp+16, the double area. out5 is then used as a moving
        // cursor, while out3 keeps the base address that is passed to the trampoline.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out3, MIRConstant.makeInt(16), IA64RegFileInfo.IA64Register._sp, this);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(16), IA64RegFileInfo.IA64Register._sp, this);
        // The single area starts at sp+64. Five doubles fill sp+16..sp+56 and an 8-byte word sits
        // at sp+56, so the two areas do not overlap.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(64), IA64RegFileInfo.IA64Register._sp, this);
        
        // The integer area starts at sp+84. The four singles at f8..f11 take 4 bytes each, and f12
        // lands at sp+80 without advancing r9.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(84), IA64RegFileInfo.IA64Register._sp, this);
        
        // chk.s branches out when f8 holds NaT. That path only advances the cursors and rejoins at
        // l_f8_clear, so every later slot keeps its offset.
        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f8, makeBranchTarget(l_f8_nat), this);
        {
            // store f8 as double and as single
            IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_loc, IA64RegFileInfo.IA64Register._f8, MIRConstant.makeInt(8), this);
            IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, r9_loc, IA64RegFileInfo.IA64Register._f8, MIRConstant.makeInt(4), this);
        }
        // The NaT paths rejoin here, so the integer stores after each clear label run on both
        // paths.
        add_comment(l_f8_clear);
        {
            // store a zero word via r8
            IA64InstructionSet.emit_st4_inc(IA64RegFileInfo.IA64Register._p0, r8_loc, IA64RegFileInfo.IA64Register._r0, MIRConstant.makeInt(4), this);
        }
        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f9, makeBranchTarget(l_f9_nat), this);
        {
            // store f9 as double and as single
            IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_loc, IA64RegFileInfo.IA64Register._f9, MIRConstant.makeInt(8), this);
            IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, r9_loc, IA64RegFileInfo.IA64Register._f9, MIRConstant.makeInt(4), this);
        }
        add_comment(l_f9_clear);
        {
            // spill in3
            IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, r8_loc, IA64RegFileInfo.IA64Register._in3, MIRConstant.makeInt(8), this);
        }
        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f10, makeBranchTarget(l_f10_nat), this);
        {
            // store f10 as double and as single
            IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_loc,  IA64RegFileInfo.IA64Register._f10, MIRConstant.makeInt(8), this);
            IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, r9_loc, IA64RegFileInfo.IA64Register._f10, MIRConstant.makeInt(4), this);
        }
        add_comment(l_f10_clear);
        {
            // spill in4
            IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, r8_loc, IA64RegFileInfo.IA64Register._in4, MIRConstant.makeInt(8), this);
        }
        
        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f11, makeBranchTarget(l_f11_nat), this);
        {
            // store f11 as double and as single
            IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_loc,  IA64RegFileInfo.IA64Register._f11, MIRConstant.makeInt(8), this);
            IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0, r9_loc, IA64RegFileInfo.IA64Register._f11, MIRConstant.makeInt(4), this);
        }
        add_comment(l_f11_clear);
        // spill in5
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, r8_loc, IA64RegFileInfo.IA64Register._in5, MIRConstant.makeInt(8), this);
        
        // in2 is copied into out2 before line 125 overwrites in2.
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out2, IA64RegFileInfo.IA64Register._in2, this);
        IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f12, makeBranchTarget(l_f12_nat), this);
        {
            // store f12 as double and as single
            IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0, out5_loc,  IA64RegFileInfo.IA64Register._f12, MIRConstant.makeInt(8), this);
            // *don't* advance r9 here, no more args
            IA64InstructionSet.emit_stfs(IA64RegFileInfo.IA64Register._p0, r9_loc, IA64RegFileInfo.IA64Register._f12, this);
        }
        add_comment(l_f12_clear);
        // spill in6
        IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0, r8_loc, IA64RegFileInfo.IA64Register._in6, MIRConstant.makeInt(8), this);
        // keep out5 in in2, then spill in7
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._in2, IA64RegFileInfo.IA64Register._out5, this);
        // This is the last spill, so r8 is not advanced.
        IA64InstructionSet.emit_st8_spill(IA64RegFileInfo.IA64Register._p0, r8_loc, IA64RegFileInfo.IA64Register._in7, this);
        // store zero at [out5]
        IA64InstructionSet.emit_st8(IA64RegFileInfo.IA64Register._p0, out5_loc, IA64RegFileInfo.IA64Register._r0, this);
        
        // call the trampoline with the six prepared args
        LIRRhs modified_int_args[] = {
            IA64RegFileInfo.IA64Register._in0,
            IA64RegFileInfo.IA64Register._in1,
            IA64RegFileInfo.IA64Register._out2,
            IA64RegFileInfo.IA64Register._out3,
            IA64RegFileInfo.IA64Register._r18,
            IA64RegFileInfo.IA64Register._out5
        };
        // The result comes back in r8, which until now served as the integer spill cursor.
        emit_g_pcall(BranchTargetProxy.makeAbsoluteTarget("joe_jit_int_trampoline"),
        modified_int_args,
        IA64RegFileInfo.IA64Register._r8);
        
        add_comment("get possible exception in r30");
        // The exception word lives in this frame, so it must be loaded before the frame cleanup
        // below releases the frame.
        IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r30, in2_loc, this);
        
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        
        add_comment("did an exception occur?");
        // p7 is set when r30 is zero, meaning no exception, and p6 when it is not.
        IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p7, IA64RegFileInfo.IA64Register._p6, MIRConstant.makeInt(0), IA64RegFileInfo.IA64Register._r30, this);
        
        add_comment("move the ctx to r29");
        // r29 and r31 are set unconditionally, before the predicated return, so the dispatch path
        // also has them. r29 is the base for the dispatcher lookup.
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r29, IA64RegFileInfo.IA64Register._in0, this);
        add_comment("move the prev java frame ptr to r31");
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r31, IA64RegFileInfo.IA64Register._in1, this);
        
        add_comment("just return whatever our callee returned if no exception");
        // This returns only when p7 is set. Otherwise execution falls through to the dispatch.
        IA64InstructionSet.emit_br_ret_dptk(IA64RegFileInfo.IA64Register._p7, IA64RegFileInfo.IA64Register._b0, this);
        
        add_comment("jump to exception dispatcher if an exception occurred");
        // The tag offset is subtracted from the field offset, so r29 is used as it stands. Entry k
        // of the function table lies k*wordsize bytes in, for example 3*8 = 24 bytes with 8-byte
        // words.
        MemoryLocation disp_exc_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._r29, 
        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
        VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
        
        MemoryLocation r14_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(0));
        MIRLabel l_br = new MIRLabel("platgen_label_br");
        
        // IA-64 loads have no displacement mode, so the address is formed with add and then loaded
        // at offset 0.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, disp_exc_loc.offset(), IA64RegFileInfo.IA64Register._r29, this);
        IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, r14_loc, this);
        IA64InstructionSet.emit_mov_to_br(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6, IA64RegFileInfo.IA64Register._r14, makeBranchTarget(l_br), this);
        
        add_comment(l_br);
        // The dispatch is a branch, not a call, made after frame cleanup with r29 and r31 already
        // set.
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b6, this);
        
        // NaT paths: skip the float's slots and rejoin
        add_comment(l_f8_nat);
        // A NaT float skips its 8-byte double slot and its 4-byte single slot without writing
        // them, keeping out5 and r9 in step with the stores of the normal path.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9, this);
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(l_f8_clear), this);
        
        add_comment(l_f9_nat);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9, this);
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(l_f9_clear), this);
        
        add_comment(l_f10_nat);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9, this);
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(l_f10_clear), this);
        
        add_comment(l_f11_nat);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(4), IA64RegFileInfo.IA64Register._r9, this);
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(l_f11_clear), this);
        
        // The normal f12 path uses stfs without increment, so only out5 is advanced here. Both
        // paths therefore leave r9 at sp+80.
        add_comment(l_f12_nat);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._out5, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._out5, this);
        // r9 is not advanced for the last float
        IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(l_f12_clear), this);
    }
    
}
