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
 * Holds the AMD64 emitter for the long-callback trampoline, written as hand-built LIR. Subclasses
 * supply the rest of the conversion.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits the long-callback trampoline code: saves argument and callee-save registers,
     * decodes the calling instruction to find the method index, calls into C, and then
     * restores state and returns or dispatches an exception.
     */
    protected void emit_sjoe_jit_long_callback() {
        // The caller-save set goes to frame setup as the registers to preserve. The empty array
        // means no extra registers are preserved.
        MachineRegister[] preserves_ = MachineRegister.callerSaveRegs();
        MachineRegister[] noPreserves_ = new oracle.aurora.zephyr.lir.MachineRegister[0];

    /******************************************************
     * stack frame locations to save arguments/registers  *
     ******************************************************/

        StackFrameLocation xmm7_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm6_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm5_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm4_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm3_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm2_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm1_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm0_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation rcx_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation rdx_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r8_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r9_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        // scratch areas
        StackFrameLocation argpos_scratch = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        // The C trampoline receives this slot's address in r9 and leaves any exception object in
        // it. After the call, a nonzero value means an exception was raised.
        StackFrameLocation exc_scratch = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        // callee-save registers
        StackFrameLocation rbx_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r12_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r15_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        // misc
        StackFrameLocation ret_pc = new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false,
                _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type), 1 * _frame.wordsize());

    /*******************************************************
     * memory locations to decode stub from return address *
     *******************************************************/
        MemoryLocation rbx_minus_5 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-5));
        // These read the bytes just before the return address, which are the tail of the
        // instruction that called into the trampoline. With rbx as the base, rbx must hold the
        // return PC before any of them is used.
        MemoryLocation rbx_minus_4 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-4));
        MemoryLocation rbx_minus_3 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-3));
        MemoryLocation rbx_minus_2 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-2));
        MemoryLocation rbx_minus_1 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rbx, MIRConstant.makeInt(-1));

    /*************
     * labels    *
     *************/
        MIRLabel rexx = new MIRLabel("platgen_label_rexx");
        MIRLabel not_rexx = new MIRLabel("platgen_label_not_rexx");

        MIRLabel disp4 = new MIRLabel("platgen_label_disp4");
        MIRLabel dispok = new MIRLabel("platgen_label_dispok");
        MIRLabel notidx = new MIRLabel("platgen_label_notidx");
        MIRLabel scale = new MIRLabel("platgen_label_scale");
        MIRLabel except = new MIRLabel("platgen_label_except");
        MIRLabel checksib = new MIRLabel("platgen_label_checksib");
        MIRLabel onebyte = new MIRLabel("platgen_label_onebyte");

        /* Previous stack frame is in r11. */

    /***************************************************
     * create a frame for saving callee-save regs      *
     * save callee and argument regs to frame slots    *
     ***************************************************/

        add_comment("setup frame and save JIT callee-save registers");
        add_comment("that aren't also OS callee-save");
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

        add_comment("clear exception/scratch area for trampoline");
        // This must be zeroed before the call. Otherwise leftover stack contents would be read
        // back as a pending exception.
        AMD64InstructionSet.emit_movq(exc_scratch, MIRConstant.makeInt(0), this);
        AMD64InstructionSet.emit_movq(argpos_scratch, MIRConstant.makeInt(0), this);

        add_comment("save all argument registers for trampoline");
        // Every register saved here is overwritten later: r9 by the leaq, r8 by the decoded index,
        // rdx by the exception object, and rcx by the REX byte. The stores must therefore come
        // before any decoding.
        AMD64InstructionSet.emit_movq(r9_save, AMD64RegFileInfo.AMD64Register._r9, this);
        AMD64InstructionSet.emit_movq(r8_save, AMD64RegFileInfo.AMD64Register._r8, this);
        AMD64InstructionSet.emit_movq(rdx_save, AMD64RegFileInfo.AMD64Register._rdx, this);
        AMD64InstructionSet.emit_movq(rcx_save, AMD64RegFileInfo.AMD64Register._rcx, this);
        AMD64InstructionSet.emit_movsdx(xmm0_save, AMD64RegFileInfo.AMD64Register._xmm0, this);
        AMD64InstructionSet.emit_movsdx(xmm1_save, AMD64RegFileInfo.AMD64Register._xmm1, this);
        AMD64InstructionSet.emit_movsdx(xmm2_save, AMD64RegFileInfo.AMD64Register._xmm2, this);
        AMD64InstructionSet.emit_movsdx(xmm3_save, AMD64RegFileInfo.AMD64Register._xmm3, this);
        AMD64InstructionSet.emit_movsdx(xmm4_save, AMD64RegFileInfo.AMD64Register._xmm4, this);
        AMD64InstructionSet.emit_movsdx(xmm5_save, AMD64RegFileInfo.AMD64Register._xmm5, this);
        AMD64InstructionSet.emit_movsdx(xmm6_save, AMD64RegFileInfo.AMD64Register._xmm6, this);
        AMD64InstructionSet.emit_movsdx(xmm7_save, AMD64RegFileInfo.AMD64Register._xmm7, this);

        add_comment("save JIT/OS callee-save registers that we use as scratch");
        // The decoder below overwrites rbx with the return PC, r12 with instruction bytes, and r15
        // with r11. If any of them is itself the encoded index register, its value must be read
        // from these slots.
        AMD64InstructionSet.emit_movq(rbx_save, AMD64RegFileInfo.AMD64Register._rbx, this);
        AMD64InstructionSet.emit_movq(r12_save, AMD64RegFileInfo.AMD64Register._r12, this);
        AMD64InstructionSet.emit_movq(r15_save, AMD64RegFileInfo.AMD64Register._r15, this);

    /*************************************************************
     * decode the return address to figure out the method index  *
     * and put it into r8                                        *
     *************************************************************/

        add_comment("context reg is in r13");

        add_comment("save prev frame reg for possible use with exception");
        // r15 must be copied from r11 before the call, because r11 may not survive it. It is moved
        // to r8 for the exception dispatcher afterwards.
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r15, AMD64RegFileInfo.AMD64Register._r11, this);

        add_comment("get return PC");
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rbx, ret_pc, this);

        /* Check for one byte offset in back 3 bytes of instruction */
        AMD64InstructionSet.emit_movzxb(AMD64RegFileInfo.AMD64Register._r12, rbx_minus_3, this);
        add_comment("one-byte offset?");
        // This first test picks between two decoders. One reads the displacement and index fields
        // at the end of the instruction; the other, at checksib, handles the SIB form.
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xFF), this);
        add_comment("jump if not");
        AMD64InstructionSet.emit_jne(makeBranchTarget(checksib), this);

        add_comment("get second instruction byte");
        AMD64InstructionSet.emit_movzxb(AMD64RegFileInfo.AMD64Register._r12, rbx_minus_2, this);
        add_comment("indexed (and scaled) instruction?");
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0x14), this);
        add_comment("jump if not");
        AMD64InstructionSet.emit_jne(makeBranchTarget(notidx), this);
        add_comment("get index register encoding");
        // r12 now holds the index encoding byte. It was zero-extended, so it lies in 0..255 and
        // the signed jge tests below act as unsigned range checks.
        AMD64InstructionSet.emit_movzxb(AMD64RegFileInfo.AMD64Register._r12, rbx_minus_1, this);
        add_comment("get rex prefix");
        AMD64InstructionSet.emit_movzxb(AMD64RegFileInfo.AMD64Register._rcx, rbx_minus_4, this);
        add_comment("get rex prefix x bit");
        AMD64InstructionSet.emit_and(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(0x02), this);
        // Bit 0x02 of the REX prefix selects the upper register bank.
        AMD64InstructionSet.emit_jne(makeBranchTarget(rexx), this);
        add_comment("copy index register without rex x bit to r8");
        add_comment(not_rexx);

        /* load each candidate register into r8 until the encoding matches */
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xf8), this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._rdi, this);                 /*d*/
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xf0), this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._rsi, this);                 /*s*/
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xd8), this);
        // rbx now holds the return PC, so its entry value comes from the save slot.
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, rbx_save, this);                         /*b*/
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xd0), this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._rdx, this);                 /*d*/
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xc8), this);
        // rcx now holds the REX byte, so its entry value comes from the save slot.
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, rcx_save, this);                         /*c*/
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xc0), this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._rax, this);                 /*a*/
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        /* no register encoding matched */
        AMD64InstructionSet.emit_jmp(makeBranchTarget(disp4), this);

        add_comment("check sib byte (used with r12 base)");
        add_comment(checksib);

        /* test R/M byte */
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0x54), this);
        // In this path r12 still holds the byte at -3, loaded before the first test.
        AMD64InstructionSet.emit_jne(makeBranchTarget(disp4), this);
        /* get opcode */
        add_comment("verify opcode");
        AMD64InstructionSet.emit_movzxb(AMD64RegFileInfo.AMD64Register._r12, rbx_minus_4, this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xff), this);
        AMD64InstructionSet.emit_jne(makeBranchTarget(disp4), this);

        add_comment("verify sib byte");
        // A SIB byte of 0x24 means the one-byte displacement form. Any other value is decoded as
        // an index register, using the REX prefix one byte further back at -5.
        AMD64InstructionSet.emit_movzxb(AMD64RegFileInfo.AMD64Register._r12, rbx_minus_2, this);  /* sib byte */
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0x24), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(onebyte), this);

        AMD64InstructionSet.emit_movzxb(AMD64RegFileInfo.AMD64Register._rcx, rbx_minus_5, this);
        add_comment("get rex prefix x bit");
        AMD64InstructionSet.emit_and(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(0x02), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(not_rexx), this);

        add_comment("copy index register encoded with rex bit to r8");
        add_comment(rexx);
        add_comment("note that index register can not be r13/r11/r10");
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xf8), this);
        // r15, r12 and r8 have all been overwritten by this point, so they are taken from their
        // save slots. r14 and r9 still hold their entry values and are read directly.
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, r15_save, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xf0), this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r14, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xe0), this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, r12_save, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xc8), this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0xc0), this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, r8_save, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        // Anything below 0xc0 reaches here and is read as a 32-bit displacement.
        add_comment("not a valid index encoding, must be a big offset");

        add_comment(disp4);
        /* get four byte offset in r8 */
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._r8, rbx_minus_4, this);
        AMD64InstructionSet.emit_jmp(makeBranchTarget(scale), this);

        add_comment(notidx);
        /* check ModR/M is valid */
        add_comment("test R/M byte");
        AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r12, MIRConstant.makeInt(0x50), this);
        add_comment("jump if not valid, must be a big offset");
        // r12 holds the byte at -2 here. Values below 0x50 are taken as the four-byte displacement
        // form.
        AMD64InstructionSet.emit_jl(makeBranchTarget(disp4), this);

        add_comment("get one-byte offset in r8");
        add_comment(onebyte);
        // The byte is sign-extended, so 0xF8 becomes -8 and scales to index -1.
        AMD64InstructionSet.emit_movsxb(AMD64RegFileInfo.AMD64Register._r8, rbx_minus_1, this);

        add_comment(scale);
        /* get method index (divide f.p. offset by eight) */
        add_comment("convert function pointer offset to index");
        // This is an arithmetic shift, so 0x40 (64) becomes index 8 and negative offsets keep
        // their sign. A value taken from an index register jumps to dispok and skips this shift;
        // it is used as the index unchanged.
        AMD64InstructionSet.emit_sar(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(3), this);

    /*******************************************************************
     * C call to joe_jit_long_trampoline.                              *
     *******************************************************************/

        add_comment(dispok);
        add_comment("setup pointer to exception scratch/va_list arg");
        // r9 was saved earlier, so overwriting it here is harmless. The same pointer is passed in
        // two argument positions.
        AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._r9, exc_scratch, this);

        add_comment("method index arg is in r8, class arg in r10");
        add_comment("prev frame in r11, ctx in r13");

        add_comment("call into C code to do the rest");
        // This passes the context (r13), previous frame (r11), class (r10), scratch pointer,
        // method index (r8) and scratch pointer again. The result comes back in rax and is not
        // touched again before the return.
        emit_g_pccall(BranchTargetProxy.makeAbsoluteTarget("joe_jit_long_trampoline"),   // target reference
                new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13,
                        AMD64RegFileInfo.AMD64Register._r11,
                        AMD64RegFileInfo.AMD64Register._r10,
                        AMD64RegFileInfo.AMD64Register._r9,
                        AMD64RegFileInfo.AMD64Register._r8,
                        AMD64RegFileInfo.AMD64Register._r9}, // args..
                AMD64RegFileInfo.AMD64Register._rax);

    /*******************************************************************
     * Dispatch to the exception handler if an exception occurred.     *
     *******************************************************************/

        add_comment("get exception object in rdx");
        // Frame cleanup releases exc_scratch. The exception object must therefore be read into a
        // register first.
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rdx, exc_scratch, this);

        add_comment("move java frame to r8 in case of exception");
        // r15 still holds the previous frame copied from r11. This copy must happen before r15 is
        // restored from its slot below.
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r15, this);

        /* always clean up, even if exception occurred */
        add_comment("restore all callee-save regs and rbp/rsp");
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rbx, rbx_save, this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r12, r12_save, this);
        AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._r15, r15_save, this);
        // Cleanup runs on both the normal path and the exception path. The saved registers are
        // therefore restored before the dispatcher takes over.
        emit(LIRFrameCleanupProxy.makeFastcall(true));

        add_comment("did an exception occur?");
        // This cmp comes after cleanup, so the flags it sets are the ones the jne tests.
        AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rdx, MIRConstant.makeInt(0), this);
        add_comment("jump to dispatcher if so");
        AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);

    /*******************************************************************
     * The result from the C call is already in rax.                   *
     *******************************************************************/

        add_comment("otherwise, return whatever our callee returned");
        AMD64InstructionSet.emit_ret(this);
    }
}
