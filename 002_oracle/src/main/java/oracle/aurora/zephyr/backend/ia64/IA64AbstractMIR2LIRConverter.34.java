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
 * Emits the IA-64 fast path that bump-allocates a non-finalizable object from the new-space objmem
 * of the context in in0, zeroes its body and writes its header. When there is too little space, it
 * branches to the absolute target sjoezfc_joe_obj_new_non_finalizable_punt.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // ----------------------------------------------------------------------
    // emit_joe_obj_new_non_finalizable
    // ----------------------------------------------------------------------
    protected void emit_joe_obj_new_non_finalizable()
    {
	MachineRegister[] preserves_ = {  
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
	};
  
	MachineRegister[] noPreserves_ = {  };

	MemoryLocation r8_plus_0 = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r8, MIRConstant.makeInt(0));
	MemoryLocation r9_plus_0 = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r9, MIRConstant.makeInt(0));
	MemoryLocation r10_plus_0 = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r10, MIRConstant.makeInt(0));
	MemoryLocation in3_plus_0 = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._in3, MIRConstant.makeInt(0));
	MemoryLocation new_joeobj_isa_loc = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r8, 
	    VMConstants.VMC_JOE_OBJ_OFF_ISA_NUM);
	MemoryLocation new_joeobj_hashval_loc = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r8,
	    VMConstants.VMC_JOE_OBJ_OFF_HASHVAL);
	MemoryLocation clint_num_loc = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._in3,
	    VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM);

	add_comment("\n     "
		    + "return-pc - b0\n     "
		    + "ctx - in0\n     "
		    + "prev - in1\n     "
		    + "len - in2\n     "
		    + "aclint - in3\n    ");

	// Load up Objmem_new of the recently minted context
	MemoryLocation r14_plus_0 = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r14, MIRConstant.makeInt(0));
	MemoryLocation r15_plus_0 = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r15, MIRConstant.makeInt(0));
	MemoryLocation r8_plus_hdr = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r8, VMConstants.VMC_JOE_OBJ_OFF_SLOTS);
	// This is the slot offset rounded up to 8; SLOTS 12 gives 16. Zeroing starts here, and rLen is
	// reduced by this amount.
	MemoryLocation r8_plus_rounded_hdr = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r8, 
	    (VMConstants.VMC_JOE_OBJ_OFF_SLOTS + 7) & ~7);

	// This is the offset of entry VMC_EOA_OBJMEM_NEW in the active-objmems array, each entry
	// VMC_EOA_OBJMEM_SIZE bytes. VMC_EOPTR_EOTAG_OTHERU is subtracted so the offset can be added
	// directly to in0.
	MemoryLocation newspace_objmem_loc = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._in0, 
	    VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
	    + VMConstants.VMC_EOA_OBJMEM_NEW*VMConstants.VMC_EOA_OBJMEM_SIZE
	    - VMConstants.VMC_EOPTR_EOTAG_OTHERU);

	MemoryLocation objmem_free_loc = 
	    new MemoryLocation(IA64RegFileInfo.IA64Register._r10,
			       VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    
	MemoryLocation objmem_limit_loc = 
	    new MemoryLocation(IA64RegFileInfo.IA64Register._r10,
			       VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

	add_comment("load newmem into r10");
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, 
		 IA64RegFileInfo.IA64Register._r14, 
		 newspace_objmem_loc.offset(),
		 IA64RegFileInfo.IA64Register._in0, 
		 this);

	// r10 receives the objmem pointer. r14 and r15 then serve as address registers for the limit
	// and free fields, and r15 keeps the free field's address until the store-back.
	emit_g_pmove(IA64RegFileInfo.IA64Register._r10, r14_plus_0);

	add_comment("round up length, if needed");
	// This rounds in2 up to a multiple of VMC_EOA_GRANULARITY, which must be a power of two for
	// the -G mask to work. With G = 8, a length of 21 gives (21+7) & -8 = 24.
	emit_g_iadd(IA64RegFileInfo.IA64Register._in2, 
		    MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY-1),
		    IA64RegFileInfo.IA64Register._r2);
	emit_g_iand(IA64RegFileInfo.IA64Register._r2,
		    MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY),
		    IA64RegFileInfo.IA64Register._r2);

	add_comment("load objmem limit into r9");
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, 
		 IA64RegFileInfo.IA64Register._r14, 
		 objmem_limit_loc.offset(),
		 IA64RegFileInfo.IA64Register._r10, 
		 this);
	emit_g_pmove(IA64RegFileInfo.IA64Register._r9, r14_plus_0);

	add_comment("load free-ptr into r8");
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, 
		 IA64RegFileInfo.IA64Register._r15, 
		 objmem_free_loc.offset(),
		 IA64RegFileInfo.IA64Register._r10, 
		 this);
	emit_g_pmove(IA64RegFileInfo.IA64Register._r8, r15_plus_0);

	add_comment("r9 contains the amount of free space for allocation");
	IA64InstructionSet.emit_sub(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r9,
		 IA64RegFileInfo.IA64Register._r9, 
		 IA64RegFileInfo.IA64Register._r8, this);

	add_comment("see if we have enough room");
	// This is an unsigned compare. It branches out when the free space (limit - free) is below the
	// rounded size.
	IA64InstructionSet.emit_cmp4_ltu(IA64RegFileInfo.IA64Register._p0, 
		      IA64RegFileInfo.IA64Register._p15, 
		      IA64RegFileInfo.IA64Register._p0,
		      IA64RegFileInfo.IA64Register._r9,
		      IA64RegFileInfo.IA64Register._r2,
		      this);
	// Nothing has been written to memory yet, so the punt target sees the objmem unchanged. At
	// this point r8 holds the free pointer, r9 the free space and r10 the objmem.
	IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p15,
			  BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joe_obj_new_non_finalizable_punt"),
			  this);

	add_comment("r8 now contains the object (_fr)");

	// r9 becomes the end of the new object, which is the next free pointer.
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r9,
		 IA64RegFileInfo.IA64Register._r8, 
		 IA64RegFileInfo.IA64Register._r2, this);

	// Clear out any slots that may not get written ...
	if ((7-((VMConstants.VMC_JOE_OBJ_OFF_SLOTS+7) & 7)) != 0) {
	    // The expression is the gap from VMC_JOE_OBJ_OFF_SLOTS up to the next multiple of 8: SLOTS
	    // 12 gives 7 - (19 & 7) = 4, and SLOTS 16 gives 0. Only gaps of 0 or 4 are handled, and
	    // any other layout fails the assertion when this code is generated. These 4 bytes lie
	    // before the 8-aligned start of zeroing, so they are cleared separately.
	    if ((7-((VMConstants.VMC_JOE_OBJ_OFF_SLOTS+7) & 7)) == 4) {
		add_comment("clear first four bytes");
		IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
			 IA64RegFileInfo.IA64Register._r14,
			 r8_plus_hdr.offset(),
			 IA64RegFileInfo.IA64Register._r8,
			 this);
		emit_g_imove(r14_plus_0, 
			     IA64RegFileInfo.IA64Register._r0);
	    } else {
		Debug.assert_(false, "Unexpected fastcall clear start offset");
	    }
	}

	add_comment("decrement byte count");
	// r2 now counts the body bytes from the rounded slot start. For example, a size of 48 with
	// slot offset 12 leaves 48 - 16 = 32.
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r2,
		 MIRConstant.makeInt(-((VMConstants.VMC_JOE_OBJ_OFF_SLOTS+7)&~7)),
		 IA64RegFileInfo.IA64Register._r2, this);

	add_comment("Set the new objmem free loc");
	// This store must come before r15 is reused as the block count. From here the allocation is
	// committed, and no later step branches to the punt target.
	emit_g_pmove(r15_plus_0, IA64RegFileInfo.IA64Register._r9);

	add_comment("point r10 at the area to clear (guaranteed 0mod8 aligned)");
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r10,
		 r8_plus_rounded_hdr.offset(),
		 IA64RegFileInfo.IA64Register._r8,
		 this);

	// Zero the object body: r10 is the start address, r2 the byte count
	MIRLabel last8 = new MIRLabel("platgen_label_last8");
	MIRLabel last120 = new MIRLabel("platgen_label_last120");
	MIRLabel zero_loop = new MIRLabel("platgen_label_zero_loop");
	MIRLabel done = new MIRLabel("platgen_label_done");
    
	MemoryLocation r10bz_plus_0 = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r10, MIRConstant.makeInt(0));
	MemoryLocation r16_plus_0 = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r16, MIRConstant.makeInt(0));
	MemoryLocation r17_plus_0 = new MemoryLocation(
	    IA64RegFileInfo.IA64Register._r17, MIRConstant.makeInt(0));
    
	// p13 is set when bit 3 of r10 is 1, meaning r10 is 8-aligned but not 16-aligned. The
	// predicated st8 and subtract below then clear 8 bytes, which makes r10 16-byte aligned for
	// stf.spill.
	IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p13, 
		    IA64RegFileInfo.IA64Register._r10, 
		    MIRConstant.makeInt(3), this);

	// p14 (exactly 8 bytes left) and p15 (no bytes left) catch the short cases before alignment.
	// last8 stores under p14, so a branch there arrives with p14 still true.
	IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p14, 
		    IA64RegFileInfo.IA64Register._p0,
		    MIRConstant.makeInt(8), 
		    IA64RegFileInfo.IA64Register._r2,
		    this);

	IA64InstructionSet.emit_cmp_eq(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p15, 
		    IA64RegFileInfo.IA64Register._p0,
		    MIRConstant.makeInt(0),
		    IA64RegFileInfo.IA64Register._r2,
		    this);

	IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r10, 
		 IA64RegFileInfo.IA64Register._r10,
		 this);

	IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p14, makeBranchTarget(last8), this);
	IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p15, makeBranchTarget(done), this);

	// This runs only under p13. It clears 8 bytes and advances r10 by 8.
	IA64InstructionSet.emit_st8_inc(IA64RegFileInfo.IA64Register._p13, r10bz_plus_0,
		     IA64RegFileInfo.IA64Register._r0,
		     MIRConstant.makeInt(8), this);

	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p13,
		 IA64RegFileInfo.IA64Register._r2, MIRConstant.makeInt(-8),
		 IA64RegFileInfo.IA64Register._r2, this);

	// r9 becomes the running threshold for the r16 stores, starting at 128+16: the start of block
	// 1 plus the 16 bytes it clears. r9 no longer holds the new free pointer, which has already
	// been stored.
	IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r9,
		 MIRConstant.makeInt(128+8+8), this);

	add_comment("rLen >= 8, r10 is 16-byte aligned addr");

	// This is tested again because the alignment step may have left exactly 8 bytes.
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
		 IA64RegFileInfo.IA64Register._r10,
		 this);

	IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p14, makeBranchTarget(last8), this);

	add_comment("rLen >= 16");
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r17,
		 MIRConstant.makeInt(16),
		 IA64RegFileInfo.IA64Register._r10,
		 this);
     
	// r15 holds the number of full 128-byte blocks; r14 below holds the tail byte count.
	IA64InstructionSet.emit_shrui(IA64RegFileInfo.IA64Register._p0,
		   IA64RegFileInfo.IA64Register._r15,
		   IA64RegFileInfo.IA64Register._r2,
		   MIRConstant.makeInt(7),
		   this);

	// A cmp.lt with the immediate first computes 31 < rLen into p13. The next compare writes the
	// complement of 127 < rLen into p14, so p14 means rLen <= 127 and sends short bodies straight
	// to last120 with r14 = rLen.
	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p13, 
		    IA64RegFileInfo.IA64Register._p0,
		    MIRConstant.makeInt(31),
		    IA64RegFileInfo.IA64Register._r2,
		    this);

	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p14,
		    MIRConstant.makeInt(127),
		    IA64RegFileInfo.IA64Register._r2,
		    this);

	IA64InstructionSet.emit_and(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r14,
		 MIRConstant.makeInt(127),
		 IA64RegFileInfo.IA64Register._r2,
		 this);

	IA64InstructionSet.emit_br_cond_dpnt(IA64RegFileInfo.IA64Register._p14, makeBranchTarget(last120), this);
    
	add_comment("\n     "
		    + "rLen >= 128\n     "
		    + "r10 = rAddr rounded up to 16-byte boundary\n     "
		    + "r16 = r10 + 128 \n     "
		    + "r17 = r10 + 16\n     "
		    + "r9 = 144\n     "
		    + "p13 = (rLen > 31)\n     "
		    + "r15 = (rLen >> 7)\n    ");

	add_comment("clear first 16 bytes");
	// p15 gets the complement of rLen < r9, that is rLen >= 144. This is the test for clearing
	// offset 0 of the block at r16.
	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p15,
		    IA64RegFileInfo.IA64Register._r2,
		    IA64RegFileInfo.IA64Register._r9,
		    this);

	// stf.spill stores 16 bytes and needs a 16-byte aligned address, which the st8 step above
	// guarantees. This store clears offset 0 of block 0 and moves r10 to offset 32, so r10 and r17
	// (at offset 16) cover alternating 16-byte chunks with a stride of 32.
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0,
			   r10bz_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	// br.cloop consumes ar.lc, which the IA-64 calling convention preserves, so it is saved in r11
	// here and restored after the loop. r11 is reused for the header only after that restore.
	IA64InstructionSet.emit_mov_i_fr_ar(IA64RegFileInfo.IA64Register._p0,
			 IA64RegFileInfo.IA64Register._r11,
			 IA64RegFileInfo.IA64Register._lc,
			 this);

	add_comment("p15 = rLen > 144");
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, 
		 IA64RegFileInfo.IA64Register._r9, 
		 MIRConstant.makeInt(128),
		 IA64RegFileInfo.IA64Register._r9,
		 this);

	add_comment("clear start of next cache line");
	// The five r16 stores before the loop write offset 0 of blocks 1 to 5. Each one is predicated
	// on rLen >= 128*k+16 (thresholds 144, 272, 400, 528 and 656, kept in r9), so a block's first
	// 16 bytes are cleared only when they lie inside the object. Every full block passes its test.
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
			   r16_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(128),
			   this);

	// br.cloop runs the body lc+1 times, so lc = (rLen >> 7) - 1 gives one iteration per full
	// 128-byte block. Example: rLen 296 gives 2 iterations (256 bytes) and leaves r14 = 296 & 127
	// = 40 for the tail.
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, 
		 IA64RegFileInfo.IA64Register._r15,
		 MIRConstant.makeInt(-1),
		 IA64RegFileInfo.IA64Register._r15,
		 this);
     
	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p15,
		    IA64RegFileInfo.IA64Register._r2,
		    IA64RegFileInfo.IA64Register._r9,
		    this);
     
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, 
		 IA64RegFileInfo.IA64Register._r9, 
		 MIRConstant.makeInt(128),
		 IA64RegFileInfo.IA64Register._r9,
		 this);
    
	add_comment("move (rLen >> 7) - 1 to lc");
	IA64InstructionSet.emit_mov_i_to_ar(IA64RegFileInfo.IA64Register._p0,
			 IA64RegFileInfo.IA64Register._lc,
			 IA64RegFileInfo.IA64Register._r15,
			 this);

	add_comment("clear start of next+1 cache line");
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
			   r16_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(128),
			   this);

	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p15,
		    IA64RegFileInfo.IA64Register._r2,
		    IA64RegFileInfo.IA64Register._r9,
		    this);
     
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r9,
		 MIRConstant.makeInt(128),
		 IA64RegFileInfo.IA64Register._r9,
		 this);
    
	add_comment("clear start of next+1 cache line");
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
			   r16_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(128),
			   this);

	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p15,
		    IA64RegFileInfo.IA64Register._r2,
		    IA64RegFileInfo.IA64Register._r9,
		    this);
     
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r9,
		 MIRConstant.makeInt(128),
		 IA64RegFileInfo.IA64Register._r9,
		 this);
    
	add_comment("clear start of next+1 cache line");
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
			   r16_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(128),
			   this);

	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p15,
		    IA64RegFileInfo.IA64Register._r2,
		    IA64RegFileInfo.IA64Register._r9,
		    this);
     
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r9,
		 MIRConstant.makeInt(128),
		 IA64RegFileInfo.IA64Register._r9,
		 this);
    
	add_comment("clear start of next+1 cache line");
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
			   r16_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(128),
			   this);

	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p15,
		    IA64RegFileInfo.IA64Register._r2,
		    IA64RegFileInfo.IA64Register._r9,
		    this);
     
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r9,
		 MIRConstant.makeInt(128),
		 IA64RegFileInfo.IA64Register._r9,
		 this);
    
	add_comment(zero_loop);
	// Each loop iteration clears one 128-byte block j. r10 and r17 take turns on the 16-byte
	// chunks at offsets 16 to 127 of block j, while the predicated r16 store writes offset 0 of
	// block j+6. Offset 0 of every block after block 0 is written only by the r16 stores, so they
	// cannot be dropped as if they were mere prefetches.
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p15,
			   r16_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(128),
			   this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0,
			   r17_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p15,
		    IA64RegFileInfo.IA64Register._r2,
		    IA64RegFileInfo.IA64Register._r9,
		    this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0,
			   r10bz_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);
     
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0,
			   r17_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, 
		 IA64RegFileInfo.IA64Register._r9, 
		 MIRConstant.makeInt(128),
		 IA64RegFileInfo.IA64Register._r9,
		 this);
    
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0,
			   r10bz_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0,
			   r17_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	add_comment("p13 = (rLen & 127) > 31");
	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p13, 
		    IA64RegFileInfo.IA64Register._p0,
		    MIRConstant.makeInt(31),
		    IA64RegFileInfo.IA64Register._r14,
		    this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0,
			   r10bz_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(64),
			   this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p0,
			   r17_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	IA64InstructionSet.emit_br_cloop_sptk(IA64RegFileInfo.IA64Register._p0,
			   makeBranchTarget(zero_loop), 
			   this);
    
	IA64InstructionSet.emit_mov_i_to_ar(IA64RegFileInfo.IA64Register._p0,
			 IA64RegFileInfo.IA64Register._lc,
			 IA64RegFileInfo.IA64Register._r11,
			 this);
    
	// After n iterations r10 sits 32 bytes past the start of block n, so this step brings it back
	// to the start of the tail. r17 is then already r10 + 16.
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, 
		 IA64RegFileInfo.IA64Register._r10, 
		 MIRConstant.makeInt(-32),
		 IA64RegFileInfo.IA64Register._r10,
		 this);
     
	add_comment("\n     "
		    + "rLen (remaining) <= 127\n     "
		    + "r10 = rAddr (remaining)\n     "
		    + "r17 = r10 + 16\n     "
		    + "p13 = (rLen > 31)\n    ");

	add_comment(last120);
	// The tail clears r14 (< 128) bytes. It clears 32 bytes for each passing test (> 31, > 63, >
	// 95), then 16 bytes on bit 4 and 8 bytes on bit 3. Example: r14 = 120 clears 96 + 16 + 8 =
	// 120. Bits 0 to 2 of the count are never cleared, so the count must be a multiple of 8.
	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13,
			   r10bz_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13,
			   r17_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	add_comment("p13 = (rLen & 127) > 63");
	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p13, 
		    IA64RegFileInfo.IA64Register._p0,
		    MIRConstant.makeInt(63),
		    IA64RegFileInfo.IA64Register._r14,
		    this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13,
			   r10bz_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13,
			   r17_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	add_comment("p13 = (rLen & 127) > 95");
	IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p13, 
		    IA64RegFileInfo.IA64Register._p0,
		    MIRConstant.makeInt(95),
		    IA64RegFileInfo.IA64Register._r14,
		    this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13,
			   r10bz_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13,
			   r17_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(32),
			   this);

	add_comment("p13 = (rLen & 0x10) != 0");
	IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p13, 
		    IA64RegFileInfo.IA64Register._r14, 
		    MIRConstant.makeInt(4),
		    this);

	IA64InstructionSet.emit_stf_inc_spill(IA64RegFileInfo.IA64Register._p13,
			   r10bz_plus_0,
			   IA64RegFileInfo.IA64Register._f0,	
			   MIRConstant.makeInt(16),
			   this);

	add_comment("p14 = (rLen & 0x08) != 0");
	IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, 
		    IA64RegFileInfo.IA64Register._p0,
		    IA64RegFileInfo.IA64Register._p14,
		    IA64RegFileInfo.IA64Register._r14,
		    MIRConstant.makeInt(3),
		    this);

	add_comment(last8);
	IA64InstructionSet.emit_st8(IA64RegFileInfo.IA64Register._p14, r10bz_plus_0, 
		 IA64RegFileInfo.IA64Register._r0, 
		 this);

	add_comment(done);
	// r10 := address of the isa slot of the new object
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._r10, 
		 new_joeobj_isa_loc.offset(),
		 IA64RegFileInfo.IA64Register._r8,
		 this);

	add_comment("get the moss header bits in r11");
	// The header must land in the first four bytes of the 8-byte word stored at r8. That is the
	// low half on little-endian and the high half on big-endian, hence the shift by 32.
	if (!MemoryLocation.bigEndian()) {
	    IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0,
		     IA64RegFileInfo.IA64Register._r11,
		     MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW
					 | VMConstants.VMC_JOE_OBJ_HDR_INIT),
		     this);
	}
	else {
	    IA64InstructionSet.emit_movl(IA64RegFileInfo.IA64Register._p0,
		      IA64RegFileInfo.IA64Register._r11,
		      MIRConstant.makeLong((((long) (VMConstants.VMC_EOHDR_MEMORY_NEW
						     | VMConstants.VMC_JOE_OBJ_HDR_INIT))) << 32),
		      this);
	}

	// The aclint is passed in in3; write its clint number out
	add_comment("store the aclint num");
	// This clears the low three bits of in3 before it is used as a base address.
	emit_g_pand(IA64RegFileInfo.IA64Register._in3, MIRConstant.makeInt(-8));
	IA64InstructionSet.emit_add(IA64RegFileInfo.IA64Register._p0, 
		 IA64RegFileInfo.IA64Register._in3,
		 clint_num_loc.offset(),
		 IA64RegFileInfo.IA64Register._in3,
		 this);
	// This loads the 4-byte clint number and stores it at r10, that is, r8 +
	// VMC_JOE_OBJ_OFF_ISA_NUM.
	IA64InstructionSet.emit_ld4(IA64RegFileInfo.IA64Register._p0,
		 IA64RegFileInfo.IA64Register._in3,
		 in3_plus_0,
		 this);
	IA64InstructionSet.emit_st4(IA64RegFileInfo.IA64Register._p0,
		 r10_plus_0, 
		 IA64RegFileInfo.IA64Register._in3,
		 this);

	add_comment("store the moss header and hash");
	// r8 is set at this point
	IA64InstructionSet.emit_st8(IA64RegFileInfo.IA64Register._p0, r8_plus_0, 
		 IA64RegFileInfo.IA64Register._r11,
		 this);

	// This returns through b0 with the new object in r8.
	IA64InstructionSet.emit_br_ret_sptk(IA64RegFileInfo.IA64Register._p0, 
			 IA64RegFileInfo.IA64Register._b0,
			 this);
    }

}
