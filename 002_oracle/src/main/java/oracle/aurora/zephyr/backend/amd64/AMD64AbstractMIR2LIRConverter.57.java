package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Emits fixed call sequences into runtime helper functions for AMD64. Every helper is reached the
 * same way: an 8-byte slot in a function table addressed off r13, bracketed by a fastcall frame
 * setup and cleanup. Only the table index, the call variant and the argument and result registers
 * differ between methods.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	/**
	 * Emits a call to the get_sb2 helper, passing r13, r11 and r10 and taking an integer result in
	 * rax.
	 */
	protected void emit_joezrt_get_sb2() {
		// Registers kept across the helper call. The array length must equal the number of slots
		// filled below, or the trailing entries stay null. r10 and r11 appear both here and as
		// call arguments, and rax appears both here and as the result register.
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		// An empty array, so the setup proxy is given no registers on its second list.
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		// Slot address is r13 plus the table offset, minus the tag constant, plus index times 8.
		// For example, index 3 gives a displacement 24 bytes past the table start. Subtracting the
		// tag lets r13 be used as it is, with no separate step to strip it. Slots are 8 bytes
		// wide, so the multiplier must match the table's slot size.
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB2 * 8));
		// Setup must be emitted before the call and paired with the cleanup after it. Moving the
		// call outside this bracket leaves the listed registers unprotected.
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		// Argument order here is r13, r11, r10. It must match the order the helper reads its
		// parameters.
		emit_g_iccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, }, AMD64RegFileInfo.AMD64Register._rax);
		// Closes the frame opened by the setup above. The same false flag is used by every helper
		// in this class.
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

	/**
	 * Emits a call to the get_char helper. Its registers, arguments and rax integer result match
	 * get_sb2; only the table index differs.
	 */
	protected void emit_joezrt_get_char() {
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		// Same slot formula as get_sb2, using the get_char index.
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_CHAR * 8));
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		emit_g_iccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, }, AMD64RegFileInfo.AMD64Register._rax);
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

	/**
	 * Emits a call to the get_sb4 helper, with the same arguments and rax integer result as
	 * get_sb2 and only the table index changed.
	 */
	protected void emit_joezrt_get_sb4() {
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB4 * 8));
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		emit_g_iccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, }, AMD64RegFileInfo.AMD64Register._rax);
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

	/**
	 * Emits a call to the get_sb8 helper. This is the only getter using the lccall variant, still
	 * returning in rax, so the 8-byte result is handled differently from the iccall getters.
	 */
	protected void emit_joezrt_get_sb8() {
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB8 * 8));
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		// The lccall variant is needed for the 8-byte result. Swapping in iccall would route it
		// through the integer-result path used by the smaller getters.
		emit_g_lccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, }, AMD64RegFileInfo.AMD64Register._rax);
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

	/**
	 * Emits a call to the get_float helper. The result comes back in xmm0, which is also on the
	 * preserve list.
	 */
	protected void emit_joezrt_get_float() {
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_FLOAT * 8));
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		// The fccall variant with xmm0 as the result. The float result is not read from rax like
		// the integer getters.
		emit_g_fccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, }, AMD64RegFileInfo.AMD64Register._xmm0);
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

	/**
	 * Emits a call to the get_double helper. It matches get_float except for the table index and
	 * the dccall variant.
	 */
	protected void emit_joezrt_get_double() {
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_DOUBLE * 8));
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		// The dccall variant with xmm0 as the result. It differs from get_float only in the call
		// kind.
		emit_g_dccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, }, AMD64RegFileInfo.AMD64Register._xmm0);
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

	/**
	 * Emits a call to the put_ref helper. The put helpers take a fourth argument in r9 and return
	 * nothing.
	 */
	protected void emit_joezrt_put_ref() {
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_REF * 8));
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		// The vccall variant carries no result register, and r9 is passed after r13, r11 and r10.
		// r9 is also on the preserve list.
		emit_g_vccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9, });
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

	/**
	 * Emits a call to the put_sb1 helper, with the same four arguments as put_ref and no result.
	 */
	protected void emit_joezrt_put_sb1() {
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB1 * 8));
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		emit_g_vccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9, });
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

	/**
	 * Emits a call to the put_sb2 helper, with the same four arguments as put_ref and no result.
	 */
	protected void emit_joezrt_put_sb2() {
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB2 * 8));
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		emit_g_vccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9, });
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

	/**
	 * Emits a call to the put_char helper, with the same four arguments as put_ref and no result.
	 */
	protected void emit_joezrt_put_char() {
		MachineRegister[] preserves_ = new MachineRegister[18];
		preserves_[0] = AMD64RegFileInfo.AMD64Register._rax;
		preserves_[1] = AMD64RegFileInfo.AMD64Register._rdx;
		preserves_[2] = AMD64RegFileInfo.AMD64Register._rcx;
		preserves_[3] = AMD64RegFileInfo.AMD64Register._rdi;
		preserves_[4] = AMD64RegFileInfo.AMD64Register._r8;
		preserves_[5] = AMD64RegFileInfo.AMD64Register._r9;
		preserves_[6] = AMD64RegFileInfo.AMD64Register._r10;
		preserves_[7] = AMD64RegFileInfo.AMD64Register._r11;
		preserves_[8] = AMD64RegFileInfo.AMD64Register._xmm0;
		preserves_[9] = AMD64RegFileInfo.AMD64Register._xmm1;
		preserves_[10] = AMD64RegFileInfo.AMD64Register._xmm2;
		preserves_[11] = AMD64RegFileInfo.AMD64Register._xmm3;
		preserves_[12] = AMD64RegFileInfo.AMD64Register._xmm4;
		preserves_[13] = AMD64RegFileInfo.AMD64Register._xmm5;
		preserves_[14] = AMD64RegFileInfo.AMD64Register._xmm6;
		preserves_[15] = AMD64RegFileInfo.AMD64Register._xmm7;
		preserves_[16] = AMD64RegFileInfo.AMD64Register._xmm8;
		preserves_[17] = AMD64RegFileInfo.AMD64Register._xmm9;
		MachineRegister[] noPreserves_ = new MachineRegister[0];
		MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_CHAR * 8));
		emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
		emit_g_vccall(fnptr, new oracle.aurora.zephyr.lir.LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9, });
		emit(LIRFrameCleanupProxy.makeFastcall(false));
	}

}
