package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * SPARC64 converter base that emits hand-written runtime allocation stubs as LIR, one instruction
 * per call in the order the code runs.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Slow path for float arrays. It calls the runtime newarray_float entry through the context's
   * function table, then checks the exception slot. With no exception it returns the callee's
   * result; otherwise it tail-jumps to the dispatch-exception entry.
   */
  protected void emit_joezrt_newarray_float_punt() {
    MachineRegister[] preserves_ =  {
            Sparc64RegFileInfo.Sparc64Register._o0,
            Sparc64RegFileInfo.Sparc64Register._o3,
            Sparc64RegFileInfo.Sparc64Register._o4,
            Sparc64RegFileInfo.Sparc64Register._o5,
            Sparc64RegFileInfo.Sparc64Register._g1,
            Sparc64RegFileInfo.Sparc64Register._g2
    };

    MachineRegister[] noPreserves_ =  {
    };

    MIRLabel except = new MIRLabel("platgen_label_except");
    new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,(VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU));

    MemoryLocation ee_loc_i0 =  new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,(VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU));

    MemoryLocation exc_loc =  new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,(VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD));

    // Table entry address is table offset minus the context tag plus index times word size; for
    // example, index 3 with 8-byte words adds 24.
    MemoryLocation disp_exc_loc =  new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0, (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION*_frame.wordsize()));

    MemoryLocation calling_joezrt_newarray_float =  new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,(VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                                         - VMConstants.VMC_EOPTR_EOTAG_OTHERU
           + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT * _frame.wordsize())

    );

    emit(LIRFrameSetupProxy.makeFastcall(preserves_,noPreserves_));
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3,calling_joezrt_newarray_float);
    // After the frame setup the incoming arguments sit in i0..i2, so they are copied to o0..o2 to
    // become the callee's arguments.
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0,Sparc64RegFileInfo.Sparc64Register._i0);
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1,Sparc64RegFileInfo.Sparc64Register._i1);
    emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o2,Sparc64RegFileInfo.Sparc64Register._i2);
    // Linking through o7 makes the runtime return here; the nop fills the delay slot.
    Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3,MIRConstant.makeInt(0),Sparc64RegFileInfo.Sparc64Register._o7,this);
    Sparc64InstructionSet.emit_nop(this);
    emit(LIRFrameCleanupProxy.makeFastcall(true));
    // check for exception
    add_comment("move ee_loc_io to o4");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4,ee_loc_i0);
    add_comment("Check on exception slot in ee");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5,exc_loc);
    add_comment("did an exception occur?");
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5,MIRConstant.makeInt(0),this);
    add_comment("jump if yes");
    // No annul bit is set, so the delay-slot move below runs on both paths. The except path relies
    // on i2 already holding the jit frame.
    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except),this);
    add_comment("move jit_frame in i1 to i2 -- delayed slot");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i2,Sparc64RegFileInfo.Sparc64Register._i1);
    // ok so go home
    add_comment("no, just return whatever our callee returned");
    Sparc64InstructionSet.emit_ret(this);
    // restore copies this window's o0 (the runtime's result) into the caller's o0 while popping
    // the window in the ret delay slot.
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,Sparc64RegFileInfo.Sparc64Register._o0,Sparc64RegFileInfo.Sparc64Register._o0,this);
    add_comment(except);
    // begin except clause
    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    add_comment("IMM22 relocations in shared libraries");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4,disp_exc_loc);
    add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
    // i0..i2 become o0..o2 once the restore below runs, giving the dispatcher (context, exception,
    // jit frame).
    emit_g_pmove( Sparc64RegFileInfo.Sparc64Register._i1,Sparc64RegFileInfo.Sparc64Register._o5);
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // Linking into g0 saves no return address, so the dispatcher returns straight to our caller.
    // o4 is read before the delay-slot restore switches windows.
    Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0),Sparc64RegFileInfo.Sparc64Register._g0,this);
    Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0,MIRConstant.makeInt(0),Sparc64RegFileInfo.Sparc64Register._g0,this);
  }

  /**
   * Inline fast path for double arrays. It allocates from the new-space free pointer, zeroes the
   * body and writes the header. It branches to sjoezfc_joezrt_newarray_double_punt when the size
   * computation overflows or space runs out. Uses only o and g registers and returns with retl
   * without a frame.
   */
  protected void emit_joezrt_newarray_double() {
    MachineRegister[] preserves_ =  {
            Sparc64RegFileInfo.Sparc64Register._o0,
            Sparc64RegFileInfo.Sparc64Register._o3,
            Sparc64RegFileInfo.Sparc64Register._o4,
            Sparc64RegFileInfo.Sparc64Register._o5,
            Sparc64RegFileInfo.Sparc64Register._g1,
            Sparc64RegFileInfo.Sparc64Register._g2
    };
    MachineRegister[] noPreserves_ =  {
    };
    MemoryLocation new_array_header_loc =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,  MIRConstant.makeInt(0));

    MemoryLocation new_array_len_loc =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,  VMConstants.VMC_EOFARRAY_OFF_LEN);

    MemoryLocation new_array_clint_num_loc = new MemoryLocation(  Sparc64RegFileInfo.Sparc64Register._o5,
             VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

    new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,
                                         (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                                          - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                    +VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE * _frame.wordsize())
                  );

        //compute byte size of array in g1
    emit_g_ishl(Sparc64RegFileInfo.Sparc64Register._o2, MIRConstant.makeInt(3),
                Sparc64RegFileInfo.Sparc64Register._g1);
    // Shift by 0 sign-extends the low 32 bits, so a shifted length that overflowed 32 bits shows
    // up below. For example, length 0x20000000 shifts to 0x100000000, whose low word is 0.
    Sparc64InstructionSet.emit_sra(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0),
                                   Sparc64RegFileInfo.Sparc64Register._g1, this);
        //add array header words
    emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(VMConstants.VMC_EODBLARRAY_OFF_REF),
        Sparc64RegFileInfo.Sparc64Register._g1);
        //check: are we going to fit
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1,
                                   Sparc64RegFileInfo.Sparc64Register._o2,this);

    // A byte size below the element count means the shift wrapped; the runtime path handles it.
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"),this);
    Sparc64InstructionSet.emit_nop(this);

        // figure out if we have enough space using free and limit pointers
    MemoryLocation newspace_objmem_loc =
        new MemoryLocation( Sparc64RegFileInfo.Sparc64Register._o0,
                             (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
                              + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE
                              - VMConstants.VMC_EOPTR_EOTAG_OTHERU));
    MemoryLocation objmem_free_loc =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

    MemoryLocation o5_plus_start_of_offset =
        new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5,VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
    MemoryLocation o4_plus_0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0));
    MemoryLocation o4_plus_8 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x8));
    MemoryLocation o4_plus_16 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x10));
    MemoryLocation o4_plus_24 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x18));
    MemoryLocation o4_plus_32 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x20));
    MemoryLocation o4_plus_40 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x28));
    MemoryLocation o4_plus_48 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x30));
    MemoryLocation o4_plus_56 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,MIRConstant.makeInt(0x38));

    MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
    MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
    MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");

    MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");


    add_comment("load newmem into o4");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4,newspace_objmem_loc);
    add_comment("round up length, if needed");

    add_comment("The register g1 contains length_reg");
    add_comment("load free-ptr into o5");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5,objmem_free_loc);
    add_comment("load objmem limit into g2");
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2,objmem_limit_loc);
    add_comment("g2 contains the free space for allocation");
    // g2 = limit - free, the bytes left in new space.
    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g2,
        Sparc64RegFileInfo.Sparc64Register._o5,
        Sparc64RegFileInfo.Sparc64Register._g2,this);
    add_comment("check for space and goto punt_form if there isn't room");
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._g1,this);
    // Signed compare: any request larger than what is left goes to the punt path before the free
    // pointer is touched.
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"),this);
    Sparc64InstructionSet.emit_nop(this);

    add_comment("g2 is the start of the next free object");
    add_comment("o5 should be pointing to the allocated object");

    emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2);
    add_comment("objmem_free_loc contains the start of the next free object");
    // The free pointer is advanced before clearing, so the stub claims the block before writing
    // into it.
    emit_g_pmove(objmem_free_loc,Sparc64RegFileInfo.Sparc64Register._g2);

    add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
    emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5,
      MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & ~ 7),
      Sparc64RegFileInfo.Sparc64Register._o4);


    // Evaluated while generating code. If the hash slot is not 8-aligned, the 4-byte word before
    // the rounded start is cleared separately. With a hash offset of 12, (12+7)&~7 = 16 and
    // 7-(19&7) = 4, so the word at 12 is cleared and 8-byte clearing starts at 16. Only a 4-byte
    // gap is supported.
    if(7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7) != 0) {
    switch(7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7)) {
      case 4:
        add_comment("clear odd word");
        emit_g_imove(o5_plus_start_of_offset,Sparc64RegFileInfo.Sparc64Register._g0);

        break;
      default:
        Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }

    add_comment("set byte count to be cleared");
    // g1 becomes the bytes from the aligned start to the end of the object. It must be a multiple
    // of 8, which holds only when VMC_EODBLARRAY_OFF_REF is 8-aligned.
    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & ~ 7),
        Sparc64RegFileInfo.Sparc64Register._g1,this);

    add_comment("check for odd quadwords --- 16 bytes");
    add_comment("if there isn't an odd word in length_reg branch to one_done");
    // The 8, 16 and 32 steps clear the low bits of the count so that what remains is a multiple of
    // 64. With an illustrative 40 bytes, one 8-byte store and one 32-byte block leave 0 and the
    // loop is skipped.
    emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1,
      MIRConstant.makeInt(16 >> 1),one_cleared);

    emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16 >> 1),
        Sparc64RegFileInfo.Sparc64Register._o4,this);

    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(16 >> 1),Sparc64RegFileInfo.Sparc64Register._g1,this);

    add_comment(one_cleared);

    add_comment("check for even quadwords");

    emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1,
      MIRConstant.makeInt(16),two_cleared);

    emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16),
        Sparc64RegFileInfo.Sparc64Register._o4,this);

    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._g1,this);

    add_comment(two_cleared);
    emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1,
      MIRConstant.makeInt(32),four_cleared);
    emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32),
        Sparc64RegFileInfo.Sparc64Register._o4,this);
    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
             MIRConstant.makeInt(32),Sparc64RegFileInfo.Sparc64Register._g1,this);

        add_comment(four_cleared);
    // A zero count here skips the loop entirely, so an empty array never runs the 64-byte loop.
    emit_g_iandeq(Sparc64RegFileInfo.Sparc64Register._g1,
      MIRConstant.makeInt(-64),done);


    add_comment(clear_loop);
    emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_32, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_40, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_48, Sparc64RegFileInfo.Sparc64Register._g0);
    emit_g_lmove(o4_plus_56, Sparc64RegFileInfo.Sparc64Register._g0);

    Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(64),
        Sparc64RegFileInfo.Sparc64Register._o4,this);

    Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
        MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._g1,this);
    add_comment("compare length_reg is zero, if not go to clear_loop");
    Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0),this);
    // Each pass removes exactly 64 bytes from a multiple of 64, so the loop ends at zero.
    Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop),this);
    Sparc64InstructionSet.emit_nop(this);

    add_comment(done);
    // end of clear_loop

    emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt( VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EODBLARRAY_HDR_INIT));
    emit_g_imove(new_array_len_loc,Sparc64RegFileInfo.Sparc64Register._o2);
    // Header and length are written after the clear, so clearing cannot overwrite them.
    emit_g_imove(new_array_header_loc,Sparc64RegFileInfo.Sparc64Register._o4);

    emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1,MIRConstant.makeInt(
        VMConstants.VMC_JON_WKCN_ARRAY_OF_DOUBLE));
    emit_g_imove(new_array_clint_num_loc,Sparc64RegFileInfo.Sparc64Register._g1);

    // The new object is returned in o0, which overwrites the context pointer the stub was given.
    emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0,Sparc64RegFileInfo.Sparc64Register._o5);

    Sparc64InstructionSet.emit_retl(this);
    Sparc64InstructionSet.emit_nop(this);

  }

}
