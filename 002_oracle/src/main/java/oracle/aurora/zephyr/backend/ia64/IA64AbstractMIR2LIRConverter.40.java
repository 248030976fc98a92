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
 * Base for IA-64 MIR-to-LIR converters. The fastcall emitter assigns every register by hand and
 * carries values between distant steps in fixed registers (r8 the object, r2 the byte count, r15
 * the free-pointer slot), so any reordering must keep each register intact until its last use.
 */
public abstract
	class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
	{
	
	// for fastcall: allocates a new int array in new space and zeroes its body
	protected void emit_joezrt_newarray_sb4() {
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
			IA64Register._f126,
		};
		MachineRegister[] noPreserves_ = new MachineRegister[0];
    MemoryLocation minus_gc_header_offset__r8 =
      new MemoryLocation(IA64Register._r8, MIRConstant.makeInt(0));
    MemoryLocation new_array_len_loc =
      new MemoryLocation(IA64Register._r8, VMConstants.VMC_EOFARRAY_OFF_LEN);
    MemoryLocation new_array_clint_num_loc =
      new MemoryLocation(IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
    MemoryLocation zero_offset__r8 =
      new MemoryLocation(IA64Register._r8, MIRConstant.makeInt(0));
    MemoryLocation zero_offset__r10 =
      new MemoryLocation(IA64Register._r10, MIRConstant.makeInt(0));
    MemoryLocation zero_offset__r11 =
      new MemoryLocation(IA64Register._r11, MIRConstant.makeInt(0));
    add_comment("\n     return-pc - b0\n     ctx - in0\n     prev - in1\n     len - in2\n    ");

    IA64InstructionSet.emit_mov(IA64Register._p0
                               ,IA64Register._r2
                               ,MIRConstant.makeInt(VMConstants.VMC_EOSB4ARRAY_OFF_REF)
                               ,this);
    // r2 = (len << 2) + VMC_EOSB4ARRAY_OFF_REF, the size in bytes for len 4-byte elements; len 10
    // with an offset of 16 gives 56.
    IA64InstructionSet.emit_shladd(IA64Register._p0
                                  ,IA64Register._r2
                                  ,IA64Register._in2
                                  ,MIRConstant.makeInt(2)
                                  ,IA64Register._r2
                                  ,this);

    // first check allowed range
    IA64InstructionSet.emit_cmp4_lt(IA64Register._p0
                                   ,IA64Register._p6
                                   ,IA64Register._p0
                                   ,IA64Register._r2
                                   ,IA64Register._in2
                                   ,this);
    IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p6
                                        ,BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt")
                                        ,this);
                                        
    MemoryLocation zero_offset__r14 =
      new MemoryLocation(IA64Register._r14, MIRConstant.makeInt(0));
    MemoryLocation zero_offset__r15 =
      new MemoryLocation(IA64Register._r15, MIRConstant.makeInt(0));
    MemoryLocation new_array_hashval_loc =
      new MemoryLocation(IA64Register._r8, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
    MemoryLocation new_array_x1_loc =
      // hash-value offset rounded up to a multiple of 8
      new MemoryLocation(IA64Register._r8, (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~07);
    // Subtracting VMC_EOPTR_EOTAG_OTHERU strips that tag from in0 within the displacement, so no
    // separate untag step is needed; the slot is entry VMC_EOA_OBJMEM_NEW of the active objmem
    // table.
    MemoryLocation objmem_loc =
      new MemoryLocation(IA64Register._in0, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
    MemoryLocation objmem_free_loc =
      new MemoryLocation(IA64Register._r10, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
    MemoryLocation objmem_limit_loc =
      new MemoryLocation(IA64Register._r10, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

	add_comment("load newmem into r10");
    // IA-64 loads take no displacement, so each field address is built in r14 or r15 first and
    // then loaded through a zero-offset location.
    IA64InstructionSet.emit_add
    	(IA64Register._p0
    	,IA64Register._r14
    	,objmem_loc.offset()
    	,IA64Register._in0
    	,this);

	emit_g_pmove(IA64Register._r10, zero_offset__r14);

	add_comment("round up length, if needed");
	// With a granularity of 8, 45 becomes (45 + 7) & -8 = 48; this needs VMC_EOA_GRANULARITY to be
	// a power of two.
	emit_g_iadd(IA64Register._r2, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1), IA64Register._r2);
	emit_g_iand(IA64Register._r2, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY), IA64Register._r2);

	add_comment("load objmem limit into r9");
    IA64InstructionSet.emit_add
    	(IA64Register._p0
    	,IA64Register._r14
    	,objmem_limit_loc.offset()
    	,IA64Register._r10
    	,this);
	emit_g_pmove(IA64Register._r9, zero_offset__r14);

	add_comment("load free-ptr into r8");
    IA64InstructionSet.emit_add
    	(IA64Register._p0
    	,IA64Register._r15
    	,objmem_free_loc.offset()
    	,IA64Register._r10
    	,this);
	emit_g_pmove(IA64Register._r8, zero_offset__r15);

	add_comment("r9 contains the amount of free space for allocation");
    IA64InstructionSet.emit_sub
    	(IA64Register._p0
    	,IA64Register._r9
    	,IA64Register._r9
    	,IA64Register._r8
    	,this);

	add_comment("see if we have enough room");
	// Unsigned compare of the free space against the rounded size; on a shortfall nothing has been
	// stored yet, since the free pointer is only written later.
	IA64InstructionSet.emit_cmp4_ltu
		(IA64Register._p0
		,IA64Register._p15
		,IA64Register._p0
		,IA64Register._r9
		,IA64Register._r2
		,this);
	IA64InstructionSet.emit_br_cond_dpnt(IA64Register._p15
                                        ,BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt")
                                        ,this);

	add_comment("r8 now contains the object (_fr)");
	// calculate final new free-ptr in r9
    IA64InstructionSet.emit_add
    	(IA64Register._p0
    	,IA64Register._r9
    	,IA64Register._r8
    	,IA64Register._r2
    	,this);

	// 7 - ((H + 7) & 7) is the gap between the hash-value offset H and the next multiple of 8. H =
	// 12 gives 4, a hole cleared below with one 4-byte store; H = 16 gives 0 and no store. Any
	// other gap gets no store here and hits the assertion.
	if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 07)) != 0) {
		if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 07)) == 4) {
			// first clear 4 bytes 'hole' at end of this joez-header
			add_comment("clear first four bytes");
			IA64InstructionSet.emit_add
				(IA64Register._p0
				,IA64Register._r14
				,new_array_hashval_loc.offset()
				,IA64Register._r8
				,this);
			emit_g_imove(zero_offset__r14, IA64Register._r0);
		}
		else {
			Debug.assert_(false, "Unexpected fastcall clear start offset");
		}
    }

	add_comment("decrement byte count");
	// r2 now counts only the bytes from the rounded hash-value offset to the end. A 48-byte object
	// with that offset rounded to 16 leaves 32 bytes to zero.
	IA64InstructionSet.emit_add
		(IA64Register._p0
		,IA64Register._r2
		,MIRConstant.makeInt(-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~07))
		,IA64Register._r2
		,this);

	// update free-ptr with final value
	add_comment("Set the new objmem free loc");
	// The new free pointer is published before zeroing; after this r9 and r15, which pointed at
	// the free-pointer slot, are reused as scratch.
	emit_g_pmove(zero_offset__r15, IA64Register._r9);

    // based on address of allocation, determine zeroing start point.
	add_comment("point r10 at the area to clear (guaranteed 0mod8 aligned)");
	// The zeroing below relies on this start being 8-byte aligned and on r2 being a multiple of 8;
	// the tail has no step smaller than 8 bytes.
	IA64InstructionSet.emit_add
		(IA64Register._p0
		,IA64Register._r10
		,new_array_x1_loc.offset()
		,IA64Register._r8
		,this);

	// Assumption: no more header words, we're on an 8-byte aligned addr
	// check for address mod 16 in r10
   	MIRLabel label_last8 = new MIRLabel("platgen_label_last8");
	MIRLabel label_last120 = new MIRLabel("platgen_label_last120");
	MIRLabel label_zero_loop = new MIRLabel("platgen_label_zero_loop");
	MIRLabel label_done = new MIRLabel("platgen_label_done");
	MemoryLocation r10pp_0 = new MemoryLocation(IA64Register._r10, MIRConstant.makeInt(0));
	MemoryLocation r16pp_0 = new MemoryLocation(IA64Register._r16, MIRConstant.makeInt(0));
	MemoryLocation r17pp_0 = new MemoryLocation(IA64Register._r17, MIRConstant.makeInt(0));

	// test for 16-byte alignment
	IA64InstructionSet.emit_tbit_z
		(IA64Register._p0
		,IA64Register._p0
		,IA64Register._p13
		,IA64Register._r10
		,MIRConstant.makeInt(3)
		,this);
	// is len == 8?
	IA64InstructionSet.emit_cmp_eq
		(IA64Register._p0
		,IA64Register._p14
		,IA64Register._p0
		,MIRConstant.makeInt(8)
		,IA64Register._r2
		,this);
	// is len == 0?
	IA64InstructionSet.emit_cmp_eq
		(IA64Register._p0
		,IA64Register._p15
		,IA64Register._p0
		,MIRConstant.makeInt(0)
		,IA64Register._r2
		,this);
	IA64InstructionSet.emit_mov
		(IA64Register._p0
		,IA64Register._r10
		,IA64Register._r10
		,this);
    // p13 = not 16-byte aligned
    // p14 = len == 8
    // p15 = len == 0
    IA64InstructionSet.emit_br_cond_dpnt(
    		IA64Register._p14
    		,makeBranchTarget(label_last8)
    		,this);
    // With len == 0 nothing is zeroed, but the header is still written at label_done.
    IA64InstructionSet.emit_br_cond_dpnt(
    		IA64Register._p15
    		,makeBranchTarget(label_done)
    		,this);
    // if not 16-byte aligned, clear 8 bytes to reach alignment
	IA64InstructionSet.emit_st8_inc
		(IA64Register._p13
		,r10pp_0	// base reg (post-inc)
		,IA64Register._r0	// src
		,MIRConstant.makeInt(8)	// inc
		,this);
	// p13 is true when bit 3 of r10 is set, i.e. r10 is 8 mod 16; one st8 and this decrement bring
	// it to 16-byte alignment. Since rLen was neither 0 nor 8, at least 8 bytes remain.
	IA64InstructionSet.emit_add
		(IA64Register._p13			// rLen -= 8
		,IA64Register._r2
		,MIRConstant.makeInt(-8)
		,IA64Register._r2
		,this);
	// 144 is 128 + 16: the bytes that must remain before the first r16 store, at r10 + 128, may
	// write its 16 bytes.
	IA64InstructionSet.emit_mov			// r9 := 144
		(IA64Register._p0
		,IA64Register._r9
		,MIRConstant.makeInt(144)
		,this);
	// beyond this point, 16-byte alignment NEVER changes
	add_comment("rLen >= 8, r10 is 16-byte aligned addr");
    // p14 = len == 8
		IA64InstructionSet.emit_cmp_eq
		(IA64Register._p0
		,IA64Register._p14
		,IA64Register._p0
		,MIRConstant.makeInt(8)
		,IA64Register._r2
		,this);
	add_comment("r16 := next cache line");
	IA64InstructionSet.emit_add
		(IA64Register._p0
		,IA64Register._r16
		,MIRConstant.makeInt(128)
		,IA64Register._r10
		,this);
    IA64InstructionSet.emit_br_cond_dpnt(
    		IA64Register._p14
    		,makeBranchTarget(label_last8)
    		,this);
    	add_comment("rLen >= 16");

	// The two streams r10 and r17 each store 16 bytes and step by 32, so together they fill
	// consecutive 16-byte slots.
	IA64InstructionSet.emit_add				// r17 := r10 + 16
		(IA64Register._p0
		,IA64Register._r17
		,MIRConstant.makeInt(16)
		,IA64Register._r10
		,this);
	IA64InstructionSet.emit_shrui
		(IA64Register._p0					// r15 = rLen >> 7
		,IA64Register._r15
		,IA64Register._r2
		,MIRConstant.makeInt(7)
		,this);
	IA64InstructionSet.emit_cmp_lt
		(IA64Register._p0					// p13 = (rLen > 31)
		,IA64Register._p13
		,IA64Register._p0
		,MIRConstant.makeInt(31)
		,IA64Register._r2
		,this);
	// cmp.lt writes its complement into the second target, so p14 = !(127 < rLen), i.e. rLen <=
	// 127.
	IA64InstructionSet.emit_cmp_lt
		(IA64Register._p0					// p14 = (rLen <= 127)
		,IA64Register._p0
		,IA64Register._p14
		,MIRConstant.makeInt(127)
		,IA64Register._r2
		,this);
	IA64InstructionSet.emit_and	
		(IA64Register._p0					// r14 = rLen & 127
		,IA64Register._r14
		,MIRConstant.makeInt(127)
		,IA64Register._r2
		,this);
    IA64InstructionSet.emit_br_cond_dpnt(				// if (rLen < 128)
    		IA64Register._p14
    		,makeBranchTarget(label_last120)
    		,this);
    // At this point, we know at least 128 bytes remain
    add_comment(
    		"\n" +
    		"     rLen >= 128\n" +
    		"     r10 = rAddr rounded up to 16-byte boundary\n" +
    		"     r16 = r10 + 128 \n" +
    		"     r17 = r10 + 16\n" +
    		"     r9 = 144\n" +
    		"     p13 = (rLen > 31)\n" +
    		"     r15 = (rLen >> 7)\n" +
    		"    ");

    add_comment("clear first 16 bytes");
    
	// p15 guards the stores through r16, which run ahead and zero the first 16 bytes of later
	// 128-byte lines. A store at offset 128*k from the 16-aligned start needs rLen >= 128*k + 16,
	// so r9 starts at 144 and grows by 128 per store: 144, 272, 400 and so on.
	IA64InstructionSet.emit_cmp_lt		// p15 = (rLen >= r9)
		(IA64Register._p0
		,IA64Register._p0
		,IA64Register._p15
		,IA64Register._r2
		,IA64Register._r9
		,this);
	// No r16 store reaches the first 16 bytes of the first line, so this store covers them; the
	// post-increment of 32 leaves r10 + 16 to r17.
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r10]
		(IA64Register._p0
		,r10pp_0	// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
	// lc goes back in place after the loop, so the caller's loop count survives; r11 must stay
	// untouched until that restore.
	IA64InstructionSet.emit_mov_i_fr_ar		// save lc
		(IA64Register._p0				
		,IA64Register._r11				// r11 (static) will hold lc for later
		,IA64Register._lc
		,this);
	add_comment("p15 = rLen > 144");
	IA64InstructionSet.emit_add			// add extra 128 bytes to clear
		(IA64Register._p0				
		,IA64Register._r9
		,MIRConstant.makeInt(128)
		,IA64Register._r9
		,this);
	add_comment("clear start of next cache line");
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r16]	
		(IA64Register._p15
		,r16pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(128)	// inc
		,this);
	// Reaching here means rLen >= 128, so the block count is at least 1 and lc at least 0.
	IA64InstructionSet.emit_add
		(IA64Register._p0					// r15 := (rLen >> 7) - 1
		,IA64Register._r15
		,MIRConstant.makeInt(-1)
		,IA64Register._r15
		,this);
	IA64InstructionSet.emit_cmp_lt
		(IA64Register._p0				// p15 = (rLen >= r9)
		,IA64Register._p0
		,IA64Register._p15
		,IA64Register._r2
		,IA64Register._r9
		,this);
	IA64InstructionSet.emit_add
		(IA64Register._p0				// r9 += 128
		,IA64Register._r9
		,MIRConstant.makeInt(128)
		,IA64Register._r9
		,this);
	add_comment("move (rLen >> 7) - 1 to lc");
	IA64InstructionSet.emit_mov_i_to_ar	// move (rLen >> 7) - 1 to lc
		(IA64Register._p0				
		,IA64Register._lc
		,IA64Register._r15
		,this);
	add_comment("clear start of next+1 cache line");
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r16]	
		(IA64Register._p15	
		,r16pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(128)	// inc
		,this);
    // 3rd time through clear r16 again
    
	IA64InstructionSet.emit_cmp_lt		// p15 = (rLen >= r9)
		(IA64Register._p0
		,IA64Register._p0
		,IA64Register._p15
		,IA64Register._r2
		,IA64Register._r9
		,this);
	IA64InstructionSet.emit_add			// add extra 128 bytes to clear
		(IA64Register._p0				
		,IA64Register._r9
		,MIRConstant.makeInt(128)
		,IA64Register._r9
		,this);
	add_comment("clear start of next+1 cache line");
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r16]	
		(IA64Register._p15
		,r16pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(128)	// inc
		,this);
    // 4th time through clear r16 again
    
	IA64InstructionSet.emit_cmp_lt		// p15 = (rLen >= r9)
		(IA64Register._p0
		,IA64Register._p0
		,IA64Register._p15
		,IA64Register._r2
		,IA64Register._r9
		,this);
	IA64InstructionSet.emit_add			// add extra 128 bytes to clear
		(IA64Register._p0				
		,IA64Register._r9
		,MIRConstant.makeInt(128)
		,IA64Register._r9
		,this);
	add_comment("clear start of next+1 cache line");
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r16]	
		(IA64Register._p15
		,r16pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(128)	// inc
		,this);
    // 5th time through clear r16 again
    
	IA64InstructionSet.emit_cmp_lt		// p15 = (rLen >= r9)
		(IA64Register._p0
		,IA64Register._p0
		,IA64Register._p15
		,IA64Register._r2
		,IA64Register._r9
		,this);
	IA64InstructionSet.emit_add			// add extra 128 bytes to clear
		(IA64Register._p0				
		,IA64Register._r9
		,MIRConstant.makeInt(128)
		,IA64Register._r9
		,this);
	add_comment("clear start of next+1 cache line");
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r16]	
		(IA64Register._p15
		,r16pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(128)	// inc
		,this);
    
	IA64InstructionSet.emit_cmp_lt		// p15 = (rLen >= r9)
		(IA64Register._p0
		,IA64Register._p0
		,IA64Register._p15
		,IA64Register._r2
		,IA64Register._r9
		,this);
	IA64InstructionSet.emit_add			// add extra 128 bytes to clear
		(IA64Register._p0				
		,IA64Register._r9
		,MIRConstant.makeInt(128)
		,IA64Register._r9
		,this);
    add_comment(label_zero_loop);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r16]	
		(IA64Register._p15
		,r16pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(128)	// inc
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r17]	
		(IA64Register._p0
		,r17pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
	IA64InstructionSet.emit_cmp_lt		// p15 = (rLen >= r9)
		(IA64Register._p0
		,IA64Register._p0
		,IA64Register._p15
		,IA64Register._r2
		,IA64Register._r9
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r10]	
		(IA64Register._p0
		,r10pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
    IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r17]	
		(IA64Register._p0
		,r17pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
    IA64InstructionSet.emit_add			// add extra 128 bytes to clear
		(IA64Register._p0				
		,IA64Register._r9
		,MIRConstant.makeInt(128)
		,IA64Register._r9
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r10]	
		(IA64Register._p0
		,r10pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
    IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r17]	
		(IA64Register._p0
		,r17pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
    // Computed inside the loop for use by the tail; nothing else in the loop writes p13, so it
    // arrives at label_last120 unchanged.
    add_comment("p13 = (rLen & 127) > 31");
	IA64InstructionSet.emit_cmp_lt
		(IA64Register._p0					// p13 = ((rLen & 127) > 31)
		,IA64Register._p13
		,IA64Register._p0
		,MIRConstant.makeInt(31)
		,IA64Register._r14
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r10]	
		(IA64Register._p0
		,r10pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(64)	// inc
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r17]	
		(IA64Register._p0
		,r17pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
	// The body runs lc + 1 = (rLen >> 7) times, each pass clearing one 128-byte line except its
	// first 16 bytes, which r16 has already zeroed. r17 takes offsets 16, 48, 80 and 112, r10
	// takes 32, 64 and 96, and r10's final 64-byte step jumps over the next line start. For rLen =
	// 304, lc = 1, two passes clear 256 bytes and r14 = 48 is left for the tail.
	IA64InstructionSet.emit_br_cloop_sptk
		(IA64Register._p0
		,makeBranchTarget(label_zero_loop)
		,this);
	IA64InstructionSet.emit_mov_i_to_ar		// restore lc
		(IA64Register._p0				
		,IA64Register._lc
		,IA64Register._r11				// r11 (static) held lc 
		,this);
	// After n passes r10 sits 32 bytes past offset 128*n, so backing off 32 makes it the first
	// leftover byte, and r17 already equals r10 + 16 as the tail expects.
	IA64InstructionSet.emit_add				// re-adjust r10
		(IA64Register._p0					// to be first leftover
		,IA64Register._r10					// 16-byte aligned qw	
		,MIRConstant.makeInt(-32)
		,IA64Register._r10
		,this);
    
	add_comment("\n" +
		"     rLen (remaining) <= 127\n" +		
		"     r10 = rAddr (remaining)\n" +
		"     r17 = r10 + 16\n" +
		"     p13 = (rLen > 31)\n" +
		"    ");				
	// r14 = rLen & 127 here. The 32-byte pairs at > 31, > 63 and > 95, then bit 4 and bit 3 of
	// r14, clear exactly r14 bytes. Example, r14 = 56: one 32-byte pair, 16 bytes for bit 4, 8
	// bytes for bit 3. On the direct branch p13 = (rLen > 31) equals (r14 > 31), since rLen < 128.
	add_comment(label_last120);		
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r10]
		(IA64Register._p13
		,r10pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r17]	
		(IA64Register._p13
		,r17pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
    add_comment("p13 = (rLen & 127) > 63");
	IA64InstructionSet.emit_cmp_lt
		(IA64Register._p0					// p13 = ((rLen & 127) > 63)
		,IA64Register._p13
		,IA64Register._p0
		,MIRConstant.makeInt(63)
		,IA64Register._r14
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r10]	
		(IA64Register._p13
		,r10pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r17]	
		(IA64Register._p13
		,r17pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
    add_comment("p13 = (rLen & 127) > 95");
	IA64InstructionSet.emit_cmp_lt
		(IA64Register._p0					// p13 = ((rLen & 127) > 95)
		,IA64Register._p13
		,IA64Register._p0
		,MIRConstant.makeInt(95)
		,IA64Register._r14
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r10]	
		(IA64Register._p13
		,r10pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r17]	
		(IA64Register._p13
		,r17pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(32)	// inc
		,this);
    add_comment("p13 = (rLen & 0x10) != 0");
    
	// tbit.z writes its complement into the second target, so p13 is true when bit 4 of r14 is
	// set.
	IA64InstructionSet.emit_tbit_z		// p13 = 0x10 != 0	
		(IA64Register._p0				
		,IA64Register._p0
		,IA64Register._p13
		,IA64Register._r14
		,MIRConstant.makeInt(4)
		,this);
	IA64InstructionSet.emit_stf_inc_spill		// store f0 to [r10]	
		(IA64Register._p13
		,r10pp_0					// base reg (post-inc)
		,IA64Register._f0	// f0
		,MIRConstant.makeInt(16)	// inc
		,this);
    add_comment("p14 = (rLen & 0x08) != 0");
	IA64InstructionSet.emit_tbit_z		// p14 = 0x08 != 0	
		(IA64Register._p0				
		,IA64Register._p0
		,IA64Register._p14
		,IA64Register._r14
		,MIRConstant.makeInt(3)
		,this);
    // Also the direct target when exactly 8 bytes remain; p14 is true on those paths, so the st8
    // runs whether or not r10 is 16-byte aligned.
    add_comment(label_last8);
	IA64InstructionSet.emit_st8
		(IA64Register._p14
		,r10pp_0					// base reg (no inc)
		,IA64Register._r0	// r0
		,this);
    add_comment(label_done);

	// fill in the array header: length, class number and header word
	IA64InstructionSet.emit_add
		(IA64Register._p0
		,IA64Register._r10
		,new_array_len_loc.offset()
		,IA64Register._r8
		,this);
	IA64InstructionSet.emit_add
		(IA64Register._p0
		,IA64Register._r11
		,new_array_clint_num_loc.offset()
		,IA64Register._r8
		,this);

	// The header goes in after the body is zeroed: length from in2, class number, and the header
	// word at offset 0 of r8, which is returned.
	emit_g_imove(IA64Register._r9, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB4ARRAY_HDR_INIT));
	emit_g_imove(zero_offset__r10, IA64Register._in2);
	emit_g_imove(IA64Register._r15, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_INT));
	emit_g_imove(zero_offset__r11, IA64Register._r15);
	emit_g_imove(zero_offset__r8, IA64Register._r9);
	IA64InstructionSet.emit_br_ret_sptk(	// done
			IA64Register._p0
			,IA64Register._b0
			,this);
	}

}
