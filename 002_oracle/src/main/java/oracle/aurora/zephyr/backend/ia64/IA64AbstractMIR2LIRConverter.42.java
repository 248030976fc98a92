package oracle.aurora.zephyr.backend.ia64;

import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register.*;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Base of the IA64 MIR-to-LIR converters; the emitters here write fixed instruction sequences for
 * runtime fast paths.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits the IA64 fast path that allocates a new array of 8-byte elements in new space,
     * zeroes its body and stores its header. Falls back to sjoezfc_joezrt_newarray_sb8_punt
     * when the size computation overflows or new space has too little room.
     */
    protected void emit_joezrt_newarray_sb8() {
        // ia64 registers r2, r8, r9, r10, r11, r14, r15, r16, r17,
        // p13, p14, p15, in0-in2, r29, r30, r31, f36-f126 are preserved.
        // All other registers volatile. 
    
        MachineRegister[] preserves_ =
          new MachineRegister[] { _r2, _r8, _r9, _r10, _r11, _r14, _r15, _r16, _r17, _p13, _p14, _p15,
           _in0,_in1,_in2, _r29, _r30, _r31, _f36, _f37, _f38, _f39,
           _f40, _f41, _f42, _f43, _f44, _f45, _f46, _f47, _f48,
           _f49, _f50, _f51, _f52, _f53, _f54, _f55, _f56, _f57,
           _f58, _f59, _f60, _f61, _f62, _f63, _f64, _f65, _f66,
           _f67, _f68, _f69, _f70, _f71, _f72, _f73, _f74, _f75,
           _f76, _f77, _f78, _f79, _f80, _f81, _f82, _f83, _f84,
           _f85, _f86, _f87, _f88, _f89, _f90, _f91, _f92, _f93,
           _f94, _f95, _f96, _f97, _f98, _f99, _f100, _f101,
           _f102, _f103, _f104, _f105, _f106, _f107, _f108,
           _f109, _f110, _f111, _f112, _f113, _f114, _f115,
           _f116, _f117, _f118, _f119, _f120, _f121, _f122,
           _f123, _f124, _f125, _f126
        };
        MachineRegister[] noPreserves_ = new MachineRegister[] {};
        new MemoryLocation(_r8, MIRConstant.makeInt(0));
        MemoryLocation new_array_len_loc = new MemoryLocation(_r8, VMConstants.VMC_EOFARRAY_OFF_LEN);
        MemoryLocation new_array_clint_num_loc = new MemoryLocation(_r8, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        MemoryLocation r8_plus_0 = new MemoryLocation(_r8, MIRConstant.makeInt(0));
        MemoryLocation r10_plus_0 = new MemoryLocation(_r10, MIRConstant.makeInt(0));
        MemoryLocation r11_plus_0 = new MemoryLocation(_r11, MIRConstant.makeInt(0));
    
        add_comment("\n     return-pc - b0\n     ctx - in0\n     prev - in1\n     len - in2\n    ");
        IA64InstructionSet.emit_mov(_p0, _r2, MIRConstant.makeInt((VMConstants.VMC_EOSB8ARRAY_OFF_REF)), this);
        // r2 := header size + len * 8
        IA64InstructionSet.emit_shladd(_p0, _r2, _in2, MIRConstant.makeInt(3), _r2, this);
        // p6 is set when the size computation overflowed
        IA64InstructionSet.emit_cmp4_lt(_p0, _p6, _p0, _r2, _in2, this);
        // Overflow goes to the runtime punt routine; dpnt marks the branch as predicted not taken.
        IA64InstructionSet.emit_br_cond_dpnt(_p6,  BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"), this);
        /* memloc defs */
        MemoryLocation r14_plus_0 = new MemoryLocation(_r14, MIRConstant.makeInt(0));
        MemoryLocation r15_plus_0 = new MemoryLocation(_r15, MIRConstant.makeInt(0));
        MemoryLocation r8_plus_hdr = new MemoryLocation(_r8, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        MemoryLocation r8_plus_rounded_hdr = new MemoryLocation(_r8, ( (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~ 7)));
        // Displacement of the new-space objmem slot in the context: the active objmems base plus
        // VMC_EOA_OBJMEM_NEW slots of VMC_EOA_OBJMEM_SIZE, with VMC_EOPTR_EOTAG_OTHERU taken off
        // so in0 serves as the base as it is.
        MemoryLocation newspace_objmem_loc = new MemoryLocation(_in0, ((VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + (VMConstants.VMC_EOA_OBJMEM_NEW) * (VMConstants.VMC_EOA_OBJMEM_SIZE)) - (VMConstants.VMC_EOPTR_EOTAG_OTHERU)));
        MemoryLocation objmem_free_loc = new MemoryLocation(_r10, (VMConstants.VMC_EOM_OBJMEM_OFF_FREE));
        MemoryLocation objmem_limit_loc = new MemoryLocation(_r10, (VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT));
    
        add_comment("load newmem into r10");
        // IA64 loads take only a register address, so each field address is formed with an add
        // first.
        IA64InstructionSet.emit_add(_p0, _r14, newspace_objmem_loc.offset(), _in0, this);
        emit_g_pmove(_r10, r14_plus_0);
    
        add_comment("round up length, if needed");
        IA64InstructionSet.emit_mov(_p0, _r2, _r2, this);
    
        add_comment("load objmem limit into r9");
        IA64InstructionSet.emit_add(_p0, _r14, objmem_limit_loc.offset(), _r10, this);
        emit_g_pmove(_r9, r14_plus_0);
    
    
        add_comment("load free-ptr into r8");
        IA64InstructionSet.emit_add(_p0, _r15, objmem_free_loc.offset(), _r10, this);
        emit_g_pmove(_r8, r15_plus_0);

        add_comment("r9 contains the amount of free space for allocation");
        IA64InstructionSet.emit_sub(_p0, _r9, _r9, _r8, this);
        add_comment("see if we have enough room");
        // Unsigned compare of the low 32 bits: punt when the free space is less than the size in
        // r2.
        IA64InstructionSet.emit_cmp4_ltu(_p0, _p15, _p0, _r9, _r2, this);
        IA64InstructionSet.emit_br_cond_dpnt(_p15,BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"), this);
    
        add_comment("r8 now contains the object (_fr)");
        // r9 becomes the new free pointer, free + size; r8 keeps the object start.
        IA64InstructionSet.emit_add(_p0, _r9, _r8, _r2, this);
    
        // Only a 4-byte gap between the hash field and the next 8-byte boundary is handled; an
        // offset of 12 rounds to 16 and leaves 4 bytes, while an offset of 13 would leave 3 and
        // hits the assertion.
        if (((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0)) {
    
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
          add_comment("clear first four bytes");
          IA64InstructionSet.emit_add(_p0, _r14, r8_plus_hdr.offset(), _r8, this);
          emit_g_imove(r14_plus_0, _r0);
        } else {
                  Debug.assert_(false, "Unexpected fastcall clear start offset");
        }
      }
      add_comment("decrement byte count");
              // r2 becomes the byte count from the rounded header to the end of the object; a
              // rounded header of 16 takes 16 off the total.
              IA64InstructionSet.emit_add(_p0, _r2, MIRConstant.makeInt(-( (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & (~ 7))), _r2, this);
      add_comment("Set the new objmem free loc");
      // The free pointer is committed here; no later path branches to the punt routine, so the
      // clearing and header stores must all complete.
      emit_g_pmove(r15_plus_0, _r9);
    
      add_comment("point r10 at the area to clear (guaranteed 0mod8 aligned)");
    
      IA64InstructionSet.emit_add(_p0, _r10, r8_plus_rounded_hdr.offset(), _r8, this);

  MIRLabel last8 = new MIRLabel("platgen_label_last8");
  MIRLabel last120 = new MIRLabel("platgen_label_last120");
  MIRLabel zero_loop = new MIRLabel("platgen_label_zero_loop");
  MIRLabel done = new MIRLabel("platgen_label_done");
  /* memloc defs */
  MemoryLocation r10bz_plus_0 = new MemoryLocation(_r10, MIRConstant.makeInt(0));
  MemoryLocation r16_plus_0 = new MemoryLocation(_r16, MIRConstant.makeInt(0));
  MemoryLocation r17_plus_0 = new MemoryLocation(_r17, MIRConstant.makeInt(0));
  
  // p13 is set when r10 is 8 mod 16; one st8 then brings r10 to a 16-byte boundary, which the
  // 16-byte stf.spill stores below need, and rLen drops by 8.
  IA64InstructionSet.emit_tbit_z(_p0, _p0, _p13, _r10, MIRConstant.makeInt(3), this);
  IA64InstructionSet.emit_cmp_eq(_p0, _p14, _p0, MIRConstant.makeInt(8), _r2, this);
  IA64InstructionSet.emit_cmp_eq(_p0, _p15, _p0, MIRConstant.makeInt(0), _r2, this);
  IA64InstructionSet.emit_mov(_p0, _r10, _r10, this);
  // p14 stays true across the branch, so the predicated st8 at last8 clears the single remaining
  // word.
  IA64InstructionSet.emit_br_cond_dpnt(_p14,  makeBranchTarget(last8), this);
  IA64InstructionSet.emit_br_cond_dpnt(_p15,  makeBranchTarget(done), this);
  IA64InstructionSet.emit_st8_inc(_p13, r10bz_plus_0, _r0, MIRConstant.makeInt(8), this);

  IA64InstructionSet.emit_add(_p13, _r2, MIRConstant.makeInt(-8), _r2, this);
  // Threshold for the first look-ahead store through r16.
  IA64InstructionSet.emit_mov(_p0, _r9, MIRConstant.makeInt(144), this);


  add_comment("rLen >= 8, r10 is 16-byte aligned addr");
  IA64InstructionSet.emit_cmp_eq(_p0, _p14, _p0, MIRConstant.makeInt(8), _r2, this);
  add_comment("r16 := next cache line");
  IA64InstructionSet.emit_add(_p0, _r16, MIRConstant.makeInt(128), _r10, this);
  IA64InstructionSet.emit_br_cond_dpnt(_p14,  makeBranchTarget(last8), this);

  add_comment("rLen >= 16");
  // r17 <- r10 + 16
  IA64InstructionSet.emit_add(_p0, _r17, MIRConstant.makeInt(16), _r10, this);
  // Number of whole 128-byte blocks.
  IA64InstructionSet.emit_shrui(_p0, _r15, _r2, MIRConstant.makeInt(7), this);
  // p13 = rLen > 31 selects the first 32-byte remainder store; p14 is the complement of rLen >
  // 127, sending short areas straight to last120.
  IA64InstructionSet.emit_cmp_lt(_p0, _p13, _p0, MIRConstant.makeInt(31), _r2, this);
  IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p14, MIRConstant.makeInt(127), _r2, this);
  // r14 <- rLen & 127
  IA64InstructionSet.emit_and(_p0, _r14, MIRConstant.makeInt(127), _r2, this);
  IA64InstructionSet.emit_br_cond_dpnt(_p14,  makeBranchTarget(last120), this);

  add_comment("\n     rLen >= 128\n     r10 = rAddr rounded up to 16-byte boundary\n     r16 = r10 + 128 \n     r17 = r10 + 16\n     r9 = 144\n     p13 = (rLen > 31)\n     r15 = (rLen >> 7)\n    ");
  add_comment("clear first 16 bytes");
  // p15 is set when rLen >= r9; the store through r16 at r10 + 128k writes 16 bytes, so it needs
  // rLen >= 128k + 16, which is why r9 starts at 144 and grows by 128 (272, 400, ...).
  IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
  IA64InstructionSet.emit_stf_inc_spill(_p0, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
  // saves current lc in r11
  IA64InstructionSet.emit_mov_i_fr_ar(_p0, _r11, _lc, this);

  add_comment("p15 = rLen > 144");
  // r9 <- 272
  IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
  add_comment("clear start of next cache line");
  IA64InstructionSet.emit_stf_inc_spill(_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);
  // br.cloop runs its body lc + 1 times, so lc gets (rLen >> 7) - 1; for rLen = 300, r15 = 2, lc =
  // 1 and the loop clears two 128-byte blocks.
  IA64InstructionSet.emit_add(_p0, _r15, MIRConstant.makeInt(-1), _r15, this);
  IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
  IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
  add_comment("move (rLen >> 7) - 1 to lc");
  IA64InstructionSet.emit_mov_i_to_ar(_p0, _lc, _r15, this);
  add_comment("clear start of next+1 cache line");
  IA64InstructionSet.emit_stf_inc_spill(_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);
  IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
  IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
  add_comment("clear start of next+1 cache line");
  IA64InstructionSet.emit_stf_inc_spill(_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);

  IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
  IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
  add_comment("clear start of next+1 cache line");
  IA64InstructionSet.emit_stf_inc_spill(_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);

  IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
  IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
  add_comment("clear start of next+1 cache line");
  IA64InstructionSet.emit_stf_inc_spill(_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);

  IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
  IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);

  add_comment(zero_loop);
  IA64InstructionSet.emit_stf_inc_spill(_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);
  // Each pass clears 128 bytes: r10 and r17 take alternate 16-byte slots, each advancing 32, while
  // r16 zeroes the start of a block further ahead.
  IA64InstructionSet.emit_stf_inc_spill(_p0, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
  IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
  IA64InstructionSet.emit_stf_inc_spill(_p0, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
  IA64InstructionSet.emit_stf_inc_spill(_p0, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
  IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
  IA64InstructionSet.emit_stf_inc_spill(_p0, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
  IA64InstructionSet.emit_stf_inc_spill(_p0, r17_plus_0, _f0, MIRConstant.makeInt(32), this);

  add_comment("p13 = (rLen & 127) > 31");
  IA64InstructionSet.emit_cmp_lt(_p0, _p13, _p0, MIRConstant.makeInt(31), _r14, this);
  IA64InstructionSet.emit_stf_inc_spill(_p0, r10bz_plus_0, _f0, MIRConstant.makeInt(64), this);
  IA64InstructionSet.emit_stf_inc_spill(_p0, r17_plus_0, _f0, MIRConstant.makeInt(32), this);

  IA64InstructionSet.emit_br_cloop_sptk(_p0,  makeBranchTarget(zero_loop), this);
  // restores lc
  IA64InstructionSet.emit_mov_i_to_ar(_p0, _lc, _r11, this);
  // The last r10 store in each pass adds 64, skipping the 16 bytes at the start of the next
  // 128-byte block; stepping back 32 points r10 at that block's start, so the remainder code
  // clears it and r17 again equals r10 + 16.
  IA64InstructionSet.emit_add(_p0, _r10, MIRConstant.makeInt(-32), _r10, this);

  add_comment("\n     rLen (remaining) <= 127\n     r10 = rAddr (remaining)\n     r17 = r10 + 16\n     p13 = (rLen > 31)\n    ");
  add_comment(last120);
  // Remainder stores: 32 bytes for each threshold passed (31, 63, 95), then 16 if bit 4 and 8 if
  // bit 3 of r14 is set; for r14 = 88 that is 32 + 32 + 16 + 8.
  IA64InstructionSet.emit_stf_inc_spill(_p13, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
  IA64InstructionSet.emit_stf_inc_spill(_p13, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
  add_comment("p13 = (rLen & 127) > 63");
  IA64InstructionSet.emit_cmp_lt(_p0, _p13, _p0, MIRConstant.makeInt(63), _r14, this);
  IA64InstructionSet.emit_stf_inc_spill(_p13, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
  IA64InstructionSet.emit_stf_inc_spill(_p13, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
  add_comment("p13 = (rLen & 127) > 95");
  IA64InstructionSet.emit_cmp_lt(_p0, _p13, _p0, MIRConstant.makeInt(95), _r14, this);
  IA64InstructionSet.emit_stf_inc_spill(_p13, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
  IA64InstructionSet.emit_stf_inc_spill(_p13, r17_plus_0, _f0, MIRConstant.makeInt(32), this);

  add_comment("p13 = (rLen & 0x10) != 0");
  IA64InstructionSet.emit_tbit_z(_p0, _p0, _p13, _r14, MIRConstant.makeInt(4), this);
  IA64InstructionSet.emit_stf_inc_spill(_p13, r10bz_plus_0, _f0, MIRConstant.makeInt(16), this);

  add_comment("p14 = (rLen & 0x08) != 0");
  IA64InstructionSet.emit_tbit_z(_p0, _p0, _p14, _r14, MIRConstant.makeInt(3), this);
  add_comment(last8);
  IA64InstructionSet.emit_st8(_p14, r10bz_plus_0, _r0, this);
  add_comment(done);
     // done:
  IA64InstructionSet.emit_add(_p0, _r10, new_array_len_loc.offset(), _r8, this);
  IA64InstructionSet.emit_add(_p0, _r11, new_array_clint_num_loc.offset(), _r8, this);
  emit_g_imove(_r9, MIRConstant.makeInt((VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB8ARRAY_HDR_INIT)));
  emit_g_imove(r10_plus_0, _in2);
  emit_g_imove(_r15, MIRConstant.makeInt((VMConstants.VMC_JON_WKCN_ARRAY_OF_LONG)));
  emit_g_imove(r11_plus_0, _r15);
  emit_g_imove(r8_plus_0, _r9);
  IA64InstructionSet.emit_br_ret_sptk(_p0, _b0, this);
  
  
}

}
