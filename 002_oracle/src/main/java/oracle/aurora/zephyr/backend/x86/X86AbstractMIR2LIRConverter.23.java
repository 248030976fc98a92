package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers the generic integer conditional moves to x86, using flags set by an earlier compare. In
 * each form a1 is the result when the condition holds, a2 the result when it fails, and a3 the
 * destination. Every sequence reads the flags before its first sub, and, or or add, because those
 * overwrite them.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Bit 1 of _cpuFeatureFlags enables the setcc shortcuts for 0/1 results, and bit 2 enables
     * CMOV. Without bit 2, every path returns inside the block at line 25.
     */
    @Override
    protected final void emit_g_icmovge(MachineRegister pred0, MachineRegister pred1,
                                 LIRRhs a1, LIRRhs a2, LIRRhs a3) {
        //    dest = (flags say ge)  ? first  : second
        if ((_cpuFeatureFlags & 1L) != 0L && a1.isConstant() && ((MIRConstant )a1).isWithin(1L, 1L) && a2.isConstant() && ((MIRConstant )a2).isWithin(0L, 0L) && a3.isRegister()) {
            // EAX is a fixed scratch register here and in the masking sequences, so it is
            // clobbered whatever a3 is. The movzxb widens the setcc byte, so a3 ends as exactly 1
            // or 0.
            X86InstructionSet.emit_setge(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
        } else if ((_cpuFeatureFlags & 1L) != 0L && a1.isConstant() && ((MIRConstant )a1).isWithin(0L, 0L) && a2.isConstant() && ((MIRConstant )a2).isWithin(1L, 1L) && a3.isRegister()) {
            // First 0 and second 1 is the inverse result, so setl gives the answer directly.
            X86InstructionSet.emit_setl(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
        } else {
          if ((_cpuFeatureFlags & 2L) == 0L) {
             // no CMOV available: use setcc masks or branches
             if ( ( a1.isRegister() || a1.isMemory()) && a2.isConstant() && ((MIRConstant )a2).isWithin(0L, 0L) && a3.isRegister()) {
                 // second is 0: mask first with all ones when the condition holds
                 if (a1.isMemory()) a1 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
                 if (a1 == a3) {
                     X86InstructionSet.emit_setl(X86RegFileInfo.X86Register._eax, this);
                     X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                     X86InstructionSet.emit_and(a3, X86RegFileInfo.X86Register._eax, this);
                 } else {
                     X86InstructionSet.emit_setl(X86RegFileInfo.X86Register._eax, this);
                     // setl gives 1 when the condition fails. After the sub, a3 is 0 on failure
                     // and all ones on ge, so the and keeps first or clears it. a3 is written
                     // before a1 is read, which works only because they differ here.
                     X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
                     X86InstructionSet.emit_sub(a3, MIRConstant.makeInt(1), this);
                     X86InstructionSet.emit_and(a3, a1, this);
                 }
                 return;
             } else if ( a1.isConstant() && ((MIRConstant )a1).isWithin(0L, 0L) && (a2.isRegister() || a2.isMemory()) && a3.isRegister()) {
                 // first is 0: mask second with all ones when the condition fails
                 if (a2.isMemory()) a2 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);
                 if (a2 == a3) {
                     X86InstructionSet.emit_setge(X86RegFileInfo.X86Register._eax, this);
                     X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                     X86InstructionSet.emit_and(a3, X86RegFileInfo.X86Register._eax, this);
                 } else {
                     X86InstructionSet.emit_setge(X86RegFileInfo.X86Register._eax, this);
                     // This mirrors the case above. setge gives 1 on ge, so the mask is all ones
                     // only when the condition fails and the and keeps second.
                     X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
                     X86InstructionSet.emit_sub(a3, MIRConstant.makeInt(1), this);
                     X86InstructionSet.emit_and(a3, a2, this);
                 }
                 return;
             } else if (a1.isConstant() && ((MIRConstant )a1).isWithin(-2147483648L, 2147483647L) && a2.isConstant() && ((MIRConstant )a2).isWithin(-2147483648L, 2147483647L) && a3.isRegister()) {
                 // both constants: dest = second + ((first - second) & mask)
                 X86InstructionSet.emit_setl(X86RegFileInfo.X86Register._eax, this);
                 X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
                 X86InstructionSet.emit_sub(a3, MIRConstant.makeInt(1), this);
                 // Example: first 7, second 3. On ge the mask is all ones, 4 & -1 is 4, and adding
                 // 3 gives 7. Otherwise the mask is 0 and a3 ends as 3. The difference is taken in
                 // 64 bits.
                 X86InstructionSet.emit_and(a3, MIRConstant.makeLong(((MIRConstant )a1).longBits()-((MIRConstant )a2).longBits()), this);
                 X86InstructionSet.emit_add(a3, a2, this);
                 return;
             }
             // This handles the operand shapes the masks cannot take, such as nonzero values in
             // both operands or constants outside int range, by branching instead.
             if (a1.isMemory()) a1 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
             if (a2.isMemory()) a2 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);
             if (a3.isMemory()) a3 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a3, 31, 32, 0, false);
             if (a1 == a3) { // dest already holds first: replace it unless ge
                 MIRLabel done_label = new MIRLabel("platgen_label_done");
                 X86InstructionSet.emit_jge (makeBranchTarget(done_label), this);
                 emit_g_imove(a3, a2);
                 add_comment(done_label);
             } else {        // load second, then first when ge
                 MIRLabel done_label = new MIRLabel("platgen_label_done");
                 // This move sits between the compare and the jl, so it must leave the flags
                 // intact.
                 emit_g_imove(a3, a2);
                 emit_magic_use(new MachineRegister[]{(MachineRegister)a3});
                 X86InstructionSet.emit_jl (makeBranchTarget(done_label), this);
                 emit_g_imove(a3, a1);
                 add_comment(done_label);
             }
             return;
          }
          // CMOV writes only a register, so every case here requires a3 to be a register. A memory
          // destination falls through to the register fallback below.
          if ((_cpuFeatureFlags & 2L) != 0L) {
              if ( ( a1.isRegister() || a1.isMemory()) && ( a2.isRegister() || a2.isMemory()) && a3.isRegister() ) {
                if (a1.isMemory()) a1 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
                if (a2.isMemory()) a2 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);

                // When a3 already holds first, one cmov with the inverted condition is enough.
                // Loading second first would destroy first.
                if (a1 == a3) {  // dest already holds first: take second when l
                    X86InstructionSet.emit_cmovl((MachineRegister)a3, a2, this);
                } else {  // load second, take first when ge
                    emit_g_imove(a3, a2);
                    X86InstructionSet.emit_cmovge((MachineRegister)a3, a1, this);
                }
                return;
              }
              if ( ( a1.isRegister() || a1.isMemory()) && a2.isConstant() && a3.isRegister() ) {
                if (a1.isMemory()) a1 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
                if (a1 == a3) {  // CMOV takes no immediate: stage second in a temp
                    MachineRegister tmp = MachineRegister.makeTempInt();
                    emit_g_imove(tmp, a2);
                    X86InstructionSet.emit_cmovl((MachineRegister)a3, tmp, this);
                } else {
                    emit_g_imove(a3, a2);
                    X86InstructionSet.emit_cmovge((MachineRegister)a3, a1, this);
                }
                return;
              }
              if ( a1.isConstant() && ( a2.isRegister() || a2.isMemory()) && a3.isRegister() ) {
                if (a2.isMemory()) a2 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);
                if (a2 == a3) {  // CMOV takes no immediate: stage first in a temp
                    MachineRegister tmp = MachineRegister.makeTempInt();
                    emit_g_imove(tmp, a1);
                    X86InstructionSet.emit_cmovge((MachineRegister)a3, tmp, this);
                } else {
                    emit_g_imove(a3, a1);
                    X86InstructionSet.emit_cmovl((MachineRegister)a3, a2, this);
                }
                return;
              }
              // Unlike the masking path, this case takes constants of any size, because they are
              // only moved, never combined.
              if ( a1.isConstant() && a2.isConstant() && a3.isRegister() ) {
                  MachineRegister tmp = MachineRegister.makeTempInt();
                  emit_g_imove(a3, a2);
                  emit_g_imove(tmp, a1);
                  X86InstructionSet.emit_cmovge((MachineRegister)a3, tmp, this);
                  return;
              }
          }
          // This is reached only with CMOV available, for shapes none of the cases above took,
          // such as a memory destination. Once every operand is in a register, the recursive call
          // takes the register-register CMOV case and returns, so recursion ends after one level.
          // The moves into temps come after the compare, so they must not change the flags.
          MachineRegister t1;
          if (a1.isRegister())
            t1 = (MachineRegister )a1;
          else {
            t1 = MachineRegister.makeTempInt();
            emit_g_imove(t1, a1);
          }
          MachineRegister t2;
          if (a2.isRegister())
            t2 = (MachineRegister )a2;
          else {
            t2 = MachineRegister.makeTempInt();
            emit_g_imove(t2, a2);
          }
          MachineRegister t3;
          if (a3.isRegister())
            t3 = (MachineRegister )a3;
          else
            t3 = MachineRegister.makeTempInt();
          emit_g_icmovge(pred0, pred1, t1, t2, t3);
          // The result is stored back only when the destination was not a register.
          if (!a3.isRegister())
            emit_g_imove(a3, t3);
        }
    }

    /**
     * Unsigned conditional moves are not expected in this converter. Each of these four entries
     * asserts false and emits nothing.
     */
    @Override
    protected final void emit_g_icmovlu(MachineRegister pred0, MachineRegister pred1,
                                 LIRRhs a1, LIRRhs a2, LIRRhs a3) {
        Debug.assert_(false, "unexpected g_icmovlu instruction");
    }

    @Override
    protected final void emit_g_icmovleu(MachineRegister pred0, MachineRegister pred1,
                                 LIRRhs a1, LIRRhs a2, LIRRhs a3) {
        Debug.assert_(false, "unexpected g_icmovleu instruction");
    }

    @Override
    protected final void emit_g_icmovgu(MachineRegister pred0, MachineRegister pred1,
                                 LIRRhs a1, LIRRhs a2, LIRRhs a3) {
        Debug.assert_(false, "unexpected g_icmovgu instruction");
    }

    @Override
    protected final void emit_g_icmovgeu(MachineRegister pred0, MachineRegister pred1,
                                 LIRRhs a1, LIRRhs a2, LIRRhs a3) {
        Debug.assert_(false, "unexpected g_icmovgeu instruction");
    }

    /**
     * No single x86 condition tests ZF set together with CF clear, so every sequence here combines
     * two flag reads. If the flags come from an unordered floating-point compare, ZF and CF are
     * both set, so requiring no carry excludes that case. This form has no CMOV path and no
     * register fallback.
     */
    @Override
    protected final void emit_g_icmoveq_notnan(MachineRegister pred0, MachineRegister pred1,
                                 LIRRhs a1, LIRRhs a2, LIRRhs a3) {
        //    dest = (equal and not carry)  ? first  : second
        if ((_cpuFeatureFlags & 1L) != 0L && a1.isConstant() && ((MIRConstant )a1).isWithin(1L, 1L) && a2.isConstant() && ((MIRConstant )a2).isWithin(0L, 0L) && a3.isRegister()) {
            // Both setcc instructions read the flags before the and overwrites them. EBX is
            // clobbered as a second scratch register.
            X86InstructionSet.emit_sete(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_and (X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
        } else if ((_cpuFeatureFlags & 1L) != 0L && a1.isConstant() && ((MIRConstant )a1).isWithin(0L, 0L) && a2.isConstant() && ((MIRConstant )a2).isWithin(1L, 1L) && a3.isRegister()) {
            // By De Morgan, not (ZF and not CF) equals (not ZF) or CF. That gives the inverse
            // result for first 0 and second 1.
            X86InstructionSet.emit_setne(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_setc (X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_or  (X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
        } else {
           if ( ( a1.isRegister() || a1.isMemory()) && a2.isConstant() && ((MIRConstant )a2).isWithin(0L, 0L) && a3.isRegister()) {  
               // second is 0: mask first with all ones when the condition holds
               if (a1.isMemory()) a1 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
               if (a1 == a3) {
                   X86InstructionSet.emit_setne(X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_setc (X86RegFileInfo.X86Register._ebx, this);
                   X86InstructionSet.emit_or  (X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                   X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);     
                   X86InstructionSet.emit_and(a3, X86RegFileInfo.X86Register._eax, this);
               } else {
                   X86InstructionSet.emit_setne(X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_setc (X86RegFileInfo.X86Register._ebx, this);
                   X86InstructionSet.emit_or  (X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                   // EAX is 1 when the condition fails. After the movzxb and the sub, a3 is all
                   // ones only when ZF is set and CF is clear.
                   X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_sub(a3, MIRConstant.makeInt(1), this);
                   X86InstructionSet.emit_and(a3, a1, this);
               }
               return;
           } else if ( a1.isConstant() && ((MIRConstant )a1).isWithin(0L, 0L) && (a2.isRegister() || a2.isMemory()) && a3.isRegister()) {  
               // first is 0: mask second with all ones when the condition fails
               if (a2.isMemory()) a2 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);
               if (a2 == a3) {
                   X86InstructionSet.emit_sete (X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._ebx, this);
                   X86InstructionSet.emit_and(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                   X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);     
                   X86InstructionSet.emit_and(a3, X86RegFileInfo.X86Register._eax, this);
               } else {
                   X86InstructionSet.emit_sete (X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._ebx, this);
                   X86InstructionSet.emit_and(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
                   // EAX is 1 when the condition holds, so after the sub the mask keeps second
                   // only when it fails.
                   X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_sub(a3, MIRConstant.makeInt(1), this);
                   X86InstructionSet.emit_and(a3, a2, this);
               }
               return;
           } else if (a1.isConstant() && ((MIRConstant )a1).isWithin(-2147483648L, 2147483647L) && a2.isConstant() && ((MIRConstant )a2).isWithin(-2147483648L, 2147483647L) && a3.isRegister()) {  
               // both constants: dest = second + ((first - second) & mask)
               X86InstructionSet.emit_setne(X86RegFileInfo.X86Register._eax, this);
               X86InstructionSet.emit_setc (X86RegFileInfo.X86Register._ebx, this);
               X86InstructionSet.emit_or  (X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
               X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
               X86InstructionSet.emit_sub(a3, MIRConstant.makeInt(1), this);     
               X86InstructionSet.emit_and(a3, MIRConstant.makeLong(((MIRConstant )a1).longBits()-((MIRConstant )a2).longBits()), this);
               X86InstructionSet.emit_add(a3, a2, this);
               return;
           }
           if (a1.isMemory()) a1 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
           if (a2.isMemory()) a2 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);
           if (a3.isMemory()) a3 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a3, 31, 32, 0, false);
           if (a1 == a3) { // dest already holds first: replace it unless the condition holds
               MIRLabel rhs_label = new MIRLabel("platgen_label_move");
               MIRLabel done_label = new MIRLabel("platgen_label_done");
               // A clear ZF jumps straight to the replacing move. A set ZF with CF clear skips the
               // move, and a set ZF with CF set falls through to it. Jumps leave the flags
               // unchanged, so jnc sees the same compare as jnz.
               X86InstructionSet.emit_jnz (makeBranchTarget(rhs_label), this);
               X86InstructionSet.emit_jnc (makeBranchTarget(done_label), this);
               add_comment(rhs_label);
               emit_g_imove(a3, a2);
               add_comment(done_label);
           } else {        // load second, then first when the condition holds
               MIRLabel done_label = new MIRLabel("platgen_label_done");
               // This move comes before both jumps, so it must leave the flags intact.
               emit_g_imove(a3, a2);
               emit_magic_use(new MachineRegister[]{(MachineRegister)a3});
               X86InstructionSet.emit_jnz (makeBranchTarget(done_label), this);
               X86InstructionSet.emit_jc (makeBranchTarget(done_label), this);
               emit_g_imove(a3, a1);
               add_comment(done_label);
           } 
        }
    }

    /**
     * This is the same scheme as the equal form, with a single carry test: dest = CF clear ? first
     * : second.
     */
    @Override
    protected final void emit_g_icmov_notnan(MachineRegister pred0, MachineRegister pred1,
                                 LIRRhs a1, LIRRhs a2, LIRRhs a3) {
        //    dest = (not carry)  ? first  : second
        if ((_cpuFeatureFlags & 1L) != 0L && a1.isConstant() && ((MIRConstant )a1).isWithin(1L, 1L) && a2.isConstant() && ((MIRConstant )a2).isWithin(0L, 0L) && a3.isRegister()) {
            X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
        } else if ((_cpuFeatureFlags & 1L) != 0L && a1.isConstant() && ((MIRConstant )a1).isWithin(0L, 0L) && a2.isConstant() && ((MIRConstant )a2).isWithin(1L, 1L) && a3.isRegister()) {
            X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
        } else {
           if ( ( a1.isRegister() || a1.isMemory()) && a2.isConstant() && ((MIRConstant )a2).isWithin(0L, 0L) && a3.isRegister()) {  
               // second is 0: mask first with all ones when the condition holds
               if (a1.isMemory()) a1 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
               if (a1 == a3) {
                   X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);     
                   X86InstructionSet.emit_and(a3, X86RegFileInfo.X86Register._eax, this);
               } else {
                   X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._eax, this);
                   // setc gives 1 on carry, so after the sub a3 is all ones only when there is no
                   // carry.
                   X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_sub(a3, MIRConstant.makeInt(1), this);
                   X86InstructionSet.emit_and(a3, a1, this);
               }
               return;
           } else if ( a1.isConstant() && ((MIRConstant )a1).isWithin(0L, 0L) && (a2.isRegister() || a2.isMemory()) && a3.isRegister()) {  
               // first is 0: mask second with all ones when the condition fails
               if (a2.isMemory()) a2 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);
               if (a2 == a3) {
                   X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);     
                   X86InstructionSet.emit_and(a3, X86RegFileInfo.X86Register._eax, this);
               } else {
                   X86InstructionSet.emit_setnc(X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
                   X86InstructionSet.emit_sub(a3, MIRConstant.makeInt(1), this);
                   X86InstructionSet.emit_and(a3, a2, this);
               }
               return;
           } else if (a1.isConstant() && ((MIRConstant )a1).isWithin(-2147483648L, 2147483647L) && a2.isConstant() && ((MIRConstant )a2).isWithin(-2147483648L, 2147483647L) && a3.isRegister()) {  
               // both constants: dest = second + ((first - second) & mask)
               X86InstructionSet.emit_setc(X86RegFileInfo.X86Register._eax, this);
               X86InstructionSet.emit_movzxb((MachineRegister)a3, X86RegFileInfo.X86Register._eax, this);
               X86InstructionSet.emit_sub(a3, MIRConstant.makeInt(1), this);     
               X86InstructionSet.emit_and(a3, MIRConstant.makeLong(((MIRConstant )a1).longBits()-((MIRConstant )a2).longBits()), this);
               X86InstructionSet.emit_add(a3, a2, this);
               return;
           }
           if (a1.isMemory()) a1 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
           if (a2.isMemory()) a2 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);
           if (a3.isMemory()) a3 = ensureMemoryAddressingMode( (MachineRegister)null, (MemoryLocation)a3, 31, 32, 0, false);
           if (a1 == a3) { // dest already holds first: replace it on carry
               MIRLabel done_label = new MIRLabel("platgen_label_done");
               X86InstructionSet.emit_jnc (makeBranchTarget(done_label), this);
               emit_g_imove(a3, a2);
               add_comment(done_label);
           } else {        // load second, then first when there is no carry
               MIRLabel done_label = new MIRLabel("platgen_label_done");
               // This move sits before the jc, so it must leave the carry flag intact.
               emit_g_imove(a3, a2);
               emit_magic_use(new MachineRegister[]{(MachineRegister)a3});
               X86InstructionSet.emit_jc (makeBranchTarget(done_label), this);
               emit_g_imove(a3, a1);
               add_comment(done_label);
           } 
        }
    }
}
