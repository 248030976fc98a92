package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.util.Debug;

/**
 * An instruction whose operands sit in fixed slots of _operands: 0 and 1 hold the defs (lhs,
 * lhs2), 2 to 5 hold op0 to op3, 6 and 7 hold the two predicates.
 */
public class MIROperation extends MIRInstruction {

  /**
   * Pairs an operator code with the name that operatorName and toString print.
   */
  public static class MIROperationDesc {
    public int _operator;
    public String _name;

    public MIROperationDesc(int opcode, String name) {
      _operator = opcode;
      _name = name;
    }

    @Override
    public String toString() {
      return "[MIROperation " + this._name + "]";
    }
  }

  /**
   * Operator codes index this table directly, so they must stay in 0..292; COMMUTATIVE and
   * OPDESCS2 are indexed by the same code.
   */
  public static final MIROperationDesc[] OPDESCS = new MIROperationDesc[293];
  public static final MIROperationDesc[] OPDESCS2;
  public static final boolean[] COMMUTATIVE;
  protected int _operator;
  protected boolean _isComparison;
  protected boolean _isConditionalMove;

  /**
   * The array is sized by the highest non-null trailing slot, and any slots below it are left
   * null. Slots 0 to 2 always exist, even when op0 or lhs is null.
   */
  protected MIROperation(int icode, int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs op3, MIRRhs preg, MIRRhs preg2) {
    super(icode);
    // Only op0 gives 2 + 1 = 3 slots. makeBinary with a predicate gives 2 + 5 = 7, with op2 and
    // op3 null. A second predicate always gives 8.
    int ct = 2 + (preg2 != null ? 6 : (preg != null ? 5 : (op3 != null ? 4 : (op2 != null ? 3 : (op1 != null ? 2 : 1)))));
    this._operands = new MIRRhs[ct];
    this._operands[0] = lhs;
    this._operands[1] = lhs2;
    this._operands[2] = op0;
    if (op1 != null) {
      this._operands[3] = op1;
    }
    if (op2 != null) {
      this._operands[4] = op2;
    }
    if (op3 != null) {
      this._operands[5] = op3;
    }
    if (preg != null) {
      this._operands[6] = preg;
    }
    if (preg2 != null) {
      this._operands[7] = preg2;
    }
    // The def count follows lhs2 alone, so a null lhs still counts as one def.
    this._numberOfDefs = lhs2 == null ? 1 : 2;
    this._operator = operator;
  }

  protected MIROperation(int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs op3, MIRRhs preg, MIRRhs preg2) {
    // Every constructor that takes no instruction code uses 29.
    this(29, operator, lhs, lhs2, op0, op1, op2, op3, preg, preg2);
  }

  protected MIROperation(int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs op3, MIRRhs preg, MIRRhs preg2, boolean isComparison, boolean isConditionalMove) {
    this(29, operator, lhs, lhs2, op0, op1, op2, op3, preg, preg2);
    this._isComparison = isComparison;
    this._isConditionalMove = isConditionalMove;
  }

  protected MIROperation(int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1) {
    this(29, operator, lhs, lhs2, op0, op1, null, null, null, null);
  }

  protected MIROperation(int icode, int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1) {
    this(icode, operator, lhs, null, op0, op1, null, null, null, null);
  }

  protected MIROperation(int operator, MIRRegister lhs, MIRRegister lhs2, MIRRhs op0, MIRRhs op1, MIRRhs preg) {
    this(29, operator, lhs, lhs2, op0, op1, null, null, preg, null);
  }

  /**
   * Copies the defs, operands and operator into a fresh array sized for the new predicate. op1 to
   * op3 are read through the accessors, so slots absent from the old array come through as null. A
   * second predicate is never carried over.
   */
  protected MIROperation(MIROperation oldOperation, MIRRhs preg) {
    this(oldOperation._instructionCode, oldOperation._operator, (MIRRegister) oldOperation._operands[0], (MIRRegister) oldOperation._operands[1], oldOperation._operands[2], oldOperation.op1(), oldOperation.op2(), oldOperation.op3(), preg, null);
  }

  public MIROperation(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1) {
    this(29, operator, lhs, null, op0, op1, null, null, null, null);
  }

  private static boolean useFusedFPOps() {
    return false;
  }

  private static boolean isNanOp(int operator) {
    return (operator == 78 || operator == 73 || operator == 79 || operator == 74);
  }

  /**
   * Must stay consistent with reversedOp: 73 and 74 are reverses and map to 278 and 277, which are
   * also reverses. The same holds for 78/79 and 280/279.
   */
  private static int nanOp(int operator) {
    switch(operator) {
      case 78:
        return 280;
      case 73:
        return 278;
      case 79:
        return 279;
      case 74:
        return 277;
      default:
        return -1;
    }
  }

  /**
   * Builds a two-def compare that is flagged as a comparison.
   */
  public static MIROperation makePredicatedCompare(int operator, MIRRegister predTrue, MIRRegister predFalse, MIRRhs op0, MIRRhs op1) {
    MIROperation op;
    // Reference identity, not equality. When both sides are the same operand object, one of these
    // four operators is replaced by its nanOp form with op1 dropped, giving a 3-slot array.
    if (op0 == op1 && isNanOp(operator)) {
      op = new MIROperation(nanOp(operator), predTrue, predFalse, op0, (MIRRhs) null);
    } else {
      op = new MIROperation(operator, predTrue, predFalse, op0, op1);
    }
    op._isComparison = true;
    return op;
  }

  /**
   * The result goes in lhs, trueOp in op0 and falseOp in op1. The two predicates take slots 6 and
   * 7, so the array is always 8 long.
   */
  public static MIROperation makeConditionalMove(int operator, MIRRegister predTrue, MIRRegister predFalse, MIRRegister result, MIRRhs trueOp, MIRRhs falseOp) {
    MIROperation op = new MIROperation(operator, result, null, trueOp, falseOp, null, null, predTrue, predFalse);
    op._isConditionalMove = true;
    return op;
  }

  public static MIROperation makeUnary(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs preg) {
    MIROperation op = new MIROperation(operator, lhs, null, op0, null, null, null, preg, null);
    return op;
  }

  public static MIROperation makeBinary(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1, MIRRhs preg) {
    MIROperation op = new MIROperation(operator, lhs, null, op0, op1, null, null, preg, null);
    return op;
  }

  public static MIROperation makeTertiary(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs preg) {
    MIROperation op = new MIROperation(operator, lhs, null, op0, op1, op2, null, preg, null);
    return op;
  }

  public static MIROperation makeQuaternary(int operator, MIRRegister lhs, MIRRhs op0, MIRRhs op1, MIRRhs op2, MIRRhs op3, MIRRhs preg) {
    MIROperation op = new MIROperation(operator, lhs, null, op0, op1, op2, op3, preg, null);
    return op;
  }

  /**
   * Returns a new instruction; this one is left unchanged.
   */
  public MIRInstruction makePredicated(MIRRhs predReg) {
    return new MIROperation(this, predReg);
  }

  /**
   * Passing a null predicate shrinks the array to the last non-null operand, e.g. a predicated
   * binary goes from 7 slots to 4.
   */
  public MIRInstruction makeUnpredicated() {
    return new MIROperation(this, null);
  }

  /**
   * The quotient is the first def and the remainder the second; the same two-def form is used by
   * makeLDIVMOD.
   */
  public static MIROperation makeIDIVMOD(MIRRegister quotient, MIRRegister remainder, MIRRhs dividend, MIRRhs divisor) {
    MIROperation op = new MIROperation(86, quotient, remainder, dividend, divisor);
    return op;
  }

  public static MIROperation makeLDIVMOD(MIRRegister quotient, MIRRegister remainder, MIRRhs dividend, MIRRhs divisor) {
    MIROperation op = new MIROperation(94, quotient, remainder, dividend, divisor);
    return op;
  }

  /**
   * Counts filled slots after the defs, predicates included once the array is longer than 5.
   */
  public int arity() {
    int oplen = this._operands.length - 2;
    // A binary op with a predicate has 7 slots: oplen 5, op1 set, op2 null, so the result is 3. An
    // 8-slot conditional move gives 6 - 2 = 4.
    return (oplen <= 3 ? oplen : (this._operands[3] == null ? oplen - 3 : (this._operands[4] == null ? oplen - 2 : (this._operands[5] == null ? oplen - 1 : oplen))));
  }

  /**
   * For commutative operators, orders op0 and op1 so that equivalent expressions end up with the
   * same operand order. Non-commutative operators are left as they are.
   */
  public final void canonicalize() {
    if (!COMMUTATIVE[this._operator]) {
      return;
    }
    int numTemps = 0;
    MIRRhs op0 = this._operands[2];
    // Reads slot 3 unguarded, so any commutative operator must have been built with an op1 slot.
    MIRRhs op1 = this._operands[3];
    numTemps = numTemps + (op0 instanceof MIRRegister ? 1 : 0);
    numTemps = numTemps + (op1 instanceof MIRRegister ? 1 : 0);
    // With two registers the lower temp number goes first, e.g. (t7, t3) becomes (t3, t7). Equal
    // numbers stay as they are.
    if (numTemps == 2) {
      if ((((MIRRegister) op1).tempNumber()) < (((MIRRegister) op0).tempNumber())) {
        this._operands[2] = op1;
        this._operands[3] = op0;
      }
    } else if (numTemps == 1) {
      if (op1 instanceof MIRRegister) {
        this._operands[2] = op1;
        this._operands[3] = op0;
      }
    }
  }

  public final boolean isCommutative() {
    return COMMUTATIVE[this._operator];
  }

  public MIRRhs op0() {
    return this._operands[2];
  }

  public void setOp0(MIRRhs rhs) {
    this._operands[2] = rhs;
  }

  public MIRRhs op1() {
    return this._operands.length > 3 ? this._operands[3] : null;
  }

  /**
   * Setters never grow the array; to add a predicate to an instruction built without one, use
   * makePredicated.
   */
  public void setOp1(MIRRhs rhs) {
    Debug.assert_(this._operands.length > 3, "bad setOp1");
    this._operands[3] = rhs;
  }

  public MIRRhs op2() {
    return this._operands.length > 4 ? this._operands[4] : null;
  }

  public void setOp2(MIRRhs rhs) {
    Debug.assert_(this._operands.length > 4, "bad setOp2");
    this._operands[4] = rhs;
  }

  public MIRRhs op3() {
    return this._operands.length > 5 ? this._operands[5] : null;
  }

  public void setOp3(MIRRhs rhs) {
    Debug.assert_(this._operands.length > 5, "bad setOp3");
    this._operands[5] = rhs;
  }

  public MIRRhs predicate() {
    return this._operands.length > 6 ? this._operands[6] : null;
  }

  public void setPredicate(MIRRhs preg) {
    Debug.assert_(this._operands.length > 6, "bad setPredicate");
    this._operands[6] = preg;
  }

  public MIRRhs predicate2() {
    return this._operands.length > 7 ? this._operands[7] : null;
  }

  public void setPredicate2(MIRRhs preg) {
    Debug.assert_(this._operands.length > 7, "bad setPredicate2");
    this._operands[7] = preg;
  }

  public final MIRRegister lhs() {
    return (MIRRegister) this._operands[0];
  }

  public final MIRRegister lhs2() {
    return (MIRRegister) this._operands[1];
  }

  public final void setLhs(MIRRegister lhs) {
    this._operands[0] = lhs;
  }

  public final int operator() {
    return this._operator;
  }

  public boolean mayHaveSideEffects() {
    return false;
  }

  /**
   * Asserts on an operator with no reverse; check isReversible first. reversedOperatorName goes
   * through here as well.
   */
  public final int reversedOperator() {
    int ret = reversedOp();
    Debug.assert_(ret != -1, "Unexpected call to reversedOperator " + this);
    return ret;
  }

  /**
   * The table is symmetric: every operator maps to a partner that maps back to it. Adding one side
   * of a pair needs the other side too, or reversing twice will not give back the original
   * operator.
   */
  private int reversedOp() {
    switch(this._operator) {
      case 0:
        return 67;
      case 4:
        return 16;
      case 5:
        return 15;
      case 15:
        return 5;
      case 16:
        return 4;
      case 30:
        return 70;
      case 31:
        return 69;
      case 32:
        return 68;
      case 48:
        return 77;
      case 49:
        return 98;
      case 50:
        return 97;
      case 67:
        return 0;
      case 68:
        return 32;
      case 69:
        return 31;
      case 70:
        return 30;
      case 73:
        return 74;
      case 74:
        return 73;
      case 75:
        return 96;
      case 76:
        return 95;
      case 77:
        return 48;
      case 78:
        return 79;
      case 79:
        return 78;
      case 80:
        return 102;
      case 81:
        return 101;
      case 82:
        return 100;
      case 83:
        return 99;
      case 87:
        return 90;
      case 88:
        return 89;
      case 89:
        return 88;
      case 90:
        return 87;
      case 95:
        return 76;
      case 96:
        return 75;
      case 97:
        return 50;
      case 98:
        return 49;
      case 99:
        return 83;
      case 100:
        return 82;
      case 101:
        return 81;
      case 102:
        return 80;
      case 239:
        return 240;
      case 240:
        return 239;
      case 241:
        return 244;
      case 242:
        return 243;
      case 243:
        return 242;
      case 244:
        return 241;
      case 245:
        return 246;
      case 246:
        return 245;
      case 247:
        return 250;
      case 248:
        return 249;
      case 249:
        return 248;
      case 250:
        return 247;
      case 251:
        return 252;
      case 252:
        return 251;
      case 253:
        return 256;
      case 254:
        return 255;
      case 255:
        return 254;
      case 256:
        return 253;
      case 257:
        return 258;
      case 258:
        return 257;
      case 259:
        return 262;
      case 260:
        return 261;
      case 261:
        return 260;
      case 262:
        return 259;
      case 275:
        return 276;
      case 276:
        return 275;
      case 277:
        return 278;
      case 278:
        return 277;
      case 279:
        return 280;
      case 280:
        return 279;
      default:
        return -1;
    }
  }

  public boolean isReversible() {
    return reversedOp() != -1;
  }

  public final String reversedOperatorName() {
    return OPDESCS[reversedOperator()]._name;
  }

  /**
   * Chooses the conditional-move operator from the destination kind and the comparison. The five
   * tables group the comparisons identically and differ only in the code returned, so a new
   * comparison must be added to all five.
   */
  public static final int conditionalMoveOperator(int compOp, MIRRegister dest) {
    // Floating point is tested before reference and double-word, so a floating double-word never
    // reaches the integer double-word table.
    if (dest.isFloatingPoint()) {
      if (dest.isDoubleWord()) {
        switch(compOp) {
          case 0:
          case 30:
          case 48:
          case 239:
          case 245:
          case 251:
          case 257:
            return 167;
          case 4:
          case 31:
          case 241:
          case 247:
          case 253:
          case 259:
            return 169;
          case 5:
          case 32:
          case 242:
          case 248:
          case 254:
          case 260:
            return 170;
          case 15:
          case 68:
          case 243:
          case 249:
          case 255:
          case 261:
            return 171;
          case 16:
          case 69:
          case 244:
          case 250:
          case 256:
          case 262:
            return 172;
          case 49:
          case 83:
            return 178;
          case 50:
          case 81:
            return 176;
          case 67:
          case 70:
          case 77:
          case 240:
          case 246:
          case 252:
          case 258:
            return 168;
          case 73:
          case 78:
            return 173;
          case 74:
          case 79:
            return 174;
          case 75:
          case 82:
            return 177;
          case 76:
          case 80:
            return 175;
          case 87:
          case 275:
          case 276:
            return 206;
          case 88:
            return 205;
          case 89:
            return 204;
          case 90:
            return 203;
          case 95:
          case 102:
            return 182;
          case 96:
          case 100:
            return 180;
          case 97:
          case 101:
            return 181;
          case 98:
          case 99:
            return 179;
          case 277:
          case 279:
            return 289;
          case 278:
          case 280:
            return 290;
          default:
            break;
        }
      } else {
        switch(compOp) {
          case 0:
          case 30:
          case 48:
          case 239:
          case 245:
          case 251:
          case 257:
            return 151;
          case 4:
          case 31:
          case 241:
          case 247:
          case 253:
          case 259:
            return 153;
          case 5:
          case 32:
          case 242:
          case 248:
          case 254:
          case 260:
            return 154;
          case 15:
          case 68:
          case 243:
          case 249:
          case 255:
          case 261:
            return 155;
          case 16:
          case 69:
          case 244:
          case 250:
          case 256:
          case 262:
            return 156;
          case 49:
          case 83:
            return 162;
          case 50:
          case 81:
            return 160;
          case 67:
          case 70:
          case 77:
          case 240:
          case 246:
          case 252:
          case 258:
            return 152;
          case 73:
          case 78:
            return 157;
          case 74:
          case 79:
            return 158;
          case 75:
          case 82:
            return 161;
          case 76:
          case 80:
            return 159;
          case 87:
          case 275:
          case 276:
            return 202;
          case 88:
            return 201;
          case 89:
            return 200;
          case 90:
            return 199;
          case 95:
          case 102:
            return 166;
          case 96:
          case 100:
            return 164;
          case 97:
          case 101:
            return 165;
          case 98:
          case 99:
            return 163;
          case 277:
          case 279:
            return 287;
          case 278:
          case 280:
            return 288;
          default:
            break;
        }
      }
    } else if (dest.isReference()) {
      switch(compOp) {
        case 0:
        case 30:
        case 48:
        case 239:
        case 245:
        case 251:
        case 257:
          return 103;
        case 4:
        case 31:
        case 241:
        case 247:
        case 253:
        case 259:
          return 105;
        case 5:
        case 32:
        case 242:
        case 248:
        case 254:
        case 260:
          return 106;
        case 15:
        case 68:
        case 243:
        case 249:
        case 255:
        case 261:
          return 107;
        case 16:
        case 69:
        case 244:
        case 250:
        case 256:
        case 262:
          return 108;
        case 49:
        case 83:
          return 114;
        case 50:
        case 81:
          return 112;
        case 67:
        case 70:
        case 77:
        case 240:
        case 246:
        case 252:
        case 258:
          return 104;
        case 73:
        case 78:
          return 109;
        case 74:
        case 79:
          return 110;
        case 75:
        case 82:
          return 113;
        case 76:
        case 80:
          return 111;
        case 87:
        case 275:
        case 276:
          return 190;
        case 88:
          return 189;
        case 89:
          return 188;
        case 90:
          return 187;
        case 95:
        case 102:
          return 118;
        case 96:
        case 100:
          return 116;
        case 97:
        case 101:
          return 117;
        case 98:
        case 99:
          return 115;
        case 277:
        case 279:
          return 281;
        case 278:
        case 280:
          return 282;
        default:
          break;
      }
    } else if (dest.isDoubleWord()) {
      switch(compOp) {
        case 0:
        case 30:
        case 48:
        case 239:
        case 245:
        case 251:
        case 257:
          return 135;
        case 4:
        case 31:
        case 241:
        case 247:
        case 253:
        case 259:
          return 137;
        case 5:
        case 32:
        case 242:
        case 248:
        case 254:
        case 260:
          return 138;
        case 15:
        case 68:
        case 243:
        case 249:
        case 255:
        case 261:
          return 139;
        case 16:
        case 69:
        case 244:
        case 250:
        case 256:
        case 262:
          return 140;
        case 49:
        case 83:
          return 146;
        case 50:
        case 81:
          return 144;
        case 67:
        case 70:
        case 77:
        case 240:
        case 246:
        case 252:
        case 258:
          return 136;
        case 73:
        case 78:
          return 141;
        case 74:
        case 79:
          return 142;
        case 75:
        case 82:
          return 145;
        case 76:
        case 80:
          return 143;
        case 87:
        case 275:
        case 276:
          return 198;
        case 88:
          return 197;
        case 89:
          return 196;
        case 90:
          return 195;
        case 95:
        case 102:
          return 150;
        case 96:
        case 100:
          return 148;
        case 97:
        case 101:
          return 149;
        case 98:
        case 99:
          return 147;
        case 277:
        case 279:
          return 285;
        case 278:
        case 280:
          return 286;
        default:
          break;
      }
    } else {
      switch(compOp) {
        case 0:
        case 30:
        case 48:
        case 239:
        case 245:
        case 251:
        case 257:
          return 119;
        case 4:
        case 31:
        case 241:
        case 247:
        case 253:
        case 259:
          return 121;
        case 5:
        case 32:
        case 242:
        case 248:
        case 254:
        case 260:
          return 122;
        case 15:
        case 68:
        case 243:
        case 249:
        case 255:
        case 261:
          return 123;
        case 16:
        case 69:
        case 244:
        case 250:
        case 256:
        case 262:
          return 124;
        case 49:
        case 83:
          return 130;
        case 50:
        case 81:
          return 128;
        case 67:
        case 70:
        case 77:
        case 240:
        case 246:
        case 252:
        case 258:
          return 120;
        case 73:
        case 78:
          return 125;
        case 74:
        case 79:
          return 126;
        case 75:
        case 82:
          return 129;
        case 76:
        case 80:
          return 127;
        case 87:
        case 275:
        case 276:
          return 194;
        case 88:
          return 193;
        case 89:
          return 192;
        case 90:
          return 191;
        case 95:
        case 102:
          return 134;
        case 96:
        case 100:
          return 132;
        case 97:
        case 101:
          return 133;
        case 98:
        case 99:
          return 131;
        case 277:
        case 279:
          return 283;
        case 278:
        case 280:
          return 284;
        default:
          break;
      }
    }
    // Reached only for a comparison that none of the tables list.
    Debug.assert_(false, "Unexpected call to conditionalMoveOperator");
    return -1;
  }

  /**
   * Changes the code only. The operand layout and the comparison and conditional-move flags stay
   * as they were.
   */
  public final void setOperator(int operator) {
    this._operator = operator;
  }

  public final String operatorName() {
    return OPDESCS[this._operator]._name;
  }

  /**
   * 86 and 94, the operators built by makeIDIVMOD and makeLDIVMOD, are redirected to OPDESCS
   * entries 33 and 51. All other operators use their own entry.
   */
  public final MIROperationDesc operatorDescriptor() {
    switch(this._operator) {
      case 86:
        return OPDESCS[33];
      case 94:
        return OPDESCS[51];
      default:
        return OPDESCS[this._operator];
    }
  }

  /**
   * The same two operators are redirected to entries 37 and 55. All others read OPDESCS2 rather
   * than OPDESCS.
   */
  public final MIROperationDesc operatorDescriptor2() {
    switch(this._operator) {
      case 86:
        return OPDESCS[37];
      case 94:
        return OPDESCS[55];
      default:
        return OPDESCS2[this._operator];
    }
  }

  @Override
  public String toString() {
    // The format is "[MIROperation (pred, pred2) lhs, lhs2 := name(op0, ...)]". The " := " appears
    // only when lhs is set, and operand slots that are absent or null are skipped.
    StringBuffer sb = new StringBuffer();
    String s = "";
    sb.append("[MIROperation ");
    MIRRhs pred = predicate();
    if (pred != null) {
      sb.append("(");
      sb.append(pred);
      MIRRhs pred2 = predicate2();
      if (pred2 != null) {
        sb.append(", ");
        sb.append(pred2);
      }
      sb.append(") ");
    }
    if (this._operands[0] != null) {
      sb.append(this._operands[0]);
      s = " := ";
    }
    if (this._operands[1] != null) {
      sb.append(", ");
      sb.append(this._operands[1]);
    }
    sb.append(s);
    sb.append(OPDESCS[this._operator]._name);
    sb.append("(");
    sb.append(this._operands[2]);
    MIRRhs op1 = op1();
    if (op1 != null) {
      sb.append(", ");
      sb.append(this._operands[3]);
    }
    MIRRhs op2 = op2();
    if (op2 != null) {
      sb.append(", ");
      sb.append(this._operands[4]);
    }
    MIRRhs op3 = op3();
    if (op3 != null) {
      sb.append(", ");
      sb.append(this._operands[5]);
    }
    sb.append(")]");
    return sb.toString();
  }
}
