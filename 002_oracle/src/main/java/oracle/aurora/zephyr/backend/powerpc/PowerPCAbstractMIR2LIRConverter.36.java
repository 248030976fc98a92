package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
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

public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Slow path for sb4 array allocation: calls the runtime function, then either returns its
     * result or hands a pending exception to the dispatcher.
     */
    protected void emit_joezrt_newarray_sb4_punt() {

        MachineRegister[] preserves = {
            PowerPCRegister._r3,
            PowerPCRegister._r4,
            PowerPCRegister._r5,
            PowerPCRegister._r6,
            PowerPCRegister._r7,
            PowerPCRegister._r8
        };

        MachineRegister[] noPreserves = new MachineRegister[] {
        };

        // Function table entries are 8 bytes apart, so index 5 would sit 40 bytes past the table
        // start; the EOTAG constant is subtracted because r3 carries the tagged context pointer.
        MemoryLocation fnptr =
            new MemoryLocation(PowerPCRegister._r3, 
                               VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                               (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4 * 8));

        MemoryLocation fnptr_loc_r0 =
            new MemoryLocation(PowerPCRegister._r3, 
                               PowerPCRegister._r0,
                               MIRConstant.makeInt(0), 0, false);

        MemoryLocation ee_loc_r6 = 
            new MemoryLocation(PowerPCRegister._r6, VMConstants.VMC_EOCONTEXT_OFF_EE
                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation exc_loc_r5 = 
            new MemoryLocation(PowerPCRegister._r5, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX
                               - VMConstants.VMC_EOPTR_EOTAG_OLD);

        MemoryLocation ee_loc_r6_r0 = 
            new MemoryLocation(PowerPCRegister._r6, PowerPCRegister._r0,
                               MIRConstant.makeInt(0), 0, false);

        MemoryLocation exc_loc_r5_r0 = 
            new MemoryLocation(PowerPCRegister._r5, PowerPCRegister._r0,
                               MIRConstant.makeInt(0), 0, false);

        // Both slots are in this stub's own frame, so ctx and the previous frame are read back
        // before the frame cleanup below.
        StackFrameLocation prev_frame_save = new StackFrameLocation
            (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
             _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));

        StackFrameLocation ctx_save = new StackFrameLocation
            (MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false,
             _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));


        MIRLabel except = new MIRLabel("platgen_label_except");

        emit(LIRFrameSetupProxy.makeFastcall(preserves, noPreserves));

        /* Find the pointer to the runtime function */
        emit_g_imove(PowerPCRegister._r0, fnptr.offset());
        // r0 is both index and destination, so the loaded function pointer replaces the offset.
        PowerPCInstructionSet.emit_ldx(PowerPCRegister._r0, fnptr_loc_r0, this);

        /* Save context reg */
        emit_g_pmove(ctx_save, PowerPCRegister._r3);
        /* Save prev-frame reg */
        emit_g_pmove(prev_frame_save, PowerPCRegister._r4);
        
        // The callee's result comes back in r3, which is returned unchanged when no exception is
        // pending.
        emit_g_pccall(PowerPCRegister._r0,  
                      new LIRRhs[] {
                          PowerPCRegister._r3, 
                          PowerPCRegister._r4,
                          PowerPCRegister._r5
                      },
                      PowerPCRegister._r3);
        
        /* Move __ctx into r6 */
        emit_g_pmove(PowerPCRegister._r6, ctx_save);
        /* Load execution environment offset */
        emit_g_imove(PowerPCRegister._r0, ee_loc_r6.offset());
        /* Move saved prev frame into r12 */
        emit_g_pmove(PowerPCRegister._r12, prev_frame_save);
        /* Load execution environment into r5 */
        emit_g_pmove(PowerPCRegister._r5, ee_loc_r6_r0);
        /* Now cleanup */
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        /* Load the pending exception */
        
        emit_g_imove(PowerPCRegister._r0, exc_loc_r5.offset());
        // r5 now holds the execution environment, read through the reloaded ctx.
        emit_g_pmove(PowerPCRegister._r0, exc_loc_r5_r0);
        
        add_comment("did an exception occur?");

        PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, PowerPCRegister._r0, 
                                         MIRConstant.makeInt(0), this);

        /* It didn't, return whatever our callee returned. */
        add_comment("no, return whatever our callee returned");

        // A null pending exception returns straight to the caller.
        PowerPCInstructionSet.emit_beqlr(this);

        /* If we get here, there was an exception. Exception object is in r0. */
        /* r6 contains ctx, r12 contains the prevframe. */
        /* lr contains the 'faulting' pc. */
        add_comment(except);
        add_comment("move ctx to r3");
        // r3 is overwritten with ctx here since its callee result is not used on the exception
        // path.
        PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r6, this);

        add_comment("r0 contains the exception object");

        add_comment("r12 contains the prev frame");
        add_comment("lr contains the 'throw pc'");
        PowerPCInstructionSet.emit_b(BranchTargetProxy.makeAbsoluteTarget
                      ("sjoezrt_dispatch_exception"),
                      this);
    }

    /**
     * Inline sb8 array allocation from new space; any size overflow or lack of room branches to
     * the punt stub.
     */
    protected void emit_joezrt_newarray_sb8() {

        MachineRegister[] preserves = {
            PowerPCRegister._r3,
            PowerPCRegister._r4,
            PowerPCRegister._r5,
            PowerPCRegister._r6,
            PowerPCRegister._r7,
            PowerPCRegister._r8
        };

        MachineRegister[] noPreserves = new MachineRegister[] {
        };
        MemoryLocation new_array_header_loc = 
            new MemoryLocation(PowerPCRegister._r3, MIRConstant.makeInt(0));

        MemoryLocation new_array_len_loc =
            new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_EOFARRAY_OFF_LEN);

        MemoryLocation new_array_clint_num_loc =
            new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        // r6 = length * 8 + body offset, the total byte size; only the low 32 bits are shifted, so
        // a size past 32 bits wraps.
        PowerPCInstructionSet.emit_slwi(PowerPCRegister._r6, PowerPCRegister._r5, 
                                        MIRConstant.makeInt(3), this);
        /* Add offset of body */
        PowerPCInstructionSet.emit_addi(PowerPCRegister._r6, PowerPCRegister._r6, 
                                        MIRConstant.makeInt(VMConstants.VMC_EOSB8ARRAY_OFF_REF), 
                                        this);

        /* Check for overflow, branch off to punt if so */
        PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, PowerPCRegister._r6, 
                                        PowerPCRegister._r5, this);

        // A wrapped or sign-flipped size compares below the length, e.g. length 0x10000000 shifts
        // to 0x80000000, negative as a word, so it punts; nothing has been written yet at this
        // point.
        PowerPCInstructionSet.emit_blt_pn(PowerPCRegister._cr0, 
                                          BranchTargetProxy.makeAbsoluteTarget
                                          ("sjoezfc_joezrt_newarray_sb8_punt"),
                                          this);

        // The new-space entry sits at index NEW in the active objmem array, each entry SIZE bytes
        // wide.
        MemoryLocation newspace_objmem_loc =
            new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
                               + VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE
                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
        MemoryLocation newspace_loc_r7 = 
            new MemoryLocation(PowerPCRegister._r3, PowerPCRegister._r7,
                               MIRConstant.makeInt(0), 0, false);

        MemoryLocation objmem_free_loc =
            new MemoryLocation(PowerPCRegister._r7, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);

        MemoryLocation objmem_limit_loc =
            new MemoryLocation(PowerPCRegister._r7, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        MemoryLocation r3_plus_hdr = 
            new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);

        MemoryLocation r12_plus_8 = 
            new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(8));

        MemoryLocation r12_plus_16 = 
            new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(16));

        MemoryLocation r12_plus_24 = 
            new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(24));

        MemoryLocation r12_plus_32 = 
            new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(32));

        MIRLabel one_done = new MIRLabel("platgen_label_one_done");
        MIRLabel two_done = new MIRLabel("platgen_label_two_done");
        MIRLabel store_loop = new MIRLabel("platgen_label_store_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");

        /* Load newspace */
    
        add_comment("load newmem into r7");
        emit_g_imove(PowerPCRegister._r7, newspace_objmem_loc.offset());

        // r7 is replaced by the objmem pointer read from the context.
        PowerPCInstructionSet.emit_ldx(PowerPCRegister._r7, newspace_loc_r7, this);

        add_comment("round up length, if needed");

        add_comment("load free-ptr into r12");
        emit_g_pmove(PowerPCRegister._r12, objmem_free_loc);

        add_comment("load objmem limit into r8");
        emit_g_pmove(PowerPCRegister._r8, objmem_limit_loc);

        add_comment("r0 contains the amount of free space for allocation");

        PowerPCInstructionSet.emit_subf(PowerPCRegister._r0, PowerPCRegister._r12, PowerPCRegister._r8, this);

        add_comment("see if we have enough room");

        // Unsigned compare, so a size with its top bit set is never taken as fitting.
        PowerPCInstructionSet.emit_cmpld(PowerPCRegister._cr0, PowerPCRegister._r0, PowerPCRegister._r6, this);

        // Punting here leaves the free pointer untouched, since the new value is stored only after
        // this check.
        PowerPCInstructionSet.emit_blt_pn(PowerPCRegister._cr0, 
                                          BranchTargetProxy.makeAbsoluteTarget
                                          ("sjoezfc_joezrt_newarray_sb8_punt"),
                                          this);

        add_comment("r12 now contains the object (_fr)");

        // The new free pointer is taken before r6 is reduced to the clear count.
        PowerPCInstructionSet.emit_add(PowerPCRegister._r0, PowerPCRegister._r12, PowerPCRegister._r6, this);

        /* Prebias r6 by the length of the header */


        add_comment("set byte count to be cleared");

        // The clear count is the size less the header rounded up to 8, e.g. HASHVAL 12 rounds to
        // 16, so size - 16 bytes are cleared.
        PowerPCInstructionSet.emit_addi(PowerPCRegister._r6, PowerPCRegister._r6, 
                                        MIRConstant.makeInt(-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL
                                                               + 0x7)&(~0x7))), this);

        /* Set the new free pointer. */
        add_comment("Set the new objmem free loc");
        emit_g_pmove(objmem_free_loc, PowerPCRegister._r0);
    
        add_comment("allocated obj to r3");
        // r3 holds the new object and is what blr returns.
        PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r12, this);


        if ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL-1&~7) != 0)
        {
            add_comment("point r12 at the area to clear (guaranteed 0mod8 aligned)");

            // r12 is set 8 bytes below the first aligned doubleword because every store below uses
            // a base+8 or stdu pre-increment; with HASHVAL 12 this adds 8 and the first store
            // lands at 16.
            PowerPCInstructionSet.emit_addi(PowerPCRegister._r12, PowerPCRegister._r12, 
                                            MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL-1) & ~0x7), this);
        }

        add_comment("get a zero");


        PowerPCInstructionSet.emit_li(PowerPCRegister._r0, MIRConstant.makeInt(0), this);

        // This is the gap between HASHVAL and its 8-byte round-up, e.g. 12 gives 7 - (19 & 7) = 4.
        if (7-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7)&7) != 0)
        {
            // Only a 4-byte gap can be cleared; any other nonzero gap fails the assertion when the
            // stub is generated.
            if (7-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7)&7) == 4)
            {
                /* Four bytes */
                add_comment("clear first four bytes");
                emit_g_imove(r3_plus_hdr, PowerPCRegister._r0);
            }
            else
                Debug.assert_(false, "Unexpected fastcall clear start offset");
        }

        /* Clear any odd 8- and 16-byte chunks before the 32-byte loop */

        add_comment("check for odd words");

        // Only the 8 and 16 bits of the count are handled, so the count is assumed to be a
        // multiple of 8; e.g. 56 is cleared as 8, then 16, then one 32-byte pass.
        PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r6, MIRConstant.makeInt(8), this);

        PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(one_done), this);

        // stdu moves r12 forward by 8, so later stores start after this chunk.
        PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_8, this);

        add_comment(one_done);        

        PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r6, MIRConstant.makeInt(16), this);

        PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(two_done), this);

        PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_16, this);

        add_comment(two_done);
        add_comment("move count of 32-byte chunks");

        // The record form sets cr0, so a zero chunk count skips the loop.
        PowerPCInstructionSet.emit_srwi_(PowerPCRegister._r6, PowerPCRegister._r6, MIRConstant.makeInt(5), this);

        add_comment("done if none");

        PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(done), this);

        add_comment("move 32-byte chunk count to ctreg");

        PowerPCInstructionSet.emit_mtctr(PowerPCRegister._r6, this);
        add_comment(store_loop);

        PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
        PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_16, this);
        PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_24, this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_32, this);
            
        // bdnz decrements ctr each pass; the stdu at +32 advances r12 to the next chunk.
        PowerPCInstructionSet.emit_bdnz(PowerPCRegister._cr0, makeBranchTarget(store_loop), this);
    
        add_comment(done);

        /* Set the new array header value in r7 */
        emit_g_imove(PowerPCRegister._r7, MIRConstant.makeInt(
                         VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB8ARRAY_HDR_INIT));
        /* Set the clint number in r6*/
        emit_g_imove(PowerPCRegister._r6, 
                     MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_LONG));
        
        emit_g_imove(new_array_clint_num_loc, PowerPCRegister._r6);

        // r5 still holds the requested length, as nothing above overwrote it.
        emit_g_imove(new_array_len_loc, PowerPCRegister._r5);
    
        // The header word is written last, after the body is zeroed and the clint and length are
        // set.
        emit_g_imove(new_array_header_loc, PowerPCRegister._r7);

        PowerPCInstructionSet.emit_blr(this);

    }

}
