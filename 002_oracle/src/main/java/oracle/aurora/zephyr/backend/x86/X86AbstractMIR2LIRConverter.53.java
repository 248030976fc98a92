package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /** Punt call for char array allocation.
        Takes arguments: the calling context pointer (ctx), the calling java frame (prev), and
        the number of elements in the requested array (nelts).
        Looks up the address of the punt call to use by using the jit runtime function table through the
        calling context. */
    protected void emit_joezrt_newarray_char_punt() {
        // this location does not clobber anything defined before or after this point in the program.
        MachineRegister[] preserves_ = new MachineRegister[]{ 
          X86RegFileInfo.X86Register._eax,
          X86RegFileInfo.X86Register._ecx,
          X86RegFileInfo.X86Register._edx,
          X86RegFileInfo.X86Register._xmm0,
          X86RegFileInfo.X86Register._xmm1,
          X86RegFileInfo.X86Register._xmm2,
          X86RegFileInfo.X86Register._xmm3,
          X86RegFileInfo.X86Register._xmm4,
          X86RegFileInfo.X86Register._xmm5,
          X86RegFileInfo.X86Register._xmm6,
          X86RegFileInfo.X86Register._xmm7,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[]{
        };

        // eax here will contain the calling context.  It is caller save, so there is no need to preserve it.
        // ecx here will contain the execution environment.  It is also caller save.
        MemoryLocation fnptr = new MemoryLocation(
          /* basereg: */ X86RegFileInfo.X86Register._eax,
          /* displacement: */ (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS   - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR*4  /* size of a function pointer. */));
        MemoryLocation sp_plus_0 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(0));
        MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
        MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
        MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
        MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));
        MemoryLocation ee_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx,VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx,VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        
        MIRLabel except = new MIRLabel("platgen_label_except");

            X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebp, this);   // set up a frame.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebp, X86RegFileInfo.X86Register._esp, this);

            // push up the three arguments.  ie. pick up whatever were the arguments to this routine
            // from the stack, and store them onto the stack so that the punt routine can treat them
            // as parameters.
            add_comment("load ctx");
            // After push ebp the caller's slots sit 4 deeper: return pc at esp+4, ctx at esp+8,
            // prev at esp+12, len at esp+16.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_8, this);
            add_comment("push len arg");
            // Each push moves esp down 4, so esp+16 names len here and prev at the next push.
            // Arguments go last first, leaving ctx on top.
            X86InstructionSet.emit_push(sp_plus_16, this);
            add_comment("push prev arg");
            X86InstructionSet.emit_push(sp_plus_16, this);
            add_comment("push ctx arg");
            X86InstructionSet.emit_push(X86RegFileInfo.X86Register._eax, this);

            // Calls through the runtime function table reached from ctx in eax. The displacement
            // drops the pointer tag and adds index*4; for example, index 5 lands 20 bytes into the
            // table.
            X86InstructionSet.emit_call(fnptr, this);

            add_comment("ctx to ecx");
            // The ctx argument pushed above is still at esp+0, since this code expects the callee
            // to leave its arguments for the caller to remove.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_0, this);
            
            // now we've got the ctx in ecx.  We need to grab the ee to find out if we were
            // able to succeed, and also to do exception processing.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, ee_loc, this);
            // ecx ends holding the Java exception recorded in the execution environment; zero
            // means the call succeeded. The ee pointer carries a different tag, hence
            // VMC_EOPTR_EOTAG_OLD in exc_loc.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, exc_loc, this);

            // see if we failed.
            add_comment("did an exception occur?");
            X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(0), this);

            // leave resets esp to the return pc, dropping the three pushed arguments and ebp.
            // Neither leave nor mov changes flags, so the jne still tests the cmp.
            X86InstructionSet.emit_leave(this);
            add_comment("jump if yes");
            X86InstructionSet.emit_jne(makeBranchTarget(except), this);
            add_comment("no, just return whatever our callee returned");
            // eax still holds the callee's result.
            X86InstructionSet.emit_ret(this);
            add_comment(except);
            add_comment("move the ctx to eax");
            // After leave the offsets differ from entry: ctx is at esp+4, prev at esp+8, and esp+0
            // is the return pc, which serves as the throw pc.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4, this);
            add_comment("move the java frame to edx");
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, sp_plus_8, this);
            add_comment("ecx contains the exception object");
            add_comment("sp+0 (to be popped) contains the 'throw pc'");
            // exception case, jumps to
            // 'sjoezrt_dispatch_exception'.  Requires that eax be set to
            // the context, ecx be set to the exception, edx be set to
            // the java frame on which to dispatch and (sp+0) be set to
            // the pc that threw the exception.
            X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);

    }
    /** Fast path array allocation. Takes arguments: the calling context
	pointer (ctx), the calling java frame (prev), and the number
	of elements in the requested array (nelts).  Returns an object
	of type 'JOE.Object[boolean]' with that many elements.
	Trashes ecx, edx. eax */
    protected void emit_joezrt_newarray_boolean() {
        // this location does not clobber anything defined before or
        // after this point in the program.
        MachineRegister[] preserves_ = new MachineRegister[]{ 
          X86RegFileInfo.X86Register._eax,
          X86RegFileInfo.X86Register._ecx,
          X86RegFileInfo.X86Register._edx,
          X86RegFileInfo.X86Register._xmm0,
          X86RegFileInfo.X86Register._xmm1,
          X86RegFileInfo.X86Register._xmm2,
          X86RegFileInfo.X86Register._xmm3,
          X86RegFileInfo.X86Register._xmm4,
          X86RegFileInfo.X86Register._xmm5,
          X86RegFileInfo.X86Register._xmm6,
          X86RegFileInfo.X86Register._xmm7,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[]{
        };

        // Offsets from esp at entry. They shift by 4 while edi is pushed, so sp_plus_12 addresses
        // len only when edi is not on the stack.
        MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
        MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
        MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
        MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));

        // These locations are based on eax and only address the new array once eax holds the
        // object.
        MemoryLocation new_array_header_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0)); 
        MemoryLocation new_array_len_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax, VMConstants.VMC_EOFARRAY_OFF_LEN); 
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM); 
        
        add_comment("\n     return-pc - %esp + 0\n     ctx - %esp + 4\n     prev - %esp + 8\n     len - %esp + 12\n    ");

        X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_12, this);
        // ecx becomes the requested length plus VMC_EOBLARRAY_OFF_REF. Once rounded, this sum is
        // the byte count taken from the objmem.
        X86InstructionSet.emit_add(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_EOBLARRAY_OFF_REF), this);

        // Addresses the newspace entry of the active objmem array inside ctx. Subtracting
        // VMC_EOPTR_EOTAG_OTHERU removes the tag carried by the ctx pointer, so eax can serve as
        // the base.
        MemoryLocation newspace_objmem_loc = new MemoryLocation(
          /* basereg: */ X86RegFileInfo.X86Register._eax,
          /* displacement: */ 
            (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + 
            VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE -
            VMConstants.VMC_EOPTR_EOTAG_OTHERU
          ));
        // Based on edx; valid only once edx holds the newspace objmem.
        MemoryLocation objmem_free_loc = new MemoryLocation(X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);  // eoptr_t
        MemoryLocation objmem_limit_loc = new MemoryLocation(X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT); // eoptr_t

            add_comment("load ctx");
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4, this);

            add_comment("load length into %ecx");
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._ecx, this);

            add_comment("load newmem into %edi"); 
            // %eax currently contains the 'ctx' field.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, newspace_objmem_loc, this);

            // the length info is rounded up to be the next
            // granularity.
            add_comment("roundup length");
            // Rounds up to a multiple of VMC_EOA_GRANULARITY, which this mask needs to be a power
            // of two. With 8, a size of 13 becomes 20 & -8 = 16.
            emit_g_iadd(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt((VMConstants.VMC_EOA_GRANULARITY - 1)));
            emit_g_iand(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt((-VMConstants.VMC_EOA_GRANULARITY)));
                
            add_comment("load objmem limit into eax");
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_limit_loc, this);
                
            // 'edx' now contains the pointer to the current new
            // newspace objmem.
            //
            // 'objmem_free_loc' now points to the 'free'
            // slot in the new objmem.
            // 
            // 'objmem_limit_loc' now points to the 'limit' slot in
            // the new objmem.
            
            // free = objmem->eofree
            // limit = objmem->eolimit
            // 
            // if ( (limit - free) >= rounded-up size ) then
            //    we have space for this allocation.
            // else
            //    jump to punt
            // endif
                
            add_comment("%eax contains the amount of free space for allocation");
            // eax becomes limit - free, the bytes left in the newspace objmem.
            X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);
                
            add_comment("see if we have enough room");
            X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._eax, this);
            // Jumps before edi is pushed, so the punt routine finds the stack exactly as this
            // routine's caller left it: return pc, ctx, prev, len. ja is an unsigned test, taken
            // when the rounded size exceeds limit - free.
            X86InstructionSet.emit_ja(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_boolean_punt"), this);
                
            add_comment("\n    we're good to go.  \n    %edx now contains the object\n    %ecx contains the length\n   ");
                
            // save %edi  
            X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);

            // find next edi address
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, objmem_free_loc, this);
            // subtract for length of clint field
            X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);  
            // clear direction flag for stosl
            X86InstructionSet.emit_cld(this);
            // we've got the number of iterations in ecx
            add_comment("number of iterations in ecx");
            // Converts the byte count to a dword count for stosd; for example, 24 bytes past the
            // hash field gives 6 stores. The clear starts at VMC_JOE_ARRAY_OFF_HASHVAL, and the
            // header, length and class number are stored explicitly afterwards.
            X86InstructionSet.emit_sar(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(2), this);
            // skip past the header fields (and clint field)
            X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edi, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);

            // clear all the memory in there.
            add_comment("clear it out");
            // eax is the value stosd stores. It can be clobbered because it is reloaded with the
            // object address below.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_rep(this);
            X86InstructionSet.emit_stosd(this);
                
            // the new object will be at the current position.
            add_comment("move returned object to eax");
            // Must read free before the next store overwrites it; the old free value is the new
            // object's address and the value returned in eax.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);

            // save the new obmem free slot.
            add_comment("save new objmem_free");
            // rep stosd left edi just past the rounded block, so it becomes the next free pointer.
            // This relies on edx still holding the objmem, which the clearing loop does not touch.
            X86InstructionSet.emit_mov(objmem_free_loc, X86RegFileInfo.X86Register._edi, this);

            // restore %edi. Preserve calling conventions.
            X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._edi, this);
            
            // we drop the new object off into 'eax'.

            // set up the header info for eax.  The requested
            // length is reloaded into %ecx from the stack.

            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_12, this);
            // These stores use eax as the object base. len was reloaded into ecx only after edi
            // was popped, when esp+12 again addresses len.
            X86InstructionSet.emit_mov(new_array_header_loc, MIRConstant.makeInt((VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOBLARRAY_HDR_INIT)), this);
            X86InstructionSet.emit_mov(new_array_len_loc, X86RegFileInfo.X86Register._ecx, this);
            X86InstructionSet.emit_mov(new_array_clint_num_loc, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_BOOLEAN), this);

            X86InstructionSet.emit_ret(this);
        
    }
    /** Punt call for boolean array allocation.  Takes arguments: the
	calling context pointer (ctx), the calling java frame (prev), and
	the number of elements in the requested array (nelts).
	Looks up the address of the punt call to use by using
	the jit runtime function table through the calling
	context. */
    protected void emit_joezrt_newarray_boolean_punt() {
        // this location does not clobber anything defined before or after this point in the program.
        MachineRegister[] preserves_ = new MachineRegister[]{ 
          X86RegFileInfo.X86Register._eax,
          X86RegFileInfo.X86Register._ecx,
          X86RegFileInfo.X86Register._edx,
          X86RegFileInfo.X86Register._xmm0,
          X86RegFileInfo.X86Register._xmm1,
          X86RegFileInfo.X86Register._xmm2,
          X86RegFileInfo.X86Register._xmm3,
          X86RegFileInfo.X86Register._xmm4,
          X86RegFileInfo.X86Register._xmm5,
          X86RegFileInfo.X86Register._xmm6,
          X86RegFileInfo.X86Register._xmm7,
        };
        MachineRegister[] noPreserves_ = new MachineRegister[]{
        };

        // eax here will contain the calling context.  It is caller save, so there is no need to preserve it.
        // ecx here will contain the execution environment.  It is also caller save.
        MemoryLocation fnptr = new MemoryLocation(
          /* basereg: */ X86RegFileInfo.X86Register._eax,
          /* displacement: */ (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS   - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN*4  /* size of a function pointer. */));
        MemoryLocation sp_plus_0 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(0));
        MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
        MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
        MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
        MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));
        MemoryLocation ee_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx,VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx,VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        
        MIRLabel except = new MIRLabel("platgen_label_except");

            X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebp, this);   // set up a frame.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebp, X86RegFileInfo.X86Register._esp, this);

            // push up the three arguments.  ie. pick up whatever were the arguments to this routine
            // from the stack, and store them onto the stack so that the punt routine can treat them
            // as parameters.
            add_comment("load ctx");
            // Same layout as the char punt: after push ebp, ctx is at esp+8 and len at esp+16.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_8, this);
            add_comment("push len arg");
            // esp+16 is len here and prev at the next push, because each push lowers esp by 4.
            X86InstructionSet.emit_push(sp_plus_16, this);
            add_comment("push prev arg");
            X86InstructionSet.emit_push(sp_plus_16, this);
            add_comment("push ctx arg");
            X86InstructionSet.emit_push(X86RegFileInfo.X86Register._eax, this);

            // Uses the boolean entry of the runtime function table, at index*4 past its start.
            X86InstructionSet.emit_call(fnptr, this);

            add_comment("ctx to ecx");
            // Reads the ctx argument the callee left at esp+0.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_0, this);
            
            // now we've got the ctx in ecx.  We need to grab the ee to find out if we were
            // able to succeed, and also to do exception processing.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, ee_loc, this);
            // Nonzero ecx after this load means the call raised a Java exception.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, exc_loc, this);

            // see if we failed.
            add_comment("did an exception occur?");
            X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(0), this);

            // leave keeps the cmp flags and restores esp to the return pc.
            X86InstructionSet.emit_leave(this);
            add_comment("jump if yes");
            X86InstructionSet.emit_jne(makeBranchTarget(except), this);
            add_comment("no, just return whatever our callee returned");
            X86InstructionSet.emit_ret(this);
            add_comment(except);
            add_comment("move the ctx to eax");
            // After leave, ctx is at esp+4, prev at esp+8, and the return pc at esp+0 is the throw
            // pc.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4, this);
            add_comment("move the java frame to edx");
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, sp_plus_8, this);
            add_comment("ecx contains the exception object");
            add_comment("sp+0 (to be popped) contains the 'throw pc'");
            // exception case, jumps to
            // 'sjoezrt_dispatch_exception'.  Requires that eax be set to
            // the context, ecx be set to the exception, edx be set to
            // the java frame on which to dispatch and (sp+0) be set to
            // the pc that threw the exception.
            X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);

    }
}
