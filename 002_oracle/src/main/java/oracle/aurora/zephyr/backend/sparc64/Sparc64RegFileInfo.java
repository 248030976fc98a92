/*
 * Describes the 64-bit SPARC register file for the backend. It builds one object per register,
 * records each register's mnemonic, and sorts the registers into allocatable general-purpose and
 * floating-point sets plus caller-save and automatic-save masks. getInstance creates the single
 * instance. Its constructor first builds the register objects through Sparc64Register.initRegs,
 * then passes them to recordRegisters, then fills the inherited bit sets and sets and the masks
 * held statically by MachineRegister. Later lookups go through the _regs table, whose index equals
 * each register's unique number, and through the frame- and stack-pointer accessors. Because the
 * register fields and masks are static, every user of MachineRegister shares this state.
 */
package oracle.aurora.zephyr.backend.sparc64;

import java.util.HashSet;
import java.util.Set;

import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Answers the GenericRegFileInfo queries for this register set. Type questions go through
 * storageClassAlignment and tempStorageClass, which both switch on the VMType code returned by
 * getJomTType.
 */
public class Sparc64RegFileInfo extends GenericRegFileInfo implements Constants
{
    /**
     * Null until the first getInstance call creates the instance; every later call reuses it.
     */
    private static Sparc64RegFileInfo           _instance       = null;

    /**
     * Holds pairs of general-purpose registers that may hold a double-word value, each stored as a
     * two-element array {even, odd}. Only registerAllowedDoubleWordGP adds to it, and
     * allowableDoubleWordGPRegisters hands it out.
     */
    private static final Set                    _allowedDoubleGPs = new HashSet();
    /**
     * Works the same way as _allowedDoubleGPs, but for floating-point pairs added by
     * registerAllowedDoubleWordFP.
     */
    private static final Set                    _allowedDoubleFPs = new HashSet();

    /**
     * Passes each mnemonic with its register object to the inherited recordRegister, 73 calls in
     * all, one for every entry of _regs. It reads the static fields of Sparc64Register, so it must
     * run after initRegs; run earlier, every pair would carry null.
     */
    private static void recordRegisters()
    {
        recordRegister("%g0", Sparc64Register._g0);
        recordRegister("%g1", Sparc64Register._g1);
        recordRegister("%g2", Sparc64Register._g2);
        recordRegister("%g3", Sparc64Register._g3);
        recordRegister("%g4", Sparc64Register._g4);
        recordRegister("%g5", Sparc64Register._g5);
        recordRegister("%g6", Sparc64Register._g6);
        recordRegister("%g7", Sparc64Register._g7);
        
        recordRegister("%o0", Sparc64Register._o0);
        recordRegister("%o1", Sparc64Register._o1);
        recordRegister("%o2", Sparc64Register._o2);
        recordRegister("%o3", Sparc64Register._o3);
        recordRegister("%o4", Sparc64Register._o4);
        recordRegister("%o5", Sparc64Register._o5);
        // %o6 is %sp
        recordRegister("%o6", Sparc64Register._o6);
        recordRegister("%o7", Sparc64Register._o7);
        
        recordRegister("%l0", Sparc64Register._l0);
        recordRegister("%l1", Sparc64Register._l1);
        recordRegister("%l2", Sparc64Register._l2);
        recordRegister("%l3", Sparc64Register._l3);
        recordRegister("%l4", Sparc64Register._l4);
        recordRegister("%l5", Sparc64Register._l5);
        recordRegister("%l6", Sparc64Register._l6);
        recordRegister("%l7", Sparc64Register._l7);
        
        recordRegister("%i0", Sparc64Register._i0);
        recordRegister("%i1", Sparc64Register._i1);
        recordRegister("%i2", Sparc64Register._i2);
        recordRegister("%i3", Sparc64Register._i3);
        recordRegister("%i4", Sparc64Register._i4);
        recordRegister("%i5", Sparc64Register._i5);
        // %i6 is %fp
        recordRegister("%i6", Sparc64Register._i6);
        recordRegister("%i7", Sparc64Register._i7);
        
        recordRegister("%sp", Sparc64Register._sp);
        recordRegister("%fp", Sparc64Register._fp);
        recordRegister("%y", Sparc64Register._y);

        // SPARC v9 register condition codes
        recordRegister("%icc", Sparc64Register._icc);
        // The condition-code registers are recorded by name like the rest and occupy unique
        // numbers 35 to 40.
        recordRegister("%xcc", Sparc64Register._xcc);
        recordRegister("%fcc0", Sparc64Register._fcc0);
        recordRegister("%fcc1", Sparc64Register._fcc1);
        recordRegister("%fcc2", Sparc64Register._fcc2);
        recordRegister("%fcc3", Sparc64Register._fcc3);
        
        // The names %f0 to %f31 map to unique numbers 41 to 72. All of them are recorded, even
        // though only the odd ones become allocatable in the constructor.
        recordRegister("%f0", Sparc64Register._f0);
        recordRegister("%f1", Sparc64Register._f1);
        recordRegister("%f2", Sparc64Register._f2);
        recordRegister("%f3", Sparc64Register._f3);
        recordRegister("%f4", Sparc64Register._f4);
        recordRegister("%f5", Sparc64Register._f5);
        recordRegister("%f6", Sparc64Register._f6);
        recordRegister("%f7", Sparc64Register._f7);
        recordRegister("%f8", Sparc64Register._f8);
        recordRegister("%f9", Sparc64Register._f9);

        recordRegister("%f10", Sparc64Register._f10);
        recordRegister("%f11", Sparc64Register._f11);
        recordRegister("%f12", Sparc64Register._f12);
        recordRegister("%f13", Sparc64Register._f13);
        recordRegister("%f14", Sparc64Register._f14);
        recordRegister("%f15", Sparc64Register._f15);
        recordRegister("%f16", Sparc64Register._f16);
        recordRegister("%f17", Sparc64Register._f17);
        recordRegister("%f18", Sparc64Register._f18);
        recordRegister("%f19", Sparc64Register._f19);

        recordRegister("%f20", Sparc64Register._f20);
        recordRegister("%f21", Sparc64Register._f21);
        recordRegister("%f22", Sparc64Register._f22);
        recordRegister("%f23", Sparc64Register._f23);
        recordRegister("%f24", Sparc64Register._f24);
        recordRegister("%f25", Sparc64Register._f25);
        recordRegister("%f26", Sparc64Register._f26);
        recordRegister("%f27", Sparc64Register._f27);
        recordRegister("%f28", Sparc64Register._f28);
        recordRegister("%f29", Sparc64Register._f29);

        recordRegister("%f30", Sparc64Register._f30);
        recordRegister("%f31", Sparc64Register._f31);
    }

    /**
     * Each instance is one physical register carrying a mnemonic, a regcode, a unique number, and
     * flags for caller-save, callee-save and floating point. All instances are created once in
     * initRegs and stored both in named static fields and in _regs.
     */
    public static class Sparc64Register extends MachineRegister
    {
        // General purpose regs, globals
        public static Sparc64Register _g0;
        public static Sparc64Register _g1;
        public static Sparc64Register _g2;
        public static Sparc64Register _g3;
        public static Sparc64Register _g4;
        public static Sparc64Register _g5;
        public static Sparc64Register _g6;
        public static Sparc64Register _g7;

        // General purpose regs, outs
        public static Sparc64Register _o0;
        public static Sparc64Register _o1;
        public static Sparc64Register _o2;
        public static Sparc64Register _o3;
        public static Sparc64Register _o4;
        public static Sparc64Register _o5;
        public static Sparc64Register _o6;
        public static Sparc64Register _o7;
        
        // General purpose regs, locals
        public static Sparc64Register _l0;
        public static Sparc64Register _l1;
        public static Sparc64Register _l2;
        public static Sparc64Register _l3;
        public static Sparc64Register _l4;
        public static Sparc64Register _l5;
        public static Sparc64Register _l6;
        public static Sparc64Register _l7;

        // General purpose regs, ins
        public static Sparc64Register _i0;
        public static Sparc64Register _i1;
        public static Sparc64Register _i2;
        public static Sparc64Register _i3;
        public static Sparc64Register _i4;
        public static Sparc64Register _i5;
        public static Sparc64Register _i6;
        public static Sparc64Register _i7;

        public static Sparc64Register _sp;
        public static Sparc64Register _fp;

        // Other registers
        public static Sparc64Register _y;

        // SPARC V9 register condition codes
        public static Sparc64Register _icc;
        public static Sparc64Register _xcc;
        public static Sparc64Register _fcc0;
        public static Sparc64Register _fcc1;
        public static Sparc64Register _fcc2;
        public static Sparc64Register _fcc3;

        // fp regs
        public static Sparc64Register _f0;
        public static Sparc64Register _f1;
        public static Sparc64Register _f2;
        public static Sparc64Register _f3;
        public static Sparc64Register _f4;
        public static Sparc64Register _f5;
        public static Sparc64Register _f6;
        public static Sparc64Register _f7;
        public static Sparc64Register _f8;
        public static Sparc64Register _f9;

        public static Sparc64Register _f10;
        public static Sparc64Register _f11;
        public static Sparc64Register _f12;
        public static Sparc64Register _f13;
        public static Sparc64Register _f14;
        public static Sparc64Register _f15;
        public static Sparc64Register _f16;
        public static Sparc64Register _f17;
        public static Sparc64Register _f18;
        public static Sparc64Register _f19;

        public static Sparc64Register _f20;
        public static Sparc64Register _f21;
        public static Sparc64Register _f22;
        public static Sparc64Register _f23;
        public static Sparc64Register _f24;
        public static Sparc64Register _f25;
        public static Sparc64Register _f26;
        public static Sparc64Register _f27;
        public static Sparc64Register _f28;
        public static Sparc64Register _f29;

        public static Sparc64Register _f30;
        public static Sparc64Register _f31;

        /**
         * Holds all 73 registers, indexed by unique register number; it is null until initRegs
         * runs.
         */
        public static Sparc64Register[] _regs;

        /**
         * Defaults to false. initRegs sets it to true, after construction, only for %f0 through
         * %f31.
         */
        public boolean              _isFloatingPoint;
        /**
         * Fixed at construction. It is true for %g1–%g7, %o0–%o5 and every %f register, which
         * matches the bits the Sparc64RegFileInfo constructor sets in the caller-save mask;
         * changing one without the other would make isCallerSave and the mask disagree.
         */
        public boolean              _callerSaved;
        /**
         * initRegs passes false for every register, so isCalleeSave returns false for all of them.
         */
        public boolean              _calleeSaved;

        /**
         * Regcode values repeat across groups (0 is used by %g0, %y, %fcc0 and %f0), so only
         * uniqueRegNum tells registers apart and serves as the _regs index.
         */
        protected Sparc64Register(final String mnemonic, final int regcode,
                final int uniqueRegNum, boolean callerSaved, boolean calleeSaved)
        {
            super(mnemonic, regcode, uniqueRegNum);
            _callerSaved = callerSaved;
            _calleeSaved = calleeSaved;
        }

        /**
         * A machine register is already physical, so this returns the register itself rather than
         * looking up an assignment.
         */
        @Override
        public MachineRegister getPhysicalRegisterIfAssigned()
        {
            return this;
        }
        
        @Override
        public boolean isCallerSave()
        {
            return _callerSaved;
        }
        @Override
        public boolean isCalleeSave()
        {
            return _calleeSaved;
        }

        @Override
        public boolean isFloatingPointTemp()
        {
            return _isFloatingPoint;
        }
        
        /**
         * Creates every register object in unique-number order 0 to 72, then builds _regs so that
         * _regs[n] holds the register whose uniqueRegNum is n; for example, _regs[41] is %f0.
         * Calling it again would replace every static field with new objects, so registers
         * obtained earlier would no longer be the same objects as the entries in _regs.
         */
        static void initRegs(Sparc64PlatformFactory pfact)
        {
            // %g0 is created neither caller- nor callee-saved, and the constructor never adds it
            // to an allocatable set.
            _g0 = new Sparc64Register("%g0", 0, 0, false, false);
            // %g1 to %g7 are all created caller-saved, yet the constructor still keeps %g1, %g6
            // and %g7 out of the allocatable set.
            _g1 = new Sparc64Register("%g1", 1, 1, true, false);
            _g2 = new Sparc64Register("%g2", 2, 2, true, false);
            _g3 = new Sparc64Register("%g3", 3, 3, true, false);
            _g4 = new Sparc64Register("%g4", 4, 4, true, false);
            _g5 = new Sparc64Register("%g5", 5, 5, true, false);
            _g6 = new Sparc64Register("%g6", 6, 6, true, false);
            _g7 = new Sparc64Register("%g7", 7, 7, true, false);

            _o0 = new Sparc64Register("%o0", 8, 8, true, false);
            _o1 = new Sparc64Register("%o1", 9, 9, true, false);
            _o2 = new Sparc64Register("%o2", 10, 10, true, false);
            _o3 = new Sparc64Register("%o3", 11, 11, true, false);
            _o4 = new Sparc64Register("%o4", 12, 12, true, false);
            _o5 = new Sparc64Register("%o5", 13, 13, true, false);
            // %o6 and %o7 are created with both save flags false, unlike %o0–%o5, and stay out of
            // every set and mask.
            _o6 = new Sparc64Register("%o6", 14, 14, false, false);
            _o7 = new Sparc64Register("%o7", 15, 15, false, false);

            // Locals and ins are created with both save flags false. The constructor puts the
            // allocatable ones into the automatic-save mask instead.
            _l0 = new Sparc64Register("%l0", 16, 16, false, false);
            _l1 = new Sparc64Register("%l1", 17, 17, false, false);
            _l2 = new Sparc64Register("%l2", 18, 18, false, false);
            _l3 = new Sparc64Register("%l3", 19, 19, false, false);
            _l4 = new Sparc64Register("%l4", 20, 20, false, false);
            _l5 = new Sparc64Register("%l5", 21, 21, false, false);
            _l6 = new Sparc64Register("%l6", 22, 22, false, false);
            _l7 = new Sparc64Register("%l7", 23, 23, false, false);

            _i0 = new Sparc64Register("%i0", 24, 24, false, false);
            _i1 = new Sparc64Register("%i1", 25, 25, false, false);
            _i2 = new Sparc64Register("%i2", 26, 26, false, false);
            _i3 = new Sparc64Register("%i3", 27, 27, false, false);
            _i4 = new Sparc64Register("%i4", 28, 28, false, false);
            _i5 = new Sparc64Register("%i5", 29, 29, false, false);
            _i6 = new Sparc64Register("%i6", 30, 30, false, false);
            _i7 = new Sparc64Register("%i7", 31, 31, false, false);

            // %sp and %fp reuse the regcodes of %o6 and %i6 (14 and 30) but get their own unique
            // numbers, 32 and 33, so they are objects distinct from the windowed registers with
            // those regcodes.
            _sp = new Sparc64Register("%sp", 14, 32, false, false);
            _fp = new Sparc64Register("%fp", 30, 33, false, false);
            // Unique numbers continue past the 32 integer registers without gaps: %y is 34, the
            // condition codes are 35 to 40, and %f0 to %f31 are 41 to 72.
            _y  = new Sparc64Register("%y", 0, 34, false, false);

            // %icc and %xcc use regcodes 4 and 6, and %fcc0 to %fcc3 use 0 to 3. The lookup table
            // keys on their unique numbers 35 to 40 instead.
            _icc  = new Sparc64Register("%icc", 4, 35, false, false);
            _xcc  = new Sparc64Register("%xcc", 6, 36, false, false);
            _fcc0 = new Sparc64Register("%fcc0", 0, 37, false, false);
            _fcc1 = new Sparc64Register("%fcc1", 1, 38, false, false);
            _fcc2 = new Sparc64Register("%fcc2", 2, 39, false, false);
            _fcc3 = new Sparc64Register("%fcc3", 3, 40, false, false);
            
            // Floating-point registers are flagged after construction because the constructor
            // takes no floating-point argument. Leaving out one assignment would make
            // isFloatingPointTemp return false for that register.
            _f0 = new Sparc64Register("%f0", 0, 41, true, false);
            _f0._isFloatingPoint = true;
            _f1 = new Sparc64Register("%f1", 1, 42, true, false);
            _f1._isFloatingPoint = true;
            _f2 = new Sparc64Register("%f2", 2, 43, true, false);
            _f2._isFloatingPoint = true;
            _f3 = new Sparc64Register("%f3", 3, 44, true, false);
            _f3._isFloatingPoint = true;
            _f4 = new Sparc64Register("%f4", 4, 45, true, false);
            _f4._isFloatingPoint = true;
            _f5 = new Sparc64Register("%f5", 5, 46, true, false);
            _f5._isFloatingPoint = true;
            _f6 = new Sparc64Register("%f6", 6, 47, true, false);
            _f6._isFloatingPoint = true;
            _f7 = new Sparc64Register("%f7", 7, 48, true, false);
            _f7._isFloatingPoint = true;
            _f8 = new Sparc64Register("%f8", 8, 49, true, false);
            _f8._isFloatingPoint = true;
            _f9 = new Sparc64Register("%f9", 9, 50, true, false);
            _f9._isFloatingPoint = true;
            _f10 = new Sparc64Register("%f10", 10, 51, true, false);
            _f10._isFloatingPoint = true;
            _f11 = new Sparc64Register("%f11", 11, 52, true, false);
            _f11._isFloatingPoint = true;
            _f12 = new Sparc64Register("%f12", 12, 53, true, false);
            _f12._isFloatingPoint = true;
            _f13 = new Sparc64Register("%f13", 13, 54, true, false);
            _f13._isFloatingPoint = true;
            _f14 = new Sparc64Register("%f14", 14, 55, true, false);
            _f14._isFloatingPoint = true;
            _f15 = new Sparc64Register("%f15", 15, 56, true, false);
            _f15._isFloatingPoint = true;
            _f16 = new Sparc64Register("%f16", 16, 57, true, false);
            _f16._isFloatingPoint = true;
            _f17 = new Sparc64Register("%f17", 17, 58, true, false);
            _f17._isFloatingPoint = true;
            _f18 = new Sparc64Register("%f18", 18, 59, true, false);
            _f18._isFloatingPoint = true;
            _f19 = new Sparc64Register("%f19", 19, 60, true, false);
            _f19._isFloatingPoint = true;
            _f20 = new Sparc64Register("%f20", 20, 61, true, false);
            _f20._isFloatingPoint = true;
            _f21 = new Sparc64Register("%f21", 21, 62, true, false);
            _f21._isFloatingPoint = true;
            _f22 = new Sparc64Register("%f22", 22, 63, true, false);
            _f22._isFloatingPoint = true;
            _f23 = new Sparc64Register("%f23", 23, 64, true, false);
            _f23._isFloatingPoint = true;
            _f24 = new Sparc64Register("%f24", 24, 65, true, false);
            _f24._isFloatingPoint = true;
            _f25 = new Sparc64Register("%f25", 25, 66, true, false);
            _f25._isFloatingPoint = true;
            _f26 = new Sparc64Register("%f26", 26, 67, true, false);
            _f26._isFloatingPoint = true;
            _f27 = new Sparc64Register("%f27", 27, 68, true, false);
            _f27._isFloatingPoint = true;
            _f28 = new Sparc64Register("%f28", 28, 69, true, false);
            _f28._isFloatingPoint = true;
            _f29 = new Sparc64Register("%f29", 29, 70, true, false);
            _f29._isFloatingPoint = true;
            _f30 = new Sparc64Register("%f30", 30, 71, true, false);
            _f30._isFloatingPoint = true;
            _f31 = new Sparc64Register("%f31", 31, 72, true, false);
            _f31._isFloatingPoint = true;

            // Length 73 is one past the highest unique number, 72, and equals the
            // _numPhysicalRegisters value set in the Sparc64RegFileInfo constructor.
            _regs = new Sparc64Register[73];
            _regs[0] = _g0;
            _regs[1] = _g1;
            _regs[2] = _g2;
            _regs[3] = _g3;
            _regs[4] = _g4;
            _regs[5] = _g5;
            _regs[6] = _g6;
            _regs[7] = _g7;

            _regs[8] = _o0;
            _regs[9] = _o1;
            _regs[10] = _o2;
            _regs[11] = _o3;
            _regs[12] = _o4;
            _regs[13] = _o5;
            _regs[14] = _o6;
            _regs[15] = _o7;

            _regs[16] = _l0;
            _regs[17] = _l1;
            _regs[18] = _l2;
            _regs[19] = _l3;
            _regs[20] = _l4;
            _regs[21] = _l5;
            _regs[22] = _l6;
            _regs[23] = _l7;

            _regs[24] = _i0;
            _regs[25] = _i1;
            _regs[26] = _i2;
            _regs[27] = _i3;
            _regs[28] = _i4;
            _regs[29] = _i5;
            _regs[30] = _i6;
            _regs[31] = _i7;

            // From index 32 on, the order follows unique numbers, not regcodes: _regs[32] is %sp
            // even though its regcode is 14.
            _regs[32] = _sp;
            _regs[33] = _fp;
            _regs[34] = _y;
            _regs[35] = _icc;
            _regs[36] = _xcc;
            _regs[37] = _fcc0;
            _regs[38] = _fcc1;
            _regs[39] = _fcc2;
            _regs[40] = _fcc3;
            _regs[41] = _f0;
            _regs[42] = _f1;
            _regs[43] = _f2;
            _regs[44] = _f3;
            _regs[45] = _f4;
            _regs[46] = _f5;
            _regs[47] = _f6;
            _regs[48] = _f7;
            _regs[49] = _f8;
            _regs[50] = _f9;
            _regs[51] = _f10;
            _regs[52] = _f11;
            _regs[53] = _f12;
            _regs[54] = _f13;
            _regs[55] = _f14;
            _regs[56] = _f15;
            _regs[57] = _f16;
            _regs[58] = _f17;
            _regs[59] = _f18;
            _regs[60] = _f19;
            _regs[61] = _f20;
            _regs[62] = _f21;
            _regs[63] = _f22;
            _regs[64] = _f23;
            _regs[65] = _f24;
            _regs[66] = _f25;
            _regs[67] = _f26;
            _regs[68] = _f27;
            _regs[69] = _f28;
            _regs[70] = _f29;
            _regs[71] = _f30;
            _regs[72] = _f31;

            // Publishes the same array through _physRegs, so both names refer to one table.
            _physRegs = _regs;
        }
        
    }

    /**
     * Private, so instances come only from getInstance. It builds the registers, records their
     * mnemonics, then classifies them. initRegs must come first because both recordRegisters and
     * the classification below read the static register fields.
     */
    private Sparc64RegFileInfo(Sparc64PlatformFactory pfact)
    {
        Sparc64Register.initRegs(pfact);
        recordRegisters();

        // Matches the length of _regs: one entry per unique number from 0 to 72.
        _numPhysicalRegisters = 73;
        
        // These are local aliases of inherited fields. Each set call marks a unique register
        // number in a bit set, and each add puts the object in the matching Set; the two are
        // updated side by side so they describe the same registers.
        final BitSet gpBitSet         = _gpBitSet;
        final BitSet fpBitSet         = _fpBitSet;

        final Set    gpSet            = _gpSet;
        final Set    fpSet            = _fpSet;
        
        // These masks are static fields of MachineRegister, so the bits set below are visible to
        // every MachineRegister user, not only to this instance.
        BitSet callerSaveRegs   = MachineRegister._callerSaveRegsMask;
        BitSet calleeSaveRegs   = MachineRegister._calleeSaveRegsMask;
        BitSet automaticSaveRegs = MachineRegister._automaticSaveRegsMask;
        // Both reallocation delays are also static on MachineRegister and are set to zero here.
        MachineRegister._gpReallocDelay = 0;
        MachineRegister._fpReallocDelay = 0;
        
        {
            // %g1 gets only its caller-save bit and is not added to gpBitSet or gpSet, so it is
            // marked caller-save without being allocatable.
            callerSaveRegs.set(Sparc64Register._g1._uniqueRegNumber);
            
            // %g2 to %g5 are allocatable and caller-save: each gets its bit in gpBitSet, its
            // object in gpSet and its bit in the caller-save mask.
            gpBitSet.set(Sparc64Register._g2._uniqueRegNumber);
            gpSet.add(Sparc64Register._g2);
            callerSaveRegs.set(Sparc64Register._g2._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._g3._uniqueRegNumber);
            gpSet.add(Sparc64Register._g3);
            callerSaveRegs.set(Sparc64Register._g3._uniqueRegNumber);
            
            gpBitSet.set(Sparc64Register._g4._uniqueRegNumber);
            gpSet.add(Sparc64Register._g4);
            callerSaveRegs.set(Sparc64Register._g4._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._g5._uniqueRegNumber);
            gpSet.add(Sparc64Register._g5);
            callerSaveRegs.set(Sparc64Register._g5._uniqueRegNumber);
            
            // %g6 and %g7, like %g1, are caller-save but not allocatable.
            callerSaveRegs.set(Sparc64Register._g6._uniqueRegNumber);
            callerSaveRegs.set(Sparc64Register._g7._uniqueRegNumber);

            // %o0 to %o5 follow the same pattern as %g2 to %g5. %o6 and %o7 are skipped entirely,
            // so they appear in no set or mask.
            gpBitSet.set(Sparc64Register._o0._uniqueRegNumber);
            gpSet.add(Sparc64Register._o0);
            callerSaveRegs.set(Sparc64Register._o0._uniqueRegNumber);
            
            gpBitSet.set(Sparc64Register._o1._uniqueRegNumber);
            gpSet.add(Sparc64Register._o1);
            callerSaveRegs.set(Sparc64Register._o1._uniqueRegNumber);
            
            gpBitSet.set(Sparc64Register._o2._uniqueRegNumber);
            gpSet.add(Sparc64Register._o2);
            callerSaveRegs.set(Sparc64Register._o2._uniqueRegNumber);
            
            gpBitSet.set(Sparc64Register._o3._uniqueRegNumber);
            gpSet.add(Sparc64Register._o3);
            callerSaveRegs.set(Sparc64Register._o3._uniqueRegNumber);
            
            gpBitSet.set(Sparc64Register._o4._uniqueRegNumber);
            gpSet.add(Sparc64Register._o4);
            callerSaveRegs.set(Sparc64Register._o4._uniqueRegNumber);
            
            gpBitSet.set(Sparc64Register._o5._uniqueRegNumber);
            gpSet.add(Sparc64Register._o5);
            callerSaveRegs.set(Sparc64Register._o5._uniqueRegNumber);

            // Locals %l0–%l7 and ins %i0–%i5 are allocatable but go into the automatic-save mask
            // instead of the caller-save mask. In all, 24 general-purpose registers are
            // allocatable: 4 globals, 6 outs, 8 locals and 6 ins.
            gpBitSet.set(Sparc64Register._l0._uniqueRegNumber);
            gpSet.add(Sparc64Register._l0);
            automaticSaveRegs.set(Sparc64Register._l0._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._l1._uniqueRegNumber);
            gpSet.add(Sparc64Register._l1);
            automaticSaveRegs.set(Sparc64Register._l1._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._l2._uniqueRegNumber);
            gpSet.add(Sparc64Register._l2);
            automaticSaveRegs.set(Sparc64Register._l2._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._l3._uniqueRegNumber);
            gpSet.add(Sparc64Register._l3);
            automaticSaveRegs.set(Sparc64Register._l3._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._l4._uniqueRegNumber);
            gpSet.add(Sparc64Register._l4);
            automaticSaveRegs.set(Sparc64Register._l4._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._l5._uniqueRegNumber);
            gpSet.add(Sparc64Register._l5);
            automaticSaveRegs.set(Sparc64Register._l5._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._l6._uniqueRegNumber);
            gpSet.add(Sparc64Register._l6);
            automaticSaveRegs.set(Sparc64Register._l6._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._l7._uniqueRegNumber);
            gpSet.add(Sparc64Register._l7);
            automaticSaveRegs.set(Sparc64Register._l7._uniqueRegNumber);

            // The ins stop at %i5; %i6 and %i7 get no bits, the same as %o6 and %o7.
            gpBitSet.set(Sparc64Register._i0._uniqueRegNumber);
            gpSet.add(Sparc64Register._i0);
            automaticSaveRegs.set(Sparc64Register._i0._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._i1._uniqueRegNumber);
            gpSet.add(Sparc64Register._i1);
            automaticSaveRegs.set(Sparc64Register._i1._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._i2._uniqueRegNumber);
            gpSet.add(Sparc64Register._i2);
            automaticSaveRegs.set(Sparc64Register._i2._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._i3._uniqueRegNumber);
            gpSet.add(Sparc64Register._i3);
            automaticSaveRegs.set(Sparc64Register._i3._uniqueRegNumber);
            
            gpBitSet.set(Sparc64Register._i4._uniqueRegNumber);
            gpSet.add(Sparc64Register._i4);
            automaticSaveRegs.set(Sparc64Register._i4._uniqueRegNumber);

            gpBitSet.set(Sparc64Register._i5._uniqueRegNumber);
            gpSet.add(Sparc64Register._i5);
            automaticSaveRegs.set(Sparc64Register._i5._uniqueRegNumber);

            // only the odd fp registers are allocatable; all are caller-saved
            callerSaveRegs.set(Sparc64Register._f0._uniqueRegNumber);
            
            // The pattern alternates. Each even register gets only its caller-save bit, while each
            // odd register also gets its fpBitSet bit and fpSet entry, giving 16 allocatable
            // floating-point registers out of 32.
            fpBitSet.set(Sparc64Register._f1._uniqueRegNumber);
            fpSet.add(Sparc64Register._f1);
            callerSaveRegs.set(Sparc64Register._f1._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f2._uniqueRegNumber);

            fpBitSet.set(Sparc64Register._f3._uniqueRegNumber);
            fpSet.add(Sparc64Register._f3);
            callerSaveRegs.set(Sparc64Register._f3._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f4._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f5._uniqueRegNumber);
            fpSet.add(Sparc64Register._f5);
            callerSaveRegs.set(Sparc64Register._f5._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f6._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f7._uniqueRegNumber);
            fpSet.add(Sparc64Register._f7);
            callerSaveRegs.set(Sparc64Register._f7._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f8._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f9._uniqueRegNumber);
            fpSet.add(Sparc64Register._f9);
            callerSaveRegs.set(Sparc64Register._f9._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f10._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f11._uniqueRegNumber);
            fpSet.add(Sparc64Register._f11);
            callerSaveRegs.set(Sparc64Register._f11._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f12._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f13._uniqueRegNumber);
            fpSet.add(Sparc64Register._f13);
            callerSaveRegs.set(Sparc64Register._f13._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f14._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f15._uniqueRegNumber);
            fpSet.add(Sparc64Register._f15);
            callerSaveRegs.set(Sparc64Register._f15._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f16._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f17._uniqueRegNumber);
            fpSet.add(Sparc64Register._f17);
            callerSaveRegs.set(Sparc64Register._f17._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f18._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f19._uniqueRegNumber);
            fpSet.add(Sparc64Register._f19);
            callerSaveRegs.set(Sparc64Register._f19._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f20._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f21._uniqueRegNumber);
            fpSet.add(Sparc64Register._f21);
            callerSaveRegs.set(Sparc64Register._f21._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f22._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f23._uniqueRegNumber);
            fpSet.add(Sparc64Register._f23);
            callerSaveRegs.set(Sparc64Register._f23._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f24._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f25._uniqueRegNumber);
            fpSet.add(Sparc64Register._f25);
            callerSaveRegs.set(Sparc64Register._f25._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f26._uniqueRegNumber);

            fpBitSet.set(Sparc64Register._f27._uniqueRegNumber);
            fpSet.add(Sparc64Register._f27);
            callerSaveRegs.set(Sparc64Register._f27._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f28._uniqueRegNumber);
            
            fpBitSet.set(Sparc64Register._f29._uniqueRegNumber);
            fpSet.add(Sparc64Register._f29);
            callerSaveRegs.set(Sparc64Register._f29._uniqueRegNumber);

            callerSaveRegs.set(Sparc64Register._f30._uniqueRegNumber);
            
            // %f31, unique number 72, is the last register classified. The condition codes, %y,
            // %sp and %fp get no bits in any set or mask.
            fpBitSet.set(Sparc64Register._f31._uniqueRegNumber);
            fpSet.add(Sparc64Register._f31);
            callerSaveRegs.set(Sparc64Register._f31._uniqueRegNumber);
        }
    }

    /**
     * Wraps the two registers in a new array and adds it to _allowedDoubleGPs. Because arrays
     * compare by identity, adding the same pair twice stores two entries.
     */
    private static void registerAllowedDoubleWordGP(MachineRegister even, MachineRegister odd)
    {
        _allowedDoubleGPs.add(new MachineRegister[] { even, odd });
    }

    /**
     * Works like registerAllowedDoubleWordGP, but adds to the floating-point pair set.
     */
    private static void registerAllowedDoubleWordFP(MachineRegister even, MachineRegister odd)
    {
        _allowedDoubleFPs.add(new MachineRegister[] { even, odd });
    }

    /**
     * Returns the static set itself on every call, not a copy, so all callers see the same pairs.
     */
    @Override
    public Set allowableDoubleWordGPRegisters()
    {
        return _allowedDoubleGPs;
    }

    /**
     * Returns the static floating-point pair set itself, shared by all callers.
     */
    @Override
    public Set allowableDoubleWordFPRegisters()
    {
        return _allowedDoubleFPs;
    }

    /**
     * Indexes _regs directly, so regNum must be in the range 0 to 72. A value outside it throws
     * ArrayIndexOutOfBoundsException, and a call made before initRegs has run fails on the null
     * table. For example, 33 returns %fp, not %i6.
     */
    @Override
    public MachineRegister getByUniqueRegNumber(final int regNum)
    {
        return Sparc64Register._regs[regNum];
    }

    /**
     * Maps the getJomTType code to an alignment value. Codes 7 and 11 give 8; 2, 6 and 10 give 4;
     * 5 and 9 give 2; 4 and 8 give 1. Any other code fails the Debug assertion, and if
     * Debug.assert_ returns, the method gives -1.
     */
    @Override
    public int storageClassAlignment(final VMType type)
    {
        switch (type.getJomTType())
        {
        case 2:
            return 4;
        case 4:
            return 1;
        case 5:
            return 2;
        case 6:
            return 4;
        case 7:
            return 8;
        case 8:
            return 1;
        case 9:
            return 2;
        case 10:
            return 4;
        case 11:
            return 8;
        default:
            Debug.assert_(false, "cannot make double-word temp for type " + type);
            return -1; // shouldn't happen
        }
    }

    /**
     * Returns 0 for each of the nine codes that storageClassAlignment also accepts. Any other code
     * fails the same Debug assertion and then gives -1, so both methods accept exactly the same
     * codes.
     */
    @Override
    public int tempStorageClass(final VMType type)
    {
        switch (type.getJomTType())
        {
        case 2:
            return 0;
        case 4:
            return 0;
        case 5:
            return 0;
        case 6:
            return 0;
        case 7:
            return 0;
        case 8:
            return 0;
        case 9:
            return 0;
        case 10:
            return 0;
        case 11:
            return 0;
        default:
            Debug.assert_(false, "cannot make double-word temp for type " + type);
            return -1; // shouldn't happen
        }
    }
    
    /**
     * Creates the instance on the first call and returns that same instance afterwards. pFactory
     * is passed on only during the first call, and later arguments are ignored. That first call
     * also fills the static register fields and the MachineRegister masks.
     */
    public static Sparc64RegFileInfo getInstance(Sparc64PlatformFactory pFactory)
    {
        if (_instance == null)
        {
            _instance = new Sparc64RegFileInfo(pFactory);
        }

        return _instance;
    }

    /**
     * Returns the %fp object (unique number 33) rather than %i6 (30), though both share regcode
     * 30.
     */
    public MachineRegister framePointer()
    {
        return Sparc64Register._fp;
    }

    /**
     * Returns the %sp object (unique number 32), which is distinct from %o6 (14) even though both
     * have regcode 14.
     */
    @Override
    public MachineRegister stackPointer()
    {
        return Sparc64Register._sp;
    }
}
