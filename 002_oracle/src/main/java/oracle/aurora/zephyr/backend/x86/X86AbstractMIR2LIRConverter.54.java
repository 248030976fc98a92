package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

    /** 
      * joezrt_newarray
      *
      *  This helper routine tries to do newarray fast. If it finds that things are
      *  not good, it falls back to the slow-path routine.  The main routine is
      *  geared towards the most likely case.
      *
      */
 
    protected void emit_joezrt_newarray_ref() {

        MachineRegister[] preserves_ = {
            X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._edx,
            X86RegFileInfo.X86Register._xmm0, X86RegFileInfo.X86Register._xmm1, X86RegFileInfo.X86Register._xmm2,
            X86RegFileInfo.X86Register._xmm3, X86RegFileInfo.X86Register._xmm4, X86RegFileInfo.X86Register._xmm5,
            X86RegFileInfo.X86Register._xmm6, X86RegFileInfo.X86Register._xmm7,
        };

        MachineRegister[] noPreserves_ = {
        };

        // note: stack contents on entry:
        //
        //        esp   : return_pc
        //        esp+4 : ctx
        //        esp+8 : prev
        //        esp+12 : len
        //        esp+16 : aclint

        MemoryLocation sp_plus_0 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(0));
        MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(4));
        MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(8));
        MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(12));
        MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(16));


        MemoryLocation new_array_header_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax,MIRConstant.makeInt(0));


        MemoryLocation new_array_len_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax,VMConstants.VMC_EOFARRAY_OFF_LEN);
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax,VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        // No base register: this address is eax shifted left by VMC_EOREF_SIZE_LOG plus the
        // first-element offset. lea takes that value as the array's byte size without reading
        // memory. For example, with a log of 2 and an offset of 16, a length of 10 gives 56.
        MemoryLocation size_loc = new MemoryLocation((MachineRegister) null,X86RegFileInfo.X86Register._eax,VMConstants.VMC_JOE_OBJECT_ARRAY_OFF_REF,VMConstants.VMC_EOREF_SIZE_LOG,false);


        MemoryLocation clint_num_loc = new MemoryLocation(X86RegFileInfo.X86Register._edx,VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);


        add_comment("\n     return-pc - %esp + 0\n     ctx - %esp + 4\n     prev - %esp + 8\n     len - %esp + 12\n     aclint - %esp + 16\n    ");


        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._eax, sp_plus_12,this);
        X86InstructionSet.emit_lea(X86RegFileInfo.X86Register._ecx,size_loc,this);
        X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx,X86RegFileInfo.X86Register._eax,this);
        // Punts when the computed size comes out signed-less than the length, as it does when the
        // scaled length wraps past 31 bits.
        X86InstructionSet.emit_jl(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"),this);


        // The offset subtracts the OTHERU tag carried by the ctx pointer in eax, so the address
        // lands on the untagged field. The other *_loc offsets drop tags the same way.
        MemoryLocation newspace_objmem_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax,VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + ((VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE) - VMConstants.VMC_EOPTR_EOTAG_OTHERU));


        // objmem_free_loc and objmem_limit_loc go through edx, so they are valid only after the
        // new-space objmem has been loaded into edx.
        MemoryLocation objmem_free_loc = new MemoryLocation(X86RegFileInfo.X86Register._edx,VMConstants.VMC_EOM_OBJMEM_OFF_FREE);

        MemoryLocation objmem_limit_loc = new MemoryLocation(X86RegFileInfo.X86Register._edx,VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
   

        add_comment("load ctx");

        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._eax, sp_plus_4,this);
        add_comment("load length into %ecx");
        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._ecx,this);
        add_comment("load newmem into %edi");
        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._edx, newspace_objmem_loc,this);

        add_comment("roundup length");

        // Rounds the byte size up to a multiple of the granularity, which must be a power of two.
        // With a granularity of 8, 57 becomes 64 and 56 stays 56.
        emit_g_iadd(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY-1));
        emit_g_iand(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(-(VMConstants.VMC_EOA_GRANULARITY)));


        add_comment("load objmem limit into eax");

        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._eax, objmem_limit_loc,this);

        add_comment("%eax contains the amount of free space for allocation");

        X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax,objmem_free_loc,this);

        add_comment("see if we have enough room");

        X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx,X86RegFileInfo.X86Register._eax,this);
        // Both jumps to the punt routine happen before anything is pushed, so it finds the same
        // entry stack layout. The compare is unsigned; a size equal to the free space still fits.
        X86InstructionSet.emit_ja(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"),this);

        add_comment("\n    we're good to go.  \n    %edx now contains the object\n    %ecx contains the length\n   ");

        // save edi
        X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi,this);
        
        // start computing  ecx to be the # of iterations we'll do ! 

        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._edi, objmem_free_loc,this);

        // Zeroing starts at the hash field, so everything before it is written explicitly below.
        // The remaining byte count must be a multiple of 4: 64 bytes with a hash offset of 8 gives
        // 56, which is 14 dwords.
        X86InstructionSet.emit_sub (X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL),this);

        // rep stosd must move edi upward, so the direction flag is cleared here.
        X86InstructionSet.emit_cld (this);

        add_comment("number of iterations in ecx");
        X86InstructionSet.emit_sar (X86RegFileInfo.X86Register._ecx,MIRConstant.makeInt(2),this);


        X86InstructionSet.emit_add (X86RegFileInfo.X86Register._edi, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL),this);
        add_comment("clear it out");

        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0),this);

        X86InstructionSet.emit_rep(this);

        // Stores eax (zero) ecx times and leaves edi at the old free pointer plus the rounded
        // size, which becomes the new free pointer.
        X86InstructionSet.emit_stosd(this);

        // move the object to eax!
        add_comment("move returned object to eax");
        // The old free pointer must be read before the store below replaces it; it is the new
        // object.
        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._eax, objmem_free_loc,this);

        add_comment("save new objmem_free");
        X86InstructionSet.emit_mov (objmem_free_loc, X86RegFileInfo.X86Register._edi,this);

        // restore edi
        X86InstructionSet.emit_pop (X86RegFileInfo.X86Register._edi,this);

        // reload len and aclint
        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._ecx, sp_plus_12,this);
        // These entry offsets are valid again only because edi was popped first. While edi was
        // pushed, every entry slot sat 4 bytes higher.
        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._edx, sp_plus_16,this);

        X86InstructionSet.emit_mov (new_array_header_loc, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_JOE_OBJECT_ARRAY_HDR_INIT),this);
        X86InstructionSet.emit_mov (new_array_len_loc, X86RegFileInfo.X86Register._ecx,this);

        // The low three tag bits of aclint are cleared before it is used as a base for
        // clint_num_loc.
        X86InstructionSet.emit_and(X86RegFileInfo.X86Register._edx,MIRConstant.makeInt(0xfffffff8),this);
        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._edx, clint_num_loc,this);
        X86InstructionSet.emit_mov (new_array_clint_num_loc, X86RegFileInfo.X86Register._edx,this);


        // we're done 
        X86InstructionSet.emit_ret(this);
    }

    /** 
      * joezrt_newarray_ref_punt
      * 
      *  Slow path of newarray: calls the runtime function and dispatches
      *  any exception it raised.
      * 
      */
    
    protected void emit_joezrt_newarray_ref_punt() {

        MachineRegister[] preserves_ = {
            X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._edx,
            X86RegFileInfo.X86Register._xmm0, X86RegFileInfo.X86Register._xmm1, X86RegFileInfo.X86Register._xmm2,
            X86RegFileInfo.X86Register._xmm3, X86RegFileInfo.X86Register._xmm4, X86RegFileInfo.X86Register._xmm5,
            X86RegFileInfo.X86Register._xmm6, X86RegFileInfo.X86Register._xmm7,
        };

        MachineRegister[] noPreserves_ = {
        };
        
        // note: stack contents on entry:
        //
        //        esp   : return_pc
        //        esp+4 : ctx
        //        esp+8 : prev
        //        esp+12: len
        //        esp+16: aclint


        MemoryLocation sp_plus_0 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(0));
        MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(4));
        MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(8));
        MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(12));
        MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(16));
        MemoryLocation sp_plus_20 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(20));
        MemoryLocation sp_plus_24 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(24));


        MemoryLocation ee_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx,VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation exc_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx,VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);

        // The runtime function table has 4-byte entries and is reached through ctx, so eax must
        // hold ctx when the call is made.
        MemoryLocation fnptr = new MemoryLocation(X86RegFileInfo.X86Register._eax,VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF * 4);

        MIRLabel except = new MIRLabel("platgen_label_except");
        X86InstructionSet.emit_push (X86RegFileInfo.X86Register._ebp,this);
        X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._ebp,X86RegFileInfo.X86Register._esp,this);

        add_comment("load ctx");

        X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax,sp_plus_8,this);

        add_comment("push aclint arg");
        X86InstructionSet.emit_push(sp_plus_20,this);
        add_comment("push len arg");
        // Each push moves esp down 4, so the same esp+20 reads the next lower entry slot in turn:
        // aclint, then len, then prev. With ctx pushed last, the callee sees its arguments as ctx,
        // prev, len, aclint.
        X86InstructionSet.emit_push(sp_plus_20,this);
        add_comment("push prev arg");
        X86InstructionSet.emit_push(sp_plus_20,this);
        add_comment("push ctx arg");
        X86InstructionSet.emit_push(X86RegFileInfo.X86Register._eax,this);

        X86InstructionSet.emit_call(fnptr,this);

        add_comment("ctx to ecx");

        // The four arguments are still on the stack, so esp+0 holds the ctx that was pushed.
        X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx,sp_plus_0,this);

        X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx,ee_loc,this);
        // ee carries the OLD tag, unlike ctx. A nonzero value here is the pending exception.
        X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx,exc_loc,this);

        add_comment("did an exception occur?");

        X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx,MIRConstant.makeInt(0),this);
        // leave runs after the cmp because it does not change flags. It sets esp back to ebp and
        // pops ebp, which drops the four pushed arguments before either exit.
        X86InstructionSet.emit_leave(this);
        add_comment("jump if yes");
        X86InstructionSet.emit_jne(makeBranchTarget(except),this);

        // nope, just return!

        add_comment("no, just return whatever our callee returned");


        // return .
        X86InstructionSet.emit_ret(this);

        add_comment(except);

        add_comment("move the ctx to eax");
        // After leave the stack is back to the entry layout: esp+4 is ctx and esp+8 is prev.
        X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax,sp_plus_4,this);

        add_comment("move the java frame to edx");
        X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx,sp_plus_8,this);

        add_comment("ecx contains the exception object");
        add_comment("sp+0 (to be popped) contains the 'throw pc'");

        // The dispatcher is entered with eax = ctx, edx = frame, ecx = exception, and the throw pc
        // at esp+0.
        X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"),this);
    }

    /**
      * joezrt_monitorenter
      *
      *   This helper routine enters the monitor inline and only calls out to the
      *   runtime when the object is already entered or contended, or when the
      *   monitor slot array is full.
      *
      */ 

    protected void emit_joezrt_monitorenter() {

        MachineRegister[] preserves_ = {
            X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._edx,
            X86RegFileInfo.X86Register._xmm0, X86RegFileInfo.X86Register._xmm1, X86RegFileInfo.X86Register._xmm2,
            X86RegFileInfo.X86Register._xmm3, X86RegFileInfo.X86Register._xmm4, X86RegFileInfo.X86Register._xmm5,
            X86RegFileInfo.X86Register._xmm6, X86RegFileInfo.X86Register._xmm7,
        };

        MachineRegister[] noPreserves_ = {
        };

        MIRLabel punt = new MIRLabel("platgen_label_punt");

        MemoryLocation sp_plus_0 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(0));
        MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(4));
        MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(8));
        MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(12));
        MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(16));

        MemoryLocation obj_hdr_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax,MIRConstant.makeInt(0));
        MemoryLocation ee_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax,VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
	
	MemoryLocation idx_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx,VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_IDX - VMConstants.VMC_EOPTR_EOTAG_OLD);
		
	// The slot address is ee plus idx*4 plus the slot array offset; an idx of 3 lands 12 bytes in.
	// edx must hold idx when it is used.
	MemoryLocation mon_array_slots_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx,X86RegFileInfo.X86Register._edx,VMConstants.VMC_JOE_EXEC_ENV_OFF_MON_ARRAY_SLOTS - VMConstants.VMC_EOPTR_EOTAG_OLD,2);
		
        MemoryLocation joet_enter_monitor_deferred_fnptr = new MemoryLocation(X86RegFileInfo.X86Register._eax,VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + (VMConstants.VMC_JOEZ_FN_INDEX_JOET_ENTER_MONITOR_DEFERRED * _frame.wordsize()));
	
	MemoryLocation ncomp_top_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx,VMConstants.VMC_JOE_EXEC_ENV_OFF_NCOMP_TOP - VMConstants.VMC_EOPTR_EOTAG_OLD);
	
        add_comment("make room for some scratch space we will use");

        // The scratch word shifts every entry slot by 4: ctx moves to esp+8, prev to +12 and obj
        // to +16.
        emit_g_psub(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(4));

        add_comment("\n    scratch - %esp + 0\n    return-pc - %esp + 4\n    ctx - %esp + 8\n    prev frame - %esp + 12\n    obj - %esp + 16\n   ");

        add_comment("load ctx");

        emit_g_pmove(X86RegFileInfo.X86Register._eax,sp_plus_8);

        add_comment("load ee into %ecx ");

        emit_g_pmove(X86RegFileInfo.X86Register._ecx,ee_loc);
	
	add_comment("load idx into %edx");

	emit_g_imove(X86RegFileInfo.X86Register._edx,idx_loc);

        add_comment("load obj hdr into eax");

	emit_g_pmove(X86RegFileInfo.X86Register._eax,sp_plus_16);

        // clear the low three tag bits of the object pointer
        emit_g_pand(X86RegFileInfo.X86Register._eax,MIRConstant.makeInt(0xfffffff8));
	
        // This reads through the untagged pointer. eax now holds header bits, not the object.
        emit_g_imove(X86RegFileInfo.X86Register._eax, obj_hdr_loc);

        add_comment("see if the bits are right");

        // If either ENTERED or CONTENDED is set, the object goes to the runtime.
        X86InstructionSet.emit_and (X86RegFileInfo.X86Register._eax,MIRConstant.makeInt(VMConstants.VMC_EOHDR_ENTERED | VMConstants.VMC_EOHDR_CONTENDED),this);

        X86InstructionSet.emit_jnz(makeBranchTarget(punt),this);

	add_comment("see if the idx is ok");

        X86InstructionSet.emit_cmp (X86RegFileInfo.X86Register._edx,MIRConstant.makeInt(VMConstants.VMC_JOET_MAX_OUT_OFHASH_SLOTS),this);

	// The signed check keeps idx below VMC_JOET_MAX_OUT_OFHASH_SLOTS, so the slot store stays
	// inside the array.
	X86InstructionSet.emit_jge(makeBranchTarget(punt),this);

        add_comment("\n     FASTPATH case\n    ");

        add_comment("   ee__->joe_exec_env_mon_array_slots[idx] = monitor_id;");
	
        // eax was overwritten by the header bits, so obj is reloaded. The tagged pointer is what
        // gets stored in the slot.
        emit_g_pmove(X86RegFileInfo.X86Register._eax,sp_plus_16);
        emit_g_pmove(mon_array_slots_loc,X86RegFileInfo.X86Register._eax);

        add_comment("   ee__->joe_exec_env_mon_array_idx = idx + 1;");

        emit_g_iadd(X86RegFileInfo.X86Register._edx,MIRConstant.makeInt(1));
	
        emit_g_imove(idx_loc,X86RegFileInfo.X86Register._edx);

        add_comment("  EOBJECT_SET_HDR(ctx, monitor_id,header_bits | EOHDR_ENTERED);");

        // The pointer is untagged again so obj_hdr_loc addresses the header.
        emit_g_pand(X86RegFileInfo.X86Register._eax,MIRConstant.makeInt(0xfffffff8));

        emit_g_ior (obj_hdr_loc, MIRConstant.makeInt(VMConstants.VMC_EOHDR_ENTERED));

        // yay, we're done !

        X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(4),this);

        // Releases the scratch word so ret pops the return pc.
        X86InstructionSet.emit_ret(this);

        // ******************************************************************
        //  SLOWPATH case
        // ******************************************************************

        add_comment("\n    SLOWPATH case\n   ");

        add_comment(punt);

        add_comment("load return-pc");

        emit_g_pmove(X86RegFileInfo.X86Register._eax,sp_plus_4);

        add_comment("load prev frame into %edx");

        emit_g_pmove(X86RegFileInfo.X86Register._edx,sp_plus_12);

        add_comment("save prev frame as ncomp_top");

        // ncomp_top holds the caller's frame only for the duration of the runtime call and is
        // cleared after it.
        emit_g_pmove(ncomp_top_loc,X86RegFileInfo.X86Register._edx);

	add_comment("setup lockee");

	emit_g_pmove(X86RegFileInfo.X86Register._edx,sp_plus_16);
	// The return pc was saved in eax at the load above, before this store overwrote its slot. The
	// prev frame at esp+12 was saved into ncomp_top before the next store replaces it.
	emit_g_pmove(sp_plus_4,X86RegFileInfo.X86Register._edx);

	add_comment("setup return-pc");

	emit_g_pmove(sp_plus_12,X86RegFileInfo.X86Register._eax);

	add_comment("setup ctx");

	// eax is reused only after the return pc has been stored to esp+12.
	emit_g_pmove(X86RegFileInfo.X86Register._eax, sp_plus_8);
	emit_g_pmove(sp_plus_0,X86RegFileInfo.X86Register._eax);

	add_comment("setup ee");

	emit_g_pmove(sp_plus_8,X86RegFileInfo.X86Register._ecx);

        // After the rearrangement the call's own return address sits above ctx. The runtime
        // therefore sees ctx, lockee and ee as its first three arguments.
        add_comment("\n      stack should look like:\n\n        esp   : ctx\n        esp+4 : lockee\n        esp+8 : ee\n        esp+12: return-pc\n    ");

	add_comment("call runtime function");

        // call the runtime 
        X86InstructionSet.emit_call(joet_enter_monitor_deferred_fnptr,this);

        add_comment("load ctx");

        emit_g_pmove(X86RegFileInfo.X86Register._eax,sp_plus_0);

        add_comment("load ee into %ecx ");

        // ecx is not relied on across the call, so ee is reloaded from ctx.
        emit_g_pmove(X86RegFileInfo.X86Register._ecx,ee_loc);

        add_comment("clear ncomp_top");

        emit_g_pmove(ncomp_top_loc,MIRConstant.makeInt(0));

	add_comment("restore return-pc");
	emit_g_pmove(X86RegFileInfo.X86Register._edx,sp_plus_12);
	// The return pc goes back into the slot just above the scratch word, so the add and ret below
	// pop it. On return, the caller's ctx and prev slots hold ee and the return pc, and only obj
	// at its original place is unchanged.
	emit_g_pmove(sp_plus_4,X86RegFileInfo.X86Register._edx);

	add_comment("restore stack and return");

        X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(4),this);
        X86InstructionSet.emit_ret(this);
    }
}
