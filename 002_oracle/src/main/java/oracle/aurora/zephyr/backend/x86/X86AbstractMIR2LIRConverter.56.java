package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * x86 base for MIR to LIR conversion. It holds static per-routine tables that are built once and
 * shared by every instance.
 */
abstract public class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    //
    // One-time converted tables for free lookup:
    //   Maps from JOEZ_VMC_FN defines to index into fastcall array
    //   Registers used per fastcall runtime routine
    //
    protected static int[] _fcIndexToImpldIndexMap;

    /**
     * Indexed by the slot numbers 0 to 11 written into _fcIndexToImpldIndexMap, not by the
     * VMConstants function index. Each entry is a set of _uniqueRegNumber bits.
     */
    private static BitSet[] _fastcallRegUses;

    /**
     * Runs once, when the class is initialised, so both tables are complete before any instance
     * reads them. Every slot number written into the map must be a valid index into
     * _fastcallRegUses. Each slot gets its own BitSet, so changing one routine's registers leaves
     * the others untouched.
     */
    static
    {
        //
        // Alloc the tables
        //
        _fastcallRegUses            = new BitSet[12];
        // Sized by VMC_JOEZ_FN_INDEX__MAX, so every function index used as a key must be below it.
        // An index at or above it throws during class initialisation. Entries never assigned keep
        // Java's default of 0. That is also the slot of JOE_OBJ_NEW_NON_FINALIZABLE, so an
        // unmapped index reads back as slot 0 rather than failing.
        _fcIndexToImpldIndexMap     = new int[VMConstants.VMC_JOEZ_FN_INDEX__MAX];

        // Reused for each slot in turn; after the block it points at slot 11's set.
        BitSet  tmp = null;

        //
        // Now fill them in
        //
        tmp = new BitSet();
        // Storing the set before its bits are filled is fine: the array holds the reference, so
        // the set() calls that follow show through it.
        _fastcallRegUses[0]                                                                = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE] = 0;
        // Every slot marks the same eleven registers: eax, ecx, edx and xmm0 to xmm7. These are
        // the registers that the usual 32-bit x86 calling conventions leave caller-saved.
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        // Adding a routine means raising the 12 in the allocation above and giving the routine the
        // next unused slot. Reusing a slot number would make two function indices share one set.
        tmp = new BitSet();
        _fastcallRegUses[1]                                                                 = tmp;
        // Slots 1 to 9 hold the NEWARRAY routines, one per element kind named in the constant.
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1]          = 1;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[2]                                                                 = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2]          = 2;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[3]                                                                 = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4]          = 3;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[4]                                                                 = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8]          = 4;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[5]                                                                 = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT]        = 5;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[6]                                                                 = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE]       = 6;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[7]                                                                 = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR]         = 7;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[8]                                                                 = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN]      = 8;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[9]                                                                 = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF]          = 9;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[10]                                                                = tmp;
        // Monitor enter and exit take the last two slots, 10 and 11.
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER]          = 10;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);

        tmp = new BitSet();
        _fastcallRegUses[11]                                                                = tmp;
        _fcIndexToImpldIndexMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT]           = 11;
        tmp.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm0._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm1._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm2._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm3._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm4._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm5._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm6._uniqueRegNumber);
        tmp.set(X86RegFileInfo.X86Register._xmm7._uniqueRegNumber);
    }
}
