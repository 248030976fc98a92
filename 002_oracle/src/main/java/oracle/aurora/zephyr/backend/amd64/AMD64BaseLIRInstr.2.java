package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;

/**
 * Base AMD64 LIR instruction. It keeps the def/use/kill register bitsets, latency and memory
 * operand consistent as operands are replaced, and estimates the encoded length.
 */
public class AMD64BaseLIRInstr extends LIRInstr {
    // subclasses need to set!
    public boolean _isMove;	// true if instruction is a move instr
    public boolean _isCall;	// true if instruction is a call instr
    public boolean _isNop;	// true if instruction is a true NOP
    public boolean _mayHaveSideEffects; // true if instruction has side-effects
                               // that would prevent it from being
                               // DCE'd.
    public boolean _memRefIsDef;	// true if memory ref is []=

    // subclasses with nullification should specify that they do
    // (by initializing _nullifyToggle to the appropriate bit in the
    // _extended_opcode field) and set _nullifyForwardOnly appropriately.
    public boolean _nullifyForwardOnly;	// true if a nullification is forward only
    public LIRRhsHolder[] _defs;
    public LIRRhsHolder[] _uses;
    public int _latency;
    public int _nullifyToggle;
    /**
     * Operand holders are created eagerly, so _op0 to _op2 are never null.
     */
    public LIRRhsHolder _op0 = new LIRRhsHolder();
    public LIRRhsHolder _op1 = new LIRRhsHolder();
    public LIRRhsHolder _op2 = new LIRRhsHolder();
    protected BitSet    _usesBS = new BitSet();
    protected BitSet    _defsBS = new BitSet();
    protected BitSet    _killsBS = new BitSet();
    protected MemoryLocation _memRef = null;
    /**
     * Bit mask of operands holding low-level branch targets. Zero means none.
     */
    public int _lowLevelCFDescriptor = 0x0;

    /** Returns list of physical registers that are live-range-terminating */
    /** by this instruction (i.e. caller-saved regs clobbered by call) */
    public MachineRegister[] kill() {
      BitSet killsRS = killsBitSet();
      // The array is sized by the number of set bits. Each bit index is a register's unique
      // number.
      final MachineRegister[] kills = new MachineRegister[killsRS.setSize()];
      killsRS.map(new BitSetIterator() {
          int idx = 0;
          public boolean apply(int index) {kills[idx++] = MachineRegister.getTempByUniqueNumber(index); return true;}});
      return kills;
    }

    /** Returns array of registers that are defined by the instruction */
    public MachineRegister[] defs() {
      BitSet defsRS = defsBitSet();
      final MachineRegister[] defs = new MachineRegister[defsRS.setSize()];
      defsRS.map(new BitSetIterator() {
          int idx = 0;
          public boolean apply(int index) {defs[idx++] = MachineRegister.getTempByUniqueNumber(index); return true;}});
      return defs;
    }

    /** Returns array of registers that are used by the instruction */
    public MachineRegister[] uses() {
      BitSet usesRS = usesBitSet();
      final MachineRegister[] uses = new MachineRegister[usesRS.setSize()];
      usesRS.map(new BitSetIterator() {
          int idx = 0;
          public boolean apply(int index) {uses[idx++] = MachineRegister.getTempByUniqueNumber(index); return true;}});
      return uses;
    }

    /** Is instruction a move? */
    public boolean isMove() { return _isMove; }

    /** Is instruction a call? */
    public boolean isCall() { return _isCall; }

    /** Is instruction a NOP? */
    public boolean isNop() { return _isNop; }

    // True for all subclasses of AMD64BaseLIRInstr
    public boolean isBaseInstr() {return true;}

    /** Do we nullify next instruction? */
    public boolean nullifiesNext() {
	// Nullification state is one bit of _extended_opcode, selected by _nullifyToggle. A zero
	// toggle always reads false.
	return ((_extended_opcode & _nullifyToggle) != 0);
    }

    /** Can instruction nullify next instruction in this _direction_ */
    public boolean mayNullifyNext(boolean forward) {
	// Backward nullification is allowed only when the instruction is not forward-only.
	return (_nullifyToggle != 0) && (forward || !_nullifyForwardOnly);
    }	

    /** Toggle nullification state */
    public void toggleNullify() {
	// XOR flips only the nullify bit. A zero _nullifyToggle leaves the opcode unchanged.
	_extended_opcode ^= _nullifyToggle;
    }

    /** Returns cycle latency of instruction */
    public int latency() {return _latency;}

    /** Could the instruction have side-effects that prevent it from being removed? */
    public boolean mayHaveSideEffects() { return _mayHaveSideEffects;}

    /** is there a memory reference and if there is is it a def? */
    public boolean memoryReferenceDef() { return _memRefIsDef;}

    /** Return memory operand */
    public MemoryLocation memoryReference() { return _memRef;}

    /** does this instruction define rhs and also use it */
    public boolean isDefAlsoUse(LIRRhs rhs) {
	// Matches by identity, so an equal but distinct rhs returns false.
	for (int i=0;i<_defs.length;i++) {
	    LIRRhs currDef = _defs[i]._lirRhs;
	    if (currDef == rhs) {
		return _defs[i]._defIsAlsoUse;
	    }
	}
	return false; // it wasn't found in _defs
    }


    // subclasses should set _uses array, but only uses for internal LIRInstr
    // objects.  Anything more complicated than this should be explicitly
    // overridden for the subclass

    /** Handle replacing uses in use array */
    public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {
	for (int i=0;i<_uses.length;i++) {
	    LIRRhsHolder currUseHolder = _uses[i];
	    LIRRhs currUse = currUseHolder._lirRhs; // may be memory
	    // A register used inside a memory address is rewritten within the MemoryLocation rather
	    // than matched directly. A new object means something changed, so _memRef must follow it
	    // to keep memoryReference() in sync.
	    if (currUse.isMemory() && oldRhs.isRegister()){ 
		MemoryLocation currUseLoc = (MemoryLocation)currUse;
	        MemoryLocation newUseLoc = currUseLoc.replaceIfNecessary(oldRhs, newRhs);
		if (currUseLoc != newUseLoc) { // identity check only
		    _uses[i]._lirRhs = newUseLoc;
		    replaceInBitSet(oldRhs, newRhs, _usesBS);
		    _memRef = newUseLoc;
		}
	    } 
	    else if (oldRhs.equals(currUse)) {
	        currUseHolder._lirRhs = newRhs;
		replaceInBitSet(oldRhs, newRhs, _usesBS);
		// handle case where a reg is replaced with a ld instruction or vice versa
		if (oldRhs.isMemory() && !newRhs.isMemory()) {
		    // Turning a memory operand into a register removes the load cost: 3 cycles for an ALU
		    // load, 7 for an FPU load, nothing for stores. These amounts must match the additions
		    // below, so a round trip restores _latency.
		    if (currUseHolder._aluLoad) _latency -= 3;
		    if (currUseHolder._aluStore) _latency -= 0;
		    if (currUseHolder._fpuLoad) _latency -= 7;
		    if (currUseHolder._fpuStore) _latency -= 0;
		    _memRef = null;
		    _memRefIsDef = false;
		}
		if (!oldRhs.isMemory() && newRhs.isMemory()) {
		    if (currUseHolder._aluLoad) _latency += 3;
		    if (currUseHolder._aluStore) _latency += 0;
		    if (currUseHolder._fpuLoad) _latency += 7;
		    if (currUseHolder._fpuStore) _latency += 0;
		    _memRef = (MemoryLocation)newRhs; // cast ok because of check above
		    // A use becomes a memory def only when the same operand is also written.
		    if (currUseHolder._defIsAlsoUse) {
		        _memRefIsDef = true;
		    }
		}
	    }
	}
    }

    // subclasses should set _defs array, but only defs for internal LIRInstr
    // objects.  Anything more complicated than this should be explicitly
    // overridden for the subclass

    /**  Replace a def with another rhs */
    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {
	for (int i=0;i<_defs.length;i++) {
	    LIRRhsHolder currDefHolder = _defs[i];
	    LIRRhs currDef = currDefHolder._lirRhs;
	    if (currDef.isMemory() && oldRhs.isRegister()){ 
		MemoryLocation currDefLoc = (MemoryLocation)currDef;
	        MemoryLocation newDefLoc = currDefLoc.replaceIfNecessary(oldRhs, newRhs);
		if (currDefLoc != newDefLoc) { // identity check only
		    currDefHolder._lirRhs = newDefLoc;
		    replaceInBitSet(oldRhs, newRhs, _defsBS);
		    _memRef = newDefLoc;
		}
	    } 
	    else if (oldRhs.equals(currDef)) {
	        currDefHolder._lirRhs = newRhs;
		replaceInBitSet(oldRhs, newRhs, _defsBS);
		// handle case where a reg is replaced with a ld instruction or vice versa
		if (oldRhs.isMemory() && !newRhs.isMemory()) {
		    if (currDefHolder._aluLoad) _latency -= 3;
		    if (currDefHolder._aluStore) _latency -= 0;
		    if (currDefHolder._fpuLoad) _latency -= 7;
		    if (currDefHolder._fpuStore) _latency -= 0;
		    _memRef = null;
		    _memRefIsDef = false;
		}
		if (!oldRhs.isMemory() && newRhs.isMemory()) {
		    if (currDefHolder._aluLoad) _latency += 3;
		    if (currDefHolder._aluStore) _latency += 0;
		    if (currDefHolder._fpuLoad) _latency += 7;
		    if (currDefHolder._fpuStore) _latency += 0;
		    _memRef = (MemoryLocation)newRhs; // cast ok because of check above
		    // Unlike replaceUse, any def moved to memory makes the memory reference a def.
		    _memRefIsDef = true;
		}
	    }
	}
    }

    /** Replaces branch-targets in all of instructions operands */
    public void replaceBranchTarget(MIRConstant oldTarget, MIRConstant newTarget) {
	// Bits 0x1, 0x2 and 0x4 of the descriptor mark _op0, _op1 and _op2 as branch targets. Only
	// marked operands are compared.
	Debug.assert_(_lowLevelCFDescriptor != 0,
		     "can't replace low-level branch-targets for instruction that has no low-level cf-effects");
	// check each operand flagged in the descriptor and if it equals
	// oldTarget then set it to newTarget
	if ((_lowLevelCFDescriptor & 0x1) != 0) {
	    if (_op0._lirRhs.equals(oldTarget)) {
		_op0._lirRhs = newTarget;
		// Registers this instruction with its new target.
		newTarget.noteInstr(this);
	    }
	}
	if ((_lowLevelCFDescriptor & 0x2) != 0) {
	    if (_op1._lirRhs.equals(oldTarget)) {
		_op1._lirRhs = newTarget;
		newTarget.noteInstr(this);
	    }
	}
	if ((_lowLevelCFDescriptor & 0x4) != 0) {
	    if (_op2._lirRhs.equals(oldTarget)) {
		_op2._lirRhs = newTarget;
		newTarget.noteInstr(this);
	    }
	}
    }

    /**
     * These return the instruction's own bitsets, so changes made by a caller alter the
     * instruction.
     */
    public BitSet usesBitSet() {return _usesBS;}
    public BitSet defsBitSet() {return _defsBS;}
    public BitSet killsBitSet() {return _killsBS;}

	// -----------------------------------------------------------------
	// helpers for variable length AMD64BaseLIRInstr
	// -----------------------------------------------------------------

	private int rexr_bits_length(LIRRhs op, int trialLen) {
	    // Register codes 8 to 15 need a REX prefix, which is one byte, so 8 bits.
	    return op.isRegister()&&(((MachineRegister)op).regCode()>=8)&&(((MachineRegister)op).regCode()<=15)?8:0;
	}
	private int rexwr_bits_length(LIRRhs op, int trialLen) {
	    return 8;
	}
	private int rexrbx_bits_length(LIRRhs rop, LIRRhs rmop, int trialLen) {
	    return (rop.isRegister()&&(((MachineRegister)rop).regCode()>=8)&&(((MachineRegister)rop).regCode()<=15))||
	    (rmop.isRegister()&&(((MachineRegister)rmop).regCode()>=8)&&(((MachineRegister)rmop).regCode()<=15))||
	    (rmop.isMemory()&&(((((MemoryLocation)rmop).register().regCode()>=8)&&(((MemoryLocation)rmop).register().regCode()<=15))||(((MemoryLocation)rmop).isIndexed())&&(((((MemoryLocation)rmop).indexRegister().regCode()>=8)&&(((MemoryLocation)rmop).indexRegister().regCode()<=15)))))?6+(rmop.isRegister()?2:(((MemoryLocation)rmop).isIndexed())?2:(((MemoryLocation)rmop).register().regCode()==-1)?2:2):0;
	}
	private int rexwrbx_bits_length(LIRRhs rop, LIRRhs rmop, int trialLen) {
	    return 6+(rmop.isRegister()?2:(((MemoryLocation)rmop).isIndexed())?2:(((MemoryLocation)rmop).register().regCode()==-1)?2:2);
	}
	private int rexrr_bits_length(LIRRhs rop, LIRRhs rop2, int trialLen) {
	    return (rop.isRegister()&&(((MachineRegister)rop).regCode()>=8)&&(((MachineRegister)rop).regCode()<=15))||(rop2.isRegister()&&(((MachineRegister)rop2).regCode()>=8)&&(((MachineRegister)rop2).regCode()<=15))?8:0;
	}
	private int rexwbx_bits_length(LIRRhs op, int trialLen) {
	    return 6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2);
	}
	private int rexfbx_bits_length(LIRRhs op, int trialLen) {
	    return 6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2);
	}
	private int m_bits_length(LIRRhs op, int reg_or_xop, int trialLen) {
	    // ModRM/SIB/displacement size in bits. 8 is ModRM only, 16 is ModRM plus disp8 or SIB, 24
	    // is SIB plus disp8, 40 is ModRM plus disp32, and 48 is SIB plus disp32. Base codes 4/12
	    // force a SIB byte, base codes 5/13 cannot use the no-displacement form, and index code 4
	    // cannot be used as an index.
	    return (!(((MemoryLocation)op).isIndexed())?((((MemoryLocation)op).register().regCode()==-1)?40:
	(((MemoryLocation)op).isSizedOffset(0, trialLen)&&(((MemoryLocation)op).register().regCode()!=4)&&(((MemoryLocation)op).register().regCode()!=5)&&(((MemoryLocation)op).register().regCode()!=12)&&(((MemoryLocation)op).register().regCode()!=13))?8:
	(((MemoryLocation)op).isSizedOffset(8, trialLen)&&(((MemoryLocation)op).register().regCode()!=4)&&(((MemoryLocation)op).register().regCode()!=12))?16:
	(((MemoryLocation)op).isSizedOffset(32, trialLen)&&(((MemoryLocation)op).register().regCode()!=4)&&(((MemoryLocation)op).register().regCode()!=12))?40:
	((((MemoryLocation)op).isSizedOffset(0, trialLen))?16:
	 (((MemoryLocation)op).isSizedOffset(8, trialLen))?24:
	 (((MemoryLocation)op).isSizedOffset(32, trialLen))?48:0))
	:
	(((MemoryLocation)op).isSizedOffset(0, trialLen)&&(((MemoryLocation)op).register().regCode()!=5)&&(((MemoryLocation)op).register().regCode()!=13)&&(((MemoryLocation)op).indexRegister().regCode()!=4))?16:
	(((MemoryLocation)op).isSizedOffset(8, trialLen)&&(((MemoryLocation)op).indexRegister().regCode()!=4))?24:
	(((MemoryLocation)op).isSizedOffset(32, trialLen)&&(((MemoryLocation)op).indexRegister().regCode()!=4))?48:
	(((MemoryLocation)op).isSizedOffset(32, trialLen)&&(((MemoryLocation)op).register()==null)&&(((MemoryLocation)op).indexRegister().regCode()!=4))?48:0);
	}
	private int rexwrr_bits_length(LIRRhs rop, LIRRhs rop2, int trialLen) {
	    return 8;
	}
	private int rexbbx_bits_length(LIRRhs op, int trialLen) {
	    // For byte operands, codes 4 to 7 also need a REX prefix, not just codes 8 to 15.
	    return (op.isRegister()&&(((MachineRegister)op).regCode()>=4)&&(((MachineRegister)op).regCode()<=15))?6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2):
	    (op.isMemory()&&(((((MemoryLocation)op).register().regCode()>=8)&&(((MemoryLocation)op).register().regCode()<=15))||(((MemoryLocation)op).isIndexed())&&(((((MemoryLocation)op).indexRegister().regCode()>=8)&&(((MemoryLocation)op).indexRegister().regCode()<=15)))))?6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2):0;
	}
	private int rexrbbx_bits_length(LIRRhs rop, LIRRhs rmop, int trialLen) {
	    return (rop.isRegister()&&(((MachineRegister)rop).regCode()>=4)&&(((MachineRegister)rop).regCode()<=15))||
	    (rmop.isRegister()&&(((MachineRegister)rmop).regCode()>=8)&&(((MachineRegister)rmop).regCode()<=15))||
	    (rmop.isMemory()&&(((((MemoryLocation)rmop).register().regCode()>=8)&&(((MemoryLocation)rmop).register().regCode()<=15))||(((MemoryLocation)rmop).isIndexed())&&(((((MemoryLocation)rmop).indexRegister().regCode()>=8)&&(((MemoryLocation)rmop).indexRegister().regCode()<=15)))))?6+(rmop.isRegister()?2:(((MemoryLocation)rmop).isIndexed())?2:(((MemoryLocation)rmop).register().regCode()==-1)?2:2):0;
	}
	private int rexbx_bits_length(LIRRhs op, int trialLen) {
	    return ((op.isRegister()&&(((MachineRegister)op).regCode()>=8)&&(((MachineRegister)op).regCode()<=15))||(op.isMemory()&&(((((MemoryLocation)op).register().regCode()>=8)&&(((MemoryLocation)op).register().regCode()<=15))||(((MemoryLocation)op).isIndexed())&&(((((MemoryLocation)op).indexRegister().regCode()>=8)&&(((MemoryLocation)op).indexRegister().regCode()<=15))))))?6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2):0;
	}	

	// iterate until the computed length no longer exceeds the trial length
	public int length() {
	    int len1, len2;
	    len1 = 2;
	    // Fixed-point search for the encoded length. Displacement and prefix sizes depend on the
	    // trial length, so the result is fed back until it stops growing. For example, a trial of
	    // 2 giving 5, then a trial of 5 giving 5, returns 5. The returned value may be below the
	    // last trial length.
	    do { len2 = length(len1); if (len2 <= len1) break; len1 = len2; } while(true);
	    return len2;
	}
}
