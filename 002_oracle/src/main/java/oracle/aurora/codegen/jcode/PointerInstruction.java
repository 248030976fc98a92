/*
 * A pointer operation that reads src1 and src2 and writes dest. It defines only dest and reports
 * no branch targets and no side effects, so JcodeMethod's dead-temporary pass may delete it once
 * dest is unused.
 */
package oracle.aurora.codegen.jcode;

public class PointerInstruction extends Instruction {

    private Temporary src1;

    private Object src2;

    private RegisterTemporary dest;

    public PointerInstruction(int opcode, Temporary src1, Object src2,
                              RegisterTemporary dest) {
        this.opcode = opcode;
        this.src1 = src1;
        this.src2 = src2;
        this.dest = dest;
    }

    public Temporary src1() {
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

    /**
     * Only register temporaries count as uses; e.g. a non-register src1 with a register src2 gives
     * a one-element set holding src2, and two non-registers give the empty set.
     */
    public RegisterTemporarySet uses() {
        boolean r1 = (src1 instanceof RegisterTemporary);
        boolean r2 = (src2 instanceof RegisterTemporary);
        return r1&&r2 ? RegisterTemporarySet.create((RegisterTemporary)src1,
                                                    (RegisterTemporary)src2) :
               r1 ? RegisterTemporarySet.create((RegisterTemporary)src1) :
               r2 ? RegisterTemporarySet.create((RegisterTemporary)src2) :
               RegisterTemporarySet.emptySet();
    }

    public BlockList targets() {
        return null;
    }

    /**
     * Compares both operands by identity with t.
     */
    public boolean uses(RegisterTemporary t) {
        return src1 == t || src2 == t;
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
        return super.toString()+" "+src1+", "+src2+", "+dest;
    }

}

/* PointerInstruction */
