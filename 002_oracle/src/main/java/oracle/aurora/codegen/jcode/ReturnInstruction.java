/*
 * Models an instruction that returns from a method with an operand val, which may or may not be a
 * register temporary; it defines no temporaries, names no jump targets, and reports side effects.
 */
package oracle.aurora.codegen.jcode;

/**
 * An instruction for returning from a method.
 */
public class ReturnInstruction extends Instruction {
    private Object val;

    public ReturnInstruction(int opcode, Object val) {
        super();
        this.opcode = opcode;
        this.val = val;
    } // constructor


    public Object val() { return val; }

    public RegisterTemporarySet defines() { return RegisterTemporarySet.emptySet(); }

    public RegisterTemporarySet uses() {
        // Reports val as the only use when it is a RegisterTemporary; any other operand, including
        // null, yields the shared empty set.
        return (val instanceof RegisterTemporary) ? RegisterTemporarySet.create((RegisterTemporary)val) : RegisterTemporarySet.emptySet();
    } // uses

    public BlockList targets() { return null; }

    public boolean uses(RegisterTemporary t) { return val == t; }

    public boolean defines(RegisterTemporary t) { return false; }

    public boolean jumpsTo(Block b) { return false; }

    public boolean hasSideEffects() { return true; }

    public boolean isMove() { return false; }

    public void replaceBlock(Block from, Block to) {}

    public String toString() { return super.toString() + " " + val; }

}
