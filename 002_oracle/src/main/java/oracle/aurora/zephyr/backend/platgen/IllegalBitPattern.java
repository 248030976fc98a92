/*
 * Stands for operand combinations that have no encoding. It reports no memory operand, zero length
 * and no fixed length, and writes a failing Debug.assert_ where relocation or instruction code
 * would go, so the generated code stops at run time instead of emitting bits.
 */
package oracle.aurora.zephyr.backend.platgen;

class IllegalBitPattern extends BitPattern {
    boolean memOpAllowed()
    {
	return false;
    }

    void memOpAllowedString(StringBuffer buf, String indent)
    {
	buf.append("false");
	return;
    }
    

    void lengthString(StringBuffer buf, String indent, String trialVar)
    {
	buf.append("0");
    }

    int fixedLen()
    {
	// -1 means no fixed length exists.
	return -1;
    }

    int maxLen()
    {
	return 0;
    }

    int generateRelocCode(EncodingParseContext ectx, int bitOffset,
			  StringBuffer sbRelocTypeCheck, String indentRelocTypeCheck)
    {
	sbRelocTypeCheck.append(indentRelocTypeCheck);
	sbRelocTypeCheck.append("Debug.assert_(false, \"illegal encoding operands; cannot emit reloc code\");\n");
	return 0;
    }

    int codeString(int bitOffset, StringBuffer buf, String indent,
		   String relocEntryVar, String relocBundlerVar, boolean needTotal)
    {
	buf.append(indent);
	buf.append("Debug.assert_(false, \"illegal encoding operands; cannot emit instruction\");\n");
	return 0;
    }

    protected void codeLenString(StringBuffer buf, String indent, int bitOffset)
    {
    }
}
