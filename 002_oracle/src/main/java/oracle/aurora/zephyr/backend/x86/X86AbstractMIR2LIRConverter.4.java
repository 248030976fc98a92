package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract
class X86AbstractMIR2LIRConverter
extends GenericMIR2LIRConverter
{
    @Override
    protected final void emit_g_f2i(LIRRhs t0, LIRRhs t1) {
        if ((_cpuFeatureFlags & 8L) != 0L) {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                // The slot address is the context register plus the table offset, minus the tag
                // constant, plus 4 bytes per function index. For example, index 3 lands 12 bytes
                // into the table. The fastcall table is used only when that entry is defined.
                final MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4)) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4 * 4);
                final MachineRegister ctx = (MachineRegister) getCtxReg();
                X86InstructionSet.emit_cvttss2si((MachineRegister) t0, (LIRRhs)t1, this);
                // cvttss2si yields Integer.MIN_VALUE for NaN and out-of-range inputs, so that
                // value sends the conversion to the runtime call. A true MIN_VALUE result also
                // takes the call, which only costs time.
                X86InstructionSet.emit_cmp((LIRRhs)t0, (MIRConstant) MIRConstant.makeInt(-2147483648), this);
                final LIRRhs lambdaFnptr = fnptr;
                final LIRRhs lambdaT1 = t1;
                final LIRRhs lambdaT0 = t0;
                final LIRRhs lambdaCtx = ctx;
                // Inline, jne jumps past the call when the result is fine. Out of line, je jumps
                // to the call only on the sentinel.
                OutOfLineLambda testLambda = new GenericMIR2LIRConverter.OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel lab, boolean outOfLine) {
                        if (outOfLine) { X86InstructionSet.emit_je(makeBranchTarget(lab), X86AbstractMIR2LIRConverter.this); } else { X86InstructionSet.emit_jne(makeBranchTarget(lab), X86AbstractMIR2LIRConverter.this); }
                    }
                };
                GenericMIR2LIRConverter.OutOfLineLambda codeLambda = new GenericMIR2LIRConverter.OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel lab, boolean outOfLine) {
                        // The runtime gets the context and the original float operand and writes
                        // the int into t0. Out of line, it then jumps back to the join label.
                        emit_g_icall(lambdaFnptr, new LIRRhs[] {lambdaCtx, lambdaT1}, lambdaT0);
                        if (outOfLine) { emit_g_goto(lab); }
                    }
                };
                doOutOfLine(testLambda, codeLambda, null);
                return;
            }
            else if (t0.isRegister() && t1.isConstant()) {
                // A float constant cannot be a conversion operand, so it is first stored in t0's
                // spill home, which the int result will overwrite anyway.
                emit_g_fmove((LIRRhs)ensureSpillHome((MachineRegister) t0), t1);
                emit_g_f2i((LIRRhs)t0, (LIRRhs)ensureSpillHome((MachineRegister) t0));
                return;
            }
        }
        if ((_cpuFeatureFlags & 8L) == 0L) {
            if (t0.isMemory() && t1.isMemory()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
                final MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4)) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4 * 4);
                final MachineRegister ctx = (MachineRegister) getCtxReg();
                MemoryLocation sp = new MemoryLocation(X86RegFileInfo.X86Register._esp, 0L);
                MemoryLocation sp_plus4 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
                // save the FPU control word, then load one that rounds toward zero
                X86InstructionSet.emit_push((LIRRhs)MIRConstant.makeInt(0), this);
                X86InstructionSet.emit_fnstcw(sp, this);
                X86InstructionSet.emit_push((LIRRhs)MIRConstant.makeInt(3967), this);
                X86InstructionSet.emit_fldcw(sp, this);
                X86InstructionSet.emit_fld((LIRRhs)t1, this);
                // fistp pops what fld pushed, so the x87 stack ends at the same depth it started.
                X86InstructionSet.emit_fistp32((LIRRhs)t0, this);
                // Restore the saved control word before the compare and any runtime call. The add
                // then drops both pushed words and leaves esp balanced.
                X86InstructionSet.emit_fldcw(sp_plus4, this);
                X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8), this);
                X86InstructionSet.emit_cmp((LIRRhs)t0, (MIRConstant) MIRConstant.makeInt(-2147483648), this);
                final LIRRhs lambdaFnptr = fnptr;
                final LIRRhs lambdaT1 = t1;
                final LIRRhs lambdaT0 = t0;
                final LIRRhs lambdaCtx = ctx;
                OutOfLineLambda testLambda = new GenericMIR2LIRConverter.OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel lab, boolean outOfLine) {
                        if (outOfLine) { X86InstructionSet.emit_je(makeBranchTarget(lab), X86AbstractMIR2LIRConverter.this); } else { X86InstructionSet.emit_jne(makeBranchTarget(lab), X86AbstractMIR2LIRConverter.this); }
                    }
                };
                GenericMIR2LIRConverter.OutOfLineLambda codeLambda = new GenericMIR2LIRConverter.OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel lab, boolean outOfLine) {
                        emit_g_icall(lambdaFnptr, new LIRRhs[] {lambdaCtx, lambdaT1}, lambdaT0);
                        if (outOfLine) { emit_g_goto(lab); }
                    }
                };
                doOutOfLine(testLambda, codeLambda, null);
                return;
            }
            else if (t0.isMemory() && t1.isRegister()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
                // t1's spill home stands in as the source, so the memory-to-memory case handles
                // it.
                emit_g_f2i(t0, (LIRRhs)ensureSpillHome((MachineRegister) t1));
                return;
            }
            else if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                // The x87 sequence stores only to memory, so the result is built in t0's spill
                // home and then loaded into t0.
                emit_g_f2i((LIRRhs)ensureSpillHome((MachineRegister) t0), t1);
                emit_g_imove((LIRRhs)t0, (LIRRhs)ensureSpillHome((MachineRegister) t0));
                return;
            }
        }
        // Any other operand combination is done through temporary registers, and the result is
        // stored back when t0 is not a register.
        final MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        }
        else {
            t0_synth = MachineRegister.makeTempInt();
        }
        final MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        }
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove((LIRRhs)t1_synth, t1);
        }
        emit_g_f2i((LIRRhs)t0_synth, (LIRRhs)t1_synth);
        if (!t0.isRegister()) {
            emit_g_imove(t0, (LIRRhs)t0_synth);
        }
    }

    @Override
    protected final void emit_g_f2i(final MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2i(t0, t1);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_f2i instruction");
        }
    }

    @Override
    protected final void emit_g_f2d(LIRRhs t0, LIRRhs t1) {
        // With bit 0x10 clear and bit 8 set, register operands go through spill homes so the x87
        // memory cases below handle them.
        if ((_cpuFeatureFlags & 0x10L) == 0L && (_cpuFeatureFlags & 8L) != 0L) {
            if (t0.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_f2d((LIRRhs)ensureSpillHome((MachineRegister) t0), t1);
                emit_g_fmove(t0, (LIRRhs)ensureSpillHome((MachineRegister) t0));
                return;
            }
            else if (t0.isMemory() && t1.isRegister()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
                emit_g_fmove((LIRRhs)ensureSpillHome((MachineRegister) t1), t1);
                emit_g_f2d(t0, (LIRRhs)ensureSpillHome((MachineRegister) t1));
                return;
            }
        }
        if ((_cpuFeatureFlags & 0x10L) != 0L) {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                X86InstructionSet.emit_cvtss2sd((MachineRegister) t0, (LIRRhs)t1, this);
                return;
            }
            else if (t0.isRegister() && t1.isConstant()) {
                // One word of t0's double-sized spill home serves as a scratch float slot for the
                // constant before widening into t0.
                emit_g_fmove(((LIRRhs)ensureSpillHome((MachineRegister) t0)).highWord(), t1);
                emit_g_f2d(t0, (LIRRhs)ensureSpillHome((MachineRegister) t0).highWord());
                return;
            }
        }
        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isMemory() && t1.isMemory()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
                X86InstructionSet.emit_fld((LIRRhs)t1, this);
                // fld widens the single to x87 precision, and storing as a double does the
                // float-to-double conversion.
                X86InstructionSet.emit_dstp((MemoryLocation) t0, this);
                return;
            }
            else if (t0.isMemory() && t1.isRegister()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
                emit_g_f2d(t0, (LIRRhs)ensureSpillHome((MachineRegister) t1));
                return;
            }
            else if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_f2d((LIRRhs)ensureSpillHome((MachineRegister) t0), t1);
                return;
            }
        }
        final MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        }
        else {
            t0_synth = MachineRegister.makeTempDouble();
        }
        final MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        }
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove((LIRRhs)t1_synth, t1);
        }
        emit_g_f2d((LIRRhs)t0_synth, (LIRRhs)t1_synth);
        if (!t0.isRegister()) {
            emit_g_dmove(t0, (LIRRhs)t0_synth);
        }
    }

    @Override
    protected final void emit_g_f2d(final MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2d(t0, t1);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_f2d instruction");
        }
    }

    @Override
    protected final void emit_g_f2l(LIRRhs t0, LIRRhs t1) {
        // With feature bit 8 set, a register source is copied to its spill home so the
        // memory-based x87 sequence can load it.
        if ((_cpuFeatureFlags & 8L) != 0L && t1.isRegister()) {
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            }
            emit_g_fmove((LIRRhs)ensureSpillHome((MachineRegister) t1), t1);
            emit_g_f2l(t0, (LIRRhs)ensureSpillHome((MachineRegister) t1));
            return;
        }
        if (t0.isMemory() && t1.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            // This always uses the non-fastcall table.
            final MemoryLocation fnptr = new MemoryLocation(getCtxReg(), VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB8 * 4);
            final MachineRegister ctx = (MachineRegister) getCtxReg();
            // Here the control words are kept in the spill homes of two temporaries, not on the
            // stack, so esp does not move.
            final MachineRegister old_fpcw = MachineRegister.makeTempInt();
            final MachineRegister new_fpcw = MachineRegister.makeTempInt();
            // save the FPU control word, then load one that rounds toward zero
            X86InstructionSet.emit_fnstcw((MemoryLocation) ensureSpillHome(old_fpcw), this);
            X86InstructionSet.emit_mov((LIRRhs)ensureSpillHome(new_fpcw), (LIRRhs)MIRConstant.makeInt(3967), this);
            X86InstructionSet.emit_fldcw((MemoryLocation) ensureSpillHome(new_fpcw), this);
            X86InstructionSet.emit_fld((LIRRhs)t1, this);
            X86InstructionSet.emit_fistp64((LIRRhs)t0, this);
            X86InstructionSet.emit_fldcw((MemoryLocation) ensureSpillHome(old_fpcw), this);
            // A 64-bit fistp stores 0x8000000000000000 for NaN or overflow, and its high word is
            // Integer.MIN_VALUE. Any result with that high word takes the slow call as well.
            X86InstructionSet.emit_cmp(t0.highWord(), (LIRRhs) MIRConstant.makeInt(-2147483648), this);
            final LIRRhs lambdaFnptr = fnptr;
            final LIRRhs lambdaT1 = t1;
            final LIRRhs lambdaT0 = t0;
            final LIRRhs lambdaCtx = ctx;
            OutOfLineLambda testLambda = new GenericMIR2LIRConverter.OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    if (outOfLine) { X86InstructionSet.emit_je(makeBranchTarget(lab), X86AbstractMIR2LIRConverter.this); } else { X86InstructionSet.emit_jne(makeBranchTarget(lab), X86AbstractMIR2LIRConverter.this); }
                }
            };
            GenericMIR2LIRConverter.OutOfLineLambda codeLambda = new GenericMIR2LIRConverter.OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    emit_g_lcall(lambdaFnptr, new LIRRhs[] {lambdaCtx, lambdaT1}, lambdaT0);
                    if (outOfLine) { emit_g_goto(lab); }
                }
            };
            doOutOfLine(testLambda, codeLambda, null);
            return;
        }
        else if (t0.isMemory() && t1.isRegister()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            emit_g_f2l(t0, (LIRRhs)ensureSpillHome((MachineRegister) t1));
            return;
        }
        else if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            emit_g_f2l((LIRRhs)ensureSpillHome((MachineRegister) t0), t1);
            emit_g_lmove((LIRRhs)t0, (LIRRhs)ensureSpillHome((MachineRegister) t0));
            return;
        }
        final MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        }
        else {
            t0_synth = MachineRegister.makeTempLong();
        }
        final MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        }
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove((LIRRhs)t1_synth, t1);
        }
        emit_g_f2l((LIRRhs)t0_synth, (LIRRhs)t1_synth);
        if (!t0.isRegister()) {
            emit_g_lmove(t0, (LIRRhs)t0_synth);
        }
    }

    @Override
    protected final void emit_g_f2l(final MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2l(t0, t1);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_f2l instruction");
        }
    }

    @Override
    protected final void emit_g_f2rib(LIRRhs t0, LIRRhs t1) {
        // A memory destination receives the float bits as they are. A register destination reads
        // them back as an int through its spill home.
        if (t0.isMemory()) {
            emit_g_fmove(t0, t1);
        }
        else {
            emit_g_fmove((LIRRhs)ensureSpillHome((MachineRegister) t0), t1);
            emit_g_imove((LIRRhs)t0, (LIRRhs)ensureSpillHome((MachineRegister) t0));
        }
    }

    @Override
    protected final void emit_g_f2rib(final MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2rib(t0, t1);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_f2rib instruction");
        }
    }

    @Override
    protected final void emit_g_f2ib(LIRRhs t0, LIRRhs t1) {
        final MIRLabel notnan = new MIRLabel("platgen_label_notnan");
        final MIRLabel done = new MIRLabel("platgen_label_done");
        // The branch to notnan is taken when t1 equals itself, which is false only for NaN.
        emit_g_fcmpeq_notnan(t1, t1, notnan);
        // NaN input: store the canonical float NaN bit pattern
        emit_g_imove(t0, (LIRRhs) MIRConstant.makeInt(2143289344));
        emit_magic_use(new MachineRegister[] {(MachineRegister) t0});
        emit_g_goto(done);
        add_comment(notnan);
        emit_g_f2rib(t0, t1);
        add_comment(done);
    }

    @Override
    protected final void emit_g_f2ib(final MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2ib(t0, t1);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_f2ib instruction");
        }
    }

    @Override
    protected final void emit_g_isub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // This computes t2 = t0 - t1.
        if (t0 == t2) {
            emit_g_isub(t2, t1);
        }
        else if (t1 == t2) {
            final MachineRegister t3 = MachineRegister.makeTempInt();
            emit_g_imove((LIRRhs)t3, t0);
            emit_g_isub((LIRRhs)t3, t1);
            emit_g_imove(t2, (LIRRhs)t3);
        }
        else {
            emit_g_imove(t2, t0);
            emit_g_isub(t2, t1);
        }
    }

    @Override
    protected final void emit_g_isub(final MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_isub(t0, t1, t2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_isub instruction");
        }
    }

    @Override
    protected final void emit_g_isub(LIRRhs t0, LIRRhs t1) {
        // Subtracting 1 becomes dec only on _cpuType 1 or 2. A memory destination is allowed here,
        // while the inc case below needs a register.
        if (t1.isConstant() && ((MIRConstant) t1).isWithin(1L, 1L) && (_cpuType == 1L || _cpuType == 2L)) {
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            }
            X86InstructionSet.emit_dec(t0, this);
            return;
        }
        else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(-1L, -1L) && (_cpuType == 1L || _cpuType == 2L)) {
            X86InstructionSet.emit_inc((LIRRhs)t0, this);
            return;
        }
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            X86InstructionSet.emit_sub((LIRRhs)t0, t1, this);
            return;
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            X86InstructionSet.emit_sub(t0, t1, this);
            return;
        }
        final MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        }
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove((LIRRhs)t0_synth, t0);
        }
        final MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        }
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove((LIRRhs)t1_synth, t1);
        }
        emit_g_isub((LIRRhs)t0_synth, (LIRRhs)t1_synth);
        if (!t0.isRegister()) {
            emit_g_imove(t0, (LIRRhs)t0_synth);
        }
    }

    @Override
    protected final void emit_g_iadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0 == t2) {
            emit_g_iadd(t2, t1);
        }
        else if (t1 == t2) {
            emit_g_iadd(t2, t0);
        }
        else {
            emit_g_imove(t2, t0);
            emit_g_iadd(t2, t1);
        }
    }

    @Override
    protected final void emit_g_iadd(final MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_iadd(t0, t1, t2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_iadd instruction");
        }
    }
}
