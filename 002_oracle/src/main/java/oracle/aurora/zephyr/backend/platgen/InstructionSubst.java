package oracle.aurora.zephyr.backend.platgen;

import oracle.aurora.util.Cons;

// This class handles substitutions for symbols in the
// context.instructions package

class InstructionSubst {
  // name of the substitution
  String _substName;

  // instruction formal names to be substituted
  Cons   _oldVals;

  // replacement instructions
  Cons   _clauses;

  InstructionSubst(String substName, Cons oldVals, Cons clauses) {
    _substName = substName;
    _oldVals   = oldVals;
    _clauses   = clauses;
  }

  String name() {
    return _substName;
  }

  // apply substitution to newVals; if the number of items being
  // substituted are different, return null
  public Cons apply(Cons newVals) {
    // With no clauses, null is returned whatever newVals holds.
    Cons result = _clauses;

    if (result == null) {
      return result;
    }

    int newLen = (newVals == null ? 0   : newVals.length());
    int oldLen = (_oldVals == null ? 0  : _oldVals.length());
    

    // comparison between arguments applied to subst and number of arguments
    // expected by the substituion.
    if (newLen != oldLen)
      return null;

    Cons oldVals  = _oldVals;
 
    // Each formal first becomes a fresh placeholder, so an argument that names a later formal is
    // not replaced again.
    Object[] holders = new Object[newLen];
    for (int i = 0; oldVals != null; oldVals = oldVals.rest())
      result = result.subst(holders[i++] = new Object(), oldVals.car);
    for (int i = 0; newVals != null; newVals = newVals.rest())
      result = result.subst(newVals.car, holders[i++]);
    return result;
  }
}
