/*
 * Builds, for one MIR method, maps from each register to the instructions that define it and to
 * those that use it. It fills them by walking the blocks depth-first from the entry block and
 * recording every instruction's operands. One instance is cached per compilation in the current
 * CompilationContext: ensureUseDefer builds it on first request, activeUseDefer returns it (or
 * null), and invalidate drops it so the next ensure rebuilds. Passes that change instructions keep
 * the maps current through the record and remove methods. computeSSARegs separately counts
 * definitions per register number and marks each register as SSA or not.
 */
package oracle.aurora.zephyr.analysis;

import java.util.Set;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.HashMultiMap;

public final class UseDefer implements BasicBlockLambda {
    protected MIRMethod _method;
    protected final HashMultiMap _useMap = new HashMultiMap();
    protected final HashMultiMap _defMap = new HashMultiMap();

    /**
     * Shared empty result for registers with no entry, so callers get an empty array rather than
     * null.
     */
    static private final MIRInstruction[] _noInsts = {};

    private UseDefer(MIRMethod meth) {
	_method = meth;
    }

    private void initialize() {
	MIRRegister.numberOfMIRRegisters();
    }

    public void compute() {
	initialize();
	_method.getEntryBlock().mapDFS(this);
    }

    public void clear() {
	_useMap.clear();
	_defMap.clear();
    }

    public static UseDefer activeUseDefer() {
	return CompilationContext._currentContext._optim_useDefer;
    }

    /**
     * The meth argument is used only when nothing is cached; a cached instance is returned as is,
     * whatever method it was built for.
     */
    public static UseDefer ensureUseDefer(MIRMethod meth) {
	UseDefer useDefer = CompilationContext._currentContext._optim_useDefer;
	if (useDefer == null) {
	    useDefer = new UseDefer(meth);
	    useDefer.compute();
	    CompilationContext._currentContext._optim_useDefer = useDefer;
	}
	return useDefer;
    }
    public static void invalidate() {
	CompilationContext._currentContext._optim_useDefer = null;
    }

    public void apply(BasicBlock bb) {
	for (MIRInstruction inst = bb.getFirstInstruction(); 
	     inst != null;
	     inst = inst.getNext()) {
	    recordAddInstruction(inst);
	}
    }

    /**
     * Returns a new array copied from the register's set, so callers can change the maps while
     * iterating the result.
     */
    public MIRInstruction[] usesList(MIRRegister reg) {
	Set setUses = (Set) _useMap.get(reg);
	return (setUses == null) ? _noInsts : (MIRInstruction[]) setUses.toArray(new MIRInstruction[setUses.size()]);
    }
    public MIRInstruction[] defsList(MIRRegister reg) {
	Set setDefs = (Set) _defMap.get(reg);
	return (setDefs == null) ? _noInsts : (MIRInstruction[]) setDefs.toArray(new MIRInstruction[setDefs.size()]);
    }

    public void recordUse(MIRRegister reg, MIRInstruction inst) {
	_useMap.put(reg, inst);
    }
    public void removeUse(MIRRegister reg, MIRInstruction inst) {
	_useMap.remove(reg, inst);
    }
    public void recordDef(MIRRegister reg, MIRInstruction inst) {
	_defMap.put(reg, inst);
    }
    public void removeDef(MIRRegister reg, MIRInstruction inst) {
	_defMap.remove(reg, inst);
    }

    public void removeTemp(MIRRegister temp) {
	_useMap.remove(temp);
	_defMap.remove(temp);
    }

    /**
     * Mirrors recordAddInstruction's operand layout, so it must run while the instruction still
     * holds the operands it was recorded with.
     */
    public void recordRemoveInstruction(MIRInstruction s) {
	int numberOfDefs = s.numberOfDefs();
	MIRRhs[] operands = s.getInstructionOperands();
	for (int i = 0; i < numberOfDefs; i++) {
	    MIRRhs op = operands[i];
	    if (op != null) {
		removeDef((MIRRegister) op, s);
	    }
	}

	for (int i = numberOfDefs; i < operands.length; i++) {
	    MIRRhs op = operands[i];
	    if (op != null && 
		op instanceof MIRRegister) {
		removeUse((MIRRegister) op, s);
	    }
	}
    }

    /**
     * The first numberOfDefs() operand slots hold defined registers, and null slots are skipped.
     * The remaining slots are sources, and only MIRRegister ones count as uses; constants and
     * other right-hand sides are ignored.
     */
    public void recordAddInstruction(MIRInstruction inst) {
	int numDefs = inst.numberOfDefs();
	MIRRhs[] operands = inst.getInstructionOperands();
	for (int i = 0; i < numDefs; i++) {
	    MIRRegister def = (MIRRegister) operands[i];
	    if (def != null) {
		_defMap.put(def, inst);
	    }
	}

	for (int i = numDefs; i < operands.length; i++) {
	    MIRRhs use = operands[i];
	    if (use instanceof MIRRegister) {
		_useMap.put((MIRRegister) use, inst);
	    }
	}
    }

    /**
     * Counts defs per register number over all blocks reachable from the entry. A register with
     * more than one def gets isSSA false, and one with zero or one gets true; a temp assigned in
     * both arms of a branch counts 2, so it is marked non-SSA. tempNumber must be below
     * numberOfMIRRegisters(), which sizes the array.
     */
    public static void computeSSARegs(MIRMethod meth) {
	int numTemps = MIRRegister.numberOfMIRRegisters();
	final int[] numDefs = new int[numTemps];

	meth.getEntryBlock().mapDFS(new BasicBlockLambda() {
		public void apply(BasicBlock bb) {
		    MIRInstruction inst = bb.getFirstInstruction();
		    bb.blockNum();
		    for (; inst != null; inst = inst.getNext()) {
			MIRRegister def = inst.def();
			if (def == null) continue;
			int defNum = def.tempNumber();
			numDefs[defNum]++;
		    }
		}
	    });

	for (int i = 0; i < numDefs.length; i++) {
	    if (numDefs[i] > 1) {
		System.out.println("UD setting " + i + ".isSSA(false)");
		MIRRegister.setIsSSA(i, false);
	    } else {
		System.out.println("UD setting " + i + ".isSSA(true)");
		MIRRegister.setIsSSA(i, true);
	    }
	}
    }
}
