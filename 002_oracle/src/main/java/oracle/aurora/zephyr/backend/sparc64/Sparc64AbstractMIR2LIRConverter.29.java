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

import static oracle.aurora.zephyr.vm.VMConstants.*;

/**
 * Emits hand-written SPARC64 stubs for runtime allocation helpers. Instructions come out in call
 * order, so every instruction placed right after a branch, jmpl or ret fills that instruction's
 * delay slot.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Wraps the runtime call in a fastcall frame. The caller's o0–o2 show up as i0–i2 after the
   * frame's window shift, with the context in i0. The stub returns the callee's result in o0, or
   * tail-jumps to the exception dispatcher.
   */
  protected void emit_joezrt_newarray_sb1_punt() {
    MachineRegister preserves_[] = {
      Sparc64Register._o0,
      Sparc64Register._o3,
      Sparc64Register._o4,
      Sparc64Register._o5,
      Sparc64Register._g1,
      Sparc64Register._g2
    };

    MachineRegister noPreserves_[] = {
    };

    MIRLabel except = new MIRLabel("platgen_label_except");

    MemoryLocation ee_loc = new MemoryLocation(
       Sparc64Register._o0,
       VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU
    );
    // Context pointers are tagged, so each field offset subtracts the tag value to land on the
    // field itself.
    MemoryLocation ee_loc_i0 = new MemoryLocation(
       Sparc64Register._i0,
       VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU
    );
    // The ee pointer carries the OLD tag, not OTHERU, so a different tag is subtracted here.
    MemoryLocation exc_loc = new MemoryLocation(
       Sparc64Register._o4,
       VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMC_EOPTR_EOTAG_OLD
    );
    // Slot address is the table offset plus index times word size; with 8-byte words, index n lies
    // n*8 bytes past the table start.
    MemoryLocation disp_exc_loc = new MemoryLocation(
       Sparc64Register._i0,
           VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
          - VMC_EOPTR_EOTAG_OTHERU
          + VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
          * _frame.wordsize()
    );
    MemoryLocation calling_joezrt_newarray_sb1 = new MemoryLocation(
       Sparc64Register._i0,
           VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
           - VMC_EOPTR_EOTAG_OTHERU
           +   VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1
           * _frame.wordsize()
    );
    emit(LIRFrameSetupProxy.makeFastcall(
      preserves_,
      noPreserves_
    ));

    emit_g_pmove(Sparc64Register._o3, calling_joezrt_newarray_sb1);

    add_comment("prepare to call the punt call with the arguments in o0, o1 and o2");

    emit_g_pmove(Sparc64Register._o0, Sparc64Register._i0);
    emit_g_pmove(Sparc64Register._o1, Sparc64Register._i1);
    emit_g_imove(Sparc64Register._o2, Sparc64Register._i2);

    add_comment("call o3 and after the callee is done, the instruction to be executed is in o7. So that's the reason for o7");

    Sparc64InstructionSet.emit_jmpl(Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64Register._o7, this); 
    Sparc64InstructionSet.emit_nop(this);
    emit(LIRFrameCleanupProxy.makeFastcall(true));

    add_comment("move ee_loc_io to o4");
    add_comment("o4 will now contain the ee slot");
    emit_g_pmove(Sparc64Register._o4, ee_loc_i0);
    add_comment("Check on exception slot in ee");
    emit_g_pmove(Sparc64Register._o5, exc_loc);
    add_comment("did an exception occur?");
    // This is a pointer-width test; the branch below uses xcc so all 64 bits of the slot count.
    Sparc64InstructionSet.emit_cmp(Sparc64Register._o5, MIRConstant.makeInt(0), this);

    add_comment("jump if yes");

    Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

    add_comment("move jit_frame in i1 to i2 -- delayed slot");

    // This move is not annulled, so it runs on both paths. On the exception path it leaves the jit
    // frame in i2, which becomes the dispatcher's third argument after the restore.
    emit_g_pmove(Sparc64Register._i2, Sparc64Register._i1);

    add_comment("no, just return whatever our callee returned");    
    Sparc64InstructionSet.emit_ret(this);
    // The restore adds g0 to the callee's o0 and writes the caller's o0, carrying the result
    // across the window shift.
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, Sparc64Register._o0, Sparc64Register._o0, this);
     
    add_comment(except);
   
    add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
    add_comment("IMM22 relocations in shared libraries");

    // Read through i0 before the restore below drops this window.
    emit_g_pmove(Sparc64Register._o4, disp_exc_loc);

    add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
    emit_g_pmove(Sparc64Register._i1, Sparc64Register._o5);
    add_comment("i.e. ba to sjoezrt_dispatch_exception");
    // Linking into g0 keeps no return address, so control never comes back here. After the
    // restore, o7 still holds the original caller's return address, which becomes the throw pc.
    Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64Register._g0, this);
    
    add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
    add_comment("throw pc in %o7");
    Sparc64InstructionSet.emit_restore(Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64Register._g0, this);
  }

  /**
   * Leaf fast path with no frame; it returns with retl. It takes the context in o0 and the element
   * count in o2. Nothing before either punt branch writes o0, o1 or o2, so the punt routine sees
   * the original arguments.
   */
  protected void emit_joezrt_newarray_sb2() {
    MachineRegister preserves_[] = {
      Sparc64Register._o0,
      Sparc64Register._o3,
      Sparc64Register._o4,
      Sparc64Register._o5,
      Sparc64Register._g1,
      Sparc64Register._g2
    };

    MachineRegister noPreserves_[] = {
    };

    MemoryLocation new_array_header_loc = new MemoryLocation(
       Sparc64Register._o5,
       MIRConstant.makeInt(0)
    );
    MemoryLocation new_array_len_loc = new MemoryLocation(
      Sparc64Register._o5,
      VMC_EOFARRAY_OFF_LEN
    );
    MemoryLocation new_array_clint_num_loc = new MemoryLocation(
       Sparc64Register._o5,
       VMC_JOE_ARRAY_OFF_CLINT_NUM
    );

    MemoryLocation calling_joezrt_newarray_sb2 = new MemoryLocation(
       Sparc64Register._o0,
           VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS 
          -  VMC_EOPTR_EOTAG_OTHERU 
          +   VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2
          * _frame.wordsize()
    );

    emit_g_ishl(Sparc64Register._o2, MIRConstant.makeInt(1), Sparc64Register._g1);
    // A shift by zero sign-extends the low 32 bits of g1 to 64 bits.
    Sparc64InstructionSet.emit_sra(Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64Register._g1, this);
    emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMC_EOSB2ARRAY_OFF_REF), Sparc64Register._g1);
    // A byte size below the count can only come from 32-bit wrap-around; a count of 2^30, for
    // example, doubles to -2^31.
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g1, Sparc64Register._o2, this);
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);
    Sparc64InstructionSet.emit_nop(this);

    MemoryLocation newspace_objmem_loc = new MemoryLocation(
      Sparc64Register._o0,

          VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS

+
 VMC_EOA_OBJMEM_NEW * VMC_EOA_OBJMEM_SIZE
 - VMC_EOPTR_EOTAG_OTHERU

    );
    MemoryLocation objmem_free_loc = new MemoryLocation(
      Sparc64Register._o4,
      VMC_EOM_OBJMEM_OFF_FREE
    );
    MemoryLocation objmem_limit_loc = new MemoryLocation(
      Sparc64Register._o4,
      VMC_EOM_OBJMEM_OFF_LIMIT
    );
    MemoryLocation o5_plus_start_of_offset = new MemoryLocation(
      Sparc64Register._o5,
      VMC_JOE_ARRAY_OFF_HASHVAL
    );


    MemoryLocation o4_plus_0 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(0
      )
    );

    

    MemoryLocation o4_plus_8 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(8
      )
    );

    MemoryLocation o4_plus_16 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(16
      )
    );
    MemoryLocation o4_plus_24 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(24
      )
    );

    MemoryLocation o4_plus_32 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(32
      )
    );

    MemoryLocation o4_plus_40 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(40
      )
    );

    MemoryLocation o4_plus_48 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(48
      )
    );

    MemoryLocation o4_plus_56 = new MemoryLocation(
      Sparc64Register._o4,
      MIRConstant.makeInt(56
      )
    );

   MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
   MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
   MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
   MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
   MIRLabel done = new MIRLabel("platgen_label_done");

   add_comment("load newmem into o4");
   emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);

    add_comment("round up length, if needed");
  
    add_comment("The register g1 contains length_reg");

    // The mask needs a power-of-two granularity. With granularity 8, 21 rounds up to 24.
    emit_g_iadd(Sparc64Register._g1, MIRConstant.makeInt(VMC_EOA_GRANULARITY - 1));
    emit_g_iand(Sparc64Register._g1, MIRConstant.makeInt(-VMC_EOA_GRANULARITY));

    add_comment("load free-ptr into o5");

    emit_g_pmove(Sparc64Register._o5, objmem_free_loc);

    add_comment("load objmem limit into g2");

    emit_g_pmove(Sparc64Register._g2, objmem_limit_loc);
    
    add_comment("g2 contains the free space for allocation");
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g2, Sparc64Register._o5, Sparc64Register._g2, this);

    add_comment("check for space and goto punt_form if there isn't room");

    // Signed compare: punt when fewer bytes remain than the rounded size.
    Sparc64InstructionSet.emit_cmp(Sparc64Register._g2, Sparc64Register._g1, this);
    Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);
    Sparc64InstructionSet.emit_nop(this);
    add_comment("g2 is the start of the next free object");
    add_comment("o5 should be pointing to the allocated object");

    // Bump allocation: the object starts at o5, and the new free pointer is stored before the body
    // is cleared.
    emit_g_iadd(Sparc64Register._o5, Sparc64Register._g1, Sparc64Register._g2);

    add_comment("objmem_free_loc contains the start of the next free object");
    emit_g_pmove(objmem_free_loc, Sparc64Register._g2);

    add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");

    // Clearing starts at the hash-value offset rounded up to 8, so doubleword stores stay aligned;
    // an offset of 12 starts clearing at 16.
    emit_g_iadd(Sparc64Register._o5, MIRConstant.makeInt((
      (VMC_JOE_ARRAY_OFF_HASHVAL + 
        7) & (~7)
      )), Sparc64Register._o4);


  // Only a 4-byte gap is handled. An offset of 12 leaves one word at 12 for a 32-bit store; any
  // other remainder fails the assertion when the code is generated.
  if ((7 - ((VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
    if ((7 - ((VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
     add_comment("clear odd word");
     emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
    } else {
      Debug.assert_(false, "Unexpected fastcall clear start offset");
    }
  }
    
    add_comment("set byte count to be cleared");
    // g1 now counts bytes from o4 to the object end. It must be a multiple of 8, or the 64-byte
    // loop never reaches zero.
    Sparc64InstructionSet.emit_subcc(Sparc64Register._g1, MIRConstant.makeInt( (
       ( VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~7)
     )), Sparc64Register._g1, this);

    add_comment("check for odd quadwords --- 16 bytes");
    add_comment("if there isn't an odd word in length_reg branch to one_done");
    // The 8, 16 and 32 steps each strip one bit from the count, leaving a multiple of 64. With 200
    // bytes, 8 is cleared here, 16 and 32 are skipped, and the loop runs 3 times.
    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);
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
    // The loop tests only after a pass, so entering it with zero would clear past the object.
    emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(-64), done);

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
    // o4 is no longer needed as a pointer and is reused for the header word.
    emit_g_imove(Sparc64Register._o4,MIRConstant.makeInt(VMC_EOHDR_MEMORY_NEW | VMC_EOSB2ARRAY_HDR_INIT));
    emit_g_imove(new_array_len_loc, Sparc64Register._o2);
    emit_g_imove(new_array_header_loc, Sparc64Register._o4);

    emit_g_imove(Sparc64Register._g1,MIRConstant.makeInt(VMC_JON_WKCN_ARRAY_OF_SHORT));
    emit_g_imove(new_array_clint_num_loc, Sparc64Register._g1);

    emit_g_pmove(Sparc64Register._o0, Sparc64Register._o5);

    // retl is valid because no call was made, so o7 is untouched.
    Sparc64InstructionSet.emit_retl(this);
    Sparc64InstructionSet.emit_nop(this);
  }
}
