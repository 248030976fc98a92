/*
 * Describes an array type as a base type plus a nesting depth; element types, printing, hashing
 * and equality are all computed from just those two fields.
 */
package oracle.aurora.zephyr.vm;

/** Type reified from the VM for array types. */

public class VMArrayType extends VMType {

  protected VMArrayType(VMType baseType, int depth) {
    _baseType = baseType;
    _depth    = depth;
    _jomTType = 2;
    _size     = POINTER_SIZE;
  }

  public VMType getBaseType()    { return _baseType;   }

  /**
   * Peels off one level of nesting: depth 1 yields the base type itself, while depth 3 over a base
   * builds a fresh depth-2 array type over the same base.
   */
  public VMType getElementType() {
      return (_depth == 1 ?
	      _baseType :
	      VMType.makeArrayType(_baseType, _depth - 1));
  }

  public int depth()                { return _depth;    }
  public boolean isArrayType()      { return true;      }
  public boolean isReference()      { return true;      }
  public int getJomTType()          { return 2;         }
 
  public String toString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < _depth; i++) {
      sb.append("[");
    }
    sb.append(_baseType.toString());
    return sb.toString();
  }

  /**
   * Mixes the same two fields that equals compares, so equal array types hash alike.
   */
  public int hashCode() {
    return _baseType.hashCode() * 37 + _depth;
  }

  public boolean equals(Object o) {
      if (o instanceof VMArrayType) {
	  VMArrayType other = (VMArrayType) o;
	  if (other._baseType.equals(_baseType) &&
	      other._depth == _depth) {
	      return true;
	  }
      }
      return false;
  }

  public native boolean isSubtypeOf(VMType other);

  protected VMType _baseType;
  protected int    _depth;
}
