/*
 * Describes an array address range. It defines two registers: a pointer to base[indexStart], and
 * the actual index increment that corresponds to indexIncr. The two defined registers sit in
 * operand slots 0 and 1, and the three used operands follow them. The element type, a maybe-paged
 * flag and an ascending flag are stored as fields rather than as operands. The instruction reports
 * no side effects. toString renders it as "(start, incr) := &base[start], &base[start+incr]"
 * followed by the flags.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMType;

/**
 * Takes a range of addresses in an array for a given index range,
 * defining a pointer to the first such address and an index
 * increment.<br>
 */
public final class MIRArrayAddressRange extends MIRInstruction {

  private static final int OPIDX_START_PTR      = 0;
  private static final int OPIDX_ACTUAL_INDEX_INCR = 1;
  private static final int OPIDX_BASE           = 2;
  private static final int OPIDX_INDEX_START     = 3;
  private static final int OPIDX_INDEX_INCR          = 4;
  
  private static final int OPIDX__COUNT         = 5;

  private VMType _type;
  private boolean _maybePagedp;
  private boolean _ascendingp;

  public MIRArrayAddressRange(MIRRegister startPtr,
			      MIRRegister actualIndexIncr,
			      VMType type, // element-type
			      MIRRhs base,
			      MIRRhs indexStart,
			      MIRRhs indexIncr,
			      boolean maybePagedp,
			      boolean ascendingp) {
    super(43);

    // The literal 5 is the same value as OPIDX__COUNT.
    _operands = new MIRRhs[5];

    _operands[OPIDX_START_PTR] = startPtr;
    _operands[OPIDX_ACTUAL_INDEX_INCR] = actualIndexIncr;
    _operands[OPIDX_BASE] = base;
    _operands[OPIDX_INDEX_START] = indexStart;
    _operands[OPIDX_INDEX_INCR] = indexIncr;

    // Two definitions, the start pointer and the actual index increment, which occupy the first
    // two operand slots.
    _numberOfDefs = 2;
    _type = type;
    _maybePagedp = maybePagedp;
    _ascendingp = ascendingp;
  }

  public VMType baseType() {
    return _type;
  }

  public boolean maybePaged() {
    return _maybePagedp;
  }

  public boolean isAscending() {
    return _ascendingp;
  }

  public MIRRhs base() {
    return _operands[OPIDX_BASE];
  }

  public MIRRhs indexStart() {
    return _operands[OPIDX_INDEX_START];
  }

  public MIRRhs indexIncr() {
    return _operands[OPIDX_INDEX_INCR];
  }

  /**
   * The cast holds because the constructor stores a MIRRegister in this slot.
   */
  public MIRRegister actualIndexIncr() {
    return (MIRRegister)_operands[OPIDX_ACTUAL_INDEX_INCR];
  }

  /**
   * Like actualIndexIncr, this relies on the constructor having stored a MIRRegister here.
   */
  public MIRRegister startPtr() {
    return (MIRRegister)_operands[OPIDX_START_PTR];
  }

  public boolean mayHaveSideEffects() {
    return false;
  }

  public Object accept(MIRVisitor visitor) {
    return visitor.visit(this);
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[MIRArrayAddressRange ");
    sb.append(" (");
    sb.append(_operands[OPIDX_START_PTR]);
    sb.append(", ");
    sb.append(_operands[OPIDX_ACTUAL_INDEX_INCR]);
    sb.append(")");
    sb.append("  := ");
    sb.append("&");
    sb.append(_operands[OPIDX_BASE]);
    sb.append("[");
    sb.append(_operands[OPIDX_INDEX_START]);
    sb.append("], ");
    sb.append(" &");
    sb.append(_operands[OPIDX_BASE]);
    sb.append("[");
    sb.append(_operands[OPIDX_INDEX_START]);
    sb.append("+");
    sb.append(_operands[OPIDX_INDEX_INCR]);
    sb.append("]");
    sb.append(" (");
    // For example, an ascending, unpaged range over a reference array ends in "(<, unpaged, ref)".
    // The (Object) cast lets the conditional mix a String and a VMType.
    sb.append((_ascendingp ? "<, " : ">=, "));
    sb.append((_maybePagedp ? "pg/unpg, " : "unpaged, "));
    sb.append((_type.isReference() ? "ref" : (Object) _type));
    sb.append(")");
    sb.append("]");
    return sb.toString();
  }
}
