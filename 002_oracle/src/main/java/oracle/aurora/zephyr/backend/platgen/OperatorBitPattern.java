/*
 * Builds and emits a bit-pattern node for an arithmetic or bitwise operator clause read from a
 * Cons spec shaped like ((op a b) len [maskLen]). Each operand is parsed in turn as a
 * SimpleBitPattern or, failing that, as another OperatorBitPattern, so expressions nest to any
 * depth. The node then writes Java source text: the value expression, a memory-operand test, and
 * relocation code that combines the operands' relocation info under the same operator. The field
 * width is always the fixed _len from the spec, whatever the operands' own widths.
 */
package oracle.aurora.zephyr.backend.platgen;

import oracle.aurora.util.Cons;

class OperatorBitPattern extends SimplerBitPattern {
    /**
     * Literal operand for the one-pattern form; it sits on the left of _op when _reversed is set
     * and on the right otherwise.
     */
    int _intValue; // used only when _arg2 not present
    SimplerBitPattern _arg;
    SimplerBitPattern _arg2;
    String _op;
    boolean _reversed;
    int _len;
    /**
     * Mask width handed to relocation emission; it equals _len unless the spec gives a third
     * element.
     */
    int _relocMaskLen;

  private OperatorBitPattern(String op,
                             SimplerBitPattern arg,
                             int val,
                             SimplerBitPattern arg2,
                             int len,
                             boolean reversed,
                             int relocMaskLen) {
      this._op = op;
      this._arg = arg;
      this._arg2 = arg2;
      this._intValue = val;
      this._reversed = reversed;
      this._len = len;
      this._relocMaskLen = relocMaskLen;
  }

  /**
   * Returns null unless spec.first() is a clause with at least three elements whose head is one of
   * the eleven listed operators, or when an operand cannot be parsed.
   */
  static OperatorBitPattern makePattern(Cons spec) {
    if (Cons.isCons(spec.first())) {
      Cons clause = (Cons) spec.first();
      if (Cons.isCons(clause.rest()) &&
          Cons.isCons(clause.rest().rest())) {
        Object onm = clause.first();   // operator name
        if (onm.equals("+") || onm.equals("-") ||
            onm.equals("*") || onm.equals("/") ||
            onm.equals("%") || onm.equals("&") ||
            onm.equals("|") || onm.equals("^") ||
            onm.equals(">>") || onm.equals("<<") ||
            onm.equals(">>>")) {
          // Determine which operand, if any, is a literal
          Number num;
          Object patObj;
          Object patObj2;
          boolean rev;
          // Picks the form from where a Number appears: (- 4 x) stores 4 with rev=true and later
          // prints "(4 - x)", and (>> x 2) stores 2 with rev=false and prints "(x >> 2)". When
          // both operands are Numbers the left one is taken as the literal.
          if (clause.second() instanceof Number) {
            num = (Number) clause.second();
            patObj = clause.third();
            patObj2 = null;
            rev = true;
          } else if (clause.third() instanceof Number) {
            num = (Number) clause.third();
            patObj = clause.second();
            patObj2 = null;
            rev = false;
          } else {
            // Must be OP with two arguments
            num = null;
            patObj = clause.second();
            patObj2 = clause.third();
            rev = false;
          }
          int len = (int) PlatgenParser.num(spec.second());
          int relocMaskLen;
          if (spec.length() > 2) {
            relocMaskLen = (int) PlatgenParser.num(spec.third());
          } else {
            relocMaskLen = len;
          }
          // Operands are parsed at a nominal width of 64; only _len decides the width of this
          // node.
          Cons patSpec = Cons.list(patObj, new Integer(64));
          SimplerBitPattern arg = SimpleBitPattern.makePattern(patSpec);
          if (arg == null) {
            arg = OperatorBitPattern.makePattern(patSpec);
          }
          if (arg != null) {
            SimplerBitPattern arg2;
            int val;
            if (patObj2 != null) {
              Cons patSpec2 = Cons.list(patObj2, new Integer(64));
              arg2 = SimpleBitPattern.makePattern(patSpec2);
              if (arg2 == null) {
                arg2 = OperatorBitPattern.makePattern(patSpec2);
              }

              // bail out if we failed to parse
              if (arg2 == null) return null;
              val = 0;
            } else {
              arg2 = null;
              val = (int) PlatgenParser.num(num);
            }
            return new OperatorBitPattern((String) onm, arg, val, arg2, len, rev, relocMaskLen);
          }
        }
      }
    }
    return null;
  }

  /**
   * True only when every operand pattern allows a memory operand.
   */
  boolean memOpAllowed() {
    return _arg.memOpAllowed() && (_arg2 == null || _arg2.memOpAllowed());
  }

  /**
   * Writes the operands' tests joined by && inside parentheses, for example "(a && b)" or just
   * "(a)".
   */
  void memOpAllowedString(StringBuffer buf, String indent) {
    buf.append("(");
    _arg.memOpAllowedString(buf, indent);
    if (_arg2 != null) {
      buf.append(" && ");
      _arg2.memOpAllowedString(buf, indent);
    }
    buf.append(")");            
  }
    
    void lengthString(StringBuffer buf, String indent, String trialVar) {
	buf.append(_len);
    }

    int fixedLen () { 
	return _len; 
    }

    int maxLen() {
	return _len;
    }

    int length () { 
	return _len; 
    }

    /**
     * Builds the value expression in the same three forms that makePattern chose, recursing into
     * the operands' own expressions.
     */
    String codeString (String bundleVar) {
      if (_reversed) {
        return "(" + _intValue + " " + _op + " " + _arg.codeString(bundleVar) + ")";
      } else if (_arg2 != null) {
        return "(" + _arg.codeString(bundleVar) + " " + _op + " " + _arg2.codeString(bundleVar) + ")";          
      } else {
        return "(" + _arg.codeString(bundleVar) + " " + _op + " " + _intValue + ")";
      }
    }

    /**
     * Only the one-pattern form passes on its operand's relocation type; a null result tells the
     * caller that no relocation is emitted.
     */
    String relocString() {
        if (_arg2 == null) {
          return _arg.relocString();
        } else {
          // Problem determining relocation type
          return null;
        }
    }

  int relocMaskLen() {
    return _relocMaskLen;
  }

    /**
     * Returns whether relocation text was written, so the caller can append operator-specific
     * adjustments only in that case.
     */
    boolean relocString (int          bitOffset,
				StringBuffer buf,
                                String       indent,
				String       relocEntryVar,
				String       relocBundlerVar,
				boolean      needTotal) {
	String rstr = relocString();
	if (rstr != null) {
	    InstructionEncoding.relocString(rstr, bitOffset, _len, relocMaskLen(),
					    indent, buf, relocEntryVar,
					    relocBundlerVar, needTotal);
	    return true;
	} else {
	    return false;
	}
    }

    String relocCodeString(EncodingParseContext ectx) {
      String opStr;
      if (_reversed) {
        opStr = "(" + _intValue + " " + _op + " " + _arg.relocCodeString(ectx) + ")";
      } else if (_arg2 != null) {
        opStr = "(" + _arg.relocCodeString(ectx) + " " + _op + " " + _arg2.relocCodeString(ectx) + ")";        
      } else  {
        opStr = "(" + _arg.relocCodeString(ectx) + " " + _op + " " + _intValue + ")";
      }
      return opStr;
    }

    int generateRelocCode(EncodingParseContext ectx,
			  int bitOffset,
			  StringBuffer sbRelocTypeCheck,
			  String indentRelocTypeCheck) {

	// Relocation code is generated only when some operand has a relocation type; the operands emit
	// theirs first, at the same bit offset, and then the whole operator expression is emitted with
	// a fixed indent.
	if ((_arg != null && _arg.relocString() != null) ||
            (_arg2 != null && _arg2.relocString() != null)) {
          if (_arg != null)
            _arg.generateRelocCode(ectx, bitOffset, sbRelocTypeCheck, indentRelocTypeCheck);
          if (_arg2 != null)
            _arg2.generateRelocCode(ectx, bitOffset, sbRelocTypeCheck, indentRelocTypeCheck);
	    String opStr = relocCodeString(ectx);
	    InstructionEncoding.generateRelocCode(ectx, opStr, "          ", _len, bitOffset);
	}
	// The field width is returned whether or not any code was written, so the caller can advance
	// its bit offset.
	return _len;
    }

    int codeString (int          bitOffset,
                    StringBuffer buf,
                    String       indent,
		    String       relocEntryVar,
		    String       relocBundlerVar,
		    boolean      needTotal) {
	// Writes the value assignment first; the relocation entry, and the shift adjustment that
	// follows, are written only when relocString succeeds.
	String opStr = codeString(relocBundlerVar);
	InstructionEncoding.codeString(opStr, bitOffset, _len, indent, buf);
	if (relocString(bitOffset, buf, indent,
			relocEntryVar, relocBundlerVar, needTotal)) {

          // After a relocation entry, a right shift adds the literal to the entry's _val0 and a
          // left shift subtracts it; for (>> x 2) this writes "if (entry != null) { entry._val0 +=
          // 2; }", and other operators write nothing.
          if (">>".equals(_op) || ">>>".equals(_op)) {
            buf.append(indent);
            buf.append("if (");
            buf.append(relocEntryVar);
            buf.append(" != null) {\n");
            buf.append(indent + "    ");
            buf.append(relocEntryVar);
            buf.append("._val0 += ");
            buf.append(_intValue);
            buf.append(";\n");
            buf.append(indent);
            buf.append("}\n");
          } else if ("<<".equals(_op)) {
            buf.append(indent);
            buf.append("if (");
            buf.append(relocEntryVar);
            buf.append(" != null) {\n");
            buf.append(indent + "    ");
            buf.append(relocEntryVar);
            buf.append("._val0 -= ");
            buf.append(_intValue);
            buf.append(";\n");
            buf.append(indent);
            buf.append("}\n");
          } 

	}
	return _len;
    }

}
