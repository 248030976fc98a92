package oracle.aurora.zephyr;

/**
 * A lambda is a code object
 */
public interface BasicBlockLambda {

    /**
     * This method will be called for each basic block in the method.
     */
    public void apply(BasicBlock bb);

}
