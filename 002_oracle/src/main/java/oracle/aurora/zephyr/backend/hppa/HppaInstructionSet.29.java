package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for HPPA low-level instructions. Each make_ method builds one HppaBaseLIRInstr
 * and fills the same set of fields: mnemonic, opcodes, flags, latency, use/def/kill lists, the
 * use/def bit sets, and the back-links from operands. Each emit_ method calls the matching make_
 * and hands the result to the converter.
 */
public class HppaInstructionSet {

    /**
     * Shared by every instruction that has no uses, defs or kills. It has zero length, so no
     * instruction can write into it, and sharing one instance cannot let one instruction's lists
     * affect another's.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Immediate-minus-register form. The first operand is a MIRConstant, not a register, so it is
     * treated differently from op1 and op2 below.
     */
    public static final LIRInstr make_subiUGEQ(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        // Every subi factory in this file passes 68 here, and the three-register forms pass 70.
        // Keep the subi variants in step with each other.
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 68);
        result._mnemonic = "subiUGEQ";
        // All four subi variants share opcode 37. Only the mnemonic and the extended opcode tell
        // them apart.
        result._opcode = 37;
        result._extended_opcode = 9;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        // The subi factories set this to true. The register and floating-point factories in this
        // file set it to false.
        result._mayHaveSideEffects = true;
        result._latency = 1;
        // Only the subi factories in this file set this descriptor. The others leave the field at
        // whatever the constructor gives it.
        result._lowLevelCFDescriptor = 0xA0000000;
        // The constant's holder op0 is listed as a use together with the register op1, so _uses
        // has two entries even though only one is a register.
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        // Only op1 goes into the use bit set. op0 holds a MIRConstant, so casting it to
        // MachineRegister would throw ClassCastException, and a constant has no register bit to
        // set. A holder whose _lirRhs is null is skipped here and below. No bit and no back-link
        // are recorded for it, but it stays in _uses or _defs.
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        // The back-links are added last, after every field is set, so each operand is linked to a
        // fully configured instruction. Unlike the bit sets, op0 is linked even though it holds a
        // constant.
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds the instruction and passes it to the converter. The converter must be non-null. The
     * same instance is returned so the caller can refer to it after emission.
     */
    public static final LIRInstr emit_subiUG(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subiUG(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_subiUGEQ. Only the mnemonic and extended opcode 11 differ.
     */
    public static final LIRInstr make_subiUG(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 68);
        result._mnemonic = "subiUG";
        result._opcode = 37;
        result._extended_opcode = 11;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = true;
        result._latency = 1;
        result._lowLevelCFDescriptor = 0xA0000000;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_subiNSV and emits through the converter, as emit_subiUG does.
     */
    public static final LIRInstr emit_subiNSV(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subiNSV(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_subiUGEQ. Only the mnemonic and extended opcode 13 differ.
     */
    public static final LIRInstr make_subiNSV(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 68);
        result._mnemonic = "subiNSV";
        result._opcode = 37;
        result._extended_opcode = 13;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = true;
        result._latency = 1;
        result._lowLevelCFDescriptor = 0xA0000000;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_subiEV and emits through the converter, as emit_subiUG does.
     */
    public static final LIRInstr emit_subiEV(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subiEV(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_subiUGEQ. Only the mnemonic and extended opcode 15 differ.
     */
    public static final LIRInstr make_subiEV(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 68);
        result._mnemonic = "subiEV";
        result._opcode = 37;
        result._extended_opcode = 15;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = true;
        result._latency = 1;
        result._lowLevelCFDescriptor = 0xA0000000;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Takes no operands. It only builds the instruction and emits it through the converter.
     */
    public static final LIRInstr emit_sync(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sync();
        converter.emit(instr);
        return instr;
    }
    /**
     * This instruction has no operands, so there are no bit-set entries and no back-links. It is
     * the only factory here that uses the single-argument constructor and sets both opcode fields
     * to -1.
     */
    public static final LIRInstr make_sync() {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(5);
        result._mnemonic = "sync";
        result._opcode = -1;
        result._extended_opcode = -1;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 1;
        // All three lists are the shared zero-length array, so code that iterates over uses, defs
        // or kills sees nothing for this instruction.
        result._uses = _emptyLIRRhsHolder;
        result._defs = _emptyLIRRhsHolder;
        result._kills = _emptyLIRRhsHolder;
        return result;
    }
    /**
     * Builds with make_uaddcm and emits through the converter.
     */
    public static final LIRInstr emit_uaddcm(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_uaddcm(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Three-register form. Both sources are registers, so both go into the use bit set, unlike the
     * subi forms where only op1 does.
     */
    public static final LIRInstr make_uaddcm(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 70);
        result._mnemonic = "uaddcm";
        result._opcode = 2;
        result._extended_opcode = 77;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 1;
        // Order matters: op0 and op1 are the uses and op2 is the single def. Nothing is listed as
        // killed beyond the def.
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        // The casts rely on each holder containing the MachineRegister passed in. If a holder
        // contains anything else, the cast throws.
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_uxor and emits through the converter.
     */
    public static final LIRInstr emit_uxor(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_uxor(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_uaddcm, with extended opcode 29.
     */
    public static final LIRInstr make_uxor(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 70);
        result._mnemonic = "uxor";
        result._opcode = 2;
        result._extended_opcode = 29;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 1;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_xor and emits through the converter.
     */
    public static final LIRInstr emit_xor(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_xor(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_uaddcm, with extended opcode 21. uaddcm, uxor and xor all share opcode 2,
     * so only the extended opcode separates them.
     */
    public static final LIRInstr make_xor(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 70);
        result._mnemonic = "xor";
        result._opcode = 2;
        result._extended_opcode = 21;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 1;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fabs_sgl and emits through the converter.
     */
    public static final LIRInstr emit_fabs_sgl(MachineRegister src,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs_sgl(src, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Unary form that uses the two-register constructor. op0 is the only use and op1 is the only
     * def, so no op2 is touched.
     */
    public static final LIRInstr make_fabs_sgl(MachineRegister src,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src, dest, 19);
        result._mnemonic = "fabs_sgl";
        result._opcode = 3;
        result._extended_opcode = 0;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        // The floating-point factories here give latency 2. The integer ones give latency 1.
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0};
        result._defs = new LIRRhsHolder[] {
            result._op1};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fabs_dbl and emits through the converter.
     */
    public static final LIRInstr emit_fabs_dbl(MachineRegister src,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs_dbl(src, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_fabs_sgl, with extended opcode 1 and constructor argument 20.
     */
    public static final LIRInstr make_fabs_dbl(MachineRegister src,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src, dest, 20);
        result._mnemonic = "fabs_dbl";
        result._opcode = 3;
        result._extended_opcode = 1;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0};
        result._defs = new LIRRhsHolder[] {
            result._op1};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fabs_quad and emits through the converter.
     */
    public static final LIRInstr emit_fabs_quad(MachineRegister src,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs_quad(src, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_fabs_sgl, with extended opcode 3.
     */
    public static final LIRInstr make_fabs_quad(MachineRegister src,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src, dest, 20);
        result._mnemonic = "fabs_quad";
        result._opcode = 3;
        result._extended_opcode = 3;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0};
        result._defs = new LIRRhsHolder[] {
            result._op1};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fadd_sgl and emits through the converter.
     */
    public static final LIRInstr emit_fadd_sgl(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd_sgl(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Floating-point add with opcode 0. The sgl and dbl variants differ in extended opcode (0 and
     * 1) and in constructor argument (17 and 18).
     */
    public static final LIRInstr make_fadd_sgl(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 17);
        result._mnemonic = "fadd_sgl";
        result._opcode = 0;
        result._extended_opcode = 0;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fadd_dbl and emits through the converter.
     */
    public static final LIRInstr emit_fadd_dbl(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd_dbl(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_fadd_sgl, with extended opcode 1 and constructor argument 18.
     */
    public static final LIRInstr make_fadd_dbl(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 18);
        result._mnemonic = "fadd_dbl";
        result._opcode = 0;
        result._extended_opcode = 1;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fadd_quad and emits through the converter. The converter must be non-null.
     */
    public static final LIRInstr emit_fadd_quad(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd_quad(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
}
