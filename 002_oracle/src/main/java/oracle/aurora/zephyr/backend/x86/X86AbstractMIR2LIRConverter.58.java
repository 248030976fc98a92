package oracle.aurora.zephyr.backend.x86;

import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register._eax;
import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register._ebp;
import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register._ebx;
import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register._ecx;
import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register._edi;
import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register._edx;
import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register._esi;
import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register._esp;
import static oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register._st0;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Both emitters share one frame layout and decode sequence. An offset changed in one must be
 * changed in the other.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  /*
   * Callback stub for double-returning methods: saves registers, decodes the
   * calling instruction to find the method index, calls the C trampoline and
   * routes any exception to the dispatcher.
   */
  protected void
  emit_sjoe_jit_double_callback()
  {
    MachineRegister preserves[] = MachineRegister.callerSaveRegs();
    MachineRegister noPreserves_[] = new MachineRegister[] { };

    MemoryLocation sp_minus_4  = new MemoryLocation(
         _esp, MIRConstant.makeInt(-4));
    MemoryLocation sp_plus_4   = new MemoryLocation(
         _esp, MIRConstant.makeInt(4));
    MemoryLocation sp_plus_8   = new MemoryLocation(
         _esp, MIRConstant.makeInt(8));
    MemoryLocation sp_plus_16  = new MemoryLocation(
         _esp, MIRConstant.makeInt(16));
    MemoryLocation sp_plus_24  = new MemoryLocation(
         _esp, MIRConstant.makeInt(24));
    MemoryLocation sp_plus_44  = new MemoryLocation(
         _esp, MIRConstant.makeInt(44));
    MemoryLocation ebx_minus_4 = new MemoryLocation(
         _ebx, MIRConstant.makeInt(-4));
    MemoryLocation ebx_minus_3 = new MemoryLocation(
         _ebx, MIRConstant.makeInt(-3));
    MemoryLocation ebx_minus_2 = new MemoryLocation(
         _ebx, MIRConstant.makeInt(-2));
    MemoryLocation ebx_minus_1 = new MemoryLocation(
         _ebx, MIRConstant.makeInt(-1));

    MIRLabel disp4    = new MIRLabel("platgen_label_disp4");
    MIRLabel dispok   = new MIRLabel("platgen_label_dispok");
    MIRLabel notidx   = new MIRLabel("platgen_label_notidx");
    MIRLabel scale    = new MIRLabel("platgen_label_scale");
    MIRLabel except   = new MIRLabel("platgen_label_except");

    add_comment("save all callee-save registers");
    X86InstructionSet.emit_push(_ebp, this);
    X86InstructionSet.emit_mov(_ebp, _esp, this);
    X86InstructionSet.emit_push(_ebx, this);
    X86InstructionSet.emit_push(_edi, this);
    X86InstructionSet.emit_push(_esi, this);
    add_comment("clear exception INOUT arg contents");
    X86InstructionSet.emit_push(MIRConstant.makeInt(0), this);
    add_comment("exception arg pointer");
    X86InstructionSet.emit_push(_esp, this);
    add_comment("get return PC");
    // Six words are pushed, so esp+0 points to the exception slot and +4 is that slot. Then come
    // +8 esi, +12 edi, +16 ebx, +20 ebp, +24 the return PC and +28 the first stub arg.
    X86InstructionSet.emit_mov(_ebx, sp_plus_24, this);
    X86InstructionSet.emit_movzxb(_esi, ebx_minus_3, this);
    add_comment("three-byte call instruction?");
    // The instruction is three bytes long only if 0xff sits three bytes before the return PC.
    // Otherwise the call is assumed to end in a 32-bit displacement.
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0xff), this);
    add_comment("jump if not");
    X86InstructionSet.emit_jne(makeBranchTarget(disp4), this);
    add_comment("get second instruction byte");
    X86InstructionSet.emit_movzxb(_esi, ebx_minus_2, this);
    add_comment("indexed (and scaled) instruction?");
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x14), this);
    add_comment("jump if not");
    X86InstructionSet.emit_jne(makeBranchTarget(notidx), this);
    add_comment("get index register encoding");
    X86InstructionSet.emit_movzxb(_esi, ebx_minus_1, this);
    add_comment("copy index register to edi");
    // This byte is the SIB byte with scale 4. The thresholds pick the index register: 0x80 eax,
    // 0x88 ecx, 0x90 edx, 0x98 ebx, 0xb0 esi, 0xb8 edi. ebx and esi have already been reused, so
    // their caller values are read from their save slots at sp+16 and sp+8.
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0xb8), this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0xb0), this);
    // mov leaves the flags alone, so each mov here loads the candidate register for the jge that
    // follows while the preceding cmp's flags are still live. At 0xb8 and above edi is kept as is;
    // it still holds the caller's value because it was only pushed so far.
    X86InstructionSet.emit_mov(_edi, sp_plus_8, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x98), this);
    X86InstructionSet.emit_mov(_edi, sp_plus_16, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x90), this);
    X86InstructionSet.emit_mov(_edi, _edx, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x88), this);
    X86InstructionSet.emit_mov(_edi, _ecx, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x80), this);
    X86InstructionSet.emit_mov(_edi, _eax, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    add_comment("not a valid index encoding, must be a big offset");
    add_comment(disp4);
    X86InstructionSet.emit_mov(_edi, ebx_minus_4, this);
    X86InstructionSet.emit_jmp(makeBranchTarget(scale), this);
    add_comment(notidx);
    add_comment("test R/M byte");
    // A ModRM byte of 0x50 or more is taken as a call with a sign-extended 8-bit displacement at
    // ebx-1. Anything lower falls back to the 32-bit displacement ending at the return PC.
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x50), this);
    add_comment("jump if not valid, must be a big offset");
    X86InstructionSet.emit_jl(makeBranchTarget(disp4), this);
    X86InstructionSet.emit_movsxb(_edi, ebx_minus_1, this);
    add_comment(scale);
    add_comment("convert function pointer offset to index");
    // The offset counts 4 bytes per table entry, so 0x1c becomes index 7. sar keeps a negative
    // sign-extended disp8 negative. The indexed path jumps past this because its register already
    // holds the index.
    X86InstructionSet.emit_sar(_edi, MIRConstant.makeInt(2), this);
    add_comment(dispok);
    add_comment("push method index arg");
    X86InstructionSet.emit_push(_edi, this);
    add_comment("push va_list arg");
    // Pushing the index moved the stub args to +32, +36, +40 and +44, so this is the address of
    // the fourth arg. Each later push shifts by 4, so the same +44 fetches the third, second and
    // then first arg.
    X86InstructionSet.emit_lea(_edi, sp_plus_44, this);
    X86InstructionSet.emit_push(_edi, this);
    add_comment("push class");
    X86InstructionSet.emit_push(sp_plus_44, this);
    add_comment("push prev_frame");
    X86InstructionSet.emit_push(sp_plus_44, this);
    add_comment("push ctx");
    X86InstructionSet.emit_push(sp_plus_44, this);
    add_comment("call into C code to do the rest");
    // The stack now holds ctx, prev_frame, class, va_list, index and the exception slot pointer,
    // in C argument order. The trampoline's st0 result must pass untouched through the epilogue
    // below.
    X86InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_double_trampoline"), this);
    add_comment("get exception object");
    // The callee leaves its args in place, so the slot is still at +24. It must be read before the
    // add discards it.
    X86InstructionSet.emit_mov(_ecx, sp_plus_24, this);

    add_comment("restore esp and all callee-save regs");
    // 28 bytes covers the five pushed C args, the slot pointer and the slot itself.
    X86InstructionSet.emit_add(_esp, MIRConstant.makeInt(28), this);
    X86InstructionSet.emit_pop(_esi, this);
    X86InstructionSet.emit_pop(_edi, this);
    X86InstructionSet.emit_pop(_ebx, this);
    X86InstructionSet.emit_pop(_ebp, this);
    add_comment("did an exception occur?");
    X86InstructionSet.emit_cmp(_ecx, MIRConstant.makeInt(0), this);
    add_comment("jump if yes");
    X86InstructionSet.emit_jne(makeBranchTarget(except), this);
    add_comment("no, just return whatever our callee returned");
    X86InstructionSet.emit_ret(this);
    add_comment(except);
    add_comment("pop the would-be return value from the FP-stack");
    // The FP stack must be balanced before jumping to the dispatcher, since no ret follows.
    X86InstructionSet.emit_fstpr(_st0, this);
    add_comment("move the ctx to eax");
    // After the pops esp points at the return PC, which is used as the throw pc. sp+4 and sp+8 are
    // the stub's first two args.
    X86InstructionSet.emit_mov(_eax, sp_plus_4, this);
    add_comment("move the java frame to edx");
    X86InstructionSet.emit_mov(_edx, sp_plus_8, this);
    add_comment("ecx contains the exception object");
    add_comment("sp+0 (to be popped) contains the 'throw pc'");
    X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }

  /*
   * Callback stub for int-returning methods; same as the double variant but
   * with no FP-stack value to pop on the exception path.
   */
  protected void
  emit_sjoe_jit_int_callback()
  {
    MachineRegister preserves[] = MachineRegister.callerSaveRegs();
    MachineRegister noPreserves_[] = new MachineRegister[] { };

    MemoryLocation sp_minus_4  = new MemoryLocation(
         _esp, MIRConstant.makeInt(-4));
    MemoryLocation sp_plus_4   = new MemoryLocation(
         _esp, MIRConstant.makeInt(4));
    MemoryLocation sp_plus_8   = new MemoryLocation(
         _esp, MIRConstant.makeInt(8));
    MemoryLocation sp_plus_16  = new MemoryLocation(
         _esp, MIRConstant.makeInt(16));
    MemoryLocation sp_plus_24  = new MemoryLocation(
         _esp, MIRConstant.makeInt(24));
    MemoryLocation sp_plus_44  = new MemoryLocation(
         _esp, MIRConstant.makeInt(44));
    MemoryLocation ebx_minus_4 = new MemoryLocation(
         _ebx, MIRConstant.makeInt(-4));
    MemoryLocation ebx_minus_3 = new MemoryLocation(
         _ebx, MIRConstant.makeInt(-3));
    MemoryLocation ebx_minus_2 = new MemoryLocation(
         _ebx, MIRConstant.makeInt(-2));
    MemoryLocation ebx_minus_1 = new MemoryLocation(
         _ebx, MIRConstant.makeInt(-1));

    MIRLabel disp4    = new MIRLabel("platgen_label_disp4");
    MIRLabel dispok   = new MIRLabel("platgen_label_dispok");
    MIRLabel notidx   = new MIRLabel("platgen_label_notidx");
    MIRLabel scale    = new MIRLabel("platgen_label_scale");
    MIRLabel except   = new MIRLabel("platgen_label_except");

    add_comment("save all callee-save registers");
    X86InstructionSet.emit_push(_ebp, this);
    X86InstructionSet.emit_mov(_ebp, _esp, this);
    X86InstructionSet.emit_push(_ebx, this);
    X86InstructionSet.emit_push(_edi, this);
    X86InstructionSet.emit_push(_esi, this);
    add_comment("clear exception INOUT arg contents");
    X86InstructionSet.emit_push(MIRConstant.makeInt(0), this);
    add_comment("exception arg pointer");
    X86InstructionSet.emit_push(_esp, this);
    add_comment("get return PC");
    // Same frame as the double stub: six words are pushed, so the return PC is at +24.
    X86InstructionSet.emit_mov(_ebx, sp_plus_24, this);
    X86InstructionSet.emit_movzxb(_esi, ebx_minus_3, this);
    add_comment("three-byte call instruction?");
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0xff), this);
    add_comment("jump if not");
    X86InstructionSet.emit_jne(makeBranchTarget(disp4), this);
    add_comment("get second instruction byte");
    X86InstructionSet.emit_movzxb(_esi, ebx_minus_2, this);
    add_comment("indexed (and scaled) instruction?");
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x14), this);
    add_comment("jump if not");
    X86InstructionSet.emit_jne(makeBranchTarget(notidx), this);
    add_comment("get index register encoding");
    X86InstructionSet.emit_movzxb(_esi, ebx_minus_1, this);
    add_comment("copy index register to edi");
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0xb8), this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0xb0), this);
    X86InstructionSet.emit_mov(_edi, sp_plus_8, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x98), this);
    X86InstructionSet.emit_mov(_edi, sp_plus_16, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x90), this);
    X86InstructionSet.emit_mov(_edi, _edx, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x88), this);
    X86InstructionSet.emit_mov(_edi, _ecx, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x80), this);
    X86InstructionSet.emit_mov(_edi, _eax, this);
    X86InstructionSet.emit_jge(makeBranchTarget(dispok), this);
    add_comment("not a valid index encoding, must be a big offset");
    add_comment(disp4);
    X86InstructionSet.emit_mov(_edi, ebx_minus_4, this);
    X86InstructionSet.emit_jmp(makeBranchTarget(scale), this);
    add_comment(notidx);
    add_comment("test R/M byte");
    X86InstructionSet.emit_cmp(_esi, MIRConstant.makeInt(0x50), this);
    add_comment("jump if not valid, must be a big offset");
    X86InstructionSet.emit_jl(makeBranchTarget(disp4), this);
    X86InstructionSet.emit_movsxb(_edi, ebx_minus_1, this);
    add_comment(scale);
    add_comment("convert function pointer offset to index");
    X86InstructionSet.emit_sar(_edi, MIRConstant.makeInt(2), this);
    add_comment(dispok);
    add_comment("push method index arg");
    X86InstructionSet.emit_push(_edi, this);
    add_comment("push va_list arg");
    X86InstructionSet.emit_lea(_edi, sp_plus_44, this);
    X86InstructionSet.emit_push(_edi, this);
    add_comment("push class");
    X86InstructionSet.emit_push(sp_plus_44, this);
    add_comment("push prev_frame");
    X86InstructionSet.emit_push(sp_plus_44, this);
    add_comment("push ctx");
    X86InstructionSet.emit_push(sp_plus_44, this);
    add_comment("call into C code to do the rest");
    // The integer result in eax survives the epilogue, which writes only ecx, esp and the popped
    // registers.
    X86InstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget("joe_jit_int_trampoline"), this);
    add_comment("get exception object");
    X86InstructionSet.emit_mov(_ecx, sp_plus_24, this);

    add_comment("restore esp and all callee-save regs");
    X86InstructionSet.emit_add(_esp, MIRConstant.makeInt(28), this);
    X86InstructionSet.emit_pop(_esi, this);
    X86InstructionSet.emit_pop(_edi, this);
    X86InstructionSet.emit_pop(_ebx, this);
    X86InstructionSet.emit_pop(_ebp, this);
    add_comment("did an exception occur?");
    X86InstructionSet.emit_cmp(_ecx, MIRConstant.makeInt(0), this);
    add_comment("jump if yes");
    X86InstructionSet.emit_jne(makeBranchTarget(except), this);
    add_comment("no, just return whatever our callee returned");
    X86InstructionSet.emit_ret(this);
    add_comment(except);
    // There is no x87 value to drop here, unlike the double stub.
    add_comment("move the ctx to eax");
    X86InstructionSet.emit_mov(_eax, sp_plus_4, this);
    add_comment("move the java frame to edx");
    X86InstructionSet.emit_mov(_edx, sp_plus_8, this);
    add_comment("ecx contains the exception object");
    add_comment("sp+0 (to be popped) contains the 'throw pc'");
    X86InstructionSet.emit_jmp(BranchTargetProxy.makeAbsoluteTarget("sjoezrt_dispatch_exception"), this);
  }

}
