/*
 * Unconditional jump to one target block. It reads and writes no temporaries and reports that
 * block as its only successor.
 */
package oracle.aurora.codegen.jcode;

public class GotoInstruction extends Instruction {
	private Block target;

	public GotoInstruction(Block target) {
		// 137 is the entry for "goto" in Instruction's opcode tables, so toString prints goto
		// followed by the target block's name.
		this.opcode = 137; // goto
		this.target = target;
	}

	public Block target() {
		return target;
	}

	public RegisterTemporarySet defines() {
		return RegisterTemporarySet.emptySet();
	}

	public RegisterTemporarySet uses() {
		return RegisterTemporarySet.emptySet();
	}

	public BlockList targets() {
		return new BlockList(target);
	}

	public boolean uses(RegisterTemporary t) {
		return false;
	}

	public boolean defines(RegisterTemporary t) {
		return false;
	}

	public boolean jumpsTo(Block b) {
		return b == target;
	}

	public boolean hasSideEffects() {
		return false;
	}

	public boolean isMove() {
		return false;
	}

	public void replaceBlock(Block from, Block to) {
		if (target == from)
			target = to;
	}

	public String toString() {
		return super.toString() + " " + target;
	}
}
