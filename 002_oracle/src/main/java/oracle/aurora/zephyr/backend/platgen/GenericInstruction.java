package oracle.aurora.zephyr.backend.platgen;

import java.util.HashMap;

import oracle.aurora.util.Cons;

class GenericInstruction {
  /**
   * Static, so a single map is shared by every instruction.
   */
  static HashMap substs = new HashMap();
  
  /**
   * The copy keeps only name and comment; operands, implementation and CPU lists stay null.
   */
  GenericInstruction makePredicatedVersion()
  {
    GenericInstruction predicated = new GenericInstruction();
    predicated._predicated = true;
    predicated._name = this._name;
    predicated._comment = this._comment;
    return predicated;
  }
  
  String  _name;
  GInstrOperand[]  _operands;
  Cons    _genericImpl;
  boolean _isRecursive;
  String  _comment;
  
  String[]   _cpuFlags; // cpus which use this description
  String[]   _cpuTypes; // processors of that type
  
  HashMap _declaredVars;
  
  boolean _nonGenerated;
  
  // is this a predicated form of the description?
  boolean _predicated;
  
};
