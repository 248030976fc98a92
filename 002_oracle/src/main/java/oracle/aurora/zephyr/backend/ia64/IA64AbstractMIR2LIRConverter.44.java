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
 * IA-64 conversion base. The method below writes the float-array allocator as a fixed sequence of
 * IA-64 instructions, so register reuse and instruction order carry the correctness rules noted in
 * its comments.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

// Emits the inline float-array allocation; branches to the punt routine when the
// length overflows or the new space has too little room.
protected void emit_joezrt_newarray_float()
{
    MachineRegister[] preserves_ = {_r2, _r8, _r9, _r10
                          , _r11, _r14, _r15, _r16
                          , _r17, _p13, _p14, _p15
                          , _in0, _in1, _in2, _r29
                          , _r30, _r31, _f36, _f37
                          , _f38, _f39, _f40, _f41
                          , _f42, _f43, _f44, _f45
                          , _f46, _f47, _f48, _f49
                          , _f50, _f51, _f52, _f53
                          , _f54, _f55, _f56, _f57
                          , _f58, _f59, _f60, _f61
                          , _f62, _f63, _f64, _f65
                          , _f66, _f67, _f68, _f69
                          , _f70, _f71, _f72, _f73
                          , _f74, _f75, _f76, _f77
                          , _f78, _f79, _f80, _f81
                          , _f82, _f83, _f84, _f85
                          , _f86, _f87, _f88, _f89
                          , _f90, _f91, _f92, _f93
                          , _f94, _f95, _f96, _f97
                          , _f98, _f99, _f100, _f101
                          , _f102, _f103, _f104, _f105
                          , _f106, _f107, _f108, _f109
                          , _f110, _f111, _f112, _f113
                          , _f114, _f115, _f116, _f117
                          , _f118, _f119, _f120, _f121
                          , _f122, _f123, _f124, _f125
                          , _f126
    };

    MachineRegister[] noPreserves_ = {
    };

	                      new MemoryLocation(_r8
						   , MIRConstant.makeInt(0));
	                      MemoryLocation new_array_len_loc = new MemoryLocation(_r8
						   , VMConstants.VMC_EOFARRAY_OFF_LEN);
	                      MemoryLocation new_array_clint_num_loc = new MemoryLocation(_r8
						   , VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
	                      MemoryLocation r8_plus_0 = new MemoryLocation(_r8
						   , MIRConstant.makeInt(0));
	                      MemoryLocation r10_plus_0 = new MemoryLocation(_r10
						   , MIRConstant.makeInt(0));
	                      MemoryLocation r11_plus_0 = new MemoryLocation(_r11
						   , MIRConstant.makeInt(0));


							add_comment("\n     return-pc - b0" +
									  "\n     ctx - in0"  +
									  "\n     prev - in1" +
									  "\n     len - in2"   +
									  "\n    ");

							/* LIR placement for b0: b0 */
							/* LIR placement for in0: in0 */
							/* LIR placement for in1: in1 */
							/* LIR placement for in2: in2 */
							IA64InstructionSet.emit_mov(_p0	/* qpReg */
							           , _r2	/* dest */
							           , MIRConstant.makeInt(VMConstants.VMC_EOFLTARRAY_OFF_REF)
									   , this);
							// r2 = len * 4 + VMC_EOFLTARRAY_OFF_REF, the object's byte size before
							// rounding; len 10 adds 40 bytes to that offset.
							IA64InstructionSet.emit_shladd(_p0	/* qpReg */
							           , _r2	/* dest */
							           , _in2	/* src1 */
							           , MIRConstant.makeInt(2)	/* count */
							           , _r2	/* src2 */
									   , this);
							// A 32-bit size below len means len * 4 wrapped. For len 0x20000000
							// the shifted value sets the sign bit, so the size compares negative
							// and the allocation punts.
							IA64InstructionSet.emit_cmp4_lt(_p0	/* qpReg */
							           , _p6	/* pred1 */
							           , _p0	/* pred2 */
							           , _r2	/* src1 */
							           , _in2	/* src2 */
									   , this);
							// Nothing has been stored yet, so the punt routine starts from
							// untouched objmem state.
							IA64InstructionSet.emit_br_cond_dpnt(_p6	/* qpReg */
							           , BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt")
									   , this);

                            //////////////////////////////////////////////////////////////////////
                            //
                            // Fast call version starts here.
                            //
                            //////////////////////////////////////////////////////////////////////
							MemoryLocation r14_plus_0 = new MemoryLocation(_r14
						                    , MIRConstant.makeInt(0));
							// r15 keeps the address of the objmem free field until the new free
							// pointer is stored through it.
							MemoryLocation r15_plus_0 = new MemoryLocation(_r15
						                    , MIRConstant.makeInt(0));
							MemoryLocation r8_plus_hdr = new MemoryLocation(_r8
						                    , VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
							// Header offset rounded up to 8, where body clearing starts; an offset
							// of 12 gives 16.
							MemoryLocation r8_plus_rounded_hdr = new MemoryLocation(_r8
						                    , (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7);
							MemoryLocation newspace_objmem_loc = new MemoryLocation(_in0
						                    , VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS
												       + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE
												       - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
							MemoryLocation objmem_free_loc = new MemoryLocation(_r10
						                    , VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
							MemoryLocation objmem_limit_loc = new MemoryLocation(_r10
						                    , VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
                            /* Register mapping:                                            */
                            /*                                                         */
                            /*     _p6      punt_cond_reg (punt if _p6)                  */
                            /*     _r2      byte_size, aligned byte size, len            */
                            /*     _r8      free_ptr / fr                                */
                            /*     _r10     objmem_ptr                                   */
							add_comment("load newmem into r10");
							// The offset already folds in minus VMC_EOPTR_EOTAG_OTHERU, so one add
							// on in0 as passed gives the slot address.
							IA64InstructionSet.emit_add(_p0	/* qpReg */
									   , _r14	/* dest */
									   , newspace_objmem_loc.offset()
									   , _in0	/* src */
										   , this
									   );
							emit_g_pmove(_r10, r14_plus_0);

							add_comment("round up length, if needed");
							// Rounds r2 up to a multiple of VMC_EOA_GRANULARITY. The AND with the
							// negated value works only for a power-of-two granularity; with 8, a
							// size of 45 becomes 52 & -8 = 48.
							emit_g_iadd(_r2, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1), _r2);
							emit_g_iand(_r2, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY), _r2);

							add_comment("load objmem limit into r9");
							IA64InstructionSet.emit_add(_p0	/* qpReg */
									   , _r14	/* dest */
									   , objmem_limit_loc.offset()
									   , _r10	/* src */
										   , this
									   );
							emit_g_pmove(_r9, r14_plus_0);

							add_comment("load free-ptr into r8");
							IA64InstructionSet.emit_add(_p0	/* qpReg */
									   , _r15	/* dest */
									   , objmem_free_loc.offset()
									   , _r10	/* src */
										   , this
									   );
							emit_g_pmove(_r8, r15_plus_0);

							add_comment("r9 contains the amount of free space for allocation");
							// r9 = limit - free, the bytes left in the new-space objmem.
							IA64InstructionSet.emit_sub(_p0	/* qpReg */
									   , _r9	/* dest */
									   , _r9	/* src1 */
									   , _r8	/* src2 */
										   , this
									   );
							add_comment("see if we have enough room");
							// Unsigned 32-bit compare: punt when fewer bytes are free than the
							// rounded size. Like the length check, this comes before every store.
							IA64InstructionSet.emit_cmp4_ltu(_p0	/* qpReg */
									   , _p15	/* pred1 */
									   , _p0	/* pred2 */
									   , _r9	/* src1 */
									   , _r2	/* src2 */
										   , this
									   );
							IA64InstructionSet.emit_br_cond_dpnt(_p15	/* qpReg */
									   , BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_float_punt")
										   , this
									   );

							add_comment("r8 now contains the object (_fr)");
							// r9 = end of the new object, stored below as the new free pointer.
							IA64InstructionSet.emit_add(_p0	/* qpReg */
									   , _r9	/* dest */
									   , _r8	/* src */
									   , _r2	/* count */
										   , this
									   );

							// Clear the bytes between the hash value and the 8-byte-aligned body
							if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) != 0) {
								// The gap between the hash-value field and the next 8-byte
								// boundary is outside the 8-byte clearing below. For an offset of
								// 12 it is 7 - (19 & 7) = 4. Only gaps of 0 and 4 are handled; any
								// other layout fails the assertion while code is generated.
								if ((7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7)) == 4) {
									 add_comment("clear first four bytes");
									 IA64InstructionSet.emit_add(_p0	/* qpReg */
											 , _r14	/* dest */
											 , r8_plus_hdr.offset()	/* src */
											 , _r8	/* count */
											 , this
									 );
									 // r0 always reads as zero on IA-64, so this stores zero
									 // without a scratch register.
									 emit_g_imove(r14_plus_0, _r0);
								} else
									 Debug.assert_(false, "Unexpected fastcall clear start offset");
							 }

							 add_comment("decrement byte count");
							 // r2 now counts only body bytes from the rounded header on; a 48-byte
							 // object with a 16-byte rounded header leaves 32.
							 IA64InstructionSet.emit_add(_p0	/* qpReg */
									   , _r2	/* dest */
									   , MIRConstant.makeInt(-((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7))	/* src */
									   , _r2	/* count */
									   , this
									   );

                             add_comment("Set the new objmem free loc");
							 // This store must come before r9 is set to 144 and r15 to the block
							 // count below, since both registers are reused there.
							 emit_g_pmove(r15_plus_0, _r9);

							 add_comment("point r10 at the area to clear (guaranteed 0mod8 aligned)");

							 IA64InstructionSet.emit_add(_p0	/* qpReg */
									   , _r10	/* dest */
									   , r8_plus_rounded_hdr.offset()
									   , _r8	/* count */
										   , this
									   );
							 MIRLabel last8 = new MIRLabel("platgen_label_last8");
							 MIRLabel last120 = new MIRLabel("platgen_label_last120");
							 MIRLabel zero_loop = new MIRLabel("platgen_label_zero_loop");
							 MIRLabel done = new MIRLabel("platgen_label_done");

							 MemoryLocation r10bz_plus_0 = new MemoryLocation(_r10
						             , MIRConstant.makeInt(0));
							 MemoryLocation r16_plus_0 = new MemoryLocation(_r16
						             , MIRConstant.makeInt(0));
							 MemoryLocation r17_plus_0 = new MemoryLocation(_r17
						             , MIRConstant.makeInt(0));
							// p13 is set when bit 3 of r10 is 1, meaning the 8-aligned start is
							// not 16-aligned. One 8-byte store then gives the 16-byte alignment
							// that the 16-byte stf.spill stores need.
							IA64InstructionSet.emit_tbit_z(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p13	/* pred2 */
							           , _r10	/* src */
							           , MIRConstant.makeInt(3)	/* number of bits */
									   , this);
							// p14 and p15 test r2 before the alignment store: exactly 8 bytes go
							// straight to the single store at last8, and zero bytes skip all
							// clearing.
							IA64InstructionSet.emit_cmp_eq(_p0	/* qpReg */
							           , _p14	/* pred1 */
							           , _p0	/* pred2 */
							           , MIRConstant.makeInt(8)	/* src1 */
							           , _r2	/* src2 */
									   , this);

							IA64InstructionSet.emit_cmp_eq(_p0	/* qpReg */
							           , _p15	/* pred1 */
							           , _p0	/* pred2 */
							           , MIRConstant.makeInt(0)	/* src1 */
							           , _r2	/* src2 */
									   , this);
							IA64InstructionSet.emit_mov(_p0	/* qpReg */
							           , _r10	/* dest */
							           , _r10	/* src */
									   , this);
							IA64InstructionSet.emit_br_cond_dpnt(_p14	/* qpReg */
							           , makeBranchTarget(last8)
									   , this);
							IA64InstructionSet.emit_br_cond_dpnt(_p15	/* qpReg */
							           , makeBranchTarget(done)
									   , this);
							IA64InstructionSet.emit_st8_inc(_p13	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _r0	/* value */
							           , MIRConstant.makeInt(8)	/* inc */
									   , this);
							IA64InstructionSet.emit_add(_p13	/* qpReg */
							           , _r2	/* dest */
							           , MIRConstant.makeInt(-8)	/* src */
							           , _r2	/* count */
									   , this);
							// Threshold for the stores through r16. The store at offset 128 writes
							// bytes 128..143, so it needs r2 >= 144; each later one raises the
							// threshold by 128.
							IA64InstructionSet.emit_mov(_p0	/* qpReg */
							           , _r9	/* dest */
							           , MIRConstant.makeInt(128 + 16)	/* src */
									   , this);

							 add_comment("rLen >= 8, r10 is 16-byte aligned addr");

							IA64InstructionSet.emit_cmp_eq(_p0	/* qpReg */
							           , _p14	/* pred1 */
							           , _p0	/* pred2 */
							           , MIRConstant.makeInt(8)	/* src1 */
							           , _r2	/* src2 */
									   , this);
							 add_comment("r16 := next cache line");
							// r16 writes the first 16 bytes of each later 128-byte block, ahead of
							// the r10/r17 stores, which skip those bytes.
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r16	/* dest */
							           , MIRConstant.makeInt(128)	/* src */
							           , _r10	/* count */
									   , this);
							IA64InstructionSet.emit_br_cond_dpnt(_p14	/* qpReg */
							           , makeBranchTarget(last8)
									   , this);
							 add_comment("rLen >= 16");

							// r17 trails r10 by 16, so the two 16-byte store streams, each
							// stepping 32, together cover a block.
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r17	/* dest */
							           , MIRConstant.makeInt(16)	/* src */
							           , _r10	/* count */
									   , this);
							// r15 = number of whole 128-byte blocks; 300 bytes give 2.
							IA64InstructionSet.emit_shrui(_p0	/* qpReg */
							           , _r15	/* dest */
							           , _r2	/* src1 */
							           , MIRConstant.makeInt(7)	/* src2 */
									   , this);
							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p13	/* pred1 */
							           , _p0	/* pred2 */
							           , MIRConstant.makeInt(16 + 15)	/* src1 */
							           , _r2	/* src2 */
									   , this);
							// p14 is the complement of 127 < r2, so it is set when fewer than 128
							// bytes remain and only the tail code runs.
							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p14	/* pred2 */
							           , MIRConstant.makeInt(128 - 1)	/* src1 */
							           , _r2	/* src2 */
									   , this);
							// r14 = bytes left after the whole blocks, cleared by the tail code.
							IA64InstructionSet.emit_and(_p0	/* qpReg */
							           , _r14	/* dest */
							           , MIRConstant.makeInt(127)	/* src1 */
							           , _r2	/* src2 */
									   , this);
							IA64InstructionSet.emit_br_cond_dpnt(_p14	/* qpReg */
							           , makeBranchTarget(last120)
									   , this);
							 add_comment("\n     rLen >= 128" +
									  "\n     r10 = rAddr rounded up to 16-byte boundary"  +
									  "\n     r16 = r10 + 128 " +
									  "\n     r17 = r10 + 16" +
									  "\n     r9 = 144" +
									  "\n     p13 = (rLen > 31)" +
									  "\n     r15 = (rLen >> 7)" +
									  "\n    ");
							 add_comment("clear first 16 bytes");
							// p15 is the complement of r2 < r9, so it is set when r2 >= 144, that
							// is when bytes 128..143 lie inside the area.
							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p15	/* pred2 */
							           , _r2	/* src1 */
							           , _r9	/* src2 */
									   , this);
							// Clears bytes 0..15 of the first block; r17 takes 16..31, and r10
							// moves on to 32.
							IA64InstructionSet.emit_stf_inc_spill(_p0	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							// br.cloop counts down ar.lc, so its value is saved in r11 and
							// restored after the loop.
							IA64InstructionSet.emit_mov_i_fr_ar(_p0	/* qpReg */
							           , _r11	/* dest */
							           , _lc	/* ar */
									   , this);
							 add_comment("p15 = rLen > 144");
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r9	/* dest */
							           , MIRConstant.makeInt(128)	/* src */
							           , _r9	/* count */
									   , this);
							 add_comment("clear start of next cache line");
							// These guarded stores clear the starts of blocks 1 to 5 before the
							// loop. Each runs only when its 16 bytes lie inside r2, so nothing
							// past the object is written.
							IA64InstructionSet.emit_stf_inc_spill(_p15	/* qpReg */
							           , r16_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(128)	/* inc */
									   , this);

						   // br.cloop runs the body ar.lc + 1 times, hence blocks - 1 goes to lc.
						   IA64InstructionSet.emit_add(_p0	/* qpReg */
						              , _r15	/* dest */
						              , MIRConstant.makeInt(-1)	/* src */
						              , _r15	/* count */
								  , this);
						   IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
						              , _p0	/* pred1 */
						              , _p15	/* pred2 */
						              , _r2	/* src1 */
						              , _r9	/* src2 */
								  , this);
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r9	/* dest */
							           , MIRConstant.makeInt(128)	/* src */
							           , _r9	/* count */
									   , this);
							 add_comment("move (rLen >> 7) - 1 to lc");
							IA64InstructionSet.emit_mov_i_to_ar(_p0	/* qpReg */
							           , _lc	/* dest */
							           , _r15	/* src */
									   , this);
							 add_comment("clear start of next+1 cache line");
							IA64InstructionSet.emit_stf_inc_spill(_p15	/* qpReg */
							           , r16_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(128)	/* inc */
									   , this);

							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p15	/* pred2 */
							           , _r2	/* src1 */
							           , _r9	/* src2 */
									   , this);
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r9	/* dest */
							           , MIRConstant.makeInt(128)	/* src */
							           , _r9	/* count */
									   , this);
							 add_comment("clear start of next+1 cache line");
							IA64InstructionSet.emit_stf_inc_spill(_p15	/* qpReg */
							           , r16_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(128)	/* inc */
									   , this);

							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p15	/* pred2 */
							           , _r2	/* src1 */
							           , _r9	/* src2 */
									   , this);
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r9	/* dest */
							           , MIRConstant.makeInt(128)	/* src */
							           , _r9	/* count */
									   , this);
							 add_comment("clear start of next+1 cache line");
							IA64InstructionSet.emit_stf_inc_spill(_p15	/* qpReg */
							           , r16_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(128)	/* inc */
									   , this);

							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p15	/* pred2 */
							           , _r2	/* src1 */
							           , _r9	/* src2 */
									   , this);
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r9	/* dest */
							           , MIRConstant.makeInt(128)	/* src */
							           , _r9	/* count */
									   , this);
							 add_comment("clear start of next+1 cache line");
							IA64InstructionSet.emit_stf_inc_spill(_p15	/* qpReg */
							           , r16_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(128)	/* inc */
									   , this);

							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p15	/* pred2 */
							           , _r2	/* src1 */
							           , _r9	/* src2 */
									   , this);
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r9	/* dest */
							           , MIRConstant.makeInt(128)	/* src */
							           , _r9	/* count */
									   , this);
							 // Each pass clears bytes 16..127 of one block and the first 16 bytes
							 // of the block six further on. At the top of a pass r17 is block
							 // start + 16 and r10 is block start + 32.
							 add_comment(zero_loop);
							 // Clear the next line/bytes
							IA64InstructionSet.emit_stf_inc_spill(_p15	/* qpReg */
							           , r16_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(128)	/* inc */
									   , this);

							// Clear the next line/bytes
							IA64InstructionSet.emit_stf_inc_spill(_p0	/* qpReg */
							           , r17_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p15	/* pred2 */
							           , _r2	/* src1 */
							           , _r9	/* src2 */
									   , this);
							// Clear the next line/bytes
							IA64InstructionSet.emit_stf_inc_spill(_p0	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							// Clear the next line/bytes
							IA64InstructionSet.emit_stf_inc_spill(_p0	/* qpReg */
							           , r17_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r9	/* dest */
							           , MIRConstant.makeInt(128)	/* src */
							           , _r9	/* count */
									   , this);
							// Clear the next line/bytes
							IA64InstructionSet.emit_stf_inc_spill(_p0	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							// Clear the next line/bytes
							IA64InstructionSet.emit_stf_inc_spill(_p0	/* qpReg */
							           , r17_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							add_comment("p13 = (rLen & 127) > 31");
							// r14 does not change in the loop, so this gives the tail the same
							// predicate on every pass.
							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p13	/* pred1 */
							           , _p0	/* pred2 */
							           , MIRConstant.makeInt(31)	/* src1 */
							           , _r14	/* src2 */
									   , this);
							// The step of 64 skips the next block's first 16 bytes, already
							// written through r16.
							IA64InstructionSet.emit_stf_inc_spill(_p0	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(64)	/* inc */
									   , this);
							IA64InstructionSet.emit_stf_inc_spill(_p0	/* qpReg */
							           , r17_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);

							IA64InstructionSet.emit_br_cloop_sptk(_p0	 /* qpReg */
							           , makeBranchTarget(zero_loop)
									   , this);
							// Restores ar.lc; r11 is free again and is reused for the class-number
							// address below.
							IA64InstructionSet.emit_mov_i_to_ar(_p0	/* qpReg */
							           , _lc	/* dest */
							           , _r11	/* src */
									   , this);
							// After the last pass r10 is 32 past the next block start. Stepping
							// back puts it on that start, with r17 = r10 + 16, as the tail
							// expects.
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r10	/* dest */
							           , MIRConstant.makeInt(-32)	/* src */
							           , _r10	/* count */
									   , this);

							add_comment("\n     rLen (remaining) <= 127" +
									  "\n     r10 = rAddr (remaining)" +
									  "\n     r17 = r10 + 16" +
									  "\n     p13 = (rLen > 31)" +
									  "\n    ");
							// Tail: up to three 32-byte steps, then 16 and 8 bytes, 120 at most.
							// Bits below 3 of r14 are not cleared, so the count is taken as a
							// multiple of 8; 72 bytes clear as 32, 32, then 8. On the direct path
							// p13 from the r2 > 31 test already matches, since r14 = r2 there.
							add_comment(last120);
							IA64InstructionSet.emit_stf_inc_spill(_p13	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							IA64InstructionSet.emit_stf_inc_spill(_p13	/* qpReg */
							           , r17_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							add_comment("p13 = (rLen & 127) > 63");
							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p13	/* pred1 */
							           , _p0	/* pred2 */
							           , MIRConstant.makeInt(63)	/* src1 */
							           , _r14	/* src2 */
									   , this);
							IA64InstructionSet.emit_stf_inc_spill(_p13	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							IA64InstructionSet.emit_stf_inc_spill(_p13	/* qpReg */
							           , r17_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							add_comment("p13 = (rLen & 127) > 95");
							IA64InstructionSet.emit_cmp_lt(_p0	/* qpReg */
							           , _p13	/* pred1 */
							           , _p0	/* pred2 */
							           , MIRConstant.makeInt(95)	/* src1 */
							           , _r14	/* src2 */
									   , this);
							IA64InstructionSet.emit_stf_inc_spill(_p13	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							IA64InstructionSet.emit_stf_inc_spill(_p13	/* qpReg */
							           , r17_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(32)	/* inc */
									   , this);
							add_comment("p13 = (rLen & 0x10) != 0");

							IA64InstructionSet.emit_tbit_z(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p13	/* pred2 */
							           , _r14	/* src */
							           , MIRConstant.makeInt(4)	/* number of bits */
									   , this);
							IA64InstructionSet.emit_stf_inc_spill(_p13	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _f0	/* fr */
							           , MIRConstant.makeInt(16)	/* inc */
									   , this);
							add_comment("p14 = (rLen & 0x08) != 0");
							IA64InstructionSet.emit_tbit_z(_p0	/* qpReg */
							           , _p0	/* pred1 */
							           , _p14	/* pred2 */
							           , _r14	/* src */
							           , MIRConstant.makeInt(3)	/* number of bits */
									   , this);
							add_comment(last8);
							// Reached from the tail, or directly when exactly 8 bytes remain; in
							// that case p14 is still set from the r2 == 8 test.
							IA64InstructionSet.emit_st8(_p14	/* qpReg */
							           , r10bz_plus_0	/* addr */
							           , _r0	/* value */
									   , this);
							add_comment(done);
							// Fill in the allocated size
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r10	/* dest */
							           , new_array_len_loc.offset()
							           , _r8	/* count */
								  , this);
							// Set the CLINT number
							IA64InstructionSet.emit_add(_p0	/* qpReg */
							           , _r11	/* dest */
							           , new_array_clint_num_loc.offset()
							           , _r8	/* count */
								  , this);
							// Header word for a float array in new space; it is written last,
							// after the length and class number.
							emit_g_imove(_r9, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOFLTARRAY_HDR_INIT));
							// The length field gets the element count in2, not the byte size.
							emit_g_imove(r10_plus_0, _in2);
							emit_g_imove(_r15, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_FLOAT));
							emit_g_imove(r11_plus_0, _r15);
							// r8 still holds the object start when control returns through b0.
							emit_g_imove(r8_plus_0, _r9);

							//////////////////////////////////////////////////////////////////////
							//
							// Fast call version ended here.
							//
							//////////////////////////////////////////////////////////////////////

							IA64InstructionSet.emit_br_ret_sptk(_p0	/* qpReg */
									   , _b0	/* breg */
										   , this
									   );
}

}
