/*
 * Lowers one method's MIR to x86 LIR, finishes that LIR once registers are assigned, sizes it and
 * prints it as assembler text. The nested converter emits placeholder proxies for frame setup and
 * cleanup, spills and argument loads. Its fixProxies later swaps each proxy for real x86
 * instructions. It also builds calls, returns, exception paths and a per-method GC-map scanning
 * stub. The outer generator takes its register file, allocator and frame from the current platform
 * factory, relaxes instruction sizes in compactPage, and prints instructions, labels, jump tables
 * and comments in one of two syntaxes chosen once from os.name. The nested optimizer supplies the
 * hooks that decide predication of small diamonds and inlining throttling.
 */
package oracle.aurora.zephyr.backend.x86;

import java.io.PrintStream;
import java.util.HashMap;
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
import oracle.aurora.zephyr.backend.GenericGCMap;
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
import oracle.aurora.zephyr.lir.LIRProxyInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRSpillLoadProxy;
import oracle.aurora.zephyr.lir.LIRSpillStoreProxy;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.lir.MagicCalleeSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempSaveInstr;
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
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public final class X86CodeGenerator
  extends GenericCodeGenerator {

  /**
   * Call targets that are not labels, collected by emitBTP in MASM mode. emitAsmFunctionHeader
   * creates the set fresh and emitAsmFunctionTrailer drains it into EXTERNDEF lines, so in that
   * mode the header must be printed before any instruction of the function.
   */
  private HashSet _masmSeenTargets;

  /**
   * Private; instances come only from getInstance, one per method.
   */
  private X86CodeGenerator(MIRMethod meth) {
    init(meth);
  }

  /**
   * Everything is taken from the platform factory of CompilationContext._currentContext, so a
   * context must be current when a generator is built. The converter is handed the same frame and
   * register-file info, so the LIR it builds and the frame layout agree.
   */
  private void init(MIRMethod meth) {
    CompilationContext cctx = CompilationContext._currentContext;
    PlatformFactory pfact = cctx._platformFactory;

    _regFileInfo = pfact.regFileInfo();
    _regAlloc = pfact.registerAllocator(meth);
    _frame = pfact.frame(meth);
    _m2lConverter = new X86MIR2LIRConverter(meth, _frame, _regFileInfo);
  }

  /**
   * Each call builds a new generator bound to one method; nothing is shared between methods
   * through this object.
   */
  public static X86CodeGenerator getInstance(MIRMethod meth) {
    return new X86CodeGenerator(meth);
  }

  /**
   * Both answers come from the converter, which tests CPU feature bits 8L and 0x10L; the same
   * tests guard the single- and double-float moves in spill, argument and return code below.
   */
  protected boolean allocateSFRegs() {
    return ((X86MIR2LIRConverter)_m2lConverter).allocateSFRegs();
  }

  protected boolean allocateDFRegs() {
    return ((X86MIR2LIRConverter)_m2lConverter).allocateDFRegs();
  }

  /**
   * Repeats layout passes over the page until a pass no longer shrinks it. Each pass starts at
   * offset zero, stamps every instruction with its running offset and adds its maxLength. A
   * form-21 instruction whose op0 constant passes isConstant(8, 2) is switched to form 22 during
   * the pass, so its new length counts from then on. Example: a page entered at 1000 might go
   * 1000, 960, 952, 952 and stop at 952. onePageLILs holds one LIRInstr array per block, in layout
   * order.
   */
  private int shortenJumps(GenericCodeGenContext cgctx, Vector onePageLILs, int oldSize) {
    int numBlocks = onePageLILs.size();
    // Seeding with the caller's size makes the first pass compare against it.
    int currPageIndex = oldSize;

    int debugLevel = CompilerOptions._currentOptions._debugLevel;

    // iterate until no size change takes place
    do {
      oldSize = currPageIndex;
      currPageIndex = 0;
      if (debugLevel >= 4) {
        Debug.print(oldSize + "...");
      }
      for (int i = 0; i < numBlocks; i++) {
        LIRInstr[] liArray = (LIRInstr[])onePageLILs.elementAt(i);
        for (int j = 0; j < liArray.length; j++) {
          LIRInstr ci = (LIRInstr)liArray[j];
          ci.setOffset(currPageIndex);
          if (ci instanceof X86BaseLIRInstr) {
            X86BaseLIRInstr x86inst = (X86BaseLIRInstr)ci;
            // use the short immediate form when the constant fits
            if (x86inst._encodingForm == 21 &&
                x86inst._op0._lirRhs.isConstant() &&
                ((MIRConstant)x86inst._op0._lirRhs).isConstant(8, 2)) {
              x86inst._encodingForm = 22;
            }
          }
          // Offsets in this phase are built from maxLength; exact length() values are summed only
          // in shortenJCCs.
          currPageIndex += ci.maxLength(cgctx);
        }
      }
    } while(currPageIndex < oldSize);
    return currPageIndex;
  }

  /**
   * Same fixed-point layout as shortenJumps, but summing each instruction's length() instead of
   * its maxLength, so the stamped offsets follow the encodings now chosen. It again stops on the
   * first pass whose total is not smaller than the previous one.
   */
  private int shortenJCCs(Vector onePageLILs, int oldSize) {
    int numBlocks = onePageLILs.size();
    int currPageIndex = oldSize;

    int debugLevel = CompilerOptions._currentOptions._debugLevel;

    // iterate until no size change takes place
    do {
      oldSize = currPageIndex;
      currPageIndex = 0;
      if (debugLevel >= 4) {
        Debug.print(oldSize + "...");
      }
      for (int i = 0; i < numBlocks; i++) {
        LIRInstr[] liArray = (LIRInstr[])onePageLILs.elementAt(i);
        for (int j = 0; j < liArray.length; j++) {
          LIRInstr ci = (LIRInstr)liArray[j];
          ci.setOffset(currPageIndex);
          currPageIndex += ci.length();
        }
      }
    } while(currPageIndex < oldSize);
    return currPageIndex;
  }

  /**
   * Runs the maxLength-based relaxation first and feeds its result into the length-based one. The
   * value returned is the size from the last pass, and every instruction keeps the offset stamped
   * in that pass.
   */
  protected int compactPage(GenericCodeGenContext cgctx, Vector onePageLILs, int oldSize) {
    if (CompilerOptions._currentOptions._debugLevel >= 1) {
      Debug.print("GCG: Compacting, Code size = ");
    }
    int currPageIndex = shortenJumps(cgctx, onePageLILs, oldSize);
    currPageIndex = shortenJCCs(onePageLILs, currPageIndex);
    return currPageIndex;
  }

  /**
   * Read once when the class loads.
   */
  private static final String os_name = System.getProperty("os.name");
  /**
   * True unless os.name begins with "Windows"; a name shorter than seven characters can't, so it
   * also selects ATTAsmSyntax mode. Being static, it fixes the syntax for every generator in the
   * process.
   */
  private static final boolean ATTAsmSyntax =
    os_name.length() < 7 || !os_name.substring(0, 7).equals("Windows");

  /**
   * In MASM mode the first character is dropped, so "%cl" prints as "cl"; in ATTAsmSyntax mode the
   * name is kept whole.
   */
  private String regString(String reg) {
    if (ATTAsmSyntax) {
      return reg;
    } else {
      return reg.substring(1);
    }
  }

  /**
   * Chooses "byte ptr" for MASM memory operands: encoding form 24 or one of the byte move
   * mnemonics.
   */
  private static boolean isBytePtr(X86BaseLIRInstr instr) {
    int enc = instr._encodingForm;
    return enc == 24
      || instr._mnemonic == "movsb" || instr._mnemonic == "movsxb" || instr._mnemonic == "movzxb";
  }

  /**
   * Chooses "word ptr": encoding form 25 or one of the halfword move mnemonics.
   */
  private static boolean isWordPtr(X86BaseLIRInstr instr) {
    int enc = instr._encodingForm;
    return enc == 25
      || instr._mnemonic == "movsw" || instr._mnemonic == "movsxh" || instr._mnemonic == "movzxh";
  }

  /**
   * A MIRLabel prints as its asm string cut to the text after "platgen_label_" when present, with
   * a "..B" prefix in ATTAsmSyntax mode, the same spelling emitAssembler uses for label
   * definitions. Any other target prints via toString and, in MASM mode, is recorded for EXTERNDEF
   * output. A MIRLabel relativeTo turns the output into a difference, e.g. target "12" relative to
   * "7" prints "..B12 - ..B7".
   */
  private void emitBTP(StringBuffer sb, BranchTargetProxy btp) {
    Object tgt = btp.getBranchTarget();

    if (tgt instanceof MIRLabel) {
      MIRLabel lab = (MIRLabel)btp.getBranchTarget();
      String labstr = lab.toAsmString();
      String plStr = "platgen_label_";
      int plidx = labstr.indexOf(plStr);
      // Without the marker the whole asm string is kept.
      if (plidx != -1) {
        labstr = labstr.substring(plidx + plStr.length());
      }
      if (ATTAsmSyntax) {
        sb.append("..B");
      }
      sb.append(labstr);
    } else {
      sb.append(tgt);
      if (!ATTAsmSyntax) {
        // Relies on emitAsmFunctionHeader having created the set for this function.
        _masmSeenTargets.add(tgt);
      }
    }

    Object relativeTo = btp.getRelativeTo();
    if (relativeTo != null && relativeTo instanceof MIRLabel) {
      sb.append(" - ");
      MIRLabel lab = (MIRLabel)relativeTo;
      String labstr = lab.toAsmString();
      String plStr = "platgen_label_";
      int plidx = labstr.indexOf(plStr);
      if (plidx != -1) {
        labstr = labstr.substring(plidx + plStr.length());
      }
      if (ATTAsmSyntax) {
        sb.append("..B");
      }
      sb.append(labstr);
    }
  }

  /**
   * Appends one operand in the current syntax; instr is read only to pick the MASM pointer size
   * for memory operands.
   */
  private void emitX86Op(StringBuffer sb, LIRRhs rhs, X86BaseLIRInstr instr) {
    if (rhs instanceof BranchTargetProxy) {
      emitBTP(sb, (BranchTargetProxy)rhs);
    } else if (rhs instanceof MIRConstant) {
      MIRConstant mc = (MIRConstant)rhs;
      if (ATTAsmSyntax) {
        sb.append("$");
      }
      // Values above 15 print in hex and the rest in decimal, negatives included: 31 gives "$0x1f"
      // or "01fh", 7 gives "$7" or "7", -4 gives "$-4" or "-4". A MASM hex literal must start with
      // a digit and end in h, hence the added "0" and "h".
      long val = mc.longBits();
      if (val > 15) {
        if (ATTAsmSyntax) {
          sb.append("0x");
        } else {
          sb.append("0");
        }
        sb.append(Long.toHexString(val));
        if (!ATTAsmSyntax) {
          sb.append("h");
        }
      } else {
        sb.append(val);
      }
    } else if (rhs instanceof MachineRegister) {
      MachineRegister mr = (MachineRegister)rhs;
      // A temp prints as the physical register it was given.
      mr = mr.getPhysicalRegisterIfAssigned();

      sb.append(regString(mr.toString()));
    } else if (rhs instanceof MemoryLocation) {
      MemoryLocation ml = (MemoryLocation)rhs;
      MIRConstant offset = ml.offset();
      MachineRegister base = ml.register();

      // ATTAsmSyntax form is disp(base,index,scale): offset -8 on %ebp prints "-8(%ebp)", and an
      // index %ecx with log2 scale 2 appends ",%ecx,4". A zero displacement is left out, and the
      // base may be absent, giving "(,%ecx,4)".
      if (ATTAsmSyntax) {
        if (offset instanceof BranchTargetProxy) {
          emitBTP(sb, (BranchTargetProxy)offset);
        } else {
          int offval = offset.intBits();
          if (offval != 0) {
            sb.append(offval);
          }
        }
        sb.append("(");
        if (base != null) {
          MachineRegister breg = base.getPhysicalRegisterIfAssigned();
          sb.append(regString(breg.toString()));
        }
        if (ml.isIndexed()) {
          MachineRegister ireg = ml.indexRegister().getPhysicalRegisterIfAssigned();
          sb.append("," + regString(ireg.toString()));
          // A log2 scale of 0 means scale 1, which is left implicit.
          if (ml.log2ScaleFactor() != 0) {
            sb.append("," + (1 << ml.log2ScaleFactor()));
          }
        }
        sb.append(")");
      } else {
        // MASM syntax
        // [base_reg + idx_reg*scale + disp]
        if (isBytePtr(instr)) {
          sb.append("byte ptr ");
        } else if (isWordPtr(instr)) {
          sb.append("word ptr ");
        } else {
          sb.append("dword ptr ");
        }
        // MASM form is [base + index*scale + disp], with " + " only between parts that are
        // present: base ebp and offset -8 give "dword ptr [ebp + -8]", a lone offset 16 gives
        // "dword ptr [16]".
        sb.append("[");
        if (base != null) {
          MachineRegister breg = base.getPhysicalRegisterIfAssigned();
          sb.append(regString(breg.toString()));
        }
        if (ml.isIndexed()) {
          if (base != null) {
            sb.append(" + ");
          }
          MachineRegister ireg = ml.indexRegister().getPhysicalRegisterIfAssigned();
          sb.append(regString(ireg.toString()));
          if (ml.log2ScaleFactor() != 0) {
            sb.append("*" + (1 << ml.log2ScaleFactor()));
          }
        }
        if (offset instanceof BranchTargetProxy) {
          if (base != null || ml.isIndexed()) sb.append(" + ");
          emitBTP(sb, (BranchTargetProxy)offset);
        } else {
          int offval = offset.intBits();
          if (offval != 0) {
            if (base != null || ml.isIndexed()) sb.append(" + ");
            sb.append(offval);
          }
        }
        sb.append("]");
      }
    } else {
      // Any other operand kind is treated as an internal error.
      Debug.assert_(false, "Unsupported asm operand: " + rhs);
    }
  }

  /**
   * The "l" size suffix is added only in ATTAsmSyntax mode and only for encoding forms outside
   * this list; MASM mode never adds it.
   */
  private boolean needsLSuffix(X86BaseLIRInstr instr) {
    int enc = instr._encodingForm;
    return ATTAsmSyntax &&
           enc != 19 &&
           enc != 20 &&
           enc != 21 &&
           enc != 22 &&
           enc != 23 &&
           enc != 34 &&
           enc != 29 &&
           enc != 33 &&
           enc != 32 &&
           enc != 31 &&
           enc != 28 &&
           enc != 4 &&
           enc != 30 &&
           enc != 2 &&
           enc != 9 &&
           enc != 10 &&
           enc != 11 &&
           enc != 45 &&
           enc != 46;
  }

  /**
   * Maps internal mnemonic spellings to ones the assembler accepts; anything unmapped passes
   * through unchanged. The first four mappings hold in both modes, the rest depend on syntax:
   * "movzxb" becomes "movzb" in ATTAsmSyntax mode but "movzx" in MASM mode, and the data
   * pseudo-ops become ".long"/".short" or "dword"/"word".
   */
  private String asmName(String mnemonic) {
    //When generating assembler.  Emit "imul" where we'd normally emit "imul3"
    if (mnemonic.equals("imul3")) {
      return "imul";
    } else if (mnemonic.equals("fstpr")) {
      return "fstp";
    } else if (mnemonic.equals("clrpd")) {
      return "xorpd";
    } else if (mnemonic.equals("clrps")) {
      return "xorps";
    } else if (ATTAsmSyntax) {
      if (mnemonic.equals("movzxb")) {
        return "movzb";
      } else if (mnemonic.equals("movsxb")) {
        return "movsb";
      } else if (mnemonic.equals("movzxh")) {
    return "movzw";
      } else if (mnemonic.equals("movsxh")) {
    return "movsw";
      } else if (mnemonic.equals("constant-word")) {
        return ".long";
      } else if (mnemonic.equals("constant-halfword")) {
        return ".short";
      } else {
        return mnemonic;
      }
    } else { // MASM syntax
      if (mnemonic.equals("movb") || mnemonic.equals("movh")) {
        return "mov";
      } else if (mnemonic.equals("movsxb") || mnemonic.equals("movsxh")) {
        return "movsx";
      } else if (mnemonic.equals("movzxb") || mnemonic.equals("movzxh")) {
        return "movzx";
      } else if (mnemonic.equals("constant-word")) {
        return "dword";
      } else if (mnemonic.equals("constant-halfword")) {
        return "word";
      } else {
        return mnemonic;
      }
    }
  }

  // Returns the asmHash of the generated instruction
  private int emitX86Asm(PrintStream pw, X86BaseLIRInstr instr) {
    // Builds one line with an eight-space indent. Operand order differs by mode: ATTAsmSyntax
    // prints op2, op1, op0, starting at the highest non-null slot, while MASM prints op0, then op1
    // and op2 while they are non-null.
    StringBuffer sb = new StringBuffer();

    String mnemonic = instr._mnemonic;
    LIRRhs op2 = instr._op2._lirRhs;
    LIRRhs op1 = instr._op1._lirRhs;
    LIRRhs op0 = instr._op0._lirRhs;
    boolean needcl = false;

    // The clear pseudo-ops print as xorpd or xorps of a register with itself, which zeroes it, so
    // op0 is reused as the second operand.
    if (mnemonic.equals("clrpd") || mnemonic.equals("clrps")) {
      op1 = op0;
    }

    // Variable-count shifts and rotates drop the trailing "v" and take %cl as the count: "shlv"
    // prints as "shl" (plus any "l" suffix) with "%cl, " before the operands in ATTAsmSyntax mode
    // and ", cl" after them in MASM mode.
    if (mnemonic.equals("shlv") || mnemonic.equals("sarv") ||
        mnemonic.equals("shrv") || mnemonic.equals("rolv") ||
        mnemonic.equals("rorv") || mnemonic.equals("rclv") ||
    mnemonic.equals("rcrv")) {
      mnemonic = mnemonic.substring(0, 3);
      needcl = true;
    } else if (mnemonic.equals("shldv") || mnemonic.equals("shrdv")) {
      // Double shifts keep four letters, so "shldv" becomes "shld", with the same %cl count.
      mnemonic = mnemonic.substring(0, 4);
      needcl = true;
    } else if (ATTAsmSyntax && mnemonic.equals("stosd")) {
      // stosd is emitted with explicit operands
      sb.append("        stos %eax, (%edi)");
      // stosd in ATTAsmSyntax mode is printed and hashed as this fixed text, skipping all the
      // general formatting below.
      String str = sb.toString();
      pw.println(str);
      return str.hashCode();
    }

    sb.append("        " + asmName(mnemonic));
    if (needsLSuffix(instr)) {
      sb.append("l");
    }
    sb.append(" ");

    // In ATTAsmSyntax mode a jmp or call whose op0 is not a branch target is indirect and needs
    // the "*" prefix.
    if (ATTAsmSyntax) {
      if ((mnemonic.equals("jmp") || mnemonic.equals("call")) &&
    !(op0 instanceof BranchTargetProxy)) {
        sb.append("*");
      }

      if (needcl) {
        sb.append(regString("%cl") + ", ");
      }

      if (op2 != null) {
        emitX86Op(sb, op2, instr);
        sb.append(", ");
        emitX86Op(sb, op1, instr);
        sb.append(", ");
        emitX86Op(sb, op0, instr);
      } else if (op1 != null) {
        emitX86Op(sb, op1, instr);
        sb.append(", ");
        emitX86Op(sb, op0, instr);
      } else if (op0 != null) {
        emitX86Op(sb, op0, instr);
      }
    } else {
      // MASM syntax
      if (op0 != null) {
        emitX86Op(sb, op0, instr);
        if (op1 != null) {
          sb.append(", ");
          emitX86Op(sb, op1, instr);
          if (op2 != null) {
            sb.append(", ");
            emitX86Op(sb, op2, instr);
          }
        }
      }
      if (needcl) {
        sb.append(", " + regString("%cl"));
      }
    }

    String str = sb.toString();

    // A MASM rep prefix is printed without a line end, so the string instruction printed next
    // completes the same line.
    if (!ATTAsmSyntax && mnemonic.equals("rep")) {
      pw.print(str);
    } else {
      pw.println(str);
    }

    // The hash covers the printed text without the line end.
    return str.hashCode();
  }

  /**
   * Data directive for a jump-table entry size of 1, 2 or 4 bytes; any other size gives the text
   * "unknown".
   */
  private String constName(int sz) {
    switch (sz) {
    case 1:
      return ATTAsmSyntax ? ".byte" : "byte";
    case 2:
      return ATTAsmSyntax ? ".short" : "word";
    case 4:
      return ATTAsmSyntax ? ".long" : "dword";
    default:
      return "unknown";
    }
  }

  // Returns the asmHash of the generated instruction
  public int emitAssembler(PrintStream pw, Object item) {
    // Dispatches on the item kind. Only instruction and label items set a hash; placeholders, jump
    // tables and comment items return 0. Since the general LIRInstr branch prints its item as a
    // comment, any kind tested before it that is also a LIRInstr must stay ahead of it.
    int hash = 0;

    if (item instanceof X86BaseLIRInstr) {
      hash = emitX86Asm(pw, (X86BaseLIRInstr)item);
    } else if (item instanceof LIRPlaceHolderInstr) {
      // Placeholders emit nothing.
    } else if (item instanceof LIRJumpTable) {
      LIRJumpTable jt = (LIRJumpTable) item;
      // One data line per entry, e.g. "        .long ..B5" for a 4-byte entry in ATTAsmSyntax
      // mode.
      BranchTargetProxy[] entries = jt.entries();
      String entString = constName(jt.entrySize());
      for (int i=0; i<entries.length; i++) {
        StringBuffer sb = new StringBuffer();
        emitBTP(sb, entries[i]);
        pw.println("        " + entString + " " + sb.toString());
      }
    } else if (item instanceof LIRInstr) {
      //print the lir instruction as a comment
      LIRInstr instr = (LIRInstr)item;
      // The comment text is cut to its first 71 characters.
      String cmt = instr.toString();
      if (cmt.length() > 71) {
        cmt = cmt.substring(0, 71);
      }
      pw.print("        ");
      emitAsmStartComment(pw);
      pw.print(" " + cmt);
      emitAsmEndComment(pw);
    } else if (item instanceof MIRLabel) {
      // Printed with the same stripping and prefix as emitBTP, so references and definitions
      // match; the hash is taken from the stripped name without "..B".
      MIRLabel lab = (MIRLabel)item;
      String labstr = lab.toAsmString();
      String plStr = "platgen_label_";
      int plidx = labstr.indexOf(plStr);
      if (plidx != -1) {
        labstr = labstr.substring(plidx + plStr.length());
      }

      if (ATTAsmSyntax) {
        pw.print("..B");
      }
      pw.println(labstr + ":");
      hash = labstr.hashCode();
    } else {
      // Any other item is printed as a comment through its toString, re-indented when it spans
      // several lines.
      String cmt = item.toString();
      if (cmt.indexOf('\n') != -1) {
        // split the string into comment lines, removing up to the
        // indentation of the last non-empty line from each line.
        Pattern p1 = Pattern.compile("([ \\t]*)\\S[\\s\\S]*");
        Matcher m1 = p1.matcher(cmt);
        String indent1 = m1.matches() ? m1.group(1) : "";
        // Because . stops at line ends, .* covers exactly the first line, and group 2 keeps the
        // last newline-plus-blanks run before the next non-blank character, i.e. the indentation
        // of the next non-blank line. Example: "a\n\n    b\n    c" gives group 2 "\n    ",
        // indentMatch 4 and splitter "\n[ \t]{0,4}", yielding "a", "", "b" and "c". If nothing
        // non-blank follows the first line, grp is " " and indentMatch is 0.
        Pattern p2 = Pattern.compile(".*((\\n[ \\t]*)+\\S)[\\s\\S]*");
        Matcher m2 = p2.matcher(cmt);
        String grp = m2.matches() ? m2.group(2) : " ";
        int lastnl = grp.lastIndexOf('\n');
        int indentMatch = grp.length() - 1 - (lastnl ==  -1 ? 0 : lastnl);
        String splitter = "\\n[ \\t]{0," + indentMatch + "}";
        String cmts[] = cmt.split(splitter);
        // Each piece is wrapped at 76 characters; the first follows the opening marker, and every
        // later piece and wrapped line starts with the continuation marker.
        emitAsmStartComment(pw);
        for (int i=0; i<cmts.length; i++) {
          String com = cmts[i];
          if (i != 0) emitAsmContinueComment(pw);
          pw.print(" ");
          String[] comLines = lineWrapString(com, 76);
          for (int j=0; j<comLines.length; j++) {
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
        // Do some line wrapping
        pw.print("        ");
        emitAsmStartComment(pw);
        // A one-line comment is wrapped at 66 characters, every line indented by eight spaces.
        String[] comLines = lineWrapString(cmt, 66);
        for (int j=0; j<comLines.length; j++) {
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

  /**
   * Hard-wraps at exactly width characters with no word breaking: numlines is the ceiling of
   * len/width, so 150 characters at width 66 give lines of 66, 66 and 18. An empty string yields
   * one empty line, which is why rv[0] is preset.
   */
  private static String[] lineWrapString(String s, int width) {
    int idx = 0;
    int len = s.length();
    int numlines = len > 0 ? ((len-1) / width) + 1 : 1;
    String rv[] = new String[numlines];
    int rvidx = 0;

    rv[0] = "";
    while (idx < len) {
      int end = idx + width;
      if (end > len) end = len;
      rv[rvidx++] = s.substring(idx, end);
      idx = end;
    }
    return rv;
  }

  public void emitAsmStartComment(PrintStream pw) {
    if (ATTAsmSyntax) {
      pw.print("/*");
    } else { //MASM
      pw.print(";;");
    }
  }

  public void emitAsmContinueComment(PrintStream pw) {
    if (ATTAsmSyntax) {
      pw.print(" *");
    } else { //MASM
      pw.print(";;");
    }
  }

  public void emitAsmEndComment(PrintStream pw) {
    if (ATTAsmSyntax) {
      pw.println(" */");
    } else { //MASM
      pw.println();
    }
  }

  /**
   * Writes the generic boilerplate, then the file directive; MASM mode also selects the .386
   * instruction set and the flat memory model with C naming.
   */
  public void emitAsmFileHeader(PrintStream pw, String filename, String func) {
    emitAsmBoilerplate(pw, filename, func);
    if (ATTAsmSyntax) {
      pw.println("        .file   \"" + filename + "\"");
    } else {
      pw.println("        TITLE   \"" + filename + "\"");
      pw.println("        .386");
      pw.println("        .MODEL FLAT, C");
    }
    pw.println();
  }

  /**
   * Starts a function. ATTAsmSyntax mode aligns the text to 16 and defines the label, exported
   * when global. MASM mode opens a PROC with automatic prologue and epilogue turned off, so the
   * only frame code is the one in the LIR, and resets the extern-target set for this function.
   */
  public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global) {
    if (ATTAsmSyntax) {
      pw.println("        .text");
      pw.println("        .align  16");
      if(global) pw.println("        .globl " + function);
    pw.println(function + ":");
    } else {
      _masmSeenTargets = new HashSet();
      pw.println("        .code");
      pw.print(function + " PROC");
      if (global) pw.print(" PUBLIC");
      pw.println();
      pw.println("OPTION PROLOGUE:NONE");
      pw.println("OPTION EPILOGUE:NONE");
    }
  }

  /**
   * Closes the function. ATTAsmSyntax mode records the symbol type and its size as the distance
   * from the label to the current location. MASM mode ends the PROC and writes an EXTERNDEF
   * ...:PROC line for each target emitBTP recorded since the header, removing each so the set ends
   * empty.
   */
  public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global) {
    if (ATTAsmSyntax) {
      pw.println("        .type   " + function + ",@function");
      pw.println("        .size   " + function + ",(.-" + function + ")");
    } else {
      pw.println(function + " ENDP");
      pw.println();
      // extern prototypes
      Iterator iter = _masmSeenTargets.iterator();
      while (iter.hasNext()) {
      Object tgt = iter.next();
        pw.println("EXTERNDEF " + tgt + ":PROC");
        iter.remove();
    }
    }
  }

  /**
   * Only MASM mode needs a closing end directive.
   */
  public void emitAsmFileTrailer(PrintStream pw, String filename) {
    if (!ATTAsmSyntax) {
      pw.println();
      pw.println("end");
    }
  }

  /**
   * Emits a table of function-pointer words. In ATTAsmSyntax mode the recorded size is the count
   * times VMConstants.VMC_EOFNPTR_SIZE. MASM mode puts fptrNames[0] on the labeled line and the
   * rest on continuation lines, so it needs at least one name.
   */
  public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global) {
    pw.println();
    if (ATTAsmSyntax) {
      pw.println("        .section .data1, \"wa\"");
      pw.println("        .align 32");
    if (global) pw.println("        .globl "+symname);
    pw.println(symname+":");
    for (int i = 0; i < fptrNames.length; i++) {
      pw.println("        .long   "+fptrNames[i]);
      }
      pw.println("        .type   "+symname+",@object");
      pw.println("        .size   "+symname+","+(fptrNames.length * VMConstants.VMC_EOFNPTR_SIZE));
    } else { // MASM
      if (global) pw.println("        EXTERNDEF "+symname+":dword");
      pw.println(symname + " dword   " + fptrNames[0]);
      for (int i = 1; i < fptrNames.length; i++) {
        pw.println("         dword " + fptrNames[i]);
    }
    }
  }

  /**
   * One 32-bit word in .data, in hex: 255 gives ".long 0xff" or "sdword 0ffh". Integer.toHexString
   * is unsigned, so -1 prints as ffffffff.
   */
  public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global) {
    pw.println();
    pw.println("        .data");
    if (ATTAsmSyntax) {
      if (global) pw.println("        .globl "+symname);
    pw.println(symname+":");
      pw.println("        .long   0x"+Integer.toHexString(value));
      pw.println("        .type "+symname+",@object");
      pw.println("        .size "+symname+",4");
    } else {
      if (global) pw.println("        EXTERNDEF "+symname+":sdword");
      pw.println(symname + " sdword   0" + Integer.toHexString(value) + "h");
    }
  }

  /**
   * Several words as in emitAsmUb4; the ATTAsmSyntax size is 4 bytes per value. MASM mode writes
   * values[0] on the labeled line ending in a comma and each later value on its own line, with
   * commas on all but the last, so it needs at least one value.
   */
  public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global) {
    pw.println();
    pw.println("        .data");
    if (ATTAsmSyntax) {
      if (global) pw.println("        .globl "+symname);
    pw.println(symname+":");
      for (int i = 0; i < values.length; i++) {
        pw.println("        .long   0x"+Integer.toHexString(values[i]));
      }
      pw.println("        .type "+symname+",@object");
      pw.println("        .size "+symname+","+(4*values.length));
    } else {
      if (global) pw.println("        EXTERNDEF "+symname+":sdword");
      pw.println(symname + " sdword   0" + Integer.toHexString(values[0]) + "h,");
      for (int i = 1; i < values.length; i++) {
      pw.print("                               0" + Integer.toHexString(values[i]) + "h");
      if (i != (values.length - 1)) {
           pw.print(",");
       }
       pw.println();
    }
  }
  }

  /**
   * This generator can print assembler in either syntax.
   */
  public boolean supportsAssembler() {
    return true;
  }

  ////////////////////////////////////////////////////////////
  ///////////// X86MIROptimizer //////////////////
  ////////////////////////////////////////////////////////////

  public static class X86MIROptimizer
    implements OSDTransformation
    {
      /**
       * Read only to get the register file for the inlining decision.
       */
      PlatformFactory _pfactory;
      /**
       * Upper bound on the summed cost of one diamond arm that may still become conditional moves.
       */
      private static final int X86_DIAMOND_THRESHOLD = 3;

      public X86MIROptimizer(PlatformFactory pfact) {
        _pfactory = pfact;
      }

      /**
       * Registers no options; this transformation rewrites no MIR and serves only through the
       * decision hooks below.
       */
      public void registerOptions(MIRMethod method, OptimizationProfile profile) {
      }

      public void transform(MIRMethod method) {
      }


      /**
       * Scores one diamond arm. Labels and jumps cost nothing, moves cost 1, operators 28, 29, 35,
       * 36, 40, 42, 91 and 92 cost 1, and 38, 39 and 41 cost 2. Operators 3, 10, 14 and 21 cost 2
       * but also need CPU feature bit 8L and no constant operand. Any other instruction or
       * operator rejects the arm, as does a first instruction that may not be predicated. Example:
       * move, move, then a cost-2 operator totals 4 > 3 and fails; a label plus three moves passes
       * at 3.
       */
      private boolean isEmptyEnough(BasicBlock bb) {
        int icost = 0;

        MIRInstruction inst = bb.getFirstInstruction();
        if (!inst.mayPredicate()) {
          Debug.println("XMO: may not predicate "+inst);
          return false;
        }
        while (inst != null) {
          int icode = inst._instructionCode;
          switch (icode) {
          case MIRInstruction.MIRICODE_MIRJUMP:
          case MIRInstruction.MIRICODE_MIRLABEL:
            // no cost
            break;
          case MIRInstruction.MIRICODE_MIRMOVE:
            if (++icost > X86_DIAMOND_THRESHOLD) return false;
            break;
          case MIRInstruction.MIRICODE_MIROPERATION:
            // an operation: cost depends on the operator
            MIROperation op = (MIROperation)inst;
            int operator = op.operator();
            switch (operator) {
            case 3:
            case 10:
            case 14:
            case 21:
              if ((CompilationContext._cpuFeatureFlags & 8L) == 0L) {
                return false;
              }
              if (op.op0().isConstant() || op.op1().isConstant()) {
                return false;
              }
              icost += 2;
              if (icost > X86_DIAMOND_THRESHOLD) return false;
              break;
            case 28:
            case 29:
            case 35:
            case 36:
            case 40:
            case 42:
            case 91:
            case 92:
              if (++icost > X86_DIAMOND_THRESHOLD) return false;
              break;
            case 38:
            case 39:
            case 41:
              icost += 2;
              if (icost > X86_DIAMOND_THRESHOLD) return false;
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
        // If we get here, we're good.
        return true;
      }


      /**
       * Decides whether a diamond may become conditional moves. The head must end in a conditional
       * branch whose test is not operator 84 and whose op0 is not long. There may be at most one
       * phi, or two when CompilationContext._cpuType is 3 or 4, none of long type, and every
       * present arm must pass isEmptyEnough; a null arm needs no check. Example: on CPU type 3,
       * two int phis with one-move arms qualify.
       */
      public boolean useConditionalMovesFor(CFGDiamond diamond) {
        BasicBlock head = diamond.head();
        MIRInstruction branchInst = head.lastNonLabelInstruction();

        if (!(branchInst instanceof MIRConditionalBranch)) {
          return false;
        }

        MIROperation condTest = ((MIRConditionalBranch)branchInst).conditionTest();
        // Don't predicate diamonds testing with operator 84 or on long operands.
        if (condTest.operator() == 84 ||
            condTest.op0().getType() == VMType.prim_long) {
          return false;
        }

        int phiCount = diamond.phiCount();
        int maxCount = (CompilationContext._cpuType == 3 ||
                        CompilationContext._cpuType == 4) ? 2 : 1;
        if (phiCount > maxCount) return false;

        for (int i = 0; i < phiCount; i++) {
          // Long results are not allowed.
          MIRRegister result = diamond.phiResult(i);
          if (result.getType() == VMType.prim_long) {
            return false;
          }
        }

        BasicBlock takenBranch = diamond.takenBranch();
        BasicBlock notTakenBranch = diamond.notTakenBranch();

        if (takenBranch != null && !isEmptyEnough(takenBranch)) {
          Debug.println("XMO: takenBranch "+takenBranch+" is not empty enough");
          return false;
        }
        if (notTakenBranch != null && !isEmptyEnough(notTakenBranch)) {
          Debug.println("XMO: notTakenBranch "+notTakenBranch+" is not empty enough");
          return false;
        }

        return true;
      }

      /**
       * True for a float comparison feeding exactly one float phi when feature bit 8L is set;
       * useDoublePredicate is the same test for doubles with bit 0x10L.
       */
      private boolean useFloatPredicate(CFGDiamond diamond, MIRRhs compOp) {
        if ((CompilationContext._cpuFeatureFlags & 8L) != 0L &&
            compOp.getType() == VMType.prim_float &&
            diamond.phiCount() == 1 &&
            diamond.phiResult(0).getType() == VMType.prim_float) {
          return true;
        } else {
          return false;
        }
      }

      private boolean useDoublePredicate(CFGDiamond diamond, MIRRhs compOp) {
        if ((CompilationContext._cpuFeatureFlags & 0x10L) != 0L &&
            compOp.getType() == VMType.prim_double &&
            diamond.phiCount() == 1 &&
            diamond.phiResult(0).getType() == VMType.prim_double) {
          return true;
        } else {
          return false;
        }
      }

      /**
       * In the float and double cases one fp temp serves as both the true and the false predicate;
       * otherwise two separate boolean temps are made.
       */
      public MIROperation predicatedComparison(CFGDiamond diamond,
                                               int comparisonOp, boolean reversed,
                                               MIRRhs op0, MIRRhs op1) {
        MIRRegister pTrue;
        MIRRegister pFalse;
        if (useFloatPredicate(diamond, op0)) {
          pFalse = pTrue = MIRRegister.makeTempFloat();
        } else if (useDoublePredicate(diamond, op0)) {
          pFalse = pTrue = MIRRegister.makeTempDouble();
        } else {
          pTrue = MIRRegister.makeTempBoolean();
          pFalse = MIRRegister.makeTempBoolean();
        }
        return MIROperation.makePredicatedCompare(comparisonOp,
                                                  pTrue, pFalse, op0, op1);
      }

      /**
       * On this target single instructions are never predicated and diamonds are never reversed.
       */
      public boolean shouldPredicate(CFGDiamond diamond, MIRInstruction inst) {
        return false;
      }

      public boolean shouldReverse(CFGDiamond diamond) {
        return false;
      }

      /**
       * Predicate registers count as allocated only when they are floating point: a predicated
       * instruction's predicate, or an operation's lhs; any other instruction gives false.
       */
      public boolean arePredicateRegistersAllocated(MIRInstruction inst) {
        if (inst.isPredicated()) {
          return inst.predicate().isFloatingPoint();
        }
        if (inst._instructionCode == MIRInstruction.MIRICODE_MIROPERATION) {
          // comparison operation
          return ((MIROperation)inst).lhs().isFloatingPoint();
        } else {
          return false;
        }
      }

      /**
       * Inlining is throttled once a candidate reaches 125 instructions, unless the register file
       * has at least 32 general-purpose registers. Example: 200 instructions with 8 registers give
       * true; 124 instructions give false whatever the register count.
       */
      public boolean shouldThrottleInlining(int numInsts) {
        int MAX_INLINING_INSTS_THRESHOLD = 125;
        GenericRegFileInfo regInfo = _pfactory.regFileInfo();

        if (numInsts < MAX_INLINING_INSTS_THRESHOLD) {
          return false;
        } else {
          int numGPRegs = regInfo.gpRegisters().size();
          if (numGPRegs >= 32) {
            return false;
          } else {
            return true;
          }
        }
      }
    }

  ////////////////////////////////////////////////////////////
  ///////////// X86MIR2LIRConverter //////////////////
  ////////////////////////////////////////////////////////////

  private static class X86MIR2LIRConverter
    extends X86AbstractMIR2LIRConverter {

    /**
     * Register/spill-home pairs recorded while a Java-method frame-setup proxy is expanded; later
     * cleanup proxies and callee-save restore markers reload from them. A restore covers only
     * pairs recorded before that restore is expanded.
     */
    private Vector _calleeSaves;
    /**
     * Compile-time switch; while false the SF and DF answers come from the CPU feature flags.
     */
    private static final boolean NO_FP = false;
    /**
     * Temps pinned to ebx, edi and esi, in that order, by saveStackFrame. Frame setup saves those
     * the allocator listed, and the GC-map stub scans their spill homes; both need saveStackFrame
     * to have run first.
     */
    private MachineRegister[] _frameSetupCalleeSaveTemps = new MachineRegister[3];

    /**
     * The code-gen context is built around this converter; the other fields are inherited and set
     * here.
     */
    X86MIR2LIRConverter(MIRMethod method, GenericFrame frame, GenericRegFileInfo regFileInfo) {
      _instrList = new LIRInstrList();
      _branchTargetProxies = new HashSet();
      _cgctx = new X86CodeGenContext(this);
      _frame = frame;
      _regFileInfo = regFileInfo;
      _method = method;
      _vmMethod = method.vmMethod();
      _calleeSaves = new Vector();
    }

    /**
     * Records a pair only when the temp's physical register is in the allocator's set of registers
     * to save; the save slot is the temp's spill home.
     */
    private void addCalleeSaveLoc(HashSet regsToSave, MachineRegister reg) {
      if (regsToSave.contains(reg.getPhysicalRegisterIfAssigned())) {
        StackFrameLocation saveLoc = reg.spillHome();
        _calleeSaves.addElement(new CalleeSavePair(reg, saveLoc));
      }
    }

    /**
     * Inserts one store per recorded pair before inst, in recording order.
     */
    private void saveCalleeSaves(LIRInstr inst, LIRInstrList instrList) {
      Iterator it = _calleeSaves.iterator();
      while (it.hasNext()) {
        CalleeSavePair csp = (CalleeSavePair)it.next();
        LIRInstr newInst = X86InstructionSet.make_mov(csp._loc, csp._reg);
        instrList.addLIRInstrBefore(newInst, inst);
      }
    }

    /**
     * Mirror of saveCalleeSaves: loads each register back from its home before inst.
     */
    private void restoreCalleeSaves(LIRInstr inst, LIRInstrList instrList) {
      Iterator it = _calleeSaves.iterator();
      while (it.hasNext()) {
        CalleeSavePair csp = (CalleeSavePair)it.next();
        LIRInstr newInst = X86InstructionSet.make_mov(csp._reg, csp._loc);
        instrList.addLIRInstrBefore(newInst, inst);
      }
    }

    /**
     * Probes a large frame one 4 KiB page at a time by storing esp into it, starting one page
     * below the old stack top and stepping down toward esp. It runs right after the esp
     * adjustment, so the offsets fall inside the new frame. Example: a 10000-byte frame gives
     * stores at 5904(%esp) and 1808(%esp); frames of 4096 bytes or less get none. Each probe is
     * flagged as having side effects so it is not treated as removable dead code.
     */
    private void checkStack(LIRInstr inst, LIRInstrList instrList) {
      // Emit stackchecks, 4K at a time.
      MachineRegister esp = X86RegFileInfo.X86Register._esp;
      int fsize = _frame.frameSize();
      int pageSize = 4 * 1024;
      while (fsize > pageSize) {
        MemoryLocation bangloc = new MemoryLocation(esp, fsize - pageSize);
        LIRInstr bang = X86InstructionSet.make_mov(bangloc, esp);
        ((X86BaseLIRInstr)bang)._mayHaveSideEffects = true;
        instrList.addLIRInstrBefore(bang, inst);
        fsize -= pageSize;
      }
    }

    /**
     * Rewrites a table load so each element is read at its real width: size 1 becomes a
     * sign-extending byte load, 2 a sign-extending halfword load, and 4 a plain mov. op1's scale
     * is set to log2 of the size (0, 1 or 2), so the index counts elements. Other sizes leave the
     * instruction unchanged; op1 must be a MemoryLocation.
     */
    public void adjustTableLoadSize(LIRInstr instr, int size) {
      X86BaseLIRInstr x86inst = (X86BaseLIRInstr)instr;
      MemoryLocation op1 = (MemoryLocation)x86inst._op1._lirRhs;

      switch(size) {
      case 1:
        // Change to byte aligned.
        x86inst._encodingForm = 16;
        x86inst._mnemonic = "movsxb";
        x86inst._opcode = 0x0F;
        x86inst._extended_opcode = 0xBE;
        op1.setLog2ScaleFactor(0);
        break;
      case 2:
        // Change to short aligned.
        x86inst._encodingForm = 26;
        x86inst._mnemonic = "movsxh";
        x86inst._opcode = 0x0F;
        x86inst._extended_opcode = 0xBF;
        op1.setLog2ScaleFactor(1);
        break;
      case 4:
        // Change to word aligned.
        x86inst._encodingForm = 13;
        x86inst._mnemonic = "mov";
        x86inst._opcode = -1;
        x86inst._extended_opcode = -1;
        op1.setLog2ScaleFactor(2);
        break;
      default:
        // No action required.
        break;
      }
    }

    /**
     * Single-float registers follow feature bit 8L and double-float ones bit 0x10L, unless NO_FP
     * is set.
     */
    boolean allocateSFRegs() {
      if (NO_FP) {
        // turn off floating point for debugging
        return false;
      } else {
        // single-float registers
        return (_cpuFeatureFlags & 8L) != 0L;
      }
    }

    boolean allocateDFRegs() {
      if (NO_FP) {
        // turn off floating point for debugging
        return false;
      } else {
        // double-float registers
        return (_cpuFeatureFlags & 0x10L) != 0L;
      }
    }

    /**
     * Only boolean predicates are pinned, to X86Register._zf; fp predicates are left to the
     * allocator.
     */
    protected void assignPredicateRegisters(VMType comparisonType,
                                            MachineRegister pTrue,
                                            MachineRegister pFalse) {
      if (pTrue.getType() == VMType.prim_boolean) {
        pTrue.assign(X86RegFileInfo.X86Register._zf);
      }
    }

    private static boolean isPredicate(MachineRegister mr) {
      return mr == X86RegFileInfo.X86Register._zf;
    }

    /**
     * A value copied from a register already given _zf makes the destination share _zf; anything
     * else is left unassigned here.
     */
    protected void propagatePredicate(MachineRegister destination, LIRRhs source) {
      if (source.isRegister()) {
        MachineRegister mr = (MachineRegister)source;
        if ((mr = mr.getPhysicalRegisterIfAssigned()) != null && isPredicate(mr)) {
          destination.assign(mr);
        }
      }
    }

    /**
     * Walks every block reachable from the entry with mapDFS. It expands each proxy into real x86
     * instructions now that registers are assigned: spill stores and loads, callee-save restores,
     * frame cleanup and setup, stack-address computation and argument loads. Non-proxy
     * instructions with no side effects and no memory definition are checked for useless results.
     * Needs register assignment done and saveStackFrame to have filled _frameSetupCalleeSaveTemps.
     */
    public void fixProxies() {
      BasicBlock entryBB = _method.getEntryBlock();
      BasicBlockLambda lambda = new BasicBlockLambda() {
          public void apply(BasicBlock bb) {
            // Iterate over a snapshot array, since instrList is modified in the loop.
            LIRInstrList instrList = bb.getLIR();
            // Instructions inserted during the walk are not in the snapshot and so are never
            // visited here.
            LIRInstr[] instrs = instrList.lirInstrArray();
            int numInstrs = instrs.length;

            for (int i=0; i<numInstrs; i++) {
              LIRInstr inst = instrs[i];
              if (inst._proxy_p) {
                if (inst instanceof LIRSpillStoreProxy) {
                  LIRSpillStoreProxy storeProxy = (LIRSpillStoreProxy)inst;
                  MachineRegister source = storeProxy.source();
                  // An fp temp held in a register of fpRegs is stored with movss or movsd by its
                  // type; otherwise the proxy is removed and no store is emitted.
                  if (source.isFloatingPointTemp()) {
                    MachineRegister mr = source.getPhysicalRegisterIfAssigned();
                    // only fp temps assigned to an fp register need a store
                    if (_regFileInfo.fpRegs().get(mr._uniqueRegNumber)) {
                      LIRInstr newInst;
                      if (source.getType() == VMType.prim_float) {
                        Debug.assert_(allocateSFRegs(), "unexpected fp SF spill-store");
                        newInst = X86InstructionSet.make_movssx(storeProxy.loc(), source);
                      }
                      else {
                        Debug.assert_(allocateDFRegs(), "unexpected fp DF spill-store");
                        newInst = X86InstructionSet.make_movsdx(storeProxy.loc(), source);
                      }
                      instrList.replace(storeProxy, newInst);
                    }
                    else {
                      instrList.remove(storeProxy);
                    }
                  } else {
                    MachineRegister mr = source.getPhysicalRegisterIfAssigned();
                    MachineRegister zf = X86RegFileInfo.X86Register._zf;
                    MachineRegister eax = X86RegFileInfo.X86Register._eax;
                    // A temp given _zf is saved through eax: push eax, lahf copies the flags into
                    // ah, eax is stored to the slot, and pop eax puts eax back, so only the slot
                    // changes.
                    if (mr == zf) {
                      // a condition code spill
                      LIRInstr push = X86InstructionSet.make_push(eax);
                      LIRInstr lahf = X86InstructionSet.make_lahf();
                      LIRInstr savezf = X86InstructionSet.make_mov(storeProxy.loc(), eax);
                      LIRInstr pop = X86InstructionSet.make_pop(eax);
                      instrList.addLIRInstrBefore(push, storeProxy);
                      instrList.addLIRInstrBefore(lahf, storeProxy);
                      instrList.addLIRInstrBefore(savezf, storeProxy);
                      instrList.replace(storeProxy, pop);
                    } else {
                      LIRInstr newInst = X86InstructionSet.make_mov(storeProxy.loc(), source);
                      instrList.replace(storeProxy, newInst);
                    }
                  }
                } else if (inst instanceof LIRSpillLoadProxy) {
                  LIRSpillLoadProxy loadProxy = (LIRSpillLoadProxy)inst;
                  MachineRegister dest = loadProxy.dest();
                  if (dest.isFloatingPointTemp()) {
                    MachineRegister mr = dest.getPhysicalRegisterIfAssigned();
                    // only fp temps assigned to an fp register need a load
                    if (_regFileInfo.fpRegs().get(mr._uniqueRegNumber)) {
                      LIRInstr newInst;
                      if (dest.getType() == VMType.prim_float) {
                        Debug.assert_(allocateSFRegs(), "unexpected fp SF spill-load");
                        newInst = X86InstructionSet.make_movssx(dest, loadProxy.loc());
                      }
                      else {
                        Debug.assert_(allocateDFRegs(), "unexpected fp DF spill-load");
                        newInst = X86InstructionSet.make_movsdx(dest, loadProxy.loc());
                      }
                      instrList.replace(loadProxy, newInst);
                    } else {
                      instrList.remove(loadProxy);
                    }
                  } else {
                    MachineRegister mr = dest.getPhysicalRegisterIfAssigned();
                    MachineRegister zf = X86RegFileInfo.X86Register._zf;
                    MachineRegister eax = X86RegFileInfo.X86Register._eax;
                    // The reverse of the flag spill: eax is loaded from the slot, sahf moves ah
                    // back into the flags, and the pop restores eax.
                    if (mr == zf) {
                      // a condition code reload
                      LIRInstr push = X86InstructionSet.make_push(eax);
                      LIRInstr restzf = X86InstructionSet.make_mov(eax, loadProxy.loc());
                      LIRInstr sahf = X86InstructionSet.make_sahf();
                      LIRInstr pop = X86InstructionSet.make_pop(eax);
                      instrList.addLIRInstrBefore(push, loadProxy);
                      instrList.addLIRInstrBefore(restzf, loadProxy);
                      instrList.addLIRInstrBefore(sahf, loadProxy);
                      instrList.replace(loadProxy, pop);
                    } else {
                      LIRInstr newInst = X86InstructionSet.make_mov(dest, loadProxy.loc());
                      instrList.replace(loadProxy, newInst);
                    }
                  }
                } else if (inst instanceof MagicCalleeSaveTempRestoreInstr) {
                  // The marker is replaced by loads of every recorded callee save.
                  restoreCalleeSaves(inst,instrList);
                  instrList.remove(inst);
                } else if (inst instanceof LIRFrameCleanupProxy) {
                  // Callee saves are restored before the proxy. A Java method then gets leave and
                  // ret after it, each added after the previous one so they come in that order.
                  // Fastcall cleanup emits only the restores.
                  restoreCalleeSaves(inst,instrList);
                  LIRFrameCleanupProxy frameCleanup = (LIRFrameCleanupProxy)inst;
                  if (frameCleanup.isJavaMethod()) {
                    LIRInstr newInst=null;
                    LIRInstr lastInst = inst;
                    // leave
                    newInst = X86InstructionSet.make_leave();
                    instrList.addLIRInstrAfter(newInst,lastInst);lastInst=newInst;
                    // ret();
                    newInst = X86InstructionSet.make_ret();
                    instrList.addLIRInstrAfter(newInst,lastInst);lastInst=newInst;
                  } else if (frameCleanup.isFastcall()) {
                  } else if (frameCleanup.isExceptionExit()) {
                    // An exception exit drops the frame with add esp, frameSize and pop ebp but
                    // has no ret, since the dispatch code that emits it jumps on afterward.
                    LIRInstr newInst=null;
                    LIRInstr lastInst = inst;
                    // remove frame
                    // add esp,#frameSize
                    MIRConstant offset = MIRConstant.makeInt(_frame.frameSize());
                    newInst = X86InstructionSet.make_add(X86RegFileInfo.X86Register._esp,offset);
                    ((X86BaseLIRInstr)newInst)._mayHaveSideEffects = true;
                    instrList.addLIRInstrAfter(newInst,lastInst);lastInst=newInst;
                    // pop %ebp
                    newInst = X86InstructionSet.make_pop(X86RegFileInfo.X86Register._ebp);
                    instrList.addLIRInstrAfter(newInst,lastInst);lastInst=newInst;
                  } else {
                    Debug.assert_(false, "unknown frame-cleanup type");
                  }
                  instrList.remove(inst);
                } else if (inst instanceof LIRFrameSetupProxy) {
                  // For a Java method: record which of ebx, edi and esi to save, then insert push
                  // ebp, mov ebp, esp, add esp, -frameSize and the stack probes before the proxy.
                  // The callee-save stores follow the probes. Fastcall setup adds only those
                  // stores.
                  LIRFrameSetupProxy setupProxy = (LIRFrameSetupProxy)inst;
                  HashSet regsToSave = setupProxy.regsToSave();

                  MachineRegister esp = X86RegFileInfo.X86Register._esp;
                  MachineRegister ebp = X86RegFileInfo.X86Register._ebp;
                  if (setupProxy.isJavaMethod()) {
                    addCalleeSaveLoc(regsToSave, _frameSetupCalleeSaveTemps[0]);
                    addCalleeSaveLoc(regsToSave, _frameSetupCalleeSaveTemps[1]);
                    addCalleeSaveLoc(regsToSave, _frameSetupCalleeSaveTemps[2]);
                    // push ebp
                    LIRInstr push = X86InstructionSet.make_push(ebp);
                    instrList.addLIRInstrBefore(push, inst);
                    // mov ebp, esp
                    LIRInstr mov = X86InstructionSet.make_mov(ebp, esp);
                    instrList.addLIRInstrBefore(mov, inst);
                    // add esp, #-frameSize
                    int fsize = _frame.frameSize();
                    MIRConstant offset = MIRConstant.makeInt(-fsize);
                    LIRInstr add = X86InstructionSet.make_add(esp, offset);
                    ((X86BaseLIRInstr)add)._mayHaveSideEffects = true;
                    instrList.addLIRInstrBefore(add, inst);
                    checkStack(inst, instrList);
                  } else if (setupProxy.isFastcall()) {
                  } else {
                    Debug.assert_(false, "unknown frame-setup type");
                  }
                  saveCalleeSaves(inst,instrList);
                  instrList.remove(inst);
                } else if (inst instanceof LIRStackLocationAddressProxy) {
                  LIRStackLocationAddressProxy addressProxy = (LIRStackLocationAddressProxy)inst;
                  // CPU types 3 and 4 build the address with mov plus add of the offset; others
                  // use a single lea. Example: loc -24(%ebp) into edx gives "mov edx, ebp; add
                  // edx, -24" or "lea edx, -24(%ebp)".
                  int cpuType = CompilationContext._cpuType;
                  LIRInstr newInst;
                  if (cpuType == 3 ||
                      cpuType == 4) {
                    newInst = X86InstructionSet.make_mov(addressProxy.dest(),
                                                         addressProxy.loc().register());
                    instrList.addLIRInstrBefore(newInst, inst);
                    newInst = X86InstructionSet.make_add(addressProxy.dest(),
                                                         addressProxy.loc().offset());
                  } else {
                    newInst = X86InstructionSet.make_lea(addressProxy.dest(),
                                                         addressProxy.loc());
                  }
                  instrList.replace(inst, newInst);
                } else if (inst instanceof X86ArgSaveProxy) {
                  // An argument proxy expands itself and removes itself; see
                  // X86ArgSaveProxy.fixup.
                  X86ArgSaveProxy proxy = (X86ArgSaveProxy)inst;
                  proxy.fixup(proxy, instrList, X86MIR2LIRConverter.this);
                }
              } else if (!inst.mayHaveSideEffects() &&
                         !inst.memoryReferenceDef()) {
                // Do very minimal dead code elimination using the backend
                int defNum = inst.defsBitSet().lowestElement();
                // Only the lowest defined temp is considered. The instruction is removed when that
                // temp has no physical register, or when it is a move whose register source has
                // the same regCode, e.g. a move of eax to eax.
                MachineRegister def = defNum != -1 ? MachineRegister.getTempByUniqueNumber(defNum) : null;

                if (def != null) {
                  MachineRegister physReg = def.getPhysicalRegisterIfAssigned();
                  if (physReg == null ||
                      (inst.isMove() &&
                       inst.moveSource() instanceof MachineRegister &&
                       (((MachineRegister)inst.moveSource()).regCode() == def.regCode()))
                    ) { // unassigned machine register or self-move, eliminate it


                    if (CompilerOptions._currentOptions._debugLevel >= 4) {
                      Debug.println("X86CG: eliding dead instruction " + inst);
                    }
                    instrList.remove(inst);
                  }
                }
              }
            }
          }
        };
      entryBB.mapDFS(lambda);
    }

    /**
     * Creates the three callee-save temps pinned to ebx, edi and esi, each with a spill home in
     * the frame, then emits the Java-method setup proxy that fixProxies expands using them.
     */
    protected void saveStackFrame() {
      _method.incomingArgs();
      _method.vmMethod();
      MachineRegister temp;

      temp = MachineRegister.makeTempUntyped();
      temp.assign(X86RegFileInfo.X86Register._ebx);
      temp.ensureSpillHome(_frame);
      _frameSetupCalleeSaveTemps[0]=temp;
      temp = MachineRegister.makeTempUntyped();
      temp.assign(X86RegFileInfo.X86Register._edi);
      temp.ensureSpillHome(_frame);
      _frameSetupCalleeSaveTemps[1]=temp;
      temp = MachineRegister.makeTempUntyped();
      temp.assign(X86RegFileInfo.X86Register._esi);
      temp.ensureSpillHome(_frame);
      _frameSetupCalleeSaveTemps[2]=temp;

      emit(LIRFrameSetupProxy.makeJavaMethod());
    }

    /**
     * The magic use keeps esp live up to the cleanup proxy.
     */
    protected void restoreStackFrame() {
      emit_magic_use(new MachineRegister[] { X86RegFileInfo.X86Register._esp });
      emit(LIRFrameCleanupProxy.makeJavaMethod());
    }

    /**
     * Makes one machine temp per incoming MIR argument, gives it its incoming stack slot as spill
     * home and emits an X86ArgSaveProxy listing them; double-register temps are listed as low and
     * high halves. m_args is sized from the MIR types, non-fp double words counting two, so (int,
     * long, double) gives 4 entries. The first three arguments also become the context,
     * previous-frame and active-class temps, so at least three are needed.
     */
    protected void saveIncomingArgs() {
      MIRRegister[] argTemps = _method.incomingArgs();

      int argWordCount = 0;
      for (int i = 0; i < argTemps.length; i++) {
        MIRRegister argTemp = argTemps[i];
        argWordCount += ((!argTemp.isFloatingPoint()) && argTemp.isDoubleWord())? 2 : 1;
      }
      MachineRegister[] m_args = new MachineRegister[argWordCount];

      int j = 0;
      int k = 0;
      for (int i = 0; i < argTemps.length; i++) {
        MIRRegister currArg = argTemps[i];
        MachineRegister curr_m_arg = MachineRegister.makeTemp(currArg);
        StackFrameLocation spillHome = _frame.getInArgLocation(k);
        curr_m_arg.setSpillHome(spillHome);

        if (curr_m_arg.isDoubleWordDoubleRegTemp()) {
          m_args[j++] = (MachineRegister)curr_m_arg.lowWord();
          m_args[j++] = (MachineRegister)curr_m_arg.highWord();
        } else {
          m_args[j++] = curr_m_arg;
        }
        // k is the in-arg slot index; a temp whose spill is double word advances it by two, so
        // with a double-word argument second, the third starts at slot 3.
        k += (curr_m_arg.isDoubleWordSpill())? 2 : 1;
      }

      _ctxTemp = MachineRegister.makeTemp(argTemps[0]);
      _prevFrameTemp = MachineRegister.makeTemp(argTemps[1]);
      _jomActiveClassTemp = MachineRegister.makeTemp(argTemps[2]);

      emit(new X86ArgSaveProxy(m_args));
    }

    /**
     * Placeholder carrying the argument temps until registers are known; fixup then replaces it
     * with loads.
     */
    private static final class X86ArgSaveProxy extends LIRProxyInstr {

      MachineRegister[] _temps;

      X86ArgSaveProxy(MachineRegister[] temps) {
        _temps = temps;
      }

      /**
       * For each argument temp that is not spilled and has a physical register, inserts a load
       * from its spill home, the incoming stack slot, right after the proxy. Spilled or unassigned
       * temps need no load. FP temps are loaded with movsd or movss only when DF or SF registers
       * are allocated. Each insert goes straight after the proxy, so the loads end up in reverse
       * order.
       */
      public void fixup(X86ArgSaveProxy inst, LIRInstrList instrList, X86MIR2LIRConverter cvtr) {
        MachineRegister[] temps = _temps;
        for (int i = 0; i < temps.length; i++) {
          MachineRegister temp = temps[i];
          // Can't do this to spilled arguments.
          if (temp.isSpilled()) continue;
          MachineRegister phys_temp = temp.getPhysicalRegisterIfAssigned();
          // Can't do this if the argument is not assigned to a register
          if (phys_temp != null) {
            MemoryLocation spillHome = temp.spillHome();
            LIRInstr newInst = null;
            if (!temp.isFloatingPointTemp()) {
              newInst = X86InstructionSet.make_mov(temp, spillHome);
            } else {
              if (temp.isDoubleWordTemp()) {
                if (cvtr.allocateDFRegs()) {
                  newInst = X86InstructionSet.make_movsdx(temp, spillHome);
                }
              } else {
                if (cvtr.allocateSFRegs()) {
                  newInst = X86InstructionSet.make_movssx(temp, spillHome);
                }
              }
            }
            if (newInst != null) {
              instrList.addLIRInstrAfter(newInst, inst);
            }
          }
        }
        instrList.remove(inst);
      }
    }

    /**
     * Saves caller-save temps, passes the exception in ecx when there is one, then jumps to the
     * local handler.
     */
    protected void emit_exception_jump_local(LIRRhs exc, BranchTargetProxy target) {
      // target is a local basic block or sequence
      emit_magic_caller_save_temp_save();
      if(exc!=null) {
        emit_g_pmove(X86RegFileInfo.X86Register._ecx,exc);
      }
      X86InstructionSet.emit_jmp(target,this);
    }

    /**
     * Calls the runtime exception-dispatch function with edx holding the address of the Java frame
     * slot, eax the context and ecx the exception. fnOffset is the runtime-function table offset
     * in the context, minus VMC_EOPTR_EOTAG_OTHERU, plus four bytes per function index. The
     * address proxy for edx becomes lea or mov plus add in fixProxies; the trailing magic use
     * keeps eax, ecx and edx live through the call.
     */
    protected void emit_exception_throw(MachineRegister exceptionReg) {
      MachineRegister eax = X86RegFileInfo.X86Register._eax;
      MachineRegister ecx = X86RegFileInfo.X86Register._ecx;
      MachineRegister edx = X86RegFileInfo.X86Register._edx;
      int fnOffset = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
        + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * 4;
      StackFrameLocation javaFrameLoc = getJavaFrameLocation();
      MachineRegister ctxReg = getCtxReg();
      emit(new LIRStackLocationAddressProxy(edx, javaFrameLoc));
      X86InstructionSet.emit_mov(eax,ctxReg,this);
      X86InstructionSet.emit_mov(ecx,exceptionReg,this);
      X86InstructionSet.emit_call(new MemoryLocation(eax, fnOffset),this);
      emit_magic_use(new MachineRegister[] {eax,ecx,edx});
    }

    /**
     * Leaves the method toward the same dispatch function, by jmp after tearing down the frame.
     * Caller saves are restored except ecx, which carries the exception on these paths and is
     * magic-defined. edx gets the previous frame and eax the context, then the exception-exit
     * proxy pops the frame. The magic use keeps eax, ecx, edx and ebp live until the jump.
     */
    public Object visit(MIRExceptionDispatchInst inst) {
      MachineRegister eax = X86RegFileInfo.X86Register._eax;
      MachineRegister ecx = X86RegFileInfo.X86Register._ecx;
      MachineRegister edx = X86RegFileInfo.X86Register._edx;
      MachineRegister esp = X86RegFileInfo.X86Register._esp;
      MachineRegister ebp = X86RegFileInfo.X86Register._ebp;
      int fnOffset = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
        + VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION * 4;
      MachineRegister ctxReg = getCtxReg();
      BitSet physRegExcludes = new BitSet();
      physRegExcludes.set(ecx.uniqueRegNumber());
      // Restore all caller save registers except ecx
      emit_magic_caller_save_temp_restore(physRegExcludes);
      emit_magic_def(ecx);
      X86InstructionSet.emit_mov(edx,_prevFrameTemp,this);
      X86InstructionSet.emit_mov(eax,ctxReg,this);
      emit(LIRFrameCleanupProxy.makeExceptionExit());
      emit_magic_use(new MachineRegister[] {eax,ecx,edx,ebp});
      X86InstructionSet.emit_jmp(new MemoryLocation(eax, fnOffset),this);
      return null;
    }

    /**
     * Handler entry: the magic def makes ecx defined on entry, so the caller-save restore and the
     * copy into exc_obj see it as an incoming value.
     */
    protected void emit_catch_exception_sequence(MachineRegister exc_obj) {
      MachineRegister ecx = X86RegFileInfo.X86Register._ecx;
      emit_magic_def(ecx);
      emit_magic_caller_save_temp_restore(ecx);
      // the exception object arrives in ecx
      X86InstructionSet.emit_mov(exc_obj,ecx,this);
      emit_magic_use(new MachineRegister[] {ecx});
    }

    /**
     * Loads linkReg with the address where the return path resumes, then jumps to jumpTarget. In
     * paged code the call to hopskipjump pushes the address of the following goto to linkTarget,
     * and the pop at hopskipjump moves it into linkReg, so returning through linkReg runs that
     * goto. Otherwise linkReg is computed with lea from the PC register plus the distance from the
     * PC label to linkTarget.
     */
    public Object visit(MIRJumpLink inst) {
      Debug.assert_(inst.isFixedTarget(), "unimplemented jump-link type");

      // First, compute the address into the link.
      MachineRegister linkReg = ensureInMachineRegister(inst.linkTemp());
      MIRLabel jumpTarget = inst.jumpTarget();
      MIRLabel linkTarget = inst.linkTarget();
      if (VMConstants.VMC_JOEZ_CODE_IS_PAGED == 1) {
        MIRLabel hopSkipJump = new MIRLabel("hopskipjump");
        BranchTargetProxy btp_hopSkipJump = makeBranchTarget(hopSkipJump);
        X86InstructionSet.emit_call(btp_hopSkipJump, this);
        emit_g_goto(linkTarget);
        add_comment(hopSkipJump);
        X86InstructionSet.emit_pop(linkReg, this);
      } else {
        MachineRegister pcReg = getPCReg();
        MIRLabel pcLab = getPCLabel();
        MemoryLocation jumpLoc = new MemoryLocation(pcReg, makeBranchTarget(linkTarget,pcLab));
        X86InstructionSet.emit_lea(linkReg,jumpLoc,this);
      }
      emit_magic_use(new MachineRegister[] { linkReg });
      emit_g_goto(jumpTarget);
      return null;
    }

    /**
     * Inlined returns emit nothing. Otherwise fp results are loaded onto the fp stack as st0 from
     * memory, word results go to eax and double-word integers to edx:eax, the places
     * emit_generic_call reads results from. The magic uses keep the result registers live to the
     * epilogue.
     */
    public Object visit(MIRReturn inst) {
      if (inst.isInlined()) {
        return null;
      }
      // Expand return.
      MIRRhs mir_rv = inst.returnValue();
      if (mir_rv != null) {
        LIRRhs rv = ensureLIRRhs(mir_rv);
        MachineRegister temp_reg = MachineRegister.makeTemp(MIRRegister.makeTemp(mir_rv));
        boolean fpResult = mir_rv.isFloatingPoint();
        boolean dblWord = mir_rv.isDoubleWord();

        if (fpResult) {
          MemoryLocation memSrc;

          temp_reg.assign(X86RegFileInfo.X86Register._st0);
          // memSrc is the result temp's own spill home for a constant, the register's spill home
          // for a register, or the memory operand itself. A constant, or a register when SF/DF
          // registers are allocated, is stored there first; otherwise fld or dld reads the
          // location as it is.
          memSrc = rv.isConstant()
                   ? ensureSpillHome(temp_reg)
                   : (rv.isRegister()
                      ? ensureSpillHome((MachineRegister)rv)
                      : (MemoryLocation)rv);
          if (dblWord) {
            if (rv.isConstant() ||
                (rv.isRegister() && allocateDFRegs())) {
              emit_g_dmove(memSrc, rv);
            }
            X86InstructionSet.emit_dld(memSrc, this);
          } else {
            if (rv.isConstant() ||
                (rv.isRegister() && allocateSFRegs())) {
              emit_g_fmove(memSrc, rv);
            }
            X86InstructionSet.emit_fld(memSrc, this);
          }
        } else {
          if (dblWord) {
            // Move result to %edx:%eax
            ((MachineRegister)temp_reg.lowWord()).assign(X86RegFileInfo.X86Register._eax);
            ((MachineRegister)temp_reg.highWord()).assign(X86RegFileInfo.X86Register._edx);
          } else {
            // Move result into %eax
            temp_reg.assign(X86RegFileInfo.X86Register._eax);
          }
          emit_typed_move(temp_reg, rv, mir_rv.getType());
        }
        if (dblWord && !fpResult) {
          // A double word integral value returned
          emit_magic_doubleword_use(temp_reg);
        } else if (fpResult) {
          emit_magic_use(new MachineRegister[] { temp_reg, X86RegFileInfo.X86Register._st0 });
        } else {
          emit_magic_use(new MachineRegister[] { temp_reg });
        }
      }
      return null;
    }

    /**
     * The result type follows rv, or is void when rv is null.
     */
    protected void doCall(LIRRhs addr, LIRRhs[] args, MachineRegister rv, boolean gcMapEntry) {
      emit_generic_call(addr, args, rv, (rv==null) ? VMType.prim_void : rv.getType(), null, gcMapEntry);
    }

    protected void doCall(LIRRhs addr, LIRRhs[] args, MachineRegister rv, BitSet physRegsExcludedFromCallerSave) {
      emit_generic_call(addr, args, rv, (rv==null) ? VMType.prim_void : rv.getType(), physRegsExcludedFromCallerSave, true);
    }

    /**
     * Typed wrappers: each fixes the result type that selects how emit_generic_call fetches the
     * result, and each records a GC-map entry.
     */
    protected void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args) {
      emit_generic_call(fnptr, args, null, VMType.prim_void, null, true);
    }

    protected void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_generic_call(fnptr, args, rv, VMType.prim_int, null, true);
    }

    protected void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_generic_call(fnptr, args, rv, VMType.unspecified_reference_type, null, true);
    }

    protected void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_generic_call(fnptr, args, rv, VMType.prim_float, null, true);
    }

    protected void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_generic_call(fnptr, args, rv, VMType.prim_long, null, true);
    }

    protected void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_generic_call(fnptr, args, rv, VMType.prim_double, null, true);
    }

    /**
     * Formats {1, 2} as "[1, 2]"; an empty array gives "[]".
     */
    public static String str(int[] argTypes) {
      StringBuffer sb = new StringBuffer();

      sb.append("[");
      for (int i=0; i<argTypes.length; i++) {
        sb.append(argTypes[i]);
        if (i != argTypes.length - 1) {
          sb.append(", ");
        }
      }
      sb.append("]");

      return sb.toString();
    }

    /**
     * All other parameters are ignored.
     */
    protected boolean needRuntimeStub(String name, int[] argTypes, int returnType, boolean isStatic,
                                      boolean isRuntime, boolean exceptionProtected) {
      // Runtime stubs are needed only for exception-protected calls.
      return exceptionProtected;
    }

    /**
     * Builds a stub that sets up an ebp frame, pushes esi, edi and ebx, pushes the resulting esp,
     * and calls name + "__cst__", e.g. "foo__cst__". Afterwards add esp, 16 discards those four
     * words without reloading them into registers, pop ebp restores the caller's frame pointer,
     * and ret returns.
     */
    protected void emitRuntimeStub(String name,
                                   int[] argTypes, int returnType,
                                   boolean isStatic, boolean isRuntime,
                                   boolean exceptionProtected) {
      String cstName = name.concat("__cst__");
      BranchTargetProxy cstTarget = BranchTargetProxy.makeAbsoluteTarget(cstName);
      MachineRegister esp = X86RegFileInfo.X86Register._esp;
      MachineRegister ebp = X86RegFileInfo.X86Register._ebp;
      MachineRegister esi = X86RegFileInfo.X86Register._esi;
      MachineRegister edi = X86RegFileInfo.X86Register._edi;
      MachineRegister ebx = X86RegFileInfo.X86Register._ebx;

      X86InstructionSet.emit_push(ebp,this); // push old frame
      X86InstructionSet.emit_mov(ebp,esp,this); // new frame
      X86InstructionSet.emit_push(esi,this); // callee save
      X86InstructionSet.emit_push(edi,this); // callee save
      X86InstructionSet.emit_push(ebx,this); // callee save
      X86InstructionSet.emit_push(esp,this); // pass the stack pointer
      X86InstructionSet.emit_call(cstTarget,this);
      // Discard the four pushed words and restore the old frame
      X86InstructionSet.emit_add(esp,MIRConstant.makeInt(16),this);
      X86InstructionSet.emit_pop(ebp,this);
      X86InstructionSet.emit_ret(this);
    }

    /**
     * Full call sequence: flatten the arguments into stack words, save caller-save temps, store
     * each word to its outgoing slot, call, restore caller saves, optionally record a GC-map
     * entry, then move the result from its return location into rv. rv must be a MachineRegister
     * or a MemoryLocation, or null for a void call.
     */
    protected void emit_generic_call(LIRRhs fnptr_,
                                     LIRRhs[] args_,
                                     LIRRhs rv, VMType rvType,
                                     BitSet physRegsExcludedFromCallerSave,
                                     boolean gcMapEntry) {
      LIRRhs addr = null;
      MachineRegister rvReg = null;
      MemoryLocation rvMem = null;

      if (rv instanceof MachineRegister) {
        rvReg = (MachineRegister)rv;
      } else {
        rvMem = (MemoryLocation)rv;
      }

      int argWords = 0;
      int argsIndex = 0;

      // Double-word register temps and double-word constants take two words, others one. Example:
      // (int, double fp temp, long constant) gives argWords 5.
      for (int i=0; i< args_.length; i++) {
        LIRRhs arg = args_[i];
        if ((arg.isRegister() && ((MachineRegister)arg).isDoubleWordTemp()) ||
            (arg.isConstant() && ((MIRConstant)arg).isDoubleWord())) {
          argWords++;
        }
        argWords++;
      }

      LIRRhs[] args = new LIRRhs[argWords];

      // Non-fp double words are split low then high; a double fp temp takes one entry and leaves
      // the next slot null, so the example above yields [int, dreg, null, low, high].
      for (int i=0; i<args_.length; i++) {
        LIRRhs arg = args_[i];
        if (arg.isRegister() && ((MachineRegister)arg).isDoubleWordTemp()) {
          if (((MachineRegister)arg).isFloatingPointTemp()) {
            // A double fp register is passed as one entry
            // but still occupies two stack words.
            args[argsIndex++] = arg;
            argsIndex++;
          } else {
            args[argsIndex++] = arg.lowWord();
            args[argsIndex++] = arg.highWord();
          }
        } else if (arg.isConstant() && ((MIRConstant)arg).isDoubleWord()) {
          args[argsIndex++] = arg.lowWord();
          args[argsIndex++] = arg.highWord();
        } else {
          args[argsIndex++] = arg;
        }
      }

      Debug.assert_(argsIndex == argWords, "argument marshalling botch");

      MachineRegister excl1 = null;
      MachineRegister excl2 = null;

      // A two-register result excludes both halves from the save and the restore; otherwise rvReg,
      // possibly null, is the only register exclusion.
      if (rvReg != null && rvReg.isDoubleWordDoubleRegTemp()) {
        excl1 = (MachineRegister)rvReg.lowWord();
        excl2 = (MachineRegister)rvReg.highWord();
      } else {
        excl1 = rvReg;
      }

      // Save caller save registers.
      MagicCallerSaveTempSaveInstr mcstsi =
        emit_magic_caller_save_temp_save(excl1, excl2,
                                         physRegsExcludedFromCallerSave == null ?
                                         new BitSet() :
                                         physRegsExcludedFromCallerSave);

      // One outgoing slot per word. A double fp temp is written by one emit_g_dmove at locs[i],
      // and i++ skips its null second entry; in the example slot 0 gets the int, slots 1 and 2 the
      // double, 3 and 4 the long's low and high words.
      MemoryLocation[] locs = _frame.getOutArgLocations(args.length);
      for (int i=0; i<locs.length; i++) {
        LIRRhs arg = args[i];
        if (arg.isRegister()) {
          MachineRegister marg = (MachineRegister)arg;
          if (marg.isFloatingPointTemp()) {
            if (marg.isDoubleWordTemp()) {
              emit_g_dmove(locs[i],marg);
              i++;
            } else {
              emit_g_fmove(locs[i],marg);
            }
          } else {
            emit_g_imove(locs[i],marg);
          }
        } else {
          emit_g_imove(locs[i],arg);
        }
      }

      // Determine the call target.
      if (fnptr_.isMemory()) {
        addr = (MemoryLocation)fnptr_;
      } else if (fnptr_.isConstant()) {
        Debug.assert_(fnptr_ instanceof BranchTargetProxy,
                      "cannot call to non-relocatable constant target");
        addr = fnptr_;
      } else if (fnptr_.isRegister()) {
        // Call through the register's spill home.
        addr = ensureSpillHome((MachineRegister)fnptr_);
        X86InstructionSet.emit_mov((MemoryLocation)addr,fnptr_,this);
      } else {
        Debug.assert_(false, "illegal call-target type");
      }

      // addr is a memory target called directly, a relocatable branch-target constant, or the
      // spill home of a register target, called indirectly after the register is stored there.
      LIRInstr callInstr = X86InstructionSet.emit_call(addr,this);

      // Now, we gotta restore all those caller save registers
      MagicCallerSaveTempRestoreInstr mcstri =
        emit_magic_caller_save_temp_restore(excl1, excl2,
                                            physRegsExcludedFromCallerSave == null ?
                                            new BitSet() :
                                            physRegsExcludedFromCallerSave);

      if (gcMapEntry) {
        // Add a gc-Map entry for this return site
        addGCMapEntry(mcstsi,callInstr);
      }

      // Pair the caller-save and caller-restore instructions.
      mcstsi.setPairedRestoreInstr(mcstri);

      // Move the result into rv.
      switch (rvType.getJomTType()) {
      // Word-sized result kinds come from eax, float and double from the fp stack, double-word
      // integers from edx (high) and eax (low); kind 12 needs no move. Each result register is
      // wrapped in a fresh temp assigned to it and magic-defined right after the restore, so it
      // counts as defined at that point.
      case 2:
      case 4:
      case 5:
      case 8:
      case 9:
      case 10: {
        // result in %eax
        MachineRegister tempRv = MachineRegister.makeTempUntyped();
        tempRv.assign(X86RegFileInfo.X86Register._eax);
        emit_magic_def(tempRv);
        emit_g_imove(rv,tempRv);
        break;
      }
      case 6: {
        // single float result on the fp stack
        MemoryLocation fploc = rvMem == null ? ensureSpillHome(rvReg) : rvMem;
        // The float is popped into rv's memory, or into rv's spill home when rv is a register; it
        // moves on into that register only when SF registers are allocated, otherwise it stays in
        // the home.
        X86InstructionSet.emit_fstp(fploc,this);
        if (rv != fploc && allocateSFRegs()) {
            emit_g_fmove(rv, fploc);

        }
        break;
      }
      case 7: {
        // double float result on the fp stack
        MemoryLocation fploc = rvMem == null ? ensureSpillHome(rvReg) : rvMem;
        // Same for a double, with DF registers deciding the final move.
        X86InstructionSet.emit_dstp(fploc,this);
        if (rv != fploc && allocateDFRegs()) {
          emit_g_dmove(rv, fploc);

        }
        break;
      }
      case 11: {
        // double word result in %edx:%eax
        MachineRegister tempRv = MachineRegister.makeTempUntyped();
        MachineRegister tempRv2 = MachineRegister.makeTempUntyped();
        tempRv.assign(X86RegFileInfo.X86Register._edx);
        tempRv2.assign(X86RegFileInfo.X86Register._eax);
        emit_magic_def(tempRv);
        emit_magic_def(tempRv2);
        emit_g_imove(rv.highWord(), tempRv);
        emit_g_imove(rv.lowWord(), tempRv2);
        break;
      }
      case 12:
        break;
      default:
        Debug.assert_(false, "return-type botch");
      }
    }

    /**
     * Pushes three words for the scanning callbacks: 0, then the words at 20(%ebp) and 8(%ebp).
     * Afterwards 8(%esp) is the zero word, which emitGCMapEntrySingle overwrites with each slot
     * address, and emitGCMapEntries drops all three with add esp, 12.
     */
    protected void emitGCMapEntrySetup() {
      X86InstructionSet.emit_push(MIRConstant.ICONST0,this);
      X86InstructionSet.emit_push(new MemoryLocation(X86RegFileInfo.X86Register._ebp,20L),this);
      X86InstructionSet.emit_push(new MemoryLocation(X86RegFileInfo.X86Register._ebp,8L),this);
    }

    /**
     * Holds the ebp offset of the last slot scanned in one group; 0 means none yet, which can't be
     * a scanned offset because only negative offsets are scanned.
     */
    private static class GCStubContext {
      int _lastOffset;

      GCStubContext() {
        _lastOffset = 0;
      }
    }

    /**
     * Emits a callback call for one ebp-based slot; offsets of 0 or more are skipped. The first
     * slot of a group loads the word at 12(%ebp), adds the offset and stores the address in
     * 8(%esp); later slots only add the difference there. Example: offsets -8 then -20 give
     * [12(%ebp)] - 8, then add -12. Each slot ends with a call through 24(%ebp).
     */
    protected void emitGCMapEntrySingle(MemoryLocation loc, GCStubContext sctx) {
      MachineRegister base = loc.register();
      Debug.assert_(base == X86RegFileInfo.X86Register._ebp,
                    "illegal memory location " + loc + "for GC-map");
      if (loc.offset().intValue() >= 0) {
        // Locations outside the current stack frame are skipped.
        if (CompilerOptions._currentOptions._debugLevel >= 4) {
          Debug.println("eliding GCMapEntry for "+loc+" as it is outside of the current stack frame");
        }
        return;
      } else if (CompilerOptions._currentOptions._debugPrintAnnotatedAsm) {
        add_comment("  gc-scanning callback for %ebp + " + loc.offset());
      }

      if (sctx._lastOffset == 0) {
        emit_g_pmove(X86RegFileInfo.X86Register._eax,new MemoryLocation(X86RegFileInfo.X86Register._ebp,MIRConstant.makeInt(12)));
        // Add offset to get pointer to the slot
        emit_g_iadd(X86RegFileInfo.X86Register._eax,loc.offset());
        // Store the address
        emit_g_pmove(new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(8)),
                     X86RegFileInfo.X86Register._eax);
      } else {
        // %esp + 8 contains the last loc's address
        emit_g_iadd(new MemoryLocation(X86RegFileInfo.X86Register._esp,MIRConstant.makeInt(8)),
                    MIRConstant.makeInt(loc.offset().intValue()-sctx._lastOffset));
      }
      // call the gc-scanning callback at 24(%ebp)
      X86InstructionSet.emit_call(new MemoryLocation(X86RegFileInfo.X86Register._ebp,MIRConstant.makeInt(24)),this);
      sctx._lastOffset = loc.offset().intValue();
    }

    /**
     * A call is keyed by its return address, the offset just past the call instruction; this holds
     * only once layout has set final offsets and lengths.
     */
    protected int gcMapOffsetForCallInstr(LIRInstr callInstr) {
        return callInstr.getOffset()+callInstr.length();
    }

    /**
     * Emits the per-method GC scanning stub. Its entry builds an ebp frame, pushes the setup
     * words, finds its own address with call and pop, adds the word at 16(%ebp) and jumps there.
     * Each distinct entry scans its spill slots and jumps to a shared section that scans the three
     * callee-save homes and outgoing argument slots from index 3, then drops the setup words,
     * restores ebp and returns. Needs saveStackFrame to have run.
     */
    protected void emitGCMapEntries() {
      MIRLabel calleeSaveAreaLabel = new MIRLabel("callee-saves");
      // The offsets of the branch targets are not known yet,
      // so branch-target proxies are used instead.
      MIRLabel beginLabel = new MIRLabel("GCMap begin");
      BranchTargetProxy btp_entry = makeBranchTarget(beginLabel);
      MachineRegister ebp = X86RegFileInfo.X86Register._ebp;
      MachineRegister esp = X86RegFileInfo.X86Register._esp;

      add_comment(beginLabel);
      _gcMap.setStubEntryBtp(btp_entry);
      // push %ebp
      X86InstructionSet.emit_push(ebp,this);
      // mov %ebp,%esp
      X86InstructionSet.emit_mov(ebp,esp,this);
      emitGCMapEntrySetup();
      // push eip
      MIRLabel hopSkipJump = new MIRLabel("hopskipjump");
      BranchTargetProxy btp_hopSkipJump = makeBranchTarget(hopSkipJump);
      X86InstructionSet.emit_call(btp_hopSkipJump,this);
      // compute the eip for this stub's dispatch routine
      add_comment(hopSkipJump);
      X86InstructionSet.emit_pop(X86RegFileInfo.X86Register._eax,this);
      _gcMap.setDispatchBtp(btp_hopSkipJump);
      // add %eax,16(%ebp)
      emit_g_padd(X86RegFileInfo.X86Register._eax,
                  new MemoryLocation(X86RegFileInfo.X86Register._ebp,MIRConstant.makeInt(16)));
      // jmp *%eax
      X86InstructionSet.emit_jmp(X86RegFileInfo.X86Register._eax,this);
      // Here's the little gc entry.
      HashMap entryMap = _gcMap.entryMap();
      // Entries with a _similarEntry get no code of their own here; every other entry restarts the
      // offset cache with a new context.
      Iterator iter0 = entryMap.keySet().iterator();
      // Context object (used to cache last loc's offset);
      GCStubContext sctx = null;
      while (iter0.hasNext()) {
        GenericGCMap.GCMapEntry entry = (GenericGCMap.GCMapEntry)iter0.next();
        Vector spillLocations = (Vector)entryMap.get(entry);
        // Skip entries that have a similar entry.
        if (entry._similarEntry != null) {
          continue;
        }
        add_comment(entry._entryLabel);
        sctx = new GCStubContext();
        Iterator iter1 = spillLocations.iterator();
        while (iter1.hasNext()) {
          MemoryLocation loc = (MemoryLocation)iter1.next();
          emitGCMapEntrySingle(loc,sctx);
        }
        // jump to the callee-save scanning
        emit_g_goto(calleeSaveAreaLabel);
      }
      add_comment(calleeSaveAreaLabel);
      // start with a new sctx.
      sctx = new GCStubContext();

      emitGCMapEntrySingle(_frameSetupCalleeSaveTemps[0].spillHome(),sctx);
      emitGCMapEntrySingle(_frameSetupCalleeSaveTemps[1].spillHome(),sctx);
      emitGCMapEntrySingle(_frameSetupCalleeSaveTemps[2].spillHome(),sctx);

      // Out-arg offsets are esp-based, and after frame setup esp equals ebp minus frameSize, so
      // subtracting frameSize rebases them: offset 12 in a 64-byte frame becomes -52(%ebp).
      MemoryLocation[] outArgs = _frame.getOutArgLocations();
      // Skip the first three outArgs.
      for (int i = 3; i < outArgs.length; i++) {
        MemoryLocation outArg = outArgs[i];

        // Rebase the outArg to %ebp.
        int offset = outArg.offset().intValue();
        MemoryLocation rebasedOutArg = new MemoryLocation(X86RegFileInfo.X86Register._ebp,
                                                          MIRConstant.makeInt(offset - _frame.frameSize()));
        emitGCMapEntrySingle(rebasedOutArg,sctx);
      }

      // Drops the three words pushed by emitGCMapEntrySetup before restoring ebp and returning.
      X86InstructionSet.emit_add(esp,MIRConstant.makeInt(12),this);
      X86InstructionSet.emit_pop(ebp,this);
      X86InstructionSet.emit_ret(this);
    }
  }

  ////////////////////////////////////////////////////////////
  ///////////// X86CodeGenContext //////////////////
  ////////////////////////////////////////////////////////////

  private static class X86CodeGenContext
    extends GenericCodeGenContext {

    /**
     * Links the context back to the converter that owns it.
     */
    X86CodeGenContext(X86MIR2LIRConverter m2lConverter) {
      _m2lConverter = m2lConverter;
    }

    /**
     * Worst-case padding an alignment marker can add, e.g. 15 for alignment 16.
     */
    public int maxMagicAlignLen(MagicAlignmentInstr inst) {
      return inst.align() - 1;
    }

  }

}
