/*
 * Parses an s-expression condition into a tree of Condition objects, pairs it with a true and a
 * false BitPattern, and emits Java source text that tests the condition at run time and follows
 * the chosen branch. parseCondition recurses through not/and/or lists down to relational or
 * SimpleCondition leaves. Each leaf renders itself as a Java boolean expression through toString,
 * optionally adding a trial-variable argument. An unrecognized leaf makes parsing return null, so
 * makePattern yields no pattern. The length, memory-operand, encoding and relocation generators
 * wrap both branches' output around that expression as a ternary or an if/else.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.util.Vector;

import oracle.aurora.util.Cons;

/**
 * A conditional bit pattern.  Select tha appropriate pattern
 * component if the condition is true.
 */
class ConditionalBitPattern extends BitPattern {

  static abstract class Condition {
    /**
     * Dispatches on the head symbol. "not" parses the single nested list in second position,
     * "and"/"or" parse every remaining element, and relational operators qualify only with exactly
     * three elements (operator, left, right); everything else goes to makeCondition. Example: (and
     * (register x) (not (memory y))) becomes an AND compound of IS_REGISTER on x and a negated
     * IS_MEMORY on y.
     */
    static Condition parseCondition(Cons cpair) {
      Object condName = cpair.first();
      if(condName.equals("not")) {
        Condition cd = parseCondition((Cons) cpair.second());
        return(cd == null) ? null : new NegatedCondition(cd);
      } else if(condName.equals("and") || condName.equals("or")) {
        int typ = (condName.equals("and") ?
                   CompoundCondition.COMPOUND_CONDITION_AND :
                   CompoundCondition.COMPOUND_CONDITION_OR);
        Vector v = new Vector();
        // An and/or with no operands leaves the vector empty, so the compound later renders as the
        // literal true or false.
        for(Cons conds = cpair.rest(); conds != null; conds = conds.rest()) {
          Condition cd = parseCondition((Cons) conds.first());
          if(cd == null)
            return null;
          v.addElement(cd);
        }
        return(new CompoundCondition(typ, v));
      } else if((condName.equals("==") || condName.equals("!=") ||
                 condName.equals("<=") || condName.equals(">=") ||
                 condName.equals("<")  || condName.equals(">")) && (cpair.length() == 3)) {
        return new EqualityCondition((String) condName, new NumericExpression(cpair.second()), new NumericExpression(cpair.third()));
      } else {
        return SimpleCondition.makeCondition(cpair);
      }
    }
    /**
     * trialVar, when non-null, is passed as a trailing argument to the size and range checks of
     * SimpleCondition; the other kinds ignore it.
     */
    abstract String toString(String trialVar);
    /**
     * True when the test looks at register codes or numeric relations rather than only operand
     * kind; memOpAllowed then consults only the false branch.
     */
    abstract boolean isValueCondition();
  }

  /**
   * Leaf test, one kind per constant below. _obj is the operand name written into the generated
   * code, and _val/_val2 are its numeric arguments (size, bounds or register codes), defaulting to
   * 0.
   */
  static class SimpleCondition extends Condition {
    public final static int CONDITION_IS_CONSTANT = 1;
    public final static int CONDITION_IS_SIZED_CONSTANT = 2;
    public final static int CONDITION_CONSTANT_VALUE = 3;
    public final static int CONDITION_IS_REGISTER = 4;
    public final static int CONDITION_REGISTER_VALUE = 5;
    public final static int CONDITION_IS_MEMORY = 6;
    public final static int CONDITION_IS_MEMORY_SIZED_OFFSET = 7;
    public final static int CONDITION_BASE_REGISTER_VALUE = 8;
    public final static int CONDITION_NO_BASE_REGISTER = 9;
    public final static int CONDITION_IS_INDEXED = 10;
    public final static int CONDITION_INDEX_REGISTER_VALUE = 11;
    public final static int CONDITION_IS_SCALED = 12;
    public final static int CONDITION_CONSTANT_RANGE = 13;

    int _type;
    String _obj;
    /**
     * For the three register-value kinds a _val2 of 0 means a single code compared with ==; a
     * nonzero _val2 makes an inclusive range, e.g. 3 and 7 give regCode() >= 3 && regCode() <= 7.
     */
    long _val, _val2;

    boolean isValueCondition() {
      return((_type == CONDITION_REGISTER_VALUE) || (_type == CONDITION_BASE_REGISTER_VALUE) || (_type == CONDITION_INDEX_REGISTER_VALUE));
    }

    private SimpleCondition(String obj, int type) {
      _obj = obj;
      _type = type;
    }
    private SimpleCondition(String obj, int type, long val) {
      _obj = obj;
      _type = type;
      _val = val;
    }
    private SimpleCondition(String obj, int type, long val, long val2) {
      _obj = obj;
      _type = type;
      _val = val;
      _val2 = val2;
    }

    /**
     * Accepts two shapes: (name obj) with a bare name, or ((name op [op2]) obj) whose head list
     * carries numbers read through PlatgenParser.num. Example: ((constant 8) a) gives
     * IS_SIZED_CONSTANT with _val 8, rendered as a.isConstant() && ((MIRConstant)a).isConstant(8).
     * Names outside both lists return null.
     */
    static SimpleCondition makeCondition(Cons cpair) {
      Object condName = cpair.first();
      int type = -1;
      if(cpair.length() < 2)
        System.out.println("Lost" + cpair);

      String condObj = (String) cpair.second();
      Object op = null;
      Object op2 = null;
      if(condName.equals("constant")) {
        type = CONDITION_IS_CONSTANT;
      } else if(condName.equals("register")) {
        type = CONDITION_IS_REGISTER;
      } else if(condName.equals("memory")) {
        type = CONDITION_IS_MEMORY;
      } else if(condName.equals("indexed")) {
        type = CONDITION_IS_INDEXED;
      } else if(condName.equals("scaled")) {
        type = CONDITION_IS_SCALED;
      } else if(condName.equals("no-basereg")) {
        type = CONDITION_NO_BASE_REGISTER;
      } else if(Cons.isCons(condName)) {
        Cons condPair = (Cons) condName;
        condName = condPair.first();
        op = condPair.second();
        // op2 is read only when the head list has a third element; otherwise it stays null and is
        // stored as 0.
        if(condPair.length() > 2)
          op2 = condPair.third();
        if(condName.equals("constant")) {
          type = CONDITION_IS_SIZED_CONSTANT;
        } else if(condName.equals("constant-value")) {
          type = CONDITION_CONSTANT_VALUE;
        } else if(condName.equals("constant-range")) {
          type = CONDITION_CONSTANT_RANGE;
        } else if(condName.equals("register")) {
          type = CONDITION_REGISTER_VALUE;
        } else if(condName.equals("memory-offset")) {
          type = CONDITION_IS_MEMORY_SIZED_OFFSET;
        } else if(condName.equals("memory-basereg")) {
          type = CONDITION_BASE_REGISTER_VALUE;
        } else if(condName.equals("memory-indexreg")) {
          type = CONDITION_INDEX_REGISTER_VALUE;
        }
      }

      // Absent numbers become 0, so ((register 5) r) yields _val 5, _val2 0 and an equality test
      // on the register code.
      return((type != -1) ? (new SimpleCondition(condObj, type, op == null ? 0 : (long) PlatgenParser.num(op), op2 == null ? 0 : (long) PlatgenParser.num(op2))) : null);
    }

    public String toString() {
      return toString((String) null);
    }

    /**
     * Constant-value and constant-range share the same isWithin(_val, _val2) form. Register-value
     * kinds test isRegister() before casting, while the memory kinds cast _obj straight to
     * MemoryLocation, so they fit only where _obj is already known to be a memory operand.
     */
    public String toString(String trialVar) {
      switch(_type) {
      case CONDITION_IS_CONSTANT:
        return _obj + ".isConstant()";
      case CONDITION_IS_SIZED_CONSTANT:
        return trialVar == null ? _obj + ".isConstant() && ((MIRConstant)" + _obj + ").isConstant(" + _val + ")" : _obj + ".isConstant() && ((MIRConstant)" + _obj + ").isConstant(" + _val + ", " + trialVar + ")";
      case CONDITION_CONSTANT_VALUE:
      case CONDITION_CONSTANT_RANGE:
        return trialVar == null ? _obj + ".isConstant() && ((MIRConstant)" + _obj + ").isWithin(" + _val + ", " + _val2 + ")" : _obj + ".isConstant() && ((MIRConstant)" + _obj + ").isWithin(" + _val + ", " + _val2 + ", " + trialVar + ")";
      case CONDITION_IS_REGISTER:
        return _obj + ".isRegister()";
      case CONDITION_REGISTER_VALUE:
        if(_val2 == 0) {
          return _obj + ".isRegister() && (((MachineRegister)" + _obj + ").regCode() == " + _val + ")";
        } else {
          return _obj + ".isRegister() && (((MachineRegister)" + _obj + ").regCode() >= " + _val + ") && (((MachineRegister)" + _obj + ").regCode() <= " + _val2 + ")";
        }
      case CONDITION_IS_MEMORY:
        return _obj + ".isMemory()";
      case CONDITION_IS_MEMORY_SIZED_OFFSET:
        return trialVar == null ? "((MemoryLocation)" + _obj + ").isSizedOffset(" + _val + ")" : "((MemoryLocation)" + _obj + ").isSizedOffset(" + _val + ", " + trialVar + ")";
      case CONDITION_BASE_REGISTER_VALUE:
        if(_val2 == 0) {
          return "(((MemoryLocation)" + _obj + ").register().regCode() == " + _val + ")";
        } else {
          return "(((MemoryLocation)" + _obj + ").register().regCode() >= " + _val + ") && (((MemoryLocation)" + _obj + ").register().regCode() <= " + _val2 + ")";
        }
      case CONDITION_NO_BASE_REGISTER:
        return "(((MemoryLocation)" + _obj + ").register() == null)";
      case CONDITION_IS_INDEXED:
        return "((MemoryLocation)" + _obj + ").isIndexed()";
      case CONDITION_INDEX_REGISTER_VALUE:
        if(_val2 == 0) {
          return "(((MemoryLocation)" + _obj + ").indexRegister().regCode() == " + _val + ")";
        } else {
          return "(((MemoryLocation)" + _obj + ").indexRegister().regCode() >= " + _val + ") && (((MemoryLocation)" + _obj + ").indexRegister().regCode() <= " + _val2 + ")";
        }
      case CONDITION_IS_SCALED:
        return "((MemoryLocation)" + _obj + ").isScaled()";
      // makeCondition only builds the listed kinds, so this text is not produced through parsing.
      default:
        return "unknown";
      }
    }
  }

  /**
   * Wraps the inner text in !( ) and inherits its value-ness, so a negated register-code test
   * still counts as a value condition.
   */
  static class NegatedCondition extends Condition {
    Condition _cond;
    NegatedCondition(Condition cond) {
      _cond = cond;
    }
    boolean isValueCondition() {
      return _cond.isValueCondition();
    }
    public String toString() {
      return toString((String) null);
    }
    public String toString(String trialVar) {
      return("!(" + _cond.toString(trialVar) + ")");
    }
  }

  /**
   * Holds ready-made Java condition text that is emitted unchanged, whatever trialVar is, and
   * always counts as a value condition.
   */
  static class MethodCondition extends Condition {
    String _cond;
    MethodCondition(String cond) {
      _cond = cond;
    }
    boolean isValueCondition() {
      return true;
    }
    public String toString() {
      return(_cond);
    }
    public String toString(String trialVar) {
      return(_cond);
    }
  }

  /**
   * Compares two NumericExpressions with the relation string, written through their toString;
   * trialVar has no effect.
   */
  static class EqualityCondition extends Condition {
    NumericExpression _obj1, _obj2;
    String _relation;
    EqualityCondition(String rel, String obj1, String obj2) {
      _relation = rel;
      _obj1 = new NumericExpression(obj1);
      _obj2 = new NumericExpression(obj2);
    }
    EqualityCondition(String rel, NumericExpression obj1, NumericExpression obj2) {
      _relation = rel;
      _obj1 = obj1;
      _obj2 = obj2;
    }
    boolean isValueCondition() {
      return true;
    }
    public String toString() {
      return toString((String) null);
    }
    public String toString(String trialVar) {
      return "(" + _obj1 + " " + _relation + " " + _obj2 + ")";
    }
  }

  /**
   * Joins its operands with && or || inside one pair of parentheses; it is a value condition if
   * any operand is one.
   */
  static class CompoundCondition extends Condition {
    public static final int COMPOUND_CONDITION_AND = 1;
    public static final int COMPOUND_CONDITION_OR = 2;
    Condition[] _conds;
    int _type;
    CompoundCondition(int type, Vector v) {
      _conds = (Condition[]) v.toArray(new Condition[v.size()]);
      _type = type;
    }
    boolean isValueCondition() {
      for(int i = 0; i < _conds.length; i++) {
        if(_conds[i].isValueCondition()) {
          return true;
        }
      }
      return false;
    }
    public String toString() {
      return toString((String) null);
    }
    public String toString(String trialVar) {
      String operator = (_type == COMPOUND_CONDITION_AND) ? " && " : " || ";
      // An empty AND is true and an empty OR false, the identities of each operator; a single
      // operand is returned without added parentheses.
      if(_conds.length == 0)
        return (_type == COMPOUND_CONDITION_AND) ? "true" : "false";
      String one = _conds[0].toString(trialVar);
      if(_conds.length == 1)
        return one;
      StringBuffer buf = new StringBuffer();
      buf.append("(");
      buf.append(one);
      for(int i = 1; i < _conds.length; i++) {
        buf.append(operator);
        buf.append(_conds[i].toString(trialVar));
      }
      buf.append(")");
      return buf.toString();
    }
  }

  //////////////////////////////////////////////////////////////////////
  //                      ConditionalBitPattern
  //////////////////////////////////////////////////////////////////////

  Condition _cond;
  /**
   * _falseBranch may be null: fixedLen then returns -1, maxLen uses only the true branch, and
   * ppCodeString writes an if without else. memOpAllowed, lengthString and generateRelocCode use
   * it without a null check, so they need both branches.
   */
  BitPattern _trueBranch, _falseBranch;


  private ConditionalBitPattern(Condition cond, BitPattern trueBranch, BitPattern falseBranch) {
    _cond = cond;
    _trueBranch = trueBranch;
    _falseBranch = falseBranch;
  }

  /**
   * Returns null instead of a pattern when the condition does not parse, so callers must check the
   * result.
   */
  static ConditionalBitPattern makePattern(Cons sexp, BitPattern tb, BitPattern fb) {
    Condition cond = Condition.parseCondition(sexp);
    return(cond == null ? null : new ConditionalBitPattern(cond, tb, fb));
  }

  /**
   * A value condition leaves the decision to the false branch; otherwise both branches must allow
   * memory operands.
   */
  boolean memOpAllowed() {
    return(_cond.isValueCondition() ? _falseBranch.memOpAllowed() : (_trueBranch.memOpAllowed() && _falseBranch.memOpAllowed()));
  }

  /**
   * Writes true when memory operands are always allowed and delegates to the false branch for
   * value conditions. Otherwise it writes a run-time ternary over the branch strings, with the
   * condition rendered without a trial variable.
   */
  void memOpAllowedString(StringBuffer buf, String indent) {
    if(memOpAllowed()) {
      buf.append("true");
    } else if(_cond.isValueCondition()) {
      _falseBranch.memOpAllowedString(buf, indent);
    } else {
      buf.append("(");
      buf.append(_cond.toString());
      buf.append(" ?\n");
      buf.append(indent);
      _trueBranch.memOpAllowedString(buf, indent);
      buf.append(" :\n");
      buf.append(indent);
      _falseBranch.memOpAllowedString(buf, indent);
      buf.append(")");
    }
  }

  /**
   * Builds (cond ? trueLen : falseLen) with each branch on its own indented line, passing trialVar
   * to both the condition and the branches.
   */
  void lengthString(StringBuffer buf, String indent, String trialVar) {
    buf.append("(");
    buf.append(_cond.toString(trialVar));
    buf.append(" ?\n");
    buf.append(indent);
    _trueBranch.lengthString(buf, indent, trialVar);
    buf.append(" :\n");
    buf.append(indent);
    _falseBranch.lengthString(buf, indent, trialVar);
    buf.append(")");
  }

  protected void codeLenString(StringBuffer buf, String indent, int bitOffset) {} // GET RID OF THIS!!

  /**
   * -1 marks a variable length. Equal branches give their length, e.g. 32 and 32 give 32, while 32
   * and 16 give -1; a missing false branch also gives -1.
   */
  int fixedLen() {
    if(_falseBranch == null)
      return(-1);
    int tl = _trueBranch.fixedLen();
    int fl = _falseBranch.fixedLen();
    return(tl == fl ? tl : -1);
  }

  /**
   * Takes the larger branch maximum, e.g. 32 and 16 give 32.
   */
  int maxLen() {
    int max = _trueBranch.maxLen();
    if(_falseBranch != null) {
      int fb = _falseBranch.maxLen();
      if(fb > max)
        max = fb;
    }
    return max;
  }

  /**
   * The true branch goes through codeString, which indents it two more spaces. The false branch
   * goes through ppCodeString directly after " else ", so a nested conditional continues as else
   * if on the same line. Returns the larger bit offset reached by either branch.
   */
  protected int ppCodeString(int bitOffset, StringBuffer buf, String indent, String valuesVar, String relocsVar, boolean checkOpQuality) {
    buf.append("if (");
    buf.append(_cond.toString());
    buf.append(") {\n");
    int botrue = _trueBranch.codeString(bitOffset, buf, indent + "  ", valuesVar, relocsVar, checkOpQuality);
    buf.append(indent);
    buf.append("}");
    if(_falseBranch == null)
      return botrue;
    else {
      buf.append(" else ");
      int bofalse = _falseBranch.ppCodeString(bitOffset, buf, indent, valuesVar, relocsVar, checkOpQuality);
      return(Math.max(botrue, bofalse));
    }
  }
  
  /**
   * Each branch gets a child EncodingParseContext linked to ectx and tagged TRUE or FALSE, so the
   * path through nested conditions is recorded; prettyPrint renders it as T/F letters. Returns the
   * larger bit offset of the two branches.
   */
  int generateRelocCode( EncodingParseContext ectx, int bitOffset, StringBuffer sbRelocTypeCheck, String indentRelocTypeCheck) {

    /************************************************************
     * Generate optional case distinct tree on different relocations
     */
    sbRelocTypeCheck.toString();
    sbRelocTypeCheck.append(indentRelocTypeCheck);
    sbRelocTypeCheck.append("if (");
    sbRelocTypeCheck.append(_cond.toString());
    sbRelocTypeCheck.append(") {\n");
    int botrue = _trueBranch.generateRelocCode( new EncodingParseContext( ectx, Boolean.TRUE), bitOffset, sbRelocTypeCheck, indentRelocTypeCheck + "  ");
    
    sbRelocTypeCheck.append(indentRelocTypeCheck);
    sbRelocTypeCheck.append("} else {\n");
    int bofalse = _falseBranch.generateRelocCode( new EncodingParseContext( ectx, Boolean.FALSE), bitOffset, sbRelocTypeCheck, indentRelocTypeCheck + "  ");
    
    sbRelocTypeCheck.append(indentRelocTypeCheck);
    sbRelocTypeCheck.append("}\n");
        
    return(Math.max(botrue, bofalse));
  }

  /**
   * Writes the leading indent that ppCodeString leaves out, keeping ppCodeString usable for
   * else-if chains.
   */
  int codeString(int bitOffset, StringBuffer buf, String indent, String valuesVar, String relocsVar, boolean checkOpQuality) {
    buf.append(indent);
    return(ppCodeString(bitOffset, buf, indent, valuesVar, relocsVar, checkOpQuality));
  }
}
