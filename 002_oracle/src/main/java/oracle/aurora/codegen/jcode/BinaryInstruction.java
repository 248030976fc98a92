/*
 * Models a two-operand instruction that reads src1 and src2 and writes dest, for the use/def
 * analysis that Block runs. It never branches, so it reports no targets and ignores block
 * replacement.
 */
package oracle.aurora.codegen.jcode;

public class BinaryInstruction extends Instruction {
	private RegisterTemporary src1;
	private Object src2;
	private RegisterTemporary dest;

	public BinaryInstruction(int opcode, RegisterTemporary src1, Object src2,
			RegisterTemporary dest) {
		this.opcode = opcode;
		this.src1 = src1;
		this.src2 = src2;
		this.dest = dest;
	}

	public RegisterTemporary src1() {
		return src1;
	}

	public Object src2() {
		return src2;
	}

	public RegisterTemporary dest() {
		return dest;
	}

	public RegisterTemporarySet defines() {
		return RegisterTemporarySet.create(dest);
	}

	public RegisterTemporarySet uses() {
		// src2 is an Object and counts as a use only when it is a RegisterTemporary; any other
		// operand kind leaves a one-element set holding src1.
		return (src2 instanceof RegisterTemporary)
				? RegisterTemporarySet.create(src1, (RegisterTemporary) src2)
				: RegisterTemporarySet.create(src1);
	}

	public BlockList targets() {
		return null;
	}

	public boolean uses(RegisterTemporary t) {
		return (src1 == t) || (src2 == t);
	}

	public boolean defines(RegisterTemporary t) {
		return dest == t;
	}

	public boolean jumpsTo(Block b) {
		return false;
	}

	public boolean hasSideEffects() {
		return false;
	}

	public boolean isMove() {
		return false;
	}

	public void replaceBlock(Block from, Block to) {
	}

	public String toString() {
		return super.toString() + " " + src1 + ", " + src2 + ", " + dest;
	}
}
