package oracle.aurora.zephyr.analysis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.mir.MIRArrayAddressRange;
import oracle.aurora.zephyr.mir.MIRArrayLoad;
import oracle.aurora.zephyr.mir.MIRArrayStore;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetAclint;
import oracle.aurora.zephyr.mir.MIRGetField;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRJump;
import oracle.aurora.zephyr.mir.MIRJumpLink;
import oracle.aurora.zephyr.mir.MIRMemoryLoad;
import oracle.aurora.zephyr.mir.MIRMemoryStore;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPEI;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRPi;
import oracle.aurora.zephyr.mir.MIRPutField;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRSequence;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.HashMultiMap;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.util.LiteCollections;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMType;

/**
* LoopOptimizations.java -- Loop optimizations: conversion of
* loop-invariant array references to paged pointer arithmetic,
* loop-invariant code motion and complete loop unrolling.
*/


public final class LoopOptimizations {

    protected MIRMethod _method;

    protected OptimizationProfile _optProfile;

    protected MIRSSA _ssa;

    /**
     * The GlobalSSAValueNumbering object for the current method.
     * NOTE:: This field is only set for the paged loop conversion.
     */
    protected GlobalSSAValueNumbering _gsvn;

    /**
     * A UseDefer object used by the loop analyses.
     */
    protected UseDefer _useDefer;

    /**
     * Set by loopLICM when at least one instruction was hoisted. doLICM then repairs SSA and
     * returns it.
     */
    private boolean _didLICM = false;

    private static final int MAX_LOOP_UNROLLING_BODY_BLOCKS = 20;
    /**
     * isUnrollCandidate rejects constant bounds that are not positive or are above this.
     */
    private static final int MAX_LOOP_COMPLETE_UNROLLING_FACTOR = 16;
    private static final int MAX_LOOP_UNROLLING_BODY_CODE_SIZE = 300;
    private static final int MAX_ARRAY_ELEMENT_COUNT = 0x7ffffff; // guaranteed positive
    // PAGED TRANSFORM STRING CONSTANTS
    private static final String PP_HEADER = "Paged-Ptr-Arith Header";
    /**
     * Labels for the blocks created by doPagedTransform.
     */
    private static final String PP_HEADERX = "Paged-Ptr-Arith HeaderX";
    private static final String PP_HEADERXX = "Paged-Ptr-Arith HeaderXX";
    private static final String PP_HEADER_CONT = PP_HEADER + " (Header Cont)";
    private static final String PP_FOOTER = "Paged-Ptr-Arith Footer";
    private static final String PP_HASMORE = "Paged-Ptr-Arith Has-More-Check";

    /**
     * Instances are created only by the static entry points, one per run. _gsvn and _useDefer are
     * filled in later by the code that needs them.
     */
    private LoopOptimizations(MIRMethod meth, OptimizationProfile optProfile) {
        _method = meth;
        _optProfile = optProfile;
    }

    /**
     * Method provided for use by search logic for evaluating and
     * canonicalizing optimizer options.
     * @param meth a method
     * @param optProfile  an OptimizationProfile obect.
     */
    public static void registerOptions(MIRMethod meth, OptimizationProfile optProfile) {
        // Heap array SSA is switched on whenever paged conversion or LICM would run for this
        // method.
        if (shouldPerformPagedConversion(meth, optProfile) || shouldPerformLICM(meth, optProfile)) {
            optProfile._optim_options._SSA_useHeapArraySSA = true;
        }
    }

    /**
     * Determine whether to perform PagedConversion.
     * @param meth a MIRMethod
     * @param optProfile a OptimizationProfile
     * @return true if paged conversion should be performed
     */
    public static boolean shouldPerformPagedConversion(MIRMethod meth, OptimizationProfile optProfile) {
        CompilerOptions opts = CompilerOptions._currentOptions;
        if (opts._optimizerLoopPagedConversion && opts._optimizerDCE && opts._optimizerCopyPropagation) {
            // Paged conversion runs only while _loopOptimization_iters is 0 or less, and, like the
            // other loop passes, needs DCE, copy propagation and at least one back edge.
            if (optProfile._loopOptimization_iters > 0) {
                return false;
            }
            return optProfile._numBackedges > 0; // if there are no backedges --> no loops!
        }
        return false;
    }

    /**
     * Determine whether to perform LICM (Loop-Invariant-Code-Motion).
     * @param meth A MIRMethod.
     * @param optProfile An OptimizationProfile.
     * @return true if licm should be performed.
     */
    public static boolean shouldPerformLICM(MIRMethod meth, OptimizationProfile optProfile) {
        CompilerOptions opts = CompilerOptions._currentOptions;
        if (opts._optimizerLoopLICMOptimization && opts._optimizerDCE && opts._optimizerCopyPropagation) {
            return optProfile._numBackedges > 0;
        }
        return false;
    }

    /**
     * Determine if loop unrolling should be performed.
     * @param meth A MIRMethod.
     * @param optProfile An OptimizationProfile.
     * @return true if loop unrolling should be done.
     */
    public static boolean shouldPerformUnroll(MIRMethod meth, OptimizationProfile optProfile) {
        CompilerOptions opts = CompilerOptions._currentOptions;
        if (opts._optimizerLoopUnrollOptimization && opts._optimizerDCE && opts._optimizerCopyPropagation) {
            return optProfile._numBackedges > 0;
        }
        return false;
    }

    /**
     * Top level entry point for paged conversions
     * @param meth a MIRMethod
     * @param profile An OptimizationProfile.
     * @return true if some conversion was done.
     */
    public static boolean doPagedLoopConversion(final MIRMethod meth, final OptimizationProfile profile) {
        CompilerOptions opts = CompilerOptions._currentOptions;

        // The instance, loops and value numbering are built inside the lambda, so they reflect the
        // method when the lambda runs. _gsvn is set only here.
        Lambda.BooleanLambda converter = new Lambda.BooleanLambda() {
                                          public boolean apply(Object o) {
                                                     LoopOptimizations lo = new LoopOptimizations(meth, profile);
                                                     BasicBlock.Loop loops = BasicBlock.ensureLoops(meth);
                                                     lo._gsvn = GlobalSSAValueNumbering.computeGVN(meth, profile);

                                                     boolean didSomething = lo.doPagedLoopPtrConversion(meth, loops, profile);
                                                     return didSomething;
                                                 }
                                             };

        boolean didSomething = Debug.printMIRBeforeAfter(meth, "Paged Loop Conversion", opts._debugPrintMIRBeforeLoopOpts, opts._debugPrintMIRAfterLoopOpts, converter);
        return didSomething;
    }


    /**
     * Top level entry point for loop-invariant code motion
     * @param meth a MIRMethod
     * @param optProfile An OptimizationProfile.
     * @return true if code motion was done.
     */
    public static boolean doLICM(final MIRMethod meth, final OptimizationProfile optProfile) {
        CompilerOptions opts = CompilerOptions._currentOptions;


        Lambda.BooleanLambda codeMover = new Lambda.BooleanLambda() {
                                          public boolean apply(Object o) {
                                                     LoopOptimizations loopOpt = new LoopOptimizations(meth, optProfile);
                                                     return loopOpt.doLICM(meth);
                                                 }
                                             };
        boolean didSomething = Debug.printMIRBeforeAfter(meth, "Loop Invariant Code Motion", opts._debugPrintMIRBeforeLoopOpts, opts._debugPrintMIRAfterLoopOpts, codeMover);
        return didSomething;
    }

    /**
     * Performs loop invariant code motion on the loops of the method.
     * @param meth The method' code we are optimizing.
     * @return true if LICM was done.
     */
    private boolean doLICM(MIRMethod meth) {
        // blocks peeled in this pass are collected in unrolledBlocks. Loop membership is refreshed
        // only by reanalyze after the pass, so a loop sharing any of those blocks is skipped.
        boolean didPeeling = false;
        BasicBlock.Loop loops = BasicBlock.ensureLoops(meth);
        OrderedHashSet unrolledBlocks = new OrderedHashSet();
        CompilerOptions opts = CompilerOptions._currentOptions;

        Iterator iter = loops.iterator();
        while (iter.hasNext()) {
            final BasicBlock.Loop loop = (BasicBlock.Loop)iter.next();

            // Loops that are large, already peeled, contain a handler block, overlap a loop peeled
            // in this pass, or may not be unrolled are left alone.
            if (!isSmallLoop(_optProfile, loop) || loop.peeled() ||
                    loopHasHandlerBlock(loop) || loop.members().intersects(unrolledBlocks) || !loop.mayUnroll()) {
                continue;
            }


            Lambda.BooleanLambda blockFilter = new Lambda.BooleanLambda() {
                                              public boolean apply(Object o) {
                                                         if (o instanceof BasicBlock.DebugProxy) {
                                                             o = ((BasicBlock.DebugProxy)o).block();
                                                         }
                                                         return loop.members().contains(o) || loop.preHeader() == o;
                                                     }
                                                 };
            boolean peeled = Debug.printMIRBeforeAfter(_method, "Loop LICM (loop " + loop.headerFooterString() + ")", 
                    opts._debugPrintMIRBeforeLoopOpts, 
                    opts._debugPrintMIRAfterLoopOpts, 
                    new Lambda.BooleanLambda() {
                    public boolean apply(Object o) {
                        return loopLICM(_method, _optProfile, loop);
                    }
                }, 
                    blockFilter);
            if (peeled) {
                didPeeling = true;
                unrolledBlocks.addAll(loop.members());
            }
        }
        if (didPeeling) {
            _optProfile.reanalyze(); // do re-analysis
        }

        // After hoisting, the cached analyses are dropped before SSA is repaired.
        if (_didLICM) {
            Dominators.invalidate();
            UseDefer.invalidate();
            GlobalSSAValueNumbering.invalidate();
            MIRSSA.repairSSA(_method, _optProfile);
        }

        return _didLICM;
    }


    /**
     * Invokes loop-unrolling on the loops of the method.
     * @param meth  The method we are optimizing.
     * @param optProfile  The OptimizationProfile for the current method.
     * @return true if some unrolling was done.
     */
    public static boolean doUnroll(MIRMethod meth, OptimizationProfile optProfile) {
        LoopOptimizations loopOpt = new LoopOptimizations(meth, optProfile);
        // get the loops for this method.
        BasicBlock.Loop loops = BasicBlock.ensureLoops(meth);
        boolean didUnroll = false;
        boolean needCP = false;

        // Copy propagation runs once before the first loop. After any loop is unrolled, it runs
        // again, with a fresh UseDefer, before the next loop.
        CopyPropagation.computeCopyPropagation(meth, optProfile);

        Iterator iter = loops.iterator();
        while (iter.hasNext()) {
            BasicBlock.Loop loop = (BasicBlock.Loop)iter.next();
            // for now, avoid loops that have exception handlers;
            // it complicates matters for a loop to have exceptional
            // exits
            if (!isSmallLoop(optProfile, loop) || loopHasHandlerBlock(loop)) {
                continue;
            }
            // redo copy propagation after a previous loop was unrolled
            if (needCP) {
                UseDefer.invalidate();
                CopyPropagation.computeCopyPropagation(meth, optProfile);
            }

            if (loopOpt.loopUnroll(meth, optProfile, loop)) {
                didUnroll = true;
                needCP = true;
            }
        }

        if (didUnroll) {
            optProfile.reanalyze(); // do re-analysis
            Dominators.invalidate();
            UseDefer.invalidate();
        }

        return didUnroll;
     
    }

    /**
     * Refreshes the profile first, because _blockCodeSizes is indexed by blockNum. A loop of 20
     * blocks passes and one of 21 fails; an estimated size of 300 passes and 301 fails.
     */
    private static boolean isSmallLoop(OptimizationProfile optProfile, BasicBlock.Loop loop) {
        optProfile.updateProfileNewBlocks();
        int debugLevel = CompilerOptions._currentOptions._debugLevel;
        final int medCodeSize = 300;
        final int maxBodyBlocks = 20;

        OrderedHashSet members = loop.members();

        if (members.size() > maxBodyBlocks) {
            summaryPrint(loop, "punting; too many basic-blocks in loop-body");
            return false;
        }

        int loopCodeSize = 0;
        int[] codeSizes = optProfile._blockCodeSizes;

        Iterator iter = members.iterator();
        while (iter.hasNext()) {
            BasicBlock member = (BasicBlock)iter.next();
            loopCodeSize += codeSizes[member.blockNum()];
        }

        if (loopCodeSize > medCodeSize) {
            summaryPrint(loop, "punting; estimated code size too big: " + loopCodeSize);
            return false;
        }

        return true;
    }

    private void uselessPrint(BasicBlock.Loop loop, MIRInstruction use, int tnum, String str) {
        detailPrint(loop, "temp t" + tnum + " is not useless: use " + use + " " + str);
    }

    /**
     * Explores the temps defined by the uses of tmp. Every use must sit in a loop block and be one
     * of the listed kinds; uses without a block are ignored. Each use is added to useless before
     * it is checked, so after a false result the set is partial and must be discarded. Also
     * refreshes _useDefer.
     */
    private boolean isUseless(BasicBlock.Loop loop, MIRRegister tmp, Set useless) {
        _useDefer = UseDefer.ensureUseDefer(_method);

        // do a breadth-first search through all uses of the syntactic
        // temporary tmp.  If all the instructions are just phis and
        // moves with either definitions inside the loop or uses that
        // only lead to phis or moves in the loop, then the group is
        // useless, and should be marked as such.
        BitSet seen = new BitSet();
        BitSet todo = new BitSet();

        todo.set(tmp.tempNumber());

        while (!todo.isEmpty()) {
            int tnum = todo.clearLowestElement();
            seen.set(tnum);
            MIRRegister temp = MIRRegister.getTempByUniqueNumber(tnum);

            MIRInstruction[] usesList = _useDefer.usesList(temp);
            for (int i = 0; i < usesList.length; i++) {
                MIRInstruction use = usesList[i];

                if (useless.contains(use)) {
                    continue;
                }

                BasicBlock inBB = use.inBB();

                // uses that do not have an associated block are skipped
                if (inBB == null) {
                    continue;
                }

                useless.add(use);

                if (!loop.members().contains(inBB)) {
                    return false;
                }

                switch (use._instructionCode) {
                    case MIRInstruction.MIRICODE_MIRMOVE:
                    case MIRInstruction.MIRICODE_MIROPERATION:
                    case MIRInstruction.MIRICODE_MIRPHI:
                    case MIRInstruction.MIRICODE_MIRPI: {
                        MIRRhs[] operands = use.getInstructionOperands();
                        int numDefs = use.numberOfDefs();

                        for (int j = 0; j < numDefs; j++) {
                            MIRRhs currDef = operands[j];
                            if (!currDef.isConstant()) {
                                MIRRegister def = (MIRRegister)currDef;
                                int tempNumber = def.tempNumber();
                                if (!seen.get(tempNumber)) {
                                    todo.set(tempNumber);
                                }
                            }
                        }
                        break;
                    }
                    default:

                        // its not a move, phi, pi or an operation.
                        return false;
                }
            }
        }

        return true;
    }


    /**
     * Find all of the array references whose base is loop-invariant
     * and insert them into the list of array uses to be optimized.
     * @param loop the loop to be optimized.
     * @return the vector of instructions that may be paged.
     */
    private Vector findArrayRefInstructions(BasicBlock.Loop loop) {
        // Only array loads and stores are collected, and only when the array reference is
        // invariant and not known to be unpaged; the index is examined later. isInvariantIn reads
        // _useDefer, so it must be set first.
        Vector insts = new Vector();
        // examine each instruction in the loop body...

        Iterator iter = loop.members().iterator();
        while (iter.hasNext()) {
            BasicBlock bb = (BasicBlock)iter.next();

            for (MIRInstruction inst = bb.getFirstInstruction(); inst != null; inst = inst.getNext()) {

                // examine both loads and stores...
                switch (inst._instructionCode) {
                    case MIRInstruction.MIRICODE_MIRARRAYLOAD: {
                        MIRArrayLoad load = (MIRArrayLoad)inst;
                        MIRRhs arrayRef = load.arrayRef();

                        // if the array refence is loop-invariant and is not definitely non-paged add
                        // the instruction to the insts Vector.
                        if (isInvariantIn(loop, arrayRef) && (!load.isDefinitelyUnpaged())) {
                            insts.addElement(inst);
                        }
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIRARRAYSTORE: {
                        MIRArrayStore store = (MIRArrayStore)inst;
                        MIRRhs arrayRef = store.arrayRef();
                        if (isInvariantIn(loop, arrayRef) && (!store.isDefinitelyUnpaged())) {
                            insts.addElement(inst);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }

        return insts;
    }

    /**
     * Follows moves and pis inside the header. Returns true at a temp with no definition, a
     * definition outside the header, a constant source or a header phi. Returns false for a
     * constant op or any other header definition.
     */
    private boolean checkInductionVariableInvarianceInHeader(BasicBlock header, MIRRhs op) {
        if (op.isConstant()) {

            // a constant is not accepted here
            return false;
        }

        // walk the def-chain of the operand within the loop header
        UseDefer useDefer = _useDefer;
        MIRRegister temp = (MIRRegister)op;

        for (boolean done = false, definitelyOK = false; !done;) {
            MIRInstruction[] defs = useDefer.defsList(temp);
            MIRRhs rhs = null;
            if (defs.length == 0) {
                // this is definitely invariant
                return true;
            }
            MIRInstruction def = defs[0];
            if (def.inBB() != header) {
                // someone else is defining this, this is definitely
                // an invariant.
                return true;
            }
            switch (def._instructionCode) {
                case MIRInstruction.MIRICODE_MIRMOVE: {
                    MIRMove move = (MIRMove)def;
                    rhs = move.source();
                    break;
                }
                case MIRInstruction.MIRICODE_MIRPI: {
                    MIRPi pi = (MIRPi)def;
                    rhs = pi.source();
                    break;
                }
                case MIRInstruction.MIRICODE_MIRPHI: {
                    // a header phi ends the walk successfully
                    definitelyOK = true;
                    done = true;
                    break;
                }
                default: {
                    // some other def instruction, this is not invariant.
                    done = true;
                    definitelyOK = false;
                    break;
                }
            }
            if (rhs instanceof MIRConstant) {
                // rhs is definite, return definitely invariant
                return true;
            }
            if (done) {
                return definitelyOK;
            }
            temp = (MIRRegister)rhs;
        }

        return false;
    }

    /**
     * Check that an operand is invariant in this loop.
     * @param loop The containing loop.
     * @param op   The operand to check
     * @return true if the op is invariant.
     */
    private boolean isInvariantIn(BasicBlock.Loop loop, MIRRhs op) {
        // Only the first definition is consulted, so temps are treated as singly defined. A temp
        // with no definition counts as invariant. Reads the _useDefer field.
        if (op.isConstant()) {

            // if we are a constant, we are (trivially)
            // invariant
            return true;
        }

        MIRRegister temp = (MIRRegister)op;
        MIRInstruction[] deffing_insts = _useDefer.defsList(temp);
        MIRInstruction def = null;

        if (deffing_insts.length == 0) {
            return true;
        }

        return !loop.members().contains(deffing_insts[0].inBB());
    }

    /**
     * Returns false as soon as one hoist fails; definitions hoisted earlier in the walk stay
     * hoisted. seen stops the walk from revisiting a temp through phi cycles.
     */
    private boolean checkTerminatingConditionInvariance(BasicBlock.Loop loop, MIRRhs op, Vector invariantCode) {
        // walk the def-chain of the terminating condition operand,
        // looking through pis and phis, and hoist every other
        // defining instruction found inside the loop.
        Stack pushed = null;
        boolean done = false;
        UseDefer useDefer = _useDefer;
        OrderedHashSet loopMembers = loop.members();
        BitSet seen = new BitSet();
        BasicBlock header = loop.header();

        while (!done) {
            if (!(op instanceof MIRRegister) || seen.get(((MIRRegister)op).tempNumber())) {
                if (pushed == null || pushed.isEmpty()) {
                    done = true;
                    continue;
                }
                op = (MIRRhs)pushed.pop();
                continue;
            }
            MIRRegister temp = (MIRRegister)op;
            MIRInstruction[] deffing_insts = useDefer.defsList(temp);
            MIRInstruction def = null;

            seen.set(temp.tempNumber());
            if (deffing_insts.length == 0) {
                if (pushed == null || pushed.isEmpty()) {
                    done = true;
                    continue;
                }
                op = (MIRRhs)pushed.pop();
                continue;
            }
            def = deffing_insts[0];
            if (!loopMembers.contains(def.inBB())) {
                if (pushed == null || pushed.isEmpty()) {
                    done = true;
                    continue;
                }
                op = (MIRRhs)pushed.pop();
                continue;
            }
            switch (def._instructionCode) {
                case MIRInstruction.MIRICODE_MIRPI:
                case MIRInstruction.MIRICODE_MIRPHI: {
                    // A pi or phi is looked through by pushing its sources, and the switch ends
                    // with op unchanged. Since op is already in seen, the next round pops the next
                    // operand.
                    if (pushed == null) {
                        pushed = new Stack();
                    }
                    if (def._instructionCode == MIRInstruction.MIRICODE_MIRPI) {
                        MIRPi pi = (MIRPi)def;
                        pushed.push(pi.source());
                        break;
                    }
                    if (def._instructionCode == MIRInstruction.MIRICODE_MIRPHI) {
                        MIRPhi phi = (MIRPhi)def;
                        int cardinality = phi.cardinality();

                        for (int j = 0; j < cardinality; j++) {
                            pushed.push(phi.getPhiOperand(j));
                        }
                        break;
                    }
                }
                default: {
                    if (!hoistInstructionTransitivelyOrFail(loop, header, invariantCode, deffing_insts[0])) {
                        return false;
                    }
                    if (pushed == null || pushed.isEmpty()) {
                        done = true;
                        continue;
                    }
                    op = (MIRRhs)pushed.pop();
                }
            }
        }
        return true;
    }

    /**
     * A constant bound is folded, so 9 becomes 10. A symbolic bound gets an add of 1 appended to
     * the preheader. The new test puts the index first. The branch is removed from and re-added to
     * the use-def data because its operands change.
     */
    private MIRRhs adjustConditionBound(BasicBlock.Loop loop, MIRConditionalBranch branch, MIRRhs indexOp, MIRRhs termOp, int newOpcode) {
        // first, generate code in the preheader to add 1 to
        // the temp operand

        MIRRhs newTermOp;


        if (termOp.isConstant()) {

            // a constant bound is folded directly into a new
            // constant of value + 1

            newTermOp = MIRConstant.makeInt(((MIRConstant)termOp).intValue() + 1);
        } else {

            // the operand is symbolic, insert an instruction in the
            // preheader to add one to it

            newTermOp = MIRRegister.makeTempInt();

            MIROperation newOperation = new MIROperation(28, (MIRRegister)newTermOp, termOp, MIRConstant.ICONST1);
            BasicBlock preheader = loop.ensurePreheader();

            preheader.appendInstructionRespectBranch(newOperation);
            _useDefer.recordAddInstruction(newOperation);

        }

        // now, generate a new conditional test using the new operand,
        // also converting the appropriate operators.
        MIROperation newConditionTest = new MIROperation(newOpcode, null, indexOp, newTermOp);
        detailPrint(loop, "adjusting paged loop bound test " + branch.conditionTest() + " to be " + newConditionTest);

        _useDefer.recordRemoveInstruction(branch);

        // replace the comparison
        branch.setConditionTest(newConditionTest);
        _useDefer.recordAddInstruction(branch);

        return newTermOp;
    }

    /**
     * Exchanges the operands and mirrors the operator: 31 and 68 swap, and 32 and 69 swap. Any
     * other operator fails the assertion. The operand set stays the same, so the use-def records
     * are not touched.
     */
    private void swapConditionOps(BasicBlock.Loop loop, MIRConditionalBranch branch) {
        MIROperation oldConditionTest = branch.conditionTest();
        MIRRhs conditionOp0 = oldConditionTest.op0();
        MIRRhs conditionOp1 = oldConditionTest.op1();
        int oldOper = oldConditionTest.operator();
        int newOper = -1;

        switch (oldOper) {
            case 31: {
                newOper = 68;
                break;
            }
            case 32: {
                newOper = 69;
                break;
            }
            case 68: {
                newOper = 31;
                break;
            }
            case 69: {
                newOper = 32;
                break;
            }
            default: {
                Debug.assert_(false, "unexpected call to swapConditionOps");
                break;
            }
        }

        MIROperation newConditionTest = new MIROperation(newOper, null, conditionOp1, conditionOp0);
        detailPrint(loop, "adjusting paged loop bound test " + branch.conditionTest() + " to be " + newConditionTest);
        branch.setConditionTest(newConditionTest);
    }

    // we walk back and collect all instructions which the target
    // instruction (e.g. the loop-termination test) is dependent upon.
    // We then search from the head of the loop header and collect
    // those instructions (and invariant PEIs in between) in order;
    // finally, we move them to the preheader block.  If any of the
    // instructions is not invariant, we punt.

    private boolean hoistInstructionTransitivelyOrFail(BasicBlock.Loop loop, BasicBlock header, Vector invariantCode, MIRInstruction hoist) {
        // First, hoist and the in-loop definitions of its operands are collected, and each must be
        // in invariantCode or nothing moves. Then the header is walked from its first instruction
        // so that definitions stay ahead of uses. A PEI met before the last candidate is taken
        // along if invariant and fails the whole hoist otherwise. Only then is anything moved.
        Vector candidates = new Vector();
        Set toHoist = LiteCollections.makeSet();
        UseDefer useDefer = _useDefer;


        candidates.addElement(hoist);
        while (!candidates.isEmpty()) {
            MIRInstruction cand = (MIRInstruction)candidates.remove(0);

            BasicBlock inBB = cand.inBB();

            if (!invariantCode.contains(cand)) {

                // instruction is not loop invariant, punt
                return false;
            }

            // ok, this candidate is invariant and can be hoisted
            toHoist.add(cand);

            // queue the defining instructions of the operands
            int numDefs = cand.numberOfDefs();
            MIRRhs[] operands = cand.getInstructionOperands();

            for (int i = numDefs; i < operands.length; i++) {
                MIRRhs operand = operands[i];

                if ((operands != null) && (operand instanceof MIRRegister)) {
                    MIRRegister reg = (MIRRegister)operand;
                    MIRInstruction[] opDefs = useDefer.defsList(reg);

                    if ((opDefs == null) || (opDefs.length == 0)) {
                        continue;
                    }
                    candidates.addElement(opDefs[0]);
                }
            }
        }

        // we have all of the candidates
        MIRInstruction inst = header.getFirstInstruction();
        Vector hoistOrder = new Vector();

        // walk down the header instruction list and pick off the
        // candidates in the correct order
        while (!toHoist.isEmpty()) {
            if (toHoist.contains(inst)) {
                hoistOrder.addElement(inst);
                toHoist.remove(inst);
            } else {
                if (inst.isPEI()) {
                    if (!invariantCode.contains(inst)) {
                        return false;
                    } else {
                        hoistOrder.addElement(inst);
                    }
                }
            }
            inst = inst.getNext();
        }

        // hoist the instructions in order
        int numToHoist = hoistOrder.size();

        for (int i = 0; i < numToHoist; i++) {
            hoistInstruction(loop, (MIRInstruction)hoistOrder.elementAt(i));
        }

        return true;
    }



    private static void debugPrint(BasicBlock.Loop loop, String str) {
        Debug.println("LoopOptimizations: " + loop + " " + str);
    }

    // print out details.
    private static void detailPrint(BasicBlock.Loop loop, String str) {
        // Details print at debug level 3 and above, and summaryPrint at level 2.
        if (CompilerOptions._currentOptions._debugLevel >= 3) {
            debugPrint(loop, str);
        }
    }

    // print out a general summary of what is going on.
    private static void summaryPrint(BasicBlock.Loop loop, String str) {
        if (CompilerOptions._currentOptions._debugLevel >= 2) {
            debugPrint(loop, str);
        }
    }


    // abort a paged loop transform because of some unexpected
    // condition we encountered.
    private static void abortPaged(BasicBlock.Loop loop, String str) {
        detailPrint(loop, "Aborting paged loop conversion: " + str);
    }

    // it is possible for the loop exit to not be within the loop
    // header; such a branch is only accepted if nothing but phis and
    // induction var updates lie between it and the header, or if the
    // continue path reaches the header through jumps only.

    private boolean isAcceptableBranch(BasicBlock.Loop loop, MIRConditionalBranch branch, Vector allInductionVars) {
        // Phis are checked backwards from the instruction before the branch, and jumps are
        // followed forward from the target that stays in the loop.
        BasicBlock header = loop.header();
        BasicBlock branchBB = branch.inBB();
        BasicBlock targetBB = branch.branchTarget().inBB();
        BasicBlock branchFTBB = branch.fallThroughTarget().inBB();

        // locate the exit block and determine what block the
        // loop continues in.
        BasicBlock exitBlock = loop.members().contains(targetBB) ? branchFTBB : targetBB;
        BasicBlock continueBlock = exitBlock == targetBB ? branchFTBB : targetBB;

        // verify that its ok for the branchBB to be the header, or to
        // be a node containing only the branch and variable phis.
        return nothingButPhisBetween(header, branchBB, branch.getPrev(), allInductionVars)
               || nothingButJumpsBetween(continueBlock, header);
    }


    /**
     * Searches in this order: the header; then blocks that dominate the loop exits and the footer;
     * then the remaining members that dominate the footer. A candidate must also pass
     * isAcceptableBranch. null means no usable exit was found.
     */
    private MIRConditionalBranch findExitBranch(BasicBlock.Loop loop, Vector allInductionVars) {
        BasicBlock header = loop.header();
        BasicBlock footer = loop.footer();
        MIRConditionalBranch branch = findExitBranch(loop, allInductionVars, header);

        if ((branch != null) && isAcceptableBranch(loop, branch, allInductionVars)) {
            // the header block has the exit branch
            return branch;
        }

        // we couldn't find it in the header block so we now look at
        // the other blocks in the loop and try to determine which block
        // contains the termination condition

        Dominators dominators = Dominators.computeDominators(_method);
        OrderedHashSet dominatesExitsBlocks = loop.findDominatesExitsBlocks(dominators);
        // first look all blocks which dominate the loop exits.

        for (Iterator it=dominatesExitsBlocks.iterator(); it.hasNext(); ) {
            final BasicBlock bb = (BasicBlock)it.next();

            // we have already checked the header block
            if (bb == header) {
                continue;
            }

            // it must dominate the footer block
            if (bb == footer || dominators.dominates(bb, footer)) {
                branch = findExitBranch(loop, allInductionVars, bb);
                if ((branch != null) && isAcceptableBranch(loop, branch, allInductionVars)) {
                    return branch;
                }
            }
        }

        // then look at the remaining loop members which dominate
        // the footer/loop-backedge.

        for (Iterator it=loop.members().iterator(); it.hasNext(); ) {
            final BasicBlock bb = (BasicBlock)it.next();

            if (dominatesExitsBlocks.contains(bb)) {
                // we have already checked everything in
                // dominatesExitBlocks
                continue;
            }

            if (bb == footer || dominators.dominates(bb, footer)) {
                branch = findExitBranch(loop, allInductionVars, bb);
                if ((branch != null) && isAcceptableBranch(loop, branch, allInductionVars)) {
                    return branch;
                }
            }
        }


        // we were unable to find an appropriate loop-exit branch, punt and
        // move on.
        return null;
    }

    /**
     * Membership is tested by identity across all families.
     */
    private boolean isInductionVar(MIRRegister op, Vector allInductionVars) {
        for (Iterator vit = allInductionVars.iterator(); vit.hasNext(); ) {
            OrderedHashSet inductionVars = (OrderedHashSet)vit.next();
            for (Iterator oit = inductionVars.iterator(); oit.hasNext(); ) {
                MIRRegister var = (MIRRegister)oit.next();
                if (var == op) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The block's last real instruction must be a conditional branch with exactly one successor
     * inside the loop, using one of four compare operators. It must compare an invariant with a
     * register of some induction family, on either side.
     */
    private MIRConditionalBranch findExitBranch(BasicBlock.Loop loop, Vector allInductionVars, final BasicBlock bb) {
        MIRConditionalBranch branch;
        MIRInstruction lastRealInst = bb.lastNonLabelInstruction();
        OrderedHashSet members = loop.members();

        if ((lastRealInst != null) && (lastRealInst._instructionCode == MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH)) {
            branch = (MIRConditionalBranch)lastRealInst;

            BasicBlock fallthru = branch.fallThroughTarget().inBB();
            BasicBlock exit = branch.branchTarget().inBB();

            // if the loop contains neither or both
            // continuation/loop-body blocks, then the branch is not
            // terminating the loop.

            if (members.contains(fallthru) != members.contains(exit)) {
                MIROperation condition = branch.conditionTest();
                int compareOp = condition.operator();

                // only the integer compares are handled

                switch (compareOp) {
                    case 31:
                    case 32:
                    case 68:
                    case 69: {
                        MIRRhs op0 = condition.op0();
                        MIRRhs op1 = condition.op1();

                        if ((isInvariantIn(loop, op1) && !op0.isConstant() && isInductionVar((MIRRegister)op0, allInductionVars))
                                || (isInvariantIn(loop, op0) && !op1.isConstant() && isInductionVar((MIRRegister)op1, allInductionVars))) {
                            return branch;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        return null;
    }

    // a primary induction variable's phi takes a loop-invariant value
    // from the preheader and members of its own induction variable
    // family from every other predecessor.

    private boolean isPrimaryInductionVar(MIRPhi phi, BasicBlock.Loop loop, OrderedHashSet inductionVars) {
        // preHeaderOrder is the preheader's position among the header's predecessors, and it
        // indexes the phi operands. The preheader operand is only asserted invariant; the result
        // depends on every other operand being a family member.
        BasicBlock header = loop.header();
        BasicBlock preheader = loop.preHeader();
        MIRRhs[] phiOperands = phi.getPhiOperands();
        int preHeaderOrder = header.predecessorOrder(preheader);


        for (int i = 0; i < phiOperands.length; i++) {
            MIRRhs phiOp = phiOperands[i];

            if (i == preHeaderOrder) {

                // the preheader operand must be loop-invariant
                Debug.assert_(isInvariantIn(loop, phiOp), "isPrimaryInductionVar botch");
            } else {

                // the non-preheader phi-operands must be members of the
                // induction variable family...
                if (!inductionVars.contains(phiOp)) {
                    return false;
                }

            }

        }
        return true;
    }

    /**
     * Every operand must be a member, including one coming from outside the loop.
     */
    private boolean isInductionVar(MIRPhi phi, BasicBlock.Loop loop, OrderedHashSet inductionVars) {
        MIRRhs[] phiOperands = phi.getPhiOperands();

        for (int j = 0; j < phiOperands.length; j++) {
            MIRRhs phiOp = phiOperands[j];

            // all phi-operands must be members of the
            // induction variable family...
            if (!inductionVars.contains(phiOp)) {
                return false;
            }
        }

        return true;
    }


    // this record stores the induction var information for a given
    // syntactic temporary which is a member of an induction variable
    // family.  It points back to the primary induction variable's
    // temporary and describes the member as
    // _multiplicand * primary + _offset (or as a phi of the primary
    // when _phiDef is set).  _indexedTemp is the temporary of the
    // new index computation used by the paged loop, and
    // _pagedHeaderPhiResult is the phi result used for it in the
    // paged loop header.

    private static class InductionVar {
        MIRRegister _indexedTemp; // syntactic temp corresponding to new
        // index value generation for all array refs
        MIRRhs _primary;
        MIRInstruction _def; // defining instruction

        MIRRhs _multiplicand;
        MIRRhs _offset;
        boolean _phiDef;
        MIRRegister _pagedHeaderPhiResult;

        /**
         * Every record allocates its own indexed temporary. The terms and _pagedHeaderPhiResult
         * stay null until analyzeInductionVars or calculateInvariants sets them.
         */
        InductionVar(MIRRhs primary, MIRInstruction def) {
            _indexedTemp = MIRRegister.makeTempInt();

            _primary = primary;
            _def = def;
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[IndVar ");
            sb.append(_def.def());
            sb.append(" := ");
            if (_phiDef) {
                sb.append("phiOf(");
                sb.append(_primary);
                sb.append(")");
            } else {
                // The multiplicand and offset are left out only when they are the shared ICONST1
                // and ICONST0 objects.
                if (_multiplicand != MIRConstant.ICONST1) {
                    sb.append(_multiplicand);
                    sb.append(" * ");
                }
                sb.append(_primary);
                if (_offset != MIRConstant.ICONST0) {
                    sb.append(" + ");
                    sb.append(_offset);
                }
            }
            sb.append("]");
            return sb.toString();
        }



        // caller ensures oper is IADD, IMUL, ISHL or ISUB
        private MIRRhs offset(MIRRhs indOff, MIRRhs invOp, int oper, Vector initVec) {
            // Two constants are folded in Java int arithmetic, so results wrap at 32 bits and a
            // shift uses only the low five bits of its count; offset 3 shifted by 2 gives 12.
            // Adding to ICONST0 or multiplying ICONST1 returns the invariant. Adding, subtracting
            // or shifting by ICONST0, or multiplying by ICONST1, returns the offset unchanged.
            // These identity tests compare references to the shared constants. Every other case
            // becomes an interned helper in initVec.
            if (indOff.isConstant() && invOp.isConstant()) {
                int opOff = ((MIRConstant)indOff).intValue();
                int val = ((MIRConstant)invOp).intValue();
                int newVal;

                switch (oper) {
                    case 38: {
                        newVal = opOff << val;
                        break;
                    }
                    case 34: {
                        newVal = opOff * val;
                        break;
                    }
                    case 28: {
                        newVal = opOff + val;
                        break;
                    }
                    case 40: {
                        newVal = opOff - val;
                        break;
                    }
                    default: {
                        Debug.assert_(false, "offset botch");
                        newVal = -1;
                        break;
                    }
                }

                return MIRConstant.makeInt(newVal);
            }

            if ((oper == 28 && indOff == MIRConstant.ICONST0) || (oper == 34 && indOff == MIRConstant.ICONST1)) {
                return invOp;
            }

            if (((oper == 28 || oper == 40 || oper == 38) && invOp == MIRConstant.ICONST0) || ((oper == 34) && invOp == MIRConstant.ICONST1)) {
                return indOff;
            }

            return internOper(oper, indOff, invOp, initVec);

        }

        // caller ensures oper is ISHL or IMUL
        private MIRRhs multiplicand(MIRRhs indMul, MIRRhs invOp, int oper, Vector initVec) {
            // The multiplicand follows the same rules. Constants fold (3 shifted by 2 gives 12, 3
            // times 2 gives 6), ICONST1 times x gives x, and shifting by ICONST0 or multiplying by
            // ICONST1 keeps it.
            if (indMul.isConstant() && invOp.isConstant()) {
                int opMul = ((MIRConstant)indMul).intValue();
                int val = ((MIRConstant)invOp).intValue();
                int newVal;


                switch (oper) {
                    case 38: {
                        newVal = opMul << val;
                        break;
                    }
                    case 34: {
                        newVal = opMul * val;
                        break;
                    }
                    default: {
                        Debug.assert_(false, "multiplicand botch");
                        newVal = -1;
                        break;
                    }
                }

                return MIRConstant.makeInt(newVal);
            }

            if (oper == 34 && indMul == MIRConstant.ICONST1) {
                return invOp;
            }

            if ((oper == 38 && invOp == MIRConstant.ICONST0) || (oper == 34 && invOp == MIRConstant.ICONST1)) {
                return indMul;
            }

            return internOper(oper, indMul, invOp, initVec);
        }

        // indvar << shiftAmount + addAmount ==> this._offset, this._multiplicand
        private void shiftAndAdd(InductionVar indVar, MIRRhs shiftAmt, MIRRhs addAmt, Vector initVec) {

            // (m*p + o) << s + a gives multiplicand m << s and offset (o << s) + a. For example, m
            // = 1, o = 2, s = 2 and a = 5 give 4 * p + 13.
            MIRRhs shiftOff = offset(indVar._offset, shiftAmt, 38, initVec);

            _offset = offset(shiftOff, addAmt, 28, initVec);
            _multiplicand = multiplicand(indVar._multiplicand, shiftAmt, 38, initVec);
        }

        // addAmount << shiftAmount + indvar ==> this._offset, this._multiplicand
        private void addAndShift(InductionVar indVar, int shiftAmt, MIRRhs addAmt, Vector initVec) {
            // (a << s) + (m*p + o) keeps m and adds a << s to the offset; a = 3 and s = 1 turn
            // offset o into o + 6. A constant a is shifted here in int arithmetic, and a register
            // gets an interned shift.
            MIRRhs indOff = indVar._offset;
            MIRRhs indMul = indVar._multiplicand;
            MIRRhs newInvOp;

            if (addAmt.isConstant()) {
                int val = ((MIRConstant)addAmt).intValue();

                newInvOp = MIRConstant.makeInt(val << shiftAmt);
            } else {
                newInvOp = internOper(38, addAmt, MIRConstant.makeInt(shiftAmt), initVec);
            }

            _offset = offset(indOff, newInvOp, 28, initVec);

            _multiplicand = indMul;
        }



        /**
         * Derives this member's terms from its definition and the record of its induction operand,
         * with member = multiplicand * primary + offset. Starting from q = m*p + o: q + c gives
         * offset o + c; q * c gives m * c and o * c; q << c gives m << c and o << c; q - c gives o
         * - c. A move copies the source's terms and a phi only sets _phiDef. Any other operator
         * leaves both terms null.
         */
        private void calculateInvariants(Vector invariantInsts, HashMap inductionVarMap) {
            switch (_def._instructionCode) {
                case MIRInstruction.MIRICODE_MIROPERATION: {
                    MIROperation operation = (MIROperation)_def;
                    int operator = operation.operator();
                    MIRRhs op0 = operation.op0();
                    MIRRhs op1 = operation.op1();
                    InductionVar opVar0 = (InductionVar)inductionVarMap.get(op0);
                    MIRRhs indOff;
                    MIRRhs indMul;

                    switch (operator) {
                        case 28:
                        case 34: {
                            // Add and multiply commute, so the induction operand may be on either
                            // side, and the other side is the invariant.
                            InductionVar indVar = (opVar0 != null) ? opVar0 : (InductionVar)inductionVarMap.get(op1);
                            MIRRhs invOp = (opVar0 != null) ? op1 : op0;

                            indOff = indVar._offset;
                            indMul = indVar._multiplicand;

                            _offset = offset(indOff, invOp, operator, invariantInsts);
                            _multiplicand = ((operator == 28) ? indMul : multiplicand(indMul, invOp, 34, invariantInsts));
                            break;
                        }
                        case 38: {
                            // Shift and subtract take only op0 as the induction operand, which
                            // matches the restriction in findInductionVars.
                            _offset = offset(opVar0._offset, op1, operator, invariantInsts);
                            _multiplicand = multiplicand(opVar0._multiplicand, op1, operator, invariantInsts);
                            break;
                        }
                        case 40: {
                            _offset = offset(opVar0._offset, op1, operator, invariantInsts);
                            _multiplicand = opVar0._multiplicand;
                            break;
                        }
                        // Operators 231 to 234 are handled as (op0 << k) + op1 for k = 1 to 4. The
                        // induction operand may be on either side, shifted or added.
                        case 231: {
                            if (opVar0 != null) {
                                InductionVar indVar = opVar0;

                                shiftAndAdd(indVar, MIRConstant.ICONST1, op1, invariantInsts);
                            } else {
                                InductionVar indVar = (InductionVar)inductionVarMap.get(op1);

                                addAndShift(indVar, 1, op0, invariantInsts);
                            }
                            break;
                        }
                        case 232: {
                            if (opVar0 != null) {
                                InductionVar indVar = opVar0;

                                shiftAndAdd(indVar, MIRConstant.ICONST2, op1, invariantInsts);
                            } else {
                                InductionVar indVar = (InductionVar)inductionVarMap.get(op1);

                                addAndShift(indVar, 2, op0, invariantInsts);
                            }
                            break;
                        }
                        case 233: {
                            if (opVar0 != null) {
                                InductionVar indVar = opVar0;

                                shiftAndAdd(indVar, MIRConstant.ICONST3, op1, invariantInsts);
                            } else {
                                InductionVar indVar = (InductionVar)inductionVarMap.get(op1);

                                addAndShift(indVar, 3, op0, invariantInsts);
                            }
                            break;
                        }
                        case 234: {
                            if (opVar0 != null) {
                                InductionVar indVar = opVar0;

                                shiftAndAdd(indVar, MIRConstant.ICONST4, op1, invariantInsts);
                            } else {
                                InductionVar indVar = (InductionVar)inductionVarMap.get(op1);

                                addAndShift(indVar, 4, op0, invariantInsts);
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    break;
                }
                case MIRInstruction.MIRICODE_MIRMOVE: {
                    MIRMove move = (MIRMove)_def;
                    MIRRhs src = move.source();
                    InductionVar srcVar = (InductionVar)inductionVarMap.get(src);

                    _offset = srcVar._offset;
                    _multiplicand = srcVar._multiplicand;
                    break;
                }
                case MIRInstruction.MIRICODE_MIRPHI: {
                    _phiDef = true;
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    // find an instruction in opVec which has the same operator and
    // operands.  A match is determined if both operands match exactly
    // (left->left, right->right) OR if the instruction is a
    // COMMUTATIVE operation whose operands match diagonally
    // (left->right, right->left).  If no match is found, a new
    // MIROperation is instantiated and added to the list. This only
    // is used with int operations.
    private static MIRRhs internOper(int operator, MIRRhs op0, MIRRhs op1, Vector opVec) {
        // Operands are compared by reference. A match returns the existing lhs, so two requests
        // for t5 << 2 share one helper. New helpers are only appended to opVec, and the caller
        // must place them; the paged transform appends them to the paged preheader.
        for (int i = 0; i < opVec.size(); i++) {
            MIROperation op = (MIROperation)opVec.elementAt(i);

            if (operator == op.operator()) {
                if (((op0 == op.op0()) && (op1 == op.op1())) || (op.isCommutative() && (op0 == op.op1()) && (op1 == op.op0()))) {
                    // we have a match!!!
                    return op.lhs();
                }
            }
        }


        MIRRegister lhs = MIRRegister.makeTempInt();
        MIROperation inst = new MIROperation(operator, lhs, op0, op1);
        opVec.add(inst);
        return lhs;
    }


    /**
     * Builds one InductionVar record per family member, in the family's insertion order. The first
     * member is the primary, the header phi result that seeded findInductionVars, and it gets 1 *
     * primary + 0. findInductionVars adds each member only after the temp it derives from, so
     * calculateInvariants finds that temp's record already in the map. New invariant helpers are
     * collected in invariantInsts.
     */
    private HashMap analyzeInductionVars(BasicBlock.Loop loop, OrderedHashSet varHash, Vector invariantInsts) {
        HashMap inductionVarMap = new HashMap();

        // prime the value under the primary loop counter

        Iterator iter = varHash.iterator();
        MIRRegister initialTemp = (MIRRegister)iter.next();
        MIRInstruction initInst = _useDefer.defsList(initialTemp)[0];
        InductionVar initialVar = new InductionVar(initialTemp, initInst);

        initialVar._multiplicand = MIRConstant.ICONST1;
        initialVar._offset = MIRConstant.ICONST0;
        initialVar._pagedHeaderPhiResult = MIRRegister.makeTemp(initialTemp);

        inductionVarMap.put(initialTemp, initialVar);

        boolean phiDefs = false;

        // run through each remaining induction variable member and
        // generate all of the offset multiplcand data
        while (iter.hasNext()) {
            MIRRegister temp = (MIRRegister)iter.next();
            MIRInstruction inst = _useDefer.defsList(temp)[0];
            InductionVar var = new InductionVar(initialTemp, inst);


            // A member defined by a phi in the loop header gets its own paged-header phi result,
            // which fixupHeaderPhis uses later.
            if ((inst._instructionCode == MIRInstruction.MIRICODE_MIRPHI) && (inst.inBB() == loop.header())) {

                // we maintain a different paged-phi result temporary
                // for all IVars which are defined by a phi in the
                // loop header.

                var._pagedHeaderPhiResult = MIRRegister.makeTemp(temp);
            }

            // After the first phi-def, every later member is also marked as a phi-def without
            // computing its terms. pruneArrayRefs and legalPrimaryInductionVar reject such
            // members.
            if (phiDefs) {


                // once we have seen a phi-def in the family, all
                // following members are marked as phi-defs too.

                var._phiDef = true;
            } else {
                var.calculateInvariants(invariantInsts, inductionVarMap);

                // after we compute the invariants for the var, if
                // it is a phi-def, remember that for the rest.
                if (var._phiDef) {
                    phiDefs = true;
                }
            }

            inductionVarMap.put(temp, var);
        }

        return inductionVarMap;
    }

    /**
     * Method to locate induction var phis in a loop header block
     * and place the results of those phi-nodes and their derived
     * temporaries within an OrderedHashSet().  The returned Vector
     * contains one OrderedHashSet() per induction variable family
     * within the given loop.
     * @param loop a BasicBlock Loop to find the induction phi-nodes within
     * @return a Vector containing OrderedHashSets which have syntactic
     *         temporaries of induction variables established by a
     *         top-level loop phi-node.
     */
    private Vector findInductionVars(BasicBlock.Loop loop) {
        // The result has one set per header phi that seeds a primary induction variable, in
        // header-phi order.
        Vector result = new Vector();

        for (Iterator it = loop.header().phiIterator(); it.hasNext(); ) {
            // determine if this phi-node is the constructor
            // of an induction variable chain
            OrderedHashSet vars = findInductionVars(loop, (MIRPhi)it.next());

            if (vars != null) {
                result.addElement(vars);
            }
        }

        return result;
    }

    /**
     * Recomputes the families from each header phi and returns the first one that contains temp,
     * or null.
     */
    private OrderedHashSet findInductionVars(BasicBlock.Loop loop, MIRRegister temp) {
        for (Iterator it = loop.header().phiIterator(); it.hasNext(); ) {
            OrderedHashSet vars = findInductionVars(loop, (MIRPhi)it.next());

            if ((vars != null) && vars.contains(temp)) {
                return vars;
            }

        }
        return null;
    }

    /**
     * Returns the record of the first used operand that belongs to the family, or null.
     * Definitions are skipped by starting at numberOfDefs.
     */
    private InductionVar inductionVarOperand(MIRInstruction inst, HashMap inductionVarMap) {
        MIRRhs[] operands = inst.getInstructionOperands();
        for (int i=inst.numberOfDefs(); i<operands.length; i++) {
            MIRRhs operand = operands[i];
            Object val = inductionVarMap.get(operand);
            if (val instanceof InductionVar) {
                return (InductionVar)val;
            }
        }
        return null;
    }

    // ensures that all of the terms of an induction have their terms
    // defined as an IV
    private boolean legalPrimaryInductionVar(MIRRegister primaryTemp, HashMap inductionVarMap) {
        InductionVar primVar = (InductionVar)inductionVarMap.get(primaryTemp);
        return legalPrimaryInductionVar(primVar, primVar, inductionVarMap);
    }

    /**
     * Follows the induction operand of each definition until it reaches the primary; every step
     * must have multiplicand ICONST1 and must not be a phi-def. For p = phi(p0, q), the chain q =
     * p + 2 is accepted. With q = p * 2 the multiplicand is 2, so the chain is rejected, and the
     * caller reports geometric growth.
     */
    private boolean legalPrimaryInductionVar(InductionVar primaryVar, InductionVar indVar, HashMap inductionVarMap) {
        if (indVar._phiDef || (indVar._multiplicand != MIRConstant.ICONST1)) {
            return false;
        }

        InductionVar opIndVar = inductionVarOperand(indVar._def, inductionVarMap);
        return ((opIndVar != null) && ((opIndVar == primaryVar) || legalPrimaryInductionVar(primaryVar, opIndVar, inductionVarMap)));
    }

    /**
     * private method, helper method to "findInductionVars". Searches
     * for syntactic temporaries which have a phi-node as their source,
     * and whose uses/defs are all contained within the loop or are
     * iv-temps within the loop.
     * @param loop A BasicBlock Loop to find the induction phi-nodes within
     * @param candidatePhi the phi which recursively is defined as a
     *        member of the induction variable set.
     * @return a OrderedHashSet containing the syntactic temporaries which are the
     *         members of the induction-var family as defined by
     *         candidatePhi.
     */
    private OrderedHashSet findInductionVars(BasicBlock.Loop loop, MIRPhi candidatePhi) {
        // The family always starts with the candidate phi's result. Pending phis are examined only
        // after ordinary uses run out, and a phi joins only if all its operands are already
        // members. Uses outside the loop are ignored. The family is returned only if the candidate
        // is a primary induction variable.
        OrderedHashSet inductionVars = new OrderedHashSet();


        // depth-first search on the uses of the loop-induction var,
        // starting from the candidate phi. Uses which modify it by a
        // loop-invariant value (or copy it) join the family; other
        // phis join once all of their operands are members.

        Stack toCheck = new Stack();
        Stack pendingPhis = new Stack();

        toCheck.push(candidatePhi.phiResult());

        while (!toCheck.isEmpty() || !pendingPhis.isEmpty()) {
            MIRRegister temp = null;

            if (!toCheck.isEmpty()) {
                temp = (MIRRegister)toCheck.pop();
            } else {
                MIRPhi pendingPhi = (MIRPhi)pendingPhis.pop();
                if (!isInductionVar(pendingPhi, loop, inductionVars)) {
                    continue;
                }
                temp = pendingPhi.phiResult();
            }

            inductionVars.add(temp);
            MIRInstruction[] usesList = _useDefer.usesList(temp);

            for (int i = 0; i < usesList.length; i++) {
                MIRInstruction use = usesList[i];

                if (!loop.members().contains(use.inBB())) {
                    continue;
                }

                switch (use._instructionCode) {
                    case MIRInstruction.MIRICODE_MIROPERATION: {
                        MIROperation operation = (MIROperation)use;
                        int operator = operation.operator();
                        MIRRhs op0 = operation.op0();
                        MIRRhs op1 = operation.op1();

                        switch (operator) {
                            case 28:
                            case 40:
                            case 38:
                            case 34:
                            case 231:
                            case 232:
                            case 233:
                            case 234: {

                                // for ISUB and ISHL the counter must
                                // be op0 to give an IV def
                                if ((operator == 40 || operator == 38) && (op0 != temp)) {
                                    break;
                                }

                                // The other operand must be loop-invariant for the result to join.
                                // t + n with n defined before the loop joins; t + u with u
                                // computed in the loop does not.
                                MIRRhs invAtt = ((op0 != temp) ? op0 : op1);

                                if (isInvariantIn(loop, invAtt)) {
                                    toCheck.push(operation.lhs());
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIRPHI: {
                        // The candidate phi is already the first member, so a use of it through
                        // its back-edge operand is not queued again.
                        if (use != candidatePhi) {
                            pendingPhis.push(use);
                        }
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIRMOVE: {
                        toCheck.push(((MIRMove)use).destination());
                        break;

                    }
                    default: {
                        break;
                    }
                }
            }
        }

        return (isPrimaryInductionVar(candidatePhi, loop, inductionVars) ? inductionVars : null);
    }

    /**
     * prunes an Array Reference Vector by removing all instructions
     * whose index is not a (non-phi-defined) member of the induction
     * variable family.
     * @param loop a BasicBlock.Loop thats imbedded with the expected Method
     * @param arrayRefs a vector of all array reference instructions
     * @param inductionVarMap a HashMap, containing InductionVar etc.
     * @return arrayRefArray an array of all array reference
     *         instructions
     */
    private MIRInstruction[] pruneArrayRefs(BasicBlock.Loop loop, Vector arrayRefs, HashMap inductionVarMap) {
        // arrayRefs is modified in place. A reference survives only if its index has a record that
        // is not a phi-def.
        for (Iterator iter = arrayRefs.iterator(); iter.hasNext(); ) {
            MIRInstruction inst = (MIRInstruction)iter.next();
            InductionVar ivar = null;

            if (inst._instructionCode == MIRInstruction.MIRICODE_MIRARRAYLOAD) {
                MIRArrayLoad load = (MIRArrayLoad)inst;

                ivar = (InductionVar)inductionVarMap.get(load.index());
                if ((ivar != null) && !ivar._phiDef) {
                    continue;
                }
                iter.remove();
            } else {
                MIRArrayStore store = (MIRArrayStore)inst;

                ivar = (InductionVar)inductionVarMap.get(store.index());
                if ((ivar != null) && !ivar._phiDef) {
                    continue;
                }
                iter.remove();
            }
        }

        MIRInstruction[] retArray = new MIRInstruction[arrayRefs.size()];
        return (MIRInstruction[])arrayRefs.toArray(retArray);
    }

    /**
     * Afterwards the test has the index on the left, the bound on the right, and operator 31 or
     * 69. Operators 32 and 68 with the bound on the right become 31 and 69 against bound + 1.
     * Operators 31 and 69 with the bound on the left become 69 and 31 against bound + 1. Operators
     * 32 and 68 with the bound on the left are swapped into 69 and 31. A changed bound is returned
     * and replaces termOp.
     */
    private MIRRhs normalizeConditionTest(BasicBlock.Loop loop, MIRConditionalBranch branch, MIRRhs indexOp, MIRRhs termOp) {
        MIROperation condition = branch.conditionTest();
        MIRRhs conditionOp0 = condition.op0();
        MIRRhs conditionOp1 = condition.op1();
        int compareOp = condition.operator();

        switch (compareOp) {
            case 31: {
                if (conditionOp0 == termOp) {

                    // bound on the left: compare the index against
                    // the bound + 1

                    termOp = adjustConditionBound(loop, branch, indexOp, termOp, 69);
                }
                break;
            }
            case 32: {
                if (conditionOp1 == termOp) {

                    // compare the index against the bound + 1

                    termOp = adjustConditionBound(loop, branch, indexOp, termOp, 31);
                } else {

                    // bound on the left: swap the operands
                    swapConditionOps(loop, branch);
                }
                break;
            }
            case 68: {
                if (conditionOp1 == termOp) {

                    // compare the index against the bound + 1

                    termOp = adjustConditionBound(loop, branch, indexOp, termOp, 69);
                } else {

                    // bound on the left: swap the operands
                    swapConditionOps(loop, branch);
                }
                break;
            }

            case 69: {
                if (conditionOp0 == termOp) {

                    // bound on the left: compare the index against
                    // the bound + 1

                    termOp = adjustConditionBound(loop, branch, indexOp, termOp, 31);
                }
                break;
            }
            default: {
                break;
            }
        }

        // verify the compare-op is one of the two canonical ones
        Debug.assert_((branch.conditionTest().operator() == 69)
                      || (branch.conditionTest().operator() == 31), "Paged ptr condition op botch");

        return termOp;
    }

    private Vector findHeaderInvariants(BasicBlock.Loop loop) {
        HashMultiMap dependencyMap = new HashMultiMap();

        Vector invariantCode = findInvariantInstsForLICM(loop, dependencyMap);

        // filter out any instruction that isn't in the loop header
        BasicBlock header = loop.header();
        for (Iterator it = invariantCode.iterator(); it.hasNext(); ) {
            MIRInstruction inst = (MIRInstruction)it.next();

            // if its not in the header, remove it
            if (inst.inBB() != header) {
                it.remove();
            }
        }
        return invariantCode;
    }

    /**
     * Converts each loop that is neither paged nor a paged wrapper. A loop needs a loop-invariant,
     * maybe-paged array reference and an acceptable exit branch comparing an induction variable
     * with an invariant. It also needs a primary whose recurrence keeps multiplicand 1, and a
     * surviving reference indexed by a non-phi member. A failure skips the loop, but header
     * invariants hoisted before the checks stay hoisted.
     */
    private boolean doPagedLoopPtrConversion(MIRMethod meth, BasicBlock.Loop loops, OptimizationProfile optProfile) {
        boolean didSomething = false;

        Iterator iter = loops.iterator();
        while (iter.hasNext()) {

            final BasicBlock.Loop loop = (BasicBlock.Loop)iter.next();

            if (loop.paged() || loop.pagedSetup()) {
                continue; // loop is already paged.
            }

            // hoist the loop header's invariant code.

            // WE ONLY DO THIS IF LICM HAS NOT BEEN PERFORMED
            // ON THIS LOOP ALREADY
            if (!loop.peeled()) {
                // The last header invariant is hoisted as root, which moves everything it depends
                // on. If any needed instruction is not invariant, nothing moves. UseDefer is
                // dropped only when something moved.
                Vector invCode = findHeaderInvariants(loop);

                if (invCode.size() != 0) {
                    MIRInstruction lastInv = (MIRInstruction)invCode.elementAt(invCode.size() - 1);
                    if (hoistInstructionTransitivelyOrFail(loop, loop.header(), invCode, lastInv)) {
                        UseDefer.invalidate();
                    }
                }

            }

            // Fetched again because hoisting may have invalidated it, and isInvariantIn and the
            // induction analyses read this field.
            _useDefer = UseDefer.ensureUseDefer(_method);
            loop.members();
            Vector arrayRefs = findArrayRefInstructions(loop);
            int numArrayRefs = arrayRefs.size();

            if (numArrayRefs == 0) {
                detailPrint(loop, "No maybe-paged loop-invariant array references to convert");
                continue; // continue to loop over other loops.
            }


            // collect the induction variable families of the loop
            final Vector allInductionVars = findInductionVars(loop);

            MIRConditionalBranch branch = findExitBranch(loop, allInductionVars);
            if (branch == null) {

                // no usable loop exit branch, punt

                abortPaged(loop, "Inappropriate loop exit condition");
                continue; // continue to loop over other loops.
            }

            // determine if the branch is at the bottom.

            boolean cbranchAtBottom = !nothingButPhisBetween(loop.header(), branch.inBB(), branch.getPrev(), allInductionVars);

            // cbranchAtBottom is true when something other than labels, jumps, header phis and
            // induction updates lies between the header and the exit branch. It decides which
            // indexed value the rewritten test reads.
            MIROperation condition = branch.conditionTest();
            MIRRhs conditionOp0 = condition.op0();
            MIRRhs conditionOp1 = condition.op1();

            /* indexOp will be the index operand temp
             * termOp will be the "index operand's" limit
             */

            MIRRhs termOp;
            final MIRRegister indexOp;


            // if the second operand is invariant, then that's the
            // terminating condition operand and the other one is the
            // index variable

            if (isInvariantIn(loop, conditionOp1)) {
                // findExitBranch ensured that one side is invariant; when both are, op1 is taken
                // as the bound.
                termOp = conditionOp1;
                indexOp = (MIRRegister)conditionOp0;
            } else {

                // otherwise, the first one is the terminating
                // condition variable and the other one is the index
                // variable (withOUT reordering...)

                termOp = conditionOp0;
                indexOp = (MIRRegister)conditionOp1;
            }

            // can we get to a canonicalized test?
            termOp = normalizeConditionTest(loop, branch, indexOp, termOp);

            OrderedHashSet inductionVars = findInductionVars(loop, indexOp);
            Debug.assert_(inductionVars != null, "Induction variable family botch" + indexOp);

            // The first element of the family is its primary, the header phi result that seeded
            // it.
            final MIRRegister primaryIndVar = (MIRRegister)inductionVars.iterator().next();

            final Vector invariantInsts = new Vector();

            // map each member of the induction variable family to its
            // InductionVar record.

            final HashMap inductionVarMap = analyzeInductionVars(loop, inductionVars, invariantInsts);

            // verify that we have a primary induction var free from
            // compounded non-linear induction var terms
            if (!legalPrimaryInductionVar(primaryIndVar, inductionVarMap)) {
                abortPaged(loop, "Index operand " + indexOp + " increases geometrically");
                continue; // continue to loop over other loops.
            }

            // prune the list of the array reference instructions...
            final MIRInstruction[] arrayRefArray = pruneArrayRefs(loop, arrayRefs, inductionVarMap);

            // this may happen because we may have removed some of the
            // array references if the index to the array was not
            // a usable member of the IV family.

            if (arrayRefArray.length == 0) {
                abortPaged(loop, "No loop-invariant array refs in family of " + indexOp);
                continue; // continue to loop over other loops.
            }

            final MIRRegister indexOpArg = indexOp;
            final MIRRhs termOpArg = termOp;



            summaryPrint(loop, "Doing pointer-arithmetic array transformation");

            // Debug printing covers the loop and its preheader. When the enclosing loop is a paged
            // wrapper, it covers that loop's blocks too.
            Lambda.BooleanLambda blockFilter = new Lambda.BooleanLambda() {
                                              public boolean apply(Object o) {
                                                         if (o instanceof BasicBlock.DebugProxy) {
                                                             o = ((BasicBlock.DebugProxy)o).block();
                                                         }
                                                         return loop.members().contains(o) || loop.preHeader() == o || 
                                                             (loop.outerLoop().pagedSetup() && (loop.outerLoop().members().contains(o) || loop.outerLoop().preHeader() == o));
                                                     }
                                                 };

            CompilerOptions opts = CompilerOptions._currentOptions;
            Lambda.BooleanLambda transformer = new Lambda.BooleanLambda() {
                                                   public boolean apply(Object o) {
                                                                doPagedTransform(loop, inductionVarMap, arrayRefArray, primaryIndVar,
                                                                                indexOpArg, termOpArg, branch, invariantInsts,
                                                                                cbranchAtBottom);
                                                                return true;
                                                            }
                                                        };
            // Once any loop is converted, didSomething stays true.
            didSomething = Debug.printMIRBeforeAfter(meth, "Paged Loop Conversion (loop " + loop.headerFooterString() + ")", 
                    opts._debugPrintMIRBeforeLoopOpts, 
                    opts._debugPrintMIRAfterLoopOpts, 
                    transformer,
                    blockFilter) || didSomething;

        }
        return didSomething;
    }

    /**
     * Rewrites one loop for paged pointer arithmetic. Copies of the header (pagedHeader, its
     * continuation, and the X and XX limit blocks), a has-more block and a footer form a new outer
     * loop around the original one. The references in arrayRefs become memory accesses from start
     * pointers, the induction family gains indexed temporaries, and the exit test compares against
     * a scaled count. Loop, dominator, use-def and value-numbering data are stale afterwards.
     */
    private void doPagedTransform(BasicBlock.Loop loop, HashMap inductionVarMap, MIRInstruction[] arrayRefs, MIRRegister primaryIndVarTemp, MIRRegister indexOp, MIRRhs terminatingOp, MIRConditionalBranch cbranch, Vector invariantInsts, boolean cbranchAtBottom) {

        BasicBlock pagedPreheader = loop.ensurePreheader();
        BasicBlock header = loop.header();
        OrderedHashSet pagedMems = new OrderedHashSet();
        OrderedHashSet pagedExits = new OrderedHashSet();
        BasicBlock pagedHeader = header.insertCopy(PP_HEADER, pagedPreheader);

        pagedMems.add(pagedHeader);

        // doingRCE iff we don't need multi-versioning on the
        // ptr-arith loop
        boolean doingRCE = false;
        BasicBlock pagedHeaderCont = null;
        BasicBlock pagedHeaderX = null, pagedHeaderXX = null;

        if (!doingRCE) {
            // pagedHeader0 is a second copy placed before the preheader and becomes the entry of
            // the paged loop. X and XX are made with insertCopyNoSSA because they receive extra
            // assignments to lastEndi below.
            BasicBlock pagedHeader0 = pagedHeader.insertCopy(PP_HEADER, pagedPreheader);

            pagedHeaderX = pagedHeader.insertCopyNoSSA(PP_HEADERX, pagedHeader0);
            pagedHeaderXX = pagedHeader.insertCopyNoSSA(PP_HEADERXX, pagedHeaderX);

            pagedMems.add(pagedHeader0);
            pagedMems.add(pagedHeaderX);
            pagedMems.add(pagedHeaderXX);

            // the first copy becomes the continuation block and
            // pagedHeader0 becomes the new pagedHeader and the entry
            // point of the paged loop
            pagedHeaderCont = pagedHeader;
            pagedHeader = pagedHeader0;
            pagedHeaderCont.setLabel(PP_HEADER_CONT);
        }

        // Every generated header instruction is threaded through pagedHeaderInsert, so the
        // generated code keeps the order in which it is built.
        MIRInstruction pagedHeaderInsert = pagedHeader.getFirstInstruction();

        BasicBlock branchBB = cbranch.inBB();
        BasicBlock targetBB = cbranch.branchTarget().inBB();
        BasicBlock branchFTBB = cbranch.fallThroughTarget().inBB();

        BasicBlock exitBlock = loop.members().contains(targetBB) ? branchFTBB : targetBB;
        // cBranchFallsThruToExit_p is true when the exit block is the branch's fall-through. It
        // decides the orientation of the has-more branch and of the direction flag.
        boolean cBranchFallsThruToExit_p = (branchFTBB == exitBlock);

        MIROperation condition = cbranch.conditionTest();
        final int oldCondOp = condition.operator();
        final boolean isLT = (oldCondOp == 69);
        // isAscending holds when the test is operator 69 and the branch falls through to the exit.
        // It also holds when the test is the other canonical operator, 31, and the branch jumps to
        // the exit. Every other pairing counts as descending.
        final boolean isAscending = (isLT == cBranchFallsThruToExit_p);

        final MIRRegister[] startPtrs = new MIRRegister[arrayRefs.length];

        // start value of the primary index variable in the paged header
        final MIRRegister startIndexReg = ((InductionVar)inductionVarMap.get(primaryIndVarTemp))._pagedHeaderPhiResult;


        // generate code to perform the calculation of end(i)

        MIRRegister lastEndi = MIRRegister.makeTempInt();
        InductionVar indexIvar = (InductionVar)inductionVarMap.get(indexOp);

        int scale;
        MIRRegister adjStartReg = startIndexReg;

        // if our exit branch is not at the bottom, the start value
        // must include the offset of the index operand
        if (!cbranchAtBottom && (indexIvar._offset != MIRConstant.ICONST0)) {
            // When the exit test sits above the body it compares the index operand, so that
            // operand's offset is added to the start; start 10 with index = primary + 2 gives 12.
            // The zero test is by reference to ICONST0.
            MIRRegister adjReg = MIRRegister.makeTempInt();
            MIROperation inst = new MIROperation(28, adjReg, startIndexReg, indexIvar._offset);

            pagedHeaderInsert = inst.insertAfter(pagedHeaderInsert);
            adjStartReg = adjReg;
        }

        // lastEndi starts as the count terminatingOp - start, e.g. bound 100 and start 12 give 88,
        // and a descending loop gives a negative count. Each address range below takes the current
        // count and yields the next one. The last count, after scaling, replaces the bound in the
        // rewritten loop test.
        MIRInstruction initLastEndi = new MIROperation(40, lastEndi, terminatingOp, adjStartReg);
        pagedHeaderInsert = initLastEndi.insertAfter(pagedHeaderInsert);

        if (!doingRCE) {
            final int MaxPtrArithMax = 134217727; // 2**27 - 1


            // generate a test that validates end(i); the X and XX
            // blocks limit end(i) if it is too big.


            MIRRegister checkEndi = lastEndi;

            // if needed, take the negative!
            if (!isAscending) {
                // A descending count is negative, so it is negated to let one limit test serve
                // both directions; -88 is tested as 88.
                MIRRegister posEndReg = MIRRegister.makeTempInt();
                MIROperation endNeg = new MIROperation(35, posEndReg, lastEndi, null);

                pagedHeaderInsert = endNeg.insertAfter(pagedHeaderInsert);
                checkEndi = posEndReg;
            }

            // When test 276 of the count against MaxPtrArithMax holds, control branches to
            // pagedHeaderX. Otherwise it falls into pagedHeaderCont with the count unchanged.
            MIROperation endCompOp = new MIROperation(276, null, checkEndi, MIRConstant.makeInt(MaxPtrArithMax));
            MIRInstruction pCLabel = pagedHeaderCont.getFirstInstruction(), pXLabel = pagedHeaderX.getFirstInstruction(), pXXLabel = pagedHeaderXX.getFirstInstruction();
            MIRConditionalBranch checkLegalEnd = new MIRConditionalBranch(endCompOp, pXLabel, pCLabel);

            pagedHeaderInsert = checkLegalEnd.insertAfter(pagedHeaderInsert);


            // pagedHeaderX : sets end(i) to -1 (ascending) or 1
            MIRMove negMove = new MIRMove(MIRConstant.makeInt(isAscending ? -1 : 1), lastEndi);
            negMove.insertAfter(pXLabel);

            // compare the start against the bound again; continue
            // with the header or go on to pagedHeaderXX
            MIROperation incrCompOp = new MIROperation(isAscending ? 31 : 69, null,
                                                       adjStartReg, terminatingOp);
            // After setting the count, X compares the start with the bound again. When that test
            // holds it branches to pagedHeaderCont, otherwise it falls through into pagedHeaderXX.
            // The copy's own last instruction is replaced by this branch.
            MIRConditionalBranch checkEnd = new MIRConditionalBranch(incrCompOp, pCLabel, pXXLabel);
            pagedHeaderX.lastNonLabelInstruction().replace(checkEnd);
            pagedHeaderX.setFallThroughBlock(pagedHeaderXX);

            // lastEndi is now assigned in the header, in X and in XX, so it is no longer SSA.
            // MIRSSA.repairSSA at the end of this method deals with the merge.
            MIRRegister.setIsSSA(lastEndi, false);

            // pagedHeaderXX : sets end(i) to the largest allowed count
            MIRMove incrMove = new MIRMove(isAscending ? MIRConstant.makeInt(MaxPtrArithMax) :
                                           MIRConstant.makeInt(-MaxPtrArithMax), lastEndi);
            // The cap is +134217727 ascending and -134217727 descending, the same magnitude the
            // limit test uses.
            incrMove.insertAfter(pXXLabel);
            // The rest of the header code goes after the label of pagedHeaderCont, where the three
            // count paths meet.
            pagedHeaderInsert = pCLabel;

        }


        // scale ends as the smallest element size among the converted references, capped at 8;
        // element sizes 4 and 2 give 2. The final count is shifted by log2(scale), so element
        // sizes must be powers of two.
        scale = 8;

        for (int i = 0; i < arrayRefs.length; i++) {
            MIRInstruction inst = arrayRefs[i];
            MIRRegister start = MIRRegister.makeTempReference();
            MIRRegister endi = MIRRegister.makeTempInt();
            InductionVar ivar;
            MIRRegister arrayRef;
            boolean isUnpaged;
            VMType baseType;

            if (inst._instructionCode == MIRInstruction.MIRICODE_MIRARRAYLOAD) {
                MIRArrayLoad load = (MIRArrayLoad)inst;

                ivar = (InductionVar)inductionVarMap.get(load.index());
                baseType = load.getBaseType();
                arrayRef = (MIRRegister)load.arrayRef();
                isUnpaged = load.isDefinitelyUnpaged();
            } else {
                MIRArrayStore store = (MIRArrayStore)inst;

                ivar = (InductionVar)inductionVarMap.get(store.index());
                baseType = store.getBaseType();
                arrayRef = (MIRRegister)store.arrayRef();
                isUnpaged = store.isDefinitelyUnpaged();
            }

            scale = Math.min(scale, baseType.size());

            // look through the first through the i-1'th arrayrefs
            // for one where the array, base type and iv terms are
            // the same.
            int j;

            // A reference reuses an earlier start pointer only when the array register, the base
            // type and the induction terms all match. The terms match if they are the same record,
            // or have equal multiplicand and offset. No second address range is then created.
            for (j = 0; j < i; j++) {
                MIRInstruction oldInst = arrayRefs[j];
                MIRArrayLoad load;
                MIRArrayStore store;
                InductionVar oldIvar;
                MIRRegister oldArrayRef;
                VMType oldBaseType;

                if (oldInst._instructionCode == MIRInstruction.MIRICODE_MIRARRAYLOAD) {
                    load = (MIRArrayLoad)oldInst;
                    oldIvar = (InductionVar)inductionVarMap.get(load.index());
                    oldArrayRef = (MIRRegister)load.arrayRef();
                    oldBaseType = load.getBaseType();
                } else {
                    store = (MIRArrayStore)oldInst;
                    oldIvar = (InductionVar)inductionVarMap.get(store.index());
                    oldArrayRef = (MIRRegister)store.arrayRef();
                    oldBaseType = store.getBaseType();
                }

                if ((oldArrayRef == arrayRef) && (oldBaseType == baseType)) {
                    if ((oldIvar == ivar) || ((oldIvar._multiplicand.equals(ivar._multiplicand) && oldIvar._offset.equals(ivar._offset)))) {
                        startPtrs[i] = startPtrs[j];
                        break;
                    }
                }
            }

            // j reaches i only when the search above found no match, so a new start pointer and
            // address range are generated.
            if (j >= i) {
                // The start index is imul * start + ioff; multiplicand 4, offset 3 and start 12
                // give 51.
                MIRRhs indexReg = startIndexReg, imul = ivar._multiplicand, ioff = ivar._offset;

                // compute the start index (imul * index + ioff),
                // strength-reducing the multiplication where possible

                if (imul != MIRConstant.ICONST1) {
                    final MIRRegister tempMul = MIRRegister.makeTempInt();

                    MIROperation mulInst = null;

                    if (imul.isConstant()) {
                        MIRConstant cmul = (MIRConstant)imul;
                        int val = cmul.intValue();

                        // attempt to do as much strength reduction
                        // mappings as possible...
                        int log2Cmul = Utilities.fullBase2Log(val);

                        int newOp = -1;

                        // A multiplicand of 2, 4, 8 or 16 with a nonzero offset folds into one
                        // operator, 231 to 234, computing (index << k) + offset for k = 1 to 4.
                        // The offset is then cleared so it is not added a second time. For
                        // example, multiplicand 4 with offset 3 becomes (index << 2) + 3. A power
                        // of two with a zero offset becomes a plain shift. A constant for which
                        // fullBase2Log gives -1, or a symbolic multiplicand, gets a multiply.
                        switch (log2Cmul) {
                            case 1: {
                                if (ioff != MIRConstant.ICONST0) {
                                    newOp = 231;
                                }
                                break;
                            }
                            case 2: {
                                if (ioff != MIRConstant.ICONST0) {
                                    newOp = 232;
                                }
                                break;
                            }
                            case 3: {
                                if (ioff != MIRConstant.ICONST0) {
                                    newOp = 233;
                                }
                                break;
                            }
                            case 4: {
                                if (ioff != MIRConstant.ICONST0) {
                                    newOp = 234;
                                }
                                break;
                            }
                        }

                        if (newOp != -1) {
                            mulInst = new MIROperation(newOp, tempMul, indexReg, ioff);
                            ioff = MIRConstant.ICONST0;
                        } else {
                            if (log2Cmul != -1) {
                                MIRConstant shiftCon = MIRConstant.makeInt(log2Cmul);

                                mulInst = new MIROperation(38, tempMul, indexReg, shiftCon);
                            }
                        }
                    }

                    if (mulInst == null) {
                        mulInst = new MIROperation(34, tempMul, indexReg, imul);
                    }

                    pagedHeaderInsert = mulInst.insertAfter(pagedHeaderInsert);
                    indexReg = tempMul;
                }


                // add the remaining offset

                if (ioff != MIRConstant.ICONST0) {
                    MIRRegister tempAdd = MIRRegister.makeTempInt();

                    final MIROperation addInst = new MIROperation(28, tempAdd, indexReg, ioff);


                    pagedHeaderInsert = addInst.insertAfter(pagedHeaderInsert);

                    indexReg = tempAdd;

                }


                // insert a pseudo-instruction to hold the new array reference creation

                MIRInstruction maar = new MIRArrayAddressRange(start, endi, baseType,
                        arrayRef, indexReg, lastEndi, !isUnpaged, isAscending);


                // The range takes the previous count and yields this reference's start pointer and
                // a new count. The new count becomes lastEndi for the next reference.
                pagedHeaderInsert = maar.insertAfter(pagedHeaderInsert);

                // the next range starts from this range's end
                startPtrs[i] = start;
                lastEndi = endi;
            }
        }

        // startIndexOp is the primary's indexed temporary. Its header phi takes 0 from outside the
        // loop, and every converted access scales it.
        MIRRegister startIndexOp = indexVar(primaryIndVarTemp, inductionVarMap);


        // multiply the final value by the scale
        if (scale != 1) {
            // The indexed temporaries step by scale, so the count is shifted to match; a count of
            // 88 with scale 4 becomes 352.
            MIRRegister scaledEndi = MIRRegister.makeTempInt();
            int log2Scale = Utilities.quickBase2Log(scale);

            MIROperation scaleEnd = new MIROperation(38, scaledEndi, lastEndi, MIRConstant.makeInt(log2Scale));

            pagedHeaderInsert = scaleEnd.insertAfter(pagedHeaderInsert);
            lastEndi = scaledEndi;
        }

        // convert any referencing instructions to now use the indexed
        // temporaries instead of the IV temporaries

        MIRPhi primaryPhi = null;

        // The accesses are rewritten against startIndexOp. Its definitions come from
        // addInductionVariableInstructions on the next line, which multiplies each invariant step
        // by scale.
        convertArrayInstructions(loop, arrayRefs, startPtrs, inductionVarMap, startIndexOp, scale, invariantInsts);

        // add in the new instructions.
        primaryPhi = addInductionVariableInstructions(loop, inductionVarMap, scale, invariantInsts);

        // fix up the loop condition to compare and exit on current
        // index against last address
        MIRRegister indexIndVar = indexVar(indexOp, inductionVarMap);
        // With the exit test at the bottom, the test reads the index operand's own indexed
        // temporary; otherwise it reads the primary's. Either way the bound becomes the scaled
        // count, so the test compares a value that starts at 0 with that count.
        condition.replaceOperand(indexOp, cbranchAtBottom ? indexIndVar : startIndexOp);
        condition.replaceOperand(terminatingOp, lastEndi);

        // fixup the preheader instructions to include the invariants
        for (int i = 0; i < invariantInsts.size(); i++) {
            // internOper creates each helper after the helpers it reuses as operands. Appending
            // them in creation order therefore keeps every definition ahead of its uses in the
            // paged preheader.
            MIRInstruction inst = (MIRInstruction)invariantInsts.elementAt(i);
            pagedPreheader.appendInstructionRespectBranch(inst);
        }




        // The original loop's new preheader is a copy of the header inserted before
        // pagedHeaderCont, with its label cleared. It is a member of the paged loop.
        BasicBlock newPreheader = header.insertCopy("", doingRCE ? pagedHeader :
                pagedHeaderCont);

        loop.setPreheader(newPreheader);
        newPreheader.setLabel("");

        pagedMems.add(newPreheader);

        // new loop exit condition.
        BasicBlock ppaExit = branchBB.makeSyntheticCopy(PP_HASMORE);

        // ppaExit is a copy of branchBB labelled PP_HASMORE, placed between branchBB and the exit
        // block. It re-evaluates the original test on indexOp and terminatingOp to choose between
        // the exit and pagedFooter, the back edge of the paged loop.
        pagedMems.add(ppaExit);
        pagedExits.add(ppaExit);

        // footer of the paged loop
        BasicBlock pagedFooter = pagedPreheader.makeSyntheticCopy(PP_FOOTER);

        pagedMems.add(pagedFooter);

        // insert the ppaExit block between branchBB and exitBlock.



        ppaExit.insert(branchBB, exitBlock);

        boolean ppaFallsThruToExit_p = (ppaExit.fallThroughBlock() == exitBlock);

        // The has-more block must reach the exit the same way the original branch does. When the
        // original jumps to the exit, a fall-through from ppaExit to the exit is dropped, and the
        // assertion below checks that the two agree.
        if (!cBranchFallsThruToExit_p && ppaFallsThruToExit_p) {
            ppaExit.setFallThroughBlock(null);
            ppaFallsThruToExit_p = false;
        }



        Debug.assert_((cBranchFallsThruToExit_p == ppaFallsThruToExit_p), "ppaExit fallthru botch");

        MIRInstruction exitBlockLabel = exitBlock.getFirstInstruction();
        MIRInstruction pfLabel = pagedFooter.getFirstInstruction();
        MIROperation hasMoreOp = new MIROperation(oldCondOp, null, indexOp, terminatingOp);
        // The new branch keeps the original orientation. If the original falls through to the
        // exit, the new branch jumps to pagedFooter and falls through to the exit; otherwise it is
        // the other way round.
        MIRConditionalBranch hasMoreCheck = cBranchFallsThruToExit_p ? new MIRConditionalBranch(hasMoreOp, pfLabel, exitBlockLabel)
                : new MIRConditionalBranch(hasMoreOp, exitBlockLabel, pfLabel);

        MIRInstruction jump;

        // When the exit is a branch target, ppaExit ends in a jump (asserted), and that jump is
        // replaced by the check. Otherwise the check goes before the block's last instruction.
        if (!cBranchFallsThruToExit_p && ((jump = ppaExit.lastNonLabelInstruction()) != null)) {
            Debug.assert_(jump instanceof MIRJump, "ppaExit botched ft");
            jump.replace(hasMoreCheck);
        } else {
            hasMoreCheck.insertBefore(ppaExit.getLastInstruction());
        }

        ppaExit.setFallThroughBlock(cBranchFallsThruToExit_p ? exitBlock : pagedFooter);

        // make a new loop around the original one, from pagedHeader
        // to pagedFooter
        BasicBlock.Loop pagedLoop = new BasicBlock.Loop(loop, pagedHeader, pagedFooter, pagedMems, pagedExits);

        // pagedSetup makes doPagedLoopPtrConversion skip the wrapper loop. setPaged on the
        // original loop, below, keeps it from being converted twice.
        pagedLoop.setPagedSetup();
        pagedHeader.setLoop(pagedLoop);
        newPreheader.setLoop(pagedLoop);
        pagedFooter.setLoop(pagedLoop);
        ppaExit.setLoop(pagedLoop);
        if (!doingRCE) {
            pagedHeaderCont.setLoop(pagedLoop);
            pagedHeaderX.setLoop(pagedLoop);
            pagedHeaderXX.setLoop(pagedLoop);
        }

        // pagedFooter is linked between ppaExit and pagedHeader without SSA, since SSA is repaired
        // only after all edits.
        pagedFooter.insertNoSSA(ppaExit, pagedHeader);

        pagedLoop.ensurePreheader();

        fixupHeaderPhis(loop, pagedHeader, startIndexOp, inductionVarMap, cbranchAtBottom);

        loop.setPaged();

        // The CFG and the instruction lists have changed, so cached dominators, use-def chains and
        // value numbers are dropped before repairSSA. removeUselessTemps then reads use lists of
        // the repaired code through a fresh UseDefer.
        Dominators.invalidate();
        UseDefer.invalidate();
        GlobalSSAValueNumbering.invalidate();

        MIRSSA.repairSSA(_method, _optProfile);

        removeUselessTemps(pagedLoop);

        // Extra CFG verification and a loop recomputation run only at assert level 2.
        if (CompilerOptions._currentOptions._assertLevel == 2) {
            _method.paranoidVerifyCFG();
            BasicBlock.ensureLoops(_method);
        }
    }

    // route the preheader operand of each header phi (other than the
    // primary index) through a new phi in the paged header.
    private void fixupHeaderPhis(BasicBlock.Loop loop, BasicBlock pagedHeader, MIRRegister startIndexOp, HashMap inductionVarMap, boolean cbranchAtBottom) {
        // Each header phi's preheader operand is replaced by the result of a new two-operand phi
        // in pagedHeader. Operand 0 is the original incoming value. Operand 1 is the value carried
        // back: the footer operand when the test is at the bottom, else the header phi's own
        // result. A family member reuses its _pagedHeaderPhiResult; any other phi gets a fresh
        // temp.
        BasicBlock header = loop.header();
        BasicBlock footer = loop.footer();
        BasicBlock preHeader = loop.preHeader();
        MIRInstruction pagedPhiInsert = pagedHeader.getFirstInstruction();

        int headerOrder = header.predecessorOrder(preHeader);


        for (Iterator it = header.phiIterator(); it.hasNext(); ) {
            MIRPhi phi = (MIRPhi)it.next();
            MIRRegister phiResult = phi.phiResult();

            // skip the primary index phi
            if (phiResult.equals(startIndexOp)) {
                continue;
            }
            MIRRhs rhs = phi.getPhiOperand(headerOrder);
            InductionVar var = (InductionVar)inductionVarMap.get(phiResult);
            MIRRegister fresh = var == null ? MIRRegister.makeTemp(rhs) : var._pagedHeaderPhiResult;


            // the header phi now takes the paged phi's result
            phi.setPhiOperand(headerOrder, fresh);


            // create a phi in the paged header which merges the
            // original incoming value and the value of the inner loop
            MIRPhi pagedPhi = new MIRPhi(fresh, 2);
            pagedPhi.setPhiOperand(0, rhs);

            if (cbranchAtBottom) {
                int footerOrder = header.predecessorOrder(footer);
                MIRRhs footerRhs = phi.getPhiOperand(footerOrder);
                pagedPhi.setPhiOperand(1, footerRhs);
            } else {
                pagedPhi.setPhiOperand(1, phiResult);
            }
            pagedPhiInsert = pagedPhi.insertAfter(pagedPhiInsert);

        }
    }

    // nothingButPhisBetween checks that every instruction walking
    // backwards from inst to the start of bb1 (following single
    // predecessors) is a label, a plain jump, a phi of bb1 or a
    // single definition of an induction variable.

    private boolean nothingButPhisBetween(BasicBlock bb1, BasicBlock bb2, MIRInstruction inst, Vector allInductionVars) {
        // Walks backwards one instruction at a time. At a block start it moves to the block's only
        // predecessor, and fails if there are none or several. The kinds listed above pass, with
        // phis allowed only in bb1. Any other instruction must define exactly one register that
        // belongs to some induction family. Reaching the start of bb1 means success.
        while (true) {
            if ((inst == null)) {
                if (bb1 == bb2) {
                    break;
                }

                // insist that only one predecessor is allowed
                OrderedHashSet preds = bb2.getPredecessors();

                if (preds.size() != 1) {
                    return false;
                }

                bb2 = (BasicBlock)preds.iterator().next();
                inst = bb2.getLastInstruction();
                continue;
            }

            int icode = inst._instructionCode;

            if ((icode != MIRInstruction.MIRICODE_MIRLABEL) && ((icode != MIRInstruction.MIRICODE_MIRJUMP)
                    || (inst instanceof MIRJumpLink)) && ((icode != MIRInstruction.MIRICODE_MIRPHI) || (bb1 != bb2))) {

                // the instruction must have exactly one definition

                int numDefs = inst.numberOfDefs();

                if (numDefs != 1) {
                    return false;
                }

                // and the defined register must be an induction variable

                MIRRegister def = inst.def();
                if (!isInductionVar(def, allInductionVars)) {
                    return false;
                }
            }
            inst = inst.getPrev();
        }

        return true;
    }

    /**
     * Follows each block's jump target, or its fall-through when the block has no jump, until bb2
     * is reached. A MIRJumpLink or any instruction other than a jump or code 21 fails the walk. A
     * block with neither a jump nor a fall-through also fails. If a block has several jumps, the
     * last one decides.
     */
    private boolean nothingButJumpsBetween(BasicBlock bb1, BasicBlock bb2) {
        while (bb1 != bb2) {
            MIRInstruction inst = bb1.getFirstInstruction();
            BasicBlock jumpTargetBB = null;

            while (inst != null) {
                int icode = inst._instructionCode;

                switch (icode) {
                    case MIRInstruction.MIRICODE_MIRJUMP: {
                        if (inst instanceof MIRJumpLink) {
                            return false;
                        }
                        MIRJump jump = (MIRJump)inst;

                        jumpTargetBB = jump.jumpTarget().inBB();
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIRLABEL: {
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                inst = inst.getNext();
            }


            if (jumpTargetBB != null) {

                // advance to the target
                bb1 = jumpTargetBB;
            } else {

                // all of the rest of the instructions are
                // fallthrough; do we have a fallthrough block to
                // encounter?
                if (bb1.fallThroughBlock() == null) {
                    return false;
                }

                // advance to the fallthrough..
                bb1 = bb1.fallThroughBlock();
            }
        }

        return true;
    }

// DEBUG METHODS AND CLASSES


    private String dumpIndVars(HashMap inductionVarMap) {
        StringBuffer sb = new StringBuffer();

        for (Iterator it = inductionVarMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry)it.next();
            MIRRegister ivarTemp = (MIRRegister)entry.getKey();
            InductionVar ivar = (InductionVar)entry.getValue();

            sb.append(ivar);
            sb.append(" ");
            sb.append(ivar._pagedHeaderPhiResult);
            sb.append("\n  def: " + ivar._def + "\n");
        }

        return sb.toString();
    }

    // remove the instructions of header phi families which are only
    // used by moves, phis, pis and operations inside the loop
    private void removeUselessTemps(BasicBlock.Loop loop) {
        // Each phi gets a fresh set, and its instructions are removed only when isUseless returns
        // true.
        for (Iterator it = loop.header().phiIterator(); it.hasNext(); ) {
            Set useless = LiteCollections.makeSet();
            MIRPhi phi = (MIRPhi)it.next();

            if (isUseless(loop, phi.phiResult(), useless)) {
                for (Iterator iter = useless.iterator(); iter.hasNext(); ) {
                    MIRInstruction inst = (MIRInstruction)iter.next();

                    detailPrint(loop, "removing useless loop instruction " + inst);
                    inst.removeFromFlow();
                }
            }
        }
    }

    // return the pointer temporary paired with an int temporary,
    // creating it on first request
    private static MIRRegister ensurePtrTempFor(MIRRegister intTemp, HashMap intToPtrTempMap) {
        MIRRegister ptrTemp = (MIRRegister)intToPtrTempMap.get(intTemp);

        if (ptrTemp == null) {
            ptrTemp = MIRRegister.makeTempReference();
            intToPtrTempMap.put(intTemp, ptrTemp);
        }
        return ptrTemp;
    }

    // follow the uses of an induction variable inside the loop and
    // build a parallel family of pointer temporaries; array accesses of
    // arrayRef indexed by the induction variable become memory accesses
    // through the matching pointer.
    private void convertOperationsToPtr(MIRRegister inductionVar, MIRRhs arrayRef, MIRRegister inductionVarPtr, MIRRegister startPtr, BasicBlock header, BasicBlock preheader, VMType baseType, BasicBlock.Loop loop) {
        // Builds a pointer temp in parallel with each integer temp of the inductionVar family
        // inside the loop. Only loads and stores of arrayRef indexed by a value equivalent to
        // inductionVar itself are rewritten; they get no index and the element size as scale.
        UseDefer useDefer = _useDefer;
        HashMap intToPtrTempMap = new HashMap();
        BitSet seen = new BitSet();
        BitSet todo = new BitSet();
        BitSet insertedNewPhiFor = new BitSet();

        intToPtrTempMap.put(inductionVar, inductionVarPtr);
        todo.set(inductionVar.tempNumber());

        while (!todo.isEmpty()) {
            int tnum = todo.clearLowestElement();
            seen.set(tnum);
            MIRRegister temp = MIRRegister.getTempByUniqueNumber(tnum);
            MIRRegister ptrTemp = ensurePtrTempFor(temp, intToPtrTempMap);
            MIRInstruction[] usesList = useDefer.usesList(temp);

            for (int i = 0; i < usesList.length; i++) {
                MIRInstruction use = usesList[i];

                if (!loop.members().contains(use.inBB())) {
                    continue;
                }

                switch (use._instructionCode) {
                    case MIRInstruction.MIRICODE_MIRARRAYLOAD: {
                        MIRArrayLoad load = (MIRArrayLoad)use;

                        if (equivalent(arrayRef, load.arrayRef()) && equivalent(temp, load.index())
                                && equivalent(temp, inductionVar)) {
                            VMType type = load.getBaseType();
                            MIRMemoryLoad newLoad = new MIRMemoryLoad(type, load.dest(), ptrTemp, null, type.size(), 0, true);

                            load.replace(newLoad);
                        }
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIRARRAYSTORE: {
                        MIRArrayStore store = (MIRArrayStore)use;

                        if (equivalent(arrayRef, store.arrayRef()) && equivalent(temp, store.index())
                                && equivalent(temp, inductionVar)) {
                            VMType type = store.getBaseType();
                            MIRMemoryStore newStore = new MIRMemoryStore(type, store.value(), ptrTemp, null, type.size(), 0, true);

                            store.replace(newStore);
                        }
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIRMOVE: {
                        MIRMove move = (MIRMove)use;
                        MIRRegister dest = move.destination();
                        int destNum = dest.tempNumber();

                        if (!seen.get(destNum)) {
                            todo.set(destNum);
                        }

                        // copy the pointer alongside the int
                        MIRRegister destPtrTemp = ensurePtrTempFor(dest, intToPtrTempMap);
                        MIRMove ptrMove = new MIRMove(ptrTemp, destPtrTemp);

                        ptrMove.insertAfter(use);
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIROPERATION: {
                        MIROperation operation = (MIROperation)use;
                        int operator = operation.operator();

                        if ((operator != 28) && (operator != 40)) {
                            break;
                        }

                        MIRRegister dest = operation.lhs();
                        MIRRhs op0 = operation.op0();
                        MIRRhs op1 = operation.op1();
                        // t + 3 on 4-byte elements becomes ptr + 12 using the pointer operator 91,
                        // or 92 for subtract. A register operand is first shifted left by
                        // log2(size), and that shift is inserted before the operation.
                        MIRRhs intOp = equivalent(temp, op0) ? op1 : op0;
                        MIRRhs newOp1 = null;
                        int log2elemSize = Utilities.quickBase2Log(baseType.size());

                        // something minus the induction variable has no pointer form
                        if ((intOp == op0) && (operator == 40)) {
                            break;
                        }

                        // scale the other operand by the element size
                        if (intOp instanceof MIRRegister) {
                            MIRRegister shiftTemp = MIRRegister.makeTempInt();

                            new MIROperation(38, shiftTemp, intOp, MIRConstant.makeInt(log2elemSize)).insertBefore(operation);
                            newOp1 = shiftTemp;
                        } else {
                            newOp1 = MIRConstant.makeInt(((MIRConstant)intOp).intValue() << log2elemSize);
                        }

                        int newOperator = (operator == 28) ? 91 : 92;
                        MIRRegister destPtrTemp = ensurePtrTempFor(dest, intToPtrTempMap);
                        MIROperation newOperation = new MIROperation(newOperator, destPtrTemp, ptrTemp, newOp1);

                        newOperation.insertAfter(operation);

                        int destNum = dest.tempNumber();

                        if (!seen.get(destNum)) {
                            todo.set(destNum);
                        }
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIRPHI: {
                        MIRPhi phi = (MIRPhi)use;
                        MIRRegister dest = phi.phiResult();
                        int destNum = dest.tempNumber();
                        int cardinality = phi.cardinality();

                        // Each phi result gets only one pointer phi, even when several of its
                        // operands are visited.
                        if (insertedNewPhiFor.get(destNum)) {
                            break;
                        }

                        // build the pointer phi from the pointer forms
                        // of the phi operands
                        MIRPhi newPhi = new MIRPhi(ensurePtrTempFor(dest, intToPtrTempMap), cardinality);

                        for (int j = 0; j < cardinality; j++) {
                            MIRRhs phiOp = phi.getPhiOperand(j);

                            if (phiOp instanceof MIRRegister) {
                                MIRRegister phiReg = (MIRRegister)phiOp;
                                int phiRegNum = phiReg.tempNumber();

                                phiOp = ensurePtrTempFor(phiReg, intToPtrTempMap);
                                if (!seen.get(phiRegNum)) {
                                    todo.set(phiRegNum);
                                }
                            }
                            newPhi.setPhiOperand(j, phiOp);
                        }

                        // For the family's own phi, the preheader operand becomes inductionVarPtr,
                        // so the pointer chain starts from the given pointer.
                        if (dest == inductionVar) {
                            int predOrder = header.predecessorOrder(preheader);

                            newPhi.setPhiOperand(predOrder, inductionVarPtr);
                        }

                        newPhi.insertAfter(phi);
                        insertedNewPhiFor.set(destNum);
                        if (!seen.get(destNum)) {
                            todo.set(destNum);
                        }
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIRPI: {
                        MIRPi pi = (MIRPi)use;
                        MIRRegister dest = pi.destination();
                        int destNum = dest.tempNumber();
                        MIRRegister destPtr = (MIRRegister)intToPtrTempMap.get(dest);

                        // The pi's result shares the source's pointer temp unless it already has
                        // one, in which case a move copies into it.
                        if (destPtr == null) {
                            intToPtrTempMap.put(dest, ptrTemp);
                        } else {
                            MIRMove newMove = new MIRMove(ptrTemp, destPtr);

                            newMove.insertAfter(pi);
                        }

                        if (!seen.get(destNum)) {
                            todo.set(destNum);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }

    // replace each array reference by a memory access relative to its
    // start pointer, indexed by indexReg scaled to the element size
    private void convertArrayInstructions(BasicBlock.Loop loop, MIRInstruction[] arrayRefs, MIRRegister[] startPtrs, HashMap inductionVarMap, MIRRegister indexReg, int indexScale, Vector instVec) {
        // indexReg holds scale * (p - p0) for primary p starting at p0. Multiplying it by
        // multiplicand * size / scale gives m * (p - p0) * size, the distance of the element from
        // the access's start pointer.
        for (int i = 0; i < arrayRefs.length; i++) {
            MIRInstruction arrayRef = arrayRefs[i];
            MIRRegister startPtr = startPtrs[i];
            MIRRegister indexToUse = indexReg;
            MIRArrayStore store = null;
            MIRArrayLoad load = null;
            VMType type;
            MIRRhs index;

            if (arrayRef._instructionCode == MIRInstruction.MIRICODE_MIRARRAYSTORE) {
                store = (MIRArrayStore)arrayRef;
                type = store.getBaseType();
                index = store.index();
            } else {
                load = (MIRArrayLoad)arrayRef;
                type = load.getBaseType();
                index = load.index();
            }

            InductionVar ivar = (InductionVar)inductionVarMap.get(index);
            MIRRhs factor = ivar._multiplicand;
            // scaledTypeSize is the element size in units of scale; 4-byte elements with scale 2
            // give 2.
            int scaledTypeSize = type.size() / indexScale;
            int scale = 1;

            if (factor.isConstant()) {
                // If multiplicand times scaledTypeSize is 1, 2, 4 or 8, the memory access scales
                // by itself. Multiplicand 2 with size 4 and scale 2 gives 4 and needs no multiply.
                // Multiplicand 3 with size 4 and scale 4 gives 3, so index * 3 is inserted just
                // before the access and the access uses scale 1.
                int scaledFactor = ((MIRConstant)factor).intValue() * scaledTypeSize;

                switch (scaledFactor) {
                    case 1:
                    case 2:
                    case 4:
                    case 8: {
                        // the memory access can scale by itself
                        scale = scaledFactor;
                        break;
                    }
                    default: {
                        MIRRegister tempMul = MIRRegister.makeTempInt();
                        MIROperation mulInst = new MIROperation(34, tempMul, indexReg, MIRConstant.makeInt(scaledFactor));

                        mulInst.insertBefore(arrayRef);
                        indexToUse = tempMul;
                        break;
                    }
                }
            } else {
                // A symbolic multiplicand is first shifted by log2(scaledTypeSize) through an
                // interned helper, which ends up in the preheader. The multiply by the index is
                // then inserted just before the access.
                if (scaledTypeSize != 1) {
                    MIRConstant shiftConst = MIRConstant.makeInt(Utilities.quickBase2Log(scaledTypeSize));

                    factor = internOper(38, factor, shiftConst, instVec);
                }

                MIRRegister tempMul = MIRRegister.makeTempInt();
                MIROperation mulInst = new MIROperation(34, tempMul, indexReg, factor);

                mulInst.insertBefore(arrayRef);
                indexToUse = tempMul;
            }

            MIRInstruction newInst = (store != null) ? new MIRMemoryStore(type, store.value(), startPtr, indexToUse, scale, 0, true)
                    : new MIRMemoryLoad(type, load.dest(), startPtr, indexToUse, scale, 0, true);

            arrayRef.replace(newInst);
        }
    }

    // multiply an invariant operand by scale
    private MIRRhs scaleOperand(MIRRhs invariantOp, int scale, Vector newInsts) {
        // With scale 4, the constant 5 becomes 20 and a register is shifted left by 2. With scale
        // 6 a multiply is used, since fullBase2Log gives -1. Helpers are interned in newInsts.
        if (scale == 1) {
            return invariantOp;
        }

        if (invariantOp.isConstant()) {
            int val = ((MIRConstant)invariantOp).intValue();

            return MIRConstant.makeInt(val * scale);
        }

        int log2Scale = Utilities.fullBase2Log(scale);

        if (log2Scale != -1) {
            return internOper(38, invariantOp, MIRConstant.makeInt(log2Scale), newInsts);
        }
        return internOper(34, invariantOp, MIRConstant.makeInt(scale), newInsts);
    }

    // add log2(scale) to an invariant shift amount
    private MIRRhs scaleShiftOperand(MIRRhs invariantOp, int scale, Vector newInsts) {
        // (x << s) * 2^k equals x << (s + k), so shift 3 with scale 4 becomes 5.
        int log2Scale = Utilities.quickBase2Log(scale);

        if (scale == 1) {
            return invariantOp;
        }

        if (invariantOp.isConstant()) {
            int val = ((MIRConstant)invariantOp).intValue();

            return MIRConstant.makeInt(val + log2Scale);
        }

        return internOper(28, invariantOp, MIRConstant.makeInt(log2Scale), newInsts);
    }

    // the indexed temporary of an induction variable, or null
    private static MIRRegister indexVar(MIRRegister key, HashMap inductionVarMap) {
        // Returns null for a temp outside the family. Callers pass only members, except phi
        // operands coming from outside the loop.
        InductionVar ivar = (InductionVar)inductionVarMap.get(key);

        return (ivar == null) ? null : ivar._indexedTemp;
    }

    // mirror every induction variable definition with one computing
    // its indexed temporary; returns the new phi which starts at zero
    // in the loop header
    private MIRPhi addInductionVariableInstructions(BasicBlock.Loop loop, HashMap inductionVarMap, int scale, Vector instVec) {
        // Gives each family member a parallel definition of its indexed temporary, inserted just
        // before the original. The map's iteration order is unspecified, but this placement keeps
        // definitions in program order regardless. Invariant steps of add, subtract and the
        // shift-add operators are multiplied by scale. Multiply and shift factors are not, because
        // they act on an already scaled value. Example: p = phi(p0, q), q = p + 2 with scale 4
        // gives ip = phi(0, iq), iq = ip + 8, so ip = 4 * (p - p0). The returned phi is the last
        // one that took 0 from outside the loop.
        MIRPhi ret = null;

        for (Iterator it = inductionVarMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry)it.next();
            MIRRegister ivarTemp = (MIRRegister)entry.getKey();
            InductionVar ivar = (InductionVar)entry.getValue();
            MIRRhs factor = ivar._multiplicand;
            MIRRhs offset = ivar._offset;
            MIRInstruction def = ivar._def;

            switch (def._instructionCode) {
                case MIRInstruction.MIRICODE_MIRMOVE: {
                    MIRMove move = (MIRMove)def;
                    MIRRegister dest = move.destination();
                    MIRRegister source = (MIRRegister)move.source();
                    MIRRegister destTemp = indexVar(dest, inductionVarMap);
                    MIRRegister srcTemp = indexVar(source, inductionVarMap);
                    MIRMove newMove = new MIRMove(srcTemp, destTemp);

                    newMove.insertBefore(move);
                    break;
                }
                case MIRInstruction.MIRICODE_MIROPERATION: {
                    MIROperation operation = (MIROperation)def;
                    int operator = operation.operator();
                    MIRRhs op0 = operation.op0();
                    MIRRhs op1 = operation.op1();
                    MIRRegister lhs = operation.lhs();
                    MIRRegister newLhs = indexVar(lhs, inductionVarMap);

                    switch (operator) {
                        case 28: {
                            MIRRhs invOp = isInvariantIn(loop, op1) ? op1 : op0;
                            MIRRegister indVar = (MIRRegister)((invOp == op1) ? op0 : op1);
                            MIRRegister newIndVar = indexVar(indVar, inductionVarMap);
                            MIROperation newOp = new MIROperation(operator, newLhs, newIndVar, scaleOperand(invOp, scale, instVec));

                            newOp.insertBefore(operation);
                            break;
                        }
                        case 34: {
                            MIRRhs invOp = isInvariantIn(loop, op1) ? op1 : op0;
                            MIRRegister indVar = (MIRRegister)((invOp == op1) ? op0 : op1);
                            MIRRegister newIndVar = indexVar(indVar, inductionVarMap);
                            MIROperation newOp = new MIROperation(operator, newLhs, newIndVar, invOp);

                            newOp.insertBefore(operation);
                            break;
                        }
                        case 38: {
                            MIRRegister newIndVar = indexVar((MIRRegister)op0, inductionVarMap);
                            MIROperation newOp = new MIROperation(operator, newLhs, newIndVar, op1);

                            newOp.insertBefore(operation);
                            break;
                        }
                        case 40: {
                            MIRRegister newIndVar = indexVar((MIRRegister)op0, inductionVarMap);
                            MIROperation newOp = new MIROperation(operator, newLhs, newIndVar, scaleOperand(op1, scale, instVec));

                            newOp.insertBefore(operation);
                            break;
                        }
                        case 231:
                        case 232:
                        case 233:
                        case 234: {
                            MIRRhs invOp = isInvariantIn(loop, op1) ? op1 : op0;
                            MIRRegister indVar = (MIRRegister)((invOp == op1) ? op0 : op1);
                            MIRRegister newIndVar = indexVar(indVar, inductionVarMap);
                            MIROperation newOp;

                            if (invOp == op0) {
                                newOp = new MIROperation(operator, newLhs, scaleOperand(op0, scale, instVec), newIndVar);
                            } else {
                                newOp = new MIROperation(operator, newLhs, newIndVar, scaleOperand(op1, scale, instVec));
                            }
                            newOp.insertBefore(operation);
                            break;
                        }
                        default: {
                            Debug.assert_(false, "addIndexedInductionVariables : Unexpected Operation: " + operation);
                            break;
                        }
                    }
                    break;
                }
                case MIRInstruction.MIRICODE_MIRPHI: {
                    MIRPhi phi = (MIRPhi)def;
                    MIRRegister result = phi.phiResult();
                    MIRRegister newResult = indexVar(result, inductionVarMap);
                    int card = phi.cardinality();
                    MIRPhi newPhi = new MIRPhi(newResult, card);

                    for (int i = 0; i < card; i++) {
                        MIRRhs phiOper = phi.getPhiOperand(i);
                        MIRRegister phiVar = phiOper.isConstant() ? null : indexVar((MIRRegister)phiOper, inductionVarMap);

                        if (phiVar == null) {
                            // the incoming value from outside the loop starts at zero
                            Debug.assert_(isInvariantIn(loop, phiOper) && phi.inBB() == loop.header(), "addInductionVariableInst botch");
                            newPhi.setPhiOperand(i, MIRConstant.ICONST0);
                            ret = newPhi;
                        } else {
                            newPhi.setPhiOperand(i, phiVar);
                        }
                    }
                    newPhi.insertBefore(phi);
                    break;
                }
                default: {
                    Debug.assert_(false, "addIndexedInductionVariables : Unexpected Instruction: " + def);
                    break;
                }
            }
        }
        return ret;
    }

    // follow moves, pis and phis (taking the operand for pred) back from
    // reg inside the loop until a constant, a temp defined outside the
    // loop, or some other definition is reached
    private MIRRhs findPredecessorRhsValue(MIRRegister reg, BasicBlock bb, BasicBlock pred, BasicBlock.Loop loop) {
        // Returns the temp where the walk leaves the loop or finds no definition, or the constant
        // reached. Returns null when some other instruction defines the value. For any phi met,
        // the operand is taken at pred's position among bb's predecessors.
        boolean done = false;
        UseDefer useDefer = _useDefer;
        MIRRegister temp = reg;

        while (!done) {
            MIRInstruction[] defs = useDefer.defsList(temp);
            MIRRhs rhs = null;

            if (defs.length == 0) {
                return temp;
            }

            MIRInstruction def = defs[0];

            if (!loop.members().contains(def.inBB())) {
                return temp;
            }

            switch (def._instructionCode) {
                case MIRInstruction.MIRICODE_MIRMOVE: {
                    MIRMove move = (MIRMove)def;
                    rhs = move.source();
                    break;
                }
                case MIRInstruction.MIRICODE_MIRPHI: {
                    MIRPhi phi = (MIRPhi)def;
                    int predOrder = bb.predecessorOrder(pred);
                    rhs = phi.getPhiOperand(predOrder);
                    break;
                }
                case MIRInstruction.MIRICODE_MIRPI: {
                    MIRPi pi = (MIRPi)def;
                    rhs = pi.source();
                    break;
                }
                default: {
                    done = true;
                    break;
                }
            }

            if (rhs instanceof MIRConstant) {
                return rhs;
            }
            temp = (MIRRegister)rhs;
        }
        return null;
    }


    /**
     * A conditional branch anywhere except the header counts, as does any instruction with code 8
     * or 34.
     */
    private boolean hasCF(BasicBlock.Loop loop) {
        for (Iterator iter = loop.members().iterator(); iter.hasNext(); ) {
            BasicBlock bb = (BasicBlock)iter.next();
            for (MIRInstruction inst = bb.getFirstInstruction(); inst != null; inst = inst.getNext()) {
                switch (inst._instructionCode) {
                    case MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH: {
                        if (bb != loop.header()) {
                            return true;
                        }
                        break;
                    }
                    case MIRInstruction.MIRICODE_MIRCALL:
                    case MIRInstruction.MIRICODE_MIRSWITCH: {
                        return true;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        return false;
    }

    private boolean hasPutField(BasicBlock.Loop loop, MIRGetField field) {
        for (Iterator iter = loop.members().iterator(); iter.hasNext(); ) {
            BasicBlock bb = (BasicBlock)iter.next();
            for (MIRInstruction inst = bb.getFirstInstruction(); inst != null; inst = inst.getNext()) {
                if (hasPutField(inst, field)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answers whether inst may write the field, erring toward true. A putfield matches on
     * static-ness, class and offset. Code 8 and any non-array memory store also count. Sequences
     * are searched recursively.
     */
    private boolean hasPutField(MIRInstruction inst, MIRGetField field) {
        switch (inst._instructionCode) {
            case MIRInstruction.MIRICODE_MIRPUTFIELD: {
                VMField getField = field.field();
                VMField putField = ((MIRPutField)inst).field();
                return ((getField.isStatic() == putField.isStatic())
                        && (getField.getVMClass() == putField.getVMClass())
                        && (getField.getOffset() == putField.getOffset()));
            }
            case MIRInstruction.MIRICODE_MIRSEQUENCE: {
                MIRInstruction[] instrs = ((MIRSequence)inst).instructions();
                for (int i = 0; i < instrs.length; i++) {
                    MIRInstruction seqInst = instrs[i];
                    if (hasPutField(seqInst, field)) {
                        return true;
                    }
                }
                return false;
            }
            case MIRInstruction.MIRICODE_MIRCALL:
                return true;
            case MIRInstruction.MIRICODE_MIRMEMORYSTORE: {
                return !((MIRMemoryStore)inst).isArray();
            }
            default: {
                return false;
            }
        }
    }

    private boolean hasArrayStore(BasicBlock.Loop loop, MIRArrayLoad load) {
        VMType loadType = load.getBaseType();
        for (Iterator iter = loop.members().iterator(); iter.hasNext(); ) {
            BasicBlock bb = (BasicBlock)iter.next();
            for (MIRInstruction inst = bb.getFirstInstruction(); inst != null; inst = inst.getNext()) {
                if (hasArrayStore(inst, load)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answers whether inst may write the loaded array memory. An array store matches when the base
     * type is the same object. Code 8 and any array memory store also count. Sequences are
     * searched recursively.
     */
    private boolean hasArrayStore(MIRInstruction inst, MIRArrayLoad load) {
        switch (inst._instructionCode) {
            case MIRInstruction.MIRICODE_MIRARRAYSTORE: {
                VMType loadType = load.getBaseType();
                VMType storeType = ((MIRArrayStore)inst).getBaseType();
                return loadType == storeType;
            }
            case MIRInstruction.MIRICODE_MIRSEQUENCE: {
                MIRInstruction[] instrs = ((MIRSequence)inst).instructions();
                for (int i = 0; i < instrs.length; i++) {
                    MIRInstruction seqInst = instrs[i];
                    if (hasArrayStore(seqInst, load)) {
                        return true;
                    }
                }
                return false;
            }
            case MIRInstruction.MIRICODE_MIRCALL:
                return true;
            case MIRInstruction.MIRICODE_MIRMEMORYSTORE: {
                return ((MIRMemoryStore)inst).isArray();
            }
            default: {
                return false;
            }
        }
    }

    private static class IndeterminateStrideException extends Exception {
        IndeterminateStrideException() {
            super();
        }

        IndeterminateStrideException(String message) {
            super(message);
        }
    }

    /**
     * Returns the number of iterations to unroll, or 0 when the loop does not qualify. The header
     * must end in a conditional branch, and the loop must contain no disqualifying instructions.
     * The branch needs a constant bound between 1 and 16, a constant stride and a constant start
     * value.
     */
    private int isUnrollCandidate(BasicBlock.Loop loop) {
        int unrollFactor = 0;

        if (!loop.mayUnroll()) {
            return unrollFactor;
        }

        BasicBlock header = loop.header();

        MIRInstruction loopControlBranchInst = header.lastNonLabelInstruction();

        if ((loopControlBranchInst == null) || (loopControlBranchInst._instructionCode != MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH)) {
            detailPrint(loop, "isUnrollCandidate: Unable to determine loop control branch");
            return unrollFactor;
        }


        // Check if loop has calls/CF inside
        if (hasCF(loop)) {
            detailPrint(loop, "isUnrollCandidate: loop has calls/control flow");
            return unrollFactor;
        }


        // Make sure that the given loop has a constant integral bound
        MIRRhs[] operands = loopControlBranchInst.getInstructionOperands();
        int numDefs = loopControlBranchInst.numberOfDefs();

        detailPrint(loop, "isUnrollCandidate: Analyzing branch inst " + loopControlBranchInst);

        /*
         * Check for constant numerical type of the loop counter
         */
        int constBound = 0; // Count of constant operands of the branch
        int constBoundValue = 0; // Value of the loop-bound

        // Counts the constant operands of the branch other than the null constant, and the bound
        // is the last one read. Constant type 1 is read as an int. Type 16 is read as a long and
        // accepted only up to Integer.MAX_VALUE; a larger value falls into default and rejects the
        // loop.
        for (int i=numDefs; i < operands.length; i++) {
            MIRRhs use = operands[i];
            if ((use != null) && use.isConstant() && (use != MIRConstant.NULL_CONSTANT)) {
                MIRConstant useConst = (MIRConstant)use;
                int	constType = useConst.constantType();
                switch (constType) {
                    case 1:
                        constBoundValue = useConst.intValue();
                        break;
                    case 16: {
                        long lconstBoundValue = useConst.longValue();
                        if (lconstBoundValue <= Integer.MAX_VALUE) {
                            constBoundValue = (int)lconstBoundValue;
                            break;
                        }
                    }
                        // For all other cases we want to fall thru'
                    default:
                        summaryPrint(loop, "non-integral loop index type");
                        return unrollFactor;
                }
                constBound++;
            }
        }


        if (constBound == 0) {
            detailPrint(loop, "isUnrollCandidate: loop bound not constant");
            return unrollFactor;
        }
        /*
         * The bound on the number of the loop iterations will
         * not be worth while to loop unroll if the bound is above 16.
         * Also it is not worth for us to look at the loops with
         * bound below 0.
         */
        if ((constBoundValue <= 0) || (constBoundValue > MAX_LOOP_COMPLETE_UNROLLING_FACTOR)) {
            detailPrint(loop, "isUnrollCandidate: loop bound not candidate " + constBoundValue);
            return unrollFactor;
        }

        MIRConditionalBranch branch = (MIRConditionalBranch)loopControlBranchInst;

        // We only support simple bounds. Currently we only look at the
        // conditional branch as the terminating condition.
        MIROperation condition = branch.conditionTest();
        boolean reverseCondition = false;

        // The induction side is op1 unless op1 is constant. In that case op0 is used, and
        // reverseCondition negates the distance below.
        MIRRhs conditionOp1 = condition.op1();
        MIRRhs indVar = conditionOp1;
        if (condition.op1().isConstant()) {
            indVar = condition.op0();
            reverseCondition = true;
        }



        // Find out what is the constant stride.
        int constStrideValue = 0;
        try {
            constStrideValue = getConstStrideValue(loop, indVar, branch);
        } catch (IndeterminateStrideException isex) {
            detailPrint(loop, "isUnrollCandidate: " + isex.getMessage());
            return 0;
        }

        int lowerBound = 0;
        MIRRegister temp = (MIRRegister)indVar;
        UseDefer useDefer = UseDefer.ensureUseDefer(_method);
        boolean done = false;
        MIRInstruction defPhi = null;
        // Follows moves and pis inside the header down to the phi that starts the variable. A
        // definition outside the header, or of any other kind, rejects the loop.
        while (!done) {
            MIRInstruction[] defs = useDefer.defsList(temp);
            if (defs.length == 0) {
                detailPrint(loop, "isUnrollCandidate: loop induction var def not found");
                return unrollFactor;
            }
            MIRRhs rhs = null;
            MIRInstruction def = defs[0];
            if (def.inBB() != header) {
                detailPrint(loop, "isUnrollCandidate: loop induction var not defined in header");
                return unrollFactor;
            }
            switch (def._instructionCode) {
                case MIRInstruction.MIRICODE_MIRMOVE: {
                    MIRMove move = (MIRMove)def;
                    rhs = move.source();
                    break;
                }
                case MIRInstruction.MIRICODE_MIRPHI: {
                    defPhi = def;
                    break;
                }
                case MIRInstruction.MIRICODE_MIRPI: {
                    MIRPi pi = (MIRPi)def;
                    rhs = pi.source();
                    break;
                }
                default:
                    detailPrint(loop, "isUnrollCandidate: loop induction var def inst");
                    return unrollFactor;
            }
            if (defPhi != null) {
                done = true;
            }
            temp = (MIRRegister)rhs;
        }
        // The start value is the last constant operand of that phi; a phi without a constant
        // operand rejects the loop.
        MIRRhs[] phiOperands = defPhi.getInstructionOperands();
        int phiDefs = defPhi.numberOfDefs();
        boolean foundLowerBound = false;
        for (int j = phiDefs; j < phiOperands.length; j++) {
            MIRRhs use = phiOperands[j];
            if ((use != null) && use.isConstant()) {
                foundLowerBound = true;
                lowerBound = ((MIRConstant)use).intValue();
            }
        }
        if (!foundLowerBound) {
            detailPrint(loop, "isUnrollCandidate: loop lower bound not found");
            return unrollFactor;
        }


        // With start 0 and bound 10 the distance is -10 for operator 31, -11 for 32, 11 for 68 and
        // 10 for 69, before any reversal.
        int numerator = 0;
        int compareOperation = condition.operator();
        switch (compareOperation) {
            case 31:
                numerator = lowerBound - constBoundValue;
                break;
            case 32:
                numerator = lowerBound - (constBoundValue + 1);
                break;
            case 68:
                numerator = constBoundValue + 1 - lowerBound;
                break;
            case 69:
                numerator = constBoundValue - lowerBound;
                break;
            default:
                debugPrint(loop, "isUnrollCandidate: branch compare condition " + condition + " not supported");
                return unrollFactor;
        }
        if (reverseCondition) {
            numerator = -numerator;
        }
        if (numerator == 0) {
            // nothing to unroll
            return unrollFactor;
        }

        // Rounds up: distance 10 with stride 3 gives (10 + 2) / 3 = 4. The caller rejects a result
        // of 0 or less.
        unrollFactor = (numerator + (constStrideValue - 1)) / constStrideValue;
        return unrollFactor;
    }

    /**
     * Sums the constant operands of add and subtract definitions reachable from indVar inside the
     * loop, and returns 0 on anything it cannot follow. It also calls canonicalize() on the
     * operations it visits. A constant in a move, pi or phi is accepted only for the induction
     * variable itself, or when equivalent to a compare operand.
     */
    private int getConstStrideValue2(BasicBlock.Loop loop, MIRRhs indVar, MIRConditionalBranch cbranch) {
        MIROperation condition = cbranch.conditionTest();
        MIRRhs conditionOp0 = condition.op0();
        MIRRhs conditionOp1 = condition.op1();

        final MIRRegister inductionOp = (MIRRegister)indVar;

        BitSet seen = new BitSet();
        BitSet todo = new BitSet();

        todo.set(inductionOp.tempNumber());
        UseDefer useDefer = UseDefer.ensureUseDefer(_method);
        int stride = 0;

        while (!todo.isEmpty()) {
            int tnum = todo.clearLowestElement();
            MIRRegister temp = MIRRegister.getTempByUniqueNumber(tnum);
            MIRInstruction[] defsList = useDefer.defsList(temp);

            seen.set(tnum);
            if ((defsList == null) || (defsList.length == 0)) {
                continue;
            }
            final MIRInstruction def = defsList[0];

            if (!loop.members().contains(def.inBB())) {
                continue;
            }

            switch (def._instructionCode) {
                case MIRInstruction.MIRICODE_MIRPI:
                case MIRInstruction.MIRICODE_MIRMOVE:
                case MIRInstruction.MIRICODE_MIRPHI: {
                    MIRRhs[] defOpers = def.getInstructionOperands();
                    for (int j = 1; j < defOpers.length; j++) {
                        MIRRhs op = defOpers[j];
                        if (op != null) {
                            if (op instanceof MIRRegister) {
                                int tempNumber = ((MIRRegister)op).tempNumber();
                                if (!seen.get(tempNumber)) {
                                    todo.set(tempNumber);
                                }
                            } else {
                                if (!def.def().equals(inductionOp)
                                        && !equivalent(op, conditionOp0)
                                        && !equivalent(op, conditionOp1)) {
                                    detailPrint(loop, "getConstStrideValue: undecipherable def");
                                    return 0;
                                }
                            }
                        }
                    }
                    break;
                }
                case MIRInstruction.MIRICODE_MIROPERATION: {
                    MIROperation operation = (MIROperation)def;
                    operation.canonicalize();
                    MIRRhs op0 = operation.op0();
                    MIRRhs op1 = operation.op1();
                    final int operator = operation.operator();

                    if ((operator != 40) && (operator != 28)) {
                        detailPrint(loop, "getConstStrideValue: op is not an ISUB/IADD");
                        return 0;
                    }
                    if ((operator == 40) && (op0 != temp)) {
                        detailPrint(loop, "getConstStrideValue: ISUB op is not a temp");
                        return 0;
                    }
                    if (op0.isConstant()) {
                        stride += ((MIRConstant)op0).intValue();
                    }
                    if (op1.isConstant()) {
                        stride += ((MIRConstant)op1).intValue();
                    }
                    if (op0 instanceof MIRRegister) {
                        int tempNumber = ((MIRRegister)op0).tempNumber();
                        if (!seen.get(tempNumber)) {
                            todo.set(tempNumber);
                        }
                    }
                    if (op1 instanceof MIRRegister) {
                        int tempNumber = ((MIRRegister)op1).tempNumber();
                        if (!seen.get(tempNumber)) {
                            todo.set(tempNumber);
                        }
                    }
                    break;
                }
                default:
                    detailPrint(loop, "getConstStrideValue: inst code not handled");
                    return 0;
            }
        }
        return stride;
    }

    /**
     * Each call starts with an empty seen map.
     */
    private int getConstStrideValue(final BasicBlock.Loop loop, final MIRRhs indVar, final MIRConditionalBranch cbranch) throws IndeterminateStrideException {
        HashMap seen = new HashMap();
        int stride = getStrideHelper(loop, UseDefer.ensureUseDefer(_method), indVar, seen, 0);
        return stride;
    }

    /**
     * Returns how much rhs changes per iteration, relative to values already being evaluated. A
     * temp being evaluated is mapped to null, and meeting it again yields 0. Example: i = phi(0,
     * j), j = i + 2. j is i + 2 with i in progress, giving 0 + 2; the header phi ignores its
     * outside operand and returns 2. A constant contributes its value. A temp without a
     * definition, an operator other than add or subtract, mismatched phi operands, or depth over
     * 32 throws.
     */
    private int getStrideHelper(BasicBlock.Loop loop, UseDefer ud, MIRRhs rhs, HashMap seen, int depth) throws IndeterminateStrideException {
        if (depth > 32) {
            throw new IndeterminateStrideException("recursion too deep");
        }
        if (rhs instanceof MIRConstant) {
            // we never expect a non-int constant
            MIRConstant rConst = (MIRConstant)rhs;
            Debug.assert_(rConst.getType() == VMType.prim_int, "expecting an integer constant");
            return rConst.intValue();
        }
        int rv = 0;
        MIRRegister temp = (MIRRegister)rhs;
        if (seen.containsKey(temp)) {
            Integer value = (Integer)seen.get(temp);
            if (value == null) {
                return 0; // gracefully deal with loops
            }
            return value.intValue();
        }
        seen.put(temp, null);
        int tempNum = temp.tempNumber();
        MIRInstruction[] defsList = ud.defsList(temp);
        if ((defsList == null) || (defsList.length == 0)) {
            throw new IndeterminateStrideException("unable to determine temp relationship to induction variable");
        }
        final MIRInstruction def = defsList[0];
        int ss;
        switch (def._instructionCode) {
            case MIRInstruction.MIRICODE_MIRMOVE: {
                MIRMove move = (MIRMove)def;
                rv = getStrideHelper(loop, ud, move.source(), seen, depth + 1);
                break;
            }
            case MIRInstruction.MIRICODE_MIROPERATION: {
                MIROperation operation = (MIROperation)def;
                // canonicalize() rewrites the operation in place, so this analysis also changes
                // the instruction.
                operation.canonicalize();
                MIRRhs op0 = operation.op0();
                MIRRhs op1 = operation.op1();
                final int operator = operation.operator();
                switch (operator) {
                    case 40:
                    case 28: {
                        int ss0 = getStrideHelper(loop, ud, op0, seen, depth + 1);
                        int ss1 = getStrideHelper(loop, ud, op1, seen, depth + 1);
                        switch (operator) {
                            case 28:
                                rv = ss0 + ss1;
                                break;
                            case 40:
                                rv = ss0 - ss1;
                                break;
                            default:
                                throw new IndeterminateStrideException("unhandled MIROpration type");
                        }
                        break;
                    }
                    default: {
                        throw new IndeterminateStrideException("unhandled MIROpration type");
                    }
                }
                break;
            }
            case MIRInstruction.MIRICODE_MIRPHI: {
                MIRPhi phi = (MIRPhi)def;
                BasicBlock bb = phi.inBB();
                int arity = phi.cardinality();
                ss = 0;
                boolean initSS = false;
                boolean loopHeader = false;
                if (phi.inBB() == loop.header()) {
                    loopHeader = true;
                }
                for (int i = 0; i < arity; i++) {
                    MIRRhs phiRhs = phi.getPhiOperand(i);
                    // Every operand is evaluated before the outside-operand check, so an outside
                    // operand with no definition still throws.
                    int x = getStrideHelper(loop, ud, phiRhs, seen, depth + 1);
                    if (loopHeader) {
                        if (!loop.members().contains(bb.nthPredecessor(i))) {
                            // operands of a header phi coming from outside the loop are ignored
                            continue;
                        }
                    }
                    if (!initSS) {
                        ss = x;
                        initSS = true;
                    } else {
                        if (ss != x) {
                            throw new IndeterminateStrideException("phi-operand value mismatch");
                        }
                    }
                }
                rv = ss;
                break;
            }
            case MIRInstruction.MIRICODE_MIRPI: {
                MIRPi pi = (MIRPi)def;
                rv = getStrideHelper(loop, ud, pi.source(), seen, depth + 1);
                break;
            }
            default: {
                throw new IndeterminateStrideException("unhandled operation");
            }
        }
        seen.put(temp, new Integer(rv));
        return rv;
    }


    /**
     * Makes unrollFactor copies with unrollOnce. Each cloned header's conditional branch is
     * resolved with headerFTBinLoop, and the original header's with its negation. The blocks
     * changed, so dominators and use-def data are dropped.
     */
    private boolean unrollLoop(MIRMethod meth, BasicBlock.Loop loop, int unrollFactor) {

        BasicBlock header = loop.header();
        BasicBlock footer = loop.footer();

        boolean headerFTBinLoop = loop.members().contains(header.fallThroughBlock());

        for (int i=0; i<unrollFactor; i++) {
            HashMap clonedBlocks = loop.unrollOnce(meth);
            BasicBlock clonedHeader = (BasicBlock)clonedBlocks.get(header);
            MIRConditionalBranch condBranchInst = (MIRConditionalBranch)clonedHeader.lastNonLabelInstruction();
            condBranchInst.removeConditional(headerFTBinLoop);
        }

        MIRConditionalBranch condBranchInst = (MIRConditionalBranch)header.lastNonLabelInstruction();
        condBranchInst.removeConditional(!headerFTBinLoop);

        loop.remove(false);

        if (CompilerOptions._currentOptions._assertLevel >= 1) {
            meth.paranoidVerifyCFG();
        }
        Dominators.invalidate();
        UseDefer.invalidate();
        summaryPrint(loop, "completely unrolled, unrollFactor = " + unrollFactor);
        return true;
    }


    /** Try to unroll the loop: if the loop has a constant, small
     *  number of iterations, one copy of the loop body is unrolled.
     * @param loop of type BasicBlock.Loop
     */
    private boolean loopUnroll(MIRMethod meth, OptimizationProfile optProfile, final BasicBlock.Loop loop) {
        boolean didUnrolling = false;
        CompilerOptions opts = CompilerOptions._currentOptions;

        // do loop unrolling only in these cases

        int unrollFactor = isUnrollCandidate(loop);
        if (unrollFactor <= 0) {
            return false;
        }
        detailPrint(loop, "try unrolling, unrollFactor =" + unrollFactor);


        Lambda.BooleanLambda blockFilter = new Lambda.BooleanLambda() {
                                          public boolean apply(Object o) {
                                                     if (o instanceof BasicBlock.DebugProxy) {
                                                         o = ((BasicBlock.DebugProxy)o).block();
                                                     }
                                                     return loop.members().contains(o);
                                                 }
                                             };


        didUnrolling = Debug.printMIRBeforeAfter(meth, "Loop Unroll (loop " + loop.headerFooterString() + ")", opts._debugPrintMIRBeforeLoopOpts, opts._debugPrintMIRAfterLoopOpts, new Lambda.BooleanLambda() {
                                           public boolean apply(Object o) {
                                                      unrollLoopOnce(loop, meth);
                                                      return true;
                                                  }
                                              }, blockFilter);

        // SSA is repaired after the attempt, whatever printMIRBeforeAfter returns.
        MIRSSA.repairSSA(meth, optProfile);

        return didUnrolling;

    }


    /**
     * If the loop has loop-invariant instructions, one copy of the loop
     * is peeled off and then the invariant instructions are hoisted into
     * the loop preheader.
     * @param loop of type BasicBlock.Loop
     */

    private boolean loopLICM(MIRMethod meth, OptimizationProfile optProfile, BasicBlock.Loop loop) {
        // Peels one copy and repairs SSA before hoisting. The loop counts as peeled even when no
        // instruction is then hoisted.
        boolean didPeeling = false;

        int numInstsMoved = 0;



        // find invariants within the loop. we pass in a hash-map
        // which will list dependencies. Based on that, we will order
        // our insertion.
        HashMultiMap dependencyMap = new HashMultiMap();
        Vector invariantList = findInvariantInstsForLICM(loop, dependencyMap);
        if (invariantList.size() == 0) {
            return didPeeling;
        }

        unrollLoopOnce(loop, meth);

        // we need to repair SSA now, very conservatively
        MIRSSA.repairSSA(meth, optProfile);
        didPeeling = true;
        numInstsMoved += tryHoist(loop, invariantList, dependencyMap);
        summaryPrint(loop, "loopLICM: invariant list size = " + invariantList.size() + ";  numInstsMoved = " + numInstsMoved);
        _didLICM = _didLICM || numInstsMoved > 0;

        return didPeeling;
    }

    /**
     * Both LICM and unrolling skip loops containing a handler block.
     */
    private static boolean loopHasHandlerBlock(BasicBlock.Loop loop) {
        for (Iterator iter = loop.members().iterator(); iter.hasNext(); ) {
            BasicBlock bb = (BasicBlock)iter.next();
            if (bb.isHandlerBlock()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Peeling marks the loop peeled, and forceSplit gives it a fresh preheader. Dominators and
     * use-def data are dropped because blocks were copied.
     */
    private void unrollLoopOnce(final BasicBlock.Loop loop, MIRMethod meth) {
        detailPrint(loop, "preparing to unroll once");

        loop.unrollOnce(meth);
        loop.setPeeled();
        loop.ensurePreheader(true); // forceSplit is true
        Dominators.invalidate();
        UseDefer.invalidate();
        detailPrint(loop, "unrolled once");
    }

    /**
     * Relies on the order from findInvariantInstsForLICM, where a dependency always precedes its
     * dependents. An instruction whose dependency was not hoisted is skipped, and so are
     * instructions that depend on it.
     */
    private int tryHoist(final BasicBlock.Loop loop, Vector insts, HashMultiMap dependencyMap) {
        int numHoisted = 0;

        BasicBlock header = loop.header();

        // only instructions in blocks dominating the loop exits are
        // hoisted, and only after everything they depend on has been
        // hoisted.

        Dominators dominators = Dominators.computeDominators(_method);
        // Recomputed because peeling dropped the cached dominators.
        OrderedHashSet dominatesExitsBlocks = loop.findDominatesExitsBlocks(dominators);
        Set hoistedInsts = LiteCollections.makeSet();

        for (Iterator iter = insts.iterator(); iter.hasNext(); ) {
            MIRInstruction inst = (MIRInstruction)iter.next();

            detailPrint(loop, "tryHoist instruction " + inst);

            BasicBlock bb = inst.inBB();

            if (!dominatesExitsBlocks.contains(bb) && !bb.isLoopPreheader()) {
                // hoisting instructions in this block would possibly
                // cause some instruction to execute which was never
                // executed in the loop
                summaryPrint(loop, "NOT hoisting " + inst + " because " + bb + " does not dominate loop exit");
                continue;
            }

            boolean depsOk = true;
            // dependencyMap holds only in-loop invariant definitions, so operands defined outside
            // the loop never block a hoist.
            for (Iterator depIter = dependencyMap.get(inst).iterator(); depIter.hasNext(); ) {
                Object depInst = depIter.next();

                if (!hoistedInsts.contains(depInst)) {
                    depsOk = false;
                }
            }
            if (!depsOk) {
                summaryPrint(loop, "NOT hoisting " + inst + " because it depends on an instruction which was not hoisted");
                continue;
            }
            if (hoistInstruction(loop, inst)) {
                hoistedInsts.add(inst);
                numHoisted++;
            }
        }
        return numHoisted;
    }

    // move an instruction to the loop preheader; a PEI also gets its
    // exception handler successors copied to the preheader.
    private boolean hoistInstruction(BasicBlock.Loop loop, MIRInstruction inst) {

        // Nothing changes when mutateToMoveTo refuses the move. For a PEI, the preheader gets the
        // handler successors of the original block that match its exception types. With no
        // matching handler, it gets the exception dispatcher, if the original block had it.
        BasicBlock preheader = loop.ensurePreheader();

        if (inst.mutateToMoveTo(preheader)) {
            if (inst.isPEI()) {
                // bb must be read while inst is still in its original block, before removeFromFlow
                // below.
                BasicBlock bb = inst.inBB();

                VMClass[] excTypes = ((MIRPEI)inst).exceptionTypes();
                ExceptionHandler[] possibleHandlers = preheader.findPossibleHandlers(excTypes);
                if (possibleHandlers.length == 0) {
                    BasicBlock dispatcher = _method.getExceptionDispatcherBlock();

                    if (bb.getSuccessors().contains(dispatcher)) {
                        preheader.copyHandlerSuccessorFrom(bb, dispatcher);
                    }
                } else {
                    for (int i = 0; i < possibleHandlers.length; i++) {
                        ExceptionHandler eh = possibleHandlers[i];
                        BasicBlock handlerBB = eh.getCode();

                        // if the original block has this handler as a
                        // successor, the preheader needs it as well
                        if (bb.getSuccessors().contains(handlerBB)) {
                            preheader.copyHandlerSuccessorFrom(bb, handlerBB);
                        }
                    }
                }
            }

            inst.removeFromFlow();
            preheader.appendInstructionRespectBranch(inst);

            detailPrint(loop, "hoisting " + inst + "into preheader " + preheader);
            return true;
        }

        detailPrint(loop, "punting hoist of " + inst);
        return false;
    }

    private void invarPrint(BasicBlock.Loop loop, String str) {
        detailPrint(loop, "findInvariantInstsForLICM: " + str);
    }

    // returns a Vector() containing the loop-invariant instructions of
    // the loop, recording in dependencyMap which invariant instructions
    // each one depends on.
    private Vector findInvariantInstsForLICM(BasicBlock.Loop loop, HashMultiMap dependencyMap) {
        // A new marker object per call ensures that annotations left by earlier calls are never
        // taken as invariant. Only blocks dominating the exits, or preheaders, are scanned, in
        // member order. An operand defined later in that order is not yet marked, so its user
        // counts as variant. Also sets _useDefer.
        Object invariant_marker = new Object();
        Vector invariant_insts = new Vector();
        boolean debugDetail = CompilerOptions._currentOptions._debugLevel >= 3;

        UseDefer useDefer = UseDefer.ensureUseDefer(_method);
        _useDefer = useDefer;

        Dominators dominators = Dominators.computeDominators(_method);
        OrderedHashSet dominatesExitsBlocks = loop.findDominatesExitsBlocks(dominators);

        OrderedHashSet loopMembers = loop.members();
        for (Iterator iter = loopMembers.iterator(); iter.hasNext(); ) {
            BasicBlock bb = (BasicBlock)iter.next();

            if (!dominatesExitsBlocks.contains(bb) && !bb.isLoopPreheader()) {

                // we do not want to move an instruction out of the
                // loop unless its block dominates the exit block
                invarPrint(loop, "NOT loop invariant candidate because " + bb + " does not dominate loop exit");
                continue;
            }

            for (MIRInstruction inst = bb.getFirstInstruction(); inst != null; inst = inst.getNext()) {
                invarPrint(loop, "inst in loop -> " + inst);

                boolean checkHeapPhis_p = false;

                switch (inst._instructionCode) {

                    // examine array loads
                    case MIRInstruction.MIRICODE_MIRARRAYLOAD: {
                        MIRArrayLoad load = (MIRArrayLoad)inst;

                        if (hasArrayStore(loop, load)) {
                            invarPrint(loop, "may store to memory of " + load);
                            checkHeapPhis_p = true;
                        }
                        break;
                    }

                    // examine field loads
                    case MIRInstruction.MIRICODE_MIRGETFIELD: {
                        MIRGetField getField = (MIRGetField)inst;

                        if (hasPutField(loop, getField)) {
                            invarPrint(loop, "may store to memory of " + getField);
                            checkHeapPhis_p = true;
                        }
                        break;
                    }

                    // invoker-indexed ACLINT expressions are skipped
                    case MIRInstruction.MIRICODE_MIRGETACLINT: {
                        MIRGetAclint getAclint = (MIRGetAclint)inst;

                        if (getAclint.isInvokerIndexedAclintExp()) {
                            continue;
                        }
                        break;
                    }

                    // do standard def-use check
                    case MIRInstruction.MIRICODE_MIRARRAYLENGTH:
                    case MIRInstruction.MIRICODE_MIRARRAYSTORECHECK:
                    case MIRInstruction.MIRICODE_MIRBOUNDSCHECK:
                    case MIRInstruction.MIRICODE_MIRCASTCHECK:
                    case MIRInstruction.MIRICODE_MIRCHECKANDRESOLVEXREF:
                    case MIRInstruction.MIRICODE_MIRGETSTATICVARS:
                    case MIRInstruction.MIRICODE_MIRNULLCHECK:
                    case MIRInstruction.MIRICODE_MIROPERATION:
                    case MIRInstruction.MIRICODE_MIRLOADCONSTANT: {
                        break;
                    }

                    // skip all other instructions
                    default: {
                        continue;
                    }
                }

                // examine each of the instruction's operands in turn;
                // if any of them is defined in the loop by a
                // non-invariant instruction, it can't be an invariant
                // instruction
                MIRRhs[] operands = inst.getInstructionOperands();
                int numDefs = inst.numberOfDefs();

                boolean invariant_p = true;

                invarPrint(loop, "Considering invariance of " + inst);

                for (int i = numDefs; i < operands.length; i++) {
                    MIRRhs use = operands[i];

                    if (use != null && !use.isConstant()) {
                        MIRInstruction[] deffing_insts = useDefer.defsList((MIRRegister)use);
                        if (deffing_insts.length != 0) {
                            final MIRInstruction deffing_inst = deffing_insts[0];
                            BasicBlock deffing_block = deffing_inst.inBB();

                            if (loopMembers.contains(deffing_block)) {
                                // A definition inside the loop counts only if it was already
                                // marked in this call; it is recorded as a dependency for
                                // tryHoist.
                                if (deffing_inst.getAnnotation() != invariant_marker) {
                                    invariant_p = false;
                                    // punt, we are not invariant
                                    break;
                                } else {
                                    dependencyMap.put(inst, deffing_inst);
                                }
                            }
                        }
                    }
                }

                // checkHeapPhiInvariance always returns false, so a load flagged because the loop
                // may write its memory is never marked invariant.
                if (invariant_p) {
                    // we are invariant
                    if (checkHeapPhis_p && !checkHeapPhiInvariance(loop, inst, invariant_marker)) {
                        invarPrint(loop, inst + " is not heap-invariant");
                    } else {
                        inst.annotate(invariant_marker);
                        invariant_insts.addElement(inst);
                        if (checkHeapPhis_p) {
                            invarPrint(loop, inst + " is heap-invariant??");
                        } else {
                            invarPrint(loop, inst + " is invariant");
                        }
                    }
                } else {
                    invarPrint(loop, inst + " is not invariant");
                }
            }
        }
        return invariant_insts;
    }

    /**
     * Determine if a memory reading instruction is invariant with
     * respect to the heap.  Currently such instructions are never
     * treated as invariant.
     * @return always false.
     */
    private boolean checkHeapPhiInvariance(BasicBlock.Loop loop, MIRInstruction inst, Object invariant_marker) {
	return false;

    }

    /**
     * _gsvn is set only during paged conversion; with it, equivalence comes from value numbering,
     * otherwise from equals.
     */
    protected boolean equivalent(Object a, Object b) {
        if (_gsvn != null) {
            return _gsvn.areDefinatelySame_p((MIRRhs)a, (MIRRhs)b);
        } else {
            return a.equals(b);
        }
    }
}
