package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract
class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits a fastcall stub that calls joezrt_newarray_ref through the runtime function table
     * reached from the context in in0. Afterwards it returns the callee's result if no Java
     * exception is pending, or branches to the exception dispatcher if one is.
     */
    protected void emit_joezrt_newarray_ref_punt() {
        // These registers are preserved across the stub's call. in0 and in1 must survive it
        // because they are read again after the frame cleanup.
        MachineRegister[] preserves = {
            IA64Register._r2,  IA64Register._r8,  IA64Register._r9,  IA64Register._r10, IA64Register._r11,
            IA64Register._r14, IA64Register._r15, IA64Register._r16, IA64Register._r17, IA64Register._p13,
            IA64Register._p14, IA64Register._p15, IA64Register._in0, IA64Register._in1, IA64Register._in2,
            IA64Register._in3, IA64Register._r29, IA64Register._r30, IA64Register._r31,
            IA64Register._f36,  IA64Register._f37,  IA64Register._f38,  IA64Register._f39,
            IA64Register._f40,  IA64Register._f41,  IA64Register._f42,  IA64Register._f43,
            IA64Register._f44,  IA64Register._f45,  IA64Register._f46,  IA64Register._f47,
            IA64Register._f48,  IA64Register._f49,  IA64Register._f50,  IA64Register._f51,
            IA64Register._f52,  IA64Register._f53,  IA64Register._f54,  IA64Register._f55,
            IA64Register._f56,  IA64Register._f57,  IA64Register._f58,  IA64Register._f59,
            IA64Register._f60,  IA64Register._f61,  IA64Register._f62,  IA64Register._f63,
            IA64Register._f64,  IA64Register._f65,  IA64Register._f66,  IA64Register._f67,
            IA64Register._f68,  IA64Register._f69,  IA64Register._f70,  IA64Register._f71,
            IA64Register._f72,  IA64Register._f73,  IA64Register._f74,  IA64Register._f75,
            IA64Register._f76,  IA64Register._f77,  IA64Register._f78,  IA64Register._f79,
            IA64Register._f80,  IA64Register._f81,  IA64Register._f82,  IA64Register._f83,
            IA64Register._f84,  IA64Register._f85,  IA64Register._f86,  IA64Register._f87,
            IA64Register._f88,  IA64Register._f89,  IA64Register._f90,  IA64Register._f91,
            IA64Register._f92,  IA64Register._f93,  IA64Register._f94,  IA64Register._f95,
            IA64Register._f96,  IA64Register._f97,  IA64Register._f98,  IA64Register._f99,
            IA64Register._f100, IA64Register._f101, IA64Register._f102, IA64Register._f103,
            IA64Register._f104, IA64Register._f105, IA64Register._f106, IA64Register._f107,
            IA64Register._f108, IA64Register._f109, IA64Register._f110, IA64Register._f111,
            IA64Register._f112, IA64Register._f113, IA64Register._f114, IA64Register._f115,
            IA64Register._f116, IA64Register._f117, IA64Register._f118, IA64Register._f119,
            IA64Register._f120, IA64Register._f121, IA64Register._f122, IA64Register._f123,
            IA64Register._f124, IA64Register._f125, IA64Register._f126,

            IA64Register._r19,  IA64Register._r20,  IA64Register._r21,  IA64Register._r22,
            IA64Register._r23,  IA64Register._r24,  IA64Register._r25,  IA64Register._r26,
            IA64Register._r27,  IA64Register._r28,
            IA64Register._f6,   IA64Register._f7,   IA64Register._f8,   IA64Register._f9,
            IA64Register._f10,  IA64Register._f11,  IA64Register._f12,  IA64Register._f13,
            IA64Register._f14,  IA64Register._f15,
            IA64Register._f32,  IA64Register._f33,  IA64Register._f34,  IA64Register._f35,
        };

        MachineRegister[] nopreserves = new MachineRegister[] {};

        // The slot is the table offset, adjusted by the OTHERU tag constant, plus 8 bytes per
        // index. For example, index 3 adds 24 bytes.
        MemoryLocation fnptr = new MemoryLocation(IA64Register._in0,
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                                      VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF * 8);

        MemoryLocation r8_plus_0         = new MemoryLocation(IA64Register._r8, MIRConstant.makeInt(0));
        MemoryLocation r9_plus_0         = new MemoryLocation(IA64Register._r9, MIRConstant.makeInt(0));

        MemoryLocation ee_loc = new MemoryLocation(IA64Register._in0,
                                                   VMConstants.VMC_EOCONTEXT_OFF_EE -
                                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation exc_loc = new MemoryLocation(IA64Register._in3,
                                                    VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
                                                    VMConstants.VMC_EOPTR_EOTAG_OLD);

        emit(LIRFrameSetupProxy.makeFastcall(preserves, nopreserves));

        // The slot address is formed in r8 and then loaded through. r8 ends up holding the
        // function pointer, and it is also where the call's result comes back.
        IA64InstructionSet.emit_add       (IA64Register._p0, IA64Register._r8, fnptr.offset(),
                                           IA64Register._in0, this);
        IA64InstructionSet.emit_ld8       (IA64Register._p0, IA64Register._r8, r8_plus_0, this);
        // The stub's four incoming arguments are passed on unchanged.
        emit_g_pcall  (IA64Register._r8, new LIRRhs[] { IA64Register._in0,
                                                        IA64Register._in1,
                                                        IA64Register._in2,
                                                        IA64Register._in3 },
                                                        IA64Register._r8);


        // Two dependent loads: first the ee pointer from the context, then the pending-exception
        // field inside it. The result is left in r9.
        IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, ee_loc.offset(), IA64Register._in0, this);
        IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r9, r9_plus_0, this);
        IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, exc_loc.offset(), IA64Register._r9, this);
        add_comment("get possible exception in in2");
        IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r9, r9_plus_0, this);

        {
            // Cleanup comes after r9 is loaded, so both exit paths leave with the frame already
            // torn down.
            emit(LIRFrameCleanupProxy.makeFastcall(true));
        }

        add_comment("did an exception occur?");
        // p7 is set when r9 is zero, meaning no exception. p6 is set otherwise.
        IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p7, IA64Register._p6, MIRConstant.makeInt(0), IA64Register._r9, this);

        add_comment("move the ctx to r29");
        // These moves are under p0, so they run on both paths, before the predicated return.
        IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r29, IA64Register._in0, this);

        add_comment("move the prev java frame ptr to r31");
        IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r31, IA64Register._in1, this);

        add_comment("move the exception to r30");
        IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r30, IA64Register._r9, this);

        add_comment("just return whatever our callee returned if no exception");
        // This return is taken only when p7 is set. Everything below runs only when an exception
        // is pending.
        IA64InstructionSet.emit_br_ret_dptk(IA64Register._p7, IA64Register._b0, this);

        add_comment("jump to exception dispatcher if an exception occurred");

        // The dispatcher slot is based on r29, the copy of in0 made above. The slot offset is
        // scaled by the frame word size.
        MemoryLocation disp_exc_loc = new MemoryLocation(IA64Register._r29,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU +
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION*(_frame.wordsize())
        );

        MemoryLocation r14_plus_0         = new MemoryLocation(IA64Register._r14, MIRConstant.makeInt(0));
        MIRLabel br                        = new MIRLabel("platgen_label_br");
        IA64InstructionSet.emit_add       (IA64Register._p0, IA64Register._r14, disp_exc_loc.offset(),
                                           IA64Register._r29, this);
        IA64InstructionSet.emit_ld8       (IA64Register._p0, IA64Register._r14, r14_plus_0, this);
        // The label placed just before the branch is given as the branch target for b6.
        IA64InstructionSet.emit_mov_to_br (IA64Register._p0, IA64Register._b6, IA64Register._r14, makeBranchTarget(br), this);
        add_comment(br);
        // This branch is unconditional under p0, and the stub does not return here.
        IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, IA64Register._b6, this);
    }

}
