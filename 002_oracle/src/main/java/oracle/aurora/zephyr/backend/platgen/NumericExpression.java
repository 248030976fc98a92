/*
 * Builds a tree from a parsed numeric expression: a list becomes an operator node whose first
 * element names the operator and whose next one or two elements become child nodes, while any
 * other value is kept as its string form. toString renders the tree as Java source text, and
 * codeString appends that text to the generated code buffer. The length, memory-operand and
 * relocation queries report no fixed length, zero length, false and nothing emitted.
 */
package oracle.aurora.zephyr.backend.platgen;

import oracle.aurora.util.Cons;

//-----------------------------------------------------------------------------
// NumericExpression
//-----------------------------------------------------------------------------

// Used to save intermediate numeric results when parsing numeric expressions
// within computation constraints.

class NumericExpression extends BitPattern {
  String _simple = null;
  String _op = null;
  NumericExpression _arg1 = null;
  NumericExpression _arg2 = null;

  public String toString() {
    if (_simple != null) {
      // The keywords opcode and extended-opcode become the generated fields _opcode and
      // _extended_opcode.
      if (_simple.equals("opcode")) {
          return "_opcode";
      } else if (_simple.equals("extended-opcode")) {
          return "_extended_opcode";
      } else {
        return _simple;
      }
    } else 
      if (_arg2 != null) {
      return "(" + _arg1 + " " + _op + " " + _arg2 + ")";
    } else {
      // A unary memory-offset casts its operand to MemoryLocation and reads its offset bits; any
      // other unary operator prints as a call, so (neg x) renders as "(neg(x))".
      if (_op.equals("memory-offset")) {
        return "((MemoryLocation)" + _arg1 + ").offset().intBits()";
      } else
      return "(" + _op + "(" + _arg1 + "))";
    }
  }

  public String toString(String trialVar) {
    return toString();
  }

  int codeString(int bitOffset, StringBuffer buf, String indent,
		 String relocEntryVar, String relocBundlerVar, boolean needTotal) {
    String ret = toString();
    buf.append(toString());
    // Returns the count of characters appended, not a bit length.
    return ret.length();
  }

  int generateRelocCode(EncodingParseContext ectx, int bitOffset,
			StringBuffer sbRelocTypeCheck, String indentRelocTypeCheck) {
    return 0;
  }

  protected void codeLenString(StringBuffer buf, String indent, int bitOffset) {
  }

  boolean memOpAllowed() {
    return false;
  }

  void memOpAllowedString(StringBuffer buf, String indent) {
    buf.append("false");
  }

  void lengthString(StringBuffer buf, String indent, String trialVar) {
    buf.append("0");
  }

  int fixedLen() {
    return -1;
  }

  int maxLen() {
    return 0;
  }

  // A list expression becomes an operator with one or two arguments;
  // anything else is kept as a simple string
  NumericExpression(Object expression) {
    if (oracle.aurora.util.Cons.isCons(expression)) {
      oracle.aurora.util.Cons expr = (oracle.aurora.util.Cons) expression;
      oracle.aurora.util.Cons args = expr.rest();
      _op = (String) expr.first();
      _arg1 = new NumericExpression(args.first());
      // Only the first two elements after the operator are read; any further ones are ignored.
      if (args.rest() != null) {
        _arg2 = new NumericExpression(args.second());
      } else {
        _arg2 = null;
      }
    } else {
      _simple = expression.toString();
    }
  }
}
