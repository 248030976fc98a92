package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Emits the call sequences into the runtime helpers for array element loads and stores. Every
 * emitter takes the same three steps in the same order: a fastcall frame setup, an indirect call
 * through one slot of the runtime function table reached from %r13, then the fastcall cleanup. A
 * new helper needs all three steps, with each setup paired with exactly one cleanup.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits a call to the reference array load helper. The result is taken from %rax through
     * emit_g_pccall.
     */
    protected void emit_joezrt_array_load_ref() /* args: %r13, %r11, %r10 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        // Stays empty in every emitter here. All emitters in this class pass identical register
        // lists, so a change to either list belongs in all of them.
        MachineRegister [] noPreserves_ = {
        };
        // The slot is addressed relative to %r13, so %r13 must hold the context pointer when this
        // code runs. VMC_EOPTR_EOTAG_OTHERU is subtracted from the displacement to cancel a value
        // of that size already present in %r13, so register plus displacement lands on the table
        // slot itself. Slots are 8 bytes apart: index 5 is 40 bytes past the start of the table.
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_REF*8));
        // The setup is emitted before the call, so the register list given here covers the whole
        // call.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // %r13 serves twice, as the base of the call address and as the first argument. The helper
        // therefore receives the same context whose table it was looked up in. The argument order
        // %r13, %r11, %r10 must match the comment on the method.
        emit_g_pccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10
            }, AMD64RegFileInfo.AMD64Register._rax
        );
        // Pairs with the setup above and must directly follow the call. Every emitter in this
        // class passes false here.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same sequence as the reference load, but the call goes through emit_g_iccall, and the lookup
     * uses the SB1 slot index.
     */
    protected void emit_joezrt_array_load_sb1() /* args: %r13, %r11, %r10 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister [] noPreserves_ = {
        };
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB1*8));
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The value comes back in %rax.
        emit_g_iccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10
            }, AMD64RegFileInfo.AMD64Register._rax
        );
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Differs from the SB1 load only in its slot index.
     */
    protected void emit_joezrt_array_load_sb2() /* args: %r13, %r11, %r10 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister [] noPreserves_ = {
        };
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB2*8));
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_iccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10
            }, AMD64RegFileInfo.AMD64Register._rax
        );
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Differs from the SB1 load only in its slot index.
     */
    protected void emit_joezrt_array_load_sb4() /* args: %r13, %r11, %r10 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister [] noPreserves_ = {
        };
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB4*8));
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_iccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10
            }, AMD64RegFileInfo.AMD64Register._rax
        );
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Uses its own slot index and, unlike the SB1, SB2 and SB4 loads, emit_g_lccall instead of
     * emit_g_iccall.
     */
    protected void emit_joezrt_array_load_sb8() /* args: %r13, %r11, %r10 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister [] noPreserves_ = {
        };
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB8*8));
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The result register is still %rax, the same register the narrower loads use.
        emit_g_lccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10
            }, AMD64RegFileInfo.AMD64Register._rax
        );
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Float loads return through %xmm0, not %rax.
     */
    protected void emit_joezrt_array_load_float() /* args: %r13, %r11, %r10 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister [] noPreserves_ = {
        };
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_FLOAT*8));
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The result register is %xmm0, and the call goes through emit_g_fccall.
        emit_g_fccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10
            }, AMD64RegFileInfo.AMD64Register._xmm0
        );
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Double loads also return through %xmm0, but through emit_g_dccall instead of emit_g_fccall.
     */
    protected void emit_joezrt_array_load_double() /* args: %r13, %r11, %r10 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister [] noPreserves_ = {
        };
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_DOUBLE*8));
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_dccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10
            }, AMD64RegFileInfo.AMD64Register._xmm0
        );
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Calls with emit_g_iccall and %rax, the same way as the SB1, SB2 and SB4 loads, but uses the
     * CHAR slot index.
     */
    protected void emit_joezrt_array_load_char() /* args: %r13, %r11, %r10 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister [] noPreserves_ = {
        };
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_CHAR*8));
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_iccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10
            }, AMD64RegFileInfo.AMD64Register._rax
        );
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Stores take a fourth argument in %r9 and produce no result. Their call therefore names no
     * result register.
     */
    protected void emit_joezrt_array_store_ref() /* args: %r13, %r11, %r10, %r9 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister [] noPreserves_ = {
        };
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_REF*8));
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // emit_g_vccall gets only the four argument registers. Their order must match the comment
        // on the method.
        emit_g_vccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10,
                      AMD64RegFileInfo.AMD64Register._r9
            }
        );
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Identical to the reference store except for the SB1 slot index.
     */
    protected void emit_joezrt_array_store_sb1() /* args: %r13, %r11, %r10, %r9 */ {
        MachineRegister [] preserves_ = {
            AMD64RegFileInfo.AMD64Register._rax,   AMD64RegFileInfo.AMD64Register._rdx,   AMD64RegFileInfo.AMD64Register._rcx,   AMD64RegFileInfo.AMD64Register._rdi,
            AMD64RegFileInfo.AMD64Register._r8,    AMD64RegFileInfo.AMD64Register._r9,    AMD64RegFileInfo.AMD64Register._r10,   AMD64RegFileInfo.AMD64Register._r11,
            AMD64RegFileInfo.AMD64Register._xmm0,  AMD64RegFileInfo.AMD64Register._xmm1,  AMD64RegFileInfo.AMD64Register._xmm2,  AMD64RegFileInfo.AMD64Register._xmm3,
            AMD64RegFileInfo.AMD64Register._xmm4,  AMD64RegFileInfo.AMD64Register._xmm5,  AMD64RegFileInfo.AMD64Register._xmm6,  AMD64RegFileInfo.AMD64Register._xmm7,
            AMD64RegFileInfo.AMD64Register._xmm8,  AMD64RegFileInfo.AMD64Register._xmm9
        };
        MachineRegister [] noPreserves_ = {
        };
        MemoryLocation fnptr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13,
            (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB1*8));
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] {
                      AMD64RegFileInfo.AMD64Register._r13,
                      AMD64RegFileInfo.AMD64Register._r11,
                      AMD64RegFileInfo.AMD64Register._r10,
                      AMD64RegFileInfo.AMD64Register._r9
            }
        );
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

}
