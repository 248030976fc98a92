package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * MIR to LIR converter for AMD64. Among other things, it reports whether a
 * given function index is a fastcall function, by comparing it against a list
 * of VM function index constants.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
	/**
	 * Reports whether the VM function with the given index is handled as fastcall by this backend.
	 * The answer depends only on fn_index and reads no other state, so repeated calls with the
	 * same index give the same result. Subclasses inherit this list unless they override the
	 * method.
	 */
	@Override
	protected boolean isFastcallDefined(int fn_index) {
		// Each test returns on its own, so the order of the tests changes only how many
		// comparisons run before a match, never the result. Listing an index twice, or two
		// constants sharing one value, gives the same answer.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MULTIANEWARRAY)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_INTERFACE_METHOD_DISPATCH_TARGET)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_ACLINT_AT_CPINDEX)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_POLL)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_FINALIZABLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_JOE_GET_SELF_CLASS)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JON_GET_JOE_CLASS)
			return true;
		// These are the 64-bit integer multiply and divide helpers. The matching remainder helper
		// is listed after the instance-field writes.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_MUL)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_DIV)
			return true;
		// Instance-field reads, then the writes that follow, listed one index per element type.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_REF)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_FLOAT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_DOUBLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_CHAR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_REF)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_FLOAT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_DOUBLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_CHAR)
			return true;
		// The 64-bit remainder helper sits apart from its multiply and divide partners further up,
		// so check both places when editing that group.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_REM)
			return true;
		// Array element loads and stores, one index per element type, followed by the separate
		// store-check entry.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_REF)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_FLOAT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_DOUBLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_CHAR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_REF)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_FLOAT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_DOUBLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHAR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHECK)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_PAGED_ARRAY_PTR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEW_WK_OBJECT)
			return true;
		// In the static-field groups CHAR comes before SB4, while the instance-field groups put it
		// last. This does not affect the result, but keep it in mind when comparing the groups
		// entry by entry.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_REF)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_CHAR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_FLOAT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_DOUBLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_REF)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_CHAR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_FLOAT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_DOUBLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_COMPONENT_ACLINT_AT_CPINDEX)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_CPENTRY_AT_CPINDEX)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOE_IS_COMPATIBLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUSH_DEFINERS_ID)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_POP_DEFINERS_ID)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOET_ENTER_MONITOR_DEFERRED)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOET_LEAVE_MONITOR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOREF_RESOLVE_XREF)
			return true;
		// Float and double conversions, then the floating-point arithmetic and math helpers
		// through COS.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_DIV)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_REM)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_DIV)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOA_NEW_OOL_ALLOC)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_EOHASH_VALUE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_JOM_LINK_ACTIVE_CLINT_IF_NEED_BE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_ARRAYCOPY)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)
			return true;
		// RECORD through RECORD15 are sixteen separate indexes. Each must be listed, since nothing
		// here derives one from another.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD3)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD5)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD6)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD7)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD9)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD10)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD11)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD12)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD13)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD14)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_RECORD15)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_CURRENT_TIME_MILLIS)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_NANO_TIME)
			return true;
		// Generic get and put accessors, one index per element type, in the same order as the
		// static-field groups.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_REF)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_CHAR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_FLOAT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_DOUBLE)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_REF)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB1)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB2)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_CHAR)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB4)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB8)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_FLOAT)
			return true;
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_DOUBLE)
			return true;
		// This is the last accepted index. Add new entries before the final return so they are
		// tested.
		if (fn_index == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION)
			return true;
		// Every index not matched above lands here, including negative values and any index added
		// to VMConstants later. A new runtime function is therefore not treated as fastcall on
		// AMD64 until a test for it is added to this chain.
		return false;
	}
}
