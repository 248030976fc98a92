package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * A collection of static routines for creating, emitting LIR
 * instructions of a particular architecture
 */
public class Sparc64InstructionSet
{
    /**
     * Every instruction built here shares this array as its _kills list, so no array is allocated
     * per call. A zero-length array has no slots to write, so one instance serves all of them.
     */
    private static final LIRRhsHolder[]	_emptyLIRRhsHolder	= new LIRRhsHolder[0];


    // -------------------------------------------------- //


    public static final LIRInstr make_movz(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	// Builds a conditional move from src to dst under cond. Every make_ method in this class
	// repeats this body and differs only in _mnemonic and _opcode. A change to the flags, the
	// latency, the constructor's last argument or the operand bookkeeping has to be copied into
	// each of them.
	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movz";

	inst._opcode		= 1;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	// dst is read as well as written. When the condition does not hold, the instruction leaves dst
	// as it was, so its earlier value must stay live. Dropping this flag, or taking _op2 out of
	// _uses, would let that earlier value be treated as dead before this point.
	inst._op2._defIsAlsoUse	= true;

	// _uses holds the operand holders, not their contents. A holder whose _lirRhs is null is still
	// in the array, so code walking it has to check each _lirRhs.
	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	// The bit sets record register operands only. Any operand may be null, and a null operand is
	// left out of them.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	// cond is typed LIRRhs and need not be a register, so it is tested before the cast. src and
	// dst are declared MachineRegister and are cast without a test, so the constructor must keep
	// them in _op0 and _op2.
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	// dst goes into both _usesBS and _defsBS, matching its place in both _uses and _defs.
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	// Each operand gets a link back to this instruction. This runs last, after every field above
	// is set. Unlike the bit-set step, cond is linked even when it is not a register.
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movg(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	// The instruction is built first and then handed to the converter. Its operands are already
	// linked to it at that point, so if emit throws, they still refer to an instruction that was
	// never emitted. The instruction is returned so the caller can keep working with it after
	// emitting.
	instr	= make_movg(src, cond, dst);

	converter.emit(instr);

	return instr;
    }


    public static final LIRInstr make_movg(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movg";

	// The opcodes pair up across the mnemonics and are always 8 apart in the pairs shown: movle is
	// 2 and movg 10, movl 3 and movge 11, movleu 4 and movgu 12, movcs 5 and movcc 13.
	inst._opcode		= 10;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	inst._op2._defIsAlsoUse	= true;

	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movle(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	instr	= make_movle(src, cond, dst);

	converter.emit(instr);

	return instr;
    }


    public static final LIRInstr make_movle(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movle";

	inst._opcode		= 2;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	inst._op2._defIsAlsoUse	= true;

	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movge(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	instr	= make_movge(src, cond, dst);

	converter.emit(instr);

	return instr;
    }


    public static final LIRInstr make_movge(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movge";

	inst._opcode		= 11;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	inst._op2._defIsAlsoUse	= true;

	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movl(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	instr	= make_movl(src, cond, dst);

	converter.emit(instr);

	return instr;
    }


    public static final LIRInstr make_movl(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movl";

	inst._opcode		= 3;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	inst._op2._defIsAlsoUse	= true;

	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movgu(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	instr	= make_movgu(src, cond, dst);

	converter.emit(instr);

	return instr;
    }


    public static final LIRInstr make_movgu(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movgu";

	inst._opcode		= 12;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	inst._op2._defIsAlsoUse	= true;

	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movleu(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	instr	= make_movleu(src, cond, dst);

	converter.emit(instr);

	return instr;
    }


    public static final LIRInstr make_movleu(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movleu";

	inst._opcode		= 4;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	inst._op2._defIsAlsoUse	= true;

	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movcc(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	instr	= make_movcc(src, cond, dst);

	converter.emit(instr);

	return instr;
    }


    public static final LIRInstr make_movcc(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movcc";

	inst._opcode		= 13;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	inst._op2._defIsAlsoUse	= true;

	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movcs(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	instr	= make_movcs(src, cond, dst);

	converter.emit(instr);

	return instr;
    }


    public static final LIRInstr make_movcs(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movcs";

	inst._opcode		= 5;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	inst._op2._defIsAlsoUse	= true;

	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movpos(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	instr	= make_movpos(src, cond, dst);

	converter.emit(instr);

	return instr;
    }


    public static final LIRInstr make_movpos(MachineRegister src, LIRRhs cond, MachineRegister dst)
    {
	Sparc64BaseLIRInstr	inst;


	inst			= new Sparc64BaseLIRInstr(src, cond, dst, 6);
	inst._mnemonic		= "movpos";

	inst._opcode		= 14;
	inst._extended_opcode	= -1;

	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;
	inst._latency		= 2;
	inst._op2._defIsAlsoUse	= true;

	inst._uses		= new LIRRhsHolder [] { inst._op0, inst._op1, inst._op2 };
	inst._defs		= new LIRRhsHolder [] { inst._op2 };
	inst._kills		= _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);

	return inst;
    }


    // -------------------------------------------------- //


    public static final LIRInstr emit_movneg(MachineRegister src, LIRRhs cond, MachineRegister dst, GenericMIR2LIRConverter converter)
    {
	LIRInstr	instr;

	instr	= make_movneg(src, cond, dst);

	converter.emit(instr);

	return instr;
    }

}
