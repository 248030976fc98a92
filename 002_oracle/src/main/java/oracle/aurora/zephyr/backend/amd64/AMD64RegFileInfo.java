/*
 * Describes the AMD64 register file for the backend as one shared table of 48 register objects:
 * sixteen general-purpose registers, seven flags, the instruction pointer, sixteen xmm registers
 * and eight x87 stack slots, each with caller-save and callee-save flags. getInstance builds the
 * single instance. Its constructor first runs AMD64Register.initRegs, which creates the registers
 * and publishes them as MachineRegister._physRegs, then recordRegisters, and then fills the
 * general-purpose and floating-point sets, the save masks and the ordering preferences, all held
 * in MachineRegister and GenericRegFileInfo state. Each register's unique number is also its index
 * in _regs, and getByUniqueRegNumber relies on that.
 */
package oracle.aurora.zephyr.backend.amd64;

import java.util.HashSet;
import java.util.Set;

import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Holds AMD64-specific answers about registers, while the bookkeeping fields it fills (_gpBitSet,
 * _fpSet, _numPhysicalRegisters and the rest) come from GenericRegFileInfo.
 */
public class AMD64RegFileInfo
extends GenericRegFileInfo
implements Constants
{
    /**
     * Set lazily by getInstance and never reset, so every caller after the first shares the
     * register setup done by that first construction.
     */
    private static AMD64RegFileInfo _instance;
    /**
     * Holds two-element MachineRegister arrays added by registerAllowedDoubleWordGP. Arrays use
     * identity equality, so adding the same pair twice stores two entries.
     */
    private static final Set _allowedDoubleGPs = new HashSet();
    /**
     * The floating-point counterpart of _allowedDoubleGPs, filled through
     * registerAllowedDoubleWordFP and holding arrays compared by identity in the same way.
     */
    private static final Set _allowedDoubleFPs = new HashSet();
    /**
     * Describes one physical register. Its static fields name every register, and sub-register
     * names are plain aliases of the full-width object, so any width of a register compares equal
     * by reference.
     */
    public static class AMD64Register extends MachineRegister {
        public static AMD64Register _rax;
        public static AMD64Register _ax;
        public static AMD64Register _eax;
        public static AMD64Register _al;
        public static AMD64Register _rcx;
        public static AMD64Register _cl;
        public static AMD64Register _ecx;
        public static AMD64Register _cx;
        public static AMD64Register _rdx;
        public static AMD64Register _dx;
        public static AMD64Register _edx;
        public static AMD64Register _dl;
        public static AMD64Register _rbx;
        public static AMD64Register _bx;
        public static AMD64Register _bl;
        public static AMD64Register _ebx;
        public static AMD64Register _rsp;
        public static AMD64Register _sp;
        public static AMD64Register _esp;
        public static AMD64Register _spl;
        public static AMD64Register _rbp;
        public static AMD64Register _bp;
        public static AMD64Register _ebp;
        public static AMD64Register _bpl;
        public static AMD64Register _rsi;
        public static AMD64Register _esi;
        public static AMD64Register _si;
        public static AMD64Register _sil;
        public static AMD64Register _rdi;
        public static AMD64Register _di;
        public static AMD64Register _dil;
        public static AMD64Register _edi;
        public static AMD64Register _zf;
        public static AMD64Register _cf;
        public static AMD64Register _of;
        public static AMD64Register _sf;
        public static AMD64Register _af;
        public static AMD64Register _df;
        public static AMD64Register _pf;
        public static AMD64Register _rip;
        public static AMD64Register _r8;
        public static AMD64Register _r8l;
        public static AMD64Register _r8w;
        public static AMD64Register _r8d;
        public static AMD64Register _r9;
        public static AMD64Register _r9d;
        public static AMD64Register _r9w;
        public static AMD64Register _r9l;
        public static AMD64Register _r10;
        public static AMD64Register _r10l;
        public static AMD64Register _r10d;
        public static AMD64Register _r10w;
        public static AMD64Register _r11;
        public static AMD64Register _r11l;
        public static AMD64Register _r11d;
        public static AMD64Register _r11w;
        public static AMD64Register _r12;
        public static AMD64Register _r12l;
        public static AMD64Register _r12w;
        public static AMD64Register _r12d;
        public static AMD64Register _r13;
        public static AMD64Register _r13l;
        public static AMD64Register _r13w;
        public static AMD64Register _r13d;
        public static AMD64Register _r14;
        public static AMD64Register _r14d;
        public static AMD64Register _r14l;
        public static AMD64Register _r14w;
        public static AMD64Register _r15;
        public static AMD64Register _r15l;
        public static AMD64Register _r15w;
        public static AMD64Register _r15d;
        public static AMD64Register _xmm0;
        public static AMD64Register _xmm1;
        public static AMD64Register _xmm2;
        public static AMD64Register _xmm3;
        public static AMD64Register _xmm4;
        public static AMD64Register _xmm5;
        public static AMD64Register _xmm6;
        public static AMD64Register _xmm7;
        public static AMD64Register _xmm8;
        public static AMD64Register _xmm9;
        public static AMD64Register _xmm10;
        public static AMD64Register _xmm11;
        public static AMD64Register _xmm12;
        public static AMD64Register _xmm13;
        public static AMD64Register _xmm14;
        public static AMD64Register _xmm15;
        public static AMD64Register _st0;
        public static AMD64Register _st1;
        public static AMD64Register _st2;
        public static AMD64Register _st3;
        public static AMD64Register _st4;
        public static AMD64Register _st5;
        public static AMD64Register _st6;
        public static AMD64Register _st7;

        /**
         * Indexed by unique register number, 0 to 47. Every slot is filled in initRegs in the same
         * order the numbers were handed out.
         */
        public static AMD64Register[] _regs;
        /**
         * Takes the assembler mnemonic, the hardware encoding (regcode), a table-wide unique
         * number, and the two save flags. The floating-point flag is not a constructor argument
         * and must be set separately afterwards.
         */
        protected AMD64Register(String mnemonic,
        int regcode, int uniqueRegNum,boolean callerSaved, boolean calleeSaved ) {
            super(mnemonic, regcode, uniqueRegNum);
            _callerSaved = callerSaved;
            _calleeSaved = calleeSaved;
        }

        /**
         * A physical register already is its own assignment, so this returns the object itself
         * rather than looking anything up.
         */
        public MachineRegister getPhysicalRegisterIfAssigned() { return this; }
        public boolean isCallerSave() { return _callerSaved; }
        public boolean isCalleeSave() { return _calleeSaved; }
        /**
         * Reports _isFloatingPoint. It is true only for the xmm and st registers, because initRegs
         * sets it right after creating each of them.
         */
        public boolean isFloatingPointTemp() { return _isFloatingPoint; }

        /**
         * Defaults to false and is written only in initRegs, so any new floating-point register
         * must have it set by hand or it will report as integer.
         */
        public boolean _isFloatingPoint;
        /**
         * Copied from the constructor argument. It is independent of the caller-save mask built
         * later in the AMD64RegFileInfo constructor, so the two must be kept in agreement by hand.
         */
        public boolean _callerSaved;
        public boolean _calleeSaved;
        /**
         * Must run before anything reads the static register fields or _regs. The AMD64RegFileInfo
         * constructor calls it first, and running it again would replace every register object
         * with a new one.
         */
        static void initRegs(AMD64PlatformFactory pfact) {
            // GP Registers
            _rax = new AMD64Register("%rax",0 , 0,true,false);
            // _ax, _eax and _al are bound to the same object as _rax. No separate sub-register
            // objects exist, so code that picks a 32-bit or 8-bit name still gets the 64-bit
            // register with the "%rax" mnemonic.
            _ax = _rax; _eax = _rax; _al = _rax;
            _rcx = new AMD64Register("%rcx",1 , 1,true,false);
            _cl = _rcx; _ecx = _rcx; _cx = _rcx;
            _rdx = new AMD64Register("%rdx",2 , 2,true,false);
            _dx = _rdx; _edx = _rdx; _dl = _rdx;
            // %rbx is built with callerSaved false and calleeSaved true, matching the callee-save
            // mask it is put in later.
            _rbx = new AMD64Register("%rbx",3 , 3,false,true);
            _bx = _rbx; _bl = _rbx; _ebx = _rbx;
            // The stack and frame pointers are built with both save flags false. The constructor
            // also leaves them out of the general-purpose sets and both save masks.
            _rsp = new AMD64Register("%rsp",4 , 4,false,false);
            _sp = _rsp; _esp = _rsp; _spl = _rsp;
            _rbp = new AMD64Register("%rbp",5 , 5,false,false);
            _bp = _rbp; _ebp = _rbp; _bpl = _rbp;
            // %rsi is built as callee-saved here, and the constructor later puts it in the
            // callee-save mask as well.
            _rsi = new AMD64Register("%rsi",6 , 6,false,true);
            _esi = _rsi; _si = _rsi; _sil = _rsi;
            _rdi = new AMD64Register("%rdi",7 , 7,true,false);
            _di = _rdi; _dil = _rdi; _edi = _rdi;
            // Every flag register gets regcode 0, shared with %rax, so only the unique number (8
            // to 14) tells the flags apart from each other and from %rax.
            _zf = new AMD64Register("%zf",0 , 8,true,false);
            _cf = new AMD64Register("%cf",0 , 9,true,false);
            _of = new AMD64Register("%of",0 , 10,true,false);
            _sf = new AMD64Register("%sf",0 , 11,true,false);
            _af = new AMD64Register("%af",0 , 12,true,false);
            _df = new AMD64Register("%df",0 , 13,true,false);
            _pf = new AMD64Register("%pf",0 , 14,true,false);
            // %rip takes regcode -1 and unique number 15. It appears in no allocation set or save
            // mask.
            _rip = new AMD64Register("%rip", -1, 15,false,false);
            // Numbering jumps from 15 to 16 here, after the flags and %rip. So %r8 to %r15 have
            // regcodes 8 to 15 but unique numbers 16 to 23; for example %r12 has regcode 12 and
            // unique number 20.
            _r8 = new AMD64Register("%r8" ,8, 16,true,false);
            _r8l = _r8; _r8w = _r8; _r8d = _r8;
            _r9 = new AMD64Register("%r9" ,9, 17,true,false);
            _r9d = _r9; _r9w = _r9; _r9l = _r9;
            _r10 = new AMD64Register("%r10", 10, 18,true,false);
            _r10l = _r10; _r10d = _r10; _r10w = _r10;
            _r11 = new AMD64Register("%r11", 11, 19,true,false);
            _r11l = _r11; _r11d = _r11; _r11w = _r11;
            _r12 = new AMD64Register("%r12", 12, 20,false,true);
            _r12l = _r12; _r12w = _r12; _r12d = _r12;
            // %r13 is built with both save flags false. The constructor adds it to no set or mask,
            // unlike %r12, %r14 and %r15.
            _r13 = new AMD64Register("%r13", 13, 21,false,false);
            _r13l = _r13; _r13w = _r13; _r13d = _r13;
            _r14 = new AMD64Register("%r14", 14, 22,false,true);
            _r14d = _r14; _r14l = _r14; _r14w = _r14;
            _r15 = new AMD64Register("%r15", 15, 23,false,true);
            _r15l= _r15; _r15w= _r15; _r15d= _r15;

            // FP Registers
            _xmm0 = new AMD64Register("%xmm0" ,   0, 24,true,false);
            _xmm0._isFloatingPoint=true;
            _xmm1 = new AMD64Register("%xmm1" ,   1, 25,true,false);
            _xmm1._isFloatingPoint=true;
            _xmm2 = new AMD64Register("%xmm2" ,   2, 26,true,false);
            _xmm2._isFloatingPoint=true;
            _xmm3 = new AMD64Register("%xmm3" ,   3, 27,true,false);
            _xmm3._isFloatingPoint=true;
            _xmm4 = new AMD64Register("%xmm4" ,   4, 28,true,false);
            _xmm4._isFloatingPoint=true;
            _xmm5 = new AMD64Register("%xmm5" ,   5, 29,true,false);
            _xmm5._isFloatingPoint=true;
            _xmm6 = new AMD64Register("%xmm6" ,   6, 30,true,false);
            _xmm6._isFloatingPoint=true;
            _xmm7 = new AMD64Register("%xmm7" ,   7, 31,true,false);
            _xmm7._isFloatingPoint=true;
            _xmm8 = new AMD64Register("%xmm8" ,   8, 32,true,false);
            _xmm8._isFloatingPoint=true;
            _xmm9 = new AMD64Register("%xmm9" ,   9, 33,true,false);
            _xmm9._isFloatingPoint=true;
            // From %xmm10 upward the xmm registers are built as callee-saved rather than
            // caller-saved, matching the masks filled in the constructor.
            _xmm10= new AMD64Register("%xmm10",  10, 34,false,true);
            _xmm10._isFloatingPoint=true;
            _xmm11= new AMD64Register("%xmm11",  11, 35,false,true);
            _xmm11._isFloatingPoint=true;
            _xmm12= new AMD64Register("%xmm12",  12, 36,false,true);
            _xmm12._isFloatingPoint=true;
            _xmm13= new AMD64Register("%xmm13",  13, 37,false,true);
            _xmm13._isFloatingPoint=true;
            _xmm14= new AMD64Register("%xmm14",  14, 38,false,true);
            _xmm14._isFloatingPoint=true;
            _xmm15= new AMD64Register("%xmm15",  15, 39,false,true);
            _xmm15._isFloatingPoint=true;

            // The x87 stack slots take regcodes 0 to 7 and unique numbers 40 to 47, and are marked
            // caller-saved and floating-point.
            _st0 = new AMD64Register("%st0", 0, 40,true,false);
            _st0._isFloatingPoint=true;
            _st1 = new AMD64Register("%st1", 1, 41,true,false);
            _st1._isFloatingPoint=true;
            _st2 = new AMD64Register("%st2", 2, 42,true,false);
            _st2._isFloatingPoint=true;
            _st3 = new AMD64Register("%st3", 3, 43,true,false);
            _st3._isFloatingPoint=true;
            _st4 = new AMD64Register("%st4", 4, 44,true,false);
            _st4._isFloatingPoint=true;
            _st5 = new AMD64Register("%st5", 5, 45,true,false);
            _st5._isFloatingPoint=true;
            _st6 = new AMD64Register("%st6", 6, 46,true,false);
            _st6._isFloatingPoint=true;
            _st7 = new AMD64Register("%st7", 7,	47,true,false);
            _st7._isFloatingPoint=true;

            // The size 48 must equal the highest unique number plus one, and the constructor's
            // _numPhysicalRegisters must match it. Adding a register means growing this array and
            // renumbering in step.
            _regs = new AMD64Register[48];
            _regs[0] = _rax;
            _regs[1] = _rcx;
            _regs[2] = _rdx;
            _regs[3] = _rbx;
            _regs[4] = _rsp;
            _regs[5] = _rbp;
            _regs[6] = _rsi;
            _regs[7] = _rdi;
            _regs[8] = _zf;
            _regs[9] = _cf;
            _regs[10]= _of;
            _regs[11]= _sf;
            _regs[12]= _af;
            _regs[13]= _df;
            _regs[14]= _pf;
            _regs[15]= _rip;
            _regs[16]= _r8;
            _regs[17]= _r9;
            _regs[18]= _r10;
            _regs[19]= _r11;
            _regs[20]= _r12;
            _regs[21]= _r13;
            _regs[22]= _r14;
            _regs[23]= _r15;
            _regs[24]= _xmm0;
            _regs[25]= _xmm1;
            _regs[26]= _xmm2;
            _regs[27]= _xmm3;
            _regs[28]= _xmm4;
            _regs[29]= _xmm5;
            _regs[30]= _xmm6;
            _regs[31]= _xmm7;
            _regs[32]= _xmm8;
            _regs[33]= _xmm9;
            _regs[34]= _xmm10;
            _regs[35]= _xmm11;
            _regs[36]= _xmm12;
            _regs[37]= _xmm13;
            _regs[38]= _xmm14;
            _regs[39]= _xmm15;
            _regs[40]=_st0;
            _regs[41]=_st1;
            _regs[42]=_st2;
            _regs[43]=_st3;
            _regs[44]=_st4;
            _regs[45]=_st5;
            _regs[46]=_st6;
            _regs[47]=_st7;

            // Publishes the table through a MachineRegister static field, so it is visible to any
            // code that reads _physRegs rather than only through this class.
            MachineRegister._physRegs = _regs;
        }
    }

    /**
     * Records an allowed pairing of two general-purpose registers as a new two-element array in
     * _allowedDoubleGPs. The even and odd order is kept as given.
     */
    private static void registerAllowedDoubleWordGP(
    MachineRegister even, MachineRegister odd)
    {
        _allowedDoubleGPs.add(new MachineRegister[]{even,odd});
    }

    private static void registerAllowedDoubleWordFP(
    MachineRegister even, MachineRegister odd)
    {
        _allowedDoubleFPs.add(new MachineRegister[]{even,odd});
    }

    /**
     * Passes each full-width register to recordRegister under its mnemonic, one call for each of
     * the 48 table entries. Alias names such as %eax are not passed. It reads the static fields,
     * so it must run after initRegs.
     */
    private static void recordRegisters() {
        recordRegister("%rax" , AMD64Register._rax);
        recordRegister("%rcx" , AMD64Register._rcx);
        recordRegister("%rdx" , AMD64Register._rdx);
        recordRegister("%rbx" , AMD64Register._rbx);
        recordRegister("%rsp" , AMD64Register._rsp);
        recordRegister("%rbp" , AMD64Register._rbp);
        recordRegister("%rsi" , AMD64Register._rsi);
        recordRegister("%rdi" , AMD64Register._rdi);
        recordRegister("%zf"  , AMD64Register._zf);
        recordRegister("%cf"  , AMD64Register._cf);
        recordRegister("%of"  , AMD64Register._of);
        recordRegister("%sf"  , AMD64Register._sf);
        recordRegister("%af"  , AMD64Register._af);
        recordRegister("%df"  , AMD64Register._df);
        recordRegister("%pf"  , AMD64Register._pf);
        recordRegister("%rip" , AMD64Register._rip);
        recordRegister("%r8"  , AMD64Register._r8);
        recordRegister("%r9"  , AMD64Register._r9);
        recordRegister("%r10" , AMD64Register._r10);
        recordRegister("%r11" , AMD64Register._r11);
        recordRegister("%r12" , AMD64Register._r12);
        recordRegister("%r13" , AMD64Register._r13);
        recordRegister("%r14" , AMD64Register._r14);
        recordRegister("%r15" , AMD64Register._r15);
        recordRegister("%xmm0" , AMD64Register._xmm0);
        recordRegister("%xmm1" , AMD64Register._xmm1);
        recordRegister("%xmm2" , AMD64Register._xmm2);
        recordRegister("%xmm3" , AMD64Register._xmm3);
        recordRegister("%xmm4" , AMD64Register._xmm4);
        recordRegister("%xmm5" , AMD64Register._xmm5);
        recordRegister("%xmm6" , AMD64Register._xmm6);
        recordRegister("%xmm7" , AMD64Register._xmm7);
        recordRegister("%xmm8" , AMD64Register._xmm8);
        recordRegister("%xmm9" , AMD64Register._xmm9);
        recordRegister("%xmm10", AMD64Register._xmm10);
        recordRegister("%xmm11", AMD64Register._xmm11);
        recordRegister("%xmm12", AMD64Register._xmm12);
        recordRegister("%xmm13", AMD64Register._xmm13);
        recordRegister("%xmm14", AMD64Register._xmm14);
        recordRegister("%xmm15", AMD64Register._xmm15);
        recordRegister("%st0", AMD64Register._st0);
        recordRegister("%st1", AMD64Register._st1);
        recordRegister("%st2", AMD64Register._st2);
        recordRegister("%st3", AMD64Register._st3);
        recordRegister("%st4", AMD64Register._st4);
        recordRegister("%st5", AMD64Register._st5);
        recordRegister("%st6", AMD64Register._st6);
        recordRegister("%st7", AMD64Register._st7);

    }

    /**
     * Returns the live static set rather than a copy, so anything a caller adds or removes changes
     * it for every user of the class.
     */
    public Set allowableDoubleWordGPRegisters() {
        return _allowedDoubleGPs;
    }

    public Set allowableDoubleWordFPRegisters() {
        return _allowedDoubleFPs;
    }

    /**
     * Looks the number up directly in _regs, which is valid because each unique number equals its
     * array slot. A number outside 0 to 47 throws ArrayIndexOutOfBoundsException; for example 20
     * returns %r12.
     */
    public MachineRegister getByUniqueRegNumber(int regNum) {
        return AMD64Register._regs[regNum];
    }

    /**
     * Maps a VM type code to a fixed size. Codes 2, 6 and 10 give 4; codes 4 and 8 give 1; codes 5
     * and 9 give 2; codes 7 and 11 give 8. For example, code 7 returns 8.
     */
    public int storageClassAlignment(VMType type) {
        int type1 = type.getJomTType();
        switch (type1) {
            case 2: return 4;
            case 4: return 1;
            case 5: return 2;
            case 6: return 4;
            case 7: return 8;
            case 8: return 1;
            case 9: return 2;
            case 10: return 4;
            case 11: return 8;
            // Any other code fails Debug.assert_, and if that call returns, -1 comes back, which a
            // caller must not use as an alignment.
            default:
                Debug.assert_(false, "cannot make double-word temp for type "+type);
                return -1;
        }

    }

    /**
     * Every accepted type code (2 and 4 to 11) maps to class 0, so all temporaries share one
     * class. Code 3 and other unlisted codes fall to the assertion.
     */
    public int tempStorageClass(VMType type) {
        int type1 = type.getJomTType();
        switch (type1) {
            case 2: return 0;
            case 4: return 0;
            case 5: return 0;
            case 6: return 0;
            case 7: return 0;
            case 8: return 0;
            case 9: return 0;
            case 10: return 0;
            case 11: return 0;
            default:
                Debug.assert_(false, "cannot make double-word temp for type "+type);
            return -1;
        }

    }

    /**
     * The first call constructs the instance with the given factory. Later calls return that same
     * instance and ignore their argument. The null check is not synchronized.
     */
    public static AMD64RegFileInfo getInstance(AMD64PlatformFactory pFactory){
        if (_instance == null)
                _instance = new AMD64RegFileInfo(pFactory);
        return _instance;
    }

    /**
     * The order here matters: the registers must exist before recordRegisters and before any mask
     * indexing by _uniqueRegNumber, or those steps would see null fields.
     */
    private AMD64RegFileInfo(AMD64PlatformFactory pfact) {
        AMD64Register.initRegs(pfact);
        recordRegisters();
        _numPhysicalRegisters = 48;



        // These locals are aliases of the inherited sets and shared MachineRegister masks, not
        // copies, so every set or add below changes the shared state directly.
        BitSet gpBitSet = _gpBitSet;
        BitSet fpBitSet = _fpBitSet;
        Set gpSet = _gpSet;
        Set fpSet = _fpSet;
        BitSet callerSaveRegs = MachineRegister._callerSaveRegsMask;
        BitSet calleeSaveRegs = MachineRegister._calleeSaveRegsMask;
        BitSet automaticSaveRegs = MachineRegister._automaticSaveRegsMask;

        // Sets the shared realloc delays for both register classes to zero.
        MachineRegister._gpReallocDelay= 0;
        MachineRegister._fpReallocDelay= 0;



        // Each allocatable general-purpose register gets the same three steps: a bit at its unique
        // number in gpBitSet, membership in gpSet, and a bit in one save mask chosen to match its
        // constructor flags.
        gpBitSet.set(AMD64Register._rax._uniqueRegNumber);
        gpSet.add(AMD64Register._rax);
        callerSaveRegs.set(AMD64Register._rax._uniqueRegNumber);

        gpBitSet.set(AMD64Register._rcx._uniqueRegNumber);
        gpSet.add(AMD64Register._rcx);
        callerSaveRegs.set(AMD64Register._rcx._uniqueRegNumber);

        gpBitSet.set(AMD64Register._rdx._uniqueRegNumber);
        gpSet.add(AMD64Register._rdx);
        callerSaveRegs.set(AMD64Register._rdx._uniqueRegNumber);

        gpBitSet.set(AMD64Register._rbx._uniqueRegNumber);
        gpSet.add(AMD64Register._rbx);
        calleeSaveRegs.set(AMD64Register._rbx._uniqueRegNumber);

        gpBitSet.set(AMD64Register._rsi._uniqueRegNumber);
        gpSet.add(AMD64Register._rsi);
        calleeSaveRegs.set(AMD64Register._rsi._uniqueRegNumber);

        gpBitSet.set(AMD64Register._rdi._uniqueRegNumber);
        gpSet.add(AMD64Register._rdi);
        callerSaveRegs.set(AMD64Register._rdi._uniqueRegNumber);

        // The flags go into the caller-save mask only, not into gpSet, so they are marked
        // clobbered at calls without being general-purpose candidates.
        callerSaveRegs.set(AMD64Register._zf._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._cf._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._of._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._sf._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._af._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._df._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._pf._uniqueRegNumber);

        gpBitSet.set(AMD64Register._r8._uniqueRegNumber);
        gpSet.add(AMD64Register._r8);
        callerSaveRegs.set(AMD64Register._r8._uniqueRegNumber);

        gpBitSet.set(AMD64Register._r9._uniqueRegNumber);
        gpSet.add(AMD64Register._r9);
        callerSaveRegs.set(AMD64Register._r9._uniqueRegNumber);

        gpBitSet.set(AMD64Register._r10._uniqueRegNumber);
        gpSet.add(AMD64Register._r10);
        callerSaveRegs.set(AMD64Register._r10._uniqueRegNumber);

        gpBitSet.set(AMD64Register._r11._uniqueRegNumber);
        gpSet.add(AMD64Register._r11);
        callerSaveRegs.set(AMD64Register._r11._uniqueRegNumber);

        // After %r12 the constructor goes straight to %r14, so %r13, like %rsp, %rbp and %rip,
        // ends up in no set and in neither save mask.
        gpBitSet.set(AMD64Register._r12._uniqueRegNumber);
        gpSet.add(AMD64Register._r12);
        calleeSaveRegs.set(AMD64Register._r12._uniqueRegNumber);


        gpBitSet.set(AMD64Register._r14._uniqueRegNumber);
        gpSet.add(AMD64Register._r14);
        calleeSaveRegs.set(AMD64Register._r14._uniqueRegNumber);

        gpBitSet.set(AMD64Register._r15._uniqueRegNumber);
        gpSet.add(AMD64Register._r15);
        calleeSaveRegs.set(AMD64Register._r15._uniqueRegNumber);

        //FP BIT SETS

        fpBitSet.set(AMD64Register._xmm0._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm0);
        callerSaveRegs.set(AMD64Register._xmm0._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm1._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm1);
        callerSaveRegs.set(AMD64Register._xmm1._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm2._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm2);
        callerSaveRegs.set(AMD64Register._xmm2._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm3._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm3);
        callerSaveRegs.set(AMD64Register._xmm3._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm4._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm4);
        callerSaveRegs.set(AMD64Register._xmm4._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm5._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm5);
        callerSaveRegs.set(AMD64Register._xmm5._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm6._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm6);
        callerSaveRegs.set(AMD64Register._xmm6._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm7._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm7);
        callerSaveRegs.set(AMD64Register._xmm7._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm8._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm8);
        callerSaveRegs.set(AMD64Register._xmm8._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm9._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm9);
        callerSaveRegs.set(AMD64Register._xmm9._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm10._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm10);
        calleeSaveRegs.set(AMD64Register._xmm10._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm11._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm11);
        calleeSaveRegs.set(AMD64Register._xmm11._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm12._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm12);
        calleeSaveRegs.set(AMD64Register._xmm12._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm13._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm13);
        calleeSaveRegs.set(AMD64Register._xmm13._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm14._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm14);
        calleeSaveRegs.set(AMD64Register._xmm14._uniqueRegNumber);

        fpBitSet.set(AMD64Register._xmm15._uniqueRegNumber);
        fpSet.add(AMD64Register._xmm15);
        calleeSaveRegs.set(AMD64Register._xmm15._uniqueRegNumber);

        // The x87 slots are marked caller-saved but kept out of fpSet and fpBitSet, so only xmm
        // registers are floating-point candidates.
        callerSaveRegs.set(AMD64Register._st0._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._st1._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._st2._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._st3._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._st4._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._st5._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._st6._uniqueRegNumber);
        callerSaveRegs.set(AMD64Register._st7._uniqueRegNumber);

        // For a value whose range spans a call, callee-saved registers are listed first. The next
        // two arrays list caller-saved first, and leaf and non-leaf use the same order.
        MachineRegister._registerOrderingPref_spansCall =
        new BitSet[] { calleeSaveRegs, callerSaveRegs };
        MachineRegister._registerOrderingPref_doesntSpanCall_nonleaf=
        new BitSet[] { callerSaveRegs, calleeSaveRegs };
        MachineRegister._registerOrderingPref_doesntSpanCall_leaf=
        new BitSet[] { callerSaveRegs, calleeSaveRegs };
    }

    /**
     * The frame pointer is %rbp, which is why the constructor keeps it out of the general-purpose
     * sets.
     */
    public MachineRegister framePointer() {
        return AMD64Register._rbp;
    }

    /**
     * The stack pointer is %rsp, which, like %rbp, is kept out of the general-purpose sets.
     */
    public MachineRegister stackPointer() {
        return AMD64Register._rsp;
    }

}
