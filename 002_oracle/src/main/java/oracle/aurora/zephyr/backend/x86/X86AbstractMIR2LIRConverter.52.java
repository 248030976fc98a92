package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * x86 emitters for the runtime's array allocation routines, written directly as instructions
 * through X86InstructionSet.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
/* ----------------------------------------------------------------------- */
/*                            WELL KNOWN ROUTINES                          */
/* ----------------------------------------------------------------------- */   

    protected void emit_joezrt_newarray_double () {		// double[] joezrt_newarray_double(ctx, prev, len);
	// Inline allocation of a double array from the new space, with stack args ctx, prev, len.
	// Large sizes or a full new space go to the punt routine. The returned object is zeroed past
	// VMC_JOE_ARRAY_OFF_HASHVAL.
	final MachineRegister  preserves_[]  = {
	    X86RegFileInfo.X86Register._eax, 
	    X86RegFileInfo.X86Register._ecx, 
	    X86RegFileInfo.X86Register._edx, 
	    X86RegFileInfo.X86Register._xmm0,
	    X86RegFileInfo.X86Register._xmm1,
	    X86RegFileInfo.X86Register._xmm2,
	    X86RegFileInfo.X86Register._xmm3,
	    X86RegFileInfo.X86Register._xmm4,
	    X86RegFileInfo.X86Register._xmm5,
	    X86RegFileInfo.X86Register._xmm6,
	    X86RegFileInfo.X86Register._xmm7,
	};
	final MachineRegister  noPreserves_[]  = new MachineRegister[0];

	final MemoryLocation   sp_plus_4              = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
	final MemoryLocation   sp_plus_8              = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
	final MemoryLocation   sp_plus_12             = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
	final MemoryLocation   sp_plus_16             = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));

	final MemoryLocation   new_array_header_loc     = new MemoryLocation (   X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0));
	final MemoryLocation   new_array_len_loc        = new MemoryLocation (   X86RegFileInfo.X86Register._eax, VMConstants.VMC_EOFARRAY_OFF_LEN);
	final MemoryLocation   new_array_clint_num_loc  = new MemoryLocation (   X86RegFileInfo.X86Register._eax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
	// Base is null, index is eax with scale 3, so lea gives len*8 + VMC_EODBLARRAY_OFF_REF with no
	// memory access.
	final MemoryLocation   size_loc                 = new MemoryLocation ((MachineRegister) null, X86RegFileInfo.X86Register._eax, VMConstants.VMC_EODBLARRAY_OFF_REF, 3, false); // len scaled by 8 bytes per double

	add_comment(
		    "\n" +
		    "     return-pc - %esp + 0\n" +
		    "     ctx - %esp + 4\n" +
		    "     prev - %esp + 8\n" +
		    "     len - %esp + 12\n" +
		    "    ");

	X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._eax,  sp_plus_12,  this); // move len into eax
	X86InstructionSet.emit_lea (X86RegFileInfo.X86Register._ecx, size_loc, this);      // get array size into ecx
	X86InstructionSet.emit_cmp (X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._eax,  this);
	// A size that compares below len (signed) is not allocated inline and goes to the punt
	// routine.
	X86InstructionSet.emit_jl  (BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"),  this);
	
	// check that the rounded size fits into the free part of the new space
	final MemoryLocation   newspace_objmem_loc     = new MemoryLocation ( X86RegFileInfo.X86Register._eax, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU );
	final MemoryLocation   objmem_free_loc         = new MemoryLocation ( X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE );
	final MemoryLocation   objmem_limit_loc        = new MemoryLocation ( X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
	add_comment("load ctx");
	// From here on len is only on the stack, since eax now holds ctx.
	X86InstructionSet.emit_mov  (X86RegFileInfo.X86Register._eax,  sp_plus_4,   this);
	add_comment("load length into %ecx");
	X86InstructionSet.emit_mov  (X86RegFileInfo.X86Register._ecx,  X86RegFileInfo.X86Register._ecx,   this);
	add_comment("load newmem into %edi");
	X86InstructionSet.emit_mov   (X86RegFileInfo.X86Register._edx,  newspace_objmem_loc, this);

	add_comment("roundup length");
	// Adds the gap between VMC_EODBLARRAY_OFF_REF and its round-up to the granularity. For
	// example, offset 12 with granularity 8 adds ((12+7)&-8)-12 = 4.
	emit_g_iadd(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(((VMConstants.VMC_EODBLARRAY_OFF_REF + VMConstants.VMC_EOA_GRANULARITY - 1) & -VMConstants.VMC_EOA_GRANULARITY) - VMConstants.VMC_EODBLARRAY_OFF_REF));
	add_comment("load objmem limit into eax");
	X86InstructionSet.emit_mov  (X86RegFileInfo.X86Register._eax,  objmem_limit_loc, this);
	add_comment("%eax contains the amount of free space for allocation");
	X86InstructionSet.emit_sub  (X86RegFileInfo.X86Register._eax,  objmem_free_loc, this);
	add_comment("see if we have enough room");
	X86InstructionSet.emit_cmp  (X86RegFileInfo.X86Register._ecx,  X86RegFileInfo.X86Register._eax, this);
	// Unsigned compare: if the rounded size exceeds limit minus free, the punt routine allocates
	// instead.
	X86InstructionSet.emit_ja  (BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_double_punt"),  this);

	add_comment(
		    "\n" +
		    "    we're good to go.  \n" +
		    "    %edx now contains the object\n" +
		    "    %ecx contains the length\n" +
		    "   ");
	// let's use the rep prefix to blow away some zeros
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi,  this);

	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi,  objmem_free_loc, this); // edi is start of destination block
	// The first VMC_JOE_ARRAY_OFF_HASHVAL bytes are skipped by the clear. The count shrinks here,
	// and edi moves forward by the same amount below.
	X86InstructionSet.emit_sub (X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);   // that's not zeroed!!!
	
	// Clearing the direction flag makes stosd move forward from edi.
	X86InstructionSet.emit_cld(this);
	add_comment("number of iterations in ecx");
	// Byte count to dword count. For example, 24 bytes become 6 stores.
	X86InstructionSet.emit_sar(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(2), this);  // # of iterations of stosl will be a quarter of the number of bytes
	X86InstructionSet.emit_add (X86RegFileInfo.X86Register._edi, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);   // that's not zeroed!!!
	add_comment("clear it out");
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax,  MIRConstant.makeInt(0), this);
	X86InstructionSet.emit_rep(this);
	X86InstructionSet.emit_stosd(this);
	add_comment("move returned object to eax");
	// The free pointer still holds its old value, which is the start of the new object and the
	// return value.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);
	
	add_comment("save new objmem_free");
	// After rep stosd, edi points just past the last cleared dword, so it becomes the new free
	// pointer.
	X86InstructionSet.emit_mov(objmem_free_loc, X86RegFileInfo.X86Register._edi, this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._edi, this);
	
	// len is reloaded from the stack because rep leaves ecx at zero and eax now holds the object.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx,  sp_plus_12,  this); // reload len
	// Header, length and class number are stored only after the clear, which used eax and ecx.
	X86InstructionSet.emit_mov (new_array_header_loc,  MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EODBLARRAY_HDR_INIT), this);
	X86InstructionSet.emit_mov (new_array_len_loc,  X86RegFileInfo.X86Register._ecx, this); // len is already in $ecx
	X86InstructionSet.emit_mov (new_array_clint_num_loc, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_DOUBLE),  this);
	X86InstructionSet.emit_ret(this);
    }

    protected void emit_joezrt_newarray_double_punt () {
	// Slow path: builds a frame, calls the runtime's double-array allocator with the same three
	// args, then returns its result or jumps to exception dispatch.
	final MachineRegister preserves_[]  = {
	    X86RegFileInfo.X86Register._eax, 
	    X86RegFileInfo.X86Register._ecx, 
	    X86RegFileInfo.X86Register._edx, 
	    X86RegFileInfo.X86Register._xmm0,
	    X86RegFileInfo.X86Register._xmm1,
	    X86RegFileInfo.X86Register._xmm2,
	    X86RegFileInfo.X86Register._xmm3,
	    X86RegFileInfo.X86Register._xmm4,
	    X86RegFileInfo.X86Register._xmm5,
	    X86RegFileInfo.X86Register._xmm6,
	    X86RegFileInfo.X86Register._xmm7,
	};
	final MachineRegister  noPreserves_[]  = new MachineRegister[0];

	// Slot in the context's table of runtime functions, with 4 bytes per pointer and the context
	// tag removed from the offset.
	final MemoryLocation fnptr         = new MemoryLocation ( X86RegFileInfo.X86Register._eax, 
						      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - 
						      VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
						      VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE * 4);
	final MemoryLocation sp_plus_0     = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(0));
	final MemoryLocation sp_plus_4     = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
	final MemoryLocation sp_plus_8     = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
	final MemoryLocation sp_plus_12    = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
	final MemoryLocation sp_plus_16    = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));
	final MemoryLocation ee_loc        = new MemoryLocation ( X86RegFileInfo.X86Register._ecx, VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU);
	final MemoryLocation exc_loc       = new MemoryLocation ( X86RegFileInfo.X86Register._ecx, VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX - VMConstants.VMC_EOPTR_EOTAG_OLD);
     
	MIRLabel except = new MIRLabel("platgen_label_except");

	// get the ctx, make room on stack and call helper fn
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebp, this);
	// After the push of ebp, ctx is at sp+8, prev at sp+12 and len at sp+16.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebp, X86RegFileInfo.X86Register._esp, this);

	add_comment("load ctx");
	X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._eax, sp_plus_8, this); // get ctx into %eax
	add_comment("push len arg");
	// Offsets are taken from esp before each push lowers it, so both pushes read sp+16: first len,
	// then prev. With ctx pushed last, the call sees ctx, prev, len in order.
	X86InstructionSet.emit_push (sp_plus_16, this);
	add_comment("push prev arg");
	X86InstructionSet.emit_push (sp_plus_16, this);
	add_comment("push ctx arg");
	X86InstructionSet.emit_push (X86RegFileInfo.X86Register._eax, this);
	X86InstructionSet.emit_call (fnptr, this);
	
	// restore ctx into ecx
	add_comment("ctx to ecx");
	// The pushed arguments are still on the stack, so sp+0 is the ctx argument.
	X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._ecx, sp_plus_0, this);

	// dereference ctx to get ee and exception
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, ee_loc, this);
	// The environment pointer carries VMC_EOPTR_EOTAG_OLD, which this offset removes. A nonzero
	// value is a pending exception.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, exc_loc, this);

	add_comment("did an exception occur?");
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(0), this);
	    
	// leave does not change the flags, so the jne below still tests the exception compare while
	// the stack is already back to the caller's layout.
	X86InstructionSet.emit_leave(this);
        add_comment("jump if yes");
	X86InstructionSet.emit_jne (makeBranchTarget(except), this);
        add_comment("no, just return whatever our callee returned");
	X86InstructionSet.emit_ret(this);

	add_comment(except);
	add_comment("move the ctx to eax");
	// After leave, sp+0 is the return pc, sp+4 is ctx and sp+8 is prev.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_4, this);   // an exception has occured. get ctx in eax
	add_comment("move the java frame to edx");
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, sp_plus_8, this);   // jframe is in edx
	add_comment("ecx contains the exception object");
	add_comment("sp+0 (to be popped) contains the 'throw pc'");
	// The dispatcher expects ctx in eax, prev in edx, the exception in ecx and the throw pc at
	// sp+0.
	X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    }

    // same as the double version, for char arrays
    protected void emit_joezrt_newarray_char () {	// char[] newarray_char(ctx, prev, len);
	// Same steps as the double version, except the size is len*2 plus the char-array offset and
	// the full size is rounded to the granularity with add and and.
	final MachineRegister  preserves_[]  = {
	    X86RegFileInfo.X86Register._eax, 
	    X86RegFileInfo.X86Register._ecx, 
	    X86RegFileInfo.X86Register._edx, 
	    X86RegFileInfo.X86Register._xmm0,
	    X86RegFileInfo.X86Register._xmm1,
	    X86RegFileInfo.X86Register._xmm2,
	    X86RegFileInfo.X86Register._xmm3,
	    X86RegFileInfo.X86Register._xmm4,
	    X86RegFileInfo.X86Register._xmm5,
	    X86RegFileInfo.X86Register._xmm6,
	    X86RegFileInfo.X86Register._xmm7,
	};
	final MachineRegister  noPreserves_[]  = new MachineRegister[0];

	final MemoryLocation   sp_plus_4              = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(4));
	final MemoryLocation   sp_plus_8              = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(8));
	final MemoryLocation   sp_plus_12             = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(12));
	final MemoryLocation   sp_plus_16             = new MemoryLocation ( X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(16));

	final MemoryLocation   new_array_header_loc     = new MemoryLocation (   X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0));
	final MemoryLocation   new_array_len_loc        = new MemoryLocation (   X86RegFileInfo.X86Register._eax, VMConstants.VMC_EOFARRAY_OFF_LEN);
	final MemoryLocation   new_array_clint_num_loc  = new MemoryLocation (   X86RegFileInfo.X86Register._eax, VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);
	// Index scale 1 gives len*2 + VMC_EODBCHARARRAY_OFF_REF.
	final MemoryLocation   size_loc                 = new MemoryLocation ((MachineRegister) null, X86RegFileInfo.X86Register._eax, VMConstants.VMC_EODBCHARARRAY_OFF_REF, 1, false); // len scaled by 2 bytes per char

	add_comment(
		    "\n" +
		    "     return-pc - %esp + 0\n" +
		    "     ctx - %esp + 4\n" +
		    "     prev - %esp + 8\n" +
		    "     len - %esp + 12\n" +
		    "    ");

	X86InstructionSet.emit_mov (X86RegFileInfo.X86Register._eax,  sp_plus_12,  this); // move len into eax
	X86InstructionSet.emit_lea (X86RegFileInfo.X86Register._ecx, size_loc, this);      // get array size into ecx
	X86InstructionSet.emit_cmp (X86RegFileInfo.X86Register._ecx, X86RegFileInfo.X86Register._eax,  this);
	X86InstructionSet.emit_jl  (BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"),  this);
	
	// check that the rounded size fits into the free part of the new space
	final MemoryLocation   newspace_objmem_loc     = new MemoryLocation ( X86RegFileInfo.X86Register._eax, VMConstants.VMC_EOCONTEXT_OFF_ACTIVE_OBJMEMS + VMConstants.VMC_EOA_OBJMEM_NEW * VMConstants.VMC_EOA_OBJMEM_SIZE - VMConstants.VMC_EOPTR_EOTAG_OTHERU );
	final MemoryLocation   objmem_free_loc         = new MemoryLocation ( X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_FREE );
	final MemoryLocation   objmem_limit_loc        = new MemoryLocation ( X86RegFileInfo.X86Register._edx, VMConstants.VMC_EOM_OBJMEM_OFF_LIMIT);
	add_comment("load ctx");
	X86InstructionSet.emit_mov  (X86RegFileInfo.X86Register._eax,  sp_plus_4,   this);
	add_comment("load length into %ecx");
	X86InstructionSet.emit_mov  (X86RegFileInfo.X86Register._ecx,  X86RegFileInfo.X86Register._ecx,   this);
	add_comment("load newmem into %edi");
	X86InstructionSet.emit_mov   (X86RegFileInfo.X86Register._edx,  newspace_objmem_loc, this);

	// round the size up to the allocation granularity
	add_comment("roundup length");
	// Standard round-up, (x + g - 1) & -g, which needs a power-of-two g. For example, with g = 8 a
	// size of 21 becomes 24.
	emit_g_iadd(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_EOA_GRANULARITY - 1));
	emit_g_iand(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(-VMConstants.VMC_EOA_GRANULARITY));
	add_comment("load objmem limit into eax");
	X86InstructionSet.emit_mov  (X86RegFileInfo.X86Register._eax,  objmem_limit_loc, this);
	add_comment("%eax contains the amount of free space for allocation");
	X86InstructionSet.emit_sub  (X86RegFileInfo.X86Register._eax,  objmem_free_loc, this);
	add_comment("see if we have enough room");
	X86InstructionSet.emit_cmp  (X86RegFileInfo.X86Register._ecx,  X86RegFileInfo.X86Register._eax, this);
	X86InstructionSet.emit_ja  (BranchTargetProxy.makeAbsoluteTarget("sjoezfc_joezrt_newarray_char_punt"),  this);

	add_comment(
		    "\n" +
		    "    we're good to go.  \n" +
		    "    %edx now contains the object\n" +
		    "    %ecx contains the length\n" +
		    "   ");
	// let's use the rep prefix to blow away some zeros
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi,  this);

	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi,  objmem_free_loc, this); // edi is start of destination block
	X86InstructionSet.emit_sub (X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);   // that's not zeroed!!!
	
	X86InstructionSet.emit_cld(this);
	add_comment("number of iterations in ecx");
	X86InstructionSet.emit_sar(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(2), this);  // # of iterations of stosl will be a quarter of the number of bytes
	X86InstructionSet.emit_add (X86RegFileInfo.X86Register._edi, MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_HASHVAL), this);   // that's not zeroed!!!
	add_comment("clear it out");
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax,  MIRConstant.makeInt(0), this);
	X86InstructionSet.emit_rep(this);
	X86InstructionSet.emit_stosd(this);
	
	add_comment("move returned object to eax");
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, objmem_free_loc, this);
	
	add_comment("save new objmem_free");
	X86InstructionSet.emit_mov(objmem_free_loc, X86RegFileInfo.X86Register._edi, this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._edi, this);
	
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx,  sp_plus_12,  this); // reload len
	X86InstructionSet.emit_mov (new_array_header_loc,  MIRConstant.makeInt(VMConstants.VMC_EOHDR_MEMORY_NEW | VMConstants.VMC_EODBCHARARRAY_HDR_INIT), this);
	X86InstructionSet.emit_mov (new_array_len_loc,  X86RegFileInfo.X86Register._ecx, this); // len is already in $ecx
	X86InstructionSet.emit_mov (new_array_clint_num_loc, MIRConstant.makeInt(VMConstants.VMC_JON_WKCN_ARRAY_OF_CHAR),  this);
	X86InstructionSet.emit_ret(this);
    }


}
