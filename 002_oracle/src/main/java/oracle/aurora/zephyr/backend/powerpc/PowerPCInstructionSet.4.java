package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Builds and emits PowerPC LIR instructions, among them the branch-on-not-unordered
 * branches and the condition-register logic instructions.
 */
public class PowerPCInstructionSet {

    /**
     * One zero-length array shared as the empty defs and kills list of every instruction built
     * here; having no elements, it cannot be altered through any of them.
     */
    private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[]{};

    /**
     * Builds a bnu branch without emitting it. Only the condition register counts as a use. The
     * target constant bd is held as an operand but appears in neither uses nor defs, and the
     * branch defines and kills nothing. It is the only builder here without an emit_ counterpart.
     */
    public static final LIRInstr make_bnu(MachineRegister cr, MIRConstant bd) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(cr, bd, 4);
        inst._mnemonic = "bnu";
        inst._opcode = 4;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // All three bnu variants carry this same control-flow descriptor value (Integer.MIN_VALUE
        // + 2); the condition-register logic builders leave it unset.
        inst._lowLevelCFDescriptor = -2147483646;
        inst._uses = new LIRRhsHolder[]{inst._op0};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // Only op0 goes into the use bit set, and the cast assumes it holds the MachineRegister
        // passed as cr. op1 holds a constant and gets no bit.
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // Each operand that is present, the branch-target constant included, records this
        // instruction as a user.
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Builds the bnu_pn form and appends it through the converter. It returns the same instance
     * that was handed to emit.
     */
    public static final LIRInstr emit_bnu_pn(MachineRegister cr, MIRConstant bd, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_bnu_pn(cr, bd);
        converter.emit(inst);
        return inst;
    }

    /**
     * Differs from make_bnu only in mnemonic and _opcode (6 here, 4 for bnu, 7 for bnu_pt).
     * Operands, uses and flags are identical, so the three variants have to be kept in step when
     * one changes.
     */
    public static final LIRInstr make_bnu_pn(MachineRegister cr, MIRConstant bd) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(cr, bd, 4);
        inst._mnemonic = "bnu_pn";
        inst._opcode = 6;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483646;
        inst._uses = new LIRRhsHolder[]{inst._op0};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_bnu_pt(MachineRegister cr, MIRConstant bd, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_bnu_pt(cr, bd);
        converter.emit(inst);
        return inst;
    }

    /**
     * The bnu_pt variant, _opcode 7; otherwise the same as make_bnu.
     */
    public static final LIRInstr make_bnu_pt(MachineRegister cr, MIRConstant bd) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(cr, bd, 4);
        inst._mnemonic = "bnu_pt";
        inst._opcode = 7;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483646;
        inst._uses = new LIRRhsHolder[]{inst._op0};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crand(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crand(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    /**
     * Condition-register AND. All condition-register logic builders here share primary opcode 19
     * and differ only by extended opcode. They have latency 2, are marked free of side effects,
     * and pass 17 to the constructor where the branches pass 4.
     */
    public static final LIRInstr make_crand(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crand";
        inst._opcode = 19;
        inst._extended_opcode = 514;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        // crbD is read as well as written: it sits in both _uses and _defs and goes into both bit
        // sets below. A condition-register logical op replaces a single bit, so the rest of the
        // destination's earlier contents must stay live. Dropping the use would let liveness treat
        // that earlier value as dead.
        inst._op0._defIsAlsoUse = true;
        // The two source constants count as uses, but since they are not registers they get no bit
        // in _usesBS.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // Setting both bit sets for op0 mirrors its presence in both _uses and _defs; the two must
        // agree.
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_cror(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_cror(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_cror(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "cror";
        inst._opcode = 19;
        inst._extended_opcode = 898;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crxor(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crxor(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    /**
     * Condition-register XOR. Its extended opcode 386 is reused by crclr.
     */
    public static final LIRInstr make_crxor(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crxor";
        inst._opcode = 19;
        inst._extended_opcode = 386;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crclr(MachineRegister crbD, MIRConstant crbA, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crclr(crbD, crbA);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crclr(MachineRegister crbD, MIRConstant crbA) {
        // crclr is crxor with crbA passed as both sources. b xor b is always 0 (1 xor 1 = 0, 0 xor
        // 0 = 0), so crbD is cleared whatever crbA holds, and it shares extended opcode 386 with
        // crxor. If both slots end up holding the same constant, that constant records this
        // instruction twice.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbA, 17);
        inst._mnemonic = "crclr";
        inst._opcode = 19;
        inst._extended_opcode = 386;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crnand(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crnand(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crnand(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crnand";
        inst._opcode = 19;
        inst._extended_opcode = 450;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crnor(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crnor(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    /**
     * Condition-register NOR. Its extended opcode 66 is reused by crnot.
     */
    public static final LIRInstr make_crnor(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crnor";
        inst._opcode = 19;
        inst._extended_opcode = 66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crnot(MachineRegister crbD, MIRConstant crbA, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crnot(crbD, crbA);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crnot(MachineRegister crbD, MIRConstant crbA) {
        // crnot is crnor with one bit passed twice. not(b or b) = not b, so b = 1 gives 0 and b =
        // 0 gives 1; hence the shared extended opcode 66.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbA, 17);
        inst._mnemonic = "crnot";
        inst._opcode = 19;
        inst._extended_opcode = 66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_creqv(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_creqv(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    /**
     * Condition-register equivalence. Its extended opcode 578 is reused by crset.
     */
    public static final LIRInstr make_creqv(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "creqv";
        inst._opcode = 19;
        inst._extended_opcode = 578;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crset(MachineRegister crbD, MIRConstant crbA, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crset(crbD, crbA);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crset(MachineRegister crbD, MIRConstant crbA) {
        // crset is creqv with one bit passed twice. b eqv b is always 1, so crbD is set whatever
        // crbA holds; it shares extended opcode 578 with creqv.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbA, 17);
        inst._mnemonic = "crset";
        inst._opcode = 19;
        inst._extended_opcode = 578;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crandc(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crandc(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crandc(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crandc";
        inst._opcode = 19;
        inst._extended_opcode = 258;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Builds through make_crorc and appends the result through the converter, like the other emit
     * methods.
     */
    public static final LIRInstr emit_crorc(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crorc(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

}
