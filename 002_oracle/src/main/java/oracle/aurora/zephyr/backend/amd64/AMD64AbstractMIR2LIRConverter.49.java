package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

import static oracle.aurora.zephyr.vm.VMConstants.*;

/**
 * Emits the fast-call sequences for the runtime array store, lookup and object helper routines.
 * Each helper is called through its slot in the JIT runtime function table reached from r13.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits the fast call to the sb2 array store helper. Arguments go in r13, r11, r10 and r9, and
     * no result register is named, so the helper's return value is not used.
     */
    protected void emit_joezrt_array_store_sb2() {

        // These registers are handed to the frame setup as preserved across the helper call.
        // Removing one means code around the call site can no longer rely on its value surviving
        // the helper.
        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        // This second list is empty, so the frame setup is given no further registers.
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        // The slot address is the table offset within the context, minus the tag constant carried
        // by the r13 pointer, plus eight bytes per function index. With index 3 the slot lies 24
        // bytes past the start of the table.
        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB2 * 8);

        // Setup must be emitted before the call and cleanup after it, so the preserved registers
        // bracket exactly this one helper call.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // r13 is both the base of the slot address and the first argument handed to the helper.
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._r9});
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same sequence as the sb2 store. Only the table index differs.
     */
    protected void emit_joezrt_array_store_sb4() {

        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB4 * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._r9});
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same sequence as the sb2 store. Only the table index differs.
     */
    protected void emit_joezrt_array_store_sb8() {

        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB8 * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._r9});
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_array_store_float() {

        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_FLOAT * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The float value is passed in xmm0 where the integer stores use r9. It is still the
        // fourth argument.
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._xmm0});
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_array_store_double() {

        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_DOUBLE * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // As with float, the double value travels in xmm0 as the fourth argument instead of r9.
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._xmm0});
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * Same register layout as the sb2 store. Only the table index differs.
     */
    protected void emit_joezrt_array_store_char() {

        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHAR * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._r9});
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_array_store_check() {

        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHECK * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Unlike the plain stores, this call names rax as its result register, so the helper's
        // answer is available to the caller.
        emit_g_pccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._r9}, AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_find_paged_array_ptr() {

        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_FIND_PAGED_ARRAY_PTR * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This is the only helper here with a fifth argument, passed in r8. The result comes back
        // in rax.
        emit_g_iccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10, AMD64Register._r9,
                AMD64Register._r8}, AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_new_wk_object() {

        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_NEW_WK_OBJECT * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Only three arguments are passed, and r9 is not part of the call. The result comes back
        // in rax.
        emit_g_pccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10}, AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_getstatic_ref() {

        final MachineRegister preserves_[] = {
                AMD64Register._rax, AMD64Register._rdx, AMD64Register._rcx, AMD64Register._rdi,
                AMD64Register._r8, AMD64Register._r9, AMD64Register._r10, AMD64Register._r11,
                AMD64Register._xmm0, AMD64Register._xmm1, AMD64Register._xmm2, AMD64Register._xmm3,
                AMD64Register._xmm4, AMD64Register._xmm5, AMD64Register._xmm6, AMD64Register._xmm7,
                AMD64Register._xmm8, AMD64Register._xmm9
        };
        final MachineRegister noPreserves_[] = new MachineRegister[0];

        final MemoryLocation fnptr = new MemoryLocation(AMD64Register._r13,
                VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMC_EOPTR_EOTAG_OTHERU
                        + VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_REF * 8);

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Same shape as the new_wk_object call. Only the table index differs.
        emit_g_pccall(fnptr, new LIRRhs[] {AMD64Register._r13, AMD64Register._r11, AMD64Register._r10}, AMD64Register._rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

}
