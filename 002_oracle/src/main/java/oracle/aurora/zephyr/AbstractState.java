package oracle.aurora.zephyr;

/**
 * An AbstractState represents an aggregate or summary of all the concrete machine
 * states that possibly (or definitely) exist at a particular point in the machine code
 * of the program.
 */
public interface AbstractState {

    /**
     * Produces the single state that summarizes every state in all.
     */
    public AbstractState merge(AbstractState[] all);

    public AbstractState cloneState();

}
