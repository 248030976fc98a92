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

/**
 * Abstract IA64 base converter; the method here emits a stub that calls the newarray_sb8 runtime
 * function and then either returns its result or hands off to the exception dispatcher.
 */
public abstract class IA64AbstractMIR2LIRConverter
           extends GenericMIR2LIRConverter
{
    /**
        Calls the newarray_sb8 runtime function and returns its result,
        or jumps to the exception dispatcher if an exception is pending.
    */
    protected void emit_joezrt_newarray_sb8_punt() {
        // registers preserved across the call:
        //
        // %r2, %r8, %r9, %r10, %r11, %r14, %r15,
        //  %r16, %r17, %p[13-15], %in[0-2], %r[29-31], %f[36-126]
        MachineRegister[] preserves_ =
                new MachineRegister[] {
                    IA64Register._r2,
                    IA64Register._r8,
                    IA64Register._r9,
                    IA64Register._r10,
                    IA64Register._r11,
                    IA64Register._r14,
                    IA64Register._r15,
                    IA64Register._r16,
                    IA64Register._r17,
                    IA64Register._p13,
                    IA64Register._p14,
                    IA64Register._p15,
                    IA64Register._in0,
                    IA64Register._in1,
                    IA64Register._in2,
                    IA64Register._r29,
                    IA64Register._r30,
                    IA64Register._r31,
                    IA64Register._f36,
                    IA64Register._f37,
                    IA64Register._f38,
                    IA64Register._f39,
                    IA64Register._f40,
                    IA64Register._f41,
                    IA64Register._f42,
                    IA64Register._f43,
                    IA64Register._f44,
                    IA64Register._f45,
                    IA64Register._f46,
                    IA64Register._f47,
                    IA64Register._f48,
                    IA64Register._f49,
                    IA64Register._f50,
                    IA64Register._f51,
                    IA64Register._f52,
                    IA64Register._f53,
                    IA64Register._f54,
                    IA64Register._f55,
                    IA64Register._f56,
                    IA64Register._f57,
                    IA64Register._f58,
                    IA64Register._f59,
                    IA64Register._f60,
                    IA64Register._f61,
                    IA64Register._f62,
                    IA64Register._f63,
                    IA64Register._f64,
                    IA64Register._f65,
                    IA64Register._f66,
                    IA64Register._f67,
                    IA64Register._f68,
                    IA64Register._f69,
                    IA64Register._f70,
                    IA64Register._f71,
                    IA64Register._f72,
                    IA64Register._f73,
                    IA64Register._f74,
                    IA64Register._f75,
                    IA64Register._f76,
                    IA64Register._f77,
                    IA64Register._f78,
                    IA64Register._f79,
                    IA64Register._f80,
                    IA64Register._f81,
                    IA64Register._f82,
                    IA64Register._f83,
                    IA64Register._f84,
                    IA64Register._f85,
                    IA64Register._f86,
                    IA64Register._f87,
                    IA64Register._f88,
                    IA64Register._f89,
                    IA64Register._f90,
                    IA64Register._f91,
                    IA64Register._f92,
                    IA64Register._f93,
                    IA64Register._f94,
                    IA64Register._f95,
                    IA64Register._f96,
                    IA64Register._f97,
                    IA64Register._f98,
                    IA64Register._f99,
                    IA64Register._f100,
                    IA64Register._f101,
                    IA64Register._f102,
                    IA64Register._f103,
                    IA64Register._f104,
                    IA64Register._f105,
                    IA64Register._f106,
                    IA64Register._f107,
                    IA64Register._f108,
                    IA64Register._f109,
                    IA64Register._f110,
                    IA64Register._f111,
                    IA64Register._f112,
                    IA64Register._f113,
                    IA64Register._f114,
                    IA64Register._f115,
                    IA64Register._f116,
                    IA64Register._f117,
                    IA64Register._f118,
                    IA64Register._f119,
                    IA64Register._f120,
                    IA64Register._f121,
                    IA64Register._f122,
                    IA64Register._f123,
                    IA64Register._f124,
                    IA64Register._f125,
                    IA64Register._f126,
                };
        // Empty array: the fastcall setup gets no registers in its second set.
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        // generate: g_pcall (*(in0 + VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMC_EOPTR_EOTAG_OTHERU
        //                       + VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8*8))
        //                   (in0, in1, in2)
        MemoryLocation fnptr = new MemoryLocation(IA64Register._in0, 
                                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                        + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8 * 8);
        // emit_add @ %r8 fnptr.offset %in0
        // emit_ld8 @ %r8 [ + 0 ]
        MemoryLocation r8_plus_0 = new MemoryLocation(IA64Register._r8, MIRConstant.makeInt(0));
        // Zero-offset view of r9, used for both loads at 170 and 173; each load overwrites r9, the
        // address it read through, with the loaded value.
        MemoryLocation r9_plus_0 = new MemoryLocation(IA64Register._r9, MIRConstant.makeInt(0));
        MemoryLocation ee_loc = new MemoryLocation(IA64Register._in0,
                                    VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        // Only the offset of this location is used; 171 adds it to the EE pointer in r9, not to
        // in3.
        MemoryLocation exc_loc = new MemoryLocation(IA64Register._in3,
                                    VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        {
        // The setup must come before the first use of r8 and r9, since both are in preserves_ and
        // both are overwritten below.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The p0 predicate makes every instruction qualified by it unconditional; r8 takes in0
        // plus the function-table slot offset, with slots 8 bytes apart.
        IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r8, fnptr.offset(), IA64Register._in0, this);
        // Replaces the slot address in r8 with the function pointer; r8 is then both the call
        // target and the register that receives the result.
        IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r8, r8_plus_0, this);
        emit_g_pcall(IA64Register._r8,
                     new LIRRhs[] {IA64Register._in0, IA64Register._in1, IA64Register._in2},
                     IA64Register._r8);
        
        // r8 is the result from newarray_sb8

        // get EE %r9 = *(in0 + VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU)
        // get exception pending %r9 = *(%r9 + VMC_JOE_EXEC_ENV_OFF_JAVA_EX
        //                                - VMC_EOPTR_EOTAG_OLD)

        IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, ee_loc.offset(), IA64Register._in0, this);
        // r9 now holds the EE pointer.
        IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r9, r9_plus_0, this);
        IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, exc_loc.offset(), IA64Register._r9, this);
        add_comment("get possible exception in in2");
        // r9 now holds the pending exception, or zero if there is none.
        IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r9, r9_plus_0, this);

        // restore the registers saved by the fastcall setup
        emit(LIRFrameCleanupProxy.makeFastcall(true));

        // cmpeq %p7 %p6 $0 %r9
        add_comment("did an exception occur?");
        // p7 is set when r9 is zero, meaning no exception, and p6 when it is not.
        IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p7, IA64Register._p6,
                                       MIRConstant.makeInt(0), IA64Register._r9, this);

        // %r29 = %in0
        add_comment("move the ctx to r29");
        // The moves at 185 to 193 run on both paths; they only matter when the return at 196 is
        // not taken.
        IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r29, IA64Register._in0, this);

        // %r31 = %in1
        add_comment("move the prev java frame ptr to r31");
        IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r31, IA64Register._in1, this);

        // %r30 = %r9 // EXCEPTION
        add_comment("move the exception to r30");
        IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r30, IA64Register._r9, this);
        
        add_comment("just return whatever our callee returned if no exception");
        // Taken only when p7 is set; the result of newarray_sb8 is still in r8.
        IA64InstructionSet.emit_br_ret_dptk(IA64Register._p7, IA64Register._b0, this);

        add_comment("jump to exception dispatcher if an exception occurred");

        // Built on r29 rather than in0, because r29 holds the copy made at 185; the slot index is
        // scaled by the frame word size.
        MemoryLocation disp_exc_loc = new MemoryLocation(IA64Register._r29,
                                        VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                           + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
        MemoryLocation r14_plus_0 = new MemoryLocation(IA64Register._r14, MIRConstant.makeInt(0));
        MIRLabel br = new MIRLabel("platgen_label_br");

        // emit_add @ %r14 disp_exc_loc.offset() %r29
        // emit_ld8 @ %r14 [ + 0 ]
        // mov_to_br @ %b6 %r14 br_label
        // label br
        // br_cond/sptk @ %b6
        IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r14, disp_exc_loc.offset(), IA64Register._r29, this);
        IA64InstructionSet.emit_ld8(IA64Register._p0, IA64Register._r14, r14_plus_0, this);
        // The branch hint names the label br, which is placed directly before the indirect branch
        // at 215.
        IA64InstructionSet.emit_mov_to_br(IA64Register._p0, IA64Register._b6, IA64Register._r14, makeBranchTarget(br), this);
        add_comment(br);
        // Qualified by p0, so this is unconditional; it is reached only when the return at 196 was
        // not taken.
        IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, IA64Register._b6, this);
        }
    }
}
