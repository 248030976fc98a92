package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Shared x86 lowering. It covers call forms, pc-relative label addresses, data constants and
 * hand-written fast paths for allocation and their runtime punts.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter  {
  /**
   * On this target the C-call forms are emitted as the ordinary call forms.
   */
  protected final void emit_g_fccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
    emit_g_fcall(fnptr, args, rv);
  }

  protected final void emit_g_lccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
    emit_g_lcall(fnptr, args, rv);
  }

  protected final void emit_g_dccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
    emit_g_dcall(fnptr, args, rv);
  }

  protected final void emit_g_pc(LIRRhs t0, MIRLabel lab) {
    if (t0.isMemory()) {
      // A memory destination is passed through ensureMemoryAddressingMode before the pop writes to
      // it.
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
    }
    // Call the next instruction and pop the pushed return address to get the pc
    MIRLabel pop = new MIRLabel("platgen_label_pop");
    // Calling the very next instruction pushes that instruction's address. Popping it into t0
    // gives the runtime pc at the pop label, which works without absolute relocation.
    LIRInstr labeledInst = X86InstructionSet.emit_call(makeBranchTarget(pop), this);
    labeledInst.setStickyLabel((LIRStickyLabel)lab);
    ((LIRStickyLabel)lab).setStickyInstr(labeledInst);
    add_comment(pop);
    X86InstructionSet.emit_pop(t0, this);
  }

  protected final void emit_g_lab_addr(LIRRhs t0, MIRLabel lab) {
    LIRStickyLabel pclab = (LIRStickyLabel)new LIRStickyLabel("platgen_label_pclab");
    emit_g_pc(t0, pclab);    
    // t0 holds the address at pclab, so adding the lab-minus-pclab distance gives lab's absolute
    // address.
    emit_g_padd(t0, makeBranchTarget(lab, pclab));
  }

  protected final void emit_g_table_load(MachineRegister t0, MemoryLocation t1, MIRLabel lab1, MIRLabel lab2) {
    t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
    // The sticky label ties lab1 to this load, so that references to lab1 resolve to this
    // instruction.
    LIRInstr labeledInst = X86InstructionSet.emit_movx(t0, t1, this);
    labeledInst.setStickyLabel((LIRStickyLabel)lab1);
    ((LIRStickyLabel)lab1).setStickyInstr(labeledInst);
  }

  protected final void emit_g_const16(MIRConstant val) {
    X86InstructionSet.emit_constant_halfword(val, this);
  }

  protected final void emit_g_const32(MIRConstant val) {
    X86InstructionSet.emit_constant_word(val, this);
  }

  protected final void emit_g_const64(MIRConstant val) {
    // Low word first, then high word, which is the little-endian layout. For example,
    // 0x0000000100000002 is emitted as 2 and then 1.
    emit_g_const32((MIRConstant)val.lowWord());
    emit_g_const32((MIRConstant)val.highWord());
  }

  protected final void emit_g_const_lpsize(MIRConstant val) {
    // On this target a pointer-sized constant is one 32-bit word.
    this.emit_g_const32(val);
  }


  ////////////////////////////////////////////////////
  // Routines for generating FASTC_JOE_OBJ_NEW_NON_FINALIZABLE_EXPANDED
  ////////////////////////////////////////////////////
  // Allocates and clears the object inline in new space and
  // jumps to the punt routine when there is not enough room.
  protected void emit_joe_obj_new_non_finalizable() {
    MachineRegister[] preserves_ = {
      X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._edx,
      X86RegFileInfo.X86Register._xmm0, X86RegFileInfo.X86Register._xmm1, X86RegFileInfo.X86Register._xmm2, X86RegFileInfo.X86Register._xmm3, X86RegFileInfo.X86Register._xmm4,
      X86RegFileInfo.X86Register._xmm5, X86RegFileInfo.X86Register._xmm6, X86RegFileInfo.X86Register._xmm7};
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    // Symbolic constants for stack offsets
    MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
    MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
    MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
    MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));

    // new joe obj struct offsets:
    MemoryLocation newjoeobj_header_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0));
    MemoryLocation newjoeobj_hash_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax, VMConstants.VMC_JOE_OBJ_OFF_HASHVAL);
    MemoryLocation newjoeobj_isa_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax, VMConstants.VMC_JOE_OBJ_OFF_ISA_NUM);

    // clint struct offsets:
    MemoryLocation clint_num_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx, VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);

    // jfunction args:
    add_comment("\n" +
                "     return-pc - %esp + 0\n" +
                "     ctx - %esp + 4\n" +
                "     prev - %esp + 8\n" +
                "     len - %esp + 12\n" +
                "     aclint - %esp + 16\n" +
                "    ");

    // newspace offset:
    MemoryLocation newspace_objmem_loc = new MemoryLocation(
        X86RegFileInfo.X86Register._eax,
        VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    // space struct offsets:
    MemoryLocation objmem_free_loc = new MemoryLocation(X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc = new MemoryLocation(X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

    add_comment("load ctx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4, this);
    add_comment("load length into %ecx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_12, this);
    add_comment("load newmem into %edi");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, newspace_objmem_loc, this);

    // round %ecx up...
    add_comment("roundup length");
    // Rounds up to the allocation granularity by adding G-1 and masking with -G. This assumes G is
    // a power of two, for example with G=8 a length of 13 becomes 20 & -8 = 16.
    emit_g_iadd(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
    emit_g_iand(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

    // load objmem limit into a "scratch"reg.
    add_comment("load objmem limit into eax");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_limit_loc, this);
    // get the amount of free space in objmem:
    add_comment("%eax contains the amount of free space for allocation");
    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);

    // see if we have enough room
    add_comment("see if we have enough room");
    // ja is an unsigned test. It punts only when the rounded size is greater than limit minus
    // free, so an exact fit is allocated inline.
    X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._eax, this);

    // branch if we don't have enough room...
    X86InstructionSet.emit_ja(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joe_obj_new_non_finalizable_punt"), this);

    add_comment("\n" +
                "    we're good to go.  \n" +
                "    %edx now contains the object\n" +
                "    %ecx contains the length\n" +
                "   ");

    // Use dword stores to zero out the object...
    X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, objmem_free_loc, this);
    // Clearing starts at the slots offset. The words below it are written explicitly afterwards.
    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._ecx,
                               MIRConstant.makeInt(VMConstants.VMC_JOE_OBJ_OFF_SLOTS), this);
    // Clears the direction flag so that stosd moves %edi upward.
    X86InstructionSet.emit_cld(this);
    add_comment("number of iterations in ecx");
    // Converts bytes to dword stores. The rounded length is a multiple of the granularity, so this
    // count is exact only if that granularity is a multiple of 4.
    X86InstructionSet.emit_sar(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(2), this);
    X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edi, 
                               MIRConstant.makeInt(VMConstants.VMC_JOE_OBJ_OFF_SLOTS), this);
    add_comment("clear it out");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
    X86InstructionSet.emit_rep(this);
    X86InstructionSet.emit_stosd(this);

    // Move objmem_free to eax
    add_comment("move returned object to eax");
    // The old free pointer is the new object's address. It must be read before the next store
    // replaces it.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);
    add_comment("save new objmem_free");
    // After rep stosd, %edi points just past the cleared bytes, which is the end of the rounded
    // object, so it becomes the new free pointer.
    X86InstructionSet.emit_mov(objmem_free_loc, X86RegFileInfo.X86Register._edi, this);
    // %edi must be popped before any %esp-relative argument read, because the push shifted every
    // offset by 4.
    X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._edi, this);

    // mov the aclint arg into %ecx
    add_comment("new joe obj is in eax. set the moss header and aclint");
    // rep stosd leaves %ecx at 0, so aclint is loaded again from the stack.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_16, this);
    // Set the moss header, aclint, etc. 
    X86InstructionSet.emit_mov(newjoeobj_header_loc,
                               MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
                                                   VMConstants.VMC_JOE_OBJ_HDR_INIT), this);
    // Clearing the low three bits removes the tag bits before the dereference, for example 0x1005
    // becomes 0x1000.
    X86InstructionSet.emit_and(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(-8), this);
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, clint_num_loc, this);
    // set hash to 0
    X86InstructionSet.emit_mov(newjoeobj_hash_loc, MIRConstant.makeInt(0), this);
    X86InstructionSet.emit_mov(newjoeobj_isa_loc, X86RegFileInfo.X86Register._ecx, this);

    // ret...
    X86InstructionSet.emit_ret(this);
  }

  // The punt for FASTC_JOE_OBJ_NEW_NON_FINALIZABLE_EXPANDED:
  // calls the runtime function and dispatches a pending Java exception.
  protected void emit_joe_obj_new_non_finalizable_punt() {
    MachineRegister[] preserves_ = {
      X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._edx,
      X86RegFileInfo.X86Register._xmm0, X86RegFileInfo.X86Register._xmm1, X86RegFileInfo.X86Register._xmm2, X86RegFileInfo.X86Register._xmm3, X86RegFileInfo.X86Register._xmm4,
      X86RegFileInfo.X86Register._xmm5, X86RegFileInfo.X86Register._xmm6, X86RegFileInfo.X86Register._xmm7};
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    // jump table:
    MemoryLocation fnptr = new MemoryLocation(X86RegFileInfo.X86Register._eax,
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE * 4);

    // Symbolic constants for stack offsets
    MemoryLocation sp_plus_0 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(0));
    MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
    MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
    MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
    MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));
    MemoryLocation sp_plus_20 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(20));

    // Miscellaneous offsets:
    // EE:
    MemoryLocation ee_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    // Java exception:
    MemoryLocation exc_loc = new MemoryLocation(X86RegFileInfo.X86Register._ecx, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);

    // labels...
    MIRLabel except = new MIRLabel("platgen_label_except");

    // Setting up a frame lets leave undo the four argument pushes on both exit paths.
    X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebp, this);
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebp, X86RegFileInfo.X86Register._esp, this);
    add_comment("load ctx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_8, this);
    add_comment("push aclint arg");
    // Each push moves %esp down by 4, so the same %esp+20 operand reads a different argument each
    // time. The address is taken before the decrement: at entry E, %esp is E-4 after pushing %ebp,
    // so these three pushes read E+16 (aclint), E+12 (len) and E+8 (prev), rebuilding the caller's
    // arguments in their original order.
    X86InstructionSet.emit_push(sp_plus_20, this);
    add_comment("push len arg");
    X86InstructionSet.emit_push(sp_plus_20, this);
    add_comment("push prev arg");
    X86InstructionSet.emit_push(sp_plus_20, this);
    add_comment("push ctx arg");
    X86InstructionSet.emit_push(X86RegFileInfo.X86Register._eax, this);

    // call the function:
    X86InstructionSet.emit_call(fnptr, this);
    
    add_comment("ctx to ecx");
    // The ctx pushed last is still at %esp+0 after the call returns. It is read from the stack
    // because %eax now holds the callee's result.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_0, this);
    // Like the table offset, the EE and exception offsets have the pointer's tag subtracted,
    // OTHERU for ctx and OLD for the EE.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, ee_loc, this);
    // Load the java exception into ecx
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, exc_loc, this);
    add_comment("did an exception occur?");
    X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(0), this);
    
    // leave does not change the flags, so the jne below still tests the cmp result. It also resets
    // %esp from %ebp, which drops the four pushed arguments without a separate add.
    X86InstructionSet.emit_leave(this);
    
    // Check if we threw an exception.
    add_comment("jump if yes");
    X86InstructionSet.emit_jne(makeBranchTarget(except), this);
    add_comment("no, just return whatever our callee returned");
    // %eax has not been touched since the call, so the runtime function's result becomes this
    // routine's result.
    X86InstructionSet.emit_ret(this);
    add_comment(except);

    // ctx to eax
    add_comment("move the ctx to eax");
    // After leave, %esp is back at its entry value: +0 is the return address, +4 is ctx and +8 is
    // prev.
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4, this);

    // jmf to edx 
    add_comment("move the java frame to edx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, sp_plus_8, this);

    // Exception object now resides in ecx.
    add_comment("ecx contains the exception object");
    // The throw-pc is contained in sp_plus_0
    add_comment("sp+0 (to be popped) contains the 'throw pc'");
    // Branch to rt dispatch:
    X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }
  
  ////////////////////////////////////////////////////
  // Routines for generating FASTC_JOEZRT_NEWARRAY_SB1
  ////////////////////////////////////////////////////
  // Allocates and clears a byte array inline in new space and
  // jumps to the punt routine when there is not enough room.
  protected void emit_joezrt_newarray_sb1() {
    MachineRegister[] preserves_ = {
      X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._edx,
      X86RegFileInfo.X86Register._xmm0, X86RegFileInfo.X86Register._xmm1, X86RegFileInfo.X86Register._xmm2, X86RegFileInfo.X86Register._xmm3, X86RegFileInfo.X86Register._xmm4,
      X86RegFileInfo.X86Register._xmm5, X86RegFileInfo.X86Register._xmm6, X86RegFileInfo.X86Register._xmm7};
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    // Symbolic constants for stack offsets
    MemoryLocation sp_plus_4 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
    MemoryLocation sp_plus_8 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
    MemoryLocation sp_plus_12 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
    MemoryLocation sp_plus_16 = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));

    // new joe obj array offsets:
    MemoryLocation new_array_header_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0));
    MemoryLocation new_array_len_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax, VMConstants.VMC_EOFARRAY_OFF_LEN);
    MemoryLocation new_array_clint_num_loc = new MemoryLocation(X86RegFileInfo.X86Register._eax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

    // jfunction args:
    add_comment("\n" +
                "     return-pc - %esp + 0\n" +
                "     ctx - %esp + 4\n" +
                "     prev - %esp + 8\n" +
                "     len - %esp + 12\n" +
                "    ");

    // Add the array data offset to the length:
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_12, this);
    // The total byte size is the requested length plus the offset where the byte data starts. This
    // sum is then rounded like the object size.
    X86InstructionSet.emit_add(X86RegFileInfo.X86Register._ecx, 
                               MIRConstant.makeInt(VMConstants.VMC_EOSB1ARRAY_OFF_REF), this);

    // newspace offset:
    MemoryLocation newspace_objmem_loc = new MemoryLocation(
        X86RegFileInfo.X86Register._eax,
        VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    // space struct offsets:
    MemoryLocation objmem_free_loc = new MemoryLocation(X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc = new MemoryLocation(X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

    add_comment("load ctx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4, this);
    add_comment("load length into %ecx");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._ecx, this);
    add_comment("load newmem into %edi");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, newspace_objmem_loc, this);

    // round %ecx up...
    add_comment("roundup length");
    emit_g_iadd(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
    emit_g_iand(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

    // load objmem limit into a "scratch"reg.
    add_comment("load objmem limit into eax");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_limit_loc, this);
    // get the amount of free space in objmem:
    add_comment("%eax contains the amount of free space for allocation");
    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);

    // see if we have enough room
    add_comment("see if we have enough room");
    X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._eax, this);

    // branch if we don't have enough room...
    X86InstructionSet.emit_ja(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb1_punt"), this);

    add_comment("\n" +
                "    we're good to go.  \n" +
                "    %edx now contains the object\n" +
                "    %ecx contains the length\n" +
                "   ");

    // Use dword stores to zero out the object...
    X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, objmem_free_loc, this);
    // For arrays, clearing starts at the hash value offset. The header, length and clint number
    // are stored after the clear.
    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._ecx, 
                               MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);
    X86InstructionSet.emit_cld(this);
    add_comment("number of iterations in ecx");
    X86InstructionSet.emit_sar(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(2), this);
    X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edi, 
                               MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);
    add_comment("clear it out");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
    X86InstructionSet.emit_rep(this);
    X86InstructionSet.emit_stosd(this);

    // Move objmem_free to eax
    add_comment("move returned object to eax");
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);
    add_comment("save new objmem_free");
    X86InstructionSet.emit_mov(objmem_free_loc, X86RegFileInfo.X86Register._edi, this);
    X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._edi, this);

    // Move the len into ecx
    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_12, this); 
    // Set the moss header, len, clint number
    X86InstructionSet.emit_mov(new_array_header_loc,
                               MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
                                                   VMConstants.VMC_EOSB1ARRAY_HDR_INIT), this);
    X86InstructionSet.emit_mov(new_array_len_loc, X86RegFileInfo.X86Register._ecx, this);
    X86InstructionSet.emit_mov(new_array_clint_num_loc,
                               MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_BYTE), this);
    
    // ret...
    X86InstructionSet.emit_ret(this);
  }


}
