/*
 * Represents an instruction that carries only a caller-supplied opcode: it reads and writes no
 * temporaries, has no branch targets and reports no side effects.
 */
package oracle.aurora.codegen.jcode;

public class ZeroaryInstruction extends Instruction {
    public ZeroaryInstruction(int opcode) {
	this.opcode = opcode;
    }
    public RegisterTemporarySet defines() {return RegisterTemporarySet.emptySet();}
    public RegisterTemporarySet uses() {return RegisterTemporarySet.emptySet();}
    /**
     * null, not an empty BlockList, marks the absence of targets.
     */
    public BlockList targets() {return null;}
    public boolean uses(RegisterTemporary t) {return false;}
    public boolean defines(RegisterTemporary t) {return false;}
    public boolean jumpsTo(Block b) {return false;}
    public boolean hasSideEffects() {return false;}
    public void replaceBlock(Block from, Block to) {}
    public boolean isMove() {return false;}
}
