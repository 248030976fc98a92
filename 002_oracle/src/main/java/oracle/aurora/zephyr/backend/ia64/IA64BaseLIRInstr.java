/*
 * Models one IA-64 instruction slot in the low-level IR and turns it into machine bits. Builders
 * create an instance with up to five operand holders and an encoding form. The form picks a unit
 * type from _encodingFormToType and the bit layout that the bundle packer gets from emit(), or
 * from emit2() for the two-slot L+X forms; both take the code-generation context so that
 * IP-relative targets can register relocations. Register allocation and optimization work on the
 * same object through the use, def and kill holder arrays and their register bit sets, which
 * replaceUse, replaceDef and clone keep in step, while useEquiv and useHash compare instructions
 * for redundancy. A static main writes a generated C relocation routine to the file named on the
 * command line.
 */
package oracle.aurora.zephyr.backend.ia64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.ia64.IA64CodeGenerator.IA64BundledLIRInstr;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;

/**
 * A representation of an IA-64 instruction, one 41-bit slot of a bundle (or, for the MLX forms,
 * the L and X slots together), upon which the IA-64 LIR instruction variants of
 * IA64InstructionSet are built. IA64CodeGenerator.IA64BundledLIRInstr packs three of these into a
 * 128-bit bundle: emit() returns the slot left-aligned in a long (bits 63..23, the low 23 bits
 * zero) and emit2() returns the L+X pair already placed in the two bundle halves.
 *
 * The encoding forms follow the instruction formats of the IA-64 architecture (A1..A8, I5..I29,
 * M1..M37, B1..B9, F1..F16, X2..X5). _opcode and _extended_opcode carry the per-instruction
 * fields of each form as the builders pack them; each case below names the fields it unpacks.
 */
public class IA64BaseLIRInstr extends LIRInstr {

    /**
     * Count returned by delaySlots(); baseEquiv also compares it and baseHash mixes it in.
     */
    public int _delaySlots;
    /**
     * Index into _encodingFormToType and the switch key of emit() and emit2(), so it must be one
     * of the form constants 0..64 below.
     */
    public int _encodingForm;
    public boolean _isMove;
    public boolean _isCall;
    public boolean _isNop;
    public boolean _mayHaveSideEffects;
    /**
     * Read and written only through mustBeContiguous() and setContiguous() in this class.
     */
    public boolean _mustBeContiguous;
    public boolean _memRefIsDef;
    public boolean _nullifyForwardOnly;
    /**
     * Operand holders that this instruction defines, uses and kills; each entry must be one of the
     * _opN holders or _qualifiedPredicate, because clone() maps them across by object identity.
     */
    public LIRRhsHolder[] _defs;
    public LIRRhsHolder[] _uses;
    public LIRRhsHolder[] _kills;
    public int _latency;
    /**
     * Bit mask within _extended_opcode for the completer that nullifies the next instruction; 0
     * means this instruction cannot nullify, which mayNullifyNext() checks.
     */
    public int _nullifyToggle;
    // unwind descriptor code of this instruction (0: none); read by the code generator to find
    // the bundles that carry unwind information
    public byte _unwind;

    /**
     * The five positional operands, in the order the encodings and toString() read them; an unused
     * operand keeps a holder whose _lirRhs is null.
     */
    public LIRRhsHolder _op0 = new LIRRhsHolder();
    public LIRRhsHolder _op1 = new LIRRhsHolder();
    public LIRRhsHolder _op2 = new LIRRhsHolder();
    public LIRRhsHolder _op3 = new LIRRhsHolder();
    public LIRRhsHolder _op4 = new LIRRhsHolder();

    /**
     * Holder of the qualifying predicate register; null or p0 means the instruction runs
     * unconditionally, and emit() writes its register code into the low six slot bits.
     */
    public LIRRhsHolder _qualifiedPredicate = null;

    /**
     * Register sets keyed by MachineRegister.uniqueRegNumber(); uses(), defs() and kill() turn
     * them back into registers, and replaceUse and replaceDef keep _usesBS and _defsBS in step
     * with the holders.
     */
    protected BitSet _usesBS = new BitSet();
    protected BitSet _defsBS = new BitSet();
    protected BitSet _killsBS = new BitSet();
    /**
     * Memory location this instruction reads or writes, or null; replaceUse and replaceDef update
     * it when an address register or memory operand changes, and baseEquiv compares it by
     * identity.
     */
    protected MemoryLocation _memRef = null;

    /**
     * Control-flow descriptor bits: bit i (0x1 << i) flags operand i as a branch target, so
     * replaceBranchTarget and findLowLevelBranchTargets test (1 << i) for operands 0..4.
     */
    protected static final int LLCF_DESC_NO_CF = 0x0;
    protected static final int LLCF_DESC_CF_OP0 = 0x1;
    protected static final int LLCF_DESC_CF_OP1 = 0x2;
    protected static final int LLCF_DESC_CF_OP2 = 0x4;
    protected static final int LLCF_DESC_CF_OP3 = 0x8;
    protected static final int LLCF_DESC_CF_OP4 = 0x10;
    protected static final int LLCF_DESC_CF_FALL_THRU = 0x80000000;
    /* Variable control flow not associated with an operand */
    protected static final int LLCF_DESC_CF_MISC = 0x40000000;
    /* Conditionally branch to the instruction after the next one */
    protected static final int LLCF_DESC_CF_SKIP = 0x20000000;
    /**
     * OR of the LLCF_DESC_* bits; 0 (LLCF_DESC_NO_CF) means no effect on control flow, which
     * replaceBranchTarget and findLowLevelBranchTargets assert against.
     */
    public int _lowLevelCFDescriptor = 0;

    /**
     * Latency adjustments that replaceUse and replaceDef apply when an operand switches between
     * register and memory; each is 0, so such a switch leaves _latency as it was.
     */
    protected static final int ALU_LOAD_LATENCY = 0;
    protected static final int ALU_STORE_LATENCY = 0;
    protected static final int FPU_LOAD_LATENCY = 0;
    protected static final int FPU_STORE_LATENCY = 0;

    // Encoding forms; the builders in IA64InstructionSet pass these numbers.
    public static final int A1_ADD1_SUB1 = 0;
    public static final int A2_SHLADD = 1;
    public static final int A1_A4_ADD = 2;
    public static final int A1_A4_ADDP4 = 3;
    public static final int A4_A5_MOV = 4;
    public static final int A1_A3_LOGICAL = 5;
    public static final int A6_A7_A8_CMP = 6;
    public static final int I5_I7_I9_SHIFT = 7;
    public static final int I10_SHRP = 8;
    public static final int I11_EXTR = 9;
    public static final int I11_SHRI = 10;
    public static final int I12_DEPZ = 11;
    public static final int I12_SHLI = 12;
    public static final int I13_DEPZ_IMM = 13;
    public static final int I14_DEP_IMM = 14;
    public static final int I15_DEP = 15;
    public static final int I16_I17_TBIT_TNAT = 16;
    public static final int I20_CHK_S_I = 17;
    public static final int I18_NOP_HINT_I = 18;
    public static final int I21_MOV_TO_BR = 19;
    public static final int I22_MOV_FROM_BR = 20;
    public static final int I23_MOV_TO_PR = 21;
    public static final int I24_MOV_TO_PR_ROT = 22;
    public static final int I25_MOV_FROM_IP_PR = 23;
    public static final int I26_MOV_TO_AR = 24;
    public static final int I27_MOV_TO_AR_IMM = 25;
    public static final int I28_MOV_FROM_AR = 26;
    public static final int I29_EXTEND = 27;
    public static final int M1_M2_M3_LOAD = 28;
    public static final int M6_M7_M8_FP_LOAD = 29;
    public static final int M4_M9_STORE = 30;
    public static final int M5_M10_STORE_INC = 31;
    public static final int M11_M12_LDFP = 32;
    public static final int M18_SETF = 33;
    public static final int M19_GETF = 34;
    public static final int M20_M21_CHK_S = 35;
    public static final int M22_M23_CHK_A = 36;
    public static final int M29_MOV_TO_AR = 37;
    public static final int M30_MOV_TO_AR_IMM = 38;
    public static final int M31_MOV_FROM_AR = 39;
    public static final int M34_ALLOC = 40;
    public static final int M37_NOP_HINT_M = 41;
    public static final int B1_B2_IPREL_BRANCH = 42;
    public static final int B1_B4_BR_COND = 43;
    public static final int B4_INDIRECT_BRANCH = 44;
    public static final int B3_B5_CALL = 45;
    public static final int B6_B7_BRP = 46;
    public static final int B7_BRP_RET = 47;
    public static final int B8_MISC = 48;
    public static final int B9_NOP_HINT_B = 49;
    public static final int F1_F2_F3_FMA = 50;
    public static final int F4_FCMP = 51;
    public static final int F5_FCLASS = 52;
    public static final int F6_F7_FRCPA = 53;
    public static final int F8_F11_FMISC = 54;
    public static final int F12_FSETC = 55;
    public static final int F13_F14_FCLRF_FCHKF = 56;
    public static final int F16_NOP_HINT_F = 57;
    public static final int X2_MOVL = 58;
    public static final int X3_BRL_COND = 59;
    public static final int X4_BRL_CALL = 60;
    public static final int X5_NOP_HINT_X = 61;
    /**
     * Raw data placed in a slot instead of an instruction; emit() writes the constant's low 16, 32
     * or 41 bits and drops any predicate.
     */
    public static final int NON_INSTR_CONSTANT_HALFWORD = 62;
    public static final int NON_INSTR_CONSTANT_WORD = 63;
    public static final int NON_INSTR_CONSTANT_DOUBLEWORD = 64;

    // Instruction (unit) types, numbered as IA64CodeGenerator's scheduler reads them.
    public static final byte INSTR_TYPE_I = 0;
    public static final byte INSTR_TYPE_M = 1;
    public static final byte INSTR_TYPE_M0M1 = 2;
    public static final byte INSTR_TYPE_A = 3;
    public static final byte INSTR_TYPE_F = 4;
    public static final byte INSTR_TYPE_M2 = 5;
    public static final byte INSTR_TYPE_B = 6;
    public static final byte INSTR_TYPE_L = 7;
    public static final byte INSTR_TYPE_I0 = 8;
    public static final byte INSTR_TYPE_B0 = 9;
    public static final byte INSTR_TYPE_M2M3 = 10;

    /**
     * Number of unit types, one more than the highest INSTR_TYPE_* value (10).
     */
    public static final byte INSTR_TYPE_COUNT = 11;

    /**
     * Unit type of each encoding form, indexed by form number, so the entries must stay in the
     * same order as the constants 0..64; for example form 28 (M1_M2_M3_LOAD) maps to
     * INSTR_TYPE_M0M1.
     */
    private static final byte[] _encodingFormToType = new byte[] {
        INSTR_TYPE_A,       // A1_ADD1_SUB1
        INSTR_TYPE_A,       // A2_SHLADD
        INSTR_TYPE_A,       // A1_A4_ADD
        INSTR_TYPE_A,       // A1_A4_ADDP4
        INSTR_TYPE_A,       // A4_A5_MOV
        INSTR_TYPE_A,       // A1_A3_LOGICAL
        INSTR_TYPE_A,       // A6_A7_A8_CMP
        INSTR_TYPE_I0,      // I5_I7_I9_SHIFT
        INSTR_TYPE_I,       // I10_SHRP
        INSTR_TYPE_I,       // I11_EXTR
        INSTR_TYPE_I,       // I11_SHRI
        INSTR_TYPE_I,       // I12_DEPZ
        INSTR_TYPE_I,       // I12_SHLI
        INSTR_TYPE_I,       // I13_DEPZ_IMM
        INSTR_TYPE_I,       // I14_DEP_IMM
        INSTR_TYPE_I0,      // I15_DEP
        INSTR_TYPE_I0,      // I16_I17_TBIT_TNAT
        INSTR_TYPE_I0,      // I20_CHK_S_I
        INSTR_TYPE_I,       // I18_NOP_HINT_I
        INSTR_TYPE_I0,      // I21_MOV_TO_BR
        INSTR_TYPE_I0,      // I22_MOV_FROM_BR
        INSTR_TYPE_I0,      // I23_MOV_TO_PR
        INSTR_TYPE_I0,      // I24_MOV_TO_PR_ROT
        INSTR_TYPE_I0,      // I25_MOV_FROM_IP_PR
        INSTR_TYPE_I0,      // I26_MOV_TO_AR
        INSTR_TYPE_I0,      // I27_MOV_TO_AR_IMM
        INSTR_TYPE_I0,      // I28_MOV_FROM_AR
        INSTR_TYPE_I,       // I29_EXTEND
        INSTR_TYPE_M0M1,    // M1_M2_M3_LOAD
        INSTR_TYPE_M,       // M6_M7_M8_FP_LOAD
        INSTR_TYPE_M2M3,    // M4_M9_STORE
        INSTR_TYPE_M2M3,    // M5_M10_STORE_INC
        INSTR_TYPE_M,       // M11_M12_LDFP
        INSTR_TYPE_M2M3,    // M18_SETF
        INSTR_TYPE_M2,      // M19_GETF
        INSTR_TYPE_M0M1,    // M20_M21_CHK_S
        INSTR_TYPE_M0M1,    // M22_M23_CHK_A
        INSTR_TYPE_M2,      // M29_MOV_TO_AR
        INSTR_TYPE_M2,      // M30_MOV_TO_AR_IMM
        INSTR_TYPE_M2,      // M31_MOV_FROM_AR
        INSTR_TYPE_M2,      // M34_ALLOC
        INSTR_TYPE_M,       // M37_NOP_HINT_M
        INSTR_TYPE_B,       // B1_B2_IPREL_BRANCH
        INSTR_TYPE_B,       // B1_B4_BR_COND
        INSTR_TYPE_B,       // B4_INDIRECT_BRANCH
        INSTR_TYPE_B,       // B3_B5_CALL
        INSTR_TYPE_B0,      // B6_B7_BRP
        INSTR_TYPE_B0,      // B7_BRP_RET
        INSTR_TYPE_B0,      // B8_MISC
        INSTR_TYPE_B,       // B9_NOP_HINT_B
        INSTR_TYPE_F,       // F1_F2_F3_FMA
        INSTR_TYPE_F,       // F4_FCMP
        INSTR_TYPE_F,       // F5_FCLASS
        INSTR_TYPE_F,       // F6_F7_FRCPA
        INSTR_TYPE_F,       // F8_F11_FMISC
        INSTR_TYPE_F,       // F12_FSETC
        INSTR_TYPE_F,       // F13_F14_FCLRF_FCHKF
        INSTR_TYPE_F,       // F16_NOP_HINT_F
        INSTR_TYPE_L,       // X2_MOVL
        INSTR_TYPE_L,       // X3_BRL_COND
        INSTR_TYPE_L,       // X4_BRL_CALL
        INSTR_TYPE_L,       // X5_NOP_HINT_X
        INSTR_TYPE_M,       // NON_INSTR_CONSTANT_HALFWORD
        INSTR_TYPE_M,       // NON_INSTR_CONSTANT_WORD
        INSTR_TYPE_M        // NON_INSTR_CONSTANT_DOUBLEWORD
    };

    /**
     * Looks the unit type up by _encodingForm; a form outside 0..64 throws
     * ArrayIndexOutOfBoundsException.
     */
    public byte instructionType() {
        return _encodingFormToType[_encodingForm];
    }

    /* does this instruction change the low-level control-flow? */
    public boolean lowLevelCF() {
        return _lowLevelCFDescriptor != LLCF_DESC_NO_CF;
    }

    /**
     * Reads the first use, and moveDest below reads the first def; both arrays must be non-empty,
     * and the def is cast to MachineRegister, so a memory destination throws ClassCastException.
     */
    public LIRRhs moveSource() {
        return _uses[0]._lirRhs;
    }

    public MachineRegister moveDest() {
        return (MachineRegister)_defs[0]._lirRhs;
    }

    /* Is the 'expression portion' of this instruction (all but the
       assignment) equivalent to the expression portion of 'other'? */
    public boolean useEquiv(LIRInstr other) {
        // Only another IA-64 instruction can match; opcode fields, flags, memory reference and
        // kill set must then agree before the uses are compared pairwise with equals(), in order.
        if (!(other instanceof IA64BaseLIRInstr)) {
            return false;
        }
        IA64BaseLIRInstr otherBase = (IA64BaseLIRInstr)other;
        if (!baseEquiv(otherBase)) {
            return false;
        }
        // Differing use counts fail before the loop, which indexes both arrays with the same i.
        if (_uses.length != otherBase._uses.length) {
            return false;
        }
        for (int i = 0; i < _uses.length; i++) {
            if (!_uses[i]._lirRhs.equals(otherBase._uses[i]._lirRhs)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same test as above, but each side is compared as if its copy had been propagated: a use
     * equal to dest is read as source. For example, with dest r5 and source r3, a use of r5 here
     * matches a use of r3 in other.
     */
    public boolean useEquiv(LIRInstr other,
                            MachineRegister source, MachineRegister dest,
                            MachineRegister otherSource,
                            MachineRegister otherDest) {
        if (!(other instanceof IA64BaseLIRInstr)) {
            return false;
        }
        IA64BaseLIRInstr otherBase = (IA64BaseLIRInstr)other;
        if (!baseEquiv(otherBase)) {
            return false;
        }
        if (_uses.length != otherBase._uses.length) {
            return false;
        }
        for (int i = 0; i < _uses.length; i++) {
            LIRRhs use = _uses[i]._lirRhs;
            LIRRhs otherUse = otherBase._uses[i]._lirRhs;
            // The substitution is made on local variables, so neither instruction's holders
            // change.
            if (use.equals(dest)) {
                use = source;
            }
            if (otherUse.equals(otherDest)) {
                otherUse = otherSource;
            }
            if (!use.equals(otherUse)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares everything except the operands: opcodes, mnemonic (with ==), delay slots, form,
     * move, call and side-effect flags, the memory reference by identity, the control-flow
     * descriptor and the kill set.
     */
    private boolean baseEquiv(IA64BaseLIRInstr otherBase) {
        return _opcode == otherBase._opcode
            && _extended_opcode == otherBase._extended_opcode
            && _mnemonic == otherBase._mnemonic
            && _delaySlots == otherBase._delaySlots
            && _encodingForm == otherBase._encodingForm
            && _isMove == otherBase._isMove
            && _isCall == otherBase._isCall
            && _mayHaveSideEffects == otherBase._mayHaveSideEffects
            && _memRef == otherBase._memRef
            && _lowLevelCFDescriptor == otherBase._lowLevelCFDescriptor
            && _killsBS.equals(otherBase._killsBS);
    }

    /* Return an integer hash value consistent with useEquiv */
    public int useHash() {
        // Hashes the register use set rather than the holders, so two instructions with equal
        // opcode fields that use the same registers get the same value.
        return baseHash(_usesBS);
    }

    /**
     * Applies the substitution of the five-argument useEquiv to a copy of the use set by clearing
     * dest's bit and setting source's; uses {r5, r7} with dest r5 and source r3 hash as {r3, r7},
     * and _usesBS itself stays as it was.
     */
    public int useHash(MachineRegister source, MachineRegister dest) {
        BitSet thisBits = new BitSet(_usesBS);
        thisBits.clear(dest.uniqueRegNumber());
        thisBits.set(source.uniqueRegNumber());
        return baseHash(thisBits);
    }

    /**
     * XOR of the opcode, extended opcode, mnemonic hash, delay slots, form and the hash of the
     * given bit set.
     */
    private int baseHash(BitSet bits) {
        return _opcode
            ^ _extended_opcode
            ^ _mnemonic.hashCode()
            ^ _delaySlots
            ^ _encodingForm
            ^ bits.hashCode();
    }

    /* Return a copy of this instruction */
    public Object clone() throws CloneNotSupportedException {
        // super.clone() copies fields shallowly, so the clone would still share holders and bit
        // sets with this instruction; each is replaced below so that replaceUse or replaceDef on
        // the clone cannot alter the original.
        Object obj = super.clone();
        IA64BaseLIRInstr clone = (IA64BaseLIRInstr)obj;
        clone._op0 = cloneHolder(_op0);
        clone._op1 = cloneHolder(_op1);
        clone._op2 = cloneHolder(_op2);
        clone._op3 = cloneHolder(_op3);
        clone._op4 = cloneHolder(_op4);
        // The predicate gets a fresh holder that carries only the register; its flags keep their
        // defaults.
        if (_qualifiedPredicate != null) {
            clone._qualifiedPredicate = new LIRRhsHolder();
            clone._qualifiedPredicate._lirRhs = _qualifiedPredicate._lirRhs;
        }
        // The role arrays can only be remapped once the new operand and predicate holders exist,
        // because remapHolders reads them from the clone.
        clone._uses = remapHolders(_uses, clone);
        clone._defs = remapHolders(_defs, clone);
        clone._kills = remapHolders(_kills, clone);
        // Fresh copies of the register sets let the clone's sets change independently.
        clone._usesBS = new BitSet(_usesBS);
        clone._defsBS = new BitSet(_defsBS);
        clone._killsBS = new BitSet(_killsBS);
        return clone;
    }

    /**
     * Copies the flags and the operand reference into a new holder; the LIRRhs object itself is
     * shared.
     */
    private static LIRRhsHolder cloneHolder(LIRRhsHolder op) {
        LIRRhsHolder holder = new LIRRhsHolder();
        holder._defIsAlsoUse = op._defIsAlsoUse;
        holder._aluLoad = op._aluLoad;
        holder._fpuLoad = op._fpuLoad;
        holder._aluStore = op._aluStore;
        holder._fpuStore = op._fpuStore;
        holder._lirRhs = op._lirRhs;
        return holder;
    }

    // Maps each holder of this instruction, by identity, to the clone's holder in the same place.
    private LIRRhsHolder[] remapHolders(LIRRhsHolder[] holders, IA64BaseLIRInstr clone) {
        LIRRhsHolder[] result = new LIRRhsHolder[holders.length];
        for (int i = 0; i < holders.length; i++) {
            if (holders[i] == _op0)
                result[i] = clone._op0;
            if (holders[i] == _op1)
                result[i] = clone._op1;
            if (holders[i] == _op2)
                result[i] = clone._op2;
            if (holders[i] == _op3)
                result[i] = clone._op3;
            if (holders[i] == _op4)
                result[i] = clone._op4;
            // The null test keeps a null entry from matching a null _qualifiedPredicate.
            if (holders[i] != null && holders[i] == _qualifiedPredicate)
                result[i] = clone._qualifiedPredicate;
        }
        return result;
    }

    /**
     * Treats a missing predicate and p0 alike as unpredicated.
     */
    public boolean isPredicated() {
        return _qualifiedPredicate != null &&
            !_qualifiedPredicate._lirRhs.equals(IA64RegFileInfo.IA64Register._p0);
    }

    /**
     * Returns the predicate register even when it is p0; the result is null only when there is no
     * predicate holder.
     */
    public MachineRegister predicate() {
        return _qualifiedPredicate == null ? null :
            (MachineRegister)_qualifiedPredicate._lirRhs;
    }

    /**
     * Each shorter constructor passes null for the missing trailing operands, which leaves those
     * holders empty.
     */
    public IA64BaseLIRInstr(int encForm) {
        this(null, null, null, null, null, encForm);
    }

    public IA64BaseLIRInstr(LIRRhs op0, int encForm) {
        this(op0, null, null, null, null, encForm);
    }

    public IA64BaseLIRInstr(LIRRhs op0, LIRRhs op1, int encForm) {
        this(op0, op1, null, null, null, encForm);
    }

    public IA64BaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, int encForm) {
        this(op0, op1, op2, null, null, encForm);
    }

    public IA64BaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3, int encForm) {
        this(op0, op1, op2, op3, null, encForm);
    }

    /**
     * Fills the five pre-allocated operand holders; the role arrays, bit sets, flags and predicate
     * stay unset for the builders to fill in.
     */
    public IA64BaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3, LIRRhs op4,
                            int encForm) {
        _op0._lirRhs = op0;
        _op1._lirRhs = op1;
        _op2._lirRhs = op2;
        _op3._lirRhs = op3;
        _op4._lirRhs = op4;
        _encodingForm = encForm;
    }

    /* IA-64 has no register-or-memory operands: a memory location is only ever the address of a
       load or a store, so a spilled temp can never be replaced by its stack slot in place. */
    public boolean memoryOperandAllowed(MachineRegister temp, MemoryLocation spill) {
        return false;
    }

    /**
     * Each call builds a new array from the current bit set, so changes to the array do not reach
     * the instruction.
     */
    public MachineRegister[] kill() {
        return registers(killsBitSet());
    }

    public MachineRegister[] defs() {
        return registers(defsBitSet());
    }

    public MachineRegister[] uses() {
        return registers(usesBitSet());
    }

    /**
     * Sizes the array by the number of set bits and fills it in the order map() visits them,
     * turning each unique register number back into its MachineRegister.
     */
    private static MachineRegister[] registers(BitSet bits) {
        final MachineRegister[] regs = new MachineRegister[bits.setSize()];
        bits.map(new BitSetIterator() {
            int idx = 0;
            public boolean apply(int index) {
                regs[idx++] = MachineRegister.getTempByUniqueNumber(index);
                return true;
            }
        });
        return regs;
    }

    public boolean isMove() { return _isMove; }

    public boolean isCall() { return _isCall; }

    public boolean isNop() { return _isNop; }

    public boolean isBaseInstr() { return true; }

    /**
     * True when the nullify completer bit is set in the current extended opcode; with
     * _nullifyToggle 0 it is always false.
     */
    public boolean nullifiesNext() {
        return (_extended_opcode & _nullifyToggle) != 0;
    }

    /**
     * Backward nullification is refused when _nullifyForwardOnly is set; forward nullification
     * needs only a non-zero toggle mask.
     */
    public boolean mayNullifyNext(boolean forward) {
        return _nullifyToggle != 0 && (forward || !_nullifyForwardOnly);
    }

    /**
     * XOR flips the completer bit in place: with _nullifyToggle 0x40, an extended opcode of 0x05
     * becomes 0x45, and the next call turns it back into 0x05. emit() encodes whatever value is
     * current.
     */
    public void toggleNullify() {
        _extended_opcode ^= _nullifyToggle;
    }

    public int latency() { return _latency; }

    public boolean mayHaveSideEffects() {
        return _mayHaveSideEffects;
    }

    public boolean memoryReferenceDef() {
        return _memRefIsDef;
    }

    public MemoryLocation memoryReference() {
        return _memRef;
    }

    /**
     * Matches the def by identity (==), not equals(), and reports the flag of the first matching
     * holder; returns false when rhs is not a def.
     */
    public boolean isDefAlsoUse(LIRRhs rhs) {
        for (int i = 0; i < _defs.length; i++) {
            LIRRhs currDef = _defs[i]._lirRhs;
            if (currDef == rhs) {
                return _defs[i]._defIsAlsoUse;
            }
        }
        return false;
    }

    /**
     * Rewrites every use holder that refers to oldRhs and updates _usesBS, the memory reference
     * and the latency to match.
     */
    public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {
        for (int i = 0; i < _uses.length; i++) {
            LIRRhsHolder currUseHolder = _uses[i];
            LIRRhs currUse = currUseHolder._lirRhs;
            // Unfilled holders are skipped.
            if (currUse == null) {
                continue;
            }
            // A register replaced inside an address: replaceIfNecessary yields a new location when
            // the base register changes and the same object otherwise, and the identity test below
            // detects which happened.
            if (currUse.isMemory() && oldRhs.isRegister()) {
                MemoryLocation currUseLoc = (MemoryLocation)currUse;
                MemoryLocation newUseLoc = currUseLoc.replaceIfNecessary(oldRhs, newRhs);
                if (currUseLoc != newUseLoc) {
                    _uses[i]._lirRhs = newUseLoc;
                    replaceInBitSet(oldRhs, newRhs, _usesBS);
                    _memRef = newUseLoc;
                }
            } else if (oldRhs.equals(currUse)) {
                currUseHolder._lirRhs = newRhs;
                replaceInBitSet(oldRhs, newRhs, _usesBS);
                // Memory to register: the memory reference is dropped and the latency surcharges
                // for the holder's load and store kinds are taken off.
                if (oldRhs.isMemory() && !newRhs.isMemory()) {
                    if (currUseHolder._aluLoad)
                        _latency -= ALU_LOAD_LATENCY;
                    if (currUseHolder._aluStore)
                        _latency -= ALU_STORE_LATENCY;
                    if (currUseHolder._fpuLoad)
                        _latency -= FPU_LOAD_LATENCY;
                    if (currUseHolder._fpuStore)
                        _latency -= FPU_STORE_LATENCY;
                    _memRef = null;
                    _memRefIsDef = false;
                }
                // Register to memory: the new location becomes the memory reference, and it counts
                // as written only when the holder is both def and use.
                if (!oldRhs.isMemory() && newRhs.isMemory()) {
                    if (currUseHolder._aluLoad)
                        _latency += ALU_LOAD_LATENCY;
                    if (currUseHolder._aluStore)
                        _latency += ALU_STORE_LATENCY;
                    if (currUseHolder._fpuLoad)
                        _latency += FPU_LOAD_LATENCY;
                    if (currUseHolder._fpuStore)
                        _latency += FPU_STORE_LATENCY;
                    _memRef = (MemoryLocation)newRhs;
                    if (currUseHolder._defIsAlsoUse)
                        _memRefIsDef = true;
                }
            }
        }
    }

    /**
     * Same steps as replaceUse, applied to the def holders and _defsBS.
     */
    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {
        for (int i = 0; i < _defs.length; i++) {
            LIRRhsHolder currDefHolder = _defs[i];
            LIRRhs currDef = currDefHolder._lirRhs;
            if (currDef == null) {
                continue;
            }
            if (currDef.isMemory() && oldRhs.isRegister()) {
                MemoryLocation currDefLoc = (MemoryLocation)currDef;
                MemoryLocation newDefLoc = currDefLoc.replaceIfNecessary(oldRhs, newRhs);
                if (currDefLoc != newDefLoc) {
                    currDefHolder._lirRhs = newDefLoc;
                    replaceInBitSet(oldRhs, newRhs, _defsBS);
                    _memRef = newDefLoc;
                }
            } else if (oldRhs.equals(currDef)) {
                currDefHolder._lirRhs = newRhs;
                replaceInBitSet(oldRhs, newRhs, _defsBS);
                if (oldRhs.isMemory() && !newRhs.isMemory()) {
                    if (currDefHolder._aluLoad)
                        _latency -= ALU_LOAD_LATENCY;
                    if (currDefHolder._aluStore)
                        _latency -= ALU_STORE_LATENCY;
                    if (currDefHolder._fpuLoad)
                        _latency -= FPU_LOAD_LATENCY;
                    if (currDefHolder._fpuStore)
                        _latency -= FPU_STORE_LATENCY;
                    _memRef = null;
                    _memRefIsDef = false;
                }
                if (!oldRhs.isMemory() && newRhs.isMemory()) {
                    if (currDefHolder._aluLoad)
                        _latency += ALU_LOAD_LATENCY;
                    if (currDefHolder._aluStore)
                        _latency += ALU_STORE_LATENCY;
                    if (currDefHolder._fpuLoad)
                        _latency += FPU_LOAD_LATENCY;
                    if (currDefHolder._fpuStore)
                        _latency += FPU_STORE_LATENCY;
                    _memRef = (MemoryLocation)newRhs;
                    // Unlike replaceUse, a def that becomes memory is always recorded as a memory
                    // write.
                    _memRefIsDef = true;
                }
            }
        }
    }

    /**
     * Retargets only operands whose descriptor bit is set and whose value equals oldTarget; each
     * new target is told about this instruction through noteInstr.
     */
    public void replaceBranchTarget(MIRConstant oldTarget, MIRConstant newTarget) {
        Debug.assert_(_lowLevelCFDescriptor != LLCF_DESC_NO_CF,
                      "can't replace low-level branch-targets for instruction that has no low-level cf-effects");
        LIRRhsHolder[] ops = { _op0, _op1, _op2, _op3, _op4 };
        for (int i = 0; i < ops.length; i++) {
            // Bit i of the descriptor flags operand i, matching LLCF_DESC_CF_OP0..OP4 (0x1..0x10).
            if ((_lowLevelCFDescriptor & (1 << i)) != 0
                && ops[i]._lirRhs != null && ops[i]._lirRhs.equals(oldTarget)) {
                ops[i]._lirRhs = newTarget;
                newTarget.noteInstr(this);
            }
        }
    }

    /**
     * These return the live sets, not copies, so callers that change them change the instruction.
     */
    public BitSet usesBitSet() {
        return _usesBS;
    }

    public BitSet defsBitSet() {
        return _defsBS;
    }

    public BitSet killsBitSet() {
        return _killsBS;
    }

    /**
     * A slot has no byte length of its own, only the enclosing bundle does, so this asserts and
     * returns -1.
     */
    public int length() {
        Debug.assert_(false, "calling length() on a instruction within a bundle");
        return -1;
    }

    public int delaySlots() {
        return _delaySlots;
    }

    public boolean mustBeContiguous() {
        return _mustBeContiguous;
    }

    public void setContiguous(boolean val) {
        _mustBeContiguous = val;
    }

    /**
     * Fills targets from index 0 and returns the count, at most 7: the fall-through marker, the
     * skip marker, then each flagged constant operand in operand order. For example,
     * LLCF_DESC_CF_FALL_THRU | LLCF_DESC_CF_OP0 with a constant op0 yields {ICONST0, op0} and
     * returns 2. The array must have room for them all.
     */
    public int findLowLevelBranchTargets(MIRConstant[] targets) {
        int idx = 0;
        Debug.assert_(_lowLevelCFDescriptor != LLCF_DESC_NO_CF,
                      "can't find low-level branch-targets for instruction that has no low-level cf-effects");
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_FALL_THRU) != 0) {
            /* special value to signal fall-thru */
            targets[idx++] = MIRConstant.ICONST0;
        }
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_SKIP) != 0) {
            /* special value to signal skip-next */
            targets[idx++] = MIRConstant.ICONST1;
        }
        LIRRhsHolder[] ops = { _op0, _op1, _op2, _op3, _op4 };
        for (int i = 0; i < ops.length; i++) {
            // A flagged operand that is a register, as in an indirect branch, is not a constant
            // and is not reported.
            if ((_lowLevelCFDescriptor & (1 << i)) != 0
                && ops[i]._lirRhs != null && ops[i]._lirRhs.isConstant()) {
                targets[idx++] = (MIRConstant)ops[i]._lirRhs;
            }
        }
        return idx;
    }

    /**
     * Byte-array emission is not available for a slot; both overloads end in the assertion below.
     */
    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        return emit(code, 0, cgctx);
    }

    public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        Debug.assert_(false, "calling emit(byte[]...) on a instruction within a bundle");
        return -1;
    }

    // A field of a 41-bit slot, placed where emit() returns the slot: slot bit pos lands at bit
    // pos + 23 of the long.
    private static long fld(long val, int pos, int width) {
        // Masks val to width bits, then shifts, so higher bits of val never spill into
        // neighbouring fields. For example fld(8, 37, 4) is 8 << 60, setting bit 63, and fld(-1,
        // 0, 6) is 0x3f << 23.
        return (val & ((1L << width) - 1)) << (23 + pos);
    }

    /**
     * Register code of a MachineRegister operand; the cast fails for any other kind of operand.
     */
    private static long reg(LIRRhs op) {
        return ((MachineRegister)op).regCode();
    }

    /**
     * Constant value as a long through getNBitValue(64); each field takes the bits it needs from
     * it.
     */
    private static long imm(LIRRhs op) {
        return ((MIRConstant)op).getNBitValue(64);
    }

    /**
     * Register code of the base register of a memory operand.
     */
    private static long base(LIRRhs op) {
        return ((MemoryLocation)op).register().regCode();
    }

    // True for an absent register operand or r0, which the no-update memory forms take.
    private static boolean isR0(LIRRhs op) {
        // Lets the load forms choose between the no-update and the register-update encoding.
        return op == null || (op.isRegister() && ((MachineRegister)op).regCode() == 0);
    }

    // The 21-bit, bundle-granular displacement of the IP-relative forms: s at 36, imm20b at 13.
    private long target21(GenericCodeGenerator.GenericCodeGenContext cgctx,
                          IA64BundledLIRInstr bundleInst, LIRRhs op) {
        // Turns a byte offset into 16-byte bundle units: 0x120 gives 18 bundles, and -32 gives -2,
        // which encodes as s = 1 and imm20b = 0xFFFFE.
        long disp = imm(op) >> 4;
        // Asks the bundle for a relocation on the target constant; when one is created, its _val0
        // is advanced by 4.
        GenericCodeGenerator.GenericRelocationInfoEntry reloc =
            bundleInst.createReloc(cgctx, this, (MIRConstant)op, 20, 8, 21);
        if (reloc != null) {
            reloc._val0 += 4;
        }
        return fld(disp >> 20, 36, 1) | fld(disp, 13, 20);
    }

    // The 9-bit tag of the branch-predict and mov-to-br forms, in bundles from this bundle.
    private static long tag9(LIRRhs op) {
        // An absent operand encodes as tag 0; otherwise the tag is the byte offset divided by 16.
        return op == null ? 0 : imm(op) >> 4;
    }

    /**
     * Returns one 41-bit slot left-aligned in the long, built by OR-ing fld() fields; slot bits
     * 40..37 hold the major opcode and, in most forms, bits 5..0 the predicate. IP-relative
     * targets may register relocations through bundleInst.
     */
    public long emit(GenericCodeGenerator.GenericCodeGenContext cgctx,
                     IA64BundledLIRInstr bundleInst) {
        long code_bits0 = 0;
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        LIRRhs op2 = _op2._lirRhs;
        LIRRhs op3 = _op3._lirRhs;
        LIRRhs op4 = _op4._lirRhs;
        MachineRegister qp =
            (_qualifiedPredicate == null ? null :
             (MachineRegister)(_qualifiedPredicate._lirRhs));
        // Widened to long so that the shifts and masks in fld() work on 64 bits.
        long ext = _extended_opcode;
        long val;

        // Written first so that each case ORs its fields around it; the B6/B7 and B8 cases and the
        // raw constants remove it again.
        if (qp != null) {
            code_bits0 |= fld(qp.regCode(), 0, 6);
        }

        // Each case packs the operands of one form in the positions that form reads, so a builder
        // must put each operand where its form expects it.
        switch(_encodingForm) {
        case A1_ADD1_SUB1:
            // A1: op 8, x4:x2b (bits 32..27) = _opcode, r3, r2, r1
            code_bits0 |= fld(8, 37, 4);
            code_bits0 |= fld(_opcode, 27, 6);
            code_bits0 |= fld(reg(op2), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case A2_SHLADD:
            // A2: op, x4 = ext, ct2d = count - 1, r3, r2, r1
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 29, 4);
            // The count of 1..4 is stored minus one: a shladd by 3 puts 2 in ct2d.
            code_bits0 |= fld(imm(op2) - 1, 27, 2);
            code_bits0 |= fld(reg(op3), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case A1_A4_ADD:
        case A1_A4_ADDP4:
            code_bits0 |= fld(8, 37, 4);
            // A constant second operand selects the imm14 form; a register selects the register
            // form.
            if (op1.isConstant()) {
                // A4 (adds/addp4 imm14): s, x2a:ve = ext, imm6d, r3, imm7b, r1
                val = imm(op1);
                code_bits0 |= fld(val >> 13, 36, 1);
                code_bits0 |= fld(ext, 33, 3);
                code_bits0 |= fld(val >> 7, 27, 6);
                code_bits0 |= fld(val, 13, 7);
            } else {
                // A1: x4:x2b = _opcode
                code_bits0 |= fld(_opcode, 27, 6);
                code_bits0 |= fld(reg(op1), 13, 7);
            }
            // r3 and r1 sit in the same place in both forms, so they are written after the branch.
            code_bits0 |= fld(reg(op2), 20, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case A4_A5_MOV:
            if (op1.isConstant()) {
                // A5 (addl r1 = imm22, r0): op 9, s, imm9d, imm5c, r3 = 0, imm7b, r1
                val = imm(op1);
                code_bits0 |= fld(9, 37, 4);
                code_bits0 |= fld(val >> 21, 36, 1);
                code_bits0 |= fld(val >> 7, 27, 9);
                code_bits0 |= fld(val >> 16, 22, 5);
                code_bits0 |= fld(val, 13, 7);
            } else {
                // A4 (adds r1 = 0, r3): op 8, x2a:ve = ext
                code_bits0 |= fld(8, 37, 4);
                code_bits0 |= fld(ext, 33, 3);
                code_bits0 |= fld(reg(op1), 20, 7);
            }
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case A1_A3_LOGICAL:
            code_bits0 |= fld(8, 37, 4);
            if (op1.isConstant()) {
                // A3 (imm8 form): s, x4:x2b = ext, imm7b
                val = imm(op1);
                code_bits0 |= fld(val >> 7, 36, 1);
                code_bits0 |= fld(ext, 27, 6);
                code_bits0 |= fld(val, 13, 7);
            } else {
                // A1: x4:x2b = _opcode
                code_bits0 |= fld(_opcode, 27, 6);
                code_bits0 |= fld(reg(op1), 13, 7);
            }
            code_bits0 |= fld(reg(op2), 20, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case A6_A7_A8_CMP:
            // ext = tb:x2:ta:c; _opcode is the major opcode (C lt, D ltu, E eq)
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext >> 1, 33, 1);
            code_bits0 |= fld(ext, 12, 1);
            code_bits0 |= fld(reg(op1), 27, 6);
            code_bits0 |= fld(reg(op3), 20, 7);
            code_bits0 |= fld(reg(op0), 6, 6);
            if (op2.isConstant()) {
                // A8: s, x2 | 2, imm7b
                val = imm(op2);
                code_bits0 |= fld(val >> 7, 36, 1);
                code_bits0 |= fld((ext >> 2) | 2, 34, 2);
                code_bits0 |= fld(val, 13, 7);
            } else {
                // A6, or A7 when r2 is r0: tb, x2, r2
                code_bits0 |= fld(ext >> 4, 36, 1);
                code_bits0 |= fld(ext >> 2, 34, 2);
                code_bits0 |= fld(reg(op2), 13, 7);
            }
            break;

        case I5_I7_I9_SHIFT:
            // za:x2a:zb:ve:x2c:x2b (bits 36..28) = ext, r3 = op2, r2 = op1, r1
            code_bits0 |= fld(7, 37, 4);
            // All nine extension bits go in as one field, with the major opcode fixed at 7.
            code_bits0 |= fld(ext, 28, 9);
            code_bits0 |= fld(reg(op2), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I10_SHRP:
            // x2:x = ext, count6d, r3, r2, r1
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 33, 3);
            code_bits0 |= fld(imm(op3), 27, 6);
            code_bits0 |= fld(reg(op2), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I11_EXTR:
        case I11_SHRI:
            // x2:x:y = ext, len6d = len - 1, r3, pos6b, r1; shri is extr r1 = r3, count, 64 - count
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext >> 1, 33, 3);
            code_bits0 |= fld(ext, 13, 1);
            val = imm(op2);
            // shri needs len = 64 - count: a right shift by 5 gives len 59, stored as 58, with
            // pos6b 5; extr stores its own length operand minus one.
            code_bits0 |= fld((_encodingForm == I11_SHRI ? 64 - val : imm(op3)) - 1, 27, 6);
            code_bits0 |= fld(reg(op1), 20, 7);
            code_bits0 |= fld(val, 14, 6);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I12_DEPZ:
            // x2:x:y = ext, len6d, cpos6c = 63 - pos, r2, r1
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext >> 1, 33, 3);
            code_bits0 |= fld(ext, 26, 1);
            code_bits0 |= fld(imm(op3) - 1, 27, 6);
            // The field holds 63 - pos, so pos 8 is stored as 55.
            code_bits0 |= fld(63 - imm(op2), 20, 6);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I12_SHLI:
            // dep.z r1 = r2, count, 64 - count: x2:x = ext, y = 0
            val = imm(op2);
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 33, 3);
            code_bits0 |= fld(63 - val, 27, 6);
            code_bits0 |= fld(63 - val, 20, 6);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I13_DEPZ_IMM:
            // s, x2:x:y = ext, len6d, cpos6c, imm7b, r1
            val = imm(op1);
            code_bits0 |= fld(_opcode, 37, 4);
            // imm8 splits as s = bit 7 and imm7b = bits 6..0, as in the A3 form.
            code_bits0 |= fld(val >> 7, 36, 1);
            code_bits0 |= fld(ext >> 1, 33, 3);
            code_bits0 |= fld(ext, 26, 1);
            code_bits0 |= fld(imm(op3) - 1, 27, 6);
            code_bits0 |= fld(63 - imm(op2), 20, 6);
            code_bits0 |= fld(val, 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I14_DEP_IMM:
            // s = imm1, x2:x = ext, len6d, r3, cpos6b, r1
            code_bits0 |= fld(_opcode, 37, 4);
            // The one-bit immediate goes in slot bit 36; length and position follow the minus-one
            // and 63-minus rules of I12, with the position at slot bits 19..14.
            code_bits0 |= fld(imm(op1), 36, 1);
            code_bits0 |= fld(ext, 33, 3);
            code_bits0 |= fld(imm(op4) - 1, 27, 6);
            code_bits0 |= fld(reg(op2), 20, 7);
            code_bits0 |= fld(63 - imm(op3), 14, 6);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I15_DEP:
            // op 4, cpos6d, len4d, r3, r2, r1
            code_bits0 |= fld(_opcode, 37, 4);
            // len4d has only four bits, so this form covers lengths 1..16.
            code_bits0 |= fld(63 - imm(op3), 31, 6);
            code_bits0 |= fld(imm(op4) - 1, 27, 4);
            code_bits0 |= fld(reg(op2), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I16_I17_TBIT_TNAT:
            // ext = tb:x2:ta:y:c; p2, r3, pos6b, p1
            code_bits0 |= fld(_opcode, 37, 4);
            // ext bits 5, 4..3, 2, 1 and 0 go to slot bits 36, 35..34, 33, 13 and 12.
            code_bits0 |= fld(ext >> 5, 36, 1);
            code_bits0 |= fld(ext >> 3, 34, 2);
            code_bits0 |= fld(ext >> 2, 33, 1);
            code_bits0 |= fld(reg(op1), 27, 6);
            code_bits0 |= fld(reg(op2), 20, 7);
            code_bits0 |= fld(imm(op3), 14, 6);
            code_bits0 |= fld(ext >> 1, 13, 1);
            code_bits0 |= fld(ext, 12, 1);
            code_bits0 |= fld(reg(op0), 6, 6);
            break;

        case I20_CHK_S_I:
        case M20_M21_CHK_S:
            // s, x3 = ext, imm13c, r2 (f2), imm7a: a 21-bit bundle displacement split in three
            val = imm(op1) >> 4;
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(val >> 20, 36, 1);
            code_bits0 |= fld(ext, 33, 3);
            code_bits0 |= fld(val >> 7, 20, 13);
            code_bits0 |= fld(reg(op0), 13, 7);
            code_bits0 |= fld(val, 6, 7);
            break;

        case I18_NOP_HINT_I:
        case F16_NOP_HINT_F:
            // i, x6 = ext >> 1, y = ext & 1, imm20a
            val = (op0 == null ? 0 : imm(op0));
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(val >> 20, 36, 1);
            code_bits0 |= fld(ext >> 1, 27, 6);
            code_bits0 |= fld(ext, 26, 1);
            code_bits0 |= fld(val, 6, 20);
            break;

        case M37_NOP_HINT_M:
            // i, x3 = 0, x2 = 0, x4 = ext >> 1, y = ext & 1, imm20a
            val = (op0 == null ? 0 : imm(op0));
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(val >> 20, 36, 1);
            // Only four extension bits go in here; x3 and x2 stay 0.
            code_bits0 |= fld(ext >> 1, 27, 4);
            code_bits0 |= fld(ext, 26, 1);
            code_bits0 |= fld(val, 6, 20);
            break;

        case I21_MOV_TO_BR:
            // x3 = ext >> 4, timm9c, ih:x:wh = ext & 0xf, r2, b1
            code_bits0 |= fld(_opcode, 37, 4);
            // The tag comes from tag9 and may be absent.
            code_bits0 |= fld(ext >> 4, 33, 3);
            code_bits0 |= fld(tag9(op2), 24, 9);
            code_bits0 |= fld(ext, 20, 4);
            code_bits0 |= fld(reg(op1), 13, 7);
            // Branch registers take a 3-bit field.
            code_bits0 |= fld(reg(op0), 6, 3);
            break;

        case I22_MOV_FROM_BR:
            // x6 = ext, b2, r1
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 27, 6);
            code_bits0 |= fld(reg(op1), 13, 3);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I23_MOV_TO_PR:
            // s, x3 = ext, mask8c, r2, mask7a: mask17 = s:mask8c:mask7a:0
            val = imm(op1);
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(val >> 16, 36, 1);
            code_bits0 |= fld(ext, 33, 3);
            code_bits0 |= fld(val >> 8, 24, 8);
            code_bits0 |= fld(reg(op0), 13, 7);
            code_bits0 |= fld(val >> 1, 6, 7);
            break;

        case I24_MOV_TO_PR_ROT:
            // s, x3 = ext, imm27a: imm44 = s:imm27a:0(16)
            val = imm(op1);
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(val >> 43, 36, 1);
            code_bits0 |= fld(ext, 33, 3);
            code_bits0 |= fld(val >> 16, 6, 27);
            break;

        case I25_MOV_FROM_IP_PR:
            // x6 = ext, r1
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 27, 6);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I26_MOV_TO_AR:
        case M29_MOV_TO_AR:
            // x6 = ext, ar3, r2
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 27, 6);
            // The application register goes in the r3 field and the source general register in r2.
            code_bits0 |= fld(reg(op0), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            break;

        case I27_MOV_TO_AR_IMM:
        case M30_MOV_TO_AR_IMM:
            // s, x6 (x2:x4 in M30) = ext, ar3, imm7b
            val = imm(op1);
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(val >> 7, 36, 1);
            code_bits0 |= fld(ext, 27, 6);
            code_bits0 |= fld(reg(op0), 20, 7);
            code_bits0 |= fld(val, 13, 7);
            break;

        case I28_MOV_FROM_AR:
        case M31_MOV_FROM_AR:
            // x6 = ext, ar3, r1
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 27, 6);
            code_bits0 |= fld(reg(op1), 20, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case I29_EXTEND:
            // x6 = ext, r3, r1
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 27, 6);
            code_bits0 |= fld(reg(op1), 20, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case M1_M2_M3_LOAD:
        case M6_M7_M8_FP_LOAD:
            // x6 = ext, hint = 0, r3 = base; M1/M6 no update, M2/M7 register update, M3/M8 imm9
            // update (major opcode + 1)
            code_bits0 |= fld(ext, 30, 6);
            code_bits0 |= fld(base(op1), 20, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            // A constant op2 means a post-increment by imm9, encoded with _opcode | 1; imm9 splits
            // as s = bit 8, i = bit 7 and imm7b = bits 6..0, so 16 gives 0, 0, 16 and -8 gives 1,
            // 1, 120.
            if (op2 != null && op2.isConstant()) {
                val = imm(op2);
                code_bits0 |= fld(_opcode | 1, 37, 4);
                code_bits0 |= fld(val >> 8, 36, 1);
                code_bits0 |= fld(val >> 7, 27, 1);
                code_bits0 |= fld(val, 13, 7);
            } else {
                code_bits0 |= fld(_opcode, 37, 4);
                // An absent or r0 update register gives the plain form; any other register sets
                // slot bit 36 and fills r2.
                if (!isR0(op2)) {
                    code_bits0 |= fld(1, 36, 1);
                    code_bits0 |= fld(reg(op2), 13, 7);
                }
            }
            break;

        case M4_M9_STORE:
            // m = 0, x6 = ext, r3 = base, r2 (f2)
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 30, 6);
            code_bits0 |= fld(base(op0), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            break;

        case M5_M10_STORE_INC:
            // s, x6 = ext, i, r3 = base, r2 (f2), imm7a: base += imm9 after the store
            val = imm(op2);
            // The increment form uses the next major opcode; imm9 splits as in the load form,
            // except that its low seven bits go to imm7a at slot bits 12..6.
            code_bits0 |= fld(_opcode | 1, 37, 4);
            code_bits0 |= fld(val >> 8, 36, 1);
            code_bits0 |= fld(ext, 30, 6);
            code_bits0 |= fld(val >> 7, 27, 1);
            code_bits0 |= fld(base(op0), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(val, 6, 7);
            break;

        case M11_M12_LDFP:
            // m = ext >> 6, x6 = ext & 0x3f, x = 1, r3 = base, f2, f1
            code_bits0 |= fld(_opcode, 37, 4);
            // ext bit 6 selects m, the low six bits are x6, and x is forced to 1.
            code_bits0 |= fld(ext >> 6, 36, 1);
            code_bits0 |= fld(ext, 30, 6);
            code_bits0 |= fld(1, 27, 1);
            code_bits0 |= fld(base(op2), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case M18_SETF:
        case M19_GETF:
            // x6 = ext, x = 1, r2 (f2) = op1, f1 (r1) = op0
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 30, 6);
            code_bits0 |= fld(1, 27, 1);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case M22_M23_CHK_A:
            // s, x3 = ext, imm20b, r1 (f1)
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 33, 3);
            code_bits0 |= target21(cgctx, bundleInst, op1);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case M34_ALLOC:
            // x3 = ext, sor = 0, sol = i + l, sof = i + l + o, r1
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 33, 3);
            // With 2 inputs, 3 locals and 4 outputs, sol is 5 and sof is 9; sor stays 0.
            code_bits0 |= fld(imm(op1) + imm(op2), 20, 7);
            code_bits0 |= fld(imm(op1) + imm(op2) + imm(op3), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case B1_B2_IPREL_BRANCH:
            // op 4, s, d, wh, imm20b, p, btype; _opcode = d:wh:p:btype
            code_bits0 |= fld(4, 37, 4);
            code_bits0 |= fld(_opcode >> 6, 35, 1);
            code_bits0 |= fld(_opcode >> 4, 33, 2);
            code_bits0 |= target21(cgctx, bundleInst, op0);
            code_bits0 |= fld(_opcode >> 3, 12, 1);
            code_bits0 |= fld(_opcode, 6, 3);
            break;

        case B1_B4_BR_COND:
        case B4_INDIRECT_BRANCH:
            // _opcode = d:wh:p:btype; B1 for a target, B4 (op 0, x6 = ext, b2) for a register
            code_bits0 |= fld(_opcode >> 6, 35, 1);
            code_bits0 |= fld(_opcode >> 4, 33, 2);
            code_bits0 |= fld(_opcode >> 3, 12, 1);
            code_bits0 |= fld(_opcode, 6, 3);
            // A constant target takes the IP-relative form and may get a relocation; a branch
            // register takes the indirect form, with ext as x6.
            if (op0.isConstant()) {
                code_bits0 |= fld(4, 37, 4);
                code_bits0 |= target21(cgctx, bundleInst, op0);
            } else {
                code_bits0 |= fld(ext, 27, 6);
                code_bits0 |= fld(reg(op0), 13, 3);
            }
            break;

        case B3_B5_CALL:
            // _opcode = d:wh:p; B3 (op 5, s, imm20b) for a target, B5 (op 1, 3-bit wh, b2) for a
            // register; b1 receives the return link
            code_bits0 |= fld(_opcode >> 3, 35, 1);
            code_bits0 |= fld(_opcode, 12, 1);
            code_bits0 |= fld(reg(op0), 6, 3);
            if (op1.isConstant()) {
                code_bits0 |= fld(5, 37, 4);
                code_bits0 |= fld(_opcode >> 1, 33, 2);
                code_bits0 |= target21(cgctx, bundleInst, op1);
            } else {
                code_bits0 |= fld(1, 37, 4);
                // B5's 3-bit wh field is the 2-bit wh shifted left with its low bit set, so wh 2
                // (binary 10) is written as 5 (binary 101).
                code_bits0 |= fld(((_opcode >> 1) << 1) | 1, 32, 3);
                code_bits0 |= fld(reg(op1), 13, 3);
            }
            break;

        case B6_B7_BRP:
        case B7_BRP_RET:
            // _opcode = ih:wh; B7 (op 2, x6 = ext, b2) for a register, B6 (op 7, s, imm20b) for
            // a target; the tag (t2e:timm7a) is the bundle the hint is for. No predicate.
            code_bits0 &= ~fld(-1L, 0, 6);
            // The tag splits as t2e = bits 8..7 (slot bits 34..33) and timm7a = bits 6..0 (slot
            // bits 12..6).
            val = tag9(op1);
            code_bits0 |= fld(_opcode >> 2, 35, 1);
            code_bits0 |= fld(val >> 7, 33, 2);
            code_bits0 |= fld(val, 6, 7);
            // wh (bits 1..0 of _opcode) goes to slot bits 4..3, and ih (bit 2) to slot bit 35.
            code_bits0 |= fld(_opcode, 3, 2);
            if (op0.isRegister()) {
                code_bits0 |= fld(2, 37, 4);
                code_bits0 |= fld(ext, 27, 6);
                code_bits0 |= fld(reg(op0), 13, 3);
            } else {
                code_bits0 |= fld(7, 37, 4);
                code_bits0 |= target21(cgctx, bundleInst, op0);
            }
            break;

        case B8_MISC:
            // x6 = ext; no predicate
            code_bits0 = 0;
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext, 27, 6);
            break;

        case B9_NOP_HINT_B:
            // i, x6 = ext, imm20a
            val = (op0 == null ? 0 : imm(op0));
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(val >> 20, 36, 1);
            code_bits0 |= fld(ext, 27, 6);
            code_bits0 |= fld(val, 6, 20);
            break;

        case F1_F2_F3_FMA:
            // x = ext >> 2, sf (x2) = ext & 3, f4 = op2, f3 = op1, f2 = op3, f1 = op0
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext >> 2, 36, 1);
            code_bits0 |= fld(ext, 34, 2);
            // The operand positions do not follow slot order: op2 goes to f4, op1 to f3 and op3 to
            // f2.
            code_bits0 |= fld(reg(op2), 27, 7);
            code_bits0 |= fld(reg(op1), 20, 7);
            code_bits0 |= fld(reg(op3), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case F4_FCMP:
            // op 4, ext = rb:sf:ra:ta; p2, f3, f2, p1
            code_bits0 |= fld(_opcode, 37, 4);
            // ext bits 4, 3..2, 1 and 0 go to slot bits 36, 35..34, 33 and 12.
            code_bits0 |= fld(ext >> 4, 36, 1);
            code_bits0 |= fld(ext >> 2, 34, 2);
            code_bits0 |= fld(ext >> 1, 33, 1);
            code_bits0 |= fld(reg(op1), 27, 6);
            code_bits0 |= fld(reg(op3), 20, 7);
            code_bits0 |= fld(reg(op2), 13, 7);
            code_bits0 |= fld(ext, 12, 1);
            code_bits0 |= fld(reg(op0), 6, 6);
            break;

        case F5_FCLASS:
            // op 5, fc2, p2, fclass7c, f2, ta = ext, p1
            val = imm(op3);
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(val >> 7, 33, 2);
            code_bits0 |= fld(reg(op1), 27, 6);
            code_bits0 |= fld(val, 20, 7);
            code_bits0 |= fld(reg(op2), 13, 7);
            code_bits0 |= fld(ext, 12, 1);
            code_bits0 |= fld(reg(op0), 6, 6);
            break;

        case F6_F7_FRCPA:
            // ext = q:sf:x; p2, f3, f2, f1
            code_bits0 |= fld(_opcode, 37, 4);
            // ext bits 3, 2..1 and 0 go to slot bits 36, 35..34 and 33.
            code_bits0 |= fld(ext >> 3, 36, 1);
            code_bits0 |= fld(ext >> 1, 34, 2);
            code_bits0 |= fld(ext, 33, 1);
            code_bits0 |= fld(reg(op1), 27, 6);
            code_bits0 |= fld(reg(op3), 20, 7);
            code_bits0 |= fld(reg(op2), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case F8_F11_FMISC:
            // ext = sf:x:x6; f3 = op2, f2 = op1, f1 = op0
            code_bits0 |= fld(_opcode, 37, 4);
            // The seven bits x:x6 go to slot bits 33..27, and ext bits 8..7 to sf at 35..34.
            code_bits0 |= fld(ext >> 7, 34, 2);
            code_bits0 |= fld(ext, 27, 7);
            code_bits0 |= fld(reg(op2), 20, 7);
            code_bits0 |= fld(reg(op1), 13, 7);
            code_bits0 |= fld(reg(op0), 6, 7);
            break;

        case F12_FSETC:
            // ext = sf:x:x6; omask7c = op1, amask7b = op0
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext >> 7, 34, 2);
            code_bits0 |= fld(ext, 27, 7);
            // The two masks are constants, not registers.
            code_bits0 |= fld(imm(op1), 20, 7);
            code_bits0 |= fld(imm(op0), 13, 7);
            break;

        case F13_F14_FCLRF_FCHKF:
            // ext = sf:x:x6; fchkf (x6 8) carries s:imm20a, the bundle displacement of op0
            code_bits0 |= fld(_opcode, 37, 4);
            code_bits0 |= fld(ext >> 7, 34, 2);
            code_bits0 |= fld(ext, 27, 7);
            // Only the fchkf variant carries a target; fclrf leaves the immediate fields 0.
            if ((ext & 0x3f) == 8) {
                // Uses the same bundle-unit split as target21, but passes 15 instead of 8 as the
                // relocation's second argument.
                val = imm(op0) >> 4;
                GenericCodeGenerator.GenericRelocationInfoEntry reloc =
                    bundleInst.createReloc(cgctx, this, (MIRConstant)op0, 20, 15, 21);
                if (reloc != null) {
                    reloc._val0 += 4;
                }
                code_bits0 |= fld(val >> 20, 36, 1);
                code_bits0 |= fld(val, 6, 20);
            }
            break;

        case NON_INSTR_CONSTANT_HALFWORD:
            // These forms replace the whole slot, predicate included, with the constant's low 16,
            // 32 or 41 bits from slot bit 0 upward.
            code_bits0 = fld(imm(op0), 0, 16);
            break;

        case NON_INSTR_CONSTANT_WORD:
            code_bits0 = fld(imm(op0), 0, 32);
            break;

        case NON_INSTR_CONSTANT_DOUBLEWORD:
            code_bits0 = fld(imm(op0), 0, 41);
            break;

        default:
            // The X forms are emitted by emit2, so here they fall to this assertion like any
            // unknown form.
            Debug.assert_(false, "unknown one-longword encoding form " + _encodingForm);
        }
        return code_bits0;
    }

    /**
     * The MLX forms: the L slot (bundle bits 46..86) and the X slot (bundle bits 87..127) as the
     * bundle's high word and the L slot's low 18 bits placed at bits 46..63 of its low word.
     */
    public long[] emit2(GenericCodeGenerator.GenericCodeGenContext cgctx,
                        IA64BundledLIRInstr bundleInst) {
        long code_bits0 = 0;
        long code_bits1 = 0;
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        MachineRegister qp =
            (_qualifiedPredicate == null ? null :
             (MachineRegister)(_qualifiedPredicate._lirRhs));
        long ext = _extended_opcode;
        long xslot = 0;   // X slot, left-aligned as emit() returns a slot
        long lslot = 0;   // L slot, right-aligned (41 bits)
        long val;
        GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;

        if (qp != null) {
            // The predicate goes in the X slot, which also holds the opcode.
            xslot |= fld(qp.regCode(), 0, 6);
        }

        switch(_encodingForm) {
        case X2_MOVL:
            // op 6, i, imm9d, imm5c, ic, vc = 0, imm7b, r1; L = imm64 bits 62..22
            val = imm(op1);
            // The relocation covers the whole 64-bit immediate.
            reloc = bundleInst.createReloc(cgctx, this, (MIRConstant)op1, 41, 41, 64);
            xslot |= fld(_opcode, 37, 4);
            // An unsigned shift brings bit 63 alone into i. For 1 << 22, every X-slot immediate
            // field is 0 and L is 1; for -1, every field and all 41 L bits are ones.
            xslot |= fld(val >>> 63, 36, 1);
            xslot |= fld(val >> 7, 27, 9);
            xslot |= fld(val >> 16, 22, 5);
            xslot |= fld(val >> 21, 21, 1);
            xslot |= fld(val, 13, 7);
            xslot |= fld(reg(op0), 6, 7);
            // L takes bits 62..22 of the immediate; with the X-slot pieces (bits 6..0, 15..7,
            // 20..16, 21 and 63), all 64 bits are encoded.
            lslot = (val >>> 22) & ((1L << 41) - 1);
            break;

        case X3_BRL_COND:
        case X4_BRL_CALL:
            // op C/D, i, d, wh, imm20b, p, btype = 0 / b1; L = imm60 bits 58..20 at L bit 2
            {
                LIRRhs target = (_encodingForm == X3_BRL_COND ? op0 : op1);
                // The target is in 16-byte bundles; the 60-bit value splits as i = bit 59 and
                // imm20b = bits 19..0, with bits 58..20 going into L.
                val = imm(target) >> 4;
                reloc = bundleInst.createReloc(cgctx, this, (MIRConstant)target, 20, 8, 64);
                if (reloc != null) {
                    reloc._val0 += 4;
                }
                xslot |= fld(_opcode, 37, 4);
                xslot |= fld(val >> 59, 36, 1);
                xslot |= fld(val, 13, 20);
                // The 39 L bits start at L bit 2, so L bits 1..0 stay zero.
                lslot = ((val >> 20) & ((1L << 39) - 1)) << 2;
                if (_encodingForm == X3_BRL_COND) {
                    // ext = d:wh:p:0(3)
                    xslot |= fld(ext >> 6, 35, 1);
                    xslot |= fld(ext >> 4, 33, 2);
                    xslot |= fld(ext >> 3, 12, 1);
                } else {
                    // ext = d:wh:p
                    xslot |= fld(ext >> 3, 35, 1);
                    xslot |= fld(ext >> 1, 33, 2);
                    xslot |= fld(ext, 12, 1);
                    xslot |= fld(reg(op0), 6, 3);
                }
            }
            break;

        case X5_NOP_HINT_X:
            // i, x3 = 0, x6 = ext >> 1, y = ext & 1, imm20a; L = imm62 bits 61..21
            val = (op0 == null ? 0 : imm(op0));
            xslot |= fld(_opcode, 37, 4);
            xslot |= fld(val >> 20, 36, 1);
            xslot |= fld(ext >> 1, 27, 6);
            xslot |= fld(ext, 26, 1);
            xslot |= fld(val, 6, 20);
            // Bit 20 goes to i, and the 41 bits from bit 21 up go to L.
            lslot = (val >> 21) & ((1L << 41) - 1);
            break;

        default:
            Debug.assert_(false, "unknown two-longword encoding form " + _encodingForm);
        }
        // Joins the slots into the bundle's two halves: the X slot fills bits 63..23 of the high
        // word, L's top 23 bits fill bits 22..0, and L's low 18 bits go to bits 63..46 of the low
        // word. For L = 1, the high word gets nothing from L and the low word is 1 << 46.
        code_bits0 = xslot | (lslot >>> 18);
        code_bits1 = lslot << 46;
        return new long[] {code_bits0, code_bits1};
    }

    /**
     * Prints six spaces when unpredicated (null or p0) so that mnemonics line up, otherwise the
     * predicate in parentheses, then the mnemonic and each non-null operand, separated by single
     * spaces.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (_qualifiedPredicate == null ||
            _qualifiedPredicate._lirRhs.equals(IA64RegFileInfo.IA64Register._p0)) {
            sb.append("      ");
        } else {
            sb.append("(");
            sb.append(_qualifiedPredicate._lirRhs);
            sb.append(") ");
        }
        sb.append(_mnemonic);
        LIRRhsHolder[] ops = { _op0, _op1, _op2, _op3, _op4 };
        for (int i = 0; i < ops.length; i++) {
            if (ops[i]._lirRhs != null) {
                sb.append(" ");
                sb.append(ops[i]._lirRhs);
            }
        }
        return sb.toString();
    }

    /* Return a String representation of this as an expression, after
       source has been substituted for dest in this's operands  */
    public String exprString(LIRRhs source, LIRRhs dest) {
        // Same layout as toString, with source printed in place of any operand that is dest.
        StringBuffer sb = new StringBuffer();
        if (_qualifiedPredicate == null ||
            _qualifiedPredicate._lirRhs.equals(IA64RegFileInfo.IA64Register._p0)) {
            sb.append("      ");
        } else {
            sb.append("(");
            sb.append(_qualifiedPredicate._lirRhs);
            sb.append(") ");
        }
        sb.append(_mnemonic);
        LIRRhsHolder[] ops = { _op0, _op1, _op2, _op3, _op4 };
        for (int i = 0; i < ops.length; i++) {
            if (ops[i]._lirRhs != null) {
                sb.append(" ");
                // Compared by identity, so an equal but distinct object is printed as itself.
                if (ops[i]._lirRhs != dest)
                    sb.append(ops[i]._lirRhs);
                else
                    sb.append(source);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the C relocation routine. Instructions within a bundle generate no relocation
     * enumerations of their own, so only the bit-blasting helper and the dispatch with its
     * default case are written.
     */
    public static void writeGeneratedRelocationFunction(PrintWriter out) {
        // Writes the header, the SJOEZ_RELOC_BLAST helper and sjoez_reloc_apply line by line; the
        // text is emitted verbatim, so its C must compile as written.
        out.println("/* Copyright (c) 2008, Example Corp. All rights reserved.  */");
        out.println("");
        out.println("/*");
        out.println(" * NAME");
        out.println(" *   sjoereloc.c");
        out.println(" * DESCRIPTION");
        out.println(" *   Generated relocation routines to write runtime relocation values into the ");
        out.println(" *   appropriate instruciton encoding form.");
        out.println(" */");
        out.println("");
        out.println("#ifndef EO_ORACLE");
        out.println("#include <eo.h>");
        out.println("#endif");
        out.println("");
        out.println("");
        out.println("/********** THIS IS A GENERATED FILE ***********/");
        out.println("");
        out.println("");
        out.println("");
        out.println("");
        out.println("");
        out.println("");
        out.println("");
        out.println("STATICF void");
        // The generated helper writes the low len bits of val into the bytes at ptr, most
        // significant bit first, starting off bits in, with bit offsets counted from the high end
        // of each byte.
        out.println("SJOEZ_RELOC_BLAST(eocontext *ctx, ub8 val, ub4 off, ub4 len, ub1 *ptr) {");
        out.println("  do {");
        out.println("    ub4 __l = len;");
        out.println("    ub4 __ldone = 0;");
        out.println("    ub4 __o = off;");
        out.println("    ub1* __p = ptr;");
        // Skips the whole bytes of the offset first, leaving __o in 0..7.
        out.println("    while(__o >= 8) { __o -= 8; __p++; }");
        out.println("    while(__l > 0) {");
        // mask0 covers the 8 - __o low bits still free in this byte, and mask1 removes low bits
        // beyond the remaining length. For off 3 and len 7, the first byte takes 5 bits under mask
        // 0x1F and the next byte takes 2 bits under mask 0xC0.
        out.println("      ub1 __mask0 = (1 << (8 - __o)) - 1;");
        out.println("      ub1 __mask1 = ((8 - __o) > __l) ? ((1 << ((8 - __o) - __l)) - 1) : 0;");
        out.println("      ub1 __mask = __mask0 ^ __mask1;");
        out.println("      ub1 __bitsInByte = (8 - __o) > __l ? __l : (8 - __o);");
        // Shifts out the bits already written and lines the next ones up under the mask; bits
        // outside the mask keep their old values.
        out.println("      ub1 __v = ((val >> (len - (__ldone + __bitsInByte))) << (8 - (__o + __bitsInByte)));");
        out.println("      *__p = (*__p & ~__mask) | (__v & __mask);");
        out.println("      ++__p;");
        out.println("      __o = 0;");
        out.println("      __l -= __bitsInByte;");
        out.println("      __ldone += __bitsInByte;");
        out.println("    }");
        out.println("  } while (0);");
        out.println("}");
        out.println("");
        out.println("");
        out.println("");
        out.println("void sjoez_reloc_apply(eocontext *ctx, ub1 *locAddr, ub8 val,");
        out.println("                       ub4 relocType, ub4 relocIndex) {");
        // The dispatch has only the default case, so sjoez_reloc_apply asserts for every relocType
        // it is given.
        out.println("  switch(relocType) {");
        out.println("    default:");
        out.println("      EOC_ASSERT0A(ctx, FALSE, \"generated relocation botch\");");
        out.println("  }");
        out.println("}");
    }

    /**
     * Prints the usage line and exits with status 1.
     */
    private static void usage() {
        System.out.println("usage:");
        System.out.println("  java IA64BaseLIRInstr <filepath>");
        System.exit(1);
    }

    /**
     * Expects at least one argument, the output path; main checks for it.
     */
    public static void run(String[] args) {
        String filename = args[0];
        try {
            // Opening the stream can throw FileNotFoundException, an IOException, which the
            // handler below reports.
            PrintWriter writer = new PrintWriter(new FileOutputStream(filename));
            writeGeneratedRelocationFunction(writer);
            writer.close();
            // PrintWriter methods do not throw on write errors, so checkError() after close() is
            // what reveals one; a failure becomes an IOException for the same handler.
            if (writer.checkError()) {
                throw new IOException("write error on " + filename);
            }
        } catch (IOException ioex) {
            System.out.println("failed to write generated relocation function file: " +
                               ioex.getMessage());
            System.exit(1);
        }
    }

    /**
     * With no arguments, usage() exits before run() would index args[0].
     */
    public static void main(String[] args) {
        if (args.length < 1) {
            usage();
        }
        run(args);
    }
}
