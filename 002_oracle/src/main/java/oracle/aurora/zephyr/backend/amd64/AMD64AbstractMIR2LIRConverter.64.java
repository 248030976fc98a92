package oracle.aurora.zephyr.backend.amd64;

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
import oracle.aurora.zephyr.vm.VMType;

/**
 *
 * A common superclass for all AMD64-based MIR to LIR converters.
 *
 **/
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits a stub that saves the argument registers, reads the bytes just before its return
     * address to recover a method index from the calling instruction, and passes it to
     * joe_jit_float_trampoline. It then either jumps to sjoezrt_dispatch_exception or returns the
     * callee's rax unchanged.
     */
    protected void emit_sjoe_jit_float_callback () {

	MachineRegister[] preserves_ = MachineRegister.callerSaveRegs (); 
	MachineRegister[] noPreserves_ = new MachineRegister[0];

	// Each save slot below is a separate spill slot in this stub's frame. The slots are only valid
	// between frame setup and frame cleanup.
	StackFrameLocation xmm7_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation xmm6_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation xmm5_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation xmm4_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation xmm3_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation xmm2_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation xmm1_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation xmm0_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation rcx_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation rdx_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation r8_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation r9_save = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation argpos_scratch = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

	StackFrameLocation exc_scratch = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));
	
	StackFrameLocation rbx_save =
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));
	
	StackFrameLocation r12_save =
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));
	
	StackFrameLocation r15_save =
	    new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));
	
	// This slot is one word into the platform stack, where the stub reads the return address of
	// its caller.
	StackFrameLocation ret_pc = 
	    new StackFrameLocation (MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false,
				    _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type), 
				    1*_frame.wordsize());

	// These offsets address the five bytes just before the return PC, once rbx holds that PC (from
	// the instruction after the "get return PC" comment onward).
	MemoryLocation rbx_minus_5 =
	    new MemoryLocation (AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-5));

	MemoryLocation rbx_minus_4 =
	    new MemoryLocation (AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-4));

	MemoryLocation rbx_minus_3 =
	    new MemoryLocation (AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-3));

	MemoryLocation rbx_minus_2 =
	    new MemoryLocation (AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-2));

	MemoryLocation rbx_minus_1 =
	    new MemoryLocation (AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-1));

	MIRLabel rexx = new MIRLabel ("platgen_label_rexx");
	MIRLabel not_rexx = new MIRLabel ("platgen_label_not_rexx");
	MIRLabel disp4 = new MIRLabel ("platgen_label_disp4");
	MIRLabel dispok = new MIRLabel ("platgen_label_dispok");
	MIRLabel notidx = new MIRLabel ("platgen_label_notidx");
	MIRLabel scale = new MIRLabel ("platgen_label_scale");
	MIRLabel except = new MIRLabel ("platgen_label_except");
	MIRLabel checksib = new MIRLabel ("platgen_label_checksib");
	MIRLabel onebyte = new MIRLabel ("platgen_label_onebyte");

	add_comment ("setup frame and save JIT callee-save registers");
	add_comment ("that aren't also OS callee-save");

	emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));

	add_comment ("clear exception/scratch area for trampoline");
	// exc_scratch must start at zero. After the call, a nonzero value in it is the only thing that
	// sends control to the exception dispatcher.
	AMD64InstructionSet.emit_movq (exc_scratch, MIRConstant.makeInt(0), this);
	AMD64InstructionSet.emit_movq (argpos_scratch, MIRConstant.makeInt(0), this);

	add_comment ("save all argument registers for trampoline");
	AMD64InstructionSet.emit_movq (r9_save, AMD64RegFileInfo.AMD64Register._r9, this);
	AMD64InstructionSet.emit_movq (r8_save, AMD64RegFileInfo.AMD64Register._r8, this);
	AMD64InstructionSet.emit_movq (rdx_save, AMD64RegFileInfo.AMD64Register._rdx, this);
	AMD64InstructionSet.emit_movq (rcx_save, AMD64RegFileInfo.AMD64Register._rcx, this);

	AMD64InstructionSet.emit_movsdx (xmm0_save, AMD64RegFileInfo.AMD64Register._xmm0, this);
	AMD64InstructionSet.emit_movsdx (xmm1_save, AMD64RegFileInfo.AMD64Register._xmm1, this);
	AMD64InstructionSet.emit_movsdx (xmm2_save, AMD64RegFileInfo.AMD64Register._xmm2, this);
	AMD64InstructionSet.emit_movsdx (xmm3_save, AMD64RegFileInfo.AMD64Register._xmm3, this);
	AMD64InstructionSet.emit_movsdx (xmm4_save, AMD64RegFileInfo.AMD64Register._xmm4, this);
	AMD64InstructionSet.emit_movsdx (xmm5_save, AMD64RegFileInfo.AMD64Register._xmm5, this);
	AMD64InstructionSet.emit_movsdx (xmm6_save, AMD64RegFileInfo.AMD64Register._xmm6, this);
	AMD64InstructionSet.emit_movsdx (xmm7_save, AMD64RegFileInfo.AMD64Register._xmm7, this);
	
	add_comment ("save JIT/OS callee-save registers that we use as scratch");
	// rbx, r12, r15, rcx and r8 are overwritten before the index decoding below. From then on
	// their original values exist only in their save slots.
	AMD64InstructionSet.emit_movq (rbx_save, AMD64RegFileInfo.AMD64Register._rbx, this);
	AMD64InstructionSet.emit_movq (r12_save, AMD64RegFileInfo.AMD64Register._r12, this);
	AMD64InstructionSet.emit_movq (r15_save, AMD64RegFileInfo.AMD64Register._r15, this);
	
	add_comment ("context reg is in r13");

	add_comment ("save prev frame reg for possible use with exception");
	// r15 now holds the previous frame register until the restore near the end.
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r15, 
				       AMD64RegFileInfo.AMD64Register._r11, this);
	
	add_comment ("get return PC");
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._rbx, ret_pc, this);
	// r12 receives the byte three before the return PC. It is compared against 255, and the "jump
	// if not" goes to checksib.
	AMD64InstructionSet.emit_movzxb (AMD64RegFileInfo.AMD64Register._r12, rbx_minus_3, this);

	add_comment ("one-byte offset?");
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (255), this);

	add_comment ("jump if not");
	AMD64InstructionSet.emit_jne (makeBranchTarget(checksib), this);

	add_comment ("get second instruction byte");
	AMD64InstructionSet.emit_movzxb (AMD64RegFileInfo.AMD64Register._r12, rbx_minus_2, this);
		
	add_comment ("indexed (and scaled) instruction?");
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0x14), this);

	add_comment ("jump if not");
	AMD64InstructionSet.emit_jne (makeBranchTarget(notidx), this);
		     
	add_comment ("get index register encoding");
	AMD64InstructionSet.emit_movzxb (AMD64RegFileInfo.AMD64Register._r12, rbx_minus_1, this);
		     
	add_comment ("get rex prefix");
	AMD64InstructionSet.emit_movzxb (AMD64RegFileInfo.AMD64Register._rcx, rbx_minus_4, this);
		     
	add_comment ("get rex prefix x bit");
	// The and sets the flags that the following jne tests. rcx is free to clobber because its
	// original value is already in rcx_save.
	AMD64InstructionSet.emit_and (AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(2), this);
	AMD64InstructionSet.emit_jne (makeBranchTarget(rexx), this);
		     
	add_comment ("copy index register without rex x bit to r8");
	add_comment (not_rexx);
		     
	// Each compare, move, jge group tests the thresholds in descending order, so the first
	// threshold reached picks the register. The movq sits between cmp and jge, so the move must
	// not change the flags. On a match, r8 holds the index register's value and jumps straight to
	// dispok, skipping the shift.
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xf8), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._rdi, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);

	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xf0), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._rsi, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xd8), this);
	// rbx now holds the return PC, so the caller's rbx is read from rbx_save. rcx_save, r12_save,
	// r15_save and r8_save are used below for the same reason.
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, rbx_save, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xd0), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._rdx, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xc8), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, rcx_save, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xc0), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._rax, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	// A byte below every threshold falls through to the four-byte displacement path.
	AMD64InstructionSet.emit_jmp (makeBranchTarget(disp4), this);
		     
	add_comment ("check sib byte (used with r12 base)");
	add_comment (checksib);	
		     
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0x54), this);
	AMD64InstructionSet.emit_jne (makeBranchTarget(disp4), this);
		     
	add_comment ("verify opcode");
	AMD64InstructionSet.emit_movzxb (AMD64RegFileInfo.AMD64Register._r12, rbx_minus_4, this);
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xff), this);
	AMD64InstructionSet.emit_jne (makeBranchTarget(disp4), this);
		     
	add_comment ("verify sib byte");
	AMD64InstructionSet.emit_movzxb (AMD64RegFileInfo.AMD64Register._r12, rbx_minus_2, this);
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0x24), this);
	// Sib byte 0x24 means the displacement is the single byte before the return PC.
	AMD64InstructionSet.emit_je (makeBranchTarget(onebyte), this);
	AMD64InstructionSet.emit_movzxb (AMD64RegFileInfo.AMD64Register._rcx, rbx_minus_5, this);
		     
	add_comment ("get rex prefix x bit");
	AMD64InstructionSet.emit_and (AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(2), this);
	// With the X bit clear, this path reuses the cascade without the rex bit, which the index byte
	// left in r12 still feeds.
	AMD64InstructionSet.emit_je (makeBranchTarget(not_rexx), this);
		     
	add_comment ("copy index register encoded with rex bit to r8");
	add_comment (rexx);
		     
	add_comment ("note that index register can not be r13/r11/r10");
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xf8), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, r15_save, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xf0), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r14, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xe0), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, r12_save, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xc8), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0xc0), this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8, r8_save, this);
	AMD64InstructionSet.emit_jge (makeBranchTarget(dispok), this);
		     
	add_comment ("not a valid index encoding, must be a big offset");
	add_comment (disp4);
		     
	// Loads the four bytes ending at the return PC as the displacement, then shifts it like the
	// one-byte case.
	AMD64InstructionSet.emit_mov (AMD64RegFileInfo.AMD64Register._r8, rbx_minus_4, this);
	AMD64InstructionSet.emit_jmp (makeBranchTarget(scale), this);
		     
	add_comment (notidx);
		     
	add_comment ("test R/M byte");
	AMD64InstructionSet.emit_cmp (AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt (0x50), this);
	
	add_comment ("jump if not valid, must be a big offset");
	AMD64InstructionSet.emit_jl (makeBranchTarget(disp4), this);
	
	add_comment ("get one-byte offset in r8");
	add_comment (onebyte);
	// Sign-extends so a byte such as 0x28 becomes 40, which the shift below turns into index 5.
	AMD64InstructionSet.emit_movsxb (AMD64RegFileInfo.AMD64Register._r8, rbx_minus_1, this);
	
	add_comment (scale);
	add_comment ("convert function pointer offset to index");
	// Shifting right by 3 divides by eight bytes per entry. For example, offset 40 becomes index 5
	// and offset 0x100 becomes 32. Values that reached dispok through the cascade bypass this
	// shift.
	AMD64InstructionSet.emit_sar (AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(3), this);
	add_comment (dispok);
	
	add_comment ("setup pointer to exception scratch/va_list arg");
	// r9 is overwritten only here, after every read of the original r9 in the cascade above.
	AMD64InstructionSet.emit_leaq (AMD64RegFileInfo.AMD64Register._r9, exc_scratch, this);
	
	add_comment ("method index arg is in r8, class arg in r10");
	add_comment ("prev frame in r11, ctx in r13");
	add_comment ("call into C code to do the rest");
	emit_g_pccall (BranchTargetProxy.makeAbsoluteTarget ("joe_jit_float_trampoline"),
		       new LIRRhs[] {AMD64RegFileInfo.AMD64Register._r13,
				     AMD64RegFileInfo.AMD64Register._r11,
				     AMD64RegFileInfo.AMD64Register._r10,
				     AMD64RegFileInfo.AMD64Register._r9,
				     AMD64RegFileInfo.AMD64Register._r8,
				     AMD64RegFileInfo.AMD64Register._r9},
		       AMD64RegFileInfo.AMD64Register._rax);

	add_comment ("get exception object in rdx");
	// Both this load and the r8 copy must come before the r15 restore and the frame cleanup.
	// Afterwards, exc_scratch is no longer in the frame and r15 no longer holds the previous
	// frame.
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._rdx, exc_scratch, this);

	add_comment ("move java frame to r8 in case of exception");
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r8,
				       AMD64RegFileInfo.AMD64Register._r15, this);

	// Nothing from here to the ret writes rax, so the callee's return value survives.
	add_comment ("restore all callee-save regs and rbp/rsp");
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._rbx, rbx_save, this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r12, r12_save, this);
	AMD64InstructionSet.emit_movq (AMD64RegFileInfo.AMD64Register._r15, r15_save, this);
	emit (LIRFrameCleanupProxy.makeFastcall(true));

	add_comment ("did an exception occur?");
	// rdx holds the value that the C code left in exc_scratch, and zero means no exception.
	AMD64InstructionSet.emit_cmpq (AMD64RegFileInfo.AMD64Register._rdx, MIRConstant.makeInt(0), this);

	add_comment ("jump to dispatcher if so");
	AMD64InstructionSet.emit_jne 
	    (BranchTargetProxy.makeAbsoluteTarget ("sjoezrt_dispatch_exception"), this);

	add_comment ("otherwise, return whatever our callee returned");
	AMD64InstructionSet.emit_ret (this);
    }
}
