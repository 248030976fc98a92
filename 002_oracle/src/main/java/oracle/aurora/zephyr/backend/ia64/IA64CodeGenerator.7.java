package oracle.aurora.zephyr.backend.ia64;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.analysis.CFGDiamond;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public abstract class IA64CodeGenerator extends GenericCodeGenerator {

    private static class IA64CodeGenContext extends GenericCodeGenerator.GenericCodeGenContext {
        private Vector _unwindBundles = new Vector();
        IA64BundledLIRInstr _lastBundle = null;

        IA64CodeGenContext(IA64MIR2LIRConverter m2lConverter) {
            _m2lConverter = m2lConverter;
        }

        /**
         * Instructions are laid out in 16-byte bundles, so up to align - 16 bytes of padding may
         * be needed. For example, align 32 allows 16 bytes, and an alignment of 16 or less needs
         * none.
         */
        @Override
        public int maxMagicAlignLen(MagicAlignmentInstr inst) {
            return inst.align() > 16
                ? inst.align() - 16
                : 0;
        }
    }

    /**
     * The MIR passes here do nothing. The class only answers the if-conversion questions asked
     * about each CFGDiamond.
     */
    public static class IA64MIROptimizer implements OSDTransformation {
        PlatformFactory _pfactory;

        public IA64MIROptimizer(PlatformFactory pfact) {
            _pfactory = pfact;
        }

        public void registerOptions(MIRMethod method, OptimizationProfile profile) {
            //Don't need to do anything
        }

        public void transform(MIRMethod method) {
            //Don't need to do anything here either
        }

  /** Cost above which a diamond should be predicated (icost) */
  private static final int IA64_DIAMOND_ICOST_THRESHOLD = 2;

  /** Number of instructions after which if-conversion is not attempted (icount) */
  private static final int IA64_DIAMOND_ICOUNT_THRESHOLD = 9;

  /**
   * Return value vector for when if-conversion is deemed to be too costly.
   */
  private final static int[] IA64_DIAMOND_TOO_COSTLY = {Integer.MAX_VALUE, Integer.MAX_VALUE};

  /**
   * Return value vector for a missing branch of a diamond, so that no
   * analysis is needed for it.
   */
  private final static int[] IA64_NOCOST = {0, 0};

  /**
   * Returns the "if-conversion cost" for BasicBlock
   * <code>block</code> in the form of an int vector. Element 0 (0-base) is
   * an icount, the number of instructions needed for the block. Element 1 is
   * an icost, the estimated cost of performing if-conversion on this block.
   * Returns IA64_DIAMOND_TOO_COSTLY when the block should not be converted.
   */

  private int[] analyze(BasicBlock block) {
    int icount = 0;
    int icost = 0;

    MIRInstruction inst = block.getFirstInstruction();

    // only the first instruction is checked for predication
    if (!inst.mayPredicate()) {
      Debug.println("IA64MO: may not predicate " + inst);
      return IA64_DIAMOND_TOO_COSTLY;
    }

    // The loop starts again at the first instruction, so that instruction is costed as well as
    // checked.
    for (; inst != null; inst = inst.getNext()) {

      int icode = inst._instructionCode;

      switch (icode) {
      case 19:
      case 21:
	  // no cost
	  break;
      case 24:
          VMType moveType =
              ((MIRMove)inst).destination().getType();
	  boolean isFP =
              (moveType==VMType.prim_double || moveType==VMType.prim_float);
          // Float and double moves cost 4 and count 2. All other moves cost 1 and count 1.
          icost+= isFP ? 4 : 1;
          icount += isFP ? 2 : 1;
          break;

      case 29:
        MIROperation op = (MIROperation) inst;
        int operator = op.operator();
        switch (operator) {
          case 1:
          case 11:
              icost+=4;
              icount+=2;
              break;

          case 3:
          case 7:
          case 10:
          case 14:
          case 18:
          case 21:
          case 183:
          case 184:
          case 185:
          case 186:
          case 212:
          case 213:
          case 214:
          case 220:
          case 221:
          case 222:
          // Both operands not constant cost 4. Any constant operand raises the cost to 10.
          if (!op.op0().isConstant() && !op.op1().isConstant()) {
              icost += 4;
	  } else {
              icost += 10;
	  }
          icount += 2;
          break;

          case 22:
          case 23:
          case 26:
          case 27:
          case 28:
          case 29:
          case 35:
          case 36:
          case 38:
          case 39:
          case 40:
          case 41:
          case 42:
          case 45:
          case 46:
          case 47:
          case 53:
          case 54:
          case 56:
          case 57:
          case 58:
          case 59:
          case 60:
          case 91:
          case 92:
          case 223:
          case 224:
          case 225:
          case 226:
          case 227:
          case 228:
          case 229:
          case 230:
          case 231:
          case 232:
          case 233:
          case 234:
          case 235:
          case 236:
          case 237:
          case 238:
              icost++;
              icount++;
              break;

          case 24:
          case 25:
          case 43:
          case 44:
              icost+=10;
              icount+=3;
              break;

          case 34:
          case 52:
              icost+=12;
              icount+=5;
              break;

          case 207:
          case 208:
          case 209:
          case 210:
          case 211:
          case 215:
          case 216:
          case 217:
          case 218:
          case 219:
              // The same rule as above, over three operands.
              if (!op.op0().isConstant() && !op.op1().isConstant() && !op.op2().isConstant()) {
                  icost += 4;
              } else {
                  icost += 10;
              }
              icount += 2;
              break;

          // A single unlisted operator rejects the whole block.
          default:
            return IA64_DIAMOND_TOO_COSTLY;
        }

        break;

      case 31:
        return IA64_DIAMOND_TOO_COSTLY;

      case 37:
        return IA64_DIAMOND_TOO_COSTLY;

     /*Anything else is rejected*/
     default:
        return IA64_DIAMOND_TOO_COSTLY;

      }

      // The check runs after each instruction, so costing stops as soon as the count passes 9. For
      // example, five float moves reach icount 10 and are rejected on the fifth.
      if (icount > IA64_DIAMOND_ICOUNT_THRESHOLD) {
        return IA64_DIAMOND_TOO_COSTLY;
      }

    }

    // A fresh array is built here, while the two reject and empty results are shared static arrays
    // that callers must not modify.
    return new int[] {icount, icost};
  }

  /**
   * Analyze whether a MIR {@link CFGDiamond} contains instructions that, if
   * transformed, perform exactly the same thing as the control sub-flow of the
   * diamond, but without having to incur any branch mispredict costs, etc. If
   * true is returned, this implies that the source to this call must, in
   * whatever IA64 safe way of its choosing, only remove all basic block
   * transitions and perform all instruction's execution in parallel and not
   * see any difference in resultant diamond CFG's side-effects. Otherwise,
   * false is returned.
   */
  public boolean useConditionalMovesFor(CFGDiamond diamond) {
    BasicBlock head = diamond.head();

    MIRInstruction branchInst = head.lastNonLabelInstruction();

    // if head node's lastNonLabelInstruction() isnt a condition branch
    // return false
    if (!(branchInst instanceof MIRConditionalBranch)) {
      return false;
    }

    MIROperation condTest =
      ((MIRConditionalBranch) branchInst).conditionTest();

    if (condTest.operator() == 84) {
      return false;
    }

    // Diamonds with more than 5 phi-functions are not converted, since
    // each needs predicate registers.
    int phiCount = diamond.phiCount();
    int maxPhiCount = 5;

    if (phiCount > maxPhiCount) {
      return false;
    }

    BasicBlock takenBranch = diamond.takenBranch();
    BasicBlock notTakenBranch = diamond.notTakenBranch();

    /* this will return array of size 2 {icount, icost} */
    int[] takenCost = takenBranch != null ? analyze(takenBranch) : IA64_NOCOST;

    /* this will return array of size 2 {icount, icost} */
    int[] ntakenCost =
      notTakenBranch != null ? analyze(notTakenBranch) : IA64_NOCOST;

    // IA64_DIAMOND_TOO_COSTLY carries Integer.MAX_VALUE in slot 0, so any block that analyze
    // rejects fails here. A missing branch gets IA64_NOCOST and passes.
    if (takenCost[0] > IA64_DIAMOND_ICOUNT_THRESHOLD) {
      Debug.println("IA64MO: takenBranch " + takenBranch +
                              " is not empty enough");
      return false;
    }

    if (ntakenCost[0] > IA64_DIAMOND_ICOUNT_THRESHOLD) {
      Debug.println("IA64MO: notTakenBranch " + notTakenBranch +
                              " is not empty enough");
      return false;
    }

    // if cost is more then IA64_DIAMOND_ICOST_THRESHOLD
    // set diamond.setShouldPredicate()
    if ((takenCost[1] > IA64_DIAMOND_ICOST_THRESHOLD) ||
          (ntakenCost[1] > IA64_DIAMOND_ICOST_THRESHOLD)) {
      // Conversion is still accepted below the threshold, only without predication. One integer
      // move (icost 1) stays unpredicated, while one float move (icost 4) sets the flag.
      diamond.setShouldPredicate();
    }

    return true;
  }


/**
   * Builds a predicated compare of op0 and op1 that writes two new
   * boolean temporaries.
   */

  public MIROperation predicatedComparison(CFGDiamond diamond,
                                           int comparisonOp, boolean reversed,
                                           MIRRhs op0, MIRRhs op1) {
    // New predicate temporaries, not yet bound to physical registers.
    MIRRegister pTrue = MIRRegister.makeTempBoolean();
    // Every call makes two new temporaries, so separate comparisons never share predicates.
    MIRRegister pFalse = MIRRegister.makeTempBoolean();

    return MIROperation.makePredicatedCompare(comparisonOp,
                                              pTrue, pFalse, op0, op1);
  }

    public boolean shouldPredicate(CFGDiamond diamond, MIRInstruction inst) {
	// This ignores inst. The answer is the per-diamond flag set in useConditionalMovesFor.
	return diamond.shouldPredicate();
    }

    public boolean shouldReverse(CFGDiamond diamond) {
	return false;
    }

    public boolean arePredicateRegistersAllocated(MIRInstruction forInst) {
        return false;
    }

    public boolean shouldThrottleInlining(int size) {
        return false;
    }
    }

  private static class IA64MIR2LIRConverter
    extends IA64AbstractMIR2LIRConverter  {

    private Vector _calleeSaves;
    protected MachineRegister[] _argFPRegs;
    MachineRegister pfsReg;
    MachineRegister b0Reg;

    final MachineRegister p0 = IA64RegFileInfo.IA64Register._p0;
    final MachineRegister b0 = IA64RegFileInfo.IA64Register._b0;
    final MachineRegister pfs = IA64RegFileInfo.IA64Register._pfs;
    final MachineRegister sp = IA64RegFileInfo.IA64Register._sp;
    final MachineRegister fp = IA64RegFileInfo.IA64Register._fp;

    // Predicates used by the switch lowering helpers
    final MachineRegister p12 = IA64RegFileInfo.IA64Register._p12;
    final MachineRegister p13 = IA64RegFileInfo.IA64Register._p13;
    final MachineRegister p14 = IA64RegFileInfo.IA64Register._p14;
    final MachineRegister p15 = IA64RegFileInfo.IA64Register._p15;

    /**
     * These four registers and r18 are marked in _specialPurposeCallerSaveBitSet by the
     * constructor.
     */
    final MachineRegister[] _spillBases = {
      IA64RegFileInfo.IA64Register._r14, IA64RegFileInfo.IA64Register._r15,
      IA64RegFileInfo.IA64Register._r16, IA64RegFileInfo.IA64Register._r17
    };

    //IA64 needs to take care of these register during JIT compiling
    BitSet _specialPurposeCallerSaveBitSet = new BitSet();
    int _spillIdx = 0;

    static final int REG_ARGS = 8;
    boolean _doesCall = false;
    MachineRegister _throwOffsetTemp = null;
    int _maxOutputRegs = 0;
    int _maxInGPReg = 0;
    private static final boolean DEBUG_EH = false;

    IA64MIR2LIRConverter(MIRMethod method, GenericFrame frame, GenericRegFileInfo regFileInfo) {
      _instrList = new LIRInstrList();
      _branchTargetProxies = new HashSet();

      _cgctx = new IA64CodeGenContext(this);
      _frame = frame;
      _regFileInfo = regFileInfo;
      _method = method;
      _vmMethod = method.vmMethod();

      initCommonRegs();

      _calleeSaves = new Vector();

      MachineRegister pfsReg = null;
      MachineRegister b0Reg = null;

      for (int i = 0; i < _spillBases.length; i++) {
        _specialPurposeCallerSaveBitSet.set(
          _spillBases[i]._uniqueRegNumber);
      }

      // r18 is reserved as well
      _specialPurposeCallerSaveBitSet.set(IA64RegFileInfo.IA64Register._r18.
        _uniqueRegNumber);

    }

    @Override
    protected void tableSwitchHelper(GenericMIR2LIRConverter.SwitchCase[] cases, int low, int high,
                                     LIRRhs switchOn,
                                     MIRLabel defaultTarget) {

      int diff = high - low;

      // A null default means no out-of-range branch is emitted, so with one case a plain goto is
      // enough. The recursive calls pass null only for ranges already bounded by earlier compares.
      if ((diff == 0) && (defaultTarget == null)) {
        emit_g_goto(cases[high]._target);
      } else if (diff <= (defaultTarget == null ? 5 : 4)) {

        // For example, with low 0 and high 3 and no default, p13 tests cases[3], p14 tests
        // cases[2] and p15 tests cases[1], and the recursion on 0..0 ends in a plain goto to
        // cases[0].
        MIRLabel labelHigh;

        if (defaultTarget == null) {
          labelHigh = cases[high]._target;

          // if (tn >= spi[h].matchStart) goto L4;
          emit_g_icmpge(p13, p0, switchOn, MIRConstant.makeInt(cases[high]._matchStart));
        } else {
          labelHigh = defaultTarget;

          // if (tn > spi[h].matchEnd) goto default_label;
          emit_g_icmpgu(p13, p0, switchOn, MIRConstant.makeInt(cases[high]._matchEnd));

          // Increment diff here to avoid special cases later
          ++diff;
        }

        // All compares come before any goto, and the gotos run from the highest start down. The
        // first true predicate therefore picks the right case, even though lower predicates are
        // also true.
        if (diff > 1) {

          // if (tn >= spi[low + diff - 1].matchStart) goto L5;
          emit_g_icmpge(p14, p0, switchOn, MIRConstant.makeInt(cases[low + diff - 1]._matchStart));

          if (diff > 2) {

            // if (tn >= spi[low + diff - 2].matchStart) goto L6;
            emit_g_icmpge(p15, p0, switchOn, MIRConstant.makeInt(cases[low + diff - 2]
                                                      ._matchStart));

          }
        }

        // L4:
        emit_g_goto(p13, labelHigh);

        if (diff > 1) {

          // L5:
          emit_g_goto(p14, cases[low + diff - 1]._target);

          if (diff > 2) {

            // L6:
            emit_g_goto(p15, cases[low + diff - 2]._target);
          }
        }

        // What the gotos did not take lies in low .. low + diff - 3. For diff 1 or 2, Math.max
        // keeps this at low alone.
        tableSwitchHelper(cases, low, low + Math.max(0, diff - 3), switchOn, null);
      } else {
        int lim1, lim2, lim3;
        boolean bypass2;
        MIRLabel lab3;

        // This splits into quarters. For example, low 0 and high 6 give lim1 1, lim2 3 and lim3 4,
        // so bypass2 holds: segment lim2+1..lim3 is only cases[4], L2 jumps straight to its
        // target, and no block is emitted for it.
        if (defaultTarget == null) {
          lim1 = low + diff / 4;
          lim2 = low + (diff * 2) / 4;
          lim3 = low + (diff * 3) / 4;

          bypass2 =
            (lim2 + 1 == lim3);

          lab3 = new MIRLabel("tableswitch-generated-label");

          // if (tn > spi[lim3].matchEnd) goto L3;
          emit_g_icmpgt(p13, p0, switchOn, MIRConstant.makeInt(cases[lim3]._matchEnd));
        } else {
          // This splits into thirds with lim3 = high, so p13 sends values above the last case to
          // the default and no segment after lim3 exists. For example, low 0 and high 5 give lim1
          // 1 and lim2 3.
          lim1 = low + diff / 3;
          lim2 = low + (diff * 2) / 3;
          lim3 = high;

          bypass2 = false;

          lab3 = defaultTarget;

          // if (tn > spi[h].matchEnd) goto L3;
          emit_g_icmpgu(p13, p0, switchOn, MIRConstant.makeInt(cases[lim3]._matchEnd));
        }

        // if (tn > spi[lim2].matchEnd) goto L2;
        emit_g_icmpgt(p14, p0, switchOn, MIRConstant.makeInt(cases[lim2]._matchEnd));

        // if (tn > spi[lim1].matchEnd) goto L1;
        emit_g_icmpgt(p15, p0, switchOn, MIRConstant.makeInt(cases[lim1]._matchEnd));

        MIRLabel lab1 = new MIRLabel("tableswitch-generated-label");

        MIRLabel lab2 =
          bypass2 ?
          cases[lim3]._target : new MIRLabel("tableswitch-generated-label");

        makeBranchTarget(lab1);
        makeBranchTarget(lab2);
        makeBranchTarget(lab3);

        // L3:
        emit_g_goto(p13, lab3);

        // L2:
        emit_g_goto(p14, lab2);

        // L1:
        emit_g_goto(p15, lab1);

        // low to lim1
        tableSwitchHelper(cases, low, lim1, switchOn, null);

        // L1:
        add_comment(lab1);

        tableSwitchHelper(cases, lim1 + 1, lim2, switchOn, null);

        if (!bypass2) {

          // L2:
          add_comment(lab2);

          tableSwitchHelper(cases, lim2 + 1, lim3, switchOn, null);
        }

        if (defaultTarget == null) {
          // L3:
          add_comment(lab3);

          tableSwitchHelper(cases, lim3 + 1, high, switchOn, null);
        }
      }
    }

    @Override
    protected void lookupSwitchHelper(GenericMIR2LIRConverter.SwitchCase[] cases, int low, int high,
                                      boolean checkLower, boolean checkHigher,
                                      LIRRhs switchOn,
                                      MIRLabel defaultTarget) {

      int diff = high - low;

      // Up to four cases, low to low+3, use p15, p14, p13 and p12 in that order.
      if (diff <= 3) {

        boolean needDefault, checkHigh1, checkHigh2;

        needDefault = checkLower || checkHigher;
        checkHigh1 = checkHigher;
        checkHigh2 = checkHigher;

        // A gap between one case's end and the next case's start leaves values that match no case.
        // For example, 1..2 followed by 5..6 leaves 3 and 4. Such a gap forces a default goto and
        // upper-bound tests on the cases below it.
        if (diff > 0) {
          boolean check =
                (cases[low]._matchEnd+1 != cases[low + 1]._matchStart);
          needDefault |= check;

          if (diff > 1) {

            check = (cases[low + 1]._matchEnd+1 != cases[low + 2]._matchStart);
            needDefault |= check;
            checkHigh1 |= check;

            if (diff > 2) {
              check = (cases[low + 2]._matchEnd+1 != cases[low + 3]._matchStart);
              needDefault |= check;
              checkHigh1 |= check;
              checkHigh2 |= check;
            }
          }
        }

        final int start0 = cases[low]._matchStart, end0 = cases[low]._matchEnd;

        // A single-value case uses equality, which bounds both sides at once. A range case tests
        // its lower bound only when checkLower says smaller values can arrive.
        if (needDefault) {
          final MIRConstant startc0 = MIRConstant.makeInt(start0);

          if (start0 == end0)
            emit_g_icmpeq(p15, p0, switchOn, startc0);
          else if (checkLower)
            emit_g_icmpge(p15, p0, switchOn, startc0);
        }

        if (diff >= 1) {
          final int start1 = cases[low + 1]._matchStart,
              end1 = cases[low + 1]._matchEnd;
          final MIRConstant startc1 = MIRConstant.makeInt(start1);

          if (start1 == end1)
            emit_g_icmpeq(p14, p0, switchOn, startc1);
          else
            emit_g_icmpge(p14, p0, switchOn, startc1);

          if (diff >= 2) {
            final int start2 = cases[low + 2]._matchStart,
                end2 = cases[low + 2]._matchEnd;
            MIRConstant startc2 = MIRConstant.makeInt(start2);

            if (start2 == end2) {
              emit_g_icmpeq(p13, p0, switchOn, startc2);
            } else {
              emit_g_icmpge(p13, p0, switchOn, startc2);
            }

            // Gotos are emitted from the highest case downward, so the highest start reached wins.
            if (diff == 3) {
              final int start3 = cases[low + 3]._matchStart,
                  end3 = cases[low + 3]._matchEnd;
              final MIRConstant startc3 = MIRConstant.makeInt(start3);

              if (start3 == end3) {
                emit_g_icmpeq(p12, p0, switchOn, startc3);
              } else {

                emit_g_icmpge(p12, p0, switchOn, startc3);

                // Values above end3 can arrive only under checkHigher, so only then is p12
                // narrowed by the upper bound.
                if (checkHigher) {

                emit_g_icmple(p12, p12, p0, switchOn, MIRConstant.makeInt(end3));
                }

              }

              emit_g_goto(p12, cases[low + 3]._target);
            }

            if ((start2 != end2) && checkHigh2) {
                emit_g_icmple(p13, p13, p0, switchOn, MIRConstant.makeInt(end2));
            }

            emit_g_goto(p13, cases[low + 2]._target);
          }

          if ((start1 != end1) && checkHigh1) {
              emit_g_icmple(p14, p14, p0, switchOn, MIRConstant.makeInt(end1));
          }

          emit_g_goto(p14, cases[low + 1]._target);
        }

        if (needDefault) {
          if (start0 != end0) {
            // With checkLower, p15 already holds the lower test, so the upper test runs under it.
            // Otherwise it runs under p0, which is always true, and sets p15 alone.
            MachineRegister pred = checkLower ? p15 : p0;
              emit_g_icmple(pred, p15, p0, switchOn, MIRConstant.makeInt(end0));
          }

          emit_g_goto(p15, cases[low]._target);

          // A value that matched no case falls past every predicated goto to here.
          emit_g_goto(defaultTarget);
        } else {
          emit_g_goto(cases[low]._target);
        }
      } else {

        // For example, low 0 and high 4 give lim1 1, lim2 2 and lim3 3.
        final int lim1 = low + diff / 4;
        final int lim2 = low + (diff * 2) / 4;
        final int lim3 = low + (diff * 3) / 4;

        emit_g_icmpgt(p13, p0, switchOn, MIRConstant.makeInt(cases[lim3]._matchEnd));
        emit_g_icmpgt(p14, p0, switchOn,MIRConstant.makeInt(cases[lim2]._matchEnd));
        emit_g_icmpgt(p15, p0, switchOn, MIRConstant.makeInt(cases[lim1]._matchEnd));

        // A segment whose first case directly continues the one before it is reached through that
        // case's target rather than a new label. help3 also keeps a block when checkHigher is set,
        // because values above cases[high] must still reach the default.
        final boolean help3 =
          checkHigher || cases[lim3]._matchEnd+1 !=
                cases[high]._matchStart;
        final boolean help2 =
          (cases[lim2]._matchEnd+1 != cases[lim3]._matchStart);
        final boolean help1 =
          (cases[lim1]._matchEnd+1 != cases[lim2]._matchStart);
        // When low equals lim1 and no lower check is wanted, the bottom segment is one case and a
        // plain goto reaches it.
        final boolean help0 = checkLower || (low != lim1);

        MIRLabel lab3 =
          help3 ?
          new MIRLabel("lookupswitch-generated-label") : cases[high]._target;

        emit_g_goto(p13, lab3);

        MIRLabel lab2 =
          help2 ?
          new MIRLabel("lookupswitch-generated-label") : cases[lim3]._target;

        emit_g_goto(p14, lab2);

        MIRLabel lab1 =
          help1 ?
          new MIRLabel("lookupswitch-generated-label") : cases[lim2]._target;

        emit_g_goto(p15, lab1);

        if (help0) {
          lookupSwitchHelper(cases, low, lim1, checkLower, false, switchOn,
                             defaultTarget);
        } else {
          emit_g_goto(cases[low]._target);
        }

        if (help1) {
          add_comment(lab1);
          // Inside a segment the lower bound is checked only if a gap precedes its first case.
          // Upper bounds are already enforced by the compares above, except in the top segment,
          // which inherits checkHigher.
          lookupSwitchHelper(cases, lim1 + 1, lim2,
                             (cases[lim1]._matchEnd+1 !=
                              cases[lim1 + 1]._matchStart), false, switchOn,
                             defaultTarget);
        }

        if (help2) {
          add_comment(lab2);
          lookupSwitchHelper(cases, lim2 + 1, lim3,
                             (cases[lim2]._matchEnd+1 !=
                              cases[lim2 + 1]._matchStart), false, switchOn,
                             defaultTarget);
        }

        if (help3) {
          add_comment(lab3);
          lookupSwitchHelper(cases, lim3 + 1, high,
                             (cases[lim3]._matchEnd+1 !=
                              cases[lim3 + 1]._matchStart), checkHigher,
                             switchOn, defaultTarget);
        }
      }
    }

  @Override
  protected int tableSwitchThreshold()
    {
        // Returning Integer.MAX_VALUE means no switch ever reaches the jump-table threshold.
        if (VMConstants.VMC_JOEZ_CODE_IS_PAGED == 1) 
            return Integer.MAX_VALUE; // paged code never uses a jump table
        return super.tableSwitchThreshold();
    }

  /**
   * @return the _flattenedBBList field
   */
  BasicBlock[] getFlatBBlist() {
    return _flattenedBBList;
  }

  /**
   * Add a "goto" instruction to the code. This instruction
   * is targetted to a label (a {@link MIRLabel}).
   * @param target target of goto
   */
  void addGoto(MIRLabel target) {
    emit_g_goto(target);
  }

  /**
   * Given a Hashset of {@link LIRInstr} objects, add in any and all instructions
   * which might be the targets of branches in the code.
   * @param targets set of branch targets in LIR representation
   */
    @Override
    public void noteBranchTargets(HashSet targets) {

        final Iterator iterProxies = _branchTargetProxies.iterator();

        while (iterProxies.hasNext()) {
            final BranchTargetProxy currProxy =
                (BranchTargetProxy) iterProxies.next();

            // Skip proxies relative to an instruction of encoding form 19
            final LIRInstr rto = currProxy.getRelativeToInstr();

            if (rto instanceof IA64BaseLIRInstr) {
                final IA64BaseLIRInstr ia64inst = (IA64BaseLIRInstr) rto;
                if (ia64inst._encodingForm == 19) {
                    continue;
                }
            }

            // Add the branch target itself
            final Object target = currProxy.getBranchTarget();

            // The target is recorded as the first non-comment instruction after the label. A label
            // with no such instruction adds nothing.
            final LIRInstr lirTarget =
                _instrList.getNextInstrAfterComment(target);

            if (lirTarget != null) {
                targets.add(lirTarget);
            }
        
            // Add the relative-to instruction, if there is one
            final Object relativeTo = currProxy.getRelativeTo();

            if (relativeTo != null) {
	        final LIRInstr relativeToInstr =  
	            _instrList.getNextInstrAfterComment(relativeTo);

	        if (relativeToInstr != null) {
	            targets.add(relativeToInstr);
	        }
            }
        }
    }

  }

}
