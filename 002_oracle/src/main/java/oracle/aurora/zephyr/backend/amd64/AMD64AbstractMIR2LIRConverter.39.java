package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
        /**
         * Fast path that allocates an array of 8-byte elements by bumping the new-space free
         * pointer. It expects the length in r10 and the context in r13, returns the zeroed object
         * in rax, and jumps to the punt stub when the size check or the free-space check fails.
         */
        protected void emit_joezrt_newarray_sb8() {
            {
                MachineRegister[] preserves_ = {
                    AMD64RegFileInfo.AMD64Register._rax,
                    AMD64RegFileInfo.AMD64Register._rdx,
                    AMD64RegFileInfo.AMD64Register._rcx,
                    AMD64RegFileInfo.AMD64Register._r8,
                    AMD64RegFileInfo.AMD64Register._r11,
                    AMD64RegFileInfo.AMD64Register._r10
                };
                MachineRegister[] noPreserves_ = new MachineRegister[0];
            }
            MemoryLocation new_array_header_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax, MIRConstant.makeInt(0));
            MemoryLocation new_array_clint_num_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
            // Scale 3 multiplies r10 by 8, so a length of 5 gives 40 plus the data offset as the
            // total byte size.
            MemoryLocation size_loc = new MemoryLocation((MachineRegister) null, AMD64RegFileInfo.AMD64Register._r10, VMConstants.VMC_EOSB8ARRAY_OFF_REF, 3, false);
            // r8 = 8 * r10 + array data offset (byte size of the array)
            AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._r8, size_loc, this);
            // Compare the byte size with the length
            AMD64InstructionSet.emit_cmp(AMD64RegFileInfo.AMD64Register._r8, AMD64RegFileInfo.AMD64Register._r10, this);
            // Punt if the length is out of range
            AMD64InstructionSet.emit_jl(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"), this);
            MemoryLocation rcx_plus_0 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(0));
            MemoryLocation rcx_plus_8 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(8));
            MemoryLocation rcx_plus_16 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(16));
            MemoryLocation rcx_plus_24 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(24));
            MemoryLocation rcx_plus_32 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(32));
            MemoryLocation rcx_plus_40 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(40));
            MemoryLocation rcx_plus_48 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(48));
            MemoryLocation rcx_plus_56 = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(56));
            MemoryLocation rax_plus_len = new MemoryLocation(
                AMD64RegFileInfo.AMD64Register._rax,
                AMD64RegFileInfo.AMD64Register._r8
            );
            // Rounds the hash value offset up to a multiple of 8, so that the quadword clears
            // start aligned. For example, an offset of 12 gives 16.
            MemoryLocation rax_plus_rounded_hdr = new MemoryLocation(
                AMD64RegFileInfo.AMD64Register._rax,
                (VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7
            );
            MemoryLocation rax_plus_hdr = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rax, VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL);
            // The tag that r13 carries is subtracted from the displacement, so no separate
            // untagging instruction is needed.
            MemoryLocation newspace_objmem_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._r13, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
            MemoryLocation objmem_free_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);
            MemoryLocation objmem_limit_loc = new MemoryLocation(AMD64RegFileInfo.AMD64Register._rcx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
            MIRLabel one_clear = new MIRLabel("platgen_label_one_clear");
            MIRLabel two_clear = new MIRLabel("platgen_label_two_clear");
            MIRLabel four_clear = new MIRLabel("platgen_label_four_clear");
            MIRLabel clear_loop = new MIRLabel("platgen_label_clear_loop");
            MIRLabel done = new MIRLabel("platgen_label_done");
            // load newmem into rcx
            add_comment("load newmem into %rcx");
            // rcx holds the new-space objmem until it is repointed at the clear area.
            emit_g_pmove(AMD64RegFileInfo.AMD64Register._rcx, newspace_objmem_loc);
            // round up length, if needed
            add_comment("round up length, if needed");
            // load objmem free loc into rax
            add_comment("load free-ptr into %rax");
            emit_g_pmove(AMD64RegFileInfo.AMD64Register._rax, objmem_free_loc);
            // load objmem limit into rdx
            add_comment("load objmem limit into %rdx");
            emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, objmem_limit_loc);
            // rdx contains the amount of free space for allocation
            add_comment("rdx contains the amount of free space for allocation");
            // free space: rdx = rdx - rax
            AMD64InstructionSet.emit_subq(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rax, this);
            // PUNT: check free space versus size needed
            add_comment("see if we have enough room");
            // rdx is limit minus free. An unsigned compare sends the allocation to the punt path
            // when the free space is below the byte size.
            AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._r8, this);
            // Punt to function call if not enough
            AMD64InstructionSet.emit_jb(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"), this);
            // rax now contains the object (fr)
            add_comment("rax now contains the object (_fr)");
            // rdx = object + size (new free pointer)
            AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._rdx, rax_plus_len, this);
            // r8 -= length of fixed part
            add_comment("decrement byte count");
            // This leaves r8 as the byte count past the rounded header. The clear sequence below
            // handles only bits 8, 16 and 32 plus whole 64-byte blocks, so this count must be a
            // multiple of 8. For example, 200 bytes clears 8 bytes, then three 64-byte blocks.
            AMD64InstructionSet.emit_sub(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & ~7), this);
            // Store the updated free pointer
            add_comment("Set the new objmem free loc");
            // This must be stored before rcx is overwritten, because objmem_free_loc is addressed
            // through rcx.
            emit_g_pmove(objmem_free_loc, AMD64RegFileInfo.AMD64Register._rdx);
            // Point rcx past the rounded-up header
            add_comment("point rcx at the area to clear");
            AMD64InstructionSet.emit_leaq(AMD64RegFileInfo.AMD64Register._rcx, rax_plus_rounded_hdr, this);
            // Clear a register so we can write big chunks at a time in the clear loop.
            add_comment("get a zero in rdx");
            // rdx can be reused only because the new free pointer has already been stored.
            AMD64InstructionSet.emit_xor(AMD64RegFileInfo.AMD64Register._rdx, AMD64RegFileInfo.AMD64Register._rdx, this);
            // If the hash value offset is 4 past an 8-byte boundary, this expression is 4 and the
            // 4-byte gap up to the rounded header is cleared with one word store. If it is on a
            // boundary, the expression is 0 and there is no gap. Any other alignment is rejected
            // when the code is generated.
            if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) != 0) {
                if (7 - ((VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL + 7) & 7) == 4) {
                    add_comment("clear odd word");
                    emit_g_imove(rax_plus_hdr, AMD64RegFileInfo.AMD64Register._rdx);
                } else {
                    Debug.assert_(false, "Unexpected fastcall clear start offset");
                }
            }
            // Test for any stuff in at least 8 bytes chunks
            add_comment("any odd quadwords?");
            AMD64InstructionSet.emit_test(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(8), this);
            // Nothing left, skip to the next test
            AMD64InstructionSet.emit_je(makeBranchTarget(one_clear), this);
            // Clear a qword
            add_comment("clear one odd quadword");
            emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
            AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(8), this);
            add_comment(one_clear);
            // Test for any stuff in at least 16 bytes chunks
            add_comment("any odd sixteen-byte words?");
            AMD64InstructionSet.emit_test(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(16), this);
            // Nothing left, skip to the next test
            AMD64InstructionSet.emit_je(makeBranchTarget(two_clear), this);
            // Clear two quadword
            add_comment("clear two odd quadwords");
            emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_8, AMD64RegFileInfo.AMD64Register._rdx);
            AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(16), this);
            add_comment(two_clear);
            // Test for any stuff in at least 32 bytes chunks
            add_comment("any odd thirty-two-byte words?");
            AMD64InstructionSet.emit_test(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(32), this);
            // Nothing left, skip to the next test
            AMD64InstructionSet.emit_je(makeBranchTarget(four_clear), this);
            // Clear four quadword
            add_comment("clear four odd quadwords");
            emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_8, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_16, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_24, AMD64RegFileInfo.AMD64Register._rdx);
            AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(32), this);
            add_comment(four_clear);
            // and off stuff we've cleared
            add_comment("and off size we've cleared so far");
            // Drops the 8, 16 and 32 bits that have already been cleared. The resulting zero flag
            // feeds the branch below.
            AMD64InstructionSet.emit_and(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(-32*2), this);
            // branch if nothing left to clear
            add_comment("branch if nothing left to clear");
            AMD64InstructionSet.emit_je(makeBranchTarget(done), this);
            add_comment(clear_loop);
            add_comment("clear eight quadwords");
            emit_g_pmove(rcx_plus_0, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_8, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_16, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_24, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_32, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_40, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_48, AMD64RegFileInfo.AMD64Register._rdx);
            emit_g_pmove(rcx_plus_56, AMD64RegFileInfo.AMD64Register._rdx);
            // bump pointer
            add_comment("bump to next set of eight qws");
            AMD64InstructionSet.emit_addq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(8*8), this);
            add_comment("decrement count by eight qws");
            // r8 = r8 - 0x40
            AMD64InstructionSet.emit_sub(AMD64RegFileInfo.AMD64Register._r8, MIRConstant.makeInt(8*8), this);
            add_comment("jump if more left to clear");
            AMD64InstructionSet.emit_jne(makeBranchTarget(clear_loop), this);
            // Output the result
            add_comment(done);
            // rax contains the new object
            // Header into object
            // r10 is the length of the new array
            AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rcx, AMD64RegFileInfo.AMD64Register._r10, this);
            // The length goes in the high 32 bits of the header word and the flags in the low
            // bits. r10 is never modified, so it still holds the requested length.
            AMD64InstructionSet.emit_shlq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(32), this);
            AMD64InstructionSet.emit_orq(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB8ARRAY_HDR_INIT), this);
            AMD64InstructionSet.emit_movq(new_array_header_loc, AMD64RegFileInfo.AMD64Register._rcx, this);
            // Set the CLint number
            AMD64InstructionSet.emit_mov(new_array_clint_num_loc, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_LONG), this);
            // Return the array pointer
            AMD64InstructionSet.emit_ret(this);
        }
        /**
         * Slow path for the allocation: calls the runtime routine with context, java frame and
         * length, then either returns its result in rax or hands a pending exception to the
         * dispatcher with the java frame in r8.
         */
        protected void emit_joezrt_newarray_sb8_punt() {
            MachineRegister[] preserves_ = {
                AMD64RegFileInfo.AMD64Register._rax,
                AMD64RegFileInfo.AMD64Register._rdx,
                AMD64RegFileInfo.AMD64Register._rcx,
                AMD64RegFileInfo.AMD64Register._r8,
                AMD64RegFileInfo.AMD64Register._r11,
                AMD64RegFileInfo.AMD64Register._r10
            };
            MachineRegister[] noPreserves_ = new MachineRegister[0];
            // out-of-line call to joezrt_newarray_sb8(r13,r11,r10)
            MemoryLocation fnptr = new MemoryLocation(
                AMD64RegFileInfo.AMD64Register._r13,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8 * 8
            );
            MemoryLocation ee_loc = new MemoryLocation(
                AMD64RegFileInfo.AMD64Register._r13,
                VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU
            );
            // The ee pointer carries the OLD tag, and that tag is folded into this displacement.
            MemoryLocation exc_loc = new MemoryLocation(
                AMD64RegFileInfo.AMD64Register._rdx,
                VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD
            );
            // The java frame is kept in this stack slot across the call, which may clobber r11.
            StackFrameLocation prev_frame_save = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC, _frame, false, _regFileInfo.storageClassAlignment(VMType.unspecified_reference_type));
            // set up the fastcall frame
            emit(LIRFrameSetupProxy.makeFastcall(preserves_, noPreserves_));
            // Save the java frame (r11) on the stack
            emit_g_pmove(prev_frame_save, AMD64RegFileInfo.AMD64Register._r11);
            emit_g_pccall(fnptr, new LIRRhs[]{AMD64RegFileInfo.AMD64Register._r13, AMD64RegFileInfo.AMD64Register._r11, AMD64RegFileInfo.AMD64Register._r10}, AMD64RegFileInfo.AMD64Register._rax);
            // r13/context ptr
            // r11/java frame
            // r10/length
            // rax/return value
            // fixup context
            // context->ee:
            emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, ee_loc);
            // context->ee->exception:
            emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdx, exc_loc);
            add_comment("move java frame to r8 in case of exception");
            // The slot lives in the fastcall frame, so it must be read before the frame cleanup.
            emit_g_pmove(AMD64RegFileInfo.AMD64Register._r8, prev_frame_save);
            // we're past the fastcall
            emit(LIRFrameCleanupProxy.makeFastcall(true));
            // if (exception != null) jump to exception dispatch
            add_comment("did an exception occur?");
            // Compare rdx (the exception reference) with NULL
            AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rdx, MIRConstant.makeInt(0), this);
            add_comment("jump to dispatcher if so");
            AMD64InstructionSet.emit_jne(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
            // otherwise, return whatever our callee returned
            add_comment("otherwise, return whatever our callee returned");
            AMD64InstructionSet.emit_ret(this);
        }
}
