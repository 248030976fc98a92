/*
 * Composite bit pattern whose child patterns are encoded one after another. Memory-operand
 * permission is the conjunction of the children, length is their sum, and fixedLen becomes -1 as
 * soon as any child is variable. Code generation threads a running bit offset through the children
 * and flushes completed bytes wherever a child asks for a reset. Relocation generation moves each
 * child's temporary functions into the context's generated-function map. When the last child is a
 * SimplerBitPattern, it also emits reloc type checks and registers descriptors in the outermost
 * context.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

class BitPatternSequence
  extends BitPattern
{   
  BitPattern[] pats;
  
  BitPatternSequence(Vector v)
  {
    // The typed toArray throws ArrayStoreException if any element of the Vector is not a
    // BitPattern.
    pats = (BitPattern[])v.toArray(new BitPattern[v.size()]);
  }

  BitPatternSequence(BitPattern pat)
  {
    pats = new BitPattern[1];
    pats[0] = pat;
  }

  boolean
  memOpAllowed()
  {
    // An empty sequence allows a memory operand; otherwise every element must allow one.
    if (pats.length == 0)
      return true;
      
    for(int i = 0; i < pats.length; i++)
      if (pats[i].memOpAllowed() == false)
        return false;
    return true;
  }

  void
  memOpAllowedString(StringBuffer buf, String indent)
  {
    // When the whole sequence already allows a memory operand, the literal true is emitted instead
    // of a runtime test.
    if(pats.length == 0 || memOpAllowed())
    {
      buf.append("true");
    }
    else if(pats.length == 1)
    {
      pats[0].memOpAllowedString(buf, indent);
    }
    else
    {
      // Three children produce "(a && b && c)", built from each child's own fragment.
      buf.append("(");
      pats[0].memOpAllowedString(buf, indent);
      for(int i = 1; i < pats.length; i++)
      {
        buf.append(" && ");
        pats[i].memOpAllowedString(buf, indent);
      }
      buf.append(")");
    }
  }

  void
  lengthString(StringBuffer buf, String indent, String trialVar)
  {
    // An empty sequence has length 0, a single child is emitted without parentheses, and more
    // children are joined with " + ".
    if(pats.length == 0)
    {
      buf.append("0");
    }
    else if(pats.length == 1)
    {
      pats[0].lengthString(buf, indent, trialVar);
    }
    else
    {
      buf.append("(");
      pats[0].lengthString(buf, indent, trialVar);
      for(int i = 1; i < pats.length; i++)
      {
        buf.append(" + ");
        pats[i].lengthString(buf, indent, trialVar);
      }
      buf.append(")");
    }
  }

  int
  fixedLen()
  {
    int tot = 0;
    for(int i = 0; i < pats.length; i++)
    {
      int delta = pats[i].fixedLen();
      // -1 marks a variable length and is returned at once, so children of 8 and -1 give -1 rather
      // than 7.
      if(delta == -1) return delta;
      tot += delta;
    }
    return tot;
  }

  int
  maxLen()
  {
    // Unlike fixedLen, there is no -1 check here; each child's maximum is simply added.
    int tot = 0;
    for(int i = 0; i < pats.length; i++)
    {
      int delta = pats[i].maxLen();
      tot += delta;
    }
    return tot;
  }

  int
  codeString(int          bitOffset,
             StringBuffer buf,
             String       indent,
             String       relocEntryVar,
             String       relocBundlerVar,
             boolean      needTotal)
  {
    // The starting offset is kept so the result is the difference between the final and starting
    // offsets.
    int startOffset = bitOffset;

    // now do all of the crud
    for(int i = 0; i < pats.length; i++)
    {
      BitPattern pat = pats[i];
      if(pat.needsReset())
      {
        // A reset can only happen on a byte boundary, because the flush below works in whole
        // bytes.
        PlatgenParser.assert_((bitOffset % 8) == 0,
                              "Unsupported bitOffset at reset point");

        // zero out everything
        // set previously set bits
        int ct = (bitOffset / 8);
        // Each byte completed so far is written out; at bitOffset 24, bytes 0 to 2 are set.
        for(int j = 0; j < ct; j++)
        {
          InstructionEncoding.setCode("code", "codeOffset", indent, j, buf);
        }

        // zero out bit fields
        ct = (bitOffset + 63) / 64;
        for(int j = 0; j < ct; j++)
        {
          buf.append(indent + "code_bits" + j + " = 0;\n");
        }

        // first real bit pattern sets all of them
        buf.append(indent + "totalLen += " + bitOffset + " / 8;\n");
        buf.append(indent + "codeOffset += " + bitOffset + " / 8;\n");
        needTotal = true;
        bitOffset = 0;
        bitOffset += pat.codeString(bitOffset,
                                    buf,
                                    indent,
                                    relocEntryVar,
                                    relocBundlerVar,
                                    needTotal);
      }
      else
      {
        int delta = pat.codeString(bitOffset,
                                   buf,
                                   indent,
                                   relocEntryVar,
                                   relocBundlerVar,
                                   needTotal);
        bitOffset += delta;
      }
    }

    
    // and lengths
    BitPattern last = (pats.length == 0) ? this : pats[pats.length-1];
    // The final length code comes from the last child's codeLenString, or from this sequence's own
    // when it has no children.
    last.codeLenString(buf, indent, bitOffset);

    return bitOffset-startOffset;
  }

  int
  generateRelocCode(EncodingParseContext ectx,
                    int                  bitOffset,
                    StringBuffer         sbRelocTypeCheck, 
                    String               indentRelocTypeCheck)
  {
    int startOffset = bitOffset;

    // now do all of the crud
    for(int i = 0; i < pats.length; i++)
    {
      BitPattern pat = pats[i];

      // Each child may leave function text in the temporary map, which must be drained before the
      // next child runs.
      int delta = pat.generateRelocCode(ectx,
                                        bitOffset,
                                        sbRelocTypeCheck, 
                                        indentRelocTypeCheck);

      // Move the temporarily generated function text into the
      // generated functions map of this context
      for(Iterator iter = ectx._mapTempGenFnStr.entrySet().iterator();
          iter.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)iter.next();

        StringBuffer sb = 
          (StringBuffer)ectx._mapGeneratedFunctions.get(entry.getKey());
        if(sb == null)
        {
          sb = new StringBuffer();
          ectx._mapGeneratedFunctions.put(entry.getKey(), sb);
        }

        sb.append(entry.getValue());

        // Remove entry
        iter.remove();
      }

      bitOffset += delta;
    }

    BitPattern last = (pats.length == 0) ? this : pats[pats.length-1];

    // Type checks and descriptors are produced only when the sequence ends in a SimplerBitPattern.
    if(last instanceof SimplerBitPattern)
    {
      // An instruction encoding is the target of this relocation
      // information...

      // Prepare for descriptor keys...
      String sRelocEnum = ectx.prettyPrint();
      EncodingParseContext outerContext = ectx.outermostContext();

      // Reloc indices start at 1 and follow the iteration order of the outermost context's reloc
      // map.
      int index = 1;
      for(Iterator iter = 
            outerContext._mapRelocs.entrySet().iterator(); iter.hasNext();)
      {
        Map.Entry entry = (Map.Entry)iter.next();

        // Write out the reference test
        sbRelocTypeCheck.append(indentRelocTypeCheck);
        sbRelocTypeCheck.append("if(");
        sbRelocTypeCheck.append(entry.getValue());
        sbRelocTypeCheck.append(" != null) {\n");

        sbRelocTypeCheck.append(indentRelocTypeCheck);
        sbRelocTypeCheck.append("  ");
        sbRelocTypeCheck.append(entry.getValue());
        sbRelocTypeCheck.append("._generatedRelocEnum = ");
        sbRelocTypeCheck.append(sRelocEnum);
        sbRelocTypeCheck.append(";\n");

        sbRelocTypeCheck.append(indentRelocTypeCheck);
        sbRelocTypeCheck.append("  ");
        sbRelocTypeCheck.append(entry.getValue());
        sbRelocTypeCheck.append("._generatedRelocIndex = ");
        sbRelocTypeCheck.append(index);
        sbRelocTypeCheck.append(";\n");

        sbRelocTypeCheck.append(indentRelocTypeCheck);
        sbRelocTypeCheck.append("}\n");

        // And register the method
        EncodingParseContext.RelocCodeDescriptor desc =
          new EncodingParseContext.RelocCodeDescriptor();
        desc._relocExpression = (String) entry.getKey();
        desc._relocIndex = index;
        
        EncodingParseContext.RelocCodeDescriptor outerDesc =
          new EncodingParseContext.RelocCodeDescriptor();
        outerDesc._relocExpression = (String) entry.getKey();
        outerDesc._relocTypeEnum = sRelocEnum;
        outerDesc._relocIndex = index;

        // Walks from this context outward through _outer. Each buffer found for desc is
        // re-registered in the outermost context under outerDesc.
        EncodingParseContext tempctx = ectx;
        while(tempctx != null)
        {
          // A context without a generated function for this
          // descriptor is simply skipped

          StringBuffer buf = 
            (StringBuffer)tempctx._mapGeneratedFunctions.get(desc);

          if(buf != null)
            ectx.outermostContext()._mapGeneratedFunctions.put(outerDesc, buf);


          tempctx = tempctx._outer;
        }

        index++;
      }

      // The enum name is recorded only if at least one relocation was processed.
      if(!outerContext._mapRelocs.isEmpty())
        outerContext._listRelocEnums.addElement(sRelocEnum);
    }

    return bitOffset-startOffset;
  }
}
