package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Emits PowerPC runtime stubs as fixed instruction sequences. Each emit_ method writes one
 * complete stub, ending in a return or a tail branch.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    protected void emit_joezrt_newarray_ref_punt ( )
    {
        MachineRegister[] preserves_ =

            { PowerPCRegFileInfo.PowerPCRegister._r3,
                  PowerPCRegFileInfo.PowerPCRegister._r4,
                  PowerPCRegFileInfo.PowerPCRegister._r5,
                  PowerPCRegFileInfo.PowerPCRegister._r6,
                  PowerPCRegFileInfo.PowerPCRegister._r7,
                  PowerPCRegFileInfo.PowerPCRegister._r8,
                  PowerPCRegFileInfo.PowerPCRegister._r9 };

        MachineRegister[] noPreserves_ =
            new MachineRegister[] {};
        
        // Each function-table entry is 8 bytes, and subtracting the tag lets the tagged pointer in
        // r3 be used directly. For example, an index of 4 addresses 32 bytes past the table start.
        MemoryLocation fnptr = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r3,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU
            + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF * 8);
        
        MemoryLocation fnptr_loc_r0 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r3,
            PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt (0), 0, false);
        
        MemoryLocation ee_loc_r6 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r6,
            VMConstants.VMC_EOCONTEXT_OFF_EE
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
        MemoryLocation exc_loc_r5 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r5,
            VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX
            - VMConstants.VMC_EOPTR_EOTAG_OLD);
       
        MemoryLocation ee_loc_r6_r0 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt (0), 0, false);
        
      
        MemoryLocation exc_loc_r5_r0 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r5,
            PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt (0), 0, false);

        StackFrameLocation prev_frame_save = new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame,
            false,
            _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

        StackFrameLocation ctx_save = new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
            _regFileInfo.storageClassAlignment (VMType.unspecified_reference_type));

        MIRLabel except = new MIRLabel ("platgen_label_except");

        emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));

        // The offset goes into r0 and is added to r3 by an indexed load, so r3 still holds the
        // context for the save below.
        emit_g_imove (PowerPCRegFileInfo.PowerPCRegister._r0, fnptr.offset ());
      
        PowerPCInstructionSet.emit_ldx (PowerPCRegFileInfo.PowerPCRegister._r0, fnptr_loc_r0, this);
        
        
        // r3 and r4 go into frame slots before the call because the call returns its result in r3.
        // They come back as r6 (context) and r12 (previous frame) afterward.
        emit_g_pmove (ctx_save, PowerPCRegFileInfo.PowerPCRegister._r3);
        emit_g_pmove (prev_frame_save, PowerPCRegFileInfo.PowerPCRegister._r4);

        emit_g_pccall (PowerPCRegFileInfo.PowerPCRegister._r0,
            (LIRRhs[]) new LIRRhs[] { PowerPCRegFileInfo.PowerPCRegister._r3, PowerPCRegFileInfo.PowerPCRegister._r4,
              PowerPCRegFileInfo.PowerPCRegister._r5 }, PowerPCRegFileInfo.PowerPCRegister._r3);

              
        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r6, ctx_save);
        emit_g_imove (PowerPCRegFileInfo.PowerPCRegister._r0, ee_loc_r6.offset ());

        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r12, prev_frame_save);
        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r5, ee_loc_r6_r0);
        // The frame is torn down only after ctx_save and prev_frame_save are read back, because
        // both slots live in _frame.
        emit (LIRFrameCleanupProxy.makeFastcall (true));

       
        // The pending exception is read from the EE loaded into r5. A zero word means no
        // exception.
        emit_g_imove (PowerPCRegFileInfo.PowerPCRegister._r0, exc_loc_r5.offset ());
       
        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r0, exc_loc_r5_r0);
        add_comment( "did an exception occur?" );
        PowerPCInstructionSet.emit_cmpdi (PowerPCRegFileInfo.PowerPCRegister._cr0,
                PowerPCRegFileInfo.PowerPCRegister._r0,
                MIRConstant.makeInt (0), this);
        add_comment( "no, return whatever our callee returned" );
        
        // On the no-exception path r3 still holds the callee's result, so this return passes it
        // through unchanged.
        PowerPCInstructionSet.emit_beqlr (this);

        // Reached only by falling through when the pending-exception word is nonzero. r3 is
        // overwritten with the context only on this path.
        add_comment(except);
        add_comment( "move ctx to r3" );
        PowerPCInstructionSet.emit_mr (PowerPCRegFileInfo.PowerPCRegister._r3,
                 PowerPCRegFileInfo.PowerPCRegister._r6, this);
        add_comment( "r0 contains the exception object" );
        add_comment( "r12 contains the prev frame" );
        add_comment( "lr contains the 'throw pc'" );
        // A plain b leaves lr unchanged, so lr still points back into the stub's caller.
        PowerPCInstructionSet.emit_b (BranchTargetProxy.
            makeAbsoluteTarget ("sjoezrt_dispatch_exception"),
            this);
        
            
    }
    
  
    protected void emit_memcpy ( )
    {
        MachineRegister[] preserves_ =

            { PowerPCRegFileInfo.PowerPCRegister._r0,
                  PowerPCRegFileInfo.PowerPCRegister._r3,
                  PowerPCRegFileInfo.PowerPCRegister._r4,
                  PowerPCRegFileInfo.PowerPCRegister._r5,
                  PowerPCRegFileInfo.PowerPCRegister._r6,
                  PowerPCRegFileInfo.PowerPCRegister._r7,
                  PowerPCRegFileInfo.PowerPCRegister._r8,
                  PowerPCRegFileInfo.PowerPCRegister._r9,
                  PowerPCRegFileInfo.PowerPCRegister._r10,
                  PowerPCRegFileInfo.PowerPCRegister._r11,
                  PowerPCRegFileInfo.PowerPCRegister._r12,
                  PowerPCRegFileInfo.PowerPCRegister._f0,
                  PowerPCRegFileInfo.PowerPCRegister._f1,
                  PowerPCRegFileInfo.PowerPCRegister._f2,
                  PowerPCRegFileInfo.PowerPCRegister._f3,
                  PowerPCRegFileInfo.PowerPCRegister._f4,
                  PowerPCRegFileInfo.PowerPCRegister._f5,
                  PowerPCRegFileInfo.PowerPCRegister._f6,
                  PowerPCRegFileInfo.PowerPCRegister._f7,
                  PowerPCRegFileInfo.PowerPCRegister._f8,
                  PowerPCRegFileInfo.PowerPCRegister._f9,
                  PowerPCRegFileInfo.PowerPCRegister._f10,
                  PowerPCRegFileInfo.PowerPCRegister._f11,
                  PowerPCRegFileInfo.PowerPCRegister._f12,
                  PowerPCRegFileInfo.PowerPCRegister._f13 };

        MachineRegister[] noPreserves_ = new MachineRegister[] {};

        MemoryLocation sp_plus_8 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._sp,
            MIRConstant.makeInt (8));
        MemoryLocation sp_minus_224 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._sp,
            MIRConstant.makeInt (-224));

        PowerPCInstructionSet.emit_mflr (PowerPCRegFileInfo.PowerPCRegister._r0,this);
        // The return address is stored at sp+8 before stdu moves sp, so it lands in the caller's
        // frame. It is read back from the same slot only after addi restores sp. Reordering either
        // pair reads or writes the wrong frame.
        PowerPCInstructionSet.emit_std (PowerPCRegFileInfo.PowerPCRegister._r0, sp_plus_8, this);
        // stdu stores the back chain and moves sp by 224 in one instruction. Only r0 and sp change
        // before the call, so memcpy sees the caller's r3 to r5 as its arguments, and its r3
        // result is returned untouched.
        PowerPCInstructionSet.emit_stdu (PowerPCRegFileInfo.PowerPCRegister._sp, sp_minus_224, this);
        add_comment( "this gets fixed up to be an indirect branch by the linker as needed" );
        PowerPCInstructionSet.emit_bl (BranchTargetProxy.makeAbsoluteTarget ("memcpy"),
              this);
        // The nop after bl gives the linker a slot to restore the TOC when the call goes through a
        // stub.
        PowerPCInstructionSet.emit_nop (this);
        PowerPCInstructionSet.emit_addi (PowerPCRegFileInfo.PowerPCRegister._sp,
               PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt (224),this);
        PowerPCInstructionSet.emit_ld (PowerPCRegFileInfo.PowerPCRegister._r0, sp_plus_8, this );
        PowerPCInstructionSet.emit_mtlr (PowerPCRegFileInfo.PowerPCRegister._r0, this);
        PowerPCInstructionSet.emit_blr (this);
        
    }
   
    /**
     * Same frame sequence as emit_memcpy, but it calls memmove.
     */
    protected void emit_memmove()
    {
        MachineRegister[] preserves_ =

            { PowerPCRegFileInfo.PowerPCRegister._r0,
                  PowerPCRegFileInfo.PowerPCRegister._r3,
                  PowerPCRegFileInfo.PowerPCRegister._r4,
                  PowerPCRegFileInfo.PowerPCRegister._r5,
                  PowerPCRegFileInfo.PowerPCRegister._r6,
                  PowerPCRegFileInfo.PowerPCRegister._r7,
                  PowerPCRegFileInfo.PowerPCRegister._r8,
                  PowerPCRegFileInfo.PowerPCRegister._r9,
                  PowerPCRegFileInfo.PowerPCRegister._r10,
                  PowerPCRegFileInfo.PowerPCRegister._r11,
                  PowerPCRegFileInfo.PowerPCRegister._r12,
                  PowerPCRegFileInfo.PowerPCRegister._f0,
                  PowerPCRegFileInfo.PowerPCRegister._f1,
                  PowerPCRegFileInfo.PowerPCRegister._f2,
                  PowerPCRegFileInfo.PowerPCRegister._f3,
                  PowerPCRegFileInfo.PowerPCRegister._f4,
                  PowerPCRegFileInfo.PowerPCRegister._f5,
                  PowerPCRegFileInfo.PowerPCRegister._f6,
                  PowerPCRegFileInfo.PowerPCRegister._f7,
                  PowerPCRegFileInfo.PowerPCRegister._f8,
                  PowerPCRegFileInfo.PowerPCRegister._f9,
                  PowerPCRegFileInfo.PowerPCRegister._f10,
                  PowerPCRegFileInfo.PowerPCRegister._f11,
                  PowerPCRegFileInfo.PowerPCRegister._f12,
                  PowerPCRegFileInfo.PowerPCRegister._f13 };

        MachineRegister[] noPreserves_ = new MachineRegister[] {};

        MemoryLocation sp_plus_8 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._sp,
            MIRConstant.makeInt (8));
        MemoryLocation sp_minus_224 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._sp,
        		MIRConstant.makeInt (-224));
        
        PowerPCInstructionSet.emit_mflr (PowerPCRegFileInfo.PowerPCRegister._r0, this);
        PowerPCInstructionSet.emit_std (PowerPCRegFileInfo.PowerPCRegister._r0, sp_plus_8, this);
        PowerPCInstructionSet.emit_stdu (PowerPCRegFileInfo.PowerPCRegister._sp, sp_minus_224, this);
        add_comment( "this gets fixed up to be an indirect branch by the linker as needed" );
        PowerPCInstructionSet.emit_bl (BranchTargetProxy.makeAbsoluteTarget ("memmove"),
              this);
        PowerPCInstructionSet.emit_nop (this);
        PowerPCInstructionSet.emit_addi (PowerPCRegFileInfo.PowerPCRegister._sp,
               PowerPCRegFileInfo.PowerPCRegister._sp, MIRConstant.makeInt (224),this);
        
        PowerPCInstructionSet.emit_ld (PowerPCRegFileInfo.PowerPCRegister._r0, sp_plus_8, this );
        
        PowerPCInstructionSet.emit_mtlr (PowerPCRegFileInfo.PowerPCRegister._r0, this);
        PowerPCInstructionSet.emit_blr (this);

    }
    /**
     * Fast path: if the header has neither ENTERED nor CONTENDED set and the monitor index is
     * below 5, the stub records the monitor and sets ENTERED without building a frame. Otherwise
     * it calls the deferred enter function with a frame and ncomp_top set.
     */
    protected void emit_joezrt_monitorenter ( )
    {
        MachineRegister[] preserves_ =
          { PowerPCRegFileInfo.PowerPCRegister._r4,
                PowerPCRegFileInfo.PowerPCRegister._r5,
                PowerPCRegFileInfo.PowerPCRegister._r6,
                PowerPCRegFileInfo.PowerPCRegister._r7,
                PowerPCRegFileInfo.PowerPCRegister._r8,
                PowerPCRegFileInfo.PowerPCRegister._r9,
                PowerPCRegFileInfo.PowerPCRegister._r10,
                PowerPCRegFileInfo.PowerPCRegister._r11,
                PowerPCRegFileInfo.PowerPCRegister._r12 };
        
        MachineRegister[] noPreserves_ =
          new MachineRegister[] {};
        
        MIRLabel slow_path = new MIRLabel ("platgen_label_slow_path");
        
        MemoryLocation ee_loc = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r3,
            VMConstants.VMC_EOCONTEXT_OFF_EE 
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
        MemoryLocation mon_idx_slot = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r11,
            VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX 
            - VMConstants.VMC_EOPTR_EOTAG_OLD);
       
        MemoryLocation mon_array_slots = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r11,
            VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS
            - VMConstants.VMC_EOPTR_EOTAG_OLD);
        
        // The table stride here is the frame word size.
        MemoryLocation deferred_fnptr = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3,
            VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
             - VMConstants.VMC_EOPTR_EOTAG_OTHERU
             + VMConstants.VMC_JOEZ_FN_INDEX_JOET_ENTER_MONITOR_DEFERRED * _frame.wordsize());
        
        add_comment("detag the incoming monitor id and store it in r9");
        
        // -8 clears the low three bits, so 0x1235 becomes 0x1230. r5 itself stays tagged, because
        // that value is what gets stored and passed on.
        emit_g_pandi(PowerPCRegFileInfo.PowerPCRegister._r5, MIRConstant.makeInt(-8), PowerPCRegFileInfo.PowerPCRegister._r9);
        
        MemoryLocation obj_hdr_loc = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r9, MIRConstant.makeInt(0));

        // r11 first holds an offset and is then replaced by the EE pointer loaded from r3 + r11.
        emit_g_imove ( PowerPCRegFileInfo.PowerPCRegister._r11, ee_loc.offset() );
        emit_g_imove ( PowerPCRegFileInfo.PowerPCRegister._r12, mon_idx_slot.offset() );
        
        MemoryLocation r11_loc = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r3, PowerPCRegFileInfo.PowerPCRegister._r11, MIRConstant.makeInt(0),0,false);
        add_comment( "load ee into r11" );
        PowerPCInstructionSet.emit_ldx(PowerPCRegFileInfo.PowerPCRegister._r11, r11_loc, this);
        add_comment("load the hdr bits of monitor id");
        PowerPCInstructionSet.emit_lwa( PowerPCRegFileInfo.PowerPCRegister._r6, obj_hdr_loc, this);
        add_comment("and r6 with EOHDR_ENTERED and EOHDR_CONTENDED bits and preserve the value in r0");
        // andi. sets cr0 itself, so the branch below needs no separate compare. The mask must fit
        // andi.'s 16-bit unsigned immediate.
        PowerPCInstructionSet.emit_andi_( PowerPCRegFileInfo.PowerPCRegister._r0, PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt (VMConstants.VMC_EOHDR_ENTERED | VMConstants.VMC_EOHDR_CONTENDED), this);       

        add_comment("branch to slow path if needed");
        PowerPCInstructionSet.emit_bne_pn (PowerPCRegFileInfo.PowerPCRegister._cr0,
                  makeBranchTarget(slow_path), this);
        add_comment("move to r7 mon_idx");
        
        emit_g_imove ( PowerPCRegFileInfo.PowerPCRegister._r12,mon_idx_slot.offset() );
        
        MemoryLocation r7_loc = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r11, PowerPCRegFileInfo.PowerPCRegister._r12, MIRConstant.makeInt(0),0,false);
        
        PowerPCInstructionSet.emit_lwax(PowerPCRegFileInfo.PowerPCRegister._r7, r7_loc, this);
        // The incremented index is computed here but stored only on the fast path.
        PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r10,PowerPCRegFileInfo.PowerPCRegister._r7, MIRConstant.makeInt (1),this);
        add_comment("compare r7 JOET_MAX_HASH_SLOTS and place results in Condition Register cr0");
        PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, PowerPCRegFileInfo.PowerPCRegister._r7,MIRConstant.makeInt (5), this);
        add_comment("branch to slow_path if needed");
        PowerPCInstructionSet.emit_bge_pn(PowerPCRegFileInfo.PowerPCRegister._cr0,makeBranchTarget (slow_path),this);
        add_comment("r8 will now be &joe_exec_env->mon_array_slots[0]");
        PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r8,PowerPCRegFileInfo.PowerPCRegister._r11,mon_array_slots.offset(), this);
        MemoryLocation r8_loc = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r8, PowerPCRegFileInfo.PowerPCRegister._r7, MIRConstant.makeInt(0),0,false);

        add_comment("shift r7 by 8 to add to r8 to get to &ee->joe_exec_env_mon_array_slots[mon_array_idx]");
        // slwi by 3 multiplies by 8, so index 2 becomes byte offset 16. This must happen before
        // the stdx through r8_loc, which uses r7 as its index.
        PowerPCInstructionSet.emit_slwi(PowerPCRegFileInfo.PowerPCRegister._r7, PowerPCRegFileInfo.PowerPCRegister._r7,MIRConstant.makeInt(3), this);
        add_comment("fast path stuff");
        add_comment("Increment mon_array_idx by one and store the new value into r7_loc");
        // r12 still holds the monitor-index offset, so r7_loc addresses the index field here.
        PowerPCInstructionSet.emit_stwx(PowerPCRegFileInfo.PowerPCRegister._r10,r7_loc,this);
        add_comment("Update the Header bits in r6.  Store the new bits in the header");
       
        PowerPCInstructionSet.emit_ori(PowerPCRegFileInfo.PowerPCRegister._r6,PowerPCRegFileInfo.PowerPCRegister._r6,MIRConstant.makeInt (VMConstants.VMC_EOHDR_ENTERED),this);
        PowerPCInstructionSet.emit_stw(PowerPCRegFileInfo.PowerPCRegister._r6,obj_hdr_loc,this);
        add_comment("store r5 into r8_loc");
        PowerPCInstructionSet.emit_stdx(PowerPCRegFileInfo.PowerPCRegister._r5,r8_loc,this);
        add_comment("unconditional jump to the link register");
        PowerPCInstructionSet.emit_blr(this);
        add_comment(slow_path);
        MemoryLocation ncomp_top_loc = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r11,
            VMConstants.VMC_JOE_EXEC_ENV_OFF_NCOMP_TOP 
            - VMConstants.VMC_EOPTR_EOTAG_OLD);
        // The frame is built only on the slow path. r11 arrives here already holding the EE
        // pointer loaded before the first branch.
        emit (LIRFrameSetupProxy.makeFastcall (preserves_, noPreserves_));
        add_comment ("save prev frame as ncomp_top");
        emit_g_imove ( PowerPCRegFileInfo.PowerPCRegister._r12, ncomp_top_loc.offset() );
        // r7_loc is r11 + r12, so with r12 now holding the ncomp_top offset, the same location
        // object addresses ncomp_top rather than the monitor index. Any change to r12 before this
        // store changes what gets written.
        PowerPCInstructionSet.emit_stdx(PowerPCRegFileInfo.PowerPCRegister._r4, r7_loc, this);
        add_comment("load function pointer into r0");
        // r12 is reused for the table offset once ncomp_top has been written.
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r12, deferred_fnptr.offset());
        MemoryLocation fnptr_loc_for_r0 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3, PowerPCRegFileInfo.PowerPCRegister._r12, MIRConstant.makeInt(0),0,false);
        PowerPCInstructionSet.emit_ldx(PowerPCRegFileInfo.PowerPCRegister._r0, fnptr_loc_for_r0, this );
        
        add_comment("call joet_enter_monitor_deferred with the three arguments");
        // r4 must take the monitor id from r5 before r5 is overwritten with the EE pointer, or the
        // id is lost.
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r4, PowerPCRegFileInfo.PowerPCRegister._r5);
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r5, PowerPCRegFileInfo.PowerPCRegister._r11);
        emit_g_vccall(PowerPCRegFileInfo.PowerPCRegister._r0, (LIRRhs [])new LIRRhs []{PowerPCRegFileInfo.PowerPCRegister._r3, PowerPCRegFileInfo.PowerPCRegister._r4, PowerPCRegFileInfo.PowerPCRegister._r5});
        emit (LIRFrameCleanupProxy.makeFastcall (true));
           
        // r11 and r12 are rebuilt because r7_loc reads both registers when the store executes.
        add_comment("load ee into r11");
        emit_g_imove ( PowerPCRegFileInfo.PowerPCRegister._r11, ee_loc.offset() );
        PowerPCInstructionSet.emit_ldx(PowerPCRegFileInfo.PowerPCRegister._r11, r11_loc, this);
        // r0 = 0 is the value written to clear ncomp_top.
        PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0),this);
        add_comment("clear ncomp_top");
        emit_g_imove ( PowerPCRegFileInfo.PowerPCRegister._r12, ncomp_top_loc.offset() );
        PowerPCInstructionSet.emit_stdx(PowerPCRegFileInfo.PowerPCRegister._r0, r7_loc, this);
        PowerPCInstructionSet.emit_blr(this);
    }
   
}
