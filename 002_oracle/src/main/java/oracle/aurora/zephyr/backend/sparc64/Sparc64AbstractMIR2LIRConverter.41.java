package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * This emits a stub that recovers the method index from the caller's code and collects the
     * register arguments into a SJOEJIT_VA_LIST. It then calls joe_jit_double_trampoline and
     * either returns its %o0 or jumps to the exception dispatcher.
     */
    protected void emit_sjoe_jit_double_callback() {
	MachineRegister.callerSaveRegs();
	MachineRegister[] noPreserves = { };

	MemoryLocation call_inst_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._i7,
				MIRConstant.makeInt(0));

	MemoryLocation l0_inst_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._l0,
				MIRConstant.makeInt(0));

	// %sp carries the V9 stack bias of 2047, so 2223 is frame offset 176. That is just past the
	// 16-word window save area and the six outgoing argument words. The later slots follow at
	// 8-byte steps.
	MemoryLocation exc_scratch_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2223));

	MemoryLocation arg_pos_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2231));

	MemoryLocation save_i3_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2239));

	MemoryLocation save_i4_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2247));

	MemoryLocation save_i5_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2255));

	MemoryLocation save_f6_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2263));

	MemoryLocation save_f8_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2271));

	MemoryLocation save_f10_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2279));

	MemoryLocation save_f12_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2287));

	MemoryLocation save_f14_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2295));
	MemoryLocation save_f16_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2303));

	MemoryLocation save_f18_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2311));
	MemoryLocation save_f20_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2319));
	MemoryLocation save_f22_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2327));
	MemoryLocation save_f24_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2335));
	MemoryLocation save_f26_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2343));
	MemoryLocation save_f28_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2351));
	MemoryLocation save_f30_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._sp,
				MIRConstant.makeInt(2359));

	// This is the table slot at index VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION, addressed from
	// %i0. The tag constant is folded into the offset, so %i0 is used unchanged.
	MemoryLocation disp_exc_loc =
	    new MemoryLocation (Sparc64RegFileInfo.Sparc64Register._i0,
				VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
				- VMConstants.VMC_EOPTR_EOTAG_OTHERU
				+ (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
				   * _frame.wordsize()));
	MIRLabel midx_jreg = new MIRLabel("platgen_label_midx_jreg");
	MIRLabel midx_loop = new MIRLabel("platgen_label_midx_loop");
	MIRLabel midx_spill = new MIRLabel("platgen_label_midx_spill");
	MIRLabel midx_ok = new MIRLabel("platgen_label_midx_ok");
	MIRLabel except = new MIRLabel("platgen_label_except");

	// The last slot, f30 at 2359, ends at 2367 = 2047 + 320. The 320-byte frame therefore ends
	// exactly after save_f30_loc, and any slot added beyond it needs a larger frame.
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
	// %o3 and later %o5 both point at exc_scratch_loc. The scratch word is the first word of the
	// SJOEJIT_VA_LIST area.
	Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._sp,
				       exc_scratch_loc.offset(),
				       Sparc64RegFileInfo.Sparc64Register._o3,
				       this);

	// After the save, %i7 is the caller's %o7, the address of the jmpl that reached this stub.
	// Bits 18..14 of that word are its rs1.
	Sparc64InstructionSet.emit_lduw(call_inst_loc,
					Sparc64RegFileInfo.Sparc64Register._l2,
					this);
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l2,
				       MIRConstant.makeInt(14),
				       Sparc64RegFileInfo.Sparc64Register._l2,
				       this);
	// The scan runs backward from the word before the jmpl. It stops only on a match, so such an
	// ldx must precede the call.
	Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._i7,
				       MIRConstant.makeInt(-4),
				       Sparc64RegFileInfo.Sparc64Register._l0,
				       this);

	add_comment("l2 now contains the jmpl base reg");
	add_comment("make it look like the start of an ldx instruction with rd = l2-reg");
	add_comment(midx_jreg);
	// The 5-bit mask serves both ways in: from the jmpl word, the shift by 14 leaves op, rd and
	// op3 above rs1. From a spill store, the shift by 25 leaves op above rd.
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
	// The pattern is op=3, rd=the register, op3=11 (ldx), laid out like bits 31..19 of an
	// instruction word. For %g1 it is ((1 | 96) << 6) | 11 = 6219.
	Sparc64InstructionSet.emit_or(Sparc64RegFileInfo.Sparc64Register._l2,
				      MIRConstant.makeInt(11),
				      Sparc64RegFileInfo.Sparc64Register._l2,
				      this);

	add_comment("look for an instruction that beings like the one we constructed");
	add_comment(midx_loop);
	Sparc64InstructionSet.emit_lduw(l0_inst_loc,
					Sparc64RegFileInfo.Sparc64Register._l1,
					this);
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(19),
				       Sparc64RegFileInfo.Sparc64Register._l3,
				       this);
	Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
				       Sparc64RegFileInfo.Sparc64Register._l2,
				       this);
	Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_loop), this);
	// This is the delay slot of the loop branch, so it also runs on exit. After a match, %l0
	// points one word before the ldx, which is where the spill search resumes.
	Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
				       MIRConstant.makeInt(-4),
				       Sparc64RegFileInfo.Sparc64Register._l0,
				       this);

	add_comment("found one, make sure it's not a spill-load (i.e. rs1 == fp)");
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(14),
				       Sparc64RegFileInfo.Sparc64Register._l3,
				       this);
	Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l3,
				       MIRConstant.makeInt(31),
				       Sparc64RegFileInfo.Sparc64Register._l3,
				       this);
	// Register 30 is %fp, so an ldx based on %fp reloads a spilled register and does not read the
	// method's entry.
	Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l3,
				       MIRConstant.makeInt(30),
				       this);
	Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(midx_ok), this);

	add_comment("oops, now we need to look for a matching spill-store");

	add_comment("convert the ldx to an equivalent stx");
	// This is the delay slot of the bne,pt above, so it also runs on the midx_ok path, which never
	// reads %l4. 2560 << 10 sets op3 bits 0 and 2, the difference between ldx (0x0B) and stx
	// (0x0E). The xor therefore gives the stx with the same rd, rs1 and offset.
	Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l4,
					 MIRConstant.makeInt(2560), this);
	Sparc64InstructionSet.emit_xor(Sparc64RegFileInfo.Sparc64Register._l1,
				       Sparc64RegFileInfo.Sparc64Register._l4,
				       Sparc64RegFileInfo.Sparc64Register._l4,
				       this);
	// 1015808 << 10 covers the rd field, bits 29..25. Clearing it lets a store of any register
	// match.
	Sparc64InstructionSet.emit_sethi(Sparc64RegFileInfo.Sparc64Register._l5,
					 MIRConstant.makeInt(1015808),
					 this);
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
	Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(midx_spill), this);
	Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._l0,
				       MIRConstant.makeInt(-4),
				       Sparc64RegFileInfo.Sparc64Register._l0,
				       this);

	add_comment("found a matching spill store, now start over, looking for the");
	add_comment("register that was spilled instead of the ldx reg");
	Sparc64InstructionSet.emit_ba(makeBranchTarget(midx_jreg), this);
	// This is the delay slot of the ba: the spilled register's number becomes the register to look
	// for.
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(25),
				       Sparc64RegFileInfo.Sparc64Register._l2,
				       this);

	add_comment(midx_ok);
	add_comment("found the right instruction, get the displacement or index");
	// Bit 13 is the i bit, now in bit 0 of %l3.
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(13),
				       Sparc64RegFileInfo.Sparc64Register._l3,
				       this);
	// These are bits 11..3 of the 13-bit immediate, that is, the displacement divided by 8. A
	// displacement of 40 gives index 5.
	Sparc64InstructionSet.emit_srl(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(3),
				       Sparc64RegFileInfo.Sparc64Register._l1,
				       this);
	Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._l1,
				       MIRConstant.makeInt(511),
				       Sparc64RegFileInfo.Sparc64Register._l1,
				       this);

	add_comment("is this an indexed instruction?");
	Sparc64InstructionSet.emit_andcc(Sparc64RegFileInfo.Sparc64Register._l3,
					 MIRConstant.makeInt(1),
					 Sparc64RegFileInfo.Sparc64Register._g0,
					 this);
	add_comment("move method index to %g5 if instruction is not indexed");
	add_comment("if indexed instruction, method index is already in %g5");
	// The andcc cleared Z only for the immediate form, so only that form overwrites %g5.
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
	Sparc64InstructionSet.emit_stx(Sparc64RegFileInfo.Sparc64Register._g0,
				       exc_scratch_loc,
				       this);
	// The check after the call treats a nonzero scratch word as an exception, so the word must be
	// zeroed before the call.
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

	Sparc64InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_double_trampoline"),
					this);

	// This is the delay slot of the call, so %f30 is stored before the trampoline starts.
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
	Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

	// This is the delay slot of the exception branch, so it runs on both paths. Only the exception
	// path uses %i2, which becomes %o2 (prev_frame) after the restore.
	Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1,
					Sparc64RegFileInfo.Sparc64Register._i2,
					this);
	add_comment("no, just return whatever the trampoline returned");
	Sparc64InstructionSet.emit_ret(this);
	// This is the delay slot of ret. restore reads the old window and writes the new one, so the
	// trampoline's %o0 becomes the caller's %o0.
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
	Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l1,
					Sparc64RegFileInfo.Sparc64Register._i1,
					this);
	add_comment("i.e. ba to sjoezrt_dispatch_exception");
	// With rd %g0 the jmpl writes no link, so %o7 keeps the caller's return address as the throw
	// pc.
	Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l0,
					MIRConstant.makeInt(0),
					Sparc64RegFileInfo.Sparc64Register._g0,
					this);
	add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
	add_comment("throw pc in %o7");
	// In the delay slot, the restore pops this window, so %i0-%i2 reach the handler as %o0-%o2.
	Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,
					   MIRConstant.makeInt(0), // will not return here
					   Sparc64RegFileInfo.Sparc64Register._g0,
					   this);
    }
  
}
