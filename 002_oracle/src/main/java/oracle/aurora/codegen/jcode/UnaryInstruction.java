/*
 * Represents a one-operand instruction with a caller-chosen opcode that reads src and writes dest.
 * src is typed Object so it can hold a register temporary or another kind of operand. Only a
 * register temporary counts as a use, and the instruction never branches.
 */
package oracle.aurora.codegen.jcode;

public class UnaryInstruction extends Instruction {
    private Object src;
    private RegisterTemporary dest;
    public UnaryInstruction(int opcode, Object src, RegisterTemporary dest) {
	this.opcode = opcode;
	this.src = src;
	this.dest = dest;
    }
    public Object src() {return src;}
    public RegisterTemporary dest() {return dest;}
    public RegisterTemporarySet defines() {
	return RegisterTemporarySet.create(dest);
    }
    public RegisterTemporarySet uses() {
	// Any source that is not a register temporary gives an empty use set.
	return src instanceof RegisterTemporary
	    ? RegisterTemporarySet.create((RegisterTemporary)src)
	    : RegisterTemporarySet.emptySet();
    }
    /**
     * Returns null rather than an empty list, so callers must test for null before walking the
     * targets.
     */
    public BlockList targets() {return null;}
    public boolean uses(RegisterTemporary t) {return src == t;}
    public boolean defines(RegisterTemporary t) {return dest == t;}
    public boolean jumpsTo(Block b) {return false;}
    public boolean hasSideEffects() {return false;}
    public boolean isMove() {return false;}
    public void replaceBlock(Block from, Block to) {}

    public String toString() {
	return super.toString() + " " + src + ", " + dest;
    }
}
