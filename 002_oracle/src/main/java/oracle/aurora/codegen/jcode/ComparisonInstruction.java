/*
 * Models a conditional branch that compares src1 with src2 and continues at trueBlock or
 * falseBlock, defining no temporary. As in BinaryInstruction, src2 counts as a use only when it is
 * a RegisterTemporary, and comparisons are by identity.
 */
package oracle.aurora.codegen.jcode;

public class ComparisonInstruction extends Instruction {
	private RegisterTemporary src1;
	private Object src2;
	private Block trueBlock;
	private Block falseBlock;

	public ComparisonInstruction(int opcode, RegisterTemporary src1,
			Object src2, Block trueBlock, Block falseBlock) {
		this.opcode = opcode;
		this.src1 = src1;
		this.src2 = src2;
		this.trueBlock = trueBlock;
		this.falseBlock = falseBlock;
	}

	public RegisterTemporary src1() {
		return src1;
	}

	public Object src2() {
		return src2;
	}

	public Block trueBlock() {
		return trueBlock;
	}

	public Block falseBlock() {
		return falseBlock;
	}

	public RegisterTemporarySet defines() {
		return RegisterTemporarySet.emptySet();
	}

	public RegisterTemporarySet uses() {
		return (src2 instanceof RegisterTemporary)
				? RegisterTemporarySet.create(src1, (RegisterTemporary) src2)
				: RegisterTemporarySet.create(src1);
	}

	public BlockList targets() {
		// Passed as (trueBlock, falseBlock), and the BlockList constructor adds them last to
		// first.
		return new BlockList(trueBlock, falseBlock);
	}

	public boolean uses(RegisterTemporary t) {
		return (src1 == t) || (src2 == t);
	}

	public boolean defines(RegisterTemporary t) {
		return false;
	}

	public boolean jumpsTo(Block b) {
		return (b == trueBlock) || (b == falseBlock);
	}

	public boolean hasSideEffects() {
		return false;
	}

	public boolean isMove() {
		return false;
	}

	/**
	 * Each field is checked on its own, so when both branches lead to from, both are redirected to
	 * to.
	 */
	public void replaceBlock(Block from, Block to) {
		if (trueBlock == from)
			trueBlock = to;
		if (falseBlock == from)
			falseBlock = to;
	}

	public String toString() {
		return super.toString() + " " + src1 + ", " + src2 + ", " + trueBlock
				+ ", " + falseBlock;
	}
}
