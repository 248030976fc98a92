package oracle.aurora.zephyr;

/**
 * An AbstractStateElement is a location(register, variable, etc.) in a virtual
 * or abstract machine state
 */
public interface AbstractStateElement {

    /**
     * Interpret returns a mirror to the value contained in the parameterized state
     */
    public Object interpret(AbstractState state);

    /**
     * Replace this element's value with replacementValue in the parameterized state.
     */
    public Object replace(AbstractState state, Object replacementValue);

}
