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
 * Abstract SPARC64 converter whose methods emit runtime stubs as LIR, using the generic emit
 * helpers and the Sparc64InstructionSet emitters.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // Emits the punt stub for char arrays: calls joezrt_newarray_char and,
    // if an exception is pending afterwards, hands it to joezrt_dispatch_exception.
    protected void emit_joezrt_newarray_char_punt() {
        MachineRegister[] preserves_ = {
            Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o3,
            Sparc64RegFileInfo.Sparc64Register._o4, Sparc64RegFileInfo.Sparc64Register._o5,
            Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2
        };
        MachineRegister[] noPreserves_ = {};
        MIRLabel except;
        MemoryLocation disp_exc_loc;
        MemoryLocation exc_loc;
        MemoryLocation ee_loc_i0;
        MemoryLocation calling_joezrt_newarray_char;

        except = new MIRLabel("platgen_label_except");
        MemoryLocation ee_loc_o0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                );
        // Each displacement subtracts VMC_EOPTR_EOTAG_OTHERU from the field offset, which offsets
        // that value being carried in the base register, so the access hits the field itself.
        ee_loc_i0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                );
        exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4,
                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD
                );
        disp_exc_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * _frame.wordsize());
        calling_joezrt_newarray_char = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._i0,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR * _frame.wordsize());

        // After this setup the caller's o registers are seen as i registers, which is why ctx is
        // read through i0 from here on.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        /*
         *  save used above so ctx will be in i0, copy it over to o3
         */
        add_comment("save used above so ctx will be in i0, copy it over to o3");

        /*
         * load the joezrt_newarray_char function pointer into o3
         */
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o3, calling_joezrt_newarray_char);

        //Copy the incoming arguments i0-i2 to o0-o2
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._i0);
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o1, Sparc64RegFileInfo.Sparc64Register._i1);
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o2, Sparc64RegFileInfo.Sparc64Register._i2);

        /*
         * call joezrt_newarray_char through o3
         */
        add_comment("call o3 and after the callee is done, the instruction to be executed is in o7. So that's the reason for o7");
        // jmpl leaves the return address in o7; the nop fills the delay slot so nothing else runs
        // before the call.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o3, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._o7, this);
        Sparc64InstructionSet.emit_nop(this);

        // The fastcall frame is torn down before the exception check, so both exits below work on
        // the window opened by the setup.
        emit(LIRFrameCleanupProxy.makeFastcall(true));

        /*
         * get pointer to ee
         */
        add_comment("move ee_loc_io to o4");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, ee_loc_i0);

        add_comment("Check on exception slot in ee");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, exc_loc);

        /*
         * branch if we got an exception back from joezrt_newarray_char
         */
        add_comment("did an exception occur?");
        // The 64-bit (xcc) branch below tests the full pointer; a nonzero exception slot means the
        // call failed.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0), this);

        add_comment("jump if yes");
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

        //move i1 into i2
        add_comment("unlike the joezrt_newarray_routines where the second parameter is the stack frame");
        // After the restore in the ret delay slot, i1 and i2 become the caller's o1 and o2, so the
        // caller sees o2 equal to its o1.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i2, Sparc64RegFileInfo.Sparc64Register._i1);

        //return to the caller, restoring the register window in the delay slot
        Sparc64InstructionSet.emit_ret(this);
        // Restore runs in the ret delay slot; g0 + o0 is read in the current window and written to
        // o0 of the restored window, handing the call's result back to the caller.
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o0, this);

        add_comment(except);
        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");
        add_comment("l1 will now contain the function pointer joezrt_dispatch_exception");
        // jmpl reads o4 before the restore in its delay slot switches windows, so o4 can hold the
        // target.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, disp_exc_loc);

        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
        // Placed in i1 so the exception shows up as o1 once the restore has run.
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._i1, Sparc64RegFileInfo.Sparc64Register._o5);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // Linking to g0 discards the link address, so the caller's o7 stays intact and the
        // dispatcher sees it as the throw pc.
        Sparc64InstructionSet.emit_jmpl(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
        add_comment("with ctx in %o0, exception in %o1, prev_frame in %o2,");
        add_comment("throw pc in %o7");
       /*
        * restore sits in the delay slot of the jump
        */
        Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g0, this);
    }

    // Fast path for allocating a boolean array.
    //
    //in
    //   ctx == %o0
    //   length == %o2
    //
    //out o0
    //  The object allocated
    //
    //Falls back to sjoezfc_joezrt_newarray_boolean_punt if the size overflows
    //or newspace has no room.
    protected void emit_joezrt_newarray_boolean() {
        MachineRegister[] preserves_ = {
            Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o3,
            Sparc64RegFileInfo.Sparc64Register._o4, Sparc64RegFileInfo.Sparc64Register._o5,
            Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2          
        };
        MachineRegister[] noPreserves_ = {};

        MemoryLocation new_array_header_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt(0));
        MemoryLocation new_array_len_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_EOFARRAY_OFF_LEN);
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        MemoryLocation calling_joezrt_newarray_boolean
            = new MemoryLocation(
                    Sparc64RegFileInfo.Sparc64Register._o0,
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN * _frame.wordsize()
                );

        // copy the length from o2 into g1
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._o2);

        /* sra helps in zeroing out the higher order bits 32 - 63  */
        add_comment("sra helps in zeroing out the higher order bits 32 - 63");
        // sra by 0 sign-extends the low 32 bits, so the 64-bit arithmetic below sees the int
        // length with its sign.
        Sparc64InstructionSet.emit_sra(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), Sparc64RegFileInfo.Sparc64Register._g1, this);

        // add the header size; punt if that overflows
        emit_g_iadd( Sparc64RegFileInfo.Sparc64Register._g1,
                 MIRConstant.makeInt(VMConstants.VMC_EOBLARRAY_OFF_REF),
                 Sparc64RegFileInfo.Sparc64Register._g1);

        // With a positive header size, the sum is below the original length only if the 32-bit add
        // wrapped; e.g. with a 16-byte header, 0x7FFFFFF8 + 16 wraps negative and punts.
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._o2, this);
        // Neither punt branch changes o0 or o2, so the punt routine receives the original ctx and
        // length.
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_boolean_punt"), this);
        Sparc64InstructionSet.emit_nop(this);

        //o4 - objmem
        MemoryLocation newspace_objmem_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o0, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation objmem_free_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        MemoryLocation objmem_limit_loc = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        // used to clear an odd word before the aligned area
        MemoryLocation o5_plus_start_of_offset = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o5, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        MemoryLocation o4_plus_0 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(0));
        MemoryLocation o4_plus_8 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8));
        MemoryLocation o4_plus_16 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16));
        MemoryLocation o4_plus_24 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(24));
        MemoryLocation o4_plus_32 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32));
        MemoryLocation o4_plus_40 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(40));
        MemoryLocation o4_plus_48 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(48));
        MemoryLocation o4_plus_56 = new MemoryLocation(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(56));


        MIRLabel one_cleared;
        one_cleared = new MIRLabel("platgen_label_one_cleared");
        MIRLabel two_cleared;
        two_cleared = new MIRLabel("platgen_label_two_cleared");
        MIRLabel four_cleared;
        four_cleared = new MIRLabel("platgen_label_four_cleared");
        MIRLabel clear_loop;
        clear_loop = new MIRLabel("platgen_label_clear_loop");
        MIRLabel done;
        done = new MIRLabel("platgen_label_done");

        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o4, newspace_objmem_loc);

        add_comment("round up length, if needed");
        add_comment("The register g1 contains length_reg");
        // round up length, if needed
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into o5");
        // load free-ptr into o5
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o5, objmem_free_loc);

        add_comment("load objmem limit into g2");
        // load objmem limit into g2
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._g2, objmem_limit_loc);

        // g2 becomes limit minus free, the bytes left in newspace.
        add_comment("g2 contains the free space for allocation");
        // compute free space
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g2, this);

        add_comment("check for space and goto punt_form if there isn't room");
        // compare, and branch or nop as appropriate
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g2, Sparc64RegFileInfo.Sparc64Register._g1, this);
        // Signed 32-bit compare; if the rounded size exceeds the space left, punt before the free
        // pointer has been moved, so newspace is left unchanged.
        Sparc64InstructionSet.emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_boolean_punt"), this);
        Sparc64InstructionSet.emit_nop(this);

        add_comment("g2 is the start of the next free object");
        // o5 points to the allocated object
        add_comment("o5 should be pointing to the allocated object");
        // New free pointer = object start + rounded size; o5 keeps the object start for the rest
        // of the stub.
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, Sparc64RegFileInfo.Sparc64Register._g1, Sparc64RegFileInfo.Sparc64Register._g2);

        add_comment("objmem_free_loc contains the start of the next free object");
        // The free pointer is bumped before the object is cleared or initialized.
        emit_g_pmove(objmem_free_loc, Sparc64RegFileInfo.Sparc64Register._g2);

        // Clearing starts at the hash-value field offset rounded up to 8, e.g. 12 becomes 16; the
        // header, length and class-number words are written at done instead.
        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // set o4 to point to start of offset where the bytes are to be cleared
        emit_g_iadd(Sparc64RegFileInfo.Sparc64Register._o5, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), Sparc64RegFileInfo.Sparc64Register._o4);

        // check if the clear start is unaligned on a quad boundary;
        // a gap of 4 bytes needs an extra word cleared
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
            // if unaligned
            if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {

                // Reached only when that offset is 4 mod 8, e.g. 12: the word at 12..15 is stored
                // here and the doubleword clearing starts at 16.
                add_comment("clear odd word");
                // clear odd word
                emit_g_imove(o5_plus_start_of_offset, Sparc64RegFileInfo.Sparc64Register._g0);
            } else {
                // This check runs while the stub is generated, not in the emitted code.
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        // Bytes left to clear = rounded size minus the aligned start; e.g. size 48 with start 16
        // gives 32.
        add_comment("set byte count to be cleared");
        // set byte count to be cleared
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1,
                MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7),
                Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment("check for odd quadwords --- 16 bytes");
        // if bit 8 of the count is clear, skip to one_cleared
        add_comment("if there isn't an odd word in length_reg branch to one_done");
        // The 8, 16 and 32 steps peel off the low bits of the count so the loop only sees
        // multiples of 64; e.g. 136 clears 8 here, skips 16 and 32, then loops twice for 128.
        emit_g_iandeq( Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), one_cleared);

        // clear that quadword
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

        // increment pointer
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(8), Sparc64RegFileInfo.Sparc64Register._o4, this);

        // decrement count
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(8), Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment(one_cleared);

        add_comment("check for even quadwords");
        // if bit 16 of the count is clear, skip to two_cleared
        emit_g_iandeq( Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), two_cleared);

        // clear first quadword
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear second quadword
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

        // increment pointer
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._o4, this);

        // decrement counter
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(16), Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment(two_cleared);

        // check to see if we need to clear 4 words
        emit_g_iandeq( Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), four_cleared);

        // clear first quadword
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear second quadword
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear third quadword
        emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear fourth quadword
        emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);

        // increment pointer
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(32), Sparc64RegFileInfo.Sparc64Register._o4, this);

        // decrement counter
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(32), Sparc64RegFileInfo.Sparc64Register._g1, this);

        // The loop ends only when the count reaches exactly zero, so the count must be a multiple
        // of 8 on entry; a count below 64 skips the loop entirely.
        add_comment(four_cleared);

        // check to see if we need to clear remaining double words
        emit_g_iandeq( Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(-64), done);

        add_comment(clear_loop);
        // clear 64 bytes per iteration

        // clear first quadword
        emit_g_lmove(o4_plus_0, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear second quadword
        emit_g_lmove(o4_plus_8, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear third quadword
        emit_g_lmove(o4_plus_16, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear fourth quadword
        emit_g_lmove(o4_plus_24, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear fifth quadword
        emit_g_lmove(o4_plus_32, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear sixth quadword
        emit_g_lmove(o4_plus_40, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear seventh quadword
        emit_g_lmove(o4_plus_48, Sparc64RegFileInfo.Sparc64Register._g0);

        // clear eighth quadword
        emit_g_lmove(o4_plus_56, Sparc64RegFileInfo.Sparc64Register._g0);

        // increment pointer
        Sparc64InstructionSet.emit_add(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._o4, this);

        // decrement counter
        Sparc64InstructionSet.emit_subcc(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(64), Sparc64RegFileInfo.Sparc64Register._g1, this);

        add_comment("compare length_reg is zero, if not go to clear_loop");
        Sparc64InstructionSet.emit_cmp(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(0), this);
        // Predicted not taken; the nop fills the delay slot so the pointer and count are not
        // changed again on exit.
        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop), this);
        Sparc64InstructionSet.emit_nop(this);

        // Fields are written only after clearing, so the zero stores never overwrite them; g1 is
        // free again and is reused for the class number.
        add_comment(done);
        // build the header word of the new object in o4
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._o4, MIRConstant.makeInt((VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOBLARRAY_HDR_INIT)));

        // store the length into the len field of the new object
        emit_g_imove(new_array_len_loc, Sparc64RegFileInfo.Sparc64Register._o2);

        // store the header word into obj->hdr
        emit_g_imove(new_array_header_loc, Sparc64RegFileInfo.Sparc64Register._o4);

        // set arrayclass number into obj->clint_num
        emit_g_imove(Sparc64RegFileInfo.Sparc64Register._g1, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_BOOLEAN));
        // Stores the length from o2 as given, not the rounded allocation size kept in g1 earlier.
        emit_g_imove(new_array_clint_num_loc, Sparc64RegFileInfo.Sparc64Register._g1);

        // return the new object in o0
        emit_g_pmove(Sparc64RegFileInfo.Sparc64Register._o0, Sparc64RegFileInfo.Sparc64Register._o5);

        //return leaf. That is move o7 to pc.
        Sparc64InstructionSet.emit_retl(this);
        // retl returns through o7 without a window restore, since this leaf stub never opened a
        // frame; the nop fills the delay slot.
        Sparc64InstructionSet.emit_nop(this);
    }

}
