package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.sparc64.Sparc64RegFileInfo.Sparc64Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

// SPARC V9 (64-bit) abstract MIR-to-LIR converter. These methods emit the hand-written machine
// sequences for the runtime array allocation routines: the double-array punt path and the
// reference-array allocation with its field initialisation.
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Punt path for double arrays. Calls the runtime newarray_double routine with the incoming
   * arguments. Afterwards it checks the exception slot in the ee. If the slot is zero it returns
   * the callee's result; otherwise it tail-jumps to the exception dispatcher.
   */
  protected void emit_joezrt_newarray_double_punt() {

    final MachineRegister[] preserves_       =
    { Sparc64Register._o0, Sparc64Register._o3, Sparc64Register._o4, 
          Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2 };

    final MachineRegister[] noPreserves_     = new MachineRegister[] {};
    MIRLabel                except           = new MIRLabel("platgen_label_except");
    new MemoryLocation(Sparc64Register._o0, 
                       VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation          ee_loc_i0        = new MemoryLocation(Sparc64Register._i0, 
                                                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation          exc_loc          = new MemoryLocation(Sparc64Register._o4, 
                                                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
    MemoryLocation          disp_exc_loc     = new MemoryLocation(Sparc64Register._i0, 
                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                                  + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
    // The runtime function table holds one word per entry. The slot address is the table offset
    // minus the context pointer's tag, plus the function index times the word size.
    MemoryLocation          calling_joezrt_newarray_double = new MemoryLocation(Sparc64Register._i0, 
                                                                                  VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                                                                  + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE * _frame.wordsize());

    // After the frame's save, the caller's o0 to o2 are visible here as i0 to i2. That is why they
    // are read back from the i registers.
    emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
    // pass the incoming arguments on to the runtime function
    emit_g_pmove(Sparc64Register._o3, calling_joezrt_newarray_double);
    emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
    emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
    emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);

    // Call through o3 with the return address in o7. The nop fills the delay slot because the
    // arguments are already in place.
    Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64Register._o7, this);
    Sparc64InstructionSet.emit_nop(this);

    emit(LIRFrameCleanupProxy.makeFastcall(true));

    add_comment("move ee_loc_io to o4");
    emit_g_pmove(Sparc64Register._o4, ee_loc_i0);
    add_comment("Check on exception slot in ee");
    emit_g_pmove(Sparc64Register._o5, exc_loc);

    // check for an exception
    add_comment("did an exception occur?");
    Sparc64InstructionSet.emit_cmp(Sparc64Register._o5, MIRConstant.makeInt(0), this);
    add_comment("jump if yes");
    // Compare on xcc so the whole 64-bit exception pointer is tested. The delay slot below has no
    // annul, so it runs on both paths.
    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);
    add_comment("move jit_frame in i1 to i2 -- delayed slot");
    // This must come before i1 is overwritten with the exception on the except path. Otherwise i2
    // would not receive i1's earlier value.
    emit_g_pmove(Sparc64Register._i2, Sparc64Register._i1);

    // no, just return whatever our callee returned
    add_comment("no, just return whatever our callee returned");

    Sparc64InstructionSet.emit_ret(this);
    // The restore runs in ret's delay slot. It pops the window and puts the callee's o0 into the
    // caller's o0 in one step.
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);

    // yes, dispatch the exception
    add_comment(except);

    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    add_comment("IMM22 relocations in shared libraries");
    emit_g_pmove(Sparc64Register._o4, disp_exc_loc);
    add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
    emit_g_pmove(Sparc64Register._i1, Sparc64Register._o5);
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // A g0 link makes this a jump rather than a call, and the target is read from o4 before the
    // delay-slot restore. After the restore, the dispatcher sees i0, i1 and i2 as o0, o1 and o2:
    // the context, the exception, and the value copied at the branch.
    Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64Register._g0, this);
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
  }

  /**
   * Leaf fast path that bump-allocates a reference array from new space. It uses o0 as the
   * context, o2 as the length and o3 as the clint pointer, and returns the new object in o0
   * through retl. It branches to sjoezfc_joezrt_newarray_ref_punt when the size check fails or new
   * space lacks room.
   */
  protected void emit_joezrt_newarray_ref() {
    final MachineRegister[] preserves_ = {Sparc64Register._o0, Sparc64Register._o4, Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2 };
    final MachineRegister[] noPreserves_ = new MachineRegister[] {};
    MemoryLocation          new_array_header_loc = new MemoryLocation(Sparc64Register._o5, MIRConstant.makeInt(0));
    MemoryLocation          new_array_clint_num_loc      = new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
    MemoryLocation          new_array_len_loc =
                                      new MemoryLocation(Sparc64Register._o5, VMConstants.VMC_EOFARRAY_OFF_LEN);
    MemoryLocation          clint_num_loc =
                                      new MemoryLocation(Sparc64Register._g1, VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);
    add_comment("g1 will be the type of clint either object scalar");
    new MemoryLocation(Sparc64Register._o0,
                       VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
                       - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                       + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF * _frame.wordsize());
    add_comment("Incoming size is in o2, g1 will after the 2 instr will contain the value of JOE_OBJECT_ARRAY_ALLOC_SIZE");
    // Byte size is (length << VMC_EOREF_SIZE_LOG) + VMC_JOE_OBJECT_ARRAY_OFF_REF.
    emit_g_ishl(Sparc64Register._o2, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE_LOG), Sparc64Register._g1);
    // A shift count of 0 sign-extends the low 32 bits, so the add and compare work on a signed
    // 32-bit size.
    Sparc64InstructionSet.emit_sra(   Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64Register._g1, this);
    emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JOE_OBJECT_ARRAY_OFF_REF), Sparc64Register._g1);
    // Signed 32-bit test: a size smaller than the element count sends the request to the punt
    // routine.
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, Sparc64Register._o2, this);

    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"), this);
    Sparc64InstructionSet.emit_nop(this);
    MemoryLocation          newspace_objmem_loc = new MemoryLocation(Sparc64Register._o0,
                                                          VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + 
                                                          VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE -
                                                          VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation          objmem_free_loc = new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation          objmem_limit_loc = new MemoryLocation(Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

    MemoryLocation          o5_plus_start_of_offset =       new MemoryLocation(Sparc64Register._o5,  VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
    MemoryLocation          o4_plus_0 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(0));
    MemoryLocation          o4_plus_8 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(8));
    MemoryLocation          o4_plus_16 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(16));
    MemoryLocation          o4_plus_24 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(24));
    MemoryLocation          o4_plus_32 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(32));
    MemoryLocation          o4_plus_40 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(40));
    MemoryLocation          o4_plus_48 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(48));
    MemoryLocation          o4_plus_56 =    new MemoryLocation(Sparc64Register._o4, MIRConstant.makeInt(56));

    MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
    MIRLabel two_cleared  = new MIRLabel("platgen_label_two_cleared");
    MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
    MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");


    add_comment("load newmem into o4");
    emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);
    add_comment("round up length, if needed");
    add_comment("The register g1 contains length_reg");
    add_comment("load free-ptr into o5");
    emit_g_pmove(Sparc64Register._o5, objmem_free_loc);
    add_comment("load objmem limit into g2");
    emit_g_pmove(Sparc64Register._g2, objmem_limit_loc);
    add_comment("g2 contains the free space for allocation");
    // g2 = limit - free, the bytes left in new space.
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g2, Sparc64Register._o5, Sparc64Register._g2, this);
    add_comment("check for space and goto punt_form if there isn't room");
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g2, Sparc64Register._g1, this);
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"),
                                     this);
    Sparc64InstructionSet.emit_nop(this);
    add_comment("g2 is the start of the next free object");
    add_comment("o5 should be pointing to the allocated object");
    // Bump the free pointer past the new object. o5 stays at the object's start.
    emit_g_iadd(Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2);
    add_comment("objmem_free_loc contains the start of the next free object");
    emit_g_pmove(objmem_free_loc, Sparc64Register._g2);
    add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
    emit_g_iadd(Sparc64Register._o5,  MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7),
            Sparc64Register._o4);
    // Zeroing uses 8-byte stores from the hash-value offset rounded up to 8. An offset of 4 mod 8
    // leaves one 4-byte gap, which is cleared separately. Any other misalignment stops code
    // generation.
    if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) != 0) {
      if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) == 4) {
        add_comment("clear odd word");
        emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
      }
      else {
        Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }
    add_comment("set byte count to be cleared");
    // g1 becomes the bytes to zero, counted from the rounded-up start.
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,  MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7),
            Sparc64Register._g1, this);
    add_comment("check for odd quadwords --- 16 bytes");
    add_comment("if there isn't an odd word in length_reg branch to one_done");
    // The 8-, 16- and 32-byte steps strip the low bits so the loop only sees multiples of 64. For
    // example, 104 bytes clear 8, skip 16, clear 32, then loop once. The loop ends only when g1
    // reaches exactly zero, so the count must be a multiple of 8.
    emit_g_iandeq(Sparc64Register._g1,  MIRConstant.makeInt(8), one_cleared);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(8), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(8), Sparc64Register._g1, this);
    add_comment(one_cleared);
    add_comment("check for even quadwords");
    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(16), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(16), Sparc64Register._g1, this);
    add_comment(two_cleared);
    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(32), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(32), Sparc64Register._g1, this);
    add_comment(four_cleared);
    emit_g_iandeq(Sparc64Register._g1,  MIRConstant.makeInt(-64), done);
    add_comment(clear_loop);
    emit_g_lmove(o4_plus_0, Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64Register._g0);
    emit_g_lmove(o4_plus_32, Sparc64Register._g0);
    emit_g_lmove(o4_plus_40, Sparc64Register._g0);
    emit_g_lmove(o4_plus_48, Sparc64Register._g0);
    emit_g_lmove(o4_plus_56, Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64Register._o4, MIRConstant.makeInt(64), Sparc64Register._o4, this);
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt(64), Sparc64Register._g1, this);
    add_comment("compare length_reg is zero, if not go to clear_loop");
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, MIRConstant.makeInt(0), this);
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
    Sparc64InstructionSet.emit_nop(this);
    add_comment(done);
    // o4 is free again and serves as scratch for the header word. The header, length and clint
    // number are stored only after zeroing ends, so the clearing cannot wipe them.
    emit_g_imove(Sparc64Register._o4,  MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_JOE_OBJECT_ARRAY_HDR_INIT));
    emit_g_imove(new_array_header_loc, Sparc64Register._o4);
    emit_g_imove(new_array_len_loc, Sparc64Register._o2);
    // Clearing the low 3 bits of o3 gives the untagged clint address.
    emit_g_pand(Sparc64Register._o3, MIRConstant.makeInt(-8), Sparc64Register._g1);
    emit_g_imove(Sparc64Register._g1, clint_num_loc);
    emit_g_imove(new_array_clint_num_loc, Sparc64Register._g1);
    // The new object, still in o5, becomes the return value.
    emit_g_pmove(Sparc64Register._o0, Sparc64Register._o5);
    Sparc64InstructionSet.emit_retl(this);
    Sparc64InstructionSet.emit_nop(this);
  }

}
