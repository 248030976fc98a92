package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Lowers the generic long bit-field ops and double arithmetic to SPARC64 code. Double operands
 * that are not registers are loaded into temporary double registers, and the op is then emitted
 * again on those registers. Every predicated overload handles only a null qp and asserts on any
 * other value.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // G_LEXTRU/DEPZ/DEP: We implement this in terms of simpler, more
    // robust instructions.

    @Override
    protected final void emit_g_lextru(LIRRhs src,
                                       MIRConstant pos,
                                       MIRConstant len,
                                       LIRRhs dest) {
        // Positions outside 0..63 and lengths outside 1..64 are not lowered. They reach
        // Debug.assert_, and this method emits nothing for them.
        if (pos.isWithin(0, 63)) {
            // Lengths 1..63 take the mask path. 64 needs its own branch because Java masks a long
            // shift count to 6 bits, so 1L << 64 is 1 and the mask would come out as 0.
            if (len.isWithin(1, 63)) {
                long len_l = len.longBits();
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lshr(src, pos, temp);
                // The low len bits are kept after the shift. With pos = 4 and len = 8 this is (src
                // >> 4) & 0xFF.
                emit_g_land(temp, MIRConstant.makeLong((1L << len_l) - 1 ), dest);
            }
            else if (len.isWithin(64, 64)) {
                // With a full 64-bit length the shift alone leaves every bit from pos upward, so
                // no mask is applied.
                emit_g_lshr(src, pos, dest);
            }
            else {
                Debug.assert_(false, "unexpected g_lextru len immediate");
            }
        }
        else {
            Debug.assert_(false, "unexpected g_lextru pos immediate");
        }
    }

    /**
     * A null qp means the operation is unpredicated and is forwarded unchanged. A non-null qp only
     * triggers the assert, and no code is emitted.
     */
    @Override
    protected final void emit_g_lextru(MachineRegister qp,
                                       LIRRhs src,
                                       MIRConstant pos,
                                       MIRConstant len,
                                       LIRRhs dest) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_lextru(src, pos, len, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lextru instruction");
        }
    }

    @Override
    protected final void emit_g_ldepz(LIRRhs src,
                                      MIRConstant pos, MIRConstant len,
                                      LIRRhs dest) {
        if (pos.isWithin(0, 63)) {
            if (len.isWithin(1, 63)) {
                long len_l = len.longBits();
                MachineRegister temp = MachineRegister.makeTempLong();
                // The mask comes before the shift, so only the low len bits of src move into the
                // field. With pos = 8 and len = 4 this is (src & 0xF) << 8, which fills bits
                // 8..11.
                emit_g_land(src, MIRConstant.makeLong((1L << len_l) - 1 ), temp);
                emit_g_lshl(temp, pos, dest);
            }
            else if (len.isWithin(64, 64)) {
                // With len 64 the shift alone gives the result. Bits shifted past bit 63 are
                // dropped.
                emit_g_lshl(src, pos, dest);
            }
            else {
                Debug.assert_(false, "unexpected g_ldepz len immediate");
            }
        }
        else {
            Debug.assert_(false, "unexpected g_ldepz pos immediate");
        }
    }

    @Override
    protected final void emit_g_ldepz(MachineRegister qp,
                                      LIRRhs src,
                                      MIRConstant pos, MIRConstant len,
                                      LIRRhs dest) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_ldepz(src, pos, len, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ldepz instruction");
        }
    }

    @Override
    protected final void emit_g_ldep(LIRRhs src, LIRRhs base,
                                     MIRConstant pos, MIRConstant len,
                                     LIRRhs dest) {
        if (pos.isWithin(0, 63)) {
            if (len.isWithin(1, 63)) {
                // Worked example, pos = 8, len = 4: fieldBits = src & 0xF, baseBits = base &
                // ~0xF00, and the result is (fieldBits << 8) | baseBits. If pos + len is over 64,
                // the high field bits fall off in both the mask and the shift.
                long pos_l = pos.longBits();
                long len_l = len.longBits();

                MachineRegister baseBits = MachineRegister.makeTempLong();
                MachineRegister fieldBits = MachineRegister.makeTempLong();

                // Keep low len_l bits of src
                emit_g_land(src,
                            MIRConstant.makeLong((1L << len_l) - 1 ),
                            fieldBits);
                // Mask out len_l bits starting at bit pos_l in base
                emit_g_land(base,
                            MIRConstant.makeLong(~(((1L << len_l) - 1) << pos_l)),
                            baseBits);
                // shift len_l low field bits into position, ultimate result
                emit_g_lshl(fieldBits, pos, fieldBits);
                // or together combined result
                emit_g_lor(fieldBits, baseBits, dest);
            }
            else if (len.isWithin(64, 64)) {
                long pos_l = pos.longBits();
                MachineRegister baseBits = MachineRegister.makeTempLong();
                MachineRegister fieldBits = MachineRegister.makeTempLong();

                // With len 64 every src bit from pos upward replaces base. Only the low pos bits
                // of base survive.
                emit_g_lshl(src, pos, fieldBits);
                // ~(-1L << pos) keeps the low pos bits. With pos = 8 the mask is 0xFF. With pos =
                // 0 it is 0, so the result is plain src.
                emit_g_land(base, MIRConstant.makeLong(~(-1L << pos_l)), baseBits);
                emit_g_lor(fieldBits, baseBits, dest);
            }
            else {
                Debug.assert_(false, "unexpected g_ldep len immediate");
            }
        }
        else {
            Debug.assert_(false, "unexpected g_ldep pos immediate");
        }
    }

    @Override
    protected final void emit_g_ldep(MachineRegister qp,
                                     LIRRhs src, LIRRhs base,
                                     MIRConstant pos, MIRConstant len,
                                     LIRRhs dest) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_ldep(src, base, pos, len, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ldep instruction");
        }
    }

    @Override
    protected final void emit_g_dadd(LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        // Only when all three operands are registers is faddd emitted directly.
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister())
            Sparc64InstructionSet.emit_faddd((MachineRegister) left,
                                             (MachineRegister) right,
                                             (MachineRegister) result,
                                             this);
        else {
            // The slow path loads memory or constant operands into temporary double registers. The
            // recursive call then always takes the register path, so it recurses one level at
            // most.
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                // The result temporary is only written, so it is not loaded first.
                resultReg = MachineRegister.makeTempDouble();
            }

            emit_g_dadd(leftReg, rightReg, resultReg);

            // The value computed in the temporary is stored back to the non-register destination.
            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_dadd(MachineRegister qp,
                                     LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dadd(left, right, result);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dadd instruction");
        }
    }

    @Override
    protected final void emit_g_dadd(LIRRhs left,
                                     LIRRhs right) {
        // The two-operand form accumulates into left. If left is not a register it is loaded,
        // updated and stored back by the three-operand path.
        emit_g_dadd(left, right, left);
    }

    @Override
    protected final void emit_g_dsub(LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister())
            Sparc64InstructionSet.emit_fsubd((MachineRegister) left,
                                             (MachineRegister) right,
                                             (MachineRegister) result,
                                             this);
        else {
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                resultReg = MachineRegister.makeTempDouble();
            }

            emit_g_dsub(leftReg, rightReg, resultReg);

            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_dsub(MachineRegister qp,
                                     LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dsub(left, right, result);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dsub instruction");
        }
    }

    @Override
    protected final void emit_g_dsub(LIRRhs left,
                                     LIRRhs right) {
        emit_g_dsub(left, right, left);
    }

    @Override
    protected final void emit_g_dmul(LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister())
            Sparc64InstructionSet.emit_fmuld((MachineRegister) left,
                                             (MachineRegister) right,
                                             (MachineRegister) result,
                                             this);
        else {
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                resultReg = MachineRegister.makeTempDouble();
            }

            emit_g_dmul(leftReg, rightReg, resultReg);

            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_dmul(MachineRegister qp,
                                     LIRRhs left,
                                     LIRRhs right,
                                     LIRRhs result) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dmul(left, right, result);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dmul instruction");
        }
    }

    @Override
    protected final void emit_g_dmul(LIRRhs left,
                                     LIRRhs right) {
        emit_g_dmul(left, right, left);
    }

    @Override
    protected final void emit_g_dstrmul(LIRRhs left,
                                        LIRRhs right,
                                        LIRRhs result) {
        // On this backend the strict multiply is the same instruction sequence as the ordinary
        // one.
        emit_g_dmul(left, right, result);
    }

    @Override
    protected final void emit_g_dstrmul(MachineRegister qp,
                                        LIRRhs left,
                                        LIRRhs right,
                                        LIRRhs result) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dstrmul(left, right, result);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dstrmul instruction");
        }
    }

    @Override
    protected final void emit_g_dstrmul(LIRRhs left, LIRRhs right) {
        emit_g_dstrmul(left, right, left);
    }

    @Override
    protected final void emit_g_ddiv(LIRRhs left, LIRRhs right,
                                     LIRRhs result) {
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister())
            Sparc64InstructionSet.emit_fdivd((MachineRegister) left,
                                             (MachineRegister) right,
                                             (MachineRegister) result,
                                             this);
        else {
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                resultReg = MachineRegister.makeTempDouble();
            }

            emit_g_ddiv(leftReg, rightReg, resultReg);

            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_ddiv(LIRRhs left, LIRRhs right) {
        emit_g_ddiv(left, right, left);
    }

    @Override
    protected final void emit_g_dstrdiv(LIRRhs left, LIRRhs right,
                                        LIRRhs result) {
        // Strict division likewise reuses the ordinary division sequence.
        emit_g_ddiv(left, right, result);
    }

    @Override
    protected final void emit_g_dstrdiv(LIRRhs left, LIRRhs right) {
        emit_g_dstrdiv(left, right, left);
    }

    @Override
    protected final void emit_g_drem(LIRRhs left, LIRRhs right,
                                     LIRRhs result) {
        // No remainder instruction is emitted. With all-register operands the result comes from a
        // runtime function reached through a pointer table in the context.
        if (left.isRegister() &&
            right.isRegister() &&
            result.isRegister()) {

            // @@@ Need a helper to compute a memory location corresponding to any
            // of the function pointers in the eoz context.
            MemoryLocation fnptr =
                new MemoryLocation(getCtxReg(), (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                                 VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                                 (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 8)));
            // The context register is passed as the first call argument, ahead of the two doubles.
            MachineRegister ctx = getCtxReg();

            emit_g_dcall(fnptr, new LIRRhs[] { ctx, left, right }, result);
        }
        else {
            MachineRegister leftReg;
            if (left.isRegister())
                leftReg = (MachineRegister) left;
            else {
                leftReg = MachineRegister.makeTempDouble();
                emit_g_dmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister())
                rightReg = (MachineRegister) right;
            else {
                rightReg = MachineRegister.makeTempDouble();
                emit_g_dmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister())
                resultReg = (MachineRegister) result;
            else {
                resultReg = MachineRegister.makeTempDouble();
            }
    
            // After staging, all three operands are registers, so this call goes through the
            // runtime-function path.
            emit_g_drem(leftReg, rightReg, resultReg);
    
            if (! result.isRegister())
                emit_g_dmove(result, resultReg);
        }
    }

    @Override
    protected final void emit_g_drem(LIRRhs left, LIRRhs right) {
        emit_g_drem(left, right, left);
    }

    @Override
    protected final void emit_g_dneg(LIRRhs dest, LIRRhs src) {
        // The generic order here is dest, src. fnegd and fsqrtd take src first, then dest.
        if (dest.isRegister() &&
            src.isRegister()) {
            Sparc64InstructionSet.emit_fnegd((MachineRegister) src,
                                             (MachineRegister) dest,
                                             this);
        } else {
            MachineRegister destReg;
            if (dest.isRegister())
                destReg = (MachineRegister) dest;
            else {
                // The destination temporary is only written, then stored back below.
                destReg = MachineRegister.makeTempDouble();
            }
            MachineRegister srcReg;
            if (src.isRegister())
                srcReg = (MachineRegister) src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_dneg(destReg, srcReg);

            if (! dest.isRegister())
                emit_g_dmove(dest, destReg);
        }
    }

    @Override
    protected final void emit_g_dneg(MachineRegister qp, LIRRhs dest,
                                     LIRRhs src) {
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dneg(dest, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dneg instruction");
        }
    }

    @Override
    protected final void emit_g_dma(LIRRhs factor1, LIRRhs factor2, LIRRhs addend,
                                    LIRRhs dest) {
        // ie, DEST = FACTOR1 * FACTOR2 + ADDEND
        MachineRegister product = MachineRegister.makeTempDouble();
        // The multiply and the add are separate instructions, each rounded. The result can
        // therefore differ from a single-rounding fused multiply-add.
        emit_g_dmul(factor1, factor2, product);
        emit_g_dadd(product, addend, dest);
    }

    @Override
    protected final void emit_g_dma(MachineRegister qp,
                                    LIRRhs factor1, LIRRhs factor2,
                                    LIRRhs addend, LIRRhs dest) {
        // ie, DEST = FACTOR1 * FACTOR2 + ADDEND
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dma(factor1, factor2, addend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dma instruction");
        }
    }

    @Override
    protected final void emit_g_dnma(LIRRhs factor1, LIRRhs factor2, LIRRhs addend,
                                     LIRRhs dest) {
        // ie, DEST = -(FACTOR1 * FACTOR2 + ADDEND)
        MachineRegister product = MachineRegister.makeTempDouble();
        // product holds the unrounded-once sum before negation, so dest is written only by the
        // final negate.
        emit_g_dmul(factor1, factor2, product);
        // product is both an input and the output of the add. This is safe because the add reads
        // it before writing.
        emit_g_dadd(product, addend, product);
        // The whole sum is negated, giving -(f1*f2 + addend) rather than -(f1*f2) + addend.
        emit_g_dneg(dest, product);
    }

    @Override
    protected final void emit_g_dnma(MachineRegister qp,
                                     LIRRhs factor1, LIRRhs factor2,
                                     LIRRhs addend, LIRRhs dest) {
        // ie, DEST = -(FACTOR1 * FACTOR2 + ADDEND)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dnma(factor1, factor2, addend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dnma instruction");
        }
    }

    @Override
    protected final void emit_g_dmna(LIRRhs factor1, LIRRhs factor2, LIRRhs minuend,
                                     LIRRhs dest) {
        // ie, DEST = MINUEND - FACTOR1 * FACTOR2
        MachineRegister product = MachineRegister.makeTempDouble();
        emit_g_dmul(factor1, factor2, product);
        // Operand order matters: minuend - product, the reverse of emit_g_dms.
        emit_g_dsub(minuend, product, dest);
    }

    @Override
    protected final void emit_g_dmna(MachineRegister qp,
                                     LIRRhs factor1, LIRRhs factor2,
                                     LIRRhs minuend, LIRRhs dest) {
        // ie, DEST = MINUEND - FACTOR1 * FACTOR2
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dmna(factor1, factor2, minuend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dmna instruction");
        }
    }

    @Override
    protected final void emit_g_dms(LIRRhs factor1, LIRRhs factor2, LIRRhs subtrahend,
                                    LIRRhs dest) {
        // ie, DEST = FACTOR1 * FACTOR2 - SUBTRAHEND
        MachineRegister product = MachineRegister.makeTempDouble();
        emit_g_dmul(factor1, factor2, product);
        emit_g_dsub(product, subtrahend, dest);
    }

    @Override
    protected final void emit_g_dms(MachineRegister qp,
                                    LIRRhs factor1, LIRRhs factor2,
                                    LIRRhs subtrahend, LIRRhs dest) {
        // ie, DEST = FACTOR1 * FACTOR2 - SUBTRAHEND
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dms(factor1, factor2, subtrahend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dms instruction");
        }
    }

    @Override
    protected final void emit_g_dnms(LIRRhs factor1, LIRRhs factor2, LIRRhs subtrahend,
                                     LIRRhs dest) {
        // ie, DEST = -(FACTOR1 * FACTOR2 - SUBTRAHEND)
        MachineRegister product = MachineRegister.makeTempDouble();
        emit_g_dmul(factor1, factor2, product);
        // The subtraction is product - subtrahend, negated afterwards, so the result equals
        // subtrahend - f1*f2 apart from the sign of a zero result.
        emit_g_dsub(product, subtrahend, product);
        emit_g_dneg(dest, product);
    }

    @Override
    protected final void emit_g_dnms(MachineRegister qp,
                                     LIRRhs factor1, LIRRhs factor2,
                                     LIRRhs subtrahend, LIRRhs dest) {
        // ie, DEST = - (FACTOR1 * FACTOR2 - SUBTRAHEND)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dnms(factor1, factor2, subtrahend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dnms instruction");
        }
    }

    @Override
    protected final void emit_g_dnm(LIRRhs factor1, LIRRhs factor2, LIRRhs dest) {
        // ie, DEST = - (FACTOR1 * FACTOR2)
        emit_g_dmul(factor1, factor2, dest);
        // dest is the output of the multiply and then negated in place. If dest is memory, this
        // stores, reloads and stores again.
        emit_g_dneg(dest, dest);
    }

    @Override
    protected final void emit_g_dnm(MachineRegister qp,
                                    LIRRhs factor1, LIRRhs factor2, LIRRhs dest) {
        // ie, DEST = - (FACTOR1 * FACTOR2)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dnm(factor1, factor2, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dnm instruction");
        }
    }

    @Override
    protected final void emit_g_dna(LIRRhs left, LIRRhs right, LIRRhs dest) {
        // ie, DEST = - (LEFT + RIGHT)
        emit_g_dadd(left, right, dest);
        // The same in-place pattern applies. dest holds the sum until the negate overwrites it.
        emit_g_dneg(dest, dest);
    }

    @Override
    protected final void emit_g_dna(MachineRegister qp,
                                    LIRRhs left, LIRRhs right, LIRRhs dest) {
        // ie, DEST = - (LEFT + RIGHT)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dna(left, right, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dna instruction");
        }
    }

    @Override
    protected final void emit_g_dns(LIRRhs left, LIRRhs right, LIRRhs dest) {
        // ie, DEST = - (LEFT - RIGHT)
        emit_g_dsub(left, right, dest);
        emit_g_dneg(dest, dest);
    }

    @Override
    protected final void emit_g_dns(MachineRegister qp,
                                    LIRRhs left, LIRRhs right, LIRRhs dest) {
        // ie, DEST = - (LEFT - RIGHT)
        // @TODO: handle predication here!
        if (qp == null) {
            emit_g_dns(left, right, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_dns instruction");
        }
    }

    @Override
    protected final void emit_g_dpow(LIRRhs left,LIRRhs right,LIRRhs result) {
        // pow, atan2, rint, floor, ceil, IEEEremainder and the transcendental ops below all
        // delegate to their strict forms. There is no separate non-strict lowering here.
        emit_g_dstrpow(left, right, result);
    }

    @Override
    protected final void emit_g_datan2(LIRRhs left, LIRRhs right,LIRRhs result) {
        emit_g_dstratan2(left, right, result);
    }

    @Override
    protected final void emit_g_drint(LIRRhs dest, LIRRhs src) {
        emit_g_dstrrint(dest, src);
    }

    @Override
    protected final void emit_g_dfloor(LIRRhs dest, LIRRhs src) {
        emit_g_dstrfloor(dest, src);
    }

    @Override
    protected final void emit_g_dceil(LIRRhs dest, LIRRhs src) {
        emit_g_dstrceil(dest, src);
    }

    @Override
    protected final void emit_g_dIEEEremainder(LIRRhs left,LIRRhs right,
                                               LIRRhs result) {
        emit_g_dstrIEEEremainder(left, right, result);
    }

    @Override
    protected final void emit_g_dsqrt(LIRRhs dest, LIRRhs src) {
        // Square root has a direct instruction, so only the operands need staging, unlike drem.
        if (dest.isRegister() &&
            src.isRegister()) {
            Sparc64InstructionSet.emit_fsqrtd((MachineRegister) src,
                                              (MachineRegister) dest,
                                              this);
        } else {
            MachineRegister destReg;
            if (dest.isRegister())
                destReg = (MachineRegister) dest;
            else {
                destReg = MachineRegister.makeTempDouble();
            }
            MachineRegister srcReg;
            if (src.isRegister())
                srcReg = (MachineRegister) src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_dsqrt(destReg, srcReg);

            if (! dest.isRegister())
                emit_g_dmove(dest, destReg);
        }
    }

    @Override
    protected final void emit_g_dlog(LIRRhs dest, LIRRhs src) {
        emit_g_dstrlog(dest, src);
    }

    @Override
    protected final void emit_g_dexp(LIRRhs dest, LIRRhs src) {
        emit_g_dstrexp(dest, src);
    }

    @Override
    protected final void emit_g_datan(LIRRhs dest, LIRRhs src) {
        emit_g_dstratan(dest, src);
    }

    @Override
    protected final void emit_g_dacos(LIRRhs dest, LIRRhs src) {
        emit_g_dstracos(dest, src);
    }

    @Override
    protected final void emit_g_dasin(LIRRhs dest, LIRRhs src) {
        emit_g_dstrasin(dest, src);
    }

    @Override
    protected final void emit_g_dtan(LIRRhs dest, LIRRhs src) {
        emit_g_dstrtan(dest, src);
    }

    @Override
    protected final void emit_g_dsin(LIRRhs dest, LIRRhs src) {
        emit_g_dstrsin(dest, src);
    }

    @Override
    protected final void emit_g_dcos(LIRRhs dest, LIRRhs src) {
        emit_g_dstrcos(dest, src);
    }

}
