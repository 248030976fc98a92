package oracle.aurora.zephyr.vm;

/**
 * A VMUtf8Str wraps a String used for VM descriptors and names.
 */
public class VMUtf8Str {

  //----------------------------------------------------------------------
  // Accessing the string
  //

  public String getString() {
    return _string;
  }

  //----------------------------------------------------------------------
  // Internals only
  //
  protected String _string;
  protected boolean _hashed = false;
  protected int _hash = 0;
  
  private VMUtf8Str(String string) {
    _string = string;
  }

  public String toString() {
    return _string;
  }

  /**
   * Each call builds a new instance, so compare results with equals, not ==.
   */
  public static VMUtf8Str getVMUtf8Str(String string) {
    // FIXME: implicit non-guarantee on identity of return value
    // (should cache)
    return new VMUtf8Str(string);
  }
  
  /**
   * Matches equals between two VMUtf8Str values, since both come from the wrapped String.
   */
  public int hashCode() {    
    // Can use Java String's hash code
    return _string.hashCode();

  } 

  public boolean equals(Object obj) {
    // Can use Java String's equality
    if (obj instanceof VMUtf8Str) {
      return _string.equals(((VMUtf8Str) obj)._string);
    }
    // A VMUtf8Str never equals a plain String, just as String.equals given a
    // VMUtf8Str returns false.
    return false;
  }
}
