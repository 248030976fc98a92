package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
*
* Represent the PowerPC-specific abstract MIR to LIR converter,
* which holds the methods shared by the concrete PPC converters.
*
*/
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter

{

    //--------------------------------------------------------------------------
    //
    // LIR generation -- typed conditional moves
    //
    //--------------------------------------------------------------------------


    //----------------------------------------
    // max and min

    @Override
    protected final void emit_g_dmax(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Each memory operand is first rewritten into an addressing form that the compare and
        // conditional-move emitters accept; register operands pass through unchanged.
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
        }
        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
        }
        final MachineRegister pr0 = MachineRegister.makeTempDouble();
        final MachineRegister pr1 = MachineRegister.makeTempDouble();
        // Both predicate temporaries must be assigned as a double pair before the compare writes
        // them and the conditional move reads them.
        assignPredicateRegisters(VMType.prim_double, pr0, pr1);
        emit_g_dcmpgt_notnan(pr0, pr1, t0, t1);
        emit_g_dcmovgt_notnan(pr0, pr1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_dmin(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
        }
        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
        }
        final MachineRegister pr0 = MachineRegister.makeTempDouble();
        final MachineRegister pr1 = MachineRegister.makeTempDouble();
        assignPredicateRegisters(VMType.prim_double, pr0, pr1);
        emit_g_dcmplt_notnan(pr0, pr1, t0, t1);
        emit_g_dcmovlt_notnan(pr0, pr1, t0, t1, t2);
    }


    //--------------------------------------------------------------------------
    //
    // LIR generation -- control flow
    //
    //--------------------------------------------------------------------------


    //----------------------------------------
    // explicit control flow instructions

    @Override
    protected final void emit_g_goto(MIRLabel lab) {
        PowerPCInstructionSet.emit_b(makeBranchTarget(lab), this);
    }

    @Override
    protected final void emit_g_goto(MachineRegister qp, MIRLabel lab) {
        // A null predicate means the jump is unconditional, so it becomes a plain branch.
        if (qp == null) {
            emit_g_goto(lab);
        } else {
            Debug.assert_(false, "unimplemented predicated g_goto instruction");
        }
    }


    //-----------------
    // g_rmijump

    @Override
    protected final void emit_g_rmijump(LIRRhs t0) {
        // Register targets jump through the count register (mtctr, then bctr). Any other target is
        // copied into an untyped temporary, and the recursive call then takes this register path.
        if (t0.isRegister()) {
            PowerPCInstructionSet.emit_mtctr((MachineRegister) t0, this);
            PowerPCInstructionSet.emit_bctr(this);
            return;
        }
        // non-register target: move it into a temporary register first
        final MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }
        emit_g_rmijump(t0_synth);
    }

    @Override
    protected final void emit_g_rmijump(MachineRegister t0, LIRRhs t1) {
        // The sum goes into a fresh temporary, so t0 keeps its value.
        final MachineRegister t2 = MachineRegister.makeTempUntyped();
        emit_g_padd(t0, t1, t2);
        emit_g_rmijump(t2);
    }


    //-----------------
    // g_vcall

    @Override
    protected abstract void emit_g_vcall(LIRRhs p0, LIRRhs[] p1);


    //-----------------
    // g_icall

    @Override
    protected abstract void emit_g_icall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //-----------------
    // g_pcall

    @Override
    protected abstract void emit_g_pcall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //-----------------
    // g_fcall

    @Override
    protected abstract void emit_g_fcall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //-----------------
    // g_lcall

    @Override
    protected abstract void emit_g_lcall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //-----------------
    // g_dcall

    @Override
    protected abstract void emit_g_dcall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //-----------------
    // g_vccall

    @Override
    protected abstract void emit_g_vccall(LIRRhs p0, LIRRhs[] p1);


    //-----------------
    // g_iccall

    @Override
    protected abstract void emit_g_iccall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //-----------------
    // g_pccall

    @Override
    protected abstract void emit_g_pccall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //-----------------
    // g_fccall

    @Override
    protected abstract void emit_g_fccall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //-----------------
    // g_lccall

    @Override
    protected abstract void emit_g_lccall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //-----------------
    // g_dccall

    @Override
    protected abstract void emit_g_dccall(LIRRhs p0, LIRRhs[] p1, LIRRhs p2);


    //----------------------------------------
    // pc-relative pointer computation instructions

    @Override
    protected final void emit_g_pc(LIRRhs t0, MIRLabel lab) {
        // The label is placed directly after the bl, so the link register receives the label's own
        // address and mflr copies it out. This overwrites the link register.
        if (t0.isRegister()) {
            // branch-and-link to the label, then read the link register
            PowerPCInstructionSet.emit_bl(makeBranchTarget(lab), this);
            add_comment(lab);
            PowerPCInstructionSet.emit_mflr((MachineRegister) t0, this);
            return;
        }
        // A non-register destination is computed in a temporary and then stored.
        final MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
        }
        emit_g_pc(t0_synth, lab);
        if (!t0.isRegister()) {
            emit_g_pmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_lab_addr(LIRRhs t0, MIRLabel lab) {
        // Gets the runtime address of pclab, then adds lab's displacement from pclab. For example,
        // pclab at 0x1000 and lab at 0x1040 add 0x40, giving 0x1040.
        final LIRStickyLabel pclab = new LIRStickyLabel("platgen_label_pclab");
        emit_g_pc(t0, pclab);
        emit_g_padd(t0, makeBranchTarget(lab, pclab));
    }

    @Override
    protected final void emit_g_table_load(MachineRegister t0, MemoryLocation t1, MIRLabel lab1, MIRLabel lab2) {
        // Both labels must be LIRStickyLabel instances; any other MIRLabel fails at the casts
        // below.
        t1 = ensureMemoryAddressingMode((MachineRegister) null, t1, 31, 32, 0, true);
        final MemoryLocation tabloc = new MemoryLocation(t1.register(), t0, MIRConstant.makeInt(0), 0, false);
        // Table entries are 4 bytes, so the index is shifted left by 2. Index 5 gives byte offset
        // 20, and the table offset is then added before the indexed load.
        final LIRInstr labeledInst = PowerPCInstructionSet.emit_slwi(t0, t1.indexRegister(), MIRConstant.makeInt(2), this);
        labeledInst.setStickyLabel((LIRStickyLabel) lab1);
        ((LIRStickyLabel) lab1).setStickyInstr(labeledInst);
        PowerPCInstructionSet.emit_addix(t0, t0, t1.offset(), this);
        // lwax sign-extends the loaded 32-bit entry into the 64-bit register.
        final LIRInstr labeledInst1 = PowerPCInstructionSet.emit_lwax(t0, tabloc, this);
        labeledInst1.setStickyLabel((LIRStickyLabel) lab2);
        ((LIRStickyLabel) lab2).setStickyInstr(labeledInst1);
    }


    //--------------------------------------------------------------------------
    //
    // LIR generation -- constants
    //
    //--------------------------------------------------------------------------

    @Override
    protected final void emit_g_const16(MIRConstant val) {
        PowerPCInstructionSet.emit_constant_halfword(val, this);
    }

    @Override
    protected final void emit_g_const32(MIRConstant val) {
        PowerPCInstructionSet.emit_constant_word(val, this);
    }

    @Override
    protected final void emit_g_const64(MIRConstant val) {
        // The high word is emitted before the low word, which is big-endian order.
        emit_g_const32((MIRConstant) val.highWord());
        emit_g_const32((MIRConstant) val.lowWord());
    }

    @Override
    protected final void emit_g_const_lpsize(MIRConstant val) {
        // On this target a pointer-sized constant is emitted as 64 bits.
        emit_g_const64(val);
    }


    //--------------------------------------------------------------------------
    //
    // JoeC runtime support for PowerPC installations -- JoeObj allocation
    //
    //--------------------------------------------------------------------------

    protected void emit_joe_obj_new_non_finalizable() {

        final MachineRegister[] preserves_ = {PowerPCRegister._r3, PowerPCRegister._r4, PowerPCRegister._r5, PowerPCRegister._r6, PowerPCRegister._r7, PowerPCRegister._r8};
        final MachineRegister[] noPreserves_ = {};

        final MemoryLocation new_joeobj_header_loc = new MemoryLocation(PowerPCRegister._r3, MIRConstant.makeInt(0));
        final MemoryLocation new_joeobj_hash_loc = new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_JOE_OBJ_OFF_HASHVAL);
        final MemoryLocation new_joeobj_isa_num_loc = new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_JOE_OBJ_OFF_ISA_NUM);
        final MemoryLocation clint_num_loc = new MemoryLocation(PowerPCRegister._r6, VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);

        add_comment("\n" +
                    "     ctx - r3\n" +
                    "     prev_frame - r4\n" +
                    "     len - r5\n" +
                    "     aclint - r6\n" +
                    "     return-pc - lr\n" +
                    "    ");

        // The field offset has VMC_EOPTR_EOTAG_OTHERU subtracted, so it can be applied to r3 as
        // held, without first removing that tag.
        final MemoryLocation newspace_objmem_loc =
            new MemoryLocation(PowerPCRegister._r3,
                               (VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                                VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE) -
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        final MemoryLocation newspace_loc_r7 = new MemoryLocation(PowerPCRegister._r3, PowerPCRegister._r7, MIRConstant.makeInt(0), 0, false);
        final MemoryLocation objmem_free_loc = new MemoryLocation(PowerPCRegister._r7, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        final MemoryLocation objmem_limit_loc = new MemoryLocation(PowerPCRegister._r7, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);


        final MemoryLocation r3_plus_hdr = new MemoryLocation(PowerPCRegister._r3, VMConstants.VMC_JOE_OBJ_OFF_SLOTS);
        final MemoryLocation r12_plus_8 = new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(8));
        final MemoryLocation r12_plus_16 = new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(16));
        final MemoryLocation r12_plus_24 = new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(24));
        final MemoryLocation r12_plus_32 = new MemoryLocation(PowerPCRegister._r12, MIRConstant.makeInt(32));

        final MIRLabel one_done = new MIRLabel("platgen_label_one_done");
        final MIRLabel two_done = new MIRLabel("platgen_label_two_done");
        final MIRLabel store_loop = new MIRLabel("platgen_label_store_loop");
        final MIRLabel done = new MIRLabel("platgen_label_done");

        add_comment("load newmem into r7");

        emit_g_imove(PowerPCRegister._r7, newspace_objmem_loc.offset());
        PowerPCInstructionSet.emit_ldx(PowerPCRegister._r7, newspace_loc_r7, this);

        add_comment("round up length, if needed");

        // This rounding requires VMC_EOA_GRANULARITY to be a power of two. With a granularity of
        // 8, a length of 13 becomes 20, and masking with -8 gives 16.
        emit_g_iadd(PowerPCRegister._r5, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
        emit_g_iand(PowerPCRegister._r5, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));

        add_comment("load free-ptr into r12");

        emit_g_pmove(PowerPCRegister._r12, objmem_free_loc);

        add_comment("load objmem limit into r8");

        emit_g_pmove(PowerPCRegister._r8, objmem_limit_loc);

        add_comment("r0 contains the amount of free space for allocation");

        PowerPCInstructionSet.emit_subf(PowerPCRegister._r0, PowerPCRegister._r12, PowerPCRegister._r8, this);

        add_comment("see if we have enough room");

        // The compare is unsigned. If the free space is smaller than the rounded length, control
        // leaves for the out-of-line routine named below.
        PowerPCInstructionSet.emit_cmpld(PowerPCRegister._cr0, PowerPCRegister._r0, PowerPCRegister._r5, this);
        PowerPCInstructionSet.emit_blt_pn(PowerPCRegister._cr0, BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joe_obj_new_non_finalizable_punt"), this);

        add_comment("r12 now contains the object (_fr)");

        PowerPCInstructionSet.emit_add(PowerPCRegister._r0, PowerPCRegister._r12, PowerPCRegister._r5, this);

        add_comment("set byte count to be cleared");

        // r5 becomes the byte count after the header rounded up to 8. The odd-word tests and the
        // 32-byte loop below ignore bits under 8, so this count is expected to be a multiple of 8.
        PowerPCInstructionSet.emit_addi(PowerPCRegister._r5, PowerPCRegister._r5, MIRConstant.makeInt(-((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & ~7)), this);

        add_comment("Set the new objmem free loc");

        emit_g_pmove(objmem_free_loc, PowerPCRegister._r0);

        add_comment("allocated obj to r3");

        PowerPCInstructionSet.emit_mr(PowerPCRegister._r3, PowerPCRegister._r12, this);

        // Every clearing store writes 8 bytes past r12 first, so r12 starts 8 below the first
        // aligned doubleword after the header. With VMC_JOE_OBJ_OFF_SLOTS = 12, r12 gets +8 and
        // the first store lands at 16.
        if (((VMConstants.VMC_JOE_OBJ_OFF_SLOTS - 1) & ~7) != 0) {
            add_comment("point r12 at the area to clear (guaranteed 0mod8 aligned)");
            PowerPCInstructionSet.emit_addi(PowerPCRegister._r12, PowerPCRegister._r12, MIRConstant.makeInt((VMConstants.VMC_JOE_OBJ_OFF_SLOTS - 1) & ~7), this);
        }

        add_comment("get a zero");

        // r0 must stay zero from here through the hash store below.
        PowerPCInstructionSet.emit_li(PowerPCRegister._r0, MIRConstant.makeInt(0), this);

        // The gap between the header end and the next 8-byte boundary is either 0 or 4 bytes. For
        // a header end of 12, (12+7)&7 = 3, so the gap is 4 bytes.
        if ((7 - ((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & 7)) != 0) {
            if ((7 - ((VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & 7)) == 4) {
                add_comment("clear first four bytes");
                emit_g_imove(r3_plus_hdr, PowerPCRegister._r0);
            } else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        add_comment("check for odd words");

        // r8 is used as scratch here because the limit is no longer needed. Bit 8 of the count
        // selects one extra doubleword and bit 16 selects two, which leaves a multiple of 32.
        PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r5, MIRConstant.makeInt(8), this);
        PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(one_done), this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_8, this);
        add_comment(one_done);
        PowerPCInstructionSet.emit_andi_(PowerPCRegister._r8, PowerPCRegister._r5, MIRConstant.makeInt(16), this);
        PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(two_done), this);
        PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_16, this);
        add_comment(two_done);

        add_comment("move count of 32-byte chunks");

        // The dot form sets cr0, so a zero chunk count skips the loop. That count must never reach
        // mtctr, because bdnz decrements before it tests.
        PowerPCInstructionSet.emit_srwi_(PowerPCRegister._r5, PowerPCRegister._r5, MIRConstant.makeInt(5), this);

        add_comment("done if none");

        PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(done), this);

        add_comment("move 32-byte chunk count to ctreg");

        PowerPCInstructionSet.emit_mtctr(PowerPCRegister._r5, this);

        add_comment(store_loop);

        // Each pass clears 32 bytes, and the final stdu advances r12 by 32.
        PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_8, this);
        PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_16, this);
        PowerPCInstructionSet.emit_std(PowerPCRegister._r0, r12_plus_24, this);
        PowerPCInstructionSet.emit_stdu(PowerPCRegister._r0, r12_plus_32, this);
        PowerPCInstructionSet.emit_bdnz(PowerPCRegister._cr0, makeBranchTarget(store_loop), this);

        add_comment(done);

        add_comment("get the moss header bits in r7");

        emit_g_imove(PowerPCRegister._r7, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_JOE_OBJ_HDR_INIT));

        add_comment("set the aclint num");

        // Clears the low three bits of the aclint pointer before the class-number field is loaded
        // through it.
        emit_g_pand(PowerPCRegister._r6, MIRConstant.makeInt(-8), PowerPCRegister._r6);

        emit_g_imove(PowerPCRegister._r6, clint_num_loc);
        emit_g_imove(new_joeobj_isa_num_loc, PowerPCRegister._r6);

        add_comment("clear the hash in the new object");

        // r0 still holds zero from the li above.
        emit_g_imove(new_joeobj_hash_loc, PowerPCRegister._r0);

        add_comment("store the moss header in the new object");

        emit_g_imove(new_joeobj_header_loc, PowerPCRegister._r7);

        PowerPCInstructionSet.emit_blr(this);

    }

}
