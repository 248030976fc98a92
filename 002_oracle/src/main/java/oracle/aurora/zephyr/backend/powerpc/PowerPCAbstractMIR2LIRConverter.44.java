package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
	@Override
	protected int[] fastcallFCIndices()
	{
		// The order here matches slots 0 to 13 of _fastcallRegUses and the order of fastcallNames.
		// Keep all three aligned when inserting or reordering an entry.
		int[] list = 
		{
			VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF,
			VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY,
			VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER,
			VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT
		};
		return list;
	}
	
	@Override
	protected BitSet fastcallRegisterUses(int fcIndex)
	{
		// The lookup goes through two tables. Any fcIndex below VMC_JOEZ_FN_INDEX__MAX that the
		// static block never assigns keeps the array default of 0, so it silently gets slot 0's
		// set, the one for joe_obj_new_non_finalizable. An index at or above that bound throws
		// ArrayIndexOutOfBoundsException.
		return _fastcallRegUses[_fcIndexToImpldIndexMap[fcIndex]];
	}
	
	@Override
	protected String[] fastcallLambdaNames()
	{
		// The list has 24 entries, not 14. Each allocation entry is followed by its "_punt"
		// partner, and memcpy, memmove and the two monitor calls have no partner. A position here
		// therefore does not line up with a slot number.
		String[] list = 
		{
			"joe_obj_new_non_finalizable",
			"joe_obj_new_non_finalizable_punt",
			"joezrt_newarray_sb1",
			"joezrt_newarray_sb1_punt",
			"joezrt_newarray_sb2",
			"joezrt_newarray_sb2_punt",
			"joezrt_newarray_sb4",
			"joezrt_newarray_sb4_punt",
			"joezrt_newarray_sb8",
			"joezrt_newarray_sb8_punt",
			"joezrt_newarray_float",
			"joezrt_newarray_float_punt",
			"joezrt_newarray_double",
			"joezrt_newarray_double_punt",
			"joezrt_newarray_char",
			"joezrt_newarray_char_punt",
			"joezrt_newarray_boolean",
			"joezrt_newarray_boolean_punt",
			"joezrt_newarray_ref",
			"joezrt_newarray_ref_punt",
			"memcpy",
			"memmove",
			"joezrt_monitorenter",
			"joezrt_monitorexit"
		};
		return list;
	}

	
	@Override
	protected String[] fastcallNames()
	{
		// There is one name per fast call, in the same order as fastcallFCIndices. For example,
		// position 10 is "memcpy", which matches slot 10.
		String[] list = 
		{
			"joe_obj_new_non_finalizable",
			"joezrt_newarray_sb1",
			"joezrt_newarray_sb2",
			"joezrt_newarray_sb4",
			"joezrt_newarray_sb8",
			"joezrt_newarray_float",
			"joezrt_newarray_double",
			"joezrt_newarray_char",
			"joezrt_newarray_boolean",
			"joezrt_newarray_ref",
			"memcpy",
			"memmove",
			"joezrt_monitorenter",
			"joezrt_monitorexit"
		};
		return list;
	}

	@Override
	protected int tableSwitchThreshold()
	{
		// The PowerPC backend uses a fixed threshold of 4 and does not vary it per call.
		return TABLE_SWITCH_THRESHOLD;
	}
	
	
	/**
	 * This field is protected and non-final, so subclasses see the same shared table that the
	 * static block fills.
	 */
	protected static int[]     _fcIndexToImpldIndexMap;
	/**
	 * The length of 14 must equal the number of fast calls listed by fastcallFCIndices and
	 * fastcallNames. Adding a fast call means growing this array and filling the new slot below.
	 */
	private static BitSet[]    _fastcallRegUses           = new BitSet[14];
	
	// Builds the register-use set of each fast call and maps its fast-call index to its slot.
	static
	{
		// The map is sized by VMC_JOEZ_FN_INDEX__MAX so that every fast-call index below that
		// bound can be used directly as a position.
		_fcIndexToImpldIndexMap = new int[VMConstants.VMC_JOEZ_FN_INDEX__MAX];
		
		BitSet bs = null;

		bs = new BitSet();
		_fastcallRegUses[0] = bs;
		// Every slot follows the same pattern: create a new set, store it, map the fast-call index
		// to the slot, and then mark the registers. Each slot has its own BitSet instance, even
		// where two slots list the same registers.
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE] = 0;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[1] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1] = 1;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[2] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2] = 2;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[3] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4] = 3;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[4] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8] = 4;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[5] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT] = 5;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[6] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE] = 6;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[7] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR] = 7;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[8] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN] = 8;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[9] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF] = 9;
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);
		// The ref-array call is the only allocation whose set also includes r9. The other
		// allocation calls stop at r8.
		bs.set(PowerPCRegister._r9._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[10] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY] = 10;
		// memcpy and memmove have the widest sets: r0, r3 through r12, and f0 through f13. They
		// are the only sets that include r0 or any floating-point register.
		bs.set(PowerPCRegister._r0._uniqueRegNumber);
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);
		bs.set(PowerPCRegister._r9._uniqueRegNumber);
		bs.set(PowerPCRegister._r10._uniqueRegNumber);
		bs.set(PowerPCRegister._r11._uniqueRegNumber);
		bs.set(PowerPCRegister._r12._uniqueRegNumber);
		bs.set(PowerPCRegister._f0._uniqueRegNumber);
		bs.set(PowerPCRegister._f1._uniqueRegNumber);
		bs.set(PowerPCRegister._f2._uniqueRegNumber);
		bs.set(PowerPCRegister._f3._uniqueRegNumber);
		bs.set(PowerPCRegister._f4._uniqueRegNumber);
		bs.set(PowerPCRegister._f5._uniqueRegNumber);
		bs.set(PowerPCRegister._f6._uniqueRegNumber);
		bs.set(PowerPCRegister._f7._uniqueRegNumber);
		bs.set(PowerPCRegister._f8._uniqueRegNumber);
		bs.set(PowerPCRegister._f9._uniqueRegNumber);
		bs.set(PowerPCRegister._f10._uniqueRegNumber);
		bs.set(PowerPCRegister._f11._uniqueRegNumber);
		bs.set(PowerPCRegister._f12._uniqueRegNumber);
		bs.set(PowerPCRegister._f13._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[11] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE] = 11;
		bs.set(PowerPCRegister._r0._uniqueRegNumber);
		bs.set(PowerPCRegister._r3._uniqueRegNumber);
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);
		bs.set(PowerPCRegister._r9._uniqueRegNumber);
		bs.set(PowerPCRegister._r10._uniqueRegNumber);
		bs.set(PowerPCRegister._r11._uniqueRegNumber);
		bs.set(PowerPCRegister._r12._uniqueRegNumber);
		bs.set(PowerPCRegister._f0._uniqueRegNumber);
		bs.set(PowerPCRegister._f1._uniqueRegNumber);
		bs.set(PowerPCRegister._f2._uniqueRegNumber);
		bs.set(PowerPCRegister._f3._uniqueRegNumber);
		bs.set(PowerPCRegister._f4._uniqueRegNumber);
		bs.set(PowerPCRegister._f5._uniqueRegNumber);
		bs.set(PowerPCRegister._f6._uniqueRegNumber);
		bs.set(PowerPCRegister._f7._uniqueRegNumber);
		bs.set(PowerPCRegister._f8._uniqueRegNumber);
		bs.set(PowerPCRegister._f9._uniqueRegNumber);
		bs.set(PowerPCRegister._f10._uniqueRegNumber);
		bs.set(PowerPCRegister._f11._uniqueRegNumber);
		bs.set(PowerPCRegister._f12._uniqueRegNumber);
		bs.set(PowerPCRegister._f13._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[12] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER] = 12;
		// r3 is deliberately left out of this set, so monitorenter's set starts at r4.
		bs.set(PowerPCRegister._r4._uniqueRegNumber);
		bs.set(PowerPCRegister._r5._uniqueRegNumber);
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);
		bs.set(PowerPCRegister._r9._uniqueRegNumber);
		bs.set(PowerPCRegister._r10._uniqueRegNumber);
		bs.set(PowerPCRegister._r11._uniqueRegNumber);
		bs.set(PowerPCRegister._r12._uniqueRegNumber);


		bs = new BitSet();
		_fastcallRegUses[13] = bs;
		_fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT] = 13;
		// monitorexit has the smallest set, r6 through r12. r3, r4 and r5 are not included.
		bs.set(PowerPCRegister._r6._uniqueRegNumber);
		bs.set(PowerPCRegister._r7._uniqueRegNumber);
		bs.set(PowerPCRegister._r8._uniqueRegNumber);
		bs.set(PowerPCRegister._r9._uniqueRegNumber);
		bs.set(PowerPCRegister._r10._uniqueRegNumber);
		bs.set(PowerPCRegister._r11._uniqueRegNumber);
		bs.set(PowerPCRegister._r12._uniqueRegNumber);
	}

	/**
	 * This value is a compile-time constant, so it is already in place even though it is declared
	 * after the static block that runs first.
	 */
	private static final int TABLE_SWITCH_THRESHOLD = 4;

}
