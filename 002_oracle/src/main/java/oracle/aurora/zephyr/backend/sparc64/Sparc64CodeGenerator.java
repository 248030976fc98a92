/*
 * Lowers one MIR method to SPARC64 LIR and prints the result as assembler text. getInstance builds
 * a generator whose register file info, register allocator and frame come from the platform
 * factory of the static current compilation context; the nested converter gets the same frame and
 * register info, so both agree on stack layout. The converter emits real instructions plus proxy
 * placeholders for spills, frame setup, frame cleanup and stack addresses, and fixProxies later
 * replaces those with SPARC64 code once the frame size is final. emitAssembler then prints each
 * LIR item and returns a hash of the printed text. A separate MIR optimizer decides whether a CFG
 * diamond is cheap enough for conditional moves.
 */
package oracle.aurora.zephyr.backend.sparc64;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.analysis.CFGDiamond;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRJumpTable;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRSpillLoadProxy;
import oracle.aurora.zephyr.lir.LIRSpillStoreProxy;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRExceptionDispatchInst;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRJumpLink;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRReturn;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Instances come only from getInstance, because the constructor is private; each generator is
 * bound to the single method passed in.
 */
public final class Sparc64CodeGenerator extends GenericCodeGenerator
{
  private Sparc64CodeGenerator(MIRMethod method)
  {
    super();
    // All set-up is in init, so the platform objects and the converter exist before the generator
    // returns.
    init(method);
  }

  private void init(MIRMethod method)
    {
      // Needs a current compilation context; every platform object below is taken from its
      // factory.
      CompilationContext cctx = CompilationContext._currentContext;
      PlatformFactory pfact = cctx._platformFactory;

      this._regFileInfo = pfact.regFileInfo();
      this._regAlloc = pfact.registerAllocator(method);
      this._frame =  pfact.frame(method);
      // The converter shares this frame and register info object rather than getting its own, so
      // frame sizes it computes are the ones the generator sees.
      this._m2lConverter = 
        new Sparc64MIR2LIRConverter(method, this._frame, this._regFileInfo);
    }

  /**
   * Builds a fresh generator on each call; nothing is cached between methods.
   */
  public static Sparc64CodeGenerator getInstance(MIRMethod method)
    {
      Sparc64CodeGenerator instance =
        new Sparc64CodeGenerator(method);
      return instance;
    }

  private boolean canCoalesceNextBlock(BasicBlock bb, BasicBlock next)
    {
      // True only for a straight chain: bb has exactly one successor, next has exactly one
      // predecessor, and next is bb's fall-through block or that one successor. A next block with
      // a second predecessor is rejected even if bb falls into it.
      return bb.getSuccessors().size() == 1 && next.getPredecessors().size() == 1
        && (bb.fallThroughBlock() == next || bb.getSuccessors().iterator().next() == next);
    }

  private static boolean isNop(Sparc64BaseLIRInstr inst)
    {
      // Recognizes a nop by encoding form 3 combined with %g0 as the first operand; the form
      // number is compared as it stands.
      return inst._encodingForm == 3 && inst._op0._lirRhs == Sparc64RegFileInfo.Sparc64Register._g0;
    }

  /**
   * True if the nearest preceding SPARC64 instruction has a delay slot.
   */
  private static boolean isInDelaySlot(Sparc64BaseLIRInstr inst, LIRInstrList bbLIR)
    {
      // Steps backwards over items that are not Sparc64BaseLIRInstr, so only the nearest real
      // SPARC64 instruction decides; reaching the start of the list returns false.
      LIRInstr cinst = inst;
      while (true) {
        LIRInstr prev = bbLIR.prevInstr(cinst);
        if (prev == null) {
          return false;
        }
        if (prev instanceof Sparc64BaseLIRInstr) {
          return prev.delaySlots() != 0;
        }
        cinst = prev;
      }
    }

  private static Sparc64BaseLIRInstr nextSparc64Instr(LIRInstr[] iArray, HashSet branchTargets, int start)
    {
      // Scans forward from start+1 and skips items that are neither SPARC64 instructions, branch
      // targets nor placeholders. Reaching a branch target or a placeholder returns null, so any
      // result lies in the same straight-line run with no jump entry in between.
      for (int i = start + 1; i < iArray.length; i++) {
        LIRInstr linst = iArray[i];
        if (branchTargets.contains(linst)) {
          return null;
        }
        if (linst instanceof Sparc64BaseLIRInstr) {
          return (Sparc64BaseLIRInstr) linst;
        }
        if (linst instanceof LIRPlaceHolderInstr) {
          return null;
        }
      }
      return null;
    }

  private static Sparc64BaseLIRInstr prevSparc64Instr(LIRInstr[] iArray, HashSet branchTargets, int start)
    {
      // Backward twin of nextSparc64Instr, with the same stops: a branch target or placeholder
      // between start and the candidate gives null.
      for (int i = start - 1; i >= 0; i--) {
        LIRInstr linst = iArray[i];
        if (branchTargets.contains(linst)) {
          return null;
        }
        if (linst instanceof Sparc64BaseLIRInstr) {
          return (Sparc64BaseLIRInstr) linst;
        }
        if (linst instanceof LIRPlaceHolderInstr) {
          return null;
        }
      }
      return null;
    }

  private static Sparc64BaseLIRInstr prevPrevSparc64Instr(LIRInstr[] iArray, HashSet branchTargets, int start)
    {
      // Finds the nearest preceding SPARC64 instruction at index i and then searches again from i,
      // returning the second one back. Either search can stop at a branch target or placeholder,
      // and then the result is null.
      for (int i = start - 1; i >= 0; i--) {
        LIRInstr linst = iArray[i];
        if (branchTargets.contains(linst)) {
          return null;
        }
        if (linst instanceof Sparc64BaseLIRInstr) {
          return prevSparc64Instr(iArray, branchTargets, i);
        }
        if (linst instanceof LIRPlaceHolderInstr) {
          return null;
        }
      }
      return null;
    }

  private static BitSet physBits(MachineRegister[] temps)
    {
      // Collects the unique numbers of the physical registers assigned to temps; unassigned temps
      // add nothing, so an array of only unassigned temps gives an empty set.
      BitSet bs = new BitSet();
      for (int i = 0; i < temps.length; i++) {
        MachineRegister reg = temps[i].getPhysicalRegisterIfAssigned();
        if (reg != null) {
          bs.set(reg.uniqueRegNumber());
        }
      }
      return bs;
    }

  /**
   * Maps a float register name to its double-register name when needed.
   */
  private String regString(String reg, boolean isDouble)
    {
      // Parses the number after a two-character prefix, e.g. "%f5" gives 5. An odd number n
      // becomes n+31, so %f5 prints as %d36 while an even %f4 prints as %d4. A tail that is not a
      // number prints as %d-1.
      if (isDouble) {
        int regNum = 0;
        try {
          regNum = Integer.parseInt(reg.substring(2));
          if ((regNum & 1) == 1) {
            regNum += 31;
          }
        }
        catch (NumberFormatException e) {
          regNum = -1;
        }
        return "%d" + regNum;
      }
      return reg;
    }

  private int emitLabel(PrintStream pw, MIRLabel lab)
    {
      // Prints ".s:" for asm string s and returns the hash of s, so callers can fold the label
      // into the hash of the output.
      String labstr = lab.toAsmString();
      pw.println("." + labstr + ":");
      return labstr.hashCode();
    }

  private void emitBTP(StringBuffer sb, BranchTargetProxy btp)
    {
      // A MIRLabel target prints with a leading dot; any other target prints through its toString.
      Object tgt = btp.getBranchTarget();
      if (tgt instanceof MIRLabel) {
        MIRLabel lab = (MIRLabel) tgt;
        String labstr = lab.toAsmString();
        sb.append("." + labstr);
      }
      else {
        sb.append(tgt);
      }
      Object relativeTo = btp.getRelativeTo();
      // A label-relative proxy prints as a difference ".a - .b", which the assembler turns into
      // the distance between the two labels.
      if (relativeTo != null && relativeTo instanceof MIRLabel) {
        sb.append(" - ");
        MIRLabel lab = (MIRLabel) relativeTo;
        String labstr = lab.toAsmString();
        sb.append("." + labstr);
      }
    }

  private void emitSparc64Op(StringBuffer sb, LIRRhs rhs, Sparc64BaseLIRInstr instr, boolean isOp0)
    {
      // Formats one operand into sb: a branch target, a constant, a register, or a memory
      // reference printed as [base], [base+offset] or [base+index]; any other operand kind fails
      // the assertion.
      if (rhs instanceof BranchTargetProxy) {
        emitBTP(sb, (BranchTargetProxy) rhs);
      }
      else if (rhs instanceof MIRConstant) {
        MIRConstant mc = (MIRConstant) rhs;
        long val = mc.longBits();
        // Only values above 15 print in hex, e.g. 16 prints as 0x10; 15 and below, including every
        // negative value, print in decimal, so -8 stays -8.
        if (val > 15L) {
          sb.append("0x");
          sb.append(Long.toHexString(val));
        }
        else {
          sb.append(val);
        }
      }
      else if (rhs instanceof MachineRegister) {
        MachineRegister mr = (MachineRegister) rhs;
        mr = mr.getPhysicalRegisterIfAssigned();
        // The operand position goes to usesDoubleReg because for some opcodes op0 and the other
        // operands differ between single and double registers.
        sb.append(regString(mr.toString(), usesDoubleReg(instr, isOp0)));
      }
      else if (rhs instanceof MemoryLocation) {
        MemoryLocation ml = (MemoryLocation) rhs;
        MIRConstant offset = ml.offset();
        // The base register is always printed in single-register form, whatever the instruction.
        MachineRegister breg = ml.register().getPhysicalRegisterIfAssigned();
        sb.append("[");
        sb.append(regString(breg.toString(), false));
        // A label-valued offset prints as the label difference, e.g. "[%o7+.a - .b]".
        if (offset instanceof BranchTargetProxy) {
          sb.append("+");
          emitBTP(sb, (BranchTargetProxy) offset);
        }
        else {
          int offval = offset.intBits();
          if (offval != 0) {
            sb.append("+");
            if (offval > 15) {
              sb.append("0x");
              sb.append(Long.toHexString(offval));
            }
            else {
              sb.append(offval);
            }
          }
          else if (ml.isIndexed()) {
            MachineRegister ireg = ml.indexRegister().getPhysicalRegisterIfAssigned();
            sb.append("+" + regString(ireg.toString(), false));
          }
        }
        sb.append("]");
      }
      else {
        Debug.assert_(false, "Unsupported asm operand: " + rhs);
      }
    }

  /**
   * Turns an internal mnemonic into assembler syntax.
   */
  private String asmName(String mnemonic)
    {
      // Underscores become commas, then the first ",icc", ",xcc" or ",fcc0"-",fcc3" becomes a
      // condition-code operand prefix. For example "movne_xcc" becomes "movne,xcc" and then "movne
      // %xcc,", and the trailing comma joins the operands printed after it.
      mnemonic = mnemonic.replace('_', ',');
      mnemonic = mnemonic.replaceFirst(",icc", " %icc,");
      mnemonic = mnemonic.replaceFirst(",xcc", " %xcc,");
      mnemonic = mnemonic.replaceFirst(",fcc0", " %fcc0,");
      mnemonic = mnemonic.replaceFirst(",fcc1", " %fcc1,");
      mnemonic = mnemonic.replaceFirst(",fcc2", " %fcc2,");
      mnemonic = mnemonic.replaceFirst(",fcc3", " %fcc3,");
      // Float loads and stores are printed with the plain ld, st, ldd and std spellings; the float
      // register operand printed by regString carries the distinction.
      if (mnemonic.equals("stdf")) {
        mnemonic = "std";
      }
      else if (mnemonic.equals("lddf")) {
        mnemonic = "ldd";
      }
      else if (mnemonic.equals("stf")) {
        mnemonic = "st";
      }
      else if (mnemonic.equals("ldf")) {
        mnemonic = "ld";
      }
      return mnemonic;
    }

  private static boolean usesDoubleReg(Sparc64BaseLIRInstr instr, boolean isOp0)
    {
      // Decides from encoding form, opcode and operand position whether a register operand is a
      // double register; the form and opcode numbers are matched as they stand. For several
      // opcodes the double side holds for op0 and the float side for the other operands, or the
      // reverse, which usesFloatReg mirrors. Both emitSparc64Op and addPhysBits rely on this.
      int enc = instr._encodingForm;
      return enc == 14 || enc == 16 || (enc == 12 || enc == 13) && (instr._opcode == 132 && isOp0
          || instr._opcode == 198 && isOp0 || instr._opcode == 129 && !isOp0 || instr._opcode == 6
          || instr._opcode == 42 || instr._opcode == 2 || instr._opcode == 136 || instr._opcode == 130
          || instr._opcode == 200 && !isOp0 || instr._opcode == 201 && !isOp0 || instr._opcode == 210 && isOp0)
        || enc == 1 && instr._opcode == 35 || enc == 0 && instr._opcode == 39
        || enc == 7 && instr._extended_opcode == 2;
    }

  private static boolean usesFloatReg(Sparc64BaseLIRInstr instr, boolean isOp0)
    {
      // Single-precision counterpart of usesDoubleReg. addPhysBits uses it for pre-assigned
      // registers, so that an odd float register also marks its even partner.
      int enc = instr._encodingForm;
      return enc == 15 || enc == 17 || (enc == 12 || enc == 13) && (instr._opcode == 132 && !isOp0
          || instr._opcode == 198 && !isOp0 || instr._opcode == 129 && isOp0 || instr._opcode == 5
          || instr._opcode == 1 || instr._opcode == 196 || instr._opcode == 209 || instr._opcode == 200 && isOp0
          || instr._opcode == 201 && isOp0 || instr._opcode == 210 && !isOp0) || enc == 1 && instr._opcode == 32
        || enc == 0 && instr._opcode == 36 || enc == 7 && instr._extended_opcode == 1;
    }

  private int emitSparc64Asm(PrintStream pw, Sparc64BaseLIRInstr instr)
    {
      // Prints one instruction line: an optional sticky label line, eight spaces, the mnemonic
      // with ",a" when nullifiesNext is set, then the operands that are left after the
      // per-mnemonic rules below.
      StringBuffer sb = new StringBuffer();
      String mnemonic = instr._mnemonic;
      LIRRhs op2 = instr._op2._lirRhs;
      LIRRhs op1 = instr._op1._lirRhs;
      LIRRhs op0 = instr._op0._lirRhs;
      LIRStickyLabel sticky = instr.stickyLabel();
      // A hash of 0 stands for no label, so the XOR at the end leaves the line hash unchanged.
      int hash = sticky == null ? 0 : emitLabel(pw, sticky);
      // nop keeps only op2, sethi swaps op0 and op1 so the immediate prints first, "move" prints
      // as "mov" without op0, cmp drops op2, jmp drops op1, and ret and retl print with no
      // operands.
      if (mnemonic.equals("nop")) {
        op0 = null;
        op1 = null;
      }
      else if (mnemonic.equals("sethi")) {
        LIRRhs op = op0;
        op0 = op1;
        op1 = op;
      }
      else if (mnemonic.equals("move")) {
        mnemonic = "mov";
        op0 = null;
      }
      else if (mnemonic.equals("cmp")) {
        op2 = null;
      }
      else if (!mnemonic.equals("ret") && !mnemonic.equals("retl")) {
        if (mnemonic.equals("jmp")) {
          op1 = null;
        }
      }
      else {
        op0 = null;
        op1 = null;
        op2 = null;
      }
      // For jmp and jmpl the first two operands are joined with "+" into an address, e.g. "jmpl
      // %g1+0, %o7" when op0 is a register, op1 is the constant 0 and op2 is the link register.
      boolean isJump = mnemonic.equals("jmp") || mnemonic.equals("jmpl");
      sb.append("        ");
      sb.append(asmName(mnemonic));
      if (instr.nullifiesNext()) {
        sb.append(",a");
      }
      sb.append(" ");
      if (op0 != null) {
        emitSparc64Op(sb, op0, instr, true);
      }
      if (op1 != null) {
        if (op0 != null) {
          if (isJump) {
            sb.append("+");
          }
          else {
            sb.append(", ");
          }
        }
        emitSparc64Op(sb, op1, instr, false);
      }
      if (op2 != null) {
        // A comma goes before op2 only when something was printed before it, so an instruction
        // with only op2 left prints with no leading comma.
        if (op1 != null || op0 != null) {
          sb.append(", ");
        }
        emitSparc64Op(sb, op2, instr, false);
      }
      String str = sb.toString();
      pw.println(str);
      // XOR with the label hash folds both printed lines into one value.
      return str.hashCode() ^ hash;
    }

  private String constName(int sz)
    {
      // Maps a jump-table entry size in bytes to a data directive; any other size returns the text
      // "unknown", which is then printed as it is.
      switch (sz) {
        case 1:
          return ".byte";
        case 2:
          return ".short";
        case 4:
          return ".long";
        default:
          return "unknown";
      }
    }

  /**
   * Prints one item of a LIR list and returns a hash of what it printed. SPARC64 instructions and
   * MIR labels give hashes. Placeholders print nothing, and jump tables, other LIR instructions
   * and plain objects return 0. Other LIR instructions print as "!" lines; any other object prints
   * as a wrapped comment block.
   */
  @Override
  public int emitAssembler(PrintStream pw, Object item)
    {
      int hash = 0;
      if (item instanceof Sparc64BaseLIRInstr) {
        hash = emitSparc64Asm(pw, (Sparc64BaseLIRInstr) item);
      }
      else if (!(item instanceof LIRPlaceHolderInstr)) {
        // One directive per entry, e.g. a table of three entries of size 4 prints three lines of
        // the form ".long .x - .y".
        if (item instanceof LIRJumpTable) {
          LIRJumpTable jt = (LIRJumpTable) item;
          BranchTargetProxy[] entries = jt.entries();
          String entString = constName(jt.entrySize());
          for (int i = 0; i < entries.length; i++) {
            StringBuffer sb = new StringBuffer();
            emitBTP(sb, entries[i]);
            pw.println("        " + entString + " " + sb.toString());
          }
        }
        else if (item instanceof LIRInstr) {
          LIRInstr instr = (LIRInstr) item;
          String cmt = instr.toString();
          // Keeps the first 71 characters; longer text is cut, not wrapped.
          if (cmt.length() > 71) {
            cmt = cmt.substring(0, 71);
          }
          pw.println("        ! " + cmt);
        }
        else if (item instanceof MIRLabel) {
          hash = emitLabel(pw, (MIRLabel) item);
        }
        else {
          String cmt = item.toString();
          if (cmt.indexOf('\n') != -1) {
            // multi-line comment: strip the common indentation of the continuation lines
            Pattern p1 = Pattern.compile("([ \\t]*)\\S[\\s\\S]*");
            Matcher m1 = p1.matcher(cmt);
            String indent1 = m1.matches() ? m1.group(1) : "";
            // ".*" cannot cross a newline, so it stops at the end of the first line. Group 2
            // captures the last "\n" plus the blanks that precede the first non-blank character of
            // a later line, skipping empty lines in between.
            Pattern p2 = Pattern.compile(".*((\\n[ \\t]*)+\\S)[\\s\\S]*");
            Matcher m2 = p2.matcher(cmt);
            String grp = m2.matches() ? m2.group(2) : " ";
            int lastnl = grp.lastIndexOf('\n');
            // Counts the blanks after the last newline in the group: "\n    " gives 5-1-0 = 4.
            // Without a match grp is " ", which gives 1-1-0 = 0.
            int indentMatch = grp.length() - 1 - (lastnl == -1 ? 0 : lastnl);
            String splitter = "\\n[ \\t]{0," + indentMatch + "}";
            // Splitting on "\n" plus up to indentMatch blanks removes the shared indent but keeps
            // deeper indentation, e.g. "a\n    b\n      c" with indent 4 gives "a", "b" and "  c".
            String[] cmts = cmt.split(splitter);
            emitAsmStartComment(pw);
            for (int i = 0; i < cmts.length; i++) {
              String com = cmts[i];
              if (i != 0) {
                emitAsmContinueComment(pw);
              }
              pw.print(" ");
              // Each split line is cut into 76-character pieces, and every piece after the first
              // starts on a new continuation line.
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
          }
          else {
            // A single-line comment is indented like an instruction and cut at 66 characters; each
            // continuation line gets the same indent again.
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
      }
      return hash;
    }

  private static String[] lineWrapString(String s, int width)
    {
      // Cuts s into fixed-width chunks with no regard to word boundaries; width must be positive.
      // numlines is ceil(len/width), e.g. length 150 at width 66 gives 149/66+1 = 3 chunks of 66,
      // 66 and 18 characters. An empty string gets one chunk, and rv[0] is set to "" so that chunk
      // is not null.
      int idx = 0;
      int len = s.length();
      int numlines = len > 0 ? (len - 1) / width + 1 : 1;
      String[] rv = new String[numlines];
      int rvidx = 0;
      rv[0] = "";
      int end;
      for (; idx < len; idx = end) {
        end = idx + width;
        if (end > len) {
          end = len;
        }
        rv[rvidx++] = s.substring(idx, end);
      }
      return rv;
    }

  @Override
  public void emitAsmFileHeader(PrintStream pw, String filename, String func)
    {
      // After the inherited boilerplate, names the source file and declares %g2 and %g3 with
      // .register scratch directives.
      emitAsmBoilerplate(pw, filename, func);
      pw.println("        .file   \"" + filename + "\"");
      pw.println("        .register %g2,#scratch");
      pw.println("        .register %g3,#scratch");
    }

  @Override
  public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global)
    {
      // Each function starts in .text aligned to 16; .global is written only when global is true,
      // so other functions stay local symbols.
      pw.println();
      pw.println("        .section    \".text\",#alloc,#execinstr");
      pw.println("        .align  16");
      if (global) {
        pw.println("        .global " + function);
      }
      pw.println("        .type   " + function + ",#function");
      pw.println(function + ":");
    }

  @Override
  public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
    {
      // The size is the current location minus the function label, so this must follow the body
      // and the label written by emitAsmFunctionHeader.
      pw.println("        .size   " + function + ",(.-" + function + ")");
    }

  @Override
  public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global)
    {
      // Writes an 8-byte aligned table of .xword pointers in .picdata. A .type #function line goes
      // before every entry and a final .type #object line after them. The size is the count times
      // VMC_EOFNPTR_SIZE, so an empty array gives a label with size 0.
      pw.println();
      pw.println("        .section    \".picdata\",#alloc,#write");
      pw.println("        .align 8");
      if (global) {
        pw.println("        .global " + symname);
      }
      pw.println(symname + ":");
      for (int i = 0; i < fptrNames.length; i++) {
        pw.println("        .type   " + symname + ",#function");
        pw.println("        .xword   " + fptrNames[i]);
      }
      pw.println("        .type   " + symname + ",#object");
      pw.println("        .size   " + symname + "," + fptrNames.length * VMConstants.VMC_EOFNPTR_SIZE);
    }

  @Override
  public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global)
    {
      pw.println();
      pw.println("        .section    \".data\",#alloc,#write");
      pw.println("        .align 4");
      if (global) {
        pw.println("        .global " + symname);
      }
      pw.println(symname + ":");
      // A negative value prints as its two's-complement hex, e.g. -1 gives 0xffffffff.
      pw.println("        .word   0x" + Integer.toHexString(value));
      pw.println("        .type " + symname + ",#object");
      pw.println("        .size " + symname + ",4");
    }

  @Override
  public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global)
    {
      pw.println();
      pw.println("        .section    \".data\",#alloc,#write");
      pw.println("        .align 4");
      if (global) {
        pw.println("        .global " + symname);
      }
      pw.println(symname + ":");
      for (int i = 0; i < values.length; i++) {
        pw.println("        .word   0x" + Integer.toHexString(values[i]));
      }
      pw.println("        .type " + symname + ",#object");
      // The size is 4 bytes per value, e.g. 5 values give 20, and an empty array gives size 0.
      pw.println("        .size " + symname + "," + 4 * values.length);
    }

  @Override
  public boolean supportsAssembler()
    {
      // Lets callers know this backend can print assembler through the methods above.
      return true;
    }

  /*
   * Sparc64 specific optimizations
   */

  public static class Sparc64MIROptimizer implements OSDTransformation
    {
      PlatformFactory _pfactory;

      public Sparc64MIROptimizer(PlatformFactory pfact)
        {
          this._pfactory = pfact;
        }

     /*
      * Specialized optimizations to emit conditional moves
      */
      
      public boolean useConditionalMovesFor(CFGDiamond diamond)
        {
          // Accepts a diamond for conditional moves only when the head ends in a conditional
          // branch whose test operator is not 84, at most two phis join the arms, and each present
          // arm passes isEmptyEnough. A null arm, as in a one-sided diamond, does not block
          // acceptance.
          BasicBlock head = diamond.head();
          BasicBlock takenBranch;
          BasicBlock notTakenBranch;

          int debugLevel = CompilerOptions._currentOptions._debugLevel;

          MIRInstruction branchInst = head.lastNonLabelInstruction();
          if (!(branchInst instanceof MIRConditionalBranch)) {
            return false;
          }
          MIRConditionalBranch cbranch = (MIRConditionalBranch) branchInst;
          MIROperation condTest = cbranch.conditionTest();
          if (condTest.operator() == 84) {
            return false;
          }

          int phiCount = diamond.phiCount();

          // Zero, one or two phis pass; three or more return false.
          if (phiCount > 2) {
            return false;
          }

          takenBranch = diamond.takenBranch();
          notTakenBranch = diamond.notTakenBranch();
      
          if (takenBranch != null && !isEmptyEnough(takenBranch)) {
            // The rejection reasons are printed only at debug level 4 or higher.
            if (debugLevel >= 4) {
              Debug.println("takenBranch " + takenBranch + " is not empty enough");
            }
            return false;
          }
          if (notTakenBranch != null && !isEmptyEnough(notTakenBranch)) {
            if (debugLevel >= 4) {
              Debug.println("notTakenBranch "  + notTakenBranch +
                            " is not empty enough");
            }
            return false;
          }
          return true;
        }

     /**
      * Is basic block 'bb' empty enough?
      */
      
      private boolean isEmptyEnough(BasicBlock bb)
        {
          // Scores the block against a budget of 2. Jumps and labels are free. Moves and the first
          // list of operators cost 1. Operators 3, 10, 14 and 21 cost 2 but are rejected when
          // either operand is a constant, and 8 and 19 cost 2. Anything else rejects the block.
          // For example, two moves pass at cost 2, three moves fail at 3, and one cost-2 operator
          // plus a move fails at 3.
          int icost = 0;
          int debugLevel = CompilerOptions._currentOptions._debugLevel;

          MIRInstruction inst = bb.getFirstInstruction();
          // Only the first instruction's mayPredicate is checked; the instructions after it are
          // judged by the cost table alone.
          if (!inst.mayPredicate()) {
            if (debugLevel >= 4) {
              Debug.println("may not predicate " + inst);
            }
            return false;
          }
          while (inst != null) {
            switch (inst._instructionCode)
            {
              case MIRInstruction.MIRICODE_MIRJUMP:
              case MIRInstruction.MIRICODE_MIRLABEL:
                break;
              
              case MIRInstruction.MIRICODE_MIRMOVE:
                icost += 1;
                if (icost > 2) {
                  return false;
                }
                break;
              
              case MIRInstruction.MIRICODE_MIROPERATION:
                MIROperation op = (MIROperation) inst;
                int operator = op.operator();
                switch (operator)
                  {
                    case 26:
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
                      icost += 1;
                      if (icost > 2) {
                        return false;
                      }
                      break;

                    case 3:
                    case 10:
                    case 14:
                    case 21:
                      // Goes on into the cost-2 case only when neither operand is a constant.
                      if (op.op0().isConstant() ||
                          op.op1().isConstant()) {
                        return false;
                      }
                      // fall-through
                    case 8:
                    case 19:
                      icost += 2;
                      if (icost > 2) {
                        return false;
                      }
                      break;

                    default:
                      return false;
                  }
                break;
                
              default:
                return false;
            }
            inst = inst.getNext();
          }
          return true;
        }

      /**
       * Performs no whole-method transformation.
       */
      public void transform(MIRMethod meth)
        {
        }

      /**
       * should return true if this "branch" should be predicated
       */
      public boolean shouldPredicate(CFGDiamond diamond, MIRInstruction branch)
        {
          // Always false, so no branch is chosen for predication on this platform.
          return false;
        }
        
      public boolean arePredicateRegistersAllocated(MIRInstruction inst)
       {
         return false;
       }

      public MIROperation predicatedComparison(CFGDiamond diamond,
                                               int comparisonOp,
                                               boolean reversed,
                                               MIRRhs op0, MIRRhs op1)
        {
          // Two fresh boolean temps hold the true and the false outcome; the converter's
          // assignPredicateRegisters later binds both to one condition-code register. The diamond
          // and reversed arguments are not consulted.
          MIRRegister pTrue = MIRRegister.makeTempBoolean();
          MIRRegister pFalse = MIRRegister.makeTempBoolean();
          MIROperation predicatedCompare =
            MIROperation.makePredicatedCompare(comparisonOp,
                                               pTrue, pFalse,
                                               op0, op1);
          return predicatedCompare;
        }
        
      public boolean shouldReverse(CFGDiamond diamond)
        {
          // Never asks for the branch order to be reversed.
          return false;
        }

      public boolean shouldThrottleInlining(int size)
        {
          // Never throttles inlining, whatever the size.
          return false;
        }

      public void registerOptions(MIRMethod method, OptimizationProfile profile) {}
    }

  /**
   * Collects LIR into its own instruction list. The _calleeSaves pairs filled by addCalleeSaveLocs
   * feed both saveCalleeSaves and restoreCalleeSaves, so they must be collected before either
   * runs.
   */
  private static class Sparc64MIR2LIRConverter
    extends Sparc64AbstractMIR2LIRConverter
    {
      Sparc64MIR2LIRConverter(MIRMethod meth,
                              GenericFrame frame,
                              GenericRegFileInfo regFileInfo)
        {
          // initCommonRegs must run here because argument and call lowering index the register
          // arrays it fills; the callee-save list starts empty and is filled later, during
          // fixProxies.
          this._instrList = new LIRInstrList();
          this._branchTargetProxies = new HashSet();
          this._cgctx = new Sparc64CodeGenContext(this);
          this._frame = frame;
          this._regFileInfo = regFileInfo;
          this._method = meth;
          this._vmMethod = meth.vmMethod();
          this.initCommonRegs();
          this._calleeSaves = new Vector();
        }
 
      BasicBlock[] getFlatBBlist() { return this._flattenedBBList; }
      
     /*
      * Callee save stuff
      */
      
      private Vector _calleeSaves; // Vector<CalleeSavePair>
      
      private void addCalleeSaveLocs(HashSet regsToSave)
        {
          // Starts from the union of all general and floating-point registers and clears those in
          // regsToSave, so the saved set is the rest: if regsToSave names 4 of n registers, n-4
          // are saved.
          BitSet regSave = new BitSet(this._regFileInfo.gpRegs());
          regSave.or(this._regFileInfo.fpRegs());
          Iterator iter = regsToSave.iterator();
          while (iter.hasNext()) {
            MachineRegister reg = (MachineRegister) iter.next();
            int regNum = reg.uniqueRegNumber();
            regSave.clear(regNum);
          }
          regSave.map(new BitSetIterator() {
          public boolean apply(int idx) {
            MachineRegister tempReg = null;
            MachineRegister tempReg1 = null;
            MachineRegister reg =
                MachineRegister.getTempByUniqueNumber(idx);
            reg.uniqueRegNumber();
            // a floating point register is saved both as float and as double
            if (reg.isFloatingPointTemp()) {
               tempReg = MachineRegister.makeTempFloat();
               tempReg1 = MachineRegister.makeTempDouble();
               tempReg.assign(reg);
               tempReg1.assign(reg);
            }
            else {
               tempReg = MachineRegister.makeTempUntyped();
               tempReg.assign(reg);
            }
            // The temp's spill home becomes the save slot; fixProxies reopens the frame around
            // this call so these slots are counted in the frame size.
            MemoryLocation spillHome = ensureSpillHome(tempReg);
            _calleeSaves.addElement(
                new CalleeSavePair(tempReg,
                        (StackFrameLocation) spillHome));
            if (tempReg1 != null) {
               spillHome = ensureSpillHome(tempReg1);
               _calleeSaves.addElement(
                   new CalleeSavePair(tempReg1,
                        (StackFrameLocation) spillHome));
               tempReg1 = null;
            }
            return true;
            }
          });
        }

      private void saveCalleeSaves(
          LIRInstr inst,
          LIRInstrList instrList)
        {
          // Each store goes in just before inst, so the stores end up in _calleeSaves order: stdf
          // for double-typed temps, stf for other floats, and a full 64-bit stx for everything
          // else.
          Iterator it = this._calleeSaves.iterator();
          LIRInstr newInst = null;
          while (it.hasNext()) {
            CalleeSavePair csp = (CalleeSavePair) it.next();
            MachineRegister reg = csp._reg; 
            reg.uniqueRegNumber();

            if (reg.isFloatingPointTemp()) {
              if (reg.getType() == VMType.prim_double ) {
                newInst = Sparc64InstructionSet.make_stdf(reg, csp._loc);
              }
              else {
                newInst = Sparc64InstructionSet.make_stf(reg, csp._loc);
              }
            }
            else
              // 64-bit-ism
              newInst = Sparc64InstructionSet.make_stx(csp._reg, csp._loc);
            instrList.addLIRInstrBefore(newInst, inst);
          }
        }

      private void restoreCalleeSaves(LIRInstr inst,
        LIRInstrList instrList)
        {
          // Inserts the matching loads before inst. For Java-method cleanup, fixProxies has
          // already put ret and restore after inst, so the final order is loads, ret, restore.
          LIRInstr newInst = null;
          Iterator it = this._calleeSaves.iterator();
          while (it.hasNext()) {
            CalleeSavePair csp = (CalleeSavePair) it.next();
            MachineRegister reg = csp._reg;
            reg.uniqueRegNumber();
            if (reg.isFloatingPointTemp())
            {
              if (reg.getType() == VMType.prim_double) {
                newInst = Sparc64InstructionSet.make_lddf(csp._loc, reg);
              }
              else {
                newInst = Sparc64InstructionSet.make_ldf(csp._loc, reg);
              }
            }
            else {
              // 64 bit-ism
              newInst = Sparc64InstructionSet.make_ldx(csp._loc, csp._reg);
            }
            instrList.addLIRInstrBefore(newInst, inst);
          }
        }

     /**
      * Sets the physical register bits of "temps"; a double also sets the
      * bit of the following float register, an odd float the preceding one.
      */
     
    protected void addPhysBits(BitSet bs,
                               LIRInstr inst,
                               MachineRegister[] temps_)
      {
        for (int i = 0; i < temps_.length; i++)
        {
          MachineRegister temp = temps_[i];
          // A temp's own type decides. For a register that is not a temp, the instruction's
          // operand form decides, with position 0 taken as op0; on instructions that are not
          // SPARC64 such a register counts as neither float nor double.
          boolean isDouble = temp.isTemp() ? (temp.getType() == VMType.prim_double) :
            (inst instanceof Sparc64BaseLIRInstr ?
            usesDoubleReg((Sparc64BaseLIRInstr) inst, i == 0)
             : false);
          boolean isFloat = temp.isTemp() ? (temp.getType() == VMType.prim_float) :
            (inst instanceof Sparc64BaseLIRInstr ?
            usesFloatReg((Sparc64BaseLIRInstr) inst, i == 0)
            : false);
          MachineRegister reg = temp.getPhysicalRegisterIfAssigned();
          if (reg != null) {
            int regnum = reg.uniqueRegNumber();
            int regcode = reg.regCode();

            bs.set(regnum);

              // Relies on adjacent float registers having adjacent unique numbers. A double in
              // even register 4 also sets the bit of 5 (regnum+1), and a float in odd register 5
              // also sets the bit of 4 (regnum-1), so the whole even/odd pair is marked.
              if (isDouble && ((regcode & 1) == 0)) {
                if (CompilerOptions._currentOptions._debugLevel >= 4) {
                  Debug.println("S64IS: " + "Adding double bits for %f" + (regcode + 1) + " for " +
                    inst);
                }
                bs.set(regnum + 1);
              }
              if (isFloat && ((regcode & 1) == 1)) {
                if (CompilerOptions._currentOptions._debugLevel >= 4) {
                  Debug.println("S64IS: " + "Adding float bits for %f" + (regcode - 1) + " for " +
                  inst);
                }
                bs.set(regnum - 1);
              }
          }
        }
      }

      protected void assignPredicateRegisters(VMType comparisonType,
                                              MachineRegister pTrue,
                                              MachineRegister pFalse)
        {
          // Both temps go to one condition-code register chosen by comparison type: %fcc0 for
          // float and double, %xcc for long, and %icc for every other type, references included.
          if (comparisonType == VMType.prim_float ||
              comparisonType == VMType.prim_double) {
            pTrue.assign(Sparc64RegFileInfo.Sparc64Register._fcc0);
            pFalse.assign(Sparc64RegFileInfo.Sparc64Register._fcc0);
          }
          else if (comparisonType == VMType.prim_long) {
            pTrue.assign(Sparc64RegFileInfo.Sparc64Register._xcc);
            pFalse.assign(Sparc64RegFileInfo.Sparc64Register._xcc);
          } else {
            pTrue.assign(Sparc64RegFileInfo.Sparc64Register._icc);
            pFalse.assign(Sparc64RegFileInfo.Sparc64Register._icc);
          }
        }

      private MemoryLocation resolveStackLoc(MemoryLocation loc,
        LIRInstr inst,
        LIRInstrList instrList)
        // Loads the offset of a stack location that does not fit into 13 bits
        // into %o7 before "inst" and returns a <register + %o7> location.
        {
          MachineRegister o7 = Sparc64RegFileInfo.Sparc64Register._o7;
          // A positive offset takes sethi of offset>>>10 then or with the low 10 bits, e.g. 5000
          // gives sethi 4 (4096) plus or 904. A negative offset takes sethi of the inverted upper
          // bits then xor with the low bits filled with ones, e.g. -5000 gives sethi 4 (4096) xor
          // -904, which equals -5000 sign-extended to 64 bits.
          if (loc.offset().intBits() > 0) {
            MIRConstant  offHigh = MIRConstant.makeInt(loc.offset().intBits() >>> 10);
            MIRConstant  offLow = MIRConstant.makeInt(loc.offset().intBits() & 0x3ff);
            LIRInstr sethi = Sparc64InstructionSet.make_sethi(o7, offHigh);
            LIRInstr or = Sparc64InstructionSet.make_or(o7, offLow, o7);
            // The second instruction is placed before inst and sethi before it, so the order is
            // sethi, then or or xor, then inst.
            instrList.addLIRInstrBefore(or, inst);
            instrList.addLIRInstrBefore(sethi, or);
          }
          else {
            MIRConstant  offHigh = MIRConstant.makeInt(~(loc.offset().intBits() >>> 10) & 0x3fffff);
            MIRConstant  offLow = MIRConstant.makeInt((loc.offset().intBits() & 0x3ff)
                                  | 0xFFFFFC00);
            LIRInstr sethi = Sparc64InstructionSet.make_sethi(o7, offHigh);
            LIRInstr xor = Sparc64InstructionSet.make_xor(o7, offLow, o7);
            instrList.addLIRInstrBefore(xor, inst);
            instrList.addLIRInstrBefore(sethi, xor);
          }
          // The new location keeps the base register and uses %o7 as index with zero offset,
          // printing as [base+%o7]; %o7 is overwritten for this.
          loc = new MemoryLocation(loc.locationType(),
                                   loc.register(),
                                   o7,
                                   0L, 0, false);
          return loc;
        }

      private MemoryLocation replaceStackLoc(MemoryLocation loc,
                                             LIRInstr inst,
                                             LIRInstrList instrList)
        // Like resolveStackLoc, and also replaces the instruction's operand.
        {
          MemoryLocation stkLoc = resolveStackLoc(loc, inst, instrList);
          // Puts the new location into the instruction in place of the old one.
          inst.replaceUse(loc, stkLoc);
          inst._stack_frame_p = false;         // for subsequent processing
          return stkLoc;
        }

     /**
      * Replaces proxy instructions by SPARC64 instructions, rewrites stack
      * locations with offsets that do not fit into 13 bits and removes dead
      * instructions.
      */
     
      public void fixProxies()
        {
          // Visits the blocks depth-first from the entry block and scans an array of each block's
          // LIR taken before any edit, so instructions inserted during the scan are not visited
          // again.
          BasicBlock entryBB = this._method.getEntryBlock();
          final MachineRegister sp = Sparc64RegFileInfo.Sparc64Register._sp;
          final MachineRegister g0 = Sparc64RegFileInfo.Sparc64Register._g0;
          BasicBlockLambda lambda = new BasicBlockLambda() {
        public void apply(BasicBlock curr) {
          LIRInstrList instrList = curr.getLIR();
          LIRInstr[] instrs = instrList.lirInstrArray();
          BitSet.BitSetFirstValueIterator firstValueIter =
            new BitSet.BitSetFirstValueIterator();

          int numInstrs = instrs.length;
          int debugLevel = CompilerOptions._currentOptions._debugLevel;
          LIRInstr inst;
          for (int i = 0; i < numInstrs; i ++)
          {
            inst = instrs[i];
         
            // Instructions flagged as stack-frame accesses have any op0 or op1 stack location
            // whose offset fails isSizedOffset(13) rewritten through %o7; the cast takes every
            // flagged instruction to be a SPARC64 one.
            if (inst._stack_frame_p) {
                Sparc64BaseLIRInstr sparcInst = (Sparc64BaseLIRInstr) inst;
                LIRRhs op0 = sparcInst._op0._lirRhs;
                LIRRhs op1 = sparcInst._op1._lirRhs;

                if (op0 != null && op0.isMemory()) {
                  MemoryLocation loc = (MemoryLocation) op0;
                  if (!loc.isSizedOffset(13)) {
                    loc =
                      replaceStackLoc((StackFrameLocation) op0, inst, instrList);
                  }
                }
                if (op1 != null && op1.isMemory()) {
                  MemoryLocation loc = (MemoryLocation) op1;
                  if (!loc.isSizedOffset(13)) {
                    loc =
                      replaceStackLoc((StackFrameLocation) op1, inst, instrList);
                  }
                }
            }
            else if (inst.isProxyInstr()) {

              if (inst instanceof LIRSpillStoreProxy) {
                LIRSpillStoreProxy storeProxy = (LIRSpillStoreProxy) inst;

                MachineRegister source = storeProxy.source();
                MemoryLocation loc = storeProxy.loc();
                // Float spills address the low word of the slot instead of its start; doubles and
                // integers use the slot itself.
                if (source.isFloatingPointTemp() &&
                    source.getType() == VMType.prim_float) {
                    loc = (StackFrameLocation) loc.lowWord();
                }

                // A large offset gets its %o7 sequence inserted before the proxy, and the proxy is
                // then replaced in place, so the address is ready before the store.
                if (!loc.isSizedOffset(13)) {
                  loc = resolveStackLoc(loc, inst, instrList);
                }

                LIRInstr newInst = source.isFloatingPointTemp() ?
                    (source.getType() == VMType.prim_float ?
                       Sparc64InstructionSet.make_stf(source, loc) :
                       Sparc64InstructionSet.make_stdf(source, loc)) :
                    Sparc64InstructionSet.make_stx(source, loc);

                instrList.replace(storeProxy, newInst);
              }
              else if (inst instanceof LIRSpillLoadProxy) {
                LIRSpillLoadProxy loadProxy = (LIRSpillLoadProxy) inst;
                MachineRegister dest = loadProxy.dest();
                MemoryLocation loc = loadProxy.loc();
                // Same low-word rule as for spill stores, so a float is reloaded from the word it
                // was stored to.
                if (dest.isFloatingPointTemp() &&
                    dest.getType() == VMType.prim_float) {
                    loc = (StackFrameLocation) loc.lowWord();
                }

                if (!loc.isSizedOffset(13)) {
                  loc = resolveStackLoc(loc, inst, instrList);
                }
                LIRInstr newInst = dest.isFloatingPointTemp() ?
                    (dest.getType() == VMType.prim_float ?
                    Sparc64InstructionSet.make_ldf(loc, dest)
                    : Sparc64InstructionSet.make_lddf(loc, dest))
                    : Sparc64InstructionSet.make_ldx(loc, dest);

                instrList.replace(loadProxy, newInst);
              }
              else if (inst instanceof LIRFrameSetupProxy) {
                LIRFrameSetupProxy frameSetup = (LIRFrameSetupProxy) inst;
                LIRInstr newInst = null;

                LIRInstr lastInst = inst;
                // A frame of up to 4096 takes a single save. A larger one saves 4096 first and
                // then grows in chunks of at most 4096, e.g. 10000 gives save -4096, then touch
                // and add -4096, then touch and add -1808.
                if (frameSetup.isJavaMethod()) {
                  int frsize = _frame.frameSize();
                  int offset = frsize;
                  int maxsize = 4096;
                  if (frsize > maxsize) {
                    if (debugLevel >= 1) {
                      Debug.println("S64CG: huge stack frame: size is " + frsize);
                    }
                    offset = maxsize;
                  }
                  newInst =
                    Sparc64InstructionSet.make_save(sp,
                    MIRConstant.makeInt(- offset), sp);
                  instrList.replace(inst, newInst);
                  frsize -= offset;
                  lastInst = newInst;

                  // grow the rest of a huge stack frame in steps of at most
                  // maxsize, touching the stack before each step
                  while (frsize > 0) {
                    MemoryLocation bangLoc = new MemoryLocation(sp, 2047L);
                    newInst = Sparc64InstructionSet.make_stx(g0, bangLoc);
                    ((Sparc64BaseLIRInstr) newInst)._mayHaveSideEffects = true;
                    instrList.addLIRInstrAfter(newInst, lastInst);
                    lastInst = newInst;

                    offset = (frsize > maxsize ? maxsize : frsize);
                    newInst = Sparc64InstructionSet.make_add(sp,
                      MIRConstant.makeInt(- offset),
                      sp);
                    ((Sparc64BaseLIRInstr) newInst)._mayHaveSideEffects = true;
                    instrList.addLIRInstrAfter(newInst, lastInst);
                    frsize -= offset;
                    lastInst = newInst;
                  }
                }
                else if (frameSetup.isFastcall()) {
                  // Fastcall frames are sized only after the callee-save slots exist: reopen,
                  // allocate the slots, freeze, then one save of the whole size, with no splitting
                  // into chunks.
                  HashSet regsToSave = frameSetup.regsToSave();
                  _frame.reopenStackFrame();
                  addCalleeSaveLocs(regsToSave);
                  _frame.freezeStackFrame();
                  int frsize = _frame.frameSize();
                  newInst =
                    Sparc64InstructionSet.make_save(sp,
                      MIRConstant.makeInt(- frsize), sp);
                  instrList.addLIRInstrBefore(newInst, inst);

                  // The register stores go after the save and before the proxy, and then the proxy
                  // is removed.
                  saveCalleeSaves(inst, instrList);
                  instrList.remove(inst);
                }
                else {
                  Debug.assert_(false, "unknown frame-setup type");
                }
              }
              else if (inst instanceof LIRFrameCleanupProxy) {
                LIRFrameCleanupProxy frameCleanup = (LIRFrameCleanupProxy) inst;
                LIRInstr newInst = null;
                LIRInstr lastInst = inst;
                // For Java methods, ret and then restore, which fills the ret delay slot, are
                // placed after the proxy; other frames get only the callee-save loads.
                if (frameCleanup.isJavaMethod()) {
                  newInst = Sparc64InstructionSet.make_ret();
                  instrList.addLIRInstrAfter(newInst, lastInst);
                  lastInst = newInst;
                  newInst = Sparc64InstructionSet.make_restore(
                    Sparc64RegFileInfo.Sparc64Register._g0,
                    MIRConstant.makeInt(0),
                    Sparc64RegFileInfo.Sparc64Register._g0);
                  instrList.addLIRInstrAfter(newInst, lastInst);
                }
                restoreCalleeSaves(inst, instrList);
                instrList.remove(inst);
              }
              else if (inst instanceof LIRStackLocationAddressProxy) {
                LIRStackLocationAddressProxy addrProxy = (LIRStackLocationAddressProxy) inst;
                MachineRegister dest = addrProxy.dest();
                StackFrameLocation loc = addrProxy.loc();
                int off = loc.offset().intBits();
                LIRInstr newInst;
                // Adds the offset to the frame register with one add when it fits 13 bits;
                // otherwise adds %o7, loaded by resolveStackLoc, to the frame register.
                if (!loc.isSizedOffset(13)) {
                  MemoryLocation idxLoc = resolveStackLoc(loc, inst, instrList);
                  newInst = Sparc64InstructionSet.make_add(
                    loc.register(), idxLoc.indexRegister(), dest);
                }
                else {
                  newInst = Sparc64InstructionSet.make_add(
                    loc.register(), MIRConstant.makeInt(off), dest);
                }
                instrList.replace(inst, newInst);
              }

            }
            else if (!inst.mayHaveSideEffects() && !inst.memoryReferenceDef()) {
              // a def without a physical register, or a move onto itself, is dead
              MachineRegister def = null;
              // Takes the first def reported by the bitset iterator; an instruction with no defs
              // leaves -1 and is kept. For example, a move from %o3 to %o3 (same regCode on both
              // sides) is removed, as is a def whose temp never got a physical register.
              firstValueIter._value = -1;
              inst.defsBitSet().map(firstValueIter);
              if (firstValueIter._value != -1) {
                def = MachineRegister.getTempByUniqueNumber(firstValueIter._value);
              }
              if (def != null) {
                MachineRegister physReg = def.getPhysicalRegisterIfAssigned();
                if (physReg == null ||
                    (inst.isMove() &&
                     (inst.moveSource() instanceof MachineRegister) &&
                     (((MachineRegister)(inst.moveSource())).regCode() ==
                      def.regCode()))) {
                  if (debugLevel >= 4) {
                    Debug.println("SCG: eliding dead instruction " + inst);
                  }
                  instrList.remove(inst);
                }
              }
            }
          }
        }};
          entryBB.mapDFS(lambda);
        }

      /**
       * cached commonly used registers
       */

      private void    initCommonRegs ()
        {
           // Argument positions 0-5 map to %o0-%o5 and %i0-%i5. Float slot i is odd register
           // %f(2i+1) and double slot i is even %f(2i), e.g. position 3 uses %f7 for a float or
           // %f6 for a double.
           this._outRegs = new MachineRegister[]
             {Sparc64RegFileInfo.Sparc64Register._o0,
              Sparc64RegFileInfo.Sparc64Register._o1,
              Sparc64RegFileInfo.Sparc64Register._o2,
              Sparc64RegFileInfo.Sparc64Register._o3,
              Sparc64RegFileInfo.Sparc64Register._o4,
              Sparc64RegFileInfo.Sparc64Register._o5};
             this._inRegs = new MachineRegister[]
              {Sparc64RegFileInfo.Sparc64Register._i0,
               Sparc64RegFileInfo.Sparc64Register._i1,
               Sparc64RegFileInfo.Sparc64Register._i2,
               Sparc64RegFileInfo.Sparc64Register._i3,
               Sparc64RegFileInfo.Sparc64Register._i4,
               Sparc64RegFileInfo.Sparc64Register._i5};

               _floatRegs = new MachineRegister[]
               {
               Sparc64RegFileInfo.Sparc64Register._f1,
               Sparc64RegFileInfo.Sparc64Register._f3,
               Sparc64RegFileInfo.Sparc64Register._f5,
               Sparc64RegFileInfo.Sparc64Register._f7,
               Sparc64RegFileInfo.Sparc64Register._f9,
               Sparc64RegFileInfo.Sparc64Register._f11,
               Sparc64RegFileInfo.Sparc64Register._f13,
               Sparc64RegFileInfo.Sparc64Register._f15,
               Sparc64RegFileInfo.Sparc64Register._f17,
               Sparc64RegFileInfo.Sparc64Register._f19,
               Sparc64RegFileInfo.Sparc64Register._f21,
               Sparc64RegFileInfo.Sparc64Register._f23,
               Sparc64RegFileInfo.Sparc64Register._f25,
               Sparc64RegFileInfo.Sparc64Register._f27,
               Sparc64RegFileInfo.Sparc64Register._f29,
               Sparc64RegFileInfo.Sparc64Register._f31
               };
               _doubleRegs = new MachineRegister[]
               {
               Sparc64RegFileInfo.Sparc64Register._f0,
               Sparc64RegFileInfo.Sparc64Register._f2,
               Sparc64RegFileInfo.Sparc64Register._f4,
               Sparc64RegFileInfo.Sparc64Register._f6,
               Sparc64RegFileInfo.Sparc64Register._f8,
               Sparc64RegFileInfo.Sparc64Register._f10,
               Sparc64RegFileInfo.Sparc64Register._f12,
               Sparc64RegFileInfo.Sparc64Register._f14,
               Sparc64RegFileInfo.Sparc64Register._f16,
               Sparc64RegFileInfo.Sparc64Register._f18,
               Sparc64RegFileInfo.Sparc64Register._f20,
               Sparc64RegFileInfo.Sparc64Register._f22,
               Sparc64RegFileInfo.Sparc64Register._f24,
               Sparc64RegFileInfo.Sparc64Register._f26,
               Sparc64RegFileInfo.Sparc64Register._f28,
               Sparc64RegFileInfo.Sparc64Register._f30
               };
        }
      protected void saveStackFrame()
        {
          // Emits only a proxy; fixProxies produces the real save and any stack touching once the
          // frame size is final.
          emit(LIRFrameSetupProxy.makeJavaMethod());
        }

      protected void restoreStackFrame()
        {
          // Emits only a proxy, which fixProxies turns into callee-save loads plus ret and
          // restore.
          emit(LIRFrameCleanupProxy.makeJavaMethod());
        }

      protected void     saveIncomingArgs()
        {
          // Every argument gets a temp whose spill home is its incoming stack slot; arguments 0-2
          // are pinned to %i0-%i2, so at least three arguments are needed.
          MIRRegister argTemps[] = this._method.incomingArgs();
          int argWordCount = argTemps.length;

          // For example 8 arguments give argsInRegs 6 and fpArgsInRegs 8, and 20 arguments give 6
          // and 16.
          int argsInRegs = argWordCount <= 6 ? argWordCount : 6;

          // up to 16 floating point args go into FP registers
          int fpArgsInRegs = argWordCount <= 16 ? argWordCount : 16;
          MachineRegister m_args[] = new MachineRegister[argWordCount];

          for (int i = 0; i < argTemps.length; i++) {
            MIRRegister currArg =  argTemps[i];
            MachineRegister curr_m_arg;
            curr_m_arg = MachineRegister.makeTemp(currArg);
            StackFrameLocation spillHome = this._frame.getInArgLocation(i);
            curr_m_arg.setSpillHome(spillHome);
            m_args[i] = curr_m_arg;
          }

          // eagerly assign incoming context/frame regs
          m_args[0].assign(this._inRegs[0]);
          this._ctxTemp  = m_args[0];
          m_args[1].assign(this._inRegs[1]);
          this._prevFrameTemp  = m_args[1];
          m_args[2].assign(this._inRegs[2]);
          this._jomActiveClassTemp  = m_args[2];

          // assign the rest of the in-registers
          for (int i = 3; i < argsInRegs; i++) {
            MachineRegister currArg = m_args[i];
            if (currArg.isFloatingPointTemp()) {
              if (currArg.getType() == VMType.prim_double) {
                MachineRegister tempInReg = MachineRegister.makeTempUntyped();
                tempInReg.assign(_doubleRegs[i]);

                Sparc64BaseLIRInstr instr = 
                  (Sparc64BaseLIRInstr) Sparc64InstructionSet.make_fmovd(tempInReg, currArg);
                // The fmovd is emitted with _isMove cleared, as emit_generic_call does for its
                // double result.
                instr._isMove = false;
                emit(instr);
              }
              else {
                MachineRegister tempInReg = MachineRegister.makeTempUntyped();
                tempInReg.assign(_floatRegs[i]);
                emit_g_fmove(currArg, tempInReg);
              }
            }
            else
              currArg.assign(this._inRegs[i]);
          }

          // Positions 6-15: FP arguments still come from registers, while non-FP ones are loaded
          // from their stack slots.
          for (int i = argsInRegs; i < fpArgsInRegs; i++) {
            MachineRegister currArg = m_args[i];
            if (currArg.isFloatingPointTemp()) {
              if (currArg.getType() == VMType.prim_double) {
                MachineRegister tempInReg = MachineRegister.makeTempUntyped();
                tempInReg.assign(_doubleRegs[i]);

                Sparc64BaseLIRInstr instr = 
                  (Sparc64BaseLIRInstr) Sparc64InstructionSet.make_fmovd(tempInReg, currArg);
                instr._isMove = false;
                emit(instr);
              }
              else {
                MachineRegister tempInReg = MachineRegister.makeTempUntyped();
                tempInReg.assign(_floatRegs[i]);
                emit_g_fmove(currArg, tempInReg);
              }

            }
            else {
              MemoryLocation spillHome = currArg.spillHome();
              emit_g_pmove(currArg, spillHome);
            }
          }

          // From position 16 on, every argument is loaded from its stack slot.
          for (int i = fpArgsInRegs; i < argWordCount; i++) {
            MachineRegister currArg = m_args[i];
            StackFrameLocation spillHome = currArg.spillHome();
            if (currArg.isFloatingPointTemp()) {
              if (currArg.getType() == VMType.prim_double) {
                emit_g_dmove(currArg, spillHome);
              }
              else {
                // A float is read from the low word of its slot, the same word fixProxies uses for
                // float spills.
                StackFrameLocation floc = (StackFrameLocation) spillHome.lowWord(); 

                emit_g_fmove(currArg,floc);
              }
            }
            else {
              emit_g_pmove(currArg, spillHome);
            }
          }

        }

      public Object visit(MIRExceptionDispatchInst inst)
        {
          // Loads the dispatcher's function pointer from the context's function table at an offset
          // built from VMConstants terms. It then restores caller-saved temps except %i0-%i2,
          // marks %o0 as defined, puts previous frame, %o0 and context into %i2, %i1 and %i0, and
          // jumps with restore in the delay slot.
          MachineRegister o0 = Sparc64RegFileInfo.Sparc64Register._o0;
          MachineRegister i0 = Sparc64RegFileInfo.Sparc64Register._i0;
          MachineRegister i1 = Sparc64RegFileInfo.Sparc64Register._i1;
          MachineRegister i2 = Sparc64RegFileInfo.Sparc64Register._i2;
          MachineRegister i7 = Sparc64RegFileInfo.Sparc64Register._i7;
          MachineRegister ctxReg = getCtxReg();
          MemoryLocation fnOffsetAddr =
                new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, ctxReg,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
                * VMConstants.VMC_EOFNPTR_SIZE);
          MachineRegister fptrTemp = MachineRegister.makeTempUntyped();

          BitSet physRegExcludes = new BitSet();
          physRegExcludes.set(i2.uniqueRegNumber());
          physRegExcludes.set(i1.uniqueRegNumber());
          physRegExcludes.set(i0.uniqueRegNumber());
          emit_magic_caller_save_temp_restore(physRegExcludes);
          emit_magic_def(o0);
          emit_g_pmove(fptrTemp, fnOffsetAddr);
          // Values go into %i registers because the restore in the delay slot makes them the
          // caller window's %o registers; %i7 is listed as used so the return address stays intact
          // until then.
          Sparc64InstructionSet.emit_move(this._prevFrameTemp, i2, this);
          Sparc64InstructionSet.emit_move(o0, i1, this);
          Sparc64InstructionSet.emit_move(ctxReg, i0, this);
          emit_magic_use(new MachineRegister[] { i0, i1, i2, i7 });
          Sparc64InstructionSet.emit_jmp(fptrTemp, MIRConstant.ICONST0, this);
          // the restore goes into the delay slot of the jump
          Sparc64InstructionSet.emit_restore(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0),
                                        Sparc64RegFileInfo.Sparc64Register._g0, this);
          return null;
        }

      /**
       * Save world +  jump
       */
      protected void emit_exception_jump_local(LIRRhs exc,
        BranchTargetProxy target)
        {
          // Saves caller-saved temps, puts the exception, if any, in %o0 and branches with ba,
          // with the nop in the delay slot; this matches emit_catch_exception_sequence, which
          // reads the exception from %o0.
          emit_magic_caller_save_temp_save();
          if (exc != null) {
            MachineRegister o0 = Sparc64RegFileInfo.Sparc64Register._o0;
            Sparc64InstructionSet.emit_move(exc, o0, this);
          }
          Sparc64InstructionSet.emit_ba(target, this);
          Sparc64InstructionSet.emit_nop(this);
        }

      /**
       * Calls the runtime exception dispatcher with the context, the
       * exception and the address of the Java frame.
       */
      protected void emit_exception_throw(MachineRegister exceptionReg)
        {
          MachineRegister o0 = Sparc64RegFileInfo.Sparc64Register._o0;
          MachineRegister o1 = Sparc64RegFileInfo.Sparc64Register._o1;
          MachineRegister o2 = Sparc64RegFileInfo.Sparc64Register._o2;
          MachineRegister o7 = Sparc64RegFileInfo.Sparc64Register._o7;
          MachineRegister ctxReg = getCtxReg();
          MemoryLocation fnOffsetAddr =
                new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, ctxReg,
                VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
                * VMConstants.VMC_EOFNPTR_SIZE);
          MachineRegister fptrTemp = MachineRegister.makeTempUntyped();
          emit_g_pmove(fptrTemp, fnOffsetAddr);

          StackFrameLocation javaFrameLoc = getJavaFrameLocation();

          // %o0-%o2 are left out of the caller-save save because they are written next with
          // context, exception and frame address.
          BitSet excludes = new BitSet();
          excludes.set(o2.uniqueRegNumber());
          excludes.set(o1.uniqueRegNumber());
          excludes.set(o0.uniqueRegNumber());
          emit_magic_caller_save_temp_save(excludes);
          // fixProxies turns this proxy into an add into %o2, using %o7 for large offsets; that
          // happens before jmpl sets %o7.
          emit(new LIRStackLocationAddressProxy(o2, javaFrameLoc));
          Sparc64InstructionSet.emit_move(ctxReg, o0, this);
          Sparc64InstructionSet.emit_move(exceptionReg, o1, this);
          // jmpl links into %o7 and the nop fills its delay slot; the magic use afterwards keeps
          // the three argument registers live up to the call.
          Sparc64InstructionSet.emit_jmpl(fptrTemp, MIRConstant.ICONST0, o7, this);
          Sparc64InstructionSet.emit_nop(this);
          emit_magic_use(new MachineRegister[]{o0, o1, o2});
        }

     /**
      * Emits for "MIRJumpLink h, tgt=l1":
      * <lab> rdpc h;
      * %o7 = l1 - lab; sign-extend %o7;
      * add h, %o7, h;
      * goto tgt;
      */
      public Object visit(MIRJumpLink inst)
        {
          MachineRegister linkReg = ensureInMachineRegister(inst.linkTemp());
          Debug.assert_(inst.isFixedTarget(), "unimplemented jump-link type");
          MIRLabel jumpTarget = inst.jumpTarget();
          MIRLabel linkTarget = inst.linkTarget();

          // The sticky label ties "jump-link-pc" to the rdpc instruction, so it prints on that
          // line, and the branch target below is the distance from that label to the link target;
          // linkReg ends as the link target's address.
          LIRStickyLabel hereLab = new LIRStickyLabel("jump-link-pc");

          LIRInstr rdpc = Sparc64InstructionSet.emit_rdpc(linkReg, this);
          rdpc.setStickyLabel(hereLab);
          hereLab.setStickyInstr(rdpc);

          // scratch %o7
          MachineRegister o7 = Sparc64RegFileInfo.Sparc64Register._o7;
          // The difference is negative when the link target lies before the rdpc; the sign
          // extension after it keeps that value right in 64-bit addition.
          emit_g_imove(o7, makeBranchTarget(linkTarget, hereLab));

          // conversion for 64 bits
          emit_g_i2l(o7, o7);

          Sparc64InstructionSet.emit_add(linkReg, o7, linkReg, this);
          emit_g_goto(jumpTarget);
          return null;
        }

      public Object visit(MIRReturn inst)
        {
          // Inlined returns emit nothing here.
          if (inst.isInlined()) {
            return null;
          }
          MIRRhs mir_rv = inst.returnValue();
          if (mir_rv != null) {
            LIRRhs rv = ensureLIRRhs(mir_rv);
            MachineRegister temp_reg =
                MachineRegister.makeTemp(MIRRegister.makeTemp(mir_rv));
            boolean fpResult = mir_rv.isFloatingPoint();
            VMType resultType = mir_rv.getType();
            boolean fourByteIntResult = !fpResult &&
              !mir_rv.isConstant() &&
                !resultType.isReference() &&
                (resultType != VMType.prim_long);

            // FP results go to %f0 and all others to %i0, which becomes the caller's %o0 after the
            // frame's restore.
            if (fpResult)
              temp_reg.assign(Sparc64RegFileInfo.Sparc64Register._f0);
            else
              // 64 bit-ism
              // %i0/%o0
              temp_reg.assign(Sparc64RegFileInfo.Sparc64Register._i0);

            // Non-constant int-like results that are neither references nor longs are
            // sign-extended to 64 bits with i2l; everything else is copied with a move of its own
            // type.
            if (fourByteIntResult)
              emit_g_i2l(temp_reg, rv);
            else
              emit_typed_move(temp_reg, rv, resultType);

            // The magic use keeps the result register live up to the return sequence.
            this.emit_magic_use(new MachineRegister[]{temp_reg});
          }
          return null;
        }

      protected void doCall(LIRRhs addr, LIRRhs[] args, MachineRegister rv, boolean gcMapEntry)
        {
          // Both overloads take the return type from rv and use void when rv is null. This one
          // passes no excluded registers and lets the caller choose the gc-map flag; the next
          // passes the caller's exclusions and always asks for a gc-map entry.
          emit_generic_call(addr, args, rv,
                    (rv == null) ? VMType.prim_void : rv.getType(), null, gcMapEntry);
        }

      protected void doCall(LIRRhs addr, LIRRhs[] args, MachineRegister rv, BitSet physRegsExcludedFromCallerSave)
        {
          emit_generic_call(addr, args, rv,
                            (rv == null) ? VMType.prim_void : rv.getType(), physRegsExcludedFromCallerSave, true);
        }

      protected void emit_catch_exception_sequence(MachineRegister exc_obj)
        {
          MachineRegister o0 = Sparc64RegFileInfo.Sparc64Register._o0;
          BitSet physRegExcludes = new BitSet();
          // %o0 is excluded from the restore because it carries the exception into the handler; it
          // is then marked defined and copied into exc_obj.
          physRegExcludes.set(o0.uniqueRegNumber());
          emit_magic_caller_save_temp_restore(physRegExcludes);
          emit_magic_def(o0);
          Sparc64InstructionSet.emit_move(o0, exc_obj, this);
        }

      protected void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args)
        {
          // Each typed helper calls emit_generic_call with a fixed return type, no excluded
          // registers and a gc-map entry.
          emit_generic_call(fnptr, args, null, VMType.prim_void, null, true);
        }

      protected void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
          emit_generic_call(fnptr, args, rv, VMType.prim_int, null, true);
        }

      protected void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
          // Pointer results use the generic reference type.
          emit_generic_call(fnptr, args, rv, VMType.unspecified_reference_type, null, true);
        }

      protected void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
          emit_generic_call(fnptr, args, rv, VMType.prim_float, null, true);
        }

      protected void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
          emit_generic_call(fnptr, args, rv, VMType.prim_long, null, true);
        }

      protected void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv)
        {
          emit_generic_call(fnptr, args, rv, VMType.prim_double, null, true);
        }

    /**
     * Generic call code.  The first 6 non floating point args go into the
     * out registers, floating point args among the first 16 go into the
     * FP registers, everything else goes onto the stack.
     */
    protected void emit_generic_call(LIRRhs fnptr_,
                                     LIRRhs[] args_,
                                     LIRRhs rv,
                                     VMType rvType,
                                     BitSet physRegsExcludedFromCallerSave,
                                     boolean gcMapEntry)

      {
        LIRRhs addr = null;
        Vector argsInRegs = new Vector();
        MachineRegister rvReg = null;
        MemoryLocation rvMem  = null;

        // A null exclusion set becomes an empty one, so the caller-save calls always receive a
        // set.
        BitSet physRegExcludes =
           (physRegsExcludedFromCallerSave == null) ?
               new BitSet() : physRegsExcludedFromCallerSave;

        LIRRhs args[] = args_;
        // One outgoing slot per argument is fetched, including arguments passed in registers; only
        // arguments sent to memory use theirs.
        MemoryLocation locs[] = this._frame.getOutArgLocations(args_.length);
        boolean useCallImm30 = false;
        MachineRegister fptrTemp = null;

        // Any rv that is not a register, including null for void calls, ends up in rvMem through
        // the cast, and rvReg stays null.
        if (rv instanceof MachineRegister) {
          rvReg = (MachineRegister) rv;
        }
        else {
          rvMem = (MemoryLocation) rv;
        }

        // Pairs with the restore at the end, which gets the same rvReg and exclusions.
        emit_magic_caller_save_temp_save(rvReg, null, physRegExcludes);
        // A memory target is loaded into a fresh temp and called through jmpl, a BranchTargetProxy
        // constant uses the call instruction, and a register is used directly.
        if (fnptr_.isMemory()) {
          MemoryLocation fnptr = (MemoryLocation) fnptr_;
          fptrTemp = MachineRegister.makeTempUntyped();
          emit_g_pmove(fptrTemp, fnptr);
          addr = fptrTemp;
          // For LOCTYPE_EOFRPARRAY targets, %g5 gets the index register when the location is
          // indexed (its scale must equal VMC_EOREF_SIZE_LOG), or the offset divided by
          // VMC_EOREF_SIZE when the offset does not fit 13 bits. A small non-indexed offset leaves
          // %g5 unset.
          if (fnptr.locationType() == MemoryLocation.LOCTYPE_EOFRPARRAY) {
           // move the invoker index into the hint register
           MachineRegister hintReg = Sparc64RegFileInfo.Sparc64Register._g5;
           if (fnptr.isIndexed()) {
             Debug.assert_(fnptr.log2ScaleFactor() == VMConstants.VMC_EOREF_SIZE_LOG,
                    "unknown invoker index scale factor");
             argsInRegs.add(hintReg);
             Sparc64InstructionSet.emit_move(fnptr.indexRegister(), hintReg, this);
           }
           else if (!fnptr.isSizedOffset(13)) {
             MIRConstant poff = MIRConstant.makeInt(
                                fnptr.offset().intBits() / VMConstants.VMC_EOREF_SIZE);
             Sparc64InstructionSet.emit_move(poff, hintReg, this);
             argsInRegs.add(hintReg);
           }
          }
        }
        else if (fnptr_.isConstant()) {
          boolean isFixedTarget = (fnptr_ instanceof BranchTargetProxy);
          Debug.assert_(isFixedTarget, "cannot call to non-relocatable constant target");
          addr = fnptr_;
          useCallImm30 = true;
        }
        else if (fnptr_.isRegister()) {
          addr = fnptr_;
        }
        else {
          Debug.assert_(false, "illegal call-target type");
        }

        for (int i = 0; i < args.length; i++) {
          LIRRhs arg = args_[i];
          boolean isFP = false;
          boolean isDF = false;

          boolean isConstant;
          if (arg.isRegister()) {
            MachineRegister marg = (MachineRegister) arg;
            isConstant = false;
            if (marg.isFloatingPointTemp()) {
              isFP = true;
              if (marg.getType() == VMType.prim_double) isDF = true;
            }
          }
          else {
            MIRConstant marg = (MIRConstant) arg;
            isConstant = true;
            if (marg.isFloatingPoint()) {
              isFP = true;
              if (marg.getType() == VMType.prim_double) isDF = true;
            }
          }

          // Position 16 or beyond goes to the stack slot, with floats in the low word. A float
          // below 16 goes to odd register _floatRegs[i], another type at 6-15 to the stack slot,
          // and at 0-5 to %o_i. Doubles below 16 take the non-float paths too, so (int, float,
          // double) fills %o0, %f3 and %o2, and %f4 below.
          if (i >= 16) {
            MemoryLocation loc = locs[i];

            if (!isFP) {
              emit_g_lmove(loc, arg);
            }
            else {
              if (isDF) {
                emit_g_dmove(loc, arg);
              }
              else {
                emit_g_fmove(loc.lowWord(), arg);
              }
            }
          }
          else if (isFP & !isDF) {
            LIRRhs fparg;
            // A float constant goes through memory: it is stored to a fresh temp's spill home and
            // loaded from there into the register.
            if (isConstant) {
              MachineRegister freg = MachineRegister.makeTempFloat();
              fparg = ensureSpillHome(freg);
              emit_g_fmove(fparg, arg);
            }
            else {
              fparg = arg;
            }

            MachineRegister fpreg = _floatRegs[i];

            emit_g_fmove(fpreg, fparg);

            argsInRegs.add(fpreg);
          }
          else if (i >= 6) {
            emit_g_lmove(locs[i], arg);
          }
          else {
            MachineRegister outreg = this._outRegs[i];
            emit_g_lmove(outreg, arg);
            argsInRegs.add(outreg);
          }
        }

        // double args are moved into their registers after all other args
        for (int i = 0; i < Math.min(args.length, 16); i+=1) {
          LIRRhs arg = args_[i];
          boolean isDF = false;
          boolean isConstant;
          if (arg.isRegister()) {
            MachineRegister marg = (MachineRegister) arg;
            isConstant = false;
            if (marg.isFloatingPointTemp() &&
              marg.getType() == VMType.prim_double) isDF = true;
          }
          else {
            MIRConstant marg = (MIRConstant) arg;
            isConstant = true;
            if (marg.isFloatingPoint() &&
              marg.getType() == VMType.prim_double) isDF = true;
          }

          // A double at position i uses %f(2i) and %f(2i+1), and a float at position j uses
          // %f(2j+1), which can only overlap when i equals j, so these later moves never overwrite
          // a float argument. Constants again pass through a spill home.
          if (isDF) {
            LIRRhs fparg;
            if (isConstant) {
              MachineRegister dreg = MachineRegister.makeTempDouble();
              fparg = ensureSpillHome(dreg);
              emit_g_dmove(fparg, arg);
            }
            else {
              fparg = arg;
            }
            MachineRegister fpreg = _doubleRegs[i];
            emit_g_dmove(fpreg, fparg);
            argsInRegs.add(fpreg);
          }
        }

        // Fixed targets use call with its 30-bit displacement, others use jmpl linking into %o7,
        // and the nop fills the delay slot in both cases.
        if (useCallImm30) {
          Sparc64InstructionSet.emit_call((MIRConstant)addr, this);
        }
        else {
          Sparc64InstructionSet.emit_jmpl((MachineRegister)addr, MIRConstant.ICONST0,
                                           Sparc64RegFileInfo.Sparc64Register._o7, this);
        }

        Sparc64InstructionSet.emit_nop(this);
        MachineRegister[] magicArgs =
            (MachineRegister[]) argsInRegs.toArray(new MachineRegister[0]);
        // Marks every argument register used by the call so their moves stay live up to it.
        emit_magic_use(magicArgs);

        // Picks the result register by the getJomTType code, matched as it stands: one group is
        // read from %o0 with a 64-bit move, 6 from %f0 as float, 7 from %f0 as double, and 12
        // reads nothing; any other code fails the assertion.
        switch (rvType.getJomTType()) {
          case 2:
          case 4:
          case 5:
          case 8:
          case 9:
          case 10:
          case 11:
          {
            MachineRegister tempRv = MachineRegister.makeTempUntyped();
            tempRv.assign(Sparc64RegFileInfo.Sparc64Register._o0);
            emit_magic_def(tempRv);
            emit_g_lmove(rv, tempRv);
            break;
          }
          case 6:
          {
            MachineRegister tempRv2 = MachineRegister.makeTempFloat();
            tempRv2.assign(Sparc64RegFileInfo.Sparc64Register._f0);
            emit_magic_def(tempRv2);
            emit_g_fmove(rv, tempRv2);
            break;
          }
          case 7:
          {
            MachineRegister _tempRv = MachineRegister.makeTempDouble();
            _tempRv.assign(Sparc64RegFileInfo.Sparc64Register._f0);
            emit_magic_def(_tempRv);
            // %f1 (_floatRegs[0]) is also marked defined, since a double in %f0 occupies the
            // %f0/%f1 pair.
            emit_magic_def(_floatRegs[0]);

            // A register destination gets an fmovd with _isMove cleared, and a memory destination
            // gets a double move.
            if (rvReg != null) {
              Sparc64BaseLIRInstr instr = 
                (Sparc64BaseLIRInstr) Sparc64InstructionSet.make_fmovd(_tempRv, rvReg);
              instr._isMove = false;
              emit(instr);
            }
            else {
              emit_g_dmove(rv, _tempRv);
            }

            break;
          }
          case 12:
            break;
          default:
            Debug.assert_(false, "return-type botch");
            break;
        }

        // Mirrors the save before the call, with the same rvReg and exclusions.
        emit_magic_caller_save_temp_restore(rvReg, null, physRegExcludes);
      }
    }

  private static class Sparc64CodeGenContext extends GenericCodeGenContext
    {
      Sparc64CodeGenContext(Sparc64MIR2LIRConverter m2lConverter)
        {
          this._m2lConverter = m2lConverter;
        }

      public int maxMagicAlignLen(MagicAlignmentInstr inst)
        {
          // Returns align minus 4, or 0 when align is 4 or less, e.g. align 16 gives 12 and align
          // 4 gives 0.
          return inst.align() > 4 ? inst.align() - 4 : 0;
        }

    }

  private static PlatformFactory _platformFactory;

  private static MachineRegister[] _floatRegs;
  private static MachineRegister[] _doubleRegs;

  /**
   * Fixed register lists for magic-use markers: %o0-%o4 here, then %i0, %i1 and %i3, and %i0 alone
   * in the two lists below.
   */
  private final static MachineRegister[]
    _dispatcherPrologueMagicUses =
      new MachineRegister[] { Sparc64RegFileInfo.Sparc64Register._o0,
                              Sparc64RegFileInfo.Sparc64Register._o1,
                              Sparc64RegFileInfo.Sparc64Register._o2,
                              Sparc64RegFileInfo.Sparc64Register._o3,
                              Sparc64RegFileInfo.Sparc64Register._o4
                              };

  private final static MachineRegister[]
    _dispatcherEpilogue0MagicUses =
      new MachineRegister[] { Sparc64RegFileInfo.Sparc64Register._i0,
                              Sparc64RegFileInfo.Sparc64Register._i1,
                              Sparc64RegFileInfo.Sparc64Register._i3
                              };

  private final static MachineRegister[]
    _dispatcherEpilogue1MagicUses =
      new MachineRegister[] { Sparc64RegFileInfo.Sparc64Register._i0
                              };

}
