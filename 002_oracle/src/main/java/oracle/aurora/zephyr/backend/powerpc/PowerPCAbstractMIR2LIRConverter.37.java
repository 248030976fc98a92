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

/**
 * PowerPC code generators for runtime fast paths; each method emits one self-contained routine
 * that ends by returning or by branching to an absolute target.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emit newarray fastcall punt.
     */
    protected void emit_joezrt_newarray_sb8_punt() {
        // r3 to r8 are kept across the runtime call; the second list passed to the fastcall frame
        // is empty.
        MachineRegister[] preserves_ = {
            PowerPCRegFileInfo.PowerPCRegister._r3,
            PowerPCRegFileInfo.PowerPCRegister._r4,
            PowerPCRegFileInfo.PowerPCRegister._r5,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r7,
            PowerPCRegFileInfo.PowerPCRegister._r8
        };
        MachineRegister[] noPreserves_ = new MachineRegister[0];
        // The entry is taken from the context in r3; the table index is scaled by 8, so each entry
        // is one doubleword. Each tag constant is subtracted because the base register holds a
        // pointer carrying that tag.
        MemoryLocation fnptr =
            new MemoryLocation(
                    PowerPCRegFileInfo.PowerPCRegister._r3,
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8*8);
        MemoryLocation fnptr_loc_r0 = new MemoryLocation(
            PowerPCRegFileInfo.PowerPCRegister._r3,
            PowerPCRegFileInfo.PowerPCRegister._r0,
            MIRConstant.makeInt(0),
            0,
            false);
        MemoryLocation ee_loc_r6 =
            new MemoryLocation (
                    PowerPCRegFileInfo.PowerPCRegister._r6,
                    VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        MemoryLocation exc_loc_r5 =
            new MemoryLocation(
                    PowerPCRegFileInfo.PowerPCRegister._r5,
                    VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
        MemoryLocation ee_loc_r6_r0 = new MemoryLocation(
            PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r0,
            MIRConstant.makeInt(0),
            0,
            false);

        MemoryLocation exc_loc_r5_r0 =
            new MemoryLocation(
                    PowerPCRegFileInfo.PowerPCRegister._r5,
                    PowerPCRegFileInfo.PowerPCRegister._r0,
                    MIRConstant.makeInt(0),
                    0,
                    false);
        StackFrameLocation prev_frame_save =
            new StackFrameLocation(
                    MemoryLocation.LOCTYPE_SPILL_LOC,
                    _frame,false,
                    _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        StackFrameLocation ctx_save =
            new StackFrameLocation(
                    MemoryLocation.LOCTYPE_SPILL_LOC,
                    _frame,
                    false,
                    _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
        MIRLabel except = new MIRLabel("platgen_label_except");

        emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r0, fnptr.offset());
        PowerPCInstructionSet.emit_ldx(PowerPCRegFileInfo.PowerPCRegister._r0, fnptr_loc_r0, this);
        // r3 (context) and r4 (previous frame) go to spill slots because the call leaves its
        // result in r3 and need not keep r4.
        emit_g_pmove(ctx_save, PowerPCRegFileInfo.PowerPCRegister._r3);
        emit_g_pmove(prev_frame_save, PowerPCRegFileInfo.PowerPCRegister._r4);
        emit_g_pccall(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            new LIRRhs[] {
                PowerPCRegFileInfo.PowerPCRegister._r3,
                PowerPCRegFileInfo.PowerPCRegister._r4,
                PowerPCRegFileInfo.PowerPCRegister._r5 },
            PowerPCRegFileInfo.PowerPCRegister._r3);
        // The context is reloaded into r6, not r3, so the callee's result in r3 reaches the caller
        // untouched.
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r6, ctx_save);

        // set eearg
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r0, ee_loc_r6.offset());
        // Both spill slots are read before the frame cleanup below, since they live in that frame.
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r12, prev_frame_save);
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r5, ee_loc_r6_r0);
        // The frame is torn down before the exception test, so both the return and the dispatch
        // leave with no fastcall frame.
        emit(LIRFrameCleanupProxy.makeFastcall(true));

        // load the pending exception into r0
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r0, exc_loc_r5.offset());
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r0, exc_loc_r5_r0);

        add_comment("did an exception occur?");
        PowerPCInstructionSet.emit_cmpdi(
            PowerPCRegFileInfo.PowerPCRegister._cr0,
            PowerPCRegFileInfo.PowerPCRegister._r0,
            MIRConstant.makeInt(0),
            this);
        add_comment("no, return whatever our callee returned");
        // A zero pending exception returns directly, with the allocation result still in r3.
        PowerPCInstructionSet.emit_beqlr(this);

        add_comment(except);
        add_comment("move ctx to r3");
        PowerPCInstructionSet.emit_mr(
            PowerPCRegFileInfo.PowerPCRegister._r3,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            this);

        add_comment("r0 contains the exception object");
        add_comment("r12 contains the prev frame");
        add_comment("lr contains the 'throw pc'");
        // This is a plain branch, not a call, so lr still holds the return address that the
        // dispatcher takes as the throw pc.
        PowerPCInstructionSet.emit_b(
            BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"),
            this);
    }

    /**
     * Emit fastcall for new float array
     *
     * Live In:
     *        r3, r4, r5, r6, r7, r8 -- used below.
     * Live Out:
     *        r3 if allocation succeeds
     */
    protected void emit_joezrt_newarray_float() {
        MachineRegister[] preserves_ = {
            PowerPCRegFileInfo.PowerPCRegister._r3,
            PowerPCRegFileInfo.PowerPCRegister._r4,
            PowerPCRegFileInfo.PowerPCRegister._r5,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r7,
            PowerPCRegFileInfo.PowerPCRegister._r8 };
        MachineRegister[] noPreserves_ = new MachineRegister[0];

        MemoryLocation new_array_header_loc =
            new MemoryLocation(PowerPCRegFileInfo.PowerPCRegister._r3, MIRConstant.makeInt(0));

        MemoryLocation new_array_len_loc =
            new MemoryLocation(
                    PowerPCRegFileInfo.PowerPCRegister._r3,
                    VMConstants.VMC_EOFARRAY_OFF_LEN);

        MemoryLocation new_array_clint_num_loc =
            new MemoryLocation(
                    PowerPCRegFileInfo.PowerPCRegister._r3,
                    VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        // The number of elements is passed in r5. The return value will be in r3.

        // byte size of the elements
        PowerPCInstructionSet.emit_slwi(
            PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r5,
            MIRConstant.makeInt(2),
            this);

        // add room for ref block
        PowerPCInstructionSet.emit_addi(
            PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            MIRConstant.makeInt(VMConstants.VMC_EOFLTARRAY_OFF_REF),
            this);

        // see if the shift has overflowed
        PowerPCInstructionSet.emit_cmpw(
            PowerPCRegFileInfo.PowerPCRegister._cr0,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r5,
            this);

        // punt to slow path if we overflowed
        PowerPCInstructionSet.emit_blt_pn(
            PowerPCRegFileInfo.PowerPCRegister._cr0,
            BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"),
            this);

        // The new-space objmem is entry VMC_EOA_OBJMEM_NEW of the active-objmems array in the
        // context held in r3.
        MemoryLocation newspace_objmem_loc =
            new MemoryLocation (
                    PowerPCRegFileInfo.PowerPCRegister._r3,
                    VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + 
                    VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation newspace_loc_r7 =
            new MemoryLocation(
                    PowerPCRegFileInfo.PowerPCRegister._r3,
                    PowerPCRegFileInfo.PowerPCRegister._r7,
                    MIRConstant.makeInt(0),
                    0,
                    false);

        MemoryLocation objmem_free_loc =
            new MemoryLocation(
                    PowerPCRegFileInfo.PowerPCRegister._r7,
                    VMConstants.VMC_EOM_OBJMEM_OFF_FREE);

        MemoryLocation objmem_limit_loc =
            new MemoryLocation(
                    PowerPCRegFileInfo.PowerPCRegister._r7,
                    VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        // r3 will be returned to the caller with the address of the space allocated  
        MemoryLocation r3_plus_hdr =
            new MemoryLocation(
                    PowerPCRegFileInfo.PowerPCRegister._r3,
                    VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        // r12 is used to hold the free pointer value and incremented to clear
        MemoryLocation r12_plus_8 =
            new MemoryLocation (
                    PowerPCRegFileInfo.PowerPCRegister._r12,
                    MIRConstant.makeInt(8));
        MemoryLocation r12_plus_16 =
            new MemoryLocation (
                    PowerPCRegFileInfo.PowerPCRegister._r12,
                    MIRConstant.makeInt(16));
        MemoryLocation r12_plus_24 =
            new MemoryLocation (
                    PowerPCRegFileInfo.PowerPCRegister._r12,
                    MIRConstant.makeInt(24));
        MemoryLocation r12_plus_32 =
            new MemoryLocation (
                    PowerPCRegFileInfo.PowerPCRegister._r12,
                    MIRConstant.makeInt(32));

        MIRLabel one_done = new MIRLabel("platgen_label_one_done");
        MIRLabel two_done = new MIRLabel("platgen_label_two_done");
        MIRLabel store_loop = new MIRLabel("platgen_label_store_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");

        add_comment("load newmem into r7");
        emit_g_imove(PowerPCRegFileInfo.PowerPCRegister._r7, newspace_objmem_loc.offset());
        PowerPCInstructionSet.emit_ldx(PowerPCRegFileInfo.PowerPCRegister._r7, newspace_loc_r7, this);

        // round up the len to the next multiple of the granularity
        add_comment("round up length, if needed");
        // Round-up works only if the granularity is a power of two. For example, with a
        // granularity of 8, a size of 45 becomes (45 + 7) & -8 = 48.
        emit_g_iadd(
                PowerPCRegFileInfo.PowerPCRegister._r6,
                MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand(
                PowerPCRegFileInfo.PowerPCRegister._r6,
                MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into r12");
        // load free-ptr into r12
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r12, objmem_free_loc);


        add_comment("load objmem limit into r8");
        // load objmem limit into r8
        emit_g_pmove(PowerPCRegFileInfo.PowerPCRegister._r8, objmem_limit_loc);

        add_comment("r0 contains the amount of free space for allocation");
        // r0 contains the amount of free space for allocation
        PowerPCInstructionSet.emit_subf(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            PowerPCRegFileInfo.PowerPCRegister._r12,
            PowerPCRegFileInfo.PowerPCRegister._r8,
            this);

        // see if we have enough room
        add_comment("see if we have enough room");
        // The compare is unsigned, of limit minus free against the rounded size. Both punts come
        // before any store, so on the slow path the objmem is unchanged and r3, r4 and r5 are as
        // they came in.
        PowerPCInstructionSet.emit_cmpld(
            PowerPCRegFileInfo.PowerPCRegister._cr0,
            PowerPCRegFileInfo.PowerPCRegister._r0,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            this);

        // and punt if not
        PowerPCInstructionSet.emit_blt_pn(
            PowerPCRegFileInfo.PowerPCRegister._cr0,
            BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt"),
            this);

        // r12 contains the free pointer AND contains the object allocated
        add_comment("r12 now contains the object (_fr)");

        //  new free ptr
        PowerPCInstructionSet.emit_add(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            PowerPCRegFileInfo.PowerPCRegister._r12,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            this);

        // diminish the size by the header, rounded up to a doubleword
        add_comment("set byte count to be cleared");
        // The new free pointer was already computed from the full size, so shrinking r6 here is
        // safe. With a hash-value offset of 12, this subtracts 16, leaving only the bytes from the
        // first whole doubleword onward.
        PowerPCInstructionSet.emit_addi(
            PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            MIRConstant.makeInt(-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & ~7)),
            this);

        // set the new free ptr
        add_comment("Set the new objmem free loc");
        // The new free pointer must be stored before r0 is reused as the zero source.
        emit_g_pmove(objmem_free_loc, PowerPCRegFileInfo.PowerPCRegister._r0);

        // put the object ptr in the result register (r3)
        add_comment("allocated obj to r3");
        // r3 takes the object base before r12 is advanced by the clearing stores.
        PowerPCInstructionSet.emit_mr(
            PowerPCRegFileInfo.PowerPCRegister._r3,
            PowerPCRegFileInfo.PowerPCRegister._r12,
            this);

        // if needed, move r12 to point at the first double word to clear
        if (((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL-1) & ~7) != 0)
        {
            // move r12 to point at the 1st double word to clear (8-aligned)
            add_comment("point r12 at the area to clear (guaranteed 0mod8 aligned)");
            // The stores below address r12+8 first, so the first cleared doubleword lands at the
            // header rounded up to 8. With an offset of 12, r12 advances by 8 and the first store
            // hits offset 16.
            PowerPCInstructionSet.emit_addi(
                    PowerPCRegFileInfo.PowerPCRegister._r12,
                    PowerPCRegFileInfo.PowerPCRegister._r12,
                    MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL-1) & ~7),
                    this);
        }

        // get a zero
        add_comment("get a zero");
        PowerPCInstructionSet.emit_li(PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), this);

        // Figure out at which position of the leading double word the zeroing
        // of the memory initialization needs to start off. This is the trailing 
        // bit alignment of the hash value offset.
        //
        if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & 7) != 0) {
            // This holds exactly when the hash-value offset is 4 mod 8; that partial word is then
            // cleared with a word store. Offsets that are 0 mod 8 need no partial store, and any
            // other offset fails the assertion.
            if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & 7) == 4) {
                add_comment("clear first four bytes");
                emit_g_imove(r3_plus_hdr, PowerPCRegFileInfo.PowerPCRegister._r0);
            } else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        // If there is an odd double word to clear, store it first so the
        // remaining count is handled in larger chunks
        //
        add_comment("check for odd words");
        // r8 no longer holds the limit, so it serves as scratch for the record form, which sets
        // cr0. The byte count must be a multiple of 8; any lower bits are never cleared.
        PowerPCInstructionSet.emit_andi_(
            PowerPCRegFileInfo.PowerPCRegister._r8,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            MIRConstant.makeInt(8),
            this);

        PowerPCInstructionSet.emit_beq(
            PowerPCRegFileInfo.PowerPCRegister._cr0,
            makeBranchTarget(one_done),
            this);

        // do one doubleword with update
        PowerPCInstructionSet.emit_stdu(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            r12_plus_8,
            this);

        // Example: 56 bytes to clear are split as 8 (bit 8), then 16 (bit 16), then one 32-byte
        // loop pass (56 >> 5 = 1).
        add_comment(one_done);
        PowerPCInstructionSet.emit_andi_(
            PowerPCRegFileInfo.PowerPCRegister._r8,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            MIRConstant.makeInt(16),
            this);
        PowerPCInstructionSet.emit_beq(
            PowerPCRegFileInfo.PowerPCRegister._cr0,
            makeBranchTarget(two_done),
            this);

        // do two doublewords with update
        PowerPCInstructionSet.emit_std(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            r12_plus_8,
            this);
        // The update form leaves r12 on the last doubleword written, so later stores continue at
        // r12+8.
        PowerPCInstructionSet.emit_stdu(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            r12_plus_16,
            this);

        add_comment(two_done);
        // count of 32-byte chunks (dropping low-order bits
        // and inserting zeroes in high-order direction)
        add_comment("move count of 32-byte chunks");
        // The record form sets cr0, so a zero chunk count skips the loop; mtctr with bdnz would
        // otherwise run on a zero count.
        PowerPCInstructionSet.emit_srwi_(
            PowerPCRegFileInfo.PowerPCRegister._r6,
            PowerPCRegFileInfo.PowerPCRegister._r6,
            MIRConstant.makeInt(5),
            this);

        // branch to done if no such chunks
        add_comment("done if none");
        PowerPCInstructionSet.emit_beq(
            PowerPCRegFileInfo.PowerPCRegister._cr0,
            makeBranchTarget(done),
            this);

        // move 32-byte chunk count to ctreg
        add_comment("move 32-byte chunk count to ctreg");
        PowerPCInstructionSet.emit_mtctr(PowerPCRegFileInfo.PowerPCRegister._r6, this);

        add_comment(store_loop);
        // store four doublewords per time with update
        // word 0
        PowerPCInstructionSet.emit_std(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            r12_plus_8,
            this);

        // word 1
        PowerPCInstructionSet.emit_std(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            r12_plus_16,
            this);

        // word 2
        PowerPCInstructionSet.emit_std(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            r12_plus_24,
            this);
        // The last store of each pass updates r12 by 32, ready for the next pass.
        PowerPCInstructionSet.emit_stdu(
            PowerPCRegFileInfo.PowerPCRegister._r0,
            r12_plus_32,
            this);

        // bnz back if we're to store more of these....
        PowerPCInstructionSet.emit_bdnz(
            PowerPCRegFileInfo.PowerPCRegister._cr0,
            makeBranchTarget(store_loop),
            this);

        // finish up the initialization of the returned object. Set the clint num,
        // the length and store the hdr word
        //
        add_comment(done);
        // r7 and r6 are reused as scratch; the objmem pointer and the byte count are no longer
        // needed.
        emit_g_imove(
            PowerPCRegFileInfo.PowerPCRegister._r7,
            MIRConstant.makeInt(
                    VMConstants.VMC_EOHDR_MEMORY_NEW |
                    VMConstants.VMC_EOFLTARRAY_HDR_INIT));
        emit_g_imove(
            PowerPCRegFileInfo.PowerPCRegister._r6,
            MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_FLOAT));
        emit_g_imove(new_array_clint_num_loc, PowerPCRegFileInfo.PowerPCRegister._r6);
        // r5 still holds the element count from entry, because nothing above writes it.
        emit_g_imove(new_array_len_loc, PowerPCRegFileInfo.PowerPCRegister._r5);
        // The header fields lie below the cleared range, so they are written last and are never
        // overwritten by the zeroing.
        emit_g_imove(new_array_header_loc, PowerPCRegFileInfo.PowerPCRegister._r7);

        // return to the caller -- return value is in r3
        PowerPCInstructionSet.emit_blr(this);
    }
}
