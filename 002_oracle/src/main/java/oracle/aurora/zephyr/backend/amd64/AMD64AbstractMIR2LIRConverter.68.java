package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Abstract AMD64 converter that emits the JIT callback trampolines. They recover a method index
 * from the instruction that made the call and pass control to C code.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // Emit the void JIT callback trampoline: set up the frame, find the
    // method index from the calling instruction, and call into C code
    // to do the rest.
    protected void emit_sjoe_jit_void_callback() {
	// OS caller-save regs: r9, r8, rdx, rcx, xmm7 - xmm0
	MachineRegister[] preserves_ = MachineRegister.callerSaveRegs();

	// we know explicitly how to restore the values of all registers
	MachineRegister[] noPreserves_ = new MachineRegister[0];

	// define locations for saving/restoring registers and values of interest
	StackFrameLocation loc_xmm7_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_xmm6_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_xmm5_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_xmm4_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_xmm3_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_xmm2_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_xmm1_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_xmm0_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_rcx_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_rdx_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_r8_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_r9_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_argpos_scratch =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_exc_scratch =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_rbx_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_r12_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	StackFrameLocation loc_r15_save =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, 
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
	// The return address sits one word into the platform stack area. It is read into rbx so the
	// calling instruction can be decoded.
	StackFrameLocation loc_ret_pc =
	    new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false,
				   _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type),
				   1 * _frame.wordsize());

	// effective addresses relative to rbx containing return address
	MemoryLocation ea_rbx_minus5 =
	    new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-5));
	MemoryLocation ea_rbx_minus4 =
	    new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-4));
	MemoryLocation ea_rbx_minus3 =
	    new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-3));
	MemoryLocation ea_rbx_minus2 =
	    new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-2));
	MemoryLocation ea_rbx_minus1 =
	    new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-1));

	// labels for decoding the calling instruction
	MIRLabel label_rexx =
	    new MIRLabel("platgen_label_rexx");
	MIRLabel label_not_rexx =
	    new MIRLabel("platgen_label_not_rexx");
	MIRLabel label_disp4 =
	    new MIRLabel("platgen_label_disp4");
	MIRLabel label_dispok =
	    new MIRLabel("platgen_label_dispok");
	MIRLabel label_notidx =
	    new MIRLabel("platgen_label_notidx");
	MIRLabel label_scale =
	    new MIRLabel("platgen_label_scale");
	MIRLabel label_except =
	    new MIRLabel("platgen_label_except");
	MIRLabel label_checksib =
	    new MIRLabel("platgen_label_checksib");
	MIRLabel label_onebyte =
	    new MIRLabel("platgen_label_onebyte");

	// set up frame for function call and save JIT
	//  callee-save registers that aren't also OS callee-save
	add_comment("setup frame and save JIT callee-save registers");
	add_comment("that aren't also OS callee-save");
	emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

	// clear exception/scratch area arg for trampoline
	add_comment("clear exception/scratch area for trampoline");
	// The C code reports an exception by writing this slot. It must start at zero or the test
	// after the call would dispatch on stale stack contents.
	AMD64InstructionSet.emit_movq(loc_exc_scratch, MIRConstant.makeInt(0), this);

	// The argument-position scratch slot also starts at zero before the C call.
	AMD64InstructionSet.emit_movq(loc_argpos_scratch, MIRConstant.makeInt(0), this);

	// these regs can be clobbered by any function call, so we
	// have to save the original values for the trampoline
	add_comment("save all argument registers for trampoline");
	AMD64InstructionSet.emit_movq(loc_r9_save, AMD64Register._r9, this);
	AMD64InstructionSet.emit_movq(loc_r8_save, AMD64Register._r8, this);
	AMD64InstructionSet.emit_movq(loc_rdx_save, AMD64Register._rdx, this);
	AMD64InstructionSet.emit_movq(loc_rcx_save, AMD64Register._rcx, this);
	AMD64InstructionSet.emit_movsdx(loc_xmm0_save, AMD64Register._xmm0, this);
	AMD64InstructionSet.emit_movsdx(loc_xmm1_save, AMD64Register._xmm1, this);
	AMD64InstructionSet.emit_movsdx(loc_xmm2_save, AMD64Register._xmm2, this);
	AMD64InstructionSet.emit_movsdx(loc_xmm3_save, AMD64Register._xmm3, this);
	AMD64InstructionSet.emit_movsdx(loc_xmm4_save, AMD64Register._xmm4, this);
	AMD64InstructionSet.emit_movsdx(loc_xmm5_save, AMD64Register._xmm5, this);
	AMD64InstructionSet.emit_movsdx(loc_xmm6_save, AMD64Register._xmm6, this);
	AMD64InstructionSet.emit_movsdx(loc_xmm7_save, AMD64Register._xmm7, this);

	// callee-save JIT regs that are also OS callee-save,
	// that we also use as scratch
	add_comment("save JIT/OS callee-save registers that we use as scratch");
	AMD64InstructionSet.emit_movq(loc_rbx_save, AMD64Register._rbx, this);
	AMD64InstructionSet.emit_movq(loc_r12_save, AMD64Register._r12, this);
	AMD64InstructionSet.emit_movq(loc_r15_save, AMD64Register._r15, this);

	// context register in r13, keep here to pass to
	//  the C trampoline
	add_comment("context reg is in r13");

	// save previous frame in case we need it for an exception
	add_comment("save prev frame reg for possible use with exception");
	// r11 is also passed to the C call directly, but that call may clobber it. r15 is OS
	// callee-save and so survives, and it is moved to r8 for the exception dispatcher.
	AMD64InstructionSet.emit_movq(AMD64Register._r15, AMD64Register._r11, this);

	// look at the calling instruction to get the method index
	add_comment("get return PC");
	AMD64InstructionSet.emit_movq(AMD64Register._rbx, loc_ret_pc, this);

	// The call ends at the return PC, so its bytes are read backwards from rbx. r12 always holds a
	// zero-extended byte from 0 to 255, so the signed jumps below order these values as unsigned.
	AMD64InstructionSet.emit_movzxb(AMD64Register._r12, ea_rbx_minus3, this);

	add_comment("one-byte offset?");
	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xFF), this);
	add_comment("jump if not");
	AMD64InstructionSet.emit_jne(makeBranchTarget(label_checksib), this);

	add_comment("get second instruction byte");
	AMD64InstructionSet.emit_movzxb(AMD64Register._r12, ea_rbx_minus2, this);

	add_comment("indexed (and scaled) instruction?");
	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x14), this);
	add_comment("jump if not");
	AMD64InstructionSet.emit_jne(makeBranchTarget(label_notidx), this);

	add_comment("get index register encoding");
	AMD64InstructionSet.emit_movzxb(AMD64Register._r12, ea_rbx_minus1, this);

	add_comment("get rex prefix");
	AMD64InstructionSet.emit_movzxb(AMD64Register._rcx, ea_rbx_minus4, this);

	add_comment("get rex prefix x bit");
	AMD64InstructionSet.emit_and(AMD64Register._rcx, MIRConstant.makeInt(2), this); // 0x02
	AMD64InstructionSet.emit_jne(makeBranchTarget(label_rexx), this);

	add_comment("copy index register without rex x bit to r8");

	add_comment(label_not_rexx);
	// r12 holds the SIB byte here on both paths. Only values 0xC0 and above are taken as an index;
	// anything lower falls through to label_disp4. Registers the trampoline has already
	// overwritten (rbx, rcx) are read from their save slots, and the rest still hold the caller's
	// values.
	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xF8), this);
	// Moves leave the flags untouched, so each jge still tests the cmp above it. r8 is loaded on
	// every step, and the first threshold met keeps its value. Thresholds must run from highest to
	// lowest.
	AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rdi, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xF0), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rsi, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xD8), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, loc_rbx_save, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xD0), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rdx, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xC8), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, loc_rcx_save, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xC0), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rax, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_jmp(makeBranchTarget(label_disp4), this);

	add_comment("check sib byte (used with r12 base)");
	add_comment(label_checksib);
	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x54), this);
	AMD64InstructionSet.emit_jne(makeBranchTarget(label_disp4), this);

	add_comment("verify opcode");
	AMD64InstructionSet.emit_movzxb(AMD64Register._r12, ea_rbx_minus4, this);
	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xFF), this);
	AMD64InstructionSet.emit_jne(makeBranchTarget(label_disp4), this);

	add_comment("verify sib byte");
	AMD64InstructionSet.emit_movzxb(AMD64Register._r12, ea_rbx_minus2, this);
	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x24), this);
	// A SIB byte of 0x24 has no index register. The displacement is then the single byte just
	// before the return PC.
	AMD64InstructionSet.emit_je(makeBranchTarget(label_onebyte), this);

	AMD64InstructionSet.emit_movzxb(AMD64Register._rcx, ea_rbx_minus5, this);

	add_comment("get rex prefix x bit");
	AMD64InstructionSet.emit_and(AMD64Register._rcx, MIRConstant.makeInt(2), this); // 0x02
	// In this four-byte form the REX prefix sits one byte further back, at rbx-5. A clear X bit
	// rejoins label_not_rexx, where r12 already holds the SIB byte as it does in the three-byte
	// path.
	AMD64InstructionSet.emit_je(makeBranchTarget(label_not_rexx), this);

	add_comment("copy index register encoded with rex bit to r8");
	add_comment(label_rexx);
	add_comment("note that index register can not be r13/r11/r10");

	// r15, r12 and r8 were overwritten above, so they come from their save slots. r14 and r9 are
	// still live, because r9 is only replaced by the leaq at label_dispok.
	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xF8), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, loc_r15_save, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xF0), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r14, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xE0), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, loc_r12_save, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xC8), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r9, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xC0), this);
	AMD64InstructionSet.emit_movq(AMD64Register._r8, loc_r8_save, this);
	AMD64InstructionSet.emit_jge(makeBranchTarget(label_dispok), this);

	add_comment("not a valid index encoding, must be a big offset");
	add_comment(label_disp4);
	// The four bytes before the return PC are taken as the displacement and then scaled the same
	// way as the one-byte case.
	AMD64InstructionSet.emit_mov(AMD64Register._r8, ea_rbx_minus4, this);
	AMD64InstructionSet.emit_jmp(makeBranchTarget(label_scale), this);

	add_comment(label_notidx);

	add_comment("test R/M byte");
	// A value below 0x50 is not the one-byte-displacement form, so the four-byte displacement is
	// used instead.
	AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x50), this);

	add_comment("jump if not valid, must be a big offset");
	AMD64InstructionSet.emit_jl(makeBranchTarget(label_disp4), this);

	add_comment("get one-byte offset in r8");
	add_comment(label_onebyte);
	// Sign-extended, so a byte of 0xF8 becomes -8 and then index -1 after the shift.
	AMD64InstructionSet.emit_movsxb(AMD64Register._r8, ea_rbx_minus1, this);
	add_comment(label_scale);
	add_comment("convert function pointer offset to index");
	// Displacements are divided by 8, so 0x28 (40) gives index 5. The index-register paths jump
	// straight to label_dispok and skip this, so an index register's value is used as the method
	// index unchanged.
	AMD64InstructionSet.emit_sar(AMD64Register._r8, MIRConstant.makeInt(0x03), this);

	add_comment(label_dispok);
	add_comment("setup pointer to exception scratch/va_list arg");
	// This overwrites r9, so it must stay after the last read of r9 in the index cascade.
	AMD64InstructionSet.emit_leaq(AMD64Register._r9, loc_exc_scratch, this);

	add_comment("method index arg is in r8, class arg in r10");
	add_comment("prev frame in r11, ctx in r13");
	add_comment("call into C code to do the rest");
	emit_g_pccall(BranchTargetProxy.makeAbsoluteTarget("joe_jit_void_trampoline"),
		     new LIRRhs[] {AMD64Register._r13, // ctx
				   AMD64Register._r11, // prev frame
		                   AMD64Register._r10, // class
				   AMD64Register._r9,  // va_list
				   AMD64Register._r8,  // method index
				   AMD64Register._r9},  // exception scratch (pointer)
		     AMD64Register._rax);

	add_comment("get exception object in rdx");
	// Both reads must come before the restores and frame cleanup below. The scratch slot lives in
	// this frame, and r15 is reloaded at the next step.
	AMD64InstructionSet.emit_movq(AMD64Register._rdx, loc_exc_scratch, this);

	add_comment("move java frame to r8 in case of exception");
	AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r15, this);

	add_comment("restore all callee-save regs and rbp/rsp");
	AMD64InstructionSet.emit_movq(AMD64Register._rbx, loc_rbx_save, this);
	AMD64InstructionSet.emit_movq(AMD64Register._r12, loc_r12_save, this);
	AMD64InstructionSet.emit_movq(AMD64Register._r15, loc_r15_save, this);
	emit(LIRFrameCleanupProxy.makeFastcall(true)); // relies on rbx/r12/r15 holding
						       // the caller's values

	add_comment("did an exception occur?");
	// rax is not touched after the C call returns, so the ret below hands its result back to the
	// JIT caller.
	AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, MIRConstant.makeInt(0), this);
	add_comment("jump to dispatcher if so");
	AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);

	add_comment("otherwise, return whatever our callee returned");
	AMD64InstructionSet.emit_ret(this);
    }

    /**
     * Entries are listed in the same order as callbackNames(), and both lists must be changed
     * together. Each lambda casts its argument to this converter, so any other object type throws
     * ClassCastException.
     */
    @Override
    protected Lambda.BooleanLambda[] callbackLambdas() {
	Lambda.BooleanLambda[] list = {
	    new Lambda.BooleanLambda() {
		@Override
		public boolean apply(Object obj) {
		    AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj;
		    m2lConverter.emit_sjoe_jit_class_callback();
		    return true;
		}},
	    new Lambda.BooleanLambda() {
		@Override
		public boolean apply(Object obj) {
		    AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj;
		    m2lConverter.emit_sjoe_jit_float_callback();
		    return true;
		}},
	    new Lambda.BooleanLambda() {
		@Override
		public boolean apply(Object obj) {
		    AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj;
		    m2lConverter.emit_sjoe_jit_double_callback();
		    return true;
		}},
	    new Lambda.BooleanLambda() {
		@Override
		public boolean apply(Object obj) {
		    AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj;
		    m2lConverter.emit_sjoe_jit_int_callback();
		    return true;
		}},
	    new Lambda.BooleanLambda() {
		@Override
		public boolean apply(Object obj) {
		    AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj;
		    m2lConverter.emit_sjoe_jit_long_callback();
		    return true;
		}},
	    new Lambda.BooleanLambda() {
		@Override
		public boolean apply(Object obj) {
		    AMD64AbstractMIR2LIRConverter m2lConverter = (AMD64AbstractMIR2LIRConverter)obj;
		    m2lConverter.emit_sjoe_jit_void_callback();
		    return true;
		}}
	};
	return list;
    }

    /**
     * Names are paired by position with the emitters in callbackLambdas().
     */
    @Override
    protected String[] callbackNames() {
	String[] list = {
	    "sjoe_jit_class_callback",
	    "sjoe_jit_float_callback",
	    "sjoe_jit_double_callback",
	    "sjoe_jit_int_callback",
	    "sjoe_jit_long_callback",
	    "sjoe_jit_void_callback"
	};
	return list;
    }
    
}
