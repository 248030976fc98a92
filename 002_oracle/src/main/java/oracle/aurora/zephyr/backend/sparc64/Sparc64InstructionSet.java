package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.lir.MemoryLocation;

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

    /**
     * Signed 32-bit multiply. Besides the three operands it writes the high 32 bits of the product
     * to Y, so Y is recorded as a def.
     */
    public final static LIRInstr make_smul(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "smul";
        inst._opcode = 11;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 7;
        // _uses and _defs hold the operand holders themselves, in order src, rhs for reads and dst
        // for the write.
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        
        // A null operand is skipped in both the bit sets and noteInstr, but its holder still
        // appears in _uses or _defs.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        // rhs may be a non-register operand, so it is cast to MachineRegister only after
        // isRegister(). src and dst arrive typed as MachineRegister, so their casts need only the
        // null check.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        // Y receives the high word of the product, so a write of Y that feeds a later sdiv must
        // not be moved across this instruction.
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._y._uniqueRegNumber);

        // noteInstr runs for rhs whether or not it is a register, so every non-null operand knows
        // this instruction refers to it.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Builds a mulx and appends it through the converter. The instruction is returned so the
     * caller can still refer to it after emission.
     */
    public final static LIRInstr emit_mulx(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_mulx(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * 64-bit multiply. It is built like make_smul apart from mnemonic, opcode and smul's def of Y,
     * with the same latency of 7.
     */
    public final static LIRInstr make_mulx(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "mulx";
        inst._opcode = 9;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 7;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    
    public final static LIRInstr emit_subx(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subx(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Subtract with carry. Unlike plain arithmetic here, it also reads a condition-code register.
     */
    public final static LIRInstr make_subx(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "subx";
        inst._opcode = 12;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        // subx takes its borrow from the icc carry bit. Recording icc as a use ties this
        // instruction to whichever earlier instruction set the carry. Dropping it lets the two be
        // separated as if independent.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_sdiv(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sdiv(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Signed 32-bit divide. The dividend is formed from Y as the high word and src as the low
     * word, so Y is an extra input.
     */
    public final static LIRInstr make_sdiv(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "sdiv";
        inst._opcode = 15;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // 72 is the longest latency in this file, against 7 for the multiplies and 1 for the add,
        // subtract and logical forms.
        inst._latency = 72;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        // Y is an implicit dividend input. Without this bit, a write of Y before the divide would
        // not be seen as feeding it.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._y._uniqueRegNumber);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_sdivx(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sdivx(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * 64-bit divide. It reads no Y, so only the operands are recorded as uses.
     */
    public final static LIRInstr make_sdivx(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "sdivx";
        inst._opcode = 45;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 72;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_sdivcc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sdivcc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * sdiv that also sets condition codes. It reads Y like make_sdiv and writes icc and xcc like
     * the other cc forms.
     */
    public final static LIRInstr make_sdivcc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "sdivcc";
        inst._opcode = 31;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 72;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._y._uniqueRegNumber);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        // Both the 32-bit (icc) and 64-bit (xcc) condition codes are written, so each is marked as
        // a def. Later readers of either must then be ordered after this instruction.
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_addcc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_addcc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Add that sets condition codes. make_andcc, make_orcc and make_andncc follow the same shape
     * and differ only in mnemonic and opcode.
     */
    public final static LIRInstr make_addcc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "addcc";
        inst._opcode = 16;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        // SPARC64 cc instructions set both icc and xcc. Leaving either out of _defsBS would let a
        // branch on that set read a stale value.
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_andcc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_andcc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_addcc except for mnemonic and opcode. Both condition-code sets are marked
     * as defined.
     */
    public final static LIRInstr make_andcc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "andcc";
        inst._opcode = 17;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_orcc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_orcc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_addcc except for mnemonic and opcode. Both condition-code sets are marked
     * as defined.
     */
    public final static LIRInstr make_orcc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "orcc";
        inst._opcode = 18;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_andncc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_andncc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_addcc except for mnemonic and opcode. Both condition-code sets are marked
     * as defined.
     */
    public final static LIRInstr make_andncc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "andncc";
        inst._opcode = 21;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_orncc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_orncc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

  // orncc rs1,rs2_or_imm13,rd //
  // orn with cc setting
  public static final LIRInstr make_orncc(MachineRegister lhs,
                                          LIRRhs rhs, 
                                          MachineRegister dsi) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 8);
    instr._mnemonic = "orncc";
    instr._opcode = 22;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    // Uses are op0 then op1; the single def is op2. The bitset steps below mirror this split,
    // except that the condition codes appear only in the bitsets.
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    // The cast assumes op0 holds a register. Anything else here would throw ClassCastException. A
    // null op0 is skipped.
    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    // The second operand may be an immediate, so it enters the use bitset only when it is a
    // register. A null operand is skipped entirely.
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }
    // The condition codes icc and xcc are recorded only in the def bitset, not in _defs. Anything
    // that reads the _defs array alone will not see that this instruction overwrites them.
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    // Every non-null operand is told about this instruction, immediates included. Unlike the
    // bitset steps above, this one does not test isRegister.
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  // xnorcc rs1,rs2_or_imm13,rd //
  // xnor with cc setting
  public static final LIRInstr make_xnorcc(MachineRegister lhs,
                                           LIRRhs rhs, 
                                           MachineRegister dsi) {
    // Same shape as make_orncc; only the mnemonic and the opcode, 23, differ.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 8);
    instr._mnemonic = "xnorcc";
    instr._opcode = 23;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }
    // As with orncc, icc and xcc are defined only through the bitset.
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_xnorcc(MachineRegister lhs,
                                           LIRRhs rhs,
                                           MachineRegister dst,
                                           GenericMIR2LIRConverter converter) {
    // The instruction is fully built before it is handed to the converter. It is returned
    // afterwards so the caller can still refer to what was appended.
    LIRInstr instr = make_xnorcc(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // subcc rs1,rs2_or_imm13,rd //
  // integer subtract with cc setting
  public static final LIRInstr make_subcc(MachineRegister lhs,
                                          LIRRhs rhs, 
                                          MachineRegister dsi) {
    // Same shape as make_orncc apart from mnemonic and opcode 20, which make_cmp reuses.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 8);
    instr._mnemonic = "subcc";
    instr._opcode = 20;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }
    // subcc sets icc and xcc here, which is what a following branch on the condition codes depends
    // on; they are not in _defs.
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_subcc(MachineRegister lhs,
                                          LIRRhs rhs,
                                          MachineRegister dst,
                                          GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_subcc(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // cmp rs1,rs2_or_imm13 => subcc rs1,rs2_or_imm13,%g0 // 
  // integer compare
  public static final LIRInstr make_cmp(MachineRegister lhs,
                                        LIRRhs rhs) {
    // Compare is subcc with the destination fixed to %g0. Opcode, latency and flags all match
    // make_subcc. Only the mnemonic, the fixed destination and the empty _defs differ.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, Sparc64RegFileInfo.Sparc64Register._g0, 8);
    instr._mnemonic = "cmp";
    instr._opcode = 20;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    // _defs is empty and there is no op2 bitset step, so %g0 is never recorded as defined. The
    // only definitions are icc and xcc, set just below.
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    // cmp exists for these two definitions. Leaving them out would leave nothing recorded as
    // defined by this instruction.
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    // op2 is %g0 here, so that register still has this instruction noted on it even though it is
    // not listed as a def.
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_cmp(MachineRegister lhs,
                                        LIRRhs rhs,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_cmp(lhs, rhs);

    converter.emit(instr);

    return instr;    
  }

  // sll rs1,rs2_or_shcnt,rd //
  // shift left logical
  public static final LIRInstr make_sll(MachineRegister lhs,
                                        LIRRhs rhs, 
                                        MachineRegister dsi) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 10);
    instr._mnemonic = "sll";
    instr._opcode = 37;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    // Shifts get latency 5, against 1 for the cc-setting forms. They define no condition codes, so
    // nothing beyond op2 is added to the def bitset.
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_sll(MachineRegister lhs,
                                        LIRRhs rhs,
                                        MachineRegister dst,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_sll(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // sllx rs1,rs2_or_shcnt,rd //
  // shift left logical 64 bits
  public static final LIRInstr make_sllx(MachineRegister lhs,
                                         LIRRhs rhs, 
                                         MachineRegister dsi) {
    // sllx shares opcode 37 with sll. The two differ only in mnemonic and in the last constructor
    // argument, 11 here and 10 for sll, so that argument is what separates the 64-bit form from
    // the 32-bit one.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 11);
    instr._mnemonic = "sllx";
    instr._opcode = 37;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_sllx(MachineRegister lhs,
                                         LIRRhs rhs,
                                         MachineRegister dst,
                                         GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_sllx(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }
    
  // srl rs1,rs2_or_shcnt,rd // 
  // shift right logical
  public static final LIRInstr make_srl(MachineRegister lhs,
                                        LIRRhs rhs, 
                                        MachineRegister dsi) {
    // Same shape as make_sll apart from mnemonic and opcode 38.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 10);
    instr._mnemonic = "srl";
    instr._opcode = 38;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_srl(MachineRegister lhs,
                                        LIRRhs rhs,
                                        MachineRegister dst,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_srl(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // srlx rs1,rs2_or_shcnt,rd //
  // shift right logical 64 bits 
  public static final LIRInstr make_srlx(MachineRegister lhs,
                                         LIRRhs rhs, 
                                         MachineRegister dsi) {
    // Opcode 38 is shared with srl. As with sllx, only the mnemonic and the constructor argument
    // 11 tell the 64-bit form apart.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 11);
    instr._mnemonic = "srlx";
    instr._opcode = 38;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_srlx(MachineRegister lhs,
                                         LIRRhs rhs,
                                         MachineRegister dst,
                                         GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_srlx(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // sra rs1,rs2_or_shcnt,rd // 
  // shift right arithmetic
  public static final LIRInstr make_sra(MachineRegister lhs,
                                        LIRRhs rhs, 
                                        MachineRegister dsi) {
    // Same shape as make_sll apart from mnemonic and opcode 39.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 10);
    instr._mnemonic = "sra";
    instr._opcode = 39;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_sra(MachineRegister lhs,
                                        LIRRhs rhs,
                                        MachineRegister dst,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_sra(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // srax rs1,rs2_or_shcnt,rd // 
  // shift right arithmetic 64 bits 
  public static final LIRInstr make_srax(MachineRegister lhs,
                                         LIRRhs rhs, 
                                         MachineRegister dsi) {
    // Opcode 39 is shared with sra. Only the mnemonic and the constructor argument 11 mark this as
    // the 64-bit form.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 11);
    instr._mnemonic = "srax";
    instr._opcode = 39;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_srax(MachineRegister lhs,
                                         LIRRhs rhs,
                                         MachineRegister dst,
                                         GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_srax(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // wry rs1,rs2_or_imm13,%y // 
  // write y register
  public static final LIRInstr make_wry(MachineRegister lhs,
                                        LIRRhs rhs, 
                                        MachineRegister dsi) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 8);
    instr._mnemonic = "wry";
    // The header expects %y as the destination, but any register passed as dsi is accepted. It is
    // recorded as the def like the third operand of any other form here.
    instr._opcode = 48;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    // The two sources feed the use bitset exactly as in the cc forms, but no condition codes are
    // defined.
    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_wry(MachineRegister lhs,
                                        LIRRhs rhs,
                                        MachineRegister dst,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_wry(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // save rs1,rs2_or_imm13,rd // 
  // save caller's window
  public static final LIRInstr emit_save(MachineRegister lhs,
                                         LIRRhs rhs,
                                         MachineRegister dst,
                                         GenericMIR2LIRConverter converter) {
    // Same build-then-append pattern as the other emit_ methods. The instruction is returned after
    // it has been emitted.
    LIRInstr instr = make_save(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

    /**
     * Builds save from two sources and a destination. Both sources are listed in _uses, and a
     * register op1 also in _usesBS, as in make_restore.
     */
    public
    static final LIRInstr make_save(MachineRegister src1, LIRRhs src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 8);
        inst._mnemonic = "save";
        inst._opcode = 0x3c;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        // op0 and op2 come from parameters typed MachineRegister, so they are cast without an
        // isRegister check. Null holders are skipped, so a null register argument yields an
        // instruction with that bit left clear.
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        // Every non-null operand is told about this instruction, including an immediate src2, even
        // when it is kept out of the bit sets.
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits restore through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_restore(MachineRegister src1, LIRRhs src2, MachineRegister dest,
                         GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_restore(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds restore. As in save, both sources are listed as uses and op2 is the single def.
     */
    public
    static final LIRInstr make_restore(MachineRegister src1, LIRRhs src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 8);
        inst._mnemonic = "restore";
        inst._opcode = 0x3d;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // src2 is a general LIRRhs and may be a constant rather than a register. The isRegister
        // test keeps a non-register out of the cast, which would otherwise throw
        // ClassCastException, and keeps it out of _usesBS.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits ret through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_ret(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_ret();
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds ret with fixed operands and no caller-supplied registers.
     */
    public
    static final LIRInstr make_ret() {
        // Operands are _i7 plus the constant 8, with _g0 as the destination. This is the same
        // three-operand shape make_jmpl takes, with jmpl's opcode.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(Sparc64RegFileInfo.Sparc64Register._i7,
                                      MIRConstant.makeInt(8),
                                      Sparc64RegFileInfo.Sparc64Register._g0, 8);
        inst._mnemonic = "ret";
        inst._opcode = 0x38;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // ret has one delay slot, so the instruction emitted after it executes before control
        // leaves.
        inst._delaySlots = 1;
        // Uses, defs and kills are all empty here, and no bit set is filled. _i7 and _g0 are only
        // registered through noteInstr below.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits retl through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_retl(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_retl();
        converter.emit(instr);
        return instr;
    }

    /**
     * Same as make_ret except the base register is _o7 instead of _i7. This is the form for a
     * routine that has not run save and so still holds the return address in the out register.
     */
    public
    static final LIRInstr make_retl() {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(Sparc64RegFileInfo.Sparc64Register._o7,
                                      MIRConstant.makeInt(8),
                                      Sparc64RegFileInfo.Sparc64Register._g0, 8);
        inst._mnemonic = "retl";
        inst._opcode = 0x38;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits jmpl through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_jmpl(MachineRegister src1, LIRRhs src2,
                                      MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jmpl(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds jmpl, the only control transfer here marked as a call. ret, retl and jmp share its
     * opcode 0x38 and differ only in fixed operands and flags.
     */
    public
    static final LIRInstr make_jmpl(MachineRegister src1, LIRRhs src2,
                                  MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 8);
        inst._mnemonic = "jmpl";
        inst._opcode = 0x38;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = true;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        // src1 and a register src2 are uses. dest receives the link value and is the single def.
        inst._uses =  new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        // All caller-save registers are marked killed in _killsBS, while the _kills holder array
        // above stays empty. Code reading kills must consult the bit set to see them.
        inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits jmp through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_jmp(MachineRegister src1, LIRRhs src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jmp(src1, src2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds jmp, a jmpl whose destination is fixed to _g0, with _isCall false.
     */
    public
    static final LIRInstr make_jmp(MachineRegister src1, LIRRhs src2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, Sparc64RegFileInfo.Sparc64Register._g0, 8);
        inst._mnemonic = "jmp";
        inst._opcode = 0x38;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        // Only jmp sets _lowLevelCFDescriptor, to 1. The other factories leave it at its
        // constructed value.
        inst._lowLevelCFDescriptor = 1;
        inst._uses =  new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        // Like jmpl, jmp marks every caller-save register in _killsBS even though it is not
        // flagged as a call.
        inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits fadds through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_fadds(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadds(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the single-precision add. All three operands are typed MachineRegister, so both
     * sources are cast into _usesBS without an isRegister check.
     */
    public
    static final LIRInstr make_fadds(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        // Single-precision forms pass 0xf as the last constructor argument, and the double forms
        // pass 0xe. Keep this paired with the s or d suffix when adding operations.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xf);
        inst._mnemonic = "fadds";
        inst._opcode = 0x41;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // The floating-point operations are the only ones here marked free of side effects. They
        // take latency 4, while the control transfers, save and restore take 1.
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_faddd(MachineRegister src1, MachineRegister src2, MachineRegister dest,
                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_faddd(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Double-precision add. It has the same operand layout as make_fadds and differs only in
     * opcode, mnemonic and the last constructor argument.
     */
    public
    static final LIRInstr make_faddd(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xe);
        inst._mnemonic = "faddd";
        inst._opcode = 0x42;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_fsubs(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsubs(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Single-precision subtract. It has the same operand layout and flags as make_fadds.
     */
    public
    static final LIRInstr make_fsubs(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xf);
        inst._mnemonic = "fsubs";
        inst._opcode = 0x45;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_fsubd(MachineRegister src1, MachineRegister src2, MachineRegister dest,
                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsubd(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Double-precision subtract. It matches make_faddd apart from opcode and mnemonic.
     */
    public
    static final LIRInstr make_fsubd(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xe);
        inst._mnemonic = "fsubd";
        inst._opcode = 0x46;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_fmuls(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmuls(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Single-precision multiply. It has the same operand layout and flags as make_fadds.
     */
    public
    static final LIRInstr make_fmuls(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xf);
        inst._mnemonic = "fmuls";
        inst._opcode = 0x49;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_fmuld(MachineRegister src1, MachineRegister src2, MachineRegister dest,
                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmuld(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Double-precision multiply. It matches make_faddd apart from opcode and mnemonic.
     */
    public
    static final LIRInstr make_fmuld(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xe);
        inst._mnemonic = "fmuld";
        inst._opcode = 0x4a;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits fdivs through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_fdivs(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fdivs(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds fdivs with two sources, op0 and op1, and one destination, op2. The latency stored
     * here, 17, is lower than the 20 stored for fdivd.
     */
    public static final LIRInstr make_fdivs(MachineRegister register_s1, MachineRegister register_s2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_s1, register_s2, register_rd, 15);
        _instr._mnemonic = "fdivs";
        _instr._opcode = 77;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        // Of the instructions in this class, only the square root has a higher latency than the
        // two divides.
        _instr._latency = 17;
        // These arrays hold the same holder objects as _op0 and _op1. A register later stored into
        // a holder is therefore seen through both the fields and these lists.
        _instr._uses = new LIRRhsHolder[] { _instr._op0, _instr._op1 };
        // Only op2 is written. With an empty kills list and no side effects, the def is the only
        // state this instruction reports changing.
        _instr._defs = new LIRRhsHolder[] { _instr._op2 };
        _instr._kills = _emptyLIRRhsHolder;

        // An operand holder may carry a null _lirRhs, and then it is left out of the bit set. The
        // cast assumes that any non-null operand is a MachineRegister, and any other kind throws
        // ClassCastException. Sources are recorded in _usesBS and the destination in _defsBS,
        // matching the _uses and _defs arrays above.
        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._usesBS);
        if (_instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op2._lirRhs), _instr._defsBS);
        // Each operand register is told which instruction refers to it. Null operands are skipped
        // here as well, so the bit sets and these back-references always cover the same operands.
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);
        if (_instr._op2._lirRhs != null) _instr._op2._lirRhs.noteInstr(_instr);

        return _instr;
    }
    /**
     * Builds the instruction through make_fdivd, so all bookkeeping is finished before the
     * converter sees it. The same instance is returned so the caller can still refer to what was
     * emitted.
     */
    public static final LIRInstr emit_fdivd(MachineRegister register_s1, MachineRegister register_s2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fdivd(register_s1, register_s2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Builds fdivd with the same operand layout as fdivs: op0 and op1 are read and op2 is written.
     * Only the mnemonic, opcode, trailing constructor argument and latency differ.
     */
    public static final LIRInstr make_fdivd(MachineRegister register_s1, MachineRegister register_s2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_s1, register_s2, register_rd, 14);
        _instr._mnemonic = "fdivd";
        _instr._opcode = 78;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 20;
        _instr._uses = new LIRRhsHolder[] { _instr._op0, _instr._op1 };
        _instr._defs = new LIRRhsHolder[] { _instr._op2 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._usesBS);
        if (_instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op2._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);
        if (_instr._op2._lirRhs != null) _instr._op2._lirRhs.noteInstr(_instr);

        return _instr;
    }
    /**
     * Emits fnegs through make_fnegs and returns the instruction that was appended.
     */
    public static final LIRInstr emit_fnegs(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fnegs(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Unary SPARC floating-point operations take their source in the rs2 field, which is why the
     * parameter is named register_rs2. Here op0 is that source and op1 the destination.
     */
    public static final LIRInstr make_fnegs(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fnegs";
        _instr._opcode = 5;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 3;
        // A single source and a single destination. Any new unary factory needs the same
        // one-element lists and the same two bit-set updates below.
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fnegd(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fnegd(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Double-precision negate. It keeps the same flags and latency as fnegs.
     */
    public static final LIRInstr make_fnegd(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fnegd";
        _instr._opcode = 6;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 3;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fsqrtd(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fsqrtd(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Double-precision square root. At 29 it stores the highest latency of the instructions built
     * here.
     */
    public static final LIRInstr make_fsqrtd(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fsqrtd";
        _instr._opcode = 42;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 29;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fmovs(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fmovs(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Single-precision register copy. The operand layout is the same as for the unary arithmetic
     * factories.
     */
    public static final LIRInstr make_fmovs(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fmovs";
        _instr._opcode = 1;
        _instr._extended_opcode = -1;
        // Set only on the two copy factories. The negate, divide, square root and conversion
        // factories leave it false, even though they also have one source and one destination.
        _instr._isMove = true;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 3;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fmovd(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fmovd(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Double-precision register copy, marked as a move like fmovs.
     */
    public static final LIRInstr make_fmovd(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fmovd";
        _instr._opcode = 2;
        _instr._extended_opcode = -1;
        // Keep this flag true together with fmovs. The two copy factories differ only in mnemonic,
        // opcode and trailing constructor argument.
        _instr._isMove = true;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 3;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fitos(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fitos(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion from an integer held in a floating-point register to single precision. Like every
     * conversion factory here, it stores a latency of 1.
     */
    public static final LIRInstr make_fitos(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fitos";
        _instr._opcode = 196;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fxtos(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fxtos(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion of a 64-bit integer held in a floating-point register to single precision.
     */
    public static final LIRInstr make_fxtos(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fxtos";
        _instr._opcode = 132;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fxtod(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fxtod(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion of a 64-bit integer held in a floating-point register to double precision.
     */
    public static final LIRInstr make_fxtod(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fxtod";
        _instr._opcode = 136;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fdtos(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fdtos(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Narrowing conversion from double to single precision. The source and destination can differ
     * in width, so they are kept as separate operands.
     */
    public static final LIRInstr make_fdtos(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fdtos";
        _instr._opcode = 198;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fitod(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fitod(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion from an integer held in a floating-point register to double precision.
     */
    public static final LIRInstr make_fitod(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fitod";
        _instr._opcode = 200;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fstod(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fstod(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Widening conversion from single to double precision.
     */
    public static final LIRInstr make_fstod(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fstod";
        _instr._opcode = 201;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fstoi(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fstoi(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion from single precision to an integer whose result stays in a floating-point
     * register.
     */
    public static final LIRInstr make_fstoi(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fstoi";
        _instr._opcode = 209;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    /**
     * Emits the double-to-integer conversion through make_fdtoi and returns the instruction that
     * was appended.
     */
    public static final LIRInstr emit_fdtoi(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fdtoi(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }

/**
 *     fdtoi(src, dst)
 *     format: fdtoi fregrs2, fregrd
 */
public static final LIRInstr make_fdtoi(MachineRegister src, MachineRegister dst) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 12);
    inst._mnemonic = "fdtoi";
    inst._opcode = 210;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    // No maker in this file sets a nullify toggle or forward-only nullification; every instruction
    // leaves both at their zero values.
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    // Source in op0 and destination in op1, matching the "fdtoi fregrs2, fregrd" operand order
    // above.
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
    };
    inst._defs = new LIRRhsHolder[] {
            inst._op1,
    };
    inst._kills = _emptyLIRRhsHolder;

    // An operand whose _lirRhs is null is skipped entirely: it is added to no bit set and gets no
    // noteInstr call. The cast assumes any non-null _lirRhs here is the MachineRegister passed in.
    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS);

    // noteInstr runs last, after all flags, arrays and bit sets are filled in, so the operand is
    // linked to a fully initialised instruction.
    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

/**
 * The emit_ wrappers add nothing beyond converter.emit. They return the same instance so the
 * caller can keep patching or referencing it after it is placed. Use make_ directly when the
 * instruction must be inserted somewhere other than the converter's current point.
 */
public static final LIRInstr emit_fstox(MachineRegister src, MachineRegister dst, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fstox(src, dst);
    converter.emit(instr);
    return instr;
}

/**
 *     fstox(src, dst)
 *     format: fstox fregrs2, fregrd
 */
public static final LIRInstr make_fstox(MachineRegister src, MachineRegister dst) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 13);
    inst._mnemonic = "fstox";
    inst._opcode = 129;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
    };
    inst._defs = new LIRRhsHolder[] {
            inst._op1,
    };
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_fdtox(MachineRegister src, MachineRegister dst, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fdtox(src, dst);
    converter.emit(instr);
    return instr;
}

/**
 *     fdtox(src, dst)
 *     format: fdtox fregrs2, fregrd
 */
public static final LIRInstr make_fdtox(MachineRegister src, MachineRegister dst) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 12);
    inst._mnemonic = "fdtox";
    inst._opcode = 130;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
    };
    inst._defs = new LIRRhsHolder[] {
            inst._op1,
    };
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_fcmps(MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fcmps(left, right);
    converter.emit(instr);
    return instr;
}

/**
 *     fcmps(left, right)
 *     format: fcmps fregrs1, fregrs2, %fcc0
 */
public static final LIRInstr make_fcmps(MachineRegister left, MachineRegister right) {
    // The comparison operands go in op0 and op1 in left-then-right order, matching fregrs1,
    // fregrs2.
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(left, right, 17);
    inst._mnemonic = "fcmps";
    inst._opcode = 81;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // Compares carry latency 5 against 1 for every other instruction in this file. The scheduler
    // should space a dependent branch accordingly.
    inst._latency = 5;
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    // Both compare operands are sources, so op1 goes into _usesBS here. In the conversion makers,
    // op1 goes into _defsBS instead.
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS);
    // The compare writes its result only to %fcc0, which no operand names, so _defs stays empty
    // and the definition is recorded solely by setting %fcc0 in _defsBS. Anything that reads defs
    // only from the _defs array will not see this write.
    inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_fcmpd(MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fcmpd(left, right);
    converter.emit(instr);
    return instr;
}

/**
 *     fcmpd(left, right)
 *     format: fcmpd fregrs1, fregrs2, %fcc0
 */
public static final LIRInstr make_fcmpd(MachineRegister left, MachineRegister right) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(left, right, 16);
    inst._mnemonic = "fcmpd";
    inst._opcode = 82;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 5;
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS);
    // Same as fcmps: the %fcc0 result exists only in _defsBS, while _defs stays empty.
    inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_sethi(MachineRegister dst, MIRConstant constant, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_sethi(dst, constant);
    converter.emit(instr);
    return instr;
}

/**
 *     sethi(dst, constant)
 *     format: sethi hi(const), dst
 */
public static final LIRInstr make_sethi(MachineRegister dst, MIRConstant constant) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(dst, constant, 3);
    inst._mnemonic = "sethi";
    inst._opcode = 4;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = new LIRRhsHolder[] {
            inst._op0,
    };
    inst._kills = _emptyLIRRhsHolder;

    // Only op0 is a register here. op1 holds the constant and is never cast to MachineRegister or
    // put in a bit set.
    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    // The constant operand is still told about this instruction when its _lirRhs is non-null, even
    // though it appears in neither _uses nor _defs.
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_nop(GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_nop();
    converter.emit(instr);
    return instr;
}

/**
 *     nop()
 *     format: sethi %hi(0), %g0
 */
public static final LIRInstr make_nop() {
    // Built exactly like a sethi, with opcode 4 into %g0 and constant 0. _isNop is the only flag
    // that tells it apart from a real sethi.
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0), 3);
    inst._mnemonic = "nop";
    inst._opcode = 4;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = true;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = _emptyLIRRhsHolder;
    // Unlike make_sethi, nop lists no defs and sets no bit in _defsBS, even though it is encoded
    // as sethi into %g0. Writes to %g0 are discarded on SPARC, so no register is treated as
    // written.
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_be_pt_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_be_pt_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     be_pt_icc(target)
 *     format: be,pt %icc - target
 */
public static final LIRInstr make_be_pt_icc(MIRConstant target) {
    // A branch has a single operand, the target constant. It defines and kills nothing.
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "be_pt_icc";
    inst._opcode = 1;
    // Across the branch makers, _opcode picks the condition (be = 1, ble = 2, bl = 3).
    // _extended_opcode picks the variant: icc pn = 0, icc pt = 1, xcc pn = 4, xcc pt = 5. The xcc
    // values are the icc values plus 4.
    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    // Only the branch makers set this to true. Every arithmetic, compare, sethi and nop maker
    // leaves it false.
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    // SPARC branches execute one following instruction before control transfers, so the scheduler
    // must keep one slot after this branch.
    inst._delaySlots = 1;
    // Every branch in this file sets this to Integer.MIN_VALUE + 1 (-2147483647). Keep new branch
    // makers consistent with it.
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // The branch reads %icc implicitly, so _uses stays empty and the dependency lives only in
    // _usesBS. Dropping this line lets a preceding compare look unused or be reordered past the
    // branch.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_be_pn_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_be_pn_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     be_pn_icc(target)
 *     format: be,pn %icc - target
 */
public static final LIRInstr make_be_pn_icc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "be_pn_icc";
    inst._opcode = 1;
    inst._extended_opcode = 0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_be_pt_xcc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_be_pt_xcc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     be_pt_xcc(target)
 *     format: be,pt %xcc - target
 */
public static final LIRInstr make_be_pt_xcc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "be_pt_xcc";
    inst._opcode = 1;
    inst._extended_opcode = 5;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // The xcc variants read %xcc rather than %icc; this bit is the only record of that implicit
    // use.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_be_pn_xcc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_be_pn_xcc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     be_pn_xcc(target)
 *     format: be,pn %xcc - target
 */
public static final LIRInstr make_be_pn_xcc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "be_pn_xcc";
    inst._opcode = 1;
    inst._extended_opcode = 4;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_ble_pt_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_ble_pt_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     ble_pt_icc(target)
 *     format: ble,pt %icc - target
 */
public static final LIRInstr make_ble_pt_icc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "ble_pt_icc";
    inst._opcode = 2;
    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_ble_pn_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_ble_pn_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     ble_pn_icc(target)
 *     format: ble,pn %icc - target
 */
public static final LIRInstr make_ble_pn_icc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "ble_pn_icc";
    inst._opcode = 2;
    inst._extended_opcode = 0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_ble_pt_xcc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_ble_pt_xcc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     ble_pt_xcc(target)
 *     format: ble,pt %xcc - target
 */
public static final LIRInstr make_ble_pt_xcc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "ble_pt_xcc";
    inst._opcode = 2;
    inst._extended_opcode = 5;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_ble_pn_xcc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_ble_pn_xcc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     ble_pn_xcc(target)
 *     format: ble,pn %xcc - target
 */
public static final LIRInstr make_ble_pn_xcc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "ble_pn_xcc";
    inst._opcode = 2;
    inst._extended_opcode = 4;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_bl_pt_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_bl_pt_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     bl_pt_icc(target)
 *     format: bl,pt %icc - target
 */
public static final LIRInstr make_bl_pt_icc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "bl_pt_icc";
    inst._opcode = 3;
    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_bl_pn_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_bl_pn_icc(target);
    converter.emit(instr);
    return instr;
}



        /**
         * bl group, _opcode 3. Predicted not taken on icc, so _extended_opcode is 0.
         */
        public static final LIRInstr make_bl_pn_icc  ( MIRConstant op0 ) {
                // The second constructor argument is 4 for every instruction in this class.
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bl_pn_icc";
                // All four variants of one condition share the same _opcode, and _opcode is what
                // tells the conditions apart: 3 for bl, 9 for bne, 10 for bg, 11 for bge and 12
                // for bgu. ba uses 8.
                instr._opcode = 3;
                // Among the conditional branches, _extended_opcode follows the suffix: pn_icc is
                // 0, pt_icc is 1, pn_xcc is 4 and pt_xcc is 5. So pt adds 1 and xcc adds 4; for
                // example, bge_pt_xcc is 0 + 1 + 4 = 5. Keep this pairing when adding a variant,
                // or two variants of one condition will carry the same pair of values.
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                // This is true for every branch here, even though _defs and _kills are empty.
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                // Every branch built here declares a latency of 1 and one delay slot.
                instr._delaySlots = 1;
                // Every conditional branch here uses this same value, which is Integer.MIN_VALUE +
                // 1; ba uses 1 instead.
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                // The flag read is recorded only in _usesBS, because _uses stays the shared empty
                // array. The register must match the mnemonic suffix: _icc for the *_icc forms and
                // _xcc for the *_xcc forms.
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                // This runs last, so the operand is told about an instruction whose fields are all
                // set. An operand with a null _lirRhs is skipped rather than failing. instr._op0
                // itself is dereferenced without a check, so it must not be null.
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        /**
         * Predicted taken on xcc, so _extended_opcode is 1 + 4 = 5.
         */
        public static final LIRInstr make_bl_pt_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bl_pt_xcc";
                instr._opcode = 3;
                instr._extended_opcode = 5;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        /**
         * Always goes through the matching make_ method, so emitted and merely built instructions
         * never differ. It returns the same object it passed to conv.emit.
         */
        public static final LIRInstr emit_bl_pt_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bl_pt_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * Predicted not taken on xcc, so _extended_opcode is 0 + 4 = 4.
         */
        public static final LIRInstr make_bl_pn_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bl_pn_xcc";
                instr._opcode = 3;
                instr._extended_opcode = 4;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bl_pn_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bl_pn_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        // Unconditional branch ("branch always"); reads no condition codes.
        public static final LIRInstr emit_ba  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_ba ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * Unlike the conditional branches, ba sets no bit in _usesBS. It also uses _nullifyToggle
         * 8 and _lowLevelCFDescriptor 1.
         */
        public static final LIRInstr make_ba  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "ba";
                instr._opcode = 8;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                // ba is the only instruction here with a nonzero _nullifyToggle.
                instr._nullifyToggle = 8;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = 1;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bne_pt_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bne_pt_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * bne group, _opcode 9. Its four variants differ only in _extended_opcode and the flag
         * register read.
         */
        public static final LIRInstr make_bne_pt_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bne_pt_icc";
                instr._opcode = 9;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bne_pn_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bne_pn_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bne_pn_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bne_pn_icc";
                instr._opcode = 9;
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bne_pt_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bne_pt_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }
        
        /**
         * Predicted taken on xcc, so _extended_opcode is 5 and the read is recorded on _xcc.
         */
        public static final LIRInstr make_bne_pt_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bne_pt_xcc";
                instr._opcode = 9;
                instr._extended_opcode = 5;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }


        public static final LIRInstr emit_bne_pn_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bne_pn_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * Predicted not taken on xcc, so _extended_opcode is 4 and the read is recorded on _xcc.
         */
        public static final LIRInstr make_bne_pn_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bne_pn_xcc";
                instr._opcode = 9;
                instr._extended_opcode = 4;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bg_pt_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bg_pt_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * bg group, _opcode 10. The same four-variant layout applies as for bne.
         */
        public static final LIRInstr make_bg_pt_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bg_pt_icc";
                instr._opcode = 10;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bg_pn_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bg_pn_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bg_pn_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bg_pn_icc";
                instr._opcode = 10;
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bg_pt_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bg_pt_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bg_pt_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bg_pt_xcc";
                instr._opcode = 10;
                instr._extended_opcode = 5;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }


        public static final LIRInstr emit_bg_pn_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bg_pn_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bg_pn_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bg_pn_xcc";
                instr._opcode = 10;
                instr._extended_opcode = 4;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bge_pt_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bge_pt_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * bge group, _opcode 11. The same four-variant layout applies as for bne.
         */
        public static final LIRInstr make_bge_pt_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bge_pt_icc";
                instr._opcode = 11;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bge_pn_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bge_pn_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bge_pn_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bge_pn_icc";
                instr._opcode = 11;
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bge_pt_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bge_pt_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bge_pt_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bge_pt_xcc";
                instr._opcode = 11;
                instr._extended_opcode = 5;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }


        public static final LIRInstr emit_bge_pn_xcc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bge_pn_xcc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bge_pn_xcc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bge_pn_xcc";
                instr._opcode = 11;
                instr._extended_opcode = 4;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bgu_pt_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bgu_pt_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        /**
         * bgu group, _opcode 12. Only the icc variants are built here, with _extended_opcode 1 for
         * pt and 0 for pn.
         */
        public static final LIRInstr make_bgu_pt_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bgu_pt_icc";
                instr._opcode = 12;
                instr._extended_opcode = 1;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

        public static final LIRInstr emit_bgu_pn_icc  ( MIRConstant op0, GenericMIR2LIRConverter conv ) {
                final LIRInstr instr = make_bgu_pn_icc ( op0 );
                conv.emit(instr);
                return instr;
        }

        public static final LIRInstr make_bgu_pn_icc  ( MIRConstant op0 ) {
                final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr (op0,  4);
                instr._mnemonic = "bgu_pn_icc";
                instr._opcode = 12;
                instr._extended_opcode = 0;
                instr._isMove = false;
                instr._isCall = false;
                instr._isNop = false;
                instr._nullifyForwardOnly = false;
                instr._nullifyToggle = 0;
                instr._mayHaveSideEffects = true;
                instr._latency = 1;
                instr._delaySlots = 1;
                instr._lowLevelCFDescriptor = -2147483647;
                instr._uses = _emptyLIRRhsHolder;
                instr._defs = _emptyLIRRhsHolder;
                instr._kills = _emptyLIRRhsHolder;
                instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber); // uses reg
                if ( instr._op0._lirRhs != null ) { instr._op0._lirRhs.noteInstr( instr ); }
                return instr;
        }

  /**
   * Builds the branch with make_bvc_pt_icc, hands it to btb to emit, and returns the same instance
   * that was emitted. Every emit_ method below has this make-then-emit shape.
   */
  public static final LIRInstr emit_bvc_pt_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bvc_pt_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The branch reads a condition register, but that read is recorded only as a bit in _usesBS. The
   * _uses array stays empty.
   */
  public static final LIRInstr make_bvc_pt_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bvc_pt_icc";
    // All four variants of one condition share an opcode: bvc 15, bgu 12, bcs 5, bcc 13, bleu 4.
    // Only _extended_opcode and the register bit tell the variants apart.
    instr._opcode = 15;
    // The extended opcodes follow one scheme in every family: pn_icc 0, pt_icc 1, pn_xcc 4, pt_xcc
    // 5. The pt form is its pn value plus 1, and an xcc form is its icc value plus 4. A variant
    // that breaks this mapping will not match its siblings.
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    // This equals Integer.MIN_VALUE + 1, and every branch in this class uses it. Changing it in
    // one method alone makes that branch differ from all the others.
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    // Records a read of icc; the xcc variants set the _xcc bit instead. No method here sets both
    // bits.
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    // The constant may carry no LIR operand, and then nothing is notified. This step comes last so
    // that the operand is told about an instruction whose fields are all set.
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bvc_pn_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bvc_pn_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the pn form on icc. It uses extended opcode 0, against 1 for make_bvc_pt_icc, and
   * keeps opcode 15.
   */
  public static final LIRInstr make_bvc_pn_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bvc_pn_icc";
    instr._opcode = 15;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bvc_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bvc_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the xcc form of make_bvc_pt_icc. The _xcc bit replaces _icc, and the extended opcode
   * goes from 1 to 5.
   */
  public static final LIRInstr make_bvc_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bvc_pt_xcc";
    instr._opcode = 15;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bvc_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bvc_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr emit_bgu_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bgu_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * bgu is built here only in its xcc forms, with opcode 12 and extended opcode 5 for pt.
   */
  public static final LIRInstr make_bgu_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bgu_pt_xcc";
    instr._opcode = 12;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bgu_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bgu_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the pn counterpart of make_bgu_pt_xcc. It differs only in extended opcode 4 and its
   * mnemonic.
   */
  public static final LIRInstr make_bgu_pn_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bgu_pn_xcc";
    instr._opcode = 12;
    instr._extended_opcode = 4;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcs_pt_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcs_pt_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The four make_bcs_ methods share opcode 5. They differ only in mnemonic, extended opcode (1,
   * 0, 5, 4) and the condition register bit.
   */
  public static final LIRInstr make_bcs_pt_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcs_pt_icc";
    instr._opcode = 5;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcs_pn_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcs_pn_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bcs_pn_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcs_pn_icc";
    instr._opcode = 5;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcs_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcs_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The xcc pt form uses extended opcode 5, which is the icc pt value of 1 plus 4.
   */
  public static final LIRInstr make_bcs_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcs_pt_xcc";
    instr._opcode = 5;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcs_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcs_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bcs_pn_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcs_pn_xcc";
    instr._opcode = 5;
    instr._extended_opcode = 4;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcc_pt_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcc_pt_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The make_bcc_ family uses opcode 13, with the same extended-opcode and register scheme as the
   * other families.
   */
  public static final LIRInstr make_bcc_pt_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcc_pt_icc";
    instr._opcode = 13;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcc_pn_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcc_pn_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bcc_pn_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcc_pn_icc";
    instr._opcode = 13;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcc_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcc_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * Here the _xcc bit and extended opcode 5 replace the _icc bit and 1 used by make_bcc_pt_icc.
   */
  public static final LIRInstr make_bcc_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcc_pt_xcc";
    instr._opcode = 13;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcc_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcc_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bcc_pn_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcc_pn_xcc";
    instr._opcode = 13;
    instr._extended_opcode = 4;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bleu_pt_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bleu_pt_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The make_bleu_ family uses opcode 4. Note that this is the same number as the xcc pn extended
   * opcode, but the two fields are set independently.
   */
  public static final LIRInstr make_bleu_pt_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bleu_pt_icc";
    instr._opcode = 4;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bleu_pn_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bleu_pn_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bleu_pn_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bleu_pn_icc";
    instr._opcode = 4;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bleu_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bleu_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the xcc pt form with extended opcode 5. Every other field matches make_bleu_pt_icc.
   */
  public static final LIRInstr make_bleu_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bleu_pt_xcc";
    instr._opcode = 4;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bleu_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bleu_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the last variant. It uses extended opcode 4 on xcc, so the bleu family covers all four
   * combinations of prediction and register.
   */
  public static final LIRInstr make_bleu_pn_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bleu_pn_xcc";
    instr._opcode = 4;
    instr._extended_opcode = 4;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  } 

    /**
     * Opcode 0xf, extended opcode 4, reads _xcc. The constructor argument 4 is the same for every
     * icc and xcc branch here, while every fcc branch passes 5.
     */
    public static final LIRInstr make_bvc_pn_xcc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvc_pn_xcc";
        this_lir._opcode = 0xf;
        this_lir._extended_opcode = 4;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        // This is Integer.MIN_VALUE + 1. Every factory in this class stores the same value here.
        this_lir._lowLevelCFDescriptor = -2147483647;

        // The flag register this branch reads is recorded only in _usesBS, set below. _uses, _defs
        // and _kills stay empty, so anything that scans only those arrays sees no register read by
        // the branch.
        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        // This runs last, so the operand's back-reference points at an instruction whose fields
        // are all set. A constant with no _lirRhs gets no back-reference, and construction still
        // completes normally.
        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    /**
     * The instruction is handed to mir2lirConverter.emit before it is returned. The caller must
     * not emit it again or pass it to another converter.
     */
    public static final LIRInstr emit_bvs_pt_icc(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_bvs_pt_icc(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Each _pt factory has an extended opcode exactly one above its _pn twin, and the pair differ
     * in nothing else. The pairs are icc 0/1, xcc 4/5, fcc0 0/1, fcc1 2/3, fcc2 4/5 and fcc3 6/7.
     * Keep this spacing when adding a variant.
     */
    public static final LIRInstr make_bvs_pt_icc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvs_pt_icc";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 1;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_bvs_pn_icc(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_bvs_pn_icc(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 0 is the even half of the icc pair; bvs_pt_icc uses 1.
     */
    public static final LIRInstr make_bvs_pn_icc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvs_pn_icc";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 0;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_bvs_pt_xcc(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_bvs_pt_xcc(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * The xcc form's extended opcode is the icc form's plus 4, here 5 against 1 for bvs_pt_icc.
     * The flag register marked in _usesBS changes to match.
     */
    public static final LIRInstr make_bvs_pt_xcc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvs_pt_xcc";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 5;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_bvs_pn_xcc(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_bvs_pn_xcc(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 4 is the even half of the xcc pair; bvs_pt_xcc uses 5.
     */
    public static final LIRInstr make_bvs_pn_xcc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvs_pn_xcc";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 4;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pt_fcc0(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pt_fcc0(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Opcode 0x7 is shared with the bvs factories, so _opcode alone does not tell fbu from bvs.
     * The two differ in the constructor argument (5 here, 4 for bvs) and in the flag register
     * marked in _usesBS.
     */
    public static final LIRInstr make_fbu_pt_fcc0(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pt_fcc0";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 1;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pn_fcc0(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pn_fcc0(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 0 is the even half of the fcc0 pair; fbu_pt_fcc0 uses 1.
     */
    public static final LIRInstr make_fbu_pn_fcc0(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pn_fcc0";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 0;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pt_fcc1(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pt_fcc1(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * For fcc1 the pair moves up by 2, giving 3 here and 2 for the _pn twin. Each higher fcc
     * register adds another 2.
     */
    public static final LIRInstr make_fbu_pt_fcc1(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pt_fcc1";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 3;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pn_fcc1(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pn_fcc1(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 2 is the even half of the fcc1 pair; fbu_pt_fcc1 uses 3.
     */
    public static final LIRInstr make_fbu_pn_fcc1(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pn_fcc1";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 2;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pt_fcc2(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pt_fcc2(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * For fcc2 the extended opcode is 5, which is 2 * 2 + 1 for the _pt form.
     */
    public static final LIRInstr make_fbu_pt_fcc2(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pt_fcc2";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 5;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pn_fcc2(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pn_fcc2(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 4, which is 2 * 2 for the _pn form on fcc2.
     */
    public static final LIRInstr make_fbu_pn_fcc2(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pn_fcc2";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 4;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pt_fcc3(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pt_fcc3(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * For fcc3 the extended opcode is 7, the largest value used here, which is 2 * 3 + 1.
     */
    public static final LIRInstr make_fbu_pt_fcc3(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pt_fcc3";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 7;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pn_fcc3(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pn_fcc3(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 6, which is 2 * 3 for the _pn form on fcc3.
     */
    public static final LIRInstr make_fbu_pn_fcc3(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pn_fcc3";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 6;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbg_pt_fcc0(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pt_fcc0(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * The fbg family uses opcode 0x6, one below fbu's 0x7. It repeats the same extended opcode for
     * each flag register and prediction suffix, so fbg_pt_fcc0 and fbu_pt_fcc0 differ only in
     * _opcode and mnemonic.
     */
    public static final LIRInstr make_fbg_pt_fcc0(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbg_pt_fcc0";
        this_lir._opcode = 0x6;
        this_lir._extended_opcode = 1;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbg_pn_fcc0(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pn_fcc0(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 0 is the even half of the fcc0 pair, matching fbu_pn_fcc0 apart from the
     * opcode.
     */
    public static final LIRInstr make_fbg_pn_fcc0(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbg_pn_fcc0";
        this_lir._opcode = 0x6;
        this_lir._extended_opcode = 0;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbg_pt_fcc1(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pt_fcc1(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 3, matching fbu_pt_fcc1 apart from the opcode.
     */
    public static final LIRInstr make_fbg_pt_fcc1(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbg_pt_fcc1";
        this_lir._opcode = 0x6;
        this_lir._extended_opcode = 3;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbg_pn_fcc1(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pn_fcc1(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 2, matching fbu_pn_fcc1 apart from the opcode.
     */
    public static final LIRInstr make_fbg_pn_fcc1(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbg_pn_fcc1";
        this_lir._opcode = 0x6;
        this_lir._extended_opcode = 2;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    /**
     * The same pattern as the other emit methods, building through make_fbg_pt_fcc2.
     */
    public static final LIRInstr emit_fbg_pt_fcc2(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pt_fcc2(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }

    /**
     * op0 is the only operand. There are no register operands, so the only register dependency is
     * the fcc bit set below.
     */
    public static final LIRInstr make_fbg_pt_fcc2(MIRConstant op0)
    {
        // Same constructor arguments as every maker in this class. Only the mnemonic, the opcodes
        // and the fcc bit differ between variants.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbg_pt_fcc2";
        // The opcode depends only on the condition: fbg is 6, fbug is 5 and fbl is 4. The same
        // opcode is shared by every fcc register and by both _pt and _pn forms.
        inst._opcode = 6;
        // The extended opcode is 2 * fcc index + 1 for the _pt form and 2 * fcc index for the _pn
        // form. For example, fbg_pt_fcc2 gives 2 * 2 + 1 = 5 and fbg_pn_fcc2 gives 4. If the
        // mnemonic, this number and the fcc bit below disagree, the instruction reads one register
        // but is identified as another.
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        // Nullification is not requested: the toggle is 0 and the forward-only flag is off.
        inst._nullifyToggle = 0;
        // Every branch built here is flagged as having side effects.
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // One delay slot follows the branch. The scheduler must fill it or pad it after this
        // instruction is emitted.
        inst._delaySlots = 1;
        // This is Integer.MIN_VALUE + 1, the same in every maker in this class. Keep it identical
        // when adding a variant.
        inst._lowLevelCFDescriptor = -2147483647;
        // Uses, defs and kills all alias one shared zero-length array. It has no slots, so sharing
        // it never carries data from one instruction to another. Code that needs real operand
        // entries must assign a new array rather than write into this one.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // The read of the condition-code register is recorded only in this bit set, because _uses
        // stays empty. A pass that looks only at _uses would see no register input, so a new
        // variant must set the matching fcc bit here.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        // Registration comes after every field is set, so noteInstr always receives a fully built
        // instruction. A constant with no LIR right-hand side is not registered at all.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr make_fbg_pn_fcc2(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbg_pn_fcc2";
        inst._opcode = 6;
        // This is the _pn partner of fbg_pt_fcc2. Within a pair, the _pn form takes the even
        // extended opcode, here 4, and the _pt form takes the odd one, here 5.
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // The bit must name fcc2 to match the mnemonic and the extended opcode 4 = 2 * 2.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * The instruction is appended through conv and then returned, so the caller holds the same
     * instance that was emitted.
     */
    public static final LIRInstr emit_fbg_pn_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbg_pn_fcc2(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbg_pt_fcc3(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbg_pt_fcc3";
        inst._opcode = 6;
        // fcc3 with _pt gives 2 * 3 + 1 = 7.
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbg_pt_fcc3(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbg_pt_fcc3(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbg_pn_fcc3(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbg_pn_fcc3";
        inst._opcode = 6;
        // fcc3 with _pn gives 2 * 3 = 6.
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbg_pn_fcc3(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbg_pn_fcc3(op0);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds fbl_pn_fcc2 and appends it through conv. Following the pattern, it should carry
     * opcode 4 and extended opcode 4.
     */
    public static final LIRInstr emit_fbl_pn_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pn_fcc2(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pt_fcc0(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pt_fcc0";
        // fbug uses opcode 5 for every fcc register.
        inst._opcode = 5;
        // fcc0 with _pt gives 2 * 0 + 1 = 1, the lowest _pt value.
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pt_fcc0(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pt_fcc0(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pn_fcc0(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pn_fcc0";
        inst._opcode = 5;
        // fcc0 with _pn gives 0, the lowest extended opcode in this class.
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pn_fcc0(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pn_fcc0(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pt_fcc1(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pt_fcc1";
        inst._opcode = 5;
        // fcc1 with _pt gives 2 * 1 + 1 = 3.
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pt_fcc1(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pt_fcc1(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pn_fcc1(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pn_fcc1";
        inst._opcode = 5;
        // fcc1 with _pn gives 2 * 1 = 2.
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pn_fcc1(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pn_fcc1(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pt_fcc2(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pt_fcc2";
        inst._opcode = 5;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pt_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pt_fcc2(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pn_fcc2(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pn_fcc2";
        inst._opcode = 5;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pn_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pn_fcc2(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pt_fcc3(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pt_fcc3";
        inst._opcode = 5;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pt_fcc3(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pt_fcc3(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pn_fcc3(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pn_fcc3";
        inst._opcode = 5;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pn_fcc3(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pn_fcc3(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pt_fcc0(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pt_fcc0";
        // fbl uses opcode 4 for every fcc register.
        inst._opcode = 4;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pt_fcc0(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pt_fcc0(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pn_fcc0(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pn_fcc0";
        inst._opcode = 4;
        // The extended opcode is 0 here, the same as fbug_pn_fcc0. The two are told apart only by
        // the opcode, 4 versus 5.
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pn_fcc0(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pn_fcc0(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pt_fcc1(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pt_fcc1";
        inst._opcode = 4;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pt_fcc1(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pt_fcc1(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pn_fcc1(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pn_fcc1";
        inst._opcode = 4;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pn_fcc1(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pn_fcc1(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pt_fcc2(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pt_fcc2";
        inst._opcode = 4;
        // fcc2 with _pt gives 5, the same value as fbg_pt_fcc2. The opcode, 4 versus 6, separates
        // them.
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pt_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pt_fcc2(op0);
        conv.emit(instr);
        return instr;
    }

    // Define factory/emitter methods

    // Definitions for fbl_pn_fcc2
    public final static LIRInstr make_fbl_pn_fcc2(MIRConstant op0){

        // Every call builds a new Sparc64BaseLIRInstr from op0, so no two branches share an
        // instruction object. Every field below is assigned in every factory, so none depends on
        // constructor defaults.
        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbl_pn_fcc2";
        // _opcode selects the condition: 4 for fbl, 3 for fbul and 2 for fblg in this class. All
        // mnemonics with the same condition share one value whatever their fcc register.
        res._opcode   = 4;
        // _extended_opcode is 2 * (fcc number) + 1 for pt and + 0 for pn. For fbl_pn_fcc2 that
        // gives 2 * 2 + 0 = 4, and fbl_pt_fcc3 gets 2 * 3 + 1 = 7. A new mnemonic must follow the
        // same rule.
        res._extended_opcode   = 4;
        // All three lists point at the single static zero-length array. A zero-length array has no
        // slots to write, so sharing it across every instruction cannot leak state between them,
        // and no array is allocated per instruction.
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        // _defs is empty, so this flag is the only field here that marks the branch as doing more
        // than producing a result.
        res._mayHaveSideEffects = true;

        // Every branch in this class uses latency 1 whatever its condition or register.
        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        // -2147483647 is Integer.MIN_VALUE + 1, the same value in every factory of this class.
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        // The branch reads fcc2 only through the bit set; _uses stays empty. The operand's holder
        // may be null, in which case nothing is notified.
        if (res._op0._lirRhs != null)
        {
            // This runs after every field is set, so the holder never sees a half-filled
            // instruction.
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Same as make_fbl_pt_fcc3, but the result is also passed to the converter before it is
     * returned.
     */
    public final static LIRInstr emit_fbl_pt_fcc3(MIRConstant op0,
                                                  GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbl_pt_fcc3(op0);
        // The instruction is complete when emitted, because the factory has already set every
        // field and notified the operand holder.
        converter.emit(i);
        // The same object that was emitted is returned, not a copy.
        return i;
    }


    // Definitions for fbl_pt_fcc3
    public final static LIRInstr make_fbl_pt_fcc3(MIRConstant op0){

        // Differs from the fcc2 form above only in mnemonic, extended opcode and the fcc register
        // put in the bit set.
        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbl_pt_fcc3";
        res._opcode   = 4;
        // 2 * 3 + 1 = 7, with pt on fcc3.
        res._extended_opcode   = 7;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        // Reads fcc3 through the bit set only; a null holder on op0 is skipped.
        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbl_pn_fcc3 and emits the result.
     */
    public final static LIRInstr emit_fbl_pn_fcc3(MIRConstant op0,
                                                  GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbl_pn_fcc3(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbl_pn_fcc3
    public final static LIRInstr make_fbl_pn_fcc3(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbl_pn_fcc3";
        res._opcode   = 4;
        // 2 * 3 + 0 = 6, with pn on fcc3.
        res._extended_opcode   = 6;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pt_fcc0 and emits the result.
     */
    public final static LIRInstr emit_fbul_pt_fcc0(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pt_fcc0(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pt_fcc0
    public final static LIRInstr make_fbul_pt_fcc0(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pt_fcc0";
        // fbul group: opcode 3 for all eight fbul forms.
        res._opcode   = 3;
        // 2 * 0 + 1 = 1, with pt on fcc0.
        res._extended_opcode   = 1;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        // Uses fcc0 through the bit set; the mnemonic suffix and this register must match.
        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pn_fcc0 and emits the result.
     */
    public final static LIRInstr emit_fbul_pn_fcc0(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pn_fcc0(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pn_fcc0
    public final static LIRInstr make_fbul_pn_fcc0(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pn_fcc0";
        res._opcode   = 3;
        // 2 * 0 + 0 = 0, with pn on fcc0.
        res._extended_opcode   = 0;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pt_fcc1 and emits the result.
     */
    public final static LIRInstr emit_fbul_pt_fcc1(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pt_fcc1(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pt_fcc1
    public final static LIRInstr make_fbul_pt_fcc1(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pt_fcc1";
        res._opcode   = 3;
        // 2 * 1 + 1 = 3, with pt on fcc1.
        res._extended_opcode   = 3;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pn_fcc1 and emits the result.
     */
    public final static LIRInstr emit_fbul_pn_fcc1(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pn_fcc1(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pn_fcc1
    public final static LIRInstr make_fbul_pn_fcc1(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pn_fcc1";
        res._opcode   = 3;
        // 2 * 1 + 0 = 2, with pn on fcc1.
        res._extended_opcode   = 2;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pt_fcc2 and emits the result.
     */
    public final static LIRInstr emit_fbul_pt_fcc2(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pt_fcc2(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pt_fcc2
    public final static LIRInstr make_fbul_pt_fcc2(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pt_fcc2";
        res._opcode   = 3;
        // 2 * 2 + 1 = 5, with pt on fcc2.
        res._extended_opcode   = 5;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pn_fcc2 and emits the result.
     */
    public final static LIRInstr emit_fbul_pn_fcc2(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pn_fcc2(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pn_fcc2
    public final static LIRInstr make_fbul_pn_fcc2(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pn_fcc2";
        res._opcode   = 3;
        // 2 * 2 + 0 = 4, with pn on fcc2.
        res._extended_opcode   = 4;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pt_fcc3 and emits the result.
     */
    public final static LIRInstr emit_fbul_pt_fcc3(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pt_fcc3(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pt_fcc3
    public final static LIRInstr make_fbul_pt_fcc3(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pt_fcc3";
        res._opcode   = 3;
        // 2 * 3 + 1 = 7, with pt on fcc3.
        res._extended_opcode   = 7;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pn_fcc3 and emits the result.
     */
    public final static LIRInstr emit_fbul_pn_fcc3(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pn_fcc3(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pn_fcc3
    public final static LIRInstr make_fbul_pn_fcc3(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pn_fcc3";
        res._opcode   = 3;
        // 2 * 3 + 0 = 6, with pn on fcc3.
        res._extended_opcode   = 6;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pt_fcc0 and emits the result.
     */
    public final static LIRInstr emit_fblg_pt_fcc0(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pt_fcc0(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pt_fcc0
    public final static LIRInstr make_fblg_pt_fcc0(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pt_fcc0";
        // fblg group: opcode 2 for every fblg form.
        res._opcode   = 2;
        // 2 * 0 + 1 = 1, with pt on fcc0.
        res._extended_opcode   = 1;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pn_fcc0 and emits the result.
     */
    public final static LIRInstr emit_fblg_pn_fcc0(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pn_fcc0(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pn_fcc0
    public final static LIRInstr make_fblg_pn_fcc0(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pn_fcc0";
        res._opcode   = 2;
        // 2 * 0 + 0 = 0, with pn on fcc0.
        res._extended_opcode   = 0;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pt_fcc1 and emits the result.
     */
    public final static LIRInstr emit_fblg_pt_fcc1(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pt_fcc1(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pt_fcc1
    public final static LIRInstr make_fblg_pt_fcc1(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pt_fcc1";
        res._opcode   = 2;
        // 2 * 1 + 1 = 3, with pt on fcc1.
        res._extended_opcode   = 3;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pn_fcc1 and emits the result.
     */
    public final static LIRInstr emit_fblg_pn_fcc1(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pn_fcc1(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pn_fcc1
    public final static LIRInstr make_fblg_pn_fcc1(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pn_fcc1";
        res._opcode   = 2;
        // 2 * 1 + 0 = 2, with pn on fcc1.
        res._extended_opcode   = 2;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pt_fcc2 and emits the result.
     */
    public final static LIRInstr emit_fblg_pt_fcc2(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pt_fcc2(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pt_fcc2
    public final static LIRInstr make_fblg_pt_fcc2(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pt_fcc2";
        res._opcode   = 2;
        // 2 * 2 + 1 = 5, with pt on fcc2.
        res._extended_opcode   = 5;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pn_fcc2 and emits the result.
     */
    public final static LIRInstr emit_fblg_pn_fcc2(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pn_fcc2(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pn_fcc2
    public final static LIRInstr make_fblg_pn_fcc2(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pn_fcc2";
        res._opcode   = 2;
        // 2 * 2 + 0 = 4, with pn on fcc2.
        res._extended_opcode   = 4;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pt_fcc3 and emits the result.
     */
    public final static LIRInstr emit_fblg_pt_fcc3(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pt_fcc3(op0);
        converter.emit(i);
        return i;
    }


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
     * _pn form of fbe on %fcc3. _extended_opcode is 2 * 3 = 6.
     */
    public static final LIRInstr make_fbe_pn_fcc3(MIRConstant op) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op, 5);
        inst._mnemonic = "fbe_pn_fcc3";
        inst._opcode   = 0x09; inst._extended_opcode = 0x00000006;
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
  /**
   * Builds fbuge, predicted taken, reading fcc0. Every maker below sets the same fields in the
   * same order. Only the mnemonic, opcode, extended opcode and fcc register differ.
   */
  public static final LIRInstr       make_fbuge_pt_fcc0   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pt_fcc0";
    // _opcode selects the condition and is the same for all eight fcc/prediction variants of one
    // mnemonic: 12 for fbuge, 13 for fble, 14 for fbule.
    inst._opcode                 = 12;
    // _extended_opcode is twice the fcc index, plus 1 for pt. For example, fcc0 gives pn 0 and pt
    // 1, fcc2 gives pn 4 and pt 5, and fcc3 gives pn 6 and pt 7. No two variants of one mnemonic
    // share a value, so a new variant must keep to this scheme.
    inst._extended_opcode        = 1;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    // These branches list nothing in _defs, so this flag is the only field set in the maker that
    // marks the instruction as having an effect.
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    // One delay slot for every branch in this file. _nullifyForwardOnly and _nullifyToggle stay at
    // false and 0 for all of them.
    inst._delaySlots             = 1;
    // Every maker here uses the same value, which equals Integer.MIN_VALUE + 1, not MIN_VALUE
    // itself. Change it in all makers together, or the variants will disagree.
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // The read of the condition-code register is recorded only in _usesBS, by its unique register
    // number, while _uses stays empty. Code that collects reads from _uses alone will not see this
    // fcc0 dependence.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    // This runs last, after every field above is set, so noteInstr receives the finished
    // instruction. If _op0 has no _lirRhs, the call is skipped and nothing is registered.
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pt_fcc0   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pt_fcc0(op);
    gen.emit(inst);
    return inst;
  }
  /**
   * Builds through the matching make_ method, passes the result to gen.emit, and returns that same
   * instance.
   */
  public static final LIRInstr       emit_fbuge_pn_fcc0   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pn_fcc0(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pn_fcc0   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pn_fcc0";
    inst._opcode                 = 12;
    // pn variant: its extended opcode is even and one below the pt variant on the same register.
    inst._extended_opcode        = 0;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // Same register as the pt variant just above. Only the extended opcode separates the two.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pt_fcc1   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pt_fcc1(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pt_fcc1   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pt_fcc1";
    inst._opcode                 = 12;
    // fcc1 pair: 3 for pt here, 2 for pn below.
    inst._extended_opcode        = 3;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // Must name fcc1 to match the extended opcode pair 2/3.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pn_fcc1   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pn_fcc1(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pn_fcc1   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pn_fcc1";
    inst._opcode                 = 12;
    inst._extended_opcode        = 2;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pt_fcc2   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pt_fcc2(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pt_fcc2   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pt_fcc2";
    inst._opcode                 = 12;
    // fcc2 pair: 5 for pt, 4 for pn.
    inst._extended_opcode        = 5;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // Must name fcc2 to match the extended opcode pair 4/5.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pn_fcc2   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pn_fcc2(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pn_fcc2   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pn_fcc2";
    inst._opcode                 = 12;
    inst._extended_opcode        = 4;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pt_fcc3   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pt_fcc3(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pt_fcc3   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pt_fcc3";
    inst._opcode                 = 12;
    // fcc3 gives the largest values, 7 for pt and 6 for pn, so the extended opcode never exceeds 7
    // for any mnemonic here.
    inst._extended_opcode        = 7;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pn_fcc3   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pn_fcc3(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pn_fcc3   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pn_fcc3";
    inst._opcode                 = 12;
    inst._extended_opcode        = 6;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pt_fcc0    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pt_fcc0 (op);
    gen.emit(inst);
    return inst;
  }
  /**
   * First fble maker. The fields match the fbuge makers except for the mnemonic and opcode. The
   * extended opcodes repeat 0 to 7 with the same fcc/prediction mapping.
   */
  public static final LIRInstr       make_fble_pt_fcc0    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pt_fcc0";
    // Opcode 13 for every fble variant. Only this value tells fble apart from fbuge when the
    // extended opcode is equal.
    inst._opcode                 = 13;
    // pt on fcc0, so 1, the same as fbuge_pt_fcc0.
    inst._extended_opcode        = 1;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pn_fcc0    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pn_fcc0 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pn_fcc0    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pn_fcc0";
    inst._opcode                 = 13;
    // pn on fcc0, so 0.
    inst._extended_opcode        = 0;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pt_fcc1    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pt_fcc1 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pt_fcc1    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pt_fcc1";
    inst._opcode                 = 13;
    // pt on fcc1, so 3.
    inst._extended_opcode        = 3;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pn_fcc1    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pn_fcc1 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pn_fcc1    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pn_fcc1";
    inst._opcode                 = 13;
    // pn on fcc1, so 2.
    inst._extended_opcode        = 2;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pt_fcc2    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pt_fcc2 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pt_fcc2    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pt_fcc2";
    inst._opcode                 = 13;
    // pt on fcc2, so 5.
    inst._extended_opcode        = 5;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pn_fcc2    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pn_fcc2 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pn_fcc2    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pn_fcc2";
    inst._opcode                 = 13;
    // pn on fcc2, so 4.
    inst._extended_opcode        = 4;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pt_fcc3    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pt_fcc3 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pt_fcc3    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pt_fcc3";
    inst._opcode                 = 13;
    // pt on fcc3, so 7.
    inst._extended_opcode        = 7;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pn_fcc3    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pn_fcc3 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pn_fcc3    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pn_fcc3";
    inst._opcode                 = 13;
    // pn on fcc3, so 6.
    inst._extended_opcode        = 6;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbule_pt_fcc0   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbule_pt_fcc0(op);
    gen.emit(inst);
    return inst;
  }
  /**
   * First fbule maker, built exactly like the fble and fbuge makers.
   */
  public static final LIRInstr       make_fbule_pt_fcc0   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbule_pt_fcc0";
    // Opcode 14 for every fbule variant.
    inst._opcode                 = 14;
    // pt on fcc0, so 1. The pn variant takes 0.
    inst._extended_opcode        = 1;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // Reads fcc0, matching the name and extended opcode 1.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  /**
   * Uses the fbule pn fcc0 maker. The instruction passed to gen.emit is the one returned to the
   * caller.
   */
  public static final LIRInstr       emit_fbule_pn_fcc0   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbule_pn_fcc0(op);
    gen.emit(inst);
    return inst;
  }

    /**
     * Builds, without emitting, a branch on fcc0 whose only operand is the branch distance. The
     * result is not added to any instruction stream until it is passed to the converter.
     */
    public static final LIRInstr make_fbule_pn_fcc0(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pn_fcc0";
        inst._opcode = 14;
        // Within opcodes 14 and 15 the extended opcode is 2 * n for the pn form on fccn and 2 * n
        // + 1 for the pt form. For example, fbule_pt_fcc2 is 2 * 2 + 1 = 5 and fbo_pn_fcc3 is 2 *
        // 3 = 6. Keep this numbering when adding a variant.
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        // Every branch in this class gets this same descriptor value; keep new branch variants in
        // line with it.
        inst._lowLevelCFDescriptor = -2147483647;

        // Branches carry only the distance constant, so their uses, defs and kills lists are
        // empty; the register dependency lives in _usesBS instead.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // The condition-code register read by this branch is recorded only in this bit set,
        // because _uses holds no operands. It must name the same fcc register as the mnemonic
        // suffix.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        // Only operand 0 is linked back to the instruction, and only when the distance yielded a
        // right-hand side.
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Builds the instruction with the matching make_ method and appends it to the converter's
     * stream. The instruction is returned so the caller can still refer to it after emission;
     * every emit_ method below follows this pattern.
     */
    public static final LIRInstr emit_fbule_pt_fcc1(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pt_fcc1(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pt_fcc1(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pt_fcc1";
        inst._opcode = 14;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pn_fcc1(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pn_fcc1(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pn_fcc1(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pn_fcc1";
        inst._opcode = 14;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pt_fcc2(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pt_fcc2(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pt_fcc2(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pt_fcc2";
        inst._opcode = 14;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pn_fcc2(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pn_fcc2(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pn_fcc2(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pn_fcc2";
        inst._opcode = 14;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pt_fcc3(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pt_fcc3(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pt_fcc3(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pt_fcc3";
        inst._opcode = 14;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pn_fcc3(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pn_fcc3(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pn_fcc3(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pn_fcc3";
        inst._opcode = 14;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pt_fcc0(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pt_fcc0(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pt_fcc0(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pt_fcc0";
        inst._opcode = 15;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pn_fcc0(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pn_fcc0(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pn_fcc0(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pn_fcc0";
        inst._opcode = 15;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pt_fcc1(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pt_fcc1(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pt_fcc1(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pt_fcc1";
        inst._opcode = 15;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pn_fcc1(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pn_fcc1(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pn_fcc1(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pn_fcc1";
        inst._opcode = 15;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pt_fcc2(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pt_fcc2(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pt_fcc2(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pt_fcc2";
        inst._opcode = 15;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pn_fcc2(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pn_fcc2(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pn_fcc2(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pn_fcc2";
        inst._opcode = 15;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pt_fcc3(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pt_fcc3(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pt_fcc3(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pt_fcc3";
        inst._opcode = 15;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pn_fcc3(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pn_fcc3(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pn_fcc3(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pn_fcc3";
        inst._opcode = 15;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    // conditional move into dst if Z is not set.
    public static final LIRInstr emit_movne(MachineRegister srcReg, LIRRhs rhs, MachineRegister dstReg, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movne(srcReg, rhs, dstReg);
        converter.emit(instr);
        return instr;
    }
    /**
     * Builds a conditional move whose third operand, the destination, is both read and written.
     * The source register and rhs are only read.
     */
    public static final LIRInstr make_movne(MachineRegister srcReg, LIRRhs rhs, MachineRegister dstReg) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(srcReg, rhs, dstReg, 6);
        inst._mnemonic = "movne";
        inst._opcode = 9;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // Unlike the branches, the move is marked free of side effects: its only effect is on the
        // destination register, which is declared in _defs.
        inst._mayHaveSideEffects = false;

        inst._latency = 2;

        //////the value is written to dst///////////
        inst._op2._defIsAlsoUse = true;

        // The destination is listed as a use as well as a def because a conditional move leaves
        // its old value in place when the condition fails. Without the use, the value reaching
        // this instruction would look dead and could be lost.
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        // Operand 1 may be a non-register right-hand side, so it is cast and recorded in the use
        // set only when isRegister() holds; casting anything else would throw ClassCastException.
        // Operands 0 and 2 come from MachineRegister parameters and need no such test.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);

        // The destination goes into both bit sets, the uses above and the defs here, so the bit
        // sets agree with the _uses and _defs arrays.
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        // Every present operand, register or not, is linked back to the instruction, unlike the
        // bit sets above, which take registers only.
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    // conditional move into dst if Z is set.
    public static final LIRInstr emit_movz(MachineRegister srcReg, LIRRhs rhs, MachineRegister dstReg, GenericMIR2LIRConverter converter) {
        // Same build-then-append pattern as the other emit_ methods, with the move condition
        // reversed from emit_movne.
        LIRInstr instr = make_movz(srcReg, rhs, dstReg);
        converter.emit(instr);
        return instr;
    }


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

    /**
     * Builds movneg with condition value 0x6. Any operand may be null; a null operand is left out
     * of the bit sets and gets no noteInstr call.
     */
    public static final LIRInstr make_movneg(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movneg";
	// 0x6 is binary 110.
	instr._opcode   = 0x6;
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// The destination is both read and written. A conditional move leaves it unchanged when the
	// condition fails, so its previous value must stay live up to this instruction.
	instr._op2._defIsAlsoUse = true;

	// op2 is listed in both _uses and _defs, and the bit sets filled below must agree with these
	// arrays.
	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	// Nothing beyond op2 is clobbered.
	instr._kills = _emptyLIRRhsHolder;

	// op0 and op2 are cast without a type check, so when non-null they must be MachineRegister
	// instances, or a ClassCastException is thrown.
	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	// The middle operand may be a non-register value, so it enters the register use set only when
	// isRegister() holds; for anything else the cast would fail.
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	// op2 goes into _defsBS as well as _usesBS, matching its place in both arrays above.
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	// Every non-null operand is told about this instruction, including a non-register middle
	// operand that was kept out of _usesBS.
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movvc, then passes the instruction to converter.emit and returns that
     * same object. A null converter throws NullPointerException after the instruction is built.
     */
    public static final LIRInstr emit_movvc(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movvc(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0xf (binary 1111).
     */
    public static final LIRInstr make_movvc(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movvc";
	instr._opcode   = 0xf;
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// The destination keeps its old value when the move does not happen, so op2 is a use as well
	// as a def.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	// Only a register middle operand is noted in _usesBS.
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	


    /**
     * Builds through make_movvs and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movvs(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movvs(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x7.
     */
    public static final LIRInstr make_movvs(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movvs";
	instr._opcode   = 0x7; // cc==111
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written, as in the other conditional moves.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	


    /**
     * Builds through make_movfu and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movfu(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfu(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg. It uses the same _opcode value 0x7 as make_movvs, so
     * _opcode alone does not identify the instruction; _mnemonic differs.
     */
    public static final LIRInstr make_movfu(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfu";
	instr._opcode   = 0x7; // cc==111
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movfg and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movfg(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfg(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg. It shares _opcode 0x6 with make_movneg, so only _mnemonic
     * distinguishes the two.
     */
    public static final LIRInstr make_movfg(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfg";
	instr._opcode   = 0x6; // cc=110
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movfug and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movfug(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfug(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x5 (binary 101).
     */
    public static final LIRInstr make_movfug(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfug";
	instr._opcode   = 0x5;
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

   /**
    * Builds through make_movfl and passes the result to converter.emit.
    */
   public static final LIRInstr emit_movfl(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfl(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x4.
     */
    public static final LIRInstr make_movfl(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfl";
	instr._opcode   = 0x4; // cc==100
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

   /**
    * Builds through make_movful and passes the result to converter.emit.
    */
   public static final LIRInstr emit_movful(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movful(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x3.
     */
    public static final LIRInstr make_movful(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movful";
	instr._opcode   = 0x3; // cc==011
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

   /**
    * Builds through make_movflg and passes the result to converter.emit.
    */
   public static final LIRInstr emit_movflg(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movflg(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x2.
     */
    public static final LIRInstr make_movflg(MachineRegister fp_reg,
					     LIRRhs lir_rhs,
					     MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movflg";
	instr._opcode   = 0x2; // cc==010
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movfne and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movfne(MachineRegister fp_reg,
					    LIRRhs t,
					    MachineRegister int_reg,
					    GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfne(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x1.
     */
    public static final LIRInstr make_movfne(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfne";
	instr._opcode   = 0x1; // cc==001
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movfe and passes the result to converter.emit, returning the emitted
     * instruction.
     */
    public static final LIRInstr emit_movfe(MachineRegister fp_reg,
					    LIRRhs t,
					    MachineRegister int_reg,
					    GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfe(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }
                                          
    /**
     * Builds a movfe instruction that reads op0 and op1 and conditionally writes op2. op1 may be a
     * non-register operand, and any operand may be null.
     */
    public final static  LIRInstr make_movfe(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        // Every movf* method passes 6 here and every fmovs* method passes 7. Keep a new method
        // consistent with its own family.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfe";
        // In the movf* family the opcodes run 9 through 15 in method order and the extended opcode
        // is -1. Within this class, _opcode alone does not identify an instruction: fmovsne also
        // uses 9.
        inst._opcode             = 9;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        // The move happens only when its condition holds, so op2 may keep its old value. op2 is
        // therefore marked as read as well as written, and listed in both uses and defs. Clearing
        // this would let the old value of op2 be treated as dead before this instruction.
        inst._op2._defIsAlsoUse  = true;
        // The holder arrays always contain all three holders, even when a holder's _lirRhs is
        // null. Code walking _uses or _defs must check _lirRhs itself.
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        // Null operands are skipped here and in the noteInstr calls below. Such an instruction is
        // built without error but records nothing for that slot.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // Only register operands go into the use bit set. An immediate or other non-register op1
        // still appears in _uses but not in _usesBS. Without the isRegister() test, the cast to
        // MachineRegister would fail for those operands.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // op2 is added to the use bit set here and to the def bit set on the next step, matching
        // its presence in both _uses and _defs.
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        // Every non-null operand is told about this instruction, including a non-register op1 that
        // was left out of the bit sets.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Builds a movfue and emits it through the converter. The emitted object is returned so the
     * caller can keep referring to it.
     */
    public final static LIRInstr emit_movfue(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfue(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe. Only the mnemonic and opcode (10) differ.
     */
    public final static  LIRInstr make_movfue(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfue";
        inst._opcode             = 10;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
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

    /**
     * Builds a movfge and emits it through the converter.
     */
    public final static LIRInstr emit_movfge(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfge(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 11.
     */
    public final static  LIRInstr make_movfge(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfge";
        inst._opcode             = 11;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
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

    public final static LIRInstr emit_movfuge(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfuge(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 12.
     */
    public final static  LIRInstr make_movfuge(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfuge";
        inst._opcode             = 12;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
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

    public final static LIRInstr emit_movfle(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfle(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 13.
     */
    public final static  LIRInstr make_movfle(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfle";
        inst._opcode             = 13;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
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

    public final static LIRInstr emit_movfule(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfule(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 14.
     */
    public final static  LIRInstr make_movfule(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfule";
        inst._opcode             = 14;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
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

    public final static LIRInstr emit_movfo(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfo(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 15, the last in the movf* run.
     */
    public final static  LIRInstr make_movfo(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfo";
        inst._opcode             = 15;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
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

    public final static LIRInstr emit_fmovsne(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmovsne(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds an fmovsne instruction. Unlike the movf* methods, op1 is typed as a MachineRegister,
     * the constructor receives 7, the extended opcode is 1 and the latency is 3.
     */
    public final static  LIRInstr make_fmovsne(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        
        inst._mnemonic           = "fmovsne";
        // Opcode 9 matches movfe. The two are told apart by the extended opcode, 1 here versus -1
        // there.
        inst._opcode             = 9;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        // This family records a latency of 3, one more than the movf* family.
        inst._latency            = 3;
        // As in the movf* methods, the conditional write leaves op2 live, so it counts as both use
        // and def.
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // No isRegister() test is needed, because op1 is declared as a MachineRegister and the
        // cast always holds when it is non-null.
        if (inst._op1._lirRhs != null)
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

    public final static LIRInstr emit_fmovsz(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmovsz(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds an fmovsz instruction, with the same operand handling as make_fmovsne.
     */
    public final static  LIRInstr make_fmovsz(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        
        inst._mnemonic           = "fmovsz";
        // Opcodes in the fmovs* family do not follow method order: ne is 9, z is 1 and g is 10.
        // Take each value from its own method rather than from its position.
        inst._opcode             = 1;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 3;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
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

    public final static LIRInstr emit_fmovsg(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmovsg(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds an fmovsg instruction, with the same operand handling as make_fmovsne and opcode 10.
     */
    public final static  LIRInstr make_fmovsg(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        
        inst._mnemonic           = "fmovsg";
        inst._opcode             = 10;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 3;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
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

    /**
     * Builds an fmovsle through make_fmovsle and emits it through the converter.
     */
    public final static LIRInstr emit_fmovsle(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmovsle(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the fmovsle instruction but does not emit it, so the caller is responsible for adding
     * it to a converter.
     */
    public static final LIRInstr make_fmovsle(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        // These aliases fix the operand order: condition is op0, source is op1 and destination is
        // op2. The use and def lists and the bit-set calls below depend on this order.
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsle";
        // _mnemonic and _opcode are the only fields that differ between the variants in this
        // class. Every other setting below repeats unchanged in each make_ method.
        inst._opcode = 2;
        inst._extended_opcode = 1;
        // The instruction is not flagged as a move, call or nop and is marked free of side
        // effects. With an empty kill list, the only effect it records is the def of op2.
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        // The destination is marked as both defined and used because a conditional move leaves the
        // old value of op2 in place when the condition does not hold. That prior value therefore
        // has to stay live up to this instruction, not only after it.
        inst._op2._defIsAlsoUse = true;
        // op2 is listed among the uses to match the flag above. The three use slots keep the order
        // condition, source, destination.
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        // Only the destination is defined, while condition and source are only read.
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        // This shares the class-wide empty array rather than allocating one per instruction.
        inst._kills = _emptyLIRRhsHolder;
        // A holder whose _lirRhs is null is skipped here and in noteInstr, but it stays in _uses
        // and _defs. A non-null _lirRhs must be a MachineRegister, or the cast throws
        // ClassCastException.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        // op2 goes into _defsBS as well as _usesBS, so the bit sets match the _uses and _defs
        // arrays above. Changing one of them without the others leaves them out of step.
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        // Each operand registers the instruction on its own, so a register passed in two roles
        // (for example as both source and destination) is noted twice. This happens while the
        // instruction is built, before any emit.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * The instruction returned is the same object that was passed to converter.emit.
     */
    public static final LIRInstr emit_fmovsge(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsge(op0, op1, op2);
        // make_fmovsge has already called noteInstr on every operand that has a _lirRhs. If
        // converter is null or emit throws, those registers still refer to an instruction that was
        // never emitted.
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsge(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsge";
        inst._opcode = 0xb;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This wraps make_fmovsl the same way emit_fmovsge wraps make_fmovsge.
     */
    public static final LIRInstr emit_fmovsl(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsl(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsl(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsl";
        inst._opcode = 3;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This wraps make_fmovsgu, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovsgu(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsgu(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsgu(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsgu";
        inst._opcode = 0xc;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This wraps make_fmovsleu, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovsleu(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsleu(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsleu(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsleu";
        inst._opcode = 4;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This wraps make_fmovscc, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovscc(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovscc(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovscc(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovscc";
        inst._opcode = 0xd;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This wraps make_fmovscs, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovscs(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovscs(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovscs(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovscs";
        inst._opcode = 5;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This wraps make_fmovspos, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovspos(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovspos(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovspos(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovspos";
        inst._opcode = 0xe;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This wraps make_fmovsneg, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovsneg(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsneg(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsneg(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsneg";
        inst._opcode = 6;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This wraps make_fmovsvc, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovsvc(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsvc(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsvc(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsvc";
        inst._opcode = 0xf;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This builds with make_fmovsvs and emits through converter. As in the other emit_ methods, a
     * failing emit leaves the operands already noted on the built instruction.
     */
    public static final LIRInstr emit_fmovsvs(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsvs(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }
	/**
	 * Builds an fmovsvs instruction over op0, op1 and op2, with op2 as the only destination. Any
	 * operand may be null; a null one is left out of the bit sets and is not told about the
	 * instruction.
	 */
	public static final LIRInstr make_fmovsvs(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		// The mnemonic and _opcode are the only fields that differ between the make_ methods in
		// this class. The other make_ methods follow this layout line for line.
		inst._mnemonic = "fmovsvs";
		inst._opcode = 7;
		inst._extended_opcode = 1;
			
		// Not flagged as a move even though the mnemonic starts with fmov. Since op2 is read as
		// well as written, the result is not a plain copy of one source.
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		// The write to op2 is the only effect this instruction records.
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		// op2 is read as well as written, so its earlier value must stay live up to this
		// instruction. That is why op2 appears in both _uses and _defs below.
		inst._op2._defIsAlsoUse = true;

		// Holds all three holders, including any whose _lirRhs is null. Code walking this array
		// must therefore check _lirRhs before using it.
		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		// Points at the one shared empty array, so it must never be written into.
		inst._kills = _emptyLIRRhsHolder;
			
		// A non-null _lirRhs must be a MachineRegister here, or the cast throws
		// ClassCastException.
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		// op2 goes into _defsBS as well as _usesBS, matching its place in both _uses and _defs.
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		// Operands are linked to the instruction last, once _uses, _defs and both bit sets are
		// filled. If op0 and op2 are the same register, noteInstr is called on it twice.
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfu instruction and passes it to converter.emit. It returns the same object,
	 * so the caller can still refer to it afterwards. converter must not be null.
	 */
	public static final LIRInstr emit_fmovsfu(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfu(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout and null handling as make_fmovsvs, with mnemonic fmovsfu. op2 is both read and
	 * written.
	 */
	public static final LIRInstr make_fmovsfu(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfu";
		inst._opcode = 7;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfg instruction, passes it to converter.emit and returns it. converter must
	 * not be null.
	 */
	public static final LIRInstr emit_fmovsfg(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfg(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfg and _opcode 6.
	 */
	public static final LIRInstr make_fmovsfg(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfg";
		inst._opcode = 6;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
		
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfug instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfug(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfug(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfug and _opcode 5.
	 */
	public static final LIRInstr make_fmovsfug(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfug";
		inst._opcode = 5;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfl instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfl(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfl(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfl and _opcode 4.
	 */
	public static final LIRInstr make_fmovsfl(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfl";
		inst._opcode = 4;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsful instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsful(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsful(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsful and _opcode 3.
	 */
	public static final LIRInstr make_fmovsful(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsful";
		inst._opcode = 3;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsflg instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsflg(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsflg(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsflg and _opcode 2.
	 */
	public static final LIRInstr make_fmovsflg(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsflg";
		inst._opcode = 2;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfne instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfne(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfne(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfne and _opcode 1.
	 */
	public static final LIRInstr make_fmovsfne(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfne";
		inst._opcode = 1;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfe instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfe(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfe(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfe and _opcode 9.
	 */
	public static final LIRInstr make_fmovsfe(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfe";
		inst._opcode = 9;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfue instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfue(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfue(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfue and _opcode 10.
	 */
	public static final LIRInstr make_fmovsfue(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfue";
		inst._opcode = 10;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfge instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfge(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfge(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}

    /**
     * Builds the instruction with make_fmovdne and appends it through the converter. The same
     * instance is returned so the caller holds exactly what was emitted.
     */
    public static final LIRInstr emit_fmovdne(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2,
					      final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdne (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Any operand may wrap a null register. Such an operand still sits in _uses, but it gets no
     * bitset entry and no back link.
     */
    public static final LIRInstr make_fmovdne(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdne";
	inst._opcode= 9;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	// Every builder here sets latency 3, so all of these moves are timed alike.
	inst._latency= 3;
	// The destination also counts as a use. When the condition fails the move leaves op2
	// unchanged, so op2's earlier value must still be live at this point. This flag, op2 in _uses
	// and op2 in _usesBS together record that.
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	// op2 is listed both here and in _uses, which matches _defIsAlsoUse above.
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	// Each operand is checked for null separately, so one empty holder does not stop the others
	// from being recorded.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	// op2 goes into both _usesBS and _defsBS. Leaving out either step makes the bitsets disagree
	// with the _uses and _defs arrays.
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	// Back links are added last, after uses, defs and both bitsets are filled in. That way each
	// register is tied to an instruction that is already complete.
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovdz.
     */
    public static final LIRInstr emit_fmovdz(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2,
					     final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdz (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovdne. Only the mnemonic and opcode 1 differ.
     */
    public static final LIRInstr make_fmovdz(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdz";
	inst._opcode= 1;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovdg.
     */
    public static final LIRInstr emit_fmovdg(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2,
					     final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdg (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovdne. Only the mnemonic and opcode 10 differ.
     */
    public static final LIRInstr make_fmovdg(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdg";
	inst._opcode= 10;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovdle.
     */
    public static final LIRInstr emit_fmovdle(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2,
					      final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdle (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovdne. Only the mnemonic and opcode 2 differ.
     */
    public static final LIRInstr make_fmovdle(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdle";
	inst._opcode= 2;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovdge.
     */
    public static final LIRInstr emit_fmovdge(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2,
					      final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdge (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovdne. Only the mnemonic and opcode 11 differ.
     */
    public static final LIRInstr make_fmovdge(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovdge";
	inst._opcode= 11;
	inst._extended_opcode= 2;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Appends the instruction built by make_fmovdl through the converter and returns it.
     */
    public static final LIRInstr emit_fmovdl(final MachineRegister op0,
					     final MachineRegister op1,
					     final MachineRegister op2,
					     final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovdl (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand layout as the fmovd builders, but with extended opcode 1.
     */
    public static final LIRInstr make_fmovsfge(final MachineRegister op0,
					  final MachineRegister op1,
					  final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfge";
	inst._opcode= 11;
	// The opcode alone does not identify an instruction. For example, fmovdge and fmovsfge both
	// have opcode 11 and differ only in the extended opcode: 2 for the fmovd builders and 1 for
	// the fmovsf builders.
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovsfuge.
     */
    public static final LIRInstr emit_fmovsfuge(final MachineRegister op0,
						final MachineRegister op1,
						final MachineRegister op2,
						final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovsfuge (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovsfge. Only the mnemonic and opcode 12 differ.
     */
    public static final LIRInstr make_fmovsfuge(final MachineRegister op0,
						final MachineRegister op1,
						final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfuge";
	inst._opcode= 12;
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovsfle.
     */
    public static final LIRInstr emit_fmovsfle(final MachineRegister op0,
					       final MachineRegister op1,
					       final MachineRegister op2,
					       final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovsfle (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovsfge. Only the mnemonic and opcode 13 differ.
     */
    public static final LIRInstr make_fmovsfle(final MachineRegister op0,
					       final MachineRegister op1,
					       final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfle";
	inst._opcode= 13;
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovsfule.
     */
    public static final LIRInstr emit_fmovsfule(final MachineRegister op0,
						final MachineRegister op1,
						final MachineRegister op2,
						final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovsfule (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovsfge. Only the mnemonic and opcode 14 differ.
     */
    public static final LIRInstr make_fmovsfule(final MachineRegister op0,
						final MachineRegister op1,
						final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfule";
	inst._opcode= 14;
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Same as emit_fmovdne, but builds the instruction with make_fmovsfo.
     */
    public static final LIRInstr emit_fmovsfo(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2,
					      final GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_fmovsfo (op0,op1,op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same layout as make_fmovsfge. Only the mnemonic and opcode 15 differ.
     */
    public static final LIRInstr make_fmovsfo(final MachineRegister op0,
					      final MachineRegister op1,
					      final MachineRegister op2) {
	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0,op1,op2,7);
	inst._mnemonic = "fmovsfo";
	inst._opcode= 15;
	inst._extended_opcode= 1;
	inst._isMove= false;
	inst._isCall= false;
	inst._isNop= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle= 0;
	inst._mayHaveSideEffects= false;
	inst._latency= 3;
	inst._op2._defIsAlsoUse=true;
	inst._uses=new LIRRhsHolder[]{inst._op0,inst._op1,inst._op2};
	inst._defs= new LIRRhsHolder[]{inst._op2};
	inst._kills= _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op2._lirRhs != null )
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
					     inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }
    
    /**
     * Builds fmovdl from src1, src2 and dst. It has no emit_ wrapper here, so callers must append
     * the result themselves.
     */
    public static final LIRInstr make_fmovdl (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdl";
	inst._opcode = 0x3;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	// The destination is read as well as written. When the move's condition fails, dst keeps its
	// earlier value, so that value must stay live up to this instruction.
	inst._op2._defIsAlsoUse = true;
	// The uses list includes op2 for the same reason. It must agree with the use bit set filled in
	// below.
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	// Only the destination is defined.
	inst._defs = new LIRRhsHolder[]{inst._op2};
	// Never write into this shared array. Give the instruction its own array if it ever needs
	// kills.
	inst._kills = _emptyLIRRhsHolder;
	
	// An operand whose holder carries null is left out of the bit sets and is not told about the
	// instruction. The cast throws ClassCastException if the holder carries anything other than a
	// MachineRegister.
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	// op2 goes into both the use and the def bit sets, matching the uses and defs lists above.
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	// This is done last, so each register receives an instruction whose flags, lists and bit sets
	// are already filled in.
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdgu and appends it to the converter's output. It returns the same instruction so
     * the caller can refer to it later.
     */
    public static final LIRInstr emit_fmovdgu (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	// The instruction is registered with its operands before emit is called. A null converter
	// therefore throws only after those registrations have been made.
	LIRInstr instr = make_fmovdgu(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same shape as make_fmovdl, with its own mnemonic and opcode. The destination is again both
     * used and defined.
     */
    public static final LIRInstr make_fmovdgu (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdgu";
	inst._opcode = 0xC;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdleu and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdleu (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdleu(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand handling as the other conditional moves. Only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_fmovdleu (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdleu";
	inst._opcode = 0x4;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdcc and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdcc (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdcc(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * The destination is both used and defined, since it is unchanged when the condition fails.
     */
    public static final LIRInstr make_fmovdcc (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdcc";
	inst._opcode = 0xD;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdcs and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdcs (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdcs(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand handling as the other conditional moves. Only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_fmovdcs (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdcs";
	inst._opcode = 0x5;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdpos and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdpos (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdpos(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * The destination is both used and defined, since it is unchanged when the condition fails.
     */
    public static final LIRInstr make_fmovdpos (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdpos";
	inst._opcode = 0xE;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdneg and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdneg (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdneg(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand handling as the other conditional moves. Only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_fmovdneg (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdneg";
	inst._opcode = 0x6;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdvc and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdvc (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdvc(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * The destination is both used and defined, since it is unchanged when the condition fails.
     */
    public static final LIRInstr make_fmovdvc (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdvc";
	inst._opcode = 0xF;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdvs and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdvs (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdvs(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand handling as the other conditional moves. Only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_fmovdvs (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdvs";
	inst._opcode = 0x7;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdfu and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdfu (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdfu(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * The destination is both used and defined, since it is unchanged when the condition fails.
     */
    public static final LIRInstr make_fmovdfu (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdfu";
	inst._opcode = 0x7;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdfg through make_fmovdfg and appends it through the converter. It returns the
     * appended instruction.
     */
    public static final LIRInstr emit_fmovdfg (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdfg(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds fmovdfg with sourceA and sourceB as read operands and dest as both read and written.
     * Any of the three may be null. A null operand still sits in the _uses or _defs arrays, but it
     * is left out of the bit sets and is never told about the instruction.
     */
    public static final LIRInstr make_fmovdfg(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        // The arguments land in _op0, _op1 and _op2 in order, with dest in _op2. Every later step
        // in this method depends on that mapping.
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfg";
        // Opcode and mnemonic must change together. Across this family the opcodes do not follow
        // mnemonic order (fmovdfne is 1, fmovdfe is 9), so one cannot be derived from another.
        inst._opcode = 6;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // With side effects off, everything this instruction changes must be visible through _defs
        // and _kills.
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        // The destination is read as well as written, so its earlier value counts as live into
        // this instruction. Clearing this flag or removing _op2 from _uses would let liveness
        // treat dest as dead just before the instruction.
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        // Only dest is written. The two sources are never defined here.
        inst._defs = new LIRRhsHolder[] {inst._op2};
        // Nothing is clobbered besides dest.
        inst._kills = _emptyLIRRhsHolder;
        // The casts below rely on the constructor having stored the MachineRegister arguments in
        // the holders. Any other right-hand side here would throw ClassCastException.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        // _op2 goes into both _usesBS and _defsBS, matching its place in both _uses and _defs. The
        // bit sets and the arrays must stay in agreement.
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        // Each operand slot notes the instruction once, including _op2, which is both used and
        // defined. If the same register is passed for two slots, it is noted once per slot.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Builds through make_fmovdfug and then emits. If converter is null, the call throws only
     * after the operands have already noted the instruction, so those registers refer to an
     * instruction that was never emitted.
     */
    public static final LIRInstr emit_fmovdfug(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfug(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfug(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfug";
        inst._opcode = 5;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfl(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfl(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfl(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfl";
        inst._opcode = 4;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdful(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdful(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdful(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdful";
        inst._opcode = 3;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdflg(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdflg(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdflg(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdflg";
        inst._opcode = 2;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfne(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfne(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfne(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfne";
        inst._opcode = 1;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfe(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfe(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfe(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfe";
        inst._opcode = 9;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfue(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfue(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfue(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfue";
        inst._opcode = 10;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfge(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfge(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfge(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfge";
        inst._opcode = 11;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfuge(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfuge(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfuge(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfuge";
        inst._opcode = 12;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug. The returned
     * instance is the one handed to the converter, so later changes to it also affect the emitted
     * instruction.
     */
    public static final LIRInstr emit_fmovdfle(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfle(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    } // shared, never modified
	
	/**
	 * Builds the fmovdfle conditional double move. src1 and src2 are only read, while dst is read
	 * and written.
	 */
	public static final LIRInstr make_fmovdfle(MachineRegister src1, MachineRegister src2, MachineRegister dst)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
    	inst._mnemonic = "fmovdfle";
    	inst._opcode = 13;
    	inst._extended_opcode = 2;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 3;
    	// A conditional move leaves dst unchanged when its condition fails, so the old value of
    	// dst is read. Without this flag, an earlier definition of dst could be treated as dead.
    	inst._op2._defIsAlsoUse = true;
		// dst appears in both _uses and _defs, matching _defIsAlsoUse. Removing it from _uses
		// would drop the read of its prior value.
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
		inst._defs = new LIRRhsHolder[] { inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		// Each operand is cast to MachineRegister, so a non-register operand throws
		// ClassCastException. Null operands are skipped, both here and in the noteInstr calls.
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		// op2 goes into both bit sets, mirroring its place in both _uses and _defs.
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
	
	/**
	 * Unlike the store emitters, nothing is rewritten before make_fmovdfule is called, because all
	 * three operands are registers.
	 */
	public static final LIRInstr emit_fmovdfule(MachineRegister src1, MachineRegister src2, MachineRegister dst, GenericMIR2LIRConverter converter)
	{
		final LIRInstr instr = make_fmovdfule(src1, src2, dst);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_fmovdfule(MachineRegister src1, MachineRegister src2, MachineRegister dst)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
    	inst._mnemonic = "fmovdfule";
    	// _opcode alone is not unique, because stx also uses 14. The pair with _extended_opcode (2
    	// here, -1 for stx) tells them apart.
    	inst._opcode = 14;
    	inst._extended_opcode = 2;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 3;
    	inst._op2._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
		inst._defs = new LIRRhsHolder[] { inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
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
	
	public static final LIRInstr emit_fmovdfo(MachineRegister src1, MachineRegister src2, MachineRegister dst, GenericMIR2LIRConverter converter)
	{
		final LIRInstr instr = make_fmovdfo(src1, src2, dst);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_fmovdfle and make_fmovdfule. Only the mnemonic and _opcode (15) differ.
	 */
	public static final LIRInstr make_fmovdfo(MachineRegister src1, MachineRegister src2, MachineRegister dst)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
    	inst._mnemonic = "fmovdfo";
    	inst._opcode = 15;
    	inst._extended_opcode = 2;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 3;
    	inst._op2._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
		inst._defs = new LIRRhsHolder[] { inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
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
	
	public static final LIRInstr emit_call(MIRConstant target, GenericMIR2LIRConverter converter)
	{
		final LIRInstr instr = make_call(target);
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Builds a call to a constant target. The target is not a register, so it enters no use or def
	 * bit set and only gets its noteInstr link.
	 */
	public static final LIRInstr make_call(MIRConstant target)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 2);
    	inst._mnemonic = "call";
    	inst._opcode = 0;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = true;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._delaySlots = 1; // a delay slot following the call
		// Arguments and results are not listed as uses or defs, so the call's only register effect
		// is the kill mask below.
		inst._uses = _emptyLIRRhsHolder;
		inst._defs = _emptyLIRRhsHolder;
		inst._kills = _emptyLIRRhsHolder;
		// Every caller-save register is marked killed, so no value may be kept in one across the
		// call. This bit set is the only place the clobber is recorded, because _kills itself is
		// empty.
		inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		return inst;
	}
	
	public static final LIRInstr emit_st(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		// Build from the address returned by ensureMemoryAddressingMode, since it may differ from
		// the one passed in. IMM13 holds -4096 to 4095, so a displacement of 4096 needs rewriting
		// before it can be encoded.
		final LIRInstr instr = make_st(source, address);
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Builds a store of source to address. source must be a MachineRegister (it is cast below),
	 * and address must be a non-null MemoryLocation.
	 */
	public static final LIRInstr make_st(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "st";
    	inst._opcode = 4;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// The memory operand is the store's only def, so _defs names op1 even though no register
		// is written. op1 also stays in _uses.
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		// note: the memory destination address is indirectly used by the associated machine register and/or indexed machine register
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		// Unlike the noteInstr call above, this cast and dereference have no null guard. The
		// address must be a non-null MemoryLocation.
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame())
			inst._stack_frame_p = true;
		inst._memRef = memLoc;
		// Records _memRef as the location written, not read.
		inst._memRefIsDef = true;
		// For an address of base plus index, both registers go into _usesBS. For base plus an
		// immediate, only the base does. A location with no base register adds nothing here.
		final MachineRegister base_ = memLoc.register();
		if (base_ != null)
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) // offset not an immediate or displacement
			MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
		return inst;
	}
	
	public static final LIRInstr emit_stb(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_stb(source, address);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_st. Only the mnemonic and _opcode differ, and the same non-null
	 * MemoryLocation rule applies.
	 */
	public static final LIRInstr make_stb(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "stb";
    	inst._opcode = 5;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame())
			inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null)
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) // offset not an immediate or displacement
			MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
		return inst;
	}
	
	public static final LIRInstr emit_sth(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_sth(source, address);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_sth(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "sth";
    	inst._opcode = 6;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame())
			inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null)
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) // offset not an immediate or displacement
			MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
		return inst;
	}
	
	public static final LIRInstr emit_std(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_std(source, address);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_st, with _opcode 7.
	 */
	public static final LIRInstr make_std(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "std";
    	inst._opcode = 7;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame()) inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS); // offset not an immediate or displacement
		return inst;
	}
	
	public static final LIRInstr emit_stx(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_stx(source, address);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_st, with _opcode 14, which is shared with fmovdfule but separated by
	 * _extended_opcode -1.
	 */
	public static final LIRInstr make_stx(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "stx";
    	inst._opcode = 14;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame()) inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS); // offset not an immediate or displacement
		return inst;
	}
	
	public static final LIRInstr emit_stf(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_stf(source, address);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_st, with _opcode 36. The source here is still a MachineRegister, as for
	 * the integer stores.
	 */
	public static final LIRInstr make_stf(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "stf";
    	inst._opcode = 36;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame()) inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS); // offset not an immediate or displacement
		return inst;
	}

	
	public static final LIRInstr emit_stdf(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_stdf(source, address);
		converter.emit(instr);
		return instr;
	}


	public static final LIRInstr make_stdf(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "stdf";
    	inst._opcode = 39;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame()) inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS); // offset not an immediate or displacement
		return inst;
	}


	/**
	 * A load takes address first and dest second, the reverse of the store emitters' argument
	 * order. The address is brought into IMM13 range before building, the same as for stores.
	 */
	public static final LIRInstr emit_lduw(MemoryLocation address, MachineRegister dest, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_lduw(address, dest);
		converter.emit(instr);
		return instr;
	}

    /**
     * Builds an unsigned-word load. The location is used as given, with no addressing-mode
     * rewrite, so callers must pass one the instruction can encode.
     */
    public static final LIRInstr make_lduw
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        // The mnemonic is the only field here that tells the load variants apart by name. The
        // opcode and latency below carry the rest of the difference.
        inst._mnemonic               = "lduw";
        inst._opcode                 = 0;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        // Loads are marked free of side effects. Their memory access is carried by _memRef
        // instead.
        inst._mayHaveSideEffects     = false;
        inst._latency                = 3;
        // op0 is the memory source and op1 the destination register. The use list names the memory
        // operand as a whole. The registers it reads are added to _usesBS separately below, so
        // both views must be kept in step when an operand changes.
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        // The kill list is shared, not copied, so adding kills later needs a fresh array rather
        // than a write into this one.
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            // Only the destination goes into the defs bit set. The load writes nothing else, which
            // is why _kills stays empty.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        // Each non-null operand is told about this instruction. The source goes first and the
        // destination last, after both bit sets are filled.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // src must not be null. The check above guards only noteInstr, but this cast is followed
        // by an unconditional call on memLoc, so a null source throws here.
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            // The flag is only ever set here, never cleared. A location outside the stack frame
            // leaves whatever value the instruction already had.
            inst._stack_frame_p = true;
        }
        // This is kept for stack-frame locations too, so every load built here carries its address
        // in _memRef.
        inst._memRef = memLoc;
        // A location may carry no base register. Only a present base is recorded as read, so a
        // null base adds nothing to the uses bit set.
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        // An indexed location reads a second register. Its index register is recorded without a
        // null check, so isIndexed() returning true requires indexRegister() to be set.
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Rewrites src through the converter, builds the load, appends it, and returns that same
     * instruction so callers can inspect it.
     */
    public static final LIRInstr emit_ldub
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        // make_ldub receives the location returned here, not the caller's. The rewrite may replace
        // src, so later code must read the operand from the returned instruction rather than keep
        // the original argument.
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldub(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand layout and bookkeeping as make_lduw. Only mnemonic, opcode and latency differ.
     */
    public static final LIRInstr make_ldub
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldub";
        inst._opcode                 = 1;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 3;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub, with the same addressing-mode arguments.
     */
    public static final LIRInstr emit_ldsb
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldsb(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_ldsb
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldsb";
        inst._opcode                 = 9;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // lduh, ldsb, ldsh, ldsw, ldf and lddf get latency 4, one more than the 3 used for lduw,
        // ldub, ldd and ldx.
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_lduh
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_lduh(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_lduh
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "lduh";
        inst._opcode                 = 2;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_ldsh
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldsh(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_ldsh
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldsh";
        inst._opcode                 = 10;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_ldsw
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldsw(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_ldsw
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldsw";
        inst._opcode                 = 8;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_ldd
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldd(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 3. The destination is a single register operand here
     * as in the other loads.
     */
    public static final LIRInstr make_ldd
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldd";
        inst._opcode                 = 3;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 3;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_ldx
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldx(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 3.
     */
    public static final LIRInstr make_ldx
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldx";
        inst._opcode                 = 11;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 3;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub. The destination is still typed as a MachineRegister.
     */
    public static final LIRInstr emit_ldf
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldf(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_ldf
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldf";
        inst._opcode                 = 32;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_lddf
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_lddf(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_lddf
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "lddf";
        inst._opcode                 = 35;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * There is no memory operand, so no addressing rewrite is done. This builds, emits and returns
     * the instruction.
     */
    public static final LIRInstr emit_rdpc
    (MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_rdpc(dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * The only operand is the destination. Unlike the loads, op0 here is dst, not a memory source,
     * and no _memRef or stack-frame flag is set.
     */
    public static final LIRInstr make_rdpc
    (MachineRegister dst)
    {
        // A different constructor is used, taking only the destination, so _op1 is not part of
        // this instruction's bookkeeping.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(dst, 18);
        inst._mnemonic               = "rdpc";
        inst._opcode                 = 5;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 1;
        // This reads no register, so the use list is empty and nothing enters the uses bit set.
        // The destination is the sole def.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // Both blocks test the same operand. The defs bit set is filled before noteInstr, in the
        // same order as in the loads.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
    }


}
