package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

// Emitters that call double-precision math routines through the runtime function table,
// each wrapped in a fastcall frame.
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * EODOUBLE_REM inlined:
     */
    protected void emit_eodouble_rem() {
        // Code for inlining EODOUBLE_REM ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is empty, so the first list alone names the registers kept across the
        // call. A register the caller relies on must be added there.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_REM ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The call target is read from memory at fnptr, not encoded in the code. fnptr is r13 plus
        // the table offset, minus the tag constant, plus 8 bytes per entry; index 5, for example,
        // lands 40 bytes past the table start. This only holds if r13 carries the EOCONTEXT in the
        // form that includes that tag.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                }, AMD64Register._xmm0);
        // This closes the frame opened by the setup above. Setup, call and cleanup must stay
        // paired and in this order; the call must sit inside the frame.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * EODOUBLE_POW inlined:
     */
    protected void emit_eodouble_pow() {
        // Code for inlining EODOUBLE_POW ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is left empty, the same as for every other emitter in this class. The
        // first list carries all the registers to keep.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_POW ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This is the same table lookup as the other emitters, using the POW index. The base in
        // xmm0 and the exponent in xmm1 must be in place before this point. The result replaces
        // xmm0.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                }, AMD64Register._xmm0);
        // This pairs with the fastcall setup above and must follow the call.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * EODOUBLE_ATAN2 inlined:
     */
    protected void emit_eodouble_atan2() {
        // Code for inlining EODOUBLE_ATAN2 ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is empty; only the first list names the registers kept.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_ATAN2 ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Two operands are passed, in xmm0 then xmm1, after r13; their order is the order of the
        // arguments to ATAN2. The result is returned in xmm0.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                }, AMD64Register._xmm0);
        // This must follow the call and match the setup above.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * EODOUBLE_RINT inlined:
     */
    protected void emit_eodouble_rint() {
        // Code for inlining EODOUBLE_RINT ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is empty; the first list is the same set used by all of these emitters.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_RINT ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This is a one-operand routine: only xmm0 follows r13, so xmm1 is not passed. The input
        // and the result both use xmm0.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                }, AMD64Register._xmm0);
        // This closes the frame opened for this call.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * EODOUBLE_FLOOR inlined:
     */
    protected void emit_eodouble_floor() {
        // Code for inlining EODOUBLE_FLOOR ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is empty; only the first list names the registers kept.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_FLOOR ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This is a one-operand call: r13 plus the value in xmm0. The result overwrites xmm0 in
        // place.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                }, AMD64Register._xmm0);
        // This matches the setup above; it must come after the call.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * EODOUBLE_CEIL inlined:
     */
    protected void emit_eodouble_ceil() {
        // Code for inlining EODOUBLE_CEIL ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is empty, the same as in the other emitters.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_CEIL ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This is a one-operand call: r13 plus the value in xmm0. The result is returned in xmm0.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                }, AMD64Register._xmm0);
        // This closes the frame opened for this call.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * EODOUBLE_IEEE_REMAINDER inlined:
     */
    protected void emit_eodouble_ieee_remainder() {
        // Code for inlining EODOUBLE_IEEE_REMAINDER ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is empty; the first list names the registers kept.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_IEEE_REMAINDER ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This uses its own table index, separate from the REM emitter, though both take two
        // operands. xmm0 and xmm1 follow r13 in that order, and the result is returned in xmm0.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                }, AMD64Register._xmm0);
        // This must follow the call and pair with the setup above.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * EODOUBLE_SQRT inlined:
     */
    protected void emit_eodouble_sqrt() {
        // Code for inlining EODOUBLE_SQRT ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is empty; only the first list names the registers kept.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_SQRT ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This calls the runtime entry for SQRT through the table; no inline instruction is
        // emitted. It takes one operand: r13 plus xmm0, with the result in xmm0.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                }, AMD64Register._xmm0);
        // This closes the frame opened for this call.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * EODOUBLE_LOG inlined:
     */
    protected void emit_eodouble_log() {
        // Code for inlining EODOUBLE_LOG ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is empty, the same as in the other emitters.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_LOG ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This is a one-operand call: r13 plus the value in xmm0. The result replaces xmm0.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                }, AMD64Register._xmm0);
        // This must follow the call and match the setup above.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * EODOUBLE_EXP inlined:
     */
    protected void emit_eodouble_exp() {
        // Code for inlining EODOUBLE_EXP ...

        //
        // Prolog:
        //
        final MachineRegister[] preserves_ =
                {
                        AMD64Register._rax,
                        AMD64Register._rdx,
                        AMD64Register._rcx,
                        AMD64Register._rdi,
                        AMD64Register._r8,
                        AMD64Register._r9,
                        AMD64Register._r10,
                        AMD64Register._r11,
                        AMD64Register._xmm0,
                        AMD64Register._xmm1,
                        AMD64Register._xmm2,
                        AMD64Register._xmm3,
                        AMD64Register._xmm4,
                        AMD64Register._xmm5,
                        AMD64Register._xmm6,
                        AMD64Register._xmm7,
                        AMD64Register._xmm8,
                        AMD64Register._xmm9
                };
        // The second list is empty; the first list names the registers kept.
        final MachineRegister[] noPreserves_ =
                {};

        // Setup the memory location of EOCONTEXT from r13 to
        // get to the function pointer for DOUBLE_EXP ...
        final MemoryLocation fnptr =
                new MemoryLocation(AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP*8
                );

        // r13 -- address of the EOCONTEXT

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This is a one-operand call: r13 plus the value in xmm0. The result is returned in xmm0.
        emit_g_dccall(fnptr,
                new LIRRhs[]{ AMD64Register._r13,
                        AMD64Register._xmm0,
                }, AMD64Register._xmm0);
        // This closes the frame opened for this call; it must stay after the call.
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
}
