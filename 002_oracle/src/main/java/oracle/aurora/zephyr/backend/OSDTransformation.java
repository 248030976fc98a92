/*
 * Declares the hooks a target-specific transformation provides: registering options for a method
 * with an optimization profile, transforming a method, deciding per CFG diamond on conditional
 * moves, reversal or predication, and building a predicated comparison. It also checks predicate
 * register allocation and throttles inlining by node number.
 */
package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.analysis.CFGDiamond;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRhs;

/** OSD Transformation.
  */

public interface OSDTransformation {

    void registerOptions( MIRMethod m, OptimizationProfile op);

    void transform( MIRMethod m );
    boolean useConditionalMovesFor(CFGDiamond th);
    boolean shouldReverse(CFGDiamond th);
    MIROperation predicatedComparison(CFGDiamond th, int mType, boolean isFloat,
                                      MIRRhs x, MIRRhs y);
    boolean shouldPredicate(CFGDiamond th, MIRInstruction inst);
    boolean arePredicateRegistersAllocated(MIRInstruction property);
    boolean shouldThrottleInlining(int nodeNumber);
}
