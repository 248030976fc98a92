/*
 * Models one bytecode exception handler: its catch type, its handler PC and the try regions it
 * guards. The regions are kept as half-open [start, end) ranges in parallel growable arrays. Each
 * handler owns a synthetic entry basic block, and setCode links that block to the handler's code.
 * Flags record whether the handler is elided or discards its exception or stack trace. A private
 * subclass models a handler that catches Throwable and has no real handler PC.
 */
package oracle.aurora.zephyr;

import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMClass;

public class ExceptionHandler {

    private static final int PC_ARRAY_SIZE = 16;

    protected boolean _exceptionDiscarded;
    protected boolean _elided;
    protected boolean _stackTraceDiscarded;
    protected VMClass _catchType;
    protected BasicBlock _entryBB;

    protected int[] _startPCs;
    protected int[] _endPCs;
    protected int _numRegions;

    protected int _handlerPC;

    public static final ExceptionHandler[] _noHandlers = new ExceptionHandler[0];

    public ExceptionHandler(VMClass catchType, int handlerPC) {
        _catchType  = catchType;
        _entryBB    = BasicBlock.makeSyntheticHandler(this);
        // Initial capacity is 32 regions, and addTryRegion grows both arrays by 16 at a time.
        _startPCs   = new int[PC_ARRAY_SIZE*2];
        _endPCs     = new int[PC_ARRAY_SIZE*2];
        _numRegions = 0;
        _handlerPC  = handlerPC;
    }

    public VMClass catchType() {
        return this._catchType;
    }

    public boolean coversRegionBeginningAt(int start) {
        for (int i = 0; i < _numRegions; ++i) {
            // Start is inclusive and end exclusive: a region [10,20) covers 10 through 19.
            if (_startPCs[i] <= start && _endPCs[i] > start) {
                return true;
            }
        }
        return false;
    }

    public boolean coversRegion(int start, int end) {
        for (int i = 0; i < _numRegions; ++i) {
            // Requires end to be strictly below the region's end: for [10,20), (12,19) is covered
            // but (12,20) is not.
            if (_startPCs[i] <= start && _endPCs[i] > end) {
                return true;
            }
        }
        return false;
    }

    public void addTryRegion(int startPC, int endPC) {
        // Both arrays grow together and copy only the used entries. Duplicate regions are stored
        // again without any check.
        if (_numRegions >= _startPCs.length) {
            int[] newStartPCs = new int[_startPCs.length + PC_ARRAY_SIZE];
            int[] newEndPCs   = new int[_endPCs.length + PC_ARRAY_SIZE];
            System.arraycopy(_startPCs, 0, newStartPCs, 0, _numRegions);
            System.arraycopy(_endPCs,   0, newEndPCs,   0, _numRegions);
            _startPCs = newStartPCs;
            _endPCs   = newEndPCs;
        }
        _startPCs[_numRegions] = startPC;
        _endPCs[_numRegions] = endPC;
        _numRegions++;
    }

    public int handlerPC() {
        return _handlerPC;
    }

    public void elide() {
        _elided = true;
    }

    public boolean isElided() {
        return _elided;
    }

    public void setExceptionDiscarded() {
        _exceptionDiscarded = true;
    }

    public boolean exceptionDiscarded() {
        return _exceptionDiscarded;
    }

    public void setStackTraceDiscarded() {
        _stackTraceDiscarded = true;
    }

    public boolean stackTraceDiscarded() {
        return _stackTraceDiscarded;
    }

    /**
     * Makes the code both the successor and the fall-through of the entry block, and records the
     * back link with addPredecessorNoSSA.
     */
    public void setCode(BasicBlock code) {
        _entryBB.addSuccessor(code);
        _entryBB.setFallThroughBlock(code);
        code.addPredecessorNoSSA(_entryBB);
    }

    public BasicBlock getCode() {
        return _entryBB;
    }

    /**
     * Assumes the entry block starts with a label. Any other first instruction makes the cast
     * throw.
     */
    public MIRLabel getLabel() {
        return (MIRLabel)_entryBB.getFirstInstruction();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[Exception handler for ");
        sb.append(_catchType);
        sb.append(" at ");
        sb.append(_handlerPC);
        sb.append("]");
        return sb.toString();
    }

    public static ExceptionHandler makePropagateHandler() {
        return new PropagateExceptionHandler();
    }

    private static class PropagateExceptionHandler extends ExceptionHandler {

        private PropagateExceptionHandler() {
            // Stores 0 as the handler PC, so toString shows 0 while the overridden handlerPC()
            // returns -1 after its assertion.
            super(VMClass.j_l_throwable, 0);
        }

        public int handlerPC() {
            Debug.assert_(false, "Cannot get handler PC for propagate handler");
            return -1;
        }

    }
}
