/*
 * Holds interprocedural facts for a method: two flag bits and, optionally, the side effects it may
 * have. Side effects are a bit vector of primitive array base types plus a set of fields. A clear
 * bit means the good property (no throws, leaf). Merging ORs the flags, so results only become
 * more conservative.
 */
package oracle.aurora.zephyr.analysis;

import java.util.HashSet;

import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMType;

public final class IPAResult {

    public static final int IPARESULT_FLAG_IS_PET    	= 0x01;
    public static final int IPARESULT_FLAG_IS_NONLEAF	= 0x02;

    public static final IPAResult BOTTOM;
    static { 
	// BOTTOM is the most conservative value: both bits set and side effects not computed.
	BOTTOM = new IPAResult(); 
	BOTTOM._flags = IPARESULT_FLAG_IS_PET | IPARESULT_FLAG_IS_NONLEAF;
	BOTTOM._computedSideEffects = false;
    }

    public int _flags;
    protected boolean _computedSideEffects = false;
    protected int _arrayBaseTypesSideEffects = 0;
    protected HashSet _fieldSideEffects  = null;

    public boolean isNoThrows() {
	return (_flags & IPARESULT_FLAG_IS_PET) == 0;
    }

    public boolean isLeaf() {
	return (_flags & IPARESULT_FLAG_IS_NONLEAF) == 0;
    }

    public boolean isNoThrowsLeaf() {
	return (_flags & (IPARESULT_FLAG_IS_PET|IPARESULT_FLAG_IS_NONLEAF)) == 0;
    }

    /**
     * Side effects are unioned only when both sides computed them. If only this one did, it drops
     * to not computed and empty; if this one did not, it stays that way. Example: flags 0x01
     * merged with 0x02 give 0x03, neither no-throws nor leaf.
     */
    public void merge( IPAResult other ) {
	_flags   |= other._flags;
	if (_computedSideEffects) {
	    if (other._computedSideEffects) {
		_arrayBaseTypesSideEffects |= other._arrayBaseTypesSideEffects;
		if (other._fieldSideEffects != null) {
		    if (_fieldSideEffects == null) {
			_fieldSideEffects = new HashSet();
		    }
		    _fieldSideEffects.addAll(other._fieldSideEffects);
		}
	    } else {
		_computedSideEffects = false;
		_arrayBaseTypesSideEffects = 0;
		_fieldSideEffects = null;
	    }
	}
    }

    public void setSideEffectsComputed( boolean computedp ) {
	_computedSideEffects = computedp;
    }

    public boolean areSideEffectsComputed() {
	return _computedSideEffects;
    }

    public void registerSideEffect( VMType basetype ) {
	// Sets the bit whose position is the type's getJomTType value.
	_arrayBaseTypesSideEffects |= (1 << basetype.getJomTType() );
    }
    
    public void registerSideEffect( VMField basetype ) {
	if (_fieldSideEffects == null) {
	    _fieldSideEffects = new HashSet();
	}
	_fieldSideEffects.add(basetype);
    }

    public HashSet sideEffects() {
	// Builds a new set each call, so callers can change it without affecting this result.
	HashSet set = _fieldSideEffects!=null ? new HashSet(_fieldSideEffects) : new HashSet();
	VMType[] primTypes = VMType.PRIMITIVE_TYPES;
	int baseTypesBitVector = _arrayBaseTypesSideEffects;
	// Bit i maps to PRIMITIVE_TYPES[i] for i from 0 to 12, so the bit numbering and the array
	// order must agree.
	for (int i=0; i < 13; i++) {
	    if ( (baseTypesBitVector & (1 << i)) !=0) {
		VMType type = primTypes[i];
		set.add(type);
	    }
	}
	return set;
    }
}
