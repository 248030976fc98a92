package oracle.aurora.zephyr.backend.amd64;

import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._r10;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._r11;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._r13;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._r8;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._r9;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._rax;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._rcx;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._rdi;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._rdx;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm0;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm1;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm2;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm3;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm4;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm5;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm6;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm7;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm8;
import static oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register._xmm9;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

// Emitters that generate fast-call sequences for runtime helper routines on AMD64, each
// saving and restoring the caller-preserved registers around a call through the runtime
// function table.
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Each emitter follows the same pattern. It saves the registers listed in preserves_, loads
     * the helper's entry from the runtime function table reached through _r13, calls it, and then
     * restores the registers.
     */
    protected void emit_joezrt_putstatic_char() {
        // Every emitter here passes this same list of general-purpose and xmm0-9 registers. _r13
        // is not among them, although it is both the table base and the first argument.
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        // Nothing is listed as exempt from preservation, so only the preserves_ list decides what
        // the fast-call frame saves.
        final MachineRegister[] noPreserves_ = {};
        // The slot address is r13 plus the table offset, minus VMC_EOPTR_EOTAG_OTHERU, plus 8
        // bytes per table entry. For example, a function index of 5 adds 40 bytes past the table
        // start. The same arithmetic appears in every emitter in this class, so a change to the
        // table layout must be made in all of them.
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_CHAR * 8
        );
        // The frame setup must be emitted before the call and the cleanup after it. The listed
        // registers are saved only across that span, and a call placed outside it could clobber
        // them.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // _r13 always comes first, then _r11 and _r10. The fourth argument, _r9, carries the
        // integer-sized value for the char, sb4 and sb8 variants. Reordering this array changes
        // which value each helper parameter receives.
        emit_g_vccall(fnptr, new LIRRhs[] { _r13, _r11, _r10, _r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_putstatic_sb4() {
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        final MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB4 * 8
        );
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { _r13, _r11, _r10, _r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_putstatic_sb8() {
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        final MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB8 * 8
        );
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { _r13, _r11, _r10, _r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_putstatic_float() {
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        final MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_FLOAT * 8
        );
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Float and double variants pass their fourth argument in _xmm0 instead of _r9. Every
        // other argument matches the integer variants.
        emit_g_vccall(fnptr, new LIRRhs[] { _r13, _r11, _r10, _xmm0 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_putstatic_double() {
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        final MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_DOUBLE * 8
        );
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { _r13, _r11, _r10, _xmm0 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_find_component_aclint_at_cpindex() {
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        final MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_COMPONENT_ACLINT_AT_CPINDEX * 8
        );
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This helper returns a value, delivered into _rax, and takes only the three leading
        // arguments.
        emit_g_pccall(fnptr, new LIRRhs[] { _r13, _r11, _r10 }, _rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_find_cpentry_at_cpindex() {
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        final MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_CPENTRY_AT_CPINDEX * 8
        );
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_pccall(fnptr, new LIRRhs[] { _r13, _r11, _r10 }, _rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joe_is_compatible() {
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        final MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOE_IS_COMPATIBLE * 8
        );
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // This is an integer-returning call, emitted with emit_g_iccall rather than emit_g_pccall.
        // Its result is delivered into _rax.
        emit_g_iccall(fnptr, new LIRRhs[] { _r13, _r11, _r10, _r9 }, _rax);
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_monitorenter() {
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        final MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER * 8
        );
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // Monitor entry takes only the three leading registers and returns nothing.
        emit_g_vccall(fnptr, new LIRRhs[] { _r13, _r11, _r10 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    protected void emit_joezrt_push_definers_id() {
        final MachineRegister[] preserves_ = {
            _rax, _rdx, _rcx, _rdi, _r8, _r9, _r10, _r11, _xmm0, _xmm1, _xmm2, _xmm3, _xmm4, _xmm5, _xmm6, _xmm7, _xmm8, _xmm9,
         };
        final MachineRegister[] noPreserves_ = {};
        MemoryLocation fnptr = new MemoryLocation(_r13, 
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUSH_DEFINERS_ID * 8
        );
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_vccall(fnptr, new LIRRhs[] { _r13, _r11, _r10, _r9 });
        emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

}
