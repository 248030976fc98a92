package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Base for the AMD64 converters. Every emitter here follows one pattern: a fastcall frame is set
 * up, a runtime function is called indirectly through a memory slot, and the frame is torn down.
 * The emitters differ only in the slot index, the call kind, the argument registers and the result
 * register. A new emitter should keep this three-step shape.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    // Each emitter below calls a JIT runtime function through its slot in the table reached from r13.
    protected void emit_jon_get_joe_class()
    {
        // This is the table offset in the context minus VMC_EOPTR_EOTAG_OTHERU, so r13 is taken to
        // point that many bytes past the context base. All emitters compute the same value and
        // must stay in step if either constant changes.
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        // These registers are handed to the fastcall frame setup as the set to preserve across the
        // call. They are rax, rdx, rcx, rdi, r8 to r11 and xmm0 to xmm9; rsi, rbx and r12 to r15
        // are not listed. The list is copied verbatim into every emitter, so a change to one copy
        // must be made in all of them.
        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        // An empty array is passed rather than null, so the frame setup always receives a real
        // second list.
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        // Each table slot is 8 bytes wide, one 64-bit function pointer. For example, index 3
        // addresses r13 + _extradata_off_ + 24. The call reads its target from this slot, not from
        // a fixed address.
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_JON_GET_JOE_CLASS * 8);

        // The setup must come before the call and the cleanup after it. Emitting the call outside
        // this pair would leave the listed registers unprotected.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // r13 is passed as the first argument as well as being the base of the slot address, so
        // the runtime function receives the same pointer used to find it. This emitter passes only
        // r13 and r11; the others also pass r10. The pointer-kind call returns its result in rax.
        emit_g_pccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11 },
                AMD64RegFileInfo.AMD64Register._rax);
        // The false argument is the same in every emitter here. The cleanup has to match the
        // fastcall setup emitted above it.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

    
    /**
     * Uses the same long-kind call and the same r13, r11, r10 arguments as emit_eosb8_div; only
     * the table index differs.
     */
    protected void emit_eosb8_mul()
    {
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_MUL * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The long-kind call returns in rax, like the pointer and int kinds used elsewhere in this
        // class.
        emit_g_lccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

    
    protected void emit_eosb8_div()
    {
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_DIV * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_lccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

    
    /**
     * A reference field read is emitted as a long-kind call, not the pointer-kind call used by
     * emit_jon_get_joe_class.
     */
    protected void emit_joezrt_getfield_ref()
    {
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_REF * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_lccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

    
    /**
     * emit_joezrt_getfield_sb1, sb2 and sb4 differ only in their table index. All three use the
     * int-kind call with a result in rax.
     */
    protected void emit_joezrt_getfield_sb1()
    {
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB1 * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The int-kind call is shared by the 1, 2 and 4 width variants. The 8 width variant below
        // switches to the long kind.
        emit_g_iccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

    
    protected void emit_joezrt_getfield_sb2()
    {
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB2 * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_iccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

    
    protected void emit_joezrt_getfield_sb4()
    {
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB4 * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_iccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

    
    /**
     * Unlike sb1, sb2 and sb4, this width is emitted as a long-kind call, matching the other
     * 8-byte results in this class.
     */
    protected void emit_joezrt_getfield_sb8()
    {
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB8 * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Same argument registers as the narrower getfield emitters; only the call kind and the
        // index change.
        emit_g_lccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

    
    /**
     * The float and double getfield emitters are the only ones whose result register is xmm0
     * instead of rax.
     */
    protected void emit_joezrt_getfield_float()
    {
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_FLOAT * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The float-kind call returns in xmm0. xmm0 is also in the preserve list passed to the
        // setup above.
        emit_g_fccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._xmm0);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

    
    /**
     * Mirrors emit_joezrt_getfield_float except for the table index and the double-kind call.
     */
    protected void emit_joezrt_getfield_double()
    {
        final int _extradata_off_ = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU;

        MachineRegister[] preserves_ =
        {
      	  AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rcx,
      	  AMD64RegFileInfo.AMD64Register._rdi, AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r9,
      	  AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._xmm0,
      	  AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2, AMD64RegFileInfo.AMD64Register._xmm3,
      	  AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
      	  AMD64RegFileInfo.AMD64Register._xmm7, AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, _extradata_off_
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_DOUBLE * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The double-kind call returns in xmm0, as the float variant does.
        emit_g_dccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._xmm0);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
     }

}
