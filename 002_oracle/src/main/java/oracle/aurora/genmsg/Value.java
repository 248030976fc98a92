/*
 * Holds one parsed value that is either a string literal or a name; the two factory methods each
 * set exactly one field, so at most one of isLiteral and isName is true.
 */
package oracle.aurora.genmsg;

class Value {
  private String literal;
  private String name;

  boolean isLiteral() { return literal != null; }
  boolean isName() { return name != null; }

  String getLiteral() { return literal; }

  String getName() { return name; }

  static Value mkStringLiteral(String s) {
    Value v = new Value();
    v.literal = s;
    return v;
  }

  static Value mkName(String n) {
    Value v = new Value();
    v.name = n;
    return v;
  }

  /**
   * Joins two literals into a new literal, e.g. "ab" and "c" give "abc"; if either side is null or
   * a name, the result is null.
   */
  static Value plus(Value left, Value right) {
    Value result = null;

    if (left != null && left.literal != null
        && right != null && right.literal != null) {
      result = mkStringLiteral(left.literal + right.literal);
    }

    return result;
  }

  public String toString() {
    if (literal != null) {
      return "Literal:" + literal;
    } else if (name != null) {
      return "Name:" + name;
    } else {
      return "null";
    }
  }
}
