package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/** SPARC64-specific versions of the platform-specific parts of MIR2LIRConverter */

public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {


    //
    // The entry stub for int JIT callbacks is emitted here.
    //


    protected void emit_sjoe_jit_int_callback() {

        MachineRegister.callerSaveRegs();

        MachineRegister noPreserves_[] = {
        };

        // After the save, %i7 holds the address of the instruction that called the stub, so this
        // location reads that jmpl.
        MemoryLocation call_inst_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i7,
                                                          MIRConstant.makeInt(0));

        MemoryLocation l0_inst_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._l0,
                                                        MIRConstant.makeInt(0));

        // Offsets include the 64-bit SPARC stack bias of 2047, so 2223 = 2047 + 176. The slots
        // follow in 8-byte steps up to 2359, whose slot ends at 2047 + 320, exactly the frame size
        // given to the save.
        MemoryLocation exc_scratch_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                            MIRConstant.makeInt(2223));

        MemoryLocation arg_pos_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2231));

        MemoryLocation save_i3_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2239));

        MemoryLocation save_i4_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2247));

        MemoryLocation save_i5_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2255));

        MemoryLocation save_f6_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2263));

        MemoryLocation save_f8_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                        MIRConstant.makeInt(2271));

        MemoryLocation save_f10_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2279));

        MemoryLocation save_f12_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2287));

        MemoryLocation save_f14_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2295));

        MemoryLocation save_f16_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2303));

        MemoryLocation save_f18_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2311));

        MemoryLocation save_f20_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2319));

        MemoryLocation save_f22_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2327));

        MemoryLocation save_f24_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2335));

        MemoryLocation save_f26_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2343));

        MemoryLocation save_f28_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2351));

        MemoryLocation save_f30_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._sp,
                                                         MIRConstant.makeInt(2359));

        // i0 is the first argument, the context. Subtracting the tag constant from the field
        // offset reaches the runtime function table, and the dispatcher's entry lies index times
        // word size into it.
        MemoryLocation disp_exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                                                         // sjoezrt_dispatch_exception raw jit callback address;

              ( VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
                - VMConstants.VMC_EOPTR_EOTAG_OTHERU 
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize()
                )
                );

        MIRLabel midx_jreg = new MIRLabel("platgen_label_midx_jreg");

        MIRLabel midx_loop = new MIRLabel("platgen_label_midx_loop");

        MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");

        MIRLabel midx_ok = new MIRLabel("platgen_label_midx_ok");

        MIRLabel except = new MIRLabel("platgen_label_except");

        // Opens a new register window and a 320-byte frame: the 176 bytes below the first slot
        // plus 18 eight-byte slots (exception word, argument position, i3..i5 and f6..f30), which
        // is 144. From here the caller's %o registers are read as %i.
        Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp,
                                        MIRConstant.makeInt(-320),
                                        Sparc64RegFileInfo.Sparc64Register._sp, 
                                        this);

        add_comment("move the first three arg registers to the output registers");

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i0,
                                        Sparc64RegFileInfo.Sparc64Register._o0, 
                                        this);

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
                                        Sparc64RegFileInfo.Sparc64Register._o1, 
                                        this);

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i2,
                                        Sparc64RegFileInfo.Sparc64Register._o2, 
                                        this);

        add_comment("arg4 := pointer to the SJOEJIT_VA_LIST area");

        // o3 points at the start of the list area, which is also the exception scratch word; o5
        // later gets the same address. The layout is: exception word at +0, argument position at
        // +8, i3..i5 at +16..+32, and f6..f30 at +40..+136.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._sp,
                                       exc_scratch_loc.offset(),
                                       Sparc64RegFileInfo.Sparc64Register._o3, 
                                       this);

        Sparc64InstructionSet.emit_lduw(call_inst_loc,
                                        Sparc64RegFileInfo.Sparc64Register._l2, 
                                        this);

        // Bits 14..18 of the jmpl word are rs1, its base register; the higher bits remain until
        // the mask at midx_jreg. l0 is set to i7 - 4 next, so the backward scan starts at the word
        // before the jmpl.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(14),
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);

        /* 
           Find the method index by finding the jmpl base reg and searching
           backwards for the instruction that loads it.
           Search backwards from %l0 (which points at i7-4).
        */

        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._i7,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0, 
                                       this);

        add_comment("l2 now contains the jmpl base reg");

        add_comment("make it look like the start of an ldx instruction with rd = l2-reg");

        add_comment(midx_jreg); 

        // Reached from two paths: with the jmpl word shifted right by 14 (rs1 in bits 0..4), or
        // with a spill store shifted right by 25 (rd in bits 0..4). Both leave other bits above
        // the register number, so the mask to 31 has to stay here at the label where it serves
        // both. Then 96 = 3 << 5 puts op = 3 above the register, the shift by 6 makes room for
        // op3, and op3 11 selects LDX. The result equals bits 19..31 of an ldx whose rd is that
        // register.
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(31),
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);
        
        Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2,
                                      MIRConstant.makeInt(96),
                                      Sparc64RegFileInfo.Sparc64Register._l2, 
                                      this);
        
        Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._l2,
                                       MIRConstant.makeInt(6),
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);
        
        // 11: LDX op3
        Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2,
                                      MIRConstant.makeInt(11),
                                      Sparc64RegFileInfo.Sparc64Register._l2, 
                                      this);

        add_comment("look for an instruction that beings like the one we constructed");

        add_comment(midx_loop);

        Sparc64InstructionSet.emit_lduw(l0_inst_loc,
                                        Sparc64RegFileInfo.Sparc64Register._l1, 
                                        this);

        // get rid of the low 19 bits - need to compare op, rd and op3
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(19),
                                       Sparc64RegFileInfo.Sparc64Register._l3, 
                                       this);

        // Bits 0..18 were shifted off, so base register, i bit and displacement are ignored; any
        // ldx into the register matches.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);

        // The scan stops only on a match, so the code before every call into this stub must
        // contain such an ldx.
        Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_loop), 
                                              this);

        // Delay slot of the bne, run on every pass and on exit. l0 steps back one word each time,
        // so after a match it already points at the word before the ldx, where the next search
        // starts.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0, 
                                       this);

        add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");

        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(14),
                                       Sparc64RegFileInfo.Sparc64Register._l3, 
                                       this);

        // rs1 of the ldx now in the LSBs of l3
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l3,
                                       MIRConstant.makeInt(31),
                                       Sparc64RegFileInfo.Sparc64Register._l3, 
                                       this);

        // 30 == frame ptr
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       MIRConstant.makeInt(30),
                                       this);

        Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_ok), 
                                              this);

        add_comment("oops, now we need to look for a matching spill-store");

        // The sethi below fills the delay slot of the branch above and runs on both paths; l4 is
        // read only on the spill path.
        add_comment("convert the ldx to an equivalent stx");

        // convert from ldx to stx
        Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l4,
                                         MIRConstant.makeInt(2560),
                                         this);

        // 2560 << 10 = 0x280000 sets bits 19 and 21. LDX op3 001011 xor STX op3 001110 = 000101,
        // which sits at bit 19, so the xor turns the found ldx into the stx with the same rs1 and
        // displacement.
        Sparc64InstructionSet.emit_xor(Sparc64RegFileInfo.Sparc64Register._l1,
                                       Sparc64RegFileInfo.Sparc64Register._l4,
                                       Sparc64RegFileInfo.Sparc64Register._l4, 
                                       this);

        // the variant part: get rid of rd
        Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l5,
                                         MIRConstant.makeInt(1015808),
                                         this);

        // sethi of 1015808 sets 1015808 << 10 = 0x3E000000, the rd field (bits 25..29). Clearing
        // rd here and in each word loaded below matches a store of any register to the same %fp
        // slot.
        Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l4,
                                        Sparc64RegFileInfo.Sparc64Register._l5,
                                        Sparc64RegFileInfo.Sparc64Register._l4, 
                                        this);

        add_comment("look for the matching stx instruction");

        add_comment(midx_spill);

        Sparc64InstructionSet.emit_lduw(l0_inst_loc,
                                        Sparc64RegFileInfo.Sparc64Register._l1, 
                                        this);

        Sparc64InstructionSet.emit_andn(Sparc64RegFileInfo.Sparc64Register._l1,
                                        Sparc64RegFileInfo.Sparc64Register._l5,
                                        Sparc64RegFileInfo.Sparc64Register._l3, 
                                        this);

        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
                                       Sparc64RegFileInfo.Sparc64Register._l4, 
                                       this);

        // most likely not taken
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(midx_spill), 
                                              this);

        // Delay slot again. l0 is never reset, so the restarted ldx search continues from the word
        // before the spill store, not from the jmpl.
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
                                       MIRConstant.makeInt(-4),
                                       Sparc64RegFileInfo.Sparc64Register._l0, 
                                       this);

        // start over, looking for the register that was spilled
        add_comment("found a matching spill store, now start over, looking for the");
        add_comment("register that was spilled instead of the ldx reg");

        Sparc64InstructionSet.emit_ba(makeBranchTarget(midx_jreg), 
                                      this);

        // Runs in the delay slot of the ba, before midx_jreg. It puts the stored register (rd,
        // bits 25..29) into the low bits of l2, with op above it, which the mask at midx_jreg
        // removes.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(25),
                                       Sparc64RegFileInfo.Sparc64Register._l2, 
                                       this);


        // OK, we've found the right instruction

        add_comment(midx_ok);

        add_comment("found the right instruction, get the displacement or index");

        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(13),
                                       Sparc64RegFileInfo.Sparc64Register._l3, 
                                       this);

        // For the immediate form, bits 3..11 are the displacement divided by 8. Bit 12, the sign,
        // is dropped, so the index is at most 511. Example: ldx [%g1 + 80] gives method index 10.
        Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(3),
                                       Sparc64RegFileInfo.Sparc64Register._l1, 
                                       this);

        // keep bits 3..11 of the instruction (the displacement divided by 8)
        Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(511),
                                       Sparc64RegFileInfo.Sparc64Register._l1, 
                                       this);

        add_comment("is this an indexed instruction?");

        // Bit 13 of the word is the i bit: 1 for an immediate displacement, 0 for a register
        // index. The andcc into %g0 only sets the condition codes, with Z set for the indexed
        // form, so the movne below fires only for the immediate form.
        Sparc64InstructionSet.emit_andcc(Sparc64RegFileInfo.Sparc64Register._l3,
                                         MIRConstant.makeInt(1),
                                         Sparc64RegFileInfo.Sparc64Register._g0, 
                                         this);

        add_comment("move method index to %g5 if instruction is not indexed");

        add_comment("if indexed instruction, method index is already in %g5");

        Sparc64InstructionSet.emit_movne(Sparc64RegFileInfo.Sparc64Register._icc,
                                         Sparc64RegFileInfo.Sparc64Register._l1,
                                         Sparc64RegFileInfo.Sparc64Register._g5, 
                                         this);

        add_comment("arg5 := the method index");

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._g5,
                                        Sparc64RegFileInfo.Sparc64Register._o4, 
                                        this);
        
        add_comment("arg6 := pointer to the exception scratch area");

        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._o3,
                                        Sparc64RegFileInfo.Sparc64Register._o5, 
                                        this);

        add_comment("initialize the exception scratch area and the argument position");

        // Both words are cleared before each call. A non-zero exception word after the return is
        // the only exception signal checked here, and the argument position starts at zero.
        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
                                       exc_scratch_loc,
                                       this);

        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
                                       arg_pos_loc,
                                       this);

        add_comment("save the other three gp arg regs in the SJOEJIT_VA_LIST");

        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i3,
                                       save_i3_loc,
                                       this);

        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i4,
                                       save_i4_loc,
                                       this);

        Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._i5,
                                       save_i5_loc,
                                       this);

        add_comment("save all possible fp arg regs in the SJOEJIT_VA_LIST");

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f6,
                                       save_f6_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f8,
                                       save_f8_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f10,
                                       save_f10_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f12,
                                       save_f12_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f14,
                                       save_f14_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f16,
                                       save_f16_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f18,
                                       save_f18_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f20,
                                       save_f20_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f22,
                                       save_f22_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f24,
                                       save_f24_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f26,
                                       save_f26_loc,
                                       this);

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f28,
                                       save_f28_loc,
                                       this);

        // The f30 save sits in the call's delay slot, so it still happens before the trampoline's
        // first instruction.
        Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_int_trampoline"), 
                                         this);

        // delay slot of the call

        Sparc64InstructionSet.emit_std(Sparc64RegFileInfo.Sparc64Register._f30,
                                       save_f30_loc,
                                       this);

        add_comment("did an exception occur?");

        Sparc64InstructionSet.emit_ldx(exc_scratch_loc,
                                       Sparc64RegFileInfo.Sparc64Register._l1, 
                                       this);

        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l1,
                                       MIRConstant.makeInt(0),
                                       this);

        add_comment("if so, branch to handle it");

        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), 
                                              this);

        // Delay slot of the bne_pn, run on both paths. On the exception path it becomes the
        // caller's %o2 (prev_frame) after the restore.
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
                                        Sparc64RegFileInfo.Sparc64Register._i2, 
                                        this);

        add_comment("no, just return whatever the trampoline returned");

        // The restore in the delay slot writes %g0 + this window's %o0 into the caller's %o0, so
        // the trampoline's result survives the window pop.
        Sparc64InstructionSet.emit_ret(this);

        // delay slot of the ret

        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
                                           Sparc64RegFileInfo.Sparc64Register._o0,
                                           Sparc64RegFileInfo.Sparc64Register._o0, 
                                           this);

        add_comment(except);

        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");

        Sparc64InstructionSet.emit_ldx(disp_exc_loc,
                                       Sparc64RegFileInfo.Sparc64Register._l0, 
                                       this);

        // l1 still holds the non-zero exception word read after the call; as i1 it becomes %o1
        // after the restore.
        Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l1,
                                        Sparc64RegFileInfo.Sparc64Register._i1, 
                                        this);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");

        // rd = %g0 writes no return address. The caller's %o7 (this stub's %i7, the calling jmpl)
        // therefore stays as the throw pc, and i0 becomes %o0 as ctx.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l0,
                                        MIRConstant.makeInt(0),
                                        Sparc64RegFileInfo.Sparc64Register._g0, 
                                        this);

        add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
        add_comment("throw pc in %o7");

        // Delay slot of the jmpl. It pops this window before the dispatcher's first instruction,
        // so the dispatcher runs as if called from the stub's caller; the sum goes to %g0 and is
        // discarded.
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
                                           MIRConstant.makeInt(0),
                                           Sparc64RegFileInfo.Sparc64Register._g0, 
                                           this);

    }

    
}
