package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  /**
   * Emits the monitor-exit stub. On entry %o0 holds the context and %o2 the object. The fast path
   * is a leaf routine that runs in the caller's register window; anything it cannot handle goes to
   * punt, which calls the runtime routine. Every branch below is unannulled, so the instruction
   * emitted right after a branch or jump runs in its delay slot on both paths.
   */
  protected void emit_joezrt_monitorexit() {
      MachineRegister[] preserves_ = {
          Sparc64RegFileInfo.Sparc64Register._g5,
          Sparc64RegFileInfo.Sparc64Register._g4, 
          Sparc64RegFileInfo.Sparc64Register._o3,
          Sparc64RegFileInfo.Sparc64Register._o4, 
          Sparc64RegFileInfo.Sparc64Register._o5,

          Sparc64RegFileInfo.Sparc64Register._f12,
          Sparc64RegFileInfo.Sparc64Register._f13,
          Sparc64RegFileInfo.Sparc64Register._f14,
          Sparc64RegFileInfo.Sparc64Register._f15,
          Sparc64RegFileInfo.Sparc64Register._f16,
          Sparc64RegFileInfo.Sparc64Register._f17,
          Sparc64RegFileInfo.Sparc64Register._f18,
          Sparc64RegFileInfo.Sparc64Register._f19,
          Sparc64RegFileInfo.Sparc64Register._f20,
          Sparc64RegFileInfo.Sparc64Register._f21,
          Sparc64RegFileInfo.Sparc64Register._f22,
          Sparc64RegFileInfo.Sparc64Register._f23,
          Sparc64RegFileInfo.Sparc64Register._f24,
          Sparc64RegFileInfo.Sparc64Register._f25,
          Sparc64RegFileInfo.Sparc64Register._f26,
          Sparc64RegFileInfo.Sparc64Register._f27,
          Sparc64RegFileInfo.Sparc64Register._f28,
          Sparc64RegFileInfo.Sparc64Register._f29,
          Sparc64RegFileInfo.Sparc64Register._f30,
          Sparc64RegFileInfo.Sparc64Register._f31};
                             
      MachineRegister[] noPreserves_ = new MachineRegister[0];

      MIRLabel loop_start = new MIRLabel("platgen_label_loop_start");
      MIRLabel clear_hdr_bit = new MIRLabel("platgen_label_clear_hdr_bit");
      MIRLabel punt = new MIRLabel("platgen_label_punt");
      MIRLabel except = new MIRLabel("platgen_label_except");

          // [%o4]
      MemoryLocation obj_hdr_loc_o4 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, 
                             MIRConstant.makeInt(0));

          // [%o0 + (VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU)]
      MemoryLocation ee_loc_o0 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0, 
                             VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

          // [%i0 + (VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU)]
      MemoryLocation ee_loc_i0 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, 
                             VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

          // [%l0 + (VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMC_EOPTR_EOTAG_OLD)]
      MemoryLocation exc_loc = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._l0, 
                             VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);

          // [%i0 + (VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
          //         VMC_EOPTR_EOTAG_OTHERU)
          //      + (index * wordsize)]
      MemoryLocation disp_exc_loc = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, 
                             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                             VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());

          // [%g4 + (%o3 + 0)]
      MemoryLocation mon_array_slots_loc_g4_o3 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._g4, 
                             Sparc64RegFileInfo.Sparc64Register._o3,
                             MIRConstant.makeInt(0), 0, false);

          // [%g4 + (VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX -
          //        VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS)]
      MemoryLocation idx_loc_g4 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._g4, 
                             VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX -
                             VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS);

      // The ee pointer and the ee field offsets both carry a tag in their low bits, so each
      // displacement subtracts the tag to reach the real field address.
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g4, ee_loc_o0);
      // After this add, %g4 points at the monitor slots rather than at ee. idx_loc_g4 and the slot
      // loads are relative to that base, so this add must come before line 99.
      emit_g_padd(
          Sparc64RegFileInfo.Sparc64Register._g4, 
          MIRConstant.makeInt(VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS - 
                              VMConstants.VMC_EOPTR_EOTAG_OLD),
          Sparc64RegFileInfo.Sparc64Register._g4);
      // Clears the low three bits of the object reference to get the header address, e.g. 0x1005
      // becomes 0x1000. %o2 itself keeps its tag because the slots are compared against it.
      emit_g_pand(Sparc64RegFileInfo.Sparc64Register._o2, 
                  MIRConstant.makeInt(-8), 
                  Sparc64RegFileInfo.Sparc64Register._o4);
      emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g5, idx_loc_g4);

      // Decrements the stack depth and sets the 32-bit condition codes. An index of 0 becomes -1
      // and takes the branch to punt.
      Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g5, MIRConstant.makeInt(1),
                                   Sparc64RegFileInfo.Sparc64Register._g5, this);

      Sparc64InstructionSet.emit_bl_pn_icc(makeBranchTarget(punt), this);
      // This runs in the delay slot, so %o3 is set even when punting. It converts the top slot
      // index to a byte offset, e.g. index 3 becomes 2, which becomes byte offset 16.
      Sparc64InstructionSet.emit_sll(Sparc64RegFileInfo.Sparc64Register._g5, MIRConstant.makeInt(3), 
                              Sparc64RegFileInfo.Sparc64Register._o3, this);

          // %g4 + (%o3 + 0) <--> %o2: EQ

      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, mon_array_slots_loc_g4_o3);
      Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5, 
                                   Sparc64RegFileInfo.Sparc64Register._o2, this);

      // The top slot must hold exactly this object, compared as a 64-bit value. The header load in
      // the delay slot always runs, so [%o4] must be readable even on the punt path.
      Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(punt), this);
      emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o5, obj_hdr_loc_o4);

          // %o5 := [%o4 + 0]
          // %o5 := [%o4 + 0] & VM_EOHDR_IN_HASH: EQ

      Sparc64InstructionSet.emit_andcc(Sparc64RegFileInfo.Sparc64Register._o5, 
                                   MIRConstant.makeInt(VMConstants.VMC_EOHDR_IN_HASH), 
                                   Sparc64RegFileInfo.Sparc64Register._g0, this);
      // A header in the hashed state is left to the runtime. The delay slot already prepares the
      // header value with ENTERED cleared, but it is only stored once the scan below finds no
      // other slot for this object.
      Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(punt), this);
      Sparc64InstructionSet.emit_and(Sparc64RegFileInfo.Sparc64Register._o5,
                                   MIRConstant.makeInt(~(VMConstants.VMC_EOHDR_ENTERED)), 
                                   Sparc64RegFileInfo.Sparc64Register._o5, this);

      add_comment(loop_start);
      // Scans the lower slots from the top down. If offset 0 is reached without a match, this was
      // the last hold on the object and the header bit is cleared.
      Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(0), 
                                   this);
      // The subtraction in the delay slot also runs when this branch is taken, so %o3 is -8 at
      // clear_hdr_bit. Nothing reads it there.
      Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(clear_hdr_bit), this);
      Sparc64InstructionSet.emit_sub(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(8), 
                            Sparc64RegFileInfo.Sparc64Register._o3, this);
      // %o0 is reused as scratch here. The fast path no longer needs the context once %g4 is set.
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, mon_array_slots_loc_g4_o3);
      Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o0, 
                                   Sparc64RegFileInfo.Sparc64Register._o2, this);
      // Falling through means a lower slot still holds the same object, which makes this a nested
      // exit. The header is left as it was, and only the decremented index is written back.
      Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(loop_start), this);

      Sparc64InstructionSet.emit_nop(this);
      Sparc64InstructionSet.emit_retl(this);
      // Stores the new depth in the delay slot of retl. The same applies at line 148.
      emit_g_imove(idx_loc_g4, Sparc64RegFileInfo.Sparc64Register._g5);

      add_comment(clear_hdr_bit);

          // [%o4] <#clear_hdr_bit> := %o5
      emit_g_imove(obj_hdr_loc_o4, Sparc64RegFileInfo.Sparc64Register._o5);
      Sparc64InstructionSet.emit_retl(this);
      emit_g_imove(idx_loc_g4, Sparc64RegFileInfo.Sparc64Register._g5);

      add_comment(punt);

          // slow path: call the monitor-exit runtime function from the
          // jit runtime function table, saving globals and float registers
          // around the call

      MemoryLocation joet_leave_monitor_fnptr_i0 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, 
                             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                             VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT * _frame.wordsize());

          // biased %fp slots for the saved registers
      MemoryLocation stack_g2 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2039));
      // Each saved register gets its own 8-byte slot. The slots are addressed from %fp with the V9
      // stack bias of 2047, so 2039 is the first doubleword below the frame, stepping down by 8 to
      // 1919 for sixteen slots.
      MemoryLocation stack_g3 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2031));
      MemoryLocation stack_g4 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2023));
      MemoryLocation stack_g5 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2015));
      MemoryLocation stack_f0 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(2007));
      MemoryLocation stack_f1 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1999));
      MemoryLocation stack_f2 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1991));
      MemoryLocation stack_f3 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1983));
      MemoryLocation stack_f4 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1975));
      MemoryLocation stack_f5 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1967));
      MemoryLocation stack_f6 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1959));
      MemoryLocation stack_f7 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1951));
      MemoryLocation stack_f8 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1943));
      MemoryLocation stack_f9 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1935));
      MemoryLocation stack_f10 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1927));
      MemoryLocation stack_f11 = 
          new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._fp, 
                             MIRConstant.makeInt(1919));

      // Opens a new window. The caller's %o0..%o2 become %i0..%i2 from here on.
      Sparc64InstructionSet.emit_save(Sparc64RegFileInfo.Sparc64Register._sp, 
                MIRConstant.makeInt(-304), 
                Sparc64RegFileInfo.Sparc64Register._sp, this);

      // Loads the runtime function pointer into %o3 before %o3 is needed for the call target at
      // line 241.
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3, joet_leave_monitor_fnptr_i0);

          //////////////////////////
      emit_g_pmove(stack_g2, Sparc64RegFileInfo.Sparc64Register._g2);
      emit_g_pmove(stack_g3, Sparc64RegFileInfo.Sparc64Register._g3);
      emit_g_pmove(stack_g4, Sparc64RegFileInfo.Sparc64Register._g4);
      emit_g_pmove(stack_g5, Sparc64RegFileInfo.Sparc64Register._g5);

      emit_g_dmove(stack_f0, Sparc64RegFileInfo.Sparc64Register._f0);
      emit_g_dmove(stack_f1, Sparc64RegFileInfo.Sparc64Register._f1);
      emit_g_dmove(stack_f2, Sparc64RegFileInfo.Sparc64Register._f2);
      emit_g_dmove(stack_f3, Sparc64RegFileInfo.Sparc64Register._f3);
      emit_g_dmove(stack_f4, Sparc64RegFileInfo.Sparc64Register._f4);
      emit_g_dmove(stack_f5, Sparc64RegFileInfo.Sparc64Register._f5);
      emit_g_dmove(stack_f6, Sparc64RegFileInfo.Sparc64Register._f6);
      emit_g_dmove(stack_f7, Sparc64RegFileInfo.Sparc64Register._f7);
      emit_g_dmove(stack_f8, Sparc64RegFileInfo.Sparc64Register._f8);
      emit_g_dmove(stack_f9, Sparc64RegFileInfo.Sparc64Register._f9);
      emit_g_dmove(stack_f10, Sparc64RegFileInfo.Sparc64Register._f10);
      emit_g_dmove(stack_f11, Sparc64RegFileInfo.Sparc64Register._f11);
          //////////////////////////

      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._i0);

      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o2, Sparc64RegFileInfo.Sparc64Register._i2);
      // The call passes context, object and %i1 in %o0..%o2. %o1 is set in the jmpl delay slot, so
      // it must stay right after the jump.
      Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(0), 
                            Sparc64RegFileInfo.Sparc64Register._o7, this);
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1, Sparc64RegFileInfo.Sparc64Register._i1);
      // Reloads ee after the call, because the callee may clobber %l0.
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._l0, ee_loc_i0);
          /////////////////////////
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2, stack_g2);
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g3, stack_g3);
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g4, stack_g4);
      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g5, stack_g5);

      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f0, stack_f0);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f1, stack_f1);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f2, stack_f2);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f3, stack_f3);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f4, stack_f4);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f5, stack_f5);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f6, stack_f6);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f7, stack_f7);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f8, stack_f8);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f9, stack_f9);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f10, stack_f10);
      emit_g_dmove(Sparc64RegFileInfo.Sparc64Register._f11, stack_f11);
          /////////////////////////

      emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._l0, exc_loc);
      add_comment("did an exception occur?");
      Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._l0, MIRConstant.makeInt(0), this);
      add_comment("jump if yes");
      Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
      // This copy runs in the branch delay slot, so it happens on both the return path and the
      // exception path.
      Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._i2, this);
      add_comment("no, just return whatever our callee returned");
      Sparc64InstructionSet.emit_ret(this);
      // The restore in ret's delay slot pops the window and copies the callee's %o0 into the
      // caller's %o0.
      Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, Sparc64RegFileInfo.Sparc64Register._o0,
                               Sparc64RegFileInfo.Sparc64Register._o0, this);

      add_comment(except);
      add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
      add_comment("IMM22 relocations in shared libraries");
      // Loads the dispatcher address from the runtime table instead of branching to it directly.
      Sparc64InstructionSet.emit_ldx(disp_exc_loc, Sparc64RegFileInfo.Sparc64Register._l1, this);
      Sparc64InstructionSet.emit_move(Sparc64RegFileInfo.Sparc64Register._l0, Sparc64RegFileInfo.Sparc64Register._i1, this);
      add_comment("i.e. ba to sjoezrt_dispatch_exception");
      // Jumps with %g0 as the link, so %o7 keeps the original return address as the throw pc. The
      // restore in the delay slot moves %i0..%i2, including the exception just placed in %i1, back
      // into %o0..%o2.
      Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._l1, MIRConstant.makeInt(0), 
                          Sparc64RegFileInfo.Sparc64Register._g0, this);
      add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
      add_comment("throw pc in %o7");
      Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0),
                               Sparc64RegFileInfo.Sparc64Register._g0, this);
    
    }

    /**
     * Returns true only for the listed runtime function indexes, and false for all others.
     */
    @Override
  protected boolean isFastcallDefined(int fnIndex) 
  {
          // runtime functions that are called with the fast calling convention
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER) {
          return true;
      }
      if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT) {
          return true;
      }

      return false;
  }

}
