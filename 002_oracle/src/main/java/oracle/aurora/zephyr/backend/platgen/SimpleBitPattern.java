/*
 * Represents one fixed-width field of an instruction encoding and produces the Java source text
 * that computes and emits it. makePattern turns a parsed spec list into a pattern holding the
 * field width, a relocation mask width and a Java expression for the field's value; only immediate
 * fields also get a relocation expression. The code-generation methods paste that expression into
 * output through InstructionEncoding, and the relocation methods use the outermost
 * EncodingParseContext to register and look up the relocation expression.
 */
package oracle.aurora.zephyr.backend.platgen;

import oracle.aurora.util.Cons;

/**
 * Instances of this class represent a simple fixed-length bit pattern with no alternatives
 * in it to be matched, e.g. a fixed-length expression.
 */

class SimpleBitPattern extends SimplerBitPattern {
    private int _length;
    private int _relocMaskLen;
    private String _opStr, _relocStr;

    private SimpleBitPattern(int len, int relocMaskLen, String op, String relocStr) {
        _opStr = op;
        _length = len;
        _relocStr = relocStr;
        _relocMaskLen = relocMaskLen;
    }

    /**
     * Joins list elements with ", ", so (a b c) gives "a, b, c"; a null list gives an empty string
     * and a one-element list gives its element unchanged.
     */
    static String argString(Cons args) {
        if(args == null) {
            return "";
        }

        if(args.length() == 1) {
            return (String)args.first();
        }

        StringBuffer buf = new StringBuffer();
        buf.append(args.first());
        for(args = args.rest(); args != null; args = args.rest()) {
            buf.append(", ");
            buf.append((String)args.first());
        }

        return buf.toString();
    }

    static SimpleBitPattern makePattern(Cons spec) {
        if(spec.length() < 2) {
            System.out.println(spec);
        }
        Object specName = spec.first();
        if(spec.second() instanceof String) {
            System.out.println("Losing" + spec);
        }
        // The second element is the field width in bits, and the optional third is the relocation
        // mask width, which defaults to that width: (opcode 6) gives 6 and 6, while (opcode 6 4)
        // gives 6 and 4.
        int len = (int)PlatgenParser.num(spec.second());
        int relocMaskLen = (spec.length() > 2) ? (int)PlatgenParser.num(spec.third()) : len;

        String opStr = null;
        String relocStr = null;

        if(specName.equals("opcode")) {
            opStr = "_opcode";
        } else if(specName.equals("extended-opcode")) {
            opStr = "_extended_opcode";
        } else if(specName.equals("qp")) {
            opStr = "qp.regCode()";
        } else if(Cons.isCons(specName)) {
            Cons specPair = (Cons)specName;

            Object snm = specPair.first();
            if(specPair.rest() == null) {
                return null;
            }
          
            if(snm.equals("reg")) {
                opStr = "((MachineRegister)" + (String)specPair.second() + ").regCode()";
            } else if(snm.equals("memory-basereg")) {
                opStr = "((MemoryLocation)" + (String)specPair.second() + ").register().regCode()";
            } else if(snm.equals("memory-offset")) {
                opStr = "((MemoryLocation)" + (String)specPair.second() + ").offset().intBits()";
            } else if(snm.equals("memory-indexreg")) {
                opStr = "((MemoryLocation)" + (String)specPair.second() + ").indexRegister().regCode()";
            } else if(snm.equals("memory-scale-factor")) {
                opStr = "((MemoryLocation)" + (String)specPair.second() + ").scaleFactor()";
            } else if(snm.equals("memory-log-scale-factor")) {
                opStr = "((MemoryLocation)" + (String)specPair.second() + ").log2ScaleFactor()";
            } else if(snm.equals("int-value")) {
                // A constant field: the number is written as a decimal literal, so (int-value 3)
                // contributes the text "3".
                opStr = Integer.toString((int)PlatgenParser.num(specPair.second()));
            } else if(snm.equals("arg")) {
                 opStr = (String)specPair.second();
            } else if(snm.equals("immediate")) {
                opStr = "((MIRConstant)" + 
                    (String)specPair.second() + ").getNBitValue(" + len + ")";

                relocStr = "((MIRConstant)" + 
                    (String)specPair.second() + ")";
            }
        }

        return (opStr != null) ? new SimpleBitPattern(len, relocMaskLen, opStr, relocStr) : null;
    }

    /**
     * A fixed-width field places no limit on memory operands and has a constant length, so the
     * generated text is a literal true or the width, and trialVar is not needed.
     */
    boolean memOpAllowed() {
        return true;
    }

    void memOpAllowedString(StringBuffer buf, String indent) {
        buf.append("true");
    }
    
    void lengthString(StringBuffer buf, String indent, String trialVar) {
        buf.append(_length);
    }

    int maxLen() {
        return _length;
    }

    int fixedLen() {
        return _length;
    }

    /**
     * Puts bundleVar in place of every occurrence of the text "this" in the expression; with null
     * the expression is returned as written.
     */
    String codeString(String bundleVar) {
        return (bundleVar == null) ? _opStr : _opStr.replaceAll("this", bundleVar);
    }

    String relocString() {
        return _relocStr;
    }

    int length() {
        return _length;
    }

    int relocMaskLen() {
        return _relocMaskLen;
    }

    /**
     * The relocation expression must be non-null and already present in the outermost context's
     * _mapRelocs, or assert_ fails; the method records it as the relocation being generated and
     * returns the fixed name "val", not the mapped text.
     */
    String relocCodeString(EncodingParseContext ectx) {
        PlatgenParser.assert_(_relocStr != null,
            "Operator \"" + _opStr + "\" is not supported in generated relocations");

        String opStr = (String)ectx.outermostContext()._mapRelocs.get(_relocStr);

        PlatgenParser.assert_(opStr != null, "Relocation operator \"" +
            _relocStr + "\" was not found in generated relocation");

        ectx._relocBeingGenerated = _relocStr;

        return "val";
    }

    /**
     * Registers the relocation expression, when there is one, as an identifier in the outermost
     * context; in either case the result is the field width.
     */
    int generateRelocCode(EncodingParseContext ectx,
                          int bitOffset,
                          StringBuffer sbRelocTypeCheck, String indentRelocTypeCheck) {
        String rstr = relocString();
        if(rstr != null) {
            (ectx.outermostContext()).ensureRelocIdentifier(rstr);
        }
        return _length;
    }

    /**
     * Writes the value-encoding code for this field at bitOffset, then any relocation code for the
     * same bit range, and returns the field width in bits.
     */
    int codeString(int bitOffset, StringBuffer buf, String indent, String relocEntryVar, String relocBundlerVar, boolean needTotal) {
        InstructionEncoding.codeString(codeString(relocBundlerVar), bitOffset, _length, indent, buf);
        relocString(bitOffset, buf, indent, relocEntryVar, relocBundlerVar, needTotal);
        return _length;
    }

    /**
     * Returns whether relocation code was written, which happens only for fields that have a
     * relocation expression.
     */
    boolean relocString(int bitOffset, StringBuffer buf, String indent, String relocEntryVar, String relocBundlerVar, boolean needTotal) {
        if(_relocStr != null) {
            InstructionEncoding.relocString(_relocStr, bitOffset, _length, _relocMaskLen, indent, buf, relocEntryVar, relocBundlerVar, needTotal);
            return true;
        }
        return false;
    }

}
