package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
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
     * Stub that calls the runtime's newarray-float entry and then returns its result or hands off
     * a pending Java exception. It expects the context pointer in r3 and arguments in r3 to r5.
     */
    protected void emit_joezrt_newarray_float_punt() {
        final MachineRegister[] preserves_ = {
                PowerPCRegFileInfo.PowerPCRegister._r3,
                PowerPCRegFileInfo.PowerPCRegister._r4,
                PowerPCRegFileInfo.PowerPCRegister._r5,
                PowerPCRegFileInfo.PowerPCRegister._r6,
                PowerPCRegFileInfo.PowerPCRegister._r7,
                PowerPCRegFileInfo.PowerPCRegister._r8};
        final MachineRegister[] noPreserves_ = new MachineRegister[0];
        // Each runtime function slot is 8 bytes, so index 5 lands 40 bytes past the table start.
        // The OTHERU tag is subtracted so that the tagged r3 plus this offset addresses the slot
        // itself.
        final MemoryLocation fnptr = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                        VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT * 8);
        final MemoryLocation fnptr_loc_r0 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3,
                PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), 0, false);
        final MemoryLocation ee_loc_r6 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r6,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        final MemoryLocation exc_loc_r5 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r5,
                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        final MemoryLocation ee_loc_r6_r0 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r6,
                PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), 0, false);
        final MemoryLocation exc_loc_r5_r0 = new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r5,
                PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), 0, false);
        final StackFrameLocation prev_frame_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        final StackFrameLocation ctx_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        MIRLabel except = new MIRLabel("platgen_label_except");
        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        // The offset is materialized in r0 and used as an index, so it is not limited to an
        // instruction's immediate displacement.
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r0, fnptr.offset());
        PowerPCInstructionSet.emit_ldx(PowerPCRegFileInfo.PowerPCRegister._r0, fnptr_loc_r0, this);
        // r3 is the return register and r4 an argument register, so both are spilled before the
        // call to recover the context and previous frame afterward.
        emit_g_pmove(ctx_save, PowerPCRegFileInfo.PowerPCRegister._r3);
        emit_g_pmove(prev_frame_save, PowerPCRegFileInfo.PowerPCRegister._r4);
        emit_g_pccall(PowerPCRegFileInfo.PowerPCRegister._r0,
                (LIRRhs[]) new LIRRhs[]{PowerPCRegFileInfo.PowerPCRegister._r3,
                        PowerPCRegFileInfo.PowerPCRegister._r4,
                        PowerPCRegFileInfo.PowerPCRegister._r5},
                PowerPCRegFileInfo.PowerPCRegister._r3
        );
        // Both spill slots live in _frame, so they must be reloaded before the frame cleanup below
        // tears it down.
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r6, ctx_save);
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r0, ee_loc_r6.offset());
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r12, prev_frame_save);
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r5, ee_loc_r6_r0);
        emit(LIRFrameCleanupProxy.makeFastcall(true));
        // r0 is first the field offset and then, after the load, the exception pointer itself.
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r0, exc_loc_r5.offset());
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r0, exc_loc_r5_r0);
        add_comment("did an exception occur?");
        PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0,
                PowerPCRegFileInfo.PowerPCRegister._r0,
                MIRConstant.makeInt(0), this);
        add_comment("no, return whatever our callee returned");
        // beqlr leaves r3 untouched, so the caller sees the callee's result unchanged.
        PowerPCInstructionSet.emit_beqlr(this);
        add_comment(except);
        add_comment("move ctx to r3");
        PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r3,
                PowerPCRegFileInfo.PowerPCRegister._r6, this);
        add_comment("r0 contains the exception object");
        add_comment("r12 contains the prev frame");
        add_comment("lr contains the 'throw pc'");
        // A plain branch rather than a call keeps lr as the throw pc that the dispatcher expects,
        // alongside r0 and r12 set above.
        PowerPCInstructionSet.emit_b(
                BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    }

    /**
     * Inline allocation of a double array from the new-space objmem, falling back to the punt stub
     * on overflow or lack of room. r3 holds the context and r5 the element count; the new array is
     * returned in r3.
     */
    protected void emit_joezrt_newarray_double() {
        final MachineRegister[] preserves_ = {
                PowerPCRegFileInfo.PowerPCRegister._r3,
                PowerPCRegFileInfo.PowerPCRegister._r4,
                PowerPCRegFileInfo.PowerPCRegister._r5,
                PowerPCRegFileInfo.PowerPCRegister._r6,
                PowerPCRegFileInfo.PowerPCRegister._r7,
                PowerPCRegFileInfo.PowerPCRegister._r8};
        final MachineRegister[] noPreserves_ = new MachineRegister[0];
        final MemoryLocation new_array_header_loc = new MemoryLocation(
                PowerPCRegFileInfo.PowerPCRegister._r3,
                MIRConstant.makeInt(0));
        final MemoryLocation new_array_len_loc = new MemoryLocation(
                PowerPCRegFileInfo.PowerPCRegister._r3,
                VMConstants.VMC_EOFARRAY_OFF_LEN);
        final MemoryLocation new_array_clint_num_loc = new MemoryLocation(
                PowerPCRegFileInfo.PowerPCRegister._r3,
                VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        // The byte size is count*8 plus the header. If the shift wraps, for example 0x10000000 <<
        // 3 = 0x80000000, the result is negative as a signed word. It then compares below the
        // length and the stub punts.
        PowerPCInstructionSet.emit_slwi(PowerPCRegFileInfo.PowerPCRegister._r6,
                PowerPCRegFileInfo.PowerPCRegister._r5,
                MIRConstant.makeInt(3)/*mul by sizeof*/, this);
        PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6,
                PowerPCRegFileInfo.PowerPCRegister._r6,
                MIRConstant.makeInt(VMConstants.VMC_EODBLARRAY_OFF_REF), this);
        PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0,
                PowerPCRegFileInfo.PowerPCRegister._r6,
                PowerPCRegFileInfo.PowerPCRegister._r5, this);
        PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0,
                BranchTargetProxy.makeAbsoluteTarget(
                        "sjoezfc_joezrt_newarray_double_punt"), this);
        // The objmem pointer is loaded through an indexed form because r7 carries the offset and
        // then receives the loaded pointer.
        final MemoryLocation newspace_objmem_loc =
                new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3,
                        VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + (
                                VMConstants.VMC_EOA_OBJMEM_NEW *
                                        VMConstants.VMC_EOA_OBJMEM_SIZE -
                                        VMConstants.VMC_EOPTR_EOTAG_OTHERU));
        final MemoryLocation newspace_loc_r7 =
                new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3,
                        PowerPCRegFileInfo.PowerPCRegister._r7,
                        MIRConstant.makeInt(0), 0, false);
        final MemoryLocation objmem_free_loc =
                new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r7,
                        VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        final MemoryLocation objmem_limit_loc =
                new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r7,
                        VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
        final MemoryLocation r3_plus_hdr = new MemoryLocation(
                PowerPCRegFileInfo.PowerPCRegister._r3,
                VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        final MemoryLocation r12_plus_8 =
                new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r12,
                        MIRConstant.makeInt(8));
        final MemoryLocation r12_plus_16 =
                new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r12,
                        MIRConstant.makeInt(16));
        final MemoryLocation r12_plus_24 =
                new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r12,
                        MIRConstant.makeInt(24));
        final MemoryLocation r12_plus_32 =
                new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r12,
                        MIRConstant.makeInt(32));

        final MIRLabel one_done = new MIRLabel("platgen_label_one_done");
        final MIRLabel two_done = new MIRLabel("platgen_label_two_done");
        final MIRLabel store_loop = new MIRLabel("platgen_label_store_loop");
        final MIRLabel done = new MIRLabel("platgen_label_done");
        add_comment("load newmem into r7");
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r7, newspace_objmem_loc.offset());
        PowerPCInstructionSet.emit_ldx(PowerPCRegFileInfo.PowerPCRegister._r7, newspace_loc_r7, this);
        add_comment("round up length, if needed");
        add_comment("load free-ptr into r12");
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r12, objmem_free_loc);
        add_comment("load objmem limit into r8");
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r8, objmem_limit_loc);
        add_comment("r0 contains the amount of free space for allocation");
        // subf computes r8 - r12, i.e. limit minus free.
        PowerPCInstructionSet.emit_subf(PowerPCRegFileInfo.PowerPCRegister._r0,
                PowerPCRegFileInfo.PowerPCRegister._r12,
                PowerPCRegFileInfo.PowerPCRegister._r8, this);
        add_comment("see if we have enough room");
        // The compare is unsigned, so the size from above is treated as a byte count.
        PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0,
                PowerPCRegFileInfo.PowerPCRegister._r0,
                PowerPCRegFileInfo.PowerPCRegister._r6, this);
        PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0,
                BranchTargetProxy.makeAbsoluteTarget(
                        "sjoezfc_joezrt_newarray_double_punt"), this);
        add_comment("r12 now contains the object (_fr)");
        // r12 keeps the old free pointer, which becomes the object; r0 becomes the new free
        // pointer.
        PowerPCInstructionSet.emit_add(PowerPCRegFileInfo.PowerPCRegister._r0,
                PowerPCRegFileInfo.PowerPCRegister._r12,
                PowerPCRegFileInfo.PowerPCRegister._r6, this);
        add_comment("set byte count to be cleared");
        // Drops the header prefix that is rounded up to 8 and not cleared by the loop. With a hash
        // offset of 12, that subtracts 16.
        PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r6,
                PowerPCRegFileInfo.PowerPCRegister._r6, MIRConstant.makeInt(
                -((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) &
                        ~7)), this);
        add_comment("Set the new objmem free loc");
        emit_g_pmove(objmem_free_loc, PowerPCRegFileInfo.PowerPCRegister._r0);
        add_comment("allocated obj to r3");
        // r3 is overwritten only here, after its last use as the context pointer.
        PowerPCInstructionSet.emit_mr(PowerPCRegFileInfo.PowerPCRegister._r3,
                PowerPCRegFileInfo.PowerPCRegister._r12, this);
        // Every store below writes at r12+8 or more with update, so r12 is set 8 bytes before the
        // first aligned doubleword to clear. With an offset of 12, r12 = obj+8 and the first store
        // hits obj+16.
        if ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1 & ~7) != 0) {
            add_comment("point r12 at the area to clear (guaranteed 0mod8 aligned)");
            PowerPCInstructionSet.emit_addi(PowerPCRegFileInfo.PowerPCRegister._r12,
                    PowerPCRegFileInfo.PowerPCRegister._r12,
                    MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL - 1 & ~7), this);
        }
        add_comment("get a zero");
        PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this);
        // The only misalignment handled is a hash offset of 4 mod 8. Its 4 leading bytes are
        // cleared with a word store; any other value fails at generation time.
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
            if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
                add_comment("clear first four bytes");
                emit_g_imove(r3_plus_hdr, PowerPCRegFileInfo.PowerPCRegister._r0);
            } else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }
        add_comment("check for odd words");
        // The remaining count is assumed to be a multiple of 8. Bits 8 and 16 peel off one and two
        // doublewords, and the loop clears the rest in 32-byte chunks. For 88 bytes, that is 8 +
        // 16 + 2*32.
        PowerPCInstructionSet.emit_andi_(PowerPCRegFileInfo.PowerPCRegister._r8,
                PowerPCRegFileInfo.PowerPCRegister._r6,
                MIRConstant.makeInt(8), this);
        PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0,
                makeBranchTarget(one_done), this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._r0,
                r12_plus_8, this);
        add_comment(one_done);
        PowerPCInstructionSet.emit_andi_(PowerPCRegFileInfo.PowerPCRegister._r8,
                PowerPCRegFileInfo.PowerPCRegister._r6,
                MIRConstant.makeInt(16), this);
        PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0,
                makeBranchTarget(two_done), this);
        PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0,
                r12_plus_8, this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._r0,
                r12_plus_16, this);
        add_comment(two_done);
        add_comment("move count of 32-byte chunks");
        // The dot form sets cr0, which the following beq tests.
        PowerPCInstructionSet.emit_srwi_(PowerPCRegFileInfo.PowerPCRegister._r6,
                PowerPCRegFileInfo.PowerPCRegister._r6,
                MIRConstant.makeInt(5), this);
        add_comment("done if none");
        PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0,
                makeBranchTarget(done), this);
        add_comment("move 32-byte chunk count to ctreg");
        PowerPCInstructionSet.emit_mtctr(PowerPCRegFileInfo.PowerPCRegister._r6, this);
        add_comment(store_loop);
        PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0,
                r12_plus_8, this);
        PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0,
                r12_plus_16, this);
        PowerPCInstructionSet.emit_std(PowerPCRegFileInfo.PowerPCRegister._r0,
                r12_plus_24, this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegFileInfo.PowerPCRegister._r0,
                r12_plus_32, this);
        PowerPCInstructionSet.emit_bdnz(PowerPCRegFileInfo.PowerPCRegister._cr0,
                makeBranchTarget(store_loop), this);
        add_comment(done);
        // The header fields are written only after the body is cleared. r5 still holds the
        // requested length because nothing above writes it.
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r7,
                MIRConstant.makeInt(
                        VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EODBLARRAY_HDR_INIT));
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r6,
                MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_DOUBLE));
        emit_g_imove(new_array_clint_num_loc, PowerPCRegFileInfo.PowerPCRegister._r6);
        emit_g_imove(new_array_len_loc, PowerPCRegFileInfo.PowerPCRegister._r5);
        emit_g_imove(new_array_header_loc, PowerPCRegFileInfo.PowerPCRegister._r7);
        PowerPCInstructionSet.emit_blr(this);
    }

}
