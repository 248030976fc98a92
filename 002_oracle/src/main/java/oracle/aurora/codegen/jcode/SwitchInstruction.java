/*
 * Represents a multiway branch on one register temporary: a table of case values, paired index by
 * index with target blocks, plus a default block. It defines no temporaries and uses only the
 * switch value, so dataflow analyses see it as a single read. targets, jumpsTo and replaceBlock
 * let control-flow code list and rewrite its successors.
 */
package oracle.aurora.codegen.jcode;

public class SwitchInstruction extends Instruction {
    private RegisterTemporary switchVal;
    private Block dflt;
    private Block [] caseBlocks;
    /**
     * caseVals[i] is the value that selects caseBlocks[i]; toString indexes both arrays up to
     * caseBlocks.length, so they must have the same length.
     */
    private int [] caseVals;
    public SwitchInstruction(RegisterTemporary switchVal, Block dflt, Block [] caseBlocks, int [] caseVals) {
	// The opcode is fixed here, whereas UnaryInstruction and ZeroaryInstruction take theirs from
	// the caller.
	this.opcode = 138;
	this.switchVal = switchVal;
	this.dflt = dflt;
	this.caseBlocks = caseBlocks;
	this.caseVals = caseVals;
    }
    public RegisterTemporary switchVal() {return switchVal;}
    public Block dflt() {return dflt;}
    public Block [] caseBlocks() {return caseBlocks;}
    public int [] caseVals() {return caseVals;}
    public RegisterTemporarySet defines() {return RegisterTemporarySet.emptySet();}
    public RegisterTemporarySet uses() {return RegisterTemporarySet.create(switchVal);}
    /**
     * Case blocks are added in array order and the default is added last.
     */
    public BlockList targets() {
	BlockList targets = new BlockList();
	for (int i=0; i<caseBlocks.length; i++) {
	    targets.addBlock(caseBlocks[i]);
	}
	targets.addBlock(dflt);
	return targets;
    }
    public boolean uses(RegisterTemporary t) {return switchVal == t;}
    public boolean defines(RegisterTemporary t) {return false;}
    public boolean jumpsTo(Block b) {
	for (int i=0; i<caseBlocks.length; i++) {
	    if (caseBlocks[i] == b) return true;
	}
	return b == dflt;
    }
    public boolean hasSideEffects() {return false;}
    public boolean isMove() {return false;}
    /**
     * Every slot holding from is redirected, including the default and any number of cases, and
     * the change is made inside the array that caseBlocks() hands out.
     */
    public void replaceBlock(Block from, Block to) {
	if (dflt == from) {
	    dflt = to;
	}
	for (int i=0; i<caseBlocks.length; i++) {
	    if (caseBlocks[i] == from) {
		caseBlocks[i] = to;
	    }
	}
    }
    public String toString() {
	// The initial capacity is an estimate of about 20 characters per case line plus 40 for the
	// header and default; for example, 3 cases gives 100.
	StringBuffer buffer = new StringBuffer(caseBlocks.length * 20 + 40);
	buffer.append(super.toString());
	buffer.append(" ");
	buffer.append(switchVal.toString());
	buffer.append("\n");
	for (int i=0; i<caseBlocks.length; i++) {
	    buffer.append("  case ");
	    buffer.append(Integer.toString(caseVals[i]));
	    buffer.append(": ");
	    buffer.append(caseBlocks[i].toString());
	    buffer.append("\n");
	}
	buffer.append("  default: ");
	buffer.append(dflt.toString());
	return buffer.toString();
    }
}
