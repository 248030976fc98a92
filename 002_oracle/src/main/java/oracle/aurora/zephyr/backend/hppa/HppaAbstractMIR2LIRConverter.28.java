package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Emits the HPPA machine code for the JIT callback stubs. The trampoline frame offsets are fixed
 * numbers here, so each load must use the same offset as its matching store.
 */
public abstract class HppaAbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
    //
    // JIT callback stubs
    //
    
    //
    //  Two flavors exist (int- and long-flavored). The basic algorithm is:
    //
    //  1.  dump the arg regs into the SJOEJIT_VA_LIST
    //  2.  call the trampoline
    //  3.  if the exception scratch slot is set
    //        branch to sjoezrt_dispatch_exception
    //
    //  The stack offsets are raw, so the code is generated directly.
    //
    protected void emit_sjoe_jit_int_callback() {
        MachineRegister.callerSaveRegs();

        MachineRegister[] noPreserves_ = new MachineRegister[0];
        // Frame layout. The stub moves gr30 up by 208 and uses 8-byte slots relative to the new
        // gr30: -208 ap, -200 gr25, -192 gr3, -184 exception scratch, -176 VA list start,
        // -168..-136 gr23..gr19, -128..-96 fr7..fr11, -88 moreargs. The -208 slot is the entry
        // value of gr30 itself.
        MemoryLocation save_rp_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-16 ));
        MemoryLocation vargs_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-176));
        // Same slot as vargs_loc (-176). The argument position is the first word of the VA list,
        // so the list pointer passed in gr23 points at it.
        MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-176));
        MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-168));
        MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-160));
        MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-152));
        MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-144));
        MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-136));
        MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-128));
        MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-120));
        MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-112));
        MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-104));
        MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-96));
        // -(64+24) = -88, the word just above the fr11 slot at -96, so moreargs ends the VA list.
        MemoryLocation moreargs_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-(64+24)));
        MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-184));
        MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-192));
        MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-200));
        MemoryLocation save_ap_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-208));
        // Used only with ldo, so this is an address computation (gr30 + 208) that sets up the
        // frame, not a memory access.
        MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(208));
        MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-208));
        // Address of a runtime function-table entry relative to the ctx kept in gr3. The table
        // offset is reduced by the tag constant and advanced by whole words. For example, index 3
        // with wordsize 8 adds 24 bytes.
        MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr3, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
            VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
            _frame.wordsize());
        MemoryLocation gr1_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr1, MIRConstant.makeInt(0));

        MIRLabel the_end = new MIRLabel("platgen_label_the_end");

        // rp is stored before gr30 moves, so -16 refers to the entry gr30. The restores at the
        // exits only read it back after gr30 has been moved down again.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr2, save_rp_loc, this);
        // All later slot stores assume gr30 has already moved. Putting stores between these two
        // lines would change which addresses they hit.
        HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr25, save_gr25_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr29, save_ap_loc, this);
/* save gr3 so we can use it */
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr3, save_gr3_loc, this);
    
        // arg0, arg1, arg2 are fixed by calling-convention: 
        // ctx, prv, aclint
    
        add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
        add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr23, save_gr23_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr22, save_gr22_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr21, save_gr21_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr20, save_gr20_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr19, save_gr19_loc, this);

        add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr7, save_fr7_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr8, save_fr8_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr9, save_fr9_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr10, save_fr10_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr11, save_fr11_loc, this);
    
        add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr29, moreargs_loc, this);

        add_comment("save away the ctx in gr3");

        // gr26 (ctx) does not survive the call. gr3 does, because it is saved here and restored at
        // both exits, and the exception path needs ctx after the call.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr26, HppaRegFileInfo.HppaRegister._gr3, this);
    
        add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");

        HppaInstructionSet.emit_ldo(vargs_loc, HppaRegFileInfo.HppaRegister._gr23, this);

        add_comment("arg5 := the method index");

        // gr1 holds the method index on entry and is reused after the call, so it has to be copied
        // before then.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr1, HppaRegFileInfo.HppaRegister._gr22, this);

        add_comment("arg6 := pointer to the exception scratch area");

        HppaInstructionSet.emit_ldo(exc_scratch_loc,HppaRegFileInfo.HppaRegister._gr21, this);

        add_comment("set the ap");

        // gr29 = new gr30 - 16. The caller's ap was already saved at -208 and in moreargs.
        HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegFileInfo.HppaRegister._gr29, this);

        add_comment("initialize the exception scratch area and the argument position");

        // The scratch word must be zero before the call. Zero after the call is the only signal
        // that no exception occurred.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, exc_scratch_loc, this);

        HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_int_trampoline"), this);

        // This sits right after the call, in the PA-RISC delay slot, so it runs before the
        // trampoline is entered. It zeroes the argument position that starts the VA list.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, arg_pos_loc, this);

        add_comment("did an exception occur?");
        HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegFileInfo.HppaRegister._gr1, this);
        // The nop below fills this branch's delay slot. Anything placed there would run on both
        // paths.
        HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegFileInfo.HppaRegister._gr1, makeBranchTarget(the_end), this);
        add_comment("if not, we're done");
        HppaInstructionSet.emit_nop(this);
        add_comment("Exception caught");
        add_comment("setup args to sjoezrt_dispatch_exception");
        // gr3 must be read here and at the table address below before it is restored. Moving the
        // gr3 restore earlier would hand the dispatcher the wrong ctx.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr3, HppaRegFileInfo.HppaRegister._gr26, this);
        // The exception value in gr1 must move to gr25 before gr1 is reused for the table address.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr1, HppaRegFileInfo.HppaRegister._gr25, this);
        // The third dispatcher argument is the entry value of gr25, saved at -200.
        HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegFileInfo.HppaRegister._gr24, this);
        add_comment("prepare call to sjoezrt_dispatch_exception");
        HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegFileInfo.HppaRegister._gr1, this); 
        // The dispatcher address is loaded through the table entry, not computed directly.
        HppaInstructionSet.emit_ldd(gr1_loc, HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegFileInfo.HppaRegister._gr29, this);
    
        add_comment("restore callee-save gr3");

        // Reads its slot before gr30 moves down, because the offset is relative to the moved gr30.
        HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegFileInfo.HppaRegister._gr3, this);
    
        add_comment("restore stack-pointer");

        HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegFileInfo.HppaRegister._gr30, this);
        // rp is restored to the caller's return address, so the dispatcher returns straight to
        // whoever called this stub.
        HppaInstructionSet.emit_ldd(save_rp_loc,  HppaRegFileInfo.HppaRegister._gr2, this);
        add_comment("i.e. ba to sjoezrt_dispatch_exception");
    
        // This is a jump, not a call: the frame is already gone, and the nop fills the delay slot.
        HppaInstructionSet.emit_bve(HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_nop(this);
    
        add_comment(the_end);
    
        add_comment("restore callee-save gr3");

        // Normal exit. It releases the frame in the same order as the exception path, and the
        // trampoline's result registers are left untouched.
        HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegFileInfo.HppaRegister._gr3, this);
        HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_ldd(save_rp_loc,  HppaRegFileInfo.HppaRegister._gr2, this);
        HppaInstructionSet.emit_bve(HppaRegFileInfo.HppaRegister._gr2, this);
        HppaInstructionSet.emit_nop(this);
    }
    /**
     * The long-flavored callback. It is identical to the int flavor apart from the trampoline
     * target, so offsets and step order must be changed in both together.
     */
    protected void emit_sjoe_jit_long_callback() {
        MachineRegister.callerSaveRegs();

        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation save_rp_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-16 ));
        MemoryLocation vargs_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-176));
        MemoryLocation arg_pos_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-176));
        MemoryLocation save_gr23_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-168));
        MemoryLocation save_gr22_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-160));
        MemoryLocation save_gr21_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-152));
        MemoryLocation save_gr20_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-144));
        MemoryLocation save_gr19_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-136));
        MemoryLocation save_fr7_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-128));
        MemoryLocation save_fr8_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-120));
        MemoryLocation save_fr9_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-112));
        MemoryLocation save_fr10_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-104));
        MemoryLocation save_fr11_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-96));
        MemoryLocation moreargs_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-(64+24)));
        MemoryLocation exc_scratch_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-184));
        MemoryLocation save_gr3_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-192));
        MemoryLocation save_gr25_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-200));
        MemoryLocation save_ap_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-208));
        MemoryLocation tramp_frame_size = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(208));
        MemoryLocation tramp_frame_size_neg = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr30, MIRConstant.makeInt(-208));
        MemoryLocation disp_exc_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr3, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
            VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
            _frame.wordsize());
        MemoryLocation gr1_loc = new MemoryLocation(HppaRegFileInfo.HppaRegister._gr1, MIRConstant.makeInt(0));

        MIRLabel the_end = new MIRLabel("platgen_label_the_end");

        // rp is saved relative to the entry gr30, as in the int flavor.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr2, save_rp_loc, this);
        HppaInstructionSet.emit_ldo(tramp_frame_size, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr25, save_gr25_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr29, save_ap_loc, this);
/* save gr3 so we can use it */
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr3, save_gr3_loc, this);
    
        // arg0, arg1, arg2 are fixed by calling-convention: 
        // ctx, prv, aclint
    
        add_comment("The first three args (ctx, prv, aclint) are fixed by calling-convention");
        add_comment("save the other possible gp arg regs in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr23, save_gr23_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr22, save_gr22_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr21, save_gr21_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr20, save_gr20_loc, this);
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr19, save_gr19_loc, this);

        add_comment("save the other possible fp arg regs in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr7, save_fr7_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr8, save_fr8_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr9, save_fr9_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr10, save_fr10_loc, this);
        HppaInstructionSet.emit_fstd(HppaRegFileInfo.HppaRegister._fr11, save_fr11_loc, this);
    
        add_comment("save away the $ap in the 'moreargs' slot in the SJOEJIT_VA_LIST");

        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr29, moreargs_loc, this);

        add_comment("save away the ctx in gr3");

        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr26, HppaRegFileInfo.HppaRegister._gr3, this);
    
        add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");

        HppaInstructionSet.emit_ldo(vargs_loc, HppaRegFileInfo.HppaRegister._gr23, this);

        add_comment("arg5 := the method index");

        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr1, HppaRegFileInfo.HppaRegister._gr22, this);

        add_comment("arg6 := pointer to the exception scratch area");

        HppaInstructionSet.emit_ldo(exc_scratch_loc,HppaRegFileInfo.HppaRegister._gr21, this);

        add_comment("set the ap");
        HppaInstructionSet.emit_ldo(save_rp_loc, HppaRegFileInfo.HppaRegister._gr29, this);
        add_comment("initialize the exception scratch area and the argument position");

        // The scratch word must be zero before the call, as in the int flavor.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, exc_scratch_loc, this);

        // The only difference from the int flavor is this call target.
        HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_long_trampoline"), this);

        // This fills the call's delay slot and zeroes the argument position at -176 before the
        // trampoline runs.
        HppaInstructionSet.emit_std(HppaRegFileInfo.HppaRegister._gr0, arg_pos_loc, this);

        add_comment("did an exception occur?");
        HppaInstructionSet.emit_ldd(exc_scratch_loc, HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_cmpib64EQ(MIRConstant.makeInt(0), HppaRegFileInfo.HppaRegister._gr1, makeBranchTarget(the_end), this);
        add_comment("if not, we're done");
        HppaInstructionSet.emit_nop(this);
        add_comment("Exception caught");
        add_comment("setup args to sjoezrt_dispatch_exception");
        // gr3 (ctx) is read here and for the table address before it is restored.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr3, HppaRegFileInfo.HppaRegister._gr26, this);
        // The exception value is moved out of gr1 before gr1 is reused.
        HppaInstructionSet.emit_copy(HppaRegFileInfo.HppaRegister._gr1, HppaRegFileInfo.HppaRegister._gr25, this);
        HppaInstructionSet.emit_ldd(save_gr25_loc, HppaRegFileInfo.HppaRegister._gr24, this);
        add_comment("prepare call to sjoezrt_dispatch_exception");
        HppaInstructionSet.emit_ldo(disp_exc_loc, HppaRegFileInfo.HppaRegister._gr1, this); 
        HppaInstructionSet.emit_ldd(gr1_loc, HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_ldd(save_ap_loc, HppaRegFileInfo.HppaRegister._gr29, this);
    
        add_comment("restore callee-save gr3");

        HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegFileInfo.HppaRegister._gr3, this);
    
        add_comment("restore stack-pointer");

        // gr3 is restored before this point, because its slot offset assumes the moved gr30.
        HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_ldd(save_rp_loc,  HppaRegFileInfo.HppaRegister._gr2, this);
        add_comment("i.e. ba to sjoezrt_dispatch_exception");
    
        // This jumps to the dispatcher with the frame released and rp holding the caller's return
        // address.
        HppaInstructionSet.emit_bve(HppaRegFileInfo.HppaRegister._gr1, this);
        HppaInstructionSet.emit_nop(this);
    
        add_comment(the_end);
    
        add_comment("restore callee-save gr3");

        HppaInstructionSet.emit_ldd(save_gr3_loc, HppaRegFileInfo.HppaRegister._gr3, this);
        HppaInstructionSet.emit_ldo(tramp_frame_size_neg, HppaRegFileInfo.HppaRegister._gr30, this);
        HppaInstructionSet.emit_ldd(save_rp_loc,  HppaRegFileInfo.HppaRegister._gr2, this);
        HppaInstructionSet.emit_bve(HppaRegFileInfo.HppaRegister._gr2, this);
        HppaInstructionSet.emit_nop(this);
    }
}
