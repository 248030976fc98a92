/*
 * Runs a fixed sequence of MIR optimization passes over one method. The method's
 * OptimizationProfile carries the caller's options, per-pass flags and analysis results between
 * passes, so each pass reads and updates that shared object. The method is converted to SSA once,
 * and the main pipeline then repeats for as long as inlining reports a change. Exception handling,
 * final analysis and possible cloning follow, and the method leaves SSA before a last branch
 * simplification.
 */
package oracle.aurora.zephyr.analysis;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.mir.MIRMethod;

public final class OptimizationDriver {
  static {
    // Forces loading and static initialization of the named class; any exception is swallowed, so
    // this class still loads if that step fails.
    try {
      Class.forName("oracle.aurora.zephyr.analysis.AnnotationConstraints");
    } catch (Exception e) {
    }
  }

  // repeat the cheap local passes until none of them changes anything
  private static void copyFoldRepeat(MIRMethod meth,
                                     OptimizationProfile profile)
  {
    boolean didSomething;

    // Each pass's change flag is OR-ed in, so a round repeats if any enabled pass changed the
    // method. If folding changes something in round one and nothing changes in round two, exactly
    // two rounds run.
    do {
      didSomething = false;

      if (CopyPropagation.shouldPerform(meth, profile)) {
        didSomething |= CopyPropagation.computeCopyPropagation(meth, profile);
      }

      if (ConstantFolding.shouldPerform(meth, profile)) {
        didSomething |= ConstantFolding.computeConstantFolding(meth, profile);
      }

      if (TypePropagation.shouldPerform(meth, profile)) {
        didSomething |= TypePropagation.computeTypePropagation(meth, profile);
      }

      if (BranchElimination.shouldPerform(meth, profile)) {
        didSomething |= BranchElimination.computeBranchElimination(meth, profile);
      }
    } while (didSomething);
  }

  public static void optimizeMethod(MIRMethod meth,
                                    OptimizationOptions opts,
                                    OSDTransformation osdTransform)
  {
    OptimizationProfile profile =
            OptimizationProfile.ensureOptimizationProfile(meth);

    // Stored on the profile because passes receive only the method and the profile, and they read
    // these settings from there.
    profile._optim_options = opts;
    profile._optim_osdTransform = osdTransform;

    // set up pass options
    LoadStoreElimination.registerOptions(meth, profile);
    LoopOptimizations.registerOptions(meth, profile);
    TypePropagation.registerOptions(meth, profile);
    BoundsCheckRemoval.registerOptions(meth, profile);
    // The OSD transformation is optional, so it registers options only when the caller supplies
    // one.
    if (osdTransform != null) {
        osdTransform.registerOptions(meth, profile);
    }

    // Runs once, before the loop; the method stays in SSA form until makeNonSSA near the end.
    MIRSSA.makeSSA(meth, profile);

    boolean didSomething;

    // repeat the pass pipeline as long as inlining changed the method
    do {

      // Reset each round, so another round happens only if the inlining step below sets it to
      // true.
      didSomething = false;

      if (DeadCodeElimination.shouldPerform(meth, profile)) {
        DeadCodeElimination.computeDeadCodeElimination(meth, profile);
      }

      // compute loop information for the following passes
      BasicBlock.ensureLoops(meth);

      copyFoldRepeat(meth, profile);

      if (BranchSimplification.shouldPerform(meth, profile, false)) {
        BranchSimplification.computeBranchSimplification(meth, profile, false);
      }

      if (MIRCombining.shouldPerform(meth, profile)) {
        MIRCombining.computeMIRCombining(meth, profile);
      }

      if (LoopOptimizations.shouldPerformUnroll(meth, profile)) {
        // Unrolling repeats while doUnroll reports progress; copy propagation is re-enabled after
        // each unroll before the local passes run again.
        while (LoopOptimizations.doUnroll(meth, profile)) {
          profile._copyPropagation_shouldRun = true;
          copyFoldRepeat(meth, profile);
        }
      }

      // do some CSE cleanup before anything that messes with
      // or reconstitutes pi nodes
      if (CSE.shouldPerform(meth, profile)) {
        CSE.computeCommonSubexpressionElimination(meth, profile);
      }

      if (MIRSSA.shouldInsertPiNodes(meth, profile)) {
        MIRSSA.insertPiNodes(meth, profile);
      }

      // Repeats until shouldPerform returns false, so computeLoadStoreElimination must eventually
      // clear whatever condition it checks.
      while (LoadStoreElimination.shouldPerform(meth, profile)) {
        LoadStoreElimination.computeLoadStoreElimination(meth, profile);
      }

      if (BoundsCheckRemoval.shouldPerform(meth, profile)) {
        BoundsCheckRemoval.computeBoundsCheckRemoval(meth, profile);
      }


      copyFoldRepeat(meth, profile);

      if (MIRSSA.shouldRemovePiNodes(meth, profile)) {
        MIRSSA.removePiNodes(meth, profile);
        copyFoldRepeat(meth, profile);
      }

      if (CSE.shouldPerform(meth, profile)) {
        CSE.computeCommonSubexpressionElimination(meth, profile);
      }

      if (LoopOptimizations.shouldPerformLICM(meth, profile)) {
        // The extra CSE run happens only when LICM reports that it moved code.
        if (LoopOptimizations.doLICM(meth, profile)
                && CSE.shouldPerform(meth, profile)) {
          CSE.computeCommonSubexpressionElimination(meth, profile);
        }
      }

      if (LoopOptimizations.shouldPerformPagedConversion(meth, profile)) {
        copyFoldRepeat(meth, profile);

        LoopOptimizations.doPagedLoopConversion(meth, profile);
        copyFoldRepeat(meth, profile);

        DeadCodeElimination.computeDeadCodeElimination(meth, profile);

        if (MIRSSA.shouldInsertPiNodes(meth, profile)) {
          MIRSSA.insertPiNodes(meth, profile);
        }

      }

      // Because of short-circuit evaluation, didSomething is assigned only when inlining is
      // enabled; otherwise it stays false and the loop ends.
      if (MIRInlining.shouldPerform(meth, profile) && (didSomething = MIRInlining.computeMIRInlining(meth, profile))) {

        // inlining changed the method, so set up the pass options again
        LoadStoreElimination.registerOptions(meth, profile);
        LoopOptimizations.registerOptions(meth, profile);
        TypePropagation.registerOptions(meth, profile);

        // Full CFG verification runs only at assert level 1 or above.
        if (CompilerOptions._currentOptions._assertLevel >= 1 ) {
          meth.paranoidVerifyCFG();
        }

        // SSA is repaired when a pass flagged it, or when heap array SSA is requested but has not
        // been built.
        if (profile._ssa_needsRepair || (profile._optim_options._SSA_useHeapArraySSA && !MIRSSA.isHeapSSABuilt())) {
          MIRSSA.repairSSA(meth, profile);
        }
        profile.reanalyze();
      } else {

        // Reached only on the last round, since the loop exits when inlining made no change.
        copyFoldRepeat(meth, profile);

        if (DeadCodeElimination.shouldPerform(meth, profile)) {
          DeadCodeElimination.computeDeadCodeElimination(meth, profile);
        }

        if (CFGDiamond.shouldPerform(meth, profile)) {
          CFGDiamond.computeCFGDiamonds(meth, profile);
        }
      }
    } while (didSomething);

    if (ExceptionHandling.shouldPerform(meth, profile)) {
      ExceptionHandling.computeExceptionHandling(meth, profile);
    }

    profile.doFinalAnalysis();
    MIRInlining.cloneMIRIfUseful(meth, profile);

    MIRSSA.makeNonSSA(meth, profile);
    // Set to true for the final non-SSA run of branch simplification.
    profile._branchSimplification_shouldRun = true;
    if (BranchSimplification.shouldPerform(meth, profile, true)) {
      BranchSimplification.computeBranchSimplification(meth, profile, true);
    }
  }
}
