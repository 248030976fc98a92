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

/**
 *  An IA64 class extending GenericMIR2LIRConverter 
 */

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

  /**
   * Emits the out-of-line path for JOEZRT_newarray_boolean. It calls the runtime routine with
   * in0..in2 and returns its r8 result unchanged when no Java exception is pending. Otherwise it
   * hands control to the runtime exception dispatcher instead of returning.
   */
  protected void emit_joezrt_newarray_boolean_punt () {

         // Registers saved by the fastcall frame around the runtime call. r8 and r9 are in this
         // list, yet below they carry the call result and the exception value past the frame
         // cleanup.
         final MachineRegister[] preserves = { IA64RegFileInfo.IA64Register._r2,
                                               IA64RegFileInfo.IA64Register._r8, IA64RegFileInfo.IA64Register._r9,
                                               IA64RegFileInfo.IA64Register._r10, IA64RegFileInfo.IA64Register._r11,
                                               IA64RegFileInfo.IA64Register._r14, IA64RegFileInfo.IA64Register._r15,
                                               IA64RegFileInfo.IA64Register._r16, IA64RegFileInfo.IA64Register._r17,
                                               IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._p14,
                                               IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._in0,
                                               IA64RegFileInfo.IA64Register._in1, IA64RegFileInfo.IA64Register._in2,
                                               IA64RegFileInfo.IA64Register._r29, IA64RegFileInfo.IA64Register._r30,
                                               IA64RegFileInfo.IA64Register._r31, IA64RegFileInfo.IA64Register._f36,
                                               IA64RegFileInfo.IA64Register._f37, IA64RegFileInfo.IA64Register._f38,
                                               IA64RegFileInfo.IA64Register._f39, IA64RegFileInfo.IA64Register._f40,
                                               IA64RegFileInfo.IA64Register._f41, IA64RegFileInfo.IA64Register._f42,
                                               IA64RegFileInfo.IA64Register._f43, IA64RegFileInfo.IA64Register._f44,
                                               IA64RegFileInfo.IA64Register._f45, IA64RegFileInfo.IA64Register._f46,
                                               IA64RegFileInfo.IA64Register._f47, IA64RegFileInfo.IA64Register._f48,
                                               IA64RegFileInfo.IA64Register._f49, IA64RegFileInfo.IA64Register._f50,
                                               IA64RegFileInfo.IA64Register._f51, IA64RegFileInfo.IA64Register._f52,
                                               IA64RegFileInfo.IA64Register._f53, IA64RegFileInfo.IA64Register._f54,
                                               IA64RegFileInfo.IA64Register._f55, IA64RegFileInfo.IA64Register._f56,
                                               IA64RegFileInfo.IA64Register._f57, IA64RegFileInfo.IA64Register._f58,
                                               IA64RegFileInfo.IA64Register._f59, IA64RegFileInfo.IA64Register._f60,
                                               IA64RegFileInfo.IA64Register._f61, IA64RegFileInfo.IA64Register._f62,
                                               IA64RegFileInfo.IA64Register._f63, IA64RegFileInfo.IA64Register._f64,
                                               IA64RegFileInfo.IA64Register._f65, IA64RegFileInfo.IA64Register._f66,
                                               IA64RegFileInfo.IA64Register._f67, IA64RegFileInfo.IA64Register._f68,
                                               IA64RegFileInfo.IA64Register._f69, IA64RegFileInfo.IA64Register._f70,
                                               IA64RegFileInfo.IA64Register._f71, IA64RegFileInfo.IA64Register._f72,
                                               IA64RegFileInfo.IA64Register._f73, IA64RegFileInfo.IA64Register._f74,
                                               IA64RegFileInfo.IA64Register._f75, IA64RegFileInfo.IA64Register._f76,
                                               IA64RegFileInfo.IA64Register._f77, IA64RegFileInfo.IA64Register._f78,
                                               IA64RegFileInfo.IA64Register._f79, IA64RegFileInfo.IA64Register._f80,
                                               IA64RegFileInfo.IA64Register._f81, IA64RegFileInfo.IA64Register._f82,
                                               IA64RegFileInfo.IA64Register._f83, IA64RegFileInfo.IA64Register._f84,
                                               IA64RegFileInfo.IA64Register._f85, IA64RegFileInfo.IA64Register._f86,
                                               IA64RegFileInfo.IA64Register._f87, IA64RegFileInfo.IA64Register._f88,
                                               IA64RegFileInfo.IA64Register._f89, IA64RegFileInfo.IA64Register._f90,
                                               IA64RegFileInfo.IA64Register._f91, IA64RegFileInfo.IA64Register._f92,
                                               IA64RegFileInfo.IA64Register._f93, IA64RegFileInfo.IA64Register._f94,
                                               IA64RegFileInfo.IA64Register._f95, IA64RegFileInfo.IA64Register._f96,
                                               IA64RegFileInfo.IA64Register._f97, IA64RegFileInfo.IA64Register._f98,
                                               IA64RegFileInfo.IA64Register._f99, IA64RegFileInfo.IA64Register._f100,
                                               IA64RegFileInfo.IA64Register._f101, IA64RegFileInfo.IA64Register._f102,
                                               IA64RegFileInfo.IA64Register._f103, IA64RegFileInfo.IA64Register._f104,
                                               IA64RegFileInfo.IA64Register._f105, IA64RegFileInfo.IA64Register._f106,
                                               IA64RegFileInfo.IA64Register._f107, IA64RegFileInfo.IA64Register._f108,
                                               IA64RegFileInfo.IA64Register._f109, IA64RegFileInfo.IA64Register._f110,
                                               IA64RegFileInfo.IA64Register._f111, IA64RegFileInfo.IA64Register._f112,
                                               IA64RegFileInfo.IA64Register._f113, IA64RegFileInfo.IA64Register._f114,
                                               IA64RegFileInfo.IA64Register._f115, IA64RegFileInfo.IA64Register._f116,
                                               IA64RegFileInfo.IA64Register._f117, IA64RegFileInfo.IA64Register._f118,
                                               IA64RegFileInfo.IA64Register._f119, IA64RegFileInfo.IA64Register._f120,
                                               IA64RegFileInfo.IA64Register._f121, IA64RegFileInfo.IA64Register._f122,
                                               IA64RegFileInfo.IA64Register._f123, IA64RegFileInfo.IA64Register._f124,
                                               IA64RegFileInfo.IA64Register._f125, IA64RegFileInfo.IA64Register._f126
                                             };
         // Empty second list, so the frame setup gets only the preserved set above.
         final MachineRegister[] noPreserves = new MachineRegister[0];


         // single calling sequence customized for JOEZRT_newarray_boolean

         // ctx is in in0
         final MemoryLocation fnptr = new MemoryLocation(IA64RegFileInfo.IA64Register._in0,
               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN*8
                                                     );

         // Zero-offset memory operands: each ld8 below loads through an address that was first
         // built in the same register.
         final MemoryLocation r8_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r8,MIRConstant.makeInt(0));
         final MemoryLocation r9_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r9,MIRConstant.makeInt(0));

         // The offset is the field offset minus the tag constant, so adding it to the tagged
         // context pointer in in0 lands on the field.
         final MemoryLocation ee_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._in0,
               VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

         // Only offset() of this location is used. It is added to the loaded r9 value, not to in3.
         // The EE pointer uses a different tag constant from the context.
         final MemoryLocation exc_loc = new MemoryLocation(IA64RegFileInfo.IA64Register._in3,
               VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);


         // Frame setup must come before r8 is overwritten, because r8 is in the preserved list.
         emit(LIRFrameSetupProxy.makeFastcall(preserves,noPreserves));

         // The function table has 8-byte slots, so for example index 3 is 24 bytes past the table
         // start. r8 first holds the slot address, then the function pointer, and after the call
         // the result.
         IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,IA64RegFileInfo.IA64Register._r8,fnptr.offset(),IA64RegFileInfo.IA64Register._in0, this);
         IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0,IA64RegFileInfo.IA64Register._r8,r8_plus_0, this);

         // Calls through r8 with in0, in1 and in2 as arguments. The result comes back in r8 and is
         // what the fast return below hands back.
         emit_g_pcall(IA64RegFileInfo.IA64Register._r8,new LIRRhs [] { IA64RegFileInfo.IA64Register._in0,
                                                                       IA64RegFileInfo.IA64Register._in1,
                                                                       IA64RegFileInfo.IA64Register._in2,
                                                                     },
                                                   IA64RegFileInfo.IA64Register._r8
               );


         // Reads the EE pointer only after the call, so any exception the callee set is visible.
         IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, ee_loc.offset(), IA64RegFileInfo.IA64Register._in0, this);
         IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, r9_plus_0, this);
         IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, exc_loc.offset(), IA64RegFileInfo.IA64Register._r9, this);

         add_comment("get possible exception in in2");
         // After this load, r9 holds the pending exception, or zero when there is none.
         IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, r9_plus_0, this);

         // The cleanup comes after both loads and before the branch decision, so both the return
         // path and the dispatch path leave with the frame already torn down.
         emit(LIRFrameCleanupProxy.makeFastcall(true));

         add_comment("did an exception occur?");
         // p7 is set when r9 equals zero, meaning no exception. p6 gets the complement but is not
         // read here.
         IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
                     IA64RegFileInfo.IA64Register._p7,
                     IA64RegFileInfo.IA64Register._p6,
                     MIRConstant.makeInt(0), IA64RegFileInfo.IA64Register._r9, this);


         // These three moves are predicated on p0, so they run on both paths, before the
         // predicated return. The dispatch sequence then reads the context from r29 rather than
         // in0.
         add_comment("move the ctx to r29");
         IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
                  IA64RegFileInfo.IA64Register._r29,
                  IA64RegFileInfo.IA64Register._in0, this);

         add_comment("move the prev java frame ptr to r31");
         IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
                  IA64RegFileInfo.IA64Register._r31, 
                  IA64RegFileInfo.IA64Register._in1, this);

         add_comment("move the exception to r30");
         IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
                  IA64RegFileInfo.IA64Register._r30,
                  IA64RegFileInfo.IA64Register._r9, this);

         add_comment("just return whatever our callee returned if no exception");
         // Taken only under p7. When it is taken, r8 still holds the callee result. Otherwise
         // execution falls through into the dispatch sequence.
         IA64InstructionSet.emit_br_ret_dptk(IA64RegFileInfo.IA64Register._p7,IA64RegFileInfo.IA64Register._b0, this);

         add_comment("jump to exception dispatcher if an exception occurred");

         // The dispatcher slot is found the same way as fnptr, but it scales by the frame word
         // size and uses r29 as the context base.
         final MemoryLocation disp_exc_loc = new MemoryLocation(
               IA64RegFileInfo.IA64Register._r29,
               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());

         final MemoryLocation r14_plus_0 = new MemoryLocation(IA64RegFileInfo.IA64Register._r14,MIRConstant.makeInt(0));

         // Label that marks the indirect branch. It is passed as the branch target when b6 is
         // loaded.
         final MIRLabel br = new MIRLabel("platgen_label_br");
         IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                  IA64RegFileInfo.IA64Register._r14,
                  disp_exc_loc.offset(),
                  IA64RegFileInfo.IA64Register._r29,
                  this
         );
         IA64InstructionSet.emit_ld8(IA64RegFileInfo.IA64Register._p0,IA64RegFileInfo.IA64Register._r14,r14_plus_0, this);

         // Loads b6 from r14. The branch below depends on this move, so it must stay first.
         IA64InstructionSet.emit_mov_to_br(IA64RegFileInfo.IA64Register._p0,
                        IA64RegFileInfo.IA64Register._b6,
                        IA64RegFileInfo.IA64Register._r14,
                        makeBranchTarget(br),
                        this
                        );
         add_comment(br);
         // Unconditional (p0) jump through b6 to the dispatcher, with the context in r29, the
         // exception in r30 and the prior Java frame pointer in r31.
         IA64InstructionSet.emit_br_cond_sptk(IA64RegFileInfo.IA64Register._p0,
                           IA64RegFileInfo.IA64Register._b6,
                           this
                          );



  }

}
