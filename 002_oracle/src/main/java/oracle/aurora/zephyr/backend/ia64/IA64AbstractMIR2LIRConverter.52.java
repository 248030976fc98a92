package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * This is the IA-64 base for MIR to LIR conversion, whose routines emit IA-64 instruction
 * sequences directly.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Emits the reference-array allocation path for in2 elements from the new-space objmem of the
     * context in in0. It bump-allocates, zeroes from the rounded header offset to the end, writes
     * length, header and clint number, and returns the object in r8 through b0. A wrapped size or
     * a full objmem branches to sjoezfc_joezrt_newarray_ref_punt instead.
     */
    protected void emit_joezrt_newarray_ref() {
        MachineRegister[] preserves_ = {IA64RegFileInfo.IA64Register._r2,
                IA64RegFileInfo.IA64Register._r8, IA64RegFileInfo.IA64Register._r9,
                IA64RegFileInfo.IA64Register._r10, IA64RegFileInfo.IA64Register._r11,
                IA64RegFileInfo.IA64Register._r14, IA64RegFileInfo.IA64Register._r15,
                IA64RegFileInfo.IA64Register._r16, IA64RegFileInfo.IA64Register._r17,

                IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._p14,
                IA64RegFileInfo.IA64Register._p15,

                IA64RegFileInfo.IA64Register._in0,
                IA64RegFileInfo.IA64Register._in1,
                IA64RegFileInfo.IA64Register._in2,
                IA64RegFileInfo.IA64Register._in3,

                IA64RegFileInfo.IA64Register._r29,
                IA64RegFileInfo.IA64Register._r30,
                IA64RegFileInfo.IA64Register._r31,

                IA64RegFileInfo.IA64Register._f36,
                IA64RegFileInfo.IA64Register._f37,
                IA64RegFileInfo.IA64Register._f38,
                IA64RegFileInfo.IA64Register._f39,

                IA64RegFileInfo.IA64Register._f40,
                IA64RegFileInfo.IA64Register._f41,
                IA64RegFileInfo.IA64Register._f42,
                IA64RegFileInfo.IA64Register._f43,

                IA64RegFileInfo.IA64Register._f44,
                IA64RegFileInfo.IA64Register._f45,
                IA64RegFileInfo.IA64Register._f46,
                IA64RegFileInfo.IA64Register._f47,

                IA64RegFileInfo.IA64Register._f48,
                IA64RegFileInfo.IA64Register._f49,
                IA64RegFileInfo.IA64Register._f50,
                IA64RegFileInfo.IA64Register._f51,

                IA64RegFileInfo.IA64Register._f52,
                IA64RegFileInfo.IA64Register._f53,
                IA64RegFileInfo.IA64Register._f54,
                IA64RegFileInfo.IA64Register._f55,

                IA64RegFileInfo.IA64Register._f56,
                IA64RegFileInfo.IA64Register._f57,
                IA64RegFileInfo.IA64Register._f58,
                IA64RegFileInfo.IA64Register._f59,

                IA64RegFileInfo.IA64Register._f60,
                IA64RegFileInfo.IA64Register._f61,
                IA64RegFileInfo.IA64Register._f62,
                IA64RegFileInfo.IA64Register._f63,

                IA64RegFileInfo.IA64Register._f64,
                IA64RegFileInfo.IA64Register._f65,
                IA64RegFileInfo.IA64Register._f66,
                IA64RegFileInfo.IA64Register._f67,

                IA64RegFileInfo.IA64Register._f68,
                IA64RegFileInfo.IA64Register._f69,
                IA64RegFileInfo.IA64Register._f70,
                IA64RegFileInfo.IA64Register._f71,

                IA64RegFileInfo.IA64Register._f72,
                IA64RegFileInfo.IA64Register._f73,
                IA64RegFileInfo.IA64Register._f74,
                IA64RegFileInfo.IA64Register._f75,

                IA64RegFileInfo.IA64Register._f76,
                IA64RegFileInfo.IA64Register._f77,
                IA64RegFileInfo.IA64Register._f78,
                IA64RegFileInfo.IA64Register._f79,

                IA64RegFileInfo.IA64Register._f80,
                IA64RegFileInfo.IA64Register._f81,
                IA64RegFileInfo.IA64Register._f82,
                IA64RegFileInfo.IA64Register._f83,

                IA64RegFileInfo.IA64Register._f84,
                IA64RegFileInfo.IA64Register._f85,
                IA64RegFileInfo.IA64Register._f86,
                IA64RegFileInfo.IA64Register._f87,

                IA64RegFileInfo.IA64Register._f88,
                IA64RegFileInfo.IA64Register._f89,
                IA64RegFileInfo.IA64Register._f90,
                IA64RegFileInfo.IA64Register._f91,

                IA64RegFileInfo.IA64Register._f92,
                IA64RegFileInfo.IA64Register._f93,
                IA64RegFileInfo.IA64Register._f94,
                IA64RegFileInfo.IA64Register._f95,

                IA64RegFileInfo.IA64Register._f96,
                IA64RegFileInfo.IA64Register._f97,
                IA64RegFileInfo.IA64Register._f98,
                IA64RegFileInfo.IA64Register._f99,

                IA64RegFileInfo.IA64Register._f100,
                IA64RegFileInfo.IA64Register._f101,
                IA64RegFileInfo.IA64Register._f102,
                IA64RegFileInfo.IA64Register._f103,

                IA64RegFileInfo.IA64Register._f104,
                IA64RegFileInfo.IA64Register._f105,
                IA64RegFileInfo.IA64Register._f106,
                IA64RegFileInfo.IA64Register._f107,

                IA64RegFileInfo.IA64Register._f108,
                IA64RegFileInfo.IA64Register._f109,
                IA64RegFileInfo.IA64Register._f110,
                IA64RegFileInfo.IA64Register._f111,

                IA64RegFileInfo.IA64Register._f112,
                IA64RegFileInfo.IA64Register._f113,
                IA64RegFileInfo.IA64Register._f114,
                IA64RegFileInfo.IA64Register._f115,

                IA64RegFileInfo.IA64Register._f116,
                IA64RegFileInfo.IA64Register._f117,
                IA64RegFileInfo.IA64Register._f118,
                IA64RegFileInfo.IA64Register._f119,

                IA64RegFileInfo.IA64Register._f120,
                IA64RegFileInfo.IA64Register._f121,
                IA64RegFileInfo.IA64Register._f122,
                IA64RegFileInfo.IA64Register._f123,

                IA64RegFileInfo.IA64Register._f124,
                IA64RegFileInfo.IA64Register._f125,
                IA64RegFileInfo.IA64Register._f126,

                IA64RegFileInfo.IA64Register._r19,
                IA64RegFileInfo.IA64Register._r20,
                IA64RegFileInfo.IA64Register._r21,
                IA64RegFileInfo.IA64Register._r22,
                IA64RegFileInfo.IA64Register._r23,
                IA64RegFileInfo.IA64Register._r24,
                IA64RegFileInfo.IA64Register._r25,
                IA64RegFileInfo.IA64Register._r26,
                IA64RegFileInfo.IA64Register._r27,
                IA64RegFileInfo.IA64Register._r28,

                IA64RegFileInfo.IA64Register._f6,
                IA64RegFileInfo.IA64Register._f7,
                IA64RegFileInfo.IA64Register._f8,
                IA64RegFileInfo.IA64Register._f9,
                IA64RegFileInfo.IA64Register._f10,
                IA64RegFileInfo.IA64Register._f11,
                IA64RegFileInfo.IA64Register._f12,
                IA64RegFileInfo.IA64Register._f13,
                IA64RegFileInfo.IA64Register._f14,
                IA64RegFileInfo.IA64Register._f15,

                IA64RegFileInfo.IA64Register._f32,
                IA64RegFileInfo.IA64Register._f33,
                IA64RegFileInfo.IA64Register._f34,
                IA64RegFileInfo.IA64Register._f35
        };

        final MachineRegister[] noPreserves_ = new MachineRegister[0];

        final MemoryLocation new_array_header_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(0));
        final MemoryLocation new_array_len_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r8, VMConstants.VMC_EOFARRAY_OFF_LEN);
        final MemoryLocation new_array_clint_num_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

        // Only the offset is used, applied to the stripped aclint in in3 rather than to r9.
        final MemoryLocation clint_num_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r9, VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);

        final MemoryLocation r2_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(0));
        final MemoryLocation r8_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(0));
        final MemoryLocation r9_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0));
        final MemoryLocation r10_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r10, MIRConstant.makeInt(0));
        final MemoryLocation r11_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r11, MIRConstant.makeInt(0));

        /*
         * Preconditions:
         *
         *  return-pc - b0
         *   ctx - in0
         *  prev - in1
         *   len - in2
         * aclint - in3
         */
        add_comment("\n     return-pc - b0\n     ctx - in0\n     prev - in1\n     len - in2\n     aclint - in3\n    ");

        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(VMConstants.VMC_JOE_OBJECT_ARRAY_OFF_REF), this);
        // r2 = (len << VMC_EOREF_SIZE_LOG) + VMC_JOE_OBJECT_ARRAY_OFF_REF, the total object size
        // in bytes.
        IA64InstructionSet.emit_shladd(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._in2, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE_LOG), IA64RegFileInfo.IA64Register._r2, this);
        // Requests whose 32-bit signed total compares below the count, as happens when the shift
        // wraps, go to the punt routine before any memory is touched.
        IA64InstructionSet.emit_cmp4_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._in2, this);
        IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p6, BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"), this);

        final MemoryLocation r14_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(0));
        final MemoryLocation r15_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r15, MIRConstant.makeInt(0));

        final MemoryLocation r8_plus_hdr_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        // VMC_JOE_ARRAY_OFF_HASHVAL is rounded up to a multiple of 8 (for example, 12 becomes 16),
        // and zeroing starts at this offset.
        final MemoryLocation r8_plus_rounded_hdr_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r8, (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7) & ~7);
        // This is the offset of the new-space entry in the context's active objmem array, less
        // VMC_EOPTR_EOTAG_OTHERU. Only the offset is used, added to in0.
        final MemoryLocation newspace_objmem_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._in0, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                        (VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE) -
                        VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        final MemoryLocation objmem_free_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r10, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        final MemoryLocation objmem_limit_loc =
            new MemoryLocation(IA64RegFileInfo.IA64Register._r10, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        add_comment("load newmem into r10");
        // IA-64 loads and stores take only a register address, so every field offset is first
        // added into a scratch register.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, newspace_objmem_loc.offset(), IA64RegFileInfo.IA64Register._in0, this);
        emit_g_pmove(IA64RegFileInfo.IA64Register._r10, r14_plus_0_loc);

        add_comment("round up length, if needed");
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._r2, this);

        add_comment("load objmem limit into r9");
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, objmem_limit_loc.offset(), IA64RegFileInfo.IA64Register._r10, this);
        emit_g_pmove(IA64RegFileInfo.IA64Register._r9, r14_plus_0_loc);

        add_comment("load free-ptr into r8");
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r15, objmem_free_loc.offset(), IA64RegFileInfo.IA64Register._r10, this);
        emit_g_pmove(IA64RegFileInfo.IA64Register._r8, r15_plus_0_loc);

        add_comment("r9 contains the amount of free space for allocation");
        IA64InstructionSet.emit_sub(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, IA64RegFileInfo.IA64Register._r9, IA64RegFileInfo.IA64Register._r8, this);

        add_comment("see if we have enough room");
        // This is an unsigned 32-bit compare of free space against the size. A shortfall punts
        // with the objmem free pointer unchanged.
        IA64InstructionSet.emit_cmp4_ltu(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, IA64RegFileInfo.IA64Register._r2, this);
        IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p15, BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_ref_punt"), this);

        add_comment("r8 now contains the object (_fr)");
        // r9 is the new free pointer. The object itself starts at the old one, still held in r8.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, IA64RegFileInfo.IA64Register._r8, IA64RegFileInfo.IA64Register._r2, this);

        // The expression is the gap between VMC_JOE_ARRAY_OFF_HASHVAL and its 8-byte round-up. A
        // gap of 0 needs nothing, and a gap of 4 is one 4-byte store of r0, which always reads
        // zero. Any other gap stops at the assertion.
        if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7)&7) != 0) {
            if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7)&7) == 4) {
                add_comment("clear first four bytes");
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, r8_plus_hdr_loc.offset(), IA64RegFileInfo.IA64Register._r8, this);
                emit_g_imove(r14_plus_0_loc, IA64RegFileInfo.IA64Register._r0);
            } else {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }

        add_comment("decrement byte count");
        // r2 now counts only the bytes from the rounded header offset to the end of the object,
        // which is the area zeroed below.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL+7)&~7)), IA64RegFileInfo.IA64Register._r2, this);

        add_comment("Set the new objmem free loc");
        // The store must go through r15 before r15 is reused for the block count, and r9 must be
        // stored before it becomes the 144 threshold.
        emit_g_pmove(r15_plus_0_loc, IA64RegFileInfo.IA64Register._r9);

        add_comment("point r10 at the area to clear (guaranteed 0mod8 aligned)");
        // The 0mod8 claim rests on r8 being 8-aligned, since the added offset is a multiple of 8.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r10, r8_plus_rounded_hdr_loc.offset(), IA64RegFileInfo.IA64Register._r8, this);

        final MIRLabel last8            = new MIRLabel("platgen_label_last8");
        final MIRLabel last120          = new MIRLabel("platgen_label_last120");
        final MIRLabel zero_loop        = new MIRLabel("platgen_label_zero_loop");
        final MIRLabel done             = new MIRLabel("platgen_label_done");

        final MemoryLocation r10bz_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r10, MIRConstant.makeInt(0));
        final MemoryLocation r16_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r16, MIRConstant.makeInt(0));
        final MemoryLocation r17_plus_0_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r17, MIRConstant.makeInt(0));

        /* p13 is set when bit 3 of r10 is set (r10 not 16-byte aligned) */
        IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p13,
                IA64RegFileInfo.IA64Register._r10, MIRConstant.makeInt(3), this);
        // This is tested before alignment. Exactly 8 bytes go straight to the single st8 at last8,
        // which needs no 16-byte alignment, and 0 bytes skip clearing.
        IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p14,
                    IA64RegFileInfo.IA64Register._p0,
                    MIRConstant.makeInt(8),
                    IA64RegFileInfo.IA64Register._r2, this);

        IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p15,
                    IA64RegFileInfo.IA64Register._p0,
                    MIRConstant.makeInt(0),
                    IA64RegFileInfo.IA64Register._r2, this);

        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r10, IA64RegFileInfo.IA64Register._r10, this);

        IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p14, makeBranchTarget(last8), this);
        IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p15, makeBranchTarget(done), this);


        // When r10 is 8 mod 16, one 8-byte store with post-increment aligns r10 to 16, which
        // stf.spill needs. rLen shrinks to match.
        IA64InstructionSet.emit_st8_inc(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._r0, MIRConstant.makeInt(8), this);
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(-8), IA64RegFileInfo.IA64Register._r2, this);

        // 144 = 128 + 16 is the first threshold for the r16 stores.
        IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(144), this);

        add_comment("rLen >= 8, r10 is 16-byte aligned addr");
        // This is rechecked after the alignment step, which may have taken 8 bytes off.
        IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p14,
                IA64RegFileInfo.IA64Register._p0,
                MIRConstant.makeInt(8),
                IA64RegFileInfo.IA64Register._r2,
                this);


        add_comment("r16 := next cache line");
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r16,
                MIRConstant.makeInt(128),
                IA64RegFileInfo.IA64Register._r10, this);

        IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p14, makeBranchTarget(last8), this);

        add_comment("rLen >= 16");

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r17,
                MIRConstant.makeInt(16),
                IA64RegFileInfo.IA64Register._r10, this);

        // This is the number of full 128-byte blocks. With rLen = 312 it is 2, and r14 below gets
        // the remainder 56.
        IA64InstructionSet.emit_shrui(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r15,
                IA64RegFileInfo.IA64Register._r2,
                MIRConstant.makeInt(7),
                this);

        // This is only used on the branch below taken for rLen < 128, where rLen equals rLen &
        // 127. The loop path recomputes p13 from r14.
        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p13,
                IA64RegFileInfo.IA64Register._p0,
                MIRConstant.makeInt(31),
                IA64RegFileInfo.IA64Register._r2,
                this);

        // p14 is the complement target, so it is set when rLen <= 127.
        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p14,
                MIRConstant.makeInt(127),
                IA64RegFileInfo.IA64Register._r2,
                this);

        IA64InstructionSet.emit_and(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r14,
                MIRConstant.makeInt(127),
                IA64RegFileInfo.IA64Register._r2, this);

        IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p14, makeBranchTarget(last120), this);


        add_comment("\n     rLen >= 128\n     r10 = rAddr rounded up to 16-byte boundary\n     r16 = r10 + 128 \n     r17 = r10 + 16\n     r9 = 144\n     p13 = (rLen > 31)\n     r15 = (rLen >> 7)\n    ");

        add_comment("clear first 16 bytes");

        // p15 is the complement target, so it is set when rLen >= 144, that is when at least 16
        // bytes of the next 128-byte line lie inside the area.
        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p15,
                IA64RegFileInfo.IA64Register._r2,
                IA64RegFileInfo.IA64Register._r9,
                this);

        // Spilling f0 writes 16 zero bytes. r10 steps by 32 because r17 clears the 16 bytes in
        // between.
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0,
                r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);

        // br.cloop counts down ar.lc, so its value is kept in r11 and put back after the loop. r11
        // is only reused once it has been restored.
        IA64InstructionSet.emit_mov_i_fr_ar(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r11,
                IA64RegFileInfo.IA64Register._lc, this);

        add_comment("p15 = rLen > 144");
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r9,
                MIRConstant.makeInt(128),
                IA64RegFileInfo.IA64Register._r9, this);

        add_comment("clear start of next cache line");
        // r16 clears the first 16 bytes of the line k lines ahead only while rLen >= 128k + 16, so
        // these stores never go past the end of the area. r9 grows by 128 after each compare to
        // give the next threshold: 144, 272, 400, 528, 656, 784 and so on.
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
                r16_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(128), this);

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r15,
                MIRConstant.makeInt(-1),
                IA64RegFileInfo.IA64Register._r15, this);

        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p15,
                IA64RegFileInfo.IA64Register._r2,
                IA64RegFileInfo.IA64Register._r9,
                this);

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r9,
                MIRConstant.makeInt(128),
                IA64RegFileInfo.IA64Register._r9, this);

        add_comment("move (rLen >> 7) - 1 to lc");
        // br.cloop runs its body lc + 1 times, so lc gets the block count minus one. r15 is at
        // least 1 here because rLen >= 128. With rLen = 312, r15 = 2 and lc = 1 give two passes
        // over 256 bytes, leaving 56 in r14.
        IA64InstructionSet.emit_mov_i_to_ar(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._lc,
                IA64RegFileInfo.IA64Register._r15,
                this);

        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
                r16_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(128), this);

        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p15,
                IA64RegFileInfo.IA64Register._r2,
                IA64RegFileInfo.IA64Register._r9,
                this);

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r9,
                MIRConstant.makeInt(128),
                IA64RegFileInfo.IA64Register._r9, this);

        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
                r16_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(128), this);

        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p15,
                IA64RegFileInfo.IA64Register._r2,
                IA64RegFileInfo.IA64Register._r9,
                this);

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r9,
                MIRConstant.makeInt(128),
                IA64RegFileInfo.IA64Register._r9, this);

        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
                r16_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(128), this);

        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p15,
                IA64RegFileInfo.IA64Register._r2,
                IA64RegFileInfo.IA64Register._r9,
                this);

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r9,
                MIRConstant.makeInt(128),
                IA64RegFileInfo.IA64Register._r9, this);

        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
                r16_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(128), this);

        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p15,
                IA64RegFileInfo.IA64Register._r2,
                IA64RegFileInfo.IA64Register._r9,
                this);

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r9,
                MIRConstant.makeInt(128),
                IA64RegFileInfo.IA64Register._r9, this);

        // Each iteration clears bytes 16 to 127 of one 128-byte block through r17 and r10. Bytes 0
        // to 15 of every later block are cleared by the r16 stores running ahead, and those of the
        // first block by the store before the loop. Tracing block start B with r10 = B+32 and r17
        // = B+16, the stores hit B+16, B+32, ... B+112 and leave r10 = B+160 and r17 = B+144, the
        // same offsets in the next block.
        add_comment(zero_loop);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
                r16_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r17_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);

        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p15,
                    IA64RegFileInfo.IA64Register._r2,
                    IA64RegFileInfo.IA64Register._r9,
                    this);

        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r17_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);


        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r9,
                MIRConstant.makeInt(128),
                IA64RegFileInfo.IA64Register._r9, this);

        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r17_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);

        add_comment("p13 = (rLen & 127) > 31");
        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p13,
                IA64RegFileInfo.IA64Register._p0,
                MIRConstant.makeInt(31),
                IA64RegFileInfo.IA64Register._r14,
                this);

        // The step of 64 jumps over the first 16 bytes of the next block, which the r16 store has
        // already cleared.
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(64), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r17_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);

        IA64InstructionSet.emit_br_cloop_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(zero_loop), this);

        /* done looping, restore lc */
        IA64InstructionSet.emit_mov_i_to_ar(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._lc,
                IA64RegFileInfo.IA64Register._r11,
                this);

        // The last iteration leaves r10 32 bytes into the block after the final full one. Stepping
        // back puts r10 at the first byte of the remainder, with r17 still at r10 + 16.
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._r10,
                MIRConstant.makeInt(-32),
                IA64RegFileInfo.IA64Register._r10, this);



        add_comment("\n     rLen (remaining) <= 127\n     r10 = rAddr (remaining)\n     r17 = r10 + 16\n     p13 = (rLen > 31)\n    ");
        add_comment(last120);
        // The remainder in r14, below 128, is cleared as up to three 32-byte pairs, then 16 bytes
        // for bit 4, then 8 bytes for bit 3. For r14 = 56 this is one pair (56 > 31), no pair for
        // 63 or 95, 16 bytes, then 8 bytes.
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r17_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);


        add_comment("p13 = (rLen & 127) > 63");
        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p13,
                IA64RegFileInfo.IA64Register._p0,
                MIRConstant.makeInt(63),
                IA64RegFileInfo.IA64Register._r14,
                this);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r17_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);

        add_comment("p13 = (rLen & 127) > 95");
        IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                IA64RegFileInfo.IA64Register._p13,
                IA64RegFileInfo.IA64Register._p0,
                MIRConstant.makeInt(95),
                IA64RegFileInfo.IA64Register._r14,
                this);

        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r17_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);

        add_comment("p13 = (rLen & 0x10) != 0");
        IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p13,
                IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(4), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(16), this);

        add_comment("p14 = (rLen & 0x08) != 0");
        // p14 is recomputed here. Paths that jump to last8 arrive with p14 already set by the rLen
        // == 8 tests.
        IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p14,
                IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(3), this);

        add_comment(last8);
        IA64InstructionSet.emit_st8(IA64RegFileInfo.IA64Register._p14, r10bz_plus_0_loc, IA64RegFileInfo.IA64Register._r0, this);

        add_comment(done);

        /* strip the low three bits of aclint */
        emit_g_iand(IA64RegFileInfo.IA64Register._in3, MIRConstant.makeInt(-8));

        /* header word for the new array */
        emit_g_imove(IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW |
                            VMConstants.VMC_JOE_OBJECT_ARRAY_HDR_INIT));

        /* address of the active clint's clint number */
        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r11, clint_num_loc.offset(), IA64RegFileInfo.IA64Register._in3, this);

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r10, new_array_len_loc.offset(), IA64RegFileInfo.IA64Register._r8, this);

        IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r15, new_array_clint_num_loc.offset(), IA64RegFileInfo.IA64Register._r8, this);

        // This loads the 4-byte clint number. r11 is free here since lc was restored.
        IA64InstructionSet.emit_ld4(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r11, r11_plus_0_loc, this);

        IA64InstructionSet.emit_st4(IA64RegFileInfo.IA64Register._p0, r10_plus_0_loc, IA64RegFileInfo.IA64Register._in2, this);

        // Length, header and clint number are written only after the body is zeroed, and the
        // object goes back to the caller in r8.
        IA64InstructionSet.emit_st4(IA64RegFileInfo.IA64Register._p0, new_array_header_loc, IA64RegFileInfo.IA64Register._r9, this);
        IA64InstructionSet.emit_st4(IA64RegFileInfo.IA64Register._p0, r15_plus_0_loc, IA64RegFileInfo.IA64Register._r11, this);

        /* return object pointer in r8 to caller */
        IA64InstructionSet.emit_br_ret_sptk(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b0, this);
    }
}
