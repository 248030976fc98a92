/*
 * Builds the fixed table of IA-64 machine registers for the code generator and answers
 * register-file questions from it. The private constructor, reached only through getInstance,
 * first has IA64Register.initRegs create all 349 register objects and index them by unique number.
 * It then has recordRegisters name each one, and finally fills the inherited GP and FP sets and
 * the caller-, callee- and automatic-save masks that live on MachineRegister. After that the
 * lookup methods only read static arrays, except for the %fp and %out registers, which compute
 * their code from the current CompilationContext each time they are asked. The storage-class
 * methods map VM type codes to an alignment and a single class number.
 */
package oracle.aurora.zephyr.backend.ia64;

import java.util.HashSet;
import java.util.Set;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Register-file description for IA-64, kept as one lazily created instance. Almost all of its
 * state is static: the register objects and arrays on IA64Register, the save masks on
 * MachineRegister and the double-word pair sets at the end of this class. The constructor
 * therefore has to run once before that state means anything. Until getInstance has been called,
 * direct reads of the static register fields or arrays see null. A read of an array element at
 * that point throws NullPointerException.
 */
public class IA64RegFileInfo 
   extends GenericRegFileInfo
   implements Constants
   {

   /**
    * One physical IA-64 register. Every instance is created inside initRegs and stored both in a
    * named static field and in _regs, at the index equal to its unique register number. The same
    * object is found whichever way it is reached, so identity comparison between registers works.
    * The regcode is only unique within one bank. %r5, %f5, %p5 and %b5 all carry regcode 5 and are
    * told apart by their unique numbers 5, 142, 270 and 334.
    */
   public static class IA64Register
      extends MachineRegister
      {
      /**
       * Named handles for the general registers, one per regcode from 0 to 127. Regcodes 1, 12 and
       * 13 are exposed under the names %gp, %sp and %tp, and 32 to 39 as %in0 to %in7. They are
       * still ordinary IA64Register objects whose unique number equals their regcode. All of these
       * fields are null until initRegs runs, and each run of initRegs assigns them fresh objects.
       */
      public static IA64Register _r0;
      public static IA64Register _gp;
      public static IA64Register _r2;
      public static IA64Register _r3;
      public static IA64Register _r4;
      public static IA64Register _r5;
      public static IA64Register _r6;
      public static IA64Register _r7;
      public static IA64Register _r8;
      public static IA64Register _r9;
      public static IA64Register _r10;
      public static IA64Register _r11;
      public static IA64Register _sp;
      public static IA64Register _tp;
      public static IA64Register _r14;
      public static IA64Register _r15;
      public static IA64Register _r16;
      public static IA64Register _r17;
      public static IA64Register _r18;
      public static IA64Register _r19;
      public static IA64Register _r20;
      public static IA64Register _r21;
      public static IA64Register _r22;
      public static IA64Register _r23;
      public static IA64Register _r24;
      public static IA64Register _r25;
      public static IA64Register _r26;
      public static IA64Register _r27;
      public static IA64Register _r28;
      public static IA64Register _r29;
      public static IA64Register _r30;
      public static IA64Register _r31;
      public static IA64Register _in0;
      public static IA64Register _in1;
      public static IA64Register _in2;
      public static IA64Register _in3;
      public static IA64Register _in4;
      public static IA64Register _in5;
      public static IA64Register _in6;
      public static IA64Register _in7;
      public static IA64Register _r40;
      public static IA64Register _r41;
      public static IA64Register _r42;
      public static IA64Register _r43;
      public static IA64Register _r44;
      public static IA64Register _r45;
      public static IA64Register _r46;
      public static IA64Register _r47;
      public static IA64Register _r48;
      public static IA64Register _r49;
      public static IA64Register _r50;
      public static IA64Register _r51;
      public static IA64Register _r52;
      public static IA64Register _r53;
      public static IA64Register _r54;
      public static IA64Register _r55;
      public static IA64Register _r56;
      public static IA64Register _r57;
      public static IA64Register _r58;
      public static IA64Register _r59;
      public static IA64Register _r60;
      public static IA64Register _r61;
      public static IA64Register _r62;
      public static IA64Register _r63;
      public static IA64Register _r64;
      public static IA64Register _r65;
      public static IA64Register _r66;
      public static IA64Register _r67;
      public static IA64Register _r68;
      public static IA64Register _r69;
      public static IA64Register _r70;
      public static IA64Register _r71;
      public static IA64Register _r72;
      public static IA64Register _r73;
      public static IA64Register _r74;
      public static IA64Register _r75;
      public static IA64Register _r76;
      public static IA64Register _r77;
      public static IA64Register _r78;
      public static IA64Register _r79;
      public static IA64Register _r80;
      public static IA64Register _r81;
      public static IA64Register _r82;
      public static IA64Register _r83;
      public static IA64Register _r84;
      public static IA64Register _r85;
      public static IA64Register _r86;
      public static IA64Register _r87;
      public static IA64Register _r88;
      public static IA64Register _r89;
      public static IA64Register _r90;
      public static IA64Register _r91;
      public static IA64Register _r92;
      public static IA64Register _r93;
      public static IA64Register _r94;
      public static IA64Register _r95;
      public static IA64Register _r96;
      public static IA64Register _r97;
      public static IA64Register _r98;
      public static IA64Register _r99;
      public static IA64Register _r100;
      public static IA64Register _r101;
      public static IA64Register _r102;
      public static IA64Register _r103;
      public static IA64Register _r104;
      public static IA64Register _r105;
      public static IA64Register _r106;
      public static IA64Register _r107;
      public static IA64Register _r108;
      public static IA64Register _r109;
      public static IA64Register _r110;
      public static IA64Register _r111;
      public static IA64Register _r112;
      public static IA64Register _r113;
      public static IA64Register _r114;
      public static IA64Register _r115;
      public static IA64Register _r116;
      public static IA64Register _r117;
      public static IA64Register _r118;
      public static IA64Register _r119;
      public static IA64Register _r120;
      public static IA64Register _r121;
      public static IA64Register _r122;
      public static IA64Register _r123;
      public static IA64Register _r124;
      public static IA64Register _r125;
      public static IA64Register _r126;
      public static IA64Register _r127;
      /**
       * Nine registers of the subclass whose reported code is not fixed. %fp carries regcode 0 and
       * %out0 to %out7 carry 1 to 8, and each is offset at query time by a base taken from the
       * current compilation context. Their unique numbers, 128 to 136, sit directly after the 128
       * general registers, so _regs stays dense. They are never stored in _GPregs, so
       * getGPRByRegCode never returns them.
       */
      public static IA64VaryingRegister _fp;
      public static IA64VaryingRegister _out0;
      public static IA64VaryingRegister _out1;
      public static IA64VaryingRegister _out2;
      public static IA64VaryingRegister _out3;
      public static IA64VaryingRegister _out4;
      public static IA64VaryingRegister _out5;
      public static IA64VaryingRegister _out6;
      public static IA64VaryingRegister _out7;
      /**
       * Floating registers %f0 to %f127. The regcode equals the number in the name and the unique
       * number is regcode + 137; for example, %f40 has unique number 177. The constructor takes no
       * floating flag, so initRegs sets _isFloatingPoint on each of these right after creating it.
       */
      public static IA64Register _f0;
      public static IA64Register _f1;
      public static IA64Register _f2;
      public static IA64Register _f3;
      public static IA64Register _f4;
      public static IA64Register _f5;
      public static IA64Register _f6;
      public static IA64Register _f7;
      public static IA64Register _f8;
      public static IA64Register _f9;
      public static IA64Register _f10;
      public static IA64Register _f11;
      public static IA64Register _f12;
      public static IA64Register _f13;
      public static IA64Register _f14;
      public static IA64Register _f15;
      public static IA64Register _f16;
      public static IA64Register _f17;
      public static IA64Register _f18;
      public static IA64Register _f19;
      public static IA64Register _f20;
      public static IA64Register _f21;
      public static IA64Register _f22;
      public static IA64Register _f23;
      public static IA64Register _f24;
      public static IA64Register _f25;
      public static IA64Register _f26;
      public static IA64Register _f27;
      public static IA64Register _f28;
      public static IA64Register _f29;
      public static IA64Register _f30;
      public static IA64Register _f31;
      public static IA64Register _f32;
      public static IA64Register _f33;
      public static IA64Register _f34;
      public static IA64Register _f35;
      public static IA64Register _f36;
      public static IA64Register _f37;
      public static IA64Register _f38;
      public static IA64Register _f39;
      public static IA64Register _f40;
      public static IA64Register _f41;
      public static IA64Register _f42;
      public static IA64Register _f43;
      public static IA64Register _f44;
      public static IA64Register _f45;
      public static IA64Register _f46;
      public static IA64Register _f47;
      public static IA64Register _f48;
      public static IA64Register _f49;
      public static IA64Register _f50;
      public static IA64Register _f51;
      public static IA64Register _f52;
      public static IA64Register _f53;
      public static IA64Register _f54;
      public static IA64Register _f55;
      public static IA64Register _f56;
      public static IA64Register _f57;
      public static IA64Register _f58;
      public static IA64Register _f59;
      public static IA64Register _f60;
      public static IA64Register _f61;
      public static IA64Register _f62;
      public static IA64Register _f63;
      public static IA64Register _f64;
      public static IA64Register _f65;
      public static IA64Register _f66;
      public static IA64Register _f67;
      public static IA64Register _f68;
      public static IA64Register _f69;
      public static IA64Register _f70;
      public static IA64Register _f71;
      public static IA64Register _f72;
      public static IA64Register _f73;
      public static IA64Register _f74;
      public static IA64Register _f75;
      public static IA64Register _f76;
      public static IA64Register _f77;
      public static IA64Register _f78;
      public static IA64Register _f79;
      public static IA64Register _f80;
      public static IA64Register _f81;
      public static IA64Register _f82;
      public static IA64Register _f83;
      public static IA64Register _f84;
      public static IA64Register _f85;
      public static IA64Register _f86;
      public static IA64Register _f87;
      public static IA64Register _f88;
      public static IA64Register _f89;
      public static IA64Register _f90;
      public static IA64Register _f91;
      public static IA64Register _f92;
      public static IA64Register _f93;
      public static IA64Register _f94;
      public static IA64Register _f95;
      public static IA64Register _f96;
      public static IA64Register _f97;
      public static IA64Register _f98;
      public static IA64Register _f99;
      public static IA64Register _f100;
      public static IA64Register _f101;
      public static IA64Register _f102;
      public static IA64Register _f103;
      public static IA64Register _f104;
      public static IA64Register _f105;
      public static IA64Register _f106;
      public static IA64Register _f107;
      public static IA64Register _f108;
      public static IA64Register _f109;
      public static IA64Register _f110;
      public static IA64Register _f111;
      public static IA64Register _f112;
      public static IA64Register _f113;
      public static IA64Register _f114;
      public static IA64Register _f115;
      public static IA64Register _f116;
      public static IA64Register _f117;
      public static IA64Register _f118;
      public static IA64Register _f119;
      public static IA64Register _f120;
      public static IA64Register _f121;
      public static IA64Register _f122;
      public static IA64Register _f123;
      public static IA64Register _f124;
      public static IA64Register _f125;
      public static IA64Register _f126;
      public static IA64Register _f127;
      /**
       * Predicate registers %p0 to %p63, with unique number regcode + 265, so %p6 is 271 and %p63
       * is 328. Only %p6/%p7 and %p9/%p10 get a paired predicate, and every other predicate
       * returns null from pairedPredicate. No predicate is ever added to the GP or FP set.
       */
      public static IA64Register _p0;
      public static IA64Register _p1;
      public static IA64Register _p2;
      public static IA64Register _p3;
      public static IA64Register _p4;
      public static IA64Register _p5;
      public static IA64Register _p6;
      public static IA64Register _p7;
      public static IA64Register _p8;
      public static IA64Register _p9;
      public static IA64Register _p10;
      public static IA64Register _p11;
      public static IA64Register _p12;
      public static IA64Register _p13;
      public static IA64Register _p14;
      public static IA64Register _p15;
      public static IA64Register _p16;
      public static IA64Register _p17;
      public static IA64Register _p18;
      public static IA64Register _p19;
      public static IA64Register _p20;
      public static IA64Register _p21;
      public static IA64Register _p22;
      public static IA64Register _p23;
      public static IA64Register _p24;
      public static IA64Register _p25;
      public static IA64Register _p26;
      public static IA64Register _p27;
      public static IA64Register _p28;
      public static IA64Register _p29;
      public static IA64Register _p30;
      public static IA64Register _p31;
      public static IA64Register _p32;
      public static IA64Register _p33;
      public static IA64Register _p34;
      public static IA64Register _p35;
      public static IA64Register _p36;
      public static IA64Register _p37;
      public static IA64Register _p38;
      public static IA64Register _p39;
      public static IA64Register _p40;
      public static IA64Register _p41;
      public static IA64Register _p42;
      public static IA64Register _p43;
      public static IA64Register _p44;
      public static IA64Register _p45;
      public static IA64Register _p46;
      public static IA64Register _p47;
      public static IA64Register _p48;
      public static IA64Register _p49;
      public static IA64Register _p50;
      public static IA64Register _p51;
      public static IA64Register _p52;
      public static IA64Register _p53;
      public static IA64Register _p54;
      public static IA64Register _p55;
      public static IA64Register _p56;
      public static IA64Register _p57;
      public static IA64Register _p58;
      public static IA64Register _p59;
      public static IA64Register _p60;
      public static IA64Register _p61;
      public static IA64Register _p62;
      public static IA64Register _p63;
      /**
       * Branch registers %b0 to %b7, with unique numbers 329 to 336. The outer constructor only
       * records their save class in the masks and adds none of them to the GP or FP set.
       */
      public static IA64Register _b0;
      public static IA64Register _b1;
      public static IA64Register _b2;
      public static IA64Register _b3;
      public static IA64Register _b4;
      public static IA64Register _b5;
      public static IA64Register _b6;
      public static IA64Register _b7;
      /**
       * Application registers with a sparse regcode (16 to 19, 21, 32, 36, 40, 44 and 64 to 66).
       * They are packed into the consecutive unique numbers 337 to 348, the last slots of _regs.
       * For this group the regcode cannot be used as an index into anything; only the unique
       * number locates the register.
       */
      public static IA64Register _rsc;
      public static IA64Register _bsp;
      public static IA64Register _bspstore;
      public static IA64Register _rnat;
      public static IA64Register _fcr;
      public static IA64Register _ccv;
      public static IA64Register _unat;
      public static IA64Register _fpsr;
      public static IA64Register _itc;
      public static IA64Register _pfs;
      public static IA64Register _lc;
      public static IA64Register _ec;

      /**
       * Table of every register indexed by unique number, with length 349. Slot n always holds the
       * register whose unique number is n, which is what getByUniqueRegNumber relies on. initRegs
       * also assigns this same array to MachineRegister._physRegs, so code reaching physical
       * registers through the base class sees these same objects.
       */
      public static IA64Register[] _regs;
      /**
       * General registers indexed by regcode, used by getGPRByRegCode. The array has length 128,
       * but only regcodes 4 to 11 and 14 to 127 are filled. Slots 0 to 3, 12 and 13 (%r0, %gp,
       * %r2, %r3, %sp and %tp) stay null, so a lookup of one of those codes yields null instead of
       * the register.
       */
      private static IA64Register[] _GPregs;

      /**
       * Set to true only by initRegs, and only for %f0 to %f127; every other register keeps the
       * default false. isFloatingPointTemp reports this flag unchanged. It is therefore also true
       * for %f0 and %f1, which are never put in the FP set.
       */
      public boolean _isFloatingPoint;
      /**
       * Per-register save class, taken from the constructor arguments. The outer constructor fills
       * the caller-, callee- and automatic-save bit masks separately, so this flag and the masks
       * must be kept in step by hand. For example, %in0 to %in7 are false here and are recorded
       * only in the automatic-save mask.
       */
      public boolean _callerSaved;
      /**
       * Counterpart of _callerSaved, read by isCalleeSave. No register is built with both flags
       * true. Several have neither, among them %r0, %sp, %tp, %r14 to %r18, %in0 to %in7, %r40 to
       * %r127, %fp, %out0 to %out7, %f0, %f1 and %p0.
       */
      public boolean _calleeSaved;

      /**
       * Link from a predicate register to its partner. initRegs sets it in both directions for the
       * two pairs %p6/%p7 and %p9/%p10, and nowhere else. It stays null for every other register,
       * including every non-predicate, so callers of pairedPredicate must handle null.
       */
      private IA64Register _pairedPredicate;

      /**
       * Builds one register. The mnemonic, regcode and unique number go to MachineRegister, and
       * the two save flags are stored here. It is protected so that IA64VaryingRegister can call
       * it. The floating flag and the predicate pairing are not parameters; initRegs assigns them
       * afterwards on the finished object.
       */
      protected IA64Register(String mnemonic, int regcode, 
                                int uniqueRegNum, 
                                boolean callerSaved,
                                boolean calleeSaved)
         {
         // The unique number passed here must equal the index this object takes in _regs, and
         // initRegs keeps the two in step by hand. A new register therefore needs both a free
         // unique number and an assignment to the matching array slot, plus a larger _regs and
         // _numPhysicalRegisters.
         super( mnemonic, regcode, uniqueRegNum );
         _callerSaved = callerSaved;
         _calleeSaved = calleeSaved;
         }

      /**
       * A physical register counts as its own assignment, so this returns the receiver and never
       * null.
       */
      public MachineRegister getPhysicalRegisterIfAssigned()
         { return this; }
      /**
       * Reports the flag given at construction, not the caller-save bit mask filled by the outer
       * constructor.
       */
      public boolean isCallerSave()
         { return _callerSaved; }
      public boolean isCalleeSave()
         { return _calleeSaved; }
      /**
       * True for the 128 floating registers and false for every other register, including the
       * varying ones, because only initRegs sets the flag, and only on %f0 to %f127.
       */
      public boolean isFloatingPointTemp()
         { return _isFloatingPoint; }
      /**
       * Returns the partner predicate: %p7 for %p6, %p6 for %p7, %p10 for %p9 and %p9 for %p10. It
       * returns null for every other register.
       */
      public MachineRegister pairedPredicate()
         { return _pairedPredicate; }

      /**
       * Creates every register object, fills _regs and _GPregs, links the paired predicates and
       * then publishes the table to MachineRegister. It runs from the IA64RegFileInfo constructor
       * before recordRegisters and before the mask setup, and both of those dereference the fields
       * assigned here. Each call builds fresh objects and replaces every static field and both
       * arrays, so a register reference kept from an earlier call would no longer be the object
       * found in the table.
       */
      static void initRegs(IA64PlatformFactory pfact)
         {
         // General registers: for %r0 to %r127 the regcode and the unique number both equal the
         // register number. %r0 has neither save flag and is left out of _GPregs, the GP set and
         // every mask.
         _r0 = new IA64Register( "%r0", 0, 0, false, false );
         // %gp, %r2 and %r3 are flagged caller-saved here, and the outer constructor gives them
         // the caller-save mask bit. None of them is added to the GP set or stored in _GPregs, so
         // they are reachable only by name or by unique number.
         _gp = new IA64Register( "%gp", 1, 1, true, false );
         _r2 = new IA64Register( "%r2", 2, 2, true, false );
         _r3 = new IA64Register( "%r3", 3, 3, true, false );
         // Regcodes 4 to 7 are the only general registers flagged callee-saved. The outer
         // constructor gives them matching callee-save mask bits and puts them in the GP set.
         _r4 = new IA64Register( "%r4", 4, 4, false, true );
         _r5 = new IA64Register( "%r5", 5, 5, false, true );
         _r6 = new IA64Register( "%r6", 6, 6, false, true );
         _r7 = new IA64Register( "%r7", 7, 7, false, true );
         // %r8 to %r11 are caller-saved. They are in the GP set and are stored in _GPregs under
         // their own regcodes.
         _r8 = new IA64Register( "%r8", 8, 8, true, false );
         _r9 = new IA64Register( "%r9", 9, 9, true, false );
         _r10 = new IA64Register( "%r10", 10, 10, true, false );
         _r11 = new IA64Register( "%r11", 11, 11, true, false );
         // %sp and %tp take regcodes 12 and 13 and carry no save flag. Neither is stored in
         // _GPregs or added to the GP set. stackPointer hands out the %sp object directly.
         _sp = new IA64Register( "%sp", 12, 12, false, false );
         _tp = new IA64Register( "%tp", 13, 13, false, false );
         // %r14 to %r18 have no save flag, no mask bit and no GP set membership. They are still
         // stored in _GPregs and _regs, so lookups by regcode or unique number still reach them.
         _r14 = new IA64Register( "%r14", 14, 14, false, false );
         _r15 = new IA64Register( "%r15", 15, 15, false, false );
         _r16 = new IA64Register( "%r16", 16, 16, false, false );
         _r17 = new IA64Register( "%r17", 17, 17, false, false );
         _r18 = new IA64Register( "%r18", 18, 18, false, false );
         // %r19 to %r31 are caller-saved, and the outer constructor adds them to the GP set with a
         // caller-save mask bit each.
         _r19 = new IA64Register( "%r19", 19, 19, true, false );
         _r20 = new IA64Register( "%r20", 20, 20, true, false );
         _r21 = new IA64Register( "%r21", 21, 21, true, false );
         _r22 = new IA64Register( "%r22", 22, 22, true, false );
         _r23 = new IA64Register( "%r23", 23, 23, true, false );
         _r24 = new IA64Register( "%r24", 24, 24, true, false );
         _r25 = new IA64Register( "%r25", 25, 25, true, false );
         _r26 = new IA64Register( "%r26", 26, 26, true, false );
         _r27 = new IA64Register( "%r27", 27, 27, true, false );
         _r28 = new IA64Register( "%r28", 28, 28, true, false );
         _r29 = new IA64Register( "%r29", 29, 29, true, false );
         _r30 = new IA64Register( "%r30", 30, 30, true, false );
         _r31 = new IA64Register( "%r31", 31, 31, true, false );
         // %in0 to %in7 occupy regcodes and unique numbers 32 to 39. Both save flags are false.
         // The outer constructor still adds them to the GP set and records them in the
         // automatic-save mask, not in the caller or callee mask.
         _in0 = new IA64Register( "%in0", 32, 32, false, false );
         _in1 = new IA64Register( "%in1", 33, 33, false, false );
         _in2 = new IA64Register( "%in2", 34, 34, false, false );
         _in3 = new IA64Register( "%in3", 35, 35, false, false );
         _in4 = new IA64Register( "%in4", 36, 36, false, false );
         _in5 = new IA64Register( "%in5", 37, 37, false, false );
         _in6 = new IA64Register( "%in6", 38, 38, false, false );
         _in7 = new IA64Register( "%in7", 39, 39, false, false );
         // %r40 to %r127 are built with no save flags. In the outer constructor, %r40 to %r116
         // join the GP set with an automatic-save bit. %r117 to %r127 receive neither, so they
         // exist only in _regs, _GPregs and the mnemonic table.
         _r40 = new IA64Register( "%r40", 40, 40, false, false );
         _r41 = new IA64Register( "%r41", 41, 41, false, false );
         _r42 = new IA64Register( "%r42", 42, 42, false, false );
         _r43 = new IA64Register( "%r43", 43, 43, false, false );
         _r44 = new IA64Register( "%r44", 44, 44, false, false );
         _r45 = new IA64Register( "%r45", 45, 45, false, false );
         _r46 = new IA64Register( "%r46", 46, 46, false, false );
         _r47 = new IA64Register( "%r47", 47, 47, false, false );
         _r48 = new IA64Register( "%r48", 48, 48, false, false );
         _r49 = new IA64Register( "%r49", 49, 49, false, false );
         _r50 = new IA64Register( "%r50", 50, 50, false, false );
         _r51 = new IA64Register( "%r51", 51, 51, false, false );
         _r52 = new IA64Register( "%r52", 52, 52, false, false );
         _r53 = new IA64Register( "%r53", 53, 53, false, false );
         _r54 = new IA64Register( "%r54", 54, 54, false, false );
         _r55 = new IA64Register( "%r55", 55, 55, false, false );
         _r56 = new IA64Register( "%r56", 56, 56, false, false );
         _r57 = new IA64Register( "%r57", 57, 57, false, false );
         _r58 = new IA64Register( "%r58", 58, 58, false, false );
         _r59 = new IA64Register( "%r59", 59, 59, false, false );
         _r60 = new IA64Register( "%r60", 60, 60, false, false );
         _r61 = new IA64Register( "%r61", 61, 61, false, false );
         _r62 = new IA64Register( "%r62", 62, 62, false, false );
         _r63 = new IA64Register( "%r63", 63, 63, false, false );
         _r64 = new IA64Register( "%r64", 64, 64, false, false );
         _r65 = new IA64Register( "%r65", 65, 65, false, false );
         _r66 = new IA64Register( "%r66", 66, 66, false, false );
         _r67 = new IA64Register( "%r67", 67, 67, false, false );
         _r68 = new IA64Register( "%r68", 68, 68, false, false );
         _r69 = new IA64Register( "%r69", 69, 69, false, false );
         _r70 = new IA64Register( "%r70", 70, 70, false, false );
         _r71 = new IA64Register( "%r71", 71, 71, false, false );
         _r72 = new IA64Register( "%r72", 72, 72, false, false );
         _r73 = new IA64Register( "%r73", 73, 73, false, false );
         _r74 = new IA64Register( "%r74", 74, 74, false, false );
         _r75 = new IA64Register( "%r75", 75, 75, false, false );
         _r76 = new IA64Register( "%r76", 76, 76, false, false );
         _r77 = new IA64Register( "%r77", 77, 77, false, false );
         _r78 = new IA64Register( "%r78", 78, 78, false, false );
         _r79 = new IA64Register( "%r79", 79, 79, false, false );
         _r80 = new IA64Register( "%r80", 80, 80, false, false );
         _r81 = new IA64Register( "%r81", 81, 81, false, false );
         _r82 = new IA64Register( "%r82", 82, 82, false, false );
         _r83 = new IA64Register( "%r83", 83, 83, false, false );
         _r84 = new IA64Register( "%r84", 84, 84, false, false );
         _r85 = new IA64Register( "%r85", 85, 85, false, false );
         _r86 = new IA64Register( "%r86", 86, 86, false, false );
         _r87 = new IA64Register( "%r87", 87, 87, false, false );
         _r88 = new IA64Register( "%r88", 88, 88, false, false );
         _r89 = new IA64Register( "%r89", 89, 89, false, false );
         _r90 = new IA64Register( "%r90", 90, 90, false, false );
         _r91 = new IA64Register( "%r91", 91, 91, false, false );
         _r92 = new IA64Register( "%r92", 92, 92, false, false );
         _r93 = new IA64Register( "%r93", 93, 93, false, false );
         _r94 = new IA64Register( "%r94", 94, 94, false, false );
         _r95 = new IA64Register( "%r95", 95, 95, false, false );
         _r96 = new IA64Register( "%r96", 96, 96, false, false );
         _r97 = new IA64Register( "%r97", 97, 97, false, false );
         _r98 = new IA64Register( "%r98", 98, 98, false, false );
         _r99 = new IA64Register( "%r99", 99, 99, false, false );
         _r100 = new IA64Register( "%r100", 100, 100, false, false );
         _r101 = new IA64Register( "%r101", 101, 101, false, false );
         _r102 = new IA64Register( "%r102", 102, 102, false, false );
         _r103 = new IA64Register( "%r103", 103, 103, false, false );
         _r104 = new IA64Register( "%r104", 104, 104, false, false );
         _r105 = new IA64Register( "%r105", 105, 105, false, false );
         _r106 = new IA64Register( "%r106", 106, 106, false, false );
         _r107 = new IA64Register( "%r107", 107, 107, false, false );
         _r108 = new IA64Register( "%r108", 108, 108, false, false );
         _r109 = new IA64Register( "%r109", 109, 109, false, false );
         _r110 = new IA64Register( "%r110", 110, 110, false, false );
         _r111 = new IA64Register( "%r111", 111, 111, false, false );
         _r112 = new IA64Register( "%r112", 112, 112, false, false );
         _r113 = new IA64Register( "%r113", 113, 113, false, false );
         _r114 = new IA64Register( "%r114", 114, 114, false, false );
         _r115 = new IA64Register( "%r115", 115, 115, false, false );
         _r116 = new IA64Register( "%r116", 116, 116, false, false );
         _r117 = new IA64Register( "%r117", 117, 117, false, false );
         _r118 = new IA64Register( "%r118", 118, 118, false, false );
         _r119 = new IA64Register( "%r119", 119, 119, false, false );
         _r120 = new IA64Register( "%r120", 120, 120, false, false );
         _r121 = new IA64Register( "%r121", 121, 121, false, false );
         _r122 = new IA64Register( "%r122", 122, 122, false, false );
         _r123 = new IA64Register( "%r123", 123, 123, false, false );
         _r124 = new IA64Register( "%r124", 124, 124, false, false );
         _r125 = new IA64Register( "%r125", 125, 125, false, false );
         _r126 = new IA64Register( "%r126", 126, 126, false, false );
         _r127 = new IA64Register( "%r127", 127, 127, false, false );
         // The %fp and %out registers reuse regcodes 0 to 8, the same values as %r0 to %r8, so the
         // regcode alone never identifies them; their unique numbers 128 to 136 do. Their
         // regCode() override adds the context base to these small values every time it is called.
         _fp = new IA64VaryingRegister( "%fp", 0, 128, false, false );
         _out0 = new IA64VaryingRegister( "%out0", 1, 129, false, false );
         _out1 = new IA64VaryingRegister( "%out1", 2, 130, false, false );
         _out2 = new IA64VaryingRegister( "%out2", 3, 131, false, false );
         _out3 = new IA64VaryingRegister( "%out3", 4, 132, false, false );
         _out4 = new IA64VaryingRegister( "%out4", 5, 133, false, false );
         _out5 = new IA64VaryingRegister( "%out5", 6, 134, false, false );
         _out6 = new IA64VaryingRegister( "%out6", 7, 135, false, false );
         _out7 = new IA64VaryingRegister( "%out7", 8, 136, false, false );
         // %f0 and %f1 have no save flag and stay out of the FP set and every mask. On each
         // floating line the flag assignment follows the construction, and a new floating register
         // built without it would report false from isFloatingPointTemp.
         _f0 = new IA64Register( "%f0", 0, 137, false, false ); _f0._isFloatingPoint = true;
         _f1 = new IA64Register( "%f1", 1, 138, false, false ); _f1._isFloatingPoint = true;
         // %f2 to %f5 are the first callee-saved floating registers. The outer constructor puts
         // them in the FP set with a callee-save mask bit.
         _f2 = new IA64Register( "%f2", 2, 139, false, true ); _f2._isFloatingPoint = true;
         _f3 = new IA64Register( "%f3", 3, 140, false, true ); _f3._isFloatingPoint = true;
         _f4 = new IA64Register( "%f4", 4, 141, false, true ); _f4._isFloatingPoint = true;
         _f5 = new IA64Register( "%f5", 5, 142, false, true ); _f5._isFloatingPoint = true;
         // %f6 to %f15 are caller-saved, with unique numbers 143 to 152.
         _f6 = new IA64Register( "%f6", 6, 143, true, false ); _f6._isFloatingPoint = true;
         _f7 = new IA64Register( "%f7", 7, 144, true, false ); _f7._isFloatingPoint = true;
         _f8 = new IA64Register( "%f8", 8, 145, true, false ); _f8._isFloatingPoint = true;
         _f9 = new IA64Register( "%f9", 9, 146, true, false ); _f9._isFloatingPoint = true;
         _f10 = new IA64Register( "%f10", 10, 147, true, false ); _f10._isFloatingPoint = true;
         _f11 = new IA64Register( "%f11", 11, 148, true, false ); _f11._isFloatingPoint = true;
         _f12 = new IA64Register( "%f12", 12, 149, true, false ); _f12._isFloatingPoint = true;
         _f13 = new IA64Register( "%f13", 13, 150, true, false ); _f13._isFloatingPoint = true;
         _f14 = new IA64Register( "%f14", 14, 151, true, false ); _f14._isFloatingPoint = true;
         _f15 = new IA64Register( "%f15", 15, 152, true, false ); _f15._isFloatingPoint = true;
         // %f16 to %f31 are callee-saved again, so the callee-saved floating registers form two
         // runs, %f2–%f5 and %f16–%f31, with the caller-saved run %f6–%f15 between them.
         _f16 = new IA64Register( "%f16", 16, 153, false, true ); _f16._isFloatingPoint = true;
         _f17 = new IA64Register( "%f17", 17, 154, false, true ); _f17._isFloatingPoint = true;
         _f18 = new IA64Register( "%f18", 18, 155, false, true ); _f18._isFloatingPoint = true;
         _f19 = new IA64Register( "%f19", 19, 156, false, true ); _f19._isFloatingPoint = true;
         _f20 = new IA64Register( "%f20", 20, 157, false, true ); _f20._isFloatingPoint = true;
         _f21 = new IA64Register( "%f21", 21, 158, false, true ); _f21._isFloatingPoint = true;
         _f22 = new IA64Register( "%f22", 22, 159, false, true ); _f22._isFloatingPoint = true;
         _f23 = new IA64Register( "%f23", 23, 160, false, true ); _f23._isFloatingPoint = true;
         _f24 = new IA64Register( "%f24", 24, 161, false, true ); _f24._isFloatingPoint = true;
         _f25 = new IA64Register( "%f25", 25, 162, false, true ); _f25._isFloatingPoint = true;
         _f26 = new IA64Register( "%f26", 26, 163, false, true ); _f26._isFloatingPoint = true;
         _f27 = new IA64Register( "%f27", 27, 164, false, true ); _f27._isFloatingPoint = true;
         _f28 = new IA64Register( "%f28", 28, 165, false, true ); _f28._isFloatingPoint = true;
         _f29 = new IA64Register( "%f29", 29, 166, false, true ); _f29._isFloatingPoint = true;
         _f30 = new IA64Register( "%f30", 30, 167, false, true ); _f30._isFloatingPoint = true;
         _f31 = new IA64Register( "%f31", 31, 168, false, true ); _f31._isFloatingPoint = true;
         // From %f32 upward every floating register is caller-saved, 96 registers in all. Their
         // unique numbers run from 169 to 264, still regcode + 137.
         _f32 = new IA64Register( "%f32", 32, 169, true, false ); _f32._isFloatingPoint = true;
         _f33 = new IA64Register( "%f33", 33, 170, true, false ); _f33._isFloatingPoint = true;
         _f34 = new IA64Register( "%f34", 34, 171, true, false ); _f34._isFloatingPoint = true;
         _f35 = new IA64Register( "%f35", 35, 172, true, false ); _f35._isFloatingPoint = true;
         _f36 = new IA64Register( "%f36", 36, 173, true, false ); _f36._isFloatingPoint = true;
         _f37 = new IA64Register( "%f37", 37, 174, true, false ); _f37._isFloatingPoint = true;
         _f38 = new IA64Register( "%f38", 38, 175, true, false ); _f38._isFloatingPoint = true;
         _f39 = new IA64Register( "%f39", 39, 176, true, false ); _f39._isFloatingPoint = true;
         _f40 = new IA64Register( "%f40", 40, 177, true, false ); _f40._isFloatingPoint = true;
         _f41 = new IA64Register( "%f41", 41, 178, true, false ); _f41._isFloatingPoint = true;
         _f42 = new IA64Register( "%f42", 42, 179, true, false ); _f42._isFloatingPoint = true;
         _f43 = new IA64Register( "%f43", 43, 180, true, false ); _f43._isFloatingPoint = true;
         _f44 = new IA64Register( "%f44", 44, 181, true, false ); _f44._isFloatingPoint = true;
         _f45 = new IA64Register( "%f45", 45, 182, true, false ); _f45._isFloatingPoint = true;
         _f46 = new IA64Register( "%f46", 46, 183, true, false ); _f46._isFloatingPoint = true;
         _f47 = new IA64Register( "%f47", 47, 184, true, false ); _f47._isFloatingPoint = true;
         _f48 = new IA64Register( "%f48", 48, 185, true, false ); _f48._isFloatingPoint = true;
         _f49 = new IA64Register( "%f49", 49, 186, true, false ); _f49._isFloatingPoint = true;
         _f50 = new IA64Register( "%f50", 50, 187, true, false ); _f50._isFloatingPoint = true;
         _f51 = new IA64Register( "%f51", 51, 188, true, false ); _f51._isFloatingPoint = true;
         _f52 = new IA64Register( "%f52", 52, 189, true, false ); _f52._isFloatingPoint = true;
         _f53 = new IA64Register( "%f53", 53, 190, true, false ); _f53._isFloatingPoint = true;
         _f54 = new IA64Register( "%f54", 54, 191, true, false ); _f54._isFloatingPoint = true;
         _f55 = new IA64Register( "%f55", 55, 192, true, false ); _f55._isFloatingPoint = true;
         _f56 = new IA64Register( "%f56", 56, 193, true, false ); _f56._isFloatingPoint = true;
         _f57 = new IA64Register( "%f57", 57, 194, true, false ); _f57._isFloatingPoint = true;
         _f58 = new IA64Register( "%f58", 58, 195, true, false ); _f58._isFloatingPoint = true;
         _f59 = new IA64Register( "%f59", 59, 196, true, false ); _f59._isFloatingPoint = true;
         _f60 = new IA64Register( "%f60", 60, 197, true, false ); _f60._isFloatingPoint = true;
         _f61 = new IA64Register( "%f61", 61, 198, true, false ); _f61._isFloatingPoint = true;
         _f62 = new IA64Register( "%f62", 62, 199, true, false ); _f62._isFloatingPoint = true;
         _f63 = new IA64Register( "%f63", 63, 200, true, false ); _f63._isFloatingPoint = true;
         _f64 = new IA64Register( "%f64", 64, 201, true, false ); _f64._isFloatingPoint = true;
         _f65 = new IA64Register( "%f65", 65, 202, true, false ); _f65._isFloatingPoint = true;
         _f66 = new IA64Register( "%f66", 66, 203, true, false ); _f66._isFloatingPoint = true;
         _f67 = new IA64Register( "%f67", 67, 204, true, false ); _f67._isFloatingPoint = true;
         _f68 = new IA64Register( "%f68", 68, 205, true, false ); _f68._isFloatingPoint = true;
         _f69 = new IA64Register( "%f69", 69, 206, true, false ); _f69._isFloatingPoint = true;
         _f70 = new IA64Register( "%f70", 70, 207, true, false ); _f70._isFloatingPoint = true;
         _f71 = new IA64Register( "%f71", 71, 208, true, false ); _f71._isFloatingPoint = true;
         _f72 = new IA64Register( "%f72", 72, 209, true, false ); _f72._isFloatingPoint = true;
         _f73 = new IA64Register( "%f73", 73, 210, true, false ); _f73._isFloatingPoint = true;
         _f74 = new IA64Register( "%f74", 74, 211, true, false ); _f74._isFloatingPoint = true;
         _f75 = new IA64Register( "%f75", 75, 212, true, false ); _f75._isFloatingPoint = true;
         _f76 = new IA64Register( "%f76", 76, 213, true, false ); _f76._isFloatingPoint = true;
         _f77 = new IA64Register( "%f77", 77, 214, true, false ); _f77._isFloatingPoint = true;
         _f78 = new IA64Register( "%f78", 78, 215, true, false ); _f78._isFloatingPoint = true;
         _f79 = new IA64Register( "%f79", 79, 216, true, false ); _f79._isFloatingPoint = true;
         _f80 = new IA64Register( "%f80", 80, 217, true, false ); _f80._isFloatingPoint = true;
         _f81 = new IA64Register( "%f81", 81, 218, true, false ); _f81._isFloatingPoint = true;
         _f82 = new IA64Register( "%f82", 82, 219, true, false ); _f82._isFloatingPoint = true;
         _f83 = new IA64Register( "%f83", 83, 220, true, false ); _f83._isFloatingPoint = true;
         _f84 = new IA64Register( "%f84", 84, 221, true, false ); _f84._isFloatingPoint = true;
         _f85 = new IA64Register( "%f85", 85, 222, true, false ); _f85._isFloatingPoint = true;
         _f86 = new IA64Register( "%f86", 86, 223, true, false ); _f86._isFloatingPoint = true;
         _f87 = new IA64Register( "%f87", 87, 224, true, false ); _f87._isFloatingPoint = true;
         _f88 = new IA64Register( "%f88", 88, 225, true, false ); _f88._isFloatingPoint = true;
         _f89 = new IA64Register( "%f89", 89, 226, true, false ); _f89._isFloatingPoint = true;
         _f90 = new IA64Register( "%f90", 90, 227, true, false ); _f90._isFloatingPoint = true;
         _f91 = new IA64Register( "%f91", 91, 228, true, false ); _f91._isFloatingPoint = true;
         _f92 = new IA64Register( "%f92", 92, 229, true, false ); _f92._isFloatingPoint = true;
         _f93 = new IA64Register( "%f93", 93, 230, true, false ); _f93._isFloatingPoint = true;
         _f94 = new IA64Register( "%f94", 94, 231, true, false ); _f94._isFloatingPoint = true;
         _f95 = new IA64Register( "%f95", 95, 232, true, false ); _f95._isFloatingPoint = true;
         _f96 = new IA64Register( "%f96", 96, 233, true, false ); _f96._isFloatingPoint = true;
         _f97 = new IA64Register( "%f97", 97, 234, true, false ); _f97._isFloatingPoint = true;
         _f98 = new IA64Register( "%f98", 98, 235, true, false ); _f98._isFloatingPoint = true;
         _f99 = new IA64Register( "%f99", 99, 236, true, false ); _f99._isFloatingPoint = true;
         _f100 = new IA64Register( "%f100", 100, 237, true, false ); _f100._isFloatingPoint = true;
         _f101 = new IA64Register( "%f101", 101, 238, true, false ); _f101._isFloatingPoint = true;
         _f102 = new IA64Register( "%f102", 102, 239, true, false ); _f102._isFloatingPoint = true;
         _f103 = new IA64Register( "%f103", 103, 240, true, false ); _f103._isFloatingPoint = true;
         _f104 = new IA64Register( "%f104", 104, 241, true, false ); _f104._isFloatingPoint = true;
         _f105 = new IA64Register( "%f105", 105, 242, true, false ); _f105._isFloatingPoint = true;
         _f106 = new IA64Register( "%f106", 106, 243, true, false ); _f106._isFloatingPoint = true;
         _f107 = new IA64Register( "%f107", 107, 244, true, false ); _f107._isFloatingPoint = true;
         _f108 = new IA64Register( "%f108", 108, 245, true, false ); _f108._isFloatingPoint = true;
         _f109 = new IA64Register( "%f109", 109, 246, true, false ); _f109._isFloatingPoint = true;
         _f110 = new IA64Register( "%f110", 110, 247, true, false ); _f110._isFloatingPoint = true;
         _f111 = new IA64Register( "%f111", 111, 248, true, false ); _f111._isFloatingPoint = true;
         _f112 = new IA64Register( "%f112", 112, 249, true, false ); _f112._isFloatingPoint = true;
         _f113 = new IA64Register( "%f113", 113, 250, true, false ); _f113._isFloatingPoint = true;
         _f114 = new IA64Register( "%f114", 114, 251, true, false ); _f114._isFloatingPoint = true;
         _f115 = new IA64Register( "%f115", 115, 252, true, false ); _f115._isFloatingPoint = true;
         _f116 = new IA64Register( "%f116", 116, 253, true, false ); _f116._isFloatingPoint = true;
         _f117 = new IA64Register( "%f117", 117, 254, true, false ); _f117._isFloatingPoint = true;
         _f118 = new IA64Register( "%f118", 118, 255, true, false ); _f118._isFloatingPoint = true;
         _f119 = new IA64Register( "%f119", 119, 256, true, false ); _f119._isFloatingPoint = true;
         _f120 = new IA64Register( "%f120", 120, 257, true, false ); _f120._isFloatingPoint = true;
         _f121 = new IA64Register( "%f121", 121, 258, true, false ); _f121._isFloatingPoint = true;
         _f122 = new IA64Register( "%f122", 122, 259, true, false ); _f122._isFloatingPoint = true;
         _f123 = new IA64Register( "%f123", 123, 260, true, false ); _f123._isFloatingPoint = true;
         _f124 = new IA64Register( "%f124", 124, 261, true, false ); _f124._isFloatingPoint = true;
         _f125 = new IA64Register( "%f125", 125, 262, true, false ); _f125._isFloatingPoint = true;
         _f126 = new IA64Register( "%f126", 126, 263, true, false ); _f126._isFloatingPoint = true;
         // %f127 is flagged _isFloatingPoint like the other floating registers.
         _f127 = new IA64Register( "%f127", 127, 264, true, false ); _f127._isFloatingPoint = true;
         // %p0 has no save flag and gets no mask bit in the outer constructor.
         _p0 = new IA64Register( "%p0", 0, 265, false, false );
         // %p1 to %p5 are callee-saved, and they are the only predicates that get a callee-save
         // mask bit.
         _p1 = new IA64Register( "%p1", 1, 266, false, true );
         _p2 = new IA64Register( "%p2", 2, 267, false, true );
         _p3 = new IA64Register( "%p3", 3, 268, false, true );
         _p4 = new IA64Register( "%p4", 4, 269, false, true );
         _p5 = new IA64Register( "%p5", 5, 270, false, true );
         // %p6 to %p63 are all caller-saved, including the two pairs linked at the end of this
         // method.
         _p6 = new IA64Register( "%p6", 6, 271, true, false );
         _p7 = new IA64Register( "%p7", 7, 272, true, false );
         _p8 = new IA64Register( "%p8", 8, 273, true, false );
         _p9 = new IA64Register( "%p9", 9, 274, true, false );
         _p10 = new IA64Register( "%p10", 10, 275, true, false );
         _p11 = new IA64Register( "%p11", 11, 276, true, false );
         _p12 = new IA64Register( "%p12", 12, 277, true, false );
         _p13 = new IA64Register( "%p13", 13, 278, true, false );
         _p14 = new IA64Register( "%p14", 14, 279, true, false );
         _p15 = new IA64Register( "%p15", 15, 280, true, false );
         _p16 = new IA64Register( "%p16", 16, 281, true, false );
         _p17 = new IA64Register( "%p17", 17, 282, true, false );
         _p18 = new IA64Register( "%p18", 18, 283, true, false );
         _p19 = new IA64Register( "%p19", 19, 284, true, false );
         _p20 = new IA64Register( "%p20", 20, 285, true, false );
         _p21 = new IA64Register( "%p21", 21, 286, true, false );
         _p22 = new IA64Register( "%p22", 22, 287, true, false );
         _p23 = new IA64Register( "%p23", 23, 288, true, false );
         _p24 = new IA64Register( "%p24", 24, 289, true, false );
         _p25 = new IA64Register( "%p25", 25, 290, true, false );
         _p26 = new IA64Register( "%p26", 26, 291, true, false );
         _p27 = new IA64Register( "%p27", 27, 292, true, false );
         _p28 = new IA64Register( "%p28", 28, 293, true, false );
         _p29 = new IA64Register( "%p29", 29, 294, true, false );
         _p30 = new IA64Register( "%p30", 30, 295, true, false );
         _p31 = new IA64Register( "%p31", 31, 296, true, false );
         _p32 = new IA64Register( "%p32", 32, 297, true, false );
         _p33 = new IA64Register( "%p33", 33, 298, true, false );
         _p34 = new IA64Register( "%p34", 34, 299, true, false );
         _p35 = new IA64Register( "%p35", 35, 300, true, false );
         _p36 = new IA64Register( "%p36", 36, 301, true, false );
         _p37 = new IA64Register( "%p37", 37, 302, true, false );
         _p38 = new IA64Register( "%p38", 38, 303, true, false );
         _p39 = new IA64Register( "%p39", 39, 304, true, false );
         _p40 = new IA64Register( "%p40", 40, 305, true, false );
         _p41 = new IA64Register( "%p41", 41, 306, true, false );
         _p42 = new IA64Register( "%p42", 42, 307, true, false );
         _p43 = new IA64Register( "%p43", 43, 308, true, false );
         _p44 = new IA64Register( "%p44", 44, 309, true, false );
         _p45 = new IA64Register( "%p45", 45, 310, true, false );
         _p46 = new IA64Register( "%p46", 46, 311, true, false );
         _p47 = new IA64Register( "%p47", 47, 312, true, false );
         _p48 = new IA64Register( "%p48", 48, 313, true, false );
         _p49 = new IA64Register( "%p49", 49, 314, true, false );
         _p50 = new IA64Register( "%p50", 50, 315, true, false );
         _p51 = new IA64Register( "%p51", 51, 316, true, false );
         _p52 = new IA64Register( "%p52", 52, 317, true, false );
         _p53 = new IA64Register( "%p53", 53, 318, true, false );
         _p54 = new IA64Register( "%p54", 54, 319, true, false );
         _p55 = new IA64Register( "%p55", 55, 320, true, false );
         _p56 = new IA64Register( "%p56", 56, 321, true, false );
         _p57 = new IA64Register( "%p57", 57, 322, true, false );
         _p58 = new IA64Register( "%p58", 58, 323, true, false );
         _p59 = new IA64Register( "%p59", 59, 324, true, false );
         _p60 = new IA64Register( "%p60", 60, 325, true, false );
         _p61 = new IA64Register( "%p61", 61, 326, true, false );
         _p62 = new IA64Register( "%p62", 62, 327, true, false );
         _p63 = new IA64Register( "%p63", 63, 328, true, false );
         // %b0 is caller-saved, while %b1 to %b5 are callee-saved. The outer constructor gives
         // them the matching mask bits.
         _b0 = new IA64Register( "%b0", 0, 329, true, false );
         _b1 = new IA64Register( "%b1", 1, 330, false, true );
         _b2 = new IA64Register( "%b2", 2, 331, false, true );
         _b3 = new IA64Register( "%b3", 3, 332, false, true );
         _b4 = new IA64Register( "%b4", 4, 333, false, true );
         _b5 = new IA64Register( "%b5", 5, 334, false, true );
         // %b6 and %b7 close the branch bank as caller-saved, at unique numbers 335 and 336.
         _b6 = new IA64Register( "%b6", 6, 335, true, false );
         _b7 = new IA64Register( "%b7", 7, 336, true, false );
         // %rsc, %bsp, %bspstore, %rnat, %fcr, %itc, %pfs and %ec are built with neither flag. The
         // outer constructor gives them no mask bit.
         _rsc = new IA64Register( "%rsc", 16, 337, false, false );
         _bsp = new IA64Register( "%bsp", 17, 338, false, false );
         _bspstore = new IA64Register( "%bspstore", 18, 339, false, false );
         _rnat = new IA64Register( "%rnat", 19, 340, false, false );
         _fcr = new IA64Register( "%fcr", 21, 341, false, false );
         // %ccv is the only application register flagged caller-saved, and it is also the only one
         // set in the caller-save mask.
         _ccv = new IA64Register( "%ccv", 32, 342, true, false );
         // %unat, %fpsr and %lc are the callee-saved application registers, and they are the ones
         // set in the callee-save mask.
         _unat = new IA64Register( "%unat", 36, 343, false, true );
         _fpsr = new IA64Register( "%fpsr", 40, 344, false, true );
         _itc = new IA64Register( "%itc", 44, 345, false, false );
         _pfs = new IA64Register( "%pfs", 64, 346, false, false );
         _lc = new IA64Register( "%lc", 65, 347, false, true );
         _ec = new IA64Register( "%ec", 66, 348, false, false );

         // 349 is 128 general + 9 varying + 128 floating + 64 predicate + 8 branch + 12
         // application registers, one slot per unique number from 0 to 348. The outer constructor
         // repeats this count in _numPhysicalRegisters, so the two values must change together.
         _regs = new IA64Register[ 349 ];
         // Sized for general regcodes 0 to 127. Any other index passed to getGPRByRegCode throws
         // ArrayIndexOutOfBoundsException.
         _GPregs = new IA64Register[ 128 ];

         // Each register goes into the _regs slot equal to its unique number; for example, %f0
         // (unique 137) goes in slot 137 and %p0 (265) in slot 265. A mismatch would make
         // getByUniqueRegNumber return the wrong register without any error.
         _regs[ 0 ] = _r0;
         _regs[ 1 ] = _gp;
         _regs[ 2 ] = _r2;
         _regs[ 3 ] = _r3;
         // _GPregs is first filled here, at regcode 4. %r0, %gp, %r2 and %r3 above are stored only
         // in _regs.
         _regs[ 4 ] = _r4; _GPregs[ 4 ] = _r4;
         _regs[ 5 ] = _r5; _GPregs[ 5 ] = _r5;
         _regs[ 6 ] = _r6; _GPregs[ 6 ] = _r6;
         _regs[ 7 ] = _r7; _GPregs[ 7 ] = _r7;
         _regs[ 8 ] = _r8; _GPregs[ 8 ] = _r8;
         _regs[ 9 ] = _r9; _GPregs[ 9 ] = _r9;
         _regs[ 10 ] = _r10; _GPregs[ 10 ] = _r10;
         _regs[ 11 ] = _r11; _GPregs[ 11 ] = _r11;
         // %sp and %tp are also left out of _GPregs, so slots 12 and 13 there stay null.
         _regs[ 12 ] = _sp;
         _regs[ 13 ] = _tp;
         _regs[ 14 ] = _r14; _GPregs[ 14 ] = _r14;
         _regs[ 15 ] = _r15; _GPregs[ 15 ] = _r15;
         _regs[ 16 ] = _r16; _GPregs[ 16 ] = _r16;
         _regs[ 17 ] = _r17; _GPregs[ 17 ] = _r17;
         _regs[ 18 ] = _r18; _GPregs[ 18 ] = _r18;
         _regs[ 19 ] = _r19; _GPregs[ 19 ] = _r19;
         _regs[ 20 ] = _r20; _GPregs[ 20 ] = _r20;
         _regs[ 21 ] = _r21; _GPregs[ 21 ] = _r21;
         _regs[ 22 ] = _r22; _GPregs[ 22 ] = _r22;
         _regs[ 23 ] = _r23; _GPregs[ 23 ] = _r23;
         _regs[ 24 ] = _r24; _GPregs[ 24 ] = _r24;
         _regs[ 25 ] = _r25; _GPregs[ 25 ] = _r25;
         _regs[ 26 ] = _r26; _GPregs[ 26 ] = _r26;
         _regs[ 27 ] = _r27; _GPregs[ 27 ] = _r27;
         _regs[ 28 ] = _r28; _GPregs[ 28 ] = _r28;
         _regs[ 29 ] = _r29; _GPregs[ 29 ] = _r29;
         _regs[ 30 ] = _r30; _GPregs[ 30 ] = _r30;
         _regs[ 31 ] = _r31; _GPregs[ 31 ] = _r31;
         // %in0 to %in7 are stored under their regcodes 32 to 39, so getGPRByRegCode(32) returns
         // the register named %in0.
         _regs[ 32 ] = _in0; _GPregs[ 32 ] = _in0;
         _regs[ 33 ] = _in1; _GPregs[ 33 ] = _in1;
         _regs[ 34 ] = _in2; _GPregs[ 34 ] = _in2;
         _regs[ 35 ] = _in3; _GPregs[ 35 ] = _in3;
         _regs[ 36 ] = _in4; _GPregs[ 36 ] = _in4;
         _regs[ 37 ] = _in5; _GPregs[ 37 ] = _in5;
         _regs[ 38 ] = _in6; _GPregs[ 38 ] = _in6;
         _regs[ 39 ] = _in7; _GPregs[ 39 ] = _in7;
         _regs[ 40 ] = _r40; _GPregs[ 40 ] = _r40;
         _regs[ 41 ] = _r41; _GPregs[ 41 ] = _r41;
         _regs[ 42 ] = _r42; _GPregs[ 42 ] = _r42;
         _regs[ 43 ] = _r43; _GPregs[ 43 ] = _r43;
         _regs[ 44 ] = _r44; _GPregs[ 44 ] = _r44;
         _regs[ 45 ] = _r45; _GPregs[ 45 ] = _r45;
         _regs[ 46 ] = _r46; _GPregs[ 46 ] = _r46;
         _regs[ 47 ] = _r47; _GPregs[ 47 ] = _r47;
         _regs[ 48 ] = _r48; _GPregs[ 48 ] = _r48;
         _regs[ 49 ] = _r49; _GPregs[ 49 ] = _r49;
         _regs[ 50 ] = _r50; _GPregs[ 50 ] = _r50;
         _regs[ 51 ] = _r51; _GPregs[ 51 ] = _r51;
         _regs[ 52 ] = _r52; _GPregs[ 52 ] = _r52;
         _regs[ 53 ] = _r53; _GPregs[ 53 ] = _r53;
         _regs[ 54 ] = _r54; _GPregs[ 54 ] = _r54;
         _regs[ 55 ] = _r55; _GPregs[ 55 ] = _r55;
         _regs[ 56 ] = _r56; _GPregs[ 56 ] = _r56;
         _regs[ 57 ] = _r57; _GPregs[ 57 ] = _r57;
         _regs[ 58 ] = _r58; _GPregs[ 58 ] = _r58;
         _regs[ 59 ] = _r59; _GPregs[ 59 ] = _r59;
         _regs[ 60 ] = _r60; _GPregs[ 60 ] = _r60;
         _regs[ 61 ] = _r61; _GPregs[ 61 ] = _r61;
         _regs[ 62 ] = _r62; _GPregs[ 62 ] = _r62;
         _regs[ 63 ] = _r63; _GPregs[ 63 ] = _r63;
         _regs[ 64 ] = _r64; _GPregs[ 64 ] = _r64;
         _regs[ 65 ] = _r65; _GPregs[ 65 ] = _r65;
         _regs[ 66 ] = _r66; _GPregs[ 66 ] = _r66;
         _regs[ 67 ] = _r67; _GPregs[ 67 ] = _r67;
         _regs[ 68 ] = _r68; _GPregs[ 68 ] = _r68;
         _regs[ 69 ] = _r69; _GPregs[ 69 ] = _r69;
         _regs[ 70 ] = _r70; _GPregs[ 70 ] = _r70;
         _regs[ 71 ] = _r71; _GPregs[ 71 ] = _r71;
         _regs[ 72 ] = _r72; _GPregs[ 72 ] = _r72;
         _regs[ 73 ] = _r73; _GPregs[ 73 ] = _r73;
         _regs[ 74 ] = _r74; _GPregs[ 74 ] = _r74;
         _regs[ 75 ] = _r75; _GPregs[ 75 ] = _r75;
         _regs[ 76 ] = _r76; _GPregs[ 76 ] = _r76;
         _regs[ 77 ] = _r77; _GPregs[ 77 ] = _r77;
         _regs[ 78 ] = _r78; _GPregs[ 78 ] = _r78;
         _regs[ 79 ] = _r79; _GPregs[ 79 ] = _r79;
         _regs[ 80 ] = _r80; _GPregs[ 80 ] = _r80;
         _regs[ 81 ] = _r81; _GPregs[ 81 ] = _r81;
         _regs[ 82 ] = _r82; _GPregs[ 82 ] = _r82;
         _regs[ 83 ] = _r83; _GPregs[ 83 ] = _r83;
         _regs[ 84 ] = _r84; _GPregs[ 84 ] = _r84;
         _regs[ 85 ] = _r85; _GPregs[ 85 ] = _r85;
         _regs[ 86 ] = _r86; _GPregs[ 86 ] = _r86;
         _regs[ 87 ] = _r87; _GPregs[ 87 ] = _r87;
         _regs[ 88 ] = _r88; _GPregs[ 88 ] = _r88;
         _regs[ 89 ] = _r89; _GPregs[ 89 ] = _r89;
         _regs[ 90 ] = _r90; _GPregs[ 90 ] = _r90;
         _regs[ 91 ] = _r91; _GPregs[ 91 ] = _r91;
         _regs[ 92 ] = _r92; _GPregs[ 92 ] = _r92;
         _regs[ 93 ] = _r93; _GPregs[ 93 ] = _r93;
         _regs[ 94 ] = _r94; _GPregs[ 94 ] = _r94;
         _regs[ 95 ] = _r95; _GPregs[ 95 ] = _r95;
         _regs[ 96 ] = _r96; _GPregs[ 96 ] = _r96;
         _regs[ 97 ] = _r97; _GPregs[ 97 ] = _r97;
         _regs[ 98 ] = _r98; _GPregs[ 98 ] = _r98;
         _regs[ 99 ] = _r99; _GPregs[ 99 ] = _r99;
         _regs[ 100 ] = _r100; _GPregs[ 100 ] = _r100;
         _regs[ 101 ] = _r101; _GPregs[ 101 ] = _r101;
         _regs[ 102 ] = _r102; _GPregs[ 102 ] = _r102;
         _regs[ 103 ] = _r103; _GPregs[ 103 ] = _r103;
         _regs[ 104 ] = _r104; _GPregs[ 104 ] = _r104;
         _regs[ 105 ] = _r105; _GPregs[ 105 ] = _r105;
         _regs[ 106 ] = _r106; _GPregs[ 106 ] = _r106;
         _regs[ 107 ] = _r107; _GPregs[ 107 ] = _r107;
         _regs[ 108 ] = _r108; _GPregs[ 108 ] = _r108;
         _regs[ 109 ] = _r109; _GPregs[ 109 ] = _r109;
         _regs[ 110 ] = _r110; _GPregs[ 110 ] = _r110;
         _regs[ 111 ] = _r111; _GPregs[ 111 ] = _r111;
         _regs[ 112 ] = _r112; _GPregs[ 112 ] = _r112;
         _regs[ 113 ] = _r113; _GPregs[ 113 ] = _r113;
         _regs[ 114 ] = _r114; _GPregs[ 114 ] = _r114;
         _regs[ 115 ] = _r115; _GPregs[ 115 ] = _r115;
         _regs[ 116 ] = _r116; _GPregs[ 116 ] = _r116;
         _regs[ 117 ] = _r117; _GPregs[ 117 ] = _r117;
         _regs[ 118 ] = _r118; _GPregs[ 118 ] = _r118;
         _regs[ 119 ] = _r119; _GPregs[ 119 ] = _r119;
         _regs[ 120 ] = _r120; _GPregs[ 120 ] = _r120;
         _regs[ 121 ] = _r121; _GPregs[ 121 ] = _r121;
         _regs[ 122 ] = _r122; _GPregs[ 122 ] = _r122;
         _regs[ 123 ] = _r123; _GPregs[ 123 ] = _r123;
         _regs[ 124 ] = _r124; _GPregs[ 124 ] = _r124;
         _regs[ 125 ] = _r125; _GPregs[ 125 ] = _r125;
         _regs[ 126 ] = _r126; _GPregs[ 126 ] = _r126;
         _regs[ 127 ] = _r127; _GPregs[ 127 ] = _r127;
         // From here on only _regs is filled. The varying, floating, predicate, branch and
         // application registers have no _GPregs slot.
         _regs[ 128 ] = _fp;
         _regs[ 129 ] = _out0;
         _regs[ 130 ] = _out1;
         _regs[ 131 ] = _out2;
         _regs[ 132 ] = _out3;
         _regs[ 133 ] = _out4;
         _regs[ 134 ] = _out5;
         _regs[ 135 ] = _out6;
         _regs[ 136 ] = _out7;
         // The floating bank starts at slot 137, right after %out7 in slot 136.
         _regs[ 137 ] = _f0;
         _regs[ 138 ] = _f1;
         _regs[ 139 ] = _f2;
         _regs[ 140 ] = _f3;
         _regs[ 141 ] = _f4;
         _regs[ 142 ] = _f5;
         _regs[ 143 ] = _f6;
         _regs[ 144 ] = _f7;
         _regs[ 145 ] = _f8;
         _regs[ 146 ] = _f9;
         _regs[ 147 ] = _f10;
         _regs[ 148 ] = _f11;
         _regs[ 149 ] = _f12;
         _regs[ 150 ] = _f13;
         _regs[ 151 ] = _f14;
         _regs[ 152 ] = _f15;
         _regs[ 153 ] = _f16;
         _regs[ 154 ] = _f17;
         _regs[ 155 ] = _f18;
         _regs[ 156 ] = _f19;
         _regs[ 157 ] = _f20;
         _regs[ 158 ] = _f21;
         _regs[ 159 ] = _f22;
         _regs[ 160 ] = _f23;
         _regs[ 161 ] = _f24;
         _regs[ 162 ] = _f25;
         _regs[ 163 ] = _f26;
         _regs[ 164 ] = _f27;
         _regs[ 165 ] = _f28;
         _regs[ 166 ] = _f29;
         _regs[ 167 ] = _f30;
         _regs[ 168 ] = _f31;
         _regs[ 169 ] = _f32;
         _regs[ 170 ] = _f33;
         _regs[ 171 ] = _f34;
         _regs[ 172 ] = _f35;
         _regs[ 173 ] = _f36;
         _regs[ 174 ] = _f37;
         _regs[ 175 ] = _f38;
         _regs[ 176 ] = _f39;
         _regs[ 177 ] = _f40;
         _regs[ 178 ] = _f41;
         _regs[ 179 ] = _f42;
         _regs[ 180 ] = _f43;
         _regs[ 181 ] = _f44;
         _regs[ 182 ] = _f45;
         _regs[ 183 ] = _f46;
         _regs[ 184 ] = _f47;
         _regs[ 185 ] = _f48;
         _regs[ 186 ] = _f49;
         _regs[ 187 ] = _f50;
         _regs[ 188 ] = _f51;
         _regs[ 189 ] = _f52;
         _regs[ 190 ] = _f53;
         _regs[ 191 ] = _f54;
         _regs[ 192 ] = _f55;
         _regs[ 193 ] = _f56;
         _regs[ 194 ] = _f57;
         _regs[ 195 ] = _f58;
         _regs[ 196 ] = _f59;
         _regs[ 197 ] = _f60;
         _regs[ 198 ] = _f61;
         _regs[ 199 ] = _f62;
         _regs[ 200 ] = _f63;
         _regs[ 201 ] = _f64;
         _regs[ 202 ] = _f65;
         _regs[ 203 ] = _f66;
         _regs[ 204 ] = _f67;
         _regs[ 205 ] = _f68;
         _regs[ 206 ] = _f69;
         _regs[ 207 ] = _f70;
         _regs[ 208 ] = _f71;
         _regs[ 209 ] = _f72;
         _regs[ 210 ] = _f73;
         _regs[ 211 ] = _f74;
         _regs[ 212 ] = _f75;
         _regs[ 213 ] = _f76;
         _regs[ 214 ] = _f77;
         _regs[ 215 ] = _f78;
         _regs[ 216 ] = _f79;
         _regs[ 217 ] = _f80;
         _regs[ 218 ] = _f81;
         _regs[ 219 ] = _f82;
         _regs[ 220 ] = _f83;
         _regs[ 221 ] = _f84;
         _regs[ 222 ] = _f85;
         _regs[ 223 ] = _f86;
         _regs[ 224 ] = _f87;
         _regs[ 225 ] = _f88;
         _regs[ 226 ] = _f89;
         _regs[ 227 ] = _f90;
         _regs[ 228 ] = _f91;
         _regs[ 229 ] = _f92;
         _regs[ 230 ] = _f93;
         _regs[ 231 ] = _f94;
         _regs[ 232 ] = _f95;
         _regs[ 233 ] = _f96;
         _regs[ 234 ] = _f97;
         _regs[ 235 ] = _f98;
         _regs[ 236 ] = _f99;
         _regs[ 237 ] = _f100;
         _regs[ 238 ] = _f101;
         _regs[ 239 ] = _f102;
         _regs[ 240 ] = _f103;
         _regs[ 241 ] = _f104;
         _regs[ 242 ] = _f105;
         _regs[ 243 ] = _f106;
         _regs[ 244 ] = _f107;
         _regs[ 245 ] = _f108;
         _regs[ 246 ] = _f109;
         _regs[ 247 ] = _f110;
         _regs[ 248 ] = _f111;
         _regs[ 249 ] = _f112;
         _regs[ 250 ] = _f113;
         _regs[ 251 ] = _f114;
         _regs[ 252 ] = _f115;
         _regs[ 253 ] = _f116;
         _regs[ 254 ] = _f117;
         _regs[ 255 ] = _f118;
         _regs[ 256 ] = _f119;
         _regs[ 257 ] = _f120;
         _regs[ 258 ] = _f121;
         _regs[ 259 ] = _f122;
         _regs[ 260 ] = _f123;
         _regs[ 261 ] = _f124;
         _regs[ 262 ] = _f125;
         _regs[ 263 ] = _f126;
         _regs[ 264 ] = _f127;
         // The predicate bank starts at slot 265, right after %f127 in slot 264.
         _regs[ 265 ] = _p0;
         _regs[ 266 ] = _p1;
         _regs[ 267 ] = _p2;
         _regs[ 268 ] = _p3;
         _regs[ 269 ] = _p4;
         _regs[ 270 ] = _p5;
         _regs[ 271 ] = _p6;
         _regs[ 272 ] = _p7;
         _regs[ 273 ] = _p8;
         _regs[ 274 ] = _p9;
         _regs[ 275 ] = _p10;
         _regs[ 276 ] = _p11;
         _regs[ 277 ] = _p12;
         _regs[ 278 ] = _p13;
         _regs[ 279 ] = _p14;
         _regs[ 280 ] = _p15;
         _regs[ 281 ] = _p16;
         _regs[ 282 ] = _p17;
         _regs[ 283 ] = _p18;
         _regs[ 284 ] = _p19;
         _regs[ 285 ] = _p20;
         _regs[ 286 ] = _p21;
         _regs[ 287 ] = _p22;
         _regs[ 288 ] = _p23;
         _regs[ 289 ] = _p24;
         _regs[ 290 ] = _p25;
         _regs[ 291 ] = _p26;
         _regs[ 292 ] = _p27;
         _regs[ 293 ] = _p28;
         _regs[ 294 ] = _p29;
         _regs[ 295 ] = _p30;
         _regs[ 296 ] = _p31;
         _regs[ 297 ] = _p32;
         _regs[ 298 ] = _p33;
         _regs[ 299 ] = _p34;
         _regs[ 300 ] = _p35;
         _regs[ 301 ] = _p36;
         _regs[ 302 ] = _p37;
         _regs[ 303 ] = _p38;
         _regs[ 304 ] = _p39;
         _regs[ 305 ] = _p40;
         _regs[ 306 ] = _p41;
         _regs[ 307 ] = _p42;
         _regs[ 308 ] = _p43;
         _regs[ 309 ] = _p44;
         _regs[ 310 ] = _p45;
         _regs[ 311 ] = _p46;
         _regs[ 312 ] = _p47;
         _regs[ 313 ] = _p48;
         _regs[ 314 ] = _p49;
         _regs[ 315 ] = _p50;
         _regs[ 316 ] = _p51;
         _regs[ 317 ] = _p52;
         _regs[ 318 ] = _p53;
         _regs[ 319 ] = _p54;
         _regs[ 320 ] = _p55;
         _regs[ 321 ] = _p56;
         _regs[ 322 ] = _p57;
         _regs[ 323 ] = _p58;
         _regs[ 324 ] = _p59;
         _regs[ 325 ] = _p60;
         _regs[ 326 ] = _p61;
         _regs[ 327 ] = _p62;
         _regs[ 328 ] = _p63;
         // The branch bank starts at slot 329, right after %p63 in slot 328.
         _regs[ 329 ] = _b0;
         _regs[ 330 ] = _b1;
         _regs[ 331 ] = _b2;
         _regs[ 332 ] = _b3;
         _regs[ 333 ] = _b4;
         _regs[ 334 ] = _b5;
         _regs[ 335 ] = _b6;
         _regs[ 336 ] = _b7;
         // The application registers fill slots 337 to 348. Slot 348 is the last index of the
         // 349-slot array, so no slot is left empty.
         _regs[ 337 ] = _rsc;
         _regs[ 338 ] = _bsp;
         _regs[ 339 ] = _bspstore;
         _regs[ 340 ] = _rnat;
         _regs[ 341 ] = _fcr;
         _regs[ 342 ] = _ccv;
         _regs[ 343 ] = _unat;
         _regs[ 344 ] = _fpsr;
         _regs[ 345 ] = _itc;
         _regs[ 346 ] = _pfs;
         _regs[ 347 ] = _lc;
         _regs[ 348 ] = _ec;

         // Each pairing is written in both directions, so pairedPredicate(pairedPredicate(p))
         // returns p for the four linked predicates. %p8, which lies between the two pairs, is not
         // linked.
         _p6._pairedPredicate = _p7;
         _p7._pairedPredicate = _p6;

         _p9._pairedPredicate = _p10;
         _p10._pairedPredicate = _p9;
         // This runs last, so the array is already fully populated when MachineRegister._physRegs
         // is assigned. It is the same array object as _regs, not a copy, so a later write through
         // either name is visible through both.
         MachineRegister._physRegs = _regs;
         }
      }

   /**
    * Register whose reported code is relative. Its regcode is a small offset, and regCode() turns
    * it into an absolute code by adding a base from the compilation context active at the time of
    * the call. The same object can therefore report different codes in different compilations,
    * while its unique number and mnemonic stay fixed.
    */
   public static class IA64VaryingRegister
      extends IA64Register
      {
      /**
       * This constructor is public, unlike its parent's, but it adds nothing and passes the
       * arguments through unchanged. The regcode given here is the offset, not the final code.
       */
      public IA64VaryingRegister(String mnemonic, int regcode, 
                                    int uniqueRegNum, boolean callerSaved, 
                                    boolean calleeSaved)
         {
         super( mnemonic, regcode, uniqueRegNum, callerSaved, calleeSaved );
         }

      /**
       * The result is base + offset. For example, with a base of 40, %fp yields 40 and %out2
       * (offset 3) yields 43. The base is read on every call, not cached, so it always reflects
       * whichever context is current. If CompilationContext._currentContext is null, the call
       * throws NullPointerException.
       */
      public int regCode()
         {
         int base = CompilationContext._currentContext._oazlmr_regCodeBase;
         return base + _regCode;
         }
      }

   /**
    * Returns the shared static set itself, not a copy. Callers therefore see every pair registered
    * through registerAllowedDoubleWordGP, and any change a caller makes is seen by all. Each
    * element is a two-element MachineRegister array, {even, odd}.
    */
   public Set allowableDoubleWordGPRegisters()
      { return _allowedDoubleGPs; }
   /**
    * Floating counterpart of allowableDoubleWordGPRegisters. It returns the live static set of
    * {even, odd} arrays filled by registerAllowedDoubleWordFP.
    */
   public Set allowableDoubleWordFPRegisters()
      { return _allowedDoubleFPs; }
   /**
    * Indexes _regs directly. Valid arguments are 0 to 348; for example, 271 returns %p6. Anything
    * outside that range throws ArrayIndexOutOfBoundsException instead of returning null.
    */
   public MachineRegister getByUniqueRegNumber( int regNum )
      { return IA64Register._regs[ regNum ]; }
   /**
    * Looks up _GPregs by regcode, so it finds general registers only. For example, 8 gives %r8 and
    * 32 gives %in0, while 0 to 3, 12 and 13 give null and values outside 0 to 127 throw. Floating,
    * predicate or varying registers with the same regcode are never returned.
    */
   public MachineRegister getGPRByRegCode( int regCode )
      { return IA64Register._GPregs[ regCode ]; }
   /**
    * Maps the VM type code from getJomTType to an alignment value through a fixed table. Codes 2,
    * 6 and 10 give 4; codes 4 and 8 give 1; codes 5 and 9 give 2; codes 7 and 11 give 8. From code
    * 4 to 11 the values repeat with period four, so code 9 returns the same value as code 5. Any
    * other code, including 3, fails the Debug assertion and returns -1 if the assertion does not
    * stop execution.
    */
   public int storageClassAlignment(VMType type)
      {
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
      // Unlisted type codes, such as 0, 1, 3 or anything above 11, end here. -1 is the value
      // returned when the assertion lets execution continue.
      default:
         Debug.assert_(false, "cannot make double-word temp for type "+type);
         return -1;
      }
      }
   /**
    * Accepts the same type codes as storageClassAlignment (2 and 4 to 11) and returns 0 for all of
    * them, so every supported type shares one storage class. Other codes trigger the assertion and
    * return -1. When a type is added, both switches need the new case, or one method will reject a
    * type the other accepts.
    */
   public int tempStorageClass(VMType type)
      {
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
      default:
         Debug.assert_(false, "cannot make double-word temp for type "+type);
         return -1;
      }
      }
   /**
    * Lazy single instance. The first call constructs it with the given factory, and every later
    * call returns that same object and ignores its argument. Construction rebuilds all the static
    * register state, so that rebuild happens only on the first call.
    */
   public static IA64RegFileInfo getInstance(IA64PlatformFactory pFactory)
      {
      if (_instance == null)
         _instance = new IA64RegFileInfo(pFactory);
      return _instance;
      }
   /** register containing stack pointer */
   public MachineRegister stackPointer()
      { return IA64Register._sp; }
  /** register containing frame pointer */
   public MachineRegister framePointer()
      { return IA64Register._fp; }


   // associates mnemonic strings with actual registers.
   private static void recordRegisters()
      {
      // Called by the constructor right after initRegs, which assigns the register fields read
      // here.
      String mnemonic;
      // Each register is recorded under the same mnemonic string its constructor was given, so a
      // name lookup and the object's own mnemonic agree. All 349 registers are listed, in
      // unique-number order. The local variable only holds the string for the call that follows it
      // on the same line.
      mnemonic = "%r0"; recordRegister( mnemonic, IA64Register._r0 );
      mnemonic = "%gp"; recordRegister( mnemonic, IA64Register._gp );
      mnemonic = "%r2"; recordRegister( mnemonic, IA64Register._r2 );
      mnemonic = "%r3"; recordRegister( mnemonic, IA64Register._r3 );
      mnemonic = "%r4"; recordRegister( mnemonic, IA64Register._r4 );
      mnemonic = "%r5"; recordRegister( mnemonic, IA64Register._r5 );
      mnemonic = "%r6"; recordRegister( mnemonic, IA64Register._r6 );
      mnemonic = "%r7"; recordRegister( mnemonic, IA64Register._r7 );
      mnemonic = "%r8"; recordRegister( mnemonic, IA64Register._r8 );
      mnemonic = "%r9"; recordRegister( mnemonic, IA64Register._r9 );
      mnemonic = "%r10"; recordRegister( mnemonic, IA64Register._r10 );
      mnemonic = "%r11"; recordRegister( mnemonic, IA64Register._r11 );
      mnemonic = "%sp"; recordRegister( mnemonic, IA64Register._sp );
      mnemonic = "%tp"; recordRegister( mnemonic, IA64Register._tp );
      mnemonic = "%r14"; recordRegister( mnemonic, IA64Register._r14 );
      mnemonic = "%r15"; recordRegister( mnemonic, IA64Register._r15 );
      mnemonic = "%r16"; recordRegister( mnemonic, IA64Register._r16 );
      mnemonic = "%r17"; recordRegister( mnemonic, IA64Register._r17 );
      mnemonic = "%r18"; recordRegister( mnemonic, IA64Register._r18 );
      mnemonic = "%r19"; recordRegister( mnemonic, IA64Register._r19 );
      mnemonic = "%r20"; recordRegister( mnemonic, IA64Register._r20 );
      mnemonic = "%r21"; recordRegister( mnemonic, IA64Register._r21 );
      mnemonic = "%r22"; recordRegister( mnemonic, IA64Register._r22 );
      mnemonic = "%r23"; recordRegister( mnemonic, IA64Register._r23 );
      mnemonic = "%r24"; recordRegister( mnemonic, IA64Register._r24 );
      mnemonic = "%r25"; recordRegister( mnemonic, IA64Register._r25 );
      mnemonic = "%r26"; recordRegister( mnemonic, IA64Register._r26 );
      mnemonic = "%r27"; recordRegister( mnemonic, IA64Register._r27 );
      mnemonic = "%r28"; recordRegister( mnemonic, IA64Register._r28 );
      mnemonic = "%r29"; recordRegister( mnemonic, IA64Register._r29 );
      mnemonic = "%r30"; recordRegister( mnemonic, IA64Register._r30 );
      mnemonic = "%r31"; recordRegister( mnemonic, IA64Register._r31 );
      mnemonic = "%in0"; recordRegister( mnemonic, IA64Register._in0 );
      mnemonic = "%in1"; recordRegister( mnemonic, IA64Register._in1 );
      mnemonic = "%in2"; recordRegister( mnemonic, IA64Register._in2 );
      mnemonic = "%in3"; recordRegister( mnemonic, IA64Register._in3 );
      mnemonic = "%in4"; recordRegister( mnemonic, IA64Register._in4 );
      mnemonic = "%in5"; recordRegister( mnemonic, IA64Register._in5 );
      mnemonic = "%in6"; recordRegister( mnemonic, IA64Register._in6 );
      mnemonic = "%in7"; recordRegister( mnemonic, IA64Register._in7 );
      mnemonic = "%r40"; recordRegister( mnemonic, IA64Register._r40 );
      mnemonic = "%r41"; recordRegister( mnemonic, IA64Register._r41 );
      mnemonic = "%r42"; recordRegister( mnemonic, IA64Register._r42 );
      mnemonic = "%r43"; recordRegister( mnemonic, IA64Register._r43 );
      mnemonic = "%r44"; recordRegister( mnemonic, IA64Register._r44 );
      mnemonic = "%r45"; recordRegister( mnemonic, IA64Register._r45 );
      mnemonic = "%r46"; recordRegister( mnemonic, IA64Register._r46 );
      mnemonic = "%r47"; recordRegister( mnemonic, IA64Register._r47 );
      mnemonic = "%r48"; recordRegister( mnemonic, IA64Register._r48 );
      mnemonic = "%r49"; recordRegister( mnemonic, IA64Register._r49 );
      mnemonic = "%r50"; recordRegister( mnemonic, IA64Register._r50 );
      mnemonic = "%r51"; recordRegister( mnemonic, IA64Register._r51 );
      mnemonic = "%r52"; recordRegister( mnemonic, IA64Register._r52 );
      mnemonic = "%r53"; recordRegister( mnemonic, IA64Register._r53 );
      mnemonic = "%r54"; recordRegister( mnemonic, IA64Register._r54 );
      mnemonic = "%r55"; recordRegister( mnemonic, IA64Register._r55 );
      mnemonic = "%r56"; recordRegister( mnemonic, IA64Register._r56 );
      mnemonic = "%r57"; recordRegister( mnemonic, IA64Register._r57 );
      mnemonic = "%r58"; recordRegister( mnemonic, IA64Register._r58 );
      mnemonic = "%r59"; recordRegister( mnemonic, IA64Register._r59 );
      mnemonic = "%r60"; recordRegister( mnemonic, IA64Register._r60 );
      mnemonic = "%r61"; recordRegister( mnemonic, IA64Register._r61 );
      mnemonic = "%r62"; recordRegister( mnemonic, IA64Register._r62 );
      mnemonic = "%r63"; recordRegister( mnemonic, IA64Register._r63 );
      mnemonic = "%r64"; recordRegister( mnemonic, IA64Register._r64 );
      mnemonic = "%r65"; recordRegister( mnemonic, IA64Register._r65 );
      mnemonic = "%r66"; recordRegister( mnemonic, IA64Register._r66 );
      mnemonic = "%r67"; recordRegister( mnemonic, IA64Register._r67 );
      mnemonic = "%r68"; recordRegister( mnemonic, IA64Register._r68 );
      mnemonic = "%r69"; recordRegister( mnemonic, IA64Register._r69 );
      mnemonic = "%r70"; recordRegister( mnemonic, IA64Register._r70 );
      mnemonic = "%r71"; recordRegister( mnemonic, IA64Register._r71 );
      mnemonic = "%r72"; recordRegister( mnemonic, IA64Register._r72 );
      mnemonic = "%r73"; recordRegister( mnemonic, IA64Register._r73 );
      mnemonic = "%r74"; recordRegister( mnemonic, IA64Register._r74 );
      mnemonic = "%r75"; recordRegister( mnemonic, IA64Register._r75 );
      mnemonic = "%r76"; recordRegister( mnemonic, IA64Register._r76 );
      mnemonic = "%r77"; recordRegister( mnemonic, IA64Register._r77 );
      mnemonic = "%r78"; recordRegister( mnemonic, IA64Register._r78 );
      mnemonic = "%r79"; recordRegister( mnemonic, IA64Register._r79 );
      mnemonic = "%r80"; recordRegister( mnemonic, IA64Register._r80 );
      mnemonic = "%r81"; recordRegister( mnemonic, IA64Register._r81 );
      mnemonic = "%r82"; recordRegister( mnemonic, IA64Register._r82 );
      mnemonic = "%r83"; recordRegister( mnemonic, IA64Register._r83 );
      mnemonic = "%r84"; recordRegister( mnemonic, IA64Register._r84 );
      mnemonic = "%r85"; recordRegister( mnemonic, IA64Register._r85 );
      mnemonic = "%r86"; recordRegister( mnemonic, IA64Register._r86 );
      mnemonic = "%r87"; recordRegister( mnemonic, IA64Register._r87 );
      mnemonic = "%r88"; recordRegister( mnemonic, IA64Register._r88 );
      mnemonic = "%r89"; recordRegister( mnemonic, IA64Register._r89 );
      mnemonic = "%r90"; recordRegister( mnemonic, IA64Register._r90 );
      mnemonic = "%r91"; recordRegister( mnemonic, IA64Register._r91 );
      mnemonic = "%r92"; recordRegister( mnemonic, IA64Register._r92 );
      mnemonic = "%r93"; recordRegister( mnemonic, IA64Register._r93 );
      mnemonic = "%r94"; recordRegister( mnemonic, IA64Register._r94 );
      mnemonic = "%r95"; recordRegister( mnemonic, IA64Register._r95 );
      mnemonic = "%r96"; recordRegister( mnemonic, IA64Register._r96 );
      mnemonic = "%r97"; recordRegister( mnemonic, IA64Register._r97 );
      mnemonic = "%r98"; recordRegister( mnemonic, IA64Register._r98 );
      mnemonic = "%r99"; recordRegister( mnemonic, IA64Register._r99 );
      mnemonic = "%r100"; recordRegister( mnemonic, IA64Register._r100 );
      mnemonic = "%r101"; recordRegister( mnemonic, IA64Register._r101 );
      mnemonic = "%r102"; recordRegister( mnemonic, IA64Register._r102 );
      mnemonic = "%r103"; recordRegister( mnemonic, IA64Register._r103 );
      mnemonic = "%r104"; recordRegister( mnemonic, IA64Register._r104 );
      mnemonic = "%r105"; recordRegister( mnemonic, IA64Register._r105 );
      mnemonic = "%r106"; recordRegister( mnemonic, IA64Register._r106 );
      mnemonic = "%r107"; recordRegister( mnemonic, IA64Register._r107 );
      mnemonic = "%r108"; recordRegister( mnemonic, IA64Register._r108 );
      mnemonic = "%r109"; recordRegister( mnemonic, IA64Register._r109 );
      mnemonic = "%r110"; recordRegister( mnemonic, IA64Register._r110 );
      mnemonic = "%r111"; recordRegister( mnemonic, IA64Register._r111 );
      mnemonic = "%r112"; recordRegister( mnemonic, IA64Register._r112 );
      mnemonic = "%r113"; recordRegister( mnemonic, IA64Register._r113 );
      mnemonic = "%r114"; recordRegister( mnemonic, IA64Register._r114 );
      mnemonic = "%r115"; recordRegister( mnemonic, IA64Register._r115 );
      mnemonic = "%r116"; recordRegister( mnemonic, IA64Register._r116 );
      mnemonic = "%r117"; recordRegister( mnemonic, IA64Register._r117 );
      mnemonic = "%r118"; recordRegister( mnemonic, IA64Register._r118 );
      mnemonic = "%r119"; recordRegister( mnemonic, IA64Register._r119 );
      mnemonic = "%r120"; recordRegister( mnemonic, IA64Register._r120 );
      mnemonic = "%r121"; recordRegister( mnemonic, IA64Register._r121 );
      mnemonic = "%r122"; recordRegister( mnemonic, IA64Register._r122 );
      mnemonic = "%r123"; recordRegister( mnemonic, IA64Register._r123 );
      mnemonic = "%r124"; recordRegister( mnemonic, IA64Register._r124 );
      mnemonic = "%r125"; recordRegister( mnemonic, IA64Register._r125 );
      mnemonic = "%r126"; recordRegister( mnemonic, IA64Register._r126 );
      mnemonic = "%r127"; recordRegister( mnemonic, IA64Register._r127 );
      // The varying registers are recorded under fixed names even though their regCode() changes
      // from one context to the next. The mnemonic does not depend on the base.
      mnemonic = "%fp"; recordRegister( mnemonic, IA64Register._fp );
      mnemonic = "%out0"; recordRegister( mnemonic, IA64Register._out0 );
      mnemonic = "%out1"; recordRegister( mnemonic, IA64Register._out1 );
      mnemonic = "%out2"; recordRegister( mnemonic, IA64Register._out2 );
      mnemonic = "%out3"; recordRegister( mnemonic, IA64Register._out3 );
      mnemonic = "%out4"; recordRegister( mnemonic, IA64Register._out4 );
      mnemonic = "%out5"; recordRegister( mnemonic, IA64Register._out5 );
      mnemonic = "%out6"; recordRegister( mnemonic, IA64Register._out6 );
      mnemonic = "%out7"; recordRegister( mnemonic, IA64Register._out7 );
      mnemonic = "%f0"; recordRegister( mnemonic, IA64Register._f0 );
      mnemonic = "%f1"; recordRegister( mnemonic, IA64Register._f1 );
      mnemonic = "%f2"; recordRegister( mnemonic, IA64Register._f2 );
      mnemonic = "%f3"; recordRegister( mnemonic, IA64Register._f3 );
      mnemonic = "%f4"; recordRegister( mnemonic, IA64Register._f4 );
      mnemonic = "%f5"; recordRegister( mnemonic, IA64Register._f5 );
      mnemonic = "%f6"; recordRegister( mnemonic, IA64Register._f6 );
      mnemonic = "%f7"; recordRegister( mnemonic, IA64Register._f7 );
      mnemonic = "%f8"; recordRegister( mnemonic, IA64Register._f8 );
      mnemonic = "%f9"; recordRegister( mnemonic, IA64Register._f9 );
      mnemonic = "%f10"; recordRegister( mnemonic, IA64Register._f10 );
      mnemonic = "%f11"; recordRegister( mnemonic, IA64Register._f11 );
      mnemonic = "%f12"; recordRegister( mnemonic, IA64Register._f12 );
      mnemonic = "%f13"; recordRegister( mnemonic, IA64Register._f13 );
      mnemonic = "%f14"; recordRegister( mnemonic, IA64Register._f14 );
      mnemonic = "%f15"; recordRegister( mnemonic, IA64Register._f15 );
      mnemonic = "%f16"; recordRegister( mnemonic, IA64Register._f16 );
      mnemonic = "%f17"; recordRegister( mnemonic, IA64Register._f17 );
      mnemonic = "%f18"; recordRegister( mnemonic, IA64Register._f18 );
      mnemonic = "%f19"; recordRegister( mnemonic, IA64Register._f19 );
      mnemonic = "%f20"; recordRegister( mnemonic, IA64Register._f20 );
      mnemonic = "%f21"; recordRegister( mnemonic, IA64Register._f21 );
      mnemonic = "%f22"; recordRegister( mnemonic, IA64Register._f22 );
      mnemonic = "%f23"; recordRegister( mnemonic, IA64Register._f23 );
      mnemonic = "%f24"; recordRegister( mnemonic, IA64Register._f24 );
      mnemonic = "%f25"; recordRegister( mnemonic, IA64Register._f25 );
      mnemonic = "%f26"; recordRegister( mnemonic, IA64Register._f26 );
      mnemonic = "%f27"; recordRegister( mnemonic, IA64Register._f27 );
      mnemonic = "%f28"; recordRegister( mnemonic, IA64Register._f28 );
      mnemonic = "%f29"; recordRegister( mnemonic, IA64Register._f29 );
      mnemonic = "%f30"; recordRegister( mnemonic, IA64Register._f30 );
      mnemonic = "%f31"; recordRegister( mnemonic, IA64Register._f31 );
      mnemonic = "%f32"; recordRegister( mnemonic, IA64Register._f32 );
      mnemonic = "%f33"; recordRegister( mnemonic, IA64Register._f33 );
      mnemonic = "%f34"; recordRegister( mnemonic, IA64Register._f34 );
      mnemonic = "%f35"; recordRegister( mnemonic, IA64Register._f35 );
      mnemonic = "%f36"; recordRegister( mnemonic, IA64Register._f36 );
      mnemonic = "%f37"; recordRegister( mnemonic, IA64Register._f37 );
      mnemonic = "%f38"; recordRegister( mnemonic, IA64Register._f38 );
      mnemonic = "%f39"; recordRegister( mnemonic, IA64Register._f39 );
      mnemonic = "%f40"; recordRegister( mnemonic, IA64Register._f40 );
      mnemonic = "%f41"; recordRegister( mnemonic, IA64Register._f41 );
      mnemonic = "%f42"; recordRegister( mnemonic, IA64Register._f42 );
      mnemonic = "%f43"; recordRegister( mnemonic, IA64Register._f43 );
      mnemonic = "%f44"; recordRegister( mnemonic, IA64Register._f44 );
      mnemonic = "%f45"; recordRegister( mnemonic, IA64Register._f45 );
      mnemonic = "%f46"; recordRegister( mnemonic, IA64Register._f46 );
      mnemonic = "%f47"; recordRegister( mnemonic, IA64Register._f47 );
      mnemonic = "%f48"; recordRegister( mnemonic, IA64Register._f48 );
      mnemonic = "%f49"; recordRegister( mnemonic, IA64Register._f49 );
      mnemonic = "%f50"; recordRegister( mnemonic, IA64Register._f50 );
      mnemonic = "%f51"; recordRegister( mnemonic, IA64Register._f51 );
      mnemonic = "%f52"; recordRegister( mnemonic, IA64Register._f52 );
      mnemonic = "%f53"; recordRegister( mnemonic, IA64Register._f53 );
      mnemonic = "%f54"; recordRegister( mnemonic, IA64Register._f54 );
      mnemonic = "%f55"; recordRegister( mnemonic, IA64Register._f55 );
      mnemonic = "%f56"; recordRegister( mnemonic, IA64Register._f56 );
      mnemonic = "%f57"; recordRegister( mnemonic, IA64Register._f57 );
      mnemonic = "%f58"; recordRegister( mnemonic, IA64Register._f58 );
      mnemonic = "%f59"; recordRegister( mnemonic, IA64Register._f59 );
      mnemonic = "%f60"; recordRegister( mnemonic, IA64Register._f60 );
      mnemonic = "%f61"; recordRegister( mnemonic, IA64Register._f61 );
      mnemonic = "%f62"; recordRegister( mnemonic, IA64Register._f62 );
      mnemonic = "%f63"; recordRegister( mnemonic, IA64Register._f63 );
      mnemonic = "%f64"; recordRegister( mnemonic, IA64Register._f64 );
      mnemonic = "%f65"; recordRegister( mnemonic, IA64Register._f65 );
      mnemonic = "%f66"; recordRegister( mnemonic, IA64Register._f66 );
      mnemonic = "%f67"; recordRegister( mnemonic, IA64Register._f67 );
      mnemonic = "%f68"; recordRegister( mnemonic, IA64Register._f68 );
      mnemonic = "%f69"; recordRegister( mnemonic, IA64Register._f69 );
      mnemonic = "%f70"; recordRegister( mnemonic, IA64Register._f70 );
      mnemonic = "%f71"; recordRegister( mnemonic, IA64Register._f71 );
      mnemonic = "%f72"; recordRegister( mnemonic, IA64Register._f72 );
      mnemonic = "%f73"; recordRegister( mnemonic, IA64Register._f73 );
      mnemonic = "%f74"; recordRegister( mnemonic, IA64Register._f74 );
      mnemonic = "%f75"; recordRegister( mnemonic, IA64Register._f75 );
      mnemonic = "%f76"; recordRegister( mnemonic, IA64Register._f76 );
      mnemonic = "%f77"; recordRegister( mnemonic, IA64Register._f77 );
      mnemonic = "%f78"; recordRegister( mnemonic, IA64Register._f78 );
      mnemonic = "%f79"; recordRegister( mnemonic, IA64Register._f79 );
      mnemonic = "%f80"; recordRegister( mnemonic, IA64Register._f80 );
      mnemonic = "%f81"; recordRegister( mnemonic, IA64Register._f81 );
      mnemonic = "%f82"; recordRegister( mnemonic, IA64Register._f82 );
      mnemonic = "%f83"; recordRegister( mnemonic, IA64Register._f83 );
      mnemonic = "%f84"; recordRegister( mnemonic, IA64Register._f84 );
      mnemonic = "%f85"; recordRegister( mnemonic, IA64Register._f85 );
      mnemonic = "%f86"; recordRegister( mnemonic, IA64Register._f86 );
      mnemonic = "%f87"; recordRegister( mnemonic, IA64Register._f87 );
      mnemonic = "%f88"; recordRegister( mnemonic, IA64Register._f88 );
      mnemonic = "%f89"; recordRegister( mnemonic, IA64Register._f89 );
      mnemonic = "%f90"; recordRegister( mnemonic, IA64Register._f90 );
      mnemonic = "%f91"; recordRegister( mnemonic, IA64Register._f91 );
      mnemonic = "%f92"; recordRegister( mnemonic, IA64Register._f92 );
      mnemonic = "%f93"; recordRegister( mnemonic, IA64Register._f93 );
      mnemonic = "%f94"; recordRegister( mnemonic, IA64Register._f94 );
      mnemonic = "%f95"; recordRegister( mnemonic, IA64Register._f95 );
      mnemonic = "%f96"; recordRegister( mnemonic, IA64Register._f96 );
      mnemonic = "%f97"; recordRegister( mnemonic, IA64Register._f97 );
      mnemonic = "%f98"; recordRegister( mnemonic, IA64Register._f98 );
      mnemonic = "%f99"; recordRegister( mnemonic, IA64Register._f99 );
      mnemonic = "%f100"; recordRegister( mnemonic, IA64Register._f100 );
      mnemonic = "%f101"; recordRegister( mnemonic, IA64Register._f101 );
      mnemonic = "%f102"; recordRegister( mnemonic, IA64Register._f102 );
      mnemonic = "%f103"; recordRegister( mnemonic, IA64Register._f103 );
      mnemonic = "%f104"; recordRegister( mnemonic, IA64Register._f104 );
      mnemonic = "%f105"; recordRegister( mnemonic, IA64Register._f105 );
      mnemonic = "%f106"; recordRegister( mnemonic, IA64Register._f106 );
      mnemonic = "%f107"; recordRegister( mnemonic, IA64Register._f107 );
      mnemonic = "%f108"; recordRegister( mnemonic, IA64Register._f108 );
      mnemonic = "%f109"; recordRegister( mnemonic, IA64Register._f109 );
      mnemonic = "%f110"; recordRegister( mnemonic, IA64Register._f110 );
      mnemonic = "%f111"; recordRegister( mnemonic, IA64Register._f111 );
      mnemonic = "%f112"; recordRegister( mnemonic, IA64Register._f112 );
      mnemonic = "%f113"; recordRegister( mnemonic, IA64Register._f113 );
      mnemonic = "%f114"; recordRegister( mnemonic, IA64Register._f114 );
      mnemonic = "%f115"; recordRegister( mnemonic, IA64Register._f115 );
      mnemonic = "%f116"; recordRegister( mnemonic, IA64Register._f116 );
      mnemonic = "%f117"; recordRegister( mnemonic, IA64Register._f117 );
      mnemonic = "%f118"; recordRegister( mnemonic, IA64Register._f118 );
      mnemonic = "%f119"; recordRegister( mnemonic, IA64Register._f119 );
      mnemonic = "%f120"; recordRegister( mnemonic, IA64Register._f120 );
      mnemonic = "%f121"; recordRegister( mnemonic, IA64Register._f121 );
      mnemonic = "%f122"; recordRegister( mnemonic, IA64Register._f122 );
      mnemonic = "%f123"; recordRegister( mnemonic, IA64Register._f123 );
      mnemonic = "%f124"; recordRegister( mnemonic, IA64Register._f124 );
      mnemonic = "%f125"; recordRegister( mnemonic, IA64Register._f125 );
      mnemonic = "%f126"; recordRegister( mnemonic, IA64Register._f126 );
      mnemonic = "%f127"; recordRegister( mnemonic, IA64Register._f127 );
      // Predicates are recorded by name too, including %p0, which belongs to no set and no mask.
      mnemonic = "%p0"; recordRegister( mnemonic, IA64Register._p0 );
      mnemonic = "%p1"; recordRegister( mnemonic, IA64Register._p1 );
      mnemonic = "%p2"; recordRegister( mnemonic, IA64Register._p2 );
      mnemonic = "%p3"; recordRegister( mnemonic, IA64Register._p3 );
      mnemonic = "%p4"; recordRegister( mnemonic, IA64Register._p4 );
      mnemonic = "%p5"; recordRegister( mnemonic, IA64Register._p5 );
      mnemonic = "%p6"; recordRegister( mnemonic, IA64Register._p6 );
      mnemonic = "%p7"; recordRegister( mnemonic, IA64Register._p7 );
      mnemonic = "%p8"; recordRegister( mnemonic, IA64Register._p8 );
      mnemonic = "%p9"; recordRegister( mnemonic, IA64Register._p9 );
      mnemonic = "%p10"; recordRegister( mnemonic, IA64Register._p10 );
      mnemonic = "%p11"; recordRegister( mnemonic, IA64Register._p11 );
      mnemonic = "%p12"; recordRegister( mnemonic, IA64Register._p12 );
      mnemonic = "%p13"; recordRegister( mnemonic, IA64Register._p13 );
      mnemonic = "%p14"; recordRegister( mnemonic, IA64Register._p14 );
      mnemonic = "%p15"; recordRegister( mnemonic, IA64Register._p15 );
      mnemonic = "%p16"; recordRegister( mnemonic, IA64Register._p16 );
      mnemonic = "%p17"; recordRegister( mnemonic, IA64Register._p17 );
      mnemonic = "%p18"; recordRegister( mnemonic, IA64Register._p18 );
      mnemonic = "%p19"; recordRegister( mnemonic, IA64Register._p19 );
      mnemonic = "%p20"; recordRegister( mnemonic, IA64Register._p20 );
      mnemonic = "%p21"; recordRegister( mnemonic, IA64Register._p21 );
      mnemonic = "%p22"; recordRegister( mnemonic, IA64Register._p22 );
      mnemonic = "%p23"; recordRegister( mnemonic, IA64Register._p23 );
      mnemonic = "%p24"; recordRegister( mnemonic, IA64Register._p24 );
      mnemonic = "%p25"; recordRegister( mnemonic, IA64Register._p25 );
      mnemonic = "%p26"; recordRegister( mnemonic, IA64Register._p26 );
      mnemonic = "%p27"; recordRegister( mnemonic, IA64Register._p27 );
      mnemonic = "%p28"; recordRegister( mnemonic, IA64Register._p28 );
      mnemonic = "%p29"; recordRegister( mnemonic, IA64Register._p29 );
      mnemonic = "%p30"; recordRegister( mnemonic, IA64Register._p30 );
      mnemonic = "%p31"; recordRegister( mnemonic, IA64Register._p31 );
      mnemonic = "%p32"; recordRegister( mnemonic, IA64Register._p32 );
      mnemonic = "%p33"; recordRegister( mnemonic, IA64Register._p33 );
      mnemonic = "%p34"; recordRegister( mnemonic, IA64Register._p34 );
      mnemonic = "%p35"; recordRegister( mnemonic, IA64Register._p35 );
      mnemonic = "%p36"; recordRegister( mnemonic, IA64Register._p36 );
      mnemonic = "%p37"; recordRegister( mnemonic, IA64Register._p37 );
      mnemonic = "%p38"; recordRegister( mnemonic, IA64Register._p38 );
      mnemonic = "%p39"; recordRegister( mnemonic, IA64Register._p39 );
      mnemonic = "%p40"; recordRegister( mnemonic, IA64Register._p40 );
      mnemonic = "%p41"; recordRegister( mnemonic, IA64Register._p41 );
      mnemonic = "%p42"; recordRegister( mnemonic, IA64Register._p42 );
      mnemonic = "%p43"; recordRegister( mnemonic, IA64Register._p43 );
      mnemonic = "%p44"; recordRegister( mnemonic, IA64Register._p44 );
      mnemonic = "%p45"; recordRegister( mnemonic, IA64Register._p45 );
      mnemonic = "%p46"; recordRegister( mnemonic, IA64Register._p46 );
      mnemonic = "%p47"; recordRegister( mnemonic, IA64Register._p47 );
      mnemonic = "%p48"; recordRegister( mnemonic, IA64Register._p48 );
      mnemonic = "%p49"; recordRegister( mnemonic, IA64Register._p49 );
      mnemonic = "%p50"; recordRegister( mnemonic, IA64Register._p50 );
      mnemonic = "%p51"; recordRegister( mnemonic, IA64Register._p51 );
      mnemonic = "%p52"; recordRegister( mnemonic, IA64Register._p52 );
      mnemonic = "%p53"; recordRegister( mnemonic, IA64Register._p53 );
      mnemonic = "%p54"; recordRegister( mnemonic, IA64Register._p54 );
      mnemonic = "%p55"; recordRegister( mnemonic, IA64Register._p55 );
      mnemonic = "%p56"; recordRegister( mnemonic, IA64Register._p56 );
      mnemonic = "%p57"; recordRegister( mnemonic, IA64Register._p57 );
      mnemonic = "%p58"; recordRegister( mnemonic, IA64Register._p58 );
      mnemonic = "%p59"; recordRegister( mnemonic, IA64Register._p59 );
      mnemonic = "%p60"; recordRegister( mnemonic, IA64Register._p60 );
      mnemonic = "%p61"; recordRegister( mnemonic, IA64Register._p61 );
      mnemonic = "%p62"; recordRegister( mnemonic, IA64Register._p62 );
      mnemonic = "%p63"; recordRegister( mnemonic, IA64Register._p63 );
      mnemonic = "%b0"; recordRegister( mnemonic, IA64Register._b0 );
      mnemonic = "%b1"; recordRegister( mnemonic, IA64Register._b1 );
      mnemonic = "%b2"; recordRegister( mnemonic, IA64Register._b2 );
      mnemonic = "%b3"; recordRegister( mnemonic, IA64Register._b3 );
      mnemonic = "%b4"; recordRegister( mnemonic, IA64Register._b4 );
      mnemonic = "%b5"; recordRegister( mnemonic, IA64Register._b5 );
      mnemonic = "%b6"; recordRegister( mnemonic, IA64Register._b6 );
      mnemonic = "%b7"; recordRegister( mnemonic, IA64Register._b7 );
      // The application registers are recorded under their names, not their sparse regcodes, so a
      // lookup by mnemonic is how they are found by name.
      mnemonic = "%rsc"; recordRegister( mnemonic, IA64Register._rsc );
      mnemonic = "%bsp"; recordRegister( mnemonic, IA64Register._bsp );
      mnemonic = "%bspstore"; recordRegister( mnemonic, IA64Register._bspstore );
      mnemonic = "%rnat"; recordRegister( mnemonic, IA64Register._rnat );
      mnemonic = "%fcr"; recordRegister( mnemonic, IA64Register._fcr );
      mnemonic = "%ccv"; recordRegister( mnemonic, IA64Register._ccv );
      mnemonic = "%unat"; recordRegister( mnemonic, IA64Register._unat );
      mnemonic = "%fpsr"; recordRegister( mnemonic, IA64Register._fpsr );
      mnemonic = "%itc"; recordRegister( mnemonic, IA64Register._itc );
      mnemonic = "%pfs"; recordRegister( mnemonic, IA64Register._pfs );
      mnemonic = "%lc"; recordRegister( mnemonic, IA64Register._lc );
      mnemonic = "%ec"; recordRegister( mnemonic, IA64Register._ec );
      }


   /***********
   METHOD
      IA64RegFileInfo
   PURPOSE
      IA64RegFileInfo constructor.
      Initializes the registers and fills the register sets
      and the caller-, callee- and automatic-save masks.
   *******/
   private IA64RegFileInfo(IA64PlatformFactory pfact)
      {
      // Must come first: recordRegisters and every mask update below dereference the static
      // register fields, which are null until initRegs assigns them. If the order is reversed, the
      // first recordRegister call receives null.
      IA64Register.initRegs(pfact);
      recordRegisters();

      
      // Matches the length of _regs. It must be updated together with that array and the unique
      // numbers whenever registers are added.
      _numPhysicalRegisters  = 349;
      // These locals refer to the same objects as the inherited fields, so every set() and add()
      // below changes those fields directly. Each GP or FP register is entered in both the bit
      // set, by unique number, and the object set, which keeps the two views equal. Adding a
      // register to only one of them would make the two disagree.
      BitSet gpBitSet = _gpBitSet;
      BitSet fpBitSet = _fpBitSet;
      Set gpSet = _gpSet;
      Set fpSet = _fpSet;
      // The three masks are static fields of MachineRegister, so bits set here apply to every use
      // of the base class, not just this instance. Bits are indexed by unique number; for example,
      // %f6 sets bit 143.
      BitSet callerSaveRegs = MachineRegister._callerSaveRegsMask;
      BitSet calleeSaveRegs = MachineRegister._calleeSaveRegsMask;
      // The automatic-save mask is used here only for %in0–%in7 and %r40–%r116, which have neither
      // save flag in initRegs.
      BitSet automaticSaveRegs = MachineRegister._automaticSaveRegsMask;

      // Both values are stored as static fields on MachineRegister, so they are shared by every
      // register: 4 for the GP bank and 3 for the FP bank.
      MachineRegister._gpReallocDelay = 4;
      MachineRegister._fpReallocDelay = 3;


      // RESERVED registers
      callerSaveRegs.set( IA64Register._gp._uniqueRegNumber );
      // %gp, %r2 and %r3 get only a caller-save bit. They are never entered in gpBitSet or gpSet.
      callerSaveRegs.set( IA64Register._r2._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._r3._uniqueRegNumber );


      // r4 - r7
      gpBitSet.set( IA64Register._r4._uniqueRegNumber ); gpSet.add( IA64Register._r4 );
      // Callee-save bits for %r4 to %r7 are set at unique numbers 4 to 7, matching the flags from
      // initRegs.
      calleeSaveRegs.set( IA64Register._r4._uniqueRegNumber );
      gpBitSet.set( IA64Register._r5._uniqueRegNumber ); gpSet.add( IA64Register._r5 );
      calleeSaveRegs.set( IA64Register._r5._uniqueRegNumber );
      gpBitSet.set( IA64Register._r6._uniqueRegNumber ); gpSet.add( IA64Register._r6 );
      calleeSaveRegs.set( IA64Register._r6._uniqueRegNumber );
      gpBitSet.set( IA64Register._r7._uniqueRegNumber ); gpSet.add( IA64Register._r7 );
      calleeSaveRegs.set( IA64Register._r7._uniqueRegNumber );


      // r8 - r11
      gpBitSet.set( IA64Register._r8._uniqueRegNumber ); gpSet.add( IA64Register._r8 );
      // %r8 to %r11 enter the GP set with a caller-save bit. %r12 to %r18 are skipped entirely.
      callerSaveRegs.set( IA64Register._r8._uniqueRegNumber );
      gpBitSet.set( IA64Register._r9._uniqueRegNumber ); gpSet.add( IA64Register._r9 );
      callerSaveRegs.set( IA64Register._r9._uniqueRegNumber );
      gpBitSet.set( IA64Register._r10._uniqueRegNumber ); gpSet.add( IA64Register._r10 );
      callerSaveRegs.set( IA64Register._r10._uniqueRegNumber );
      gpBitSet.set( IA64Register._r11._uniqueRegNumber ); gpSet.add( IA64Register._r11 );
      callerSaveRegs.set( IA64Register._r11._uniqueRegNumber );


      // r19 - r31
      gpBitSet.set( IA64Register._r19._uniqueRegNumber ); gpSet.add( IA64Register._r19 );
      // %r19 to %r31 follow the same pattern, GP set plus a caller-save bit, up to unique number
      // 31.
      callerSaveRegs.set( IA64Register._r19._uniqueRegNumber );
      gpBitSet.set( IA64Register._r20._uniqueRegNumber ); gpSet.add( IA64Register._r20 );
      callerSaveRegs.set( IA64Register._r20._uniqueRegNumber );
      gpBitSet.set( IA64Register._r21._uniqueRegNumber ); gpSet.add( IA64Register._r21 );
      callerSaveRegs.set( IA64Register._r21._uniqueRegNumber );
      gpBitSet.set( IA64Register._r22._uniqueRegNumber ); gpSet.add( IA64Register._r22 );
      callerSaveRegs.set( IA64Register._r22._uniqueRegNumber );
      gpBitSet.set( IA64Register._r23._uniqueRegNumber ); gpSet.add( IA64Register._r23 );
      callerSaveRegs.set( IA64Register._r23._uniqueRegNumber );
      gpBitSet.set( IA64Register._r24._uniqueRegNumber ); gpSet.add( IA64Register._r24 );
      callerSaveRegs.set( IA64Register._r24._uniqueRegNumber );
      gpBitSet.set( IA64Register._r25._uniqueRegNumber ); gpSet.add( IA64Register._r25 );
      callerSaveRegs.set( IA64Register._r25._uniqueRegNumber );
      gpBitSet.set( IA64Register._r26._uniqueRegNumber ); gpSet.add( IA64Register._r26 );
      callerSaveRegs.set( IA64Register._r26._uniqueRegNumber );
      gpBitSet.set( IA64Register._r27._uniqueRegNumber ); gpSet.add( IA64Register._r27 );
      callerSaveRegs.set( IA64Register._r27._uniqueRegNumber );
      gpBitSet.set( IA64Register._r28._uniqueRegNumber ); gpSet.add( IA64Register._r28 );
      callerSaveRegs.set( IA64Register._r28._uniqueRegNumber );
      gpBitSet.set( IA64Register._r29._uniqueRegNumber ); gpSet.add( IA64Register._r29 );
      callerSaveRegs.set( IA64Register._r29._uniqueRegNumber );
      gpBitSet.set( IA64Register._r30._uniqueRegNumber ); gpSet.add( IA64Register._r30 );
      callerSaveRegs.set( IA64Register._r30._uniqueRegNumber );
      gpBitSet.set( IA64Register._r31._uniqueRegNumber ); gpSet.add( IA64Register._r31 );
      callerSaveRegs.set( IA64Register._r31._uniqueRegNumber );


      // r32 - r39
      gpBitSet.set( IA64Register._in0._uniqueRegNumber ); gpSet.add( IA64Register._in0 );
      // The GP set continues with %in0 to %in7, and from here the save class is recorded in the
      // automatic-save mask, not in the caller or callee mask.
      automaticSaveRegs.set( IA64Register._in0._uniqueRegNumber );
      gpBitSet.set( IA64Register._in1._uniqueRegNumber ); gpSet.add( IA64Register._in1 );
      automaticSaveRegs.set( IA64Register._in1._uniqueRegNumber );
      gpBitSet.set( IA64Register._in2._uniqueRegNumber ); gpSet.add( IA64Register._in2 );
      automaticSaveRegs.set( IA64Register._in2._uniqueRegNumber );
      gpBitSet.set( IA64Register._in3._uniqueRegNumber ); gpSet.add( IA64Register._in3 );
      automaticSaveRegs.set( IA64Register._in3._uniqueRegNumber );
      gpBitSet.set( IA64Register._in4._uniqueRegNumber ); gpSet.add( IA64Register._in4 );
      automaticSaveRegs.set( IA64Register._in4._uniqueRegNumber );
      gpBitSet.set( IA64Register._in5._uniqueRegNumber ); gpSet.add( IA64Register._in5 );
      automaticSaveRegs.set( IA64Register._in5._uniqueRegNumber );
      gpBitSet.set( IA64Register._in6._uniqueRegNumber ); gpSet.add( IA64Register._in6 );
      automaticSaveRegs.set( IA64Register._in6._uniqueRegNumber );
      gpBitSet.set( IA64Register._in7._uniqueRegNumber ); gpSet.add( IA64Register._in7 );
      automaticSaveRegs.set( IA64Register._in7._uniqueRegNumber );


      // r40 - r116
      gpBitSet.set( IA64Register._r40._uniqueRegNumber ); gpSet.add( IA64Register._r40 );
      // %r40 onward continue the automatic-save run that began at %in0, one bit per unique number
      // from 40.
      automaticSaveRegs.set( IA64Register._r40._uniqueRegNumber );
      gpBitSet.set( IA64Register._r41._uniqueRegNumber ); gpSet.add( IA64Register._r41 );
      automaticSaveRegs.set( IA64Register._r41._uniqueRegNumber );
      gpBitSet.set( IA64Register._r42._uniqueRegNumber ); gpSet.add( IA64Register._r42 );
      automaticSaveRegs.set( IA64Register._r42._uniqueRegNumber );
      gpBitSet.set( IA64Register._r43._uniqueRegNumber ); gpSet.add( IA64Register._r43 );
      automaticSaveRegs.set( IA64Register._r43._uniqueRegNumber );
      gpBitSet.set( IA64Register._r44._uniqueRegNumber ); gpSet.add( IA64Register._r44 );
      automaticSaveRegs.set( IA64Register._r44._uniqueRegNumber );
      gpBitSet.set( IA64Register._r45._uniqueRegNumber ); gpSet.add( IA64Register._r45 );
      automaticSaveRegs.set( IA64Register._r45._uniqueRegNumber );
      gpBitSet.set( IA64Register._r46._uniqueRegNumber ); gpSet.add( IA64Register._r46 );
      automaticSaveRegs.set( IA64Register._r46._uniqueRegNumber );
      gpBitSet.set( IA64Register._r47._uniqueRegNumber ); gpSet.add( IA64Register._r47 );
      automaticSaveRegs.set( IA64Register._r47._uniqueRegNumber );
      gpBitSet.set( IA64Register._r48._uniqueRegNumber ); gpSet.add( IA64Register._r48 );
      automaticSaveRegs.set( IA64Register._r48._uniqueRegNumber );
      gpBitSet.set( IA64Register._r49._uniqueRegNumber ); gpSet.add( IA64Register._r49 );
      automaticSaveRegs.set( IA64Register._r49._uniqueRegNumber );
      gpBitSet.set( IA64Register._r50._uniqueRegNumber ); gpSet.add( IA64Register._r50 );
      automaticSaveRegs.set( IA64Register._r50._uniqueRegNumber );
      gpBitSet.set( IA64Register._r51._uniqueRegNumber ); gpSet.add( IA64Register._r51 );
      automaticSaveRegs.set( IA64Register._r51._uniqueRegNumber );
      gpBitSet.set( IA64Register._r52._uniqueRegNumber ); gpSet.add( IA64Register._r52 );
      automaticSaveRegs.set( IA64Register._r52._uniqueRegNumber );
      gpBitSet.set( IA64Register._r53._uniqueRegNumber ); gpSet.add( IA64Register._r53 );
      automaticSaveRegs.set( IA64Register._r53._uniqueRegNumber );
      gpBitSet.set( IA64Register._r54._uniqueRegNumber ); gpSet.add( IA64Register._r54 );
      automaticSaveRegs.set( IA64Register._r54._uniqueRegNumber );
      gpBitSet.set( IA64Register._r55._uniqueRegNumber ); gpSet.add( IA64Register._r55 );
      automaticSaveRegs.set( IA64Register._r55._uniqueRegNumber );
      gpBitSet.set( IA64Register._r56._uniqueRegNumber ); gpSet.add( IA64Register._r56 );
      automaticSaveRegs.set( IA64Register._r56._uniqueRegNumber );
      gpBitSet.set( IA64Register._r57._uniqueRegNumber ); gpSet.add( IA64Register._r57 );
      automaticSaveRegs.set( IA64Register._r57._uniqueRegNumber );
      gpBitSet.set( IA64Register._r58._uniqueRegNumber ); gpSet.add( IA64Register._r58 );
      automaticSaveRegs.set( IA64Register._r58._uniqueRegNumber );
      gpBitSet.set( IA64Register._r59._uniqueRegNumber ); gpSet.add( IA64Register._r59 );
      automaticSaveRegs.set( IA64Register._r59._uniqueRegNumber );
      gpBitSet.set( IA64Register._r60._uniqueRegNumber ); gpSet.add( IA64Register._r60 );
      automaticSaveRegs.set( IA64Register._r60._uniqueRegNumber );
      gpBitSet.set( IA64Register._r61._uniqueRegNumber ); gpSet.add( IA64Register._r61 );
      automaticSaveRegs.set( IA64Register._r61._uniqueRegNumber );
      gpBitSet.set( IA64Register._r62._uniqueRegNumber ); gpSet.add( IA64Register._r62 );
      automaticSaveRegs.set( IA64Register._r62._uniqueRegNumber );
      gpBitSet.set( IA64Register._r63._uniqueRegNumber ); gpSet.add( IA64Register._r63 );
      automaticSaveRegs.set( IA64Register._r63._uniqueRegNumber );
      gpBitSet.set( IA64Register._r64._uniqueRegNumber ); gpSet.add( IA64Register._r64 );
      automaticSaveRegs.set( IA64Register._r64._uniqueRegNumber );
      gpBitSet.set( IA64Register._r65._uniqueRegNumber ); gpSet.add( IA64Register._r65 );
      automaticSaveRegs.set( IA64Register._r65._uniqueRegNumber );
      gpBitSet.set( IA64Register._r66._uniqueRegNumber ); gpSet.add( IA64Register._r66 );
      automaticSaveRegs.set( IA64Register._r66._uniqueRegNumber );
      gpBitSet.set( IA64Register._r67._uniqueRegNumber ); gpSet.add( IA64Register._r67 );
      automaticSaveRegs.set( IA64Register._r67._uniqueRegNumber );
      gpBitSet.set( IA64Register._r68._uniqueRegNumber ); gpSet.add( IA64Register._r68 );
      automaticSaveRegs.set( IA64Register._r68._uniqueRegNumber );
      gpBitSet.set( IA64Register._r69._uniqueRegNumber ); gpSet.add( IA64Register._r69 );
      automaticSaveRegs.set( IA64Register._r69._uniqueRegNumber );
      gpBitSet.set( IA64Register._r70._uniqueRegNumber ); gpSet.add( IA64Register._r70 );
      automaticSaveRegs.set( IA64Register._r70._uniqueRegNumber );
      gpBitSet.set( IA64Register._r71._uniqueRegNumber ); gpSet.add( IA64Register._r71 );
      automaticSaveRegs.set( IA64Register._r71._uniqueRegNumber );
      gpBitSet.set( IA64Register._r72._uniqueRegNumber ); gpSet.add( IA64Register._r72 );
      automaticSaveRegs.set( IA64Register._r72._uniqueRegNumber );
      gpBitSet.set( IA64Register._r73._uniqueRegNumber ); gpSet.add( IA64Register._r73 );
      automaticSaveRegs.set( IA64Register._r73._uniqueRegNumber );
      gpBitSet.set( IA64Register._r74._uniqueRegNumber ); gpSet.add( IA64Register._r74 );
      automaticSaveRegs.set( IA64Register._r74._uniqueRegNumber );
      gpBitSet.set( IA64Register._r75._uniqueRegNumber ); gpSet.add( IA64Register._r75 );
      automaticSaveRegs.set( IA64Register._r75._uniqueRegNumber );
      gpBitSet.set( IA64Register._r76._uniqueRegNumber ); gpSet.add( IA64Register._r76 );
      automaticSaveRegs.set( IA64Register._r76._uniqueRegNumber );
      gpBitSet.set( IA64Register._r77._uniqueRegNumber ); gpSet.add( IA64Register._r77 );
      automaticSaveRegs.set( IA64Register._r77._uniqueRegNumber );
      gpBitSet.set( IA64Register._r78._uniqueRegNumber ); gpSet.add( IA64Register._r78 );
      automaticSaveRegs.set( IA64Register._r78._uniqueRegNumber );
      gpBitSet.set( IA64Register._r79._uniqueRegNumber ); gpSet.add( IA64Register._r79 );
      automaticSaveRegs.set( IA64Register._r79._uniqueRegNumber );
      gpBitSet.set( IA64Register._r80._uniqueRegNumber ); gpSet.add( IA64Register._r80 );
      automaticSaveRegs.set( IA64Register._r80._uniqueRegNumber );
      gpBitSet.set( IA64Register._r81._uniqueRegNumber ); gpSet.add( IA64Register._r81 );
      automaticSaveRegs.set( IA64Register._r81._uniqueRegNumber );
      gpBitSet.set( IA64Register._r82._uniqueRegNumber ); gpSet.add( IA64Register._r82 );
      automaticSaveRegs.set( IA64Register._r82._uniqueRegNumber );
      gpBitSet.set( IA64Register._r83._uniqueRegNumber ); gpSet.add( IA64Register._r83 );
      automaticSaveRegs.set( IA64Register._r83._uniqueRegNumber );
      gpBitSet.set( IA64Register._r84._uniqueRegNumber ); gpSet.add( IA64Register._r84 );
      automaticSaveRegs.set( IA64Register._r84._uniqueRegNumber );
      gpBitSet.set( IA64Register._r85._uniqueRegNumber ); gpSet.add( IA64Register._r85 );
      automaticSaveRegs.set( IA64Register._r85._uniqueRegNumber );
      gpBitSet.set( IA64Register._r86._uniqueRegNumber ); gpSet.add( IA64Register._r86 );
      automaticSaveRegs.set( IA64Register._r86._uniqueRegNumber );
      gpBitSet.set( IA64Register._r87._uniqueRegNumber ); gpSet.add( IA64Register._r87 );
      automaticSaveRegs.set( IA64Register._r87._uniqueRegNumber );
      gpBitSet.set( IA64Register._r88._uniqueRegNumber ); gpSet.add( IA64Register._r88 );
      automaticSaveRegs.set( IA64Register._r88._uniqueRegNumber );
      gpBitSet.set( IA64Register._r89._uniqueRegNumber ); gpSet.add( IA64Register._r89 );
      automaticSaveRegs.set( IA64Register._r89._uniqueRegNumber );
      gpBitSet.set( IA64Register._r90._uniqueRegNumber ); gpSet.add( IA64Register._r90 );
      automaticSaveRegs.set( IA64Register._r90._uniqueRegNumber );
      gpBitSet.set( IA64Register._r91._uniqueRegNumber ); gpSet.add( IA64Register._r91 );
      automaticSaveRegs.set( IA64Register._r91._uniqueRegNumber );
      gpBitSet.set( IA64Register._r92._uniqueRegNumber ); gpSet.add( IA64Register._r92 );
      automaticSaveRegs.set( IA64Register._r92._uniqueRegNumber );
      gpBitSet.set( IA64Register._r93._uniqueRegNumber ); gpSet.add( IA64Register._r93 );
      automaticSaveRegs.set( IA64Register._r93._uniqueRegNumber );
      gpBitSet.set( IA64Register._r94._uniqueRegNumber ); gpSet.add( IA64Register._r94 );
      automaticSaveRegs.set( IA64Register._r94._uniqueRegNumber );
      gpBitSet.set( IA64Register._r95._uniqueRegNumber ); gpSet.add( IA64Register._r95 );
      automaticSaveRegs.set( IA64Register._r95._uniqueRegNumber );
      gpBitSet.set( IA64Register._r96._uniqueRegNumber ); gpSet.add( IA64Register._r96 );
      automaticSaveRegs.set( IA64Register._r96._uniqueRegNumber );
      gpBitSet.set( IA64Register._r97._uniqueRegNumber ); gpSet.add( IA64Register._r97 );
      automaticSaveRegs.set( IA64Register._r97._uniqueRegNumber );
      gpBitSet.set( IA64Register._r98._uniqueRegNumber ); gpSet.add( IA64Register._r98 );
      automaticSaveRegs.set( IA64Register._r98._uniqueRegNumber );
      gpBitSet.set( IA64Register._r99._uniqueRegNumber ); gpSet.add( IA64Register._r99 );
      automaticSaveRegs.set( IA64Register._r99._uniqueRegNumber );
      gpBitSet.set( IA64Register._r100._uniqueRegNumber ); gpSet.add( IA64Register._r100 );
      automaticSaveRegs.set( IA64Register._r100._uniqueRegNumber );
      gpBitSet.set( IA64Register._r101._uniqueRegNumber ); gpSet.add( IA64Register._r101 );
      automaticSaveRegs.set( IA64Register._r101._uniqueRegNumber );
      gpBitSet.set( IA64Register._r102._uniqueRegNumber ); gpSet.add( IA64Register._r102 );
      automaticSaveRegs.set( IA64Register._r102._uniqueRegNumber );
      gpBitSet.set( IA64Register._r103._uniqueRegNumber ); gpSet.add( IA64Register._r103 );
      automaticSaveRegs.set( IA64Register._r103._uniqueRegNumber );
      gpBitSet.set( IA64Register._r104._uniqueRegNumber ); gpSet.add( IA64Register._r104 );
      automaticSaveRegs.set( IA64Register._r104._uniqueRegNumber );
      gpBitSet.set( IA64Register._r105._uniqueRegNumber ); gpSet.add( IA64Register._r105 );
      automaticSaveRegs.set( IA64Register._r105._uniqueRegNumber );
      gpBitSet.set( IA64Register._r106._uniqueRegNumber ); gpSet.add( IA64Register._r106 );
      automaticSaveRegs.set( IA64Register._r106._uniqueRegNumber );
      gpBitSet.set( IA64Register._r107._uniqueRegNumber ); gpSet.add( IA64Register._r107 );
      automaticSaveRegs.set( IA64Register._r107._uniqueRegNumber );
      gpBitSet.set( IA64Register._r108._uniqueRegNumber ); gpSet.add( IA64Register._r108 );
      automaticSaveRegs.set( IA64Register._r108._uniqueRegNumber );
      gpBitSet.set( IA64Register._r109._uniqueRegNumber ); gpSet.add( IA64Register._r109 );
      automaticSaveRegs.set( IA64Register._r109._uniqueRegNumber );
      gpBitSet.set( IA64Register._r110._uniqueRegNumber ); gpSet.add( IA64Register._r110 );
      automaticSaveRegs.set( IA64Register._r110._uniqueRegNumber );
      gpBitSet.set( IA64Register._r111._uniqueRegNumber ); gpSet.add( IA64Register._r111 );
      automaticSaveRegs.set( IA64Register._r111._uniqueRegNumber );
      gpBitSet.set( IA64Register._r112._uniqueRegNumber ); gpSet.add( IA64Register._r112 );
      automaticSaveRegs.set( IA64Register._r112._uniqueRegNumber );
      gpBitSet.set( IA64Register._r113._uniqueRegNumber ); gpSet.add( IA64Register._r113 );
      automaticSaveRegs.set( IA64Register._r113._uniqueRegNumber );
      gpBitSet.set( IA64Register._r114._uniqueRegNumber ); gpSet.add( IA64Register._r114 );
      automaticSaveRegs.set( IA64Register._r114._uniqueRegNumber );
      gpBitSet.set( IA64Register._r115._uniqueRegNumber ); gpSet.add( IA64Register._r115 );
      automaticSaveRegs.set( IA64Register._r115._uniqueRegNumber );
      // %r116 is the last general register placed in the GP set. %r117 to %r127 get no entry in
      // any set or mask.
      gpBitSet.set( IA64Register._r116._uniqueRegNumber ); gpSet.add( IA64Register._r116 );
      automaticSaveRegs.set( IA64Register._r116._uniqueRegNumber );


      // f2 - f15
      fpBitSet.set( IA64Register._f2._uniqueRegNumber ); fpSet.add( IA64Register._f2 );
      // The FP set is keyed by unique number, so %f2 sets bit 139 in fpBitSet, not bit 2. %f0 and
      // %f1 are skipped.
      calleeSaveRegs.set( IA64Register._f2._uniqueRegNumber );
      fpBitSet.set( IA64Register._f3._uniqueRegNumber ); fpSet.add( IA64Register._f3 );
      calleeSaveRegs.set( IA64Register._f3._uniqueRegNumber );
      fpBitSet.set( IA64Register._f4._uniqueRegNumber ); fpSet.add( IA64Register._f4 );
      calleeSaveRegs.set( IA64Register._f4._uniqueRegNumber );
      fpBitSet.set( IA64Register._f5._uniqueRegNumber ); fpSet.add( IA64Register._f5 );
      calleeSaveRegs.set( IA64Register._f5._uniqueRegNumber );
      // %f6 to %f15 switch to the caller-save mask, matching their flags in initRegs.
      fpBitSet.set( IA64Register._f6._uniqueRegNumber ); fpSet.add( IA64Register._f6 );
      callerSaveRegs.set( IA64Register._f6._uniqueRegNumber );
      fpBitSet.set( IA64Register._f7._uniqueRegNumber ); fpSet.add( IA64Register._f7 );
      callerSaveRegs.set( IA64Register._f7._uniqueRegNumber );
      fpBitSet.set( IA64Register._f8._uniqueRegNumber ); fpSet.add( IA64Register._f8 );
      callerSaveRegs.set( IA64Register._f8._uniqueRegNumber );
      fpBitSet.set( IA64Register._f9._uniqueRegNumber ); fpSet.add( IA64Register._f9 );
      callerSaveRegs.set( IA64Register._f9._uniqueRegNumber );
      fpBitSet.set( IA64Register._f10._uniqueRegNumber ); fpSet.add( IA64Register._f10 );
      callerSaveRegs.set( IA64Register._f10._uniqueRegNumber );
      fpBitSet.set( IA64Register._f11._uniqueRegNumber ); fpSet.add( IA64Register._f11 );
      callerSaveRegs.set( IA64Register._f11._uniqueRegNumber );
      fpBitSet.set( IA64Register._f12._uniqueRegNumber ); fpSet.add( IA64Register._f12 );
      callerSaveRegs.set( IA64Register._f12._uniqueRegNumber );
      fpBitSet.set( IA64Register._f13._uniqueRegNumber ); fpSet.add( IA64Register._f13 );
      callerSaveRegs.set( IA64Register._f13._uniqueRegNumber );
      fpBitSet.set( IA64Register._f14._uniqueRegNumber ); fpSet.add( IA64Register._f14 );
      callerSaveRegs.set( IA64Register._f14._uniqueRegNumber );
      fpBitSet.set( IA64Register._f15._uniqueRegNumber ); fpSet.add( IA64Register._f15 );
      callerSaveRegs.set( IA64Register._f15._uniqueRegNumber );


      // f16 - f31
      fpBitSet.set( IA64Register._f16._uniqueRegNumber ); fpSet.add( IA64Register._f16 );
      // %f16 to %f31 return to the callee-save mask, the second callee-saved floating run.
      calleeSaveRegs.set( IA64Register._f16._uniqueRegNumber );
      fpBitSet.set( IA64Register._f17._uniqueRegNumber ); fpSet.add( IA64Register._f17 );
      calleeSaveRegs.set( IA64Register._f17._uniqueRegNumber );
      fpBitSet.set( IA64Register._f18._uniqueRegNumber ); fpSet.add( IA64Register._f18 );
      calleeSaveRegs.set( IA64Register._f18._uniqueRegNumber );
      fpBitSet.set( IA64Register._f19._uniqueRegNumber ); fpSet.add( IA64Register._f19 );
      calleeSaveRegs.set( IA64Register._f19._uniqueRegNumber );
      fpBitSet.set( IA64Register._f20._uniqueRegNumber ); fpSet.add( IA64Register._f20 );
      calleeSaveRegs.set( IA64Register._f20._uniqueRegNumber );
      fpBitSet.set( IA64Register._f21._uniqueRegNumber ); fpSet.add( IA64Register._f21 );
      calleeSaveRegs.set( IA64Register._f21._uniqueRegNumber );
      fpBitSet.set( IA64Register._f22._uniqueRegNumber ); fpSet.add( IA64Register._f22 );
      calleeSaveRegs.set( IA64Register._f22._uniqueRegNumber );
      fpBitSet.set( IA64Register._f23._uniqueRegNumber ); fpSet.add( IA64Register._f23 );
      calleeSaveRegs.set( IA64Register._f23._uniqueRegNumber );
      fpBitSet.set( IA64Register._f24._uniqueRegNumber ); fpSet.add( IA64Register._f24 );
      calleeSaveRegs.set( IA64Register._f24._uniqueRegNumber );
      fpBitSet.set( IA64Register._f25._uniqueRegNumber ); fpSet.add( IA64Register._f25 );
      calleeSaveRegs.set( IA64Register._f25._uniqueRegNumber );
      fpBitSet.set( IA64Register._f26._uniqueRegNumber ); fpSet.add( IA64Register._f26 );
      calleeSaveRegs.set( IA64Register._f26._uniqueRegNumber );
      fpBitSet.set( IA64Register._f27._uniqueRegNumber ); fpSet.add( IA64Register._f27 );
      calleeSaveRegs.set( IA64Register._f27._uniqueRegNumber );
      fpBitSet.set( IA64Register._f28._uniqueRegNumber ); fpSet.add( IA64Register._f28 );
      calleeSaveRegs.set( IA64Register._f28._uniqueRegNumber );
      fpBitSet.set( IA64Register._f29._uniqueRegNumber ); fpSet.add( IA64Register._f29 );
      calleeSaveRegs.set( IA64Register._f29._uniqueRegNumber );
      fpBitSet.set( IA64Register._f30._uniqueRegNumber ); fpSet.add( IA64Register._f30 );
      calleeSaveRegs.set( IA64Register._f30._uniqueRegNumber );
      fpBitSet.set( IA64Register._f31._uniqueRegNumber ); fpSet.add( IA64Register._f31 );
      calleeSaveRegs.set( IA64Register._f31._uniqueRegNumber );


      // f32 - f127
      fpBitSet.set( IA64Register._f32._uniqueRegNumber ); fpSet.add( IA64Register._f32 );
      // From %f32 onward each floating register enters the FP set with a caller-save bit.
      callerSaveRegs.set( IA64Register._f32._uniqueRegNumber );
      fpBitSet.set( IA64Register._f33._uniqueRegNumber ); fpSet.add( IA64Register._f33 );
      callerSaveRegs.set( IA64Register._f33._uniqueRegNumber );
      fpBitSet.set( IA64Register._f34._uniqueRegNumber ); fpSet.add( IA64Register._f34 );
      callerSaveRegs.set( IA64Register._f34._uniqueRegNumber );
      fpBitSet.set( IA64Register._f35._uniqueRegNumber ); fpSet.add( IA64Register._f35 );
      callerSaveRegs.set( IA64Register._f35._uniqueRegNumber );
      fpBitSet.set( IA64Register._f36._uniqueRegNumber ); fpSet.add( IA64Register._f36 );
      callerSaveRegs.set( IA64Register._f36._uniqueRegNumber );
      fpBitSet.set( IA64Register._f37._uniqueRegNumber ); fpSet.add( IA64Register._f37 );
      callerSaveRegs.set( IA64Register._f37._uniqueRegNumber );
      fpBitSet.set( IA64Register._f38._uniqueRegNumber ); fpSet.add( IA64Register._f38 );
      callerSaveRegs.set( IA64Register._f38._uniqueRegNumber );
      fpBitSet.set( IA64Register._f39._uniqueRegNumber ); fpSet.add( IA64Register._f39 );
      callerSaveRegs.set( IA64Register._f39._uniqueRegNumber );
      fpBitSet.set( IA64Register._f40._uniqueRegNumber ); fpSet.add( IA64Register._f40 );
      callerSaveRegs.set( IA64Register._f40._uniqueRegNumber );
      fpBitSet.set( IA64Register._f41._uniqueRegNumber ); fpSet.add( IA64Register._f41 );
      callerSaveRegs.set( IA64Register._f41._uniqueRegNumber );
      fpBitSet.set( IA64Register._f42._uniqueRegNumber ); fpSet.add( IA64Register._f42 );
      callerSaveRegs.set( IA64Register._f42._uniqueRegNumber );
      fpBitSet.set( IA64Register._f43._uniqueRegNumber ); fpSet.add( IA64Register._f43 );
      callerSaveRegs.set( IA64Register._f43._uniqueRegNumber );
      fpBitSet.set( IA64Register._f44._uniqueRegNumber ); fpSet.add( IA64Register._f44 );
      callerSaveRegs.set( IA64Register._f44._uniqueRegNumber );
      fpBitSet.set( IA64Register._f45._uniqueRegNumber ); fpSet.add( IA64Register._f45 );
      callerSaveRegs.set( IA64Register._f45._uniqueRegNumber );
      fpBitSet.set( IA64Register._f46._uniqueRegNumber ); fpSet.add( IA64Register._f46 );
      callerSaveRegs.set( IA64Register._f46._uniqueRegNumber );
      fpBitSet.set( IA64Register._f47._uniqueRegNumber ); fpSet.add( IA64Register._f47 );
      callerSaveRegs.set( IA64Register._f47._uniqueRegNumber );
      fpBitSet.set( IA64Register._f48._uniqueRegNumber ); fpSet.add( IA64Register._f48 );
      callerSaveRegs.set( IA64Register._f48._uniqueRegNumber );
      fpBitSet.set( IA64Register._f49._uniqueRegNumber ); fpSet.add( IA64Register._f49 );
      callerSaveRegs.set( IA64Register._f49._uniqueRegNumber );
      fpBitSet.set( IA64Register._f50._uniqueRegNumber ); fpSet.add( IA64Register._f50 );
      callerSaveRegs.set( IA64Register._f50._uniqueRegNumber );
      fpBitSet.set( IA64Register._f51._uniqueRegNumber ); fpSet.add( IA64Register._f51 );
      callerSaveRegs.set( IA64Register._f51._uniqueRegNumber );
      fpBitSet.set( IA64Register._f52._uniqueRegNumber ); fpSet.add( IA64Register._f52 );
      callerSaveRegs.set( IA64Register._f52._uniqueRegNumber );
      fpBitSet.set( IA64Register._f53._uniqueRegNumber ); fpSet.add( IA64Register._f53 );
      callerSaveRegs.set( IA64Register._f53._uniqueRegNumber );
      fpBitSet.set( IA64Register._f54._uniqueRegNumber ); fpSet.add( IA64Register._f54 );
      callerSaveRegs.set( IA64Register._f54._uniqueRegNumber );
      fpBitSet.set( IA64Register._f55._uniqueRegNumber ); fpSet.add( IA64Register._f55 );
      callerSaveRegs.set( IA64Register._f55._uniqueRegNumber );
      fpBitSet.set( IA64Register._f56._uniqueRegNumber ); fpSet.add( IA64Register._f56 );
      callerSaveRegs.set( IA64Register._f56._uniqueRegNumber );
      fpBitSet.set( IA64Register._f57._uniqueRegNumber ); fpSet.add( IA64Register._f57 );
      callerSaveRegs.set( IA64Register._f57._uniqueRegNumber );
      fpBitSet.set( IA64Register._f58._uniqueRegNumber ); fpSet.add( IA64Register._f58 );
      callerSaveRegs.set( IA64Register._f58._uniqueRegNumber );
      fpBitSet.set( IA64Register._f59._uniqueRegNumber ); fpSet.add( IA64Register._f59 );
      callerSaveRegs.set( IA64Register._f59._uniqueRegNumber );
      fpBitSet.set( IA64Register._f60._uniqueRegNumber ); fpSet.add( IA64Register._f60 );
      callerSaveRegs.set( IA64Register._f60._uniqueRegNumber );
      fpBitSet.set( IA64Register._f61._uniqueRegNumber ); fpSet.add( IA64Register._f61 );
      callerSaveRegs.set( IA64Register._f61._uniqueRegNumber );
      fpBitSet.set( IA64Register._f62._uniqueRegNumber ); fpSet.add( IA64Register._f62 );
      callerSaveRegs.set( IA64Register._f62._uniqueRegNumber );
      fpBitSet.set( IA64Register._f63._uniqueRegNumber ); fpSet.add( IA64Register._f63 );
      callerSaveRegs.set( IA64Register._f63._uniqueRegNumber );
      fpBitSet.set( IA64Register._f64._uniqueRegNumber ); fpSet.add( IA64Register._f64 );
      callerSaveRegs.set( IA64Register._f64._uniqueRegNumber );
      fpBitSet.set( IA64Register._f65._uniqueRegNumber ); fpSet.add( IA64Register._f65 );
      callerSaveRegs.set( IA64Register._f65._uniqueRegNumber );
      fpBitSet.set( IA64Register._f66._uniqueRegNumber ); fpSet.add( IA64Register._f66 );
      callerSaveRegs.set( IA64Register._f66._uniqueRegNumber );
      fpBitSet.set( IA64Register._f67._uniqueRegNumber ); fpSet.add( IA64Register._f67 );
      callerSaveRegs.set( IA64Register._f67._uniqueRegNumber );
      fpBitSet.set( IA64Register._f68._uniqueRegNumber ); fpSet.add( IA64Register._f68 );
      callerSaveRegs.set( IA64Register._f68._uniqueRegNumber );
      fpBitSet.set( IA64Register._f69._uniqueRegNumber ); fpSet.add( IA64Register._f69 );
      callerSaveRegs.set( IA64Register._f69._uniqueRegNumber );
      fpBitSet.set( IA64Register._f70._uniqueRegNumber ); fpSet.add( IA64Register._f70 );
      callerSaveRegs.set( IA64Register._f70._uniqueRegNumber );
      fpBitSet.set( IA64Register._f71._uniqueRegNumber ); fpSet.add( IA64Register._f71 );
      callerSaveRegs.set( IA64Register._f71._uniqueRegNumber );
      fpBitSet.set( IA64Register._f72._uniqueRegNumber ); fpSet.add( IA64Register._f72 );
      callerSaveRegs.set( IA64Register._f72._uniqueRegNumber );
      fpBitSet.set( IA64Register._f73._uniqueRegNumber ); fpSet.add( IA64Register._f73 );
      callerSaveRegs.set( IA64Register._f73._uniqueRegNumber );
      fpBitSet.set( IA64Register._f74._uniqueRegNumber ); fpSet.add( IA64Register._f74 );
      callerSaveRegs.set( IA64Register._f74._uniqueRegNumber );
      fpBitSet.set( IA64Register._f75._uniqueRegNumber ); fpSet.add( IA64Register._f75 );
      callerSaveRegs.set( IA64Register._f75._uniqueRegNumber );
      fpBitSet.set( IA64Register._f76._uniqueRegNumber ); fpSet.add( IA64Register._f76 );
      callerSaveRegs.set( IA64Register._f76._uniqueRegNumber );
      fpBitSet.set( IA64Register._f77._uniqueRegNumber ); fpSet.add( IA64Register._f77 );
      callerSaveRegs.set( IA64Register._f77._uniqueRegNumber );
      fpBitSet.set( IA64Register._f78._uniqueRegNumber ); fpSet.add( IA64Register._f78 );
      callerSaveRegs.set( IA64Register._f78._uniqueRegNumber );
      fpBitSet.set( IA64Register._f79._uniqueRegNumber ); fpSet.add( IA64Register._f79 );
      callerSaveRegs.set( IA64Register._f79._uniqueRegNumber );
      fpBitSet.set( IA64Register._f80._uniqueRegNumber ); fpSet.add( IA64Register._f80 );
      callerSaveRegs.set( IA64Register._f80._uniqueRegNumber );
      fpBitSet.set( IA64Register._f81._uniqueRegNumber ); fpSet.add( IA64Register._f81 );
      callerSaveRegs.set( IA64Register._f81._uniqueRegNumber );
      fpBitSet.set( IA64Register._f82._uniqueRegNumber ); fpSet.add( IA64Register._f82 );
      callerSaveRegs.set( IA64Register._f82._uniqueRegNumber );
      fpBitSet.set( IA64Register._f83._uniqueRegNumber ); fpSet.add( IA64Register._f83 );
      callerSaveRegs.set( IA64Register._f83._uniqueRegNumber );
      fpBitSet.set( IA64Register._f84._uniqueRegNumber ); fpSet.add( IA64Register._f84 );
      callerSaveRegs.set( IA64Register._f84._uniqueRegNumber );
      fpBitSet.set( IA64Register._f85._uniqueRegNumber ); fpSet.add( IA64Register._f85 );
      callerSaveRegs.set( IA64Register._f85._uniqueRegNumber );
      fpBitSet.set( IA64Register._f86._uniqueRegNumber ); fpSet.add( IA64Register._f86 );
      callerSaveRegs.set( IA64Register._f86._uniqueRegNumber );
      fpBitSet.set( IA64Register._f87._uniqueRegNumber ); fpSet.add( IA64Register._f87 );
      callerSaveRegs.set( IA64Register._f87._uniqueRegNumber );
      fpBitSet.set( IA64Register._f88._uniqueRegNumber ); fpSet.add( IA64Register._f88 );
      callerSaveRegs.set( IA64Register._f88._uniqueRegNumber );
      fpBitSet.set( IA64Register._f89._uniqueRegNumber ); fpSet.add( IA64Register._f89 );
      callerSaveRegs.set( IA64Register._f89._uniqueRegNumber );
      fpBitSet.set( IA64Register._f90._uniqueRegNumber ); fpSet.add( IA64Register._f90 );
      callerSaveRegs.set( IA64Register._f90._uniqueRegNumber );
      fpBitSet.set( IA64Register._f91._uniqueRegNumber ); fpSet.add( IA64Register._f91 );
      callerSaveRegs.set( IA64Register._f91._uniqueRegNumber );
      fpBitSet.set( IA64Register._f92._uniqueRegNumber ); fpSet.add( IA64Register._f92 );
      callerSaveRegs.set( IA64Register._f92._uniqueRegNumber );
      fpBitSet.set( IA64Register._f93._uniqueRegNumber ); fpSet.add( IA64Register._f93 );
      callerSaveRegs.set( IA64Register._f93._uniqueRegNumber );
      fpBitSet.set( IA64Register._f94._uniqueRegNumber ); fpSet.add( IA64Register._f94 );
      callerSaveRegs.set( IA64Register._f94._uniqueRegNumber );
      fpBitSet.set( IA64Register._f95._uniqueRegNumber ); fpSet.add( IA64Register._f95 );
      callerSaveRegs.set( IA64Register._f95._uniqueRegNumber );
      fpBitSet.set( IA64Register._f96._uniqueRegNumber ); fpSet.add( IA64Register._f96 );
      callerSaveRegs.set( IA64Register._f96._uniqueRegNumber );
      fpBitSet.set( IA64Register._f97._uniqueRegNumber ); fpSet.add( IA64Register._f97 );
      callerSaveRegs.set( IA64Register._f97._uniqueRegNumber );
      fpBitSet.set( IA64Register._f98._uniqueRegNumber ); fpSet.add( IA64Register._f98 );
      callerSaveRegs.set( IA64Register._f98._uniqueRegNumber );
      fpBitSet.set( IA64Register._f99._uniqueRegNumber ); fpSet.add( IA64Register._f99 );
      callerSaveRegs.set( IA64Register._f99._uniqueRegNumber );
      fpBitSet.set( IA64Register._f100._uniqueRegNumber ); fpSet.add( IA64Register._f100 );
      callerSaveRegs.set( IA64Register._f100._uniqueRegNumber );
      fpBitSet.set( IA64Register._f101._uniqueRegNumber ); fpSet.add( IA64Register._f101 );
      callerSaveRegs.set( IA64Register._f101._uniqueRegNumber );
      fpBitSet.set( IA64Register._f102._uniqueRegNumber ); fpSet.add( IA64Register._f102 );
      callerSaveRegs.set( IA64Register._f102._uniqueRegNumber );
      fpBitSet.set( IA64Register._f103._uniqueRegNumber ); fpSet.add( IA64Register._f103 );
      callerSaveRegs.set( IA64Register._f103._uniqueRegNumber );
      fpBitSet.set( IA64Register._f104._uniqueRegNumber ); fpSet.add( IA64Register._f104 );
      callerSaveRegs.set( IA64Register._f104._uniqueRegNumber );
      fpBitSet.set( IA64Register._f105._uniqueRegNumber ); fpSet.add( IA64Register._f105 );
      callerSaveRegs.set( IA64Register._f105._uniqueRegNumber );
      fpBitSet.set( IA64Register._f106._uniqueRegNumber ); fpSet.add( IA64Register._f106 );
      callerSaveRegs.set( IA64Register._f106._uniqueRegNumber );
      fpBitSet.set( IA64Register._f107._uniqueRegNumber ); fpSet.add( IA64Register._f107 );
      callerSaveRegs.set( IA64Register._f107._uniqueRegNumber );
      fpBitSet.set( IA64Register._f108._uniqueRegNumber ); fpSet.add( IA64Register._f108 );
      callerSaveRegs.set( IA64Register._f108._uniqueRegNumber );
      fpBitSet.set( IA64Register._f109._uniqueRegNumber ); fpSet.add( IA64Register._f109 );
      callerSaveRegs.set( IA64Register._f109._uniqueRegNumber );
      fpBitSet.set( IA64Register._f110._uniqueRegNumber ); fpSet.add( IA64Register._f110 );
      callerSaveRegs.set( IA64Register._f110._uniqueRegNumber );
      fpBitSet.set( IA64Register._f111._uniqueRegNumber ); fpSet.add( IA64Register._f111 );
      callerSaveRegs.set( IA64Register._f111._uniqueRegNumber );
      fpBitSet.set( IA64Register._f112._uniqueRegNumber ); fpSet.add( IA64Register._f112 );
      callerSaveRegs.set( IA64Register._f112._uniqueRegNumber );
      fpBitSet.set( IA64Register._f113._uniqueRegNumber ); fpSet.add( IA64Register._f113 );
      callerSaveRegs.set( IA64Register._f113._uniqueRegNumber );
      fpBitSet.set( IA64Register._f114._uniqueRegNumber ); fpSet.add( IA64Register._f114 );
      callerSaveRegs.set( IA64Register._f114._uniqueRegNumber );
      fpBitSet.set( IA64Register._f115._uniqueRegNumber ); fpSet.add( IA64Register._f115 );
      callerSaveRegs.set( IA64Register._f115._uniqueRegNumber );
      fpBitSet.set( IA64Register._f116._uniqueRegNumber ); fpSet.add( IA64Register._f116 );
      callerSaveRegs.set( IA64Register._f116._uniqueRegNumber );
      fpBitSet.set( IA64Register._f117._uniqueRegNumber ); fpSet.add( IA64Register._f117 );
      callerSaveRegs.set( IA64Register._f117._uniqueRegNumber );
      fpBitSet.set( IA64Register._f118._uniqueRegNumber ); fpSet.add( IA64Register._f118 );
      callerSaveRegs.set( IA64Register._f118._uniqueRegNumber );
      fpBitSet.set( IA64Register._f119._uniqueRegNumber ); fpSet.add( IA64Register._f119 );
      callerSaveRegs.set( IA64Register._f119._uniqueRegNumber );
      fpBitSet.set( IA64Register._f120._uniqueRegNumber ); fpSet.add( IA64Register._f120 );
      callerSaveRegs.set( IA64Register._f120._uniqueRegNumber );
      fpBitSet.set( IA64Register._f121._uniqueRegNumber ); fpSet.add( IA64Register._f121 );
      callerSaveRegs.set( IA64Register._f121._uniqueRegNumber );
      fpBitSet.set( IA64Register._f122._uniqueRegNumber ); fpSet.add( IA64Register._f122 );
      callerSaveRegs.set( IA64Register._f122._uniqueRegNumber );
      fpBitSet.set( IA64Register._f123._uniqueRegNumber ); fpSet.add( IA64Register._f123 );
      callerSaveRegs.set( IA64Register._f123._uniqueRegNumber );
      fpBitSet.set( IA64Register._f124._uniqueRegNumber ); fpSet.add( IA64Register._f124 );
      callerSaveRegs.set( IA64Register._f124._uniqueRegNumber );
      fpBitSet.set( IA64Register._f125._uniqueRegNumber ); fpSet.add( IA64Register._f125 );
      callerSaveRegs.set( IA64Register._f125._uniqueRegNumber );
      fpBitSet.set( IA64Register._f126._uniqueRegNumber ); fpSet.add( IA64Register._f126 );
      callerSaveRegs.set( IA64Register._f126._uniqueRegNumber );
      // %f127 gets its caller-save bit but, unlike %f32 to %f126, is not entered in fpBitSet or
      // fpSet.
      callerSaveRegs.set( IA64Register._f127._uniqueRegNumber );


      // p1 - p63
      calleeSaveRegs.set( IA64Register._p1._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._p2._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._p3._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._p4._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._p5._uniqueRegNumber );
      // The caller-saved predicate run starts at %p6, unique number 271, and continues without a
      // gap to %p63.
      callerSaveRegs.set( IA64Register._p6._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p7._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p8._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p9._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p10._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p11._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p12._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p13._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p14._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p15._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p16._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p17._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p18._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p19._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p20._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p21._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p22._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p23._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p24._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p25._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p26._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p27._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p28._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p29._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p30._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p31._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p32._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p33._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p34._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p35._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p36._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p37._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p38._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p39._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p40._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p41._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p42._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p43._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p44._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p45._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p46._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p47._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p48._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p49._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p50._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p51._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p52._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p53._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p54._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p55._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p56._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p57._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p58._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p59._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p60._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p61._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p62._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._p63._uniqueRegNumber );


      // b0 - b7
      callerSaveRegs.set( IA64Register._b0._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._b1._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._b2._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._b3._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._b4._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._b5._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._b6._uniqueRegNumber );
      callerSaveRegs.set( IA64Register._b7._uniqueRegNumber );


      // others
      callerSaveRegs.set( IA64Register._ccv._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._unat._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._fpsr._uniqueRegNumber );
      calleeSaveRegs.set( IA64Register._lc._uniqueRegNumber );
      }


   /**
    * Static final set, created when the class loads and shared by every instance. HashSet compares
    * arrays by identity. Registering the same pair twice therefore stores two entries, and a
    * contains check with a freshly built {even, odd} array never matches; to test membership,
    * iterate and compare the elements.
    */
   private static final Set _allowedDoubleGPs = new HashSet();
   /**
    * Floating counterpart of _allowedDoubleGPs, with the same identity-based matching of its array
    * elements.
    */
   private static final Set _allowedDoubleFPs = new HashSet();
   /**
    * Null until the first getInstance call, then the one instance for the rest of the program.
    */
   private static IA64RegFileInfo _instance;


   /**
    * Adds a new two-element array with even first and odd second. The parameter names fix that
    * order, but nothing here checks it, nor that either argument is non-null or a general
    * register.
    */
   private static void registerAllowedDoubleWordGP( 
                          MachineRegister even, MachineRegister odd )
      {
      _allowedDoubleGPs.add(new MachineRegister[] { even, odd });
      }


   /**
    * Same as registerAllowedDoubleWordGP, but the pair goes into the floating set returned by
    * allowableDoubleWordFPRegisters.
    */
   private static void registerAllowedDoubleWordFP( 
                          MachineRegister even, MachineRegister odd )
      {
      _allowedDoubleFPs.add(new MachineRegister[] { even, odd });
      }
   }
