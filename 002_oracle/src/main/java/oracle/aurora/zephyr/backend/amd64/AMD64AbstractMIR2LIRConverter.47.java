package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Emits fixed call sequences from JIT code into runtime helpers. Every method builds the same
 * sequence: a fastcall frame setup, an indirect call through an 8-byte slot addressed from r13,
 * then the matching frame cleanup. All three are appended through emit in that order.
 */
public abstract class AMD64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
    /**
     * Emits a call to the getfield_char helper. The helper takes r13, r11 and r10, and its result
     * is taken from rax.
     */
    protected void emit_joezrt_getfield_char() {
        // The array is declared outside the braces so it stays in scope after the initializer
        // block; the block only groups the literal. These registers are handed to the fastcall
        // setup as the set to preserve. Every method here passes the same eighteen registers in
        // the same order: rax, rdx, rcx, rdi, r8 to r11, and xmm0 to xmm9.
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        // An empty list, so nothing is named in the setup's second register set. This is the same
        // in every method here.
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        // Slot address = r13 + VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMC_EOPTR_EOTAG_OTHERU + index
        // * 8. Slots are 8 bytes wide, so index 3 reads 24 bytes past the table's start. The
        // address is only right while r13 holds the base these constants are computed against.
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_CHAR * 8);
        // Setup has to come before the call and cleanup after it. Because emit appends in order,
        // moving either one would leave the call outside the frame it sets up.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Argument order matters: r13 first, then r11, then r10. The same r13 serves as the base
        // of the function slot and as the first argument, so nothing may change it between the
        // setup and the call.
        emit_g_iccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._rax);
        // Pairs with the setup above. Every method here passes the same false flag.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Emits a call to the putfield_ref helper with four arguments: r13, r11, r10 and r9. It uses
     * the call form that takes no result register.
     */
    protected void emit_joezrt_putfield_ref() {
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_REF * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // No result register is given, unlike the getfield_char and eosb8_rem calls.
        emit_g_vccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same sequence as putfield_ref, reading the PUTFIELD_SB1 slot instead. The sb2, sb4, sb8 and
     * char variants below differ from this one only in the slot index.
     */
    protected void emit_joezrt_putfield_sb1() {
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB1 * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Identical to putfield_sb1 except for the PUTFIELD_SB2 slot index.
     */
    protected void emit_joezrt_putfield_sb2() {
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB2 * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Identical to putfield_sb1 except for the PUTFIELD_SB4 slot index.
     */
    protected void emit_joezrt_putfield_sb4() {
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB4 * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Identical to putfield_sb1 except for the PUTFIELD_SB8 slot index.
     */
    protected void emit_joezrt_putfield_sb8() {
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB8 * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Float store. The fourth argument is xmm0 instead of r9, as it is in putfield_double below.
     */
    protected void emit_joezrt_putfield_float() {
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_FLOAT * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // xmm0 takes the place that r9 has in the integer putfield calls. The other three
        // arguments stay in the same registers and order.
        emit_g_vccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._xmm0 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same shape as putfield_float, with the PUTFIELD_DOUBLE slot index; the fourth argument is
     * again xmm0.
     */
    protected void emit_joezrt_putfield_double() {
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_DOUBLE * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._xmm0 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same sequence as the sb variants, with the PUTFIELD_CHAR slot index and the fourth argument
     * in r9.
     */
    protected void emit_joezrt_putfield_char() {
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_CHAR * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10, AMD64RegFileInfo.AMD64Register._r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Emits a call to the eosb8_rem helper with r13, r11 and r10 as arguments. Unlike the other
     * methods, it uses the lccall form, and its result is taken from rax.
     */
    protected void emit_eosb8_rem() {
        MachineRegister[] preserves_; {
            preserves_ = new MachineRegister[] {
                AMD64RegFileInfo.AMD64Register._rax,  AMD64RegFileInfo.AMD64Register._rdx,  AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._rdi,
                AMD64RegFileInfo.AMD64Register._r8,   AMD64RegFileInfo.AMD64Register._r9,   AMD64RegFileInfo.AMD64Register._r10,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._xmm0, AMD64RegFileInfo.AMD64Register._xmm1, AMD64RegFileInfo.AMD64Register._xmm2,
                AMD64RegFileInfo.AMD64Register._xmm3,
                AMD64RegFileInfo.AMD64Register._xmm4, AMD64RegFileInfo.AMD64Register._xmm5, AMD64RegFileInfo.AMD64Register._xmm6,
                AMD64RegFileInfo.AMD64Register._xmm7,
                AMD64RegFileInfo.AMD64Register._xmm8, AMD64RegFileInfo.AMD64Register._xmm9
            };
        }
        MachineRegister[] noPreserves_; {
            noPreserves_ = new MachineRegister[] { };
        }
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_REM * 8);
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The lccall form is used here, where getfield_char uses iccall. Both take rax as the
        // result register, and the argument registers and their order match.
        emit_g_lccall(fnptr, new LIRRhs[] { AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11,
                                            AMD64RegFileInfo.AMD64Register._r10 },
                AMD64RegFileInfo.AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

}
