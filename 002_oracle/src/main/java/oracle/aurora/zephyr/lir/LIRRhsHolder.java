package oracle.aurora.zephyr.lir;

//
// Holds an LIR right-hand-side plus additional
// information as to the functions the rhs performs.
//

public class LIRRhsHolder {
    /**
     * Only holds data. The boolean flags stay false until a caller sets them.
     */
    public LIRRhs _lirRhs;
    public boolean _defIsAlsoUse;
    public boolean _aluLoad;
    public boolean _fpuLoad;
    public boolean _aluStore;
    public boolean _fpuStore;
}
