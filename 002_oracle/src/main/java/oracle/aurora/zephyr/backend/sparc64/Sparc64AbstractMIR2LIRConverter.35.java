package oracle.aurora.zephyr.backend.sparc64;

import static oracle.aurora.zephyr.vm.VMConstants.*;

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

/**
 * Hand-written SPARC64 stubs for two fast calls: the slow path of reference-array allocation and
 * inline allocation of an object that needs no finalization.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // Forwards the arguments in i0..i3 to joezrt_newarray_ref and, if the
    // callee left an exception in the ee, dispatches it.
    protected void emit_joezrt_newarray_ref_punt() {
        // Preserved_regs, non_preserved_regs
        MachineRegister[] preserves_ = {
            Sparc64Register._o0,
            Sparc64Register._o4,
            Sparc64Register._o5,
            Sparc64Register._g1,
            Sparc64Register._g2
        };

        MachineRegister[] noPreserves_ = new MachineRegister[0];

        // Labels
        MIRLabel except = new MIRLabel("platgen_label_except");

        // Locations
        MemoryLocation ee_loc_o0 =
            new MemoryLocation(Sparc64Register._o0,
                               VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation ee_loc_i0 =
            new MemoryLocation(Sparc64Register._i0,
                               VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU);

        // Based on %o4, which holds the ee loaded from the context at line 95. The ee pointer
        // carries the OLD tag, so that tag is subtracted rather than OTHERU.
        MemoryLocation exc_loc =
            new MemoryLocation(Sparc64Register._o4,
                               VMC_JOE_EXEC_ENV_OFF_JAVA_EX
                               - VMC_EOPTR_EOTAG_OLD);

        MemoryLocation disp_exc_loc =
            new MemoryLocation(Sparc64Register._i0,
                               VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                               - VMC_EOPTR_EOTAG_OTHERU
                               + VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
                               * _frame.wordsize());

        // The slot address is the function table offset plus index times word size, minus the
        // context pointer's tag. For example, index 3 with an 8-byte word adds 24.
        MemoryLocation calling_joezrt_newarray_ref =
            new MemoryLocation(Sparc64Register._i0,
                               VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                               - VMC_EOPTR_EOTAG_OTHERU
                               + VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF
                               * _frame.wordsize());

        // After the frame setup, the caller's %o0..%o3 are seen as %i0..%i3, so everything below
        // reads its arguments from the %i registers.
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

        // load the address of joezrt_newarray_ref into %o4

        emit_g_pmove(Sparc64Register._o4, calling_joezrt_newarray_ref);

        add_comment("prepare to call the xref_fnptr "+
                    "with the arguments in o1, o1 and o2");
        // The arguments are copied unchanged into the callee's %o registers. The third one is an
        // int, so it takes an integer move.
        emit_g_pmove(Sparc64Register._o0,
                     Sparc64Register._i0);
        emit_g_pmove(Sparc64Register._o1,
                     Sparc64Register._i1);
        emit_g_imove(Sparc64Register._o2,
                     Sparc64Register._i2);
        emit_g_pmove(Sparc64Register._o3,
                     Sparc64Register._i3);

        // call joezrt_newarray_ref

        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4,
                                        MIRConstant.makeInt(0),
                                        Sparc64Register._o7,
                                        this);

        // This fills the delay slot of the jmpl, so nothing from the next step can go here.
        Sparc64InstructionSet.emit_nop(this);

        // pop our stack frame

        emit(LIRFrameCleanupProxy.makeFastcall(true));

        add_comment("move ee_loc_io to o4");
        // The ee is reached through %i0 because %o0 now holds the callee's result and no longer
        // holds the context.
        emit_g_pmove(Sparc64Register._o4, ee_loc_i0);

        add_comment("Check on exception slot in ee");
        emit_g_pmove(Sparc64Register._o5, exc_loc);

        add_comment("did an exception occur?");
        Sparc64InstructionSet.emit_cmp(Sparc64Register._o5,
                                       MIRConstant.makeInt(0), this);

        add_comment("jump if yes");
        // The branch is not annulled, so the delay-slot move below runs on both paths.
        Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(except), this);

        add_comment("move jit_frame in i1 to i2 -- delayed slot");
        // This must come before line 132 overwrites %i1. Once the restore pops the window, %i0,
        // %i1 and %i2 become the dispatcher's %o0 (context), %o1 (exception) and %o2 (jit frame).
        emit_g_pmove(Sparc64Register._i2,
                     Sparc64Register._i1);

        add_comment("no, just return whatever our callee returned");
        Sparc64InstructionSet.emit_ret(this);

        // The restore in the ret delay slot pops the window and copies the callee's %o0 into the
        // caller's %o0 as the return value.
        Sparc64InstructionSet.
            emit_restore(Sparc64Register._g0,
                         Sparc64Register._o0,
                         Sparc64Register._o0,
                         this);

        add_comment(except);

        add_comment("workaround brain-dead Solaris linker that won't relocate PIC");
        add_comment("IMM22 relocations in shared libraries");

        // load the address of joezrt_dispatch_exception into %o4

        Sparc64InstructionSet.emit_ldx(disp_exc_loc,
                                       Sparc64Register._o4,
                                       this);

        add_comment("o5 containts exception, the 2nd argument to sjoezrt_dispatch_excpetion. So place that in i1");
        emit_g_pmove(Sparc64Register._i1,
                     Sparc64Register._o5);

        add_comment("i.e. ba to sjoezrt_dispatch_exception");
        // The link register is %g0, so no return address is kept and control does not come back
        // here after the dispatch.
        Sparc64InstructionSet.emit_jmpl(Sparc64Register._o4,
                                MIRConstant.makeInt(0),
                                Sparc64Register._g0,
                                this);

        // Popping the window in the delay slot moves the %i arguments into the %o registers before
        // the dispatcher starts.
        Sparc64InstructionSet.
            emit_restore(Sparc64Register._g0,
                         MIRConstant.makeInt(0),
                         Sparc64Register._g0,
                         this);
    }

    /**
     * Bump-allocates and zeroes an object in new space. On entry %o0 is the tagged context, %o2
     * the byte length including the header, and %o3 the clint pointer. The result comes back in
     * %o0. If there is no room, it branches to the punt routine with %o0, %o2 and %o3 still
     * intact.
     */
    protected void emit_joe_obj_new_non_finalizable() {

        // Preserved_regs, non_preserved_regs
        MachineRegister[] preserves_ = {
            Sparc64Register._o0,
            Sparc64Register._o3,
            Sparc64Register._o4,
            Sparc64Register._o5,
            Sparc64Register._g1,
            Sparc64Register._g2
        };

        MachineRegister[] noPreserves_ = new MachineRegister[0];

        // Locations

        MemoryLocation new_joeobj_header_loc =
            new MemoryLocation(Sparc64Register._o5,
                               MIRConstant.makeInt(0));

        MemoryLocation new_joeobj_hash_loc =
            new MemoryLocation(Sparc64Register._o5,
                               VMC_JOE_OBJ_OFF_HASHVAL);

        MemoryLocation new_joeobj_isa_loc =
            new MemoryLocation(Sparc64Register._o5,
                               VMC_JOE_OBJ_OFF_ISA_NUM);

        MemoryLocation clint_num_loc =
            new MemoryLocation(Sparc64Register._o3,
                               VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);

        // Shifting right arithmetically by 0 sign-extends the low 32 bits, so 0xFFFFFFFF becomes
        // -1.
        emit_g_imove(Sparc64Register._g1, Sparc64Register._o2);
        Sparc64InstructionSet.emit_sra(Sparc64Register._g1, MIRConstant.makeInt(0),
                                       Sparc64Register._g1, this);

        // Make the location we want to check...
        MemoryLocation newspace_objmem_loc =
            new MemoryLocation(Sparc64Register._o0,
                               VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                               VMC_EOA_OBJMEM_NEW * VMC_EOA_OBJMEM_SIZE
                               - VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation objmem_free_loc =
            new MemoryLocation(Sparc64Register._o4, VMC_EOM_OBJMEM_OFF_FREE);

        MemoryLocation objmem_limit_loc =
            new MemoryLocation(Sparc64Register._o4, VMC_EOM_OBJMEM_OFF_LIMIT);

        MemoryLocation o5_plus_start_of_offset =
            new MemoryLocation(Sparc64Register._o5,
                               VMC_JOE_OBJ_OFF_SLOTS);

        MemoryLocation o4_plus_0 = new MemoryLocation(Sparc64Register._o4,
                                                      MIRConstant.makeInt(0));
        MemoryLocation o4_plus_8 = new MemoryLocation(Sparc64Register._o4,
                                                      MIRConstant.makeInt(8));
        MemoryLocation o4_plus_16 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(16));
        MemoryLocation o4_plus_24 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(24));
        MemoryLocation o4_plus_32 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(32));
        MemoryLocation o4_plus_40 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(40));
        MemoryLocation o4_plus_48 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(48));
        MemoryLocation o4_plus_56 = new MemoryLocation(Sparc64Register._o4,
                                                       MIRConstant.makeInt(56));

        // Labels
        MIRLabel one_cleared = new MIRLabel("platgen_label_one_cleared");
        MIRLabel two_cleared = new MIRLabel("platgen_label_two_cleared");
        MIRLabel four_cleared = new MIRLabel("platgen_label_four_cleared");
        MIRLabel clear_loop =  new MIRLabel("platgen_label_clear_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");

        add_comment("load newmem into o4");
        emit_g_pmove(Sparc64Register._o4, newspace_objmem_loc);

        add_comment("round up length, if needed");

        add_comment("The register g1 contains length_reg");
        // Rounds up to the granularity, which must be a power of two. With a granularity of 8, a
        // length of 13 gives (13 + 7) & -8 = 16.
        emit_g_iadd(Sparc64Register._g1,
                    MIRConstant.makeInt(VMC_EOA_GRANULARITY - 1));

        emit_g_iand(Sparc64Register._g1,
                    MIRConstant.makeInt(- VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into o5");
        emit_g_pmove(Sparc64Register._o5,
                              objmem_free_loc);

        add_comment("load objmem limit into g2");
        emit_g_pmove(Sparc64Register._g2,
                              objmem_limit_loc);

        // Check to see if we have room in our heap for this object:
        // subtract the free pointer from the limit pointer and compare
        // the remaining space with the amount we are trying to allocate.

        add_comment("g2 contains the free space for allocation");
        Sparc64InstructionSet.
            emit_subcc(Sparc64Register._g2,
                       Sparc64Register._o5,
                       Sparc64Register._g2,
                       this);

        add_comment("check for space and goto punt_form if there isn't room");
        Sparc64InstructionSet.
            emit_cmp(Sparc64Register._g2,
                     Sparc64Register._g1,
                     this);

        // The signed, 32-bit (icc) compare branches when free space is less than the length. The
        // free pointer has not been touched yet.
        Sparc64InstructionSet.
            emit_bl_pt_icc(BranchTargetProxy.makeAbsoluteTarget
                           ("sjoezfc_joe_obj_new_non_finalizable_punt"),
                           this);

        Sparc64InstructionSet.emit_nop(this);

        add_comment("g2 is the start of the next free object");

        // compute the end of the object just allocated from the heap
        add_comment("o5 should be pointing to the allocated object");
        emit_g_iadd(Sparc64Register._o5,
                    Sparc64Register._g1,
                    Sparc64Register._g2);

        // change free_ptr to point to the next byte after the object
        add_comment("objmem_free_loc contains the start of the next free object");
        // The free pointer is advanced before clearing, so the bytes from %o5 to %g2 now belong to
        // this object.
        emit_g_pmove(objmem_free_loc,
                     Sparc64Register._g2);

        add_comment("so make o4 point to the start of the offset where the bytes are to be cleared");
        // round to quadword boundary to start the clearing of the memory
        emit_g_iadd(Sparc64Register._o5,
                    MIRConstant.makeInt((VMC_JOE_OBJ_OFF_SLOTS + 7) & ~7),
                    Sparc64Register._o4);

        // Clearing starts at the header-slot offset rounded up to 8. When that offset is 4 mod 8,
        // the 4-byte word in between is zeroed here. For example, 12 means word 12 is cleared and
        // doubleword clearing starts at 16.
        if (7 - ((VMC_JOE_OBJ_OFF_SLOTS + 7) & 7) != 0) {
            if (7 - ((VMC_JOE_OBJ_OFF_SLOTS + 7) & 7) == 4) {
                add_comment("clear odd word");
                emit_g_imove(o5_plus_start_of_offset, Sparc64Register._g0);
            } else {
                // Any other alignment fails while the stub is being generated, not when it runs.
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        add_comment("set byte count to be cleared");

        // %g1 becomes the byte count from %o4 to the end of the object. It stays a multiple of 8
        // as long as the granularity is a multiple of 8.
        Sparc64InstructionSet.
            emit_subcc(Sparc64Register._g1,
                       MIRConstant.makeInt((VMC_JOE_OBJ_OFF_SLOTS + 7) & ~7),
                       Sparc64Register._g1,
                       this);

        // o4 contains the addr that we can now clear quadwords without
        // having to save off whatever was words before us.
        // g1 contains the number of bytes to clear.

        add_comment("check for odd quadwords --- 16 bytes");

        // The count is peeled in 8-, 16- and 32-byte pieces by testing its bits. For example, 104
        // clears 8, skips 16, clears 32 and then loops once for 64.
        add_comment("if there isn't an odd word in length_reg branch to one_done");

        // skip if no single quadword is left

        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(8),
                      one_cleared);

        // clear_one_quadword
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);

        Sparc64InstructionSet.emit_add(Sparc64Register._o4,
                                       MIRConstant.makeInt(8),
                                       Sparc64Register._o4, this);

        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,
                                         MIRConstant.makeInt(8),
                                         Sparc64Register._g1, this);

        add_comment(one_cleared);
        add_comment("check for even quadwords");
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(16),
                      two_cleared);

        // clear_two_quadword
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);

        Sparc64InstructionSet.emit_add(Sparc64Register._o4,
                                       MIRConstant.makeInt(16),
                                       Sparc64Register._o4,
                                       this);

        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,
                                         MIRConstant.makeInt(16),
                                         Sparc64Register._g1,
                                         this);

        add_comment(two_cleared);

        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(32),
                      four_cleared);

        // clear_four_quadword
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64Register._g0);

        Sparc64InstructionSet.emit_add(Sparc64Register._o4,
                                       MIRConstant.makeInt(32),
                                       Sparc64Register._o4,
                                       this);

        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,
                                         MIRConstant.makeInt(32),
                                         Sparc64Register._g1,
                                         this);

        // The 8, 16 and 32 bits are now clear, so %g1 is a multiple of 64 and the loop below ends
        // exactly at zero.
        add_comment(four_cleared);

        // if no full 64-byte block is left, we are done with clearing
        emit_g_iandeq(Sparc64Register._g1, MIRConstant.makeInt(-64),
                      done);

        // this is the clear loop
        add_comment(clear_loop);

        // unrolled 8X
        emit_g_lmove(o4_plus_0, Sparc64Register._g0);
        emit_g_lmove(o4_plus_8, Sparc64Register._g0);
        emit_g_lmove(o4_plus_16, Sparc64Register._g0);
        emit_g_lmove(o4_plus_24, Sparc64Register._g0);

        emit_g_lmove(o4_plus_32, Sparc64Register._g0);
        emit_g_lmove(o4_plus_40, Sparc64Register._g0);
        emit_g_lmove(o4_plus_48, Sparc64Register._g0);
        emit_g_lmove(o4_plus_56, Sparc64Register._g0);

        Sparc64InstructionSet.emit_add(Sparc64Register._o4,
                                       MIRConstant.makeInt(64),
                                       Sparc64Register._o4,
                                       this);

        Sparc64InstructionSet.emit_subcc(Sparc64Register._g1,
                                         MIRConstant.makeInt(64),
                                         Sparc64Register._g1,
                                         this);

        add_comment("compare length_reg is zero, if not go to clear_loop");
        // The loop stops only when %g1 reaches exactly zero. A count that is not a multiple of 8
        // would never stop it.
        Sparc64InstructionSet.emit_cmp(Sparc64Register._g1,
                                       MIRConstant.makeInt(0), this);

        Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(clear_loop),
                                       this);

        // This fills the delay slot of the loop branch.
        Sparc64InstructionSet.emit_nop(this);

        // %o4 is no longer the clear pointer and is reused here as scratch for the header word.
        add_comment(done);

        // Initialize Object Header
        emit_g_imove(Sparc64Register._o4,
                     MIRConstant.
                     makeInt(VMC_EOHDR_MEMORY_NEW| VMC_JOE_OBJ_HDR_INIT));

        add_comment("Set the Header of the Java object");
        emit_g_imove(new_joeobj_header_loc,
                     Sparc64Register._o4);

        add_comment("Set the clint of the Java object by copying o3 the fourth argument passed in");

        // The low 3 bits of the clint pointer are masked off before %o3 is used as the base of
        // clint_num_loc.
        emit_g_pand(Sparc64Register._o3,
                    MIRConstant.makeInt(-8),
                    Sparc64Register._o3);

        // The clint number is loaded through the masked pointer into %o3 itself, and the old
        // pointer value is no longer needed.
        emit_g_imove(Sparc64Register._o3,
                     clint_num_loc);

        emit_g_imove(new_joeobj_isa_loc, Sparc64Register._o3);

        add_comment("Clear the hash in the new object ");

        // The header, isa and hash fields lie below the cleared range, so each one is written
        // explicitly.
        emit_g_imove(new_joeobj_hash_loc,
                     Sparc64Register._g0);

        // return the result

        emit_g_pmove(Sparc64Register._o0,
                     Sparc64Register._o5);

        // This is a leaf return with no window to pop. %o0 holds the new object.
        Sparc64InstructionSet.emit_retl(this);

        Sparc64InstructionSet.emit_nop(this);
    }

}
