package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class IA64AbstractMIR2LIRConverter extends
        GenericMIR2LIRConverter {

    /**
     * Emits the fast path that allocates and zeroes a new char array in the
     * new object space, branching to sjoezfc_joezrt_newarray_char_punt when
     * the length is out of range or there is not enough room.
     */
    protected void emit_joezrt_newarray_char() {
        final MachineRegister[] preserve = {
                IA64Register._r2, IA64Register._r8, IA64Register._r9,
                IA64Register._r10, IA64Register._r11, IA64Register._r14,
                IA64Register._r15, IA64Register._r16, IA64Register._r17,
                IA64Register._p13, IA64Register._p14, IA64Register._p15,
                IA64Register._in0, IA64Register._in1, IA64Register._in2,
                IA64Register._r29, IA64Register._r30, IA64Register._r31,
                IA64Register._f36, IA64Register._f37, IA64Register._f38,
                IA64Register._f39, IA64Register._f40, IA64Register._f41,
                IA64Register._f42, IA64Register._f43, IA64Register._f44,
                IA64Register._f45, IA64Register._f46, IA64Register._f47,
                IA64Register._f48, IA64Register._f49, IA64Register._f50,
                IA64Register._f51, IA64Register._f52, IA64Register._f53,
                IA64Register._f54, IA64Register._f55, IA64Register._f56,
                IA64Register._f57, IA64Register._f58, IA64Register._f59,
                IA64Register._f60, IA64Register._f61, IA64Register._f62,
                IA64Register._f63, IA64Register._f64, IA64Register._f65,
                IA64Register._f66, IA64Register._f67, IA64Register._f68,
                IA64Register._f69, IA64Register._f70, IA64Register._f71,
                IA64Register._f72, IA64Register._f73, IA64Register._f74,
                IA64Register._f75, IA64Register._f76, IA64Register._f77,
                IA64Register._f78, IA64Register._f79, IA64Register._f80,
                IA64Register._f81, IA64Register._f82, IA64Register._f83,
                IA64Register._f84, IA64Register._f85, IA64Register._f86,
                IA64Register._f87, IA64Register._f88, IA64Register._f89,
                IA64Register._f90, IA64Register._f91, IA64Register._f92,
                IA64Register._f93, IA64Register._f94, IA64Register._f95,
                IA64Register._f96, IA64Register._f97, IA64Register._f98,
                IA64Register._f99, IA64Register._f100, IA64Register._f101,
                IA64Register._f102, IA64Register._f103, IA64Register._f104,
                IA64Register._f105, IA64Register._f106, IA64Register._f107,
                IA64Register._f108, IA64Register._f109, IA64Register._f110,
                IA64Register._f111, IA64Register._f112, IA64Register._f113,
                IA64Register._f114, IA64Register._f115, IA64Register._f116,
                IA64Register._f117, IA64Register._f118, IA64Register._f119,
                IA64Register._f120, IA64Register._f121, IA64Register._f122,
                IA64Register._f123, IA64Register._f124, IA64Register._f125,
                IA64Register._f126
        };
        final MachineRegister[] noPreserve = {};

        MemoryLocation nll = new MemoryLocation(IA64Register._r8,
                MIRConstant.makeInt(0));
        MemoryLocation new_array_len_loc = new MemoryLocation(IA64Register._r8,
                VMConstants.VMC_EOFARRAY_OFF_LEN);
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(
                IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        MemoryLocation r8_plus_0 = new MemoryLocation(IA64Register._r8,
                MIRConstant.makeInt(0));
        MemoryLocation r10_plus_0 = new MemoryLocation(IA64Register._r10,
                MIRConstant.makeInt(0));
        MemoryLocation r11_plus_0 = new MemoryLocation(IA64Register._r11,
                MIRConstant.makeInt(0));

        add_comment("\n" + "     return-pc - b0\n" + "     ctx - in0\n"
                + "     prev - in1\n" + "     len - in2\n" + "    ");

        // r2 = header size + 2 * length; a negative length makes it wrap below len
        IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r2,
                MIRConstant.makeInt(VMConstants.VMC_EODBCHARARRAY_OFF_REF), this);
        IA64InstructionSet.emit_shladd(IA64Register._p0, IA64Register._r2,
                IA64Register._in2, MIRConstant.makeInt(1), IA64Register._r2, this);
        // For a non-negative length, a size that does not fit in 32 signed bits wraps to a value
        // below the length, and p6 sends it to the punt. For example, a length of 2^30 gives a
        // negative 32-bit size.
        IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, IA64Register._p6,
                IA64Register._p0, IA64Register._r2, IA64Register._in2, this);
        IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p6,
                BranchTargetProxy
                        .makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"),
                this);

        MemoryLocation r14_plus_0 = new MemoryLocation(IA64Register._r14,
                MIRConstant.makeInt(0));
        MemoryLocation r15_plus_0 = new MemoryLocation(IA64Register._r15,
                MIRConstant.makeInt(0));

        MemoryLocation r8_plus_hdr = new MemoryLocation(IA64Register._r8,
                VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        // This is the hash offset rounded up to 8, e.g. 12 becomes 16, and is where clearing
        // starts.
        MemoryLocation r8_plus_rounded_hdr = new MemoryLocation(IA64Register._r8,
                (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7);

        // The tag constant is folded into the displacement so the tagged context pointer in in0 is
        // used as is.
        MemoryLocation newspace_objmem_loc = new MemoryLocation(
                IA64Register._in0,
                VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
                        + VMConstants.VMC_EOA_OBJMEM_NEW
                        * VMConstants.VMC_EOA_OBJMEM_SIZE
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

        MemoryLocation objmem_free_loc = new MemoryLocation(IA64Register._r10,
                VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        MemoryLocation objmem_limit_loc = new MemoryLocation(IA64Register._r10,
                VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        add_comment("load newmem into r10");
        // IA-64 loads and stores take no displacement, so each field address is built in a scratch
        // register and accessed through a zero-offset location.
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r14, newspace_objmem_loc.offset(),
                IA64Register._in0, this);
        emit_g_pmove(IA64Register._r10, r14_plus_0);

        add_comment("round up length, if needed");
        // This rounds up to the granularity; the mask form holds only for a power of two. For
        // example, with a granularity of 8, 37 + 7 = 44 and 44 & -8 = 40.
        emit_g_iadd(IA64Register._r2, MIRConstant
                .makeInt(VMConstants.VMC_EOA_GRANULARITY - 1), IA64Register._r2);
        emit_g_iand(IA64Register._r2, MIRConstant
                .makeInt(-VMConstants.VMC_EOA_GRANULARITY), IA64Register._r2);

        add_comment("load objmem limit into r9");
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r14, objmem_limit_loc.offset(),
                IA64Register._r10, this);
        emit_g_pmove(IA64Register._r9, r14_plus_0);

        add_comment("load free-ptr into r8");
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r15, objmem_free_loc.offset(),
                IA64Register._r10, this);
        emit_g_pmove(IA64Register._r8, r15_plus_0);

        add_comment("r9 contains the amount of free space for allocation");
        IA64InstructionSet.emit_sub(IA64Register._p0,
                IA64Register._r9, IA64Register._r9, IA64Register._r8, this);

        add_comment("see if we have enough room");
        // This is an unsigned compare of free bytes against the rounded size, so an exact fit
        // still takes the fast path.
        IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0,
                IA64Register._p15,
                IA64Register._p0, IA64Register._r9,
                IA64Register._r2, this);

        // Both punt branches come before any store, so the slow path sees the objmem exactly as it
        // was.
        IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p15,
                BranchTargetProxy
                        .makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"),
                this);

        add_comment("r8 now contains the object (_fr)");
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r9, IA64Register._r8,
                IA64Register._r2, this);

        // Clear the header bytes between the hash value and the next 8-byte boundary
        if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 0x7) & 0x7) != 0)
            if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 0x7) & 0x7) == 4) {
                add_comment("clear first four bytes");
                IA64InstructionSet
                        .emit_add(IA64Register._p0,
                                IA64Register._r14, r8_plus_hdr.offset(),
                                IA64Register._r8, this);
                emit_g_imove(r14_plus_0, IA64Register._r0);
            } else {
                Debug.assert_(false,
                        "Unexpected fastcall clear start offset");
            }

        add_comment("decrement byte count");
        // Clearing starts at the rounded hash offset, so r2 drops by that offset and counts only
        // the bytes from there to the end of the object. A hash offset of 12 removes 16.
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r2, MIRConstant
                        .makeInt(-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 0x7) & ~0x7)),
                IA64Register._r2, this);

        add_comment("Set the new objmem free loc");
        // r15 still holds the free-pointer address loaded above. This store must come before r15
        // is reused for the block count.
        emit_g_pmove(r15_plus_0, IA64Register._r9);

        add_comment("point r10 at the area to clear (guaranteed 0mod8 aligned)");
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r10, r8_plus_rounded_hdr.offset(),
                IA64Register._r8, this);

        MIRLabel last8 = new MIRLabel("platgen_label_last8");
        MIRLabel last120 = new MIRLabel("platgen_label_last120");
        MIRLabel zero_loop = new MIRLabel("platgen_label_zero_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");

        MemoryLocation r10bz_plus_0 = new MemoryLocation(IA64Register._r10,
                MIRConstant.makeInt(0));

        MemoryLocation r16_plus_0 = new MemoryLocation(IA64Register._r16,
                MIRConstant.makeInt(0));
        MemoryLocation r17_plus_0 = new MemoryLocation(IA64Register._r17,
                MIRConstant.makeInt(0));

        // r2 = rLen
        IA64InstructionSet.emit_tbit_z(IA64Register._p0,
                IA64Register._p0, IA64Register._p13,
                IA64Register._r10, MIRConstant.makeInt(3), this);
        // These tests run before the alignment store, so an area of exactly 0 or 8 bytes goes
        // straight to done or last8 without it.
        IA64InstructionSet.emit_cmp_eq(IA64Register._p0,
                IA64Register._p14, IA64Register._p0, MIRConstant
                        .makeInt(8), IA64Register._r2, this);
        IA64InstructionSet.emit_cmp_eq(IA64Register._p0,
                IA64Register._p15,
                IA64Register._p0, MIRConstant.makeInt(0),
                IA64Register._r2,
                this);

        IA64InstructionSet.emit_mov(IA64Register._p0,
                IA64Register._r10, IA64Register._r10, this);

        IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p14, makeBranchTarget(last8),
                this);

        IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p15, makeBranchTarget(done),
                this);

        IA64InstructionSet.emit_st8_inc(IA64Register._p13, r10bz_plus_0,
                IA64Register._r0, MIRConstant.makeInt(8), this);

        IA64InstructionSet.emit_add(IA64Register._p13, IA64Register._r2,
                MIRConstant.makeInt(-8), IA64Register._r2, this);

        // r9 starts at 144, the threshold for line 1 (128 + 16). It grows by 128 after each r16
        // store to become the threshold for the next line.
        IA64InstructionSet.emit_mov(IA64Register._p0,
                IA64Register._r9, MIRConstant.makeInt(144), this);

        add_comment("rLen >= 8, r10 is 16-byte aligned addr");
        // Rechecked because the alignment store may have left exactly 8 bytes.
        IA64InstructionSet.emit_cmp_eq(IA64Register._p0,
                IA64Register._p14, IA64Register._p0, MIRConstant
                        .makeInt(8), IA64Register._r2, this);
        add_comment("r16 := next cache line");
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r16, MIRConstant.makeInt(128), IA64Register._r10,
                this);
        IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p14, makeBranchTarget(last8),
                this);

        add_comment("rLen >= 16");
        // r17 trails r10 by 16, so each pair of 16-byte stores clears 32 contiguous bytes while
        // both pointers step by 32.
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r17, MIRConstant.makeInt(16), IA64Register._r10,
                this);
        // r15 counts whole 128-byte blocks, using a logical shift.
        IA64InstructionSet.emit_shrui(IA64Register._p0,
                IA64Register._r15, IA64Register._r2, MIRConstant.makeInt(7),
                this);
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p13, IA64Register._p0, MIRConstant
                        .makeInt(31), IA64Register._r2, this);
        // The compare writes the complement, so p14 is set when r2 <= 127. Lengths below 128 then
        // skip the block loop with r10, r17, r14 and p13 already in the form the tail code
        // expects.
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p0, IA64Register._p14, MIRConstant
                        .makeInt(127), IA64Register._r2, this);
        // r14 keeps the bytes past the whole 128-byte blocks, e.g. 304 & 127 = 48. The tail code
        // reads only r14.
        IA64InstructionSet.emit_and(IA64Register._p0,
                IA64Register._r14, MIRConstant.makeInt(127), IA64Register._r2,
                this);

        IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p14, makeBranchTarget(last120),
                this);

        add_comment("\n"
                + "     rLen >= 128\n"
                + "     r10 = rAddr rounded up to 16-byte boundary\n"
                + "     r16 = r10 + 128 \n"
                + "     r17 = r10 + 16\n"
                + "     r9 = 144\n"
                + "     p13 = (rLen > 31)\n"
                + "     r15 = (rLen >> 7)\n"
                + "    ");

        add_comment("clear first 16 bytes");
        // p15 gates the store at r16 and is set when r2 >= r9. The 16 bytes at line k are
        // therefore written only when the area holds at least 128k + 16 bytes, so that store never
        // passes the end.
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p0,
                IA64Register._p15, IA64Register._r2,
                IA64Register._r9, this);
        // A stf.spill of f0 writes 16 zero bytes. r10 then skips 32 because r17 covers the 16 in
        // between.
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0,
                r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);

        // Only this path changes ar.lc, so its value is kept in r11 and put back after the loop.
        IA64InstructionSet.emit_mov_i_fr_ar(IA64Register._p0,
                IA64Register._r11, IA64Register._lc, this);

        add_comment("p15 = rLen > 144");
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9,
                this);
        add_comment("clear start of next cache line");
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, r16_plus_0, IA64Register._f0,
                MIRConstant.makeInt(128), this);
        // br.cloop runs its body lc + 1 times, hence the decrement. For r2 = 304, r15 = 304 >> 7 =
        // 2 passes and lc gets 1.
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r15, MIRConstant.makeInt(-1), IA64Register._r15,
                this);
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p0,
                IA64Register._p15, IA64Register._r2,
                IA64Register._r9, this);

        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9,
                this);

        add_comment("move (rLen >> 7) - 1 to lc");
        IA64InstructionSet.emit_mov_i_to_ar(IA64Register._p0,
                IA64Register._lc, IA64Register._r15, this);

        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, r16_plus_0, IA64Register._f0,
                MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p0,
                IA64Register._p15, IA64Register._r2,
                IA64Register._r9, this);
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9,
                this);

        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, r16_plus_0, IA64Register._f0,
                MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p0,
                IA64Register._p15, IA64Register._r2,
                IA64Register._r9, this);
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9,
                this);

        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, r16_plus_0, IA64Register._f0,
                MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p0,
                IA64Register._p15, IA64Register._r2,
                IA64Register._r9, this);
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9,
                this);

        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, r16_plus_0, IA64Register._f0,
                MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p0,
                IA64Register._p15, IA64Register._r2,
                IA64Register._r9, this);
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9,
                this);

        add_comment(zero_loop);

        // Each pass writes the start of one more line ahead of the r10 and r17 stores, gated by
        // p15 as before.
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, r16_plus_0, IA64Register._f0,
                MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0,
                r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p0,
                IA64Register._p15, IA64Register._r2,
                IA64Register._r9, this);

        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0,
                r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0,
                r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9,
                this);

        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0,
                r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0,
                r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);

        // This is computed inside the loop only for the tail, since the loop never touches r14.
        add_comment("p13 = (rLen & 127) > 31");
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p13, IA64Register._p0, MIRConstant
                        .makeInt(31), IA64Register._r14, this);

        // The 64-byte step jumps from offset 96 of this line to offset 32 of the next. Offset 0 of
        // each later line is written only by the r16 stores, and r17 covers offsets 16, 48, 80 and
        // 112.
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0,
                r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(64), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0,
                r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);

        IA64InstructionSet.emit_br_cloop_sptk(IA64Register._p0,
                makeBranchTarget(zero_loop), this);

        // This must come before done, where r11 is reused for the CLINT_NUM field address.
        IA64InstructionSet.emit_mov_i_to_ar(IA64Register._p0,
                IA64Register._lc, IA64Register._r11, this);

        // After n passes r10 sits at start + 128n + 32, so stepping back 32 points it at the first
        // tail byte. For example, one pass leaves it at start + 160, which gives start + 128.
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r10, MIRConstant.makeInt(-32), IA64Register._r10,
                this);

        add_comment("\n"
                + "     rLen (remaining) <= 127\n"
                + "     r10 = rAddr (remaining)\n"
                + "     r17 = r10 + 16\n"
                + "     p13 = (rLen > 31)\n"
                + "    ");
        add_comment(last120);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r10bz_plus_0, IA64Register._f0,
                MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r17_plus_0, IA64Register._f0,
                MIRConstant.makeInt(32), this);
        add_comment("p13 = (rLen & 127) > 63");
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p13, IA64Register._p0, MIRConstant
                        .makeInt(63), IA64Register._r14, this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r10bz_plus_0, IA64Register._f0,
                MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r17_plus_0, IA64Register._f0,
                MIRConstant.makeInt(32), this);
        add_comment("p13 = (rLen & 127) > 95");
        IA64InstructionSet.emit_cmp_lt(IA64Register._p0,
                IA64Register._p13, IA64Register._p0, MIRConstant
                        .makeInt(95), IA64Register._r14, this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r10bz_plus_0, IA64Register._f0,
                MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r17_plus_0, IA64Register._f0,
                MIRConstant.makeInt(32), this);
        add_comment("p13 = (rLen & 0x10) != 0");
        // After the 32-byte pairs, bits 4 and 3 of r14 give the rest; e.g. r14 = 120 clears 3 * 32
        // + 16 + 8. Bits 0 to 2 are never consulted, so the tail length is taken to be a multiple
        // of 8.
        IA64InstructionSet.emit_tbit_z(IA64Register._p0,
                IA64Register._p0, IA64Register._p13,
                IA64Register._r14, MIRConstant.makeInt(4), this);
        IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r10bz_plus_0, IA64Register._f0,
                MIRConstant.makeInt(16), this);
        add_comment("p14 = (rLen & 0x08) != 0");

        IA64InstructionSet.emit_tbit_z(IA64Register._p0,
                IA64Register._p0, IA64Register._p14,
                IA64Register._r14, MIRConstant.makeInt(3), this);

        add_comment(last8);
        // This is entered with p14 set from either length test above, or from bit 3 of r14 on the
        // fall-through path.
        IA64InstructionSet.emit_st8(IA64Register._p14, r10bz_plus_0, IA64Register._r0,
                this);
        add_comment(done);

        // The header fields are written only after the body is zeroed, and r8 still holds the new
        // array.
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r10, new_array_len_loc.offset(),
                IA64Register._r8, this);
        IA64InstructionSet.emit_add(IA64Register._p0,
                IA64Register._r11, new_array_clint_num_loc.offset(),
                IA64Register._r8, this);

        emit_g_imove(IA64Register._r9,
                MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW
                        | VMConstants.VMC_EODBCHARARRAY_HDR_INIT));

        // in2 is the requested element count, not the byte size.
        emit_g_imove(r10_plus_0, IA64Register._in2);
        emit_g_imove(IA64Register._r15, MIRConstant
                .makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_CHAR));
        emit_g_imove(r11_plus_0, IA64Register._r15);
        emit_g_imove(r8_plus_0, IA64Register._r9);

        // This returns through b0 with the new array in r8.
        IA64InstructionSet.emit_br_ret_sptk(IA64Register._p0,
                IA64Register._b0, this);
    }

}
