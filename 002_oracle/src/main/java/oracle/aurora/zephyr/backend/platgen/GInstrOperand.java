/*
 * Describes one operand of a generic instruction template and renders it as Java source for
 * generated code. The operand is a bit set of kinds, a type code, a packed addressing-mode word,
 * and width or bound limits for immediates. The formatters turn these into a parameter declaration
 * (Java type plus name), a guard expression that tests the actual argument at run time, an
 * addressing-mode argument list, and the move or convert instruction name for the type. This class
 * assigns its package-visible fields only their initial defaults, so callers must fill them in
 * before formatting.
 */
package oracle.aurora.zephyr.backend.platgen;

// An operand of a generic instruction template: its kind flags, type,
// addressing modes and immediate constraints, plus helpers that format
// it as Java source for the generated templates.

class GInstrOperand {
  /**
   * Kind flags are independent bits and can be ORed together, for example REG | IMM for an operand
   * that accepts either a register or a constant.
   */
  public static final int OPERAND_KIND_REG    = 1 << 0;
  public static final int OPERAND_KIND_IMM    = 1 << 1;
  public static final int OPERAND_KIND_MEMORY = 1 << 2;

  // Immediates can be limited to fit within a bit field
  public static final int OPERAND_KIND_BITWIDTH_LIMITED = 1 << 3;

  // Immediates can represent label-entries
  public static final int OPERAND_KIND_LABEL = 1 << 4;
  
  // Operands are used to represent, say control-flow switch tables as well.
  public static final int OPERAND_KIND_ARRAY_OF = 1 << 5;
  
// Immediates can be limited to fit within a certain range of values. This should
// be used with OPERAND_KIND_BITWIDTH_LIMITED.
  public static final int OPERAND_KIND_IMM_VALUE = 1 << 6;

  // memory mode
  public static final int OPERAND_KIND_MEMORY_MODE = 1 << 7;
  
  // mask
  public static final int OPERAND_KIND_IMM_MASK        = 1 << 8;
  public static final int OPERAND_KIND_IMM_ONES_MASK   = 1 << 9;
  public static final int OPERAND_KIND_IMM_ZEROES_MASK = 1 << 10;
  public static final int OPERAND_KIND_IMM_LOG         = 1 << 11;
  public static final int OPERAND_KIND_IMM_RIGHT_MASK  = 1 << 12;
  
  /**
   * Type codes are plain enumerated values, not bits, so only one applies to an operand.
   */
  public static final int OPERAND_TYPE_INT   = 1;
  public static final int OPERAND_TYPE_LONG  = 2;
  public static final int OPERAND_TYPE_FLOAT = 3;
  public static final int OPERAND_TYPE_DOUBLE= 4;
  public static final int OPERAND_TYPE_PTR   = 5;
  public static final int OPERAND_TYPE_LABEL = 6;

  /**
   * The value -1 means the ISA's own default modes are used; BASE_REG is zero, meaning no mode bit
   * is set.
   */
  public static final int ADDRESS_MODE_PLATFORM_DEFAULT   = -1;
  public static final int ADDRESS_MODE_FLAG_BASE_REG = 0;
  public static final int ADDRESS_MODE_FLAG_BASE_REG_IMM_DISP = 1 << 0;
  public static final int ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG = 1 << 1;
  public static final int ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG_IMM_DISP = 1 << 2;
  public static final int ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG = 1 << 3;
  public static final int ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG_IMM_DISP = 1 << 4;
  /**
   * This bit sits below bit 16, so bits 16 and up stay free for the alignment and displacement
   * width that addrModeCodeToString unpacks.
   */
  public static final int ADDRESS_MODE_FLAG_DIRTY_INDEX_OK = 1 << 7;
  
  Object _defaultOperandValue;
  
  String  _name;
  int     _type;      // in OPERAND_TYPE_FOO
  int     _kind;
  boolean _isDef = false;
  boolean _isUse = false;
  
  int     _addrModes;
  /**
   * Bit count passed to isConstant(width) when BITWIDTH_LIMITED is set.
   */
  int     _maxWidth;
  /**
   * The bounds serve IMM_VALUE as a range, and the mask and log checks reuse _lowerBound as their
   * single argument.
   */
  long    _lowerBound;
  long    _upperBound;
  
  // These are the types of memory load and store instructions that
  // can be present in the LIR instruction set of this ISA.
  boolean _aluLoad  = false;
  boolean _aluStore = false;
  boolean _fpuLoad  = false;
  boolean _fpuStore = false;

  /**
   * Unpacks a mode word into the text "flags, width, align, dirtyOk": bits 0-4 are mode flags, bit
   * 7 is dirty-index-ok, bits 16-23 are alignment, and bits 24 and up are displacement width. For
   * mode = (16<<24)|(4<<16)|1|128 and ptrsize 4, the result is
   * "(MemoryLocation.ADDRESS_MODE_FLAG_BASE_REG_IMM_DISP), 16, 4, true".
   */
  private String addrModeCodeToString(int mode, int ptrsize) {
    if  (mode == ADDRESS_MODE_FLAG_BASE_REG)
      return "0, " + (ptrsize * 8) + ", 0, false";

    StringBuffer sb = new StringBuffer();
    boolean vbar_needed = false;
    int disp = mode >> 24;
    int align = (mode >> 16) & 255;

    sb.append("(");
    if ((mode & ADDRESS_MODE_FLAG_BASE_REG_IMM_DISP) != 0) {
      if (vbar_needed) sb.append(" | ");
      sb.append("MemoryLocation.ADDRESS_MODE_FLAG_BASE_REG_IMM_DISP");
      vbar_needed = true;
    }
    if ((mode & ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG) != 0) {
      if (vbar_needed) sb.append(" | ");
      sb.append("MemoryLocation.ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG");
      vbar_needed = true;
    }
    if ((mode & ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG_IMM_DISP) != 0) {
      if (vbar_needed) sb.append(" | ");
      sb.append("MemoryLocation.ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG_IMM_DISP");
      vbar_needed = true;
    }
    if ((mode & ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG) != 0) {
      if (vbar_needed) sb.append(" | ");
      sb.append("MemoryLocation.ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG");
      vbar_needed = true;
    }
    if ((mode & ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG_IMM_DISP) != 0) {
      if (vbar_needed) sb.append(" | ");
      sb.append("MemoryLocation.ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG_IMM_DISP");
      vbar_needed = true;
    }
    
    // A word with alignment or width bits but no mode flag still needs a value inside the
    // parentheses, so it becomes "(0)".
    if (!vbar_needed) sb.append("0");
    sb.append("), ");
    // A zero displacement field falls back to the pointer size in bits, e.g. 4 gives 32.
    sb.append(disp == 0 ? (ptrsize * 8) : disp); // width as default
    sb.append(", "); sb.append(align);
    sb.append(", "); sb.append((mode & ADDRESS_MODE_FLAG_DIRTY_INDEX_OK) != 0);
    return sb.toString();
  }

  // Final addressing-modes-string
  public String addressingModesString(PlatformDescription pdesc) {
    // Only operands with the MEMORY bit have modes. The memory branch of
    // formatOperandAsOverrideConditional calls this only after checking that bit.
    if (!couldBeMemoryLocation())
      throw new IllegalStateException("non-memory-location operands do not have addressing modes");

    // A size of 4 is passed as ptrsize, so a zero displacement field renders as width 32.
    int offsize = 4;
    if (_addrModes == ADDRESS_MODE_PLATFORM_DEFAULT) {
      InstructionSet isa = pdesc._instrSet;
      int addrModes = isa._defaultAddressingModes;
      return addrModeCodeToString(addrModes, offsize);
    } else return addrModeCodeToString(_addrModes, offsize);
  }

  /**
   * Label operands throw here, and any type code not listed yields null.
   */
  String operandGMoveInstructionName() {
    switch (_type) {
    case OPERAND_TYPE_INT:   return "g_imove";
    case OPERAND_TYPE_LONG:  return "g_lmove";
    case OPERAND_TYPE_FLOAT: return "g_fmove";
    case OPERAND_TYPE_DOUBLE:return "g_dmove";
    case OPERAND_TYPE_PTR:   return "g_pmove";
    case OPERAND_TYPE_LABEL:
      throw new IllegalStateException("cannot use label operands in this way");
    }

    return null;
  }

  /**
   * Int needs no conversion and maps to the plain move. Pointer, label and unknown codes are not
   * converted: label throws, and the others yield null.
   */
  String operandIntConvertInstructionName() {
    switch (_type) {
    case OPERAND_TYPE_INT:    return "g_imove";
    case OPERAND_TYPE_LONG:   return "g_i2l";
    case OPERAND_TYPE_FLOAT:  return "g_i2f";
    case OPERAND_TYPE_DOUBLE: return "g_i2d";
    case OPERAND_TYPE_LABEL:
      throw new IllegalStateException("cannot use label operands in this way");
    }

    return null;
  }

  /**
   * Builds one disjunct per allowed kind. Each immediate constraint is joined with &&, which binds
   * tighter than ||, so it applies only to its own kind. For name "src", kind
   * REG|IMM|BITWIDTH_LIMITED and _maxWidth 8, the result is "(src.isRegister()||src.isConstant()
   * && ((MIRConstant)src).isConstant(8))".
   */
  String formatOperandAsOverrideConditional
    (PlatformDescription platformDesc)
  {
    StringBuffer sb = new StringBuffer();
    boolean needOr = false;
    sb.append("(");
    if ((_kind & OPERAND_KIND_REG) != 0) {
      if (needOr)
        sb.append("||");
      sb.append(_name); sb.append(".isRegister()");
      needOr = true;
    }
    if ((_kind & OPERAND_KIND_IMM) != 0) {
      if (needOr)
        sb.append("||");
    sb.append(_name); sb.append(".isConstant()");
      if ((_kind & OPERAND_KIND_BITWIDTH_LIMITED) != 0) {
	sb.append(" && ");
	sb.append("((MIRConstant)");
	sb.append(_name);
	sb.append(").isConstant("); sb.append(_maxWidth); sb.append(")");
      }
      if ((_kind & OPERAND_KIND_IMM_VALUE) != 0) {
	sb.append(" && ((MIRConstant)" + _name + ").isWithin(" + _lowerBound + "L, " + _upperBound + "L)");
      }
      if ((_kind & OPERAND_KIND_IMM_MASK) != 0) {
	sb.append(" && ((MIRConstant)" + _name + ").isMask(" + _lowerBound + ")");
      }
      if ((_kind & OPERAND_KIND_IMM_ONES_MASK) != 0) {
	sb.append(" && ((MIRConstant)" + _name + ").isOnesMask(" + _lowerBound + ")");
      }
      if ((_kind & OPERAND_KIND_IMM_ZEROES_MASK) != 0) {
	sb.append(" && ((MIRConstant)" + _name + ").isZeroesMask(" + _lowerBound + ")");
      }
      if ((_kind & OPERAND_KIND_IMM_LOG) != 0) {
	sb.append(" && ((MIRConstant)" + _name + ").isLog(" + _lowerBound + ")");
      }
      if ((_kind & OPERAND_KIND_IMM_RIGHT_MASK) != 0) {
	sb.append(" && ((MIRConstant)" + _name + ").isRightMask(" + _lowerBound + ")");
      }
      needOr = true;
    }
    if ((_kind & OPERAND_KIND_MEMORY) != 0) {
      if (needOr)
        sb.append("||");
      sb.append(_name); sb.append(".isMemory()");
      if ((_kind & OPERAND_KIND_MEMORY_MODE) != 0) {
	// Only with MEMORY_MODE is the location checked against the modes from addressingModesString;
	// without it, any memory location passes.
	sb.append(" && isValidMemoryAddressingMode((MemoryLocation)");
	sb.append(_name);
	sb.append(", ");
	sb.append(addressingModesString(platformDesc));
	sb.append(")");
      }
      needOr = true;
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * An exact single kind maps to its own class. Mixed kinds go to the default branch: any ARRAY_OF
   * gives an array, immediate-only mixes of IMM, BITWIDTH_LIMITED and IMM_VALUE stay MIRConstant,
   * and everything else, e.g. REG|MEMORY, widens to LIRRhs. The trailing space lets
   * formatOperandAsParameter append the name directly.
   */
  String formatOperandTypeAsJavaType(PlatformDescription platformDesc) {
    switch (_kind) {
    case OPERAND_KIND_REG:    return "MachineRegister ";
    case OPERAND_KIND_IMM:    return "MIRConstant ";

    case OPERAND_KIND_MEMORY: return "MemoryLocation ";

    case OPERAND_KIND_LABEL:
      return "MIRLabel ";

    default:
      if ((_kind & OPERAND_KIND_ARRAY_OF) != 0)
        return "LIRRhs[] ";
      else if ((_kind & ~(OPERAND_KIND_IMM | OPERAND_KIND_BITWIDTH_LIMITED |
                          OPERAND_KIND_IMM_VALUE)) == 0)
        return "MIRConstant ";
      else
        return "LIRRhs ";
    }
  }

  String formatOperandAsNameExpression(PlatformDescription platformDesc) {
    return _name;
  }

  /**
   * Tests a single bit, so it is true for mixed kinds too. isMemoryLocation, by contrast, needs
   * the kind to be exactly MEMORY.
   */
  boolean couldBeMemoryLocation() {
    return (_kind & OPERAND_KIND_MEMORY) != 0;
  }

  boolean couldBeRegister() {
    return (_kind & OPERAND_KIND_REG) != 0;
  }

  String formatOperandAsParameter(PlatformDescription platformDesc) {
    StringBuffer sb = new StringBuffer();
    sb.append(formatOperandTypeAsJavaType(platformDesc));
    sb.append(_name);
    return sb.toString();
  }

  public boolean isMemoryLocation() {
    return _kind == OPERAND_KIND_MEMORY;
  }

  public boolean isRegister() {
    return _kind == OPERAND_KIND_REG;
  }

  /**
   * Every kind without the LABEL bit counts as LIRRhs, including pure immediates and arrays.
   */
  public boolean isLIRRhs() {
    return ((_kind & OPERAND_KIND_LABEL) == 0);
  }
  
  /**
   * OPERAND_TYPE_LABEL throws here even though typeAsCode accepts "label", so only the other five
   * types convert both ways.
   */
  public static String typeAsString(int code) {
    switch (code) {
    case OPERAND_TYPE_INT: return "int";
    case OPERAND_TYPE_LONG: return "long";
    case OPERAND_TYPE_FLOAT: return "float";
    case OPERAND_TYPE_DOUBLE: return "double";
    case OPERAND_TYPE_PTR: return "ptr";
    default: throw new IllegalStateException();
    }
  }

  public static int typeAsCode(String type) {
    if (type.equals("int")) return OPERAND_TYPE_INT;
    if (type.equals("long")) return OPERAND_TYPE_LONG;
    if (type.equals("float")) return OPERAND_TYPE_FLOAT;
    if (type.equals("double")) return OPERAND_TYPE_DOUBLE;
    if (type.equals("ptr")) return OPERAND_TYPE_PTR;
    if (type.equals("label")) return OPERAND_TYPE_LABEL;
    throw new IllegalStateException();
  }
};
