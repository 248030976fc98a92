package oracle.aurora.zephyr.backend.platgen;

import oracle.aurora.util.Cons;

class MethodCallBitPattern extends BitPattern {
  Cons                    _args;
  InstructionBitMethod        _bitMeth;

  // should not be called directly
  private MethodCallBitPattern(Cons args, InstructionBitMethod bitMeth) {
    _args = args;
    _bitMeth = bitMeth;
  }

  static MethodCallBitPattern makePattern(Cons args, InstructionBitMethod bitMeth)
  {
    // first process arguments to convert all integers appropriately,
    // etc.
    Cons rargs = null;
    for (Cons targs = args ; targs != null; targs = targs.rest()) {
      Object arg          = targs.first();
      // Each argument is tried as a simple pattern of length 0.
      Cons    patArgs     = new Cons(arg, new Cons(new Integer(0), null));
      SimpleBitPattern argPat = SimpleBitPattern.makePattern(patArgs);
      // Anything that is not a pattern must be a String; otherwise the cast fails.
      if (argPat == null) {
        // not a bit pattern: use the argument as is
        String argStr = (String) arg;
        rargs = new Cons(argStr, rargs);
      } else {
        String argStr = argPat.codeString(null);
        rargs         = new Cons(argStr, rargs);
      }
    }
    // Arguments were prepended, so reversing restores the original order.
    return new MethodCallBitPattern(rargs == null ? null : rargs.reverse(), bitMeth);
  }
  protected
  boolean needsReset() {
    return true;
  }

  boolean memOpAllowed() {
    return _bitMeth._pattern.memOpAllowed();
  }

  void memOpAllowedString(StringBuffer buf, String indent) {
    _bitMeth._pattern.memOpAllowedString(buf, indent);
  }

  /**
   * Emits "<name>_length(args[, trialVar])", leaving the length to be computed when the generated
   * code runs.
   */
  void lengthString(StringBuffer buf, String indent, String trialVar) {
    buf.append(_bitMeth._name + "_length");
    buf.append("(");
  for (Cons margs = _args ; margs != null; margs = margs.rest()) {
    if (margs != _args) {
      buf.append(", ");
      }

    buf.append((String) margs.first());
    }
  if (trialVar != null) {
    buf.append(", ");
    buf.append(trialVar);
    }
  buf.append(")");
  }

  // The call's code is placed through totalLen and codeOffset, which the generated emit declares
  // only for encodings without a fixed length.
  int fixedLen() {
    return -1;
  }

  /**
   * The length is known only when the generated code runs. Callers therefore see 0 bits, and the
   * bit offset does not advance past this pattern.
   */
  int maxLen() {
    return 0;
  }

  int codeString(int bitOffset, StringBuffer buf, String indent,
		 String relocEntryVar, String relocBundlerVar, boolean needTotal) {

    // codeString() gets called if generating the encoding of an instruction
    buf.append(indent + "{\n");
    buf.append(indent + "    int delta = " +
               _bitMeth._name); 
    buf.append("_emit(code, codeOffset, cgctx");
    for (Cons margs = _args ; margs != null; margs = margs.rest()) {
      buf.append(", ");
      buf.append((String) margs.first());
    }
    buf.append(");\n");
    // advance lengths and offset by the emitted bytes
    buf.append(indent + "    totalLen += delta;\n");
    buf.append(indent + "    codeOffset += delta;\n");
    buf.append(indent + "}\n");
    return maxLen();
  }

  int generateRelocCode(EncodingParseContext ectx, int bitOffset,
			StringBuffer sbRelocTypeCheck, String indentRelocTypeCheck) {
    PlatgenParser.assert_(false,"MethodCallBitPattern not supported for generated relocations");
    return 0; /* Not reached */
  }


}
