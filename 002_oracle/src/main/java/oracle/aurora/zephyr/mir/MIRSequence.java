package oracle.aurora.zephyr.mir;

import java.util.Vector;

import oracle.aurora.zephyr.AbstractState;
import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.analysis.UseDefer;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.OrderedHashSet;

// a sequence of instructions that is handled as a single instruction
// during combining.
//
// the defs of the sequence are the union of the defs of the
// sub-instructions in the sequence.
//
// the uses of the sequence are the operands of the sub-instructions
// that are used before being defined inside the sequence.  the
// operands array holds the defs first, then the uses.
//
public class MIRSequence extends MIRInstruction {
    protected MIRInstruction[] _instrs;

    public MIRSequence(MIRInstruction[] instrs) {
	super(44);
	_instrs = instrs;

	OrderedHashSet defs = new OrderedHashSet();
	OrderedHashSet uses = new OrderedHashSet();

	// Uses are collected before this instruction's own defs are added. An instruction that reads a
	// register it also writes still counts it as a use of the sequence. Example: [r1 = r2 + 1; r3
	// = r1 * 2] gives defs {r1, r3}, uses {r2}, operands [r1, r3, r2] and two defs.
	for (int i = 0; i < instrs.length; i++) {
	    MIRInstruction inst = instrs[i];

	    for (int j = inst._numberOfDefs; j < inst._operands.length;j++) {

		MIRRhs operand = inst._operands[j];
		if (operand != null && ! defs.contains(operand))
		    uses.add(operand);
	    }

	    for (int j = 0; j < inst._numberOfDefs; j++) {
		MIRRhs operand = inst._operands[j];
		if (operand != null) defs.add(operand);
	    }

	    // The sequence may throw if any sub-instruction may.
	    _isPEI |= inst._isPEI;
	}

	// The count is taken before the uses are appended, so slots below _numberOfDefs are always the
	// defs.
	_numberOfDefs = defs.size();
	defs.addAll(uses);
	_operands = new MIRRhs[defs.size()];
	defs.toArray(_operands);

    }

    public MIRInstruction[] instructions() {
	return _instrs;
    }

    /**
     * Sub-instruction operands are matched by identity with the old slot value. Replacing a use
     * rewrites every occurrence. Replacing a def keeps the old operand in sub-instructions that
     * read it before the first sub-instruction that defines it, since those reads see the value
     * from outside the sequence.
     */
    public void setOperand(int index, MIRRhs op) {
	MIRRhs oldOp = _operands[index];
	_operands[index] = op;
	// when a def is replaced, uses of the old operand are only
	// rewritten once a sub-instruction redefines it
	boolean skipUses = index < _numberOfDefs;
	for (int i = 0; i < _instrs.length;  i++) {
	    MIRInstruction inst = _instrs[i];
	    for (int j = 0; j < inst._operands.length; j++) {
		MIRRhs operand = inst._operands[j];
		if (operand == oldOp) {
		    if (j < inst._numberOfDefs) {
                        skipUses = false;
			inst.setOperand(j, op);
                    } else if (!skipUses) {
                        inst.setOperand(j, op);
                    }
                }
	    }
	}

    }

    /**
     * Slots are found with equals(), but setOperand then rewrites sub-instructions holding the
     * identical slot object. Every matching slot is replaced.
     */
    public void replaceOperand(MIRRhs oldRhs, MIRRhs newRhs) {
	for (int i = 0; i < _operands.length; i++) {
	    MIRRhs operand = _operands[i];
	    if (operand != null && operand.equals(oldRhs)) {
		setOperand(i, newRhs);
	    }
	}
    }

    public void setInlined(boolean inlinedp) {
	_isInlined = inlinedp;
	for (int i = 0; i < _instrs.length; i++) {
	    _instrs[i]._isInlined = inlinedp;
	}
    }

    public void setState(AbstractState s){
	_astate = s;
	for (int i = 0; i < _instrs.length; i++) {
	    _instrs[i]._astate = s;
	}
    }

    public Object accept(MIRVisitor visitor) {
	return visitor.visit(this);
    }

    public void redirectBranchTarget(MIRInstruction oldTarget,
                                     MIRLabel newTarget) {
	// redirect all instructions
	for (int i = 0; i < _instrs.length; i++) {
	    _instrs[i].redirectBranchTarget(oldTarget,newTarget);
	}
    }

    /**
     * Every sub-instruction must give the same answer, which is asserted. An empty sequence
     * answers true.
     */
    public boolean mutateToMoveTo(BasicBlock bb) {

	boolean haveAnswer = false;
	boolean answer = true;

	for (int i = 0; i < _instrs.length; i++) {
	    boolean result = _instrs[i].mutateToMoveTo(bb);
	    if (!haveAnswer) {
		haveAnswer = true;
		answer = result;
	    } else {
		Debug.assert_(answer == result, "Sequence of conflicting mutateToMoveTos..." + this);
	    }
	}

	return answer;
    }


    // combiner used while combining a sequence.  changes to the
    // sequence's own instructions are made on a private copy of the
    // instruction array; all other requests go to the original
    // combiner.  finish() builds the resulting sequence.
    //
    public static class MIRSequenceCombiner implements MIRCombiner {
	MIRSequence _seq;
	MIRCombiner _origCombiner;
	/**
	 * This shares the sequence's array until the first change to a member, then points at a
	 * private copy. The original sequence is never modified.
	 */
	MIRInstruction[] _instrs;
	private UseDefer _useDefer;

	MIRSequenceCombiner(MIRSequence seq, MIRCombiner origCombiner) {
	    _seq = seq;
	    _origCombiner = origCombiner;
	    _instrs = _seq._instrs;
            MIRMethod meth =
                CompilationContext.currentContext()._beingCompiledMIRMethod;
	    _useDefer = UseDefer.ensureUseDefer(meth);
	}

	private void ensureInstrs() {
	    // Copies at most once; after the first clone the identity test fails and later edits reuse
	    // the copy.
	    if (_instrs == _seq._instrs) {
		_instrs = (MIRInstruction[]) _seq._instrs.clone();
	    }
	}

	public MIROperation definingOperation(MIRRhs op, MIRRhs pred) {
	    return _origCombiner.definingOperation(op, pred);
	}

	/**
	 * Members are matched by identity. The member is dropped from a new, shorter array. Anything
	 * not in the sequence goes to the original combiner.
	 */
	public void remove(MIRInstruction inst) {
	    for (int i = 0; i < _instrs.length; i++) {
		MIRInstruction oldInst = _instrs[i];
		if (oldInst == inst) {
		    MIRInstruction[] newInstrs = new MIRInstruction[_instrs.length - 1];
		    System.arraycopy(_instrs, 0, newInstrs, 0, i);
		    System.arraycopy(_instrs, i + 1, newInstrs, i, _instrs.length - i - 1);
		    _instrs = newInstrs;
		    return;
		}
	    }
	    _origCombiner.remove(inst);
	}

	public void replace(MIRInstruction oldInst, MIRInstruction newInst) {
	    for (int i = 0; i < _instrs.length; i++) {
		MIRInstruction inst = _instrs[i];
		if (oldInst == inst) {
		    ensureInstrs();
		    _instrs[i] = newInst;
		    return;
		}
	    }
	    _origCombiner.replace(oldInst, newInst);
	}

	/**
	 * For a member this only forces the copy, so that finish() builds a fresh sequence.
	 */
	public void removeOptInfo(MIRInstruction inst) {
	    for (int i = 0; i < _instrs.length; i++) {
		MIRInstruction oldInst = _instrs[i];
		if (oldInst == inst) {
		    ensureInstrs();
		    return;
		}
	    }
	    _origCombiner.removeOptInfo(inst);
	}

	public void addOptInfo(MIRInstruction inst) {
	    for (int i = 0; i < _instrs.length; i++) {
		MIRInstruction oldInst = _instrs[i];
		if (oldInst == inst) {
		    ensureInstrs();
		    return;
		}
	    }
	    _origCombiner.addOptInfo(inst);
	}


	/**
	 * Internal uses come first, then external ones. Each instruction is listed once even if it
	 * reads temp in several slots.
	 */
	public MIRInstruction[] useList(MIRRegister temp) {
	    // uses outside the sequence
	    MIRInstruction[] externalUses = _origCombiner.useList(temp);
	    Vector vec = new Vector();
	    for (int i = 0; i < _instrs.length; i++) {
		MIRInstruction inst = _instrs[i];
		for (int j = inst._numberOfDefs; j < inst._operands.length; j++) {
		    MIRRhs operand = inst._operands[j];
		    if (operand == temp) {
			vec.add(inst);
			break;
		    }
		}
	    }
	    if (vec.isEmpty()) {
		return externalUses;
	    }
	    MIRInstruction[] internalUses = new MIRInstruction[vec.size()];
	    vec.toArray(internalUses);

	    // plus the internal uses
	    if (externalUses.length == 0) {
		return internalUses;
	    }

	    // merge internal and external uses
	    MIRInstruction[] allUses =
		new MIRInstruction[externalUses.length + internalUses.length];
	    System.arraycopy(internalUses,0,allUses,0,internalUses.length);
	    System.arraycopy(externalUses,0,allUses,internalUses.length,externalUses.length);
	    return allUses;
	}

	MIRSequence finish() {
	    // If nothing changed, the original sequence is returned as is. A new sequence recomputes
	    // its defs and uses from the edited array.
	    if (_instrs == _seq._instrs) return _seq;
	    MIRSequence newSeq = new MIRSequence(_instrs);
	    // if the source sequence is still in the inst stream....
	    if (_seq.isInFlow()) {
		// The stream and the use-def information are only updated while the old sequence is still
		// in the flow.
		_seq.replace(newSeq);
		_useDefer.recordRemoveInstruction(_seq);
		_useDefer.recordAddInstruction(newSeq);
		if (CompilerOptions._currentOptions._debugLevel >= 3)
		    Debug.println("MIRSequenceCombiner: replacing " + _seq +
                                  " with " + newSeq);
	    }
	    return newSeq;
	}
    }



    // this is a bit forgiving at the moment.  it merely determines if
    // a constant or register is used after being defined.  it
    // provides no real information about specific uses.
    public boolean usesAfterDef(MIRRegister def, MIRRegister use) {
	// Only the first sub-instruction defining def counts. If none defines it, defIndex ends at the
	// length and the second loop does not run.
	int defIndex;
	search:
	for (defIndex = 0; defIndex < _instrs.length; defIndex++) {
	    MIRInstruction inst = _instrs[defIndex];
	    if (inst.usesAfterDef(def, use)) {
		return true;
	    }
	    // find the first def of the register we care about
	    for (int j = 0; j < inst._numberOfDefs; j++) {
		if (inst._operands[j] == def) {
		    break search;
		}
	    }
	}
	for (int i = defIndex+1; i < _instrs.length; i++) {
	    // look for a use after that def
	    MIRInstruction inst = _instrs[i];
	    for (int j = inst._numberOfDefs; j < inst._operands.length; j++) {
		if (inst._operands[j] == use) {
		    return true;
		}
	    }
	}
	return false;
    }

    // returns true if any instruction of the sequence may have side
    // effects.
    public boolean mayHaveSideEffects() {
	for (int i = 0; i < _instrs.length; i++) {
	    MIRInstruction inst = _instrs[i];
	    if (inst.mayHaveSideEffects()) {
		return true;
	    }
	}
	return false;
    }

    // combine starting from the first instruction, with a combiner
    // that works on a copy of the sequence.
    public MIRInstruction combine(MIRCombiner combiner) {
	// An empty sequence has nothing to combine and stays unchanged.
	if (_instrs.length == 0) {
	    return this;
	}
	MIRInstruction first = _instrs[0];
	MIRSequenceCombiner myCombiner
	    = new MIRSequenceCombiner(this, combiner);
	// Only the first instruction is combined directly; every change it causes goes through
	// myCombiner.
	first.combine(myCombiner);
	return myCombiner.finish();
    }

    public String toString() {
	StringBuffer sb = new StringBuffer();
	String s = "";
	sb.append("[MIRSequence ");
	for (int i = 0; i < _instrs.length; i++) {
	    sb.append(_instrs[i].toString());
	    if (i != _instrs.length-1) {
		sb.append(";");
	    }
	}
	sb.append("]");
	return sb.toString();
    }
}
