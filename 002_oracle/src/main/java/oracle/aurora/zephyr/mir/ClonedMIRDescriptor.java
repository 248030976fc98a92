/*
 * Holds a copy of one method's MIR for mapping into inlined code: the copied entry and exit
 * blocks, the cloned argument and temporary registers, the cloned return value, the loop structure
 * and an instruction count. The fields are public and set from outside. ClonedRegister is a
 * placeholder register that is later bound to a representative register, either through assign or
 * through assignFresh. Most of its queries forward to that representative and assert that it
 * exists, so a clone has to be bound before they are called.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMType;

/**
 * A ClonedMIRDescriptor describes a copy of a method's
 * MIR, for mapping into inlined code.<br>
 *
 * Members of this class are non-private, for easy manipulation.
 */
public final class ClonedMIRDescriptor {
  public VMMethod _meth;
  public BasicBlock _entryBlock;
  public BasicBlock _exitBlock;
  public ClonedRegister[] _clonedRegArgs;
  public ClonedRegister[] _clonedTemps;
  public MIRRhs _clonedRV;
  public BasicBlock.Loop _loops;
  public int _numInstructions;

  public String toString() {
    return "[ClonedMIRDescriptor for " + _meth + "]";
  }

  /**
   * Passes -1 to the MIRRegister constructor; the register's real identity comes from _rep once it
   * is bound.
   */
  public static class ClonedRegister extends MIRRegister {
    MIRRegister _rep;
    /**
     * Only the clonee's type is kept; _rep starts out unbound.
     */
    ClonedRegister(MIRRegister clonee) {
      super(clonee._type, 
	    -1);
      _rep = null;
    }

    /**
     * With no clonee, the placeholder takes the unspecified reference type.
     */
    ClonedRegister() {
      super(VMType.unspecified_reference_type,
	    -1);
      _rep = null;
    }

    /**
     * Once an appropriate rep exists, the ClonedRegister's rep is assigned...
     */
    public void assign(MIRRegister rep) {
      // Assigning the same rep a second time is accepted; assigning a different rep fails the
      // assertion.
      Debug.assert_((_rep == null) ||
		   (_rep == rep), "re-assigning cloned-register rep");
      _rep = rep;
    }

    public boolean isAssigned() {
      return (_rep != null);
    }

    /**
     * ...or assigned a fresh one, of the appropriate type
     */
    public MIRRegister assignFresh() {
      // Unlike assign, this method requires that no rep exists yet, even an identical one.
      Debug.assert_(_rep == null, "re-assigning cloned-register rep");
      MIRRegister rep = new MIRRegister(_type);
      _rep = rep;
      return rep;
    }
    
    public int tempNumber() {
      Debug.assert_(_rep != null, "clonedRegister botch");
      return _rep.tempNumber();
    }

    public void setIsExactType(boolean isExactType) {
      Debug.assert_(_rep != null, "clonedRegister botch");
      _rep.setIsExactType(isExactType);
    }

    public boolean isExactType() {
      Debug.assert_(_rep != null, "clonedRegister botch");
      return _rep.isExactType();
    }

    /**
     * Before binding, this returns the type captured at construction; after binding, it returns
     * the rep's current type.
     */
    public VMType getType() {
      return (_rep != null ? 
	      _rep.getType() :
	      _type);
    }

    /**
     * Without a rep, the new type is dropped and null is returned, so the construction-time type
     * stays in force.
     */
    public VMType setType(VMType type) {
      return (_rep == null ? 
	      null : 
	      _rep.setType(type));
    }
    
    public boolean isCompatible(MIRRhs rhs){
      Debug.assert_(_rep != null, "clonedRegister botch");
      return _rep.isCompatible(rhs);
    }

    /**
     * ClonedRegisters are equal unto their reps; a ClonedRegister
     * without a rep is equal to anything.
     */
    public boolean equals(Object o) {
      // An unbound clone compares equal to any argument, null included; a bound clone also matches
      // its rep directly, through the second test.
      return 
	(this == o) ||
	  (_rep == o) ||
	  (_rep == null) ||
	  _rep.equals(o);
    }

    public boolean isJSRReturnAddress() {
      Debug.assert_(_rep != null, "clonedRegister botch");
      return _rep.isJSRReturnAddress();
    }
    
    public MIRLabel jsrTargetLabel() {
      Debug.assert_(_rep != null, "clonedRegister botch");
      return _rep.jsrTargetLabel();
    }

    /**
     * A bound clone hashes like its rep, which agrees with equals returning true when o is the
     * rep; an unbound clone uses its identity hash.
     */
    public int hashCode() {
      if (_rep == null) {
	return System.identityHashCode(this);
      } else {
	return _rep.hashCode();
      }
    }

    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("cloned register ");
      // Prints hashCode(), so the number shown changes once a rep is assigned.
      sb.append(hashCode());
      if (_rep != null) {
	sb.append("(");
	sb.append(_rep.toString());
	sb.append(")");
      }
      return sb.toString();
    }

    public Object accept(MIRVisitor visitor) {
      return visitor.visit(this);
    }

    public boolean isConstant() {
      Debug.assert_(_rep != null, "clonedRegister botch");
      return _rep.isConstant();
    }
  }
}
