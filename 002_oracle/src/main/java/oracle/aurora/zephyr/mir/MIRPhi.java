package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.util.OrderedHashSet;

/**
 * Operand 0 is the result. Operands 1..cardinality are incoming values, one per predecessor, in
 * the block's predecessor order; loopCollapsibleTo indexes them with predecessorOrder.
 */
public final class MIRPhi extends MIRInstruction
{
    private final static int OPIDX_PHI_RESULT = 0; // def
    private final static int OPIDX__COUNT = 1;
    protected int _cardinality;

    // constructs phi instruction with cardinality predecessors
    public MIRPhi (MIRRegister phiResult, int cardinality)
    {
        super(30);
        // With cardinality 3 there are four slots: the result at 0 and the incoming values at
        // 1..3.
        _operands = new MIRRhs[OPIDX__COUNT + cardinality];
        _operands[OPIDX_PHI_RESULT] = phiResult;
        _numberOfDefs = 1;
        _cardinality = cardinality;
    }

    // copy constructor that takes an extra argument to add an operand.
    public MIRPhi (MIRPhi oldPhi, MIRRhs newOperand)
    {
        // Builds a new phi with the same result register and one more incoming slot. Old operands
        // keep their positions and the new one goes last; oldPhi is left as it was.
        this(oldPhi.phiResult(), oldPhi._cardinality+1);
        System.arraycopy(oldPhi._operands, OPIDX__COUNT, _operands, OPIDX__COUNT, oldPhi._cardinality);
        _operands[OPIDX__COUNT+oldPhi._cardinality] = newOperand;
    }

    public void setPhiOperand (int idx, MIRRhs temp)
    {
        // idx is zero-based over incoming values, not an index into _operands.
        _operands[OPIDX__COUNT+idx] = temp;
    }

    public MIRRhs getPhiOperand (int idx)
    {
        return _operands[OPIDX__COUNT + idx];
    }

    public MIRRhs[] getPhiOperands ()
    {
        // Returns a fresh array, so writing into it does not change this phi.
        MIRRhs[] phiOperands = new MIRRhs[_cardinality];
        for (int i = 0; i < _cardinality; i++)
        {
            phiOperands[i] = _operands[OPIDX__COUNT + i];
        }
        return phiOperands;
    }

    public boolean mayHaveSideEffects ()
    {
        return false;
    }

    /**
     * returns the rhs if
     *        all of the non-null phi operands are equal or if
     *        all of the non-null phi operands except one are the same as the result
     */
    public MIRRhs collapsibleTo ()
    {
        // null operands correspond to dead control flow paths which we want to ignore.
        // Identical operands always allow phi to collapse.
        MIRRhs nonnullElem = null;
        MIRRhs phiResult   = _operands[OPIDX_PHI_RESULT];
        for (int i = OPIDX__COUNT; i < _operands.length; i++)
        {
            MIRRhs operand  = _operands[i];
            // Operands that are the result itself are skipped. For example, t5 = phi(t1, t5, null)
            // collapses to t1.
            if (operand != null && operand != phiResult)
            {
                if (nonnullElem == null && operand != phiResult)
                    nonnullElem = operand;
                else
                {
                    // Uses equals, so two register objects with the same temp number count as one
                    // operand.
                    if (!operand.equals(nonnullElem))
                    {
                        // If phi is in a loop header, try the loop special case
                        return loopCollapsibleTo();
                    }
                }
            }
        }
        // Null when every operand is null or the result itself; callers must treat null as not
        // collapsible.
        return nonnullElem;
    }

    // In a loop header, the phi collapses to the constant operand coming from the
    // pre-header when the loop's conditional branch, evaluated with that constant
    // in place of the phi result, stays in the loop.
    private MIRRhs loopCollapsibleTo ()
    {
        //-- if not loop head
        if (!_bb.isLoopHeader())
            return null;

        BasicBlock.Loop loop = _bb.loop();
        if (loop == null)
            return null;

        //  -- phi operand that is the pre-header result to the phi as a Rhs
        BasicBlock  preHeader   = loop.preHeader();
        int         preOrder    = _bb.predecessorOrder(preHeader);

        // -1 means the pre-header is not a predecessor of this block.
        if (preOrder == -1)
            return null;

        MIRRhs     preOper     = getPhiOperand(preOrder);
        if (!preOper.isConstant())
            return null;

        MIRInstruction lastRealInst = _bb.lastNonLabelInstruction();
        // The cast below relies on this instruction-code check.
        if (lastRealInst == null || lastRealInst._instructionCode != MIRICODE_MIRCONDITIONALBRANCH)
        {
            return null;
        }

        MIRConditionalBranch branch  = (MIRConditionalBranch)lastRealInst;
        BasicBlock           fallthru = branch.fallThroughTarget().inBB();
        BasicBlock           exit     = branch.branchTarget().inBB();

        OrderedHashSet        members  = loop.members();

        boolean fallthruInLoop = members.contains(fallthru);
        boolean exitInLoop     = members.contains(exit);

        // The branch counts as a loop exit test only if exactly one of its two targets is a loop
        // member.
        if (fallthruInLoop == exitInLoop)
            return null;

        MIROperation condition = branch.conditionTest();

        // Substitution edits testOp, a new operation built from the condition, not the branch's
        // condition.
        MIROperation testOp = new MIROperation(condition, condition.predicate ());
        MIRRhs       result = phiResult();
        // Only one side is replaced. If the result is on neither side, the test is left as it is.
        if (testOp.op0() == result)                 // replace phi result with constant operand
            testOp.setOp0(preOper);                 // from preheader.
        else
        if (testOp.op1() == result)                 // replace phi result with constant operand
            testOp.setOp1(preOper);                 // from preheader.

        if (!testOp.isConstantFoldable())          // can it be const folded?
            return null;

        // For example, a pre-header value of 0 with test t5 < 10 evaluates true. If the
        // fall-through stays in the loop, the phi becomes 0.
        if (testOp.evaluatesTrue() == fallthruInLoop)
        {
            // can replace with constant
            return preOper;
        }
        return null;
    }

    public int cardinality ()
    {
        return _cardinality;
    }

    // return the result of this phi, no additional checks
    public MIRRegister phiResult ()
    {
        return (MIRRegister)_operands[OPIDX_PHI_RESULT];
    }

    // print the definition and operand
    public String toString ()
    {
        StringBuffer sb = new StringBuffer();
            sb.append("[MIRPhi: " + " " + _operands[OPIDX_PHI_RESULT] + " = phi(");
            int cardinality = _cardinality;
            for (int ii = 0; ii < cardinality; ii++)
            {
                sb.append(_operands[OPIDX__COUNT+ii]);
                if (ii != cardinality-1)
                 sb.append(", ");
            }
            sb.append(")]");
        return sb.toString();
    }

    public Object accept (MIRVisitor visitor)
    {
        return visitor.visit(this);
    }

}
