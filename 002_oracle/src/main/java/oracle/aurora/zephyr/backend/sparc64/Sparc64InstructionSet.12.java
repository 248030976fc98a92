package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/** Sparc64 Instruction Set */

public class Sparc64InstructionSet {


    /**
     * Shared zero-length array that every factory here assigns to _uses, _defs and _kills. A
     * zero-length array holds no elements, so sharing one instance cannot let one instruction's
     * operand list change another's. A factory that needs real operands must assign its own array
     * instead.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


    /**
     * Builds the _pt form of fbe testing %fcc0. Every factory in this file follows the same steps.
     * They differ only in mnemonic, _opcode, _extended_opcode and the fcc register set in _usesBS,
     * so keep those four consistent with each other when adding a variant.
     */
    public static final LIRInstr make_fbe_pt_fcc0(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbe_pt_fcc0";
        // _opcode selects the condition and is 0x09 for every fbe factory. _extended_opcode
        // encodes the register and form: 2 * n + 1 for _pt on fccn and 2 * n for _pn. Here fcc0
        // with _pt gives 2 * 0 + 1 = 1.
        inst._opcode   = 0x09; inst._extended_opcode = 0x00000001;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        // Set true although the branch defines no register. With _defs and _kills empty, this flag
        // is the only field here that sets the instruction apart from one with no effect.
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        // One delay slot: the instruction placed after this branch in the emitted stream occupies
        // it.
        inst._delaySlots              = 1;

        // Every factory in this file stores this same value, -2147483647, which is
        // Integer.MIN_VALUE + 1.
        inst._lowLevelCFDescriptor    = -2147483647;
        
        // No register operands are listed in these arrays. The condition register the branch reads
        // is recorded only in _usesBS below, so code that walks _uses alone will not see it.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        // The only recorded use is %fcc0, indexed by its _uniqueRegNumber. It must name the same
        // fccn as the mnemonic and _extended_opcode, or the recorded dependence and the encoded
        // branch disagree.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
        
        // Links this instruction to the operand's right-hand side. An operand with no right-hand
        // side is left unlinked rather than failing. This runs after every field is set, so the
        // right-hand side is handed a fully built instruction.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    /**
     * Builds the instruction, then appends it through the converter. The same object is returned,
     * so the caller still holds the emitted instruction. Calling make_ alone builds it without
     * emitting.
     */
    public static final LIRInstr emit_fbe_pt_fcc0(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbe_pt_fcc0(op); converter.emit(instr); return instr;
    }


    /**
     * _pn form of fbe on %fcc0. It matches the _pt form except that _extended_opcode is 2 * 0 = 0.
     */
    public static final LIRInstr make_fbe_pn_fcc0(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbe_pn_fcc0";
        inst._opcode   = 0x09; inst._extended_opcode = 0x00000000;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbe_pn_fcc0(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbe_pn_fcc0(op); converter.emit(instr); return instr;
    }


    /**
     * _pt form of fbe on %fcc1. _extended_opcode is 2 * 1 + 1 = 3, and the use bit is for %fcc1.
     */
    public static final LIRInstr make_fbe_pt_fcc1(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbe_pt_fcc1";
        inst._opcode   = 0x09; inst._extended_opcode = 0x00000003;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbe_pt_fcc1(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbe_pt_fcc1(op); converter.emit(instr); return instr;
    }


    /**
     * _pn form of fbe on %fcc1. _extended_opcode is 2 * 1 = 2.
     */
    public static final LIRInstr make_fbe_pn_fcc1(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbe_pn_fcc1";
        inst._opcode   = 0x09; inst._extended_opcode = 0x00000002;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbe_pn_fcc1(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbe_pn_fcc1(op); converter.emit(instr); return instr;
    }


    /**
     * _pt form of fbe on %fcc2. _extended_opcode is 2 * 2 + 1 = 5.
     */
    public static final LIRInstr make_fbe_pt_fcc2(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbe_pt_fcc2";
        inst._opcode   = 0x09; inst._extended_opcode = 0x00000005;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbe_pt_fcc2(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbe_pt_fcc2(op); converter.emit(instr); return instr;
    }


    /**
     * _pn form of fbe on %fcc2. _extended_opcode is 2 * 2 = 4.
     */
    public static final LIRInstr make_fbe_pn_fcc2(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbe_pn_fcc2";
        inst._opcode   = 0x09; inst._extended_opcode = 0x00000004;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbe_pn_fcc2(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbe_pn_fcc2(op); converter.emit(instr); return instr;
    }


    /**
     * _pt form of fbe on %fcc3. _extended_opcode is 2 * 3 + 1 = 7, the largest value the scheme
     * produces.
     */
    public static final LIRInstr make_fbe_pt_fcc3(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbe_pt_fcc3";
        inst._opcode   = 0x09; inst._extended_opcode = 0x00000007;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbe_pt_fcc3(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbe_pt_fcc3(op); converter.emit(instr); return instr;
    }


    /**
     * Emits the _pn form of fbe on %fcc3 through the converter and returns the instruction.
     */
    public static final LIRInstr emit_fbe_pn_fcc3(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbe_pn_fcc3(op); converter.emit(instr); return instr;
    }


    /**
     * First fbne factory. _opcode is 0x01 for every fbne form, and the _extended_opcode scheme is
     * the same as for fbe, so %fcc0 with _pt is again 1. Only _opcode tells fbe and fbne apart.
     */
    public static final LIRInstr make_fbne_pt_fcc0(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbne_pt_fcc0";
        inst._opcode   = 0x01; inst._extended_opcode = 0x00000001;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbne_pt_fcc0(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbne_pt_fcc0(op); converter.emit(instr); return instr;
    }


    /**
     * _pn form of fbne on %fcc0. _extended_opcode is 2 * 0 = 0.
     */
    public static final LIRInstr make_fbne_pn_fcc0(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbne_pn_fcc0";
        inst._opcode   = 0x01; inst._extended_opcode = 0x00000000;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbne_pn_fcc0(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbne_pn_fcc0(op); converter.emit(instr); return instr;
    }


    /**
     * _pt form of fbne on %fcc1. _extended_opcode is 2 * 1 + 1 = 3.
     */
    public static final LIRInstr make_fbne_pt_fcc1(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbne_pt_fcc1";
        inst._opcode   = 0x01; inst._extended_opcode = 0x00000003;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbne_pt_fcc1(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbne_pt_fcc1(op); converter.emit(instr); return instr;
    }


    /**
     * _pn form of fbne on %fcc1. _extended_opcode is 2 * 1 = 2.
     */
    public static final LIRInstr make_fbne_pn_fcc1(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbne_pn_fcc1";
        inst._opcode   = 0x01; inst._extended_opcode = 0x00000002;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbne_pn_fcc1(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbne_pn_fcc1(op); converter.emit(instr); return instr;
    }


    /**
     * _pt form of fbne on %fcc2. _extended_opcode is 2 * 2 + 1 = 5.
     */
    public static final LIRInstr make_fbne_pt_fcc2(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbne_pt_fcc2";
        inst._opcode   = 0x01; inst._extended_opcode = 0x00000005;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbne_pt_fcc2(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbne_pt_fcc2(op); converter.emit(instr); return instr;
    }


    /**
     * _pn form of fbne on %fcc2. _extended_opcode is 2 * 2 = 4.
     */
    public static final LIRInstr make_fbne_pn_fcc2(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbne_pn_fcc2";
        inst._opcode   = 0x01; inst._extended_opcode = 0x00000004;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbne_pn_fcc2(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbne_pn_fcc2(op); converter.emit(instr); return instr;
    }


    /**
     * _pt form of fbne on %fcc3. _extended_opcode is 2 * 3 + 1 = 7.
     */
    public static final LIRInstr make_fbne_pt_fcc3(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbne_pt_fcc3";
        inst._opcode   = 0x01; inst._extended_opcode = 0x00000007;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbne_pt_fcc3(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbne_pt_fcc3(op); converter.emit(instr); return instr;
    }


    /**
     * _pn form of fbne on %fcc3. _extended_opcode is 2 * 3 = 6.
     */
    public static final LIRInstr make_fbne_pn_fcc3(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbne_pn_fcc3";
        inst._opcode   = 0x01; inst._extended_opcode = 0x00000006;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    public static final LIRInstr emit_fbne_pn_fcc3(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fbne_pn_fcc3(op); converter.emit(instr); return instr;
    }


    /**
     * _pt form of fblg on %fcc3. _opcode is 0x02, and _extended_opcode is 2 * 3 + 1 = 7 by the
     * same scheme as fbe and fbne.
     */
    public static final LIRInstr make_fblg_pt_fcc3(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fblg_pt_fcc3";
        inst._opcode   = 0x02; inst._extended_opcode = 0x00000007;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }


    /**
     * _pn form of fblg on %fcc3. _extended_opcode is 2 * 3 = 6, and the use bit is for %fcc3.
     */
    public static final LIRInstr make_fblg_pn_fcc3(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fblg_pn_fcc3";
        inst._opcode   = 0x02; inst._extended_opcode = 0x00000006;
        inst._isMove                  = false;
        inst._isCall                  = false;
        inst._isNop                   = false;
        inst._nullifyForwardOnly      = false;
        inst._nullifyToggle           = 0;
        inst._mayHaveSideEffects      = true;
        inst._latency                 = 1;
        inst._delaySlots              = 1;

        inst._lowLevelCFDescriptor    = -2147483647;
        
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        return(LIRInstr)inst;
    }

    /**
     * Emits the _pn form of fblg on %fcc3 through the converter and returns the same instruction.
     */
    public static final LIRInstr emit_fblg_pn_fcc3(MIRConstant op, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fblg_pn_fcc3(op); converter.emit(instr); return instr;
    }

}
