package oracle.aurora.zephyr.backend.ia64;

import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register.*;
import static oracle.aurora.zephyr.lir.BranchTargetProxy.makeAbsoluteTarget;
import static oracle.aurora.zephyr.mir.MIRConstant.makeInt;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Base for the IA64 MIR-to-LIR converters; holds emit routines written instruction by instruction.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

    // Emits the fast path for allocating a double array: reserves space in the
    // new object memory, clears the array body and writes the array header.
    protected void emit_joezrt_newarray_double () {

	MachineRegister[] preserves_ = {
	    _r2, _r8, _r9, _r10, _r11, _r14, _r15, _r16, _r17, _p13, _p14, _p15, _in0, _in1, _in2, _r29, _r30, _r31, _f36, _f37, _f38, _f39, _f40, _f41, _f42, _f43, _f44, _f45, _f46, _f47, _f48, _f49, _f50, _f51, _f52, _f53, _f54, _f55, _f56, _f57, _f58, _f59, _f60, _f61, _f62, _f63, _f64, _f65, _f66, _f67, _f68, _f69, _f70, _f71, _f72, _f73, _f74, _f75, _f76, _f77, _f78, _f79, _f80, _f81, _f82, _f83, _f84, _f85, _f86, _f87, _f88, _f89, _f90, _f91, _f92, _f93, _f94, _f95, _f96, _f97, _f98, _f99, _f100, _f101, _f102, _f103, _f104, _f105, _f106, _f107, _f108, _f109, _f110, _f111, _f112, _f113, _f114, _f115, _f116, _f117, _f118, _f119, _f120, _f121, _f122, _f123, _f124, _f125, _f126
	};
	MachineRegister[] noPreserves_ = new MachineRegister[0];
	MemoryLocation new_ref_loc = new MemoryLocation(_r8, makeInt(0));
	MemoryLocation new_array_len_loc = new MemoryLocation(_r8, VMConstants.VMC_EOFARRAY_OFF_LEN);
	MemoryLocation new_array_clint_num_loc = new MemoryLocation(_r8, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
	MemoryLocation r8_plus_0 = new MemoryLocation(_r8, makeInt(0));
	MemoryLocation r10_plus_0 = new MemoryLocation(_r10, makeInt(0));
	MemoryLocation r11_plus_0 = new MemoryLocation(_r11, makeInt(0));
	
	// The body relies on these roles: in0 to reach the context, in2 for the element count, and b0
	// for the return.
	add_comment(
	 "\n     return-pc - b0\n     ctx - in0\n     prev - in1\n     len - in2\n    "
	);
	
	// r2 := offset_of(double[]).elements
	IA64InstructionSet.emit_mov(
	    _p0/*lp-false*/,
	    /* dest= */ _r2, /* imm= */makeInt(
                                           VMConstants.VMC_EODBLARRAY_OFF_REF), this );



	// r2 <= (len*8) + offset_of(double[]).elements
	IA64InstructionSet.emit_shladd(
	    _p0/*lp-false*/,
	    /* dest= */ _r2, /* src= */_in2, /* c= */makeInt(3), 
	    /* addend= */ _r2, this );

	// p6 <= r2 < len (size computation overflowed)
	IA64InstructionSet.emit_cmp4_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p6, 
	    /* pnat_dest=*/  _p0, 
	    /* r2_dest=*/  _r2, 
	    /* src=*/  _in2, this );

	// punt to the slow path on overflow
	IA64InstructionSet.emit_br_cond_dpnt(
	    _p6/*qp*/,
	  /* target */makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"), this
	);

	// in0 is ctx
	MemoryLocation r14_plus_0 = new MemoryLocation(_r14, makeInt(0));
	MemoryLocation r15_plus_0 = new MemoryLocation(_r15, makeInt(0));
	MemoryLocation r8_plus_hdr = new MemoryLocation(_r8, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
	// This is the hash offset rounded up to a multiple of 8, so the clearing below starts 8-byte
	// aligned. Example: 12 becomes 16.
	MemoryLocation r8_plus_rounded_hdr = new MemoryLocation(_r8, ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7));

	// load mem data/limit values
	MemoryLocation newspace_objmem_loc = new MemoryLocation(_in0, ((VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE)) - VMConstants.VMC_EOPTR_EOTAG_OTHERU));


	MemoryLocation objmem_free_loc = new MemoryLocation(_r10, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
	MemoryLocation objmem_limit_loc = new MemoryLocation(_r10, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

	add_comment(
	 "load newmem into r10"
	);

	// r14=addr_of(new objmem)
	IA64InstructionSet.emit_add(
	    _p0 /* qp=p0 */,
	    /* dest= */ _r14, /* imm= */(newspace_objmem_loc.offset()), 
	    /* addend= */ _in0, this );

	// r10 now points at the new-space objmem; the free and limit offsets are relative to it.
	emit_g_pmove( /* to= */_r10, /* from= */r14_plus_0);

	add_comment(
	 "round up length, if needed"
	);

	// r2 is left unchanged
	IA64InstructionSet.emit_mov(
	    _p0/*lp-false*/,
	    /* dest= */ _r2, /* imm= */_r2, this );

	add_comment(
	 "load objmem limit into r9"
	);

	// load addr_of(objmem_limit)
	IA64InstructionSet.emit_add(
	    _p0 /* qp=p0 */,
	    /* dest= */ _r14, /* imm= */(objmem_limit_loc.offset()), 
	    /* addend= */ _r10, this );

	// r9 first holds the limit, then the free bytes left after the subtraction below.
	emit_g_pmove( /* to= */_r9, /* from= */r14_plus_0);

	add_comment(
	 "load free-ptr into r8"
	);

	// load addr_of(objmem_free)
	IA64InstructionSet.emit_add(
	    _p0 /* qp=p0 */,
	    /* dest= */ _r15, /* imm= */(objmem_free_loc.offset()), 
	    /* addend= */ _r10, this );

	// The free pointer becomes the address of the new object if the fast path succeeds.
	emit_g_pmove( /* to= */_r8, /* from= */r15_plus_0);

	add_comment(
	 "r9 contains the amount of free space for allocation"
	);
	// r9 <= limit - free
	IA64InstructionSet.emit_sub(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, /* src= */_r9, 
	    /* subtrahend= */ _r8, this );

	// r2 here is the whole object size in bytes, header included. The compare is unsigned on the
	// low 32 bits.
	add_comment(
	 "see if we have enough room"
	);

	// p15 <= (limit - free) < len
	IA64InstructionSet.emit_cmp4_ltu(
	    _p0/*lp-false*/,
	    /* pDest= */ _p15, 
	    /* pnat_dest=*/  _p0, 
	    /* r2_dest=*/  _r9, 
	    /* src=*/  _r2, this );

	// branch to normal (slow) allocation if (limit - free) < len
	IA64InstructionSet.emit_br_cond_dpnt(
	    _p15/*qp*/,
	  /* target */makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"), this
	);

	// r9 becomes the new free pointer, and r8 keeps the start of the new object.
	add_comment(
	 "r8 now contains the object (_fr)"
	);
	// r9 <= free + len
	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, /* src= */_r8, 
	    /* addend= */ _r2, this );

	// clear out first partial chunk (if aligned 4-mod-8)
	if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
	    // This evaluates to the number of bytes between the hash offset and the next 8-byte
	    // boundary. Example: an offset of 12 gives (19 & 7) = 3 and 7 - 3 = 4. Only 0 and 4 are
	    // handled.
	    if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
		add_comment(
		 "clear first four bytes"
		);

		IA64InstructionSet.emit_add(
		    _p0 /* qp=p0 */,
		    /* dest= */ _r14, /* imm= */(r8_plus_hdr.offset()), 
		    /* addend= */ _r8, this );

		// store zero
		emit_g_imove(r14_plus_0, _r0);
	    } else {
		// Any other gap is reported here while the code is being generated, not when it runs.
		Debug.assert_(false, "Unexpected fastcall clear start offset");
	    }
	}

	add_comment(
	 "decrement byte count"
	);

	// len -= rounded header size
	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r2, 
	    /* imm= */makeInt(-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7)), 
	    /* src= */ _r2, this );

	// This store comes after both punt branches, so taking the slow path leaves the free pointer
	// untouched. r15 still addresses the free field; it is reused as a counter only after this.
	add_comment(
	 "Set the new objmem free loc"
	);

	// sets the new free loc
	emit_g_pmove( /* to= */r15_plus_0, /* from= */_r9);


	add_comment(
	 "point r10 at the area to clear (guaranteed 0mod8 aligned)"
	);

	// - the byte count to clear is in r2
	// - r10 gets the addr of the area to zero
	IA64InstructionSet.emit_add(
	    _p0 /* qp=p0 */,
	    /* dest= */ _r10, /* imm= */(r8_plus_rounded_hdr.offset()), 
	    /* addend= */ _r8, this );

	MIRLabel last8 = new MIRLabel("platgen_label_last8");
	MIRLabel last120 = new MIRLabel("platgen_label_last120");
	MIRLabel zero_loop = new MIRLabel("platgen_label_zero_loop");
	MIRLabel done = new MIRLabel("platgen_label_done");

	// memory references for array clear
	MemoryLocation r10bz_plus_0 = new MemoryLocation(_r10, makeInt(0));
	MemoryLocation r16_plus_0 = new MemoryLocation(_r16, makeInt(0));
	MemoryLocation r17_plus_0 = new MemoryLocation(_r17, makeInt(0));

	// p13 <= (r10 & 8) != 0, i.e. r10 is not 16-byte aligned
	IA64InstructionSet.emit_tbit_z(
	    _p0/*lp-false*/,
	    _p0/*lp-false*/,
	  /* pDest= */ _p13, /* src= */_r10, /* bitIndex= */makeInt(3), this
	            );

	// p14 <= len == 8
	IA64InstructionSet.emit_cmp_eq(
	    _p0/*lp-false*/,
	    /* pDest= */ _p14, 
	    /* pnat_dest=*/  _p0, 
	    /* imm=*/  makeInt(8), 
	    /* src=*/  _r2, this );

	// p15 <= len == 0
	IA64InstructionSet.emit_cmp_eq(
	    _p0/*lp-false*/,
	    /* pDest= */ _p15, 
	    /* pnat_dest=*/  _p0, 
	    /* imm=*/  makeInt(0), 
	    /* src=*/  _r2, this );

	// no change here...
	IA64InstructionSet.emit_mov(
	    _p0/*lp-false*/,
	    /* dest= */ _r10, /* imm= */_r10, this );


	// These tests come before the aligning store. An 8-byte body is cleared by the single st8 at
	// last8, and an empty body skips all clearing.
	IA64InstructionSet.emit_br_cond_dpnt(
	    _p14/*qp*/,
	    /* target */makeBranchTarget(last8), this
	);

	IA64InstructionSet.emit_br_cond_dpnt(
	    _p15/*qp*/,
	    /* target */makeBranchTarget(done), this
	);

	// if not 16-byte aligned, clear 8 bytes to bring r10 up to 0mod16 alignment
	IA64InstructionSet.emit_st8_inc(
	    _p13/*qp*/,
	    /* mem=*/  r10bz_plus_0, /* r2_to_store=*/  _r0, 
	    /* inc=*/  makeInt(8), this );

	// This keeps r2 equal to the bytes still to clear after the predicated aligning store.
	IA64InstructionSet.emit_add(
	    _p13/*qp*/,
	    /* dest= */ _r2, 
	    /* imm= */makeInt(-8), 
	    /* src= */ _r2, this );

	// r9 starts at 144 = 128 + 16: the body must reach at least that far before the first
	// lookahead store at r10 + 128 may write its 16 bytes.
	IA64InstructionSet.emit_mov(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, /* imm= */makeInt(0x90), this );

	add_comment(
	 "rLen >= 8, r10 is 16-byte aligned addr"
	);
	// p14 <= len == 8
	IA64InstructionSet.emit_cmp_eq(
	    _p0/*lp-false*/,
	    /* pDest= */ _p14, 
	    /* pnat_dest=*/  _p0, 
	    /* imm=*/  makeInt(8), 
	    /* src=*/  _r2, this );

	add_comment(
	 "r16 := next cache line"
	);

	// r16 runs one cache line ahead of r10 for the lookahead stores.
	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r16, 
	    /* imm= */makeInt(128), 
	    /* src= */ _r10, this );

	// only the last 8 bytes are left
	IA64InstructionSet.emit_br_cond_dpnt(
	    _p14/*qp*/,
	    /* target */makeBranchTarget(last8), this
	);

	add_comment(
	 "rLen >= 16"
	);

	// r17 trails r10 by 16, so each r10/r17 pair of 16-byte spills covers 32 contiguous bytes.
	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r17, 
	    /* imm= */makeInt(16), 
	    /* src= */ _r10, this );

	// r15 is the number of whole 128-byte blocks in the body.
	IA64InstructionSet.emit_shrui(
	    _p0/*lp-false*/,
	    /* dest= */ _r15, /* src= */_r2, /* count= */makeInt(7), 
	            this );

	// p13 <= 31 < len
	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p13, 
	    /* pnat_dest=*/  _p0, 
	    /* imm=*/  makeInt(31), 
	    /* src=*/  _r2, this );

	// p14 takes the complement of 127 < r2, so it is true when r2 <= 127 and the 128-byte loop is
	// skipped.
	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p0, 
	    /* pnat_dest=*/  _p14, 
	    /* imm=*/  makeInt(127), 
	    /* src=*/  _r2, this );

	// r14 holds the tail left after whole 128-byte blocks. Example: r2 = 300 gives 44. The tail
	// code tests only bits 3 and up, so it assumes a multiple of 8.
	IA64InstructionSet.emit_and(
	    _p0/*lp-false*/,
	    /* dest= */ _r14, 
	    /* imm8=*/  makeInt(127), 
	    /* r2_lhs=*/  _r2, this );

	// r14=len&127; branch if len <= 127
	IA64InstructionSet.emit_br_cond_dpnt(
	    _p14/*qp*/,
	    /* target */makeBranchTarget(last120), this
	);

	add_comment(
	 "\n     rLen >= 128\n     r10 = rAddr rounded up to 16-byte boundary\n     r16 = r10 + 128 \n     r17 = r10 + 16\n     r9 = 144\n     p13 = (rLen > 31)\n     r15 = (rLen >> 7)\n    "
	);
	// clear two chunks - 32-bytes
	add_comment(
	 "clear first 16 bytes"
	);
	// p15 is the complement of r2 < r9, so it is true only when r2 >= r9. r9 is kept at 128*k + 16
	// for the k-th lookahead line, so a 16-byte store at r16 never runs past the array body.
	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p0, 
	    /* pnat_dest=*/  _p15, 
	    /* r2_dest=*/  _r2, 
	    /* src=*/  _r9, this );

    // clear data (line 1) of array
	IA64InstructionSet.emit_stf_inc_spill(
	    _p0/*qp*/,
	    /* mem=*/  r10bz_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	// The loop needs ar.lc, so the caller's value is kept in r11 and put back after the loop,
	// before r11 is used for the class slot.
	IA64InstructionSet.emit_mov_i_fr_ar(
	    _p0/*lp-false*/,
	    /* dest= */ _r11, /* ar= */_lc, this );

	add_comment(
	 "p15 = rLen > 144"
	);

	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, 
	    /* imm= */makeInt(128), 
	    /* src= */ _r9, this );

	add_comment(
	 "clear start of next cache line"
	);
	// Each predicated r16 store zeroes the first 16 bytes of a later cache line. That is why the
	// loop can advance r10 by 64 on its last store: the first 16 bytes of the next block were
	// already written here or by the previous pass.
	IA64InstructionSet.emit_stf_inc_spill(
	    _p15/*qp*/,
	    /* mem=*/  r16_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(128), this );

	// The zero_loop body runs (r2 >> 7) times, because br.cloop repeats while lc is nonzero and lc
	// starts one lower. Example: r2 = 300 gives r15 = 2 and lc = 1, so two passes.
	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r15, 
	    /* imm= */makeInt(-1), 
	    /* src= */ _r15, this );

	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p0, 
	    /* pnat_dest=*/  _p15, 
	    /* r2_dest=*/  _r2, 
	    /* src=*/  _r9, this );

	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, 
	    /* imm= */makeInt(128), 
	    /* src= */ _r9, this );

	add_comment(
	 "move (rLen >> 7) - 1 to lc"
	);
	IA64InstructionSet.emit_mov_i_to_ar(
	    _p0/*lp-false*/,
	    /* ar= */_lc, /* src =*/  _r15, this );

	add_comment(
	 "clear start of next+1 cache line"
	);
    // clear data (line 2) of array
	IA64InstructionSet.emit_stf_inc_spill(
	    _p15/*qp*/,
	    /* mem=*/  r16_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(128), this );

	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p0, 
	    /* pnat_dest=*/  _p15, 
	    /* r2_dest=*/  _r2, 
	    /* src=*/  _r9, this );

	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, 
	    /* imm= */makeInt(128), 
	    /* src= */ _r9, this );

	add_comment(
	 "clear start of next+1 cache line"
	);
    // clear data (line 3) of array
	IA64InstructionSet.emit_stf_inc_spill(
	    _p15/*qp*/,
	    /* mem=*/  r16_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(128), this );

	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p0, 
	    /* pnat_dest=*/  _p15, 
	    /* r2_dest=*/  _r2, 
	    /* src=*/  _r9, this );

	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, 
	    /* imm= */makeInt(128), 
	    /* src= */ _r9, this );

	add_comment(
	 "clear start of next+1 cache line"
	);
    // clear data (line 4) of array
	IA64InstructionSet.emit_stf_inc_spill(
	    _p15/*qp*/,
	    /* mem=*/  r16_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(128), this );

	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p0, 
	    /* pnat_dest=*/  _p15, 
	    /* r2_dest=*/  _r2, 
	    /* src=*/  _r9, this );

	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, 
	    /* imm= */makeInt(128), 
	    /* src= */ _r9, this );

	add_comment(
	 "clear start of next+1 cache line"
	);
    // clear data (line 5) of array
	IA64InstructionSet.emit_stf_inc_spill(
	    _p15/*qp*/,
	    /* mem=*/  r16_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(128), this );

	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p0, 
	    /* pnat_dest=*/  _p15, 
	    /* r2_dest=*/  _r2, 
	    /* src=*/  _r9, this );

	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, 
	    /* imm= */makeInt(128), 
	    /* src= */ _r9, this );

	add_comment(
	 zero_loop
	);
    // clear data (lines 6+) of array
	IA64InstructionSet.emit_stf_inc_spill(
	    _p15/*qp*/,
	    /* mem=*/  r16_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(128), this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p0/*lp-false*/,
	    /* mem=*/  r17_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p0, 
	    /* pnat_dest=*/  _p15, 
	    /* r2_dest=*/  _r2, 
	    /* src=*/  _r9, this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p0/*lp-false*/,
	    /* mem=*/  r10bz_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p0/*lp-false*/,
	    /* mem=*/  r17_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r9, 
	    /* imm= */makeInt(128), 
	    /* src= */ _r9, this );

	// clear rem of line 2  (cache-line next+1)
	IA64InstructionSet.emit_stf_inc_spill(
	    _p0/*lp-false*/,
	    /* mem=*/  r10bz_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p0/*lp-false*/,
	    /* mem=*/  r17_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	add_comment(
	 "p13 = (rLen & 127) > 31"
	);
	// Recomputed on every pass, but only its value after the last pass matters, for the tail. On
	// the direct branch to last120, p13 and r14 come from before the loop.
	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p13, 
	    /* pnat_dest=*/  _p0, 
	    /* imm=*/  makeInt(31), 
	    /* src=*/  _r14, this );

	// clear rem of line 3 (cache-line next+2)
	IA64InstructionSet.emit_stf_inc_spill(
	    _p0/*lp-false*/,
	    /* mem=*/  r10bz_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(64), this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p0/*lp-false*/,
	    /* mem=*/  r17_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	IA64InstructionSet.emit_br_cloop_sptk(
	    _p0/*lp-false*/,
	    /* target */makeBranchTarget(zero_loop), this
	);

	// restore the saved loop count
	IA64InstructionSet.emit_mov_i_to_ar(
	    _p0/*lp-false*/,
	    /* ar= */_lc, /* src =*/  _r11, this );

	// Each pass leaves r10 32 bytes past the block it cleared, because its last r10 store adds 64.
	// Taking 32 off puts r10 at base + 128*passes, the first tail byte, with r17 still equal to
	// r10 + 16.
	IA64InstructionSet.emit_add(
	    _p0/*lp-false*/,
	    /* dest= */ _r10, 
	    /* imm= */makeInt(-32), 
	    /* src= */ _r10, this );

	add_comment(
	 "\n     rLen (remaining) <= 127\n     r10 = rAddr (remaining)\n     r17 = r10 + 16\n     p13 = (rLen > 31)\n    "
	);

	add_comment(
	 last120
	);

	// The tail is cleared in 32-byte pairs for each of the thresholds 31, 63 and 95, then 16 and 8
	// bytes from bits 4 and 3. Example: a tail of 56 gets 32 + 16 + 8.
	IA64InstructionSet.emit_stf_inc_spill(
	    _p13/*qp*/,
	    /* mem=*/  r10bz_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p13/*qp*/,
	    /* mem=*/  r17_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	add_comment(
	 "p13 = (rLen & 127) > 63"
	);
	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p13, 
	    /* pnat_dest=*/  _p0, 
	    /* imm=*/  makeInt(63), 
	    /* src=*/  _r14, this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p13/*qp*/,
	    /* mem=*/  r10bz_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p13/*qp*/,
	    /* mem=*/  r17_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );


	add_comment(
	 "p13 = (rLen & 127) > 95"
	);
	IA64InstructionSet.emit_cmp_lt(
	    _p0/*lp-false*/,
	    /* pDest= */ _p13, 
	    /* pnat_dest=*/  _p0, 
	    /* imm=*/  makeInt(95), 
	    /* src=*/  _r14, this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p13/*qp*/,
	    /* mem=*/  r10bz_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p13/*qp*/,
	    /* mem=*/  r17_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(32), this );


	add_comment(
	 "p13 = (rLen & 0x10) != 0"
	);
	IA64InstructionSet.emit_tbit_z(
	    _p0/*lp-false*/,
	    _p0/*lp-false*/,
	  /* pDest= */ _p13, /* src= */_r14, /* bitIndex= */makeInt(4), this
	            );

	IA64InstructionSet.emit_stf_inc_spill(
	    _p13/*qp*/,
	    /* mem=*/  r10bz_plus_0, /* src=*/  _f0, 
	    /* inc=*/  makeInt(16), this );

	add_comment(
	 "p14 = (rLen & 0x08) != 0"
	);
	IA64InstructionSet.emit_tbit_z(
	    _p0/*lp-false*/,
	    _p0/*lp-false*/,
	  /* pDest= */ _p14, /* src= */_r14, /* bitIndex= */makeInt(3), this
	            );

	// Both jumps to last8 arrive with p14 already true, so the st8 always fires on those paths.
	add_comment(
	 last8
	);

	// clear the last eight bytes
	IA64InstructionSet.emit_st8(
	    _p14/*qp*/,
	    /* mem=*/  r10bz_plus_0, /* r2_to_store=*/  _r0, this );

	add_comment(
	 done
	);


	// addresses of the length and class slots of the new array

	IA64InstructionSet.emit_add(
	    _p0 /* qp=p0 */,
	    /* dest= */ _r10, /* imm= */(new_array_len_loc.offset()), 
	    /* addend= */ _r8, this );

	// r11 is free again here because lc was already restored from it.
	IA64InstructionSet.emit_add(
	    _p0 /* qp=p0 */,
	    /* dest= */ _r11, /* imm= */(new_array_clint_num_loc.offset()), 
	    /* addend= */ _r8, this );

	// initial array header
	emit_g_imove( /* to= */_r9, /* from= */makeInt((VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EODBLARRAY_HDR_INIT)));

	// setup array length
	emit_g_imove( /* to= */r10_plus_0, /* from= */_in2);

	// CLINT pointer load
	emit_g_imove( /* to= */_r15, /* from= */makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_DOUBLE));

	// store CLINT pointer
	emit_g_imove( /* to= */r11_plus_0, /* from= */_r15);

	// store header
	emit_g_imove( /* to= */r8_plus_0, /* from= */_r9);


	// done return
	IA64InstructionSet.emit_br_ret_sptk(
	    _p0/*lp-false*/,
	    /* src= */ _b0, this );

    }

}
