package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Each method emits one fixed three-step sequence: fast-call setup, an indirect call through a
 * slot of the runtime function table, then fast-call cleanup. The methods differ only in the table
 * index, the argument list and whether a result goes to rax.
 */
public abstract class AMD64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{

    // The following methods emit fast-call sequences that invoke runtime functions
    // through a function table reached from r13.

    protected void emit_record9() {
        // This set is passed to the fast-call setup as the registers to preserve around the call.
        // It is rax, rdx, rcx, rdi, r8 to r11, and xmm0 to xmm9. Registers outside it, such as
        // rsi, rbx, r12 to r15 and xmm10 to xmm15, get no such treatment here. The list is
        // repeated verbatim in every method, so a change must be made in all of them.
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        // The second register set is empty for every call in this class.
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        // Each table slot is 8 bytes, so the index is scaled by 8. For index 5 the displacement is
        // the table offset, minus the tag constant, plus 40. The tag constant is subtracted so
        // that the displacement is taken from r13's value with that tag removed. A new runtime
        // function needs its own index constant, and this expression must keep the same shape.
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD9 * 8));

        // The setup has to be emitted before the call and the cleanup after it, so that the call
        // sits inside the frame this setup creates.
        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        // r13 is both the base used to find the function pointer and the first argument, followed
        // by r11 and r10. The array order is the order handed to the call. No result register is
        // given, so nothing is taken back from this call.
        emit_g_vccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13, AMD64Register._r11, AMD64Register._r10,  } );
        // Every method in this class passes the same false flag to the cleanup.
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    /**
     * This is identical to emit_record9 except for the table index.
     */
    protected void emit_record10() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD10 * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        emit_g_vccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13, AMD64Register._r11, AMD64Register._r10,  } );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    /**
     * This is identical to emit_record9 except for the table index.
     */
    protected void emit_record11() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD11 * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        emit_g_vccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13, AMD64Register._r11, AMD64Register._r10,  } );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    /**
     * This is identical to emit_record9 except for the table index.
     */
    protected void emit_record12() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD12 * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        emit_g_vccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13, AMD64Register._r11, AMD64Register._r10,  } );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    /**
     * This is identical to emit_record9 except for the table index.
     */
    protected void emit_record13() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD13 * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        emit_g_vccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13, AMD64Register._r11, AMD64Register._r10,  } );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    /**
     * This is identical to emit_record9 except for the table index.
     */
    protected void emit_record14() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD14 * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        emit_g_vccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13, AMD64Register._r11, AMD64Register._r10,  } );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    /**
     * This is identical to emit_record9 except for the table index.
     */
    protected void emit_record15() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_RECORD15 * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        emit_g_vccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13, AMD64Register._r11, AMD64Register._r10,  } );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    protected void emit_sjonmisc_current_time() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_CURRENT_TIME_MILLIS * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        // The time functions take only r13 as an argument, unlike the record calls, and deliver
        // their result in rax.
        emit_g_lccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13,  }, AMD64Register._rax );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    protected void emit_sjonmisc_nano_time() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_NANO_TIME * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        // This takes only r13, as the current-time call does, with the result in rax.
        emit_g_lccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13,  }, AMD64Register._rax );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    protected void emit_joezrt_get_ref() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_REF * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        // This uses the same three arguments as the record calls, but a result comes back in rax.
        emit_g_pccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13, AMD64Register._r11, AMD64Register._r10,  }, AMD64Register._rax );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

    protected void emit_joezrt_get_sb1() {
        MachineRegister[] preserves_ = new MachineRegister[]{ AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi, AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11, AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3, AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7, AMD64Register._xmm8, AMD64Register._xmm9,  };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        MemoryLocation fnptr = new MemoryLocation( AMD64Register._r13, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB1 * 8));

        emit( LIRFrameSetupProxy.makeFastcall( (MachineRegister[]) preserves_, (MachineRegister[]) noPreserves_ ) );
        // This uses the same arguments as emit_joezrt_get_ref, with the result in rax through a
        // different call variant.
        emit_g_iccall( (LIRRhs) fnptr, (LIRRhs[]) new LIRRhs[]{ AMD64Register._r13, AMD64Register._r11, AMD64Register._r10,  }, AMD64Register._rax );
        emit( LIRFrameCleanupProxy.makeFastcall( false ) );
    }

}
