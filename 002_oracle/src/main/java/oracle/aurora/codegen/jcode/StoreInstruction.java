/*
 * Models an instruction that stores the value val using the operands src1 and src2. Register
 * temporaries among these three are reported as uses, nothing is defined, and no jump targets are
 * named.
 */
package oracle.aurora.codegen.jcode;

/**
 * An instruction for storing an element.
 */
public class StoreInstruction extends Instruction {
    private Temporary src1;
    private Object src2;
    private Object val; /* value being stored */

    public StoreInstruction(int opcode, Object val, Temporary src1, Object src2) {
        super();
        this.opcode = opcode;
        this.src1 = src1;
        this.src2 = src2;
        this.val = val;
    } // constructor


    public Temporary src1() { return src1; }

    public Object src2() { return src2; }

    public Object val() { return val; }

    public RegisterTemporarySet defines() { return RegisterTemporarySet.emptySet(); }

    public RegisterTemporarySet uses() {
        // A three-slot set fits the three operands. add skips operands already present by
        // reference, so a register appearing twice is listed once, and instanceof filters out null
        // and non-register operands.
        RegisterTemporarySet uses = RegisterTemporarySet.create(3);
        if (src1 instanceof RegisterTemporary)
            uses.add(src1);
        if (src2 instanceof RegisterTemporary)
            uses.add(src2);
        if (val instanceof RegisterTemporary)
            uses.add(val);
        return uses;
    } // uses

    public BlockList targets() { return null; }

    /**
     * Identity comparison matches RegisterTemporarySet membership, so uses(t) agrees with
     * uses().contains(t) for a register t.
     */
    public boolean uses(RegisterTemporary t) { return (src1 == t || src2 == t || val == t); }

    public boolean defines(RegisterTemporary t) { return false; }

    public boolean jumpsTo(Block b) { return false; }

    public boolean hasSideEffects() { return true; }

    public boolean isMove() { return false; }

    public void replaceBlock(Block from, Block to) {}

    public String toString() { return super.toString() + " " + val + ", " + src1 + ", " + src2; }
}
