package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.sparc64.Sparc64RegFileInfo.Sparc64Register;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Emits the slow-path stub for non-finalizable allocation. It calls the runtime allocator and
     * either returns its result or tail-jumps to exception dispatch.
     */
    protected void emit_joe_obj_new_non_finalizable_punt()
    {
        MachineRegister[] preserves_ = new MachineRegister[] {
            Sparc64Register._o0,
            Sparc64Register._o4,
            Sparc64Register._o5,
            Sparc64Register._g1,
            Sparc64Register._g2
        };

        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation obj_loc_i0 =
            new MemoryLocation(Sparc64Register._o0, VMConstants.VMC_EOCONTEXT_OFF_EE-
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation ee_loc_i0  = new MemoryLocation(Sparc64Register._i0, VMConstants.VMC_EOCONTEXT_OFF_EE-
                                                       VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc    = new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX-
                                                       VMConstants.VMC_EOPTR_EOTAG_OLD);

        // Entry in the runtime function table. With an 8-byte word, index 3 adds 24 bytes to the
        // table offset.
        MemoryLocation disp_exc_loc =
            new MemoryLocation(Sparc64Register._i0,
                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU+
                               VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION*
                               _frame.wordsize());

        MemoryLocation calling_joezrt_joe_obj_new =
            new MemoryLocation(Sparc64Register._i0,
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU+
                    VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE*
                    _frame.wordsize());


        MIRLabel except      = new MIRLabel("platgen_label_except");

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

        // load the joe_obj_new function pointer into o4

        emit_g_pmove(Sparc64Register._o4, calling_joezrt_joe_obj_new);

        // assuming i0 contains ee, set up arguments for joe_obj_new call

        emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
        emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
        // o2 is copied as an integer; the other arguments as pointers.
        emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);
        emit_g_pmove(Sparc64Register._o3, Sparc64Register._i3);

        // do joe_object_new

        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4,MIRConstant.makeInt(0),Sparc64Register._o7,this);
        // Fills the delay slot of the call.
        Sparc64InstructionSet.emit_nop(this);
        emit(LIRFrameCleanupProxy.makeFastcall(true));

        // load ee into o4

        add_comment("move ee_loc_io to o4");
        emit_g_pmove(Sparc64Register._o4,ee_loc_i0);

        // check on exception

        add_comment("Check on exception slot in ee");
        // Needs o4 to hold ee first, since exc_loc is addressed from o4.
        emit_g_pmove(Sparc64Register._o5,exc_loc);

        add_comment("did an exception occur?");
        // 64-bit compare (xcc) because the slot holds a full pointer.
        Sparc64InstructionSet.emit_cmp(Sparc64Register._o5,MIRConstant.makeInt(0),this);
        add_comment("jump if yes");
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except),this);

        add_comment("move jit_frame in i1 to i2 -- delayed slot");
        // Delay slot of the branch above, so this copy of i1 into i2 runs on both the return path
        // and the exception path. On the exception path it becomes the third argument once the
        // window is restored.
        emit_g_pmove(Sparc64Register._i2,Sparc64Register._i1);

        // otherwise, don't do anything special

        add_comment("no, just return whatever our callee returned");
        Sparc64InstructionSet.emit_ret(this);
        // The restore runs in the delay slot of ret. It reads this window's o0, the callee's
        // result, and writes it into the caller's o0.
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0,Sparc64Register._o0,Sparc64Register._o0,this);

        add_comment(except);

        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");

        emit_g_pmove(Sparc64Register._o4,disp_exc_loc);

	// o5 containts exception, the 2nd argument to
	// sjoezrt_dispatch_excpetion. So place that in i1

        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");

        // Must run before the restore below; i1 becomes the caller's o1 after it.
        Sparc64InstructionSet.emit_move(Sparc64Register._o5,Sparc64Register._i1,this);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");

        // rd is g0, so no return address is kept: this is a tail jump. The target was read from o4
        // before the delay-slot restore runs.
        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4,MIRConstant.makeInt(0),Sparc64Register._g0,this);
        // Pops this window before the dispatcher starts. Our i0, i1 and i2 then reach it as the
        // caller's o0, o1 and o2.
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0,MIRConstant.makeInt(0),Sparc64Register._g0,this);

    }

    /**
     * Emits monitorenter. The fast path marks the header entered and records the object in the
     * next monitor slot. Otherwise it calls the deferred runtime entry, saving and restoring the
     * caller's globals and f0-f11 around it.
     */
    protected void emit_joezrt_monitorenter()
    {
        MachineRegister[] preserves_ = new MachineRegister[] {
            Sparc64Register._o2,
            Sparc64Register._o3,
            Sparc64Register._o4,
            Sparc64Register._o5,
            Sparc64Register._g2,
            Sparc64Register._f12,
            Sparc64Register._f13,
            Sparc64Register._f14,
            Sparc64Register._f15,
            Sparc64Register._f16,
            Sparc64Register._f17,
            Sparc64Register._f18,
            Sparc64Register._f19,
            Sparc64Register._f20,
            Sparc64Register._f21,
            Sparc64Register._f22,
            Sparc64Register._f23,
            Sparc64Register._f24,
            Sparc64Register._f25,
            Sparc64Register._f26,
            Sparc64Register._f27,
            Sparc64Register._f28,
            Sparc64Register._f29,
            Sparc64Register._f30,
            Sparc64Register._f31
        };

        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MIRLabel punt = new MIRLabel("platgen_label_punt");

        MemoryLocation obj_hdr_loc_o4       = new MemoryLocation(Sparc64Register._o4,MIRConstant.makeInt(0));
        MemoryLocation ee_loc_o0            = new MemoryLocation(Sparc64Register._o0,VMConstants.VMC_EOCONTEXT_OFF_EE-
                                                                 VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation idx_loc_g2           = new MemoryLocation(Sparc64Register._g2,VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX-
                                                                 VMConstants.VMC_EOPTR_EOTAG_OLD);
        MemoryLocation mon_array_slots_loc_o0 = new MemoryLocation(Sparc64Register._o0,VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS-
                                                                   VMConstants.VMC_EOPTR_EOTAG_OLD);

        // fast path of monitorenter (reentrant case)

        // load ee into g2

        emit_g_pmove(Sparc64Register._g2, ee_loc_o0);

        // mask the tag bits off the object pointer into o4, then load the object header into o5

        emit_g_pand(Sparc64Register._o2,MIRConstant.makeInt(-8),Sparc64Register._o4);
        emit_g_imove(Sparc64Register._o5,obj_hdr_loc_o4);

        // load monitor array index

        emit_g_imove(Sparc64Register._o3, idx_loc_g2);

        // check monitor mask

        Sparc64InstructionSet.emit_andcc(Sparc64Register._o5,MIRConstant.makeInt(VMConstants.VMC_EOHDR_ENTERED|VMConstants.VMC_EOHDR_CONTENDED),Sparc64Register._g0,this);
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(punt),this);

        // check index

        Sparc64InstructionSet.emit_cmp(Sparc64Register._o3,MIRConstant.makeInt(VMConstants.VMC_JOET_MAX_OUT_OFHASH_SLOTS),this);
        Sparc64InstructionSet.emit_bge_pn_icc(makeBranchTarget(punt),this);

		// set monitor flag in object header

        Sparc64InstructionSet.emit_or(Sparc64Register._o5,MIRConstant.makeInt(VMConstants.VMC_EOHDR_ENTERED),Sparc64Register._o5,this);

  		// scale index into o0 and increment index

  		Sparc64InstructionSet.emit_sll(Sparc64Register._o3,MIRConstant.makeInt(3),Sparc64Register._o0,this);
        Sparc64InstructionSet.emit_add(Sparc64Register._o3,MIRConstant.makeInt(1),Sparc64Register._o3,this);

  		// add index offset into count array

        emit_g_padd(Sparc64Register._o0,Sparc64Register._g2,Sparc64Register._o0);

        // put words back

        emit_g_imove(obj_hdr_loc_o4, Sparc64Register._o5);
        emit_g_imove(idx_loc_g2, Sparc64Register._o3);

        // Leaf return with no window change. The slot store that follows is in its delay slot and
        // still runs before control returns.
        Sparc64InstructionSet.emit_retl(this);

        // store the object into its monitor array slot (delay slot)

        emit_g_pmove(mon_array_slots_loc_o0, Sparc64Register._o2);

        // punt case

        add_comment(punt);

        MemoryLocation joet_enter_monitor_deferred_fnptr_i0 =
                new MemoryLocation(Sparc64Register._i0,
                                   VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU+
                                   VMConstants.VMC_JOEZ_FN_INDEX_JOET_ENTER_MONITOR_DEFERRED*
                                   _frame.wordsize());


        // Need some places to stash away the caller's global regs
        MemoryLocation stack_g2 = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-8));
        MemoryLocation stack_g3 = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-16));
        MemoryLocation stack_g4 = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-24));
        MemoryLocation stack_g5 = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-32));

        // and for the caller's floating point regs
        MemoryLocation stack_f0  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-40));
        MemoryLocation stack_f1  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-48));
        MemoryLocation stack_f2  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-56));
        MemoryLocation stack_f3  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-64));
        MemoryLocation stack_f4  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-72));
        MemoryLocation stack_f5  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-80));
        MemoryLocation stack_f6  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-88));
        MemoryLocation stack_f7  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-96));
        MemoryLocation stack_f8  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-104));
        MemoryLocation stack_f9  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-112));
        MemoryLocation stack_f10  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-120));
        MemoryLocation stack_f11  = new MemoryLocation(Sparc64Register._fp,MIRConstant.makeInt(2047-128));

        MemoryLocation ncomp_top_loc = new MemoryLocation(Sparc64Register._g2,VMConstants.VMC_JOE_EXEC_ENV_OFF_NCOMP_TOP-
                                                          VMConstants.VMC_EOPTR_EOTAG_OLD);

        // Now the actual runtime call
        // Create a new frame for the call

        Sparc64InstructionSet.emit_save(Sparc64Register._sp,MIRConstant.makeInt(-144-160),Sparc64Register._sp,this);

        // load the runtime function pointer, then spill the caller's global and float regs

        emit_g_pmove(Sparc64Register._o3,joet_enter_monitor_deferred_fnptr_i0);
        emit_g_pmove(stack_g2,Sparc64Register._g2);
        emit_g_pmove(stack_g3,Sparc64Register._g3);
        emit_g_pmove(stack_g4,Sparc64Register._g4);
        emit_g_pmove(stack_g5,Sparc64Register._g5);
        emit_g_dmove(stack_f0,Sparc64Register._f0);
        emit_g_dmove(stack_f1,Sparc64Register._f1);
        emit_g_dmove(stack_f2,Sparc64Register._f2);
        emit_g_dmove(stack_f3,Sparc64Register._f3);
        emit_g_dmove(stack_f4,Sparc64Register._f4);
        emit_g_dmove(stack_f5,Sparc64Register._f5);
        emit_g_dmove(stack_f6,Sparc64Register._f6);
        emit_g_dmove(stack_f7,Sparc64Register._f7);
        emit_g_dmove(stack_f8,Sparc64Register._f8);
        emit_g_dmove(stack_f9,Sparc64Register._f9);
        emit_g_dmove(stack_f10,Sparc64Register._f10);
        emit_g_dmove(stack_f11,Sparc64Register._f11);

        emit_g_pmove(Sparc64Register._o0,Sparc64Register._i0);
        emit_g_pmove(Sparc64Register._o1,Sparc64Register._i2);

        add_comment("save prev frame as ncomp_top");
        // ncomp_top holds the previous frame only for the length of the runtime call and is zeroed
        // afterwards.
        emit_g_pmove(ncomp_top_loc,Sparc64Register._i1);

        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3,MIRConstant.makeInt(0),Sparc64Register._o7,this);

        // delay slot: pass ee in o2
        emit_g_pmove(Sparc64Register._o2,Sparc64Register._g2);

        // restore the caller's global and float regs

        emit_g_pmove(Sparc64Register._g2,stack_g2);
        emit_g_pmove(Sparc64Register._g3,stack_g3);
        emit_g_pmove(Sparc64Register._g4,stack_g4);
        emit_g_pmove(Sparc64Register._g5,stack_g5);

        emit_g_dmove(Sparc64Register._f0,stack_f0);
        emit_g_dmove(Sparc64Register._f1,stack_f1);
        emit_g_dmove(Sparc64Register._f2,stack_f2);
        emit_g_dmove(Sparc64Register._f3,stack_f3);
        emit_g_dmove(Sparc64Register._f4,stack_f4);
        emit_g_dmove(Sparc64Register._f5,stack_f5);
        emit_g_dmove(Sparc64Register._f6,stack_f6);
        emit_g_dmove(Sparc64Register._f7,stack_f7);
        emit_g_dmove(Sparc64Register._f8,stack_f8);
        emit_g_dmove(Sparc64Register._f9,stack_f9);
        emit_g_dmove(Sparc64Register._f10,stack_f10);
        emit_g_dmove(Sparc64Register._f11,stack_f11);

        add_comment("clear ncomp_top");

        emit_g_pmove(ncomp_top_loc,Sparc64Register._g0);

        Sparc64InstructionSet.emit_ret(this);
        // The restore writes to g0, so the runtime call's result is not passed back.
        Sparc64InstructionSet.emit_restore(Sparc64Register._g0,Sparc64Register._g0,Sparc64Register._g0,this);
    }
}
