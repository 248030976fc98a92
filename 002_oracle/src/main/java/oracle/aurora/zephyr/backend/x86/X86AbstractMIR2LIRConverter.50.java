package oracle.aurora.zephyr.backend.x86;

import static oracle.aurora.zephyr.mir.MIRConstant.makeInt;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Emits hand-written x86 stubs that allocate int and long arrays from new space and fall back to
 * runtime stubs.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {




    // int_t joezrt_newarray_sb4(unsigned char  *joe_exec_context_ptr_t ctx,
	//			  unsigned char  *oteag_ob_prev,
	//			  int_t length);
    protected void emit_joezrt_newarray_sb4() {
	MachineRegister[] preserves_ = {
	    X86Register._eax,
	    X86Register._ecx,
	    X86Register._edx,
	    X86Register._xmm0,
	    X86Register._xmm1,
	    X86Register._xmm2,
	    X86Register._xmm3,
	    X86Register._xmm4,
	    X86Register._xmm5,
	    X86Register._xmm6,
	    X86Register._xmm7,


	};
	MachineRegister[] noPreserves_ = new MachineRegister[]{};
	// Offsets are from %esp at entry: return pc at 0, then ctx, prev and len.
	MemoryLocation sp_plus_4 = new MemoryLocation(X86Register._esp, makeInt(4));
	MemoryLocation sp_plus_8 = new MemoryLocation(X86Register._esp, makeInt(8));
	MemoryLocation sp_plus_12 = new MemoryLocation(X86Register._esp, makeInt(12));
	MemoryLocation sp_plus_16 = new MemoryLocation(X86Register._esp, makeInt(16));
	MemoryLocation new_array_header_loc = new MemoryLocation(X86Register._eax, makeInt(0));
	MemoryLocation new_array_len_loc = new MemoryLocation(X86Register._eax, VMConstants.VMC_EOFARRAY_OFF_LEN);
	MemoryLocation new_array_clint_num_loc = new MemoryLocation(X86Register._eax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
	// Index %eax is scaled by shift 2 (4-byte elements) plus the element offset, e.g. len 10 gives
	// 40+OFF_REF bytes.
	MemoryLocation size_loc = new MemoryLocation((MachineRegister) null, X86Register._eax, VMConstants.VMC_EOSB4ARRAY_OFF_REF, 2, false);




	add_comment("\n" +
		    "     return-pc - %esp + 0\n" +
		    "     ctx - %esp + 4\n" +
		    "     prev - %esp + 8\n" +
		    "     len - %esp + 12\n" +
		    "    ");


	X86InstructionSet.emit_mov(X86Register._eax, sp_plus_12,this);
	X86InstructionSet.emit_lea( X86Register._ecx, size_loc,this);
	// The fast path continues only when the byte size is not below the length as signed values;
	// otherwise it jumps to the slow path.
	X86InstructionSet.emit_cmp(X86Register._ecx, X86Register._eax, this);



	X86InstructionSet.emit_jl(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"), this);


	// The displacement subtracts the ctx tag so that %eax plus it reaches the new-space objmem
	// slot.
	MemoryLocation newspace_objmem_loc = new MemoryLocation( X86Register._eax, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE) - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
	MemoryLocation objmem_free_loc = new MemoryLocation( X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);


	MemoryLocation objmem_limit_loc = new MemoryLocation( X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

	add_comment("load ctx");
	X86InstructionSet.emit_mov(X86Register._eax, sp_plus_4,this);
	add_comment("load length into %ecx");
	X86InstructionSet.emit_mov(X86Register._ecx,X86Register._ecx,this);

	add_comment("load newmem into %edi");
	X86InstructionSet.emit_mov(X86Register._edx,newspace_objmem_loc,this);


	// %ecx still holds the byte size from the lea; the mask needs a power-of-two granularity, e.g.
	// 21+7=28, 28&-8=24.
	add_comment("roundup length");
	emit_g_iadd(X86Register._ecx,makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
	emit_g_iand(X86Register._ecx,makeInt(- VMConstants.VMC_EOA_GRANULARITY));

	add_comment("load objmem limit into eax");
	X86InstructionSet.emit_mov(X86Register._eax,objmem_limit_loc,this);

	add_comment("%eax contains the amount of free space for allocation");
	// %eax becomes limit minus free, the bytes left in new space.
	X86InstructionSet.emit_sub( X86Register._eax, objmem_free_loc,this);




	add_comment("see if we have enough room");
	X86InstructionSet.emit_cmp( X86Register._ecx, X86Register._eax,this);
	// The compare is unsigned: a rounded size above the remaining space goes to the slow path.
	X86InstructionSet.emit_ja( BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb4_punt"),this);

	add_comment("\n" +
		    "    we're good to go.  \n" +
		    "    %edx now contains the object\n" +
		    "    %ecx contains the length\n" +
		    "   ");

	// rep stosd writes through %edi, so it is saved here and restored after the free pointer is
	// updated.
	X86InstructionSet.emit_push(X86Register._edi,this);
	X86InstructionSet.emit_mov(X86Register._edi, objmem_free_loc,this);
	// Only bytes from HASHVAL up are zeroed, as (size-HASHVAL)>>2 dwords: size 24, HASHVAL 8 gives
	// 4 stores. cld makes stosd go upward.
	X86InstructionSet.emit_sub( X86Register._ecx, makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL),this);
	X86InstructionSet.emit_cld(this);
	add_comment("number of iterations in ecx");
	X86InstructionSet.emit_sar( X86Register._ecx, makeInt(2),this);
	X86InstructionSet.emit_add(X86Register._edi,makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL),this);
	add_comment("clear it out");
	X86InstructionSet.emit_mov(X86Register._eax,makeInt(0),this);
	X86InstructionSet.emit_rep(this);
	X86InstructionSet.emit_stosd(this);

	add_comment("move returned object to eax");
	// The old free pointer must be read as the new object before it is overwritten; %edi now
	// points past the cleared block.
	X86InstructionSet.emit_mov(X86Register._eax, objmem_free_loc, this);
	add_comment("save new objmem_free");
	X86InstructionSet.emit_mov(objmem_free_loc, X86Register._edi, this);
	X86InstructionSet.emit_pop(X86Register._edi,this);


	// %ecx was used up as the rep counter, so the length is reloaded from the stack.
	X86InstructionSet.emit_mov(X86Register._ecx,sp_plus_12, this);
	X86InstructionSet.emit_mov(new_array_header_loc, makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB4ARRAY_HDR_INIT),this);
	X86InstructionSet.emit_mov( new_array_len_loc, X86Register._ecx,this);
	X86InstructionSet.emit_mov( new_array_clint_num_loc, makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_INT),this);


	X86InstructionSet.emit_ret(this);
    }


    /**
     * Slow path: calls the runtime array allocator through the ctx function table, then dispatches
     * any pending exception.
     */
    protected void emit_joezrt_newarray_sb4_punt() {
	MachineRegister[] preserves_ = {
	    X86Register._eax,
	    X86Register._ecx,
	    X86Register._edx,
	    X86Register._xmm0,
	    X86Register._xmm1,
	    X86Register._xmm2,
	    X86Register._xmm3,
	    X86Register._xmm4,
	    X86Register._xmm5,
	    X86Register._xmm6,
	    X86Register._xmm7,


	};
	MachineRegister[] noPreserves_ = new MachineRegister[]{};
	// Function table entries are 4 bytes each; the tag is subtracted because %eax holds the tagged
	// ctx.
	MemoryLocation fnptr = new MemoryLocation( X86Register._eax,
				 	           VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
						   VMConstants.VMC_EOPTR_EOTAG_OTHERU +
						   VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4 * 4);
	MemoryLocation sp_plus_0 = new MemoryLocation( X86Register._esp, makeInt(0));
	MemoryLocation sp_plus_4 = new MemoryLocation( X86Register._esp, makeInt(4));
	MemoryLocation sp_plus_8 = new MemoryLocation( X86Register._esp, makeInt(8));
	MemoryLocation sp_plus_12 = new MemoryLocation( X86Register._esp, makeInt(12));
	MemoryLocation sp_plus_16 = new MemoryLocation( X86Register._esp, makeInt(16));
	MemoryLocation ee_loc = new MemoryLocation( X86Register._ecx,VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
	MemoryLocation exc_loc = new MemoryLocation( X86Register._ecx,VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
	MIRLabel except = new MIRLabel("platgen_label_except");

	// Pushing %ebp shifts the entry arguments up by 4: ctx is now at esp+8, len at esp+16.
	X86InstructionSet.emit_push(X86Register._ebp,this);
	X86InstructionSet.emit_mov(X86Register._ebp,X86Register._esp,this);



	add_comment("load ctx");
	X86InstructionSet.emit_mov(X86Register._eax, sp_plus_8,this);
	add_comment("push len arg");
	// Each push lowers %esp by 4, so the same esp+16 operand reads len first, then prev.
	X86InstructionSet.emit_push( sp_plus_16,this);
	add_comment("push prev arg");
	X86InstructionSet.emit_push( sp_plus_16,this);
	add_comment("push ctx arg");
	X86InstructionSet.emit_push(X86Register._eax,this);

	X86InstructionSet.emit_call( fnptr,this);
	add_comment("ctx to ecx");
	// After the call the pushed ctx argument is still at esp+0, so ctx is reloaded from there.
	X86InstructionSet.emit_mov(X86Register._ecx, sp_plus_0,this);

	X86InstructionSet.emit_mov(X86Register._ecx, ee_loc,this);
	// Each displacement subtracts the pointer's tag so the load hits the untagged field: ctx to
	// ee, then ee to the pending Java exception.
	X86InstructionSet.emit_mov(X86Register._ecx, exc_loc,this);
	add_comment("did an exception occur?");
	X86InstructionSet.emit_cmp(X86Register._ecx, makeInt(0),this);

	// leave does not change flags, so the exception test above still drives jne; it also drops the
	// three pushed arguments.
	X86InstructionSet.emit_leave(this);
	add_comment("jump if yes");
	X86InstructionSet.emit_jne( makeBranchTarget(except),this);
	add_comment("no, just return whatever our callee returned");

	X86InstructionSet.emit_ret(this);
	add_comment(except);
	add_comment("move the ctx to eax");
	// After leave the stack is back to its entry layout: ctx at esp+4, prev at esp+8.
	X86InstructionSet.emit_mov( X86Register._eax, sp_plus_4,this);
	add_comment("move the java frame to edx");
	X86InstructionSet.emit_mov( X86Register._edx, sp_plus_8,this);
	add_comment("ecx contains the exception object");
	add_comment("sp+0 (to be popped) contains the 'throw pc'");

	// This is a jmp, not a call, so the original return pc stays at esp+0 as the throw pc.
	X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"),this);




    }


    protected void emit_joezrt_newarray_sb8() {
	MachineRegister[] preserves_ = {
	    X86Register._eax,
	    X86Register._ecx,
	    X86Register._edx,
	    X86Register._xmm0,
	    X86Register._xmm1,
	    X86Register._xmm2,
	    X86Register._xmm3,
	    X86Register._xmm4,
	    X86Register._xmm5,
	    X86Register._xmm6,
	    X86Register._xmm7,


	};
	MachineRegister[] noPreserves_ = new MachineRegister[]{};
	MemoryLocation sp_plus_4 = new MemoryLocation( X86Register._esp, makeInt(4));
	MemoryLocation sp_plus_8 = new MemoryLocation( X86Register._esp, makeInt(8));
	MemoryLocation sp_plus_12 = new MemoryLocation( X86Register._esp, makeInt(12));
	MemoryLocation sp_plus_16 = new MemoryLocation( X86Register._esp, makeInt(16));
	MemoryLocation new_array_header_loc = new MemoryLocation( X86Register._eax, makeInt(0));
	MemoryLocation new_array_len_loc = new MemoryLocation( X86Register._eax, VMConstants.VMC_EOFARRAY_OFF_LEN);
	MemoryLocation new_array_clint_num_loc = new MemoryLocation( X86Register._eax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
	// Shift 3 here, for 8-byte elements.
	MemoryLocation size_loc = new MemoryLocation( (MachineRegister) null,X86Register._eax, VMConstants.VMC_EOSB8ARRAY_OFF_REF, 3,false);

	add_comment("\n" +
		    "     return-pc - %esp + 0\n" +
		    "     ctx - %esp + 4\n" +
		    "     prev - %esp + 8\n" +
		    "     len - %esp + 12\n" +
		    "    ");


	X86InstructionSet.emit_mov(X86Register._eax, sp_plus_12,this);
	X86InstructionSet.emit_lea( X86Register._ecx, size_loc,this);
	X86InstructionSet.emit_cmp(X86Register._ecx, X86Register._eax, this);



	X86InstructionSet.emit_jl(BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"), this);


	MemoryLocation newspace_objmem_loc = new MemoryLocation( X86Register._eax, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + (VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE) - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
	MemoryLocation objmem_free_loc = new MemoryLocation( X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE);


	MemoryLocation objmem_limit_loc = new MemoryLocation( X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);

	add_comment("load ctx");
	X86InstructionSet.emit_mov(X86Register._eax, sp_plus_4,this);
	add_comment("load length into %ecx");
	X86InstructionSet.emit_mov(X86Register._ecx,X86Register._ecx,this);

	add_comment("load newmem into %edi");
	X86InstructionSet.emit_mov(X86Register._edx,newspace_objmem_loc,this);


	add_comment("roundup length");
	// This adds the pad that rounds OFF_REF up to the granularity, with no mask; len*8 is a
	// multiple of 8, so the total is granular whenever the granularity divides 8.
	emit_g_iadd(X86Register._ecx,makeInt((((VMConstants.VMC_EOSB8ARRAY_OFF_REF +VMConstants.VMC_EOA_GRANULARITY - 1) & -VMConstants.VMC_EOA_GRANULARITY) - VMConstants.VMC_EOSB8ARRAY_OFF_REF)));

	add_comment("load objmem limit into eax");
	X86InstructionSet.emit_mov(X86Register._eax,objmem_limit_loc,this);

	add_comment("%eax contains the amount of free space for allocation");
	X86InstructionSet.emit_sub( X86Register._eax, objmem_free_loc,this);

	add_comment("see if we have enough room");
	X86InstructionSet.emit_cmp( X86Register._ecx, X86Register._eax,this);
	X86InstructionSet.emit_ja( BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_sb8_punt"),this);

	add_comment("\n" +
		    "    we're good to go.  \n" +
		    "    %edx now contains the object\n" +
		    "    %ecx contains the length\n" +
		    "   ");


	X86InstructionSet.emit_push(X86Register._edi,this);
	X86InstructionSet.emit_mov(X86Register._edi, objmem_free_loc,this);
	X86InstructionSet.emit_sub( X86Register._ecx, makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL),this);
	X86InstructionSet.emit_cld(this);
	add_comment("number of iterations in ecx");
	X86InstructionSet.emit_sar( X86Register._ecx, makeInt(2),this);
	X86InstructionSet.emit_add(X86Register._edi,makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL),this);
	add_comment("clear it out");
	X86InstructionSet.emit_mov(X86Register._eax,makeInt(0),this);
	X86InstructionSet.emit_rep(this);
	X86InstructionSet.emit_stosd(this);

	add_comment("move returned object to eax");
	X86InstructionSet.emit_mov(X86Register._eax, objmem_free_loc, this);
	add_comment("save new objmem_free");
	X86InstructionSet.emit_mov(objmem_free_loc, X86Register._edi, this);
	X86InstructionSet.emit_pop(X86Register._edi,this);

	X86InstructionSet.emit_mov(X86Register._ecx,sp_plus_12, this);
	X86InstructionSet.emit_mov(new_array_header_loc, makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EOSB8ARRAY_HDR_INIT),this);
	X86InstructionSet.emit_mov( new_array_len_loc, X86Register._ecx,this);
	X86InstructionSet.emit_mov( new_array_clint_num_loc, makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_LONG),this);


	X86InstructionSet.emit_ret(this);
    }


}
