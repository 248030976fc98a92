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
import oracle.aurora.zephyr.vm.VMType;

/**
 * AMD64 machine-IR-to-LIR converter. Among others it emits the
 * double-callback trampoline: it saves the argument and callee-save registers,
 * decodes the calling instruction to find the method index, calls the C helper,
 * then restores registers and dispatches any pending exception.
 */
public abstract class AMD64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter {
  
  /**
   * Emits the trampoline reached through a call that loads its target from a method table. It
   * recovers the table slot index from the bytes of that call instruction, passes it to
   * joe_jit_double_trampoline, and on return either dispatches the exception the helper left in
   * exc_scratch or returns the helper's rax unchanged.
   */
  protected void emit_sjoe_jit_double_callback() {

    MachineRegister preserves_[] = MachineRegister.callerSaveRegs();
    MachineRegister noPreserves_[] = {};

    //
    // Registers to save
    //
    StackFrameLocation xmm7_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation xmm6_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation xmm5_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation xmm4_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation xmm3_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation xmm2_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation xmm1_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation xmm0_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation rcx_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation rdx_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation r8_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation r9_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation argpos_scratch = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation exc_scratch = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation rbx_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation r12_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    StackFrameLocation r15_save = new StackFrameLocation(
        MemoryLocation.LOCTYPE_SPILL_LOC,
        _frame,
        false,
        _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    
    //
    // The return address of the enclosing function
    //
    StackFrameLocation ret_pc = 
      new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK,
                             _frame,
                             false,
                             _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type),
                             1*_frame.wordsize());

    MemoryLocation rbx_minus_5 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-5));
    MemoryLocation rbx_minus_4 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-4));
    MemoryLocation rbx_minus_3 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-3));
    MemoryLocation rbx_minus_2 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-2));
    MemoryLocation rbx_minus_1 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-1));

    // Local labels
    MIRLabel rexx = new MIRLabel("platgen_label_rexx");
    MIRLabel not_rexx = new MIRLabel("platgen_label_not_rexx");
    MIRLabel disp4 = new MIRLabel("platgen_label_disp4");
    MIRLabel dispok = new MIRLabel("platgen_label_dispok");
    MIRLabel notidx = new MIRLabel("platgen_label_notidx");
    MIRLabel scale = new MIRLabel("platgen_label_scale");
    MIRLabel except = new MIRLabel("platgen_label_except");
    MIRLabel checksib = new MIRLabel("platgen_label_checksib");
    MIRLabel onebyte = new MIRLabel("platgen_label_onebyte");
    
    add_comment("setup frame and save JIT callee-save registers");
    add_comment("that aren't also OS callee-save");

    emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
      
    add_comment("clear exception/scratch area for trampoline");
    // Must be zeroed before the call: after the call any nonzero value here is taken as a pending
    // exception, so stale frame contents would be dispatched as one.
    AMD64InstructionSet.emit_movq(exc_scratch, MIRConstant.makeInt(0), this);
    AMD64InstructionSet.emit_movq(argpos_scratch, MIRConstant.makeInt(0), this);

    add_comment("save all argument registers for trampoline");
    AMD64InstructionSet.emit_movq(r9_save, AMD64Register._r9, this);
    AMD64InstructionSet.emit_movq(r8_save, AMD64Register._r8, this);
    AMD64InstructionSet.emit_movq(rdx_save, AMD64Register._rdx, this);
    AMD64InstructionSet.emit_movq(rcx_save, AMD64Register._rcx, this);
    AMD64InstructionSet.emit_movsdx(xmm0_save, AMD64Register._xmm0, this);
    AMD64InstructionSet.emit_movsdx(xmm1_save, AMD64Register._xmm1, this);
    AMD64InstructionSet.emit_movsdx(xmm2_save, AMD64Register._xmm2, this);
    AMD64InstructionSet.emit_movsdx(xmm3_save, AMD64Register._xmm3, this);
    AMD64InstructionSet.emit_movsdx(xmm4_save, AMD64Register._xmm4, this);
    AMD64InstructionSet.emit_movsdx(xmm5_save, AMD64Register._xmm5, this);
    AMD64InstructionSet.emit_movsdx(xmm6_save, AMD64Register._xmm6, this);
    AMD64InstructionSet.emit_movsdx(xmm7_save, AMD64Register._xmm7, this);

    add_comment("save JIT/OS callee-save registers that we use as scratch");
    // rbx, r12 and r15 are overwritten below (return PC, instruction byte, previous frame). From
    // here on their original values can only be read from these slots, which is why the index
    // ladders read rbx_save, r12_save and r15_save.
    AMD64InstructionSet.emit_movq(rbx_save, AMD64Register._rbx, this);
    AMD64InstructionSet.emit_movq(r12_save, AMD64Register._r12, this);
    AMD64InstructionSet.emit_movq(r15_save, AMD64Register._r15, this);

    add_comment("context reg is in r13");
    add_comment("save prev frame reg for possible use with exception");
    // r11 is passed to the C helper, which may clobber it. The copy in r15 survives the call and
    // is handed to the exception dispatcher in r8.
    AMD64InstructionSet.emit_movq(AMD64Register._r15, AMD64Register._r11, this);

    // parse the calling instruction
    add_comment("get return PC");
    // The calling instruction ends at the return PC, so its bytes are read at negative offsets
    // from rbx. The last byte is at -1 and a REX prefix, if any, is at -4 or -5.
    AMD64InstructionSet.emit_movq(AMD64Register._rbx, ret_pc, this);
    AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_3, this);
    add_comment("one-byte offset?");
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xFF), this);
    add_comment("jump if not");
    AMD64InstructionSet.emit_jne(makeBranchTarget(checksib), this);
    add_comment("get second instruction byte");
    AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_2, this);
    add_comment("indexed (and scaled) instruction?");
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x14), this);
    add_comment("jump if not");
    AMD64InstructionSet.emit_jne(makeBranchTarget(notidx), this);
    add_comment("get index register encoding");
    AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_1, this);
    add_comment("get rex prefix");
    // rcx may be read here because its caller value is already in rcx_save. Any index that names
    // rcx is taken from the slot, not from the live register.
    AMD64InstructionSet.emit_movzxb(AMD64Register._rcx, rbx_minus_4, this);
    add_comment("get rex prefix x bit");
    AMD64InstructionSet.emit_and(AMD64Register._rcx, MIRConstant.makeInt(2), this);
    AMD64InstructionSet.emit_jne(makeBranchTarget(rexx), this);

    // x bit not set so use uncorrected index register
    add_comment("copy index register without rex x bit to r8");
    add_comment(not_rexx);
    // Each step compares, loads a candidate into r8, then branches. A mov does not change the
    // flags, so the jge still tests the compare. The thresholds must stay in descending order so
    // the first one reached picks the register. For example, 0xC8 is below 0xD0 but at least 0xC8,
    // so r8 gets the saved rcx.
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xF8), this);
    AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rdi, this); 
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xF0), this);
    AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rsi, this); 
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xD8), this);
    // rbx and rcx now hold decoding state, so their caller values come from the save slots. rdi,
    // rsi, rdx and rax are still untouched and are read directly.
    AMD64InstructionSet.emit_movq(AMD64Register._r8, rbx_save, this); 
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xD0), this);
    AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rdx, this); 
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xC8), this);
    AMD64InstructionSet.emit_movq(AMD64Register._r8, rcx_save, this); 
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xC0), this);
    AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rax, this); 
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    // No index value matched, so the instruction is treated as carrying a four-byte displacement.
    AMD64InstructionSet.emit_jmp(makeBranchTarget(disp4), this);

    // bad index encoding - check to see if sib with r12
    add_comment("check sib byte (used with r12 base)");
    add_comment(checksib);
    // r12 still holds the byte at -3 from the first load.
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x54), this);
    AMD64InstructionSet.emit_jne(makeBranchTarget(disp4), this);
    add_comment("verify opcode");
    AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_4, this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(255), this);
    AMD64InstructionSet.emit_jne(makeBranchTarget(disp4), this);
    add_comment("verify sib byte");
    AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_2, this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x24), this);
    AMD64InstructionSet.emit_je(makeBranchTarget(onebyte), this);

    // In this form the REX prefix sits one byte earlier, at -5, because the instruction is one
    // byte longer.
    AMD64InstructionSet.emit_movzxb(AMD64Register._rcx, rbx_minus_5, this);
    add_comment("get rex prefix x bit");
    AMD64InstructionSet.emit_and(AMD64Register._rcx, MIRConstant.makeInt(2), this);

    // r12 now holds the SIB byte from -2, so both ladders decode its index field the same way.
    AMD64InstructionSet.emit_je(makeBranchTarget(not_rexx), this);

    // x bit set so use corrected index register
    add_comment("copy index register encoded with rex bit to r8");
    add_comment(rexx);
    add_comment("note that index register can not be r13/r11/r10");
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xF8), this);
    // r15, r12 and r8 are clobbered at this point, so their values come from the save slots. r14
    // and r9 are still live.
    AMD64InstructionSet.emit_movq(AMD64Register._r8, r15_save, this);
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xF0), this);
    AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r14, this);
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xE0), this);
    AMD64InstructionSet.emit_movq(AMD64Register._r8, r12_save, this);
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xC8), this);
    AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r9, this);
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xC0), this);
    AMD64InstructionSet.emit_movq(AMD64Register._r8, r8_save, this); 
    AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);

    // bad index encoding - must be a big offset
    add_comment("not a valid index encoding, must be a big offset");
    add_comment(disp4);
    // Reads a 32-bit displacement ending at the return PC, then joins the scaling step.
    AMD64InstructionSet.emit_mov(AMD64Register._r8, rbx_minus_4, this);
    AMD64InstructionSet.emit_jmp(makeBranchTarget(scale), this);

    add_comment(notidx);
    add_comment("test R/M byte");
    // r12 holds the byte at -2. Values of at least 0x50 fall through to the one-byte displacement
    // path.
    AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x50), this);
    add_comment("jump if not valid, must be a big offset");
    AMD64InstructionSet.emit_jl(makeBranchTarget(disp4), this);

    // 1 byte signed offset sign extended
    add_comment("get one-byte offset in r8");
    add_comment(onebyte);
    // Sign-extended so that a negative one-byte displacement stays negative before scaling.
    AMD64InstructionSet.emit_movsxb(AMD64Register._r8, rbx_minus_1, this);
    add_comment(scale);
    add_comment("convert function pointer offset to index");
    // Slots are 8 bytes wide, so an arithmetic shift by 3 turns a byte offset into a slot index.
    // For example, a displacement of 0x118 (280) gives index 35. An index taken from a register
    // skips this step because it is already a count.
    AMD64InstructionSet.emit_sar(AMD64Register._r8, MIRConstant.makeInt(3), this);

    // Index is set up in r8
    add_comment(dispok);

    // Setup the exception scratch/va_list arg
    add_comment("setup pointer to exception scratch/va_list arg");
    // r9 is overwritten only after the index ladders, which still read the caller's r9 directly.
    AMD64InstructionSet.emit_leaq(AMD64Register._r9, exc_scratch, this);

    // Setup arguments for the trampoline
    add_comment("method index arg is in r8, class arg in r10");
    add_comment("prev frame in r11, ctx in r13");
    
    add_comment("call into C code to do the rest");
    emit_g_pccall(BranchTargetProxy.makeAbsoluteTarget("joe_jit_double_trampoline"),
                  new LIRRhs[] {
                    AMD64Register._r13,
                    AMD64Register._r11,
                    AMD64Register._r10,
                    AMD64Register._r9,
                    AMD64Register._r8,
                    AMD64Register._r9
                },
                  AMD64Register._rax);

    // Tear down frame
    // Check to see if we have an exception
    add_comment("get exception object in rdx");
    // Both loads must come before frame cleanup, because exc_scratch lives in the frame being torn
    // down. r15 must be copied before it is restored on the next lines.
    AMD64InstructionSet.emit_movq(AMD64Register._rdx, exc_scratch, this);
    add_comment("move java frame to r8 in case of exception");
    AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r15, this);
    
    add_comment("restore all callee-save regs and rbp/rsp");
    AMD64InstructionSet.emit_movq(AMD64Register._rbx, rbx_save, this);
    AMD64InstructionSet.emit_movq(AMD64Register._r12, r12_save, this);
    AMD64InstructionSet.emit_movq(AMD64Register._r15, r15_save, this);
    
    // rax, rdx and r8 are not touched between the call and the ret. rax carries the helper's
    // result, and rdx and r8 carry the exception and the Java frame.
    emit(LIRFrameCleanupProxy.makeFastcall(true));
    
    // check for a pending exception
    add_comment("did an exception occur?");
    AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, MIRConstant.makeInt(0), this);
    add_comment("jump to dispatcher if so");
    AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);

    add_comment("otherwise, return whatever our callee returned");

    AMD64InstructionSet.emit_ret(this);
  }

}
