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

public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Emits the trampoline for the class callback: it saves and restores
     * registers, decodes the calling instruction's bytes to find the method
     * index, and calls into the runtime.
     */
    protected void emit_sjoe_jit_class_callback() {
        // registers we want to preserve: caller-save ones
        MachineRegister[] preserves_ = MachineRegister.callerSaveRegs();
        MachineRegister[] no_preserves = new MachineRegister[0];

        // Each spill slot holds one 8-byte register. The XMM registers are saved with movsd, so
        // only their low 64 bits survive the call.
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
        StackFrameLocation exc_scratch = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation rbx_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r12_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation r15_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        // return address slot
        StackFrameLocation ret_pc =
                new StackFrameLocation(MemoryLocation.LOCTYPE_PLATFORM_STACK, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type), (1 * _frame.wordsize()));

        MemoryLocation rbx_minus_5 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-5));
        MemoryLocation rbx_minus_4 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-4));
        MemoryLocation rbx_minus_3 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-3));
        MemoryLocation rbx_minus_2 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-2));
        MemoryLocation rbx_minus_1 = new MemoryLocation(AMD64Register._rbx, MIRConstant.makeInt(-1));

        // labels and targets
        MIRLabel rexx = new MIRLabel("platgen_label_rexx");
        MIRLabel not_rexx = new MIRLabel("platgen_label_not_rexx");
        MIRLabel disp4 = new MIRLabel("platgen_label_disp4");
        MIRLabel dispok = new MIRLabel("platgen_label_dispok");
        MIRLabel notidx = new MIRLabel("platgen_label_notidx");
        MIRLabel scale = new MIRLabel("platgen_label_scale");
        new MIRLabel("platgen_label_except");
        MIRLabel checksib = new MIRLabel("platgen_label_checksib");
        MIRLabel onebyte = new MIRLabel("platgen_label_onebyte");

        // setup frame
        add_comment("setup frame and save JIT callee-save registers");
        add_comment("that aren't also OS callee-save");
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, no_preserves));

        // clear scratch area
        add_comment("clear exception/scratch area for trampoline");
        // This slot must start at zero. After the C call, a nonzero value here means an exception
        // was raised.
        AMD64InstructionSet.emit_movq(exc_scratch, MIRConstant.makeInt(0), this);
        AMD64InstructionSet.emit_movq(argpos_scratch, MIRConstant.makeInt(0), this);

        // main part of trampoline

        // save arg regs (assuming OS arg regs)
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

        // check for callee-save registers that OS uses but we don't
        // and "transfer" them to JIT at this point.
        // here they are "directly" used as scratch regs!
        add_comment("save JIT/OS callee-save registers that we use as scratch");
        // These must be saved before rbx, r12 and r15 are used as scratch. The index ladders read
        // these saved copies when the index register named in the instruction is one that has
        // since been overwritten.
        AMD64InstructionSet.emit_movq(rbx_save, AMD64Register._rbx, this);
        AMD64InstructionSet.emit_movq(r12_save, AMD64Register._r12, this);
        AMD64InstructionSet.emit_movq(r15_save, AMD64Register._r15, this);
        // fp/rbp is managed by frame pushing
        // sp/rsp is managed by frame pushing

        // context pointer is already in r13
        add_comment("context reg is in r13");

        // use previous frame pointer for possible stack unwinding
        // caused by an exception
        add_comment("save prev frame reg for possible use with exception");
        // This overwrites r15, so it must stay after r15 is saved on line 102.
        AMD64InstructionSet.emit_movq(AMD64Register._r15, AMD64Register._r11, this);

        // find index of function pointer by decoding the call instruction
        // bytes just before the return pc

        // get return PC
        add_comment("get return PC");
        AMD64InstructionSet.emit_movq(AMD64Register._rbx, ret_pc, this);

        // get one-byte offset case check
        AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_3, this);
        add_comment("one-byte offset?");
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(255), this);
        add_comment("jump if not");
        // Anything other than 255 at rbx-3 goes to the SIB check instead.
        AMD64InstructionSet.emit_jne(makeBranchTarget(checksib), this);
        add_comment("get second instruction byte");
        AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_2, this);
        add_comment("indexed (and scaled) instruction?");
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x14), this);
        add_comment("jump if not");
        AMD64InstructionSet.emit_jne(makeBranchTarget(notidx), this);

        // case indexed call instruction only
        add_comment("get index register encoding");
        AMD64InstructionSet.emit_movzxb(AMD64Register._r12, rbx_minus_1, this);
        add_comment("get rex prefix");
        AMD64InstructionSet.emit_movzxb(AMD64Register._rcx, rbx_minus_4, this);
        add_comment("get rex prefix x bit");
        AMD64InstructionSet.emit_and(AMD64Register._rcx, MIRConstant.makeInt(0x2), this);
        // The and sets the zero flag from the x bit. A set bit selects the extended-register
        // ladder.
        AMD64InstructionSet.emit_jne(makeBranchTarget(rexx), this);

        // case not rex x bit
        add_comment("copy index register without rex x bit to r8");
        add_comment(not_rexx);
        // Thresholds are tested from high to low, so the first match picks the range. mov does not
        // change flags, so each mov can sit between its cmp and jge. r8 ends up with the register
        // for the first threshold the byte reaches. For example, 0xd3 stops at 0xd0 and takes rdx.
        // Registers already overwritten here (rbx, rcx) are read from their saved slots.
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xf8), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rdi, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xf0), this);
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._rsi, this);
        AMD64InstructionSet.emit_jge(makeBranchTarget(dispok), this);
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xd8), this);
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
        // A byte below 0xc0 names no index register, so the call is treated as having a 4-byte
        // displacement.
        AMD64InstructionSet.emit_jmp(makeBranchTarget(disp4), this);

        // case check special rsp index have to be with index byte!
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
        // If the byte at rbx-2 is not 0x24, r12 keeps that byte. The ladders then use it as the
        // index encoding.
        AMD64InstructionSet.emit_je(makeBranchTarget(onebyte), this);

        // case rex x bit case with rsp index
        AMD64InstructionSet.emit_movzxb(AMD64Register._rcx, rbx_minus_5, this);
        add_comment("get rex prefix x bit");
        AMD64InstructionSet.emit_and(AMD64Register._rcx, MIRConstant.makeInt(0x2), this);
        // With the x bit clear, control re-enters the plain-register ladder, which expects r12 to
        // already hold the encoding byte.
        AMD64InstructionSet.emit_je(makeBranchTarget(not_rexx), this);

        //
        // case rex x bit
        //
        add_comment("copy index register encoded with rex bit to r8");
        add_comment(rexx);
        add_comment("note that index register can not be r13/r11/r10");
        // Same high-to-low scheme as the plain ladder. r15, r12 and r8 are read from their saved
        // slots because those registers now hold the previous frame, the encoding byte and the
        // result. A byte below 0xc0 falls through to disp4.
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0xf8), this);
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

        // case not valid index encoding, must be big offset
        add_comment("not a valid index encoding, must be a big offset");
        add_comment(disp4);
        // Reads the four bytes before the return address as the displacement.
        AMD64InstructionSet.emit_mov(AMD64Register._r8, rbx_minus_4, this);
        AMD64InstructionSet.emit_jmp(makeBranchTarget(scale), this);

        // case not indexed
        add_comment(notidx);

        // Test R/M byte
        add_comment("test R/M byte");
        // r12 still holds the byte from rbx-2. Values below 0x50 are taken as a 4-byte
        // displacement, and larger ones fall through to the one-byte case.
        AMD64InstructionSet.emit_cmp(AMD64Register._r12, MIRConstant.makeInt(0x50), this);
        add_comment("jump if not valid, must be a big offset");
        AMD64InstructionSet.emit_jl(makeBranchTarget(disp4), this);

        // case one-byte offset
        add_comment("get one-byte offset in r8");
        add_comment(onebyte);
        // Sign-extending keeps a negative displacement negative through the arithmetic shift
        // below.
        AMD64InstructionSet.emit_movsxb(AMD64Register._r8, rbx_minus_1, this);

        // convert offset pointer to index
        add_comment(scale);
        add_comment("convert function pointer offset to index");
        // also convert from offset into function table to index
        AMD64InstructionSet.emit_sar(AMD64Register._r8, MIRConstant.makeInt(3), this);

        // case offset ok set up call c
        add_comment(dispok);
        // setup pointer to exception scratch
        add_comment("setup pointer to exception scratch/va_list arg");
        // Paths from the register ladders arrive here with r8 already holding the index register's
        // value, so they skip the shift.
        AMD64InstructionSet.emit_leaq(AMD64Register._r9, exc_scratch, this);

        add_comment("method index arg is in r8, class arg in r10");
        add_comment("prev frame in r11, ctx in r13");

        // start call into C
        add_comment("call into C code to do the rest");
        emit_g_pccall(BranchTargetProxy.makeAbsoluteTarget("joe_jit_class_trampoline"),
           new LIRRhs[] { AMD64Register._r13,  // context pointer
                          AMD64Register._r11, // previous frame
                          AMD64Register._r10, // class
                          AMD64Register._r9, // exception scratch pointer
                          AMD64Register._r8, // method index
                          AMD64Register._r9},
           AMD64Register._rax);

        // load result and exception back (an exception can happen in the
        // native code)
        add_comment("get exception object in rdx");
        // Must be read before the frame cleanup, because exc_scratch lives in the frame being
        // released.
        AMD64InstructionSet.emit_movq(AMD64Register._rdx, exc_scratch, this);

        add_comment("move java frame to r8 in case of exception");
        // Must come before r15 is restored on line 266, while r15 still holds the value copied
        // from r11.
        AMD64InstructionSet.emit_movq(AMD64Register._r8, AMD64Register._r15, this);

        // restore all now + restore %rsp/%rbp
        add_comment("restore all callee-save regs and rbp/rsp");
        AMD64InstructionSet.emit_movq(AMD64Register._rbx, rbx_save, this);
        AMD64InstructionSet.emit_movq(AMD64Register._r12, r12_save, this);
        AMD64InstructionSet.emit_movq(AMD64Register._r15, r15_save, this);
        // Frame cleanup must follow the register restores, because the saved slots are in this
        // frame.
        emit(LIRFrameCleanupProxy.makeFastcall(true));

        // check for exception
        add_comment("did an exception occur?");
        // rdx carries the exception object and r8 the frame into the dispatcher. rax is left
        // untouched so the callee's result can be returned.
        AMD64InstructionSet.emit_cmpq(AMD64Register._rdx, MIRConstant.makeInt(0), this);
        add_comment("jump to dispatcher if so");
        AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);

        // return to java
        add_comment("otherwise, return whatever our callee returned");
        AMD64InstructionSet.emit_ret(this);
    }

}
