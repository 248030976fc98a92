package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.vm.VMConstants;

/*
 * Static tables that map fast-call indexes to implementation indexes and
 * record which SPARC64 registers each fast-call uses.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Indexed by a VMConstants.VMC_JOEZ_FN_INDEX_* value and sized to VMC_JOEZ_FN_INDEX__MAX. Only
     * the twelve fast calls below get an entry. Every other slot keeps Java's default 0, which is
     * also the implementor index of NEWARRAY_CHAR, so a lookup for an unmapped index returns that
     * same value.
     */
    protected static int[]    _fcIndexToImpldIndexMap;

    // Array has one element for the register use by each MachineFastCallInst
    // "impl index" in order. The uses for each MachineFastcallInst are the reg
    // unique numbers in the BitSet element at that index in the array.
    private static BitSet[] _fastcallRegUses;

    static {
        // Set up array to map from fast-call index (from
        // VMConstants.VMC_JOEZ_FN_INDEX_*) to MachineInstructionImplementor
        // "implementor index" for the fast-call implementor for that fast
        // call.
        _fcIndexToImpldIndexMap = new int[VMConstants.VMC_JOEZ_FN_INDEX__MAX];

        BitSet regSet = null;

        // Implementor indexes are handed out in the order of the blocks below, starting at 0.
        // NEWARRAY_CHAR gets 0 and MONITOREXIT gets 11. Moving, removing or inserting a block
        // renumbers every block after it. The register-use array is sized for exactly these 12
        // blocks, so a 13th block would throw ArrayIndexOutOfBoundsException during class
        // initialization.
        int    implIndex = 0;

        //
        // MachineFastCallInst instances for fast calls ========================

        _fastcallRegUses = new BitSet[12];

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR
        regSet = new BitSet();
        // The set is stored before its registers are added. This works because the array keeps the
        // reference, so the set() calls that follow fill the stored set.
        _fastcallRegUses[implIndex] = regSet;
        // Post-increment: the same implIndex value is used for the register-use slot above and for
        // the map entry here before it advances, which keeps the two tables aligned.
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR] = implIndex++;
            // Each bit is a register's unique number, so one set can hold integer and
            // floating-point registers together. The allocation entries share the pattern o0, o3,
            // o4, o5, g1, g2.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // type
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF] = implIndex++;
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            // NOTE: o3 not used for refs, but does not need to be preserved
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // size
            // This set has five registers because o3 is left out. Otherwise it matches the other
            // newarray entries.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE] = implIndex++;
            // Same six registers as the newarray entries, though o4 carries a different role here.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o0._uniqueRegNumber); // ptr to sptr (class)
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // standard entry arg address
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // size
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g1._uniqueRegNumber); // result
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // if result address

        // VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        // Unlike the allocation entries, this set has no o0 or g1 and adds o2.
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER] = implIndex++;
            // Can't use any registers
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o2._uniqueRegNumber);  // temp
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // standard entry arg address
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // &args[1]
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g2._uniqueRegNumber); // &args[1]
            // f12 through f31 are all marked as used, which is twenty floating-point registers.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f12._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f13._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f14._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f15._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f16._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f17._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f18._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f19._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f20._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f21._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f22._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f23._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f24._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f25._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f26._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f27._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f28._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f29._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f30._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f31._uniqueRegNumber);

        // VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT
        regSet = new BitSet();
        _fastcallRegUses[implIndex] = regSet;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT] = implIndex++;
            // Can't use any registers
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g5._uniqueRegNumber);  // temp
            // MONITOREXIT uses g4 and g5 where MONITORENTER uses o2 and g2. No g register from the
            // allocation pattern appears here.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._g4._uniqueRegNumber); // argc
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o3._uniqueRegNumber);  // temp
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o4._uniqueRegNumber); // standard entry arg address
            regSet.set(Sparc64RegFileInfo.Sparc64Register._o5._uniqueRegNumber); // &args[1]
            // Same twenty floating-point registers, f12 through f31, as MONITORENTER.
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f12._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f13._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f14._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f15._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f16._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f17._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f18._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f19._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f20._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f21._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f22._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f23._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f24._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f25._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f26._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f27._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f28._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f29._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f30._uniqueRegNumber);
            regSet.set(Sparc64RegFileInfo.Sparc64Register._f31._uniqueRegNumber);
    }
}
