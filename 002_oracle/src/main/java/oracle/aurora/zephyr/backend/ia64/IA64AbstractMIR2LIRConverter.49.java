package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Emit joezrt_newarray_char_punt.
     */
    protected void emit_joezrt_newarray_char_punt() {
	// First, do a special fast call
	// preserved registers: r2, r8, r9, r10, r11,
	//                      r14, r15, r16, r17,
	//                      p13, p14, p15,
	//                      in0, in1, in2,
	//                      r29, r30, r31,
	//                      f36..f126
	MachineRegister[] preserves = {
	  IA64Register._r2,   IA64Register._r8,   IA64Register._r9,
	  IA64Register._r10,  IA64Register._r11,
	  IA64Register._r14,  IA64Register._r15,  IA64Register._r16,
	  IA64Register._r17,
	  IA64Register._p13,  IA64Register._p14,  IA64Register._p15,
	  IA64Register._in0,  IA64Register._in1,  IA64Register._in2,
	  IA64Register._r29,  IA64Register._r30,  IA64Register._r31,
	  IA64Register._f36,  IA64Register._f37,  IA64Register._f38,
	  IA64Register._f39,  IA64Register._f40,  IA64Register._f41,
	  IA64Register._f42,  IA64Register._f43,  IA64Register._f44,
	  IA64Register._f45,  IA64Register._f46,  IA64Register._f47,
	  IA64Register._f48,  IA64Register._f49,  IA64Register._f50,
	  IA64Register._f51,  IA64Register._f52,  IA64Register._f53,
	  IA64Register._f54,  IA64Register._f55,  IA64Register._f56,
	  IA64Register._f57,  IA64Register._f58,  IA64Register._f59,
	  IA64Register._f60,  IA64Register._f61,  IA64Register._f62,
	  IA64Register._f63,  IA64Register._f64,  IA64Register._f65,
	  IA64Register._f66,  IA64Register._f67,  IA64Register._f68,
	  IA64Register._f69,  IA64Register._f70,  IA64Register._f71,
	  IA64Register._f72,  IA64Register._f73,  IA64Register._f74,
	  IA64Register._f75,  IA64Register._f76,  IA64Register._f77,
	  IA64Register._f78,  IA64Register._f79,  IA64Register._f80,
	  IA64Register._f81,  IA64Register._f82,  IA64Register._f83,
	  IA64Register._f84,  IA64Register._f85,  IA64Register._f86,
	  IA64Register._f87,  IA64Register._f88,  IA64Register._f89,
	  IA64Register._f90,  IA64Register._f91,  IA64Register._f92,
	  IA64Register._f93,  IA64Register._f94,  IA64Register._f95,
	  IA64Register._f96,  IA64Register._f97,  IA64Register._f98,
	  IA64Register._f99,  IA64Register._f100, IA64Register._f101,
	  IA64Register._f102, IA64Register._f103, IA64Register._f104,
	  IA64Register._f105, IA64Register._f106, IA64Register._f107,
	  IA64Register._f108, IA64Register._f109, IA64Register._f110,
	  IA64Register._f111, IA64Register._f112, IA64Register._f113,
	  IA64Register._f114, IA64Register._f115, IA64Register._f116,
	  IA64Register._f117, IA64Register._f118, IA64Register._f119,
	  IA64Register._f120, IA64Register._f121, IA64Register._f122,
	  IA64Register._f123, IA64Register._f124, IA64Register._f125,
	  IA64Register._f126
	};
	// An empty list leaves no register unpreserved by the fast call.
	MachineRegister[] noPreserves = { };
	
	// Only offset() of these locations is used below; each add supplies its own base register. in0
	// holds a tagged context pointer, so its tag is subtracted in the offset. Table entries are 8
	// bytes here, matching the ld8 that reads them.
	MemoryLocation    fnptr =
	  new MemoryLocation(IA64Register._in0,
			     (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
			      VMConstants.VMC_EOPTR_EOTAG_OTHERU +
			      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR *8));
	MemoryLocation    r8_plus_0  = 
	  new MemoryLocation(IA64Register._r8, MIRConstant.makeInt(0));
	MemoryLocation    r9_plus_0  = 
	  new MemoryLocation(IA64Register._r9, MIRConstant.makeInt(0));
	MemoryLocation    ee_loc   =
	  new MemoryLocation(IA64Register._in0,
			     (VMConstants.VMC_EOCONTEXT_OFF_EE -
			      VMConstants.VMC_EOPTR_EOTAG_OTHERU));
	// This offset is added to the ee pointer in r9, not to in3, and removes that pointer's
	// EOTAG_OLD tag.
	MemoryLocation   exc_loc   =
	  new MemoryLocation(IA64Register._in3,
			     (VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
			      VMConstants.VMC_EOPTR_EOTAG_OLD
			     ));

	// r8 and r9, which the stub uses as scratch, are in the preserved list; a new scratch register
	// would need adding there too.
	emit(LIRFrameSetupProxy.makeFastcall(preserves, noPreserves));
	// form the fn ptr from the ctx, stash it in r8
	//! r8   <- in0+x  ; R
	IA64InstructionSet.emit_add(IA64Register._p0,
				    IA64Register._r8, fnptr.offset(),
				    IA64Register._in0, this);
	// do the fn ptr follow: load the fn ptr from [r8] into r8
	//! r8   <- r8+0 ; R
	IA64InstructionSet.emit_ld8(IA64Register._p0,
				    IA64Register._r8, r8_plus_0, this);
	// invoke the runtime routine
	emit_g_pcall(IA64Register._r8,
		     (LIRRhs [])new LIRRhs [] { IA64Register._in0, IA64Register._in1, IA64Register._in2 },
		     IA64Register._r8);
	// form the ee ptr from the ctx, stash it in r9
	//! r9   <- in0+x  ; R
	IA64InstructionSet.emit_add(IA64Register._p0,
				    IA64Register._r9, ee_loc.offset(),
				    IA64Register._in0, this);
	// fetch the ee ptr into r9
	//! r9  <- r9+0 ; R
	IA64InstructionSet.emit_ld8(IA64Register._p0,
				    IA64Register._r9, r9_plus_0, this);
	// form exception pointer
	//! r9  <- r9+exception_off  ; R
	IA64InstructionSet.emit_add(IA64Register._p0,
				    IA64Register._r9, exc_loc.offset(),
				    IA64Register._r9, this);
	// load the exception value
	add_comment("get possible exception in in2");
	//! r9 <- r9+0  ; R
	IA64InstructionSet.emit_ld8(IA64Register._p0,
				    IA64Register._r9, r9_plus_0, this);
	// The frame is torn down before the test, so both the return and the dispatcher jump leave
	// without it; r9 must still hold the exception afterwards.
	emit(LIRFrameCleanupProxy.makeFastcall(true));
	// p7 is true only when the exception slot is zero, so the return below is taken only on the
	// no-exception path.
	add_comment("did an exception occur?");
	// compare the exception value with 0 and stash the result in p7 (complement in p6)
	//! p7, p6  <-  r9==0
	IA64InstructionSet.emit_cmp_eq(IA64Register._p0,
				       IA64Register._p7, IA64Register._p6,
				       MIRConstant.makeInt(0), IA64Register._r9, this);
	// These moves run unpredicated, so r29-r31 are overwritten on both paths, before the
	// predicated return.
	add_comment("move the ctx to r29");
	//! r29 <- in0  ; R
	IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r29, IA64Register._in0, this);
	add_comment("move the prev java frame ptr to r31");
	//! r31 <- in1  ; R
	IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r31, IA64Register._in1, this);
	add_comment("move the exception to r30");
	//! r30 <- r9  ; R
	IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r30, IA64Register._r9, this);
	add_comment("just return whatever our callee returned if no exception");
	//! return (p7)
	IA64InstructionSet.emit_br_ret_dptk(IA64Register._p7, IA64Register._b0, this);  
	add_comment("jump to exception dispatcher if an exception occurred");
	// load dispatch_exception into r14
	MemoryLocation  disp_exc_loc =
	  new MemoryLocation(IA64Register._r29,
			     (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
			      VMConstants.VMC_EOPTR_EOTAG_OTHERU +
			      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION *
			      _frame.wordsize()));
	// r29, copied from in0, is the base for the dispatcher entry, which is scaled by
	// _frame.wordsize() rather than 8.
	MemoryLocation  r14_plus_0          = 
	  new MemoryLocation(IA64Register._r14, MIRConstant.makeInt(0));

	// The label names the branch below so mov_to_br can record it as the target of b6.
	MIRLabel        br                  = new MIRLabel("platgen_label_br");
	//! r14 <- r29 + jit_runtime_fns
	IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r14, disp_exc_loc.offset(),
				    IA64Register._r29, this);  
	//! r14 <- [r14]
	IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r14, r14_plus_0, this);
	//! b6 <- r14
	IA64InstructionSet.emit_mov_to_br(IA64Register._p0, IA64Register._b6, IA64Register._r14, 
					  makeBranchTarget(br), this);
	// The label must sit directly before the branch it names.
	add_comment(br);
	//! br.cond.sptk b6
	IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, IA64Register._b6, this);
    }
}
