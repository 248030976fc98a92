package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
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

    protected void emit_sjoe_jit_class_callback() {
	MachineRegister[] preserves = MachineRegister.callerSaveRegs();
	MachineRegister[] noPreserves = new MachineRegister[0];

	// eight reference-aligned spill locations in the frame
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
			       _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
			       _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
			       _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
			       _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
			       _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
			       _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
			       _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
			       _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

	MemoryLocation r8_plus_0 = new MemoryLocation
	    (IA64Register._r8, MIRConstant.makeInt(0));

	MemoryLocation r9_plus_0 = new MemoryLocation
	    (IA64Register._r9, MIRConstant.makeInt(0));

	MemoryLocation in2_plus_0 = new MemoryLocation
	    (IA64Register._in2, MIRConstant.makeInt(0));

	MemoryLocation out5_plus_0 = new MemoryLocation
	    (IA64Register._out5, MIRConstant.makeInt(0));

	// define labels for the f8-f12 sequences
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

	// out3 and out5 point 16 bytes above sp
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._out3, 
				    MIRConstant.makeInt(16), 
				    IA64Register._sp, this);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._out5, 
				    MIRConstant.makeInt(16), 
				    IA64Register._sp, this);

	// r9 and r8 point to further store areas above sp
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, 
				    MIRConstant.makeInt(64), IA64Register._sp, this);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r8, 
				    MIRConstant.makeInt(84), IA64Register._sp, this);

	// store f8..f12, branching to the NaT fragments below where needed,
	// interleaved with spills of in3..in7
	IA64InstructionSet.emit_chk_s(IA64Register._p0, IA64Register._f8, makeBranchTarget(f8_nat), this);
	// chk.s branches to the matching NaT fragment, which advances out5 by 8 and r9 by 4 and
	// rejoins at the clear label. Each f register therefore owns fixed slots whether it is stored
	// or skipped.
	IA64InstructionSet.emit_stfd_inc(IA64Register._p0, out5_plus_0, IA64Register._f8, MIRConstant.makeInt(8), this);
	IA64InstructionSet.emit_stfs_inc(IA64Register._p0, r9_plus_0, IA64Register._f8, MIRConstant.makeInt(4), this);
	add_comment(f8_clear);
	// The r8 stores come after each clear label, so they run on both paths. Layout: one zero word
	// at sp+84, then in3..in7 at sp+88, 96, 104, 112 and 120.
	IA64InstructionSet.emit_st4_inc(IA64Register._p0, r8_plus_0, IA64Register._r0, MIRConstant.makeInt(4), this);
	IA64InstructionSet.emit_chk_s(IA64Register._p0, IA64Register._f9, makeBranchTarget(f9_nat), this);
	IA64InstructionSet.emit_stfd_inc(IA64Register._p0, out5_plus_0, IA64Register._f9, MIRConstant.makeInt(8), this);
	IA64InstructionSet.emit_stfs_inc(IA64Register._p0, r9_plus_0, IA64Register._f9, MIRConstant.makeInt(4), this);
	add_comment(f9_clear);
	// Spills use st8.spill so that in3..in7 keep their NaT bits across the store.
	IA64InstructionSet.emit_st8_inc_spill(IA64Register._p0, r8_plus_0, IA64Register._in3, MIRConstant.makeInt(8), this);
	IA64InstructionSet.emit_chk_s(IA64Register._p0, IA64Register._f10, makeBranchTarget(f10_nat), this);
	IA64InstructionSet.emit_stfd_inc(IA64Register._p0, out5_plus_0, IA64Register._f10, MIRConstant.makeInt(8), this);
	IA64InstructionSet.emit_stfs_inc(IA64Register._p0, r9_plus_0, IA64Register._f10, MIRConstant.makeInt(4), this);
	add_comment(f10_clear);
	IA64InstructionSet.emit_st8_inc_spill(IA64Register._p0, r8_plus_0, IA64Register._in4, MIRConstant.makeInt(8), this);
	IA64InstructionSet.emit_chk_s(IA64Register._p0, IA64Register._f11, makeBranchTarget(f11_nat), this);
	IA64InstructionSet.emit_stfd_inc(IA64Register._p0, out5_plus_0, IA64Register._f11, MIRConstant.makeInt(8), this);
	IA64InstructionSet.emit_stfs_inc(IA64Register._p0, r9_plus_0, IA64Register._f11, MIRConstant.makeInt(4), this);
	add_comment(f11_clear);
	IA64InstructionSet.emit_st8_inc_spill(IA64Register._p0, r8_plus_0, IA64Register._in5, MIRConstant.makeInt(8), this);

	// in2 is copied to out2 first because in2 is overwritten with the exception slot address
	// below.
	IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._out2, IA64Register._in2, this);
	
	// f12 is the last single, so its store does not increment r9. Its NaT fragment therefore
	// advances only out5.
	IA64InstructionSet.emit_chk_s(IA64Register._p0, IA64Register._f12, makeBranchTarget(f12_nat), this);
	IA64InstructionSet.emit_stfd_inc(IA64Register._p0, out5_plus_0, IA64Register._f12, MIRConstant.makeInt(8), this);
	// Singles fill sp+64..sp+83 (five 4-byte slots), just below the r8 area at sp+84. Doubles fill
	// sp+16..sp+55 (five 8-byte slots).
	IA64InstructionSet.emit_stfs(IA64Register._p0, r9_plus_0, IA64Register._f12, this);
	add_comment(f12_clear);
	IA64InstructionSet.emit_st8_inc_spill(IA64Register._p0, r8_plus_0, IA64Register._in6, MIRConstant.makeInt(8), this);
	// After five 8-byte increments out5 is sp+16+40 = sp+56. in2 keeps that address so it can be
	// read after the call.
	IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._in2, IA64Register._out5, this);
	IA64InstructionSet.emit_st8_spill(IA64Register._p0, r8_plus_0, IA64Register._in7, this);
	// The slot at sp+56 is cleared before the call, so a zero read back afterwards means nothing
	// was stored there.
	IA64InstructionSet.emit_st8(IA64Register._p0, out5_plus_0, IA64Register._r0, this);

	// do the trampoline call
	emit_g_pcall
	    (BranchTargetProxy.makeAbsoluteTarget("joe_jit_class_trampoline"),
	     new LIRRhs[] 
	        {IA64Register._in0,
		     IA64Register._in1, 
		     IA64Register._out2, 
		     IA64Register._out3, 
		     IA64Register._r18,
		     IA64Register._out5},
	     IA64Register._r8);
	
	// load the possible exception into r30
	add_comment("get possible exception in r30");
	// This load lies in this frame's area, so it must come before the frame cleanup below.
	IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r30, in2_plus_0, this);

	emit(LIRFrameCleanupProxy.makeFastcall(true));

	// compare r30 with zero, setting p7/p6
	add_comment("did an exception occur?");
	// p7 is set when r30 is zero and p6 when it is not. Only p7 is consumed below.
	IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p7, IA64Register._p6,
				       MIRConstant.makeInt(0), IA64Register._r30, this);

	// move the ctx into r29
	add_comment("move the ctx to r29");
	// r29 and r31 are set before the conditional return, so they hold the same values on both
	// exits.
	IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r29, IA64Register._in0, this);

	// move the prev java frame pointer into r31
	add_comment("move the prev java frame ptr to r31");
	IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r31, IA64Register._in1, this);

	// return to the caller if p7 (no exception)
	add_comment("just return whatever our callee returned if no exception");
	IA64InstructionSet.emit_br_ret_dptk(IA64Register._p7, IA64Register._b0, this);
	
	// otherwise, we jump to the exception dispatcher
	add_comment("jump to exception dispatcher if an exception occurred");
	// The table offset, the tag term and index times word size fold into one constant. r29 is then
	// used as the base without adjustment.
	MemoryLocation disp_exc_loc = new MemoryLocation
	    (IA64Register._r29, // base
	     VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
	       VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());

	MemoryLocation r14_plus_0 =
	    new MemoryLocation(IA64Register._r14, MIRConstant.makeInt(0));

	MIRLabel br = new MIRLabel("platgen_label_br");

	IA64InstructionSet.emit_add
	    (IA64Register._p0,
	     IA64Register._r14,
	     disp_exc_loc.offset(),
	     IA64Register._r29, this);
	 
	// This loads the dispatcher entry stored in the context's runtime function table.
	IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r14, r14_plus_0, this);
	IA64InstructionSet.emit_mov_to_br
	    (IA64Register._p0, IA64Register._b6, IA64Register._r14, makeBranchTarget(br), this);
	add_comment(br);
	// This branch and the return above are the only exits. The NaT fragments below are reached
	// only through the chk.s branches, never by falling through.
	IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, IA64Register._b6, this);
	
	// below here are the fragments for NaT f registers: they skip
	// the register's store slots and branch back

	// skip past the f8, indicating that it was NAT
	add_comment(f8_nat);
	// Both pointers must advance by the same amounts as the skipped stfd and stfs increments.
	// Otherwise every later f register would land in the wrong slot.
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._out5, MIRConstant.makeInt(8), IA64Register._out5, this);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(4), IA64Register._r9, this);
	IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, makeBranchTarget(f8_clear), this);
	
	// skip past the f9, indicating that it was NAT
	add_comment(f9_nat);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._out5, MIRConstant.makeInt(8), IA64Register._out5, this);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(4), IA64Register._r9, this);
	IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, makeBranchTarget(f9_clear), this);

	// skip past the f10, indicating that it was NAT
	add_comment(f10_nat);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._out5, MIRConstant.makeInt(8), IA64Register._out5, this);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(4), IA64Register._r9, this);
	IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, makeBranchTarget(f10_clear), this);

	// skip past the f11, indicating that it was NAT
	add_comment(f11_nat);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._out5, MIRConstant.makeInt(8), IA64Register._out5, this);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(4), IA64Register._r9, this);
	IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, makeBranchTarget(f11_clear), this);

	// skip past the f12, indicating that it was NAT
	add_comment(f12_nat);
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._out5, MIRConstant.makeInt(8), IA64Register._out5, this);
	IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, makeBranchTarget(f12_clear), this);
    }

}
