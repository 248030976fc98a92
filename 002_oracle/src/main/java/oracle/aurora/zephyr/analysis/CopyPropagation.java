package oracle.aurora.zephyr.analysis;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;

/**
 * class CopyPropagation :
 *
 * This optimizing pass takes an MIRMethod and performs copy propagation on it.
 * That is to say, instructions of the form 
 *              a := b
 * are deleted, and the uses of a are replaced with b.
 *
 **/
public final class CopyPropagation implements BasicBlockLambda, OptimizationPass {

    protected MIRMethod         _method;
    protected UseDefer          _useDefer;
    protected OptimizationProfile _optProfile;
    protected int                 _numMovesRemoved;
  
    private CopyPropagation(MIRMethod meth, OptimizationProfile optProfile) {
        _method     = meth;
        _optProfile = optProfile;
        // Reuses or builds the method's use/def information; the pass keeps it current as it
        // removes instructions.
        _useDefer   = UseDefer.ensureUseDefer(meth);
    }
  
    /**
     * Everytime-called predicate.
     **/
    public static boolean shouldPerform(MIRMethod meth, OptimizationProfile optProfile) {

        // The global switch overrides everything; otherwise the first run always happens, and
        // later runs only when some pass has set the shouldRun flag.
        if (!CompilerOptions._currentOptions._optimizerCopyPropagation) {
            return false;
        }
        else if (optProfile._copyPropagation_iters==0) {
            return true;
        }
        else if (optProfile._copyPropagation_shouldRun) {
            return true;
        }

        return false;
    }    

    /**
     * The one-time-only static method for the optimization pass. This does all
     * of the work.
     **/
    public static boolean computeCopyPropagation(MIRMethod        meth,
                                                 OptimizationProfile optProfile) {

        boolean didSomething = false;
    
        // Needs SSA: with a single def per register, every use can take the source directly.
        Debug.assert_(meth.isSSA(), "CopyPropagation expecting MIR in SSA form");

        long timestamp0 = 0;
        long timestamp1 = 0;
        int debugLevel = CompilerOptions._currentOptions._debugLevel;
        if (debugLevel >= 2) timestamp0 = System.currentTimeMillis();
    
        CopyPropagation cp = new CopyPropagation(meth, optProfile);
        BasicBlock entryBlock = meth.getEntryBlock();
        entryBlock.mapDFS(cp);

        if (debugLevel >= 2) {
            timestamp1 = System.currentTimeMillis();
            Debug.println("Copy propagation :  time = " + (timestamp1-timestamp0));
        }

        // Cleared, then set again below only if something was removed, so repeated runs stop once
        // a run removes nothing.
        optProfile._copyPropagation_shouldRun = false;
        optProfile._copyPropagation_iters++;

        // The count covers every removal made through removeInst, including use instructions
        // dropped during punting, not only moves.
        if (cp._numMovesRemoved > 0) {

            // We removed at least one move, but right behind that may come
            // lots of branches on constants.
            // Let's try folding those puppies.

            optProfile._constantFolding_shouldRun = true;
            optProfile._copyPropagation_shouldRun = true;

            didSomething = true;
        }


        return didSomething;
    }

    /**
     * @return false if nothing was changed, true otherwise
     **/
    private boolean puntInstruction(MIRInstruction inst,
                                    MIRRegister    def,
                                    MIRRhs         source) {

        // Punting means: to replace all uses of v with w, and then
        // remove v's def from the program.
        
        MIRInstruction[] useList = _useDefer.usesList(def);

        boolean replacingWithConstant_p = source.isConstant();
        // A non-constant source is taken to be a register.
        MIRRegister sourceReg = (replacingWithConstant_p ? null : (MIRRegister) source);

        // What if source is a constant that's a pointer, and we're doing the
        // replacements before elaboration? Then we may be screwing up an xref.
        // Don't punt in this case.
        if (replacingWithConstant_p && ((MIRConstant) source).isPossiblyXref()) {
            // Returns before any operand is rewritten, so a refused punt leaves the method
            // unchanged.
            return false;
        }

        for (int i = 0; i < useList.length; i++) {

            MIRInstruction useInstr     = useList[i];
            int useInstrCode = useInstr._instructionCode;

            // The defining instruction is removed at the end, so its own operands need no
            // rewriting.
            if (useInstr == inst) continue;

            // The operand is substituted first, so each case below inspects the instruction with
            // the new source in place.
            useInstr.replaceOperand(def, source);

            switch (useInstrCode) {
            case MIRInstruction.MIRICODE_MIRARITHCHECK:
                if (source instanceof MIRConstant) {
                    // ICONST0 is matched by identity but LCONST0 by equals; zero constants are
                    // queued for branch elimination, while any other constant removes the use.
                    if ((source == MIRConstant.ICONST0)
                        || (source.equals( MIRConstant.LCONST0 ))) {
                        _optProfile._branchElimination_candidateInstructions.add(useInstr);
                    }
                    else {
                        removeInst(useInstr);
                    }
                }
                break;
            case MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH:
                if (replacingWithConstant_p) {
                    // Code 13 instructions are conditional branches; they are queued only if the
                    // substituted condition can now be folded.
                    MIRConditionalBranch branchInst = (MIRConditionalBranch) useInstr;
                    MIROperation predicate = branchInst.conditionTest();
                    if (predicate.isConstantFoldable()) {
                        _optProfile._branchElimination_candidateInstructions.add(branchInst);
                    }
                }
                break;
        
            case MIRInstruction.MIRICODE_MIRSWITCH:
                if (replacingWithConstant_p) {
                    _optProfile._branchElimination_candidateInstructions.add(useInstr);
                }
                break;
        
            case MIRInstruction.MIRICODE_MIRNULLCHECK:
                if (source == MIRConstant.NULL_CONSTANT) {
                    _optProfile._branchElimination_candidateInstructions.add(useInstr);
                }
                break;
        
            case MIRInstruction.MIRICODE_MIRWRITEBARRIER:
                if (source == MIRConstant.NULL_CONSTANT) {
                    // it was already piping on empty
                    removeInst(useInstr);
                    // The removed instruction is skipped so that it is never recorded as a use of
                    // the source.
                    continue;
                }
                break;
            }


            // Constants have no def, so only register sources gain a use record; this keeps use
            // lists correct for later punts in the same walk.
            if (!replacingWithConstant_p) {
                _useDefer.recordUse(sourceReg, useInstr);
            }
        }
    
        removeInst(inst);
    
        return true;
    }
    

  
    /**
     * This is used as the per-block call by mapDFS().  For every instruction in
     * the block, look for special cases; if found, "punt" the instruction,
     * i.e. replace* the uses of its -1- def operand with its -1- source, 
     * and remove it from the program. (Requires having a universal legal form
     * of MIR, and only one source operand.)
     **/
    public void apply(BasicBlock bb) {

        MIRInstruction inst = bb.getFirstInstruction();
        boolean madeChange = false;
    
        while (inst != null) {
      
            // Taken before processing because punting may remove inst from the block.
            MIRInstruction nexti = inst.getNext();
      
            int icode = inst._instructionCode;  
      
            if (icode == MIRInstruction.MIRICODE_MIRMOVE) {
        
                MIRMove moveInst = (MIRMove) inst;
                MIRRegister def   = moveInst.def();
                MIRRhs source = moveInst.source();
        
                MIRRhs pred   = moveInst.predicate();
        
                if (pred == null) {
                    // This is a really ugly special case.
                    // There are situations, where the predicate
                    // is a constant, in which case the result simplifies
                    // back to the old-fashioned "simple" move.
                    // Fine, except there are cases where you can blindly
                    // replace the uses with the defs, and cases where you can't
                    // (you must add a move instruction).
                    // The easy way out is to make sure we don't do copy propagation
                    // on move instructions involving conditionals.
                    madeChange = puntInstruction(moveInst, def, source);
                }
            }
            else if (icode == MIRInstruction.MIRICODE_MIRPHI) {
                MIRPhi phi = (MIRPhi) inst;
                // A phi that collapses to a single value is punted like a move; null means it does
                // not collapse.
                MIRRhs rhs = phi.collapsibleTo();
                if (rhs != null) {
                    madeChange = puntInstruction(phi, phi.phiResult(), rhs);
                }
            }
            inst = nexti;
        }
    }

    private void removeInst(MIRInstruction inst) {

        inst.removeFromFlow();
        _useDefer.recordRemoveInstruction(inst);
        // Keeps the profile's instruction count in step with what is removed.
        _optProfile._numTotalInstructions--;
        _numMovesRemoved++;


        if (CompilerOptions._currentOptions._debugLevel >= 2) {
            Debug.println("CopyPropagation: removing "+inst);
        }
    }
  

}
