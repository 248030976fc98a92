/*
 * Lets a pass implement MIRVisitor by writing only the two general visit methods and overriding
 * just the specific overloads it cares about. Every other specific visit casts its argument up and
 * forwards it. The cast is what makes the call land on the general method: without it, visit(inst)
 * inside visit(MIRSequence inst) would resolve to itself again and recurse until the stack
 * overflows.
 */
package oracle.aurora.zephyr.mir;

//
// adapters distribute the specific visits into broader categories:
// every instruction visit forwards to visit(MIRInstruction) and every
// rhs visit forwards to visit(MIRRhs).
//
public abstract class MIRVisitorAdapter implements MIRVisitor {

    /**
     * Receives every instruction kind the subclass does not override, so it must cope with any
     * MIRInstruction. That includes a MIRSequence, whose sub-instructions it has to walk itself
     * through instructions() if it needs them.
     */
    public abstract Object visit(MIRInstruction inst);
    public abstract Object visit(MIRRhs rhs);

    /**
     * Registers and constants go to the rhs catch-all rather than the instruction one, so a
     * subclass can tell operands from instructions without overriding these two overloads.
     */
    public Object visit(MIRRegister rhs) { return visit((MIRRhs)rhs);}
    public Object visit(MIRArrayLength inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRArrayLoad inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRArrayStore inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRAssignableTo inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRBoundsCheck inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRCall inst) { return visit((MIRInstruction) inst);}
    public Object visit(MIRCastCheck inst) { return visit((MIRInstruction) inst);}
    public Object visit(MIRConditionalBranch inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRGetField inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRJump inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRJumpLink inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRLabel inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRMonitorEnter inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRMonitorExit inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRMove inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRNew inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRNewArray inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRNullCheck inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIROperation inst){ return visit((MIRInstruction) inst); }
    public Object visit(MIRPutField inst) { return visit((MIRInstruction) inst);}
    public Object visit(MIRReturn inst) { return visit((MIRInstruction) inst); }
    /**
     * Forwarding a switch hides its branch targets unless the general method checks for MIRSwitch
     * itself or this overload is overridden.
     */
    public Object visit(MIRSwitch inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRThrow inst) { return visit((MIRInstruction) inst);}
    public Object visit(MIRConstant rhs) { return visit((MIRRhs)rhs);}
    public Object visit(MIRCatchException inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRExceptionDispatchInst inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRWriteBarrier inst) { return visit((MIRInstruction) inst);}
    public Object visit(MIRGetAclint inst) { return visit((MIRInstruction) inst);}
    public Object visit(MIRRuntimeFunctionCall inst) { return visit((MIRInstruction) inst);}
    public Object visit(MIRGetStaticVars inst) { return visit((MIRInstruction) inst);}
    public Object visit(MIRCheckAndResolveXref inst) { return visit((MIRInstruction) inst);}
    public Object visit(MIRArrayStoreCheck inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRFrameSetup inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRArithCheck inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRPhi inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRPi inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRLoadConstant inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRMemoryLoad inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRMemoryStore inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRArrayAddressRange inst) { return visit((MIRInstruction) inst); }
    public Object visit(MIRLIRPassThru inst) { return visit((MIRInstruction) inst); }
    /**
     * A sequence is forwarded as one instruction, and nothing here visits its sub-instructions. To
     * see them, override this method and loop over instructions().
     */
    public Object visit(MIRSequence inst) { return visit ((MIRInstruction) inst); }
}
