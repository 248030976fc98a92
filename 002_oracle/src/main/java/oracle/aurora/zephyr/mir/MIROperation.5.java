package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;

/**
 * A MIROperation class represents an operation given in the MIR.
 */
public class MIROperation extends MIRInstruction {

    /**
     * Selects the fold case in evaluate(). An unlisted value trips the assert in the default case.
     */
    protected int _operator;      // the operator

    // Whether this operation is a conditional move
    protected boolean _isConditionalMove;

    /**
     * Folds this operation, whose operands are constant, into a move of the
     * computed constant. Returns null if the predicate is constant false.
     */
    public final MIRInstruction evaluate() {
        MIRRhs pred = predicate();
        MIRRhs pred2 = predicate2();
        MIRRegister result = lhs();
        MIRRegister result2 = lhs2();
        Debug.assert_(result != null, "evaluate, lhs == null");

        // Two predicates occur only on a conditional move, and both must already be constant. The
        // fold picks _operands[3] when predicated false and _operands[2] otherwise, and gives a
        // plain move with no predicate.
        if (pred2 != null) {
            Debug.assert_(pred2.isConstant() &&
                          pred != null && pred.isConstant(),
                          "bad constant/nonconstant predicate pair");
            Debug.assert_(_isConditionalMove, "two predicates; not a conditional move?");
            MIRRhs result3 = isPredicatedFalse()? _operands[3] : _operands[2];
            return new MIRMove(result3, result);
        } else if (pred != null) {
            // A constant false predicate removes the instruction entirely, so callers must accept
            // a null result.
            if (isPredicatedFalse())  return null;

            // A constant true predicate drops the predicate. The rebuilt operation has no
            // predicate, so the recursive evaluate() goes straight to the arithmetic and cannot
            // loop.
            if (isPredicatedTrue()) {
                MIROperation op = new MIROperation(_operator,
                                                   result, result2,
                                                   _operands[2],
                                                   op1(), op2(),
                                                   op3(),
                                                   // Note no predicate
                                                   null,
                                                   null);
                return op.isConstantFoldable()? op.evaluate() : op;
            }
        } // else: do the math!

        // The first operand sits in _operands[2]. Every operand the chosen case reads must be a
        // MIRConstant, or the cast throws. Cases that take fewer operands just leave op2/op3
        // unused; casting null yields null.
        MIRConstant op0       = ((MIRConstant) _operands[2]);
        MIRConstant op1       = ((MIRConstant) op1());
        MIRConstant op2       = ((MIRConstant) op2());
        MIRConstant op3       = ((MIRConstant) op3());
        MIRConstant iconst0   = MIRConstant.ICONST0;
        MIRConstant iconst1   = MIRConstant.ICONST1;
        MIRConstant iconstm1  = MIRConstant.ICONSTM1;
        MIRConstant lconst0   = MIRConstant.LCONST0;
        MIRConstant rhs       = null;

        switch (_operator) {

        // Both operands must be the null constant, so an equality-style test between them is
        // always true. The cases at 352 fold the same pair to false.
        case 0:
        case 88:
        case 90:
            Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op1 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
            rhs = truePredicateConstant(result);
            break;

        case 1:
            rhs = MIRConstant.makeFloat((float) op0.doubleValue());
            break;

        case 2:
            // The double-to-int cast truncates toward zero and saturates. -2.7 gives -2, 3e10
            // gives 2147483647, and NaN gives 0.
            rhs = MIRConstant.makeInt((int) op0.doubleValue());
            break;

        case 3:
            rhs = MIRConstant.makeDouble(op0.doubleValue() + op1.doubleValue());
            break;

        case 4:
            rhs = op0.longValue() >= op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 5:
            rhs = op0.longValue() > op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 6:
            rhs = MIRConstant.makeDouble(op0.doubleValue() / op1.doubleValue());
            break;

        case 7:
            rhs = MIRConstant.makeDouble(op0.doubleValue() * op1.doubleValue());
            break;

        case 8:
            rhs = MIRConstant.makeDouble(-op0.doubleValue());
            break;

        case 9:
            rhs = MIRConstant.makeDouble(op0.doubleValue() % op1.doubleValue());
            break;

        case 10:
            rhs = MIRConstant.makeDouble(op0.doubleValue() - op1.doubleValue());
            break;

        case 11:
            rhs = MIRConstant.makeDouble(op0.floatValue());
            break;

        case 12:
            rhs = MIRConstant.makeInt((int) op0.floatValue());
            break;

        case 13:
            rhs = MIRConstant.makeLong((long) op0.floatValue());
            break;

        case 14:
            rhs = MIRConstant.makeFloat(op0.floatValue() + op1.floatValue());
            break;

        case 15:
            rhs = op0.longValue() <= op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 16:
            rhs = op0.longValue() < op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 17:
            rhs = MIRConstant.makeFloat(op0.floatValue() / op1.floatValue());
            break;

        case 18:
            rhs = MIRConstant.makeFloat(op0.floatValue() * op1.floatValue());
            break;

        case 19:
            rhs = MIRConstant.makeFloat(-op0.floatValue());
            break;

        case 20:
            rhs = MIRConstant.makeFloat(op0.floatValue() % op1.floatValue());
            break;

        case 21:
            rhs = MIRConstant.makeFloat(op0.floatValue() - op1.floatValue());
            break;

        case 22:
            // Narrowing keeps the low bits, with sign extension for byte and short. 200 becomes
            // -56 as byte, -1 becomes 65535 as char, and 40000 becomes -25536 as short.
            rhs = MIRConstant.makeInt((byte) op0.intValue());
            break;

        case 23:
            rhs = MIRConstant.makeInt((char) op0.intValue());
            break;

        case 24:
            rhs = MIRConstant.makeDouble(op0.intValue());
            break;

        case 25:
            rhs = MIRConstant.makeFloat(op0.intValue());
            break;

        case 26:
        case 263:
            // Sign-extends, so -1 becomes -1L.
            rhs = MIRConstant.makeLong(op0.intValue());
            break;

        case 27:
            rhs = MIRConstant.makeInt((short) op0.intValue());
            break;

        case 28:
            rhs = MIRConstant.makeInt(op0.intValue() + op1.intValue());
            break;

        case 29:
            rhs = MIRConstant.makeInt(op0.intValue() & op1.intValue());
            break;

        case 30:
            rhs = op0.intValue() == op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 31:
            rhs = op0.intValue() >= op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 32:
            rhs = op0.intValue() > op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 33:
        case 86:
            // A zero divisor folds to 0 instead of raising ArithmeticException. Integer.MIN_VALUE
            // / -1 wraps to Integer.MIN_VALUE, as in Java.
            rhs = op1.intValue() == 0 ? iconst0 : MIRConstant.makeInt(op0.intValue() / op1.intValue());
            break;

        case 34:
            rhs = MIRConstant.makeInt(op0.intValue() * op1.intValue());
            break;

        case 35:
            rhs = MIRConstant.makeInt(-op0.intValue());
            break;

        case 36:
            rhs = MIRConstant.makeInt(op0.intValue() | op1.intValue());
            break;

        case 37:
            // The remainder takes the sign of the dividend: -7 % 3 is -1. A zero divisor folds to
            // 0.
            rhs = (op1.intValue() == 0) ? iconst0 : MIRConstant.makeInt(op0.intValue() % op1.intValue());
            break;

        case 38:
            // Java uses only the low 5 bits of the shift count, so 1 << 33 folds to 2.
            rhs = MIRConstant.makeInt(op0.intValue() << op1.intValue());
            break;

        case 39:
            rhs = MIRConstant.makeInt(op0.intValue() >> op1.intValue());
            break;

        case 40:
            rhs = MIRConstant.makeInt(op0.intValue() - op1.intValue());
            break;

        case 41:
            // Unsigned shift fills with zeros. -8 >>> 28 folds to 15.
            rhs = MIRConstant.makeInt(op0.intValue() >>> op1.intValue());
            break;

        case 42:
            rhs = MIRConstant.makeInt(op0.intValue() ^ op1.intValue());
            break;

        case 43:
            // A long above 2^53 may round when turned into a double. 2^53 + 1 becomes 2^53.
            rhs = MIRConstant.makeDouble(op0.longValue());
            break;

        case 44:
            rhs = MIRConstant.makeFloat(op0.longValue());
            break;

        case 45:
            // Keeps the low 32 bits: 4294967297L becomes 1.
            rhs = MIRConstant.makeInt((int) op0.longValue());
            break;

        case 46:
            rhs = MIRConstant.makeLong(op0.longValue() + op1.longValue());
            break;

        case 47:
            rhs = MIRConstant.makeLong(op0.longValue() & op1.longValue());
            break;

        case 48:
            rhs = op0.longValue() == op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 49:
            // The operands are compared in reverse order here, op1 against op0. Any NaN makes an
            // ordered compare false, so NaN folds to the false predicate.
            rhs = op1.floatValue() >= op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 50:
            rhs = op1.floatValue() <= op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 51:
        case 94:
            // A zero long divisor folds to 0L. Long.MIN_VALUE / -1 wraps to Long.MIN_VALUE.
            rhs = op1.longValue() == 0L ? lconst0 : MIRConstant.makeLong(op0.longValue() / op1.longValue());
            break;

        case 52:
            rhs = MIRConstant.makeLong(op0.longValue() * op1.longValue());
            break;

        case 53:
            rhs = MIRConstant.makeLong(- op0.longValue());
            break;

        case 54:
            rhs = MIRConstant.makeLong(op0.longValue() | op1.longValue());
            break;

        case 55:
            rhs = op1.intValue() == 0 ? lconst0 : MIRConstant.makeLong(op0.longValue() % op1.longValue());
            break;

        case 56:
            // A long shift uses only the low 6 bits of the count, so 1L << 65 folds to 2L.
            rhs = MIRConstant.makeLong(op0.longValue() << op1.intValue());
            break;

        case 57:
            rhs = MIRConstant.makeLong(op0.longValue() >> op1.intValue());
            break;

        case 58:
            rhs = MIRConstant.makeLong(op0.longValue() - op1.longValue());
            break;

        case 59:
            rhs = MIRConstant.makeLong(op0.longValue() >>> op1.intValue());
            break;

        case 60:
            rhs = MIRConstant.makeLong(op0.longValue() ^ op1.longValue());
            break;

        case 61:
            // Same saturating cast into long. NaN gives 0L.
            rhs = MIRConstant.makeLong((long) op0.doubleValue());
            break;

        case 62: {  // NaNs return 1
            double d0 = op0.doubleValue();
            double d1 = op1.doubleValue();
            rhs = d0 == d1 ? iconst0 : d0 < d1 ? iconstm1 : iconst1;
            break;
        }

        case 63: {  // NaNs return -1
            double d0 = op0.doubleValue();
            double d1 = op1.doubleValue();
            rhs = d0 == d1 ? iconst0 : d0 > d1 ? iconst1 : iconstm1;
            break;
        }

        case 64: {  // returns -1, 0, +1, if op0 is, respectively, <, ==, > op1
            long l0 = op0.longValue();
            long l1 = op1.longValue();
            rhs = l0 == l1 ? iconst0 : l0 > l1 ? iconst1 : iconstm1;
            break;
        }

        case 65: {  // NaNs return 1
            float f0 = op0.floatValue();
            float f1 = op1.floatValue();
            rhs = f0 == f1 ? iconst0 : f0 < f1 ? iconstm1 : iconst1;
            break;
        }

        case 66: {  // NaNs return -1
            float f0 = op0.floatValue();
            float f1 = op1.floatValue();
            rhs = f0 == f1 ? iconst0 : f0 > f1 ? iconst1 : iconstm1;
            break;
        }

        case 67:
        case 87:
        case 89:
            Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op1 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
            rhs = falsePredicateConstant(result);
            break;

        case 68:
            rhs = op0.intValue() <= op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 69:
            rhs = op0.intValue() < op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 70:
            rhs = op0.intValue() != op1.intValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 71: {
            double dop0 = op0.doubleValue();
            double dop1 = op1.doubleValue();
            double d = Utilities.StrictFPHelper.dstrdiv(dop0, dop1);
            rhs = MIRConstant.makeDouble(d);
            break;
        }

        case 72: {
            double dop0 = op0.doubleValue();
            double dop1 = op1.doubleValue();
            double d = Utilities.StrictFPHelper.dstrmul(dop0, dop1);
            rhs = MIRConstant.makeDouble(d);
            break;
        }

        case 73:
            rhs = op0.floatValue() == op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 74:
            rhs = op0.floatValue() != op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 75:
            rhs = op1.floatValue() > op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 76:
            rhs = op1.floatValue() < op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 77:
            rhs = op0.longValue() != op1.longValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 78:
            // Double == is false whenever either side is NaN, and != is true.
            rhs = op0.doubleValue() == op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 79:
            rhs = op0.doubleValue() != op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 80:
            // Reversed operand order again, as with the float forms above. NaN folds to false.
            rhs = op1.doubleValue() < op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 81:
            rhs = op1.doubleValue() <= op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 82:
            rhs = op1.doubleValue() > op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 83:
            rhs = op1.doubleValue() >= op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 93:
            // Only the null constant is accepted here, and it folds to int 0.
            Debug.assert_(op0 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
            rhs = iconst0;
            break;

        case 95:
            rhs = op0.floatValue() < op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 96:
            rhs = op0.floatValue() > op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 97:
            rhs = op0.floatValue() <= op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 98:
            rhs = op0.floatValue() >= op1.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 99:
            rhs = op0.doubleValue() >= op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 100:
            rhs = op0.doubleValue() > op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 101:
            rhs = op0.doubleValue() <= op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 102:
            rhs = op0.doubleValue() < op1.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 183:
            // Returns one of the original operand objects, not a new constant. If either value is
            // NaN, or the two compare equal (0.0f vs -0.0f), the comparison is false and op1 is
            // returned. For example, op0 = -0.0f, op1 = 0.0f yields 0.0f.
            rhs = op0.floatValue() < op1.floatValue()? op0 : op1;
            break;

        case 184:
            rhs = op0.floatValue() > op1.floatValue()? op0 : op1;
            break;

        case 185:
            rhs = op0.doubleValue() < op1.doubleValue()? op0 : op1;
            break;

        case 186:
            rhs = op0.doubleValue() > op1.doubleValue()? op0 : op1;
            break;

        case 207:
            // The multiply and the add are rounded separately in float, so the folded value is a
            // two-step result, not a single rounding.
            rhs = MIRConstant.makeFloat(op0.floatValue() * op1.floatValue() + op2.floatValue());
            break;

        case 208:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() * op1.floatValue() + op2.floatValue()));
            break;

        case 209:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() * op1.floatValue()) + op2.floatValue());
            break;

        case 210:
            rhs = MIRConstant.makeFloat(op0.floatValue() * op1.floatValue() - op2.floatValue());
            break;

        case 211:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() * op1.floatValue() - op2.floatValue()));
            break;

        case 212:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() * op1.floatValue()));
            break;

        case 213:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() + op1.floatValue()));
            break;

        case 214:
            rhs = MIRConstant.makeFloat(-(op0.floatValue() - op1.floatValue()));
            break;

        case 215:
            // As with the float forms, the multiply and the add are rounded separately in double.
            rhs = MIRConstant.makeDouble(op0.doubleValue() * op1.doubleValue() + op2.doubleValue());
            break;

        case 216:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() * op1.doubleValue() + op2.doubleValue()));
            break;

        case 217:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() * op1.doubleValue()) + op2.doubleValue());
            break;

        case 218:
            rhs = MIRConstant.makeDouble(op0.doubleValue() * op1.doubleValue() - op2.doubleValue());
            break;

        case 219:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() * op1.doubleValue() - op2.doubleValue()));
            break;

        case 220:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() * op1.doubleValue()));
            break;

        case 221:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() + op1.doubleValue()));
            break;

        case 222:
            rhs = MIRConstant.makeDouble(-(op0.doubleValue() - op1.doubleValue()));
            break;

        case 223:
            // Takes op2 bits from op0 that start op1 bits below the top. Example: op0 = 0xF0, op1
            // = 24, op2 = 4 gives 0xF0000000 >>> 28 = 0xF. When op2 is 0 the count 32 masks to 0,
            // so the result is just op0 << op1.
            rhs = MIRConstant.makeInt((op0.intValue() << op1.intValue()) >>> (32 - op2.intValue()));
            break;

        case 224:
            // Mask of the low op2 bits. Width 32 is handled separately because Java masks an int
            // shift count to 5 bits, so 1 << 32 is 1 and the mask would come out as 0. Example:
            // op2 = 4 gives 0xF, so 0x1234 >> 4 yields 0x3.
            rhs = MIRConstant.makeInt((op0.intValue() >> op1.intValue()) & (op2.intValue() == 32? 0xffffffff : ((1 << op2.intValue()) - 1)));
            break;

        case 225:
            // Inserts the low op3 bits of op0 into op1 at bit position op2, and keeps op1's other
            // bits. Example: op0 = 0x5, op1 = 0xFF, op2 = 4, op3 = 4 gives 0x50 | 0x0F = 0x5F.
            rhs = MIRConstant.makeInt(((op0.intValue() & (op3.intValue() == 32? 0xffffffff : ((1 << op3.intValue()) - 1))) << op2.intValue()) | (op1.intValue() & ~((op3.intValue() == 32? 0xffffffff : ((1 << op3.intValue()) - 1)) << op2.intValue())));
            break;

        case 226:
            rhs = MIRConstant.makeInt(((op0.intValue() & (op2.intValue() == 32? 0xffffffff : ((1 << op2.intValue()) - 1))) << op1.intValue()));
            break;

        case 227:
            rhs = MIRConstant.makeLong((op0.longValue() << op1.intValue()) >>> (32 - op2.intValue()));
            break;

        case 228:
            // Same masking rule for long. 1L << 64 is 1L, so width 64 needs its own all-ones mask.
            rhs = MIRConstant.makeLong((op0.longValue() >> op1.intValue()) & (op2.intValue() == 64? 0xffffffffffffffffL : ((1L << op2.intValue()) - 1L)));
            break;

        case 229:
            rhs = MIRConstant.makeLong(((op0.longValue() & (op3.intValue() == 64? 0xffffffffffffffffL : ((1L << op3.intValue()) - 1L))) << op2.intValue()) | (op1.longValue() & ~((op3.intValue() == 64? 0xffffffffffffffffL : ((1L << op3.intValue()) - 1L)) << op2.intValue())));
            break;

        case 230:
            rhs = MIRConstant.makeLong(((op0.longValue() & (op2.intValue() == 64? 0xffffffffffffffffL : ((1L << op2.intValue()) - 1L))) << op1.intValue()));
            break;

        case 231:
            // Scaled add, op0 * 2^k + op1, with int wraparound. With k = 1, op0 = 3 and op1 = 5
            // give 11.
            rhs = MIRConstant.makeInt((op0.intValue() << 1) + op1.intValue());
            break;

        case 232:
            rhs = MIRConstant.makeInt((op0.intValue() << 2) + op1.intValue());
            break;

        case 233:
            rhs = MIRConstant.makeInt((op0.intValue() << 3) + op1.intValue());
            break;

        case 234:
            rhs = MIRConstant.makeInt((op0.intValue() << 4) + op1.intValue());
            break;

        case 235:
            rhs = MIRConstant.makeLong((op0.longValue() << 1) + op1.longValue());
            break;

        case 236:
            rhs = MIRConstant.makeLong((op0.longValue() << 2) + op1.longValue());
            break;

        case 237:
            rhs = MIRConstant.makeLong((op0.longValue() << 3) + op1.longValue());
            break;

        case 238:
            rhs = MIRConstant.makeLong((op0.longValue() << 4) + op1.longValue());
            break;

        case 239:
            // Tests the AND of the operands against zero or its sign. Example: 0x80000000 & -1 is
            // negative, so the < 0 form folds to true.
            rhs = (op0.intValue() & op1.intValue()) == 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 240:
            rhs = (op0.intValue() & op1.intValue()) != 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 241:
            rhs = (op0.intValue() & op1.intValue()) >= 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 242:
            rhs = (op0.intValue() & op1.intValue()) > 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 243:
            rhs = (op0.intValue() & op1.intValue()) <= 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 244:
            rhs = (op0.intValue() & op1.intValue()) < 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 245:
            rhs = (op0.intValue() | op1.intValue()) == 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 246:
            rhs = (op0.intValue() | op1.intValue()) != 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 247:
            rhs = (op0.intValue() | op1.intValue()) >= 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 248:
            rhs = (op0.intValue() | op1.intValue()) > 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 249:
            rhs = (op0.intValue() | op1.intValue()) <= 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 250:
            rhs = (op0.intValue() | op1.intValue()) < 0 ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 251:
            rhs = (op0.longValue() & op1.longValue()) == 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 252:
            rhs = (op0.longValue() & op1.longValue()) != 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 253:
            rhs = (op0.longValue() & op1.longValue()) >= 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 254:
            rhs = (op0.longValue() & op1.longValue()) > 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 255:
            rhs = (op0.longValue() & op1.longValue()) <= 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 256:
            rhs = (op0.longValue() & op1.longValue()) < 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 257:
            rhs = (op0.longValue() | op1.longValue()) == 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 258:
            rhs = (op0.longValue() | op1.longValue()) != 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 259:
            rhs = (op0.longValue() | op1.longValue()) >= 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 260:
            rhs = (op0.longValue() | op1.longValue()) > 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 261:
            rhs = (op0.longValue() | op1.longValue()) <= 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 262:
            rhs = (op0.longValue() | op1.longValue()) < 0L ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 264:
            rhs = MIRConstant.makeInt((op0.intValue() & ~op1.intValue()));
            break;

        case 265:
            rhs = MIRConstant.makeInt((op0.intValue() | ~op1.intValue()));
            break;

        case 266:
            rhs = MIRConstant.makeInt((op0.intValue() ^ ~op1.intValue()));
            break;

        case 267:
            rhs = MIRConstant.makeInt(~(op0.intValue() & op1.intValue()));
            break;

        case 268:
            rhs = MIRConstant.makeInt(~(op0.intValue() | op1.intValue()));
            break;

        case 269:
            rhs = MIRConstant.makeLong((op0.longValue() & ~op1.longValue()));
            break;

        case 270:
            rhs = MIRConstant.makeLong((op0.longValue() | ~op1.longValue()));
            break;

        case 271:
            rhs = MIRConstant.makeLong((op0.longValue() ^ ~op1.longValue()));
            break;

        case 272:
            rhs = MIRConstant.makeLong(~(op0.longValue() & op1.longValue()));
            break;

        case 273:
            rhs = MIRConstant.makeLong(~(op0.longValue() | op1.longValue()));
            break;

        case 275:
            // Unsigned compare done by widening to long. -1 becomes 4294967295, so -1 < 1 folds to
            // false.
            rhs = (op0.intValue() & 0xffffffffL) < (op1.intValue() & 0xffffffffL) ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 276:
            rhs = (op0.intValue() & 0xffffffffL) >= (op1.intValue() & 0xffffffffL) ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 277:
            // x != x holds only for NaN, so this is true exactly when op0 is NaN. The == form
            // below is its negation.
            rhs = op0.floatValue() != op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 278:
            rhs = op0.floatValue() == op0.floatValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 279:
            rhs = op0.doubleValue() != op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        case 280:
            rhs = op0.doubleValue() == op0.doubleValue() ? truePredicateConstant(result) : falsePredicateConstant(result);
            break;

        default: {
            Debug.assert_(false, "encountered unknown Operation type while constant-folding");
        }
        }
        // Reached with pred null, or with a predicate that is neither known true nor known false.
        // In that case the predicate is kept on the resulting move.
        return new MIRMove(rhs, result, pred);
    }
}
