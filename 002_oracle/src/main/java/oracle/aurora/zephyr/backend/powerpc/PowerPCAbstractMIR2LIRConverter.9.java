package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers 64-bit long division, subtraction, negation, shifts and shift-add operations to PowerPC
 * instructions. Every lowering here is final. Where an operand is not a register, it is first
 * loaded into a temporary, and the same method is called again with registers only. That second
 * call always takes the register branch, so the recursion is one level deep.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_ldivmod(LIRRhs dividend, LIRRhs divisor, LIRRhs quotient, LIRRhs remainder) {
        // All four operands must be registers for the direct sequence. Any mix is handled by the
        // fallback at the end.
        if (dividend.isRegister() && divisor.isRegister() && quotient.isRegister() && remainder.isRegister()) {
            // XER has to be zeroed before divdo. runs. SO is sticky, so an overflow left over from
            // earlier code would otherwise send control into the fixup.
            MachineRegister tmp1 = MachineRegister.makeTempLong();
            // This is a copy of the dividend taken before any output is written. The fixup needs
            // the original value after the quotient or remainder may already have overwritten a
            // register it shares with the dividend.
            MachineRegister dividendReg = MachineRegister.makeTempLong();
            emit_g_lmove(tmp1, MIRConstant.makeInt(0));
            emit_g_lmove(dividendReg, dividend);
            PowerPCInstructionSet.emit_mtxer(tmp1, this);
            // The aliasing cases below pick where each result lands. No input may be overwritten
            // before its last read.
            if (divisor == quotient) {
                // The divisor is still needed by mulld, so the quotient goes to tmp2 first. The
                // dividend is still needed by subf, so the product goes to tmp3 and not into
                // remainder.
                if (dividend == remainder) {
                    MachineRegister tmp2 = MachineRegister.makeTempLong();
                    MachineRegister tmp3 = MachineRegister.makeTempLong();

                    PowerPCInstructionSet.emit_divdo_(tmp2, (MachineRegister) dividend, (MachineRegister) divisor, this);
                    PowerPCInstructionSet.emit_mulld(tmp3, tmp2, (MachineRegister) divisor, this);
                    emit_g_lmove(quotient, tmp2);
                    // subf rD, rA, rB computes rB - rA, so this is dividend - quotient * divisor.
                    PowerPCInstructionSet.emit_subf((MachineRegister) remainder, tmp3, (MachineRegister) dividend, this);
                } else {
                    // The quotient is held in tmp2 until mulld has read the divisor. Only then is
                    // the divisor's register overwritten.
                    MachineRegister tmp2 = MachineRegister.makeTempLong();
                    PowerPCInstructionSet.emit_divdo_(tmp2, (MachineRegister) dividend, (MachineRegister) divisor, this);
                    PowerPCInstructionSet.emit_mulld((MachineRegister) remainder, tmp2, (MachineRegister) divisor, this);
                    emit_g_lmove(quotient, tmp2);
                    PowerPCInstructionSet.emit_subf((MachineRegister) remainder, (MachineRegister) remainder, (MachineRegister) dividend, this);
                }
            } else {
                // The quotient shares the dividend's register. It is written only after subf has
                // read the dividend.
                if (dividend == quotient) {
                    MachineRegister tmp2 = MachineRegister.makeTempLong();
                    PowerPCInstructionSet.emit_divdo_(tmp2, (MachineRegister) dividend, (MachineRegister) divisor, this);
                    PowerPCInstructionSet.emit_mulld((MachineRegister) remainder, tmp2, (MachineRegister) divisor, this);
                    PowerPCInstructionSet.emit_subf((MachineRegister) remainder, (MachineRegister) remainder, (MachineRegister) dividend, this);
                    emit_g_lmove(quotient, tmp2);
                } else {
                    // Here the quotient can be written directly. The product goes to tmp2 because
                    // remainder aliases the dividend.
                    if (dividend == remainder) {
                        MachineRegister tmp2 = MachineRegister.makeTempLong();
                        PowerPCInstructionSet.emit_divdo_((MachineRegister) quotient, (MachineRegister) dividend, (MachineRegister) divisor, this);
                        PowerPCInstructionSet.emit_mulld(tmp2, (MachineRegister) quotient, (MachineRegister) divisor, this);
                        PowerPCInstructionSet.emit_subf((MachineRegister) remainder, tmp2, (MachineRegister) dividend, this);
                    } else {
                        // There is no aliasing, so the product is built in the remainder register
                        // and subtracted in place.
                        PowerPCInstructionSet.emit_divdo_((MachineRegister) quotient, (MachineRegister) dividend, (MachineRegister) divisor, this);
                        PowerPCInstructionSet.emit_mulld((MachineRegister) remainder, (MachineRegister) quotient, (MachineRegister) divisor, this);
                        PowerPCInstructionSet.emit_subf((MachineRegister) remainder, (MachineRegister) remainder, (MachineRegister) dividend, this);
                    }
                }
            }
            // When divdo. sets summary overflow, the quotient becomes the dividend and the remainder zero.
            OutOfLineLambda testLambda = new OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel lab, boolean outOfLine) {
                        if (outOfLine) {
                            PowerPCInstructionSet.emit_bso_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), PowerPCAbstractMIR2LIRConverter.this);
                        } else {
                            PowerPCInstructionSet.emit_bns_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), PowerPCAbstractMIR2LIRConverter.this);
                        }
                    }
                };
            // These final copies let the anonymous class read the operands.
            final LIRRhs finalRemainder = remainder;
            final LIRRhs finalQuotient = quotient;
            final LIRRhs finalDividend = dividendReg;
            OutOfLineLambda codeLambda = new OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel lab, boolean outOfLine) {
                        emit_g_lmove(finalQuotient, finalDividend);
                        emit_g_lmove(finalRemainder, MIRConstant.makeInt(0));
                        if (outOfLine) {
                            // Only the out-of-line form needs a jump back to the continuation
                            // label.
                            emit_g_goto(lab);
                        }
                    }
                };
            doOutOfLine(testLambda, codeLambda, null);
        } else  {
            // In the fallback, inputs are loaded into temporaries, and results computed in
            // temporaries are stored back to their memory destinations afterwards.
            MachineRegister dividendIn;
            if (dividend.isRegister()) {
                dividendIn = (MachineRegister) dividend;
            } else {
                dividendIn = MachineRegister.makeTempLong();
                emit_g_lmove(dividendIn, dividend);
            }
            MachineRegister divisorIn;
            if (divisor.isRegister()) {
                divisorIn = (MachineRegister) divisor;
            } else {
                divisorIn = MachineRegister.makeTempLong();
                emit_g_lmove(divisorIn, divisor);
            }
            MachineRegister quotientOut;
            if (quotient.isRegister()) {
                quotientOut = (MachineRegister) quotient;
            } else {
                quotientOut = MachineRegister.makeTempLong();
            }
            MachineRegister remainderOut;
            if (remainder.isRegister()) {
                remainderOut = (MachineRegister) remainder;
            } else {
                remainderOut = MachineRegister.makeTempLong();
            }
            emit_g_ldivmod(dividendIn, divisorIn, quotientOut, remainderOut);
            if (!quotient.isRegister()) {
                emit_g_lmove(quotient, quotientOut);
            }
            if (!remainder.isRegister()) {
                emit_g_lmove(remainder, remainderOut);
            }
        }
    }

    @Override
    protected final void emit_g_lsub(LIRRhs left, LIRRhs right, LIRRhs dest) {
        // subfic computes immediate - register. It covers a small constant on the left, and it is
        // the form negation reaches when its operands qualify.
        if (left.isConstant() && ((MIRConstant) left).isConstant(16) && right.isRegister() && dest.isRegister()) {
            PowerPCInstructionSet.emit_subfic((MachineRegister) dest, right, (MIRConstant) left, this);
        } else {
            // A constant subtrahend becomes an add of its negation, e.g. x - 5 becomes addi dest,
            // x, -5.
            if (left.isRegister() && right.isConstant() && ((MIRConstant) right).isConstant(16) && dest.isRegister()) {
                PowerPCInstructionSet.emit_addi((MachineRegister) dest, left, MIRConstant.makeLong(-((MIRConstant) right).longBits()), this);
            } else {
                if (left.isRegister() && right.isRegister() && dest.isRegister()) {
                    // subf takes its operands in reverse, so this yields left - right.
                    PowerPCInstructionSet.emit_subf((MachineRegister) dest, (MachineRegister) right, (MachineRegister) left, this);
                } else {
                    MachineRegister leftReg;
                    if (left.isRegister()) {
                        leftReg = (MachineRegister) left;
                    } else {
                        leftReg = MachineRegister.makeTempLong();
                        emit_g_lmove(leftReg, left);
                    }
                    MachineRegister rightReg;
                    if (right.isRegister()) {
                        rightReg = (MachineRegister) right;
                    } else {
                        rightReg = MachineRegister.makeTempLong();
                        emit_g_lmove(rightReg, right);
                    }
                    MachineRegister destReg;
                    if (dest.isRegister()) {
                        destReg = (MachineRegister) dest;
                    } else {
                        destReg = MachineRegister.makeTempLong();
                    }
                    emit_g_lsub(leftReg, rightReg, destReg);
                    if (!dest.isRegister()) {
                        emit_g_lmove(dest, destReg);
                    }
                }
            }
        }
    }

    @Override
    protected final void emit_g_lsub(MachineRegister qp, LIRRhs left, LIRRhs right, LIRRhs dest) {
        if (qp == null) {
            emit_g_lsub(left, right, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsub instruction");
        }
    }

    @Override
    protected final void emit_g_lsub(LIRRhs left, LIRRhs right) {
        emit_g_lsub(left, right, left);
    }

    @Override
    protected final void emit_g_lneg(LIRRhs dest, LIRRhs src) {
        emit_g_lsub(MIRConstant.makeInt(0), src, dest);
    }

    @Override
    protected final void emit_g_lneg(MachineRegister qp, LIRRhs dest, LIRRhs src) {
        if (qp == null) {
            emit_g_lneg(dest, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lneg instruction");
        }
    }

    @Override
    protected final void emit_g_lshl(LIRRhs value, LIRRhs shift, LIRRhs dest) {
        // A shift by exactly 1 is emitted as value + value, e.g. 7 << 1 = 7 + 7 = 14.
        if (value.isRegister() && shift.isConstant() && ((MIRConstant) shift).isWithin(1L, 1L) && dest.isRegister()) {
            PowerPCInstructionSet.emit_add((MachineRegister) dest, (MachineRegister) value, (MachineRegister) value, this);
        } else {
            if (value.isRegister() && shift.isConstant() && dest.isRegister()) {
                PowerPCInstructionSet.emit_sldi((MachineRegister) dest, (MachineRegister) value, (MIRConstant) shift, this);
            } else {
                if (value.isRegister() && shift.isRegister() && dest.isRegister()) {
                    // A register shift count is masked to its low 6 bits, matching Java long shift
                    // semantics. sld looks at 7 bits, so counts 64 to 127 would otherwise give 0
                    // instead of wrapping. For example, a count of 65 becomes 1. andi. is a record
                    // form and also writes cr0.
                    MachineRegister tmp = MachineRegister.makeTempInt();
                    PowerPCInstructionSet.emit_andi_(tmp, (MachineRegister) shift, MIRConstant.makeInt(63), this);
                    PowerPCInstructionSet.emit_sld((MachineRegister) dest, (MachineRegister) value, tmp, this);
                } else {
                    MachineRegister valueReg;
                    if (value.isRegister()) {
                        valueReg = (MachineRegister) value;
                    } else {
                        valueReg = MachineRegister.makeTempLong();
                        emit_g_lmove(valueReg, value);
                    }
                    MachineRegister shiftReg;
                    if (shift.isRegister()) {
                        shiftReg = (MachineRegister) shift;
                    } else {
                        // Shift counts are int-typed, so an int temporary and an int move are
                        // used.
                        shiftReg = MachineRegister.makeTempInt();
                        emit_g_imove(shiftReg, shift);
                    }
                    MachineRegister destReg;
                    if (dest.isRegister()) {
                        destReg = (MachineRegister) dest;
                    } else {
                        destReg = MachineRegister.makeTempLong();
                    }
                    emit_g_lshl(valueReg, shiftReg, destReg);
                    if (!dest.isRegister()) {
                        emit_g_lmove(dest, destReg);
                    }
                }
            }
        }
    }

    @Override
    protected final void emit_g_lshl(MachineRegister qp, LIRRhs value, LIRRhs shift, LIRRhs dest) {
        if (qp == null) {
            emit_g_lshl(value, shift, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lshl instruction");
        }
    }

    @Override
    protected final void emit_g_lshl(LIRRhs value, LIRRhs shift) {
        emit_g_lshl(value, shift, value);
    }

    @Override
    protected final void emit_g_lshr(LIRRhs value, LIRRhs shift, LIRRhs dest) {
        if (value.isRegister() && shift.isConstant() && dest.isRegister()) {
            PowerPCInstructionSet.emit_sradi((MachineRegister) dest, (MachineRegister) value, (MIRConstant) shift, this);
        } else {
            if (value.isRegister() && shift.isRegister() && dest.isRegister()) {
                // The count is masked to 0..63 as in the left shift, and cr0 is clobbered by
                // andi..
                MachineRegister tmp = MachineRegister.makeTempInt();
                PowerPCInstructionSet.emit_andi_(tmp, (MachineRegister) shift, MIRConstant.makeInt(63), this);
                PowerPCInstructionSet.emit_srad((MachineRegister) dest, (MachineRegister) value, tmp, this);
            } else {
                MachineRegister valueReg;
                if (value.isRegister()) {
                    valueReg = (MachineRegister) value;
                } else {
                    valueReg = MachineRegister.makeTempLong();
                    emit_g_lmove(valueReg, value);
                }
                MachineRegister shiftReg;
                if (shift.isRegister()) {
                    shiftReg = (MachineRegister) shift;
                } else {
                    shiftReg = MachineRegister.makeTempInt();
                    emit_g_imove(shiftReg, shift);
                }
                MachineRegister destReg;
                if (dest.isRegister()) {
                    destReg = (MachineRegister) dest;
                } else {
                    destReg = MachineRegister.makeTempLong();
                }
                emit_g_lshr(valueReg, shiftReg, destReg);
                if (!dest.isRegister()) {
                    emit_g_lmove(dest, destReg);
                }
            }
        }
    }

    @Override
    protected final void emit_g_lshr(MachineRegister qp, LIRRhs value, LIRRhs shift, LIRRhs dest) {
        if (qp == null) {
            emit_g_lshr(value, shift, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lshr instruction");
        }
    }

    @Override
    protected final void emit_g_lshr(LIRRhs value, LIRRhs shift) {
        emit_g_lshr(value, shift, value);
    }

    @Override
    protected final void emit_g_lushr(LIRRhs value, LIRRhs shift, LIRRhs dest) {
        if (value.isRegister() && shift.isConstant() && dest.isRegister()) {
            PowerPCInstructionSet.emit_srdi((MachineRegister) dest, (MachineRegister) value, (MIRConstant) shift, this);
        } else {
            if (value.isRegister() && shift.isRegister() && dest.isRegister()) {
                // The count is masked to 0..63 as in the left shift, and cr0 is clobbered by
                // andi..
                MachineRegister tmp = MachineRegister.makeTempInt();
                PowerPCInstructionSet.emit_andi_(tmp, (MachineRegister) shift, MIRConstant.makeInt(63), this);
                PowerPCInstructionSet.emit_srd((MachineRegister) dest, (MachineRegister) value, tmp, this);
            } else {
                MachineRegister valueReg;
                if (value.isRegister()) {
                    valueReg = (MachineRegister) value;
                } else {
                    valueReg = MachineRegister.makeTempLong();
                    emit_g_lmove(valueReg, value);
                }
                MachineRegister shiftReg;
                if (shift.isRegister()) {
                    shiftReg = (MachineRegister) shift;
                } else {
                    shiftReg = MachineRegister.makeTempInt();
                    emit_g_imove(shiftReg, shift);
                }
                MachineRegister destReg;
                if (dest.isRegister()) {
                    destReg = (MachineRegister) dest;
                } else {
                    destReg = MachineRegister.makeTempLong();
                }
                emit_g_lushr(valueReg, shiftReg, destReg);
                if (!dest.isRegister()) {
                    emit_g_lmove(dest, destReg);
                }
            }
        }
    }

    @Override
    protected final void emit_g_lushr(MachineRegister qp, LIRRhs value, LIRRhs shift, LIRRhs dest) {
        if (qp == null) {
            emit_g_lushr(value, shift, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lushr instruction");
        }
    }

    @Override
    protected final void emit_g_lushr(LIRRhs value, LIRRhs shift) {
        emit_g_lushr(value, shift, value);
    }

    @Override
    protected final void emit_g_lsh1add(LIRRhs value, LIRRhs addend, LIRRhs dest) {
        // Memory operands are rewritten into an addressing form before use. The shift and add
        // lowerings then handle any operand that is still not a register.
        if (value.isMemory()) {
            value = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) value, 3, 16, 0, false);
        }
        if (addend.isMemory()) {
            addend = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) addend, 3, 16, 0, false);
        }
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 3, 16, 0, false);
        }
        // The shifted value always lands in a fresh temporary. This keeps value intact when dest
        // or addend aliases it.
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lshl(value, MIRConstant.makeInt(1), tmp);
        emit_g_ladd(tmp, addend, dest);
    }

    @Override
    protected final void emit_g_lsh1add(MachineRegister qp, LIRRhs value, LIRRhs addend, LIRRhs dest) {
        if (qp == null) {
            emit_g_lsh1add(value, addend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh1add instruction");
        }
    }

    @Override
    protected final void emit_g_lsh1add(LIRRhs value, LIRRhs addend) {
        emit_g_lsh1add(value, addend, value);
    }

    @Override
    protected final void emit_g_lsh2add(LIRRhs value, LIRRhs addend, LIRRhs dest) {
        if (value.isMemory()) {
            value = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) value, 3, 16, 0, false);
        }
        if (addend.isMemory()) {
            addend = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) addend, 3, 16, 0, false);
        }
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 3, 16, 0, false);
        }
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lshl(value, MIRConstant.makeInt(2), tmp);
        emit_g_ladd(tmp, addend, dest);
    }

    @Override
    protected final void emit_g_lsh2add(MachineRegister qp, LIRRhs value, LIRRhs addend, LIRRhs dest) {
        if (qp == null) {
            emit_g_lsh2add(value, addend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh2add instruction");
        }
    }

    @Override
    protected final void emit_g_lsh2add(LIRRhs value, LIRRhs addend) {
        emit_g_lsh2add(value, addend, value);
    }

    @Override
    protected final void emit_g_lsh3add(LIRRhs value, LIRRhs addend, LIRRhs dest) {
        if (value.isMemory()) {
            value = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) value, 3, 16, 0, false);
        }
        if (addend.isMemory()) {
            addend = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) addend, 3, 16, 0, false);
        }
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 3, 16, 0, false);
        }
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lshl(value, MIRConstant.makeInt(3), tmp);
        emit_g_ladd(tmp, addend, dest);
    }

    @Override
    protected final void emit_g_lsh3add(MachineRegister qp, LIRRhs value, LIRRhs addend, LIRRhs dest) {
        if (qp == null) {
            emit_g_lsh3add(value, addend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh3add instruction");
        }
    }

    @Override
    protected final void emit_g_lsh3add(LIRRhs value, LIRRhs addend) {
        emit_g_lsh3add(value, addend, value);
    }

    @Override
    protected final void emit_g_lsh4add(LIRRhs value, LIRRhs addend, LIRRhs dest) {
        if (value.isRegister() && addend.isRegister() && dest.isRegister()) {
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lshl(value, MIRConstant.makeInt(4), tmp);
            emit_g_ladd(tmp, addend, dest);
        } else {
            MachineRegister valueReg;
            if (value.isRegister()) {
                valueReg = (MachineRegister) value;
            } else {
                valueReg = MachineRegister.makeTempLong();
                emit_g_lmove(valueReg, value);
            }
            MachineRegister addendReg;
            if (addend.isRegister()) {
                addendReg = (MachineRegister) addend;
            } else {
                addendReg = MachineRegister.makeTempLong();
                emit_g_lmove(addendReg, addend);
            }
            MachineRegister destReg;
            if (dest.isRegister()) {
                destReg = (MachineRegister) dest;
            } else {
                destReg = MachineRegister.makeTempLong();
            }
            emit_g_lsh4add(valueReg, addendReg, destReg);
            if (!dest.isRegister()) {
                emit_g_lmove(dest, destReg);
            }
        }
    }

    @Override
    protected final void emit_g_lsh4add(MachineRegister qp, LIRRhs value, LIRRhs addend, LIRRhs dest) {
        if (qp == null) {
            emit_g_lsh4add(value, addend, dest);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh4add instruction");
        }
    }

}
