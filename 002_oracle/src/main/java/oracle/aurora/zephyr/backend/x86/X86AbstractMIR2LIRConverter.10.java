package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * x86 lowering of generic float and long operations. Longs are handled as 32-bit low and high
 * words. Operand forms with no direct instruction are moved into registers or memory and
 * re-dispatched.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    
    /***************************************/
    /* Begin generated code = g_frem       */
    /***************************************/

    @Override
    protected final void emit_g_frem(LIRRhs A, LIRRhs B) {
        // frem has no direct instruction. Both operands are widened to double, the runtime
        // double-remainder routine is called, and the result is narrowed back to float into A.
        if (B.isRegister() || B.isMemory()) {
            // B is a register or a memory location.
            if (A.isMemory()) {
                A = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) A, 31, 32, 0, false);
            }
            if (B.isMemory()) {
                B = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) B, 31, 32, 0, false);
            }

            MachineRegister btmp = MachineRegister.makeTempDouble();
            MachineRegister atmp = MachineRegister.makeTempDouble();

            // Convert both to double.
            emit_g_f2d(atmp, A);
            emit_g_f2d(btmp, B);

            // Entry address = context register + table offset - VMC_EOPTR_EOTAG_OTHERU + 4 bytes
            // per entry index. The FCS table is used when a fastcall entry is defined for this
            // routine; otherwise the FNS table is used.
            MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                      (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM) ?
                                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                                          VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                          (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 4));

            // Call the function.
            MachineRegister ctx = getCtxReg();
            // The arguments are the context register and both doubles. The result comes back into
            // atmp, which is reused.
            emit_g_dcall(fnptr, (LIRRhs[]) new LIRRhs[] {ctx, atmp, btmp}, atmp);

            // Double -> Float
            emit_g_d2f(A, atmp);
        } else {
            // B is neither a register nor memory; move both operands into registers.
            MachineRegister r_A, r_B;
            // A B that is neither register nor memory, such as a constant, is moved into float
            // temporaries. The recursive call then takes the register/memory branch, so recursion
            // stops after one level.
            if (A.isRegister()) {
                r_A = (MachineRegister) A;
            } else {
                r_A = MachineRegister.makeTempFloat();
                emit_g_fmove(r_A, A);
            }
            if (B.isRegister()) {
                r_B = (MachineRegister) B;
            } else {
                r_B = MachineRegister.makeTempFloat();
                emit_g_fmove(r_B, B);
            }

            // Recursive call to do the real work.
            emit_g_frem(r_A, r_B);

            // Move the result back.
            if (!A.isRegister()) {
                emit_g_fmove(A, r_A);
            }
        }

    }
    /***************************************/
    /* End generated code = g_frem         */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_fneg       */
    /***************************************/

    @Override
    protected final void emit_g_fneg(LIRRhs A, LIRRhs B) {
        // Emit the base version.
        if (
            /* BEGIN DETECT SSE */
            ((_cpuFeatureFlags & 8L) != 0L && A.isRegister() && B.isRegister())) {
            // Bit 8 of _cpuFeatureFlags selects the SSE form, which is used only when both
            // operands are registers. The int 0x80000000 is stored into a spill home and reloaded
            // as a float, so xorps flips only the sign bit. Example: 1.0f (0x3F800000) becomes
            // 0xBF800000, which is -1.0f. A separate temp is needed when A == B, because loading
            // the mask into A would destroy the source.
            if (A == B) {
                MachineRegister tmp = MachineRegister.makeTempFloat();
                emit_g_imove(ensureSpillHome(tmp), MIRConstant.makeInt(0x80000000));
                emit_g_fmove(tmp, ensureSpillHome(tmp));
                X86InstructionSet.emit_xorps((MachineRegister) A, tmp, this);
            } else {
                // A and B differ, so A can hold the mask and then be xored with B: A = mask ^ B.
                emit_g_imove(ensureSpillHome((MachineRegister) A), MIRConstant.makeInt(0x80000000));
                emit_g_fmove(A, ensureSpillHome((MachineRegister) A));
                X86InstructionSet.emit_xorps((MachineRegister) A, (MachineRegister) B, this);
            }
            /* END DETECT SSE */
        } else if (
            /* BEGIN DETECT SSE */
            ((_cpuFeatureFlags & 8L) == 0L)) {
            /* END DETECT SSE */
            if (A.isMemory() && B.isMemory()) {
                // Without SSE the x87 form is used, and it works memory to memory: load B, change
                // the sign, then store and pop into A. The cases below rewrite their operands
                // until they reach this one.
                A = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) A, 31, 32, 0, false);
                B = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) B, 31, 32, 0, false);
                X86InstructionSet.emit_fld(B, this);
                X86InstructionSet.emit_fchs(this);
                X86InstructionSet.emit_fstp((MemoryLocation) A, this);
            } else if (A.isMemory() && B.isRegister()) {
                // Register B is replaced by its spill home, which turns this into the
                // memory/memory case.
                A = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) A, 31, 32, 0, false);
                // B is a register; make sure a spill home exists for it.
                emit_g_fneg(A, ensureSpillHome((MachineRegister) B));
            } else if (A.isMemory() && B.isConstant()) {
                A = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) A, 31, 32, 0, false);
                // A constant is first stored into A, and A is then negated in place.
                emit_g_fmove(A, B);
                emit_g_fneg(A, A);
            } else if (A.isRegister()) {
                // Register A is replaced by its spill home, so the recursion lands in one of the
                // memory-destination cases above.
                if (B.isMemory()) {
                    B = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) B, 31, 32, 0, false);
                }
                // A is a register; make sure a spill home exists for it.
                emit_g_fneg(ensureSpillHome((MachineRegister) A), B);
            } else {
                MachineRegister r_A, r_B;
                if (A.isRegister()) {
                    r_A = (MachineRegister) A;
                } else {
                    r_A = MachineRegister.makeTempFloat();
                }
                if (B.isRegister()) {
                    r_B = (MachineRegister) B;
                } else {
                    r_B = MachineRegister.makeTempFloat();
                    emit_g_fmove(r_B, B);
                }

                // Recursive call to do the real work.
                emit_g_fneg(r_A, r_B);

                // Move the result back.
                if (!A.isRegister()) {
                    emit_g_fmove(A, r_A);
                }
            }
        } else {
            // SSE is available but an operand is not a register. B is loaded into a float temp and
            // the result is produced in a temp register, so the recursion takes the xorps path.
            // r_A is not loaded from A because it is only written.
            MachineRegister r_A, r_B;
            if (A.isRegister()) {
                r_A = (MachineRegister) A;
            } else {
                r_A = MachineRegister.makeTempFloat();
            }
            if (B.isRegister()) {
                r_B = (MachineRegister) B;
            } else {
                r_B = MachineRegister.makeTempFloat();
                emit_g_fmove(r_B, B);
            }

            // Recursive call to do the real work.
            emit_g_fneg(r_A, r_B);
            // Move the result back.
            if (!A.isRegister()) {
                emit_g_fmove(A, r_A);
            }
        }

    }

    /**
     * Only a null QP is handled, and it forwards to the unpredicated form; any other QP fails the
     * Debug assertion. The other QP overloads follow the same rule.
     */
    @Override
    protected final void emit_g_fneg(MachineRegister QP, LIRRhs A, LIRRhs B) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_fneg(A, B);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_fneg instruction");
        }
    }

    /***************************************/
    /* End generated code = g_fneg         */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_fma        */
    /***************************************/

    @Override
    protected final void emit_g_fma(LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // D = A*B + C, emitted as a separate multiply and add. The product is rounded before the
        // add, unlike a fused multiply-add.
        MachineRegister T = MachineRegister.makeTempFloat();
        // Emit the code.
        emit_g_fmul(A, B, T);
        emit_g_fadd(T, C, D);
    }

    @Override
    protected final void emit_g_fma(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_fma(A, B, C, D);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_fma instruction");
        }
    }

    /***************************************/
    /* End generated code = g_fma          */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_fnma       */
    /***************************************/

    @Override
    protected final void emit_g_fnma(LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // D = -(A*B + C). T holds the product and then the sum.
        MachineRegister T = MachineRegister.makeTempFloat();
        // Emit the code.
        emit_g_fmul(A, B, T);
        emit_g_fadd(T, C, T);
        emit_g_fneg(D, T);
    }

    @Override
    protected final void emit_g_fnma(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_fnma(A, B, C, D);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_fnma instruction");
        }
    }

    /***************************************/
    /* End generated code = g_fnma         */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_fmna       */
    /***************************************/

    @Override
    protected final void emit_g_fmna(LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // D = C - A*B.
        MachineRegister T = MachineRegister.makeTempFloat();
        // Emit the code.
        emit_g_fmul(A, B, T);
        emit_g_fsub(C, T, D);
    }

    @Override
    protected final void emit_g_fmna(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_fmna(A, B, C, D);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_fmna instruction");
        }
    }

    /***************************************/
    /* End generated code = g_fmna         */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_fms        */
    /***************************************/

    @Override
    protected final void emit_g_fms(LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // D = A*B - C.
        MachineRegister T = MachineRegister.makeTempFloat();
        // Emit the code.
        emit_g_fmul(A, B, T);
        emit_g_fsub(T, C, D);
    }

    @Override
    protected final void emit_g_fms(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_fms(A, B, C, D);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_fms instruction");
        }
    }

    /***************************************/
    /* End generated code = g_fms          */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_fnms       */
    /***************************************/

    @Override
    protected final void emit_g_fnms(LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // D = -(A*B - C). T holds the product and then the difference.
        MachineRegister T = MachineRegister.makeTempFloat();
        // Emit the code.
        emit_g_fmul(A, B, T);
        emit_g_fsub(T, C, T);
        emit_g_fneg(D, T);
    }

    @Override
    protected final void emit_g_fnms(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C, LIRRhs D) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_fnms(A, B, C, D);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_fnms instruction");
        }
    }

    /***************************************/
    /* End generated code = g_fnms         */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_fnm        */
    /***************************************/

    @Override
    protected final void emit_g_fnm(LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the code.
        emit_g_fmul(A, B, C);
        // C = -(A*B), negated in place.
        emit_g_fneg(C, C);
    }

    @Override
    protected final void emit_g_fnm(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_fnm(A, B, C);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_fnm instruction");
        }
    }

    /***************************************/
    /* End generated code = g_fnm          */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_fna        */
    /***************************************/

    @Override
    protected final void emit_g_fna(LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the code.
        emit_g_fadd(A, B, C);
        // C = -(A + B), negated in place.
        emit_g_fneg(C, C);
    }

    @Override
    protected final void emit_g_fna(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_fna(A, B, C);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_fna instruction");
        }
    }

    /***************************************/
    /* End generated code = g_fna          */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_fns        */
    /***************************************/

    @Override
    protected final void emit_g_fns(LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the code.
        emit_g_fsub(A, B, C);
        // C = -(A - B), negated in place.
        emit_g_fneg(C, C);
    }

    @Override
    protected final void emit_g_fns(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_fns(A, B, C);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_fns instruction");
        }
    }

    /***************************************/
    /* End generated code = g_fns          */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_ladd       */
    /***************************************/

    @Override
    protected final void emit_g_ladd(LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the base version.
        if (A == C) {
            // If the result and A are the same then update it in place.
            emit_g_ladd(C, B);
        } else if (B == C) {
            // Now we know that A != B, try reversing A and B instead.
            emit_g_ladd(C, A);
        } else {
            // Oh well, we have to create the result by copying A and then
            // updating it.
            emit_g_lmove(C, A);
            // Now update the result in place.
            emit_g_ladd(C, B);
        }

    }

    @Override
    protected final void emit_g_ladd(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_ladd(A, B, C);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_ladd instruction");
        }
    }

    @Override
    protected final void emit_g_ladd(LIRRhs A, LIRRhs B) {
        // Emit the base version.
        if (A.isRegister()) {
            // A is a register; just do the add directly.
            if (B.isMemory()) {
                B = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) B, 31, 32, 0, false);
            }
            // The low words are added first so that adc carries their overflow into the high
            // words. Nothing that changes the carry flag may be emitted between the two. Example:
            // 0x0_FFFFFFFF + 1 gives low 0 with a carry, so high becomes 1.
            X86InstructionSet.emit_add(A.lowWord(), B.lowWord(), this);
            X86InstructionSet.emit_adc(A.highWord(), B.highWord(), this);
        } else if (A.isMemory() && (B.isRegister() || B.isConstant())) {
            // A is a memory location; B is either a register or constant; just
            // do the add directly.
            A = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) A, 31, 32, 0, false);
            X86InstructionSet.emit_add(A.lowWord(), B.lowWord(), this);
            X86InstructionSet.emit_adc(A.highWord(), B.highWord(), this);
        } else {
            // Operand forms not handled above are moved into long temporaries and re-dispatched. A
            // is copied back afterwards because the result is written in place.
            MachineRegister r_A, r_B;
            if (A.isRegister()) {
                r_A = (MachineRegister) A;
            } else {
                r_A = MachineRegister.makeTempLong();
                emit_g_lmove(r_A, A);
            }
            if (B.isRegister()) {
                r_B = (MachineRegister) B;
            } else {
                r_B = MachineRegister.makeTempLong();
                emit_g_lmove(r_B, B);
            }

            // Recursive call to do the real work.
            emit_g_ladd(r_A, r_B);

            // Move the result back.
            if (!A.isRegister()) {
                emit_g_lmove(A, r_A);
            }
        }

    }

    /***************************************/
    /* End generated code = g_ladd         */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_lmul       */
    /***************************************/

    @Override
    protected final void emit_g_lmul(LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the base version.
        if (A == C) {
            // If the result and A are the same then update it in place.
            emit_g_lmul(C, B);
        } else if (B == C) {
            // Now we know that A != B, try reversing A and B instead.
            emit_g_lmul(C, A);
        } else {
            // Oh well, we have to create the result by copying A and then
            // updating it.
            emit_g_lmove(C, A);
            // Now update the result in place.
            emit_g_lmul(C, B);
        }

    }

    @Override
    protected final void emit_g_lmul(MachineRegister QP, LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the base version.
        if (QP == null) {
            // Unpredicated version.
            emit_g_lmul(A, B, C);
        } else {
            // Predicated version.
            Debug.assert_(false, "unimplemented predicated g_lmul instruction");
        }
    }

    @Override
    protected final void emit_g_lmul(LIRRhs A, LIRRhs B) {
        // Emit the base version.
        if (A.isRegister() && B.isRegister()) {
            // Using 32-bit multiplies...
            MIRLabel both_high_zero = new MIRLabel("platgen_label_both_high_zero");



            // 64x64 multiply built from 32-bit pieces, modulo 2^64: result = lo(A)*lo(B) +
            // ((hi(A)*lo(B) + lo(A)*hi(B)) << 32). hi(A)*hi(B) lands at bit 64 and is dropped, and
            // only the low 32 bits of each cross product matter. eax keeps hi(A) for the first
            // mul.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebx, A.highWord(), this);
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, B.highWord(), this);
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._ebx, this);
            // ebx = hi(A) | hi(B) is zero only when both high words are zero. On that path ebx
            // also holds the zero cross-term sum that is added at 539, so skipping the cross
            // products gives the same result.
            X86InstructionSet.emit_or(X86RegFileInfo.X86Register._ebx, X86RegFileInfo.X86Register._ecx, this);
            emit_magic_use(new MachineRegister[] {(MachineRegister) B.lowWord(), (MachineRegister) A.lowWord(), X86RegFileInfo.X86Register._ebx});
            X86InstructionSet.emit_je(makeBranchTarget(both_high_zero), this);
            // One-operand mul computes edx:eax = eax * operand, here hi(A)*lo(B). Only eax is kept
            // from this product.
            X86InstructionSet.emit_mul(B.lowWord(), this);
            emit_magic_use(new MachineRegister[] {X86RegFileInfo.X86Register._edx});
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ebx, X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, A.lowWord(), this);
            // lo(A)*hi(B). Its low word is added to the cross-term sum in ebx.
            X86InstructionSet.emit_mul(X86RegFileInfo.X86Register._ecx, this);
            X86InstructionSet.emit_add(X86RegFileInfo.X86Register._ebx, X86RegFileInfo.X86Register._eax, this);
            add_comment(both_high_zero);
            // eax was overwritten by the cross products, so lo(A) is reloaded. Example: A =
            // 0x1_00000002, B = 3 gives ebx = 3 and lo*lo = 6, so A becomes 0x3_00000006.
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, A.lowWord(), this);
            X86InstructionSet.emit_mul(B.lowWord(), this);
            // The cross terms go into the high word of lo(A)*lo(B).
            X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edx, X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_mov(A.lowWord(), X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_mov(A.highWord(), X86RegFileInfo.X86Register._edx, this);
        } else if (A.isRegister() && B.isConstant()) {
            // Using 32-bit multiplies...
            if ( ( ((MIRConstant) B).containsBits(0xFFFFFFFF00000000L) ) ) {
                // high word is not zero.
                if ( ( ((MIRConstant) B).containsBits(0x00000000FFFFFFFFL) ) ) {
                    // low word is not zero, using full 64x64 multiply.
                    MIRLabel both_high_zero = new MIRLabel("platgen_label_both_high_zero");



                    // Same scheme as the register case, with TMP0 in place of ebx holding the
                    // cross-term sum.
                    MachineRegister TMP0 = MachineRegister.makeTempInt();

                    X86InstructionSet.emit_mov(TMP0, A.highWord(), this);
                    X86InstructionSet.emit_or(TMP0, B.highWord(), this);
                    emit_magic_use(new MachineRegister[] {TMP0});
                    X86InstructionSet.emit_je(makeBranchTarget(both_high_zero), this);
                    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, B.lowWord(), this);
                    X86InstructionSet.emit_mul(A.highWord(), this);
                    emit_magic_use(new MachineRegister[] {X86RegFileInfo.X86Register._edx});
                    X86InstructionSet.emit_mov(TMP0, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, B.highWord(), this);
                    X86InstructionSet.emit_mul(A.lowWord(), this);
                    X86InstructionSet.emit_add(TMP0, X86RegFileInfo.X86Register._eax, this);
                    add_comment(both_high_zero);
                    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, B.lowWord(), this);
                    X86InstructionSet.emit_mul(A.lowWord(), this);
                    X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edx, TMP0, this);
                    X86InstructionSet.emit_mov(A.lowWord(), X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_mov(A.highWord(), X86RegFileInfo.X86Register._edx, this);
                } else {
                    // low word is zero, low * high == high
                    X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, B.highWord(), this);
                    // With lo(B) zero, B = hi(B) << 32. The low word of the product is therefore
                    // 0, and its high word is the low 32 bits of lo(A)*hi(B); hi(A)*hi(B) falls
                    // past bit 63. Example: A = 0x7_00000003, B = 0x5_00000000 gives 0xF_00000000.
                    X86InstructionSet.emit_mul(A.lowWord(), this);
                    X86InstructionSet.emit_mov(A.lowWord(), MIRConstant.makeInt(0), this);
                    X86InstructionSet.emit_mov(A.highWord(), X86RegFileInfo.X86Register._eax, this);
                }
            } else {
                // high word is zero, using a 64x32 multiply.
                MIRLabel both_high_zero = new MIRLabel("platgen_label_both_high_zero");



                // With hi(B) zero, hi(A)*lo(B) is the only cross term. When hi(A) is zero it is
                // skipped, and hi(A) already holds the zero that edx is added to at 593.
                X86InstructionSet.emit_cmp(A.highWord(), MIRConstant.makeInt(0), this);
                X86InstructionSet.emit_je(makeBranchTarget(both_high_zero), this);
                X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, B.lowWord(), this);
                X86InstructionSet.emit_mul(A.highWord(), this);
                emit_magic_use(new MachineRegister[] {X86RegFileInfo.X86Register._edx});
                // hi(A) is replaced by the low word of its cross product, which becomes the base
                // of the result's high word.
                X86InstructionSet.emit_mov(A.highWord(), X86RegFileInfo.X86Register._eax, this);
                add_comment(both_high_zero);
                X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, B.lowWord(), this);
                X86InstructionSet.emit_mul(A.lowWord(), this);
                X86InstructionSet.emit_add(A.highWord(), X86RegFileInfo.X86Register._edx, this);
                X86InstructionSet.emit_mov(A.lowWord(), X86RegFileInfo.X86Register._eax, this);
            }
        } else {
            MachineRegister r_A, r_B;
            if (A.isRegister()) {
                r_A = (MachineRegister) A;
            } else {
                r_A = MachineRegister.makeTempLong();
                emit_g_lmove(r_A, A);
            }
            if (B.isRegister()) {
                r_B = (MachineRegister) B;
            } else {
                r_B = MachineRegister.makeTempLong();
                emit_g_lmove(r_B, B);
            }

            // Recursive call to do the real work.
            emit_g_lmul(r_A, r_B);

            // Move the result back.
            if (!A.isRegister()) {
                emit_g_lmove(A, r_A);
            }
        }

    }

    /***************************************/
    /* End generated code = g_lmul         */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_ldiv       */
    /***************************************/

    @Override
    protected final void emit_g_ldiv(LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the base version.
        if (A == C) {
            // If the result and A are the same then update it in place.
            emit_g_ldiv(C, B);
        } else if (B == C) {
            // The result aliases B; compute into a temporary first.
            MachineRegister T = MachineRegister.makeTempLong();

            // Copy A...
            emit_g_lmove(T, A);
            // When C aliases B, copying A into C first would overwrite the divisor. The quotient
            // is therefore built in T and copied to C afterwards. Unlike add and multiply, the
            // operands cannot be swapped.
            emit_g_ldiv(T, B);
            // Copy it to the result.
            emit_g_lmove(C, T);
        } else {
            // Oh well, we have to create the result by copying A and then
            // updating it.
            emit_g_lmove(C, A);
            // Now update the result in place.
            emit_g_ldiv(C, B);
        }

    }

    /**
     * Two-operand long division is always a runtime call with both operands in registers; other
     * forms are moved into long temporaries first. The entry address is computed as in frem, but
     * only from the FNS table.
     */
    @Override
    protected final void emit_g_ldiv(LIRRhs A, LIRRhs B) {
        // Emit the base version.
        if (A.isRegister() && B.isRegister()) {
            // Both A and B are registers; call the runtime long division helper.
            MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                      VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                          VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                          (VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_DIV * 4));

            // Call the function.
            MachineRegister ctx = getCtxReg();
            // The routine receives the context and both operands, and its result is written back
            // into A.
            emit_g_lcall(fnptr, (LIRRhs[]) new LIRRhs[] {ctx, A, B}, A);
        } else {
            MachineRegister r_A, r_B;
            if (A.isRegister()) {
                r_A = (MachineRegister) A;
            } else {
                r_A = MachineRegister.makeTempLong();
                emit_g_lmove(r_A, A);
            }
            if (B.isRegister()) {
                r_B = (MachineRegister) B;
            } else {
                r_B = MachineRegister.makeTempLong();
                emit_g_lmove(r_B, B);
            }

            // Recursive call to do the real work.
            emit_g_ldiv(r_A, r_B);

            // Move the result back.
            if (!A.isRegister()) {
                emit_g_lmove(A, r_A);
            }
        }

    }

    /***************************************/
    /* End generated code = g_ldiv         */
    /***************************************/
    /***************************************/
    /* Begin generated code = g_lrem       */
    /***************************************/

    @Override
    protected final void emit_g_lrem(LIRRhs A, LIRRhs B, LIRRhs C) {
        // Emit the base version.
        if (A == C) {
            // If the result and A are the same then update it in place.
            emit_g_lrem(C, B);
        } else if (B == C) {
            // The result aliases B; compute into a temporary first.
            MachineRegister T = MachineRegister.makeTempLong();

            // Copy A...
            emit_g_lmove(T, A);
            // Same aliasing rule as ldiv: the remainder is not commutative, so T keeps B intact
            // until the result is computed.
            emit_g_lrem(T, B);
            // Copy it to the result.
            emit_g_lmove(C, T);
        } else {
            // Oh well, we have to create the result by copying A and then
            // updating it.
            emit_g_lmove(C, A);
            // Now update the result in place.
            emit_g_lrem(C, B);
        }

    }

}
