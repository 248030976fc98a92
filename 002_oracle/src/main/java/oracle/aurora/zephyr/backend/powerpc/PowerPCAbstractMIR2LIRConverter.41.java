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
import oracle.aurora.zephyr.vm.VMType;

import static oracle.aurora.zephyr.vm.VMConstants.*;

/**
 * Base for the PowerPC fastcall stubs. Each emit_* method writes one hand-scheduled routine, using
 * fixed registers instead of allocated ones.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Calls the runtime boolean newarray function through the context's function table, with r3 =
   * ctx, r4 = prev frame and r5 as the third argument. It then checks the exec env's pending
   * exception: it returns the callee's r3 if there is none, and otherwise tail-branches to
   * sjoezrt_dispatch_exception.
   */
  protected void emit_joezrt_newarray_boolean_punt() {
    MachineRegister[] preserves_ = {
      PowerPCRegister._r3,
      PowerPCRegister._r4,
      PowerPCRegister._r5,
      PowerPCRegister._r6,
      PowerPCRegister._r7,
      PowerPCRegister._r8,};
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    // Table entries are 8 bytes apart, so the entry address is table offset + index * 8. The tag
    // constant is subtracted so the displacement lands on the field while r3 still holds the
    // tagged context pointer.
    MemoryLocation fnptr = new MemoryLocation(
            PowerPCRegister._r3,
            VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMC_EOPTR_EOTAG_OTHERU
            + VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN * 8);

    // Indexed form r3 + r0. The offset is first placed in r0, so the load does not depend on the
    // offset fitting an instruction displacement.
    MemoryLocation fnptr_loc_r0 = new MemoryLocation(
            PowerPCRegister._r3,
            PowerPCRegister._r0,
            MIRConstant.makeInt(0),
            0,
            false);
    MemoryLocation ee_loc_r6 = new MemoryLocation(
            PowerPCRegister._r6,
            VMC_EOCONTEXT_OFF_EE - VMC_EOPTR_EOTAG_OTHERU);

    MemoryLocation exc_loc_r5 = new MemoryLocation(
            PowerPCRegister._r5,
            VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMC_EOPTR_EOTAG_OLD);

    MemoryLocation ee_loc_r6_r0 = new MemoryLocation(
            PowerPCRegister._r6,
            PowerPCRegister._r0,
            MIRConstant.makeInt(0),
            0,
            false);

    MemoryLocation exc_loc_r5_r0 = new MemoryLocation(
            PowerPCRegister._r5,
            PowerPCRegister._r0,
            MIRConstant.makeInt(0),
            0,
            false);

    // get a home in the local frame to save <ctx, prev_frame>
    StackFrameLocation prev_frame_save = new StackFrameLocation(
            MemoryLocation.LOCTYPE_SPILL_LOC,
            _frame,
            false,
            _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    // r3 and r4 are argument registers the call may clobber, and r3 receives the result. Both go
    // to these frame slots so they can be read back after the call.
    StackFrameLocation ctx_save = new StackFrameLocation(
            MemoryLocation.LOCTYPE_SPILL_LOC,
            _frame,
            false,
            _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
    MIRLabel except = new MIRLabel("platgen_label_except");

    // The frame must exist before the save slots are written.
    emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));

    // do the call itself
    // get the function pointer
    emit_g_imove(PowerPCRegister._r0, fnptr.offset());
    // r0 is both the index and the destination. It becomes the call target below.
    PowerPCInstructionSet.emit_ldx(PowerPCRegister._r0, fnptr_loc_r0, this);

    // save <ctx, prev_frame> in the frame
    emit_g_pmove(ctx_save, PowerPCRegister._r3);
    emit_g_pmove(prev_frame_save, PowerPCRegister._r4);

    // set up the args
    // call
    emit_g_pccall(PowerPCRegister._r0, (LIRRhs[]) new LIRRhs[]{
              PowerPCRegister._r3, // ctx
              PowerPCRegister._r4, // prev frame
              PowerPCRegister._r5
            },
            PowerPCRegister._r3); // result

    // restore ctx into r6
    emit_g_pmove(PowerPCRegister._r6, ctx_save);
    // ctx comes back in r6, not r3, because r3 holds the call's result and must survive to the
    // return. Both slots are read before the frame cleanup, since they live in that frame.
    emit_g_imove(PowerPCRegister._r0, ee_loc_r6.offset());
    // reload the prev_frame into r12
    emit_g_pmove(PowerPCRegister._r12, prev_frame_save);
    // load the exec env into r5
    emit_g_pmove(PowerPCRegister._r5, ee_loc_r6_r0);

    // clean up the stack
    emit(LIRFrameCleanupProxy.makeFastcall(true));

    // load the pending exception into r0
    emit_g_imove(PowerPCRegister._r0, exc_loc_r5.offset());
    // r5 now holds the exec env, so this loads its pending-exception field into r0 for the test
    // below.
    emit_g_pmove(PowerPCRegister._r0, exc_loc_r5_r0);

    add_comment("did an exception occur?");
    // test for joe-exception
    PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, PowerPCRegister._r0, MIRConstant.makeInt(0), this);

    // beqlr returns only when r0 == 0, with r3 still the callee's result.
    add_comment("no, return whatever our callee returned");
    // don't take the branch if an exception occured
    PowerPCInstructionSet.emit_beqlr(this);

    {
      add_comment(except);
      add_comment("move ctx to r3");
      // On this path the callee's result is discarded and r3 is reused for ctx.
      PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r6, this);
      add_comment("r0 contains the exception object");
      add_comment("r12 contains the prev frame");
      add_comment("lr contains the 'throw pc'");
      // A plain branch, not a call, so lr keeps the 'throw pc' the dispatcher expects.
      PowerPCInstructionSet.emit_b(
              BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    }
  }

  /**
   * Fast path for reference arrays, with r3 = tagged ctx, r5 = element count and tagged r6. It
   * bump-allocates in new space, zeroes the body, writes the header, length and clint_num, and
   * returns the array in r3. If the size wraps or space runs out it branches to
   * sjoezfc_joezrt_newarray_ref_punt.
   */
  protected void emit_joezrt_newarray_ref() {
    MachineRegister[] preserves_ = new MachineRegister[] {
      PowerPCRegister._r3,
      PowerPCRegister._r4,
      PowerPCRegister._r5,
      PowerPCRegister._r6,
      PowerPCRegister._r7,
      PowerPCRegister._r8,
      PowerPCRegister._r9,};
    MachineRegister[] noPreserves_ = new MachineRegister[0];

    MemoryLocation new_array_header_loc = new MemoryLocation(
            PowerPCRegister._r3,
            MIRConstant.makeInt(0));
    MemoryLocation new_array_len_loc = new MemoryLocation(
            PowerPCRegister._r3,
            VMC_EOFARRAY_OFF_LEN);
    MemoryLocation new_array_clint_num_loc = new MemoryLocation(
            PowerPCRegister._r3,
            VMC_JOE_ARRAY_OFF_CLINT_NUM);
    MemoryLocation clint_num_loc = new MemoryLocation(
            PowerPCRegister._r6,
            VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);

    // Put the number of bytes needed in r9
    PowerPCInstructionSet.emit_slwi(
            PowerPCRegister._r9,
            PowerPCRegister._r5,
            MIRConstant.makeInt(VMC_EOREF_SIZE_LOG),
            this);
    // r9 = (len << VMC_EOREF_SIZE_LOG) + VMC_JOE_OBJECT_ARRAY_OFF_REF. For example, with a shift
    // of 3 and a header of 24, len 10 gives 104 bytes.
    PowerPCInstructionSet.emit_addi(
            PowerPCRegister._r9,
            PowerPCRegister._r9,
            MIRConstant.makeInt(VMC_JOE_OBJECT_ARRAY_OFF_REF),
            this);

    // punt if len is too long
    PowerPCInstructionSet.emit_cmpw(
            PowerPCRegister._cr0,
            PowerPCRegister._r9,
            PowerPCRegister._r5,
            this);
    // Punts when the byte count, compared as a signed word, is below the element count, as happens
    // when the shift wraps.
    PowerPCInstructionSet.emit_blt_pn(
            PowerPCRegister._cr0,
            BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"),
            this);

    // newspace chunk offset.
    MemoryLocation newspace_objmem_loc = new MemoryLocation(
            PowerPCRegister._r3,
            VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + (VMC_EOA_OBJMEM_NEW * VMC_EOA_OBJMEM_SIZE)
            - VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation newspace_loc_r7 = new MemoryLocation(
            PowerPCRegister._r3,
            PowerPCRegister._r7,
            MIRConstant.makeInt(0),
            0,
            false);
    // free ptr offset
    MemoryLocation objmem_free_loc = new MemoryLocation(
            PowerPCRegister._r7,
            VMC_EOM_OBJMEM_OFF_FREE);
    // limit ptr offset
    MemoryLocation objmem_limit_loc = new MemoryLocation(
            PowerPCRegister._r7,
            VMC_EOM_OBJMEM_OFF_LIMIT);
    // hash value slot of the new array
    MemoryLocation r3_plus_hdr = new MemoryLocation(
            PowerPCRegister._r3,
            VMC_JOE_ARRAY_OFF_HASHVAL);

    // These are stdu/std displacements. Each stdu stores at r12 + d and leaves r12 at that
    // address, so r12 always points at the last doubleword cleared.
    MemoryLocation r12_plus_8 = new MemoryLocation(
            PowerPCRegister._r12,
            MIRConstant.makeInt(8));
    MemoryLocation r12_plus_16 = new MemoryLocation(
            PowerPCRegister._r12,
            MIRConstant.makeInt(16));
    MemoryLocation r12_plus_24 = new MemoryLocation(
            PowerPCRegister._r12,
            MIRConstant.makeInt(24));
    MemoryLocation r12_plus_32 = new MemoryLocation(
            PowerPCRegister._r12,
            MIRConstant.makeInt(32));

    MIRLabel one_done = new MIRLabel("platgen_label_one_done");
    MIRLabel two_done = new MIRLabel("platgen_label_two_done");
    MIRLabel store_loop = new MIRLabel("platgen_label_store_loop");
    MIRLabel done = new MIRLabel("platgen_label_done");

    // r3 must still hold ctx here, because the chunk is found at r3 + r7.
    add_comment("load newmem into r7");
    // get newmem chunk loc
    emit_g_imove(PowerPCRegister._r7, newspace_objmem_loc.offset());
    // get newmem chunk
    PowerPCInstructionSet.emit_ldx(PowerPCRegister._r7, newspace_loc_r7, this);

    add_comment("round up length, if needed");
    // load the free ptr in r12
    add_comment("load free-ptr into r12");
    emit_g_pmove(PowerPCRegister._r12, objmem_free_loc);
    add_comment("load objmem limit into r8");
    // r8 has limit ptr!
    emit_g_pmove(PowerPCRegister._r8, objmem_limit_loc);

    add_comment("r0 contains the amount of free space for allocation");
    // compute r0 = (limit - free)
    PowerPCInstructionSet.emit_subf(
            PowerPCRegister._r0,
            PowerPCRegister._r12,
            PowerPCRegister._r8,
            this);
    // see if we have enough room
    add_comment("see if we have enough room");
    // This is an unsigned 64-bit compare of the free bytes against the needed bytes.
    PowerPCInstructionSet.emit_cmpld(
            PowerPCRegister._cr0,
            PowerPCRegister._r0, // (limit - free)
            PowerPCRegister._r9, // number of bytes needed
            this);
    // take branch if (limit - free) < number needed.
    PowerPCInstructionSet.emit_blt_pn(
            PowerPCRegister._cr0, // cr0
            BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"), // target
            this);

    // bump the allocator in newspace
    // r12 has previous free.  Prepare next free = (prev_free + numbytes)
    // free = free + r9
    add_comment("r12 now contains the object (_fr)");

    // r12 keeps the old free pointer, which is the new object's start.
    PowerPCInstructionSet.emit_add(
            PowerPCRegister._r0,
            PowerPCRegister._r12,
            PowerPCRegister._r9,
            this); // free + length -> r0

    // set up the zeroing loop
    // exclude the header up to the hash value from the count
    add_comment("set byte count to be cleared");
    // The bytes before the hash value, rounded up to 8, are not counted for clearing. With HASHVAL
    // 12 that is 16, so a 104-byte object leaves 88 to clear.
    PowerPCInstructionSet.emit_addi(
            PowerPCRegister._r9,
            PowerPCRegister._r9,
            MIRConstant.makeInt(-((VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~7))),
            this);

    // Set the new objmem free loc
    // newfree to newspace
    // free is now computed into r0
    add_comment("Set the new objmem free loc");
    // The new free pointer must be stored before r0 is reused as the zero register.
    emit_g_pmove(objmem_free_loc, PowerPCRegister._r0);

    // Copy the newly allocated object into r3
    add_comment("allocated obj to r3");
    // ctx is no longer needed, so r3 now becomes the result.
    PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r12, this);

    // finally, zero out the newspace alloc.
    // skip the header

    if (((VMC_JOE_ARRAY_OFF_HASHVAL - 1) & (~7)) != 0) {
      add_comment("point r12 at the area to clear (guaranteed 0mod8 aligned)");
      PowerPCInstructionSet.emit_addi(
              PowerPCRegister._r12,
              PowerPCRegister._r12,
              MIRConstant.makeInt((VMC_JOE_ARRAY_OFF_HASHVAL - 1) & (~7)),
              this);
    }

    // clear the bulk of the object
    // get a zero
    add_comment("get a zero");
    // With HASHVAL 12, r12 is now obj+8, so the first stdu writes obj+16.
    PowerPCInstructionSet.emit_li(PowerPCRegister._r0, MIRConstant.makeInt(0), this);

    // set up the first.
    if (7 - ((VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) != 0) {
      // Only a 4-byte gap before the next doubleword is handled. With HASHVAL 12 that gap is bytes
      // 12..15.
      if (7 - ((VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) == 4) {
        // clear the first four bytes
        add_comment("clear first four bytes");
        emit_g_imove(r3_plus_hdr, PowerPCRegister._r0);
      } else {
        Debug.assert_(false, "Unexpected fastcall clear start offset");
      }
    }

    // check for odd words
    add_comment("check for odd words");
    // r8 (the limit) is free to reuse as scratch here. Only bits 8, 16 and up of r9 drive the
    // stores, and its low three bits are not examined.
    PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r9, MIRConstant.makeInt(8), this);
    PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(one_done), this);
    // store one doubleword with update
    PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_8, this);
    add_comment(one_done);
    // check for a 16-byte remainder
    PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r9, MIRConstant.makeInt(16), this);
    PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(two_done), this);
    // store two doublewords, the last with update
    PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
    PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_16, this);
    add_comment(two_done);

    // make the count reflect 4 actions per block
    add_comment("move count of 32-byte chunks");
    // The shift also sets cr0 for the beq. For 88 bytes, the 8 and 16 bits give three stores and
    // 88 >> 5 = 2 loop passes, covering 8 + 16 + 64 bytes.
    PowerPCInstructionSet.emit_srwi_(
            PowerPCRegister._r9,
            PowerPCRegister._r9,
            MIRConstant.makeInt(5),
            this);

    // test the count.
    // if none go out.
    add_comment("done if none");
    PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0,
            makeBranchTarget(done),
            this);

    // move the count
    add_comment("move 32-byte chunk count to ctreg");
    // bdnz decrements ctr, so the loop body runs exactly r9 times.
    PowerPCInstructionSet.emit_mtctr(PowerPCRegister._r9, this);
    add_comment(store_loop);
    PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
    PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_16, this);
    PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_24, this);
    PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_32, this);
    PowerPCInstructionSet.emit_bdnz(PowerPCRegister._cr0,
            makeBranchTarget(store_loop),
            this);

    // r6 is then masked with -8 to drop its low three bits before it is used as the base for
    // clint_num. r7 is reused for the header value.
    add_comment(done);

    // chop the low bits for the object type
    this.emit_g_pand(
            PowerPCRegister._r6,
            MIRConstant.makeInt(-8),
            PowerPCRegister._r6);

    // get the <clint_num field>
    this.emit_g_imove(PowerPCRegister._r6, clint_num_loc);
    // construct the header
    this.emit_g_imove(PowerPCRegister._r7,
            MIRConstant.makeInt(VMC_EOHDR_MEMORY_NEW | VMC_JOE_OBJECT_ARRAY_HDR_INIT));
    // store the length into the object
    this.emit_g_imove(new_array_len_loc, PowerPCRegister._r5);
    // store the header
    this.emit_g_imove(new_array_header_loc, PowerPCRegister._r7);
    // store the clint_num field into the header
    this.emit_g_imove(new_array_clint_num_loc, PowerPCRegister._r6);

    // return the new array in r3
    PowerPCInstructionSet.emit_blr(this);
  }
}
