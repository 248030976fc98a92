package oracle.aurora.zephyr.analysis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.mir.MIRArrayLoad;
import oracle.aurora.zephyr.mir.MIRArrayStore;
import oracle.aurora.zephyr.mir.MIRCheckAndResolveXref;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetField;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIRNew;
import oracle.aurora.zephyr.mir.MIRNewArray;
import oracle.aurora.zephyr.mir.MIRNullCheck;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMField;

    /**
     * This class implements the common subexpression elimination
     * optimization pass.
     */

    public final class CSE {
        
        /**
         * We use this class in conjunction with a depth-first traversal
         * of the dominator tree to perform common subexpression
         * elimination.  The class is used to maintain a stack of
         * available expressions.  The definitely-non-null,
         * definitely-not-xref and unpaged sets are stored on the same
         * stack, because they are treated analogously.
         * Anywhere pushNewStack() is called, popStack() should be
         * called in every path where control from the child reverts
         * back to the parent.
         */
        private static class AEStack {
            
            /**
             * Frame of the enclosing dominator; null at the root, which ends every lookup walk.
             */
            AEStack _prev;   
            
            /**
             * Maps a boxed value number to the register first seen defining it; entries last only
             * as long as this frame.
             */
            HashMap _aeMap = new HashMap();   
            /**
             * Facts set here hold for this block and the blocks it dominates; every check consults
             * this frame and each ancestor.
             */
            BitSet _notNullBS = new BitSet();   
            BitSet _notXrefBS = new BitSet();   
            BitSet _unpagedBS = new BitSet();   

            /**
             * The child starts empty and sees this frame's facts only through _prev, so facts
             * learned in one subtree never reach a sibling subtree.
             */
            AEStack pushNewStack() {
                AEStack newStack = new AEStack();
                newStack._prev = this;
                return newStack;
            }

            AEStack popStack() {
                return _prev;
            }

            /**
             * True if any frame from here up to the root marks the value number; cost grows with
             * dominator-tree depth.
             */
            boolean checkNotNull(int valueNumber) {
                AEStack stack = this;
                while (stack != null) {
                    if (stack._notNullBS.get(valueNumber))
                        return true;
                    stack = stack._prev;
                }
                return false;
            }

            void recordNotNull(int valueNumber) {
                _notNullBS.set(valueNumber);
            }

            boolean checkNotXref(int valueNumber) {
                AEStack stack = this;
                while (stack != null) {
                    if (stack._notXrefBS.get(valueNumber))
                        return true;
                    stack = stack._prev;
                }
                return false;
            }

            void recordNotXref(int valueNumber) {
                _notXrefBS.set(valueNumber);
            }

            void recordUnpaged(int valueNumber) {
                _unpagedBS.set(valueNumber);
            }

            boolean checkUnpaged(int valueNumber) {
                AEStack stack = this;
                while (stack != null) {
                    if (stack._unpagedBS.get(valueNumber))
                        return true;
                    stack = stack._prev;
                }
                return false;
            }

            /**
             * The nearest frame wins, so an inner entry shadows an ancestor's. Returns null when
             * no frame maps the value number.
             */
            MIRRhs findValue(int valueNumber) {
                Integer vn = new Integer(valueNumber);
                Object result = null;
                AEStack stack = this;
                while (stack != null) {
                    result = stack._aeMap.get(vn);
                    if (result != null)
                        break;
                    stack = stack._prev;
                }
                return (MIRRhs) result;
            }

            void recordValue(int valueNumber, MIRRhs val) {
                _aeMap.put(new Integer(valueNumber), val);
            }
        } 

        //-------------------------------------------------------------------
        //
        // Data members
        //

        /**
         * The MIR method we're processing
         */
        protected MIRMethod _method;

        /**
         * The current state of the optimization pipeline.
         */
        protected OptimizationProfile _optProfile;

        /**
         * Class to be used for computing value numbers.
         */
        protected GlobalSSAValueNumbering _gsvn;

        /**
         * The active SSA form when heap array SSA is in use; heap SSA
         * form is repaired at the end if needed
         */
        protected MIRSSA _ssa;

        /**
         * Have we replaced an instruction which is of interest to
         * heap SSA?
         */
        private boolean _repairSSA;

        /**
         * Dominator information
         */
        private Dominators _dominators;

        /**
         * Optional use-def computation required for maintaining
         * use-def/def-use chains.
         */
        protected UseDefer _useDefer;

        /**
         * The number of instructions removed or replaced
         */
        private int _numInstsRemoved = 0;

        //-------------------------------------------------------------------
        //
        // Implementation
        //

        /**
         * Constructibility
         */
        private CSE(MIRMethod method, OptimizationProfile optProfile) {
            _method = method;
            _optProfile = optProfile;
            // A null _ssa makes replaceInst skip the heap SSA check, so repair can only be
            // requested when heap array SSA is enabled.
            _ssa = (_optProfile._optim_options._SSA_useHeapArraySSA ? MIRSSA.activeSSA() : null);
        }

        /**
         * Only the compiler-wide CSE switch is consulted; the method and profile are ignored.
         */
        public static boolean shouldPerform(MIRMethod meth,
                                            OptimizationProfile optProfile) {
            if (!CompilerOptions._currentOptions._optimizerCSE)
                return false;
            return true;
        }

        public static void computeCommonSubexpressionElimination(MIRMethod meth,
                                                                 OptimizationProfile optProfile) {
            CSE cse = new CSE(meth, optProfile);
            long timestamp0 = 0, timestamp1 = 0;
            int debugLevel = CompilerOptions._currentOptions._debugLevel;
            
            if (debugLevel >= 2)
                timestamp0 = System.currentTimeMillis();

            cse.initialize();
            // The root frame has no parent, so every availability fact starts out empty.
            cse.computeBB(meth.getEntryBlock(), new AEStack());

            // Debugging info
            if (debugLevel >= 2) {
                timestamp1 = System.currentTimeMillis();
                Debug.println("CommonSubexpressionElimination :  time = " + (timestamp1 - timestamp0));
            }

            // Repair SSA form if necessary
            if (cse._repairSSA) {
                if (CompilerOptions._currentOptions._debugLevel >= 3) {
                    Debug.println("CSE: Need to repair SSA state");
                }
                // Cached value numbers are invalidated before heap SSA is rebuilt, because
                // replaced instructions changed what they were computed from.
                GlobalSSAValueNumbering.invalidate();
                MIRSSA.repairSSA(cse._method, cse._optProfile);
            }

            // Reset all flags
            optProfile._cse_shouldRun = false;
        }

        /**
         * Sets up the computation we're about to do
         */
        private void initialize() {
            // Compute value numbering
            _gsvn = GlobalSSAValueNumbering.computeGVN(_method, _optProfile);

            // We walk the dominator tree in conjunction with the IR
            _dominators = Dominators.computeDominators(_method);

            // May be null; every use-def update in this class is guarded for that.
            _useDefer = UseDefer.activeUseDefer();
        }

        /**
         * Basic block under consideration
         */
        private void computeBB(BasicBlock bb, AEStack stack) {
            // Processes one block with the facts of all its dominators visible through stack, then
            // recurses into each dominated child with a fresh frame. Recursion depth equals the
            // depth of the dominator tree.
            MIRInstruction inst, next;

            inst = bb.getFirstInstruction();

            // First we iterate to perform the transformations
            int unknownVN = -1;
            // A null test only tells us something on one outgoing edge, not inside this block, so
            // its value number is held here and attached only to the matching successor's frame
            // when children are visited. A later null test in the same block overwrites the
            // earlier one.
            int fallThruNotNullVN = unknownVN;
            int branchNotNullVN = unknownVN;
            BasicBlock branchTargetToMark = null;
            BasicBlock fallThruToMark = null;

            // With an OSD transformation active, moves for predicated
            // or comparison instructions need allocated predicate
            // registers
            OSDTransformation osdTransform = _optProfile._optim_osdTransform;

            while (inst != null) {
                // Read before the switch because removeInst and replaceInst unlink inst.
                next = inst.getNext();
                int icode = inst._instructionCode;

                // Instructions with code 24 are left untouched
                if (icode == MIRInstruction.MIRICODE_MIRMOVE) {
                    inst = next;
                    continue;
                }

                switch (icode) {

                  case MIRInstruction.MIRICODE_MIRARRAYLOAD: { // array load
                      MIRArrayLoad mal = (MIRArrayLoad) inst;
                      // -1 marks a register without a value number; such instructions are never
                      // annotated or removed.
                      int vn = _gsvn.valueNumber(mal.arrayRef());
                      if (vn == unknownVN)
                          break;
                      // Marked unpaged only when a dominating new array or field constraint
                      // recorded it for this value number.
                      if (!stack.checkUnpaged(vn)) {
                          break;
                      }
                      mal.setDefinitelyUnpaged();
                      break;
                  }
                        
                  case MIRInstruction.MIRICODE_MIRARRAYSTORE: { // array store
                      MIRArrayStore mas = (MIRArrayStore) inst;
                      int vn = _gsvn.valueNumber(mas.arrayRef());
                      if (vn == unknownVN)
                          break;
                      if (!stack.checkUnpaged(vn)) {
                          break;
                      }
                      mas.setDefinitelyUnpaged();
                      break;
                  }

                  case MIRInstruction.MIRICODE_MIRCHECKANDRESOLVEXREF: { // check and resolve xref
                      MIRCheckAndResolveXref carx = (MIRCheckAndResolveXref) inst;
                      int vn = _gsvn.valueNumber(carx.ref());
                      if (vn == unknownVN)
                          break;
                      // If we've already performed a check and resolve
                      // to a reference with this value number, we can
                      // remove this instruction
                      if (stack.checkNotXref(vn)) {
                          removeInst(inst);
                      } else {
                          // First check for this value number; identical checks in dominated
                          // blocks become removable.
                          stack.recordNotXref(vn);
                      }
                      break;
                  }

                  case MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH: { // conditional branch
                      MIRConditionalBranch cbranch = (MIRConditionalBranch) inst;
                      MIROperation op = cbranch.conditionTest();
                      // Only tests with the null constant as the second operand are matched; null
                      // in op0 is not recognised.
                      if (op.op1() != MIRConstant.NULL_CONSTANT) {
                          break;
                      }
                      int vn = _gsvn.valueNumber(op.op0());
                      if (vn == unknownVN)
                          break;
                      int oper = op.operator();
                      // Only equality (0) and inequality (67) tests
                      // against null are handled
                      if ((oper != 0) &&
                          (oper != 67)) {
                          break;
                      }
                      // See whether we already know that this value number is non-null
                      if (stack.checkNotNull(vn)) {
                          // op0 is known non-null, so equality with null never holds and the
                          // branch is never taken; inequality always holds, so it is always taken.
                          replaceBranchInst(cbranch, (oper == 67));
                      }
                      // Recorded even after the test was replaced, so the successor still inherits
                      // the non-null fact.
                      if (oper == 0) {
                          // Non-null on the fall-through path
                          // Record this property temporarily
                          fallThruNotNullVN = vn;
                          fallThruToMark = bb.fallThroughBlock();
                      } else { // inequality, non-null on branch taken path
                          // Record this property temporarily; only a target entered by this
                          // edge alone is marked, as any other way in may carry null
                          branchNotNullVN = vn;
                          BasicBlock target = cbranch.branchTarget().inBB();
                          if (target.getPredecessors().size() == 1 && target != bb.fallThroughBlock())
                              branchTargetToMark = target;
                      }
                      break;
                  }

                  case MIRInstruction.MIRICODE_MIRNEW: { // new
                      MIRNew nInst = (MIRNew) inst;
                      int vn = _gsvn.valueNumber(nInst.destination());
                      if (vn == unknownVN)
                          break;
                      // A freshly allocated object is non-null and needs no xref check anywhere it
                      // dominates.
                      stack.recordNotNull(vn);
                      stack.recordNotXref(vn);
                      break;
                  }

                  case MIRInstruction.MIRICODE_MIRNEWARRAY: { // new array
                      MIRNewArray nInst = (MIRNewArray) inst;
                      int vn = _gsvn.valueNumber(nInst.dest());
                      if (vn == unknownVN)
                          break;
                      stack.recordNotNull(vn);
                      stack.recordNotXref(vn);
                      // Only new arrays are recorded as unpaged; plain new objects are not.
                      stack.recordUnpaged(vn);
                      break;
                  }

                  case MIRInstruction.MIRICODE_MIRNULLCHECK: { // null check
                      MIRNullCheck nc = (MIRNullCheck) inst;
                      int vn = _gsvn.valueNumber(nc.reference());
                      if (vn == unknownVN)
                          break;
                      // If we've already done this null check, we can
                      // get rid of the instruction
                      if (stack.checkNotNull(vn)) {
                          // A dominating check on the same value number already guarantees
                          // non-null, so this one is dead.
                          removeInst(inst);
                      } else {
                          // Otherwise, record this new property
                          stack.recordNotNull(vn);
                      }
                      break;
                  }

                  case MIRInstruction.MIRICODE_MIRGETFIELD: { // get field
                      // If we've got a known constraint on a field, and
                      // we perform a read of that field on an object, we
                      // can learn about whether that object is null or
                      // is unpaged (to avoid having to re-check that at
                      // a later point in time)
                      if (CompilerOptions._currentOptions._optimizerAnnotationConstraints) {
                          MIRGetField getfld = (MIRGetField) inst;
                          // Facts below are recorded against the value number of the loaded
                          // destination register.
                          int vn = _gsvn.valueNumber(getfld.destination());
                          if (vn == unknownVN)
                              break;
                          VMField field      = getfld.field();
                          VMClass clazz = field.getVMClass();
                          Constraint[] constraints = clazz._constraints;

                          if (constraints != null) {
                              BitSet bs = Constraint.findConstraintsRelatingTo(constraints, field);
                              while (!bs.isEmpty()) {
                                  // clearLowestElement consumes the set, so each related
                                  // constraint index is visited once, lowest first.
                                  int idx = bs.clearLowestElement();
                                  Constraint constraint = constraints[idx];
                                  int ctype = constraint.constraintType();
                                  if (ctype == 8) {
                                      // Do this unconditionally
                                      stack.recordNotXref(vn);
                                  } else if (ctype == 6) {
                                      Constraint.Operand op0 = constraint.op0();
                                      Constraint.Operand op1 = constraint.op1();
                                      // A type 6 constraint counts only when the null constant
                                      // appears on either side; other operands are ignored.
                                      if (((op1 instanceof Constraint.ConstantOperand) &&
                                           ((Constraint.ConstantOperand) op1)._const == MIRConstant.NULL_CONSTANT) ||
                                          ((op0 instanceof Constraint.ConstantOperand) &&
                                           ((Constraint.ConstantOperand) op0)._const == MIRConstant.NULL_CONSTANT)) {
                                          // For now do this unconditionally
                                          stack.recordNotNull(vn);
                                      }
                                  } else if (ctype == 9) {
                                      stack.recordUnpaged(vn);
                                  }
                              }
                          }
                      }
                      break;
                  }
                }

                // Now perform available expression replacements.
                int numDefs = inst.numberOfDefs();
                MIRInstruction insertPoint = inst;
                boolean allDefsAvailable = true;
                for (int i = 0; i < numDefs; i++) {
                    // Defs occupy the first numDefs operand slots.
                    MIRRegister def = (MIRRegister) inst.getOperand(i);
                    int defVN = _gsvn.valueNumber(def);
                    if (defVN == unknownVN) {
                        allDefsAvailable = false;
                        continue;
                    }
                    MIRRhs ae = stack.findValue(defVN);
                    // ae == def means this very register was recorded already, so there is nothing
                    // to replace.
                    if ((ae != null) &&
                        (ae != def)) {
                        // Don't create a move that we don't have the
                        // ability to allocate out
                        if (osdTransform != null &&
                            (inst.isPredicated() ||
                             ((inst._instructionCode == MIRInstruction.MIRICODE_MIROPERATION) &&
                              ((MIROperation) inst).isComparison())) &&
                            !osdTransform.arePredicateRegistersAllocated(inst)) {
                            allDefsAvailable = false;
                            continue;
                        }
                        MIRMove moveInst = new MIRMove(ae, def);
                        // A single-def instruction is replaced outright; with several defs the
                        // original must stay until every def has been checked.
                        if (numDefs == 1) {
                            replaceInst(moveInst, inst);
                        } else {
                            // Must insert an instruction
                            if (CompilerOptions._currentOptions._debugLevel >= 2)
                                Debug.println("CSE:   inserting " + moveInst);
                            // insertPoint advances so moves keep def order, e.g. two defs give
                            // inst, move0, move1.
                            insertPoint = moveInst.insertAfter(insertPoint);
                            if (_useDefer != null) {
                                _useDefer.recordAddInstruction(moveInst);
                            }
                        }
                    } else {
                        // Record in-scope value
                        stack.recordValue(defVN, def);
                        // This def is computed here, so the instruction must stay.
                        allDefsAvailable = false;
                    }
                }
                // If this instruction has several destinations and all
                // of their value numbers were available, we can
                // eliminate this instruction
                if (numDefs > 1  &&
                    allDefsAvailable) {
                    removeInst(inst);
                }
                inst = next;
            }

            // Now recur over dominance tree
            {
                Iterator iter = _dominators.dominatesMap().get(bb).iterator();
                while (iter.hasNext()) {
                    BasicBlock child = (BasicBlock) iter.next();

                    // Handler blocks are skipped
                    if (child.isHandlerBlock())
                        continue;

                    // Each child gets its own frame, so facts from one subtree stay invisible to
                    // its siblings.
                    AEStack newStack = stack.pushNewStack();

                    // Mark information about non-nullness of fallthrough
                    // and branch-taken paths
                    if (child == fallThruToMark && fallThruNotNullVN != unknownVN) {
                        newStack.recordNotNull(fallThruNotNullVN);
                    } else if (child == branchTargetToMark && branchNotNullVN != unknownVN) {
                        newStack.recordNotNull(branchNotNullVN);
                    }
                    computeBB(child, newStack);
                }
            }

            stack.popStack();
        }

        /**
         * Remove an instruction entirely
         */
        private void removeInst(MIRInstruction inst) {
            // Unlink first, then tell use-def tracking so its chains drop this instruction.
            inst.removeFromFlow();
            if (_useDefer != null) {
                _useDefer.recordRemoveInstruction(inst);
            }

            ++_numInstsRemoved;

            if (CompilerOptions._currentOptions._debugLevel >= 2) {
                Debug.println("CSE: elided " + inst);
            }
        }

        /**
         * Replace an instruction with an appropriate move instruction
         */
        private void replaceInst(MIRMove moveInst, MIRInstruction inst) {
            // Must be careful since we might be replacing the MIRPhi
            // instruction, or an instruction which defines heap state
            if (inst._instructionCode == MIRInstruction.MIRICODE_MIRPHI) {
                // Need to insert after PHI instructions
                MIRInstruction insertPoint = inst.inBB().firstNonPhiInstruction();
                // If we don't have any non-PHI instructions, insert
                // right before end of basic block
                if (insertPoint == null) {
                    // With only phis in the block, the move goes before the last instruction of
                    // the block.
                    insertPoint = inst.inBB().getLastInstruction();
                }
                // The phi is unlinked rather than replaced in place, so the move never sits among
                // the phis.
                inst.removeFromFlow();
                moveInst.insertBefore(insertPoint);
            } else {
                if (_ssa != null) {
                    Vector heapInsts = _ssa.getHeapSSAInterestingInstructions(inst.inBB());

                    // Replacing an instruction that heap SSA tracks invalidates that form; repair
                    // is deferred to the end of the pass.
                    if (heapInsts.contains(inst)) {
                        _repairSSA = true;
                    }
                }
                inst.replace(moveInst);
            }

            if (_useDefer != null) {
                _useDefer.recordRemoveInstruction(inst);
                _useDefer.recordAddInstruction(moveInst);
            }

            ++_numInstsRemoved;

            if (CompilerOptions._currentOptions._debugLevel >= 2) {
                Debug.println("CSE: replaced " + inst + " with " + moveInst);
            }
        }

        /**
         * Replace the condition test of a null-comparing branch with a
         * constant one, always taken (taken == true) or never taken
         */
        private void replaceBranchInst(MIRConditionalBranch cbranch,
                                       boolean taken) {
            // Compares the null constant with itself: equality always holds and inequality never
            // does, so the outcome is fixed.
            MIROperation newCondTest = new MIROperation((taken ? 0 : 67),
                                                        null,
                                                        MIRConstant.NULL_CONSTANT,
                                                        MIRConstant.NULL_CONSTANT);
            // The old test is captured before it is overwritten so the message shows both.
            String msg = null;
            if (CompilerOptions._currentOptions._debugLevel >= 2) {
                msg = ("CSE: replacing " + cbranch.conditionTest());
            }

            if (_useDefer != null) {
                // Reported as removed and re-added around the edit so use-def chains pick up the
                // operands of the new test.
                _useDefer.recordRemoveInstruction(cbranch);
            }
            cbranch.setConditionTest(newCondTest);
            if (_useDefer != null) {
                _useDefer.recordAddInstruction(cbranch);
            }

            if (CompilerOptions._currentOptions._debugLevel >= 2) {
                msg += (" with " + newCondTest + " in " + cbranch);
                Debug.println(msg);
            }
        }

    }
