/*
 * Declares one visit overload per MIR node kind, so a pass can handle each kind on its own through
 * double dispatch. Each node's accept calls visitor.visit(this), and Java picks the overload from
 * the static type of this in that accept method. visit(MIRInstruction) and visit(MIRRhs) are the
 * general catch-alls, and MIRVisitorAdapter funnels the specific overloads into them. A new node
 * kind needs a new overload here and in every implementer.
 */
package oracle.aurora.zephyr.mir;

public interface MIRVisitor {

    /**
     * Reached directly when accept is called through a reference of static type MIRInstruction, or
     * when an adapter forwards to it.
     */
    public Object visit(MIRInstruction inst);
    public Object visit(MIRRhs rhs);

    public Object visit(MIRRegister rhs);
    public Object visit(MIRArrayLength inst);
    public Object visit(MIRArrayLoad inst);
    public Object visit(MIRArrayStore inst);
    public Object visit(MIRAssignableTo inst);
    public Object visit(MIRBoundsCheck inst);
    public Object visit(MIRCall inst);
    public Object visit(MIRCastCheck inst);
    public Object visit(MIRConditionalBranch inst);
    public Object visit(MIRGetField inst);
    public Object visit(MIRJump inst);
    public Object visit(MIRJumpLink inst);
    public Object visit(MIRLabel inst);
    public Object visit(MIRMonitorEnter inst);
    public Object visit(MIRMonitorExit inst);
    public Object visit(MIRMove inst);
    public Object visit(MIRNew inst);
    public Object visit(MIRNewArray inst);
    public Object visit(MIRNullCheck inst);
    public Object visit(MIROperation inst);
    public Object visit(MIRPutField inst);
    public Object visit(MIRReturn inst);
    /**
     * MIRSwitch.accept lands here. A visitor that follows control flow must read both targets()
     * and defaultTarget(), since the default target is kept outside the targets array.
     */
    public Object visit(MIRSwitch inst);
    public Object visit(MIRThrow inst);
    public Object visit(MIRConstant rhs);

    public Object visit(MIRCatchException inst);
    public Object visit(MIRExceptionDispatchInst inst);
    public Object visit(MIRWriteBarrier inst);
    public Object visit(MIRGetAclint inst);
    public Object visit(MIRRuntimeFunctionCall inst);
    public Object visit(MIRGetStaticVars inst);
    public Object visit(MIRCheckAndResolveXref inst);
    public Object visit(MIRArrayStoreCheck inst);
    public Object visit(MIRFrameSetup inst);
    public Object visit(MIRArithCheck inst);

    // cfg and ssa
    public Object visit(MIRPhi inst);
    public Object visit(MIRPi inst);

    // some high level instructions that we don't want LIRStream to have to understand
    public Object visit(MIRLoadConstant inst);
    public Object visit(MIRMemoryLoad inst);
    public Object visit(MIRMemoryStore inst);
    public Object visit(MIRArrayAddressRange inst);

    // MIR/LIR frontier, pass everything unmapped thru
    public Object visit(MIRLIRPassThru inst);

    // multiple statements
    public Object visit(MIRSequence inst);
}
