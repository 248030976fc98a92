package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Lowers conversion operations to AMD64 LIR. Each conversion has a fast path for operand kinds the
 * instruction accepts directly. The general case moves the other operands into temporaries and
 * recurses, and that call always meets the fast path because both operands are then registers.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    @Override
    protected final void emit_g_i2l(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        // Only the unpredicated form is supported; a non-null qp reaches the assertion and emits
        // no instruction.
        if (qp == null)
            emit_g_i2l(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_i2l instruction");
        return;
    }

    @Override
    protected final void emit_g_i2llw(LIRRhs t0, LIRRhs t1) {
        // special case: easy variant
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(
                    /*predicate*/(MachineRegister)null,
                    (MemoryLocation)t1,
                    31,
                    32,
                    0,
                    false);

            AMD64InstructionSet.emit_mov(t0, t1, this);
            return;
        }

        // general case
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            t0_synth = MachineRegister.makeTempLong();

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(/*dst*/t1_synth, /*src*/t1);
        }

        // Both operands are registers here, so this call takes the fast path above and cannot
        // recurse again.
        emit_g_i2llw(/*dst*/t0_synth, /*src*/t1_synth);

        // A non-register destination receives the result only after the conversion into t0_synth
        // has finished.
        if (!t0.isRegister())
            emit_g_lmove(/*dst*/t0, /*src*/t0_synth);

        return;
    }

    @Override
    protected final void emit_g_i2llw(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_i2llw(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_i2llw instruction");
        return;
    }

    @Override
    protected final void emit_g_ib2f(LIRRhs t0, LIRRhs t1) {
        if (t0.isMemory())
            emit_g_imove(t0, t1);
        else {
            // The int bits are stored in t0's spill slot and reloaded as a float, which carries
            // the bit pattern unchanged between register classes. A memory destination needs no
            // reload.
            emit_g_imove(ensureSpillHome((MachineRegister)t0), t1);
            emit_g_fmove(t0, ensureSpillHome((MachineRegister)t0));
        }
    }

    @Override
    protected final void emit_g_ib2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_ib2f(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_ib2f instruction");
    }

    @Override
    protected final void emit_g_l2i(LIRRhs t0, LIRRhs t1) {
        // special case: simple 64 -> 32 move via movz for memory/register combinations
        if (t0.isRegister()) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(
                    /*predicate*/(MachineRegister)null,
                    (MemoryLocation)t1,
                    31,
                    32,
                    0,
                    false);
            AMD64InstructionSet.emit_movz(t0, t1, this);
            return;
        }
        // A memory destination is written straight from a register or constant. Any other source
        // kind takes the general case below.
        if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode(
                /*predicate*/(MachineRegister)null,
                (MemoryLocation)t0,
                31,
                32,
                0,
                false);
            AMD64InstructionSet.emit_movz(t0, t1, this);
            return;
        }

        // general case
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            t0_synth = MachineRegister.makeTempInt();

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            // A non-register source is first loaded as a full long, and the narrowing happens
            // register to register.
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(/*dst*/t1_synth, /*src*/t1);
        }

        // t0_synth is a register, so this call takes the first special case.
        emit_g_l2i(/*dst*/t0_synth, /*src*/t1_synth);

        if (!t0.isRegister())
            emit_g_imove(/*dst*/t0, /*src*/t0_synth);

        return;
    }

    @Override
    protected final void emit_g_l2i(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_l2i(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_l2i instruction");
        return;
    }

    @Override
    protected final void emit_g_l2d(LIRRhs t0, LIRRhs t1) {
        // special case: direct conversion via cvtsi2sdq for memory/register combinations
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(
                    /*predicate*/(MachineRegister)null,
                    (MemoryLocation)t1,
                    31,
                    32,
                    0,
                    false);
            AMD64InstructionSet.emit_cvtsi2sdq((MachineRegister)t0, t1, this);
            return;
        }

        // general case
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            t0_synth = MachineRegister.makeTempDouble();

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(/*dst*/t1_synth, /*src*/t1);
        }

        // Both operands are registers now, so this reaches cvtsi2sdq directly.
        emit_g_l2d(/*dst*/t0_synth, /*src*/t1_synth);

        if (!t0.isRegister())
            emit_g_dmove(/*dst*/t0, /*src*/t0_synth);

        return;
    }

    @Override
    protected final void emit_g_l2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_l2d(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_l2d instruction");
        return;
    }

    @Override
    protected final void emit_g_l2f(LIRRhs t0, LIRRhs t1) {
        // special case: direct conversion via cvtsi2ssq for memory/register combinations
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(
                    /*predicate*/(MachineRegister)null,
                    (MemoryLocation)t1,
                    31,
                    32,
                    0,
                    false);
            AMD64InstructionSet.emit_cvtsi2ssq((MachineRegister)t0, t1, this);
            return;
        }

        // general case
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            t0_synth = MachineRegister.makeTempFloat();

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(/*dst*/t1_synth, /*src*/t1);
        }

        // Both operands are registers now, so this reaches cvtsi2ssq directly.
        emit_g_l2f(/*dst*/t0_synth, /*src*/t1_synth);

        if (!t0.isRegister())
            emit_g_fmove(/*dst*/t0, /*src*/t0_synth);

        return;
    }

    @Override
    protected final void emit_g_l2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_l2f(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_l2f instruction");
        return;
    }

    @Override
    protected final void emit_g_l2p(LIRRhs t0, LIRRhs t1) {
        // Both operands are normalized before the move, so neither keeps an addressing mode
        // emit_g_lmove cannot encode.
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(
                /*predicate*/(MachineRegister)null,
                (MemoryLocation)t0,
                31,
                32,
                0,
                false);

        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(
                /*predicate*/(MachineRegister)null,
                (MemoryLocation)t1,
                31,
                32,
                0,
                false);

        emit_g_lmove(t0, t1);
    }

    @Override
    protected final void emit_g_lb2d(LIRRhs t0, LIRRhs t1) {
        if (t0.isMemory())
            emit_g_lmove(t0, t1);
        else {
            // Same round trip as ib2f: the long bits go through t0's spill slot and come back as a
            // double.
            emit_g_lmove(ensureSpillHome((MachineRegister)t0), t1);
            emit_g_dmove(t0, ensureSpillHome((MachineRegister)t0));
        }
    }

    @Override
    protected final void emit_g_lb2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_lb2d(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_lb2d instruction");
    }

    @Override
    protected final void emit_g_d2i(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            // special case: fast conversion

            // source in memory: force a simple addressing mode
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(
                    /*predicate*/(MachineRegister)null,
                    (MemoryLocation)t1,
                    31,
                    32,
                    0,
                    false);

            // runtime function slot (8 bytes per entry) in the context
            MemoryLocation fnptr = new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4) ?
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4 * 8);

            // Anonymous classes may capture only final or effectively final locals. t1 is
            // reassigned above, so the lambdas below read these final copies, taken after the
            // addressing mode is fixed.
            final MemoryLocation _final_fnptr = fnptr;
            MachineRegister ctx = getCtxReg();
            final MachineRegister _final_ctx = ctx;
            final LIRRhs _final_t0 = t0, _final_t1 = t1;

            AMD64InstructionSet.emit_cvttsd2si((MachineRegister)t0, t1, this);

            // an out-of-range or NaN input yields Integer.MIN_VALUE; such results go to the runtime
            AMD64InstructionSet.emit_cmp(t0, MIRConstant.makeInt(Integer.MIN_VALUE), this);

            // When the call is placed out of line, the test jumps to it on equality. When inline,
            // the test jumps past the call on inequality, so a valid result skips the runtime.
            OutOfLineLambda testLambda = new OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    if (outOfLine)
                        AMD64InstructionSet.emit_je(makeBranchTarget(lab), AMD64AbstractMIR2LIRConverter.this);
                    else
                        AMD64InstructionSet.emit_jne(makeBranchTarget(lab), AMD64AbstractMIR2LIRConverter.this);
                }
            };

            // Calls the runtime with the context register and the source, with the result landing
            // in t0. Out of line, it then jumps back to lab so the fast path resumes after the
            // test.
            OutOfLineLambda codeLambda = new OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    emit_g_icall(_final_fnptr, new LIRRhs[] {_final_ctx, _final_t1}, _final_t0);
                    if (outOfLine)
                        emit_g_goto(lab);
                }
            };

            // No third lambda is passed; only the test and the call are placed.
            doOutOfLine(testLambda, codeLambda, null);

            return;
        }

        // cvttsd2si has no immediate source form. The constant is stored in a temporary's spill
        // slot, so the recursive call sees a memory source and takes the fast path.
        if (t0.isRegister() && t1.isConstant()) {
            MachineRegister t2 = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(t2), t1);
            emit_g_d2i(t0, ensureSpillHome(t2));
            return;
        }

        // general case
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            t0_synth = MachineRegister.makeTempInt();

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(/*dst*/t1_synth, /*src*/t1);
        }

        // Both operands are registers now, so this reaches the fast path and its runtime fallback.
        emit_g_d2i(/*dst*/t0_synth, /*src*/t1_synth);

        if (!t0.isRegister())
            emit_g_imove(/*dst*/t0, /*src*/t0_synth);

        return;
    }

    @Override
    protected final void emit_g_d2i(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_d2i(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_d2i instruction");
        return;
    }

    @Override
    protected final void emit_g_d2l(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            // special case: fast conversion

            // source in memory: force a simple addressing mode
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(
                    /*predicate*/(MachineRegister)null,
                    (MemoryLocation)t1,
                    31,
                    32,
                    0,
                    false);

            // runtime function slot (8 bytes per entry) in the context
            MemoryLocation fnptr = new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB8) ?
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                        VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB8 * 8);

            final MemoryLocation _final_fnptr = fnptr;
            MachineRegister ctx = getCtxReg();
            final MachineRegister _final_ctx = ctx;
            final LIRRhs _final_t0 = t0, _final_t1 = t1;
            // 64-bit cmp takes at most a sign-extended 32-bit immediate, and Long.MIN_VALUE does
            // not fit in one. So it is loaded into this temporary and compared register to
            // register.
            MachineRegister t2 = MachineRegister.makeTempLong();

            // An out-of-range or NaN source yields Long.MIN_VALUE, handled below like the 32-bit
            // case.
            AMD64InstructionSet.emit_cvttsd2siq((MachineRegister)t0, t1, this);

            // an out-of-range or NaN input yields Long.MIN_VALUE; such results go to the runtime
            AMD64InstructionSet.emit_movq(t2, MIRConstant.makeLong(Long.MIN_VALUE), this);
            AMD64InstructionSet.emit_cmpq(t0, t2, this);

            OutOfLineLambda testLambda = new OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    if (outOfLine)
                        AMD64InstructionSet.emit_je(makeBranchTarget(lab), AMD64AbstractMIR2LIRConverter.this);
                    else
                        AMD64InstructionSet.emit_jne(makeBranchTarget(lab), AMD64AbstractMIR2LIRConverter.this);
                }
            };

            OutOfLineLambda codeLambda = new OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    emit_g_lcall(_final_fnptr, new LIRRhs[] {_final_ctx, _final_t1}, _final_t0);
                    if (outOfLine)
                        emit_g_goto(lab);
                }
            };

            doOutOfLine(testLambda, codeLambda, null);

            return;
        }

        // general case
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            t0_synth = MachineRegister.makeTempLong();

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(/*dst*/t1_synth, /*src*/t1);
        }

        // Both operands are registers now, so this reaches the fast path and its runtime fallback.
        emit_g_d2l(/*dst*/t0_synth, /*src*/t1_synth);

        if (!t0.isRegister())
            emit_g_lmove(/*dst*/t0, /*src*/t0_synth);

        return;
    }

    @Override
    protected final void emit_g_d2l(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_d2l(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_d2l instruction");
        return;
    }

    @Override
    protected final void emit_g_d2f(LIRRhs t0, LIRRhs t1) {
        // special case: simple register-register or memory-register move by cvtsd2ss
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(
                    /*predicate*/(MachineRegister)null,
                    (MemoryLocation)t1,
                    31,
                    32,
                    0,
                    false);
            AMD64InstructionSet.emit_cvtsd2ss((MachineRegister)t0, t1, this);
            return;
        }

        // Constant source: it is stored to memory first, so the recursive call takes the
        // register/memory path.
        if (t0.isRegister() && t1.isConstant()) {
            MachineRegister t2 = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(t2), t1);
            emit_g_d2f(t0, ensureSpillHome(t2));
            return;
        }

        // special case: memory destination via temporary
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(
                /*predicate*/(MachineRegister)null,
                (MemoryLocation)t0,
                31,
                32,
                0,
                false);

            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(
                    /*predicate*/(MachineRegister)null,
                    (MemoryLocation)t1,
                    31,
                    32,
                    0,
                    false);

            MachineRegister t2 = MachineRegister.makeTempFloat();
            emit_g_d2f(/*dst*/t2, /*src*/t1);
            emit_g_fmove(/*dst*/t0, /*src*/t2);

            return;
        }

        // general case
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            t0_synth = MachineRegister.makeTempFloat();

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(/*dst*/t1_synth, /*src*/t1);
        }

        emit_g_d2f(/*dst*/t0_synth, /*src*/t1_synth);

        if (!t0.isRegister())
            emit_g_fmove(/*dst*/t0, /*src*/t0_synth);

        return;
    }

    @Override
    protected final void emit_g_d2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_d2f(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_d2f instruction");
        return;
    }

    @Override
    protected final void emit_g_d2rlb(LIRRhs t0, LIRRhs t1) {
        if (t0.isMemory())
            emit_g_dmove(t0, t1);
        else {
            // Reverse round trip: the double is stored to the spill slot and its 64 bits are
            // reloaded into t0 as a long.
            emit_g_dmove(ensureSpillHome((MachineRegister)t0), t1);
            emit_g_lmove(t0, ensureSpillHome((MachineRegister)t0));
        }
    }

    @Override
    protected final void emit_g_d2rlb(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_d2rlb(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_d2rlb instruction");
    }

    @Override
    protected final void emit_g_d2lb(LIRRhs t0, LIRRhs t1) {
        // NaN inputs produce the canonical NaN bit pattern
        MIRLabel notnan = new MIRLabel("platgen_label_notnan");
        MIRLabel done = new MIRLabel("platgen_label_done");
        // NaN is the only value unequal to itself. Every ordinary source branches to notnan, and
        // only NaN falls through to the fixed pattern.
        emit_g_dcmpeq_notnan(/*src1*/t1, /*src2*/t1, notnan);
        // Every NaN source yields this single value, whatever its payload.
        emit_g_lmove(t0, MIRConstant.makeLong(0x7FF8000000000000L));
        emit_magic_use(new MachineRegister[] {(MachineRegister)t0.highWord(), (MachineRegister)t0.lowWord()});
        emit_g_goto(done);
        add_comment(notnan);
        // Non-NaN values keep their exact bits, including the sign of zero.
        emit_g_d2rlb(t0, t1);
        add_comment(done);
        return;
    }

    @Override
    protected final void emit_g_d2lb(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_d2lb(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_d2lb instruction");
        return;
    }

    @Override
    protected final void emit_g_f2i(LIRRhs t0, LIRRhs t1) {
        // fast case: fast conversion
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            // source in memory: force a simple addressing mode
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(
                    /*predicate*/(MachineRegister)null,
                    (MemoryLocation)t1,
                    31,
                    32,
                    0,
                    false);

            // runtime function slot (8 bytes per entry) in the context
            MemoryLocation fnptr = new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(
                    VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4) ?
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                        VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4 * 8);

            final MemoryLocation _final_fnptr = fnptr;
            MachineRegister ctx = getCtxReg();
            final MachineRegister _final_ctx = ctx;
            final LIRRhs _final_t0 = t0, _final_t1 = t1;

            // Same scheme as d2i, but converting a single-precision source.
            AMD64InstructionSet.emit_cvttss2si((MachineRegister)t0, t1, this);

            // an out-of-range or NaN input yields Integer.MIN_VALUE; such results go to the runtime
            AMD64InstructionSet.emit_cmp(t0, MIRConstant.makeInt(Integer.MIN_VALUE), this);

            OutOfLineLambda testLambda = new OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                if (outOfLine)
                    AMD64InstructionSet.emit_je(makeBranchTarget(lab), AMD64AbstractMIR2LIRConverter.this);
                else
                    AMD64InstructionSet.emit_jne(makeBranchTarget(lab), AMD64AbstractMIR2LIRConverter.this);
                }
            };

            OutOfLineLambda codeLambda = new OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    emit_g_icall(_final_fnptr, new LIRRhs[] {_final_ctx, _final_t1}, _final_t0);
                    if (outOfLine)
                        emit_g_goto(lab);
                }
            };

            doOutOfLine(testLambda, codeLambda, null);

            return;
        }

        // Constant source: it is placed in memory first, so the recursive call sees a memory
        // operand and takes the fast path.
        if (t0.isRegister() && t1.isConstant()) {
            emit_g_fmove(ensureSpillHome((MachineRegister)t0), t1);
            emit_g_f2i(t0, ensureSpillHome((MachineRegister)t0));
            return;
        }

        // general case
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            t0_synth = MachineRegister.makeTempInt();
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(/*dst*/t1_synth, /*src*/t1);
        }

        // Both operands are registers now, so this reaches the fast path and its runtime fallback.
        emit_g_f2i(/*dst*/t0_synth, /*src*/t1_synth);

        if (!t0.isRegister())
            emit_g_imove(/*dst*/t0, /*src*/t0_synth);

        return;
    }
}
