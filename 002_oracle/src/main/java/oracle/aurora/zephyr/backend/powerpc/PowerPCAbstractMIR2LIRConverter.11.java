package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Lowers double-precision MIR operations for PowerPC. Multiply-subtract forms and square root
 * become fmsub, fnmsub or fsqrt once the operands are in registers. The other composite forms are
 * built from simpler generic emits, and math-library functions become calls through the runtime
 * function table. Every override is final, so subclasses cannot replace these lowerings.
 */
public abstract class PowerPCAbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{

    @Override
    protected final void emit_g_dnma(MachineRegister qp,
                                     LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2,
                                     LIRRhs t3)
    {
        // All predicated overloads here follow one pattern. With a null qp they forward to the
        // unpredicated form. Any other qp emits nothing and reaches Debug.assert_ with false.
        if (qp == null)
            emit_g_dnma(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_dnma instruction");
    }

    @Override
    protected final void emit_g_dmna(LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2,
                                     LIRRhs t3)
    {
        // The product goes to a new temporary rather than into t3. If t3 is the same location as
        // t2, writing the product there first would overwrite t2 before the subtraction reads it.
        // The subtraction writes its result to its last argument, t3.
        MachineRegister t4 = MachineRegister.makeTempDouble();
        emit_g_dmul(t0, t1, t4);
        emit_g_dsub(t2, t4, t3);
    }

    @Override
    protected final void emit_g_dmna(MachineRegister qp,
                                     LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2,
                                     LIRRhs t3)
    {
        if (qp == null)
            emit_g_dmna(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_dmna instruction");
    }

    @Override
    protected final void emit_g_dms(LIRRhs t0,
                                    LIRRhs t1,
                                    LIRRhs t2,
                                    LIRRhs t3)
    {
        // Only when all four operands are registers does this emit a single fmsub. Its destination
        // comes first, so t3 receives t0 * t1 - t2 under the usual PowerPC reading of fmsub (A * C
        // - B). In the generic form the result is the last argument.
        if (t0.isRegister() && t1.isRegister()
            && t2.isRegister() && t3.isRegister())
            { PowerPCInstructionSet.emit_fmsub((MachineRegister)t3,
                                               (MachineRegister)t0,
                                               (MachineRegister)t1,
                                               (MachineRegister)t2,
                                               this);
              return; }
        // Memory or other non-register operands are loaded into fresh double temporaries before
        // the operation, in the order t0, t1, t2.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            { t0_synth = MachineRegister.makeTempDouble();
              emit_g_dmove(t0_synth, t0); }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            { t1_synth = MachineRegister.makeTempDouble();
              emit_g_dmove(t1_synth, t1); }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            { t2_synth = MachineRegister.makeTempDouble();
              emit_g_dmove(t2_synth, t2); }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister)t3;
        else
            { t3_synth = MachineRegister.makeTempDouble();
              /* don't need initial t3 value, as
                 we're not adding it in. */ }
        // Every operand is a register by now, so this call takes the fmsub path above and recurses
        // only once.
        emit_g_dms(t0_synth, t1_synth, t2_synth, t3_synth);
        // The store back to memory has to come after the operation, because t3_synth holds the
        // result only once the instruction is emitted.
        if (!t3.isRegister())
            emit_g_dmove(t3, t3_synth);
    }

    @Override
    protected final void emit_g_dms(MachineRegister qp,
                                    LIRRhs t0,
                                    LIRRhs t1,
                                    LIRRhs t2,
                                    LIRRhs t3)
    {
        if (qp == null)
            emit_g_dms(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_dms instruction");
    }

    @Override
    protected final void emit_g_dnms(LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2,
                                     LIRRhs t3)
    {
        // This is the negated form of emit_g_dms, a single fnmsub giving -(t0 * t1 - t2) in t3.
        // The fallback path below loads operands and stores the result in the same order as
        // emit_g_dms.
        if (t0.isRegister() && t1.isRegister()
            && t2.isRegister() && t3.isRegister())
            { PowerPCInstructionSet.emit_fnmsub((MachineRegister)t3,
                                                (MachineRegister)t0,
                                                (MachineRegister)t1,
                                                (MachineRegister)t2,
                                                this);
              return; }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            { t0_synth = MachineRegister.makeTempDouble();
              emit_g_dmove(t0_synth, t0); }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            { t1_synth = MachineRegister.makeTempDouble();
              emit_g_dmove(t1_synth, t1); }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            { t2_synth = MachineRegister.makeTempDouble();
              emit_g_dmove(t2_synth, t2); }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister)t3;
        else
            { t3_synth = MachineRegister.makeTempDouble();
              /* don't need initial t3 value, as
                 we're not adding it in. */ }
        // The operands are registers here, so this reaches the fnmsub path after one level of
        // recursion.
        emit_g_dnms(t0_synth, t1_synth, t2_synth, t3_synth);
        if (!t3.isRegister())
            emit_g_dmove(t3, t3_synth);
    }

    @Override
    protected final void emit_g_dnms(MachineRegister qp,
                                     LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2,
                                     LIRRhs t3)
    {
        if (qp == null)
            emit_g_dnms(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_dnms instruction");
    }

    @Override
    protected final void emit_g_dnm(LIRRhs t0,
                                    LIRRhs t1,
                                    LIRRhs t2)
    {
        // The product is written to t2 and then negated in place. Both inputs are read by the
        // multiply before t2 changes, so t2 may share a location with t0 or t1.
        emit_g_dmul(t0, t1, t2);
        emit_g_dneg(t2, t2);
    }

    @Override
    protected final void emit_g_dnm(MachineRegister qp,
                                    LIRRhs t0,
                                    LIRRhs t1,
                                    LIRRhs t2)
    {
        if (qp == null)
            emit_g_dnm(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_dnm instruction");
    }

    @Override
    protected final void emit_g_dna(LIRRhs t0,
                                    LIRRhs t1,
                                    LIRRhs t2)
    {
        // This computes -(t0 + t1) into t2. The add reads both inputs before the in-place
        // negation.
        emit_g_dadd(t0, t1, t2);
        emit_g_dneg(t2, t2);
    }

    @Override
    protected final void emit_g_dna(MachineRegister qp,
                                    LIRRhs t0,
                                    LIRRhs t1,
                                    LIRRhs t2)
    {
        if (qp == null)
            emit_g_dna(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_dna instruction");
    }

    @Override
    protected final void emit_g_dns(LIRRhs t0,
                                    LIRRhs t1,
                                    LIRRhs t2)
    {
        // This computes -(t0 - t1) into t2, following the same ordering as emit_g_dna.
        emit_g_dsub(t0, t1, t2);
        emit_g_dneg(t2, t2);
    }

    @Override
    protected final void emit_g_dns(MachineRegister qp,
                                    LIRRhs t0,
                                    LIRRhs t1,
                                    LIRRhs t2)
    {
        if (qp == null)
            emit_g_dns(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_dns instruction");
    }

    /**
     * pow, atan2, rint, floor, ceil, IEEEremainder, log, exp, atan, acos, asin, tan, sin and cos
     * are all emitted as runtime calls through the matching emit_g_dstr* method. In these forms t0
     * is the result and t1, t2 are the arguments.
     */
    @Override
    protected final void emit_g_dpow(LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2)
    {
        emit_g_dstrpow(t0, t1, t2);
    }

    @Override
    protected final void emit_g_datan2(LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2)
    {
        emit_g_dstratan2(t0, t1, t2);
    }

    @Override
    protected final void emit_g_drint(LIRRhs t0,
                                      LIRRhs t1)
    {
        emit_g_dstrrint(t0, t1);
    }

    @Override
    protected final void emit_g_dfloor(LIRRhs t0,
                                       LIRRhs t1)
    {
        emit_g_dstrfloor(t0, t1);
    }

    @Override
    protected final void emit_g_dceil(LIRRhs t0,
                                      LIRRhs t1)
    {
        emit_g_dstrceil(t0, t1);
    }

    @Override
    protected final void emit_g_dIEEEremainder(LIRRhs t0,
                                               LIRRhs t1,
                                               LIRRhs t2)
    {
        emit_g_dstrIEEEremainder(t0, t1, t2);
    }

    @Override
    protected final void emit_g_dsqrt(LIRRhs t0,
                                      LIRRhs t1)
    {
        // Unlike the three- and four-operand arithmetic forms, the result here is t0 and the
        // source is t1, matching emit_fsqrt(dest, src). Square root always becomes an instruction,
        // never a runtime call.
        if (t0.isRegister() && t1.isRegister())
            { PowerPCInstructionSet.emit_fsqrt((MachineRegister)t0,
                                               (MachineRegister)t1,
                                               this);
              return; }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            { t0_synth = MachineRegister.makeTempDouble();
              /* don't need initial t0 value, as
                 we're not adding it in. */ }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            { t1_synth = MachineRegister.makeTempDouble();
              emit_g_dmove(t1_synth, t1); }
        // With both values in registers this takes the fsqrt path. t0 is stored back afterwards
        // only if it was not a register.
        emit_g_dsqrt(t0_synth, t1_synth);
        if (!t0.isRegister())
            emit_g_dmove(t0, t0_synth);
    }


    @Override
    protected final void emit_g_dlog(LIRRhs t0,
                                     LIRRhs t1)
    {
        emit_g_dstrlog(t0, t1);
    }

    @Override
    protected final void emit_g_dexp(LIRRhs t0,
                                     LIRRhs t1)
    {
        emit_g_dstrexp(t0, t1);
    }

    @Override
    protected final void emit_g_datan(LIRRhs t0,
                                      LIRRhs t1)
    {
        emit_g_dstratan(t0, t1);
    }

    @Override
    protected final void emit_g_dacos(LIRRhs t0,
                                      LIRRhs t1)
    {
        emit_g_dstracos(t0, t1);
    }

    @Override
    protected final void emit_g_dasin(LIRRhs t0,
                                      LIRRhs t1)
    {
        emit_g_dstrasin(t0, t1);
    }

    @Override
    protected final void emit_g_dtan(LIRRhs t0,
                                     LIRRhs t1)
    {
        emit_g_dstrtan(t0, t1);
    }

    @Override
    protected final void emit_g_dsin(LIRRhs t0,
                                     LIRRhs t1)
    {
        emit_g_dstrsin(t0, t1);
    }

    @Override
    protected final void emit_g_dcos(LIRRhs t0,
                                     LIRRhs t1)
    {
        emit_g_dstrcos(t0, t1);
    }

    @Override
    protected final void emit_g_dstrpow(LIRRhs t0,
                                        LIRRhs t1,
                                        LIRRhs t2)
    {
        // The function pointer lives in a table of 8-byte slots addressed from the context
        // register. The table base is FCS when a fastcall is defined for this function index,
        // otherwise FNS. VMC_EOPTR_EOTAG_OTHERU is then subtracted and index * 8 added. For
        // example, with a base of 256, a subtracted constant of 2 and index 5, the displacement is
        // 256 - 2 + 40 = 294. Both the fastcall check and the slot use the same index constant, so
        // a new function needs them changed together. Every emit_g_dstr* method below builds its
        // address the same way.
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW * 8);
        // The context register is passed as the first call argument, ahead of the operands, and
        // the double result lands in t0.
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1, t2 },
                          t0);
    }

    @Override
    protected final void emit_g_dstratan2(LIRRhs t0,
                                          LIRRhs t1,
                                          LIRRhs t2)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2 * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1, t2 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrrint(LIRRhs t0,
                                         LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrfloor(LIRRhs t0,
                                          LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrceil(LIRRhs t0,
                                         LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrIEEEremainder(LIRRhs t0,
                                                  LIRRhs t1,
                                                  LIRRhs t2)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1, t2 },
                          t0);
    }


    @Override
    protected final void emit_g_dstrsqrt(LIRRhs t0,
                                         LIRRhs t1)
    {
        // emit_g_dsqrt in this class emits fsqrt and does not route through this call.
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrlog(LIRRhs t0,
                                        LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrexp(LIRRhs t0,
                                        LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstratan(LIRRhs t0,
                                         LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstracos(LIRRhs t0,
                                         LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrasin(LIRRhs t0,
                                         LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrtan(LIRRhs t0,
                                        LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrsin(LIRRhs t0,
                                        LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

    @Override
    protected final void emit_g_dstrcos(LIRRhs t0,
                                        LIRRhs t1)
    {
        MemoryLocation fnptr = 
            new MemoryLocation(this.getCtxReg(),
                               ( isFastcallDefined((int)VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS)
                                 ? ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS)
                                 : ((int)VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) ) - ((int)VMConstants.VMC_EOPTR_EOTAG_OTHERU) 
                               + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS * 8);
        MachineRegister ctx = getCtxReg();
        this.emit_g_dcall(fnptr,
                          new LIRRhs[] { ctx, t1 },
                          t0);
    }

}
