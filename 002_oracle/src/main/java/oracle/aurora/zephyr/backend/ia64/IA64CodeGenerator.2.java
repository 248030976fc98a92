package oracle.aurora.zephyr.backend.ia64;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRJumpTable;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * IA64 code generator
 *
 */
public abstract class IA64CodeGenerator extends GenericCodeGenerator
{
  private static long bims = 0;

  private IA64InstructionGroup _theGroup;
  HashSet _branchTargets = new HashSet();

  private int _asmUnwindState = 0;

  private String regString(MachineRegister reg) {
    // The ranges rely on uniqueRegNumber being contiguous from r0 to out7 and from rsc to ec.
    if (reg.uniqueRegNumber() >= IA64RegFileInfo.IA64Register._r0.uniqueRegNumber() &&
        reg.uniqueRegNumber() <= IA64RegFileInfo.IA64Register._out7.uniqueRegNumber()) {
      return "r" + reg.regCode();
    } else if (reg.uniqueRegNumber() >= IA64RegFileInfo.IA64Register._rsc.uniqueRegNumber() &&
	       reg.uniqueRegNumber() <= IA64RegFileInfo.IA64Register._ec.uniqueRegNumber()) {
      return "ar." + reg.toString().substring(1);
    }

    return reg.toString().substring(1);  
  }

  /**
   * Prefix to use for locally-defined labels
   */
  protected String labelPrefix() {
    return ".L";
  }

  private void emitBTP(StringBuffer sb, BranchTargetProxy btp) {
    Object tgt = btp.getBranchTarget();
    if (tgt instanceof MIRLabel) {
      MIRLabel lab = (MIRLabel) tgt;
      String labstr = lab.toAsmString();
      String plStr = "platgen_label_";
      // Everything up to and including "platgen_label_" is dropped, so "x_platgen_label_12" is
      // emitted as ".L12".
      int plidx = labstr.indexOf(plStr);
      if (plidx != -1) {
	labstr = labstr.substring(plidx + plStr.length());
      }
      sb.append(labelPrefix());
      sb.append(labstr);
    } else {
      sb.append(tgt);

      // External targets get a '#' suffix except on HP-UX
      CompilationContext cctx = CompilationContext._currentContext;
      IA64PlatformFactory pfact = (IA64PlatformFactory) cctx._platformFactory;

      if (!pfact.isHPUX())
	sb.append("#");

      // External targets are recorded so they can be declared in the assembler output.
      addAsmTarget(tgt);
    }

    Object relativeTo = btp.getRelativeTo();
    if (relativeTo != null && relativeTo instanceof MIRLabel) {
      sb.append(" - ");
      MIRLabel lab = (MIRLabel) relativeTo;
      String labstr = lab.toAsmString();
      String plStr = "platgen_label_";
      int plidx = labstr.indexOf(plStr);
      if (plidx != -1) {
	labstr = labstr.substring(plidx + plStr.length());
      }
      sb.append(labelPrefix());
      sb.append(labstr);
    }
  }

  private void emitIA64Op(StringBuffer sb,
			  LIRRhs rhs,
			  IA64BaseLIRInstr instr,
			  int opCount) {
    if (opCount != 0) {
      // " = " separates destinations from sources. It goes after the last def, or, for a store,
      // after the address operand. Example: one def gives "add r8 = r9, r10"; a store gives "st8
      // [r9] = r10".
      if (opCount == instr._defs.length || (isStore(instr) && opCount == 1))
	sb.append(" = ");
      else
	sb.append(", ");
    }

    if (rhs instanceof BranchTargetProxy) {
      BranchTargetProxy btp = (BranchTargetProxy) rhs;
      emitBTP(sb, btp);
    } else if (rhs instanceof MIRConstant) {
      MIRConstant mc = (MIRConstant) rhs;
      long val = mc.longBits();
      // Values above 15 are printed in hex, others in decimal: 16 gives "0x10", 15 gives "15", and
      // -1 gives "-1".
      if (val > 15) {
	sb.append("0x");
	sb.append(Long.toHexString(val));
      } else {
	sb.append(val);
      }
    } else if (rhs instanceof MachineRegister) {
      MachineRegister mr = (MachineRegister) rhs;
      mr = mr.getPhysicalRegisterIfAssigned();
      sb.append(regString(mr));
    } else if (rhs instanceof MemoryLocation) {
      MemoryLocation ml = (MemoryLocation) rhs;
      // Only a bare base register can be printed, as "[rN]"; an offset or index is not
      // representable here.
      Debug.assert_(ml.offset().longBits() == 0 &&
		   !ml.isIndexed(),
		   "bogus IA64MemoryLocation: " + ml);

      sb.append("[");

      MemoryLocation memloc = (MemoryLocation) ml;
      MachineRegister base = memloc.register();
      MachineRegister breg = base.getPhysicalRegisterIfAssigned();
      sb.append(regString(breg));
      sb.append("]");
    } else {
      Debug.assert_(false, "Unsupported asm operand: " + rhs);
    }
  }

  private String asmName(String mnemonic) {
    if (mnemonic.equals("br_cond") || mnemonic.equals("br_cond_dpnt"))
      return "br.cond.dpnt.few";
    else if (mnemonic.equals("br_cond_dptk"))
      return "br.cond.dptk.few";
    else if (mnemonic.equals("br_cond_spnt"))
      return "br.cond.spnt.few";
    else if (mnemonic.equals("br_cond_sptk"))
      return "br.cond.sptk.few";
    else if (mnemonic.equals("shrui"))
      return "shr.u";
    else if (mnemonic.equals("shri"))
      return "shr";
    else if (mnemonic.equals("shli"))
      return "shl";
    else if (mnemonic.equals("mov_to_br") ||
	     mnemonic.equals("mov_fr_br") ||
	     mnemonic.equals("mov_i_to_ar") ||
	     mnemonic.equals("mov_i_imm_to_ar") ||
	     mnemonic.equals("mov_i_fr_ar") ||
	     mnemonic.equals("mov_m_to_ar") ||
	     mnemonic.equals("mov_m_imm_to_ar") ||
	     mnemonic.equals("mov_m_fr_ar"))
      return "mov";
    else {
      // Only the first "_inc" is removed, then underscores become dots. For example "ld8_acq_inc"
      // becomes "ld8.acq".
      int inc = mnemonic.indexOf("_inc");
      String noinc = 
	inc == -1 ? mnemonic
                  : mnemonic.substring(0, inc).concat(mnemonic.substring(inc+4));
      return noinc.replace('_','.');
    }
  }

  /**
   * Unwind directives follow a bit set: each unwind kind k sets bit 1<<k. So 0xE means ar.pfs, the
   * frame and rp have all been saved (kinds 1, 2 and 3). Once .body is printed the state becomes
   * -1, whose bits are all set, so neither .prologue nor a second .body is printed again.
   */
  int emitIA64AsmBundle(PrintStream pw, IA64BundledLIRInstr instr) {
    if (instr._slot0._unwind == 1) {
      if ((_asmUnwindState & 2) != 2)
        pw.println("        .prologue");
    } else if (_asmUnwindState != -1 &&
        ((_asmUnwindState & 0xE) == 0xE ||
         ((_asmUnwindState & 2) == 2 &&
          instr._format >= 0x10))) {
      pw.println("        .body");
      _asmUnwindState = -1;
    }

    pw.println("{");
    pw.println("      ." + instr.formatString().toLowerCase());

    LIRStickyLabel sticky;
    // The hash is an XOR of every label and instruction line, so it does not depend on their
    // order, and two identical lines cancel out.
    int hash = 0;
    sticky = instr._slot0.stickyLabel();
    hash = sticky == null ? 0 : emitLabel(pw, sticky);
    sticky = instr._slot1.stickyLabel();
    hash ^= sticky == null ? 0 : emitLabel(pw, sticky);
    if (instr._slot2 != null) {
      sticky = instr._slot2.stickyLabel();
      hash ^= sticky == null ? 0 : emitLabel(pw, sticky);
    }
    hash ^= emitIA64Asm(pw, instr._slot0, instr.stop0());
    // When there is no third slot, the bundle's final stop is emitted after slot 1.
    hash ^= emitIA64Asm(pw, instr._slot1, instr.stop1() ||
					  instr._slot2 == null &&
					  instr.stop2());
    if (instr._slot2 != null) {
      hash ^= emitIA64Asm(pw, instr._slot2, instr.stop2());
    }

    pw.println("}");
    
    return hash;
  }

  boolean isLoad(IA64BaseLIRInstr instr) {
    return (instr._encodingForm == 28 ||
	    instr._encodingForm == 29 ||
	    instr._encodingForm == 32);
  }

  boolean isStore(IA64BaseLIRInstr instr) {
    return ((instr._encodingForm == 30) ||
	    (instr._encodingForm == 31));
  }

  private void emitAsmUnwind(StringBuffer sb, IA64BaseLIRInstr instr) {
    LIRRhs op0 = instr._op0._lirRhs;

    switch(instr._unwind) {
    case 1:
      sb.append("        .save ar.pfs, ");
      emitIA64Op(sb, op0, instr, 0);
      sb.append("\n");
      break;
    case 2:
      sb.append("        .vframe ");
      emitIA64Op(sb, op0, instr, 0);
      sb.append("\n");
      break;
    case 3:
      sb.append("        .save rp, ");
      emitIA64Op(sb, op0, instr, 0);
      sb.append("\n");
      break;
    case 4:
      sb.append("        .save pr, ");
      emitIA64Op(sb, op0, instr, 0);
      sb.append("\n");
      break;
    case 5:
      sb.append("        .restore sp\n");
      break;
    }

    // Records this unwind kind for the .prologue/.body decisions in emitIA64AsmBundle; kind 5 sets
    // bit 0x20.
    _asmUnwindState |= (1 << instr._unwind);
  }

  int emitIA64Asm(PrintStream pw,
		  IA64BaseLIRInstr instr,
		  boolean addStop) {
    StringBuffer sb = new StringBuffer();

    String mnemonic = instr._mnemonic;

    LIRRhs op4 = instr._op4._lirRhs;
    LIRRhs op3 = instr._op3._lirRhs;
    LIRRhs op2 = instr._op2._lirRhs;
    LIRRhs op1 = instr._op1._lirRhs;
    LIRRhs op0 = instr._op0._lirRhs;

    MachineRegister qp = instr._qualifiedPredicate == null ?
      null : (MachineRegister) instr._qualifiedPredicate._lirRhs;
    
    int opCount = 0;

    if (instr._unwind != 0)
      emitAsmUnwind(sb, instr);

    // p0 means the instruction is unconditional, so no predicate is printed. The eight spaces line
    // up with "  (pN) ".
    if (qp != null && qp != IA64RegFileInfo.IA64Register._p0) {
      sb.append("  (");
      emitIA64Op(sb, qp, instr, opCount);
      sb.append(") ");
    } else {
      sb.append("        ");
    }

    sb.append(asmName(mnemonic));
    sb.append("    ");

    if (op0 != null) {
      emitIA64Op(sb, op0, instr, opCount++);
      if (mnemonic.equals("alloc")) {
	// alloc operands: op1, op2 and op3 are constants. With op1=3, op2=5 and op3=0 this prints "=
	// ar.pfs, 3, 0, 2, 0", because the third field is op2 minus op1 and the second is always 0.
	int loc = ((MIRConstant) op1).intBits();
	int frm = ((MIRConstant) op2).intBits();
	int rot = ((MIRConstant) op3).intBits();
	sb.append(" = ar.pfs, ");
	sb.append(loc);
	sb.append(", 0, ");
	sb.append(frm-loc);
	sb.append(", ");
	sb.append(rot);
      } else {
	if (op1 != null) {
	  emitIA64Op(sb, op1, instr, opCount++);
	  // For loads only op0 and op1 are printed; later operands are dropped.
	  if (op2 != null && !isLoad(instr)) {
	    emitIA64Op(sb, op2, instr, opCount++);
	    if (op3 != null) {
	      emitIA64Op(sb, op3, instr, opCount++);
	      if (op4 != null) {
		emitIA64Op(sb, op4, instr, opCount++);
	      }
	    }
	  }
	}
      }
    }

    if (addStop) {
      sb.append(" ;;");
    }

    String str = sb.toString();
    pw.println(str);
    return str.hashCode();
  }

  private static String[] lineWrapString(String s, int width)
  {
    int idx = 0;
    int end;
    int len = s.length();

    // numlines is ceil(len/width), and at least 1. With width 66: length 0 gives one empty line,
    // 66 gives 1 line and 67 gives 2. width must be positive.
    int numlines = len > 0 ? ((len - 1) / width) + 1 : 1;
    String[] rv = new String[numlines];
    int rvidx = 0;

    // special case for length of 0
    rv[0] = "";

    while (idx < len) {
      end = idx + width;
      if (end > len)
	end = len;
      rv[rvidx++] = s.substring(idx, end);
      idx = end;
    }

    return rv;
  }

  public boolean supportsAssembler()
  {
    return true;
  }

  private String constName(int sz) {
    return "data" + sz + ".ua";
  }

  private int emitLabel(PrintStream pw, MIRLabel lab) {
    String labstr = lab.toAsmString();
    String plStr = "platgen_label_";
    int plidx = labstr.indexOf(plStr);
    if (plidx != -1) {
      labstr = labstr.substring(plidx + plStr.length());
    }
    pw.print(labelPrefix());
    pw.println(labstr + ":");
    return labstr.hashCode();
  }

  public int emitAssembler(PrintStream pw, Object item)
  {
    int hash = 0;
    
    if (item instanceof IA64BundledLIRInstr) {
      hash = emitIA64AsmBundle(pw, (IA64BundledLIRInstr) item);
    } else if (item instanceof IA64BaseLIRInstr) {
      hash = emitIA64Asm(pw, (IA64BaseLIRInstr) item, false);
    } else if (item instanceof LIRPlaceHolderInstr) {
      // do nothing
    } else if (item instanceof LIRJumpTable) {
      LIRJumpTable jt = (LIRJumpTable) item;
      BranchTargetProxy[] entries = jt.entries();
      String entString = constName(jt.entrySize());
      for (int i = 0; i < entries.length; i++) {
	StringBuffer sb = new StringBuffer();
	emitBTP(sb, entries[i]);
	pw.println("        " + entString + " " + sb.toString());
      }
    } else if (item instanceof LIRInstr) {
      LIRInstr instr = (LIRInstr) item;
      String cmt = instr.toString();
      // Other LIR instructions are emitted only as a comment cut to 66 characters.
      if (cmt.length() > 66)
	cmt = cmt.substring(0, 66);
      emitAsmStartComment(pw);
      pw.print(" ");
      pw.print(cmt);
      emitAsmEndComment(pw);
    } else if (item instanceof MIRLabel) {
      hash = emitLabel(pw, (MIRLabel) item);
    } else {
      String cmt = item.toString();

      if (cmt.indexOf('\n') != -1) {
        Pattern p1 = Pattern.compile("([ \\t]*)\\S(.|[\\n])*");
        Matcher m1 = p1.matcher(cmt);
        String indent1 = m1.matches() ? m1.group(1) : "";

        // Group 2 is the newline and indentation before the first non-blank line after the first
        // line. Its indentation length becomes indentMatch. Example: "\n    " gives 4, so up to 4
        // leading blanks are stripped from each line and deeper indentation is kept. With no such
        // line, indentMatch is 0.
        Pattern p2 = Pattern.compile(".*((\\n[ \\t]*)+\\S)(.|[\\n])*");
        Matcher m2 = p2.matcher(cmt);
        String grp = m2.matches() ? m2.group(2) : " ";

        int lastnl = grp.lastIndexOf('\n');
        int indentMatch = grp.length() - 1 - (lastnl == -1 ? 0 : lastnl);

        String splitter = "\\n[ \\t]{0," + indentMatch + "}";
        String[] cmts = cmt.split(splitter);
        emitAsmStartComment(pw);
        for (int i = 0; i < cmts.length; i++) {
          String com = cmts[i];

          if (i != 0)
            emitAsmContinueComment(pw);

          pw.print(" ");

          String[] comLines = lineWrapString(com, 76);

          for (int j = 0; j < comLines.length; j++) {
            if (j > 0) {
              pw.println("");
              emitAsmContinueComment(pw);
            }
          pw.print(" ");
          pw.print(comLines[j]);
          }

          pw.println("");
        }

        emitAsmEndComment(pw);
      } else {
        pw.print("        ");
        emitAsmStartComment(pw);
        String[] comLines = lineWrapString(cmt, 66);

        for (int j = 0; j < comLines.length; j++) {
          if (j > 0) {
            pw.println("");
            pw.print("        ");
            emitAsmContinueComment(pw);
          }
        pw.print(" ");
        pw.print(comLines[j]);
        }

      emitAsmEndComment(pw);
      }
    }

    return hash;
  }

  private void bundleCode(GenericCodeGenContext cgctx) {
    IA64MIR2LIRConverter cvtr =
      (IA64MIR2LIRConverter) _m2lConverter;
    BasicBlock[] flatBBList = cvtr.getFlatBBlist();
    Vector vec = new Vector();
    int seqno = 1;

    for (int i = 0; i < flatBBList.length; i++) {
      BasicBlock bb = flatBBList[i];
      LIRInstrList bbLIR = bb.getLIR();

      seqno = bundleLIR(bbLIR, vec, cvtr, i == flatBBList.length - 1, seqno);
    }

    // The converter's list is rebuilt from the blocks' LIR in flat order after bundling, so it
    // reflects the bundled code.
    LIRInstrList instrList = new LIRInstrList();
    for (int i = 0; i < flatBBList.length; i++)
      instrList.append(flatBBList[i].getLIR());

    cvtr._instrList = instrList;
  }

  // number of collected nodes beyond which the queue is bundled
  private static int MAX_SCHEDULE_SIZE = 100;

  private int bundleLIR(LIRInstrList bbLIR,
			Vector vec,
			IA64MIR2LIRConverter cvtr,
			boolean force,
			int seqno) {
    LIRInstr[] lirInstrsArray = bbLIR.lirInstrArray();
    boolean wasBranch = false;
    int callCount = 0;

    // Sequence numbers run across blocks, so the returned seqno must be passed on to the next
    // call.
    for (int i = 0; i < lirInstrsArray.length; i++) {
      LIRInstr linst = lirInstrsArray[i];
      IA64DepNode inode =
	linst instanceof IA64BaseLIRInstr
	  ? (new IA64DepNode((IA64BaseLIRInstr) linst,
			     bbLIR,
			     _branchTargets,
			     seqno++))
	  : null;

      if (inode != null && inode.isCall())
	callCount++;

      // Stop bundling
      //   - when you hit a branch target
      //   - when we reach the maximum scheduling queue size
      //   - when we encounter a non-branch after
      //     a branch
      if (_branchTargets.contains(linst) ||
	  vec.size() > MAX_SCHEDULE_SIZE ||
	  (inode != null && wasBranch &&
           !inode.isNonCallBranch())) {
	if (!vec.isEmpty()) {
	  bundleInodes(vec, cvtr, callCount);
	}

	callCount = 0;

	wasBranch = false;
      }

      if (inode != null) {
	vec.addElement(inode);
	if (inode._label != null)
	  force = true;

	// Some instructions are called-like branches
	// and others (chk.ma) basically act like
	// fall-through branches for the purpose of
	// bundle construction.
	if (inode.isNonCallBranch() || inode.isChk()) {
	  wasBranch = true;
	}
      }
    }

    // Without force or a trailing branch, queued nodes are left in vec and carry over into the
    // next block's queue, because bundleCode shares one vector across blocks.
    if (!vec.isEmpty()) {
      if (force || wasBranch) {
	bundleInodes(vec, cvtr, callCount);
      }
    }

    return seqno;
  }

  private void bundleInodes(Vector vec,
			    IA64MIR2LIRConverter cvtr,
  			    int callCount) {
    IA64DepNode[] iarray =
      (IA64DepNode []) vec.toArray(new IA64DepNode [0]);
    int icount = iarray.length;
    // The caller's vector is emptied here so it can be reused for the next queue.
    vec.clear();

    HashSet roots = IA64DepNode.buildDepGraph(iarray, cvtr);
    long timestamp = 0;

    if (CompilerOptions._currentOptions._debugLevel >= 4)
      timestamp = System.currentTimeMillis();

    // build the ready queue

    IA64InstructionQueue ready = new IA64InstructionQueue(roots);
    IA64InstructionQueue.Iter readyIter =
      (IA64InstructionQueue.Iter) ready.iterator();
    IA64InstructionGroup group = _theGroup;

    // icount counts nodes not yet placed in a group; it must reach 0 by the end.
    group.setReplacePoint(iarray[iarray.length - 1]);
    int t = 0;

    // repeat until the ready queue is empty

    while (ready.size() != 0) {
      // scan the list of ready instructions placing ready ones into
      // the current group

      readyIter.reset();

      // The iterator is reset after every successful add, because placing a node can change what
      // the ready queue holds.
      while (readyIter.hasNext() && !group.isFull()) {
	IA64DepNode inode = (IA64DepNode) readyIter.next();

	if (inode.hasDeps() &&
            group.add(inode)) {

	  // It'd be nice if group.add() would not add
	  // all branches when there are more than one
	  // ready.  We'd rather schedule the first non-
	  // branch instruction found, retaining cycles
	  // for all branches that aren't preceded by
	  // non-branches.

	  readyIter.remove();

	  icount--;

	  readyIter.reset();


	  if (inode.isCall())
	    callCount--;
	}
      }

      // if any instructions are pending, they have been added
      // and we can create the bundles right now

      if (group._pendingCount != 0) {
	// add any newly ready instructions whose dependencies
	// are now all satified

	group.addPending(ready);

	// if we're not full or we have no ready instructions
	// (it's the last group for this block) then emit now

	if (!group.isFull() && ready.size() != 0)
	  continue;

	// emit bundles and get the new t

	t = group.emitBundles(ready, t);
      } else {
	// we didn't place any instructions, so we have a relatively
	// empty group.  Fill it further; once it is half full, an
	// instruction is only added if:
	//
	// a) the group holds no inode with a successor
	// b) have some schedulable instruction at its level
	//    that would not otherwise be schedulable

	readyIter.reset();

	int rsize = ready.size();

	while (readyIter.hasNext() && !group.isFull()) {
	  IA64DepNode inode = (IA64DepNode) readyIter.next();
	  // Once the group is half full, with calls still pending, few ready nodes and more than one
	  // node left, a node is added only if the group has no node with a successors and this node
	  // has a schedulable concurrent node.
	  if (callCount <= 0 ||
	      !group.isHalfFull() ||
	      rsize >= 3 ||
	      icount == 1 ||
	      (!group.includesInodeWithSuccessor() &&
	       inode.hasSchedulableConcur(rsize))) {

	    if (group.add(inode)) {
	      readyIter.remove();

	      icount--;

	      if (inode.isCall())
		callCount--;

	      readyIter.reset();
	    }

	    rsize--;
	  }
	}

	if (group._pendingCount != 0) {
	  // add any newly ready instructions whose dependencies
	  // are now all satified

	  group.addPending(ready);

	  // if we're not full or we have no ready instructions
	  // (it's the last group for this block) then emit now

	  if (!group.isFull() && ready.size() != 0)
	    continue;

	  t = group.emitBundles(ready, t);
	  
	} else {
	  t = group.emitBundles(ready, t);
	}
      }
    }

    // Bundling time is added to the static total only at debug level 4 and above, where the
    // timestamp was taken.
    if (CompilerOptions._currentOptions._debugLevel >= 4)
      bims += System.currentTimeMillis() - timestamp;

    // icount is the number of instructions or inodes we have
    // not yet placed, so we'd better have 0

    Debug.assert_(icount == 0, "leftover ungrouped instructions?");
  }

  protected void scheduleCode(GenericCodeGenContext cgctx) {
    // Branch targets must be collected before bundling, because bundleLIR reads _branchTargets to
    // decide where queues end.
    _m2lConverter.noteBranchTargets(_branchTargets);
    bundleCode(cgctx);
    if (CompilerOptions._currentOptions._debugLevel >= 1) {
      printStats();
      IA64InstructionGroup.getInstance().printStats();
    }
  }

  protected LIRInstrList addGotoInstr(GenericMIR2LIRConverter converter,
				      MIRLabel target) {
    LIRInstrList newList = new LIRInstrList();
    // The converter's list is swapped out so that addGoto appends only to newList. The old list
    // must be restored before proxies are resolved.
    LIRInstrList oldList = converter._instrList;
    converter._instrList = newList;
    ((IA64MIR2LIRConverter)converter).addGoto(target);
    // Forced bundling with a fresh vector and seqno 1 keeps the goto out of any pending block
    // queue.
    bundleLIR(newList,
	      new Vector(),
	      (IA64MIR2LIRConverter) converter,
	      true,
	      1);
    converter._instrList = oldList;
    converter.resolveBranchTargetProxies();
    return newList;
  }

  ///////////////////////////////////////////////////////////////
  //
  // Nodes of the IA64 dependency DAG.
  //
  ///////////////////////////////////////////////////////////////
  private static abstract class IA64INode {
    LIRInstrList _bbLIR;
    abstract LIRInstr getInstr();
  }

  private static class IA64PlaceHolderNode extends IA64INode
  {
    LIRInstr _instr;

    private IA64PlaceHolderNode(LIRInstr instr, LIRInstrList bbLIR)
    {
      _instr = instr;
      _bbLIR = bbLIR;
    }

    LIRInstr getInstr() {
      return _instr;
    }
  }

  private static class IA64DepNode extends IA64INode
                                   implements    Comparable
  {
    IA64BaseLIRInstr _instr;

    // Depnode predecessor and successor fields
    HashSet _preds;
    HashMap _succs;

    HashSet _concurs;

    // Label comment of a movip or register branch; forces
    // bundling at the end of its block
    Object _label;

    int _maxDelay;
    int _readyTime;
    int _seqno;

    boolean _hasDeps;
    boolean _hasSuccs;

    private IA64DepNode(IA64BaseLIRInstr instr,
			LIRInstrList bbLIR,
			HashSet branchTargets,
			int seqno)
    {
      super();
      _instr = instr;
      _preds = new HashSet();
      _succs = new HashMap();
      _concurs = new HashSet();
      _seqno = seqno;
      Object lab = bbLIR.getLabelCommentFor(instr);
      // Only a movip, or a branch through a register, keeps its label comment; any such label
      // forces the queue to be bundled at the end of the block.
      if (lab != null &&
	  (isMovip() ||
	   (isBranch() && instr._op0._lirRhs.isRegister())))
	_label = lab;
      _bbLIR = bbLIR;
    }

    // An instruction used to represent the head of the
    // ready queue
    private IA64DepNode(IA64BaseLIRInstr instr)
    {
      // This node sets no predecessor, successor or concurrency sets; they stay null.
      super();
      _instr = instr;
    }
  }

}
