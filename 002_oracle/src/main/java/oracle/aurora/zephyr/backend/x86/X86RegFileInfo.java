/*
 * Defines the x86 physical registers and the allocation rules the backend reads from them.
 * X86Register.initRegs creates 31 register objects numbered 0 to 30: eight general registers,
 * seven flags, eight x87 stack slots and eight XMM registers. It makes the narrower names aliases
 * of the 32-bit registers and installs the table as MachineRegister._physRegs. The singleton
 * constructor then records each register by mnemonic, fills the inherited general and
 * floating-point sets and the save masks, and builds ordering preferences from those masks. The
 * class also maps numeric type codes to slot alignment and storage class, and names %ebp and %esp
 * as frame and stack pointers.
 */
package oracle.aurora.zephyr.backend.x86;

import java.util.HashSet;
import java.util.Set;

import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

public class X86RegFileInfo extends GenericRegFileInfo implements Constants
{
    /**
     * A physical register that carries its caller-save, callee-save and floating-point flags;
     * initRegs makes every instance.
     */
    public static class X86Register extends MachineRegister
    {
        /**
         * Each narrow name refers to the very same object as its 32-bit register, so _al == _eax,
         * and any flag set on one is seen through the other.
         */
        public static X86Register _eax,
            _al,   // alias
            _ax,   // alias
            _ecx,
            _cl,   // alias
            _cx,   // alias
            _edx,
            _dx,   // alias
            _dl,   // alias
            _ebx,
            _bx,   // alias
            _bl,   // alias
            _esp,
            _sp,   // alias
            _ebp,
            _bp,   // alias
            _esi,
            _si,   // alias
            _edi,
            _di,   // alias
            _zf,   // flags
            _cf,   // flags
            _of,   // flags
            _sf,   // flags
            _af,   // flags
            _df,   // flags
            _pf,   // flags
            _st0,  // fp stack
            _st1,  // fp stack
            _st2,  // fp stack
            _st3,  // fp stack
            _st4,  // fp stack
            _st5,  // fp stack
            _st6,  // fp stack
            _st7,  // fp stack
            _xmm0,
            _xmm1,
            _xmm2,
            _xmm3,
            _xmm4,
            _xmm5,
            _xmm6,
            _xmm7;
        
        /**
         * Indexed by unique register number, so _regs[n]._uniqueRegNumber == n for n in 0..30; the
         * same array becomes MachineRegister._physRegs.
         */
        public static X86Register[] _regs;
        
        /**
         * regcode is the register's number within its own kind, so codes repeat across kinds
         * (%ecx, %st(1) and %xmm1 all use 1); uniqueRegNum differs for all 31 registers.
         */
        protected X86Register(String mnemonic, int regcode, int uniqueRegNum, boolean callerSaved, boolean calleeSaved)
        {
            super(mnemonic, regcode, uniqueRegNum);
            _callerSaved = callerSaved;
            _calleeSaved = calleeSaved;
        }

        /**
         * _isFloatingPoint starts false and is set after construction, only for the x87 and XMM
         * registers.
         */
        public boolean _isFloatingPoint, _callerSaved, _calleeSaved; 
    
        /**
         * Returns itself, since an X86Register is already a physical register.
         */
        public MachineRegister getPhysicalRegisterIfAssigned()
        {
            return this;
        }
        
        public boolean isCallerSave()
        {
            return _callerSaved;
        }

        public boolean isCalleeSave()
        {
            return _calleeSaved;
        }
        
        public boolean isFloatingPointTemp()
        {
            return _isFloatingPoint;
        }
        
        /**
         * Must run before recordRegisters or any lookup through _regs; until then every register
         * field is null.
         */
        static void initRegs(X86PlatformFactory pfact)
        {
            _eax  = new X86Register("%eax",   0,  0,  true , false);
            _al   = _eax; // alias
            _ax   = _eax; // alias

            _ecx  = new X86Register("%ecx",   1,  1,  true , false);
            _cl   = _ecx; // alias
            _cx   = _ecx; // alias
            
            _edx  = new X86Register("%edx",   2,  2,  true , false);
            _dx   = _edx; // alias
            _dl   = _edx; // alias
            
            _ebx  = new X86Register("%ebx",   3,  3,  false, true );
            _bx   = _ebx; // alias
            _bl   = _ebx; // alias
            
            // %esp and %ebp are marked neither caller- nor callee-save; the outer class returns
            // them as the stack and frame pointers.
            _esp  = new X86Register("%esp",   4,  4,  false, false); 
            _sp   = _esp; // alias 
            
            _ebp  = new X86Register("%ebp",   5,  5,  false, false); 
            _bp   = _ebp; // alias 
            
            _esi  = new X86Register("%esi",   6,  6,  false, true ); 
            _si   = _esi; // alias 
            
            _edi  = new X86Register("%edi",   7,  7,  false, true ); 
            _di   = _edi; // alias 

            // The seven flags share regcode 0 and take unique numbers 8 to 14; the constructor
            // marks them caller-save but adds them to neither allocatable set.
            _zf   = new X86Register("%zf",    0,  8,  true , false); 
            _cf   = new X86Register("%cf",    0,  9,  true , false); 
            _of   = new X86Register("%of",    0,  10, true , false); 
            _sf   = new X86Register("%sf",    0,  11, true , false); 
            _af   = new X86Register("%af",    0,  12, true , false); 
            _df   = new X86Register("%df",    0,  13, true , false); 
            _pf   = new X86Register("%pf",    0,  14, true , false); 

            // x87 stack slots use their depth 0 to 7 as regcode and take unique numbers 15 to 22.
            _st0  = new X86Register("%st(0)", 0,  15, true , false);
            _st0._isFloatingPoint = true; 

            _st1  = new X86Register("%st(1)", 1,  16, true , false);
            _st1._isFloatingPoint = true; 

            _st2  = new X86Register("%st(2)", 2,  17, true , false);
            _st2._isFloatingPoint = true; 

            _st3  = new X86Register("%st(3)", 3,  18, true , false);
            _st3._isFloatingPoint = true; 

            _st4  = new X86Register("%st(4)", 4,  19, true , false);
            _st4._isFloatingPoint = true; 

            _st5  = new X86Register("%st(5)", 5,  20, true , false);
            _st5._isFloatingPoint = true; 

            _st6  = new X86Register("%st(6)", 6,  21, true , false);
            _st6._isFloatingPoint = true; 

            _st7  = new X86Register("%st(7)", 7,  22, true , false);
            _st7._isFloatingPoint = true; 
            
            // XMM registers reuse regcodes 0 to 7 with unique numbers 23 to 30; the constructor
            // makes them the floating-point set.
            _xmm0 = new X86Register("%xmm0",  0,  23, true , false);
            _xmm0._isFloatingPoint = true; 

            _xmm1 = new X86Register("%xmm1",  1,  24, true , false);
            _xmm1._isFloatingPoint = true; 

            _xmm2 = new X86Register("%xmm2",  2,  25, true , false);
            _xmm2._isFloatingPoint = true; 

            _xmm3 = new X86Register("%xmm3",  3,  26, true , false);
            _xmm3._isFloatingPoint = true; 

            _xmm4 = new X86Register("%xmm4",  4,  27, true , false);
            _xmm4._isFloatingPoint = true; 

            _xmm5 = new X86Register("%xmm5",  5,  28, true , false);
            _xmm5._isFloatingPoint = true; 

            _xmm6 = new X86Register("%xmm6",  6,  29, true , false);
            _xmm6._isFloatingPoint = true; 

            _xmm7 = new X86Register("%xmm7",  7,  30, true , false);
            _xmm7._isFloatingPoint = true; 
            
            // table indexed by unique register number
            _regs = new X86Register[31];
            // Each slot must hold the register whose unique number equals the index, or
            // getByUniqueRegNumber returns the wrong register.
            _regs[0] = _eax;            _regs[1] = _ecx;        _regs[2] = _edx;        _regs[3] = _ebx;       
            _regs[4] = _esp;            _regs[5] = _ebp;        _regs[6] = _esi;        _regs[7] = _edi;       
            _regs[8] = _zf;             _regs[9] = _cf;         _regs[10] = _of;        _regs[11] = _sf;        _regs[12] = _af;        
            _regs[13] = _df;            _regs[14] = _pf;        
            _regs[15] = _st0;           _regs[16] = _st1;       _regs[17] = _st2;       _regs[18] = _st3;
            _regs[19] = _st4;           _regs[20] = _st5;       _regs[21] = _st6;       _regs[22] = _st7;
            
            _regs[23] = _xmm0;          _regs[24] = _xmm1;      _regs[25] = _xmm2;      _regs[26] = _xmm3;
            _regs[27] = _xmm4;          _regs[28] = _xmm5;      _regs[29] = _xmm6;      _regs[30] = _xmm7;

            // set up the global _physRegs variable in MachineRegister
            MachineRegister._physRegs = _regs;
        }
    }

    /**
     * Built once by getInstance; the factory passed on the first call is the one used for
     * construction.
     */
    private static X86RegFileInfo _instance;
    /**
     * These sets hold two-element register arrays; arrays compare by identity in a HashSet, so
     * adding the same pair twice keeps two entries.
     */
    private static final Set _allowedDoubleGPs = new HashSet(), _allowedDoubleFPs = new HashSet();

    /**
     * Records each physical register once under its mnemonic; the alias fields get no entries of
     * their own.
     */
    private static void recordRegisters()
    {
        GenericRegFileInfo.recordRegister("%eax", X86Register._eax);
        GenericRegFileInfo.recordRegister("%ecx", X86Register._ecx);
        GenericRegFileInfo.recordRegister("%edx", X86Register._edx);
        GenericRegFileInfo.recordRegister("%ebx", X86Register._ebx);
        GenericRegFileInfo.recordRegister("%esp", X86Register._esp);
        GenericRegFileInfo.recordRegister("%ebp", X86Register._ebp);
        GenericRegFileInfo.recordRegister("%esi", X86Register._esi);
        GenericRegFileInfo.recordRegister("%edi", X86Register._edi);
        GenericRegFileInfo.recordRegister("%zf", X86Register._zf);
        GenericRegFileInfo.recordRegister("%cf", X86Register._cf);
        GenericRegFileInfo.recordRegister("%of", X86Register._of);
        GenericRegFileInfo.recordRegister("%sf", X86Register._sf);
        GenericRegFileInfo.recordRegister("%af", X86Register._af);
        GenericRegFileInfo.recordRegister("%df", X86Register._df);
        GenericRegFileInfo.recordRegister("%pf", X86Register._pf);
        GenericRegFileInfo.recordRegister("%st(0)", X86Register._st0);
        GenericRegFileInfo.recordRegister("%st(1)", X86Register._st1);
        GenericRegFileInfo.recordRegister("%st(2)", X86Register._st2);
        GenericRegFileInfo.recordRegister("%st(3)", X86Register._st3);
        GenericRegFileInfo.recordRegister("%st(4)", X86Register._st4);
        GenericRegFileInfo.recordRegister("%st(5)", X86Register._st5);
        GenericRegFileInfo.recordRegister("%st(6)", X86Register._st6);
        GenericRegFileInfo.recordRegister("%st(7)", X86Register._st7);
        GenericRegFileInfo.recordRegister("%xmm0", X86Register._xmm0);
        GenericRegFileInfo.recordRegister("%xmm1", X86Register._xmm1);
        GenericRegFileInfo.recordRegister("%xmm2", X86Register._xmm2);
        GenericRegFileInfo.recordRegister("%xmm3", X86Register._xmm3);
        GenericRegFileInfo.recordRegister("%xmm4", X86Register._xmm4);
        GenericRegFileInfo.recordRegister("%xmm5", X86Register._xmm5);
        GenericRegFileInfo.recordRegister("%xmm6", X86Register._xmm6);
        GenericRegFileInfo.recordRegister("%xmm7", X86Register._xmm7);
    }
    
    /**
     * The order matters: registers are created, then recorded, then sorted into the inherited sets
     * and masks, and finally the masks are captured in the ordering preferences.
     */
    private X86RegFileInfo(X86PlatformFactory pfact)
    {
        // initializes the global set of (physical) registers
        X86Register.initRegs(pfact);
        // Reads the fields that initRegs has just filled; if it ran any earlier, it would pass
        // null registers.
        recordRegisters();
        // Matches the 31 entries of X86Register._regs.
        _numPhysicalRegisters = 31;
        // These locals refer to the inherited set and mask objects, so each set or add below
        // changes that shared state directly.
        BitSet gpBitSet                = _gpBitSet,
            fpBitSet                   = _fpBitSet;
        Set    gpSet                   = _gpSet,
            fpSet                      = _fpSet;
        BitSet callerSaveRegs          = MachineRegister._callerSaveRegsMask,
            calleeSaveRegs             = MachineRegister._calleeSaveRegsMask,
            automaticSaveRegs          = MachineRegister._automaticSaveRegsMask;
        MachineRegister._gpReallocDelay = 0;
        MachineRegister._fpReallocDelay = 0;
        
        X86Register reg;
        
        // eax
        reg = X86Register._eax;
        // Six general registers join the general set: %eax, %ecx and %edx as caller-save, and
        // %ebx, %esi and %edi as callee-save; %esp and %ebp are left out.
        gpBitSet.set(reg._uniqueRegNumber);
        gpSet.add(reg);
        callerSaveRegs.set(reg._uniqueRegNumber);
        
        // ecx
        reg = X86Register._ecx;
        gpBitSet.set(reg._uniqueRegNumber);
        gpSet.add(reg);
        callerSaveRegs.set(reg._uniqueRegNumber);
        
        // edx
        reg = X86Register._edx;
        gpBitSet.set(reg._uniqueRegNumber);
        gpSet.add(reg);
        callerSaveRegs.set(reg._uniqueRegNumber);
        
        // ebx
        reg = X86Register._ebx;
        gpBitSet.set(reg._uniqueRegNumber);
        gpSet.add(reg);
        calleeSaveRegs.set(reg._uniqueRegNumber);
        
        // esi
        reg = X86Register._esi;
        gpBitSet.set(reg._uniqueRegNumber);
        gpSet.add(reg);
        calleeSaveRegs.set(reg._uniqueRegNumber);
        
        // edi
        reg = X86Register._edi;
        gpBitSet.set(reg._uniqueRegNumber);
        gpSet.add(reg);
        calleeSaveRegs.set(reg._uniqueRegNumber);
        // Flags and x87 slots are marked caller-save even though they join no allocatable set.
        callerSaveRegs.set(X86Register._zf._uniqueRegNumber);
        callerSaveRegs.set(X86Register._cf._uniqueRegNumber);
        callerSaveRegs.set(X86Register._of._uniqueRegNumber);
        callerSaveRegs.set(X86Register._sf._uniqueRegNumber);
        callerSaveRegs.set(X86Register._af._uniqueRegNumber);
        callerSaveRegs.set(X86Register._df._uniqueRegNumber);
        callerSaveRegs.set(X86Register._pf._uniqueRegNumber);
        callerSaveRegs.set(X86Register._st0._uniqueRegNumber);
        callerSaveRegs.set(X86Register._st1._uniqueRegNumber);
        callerSaveRegs.set(X86Register._st2._uniqueRegNumber);
        callerSaveRegs.set(X86Register._st3._uniqueRegNumber);
        callerSaveRegs.set(X86Register._st4._uniqueRegNumber);
        callerSaveRegs.set(X86Register._st5._uniqueRegNumber);
        callerSaveRegs.set(X86Register._st6._uniqueRegNumber);
        callerSaveRegs.set(X86Register._st7._uniqueRegNumber);
        // All eight XMM registers form the floating-point set and are all caller-save, so the
        // callee-save mask holds only %ebx, %esi and %edi.
        fpBitSet.set(X86Register._xmm0._uniqueRegNumber);
        fpSet.add(X86Register._xmm0);
        callerSaveRegs.set(X86Register._xmm0._uniqueRegNumber);
        fpBitSet.set(X86Register._xmm1._uniqueRegNumber);
        fpSet.add(X86Register._xmm1);
        callerSaveRegs.set(X86Register._xmm1._uniqueRegNumber);
        fpBitSet.set(X86Register._xmm2._uniqueRegNumber);
        fpSet.add(X86Register._xmm2);
        callerSaveRegs.set(X86Register._xmm2._uniqueRegNumber);
        fpBitSet.set(X86Register._xmm3._uniqueRegNumber);
        fpSet.add(X86Register._xmm3);
        callerSaveRegs.set(X86Register._xmm3._uniqueRegNumber);
        fpBitSet.set(X86Register._xmm4._uniqueRegNumber);
        fpSet.add(X86Register._xmm4);
        callerSaveRegs.set(X86Register._xmm4._uniqueRegNumber);
        fpBitSet.set(X86Register._xmm5._uniqueRegNumber);
        fpSet.add(X86Register._xmm5);
        callerSaveRegs.set(X86Register._xmm5._uniqueRegNumber);
        fpBitSet.set(X86Register._xmm6._uniqueRegNumber);
        fpSet.add(X86Register._xmm6);
        callerSaveRegs.set(X86Register._xmm6._uniqueRegNumber);
        fpBitSet.set(X86Register._xmm7._uniqueRegNumber);
        fpSet.add(X86Register._xmm7);
        callerSaveRegs.set(X86Register._xmm7._uniqueRegNumber);
        // Each array lists masks in order of preference: values live across a call try callee-save
        // registers before caller-save ones, and values not spanning a call try caller-save first.
        MachineRegister._registerOrderingPref_spansCall = new BitSet[] {
        		calleeSaveRegs, callerSaveRegs
        };
        MachineRegister._registerOrderingPref_doesntSpanCall_nonleaf = new BitSet[] {
        		callerSaveRegs, calleeSaveRegs
        };
        // Leaf methods get the same caller-save-first order as non-leaf ones.
        MachineRegister._registerOrderingPref_doesntSpanCall_leaf = new BitSet[] {
        		callerSaveRegs, calleeSaveRegs
        };
    }
  
    /**
     * Adds an (even, odd) pair as allowed for double-word general values;
     * allowableDoubleWordGPRegisters returns this same set object, so callers see later additions.
     */
    private static void registerAllowedDoubleWordGP(MachineRegister even, MachineRegister odd)
    {
        _allowedDoubleGPs.add(new MachineRegister[] {even, odd});
    }
  
    private static void registerAllowedDoubleWordFP(MachineRegister even, MachineRegister odd)
    {
        _allowedDoubleFPs.add(new MachineRegister[] {even, odd});
    }
    
    public Set allowableDoubleWordGPRegisters()
    {
        return _allowedDoubleGPs;
    }
  
    public Set allowableDoubleWordFPRegisters()
    {
        return _allowedDoubleFPs;
    }

    /**
     * Valid for 0..30; other numbers throw ArrayIndexOutOfBoundsException, and before initRegs
     * runs, _regs is null.
     */
    public MachineRegister getByUniqueRegNumber(int regNum)
    {
        return X86Register._regs[regNum];
    }
    
    /**
     * Maps a numeric type code to the byte alignment of its slot, always a power of two; for
     * example, code 6 gives 4 and code 11 gives 8.
     */
    public int storageClassAlignment(VMType type)
    {
        int jomTType = type.getJomTType();
        switch(jomTType)
        {
            case 4:
            case 8:
                return 1;
          
            case 5:
            case 9:
                return 2;
            
            case 2:
            case 6:
            case 10:
                return 4;
            
            case 7:
            case 11:
                return 8;
            
            default:
                // Unlisted codes fail here; the return below is still needed because, to the
                // compiler, assert_ is an ordinary call that may return.
                Debug.assert_(false, "cannot make double-word temp for type " + type);
        }
        return -1;  // never happens
    }

    /**
     * Groups type codes into storage classes: every code with alignment 1, 2 or 4 shares class 0,
     * while the two 8-aligned codes get separate classes, with 7 giving 1 and 11 giving 2; for
     * example, code 9 gives 0.
     */
    public int tempStorageClass(VMType type)
    {
        int jomTType = type.getJomTType();
        switch(jomTType)
        {
            case 2:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
              return 0;
            
            case 7:
              return 1;
            
            case 11:
              return 2;
            
            default:
              Debug.assert_(false, "cannot make double-word temp for type " + type);
        }
        return -1;  // never happens
    }
  
    /**
     * Later calls return the first instance and ignore their argument; construction runs initRegs,
     * so the x86 registers exist once this call has returned.
     */
    public static X86RegFileInfo getInstance(X86PlatformFactory pFactory)
    {
        if (_instance == null)
            _instance = new X86RegFileInfo(pFactory);
        return _instance;
    }
  
    /**
     * X86Frame.register reads %ebp here through a cast to this class and uses it as the shared
     * _fp.
     */
    public MachineRegister framePointer()
    {
        return X86Register._ebp;
    }
    
    /**
     * X86Frame uses %esp as the base register of its outgoing-argument slots.
     */
    public MachineRegister stackPointer()
    {
        return X86Register._esp;
    }

}
