package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * PowerPC code generator for the runtime fast calls. It emits the inline monitor exit and lists
 * which runtime function indices have a fast-call body.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
      *
      * emit_joezrt_monitorexit
      * load up mon_array_idx check if it is 0 if so then
      * call the joezrt_leave_monitor fn If not then check if
      * mon_array_slots[mon_array_idx] is equal to the monitor_id
      * if so store mon_array_idx-1 into mon_array_idx and return
      * else call joezrt_leave_mon.
      */
    protected void emit_joezrt_monitorexit()
    {
      // r6 through r12 are exactly the scratch registers this routine writes, so the fast-call
      // frame on the slow path names all of them.
      MachineRegister[] preserves_ =
      {
        PowerPCRegister._r6 ,
        PowerPCRegister._r7 ,
        PowerPCRegister._r8 ,
        PowerPCRegister._r9 ,
        PowerPCRegister._r10 ,
        PowerPCRegister._r11 ,
        PowerPCRegister._r12
      };
      MachineRegister[] noPreserves_ = new MachineRegister[0];

      MIRLabel slow_path  = new MIRLabel("platgen_label_slow_path");
      MIRLabel except     = new MIRLabel("platgen_label_except");
      // Spill slot aligned like a reference. It holds ee across the runtime call, because r6 is
      // read again afterwards.
      StackFrameLocation save_ee = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,_regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

      // ee_loc is the address of the ee in the passed in context struct
      MemoryLocation ee_loc =  new MemoryLocation(PowerPCRegister._r3,
                                                  VMConstants.VMC_EOCONTEXT_OFF_EE -
                                                  VMConstants.VMC_EOPTR_EOTAG_OTHERU);


      // exc_loc is the address of the location that holds the exc pointer
      // inside the joe_exec_env struct. the jxee is r6
      MemoryLocation exc_loc_r6 = new MemoryLocation(PowerPCRegister._r6,
                                                     VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
                                                     VMConstants.VMC_EOPTR_EOTAG_OLD);

      // mon_idx_slot is the address of joe_exec_env_mon_array_idx
      MemoryLocation mon_idx_slot = new MemoryLocation(PowerPCRegister._r6,
                                                       VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX -
                                                       VMConstants.VMC_EOPTR_EOTAG_OLD);

      // mon_array_slots is the base of the joe_exec_env_mon_array_slots
      MemoryLocation mon_array_slots = new MemoryLocation(PowerPCRegister._r6,
                                                          VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS -
                                                          VMConstants.VMC_EOPTR_EOTAG_OLD);

      // detag the incoming monitor id
      add_comment("Detag the incoming monitor id");

      // ANDing with -8 clears the low three tag bits into r10. For example, 0x1005 becomes 0x1000.
      // r5 keeps the tagged value, and the slot compares below use that tagged value.
      emit_g_pandi(PowerPCRegister._r5,
                   MIRConstant.makeInt(-8),
                   PowerPCRegister._r10);

      // obj_hdr_loc is the address of obj->hdr.
      MemoryLocation obj_hdr_loc = new MemoryLocation(PowerPCRegister._r10,
                                                      MIRConstant.makeInt(0));

      // load the address of the ee into r6 and its
      // address into r6_loc
      add_comment("move into r6 the offset of ee from the eocontext pointer");

      emit_g_imove(PowerPCRegister._r6, ee_loc.offset());

      add_comment("load ee into r6 r6_loc contains the address of ee");

      // Indexed form: the base is r3 and the ee offset comes from r6. r6 is then overwritten with
      // ee itself.
      MemoryLocation r6_loc = new MemoryLocation(PowerPCRegister._r3,
                                                 PowerPCRegister._r6,
                                                 MIRConstant.makeInt(0),
                                                 0, false);

      PowerPCInstructionSet.emit_ldx(PowerPCRegister._r6, r6_loc, this);



      // load the mon_array_idx into r7
      add_comment("load into r7 the mon_idx");

      // r12 must keep this offset until the store of the new index further down, since r7_loc
      // reuses it.
      emit_g_imove(PowerPCRegister._r12, mon_idx_slot.offset());

      // 1. load the mon_array_idx into r7 and r7_loc contains its address
      MemoryLocation r7_loc = new MemoryLocation(PowerPCRegister._r6,
                                                 PowerPCRegister._r12,
                                                 MIRConstant.makeInt(0),
                                                 0, false);

      // The index is a 32-bit field, loaded sign-extended. The store back below is also 32-bit.
      PowerPCInstructionSet.emit_lwax(PowerPCRegister._r7, r7_loc, this);

      add_comment("call slow_path if mon_array_idx is zero");

      // 2. if mon_array_idx is zero then call slow path
      PowerPCInstructionSet.emit_addic_(PowerPCRegister._r7, PowerPCRegister._r7,
                                        MIRConstant.makeInt( -1), this);
      // addic. leaves idx-1 in r7 and sets cr0. A stored index of 0, or any negative one, goes to
      // the slow path before any slot is read.
      PowerPCInstructionSet.emit_blt_pt(PowerPCRegister._cr0,
                                        makeBranchTarget(slow_path), this);

      // 3. load r8 with the header bits and check to
      // make sure it is not hashed etc. if these bits are
      // set call slow_path

      add_comment("check the header bits and call slow_path if needed");
      PowerPCInstructionSet.emit_lwa(PowerPCRegister._r8, obj_hdr_loc, this);

      add_comment("keep the header bits in r8 and place the results in r0. r8 is being used down later");
      // andi. takes only a 16-bit unsigned immediate, so VMC_EOHDR_IN_HASH must fit in the low 16
      // bits.
      PowerPCInstructionSet.emit_andi_(PowerPCRegister._r0, PowerPCRegister._r8,
                                       MIRConstant.makeInt(VMConstants.VMC_EOHDR_IN_HASH),
                                       this);
      PowerPCInstructionSet.emit_bne_pn(PowerPCRegister._cr0,
                                        makeBranchTarget(slow_path),
                                        this);

      // 4. compare the monitor id to mon_array_slots[mon_array_idx]
      // r9: holds mon_array_slots[mon_array_idx]
      // r9_loc: contains its adderss
      // call slow_path if the condition is not true
      add_comment("call slow path if montior_id != mon_array_slots[mon_array_idx]");
      PowerPCInstructionSet.emit_addi(PowerPCRegister._r11, PowerPCRegister._r6,
                                      mon_array_slots.offset(), this);
      // Slots are 8 bytes, so the byte offset is (idx-1)*8. For example, idx 3 gives r7 = 2 and r0
      // = 16, which reads the top slot, slot 2.
      PowerPCInstructionSet.emit_slwi(PowerPCRegister._r0, PowerPCRegister._r7,
                                      MIRConstant.makeInt(3), this);
      MemoryLocation r9_loc = new MemoryLocation(PowerPCRegister._r11,
                                                 PowerPCRegister._r0,
                                                 MIRConstant.makeInt(0),
                                                 0, false);

      PowerPCInstructionSet.emit_ldx(PowerPCRegister._r9,r9_loc,this);

      // The compare is against the tagged id in r5, not the detagged pointer in r10.
      PowerPCInstructionSet.emit_cmpd(PowerPCRegister._cr0, PowerPCRegister._r9,
                                      PowerPCRegister._r5, this);

      PowerPCInstructionSet.emit_bne_pn(PowerPCRegister._cr0,
                                        makeBranchTarget(slow_path), this);

      MIRLabel loop_start = new MIRLabel("platgen_label_loop_start");
      MIRLabel clr_hdr_bit = new MIRLabel("platgen_label_clr_hdr_bit");
      // 5. store the array_idx into &ee->joe_exec_env_mon_array_idx
      add_comment("store the value of array_idx into &ee->joe_exec_env_mon_array_idx");

      // Stores idx-1 as the new index. This must happen before the scan, because the loop reuses
      // r7 as scratch.
      PowerPCInstructionSet.emit_stwx(PowerPCRegister._r7, r7_loc, this);

      add_comment(loop_start);

      // scan the lower slots for another entry of the same monitor
      PowerPCInstructionSet.emit_addic_(PowerPCRegister._r0, PowerPCRegister._r0, MIRConstant.makeInt(-8), this);
      // Steps r0 down one slot at a time. For example, 16 goes to 8, 0, then -8. Going negative
      // means no lower slot holds this monitor.
      PowerPCInstructionSet.emit_blt_pn(PowerPCRegister._cr0, makeBranchTarget(clr_hdr_bit), this);
      // r9_loc is r11 plus r0, so the same location walks down the slots as r0 shrinks.
      PowerPCInstructionSet.emit_ldx(PowerPCRegister._r7,r9_loc,this);

      PowerPCInstructionSet.emit_cmpd(PowerPCRegister._cr0, PowerPCRegister._r7,
                                      PowerPCRegister._r5, this);
      // A lower slot holding the same monitor id falls through to return without touching the
      // header. Only a scan that finds no match clears the entered bit.
      PowerPCInstructionSet.emit_bne_pn(PowerPCRegister._cr0, makeBranchTarget(loop_start), this);

      /*
               6. return from the monitorexit.
      */

      add_comment("done");

      PowerPCInstructionSet.emit_blr(this);

      // 7. clear the header bits
      add_comment(clr_hdr_bit);
      add_comment("and the header bits in r8 and store it in obj_hdr_loc");

      // The mask is all ones except VMC_EOHDR_ENTERED. It is applied to r8, the header copy loaded
      // before the hash check.
      emit_g_imove(PowerPCRegister._r7,
                   MIRConstant.makeInt(( ~VMConstants.VMC_EOHDR_ENTERED)));
      PowerPCInstructionSet.emit_and(PowerPCRegister._r8, PowerPCRegister._r8,
                                     PowerPCRegister._r7, this);
      // Writes back the header value read at step 3 with only the entered bit removed. The fast
      // path has no other store to the header.
      PowerPCInstructionSet.emit_stw(PowerPCRegister._r8, obj_hdr_loc, this);
      PowerPCInstructionSet.emit_blr(this);

      // 8. put in the call to the fastcall. and check for an exception
      add_comment(slow_path);

      // The setup and cleanup proxies bracket the ee spill, the call and the restore.
      this.emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));

      // Address of the monitorexit entry in the context's runtime function table. For example, an
      // index of 5 with an 8-byte word adds 40 to the table offset.
      MemoryLocation joet_leave_monitor_fnptr =
      new MemoryLocation(PowerPCRegister._r3,
                         VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                         VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                         VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT *
                         _frame.wordsize());

      emit_g_imove(PowerPCRegister._r7,
                   joet_leave_monitor_fnptr.offset());

      // r7 is free to reuse here; its fast-path value is not needed on this path.
      MemoryLocation fnptr_loc_for_r0 =
      new MemoryLocation(PowerPCRegister._r3,
                         PowerPCRegister._r7,
                         MIRConstant.makeInt(0),0, false);

      PowerPCInstructionSet.emit_ldx(PowerPCRegister._r0, fnptr_loc_for_r0, this);

      // Save ee since the callee might mess it up

      emit_g_pmove(save_ee, PowerPCRegister._r6);

      // call the joezrt_leave_monitor fn thru r0

      emit_g_vccall(PowerPCRegister._r0,
                    new LIRRhs[]
                  {
                    PowerPCRegister._r3,PowerPCRegister._r4,PowerPCRegister._r5
                  });

      // restore the ee saved before the call

      add_comment("restore any registers between r3 and r13 since the callee could mess them up");
      // r6 must hold ee again, because the exception slot below is addressed through it.
      emit_g_pmove(PowerPCRegister._r6, save_ee);

      this.emit(LIRFrameCleanupProxy.makeFastcall(true));
      // check for any exceptions
      add_comment("check for any exceptions ");

      // The offset goes through r0 into an indexed load, so r6 itself stays unchanged.
      emit_g_imove(PowerPCRegister._r0, exc_loc_r6.offset());

      MemoryLocation exc_loc_r6_r0 =
      new MemoryLocation(PowerPCRegister._r6,
                         PowerPCRegister._r0, MIRConstant.makeInt(0), 0,false);

      emit_g_pmove(PowerPCRegister._r0, exc_loc_r6_r0);

      // A zero exception pointer means the runtime call completed normally.
      PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, PowerPCRegister._r0,
                                       MIRConstant.makeInt(0), this);

      // if no exception, return whatever our callee returned
      add_comment("no, return whatever our callee returned");

      // Conditional return on EQ. Whatever the callee left in r3 is the result.
      PowerPCInstructionSet.emit_beqlr(this);

      // if there was an exception emit the following

      add_comment(  except  );

      add_comment(  "r3 contains the context"  );

      add_comment(  "r0 contains the exception object"  );

      add_comment(  "r12 contains the prev frame"  );

      add_comment(  "lr contains the 'throw pc'"  );

      // r4, the second argument passed to the runtime call, is copied into r12, the register the
      // dispatcher comments above name as the previous frame.
      PowerPCInstructionSet.emit_mr(PowerPCRegister._r12, PowerPCRegister._r4, this);

      // A plain branch, not a branch-and-link, so lr still holds the return address that the
      // dispatcher treats as the throw pc.
      PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    }

    /**
     * True exactly for the fourteen function indices that fastcallLambdas emits a body for. Every
     * other index returns false.
     */
    @Override
    protected boolean isFastcallDefined(int fnIndex)
    {
       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER)
           return true;

       if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT)
           return true;

       return false;
    }

    /**
     * One lambda per emitted routine. Each allocation routine is followed by its _punt variant,
     * then come memcpy, memmove, monitorenter and monitorexit. Keep this list in step with
     * isFastcallDefined.
     */
    @Override
    protected Lambda.BooleanLambda[] fastcallLambdas()
    {
        Lambda.BooleanLambda[] list =
        {
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    // The argument must be a PowerPCAbstractMIR2LIRConverter. Any other object
                    // makes this cast throw. Every lambda in the list returns true after emitting.
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_memcpy();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_memmove();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_monitorenter();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj)
                {
                    PowerPCAbstractMIR2LIRConverter m2lConverter =
                            (PowerPCAbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_monitorexit();
                    return true;
                }
            }
        };

        return list;
    }

}
