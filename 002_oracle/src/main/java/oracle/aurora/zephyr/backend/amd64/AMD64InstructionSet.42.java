package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for AMD64 conditional jumps. Each make_ method builds a new instruction with
 * its one-byte opcode and the condition flags it reads. Each emit_ method also appends that
 * instruction through the converter.
 */
public class AMD64InstructionSet
{
    // Shared empty operand list for instructions without explicit uses, defs or kills
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * ja: Jump if above
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>ja</b></li>
     * <li> Opcode: 0x77</li>
     * </ul>
     */
    public static final LIRInstr make_ja(MIRConstant operand)
    {
        // Every conditional jump in this file passes the same second argument, 18, alongside its
        // operand.
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "ja";
        // 0x77 is also the opcode of jnbe; the two builders differ only in the mnemonic, so change
        // their encodings together.
        inst._opcode = 0x77;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // The jump defines nothing, so its defs list is empty. This flag is then the only mark
        // that the instruction has an effect.
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // This is Integer.MIN_VALUE + 1, and every conditional jump in this file stores the same
        // value.
        inst._lowLevelCFDescriptor = -2147483647;

        // The shared array has length zero, so no element can be written through it and no state
        // leaks between instructions. To give an instruction operands, assign a new array rather
        // than reusing this one.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // ja is taken only when CF and ZF are both clear, so both flags are recorded as read.
        // Dropping either would hide the jump's dependence on the instruction that sets that flag.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            // This runs after every field is set, so the right-hand side is handed an instruction
            // whose opcode, mnemonic and flag uses are already final. An operand with no
            // right-hand side skips this step.
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * jae: Jump if above or equal
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jae</b></li>
     * <li> Opcode: 0x73</li>
     * </ul>
     */
    public static final LIRInstr emit_jae(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        // Builds the instruction with make_jae, appends it, and returns the same object that was
        // passed to the converter.
        LIRInstr instr = make_jae(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jae(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jae";
        // 0x73 is also the opcode of jnb and jnc; keep these three builders in step.
        inst._opcode = 0x73;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jae is taken when CF is clear and consults no other flag.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jb: Jump if below
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jb</b></li>
     * <li> Opcode: 0x72</li>
     * </ul>
     */
    public static final LIRInstr emit_jb(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        // Same build-then-emit order as emit_jae; the instruction is complete before the converter
        // sees it.
        LIRInstr instr = make_jb(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jb(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jb";
        inst._opcode = 0x72;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jb is taken when CF is set; CF is the only flag read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * jbe: Jump if below or equal
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jbe</b></li>
     * <li> Opcode: 0x76</li>
     * </ul>
     */
    public static final LIRInstr emit_jbe(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jbe(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jbe(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        // 0x76 is also the opcode of jna; keep both builders in step.
        inst._mnemonic = "jbe";
        inst._opcode = 0x76;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jbe is taken when CF or ZF is set, so both flags are read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jc: Jump if carry
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jc</b></li>
     * <li> Opcode: 0x72</li>
     * </ul>
     */
    public static final LIRInstr emit_jc(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jc(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jc(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jc";
        // 0x72 is also the opcode of jb and jnae; these three builders differ only in the
        // mnemonic, so any change to the encoding or flag uses must be made to all three.
        inst._opcode = 0x72;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jc tests the same condition as jb and records the same single flag.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * je: Jump if equal
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>je</b></li>
     * <li> Opcode: 0x74</li>
     * </ul>
     */
    public static final LIRInstr emit_je(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_je(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_je(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "je";
        inst._opcode = 0x74;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 3;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // je is taken when ZF is set; ZF is the only flag read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * jg: Jump if greater
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jg</b></li>
     * <li> Opcode: 0x7F</li>
     * </ul>
     */
    public static final LIRInstr emit_jg(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        // Same build-then-emit order as emit_jae; the returned instruction is the one handed to
        // the converter.
        LIRInstr instr = make_jg(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jg(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jg";
        inst._opcode = 0x7F;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jg is taken when ZF is clear and SF equals OF, so all three flags are read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * jge: Jump if greater or equal
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jge</b></li>
     * <li> Opcode: 0x7D</li>
     * </ul>
     */
    public static final LIRInstr emit_jge(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jge(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jge(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jge";
        inst._opcode = 0x7D;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jge is taken when SF equals OF; ZF is not consulted.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * jl: Jump if less
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jl</b></li>
     * <li> Opcode: 0x7C</li>
     * </ul>
     */
    public static final LIRInstr emit_jl(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jl(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jl(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jl";
        // 0x7C is also the opcode of jnge; keep both builders in step.
        inst._opcode = 0x7C;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jl is taken when SF differs from OF; ZF is not consulted.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jle: Jump if less or equal
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jle</b></li>
     * <li> Opcode: 0x7E</li>
     * </ul>
     */
    public static final LIRInstr emit_jle(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jle(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jle(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jle";
        // 0x7E is also the opcode of jng; keep both builders in step.
        inst._opcode = 0x7E;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jle is taken when ZF is set or SF differs from OF, so all three flags are read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jna: Jump if not above
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jna</b></li>
     * <li> Opcode: 0x76</li>
     * </ul>
     */
    public static final LIRInstr emit_jna(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jna(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jna(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jna";
        inst._opcode = 0x76;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jna is the jbe condition and reads the same two flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jnae: Jump if not above or equal
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jnae</b></li>
     * <li> Opcode: 0x72</li>
     * </ul>
     */
    public static final LIRInstr emit_jnae(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jnae(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jnae(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jnae";
        inst._opcode = 0x72;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jnae is the jb condition and reads only CF.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jnb: Jump if not below
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jnb</b></li>
     * <li> Opcode: 0x73</li>
     * </ul>
     */
    public static final LIRInstr emit_jnb(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jnb(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jnb(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jnb";
        inst._opcode = 0x73;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jnb is the jae condition and reads only CF.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jnbe: Jump if not below or equal
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jnbe</b></li>
     * <li> Opcode: 0x77</li>
     * </ul>
     */
    public static final LIRInstr emit_jnbe(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jnbe(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jnbe(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jnbe";
        inst._opcode = 0x77;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jnbe is the ja condition and reads the same two flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * jnc: Jump if not carry
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jnc</b></li>
     * <li> Opcode: 0x73</li>
     * </ul>
     */
    public static final LIRInstr emit_jnc(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jnc(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jnc(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jnc";
        inst._opcode = 0x73;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jnc is the jae condition and reads only CF.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jne: Jump if not equal
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jne</b></li>
     * <li> Opcode: 0x75</li>
     * </ul>
     */
    public static final LIRInstr emit_jne(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jne(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jne(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jne";
        inst._opcode = 0x75;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jne is taken when ZF is clear; ZF is the only flag read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jng: Jump if not greater
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jng</b></li>
     * <li> Opcode: 0x7E</li>
     * </ul>
     */
    public static final LIRInstr emit_jng(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jng(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jng(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jng";
        inst._opcode = 0x7E;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jng is the jle condition and reads the same three flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * jnge: Jump if not greater or equal
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jnge</b></li>
     * <li> Opcode: 0x7C</li>
     * </ul>
     */
    public static final LIRInstr emit_jnge(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_jnge(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_jnge(MIRConstant operand)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 18);

        inst._mnemonic = "jnge";
        inst._opcode = 0x7C;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // jnge is the jl condition and reads the same two flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // Register this instruction with the operand's right-hand side, if any
        if (inst._op0._lirRhs != null)
        {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * jnl: Jump if not less
     *
     * <p/>
     * <ul>
     * <li> Mnemonic: <b>jnl</b></li>
     * </ul>
     */
    public static final LIRInstr emit_jnl(MIRConstant operand, GenericMIR2LIRConverter converter)
    {
        // Same build-then-emit order as the other emit_ methods.
        LIRInstr instr = make_jnl(operand);
        converter.emit(instr);
        return instr;
    }
}
