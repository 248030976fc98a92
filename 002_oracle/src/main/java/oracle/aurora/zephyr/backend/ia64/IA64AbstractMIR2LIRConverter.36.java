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

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Emits the fast path that allocates a byte array in new space and clears it,
     * branching to the punt routine when there is not enough free space.
     */
    protected void emit_joezrt_newarray_sb1()
    {
        MachineRegister[] preserves_ = new MachineRegister[] 
        {
            _r2, _r8, _r9, _r10, _r11, _r14, _r15, _r16, _r17,
            _p13, _p14, _p15, _in0, _in1, _in2, 
            _r29, _r30, _r31,
            _f36, _f37, _f38, _f39, _f40, _f41, _f42, _f43, _f44, _f45, _f46, _f47,
            _f48, _f49, _f50, _f51, _f52, _f53, _f54, _f55, _f56, _f57, _f58, _f59,
            _f60, _f61, _f62, _f63, _f64, _f65, _f66, _f67, _f68, _f69, _f70, _f71,
            _f72, _f73, _f74, _f75, _f76, _f77, _f78, _f79, _f80, _f81, _f82, _f83,
            _f84, _f85, _f86, _f87, _f88, _f89, _f90, _f91, _f92, _f93, _f94, _f95,
            _f96, _f97, _f98, _f99, _f100, _f101, _f102, _f103, _f104, _f105, _f106, _f107,
            _f108, _f109, _f110, _f111, _f112, _f113, _f114, _f115, _f116, _f117, _f118, _f119,
            _f120, _f121, _f122, _f123, _f124, _f125, _f126
        };
        MachineRegister[] noPreserves_ = new MachineRegister[] {};
        new MemoryLocation(_r8, MIRConstant.makeInt(0));
        
        MemoryLocation new_array_len_loc =
            new MemoryLocation(_r8, VMConstants.VMC_EOFARRAY_OFF_LEN);
        MemoryLocation new_array_clint_num_loc =
            new MemoryLocation(_r8, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
        
        MemoryLocation r8_plus_0 = new MemoryLocation(_r8, MIRConstant.makeInt(0));
        MemoryLocation r10_plus_0 = new MemoryLocation(_r10, MIRConstant.makeInt(0));
        MemoryLocation r11_plus_0 = new MemoryLocation(_r11, MIRConstant.makeInt(0));
        
        add_comment
            ("\n     return-pc - b0\n     ctx - in0\n     prev - in1\n     len - in2\n    ");

        
        // r2 starts as the whole object size in bytes: the data offset VMC_EOSB1ARRAY_OFF_REF plus
        // in2 elements of one byte each.
        IA64InstructionSet.emit_add
            (_p0, _r2, MIRConstant.makeInt(VMConstants.VMC_EOSB1ARRAY_OFF_REF), _in2, this);
        
        MemoryLocation r14_plus_0 = new MemoryLocation(_r14, MIRConstant.makeInt(0));
        MemoryLocation r15_plus_0 = new MemoryLocation(_r15, MIRConstant.makeInt(0));
        
        MemoryLocation r8_plus_hdr = new MemoryLocation
            (_r8, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
        MemoryLocation r8_plus_rounded_hdr = new MemoryLocation
            (_r8, (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7);


        // One displacement from in0 reaches slot VMC_EOA_OBJMEM_NEW of the active objmem array;
        // VMC_EOPTR_EOTAG_OTHERU is subtracted from it as well.
        MemoryLocation newspace_objmem_loc =
            new MemoryLocation(_in0, 
                VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS +
                VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU);
        
        MemoryLocation objmem_free_loc =
            new MemoryLocation(_r10, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
        MemoryLocation objmem_limit_loc =
            new MemoryLocation(_r10, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

        // p0, r14, newspace, in0
        add_comment("load newmem into r10");
        IA64InstructionSet.emit_add(_p0, _r14, newspace_objmem_loc.offset(), _in0, this);
        // p0, r10, 0, r14
        emit_g_pmove(_r10, r14_plus_0);
        
        add_comment("round up length, if needed");
        // The mask only rounds correctly if VMC_EOA_GRANULARITY is a power of two; with 8, a size
        // of 21 becomes 28 & -8 = 24.
        emit_g_iadd(_r2, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1), _r2);
        emit_g_iand(_r2, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY), _r2);
        

        add_comment("load objmem limit into r9");
        IA64InstructionSet.emit_add(_p0, _r14, objmem_limit_loc.offset(), _r10, this);
        
        emit_g_pmove(_r9, r14_plus_0);
        
        add_comment("load free-ptr into r8");
        IA64InstructionSet.emit_add(_p0, _r15, objmem_free_loc.offset(), _r10, this);
        emit_g_pmove(_r8, r15_plus_0);
  
        add_comment("r9 contains the amount of free space for allocation");
        IA64InstructionSet.emit_sub(_p0, _r9, _r9, _r8, this);
   
        add_comment("see if we have enough room");
        // Unsigned 4-byte compare: p15 is set when free space is below the rounded size, and the
        // punt routine then handles the allocation.
        IA64InstructionSet.emit_cmp4_ltu(_p0, _p15, _p0, _r9, _r2, this);

        IA64InstructionSet.emit_br_cond_dpnt
            (_p15, 
             BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb1_punt"), this);

    
        
         add_comment("r8 now contains the object (_fr)");

        // In[r8] + r2 ---> r9
        IA64InstructionSet.emit_add(_p0, _r9, _r8, _r2, this);
        
        // clear the array
        if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0)
        {
            if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4)
            {
                add_comment("clear first four bytes");
                IA64InstructionSet.emit_add(_p0, _r14, r8_plus_hdr.offset(), _r8, this);
                emit_g_imove(r14_plus_0, _r0);
            }
            else
            {
                Debug.assert_(false, "Unexpected fastcall clear start offset");
            }
        }
        
        add_comment("decrement byte count");
        // r2 now counts the bytes from the 8-aligned header end to the object end; e.g. size 24
        // with a rounded header of 16 leaves 8.
        IA64InstructionSet.emit_add(_p0, _r2, 
            MIRConstant.makeInt(-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7)),
            _r2, this);
        
        add_comment("Set the new objmem free loc");
        // The free pointer is stored before clearing, so r9 and r15 can be reused as scratch
        // below.
        emit_g_pmove(r15_plus_0,_r9);

        add_comment("point r10 at the area to clear (guaranteed 0mod8 aligned)");
        IA64InstructionSet.emit_add(_p0, _r10, r8_plus_rounded_hdr.offset(), _r8, this);

        MIRLabel last8 = new MIRLabel("platgen_label_last8");
        MIRLabel last120 = new MIRLabel("platgen_label_last120");
        MIRLabel zero_loop = new MIRLabel("platgen_label_zero_loop");
        MIRLabel done = new MIRLabel("platgen_label_done");


        MemoryLocation r10bz_plus_0 = new MemoryLocation(_r10, MIRConstant.makeInt(0));
        MemoryLocation r16_plus_0 = new MemoryLocation(_r16, MIRConstant.makeInt(0));
        MemoryLocation r17_plus_0 = new MemoryLocation(_r17, MIRConstant.makeInt(0));
        
        // p13 is set when bit 3 of r10 is 1; the st8 below then brings r10 to a 16-byte boundary,
        // which the 16-byte spills need.
        IA64InstructionSet.emit_tbit_z(_p0, _p0, _p13, _r10, MIRConstant.makeInt(3), this);
        // Exactly 8 bytes go straight to last8, where p14 enables the single st8; zero bytes skip
        // all clearing.
        IA64InstructionSet.emit_cmp_eq(_p0, _p14, _p0, MIRConstant.makeInt(8), _r2, this);
        IA64InstructionSet.emit_cmp_eq(_p0, _p15, _p0, MIRConstant.makeInt(0), _r2, this);
        IA64InstructionSet.emit_mov(_p0, _r10, _r10, this);
        IA64InstructionSet.emit_br_cond_dpnt(_p14, makeBranchTarget(last8), this);
        IA64InstructionSet.emit_br_cond_dpnt(_p15, makeBranchTarget(done), this);
        IA64InstructionSet.emit_st8_inc(_p13, r10bz_plus_0, _r0, MIRConstant.makeInt(8), this);
        IA64InstructionSet.emit_add(_p13, _r2, MIRConstant.makeInt(-8), _r2, this);
        // r9 is the length threshold for the look-ahead stores through r16; it grows by 128 per
        // cache line so a line is touched only while r2 still reaches r9.
        IA64InstructionSet.emit_mov(_p0, _r9, MIRConstant.makeInt(144), this);
        add_comment("rLen >= 8, r10 is 16-byte aligned addr");
        IA64InstructionSet.emit_cmp_eq(_p0, _p14, _p0, MIRConstant.makeInt(8), _r2, this);
        add_comment("r16 := next cache line");
        IA64InstructionSet.emit_add(_p0, _r16, MIRConstant.makeInt(128), _r10, this);
        IA64InstructionSet.emit_br_cond_dpnt(_p14, makeBranchTarget(last8), this);
        add_comment("rLen >= 16");
        IA64InstructionSet.emit_add(_p0, _r17, MIRConstant.makeInt(16), _r10, this);
        // r15 counts whole 128-byte blocks and lc gets r15 - 1, since br.cloop runs lc + 1 times;
        // e.g. r2 = 300 gives two passes and r14 = 44 left for last120.
        IA64InstructionSet.emit_shrui(_p0, _r15, _r2, MIRConstant.makeInt(7), this);
        IA64InstructionSet.emit_cmp_lt(_p0, _p13, _p0, MIRConstant.makeInt(31), _r2, this);
        // p14 is set when r2 <= 127, so short arrays skip the loop; r14 then equals r2 and p13 is
        // already valid for last120.
        IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p14, MIRConstant.makeInt(127), _r2, this);
        IA64InstructionSet.emit_and(_p0, _r14, MIRConstant.makeInt(127), _r2, this);
        IA64InstructionSet.emit_br_cond_dpnt(_p14, makeBranchTarget(last120), this);
        

        add_comment("\n     rLen >= 128\n" +
            "     r10 = rAddr rounded up to 16-byte boundary\n" +
            "     r16 = r10 + 128 \n     r17 = r10 + 16\n     r9 = 144\n" +
            "     p13 = (rLen > 31)\n     r15 = (rLen >> 7)\n    ");
        add_comment("clear first 16 bytes");
        IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
        // Stores of f0 write 16 zero bytes each; r10 and r17 alternate 16-byte halves so each pair
        // clears 32 bytes.
        IA64InstructionSet.emit_stf_inc_spill
            (_p0, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
        // ar.lc is kept in r11 and restored after the loop because br.cloop overwrites it.
        IA64InstructionSet.emit_mov_i_fr_ar(_p0, _r11, _lc, this);
        add_comment("p15 = rLen > 144");
        IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
        
        add_comment("clear start of next cache line");
        IA64InstructionSet.emit_stf_inc_spill
            (_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_add(_p0, _r15, MIRConstant.makeInt(-1), _r15, this);
        IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
        IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
        add_comment("move (rLen >> 7) - 1 to lc");
        IA64InstructionSet.emit_mov_i_to_ar(_p0, _lc, _r15, this);
        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill
            (_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
        IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill
            (_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
        IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill
            (_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
        IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
        add_comment("clear start of next+1 cache line");
        IA64InstructionSet.emit_stf_inc_spill
            (_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
        IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
        
        add_comment(zero_loop);
       
        // The first store of each 128-byte block is done before the loop label, so r10 stores at
        // +32, +64 and +96 here, and r17 at +16, +48, +80 and +112.
        IA64InstructionSet.emit_stf_inc_spill
            (_p15, r16_plus_0, _f0, MIRConstant.makeInt(128), this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p0, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_cmp_lt(_p0, _p0, _p15, _r2, _r9, this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p0, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p0, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_add(_p0, _r9, MIRConstant.makeInt(128), _r9, this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p0, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p0, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
        add_comment("p13 = (rLen & 127) > 31");
        // Computed inside the loop so p13 is valid for last120 when the loop exits.
        IA64InstructionSet.emit_cmp_lt(_p0, _p13, _p0, MIRConstant.makeInt(31), _r14, this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p0, r10bz_plus_0, _f0, MIRConstant.makeInt(64), this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p0, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_br_cloop_sptk(_p0, makeBranchTarget(zero_loop), this);
        
        IA64InstructionSet.emit_mov_i_to_ar(_p0, _lc, _r11, this);
        
        // The final 64-byte step leaves r10 32 bytes past the next uncleared byte, already
        // covering the next pass's pre-loop store; e.g. from A it ends at A + 160 while A + 128 is
        // still uncleared.
        IA64InstructionSet.emit_add(_p0, _r10, MIRConstant.makeInt(-32), _r10, this);
        
        add_comment("\n     rLen (remaining) <= 127\n     r10 = rAddr (remaining)\n" +
            "     r17 = r10 + 16\n" +
            "     p13 = (rLen > 31)\n    ");
        // Clears the tail in 32, 32 and 32-byte steps, then 16 and 8 bytes, each guarded by its
        // predicate, so no branches are taken here.
        add_comment(last120);
        IA64InstructionSet.emit_stf_inc_spill
            (_p13, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p13, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
        add_comment("p13 = (rLen & 127) > 63");
        IA64InstructionSet.emit_cmp_lt(_p0, _p13, _p0, MIRConstant.makeInt(63), _r14, this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p13, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p13, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
        add_comment("p13 = (rLen & 127) > 95");
        IA64InstructionSet.emit_cmp_lt(_p0, _p13, _p0, MIRConstant.makeInt(95), _r14, this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p13, r10bz_plus_0, _f0, MIRConstant.makeInt(32), this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p13, r17_plus_0, _f0, MIRConstant.makeInt(32), this);
        add_comment("p13 = (rLen & 0x10) != 0");
        IA64InstructionSet.emit_tbit_z(_p0, _p0, _p13, _r14, MIRConstant.makeInt(4), this);
        IA64InstructionSet.emit_stf_inc_spill
            (_p13, r10bz_plus_0, _f0, MIRConstant.makeInt(16), this);
        add_comment("p14 = (rLen & 0x08) != 0");
        IA64InstructionSet.emit_tbit_z(_p0, _p0, _p14, _r14, MIRConstant.makeInt(3), this);

        add_comment(last8);        
        IA64InstructionSet.emit_st8(_p14, r10bz_plus_0, _r0, this);
        add_comment(done);
        
        // The header is filled only after the body is zeroed, and the header word at offset 0 is
        // written last.
        IA64InstructionSet.emit_add(_p0, _r10, new_array_len_loc.offset(), _r8, this);
        IA64InstructionSet.emit_add(_p0, _r11, new_array_clint_num_loc.offset(), _r8, this);

        emit_g_imove(_r9, MIRConstant.makeInt( VMConstants.VMC_EOHDR_MEMORY_NEW |  VMConstants.VMC_EOSB1ARRAY_HDR_INIT));
        emit_g_imove(r10_plus_0, _in2);
        emit_g_imove(_r15, MIRConstant.makeInt( VMConstants.VMC_JON_WKCN_ARRAY_OF_BYTE));
        emit_g_imove(r11_plus_0, _r15);
        emit_g_imove(r8_plus_0, _r9);

        // The new array is returned in r8.
        IA64InstructionSet.emit_br_ret_sptk(_p0, _b0, this);
    }
}
