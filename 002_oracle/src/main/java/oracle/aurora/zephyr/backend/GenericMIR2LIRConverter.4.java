package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;

public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {
    public LIRInstrList		_instrList;

    /**
     * Emits an int multiply, replacing it by a shift/add sequence when an operand is a known
     * constant and some candidate costs less than the plain multiply.
     */
    private void doMultiply(LIRRhs op0, LIRRhs op1, LIRRhs dest, MachineRegister preg){
	if (!op0.isConstant() && !op1.isConstant()) {
	    emit_g_imul(preg, op0, op1, dest);
	    return;
	}
	// find the constant
	MIRConstant	constOp;
	LIRRhs		otherOp;
	if (op0.isConstant()) {
	    constOp = (MIRConstant)op0;
	    otherOp = op1;
	} else {
	    constOp = (MIRConstant)op1;
	    otherOp = op0;
	}
	// is it known?
	if (!constOp.isKnown()) {
	    emit_g_imul(preg, op0, op1, dest);
	    return;
	}
	int val = constOp.intBits();
	// is it in range for the shift/add sequences?
	if (!inEmitMultiplyRange(val)) {
	    emit_g_imul(preg, op0, op1, dest);
	    return;
	}
	// there are several alternatives. find the one with the least cost
	// start from the plain multiply as the best case
	LIRInstrList	fullList = _instrList;
	// Each candidate goes into its own scratch list by pointing _instrList at it, so costOf sees
	// only that candidate; fullList is restored and the winner appended at the end.
	LIRInstrList	mulList  = new LIRInstrList();
		_instrList = mulList;
	    emit_g_imul(preg, op0, op1, dest);
	    int 	cost = costOf(_instrList);
	// replace with multiply alternatives
	    _instrList = new LIRInstrList();
	    emitMultiply(otherOp, dest, val, preg);
	    int cost0 = costOf(_instrList);
	    // Strict comparison: on a tie the earlier candidate, starting with the plain multiply, is
	    // kept.
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (0) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply1(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (1) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply2(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (2) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply3(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (3) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply4(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (4) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply5(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (5) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
	// replace instruction list with chosen instruction list
	_instrList = fullList;
    	_instrList.append(mulList);
    }


    // strength reduction of a long multiply by a non-negative constant,
    // one nibble at a time; returns null when n is zero
    private LIRRhs	emitMultiply(LIRRhs op, LIRRhs dest, long n, int shift, MachineRegister preg){
	// handle termination cases
	if (n == 0) return null;
	// shift if it is safe
	int	nibble = (int)(n & 0xf);
	// Fall-through strips up to three trailing zero bits into shift when the low nibble is exactly
	// 2, 4 or 8, then rereads the nibble: n = 24 (nibble 8) becomes n = 3 with shift = 3.
	switch(nibble) {
	case 8:
	    ++shift;
	    n >>= 1;
	case 4:
	    ++shift;
	    n >>= 1;
	case 2:
	    ++shift;
	    n >>= 1;
	    nibble = (int)(n & 0xf);
	case 1:
	default:
	    // no optimization
	    break;
	}
	// make a temp reg if there are low order bits to operate on
	LIRRhs hidst = (nibble != 0) ? MachineRegister.makeTempLong() : dest;
	// find shift+add amount
	int	shadj = multShiftAdjust(nibble);
	// recurse on high order bits
	LIRRhs	hitmp = emitMultiply(op, hidst, n >> shadj, shift+shadj, preg);
	// set up the source
	LIRRhs	src = op;
	// Shift op once into dest so the nibble sequence works on op << shift; nibbles 1, 2, 4 and 8
	// then need nothing more.
	if (shift != 0 && nibble != 0) {
	    emit_g_lshl(preg, op, MIRConstant.makeInt(shift), dest);
	    src = dest;
	}
	// case statement for shift+add/sub
	LIRRhs	destx;
	switch(nibble) {
	case 0:
	    break;
	case 1: 		// done!
	    break;
	case 2: 		// done!
	    break;
	// 2x + x = 3x.
	case 3:
	    emit_g_lsh1add(preg, src, src, dest);
	    src = dest;
	    break;
	case 4: 		// done!
	    break;
	// 4x + x = 5x.
	case 5:
	    emit_g_lsh2add(preg, src, src, dest);
	    src = dest;
	    break;
	// 5x + x = 6x; the temp is needed when dest is src, since src is read after destx is written.
	case 6:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lsh2add(preg, src, src, destx);
	    emit_g_ladd(preg, destx, src, dest);
	    src = dest;
	    break;
	// 8x - x = 7x.
	case 7:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lshl(preg, src, MIRConstant.ICONST3, destx);
	    emit_g_lsub(preg, destx, src, dest);
	    src = dest;
	    break;
	case 8: 		// done!
	    break;
	case 9:
	    emit_g_lsh3add(preg, src, src, dest);
	    src = dest;
	    break;
	// 9x + x = 10x.
	case 10:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lsh3add(preg, src, src, destx);
	    emit_g_ladd(preg, destx, src, dest);
	    src = dest;
	    break;
	// 9x + 2x = 11x; destx is always a temp here because it is read after dest is written. Cases
	// 12 and 13 add 3x and 4x the same way.
	case 11:
	    destx = MachineRegister.makeTempLong();
	    emit_g_lsh3add(preg, src, src, destx);
	    emit_g_lshl(preg, src, MIRConstant.ICONST1, dest);
	    emit_g_ladd(preg, dest, destx, dest);
	    src = dest;
	    break;
	case 12:
	    destx = MachineRegister.makeTempLong();
	    emit_g_lsh3add(preg, src, src, destx);
	    emit_g_lsh1add(preg, src, src, dest);
	    emit_g_ladd(preg, dest, destx, dest);
	    src = dest;
	    break;
	case 13:
	    destx = MachineRegister.makeTempLong();
	    emit_g_lsh3add(preg, src, src, destx);
	    emit_g_lshl(preg, src, MIRConstant.ICONST2, dest);
	    emit_g_ladd(preg, dest, destx, dest);
	    src = dest;
	    break;
	// 16x - x - x = 14x.
	case 14:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lshl(preg, src, MIRConstant.ICONST4, destx);
	    emit_g_lsub(preg, destx, src, destx);
	    emit_g_lsub(preg, destx, src, dest);
	    src = dest;
	    break;
	// 16x - x = 15x.
	case 15:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lshl(preg, src, MIRConstant.ICONST4, destx);
	    emit_g_lsub(preg, destx, src, dest);
	    src = dest;
	    break;
	default:
	    break;
	}
	// add in the high order bits if needed
	if (hitmp != null) {
	    if (nibble != 0) {
		emit_g_ladd(preg, hitmp, src, dest);
	    }
	    src = dest;
	}
	// op itself comes back when no instruction was emitted; callers test for that.
	return src;
    }

    //+
    // Replaces a long multiply by a constant by a list
    // of shift and add or shift and subtract instructions
    private void emitMultiply(LIRRhs op, LIRRhs dest, long n, MachineRegister preg){
	// inEmitMultiplyRange keeps Long.MIN_VALUE out, so -n cannot overflow.
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		res;

	res = emitMultiply(op, dest, posn, 0, preg);
	// null means n is zero.
	if (res == null) {
	    emit_g_lmove(preg, dest, MIRConstant.ICONST0);
	} else if (posn != n) {
	    emit_g_lneg(preg, dest, res);
	} else if (res == op) {
	    emit_g_lmove(preg, dest, op);
	}
    }


    //+
    // Multiplies by (|n| + 1) and subtracts op once
    private void emitMultiply1(LIRRhs op, LIRRhs dest, long n, MachineRegister preg) {
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	// destx is a temp when op is dest, because op is read again by the final subtraction.
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	LIRRhs		res;

	// For n = 7: 8x - x.
	res = emitMultiply(op, destx, posn + 1, 0, preg);
	if (res == op) {
	    emit_g_lmove(preg, dest, MIRConstant.ICONST0);
	} else {
	    emit_g_lsub(preg, destx, op, dest);
	    if (posn != n)
		emit_g_lneg(preg, dest, dest);
	}
    }


    //+
    // Multiplies by (|n| + 2) and subtracts 2 * op
    private void emitMultiply2(LIRRhs op, LIRRhs dest, long n, MachineRegister preg) {
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	LIRRhs		res;

	// For n = 14: 16x - 2x.
	res = emitMultiply(op, destx, posn + 2, 0, preg);
	MachineRegister tmp = MachineRegister.makeTempLong();
	emit_g_lshl(preg, op, MIRConstant.ICONST1, tmp);
	emit_g_lsub(preg, res, tmp, dest);
	if (posn != n)
	    emit_g_lneg(preg, dest, dest);
    }


    //+
    // Multiplies by (|n| + 3) and subtracts 3 * op
    private void emitMultiply3(LIRRhs op, LIRRhs dest, long n, MachineRegister preg){
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	// For n = 13: 16x - 3x.
	LIRRhs		res = emitMultiply(op, destx, posn + 3, 0, preg);
	MachineRegister tmp = MachineRegister.makeTempLong();
	emit_g_lsh1add(preg, op, op, tmp);
	emit_g_lsub(preg, res, tmp, dest);
	if (posn != n)
	    emit_g_lneg(preg, dest, dest);
    }


    //+
    // Multiplies by (|n| + 4) and subtracts 4 * op
    private void emitMultiply4(LIRRhs op, LIRRhs dest, long n, MachineRegister preg){
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	LIRRhs		res;

	// For n = 12: 16x - 4x.
	res = emitMultiply(op, destx, posn + 4, 0, preg);
	MachineRegister tmp = MachineRegister.makeTempLong();
	emit_g_lshl(preg, op, MIRConstant.ICONST2, tmp);
	emit_g_lsub(preg, res, tmp, dest);
	if (posn != n)
	    emit_g_lneg(preg, dest, dest);
    }


    //+
    // Multiplies by (|n| + 5) and subtracts 5 * op
    private void emitMultiply5(LIRRhs op, LIRRhs dest, long n, MachineRegister preg){
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	LIRRhs		res;

	// For n = 11: 16x - 5x.
	res = emitMultiply(op, destx, posn + 5, 0, preg);
	MachineRegister tmp = MachineRegister.makeTempLong();
	emit_g_lsh2add(preg, op, op, tmp);
	emit_g_lsub(preg, res, tmp, dest);
	if (posn != n)
	    emit_g_lneg(preg, dest, dest);
    }


    /**
     * The lower bound excludes Long.MIN_VALUE, whose negation overflows.
     */
    private static boolean inEmitMultiplyRange(long val) {
	// Long.MAX_VALUE - 5, so that |val| + 5 does not overflow
	return (val > Long.MIN_VALUE && val <= 9223372036854775802L);
    }


    //+
    // Tries to turn multiply by constant into optimal addition/shift
    // instruction sequence
    private void doLongMultiply(LIRRhs op0, LIRRhs op1, LIRRhs dest, MachineRegister preg){
	if (!op0.isConstant() && !op1.isConstant()) {
	    emit_g_lmul(preg, op0, op1, dest);
	    return;
	}
	// find the constant
	MIRConstant	constOp;
	LIRRhs		otherOp;
	if (op0.isConstant()) {
	    constOp = (MIRConstant)op0;
	    otherOp = op1;
	} else {
	    constOp = (MIRConstant)op1;
	    otherOp = op0;
	}
	// is it known?
	if (!constOp.isKnown()) {
	    emit_g_lmul(preg, op0, op1, dest);
	    return;
	}
	long val = constOp.longBits();

	if (!inEmitMultiplyRange(val)) {
	    emit_g_lmul(preg, op0, op1, dest);
	    return;
	}
	// there are several alternatives. find the one with the least cost
	// start from the plain multiply as the best case

	LIRInstrList	fullList = _instrList;
	// Same candidate search as for int multiply, using long operations.
	LIRInstrList	mulList  = new LIRInstrList();
		_instrList = mulList;
	    emit_g_lmul(preg, op0, op1, dest);
	    int 	cost = costOf(_instrList);
	// replace with multiply alternatives
		_instrList = new LIRInstrList();
	    emitMultiply(otherOp, dest, val, preg);
	    int cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(0) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply1(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(1) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply2(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(2) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply3(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(3) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply4(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(4) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply5(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(5) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
	// replace instruction list with chosen instruction list
	_instrList = fullList;
    	_instrList.append(mulList);
    }

    /**
     * Floor of the base 2 log: log2(7) = 2, log2(8) = 3, log2(1) = 0. The loop ends only for
     * non-negative input; here it is called with d >= 3.
     */
    private int		log2(int i) {
	int t = 0;
	for (i >>= 1; i != 0; i >>= 1, ++t) ;
	return t;
    }

    // emit integer division and/or remainder, specialized for known constant divisors
    private void	doDivide(LIRRhs op0, LIRRhs op1, LIRRhs dest, LIRRhs rdest) {
	// general case: divisor is not a usable known constant
	if (!op1.isConstant() || !((MIRConstant)op1).isKnown() ||
	    ((MIRConstant)op1).intBits() == Integer.MIN_VALUE) {
	    if (rdest == null) {
		emit_g_idiv(op0, op1, dest);
	    } else if (dest==null) {
		emit_g_irem(op0, op1, rdest);
	    } else {
		emit_g_idivmod(op0, op1, dest, rdest);
	    }
	    return;
	}
	// handle constant divide
	int		d = ((MIRConstant)op1).intBits();
	// x / -1 is -x and the remainder is zero, so no divide code is needed.
	if (d == -1) {
	    if (dest != null) emit_g_ineg(dest, op0);
	    if (rdest != null) emit_g_imove(rdest, MIRConstant.ICONST0);
	    return;
	}
	// make up a dest if needed for modulus operation
	if (dest == null) dest = MachineRegister.makeTempInt();
	// use a temp for the quotient if writing dest would clobber op0 before the remainder is computed
	LIRRhs		destx;
	if (dest == op0 && rdest != null) {
	    destx = MachineRegister.makeTempInt();
	} else {
	    destx = dest;
	}
	int		e = d;
	if (d < 0) d = -d;
	if ((d & (d - 1)) == 0) {
	    // shift divide
	    int 	shift = Utilities.fullBase2Log(d);
	    Debug.assert_(shift != -1, "doDivide log2 botch");
	    MachineRegister	temp0 = MachineRegister.makeTempInt();
	    MachineRegister	temp1 = MachineRegister.makeTempInt();
	    MachineRegister	temp2 = MachineRegister.makeTempInt();
	    MIRConstant cshift = MIRConstant.makeInt(shift);
	    MIRConstant opm1 = MIRConstant.makeInt(d - 1);
	    // Signed shift divide rounding toward zero: op0 >> 31 is all ones only for negative op0,
	    // so d - 1 is added before the shift. For -7 / 4: -7 + 3 = -4, then -4 >> 2 = -1, where -7
	    // >> 2 alone would give -2.
	    emit_g_ishr(op0, MIRConstant.ICONST31, temp0);
	    emit_g_iand(temp0, opm1, temp1);
	    emit_g_iadd(temp1, op0, temp2);
	    emit_g_ishr(temp2, cshift, destx);
	    if (rdest != null) {
		MachineRegister	temp3 = MachineRegister.makeTempInt();
		// The remainder op0 - (q << shift) uses the unnegated quotient, so it keeps the dividend's
		// sign: -7 % 4 is -7 - (-4) = -3, and the same for divisor -4.
		emit_g_ishl(destx, cshift, temp3);
		emit_g_isub(op0, temp3, rdest);
	    }
	    // The quotient was computed for |d|; a negative divisor only flips its sign.
	    if (e < 0) {
		emit_g_ineg(dest, destx);
	    } else if (dest != destx) {
		emit_g_imove(dest, destx);
	    }
	    return;
	}
	// multiply based divide
	// compute the magic multiplier and reduce the shift as far as possible
	int 	l = log2(d);
	// Magic multiplier for |d| not a power of two, with l = floor(log2 d): j = 2^31 mod d, k =
	// 2^(32+l) / (2^31 - j), and the multiplier lies between m_low = 2^(32+l) / d and m_high =
	// (2^(32+l) + k) / d. For d = 3: l = 1, j = 2, k = 4, m_low = 2863311530, m_high = 2863311532.
	long 	j = (0x80000000L % d);
	long 	k = ((1L << (32 + l)) / (0x80000000L - j));
	long 	m_low = ((1L << (32 + l)) / d);
	long 	m_high = (((1L << (32 + l)) + k) / d);
	// Halve both bounds while they stay distinct, lowering the shift each time. For d = 3 one step
	// gives m = 1431655766 and l = 0; for d = 7 the halves already match, leaving m_high =
	// 2454267027 and l = 2.
	while (m_low>>>1 < m_high>>>1 && l > 0) {
	    m_low >>>= 1;
	    m_high >>>= 1;
	    --l;
	}
	int 	m = (int)m_high;
	MIRConstant mc = MIRConstant.makeInt(m);
	MIRConstant sc = MIRConstant.makeInt(l);
	// A multiplier of 2^31 or more turns negative when narrowed to int, so it takes the idivc1
	// sequence; d = 7 goes there, d = 3 uses idivc0.
	if ((m_high >>> 31) != 0) {
	    if (CompilerOptions._currentOptions._debugLevel >= 3)
		Debug.println("GM2LC: substituting const divide code(algorithm 1) for divide by " + d + ", m = " + m + ", s = " + l);
	    // algorithm 1
	    emit_g_idivc1(op0, mc, sc, destx);
	} else {
	    if (CompilerOptions._currentOptions._debugLevel >= 3)
		Debug.println("GM2LC: substituting const divide code(algorithm 0) for divide by " + d + ", m = " + m + ", s = " + l);
	    // algorithm 0
	    emit_g_idivc0(op0, mc, sc, destx);
	}
	// Negate before the remainder step so that multiplying by the original signed op1 gives back
	// the dividend part.
	if (e < 0) {
	    emit_g_ineg(destx, destx);
	}
	if (rdest != null) {
	    // Use a temp when rdest is op0, since op0 is read again by the subtraction.
	    LIRRhs	rdestx = (rdest == op0) ? MachineRegister.makeTempInt() : rdest;
	    doMultiply(destx, op1, rdestx, (MachineRegister)null);
	    emit_g_isub(op0, rdestx, rdest);
	}
	if (dest != destx) {
	    emit_g_imove(dest, destx);
	}
    }

}
