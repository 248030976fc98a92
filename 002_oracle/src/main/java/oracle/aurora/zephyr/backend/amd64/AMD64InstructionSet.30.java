package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

public class AMD64InstructionSet {
    /**
     * Shared by every instruction that has no explicit operand list. One array is handed to many
     * instructions, so nothing may store into it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the instruction without emitting it. Each emit_ method wraps one of these builders.
     */
    public static final LIRInstr make_fprem1() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);

        instr._mnemonic = "fprem1";

        instr._opcode = 0xD9;
        instr._extended_opcode = 0xF5;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 1;
        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        // The stack top is an implicit operand, not an entry in _uses or _defs. It is recorded
        // only in the bit sets, as both read and written, which keeps x87 operations on ST0
        // ordered against each other.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        return instr;
    }

    /**
     * Builds through make_fsqrt, appends through the converter, and returns the same instance so
     * the caller can still reach it after emission.
     */
    public static final LIRInstr emit_fsqrt(GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fsqrt();
    	c.emit(instr);
    	return instr;
    }
    
    public static final LIRInstr make_fsqrt() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);

        instr._mnemonic = "fsqrt";

        instr._opcode = 0xD9;
        instr._extended_opcode = 0xFA;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = false;
        // latency depends on the target CPU type
        switch (CompilationContext._cpuType) {
            case 1: instr._latency = 35;  break;
            case 2: instr._latency = 40;  break;
            case 3: instr._latency = 58;  break;
            default:               instr._latency = 70;
        }
        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        return instr;
    }

    public static final LIRInstr emit_fsin(GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fsin();
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fsin() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);

        instr._mnemonic = "fsin";

        instr._opcode = 0xD9;
        instr._extended_opcode = 0xFE;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = false;

        // CPU types outside 1 to 3 fall to the default of 150 cycles. The per-type values do not
        // rise with the type number; type 2 costs 180.
        switch (CompilationContext._cpuType) {
            case 1: instr._latency = 93;  break;
            case 2: instr._latency = 180;  break;
            case 3: instr._latency = 119;  break;
            default:               instr._latency = 150;
        }
        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        return instr;
    }

    public static final LIRInstr emit_fcos(GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fcos();
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fcos() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);

        instr._mnemonic = "fcos";
        instr._opcode = 0xD9;
        instr._extended_opcode = 0xFF;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1: instr._latency = 92;  break;
            case 2: instr._latency = 230;  break;
            case 3: instr._latency = 119;  break;
            default:               instr._latency = 150;
        }
        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        return instr;
    }

    public static final LIRInstr emit_fabs(GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fabs();
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fabs() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);

        instr._mnemonic = "fabs";
        instr._opcode = 0xD9;
        instr._extended_opcode = 0xE1;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = false;

        // Only types 1 and 2 differ here; every other type, including 3, costs 1.
        switch (CompilationContext._cpuType) {
            case 1: instr._latency = 2;  break;
            case 2: instr._latency = 3;  break;
            default:               instr._latency = 1;
        }
        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        return instr;
    }

    public static final LIRInstr emit_fincstp(GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fincstp();
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fincstp() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);

        instr._mnemonic = "fincstp";
        instr._opcode = 0xD9;
        instr._extended_opcode = 0xF7;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        // Changing the stack-top pointer renumbers every stack register. It is therefore flagged
        // as having side effects rather than treated as a pure operation on ST0.
        instr._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
            case 1: instr._latency = 2;  break;
            default:               instr._latency = 1;
        }        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        return instr;
    }

    public static final LIRInstr emit_fdecstp(GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fdecstp();
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fdecstp() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);

        instr._mnemonic = "fdecstp";
        instr._opcode = 0xD9;
        instr._extended_opcode = 0xF6;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        // Same reasoning as fincstp: moving the stack top renumbers every stack register, hence
        // the side-effect flag.
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        return instr;
    }

    public static final LIRInstr emit_fnstsw(GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fnstsw();
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fnstsw() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);

        instr._mnemonic = "fnstsw";
        instr._opcode = 0xDF;
        instr._extended_opcode = 0xE0;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        // The status word is stored into AX, which is part of rax, so rax is marked as defined.
        // ST0 is left out of both sets.
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);

        return instr;
    }

    // fxch Instructions
    public static final LIRInstr emit_fxch(MachineRegister sti, GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fxch(sti);
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fxch(MachineRegister sti) {
        // The constructor receives the explicit register, which becomes _op0.
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(sti, 33);

        instr._mnemonic = "fxch";
        instr._opcode = 0xD9;
        // Register form. The x87 encoding is D9 C8+i, where i is the index of ST(i); for example
        // ST(3) gives D9 CB.
        instr._extended_opcode = 0xC8;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 1;
        // RHS Sets
        instr._op0._defIsAlsoUse = true;
        // The exchange both reads and writes ST(i). The same holder therefore sits in uses and
        // defs, and it is flagged as a def that is also a use.
        instr._uses  = new LIRRhsHolder[] { instr._op0 };
        instr._defs  = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;
        // noteInstr
        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        // Lets the bound register record this instruction. This is done only when a register is
        // present, as with the bit-set updates above.
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);

        return instr;
    }

    // ffree Instructions
    public static final LIRInstr emit_ffree(MachineRegister sti, GenericMIR2LIRConverter c) {
        final LIRInstr instr = AMD64InstructionSet.make_ffree(sti);
        c.emit(instr);
        return instr;
    }

    public static final LIRInstr make_ffree(MachineRegister sti) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(sti, 33);

        instr._mnemonic = "ffree";
        // The register form is DD C0+i and marks ST(i) as empty. It is flagged as having side
        // effects because the tag change is not expressed through the operand sets.
        instr._opcode = 0xDD;
        instr._extended_opcode = 0xC0;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        // noteInstr
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);

        return instr;
    }

    // fucomip
    public static final LIRInstr emit_fucomip(MachineRegister sti, GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fucomip(sti);
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fucomip(MachineRegister sti) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(sti, 33);

        instr._mnemonic = "fucomip";
        // The register form is DF E8+i. The instruction compares ST0 with ST(i) and then pops the
        // stack, which is why it is flagged as having side effects.
        instr._opcode = 0xDF;
        instr._extended_opcode = 0xE8;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
            case 1:                instr._latency = 3;  break;
            default:               instr._latency = 1;
        }
        // RHS Sets
        instr._uses  = new LIRRhsHolder[] { instr._op0 };
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        // noteInstr
        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        // The compare reports its result in ZF, PF and CF. Listing them as defs is what ties a
        // later fcmov, which lists the same flags as uses, to this compare.
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);

        return instr;
    }

    // fucompp
    public static final LIRInstr emit_fucompp(GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fucompp();
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fucompp() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);

        instr._mnemonic = "fucompp";
        instr._opcode = 0xDA;
        instr._extended_opcode = 0xE9;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        // Compares ST0 with ST1 and pops both, hence the side-effect flag.
        instr._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
            case 1:                instr._latency = 2;  break;
            default:               instr._latency = 1;
        }        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        return instr;
    }

    // fwait
    public static final LIRInstr emit_fwait(GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fwait();
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fwait() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(9);

        instr._mnemonic = "fwait";
        instr._opcode = 0x9B;
        // -1 marks that there is no second opcode byte, since wait is the single byte 9B.
        instr._extended_opcode = -1;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        // RHS Sets
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        return instr;
    }

    // fcmovb
    public static final LIRInstr emit_fcmovb(MachineRegister sti, GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fcmovb(sti);
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fcmovb(MachineRegister sti) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(sti, 33);

        instr._mnemonic = "fcmovb";
        // The register form is DA C0+i. It copies ST(i) into ST0 only when CF is set.
        instr._opcode = 0xDA;
        instr._extended_opcode = 0xC0;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = false;
        // Type 1 costs 15 and type 2 costs 5; every other type costs 1. The other fcmov builders
        // use the same table.
        switch (CompilationContext._cpuType) {
            case 1:                instr._latency = 15;  break;
            case 2:                instr._latency = 5;  break;
            default:               instr._latency = 1;
        }
        // RHS Sets
        instr._uses  = new LIRRhsHolder[] { instr._op0 };
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        // noteInstr
        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        // All three flags written by fucomip are recorded as read. The dependence on the compare
        // then holds whichever flag this condition tests.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);

        return instr;
    }

    // fcmove
    public static final LIRInstr emit_fcmove(MachineRegister sti, GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fcmove(sti);
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fcmove(MachineRegister sti) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(sti, 33);

        instr._mnemonic = "fcmove";
        // The register form is DA C8+i. It copies ST(i) into ST0 only when ZF is set.
        instr._opcode = 0xDA;
        instr._extended_opcode = 0xC8;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:                instr._latency = 15;  break;
            case 2:                instr._latency = 5;  break;
            default:               instr._latency = 1;
        }
        // RHS Sets
        instr._uses  = new LIRRhsHolder[] { instr._op0 };
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        // noteInstr
        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);

        return instr;
    }

    // fcmovbe
    public static final LIRInstr emit_fcmovbe(MachineRegister sti, GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fcmovbe(sti);
    	c.emit(instr);
    	return instr;
    }

    public static final LIRInstr make_fcmovbe(MachineRegister sti) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(sti, 33);

        instr._mnemonic = "fcmovbe";
        // The register form is DA D0+i. It copies ST(i) into ST0 when CF or ZF is set.
        instr._opcode = 0xDA;
        instr._extended_opcode = 0xD0;

        instr._isMove            = false;
        instr._isCall            = false;
        instr._isNop             = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle     = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:                instr._latency = 15;  break;
            case 2:                instr._latency = 5;  break;
            default:               instr._latency = 1;
        }
        // RHS Sets
        instr._uses  = new LIRRhsHolder[] { instr._op0 };
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        // noteInstr
        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);

        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);

        return instr;
    }

    // fcmovu
    public static final LIRInstr emit_fcmovu(MachineRegister sti, GenericMIR2LIRConverter c) {
    	final LIRInstr instr = AMD64InstructionSet.make_fcmovu(sti);
    	c.emit(instr);
    	return instr;
    }

}
