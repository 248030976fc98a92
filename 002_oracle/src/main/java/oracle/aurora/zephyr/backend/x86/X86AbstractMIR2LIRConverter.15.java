package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * x86 lowering of double math operations. sin and cos get an inline x87 fast path for small
 * arguments and fall back to a runtime helper; the other operations always call the runtime helper
 * through the context register.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    @Override
    protected final void emit_g_dsin(final LIRRhs t0, final LIRRhs t1) {
        // This path needs t0 to be a register so the cast below holds. t1 may be a register or a
        // constant, since the moves below accept either.
        if ((_cpuFeatureFlags & 0x10L) != 0L &&
            t0.isRegister() &&
            (t1.isRegister() || t1.isConstant())) {
            // Each expansion makes its own label, so two inlined sin calls never share a slow-path
            // target.
            final MIRLabel call = new MIRLabel("platgen_label_call");
            final MachineRegister t2 = MachineRegister.makeTempDouble();
            final MachineRegister t3 = MachineRegister.makeTempDouble();
            // Long.MAX_VALUE is 0x7FFFFFFFFFFFFFFF, every bit set except the sign bit. AND-ing
            // with it clears the sign, so -0.5 becomes 0.5. The mask goes through t2's spill slot
            // as a long so the bit pattern reaches a double register unconverted.
            emit_g_lmove(ensureSpillHome(t2), MIRConstant.makeLong(Long.MAX_VALUE));
            emit_g_dmove(t2, ensureSpillHome(t2)); // bitwise move
            emit_g_dmove(t3, t1);
            // t3 now holds |t1|, and t1 itself is left intact for both the fast path and the
            // helper call.
            X86InstructionSet.emit_andpd(t3, t2, this);
            // |x| above pi/4 or NaN goes to the runtime helper
            emit_g_dcmpgt_ornan(t3, MIRConstant.makeDouble(0.7853981633974483), call);
            // The x87 fsin only reads the FPU stack, so the argument goes through t0's spill slot
            // in memory. It is loaded, replaced by its sine, popped back into the slot and then
            // moved into t0.
            emit_g_dmove(ensureSpillHome((MachineRegister) t0), t1);
            X86InstructionSet.emit_dld(ensureSpillHome((MachineRegister) t0), this);
            X86InstructionSet.emit_fsin(this);
            X86InstructionSet.emit_dstp(ensureSpillHome((MachineRegister) t0), this);
            emit_g_dmove(t0, ensureSpillHome((MachineRegister) t0));
            final LIRRhs _final_t1 = t1;
            final LIRRhs _final_t0 = t0;
            // The helper call is emitted away from the inline sequence and is reached only through
            // the branch to call. When it is placed out of line it jumps back to lab, so both
            // paths continue with the result in t0.
            doOutOfLine(null, new OutOfLineLambda() {
                    @Override
                    public void apply(final MIRLabel lab,
                                      final boolean outOfLine) {
                        // The displacement is the start of the fastcall or normal runtime table,
                        // less VMC_EOPTR_EOTAG_OTHERU, plus 4 bytes per entry. An index of 5 lands
                        // 20 bytes into the table. The fastcall table is chosen only when this
                        // entry is defined there.
                        final MemoryLocation fnptr =
                            new MemoryLocation(
                                getCtxReg(),
                                (isFastcallDefined(
                                    VMConstants.
                                        VMC_JOEZ_FN_INDEX_EODOUBLE_SIN) ?
                                     VMConstants.
                                         VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                                     VMConstants.
                                         VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                    VMConstants.
                                        VMC_JOEZ_FN_INDEX_EODOUBLE_SIN *
                                    4);
                        final MachineRegister ctx = getCtxReg();
                        // The context register is always the first argument, followed by the
                        // operand. The result is written to t0.
                        emit_g_dcall(
                            fnptr,
                            new LIRRhs[] { ctx,
                                           _final_t1 },
                            _final_t0);
                        if (outOfLine)
                            emit_g_goto(lab);
                    }
                }, call);
            return;
        }
        
        // With flag 0x10 clear there is no mask-based abs, so the x87 fabs is used instead.
        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (!t0.isRegister() || !t1.isRegister()) {
                // A constant is loaded into t0 first and the call re-enters with t0 as both
                // operands. That lands in the register/register branch below.
                if (t0.isRegister() && t1.isConstant()) {
                    emit_g_dmove(t0, t1);
                    emit_g_dsin(t0, t0);
                    return;
                }
            }
            else {
                // Both operands are registers here, and their spill slots carry the values to and
                // from the x87 stack.
                final MIRLabel call = new MIRLabel("platgen_label_call");
                X86InstructionSet.emit_dld(ensureSpillHome((MachineRegister) t1), this);
                X86InstructionSet.emit_fabs(this);
                // dstp pops the stack, so |t1| is gone after this store and t1 has to be reloaded
                // below before fsin.
                X86InstructionSet.emit_dstp(ensureSpillHome((MachineRegister) t0), this);
                emit_g_dcmpgt_ornan(
                    t0,
                    MIRConstant.makeDouble(0.7853981633974483),
                    call);
                X86InstructionSet.emit_dld(ensureSpillHome((MachineRegister) t1), this);
                X86InstructionSet.emit_fsin(this);
                X86InstructionSet.emit_dstp(ensureSpillHome((MachineRegister) t0), this);
                final LIRRhs _final_t1 = t1;
                final LIRRhs _final_t0 = t0;
                // Same out-of-line runtime call as the path above, with t1 as the argument and t0
                // as the result.
                doOutOfLine(null, new OutOfLineLambda() {
                        @Override
                        public void apply(final MIRLabel lab,
                                          final boolean outOfLine) {
                            final MemoryLocation fnptr =
                                new MemoryLocation(
                                    getCtxReg(),
                                    (isFastcallDefined(
                                        VMConstants.
                                            VMC_JOEZ_FN_INDEX_EODOUBLE_SIN) ?
                                         VMConstants.
                                             VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                                         VMConstants.
                                             VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                                        VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                        VMConstants.
                                            VMC_JOEZ_FN_INDEX_EODOUBLE_SIN *
                                        4);
                            final MachineRegister ctx = getCtxReg();
                            emit_g_dcall(
                                fnptr,
                                new LIRRhs[] { ctx,
                                               _final_t1 },
                                _final_t0);
                            if (outOfLine)
                                emit_g_goto(lab);
                        }
                    }, call);
                return;
            }
        }
        
        
        // Fallback for operand kinds not handled above. t0_synth is not loaded because t0 is only
        // an output.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        }
        else {
            t0_synth = MachineRegister.makeTempDouble();
        }
        MachineRegister t1_synth;
        // A non-register t1, constant or memory, is copied into a temporary so the recursive call
        // sees two registers.
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        }
        else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        // With both operands now registers, this call always takes one of the branches above and
        // does not reach here again.
        emit_g_dsin(t0_synth, t1_synth);
        // The result is copied out only when t0 was replaced by a temporary. Otherwise it is
        // already in t0.
        if (!t0.isRegister())
            emit_g_dmove(t0, t0_synth);
    }
    
    @Override
    protected final void emit_g_dcos(final LIRRhs t0, final LIRRhs t1) {
        if ((_cpuFeatureFlags & 0x10L) != 0L &&
            t0.isRegister() &&
            (t1.isRegister() || t1.isConstant())) {
            // Requires t0 to be a register and t1 to be a register or constant, as in the sin fast
            // path.
            final MIRLabel call = new MIRLabel("platgen_label_call");
            final MachineRegister t2 = MachineRegister.makeTempDouble();
            final MachineRegister t3 = MachineRegister.makeTempDouble();
            emit_g_lmove(ensureSpillHome(t2), MIRConstant.makeLong(Long.MAX_VALUE));
            emit_g_dmove(t2, ensureSpillHome(t2)); // bitwise move
            emit_g_dmove(t3, t1);
            X86InstructionSet.emit_andpd(t3, t2, this);
            // |x| above pi/4 or NaN goes to the runtime helper
            emit_g_dcmpgt_ornan(t3, MIRConstant.makeDouble(0.7853981633974483), call);
            // The argument goes through t0's spill slot because fcos works only on the x87 stack.
            emit_g_dmove(ensureSpillHome((MachineRegister) t0), t1);
            X86InstructionSet.emit_dld(ensureSpillHome((MachineRegister) t0), this);
            X86InstructionSet.emit_fcos(this);
            X86InstructionSet.emit_dstp(ensureSpillHome((MachineRegister) t0), this);
            emit_g_dmove(t0, ensureSpillHome((MachineRegister) t0));
            final LIRRhs _final_t1 = t1;
            final LIRRhs _final_t0 = t0;
            doOutOfLine(null, new OutOfLineLambda() {
                    @Override
                    public void apply(final MIRLabel lab, final boolean outOfLine) {
                        final MemoryLocation fnptr =
                            new MemoryLocation(
                                getCtxReg(),
                                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS) ?
                                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS *
                                4);
                        final MachineRegister ctx = getCtxReg();
                        emit_g_dcall(
                            fnptr,
                            new LIRRhs[] { ctx,
                                           _final_t1 },
                            _final_t0);
                        if (outOfLine)
                            emit_g_goto(lab);
                    }
                }, call);
            return;
        }
        
        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            // A constant t1 is loaded into t0 and the call re-enters so that the register/register
            // branch handles it.
            if (!t0.isRegister() || !t1.isRegister()) {
                if (t0.isRegister() && t1.isConstant()) {
                    emit_g_dmove(t0, t1);
                    emit_g_dcos(t0, t0);
                    return;
                }
            }
            else {
                final MIRLabel call = new MIRLabel("platgen_label_call");
                X86InstructionSet.emit_dld(ensureSpillHome((MachineRegister) t1), this);
                X86InstructionSet.emit_fabs(this);
                // fabs leaves |t1| in t0's slot for the limit check. t1 is then reloaded because
                // dstp popped the stack.
                X86InstructionSet.emit_dstp(ensureSpillHome((MachineRegister) t0), this);
                emit_g_dcmpgt_ornan(t0, MIRConstant.makeDouble(0.7853981633974483), call);
                X86InstructionSet.emit_dld(ensureSpillHome((MachineRegister) t1), this);
                X86InstructionSet.emit_fcos(this);
                X86InstructionSet.emit_dstp(ensureSpillHome((MachineRegister) t0), this);
                final LIRRhs _final_t1 = t1;
                final LIRRhs _final_t0 = t0;
                doOutOfLine(null, new OutOfLineLambda() {
                        @Override
                        public void apply(final MIRLabel lab, final boolean outOfLine) {
                            final MemoryLocation fnptr =
                                new MemoryLocation(
                                    getCtxReg(),
                                    (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS) ?
                                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                    - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS *
                                    4);
                            final MachineRegister ctx = getCtxReg();
                            emit_g_dcall(
                                fnptr,
                                new LIRRhs[] { ctx,
                                               _final_t1 },
                                _final_t0);
                            if (outOfLine)
                                emit_g_goto(lab);
                        }
                    }, call);
                return;
            }
        }
        
        
        // Temporaries stand in for non-register operands. Only t1 is loaded, because t0 is
        // written.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        }
        else {
            t0_synth = MachineRegister.makeTempDouble();
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        }
        else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcos(t0_synth, t1_synth);
        if (!t0.isRegister())
            emit_g_dmove(t0, t0_synth);
    }
    
    
    @Override
    protected final void emit_g_dstrpow(final LIRRhs t0,
                                        final LIRRhs t1,
                                        final LIRRhs t2) {
        // The table is chosen as for sin: the fastcall table if the POW entry is defined there,
        // otherwise the normal one, at 4 bytes per index.
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1, t2 }, t0);
    }
    
    @Override
    protected final void emit_g_dstratan2(final LIRRhs t0,
                                          final LIRRhs t1,
                                          final LIRRhs t2) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2 * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1, t2 }, t0);
    }
    
    @Override
    protected final void emit_g_dstrrint(final LIRRhs t0, final LIRRhs t1) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1 }, t0);
    }
    
    @Override
    protected final void emit_g_dstrfloor(final LIRRhs t0, final LIRRhs t1) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1 }, t0);
    }
    
    @Override
    protected final void emit_g_dstrceil(final LIRRhs t0, final LIRRhs t1) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1 }, t0);
    }
    
    @Override
    protected final void emit_g_dstrIEEEremainder(final LIRRhs t0,
                                                  final LIRRhs t1,
                                                  final LIRRhs t2) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER) ?
                     VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                     VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1, t2 }, t0);
    }
    
    @Override
    protected final void emit_g_dstrsqrt(final LIRRhs t0, final LIRRhs t1) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1 }, t0);
    }
    
    @Override
    protected final void emit_g_dstrlog(final LIRRhs t0, final LIRRhs t1) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1 }, t0);
    }
    
    @Override
    protected final void emit_g_dstrexp(final LIRRhs t0, final LIRRhs t1) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1 }, t0);
    }
    
    @Override
    protected final void emit_g_dstratan(final LIRRhs t0, final LIRRhs t1) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1 }, t0);
    }
    
    @Override
    protected final void emit_g_dstracos(final LIRRhs t0, final LIRRhs t1) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1 }, t0);
    }
    
    @Override
    protected final void emit_g_dstrasin(final LIRRhs t0, final LIRRhs t1) {
        final MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN)
                 ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                 : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN * 4);
        final MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, t1 }, t0);
    }
}
