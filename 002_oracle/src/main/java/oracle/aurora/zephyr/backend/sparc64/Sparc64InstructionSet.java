package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for the SPARC64 LIR instructions.
 *
 * <p> Each <code>make_*</code> method builds an instruction and records its
 * uses, defs and kills; the matching <code>emit_*</code> method also hands
 * the instruction to the converter. </p>
 */

public class Sparc64InstructionSet {

    /**
     * Single instance of an empty LIRRhsHolder array.
     */

    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

/**
 * emit is called only after make_constant_halfword has finished, so the converter never sees a
 * half-built instruction. The returned object is the one that was emitted.
 */
public static final LIRInstr emit_constant_halfword (MIRConstant arg1, //in 
                                                     GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_constant_halfword (arg1);

    emitter. emit (newInstr);

    return newInstr;
}


/**
 * Builds a constant datum rather than an operation. It has no register operands and no uses, defs
 * or kills. It differs from make_constant_word only in mnemonic and in format 19 versus 20.
 */
public static final LIRInstr make_constant_halfword (MIRConstant arg1) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 19); //format 
    newInstr._mnemonic = "constant_halfword";
    newInstr._opcode = 0;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;
    // Only the constant makers set _mustBeContiguous. The ALU makers leave it at whatever the
    // constructor gives.
    newInstr._mustBeContiguous = true;

    // With empty uses, defs and kills, the constant takes no part in register tracking. All three
    // fields share the single zero-length array, which cannot be written through.
    newInstr._uses = _emptyLIRRhsHolder;

    newInstr._defs = _emptyLIRRhsHolder;

    newInstr._kills = _emptyLIRRhsHolder;

    // This single-operand form only has op0. noteInstr is skipped when op0 holds no value.
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    return newInstr;
}


/**
 * This follows the same make-then-emit order as emit_constant_halfword.
 */
public static final LIRInstr emit_constant_word (MIRConstant arg1, //in 
                                                 GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_constant_word (arg1);

    emitter. emit (newInstr);

    return newInstr;
}


/**
 * Same as make_constant_halfword except for the mnemonic and format 20.
 */
public static final LIRInstr make_constant_word (MIRConstant arg1) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 20); //format 
    newInstr._mnemonic = "constant_word";
    newInstr._opcode = 0;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;
    newInstr._mustBeContiguous = true;

    newInstr._uses = _emptyLIRRhsHolder;

    newInstr._defs = _emptyLIRRhsHolder;

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    return newInstr;
}


/**
 * Every emit_* wrapper builds the instruction first and then emits it. It returns that same
 * instruction so the caller can keep a reference to it.
 */
public static final LIRInstr emit_add (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3, //out 
                                       GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_add (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


/**
 * Builds a three-operand ALU instruction that reads arg1 and arg2 and writes arg3. The "and",
 * "or", "andn", "orn", "xnor", "xor" and "sub" makers below follow the same layout and differ only
 * in mnemonic and opcode.
 */
public static final LIRInstr make_add (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "add";
    newInstr._opcode = 0;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    // _uses and _defs hold the operand holders themselves and are fresh arrays for each
    // instruction. A holder is listed here even if its _lirRhs is null, since only the bit-set and
    // noteInstr steps check for null.
    newInstr._uses = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    // op0 and op2 come from MachineRegister parameters, so they are cast without an isRegister
    // test. A holder whose _lirRhs is null just leaves its bit unset.
    if (newInstr._op0._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op0._lirRhs, newInstr._usesBS);
    
    // arg2 is any LIRRhs and may be a non-register value. The isRegister test keeps the cast to
    // MachineRegister from throwing ClassCastException, and a non-register operand sets no bit.
    // The same test guards op1 in every three-operand maker.
    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    // noteInstr runs only after _uses, _defs, _kills and both bit sets are filled in, so each
    // operand is handed a fully built instruction. op1 is noted whether or not it is a register.
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


public static final LIRInstr emit_and (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3, //out 
                                       GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_and (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


public static final LIRInstr make_and (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "and";
    newInstr._opcode = 1;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    newInstr._uses = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op0._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op0._lirRhs, newInstr._usesBS);
    
    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


public static final LIRInstr emit_or (MachineRegister arg1, //in 
                                      LIRRhs arg2, //in 
                                      MachineRegister arg3, //out 
                                      GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_or (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


public static final LIRInstr make_or (MachineRegister arg1, //in 
                                      LIRRhs arg2, //in 
                                      MachineRegister arg3) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "or";
    newInstr._opcode = 2;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    newInstr._uses = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op0._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op0._lirRhs, newInstr._usesBS);
    
    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


public static final LIRInstr emit_andn (MachineRegister arg1, //in 
                                        LIRRhs arg2, //in 
                                        MachineRegister arg3, //out 
                                        GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_andn (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


public static final LIRInstr make_andn (MachineRegister arg1, //in 
                                        LIRRhs arg2, //in 
                                        MachineRegister arg3) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "andn";
    newInstr._opcode = 5;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    newInstr._uses = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op0._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op0._lirRhs, newInstr._usesBS);
    
    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


public static final LIRInstr emit_orn (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3, //out 
                                       GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_orn (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


public static final LIRInstr make_orn (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "orn";
    newInstr._opcode = 6;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    newInstr._uses = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op0._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op0._lirRhs, newInstr._usesBS);
    
    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


public static final LIRInstr emit_xnor (MachineRegister arg1, //in 
                                        LIRRhs arg2, //in 
                                        MachineRegister arg3, //out 
                                        GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_xnor (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


public static final LIRInstr make_xnor (MachineRegister arg1, //in 
                                        LIRRhs arg2, //in 
                                        MachineRegister arg3) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "xnor";
    newInstr._opcode = 7;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    newInstr._uses = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op0._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op0._lirRhs, newInstr._usesBS);
    
    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


public static final LIRInstr emit_move (LIRRhs arg2, //in 
                                        MachineRegister arg3, //out 
                                        GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_move (arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


/**
 * Builds a register move from arg2 into arg3. The first source register is supplied here, so
 * callers pass only the value and the destination.
 */
public static final LIRInstr make_move (LIRRhs arg2, //in 
                                        MachineRegister arg3) {

    // a move is an "or" with %g0 as the first source operand
    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (Sparc64RegFileInfo.Sparc64Register._g0,
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "move";
    // This is the same opcode as make_or. What marks the instruction as a move is _isMove, the
    // mnemonic and the fixed %g0 first source.
    newInstr._opcode = 2;
    newInstr._extended_opcode = -1;
    newInstr._isMove = true;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    // The fixed %g0 source is left out of both _uses and _usesBS, so the move counts as reading
    // only arg2. Only the operand that can vary takes part in use tracking.
    newInstr._uses = new LIRRhsHolder[] {newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    // op0 still gets noteInstr, so %g0 records this move even though it is never listed as a use.
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


public static final LIRInstr emit_xor (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3, //out 
                                       GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_xor (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


public static final LIRInstr make_xor (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "xor";
    newInstr._opcode = 3;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    newInstr._uses = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op0._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op0._lirRhs, newInstr._usesBS);
    
    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


public static final LIRInstr emit_sub (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3, //out 
                                       GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_sub (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


public static final LIRInstr make_sub (MachineRegister arg1, //in 
                                       LIRRhs arg2, //in 
                                       MachineRegister arg3) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "sub";
    newInstr._opcode = 4;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    newInstr._uses = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op0._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op0._lirRhs, newInstr._usesBS);
    
    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


public static final LIRInstr emit_addx (MachineRegister arg1, //in 
                                        LIRRhs arg2, //in 
                                        MachineRegister arg3, //out 
                                        GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_addx (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


/**
 * This differs from make_add only in opcode 8 and in the extra condition-code bit set in _usesBS.
 */
public static final LIRInstr make_addx (MachineRegister arg1, //in 
                                        LIRRhs arg2, //in 
                                        MachineRegister arg3) {

    Sparc64BaseLIRInstr newInstr =
        new Sparc64BaseLIRInstr (arg1,//in 
                                 arg2,//in 
                                 arg3, //out 
                                 8); //format 
    newInstr._mnemonic = "addx";
    newInstr._opcode = 8;
    newInstr._extended_opcode = -1;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    newInstr._latency = 1;

    // _uses names only the two operands. The condition-code read added below exists only in
    // _usesBS, so anything that walks _uses will not see it.
    newInstr._uses = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};

    newInstr._defs = new LIRRhsHolder[] {newInstr._op2};

    newInstr._kills = _emptyLIRRhsHolder;

    if (newInstr._op0._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op0._lirRhs, newInstr._usesBS);
    
    if (newInstr._op1._lirRhs != null && newInstr._op1._lirRhs.isRegister ())
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op1._lirRhs, newInstr._usesBS);
    
    // addx also reads the carry from the integer condition codes
    newInstr._usesBS. set (Sparc64RegFileInfo.Sparc64Register._icc. _uniqueRegNumber);
    
    if (newInstr._op2._lirRhs != null)
	MachineRegister.noteTempInBitSet (
	    (MachineRegister)newInstr._op2._lirRhs, newInstr._defsBS);
    
    if (newInstr._op0._lirRhs != null)
	newInstr._op0._lirRhs. noteInstr (newInstr);

    if (newInstr._op1._lirRhs != null)
	newInstr._op1._lirRhs. noteInstr (newInstr);

    if (newInstr._op2._lirRhs != null)
	newInstr._op2._lirRhs. noteInstr (newInstr);

    return newInstr;
}


/**
 * This follows the same make-then-emit order as the other wrappers, with arg1 and arg2 read and
 * arg3 written.
 */
public static final LIRInstr emit_smul (MachineRegister arg1, //in 
                                        LIRRhs arg2, //in 
                                        MachineRegister arg3, //out 
                                        GenericMIR2LIRConverter emitter) {

    LIRInstr newInstr = make_smul (arg1, arg2, arg3);

    emitter. emit (newInstr);

    return newInstr;
}


}
