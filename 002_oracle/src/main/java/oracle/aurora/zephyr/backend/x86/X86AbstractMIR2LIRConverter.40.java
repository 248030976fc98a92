package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers double comparisons for x86. Each method picks an instruction sequence from
 * _cpuFeatureFlags and the operand kinds. Shapes it cannot encode directly are rewritten
 * (constants into temporaries, registers given spill homes, memory results via an int temporary)
 * and the same method is called again, which must then land in a direct branch.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    // _cpuFeatureFlags: 0x10 selects the SSE2 (ucomisd) paths, 2 selects fucomip over fnstsw/sahf.

    @Override
    protected final void emit_g_dcmplt(LIRRhs left, LIRRhs right, LIRRhs result)
    {
        // dcmplt yields -1, 0 or 1 for left <, == or > right, and -1 when either operand is NaN.
        // The x87 branches need both operands in memory and a register result.
        if (((_cpuFeatureFlags & 0x10L) == 0L)
            &&  ((_cpuFeatureFlags & 2L) != 0L)
            &&  left.isMemory()
            &&  right.isMemory()
            &&  result.isRegister()) {
            // no SSE2, fucomip available, both inputs in memory:
            // compare on the x87 stack.
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            // Loading right first leaves left in ST0 and right in ST1, so the compare sets flags
            // as for left against right.
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            // Zero eax before the compare: xor overwrites the flags, and setnbe writes only the
            // low byte.
            X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            // fucomip popped one value; this pops the other so the x87 stack is left as it was,
            // without touching EFLAGS.
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            emit_magic_use(new MachineRegister[] { X86RegFileInfo.X86Register._eax });
            // setnbe gives 1 only for left > right (CF=0, ZF=0); sbb then subtracts CF. For 2.0 vs
            // 1.0: 1-0 = 1; 1.0 vs 1.0: 0-0 = 0; 1.0 vs 2.0: 0-1 = -1; NaN sets ZF, PF and CF: 0-1
            // = -1.
            X86InstructionSet.emit_setnbe(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_sbb(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_mov(result, X86RegFileInfo.X86Register._eax, this);
            return;
        }
        if (((_cpuFeatureFlags & 2L) == 0L)
            &&  ((_cpuFeatureFlags & 0x10L) == 0L)
            &&  left.isMemory()
            &&  right.isMemory()
            &&  result.isRegister()) {
            // no SSE2, no fucomip, both inputs in memory:
            // compare with fucompp and read the flags through fnstsw/sahf.
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            // ebx, not eax, holds the result here because fnstsw writes the status word into AX.
            X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._ebx, X86RegFileInfo.X86Register._ebx, this);
            // fucompp compares ST0 with ST1 and pops both, so no separate fstp is needed.
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            // fnstsw and sahf copy the x87 condition codes into EFLAGS (C0 to CF, C2 to PF, C3 to
            // ZF), so the same setnbe/sbb pattern gives the same -1, 0, 1 results.
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            emit_magic_use(new MachineRegister[] { X86RegFileInfo.X86Register._ebx });
            X86InstructionSet.emit_setnbe(X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_sbb(X86RegFileInfo.X86Register._ebx, MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_mov(result, X86RegFileInfo.X86Register._ebx, this);
            return;
        }
        if (((_cpuFeatureFlags & 0x10L) != 0L)) {
            //result = (left < right) ? -1 : ((left == right) ? 0 : 1) 
            if ((left.isRegister())
                &&  ((right.isRegister()) || (right.isMemory()))) {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                if (result.isMemory())
                    result = ensureMemoryAddressingMode(null, (MemoryLocation)result, 31, 32, 0, false);
                X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, this);
                emit_magic_use(new MachineRegister[] { X86RegFileInfo.X86Register._eax });
                // ucomisd needs a register as its first operand, which is why this branch requires
                // left in a register. Flag outcomes and results match the x87 path above, NaN
                // included.
                X86InstructionSet.emit_ucomisd((MachineRegister)left, right, this);
                X86InstructionSet.emit_setnbe(X86RegFileInfo.X86Register._eax, this);
                // subtract the carry: -1 when below or unordered
                X86InstructionSet.emit_sbb(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
                X86InstructionSet.emit_mov(result, X86RegFileInfo.X86Register._eax, this);
                return;
            }
            // load the constant into a temporary first
            if (left.isRegister() && right.isConstant()) {
                if (result.isMemory())
                    result = ensureMemoryAddressingMode(null, (MemoryLocation)result, 31, 32, 0, false);
                // The constant goes into a double temporary so the re-entered call matches the
                // register/register-or-memory branch above.
                MachineRegister temp = MachineRegister.makeTempDouble();
                emit_g_dmove(ensureSpillHome(temp), right);
                emit_g_dcmplt(left, ensureSpillHome(temp), result);
                return;
            }
        }
        // Without SSE2 only the two memory-operand x87 branches emit code; each case below moves
        // the operands one step toward that shape.
        if (((_cpuFeatureFlags & 0x10L) == 0L)) {
            // The constant goes through a double temporary; the re-entered call then gives that
            // register a spill home in a later branch.
            if (left.isConstant() && right.isMemory() && result.isRegister()) {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                MachineRegister temp = MachineRegister.makeTempDouble();
                emit_g_dmove(temp, left);
                emit_g_dcmplt(temp, right, result);
                return;
            } else if (left.isMemory() && right.isConstant() && result.isRegister()) {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                MachineRegister temp = MachineRegister.makeTempDouble();
                emit_g_dmove(temp, right);
                emit_g_dcmplt(left, temp, result);
                return;
            } else if (left.isRegister() && result.isRegister()) {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                // Replace the register operand with its spill home so the x87 branches, which take
                // only memory operands, can load it.
                emit_g_dcmplt(ensureSpillHome((MachineRegister)left), right, result);
                return;
            } else if (right.isRegister() && result.isRegister()) {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                emit_g_dcmplt(left, ensureSpillHome((MachineRegister)right), result);
                return;
            } else if (result.isMemory()) {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                result = ensureMemoryAddressingMode(null, (MemoryLocation)result, 31, 32, 0, false);

                // compute into an int temporary, then store it
                MachineRegister temp = MachineRegister.makeTempInt();
                // The re-entry sees a register result, which the x87 branches require.
                emit_g_dcmplt(left, right, temp);
                emit_g_imove(result, temp);
                return;
            }
        }
        // fallback: move the operands into registers and invoke the
        // dcmplt gen rule again.
        MachineRegister leftReg;
        // Reached for shapes no branch handles, such as two constants, or a constant left operand
        // under SSE2. After this every operand is a register, so the re-entry takes the SSE2
        // register branch or the no-SSE2 left-register branch, and the recursion ends.
        if (left.isRegister())
            leftReg = (MachineRegister)left;
        else {
            leftReg = MachineRegister.makeTempDouble();
            emit_g_dmove(leftReg, left);
        }
        MachineRegister rightReg;
        if (right.isRegister())
            rightReg = (MachineRegister)right;
        else {
            rightReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rightReg, right);
        }
        // a non-register result goes through an int temporary
        MachineRegister resultReg;
        if (result.isRegister())
            resultReg = (MachineRegister)result;
        else
            resultReg = MachineRegister.makeTempInt();

        emit_g_dcmplt(leftReg, rightReg, resultReg);
        if (! result.isRegister())
            emit_g_imove(result, resultReg);
    }

    /**
     * dcmpgt yields -1, 0 or 1 for left <, == or > right, like dcmplt, but 1 when either operand
     * is NaN.
     */
    @Override
    protected final void emit_g_dcmpgt(LIRRhs left, LIRRhs right, LIRRhs result)
    {
        if (((_cpuFeatureFlags & 0x10L) == 0L)
            &&  ((_cpuFeatureFlags & 2L) != 0L)
            &&  left.isMemory()
            &&  right.isMemory()
            &&  result.isRegister()) {
            // no SSE2, fucomip available, both inputs in memory:
            // compare on the x87 stack.
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            // Load order is reversed from dcmplt: right ends in ST0, so the flags describe right
            // against left.
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            emit_magic_use(new MachineRegister[] { X86RegFileInfo.X86Register._eax });
            // Before neg: right > left gives 1, equal gives 0, and right < left or NaN gives -1.
            // neg turns 1.0 vs 2.0 into -1, 2.0 vs 1.0 into 1, and NaN into 1.
            X86InstructionSet.emit_setnbe(X86RegFileInfo.X86Register._eax, this);

            X86InstructionSet.emit_sbb(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_neg(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_mov(result, X86RegFileInfo.X86Register._eax, this);
            return;
        }
        if (((_cpuFeatureFlags & 2L) == 0L)
            &&  ((_cpuFeatureFlags & 0x10L) == 0L)
            &&  left.isMemory()
            &&  right.isMemory()
            &&  result.isRegister()) {
            // no SSE2, no fucomip, both inputs in memory:
            // compare with fucompp and read the flags through fnstsw/sahf.
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_dld(right, this);
            // ebx again, because fnstsw overwrites AX.
            X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._ebx, X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            emit_magic_use(new MachineRegister[] { X86RegFileInfo.X86Register._ebx });
            X86InstructionSet.emit_setnbe(X86RegFileInfo.X86Register._ebx, this);

            X86InstructionSet.emit_sbb(X86RegFileInfo.X86Register._ebx, MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_neg(X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_mov(result, X86RegFileInfo.X86Register._ebx, this);
            return;
        }
        if (((_cpuFeatureFlags & 0x10L) != 0L)) {
            // Here right must be the register, since it becomes the first operand of ucomisd.
            if ((left.isRegister() || left.isMemory())
                &&  (right.isRegister())) {
                // From the Intel manual:
                /*-cut-
                The UCOMISD instruction differs from the COMISD instruction in
                that the UCOMISD instruction only produces an invalid-operation 
                exception when a source operand is an SNaN. QNaNs are treated 
                as normal values. If one or both operands are NaNs, but neither
                is an SNaN, then the condition flags are loaded from the compar-
                ison operation as follows: ZF, PF, and CF are all set.
                -cut-*/
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                if (result.isMemory())
                    result = ensureMemoryAddressingMode(null, (MemoryLocation)result, 31, 32, 0, false);
                X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, this);
                emit_magic_use(new MachineRegister[] { X86RegFileInfo.X86Register._eax });
                // Operands are swapped relative to dcmplt so that NaN ends as +1 after neg. For
                // left=1.0, right=2.0: setnbe 1, sbb 1, neg -1. For NaN: setnbe 0, sbb -1, neg 1.
                X86InstructionSet.emit_ucomisd((MachineRegister)right, left, this);
                X86InstructionSet.emit_setnbe(X86RegFileInfo.X86Register._eax, this);
                // subtract the carry, then negate
                X86InstructionSet.emit_sbb(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
                X86InstructionSet.emit_neg(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_mov(result, X86RegFileInfo.X86Register._eax, this);
                return;
            }
            // load the constant into a temporary first
            if (left.isRegister() && right.isConstant()) {
                if (result.isMemory())
                    result = ensureMemoryAddressingMode(null, (MemoryLocation)result, 31, 32, 0, false);
                // The constant becomes a temporary, so the re-entered call has a register right
                // operand and matches the branch above.
                MachineRegister temp = MachineRegister.makeTempDouble();
                emit_g_dmove(ensureSpillHome(temp), right);
                emit_g_dcmpgt(left, ensureSpillHome(temp), result);
                return;
            }
        }
        if (((_cpuFeatureFlags & 0x10L) == 0L)) {
            // A constant is first moved into a double temporary; later re-entries give it a spill
            // home for the x87 load.
            if (left.isConstant() && right.isMemory() && result.isRegister()) {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                MachineRegister temp = MachineRegister.makeTempDouble();
                emit_g_dmove(temp, left);
                emit_g_dcmpgt(temp, right, result);
                return;
            } else if (left.isMemory() && right.isConstant() && result.isRegister()) {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                MachineRegister temp = MachineRegister.makeTempDouble();
                emit_g_dmove(temp, right);
                emit_g_dcmpgt(left, temp, result);
                return;
            } else if (left.isRegister() && result.isRegister()) {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                emit_g_dcmpgt(ensureSpillHome((MachineRegister)left), right, result);
                return;
            } else if (right.isRegister() && result.isRegister()) {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                emit_g_dcmpgt(left, ensureSpillHome((MachineRegister)right), result);
                return;
            } else if (result.isMemory()) {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                result = ensureMemoryAddressingMode(null, (MemoryLocation)result, 31, 32, 0, false);

                // compute into an int temporary, then store it
                MachineRegister temp = MachineRegister.makeTempInt();
                // The re-entry has a register result, as the x87 branches need.
                emit_g_dcmpgt(left, right, temp);
                emit_g_imove(result, temp);
                return;
            }
        }
        // fallback: move the operands into registers and invoke the
        // dcmpgt gen rule again.
        MachineRegister leftReg;
        // After this every operand is a register, so the re-entry reaches a direct or spill-home
        // branch and does not loop.
        if (left.isRegister())
            leftReg = (MachineRegister)left;
        else {
            leftReg = MachineRegister.makeTempDouble();
            emit_g_dmove(leftReg, left);
        }
        MachineRegister rightReg;
        if (right.isRegister())
            rightReg = (MachineRegister)right;
        else {
            rightReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rightReg, right);
        }
        // a non-register result goes through an int temporary
        // and is moved back afterwards.
        MachineRegister resultReg;
        if (result.isRegister())
            resultReg = (MachineRegister)result;
        else
            resultReg = MachineRegister.makeTempInt();

        emit_g_dcmpgt(leftReg, rightReg, resultReg);
        if (! result.isRegister())
            emit_g_imove(result, resultReg);
    }

    /**
     * Branches to target only when left and right are equal and neither is NaN; otherwise it falls
     * through.
     */
    @Override
    protected final void emit_g_dcmpeq_notnan(LIRRhs left, LIRRhs right, MIRLabel target) 
    {
        if (((_cpuFeatureFlags & 0x10L) == 0L)
            &&  ((_cpuFeatureFlags & 2L) != 0L)
            &&  left.isMemory()
            &&  right.isMemory()) {
            // no SSE2, fucomip available, both inputs in memory:
            // compare on the x87 stack.
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);

            MIRLabel cont = new MIRLabel("platgen_label_cont");
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            // Unordered also sets ZF, so ZF alone cannot decide. jnz skips the not-equal case,
            // then jnc jumps only when CF=0 (equal), so NaN (CF=1) falls through.
            X86InstructionSet.emit_jnz(makeBranchTarget(cont), this);
            X86InstructionSet.emit_jnc(makeBranchTarget(target), this);
            add_comment(cont);

            return;
        }
        if (((_cpuFeatureFlags & 2L) == 0L)
            &&  ((_cpuFeatureFlags & 0x10L) == 0L)
            &&  left.isMemory()
            &&  right.isMemory()) {
            // no SSE2, no fucomip, both inputs in memory:
            // compare with fucompp and read the flags through fnstsw/sahf.
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            MIRLabel cont = new MIRLabel("platgen_label_cont");
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            // Same two-jump test as above, after sahf has loaded the x87 condition codes into ZF
            // and CF.
            X86InstructionSet.emit_jnz(makeBranchTarget(cont), this);
            X86InstructionSet.emit_jnc(makeBranchTarget(target), this);
            add_comment(cont);

            return;
        }
        if (((_cpuFeatureFlags & 0x10L) != 0L)) {
            if ((left.isRegister()) 
                &&  ((right.isRegister()) || (right.isMemory()))) {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);

                // Comparing a register with itself always sets ZF, so only CF, which is set only
                // for NaN, has to be tested.
                if (left == right) {
                    X86InstructionSet.emit_ucomisd((MachineRegister)left, right, this);
                    X86InstructionSet.emit_jnc(makeBranchTarget(target), this); 
                }
                else {
                    MIRLabel cont = new MIRLabel("platgen_label_cont");
                    X86InstructionSet.emit_ucomisd((MachineRegister)left, right, this);
                    X86InstructionSet.emit_jnz(makeBranchTarget(cont), this);
                    X86InstructionSet.emit_jnc(makeBranchTarget(target), this);
                    add_comment(cont);
                }

                return;
            } 

            // load the constant into a temporary first
            if (left.isRegister() && right.isConstant()) {
                // No result operand exists here, so only the constant needs rewriting before the
                // call re-enters.
                MachineRegister temp = MachineRegister.makeTempDouble();
                emit_g_dmove(ensureSpillHome(temp), right);
                emit_g_dcmpeq_notnan(left, ensureSpillHome(temp), target);

                return;
            }
        }
        if (((_cpuFeatureFlags & 0x10L) == 0L)) {
            // Constants go through a double temporary; this branch has no register-result
            // condition because it produces a branch, not a value.
            if (left.isConstant() && right.isMemory()) {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                MachineRegister temp = MachineRegister.makeTempDouble();
                emit_g_dmove(temp, left);
                emit_g_dcmpeq_notnan(temp, right, target);

                return;
            } else if (left.isMemory() && right.isConstant()) {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                MachineRegister temp = MachineRegister.makeTempDouble();
                emit_g_dmove(temp, right);
                emit_g_dcmpeq_notnan(left, temp, target);

                return;
            } else if (left.isRegister()) {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                // Spill home for the register so a later re-entry reaches a memory-operand x87
                // branch.
                emit_g_dcmpeq_notnan(ensureSpillHome((MachineRegister)left), right, target);

                return;
            } else if (right.isRegister()) {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                emit_g_dcmpeq_notnan(left, ensureSpillHome((MachineRegister)right), target);

                return;
            }
        }
        // fallback: move the operands into registers and invoke the
        // dcmpeq_notnan gen rule again.
        MachineRegister leftReg;
        // After this both operands are registers, so the re-entry matches the SSE2 register branch
        // or the no-SSE2 left-register branch.
        if (left.isRegister())
            leftReg = (MachineRegister)left;
        else {
            leftReg = MachineRegister.makeTempDouble();
            emit_g_dmove(leftReg, left);
        }
        MachineRegister rightReg;
        if (right.isRegister())
            rightReg = (MachineRegister)right;
        else {
            rightReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rightReg, right);
        }
        emit_g_dcmpeq_notnan(leftReg, rightReg, target);
    }
}
