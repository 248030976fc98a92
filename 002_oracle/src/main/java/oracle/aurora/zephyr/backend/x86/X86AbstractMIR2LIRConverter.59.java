package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Lambda;

/**
 * Supplies the x86 interpreter callback stubs: callbackLambdas, callbackNames and callbackComments
 * list the same six callbacks in the same order.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Emits the stub for long-returning methods. It recovers the method index from the call
     * instruction that reached it, then calls joe_jit_long_trampoline. On a clean return it leaves
     * edx:eax as the result; otherwise it jumps to sjoezrt_dispatch_exception.
     */
    protected void emit_sjoe_jit_long_callback() {
	// stack on entry:
	// (%esp) - return address
	// 4(%esp) - ctx
	// 8(%esp) - previous java frame
	// 12(%esp) - java class
	// 16(%esp) - start of the va_list arguments

	// callee save regs: ebp, ebx, edi, esi

	// we call an intermediate C helper method, joe_jit_long_trampoline(), to do the work.
	// it is called with the following parameters on the stack:
	//
	// 1. ctx
	// 2. prev_frame
	// 3. java class
	// 4. va_list
	// 5. method index
	// 6. pointer to exception_object parameter
	//
	// when it returns, the java return value (a long) is in edx:eax and the
	// exception_object holds the thrown java exception, if any.

	MachineRegister[] callee_save_regs = MachineRegister.callerSaveRegs();

	MachineRegister[] no_callee_preserves = new MachineRegister[] {  };
	MemoryLocation sp_minus_four = new MemoryLocation(X86RegFileInfo.X86Register._esp,
							  MIRConstant.makeInt(-4));
	MemoryLocation sp_plus_four = new MemoryLocation(X86RegFileInfo.X86Register._esp,
							 MIRConstant.makeInt(4));
	MemoryLocation sp_plus_eight = new MemoryLocation(X86RegFileInfo.X86Register._esp,
							  MIRConstant.makeInt(8));
	MemoryLocation sp_plus_sixteen = new MemoryLocation(X86RegFileInfo.X86Register._esp,
							    MIRConstant.makeInt(16));
	MemoryLocation sp_plus_twenty_four = new MemoryLocation(X86RegFileInfo.X86Register._esp,
								MIRConstant.makeInt(24));
	MemoryLocation sp_plus_fourty_four = new MemoryLocation(X86RegFileInfo.X86Register._esp,
								MIRConstant.makeInt(44));

	MemoryLocation minus_four_ebx = new MemoryLocation(X86RegFileInfo.X86Register._ebx,
							   MIRConstant.makeInt(-4));
	MemoryLocation three_ebx = new MemoryLocation(X86RegFileInfo.X86Register._ebx,
						      MIRConstant.makeInt(-3));
	MemoryLocation two_ebx = new MemoryLocation(X86RegFileInfo.X86Register._ebx,
						    MIRConstant.makeInt(-2));
	MemoryLocation one_ebx = new MemoryLocation(X86RegFileInfo.X86Register._ebx,
						    MIRConstant.makeInt(-1));
	MIRLabel disp4 = new MIRLabel("platgen_label_disp4");
	MIRLabel dispok = new MIRLabel("platgen_label_dispok");
	MIRLabel notidx = new MIRLabel("platgen_label_notidx");
	MIRLabel scale = new MIRLabel("platgen_label_scale");
	MIRLabel except = new MIRLabel("platgen_label_except");

	add_comment("save all callee-save registers");
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebp, this);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebp, X86RegFileInfo.X86Register._esp, this);
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebx, this);
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._esi, this);

	add_comment("clear exception INOUT arg contents");
	// The slot starts as zero, so when the trampoline stores no exception the test at the end
	// takes the normal return.
	X86InstructionSet.emit_push(MIRConstant.makeInt(0), this);
	add_comment("exception arg pointer");
	// A push of esp stores the value esp had before the push, so this pointer addresses the zero
	// slot just pushed.
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._esp, this);

	add_comment("get return PC");
	// Five registers and two exception slots make 24 bytes below the return address, so it sits at
	// esp+24.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebx, sp_plus_twenty_four, this);

	// decode the calling instruction backwards from the return PC to find the
	// function table offset; a call with an 8-bit displacement is three bytes long

	X86InstructionSet.emit_movzxb(X86RegFileInfo.X86Register._esi, three_ebx, this);
	// esi holds the byte three before the return PC; 0xff is the call opcode when the instruction
	// is opcode, ModR/M and one more byte.
	add_comment("three-byte call instruction?");
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0xff), this);
	add_comment("jump if not");
	X86InstructionSet.emit_jne(makeBranchTarget(disp4), this);

	// a ModR/M byte of 0x14 means a SIB byte follows
	add_comment("get second instruction byte");
	X86InstructionSet.emit_movzxb(X86RegFileInfo.X86Register._esi, two_ebx, this);
	add_comment("indexed (and scaled) instruction?");
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x14), this);
	add_comment("jump if not");
	X86InstructionSet.emit_jne(makeBranchTarget(notidx), this);

	// get the index register, temporarily storing it in esi for comparisons.
	// branch on its value as appropriate

	add_comment("get index register encoding");
	// esi now holds the SIB byte. The checks run from the highest bound down, so the first jge
	// taken picks the index register's range.
	X86InstructionSet.emit_movzxb(X86RegFileInfo.X86Register._esi, one_ebx, this);
	add_comment("copy index register to edi");

	// %esi - index register
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0xb8), this);
	// edi has not been touched since entry, so at this point it still holds the caller's value,
	// which is used as the index.
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0xb0), this);
	// A mov does not change flags, so loading the candidate between cmp and jge is harmless. esi
	// was overwritten above, so its value comes from its saved slot at esp+8.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, sp_plus_eight, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x98), this);
	// ebx now holds the return PC, so the caller's ebx is read from its saved slot at esp+16.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, sp_plus_sixteen, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x90), this);
	// eax, ecx and edx are not changed before this point, so they are read directly.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, X86RegFileInfo.X86Register._edx, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x88), this);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, X86RegFileInfo.X86Register._ecx, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x80), this);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, X86RegFileInfo.X86Register._eax, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);

	// if we get here, it's not a valid index register value, so therefore, it must not
	// be a short backwards skip, so check if we need to back up by 4 bytes

	add_comment("not a valid index encoding, must be a big offset");
	// Reached when the opcode byte is not 0xff, when the ModR/M byte is below 0x50, or when the
	// SIB byte is below every bound. In each case a 32-bit displacement ends at the return PC.
	add_comment(disp4);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, minus_four_ebx, this);
	X86InstructionSet.emit_jmp(makeBranchTarget(scale), this);

	// no SIB byte: a ModR/M byte of 0x50 or more has an 8-bit displacement
	add_comment(notidx);
	add_comment("test R/M byte");
	// esi still holds the ModR/M byte loaded from the return PC minus 2.
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x50), this);
	add_comment("jump if not valid, must be a big offset");
	X86InstructionSet.emit_jl(makeBranchTarget(disp4), this);
	// The displacement is sign-extended, so a negative byte offset yields a negative offset in
	// edi.
	X86InstructionSet.emit_movsxb(X86RegFileInfo.X86Register._edi, one_ebx, this);
	
	// now, the function table offset is in %edi
	add_comment(scale);
	add_comment("convert function pointer offset to index");
	// Table entries are 4 bytes, so a byte offset of 40 becomes index 10. The SIB path skips this
	// step because its register already holds the index.
	X86InstructionSet.emit_sar(X86RegFileInfo.X86Register._edi, MIRConstant.makeInt(2), this);
	add_comment(dispok);
	add_comment("push method index arg");
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);
	add_comment("push va_list arg");
	// After the index push, the return address is at esp+28, so the first va_list argument (entry
	// offset 16) is at esp+44.
	X86InstructionSet.emit_lea(X86RegFileInfo.X86Register._edi, sp_plus_fourty_four, this);
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);
	add_comment("push class");
	// Each push moves esp down by 4, so the same esp+44 reaches class (entry 12), then prev_frame
	// (entry 8), then ctx (entry 4).
	X86InstructionSet.emit_push(sp_plus_fourty_four, this);
	add_comment("push prev_frame");
	X86InstructionSet.emit_push(sp_plus_fourty_four, this);
	add_comment("push ctx");
	X86InstructionSet.emit_push(sp_plus_fourty_four, this);
	add_comment("call into C code to do the rest");
	X86InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_long_trampoline"), this);

	// edx:eax now contains the result
	add_comment("get exception object");
	// Five argument words (20 bytes) sit above esp, then the exception pointer, so the exception
	// slot is at esp+24.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_twenty_four, this);
	
	// Now we need to restore the general regs and get ready to return
	// note that if everything is OK, %edx and %eax already contain the return value
	// and %ecx already contains the exception

	add_comment("restore esp and all callee-save regs");
	// now pop down the five args plus the two exception slots
	X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(28), this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._esi, this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._edi, this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._ebx, this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._ebp, this);
	add_comment("did an exception occur?");
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(0), this);
	add_comment("jump if yes");
	X86InstructionSet.emit_jne(makeBranchTarget(except), this);
	add_comment("no, just return whatever our callee returned");
	X86InstructionSet.emit_ret(this);
	add_comment(except);
	add_comment("move the ctx to eax");
	// esp is back at the return address, so the entry offsets apply again: ctx at esp+4 and the
	// previous java frame at esp+8.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_four, this);
	add_comment("move the java frame to edx");
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, sp_plus_eight, this);
	add_comment("ecx contains the exception object");
	add_comment("sp+0 (to be popped) contains the 'throw pc'");
	X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    }
    

    /**
     * Emits the stub for void methods. It follows the same layout, offsets and decoding as
     * emit_sjoe_jit_long_callback, but calls joe_jit_void_trampoline. Any change to the frame
     * layout must be made in both methods.
     */
    protected void emit_sjoe_jit_void_callback() {
	// stack on entry:
	// (%esp) - return address
	// 4(%esp) - ctx
	// 8(%esp) - previous java frame
	// 12(%esp) - java class
	// 16(%esp) - start of the va_list arguments

	// callee save regs: ebp, ebx, edi, esi

	// we call an intermediate C helper method, joe_jit_void_trampoline(), to do the work.
	// it is called with the following parameters on the stack:
	//
	// 1. ctx
	// 2. prev_frame
	// 3. java class
	// 4. va_list
	// 5. method index
	// 6. pointer to exception_object parameter
	//
	// when it returns, the exception_object holds the thrown java exception, if any.

	MachineRegister[] callee_save_regs = MachineRegister.callerSaveRegs();

	MachineRegister[] no_callee_preserves = new MachineRegister[] {  };
	MemoryLocation sp_minus_four = new MemoryLocation(X86RegFileInfo.X86Register._esp,
							  MIRConstant.makeInt(-4));
	MemoryLocation sp_plus_four = new MemoryLocation(X86RegFileInfo.X86Register._esp,
							 MIRConstant.makeInt(4));
	MemoryLocation sp_plus_eight = new MemoryLocation(X86RegFileInfo.X86Register._esp,
							  MIRConstant.makeInt(8));
	MemoryLocation sp_plus_sixteen = new MemoryLocation(X86RegFileInfo.X86Register._esp,
							    MIRConstant.makeInt(16));
	MemoryLocation sp_plus_twenty_four = new MemoryLocation(X86RegFileInfo.X86Register._esp,
								MIRConstant.makeInt(24));
	MemoryLocation sp_plus_fourty_four = new MemoryLocation(X86RegFileInfo.X86Register._esp,
								MIRConstant.makeInt(44));

	MemoryLocation minus_four_ebx = new MemoryLocation(X86RegFileInfo.X86Register._ebx,
							   MIRConstant.makeInt(-4));
	MemoryLocation three_ebx = new MemoryLocation(X86RegFileInfo.X86Register._ebx,
						      MIRConstant.makeInt(-3));
	MemoryLocation two_ebx = new MemoryLocation(X86RegFileInfo.X86Register._ebx,
						    MIRConstant.makeInt(-2));
	MemoryLocation one_ebx = new MemoryLocation(X86RegFileInfo.X86Register._ebx,
						    MIRConstant.makeInt(-1));
	MIRLabel disp4 = new MIRLabel("platgen_label_disp4");
	MIRLabel dispok = new MIRLabel("platgen_label_dispok");
	MIRLabel notidx = new MIRLabel("platgen_label_notidx");
	MIRLabel scale = new MIRLabel("platgen_label_scale");
	MIRLabel except = new MIRLabel("platgen_label_except");

	add_comment("save all callee-save registers");
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebp, this);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebp, X86RegFileInfo.X86Register._esp, this);
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._ebx, this);
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._esi, this);

	add_comment("clear exception INOUT arg contents");
	X86InstructionSet.emit_push(MIRConstant.makeInt(0), this);
	add_comment("exception arg pointer");
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._esp, this);

	add_comment("get return PC");
	// Return PC is 24 bytes above esp after five register pushes and two exception slots.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebx, sp_plus_twenty_four, this);

	// decode the calling instruction backwards from the return PC to find the
	// function table offset; a call with an 8-bit displacement is three bytes long

	X86InstructionSet.emit_movzxb(X86RegFileInfo.X86Register._esi, three_ebx, this);
	add_comment("three-byte call instruction?");
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0xff), this);
	add_comment("jump if not");
	X86InstructionSet.emit_jne(makeBranchTarget(disp4), this);

	// a ModR/M byte of 0x14 means a SIB byte follows
	add_comment("get second instruction byte");
	X86InstructionSet.emit_movzxb(X86RegFileInfo.X86Register._esi, two_ebx, this);
	add_comment("indexed (and scaled) instruction?");
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x14), this);
	add_comment("jump if not");
	X86InstructionSet.emit_jne(makeBranchTarget(notidx), this);

	// get the index register, temporarily storing it in esi for comparisons.
	// branch on its value as appropriate

	add_comment("get index register encoding");
	X86InstructionSet.emit_movzxb(X86RegFileInfo.X86Register._esi, one_ebx, this);
	add_comment("copy index register to edi");

	// %esi - index register
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0xb8), this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0xb0), this);
	// Saved esi at esp+8 and saved ebx at esp+16 stand in for registers this stub has overwritten.
	// edi, eax, ecx and edx are used as they arrived.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, sp_plus_eight, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x98), this);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, sp_plus_sixteen, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x90), this);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, X86RegFileInfo.X86Register._edx, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x88), this);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, X86RegFileInfo.X86Register._ecx, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x80), this);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, X86RegFileInfo.X86Register._eax, this);
	X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);

	// if we get here, it's not a valid index register value, so therefore, it must not
	// be a short backwards skip, so check if we need to back up by 4 bytes

	add_comment("not a valid index encoding, must be a big offset");
	add_comment(disp4);
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edi, minus_four_ebx, this);
	X86InstructionSet.emit_jmp(makeBranchTarget(scale), this);

	// no SIB byte: a ModR/M byte of 0x50 or more has an 8-bit displacement
	add_comment(notidx);
	add_comment("test R/M byte");
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._esi, MIRConstant.makeInt(0x50), this);
	add_comment("jump if not valid, must be a big offset");
	X86InstructionSet.emit_jl(makeBranchTarget(disp4), this);
	X86InstructionSet.emit_movsxb(X86RegFileInfo.X86Register._edi, one_ebx, this);
	
	// now, the function table offset is in %edi
	add_comment(scale);
	add_comment("convert function pointer offset to index");
	X86InstructionSet.emit_sar(X86RegFileInfo.X86Register._edi, MIRConstant.makeInt(2), this);
	add_comment(dispok);
	add_comment("push method index arg");
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);
	add_comment("push va_list arg");
	// Each push shifts esp by 4, so esp+44 reaches va_list, class, prev_frame and ctx in turn.
	X86InstructionSet.emit_lea(X86RegFileInfo.X86Register._edi, sp_plus_fourty_four, this);
	X86InstructionSet.emit_push(X86RegFileInfo.X86Register._edi, this);
	add_comment("push class");
	X86InstructionSet.emit_push(sp_plus_fourty_four, this);
	add_comment("push prev_frame");
	X86InstructionSet.emit_push(sp_plus_fourty_four, this);
	add_comment("push ctx");
	X86InstructionSet.emit_push(sp_plus_fourty_four, this);
	add_comment("call into C code to do the rest");
	X86InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_void_trampoline"), this);

	add_comment("get exception object");
	// The exception slot is at esp+24 after the call, beneath five argument words and the pointer.
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, sp_plus_twenty_four, this);
	
	// Now we need to restore the general regs and get ready to return;
	// %ecx already contains the exception

	add_comment("restore esp and all callee-save regs");
	// now pop down the five args plus the two exception slots
	X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(28), this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._esi, this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._edi, this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._ebx, this);
	X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._ebp, this);
	add_comment("did an exception occur?");
	X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(0), this);
	add_comment("jump if yes");
	X86InstructionSet.emit_jne(makeBranchTarget(except), this);
	add_comment("no, just return whatever our callee returned");
	X86InstructionSet.emit_ret(this);
	add_comment(except);
	add_comment("move the ctx to eax");
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, sp_plus_four, this);
	add_comment("move the java frame to edx");
	X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._edx, sp_plus_eight, this);
	add_comment("ecx contains the exception object");
	add_comment("sp+0 (to be popped) contains the 'throw pc'");
	X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
    }
    

	//
	// Auxiliary data functions
	//

    @Override
    protected Lambda.BooleanLambda[] callbackLambdas() {
	// Entries are in the same order as callbackNames() and callbackComments(), so index i of each
	// array describes the same callback.
	Lambda.BooleanLambda[] list = {
	    new Lambda.BooleanLambda() {
		public boolean apply(Object obj) {
		    // The emitter is passed in as Object, so this cast throws ClassCastException for
		    // anything other than an X86AbstractMIR2LIRConverter.
		    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
		    m2lConverter.emit_sjoe_jit_class_callback();
		    return true;
		}
	    },
	    new Lambda.BooleanLambda() {
		public boolean apply(Object obj) {
		    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
		    m2lConverter.emit_sjoe_jit_float_callback();
		    return true;
		}
	    },
	    new Lambda.BooleanLambda() {
		public boolean apply(Object obj) {
		    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
		    m2lConverter.emit_sjoe_jit_double_callback();
		    return true;
		}
	    },
	    new Lambda.BooleanLambda() {
		public boolean apply(Object obj) {
		    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
		    m2lConverter.emit_sjoe_jit_int_callback();
		    return true;
		}
	    },
	    new Lambda.BooleanLambda() {
		public boolean apply(Object obj) {
		    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
		    m2lConverter.emit_sjoe_jit_long_callback();
		    return true;
		}
	    },
	    new Lambda.BooleanLambda() {
		public boolean apply(Object obj) {
		    X86AbstractMIR2LIRConverter m2lConverter = (X86AbstractMIR2LIRConverter) obj;
		    m2lConverter.emit_sjoe_jit_void_callback();
		    return true;
		}
	    }
	};
	return list;
    }

    @Override
    protected String[] callbackNames() {
	// Each name labels the stub built by the lambda at the same index.
	String[] list = {
	    "sjoe_jit_class_callback",
	    "sjoe_jit_float_callback",
	    "sjoe_jit_double_callback",
	    "sjoe_jit_int_callback",
	    "sjoe_jit_long_callback",
	    "sjoe_jit_void_callback"
	};
	return list;
    }

    @Override
    protected String[] callbackComments() {
	// Header text for each stub, in the same order as callbackNames().
	String[] list = {
"\n" +
"   sjoe_jit_class_callback\n " +
"\n" +
"   Interpreter callback function for methods that return a class\n" +
"   (or an equivalent type in the platform calling convention).\n" +
"   ",

"\n" +
"   sjoe_jit_float_callback\n " +
"\n" +
"   Interpreter callback function for methods that return a float\n" +
"   (or an equivalent type in the platform calling convention).\n" +
"   ",

"\n" +
"   sjoe_jit_double_callback\n " +
"\n" +
"   Interpreter callback function for methods that return a double\n" +
"   (or an equivalent type in the platform calling convention).\n" +
"   ",

"\n" +
"   sjoe_jit_int_callback\n " +
"\n" +
"   Interpreter callback function for methods that return a int\n" +
"   (or an equivalent type in the platform calling convention).\n" +
"   ",

"\n" +
"   sjoe_jit_long_callback\n " +
"\n" +
"   Interpreter callback function for methods that return a long\n" +
"   (or an equivalent type in the platform calling convention).\n" +
"   ",

"\n" +
"   sjoe_jit_void_callback\n " +
"\n" +
"   Interpreter callback function for methods that return a void\n" +
"   (or an equivalent type in the platform calling convention).\n" +
"   "
	};
	return list;
    }
}
