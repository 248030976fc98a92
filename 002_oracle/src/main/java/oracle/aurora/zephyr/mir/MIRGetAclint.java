/*
 * Represents an instruction that loads an aclint value into a destination register. It comes in
 * five kinds, each built by a static factory, and the kind decides which fields carry meaning. The
 * component and invoker-indexed kinds use _member, the class kind uses _clazz, and both of these
 * use a constant-pool index. The self kinds use the self operand with index 0. Only the class kind
 * is marked as possibly excepting, reports side effects and lists initialization exceptions.
 * mutateToMoveTo must be consulted before the instruction is placed in a block of another inlined
 * context, since it rewrites the constant-pool index or refuses the move.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMMember;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMType;

public class MIRGetAclint extends MIRInstruction
                          implements MIRPEI
{
// -----------------------------------------------------------------------

  protected MIRGetAclint(VMMember member, VMType clazz, MIRRhs self, int cpIndex,
			 MIRRegister dest, int kind, boolean initClass,
			 boolean getArray, boolean getElement)
    {
      super(16/*_MIRGetAclInt*/);
      _operands = new MIRRhs[OPIDX__COUNT];
      _operands[OPIDX_DEST] = dest;
      _operands[OPIDX_SELF] = self;
      _numberOfDefs = 1;
      _member = member;
      _clazz = clazz;
      _cpIndex = cpIndex;
      _kind = kind;
      // Only the class kind is marked as a potentially excepting instruction. This matches
      // exceptionTypes and mayHaveSideEffects below.
      _isPEI = (kind == KIND_CLASS_ACLINT);
      _initClass = initClass;
      _getArray = getArray;
      _getElement = getElement;
    }

// -----------------------------------------------------------------------

  public static MIRGetAclint makeInvokerIndexedAclint(VMMethod inv_meth,
						      int cpIndex,
						      MIRRegister dest)
    {
      // Built with initClass true, no class and no self operand. The member is the invoker method
      // and cpIndex refers to it.
      MIRGetAclint ga 
	= new MIRGetAclint(inv_meth, null, null, cpIndex, dest, 
			  KIND_INVOKER_INDEXED_ACLINT, true, false, false);
      return ga;
    }

// -----------------------------------------------------------------------

  public static MIRGetAclint makeComponentAclint(VMField comp,
						 int cpIndex,
						 MIRRegister dest)
    {
      MIRGetAclint ga 
	= new MIRGetAclint(comp, null, null, cpIndex, dest, KIND_COMPONENT_ACLINT,
			  true, false, false);
      return ga;
    }

// -----------------------------------------------------------------------

  public static MIRGetAclint makeClassAclint(VMType clazz, int cpIndex,
					     MIRRegister dest,
					     boolean initClass)
    {
      // Same as the six-argument overload with both getArray and getElement false.
      MIRGetAclint ga 
	= new MIRGetAclint(null, clazz, null, cpIndex, dest, KIND_CLASS_ACLINT,
			  initClass, false, false);
      return ga;
    }

// -----------------------------------------------------------------------

  public static MIRGetAclint makeClassAclint(VMType clazz, int cpIndex,
					     MIRRegister dest,
					     boolean initClass, boolean getArray,
					     boolean getElement)
    {
      // When both flags are passed true, toString shows only "(ARRAY OF)", since that check comes
      // first.
      MIRGetAclint ga 
	= new MIRGetAclint(null, clazz, null, cpIndex, dest, KIND_CLASS_ACLINT,
			   initClass, getArray, getElement);
      return ga;
    }

// -----------------------------------------------------------------------

  public static MIRGetAclint makeSelfAclint(MIRRhs self, MIRRegister dest)
    {
      // Self kinds carry no member, no class and a constant-pool index of 0.
      MIRGetAclint ga 
	= new MIRGetAclint(null, null, self, 0, dest, KIND_SELF_ACLINT, true, false, false);
      return ga;
    }

// -----------------------------------------------------------------------

  public static MIRGetAclint makeSelfIsJoeObjAclint(MIRRhs self, MIRRegister dest)
    {
      MIRGetAclint ga 
	= new MIRGetAclint(null, null, self, 0, dest, KIND_SELF_IS_JOE_OBJ_ACLINT, 
			   true, false, false);
      return ga;
    }

// -----------------------------------------------------------------------

  public int kind()
    {
      return _kind;
    }

// -----------------------------------------------------------------------

  public VMMember member()
    {
      // Only the component and invoker-indexed kinds store a member. For the other kinds the
      // assertion fires.
      Debug.assert_(_kind == KIND_COMPONENT_ACLINT || 
		    _kind == KIND_INVOKER_INDEXED_ACLINT,
		    "cannot fetch member from MIRGetAclint expression where " + 
		    "!(isComponentAclintExp || isInvokerIndexedAclintExp)");
      return _member;
    }

// -----------------------------------------------------------------------

  public MIRRhs self()
    {
      return _operands[OPIDX_SELF];
    }

// -----------------------------------------------------------------------

  public VMType clazz()
    {
      return _clazz;
    }

// -----------------------------------------------------------------------

  public boolean isComponentAclintExp()
    {
      return _kind == KIND_COMPONENT_ACLINT;
    }

// -----------------------------------------------------------------------

  public boolean isSelfAclintExp()
    {
      // Both self kinds count, so callers need kind() to tell them apart.
      return _kind == KIND_SELF_ACLINT || _kind == KIND_SELF_IS_JOE_OBJ_ACLINT;
    }

// -----------------------------------------------------------------------

  public boolean isInvokerIndexedAclintExp()
    {
      return _kind == KIND_INVOKER_INDEXED_ACLINT;
    }

// -----------------------------------------------------------------------

  public boolean isClassAclintExp()
    {
      return _kind == KIND_CLASS_ACLINT;
    }

// -----------------------------------------------------------------------

  public MIRRegister dest()
    {
      return (MIRRegister)_operands[OPIDX_DEST];
    }

// -----------------------------------------------------------------------

  public int cpIndex()
    {
      return _cpIndex;
    }

// -----------------------------------------------------------------------

  public boolean initClass()
    {
      return _initClass;
    }

// -----------------------------------------------------------------------

  public boolean getArray()
    {
      return _getArray;
    }

// -----------------------------------------------------------------------

  public boolean getElement()
    {
      return _getElement;
    }

// -----------------------------------------------------------------------

  public boolean mayHaveSideEffects()
    {
      // only class aclints may trigger class initialization
      return isClassAclintExp();
    }
			  
// -----------------------------------------------------------------------

  protected static StringBuffer _sb = new StringBuffer();

  /**
   * Builds the text in the shared static _sb and clears it after copying. An example is
   * "[MIRGetAclint <member> at CP-index 12 -> <dest> (NO INIT)]" for a component kind with
   * initClass false.
   */
  public String toString()
    {
      StringBuffer sb = _sb;
      sb.append("[MIRGetAclint ");
      switch (_kind) {
	case KIND_COMPONENT_ACLINT: {
	  sb.append(_member);
	  sb.append(" at CP-index ");
	  sb.append(_cpIndex);
	  break;
	}
	case KIND_SELF_ACLINT:
	case KIND_SELF_IS_JOE_OBJ_ACLINT: {
	  sb.append(_operands[OPIDX_SELF]);
	  break;
	}
	case KIND_CLASS_ACLINT: {
	  sb.append(_clazz);
	  sb.append(" at CP-index ");
	  sb.append(_cpIndex);
	  break;
	}
	case KIND_INVOKER_INDEXED_ACLINT: {
	  sb.append(_member);
	  sb.append(" at (invoker-offset of) CP-index ");
	  sb.append(_cpIndex);
	  break;
	}
      }
      sb.append(" -> ");
      sb.append(_operands[OPIDX_DEST]);
      // "(NO INIT)" marks instances built with initClass false, which only the class-kind
      // factories allow.
      if (! _initClass) {
	sb.append(" (NO INIT)");
      }
      if (_getArray) {
	sb.append(" (ARRAY OF)");
      }
      else if (_getElement) {
	sb.append(" (ELEMENT OF)");
      }
      sb.append("]");
      String rv = sb.toString();
      sb.setLength(0);
      return rv;
    }

// -----------------------------------------------------------------------

  public Object accept(MIRVisitor visitor)
  {
    return visitor.visit(this);
  }

// -----------------------------------------------------------------------

  // when we hoist an instruction to a dominator, our access to 
  // a necessary ACLINT or cp-index may be screwed.  fixup that
  // here.  returns false if the instruction cannot be moved.

  public boolean mutateToMoveTo(BasicBlock bb)
    {
      // Returns true when the instruction may be placed in bb, possibly after rewriting _cpIndex.
      // It reads _bb, the current block, so it must be called before the instruction is moved.
      switch (_kind) {
      case KIND_COMPONENT_ACLINT:
      case KIND_CLASS_ACLINT: {
	  // once we know were we live, make sure that we have 
	  // the right cp-index.  
	  BasicBlock.InlinedContext newIC = bb.getInlinedContext();
	  BasicBlock.InlinedContext oldIC = _bb.getInlinedContext();

	  // Within the same inlined context, the constant-pool index stays valid.
	  if (newIC == oldIC) {
	    return true;
	  }

	  // A null inlined context means the block belongs to the root method, so the method being
	  // compiled stands in for it.
	  VMMethod oldMethCtx = (oldIC == null)  // trickiness for root item
	    ? CompilationContext._currentContext._beingCompiled
	      : oldIC._method;
	  VMClass oldClassCtx = oldMethCtx.getVMClass();

	  VMMethod newMethCtx = (newIC == null) // trickiness for root item
	    ? CompilationContext._currentContext._beingCompiled
	      : newIC._method;
	  VMClass newClassCtx = newMethCtx.getVMClass();

	  // Different inlined methods of the same class share that class's constant pool, so the index
	  // needs no change.
	  if (newClassCtx == oldClassCtx) {
	    return true;
	  }

	  // ok.  we are indeed moving to a new class context.
	  // we need to find the right cpIndex, because it has changed.

	  switch (_kind) {
	  case KIND_COMPONENT_ACLINT: {
	      // Looks up the member in the new class's constant pool. For example, index 12 in the old
	      // class and 4 in the new one sets _cpIndex to 4, while -1 means the member is absent and
	      // the move is refused.
	      int newCpIdx 
		= newClassCtx.getConstPool().cpIndexOf(_member);
	      if (newCpIdx == -1) {
		Debug.println("MIRGetAclint: could not find " +
			      _member + " in constant pool for " + newClassCtx);
		return false;
	      }
	      else {
		Debug.println("MIRGetAclint: resetting cpIndex for " +
			      _member + " from " + _cpIndex + " to " + 
			      newCpIdx);
		_cpIndex = newCpIdx;
		return true;
	      }
	    }
	  case KIND_CLASS_ACLINT: {
	      // Same lookup for the class itself. _clazz is cast to VMClass for the search.
	      int newCpIdx 
		= newClassCtx.getConstPool().cpIndexOf((VMClass)_clazz);
	      if (newCpIdx == -1) {
		Debug.println("MIRGetAclint: could not find " +
			      _clazz + " in constant pool for " + newClassCtx);
		return false;
	      }
	      else {
		Debug.println("MIRGetAclint: resetting cpIndex for " +
			      _clazz + " from " + _cpIndex + " to " + 
			      newCpIdx);
		_cpIndex = newCpIdx;
		return true;
	      }
	    }
	  // The outer case admits only the component and class kinds, so this branch only asserts and
	  // returns false.
	  default:
	    Debug.assert_(false, "mutateToMoveTo MIRGetAclint botch");
	    return false;
	  }
	}
      // The invoker-indexed kind is movable only when the inlined context is unchanged. Unlike the
      // other constant-pool kinds, its index is never rewritten.
      case KIND_INVOKER_INDEXED_ACLINT: {
	  // whoa.  this kind is *not* movable because it's value is 
	  // embedded in a BC, which semantics we can't preserve by 
	  // simply changing an operand.

	  BasicBlock.InlinedContext newIC = bb.getInlinedContext();
	  BasicBlock.InlinedContext oldIC = _bb.getInlinedContext();
	  
	  return(newIC == oldIC);
	}
      // Self kinds hold no constant-pool index, so every target block is accepted.
      case KIND_SELF_IS_JOE_OBJ_ACLINT:
      case KIND_SELF_ACLINT:
	// nothing to do
	return true;
      // Any unknown kind value refuses the move.
      default:
	return false;
      }
    }

// -----------------------------------------------------------------------

  public VMClass[] exceptionTypes()
    {
      // Only the class kind lists exceptions: the three initialization and linkage errors in
      // _initializationExceptions.
      return (_kind == KIND_CLASS_ACLINT) ? _initializationExceptions :
	_noExceptions;
    }

// -----------------------------------------------------------------------

  public boolean hasDefiniteHandler()
    {
      // A definite handler is present exactly when setDefiniteHandler was last called with a
      // non-null handler.
      return _definiteHandler != null;
    }

// -----------------------------------------------------------------------

  public void setDefiniteHandler(ExceptionHandler handler)
    {
      _definiteHandler = handler;
    }

// -----------------------------------------------------------------------

  public ExceptionHandler definiteHandler()
    {
      return _definiteHandler;
    }

// -----------------------------------------------------------------------
  //-----------------------------------------------------------------------
  // members
  //-----------------------------------------------------------------------

  public static final int KIND_COMPONENT_ACLINT = 1;
  public static final int KIND_SELF_ACLINT      = 2;
  public static final int KIND_SELF_IS_JOE_OBJ_ACLINT = 3;
  public static final int KIND_CLASS_ACLINT     = 4;
  public static final int KIND_INVOKER_INDEXED_ACLINT = 5;

  // note: access to "this" for non-static access must be handled
  // with a null-check.

  protected int _kind;
  protected VMMember _member;
  protected VMType _clazz;
  /**
   * A constant-pool index in the class context of the block holding this instruction.
   * mutateToMoveTo rewrites it on moves between classes.
   */
  protected int _cpIndex;
  protected boolean _initClass;
  // if true, then this expression is for an array of the ACLINT,
  // not for the ACLINT itself.  only one of _getArray and _getElement
  // can be true.
  protected boolean _getArray;
  // if true, then this expression is for an contained element of the ACLINT,
  // not for the ACLINT itself.  only one of _getArray and _getElement
  // can be true.
  protected boolean _getElement;

  // location indices into _operands
  private static final int OPIDX_DEST = 0;
  private static final int OPIDX_SELF = 1;
  private static final int OPIDX__COUNT = 2;

  private ExceptionHandler _definiteHandler = null;

  // -----------------------------------------------------------------------

  protected VMClass[] _noExceptions
    = new VMClass[0];
  /**
   * These arrays are created per instance and returned directly by exceptionTypes.
   */
  protected VMClass[] _initializationExceptions 
    = new VMClass[] { VMClass.j_l_exception_in_initializer_error, 
		      VMClass.j_l_no_class_def_found_error,
		      VMClass.j_l_verify_error };
}
