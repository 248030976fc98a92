/*
 * Abstract node of an instruction encoding's bit pattern. Its subclasses emit Java source
 * fragments into a StringBuffer: a memory-operand test, a length expression, encoding code and
 * relocation code. Bit offsets are passed in, and the number of bits coded is returned so callers
 * can chain patterns one after another.
 */
package oracle.aurora.zephyr.backend.platgen;

abstract
class BitPattern 
{   
  abstract
  void
  memOpAllowedString(StringBuffer buf, String indent);

  abstract
  boolean
  memOpAllowed();

  abstract
  void
  lengthString(StringBuffer buf, String indent, String trialVar);

  protected
  void
  codeLenString(StringBuffer buf, String indent, int bitOffset)
  {
    // The default length code comes entirely from InstructionEncoding.lenString at the final bit
    // offset.
    InstructionEncoding.lenString(indent, bitOffset, buf);
  }

  protected
  boolean
  needsReset()
  {
    // By default a pattern continues at the current bit offset; BitPatternSequence checks this to
    // flush bytes and restart at offset zero before a pattern that answers true.
    return false;
  }

  // return number of bits total
  abstract
  int
  fixedLen();

  // return max number of bits
  abstract
  int
  maxLen();

  // returns # bits coded
  abstract
  int
  generateRelocCode(EncodingParseContext      ectx,
                    int                       bitOffset,
                    StringBuffer              sbRelocTypeCheck, 
                    String                    indentRelocTypeCheck);

  // returns # bits coded
  abstract
  int
  codeString(int          bitOffset,
             StringBuffer buf,
             String       indent,
             String       relocEntryVar,
             String       relocBundlerVar,
             boolean      needTotal);

  protected
  int
  ppCodeString(int          bitOffset,
               StringBuffer buf,
               String       indent,
               String       relocEntryVar,
               String       relocBundlerVar,
               boolean      needTotal)
  {
    // The opening brace gets no indent, so the caller must already have positioned it, and the
    // child code is indented two spaces deeper than the closing brace.
    buf.append("{\n");

    // And the code, indented one level deeper
    int reti = codeString(bitOffset,
                          buf,
                          indent + "  ",
                          relocEntryVar,
                          relocBundlerVar,
                          needTotal);

    buf.append(indent);
    buf.append("}\n");

    return reti;
  } 
}
