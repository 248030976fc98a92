package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Base MIR-to-LIR converter for AMD64 targets.
 */
public abstract class AMD64AbstractMIR2LIRConverter
extends GenericMIR2LIRConverter {


    /**
     * Always lowered to the runtime call in emit_g_dstrpow. The method is final, so subclasses
     * cannot supply an inline version.
     */
    @Override
    protected final void emit_g_dpow(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_dstrpow(t0,t1,t2);
    }

    @Override
    protected final void emit_g_datan2(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_dstratan2(t0,t1,t2);
    }

    @Override
    protected final void emit_g_drint(LIRRhs t0, LIRRhs t1) {
        emit_g_dstrrint(t0,t1);
    }

    @Override
    protected final void emit_g_dfloor(LIRRhs t0, LIRRhs t1) {
        emit_g_dstrfloor(t0,t1);
    }

    @Override
    protected final void emit_g_dceil(LIRRhs t0, LIRRhs t1) {
        emit_g_dstrceil(t0,t1);
    }

    /**
     * Always a runtime call. The method is final like the other delegating methods here.
     */
    @Override
    protected final void emit_g_dIEEEremainder(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_dstrIEEEremainder(t0,t1,t2);
    }

    /**
     * Square root is emitted inline as sqrtsd whenever the destination is a register. Other
     * operand shapes are rewritten into that form first.
     */
    @Override
    protected final void emit_g_dsqrt(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            // A memory source is rewritten by ensureMemoryAddressingMode before sqrtsd takes it as
            // its second operand. t1 is reassigned to the result.
            if (t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode(
                        (MachineRegister) null,
                        (MemoryLocation)t1
                    ,   31
                    ,   32
                    , 0
                    , false);
            }
            AMD64InstructionSet.emit_sqrtsd( (MachineRegister)t0
                                          , t1
                                          , this
                                          );
            return;
        }
        else if (t0.isRegister() && t1.isConstant()) {
            // sqrtsd has no immediate operand. So a constant is stored to t0's spill slot, and the
            // call recurses with that memory operand, which takes the first branch.
            emit_g_dmove(
                (LIRRhs) ensureSpillHome((MachineRegister)t0)
            , (LIRRhs) t1
            );

            emit_g_dsqrt(
                (LIRRhs) t0
            ,   (LIRRhs) ensureSpillHome((MachineRegister)t0)
            );
            return;
        }

        // Remaining shapes: put the source and destination in registers and recurse. The recursive
        // call sees two registers, so it ends in the first branch.
        MachineRegister t0_synth = null;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
        }

        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(
                (LIRRhs) t1_synth
            , (LIRRhs) t1
            );
        }

        // Emit primitive based on synthesized operands
        emit_g_dsqrt(
            (LIRRhs) t0_synth
        , (LIRRhs) t1_synth
        );

        // Copy the result to a non-register destination only after the computation.
        if (!t0.isRegister()) {
            emit_g_dmove(
                (LIRRhs) t0
            , (LIRRhs) t0_synth
            );
        }
    }

    /**
     * Logarithm, exponential, tangent and the inverse trigonometric functions below are always
     * runtime calls. Only sqrt, sin and cos have inline code in this class.
     */
    @Override
    protected final void emit_g_dlog(LIRRhs t0, LIRRhs t1) {
        emit_g_dstrlog(t0,t1);
    }

    @Override
    protected final void emit_g_dexp(LIRRhs t0, LIRRhs t1) {
        emit_g_dstrexp(t0,t1);
    }

    @Override
    protected final void emit_g_datan(LIRRhs t0, LIRRhs t1) {
        emit_g_dstratan(t0,t1);
    }

    @Override
    protected final void emit_g_dacos(LIRRhs t0, LIRRhs t1) {
        emit_g_dstracos(t0,t1);
    }

    @Override
    protected final void emit_g_dasin(LIRRhs t0, LIRRhs t1) {
        emit_g_dstrasin(t0,t1);
    }

    @Override
    protected final void emit_g_dtan(LIRRhs t0, LIRRhs t1) {
        emit_g_dstrtan(t0,t1);
    }

    @Override
    protected final void emit_g_dsin(LIRRhs t0, LIRRhs t1) {
        // Fast path, used when t0 is a register and t1 is a register or constant. Arguments whose
        // magnitude is at most a quarter of pi are computed inline with the x87 fsin. Larger
        // magnitudes and NaN branch to label call, where the runtime sine routine computes the
        // result instead.
        if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {

            MIRLabel call = new MIRLabel("platgen_label_call");
            MachineRegister t2 = MachineRegister.makeTempDouble(); // bits for mask
            MachineRegister t3 = MachineRegister.makeTempDouble(); // value to test

            // the threshold constant below is a quarter of pi

            emit_g_lmove(
                ensureSpillHome(t2)   // double
            ,   MIRConstant.makeLong(0x7fffffffffffffffL)
            );

            // The mask is written as a long into t2's spill slot and then reloaded as a double, so
            // its exact bit pattern reaches a double register. Every bit is set except the sign
            // bit, so andpd with it yields the absolute value.
            emit_g_dmove(
                t2                  // bits
            ,   ensureSpillHome(t2) // double
            );

            emit_g_dmove(
                t3
            , (LIRRhs) t1
            );

            // clear the sign bit: t3 = |t1|
            AMD64InstructionSet.emit_andpd(
                t3
            , t2
            , this
            );

            // unordered fails
            emit_g_dcmpgt_ornan(
                t3                  // value to test
            ,   MIRConstant.makeDouble(7.85398163397448280e-01)
            ,   call
            );


            // The x87 sequence works through t0's spill slot. t1 is stored there, pushed onto the
            // x87 stack, replaced by its sine, popped back into the slot and finally moved into
            // t0. Keep these four steps together and in this order.
            emit_g_dmove(
                (LIRRhs) ensureSpillHome((MachineRegister)t0)
            , (LIRRhs) t1
            );

            AMD64InstructionSet.emit_dld(
                ensureSpillHome((MachineRegister)t0)
            , this
            );

            AMD64InstructionSet.emit_fsin(this);

            AMD64InstructionSet.emit_dstp(
                ensureSpillHome((MachineRegister)t0)
            , this
            );

            emit_g_dmove(
                t0
            , (LIRRhs)ensureSpillHome((MachineRegister)t0)
            );

            // The anonymous class below can capture only final locals.
            final LIRRhs _final_t1=t1;
            final LIRRhs _final_t0=t0;

            OutOfLineLambda testLambda = null;

            // Out-of-line code placed at label call. It calls the runtime sine with the context
            // register and t1 as arguments and the result in t0. When out is set it then jumps to
            // lab.
            OutOfLineLambda codeLambda =
            new OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab,boolean out) {
                    // outofline
                    MemoryLocation fnptr =
                        new MemoryLocation(
                            getCtxReg(),
                            (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN)
                                ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                            ) -
                            oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                            oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN * 8
                        );

                    // outofline
                    MachineRegister ctx = getCtxReg();
                    emit_g_dcall(
                        fnptr
                    ,   (LIRRhs[]) new LIRRhs[] { ctx , _final_t1 }
                    , _final_t0
                    );

                    if (out) {
                        emit_g_goto(lab);
                    }
                }
            };

            // testLambda is null because the branch to call is already emitted by the comparison
            // above.
            doOutOfLine(testLambda, codeLambda, call);
            return;
        }

        // General case: put the source and destination in double registers, recurse, then copy the
        // result out. The recursive call sees two registers, so it takes the fast path and never
        // recurses again.
        MachineRegister t0_synth = null;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
        }

        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(
                (LIRRhs) t1_synth
            , (LIRRhs) t1
            );
        }

        // Emit primitive based on synthesized operands
        emit_g_dsin(
            (LIRRhs) t0_synth
        , (LIRRhs) t1_synth
        );

        // A non-register destination receives the value only after the computation into the
        // temporary register.
        if (!t0.isRegister()) {
            emit_g_dmove(
                (LIRRhs) t0
            , (LIRRhs) t0_synth
            );
        }
    }

    @Override
    protected final void emit_g_dcos(LIRRhs t0, LIRRhs t1) {
        // Same scheme as emit_g_dsin, using fcos and the runtime cosine routine. Keep the two
        // methods in step.
        if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {

            MIRLabel call = new MIRLabel("platgen_label_call");
            MachineRegister t2 = MachineRegister.makeTempDouble(); // bits for mask
            MachineRegister t3 = MachineRegister.makeTempDouble(); // value to test

            // the threshold constant below is a quarter of pi


            emit_g_lmove(
                ensureSpillHome(t2)   // double
            ,   MIRConstant.makeLong(0x7fffffffffffffffL)
            );

            emit_g_dmove(
                t2                          // bits
            ,   ensureSpillHome(t2)         // double
            );

            emit_g_dmove(t3, (LIRRhs)t1);

            // clear the sign bit: t3 = |t1|
            AMD64InstructionSet.emit_andpd(
                t3
            , t2
            , this
            );

            // unordered fails
            emit_g_dcmpgt_ornan(
                t3                  // value to test
            ,   MIRConstant.makeDouble(7.85398163397448280e-01)
            ,   call
            );

            // x87 round trip through t0's spill slot, as in emit_g_dsin.
            emit_g_dmove(
                (LIRRhs) ensureSpillHome((MachineRegister)t0)
            , (LIRRhs) t1
            );

            AMD64InstructionSet.emit_dld(
                ensureSpillHome((MachineRegister)t0)
            , this
            );

            AMD64InstructionSet.emit_fcos(this);
            AMD64InstructionSet.emit_dstp(
                ensureSpillHome((MachineRegister)t0)
            , this
            );

            emit_g_dmove(t0, (LIRRhs)ensureSpillHome((MachineRegister)t0));

            final LIRRhs _final_t1=t1;
            final LIRRhs _final_t0=t0;

            OutOfLineLambda testLambda = null;

            // Runtime cosine call at label call, jumping to lab afterwards when out is set.
            OutOfLineLambda codeLambda =
            new OutOfLineLambda() {
                @Override
                public void apply(MIRLabel lab,boolean out) {
                    // outofline
                    MemoryLocation fnptr =
                        new MemoryLocation(
                            getCtxReg(),
                            (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS)
                                ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                            ) -
                            oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                            oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS * 8
                        );

                    // outofline
                    MachineRegister ctx = getCtxReg();
                    emit_g_dcall(
                        fnptr
                    ,   (LIRRhs[]) new LIRRhs[] { ctx , _final_t1 }
                    , _final_t0
                    );

                    if (out) {
                        emit_g_goto(lab);
                    }
                }
            };

            doOutOfLine(testLambda, codeLambda, call);
            return;
        }

        // General case as in emit_g_dsin. The recursive call gets two registers and takes the fast
        // path.
        MachineRegister t0_synth = null;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
        }

        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(
                (LIRRhs) t1_synth
            , (LIRRhs) t1
            );
        }

        // Emit primitive based on synthesized operands
        emit_g_dcos(
            (LIRRhs) t0_synth
        , (LIRRhs) t1_synth
        );

        if (!t0.isRegister()) {
            emit_g_dmove(
                (LIRRhs) t0
            , (LIRRhs) t0_synth
            );
        }
    }


    @Override
    protected final void emit_g_dstrpow(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Runtime entry slot. The displacement from the context register is the table offset (FCS
        // when a fastcall entry is defined for this index, FNS otherwise), minus
        // VMC_EOPTR_EOTAG_OTHERU, plus 8 bytes per index. Each entry is one 64-bit pointer, so
        // index 5 lies 40 bytes into the table.
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW * 8
            );

        // The context register is always the first argument, followed by the operands in order.
        // The result goes to t0.
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 , t2 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstratan2(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Same slot computation and argument order as emit_g_dstrpow, for the ATAN2 index.
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2 * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 , t2 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstrrint(LIRRhs t0, LIRRhs t1) {
        // Same slot computation as emit_g_dstrpow. One operand follows the context register.
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstrfloor(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstrceil(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstrIEEEremainder(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 , t2 }
        , t0
        );
    }

    /**
     * Runtime square root. emit_g_dsqrt in this class emits sqrtsd and does not call this method.
     */
    @Override
    protected final void emit_g_dstrsqrt(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstrlog(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstrexp(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstratan(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstracos(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstrasin(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    @Override
    protected final void emit_g_dstrtan(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    /**
     * emit_g_dsin builds this same call in its out-of-line code rather than calling this method.
     */
    @Override
    protected final void emit_g_dstrsin(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

    /**
     * emit_g_dcos builds this same call in its out-of-line code rather than calling this method.
     */
    @Override
    protected final void emit_g_dstrcos(LIRRhs t0, LIRRhs t1) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS)
                    ?   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                    :   oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                ) -
                oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS * 8
            );

        MachineRegister ctx = getCtxReg();
        emit_g_dcall(
            fnptr
        ,   (LIRRhs[]) new LIRRhs[] { ctx , t1 }
        , t0
        );
    }

}
