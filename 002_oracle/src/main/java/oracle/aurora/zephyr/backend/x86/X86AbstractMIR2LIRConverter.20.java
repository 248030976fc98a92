package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Abstract x86 converter from MIR to LIR. Memory and constant operands are moved
 * into registers where the x86 encoding needs it.
 */
public abstract class X86AbstractMIR2LIRConverter
                       extends GenericMIR2LIRConverter {

                 /*======================*
                  * INTEGER INSTRUCTIONS *
                  *======================*/

  // Integer or-and-compare-and-branch instructions:

    @Override
    protected final void emit_g_iorlt(MachineRegister p0, MachineRegister p1,
                                      LIRRhs left, LIRRhs right) {
        // Ensure at least one operand is in a register:
        if (left.isRegister()) {
            // Ensure right operand ISA compatible with left register:
            if (right.isMemory()) {
                // The memory operand is rewritten into a form the OR can address, and the returned
                // operand replaces it.
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            // The OR result goes to a fresh temporary that nothing here reads, so neither operand
            // is overwritten; only the flags it sets matter.
            emit_g_ior(left, right, tmpreg);
        } else if (left.isMemory() && (right.isRegister() || right.isConstant())) {
            left = ensureMemoryAddressingMode
                      (null, (MemoryLocation)left, 31, 32, 0, false);
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
        } else {
            // Ensure both operands are in registers:
            MachineRegister leftreg;
            // This branch handles pairings the branches above reject, such as two memory operands
            // or a constant left. Once both operands are in registers the retry takes the first
            // branch, so it recurses only once.
            if (left.isRegister()) {
                leftreg = (MachineRegister)left;
            } else {
                leftreg = MachineRegister.makeTempInt();
                emit_g_imove(leftreg, left);
            }
            MachineRegister rightreg;
            if (right.isRegister()) {
                rightreg = (MachineRegister)right;
            } else {
                rightreg = MachineRegister.makeTempInt();
                emit_g_imove(rightreg, right);
            }
            // Retry with register arguments:
            emit_g_iorlt(p0, p1, leftreg, rightreg);
        }
    }

    @Override
    protected final void emit_g_iorle(LIRRhs left, LIRRhs right, MIRLabel label) {
        // Ensure at least one operand is in a register:
        if (left.isRegister()) {
            // Ensure right operand ISA compatible with left register:
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
            // The jump reads the flags set by the OR just emitted, so nothing may be emitted
            // between them that changes the flags.
            X86InstructionSet.emit_jle(makeBranchTarget(label), this);
        } else if (left.isMemory() && (right.isRegister() || right.isConstant())) {
            left = ensureMemoryAddressingMode
                      (null, (MemoryLocation)left, 31, 32, 0, false);
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
            X86InstructionSet.emit_jle(makeBranchTarget(label), this);
        } else if (left.isConstant() && (right.isRegister() || right.isMemory())) {
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            // The operands are swapped so the constant becomes the second source of the OR. OR is
            // commutative, so the result and its flags are the same.
            emit_g_ior(right, left, tmpreg);
            X86InstructionSet.emit_jle(makeBranchTarget(label), this);
        } else {
            // Ensure both operands are in registers:
            MachineRegister leftreg;
            // This branch handles pairings the branches above reject, such as two memory operands
            // or two constants. Once both operands are in registers the retry takes the first
            // branch, so it recurses only once.
            if (left.isRegister()) {
                leftreg = (MachineRegister)left;
            } else {
                leftreg = MachineRegister.makeTempInt();
                emit_g_imove(leftreg, left);
            }
            MachineRegister rightreg;
            if (right.isRegister()) {
                rightreg = (MachineRegister)right;
            } else {
                rightreg = MachineRegister.makeTempInt();
                emit_g_imove(rightreg, right);
            }
            // Retry with register arguments:
            emit_g_iorle(leftreg, rightreg, label);
        }
    }

    @Override
    protected final void emit_g_iorle_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {
        // Emits exactly the same code as emit_g_iorle; the variant in the name does not change the
        // output.
        emit_g_iorle(left, right, label);
    }

    @Override
    protected final void emit_g_iorle_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {
        // Emits exactly the same code as emit_g_iorle; the variant in the name does not change the
        // output.
        emit_g_iorle(left, right, label);
    }

    @Override
    protected final void emit_g_iorle(MachineRegister p0, MachineRegister p1,
                                      LIRRhs left, LIRRhs right) {
        // Ensure at least one operand is in a register:
        if (left.isRegister()) {
            // Ensure right operand ISA compatible with left register:
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
        } else if (left.isMemory() && (right.isRegister() || right.isConstant())) {
            left = ensureMemoryAddressingMode
                      (null, (MemoryLocation)left, 31, 32, 0, false);
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
        } else {
            // Ensure both operands are in registers:
            MachineRegister leftreg;
            if (left.isRegister()) {
                leftreg = (MachineRegister)left;
            } else {
                leftreg = MachineRegister.makeTempInt();
                emit_g_imove(leftreg, left);
            }
            MachineRegister rightreg;
            if (right.isRegister()) {
                rightreg = (MachineRegister)right;
            } else {
                rightreg = MachineRegister.makeTempInt();
                emit_g_imove(rightreg, right);
            }
            // Retry with register arguments:
            emit_g_iorle(p0, p1, leftreg, rightreg);
        }
    }

    @Override
    protected final void emit_g_iorgt(LIRRhs left, LIRRhs right, MIRLabel label) {
        // Ensure at least one operand is in a register:
        if (left.isRegister()) {
            // Ensure right operand ISA compatible with left register:
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
            X86InstructionSet.emit_jg(makeBranchTarget(label), this);
        } else if (left.isMemory() && (right.isRegister() || right.isConstant())) {
            left = ensureMemoryAddressingMode
                      (null, (MemoryLocation)left, 31, 32, 0, false);
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
            X86InstructionSet.emit_jg(makeBranchTarget(label), this);
        } else if (left.isConstant() && (right.isRegister() || right.isMemory())) {
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(right, left, tmpreg);
            X86InstructionSet.emit_jg(makeBranchTarget(label), this);
        } else {
            // Ensure both operands are in registers:
            MachineRegister leftreg;
            if (left.isRegister()) {
                leftreg = (MachineRegister)left;
            } else {
                leftreg = MachineRegister.makeTempInt();
                emit_g_imove(leftreg, left);
            }
            MachineRegister rightreg;
            if (right.isRegister()) {
                rightreg = (MachineRegister)right;
            } else {
                rightreg = MachineRegister.makeTempInt();
                emit_g_imove(rightreg, right);
            }
            // Retry with register arguments:
            emit_g_iorgt(leftreg, rightreg, label);
        }
    }

    @Override
    protected final void emit_g_iorgt_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {
        // Emits exactly the same code as emit_g_iorgt; the variant in the name does not change the
        // output.
        emit_g_iorgt(left, right, label);
    }

    @Override
    protected final void emit_g_iorgt_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {
        // Emits exactly the same code as emit_g_iorgt; the variant in the name does not change the
        // output.
        emit_g_iorgt(left, right, label);
    }

    @Override
    protected final void emit_g_iorgt(MachineRegister p0, MachineRegister p1,
                                      LIRRhs left, LIRRhs right) {
        // Ensure at least one operand is in a register:
        if (left.isRegister()) {
            // Ensure right operand ISA compatible with left register:
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
        } else if (left.isMemory() && (right.isRegister() || right.isConstant())) {
            left = ensureMemoryAddressingMode
                      (null, (MemoryLocation)left, 31, 32, 0, false);
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
        } else {
            // Ensure both operands are in registers:
            MachineRegister leftreg;
            if (left.isRegister()) {
                leftreg = (MachineRegister)left;
            } else {
                leftreg = MachineRegister.makeTempInt();
                emit_g_imove(leftreg, left);
            }
            MachineRegister rightreg;
            if (right.isRegister()) {
                rightreg = (MachineRegister)right;
            } else {
                rightreg = MachineRegister.makeTempInt();
                emit_g_imove(rightreg, right);
            }
            // Retry with register arguments:
            emit_g_iorgt(p0, p1, leftreg, rightreg);
        }
    }

    @Override
    protected final void emit_g_iorge(LIRRhs left, LIRRhs right, MIRLabel label) {
        // Ensure at least one operand is in a register:
        if (left.isRegister()) {
            // Ensure right operand ISA compatible with left register:
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
            X86InstructionSet.emit_jge(makeBranchTarget(label), this);
        } else if (left.isMemory() && (right.isRegister() || right.isConstant())) {
            left = ensureMemoryAddressingMode
                      (null, (MemoryLocation)left, 31, 32, 0, false);
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
            X86InstructionSet.emit_jge(makeBranchTarget(label), this);
        } else if (left.isConstant() && (right.isRegister() || right.isMemory())) {
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(right, left, tmpreg);
            X86InstructionSet.emit_jge(makeBranchTarget(label), this);
        } else {
            // Ensure both operands are in registers:
            MachineRegister leftreg;
            if (left.isRegister()) {
                leftreg = (MachineRegister)left;
            } else {
                leftreg = MachineRegister.makeTempInt();
                emit_g_imove(leftreg, left);
            }
            MachineRegister rightreg;
            if (right.isRegister()) {
                rightreg = (MachineRegister)right;
            } else {
                rightreg = MachineRegister.makeTempInt();
                emit_g_imove(rightreg, right);
            }
            // Retry with register arguments:
            emit_g_iorge(leftreg, rightreg, label);
        }
    }

    @Override
    protected final void emit_g_iorge_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {
        // Emits exactly the same code as emit_g_iorge; the variant in the name does not change the
        // output.
        emit_g_iorge(left, right, label);
    }

    @Override
    protected final void emit_g_iorge_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {
        // Emits exactly the same code as emit_g_iorge; the variant in the name does not change the
        // output.
        emit_g_iorge(left, right, label);
    }

    @Override
    protected final void emit_g_iorge(MachineRegister p0, MachineRegister p1,
                                      LIRRhs left, LIRRhs right) {
        // Ensure at least one operand is in a register:
        if (left.isRegister()) {
            // Ensure right operand ISA compatible with left register:
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode
                          (null, (MemoryLocation)right, 31, 32, 0, false);
            }
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
        } else if (left.isMemory() && (right.isRegister() || right.isConstant())) {
            left = ensureMemoryAddressingMode
                      (null, (MemoryLocation)left, 31, 32, 0, false);
            MachineRegister tmpreg = MachineRegister.makeTempInt();
            emit_g_ior(left, right, tmpreg);
        } else {
            // Ensure both operands are in registers:
            MachineRegister leftreg;
            if (left.isRegister()) {
                leftreg = (MachineRegister)left;
            } else {
                leftreg = MachineRegister.makeTempInt();
                emit_g_imove(leftreg, left);
            }
            MachineRegister rightreg;
            if (right.isRegister()) {
                rightreg = (MachineRegister)right;
            } else {
                rightreg = MachineRegister.makeTempInt();
                emit_g_imove(rightreg, right);
            }
            // Retry with register arguments:
            emit_g_iorge(p0, p1, leftreg, rightreg);
        }
    }

                  /*=========================*
                   * CONDITIONAL EXPRESSIONS *
                   *=========================*/

  // Integer conditional moves and sets:

    @Override
    protected final void emit_g_icmoveq(
        MachineRegister p0, MachineRegister p1,
        LIRRhs first, LIRRhs second, LIRRhs target) {
        // With CPU feature flag 1, a target register and the constant operands 1 and 0
        // (or 0 and 1), the result is the zero-extended "sete" or "setne" byte:
        if ((_cpuFeatureFlags & 1l) != 0) {
            // Selects target = first when the zero flag is set (equal) and second otherwise,
            // reading flags set by code emitted before this call. With first 1 and second 0 the
            // result is the sete byte itself, and with 0 and 1 the setne byte; zero-extending
            // clears the upper bits of target. EAX is scratch here and in the sequences below, so
            // its earlier value is overwritten.
            if (first.isConstant() && ((MIRConstant)first).isWithin(1l, 1l) &&
                second.isConstant() && ((MIRConstant)second).isWithin(0l, 0l) &&
                target.isRegister()) {
                // TARGET = ZeroExtend(sete AL)
                X86InstructionSet.emit_sete(X86Register._eax, this);
                X86InstructionSet.emit_movzxb
                    ((MachineRegister)target, X86Register._eax, this);
                return;
            } else if (first.isConstant() && ((MIRConstant)first).isWithin(0l, 0l) &&
                       second.isConstant() && ((MIRConstant)second).isWithin(1l, 1l) &&
                       target.isRegister()) {
                // TARGET = ZeroExtend(setne AL)
                X86InstructionSet.emit_setne(X86Register._eax, this);
                X86InstructionSet.emit_movzxb
                    ((MachineRegister)target, X86Register._eax, this);
                return;
            }
        }
        // Without the CMOV instruction (feature flag 2), zero-constant and
        // constant-constant selections are built branch-free from the zero flag:
        //
        //  setcc  al
        //  movzxb ty, al
        //  sub    ty, 1
        //  and    ty, operand
        //
        // Every other case falls back to a conditional branch around a move.
        if ((_cpuFeatureFlags & 2l) == 0) {
            if (((first.isRegister() || first.isMemory()) &&
                 second.isConstant() && ((MIRConstant)second).isWithin(0l, 0l) &&
                 target.isRegister())) {
                if (first.isMemory()) {
                    first = ensureMemoryAddressingMode
                                (null, (MemoryLocation)first, 31, 32, 0, false);
                }
                // When first is target, the mask is built in EAX and applied to target in place,
                // so target is not reloaded before the and.
                if (first == target) {
                    //  setne eax
                    //  sub   eax, 1
                    //  and   target, eax
                    X86InstructionSet.emit_setne(X86Register._eax, this);
                    X86InstructionSet.emit_sub
                        (X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and
                        (target, X86Register._eax, this);
                } else {
                    //  setne  eax
                    //  movzxb target, eax
                    //  sub    target, 1
                    //  and    target, first
                    X86InstructionSet.emit_setne(X86Register._eax, this);
                    // setne gives 1 when not equal and 0 when equal, so after subtracting 1 the
                    // mask is 0 or all ones. The and therefore keeps first when equal and gives 0
                    // otherwise, which is the zero second operand.
                    X86InstructionSet.emit_movzxb((MachineRegister)target,
                                                  X86Register._eax, this);
                    X86InstructionSet.emit_sub
                        (target, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(target, first, this);
                }
                return;
            }
            if (((second.isRegister() || second.isMemory()) &&
                 first.isConstant() && ((MIRConstant)first).isWithin(0l, 0l) &&
                 target.isRegister())) {
                if (second.isMemory()) {
                    second = ensureMemoryAddressingMode
                                 (null, (MemoryLocation)second, 31, 32, 0, false);
                }
                // When second is target, the mask is built in EAX and applied to target in place,
                // so target is not reloaded before the and.
                if (second == target) {
                    //  sete eax
                    //  sub  eax, 1
                    //  and  target, eax
                    X86InstructionSet.emit_sete(X86Register._eax, this);
                    X86InstructionSet.emit_sub
                        (X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and
                        (target, X86Register._eax, this);
                } else {
                    //  sete   eax
                    //  movzxb target, eax
                    //  sub    target, 1
                    //  and    target, second
                    X86InstructionSet.emit_sete(X86Register._eax, this);
                    // The mask here is the inverse of the one above: sete minus 1 is 0 when equal
                    // and all ones otherwise, so target becomes 0 when equal and second otherwise.
                    X86InstructionSet.emit_movzxb((MachineRegister)target,
                                                  X86Register._eax, this);
                    X86InstructionSet.emit_sub(target, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(target, second, this);
                }
                return;
            }
            if (first.isConstant() &&
                ((MIRConstant)first).isWithin(-2147483648l, 2147483647l) &&
                second.isConstant() &&
                ((MIRConstant)second).isWithin(-2147483648l, 2147483647l) &&
                target.isRegister()) {
                // TARGET = ((setne - 1) & (first - second)) + second
                X86InstructionSet.emit_setne(X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister)target,
                                              X86Register._eax, this);
                X86InstructionSet.emit_sub(target, MIRConstant.makeInt(1), this);
                // Constant-constant select: the mask is all ones when equal and zero otherwise, so
                // the result is first when equal and second otherwise. With first 5 and second 3:
                // equal gives (-1 & 2) + 3 = 5, not equal gives (0 & 2) + 3 = 3. Both constants
                // were checked to fit a signed 32-bit value.
                X86InstructionSet.emit_and(target,
                    MIRConstant.makeLong(((MIRConstant)first).longBits()
                                         - ((MIRConstant)second).longBits()), this);
                X86InstructionSet.emit_add(target, second, this);
                return;
            }
            // Any of the three operands may still be memory here; each is rewritten to an
            // addressable form before the moves and the branch.
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode
                            (null, (MemoryLocation)first, 31, 32, 0, false);
            }
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode
                             (null, (MemoryLocation)second, 31, 32, 0, false);
            }
            if (target.isMemory()) {
                target = ensureMemoryAddressingMode
                             (null, (MemoryLocation)target, 31, 32, 0, false);
            }
            if (first == target) {
                // Keep the target when equal, otherwise take the second operand
                MIRLabel done = new MIRLabel("platgen_label_done");
                // target already holds first, so jumping past the move on equal keeps it. Only the
                // not-equal path overwrites it with second.
                X86InstructionSet.emit_je(makeBranchTarget(done), this);
                emit_g_imove(target, second);
                add_comment(done);
            } else {
                // Take the second operand, and the first one when equal
                MIRLabel done = new MIRLabel("platgen_label_done");
                // The move can come before the jump because a plain move leaves the flags alone,
                // so jne still tests the earlier zero flag. When not equal, target keeps second.
                emit_g_imove(target, second);
                emit_magic_use(new MachineRegister[] { (MachineRegister)target });
                X86InstructionSet.emit_jne(makeBranchTarget(done), this);
                emit_g_imove(target, first);
                add_comment(done);
            }
            return;
        }
        // With the CMOV instruction and a target register, select by cmove/cmovne:
        //  mov   ty, second
        //  cmove ty, first
        if ((_cpuFeatureFlags & 2l) != 0) {
            // Plain moves between the earlier compare and the cmov leave the flags intact, so
            // loading target with second first is allowed.
            if (((first.isRegister() || first.isMemory()) &&
                 (second.isRegister() || second.isMemory()) &&
                 target.isRegister())) {
                if (first.isMemory()) {
                    first = ensureMemoryAddressingMode
                                (null, (MemoryLocation)first, 31, 32, 0, false);
                }
                if (second.isMemory()) {
                    second = ensureMemoryAddressingMode
                                 (null, (MemoryLocation)second, 31, 32, 0, false);
                }
                // target already holds first, so moving second into it beforehand would lose that
                // value. A single cmovne replaces it only when not equal.
                if (first == target) {
                    //  cmovne target, second
                    X86InstructionSet.emit_cmovne
                        ((MachineRegister)target, second, this);
                } else {
                    //  mov   target, second
                    //  cmove target, first
                    emit_g_imove(target, second);
                    X86InstructionSet.emit_cmove
                        ((MachineRegister)target, first, this);
                }
                return;
            }
            if (((first.isRegister() || first.isMemory()) &&
                 (second.isConstant()) && target.isRegister())) {
                if (first.isMemory()) {
                    first = ensureMemoryAddressingMode
                                 (null, (MemoryLocation)first, 31, 32, 0, false);
                }
                if (first == target) {
                    //  mov    TMP, I32
                    //  cmovne target, TMP
                    MachineRegister tmp = MachineRegister.makeTempInt();
                    // cmov takes no immediate source, so the constant second goes through a
                    // temporary. target keeps first unless the values are not equal.
                    emit_g_imove(tmp, second);
                    X86InstructionSet.emit_cmovne((MachineRegister)target, tmp, this);
                } else {
                    //  mov   target, I32
                    //  cmove target, first
                    emit_g_imove(target, second);
                    X86InstructionSet.emit_cmove((MachineRegister)target, first, this);
                }
                return;
            }
            if (first.isConstant() &&
                (second.isRegister() || second.isMemory()) && target.isRegister()) {
                if (second.isMemory()) {
                    second = ensureMemoryAddressingMode
                                 (null, (MemoryLocation)second, 31, 32, 0, false);
                }
                if (second == target) {
                    //  mov   TMP, I32
                    //  cmove target, TMP
                    MachineRegister tmp = MachineRegister.makeTempInt();
                    // For the same reason the constant first goes through a temporary. target,
                    // which holds second, changes only when equal.
                    emit_g_imove(tmp, first);
                    X86InstructionSet.emit_cmove((MachineRegister)target, tmp, this);
                } else {
                    //  mov    target, I32
                    //  cmovne target, second
                    emit_g_imove(target, first);
                    X86InstructionSet.emit_cmovne((MachineRegister)target, second, this);
                }
                return;
            }
            if (first.isConstant() && second.isConstant() && target.isRegister()) {
                //  mov   target, I32 (second)
                //  mov   TMP, I32 (first)
                //  cmove target, TMP
                MachineRegister tmp = MachineRegister.makeTempInt();
                // cmove needs the constant first in a register. target starts as second and takes
                // first only when equal.
                emit_g_imove(target, second);
                emit_g_imove(tmp, first);
                X86InstructionSet.emit_cmove((MachineRegister)target, tmp, this);
                return;
            }
        }
        // Get the first operand into a good register state:
        MachineRegister firstreg;
        // This point is reached only with feature flag 2 set, because the block without it always
        // returns.
        if (first.isRegister()) {
            firstreg = (MachineRegister)first;
        } else {
            firstreg = MachineRegister.makeTempInt();
            emit_g_imove(firstreg, first);
        }
        // Get the second operand into a good register state:
        MachineRegister secondreg;
        if (second.isRegister()) {
            secondreg = (MachineRegister)second;
        } else {
            secondreg = MachineRegister.makeTempInt();
            emit_g_imove(secondreg, second);
        }
        // Get the target operand into a good register state:
        MachineRegister targetreg;
        if (target.isRegister()) {
            targetreg = (MachineRegister)target;
        } else {
            targetreg = MachineRegister.makeTempInt();
        }
        // With three registers the first CMOV case matches, so the retry stops after one level.
        emit_g_icmoveq(p0, p1, firstreg, secondreg, targetreg);
        // Store a temporary target register back to the real target:
        if (!target.isRegister()) {
            // target was not a register, so the selected value sits in a temporary and is stored
            // to the real target after the select.
            emit_g_imove(target, targetreg);
        }
    }

}
