package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_f2i (MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        // Only the unpredicated form is supported; any non-null qp trips the assertion. The other
        // qp overloads below follow the same rule.
        if (qp == null) {
            emit_g_f2i (t0, t1);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_f2i instruction");
        }
    }

    @Override
    protected final void emit_g_f2d(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            AMD64InstructionSet.emit_cvtss2sd ((MachineRegister)t0, t1, this);
            return;
        }
        else if (t0.isRegister() && t1.isConstant()) {
            // cvtss2sd takes no immediate. The constant is stored in the high word of t0's spill
            // home, and the recursive call then converts from that memory operand.
            emit_g_fmove (ensureSpillHome ((MachineRegister)t0).highWord (), t1);
            emit_g_f2d   (t0, ensureSpillHome ((MachineRegister)t0).highWord ());
            return;
        }

        // A non-register destination gets a temp double that is stored back after the conversion.
        // A non-register source other than a constant is first loaded into a temp float.
        MachineRegister t0_synth;
        if (t0.isRegister()) t0_synth = (MachineRegister)t0;
        else                 t0_synth = MachineRegister.makeTempDouble ();
        MachineRegister t1_synth;
        if (t1.isRegister()) t1_synth = (MachineRegister)t1;
        else                 {
            t1_synth = MachineRegister.makeTempFloat ();
            emit_g_fmove (t1_synth, t1);
        }

        emit_g_f2d (t0_synth, t1_synth);

        if (!t0.isRegister()) emit_g_dmove (t0, t0_synth);
    }

    @Override
    protected final void emit_g_f2d (MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2d (t0, t1);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_f2d instruction");
        }
    }

    @Override
    protected final void emit_g_f2l(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }

            // Address of this helper's slot in the context's function table. The fastcall table is
            // used when a fastcall entry exists for the index. Slots are 8 bytes, so index N sits
            // N*8 bytes past the table offset.
            MemoryLocation fnptr =
                new MemoryLocation ((MachineRegister)getCtxReg (),
                                    (isFastcallDefined (VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB8) ?
                                     VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                    (VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB8 * 8));

            MachineRegister ctx = (MachineRegister)getCtxReg ();

            // cvttss2siq yields Long.MIN_VALUE for NaN or out-of-range input; that case goes to the runtime helper
            MachineRegister t2 = MachineRegister.makeTempLong ();
            // Only this fast path's cvttss2siq result is checked. Its Long.MIN_VALUE sentinel also
            // matches a true -2^63 input, which then takes the helper too; the helper's result
            // stands either way.
            AMD64InstructionSet.emit_cvttss2siq ((MachineRegister)t0, t1, this);
            // cmpq can only take a sign-extended 32-bit immediate, and Long.MIN_VALUE does not
            // fit, so the sentinel is loaded into a temp register first.
            AMD64InstructionSet.emit_movq (t2, MIRConstant.makeLong (Long.MIN_VALUE), this);
            AMD64InstructionSet.emit_cmpq (t0, t2, this);

            // t0 and t1 are reassigned above, so the anonymous classes below can only capture
            // these final copies.
            final LIRRhs _final_fnptr = fnptr;
            final LIRRhs _final_t1 = t1;
            final LIRRhs _final_t0 = t0;
            final LIRRhs _final_ctx = ctx;

            // When the helper call is placed out of line, je jumps to it on the sentinel. When it
            // is inline, jne skips over it for any ordinary result.
            OutOfLineLambda testLambda = new OutOfLineLambda () {
                    @Override
                    public void apply (MIRLabel lab, boolean outOfLine) {
                        if (outOfLine) AMD64InstructionSet.emit_je  (makeBranchTarget (lab), AMD64AbstractMIR2LIRConverter.this);
                        else           AMD64InstructionSet.emit_jne (makeBranchTarget (lab), AMD64AbstractMIR2LIRConverter.this);
                    }};

            OutOfLineLambda codeLambda = new OutOfLineLambda () {
                    @Override
                    public void apply (MIRLabel lab, boolean outOfLine) {
                        // The helper gets the context register and the original float operand and
                        // writes the long into t0, replacing the sentinel.
                        emit_g_lcall (_final_fnptr, new LIRRhs[]{_final_ctx, _final_t1}, _final_t0);

                        if (outOfLine) emit_g_goto (lab);
                    }};

            doOutOfLine (testLambda, codeLambda, null);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) t0_synth = (MachineRegister)t0;
        else                 t0_synth = MachineRegister.makeTempLong ();
        MachineRegister t1_synth;
        if (t1.isRegister()) t1_synth = (MachineRegister)t1;
        else                 {
            t1_synth = MachineRegister.makeTempFloat ();
            emit_g_fmove (t1_synth,  t1);
        }

        emit_g_f2l (t0_synth, t1_synth);

        if (!t0.isRegister()) emit_g_lmove (t0, t0_synth);
    }

    @Override
    protected final void emit_g_f2l (MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2l (t0, t1);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_f2l instruction");
        }
    }

    @Override
    protected final void emit_g_f2rib(LIRRhs t0, LIRRhs t1) {
        // The raw bits move through memory rather than directly between register files. A memory
        // destination takes the float store directly; a register destination is staged in its
        // spill home and then reloaded as an int.
        if (t0.isMemory()) {
            emit_g_fmove (t0, t1);
        }
        else {
            emit_g_fmove (ensureSpillHome ((MachineRegister)t0), t1);
            emit_g_imove (t0,   ensureSpillHome ((MachineRegister)t0));
        }
    }

    @Override
    protected final void emit_g_f2rib (MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2rib (t0, t1);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_f2rib instruction");
        }
    }

    @Override
    protected final void emit_g_f2ib(LIRRhs t0, LIRRhs t1) {
        MIRLabel notnan = new MIRLabel ("platgen_label_notnan");
        MIRLabel done   = new MIRLabel ("platgen_label_done");

        // NaN input yields the canonical NaN bit pattern 0x7fc00000
        emit_g_fcmpeq_notnan (t1, t1, notnan);
        emit_g_imove         (t0, MIRConstant.makeInt (2143289344));
        // Marks t0 as used on the NaN path before the jump that skips the bit copy.
        emit_magic_use       (new MachineRegister[]{(MachineRegister)t0});
        emit_g_goto          (done);
        add_comment          (notnan);
        emit_g_f2rib         (t0, t1);
        add_comment          (done);

        return;
    }

    @Override
    protected final void emit_g_f2ib (MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2ib (t0, t1);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_f2ib instruction");
        }
    }

    @Override
    protected final void emit_g_isub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Operands are compared by reference, so only the identical object counts as aliased.
        if (t0 == t2) {
            emit_g_isub (t2, t1);
        }
        else if (t1 == t2) {
            // Subtraction is not commutative. Moving t0 into t2 would destroy t1 when t1 is t2, so
            // the result is built in a temp and copied out.
            MachineRegister t3 = MachineRegister.makeTempInt ();
            emit_g_imove (t3, t0);
            emit_g_isub  (t3, t1);
            emit_g_imove (t2, t3);
        }
        else {
            emit_g_imove (t2, t0);
            emit_g_isub  (t2, t1);
        }
    }

    @Override
    protected final void emit_g_isub (MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_isub (t0, t1, t2);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_isub instruction");
        }
    }

    @Override
    protected final void emit_g_isub(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            AMD64InstructionSet.emit_sub (t0, t1, this);
            return;
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 =
                ensureMemoryAddressingMode ((MachineRegister)null,
                                            (MemoryLocation)t0,
                                            31,
                                            32,
                                            0,
                                            false);
            AMD64InstructionSet.emit_sub (t0, t1, this);
            return;
        }

        // Reached for memory-memory pairs or a constant destination. Both sides are loaded into
        // registers, the operation runs, and the result is stored back only when t0 was not a
        // register.
        MachineRegister t0_synth;
        if (t0.isRegister()) t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t1_synth, t1);
        }

        emit_g_isub (t0_synth, t1_synth);

        if (!t0.isRegister()) emit_g_imove (t0, t0_synth);
    }

    @Override
    protected final void emit_g_iadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0 == t2) {
            emit_g_iadd (t2, t1);
        }
        else if (t1 == t2) {
            // Addition commutes, so when t1 is the destination, t0 can simply be added into it.
            emit_g_iadd (t2, t0);
        }
        else {
            emit_g_imove (t2, t0);
            emit_g_iadd  (t2, t1);
        }
    }
    @Override
    protected final void emit_g_iadd (MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_iadd (t0, t1, t2);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_iadd instruction");
        }
    }
    @Override
    protected final void emit_g_iadd(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            AMD64InstructionSet.emit_add (t0, t1, this);
            return;
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 =
                ensureMemoryAddressingMode ((MachineRegister)null,
                                            (MemoryLocation)t0,
                                            31,
                                            32,
                                            0,
                                            false);
            AMD64InstructionSet.emit_add (t0, t1, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t1_synth, t1);
        }

        emit_g_iadd (t0_synth, t1_synth);

        if (!t0.isRegister()) emit_g_imove (t0, t0_synth);
    }

    @Override
    protected final void emit_g_imul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // imul with an immediate needs a register destination and a register or memory source.
        // Example: t2 = 5 * [m] becomes imul3 t2, [m], 5.
        if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            AMD64InstructionSet.emit_imul3 ((MachineRegister)t2, t1, (MIRConstant)t0, this);
            return;
        }
        else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && t2.isRegister()) {
            if (t0.isMemory()) {
                t0 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            AMD64InstructionSet.emit_imul3 ((MachineRegister)t2, t0, (MIRConstant)t1, this);
            return;
        }
        else if ((t0.isRegister() || t0.isMemory()) &&
                 (t1.isRegister() || t1.isMemory()) &&
                 t2.isRegister()) {
            // The two-operand imul multiplies into its destination, so t0 is moved into t2 first.
            if (t0.isMemory()) {
                t0 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            emit_g_imove (t2, t0);
            emit_g_imul  (t2, t1);
            return;
        }

        // When both inputs are constants, neither branch above matches. Both are loaded into
        // temps, so the recursive call takes the register-register branch.
        MachineRegister t0_synth;
        if (t0.isRegister()) t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) t2_synth = (MachineRegister)t2;
        else                 t2_synth = MachineRegister.makeTempInt ();

        emit_g_imul (t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) emit_g_imove (t2, t2_synth);
    }

    @Override
    protected final void emit_g_imul (MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_imul (t0, t1, t2);
        }
        else {
            Debug.assert_ (false, "unimplemented predicated g_imul instruction");
        }
    }

    @Override
    protected final void emit_g_imul(LIRRhs t0, LIRRhs t1) {
        // imul has no memory-destination form, so only a register destination is handled directly.
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            AMD64InstructionSet.emit_imul ((MachineRegister)t0, t1, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t1_synth, t1);
        }

        emit_g_imul (t0_synth, t1_synth);

        if (!t0.isRegister()) emit_g_imove (t0, t0_synth);
    }

    @Override
    protected final void emit_g_idiv (LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0 == t2) {
            emit_g_idiv (t2, t1);
        }
        else if (t1 == t2) {
            // Copying t0 into t2 first would overwrite the divisor when t1 and t2 are the same
            // operand, so the quotient is built in a temp.
            MachineRegister t3 = MachineRegister.makeTempInt ();
            emit_g_imove (t3, t0);
            emit_g_idiv  (t3, t1);
            emit_g_imove (t2, t3);
        }
        else {
            emit_g_imove (t2, t0);
            emit_g_idiv  (t2, t1);
        }
    }

    @Override
    protected final void emit_g_idiv (LIRRhs t0, LIRRhs t1) {
        // idiv has no immediate form, so a constant divisor goes through the path below, which
        // loads it into a register.
        if (t1.isRegister() || t1.isMemory()) {
            if (t0.isMemory()) {
                t0 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }

            MIRLabel done   = new MIRLabel ("platgen_label_done");
            MIRLabel normal = new MIRLabel ("platgen_label_normal");

            // need to handle Integer.MIN_VALUE / -1 by hand
            AMD64InstructionSet.emit_mov (AMD64RegFileInfo.AMD64Register._rax, t0, this);
            // t0 is still unchanged here; only its copy in rax is the dividend.
            AMD64InstructionSet.emit_cmp (t0, MIRConstant.makeInt (Integer.MIN_VALUE), this);
            AMD64InstructionSet.emit_jne (makeBranchTarget (normal), this);
            AMD64InstructionSet.emit_cmp (t1, MIRConstant.makeInt (-1), this);
            // Skipping idiv leaves Integer.MIN_VALUE in rax, which is the wrapped quotient for
            // MIN_VALUE / -1.
            AMD64InstructionSet.emit_je  (makeBranchTarget (done), this);
            add_comment (normal);
            // cdq sign-extends eax into edx. idiv then divides edx:eax by t1, leaving the quotient
            // in eax and the remainder in edx.
            AMD64InstructionSet.emit_cdq (this);
            AMD64InstructionSet.emit_idiv (t1, this);
            add_comment (done);
            AMD64InstructionSet.emit_mov (t0, AMD64RegFileInfo.AMD64Register._rax, this);

            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t1_synth, t1);
        }

        // Both operands are registers now, so this call takes the first branch and does not
        // recurse again.
        emit_g_idiv (t0_synth, t1_synth);

        if (!t0.isRegister()) emit_g_imove (t0, t0_synth);
    }

    @Override
    protected final void emit_g_irem(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0 == t2) {
            emit_g_irem (t2, t1);
        }
        else if (t1 == t2) {
            // Same aliasing rule as idiv: t1 is the divisor and must not be overwritten before the
            // remainder is taken.
            MachineRegister t3 = MachineRegister.makeTempInt ();
            emit_g_imove (t3, t0);
            emit_g_irem  (t3, t1);
            emit_g_imove (t2, t3);
        }
        else {
            emit_g_imove (t2, t0);
            emit_g_irem  (t2, t1);
        }
    }

    @Override
    protected final void emit_g_irem(LIRRhs t0, LIRRhs t1) {
        if (t1.isRegister() || t1.isMemory()) {
            if (t0.isMemory()) {
                t0 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode ((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }

            MIRLabel done   = new MIRLabel ("platgen_label_done");
            MIRLabel normal = new MIRLabel ("platgen_label_normal");

            // need to handle Integer.MIN_VALUE % -1 by hand
            AMD64InstructionSet.emit_mov (AMD64RegFileInfo.AMD64Register._rax, t0, this);
            AMD64InstructionSet.emit_cmp (t0, MIRConstant.makeInt (Integer.MIN_VALUE), this);
            AMD64InstructionSet.emit_jne (makeBranchTarget (normal), this);
            // xor changes the flags, so it must come before the compare whose result je reads. On
            // the skip path rdx keeps this 0, which is the result of Integer.MIN_VALUE % -1.
            AMD64InstructionSet.emit_xor (AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rdx, this);
            AMD64InstructionSet.emit_cmp (t1, MIRConstant.makeInt (-1), this);
            AMD64InstructionSet.emit_je (makeBranchTarget (done), this);
            // On the fall-through path cdq overwrites rdx next, so this use keeps the xor from
            // looking dead.
            emit_magic_use (new MachineRegister[]{AMD64RegFileInfo.AMD64Register._rdx});
            add_comment (normal);
            AMD64InstructionSet.emit_cdq (this);
            AMD64InstructionSet.emit_idiv (t1, this);
            add_comment (done);
            AMD64InstructionSet.emit_mov (t0, AMD64RegFileInfo.AMD64Register._rdx, this);

            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister()) t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt ();
            emit_g_imove (t1_synth, t1);
        }

        emit_g_irem (t0_synth, t1_synth);

        if (!t0.isRegister()) emit_g_imove (t0, t0_synth);
    }

}
