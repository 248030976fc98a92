package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * PowerPC fastcall stubs, built from the generic MIR-to-LIR converter. Results are returned in r3.
 */
public abstract class PowerPCAbstractMIR2LIRConverter
        extends oracle.aurora.zephyr.backend.GenericMIR2LIRConverter {

    /**
     * Fastcall stub for non-finalizable object creation. It calls through the context's JIT
     * runtime function table at this entry's index times 8, then returns the result in r3 or
     * dispatches a pending exception.
     */
    protected void emit_joe_obj_new_non_finalizable_punt () {
        MachineRegister [] preserves = {  PowerPCRegFileInfo.PowerPCRegister._r3,
                                          PowerPCRegFileInfo.PowerPCRegister._r4,
                                          PowerPCRegFileInfo.PowerPCRegister._r5,
                                          PowerPCRegFileInfo.PowerPCRegister._r6,
                                          PowerPCRegFileInfo.PowerPCRegister._r7,
                                          PowerPCRegFileInfo.PowerPCRegister._r8 };
        MachineRegister [] noPreserves = new MachineRegister [0];
        MemoryLocation fnptr = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r3,

                                   VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU +
        VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE*8);

        MemoryLocation fnptr_loc_r0 = new MemoryLocation (PowerPCRegFileInfo.PowerPCRegister._r3,
                                PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt (0),
                                0, false);

        MemoryLocation ee_loc_r6 = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r6,
                                VMConstants.VMC_EOCONTEXT_OFF_EE -
                                VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation exc_loc_r5 = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r5,
                                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
                                VMConstants.VMC_EOPTR_EOTAG_OLD);

        MemoryLocation ee_loc_r6_r0 = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r6,
                                PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0),
                                0, false);

        MemoryLocation exc_loc_r5_r0 = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r5,
                                PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0),
                                0, false);

        StackFrameLocation prev_frame_save =
                        new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                                                _regFileInfo.storageClassAlignment (
                                                VMType.unspecified_reference_type));

        StackFrameLocation ctx_save =
                        new StackFrameLocation (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
                                                _regFileInfo.storageClassAlignment (
                                                VMType.unspecified_reference_type));

        MIRLabel except = new MIRLabel ("platgen_label_except");

        emit (LIRFrameSetupProxy.makeFastcall (preserves, noPreserves));

        // put the function pointer in r0
        emit_g_imove (PowerPCRegFileInfo.PowerPCRegister._r0, fnptr.offset());
        // r0 is the index and r3 the base. As a base register, PowerPC reads r0 as zero.
        PowerPCInstructionSet.emit_ldx (PowerPCRegFileInfo.PowerPCRegister._r0, fnptr_loc_r0, this);

        // save our frame pointer and incoming context
        emit_g_pmove (ctx_save, PowerPCRegFileInfo.PowerPCRegister._r3);
        // r3 (context) and r4 (previous frame) are spilled because the call below may clobber
        // them, and both are needed afterwards.
        emit_g_pmove (prev_frame_save, PowerPCRegFileInfo.PowerPCRegister._r4);

        // The call takes r3-r6 and leaves its result in r3. Nothing after this writes r3 on the
        // no-exception path, so beqlr returns that result.
        emit_g_pccall (PowerPCRegFileInfo.PowerPCRegister._r0,
                (LIRRhs []) new LIRRhs [] {
                          PowerPCRegFileInfo.PowerPCRegister._r3,
                          PowerPCRegFileInfo.PowerPCRegister._r4,
                          PowerPCRegFileInfo.PowerPCRegister._r5,
                          PowerPCRegFileInfo.PowerPCRegister._r6
                        },
                PowerPCRegFileInfo.PowerPCRegister._r3);

        // put our saved context back in r6
        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r6, ctx_save);

        // restore our frame...
        emit_g_imove (PowerPCRegFileInfo.PowerPCRegister._r0, ee_loc_r6.offset());
        // The saved frame and context sit in spill slots of this frame, so both must be read
        // before the frame cleanup below.
        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r12, prev_frame_save);
        // r5 = execution environment, read through the context restored into r6.
        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r5, ee_loc_r6_r0);

        // ..and clean up the frame
        emit (LIRFrameCleanupProxy.makeFastcall (true));

        // get the exception object; jump on exception
        emit_g_imove (PowerPCRegFileInfo.PowerPCRegister._r0, exc_loc_r5.offset());
        // r0 is both the index and the destination here. The loaded exception object replaces the
        // offset.
        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r0, exc_loc_r5_r0);

        add_comment ("did an exception occur?");
        PowerPCInstructionSet.emit_cmpdi (PowerPCRegFileInfo.PowerPCRegister._cr0,
                PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this);

        add_comment ("no, return whatever our callee returned");
        // Nonzero r0 falls through to the exception path.
        PowerPCInstructionSet.emit_beqlr (this);

        add_comment (except);

        // set up the registers expected by sjoezrt_dispatch_exception
        add_comment ("move ctx to r3");
        PowerPCInstructionSet.emit_mr (PowerPCRegFileInfo.PowerPCRegister._r3,
            PowerPCRegFileInfo.PowerPCRegister._r6, this);

        add_comment ("r0 contains the exception object");
        add_comment ("r12 contains the prev frame");
        add_comment ("lr contains the 'throw pc'");
        // A plain branch, not a call, so lr still holds the throw pc for the dispatcher.
        PowerPCInstructionSet.emit_b (BranchTargetProxy.makeAbsoluteTarget (
                                      "sjoezrt_dispatch_exception"), this);
    }

    /**
     * Inline allocator for a byte array with r3 = context and r5 = element count. It
     * bump-allocates from the active new objmem, zeroes the body, writes class number, length and
     * header, and returns the object in r3. If there is not enough room, it branches to the punt
     * stub.
     */
    protected void emit_joezrt_newarray_sb1 () {
        MachineRegister [] preserves = {  PowerPCRegFileInfo.PowerPCRegister._r3,
                                          PowerPCRegFileInfo.PowerPCRegister._r4,
                                          PowerPCRegFileInfo.PowerPCRegister._r5,
                                          PowerPCRegFileInfo.PowerPCRegister._r6,
                                          PowerPCRegFileInfo.PowerPCRegister._r7,
                                          PowerPCRegFileInfo.PowerPCRegister._r8 };
        MachineRegister [] noPreserves = new MachineRegister [0];

        MemoryLocation new_array_header_loc = new MemoryLocation (
                                              PowerPCRegFileInfo.PowerPCRegister._r3,
                                              MIRConstant.makeInt (0));

        MemoryLocation new_array_len_loc = new MemoryLocation (
                                              PowerPCRegFileInfo.PowerPCRegister._r3,
                                              VMConstants.VMC_EOFARRAY_OFF_LEN);

        MemoryLocation new_array_clint_num_loc = new MemoryLocation (
                                              PowerPCRegFileInfo.PowerPCRegister._r3,
                                              VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        // r6 = total object size: element bytes plus the offset of the first element.
        PowerPCInstructionSet.emit_addi (PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r5,
            MIRConstant.makeInt (VMConstants.VMC_EOSB1ARRAY_OFF_REF), this);

        // [r7] = ctxt->active_objmems[EOA_OBJMEM_NEW]
        MemoryLocation newspace_objmem_loc = new MemoryLocation (
                PowerPCRegFileInfo.PowerPCRegister._r3,
                                   VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                                   VMConstants.VMC_EOA_OBJMEM_NEW *
                                   VMConstants.VMC_EOA_OBJMEM_SIZE -
                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation newspace_loc_r7 = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r3,
                                PowerPCRegFileInfo.PowerPCRegister._r7, MIRConstant.makeInt(0),
                                0, false);

        // [r12] = r7->free
        MemoryLocation objmem_free_loc = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r7,
                                VMConstants.VMC_EOM_OBJMEM_OFF_FREE);

        // [r8] = r7->limit
        MemoryLocation objmem_limit_loc = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r7,
                                VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        MemoryLocation r3_plus_hdr = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r3,
                                VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);

        MemoryLocation r12_plus_8 = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r12,
                                MIRConstant.makeInt (8));

        MemoryLocation r12_plus_16 = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r12,
                                MIRConstant.makeInt (16));

        MemoryLocation r12_plus_24 = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r12,
                                MIRConstant.makeInt (24));

        MemoryLocation r12_plus_32 = new MemoryLocation (
                                PowerPCRegFileInfo.PowerPCRegister._r12,
                                MIRConstant.makeInt (32));

        MIRLabel one_done = new MIRLabel ("platgen_label_one_done");
        MIRLabel two_done = new MIRLabel ("platgen_label_two_done");
        MIRLabel store_loop = new MIRLabel ("platgen_label_store_loop");
        MIRLabel done = new MIRLabel ("platgen_label_done");

        // this is the magic which lets me get at the active objmem
        add_comment ("load newmem into r7");
        emit_g_imove (PowerPCRegFileInfo.PowerPCRegister._r7, newspace_objmem_loc.offset());
        // r7 = ctxt->active_objmems[EOA_OBJMEM_NEW], loaded via an offset in r0 because of the
        // indexed form.
        PowerPCInstructionSet.emit_ldx (PowerPCRegFileInfo.PowerPCRegister._r7, newspace_loc_r7,
                this);

        // adjust the length, if necessary, to pad out
        add_comment ("round up length, if needed");
        // Rounds the size up to VMC_EOA_GRANULARITY. The mask -G only works if G is a power of
        // two. Example: G 8 and size 13 give (13+7) & -8 = 16.
        emit_g_iadd (PowerPCRegFileInfo.PowerPCRegister._r6,
            MIRConstant.makeInt (VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand (PowerPCRegFileInfo.PowerPCRegister._r6,
            MIRConstant.makeInt (-VMConstants.VMC_EOA_GRANULARITY));

        add_comment ("load free-ptr into r12");
        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r12, objmem_free_loc);

        add_comment ("load objmem limit into r8");
        emit_g_pmove (PowerPCRegFileInfo.PowerPCRegister._r8, objmem_limit_loc);

        add_comment ("r0 contains the amount of free space for allocation");
        // subf computes r8 - r12, i.e. limit - free.
        PowerPCInstructionSet.emit_subf (PowerPCRegFileInfo.PowerPCRegister._r0,
            PowerPCRegFileInfo.PowerPCRegister._r12,
            PowerPCRegFileInfo.PowerPCRegister._r8, this);

        add_comment ("see if we have enough room");
        PowerPCInstructionSet.emit_cmpld (PowerPCRegFileInfo.PowerPCRegister._cr0,
            PowerPCRegFileInfo.PowerPCRegister._r0,
            PowerPCRegFileInfo.PowerPCRegister._r6, this);
        // Unsigned compare of free space against the rounded size. At this branch r3 and r5 still
        // hold their incoming values.
        PowerPCInstructionSet.emit_blt_pn (PowerPCRegFileInfo.PowerPCRegister._cr0,
            BranchTargetProxy.makeAbsoluteTarget ("sjoezfc_joezrt_newarray_sb1_punt"), this);

        add_comment ("r12 now contains the object (_fr)");

        // add the adjusted length to arrive at the new free ptr
        PowerPCInstructionSet.emit_add (PowerPCRegFileInfo.PowerPCRegister._r0,
            PowerPCRegFileInfo.PowerPCRegister._r12,
            PowerPCRegFileInfo.PowerPCRegister._r6, this);

        // get the count of bytes to clear
        add_comment ("set byte count to be cleared");
        // r6 becomes the bytes past the header area. Example: allocation 32 and HASHVAL 12 give 32
        // - 16 = 16. The odd-word, pair and 32-byte steps below cover bits 3, 4 and up only, so r6
        // must be a multiple of 8 here.
        PowerPCInstructionSet.emit_addi (PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            MIRConstant.makeInt (-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7)), this);

        // update the free pointer
        add_comment ("Set the new objmem free loc");
        // The free pointer is advanced before the body is cleared. The object is referenced only
        // through r3 and r12 from here on.
        emit_g_pmove (objmem_free_loc, PowerPCRegFileInfo.PowerPCRegister._r0);

        // copy off the result
        add_comment ("allocated obj to r3");
        PowerPCInstructionSet.emit_mr (PowerPCRegFileInfo.PowerPCRegister._r3,
            PowerPCRegFileInfo.PowerPCRegister._r12, this);

        // if we're not 0mod8 in the center, round up to the next 0mod8
        if (((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1) & ~7) != 0)
        {
        add_comment ("point r12 at the area to clear (guaranteed 0mod8 aligned)");
        // Positions r12 eight bytes below the first doubleword to clear, because every store below
        // uses displacement 8 first. Example: HASHVAL 12 gives 11 & ~7 = 8, so the first store
        // hits obj+16, which is HASHVAL rounded up to 8. When the rounded start is exactly 8, no
        // addi is emitted.
        PowerPCInstructionSet.emit_addi (PowerPCRegFileInfo.PowerPCRegister._r12,
            PowerPCRegFileInfo.PowerPCRegister._r12,
            MIRConstant.makeInt ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1) & ~7), this);
        }

        // get a zero in a register so we can clear stuff
        add_comment ("get a zero");
        PowerPCInstructionSet.emit_li (PowerPCRegFileInfo.PowerPCRegister._r0,
            MIRConstant.makeInt (0), this);

        // clear the first 4 bytes (if necessary)
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0)
        {
          // This fills the gap between HASHVAL and its 0mod8 rounding. HASHVAL 12 gives 7 - (19 &
          // 7) = 4, so one word is stored at r3+HASHVAL. A HASHVAL that is already 0mod8 gives 0,
          // and any other residue trips the assertion.
          if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4)
              {
                 add_comment ("clear first four bytes");
                 // Addressed from r3, so it must follow the copy of the object into r3.
                 emit_g_imove (r3_plus_hdr, PowerPCRegFileInfo.PowerPCRegister._r0);
              }
           else
              {
              Debug.assert_ (false, "Unexpected fastcall clear start offset");
              }
        }

        // check r6 for an odd word
        add_comment ("check for odd words");
        // andi. sets cr0 and is used only for that. r8 is just scratch now.
        PowerPCInstructionSet.emit_andi_ (PowerPCRegFileInfo.PowerPCRegister._r8,
            PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt (8), this);
        PowerPCInstructionSet.emit_beq (PowerPCRegFileInfo.PowerPCRegister._cr0,
            makeBranchTarget (one_done), this);
        // stdu stores at r12+8 and advances r12 by 8, so the next step continues right after.
        PowerPCInstructionSet.emit_stdu (PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_8, this);
        add_comment (one_done);

        // check r6 for an odd pair of words
        PowerPCInstructionSet.emit_andi_ (PowerPCRegFileInfo.PowerPCRegister._r8,
            PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt (16), this);
        PowerPCInstructionSet.emit_beq (PowerPCRegFileInfo.PowerPCRegister._cr0,
            makeBranchTarget (two_done), this);
        PowerPCInstructionSet.emit_std (PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_8, this);
        PowerPCInstructionSet.emit_stdu (PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_16, this);
        add_comment (two_done);

        // move the count of 32-byte chunks into r6
        add_comment ("move count of 32-byte chunks");
        // srwi. sets cr0, so the beq below tests for a zero chunk count.
        PowerPCInstructionSet.emit_srwi_ (PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt (5), this);

        // drop all the way through if there aren't any
        add_comment ("done if none");
        PowerPCInstructionSet.emit_beq (PowerPCRegFileInfo.PowerPCRegister._cr0,
                makeBranchTarget (done), this);

        // put the 32-byte chunk count in the ctreg
        add_comment ("move 32-byte chunk count to ctreg");
        PowerPCInstructionSet.emit_mtctr (PowerPCRegFileInfo.PowerPCRegister._r6, this);

        add_comment (store_loop);
        PowerPCInstructionSet.emit_std (PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_8, this);
        PowerPCInstructionSet.emit_std (PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_16, this);
        PowerPCInstructionSet.emit_std (PowerPCRegFileInfo.PowerPCRegister._r0, r12_plus_24, this);
        // The last store of each iteration advances r12 by 32.
        PowerPCInstructionSet.emit_stdu (PowerPCRegFileInfo.PowerPCRegister._r0,
                r12_plus_32, this);
        // bdnz decrements ctr and loops until it reaches zero.
        PowerPCInstructionSet.emit_bdnz (PowerPCRegFileInfo.PowerPCRegister._cr0,
                makeBranchTarget (store_loop), this);

        add_comment (done);

        // r7 and r6 are reused for the header word and the class number now that the objmem and
        // byte count are no longer needed.
        emit_g_imove (PowerPCRegFileInfo.PowerPCRegister._r7, MIRConstant.makeInt (
                          VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB1ARRAY_HDR_INIT));
        emit_g_imove (PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt (
                          VMConstants.VMC_JON_WKCN_ARRAY_OF_BYTE));
        emit_g_imove (new_array_clint_num_loc, PowerPCRegFileInfo.PowerPCRegister._r6);
        // r5 is never written above, so it still holds the incoming length.
        emit_g_imove (new_array_len_loc, PowerPCRegFileInfo.PowerPCRegister._r5);
        emit_g_imove (new_array_header_loc, PowerPCRegFileInfo.PowerPCRegister._r7);

        PowerPCInstructionSet.emit_blr (this);
    }
}
