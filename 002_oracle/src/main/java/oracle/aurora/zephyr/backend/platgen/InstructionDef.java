package oracle.aurora.zephyr.backend.platgen;

import java.util.Iterator;
import java.util.Vector;

import oracle.aurora.util.Cons;

// An instruction definition corresponds to a mnemonic.

class InstructionDef
{
    // Instruction name and assembler symbol.

    String _mnemonic;

    // Instruction opcode and extended opcode.
    
    int _opcode = -1;
    /**
     * Both opcodes stay -1 until set.
     */
    int _extended_opcode = -1;

    // Classification information, 

    boolean _isMove;		// True if instruction is a register move.
    boolean _isCall;		// True if instruction is a subroutine call.
    boolean _isNop;		// True if instruction is a no operation.
    boolean _nullifyForwardOnly = false; // Instruction may nullify only forwarded.
    boolean _noSideEffects = true;         // Instruction has no side effects.
    boolean _isConstantData = false;	// A .def pseudo instruction with constant data.

    boolean _isBaseUpdate = false; // Is this a base-updating instruction?
    
    // Predicate, a Boolean expression that determines whether instruction
    // is realized.

    String _qualifiedPredicate;

    // S-expression of prevalued operands.

    Cons _prevaluedOperandsSexp;

    // Instruction operands.

    Vector _operands = new Vector();

    // Destination operand and destination list.

    String _def = null;
    Vector _defs = new Vector();
    boolean _predicateDefs = false;

    // Lists of used operand numbers and killed operand numbers.
    Vector _uses = new Vector();
    Vector _kills = new Vector();

    // Load and store lists for the ALU and FPU.
    Vector _aluLoads = null;
    Vector _aluStores = null;
    Vector _fpuLoads = null;
    Vector _fpuStores = null;

    // Name of the encoding form, matched against the encodings of the
    // instruction set.

    String _encodingForm;

    // A vector of control flow destination identifiers.

    Vector _cfTargets = new Vector();

    // Instruction machine-specific properties.

    String[] _cpuFlags;

    // Delay slots, nullify behavior and latency.

    int _delaySlots = 0;
    int _nullifyToggle = 0;
  
    /**
     * Default latency when no variable-latency vector applies.
     */
    double _latency = 1;

    String _baseClass;  	// For target assemblers-- the Java super class this might
                                // instantiate.

    Vector _vlatency;    	// A vector for variable latency specification.

    // ---------------------------------------------------------------------------
    // Return the instruction set encoding matching this instruction's encoding form.
    // ---------------------------------------------------------------------------

    InstructionEncoding getInstructionEncoding(PlatformDescription pdesc)
    {
	Iterator iter = pdesc._instrSet._encodings.iterator();
	while (iter.hasNext()) {
	    InstructionEncoding ienc = (InstructionEncoding)iter.next();
	    if (ienc._encodingName.equals(_encodingForm))
		return ienc;
	}
	System.out.println("No instruction encoding for "+_mnemonic);
	return null;
    }

    /**
     * Labels and pass-through code override this to return false.
     */
    boolean isMachineInstr()
    {
	return true;
    }

    /**
     * _type takes one of the TYPE_ constants: use, def or assign.
     */
    static class SpecialKeywordInstr extends InstructionDef
    {
	protected static final int TYPE_USE = 1;
	protected static final int TYPE_DEF = 2;
	protected static final int TYPE_ASSIGN = 3;

	protected int _type;
    }

    /**
     * A label pseudo instruction; it is not a machine instruction.
     */
    static class LabelInstr extends InstructionDef
    {
	String _label;

	LabelInstr(String label)
	{
	    super();
	    _label = label;
	}

	boolean isMachineInstr()
	{
	    return false;
	}
    }
    /**
     * Holds literal code text carried through as is; it is not a machine instruction.
     */
    static class LiteralCodePassThruInstr extends InstructionDef
    {
	String _code;
	LiteralCodePassThruInstr(String code)
	{
	    super();
	    _code = code;
	}

	boolean isMachineInstr()
	{
	    return false;
	}
    }
}
