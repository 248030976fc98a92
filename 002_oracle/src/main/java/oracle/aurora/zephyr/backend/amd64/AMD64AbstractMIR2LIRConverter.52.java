package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

// Runtime helper calls are made through the JIT runtime function table reached from r13,
// wrapped in fastcall frame setup and cleanup.
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // Calls the runtime helper that pops the definers id
    protected void emit_joezrt_pop_definers_id() {
	// The fastcall frame saves these registers around the helper call: rax, rdx, rcx, rdi, r8 to
	// r11 and xmm0 to xmm9. A live value in any other register gets no save from this frame, so
	// adding a register here is how to keep it across the call.
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	// The second list given to the frame setup is empty for every helper in this class.
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        // The slot address is r13 plus the table field offset minus VMC_EOPTR_EOTAG_OTHERU, plus 8
        // bytes per index. r13 must already carry that tag value, and the subtraction cancels it.
        // With index 5 the slot lies 40 bytes past the start of the table.
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_POP_DEFINERS_ID*8));
	// Setup must come before the call and cleanup after it, so the listed registers are restored
	// only once the helper has returned.
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// Every helper call in this class passes r13 first, so each helper gets the same context
	// pointer that was used to find its slot. No result register is named, so this call returns
	// nothing.
	emit_g_vccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._r11});
	// Closes the frame opened above. Each setup in this class is paired with exactly one cleanup,
	// so removing either one unbalances the frame.
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Enters a monitor through the deferred runtime helper
    protected void emit_joet_enter_monitor_deferred() {
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_JOET_ENTER_MONITOR_DEFERRED*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// Arguments are r13 then r11, as in the other helpers, with r10 as a third. The call names no
	// result.
	emit_g_vccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._r11,
				    AMD64RegFileInfo.AMD64Register._r10});
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Leaves a monitor
    protected void emit_joet_leave_monitor() {
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_JOET_LEAVE_MONITOR*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// Arguments match the deferred enter exactly: r13, r11, r10 in that order, with no result.
	emit_g_vccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._r11,
				    AMD64RegFileInfo.AMD64Register._r10});
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Resolves an external reference; the result is returned in rax
    protected void emit_eoref_resolve_xref() {
	// This helper saves only rax, r10 and r11, a much shorter list than the other helpers use.
	// Values in any other caller-saved register are not kept by this frame.
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        // The slot is computed as in the helpers above, indexed by EOREF_RESOLVE_XREF.
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_EOREF_RESOLVE_XREF*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// Passes r13, r11 and r10 and names rax as the result register. This is the only pccall in the
	// class.
	emit_g_pccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._r11,
				    AMD64RegFileInfo.AMD64Register._r10},
		      AMD64RegFileInfo.AMD64Register._rax);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Converts a float to a signed int
    protected void emit_eofloat_to_sb4() {
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// The float operand is read from xmm0 and the int result is named in rax, so the value must be
	// in xmm0 before this sequence runs.
	emit_g_iccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._xmm0},
		      AMD64RegFileInfo.AMD64Register._rax);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Converts a float to a signed long long
    protected void emit_eofloat_to_sb8() {
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB8*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// The input is in xmm0 as in the int form, but the lccall form names a long result in rax.
	emit_g_lccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._xmm0},
		      AMD64RegFileInfo.AMD64Register._rax);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Converts a double to a signed int
    protected void emit_eodouble_to_sb4() {
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// The double operand is read from xmm0 and the int result is named in rax.
	emit_g_iccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._xmm0},
		      AMD64RegFileInfo.AMD64Register._rax);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Converts a double to a signed long long
    protected void emit_eodouble_to_sb8() {
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB8*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// The input is in xmm0 as in the int form, and a long result is named in rax.
	emit_g_lccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._xmm0},
		      AMD64RegFileInfo.AMD64Register._rax);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Divide two floats
    protected void emit_eofloat_div() {
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_DIV*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// The first operand is in xmm0 and the second in xmm1. The result is named in xmm0, so the
	// first operand is replaced by the result.
	emit_g_fccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._xmm0,
				    AMD64RegFileInfo.AMD64Register._xmm1},
		      AMD64RegFileInfo.AMD64Register._xmm0);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Computes the remainder of two floats
    protected void emit_eofloat_rem() {
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_REM*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// The operands and result sit as in the float division: xmm0 and xmm1 in, result back in xmm0.
	emit_g_fccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._xmm0,
				    AMD64RegFileInfo.AMD64Register._xmm1},
		      AMD64RegFileInfo.AMD64Register._xmm0);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
    // Divide two doubles
    protected void emit_eodouble_div() {
	MachineRegister[] preserves_ =
	{ AMD64RegFileInfo.AMD64Register._rax,
	  AMD64RegFileInfo.AMD64Register._rdx,
	  AMD64RegFileInfo.AMD64Register._rcx,
	  AMD64RegFileInfo.AMD64Register._rdi,
	  AMD64RegFileInfo.AMD64Register._r8,
	  AMD64RegFileInfo.AMD64Register._r9,
	  AMD64RegFileInfo.AMD64Register._r10,
	  AMD64RegFileInfo.AMD64Register._r11,
	  AMD64RegFileInfo.AMD64Register._xmm0,
	  AMD64RegFileInfo.AMD64Register._xmm1,
	  AMD64RegFileInfo.AMD64Register._xmm2,
	  AMD64RegFileInfo.AMD64Register._xmm3,
	  AMD64RegFileInfo.AMD64Register._xmm4,
	  AMD64RegFileInfo.AMD64Register._xmm5,
	  AMD64RegFileInfo.AMD64Register._xmm6,
	  AMD64RegFileInfo.AMD64Register._xmm7,
	  AMD64RegFileInfo.AMD64Register._xmm8,
	  AMD64RegFileInfo.AMD64Register._xmm9
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr =
   	    new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
				   (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) +
				   (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_DIV*8));
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
	// This is the double form of the same pattern, with xmm0 and xmm1 in and the result back in
	// xmm0.
	emit_g_dccall(fnptr,
		      new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				    AMD64RegFileInfo.AMD64Register._xmm0,
				    AMD64RegFileInfo.AMD64Register._xmm1},
		      AMD64RegFileInfo.AMD64Register._xmm0);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
}
