package oracle.aurora.zephyr.analysis;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.HashMultiMap;

/**
 * class DataFlowSolver :
 *
 * Operates on a lattice of <operation, operand, ...> pairs. A DataFlowSolver
 * takes lattices of data flow equations, injects lattice nodes into them,
 * and runs the "equations" out until they stabilize to a local minimum.
 **/
public final class DataFlowSolver { 
    /**
     * Upper bound on how often one equation may change its lhs; a value of zero or less disables
     * the bound.
     */
    public static final int    DEFAULT_MAX_ITERATIONS = 50;

    private int _maxIters;

    private Vector    _eqs = new Vector();
    private HashMultiMap _nodeEqUseMap = new HashMultiMap();


    public DataFlowSolver () {
        this( DEFAULT_MAX_ITERATIONS );
    }

    public DataFlowSolver (int maxIterations) {
        _maxIters = maxIterations;
    }

    /**
     * Also registers the equation as dependent on each of its operand nodes, so a change to any
     * operand requeues it.
     */
    public void addDFEquation (DataFlowSolver.DataFlowEquation dfeq) {
        _eqs.add(dfeq);
        registerDeps(dfeq);
    }


    public void solve () {
        boolean tracep = CompilerOptions._currentOptions._debugTraceDataFlowSolver;
    
        LinkedList worklist = new LinkedList();
    
        // Every equation is evaluated at least once, in insertion order; the worklist is FIFO.
        worklist.addAll(_eqs);
    
        while (!worklist.isEmpty()) {
            DataFlowSolver.DataFlowEquation eq = (DataFlowSolver.DataFlowEquation) worklist.removeFirst();
      
            if (tracep)
                Debug.println("DFS evaluating :"+eq);
      
            boolean madeChange = eq.evaluate();
      
            if (madeChange) {
                eq._visitCount++;
                // Only changes are counted, not evaluations: with the default of 50, the 51st
                // change to one equation's lhs throws.
                if (_maxIters > 0 && eq.visitCount() > _maxIters) {
                    throw new DataFlowSolver.NoFixedPointException(eq.visitCount());
                }
                // Dependents are appended even if already queued, so an equation can be pending
                // more than once.
                pushDependentEquations(worklist, eq, tracep);
            }
        }
    }

    private void pushDependentEquations(LinkedList worklist, 
                                        DataFlowSolver.DataFlowEquation dfeq, 
                                        boolean tracep) {
        LatticeNode lhs = dfeq._lhs;
        Set setDeps     = _nodeEqUseMap.get(lhs);
    
        if (tracep) {
            Iterator iter = setDeps.iterator();
            while (iter.hasNext()) {
                Debug.println("  pushing dependant equation "+iter.next());
            }
        }
    
        worklist.addAll(setDeps);
    }


    private void registerDeps(DataFlowSolver.DataFlowEquation dfeq) {
        LatticeNode[] operands = dfeq._operands;
        for (int i = 0; i < operands.length; i++) {
            LatticeNode operand = operands[i];
            _nodeEqUseMap.put(operand, dfeq);
        }
    }


    public static abstract class LatticeNode {
    }



    /**
     * abstract class DataFlowOperator:
     * All operators for a DataFlowSolver.DataFlowEquation are subclasses of this
     **/
    public static abstract class DataFlowOperator {
        // return true when LHS was changed, false otherwise
        abstract boolean eval(LatticeNode lhs, LatticeNode[] operands);
    }



    /**
     * class DataFlowEquation :
     **/
    public static final class DataFlowEquation {

        protected int           _visitCount;
        protected LatticeNode   _lhs;
        protected LatticeNode[] _operands;
        protected DataFlowOperator _operator;
    
        DataFlowEquation(LatticeNode l_n, DataFlowOperator operator, LatticeNode l_0) {
            _lhs = l_n;
            _operands = new LatticeNode[] {
                l_0
            };
            _operator = operator;
        }
    
        DataFlowEquation(LatticeNode l_n, DataFlowOperator operator, LatticeNode[] l_opers) {
            _lhs = l_n;
            // The caller's array is kept as is, and dependencies are registered from it only once,
            // so later changes to it are not tracked.
            _operands = l_opers;
            _operator = operator;
        }
    
        boolean evaluate() {
            return _operator.eval(_lhs, _operands);
        }
    
        /**
         * Returns _visitCount for the lhs node, i.e. the number of times
         * this node has been visited and has had its LHS changed.
         **/
        int visitCount() {
            return _visitCount;
        }  
    
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[DataFlowEquation ");
            sb.append(_lhs);
            sb.append(" := ");
            sb.append(_operator);
            sb.append("(");
            for (int i=0; i < _operands.length; i++) {
                if (i > 0)
                    sb.append(", ");
                sb.append(_operands[i]);
            }
            sb.append(")]");
            return sb.toString();
        }
    }


    /**
     * class NoFixedPointException :
     *
     * This is thrown when one of the nodes visits itself too many times
     * without stablizing. 
     **/
    public static class NoFixedPointException extends RuntimeException {
        NoFixedPointException(int iters) {
            super("No fixed-point reached after "+iters+" iterations of the DataFlowSolver");
        }
    }

}
