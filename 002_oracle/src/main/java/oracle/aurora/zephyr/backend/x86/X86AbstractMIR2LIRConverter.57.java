package oracle.aurora.zephyr.backend.x86;

import static oracle.aurora.zephyr.backend.x86.X86InstructionSet.*;
import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register.*;
import static oracle.aurora.zephyr.lir.BranchTargetProxy.makeAbsoluteTarget;
import static oracle.aurora.zephyr.mir.MIRConstant.makeInt;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Emits x86 stubs that recover a method index from the caller's call instruction and pass it, with
 * the caller's stack arguments, to a C trampoline.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

        // this demuxes a class call into the C-code trampoline.
	protected void emit_sjoe_jit_class_callback() {
	    MachineRegister.callerSaveRegs();
	    MachineRegister[] noPreserves_ = new MachineRegister[0];

	    new MemoryLocation(_esp, makeInt(-4));
 	    MemoryLocation spPlus4_ = new MemoryLocation(_esp, makeInt(4));
 	    MemoryLocation spPlus8_ = new MemoryLocation(_esp, makeInt(8));
 	    MemoryLocation spPlus16_ = new MemoryLocation(_esp, makeInt(16));
 	    MemoryLocation spPlus24_ = new MemoryLocation(_esp, makeInt(24));
 	    MemoryLocation spPlus44_ = new MemoryLocation(_esp, makeInt(44));

	    MemoryLocation ebxMinus4_ = new MemoryLocation(_ebx, makeInt(-4));
	    MemoryLocation ebxMinus3_ = new MemoryLocation(_ebx, makeInt(-3));
	    MemoryLocation ebxMinus2_ = new MemoryLocation(_ebx, makeInt(-2));
	    MemoryLocation ebxMinus1_ = new MemoryLocation(_ebx, makeInt(-1));

	    MIRLabel disp4_ = new MIRLabel("platgen_label_disp4");
	    MIRLabel dispok_ = new MIRLabel("platgen_label_dispok");
	    MIRLabel notidx_ = new MIRLabel("platgen_label_notidx");
	    MIRLabel scale_ = new MIRLabel("platgen_label_scale");
	    MIRLabel except_ = new MIRLabel("platgen_label_except");

	    // save the callee-save registers
	    add_comment(
		     "save all callee-save registers");
	    
	    // Six pushes follow (ebp, ebx, edi, esi, the exception slot and its address), so the
	    // return PC ends up at esp+24. Every esp offset below depends on this count.
	    emit_push(_ebp, this);
	    emit_mov(_ebp, _esp, this);
	    emit_push(_ebx, this);
	    emit_push(_edi, this);
	    emit_push(_esi, this);
	    
	    add_comment(
		     "clear exception INOUT arg contents");
	    emit_push(makeInt(0), this);
	    add_comment(
		     "exception arg pointer");
	    emit_push(_esp, this);
	    
	    // decode the index from the call site:
	    //   return pc... 
	    add_comment(
		     "get return PC");
	    // The call instruction ends at the return PC, so its ModRM byte is at -2 and any SIB or
	    // 8-bit displacement byte is at -1.
	    emit_mov(_ebx, spPlus24_, this);
	    //   ... third byte from the top ...
	    emit_movzxb(_esi, ebxMinus3_, this);
	    //   ... should be 0xff
	    add_comment(
		     "three-byte call instruction?");
	    emit_cmp(_esi, makeInt(255), this);
	    add_comment(
		     "jump if not");
	    // Anything other than an FF-opcode call is read as ending in a 32-bit displacement.
	    emit_jne(makeBranchTarget(disp4_), this);
	    
	    //   if so, second byte from the top will be
	    //   0x14, if memory indexed addr
	    add_comment(
		     "get second instruction byte");
	    emit_movzxb(_esi, ebxMinus2_, this);
	    add_comment(
		     "indexed (and scaled) instruction?");
	    // ModRM 0x14 means a SIB byte follows with no displacement.
	    emit_cmp(_esi, makeInt(0x14), this);
	    add_comment(
		     "jump if not");
	    emit_jne(makeBranchTarget(notidx_), this);
	    
	    //   next we'll check for valid index
	    //   register encodings.  otherwise, it
	    //   must be a 32-bit offset
	    add_comment(
		     "get index register encoding");
	    emit_movzxb(_esi, ebxMinus1_, this);
	    
	    //   set cond codes according to the
	    //   index register encoding, and
	    //   additionally copy the index of 
	    //   the function pointer right away
	    add_comment(
		     "copy index register to edi");
	    // The movs sit between each cmp and its jge because mov leaves the flags unchanged. The
	    // signed compares work because the byte was zero-extended. SIB bytes from 0x80 up use
	    // scale 4, so the chosen register already holds the index and the sar is skipped. From
	    // 0xb8 up, edi is still the caller's edi. The caller's esi and ebx are read from their
	    // saved copies at esp+8 and esp+16, because both registers have been overwritten.
	    emit_cmp(_esi, makeInt(0xb8), this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0xb0), this);
	    emit_mov(_edi, spPlus8_, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0x98), this);
	    emit_mov(_edi, spPlus16_, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0x90), this);
	    emit_mov(_edi, _edx, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0x88), this);
	    emit_mov(_edi, _ecx, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0x80), this);
	    emit_mov(_edi, _eax, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    
	    add_comment(
		     "not a valid index encoding, must be a big offset");
	    add_comment(
		     disp4_);
	    
	    // For example, a displacement of 0x40 becomes index 16 after the shift.
	    emit_mov(_edi, ebxMinus4_, this);
	    emit_jmp(makeBranchTarget(scale_), this);

	    add_comment(
		     notidx_);
	    add_comment(
		     "test R/M byte");
	    // if we make it here, the index
	    // register is not being used at 
	    // all. an R/M byte of at least 0x50
	    // means a signed 8-bit displacement.
	    emit_cmp(_esi, makeInt(0x50), this);
	    add_comment(
		     "jump if not valid, must be a big offset");
	    // A ModRM byte below 0x50 falls back to the 32-bit displacement.
	    emit_jl(makeBranchTarget(disp4_), this);
	    // Sign-extended, so a byte of 0xF8 gives -8 and then index -2.
	    emit_movsxb(_edi, ebxMinus1_, this);

	    // the displacement is in edi
	    add_comment(
		     scale_);
	    add_comment(
		     "convert function pointer offset to index");
	    emit_sar(_edi, makeInt(2), this);

	    // the index is in edi
	    add_comment(
		     dispok_);
	    add_comment(
		     "push method index arg");
	    emit_push(_edi, this);
	    
	    add_comment(
		     "push va_list arg");
	    // Each push lowers esp by 4, so the same esp+44 operand reaches successively lower caller
	    // arguments. va_list is the address of the caller's fourth stack argument, and class,
	    // prev_frame and ctx are its third, second and first. The C function receives (ctx,
	    // prev_frame, class, va_list, index, exception pointer).
	    emit_lea(_edi, spPlus44_, this);
	    emit_push(_edi, this);
	    
	    add_comment(
		     "push class");
	    emit_push(spPlus44_, this);
	    
	    add_comment(
		     "push prev_frame");
	    emit_push(spPlus44_, this);

	    add_comment(
		     "push ctx");
	    emit_push(spPlus44_, this);

            // make the call now
	    add_comment(
		     "call into C code to do the rest");
            emit_call(makeAbsoluteTarget("joe_jit_class_trampoline"), this);
	    
	    // if the callee set an exception,
	    // pluck it into ecx
	    add_comment(
		     "get exception object");
	    // After the call, esp is 20 below its value at dispok_, so esp+24 is the exception slot
	    // that was pushed as 0.
	    emit_mov(_ecx, spPlus24_, this);
	    
	    add_comment(
		     "restore esp and all callee-save regs");
	    // Adding 28 drops the five C arguments plus the exception pointer and slot, which leaves
	    // esp at the saved esi.
	    emit_add(_esp, makeInt(28), this);
	    emit_pop(_esi, this);
	    emit_pop(_edi, this);
	    emit_pop(_ebx, this);
	    emit_pop(_ebp, this);
	    
	    add_comment(
		     "did an exception occur?");
	    emit_cmp(_ecx, makeInt(0), this);
	    add_comment(
		     "jump if yes");
	    emit_jne(makeBranchTarget(except_), this);
	    
	    add_comment(
		     "no, just return whatever our callee returned");
	    // eax and edx still hold the trampoline's result, since only ecx and the callee-save
	    // registers were changed after the call.
	    emit_ret(this);
	    
	    // an exception occurred...
	    add_comment(
		     except_);
	    add_comment(
		     "move the ctx to eax");
	    // esp now points at the return PC, so esp+4 and esp+8 are the caller's first and second
	    // stack arguments. These are the same ctx and prev_frame passed to the trampoline.
	    emit_mov(_eax, spPlus4_, this);
	    add_comment(
		     "move the java frame to edx");
	    emit_mov(_edx, spPlus8_, this);
	    add_comment(
		     "ecx contains the exception object");
	    add_comment(
		     "sp+0 (to be popped) contains the 'throw pc'");
	    // A jmp rather than a call keeps the return PC on top of the stack as the throw pc.
	    emit_jmp(makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
	}

        // this demuxes a float call into the C-code trampoline.
	protected void emit_sjoe_jit_float_callback() {
	    MachineRegister.callerSaveRegs();
	    MachineRegister[] noPreserves_ = new MachineRegister[0];

	    new MemoryLocation(_esp, makeInt(-4));
 	    MemoryLocation spPlus4_ = new MemoryLocation(_esp, makeInt(4));
 	    MemoryLocation spPlus8_ = new MemoryLocation(_esp, makeInt(8));
 	    MemoryLocation spPlus16_ = new MemoryLocation(_esp, makeInt(16));
 	    MemoryLocation spPlus24_ = new MemoryLocation(_esp, makeInt(24));
 	    MemoryLocation spPlus44_ = new MemoryLocation(_esp, makeInt(44));

	    MemoryLocation ebxMinus4_ = new MemoryLocation(_ebx, makeInt(-4));
	    MemoryLocation ebxMinus3_ = new MemoryLocation(_ebx, makeInt(-3));
	    MemoryLocation ebxMinus2_ = new MemoryLocation(_ebx, makeInt(-2));
	    MemoryLocation ebxMinus1_ = new MemoryLocation(_ebx, makeInt(-1));

	    MIRLabel disp4_ = new MIRLabel("platgen_label_disp4");
	    MIRLabel dispok_ = new MIRLabel("platgen_label_dispok");
	    MIRLabel notidx_ = new MIRLabel("platgen_label_notidx");
	    MIRLabel scale_ = new MIRLabel("platgen_label_scale");
	    MIRLabel except_ = new MIRLabel("platgen_label_except");

	    // save the callee-save registers
	    add_comment(
		     "save all callee-save registers");
	    
	    // Same frame as the class stub: the return PC is at esp+24 after six pushes.
	    emit_push(_ebp, this);
	    emit_mov(_ebp, _esp, this);
	    emit_push(_ebx, this);
	    emit_push(_edi, this);
	    emit_push(_esi, this);
	    
	    add_comment(
		     "clear exception INOUT arg contents");
	    emit_push(makeInt(0), this);
	    add_comment(
		     "exception arg pointer");
	    emit_push(_esp, this);
	    
	    // decode the index from the call site:
	    //   return pc... 
	    add_comment(
		     "get return PC");
	    emit_mov(_ebx, spPlus24_, this);
	    //   ... third byte from the top ...
	    emit_movzxb(_esi, ebxMinus3_, this);
	    //   ... should be 0xff
	    add_comment(
		     "three-byte call instruction?");
	    emit_cmp(_esi, makeInt(255), this);
	    add_comment(
		     "jump if not");
	    emit_jne(makeBranchTarget(disp4_), this);
	    
	    //   if so, second byte from the top will be
	    //   0x14, if memory indexed addr
	    add_comment(
		     "get second instruction byte");
	    emit_movzxb(_esi, ebxMinus2_, this);
	    add_comment(
		     "indexed (and scaled) instruction?");
	    emit_cmp(_esi, makeInt(0x14), this);
	    add_comment(
		     "jump if not");
	    emit_jne(makeBranchTarget(notidx_), this);
	    
	    //   next we'll check for valid index
	    //   register encodings.  otherwise, it
	    //   must be a 32-bit offset
	    add_comment(
		     "get index register encoding");
	    emit_movzxb(_esi, ebxMinus1_, this);
	    
	    //   set cond codes according to the
	    //   index register encoding, and
	    //   additionally copy the index of 
	    //   the function pointer right away
	    add_comment(
		     "copy index register to edi");
	    // Same decoding as the class stub. Each mov between a cmp and its jge keeps that cmp's
	    // flags.
	    emit_cmp(_esi, makeInt(0xb8), this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0xb0), this);
	    emit_mov(_edi, spPlus8_, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0x98), this);
	    emit_mov(_edi, spPlus16_, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0x90), this);
	    emit_mov(_edi, _edx, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0x88), this);
	    emit_mov(_edi, _ecx, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    emit_cmp(_esi, makeInt(0x80), this);
	    emit_mov(_edi, _eax, this);
	    emit_jge(makeBranchTarget(dispok_), this);
	    
	    add_comment(
		     "not a valid index encoding, must be a big offset");
	    add_comment(
		     disp4_);
	    
	    emit_mov(_edi, ebxMinus4_, this);
	    emit_jmp(makeBranchTarget(scale_), this);

	    add_comment(
		     notidx_);
	    add_comment(
		     "test R/M byte");
	    // if we make it here, the index
	    // register is not being used at 
	    // all. an R/M byte of at least 0x50
	    // means a signed 8-bit displacement.
	    emit_cmp(_esi, makeInt(0x50), this);
	    add_comment(
		     "jump if not valid, must be a big offset");
	    emit_jl(makeBranchTarget(disp4_), this);
	    emit_movsxb(_edi, ebxMinus1_, this);

	    // the displacement is in edi
	    add_comment(
		     scale_);
	    add_comment(
		     "convert function pointer offset to index");
	    emit_sar(_edi, makeInt(2), this);

	    // the index is in edi
	    add_comment(
		     dispok_);
	    add_comment(
		     "push method index arg");
	    emit_push(_edi, this);
	    
	    add_comment(
		     "push va_list arg");
	    // The same esp+44 operand reaches the caller's fourth, third, second and first stack
	    // arguments in turn.
	    emit_lea(_edi, spPlus44_, this);
	    emit_push(_edi, this);
	    
	    add_comment(
		     "push class");
	    emit_push(spPlus44_, this);
	    
	    add_comment(
		     "push prev_frame");
	    emit_push(spPlus44_, this);

	    add_comment(
		     "push ctx");
	    emit_push(spPlus44_, this);

            // make the call now
	    add_comment(
		     "call into C code to do the rest");
            emit_call(makeAbsoluteTarget("joe_jit_float_trampoline"), this);
	    
	    // if the callee set an exception,
	    // pluck it into ecx
	    add_comment(
		     "get exception object");
	    emit_mov(_ecx, spPlus24_, this);
	    
	    add_comment(
		     "restore esp and all callee-save regs");
	    // Drops the five C arguments plus the exception pointer and slot.
	    emit_add(_esp, makeInt(28), this);
	    emit_pop(_esi, this);
	    emit_pop(_edi, this);
	    emit_pop(_ebx, this);
	    emit_pop(_ebp, this);
	    
	    add_comment(
		     "did an exception occur?");
	    emit_cmp(_ecx, makeInt(0), this);
	    add_comment(
		     "jump if yes");
	    emit_jne(makeBranchTarget(except_), this);
	    
	    add_comment(
		     "no, just return whatever our callee returned");
	    // The trampoline's result is still on the FP stack for the caller.
	    emit_ret(this);
	    
	    // an exception occurred...
	    add_comment(
		     except_);
	    add_comment(
		     "pop the would-be return value from the FP-stack");
	    // Only on the exception path is the result discarded, which keeps the FP stack balanced
	    // before dispatch.
	    emit_fstpr(_st0, this);
	    add_comment(
		     "move the ctx to eax");
	    emit_mov(_eax, spPlus4_, this);
	    add_comment(
		     "move the java frame to edx");
	    emit_mov(_edx, spPlus8_, this);
	    add_comment(
		     "ecx contains the exception object");
	    add_comment(
		     "sp+0 (to be popped) contains the 'throw pc'");
	    emit_jmp(makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
	}


}
