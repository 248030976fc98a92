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

/**
 * IA-64 specific MIR-to-LIR converter. The routine here emits its instructions and comments into
 * this converter through IA64InstructionSet and add_comment.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter 
{

   // Emits the fast path that allocates a new array of shorts in new space and zeroes its body;
   // it branches to the punt routine when the length overflows or new space has too little room.
   protected void emit_joezrt_newarray_sb2( )
   {
      MachineRegister[] preserves_ = new MachineRegister[] {
         IA64Register._r2,
         IA64Register._r8, 
         IA64Register._r9,
         IA64Register._r10,
         IA64Register._r11,
         IA64Register._r14,
         IA64Register._r15,
         IA64Register._r16,
         IA64Register._r17,
         IA64Register._p13,
         IA64Register._p14,
         IA64Register._p15,
         IA64Register._in0,
         IA64Register._in1,
         IA64Register._in2,
         IA64Register._r29,
         IA64Register._r30,
         IA64Register._r31,
         IA64Register._f36,
         IA64Register._f37,
         IA64Register._f38,
         IA64Register._f39,
         IA64Register._f40,
         IA64Register._f41,
         IA64Register._f42,
         IA64Register._f43,
         IA64Register._f44,
         IA64Register._f45,
         IA64Register._f46,
         IA64Register._f47,
         IA64Register._f48,
         IA64Register._f49,
         IA64Register._f50,
         IA64Register._f51,
         IA64Register._f52,
         IA64Register._f53,
         IA64Register._f54,
         IA64Register._f55,
         IA64Register._f56,
         IA64Register._f57,
         IA64Register._f58,
         IA64Register._f59,
         IA64Register._f60,
         IA64Register._f61,
         IA64Register._f62,
         IA64Register._f63,
         IA64Register._f64,
         IA64Register._f65,
         IA64Register._f66,
         IA64Register._f67,
         IA64Register._f68,
         IA64Register._f69,
         IA64Register._f70,
         IA64Register._f71,
         IA64Register._f72,
         IA64Register._f73,
         IA64Register._f74,
         IA64Register._f75,
         IA64Register._f76,
         IA64Register._f77,
         IA64Register._f78,
         IA64Register._f79,
         IA64Register._f80,
         IA64Register._f81,
         IA64Register._f82,
         IA64Register._f83,
         IA64Register._f84,
         IA64Register._f85,
         IA64Register._f86,
         IA64Register._f87,
         IA64Register._f88,
         IA64Register._f89,
         IA64Register._f90,
         IA64Register._f91,
         IA64Register._f92,
         IA64Register._f93,
         IA64Register._f94,
         IA64Register._f95,
         IA64Register._f96,
         IA64Register._f97,
         IA64Register._f98,
         IA64Register._f99,
         IA64Register._f100,
         IA64Register._f101,
         IA64Register._f102,
         IA64Register._f103,
         IA64Register._f104,
         IA64Register._f105,
         IA64Register._f106,
         IA64Register._f107,
         IA64Register._f108,
         IA64Register._f109,
         IA64Register._f110,
         IA64Register._f111,
         IA64Register._f112,
         IA64Register._f113,
         IA64Register._f114,
         IA64Register._f115,
         IA64Register._f116,
         IA64Register._f117,
         IA64Register._f118,
         IA64Register._f119,
         IA64Register._f120,
         IA64Register._f121,
         IA64Register._f122,
         IA64Register._f123,
         IA64Register._f124,
         IA64Register._f125,
         IA64Register._f126
      };

      MachineRegister[] noPreserves_ = new MachineRegister[]{ };

      MemoryLocation new_array_zero_loc = new MemoryLocation(IA64Register._r8, MIRConstant.makeInt(0));
      MemoryLocation new_array_len_loc = new MemoryLocation(IA64Register._r8, VMConstants.VMC_EOFARRAY_OFF_LEN);
      MemoryLocation new_array_clint_num_loc = new MemoryLocation(IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

      MemoryLocation r8_plus_0 = new MemoryLocation(IA64Register._r8, MIRConstant.makeInt(0));
      MemoryLocation r10_plus_0 = new MemoryLocation(IA64Register._r10, MIRConstant.makeInt(0));
      MemoryLocation r11_plus_0 = new MemoryLocation(IA64Register._r11, MIRConstant.makeInt(0));

      add_comment("\n     return-pc - b0\n     ctx - in0\n     prev - in1\n     len - in2\n    ");

      IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r2, 
                                  MIRConstant.makeInt(VMConstants.VMC_EOSB2ARRAY_OFF_REF),
                                  this);
      // shladd gives in2*2 + VMC_EOSB2ARRAY_OFF_REF, the byte size of a short array before
      // rounding. Ten elements give 20 bytes plus that offset.
      IA64InstructionSet.emit_shladd(IA64Register._p0, IA64Register._r2, 
                                     IA64Register._in2, MIRConstant.makeInt(1),
                                     IA64Register._r2, this);
      // Take the punt path when the 32-bit byte size compares below the length, as happens when
      // doubling the length wraps.
      IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, IA64Register._p6, 
                                      IA64Register._p0,
                                      IA64Register._r2, 
                                      IA64Register._in2,
                                      this);
      IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p6, 
                                           BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"),
                                           this);

      MemoryLocation r14_plus_0 = new MemoryLocation(IA64Register._r14, MIRConstant.makeInt(0));
      MemoryLocation r15_plus_0 = new MemoryLocation(IA64Register._r15, MIRConstant.makeInt(0));

      MemoryLocation r8_plus_hdr = new MemoryLocation(IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
      // This is the header offset rounded up to a multiple of 8; an offset of 12 gives 16.
      MemoryLocation r8_plus_rounded_hdr = new MemoryLocation(IA64Register._r8, (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7);

      // The offset into the context in in0 selects the VMC_EOA_OBJMEM_NEW entry of the active
      // objmem array, less VMC_EOPTR_EOTAG_OTHERU.
      MemoryLocation newspace_objmem_loc = new MemoryLocation(IA64Register._in0,
            VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
            + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
      MemoryLocation objmem_free_loc = new MemoryLocation(IA64Register._r10, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
      MemoryLocation objmem_limit_loc = new MemoryLocation(IA64Register._r10, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

      add_comment("load newmem into r10");
      // IA-64 loads and stores take only a register address, so each field address is first formed
      // with an add. The MemoryLocation objects here are used only for their offset().
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r14, newspace_objmem_loc.offset(), IA64Register._in0, this);
      emit_g_pmove(IA64Register._r10, r14_plus_0);


      add_comment("round up length, if needed");
      // Round r2 up to a multiple of VMC_EOA_GRANULARITY; the mask only works if that is a power
      // of two. With a granularity of 8, 21 becomes 24.
      emit_g_iadd(IA64Register._r2, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY-1), IA64Register._r2);
      emit_g_iand(IA64Register._r2, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY), IA64Register._r2);

      add_comment("load objmem limit into r9");
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r14, objmem_limit_loc.offset(), IA64Register._r10, this);
      emit_g_pmove(IA64Register._r9, r14_plus_0);

      add_comment("load free-ptr into r8");
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r15, objmem_free_loc.offset(), IA64Register._r10, this);
      emit_g_pmove(IA64Register._r8, r15_plus_0);

      add_comment("r9 contains the amount of free space for allocation");
      IA64InstructionSet.emit_sub(IA64Register._p0, IA64Register._r9, IA64Register._r9, IA64Register._r8, this);

      add_comment("see if we have enough room");
      // This is an unsigned 32-bit compare of free space against the rounded size.
      IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, IA64Register._p15, IA64Register._p0, IA64Register._r9, IA64Register._r2, this);
      IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p15, BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb2_punt"), this);

      add_comment("r8 now contains the object (_fr)");
      // r9 becomes the end of the new object, which is stored below as the new free pointer.
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, IA64Register._r8, IA64Register._r2, this);

      // start_off is 7 less the number of bytes from VMC_JOE_ARRAY_OFF_HASHVAL up to the next
      // 8-byte boundary. With HASHVAL at 12, (12+7)&7 is 3, so the 4 bytes at r8+12 are cleared by
      // hand and the 8-byte stores start at 16. Only gaps of 0 and 4 bytes are handled.
      int start_off = (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7;
      if(7-start_off != 0)
      {
        if(7-start_off == 4)
        {
           add_comment("clear first four bytes");
           IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r14, r8_plus_hdr.offset(), IA64Register._r8, this);
           // r0 always reads as zero on IA-64.
           emit_g_imove(r14_plus_0, IA64Register._r0);
        }
        else
        {
           Debug.assert_(false, "Unexpected fastcall clear start offset");
        }
      }

      add_comment("decrement byte count");
      // r2 now counts only the body bytes from the rounded header to the end. A 40-byte object
      // with a 16-byte rounded header leaves 24.
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r2, MIRConstant.makeInt(-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7)), IA64Register._r2, this);

      add_comment("Set the new objmem free loc");
      // The free pointer is stored only after both punt checks pass, so a punted call never moves
      // it.
      emit_g_pmove(r15_plus_0, IA64Register._r9);

      add_comment("point r10 at the area to clear (guaranteed 0mod8 aligned)");
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r10, r8_plus_rounded_hdr.offset(), IA64Register._r8, this);

      MIRLabel last8 = new MIRLabel("platgen_label_last8");
      MIRLabel last120 = new MIRLabel("platgen_label_last120");
      MIRLabel zero_loop = new MIRLabel("platgen_label_zero_loop");
      MIRLabel done = new MIRLabel("platgen_label_done");

      MemoryLocation r10bz_plus_0 = new MemoryLocation(IA64Register._r10, MIRConstant.makeInt(0));
      MemoryLocation r16_plus_0 = new MemoryLocation(IA64Register._r16, MIRConstant.makeInt(0));
      MemoryLocation r17_plus_0 = new MemoryLocation(IA64Register._r17, MIRConstant.makeInt(0));

      int tbit0 = 3;  // 2^3 == 8
      // tbit.z sets p13 when bit 3 of r10 is one. p14 marks the exactly-8 case, and p15 the empty
      // body, which goes straight to writing the header.
      IA64InstructionSet.emit_tbit_z(IA64Register._p0, 
                                     IA64Register._p0, 
                                     IA64Register._p13, 
                                     IA64Register._r10, MIRConstant.makeInt(tbit0), this);
      IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p14, IA64Register._p0, MIRConstant.makeInt(8), 
                                     IA64Register._r2, this);
      IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p15, IA64Register._p0, MIRConstant.makeInt(0), 
                                     IA64Register._r2, this);
      IA64InstructionSet.emit_mov(IA64Register._p0, 
                                  IA64Register._r10, IA64Register._r10, this);

      IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p14, makeBranchTarget(last8), this);
      IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p15, makeBranchTarget(done), this);

      // When r10 is 8 mod 16, one 8-byte store with post-increment makes it 16-byte aligned. Every
      // stf.spill below writes 16 bytes and needs that alignment.
      IA64InstructionSet.emit_st8_inc(IA64Register._p13, 
                                      r10bz_plus_0, IA64Register._r0, MIRConstant.makeInt(8), this);

      IA64InstructionSet.emit_add(IA64Register._p13, IA64Register._r2, MIRConstant.makeInt(-8), IA64Register._r2, this);

      // From here r9 holds a size threshold rather than the end pointer, which is already stored
      // in the free slot.
      IA64InstructionSet.emit_mov(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(144), this);

      add_comment("rLen >= 8, r10 is 16-byte aligned addr");
      IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p14, IA64Register._p0, 
                                     MIRConstant.makeInt(8), 
                                     IA64Register._r2, this);
      add_comment("r16 := next cache line");
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r16,
                                  MIRConstant.makeInt(128),
                                  IA64Register._r10, this);

      IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p14, makeBranchTarget(last8), this);

      add_comment("rLen >= 16");
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r17, MIRConstant.makeInt(16), IA64Register._r10, this);
      // r15 counts whole 128-byte blocks. r14 below keeps the bytes left under 128, and p14 sends
      // sizes up to 127 straight to the tail.
      IA64InstructionSet.emit_shrui(IA64Register._p0, IA64Register._r15, IA64Register._r2,
                                    MIRConstant.makeInt(7), this);

      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p13, IA64Register._p0, MIRConstant.makeInt(31), 
                                     IA64Register._r2, this);
      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p0, IA64Register._p14, 
                                     MIRConstant.makeInt(127), IA64Register._r2, this);
      IA64InstructionSet.emit_and(IA64Register._p0, IA64Register._r14, MIRConstant.makeInt(127), IA64Register._r2, this);
      IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p14, makeBranchTarget(last120), this);

      add_comment("\n     rLen >= 128\n     r10 = rAddr rounded up to 16-byte boundary\n     r16 = r10 + 128 \n     r17 = r10 + 16\n     r9 = 144\n     p13 = (rLen > 31)\n     r15 = (rLen >> 7)\n    ");

      add_comment("clear first 16 bytes");
      // p15 gates each 16-byte store made 128 bytes ahead through r16. The store at offset 128
      // needs at least 144 bytes left, and r9 grows by 128 for each later store at 256, 384 and so
      // on. This keeps every such store inside the area.
      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p0, IA64Register._p15, IA64Register._r2, IA64Register._r9, this);
      // Spilling f0, which always reads +0.0, stores 16 zero bytes. r10 and r17 then leapfrog in
      // 32-byte steps, so together they cover consecutive 16-byte slots.
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0, r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
      // The counted loop below overwrites ar.lc, which the IA-64 calling convention treats as
      // preserved, so it is saved in r11 and put back after the loop.
      IA64InstructionSet.emit_mov_i_fr_ar(IA64Register._p0, IA64Register._r11, IA64Register._lc, this);

      add_comment("p15 = rLen > 144");
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9, this);
      add_comment("clear start of next cache line");
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, r16_plus_0, IA64Register._f0, MIRConstant.makeInt(128), this);

      // br.cloop runs the body LC+1 times, so LC gets one less than the count of 128-byte blocks.
      // For 300 bytes, 300>>7 is 2 and LC is 1.
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r15, 
                                  MIRConstant.makeInt(-1), IA64Register._r15, this);
      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p0, 
                                     IA64Register._p15, 
                                     IA64Register._r2, 
                                     IA64Register._r9, this);
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9, this);

      add_comment("move (rLen >> 7) - 1 to lc");
      IA64InstructionSet.emit_mov_i_to_ar(IA64Register._p0, IA64Register._lc, IA64Register._r15, this);

      add_comment("clear start of next+1 cache line");
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, 
                                            r16_plus_0, IA64Register._f0, MIRConstant.makeInt(128), this);

      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p0, IA64Register._p15, 
                                     IA64Register._r2, IA64Register._r9, this);
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9, this);

      add_comment("clear start of next+1 cache line");
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, 
                                            r16_plus_0, IA64Register._f0, MIRConstant.makeInt(128), this);

      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p0, IA64Register._p15, 
                                     IA64Register._r2, IA64Register._r9, this);
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9, this);

      add_comment("clear start of next+1 cache line");
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, 
                                            r16_plus_0, IA64Register._f0, MIRConstant.makeInt(128), this);

      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p0, IA64Register._p15, 
                                     IA64Register._r2, IA64Register._r9, this);
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9, this);

      add_comment("clear start of next+1 cache line");
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, 
                                            r16_plus_0, IA64Register._f0, MIRConstant.makeInt(128), this);

      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p0, IA64Register._p15, 
                                     IA64Register._r2, IA64Register._r9, this);
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9, this);

      add_comment(zero_loop);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p15, 
                                            r16_plus_0, IA64Register._f0, MIRConstant.makeInt(128), this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0, 
                                            r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);

      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p0, 
                                     IA64Register._p15, 
                                     IA64Register._r2, IA64Register._r9, this);

      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0, r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0, r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);

      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r9, MIRConstant.makeInt(128), IA64Register._r9, this);

      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0, r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0, r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);

      add_comment("p13 = (rLen & 127) > 31");
      // This is recomputed for the tail because after the loop r14, not r2, holds the bytes that
      // remain.
      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p13, IA64Register._p0, MIRConstant.makeInt(31), IA64Register._r14, this);

      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0, r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(64), this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p0, r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);

      IA64InstructionSet.emit_br_cloop_sptk(IA64Register._p0, makeBranchTarget(zero_loop), this);

      IA64InstructionSet.emit_mov_i_to_ar(IA64Register._p0, IA64Register._lc, IA64Register._r11, this);

      // The loop's last 64-byte step leaves r10 32 bytes past where the tail begins. After one
      // pass r10 is start+160, and this brings it back to start+128 with r17 at start+144.
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r10, MIRConstant.makeInt(-32), IA64Register._r10, this); 

      add_comment("\n     rLen (remaining) <= 127\n     r10 = rAddr (remaining)\n     r17 = r10 + 16\n     p13 = (rLen > 31)\n    ");

      // The tail of up to 127 bytes is cleared with predicates rather than a loop: up to three
      // 32-byte pairs, then 16 bytes, then 8. For 88 bytes that is two pairs, one 16 and one 8.
      // This relies on the count being a multiple of 8.
      add_comment(last120);

      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
      add_comment("p13 = (rLen & 127) > 63");
      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p13, IA64Register._p0, MIRConstant.makeInt(63), IA64Register._r14, this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
      add_comment("p13 = (rLen & 127) > 95");
      IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p13, IA64Register._p0, MIRConstant.makeInt(95), IA64Register._r14, this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r17_plus_0, IA64Register._f0, MIRConstant.makeInt(32), this);
      add_comment("p13 = (rLen & 0x10) != 0");
      IA64InstructionSet.emit_tbit_z(IA64Register._p0, IA64Register._p0, IA64Register._p13, IA64Register._r14, MIRConstant.makeInt(4), this);
      IA64InstructionSet.emit_stf_inc_spill(IA64Register._p13, r10bz_plus_0, IA64Register._f0, MIRConstant.makeInt(16), this);
      add_comment("p14 = (rLen & 0x08) != 0");
      IA64InstructionSet.emit_tbit_z(IA64Register._p0, IA64Register._p0, IA64Register._p14, IA64Register._r14, MIRConstant.makeInt(3), this);

      add_comment(last8);
      // st8 needs only 8-byte alignment, so the paths that jump here directly with exactly 8 bytes
      // skip the alignment store.
      IA64InstructionSet.emit_st8(IA64Register._p14, r10bz_plus_0, IA64Register._r0, this);

      add_comment(done);
      // The header fields are written after the body is cleared, with the word at r8+0 last. r10
      // and r11 are reused here as field addresses. The length field gets the element count from
      // in2, not the byte size.
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r10, new_array_len_loc.offset(), IA64Register._r8, this);
      IA64InstructionSet.emit_add(IA64Register._p0, IA64Register._r11, new_array_clint_num_loc.offset(), IA64Register._r8, this);

      emit_g_imove(IA64Register._r9, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW|VMConstants.VMC_EOSB2ARRAY_HDR_INIT));
      emit_g_imove(r10_plus_0, IA64Register._in2);
      emit_g_imove(IA64Register._r15, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_SHORT));
      emit_g_imove(r11_plus_0, IA64Register._r15);
      emit_g_imove(r8_plus_0, IA64Register._r9);

      // Return through b0 with the new object in r8.
      IA64InstructionSet.emit_br_ret_sptk(IA64Register._p0, IA64Register._b0, this);
      return;
   }

}
