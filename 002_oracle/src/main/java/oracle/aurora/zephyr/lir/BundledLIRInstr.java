package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;

/**
   A BundledLIRInstr is a group of two LIRInstrs that is treated as a single
   instruction. The Bundler pairs a low-level branch whose targets are
   ICONST0 and ICONST1 with the instruction that follows it; the Unbundler
   splits the pairs up again.

   Note that this does mean that the second instruction of the bundle does not
   have an opportunity to get registers allocated for it (the same registers
   must be used for both LIRRefs).
   */
public class BundledLIRInstr extends LIRInstr {
  /**
   * Walks each block backwards and pairs every low-level branch whose two targets are ICONST0 and
   * ICONST1 with the instruction that follows it. Registers defined by both halves are collected
   * as magic defs and emitted as a MagicDefInstr.
   */
  public static class Bundler implements BasicBlockLambda {
    private boolean _didSomething;

    private MIRConstant[] _targets;

    public Bundler() {
      super();

      _didSomething = false;

      // Reused on every query. findLowLevelBranchTargets writes the targets of one instruction
      // here.
      _targets = new MIRConstant[5];
    }

    public boolean didSomething() {
      return _didSomething;
    }

    public void apply(BasicBlock bb) {
      LIRInstrList instrList = bb.getLIR();

      // An empty list has no last instruction to start from.
      if (instrList.isEmpty()) {
        return;
      }

      // start at the last instruction
      LIRInstr inst1 = instrList.lastInstruction();
      // With a single instruction this is null and the loop is skipped.
      LIRInstr inst0 = instrList.prevInstr(inst1);

      // Don't bother checking if we have enough room.
      // If we don't, we'll find out later.

      // does inst1 define something that's present in both?
      // if so, it's the magic def. Need to keep track in case 
      // we bundle with a later instruction.
      //
      // this combines across pseudo-instructions.
      BitSet magicDefs = new BitSet();
      // backtrack through the list
      while (inst0 != null) {
        // if inst0 needs bundling, and inst1 doesn't have a label
        //   or delay slots, bundle them.
        if (needsBundling(inst0)) {
          // A label on the second half would be lost once it is folded into the bundle.
          assertUnlabeled(inst1, instrList);
          assertNoDelay(inst0);
          BundledLIRInstr bundle =
            new BundledLIRInstr(inst0, inst1);

          // The bundle takes the branch's place, and the following instruction is dropped from the
          // list because it now lives inside the bundle.
          instrList.replace(inst0, bundle);
          instrList.remove(inst1);

          // calculate EXPANDED magic def
          BitSet commonDefs = new BitSet(inst1.defsBitSet());
          commonDefs.and(inst0.defsBitSet());
          magicDefs.or(commonDefs);

          // need to remove any defs of these instructions.
          BitSet scratchBS = new BitSet(inst0.usesBitSet());
          // The magic set is rebuilt from the branch's uses. It is flushed as a MagicDefInstr when
          // bundling stops.
          scratchBS.unionAndRemoveAll(magicDefs);
          magicDefs.setBitSet(scratchBS);
          // may bundle again with below instruction
          // the magicDef will be added at the next instruction
          _didSomething = true;
          // The bundle becomes the next inst1, so an earlier branch can bundle with it and nest
          // bundles.
          inst0 = bundle; 
        } else {
          // make sure any defs in magicDef that stay live
          // mark the LIRInstr as a magic def.
          if (!magicDefs.isEmpty()) {
            // A run of bundles has ended, so its magic defs go in front of the instruction after
            // the last non-bundling one.
            addMagicDefs(magicDefs, instrList, inst1);
          }
        }
        inst1 = inst0;
        inst0 = instrList.prevInstr(inst0);
      }

      // A run reaching the top of the block is flushed here, before the first instruction.
      if (!magicDefs.isEmpty()) {
        addMagicDefs(magicDefs, instrList, inst1);
      }
    }

    /** Adds a magic def instruction before the given instruction */
    private void addMagicDefs(BitSet defs, 
                              LIRInstrList instrList, 
                              LIRInstr before) {
      MagicDefInstr magic = new MagicDefInstr(defs);
      instrList.addLIRInstrBefore(magic, before);
      // Cleared so the same defs are not added again at a later point.
      defs.clear();
    }

    /**
     * True only for exactly two targets that are ICONST0 and ICONST1, in either order. One target,
     * or three or more, never bundles.
     */
    private boolean needsBundling(int count) {
      // FIXME: must be unconditional, for now
      return (count == 2 && 
        ((_targets[0] == MIRConstant.ICONST0 && 
          _targets[1] == MIRConstant.ICONST1 ) || 
         (_targets[0] == MIRConstant.ICONST1 && 
          _targets[1] == MIRConstant.ICONST0 )));
        }

    private boolean needsBundling(LIRInstr inst) {
      if (inst.lowLevelCF()) {
        int ct = inst.findLowLevelBranchTargets(_targets);
        return needsBundling(ct);
      } else {
        return false;
      }
    }

    private void assertUnlabeled(LIRInstr inst, LIRInstrList instrList) { 
      Object comment = instrList.getLabelCommentFor(inst);
      Debug.assert_(
        comment == null, 
        "Can't bundle " + inst + 
        " because it has label " + comment);
    }

    private void assertNoDelay(LIRInstr inst) { 
      Debug.assert_(inst.delaySlots() == 0,
                   "Can't bundle " + inst + " because it has delay slots");
    }
  }

  /**
   * Reverses the Bundler: each bundle is replaced by its two halves, first then second.
   */
  public static class Unbundler implements BasicBlockLambda {
    private boolean _didSomething;
    public Unbundler() { 
      super();
      _didSomething = false;
    }

    public boolean didSomething() {
      return _didSomething;
    }

    public void apply(BasicBlock bb) {
      LIRInstrList instrList = bb.getLIR();

      if (instrList.isEmpty()) {
        return;
      }

      LIRInstr inst = instrList.firstInstruction();

      while (inst != null) {
        if (inst instanceof BundledLIRInstr) {
          BundledLIRInstr binst = (BundledLIRInstr) inst;

          // The second half goes in first, while the bundle still anchors the position.
          instrList.addLIRInstrAfter(binst._inst1, binst);
          instrList.replace(binst, binst._inst0);
          // Advancing from the first half reaches the second half next. If that half is itself a
          // bundle, it is split on the following pass, so nested bundles fully unwind.
          inst = binst._inst0; // advance inst
          _didSomething = true;
        }

        inst = instrList.nextInstr(inst);
      }
    }
  }

  private LIRInstr _inst0;
  private LIRInstr _inst1;

  private BundledLIRInstr(LIRInstr inst0, LIRInstr inst1) {
    super();

    // FIXME: constraints - should this go here?
    // FIXME: can't be low-level control flow, or any
    // instructions with delay slots (?)

    _inst0 = inst0;
    _inst1 = inst1;

    // The bundle touches the stack frame if either half does.
    _stack_frame_p = _inst0._stack_frame_p || _inst1._stack_frame_p;
  }

  // you probably don't want to use these.
  public MachineRegister[] uses() {
    final BitSet usesBS = usesBitSet();
    // Sized to the number of set bits and filled in index order, one temp per bit.
    MachineRegister[] uses = new MachineRegister[ usesBS.setSize()];

    usesBS.map(new BitSetIterator() {
      int idx = 0;
      public boolean apply(int index) {
        uses[idx++] = MachineRegister.getTempByUniqueNumber(index);
        return true;}
    });

    return uses;
  }

  public MachineRegister[] defs() {
    final BitSet defsBS = defsBitSet();
    MachineRegister[] defs = new MachineRegister[defsBS.setSize()];
    defsBS.map(new BitSetIterator() {
      int idx = 0;
      public boolean apply(int index) {
        defs[idx++] = MachineRegister.getTempByUniqueNumber(index);
        return true;}
    });
    return defs;
  }

  public MachineRegister[] kill() {
    final BitSet killsBS = killsBitSet();
    MachineRegister[] kills = new MachineRegister[killsBS.setSize()];

    killsBS.map( 
      new BitSetIterator() {
          int idx = 0;
          public boolean apply(int index) {
              kills[idx++] = MachineRegister.getTempByUniqueNumber(index);
              return true;
          }
      });
    return kills;
  }

  // used in interference graph, register allocator.
  public BitSet usesBitSet() {
    // uses is union of uses plus the def of the second
    BitSet uses = new BitSet(_inst0.usesBitSet());
    uses.or(_inst1.usesBitSet());
    // The second half's defs also count as uses. The interference graph then sees those registers
    // live into the bundle, so they can't be shared with other values here.
    return uses.or(_inst1.defsBitSet());
  }

  public BitSet defsBitSet() {
    // define is the union of these defines, but note inst0 doesn't know
    // its named an inst1 LIRRef.
    BitSet defs = new BitSet(_inst0.defsBitSet());
    return defs.or(_inst1.defsBitSet());
  }

  public BitSet killsBitSet() {
    // kills are also union
    BitSet kills = new BitSet(_inst0.killsBitSet());
    return kills.or(_inst1.killsBitSet());
  }

  public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
    return emit(code, 0, cgctx);
  }
  public int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
    // Bundles have no encoding of their own. They must be unbundled before emit, length or
    // relocation run.
    Debug.assert_(false, "calling emit on a bundled LIR instruction");
    return -1;
  }

  public void genRelocInfo(GenericCodeGenerator.GenericCodeGenContext cgctx, GenericCodeGenerator.GenericRelocationInfoEntry reloc) {
    Debug.assert_(false, "calling genRelocInfo on a bundled LIR instr");
  }

  public int length() {
    Debug.assert_(false, "calling length on a bundled LIR instruction");
    return -1;
  }

  public boolean isMove() {
    return false;
  }
  public boolean isCall() {
    // either can be a call instruction.
    return (_inst0.isCall() || _inst1.isCall());
  }

  /** Is a "pseudo-instruction" */
  public boolean containsBaseInstrs() { 
    return true;
  }

  // used by instruction scheduler - may not move past these.
  public boolean mayHaveSideEffects() {
    return ((_inst1.mayHaveSideEffects()) ||
            (_inst1.memoryReference() != null));
  }

  public boolean isDefAlsoUse(LIRRhs rhs) {
    return (_inst0.isDefAlsoUse(rhs) || _inst1.isDefAlsoUse(rhs));
  }

  public boolean lowLevelCF() {
    // always the second.
    return _inst1.lowLevelCF();
  }

  /** Destinations of any low-level control flow. Fills the given array
     and returns the number of targets. ICONST0 is always among them. */
  public int findLowLevelBranchTargets(MIRConstant[] targets) {
    // Throws when the second half has no low-level control flow.
    if (_inst1.lowLevelCF()) {
      int num;
      num = _inst1.findLowLevelBranchTargets(targets);

      // we're using ICONST0 to indicate outside targets - for
      // fixup purposes, we want to add it to the list if it's not there.
      int i;
      for (i = 0; i < num; i++) {
        if (targets[i] == MIRConstant.ICONST0) {
          break;
        }
      }
      // ICONST0 was absent, so it is appended. The caller's array must hold one more than the
      // second half reports: a reported [ICONST1] comes back as [ICONST1, ICONST0] with count 2.
      if (i == num) {
        targets[num++] = MIRConstant.ICONST0;
      }
      return num;
    } else {
      throw new IllegalStateException();
    }
  }

  public int delaySlots() {
    // always the 2nd.
    return _inst1.delaySlots();
  }

  public boolean nullifiesNext() {
    return _inst1.nullifiesNext();
  }
  public boolean mayNullifyNext(boolean forward) {
    // second.
    return _inst1.mayNullifyNext(forward);
  }
  public void toggleNullify() {
    // second.
    _inst1.toggleNullify();
  }

  // begin difficult stuff
  public boolean useEquiv(LIRInstr other) {
    if( !(other instanceof BundledLIRInstr ) ) {
      return false;
    } else {
      BundledLIRInstr otherBund = (BundledLIRInstr) other;
      return _inst0.useEquiv(otherBund._inst0) &&
                  _inst1.useEquiv(otherBund._inst1);
    }
  }

  public boolean useEquiv(LIRInstr other, 
                          MachineRegister source, MachineRegister dest, 
                          MachineRegister otherSource, MachineRegister otherDest){ 
    if ( !(other instanceof BundledLIRInstr ) ) {
      return false;
    } else {
      BundledLIRInstr otherBund = (BundledLIRInstr) other;
      return _inst0.useEquiv(otherBund._inst0, source, dest, 
                                  otherSource, otherDest) &&
                  _inst1.useEquiv(otherBund._inst1, source, dest, 
                                           otherSource, otherDest);
    }
  }

  public int useHash() { 
    // Equal halves give equal hashes, so bundles that are useEquiv hash alike.
    return _inst0.useHash() ^ _inst1.useHash();
  }

  public int useHash(MachineRegister source, MachineRegister dest) {
    return _inst0.useHash(source, dest) ^ _inst1.useHash(source, dest);
  }

  public String exprString(LIRRhs source, LIRRhs dest) {
  StringBuffer sb = new StringBuffer();
  sb.append("[Bundled ");
  sb.append(_inst0.exprString(source, dest));
  sb.append(";  ");
  sb.append(_inst1.exprString(source, dest));
  sb.append("] ");
  return sb.toString();
  }

  public int latency() {
    // Both halves are issued, so the latencies add.
    return _inst0.latency() + _inst1.latency();
  }
  // end difficult stuff

  // Memory-related methods.
  /** Returns the memory reference of the first instruction if it has one,
     otherwise that of the second. Returns null if none present. */
  public MemoryLocation memoryReference() {
    MemoryLocation ref = _inst0.memoryReference();
    if (ref != null) {
      return ref;
    } else {
      return _inst1.memoryReference();
    }
  }
  /** Returns whether the memory reference reported by memoryReference() is
     a def. Always false for an instruction which doesn't have a memory
     reference. */
  public boolean memoryReferenceDef() {
    // Checks the halves in the same order as memoryReference(), so the answer matches the
    // reference it reports.
    MemoryLocation ref = _inst0.memoryReference();
    if (ref != null) { 
      return _inst0.memoryReferenceDef();
    }

    ref = _inst1.memoryReference();
    if (ref != null) { 
      return _inst1.memoryReferenceDef();
    }
    return false;
  }

  /** Answers whether the "memory" operand of this instruction can be
      replaced by the given memory location. */
  public boolean memoryOperandAllowed(MachineRegister temp,
                                      MemoryLocation spill) {
    return (_inst0.memoryOperandAllowed(temp, spill) ||
            _inst1.memoryOperandAllowed(temp, spill));
  }

  public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {
    _inst0.replaceUse(oldRhs, newRhs);
    _inst1.replaceUse(oldRhs, newRhs);
  }

  public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {
    _inst0.replaceDef(oldRhs, newRhs);
    _inst1.replaceDef(oldRhs, newRhs);
  }

  /** Used to replace references to a block which has been removed or
     replaced. Should only be used on branches to blocks. */
  public void replaceBranchTarget(MIRConstant oldTarget, 
                                  MIRConstant newTarget) {
    // Throws unless the second half is low-level control flow. Either half that branches then has
    // its target replaced.
    if(!lowLevelCF()) {throw new IllegalStateException();}
    if (_inst0.lowLevelCF()) {
      _inst0.replaceBranchTarget(oldTarget, newTarget);
    }
    if (_inst1.lowLevelCF()) {
      _inst1.replaceBranchTarget(oldTarget, newTarget);
    }
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[Bundled ");
    sb.append(_inst0.toString());
    sb.append(";  ");
    sb.append(_inst1.toString());
    sb.append("] ");

    return sb.toString();
  }
}
