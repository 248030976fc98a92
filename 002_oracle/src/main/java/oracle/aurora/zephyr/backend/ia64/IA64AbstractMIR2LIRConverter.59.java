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
 * Abstract IA64 converter holding the hand-scheduled emitter for the stub that saves f8..f12 and
 * in3..in7 to the stack and calls joe_jit_double_trampoline.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /******************************************************************************
     *
     * (section to emit the double callback stub)
     *
     ******************************************************************************
     */

    protected void emit_sjoe_jit_double_callback() {

	// Register sets for the fastcall frame setup.
	MachineRegister[] preserves_ = MachineRegister.callerSaveRegs(), 
	    noPreserves_ = new MachineRegister[0];

	// Reserve eight spill slots in the frame.
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

	// r8 walks the integer area: a zero word at sp+84, then in3..in7 at sp+88 to sp+127.
	MemoryLocation in0_to_stack = new MemoryLocation(
						 IA64RegFileInfo.IA64Register._r8,
						 MIRConstant.makeInt(0));
	// r9 walks the single-precision copies of f8..f12, one 4-byte slot each from sp+64 to sp+83.
	MemoryLocation in1_to_stack = new MemoryLocation(
						 IA64RegFileInfo.IA64Register._r9,
						 MIRConstant.makeInt(0));
	// in2 is repointed at the exception word before the call and read back through this after it.
	MemoryLocation in2_to_in2 = new MemoryLocation(
						 IA64RegFileInfo.IA64Register._in2,
						 MIRConstant.makeInt(0));
	// out5 walks the double-precision copies of f8..f12 from sp+16 to sp+55, then addresses the
	// exception word at sp+56.
	MemoryLocation out5_to_stack = new MemoryLocation(
						 IA64RegFileInfo.IA64Register._out5,
						 MIRConstant.makeInt(0));

	// Each argument register has a NaT label for its skip path and a clear label where both paths
	// rejoin.
	MIRLabel        _L_f8_nat             = new MIRLabel("platgen_label_f8_nat");
	MIRLabel        _L_f8_clear           = new MIRLabel("platgen_label_f8_clear");
	MIRLabel        _L_f9_nat             = new MIRLabel("platgen_label_f9_nat");
	MIRLabel        _L_f9_clear           = new MIRLabel("platgen_label_f9_clear");
	MIRLabel        _L_f10_nat            = new MIRLabel("platgen_label_f10_nat");
	MIRLabel        _L_f10_clear          = new MIRLabel("platgen_label_f10_clear");
	MIRLabel        _L_f11_nat            = new MIRLabel("platgen_label_f11_nat");
	MIRLabel        _L_f11_clear          = new MIRLabel("platgen_label_f11_clear");
	MIRLabel        _L_f12_nat            = new MIRLabel("platgen_label_f12_nat");
	MIRLabel        _L_f12_clear          = new MIRLabel("platgen_label_f12_clear");

	/* SJOE PROLOGUE:
	 *  add out3          =    16, sp
	 *  add out5          =    16, sp
	 *  add r9            =    64, sp
	 *  add r8            =    84, sp
	 */
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

 	// Offsets start at 16 because the IA64 calling convention gives callees the 16 bytes above sp
 	// as scratch. out3 keeps the start of the double array, while out5 is advanced by the stores.
 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._out3,
		   MIRConstant.makeInt(16),
		   IA64RegFileInfo.IA64Register._sp,
		   this);

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._out5,
		   MIRConstant.makeInt(16),
		   IA64RegFileInfo.IA64Register._sp,
               this);

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
	    IA64RegFileInfo.IA64Register._r9,
		   MIRConstant.makeInt(64),
	    IA64RegFileInfo.IA64Register._sp,
               this);

    	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
	    IA64RegFileInfo.IA64Register._r8,
		   MIRConstant.makeInt(84),
	    IA64RegFileInfo.IA64Register._sp,
               this);

 	// chk.s branches when f8 holds NaTVal, which would fault in the stores. The NaT path must
 	// advance out5 by 8 and r9 by 4, exactly as the stores do, so every later slot keeps its
 	// offset.
 	IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._f8,
		   makeBranchTarget(_L_f8_nat),
		   this);

 	IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
		   out5_to_stack,
		   IA64RegFileInfo.IA64Register._f8,
		   MIRConstant.makeInt(8),
               this);

 	IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0,
		   in1_to_stack,
		   IA64RegFileInfo.IA64Register._f8,
		   MIRConstant.makeInt(4),
               this);

 	add_comment(_L_f8_clear);

 	// The 4-byte zero moves r8 from sp+84 to sp+88, which puts every following st8.spill on an
 	// 8-byte boundary.
 	IA64InstructionSet.emit_st4_inc(IA64RegFileInfo.IA64Register._p0,
		   in0_to_stack,
		   IA64RegFileInfo.IA64Register._r0,
		   MIRConstant.makeInt(4),
               this);

 	IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._f9,
		   makeBranchTarget(_L_f9_nat),
		   this);

 	IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
		   out5_to_stack,
		   IA64RegFileInfo.IA64Register._f9,
		   MIRConstant.makeInt(8),
               this);

 	IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0,
		   in1_to_stack,
		   IA64RegFileInfo.IA64Register._f9,
		   MIRConstant.makeInt(4),
               this);


 	add_comment(_L_f9_clear);


 	// st8.spill records the NaT bit instead of faulting if in3 is NaT; the same applies to
 	// in4..in7.
 	IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0,
		   in0_to_stack,
		   IA64RegFileInfo.IA64Register._in3,
		   MIRConstant.makeInt(8),
               this);
	
 	IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._f10,
		   makeBranchTarget(_L_f10_nat),
		   this);

 	IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
		   out5_to_stack,
		   IA64RegFileInfo.IA64Register._f10,
		   MIRConstant.makeInt(8),
               this);

 	IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0,
		   in1_to_stack,
		   IA64RegFileInfo.IA64Register._f10,
		   MIRConstant.makeInt(4),
               this);
	
 	add_comment(_L_f10_clear);

 	IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0,
		   in0_to_stack,
		   IA64RegFileInfo.IA64Register._in4,
		   MIRConstant.makeInt(8),
               this);


 	IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._f11,
		   makeBranchTarget(_L_f11_nat),
		   this);
	
 	IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
		   out5_to_stack,
		   IA64RegFileInfo.IA64Register._f11,
		   MIRConstant.makeInt(8),
               this);

 	IA64InstructionSet.emit_stfs_inc(IA64RegFileInfo.IA64Register._p0,
		   in1_to_stack,
		   IA64RegFileInfo.IA64Register._f11,
		   MIRConstant.makeInt(4),
               this);


 	add_comment(_L_f11_clear);

 	IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0,
		   in0_to_stack,
		   IA64RegFileInfo.IA64Register._in5,
		   MIRConstant.makeInt(8),
               this);

 	// The original in2 must be copied to out2 before the later instruction reuses in2.
 	IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._out2,
		   IA64RegFileInfo.IA64Register._in2,
			 this);

 	IA64InstructionSet.emit_chk_s(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._f12,
		   makeBranchTarget(_L_f12_nat),
		   this);

 	IA64InstructionSet.emit_stfd_inc(IA64RegFileInfo.IA64Register._p0,
		   out5_to_stack,
		   IA64RegFileInfo.IA64Register._f12,
		   MIRConstant.makeInt(8),
               this);

 	// No increment is needed because r9 is not used again. For the same reason, the f12 NaT path
 	// adjusts only out5.
 	IA64InstructionSet.emit_stfs(IA64RegFileInfo.IA64Register._p0,
		   in1_to_stack,
		   IA64RegFileInfo.IA64Register._f12,
		   this);


 	add_comment(_L_f12_clear);

 	IA64InstructionSet.emit_st8_inc_spill(IA64RegFileInfo.IA64Register._p0,
		   in0_to_stack,
		   IA64RegFileInfo.IA64Register._in6,
		   MIRConstant.makeInt(8),
               this);

 	// in2 now holds sp+56, the exception word. A stacked input register survives the call, whereas
 	// out5 belongs to the callee.
 	IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._in2,
		   IA64RegFileInfo.IA64Register._out5,
		   this);

 	IA64InstructionSet.emit_st8_spill(IA64RegFileInfo.IA64Register._p0,
		   in0_to_stack,
		   IA64RegFileInfo.IA64Register._in7,
		   this);


 	// The exception word starts at zero, so r30 reads zero unless the callee stores something
 	// there.
 	IA64InstructionSet.emit_st8(IA64RegFileInfo.IA64Register._p0,
		   out5_to_stack,
		   IA64RegFileInfo.IA64Register._r0,
		   this);

	/* g-call joe_jit_double_trampoline */

	emit_g_pcall(BranchTargetProxy.makeAbsoluteTarget(
	    "joe_jit_double_trampoline"),
    new LIRRhs[] {
	IA64RegFileInfo.IA64Register._in0,                   // ctx
	IA64RegFileInfo.IA64Register._in1,                   // previous java frame
	IA64RegFileInfo.IA64Register._out2,
	IA64RegFileInfo.IA64Register._out3,
	IA64RegFileInfo.IA64Register._r18,
	IA64RegFileInfo.IA64Register._out5,
	},
    IA64RegFileInfo.IA64Register._r8);


	/* --- check for an exception --- */
	
	add_comment("get possible exception in r30");
	// This load must come before the frame cleanup, since in2 and the sp-relative slot it points
	// to belong to this stub's frame.
	IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0,
		IA64RegFileInfo.IA64Register._r30,
		in2_to_in2,
		this);

	emit(LIRFrameCleanupProxy.makeFastcall(true));
	
	add_comment("did an exception occur?");
	// p7 is set when r30 is zero, meaning no exception, and p6 is set otherwise.
	IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
		IA64RegFileInfo.IA64Register._p7,
		IA64RegFileInfo.IA64Register._p6,
		MIRConstant.makeInt(0),
		IA64RegFileInfo.IA64Register._r30,
		this);
	
	add_comment("move the ctx to r29");
	IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
	    IA64RegFileInfo.IA64Register._r29,
	    IA64RegFileInfo.IA64Register._in0,
	    this);
	
	add_comment("move the prev java frame ptr to r31");
	IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
	    IA64RegFileInfo.IA64Register._r31,
	    IA64RegFileInfo.IA64Register._in1,
	    this);

	add_comment("just return whatever our callee returned if no exception");
 	// The return is taken only under p7, so execution falls through to the dispatcher only when
 	// r30 is nonzero.
 	IA64InstructionSet.emit_br_ret_dptk(
 			IA64RegFileInfo.IA64Register._p7,
 			IA64RegFileInfo.IA64Register._b0,
 			this);

	add_comment("jump to exception dispatcher if an exception occurred");
	// The offset removes VMC_EOPTR_EOTAG_OTHERU from the ctx pointer in r29, then indexes the
	// runtime function table by words. For example, with an 8-byte word, index 3 adds 24 bytes.
	MemoryLocation disp_exc_loc =
	    new MemoryLocation(IA64RegFileInfo.IA64Register._r29,
		  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
		  - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                 + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize()
		  );

	MemoryLocation r14_plus_0 =
	    new MemoryLocation(IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(0));

	MIRLabel _L_t = new MIRLabel("platgen_label_br");

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._r14,
		   disp_exc_loc.offset(),
		   IA64RegFileInfo.IA64Register._r29,
		   this);


 	IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._r14,
		   r14_plus_0,
           this);
	
 	// _L_t directly follows this move as the target it names, and the branch through b6 comes
 	// after it.
 	IA64InstructionSet.emit_mov_to_br(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._b6,
		   IA64RegFileInfo.IA64Register._r14,
		   makeBranchTarget(_L_t),
		   this);

  	add_comment(_L_t);
	
 	IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._b6,
		   this);

	
//  f8 is NaT: skip its slots in both save areas
	add_comment(_L_f8_nat);
 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._out5,
		   MIRConstant.makeInt(8),
		   IA64RegFileInfo.IA64Register._out5,
		   this);

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._r9,
		   MIRConstant.makeInt(4),
		   IA64RegFileInfo.IA64Register._r9,
		   this);
	
 	IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0,
		   makeBranchTarget(_L_f8_clear),
		   this);
	
//  f9 is NaT: skip its slots in both save areas
	add_comment(_L_f9_nat);
 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._out5,
		   MIRConstant.makeInt(8),
		   IA64RegFileInfo.IA64Register._out5,
		   this);

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._r9,
		   MIRConstant.makeInt(4),
		   IA64RegFileInfo.IA64Register._r9,
		   this);
	
 	IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0,
		   makeBranchTarget(_L_f9_clear),
		   this);

//  f10 is NaT: skip its slots in both save areas
	add_comment(_L_f10_nat);

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._out5,
		   MIRConstant.makeInt(8),
		   IA64RegFileInfo.IA64Register._out5,
		   this);

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._r9,
		   MIRConstant.makeInt(4),
		   IA64RegFileInfo.IA64Register._r9,
		   this);


 	IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0,
		   makeBranchTarget(_L_f10_clear),
		   this);
	
//  f11 is NaT: skip its slots in both save areas
	add_comment(_L_f11_nat);

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._out5,
		   MIRConstant.makeInt(8),
		   IA64RegFileInfo.IA64Register._out5,
		   this);

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._r9,
		   MIRConstant.makeInt(4),
		   IA64RegFileInfo.IA64Register._r9,
		   this);


 	IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0,
		   makeBranchTarget(_L_f11_clear),
		   this);

//  f12 is NaT: skip its double slot
	add_comment(_L_f12_nat);

 	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._out5,
		   MIRConstant.makeInt(8),
		   IA64RegFileInfo.IA64Register._out5,
		   this);

 	IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0,
		   makeBranchTarget(_L_f12_clear),
		   this);

    }

}
