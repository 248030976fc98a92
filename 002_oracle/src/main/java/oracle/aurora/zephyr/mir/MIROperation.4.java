package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMType;

/**
 * _operands[0] is the destination register and sources start at _operands[2]. The two-result
 * reductions also write _operands[1]. Every switch below keys on the integer in _operator.
 */
public class MIROperation extends MIRInstruction {
    protected int _operator;

    protected boolean _isComparison;

    protected boolean _isConditionalMove;

    /*-------------------------------------------------------------------------
           with these operations we tend to use the big switch stmt approach.
    -------------------------------------------------------------------------*/
    public boolean isConstantFoldable()
    {
		// Each case falls through to the lower slots, down to slot 2, unless an earlier case
		// returns. Slots 3 to 5 may be null, and a null slot counts as foldable. Slots 2 and 7 are
		// dereferenced without a null check. Arrays of two or fewer operands hold no source slot
		// and always fold.
		switch (_operands.length) {
			case 8:
				if (!_operands[7].isConstant()) return false;
			case 7:
				if (_operands[6].isConstant()) return true;
			case 6:
				{
					MIRRhs op3 = _operands[5];
					if (op3 != null && !op3.isConstant()) return false; // if operand is used but not constant, cant constant fold
				}
			case 5:
				{
					MIRRhs op2 = _operands[4];
					if (op2 != null && !op2.isConstant()) return false; // if operand is used but not constant, cant constant fold
				}
			case 4:
				{
					MIRRhs op1 = _operands[3];
					if (op1 != null && !op1.isConstant()) return false; // if operand is used but not constant, cant constant fold
				}
			case 3:
				if (!_operands[2].isConstant()) return false;
				break;
			default:
				break;
		}
		return true;
	}

    @Override
    public boolean mayPredicate() {
		// Operations with more than six operands are never predicated.
		return _operands.length <= 6; // instructions with <= 6 operands may be predicated
	}

    @Override
    public boolean mustPredicate() {
		return false;
	}

    public boolean isComparison() {
		return _isComparison;
	}

    public boolean isConditionalMove() {
		return _isConditionalMove;
	}

    // true if the operation leaves its first source operand unchanged
    public final boolean isIdentity()
    {
		// Operands are matched by reference against the shared MIRConstant instances, so only
		// those exact objects are recognised. strengthReduce matches the same way.
		MIRRhs op1 = op1();
		switch (_operator) {
		case 3:
			return op1 == MIRConstant.DCONSTM0;

		case 6:
		case 7:
			// check for one
			return op1 == MIRConstant.DCONST1;

		case 10:
			// check for zero
			return op1 == MIRConstant.DCONST0;

		case 14:
			return op1 == MIRConstant.FCONSTM0;

		case 17:
		case 18:
			// check for one
			return op1 == MIRConstant.FCONST1;

		case 21:
			// check for zero
			return op1 == MIRConstant.FCONST0;

		case 28:
		case 40:
		case 42:
		case 91:
		case 92:
		case 264:
			// check for zero
			return op1 == MIRConstant.ICONST0;

		case 29:
			// check for minus one or equality
			return op1 == MIRConstant.ICONSTM1 || op1 == _operands[2];

		case 33:
		case 34:
			// check for one
			return op1 == MIRConstant.ICONST1;

		case 36:
			// check for zero or equality
			return op1 == MIRConstant.ICONST0 || op1 == _operands[2];

		case 38:
		case 39:
		case 41:
			// shift count that is zero after masking
			return op1.isConstant() && ((MIRConstant)op1).isKnown()
									&& ((((MIRConstant)op1).intBits() & 0x1f) == 0);

		case 46:
		case 58:
		case 60:
		case 269:
			// check for zero
			return op1 == MIRConstant.LCONST0;

		case 47:
			// check for minus one or equality
			return op1 == MIRConstant.LCONSTM1 || op1 == _operands[2];

		case 51:
		case 52:
			// check for one
			return op1 == MIRConstant.LCONST1;

		case 54:
			// check for zero or equality
			return op1 == MIRConstant.LCONST0 || op1 == _operands[2];

		case 56:
		case 57:
		case 59:
			// shift count that is zero after masking
			return op1.isConstant() && ((MIRConstant)op1).isKnown()
									&& ((((MIRConstant)op1).intBits() & 0x3f) == 0);

		case 207:
			return op1 == MIRConstant.FCONST1 && op2() == MIRConstant.FCONSTM0;

		case 208:
		case 209:
			return op1 == MIRConstant.FCONSTM1 && op2() == MIRConstant.FCONSTM0;

		case 210:
			return op1 == MIRConstant.FCONST1 && op2() == MIRConstant.FCONST0;

		case 211:
			return op1 == MIRConstant.FCONSTM1 && op2() == MIRConstant.FCONST0;

		case 215:
			return op1 == MIRConstant.DCONST1 && op2() == MIRConstant.DCONSTM0;

		case 216:
		case 217:
			return op1 == MIRConstant.DCONSTM1 && op2() == MIRConstant.DCONSTM0;

		case 218:
			return op1 == MIRConstant.DCONST1 && op2() == MIRConstant.DCONST0;

		case 219:
			return op1 == MIRConstant.DCONSTM1 && op2() == MIRConstant.DCONST0;

		case 265:
		case 266:
			return op1 == MIRConstant.ICONSTM1;

		case 270:
		case 271:
			return op1 == MIRConstant.LCONSTM1;

		default:
			return false;
		}
	}

    // returns null if no reduction.
    public final MIRInstruction[] strengthReduce()
    {
		// Every replacement instruction carries this instruction's predicate(), so a predicated
		// operation stays predicated after reduction.
		MIRInstruction[] insts = null;

		switch (_operator) {
		case 29:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONST0) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 33:
			// strength reduce a power of two divisor into shifts
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					// A shift of -1 means the constant is not a power of two, and then no rewrite
					// is made.
					int shift = Utilities.fullBase2Log(((MIRConstant)op1).intValue());
					if (shift != -1) {
						// value is power of two
						shift &= 0x1f;
						insts = new MIRInstruction[4];
						MIRConstant shiftConst = MIRConstant.makeInt(shift);
						MIRRegister temp0 = MIRRegister.makeTempInt();
						MIRRegister temp1 = MIRRegister.makeTempInt();
						MIRRegister temp2 = MIRRegister.makeTempInt();
						MIRConstant opm1  = MIRConstant.makeInt(((MIRConstant)op1).intValue() - 1);
						// For a divisor of 8, shift is 3 and opm1 is 7. temp0 is the dividend
						// shifted by 31. r_and combines temp0 with opm1, r_add adds that to the
						// dividend, and only then does the final shift by 3 run. Each step reads
						// the temp written by the one before, so the four must keep this order.
						MIROperation r_shift0 = new MIROperation(
							39, temp0, null, _operands[2], MIRConstant.ICONST31, predicate());
						MIROperation r_and = new MIROperation(
							29, temp1, null, temp0, opm1, predicate());
						MIROperation r_add = new MIROperation(
							28, temp2, null, _operands[2], temp1, predicate());
						MIROperation r_shift1 = new MIROperation(
							39, (MIRRegister)_operands[0], null, temp2, shiftConst, predicate());
						insts[0] = r_shift0;
						insts[1] = r_and;
						insts[2] = r_add;
						insts[3] = r_shift1;
					}
				}
			}
			break;

		case 34:
			// strength reduce a power of 2 into a shift
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					// A zero operand becomes a plain move of zero, before fullBase2Log is
					// consulted.
					if (op1 == MIRConstant.ICONST0) {
						insts = new MIRInstruction[1];
						insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
					}
					else {
						int shift = Utilities.fullBase2Log(((MIRConstant)op1).intValue());
						if (shift != -1) {
							// value is power of two
							insts = new MIRInstruction[1];
							MIROperation reduced = new MIROperation(
									38, (MIRRegister)_operands[0], null, _operands[2], MIRConstant.makeInt(shift), predicate());
							insts[0] = reduced;
						}
					}
				}
			}
			break;

		case 36:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONSTM1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONSTM1, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 37:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONST1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 42:
			// strength reduce to a single move
			if (_operands[3] == _operands[2]) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 47:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONST0) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 52:
			// strength reduce a power of 2 into a shift
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					if (op1 == MIRConstant.LCONST0) {
						insts = new MIRInstruction[1];
						insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
					}
					else {
						int shift = Utilities.fullBase2Log(((MIRConstant)op1).longBits());
						if (shift != -1) {
							// value is power of two
							insts = new MIRInstruction[1];
							MIROperation reduced = new MIROperation(
									56, (MIRRegister)_operands[0], null, _operands[2], MIRConstant.makeInt(shift), predicate());
							insts[0] = reduced;
						}
					}
				}
			}
			break;

		case 54:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONSTM1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONSTM1, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 55:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONST1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 60:
			// strength reduce to a single move
			if (_operands[3] == _operands[2]) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 86:
			// strength reduce a power of two divisor
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					if (op1 == MIRConstant.ICONST1) {
						// A divisor of 1 needs no shifts: the dividend moves to _operands[0] and
						// zero to _operands[1].
						insts = new MIRInstruction[2];
						insts[0] = new MIRMove(_operands[2], (MIRRegister)_operands[0], predicate());
						insts[1] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[1], predicate());
					}
					else {
						int shift = Utilities.fullBase2Log(((MIRConstant)op1).intValue());
						if (shift != -1) {
							// value is power of two
							insts = new MIRInstruction[6];
							shift &= 0x1f;
							MIRConstant shiftConst = MIRConstant.makeInt(shift);
							MIRRegister temp0 = MIRRegister.makeTempInt();
							MIRRegister temp1 = MIRRegister.makeTempInt();
							MIRRegister temp2 = MIRRegister.makeTempInt();
							MIRRegister temp3 = MIRRegister.makeTempInt();
							MIRConstant opm1  = MIRConstant.makeInt(((MIRConstant)op1).intValue() - 1);
							MIROperation r_shift0 = new MIROperation(
								39, temp0, null, _operands[2], MIRConstant.ICONST31, predicate());
							MIROperation r_and = new MIROperation(
								29, temp1, null, temp0, opm1, predicate());
							MIROperation r_add = new MIROperation(
								28, temp2, null, _operands[2], temp1, predicate());
							MIROperation r_shift1 = new MIROperation(
								39, (MIRRegister)_operands[0], null, temp2, shiftConst, predicate());
							// This step reads _operands[0] after r_shift1 has written the quotient
							// there, so r_shift1 must stay ahead of it. r_sub then puts the
							// dividend minus that shifted-back quotient into the second
							// destination, _operands[1].
							MIROperation r_shift2 = new MIROperation(
								38, temp3, null, _operands[0], shiftConst, predicate());
							MIROperation r_sub = new MIROperation(
								40, (MIRRegister)_operands[1], null, _operands[2], temp3, predicate());
							insts[0] = r_shift0;
							insts[1] = r_and;
							insts[2] = r_add;
							insts[3] = r_shift1;
							insts[4] = r_shift2;
							insts[5] = r_sub;
						}
					}
				}
			}
			break;

		case 94:
			// strength reduce a power of two divisor
			{
				MIRRhs op1 = _operands[3];
				if (op1.isConstant() && ((MIRConstant)op1).isKnown()) {
					if (op1 == MIRConstant.ICONST1) {
						insts = new MIRInstruction[2];
						insts[0] = new MIRMove(_operands[2], (MIRRegister)_operands[0], predicate());
						insts[1] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[1], predicate());
					}
					else {
						// The long form uses long temps, 63 in place of 31 and a 0x3f mask on the
						// shift, but the shift count is still built as an int constant.
						int shift = Utilities.fullBase2Log(((MIRConstant)op1).longValue());
						if (shift != -1) {
							// value is power of two
							shift &= 0x3f;
							insts = new MIRInstruction[6];
							MIRConstant shiftConst = MIRConstant.makeInt(shift);
							MIRRegister temp0 = MIRRegister.makeTempLong();
							MIRRegister temp1 = MIRRegister.makeTempLong();
							MIRRegister temp2 = MIRRegister.makeTempLong();
							MIRRegister temp3 = MIRRegister.makeTempLong();
							MIRConstant opm1  = MIRConstant.makeLong(((MIRConstant)op1).longValue() - 1L);
							MIROperation r_shift0 = new MIROperation(
								57, temp0, null, _operands[2], MIRConstant.makeInt(63), predicate());
							MIROperation r_and = new MIROperation(
								47, temp1, null, temp0, opm1, predicate());
							MIROperation r_add = new MIROperation(
								46, temp2, null, _operands[2], temp1, predicate());
							MIROperation r_shift1 = new MIROperation(
								57, (MIRRegister)_operands[0], null, temp2, shiftConst, predicate());
							MIROperation r_shift2 = new MIROperation(
								56, temp3, null, _operands[0], shiftConst, predicate());
							MIROperation r_sub = new MIROperation(
								58, (MIRRegister)_operands[1], null, _operands[2], temp3, predicate());
							insts[0] = r_shift0;
							insts[1] = r_and;
							insts[2] = r_add;
							insts[3] = r_shift1;
							insts[4] = r_shift2;
							insts[5] = r_sub;
						}
					}
				}
			}
			break;

		case 264:
		case 268:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONSTM1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 265:
		case 267:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.ICONST0) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.ICONSTM1, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 269:
		case 273:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONSTM1) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONST0, (MIRRegister)_operands[0], predicate());
			}
			break;

		case 270:
		case 272:
			// strength reduce to a single move
			if (_operands[3] == MIRConstant.LCONST0) {
				insts = new MIRInstruction[1];
				insts[0] = new MIRMove(MIRConstant.LCONSTM1, (MIRRegister)_operands[0], predicate());
			}
			break;

		default:
			break;
		}
		return insts;
	}

	private final MIRConstant truePredicateConstant(MIRRegister preg) {
		VMType ctype = preg.getType();
		if (ctype == VMType.prim_boolean || ctype == VMType.prim_int) return MIRConstant.ICONST1;
		if (ctype == VMType.prim_long) return MIRConstant.LCONST1;
		if (ctype == VMType.prim_float) return MIRConstant.FCONST1;
		if (ctype == VMType.prim_double) return MIRConstant.DCONST1;
		// Both helpers map boolean and int to the same int constants. Any other register type
		// fails the assertion, and if execution continues, null is returned.
		Debug.assert_(false, "truePredicateConstant: unknown type: " + preg);
		return null;
	}

	private final MIRConstant falsePredicateConstant(MIRRegister preg) {
		VMType ctype = preg.getType();
		if (ctype == VMType.prim_boolean || ctype == VMType.prim_int) return MIRConstant.ICONST0;
		if (ctype == VMType.prim_long) return MIRConstant.LCONST0;
		if (ctype == VMType.prim_float) return MIRConstant.FCONST0;
		if (ctype == VMType.prim_double) return MIRConstant.DCONST0;
		Debug.assert_(false, "truePredicateConstant: unknown type: " + preg);
		return null;
	}

    // evaluates a comparison whose operands are all constants
    public final boolean evaluatesTrue()
    {
		// Comparisons folded here must have no result register and no predicates.
		Debug.assert_(lhs() == null, "evaluatesTrue, lhs2 != null");
		Debug.assert_(predicate() == null && predicate2() == null, "bad constant/nonconstant predicate pair");
		// Both sources are cast to MIRConstant, so callers must pass only comparisons whose
		// sources are constants. A non-constant operand fails the cast with ClassCastException.
		MIRConstant op0 = (MIRConstant) _operands[2];
		MIRConstant op1 = (MIRConstant) op1();
		switch (_operator) {
		case 0:
		case 88:
		case 90:
			Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op1 == MIRConstant.NULL_CONSTANT,
					"expecting aconst_null");
			return true;
		case 4: return op0.longValue() >= op1.longValue();
		case 5: return op0.longValue() > op1.longValue();
		case 15: return op0.longValue() <= op1.longValue();
		case 16: return op0.longValue() < op1.longValue();
		case 30: return op0.intValue() == op1.intValue();
		case 31: return op0.intValue() >= op1.intValue();
		case 32: return op0.intValue() > op1.intValue();
		case 48: return op0.longValue() == op1.longValue();
		// These cases put op1 on the left and op0 on the right, the reverse of most cases here.
		// Swapping the sides flips the result for unequal values.
		case 49: return op1.floatValue() >= op0.floatValue();
		case 50: return op1.floatValue() <= op0.floatValue();
		case 67:
		case 87:
		case 89:
			Debug.assert_(op0 == MIRConstant.NULL_CONSTANT && op1 == MIRConstant.NULL_CONSTANT,
					"expecting aconst_null");
			return false;
		case 68: return op0.intValue() <= op1.intValue();
		case 69: return op0.intValue() < op1.intValue();
		case 70: return op0.intValue() != op1.intValue();
		case 73: return op0.floatValue() == op1.floatValue();
		case 74: return op0.floatValue() != op1.floatValue();
		case 75: return op1.floatValue() > op0.floatValue();
		case 76: return op1.floatValue() < op0.floatValue();
		case 77: return op0.longValue() != op1.longValue();
		case 78: return op0.doubleValue() == op1.doubleValue();
		case 79: return op0.doubleValue() != op1.doubleValue();
		case 80: return op1.doubleValue() < op0.doubleValue();
		case 81: return op1.doubleValue() <= op0.doubleValue();
		case 82: return op1.doubleValue() > op0.doubleValue();
		case 83: return op1.doubleValue() >= op0.doubleValue();
		case 84: return false;
		case 93:
			Debug.assert_(op0 == MIRConstant.NULL_CONSTANT, "expecting aconst_null");
			return false;
		case 95: return op0.floatValue() < op1.floatValue();
		case 96: return op0.floatValue() > op1.floatValue();
		case 97: return op0.floatValue() <= op1.floatValue();
		case 98: return op0.floatValue() >= op1.floatValue();
		case 99: return op0.doubleValue() >= op1.doubleValue();
		case 100: return op0.doubleValue() > op1.doubleValue();
		case 101: return op0.doubleValue() <= op1.doubleValue();
		case 102: return op0.doubleValue() < op1.doubleValue();
		case 239: return (op0.intValue() & op1.intValue()) == 0;
		case 240: return (op0.intValue() & op1.intValue()) != 0;
		case 241: return (op0.intValue() & op1.intValue()) >= 0;
		case 242: return (op0.intValue() & op1.intValue()) > 0;
		case 243: return (op0.intValue() & op1.intValue()) <= 0;
		case 244: return (op0.intValue() & op1.intValue()) < 0;
		case 245: return (op0.intValue() | op1.intValue()) == 0;
		case 246: return (op0.intValue() | op1.intValue()) != 0;
		case 247: return (op0.intValue() | op1.intValue()) >= 0;
		case 248: return (op0.intValue() | op1.intValue()) > 0;
		case 249: return (op0.intValue() | op1.intValue()) <= 0;
		case 250: return (op0.intValue() | op1.intValue()) < 0;
		case 251: return (op0.longValue() & op1.longValue()) == 0L;
		case 252: return (op0.longValue() & op1.longValue()) != 0L;
		case 253: return (op0.longValue() & op1.longValue()) >= 0L;
		case 254: return (op0.longValue() & op1.longValue()) > 0L;
		case 255: return (op0.longValue() & op1.longValue()) <= 0L;
		case 256: return (op0.longValue() & op1.longValue()) < 0L;
		case 257: return (op0.longValue() | op1.longValue()) == 0L;
		case 258: return (op0.longValue() | op1.longValue()) != 0L;
		case 259: return (op0.longValue() | op1.longValue()) >= 0L;
		case 260: return (op0.longValue() | op1.longValue()) > 0L;
		case 261: return (op0.longValue() | op1.longValue()) <= 0L;
		case 262: return (op0.longValue() | op1.longValue()) < 0L;
		// unsigned int comparisons
		case 275: return (op0.intValue() & 0xffffffffL) < (op1.intValue() & 0xffffffffL);
		case 276: return (op0.intValue() & 0xffffffffL) >= (op1.intValue() & 0xffffffffL);
		// NaN tests
		case 277: return op0.floatValue() != op0.floatValue();
		case 278: return op0.floatValue() == op0.floatValue();
		case 279: return op0.doubleValue() != op0.doubleValue();
		case 280: return op0.doubleValue() == op0.doubleValue();
		default:
			// An unknown operator fails the assertion, and if execution continues, it folds to
			// false.
			Debug.assert_(false, "encountered unknown operation type while constant-folding " + this);
			return false;
		}
	}
}
