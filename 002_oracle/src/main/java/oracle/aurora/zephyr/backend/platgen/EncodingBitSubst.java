package oracle.aurora.zephyr.backend.platgen;

import oracle.aurora.util.Cons;

/**
 * A named substitution. apply rewrites _clauses by replacing each of _oldVals with the value at
 * the same position in the argument list.
 */
class EncodingBitSubst {
  String _substName;
  Cons _oldVals;
  boolean _isMethod;

  Cons _clauses;

  EncodingBitSubst(String substName, Cons oldVals, Cons clauses, boolean isMethod) {
    _substName = substName;
    _oldVals = oldVals;
    _clauses = clauses;
    _isMethod = isMethod;
  }

  String name() {
    return _substName;
  }

  public boolean isMethod() {
    return _isMethod;
  }

  /**
   * Returns null when the argument count differs from the parameter count.
   */
  public Cons apply(Cons newVals) {
    Cons result = _clauses;
    int newLen = (newVals == null ? 0 : newVals.length());
    int oldLen = (_oldVals == null ? 0 : _oldVals.length());
    if (newLen != oldLen) return null;
    // allocate a set of fresh objects to use as intermediate placeholders
    Object[] newValPlaceHolders = new Object[newLen];
    for (int i = 0; i < newValPlaceHolders.length; i++) newValPlaceHolders[i] = new Object();
    // first substitute each oldVal with a corresponding newValPlaceHolder
    Cons oldVals = _oldVals;
    for (int i = 0; oldVals != null; oldVals = oldVals.rest()) {
      result = result.subst( newValPlaceHolders[i++] , oldVals.car);
    }
    // then substitute each newValPlaceHolder with a corresponding newVal
    for (int i = 0; newVals != null; newVals = newVals.rest()) {
      result = result.subst(newVals.car , newValPlaceHolders[i++]);
    }
    return result;
  }
}
