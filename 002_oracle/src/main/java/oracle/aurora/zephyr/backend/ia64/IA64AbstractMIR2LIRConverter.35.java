package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
  /**
   * Emits a stub that calls the runtime allocation function through the function table reached
   * from the context in _in0. It then reads the pending Java exception from the execution
   * environment and either returns the call's result or jumps to the exception dispatcher.
   */
  protected void emit_joe_obj_new_non_finalizable_punt()
  {
    // Registers handed to the fastcall frame as preserved across the call. _in0 and _in1 are read
    // again after it returns.
    MachineRegister[] preserves = new MachineRegister[]
      { IA64RegFileInfo.IA64Register._r2,
        IA64RegFileInfo.IA64Register._r8,
        IA64RegFileInfo.IA64Register._r9,
        IA64RegFileInfo.IA64Register._r10,
        IA64RegFileInfo.IA64Register._r11,
        IA64RegFileInfo.IA64Register._r14,
        IA64RegFileInfo.IA64Register._r15,
        IA64RegFileInfo.IA64Register._r16,
        IA64RegFileInfo.IA64Register._r17,
        IA64RegFileInfo.IA64Register._p13,
        IA64RegFileInfo.IA64Register._p14,
        IA64RegFileInfo.IA64Register._p15,
        IA64RegFileInfo.IA64Register._in0, // java_ctxt_PTR
        IA64RegFileInfo.IA64Register._in1, // prev_fp
        IA64RegFileInfo.IA64Register._in2, // possible exception
        IA64RegFileInfo.IA64Register._in3,
        IA64RegFileInfo.IA64Register._r29, // joez context
        IA64RegFileInfo.IA64Register._r30, // exception
        IA64RegFileInfo.IA64Register._r31, // prev frame

        IA64RegFileInfo.IA64Register._f36,
        IA64RegFileInfo.IA64Register._f37,
        IA64RegFileInfo.IA64Register._f38,
        IA64RegFileInfo.IA64Register._f39,
        IA64RegFileInfo.IA64Register._f40,
        IA64RegFileInfo.IA64Register._f41,
        IA64RegFileInfo.IA64Register._f42,
        IA64RegFileInfo.IA64Register._f43,
        IA64RegFileInfo.IA64Register._f44,
        IA64RegFileInfo.IA64Register._f45,

        IA64RegFileInfo.IA64Register._f46,
        IA64RegFileInfo.IA64Register._f47,

        IA64RegFileInfo.IA64Register._f48,
        IA64RegFileInfo.IA64Register._f49,
        IA64RegFileInfo.IA64Register._f50,
        IA64RegFileInfo.IA64Register._f51,
        IA64RegFileInfo.IA64Register._f52,
        IA64RegFileInfo.IA64Register._f53,
        IA64RegFileInfo.IA64Register._f54,
        IA64RegFileInfo.IA64Register._f55,
        IA64RegFileInfo.IA64Register._f56,
        IA64RegFileInfo.IA64Register._f57,

        IA64RegFileInfo.IA64Register._f58,
        IA64RegFileInfo.IA64Register._f59,

        IA64RegFileInfo.IA64Register._f60,
        IA64RegFileInfo.IA64Register._f61,
        IA64RegFileInfo.IA64Register._f62,
        IA64RegFileInfo.IA64Register._f63,
        IA64RegFileInfo.IA64Register._f64,
        IA64RegFileInfo.IA64Register._f65,
        IA64RegFileInfo.IA64Register._f66,
        IA64RegFileInfo.IA64Register._f67,
        IA64RegFileInfo.IA64Register._f68,
        IA64RegFileInfo.IA64Register._f69,

        IA64RegFileInfo.IA64Register._f70,
        IA64RegFileInfo.IA64Register._f71,

        IA64RegFileInfo.IA64Register._f72,
        IA64RegFileInfo.IA64Register._f73,
        IA64RegFileInfo.IA64Register._f74,
        IA64RegFileInfo.IA64Register._f75,
        IA64RegFileInfo.IA64Register._f76,
        IA64RegFileInfo.IA64Register._f77,
        IA64RegFileInfo.IA64Register._f78,
        IA64RegFileInfo.IA64Register._f79,
        IA64RegFileInfo.IA64Register._f80,
        IA64RegFileInfo.IA64Register._f81,

        IA64RegFileInfo.IA64Register._f82,
        IA64RegFileInfo.IA64Register._f83,

        IA64RegFileInfo.IA64Register._f84,
        IA64RegFileInfo.IA64Register._f85,
        IA64RegFileInfo.IA64Register._f86,
        IA64RegFileInfo.IA64Register._f87,
        IA64RegFileInfo.IA64Register._f88,
        IA64RegFileInfo.IA64Register._f89,
        IA64RegFileInfo.IA64Register._f90,
        IA64RegFileInfo.IA64Register._f91,
        IA64RegFileInfo.IA64Register._f92,
        IA64RegFileInfo.IA64Register._f93,

        IA64RegFileInfo.IA64Register._f94,
        IA64RegFileInfo.IA64Register._f95,

        IA64RegFileInfo.IA64Register._f96,
        IA64RegFileInfo.IA64Register._f97,
        IA64RegFileInfo.IA64Register._f98,
        IA64RegFileInfo.IA64Register._f99,
        IA64RegFileInfo.IA64Register._f100,
        IA64RegFileInfo.IA64Register._f101,
        IA64RegFileInfo.IA64Register._f102,
        IA64RegFileInfo.IA64Register._f103,
        IA64RegFileInfo.IA64Register._f104,
        IA64RegFileInfo.IA64Register._f105,

        IA64RegFileInfo.IA64Register._f106,
        IA64RegFileInfo.IA64Register._f107,

        IA64RegFileInfo.IA64Register._f108,
        IA64RegFileInfo.IA64Register._f109,
        IA64RegFileInfo.IA64Register._f110,
        IA64RegFileInfo.IA64Register._f111,
        IA64RegFileInfo.IA64Register._f112,
        IA64RegFileInfo.IA64Register._f113,
        IA64RegFileInfo.IA64Register._f114,
        IA64RegFileInfo.IA64Register._f115,
        IA64RegFileInfo.IA64Register._f116,
        IA64RegFileInfo.IA64Register._f117,

        IA64RegFileInfo.IA64Register._f118,
        IA64RegFileInfo.IA64Register._f119,

        IA64RegFileInfo.IA64Register._f120,
        IA64RegFileInfo.IA64Register._f121,
        IA64RegFileInfo.IA64Register._f122,
        IA64RegFileInfo.IA64Register._f123,
        IA64RegFileInfo.IA64Register._f124,
        IA64RegFileInfo.IA64Register._f125,
        IA64RegFileInfo.IA64Register._f126
    };

    // No registers are listed as exempt from preservation.
    MachineRegister[] noPreserves = new MachineRegister[] {};

    MemoryLocation fnptr = new MemoryLocation(IA64RegFileInfo.IA64Register._in0,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                              VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                              VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE*8);

    MemoryLocation r8_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r8,
                                                    MIRConstant.makeInt(0));

    MemoryLocation r9_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r9,
                                                    MIRConstant.makeInt(0));

    MemoryLocation ee_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._in0, //  context
                                           VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation exc_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._in3, //  EE
                                             VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);

    emit(LIRFrameSetupProxy.makeFastcall(preserves,noPreserves));

    // IA-64 loads take no displacement, so each load first forms base plus offset with an add and
    // then loads through the zero-offset location. Only the offset of each MemoryLocation is used.
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                   IA64RegFileInfo.IA64Register._r8,
                   fnptr.offset(),
                   IA64RegFileInfo.IA64Register._in0, this);

    IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._r8,
                    r8_plus_0,this);

    // The call goes through the loaded pointer in r8, passes _in0 to _in3 unchanged, and receives
    // its result in r8.
    emit_g_pcall(IA64RegFileInfo.IA64Register._r8,
                 new LIRRhs []{ IA64RegFileInfo.IA64Register._in0,
                                IA64RegFileInfo.IA64Register._in1,
                                IA64RegFileInfo.IA64Register._in2,
                                IA64RegFileInfo.IA64Register._in3
                 },
                 IA64RegFileInfo.IA64Register._r8);

    ////////////////////////////////////////////////////////////////////////////
    //
    // This assumes that _in0 still holds ctxt, etc.
    //
    ////////////////////////////////////////////////////////////////////////////

    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                   IA64RegFileInfo.IA64Register._r9,
                   ee_loc.offset(),
                   IA64RegFileInfo.IA64Register._in0, this);

    IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._r9,
                    r9_plus_0,this);

    // The base register of exc_loc is not used. The offset is applied to r9, which by now holds
    // the execution environment loaded through the context.
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                   IA64RegFileInfo.IA64Register._r9,
                   exc_loc.offset(),
                   IA64RegFileInfo.IA64Register._r9, this);

    add_comment("get possible exception in in2");
    IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9,
               r9_plus_0,this);

    // The frame is torn down before the test, so both the return and the dispatch paths leave
    // without it.
    emit(LIRFrameCleanupProxy.makeFastcall(true));

    add_comment("did an exception occur?");
    // p7 is set when r9 is zero, meaning no exception is pending. p6 gets the opposite.
    IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
                                  IA64RegFileInfo.IA64Register._p7,
                                  IA64RegFileInfo.IA64Register._p6,
                                  MIRConstant.makeInt(0),
                                  IA64RegFileInfo.IA64Register._r9, this);

    // These moves are predicated on p0, so they run on both paths. On the dispatch path r29, r30
    // and r31 carry the context, the exception and the previous frame, matching the roles noted in
    // the preserves list.
    add_comment("move the ctx to r29");
    IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
                 IA64RegFileInfo.IA64Register._r29, IA64RegFileInfo.IA64Register._in0, this);

    add_comment("move the prev java frame ptr to r31");
    IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
                 IA64RegFileInfo.IA64Register._r31, IA64RegFileInfo.IA64Register._in1, this);

    add_comment("move the exception to r30");
    IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
                 IA64RegFileInfo.IA64Register._r30, IA64RegFileInfo.IA64Register._r9, this);

    add_comment("just return whatever our callee returned if not");
    // Predicated on p7, so it returns only when no exception is pending, leaving the callee's
    // result in r8 as is.
    IA64InstructionSet.emit_br_ret_dptk(IA64RegFileInfo.IA64Register._p7,
                     IA64RegFileInfo.IA64Register._b0, this);

    add_comment("jump to exception dispatcher if an exception occurred");
    // Slot address is table offset minus the tag constant plus index times word size. For example,
    // index 3 lands 24 bytes past the table start. Line 148 hard-codes 8 for the same step, so
    // both stay correct only while the word size is 8, which also matches the ld8 reads.
    MemoryLocation disp_exc_loc =
                        new MemoryLocation(IA64RegFileInfo.IA64Register._r29,
                                           VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                           VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                           (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION*_frame.wordsize()));

    MemoryLocation r14_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r14,
                                                   MIRConstant.makeInt(0));
    MIRLabel br = new MIRLabel("platgen_label_br");

    // The dispatcher slot is addressed from r29 because _in0 was copied there just above.
    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                   IA64RegFileInfo.IA64Register._r14,
                   disp_exc_loc.offset(),
                   IA64RegFileInfo.IA64Register._r29, this);

    IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._r14,
                    r14_plus_0,this);

    // The label br is handed over as the branch target hint and is placed just before the branch
    // that uses b6.
    IA64InstructionSet.emit_mov_to_br(IA64RegFileInfo.IA64Register._p0,
                       IA64RegFileInfo.IA64Register._b6,
                       IA64RegFileInfo.IA64Register._r14,
                       makeBranchTarget(br), this);
    add_comment(br);
    // Unconditional indirect branch through b6, not a call, so control does not come back here.
    IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0,
                      IA64RegFileInfo.IA64Register._b6, this);

  }
}
