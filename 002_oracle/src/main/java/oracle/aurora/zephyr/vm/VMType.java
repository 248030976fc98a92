/*
 * Maps JVM type descriptor strings to VMType objects and holds per-type facts such as size, JOm
 * TType code, class number and display offset. The parse methods walk a descriptor character by
 * character: primitive codes resolve to the shared singleton prim_* instances built in the static
 * blocks, 'L...;' names resolve through VMClass.getVMClass, and '[' prefixes are counted and
 * passed to makeArrayType. Class number and display offset are fetched lazily from VMServices and
 * cached in the instance, so the first call fixes the value for that object.
 */
package oracle.aurora.zephyr.vm;

import java.util.Vector;

import oracle.aurora.zephyr.util.Debug;

public class VMType {
  public VMType() {
  }

  public boolean isReference() {
    return false;
  }

  public int knownClassNum() {
    // The sentinel is -2, which keeps it apart from CLASS_NUM_UNKNOWN (-1). So an unknown result
    // from VMServices is cached too, and the lookup runs only once per instance.
    if (_knownClassNum == CLASS_NUM_NOT_YET_DETERMINED) {
      _knownClassNum = VMServices.getKnownClintNum(this);
    }

    return _knownClassNum;
  }

  /** Returns the display offset of this type, looked up through
    VMServices on first use and cached afterwards. */
  public int displayOffset() {
    // The sentinel is 0, the default int value of _displayOffset. If VMServices reports 0, it is
    // asked again on each call.
    if (_displayOffset == DISPLAY_OFFSET_NOT_YET_DETERMINED) {
      _displayOffset = VMServices.getDisplayOffset(this);
    }

    return _displayOffset;
  }

  //----------------------------------------------------------------------
  // jom.TType related
  //

  private void setJomTType(int t) {
    _jomTType = t;
  }

  public int getJomTType() {
    return _jomTType;
  }

  // Returns the return type of the given method
  public static VMType parseReturnType(String methSig,
                                       VMClass withRespectTo) {
    // The return descriptor starts just after ')'. For "(II)J", rtIndex becomes 4, and 'J' selects
    // prim_long.
    int rtIndex = methSig.indexOf(')');
    ++rtIndex;
    char c = methSig.charAt(rtIndex);
    int index = rtIndex;

    switch(c) {
    case 'B': return prim_byte;
    case 'C': return prim_char;
    case 'D': return prim_double;
    case 'F': return prim_float;
    case 'I': return prim_int;
    case 'J': return prim_long;
    case 'L': {
      // The search for ';' starts at the 'L', so semicolons in the argument list before it are
      // never picked up.
      int endIndex = methSig.indexOf(';', index);
      String className = methSig.substring(index + 1, endIndex);
      // With a null withRespectTo, the class is resolved by name alone; otherwise the two-argument
      // lookup is given the context class.
      return (withRespectTo == null ?
              VMClass.getVMClass(className) :
              VMClass.getVMClass(className, withRespectTo));
    }
    case 'S': return prim_short;
    case 'V': return prim_void;
    case 'Z': return prim_boolean;
      
    // For "()[[I", depth ends at 2 and c at 'I', giving an int array of depth 2.
    case '[':
      int depth = 0;
      VMType baseType = null;
      // Eat all '[' characters
      while (c == '[') {
        ++depth;
        ++index;
        c = methSig.charAt(index);
      }

      switch (c) {
      case 'B': baseType = prim_byte; break;
      case 'C': baseType = prim_char; break;
      case 'D': baseType = prim_double; break;
      case 'F': baseType = prim_float; break;
      case 'I': baseType = prim_int; break;
      case 'J': baseType = prim_long; break;
      case 'L': {
        int endIndex = methSig.indexOf(';', index);
        String className = methSig.substring(index + 1, endIndex);
        baseType = (withRespectTo == null ?
                    VMClass.getVMClass(className) :
                    VMClass.getVMClass(className, withRespectTo));
        break;
      }
      case 'S': baseType = prim_short; break;
      case 'V': baseType = prim_void; break;
      case 'Z': baseType = prim_boolean; break;
      }
      return makeArrayType(baseType, depth);
    }
    
    // Reached only when the character after ')' matches none of the cases above. null is returned
    // if the assertion does not stop execution.
    Debug.assert_(false,
                  "Illegal return type in method signature " + methSig);

    return null;
  }

  // Returns the type of the given field
  public static VMType parseFieldType(String fieldSig,
                                      VMClass withRespectTo) {
    // A field descriptor has no parentheses, so parsing starts at index 0. Unlike parseReturnType,
    // 'V' at top level and unknown characters fall through to return null without an assertion.
    char c = fieldSig.charAt(0);
    int index = 0;

    switch(c) {
    case 'B': return prim_byte;
    case 'C': return prim_char;
    case 'D': return prim_double;
    case 'F': return prim_float;
    case 'I': return prim_int;
    case 'J': return prim_long;
    case 'L': {
      int endIndex = fieldSig.indexOf(';');
      String className = fieldSig.substring(1, endIndex);
      return (withRespectTo == null ?
              VMClass.getVMClass(className) :
              VMClass.getVMClass(className, withRespectTo));
    }
    case 'S': return prim_short;
    case 'Z': return prim_boolean;
      
    case '[':
      int depth = 0;
      VMType baseType = null;
      // Eat all '[' characters
      while (c == '[') {
        ++depth;
        ++index;
        c = fieldSig.charAt(index);
      }

      switch (c) {
      case 'B': baseType = prim_byte; break;
      case 'C': baseType = prim_char; break;
      case 'D': baseType = prim_double; break;
      case 'F': baseType = prim_float; break;
      case 'I': baseType = prim_int; break;
      case 'J': baseType = prim_long; break;
      case 'L': {
        int endIndex = fieldSig.indexOf(';', index);
        String className = fieldSig.substring(index + 1, endIndex);
        baseType = (withRespectTo == null ?
                    VMClass.getVMClass(className) :
                    VMClass.getVMClass(className, withRespectTo));
        break;
      }
      case 'S': baseType = prim_short; break;
      case 'V': baseType = prim_void; break;
      case 'Z': baseType = prim_boolean; break;

      // An unrecognised element character after the '[' run yields null rather than an array type.
      default:
        return null;
      }
      return makeArrayType(baseType, depth);
    }

    return null;
  }

  // Returns the argument types of the given method, in order. Only
  // returns argument types, not the return type or the receiver for
  // non-static methods.
  public static VMType[] parseArgTypes(String methSig,
                                       VMClass withRespectTo) {
    Vector types = new Vector();

    int i = 0;
    // Index 0 is normally '(', which matches no case and is simply skipped. The loop ends at ')'
    // or at the end of the string. Example: for "(I[[Ljava/lang/String;J)V" the result is int, a
    // depth-2 array of java/lang/String, and long.
    do {
      char c = methSig.charAt(i);

      switch(c) {
      case ')': return (VMType[]) types.toArray(new VMType[types.size()]);
      case 'B': types.addElement(prim_byte); break;
      case 'C': types.addElement(prim_char); break;
      case 'D': types.addElement(prim_double); break;
      case 'F': types.addElement(prim_float); break;
      case 'I': types.addElement(prim_int); break;
      case 'J': types.addElement(prim_long); break;
      case 'L': {
        int endIndex = methSig.indexOf(';', i);
        String className = methSig.substring(i + 1, endIndex);
        VMClass type = (withRespectTo == null ?
                        VMClass.getVMClass(className) :
                        VMClass.getVMClass(className, withRespectTo));
        types.addElement(type);
        // Setting i to the ';' lets the i++ at the bottom of the loop step to the next argument's
        // first character.
        i = endIndex;
        break;
      }
      case 'S': types.addElement(prim_short); break;
      case 'Z': types.addElement(prim_boolean); break;
      
      case '[':
        int index = i;
        int depth = 0;
        VMType baseType = null;
        // Eat all '[' characters
        while (c == '[') {
          ++depth;
          ++index;
          c = methSig.charAt(index);
        }
        
        switch (c) {
        case 'B': baseType = prim_byte; break;
        case 'C': baseType = prim_char; break;
        case 'D': baseType = prim_double; break;
        case 'F': baseType = prim_float; break;
        case 'I': baseType = prim_int; break;
        case 'J': baseType = prim_long; break;
        case 'L': {
          int endIndex = methSig.indexOf(';', index);
          String className = methSig.substring(index + 1, endIndex);
          baseType = (withRespectTo == null ?
                      VMClass.getVMClass(className) :
                      VMClass.getVMClass(className, withRespectTo));
          // Moving index to the ';' means the whole class name is consumed along with the array
          // prefix.
          index = endIndex;
          break;
        }
        case 'S': baseType = prim_short; break;
        case 'V': baseType = prim_void; break;
        case 'Z': baseType = prim_boolean; break;
        }
        // index now points at the last character of this argument (the base code or ';'), so the
        // following i++ moves past it.
        i = index;
        types.addElement(makeArrayType(baseType, depth));
        break;
      }
      i++;
    } while (i < methSig.length());

    return (VMType[]) types.toArray(new VMType[types.size()]);
  }

  //----------------------------------------------------------------------
  // Internals only
  //

  protected VMUtf8Str _descriptor;
  protected int _size;
  protected int _jomTType;

  /**
   * Builds a bare type with only a descriptor; callers in the static blocks fill in the TType code
   * and size afterwards.
   */
  private static VMType getVMType(VMUtf8Str desc) {
    VMType theType = new VMType();
    theType._descriptor = desc;
    return theType;
  }

  public static VMArrayType makeArrayType(VMType baseType, int depth) {
    // Normalize the depth and base type
    if (baseType instanceof VMArrayType) {
      VMArrayType at = (VMArrayType) baseType;
      depth += at._depth;
      baseType = at._baseType; 
    }

    return new VMArrayType(baseType, depth);
  }

  private void setSize(int size) {
    _size = size;
  }

  public int size() {
    return _size;
  }

  public boolean isArrayType() {
    return false;
  }

  public boolean isDoubleWide() {
    // Identity comparison suffices because prim_double and prim_long are the single shared
    // instances returned by the parsers.
    return ((this == prim_double) ||
            (this == prim_long));
  }

  // For debugging and pretty printing only.
  public String toString() {
    return _descriptor.toString();
  }

  public boolean isSubtypeOf(VMType type) {
    // Types are compared by identity
    return (type == this);
  }

  //----------------------------------------------------------------------
  // Static (primitive type) information
  //

  public static final int POINTER_SIZE = VMConstants.VMC_EOREF_SIZE;

  /* Indexed by JOm TType constants */
  public static final VMType[] PRIMITIVE_TYPES = new VMType[13];

  public static final VMType prim_int;

  static {
    prim_int = getVMType(VMUtf8Str.getVMUtf8Str("I"));
    // The TType code and the array slot must match, since PRIMITIVE_TYPES is indexed by that code.
    prim_int.setJomTType(10);
    prim_int.setSize(VMConstants.VMC_EOSB4_SIZE);
    PRIMITIVE_TYPES[10] = prim_int;
  }

  public static final VMType prim_char;

  static {
    prim_char = getVMType(VMUtf8Str.getVMUtf8Str("C"));
    prim_char.setJomTType(5);
    prim_char.setSize(VMConstants.VMC_EOUB2_SIZE);
    PRIMITIVE_TYPES[5] = prim_char;
  }

  public static final VMType prim_boolean;

  static {
    prim_boolean = getVMType(VMUtf8Str.getVMUtf8Str("Z"));
    prim_boolean.setJomTType(4);
    prim_boolean.setSize(VMConstants.VMC_EOSB1_SIZE);
    PRIMITIVE_TYPES[4] = prim_boolean;
  }

  public static final VMType prim_long;

  static {
    prim_long = getVMType(VMUtf8Str.getVMUtf8Str("J"));
    prim_long.setJomTType(11);
    prim_long.setSize(VMConstants.VMC_EOSB8_SIZE);
    PRIMITIVE_TYPES[11] = prim_long;
  }

  public static final VMType prim_double;

  static {
    prim_double = getVMType(VMUtf8Str.getVMUtf8Str("D"));
    prim_double.setJomTType(7);
    prim_double.setSize(VMConstants.VMC_EODOUBLE_SIZE);
    PRIMITIVE_TYPES[7] = prim_double;
  }

  public static final VMType prim_float;

  static {
    prim_float = getVMType(VMUtf8Str.getVMUtf8Str("F"));
    prim_float.setJomTType(6);
    prim_float.setSize(VMConstants.VMC_EOFLOAT_SIZE);
    PRIMITIVE_TYPES[6] = prim_float;
  }

  public static final VMType prim_short;

  static {
    prim_short = getVMType(VMUtf8Str.getVMUtf8Str("S"));
    prim_short.setJomTType(9);
    prim_short.setSize(VMConstants.VMC_EOSB2_SIZE);
    PRIMITIVE_TYPES[9] = prim_short;
  }

  public static final VMType prim_byte;

  static {
    prim_byte = getVMType(VMUtf8Str.getVMUtf8Str("B"));
    prim_byte.setJomTType(8);
    prim_byte.setSize(VMConstants.VMC_EOSB1_SIZE);
    PRIMITIVE_TYPES[8] = prim_byte;
  }

  public static final VMType prim_void;

  static {
    prim_void = getVMType(VMUtf8Str.getVMUtf8Str("V"));
    // No size is set for void, so its _size stays 0.
    prim_void.setJomTType(12);
    PRIMITIVE_TYPES[12] = prim_void;
  }

  /* An unspecified reference type, used where no particular reference
     type is known. */
  public static final VMType unspecified_reference_type;

  // Reference-sized type for return addresses
  public static final VMType return_address_type;

  static {
    // Both special types share TType code 2 and pointer size, but neither is stored in
    // PRIMITIVE_TYPES. They remain distinct objects, so isSubtypeOf tells them apart.
    unspecified_reference_type = new UnspecifiedReferenceType();
    unspecified_reference_type.setJomTType(2);
    unspecified_reference_type._descriptor =
      VMUtf8Str.getVMUtf8Str("[UNSPECIFIED_REFERENCE_TYPE]");

    return_address_type = new UnspecifiedReferenceType();
    return_address_type.setJomTType(2);
    return_address_type._descriptor =
      VMUtf8Str.getVMUtf8Str("[RETURN_ADDRESS_TYPE]");
  }

  /**
   * Reports itself as a reference and takes pointer size in its constructor, unlike the primitive
   * instances built through getVMType.
   */
  private static class UnspecifiedReferenceType extends VMType {
    public UnspecifiedReferenceType() {
      super();
      this._size = POINTER_SIZE;
    }

    public boolean isReference() {
      return true;
    }

    public String toString() {
      // This fixed text replaces the descriptor text, so both special instances print the same
      // string.
      return "[unspecified reference type]";
    }
  }

  /* Class number of this VMType, or CLASS_NUM_UNKNOWN if it can't be
     pre-determined */
  public static int CLASS_NUM_UNKNOWN = -1;

  /* Used internally only; never returned via knownClassNum() */
  private static final int CLASS_NUM_NOT_YET_DETERMINED = -2;

  /* Cached value of knownClassNum() */
  protected int _knownClassNum = CLASS_NUM_NOT_YET_DETERMINED;

  /* Marks _displayOffset as not yet computed */
  private static int DISPLAY_OFFSET_NOT_YET_DETERMINED = 0;

  /* Cached value of displayOffset() */
  protected int _displayOffset;
}
