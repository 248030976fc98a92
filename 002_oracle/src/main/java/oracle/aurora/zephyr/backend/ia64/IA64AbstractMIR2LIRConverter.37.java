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

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	/**
	 * Emits a stub that calls the JIT runtime's newarray_sb1 function through the context's
	 * function table. If the execution environment then holds no exception, it returns the
	 * callee's result. Otherwise it branches to the runtime's dispatch-exception entry.
	 */
	protected void emit_joezrt_newarray_sb1_punt() {
		{
			// Registers the fastcall frame setup must save around the call; noPreserves is
			// deliberately empty.
			MachineRegister[] preserves = new MachineRegister[] {
				IA64Register._r2,
				IA64Register._r8,
				IA64Register._r9,
				IA64Register._r10,
				IA64Register._r11,
				IA64Register._r14,
				IA64Register._r15,
				IA64Register._r16,
				IA64Register._r17,
				IA64Register._p13,
				IA64Register._p14,
				IA64Register._p15,
				IA64Register._in0,
				IA64Register._in1,
				IA64Register._in2,
				IA64Register._r29,
				IA64Register._r30,
				IA64Register._r31,
			    IA64Register._f36, IA64Register._f37, IA64Register._f38, IA64Register._f39, 
			    IA64Register._f40, IA64Register._f41, IA64Register._f42, IA64Register._f43, 
			    IA64Register._f44, IA64Register._f45, IA64Register._f46, IA64Register._f47, 
			    IA64Register._f48, IA64Register._f49, IA64Register._f50, IA64Register._f51, 
			    IA64Register._f52, IA64Register._f53, IA64Register._f54, IA64Register._f55, 
			    IA64Register._f56, IA64Register._f57, IA64Register._f58, IA64Register._f59, 
			    IA64Register._f60, IA64Register._f61, IA64Register._f62, IA64Register._f63, 
			    IA64Register._f64, IA64Register._f65, IA64Register._f66, IA64Register._f67, 
			    IA64Register._f68, IA64Register._f69, IA64Register._f70, IA64Register._f71, 
			    IA64Register._f72, IA64Register._f73, IA64Register._f74, IA64Register._f75, 
			    IA64Register._f76, IA64Register._f77, IA64Register._f78, IA64Register._f79, 
			    IA64Register._f80, IA64Register._f81, IA64Register._f82, IA64Register._f83, 
			    IA64Register._f84, IA64Register._f85, IA64Register._f86, IA64Register._f87, 
			    IA64Register._f88, IA64Register._f89, IA64Register._f90, IA64Register._f91, 
			    IA64Register._f92, IA64Register._f93, IA64Register._f94, IA64Register._f95,
                       IA64Register._f96, IA64Register._f97, IA64Register._f98, IA64Register._f99,
			IA64Register._f100, IA64Register._f101, IA64Register._f102, IA64Register._f103,
			IA64Register._f104, IA64Register._f105, IA64Register._f106, IA64Register._f107,
			IA64Register._f108, IA64Register._f109, IA64Register._f110, IA64Register._f111,
			IA64Register._f112, IA64Register._f113, IA64Register._f114, IA64Register._f115,
			IA64Register._f116, IA64Register._f117, IA64Register._f118, IA64Register._f119,
			IA64Register._f120, IA64Register._f121, IA64Register._f122, IA64Register._f123,
			IA64Register._f124, IA64Register._f125, IA64Register._f126 };
			MachineRegister[] noPreserves = new MachineRegister[0];
			// in0 is a tagged context pointer, so its tag is subtracted. Table entries are 8
			// bytes, so for example index 3 adds 24.
			MemoryLocation fnptr = new MemoryLocation(IA64Register._in0, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
					- VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1*8);
			MemoryLocation r8_plus_0 = new MemoryLocation(IA64Register._r8, MIRConstant.makeInt(0));
			MemoryLocation r9_plus_0 = new MemoryLocation(IA64Register._r9, MIRConstant.makeInt(0));
			MemoryLocation ee_loc = new MemoryLocation(IA64Register._in0, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
			MemoryLocation exc_loc = new MemoryLocation(IA64Register._in3, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
			emit(LIRFrameSetupProxy.makeFastcall(preserves, noPreserves));
			IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r8, fnptr.offset(), IA64Register._in0, this);
			// Replaces the slot address in r8 with the function pointer; the call then returns its
			// result in r8.
			IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r8, r8_plus_0, this);
			emit_g_pcall(IA64Register._r8, new LIRRhs[] { IA64Register._in0, IA64Register._in1, IA64Register._in2 }, IA64Register._r8);
			// r9 is reused: first the EE slot address, then the EE, then the exception slot
			// address, then the exception itself.
			IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, ee_loc.offset(), IA64Register._in0, this);
			IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r9, r9_plus_0, this);
			IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, exc_loc.offset(), IA64Register._r9, this);
			add_comment("get possible exception in in2");
			IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r9, r9_plus_0, this);
			// The frame is torn down only after the exception word is loaded.
			emit(LIRFrameCleanupProxy.makeFastcall(true));

			add_comment("did an exception occur?");
			// Sets p7 when r9 is zero (no exception) and p6 otherwise.
			IA64InstructionSet.emit_cmp_eq(IA64Register._p0, 
				IA64Register._p7, IA64Register._p6, 
				MIRConstant.makeInt(0), IA64Register._r9, this);
		    // These moves run on both paths because they are predicated on p0; the dispatcher path
		    // reads r29 as its base.
		    add_comment("move the ctx to r29");
			IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r29, IA64Register._in0, this);
			add_comment("move the prev java frame ptr to r31");
			IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r31, IA64Register._in1, this);
			add_comment("move the exception to r30");
			IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r30, IA64Register._r9, this);

			add_comment("just return whatever our callee returned if no exception");
			// Taken only under p7; with an exception, control falls through to the dispatch code.
			IA64InstructionSet.emit_br_ret_dptk(IA64Register._p7, IA64Register._b0, this);

			add_comment("jump to exception dispatcher if an exception occurred");
            // This slot is indexed by _frame.wordsize(), not the literal 8 used for fnptr.
            MemoryLocation disp_exc_loc = new MemoryLocation(IA64Register._r29, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
			   - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION*_frame.wordsize());
			MemoryLocation r14_plus_0 = new MemoryLocation(IA64Register._r14, MIRConstant.makeInt(0));
			MIRLabel br = new MIRLabel("platgen_label_br");
			IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r14, disp_exc_loc.offset(), IA64Register._r29, this);
			IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r14, r14_plus_0, this);
			IA64InstructionSet.emit_mov_to_br(IA64Register._p0, IA64Register._b6, IA64Register._r14, 
					makeBranchTarget(br), this);
			add_comment(br);
			// A plain branch, not a call, so control never comes back here; r29, r30 and r31 carry
			// the context, the exception and the previous frame pointer.
			IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, IA64Register._b6, this);

		}
	}

}
