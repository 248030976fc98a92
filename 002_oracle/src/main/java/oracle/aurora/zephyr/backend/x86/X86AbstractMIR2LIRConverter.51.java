package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  //
  // sbit8 punt: call the runtime allocator and dispatch any pending exception
  //

  protected void emit_joezrt_newarray_sb8_punt()
  {
    // Slow path, entered with return pc, ctx, prev and len on the stack. It returns the runtime
    // result in %eax, or jumps to sjoezrt_dispatch_exception when the exec env holds a pending
    // java exception.
    MachineRegister[] preserves_ = new MachineRegister[] {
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
      X86RegFileInfo.X86Register._xmm7
    };
    MachineRegister[] noPreserves_ = new MachineRegister[] {};
    // The function pointer is read from the ctx's runtime function table at entry
    // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8, four bytes per entry. The field offsets subtract the
    // pointer tag constant so the fields are addressed straight from the tagged ctx value in the
    // register.
    MemoryLocation fnptr = new MemoryLocation(
      X86RegFileInfo.X86Register._eax,
      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
      VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8 * 4
    );
    MemoryLocation sp_plus_0 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(0));
    MemoryLocation sp_plus_4 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(4));
    MemoryLocation sp_plus_8 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(8));
    MemoryLocation sp_plus_12 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(12));
    MemoryLocation sp_plus_16 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(16));
    MemoryLocation ee_loc = new MemoryLocation(
        X86RegFileInfo.X86Register._ecx,
        VMConstants.VMC_EOCONTEXT_OFF_EE  - VMConstants.VMC_EOPTR_EOTAG_OTHERU
        );
    MemoryLocation exc_loc = new MemoryLocation(
        X86RegFileInfo.X86Register._ecx,
        VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
        VMConstants.VMC_EOPTR_EOTAG_OLD
    );
    MIRLabel except= new MIRLabel("platgen_label_except");
    X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebp, this);
    // initialize %ebp
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebp, X86RegFileInfo.X86Register._esp, this);
    // move the ctx pointer to %eax
    add_comment("load ctx");
    // After the push of %ebp, the return pc is at 4(%esp), ctx at 8, prev at 12 and len at 16.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_8, this);
    add_comment("push len arg");
    // Each push lowers %esp by 4, so 16(%esp) names len on the first push and prev on the second.
    // The arguments end up as ctx, prev, len from the top of the stack.
    X86InstructionSet.emit_push(sp_plus_16, this);
    add_comment("push prev arg");
    X86InstructionSet.emit_push(sp_plus_16, this);
    add_comment("push ctx arg");
    X86InstructionSet.emit_push(X86RegFileInfo.X86Register._eax, this);
    X86InstructionSet.emit_call(fnptr, this);
    add_comment("ctx to ecx");
    // The callee's result stays in %eax. ctx is reloaded from the pushed argument because %ecx is
    // needed for the exception check.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_0, this);
    // move the ee pointer out of the context
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, ee_loc, this);
    // get the pending java exception field
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, exc_loc, this);
    add_comment("did an exception occur?");
    X86InstructionSet.emit_cmp(
      X86RegFileInfo.X86Register._ecx,
      MIRConstant.makeInt(0),
      this
    );
    // leave does not change the flags, so the jne below still tests the cmp above. It also drops
    // the three pushed arguments and the saved %ebp, which leaves the return pc at 0(%esp) on both
    // paths.
    X86InstructionSet.emit_leave(this);
    add_comment("jump if yes");
    X86InstructionSet.emit_jne(makeBranchTarget(except), this);
    add_comment("no, just return whatever our callee returned");
    X86InstructionSet.emit_ret(this);
    // the exception case
    add_comment(except);
    add_comment("move the ctx to eax");
    // After leave, ctx is at 4(%esp) and prev is at 8(%esp); prev is passed as the java frame.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4,this);
    // Move the java frame pointer to %edx
    add_comment("move the java frame to edx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, sp_plus_8, this);
    // %ecx contains a pointer to the exception object
    add_comment("ecx contains the exception object");
    // the return pc at 0(%esp) serves as the throw pc
    add_comment("sp+0 (to be popped) contains the 'throw pc'");
    X86InstructionSet.emit_jmp(
        BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"),
        this
    );
  }

  //
  // float
  //

  protected void emit_joezrt_newarray_float()
  {
    //
    // attempt to allocate space out of the new allocation space;  if
    // we can't allocate out of newspace, punt
    //
    // we have three arguments on the stack after the return pc: ctx, prev and len
    //
    MachineRegister[] preserves_ = new MachineRegister[] {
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
      X86RegFileInfo.X86Register._xmm7
    };
    // Fast path: allocates a float array from new space, and punts when the size wraps or the
    // space runs short.
    MachineRegister[] noPreserves_ = new MachineRegister[] {
     };
    MemoryLocation sp_plus_4 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(4));
    MemoryLocation sp_plus_8 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(8));
    MemoryLocation sp_plus_12 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(12));
    MemoryLocation sp_plus_16 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(16));
    MemoryLocation new_array_header_loc = new MemoryLocation(
      X86RegFileInfo.X86Register._eax,
      MIRConstant.makeInt(0)
    );
    MemoryLocation new_array_len_loc = new MemoryLocation(
      X86RegFileInfo.X86Register._eax,
      VMConstants.VMC_EOFARRAY_OFF_LEN
    );
    MemoryLocation new_array_clint_num_loc = new MemoryLocation(
      X86RegFileInfo.X86Register._eax,
      VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM
    );
    MemoryLocation size_loc = new MemoryLocation(
      (MachineRegister) null,
      X86RegFileInfo.X86Register._eax,
      VMConstants.VMC_EOFLTARRAY_OFF_REF,
      2,    // shift size for float is 2
      false
    );
    // the length arg goes to eax, the byte size of the array to ecx
    add_comment(
  "\n" +
  "     return-pc - %esp + 0\n" +
  "     ctx - %esp + 4\n" +
  "     prev - %esp + 8\n" +
  "     len - %esp + 12\n" +
  "    " );
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_12, this);
    // %ecx = VMC_EOFLTARRAY_OFF_REF + len*4, the byte size of the array. For example, len 10 gives
    // the offset plus 40.
    X86InstructionSet.emit_lea(X86RegFileInfo.X86Register._ecx, size_loc, this);
    X86InstructionSet.emit_cmp(
      X86RegFileInfo.X86Register._ecx,
      X86RegFileInfo.X86Register._eax,
      this
    );
    // If len*4 wraps, the size compares signed-below the length and the allocation goes to the
    // punt. For example, len 0x20000000 gives len*4 = 0x80000000, which is negative.
    X86InstructionSet.emit_jl(
      BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"),
      this
    );
    MemoryLocation newspace_objmem_loc = new MemoryLocation(
      X86RegFileInfo.X86Register._eax,
      VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE
        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
    );
    //
    // %edx will point at the new-space objmem
    //
    MemoryLocation objmem_free_loc = new MemoryLocation(
      X86RegFileInfo.X86Register._edx,
      VMConstants.VMC_EOM_OBJMEM_OFF_FREE
    );
    MemoryLocation objmem_limit_loc = new MemoryLocation(
      X86RegFileInfo.X86Register._edx,
      VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT
    );
    // move the ctx pointer to %eax
    add_comment("load ctx");
    // ctx is at 4(%esp) here because this path builds no frame.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4, this);
    add_comment("load length into %ecx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._ecx, this);
    add_comment("load newmem into %edi");
    // %edx takes the value stored in the new-space slot of the ctx's active objmem array; the free
    // and limit fields are read through it.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, newspace_objmem_loc, this);
    // round up the (number of bytes) to the GRANULARITY
    add_comment("roundup length");
    // Adding G-1 and then masking with -G rounds up to a multiple of G, which works only when G is
    // a power of two. With G = 8, 43 becomes 48.
    emit_g_iadd(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1) );
    emit_g_iand(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY) );
    add_comment("load objmem limit into eax");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_limit_loc, this);
    add_comment("%eax contains the amount of free space for allocation");
    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);
    add_comment("see if we have enough room");
    X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._eax, this);
    // This is an unsigned compare: punt when the rounded size exceeds limit minus free.
    X86InstructionSet.emit_ja(
      BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"),
      this
    );
    add_comment(
  "\n" +
  "    we're good to go.  \n" +
  "    %edx now contains the object\n" +
  "    %ecx contains the length\n" +
  "   " );
    // %edi is saved here because rep stosd uses it. Every jump to the punt comes before this push,
    // so the punt sees the stack exactly as it was on entry.
    X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, objmem_free_loc, this);
    // we have to clear the array's data area, not the whole object!
    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);
    //
    // we are now ready to do the clear
    //
    X86InstructionSet.emit_cld(this);
    add_comment("number of iterations in ecx");
    // divide by four, by shifting
    X86InstructionSet.emit_sar(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(2), this);
    // The clear starts VMC_JOE_ARRAY_OFF_HASHVAL bytes into the object, matching the count that
    // was reduced by the same amount above.
    X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edi, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);
    add_comment("clear it out");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
    // With the direction flag cleared above, rep stosd stores %eax at (%edi) %ecx times and moves
    // %edi forward 4 bytes each time. %edi therefore ends at the old free pointer plus the rounded
    // size, and that becomes the new free pointer.
    X86InstructionSet.emit_rep(this);
    X86InstructionSet.emit_stosd(this);
    add_comment("move returned object to eax");
    // This must be read before the free pointer is overwritten, so that %eax holds the start of
    // the new object.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);
    // now, we must set the free pointer to be EDI
    add_comment("save new objmem_free");
    X86InstructionSet.emit_mov(objmem_free_loc, X86RegFileInfo.X86Register._edi, this);
    X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._edi, this);
    // The length is reloaded because rep stosd leaves %ecx at zero.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_12, this);
    // The header, length and class number are written after the clear, so the clear cannot
    // overwrite them.
    X86InstructionSet.emit_mov(new_array_header_loc,
  MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOFLTARRAY_HDR_INIT),
  this);
    X86InstructionSet.emit_mov(new_array_len_loc, X86RegFileInfo.X86Register._ecx, this);
    X86InstructionSet.emit_mov(new_array_clint_num_loc, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_FLOAT), this);
    // A plain ret leaves the three arguments for the caller to pop, the same as the punt does.
    X86InstructionSet.emit_ret(this);
  }

  /**
   * Slow path for float arrays. It works the same as the sb8 punt but calls the runtime entry at
   * VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT.
   */
  protected void emit_joezrt_newarray_float_punt()
  {
    MachineRegister[] preserves_ = new MachineRegister[] {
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
      X86RegFileInfo.X86Register._xmm7
    };
    MachineRegister[] noPreserves_ = new MachineRegister[] {};
    MemoryLocation fnptr = new MemoryLocation(
      X86RegFileInfo.X86Register._eax,
      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
      VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT * 4
    );
    MemoryLocation sp_plus_0 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(0));
    MemoryLocation sp_plus_4 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(4));
    MemoryLocation sp_plus_8 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(8));
    MemoryLocation sp_plus_12 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(12));
    MemoryLocation sp_plus_16 = new MemoryLocation(
        X86RegFileInfo.X86Register._esp,
        MIRConstant.makeInt(16));
    MemoryLocation ee_loc = new MemoryLocation(
        X86RegFileInfo.X86Register._ecx,
        VMConstants.VMC_EOCONTEXT_OFF_EE  - VMConstants.VMC_EOPTR_EOTAG_OTHERU
        );
    MemoryLocation exc_loc = new MemoryLocation(
        X86RegFileInfo.X86Register._ecx,
        VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
        VMConstants.VMC_EOPTR_EOTAG_OLD
    );
    MIRLabel except= new MIRLabel("platgen_label_except");
    X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebp, this);
    // initialize %ebp
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebp, X86RegFileInfo.X86Register._esp, this);
    // move the ctx pointer to %eax
    add_comment("load ctx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_8, this);
    add_comment("push len arg");
    X86InstructionSet.emit_push(sp_plus_16, this);
    add_comment("push prev arg");
    X86InstructionSet.emit_push(sp_plus_16, this);
    add_comment("push ctx arg");
    X86InstructionSet.emit_push(X86RegFileInfo.X86Register._eax, this);
    X86InstructionSet.emit_call(fnptr, this);
    add_comment("ctx to ecx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_0, this);
    // move the ee pointer out of the context
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, ee_loc, this);
    // get the pending java exception field
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, exc_loc, this);
    add_comment("did an exception occur?");
    X86InstructionSet.emit_cmp(
      X86RegFileInfo.X86Register._ecx,
      MIRConstant.makeInt(0),
      this
    );
    X86InstructionSet.emit_leave(this);
    add_comment("jump if yes");
    X86InstructionSet.emit_jne(makeBranchTarget(except), this);
    add_comment("no, just return whatever our callee returned");
    X86InstructionSet.emit_ret(this);
    // the exception case
    add_comment(except);
    add_comment("move the ctx to eax");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4,this);
    // Move the java frame pointer to %edx
    add_comment("move the java frame to edx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, sp_plus_8, this);
    // %ecx contains a pointer to the exception object
    add_comment("ecx contains the exception object");
    // the return pc at 0(%esp) serves as the throw pc
    add_comment("sp+0 (to be popped) contains the 'throw pc'");
    X86InstructionSet.emit_jmp(
        BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"),
        this
    );
  }

}
