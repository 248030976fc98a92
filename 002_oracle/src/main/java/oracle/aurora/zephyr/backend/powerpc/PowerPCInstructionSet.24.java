package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factory for PowerPC floating-point LIR instructions. Each make_ method builds one
 * instruction, and the matching emit_ method also hands it to the converter. Single-precision
 * forms use primary opcode 59 and the others use 63.
 */
public class PowerPCInstructionSet {

    /**
     * A zero-length array cannot be changed, so every instruction here can share this one as its
     * kill list.
     */
    private final static LIRRhsHolder[] _emptyLIRRhsHolder = {};

    // Emit Single FP Add instruction.
    final public static LIRInstr emit_fadds(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        // The caller gets back the same object that was passed to the converter, so any later
        // change to it affects the emitted instruction.
        LIRInstr instr = make_fadds(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make Single FP Add instruction.
    public static final LIRInstr make_fadds(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fadds";
        // The low bit of _extended_opcode separates the plain form from the record form. For
        // example, fadds is 42 and fadds_ is 43, and the opcode-59/63 pair is all that separates
        // the single and double variants.
        inst._opcode = 59;
        inst._extended_opcode = 42;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        // The plain forms here get latency 6, the record forms 8 and fdiv 33.
        inst._latency = 6;

        // The destination is listed only in _defs and the sources only in _uses. A register passed
        // as both dest and source therefore appears in both lists.
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // A null operand is left out of the bit sets. A non-null one must be a MachineRegister, or
        // the cast throws ClassCastException.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // Each non-null operand records this instruction, destination first. If dest and a source
        // are the same register, it is noted more than once.
        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form Single FP Add instruction.
    final public static LIRInstr emit_fadds_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadds_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form Single FP Add instruction.
    public static final LIRInstr make_fadds_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fadds_";
        inst._opcode = 59;
        inst._extended_opcode = 43;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        // The record form costs two cycles more than fadds.
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        // Only op0 is in _defs. cr1 is added to _defsBS alone, so code walking _defs will not see
        // it.
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Subtract instruction.
    final public static LIRInstr emit_fsub(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsub(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Subtract instruction.
    public static final LIRInstr make_fsub(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fsub";
        inst._opcode = 63;
        // Double-precision subtract: primary opcode 63 with 40, the same extended value that fsubs
        // uses with 59.
        inst._extended_opcode = 40;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 6;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form FP Subtract instruction.
    final public static LIRInstr emit_fsub_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsub_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form FP Subtract instruction.
    public static final LIRInstr make_fsub_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fsub_";
        inst._opcode = 63;
        // 41 is 40 with the record bit set.
        inst._extended_opcode = 41;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Subtract Single instruction.
    final public static LIRInstr emit_fsubs(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsubs(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Subtract Single instruction.
    public static final LIRInstr make_fsubs(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fsubs";
        inst._opcode = 59;
        // This differs from fsub only in primary opcode 59.
        inst._extended_opcode = 40;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 6;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form FP Subtract Single instruction.
    final public static LIRInstr emit_fsubs_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsubs_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form FP Subtract Single instruction.
    public static final LIRInstr make_fsubs_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fsubs_";
        inst._opcode = 59;
        // 41 is fsubs' 40 with the record bit set.
        inst._extended_opcode = 41;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Multiply instruction.
    final public static LIRInstr emit_fmul(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmul(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Multiply instruction.
    public static final LIRInstr make_fmul(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        // Multiply forms pass the fixed register f0 as a fourth operand, which add, subtract and
        // divide do not.
        final MachineRegister reg0 = PowerPCRegFileInfo.PowerPCRegister._f0;
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, reg0, 24);
        inst._mnemonic = "fmul";
        inst._opcode = 63;
        inst._extended_opcode = 50;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 6;

        // op3 (f0) is not in _uses, _defs, _kills or either bit set. It is linked to the
        // instruction only through noteInstr below.
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        // Because op3 is always f0, every multiply built here is noted on that same register.
        if(inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form FP Multiply instruction.
    final public static LIRInstr emit_fmul_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmul_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form FP Multiply instruction.
    public static final LIRInstr make_fmul_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final MachineRegister reg0 = PowerPCRegFileInfo.PowerPCRegister._f0;
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, reg0, 24);
        inst._mnemonic = "fmul_";
        inst._opcode = 63;
        // 51 is fmul's 50 with the record bit set.
        inst._extended_opcode = 51;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        // Record form, so two cycles above fmul's 6.
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        if(inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Multiply Single instruction.
    final public static LIRInstr emit_fmuls(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmuls(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Multiply Single instruction.
    public static final LIRInstr make_fmuls(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final MachineRegister reg0 = PowerPCRegFileInfo.PowerPCRegister._f0;
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, reg0, 24);
        inst._mnemonic = "fmuls";
        inst._opcode = 59;
        // This differs from fmul only in primary opcode 59.
        inst._extended_opcode = 50;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 6;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        if(inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form FP Multiply Single instruction.
    final public static LIRInstr emit_fmuls_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmuls_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form FP Multiply Single instruction.
    public static final LIRInstr make_fmuls_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final MachineRegister reg0 = PowerPCRegFileInfo.PowerPCRegister._f0;
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, reg0, 24);
        inst._mnemonic = "fmuls_";
        inst._opcode = 59;
        // 51 is fmuls' 50 with the record bit set.
        inst._extended_opcode = 51;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        if(inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Divide instruction.
    final public static LIRInstr emit_fdiv(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fdiv(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Divide instruction.
    public static final LIRInstr make_fdiv(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        // Divide takes no f0 operand, unlike the multiply forms.
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fdiv";
        inst._opcode = 63;
        inst._extended_opcode = 36;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        // This is the largest latency in this class, against 6 for the other non-record forms.
        inst._latency = 33;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }
}
