package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.vm.VMConstants;

// Emitter methods that wrap calls to runtime static-field accessor stubs in a
// fastcall frame, for the AMD64 backend. The stub address is loaded from the
// JIT runtime function table reached through r13.
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Emits a call to the getstatic sb1 runtime stub inside a fastcall frame, with the result in
     * rax.
     */
    protected void emit_joezrt_getstatic_sb1() {
        // The fastcall frame preserves these registers around the stub call. The list is identical
        // in every emitter here, and a register dropped from it is not preserved by that frame.
        MachineRegister[] preserves_={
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
        // This empty array is passed as the second register list of the fastcall setup in every
        // emitter here.
        MachineRegister[] noPreserves_=new MachineRegister[0];
	// The displacement is the table's offset in the context, minus the OTHERU tag constant (the
	// base in r13 carries that tag, so the address lands untagged), plus 8 bytes per slot. For
	// example, index 5 adds 40. Each emitter uses its own index constant, so a copied method with
	// an unchanged index calls the wrong stub.
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB1*8);
	// The frame setup is emitted before the call and matched by the cleanup after it. A call
	// emitted outside this pair is not covered by the preserved register list.
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	// The arguments are passed in the order r13, r11, r10, which must match the order the stub
	// expects. The stub's integer result is delivered to rax.
	emit_g_iccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10
            },
           AMD64Register._rax);
	// This closes the frame opened before the call. Every emitter here passes the same false flag.
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * This is the same sequence as emit_joezrt_getstatic_sb1, and only the function table index
     * differs.
     */
    protected void emit_joezrt_getstatic_sb2() {
        MachineRegister[] preserves_={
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
        MachineRegister[] noPreserves_=new MachineRegister[0];
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB2*8);
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	emit_g_iccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10
            },
           AMD64Register._rax);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * This is the same sequence as emit_joezrt_getstatic_sb1, and only the function table index
     * differs.
     */
    protected void emit_joezrt_getstatic_char() {
        MachineRegister[] preserves_={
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
        MachineRegister[] noPreserves_=new MachineRegister[0];
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_CHAR*8);
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	emit_g_iccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10
            },
           AMD64Register._rax);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * This is the same sequence as emit_joezrt_getstatic_sb1, and only the function table index
     * differs.
     */
    protected void emit_joezrt_getstatic_sb4() {
        MachineRegister[] preserves_={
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
        MachineRegister[] noPreserves_=new MachineRegister[0];
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB4*8);
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	emit_g_iccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10
            },
           AMD64Register._rax);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * This calls emit_g_lccall, unlike emit_g_iccall in the narrower getstatic variants, yet the
     * result still comes back in rax.
     */
    protected void emit_joezrt_getstatic_sb8() {
        MachineRegister[] preserves_={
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
        MachineRegister[] noPreserves_=new MachineRegister[0];
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB8*8);
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	emit_g_lccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10
            },
           AMD64Register._rax);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * The float variant calls emit_g_fccall and takes its result in xmm0 rather than rax.
     */
    protected void emit_joezrt_getstatic_float() {
        MachineRegister[] preserves_={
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
        MachineRegister[] noPreserves_=new MachineRegister[0];
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_FLOAT*8);
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	emit_g_fccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10
            },
           AMD64Register._xmm0);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * The double variant calls emit_g_dccall and, like the float variant, takes its result in
     * xmm0.
     */
    protected void emit_joezrt_getstatic_double() {
        MachineRegister[] preserves_={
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
        MachineRegister[] noPreserves_=new MachineRegister[0];
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_DOUBLE*8);
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	emit_g_dccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10
            },
           AMD64Register._xmm0);
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * The putstatic variants return nothing and pass r9 as a fourth argument after the three that
     * the getstatic calls share.
     */
    protected void emit_joezrt_putstatic_ref() {
        MachineRegister[] preserves_={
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
        MachineRegister[] noPreserves_=new MachineRegister[0];
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_REF*8);
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	// There is no result register here, so emit_g_vccall takes only the target and the argument
	// list.
	emit_g_vccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10,
            AMD64Register._r9
            }
            );
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * This is the same sequence as emit_joezrt_putstatic_ref, and only the function table index
     * differs.
     */
    protected void emit_joezrt_putstatic_sb1() {
        MachineRegister[] preserves_={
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
        MachineRegister[] noPreserves_=new MachineRegister[0];
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB1*8);
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	emit_g_vccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10,
            AMD64Register._r9
            }
            );
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }

    /**
     * This is the same sequence as emit_joezrt_putstatic_ref, and only the function table index
     * differs.
     */
    protected void emit_joezrt_putstatic_sb2() {
        MachineRegister[] preserves_={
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
        MachineRegister[] noPreserves_=new MachineRegister[0];
	MemoryLocation fnptr=new MemoryLocation(AMD64Register._r13,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU+
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB2*8);
	emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
	emit_g_vccall(fnptr,(LIRRhs[]) new LIRRhs[]{
            AMD64Register._r13,
            AMD64Register._r11,
            AMD64Register._r10,
            AMD64Register._r9
            }
            );
	emit(LIRFrameCleanupProxy.makeFastcall(false));
    }
}
