package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for AMD64 LIR instructions. Each make_ method returns a new, fully configured
 * AMD64BaseLIRInstr without emitting it. The matching emit_ method calls it, passes the result to
 * the converter and returns the same instance.
 */
public class AMD64InstructionSet {
    /**
     * One zero-length array is shared as the uses, defs and kills of every instruction built here.
     * It has no slots to write, so sharing it cannot let one instruction's operand lists leak into
     * another's. Register and flag effects are recorded in the bit sets instead.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     *   JNL, JGE
     */
    public static final LIRInstr
    make_jnl(MIRConstant constant) {
        // Conditional jumps take their target as a MIRConstant. Every condition-code jump in this
        // class uses the same constructor kind, 18, and differs only in mnemonic, opcode and the
        // flags it reads.
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jnl";
        // 0x7D is the one-byte short-form opcode for JNL/JGE. The other condition-code jumps here
        // use the same 0x70 to 0x7F row.
        inst._opcode = 0x7D;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // Every jump here sets this same descriptor value. The prefix and string instructions
        // below never set it.
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // JNL is taken when SF equals OF, so both flags are marked as used. Flags are numbered
        // like registers, so the dependence on whatever last set them shows up in the same bit set
        // as register uses.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        // op0 comes from the constant given to the constructor and may have no rhs. Only when it
        // has one is that rhs told about this instruction. This runs last, so the rhs is handed an
        // instruction whose fields are all set.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Builds the instruction, emits it through the converter and returns it, so callers can still
     * reach the instruction after it has been emitted.
     */
    public static final LIRInstr
    emit_jnle(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jnle(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JNLE, JG
     */
    public static final LIRInstr
    make_jnle(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jnle";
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
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        // JNLE is taken only when ZF is clear and SF equals OF, so it reads ZF in addition to the
        // two flags JNL reads.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_jno(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jno(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JNO
     */
    public static final LIRInstr
    make_jno(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jno";
        inst._opcode = 0x71;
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
        // Overflow-only test. JO below reads the same single flag with opcode 0x70 instead of
        // 0x71.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_jnp(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jnp(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JNP, JPO
     */
    public static final LIRInstr
    make_jnp(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jnp";
        inst._opcode = 0x7B;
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
        // Parity jumps read only PF.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_jns(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jns(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JNS
     */
    public static final LIRInstr
    make_jns(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jns";
        inst._opcode = 0x79;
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
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_jnz(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jnz(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JNZ, JNE
     */
    public static final LIRInstr
    make_jnz(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jnz";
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
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_jo(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jo(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JO
     */
    public static final LIRInstr
    make_jo(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jo";
        inst._opcode = 0x70;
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
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_jp(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jp(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JP, JPE
     */
    public static final LIRInstr
    make_jp(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jp";
        // JP and JPE are one instruction. make_jpe below sets the same opcode 0x7A and the same PF
        // use, and differs only in the mnemonic string.
        inst._opcode = 0x7A;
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
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_jpe(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jpe(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JP, JPE
     */
    public static final LIRInstr
    make_jpe(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jpe";
        inst._opcode = 0x7A;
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
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_jpo(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jpo(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JNP, JPO
     */
    public static final LIRInstr
    make_jpo(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jpo";
        // Same encoding as make_jnp, 0x7B; only the mnemonic differs.
        inst._opcode = 0x7B;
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
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_js(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_js(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JS
     */
    public static final LIRInstr
    make_js(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "js";
        inst._opcode = 0x78;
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
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_jz(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jz(constant);
        converter.emit(instr);
        return instr;
    }

    /**
     *   JZ, JE
     */
    public static final LIRInstr
    make_jz(MIRConstant constant) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 18);
        inst._mnemonic = "jz";
        inst._opcode = 0x74;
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
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr
    emit_rep(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_rep();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_rep() {
        // Prefixes and string instructions have no operand, so they use the constructor without a
        // constant, set no control-flow descriptor and never call noteInstr.
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "rep";
        // 0xF3 is the REP prefix byte, built as an instruction of its own ahead of the string
        // instruction it repeats.
        inst._opcode = 0xF3;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // REP counts RCX down to zero, so RCX is both read and written.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr
    emit_movsb(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movsb();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_movsb() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "movsb";
        inst._opcode = 0xA4;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 100;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // MOVSB copies one byte from the address in RSI to the address in RDI, then steps both
        // pointers. DF picks the direction, so it is read, and both pointers are redefined.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsi._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._df._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsi._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr
    emit_movsw(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movsw();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_movsw() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(10);
        inst._mnemonic = "movsw";
        // The word form needs the 0x66 operand-size prefix. So _opcode holds the prefix and
        // _extended_opcode holds 0xA5, the same byte make_movsd uses on its own. The constructor
        // kind is 10 here rather than 9.
        inst._opcode = 0x66;
        inst._extended_opcode = 0xA5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 100;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsi._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._df._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsi._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr
    emit_movsd(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movsd();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_movsd() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "movsd";
        // Without a prefix, 0xA5 moves a doubleword, so this differs from make_movsw only in the
        // missing 0x66 and the constructor kind.
        inst._opcode = 0xA5;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 100;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsi._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._df._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsi._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr
    emit_stosd(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_stosd();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_stosd() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "stosd";
        inst._opcode = 0xAB;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 100;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // STOSD stores EAX at the address in RDI and steps RDI in the direction DF selects, so
        // RAX, RDI and DF are all read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._df._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr
    emit_loop(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_loop(constant);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr
    make_loop(MIRConstant constant) {
        // LOOP takes a branch target like the jumps, but with constructor kind 19 instead of 18.
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(constant, 19);
        inst._mnemonic = "loop";
        inst._opcode = 0xE2;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        // latency depends on the target CPU type
        switch (CompilationContext._cpuType) {
            // Only CPU types 1 and 2 raise the latency to 8. Any other value, including an
            // unrecognised one, falls through to the default of 1.
            case 1:
                inst._latency = 8;
                break;
            case 2:
                inst._latency = 8;
                break;
            default:
                inst._latency = 1;
                break;
        }
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // LOOP decrements RCX and branches while it is nonzero, so RCX is both read and written.
        // Unlike the conditional jumps, it reads no flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Same shape as the other emit methods; the instruction comes from make_loope and is emitted
     * before being returned.
     */
    public static final LIRInstr
    emit_loope(MIRConstant constant, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_loope(constant);
        converter.emit(instr);
        return instr;
    }

}
