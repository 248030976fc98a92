package oracle.aurora.zephyr.backend.ia64;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/** this class gens an IA-64 object from LIR */
abstract public class IA64CodeGenerator
   extends GenericCodeGenerator
{
   private static class IA64CodeGenContext
      extends GenericCodeGenerator.GenericCodeGenContext
   {
      // track all bundles containing unwind info so we can
      // emit unwind info at the end
      private Vector _unwindBundles = new Vector();
      // track the most previous bundle so we can determine
      // number of pages
      IA64BundledLIRInstr _lastBundle = null;
	
      IA64CodeGenContext(IA64MIR2LIRConverter m2lConverter) {
         _m2lConverter = m2lConverter;
      }

      /**
       * Instructions are laid out in 16-byte bundles, so an alignment above 16 can need at most
       * align - 16 bytes of padding; for example, align 64 gives 48, and align 16 or less gives 0.
       */
      public int maxMagicAlignLen(MagicAlignmentInstr inst) {
         return (inst.align() > 16) ? (inst.align() - 16) : 0;
      }
   }

   private static long bdgms = 0;
   private static long ccms = 0;
   private static long bims = 0;

   /**
    * Counters are printed and reset only at debug level 4 or higher; below that they keep
    * accumulating.
    */
   private static void printStats() {
      if (CompilerOptions._currentOptions._debugLevel >= 4) {
         Debug.println("\tbuildDepGraph: " + bdgms);
         Debug.println("\t\tcomputeConflicts: " + ccms);
         Debug.println("\tbundleInodes: " + bims);
         bdgms = 0; bims = 0; ccms = 0;
      }
   }

   protected abstract void addAsmTarget(Object tgt);

   /*
    * functions to generate unwind info
    */
   private int _asmUnwindState = 0;

   // unwind kinds of prologue instructions
   private final static byte UNW_ALLOC = 1;
   /**
    * Codes 1 to 4 are prologue kinds and 5 or more are body kinds; 0 means the instruction carries
    * no unwind info. isPrologueUnwindCode and isBodyUnwindCode depend on this ordering.
    */
   private final static byte UNW_SAVE_SP = 2;
   private final static byte UNW_SAVE_RP = 3;
   private final static byte UNW_SAVE_PR = 4;
   // unwind kinds of body instructions
   private final static byte UNW_RESTORE_SP = 5;
   private final static byte UNW_RET = 6;

   private final static int UNW_ASM_PROLOGUE_STARTED = 2;
   private final static int UNW_ASM_PROLOGUE_DONE = 14;
   private final static int UNW_ASM_BODY_DONE = -1;

   private final static byte UNW_R3_PROLOGUE = (byte) 0x60;	// prologue region
   private final static byte UNW_R3_BODY = (byte) 0x61;		// body region

   // memory stack frame
   private final static byte UNW_P7_MEM_STACK_V = (byte) 0xE1;

   // save PSP in general register (arg is 7-bit reg #)
   private final static byte UNW_P3_PSP_GR = (byte) 0xB0;

   // save PFS in gr
   private final static byte UNW_P7_PFS_WHEN = (byte) 0xE6;
   private final static byte UNW_P3_PFS_GR = (byte) 0xB1;

   // save RP in gr
   private final static byte UNW_P7_RP_WHEN = (byte) 0xE4;
   private final static byte UNW_P3_RP_GR = (byte) 0xB0;
   private final static byte UNW_P3_RP_GR_LOW = (byte) 0x80;

   // save PR in general register
   private final static byte UNW_P7_PREDS_WHEN = (byte) 0xE8;
   private final static byte UNW_P3_PREDS_GR = (byte) 0xB1;
   private final static byte UNW_P3_PREDS_GR_LOW = (byte) 0x80;

   private final static byte UNW_B2 = (byte) 0xC0;

   // epilog body
   private final static byte UNW_B1_LABEL_STATE_1 = (byte) 0x81;
   private final static byte UNW_B1_COPY_STATE_1 = (byte) 0xA1;

   /**
    * Bytes reserved per code page for the header and its descriptors; every page's record must fit
    * in this many bytes.
    */
   private final static int UNW_SCRATCH_SIZE = 50;

   public static final boolean TRACE_EMIT = false;

   protected void init(MIRMethod meth) {
      final CompilationContext cctx = CompilationContext._currentContext;
      final PlatformFactory pfact = cctx._platformFactory;
      _regFileInfo = pfact.regFileInfo();
      _regAlloc = pfact.registerAllocator(meth);
      _frame = pfact.frame(meth);
      _theGroup = IA64InstructionGroup.getInstance();
      _m2lConverter = new IA64MIR2LIRConverter(meth, _frame, _regFileInfo);
   }

   public static IA64CodeGenerator getInstance(MIRMethod meth) {
      // Only the OS-specific subclasses' getInstance may be used; this one asserts and returns
      // null.
      Debug.assert_(false, "Call to get OS-unspecific IA64 code generator instance");
      return null;
   }

   static class IA64WinCodeGenerator
      extends IA64CodeGenerator {

      public static IA64CodeGenerator getInstance(MIRMethod meth) {
         return new IA64WinCodeGenerator(meth);
      }

      private IA64WinCodeGenerator(MIRMethod meth) {
         init(meth);
      }

      protected void addAsmTarget(Object tgt) {
         // _IASSeenTargets is created in emitAsmFunctionHeader, so targets can only be added after
         // the header for the current function has been emitted.
         _IASSeenTargets.add(tgt);
      }

      public void emitAsmStartComment(PrintStream pw) {
         pw.print("//");
      }
      public void emitAsmContinueComment(PrintStream pw) {
         pw.print("//");
      }
      public void emitAsmEndComment(PrintStream pw) {
         pw.println();
      }

      public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr)
      {
         emitAsmBoilerplate(pw, filename, funcStr);
         pw.println("        .file   \"" + filename + "\"");
         pw.println();
         pw.println("        .section .text, \"xa\", \"progbits\"");
         pw.println("        .align 32");
         pw.println("        .section .rodata, \"a\", \"progbits\"");
         pw.println("        .align 16");
         pw.println("        .section .sdata, \"wa\", \"progbits\"");
         pw.println("        .align 16");
      }

      public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global)
      {
         pw.println();
         pw.println("        .section .text");
         pw.println("        .align  64");
         if (global) {
            pw.println("        .global " + function + "#");
         }
         pw.println("        .proc " + function + "#");
         pw.println(function + ":");
         // Start each function with an empty target set, so the trailer declares only targets seen
         // in this function.
         _IASSeenTargets = new HashSet(); /*reset*/
      }
      public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
      {
         pw.println("        .endp   " + function + "#");
         pw.println();
         // Every recorded target is declared a global function and then removed, so the set is
         // empty after the trailer.
         for (Iterator iter = _IASSeenTargets.iterator(); iter.hasNext(); ) {
            Object tgt = iter.next();
            pw.println("        .type " + tgt + "#,@function");
            pw.println("        .global " + tgt + "#");
            iter.remove();
         }
      }
      public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global)
      {
         pw.println();
         pw.println("        .section .rodata");
         pw.println("        .align 16");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + ":");
         for (int i = 0; i < fptrNames.length; i++) {
            pw.println("        data8.ua @fptr(" + fptrNames[i] + "#)");
         }
         pw.println("        .type   " + symname + "#,@object");
         // One data8 entry per name, so the size is the entry count times VMC_EOFNPTR_SIZE; an
         // empty array gets size 0.
         pw.println("        .size   " + symname + "#," + (fptrNames.length *
                                                           VMConstants.VMC_EOFNPTR_SIZE));
      }
      public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global) {
         pw.println();
         pw.println("        .section .sdata");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + ":");
         pw.println("        data4.ua   0x" + Integer.toHexString(value));
         pw.println("        .type " + symname + "#,@object");
         pw.println("        .size " + symname + "#,4");
      }
      public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global) {
         pw.println();
         pw.println("        .section .rodata");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + ":");
         for (int i = 0; i < values.length; i++) {
            pw.println("        data4.ua   0x" + Integer.toHexString(values[i]));
         }
         pw.println("        .type " + symname + "#,@object");
         // Each value is written as one 4-byte data4 word, so 3 values give size 12.
         pw.println("        .size " + symname + "#," + (4 * values.length));
      }
      private HashSet _IASSeenTargets;
   }

   static class IA64LinuxCodeGenerator
      extends IA64CodeGenerator {

      public static IA64CodeGenerator getInstance(MIRMethod meth) {
         return new IA64LinuxCodeGenerator(meth);
      }

      private IA64LinuxCodeGenerator(MIRMethod meth) {
         init(meth);
      }

      @Override
      protected void addAsmTarget(Object tgt) {
         
      }

      @Override
      public void emitAsmStartComment(PrintStream pw) {
         pw.print("/*");
      }
      @Override
      public void emitAsmContinueComment(PrintStream pw) {
         pw.print(" *");
      }
      @Override
      public void emitAsmEndComment(PrintStream pw) {
         pw.println(" */");
      }

      @Override
      public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr)
      {
         emitAsmBoilerplate(pw, filename, funcStr);
         pw.println("        .file   \"" + filename + "\"");
      }

      @Override
      public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global)
      {
         pw.println();
         pw.println("        .text");
         pw.println("        .align  64");
         if (global) {
            pw.println("        .global " + function + "#");
         }
         pw.println("        .proc " + function + "#");
         pw.println(function + ":");
      }
      @Override
      public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
      {
         pw.println("        .endp   " + function + "#");
         pw.println();
      }
      @Override
      public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global)
      {
         pw.println();
         pw.println("        .section .data1, \"wa\", \"progbits\"");
         pw.println("        .align 16");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + ":");
         for (int i = 0; i < fptrNames.length; i++) {
            pw.println("        data8.ua @fptr(" + fptrNames[i] + "#)");
         }
         pw.println("        .type   " + symname + "#,@object");
         pw.println("        .size   " + symname + "#," + (fptrNames.length *
                                                           VMConstants.VMC_EOFNPTR_SIZE));
      }
      @Override
      public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global) {
         pw.println();
         pw.println("        .section .data1");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + ":");
         pw.println("        data4.ua   0x" + Integer.toHexString(value));
         pw.println("        .type " + symname + "#,@object");
         pw.println("        .size " + symname + "#,4");
      }
      @Override
      public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global) {
         pw.println();
         pw.println("        .section .data1");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + ":");
         for (int i = 0; i < values.length; i++) {
            pw.println("        data4.ua   0x" + Integer.toHexString(values[i]));
         }
         pw.println("        .type " + symname + "#,@object");
         pw.println("        .size " + symname + "#," + (4 * values.length));
      }
   }

   static class IA64HPUXCodeGenerator
      extends IA64CodeGenerator {

      public static IA64CodeGenerator getInstance(MIRMethod meth) {
         return new IA64HPUXCodeGenerator(meth);
      }

      private IA64HPUXCodeGenerator(MIRMethod meth) {
         init(meth);
      }

      protected void addAsmTarget(Object tgt) {
         _IASSeenTargets.add(tgt);
      }

      public void emitAsmStartComment(PrintStream pw) {
         pw.print("//");
      }
      public void emitAsmContinueComment(PrintStream pw) {
         pw.print("//");
      }
      public void emitAsmEndComment(PrintStream pw) {
         pw.println();
      }

      public void emitAsmFileHeader(PrintStream pw, String filename, String funcStr)
      {
         emitAsmBoilerplate(pw, filename, funcStr);
         pw.println("        .file   \"" + filename + "\"");
      }

      public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global)
      {
         pw.println();
         pw.println("        .section .text = \"ax\", \"progbits\"");
         pw.println("        .align  64");
         if (global) {
            pw.println("        .global " + function);
         }
         pw.println("        .proc " + function);
         // HP-UX labels use "::" and symbols carry no '#' suffix, unlike the Windows and Linux
         // output.
         pw.println(function + "::");
         _IASSeenTargets = new HashSet(); /*reset*/
      }
      public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global)
      {
         pw.println("        .endp   " + function);
         pw.println();
         for (Iterator iter = _IASSeenTargets.iterator(); iter.hasNext(); ) {
            Object tgt = iter.next();
            pw.println("        .type " + tgt + ",@function");
            pw.println("        .global " + tgt);
            iter.remove();
         }
      }
      public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global)
      {
         pw.println();
         pw.println("        .section .data = \"aw\", \"progbits\"");
         pw.println("        .align 16");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + "::");
         for (int i = 0; i < fptrNames.length; i++) {
            pw.println("        data8.ua @fptr(" + fptrNames[i] + ")");
         }
         pw.println("        .type   " + symname + ",@object");
         pw.println("        .size   " + symname + "," + (fptrNames.length *
                                                           VMConstants.VMC_EOFNPTR_SIZE));
      }
      public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global) {
         pw.println();
         pw.println("        .section .sdata = \"asw\", \"progbits\"");
         pw.println("         .align 4");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + "::");
         pw.println("        data4.ua   0x" + Integer.toHexString(value));
         pw.println("        .type " + symname + ",@object");
         pw.println("        .size " + symname + ",4");
      }
      public void emitAsmUb4Array(PrintStream pw, String symname, int[] values, boolean global) {
         pw.println();
         pw.println("        .section .data = \"aw\", \"progbits\"");
         pw.println("         .align 4");
         if (global) { pw.println("        .global " + symname); }
         pw.println(symname + "::");
         for (int i = 0; i < values.length; i++) {
            pw.println("        data4.ua   0x" + Integer.toHexString(values[i]));
         }
         pw.println("        .type " + symname + ",@object");
         pw.println("        .size " + symname + "," + (4 * values.length));
      }
      private HashSet _IASSeenTargets;
   }

   /**
    * Kinds 1 to 4; 0 (no unwind info) is excluded.
    */
   static boolean isPrologueUnwindCode(byte unwCode) {
      return unwCode > 0 && unwCode <= UNW_SAVE_PR;
   }

   static boolean isBodyUnwindCode(byte unwCode) {
      return unwCode >= UNW_RESTORE_SP;
   }

   protected byte[] emitUnwindInfo(GenericCodeGenContext cgctx) {
      final CompilationContext cctx = CompilationContext._currentContext;
      IA64PlatformFactory pfact = (IA64PlatformFactory) cctx._platformFactory;
      boolean isWindows = pfact.isWindows();

      IA64CodeGenContext ctx = (IA64CodeGenContext) cgctx;
      // find how many pages the code segment covers
      int pages = ctx._lastBundle.getPage() + 1;
      // One record is built per page, and the array is trimmed to the bytes actually used at the
      // end. _lastBundle must be set, because its page number gives the page count.
      byte [] unw = new byte[UNW_SCRATCH_SIZE * pages];
      int idx = 0;
      for (int i = 0; i < pages; i++) {
         // reserve 8bytes for the unwind descriptors header
         int startidx = idx;
         // The first header byte differs by platform. Bytes 4 and 5 hold the length and are
         // written after the descriptors are known.
         unw[idx] = (isWindows) ? (byte) 3 : 1;
         // length bytes are filled in below
         idx += 8;
         // The prologue region must come before the body regions of the same page.
         idx = emitUnwindPrologue(ctx, unw, idx, i);
         idx = emitUnwindBody(ctx, unw, idx, i);
         // terminate descriptors for this block
         unw[idx++] = 0;
         // pad to a multiple of 8 bytes
         idx = (idx + 7) & ~7;
         // The descriptor length is stored in 8-byte units, low byte at offset 4 and the next byte
         // at offset 5. For example, 24 descriptor bytes store 3 and 0. The padding before this
         // rounds idx up to a multiple of 8, so 13 becomes 16.
         unw[startidx + 4] = (byte) (((idx - startidx - 8) >> 3) & 0xFF);
         unw[startidx + 5] = (byte) (((idx - startidx - 8) >> 11) & 0xFF);
      }
      byte [] ret = new byte [idx];
      System.arraycopy(unw, 0, ret, 0, idx);
      return ret;
   }

   // return first index of data following prologue unwind data
   private int emitUnwindPrologue(IA64CodeGenContext cgctx,
                                  byte [] unw, int idx, int page) {
      // find prologue count
      int proCount = prologueCount(cgctx, page);
      // The region length is a slot count, which is 0 when this page has no prologue bundles.
      unw[idx++] = UNW_R3_PROLOGUE;
      idx = uleb128(unw, idx, proCount);
      // Prologue bundles must lead _unwindBundles: the walk stops at the first bundle without
      // prologue unwind.
      for(Iterator iter = cgctx._unwindBundles.iterator();
          iter.hasNext();) {
         IA64BundledLIRInstr bund = (IA64BundledLIRInstr) iter.next();
         if (!bund.hasPrologueUnwind()) {
            return idx; // emitted all prologue unwind info
         }
         else {
            for (int i = 0; i < 3; i++) {
               IA64BaseLIRInstr inst = bund.getInstr(i);
               if (inst != null) {
                  switch (inst._unwind) {
                  case UNW_ALLOC: // PFS saved in gr
                     // The "when" record is emitted only on the page holding the instruction. The
                     // register record is repeated on every page, so each page describes where the
                     // value is saved.
                     if (page == bund.getPage()) {
                        unw[idx++] = UNW_P7_PFS_WHEN;
                        idx = uleb128(unw, idx, instrIndex(bund, inst));
                     }
                     unw[idx++] = UNW_P3_PFS_GR;
                     unw[idx++] = unwReg(inst);
                     break;
                  case UNW_SAVE_SP: // mem stack frame, PSP saved in gr
                     if (page == bund.getPage()) {
                        unw[idx++] = UNW_P7_MEM_STACK_V;
                        idx = uleb128(unw, idx, instrIndex(bund, inst));
                     }
                     unw[idx++] = UNW_P3_PSP_GR;
                     unw[idx++] = unwReg(inst);
                     break;
                  case UNW_SAVE_RP: // mov br
                     if (page == bund.getPage()) {
                        unw[idx++] = UNW_P7_RP_WHEN;
                        idx = uleb128(unw, idx, instrIndex(bund, inst));
                     }
                     unw[idx++] = UNW_P3_RP_GR;
                     // OR with -128 sets bit 7 (0x80) of the register byte.
                     unw[idx++] = (byte) (unwReg(inst) | -128);
                     break;
                  case UNW_SAVE_PR: // mov gr, Ppr
                     if (page == bund.getPage()) {
                        unw[idx++] = UNW_P7_PREDS_WHEN;
                        idx = uleb128(unw, idx, instrIndex(bund, inst));
                     }
                     unw[idx++] = UNW_P3_PFS_GR;
                     unw[idx++] = (byte) (unwReg(inst) | -128);
                     break;
                  }
               }
            }
         }
      }
      return idx;
   }

   /**
    * Splits the page's code into body regions. A region opens at a prologue bundle on this page or
    * at any non-prologue bundle on the previous page, and it closes at a return or at a non-unwind
    * bundle on this page.
    */
   protected int emitUnwindBody(IA64CodeGenContext cgctx,
                                   byte [] unw, int idx, int page) {

      IA64BaseLIRInstr restoreInst = null;
      IA64BundledLIRInstr restoreBundle = null;
      byte labelCode = UNW_B1_LABEL_STATE_1;
      IA64BundledLIRInstr bodyStart = null;
      IA64BundledLIRInstr bodyEnd = null;

      for (Iterator iter = cgctx._unwindBundles.iterator();
          iter.hasNext();) {
         IA64BundledLIRInstr bund = (IA64BundledLIRInstr) iter.next();
         final int bundPage = bund.getPage();
         if (bund.hasPrologueUnwind()) {
            if (bundPage == page) {
               // When several candidates match, the last one seen becomes the start.
               bodyStart = bund;
            }
         }
         else if (bundPage == page - 1) {
            bodyStart = bund;
         }
         else if (bundPage == page) {
            if (bund.hasUnwind()) {
               for (int i = 0; i < 3; i++) {
                  final IA64BaseLIRInstr inst = bund.getInstr(i);
                  if (inst != null) {
                     switch (inst._unwind) {
                     case UNW_RESTORE_SP:
                        restoreInst = inst;
                        restoreBundle = bund;
                        break;
                     case UNW_RET:
                        bodyEnd = bund;
                        break;
                     }
                  }
               }
            }
            else {
               bodyEnd = bund;
            }
         }
         if ((bodyStart != null) && (bodyEnd != null)) {
            // insert body descriptor
            idx = addUnwindBody(unw, idx, labelCode, bodyStart, bodyEnd,
                                restoreBundle, restoreInst);
            // reinit bodyStart, bodyEnd
            bodyStart = bodyEnd;
            // The next region starts where this one ended. Only the first region labels state 1,
            // and later ones copy it.
            bodyEnd = null;
            restoreInst = null;
            restoreBundle = null;
            labelCode = UNW_B1_COPY_STATE_1;
         }
      }
      // A page that is still open at the end is closed by the final bundle, but only if that
      // bundle is on this page.
      if ((bodyEnd == null) && (cgctx._lastBundle.getPage() == page)) {
         // no body end found, but this is the last page
         bodyEnd = cgctx._lastBundle;
      }
      if ((bodyStart != null) && (bodyEnd != null)) {
         // insert body descriptor
         idx = addUnwindBody(unw, idx, labelCode, bodyStart, bodyEnd,
                             restoreBundle, restoreInst);
      }
      return idx;
   }

   private int addUnwindBody(byte [] unw, int idx, byte label,
                IA64BundledLIRInstr bodyStart,
                IA64BundledLIRInstr bodyEnd,
                IA64BundledLIRInstr restoreBundle,
                IA64BaseLIRInstr restoreInst) {
      // A start equal to the end would give an empty region, so nothing is emitted.
      if (bodyEnd != bodyStart) {
         unw[idx++] = UNW_R3_BODY;
         int start = instrIndex(bodyStart);
         int end = instrIndex(bodyEnd);
         // A region crossing into this page is measured from slot 0, and end is extended by 3 to
         // cover the end bundle's slots. For example, an end at slot 6 gives a length of 9.
         if (bodyStart.getPage() != bodyEnd.getPage()) {
            start = 0;
            end += 3;
         }
         final int len = end - start;
         idx = uleb128(unw, idx, len);
         unw[idx++] = label;
         unw[idx++] = UNW_B2;
         int ecount = 0;
         if (restoreInst != null) {
            final int spIndex = instrIndex(restoreBundle, restoreInst);
            // Slots from the SP-restore to the last slot of the end bundle. For example, with the
            // restore at slot 7 and the end bundle starting at slot 6, 6 + 2 - 7 = 1. With no
            // restore this is 0.
            ecount = instrIndex(bodyEnd) + 2 - spIndex;
         }
         idx = uleb128(unw, idx, ecount);
      }
      return idx;
   }

   /**
    * Writes val as unsigned LEB128, 7 bits per byte, low group first, with bit 7 set on all but
    * the last byte. For example, 300 becomes 0xAC 0x02. Returns the index after the last byte.
    */
   private int uleb128(byte [] unw, int idx, int val) {
      byte b = (byte) (val & 0x7F);
      val >>= 7;
      if (val == 0) {
         unw[idx++] = b;
         return idx;
      }
      else {
         unw[idx++] = (byte) (b | 0x80);
         return uleb128(unw, idx, val);
      }
   }

   private byte unwReg(IA64BaseLIRInstr instr) {
      // Operand 0 must be a MachineRegister, and its register code is truncated to one byte.
      MachineRegister op0 = (MachineRegister) instr._op0._lirRhs;
      return (byte) op0.regCode();
   }

   private int prologueCount(IA64CodeGenContext cgctx, int page) {
      // find last slot/address of unwind prologue instruction
      int maxOffset = 0;
      boolean foundPro = false;
      for (Iterator iter = cgctx._unwindBundles.iterator();
           iter.hasNext();) {
         IA64BundledLIRInstr bund = (IA64BundledLIRInstr) iter.next();
         if (bund.getPage() == page) {
            if (bund.hasPrologueUnwind()) {
               foundPro = true;
               if (bund.getOffset() > maxOffset) {
                  maxOffset = bund.getOffset();
               }
            }
         }
      }
      // Counts slots up to the end of the last prologue bundle on this page. For example, a
      // highest offset of 32 gives 3 * (2 + 1) = 9. It is 0 when the page has no prologue bundle.
      return (foundPro) ?
           ((3 * ((maxOffset / 16) + 1))) : 0;
   }

   /** slot index of inst, counting three slots per 16-byte bundle */
   private int instrIndex(IA64BundledLIRInstr binst, IA64BaseLIRInstr inst) {
      int bundleIndex = instrIndex(binst);
      // Slot position is found by identity against _slot0 and _slot1, and anything else counts as
      // slot 2. For example, offset 48, slot 1 gives 10.
      return bundleIndex + ((inst == binst._slot0) ?
         0 : (inst == binst._slot1) ? 1 : 2);
   }

   /** slot index of the first slot of binst, three slots per 16-byte bundle */
   private int instrIndex(IA64BundledLIRInstr binst) {
      // For example, offset 48 gives bundle 3, so the first slot index is 9. Integer division
      // drops any offset within a bundle.
      int bundleIndex = 
         binst.getOffset() / 16 * 3;
      return bundleIndex;
   }

   private IA64InstructionGroup _theGroup;

   HashSet _branchTargets = new HashSet();
}
