package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.util.Debug;

/**
 * An MIR instruction applying the operator code in _operator to its operands. _isComparison marks
 * comparisons, which mutateToMoveTo restricts.
 */
public class MIROperation
extends MIRInstruction
{
    protected int _operator;
    protected boolean _isComparison;
    
    /**
     * Folds the second destination, lhs2, of an operation whose operands are constants, and
     * returns a move of the folded value into lhs2. lhs2 must be set and at most one predicate may
     * be present.
     */
    public final MIRInstruction evaluate2() {
        MIRInstruction moveInst = null;
        MIRRhs preg = predicate();
        MIRRhs preg2 = predicate2();
        final MIRRegister Rdst = lhs();
        final MIRRegister lhs2reg = lhs2();
        Debug.assert_(lhs2reg != null, "evaluate2, lhs2 == null");
        // A second predicate cannot be carried by the single resulting move, so it is rejected
        // here.
        Debug.assert_(preg2 == null, "two predicates, two lhs?");
        if (preg != null) {
            // An operation predicated false must have been removed before it reaches folding.
            Debug.assert_(!this.isPredicatedFalse(), "evaluate2() - inst should already be removed");



            if (preg.isConstant()) {
                // A constant predicate is dropped. The operation is rebuilt from the same operator
                // and operands, with no predicate argument, and folded again. If the rebuilt
                // operation is not constant-foldable, null is returned and nothing is folded.
                MIROperation newOp = new MIROperation(this._operator, Rdst, lhs2reg, this._operands[2], this.op1());
                return newOp.isConstantFoldable() ? newOp.evaluate2() : null;
            }
        }
        MIRConstant lhs2value = null;
        // Both operands are cast straight to MIRConstant, so folding is only valid when operand
        // slot 2 and op1() both hold constants. Anything else throws ClassCastException. From here
        // on, op0 reads slot 2 and op2 reads op1().
        final MIRConstant op0 = (MIRConstant)this._operands[2];
        final MIRConstant op2 = (MIRConstant)this.op1();
        final MIRConstant const0 = MIRConstant.ICONST0;
        final MIRConstant const2 = MIRConstant.ICONST1;
        final MIRConstant const3 = MIRConstant.LCONST0;
        // Fold the comparison into the constant value of the second (predicate) destination.
        switch (this._operator) {
            case 0:
            case 88:
            case 90: {
                // These operators accept only null constants, as asserted here, and always fold to
                // the false predicate constant. The group at 89 always folds to the true one.
                Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op2 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
                lhs2value = this.falsePredicateConstant(lhs2reg);
                break;
            }
            case 4: {
                // In the relational cases the predicate sense is inverted: lhs2 gets the false
                // predicate constant when the tested relation holds, and the true one otherwise.
                // For example, with op0 = 5 and op2 = 3 this case yields the false constant.
                lhs2value = ((op0.longValue() >= op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 5: {
                lhs2value = ((op0.longValue() > op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 15: {
                lhs2value = ((op0.longValue() <= op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 16: {
                lhs2value = ((op0.longValue() < op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 30: {
                lhs2value = ((op0.intValue() == op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 31: {
                lhs2value = ((op0.intValue() >= op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 32: {
                lhs2value = ((op0.intValue() > op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 48: {
                lhs2value = ((op0.longValue() == op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 49: {
                // This case and the others comparing op2 to op0 have their operands swapped. An
                // ordered comparison with NaN is always false in Java, so a NaN on either side
                // yields the true predicate constant.
                lhs2value = ((op2.floatValue() >= op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 50: {
                lhs2value = ((op2.floatValue() <= op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 67:
            case 87:
            case 89: {
                Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op2 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
                lhs2value = this.truePredicateConstant(lhs2reg);
                break;
            }
            case 68: {
                lhs2value = ((op0.intValue() <= op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 69: {
                lhs2value = ((op0.intValue() < op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 70: {
                lhs2value = ((op0.intValue() != op2.intValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 73: {
                lhs2value = ((op0.floatValue() == op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 74: {
                lhs2value = ((op0.floatValue() != op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 75: {
                lhs2value = ((op2.floatValue() > op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 76: {
                lhs2value = ((op2.floatValue() < op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 77: {
                lhs2value = ((op0.longValue() != op2.longValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 78: {
                lhs2value = ((op0.doubleValue() == op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 79: {
                lhs2value = ((op0.doubleValue() != op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 80: {
                lhs2value = ((op2.doubleValue() < op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 81: {
                lhs2value = ((op2.doubleValue() <= op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 82: {
                lhs2value = ((op2.doubleValue() > op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 83: {
                lhs2value = ((op2.doubleValue() >= op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 86: {
                // A zero divisor folds to 0 instead of throwing ArithmeticException. Otherwise
                // Java remainder rules apply: the sign follows the dividend, so -7 % 3 is -1, and
                // MIN_VALUE % -1 is 0.
                lhs2value = ((op2.intValue() == 0) ? const0 : MIRConstant.makeInt(op0.intValue() % op2.intValue()));
                break;
            }
            case 94: {
                lhs2value = ((op2.longValue() == 0L) ? const3 : MIRConstant.makeLong(op0.longValue() % op2.longValue()));
                break;
            }
            case 95: {
                lhs2value = ((op0.floatValue() < op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 96: {
                lhs2value = ((op0.floatValue() > op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 97: {
                lhs2value = ((op0.floatValue() <= op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 98: {
                lhs2value = ((op0.floatValue() >= op2.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 99: {
                lhs2value = ((op0.doubleValue() >= op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 100: {
                lhs2value = ((op0.doubleValue() > op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 101: {
                lhs2value = ((op0.doubleValue() <= op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 102: {
                lhs2value = ((op0.doubleValue() < op2.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 239: {
                lhs2value = ((op0.intValue() & op2.intValue()) == 0x0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 240: {
                lhs2value = ((op0.intValue() & op2.intValue()) != 0x0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 241: {
                lhs2value = ((op0.intValue() & op2.intValue()) >= 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 242: {
                lhs2value = ((op0.intValue() & op2.intValue()) > 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 243: {
                lhs2value = ((op0.intValue() & op2.intValue()) <= 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 244: {
                lhs2value = ((op0.intValue() & op2.intValue()) < 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 245: {
                lhs2value = ((op0.intValue() | op2.intValue()) == 0x0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 246: {
                lhs2value = ((op0.intValue() | op2.intValue()) != 0x0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 247: {
                lhs2value = ((op0.intValue() | op2.intValue()) >= 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 248: {
                lhs2value = ((op0.intValue() | op2.intValue()) > 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 249: {
                lhs2value = ((op0.intValue() | op2.intValue()) <= 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 250: {
                lhs2value = ((op0.intValue() | op2.intValue()) < 0) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 251: {
                lhs2value = ((op0.longValue() & op2.longValue()) == 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 252: {
                lhs2value = ((op0.longValue() & op2.longValue()) != 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 253: {
                lhs2value = ((op0.longValue() & op2.longValue()) >= 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 254: {
                lhs2value = ((op0.longValue() & op2.longValue()) > 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 255: {
                lhs2value = ((op0.longValue() & op2.longValue()) <= 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 256: {
                lhs2value = ((op0.longValue() & op2.longValue()) < 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 257: {
                lhs2value = ((op0.longValue() | op2.longValue()) == 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 258: {
                lhs2value = ((op0.longValue() | op2.longValue()) != 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 259: {
                lhs2value = ((op0.longValue() | op2.longValue()) >= 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 260: {
                lhs2value = ((op0.longValue() | op2.longValue()) > 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 261: {
                lhs2value = ((op0.longValue() | op2.longValue()) <= 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            case 262: {
                lhs2value = ((op0.longValue() | op2.longValue()) < 0L) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg);
                break;
            }
            // Unlike the relational cases above, the two unsigned cases keep the plain sense,
            // yielding the true predicate when the relation holds. Masking widens without sign: -1
            // becomes 4294967295, so -1 < 1 is false here and gives the false predicate.
            case 275: {
                // unsigned int comparison
                lhs2value = (((op0.intValue() & 0xFFFFFFFFL) < (op2.intValue() & 0xFFFFFFFFL)) ? this.truePredicateConstant(lhs2reg) : this.falsePredicateConstant(lhs2reg));
                break;
            }
            case 276: {
                lhs2value = (((op0.intValue() & 0xFFFFFFFFL) >= (op2.intValue() & 0xFFFFFFFFL)) ? this.truePredicateConstant(lhs2reg) : this.falsePredicateConstant(lhs2reg));
                break;
            }
            case 277: {
                // Only op0 is read. x != x holds only for NaN, so a NaN folds to the false
                // predicate constant and any other value to the true one. op1() must still be a
                // constant because of the cast above.
                lhs2value = ((op0.floatValue() != op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 278: {
                lhs2value = ((op0.floatValue() == op0.floatValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 279: {
                lhs2value = ((op0.doubleValue() != op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            case 280: {
                lhs2value = ((op0.doubleValue() == op0.doubleValue()) ? this.falsePredicateConstant(lhs2reg) : this.truePredicateConstant(lhs2reg));
                break;
            }
            default: {
                Debug.assert_(false, "encountered unknown Operation type while constant-folding lhs2");
                break;
            }
        }
        // The move keeps the original predicate, so the folded value is written under the same
        // guard as before. preg is null for an unpredicated operation.
        moveInst = new MIRMove(lhs2value, lhs2reg, preg);
        return moveInst;
    }
    
    @Override
    public boolean mutateToMoveTo(final BasicBlock target) {
        final CompilationContext ctx = CompilationContext._currentContext;
        final OptimizationProfile profile = OptimizationProfile.ensureOptimizationProfile(ctx._beingCompiledMIRMethod);
        final OSDTransformation OSDtrans = profile._optim_osdTransform;
        // Moving is refused only for a comparison, and only when an OSD transformation exists for
        // the method being compiled and has not yet allocated predicate registers for this
        // instruction. In every other case the move is allowed.
        if (OSDtrans != null && this._isComparison && !OSDtrans.arePredicateRegistersAllocated(this)) {
            return false;
        }
        return true;
    }
}
