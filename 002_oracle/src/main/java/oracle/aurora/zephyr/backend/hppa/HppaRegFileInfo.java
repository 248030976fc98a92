/*
 * Builds the PA-RISC register model that other back-end code queries. initRegs creates one
 * HppaRegister per physical register and fills the static name fields and the _regs table indexed
 * by unique number. recordRegisters then enters every register under its mnemonic. The private
 * constructor runs those two steps in that order, then fills the inherited general and
 * floating-point allocation sets and bit sets and the static save masks on MachineRegister.
 * getInstance creates the single instance lazily, and the other methods answer lookups by unique
 * number, double-word pairs, temp alignment and storage class by Java type, and the stack and
 * argument pointers.
 */
package oracle.aurora.zephyr.backend.hppa;

import java.util.HashSet;
import java.util.Set;

import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * 64-bit PA-RISC register file: the 32 general registers, the floating-point registers fr0 to
 * fr21, the shift amount register (cr11) and the floating-point status register, 56 registers
 * with unique numbers 0 to 55. %sp, %rp and %ap are gr30, gr2 and gr29 of the 64-bit runtime
 * convention, as the same objects. There is one instance, built through getInstance.
 */
public class HppaRegFileInfo extends GenericRegFileInfo implements Constants
{
    /**
     * Set by the first getInstance call and returned by every later one; until then it is null and
     * this class has not called initRegs.
     */
    private static HppaRegFileInfo              _instance       = null;

    /**
     * Each element is a two-entry MachineRegister array, even register first, added by
     * registerAllowedDoubleWordGP; Java arrays compare by identity, so adding the same pair twice
     * gives two entries, and a contains check with a freshly built array never matches.
     */
    private static final Set                    _allowedDoubleGPs = new HashSet();
    /**
     * Floating-point counterpart of _allowedDoubleGPs, filled by registerAllowedDoubleWordFP with
     * the same even-then-odd array layout.
     */
    private static final Set                    _allowedDoubleFPs = new HashSet();

    /**
     * Enters all 56 registers under their mnemonics through the inherited recordRegister, in
     * unique-number order. It reads the HppaRegister fields, so it needs initRegs to have run;
     * before that every register argument would be null. The aliases _rp, _ap and _sp get no names
     * of their own, so gr2, gr29 and gr30 are recorded only under their %grN spelling.
     */
    private static void recordRegisters()
    {
        recordRegister("%gr0", HppaRegister._gr0);
        recordRegister("%gr1", HppaRegister._gr1);
        recordRegister("%gr2", HppaRegister._gr2);
        recordRegister("%gr3", HppaRegister._gr3);
        recordRegister("%gr4", HppaRegister._gr4);
        recordRegister("%gr5", HppaRegister._gr5);
        recordRegister("%gr6", HppaRegister._gr6);
        recordRegister("%gr7", HppaRegister._gr7);
        recordRegister("%gr8", HppaRegister._gr8);
        recordRegister("%gr9", HppaRegister._gr9);
        recordRegister("%gr10", HppaRegister._gr10);
        recordRegister("%gr11", HppaRegister._gr11);
        recordRegister("%gr12", HppaRegister._gr12);
        recordRegister("%gr13", HppaRegister._gr13);
        recordRegister("%gr14", HppaRegister._gr14);
        recordRegister("%gr15", HppaRegister._gr15);
        recordRegister("%gr16", HppaRegister._gr16);
        recordRegister("%gr17", HppaRegister._gr17);
        recordRegister("%gr18", HppaRegister._gr18);
        recordRegister("%gr19", HppaRegister._gr19);
        recordRegister("%gr20", HppaRegister._gr20);
        recordRegister("%gr21", HppaRegister._gr21);
        recordRegister("%gr22", HppaRegister._gr22);
        recordRegister("%gr23", HppaRegister._gr23);
        recordRegister("%gr24", HppaRegister._gr24);
        recordRegister("%gr25", HppaRegister._gr25);
        recordRegister("%gr26", HppaRegister._gr26);
        recordRegister("%gr27", HppaRegister._gr27);
        recordRegister("%gr28", HppaRegister._gr28);
        recordRegister("%gr29", HppaRegister._gr29);
        recordRegister("%gr30", HppaRegister._gr30);
        recordRegister("%gr31", HppaRegister._gr31);
        recordRegister("%fr0", HppaRegister._fr0);
        recordRegister("%fr1", HppaRegister._fr1);
        recordRegister("%fr2", HppaRegister._fr2);
        recordRegister("%fr3", HppaRegister._fr3);
        recordRegister("%fr4", HppaRegister._fr4);
        recordRegister("%fr5", HppaRegister._fr5);
        recordRegister("%fr6", HppaRegister._fr6);
        recordRegister("%fr7", HppaRegister._fr7);
        recordRegister("%fr8", HppaRegister._fr8);
        recordRegister("%fr9", HppaRegister._fr9);
        recordRegister("%fr10", HppaRegister._fr10);
        recordRegister("%fr11", HppaRegister._fr11);
        recordRegister("%fr12", HppaRegister._fr12);
        recordRegister("%fr13", HppaRegister._fr13);
        recordRegister("%fr14", HppaRegister._fr14);
        recordRegister("%fr15", HppaRegister._fr15);
        recordRegister("%fr16", HppaRegister._fr16);
        recordRegister("%fr17", HppaRegister._fr17);
        recordRegister("%fr18", HppaRegister._fr18);
        recordRegister("%fr19", HppaRegister._fr19);
        recordRegister("%fr20", HppaRegister._fr20);
        recordRegister("%fr21", HppaRegister._fr21);
        // cr11 and fpsr are recorded like the others, although the constructor puts neither into
        // an allocation set or a save mask.
        recordRegister("%cr11", HppaRegister._cr11);
        recordRegister("%fpsr", HppaRegister._fpsr);
    }

    /**
     * One physical PA-RISC register. All instances live in the static fields below and in _regs,
     * and initRegs fills them once.
     */
    public static class HppaRegister extends MachineRegister
    {
        /**
         * Each field is null until initRegs runs and then holds the one object for that register;
         * _rp, _ap and _sp are the same objects as _gr2, _gr29 and _gr30, so identity comparison
         * works with either name.
         */
        public static HppaRegister _gr0;
        public static HppaRegister _gr1;
        public static HppaRegister _gr2;
        public static HppaRegister _rp;
        public static HppaRegister _gr3;
        public static HppaRegister _gr4;
        public static HppaRegister _gr5;
        public static HppaRegister _gr6;
        public static HppaRegister _gr7;
        public static HppaRegister _gr8;
        public static HppaRegister _gr9;
        public static HppaRegister _gr10;
        public static HppaRegister _gr11;
        public static HppaRegister _gr12;
        public static HppaRegister _gr13;
        public static HppaRegister _gr14;
        public static HppaRegister _gr15;
        public static HppaRegister _gr16;
        public static HppaRegister _gr17;
        public static HppaRegister _gr18;
        public static HppaRegister _gr19;
        public static HppaRegister _gr20;
        public static HppaRegister _gr21;
        public static HppaRegister _gr22;
        public static HppaRegister _gr23;
        public static HppaRegister _gr24;
        public static HppaRegister _gr25;
        public static HppaRegister _gr26;
        public static HppaRegister _gr27;
        public static HppaRegister _gr28;
        public static HppaRegister _gr29;
        public static HppaRegister _ap;
        public static HppaRegister _gr30;
        public static HppaRegister _sp;
        public static HppaRegister _gr31;
        public static HppaRegister _fr0;
        public static HppaRegister _fr1;
        public static HppaRegister _fr2;
        public static HppaRegister _fr3;
        public static HppaRegister _fr4;
        public static HppaRegister _fr5;
        public static HppaRegister _fr6;
        public static HppaRegister _fr7;
        public static HppaRegister _fr8;
        public static HppaRegister _fr9;
        public static HppaRegister _fr10;
        public static HppaRegister _fr11;
        public static HppaRegister _fr12;
        public static HppaRegister _fr13;
        public static HppaRegister _fr14;
        public static HppaRegister _fr15;
        public static HppaRegister _fr16;
        public static HppaRegister _fr17;
        public static HppaRegister _fr18;
        public static HppaRegister _fr19;
        public static HppaRegister _fr20;
        public static HppaRegister _fr21;
        public static HppaRegister _cr11;
        public static HppaRegister _fpsr;

        /**
         * Indexed by unique register number: slot i holds the register whose unique number is i,
         * so general register n sits at n, floating-point register n at 32 + n, cr11 at 54 and
         * fpsr at 55.
         */
        public static HppaRegister[] _regs;

        /**
         * Set directly after construction, and only for fr0 to fr21; the general registers, cr11
         * and fpsr keep the default false.
         */
        public boolean              _isFloatingPoint;
        /**
         * The two save flags are never both true; gr0, gr27, gr30, fr0 to fr3, cr11 and fpsr have
         * both false. The HppaRegFileInfo constructor sets the same split into the static save
         * masks, so a change to a flag here must be mirrored there.
         */
        public boolean              _callerSaved;
        public boolean              _calleeSaved;

        /**
         * Passes mnemonic, hardware register code and unique number to MachineRegister and stores
         * the two save flags; the floating-point flag is not a parameter, so the caller sets it
         * after construction.
         */
        protected HppaRegister(final String mnemonic, final int regcode,
                final int uniqueRegNum, boolean callerSaved, boolean calleeSaved)
        {
            super(mnemonic, regcode, uniqueRegNum);
            _callerSaved = callerSaved;
            _calleeSaved = calleeSaved;
        }

        @Override
        public MachineRegister getPhysicalRegisterIfAssigned()
        {
            // A physical register is its own assignment.
            return this;
        }

        /**
         * Returns the flag given at construction; for every register the constructor of
         * HppaRegFileInfo sets the matching bit in the static caller-save mask.
         */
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

        /**
         * Reports the flag initRegs sets on fr0 to fr21, so it is true for fr0 to fr3 too, even
         * though those four never enter the floating-point allocation set.
         */
        @Override
        public boolean isFloatingPointTemp()
        {
            return _isFloatingPoint;
        }

        /**
         * Creates every register object, fills the named fields and the _regs table, and shares
         * that table as _physRegs. Each call builds fresh objects and overwrites every field, so
         * objects obtained from an earlier call would no longer be the ones the fields and the
         * table return.
         */
        static void initRegs(HppaPlatformFactory pfact)
        {
            // The arguments are mnemonic, hardware code, unique number, caller-saved and
            // callee-saved. gr3 to gr18 and fr12 to fr21 are preserved across calls; gr0 reads as
            // zero and fr0 as +0.0.
            _gr0 = new HppaRegister("%gr0", 0, 0, false, false);
            _gr1 = new HppaRegister("%gr1", 1, 1, true, false);
            _gr2 = new HppaRegister("%gr2", 2, 2, true, false);
            // the return pointer of the runtime convention
            _rp = _gr2;
            _gr3 = new HppaRegister("%gr3", 3, 3, false, true);
            _gr4 = new HppaRegister("%gr4", 4, 4, false, true);
            _gr5 = new HppaRegister("%gr5", 5, 5, false, true);
            _gr6 = new HppaRegister("%gr6", 6, 6, false, true);
            _gr7 = new HppaRegister("%gr7", 7, 7, false, true);
            _gr8 = new HppaRegister("%gr8", 8, 8, false, true);
            _gr9 = new HppaRegister("%gr9", 9, 9, false, true);
            _gr10 = new HppaRegister("%gr10", 10, 10, false, true);
            _gr11 = new HppaRegister("%gr11", 11, 11, false, true);
            _gr12 = new HppaRegister("%gr12", 12, 12, false, true);
            _gr13 = new HppaRegister("%gr13", 13, 13, false, true);
            _gr14 = new HppaRegister("%gr14", 14, 14, false, true);
            _gr15 = new HppaRegister("%gr15", 15, 15, false, true);
            _gr16 = new HppaRegister("%gr16", 16, 16, false, true);
            _gr17 = new HppaRegister("%gr17", 17, 17, false, true);
            _gr18 = new HppaRegister("%gr18", 18, 18, false, true);
            _gr19 = new HppaRegister("%gr19", 19, 19, true, false);
            _gr20 = new HppaRegister("%gr20", 20, 20, true, false);
            _gr21 = new HppaRegister("%gr21", 21, 21, true, false);
            _gr22 = new HppaRegister("%gr22", 22, 22, true, false);
            _gr23 = new HppaRegister("%gr23", 23, 23, true, false);
            _gr24 = new HppaRegister("%gr24", 24, 24, true, false);
            _gr25 = new HppaRegister("%gr25", 25, 25, true, false);
            _gr26 = new HppaRegister("%gr26", 26, 26, true, false);
            // gr27 has both flags false, like gr0 and gr30, which matches its absence from both
            // save masks built by the constructor.
            _gr27 = new HppaRegister("%gr27", 27, 27, false, false);
            _gr28 = new HppaRegister("%gr28", 28, 28, true, false);
            _gr29 = new HppaRegister("%gr29", 29, 29, true, false);
            // the argument pointer of the 64-bit runtime convention
            _ap = _gr29;
            _gr30 = new HppaRegister("%gr30", 30, 30, false, false);
            // the stack pointer
            _sp = _gr30;
            _gr31 = new HppaRegister("%gr31", 31, 31, true, false);
            // Floating-point hardware codes restart at 0 while unique numbers continue after the
            // 32 general registers: fr0 gets code 0 and unique number 32, fr5 code 5 and unique
            // number 37.
            _fr0 = new HppaRegister("%fr0", 0, 32, false, false);
            _fr0._isFloatingPoint = true;
            _fr1 = new HppaRegister("%fr1", 1, 33, false, false);
            _fr1._isFloatingPoint = true;
            _fr2 = new HppaRegister("%fr2", 2, 34, false, false);
            _fr2._isFloatingPoint = true;
            _fr3 = new HppaRegister("%fr3", 3, 35, false, false);
            _fr3._isFloatingPoint = true;
            _fr4 = new HppaRegister("%fr4", 4, 36, true, false);
            _fr4._isFloatingPoint = true;
            _fr5 = new HppaRegister("%fr5", 5, 37, true, false);
            _fr5._isFloatingPoint = true;
            _fr6 = new HppaRegister("%fr6", 6, 38, true, false);
            _fr6._isFloatingPoint = true;
            _fr7 = new HppaRegister("%fr7", 7, 39, true, false);
            _fr7._isFloatingPoint = true;
            _fr8 = new HppaRegister("%fr8", 8, 40, true, false);
            _fr8._isFloatingPoint = true;
            _fr9 = new HppaRegister("%fr9", 9, 41, true, false);
            _fr9._isFloatingPoint = true;
            _fr10 = new HppaRegister("%fr10", 10, 42, true, false);
            _fr10._isFloatingPoint = true;
            _fr11 = new HppaRegister("%fr11", 11, 43, true, false);
            _fr11._isFloatingPoint = true;
            _fr12 = new HppaRegister("%fr12", 12, 44, false, true);
            _fr12._isFloatingPoint = true;
            _fr13 = new HppaRegister("%fr13", 13, 45, false, true);
            _fr13._isFloatingPoint = true;
            _fr14 = new HppaRegister("%fr14", 14, 46, false, true);
            _fr14._isFloatingPoint = true;
            _fr15 = new HppaRegister("%fr15", 15, 47, false, true);
            _fr15._isFloatingPoint = true;
            _fr16 = new HppaRegister("%fr16", 16, 48, false, true);
            _fr16._isFloatingPoint = true;
            _fr17 = new HppaRegister("%fr17", 17, 49, false, true);
            _fr17._isFloatingPoint = true;
            _fr18 = new HppaRegister("%fr18", 18, 50, false, true);
            _fr18._isFloatingPoint = true;
            _fr19 = new HppaRegister("%fr19", 19, 51, false, true);
            _fr19._isFloatingPoint = true;
            _fr20 = new HppaRegister("%fr20", 20, 52, false, true);
            _fr20._isFloatingPoint = true;
            _fr21 = new HppaRegister("%fr21", 21, 53, false, true);
            _fr21._isFloatingPoint = true;
            _cr11 = new HppaRegister("%cr11", 11, 54, false, false);
            _fpsr = new HppaRegister("%fpsr", 0, 55, false, false);
            // The shift amount register and the status register use their own number spaces;
            // only the unique number identifies them.

            _regs = new HppaRegister[56];
            // getByUniqueRegNumber returns _regs[n] for unique number n, so each slot must hold
            // the register given that unique number above; the length, 56, equals the count the
            // constructor stores in _numPhysicalRegisters.
            _regs[0] = _gr0;
            _regs[1] = _gr1;
            _regs[2] = _gr2;
            _regs[3] = _gr3;
            _regs[4] = _gr4;
            _regs[5] = _gr5;
            _regs[6] = _gr6;
            _regs[7] = _gr7;
            _regs[8] = _gr8;
            _regs[9] = _gr9;
            _regs[10] = _gr10;
            _regs[11] = _gr11;
            _regs[12] = _gr12;
            _regs[13] = _gr13;
            _regs[14] = _gr14;
            _regs[15] = _gr15;
            _regs[16] = _gr16;
            _regs[17] = _gr17;
            _regs[18] = _gr18;
            _regs[19] = _gr19;
            _regs[20] = _gr20;
            _regs[21] = _gr21;
            _regs[22] = _gr22;
            _regs[23] = _gr23;
            _regs[24] = _gr24;
            _regs[25] = _gr25;
            _regs[26] = _gr26;
            _regs[27] = _gr27;
            _regs[28] = _gr28;
            _regs[29] = _gr29;
            _regs[30] = _gr30;
            _regs[31] = _gr31;
            _regs[32] = _fr0;
            _regs[33] = _fr1;
            _regs[34] = _fr2;
            _regs[35] = _fr3;
            _regs[36] = _fr4;
            _regs[37] = _fr5;
            _regs[38] = _fr6;
            _regs[39] = _fr7;
            _regs[40] = _fr8;
            _regs[41] = _fr9;
            _regs[42] = _fr10;
            _regs[43] = _fr11;
            _regs[44] = _fr12;
            _regs[45] = _fr13;
            _regs[46] = _fr14;
            _regs[47] = _fr15;
            _regs[48] = _fr16;
            _regs[49] = _fr17;
            _regs[50] = _fr18;
            _regs[51] = _fr19;
            _regs[52] = _fr20;
            _regs[53] = _fr21;
            _regs[54] = _cr11;
            _regs[55] = _fpsr;

            // _physRegs and _regs now refer to one array, so a slot written through either name is
            // seen through both.
            _physRegs = _regs;
        }
    }

    /**
     * Besides the two setup steps, fills the inherited _gpSet and _gpBitSet with the 25
     * allocatable general registers, gr3 to gr26 and gr28, and _fpSet and _fpBitSet with the 18
     * allocatable floating-point registers, fr4 to fr21. It also sets the matching bits in the
     * save masks. The pfact argument is only passed on to initRegs.
     */
    private HppaRegFileInfo(HppaPlatformFactory pfact)
    {
        // initRegs must run first: every step below reads the register fields it fills.
        HppaRegister.initRegs(pfact);
        recordRegisters();

        // Matches the length of HppaRegister._regs, so every unique number from 0 to 55 is in
        // range.
        _numPhysicalRegisters = 56;

        // These locals alias the inherited collections, so each set and add call below changes the
        // inherited objects themselves.
        final BitSet gpBitSet         = _gpBitSet;
        final BitSet fpBitSet         = _fpBitSet;

        final Set    gpSet            = _gpSet;
        final Set    fpSet            = _fpSet;

        // The save masks are static fields of MachineRegister, so the bits set below land in masks
        // shared by every user of that class, not in state of this instance.
        BitSet callerSaveRegs   = MachineRegister._callerSaveRegsMask;
        BitSet calleeSaveRegs   = MachineRegister._calleeSaveRegsMask;
        // Both realloc delays are static fields of MachineRegister as well, so these zeros apply
        // wherever that class reads them.
        MachineRegister._gpReallocDelay = 0;
        MachineRegister._fpReallocDelay = 0;

        {
            // gr0 (zero), gr1 (scratch of addil and the lowering), gr2 (rp), gr27 (dp), gr29
            // (ap), gr30 (sp) and gr31 (scratch of the stubs) are never allocated.
            callerSaveRegs.set(HppaRegister._gr1._uniqueRegNumber);
            // gr1 and gr2 here, and gr29 and gr31 further down, only set a caller-save bit: they
            // enter the mask, matching their _callerSaved flag, while staying out of _gpSet and
            // _gpBitSet.
            callerSaveRegs.set(HppaRegister._gr2._uniqueRegNumber);
            // From gr3 on, each allocatable register takes three steps: its unique-number bit in
            // the bit set, the object in the matching set, and the same bit in a save mask.
            // Leaving out one step would make the set and the bit set disagree about which
            // registers may be allocated. gr3 to gr18 go into the callee-save mask, as their flags
            // say.
            gpBitSet.set(HppaRegister._gr3._uniqueRegNumber);
            gpSet.add(HppaRegister._gr3);
            calleeSaveRegs.set(HppaRegister._gr3._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr4._uniqueRegNumber);
            gpSet.add(HppaRegister._gr4);
            calleeSaveRegs.set(HppaRegister._gr4._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr5._uniqueRegNumber);
            gpSet.add(HppaRegister._gr5);
            calleeSaveRegs.set(HppaRegister._gr5._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr6._uniqueRegNumber);
            gpSet.add(HppaRegister._gr6);
            calleeSaveRegs.set(HppaRegister._gr6._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr7._uniqueRegNumber);
            gpSet.add(HppaRegister._gr7);
            calleeSaveRegs.set(HppaRegister._gr7._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr8._uniqueRegNumber);
            gpSet.add(HppaRegister._gr8);
            calleeSaveRegs.set(HppaRegister._gr8._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr9._uniqueRegNumber);
            gpSet.add(HppaRegister._gr9);
            calleeSaveRegs.set(HppaRegister._gr9._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr10._uniqueRegNumber);
            gpSet.add(HppaRegister._gr10);
            calleeSaveRegs.set(HppaRegister._gr10._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr11._uniqueRegNumber);
            gpSet.add(HppaRegister._gr11);
            calleeSaveRegs.set(HppaRegister._gr11._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr12._uniqueRegNumber);
            gpSet.add(HppaRegister._gr12);
            calleeSaveRegs.set(HppaRegister._gr12._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr13._uniqueRegNumber);
            gpSet.add(HppaRegister._gr13);
            calleeSaveRegs.set(HppaRegister._gr13._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr14._uniqueRegNumber);
            gpSet.add(HppaRegister._gr14);
            calleeSaveRegs.set(HppaRegister._gr14._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr15._uniqueRegNumber);
            gpSet.add(HppaRegister._gr15);
            calleeSaveRegs.set(HppaRegister._gr15._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr16._uniqueRegNumber);
            gpSet.add(HppaRegister._gr16);
            calleeSaveRegs.set(HppaRegister._gr16._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr17._uniqueRegNumber);
            gpSet.add(HppaRegister._gr17);
            calleeSaveRegs.set(HppaRegister._gr17._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr18._uniqueRegNumber);
            gpSet.add(HppaRegister._gr18);
            calleeSaveRegs.set(HppaRegister._gr18._uniqueRegNumber);
            // gr19 to gr26 and gr28 are allocatable but caller-save; gr27 is skipped entirely, in
            // no set and no mask.
            gpBitSet.set(HppaRegister._gr19._uniqueRegNumber);
            gpSet.add(HppaRegister._gr19);
            callerSaveRegs.set(HppaRegister._gr19._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr20._uniqueRegNumber);
            gpSet.add(HppaRegister._gr20);
            callerSaveRegs.set(HppaRegister._gr20._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr21._uniqueRegNumber);
            gpSet.add(HppaRegister._gr21);
            callerSaveRegs.set(HppaRegister._gr21._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr22._uniqueRegNumber);
            gpSet.add(HppaRegister._gr22);
            callerSaveRegs.set(HppaRegister._gr22._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr23._uniqueRegNumber);
            gpSet.add(HppaRegister._gr23);
            callerSaveRegs.set(HppaRegister._gr23._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr24._uniqueRegNumber);
            gpSet.add(HppaRegister._gr24);
            callerSaveRegs.set(HppaRegister._gr24._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr25._uniqueRegNumber);
            gpSet.add(HppaRegister._gr25);
            callerSaveRegs.set(HppaRegister._gr25._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr26._uniqueRegNumber);
            gpSet.add(HppaRegister._gr26);
            callerSaveRegs.set(HppaRegister._gr26._uniqueRegNumber);
            gpBitSet.set(HppaRegister._gr28._uniqueRegNumber);
            gpSet.add(HppaRegister._gr28);
            callerSaveRegs.set(HppaRegister._gr28._uniqueRegNumber);
            callerSaveRegs.set(HppaRegister._gr29._uniqueRegNumber);
            callerSaveRegs.set(HppaRegister._gr31._uniqueRegNumber);
            // Floating-point allocation starts at fr4, whose unique number sets bit 36 here; fr0
            // to fr3 stay out of every set and mask, and fr4 to fr11 are caller-save.
            fpBitSet.set(HppaRegister._fr4._uniqueRegNumber);
            fpSet.add(HppaRegister._fr4);
            callerSaveRegs.set(HppaRegister._fr4._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr5._uniqueRegNumber);
            fpSet.add(HppaRegister._fr5);
            callerSaveRegs.set(HppaRegister._fr5._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr6._uniqueRegNumber);
            fpSet.add(HppaRegister._fr6);
            callerSaveRegs.set(HppaRegister._fr6._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr7._uniqueRegNumber);
            fpSet.add(HppaRegister._fr7);
            callerSaveRegs.set(HppaRegister._fr7._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr8._uniqueRegNumber);
            fpSet.add(HppaRegister._fr8);
            callerSaveRegs.set(HppaRegister._fr8._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr9._uniqueRegNumber);
            fpSet.add(HppaRegister._fr9);
            callerSaveRegs.set(HppaRegister._fr9._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr10._uniqueRegNumber);
            fpSet.add(HppaRegister._fr10);
            callerSaveRegs.set(HppaRegister._fr10._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr11._uniqueRegNumber);
            fpSet.add(HppaRegister._fr11);
            callerSaveRegs.set(HppaRegister._fr11._uniqueRegNumber);
            // fr12 to fr21, unique numbers 44 to 53, form the callee-save part of the
            // floating-point set.
            fpBitSet.set(HppaRegister._fr12._uniqueRegNumber);
            fpSet.add(HppaRegister._fr12);
            calleeSaveRegs.set(HppaRegister._fr12._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr13._uniqueRegNumber);
            fpSet.add(HppaRegister._fr13);
            calleeSaveRegs.set(HppaRegister._fr13._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr14._uniqueRegNumber);
            fpSet.add(HppaRegister._fr14);
            calleeSaveRegs.set(HppaRegister._fr14._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr15._uniqueRegNumber);
            fpSet.add(HppaRegister._fr15);
            calleeSaveRegs.set(HppaRegister._fr15._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr16._uniqueRegNumber);
            fpSet.add(HppaRegister._fr16);
            calleeSaveRegs.set(HppaRegister._fr16._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr17._uniqueRegNumber);
            fpSet.add(HppaRegister._fr17);
            calleeSaveRegs.set(HppaRegister._fr17._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr18._uniqueRegNumber);
            fpSet.add(HppaRegister._fr18);
            calleeSaveRegs.set(HppaRegister._fr18._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr19._uniqueRegNumber);
            fpSet.add(HppaRegister._fr19);
            calleeSaveRegs.set(HppaRegister._fr19._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr20._uniqueRegNumber);
            fpSet.add(HppaRegister._fr20);
            calleeSaveRegs.set(HppaRegister._fr20._uniqueRegNumber);
            fpBitSet.set(HppaRegister._fr21._uniqueRegNumber);
            fpSet.add(HppaRegister._fr21);
            calleeSaveRegs.set(HppaRegister._fr21._uniqueRegNumber);
        }
    }

    /**
     * Stores the pair exactly as given, so the caller must pass two general registers in even, odd
     * order.
     */
    private static void registerAllowedDoubleWordGP(MachineRegister even, MachineRegister odd)
    {
        _allowedDoubleGPs.add(new MachineRegister[] { even, odd });
    }

    /**
     * Same as registerAllowedDoubleWordGP, for floating-point pairs stored in _allowedDoubleFPs.
     */
    private static void registerAllowedDoubleWordFP(MachineRegister even, MachineRegister odd)
    {
        _allowedDoubleFPs.add(new MachineRegister[] { even, odd });
    }

    /**
     * Returns the static set itself rather than a copy, so any change a caller makes is seen by
     * every later caller.
     */
    @Override
    public Set allowableDoubleWordGPRegisters()
    {
        return _allowedDoubleGPs;
    }

    @Override
    public Set allowableDoubleWordFPRegisters()
    {
        return _allowedDoubleFPs;
    }

    /**
     * Reads the _regs slot directly: 37 gives fr5 and 54 gives cr11. A number outside 0 to 55
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public MachineRegister getByUniqueRegNumber(final int regNum)
    {
        return HppaRegister._regs[regNum];
    }

    /**
     * Returns 1 for boolean and byte, 2 for char and short, 4 for int and float, and 8 for long,
     * double and object references, matching each primitive's size in bytes.
     */
    @Override
    public int storageClassAlignment(final VMType type)
    {
        switch (type.getJomTType())
        {
        case T_CLASS:
            return 8;
        case T_BOOLEAN:
            return 1;
        case T_CHAR:
            return 2;
        case T_FLOAT:
            return 4;
        case T_DOUBLE:
            return 8;
        case T_BYTE:
            return 1;
        case T_SHORT:
            return 2;
        case T_INT:
            return 4;
        case T_LONG:
            return 8;
        }
        // Any other type tag reaches this failing assertion; the -1 after it is returned only if
        // Debug.assert_ returns.
        Debug.assert_(false, "cannot make double-word temp for type " + type);
        return -1;
    }

    /**
     * Accepts the same nine types as storageClassAlignment, so a new type must be added to both
     * switches. Other types reach the failing assertion and, if it returns, get -1.
     */
    @Override
    public int tempStorageClass(final VMType type)
    {
        // All temps share storage class 0.
        switch (type.getJomTType())
        {
        case T_CLASS:
        case T_BOOLEAN:
        case T_CHAR:
        case T_FLOAT:
        case T_DOUBLE:
        case T_BYTE:
        case T_SHORT:
        case T_INT:
        case T_LONG:
            return 0;
        }
        Debug.assert_(false, "cannot make double-word temp for type " + type);
        return -1;
    }

    /**
     * Builds the register file on the first call; later calls return the same object and ignore
     * their argument, so only the first factory passed is handed to the constructor.
     */
    public static HppaRegFileInfo getInstance(HppaPlatformFactory pFactory)
    {
        if (_instance == null)
        {
            _instance = new HppaRegFileInfo(pFactory);
        }

        return _instance;
    }

    /**
     * Returns the same object as _gr29, so identity comparison with either name agrees.
     */
    public MachineRegister argumentPointer()
    {
        return HppaRegister._ap;
    }

    /**
     * Returns the gr30 object through its _sp alias; the constructor leaves gr30 out of _gpSet and
     * both save masks.
     */
    @Override
    public MachineRegister stackPointer()
    {
        return HppaRegister._sp;
    }
}
