/*
 * Describes the PowerPC register file to the backend. It builds one object per physical register,
 * gives each a unique number from 0 to 77, records each name for lookup, and marks registers in
 * shared sets and bit masks as general-purpose, floating-point, caller-saved or callee-saved.
 * getInstance creates the single instance on first use. Its constructor must run
 * PowerPCRegister.initRegs before recordRegisters and before any mask is filled, because both read
 * static register fields that stay null until initRegs assigns them. The unique number indexes
 * both the _regs lookup array and every bit mask, and the per-type alignment and storage-class
 * answers are keyed by the type's getJomTType code.
 */
package oracle.aurora.zephyr.backend.powerpc;

import java.util.HashSet;
import java.util.Set;

import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Platform register-file description built on GenericRegFileInfo. Its constructor is private, so
 * getInstance is the only way to obtain it. The register objects, masks and double-word pair sets
 * it fills are static, so they are shared by all code that reads them.
 */
public class PowerPCRegFileInfo
extends GenericRegFileInfo
implements Constants {

	// -------------------------------------------------------------------------------------
	// Class variables
	// -------------------------------------------------------------------------------------

    // use singleton pattern to guarantee that there is only one per platform
    private static PowerPCRegFileInfo _instance;

    /**
     * Each element is a two-element array {even, odd}. A HashSet compares arrays by identity, so
     * adding the same pair twice keeps two entries. The set is static and is handed out directly
     * by allowableDoubleWordGPRegisters.
     */
    private static final java.util.Set _allowedDoubleGPs = new HashSet();
    /**
     * Floating-point counterpart of _allowedDoubleGPs, with the same {even, odd} array elements
     * and identity comparison. It is returned directly by allowableDoubleWordFPRegisters.
     */
    private static final java.util.Set _allowedDoubleFPs = new HashSet();

	// -------------------------------------------------------------------------------------
	// Register name recording
	// -------------------------------------------------------------------------------------

    private static void recordRegisters() {
		// ---------------------------------------------------------------------------------
		// register the physical register names for lookup
		// ---------------------------------------------------------------------------------
		recordRegister("%r0", PowerPCRegister._r0);
		// General register 1 is recorded under the name %sp, which matches the mnemonic initRegs
		// gives _sp. No name %r1 is recorded, so a lookup must use %sp.
		recordRegister("%sp", PowerPCRegister._sp);
		recordRegister("%r2", PowerPCRegister._r2);
		recordRegister("%r3", PowerPCRegister._r3);
		recordRegister("%r4", PowerPCRegister._r4);
		recordRegister("%r5", PowerPCRegister._r5);
		recordRegister("%r6", PowerPCRegister._r6);
		recordRegister("%r7", PowerPCRegister._r7);
		recordRegister("%r8", PowerPCRegister._r8);
		recordRegister("%r9", PowerPCRegister._r9);
		recordRegister("%r10", PowerPCRegister._r10);
		recordRegister("%r11", PowerPCRegister._r11);
		recordRegister("%r12", PowerPCRegister._r12);
		recordRegister("%r13", PowerPCRegister._r13);
		// The callee-saved general registers are recorded from %r31 down to %r14. This is the same
		// order in which initRegs gives them unique numbers 14 through 31.
		recordRegister("%r31", PowerPCRegister._r31);
		recordRegister("%r30", PowerPCRegister._r30);
		recordRegister("%r29", PowerPCRegister._r29);
		recordRegister("%r28", PowerPCRegister._r28);
		recordRegister("%r27", PowerPCRegister._r27);
		recordRegister("%r26", PowerPCRegister._r26);
		recordRegister("%r25", PowerPCRegister._r25);
		recordRegister("%r24", PowerPCRegister._r24);
		recordRegister("%r23", PowerPCRegister._r23);
		recordRegister("%r22", PowerPCRegister._r22);
		recordRegister("%r21", PowerPCRegister._r21);
		recordRegister("%r20", PowerPCRegister._r20);
		recordRegister("%r19", PowerPCRegister._r19);
		recordRegister("%r18", PowerPCRegister._r18);
		recordRegister("%r17", PowerPCRegister._r17);
		recordRegister("%r16", PowerPCRegister._r16);
		recordRegister("%r15", PowerPCRegister._r15);
		recordRegister("%r14", PowerPCRegister._r14);
		// Floating-point names follow the general-register pattern. %f0 to %f13 come first, then
		// %f31 down to %f14, matching unique numbers 32 to 45 and 46 to 63.
		recordRegister("%f0", PowerPCRegister._f0);
		recordRegister("%f1", PowerPCRegister._f1);
		recordRegister("%f2", PowerPCRegister._f2);
		recordRegister("%f3", PowerPCRegister._f3);
		recordRegister("%f4", PowerPCRegister._f4);
		recordRegister("%f5", PowerPCRegister._f5);
		recordRegister("%f6", PowerPCRegister._f6);
		recordRegister("%f7", PowerPCRegister._f7);
		recordRegister("%f8", PowerPCRegister._f8);
		recordRegister("%f9", PowerPCRegister._f9);
		recordRegister("%f10", PowerPCRegister._f10);
		recordRegister("%f11", PowerPCRegister._f11);
		recordRegister("%f12", PowerPCRegister._f12);
		recordRegister("%f13", PowerPCRegister._f13);
		recordRegister("%f31", PowerPCRegister._f31);
		recordRegister("%f30", PowerPCRegister._f30);
		recordRegister("%f29", PowerPCRegister._f29);
		recordRegister("%f28", PowerPCRegister._f28);
		recordRegister("%f27", PowerPCRegister._f27);
		recordRegister("%f26", PowerPCRegister._f26);
		recordRegister("%f25", PowerPCRegister._f25);
		recordRegister("%f24", PowerPCRegister._f24);
		recordRegister("%f23", PowerPCRegister._f23);
		recordRegister("%f22", PowerPCRegister._f22);
		recordRegister("%f21", PowerPCRegister._f21);
		recordRegister("%f20", PowerPCRegister._f20);
		recordRegister("%f19", PowerPCRegister._f19);
		recordRegister("%f18", PowerPCRegister._f18);
		recordRegister("%f17", PowerPCRegister._f17);
		recordRegister("%f16", PowerPCRegister._f16);
		recordRegister("%f15", PowerPCRegister._f15);
		recordRegister("%f14", PowerPCRegister._f14);

		// The condition fields and the special registers are recorded last. Their names match the
		// mnemonics passed to the constructors in initRegs, whose unique numbers run from 64 to
		// 77.
		recordRegister("%cr0", PowerPCRegister._cr0);
		recordRegister("%cr1", PowerPCRegister._cr1);
		recordRegister("%cr2", PowerPCRegister._cr2);
		recordRegister("%cr3", PowerPCRegister._cr3);
		recordRegister("%cr4", PowerPCRegister._cr4);
		recordRegister("%cr5", PowerPCRegister._cr5);
		recordRegister("%cr6", PowerPCRegister._cr6);
		recordRegister("%cr7", PowerPCRegister._cr7);
		recordRegister("%lr", PowerPCRegister._lr);
		recordRegister("%ctr", PowerPCRegister._ctr);
		recordRegister("%fpscr", PowerPCRegister._fpscr);
		recordRegister("%ca", PowerPCRegister._ca);
		recordRegister("%ov", PowerPCRegister._ov);
		recordRegister("%so", PowerPCRegister._so);
    }

    /**
     * Stores the pair as a new array in the order given, so element 0 is always the first argument
     * and element 1 the second.
     */
    private static void registerAllowedDoubleWordGP(MachineRegister even, MachineRegister odd) {
		_allowedDoubleGPs.add(new MachineRegister[] { even, odd });
    }

    /**
     * Same as registerAllowedDoubleWordGP, but adds to the floating-point pair set.
     */
    private static void registerAllowedDoubleWordFP(MachineRegister even, MachineRegister odd) {
		_allowedDoubleFPs.add(new MachineRegister[] { even, odd });
    }

    /**
     * Returns the static set itself rather than a copy, so anything a caller adds or removes
     * changes it for every other reader.
     */
    public java.util.Set allowableDoubleWordGPRegisters() {
		return _allowedDoubleGPs;
    }

    /**
     * Returns the static floating-point pair set itself, with the same sharing as the
     * general-purpose version.
     */
    public java.util.Set allowableDoubleWordFPRegisters() {
		return _allowedDoubleFPs;
    }

	// -------------------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------------------

    private PowerPCRegFileInfo(PowerPCPlatformFactory pfact) {
		// initialize the physical registers
		PowerPCRegister.initRegs(pfact);
		// register the physical register names now that the registers exist
		recordRegisters();
		// set the number of physical registers
		_numPhysicalRegisters = 78;
		// local references to the register sets and masks
		BitSet gpSet = _gpBitSet;
		// These locals alias the inherited sets and the masks held in MachineRegister, so every
		// set or add call below changes those objects in place. The BitSet and the Set for each
		// class are filled in step: each register marked in gpSet is also added to gpSet1, and the
		// same holds for fpSet and fpSet1.
		BitSet fpSet = _fpBitSet;
		Set gpSet1 = _gpSet;
		Set fpSet1 = _fpSet;
		// cSet and eSet receive one bit per register at the register's unique number. For example,
		// %r31 has unique number 14, so marking it callee-saved sets bit 14 of eSet. These bits
		// agree with the callerSaved and calleeSaved flags that initRegs passes to each
		// constructor, so changing one requires changing the other.
		BitSet cSet = MachineRegister._callerSaveRegsMask;
		BitSet eSet = MachineRegister._calleeSaveRegsMask;
		BitSet amSet = MachineRegister._automaticSaveRegsMask;

		// set register reallocation delay
		MachineRegister._gpReallocDelay = 2;
		// Both reallocation delays are static fields on MachineRegister, so this assignment
		// applies to all code that reads them once the instance is built.
		MachineRegister._fpReallocDelay = 2;

		// ---------------------------------------------------------------------------------
		// set attributes for each register
		// ---------------------------------------------------------------------------------
		// gp callerSaved registers
		cSet.set(PowerPCRegister._r0._uniqueRegNumber);
		// %r0 above goes only into the caller-save mask. Each of %r3 to %r11 here gets three
		// updates: a bit at its unique number in gpSet, the object itself in gpSet1, and a bit in
		// cSet.
		gpSet.set(PowerPCRegister._r3._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r3);
		cSet.set(PowerPCRegister._r3._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r4._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r4);
		cSet.set(PowerPCRegister._r4._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r5._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r5);
		cSet.set(PowerPCRegister._r5._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r6._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r6);
		cSet.set(PowerPCRegister._r6._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r7._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r7);
		cSet.set(PowerPCRegister._r7._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r8._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r8);
		cSet.set(PowerPCRegister._r8._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r9._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r9);
		cSet.set(PowerPCRegister._r9._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r10._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r10);
		cSet.set(PowerPCRegister._r10._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r11._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r11);
		cSet.set(PowerPCRegister._r11._uniqueRegNumber);
		// %r12 is marked caller-saved but is not added to either general-purpose set. %r2, %r13
		// and %sp receive no mark anywhere in this constructor.
		cSet.set(PowerPCRegister._r12._uniqueRegNumber);
		// gp calleeSaved registers
		gpSet.set(PowerPCRegister._r31._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r31);
		eSet.set(PowerPCRegister._r31._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r30._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r30);
		eSet.set(PowerPCRegister._r30._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r29._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r29);
		eSet.set(PowerPCRegister._r29._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r28._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r28);
		eSet.set(PowerPCRegister._r28._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r27._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r27);
		eSet.set(PowerPCRegister._r27._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r26._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r26);
		eSet.set(PowerPCRegister._r26._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r25._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r25);
		eSet.set(PowerPCRegister._r25._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r24._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r24);
		eSet.set(PowerPCRegister._r24._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r23._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r23);
		eSet.set(PowerPCRegister._r23._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r22._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r22);
		eSet.set(PowerPCRegister._r22._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r21._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r21);
		eSet.set(PowerPCRegister._r21._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r20._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r20);
		eSet.set(PowerPCRegister._r20._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r19._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r19);
		eSet.set(PowerPCRegister._r19._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r18._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r18);
		eSet.set(PowerPCRegister._r18._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r17._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r17);
		eSet.set(PowerPCRegister._r17._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r16._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r16);
		eSet.set(PowerPCRegister._r16._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r15._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r15);
		eSet.set(PowerPCRegister._r15._uniqueRegNumber);
		gpSet.set(PowerPCRegister._r14._uniqueRegNumber);
		gpSet1.add(PowerPCRegister._r14);
		eSet.set(PowerPCRegister._r14._uniqueRegNumber);
		// fp callerSaved registers
		fpSet.set(PowerPCRegister._f0._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f0);
		cSet.set(PowerPCRegister._f0._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f1._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f1);
		cSet.set(PowerPCRegister._f1._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f2._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f2);
		cSet.set(PowerPCRegister._f2._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f3._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f3);
		cSet.set(PowerPCRegister._f3._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f4._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f4);
		cSet.set(PowerPCRegister._f4._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f5._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f5);
		cSet.set(PowerPCRegister._f5._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f6._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f6);
		cSet.set(PowerPCRegister._f6._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f7._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f7);
		cSet.set(PowerPCRegister._f7._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f8._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f8);
		cSet.set(PowerPCRegister._f8._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f9._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f9);
		cSet.set(PowerPCRegister._f9._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f10._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f10);
		cSet.set(PowerPCRegister._f10._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f11._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f11);
		cSet.set(PowerPCRegister._f11._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f12._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f12);
		cSet.set(PowerPCRegister._f12._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f13._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f13);
		cSet.set(PowerPCRegister._f13._uniqueRegNumber);
		// fp calleeSaved registers
		fpSet.set(PowerPCRegister._f31._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f31);
		eSet.set(PowerPCRegister._f31._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f30._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f30);
		eSet.set(PowerPCRegister._f30._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f29._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f29);
		eSet.set(PowerPCRegister._f29._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f28._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f28);
		eSet.set(PowerPCRegister._f28._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f27._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f27);
		eSet.set(PowerPCRegister._f27._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f26._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f26);
		eSet.set(PowerPCRegister._f26._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f25._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f25);
		eSet.set(PowerPCRegister._f25._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f24._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f24);
		eSet.set(PowerPCRegister._f24._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f23._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f23);
		eSet.set(PowerPCRegister._f23._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f22._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f22);
		eSet.set(PowerPCRegister._f22._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f21._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f21);
		eSet.set(PowerPCRegister._f21._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f20._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f20);
		eSet.set(PowerPCRegister._f20._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f19._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f19);
		eSet.set(PowerPCRegister._f19._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f18._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f18);
		eSet.set(PowerPCRegister._f18._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f17._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f17);
		eSet.set(PowerPCRegister._f17._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f16._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f16);
		eSet.set(PowerPCRegister._f16._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f15._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f15);
		eSet.set(PowerPCRegister._f15._uniqueRegNumber);
		fpSet.set(PowerPCRegister._f14._uniqueRegNumber);
		fpSet1.add(PowerPCRegister._f14);
		eSet.set(PowerPCRegister._f14._uniqueRegNumber);

		// condition code registers
		cSet.set(PowerPCRegister._cr0._uniqueRegNumber);
		cSet.set(PowerPCRegister._cr1._uniqueRegNumber);
		eSet.set(PowerPCRegister._cr2._uniqueRegNumber);
		eSet.set(PowerPCRegister._cr3._uniqueRegNumber);
		eSet.set(PowerPCRegister._cr4._uniqueRegNumber);
		cSet.set(PowerPCRegister._cr5._uniqueRegNumber);
		cSet.set(PowerPCRegister._cr6._uniqueRegNumber);
		cSet.set(PowerPCRegister._cr7._uniqueRegNumber);

		// special registers
		cSet.set(PowerPCRegister._lr._uniqueRegNumber);
		cSet.set(PowerPCRegister._ctr._uniqueRegNumber);
		cSet.set(PowerPCRegister._fpscr._uniqueRegNumber);
		cSet.set(PowerPCRegister._ca._uniqueRegNumber);
		cSet.set(PowerPCRegister._ov._uniqueRegNumber);
		cSet.set(PowerPCRegister._so._uniqueRegNumber);
    }

	// -------------------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------------------

    // given a unique register number, returns the equivalent PowerPCRegister object
    public MachineRegister getByUniqueRegNumber(int regNum) {
		// Indexes the static lookup array directly. Valid arguments are 0 to 77. A larger or
		// negative number throws ArrayIndexOutOfBoundsException, and the lookup fails with
		// NullPointerException if initRegs has not yet run. For example, 14 returns _r31, not
		// %r14.
		return PowerPCRegister._regs[regNum];
    }

    // given a type, determines the alignment required (in bytes) to
    // hold a value of that type
    public int storageClassAlignment(VMType type) {
		// Maps each listed type code to a fixed byte alignment. Codes 4 and 8 give 1; 5 and 9 give
		// 2; 2, 6 and 10 give 4; 7 and 11 give 8. For example, a type whose code is 7 must be
		// placed on an 8-byte boundary.
		switch (type.getJomTType()) {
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
		}
		// Any code not listed falls through to here. If Debug.assert_ returns instead of stopping,
		// the method returns -1, which callers must not use as an alignment.
		Debug.assert_(false, "cannot make double-word temp for type " + type);
		return -1;
    }
    
    // given a type, determines what storage class to use
    public int tempStorageClass(VMType type) {
		// The nine listed codes are the same set that storageClassAlignment accepts, and each of
		// them yields storage class 0.
		switch (type.getJomTType()) {
		case 2:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
				return 0;
		}
		// Unlisted codes reach the same assertion as in storageClassAlignment, and -1 is returned
		// if it does not stop execution.
		Debug.assert_(false, "cannot make double-word temp for type " + type);
		return -1;
    }

    public static PowerPCRegFileInfo getInstance(PowerPCPlatformFactory pFactory) {
		// The instance is created lazily on the first call. After that the pFactory argument is
		// ignored, and every call returns the first instance.
		if (_instance == null) _instance = new PowerPCRegFileInfo(pFactory);
		return _instance;
    }

    /**
     * _sp is general register 1, with unique number 1.
     */
    public MachineRegister stackPointer() { return PowerPCRegister._sp; }

	// -------------------------------------------------------------------------------------
	// Inner-class defining the individual physical registers
	// -------------------------------------------------------------------------------------

    public static class PowerPCRegister
    extends MachineRegister {

		/**
		 * Every register field stays null until initRegs assigns it. Code reading these fields
		 * must therefore run after getInstance has been called at least once.
		 */
		public static PowerPCRegister _r0;
		public static PowerPCRegister _sp;
		public static PowerPCRegister _r2;
		public static PowerPCRegister _r3;
		public static PowerPCRegister _r4;
		public static PowerPCRegister _r5;
		public static PowerPCRegister _r6;
		public static PowerPCRegister _r7;
		public static PowerPCRegister _r8;
		public static PowerPCRegister _r9;
		public static PowerPCRegister _r10;
		public static PowerPCRegister _r11;
		public static PowerPCRegister _r12;
		public static PowerPCRegister _r13;
		/**
		 * The callee-saved general registers are declared from %r31 downward, mirroring their
		 * ascending unique numbers 14 to 31.
		 */
		public static PowerPCRegister _r31;
		public static PowerPCRegister _r30;
		public static PowerPCRegister _r29;
		public static PowerPCRegister _r28;
		public static PowerPCRegister _r27;
		public static PowerPCRegister _r26;
		public static PowerPCRegister _r25;
		public static PowerPCRegister _r24;
		public static PowerPCRegister _r23;
		public static PowerPCRegister _r22;
		public static PowerPCRegister _r21;
		public static PowerPCRegister _r20;
		public static PowerPCRegister _r19;
		public static PowerPCRegister _r18;
		public static PowerPCRegister _r17;
		public static PowerPCRegister _r16;
		public static PowerPCRegister _r15;
		public static PowerPCRegister _r14;
		public static PowerPCRegister _f0;
		public static PowerPCRegister _f1;
		public static PowerPCRegister _f2;
		public static PowerPCRegister _f3;
		public static PowerPCRegister _f4;
		public static PowerPCRegister _f5;
		public static PowerPCRegister _f6;
		public static PowerPCRegister _f7;
		public static PowerPCRegister _f8;
		public static PowerPCRegister _f9;
		public static PowerPCRegister _f10;
		public static PowerPCRegister _f11;
		public static PowerPCRegister _f12;
		public static PowerPCRegister _f13;
		public static PowerPCRegister _f31;
		public static PowerPCRegister _f30;
		public static PowerPCRegister _f29;
		public static PowerPCRegister _f28;
		public static PowerPCRegister _f27;
		public static PowerPCRegister _f26;
		public static PowerPCRegister _f25;
		public static PowerPCRegister _f24;
		public static PowerPCRegister _f23;
		public static PowerPCRegister _f22;
		public static PowerPCRegister _f21;
		public static PowerPCRegister _f20;
		public static PowerPCRegister _f19;
		public static PowerPCRegister _f18;
		public static PowerPCRegister _f17;
		public static PowerPCRegister _f16;
		public static PowerPCRegister _f15;
		public static PowerPCRegister _f14;
		public static PowerPCRegister _cr0;
		public static PowerPCRegister _cr1;
		public static PowerPCRegister _cr2;
		public static PowerPCRegister _cr3;
		public static PowerPCRegister _cr4;
		public static PowerPCRegister _cr5;
		public static PowerPCRegister _cr6;
		public static PowerPCRegister _cr7;
		public static PowerPCRegister _lr;
		public static PowerPCRegister _ctr;
		public static PowerPCRegister _fpscr;
		public static PowerPCRegister _ca;
		public static PowerPCRegister _ov;
		public static PowerPCRegister _so;

		/**
		 * Lookup table from unique number to register object. Each index equals the third
		 * constructor argument of the register stored there, and the table length of 78 matches
		 * _numPhysicalRegisters.
		 */
		public static PowerPCRegister[] _regs;

		/**
		 * Creates all 78 register objects, fills _regs, and publishes it to MachineRegister. It
		 * replaces every static field each time it runs, so a second call would leave objects
		 * already placed in sets or masks different from the current fields.
		 */
		static void initRegs(PowerPCPlatformFactory pfact) {

			// create all of the physical registers
			_r0 = new PowerPCRegister("%r0", 0, 0, true, false);
			// Each constructor takes the mnemonic, the hardware register code, the unique number,
			// then the caller-saved and callee-saved flags. %sp has neither flag set.
			_sp = new PowerPCRegister("%sp", 1, 1, false, false);
			_r2 = new PowerPCRegister("%r2", 2, 2, false, false);
			_r3 = new PowerPCRegister("%r3", 3, 3, true, false);
			_r4 = new PowerPCRegister("%r4", 4, 4, true, false);
			_r5 = new PowerPCRegister("%r5", 5, 5, true, false);
			_r6 = new PowerPCRegister("%r6", 6, 6, true, false);
			_r7 = new PowerPCRegister("%r7", 7, 7, true, false);
			_r8 = new PowerPCRegister("%r8", 8, 8, true, false);
			_r9 = new PowerPCRegister("%r9", 9, 9, true, false);
			_r10 = new PowerPCRegister("%r10", 10, 10, true, false);
			_r11 = new PowerPCRegister("%r11", 11, 11, true, false);
			_r12 = new PowerPCRegister("%r12", 12, 12, true, false);
			_r13 = new PowerPCRegister("%r13", 13, 13, false, false);
			// From here on, the register code and the unique number differ. %r31 has code 31 but
			// unique number 14, and in general code plus unique number equals 45 for %r31 down to
			// %r14.
			_r31 = new PowerPCRegister("%r31", 31, 14, false, true);
			_r30 = new PowerPCRegister("%r30", 30, 15, false, true);
			_r29 = new PowerPCRegister("%r29", 29, 16, false, true);
			_r28 = new PowerPCRegister("%r28", 28, 17, false, true);
			_r27 = new PowerPCRegister("%r27", 27, 18, false, true);
			_r26 = new PowerPCRegister("%r26", 26, 19, false, true);
			_r25 = new PowerPCRegister("%r25", 25, 20, false, true);
			_r24 = new PowerPCRegister("%r24", 24, 21, false, true);
			_r23 = new PowerPCRegister("%r23", 23, 22, false, true);
			_r22 = new PowerPCRegister("%r22", 22, 23, false, true);
			_r21 = new PowerPCRegister("%r21", 21, 24, false, true);
			_r20 = new PowerPCRegister("%r20", 20, 25, false, true);
			_r19 = new PowerPCRegister("%r19", 19, 26, false, true);
			_r18 = new PowerPCRegister("%r18", 18, 27, false, true);
			_r17 = new PowerPCRegister("%r17", 17, 28, false, true);
			_r16 = new PowerPCRegister("%r16", 16, 29, false, true);
			_r15 = new PowerPCRegister("%r15", 15, 30, false, true);
			_r14 = new PowerPCRegister("%r14", 14, 31, false, true);
			// Register codes repeat across classes, so %f0 has code 0 like %r0, while its unique
			// number is 32. Only the unique number identifies a register across the whole file.
			// For %f31 down to %f14, code plus unique number equals 77.
			_f0 = new PowerPCRegister("%f0", 0, 32, true, false);
			// The constructor does not take a floating-point flag, so it is set right after
			// creation. Every other register keeps the default false.
			_f0._isFloatingPoint = true;
			_f1 = new PowerPCRegister("%f1", 1, 33, true, false);
			_f1._isFloatingPoint = true;
			_f2 = new PowerPCRegister("%f2", 2, 34, true, false);
			_f2._isFloatingPoint = true;
			_f3 = new PowerPCRegister("%f3", 3, 35, true, false);
			_f3._isFloatingPoint = true;
			_f4 = new PowerPCRegister("%f4", 4, 36, true, false);
			_f4._isFloatingPoint = true;
			_f5 = new PowerPCRegister("%f5", 5, 37, true, false);
			_f5._isFloatingPoint = true;
			_f6 = new PowerPCRegister("%f6", 6, 38, true, false);
			_f6._isFloatingPoint = true;
			_f7 = new PowerPCRegister("%f7", 7, 39, true, false);
			_f7._isFloatingPoint = true;
			_f8 = new PowerPCRegister("%f8", 8, 40, true, false);
			_f8._isFloatingPoint = true;
			_f9 = new PowerPCRegister("%f9", 9, 41, true, false);
			_f9._isFloatingPoint = true;
			_f10 = new PowerPCRegister("%f10", 10, 42, true, false);
			_f10._isFloatingPoint = true;
			_f11 = new PowerPCRegister("%f11", 11, 43, true, false);
			_f11._isFloatingPoint = true;
			_f12 = new PowerPCRegister("%f12", 12, 44, true, false);
			_f12._isFloatingPoint = true;
			_f13 = new PowerPCRegister("%f13", 13, 45, true, false);
			_f13._isFloatingPoint = true;
			_f31 = new PowerPCRegister("%f31", 31, 46, false, true);
			_f31._isFloatingPoint = true;
			_f30 = new PowerPCRegister("%f30", 30, 47, false, true);
			_f30._isFloatingPoint = true;
			_f29 = new PowerPCRegister("%f29", 29, 48, false, true);
			_f29._isFloatingPoint = true;
			_f28 = new PowerPCRegister("%f28", 28, 49, false, true);
			_f28._isFloatingPoint = true;
			_f27 = new PowerPCRegister("%f27", 27, 50, false, true);
			_f27._isFloatingPoint = true;
			_f26 = new PowerPCRegister("%f26", 26, 51, false, true);
			_f26._isFloatingPoint = true;
			_f25 = new PowerPCRegister("%f25", 25, 52, false, true);
			_f25._isFloatingPoint = true;
			_f24 = new PowerPCRegister("%f24", 24, 53, false, true);
			_f24._isFloatingPoint = true;
			_f23 = new PowerPCRegister("%f23", 23, 54, false, true);
			_f23._isFloatingPoint = true;
			_f22 = new PowerPCRegister("%f22", 22, 55, false, true);
			_f22._isFloatingPoint = true;
			_f21 = new PowerPCRegister("%f21", 21, 56, false, true);
			_f21._isFloatingPoint = true;
			_f20 = new PowerPCRegister("%f20", 20, 57, false, true);
			_f20._isFloatingPoint = true;
			_f19 = new PowerPCRegister("%f19", 19, 58, false, true);
			_f19._isFloatingPoint = true;
			_f18 = new PowerPCRegister("%f18", 18, 59, false, true);
			_f18._isFloatingPoint = true;
			_f17 = new PowerPCRegister("%f17", 17, 60, false, true);
			_f17._isFloatingPoint = true;
			_f16 = new PowerPCRegister("%f16", 16, 61, false, true);
			_f16._isFloatingPoint = true;
			_f15 = new PowerPCRegister("%f15", 15, 62, false, true);
			_f15._isFloatingPoint = true;
			_f14 = new PowerPCRegister("%f14", 14, 63, false, true);
			_f14._isFloatingPoint = true;
			// Condition fields carry codes 0 to 7 and unique numbers 64 to 71.
			_cr0 = new PowerPCRegister("%cr0", 0, 64, true, false);
			_cr1 = new PowerPCRegister("%cr1", 1, 65, true, false);
			_cr2 = new PowerPCRegister("%cr2", 2, 66, false, true);
			_cr3 = new PowerPCRegister("%cr3", 3, 67, false, true);
			_cr4 = new PowerPCRegister("%cr4", 4, 68, false, true);
			_cr5 = new PowerPCRegister("%cr5", 5, 69, true, false);
			_cr6 = new PowerPCRegister("%cr6", 6, 70, true, false);
			_cr7 = new PowerPCRegister("%cr7", 7, 71, true, false);
			// All six special registers use code 0, so only their unique numbers, 72 to 77, tell
			// them apart.
			_lr = new PowerPCRegister("%lr", 0, 72, true, false);
			_ctr = new PowerPCRegister("%ctr", 0, 73, true, false);
			_fpscr = new PowerPCRegister("%fpscr", 0, 74, true, false);
			_ca = new PowerPCRegister("%ca", 0, 75, true, false);
			_ov = new PowerPCRegister("%ov", 0, 76, true, false);
			_so = new PowerPCRegister("%so", 0, 77, true, false);
			
			// fill in the lookup array
			_regs = new PowerPCRegister[78];
			// Each slot holds the register whose unique number equals the index.
			// getByUniqueRegNumber and the mask bits both depend on this.
			_regs[0] = _r0;
			_regs[1] = _sp;
			_regs[2] = _r2;
			_regs[3] = _r3;
			_regs[4] = _r4;
			_regs[5] = _r5;
			_regs[6] = _r6;
			_regs[7] = _r7;
			_regs[8] = _r8;
			_regs[9] = _r9;
			_regs[10] = _r10;
			_regs[11] = _r11;
			_regs[12] = _r12;
			_regs[13] = _r13;
			_regs[14] = _r31;
			_regs[15] = _r30;
			_regs[16] = _r29;
			_regs[17] = _r28;
			_regs[18] = _r27;
			_regs[19] = _r26;
			_regs[20] = _r25;
			_regs[21] = _r24;
			_regs[22] = _r23;
			_regs[23] = _r22;
			_regs[24] = _r21;
			_regs[25] = _r20;
			_regs[26] = _r19;
			_regs[27] = _r18;
			_regs[28] = _r17;
			_regs[29] = _r16;
			_regs[30] = _r15;
			_regs[31] = _r14;
			_regs[32] = _f0;
			_regs[33] = _f1;
			_regs[34] = _f2;
			_regs[35] = _f3;
			_regs[36] = _f4;
			_regs[37] = _f5;
			_regs[38] = _f6;
			_regs[39] = _f7;
			_regs[40] = _f8;
			_regs[41] = _f9;
			_regs[42] = _f10;
			_regs[43] = _f11;
			_regs[44] = _f12;
			_regs[45] = _f13;
			_regs[46] = _f31;
			_regs[47] = _f30;
			_regs[48] = _f29;
			_regs[49] = _f28;
			_regs[50] = _f27;
			_regs[51] = _f26;
			_regs[52] = _f25;
			_regs[53] = _f24;
			_regs[54] = _f23;
			_regs[55] = _f22;
			_regs[56] = _f21;
			_regs[57] = _f20;
			_regs[58] = _f19;
			_regs[59] = _f18;
			_regs[60] = _f17;
			_regs[61] = _f16;
			_regs[62] = _f15;
			_regs[63] = _f14;
			_regs[64] = _cr0;
			_regs[65] = _cr1;
			_regs[66] = _cr2;
			_regs[67] = _cr3;
			_regs[68] = _cr4;
			_regs[69] = _cr5;
			_regs[70] = _cr6;
			_regs[71] = _cr7;
			_regs[72] = _lr;
			_regs[73] = _ctr;
			_regs[74] = _fpscr;
			_regs[75] = _ca;
			_regs[76] = _ov;
			_regs[77] = _so;
			// The same array object is shared with MachineRegister, so any later write to _regs is
			// seen through _physRegs as well.
			MachineRegister._physRegs = _regs;		
		}
	
		/**
		 * True only for the 32 registers %f0 to %f31, as set in initRegs.
		 */
		public boolean _isFloatingPoint;
		/**
		 * Set from the constructor argument and never changed in the shown code. isCallerSave
		 * reports it.
		 */
		public boolean _callerSaved;
		/**
		 * Set from the constructor argument and reported by isCalleeSave.
		 */
		public boolean _calleeSaved;

		/**
		 * The mnemonic, register code and unique number go to MachineRegister. Only the two save
		 * flags are kept here, and _isFloatingPoint must be set by the creator.
		 */
		protected PowerPCRegister(String mnemonic, int regcode, int uniqueRegNum, boolean callerSaved, boolean calleeSaved) {
			super(mnemonic, regcode, uniqueRegNum);
			_callerSaved = callerSaved;
			_calleeSaved = calleeSaved;
		}

		// a physical register is always its own assignment
		public MachineRegister getPhysicalRegisterIfAssigned() {
			// A physical register counts as already assigned to itself.
			return this;
		}

		// does this register need to be saved on the stack by the caller?
		public boolean isCallerSave() {
			// Reads the flag given at construction rather than the shared cSet mask. The two agree
			// only because initRegs and the PowerPCRegFileInfo constructor set them in step.
			return _callerSaved;
		}

		// does this register need to be saved on the stack by the called routine?
		public boolean isCalleeSave() {
			// Reads the constructor flag rather than the shared eSet mask, so it stays consistent
			// only while both are kept in step.
			return _calleeSaved;
		}

		// does this register hold a floating point value?
		public boolean isFloatingPointTemp() {
			// True for the floating-point registers only. It is false for general, condition and
			// special registers.
			return _isFloatingPoint;
		}

    }
}
