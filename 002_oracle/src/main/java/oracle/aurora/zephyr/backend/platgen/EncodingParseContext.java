package oracle.aurora.zephyr.backend.platgen;

import java.util.HashMap;
import java.util.Vector;

class EncodingParseContext {
    Object _context;
    EncodingParseContext _outer;
    

/** The set of relocations occuring in a particular encoding clause.
 * Each entry maps a string to a corresponding local-variable identifier
 * that will be used in the code to refer to that relocation entry.
 */
    public HashMap _mapRelocs = new HashMap(); // String -> String
    public Vector _listRelocEnums = new Vector(); // String
    /** The mnemonic of the relocation-type, for which code is currently being
     * generated: */
    String _relocBeingGenerated = null;
/** Generated relocation handling functions, one for each
 * (enumTag, relocationString) pair.
 key: RelocCodeDescriptor
 */
    public HashMap _mapGeneratedFunctions = new HashMap();
    /** Temporarily stores generated code strings for later finalization.
     * key: RelocCodeDescriptor
     */
    public HashMap _mapTempGenFnStr = new HashMap();


    /**
     * equals and hashCode ignore _relocIndex. Descriptors with the same enum tag and expression
     * are one map key. _relocExpression must be set before hashing or comparing.
     */
    static class RelocCodeDescriptor {
        String _relocTypeEnum = "*";
        transient int _relocIndex;
        String _relocExpression;
        
        public boolean equals( Object o) {
            return ((o instanceof RelocCodeDescriptor)
                    && ((RelocCodeDescriptor) o)._relocTypeEnum.equals( _relocTypeEnum)
                    && ((RelocCodeDescriptor) o)._relocExpression.equals( _relocExpression));
        }
        public int hashCode() {
            return _relocTypeEnum.hashCode() + _relocExpression.hashCode();
        }
        public String toString() {
            return "{ " + _relocTypeEnum + ", " + _relocExpression + " }";
        }
    }
    
    /**
     * outer is null only for the outermost context.
     */
    EncodingParseContext(EncodingParseContext outer, Object context) {
	_context = context;
	_outer = outer;
    }

    /**
     * Follows _outer links up to the context that has no outer.
     */
    EncodingParseContext outermostContext() {
	EncodingParseContext ectx = this;
	for ( ; ectx._outer != null; ectx = ectx._outer) ;
	return ectx;
    }
    
    /** Returns the identifier mapped to the given relocation string within
     * the current context. Creates a new 'relocN' identifier if necessary.
     */
    String ensureRelocIdentifier( String relocStr) {
        String relocIdent = (String) _mapRelocs.get(relocStr);
        if (relocIdent == null) {
            relocIdent = "reloc" + _mapRelocs.size();
            _mapRelocs.put( relocStr, relocIdent);
        }
	return relocIdent;
    }



  /**
   * The outermost context prints its value followed by "_". Each Boolean context below appends T
   * or F, e.g. "enc_TF" for true then false. Other context values add nothing.
   */
  public String prettyPrint() { 
    String outerStr = "";
    String str = "";
    if (_outer != null) 
      outerStr = _outer.prettyPrint();
    else 
      outerStr = _context.toString() + "_";
    if (_context instanceof Boolean) 
      str = ((Boolean)_context).booleanValue()?"T":"F";

    return outerStr + str;
  }
}
