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
 
    // Pairs are applied one at a time in list order, each to the result of the previous one.
    while (newVals != null) {
      result  = result.subst(newVals.car, oldVals.car);
      newVals = newVals.rest();
      oldVals = oldVals.rest();
    }
    return result;
  }
}
