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
 * This is the AMD64 layer over the generic MIR-to-LIR converter. It emits platform stubs directly
 * as instruction sequences.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

    /**
     * The stub ends either in ret, with rax from the trampoline as the result, or in a jump to the
     * exception dispatcher. Any register the decoder overwrites must have been saved first.
     */
    protected void emit_sjoe_jit_int_callback()
    {
        /* Saves the argument and scratch registers, decodes the calling
           instruction (found through the return PC) to recover the method
           index into r8, then calls the C trampoline and either returns
           its result or jumps to the exception dispatcher. */

        MachineRegister[] saveregs_before = MachineRegister.callerSaveRegs();
        // No registers are saved at setup that are not already listed in saveregs_before.
        MachineRegister[] saveregs_after = new MachineRegister[0];

        // Every save slot uses reference alignment, including the xmm slots, which each hold only
        // the 8 bytes stored by movsdx.
        StackFrameLocation xmm7_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm6_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm5_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm4_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm3_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm2_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm1_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation xmm0_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        StackFrameLocation rcx_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation rdx_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r8_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r9_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        StackFrameLocation argpos_scratch = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation exc_scratch =   new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        StackFrameLocation rbx_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r12_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r15_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        // This is the word one slot into the platform stack area, read as the return address of
        // the call that entered this stub.
        StackFrameLocation ret_pc =  new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type), 1*_frame.wordsize() );


        MemoryLocation       rbx_minus_5 = new MemoryLocation(AMD64Register._rbx,MIRConstant.makeInt(-5));
        MemoryLocation       rbx_minus_4 = new MemoryLocation(AMD64Register._rbx,MIRConstant.makeInt(-4));
        MemoryLocation       rbx_minus_3 = new MemoryLocation(AMD64Register._rbx,MIRConstant.makeInt(-3));
        MemoryLocation       rbx_minus_2 = new MemoryLocation(AMD64Register._rbx,MIRConstant.makeInt(-2));
        MemoryLocation       rbx_minus_1 = new MemoryLocation(AMD64Register._rbx,MIRConstant.makeInt(-1));

        MIRLabel rexx = new MIRLabel("platgen_label_rexx");
        MIRLabel not_rexx = new MIRLabel("platgen_label_not_rexx");
        MIRLabel disp4 = new MIRLabel("platgen_label_disp4");
        MIRLabel dispok = new MIRLabel("platgen_label_dispok");
        MIRLabel notidx = new MIRLabel("platgen_label_notidx");
        MIRLabel scale =  new MIRLabel("platgen_label_scale");
        new MIRLabel("platgen_label_except");
        MIRLabel checksib = new MIRLabel("platgen_label_checksib");
        MIRLabel onebyte = new MIRLabel("platgen_label_onebyte");


        add_comment("setup frame and save JIT callee-save registers");
        add_comment("that aren't also OS callee-save");
        emit(LIRFrameSetupProxy.makeFastcall(saveregs_before, saveregs_after));

        add_comment("clear exception/scratch area for trampoline");
        // exc_scratch must start at zero: the test after the call treats any nonzero value as an
        // exception object.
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
        AMD64InstructionSet.emit_movq(rbx_save, AMD64Register._rbx, this);
        AMD64InstructionSet.emit_movq(r12_save, AMD64Register._r12, this);
        AMD64InstructionSet.emit_movq(r15_save, AMD64Register._r15, this);

        add_comment("context reg is in r13");

        add_comment("save prev frame reg for possible use with exception");
        // r11 is passed to the trampoline and may not survive the call, so a copy is kept in r15.
        // After the call it becomes r8 for the dispatcher.
        AMD64InstructionSet.emit_movq(AMD64Register._r15, AMD64Register._r11, this);

        add_comment("get return PC");
        AMD64InstructionSet.emit_movq(AMD64Register._rbx, ret_pc, this);

        // All decoding reads bytes just before the return PC in rbx, at offsets -1 to -5, which
        // belong to the calling instruction. r12 is free as scratch because its caller value was
        // saved above.
        AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_3, this);
        add_comment("one-byte offset?");
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xff), this);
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
        AMD64InstructionSet.emit_movzxb(AMD64Register._rcx, rbx_minus_4, this);
        add_comment("get rex prefix x bit");
        AMD64InstructionSet.emit_and(AMD64Register._rcx, MIRConstant.makeInt(2), this);
        AMD64InstructionSet.emit_jne(makeBranchTarget(rexx), this);
        add_comment("copy index register without rex x bit to r8");
        add_comment(not_rexx);
        // A mov does not change the flags, so each jge below still tests the cmp just before it,
        // and r8 keeps the last candidate loaded. Thresholds run from high to low, so the first
        // one reached wins: an encoding of 0xd4 fails 0xf8, 0xf0 and 0xd8, passes 0xd0, and leaves
        // rdx in r8.
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xf8), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rdi, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xf0), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rsi, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xd8), this);
        // rbx now holds the return PC, so the caller's rbx comes from its save slot. The same
        // holds for rcx at 0xc8, which was overwritten with the prefix byte.
        AMD64InstructionSet.emit_movq(AMD64Register._r8, rbx_save, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xd0), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rdx, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xc8), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, rcx_save, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xc0), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rax, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);

        AMD64InstructionSet.emit_jmp(makeBranchTarget(disp4), this);

        add_comment("check sib byte (used with r12 base)");
        add_comment(checksib);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x54), this);
        AMD64InstructionSet.emit_jne(makeBranchTarget(disp4), this);
        add_comment("verify opcode");
        AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_4, this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xff), this);
        AMD64InstructionSet.emit_jne(makeBranchTarget(disp4), this);
        add_comment("verify sib byte");
        AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_2, this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x24), this);
        AMD64InstructionSet.emit_je(makeBranchTarget(onebyte), this);

        // In this form the prefix byte sits one byte further back than on the 0x14 path, at rbx-5.
        AMD64InstructionSet.emit_movzxb(AMD64Register._rcx, rbx_minus_5, this);
        add_comment("get rex prefix x bit");
        AMD64InstructionSet.emit_and(AMD64Register._rcx, MIRConstant.makeInt(2), this);
        // r12 still holds the byte at rbx-2, which the not_rexx chain then compares as the index
        // encoding.
        AMD64InstructionSet.emit_je(makeBranchTarget(not_rexx), this);
        add_comment("copy index register encoded with rex bit to r8");
        add_comment(rexx);
        add_comment("note that index register can not be r13/r11/r10");
        // The gaps at 0xe8 and 0xd0 to 0xd8 send those encodings to disp4. For example, 0xe4
        // passes 0xe0 and loads the caller's r12 from its slot.
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xf8), this);
        // r15, r12 and r8 were overwritten above, so their caller values are read from the save
        // slots.
        AMD64InstructionSet.emit_movq(AMD64Register._r8, r15_save, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xf0), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r14, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xe0), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, r12_save, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xc8), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r9, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xc0), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, r8_save, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        add_comment("not a valid index encoding, must be a big offset");
        add_comment(disp4);
        AMD64InstructionSet.emit_mov(AMD64Register._r8, rbx_minus_4, this);
        AMD64InstructionSet.emit_jmp(makeBranchTarget(scale), this);
        add_comment(notidx);
        add_comment("test R/M byte");
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x50), this );
        add_comment("jump if not valid, must be a big offset");
        // r12 holds a zero-extended byte from 0 to 255, so the signed jl acts like an unsigned
        // compare.
        AMD64InstructionSet.emit_jl(makeBranchTarget(disp4), this);
        add_comment("get one-byte offset in r8");
        add_comment(onebyte);
        // The offset byte is sign-extended, so bytes 0x80 to 0xff become negative offsets.
        AMD64InstructionSet.emit_movsxb(AMD64Register._r8, rbx_minus_1, this);
        add_comment(scale);
        add_comment("convert function pointer offset to index");
        // The arithmetic shift divides by 8 and keeps the sign, so an offset of 0x40 gives index 8
        // and -0x40 gives -8.
        AMD64InstructionSet.emit_sar(AMD64Register._r8, MIRConstant.makeInt(3), this);
        add_comment(dispok);

        add_comment("setup pointer to exception scratch/va_list arg");
        // The trampoline receives the address of exc_scratch in r9 and writes an exception there,
        // if any.
        AMD64InstructionSet.emit_leaq(AMD64Register._r9, exc_scratch, this);

        add_comment("method index arg is in r8, class arg in r10");
        add_comment("prev frame in r11, ctx in r13");

        add_comment("call into C code to do the rest");
        emit_g_pccall(BranchTargetProxy.makeAbsoluteTarget("joe_jit_int_trampoline"),
                      new LIRRhs[]{AMD64Register._r13,
                                   AMD64Register._r11,
                                   AMD64Register._r10,
                                   AMD64Register._r9,
                                   AMD64Register._r8,
                                   AMD64Register._r9},
                      AMD64Register._rax);

        add_comment("get exception object in rdx");
        // This slot lives in the frame, so it must be read before the frame cleanup below releases
        // it.
        AMD64InstructionSet.emit_movq(AMD64Register._rdx, exc_scratch, this);
        add_comment("move java frame to r8 in case of exception");
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r15, this);

        add_comment("restore all callee-save regs and rbp/rsp");
        // These restores read frame slots as well and must stay ahead of the cleanup.
        AMD64InstructionSet.emit_movq(AMD64Register._rbx, rbx_save, this);
        AMD64InstructionSet.emit_movq(AMD64Register._r12, r12_save, this);
        AMD64InstructionSet.emit_movq(AMD64Register._r15, r15_save, this);

        emit(LIRFrameCleanupProxy.makeFastcall(true));


        add_comment("did an exception occur?");
        AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, MIRConstant.makeInt(0), this);
        add_comment("jump to dispatcher if so");
        // This is a jump, not a call, so the dispatcher starts from the caller's state, with rdx
        // holding the exception and r8 the saved frame.
        AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
        add_comment("otherwise, return whatever our callee returned");
        AMD64InstructionSet.emit_ret(this);
    }

}
