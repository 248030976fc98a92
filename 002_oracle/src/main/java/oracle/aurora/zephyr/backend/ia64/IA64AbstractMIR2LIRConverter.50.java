package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Emits the fast-path stub that allocates a boolean[] of length in2 from the newspace objmem
     * of the context in in0 and returns it in r8, branching to
     * sjoezfc_joezrt_newarray_boolean_punt when the objmem lacks room. The body from the rounded
     * header offset to the end is zeroed; the length, class number and header word are then stored
     * explicitly. in0 to in2 and b0 are never written here.
     */
    protected void emit_joezrt_newarray_boolean() {
        MachineRegister []preserves_ =
        {
            IA64RegFileInfo.IA64Register._r2,
            IA64RegFileInfo.IA64Register._r8,
            IA64RegFileInfo.IA64Register._r9,
            IA64RegFileInfo.IA64Register._r10,
            IA64RegFileInfo.IA64Register._r11,
            IA64RegFileInfo.IA64Register._r14,
            IA64RegFileInfo.IA64Register._r15,
            IA64RegFileInfo.IA64Register._r16,
            IA64RegFileInfo.IA64Register._r17,
            IA64RegFileInfo.IA64Register._p13,
            IA64RegFileInfo.IA64Register._p14,
            IA64RegFileInfo.IA64Register._p15,
            IA64RegFileInfo.IA64Register._in0,
            IA64RegFileInfo.IA64Register._in1,
            IA64RegFileInfo.IA64Register._in2,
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
        };
        MachineRegister []noPreserves_ = new MachineRegister[0];

            new MemoryLocation(IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(0));
            MemoryLocation new_array_len_loc // MEM(r8 + VMC_EOFARRAY_OFF_LEN)
                 = new MemoryLocation(IA64RegFileInfo.IA64Register._r8, VMConstants.VMC_EOFARRAY_OFF_LEN);
            MemoryLocation new_array_clint_num_loc // MEM(r8 + VMC_JOE_ARRAY_OFF_CLINT_NUM)
                = new MemoryLocation(IA64RegFileInfo.IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
            MemoryLocation r8_plus_0 //  MEM(r8 + 0)
             = new MemoryLocation(IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(0));
            MemoryLocation r10_plus_0
             = new MemoryLocation(IA64RegFileInfo.IA64Register._r10, MIRConstant.makeInt(0));
            MemoryLocation r11_plus_0
             = new MemoryLocation(IA64RegFileInfo.IA64Register._r11, MIRConstant.makeInt(0));

            add_comment("\n" +
                "     return-pc - b0\n" +
                "     ctx - in0\n" +
                "     prev - in1\n" +
                "     len - in2\n" +
                "    "
             );
            // r2 := byte size of the array
            IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(VMConstants.VMC_EOBLARRAY_OFF_REF), IA64RegFileInfo.IA64Register._in2, this);
            MemoryLocation r14_plus_0
                 = new MemoryLocation(IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(0));
            MemoryLocation r15_plus_0
                 = new MemoryLocation(IA64RegFileInfo.IA64Register._r15, MIRConstant.makeInt(0));
            MemoryLocation r8_plus_hdr //  MEM(r8 + VMC_JOE_ARRAY_OFF_HASHVAL)
                = new MemoryLocation(IA64RegFileInfo.IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
            // Java's + binds tighter than &, so this is (HASHVAL + 7) & ~7, the header offset
            // rounded up to a multiple of 8; e.g. 12 gives 16 and 16 stays 16.
            MemoryLocation r8_plus_rounded_hdr
                = new MemoryLocation(IA64RegFileInfo.IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & ~7);

            // Offset, from the context in in0, of the NEW entry of the active objmem array, less
            // VMC_EOPTR_EOTAG_OTHERU; the add below forms the field address as in0 plus this whole
            // sum.
            MemoryLocation newspace_objmem_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._in0,
                                   VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                                   VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
            MemoryLocation objmem_free_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r10,
                    VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
            MemoryLocation objmem_limit_loc =
                new MemoryLocation(IA64RegFileInfo.IA64Register._r10,
                    VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

            add_comment("load newmem into r10");
            // IA-64 loads and stores take only a register address, so each field is reached by
            // adding its offset into a scratch register (r14 or r15) and using MEM(reg + 0).
            IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, newspace_objmem_loc.offset(), IA64RegFileInfo.IA64Register._in0, this);
            emit_g_pmove(IA64RegFileInfo.IA64Register._r10, r14_plus_0);
            // r10 := addr of newspace objmem

            add_comment("round up length, if needed");
            // Round r2 up to a multiple of VMC_EOA_GRANULARITY; the mask -G works only when G is a
            // power of two. With G = 8: 21 + 7 = 28, and 28 & -8 = 24.
            emit_g_iadd(IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1), IA64RegFileInfo.IA64Register._r2);
            emit_g_iand(IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY), IA64RegFileInfo.IA64Register._r2);
            add_comment("load objmem limit into r9");
            IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, objmem_limit_loc.offset(), IA64RegFileInfo.IA64Register._r10, this);
            emit_g_pmove(IA64RegFileInfo.IA64Register._r9, r14_plus_0);
            // r9 contains the area limit
            add_comment("load free-ptr into r8");
            // r15 keeps the address of the free-pointer field until the new free pointer is stored
            // into it after the size check.
            IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r15, objmem_free_loc.offset(), IA64RegFileInfo.IA64Register._r10, this);
            emit_g_pmove(IA64RegFileInfo.IA64Register._r8, r15_plus_0);
            add_comment("r9 contains the amount of free space for allocation");
            IA64InstructionSet.emit_sub(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, IA64RegFileInfo.IA64Register._r9, IA64RegFileInfo.IA64Register._r8, this);
            add_comment("see if we have enough room");
            // cmp4.ltu compares the low 32 bits unsigned; p15 is set when the free space in r9 is
            // below the size in r2, and the branch then leaves for the punt routine. Up to here
            // only r2, r8, r9, r10, r14 and r15 have been written and the free pointer is
            // unchanged, so the punt path receives the arguments and the objmem as they were.
            IA64InstructionSet.emit_cmp4_ltu(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, IA64RegFileInfo.IA64Register._r2, this);
            IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p15, BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_boolean_punt"), this);

            add_comment("r8 now contains the object (_fr)");
            // r9 := old free pointer + rounded size, the new free pointer; r8 keeps the old one,
            // which is the start of the object.
            IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, IA64RegFileInfo.IA64Register._r8, IA64RegFileInfo.IA64Register._r2, this);

            /* The area to clear must start 0mod8 aligned; only a gap of
             * 0 or 4 bytes between the header and that start is handled.
             */
            if (7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7) != 0) {
                // 7 - ((HASHVAL + 7) & 7) is the gap from HASHVAL up to the next multiple of 8,
                // fixed when the stub is generated: 12 gives 7 - 3 = 4, and a multiple of 8 gives
                // 0, so no store is emitted. The clear below starts only at the rounded offset, so
                // a 4-byte gap is zeroed here.
                if (7 - (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & 7) == 4) {
                    add_comment("clear first four bytes");
                    IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, r8_plus_hdr.offset(), IA64RegFileInfo.IA64Register._r8, this);
                    emit_g_imove(r14_plus_0, IA64RegFileInfo.IA64Register._r0);
                } else {
                    // Any other gap stops stub generation through the assertion instead of
                    // emitting a partial clear.
                    Debug.assert_(false, "Unexpected fastcall clear start offset");
                }
            }
            add_comment("decrement byte count");
            // Make r2 the byte count from the rounded header offset to the end of the object. The
            // clearing code assumes a multiple of 8, which holds when VMC_EOA_GRANULARITY is one.
            // Example: element offset 16, len 5, granularity 8, rounded header 16 gives r2 = 21,
            // then 24, then 8.
            IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(-(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7 & ~7)), IA64RegFileInfo.IA64Register._r2, this);

            add_comment("Set the new objmem free loc");
            // The free pointer is advanced only after the room check has passed, and before the
            // area is cleared and the header written; r9 and r15 are free for other use from here
            // on.
            emit_g_pmove(r15_plus_0, IA64RegFileInfo.IA64Register._r9);
            add_comment("point r10 at the area to clear (guaranteed 0mod8 aligned)");
            // From here r10 no longer addresses the objmem; it is the clear pointer, starting at
            // r8 plus the rounded header offset.
            IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r10, r8_plus_rounded_hdr.offset(), IA64RegFileInfo.IA64Register._r8, this);

            MIRLabel last8 = new MIRLabel("platgen_label_last8");
            MIRLabel last120 = new MIRLabel("platgen_label_last120");
            MIRLabel zero_loop = new MIRLabel("platgen_label_zero_loop");
            MIRLabel done = new MIRLabel("platgen_label_done");
            MemoryLocation r10bz_plus_0  // MEM(r10 + 0)
                 = new MemoryLocation(IA64RegFileInfo.IA64Register._r10, MIRConstant.makeInt(0));
            MemoryLocation r16_plus_0
                 = new MemoryLocation(IA64RegFileInfo.IA64Register._r16, MIRConstant.makeInt(0));
            MemoryLocation r17_plus_0
                 = new MemoryLocation(IA64RegFileInfo.IA64Register._r17, MIRConstant.makeInt(0));

            // p13 is set when bit 3 of the address in r10 is set
                IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._r10, MIRConstant.makeInt(3), this);
                // p14 = (r2 == 8) and p15 = (r2 == 0); both are tested before any store, so a
                // zero-byte area goes straight to done.
                IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p14, IA64RegFileInfo.IA64Register._p0, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._r2, this);
                IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._p0, MIRConstant.makeInt(0), IA64RegFileInfo.IA64Register._r2, this);

                IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r10, IA64RegFileInfo.IA64Register._r10, this);

                IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p14, makeBranchTarget(last8), this);
                IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p15, makeBranchTarget(done), this);
                // stf.spill needs a 16-byte aligned address, so when r10 is only 8-byte aligned
                // (p13) one 8-byte zero store with post-increment aligns it, and r2 drops by 8
                // under the same predicate. An r2 of exactly 8 has already left, so at least 8
                // bytes remain afterwards.
                IA64InstructionSet.emit_st8_inc(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0, IA64RegFileInfo.IA64Register._r0, MIRConstant.makeInt(8), this);
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(-8), IA64RegFileInfo.IA64Register._r2, this);
                // r9 holds the end offset, from the aligned start in r10, of the next 16-byte
                // store through r16; p15 = (r2 >= r9) lets that store run only when it ends inside
                // the area. The start value 144 = 128 + 16 matches the first r16 store at offset
                // 128, and each later store and each r9 step add 128.
                IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(144), this);

                add_comment("rLen >= 8, r10 is 16-byte aligned addr");
                IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p14, IA64RegFileInfo.IA64Register._p0, MIRConstant.makeInt(8), IA64RegFileInfo.IA64Register._r2, this);
                add_comment("r16 := next cache line");
                // r16 runs ahead of the main stores, clearing the first 16 bytes of each following
                // 128-byte block, each such store guarded by p15 as computed from r9.
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r16, MIRConstant.makeInt(128), IA64RegFileInfo.IA64Register._r10, this);
                IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p14, makeBranchTarget(last8), this);
                add_comment("rLen >= 16");
                // r17 = r10 + 16 so that r10 and r17 together clear each 32-byte chunk in two
                // 16-byte halves.
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r17, MIRConstant.makeInt(16), IA64RegFileInfo.IA64Register._r10, this);
                // r15 can be reused here because the free-pointer field it addressed has already
                // been written.
                IA64InstructionSet.emit_shrui(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r15, IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(7), this);
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._p0, MIRConstant.makeInt(31), IA64RegFileInfo.IA64Register._r2, this);
                // p14 = (r2 <= 127) sends short areas straight to the tail, where r14 then equals
                // r2 and p13 = (r2 > 31) is already set for the first pair.
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p14, MIRConstant.makeInt(0x7F), IA64RegFileInfo.IA64Register._r2, this);
                // r14 keeps the remainder r2 & 127 for the tail and must not change through the
                // loop. The tail clears it as 32-byte pairs chosen by the > 31, > 63 and > 95
                // tests, then 16 and 8 bytes by bits 4 and 3, covering every multiple of 8 up to
                // 120; e.g. 40 is one pair plus one 8-byte store.
                IA64InstructionSet.emit_and(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(0x7F), IA64RegFileInfo.IA64Register._r2, this);
                IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p14, makeBranchTarget(last120), this);
                add_comment("\n" +
                    "     rLen >= 128\n" +
                    "     r10 = rAddr rounded up to 16-byte boundary\n" +
                    "     r16 = r10 + 128 \n" +
                    "     r17 = r10 + 16\n" +
                    "     r9 = 144\n" +
                    "     p13 = (rLen > 31)\n" +
                    "     r15 = (rLen >> 7)\n" +
                    "    "
                );

                add_comment("clear first 16 bytes");
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._r9, this);
                // The first 16-byte store is hoisted out of the loop; r10 steps by 32 because
                // offset 16 is left to the r17 store inside the loop, so the two pointers
                // interleave the 16-byte halves of each 32-byte chunk.
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r10bz_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(32), this);
                // ar.lc is preserved across calls under the IA-64 software conventions, so it is
                // saved in r11 before the counted loop and restored at its exit; r11 must stay
                // untouched until then.
                IA64InstructionSet.emit_mov_i_fr_ar(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r11, IA64RegFileInfo.IA64Register._lc, this);
                add_comment("p15 = rLen > 144");
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0x80), IA64RegFileInfo.IA64Register._r9, this);
                add_comment("clear start of next cache line");
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15, r16_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x80), this);
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r15, MIRConstant.makeInt(-1), IA64RegFileInfo.IA64Register._r15, this);
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._r9, this);
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0x80), IA64RegFileInfo.IA64Register._r9, this);
                add_comment("move (rLen >> 7) - 1 to lc");
                // br.cloop runs the body lc + 1 times, so lc gets (r2 >> 7) - 1 and the loop
                // clears exactly r2 >> 7 full 128-byte blocks. This path is only reached with r2
                // >= 128, so lc is never negative. Example: r2 = 296 gives two iterations and a
                // remainder of 40 in r14.
                IA64InstructionSet.emit_mov_i_to_ar(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._lc, IA64RegFileInfo.IA64Register._r15, this);
                add_comment("clear start of next+1 cache line");
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15, r16_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x80), this);
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._r9, this);
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0x80), IA64RegFileInfo.IA64Register._r9, this);
                add_comment("clear start of next+1 cache line");
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15, r16_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x80), this);
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._r9, this);
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0x80), IA64RegFileInfo.IA64Register._r9, this);
                add_comment("clear start of next+1 cache line");
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15, r16_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x80), this);
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._r9, this);
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0x80), IA64RegFileInfo.IA64Register._r9, this);
                add_comment("clear start of next+1 cache line");
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15, r16_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x80), this);
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._r9, this);
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0x80), IA64RegFileInfo.IA64Register._r9, this);
                add_comment(zero_loop);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15, r16_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x80), this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r17_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p15, IA64RegFileInfo.IA64Register._r2, IA64RegFileInfo.IA64Register._r9, this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r10bz_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r17_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0x80), IA64RegFileInfo.IA64Register._r9, this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r10bz_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r17_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                add_comment("p13 = (rLen & 127) > 31");
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._p0, MIRConstant.makeInt(31), IA64RegFileInfo.IA64Register._r14, this);
                // Stepping r10 by 0x40 rather than 0x20 skips the first 32 bytes of the next
                // 128-byte block: the first 16 were cleared ahead through r16 and the next 16 are
                // done by the r17 store below. Over one iteration r10 moves 128 bytes, e.g. from
                // offset 32 to 160.
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r10bz_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x40), this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0, r17_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                IA64InstructionSet.emit_br_cloop_sptk(IA64RegFileInfo.IA64Register._p0, makeBranchTarget(zero_loop), this);
                // Restore ar.lc from r11 on loop exit; r11 is reused for the class-number address
                // afterwards.
                IA64InstructionSet.emit_mov_i_to_ar(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._lc, IA64RegFileInfo.IA64Register._r11, this);
                // After n iterations r10 sits at 128n + 32; pulling it back by 0x20 restarts the
                // tail at 128n, with r17 already at 128n + 16. Those first 16 bytes may already be
                // zero from an r16 store, and storing zeros again there is harmless.
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r10, MIRConstant.makeInt(-0x20), IA64RegFileInfo.IA64Register._r10, this);

                add_comment("\n" +
                    "     rLen (remaining) <= 127\n" +
                    "     r10 = rAddr (remaining)\n" +
                    "     r17 = r10 + 16\n" +
                    "     p13 = (rLen > 31)\n" +
                    "    "
                );

                add_comment(last120);
                // Spilling f0 (+0.0) writes 16 zero bytes; each predicated pair clears 32 bytes
                // through r10 and r17.
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r17_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                add_comment("p13 = (rLen & 127) > 63");
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._p0, MIRConstant.makeInt(63), IA64RegFileInfo.IA64Register._r14, this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r17_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                add_comment("p13 = (rLen & 127) > 95");
                IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._p0, MIRConstant.makeInt(0x5F), IA64RegFileInfo.IA64Register._r14, this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r17_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x20), this);
                add_comment("p13 = (rLen & 0x10) != 0");
                IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p13, IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(4), this);
                IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0, IA64RegFileInfo.IA64Register._f0, MIRConstant.makeInt(0x10), this);
                add_comment("p14 = (rLen & 0x08) != 0");
                IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p14, IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(3), this);
                add_comment(last8);
                // Reached with p14 true from the early r2 == 8 branches, or with p14 = bit 3 of
                // the remainder on fall-through; r0 reads as zero, so this writes 8 zero bytes.
                IA64InstructionSet.emit_st8(IA64RegFileInfo.IA64Register._p14, r10bz_plus_0, IA64RegFileInfo.IA64Register._r0, this);
                add_comment(done);
            //     fill in the array header: length, class number, header word
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r10, new_array_len_loc.offset(), IA64RegFileInfo.IA64Register._r8, this);
                // r10 and r11 are reused for field addresses once the clear and the lc restore are
                // done; r8 still holds the object address.
                IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._r11, new_array_clint_num_loc.offset(), IA64RegFileInfo.IA64Register._r8, this);
                emit_g_imove(IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOBLARRAY_HDR_INIT));

                // store the length
                emit_g_imove(r10_plus_0, IA64RegFileInfo.IA64Register._in2);

                // store the class number of boolean[]
                emit_g_imove(IA64RegFileInfo.IA64Register._r15, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_BOOLEAN));
                emit_g_imove(r11_plus_0, IA64RegFileInfo.IA64Register._r15);

                // store the header word
                emit_g_imove(r8_plus_0, IA64RegFileInfo.IA64Register._r9);

        // Return through b0 with the new array in r8.
        IA64InstructionSet.emit_br_ret_sptk(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._b0, this);
    }
}
