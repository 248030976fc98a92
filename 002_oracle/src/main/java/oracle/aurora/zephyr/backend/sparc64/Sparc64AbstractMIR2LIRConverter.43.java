package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * SPARC64 converter base that adds the hand-built long-call callback stub on top of the generic
 * MIR-to-LIR converter.
 */
public abstract class Sparc64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
    // Emits the long-call callback stub: recovers the method index from the caller's
    // instructions, calls the trampoline and dispatches any exception it reports.
    protected void emit_sjoe_jit_long_callback()
    {
        MachineRegister.callerSaveRegs();
        MachineRegister[] noPreserves_ = {};

        MemoryLocation call_inst_loc      = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i7,
                                                               MIRConstant.makeInt(0));
        MemoryLocation l0_inst_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._l0,
                                                               MIRConstant.makeInt(0));
        // The areas below sit 8 bytes apart from 2223 up to 2359. With the 2047-byte V9 stack
        // bias, the last slot ends at 2359 + 8 = 2367 = 2047 + 320, the top of the frame made by
        // the save below. Keep them in step with the -320.
        MemoryLocation exc_scratch_loc    = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2223));
        MemoryLocation arg_pos_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2231));
        MemoryLocation save_i3_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2239));
        MemoryLocation save_i4_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2247));
        MemoryLocation save_i5_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2255));
        MemoryLocation save_f6_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2263));
        MemoryLocation save_f8_loc        = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2271));
        MemoryLocation save_f10_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2279));
        MemoryLocation save_f12_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2287));
        MemoryLocation save_f14_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2295));
        MemoryLocation save_f16_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2303));
        MemoryLocation save_f18_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2311));
        MemoryLocation save_f20_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2319));
        MemoryLocation save_f22_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2327));
        MemoryLocation save_f24_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2335));
        MemoryLocation save_f26_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2343));
        MemoryLocation save_f28_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2351));
        MemoryLocation save_f30_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                               MIRConstant.makeInt(2359));
        // Address of the dispatch-exception entry in the function table reached from %i0: index
        // times word size bytes into the table, with the tag constant folded into the displacement
        // rather than cleared from %i0 first.
        MemoryLocation disp_exc_loc       = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                                                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                                               VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
                                                               this._frame.wordsize());

        // midx_jreg is entered again after a spill store is found, so the pattern is rebuilt from
        // whatever register number %l2 holds at that point.
        MIRLabel midx_jreg  = new MIRLabel("platgen_label_midx_jreg");
        MIRLabel midx_loop  = new MIRLabel("platgen_label_midx_loop");
        MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");
        MIRLabel midx_ok    = new MIRLabel("platgen_label_midx_ok");
        MIRLabel except     = new MIRLabel("platgen_label_except");

        // Opens a new register window. The caller's arguments become %i0-%i5, and %l registers
        // survive the trampoline call.
        Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp,
                                        MIRConstant.makeInt(-320),
                                        Sparc64RegFileInfo.Sparc64Register._sp,
                                        this);

        this.add_comment("move the first three arg registers to the output registers");
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i0,
                Sparc64RegFileInfo.Sparc64Register._o0, this);
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
                Sparc64RegFileInfo.Sparc64Register._o1, this);
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i2,
                Sparc64RegFileInfo.Sparc64Register._o2, this);
        this.add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._sp,
                                       exc_scratch_loc.offset(),
                                       Sparc64RegFileInfo.Sparc64Register._o3,
                                       this);

        // determine which method to actually call by inspecting the
        // call instruction to figure out the method index
        Sparc64InstructionSet.emit_lduw(call_inst_loc,
                Sparc64RegFileInfo.Sparc64Register._l2, this);
        // The word at %i7 is the jmpl at the call site; shifting right by 14 brings its rs1 field
        // (bits 18-14) to the low bits. The and with 31 at midx_jreg keeps only those.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(14),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        // The backward scan starts at the instruction just before the call site.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._i7,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0,
                                       this);
        this.add_comment("l2 now contains the jmpl base reg");
        this.add_comment("make it look like the start of an ldx instruction with rd = l2-reg");
        this.add_comment(midx_jreg);
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(31),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        // Builds the top 13 bits of an ldx whose rd is %l2, as seen after a right shift by 19: op
        // = 3, then rd, then op3 = 11. For rd 5: ((5 | 96) << 6) | 11 = 6475.
        Sparc64InstructionSet.emit_or (Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(96),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(6),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        Sparc64InstructionSet.emit_or (Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(11),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        this.add_comment("look for an instruction that beings like the one we constructed");
        this.add_comment(midx_loop);
        Sparc64InstructionSet.emit_lduw(l0_inst_loc,
                Sparc64RegFileInfo.Sparc64Register._l1, this);
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(19),
                                       Sparc64RegFileInfo.Sparc64Register._l3,
                                       this);
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        Sparc64InstructionSet.emit_bne_pt_icc(this.makeBranchTarget(midx_loop), this);
        // Runs in the branch delay slot on every pass, so after a match %l0 points one word below
        // the matching instruction.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0,
                                       this);
        this.add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");
        // Extracts the rs1 field of the matching ldx. Register 30 is %i6, the frame pointer.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(14),
                                       Sparc64RegFileInfo.Sparc64Register._l3,
                                       this);
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l3,
                                       MIRConstant.makeInt(31),
                                       Sparc64RegFileInfo.Sparc64Register._l3,
                                       this);
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       MIRConstant.makeInt(30),
                                       this);
        Sparc64InstructionSet.emit_bne_pt_icc(this.makeBranchTarget(midx_ok), this);
        this.add_comment("oops, now we need to look for a matching spill-store");
        this.add_comment("convert the ldx to an equivalent stx");
        // sethi shifts by 10: 2560 << 10 = 5 << 19, the op3 bits in which ldx (11) and stx (14)
        // differ. The xor turns the ldx into an stx with the same rs1 and displacement.
        Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l4,
                                         MIRConstant.makeInt(2560),
                                         this);
        Sparc64InstructionSet.emit_xor(Sparc64RegFileInfo.Sparc64Register._l1,
                                       Sparc64RegFileInfo.Sparc64Register._l4,
                                       Sparc64RegFileInfo.Sparc64Register._l4,
                                       this);
        // 1015808 << 10 covers bits 29-25, the rd field. Clearing it lets a store of any register
        // to the same frame slot match.
        Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l5,
                                         MIRConstant.makeInt(1015808),
                                         this);
        Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l4,
                                        Sparc64RegFileInfo.Sparc64Register._l5,
                                        Sparc64RegFileInfo.Sparc64Register._l4,
                                        this);
        this.add_comment("look for the matching stx instruction");
        this.add_comment(midx_spill);
        // The search goes on backward from just below the ldx, since the spill store must come
        // before the reload.
        Sparc64InstructionSet.emit_lduw(l0_inst_loc,
                Sparc64RegFileInfo.Sparc64Register._l1, this);
        Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l1,
                                        Sparc64RegFileInfo.Sparc64Register._l5,
                                        Sparc64RegFileInfo.Sparc64Register._l3,
                                        this);
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       Sparc64RegFileInfo.Sparc64Register._l4,
                                       this);
        Sparc64InstructionSet.emit_bne_pn_icc(this.makeBranchTarget(midx_spill), this);
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0,
                                       this);
        this.add_comment("found a matching spill store, now start over, looking for the");
        this.add_comment("register that was spilled instead of the ldx reg");
        Sparc64InstructionSet.emit_ba(this.makeBranchTarget(midx_jreg),
                 this);
        // Delay slot of the ba above, so it runs before midx_jreg. Shifting by 25 leaves the
        // stored register's rd in the low 5 bits, which the and with 31 there keeps.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(25),
                                       Sparc64RegFileInfo.Sparc64Register._l2,
                                       this);
        this.add_comment(midx_ok);
        this.add_comment("found the right instruction, get the displacement or index");
        // Bit 13 is the immediate flag. (word >> 3) & 511 is the displacement divided by 8, so ldx
        // [%g1 + 40] gives 5.
        Sparc64InstructionSet.emit_srl (Sparc64RegFileInfo.Sparc64Register._l1,
                                        MIRConstant.makeInt(13),
                                        Sparc64RegFileInfo.Sparc64Register._l3,
                                        this);
        Sparc64InstructionSet.emit_srl (Sparc64RegFileInfo.Sparc64Register._l1,
                                        MIRConstant.makeInt(3),
                                        Sparc64RegFileInfo.Sparc64Register._l1,
                                        this);
        Sparc64InstructionSet.emit_and (Sparc64RegFileInfo.Sparc64Register._l1,
                                        MIRConstant.makeInt(511),
                                        Sparc64RegFileInfo.Sparc64Register._l1,
                                        this);
        this.add_comment("is this an indexed instruction?");
        // The result goes to %g0, so only the condition codes change. ne means the immediate form
        // was used.
        Sparc64InstructionSet.emit_andcc (Sparc64RegFileInfo.Sparc64Register._l3,
                                          MIRConstant.makeInt(1),
                                          Sparc64RegFileInfo.Sparc64Register._g0,
                                          this);
        this.add_comment("move method index to %g5 if instruction is not indexed");
        this.add_comment("if indexed instruction, method index is already in %g5");
        Sparc64InstructionSet.emit_movne (Sparc64RegFileInfo.Sparc64Register._icc,
                                          Sparc64RegFileInfo.Sparc64Register._l1,
                                          Sparc64RegFileInfo.Sparc64Register._g5,
                                          this);
        this.add_comment("arg5 := the method index");
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._g5,
                                        Sparc64RegFileInfo.Sparc64Register._o4,
                                        this);
        this.add_comment("arg6 := pointer to the exception scratch area");
        // Same address as arg4: the exception word is the first slot of the SJOEJIT_VA_LIST area.
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._o3,
                                        Sparc64RegFileInfo.Sparc64Register._o5,
                                        this);
        this.add_comment("initialize the exception scratch area and the argument position");
        // The trampoline leaves this word zero unless it reports an exception, which is tested
        // after the call. The argument position starts at 0.
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
                                       exc_scratch_loc,
                                       this);
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
                                       arg_pos_loc,
                                       this);
        this.add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i3,
                                       save_i3_loc,
                                       this);
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i4,
                                       save_i4_loc,
                                       this);
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i5,
                                       save_i5_loc,
                                       this);
        this.add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");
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

        // %o0-%o5 now hold the three incoming arguments, the area pointer, the method index and
        // the area pointer again.
        Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_long_trampoline"), this);

        // Delay slot of the call: %f30 is stored before the trampoline's first instruction runs.
        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f30, save_f30_loc, this);

        this.add_comment("did an exception occur?");
        // %l1 survives the call because it belongs to this window. %o0 still holds the
        // trampoline's result.
        Sparc64InstructionSet.emit_ldx(exc_scratch_loc,
                Sparc64RegFileInfo.Sparc64Register._l1, this);
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(0),
                                       this);
        this.add_comment("if so, branch to handle it");
        Sparc64InstructionSet.emit_bne_pn_xcc(this.makeBranchTarget(except), this);
        // Delay slot, so it runs on both paths. On the exception path the incoming %i1 ends up in
        // the caller's %o2 after the restore.
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
                Sparc64RegFileInfo.Sparc64Register._i2, this);
        this.add_comment("no, just return whatever the trampoline returned");
        // ret returns to %i7 + 8, past the call and its delay slot.
        Sparc64InstructionSet.emit_ret(this);
        // Delay slot of ret. It reads the trampoline's %o0 in this window and writes %o0 in the
        // caller's window, carrying the return value back.
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
                                           Sparc64RegFileInfo.Sparc64Register._o0,
                                           Sparc64RegFileInfo.Sparc64Register._o0,
                                           this);

        this.add_comment(except);
        this.add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        this.add_comment("IMM22 relocations in shared libraries");
        Sparc64InstructionSet.emit_ldx(disp_exc_loc,
                Sparc64RegFileInfo.Sparc64Register._l0, this);
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l1,
                Sparc64RegFileInfo.Sparc64Register._i1, this);
        this.add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // rd is %g0, so no link is written, and %o7 after the restore is still the caller's own
        // value. The restore in the delay slot pops this frame before the dispatcher runs.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l0,
                                        MIRConstant.makeInt(0),
                                        Sparc64RegFileInfo.Sparc64Register._g0,
                                        this);
        this.add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
        this.add_comment("throw pc in %o7");
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
                                           MIRConstant.makeInt(0),
                                           Sparc64RegFileInfo.Sparc64Register._g0,
                                           this);

    }

}
