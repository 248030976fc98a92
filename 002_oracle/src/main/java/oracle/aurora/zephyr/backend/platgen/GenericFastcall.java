/*
 * Extends a generic instruction with a fastcall index, register lists to keep or clobber, and a
 * subroutine flag.
 */
package oracle.aurora.zephyr.backend.platgen;

class GenericFastcall extends GenericInstruction {
  /**
   * Shared zero-length array, so both register lists default to empty rather than null.
   */
  static String[] _emptyList = new String[0];
  
  String   _fnIndex = "*** FNINDEX NOT SPECIFIED ***";
  String[] _preserveRegs = _emptyList;
  String[] _noPreserveRegs = _emptyList;
  boolean  _isSubroutine = false;
};
